/*
 * Shows the sort/collate icon as two layouts inside one inflated view. One layout is for "not set"
 * and the other for "set", and only one is visible at a time. setup fills the fixed parts once:
 * the slide icons, the title and the "unset" image and text. refresh picks a layout from the job's
 * SheetCollate value and fills in the icon and feedback text for that value. A tap does not change
 * the setting here. It asks the UI manager to show SheetCollateFragment as the detailed setting
 * screen. isSetting and getIconResourceId both treat UNCOLLATED as "not set".
 */
package jp.co.velralio.advop.smartcopy.ui.icon;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.smartcopy.ui.main.SheetCollateFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SheetCollate;

public class IconSheetCollateFragment extends SmartCopyFragment implements View.OnClickListener {
	private static final String TAG = "UI:IC:ShtColtFrg";

	/**
	 * Passed to setIconAvailability for both layouts during refresh.
	 */
	private static final CopyRequestAttribute[] CHECK_ATTR_LIST = {
		SheetCollate.COLLATED, SheetCollate.STACK_SHIFT, SheetCollate.ROTATE_COLLATE
	};

	/**
	 * Maps each SheetCollate value to its feedback string for the "set" layout. Icons for the same
	 * values come from SheetCollateFragment.ITEM_LIST_ICON.
	 */
	private static final Map<SheetCollate, Integer> ITEM_LIST_TEXT = new HashMap<SheetCollate, Integer>();
	static {
		ITEM_LIST_TEXT.put(SheetCollate.COLLATED, R.string.txid_copy_item_feedback_collate_collated);
		ITEM_LIST_TEXT.put(SheetCollate.ROTATE_COLLATE, R.string.txid_copy_item_feedback_collate_rotate_collate);
		ITEM_LIST_TEXT.put(SheetCollate.STACK_SHIFT, R.string.txid_copy_item_feedback_collate_stack_shift);
		ITEM_LIST_TEXT.put(SheetCollate.UNCOLLATED, R.string.txid_copy_item_feedback_collate_uncollated);
	}

	/**
	 * Returns null when the SheetCollate category is unsupported.
	 */
	public static Fragment newInstance(CopyJobSettingDataHolder jobSettingDataHolder) {
		Fragment fragment = null;
		boolean isSupportedCategory = jobSettingDataHolder.isSupportedCategory(SheetCollate.class);
		if (!isSupportedCategory) {
			Logger.i(TAG, "Not supported SheetCollate");
		} else {
			fragment = new IconSheetCollateFragment();
		}
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_icon_collate, container, false);

        // setup must run first: it writes titles and the "unset" content, which refresh never
        // touches.
        setup(rootView);

        refresh(rootView);

