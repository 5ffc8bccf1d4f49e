/*
 * Shows the print position adjustment copy setting as a small icon button with two alternative
 * layouts in one inflated view: one for the unset state and one for the set state. onCreateView
 * fills the fixed titles, images and unset text once through setup. It then calls refresh, which
 * reads the job setting holder and makes exactly one layout visible. In the set state, refresh
 * formats the top/bottom and left/right widths into two feedback lines. The two UI events in
 * mCopyUIEventMap trigger later refreshes, and a tap on either layout asks the UI manager to open
 * the detail popup.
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
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.smartcopy.ui.main.AdjustPrintPositionFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustPrintPosition;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustPrintPositionSetting;

/**
 * AdjustPrintPositionアイコンUIのFragment
 */
public class IconAdjustPrintPositionFragment extends SmartCopyFragment implements View.OnClickListener {

	private static final String TAG = "UI:IC:AdPrtPosFrg";

	// 調整方向
	public enum AdjustPrintPositionType {
		// 上下
		TOPBOTTOM,
		// 左右
		LEFTRIGHT
	}

	/**
	 * Returns null when the job setting does not support the AdjustPrintPosition category, so
	 * callers must handle a null fragment. jobSetting is dereferenced at once, so it must not be
	 * null.
	 */
	public static Fragment newInstance(CopyJobSettingDataHolder jobSetting) {
		Fragment f = null;

		// サポートしていない場合
		if (!jobSetting.isSupportedCategory(AdjustPrintPosition.class)) {
			Logger.i(TAG, "Not supported AdjustPrintPosition");
		} else {
			f = new IconAdjustPrintPositionFragment();
		}

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated unattached because the framework attaches the returned view. setup
		// must run before refresh: setup writes the fixed content, and refresh only toggles
		// visibility and the value lines.
		View view = inflater.inflate(R.layout.fragment_icon_adjust_printposition, container, false);
		setup(view);
		refresh(view);
		return view;
	}

	/**
	 * 設定状態/非設定状態のLayoutを取得する。
	 * @param v RootView
	 * @param reverse true:設定状態時  false:非設定状態時
	 * @return 対象のLayout
	 */
	private RelativeLayout getLayout(View v, boolean reverse) {
		// Both layouts sit in the same root view. true selects the set-state layout
		// layout_e_bt_small_11, and false selects the unset-state layout layout_e_bt_small_01.
		return (RelativeLayout) v.findViewById(reverse ? R.id.layout_e_bt_small_11 : R.id.layout_e_bt_small_01);
	}

	/**
	 * 設定可/不可関わらず実施する初期設定を行う。
	 * @param view 対象となるView
	 */
	private void setup(View view) {
		// 非設定状態時のLayout
		RelativeLayout offView = getLayout(view, false);
		// 設定状態時のLayout
		RelativeLayout onView = getLayout(view, true);

		// 非設定時ボタンのスライドイメージの表示
		ImageView onSlideImageView = (ImageView) offView.findViewById(R.id.icon_popup);
		onSlideImageView.setVisibility(View.VISIBLE);

		// 設定時ボタンのスライドイメージの表示
		ImageView offSlideImageView = (ImageView) onView.findViewById(R.id.icon_popup);
		offSlideImageView.setVisibility(View.VISIBLE);

		// ONボタンの表示
		ImageView setImageView = (ImageView) onView.findViewById(R.id.bt_icon_pict_on);
		setImageView.setVisibility(View.VISIBLE);

		// メイン表示のテキスト
		TextView offTextView = (TextView) offView.findViewById(R.id.icon_title);
		offTextView.setText(getString(R.string.txid_copy_roll_top_adjust_print_position));
		TextView onTextView = (TextView) onView.findViewById(R.id.icon_title);
		onTextView.setText(getString(R.string.txid_copy_roll_top_adjust_print_position));

		// 非設定状態の場合のイメージの表示
		ImageView imageView = (ImageView) offView.findViewById(R.id.icon_image);
		// setup sets an image only on the unset layout. The set layout's feedback lines are filled
		// in refresh instead, because they depend on current values.
		imageView.setImageDrawable(ImageResource.getImageDrawable(getResources(), R.drawable.icon_setting_none_11));

		// Offの場合のテキスト表示
		TextView feadBackTextView = (TextView) offView.findViewById(R.id.icon_feedback);
		feadBackTextView.setText(getString(R.string.txid_scmn_f_unset));
	}

