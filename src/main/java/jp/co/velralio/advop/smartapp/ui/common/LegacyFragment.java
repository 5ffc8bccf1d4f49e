/*
 * Shows or hides a legacy app's alert dialog through a small state machine fed by lifecycle
 * callbacks and UI events. onResume, onPause and the receivers for UIEVENT_CHANGE_STATE and
 * UIEVENT_ACTIVITY_RESTART all go through procEvent, which asks the current LegacyState for the
 * next state. The states call back into the fragment's private helpers. These keep the last
 * STATE/STATE_REASON pair in mState/mStateReason and pass display or hide requests to the
 * application object, together with the app type read from the fragment arguments. While the app
 * is in the background, new text is only held (PENDING) and is shown later by commitAlertDialog.
 */
package jp.co.velralio.advop.smartapp.ui.common;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.EnumMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.application.SmartAppApplication;
import jp.co.velralio.advop.smartapp.application.SmartAppOwner;
import jp.co.velralio.advop.smartapp.application.SmartAppService;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.NoException;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.common.StateBase;
import jp.co.velralio.advop.smartapp.ui.SmartAppFragment;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;

/**
 * エラー文言をレガシータイプのアプリで表示するフラグメントクラス.<br>
 */
public class LegacyFragment extends SmartAppFragment {

	private static final String TAG = "SA:UI:CM:LgcyFrg";

	// アプリ種別
	public static final String APP_TYPE_COPIEER = "COPIER";
	public static final String APP_TYPE_FAX = "FAX";
	public static final String APP_TYPE_SCANNER = "SCANNER";
	public static final String APP_TYPE_PRINTER = "PRINTER";

	/**
	 * Argument key under which newInstance stores the app type; displayAlertDialog,
	 * hideAlertDialog and commitAlertDialog read it back from getArguments().
	 */
	private static final String PARAM_APP_TYPE = "APP_TYPE";

	/**
	 * 内部イベント
	 */
	private enum LocalEventId implements GenericId {
		/** レジューム */
		ON_RESUME,
		/** ポーズ */
		ON_PAUSE,
		/** 状態変化 */
		ON_CHANGE_STATE,
		/** Activityのrestart通知 */
		ON_RESTART
	}

	/**
	 * 内部ステート.
	 */
	private enum LegacyState implements StateBase<LegacyFragment, NoException> {

		/** 生成された状態 */
		CREATE {
			// Only ON_RESUME leaves CREATE; any other event returns null to
			// StateBase.StateUtils.procStateEvent.
			@Override
			public StateBase<LegacyFragment, NoException> getNextState(LegacyFragment module, GenericId event,
					Object param) throws NoException {
				StateBase<LegacyFragment, NoException> nextState = null;
				if (event == LocalEventId.ON_RESUME) {
					nextState = RESUME;
				}
				return nextState;
			}
		},

		/** 表示状態 */
		RESUME {
			@Override
			public StateBase<LegacyFragment, NoException> getNextState(LegacyFragment module, GenericId event,
					Object param) throws NoException {
				StateBase<LegacyFragment, NoException> nextState = null;
				if (event == LocalEventId.ON_PAUSE) {
					nextState = PAUSE;
				} else if (event == LocalEventId.ON_CHANGE_STATE) {
					// isError needs an ALERT_DIALOG entry with at least one non-empty STATE or
					// STATE_REASON; an event without one returns null from RESUME.
					if (module.isError((ParamSet) param)) {
						if (module.isForegroundApp()) {
							// フォアグラウンドなので表示する
							module.displayAlertDialog((ParamSet) param);
							nextState = LEGACY;
						} else {
							// バックグラウンドなのでステート保持のみを行う
							module.pendingAlertDialog((ParamSet) param);
							nextState = PENDING;
						}
					}
				}
				return nextState;
			}
		},

