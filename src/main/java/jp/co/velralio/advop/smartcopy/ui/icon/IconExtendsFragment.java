/*
 * Shows a panel icon that opens the extended copy settings screen, marks it with a check image
 * when a visible, in-use icon from the personalize manager's temporary other-icon order list
 * reports a setting, and makes it unclickable when no icon in the current order list is both in
 * use and displayed. refresh recomputes both states; it runs when the view is created and whenever
 * one of the three events listed by getActions arrives. getActionReceiver answers those events by
 * looking in the UIEventId map first and the CopyUIEventId map second. A click sends two UI events
 * in a fixed order, gated by the UI manager's touchable flag.
 */
package jp.co.velralio.advop.smartcopy.ui.icon;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.application.IconOrderInfo;
import jp.co.velralio.advop.smartapp.application.PersonalizeManager;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.widget.PanelIconLayout;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.ExtendsFragment;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;

/**
 * 複合コピー アイコンフラグメントクラス
 **/
public class IconExtendsFragment extends SmartCopyFragment {
	/** ログタグ */
	private static final String TAG = "UI:IC:ExtndFrg";

	// ルートビュー
	private View mRootView = null;

	// FragmentからのAction通知用のMap
	private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(
			UIEventId.class) {
		{
			// 0) その他アイコン再表示
			put(UIEventId.UIEVENT_FINISH_REFRESH_LAYOUT, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// mRootView stays null until onCreateView runs, so an event that arrives
					// earlier is dropped by refresh's null check.
					refresh(mRootView);
				}
			});
		}
	};

	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {
		{
			// 0) AppInfo更新報告時の処理
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					refresh(mRootView);
				}
			});

			// 1) JobSetting更新報告時の処理
			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					refresh(mRootView);
				}
			});
		}
	};

	/**
	 * インスタンス化
	 *
	 */
	public static Fragment newInstance() {
		return new IconExtendsFragment();
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see
	 * android.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// レイアウトを設定する
		mRootView = inflater
				.inflate(R.layout.e_bt_small_05, container, false);
		mRootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// (1.1)タッチ可能な場合、タッチ不可に設定する
				if (getUIManager().isTouchable()) {
					// Clearing the touchable flag before sending the events stops a second click
					// from sending them twice; nothing in this class sets the flag back to true.
					getUIManager().setTouchable(false);

					// (1.2)ボタンSE
					Logger.i(TAG, "Click");
					Buzzer.onBuzzer(0);

					// (2)複合コピー画面を表示する
					ParamSet param = new ParamSet();
					// The "FRAGMENT" entry carries the screen that the base-setting event should
					// show.
					param.put("FRAGMENT",
							ExtendsFragment.newInstance());
					// The extended settings screen is requested first, and the display-mode change
					// is sent after it.
					getUIManager().sendUIEvent(
							new UIEvent(getActivity(),
									UIEventId.UIEVENT_SHOW_BASE_SETTING, param));

					// (3)複合コピーモードに移行する
					getUIManager().sendUIEvent(
							new UIEvent(getActivity(),
									UIEventId.UIEVENT_DISP_OTHER,
									new ParamSet()));
				}
			}
		});
		// Runs once here so the check mark and clickability are correct before the first event
		// arrives.
		refresh(mRootView);

		return mRootView;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment#getActions()
	 */
	@Override
	protected GenericId[] getActions() {
		// Events listed here must match keys in the two maps, because getActionReceiver returns
		// null for any other action.
		return new GenericId[] { CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
				UIEventId.UIEVENT_FINISH_REFRESH_LAYOUT };
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment#getActionReceiver()
	 */
	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// EnumMap.get returns null for a key of the other enum type, so a CopyUIEventId simply
		// misses here and falls through to the second map.
		UIEventReceiver receiver = mUIEventMap.get(action);
		if (receiver == null) {
			receiver = mCopyUIEventMap.get(action);
		}
		return receiver;
	}

	/**
	 * フラグメントを更新する
	 *
	 * @param view
	 *            ビュー
	 */
	private void refresh(View view) {
		if (view != null) {
			// 1)設定アイコン
			ImageView imageCheck = (ImageView) mRootView
					.findViewById(R.id.bt_icon_pict_on);
			// チェックマークの表示判定
			boolean result = isSelectExtends();
			// 2)アイコンの表示を設定する
			imageCheck.setVisibility(result ? View.VISIBLE : View.GONE);

			// 3)アイコンの有効/無効設定
			boolean isEnabled = isEnabledIcon();
			setKeyAvailability(view, isEnabled);
			// The root view is kept enabled; only its clickability follows the result, so a
			// disabled icon ignores clicks without changing its enabled state.
			view.setEnabled(true);
			view.setClickable(isEnabled);

			PanelIconLayout panelIconLayout = (PanelIconLayout) view
					.findViewById(R.id.layout_e_bt_small_05);
			// When the icon is disabled, the listener returns true and consumes every touch on the
			// panel; when it is enabled, it returns false and lets touches through. Each refresh
			// installs a new listener in place of the old one.
			panelIconLayout.setOnTouchListener(new IconOnTouchListener(
					!isEnabled));
		}
	}

	/**
	 * タッチイベントを制御するクラス
	 */
	class IconOnTouchListener implements View.OnTouchListener {

		/**
		 * True means onTouch consumes the event.
		 */
		private boolean mIsTouch;

		/**
		 * コンストラクタ
		 *
		 * @param isTouch
		 *            イベント制御フラグ
		 */
		public IconOnTouchListener(boolean isTouch) {
			this.mIsTouch = isTouch;
		}

		/*
		 * (非 Javadoc)
		 *
		 * @see
		 * android.view.View.OnTouchListener#onTouch(android.view.View,
		 * android.view.MotionEvent)
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return mIsTouch;
		}

	}

	/**
	 * [ボタンのEnabled/Disabled設定処理]
	 * PersonalizeManagerのアイコン順序リストをチェックし 「isDustFlag=未使用」または 「isIconDisp=非表示」のみの場合は
	 * IconExtendsFragment自体のボタンをDisabled処理する、それ以外はEnable とする
	 *
	 * @return 有効：TRUE 無効：FALSE
	 */
	private boolean isEnabledIcon() {
		List<IconOrderInfo> iconOrderList = null;
		PersonalizeManager pm = PersonalizeManager.getInstance();
		// The personalize status picks the list: ADD, EDIT and IDLE use the in-progress temporary
		// list, and DEFAULT uses the default list. Any other status disables the icon without
		// checking a list.
		switch (pm.getStatus()) {
		case ADD:
		case EDIT:
		case IDLE:
			// コンテンツ入替え中・未使用かどうかの判断に入替え中データを使用する
			iconOrderList = pm.getTempOtherIconOrderList();
			break;
		case DEFAULT:
			// 通常仕様に戻す際に使用するデータ
			iconOrderList = pm.getDefaultOtherIconOrderList();
			break;
		default:
			return false;
		}

		if (!iconOrderList.isEmpty()) {
			// Returns true at the first entry that is neither marked as dust nor hidden; for
			// example, [dust, shown] gives true on the second entry, while [dust, hidden] falls
			// through to false.
			for (IconOrderInfo info : iconOrderList) {
				// 未使用の場合は判定対象外とする
				if (!info.isDustFlag()) {
					// 非表示の場合は判定対象外とする
					if (pm.isIconDisp(info.getFragmentName())) {
						// 未使用・非表示以外のアイコンが一つでもあれば有効とするため、ここでTRUEを返却する
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * [複合コピーアイコンの設定値確認]
	 * PersonalizeManagerのfragmentMapをチェックし
	 * 「isDustFlag=未使用」または「isIconDisp=非表示」および「isSetting=未設定」の場合はFalse
	 * それ以外はTrueを返却する
	 *
	 * @return 設定あり：TRUE 設定なし：FALSE
	 */
	private boolean isSelectExtends() {
		// With no UI manager the check mark is never shown.
		if (getUIManager() != null) {
			CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
			// PersonalizeManagerクラスのオブジェクト取得
			PersonalizeManager pm = PersonalizeManager.getInstance();
			Map<String, Fragment> map = pm.getTopFragmentMap();
			// Unlike isEnabledIcon, this always reads the temporary list, whatever the personalize
			// status is.
			List<IconOrderInfo> iconOrderList = pm.getTempOtherIconOrderList();
			for (IconOrderInfo info : iconOrderList) {
				// 未使用の状態はチェック対象外
				if (!info.isDustFlag()) {
					// 非表示の状態はチェック対象外
					if (pm.isIconDisp(info.getFragmentName())) {
						// Fragments are looked up by the entry's fragment name and cast to
						// SmartCopyFragment; names with no fragment in the map are skipped.
						SmartCopyFragment fragment = (SmartCopyFragment) map
								.get(info.getFragmentName());
						if (fragment != null) {
							// 基本＆複合コピーの設定を確認する
							if (fragment.isSetting(jobSetting,
									getConfigurationDataHolder())) {
								return true;
							}
							// 変倍アイコンは機器状態も含めて設定を確認する
							if (fragment instanceof IconMagnificationFragment) {
								// For the magnification icon, a false basic check is followed by a
								// second check that also passes the machine status.
								if (fragment
										.isSetting(
												jobSetting,
												getConfigurationDataHolder(),
												getApplication()
														.getMachineStatus())) {
									return true;
								}
							}
						}
					}
				}
			}
		}
		return false;
	}
}
