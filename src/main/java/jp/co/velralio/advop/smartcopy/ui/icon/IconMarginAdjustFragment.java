/*
 * Shows a small copy-screen tile for top margin adjustment. newInstance returns no fragment unless
 * the job setting supports MarginAdjust. onCreateView inflates one view holding two overlapping
 * layouts, an unset one and a set one: setup writes their fixed texts and icons once, then refresh
 * picks the visible layout, writes the top and bottom margin feedback, and decides from the paper
 * tray whether the tile takes taps. refresh runs again whenever one of the three actions from
 * getActions arrives, through the two EnumMaps that getActionReceiver looks up. A tap sends a
 * popup event that carries a new MarginAdjustFragment.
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

import java.util.ArrayList;
import java.util.EnumMap;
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
import jp.co.velralio.advop.smartcopy.ui.main.MarginAdjustFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginAdjust;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginAdjustSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;

public class IconMarginAdjustFragment extends SmartCopyFragment implements
		View.OnClickListener {
	private static final String TAG = "UI:IC:MrgnAjstFrg";
	/**
	 * Trays that refresh checks when AUTO is selected: if any one of them has cut-size support,
	 * the tile is enabled.
	 */
	private static final List<PaperTray> PAPER_TRAY_LIST = new ArrayList<>();
	static {
		PAPER_TRAY_LIST.add(PaperTray.TRAY1);
		PAPER_TRAY_LIST.add(PaperTray.TRAY2);
		PAPER_TRAY_LIST.add(PaperTray.TRAY3);
		PAPER_TRAY_LIST.add(PaperTray.TRAY4);
		PAPER_TRAY_LIST.add(PaperTray.TRAY5);
		PAPER_TRAY_LIST.add(PaperTray.TRAY6);
		PAPER_TRAY_LIST.add(PaperTray.TRAY7);
		PAPER_TRAY_LIST.add(PaperTray.TRAY8);
		PAPER_TRAY_LIST.add(PaperTray.TRAY9);
		PAPER_TRAY_LIST.add(PaperTray.TRAY10);
	}

	/**
	 * Returns null instead of a fragment when MarginAdjust is not a supported category, so every
	 * caller must handle a null result.
	 */
	public static Fragment newInstance(CopyJobSettingDataHolder jobSetting) {
		boolean supported =
				jobSetting.isSupportedCategory(MarginAdjust.class);
		if (!supported) {
			Logger.d(TAG, "Not supported MarginAdjust");
			return null;
		}
		return new IconMarginAdjustFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_icon_marginadjust,
				container, false);
		setup(view);
		refresh(view);
		return view;
	}

	/**
	 * Both states live in one inflated view: isSet true gives layout_e_bt_small_11 (set), false
	 * gives layout_e_bt_small_01 (unset).
	 */
	private RelativeLayout getLayout(View view, boolean isSet) {
		return (RelativeLayout) view
				.findViewById(isSet ? R.id.layout_e_bt_small_11
						: R.id.layout_e_bt_small_01);
	}

	/**
	 * Runs once per inflated view, before the first refresh. Only the unset layout gets a fixed
	 * icon and the "unset" feedback text, because refresh writes the set layout's two feedback
	 * lines from the current margins.
	 */
	private void setup(View view) {
		RelativeLayout layoutUnset = getLayout(view, false);
		RelativeLayout layoutSet = getLayout(view, true);

		// スライド
		ImageView slide = (ImageView) layoutUnset.findViewById(R.id.icon_popup);
		slide.setVisibility(View.VISIBLE);

		slide = (ImageView) layoutSet.findViewById(R.id.icon_popup);
		slide.setVisibility(View.VISIBLE);

		// 設定設定
		ImageView set = (ImageView) layoutSet.findViewById(R.id.bt_icon_pict_on);
		set.setVisibility(View.VISIBLE);

		// タイトル
		TextView title =
				(TextView) layoutUnset.findViewById(R.id.icon_title);
		title.setText(getString(R.string.txid_copy_title_top_margin_adjust));

		title = (TextView) layoutSet.findViewById(R.id.icon_title);
		title.setText(getString(R.string.txid_copy_title_top_margin_adjust));

		// アイコン
		ImageView icon = (ImageView) layoutUnset.findViewById(R.id.icon_image);
		icon.setImageDrawable(getResources().getDrawable(
				R.drawable.icon_setting_none_27));

		// フィードバックメッセージ
		TextView feedback =
				(TextView) layoutUnset.findViewById(R.id.icon_feedback);
		feedback.setText(this.getString(R.string.txid_scmn_f_unset));
	}

	private void refresh(View view) {
		// refresh is also called from the event receivers with getView(), which is null when the
		// fragment has no view.
		if(view == null) {
			return;
		}

		RelativeLayout layoutUnset = getLayout(view, false);
		RelativeLayout layoutSet = getLayout(view, true);

		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		if (jobSetting == null) {
			Logger.d(TAG, "jobSetting == null");
			layoutSet.setVisibility(View.GONE);
			layoutUnset.setVisibility(View.VISIBLE);
		} else {
			// Availability is cleared on every pass, and setIconAvailability below runs only when
			// enableCutSize ends true, so a tray without cut-size support leaves both layouts
			// inert.
			setKeyAvailability(layoutUnset, false);
			setKeyAvailability(layoutSet, false);

			// cut size setting
			boolean enableCutSize = false;
			PaperTray paperTray = (PaperTray) jobSetting.getSelectedAttribute(PaperTray.class);
			// AUTO is enabled if any tray in PAPER_TRAY_LIST reports cut-size support. A specific
			// tray is enabled by its own support. MANUAL is enabled even without support. For
			// example, TRAY3 selected without cut-size support gives false.
			if(PaperTray.AUTO.equals(paperTray)) {
				enableCutSize = false;
				for(PaperTray trayObj : PAPER_TRAY_LIST) {
					if(jobSetting.isSupportedCutSizeList(trayObj)) {
						// if Tray is supported
						enableCutSize = true;
						break;
					}
				}
			} else if(jobSetting.isSupportedCutSizeList(paperTray)) {
				// the selected tray supports cut size
				enableCutSize = true;
			} else {
				if(PaperTray.MANUAL.equals(paperTray)) {
					enableCutSize = true;
				}
			}

			MarginAdjust marginAdjust = (MarginAdjust) jobSetting.getSelectedAttribute(MarginAdjust.class);
			Logger.d(TAG, "MarginAdjust==" + marginAdjust);
			// Checking for null first keeps a missing attribute in the unset case.
			if (marginAdjust != null && marginAdjust.equals(MarginAdjust.ON)) {
				// case : Set
				MarginAdjustSetting marginAdjustSetting = (MarginAdjustSetting) jobSetting.getSelectedAttribute(MarginAdjustSetting.class);
				TextView feedbackTop =
						(TextView) layoutSet.findViewById(R.id.icon_feedback_line2);
				TextView feedbackBottom =
						(TextView) layoutSet.findViewById(R.id.icon_feedback_line3);
				// Each margin string is turned into localized display text. A non-numeric value
				// comes back as an empty string, so that line stays blank.
				feedbackTop.setText(createFeedbackStr(marginAdjustSetting.getMarginTop(), MarginAdjustType.TOP));
				feedbackBottom.setText(createFeedbackStr(marginAdjustSetting.getMarginBottom(), MarginAdjustType.BOTTOM));

				layoutUnset.setVisibility(View.GONE);
				layoutSet.setVisibility(View.VISIBLE);
			} else {
				// case : Unset
				layoutSet.setVisibility(View.GONE);
				layoutUnset.setVisibility(View.VISIBLE);
			}

			// Both layouts are enabled with this fragment as click listener, whichever of them is
			// visible.
			if (enableCutSize) {
				setIconAvailability(layoutUnset, MarginAdjust.ON, this);
				setIconAvailability(layoutSet, MarginAdjust.ON, this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_e_bt_small_01:
		case R.id.layout_e_bt_small_11:
			// Touch is switched off before the event is sent, so a second quick tap finds
			// isTouchable false and cannot open another popup.
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);

				Logger.d(TAG, "Click");
				Buzzer.onBuzzer(0);
				ParamSet paramSet = new ParamSet();
				// The popup fragment is passed under the "FRAGMENT" key; a fresh
				// MarginAdjustFragment is built for every tap.
				paramSet.put("FRAGMENT", MarginAdjustFragment.newInstance());
				getUIManager().sendUIEvent(
						new UIEvent(getActivity(),
								UIEventId.UIEVENT_SHOW_POPUPWINDOW, paramSet));
			}
			break;
		default:
			Logger.e(TAG, "Click invalid button:" + v.getId());
			break;
		}
	}

	/**
	 * Parses the millimetre string as a double and formats it for TOP or BOTTOM in the display
	 * unit; an unparsable value or any other type gives "". The inch branch passes the value back
	 * as a string such as "12.0" to Util.mmToInchStr with argument 1.
	 */
	private String createFeedbackStr(String margin, MarginAdjustType adjustType) {
		double marginValue;
		try {
			marginValue = Double.parseDouble(margin);
		} catch (NumberFormatException e) {
			return "";
		}

		String retStr = null;
		if (MarginAdjustType.TOP.equals(adjustType)) {
			// マージン調整（上）
			if (isDisplayLengthUnitInch()) {
				// inch
				retStr = getString(R.string.txid_copy_roll_top_adjust_print_position_top_inch);
				retStr = String.format(retStr, Util.mmToInchStr(String.valueOf(marginValue), 1));
			} else {
				//mm
				retStr = getString(R.string.txid_copy_roll_top_adjust_print_position_top_mm);
				// The int cast truncates toward zero ("12.7" shows 12, "-3.5" shows -3).
				// Locale.ENGLISH keeps ASCII digits, while the inch branch formats with the
				// default locale.
				retStr = String.format(Locale.ENGLISH, retStr, (int)marginValue);
			}
		} else if (MarginAdjustType.BOTTOM.equals(adjustType)) {
			// マージン調整（下）
			if (isDisplayLengthUnitInch()) {
				retStr = getString(R.string.txid_copy_top_margin_adjust_bottom_inch);
				retStr = String.format(retStr, Util.mmToInchStr(String.valueOf(marginValue), 1));
			} else {
				retStr = getString(R.string.txid_copy_top_margin_adjust_bottom_mm);
				retStr = String.format(Locale.ENGLISH, retStr, (int)marginValue);
			}
		} else {
			return "";
		}

		// Use the special character of the bidi conversion module,
		//  and wrap the string of the advanced feedback part.
		return mBidi.unicodeWrap(retStr);
	}

	public enum MarginAdjustType {
		TOP, // マージン調整（上）
		BOTTOM // マージン調整（下）
	}

	/**
	 * Both copy events lead to the same step: redraw from the current job setting using the
	 * current view, which may be null.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap =
			new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) { {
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
	}};

	/**
	 * A state-change event also triggers a refresh, so availability and the visible layout are
	 * computed again.
	 */
	private Map<UIEventId, UIEventReceiver> mUIEventMap =
			new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) { {
		put(UIEventId.UIEVENT_CHANGE_STATE, new UIEventReceiver() {
			@Override
			public void onReceiveUIEvent(UIEvent event) {
				refresh(getView());
			}
		});
	}};

	@Override
	protected GenericId[] getActions() {
		// Each action listed here has a receiver in exactly one of the two maps, so
		// getActionReceiver finds all three.
		return new GenericId[] { CopyUIEventId.UIEVENT_CHANGE_APPINFO, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, UIEventId.UIEVENT_CHANGE_STATE };
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// Looks in the generic map first and falls back to the copy map; any action in neither map
		// gives null.
		UIEventReceiver receiver = mUIEventMap.get(action);
		return receiver != null ? receiver : mCopyUIEventMap.get(action);
	}

	@Override
	public boolean isSetting(CopyJobSettingDataHolder jobSetting,
			CopyConfigurationDataHolder configurationHolder) {
		// MarginAdjust.ON.equals also returns false for a null attribute, so an unset value counts
		// as not set.
		if (jobSetting == null) return false;
		MarginAdjust marginAdjust = (MarginAdjust) jobSetting.getSelectedAttribute(MarginAdjust.class);
		return MarginAdjust.ON.equals(marginAdjust);
	}
}
