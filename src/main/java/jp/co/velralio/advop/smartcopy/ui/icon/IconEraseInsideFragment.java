/*
 * Shows the erase-inside tile of the copy screen, which reports whether any of the five
 * EraseInside attributes is ON. onCreateView inflates two sibling layouts, one for the unset state
 * and one for the set state; setup fills their fixed text and icons once, and refresh decides
 * which of the two is visible. refresh runs at creation and again whenever the app-info or
 * job-setting events arrive through mCopyUIEventMap. Tapping either layout opens
 * EraseInsideFragment as a base setting screen, guarded by the UI manager's touchable flag.
 * isSetting and isEraseInsideEnable share one rule: the tile counts as set as soon as one
 * attribute equals its ON value.
 */
package jp.co.velralio.advop.smartcopy.ui.icon;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.smartcopy.ui.main.EraseInsideFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside1;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside2;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside3;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside4;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside5;

/**
 * {@link IconEraseInsideFragment Fragment} that contains icon and content of eraseInside.
 *
 */
public class IconEraseInsideFragment extends SmartCopyFragment implements View.OnClickListener {

	/** tag for Logger.**/
	private static final String TAG = "UI:IC:ErasInsideFrg";

	/**
	 * The ON values of all five EraseInside attributes, passed to setIconAvailability for both
	 * layouts on every refresh.
	 */
	private static final CopyRequestAttribute[] CHECK_ATTR_LIST = new CopyRequestAttribute[] {
		EraseInside1.ON,
		EraseInside2.ON,
		EraseInside3.ON,
		EraseInside4.ON,
		EraseInside5.ON,
	};

	/**
	 * Keys for ITEM_LIST_RESID; NONE has no entry in that map.
	 */
	private enum EraseType {

		BORDER, CENTER, BORDER_CENTER, NONE
	}

	/**
	 * Positions inside each Integer[] of ITEM_LIST_RESID: index 0 holds a string resource and
	 * index 1 holds a drawable resource.
	 */
	static final int RESID_INDEX_TEXT = 0;
	static final int RESID_INDEX_ICON = 1;

	private static final Map<EraseType, Integer[]> ITEM_LIST_RESID;

	/**
	 * Receivers keyed by event id; the ids here must match those returned by getActions, because
	 * getActionReceiver returns null for any key that is absent from the EnumMap.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
		{
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// getView() is null before the view is created or after it is destroyed, and
					// refresh returns early in that case.
					refresh(getView());
				}
			});

			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					refresh(getView());
				}
			});
		}
	};

	static {
		ITEM_LIST_RESID = new HashMap<EraseType, Integer[]>();

		ITEM_LIST_RESID.put(EraseType.BORDER, new Integer[] {
				R.string.txid_copy_item_feedback_erase_border,
				R.drawable.icon_value_erase_02 });

		ITEM_LIST_RESID.put(EraseType.CENTER, new Integer[] {
				R.string.txid_copy_item_feedback_erase_center,
				R.drawable.icon_value_erase_01 });

		ITEM_LIST_RESID.put(EraseType.BORDER_CENTER, new Integer[] {
				R.string.txid_copy_item_feedback_erase_border_center,
				R.drawable.icon_value_erase_03 });
	}

	/**
	 * Returns new instance of {@link IconEraseInsideFragment}
	 * when eraseInside setting is supported.
	 * Otherwise, null is returned.
	 *
	 * @param jobSetting data of Job Setting
	 * @return New instance when supported of "EraseInside setting".
	 */
	public static Fragment newInstance(CopyJobSettingDataHolder jobSetting) {
		// The chain stops at the first supported category, so one supported attribute out of five
		// is enough. For example, if only EraseInside4 is supported, the first three checks fail
		// and the fourth returns a new fragment; null is returned only when none of the five is
		// supported.
		return jobSetting.isSupportedCategory(EraseInside1.class) ? new IconEraseInsideFragment()
				: jobSetting.isSupportedCategory(EraseInside2.class) ? new IconEraseInsideFragment()
						: jobSetting.isSupportedCategory(EraseInside3.class) ? new IconEraseInsideFragment()
								: jobSetting.isSupportedCategory(EraseInside4.class) ? new IconEraseInsideFragment()
										: jobSetting.isSupportedCategory(EraseInside5.class) ? new IconEraseInsideFragment()
												: null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Both the unset and the set layouts live in this one inflated view; refresh later hides
		// one of them.
		View rootView = inflater.inflate(R.layout.fragment_icon_erase, container, false);

		// setup must run before refresh, because refresh only switches visibility and never sets
		// texts or icons.
		setup(rootView);
		refresh(rootView);

		return rootView;
	}