	/**
	 * 表示を最新の状態に更新する。
	 * @param view 対象のView
	 */
	private void refresh(View view) {

		// ROOTが無ければ反映しない
		if (view == null) {
			return;
		}
		// 非設定状態時のLayout
		RelativeLayout offView = getLayout(view, false);

		// 設定状態時のLayout
		RelativeLayout onView = getLayout(view, true);

		CopyJobSettingDataHolder jobSettingDataHolder = getJobSettingDataHolder();

		// With no job setting holder, the unset layout is shown and setIconAvailability is not
		// called for either layout.
		if (jobSettingDataHolder == null) {

			Logger.i(TAG, "jobSetting == null");

			// Off状態のViewを表示
			onView.setVisibility(View.GONE);
			offView.setVisibility(View.VISIBLE);
		} else {

			// 設定値を取得
			AdjustPrintPosition adjustPos = (AdjustPrintPosition) jobSettingDataHolder
					.getSelectedAttribute(AdjustPrintPosition.class);

			Logger.i(TAG, "AdjustPrintPosition==" + adjustPos);

			// Off設定(null)の場合
			if (adjustPos == null || !adjustPos.equals(AdjustPrintPosition.ON)) {
				onView.setVisibility(View.GONE);
				offView.setVisibility(View.VISIBLE);
			} else {
				// 設定値を取得
				AdjustPrintPositionSetting setting = (AdjustPrintPositionSetting) jobSettingDataHolder
						.getSelectedAttribute(AdjustPrintPositionSetting.class);

				// 値の表示
				TextView topBottomView = (TextView) onView.findViewById(R.id.icon_feedback_line2);
				TextView leftRightView = (TextView) onView.findViewById(R.id.icon_feedback_line3);

				// Each width arrives as a string. createFeedbackStr chooses the text by the sign
				// of the width and by the display unit.
				topBottomView.setText(createFeedbackStr(setting.getAdjustPrintPositionWidthTopBottom(), AdjustPrintPositionType.TOPBOTTOM));
				leftRightView.setText(createFeedbackStr(setting.getAdjustPrintPositionWidthLeftRight(), AdjustPrintPositionType.LEFTRIGHT));

				// On状態のViewを表示
				offView.setVisibility(View.GONE);
				onView.setVisibility(View.VISIBLE);
			}

			// 共通設定機能制御
			setIconAvailability(offView, AdjustPrintPosition.ON, this);
			// Both layouts are passed to setIconAvailability on every refresh that has a holder,
			// not only the layout currently visible.
			setIconAvailability(onView, AdjustPrintPosition.ON, this);
		}
	}

	@Override
	public void onClick(View v) {
		// Both layout ids lead to the same popup, so a tap opens the same detail screen whether
		// the setting is on or off.
		switch (v.getId()) {
			case R.id.layout_e_bt_small_01 :
			case R.id.layout_e_bt_small_11 :

				// タッチ制御
				if (getUIManager().isTouchable()) {
					// Touch is disabled before the popup event is sent, so further taps are
					// ignored until touch is enabled again. Nothing in this class sets it back to
					// true.
					getUIManager().setTouchable(false);

					Logger.i(TAG, "Click");
					Buzzer.onBuzzer(0);

					// ポップアップクラスのインスタンスを生成
					ParamSet param = new ParamSet();
					AdjustPrintPositionFragment f = (AdjustPrintPositionFragment) AdjustPrintPositionFragment.newInstance();
					// The popup fragment travels to the receiver of UIEVENT_SHOW_POPUPWINDOW under
					// the key "FRAGMENT".
					param.put("FRAGMENT", f);

					// ポップアップ表示要求のイベントを通知
					getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
				}

				break;
			default :
				// Clicks from any other view id are only logged.
				Logger.e(TAG, "Click invalid button:" + v.getId());
				break;
		}
	}