		/** レガシータイプアプリの呼び出し中状態 */
		LEGACY {
			@Override
			public StateBase<LegacyFragment, NoException> getNextState(LegacyFragment module, GenericId event,
					Object param) throws NoException {
				StateBase<LegacyFragment, NoException> nextState = null;
				// A restart only clears the held text; unlike hideAlertDialog, it makes no hide
				// call to the application.
				if (event == LocalEventId.ON_RESTART) {
					// Activityのrestart時は保持している文言を破棄する
					module.cancelAlertDialog();
					nextState = RESUME;
				} else if (event == LocalEventId.ON_CHANGE_STATE) {
					// isUpdate is tested before isClear, so a pair equal to the held one is
					// treated as an update. Example: holding ("A","B"), an incoming ("A","C")
					// matches neither check and returns null.
					if (module.isUpdate((ParamSet) param)) {
						// ステートが保持中のものと同じ場合は更新する
						module.updateAlertDialog((ParamSet) param);
						nextState = LEGACY;
					} else if (module.isClear((ParamSet) param)) {
						// ステート文言がない場合は消去する
						module.hideAlertDialog();
						// After hiding, the machine waits in PAUSE, which reacts only to
						// ON_RESUME, so no new error is handled until the fragment resumes again.
						nextState = PAUSE;
					}
				}

				return nextState;
			}
		},

		/** レガシーアプリがバックグランドに回った状態(他のアプリが表示されている場合) */
		PAUSE {
			@Override
			public StateBase<LegacyFragment, NoException> getNextState(LegacyFragment module, GenericId event,
					Object param) throws NoException {
				StateBase<LegacyFragment, NoException> nextState = null;
				if (event == LocalEventId.ON_RESUME) {
					nextState = RESUME;
				}
				return nextState;
			}
		},

		/** 表示中ステート(他のアプリが表示された場合用の保留状態) */
		PENDING {
			@Override
			public StateBase<LegacyFragment, NoException> getNextState(LegacyFragment module, GenericId event,
					Object param) throws NoException {
				StateBase<LegacyFragment, NoException> nextState = null;
				if (event == LocalEventId.ON_PAUSE) {
					// ポーズ時は保留している文言を破棄する
					module.cancelAlertDialog();
					nextState = PAUSE;
				} else if (event == LocalEventId.ON_CHANGE_STATE) {
					// An incoming pair equal to the held one is shown if the app is now in the
					// foreground, or held again if not.
					if (module.isUpdate((ParamSet) param)) {
						if (module.isForegroundApp()) {
							// フォアグラウンドなので表示する
							module.displayAlertDialog((ParamSet) param);
							nextState = LEGACY;
						} else {
							// バックグラウンドなのでステート保持する
							module.pendingAlertDialog((ParamSet) param);
							nextState = PENDING;
						}
					} else if (module.isClear((ParamSet) param)) {
						// ステート文言がない場合は消去する
						module.cancelAlertDialog();
						nextState = RESUME;
					} else {
						// Any other non-empty pair leaves the held text unchanged and shows it
						// once the app is in the foreground; in the background this returns null.
						if (module.isForegroundApp()) {
							module.commitAlertDialog();
							nextState = LEGACY;
						}
					}
				}

				return nextState;
			}

		};

		/**
		 * Default for the enum; every constant overrides it. entry and exit do nothing for all
		 * states.
		 */
		@Override
		public StateBase<LegacyFragment, NoException> getNextState(LegacyFragment module, GenericId event, Object param)
				throws NoException {
			return null;
		}

		@Override
		public void entry(LegacyFragment module, Object param) throws NoException {
		}

		@Override
		public void exit(LegacyFragment module, Object param) throws NoException {
		}
	}

	/**
	 * フェーズ文字列
	 */
	private String mState;

	/**
	 * 理由パラメータ
	 */
	private String mStateReason;

	/**
	 * アプリケーションインスタンス
	 */
	private SmartAppApplication mApplication;

	/**
	 * 内部ステートインスタンス
	 */
	private LegacyState mLegacyState;

	/**
	 * インスタンスを生成する.
	 *
	 * @param appType
	 *            アプリケーション種別文字列
	 * @return フラグメントインスタンス
	 */
	public static Fragment newInstance(String appType) {
		Fragment fragment = new LegacyFragment();
		Bundle args = new Bundle();
		args.putString(PARAM_APP_TYPE, appType);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The application is fetched once here and used by displayAlertDialog, commitAlertDialog
		// and hideAlertDialog.
		mApplication = getUIManager().getSmartAppApplication();

		// Each onCreate restarts the machine in CREATE with no held text.
		mLegacyState = LegacyState.CREATE;
		mState = null;
		mStateReason = null;
	}

