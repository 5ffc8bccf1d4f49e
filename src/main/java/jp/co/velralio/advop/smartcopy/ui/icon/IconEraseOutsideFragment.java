/*
 * Shows the erase-outside tile, which is either an unset layout or a set layout listing four erase
 * distances. onCreateView calls setup once to fill the fixed titles and icons, then refresh;
 * refresh runs again on the app-info and job-setting events registered in mCopyUIEventMap. When
 * EraseOutside is ON, refresh reads the point map from EraseOutsideSetting. It writes one
 * formatted line per point, in millimetres or inches depending on the display unit. Tapping either
 * layout opens EraseOutsideFragment as a popup window, guarded by the UI manager's touchable flag.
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

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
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
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.smartcopy.ui.main.EraseOutsideFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseOutside;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseOutsideSetting;

/**
 * {@link IconEraseOutsideFragment Fragment} that contains icon and content of erase outside.
 *
 */
public class IconEraseOutsideFragment extends SmartCopyFragment implements View.OnClickListener {

	private static final String TAG = "UI:IC:EraseOutsideFrg";

	/**
	 * Format-string resources for millimetre display, keyed by the same point names that
	 * EraseOutsideSetting's point map uses; both unit maps must hold every name in
	 * POINTS_LIST_ORDER.
	 */
	private static final Map<String, Integer> ITEM_LIST_TEXT_MM;
	static {
		ITEM_LIST_TEXT_MM = new HashMap<String, Integer>();
		ITEM_LIST_TEXT_MM.put("eraseX1", R.string.txid_copy_top_erase_outside_feedback_x1_mm);
		ITEM_LIST_TEXT_MM.put("eraseY1", R.string.txid_copy_top_erase_outside_feedback_y1_mm);
		ITEM_LIST_TEXT_MM.put("eraseX2", R.string.txid_copy_top_erase_outside_feedback_x2_mm);
		ITEM_LIST_TEXT_MM.put("eraseY2", R.string.txid_copy_top_erase_outside_feedback_y2_mm);
	}

	private static final Map<String, Integer> ITEM_LIST_TEXT_INCH;
	static {
		ITEM_LIST_TEXT_INCH = new HashMap<String, Integer>();
		ITEM_LIST_TEXT_INCH.put("eraseX1", R.string.txid_copy_top_erase_outside_feedback_x1_inch);
		ITEM_LIST_TEXT_INCH.put("eraseY1", R.string.txid_copy_top_erase_outside_feedback_y1_inch);
		ITEM_LIST_TEXT_INCH.put("eraseX2", R.string.txid_copy_top_erase_outside_feedback_x2_inch);
		ITEM_LIST_TEXT_INCH.put("eraseY2", R.string.txid_copy_top_erase_outside_feedback_y2_inch);
	}

	private final List<String> POINTS_LIST_ORDER = Arrays.asList(
			"eraseX1",
			"eraseX2",
			"eraseY1",
			"eraseY2");

	private final List<Integer> RESID_LIST_TEXT = Arrays.asList(
			R.id.icon_feedback_line1,
			R.id.icon_feedback_line2,
			R.id.icon_feedback_line3,
			R.id.icon_feedback_line4);


	/**
	 * Both events trigger a redraw of whatever view exists; refresh returns at once when getView()
	 * is null.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
		{
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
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

	/**
	 * Returns new instance of {@link IconEraseOutsideFragment}
	 * when erase outside setting is supported.
	 * Otherwise, null is returned.
	 *
	 * @param jobSetting holder of job setting.
	 * @return new instance.
	 */
	public static Fragment newInstance(CopyJobSettingDataHolder jobSetting) {
		// Unsupported devices get null, which callers must handle instead of a fragment.
		boolean isSupportedEraseOutside = jobSetting.isSupportedCategory(EraseOutside.class);
		IconEraseOutsideFragment fragment;
		if (!isSupportedEraseOutside) {
			Logger.i(TAG, "Not supported EraseOutsideFragment");
			fragment = null;
		} else {
			fragment = new IconEraseOutsideFragment();
		}
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_icon_eraseoutside, container, false);

		setup(rootView);
		refresh(rootView);

		return rootView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_e_bt_small_01:
		case R.id.layout_e_bt_small_11:

			// Touch is disabled before the popup event is sent, so repeated taps are ignored until
			// touch is enabled again.
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);
				Logger.i(TAG, "Click");
				Buzzer.onBuzzer(0);

				ParamSet param = new ParamSet();
				param.put("FRAGMENT", EraseOutsideFragment.newInstance());
				getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
			}
			break;
		default:
			Logger.e(TAG, "Click invalid button:" + view.getId());
			break;
		}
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
	 * Sets only content that does not depend on the job setting; the per-point feedback lines are
	 * written by refresh.
	 */
	private void setup(View rootView) {

		RelativeLayout layoutUnset = getLayout(rootView, false);
		RelativeLayout layoutSet = getLayout(rootView, true);

		ImageView slideViewUnset = (ImageView) layoutUnset.findViewById(R.id.icon_popup);
		slideViewUnset.setVisibility(View.VISIBLE);

		ImageView slideViewSet = (ImageView) layoutSet.findViewById(R.id.icon_popup);
		slideViewSet.setVisibility(View.VISIBLE);

		// only setting status has a painting(on) icon.
		ImageView setViewSet = (ImageView) layoutSet.findViewById(R.id.bt_icon_pict_on);
		setViewSet.setVisibility(View.VISIBLE);

		TextView titleViewUnset = (TextView) layoutUnset.findViewById(R.id.icon_title);
		titleViewUnset.setText(getString(R.string.txid_copy_title_top_erase_outside_key));

		TextView titleViewSet = (TextView) layoutSet.findViewById(R.id.icon_title);
		titleViewSet.setText(getString(R.string.txid_copy_title_top_erase_outside_key));

		ImageView imageUnsetIcon = (ImageView) layoutUnset.findViewById(R.id.icon_image);
		imageUnsetIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_setting_none_26));

		TextView titleUnsetView = (TextView) layoutUnset.findViewById(R.id.icon_feedback);
		titleUnsetView.setText(getString(R.string.txid_scmn_f_unset));
	}

	private void refresh(View rootView) {

		if (rootView == null) {
			return;
		}

		RelativeLayout layoutUnset = getLayout(rootView, false);
		RelativeLayout layoutSet = getLayout(rootView, true);

		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

		// With no job setting, only visibility is set; feedback lines and setIconAvailability are
		// left as they were.
		if (jobSetting == null) {
			Logger.i(TAG, "jobSetting == null");

			layoutSet.setVisibility(View.GONE);
			layoutUnset.setVisibility(View.VISIBLE);

		} else {

			//Clear all texts.
			for (Integer resID : RESID_LIST_TEXT) {
				// Clearing first means no stale distances from an earlier ON state remain when the
				// point map turns out to be null.
				TextView textLine = (TextView) layoutSet.findViewById(resID);
				textLine.setText("");
			}
			EraseOutside eraseOutside = (EraseOutside) jobSetting.getSelectedAttribute(EraseOutside.class);

			// Calling equals on the constant makes a null attribute count as OFF.
			if (EraseOutside.ON.equals(eraseOutside)) {
				//layout "ON" status
				EraseOutsideSetting eraseOutsideSetting = (EraseOutsideSetting) jobSetting.getSelectedAttribute(EraseOutsideSetting.class);
				// Assumes EraseOutsideSetting is present whenever EraseOutside is ON.
				Map<String, String> settingMap = eraseOutsideSetting.getEraseOutsideSettingPointsMap();

				if (settingMap != null) {
					int feedbackPosition = 0;
					for (String point : POINTS_LIST_ORDER) {
						TextView textLine = (TextView) layoutSet.findViewById(RESID_LIST_TEXT.get(feedbackPosition));
						String value = null;
						if (isDisplayLengthUnitInch()) {
							// In inch mode the millimetre string is converted by Util.mmToInchStr
							// and inserted with the %s-style format below.
							value = Util.mmToInchStr(settingMap.get(point), 1);
						} else {
							value = settingMap.get(point);
						}

						if (isDisplayLengthUnitInch()) {
							String feedback = getString(ITEM_LIST_TEXT_INCH.get(point));
							textLine.setText(String.format(feedback, value));
						} else {
							String feedback = getString(ITEM_LIST_TEXT_MM.get(point));
							// In mm mode the value must parse as a number, and a null entry makes
							// parseDouble throw. The decimal part is truncated, so "12.7" shows as
							// 12, and Locale.ENGLISH keeps the digits locale-independent.
							textLine.setText(String.format(Locale.ENGLISH, feedback, (int) Double.parseDouble(value)));
						}
						feedbackPosition++;
					}
				}
				layoutSet.setVisibility(View.VISIBLE);
				layoutUnset.setVisibility(View.GONE);
			} else {
				// layout "OFF" status
				layoutSet.setVisibility(View.GONE);
				layoutUnset.setVisibility(View.VISIBLE);
			}

			// Done for both layouts with the ON value on every refresh that has a job setting.
			setIconAvailability(layoutSet, EraseOutside.ON, this);
			setIconAvailability(layoutUnset, EraseOutside.ON, this);
		}
	}

	/**
	 * Returns layout of fragment by status.
	 *
	 * @param rootView root view
	 * @param isSetting true : setting-on status layout. false : setting-off status layout.
	 * @return Layout of target status.
	 */
	private RelativeLayout getLayout(View rootView, boolean isSetting) {
		// Both tile ids must be RelativeLayouts in fragment_icon_eraseoutside, or this cast
		// throws.
		return (RelativeLayout) rootView.findViewById(isSetting ? R.id.layout_e_bt_small_11 : R.id.layout_e_bt_small_01);
	}

	@Override
	public boolean isSetting(CopyJobSettingDataHolder jobSetting, CopyConfigurationDataHolder configHolder) {

		// Stays false when the job setting or the EraseOutside attribute is null, so only an
		// explicit ON counts as set.
		boolean isSetting = false;

		if (jobSetting != null) {

			EraseOutside eraseOutside  = (EraseOutside) jobSetting.getSelectedAttribute(EraseOutside.class);
			if (eraseOutside != null) {
				isSetting = eraseOutside.equals(EraseOutside.ON);
			}
		}
		return isSetting;
	}
}
