/*
 * Shows the thin-paper scan setting as a single checkbox tile and lets a tap flip it between ON
 * and OFF. refresh reads the selected ThinPaper value and sets the check image and the selected
 * state. A tap does not toggle directly: onClick posts mClickRunnable, which skips the change if
 * the new value conflicts, otherwise writes it to the job settings and broadcasts
 * UIEVENT_UPDATE_JOB_SETTING. The mIsClick flag, shared by onClick and the runnable, stops another
 * post until the current one finishes.
 */
package jp.co.velralio.advop.smartcopy.ui.icon;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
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
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ThinPaper;

/**
 * 薄紙スキャンアイコン表示Fragmentクラス.
 * 
 */
public class IconThinPaperFragment extends SmartCopyFragment implements View.OnClickListener {

	/** ログ出力用 */
	private static final String TAG = "UI:IC:ThnPprFrg";

	/**
	 * Only ON and OFF have check images, and any other value leaves the image unchanged.
	 */
	private static final Map<ThinPaper, Integer> RESID_CHECKBOX_ICON = new HashMap<>();
	static {
		RESID_CHECKBOX_ICON.put(ThinPaper.ON, R.drawable.icon_title_check02_w);
		RESID_CHECKBOX_ICON.put(ThinPaper.OFF, R.drawable.icon_title_check02_n);
	}

	/**
	 * フラグメントを生成する.
	 * 
	 * @param jobSetting
	 *            ジョブ設定情報
	 * @return 薄紙スキャンアイコンFragment
	 */
	public static Fragment newInstance(CopyJobSettingDataHolder jobSetting) {

		// Returns null when the device does not support thin-paper scanning, so callers must
		// handle a missing fragment.
		boolean isSupport = jobSetting.isSupportedCategory(ThinPaper.class);

		if (!isSupport) {
			Logger.i(TAG, "Not supported ThinPaper");
			return null;
		}

		return new IconThinPaperFragment();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.e_bt_small_02,
				container, false);

		// アイコンに共通の設定
		setup(root);

		// setup sets only the title, and refresh supplies the state-dependent check image and
		// selection.
		refresh(root);
		return root;
	}

	/**
	 * アイコンに共通して必要な設定を行う.
	 * 
	 * <p>
	 * 具体的な動作は以下
	 * <li>アイコンタイトルの設定
	 * 
	 * @param root
	 *            アイコンの親Viewオブジェクト
	 */
	private void setup(View root) {

		// アイコンのタイトルを設定
		TextView txtTitle = (TextView) root.findViewById(R.id.top_title);
		txtTitle.setText(getString(R.string.txid_copy_thin_paper));
	}

	/**
	 * 設定情報に合わせて表示内容を切り替える.
	 * 
	 * <p>
	 * 具体的な動作は以下
	 * <li>チェックする画像を切り替える
	 * 
	 * @param root
	 *            アイコンの親Viewオブジェクト
	 */
	private void refresh(View root) {
		if (root == null) {
			return;
		}

		// 現在の設定を取得
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		if (jobSetting == null) {
			Logger.i(TAG, "jobSetting == null");
			return;
		}

		ThinPaper currentAttr = (ThinPaper) jobSetting.getSelectedAttribute(ThinPaper.class);
		Logger.i(TAG, "currentAttr ==" + currentAttr);

		// With no value selected, the tile is left as it is and availability is not updated.
		if (currentAttr != null) {

			Integer id = RESID_CHECKBOX_ICON.get(currentAttr);

			// チェックする画像を切り替える
			ImageView img = (ImageView) root.findViewById(R.id.top_check);

			if (id != null) {
				img.setImageResource(id);
			}

			// 薄紙スキャン<> OFFの場合は選択状態を解除し、
			// ONの場合は選択状態にする
			root.setSelected(currentAttr == ThinPaper.ON);

			// 薄紙スキャン<> アイコン押下可否の更新
			setIconAvailability(root, ThinPaper.ON, this);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.e_bt_small_02:
				// A tap while a toggle is already pending is dropped. The runnable clears the flag
				// on each of its three return paths.
				if (!mIsClick) {
					mIsClick = true;
					// Posting defers the toggle to a later pass of the handler's message loop
					// instead of running it inside the click callback.
					mClickHandler.post(mClickRunnable);
				}
				break;
			default:
				Logger.e(TAG, "Click invalid button:" + v.getId());
				break;
		}

	}

	/**
	 * 薄紙スキャン<>チェックする画像のクリックイベント用Handler.
	 */
	private boolean mIsClick = false;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
	 * the runnable runs on that thread.
	 */
	private final Handler mClickHandler = new Handler();
	private final Runnable mClickRunnable = new Runnable() {

		@Override
		public void run() {

			Logger.i(TAG, "Click");

			// 現在の設定を取得
			CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
			if (jobSetting == null) {
				Logger.i(TAG, "jobSetting == null");
				mIsClick = false;
				return;
			}

			ThinPaper currentAttr = (ThinPaper) jobSetting.getSelectedAttribute(ThinPaper.class);

			ThinPaper thinPaper = null;
			// Toggle rule: ON becomes OFF, and any other value becomes ON.
			if (currentAttr.equals(ThinPaper.ON)) {
				thinPaper = ThinPaper.OFF;
			} else {
				thinPaper = ThinPaper.ON;
			}

			Logger.i(TAG, "currentAttr ==" + currentAttr + " newAttr ==" + thinPaper);

			// The new value is checked for conflicts before anything is written, so a rejected tap
			// leaves the setting and the buzzer untouched.
			if (isConflictingAttribute(thinPaper)) {
				Logger.i(TAG, "Ignore click. conflict");
				mIsClick = false;
				return;
			}

			Buzzer.onBuzzer(0);

			// The setting is written before the event is sent, so every receiver, including this
			// fragment's own refresh, reads the new value.
			jobSetting.setSelectedAttribute(ThinPaper.class, thinPaper);

			// 設定変更のイベント発行
			ParamSet paramSet = new ParamSet();
			// This fragment lists UIEVENT_UPDATE_JOB_SETTING in getActions, so this broadcast also
			// comes back to its own receiver and redraws the tile.
			getUIManager().sendUIEvent(
					new UIEvent(getActivity(), CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
							paramSet));
			mIsClick = false;
		}
	};

	/**
	 * イベント通知を受け取るレシーバのマップ.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
		{
			// アプリ情報変更時の処理定義
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO,
					new UIEventReceiver() {

						@Override
						public void onReceiveUIEvent(UIEvent event) {
							// getView() can be null once the view is gone, and refresh returns
							// early in that case.
							refresh(getView());
						}
					});

			// 設定変更時の処理定義
			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
					new UIEventReceiver() {

						@Override
						public void onReceiveUIEvent(UIEvent event) {
							// Redraws after any job setting change, since changes to other
							// settings can alter this tile's availability.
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

		if (jobSetting == null) {
			return false;
		}

		ThinPaper currentAttr = (ThinPaper) jobSetting.getSelectedAttribute(ThinPaper.class);

		// Only ON counts as set, while OFF, null or no job settings report false.
		if (currentAttr == ThinPaper.ON) {
			return true;
		}

		return false;
	}
}