	@Override
	protected GenericId[] getActions() {
		return new GenericId[] {
				CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
		};
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		return mCopyUIEventMap.get(action);
	}

	/**
	 * Returns layout of fragment by status.
	 *
	 * @param rootView root view
	 * @param isSetting true : setting-on status layout. false : setting-off status layout.
	 * @return Layout of target status.
	 */
	private View getLayout(View rootView, boolean isSetting) {
		// layout_e_bt_small_08 is the set-state tile and layout_e_bt_small_01 is the unset-state
		// tile; onClick switches on these same two ids.
		return rootView.findViewById(isSetting ? R.id.layout_e_bt_small_08 : R.id.layout_e_bt_small_01);
	}

	/**
	 * Fills the static content of both layouts once per created view: slide icons, titles, the
	 * set-state icon and feedback text, the unset-state icon and text, and click listeners.
	 */
	private void setup(View rootView) {

		View layoutUnset = getLayout(rootView, false);
		View layoutSet = getLayout(rootView, true);

		((ImageView) layoutUnset.findViewById(R.id.icon_slide)).setVisibility(View.VISIBLE);
		((ImageView) layoutSet.findViewById(R.id.icon_slide)).setVisibility(View.VISIBLE);

		// only setting status has a painting(on) icon.
		((ImageView) layoutSet.findViewById(R.id.bt_icon_pict_on)).setVisibility(View.VISIBLE);

		TextView titleViewUnset = (TextView) layoutUnset.findViewById(R.id.icon_title);
		titleViewUnset.setText(getString(R.string.txid_copy_title_top_erase_inside_key));

		TextView titleViewSet = (TextView) layoutSet.findViewById(R.id.icon_title);
		titleViewSet.setText(getString(R.string.txid_copy_title_top_erase_inside_key));

		ImageView imageSetIcon = (ImageView) layoutSet.findViewById(R.id.icon_image);
		imageSetIcon.setImageResource(R.drawable.icon_value_insidedelete);

		TextView titleView = (TextView) layoutSet.findViewById(R.id.icon_feedback);
		titleView.setText(getString(R.string.txid_copy_item_feedback_colorbalance_on));

		ImageView imageUnsetIcon = (ImageView) layoutUnset.findViewById(R.id.icon_image);
		imageUnsetIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_setting_none_25));

		TextView titleUnsetView = (TextView) layoutUnset.findViewById(R.id.icon_feedback);
		titleUnsetView.setText(getString(R.string.txid_scmn_f_unset));

		layoutUnset.setOnClickListener(this);
		layoutSet.setOnClickListener(this);
	}

	private void refresh(View rootView) {

		// Covers event callbacks that fire while the fragment has no view.
		if (rootView == null) {
			return;
		}

		View layoutUnset = getLayout(rootView, false);
		View layoutSet = getLayout(rootView, true);

		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

		// Without a job setting the unset layout is shown and the method returns before
		// setIconAvailability is called.
		if (jobSetting == null) {
			Logger.e(TAG, "jobSetting == null");

			layoutSet.setVisibility(View.GONE);
			layoutUnset.setVisibility(View.VISIBLE);
			return;
		}

		boolean isEraseInsideEnable = isEraseInsideEnable(jobSetting);

		if (isEraseInsideEnable) {
			layoutUnset.setVisibility(View.GONE);
			layoutSet.setVisibility(View.VISIBLE);
		} else {
			layoutSet.setVisibility(View.GONE);
			layoutUnset.setVisibility(View.VISIBLE);
		}

		// Both layouts are passed, whichever one is visible, so the hidden layout is also up to
		// date if the state flips later.
		setIconAvailability(layoutUnset, CHECK_ATTR_LIST, this);
		setIconAvailability(layoutSet, CHECK_ATTR_LIST, this);
	}

	/**
	 *
	 * @param jobSetting jobSetting instance.
	 * @return true: any of EraseInside1 to EraseInside5 is set to ON
	 * 			false: otherwise
	 */
	private boolean isEraseInsideEnable(CopyJobSettingDataHolder jobSetting) {
		// Any of these may be null; each one is null-checked on its own below, so a missing
		// attribute does not block a later ON one.
		EraseInside1 eraseInside1 = (EraseInside1) jobSetting.getSelectedAttribute(EraseInside1.class);
		EraseInside2 eraseInside2 = (EraseInside2) jobSetting.getSelectedAttribute(EraseInside2.class);
		EraseInside3 eraseInside3 = (EraseInside3) jobSetting.getSelectedAttribute(EraseInside3.class);
		EraseInside4 eraseInside4 = (EraseInside4) jobSetting.getSelectedAttribute(EraseInside4.class);
		EraseInside5 eraseInside5 = (EraseInside5) jobSetting.getSelectedAttribute(EraseInside5.class);

		boolean isEraseInsideEnable = false;

		// Only the case where all five are null is logged; the result stays false.
		if (eraseInside1 == null && eraseInside2 == null && eraseInside3 == null && eraseInside4 == null && eraseInside5 == null) {
			Logger.e(TAG, "foldingDirection == null || isMultiSheetFold == null");
		} else {
			// The first ON match decides. For example, EraseInside1 OFF, EraseInside2 null and
			// EraseInside3 ON skip the first two branches and return true at the third.
			if (eraseInside1 != null && eraseInside1.equals(EraseInside1.ON)) {
				isEraseInsideEnable = true;
			} else if (eraseInside2 != null && eraseInside2.equals(EraseInside2.ON)) {
				isEraseInsideEnable = true;
			} else if (eraseInside3 != null && eraseInside3.equals(EraseInside3.ON)) {
				isEraseInsideEnable = true;
			} else if (eraseInside4 != null && eraseInside4.equals(EraseInside4.ON)) {
				isEraseInsideEnable = true;
			} else if (eraseInside5 != null && eraseInside5.equals(EraseInside5.ON)) {
				isEraseInsideEnable = true;
			}
		}

		return isEraseInsideEnable;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.layout_e_bt_small_01:
		case R.id.layout_e_bt_small_08:

			// Touch is disabled before the event is sent, so a second tap that arrives before
			// touch is enabled again fails this check and is ignored.
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);
				Logger.i(TAG, "Click");
				Buzzer.onBuzzer(0);

				ParamSet param = new ParamSet();
				// The setting screen is handed over inside the ParamSet under the key "FRAGMENT"
				// with the UIEVENT_SHOW_BASE_SETTING event.
				param.put("FRAGMENT", EraseInsideFragment.newInstance());
				getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_BASE_SETTING, param));
			}
			break;
		// Only the two tile ids register this listener in setup, so other ids only produce a log
		// entry.
		default:
			Logger.e(TAG, "Click invalid button:" + view.getId());
			break;
		}
	}

	@Override
	public boolean isSetting(CopyJobSettingDataHolder jobSetting, CopyConfigurationDataHolder configHolder) {

		// A null job setting is treated as not set instead of reaching isEraseInsideEnable.
		if (jobSetting == null) {
			return false;
		} else {
			return isEraseInsideEnable(jobSetting);
		}
	}

	/**
	 * Returns resource id of the icon from the enable flag.
	 *
	 * @param isEraseInsideEnable true if erase inside is set to ON
	 * @return Resource ID of the erase inside icon, or -1 when not enabled.
	 */
	public static int getIconResourceId(boolean isEraseInsideEnable) {
		// Returns -1 instead of a resource id when the setting is not enabled, so callers must
		// check for -1 before using the value as a drawable.
		return isEraseInsideEnable ? R.drawable.icon_value_insidedelete : -1;
	}


}