        return rootView;
    }

	/**
	 * true selects the "set" layout (layout_e_bt_small_08), false the "unset" layout
	 * (layout_e_bt_small_01).
	 */
	private RelativeLayout getLayout(View rootView, boolean isSetting) {
		RelativeLayout layout;
		if (isSetting) {
			layout = (RelativeLayout) rootView.findViewById(R.id.layout_e_bt_small_08);
		} else {
			layout = (RelativeLayout) rootView.findViewById(R.id.layout_e_bt_small_01);
		}
		return layout;
	}

	private void setup(View rootView) {
		RelativeLayout layoutUnset = getLayout(rootView, false);
		RelativeLayout layoutSet = getLayout(rootView, true);

        ((ImageView) layoutUnset.findViewById(R.id.icon_slide)).setVisibility(View.VISIBLE);
        ((ImageView) layoutSet.findViewById(R.id.icon_slide)).setVisibility(View.VISIBLE);
        ((ImageView) layoutSet.findViewById(R.id.bt_icon_pict_on)).setVisibility(View.VISIBLE);

        // Both layouts show the general collate title. When STACK_SHIFT is unsupported, they show
        // the "collated" feedback string instead.
        int titleId = R.string.txid_copy_item_title_collate;
        CopyJobSettingDataHolder jobSettingDataHolder = getJobSettingDataHolder();
        if (!jobSettingDataHolder.isSupportedAttribute(SheetCollate.STACK_SHIFT))
        	titleId = R.string.txid_copy_item_feedback_collate_collated;
        TextView title;
        title = (TextView) layoutUnset.findViewById(R.id.icon_title);
        title.setText(getString(titleId));
        title = (TextView) layoutSet.findViewById(R.id.icon_title);
        title.setText(getString(titleId));

		// The "unset" layout gets a fixed icon and text here; refresh only switches its
		// visibility.
		ImageView icon = (ImageView) layoutUnset.findViewById(R.id.icon_image);
		icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_setting_none_02));
		TextView feedback = (TextView) layoutUnset.findViewById(R.id.icon_feedback);
		feedback.setText(getString(R.string.txid_scmn_f_unset_shinai));
	}

	private void refresh(View rootView) {
		if (rootView != null) {
			RelativeLayout layoutUnset = getLayout(rootView, false);
			RelativeLayout layoutSet = getLayout(rootView, true);

			// Starts from the "unset" state so it stays visible when the holder is null, the
			// attribute is null or the value is UNCOLLATED. Example: ROTATE_COLLATE swaps in the
			// set layout with the rotate icon and text; UNCOLLATED keeps the unset layout.
			layoutSet.setVisibility(View.GONE);
			layoutUnset.setVisibility(View.VISIBLE);

			CopyJobSettingDataHolder jobSettingDataHolder = getJobSettingDataHolder();
			if (jobSettingDataHolder == null) {
				Logger.i(TAG, "jobSetting == null");
				return;
			}

			SheetCollate sheetCollate = (SheetCollate) jobSettingDataHolder
					.getSelectedAttribute(SheetCollate.class);
			if (sheetCollate != null) {
				if (!sheetCollate.equals(SheetCollate.UNCOLLATED)) {
					ImageView icon;
					icon = (ImageView) layoutSet.findViewById(R.id.icon_image);
					Integer icon_res = SheetCollateFragment.ITEM_LIST_ICON.get(sheetCollate);
					// With no icon mapping for the value, the drawable already in the layout is
					// kept.
					if (icon_res != null)
						icon.setImageDrawable(ImageResource.getImageDrawable(getResources(), icon_res));
					TextView feedback = (TextView) layoutSet.findViewById(R.id.icon_feedback);
					feedback.setText(getString(ITEM_LIST_TEXT.get(sheetCollate)));

					layoutUnset.setVisibility(View.GONE);
					layoutSet.setVisibility(View.VISIBLE);
				}

				// Availability is applied to both layouts, whichever is visible, but only when an
				// attribute is selected.
				setIconAvailability(layoutUnset, CHECK_ATTR_LIST, this);
				setIconAvailability(layoutSet, CHECK_ATTR_LIST, this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both layouts lead to the same detailed setting screen.
		case R.id.layout_e_bt_small_01:
		case R.id.layout_e_bt_small_08:
			// Touch is disabled before the event is sent, so a second tap cannot open the screen
			// twice; nothing in this class turns touch back on.
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);

				Logger.i(TAG, "Click");
				Buzzer.onBuzzer(0);

				ParamSet param = new ParamSet();
				// A new SheetCollateFragment travels under the "FRAGMENT" key for the receiver of
				// UIEVENT_SHOW_BASE_SETTING.
				param.put("FRAGMENT", SheetCollateFragment.newInstance());
				getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_BASE_SETTING, param));
			}
			break;
		default:
			// Any other view id is logged as an error and ignored.
			Logger.e(TAG, "Click invalid button:" + v.getId());
			break;
		}
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		return mCopyUIEventMap.get(action);
	}

	/**
	 * Both events re-run refresh on the fragment's current view.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {
		{
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent evt) {
					refresh(getView());
				}
			});
			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent evt) {
					refresh(getView());
				}
			});
		}
	};

	@Override
	protected GenericId[] getActions() {
		return new GenericId[] { CopyUIEventId.UIEVENT_CHANGE_APPINFO, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
	}

	/**
	 * True for any selected value other than UNCOLLATED; false when the holder or the value is
	 * null.
	 */
	@Override
	public boolean isSetting(CopyJobSettingDataHolder jobSettingDataHolder, CopyConfigurationDataHolder configrationDataHolder) {
		boolean isSetting = false;
		if (jobSettingDataHolder != null) {
			SheetCollate sheetCollate = (SheetCollate) jobSettingDataHolder.getSelectedAttribute(SheetCollate.class);
			if (sheetCollate != null) {
				isSetting = !sheetCollate.equals(SheetCollate.UNCOLLATED);
			}
		}
		return isSetting;
	}

	/**
	 * Static lookup on an attribute set: returns -1 for UNCOLLATED, otherwise the value's entry in
	 * SheetCollateFragment.ITEM_LIST_ICON, for example the COLLATED icon for COLLATED.
	 */
	public static int getIconResourceId(CopyRequestAttributeSet attributeSet) {
		SheetCollate sheetCollate = (SheetCollate) attributeSet.get(SheetCollate.class);
		if (sheetCollate.equals(SheetCollate.UNCOLLATED))
			return -1;
		else
			return SheetCollateFragment.ITEM_LIST_ICON.get(sheetCollate);
	}

}
