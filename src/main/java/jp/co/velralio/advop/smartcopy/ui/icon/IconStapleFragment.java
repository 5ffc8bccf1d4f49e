/*
 * Shows the staple setting as a tile that has two alternative layouts: a fixed "not set" icon and
 * a "set" icon whose image and text follow the chosen Staple value. setup fills in the parts that
 * never change. refresh then reads the selected Staple from the job settings and decides which
 * layout is visible. refresh runs when the view is created and again whenever a
 * UIEVENT_CHANGE_APPINFO or UIEVENT_UPDATE_JOB_SETTING event reaches the receivers returned
 * through getActions and getActionReceiver. A tap on either layout opens StapleFragment through a
 * base-setting UI event, while isSetting and getIconResourceId report the same non-NONE test to
 * callers outside the view.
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
import jp.co.velralio.advop.smartcopy.ui.main.StapleFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;

/**
 * ステイプルアイコン表示Fragmentクラス.
 * 
 */
public class IconStapleFragment extends SmartCopyFragment implements View.OnClickListener {


	/** ログ出力用 */
	private static final String TAG = "UI:IC:StplFrg";

	/**
	 * These are the Staple values other than NONE, handed to setIconAvailability for both layouts
	 * when refresh updates whether the icon can be pressed.
	 */
	private static final CopyRequestAttribute[] CHECK_ATTR_LIST = {Staple.DUAL_LEFT, Staple.DUAL_RIGHT,
		Staple.DUAL_TOP, Staple.SADDLE_STITCH, Staple.TOP_LEFT, Staple.TOP_LEFT_SLANT,
		Staple.TOP_LEFT_SLANT_STAPLELESS, Staple.TOP_RIGHT, Staple.TOP_RIGHT_SLANT, Staple.BOTTOM_LEFT, Staple.BOTTOMLEFT_SLANT};
	/**
	 * Maps each Staple value to its feedback text. refresh unboxes the result into getString, so
	 * any non-NONE value that can be selected needs an entry here.
	 */
	private static final Map<Staple, Integer> ITEM_LIST_TEXT = new HashMap<>();
	static {
		ITEM_LIST_TEXT.put(Staple.NONE, R.string.txid_copy_item_feedback_staple_none);
		ITEM_LIST_TEXT.put(Staple.DUAL_LEFT, R.string.txid_copy_item_feedback_staple_dual_left);
		ITEM_LIST_TEXT.put(Staple.DUAL_RIGHT, R.string.txid_copy_item_feedback_staple_dual_right);
		ITEM_LIST_TEXT.put(Staple.DUAL_TOP,
				R.string.txid_copy_item_feedback_staple_dual_top);
		ITEM_LIST_TEXT.put(Staple.SADDLE_STITCH, R.string.txid_copy_item_feedback_staple_saddle_stitch);

		// 1箇所
		ITEM_LIST_TEXT.put(Staple.TOP_LEFT, R.string.txid_copy_item_feedback_staple_top_left);
		ITEM_LIST_TEXT.put(Staple.TOP_LEFT_SLANT, R.string.txid_copy_item_feedback_staple_top_left_slant);
		ITEM_LIST_TEXT.put(Staple.TOP_LEFT_SLANT_STAPLELESS, R.string.txid_copy_item_feedback_staple_top_left_slant_stapleless);
		ITEM_LIST_TEXT.put(Staple.TOP_RIGHT, R.string.txid_copy_item_feedback_staple_top_right);
		ITEM_LIST_TEXT.put(Staple.TOP_RIGHT_SLANT, R.string.txid_copy_item_feedback_staple_top_right_slant);
		ITEM_LIST_TEXT.put(Staple.BOTTOM_LEFT, R.string.txid_copy_item_feedback_staple_bottom_left);
		ITEM_LIST_TEXT.put(Staple.BOTTOMLEFT_SLANT, R.string.txid_copy_item_feedback_staple_bottomleft_slant);
	};
	/**
	 * フラグメントを生成する.
	 * 
	 * @param jobSetting
	 *            ジョブ設定情報
	 * @return ステイプル設定_アイコンFragment
	 */
	public static Fragment newInstance(CopyJobSettingDataHolder jobSetting) {
		// A null return means the device does not offer stapling, so callers must expect no
		// fragment.
		boolean isSupport = jobSetting.isSupportedCategory(Staple.class);

		if (!isSupport) {
			Logger.i(TAG, "Not supported Staple");
			return null;
		}

		return new IconStapleFragment();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View root = inflater.inflate(R.layout.fragment_icon_staple,
				container, false);

		// アイコンに共通の設定
		setup(root);

		// setup must run first. refresh only switches visibility and fills the variable image and
		// text, relying on the titles and backgrounds setup put in place.
		refresh(root);
		return root;
	}

