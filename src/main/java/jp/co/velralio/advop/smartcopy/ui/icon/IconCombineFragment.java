/*
 * Shows the job's combine setting as a small icon tile with two alternative layouts: an unset one,
 * and a set one that carries an original image, a copy image and a feedback text. newInstance
 * decides from the job's attribute support whether the tile is created at all. onCreateView
 * inflates the view, labels both layouts once and then calls refresh, which picks the visible
 * layout from the selected Combine value. Later app-info and job-setting events re-run refresh
 * through the event map. A tap on either layout opens a CombineFragment popup through the UI
 * manager. The static helpers work out the same two icon ids from a plain attribute set.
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
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.smartcopy.ui.main.CombineFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineOrder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalMode;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;

public class IconCombineFragment extends SmartCopyFragment
		implements View.OnClickListener {

	private static final String TAG = "UI:IC:CombineFrg";

	private static final CopyRequestAttribute[] CHECK_ATTR_LIST_COMBINE =
			{ Combine.FORE_IN_ONE, Combine.TWO_IN_ONE,
					Combine.EIGHT_IN_ONE, };

	private static final CopyRequestAttribute[] CHECK_ATTR_LIST_PRINTSIDE = {
			PrintSide.TOP_TO_TOP, PrintSide.TOP_TO_BOTTOM, };

	/**
	 * Combine values with no entry here have no feedback text; refreshSetting unboxes the lookup,
	 * so it needs a selected value that is one of the three keys.
	 */
	private static final Map<Combine, Integer> FEEDBACK_TEXT_TABLE_COMBINE;
	private static final Map<OriginalSide, Integer[]> FEEDBACK_ICON_TABLE_ORIGINAL;

	static {
		FEEDBACK_TEXT_TABLE_COMBINE = new HashMap<Combine, Integer>();
		FEEDBACK_TEXT_TABLE_COMBINE.put(Combine.TWO_IN_ONE,
				R.string.txid_copy_roll_top_combine_sheets_2in1);
		FEEDBACK_TEXT_TABLE_COMBINE.put(Combine.FORE_IN_ONE,
				R.string.txid_copy_roll_top_combine_sheets_4in1);
		FEEDBACK_TEXT_TABLE_COMBINE.put(Combine.EIGHT_IN_ONE,
				R.string.txid_copy_roll_top_combine_sheets_8in1);

		// Only ONE_SIDED is a key, so for any other or null OriginalSide the left-icon lookups
		// return null and no original image is chosen. Index 0 serves portrait and index 1 the
		// other orientation.
		FEEDBACK_ICON_TABLE_ORIGINAL = new HashMap<OriginalSide, Integer[]>();
		FEEDBACK_ICON_TABLE_ORIGINAL.put(OriginalSide.ONE_SIDED,
				new Integer[] { R.raw.icon_value_paper_duplex01,
						R.raw.icon_value_paper_duplex01, });
	}

	/**
	 * Concrete Class for UIEventMap.
	 */
	@SuppressWarnings("serial")
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap =
			new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
		{
			// Both events run the same refresh on the current view; getView may be null when no
			// view exists, which refresh checks.
			this.put(CopyUIEventId.UIEVENT_CHANGE_APPINFO,
					new UIEventReceiver() {
						@Override
						public void onReceiveUIEvent(UIEvent event) {
							refresh(getView());
						}
					});
			this.put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
					new UIEventReceiver() {
						@Override
						public void onReceiveUIEvent(UIEvent event) {
							refresh(getView());
						}
					});
		}
	};

	public static Fragment newInstance(CopyJobSettingDataHolder jobSetting) {
		Fragment fragment = null;
		// A non-null fragment comes back only when the combine attributes are reported supported
		// and the print-side ones are not. Otherwise the method returns null, so callers must
		// expect null.
		boolean isSupported = jobSetting
				.isSupportedAttributes(CHECK_ATTR_LIST_COMBINE);
		Logger.i(TAG, "isSupported=" + isSupported);
		boolean isEnabledPrintSide = jobSetting
				.isSupportedAttributes(CHECK_ATTR_LIST_PRINTSIDE);
		if (isSupported && !isEnabledPrintSide) {
			fragment = new IconCombineFragment();
		} else {
			Logger.i(TAG,
					"Not supported Combine or supported Setting of PrintSide");
		}
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// setup runs once per inflation because titles and the popup marker never change, while
		// refresh runs again on every event.
		View rootView = inflater.inflate(R.layout.fragment_icon_duplex,
				container, false);
		setup(rootView);
		refresh(rootView);
		return rootView;
	};

	@Override
	protected GenericId[] getActions() {
		// These must match the keys put into mCopyUIEventMap; getActionReceiver returns null for
		// any other action.
		return new GenericId[] { CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
				};
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		return mCopyUIEventMap.get(action);
	}

	private void setup(View rootView) {
		// Both layouts exist in the inflated view at once, and only their visibility decides which
		// one the user sees.
		RelativeLayout layoutUnset = getLayout(rootView, false);
		RelativeLayout layoutSet = getLayout(rootView, true);

		TextView titleViewUnset = (TextView) layoutUnset
				.findViewById(R.id.icon_title);
		titleViewUnset.setText(getString(R.string.txid_copy_combine_title));
		TextView titleViewSet = (TextView) layoutSet
				.findViewById(R.id.icon_title);
		titleViewSet.setText(getString(R.string.txid_copy_combine_title));

		ImageView slideViewUnset = (ImageView) layoutUnset
				.findViewById(R.id.icon_popup);
		slideViewUnset.setVisibility(View.VISIBLE);
		ImageView slideViewSet = (ImageView) layoutSet
				.findViewById(R.id.icon_popup);
		slideViewSet.setVisibility(View.VISIBLE);
	}

	/**
	 * Leaves everything untouched when there is no view.
	 */
	private void refresh(View rootView) {
		if (rootView == null) {
			return;
		}
		RelativeLayout layoutUnset = getLayout(rootView, false);
		RelativeLayout layoutSet = getLayout(rootView, true);

		// The unset layout is always reset to the none icon and the unset text, even if it ends up
		// hidden.
		ImageView imageUnsetIcon = (ImageView) layoutUnset
				.findViewById(R.id.icon_image);
		imageUnsetIcon.setImageDrawable(ImageResource.getImageDrawable(
				getResources(), R.drawable.icon_setting_none_22));
		TextView titleUnsetView = (TextView) layoutUnset
				.findViewById(R.id.icon_feedback);
		titleUnsetView.setText(getString(R.string.txid_scmn_f_unset));

		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		// Without job settings the tile falls back to the unset state and skips the availability
		// update below.
		if (jobSetting == null) {
			layoutSet.setVisibility(View.GONE);
			layoutUnset.setVisibility(View.VISIBLE);
			return;
		}
		Combine selectedItem =
				(Combine) jobSetting.getSelectedAttribute(Combine.class);
		// With no Combine selected, visibility stays as it was and setIconAvailability is not
		// called.
		if (selectedItem == null) {
			return;
		}
		if (selectedItem.equals(Combine.NONE)) {
			layoutSet.setVisibility(View.GONE);
			layoutUnset.setVisibility(View.VISIBLE);
		} else {
			// The set layout is filled before it becomes visible, so it never shows stale images.
			refreshSetting(layoutSet, jobSetting);
			layoutUnset.setVisibility(View.GONE);
			layoutSet.setVisibility(View.VISIBLE);
			ImageView imageCheck =
					(ImageView) rootView.findViewById(R.id.bt_icon_pict_on);
			imageCheck.setVisibility(View.VISIBLE);
		}

		// Both layouts are passed to setIconAvailability with the combine attribute list and this
		// fragment as the listener.
		setIconAvailability(layoutUnset, CHECK_ATTR_LIST_COMBINE, this, false);
		setIconAvailability(layoutSet, CHECK_ATTR_LIST_COMBINE, this, false);
	}

	private void refreshSetting(RelativeLayout layout,
			CopyJobSettingDataHolder jobSetting) {
		ImageView originalView =
				(ImageView) layout.findViewById(R.id.icon_image_left);
		OriginalSide originalSide =
				(OriginalSide) jobSetting.getSelectedAttribute(
						OriginalSide.class);
		OriginalMode originalMode =
				(OriginalMode) jobSetting.getSelectedAttribute(
						OriginalMode.class);
		// The left image is only replaced when the selected side has an entry. For example,
		// ONE_SIDED maps to R.raw.icon_value_paper_duplex01, and originalMode is read only on this
		// path.
		Integer[] originalResIds =
				FEEDBACK_ICON_TABLE_ORIGINAL.get(originalSide);
		if (originalResIds != null) {
			Integer resId =
					originalMode.isPortrait() ? originalResIds[0]
							: originalResIds[1];
			originalView.setImageDrawable(ImageResource.getImageDrawable(
					getResources(), resId));
		}

		ImageView copyView =
				(ImageView) layout.findViewById(R.id.icon_image_right);
		PrintSide printSide =
				(PrintSide) jobSetting.getSelectedAttribute(PrintSide.class);
		Combine combine =
				(Combine) jobSetting.getSelectedAttribute(Combine.class);
		// The copy image also depends on the configured combine order, so a change to the
		// configuration alone shows up only on the next refresh.
		CombineOrder combineOrder =
				getConfigurationDataHolder().getCombineOrder();
		int printResId =
				CopyResource.getDuplexCombineSmallImageResId(printSide, combine,
						originalMode, combineOrder);
		copyView.setImageResource(printResId);

		TextView titleView =
				(TextView) layout.findViewById(R.id.icon_feedback);
		String feedback =
				getString(FEEDBACK_TEXT_TABLE_COMBINE.get(combine));
		titleView.setText(feedback);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Both ids are the layouts returned by getLayout, so a tap on the set tile or the unset
		// tile opens the same popup.
		case R.id.layout_e_bt_small_01:
		case R.id.layout_e_bt_small_06:
			// Double click
			if (getUIManager().isTouchable()) {
				// Clearing the touchable flag before sending the event means further taps are
				// ignored while it stays false.
				getUIManager().setTouchable(false);
				Logger.i(TAG, "Click");

				Buzzer.onBuzzer(0);

				ParamSet param = new ParamSet();
				// The popup content is handed over in the ParamSet under the "FRAGMENT" key, with
				// a new CombineFragment for each tap.
				param.put("FRAGMENT", CombineFragment.newInstance());
				getUIManager().sendUIEvent(
						new UIEvent(getActivity(),
								UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
			}
			break;
		default:
			Logger.e(TAG, "Click invalid button:" + view.getId());
			break;
		}
	}

	/**
	 * Get Layout by select.
	 *
	 * @param rootView Layout what is contained.
	 * @param isSetting Is it setting or isn't? (true:setting, false:unset)
	 * @return Layout
	 */
	private RelativeLayout getLayout(View rootView, boolean isSetting) {
		// true selects layout_e_bt_small_06 and false selects layout_e_bt_small_01, the same ids
		// that onClick handles.
		RelativeLayout layout = (RelativeLayout) rootView
				.findViewById(isSetting ? R.id.layout_e_bt_small_06
						: R.id.layout_e_bt_small_01);
		return layout;
	}

	@Override
	public boolean isSetting(CopyJobSettingDataHolder jobSetting,
			CopyConfigurationDataHolder configuration) {
		boolean result = false;
		// Counts as set only for a non-null, non-NONE Combine; a null jobSetting gives false. The
		// configuration argument is not read.
		if (jobSetting != null) {
			Combine selectedItem =
					(Combine) jobSetting.getSelectedAttribute(Combine.class);
			if (selectedItem != null && !selectedItem.equals(Combine.NONE)) {
				result = true;
			}
		}
		return result;
	}

	public static int getIconResourceIdLeft(CopyRequestAttributeSet attrs) {
		Combine combine =
				(Combine) attrs.get(Combine.class);
		// Uses -1 as the no-icon result for a missing or NONE combine, and also for an
		// OriginalSide with no table entry.
		if (combine == null || combine.equals(Combine.NONE)) {
			return -1;
		}
		OriginalSide originalSide =
				(OriginalSide) attrs.get(OriginalSide.class);
		// The orientation is fixed to VERTICAL rather than read from attrs, so the index choice
		// depends only on this constant. For example, TWO_IN_ONE with ONE_SIDED gives
		// R.raw.icon_value_paper_duplex01 from either index.
		OriginalMode originalMode = OriginalMode.VERTICAL;
		Integer[] originalResIds =
				FEEDBACK_ICON_TABLE_ORIGINAL.get(originalSide);
		if (originalResIds != null) {
			Integer resId =
					originalMode.isPortrait() ? originalResIds[0]
							: originalResIds[1];
			return resId;
		}
		return -1;
	}

	public static int getIconResourceIdRight(CopyRequestAttributeSet attrs,
			CombineOrder order) {
		Combine combine =
				(Combine) attrs.get(Combine.class);
		if (combine == null || combine.equals(Combine.NONE)) {
			return -1;
		}
		PrintSide printSide =
				(PrintSide) attrs.get(PrintSide.class);
		// Like the left helper, this uses VERTICAL in place of the job's orientation, and it takes
		// the combine order from the caller rather than from configuration.
		OriginalMode originalMode = OriginalMode.VERTICAL;

		int printResId =
				CopyResource.getDuplexCombineSmallImageResId(printSide, combine,
						originalMode, order);
		// A zero id from CopyResource is turned into -1, so callers check one sentinel for both
		// the no-combine case and the no-image case.
		return printResId != 0 ? printResId : -1;
	}
}
