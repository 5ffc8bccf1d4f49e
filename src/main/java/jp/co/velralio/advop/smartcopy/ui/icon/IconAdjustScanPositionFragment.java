/*
 * Shows the scan position adjustment copy setting as an icon button with an unset layout and a set
 * layout in one inflated view. Because the set state displays no values, setup fills both layouts
 * completely once. refresh then only chooses which layout is visible, based on the job setting's
 * Boolean value. UI events refresh the icon, and a tap disables touch and requests the detail
 * popup. The static getIconResourceId derives an icon from a request attribute set, checking it
 * with equals(ON) rather than the Boolean value.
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
import jp.co.velralio.advop.smartcopy.ui.main.AdjustScanPositionFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustScanPosition;

/**
 * AdjustScanPositionアイコンUIのFragment
 */
public class IconAdjustScanPositionFragment extends SmartCopyFragment implements View.OnClickListener {

	private static final String TAG = "UI:IC:AdScnPosFrg";

	/**
	 * Returns null when the job setting does not support AdjustScanPosition, so callers must check
	 * the result. A null jobSetting throws NullPointerException.
	 */
	public static Fragment newInstance(CopyJobSettingDataHolder jobSetting) {
		Fragment f = null;

		// サポートしていない場合
		if (!jobSetting.isSupportedCategory(AdjustScanPosition.class)) {
			Logger.i(TAG, "Not supported AdjustScanPosition");
		} else {
			f = new IconAdjustScanPositionFragment();
		}

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// setup must run before refresh, because refresh only switches visibility between the
		// layouts that setup has filled.
		View view = inflater.inflate(R.layout.fragment_icon_margin, container, false);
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
		// true selects the set layout layout_e_bt_small_08, and false selects the unset layout
		// layout_e_bt_small_01.
		return (RelativeLayout) v.findViewById(reverse ? R.id.layout_e_bt_small_08 : R.id.layout_e_bt_small_01);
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
		offTextView.setText(getString(R.string.txid_copy_item_title_adjust_scan_position));
		TextView onTextView = (TextView) onView.findViewById(R.id.icon_title);
		onTextView.setText(getString(R.string.txid_copy_item_title_adjust_scan_position));

		// 設定状態の場合のイメージの表示
		ImageView imageView = (ImageView) onView.findViewById(R.id.icon_image);
		// The set layout gets a fixed image and fixed feedback text here, because refresh does not
		// change them.
		imageView.setImageResource(R.drawable.icon_value_margin);

		// 設定状態の場合のテキストの表示
		TextView feadBackTextView = (TextView) onView.findViewById(R.id.icon_feedback);
		feadBackTextView.setText(getString(R.string.txid_copy_item_feedback_adjust_scan_position_on));

		// 非設定状態の場合のイメージの表示
		ImageView offImageView = (ImageView) offView.findViewById(R.id.icon_image);
		offImageView.setImageResource(R.drawable.icon_setting_none_11);

		// Offの場合のテキスト表示
		TextView offFeadBackTextView = (TextView) offView.findViewById(R.id.icon_feedback);
		offFeadBackTextView.setText(getString(R.string.txid_scmn_f_unset));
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

		// When the holder is null, the unset layout is shown and setIconAvailability is skipped.
		if (jobSettingDataHolder == null) {

			Logger.i(TAG, "jobSetting == null");

			// Off状態のViewを表示
			onView.setVisibility(View.GONE);
			offView.setVisibility(View.VISIBLE);
		} else {

			// 設定値を取得
			AdjustScanPosition adjustPos = (AdjustScanPosition) jobSettingDataHolder
					.getSelectedAttribute(AdjustScanPosition.class);

			Logger.i(TAG, "AdjustScanPosition==" + adjustPos);

			// Off設定(null)の場合
			if (adjustPos == null || !(Boolean) adjustPos.getValue()) {
				onView.setVisibility(View.GONE);
				offView.setVisibility(View.VISIBLE);
			} else {
				// On状態のViewを表示
				offView.setVisibility(View.GONE);
				onView.setVisibility(View.VISIBLE);
			}

			// 共通設定機能制御
			setIconAvailability(offView, AdjustScanPosition.ON, this);
			// setIconAvailability is called for both layouts on every refresh that has a holder,
			// whichever layout is visible.
			setIconAvailability(onView, AdjustScanPosition.ON, this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_e_bt_small_01 :
			case R.id.layout_e_bt_small_08 :

				// タッチ制御
				if (getUIManager().isTouchable()) {
					// Touch is turned off before the popup request, so repeated taps are ignored.
					// This class never turns it back on.
					getUIManager().setTouchable(false);

					Logger.i(TAG, "Click");
					Buzzer.onBuzzer(0);

					// ポップアップクラスのインスタンスを生成
					ParamSet param = new ParamSet();
					AdjustScanPositionFragment f = (AdjustScanPositionFragment) AdjustScanPositionFragment.newInstance();
					// The popup fragment is carried under the key "FRAGMENT" for the
					// UIEVENT_SHOW_POPUPWINDOW receiver.
					param.put("FRAGMENT", f);

					// ポップアップ表示要求のイベントを通知
					getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
				}

				break;
			default :
				Logger.e(TAG, "Click invalid button:" + v.getId());
				break;
		}
	}

	/**
	 * 実施するアクションを返す。
	 * @return 実施するアクション
	 */
	@Override
	protected GenericId[] getActions() {
		return new GenericId[] {
				CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId id) {
		// Returns null for ids that have no receiver in the map.
		return mCopyUIEventMap.get(id);
	}

	/**
	 * アクションとアクションに対する処理を定義する。
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {{
		// Both receivers redraw from the current job setting. refresh ignores a null getView(),
		// which happens when no view exists.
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
		boolean ret = false;

		// ジョブ
		if (jobSetting != null) {

			// 設定値を取得
			AdjustScanPosition adjustPos = (AdjustScanPosition) jobSetting.getSelectedAttribute(AdjustScanPosition.class);
			if (adjustPos != null) {
				// Unboxes the value's Boolean, so a non-null attribute whose value is null would
				// throw here.
				ret = (Boolean) adjustPos.getValue();
			}
		}

		return ret;
	}

	/**
	 * Returns icon_value_margin when the attribute set holds ON, and -1 otherwise, so callers must
	 * treat -1 as meaning no icon.
	 */
	public static int getIconResourceId(CopyRequestAttributeSet attrs) {
		boolean hasSetting = hasSetting(attrs);
		return hasSetting ? R.drawable.icon_value_margin : -1;
	}

	private static boolean hasSetting(CopyRequestAttributeSet attrs) {
		AdjustScanPosition pos = (AdjustScanPosition) attrs.get(AdjustScanPosition.class);
		// Calling equals on the ON constant gives false when pos is null, so a missing attribute
		// means no setting. attrs itself must not be null.
		return AdjustScanPosition.ON.equals(pos);
	}
}