	/**
	 * 引数の値に応じたFeadBackの文字を生成
	 * @param adjValue changeしたい値
	 * @param type TOPBOTTOMかLEFTRIGHT
	 * @return String
	 */
	private String createFeedbackStr(String adjValue, AdjustPrintPositionType type) {
		// Returns an empty string when adjValue cannot be parsed as a number.
		String ret = "";
		double width = 0.0d;
		// 数値に変換
		try {
			width = (double) Double.parseDouble(adjValue);
		} catch (NumberFormatException e) {
			return ret;
		}
		// 値に応じたStringを生成
		if (AdjustPrintPositionType.TOPBOTTOM.equals(type)) {
			// 値がプラスの時はそのまま変換
			if (0.0d < width) {
				if (isDisplayLengthUnitInch()) {
					String strBuf = getString(R.string.txid_copy_roll_top_adjust_print_position_top_inch);
					// The inch text takes the string from Util.mmToInchStr, which receives the
					// width as a string with 1 as its second argument. This format call uses the
					// default locale, unlike the mm branches.
					ret = String.format(strBuf, Util.mmToInchStr(String.valueOf(width), 1));
				} else {
					String strBuf = getString(R.string.txid_copy_roll_top_adjust_print_position_top_mm);
					// The mm text uses an integer truncated toward zero, so 2.9 is shown as 2.
					// Locale.ENGLISH fixes the number formatting.
					ret = String.format(Locale.ENGLISH, strBuf, (int) width);
				}
			} else if (0.0d > width) {
				// 値がマイナスの場合は、絶対値にしてからFeadBackを変換
				width = Math.abs(width);
				if (isDisplayLengthUnitInch()) {
					String strBuf = getString(R.string.txid_copy_roll_top_adjust_print_position_bottom_inch);
					ret = String.format(strBuf, Util.mmToInchStr(String.valueOf(width), 1));
				} else {
					String strBuf = getString(R.string.txid_copy_roll_top_adjust_print_position_bottom_mm);
					ret = String.format(Locale.ENGLISH, strBuf, (int) width);
				}
			} else {
				if (isDisplayLengthUnitInch()) {
					String strBuf = getString(R.string.txid_copy_roll_top_adjust_print_position_top_bottom_inch);
					ret = String.format(strBuf, Util.mmToInchStr(String.valueOf(width), 1));
				} else {
					String strBuf = getString(R.string.txid_copy_roll_top_adjust_print_position_top_bottom_mm);
					ret = String.format(Locale.ENGLISH, strBuf, (int) width);
				}
			}
		} else if (AdjustPrintPositionType.LEFTRIGHT.equals(type)) {
			// For LEFTRIGHT, the negative case is checked first and maps to the right text, a
			// positive value maps to the left text, and zero maps to the combined left/right text.
			if (0.0d > width) {
				// 値がマイナスの場合は、絶対値にしてからFeadBackを変換
				width = Math.abs(width);
				if (isDisplayLengthUnitInch()) {
					String strBuf = getString(R.string.txid_copy_roll_top_adjust_print_position_right_inch);
					ret = String.format(strBuf, Util.mmToInchStr(String.valueOf(width), 1));
				} else {
					String strBuf = getString(R.string.txid_copy_roll_top_adjust_print_position_right_mm);
					ret = String.format(Locale.ENGLISH, strBuf, (int) width);
				}
			} else if (0.0d < width) {
				// 値がプラスの時はそのまま変換
				if (isDisplayLengthUnitInch()) {
					String strBuf = getString(R.string.txid_copy_roll_top_adjust_print_position_left_inch);
					ret = String.format(strBuf, Util.mmToInchStr(String.valueOf(width), 1));
				} else {
					String strBuf = getString(R.string.txid_copy_roll_top_adjust_print_position_left_mm);
					ret = String.format(Locale.ENGLISH, strBuf, (int) width);
				}
			} else {
				if (isDisplayLengthUnitInch()) {
					String strBuf = getString(R.string.txid_copy_roll_top_adjust_print_position_left_right_inch);
					ret = String.format(strBuf, Util.mmToInchStr(String.valueOf(width), 1));
				} else {
					String strBuf = getString(R.string.txid_copy_roll_top_adjust_print_position_left_right_mm);
					ret = String.format(Locale.ENGLISH, strBuf, (int) width);
				}
			}
		}
		// If type matches neither constant, for example when it is null, ret is returned as the
		// empty string.
		return ret;
	}

	/**
	 * 実施するアクションを返す。
	 * @return 実施するアクション
	 */
	@Override
	protected GenericId[] getActions() {
		// These two events are the ones this fragment handles, and each has a receiver in
		// mCopyUIEventMap.
		return new GenericId[] {
				CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId id) {
		// Returns null for any id that has no entry in the map.
		return mCopyUIEventMap.get(id);
	}

	/**
	 * アクションとアクションに対する処理を定義する。
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {{
		// The map is filled by an instance initializer while the fragment is being constructed.
		// Both receivers call refresh with getView(). Before the view exists or after it is gone,
		// getView() is null and refresh returns early.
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
	 * アイコンが設定された状態か返す。
	 * @param jobSetting ジョブ設定情報
	 * @param configHolder 装置設定情報
	 * @return true/false
	 */
	@Override
	public boolean isSetting(CopyJobSettingDataHolder jobSetting, CopyConfigurationDataHolder configHolder) {
		// Returns true only when the selected AdjustPrintPosition equals ON. A null jobSetting or
		// a null value gives false.
		boolean ret = false;

		// ジョブ
		if (jobSetting != null) {

			// 設定値を取得
			AdjustPrintPosition adjustPos = (AdjustPrintPosition) jobSetting.getSelectedAttribute(AdjustPrintPosition.class);
			if (adjustPos != null) {
				ret = adjustPos.equals(AdjustPrintPosition.ON);
			}
		}

		return ret;
	}
}