	@Override
	public void onResume() {
		// super runs first, then the machine moves from CREATE or PAUSE to RESUME.
		super.onResume();

		// ステート処理を進める
		procEvent(LocalEventId.ON_RESUME, null);
	}

	@Override
	public void onPause() {
		// From RESUME or PENDING this moves to PAUSE; PENDING also drops its held text.
		super.onPause();

		// ステート処理を進める
		procEvent(LocalEventId.ON_PAUSE, null);
	}

	@Override
	protected GenericId[] getActions() {
		// Only these two UI events are subscribed; getActionReceiver looks each one up in
		// mUIEventMap, and an action not in the map gives null.
		return new GenericId[] {
				UIEventId.UIEVENT_CHANGE_STATE,
				UIEventId.UIEVENT_ACTIVITY_RESTART
		};
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		return mUIEventMap.get(action);
	}

	/**
	 * The map is filled by an instance initializer on an anonymous EnumMap subclass, so it is
	 * ready as soon as the fragment is constructed.
	 */
	private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {
		{
			put(UIEventId.UIEVENT_CHANGE_STATE, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					Logger.i(TAG, "UIEVENT_CHANGE_STATE");

					// ステート処理を進める
					procEvent(LocalEventId.ON_CHANGE_STATE, event.getParam());

				}
			});