	/**
	 * xmlレイアウトから各アイコンの親となるRelativeLayoutを取得する.
	 * 
	 * @param root
	 *            アイコンの親Viewオブジェクト
	 * @param isApply
	 *            true:設定済みのアイコン{@code R.id.layout_e_bt_small_08}を取得する
	 *            false:機能設定なしのアイコン{@code R.id.layout_e_bt_small_01}を取得する
	 *            
	 * @return 指定したアイコンの親となるRelativeLayout
	 */
	private RelativeLayout getLayout(View root, boolean isApply) {
		// Both layouts live in the same inflated view, and the flag only chooses which of the two
		// ids to look up.
		return (RelativeLayout) root.findViewById(isApply ? R.id.layout_e_bt_small_08
				: R.id.layout_e_bt_small_01);
	}

	/**
	 * 全アイコンに共通して必要な設定を行う.
	 * 
	 * <p>
	 * 具体的な動作は以下
	 * <li>アイコン背景を表示する{@code ImageView.setVisibility(View.VISIBLE)}
	 * <li>アイコンタイトルの設定{@code getString(R.string.xxx)}
	 * <li>アイコンの画像/機能設定なしメッセージの設定
	 * 
	 * @param root
	 *            アイコンの親Viewオブジェクト
	 */
	private void setup(View root) {
		// 各アイコンの出力先となる親Layoutの取得
		RelativeLayout layoutNoSettingIcon = getLayout(root, false);
		RelativeLayout layoutSettingIcon = getLayout(root, true);

		// 背景画像を表示する
		ImageView imageUnset = (ImageView) layoutNoSettingIcon.findViewById(R.id.icon_slide);
		// The slide background is shown on both layouts, but the button frame below is shown only
		// on the "set" layout.
		imageUnset.setVisibility(View.VISIBLE);
		ImageView imageSet = (ImageView) layoutSettingIcon.findViewById(R.id.icon_slide);
		imageSet.setVisibility(View.VISIBLE);
		ImageView buttonFrame = (ImageView) layoutSettingIcon.findViewById(R.id.bt_icon_pict_on);
		buttonFrame.setVisibility(View.VISIBLE);

		// アイコンのタイトルを設定
		TextView txtTitleUnset = (TextView) layoutNoSettingIcon.findViewById(R.id.icon_title);
		txtTitleUnset.setText(getString(R.string.txid_copy_item_title_staple));
		TextView txtTitleSet = (TextView) layoutSettingIcon.findViewById(R.id.icon_title);
		txtTitleSet.setText(getString(R.string.txid_copy_item_title_staple));

		// 機能設定なしのアイコンの画像を設定
		ImageView imageUnsetIcon = (ImageView) layoutNoSettingIcon.findViewById(R.id.icon_image);
		// The "not set" layout gets its final image and message here once, because refresh never
		// changes them.
		imageUnsetIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_setting_none_03));

		// 機能設定なしのアイコンの設定メッセージを設定
		TextView txtMessageUnset = (TextView) layoutNoSettingIcon.findViewById(R.id.icon_feedback);
		txtMessageUnset.setText(getString(R.string.txid_scmn_f_unset_shinai));
	}

	/**
	 * 設定情報に合わせて表示内容を切り替える.
	 * 
	 * <p>
	 * 具体的な動作は以下
	 * <li>機能設定あり用、なし用の各アイコンのVisibility設定
	 * <li>設定済みのアイコンの画像を設定
	 * <li>設定済みのアイコンの設定メッセージを設定
	 * 
	 * @param root
	 *            アイコンの親Viewオブジェクト
	 */
	private void refresh(View root) {
		if (root == null) {
			return;
		}

		// 各アイコンの出力先となる親Layoutの取得
		RelativeLayout layoutNoSettingIcon = getLayout(root, false);
		RelativeLayout layoutSettingIcon = getLayout(root, true);

		// 機能設定なしのアイコンと設定済みのアイコンの表示切替は
		// デフォルトは機能設定なしのアイコンを表示させる
		layoutSettingIcon.setVisibility(View.GONE);
		layoutNoSettingIcon.setVisibility(View.VISIBLE);

		// 現在の設定を取得
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		if (jobSetting == null) {
			Logger.i(TAG, "jobSetting == null");
			return;
		}

		// A null selection returns before setIconAvailability runs, so availability keeps whatever
		// state it had before.
		Staple item = (Staple) jobSetting.getSelectedAttribute(Staple.class);
		Logger.i(TAG, "Staple==" + item);
		if (item == null) {
			return;
		}
		
		// デフォルト以外の場合
		if(!item.equals(Staple.NONE)){
			// ステイプル<> 設定ありの場合
			// ステイプルのアイコンを表示
			ImageView iconImage = (ImageView) layoutSettingIcon.findViewById(R.id.icon_image);
			// Icon ids come from the map StapleFragment owns, keeping the tile and the detail
			// screen in step. If a value has no entry, the previous image stays.
			Integer resId=StapleFragment.ITEM_LIST_ICON.get(item);
			if(resId != null){
				iconImage.setImageDrawable(ImageResource.getImageDrawable(getResources(), resId));
			}
			
			// 設定済みのアイコンの設定メッセージを設定
			TextView settingTxt = (TextView) layoutSettingIcon.findViewById(R.id.icon_feedback);
			settingTxt.setText(getString(ITEM_LIST_TEXT.get(item)));
			
			// 機能設定なしのアイコンを非表示にし、設定済みのアイコンを表示する
			layoutNoSettingIcon.setVisibility(View.GONE);
			layoutSettingIcon.setVisibility(View.VISIBLE);
		}
		
		//ステイプル<> アイコン押下可否の更新
		setIconAvailability(layoutNoSettingIcon, CHECK_ATTR_LIST, this);
		setIconAvailability(layoutSettingIcon, CHECK_ATTR_LIST, this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Both ids fall through to the same branch, so the detail screen opens whether or not
			// a staple is set.
			case R.id.layout_e_bt_small_01:
			case R.id.layout_e_bt_small_08:
				// 未設定(Layout_01）と設定（Layout_08）、どちらを選択していても同じ画面を表示する
				if (getUIManager().isTouchable()) {
					// Touch is turned off before the screen change so a second tap cannot send a
					// second event. This method never turns it back on.
					getUIManager().setTouchable(false);
					// 画面遷移
					Logger.i(TAG, "Click");
					Buzzer.onBuzzer(0);

					ParamSet paramSet = new ParamSet();
					// The detail fragment is passed under the "FRAGMENT" key of the base-setting
					// event.
					paramSet.put("FRAGMENT", StapleFragment.newInstance());

					getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_BASE_SETTING, paramSet));
				}
				break;
			default:
				Logger.e(TAG, "Click invalid button:" + v.getId());
				break;
		}

	}


	/**
	 * イベント通知を受け取るレシーバのマップ.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {

		{
			// アプリ情報変更時の処理定義
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO,
					new UIEventReceiver() {

						// getView() returns null once the view is gone, and refresh then returns
						// without touching anything.
						@Override
						public void onReceiveUIEvent(UIEvent event) {
							refresh(getView());
						}

					});

			// 設定変更時の処理定義
			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
					new UIEventReceiver() {

						// Runs after any job setting change, not only staple changes, because
						// other settings can affect the availability that refresh recomputes.
						@Override
						public void onReceiveUIEvent(UIEvent event) {
							refresh(getView());
						}

					});

		}

			};

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected GenericId[] getActions() {
		// 自機能が対象とするイベントIDを定義する。
		return new GenericId[] { CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// 自機能が対象とするイベントIDに対する処理を定義する。
		return mCopyUIEventMap.get(action);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isSetting(CopyJobSettingDataHolder jobSetting, CopyConfigurationDataHolder configuration) {
		// デフォルト以外の場合
		if (jobSetting == null) {
			// With no job settings there is nothing selected, so the tile counts as not set.
			return false;
		}
		
		Staple item = (Staple) jobSetting.getSelectedAttribute(Staple.class);

		// A null selection and NONE both count as not set. Any other staple position counts as
		// set.
		if (item != null && !item.equals(Staple.NONE)) {
			return true;
		}

		return false;
	}

	/**
	 * イメージマネージャを使用時のリソースIDを取得する
	 * 
	 * @param attributeSet
	 *            設定値
	 * 
	 * @return リソースＩｄ
	 */
	public static int getIconResourceId(CopyRequestAttributeSet attributeSet) {
			Staple paper = (Staple) attributeSet.get(Staple.class);
			// NONE gives -1; any other value gives its icon id from StapleFragment.ITEM_LIST_ICON,
			// so for example TOP_LEFT returns that map's TOP_LEFT drawable.
			return paper.equals(Staple.NONE) ? -1 : StapleFragment.ITEM_LIST_ICON.get(paper);
	}

}