			put(UIEventId.UIEVENT_ACTIVITY_RESTART, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					Logger.i(TAG, "UIEVENT_ACTIVITY_RESTART:" + event.getParam());

					// ステート処理を進める
					procEvent(LocalEventId.ON_RESTART, event.getParam());
				}
			});
		}
	};

	/**
	 * ダイアログ表示要求.<br>
	 * param["ALERT_DIALOG"]が存在する場合に文言を保持して表示する.<br>
	 *
	 * @param param
	 *            ダイアログ制御パラメータ
	 */
	private void displayAlertDialog(ParamSet param) {
		// Stores the pair before showing it, so a later isUpdate call can compare against what is
		// on screen.
		ParamSet dialog = param.getParamSet("ALERT_DIALOG");
		if (dialog != null) {
			mState = dialog.getString("STATE", null);
			mStateReason = dialog.getString("STATE_REASON", null);
			mApplication.displayAlertDialog(getArguments().getString(PARAM_APP_TYPE), mState, mStateReason);
		}
	}

	/**
	 * ダイアログ更新要求.<br>
	 * 何もしない.<br>
	 *
	 * @param param
	 *            ダイアログ制御パラメータ
	 */
	private void updateAlertDialog(ParamSet param) {
	}

	/**
	 * ダイアログ消去要求.
	 *
	 */
	private void hideAlertDialog() {
		mState = null;
		mStateReason = null;
		// Needs an attached activity, because the activity's component class name is passed along
		// with the app type.
		mApplication.hideAlertDialog(getArguments().getString(PARAM_APP_TYPE), getActivity().getComponentName()
				.getClassName());
	}

	/**
	 * ダイアログ保留要求.<br>
	 * 表示せずにダイアログの文言のみを保持する.<br>
	 *
	 * @param param
	 *            ダイアログ制御パラメータ
	 */
	private void pendingAlertDialog(ParamSet param) {
		// Same parsing as displayAlertDialog, but nothing is sent to the application.
		ParamSet dialog = param.getParamSet("ALERT_DIALOG");
		if (dialog != null) {
			mState = dialog.getString("STATE", null);
			mStateReason = dialog.getString("STATE_REASON", null);
		}
	}

	/**
	 * ダイアログ保留要求コミット.<br>
	 * 保留しているダイアログの文言を表示する.<br>
	 *
	 */
	private void commitAlertDialog() {
		// Shows whatever pair pendingAlertDialog stored last.
		mApplication.displayAlertDialog(getArguments().getString(PARAM_APP_TYPE), mState, mStateReason);
	}

	/**
	 * ダイアログ保留要求キャンセル.<br>
	 * 保留しているダイアログの文言を破棄する.<br>
	 *
	 */
	private void cancelAlertDialog() {
		// Only the fields are cleared; nothing on screen is touched.
		mState = null;
		mStateReason = null;
	}

	/**
	 * 指定のパラメータがエラー表示状態かどうかを判断する.
	 *
	 * @param param
	 *            ダイアログ制御パラメータ
	 * @return trueの場合のみエラー要素がある
	 */
	private boolean isError(ParamSet param) {
		boolean isError = false;
		ParamSet alertDialog = param.getParamSet("ALERT_DIALOG");
		if (alertDialog != null) {
			String state = alertDialog.getString("STATE", null);
			String stateReason = alertDialog.getString("STATE_REASON", null);
			// Example: STATE "" and STATE_REASON "x" counts as an error; both null or empty does
			// not. When ALERT_DIALOG is present, isClear returns the exact opposite; when it is
			// missing, both return false.
			if (!(TextUtils.isEmpty(state) && TextUtils.isEmpty(stateReason))) {
				isError = true;
			}
		}
		return isError;
	}

	/**
	 * 指定のパラメータがエラー消去状態かどうかを判断する.
	 *
	 * @param param
	 *            ダイアログ制御パラメータ
	 * @return trueの場合のみエラーを消去する要素のみがある
	 */
	private boolean isClear(ParamSet param) {
		boolean isError = false;
		ParamSet alertDialog = param.getParamSet("ALERT_DIALOG");
		if (alertDialog != null) {
			String state = alertDialog.getString("STATE", null);
			String stateReason = alertDialog.getString("STATE_REASON", null);
			if ((TextUtils.isEmpty(state) && TextUtils.isEmpty(stateReason))) {
				isError = true;
			}
		}
		return isError;
	}

	/**
	 * 指定のパラメータが保持中のエラー表示状態に対する更新要求かを判断する.
	 *
	 * @param param
	 *            ダイアログ制御パラメータ
	 * @return trueの場合は保持中と同じ文言
	 */
	private boolean isUpdate(ParamSet param) {
		boolean isUpdate = false;
		ParamSet alertDialog = param.getParamSet("ALERT_DIALOG");
		if (alertDialog != null) {
			String state = alertDialog.getString("STATE", null);
			String stateReason = alertDialog.getString("STATE_REASON", null);
			// TextUtils.equals treats two nulls as equal, but "" and null as different.
			if (TextUtils.equals(state, mState) && TextUtils.equals(stateReason, mStateReason)) {
				isUpdate = true;
			}
		}
		return isUpdate;
	}

	/**
	 * 指定のパラメータがフォアグラウンド遷移指定かを確認する.
	 *
	 * @param param
	 *            オーナー変更結果を含むパラメータ
	 * @return true フォアグラウンド遷移要求のパラメータ
	 */
	private boolean isChangeForegroundApp(ParamSet param) {
		// A missing OWNER_RESULT defaults to -9999, so only an explicit 0 returns true.
		final int ownerChangeResult = param.getInt("OWNER_RESULT", -9999);
		if (ownerChangeResult == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 本アプリがフォアグラウンドかどうかを判断する.
	 *
	 * @return 判定結果 true は自分がフォアグラウンド
	 */
	private boolean isForegroundApp() {
		boolean isForeground = false;
		// Without an app service the app is treated as background, so error text is held rather
		// than shown.
		SmartAppService appService = getUIManager().getAppService();
		if (appService != null) {
			SmartAppOwner owner = appService.getAppOwner();
			if (owner.getOwnerState() == SmartAppOwner.OwnerState.FOREGROUND) {
				isForeground = true;
			}
		}
		return isForeground;
	}

	/**
	 * 内部ステートマシンにイベントを送信する.
	 *
	 * @param event
	 *            イベント
	 * @param param
	 *            パラメータ
	 */
	private void procEvent(GenericId event, Object param) {
		try {
			// The cast holds because procStateEvent is only ever given LegacyState constants from
			// this enum.
			mLegacyState = (LegacyState) StateBase.StateUtils.procStateEvent(this, mLegacyState, event, param);
		} catch (NoException e) {
		}
	}
}
