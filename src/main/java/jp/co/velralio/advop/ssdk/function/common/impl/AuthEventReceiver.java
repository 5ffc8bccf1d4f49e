/*
 * Receives authentication broadcasts from the SDK service, passes each one on to registered
 * AuthEventListener objects, and sends authentication requests back to that service. onReceive
 * logs each incoming intent, maps its action to one AuthEvent, and hands the intent's extras to
 * the listeners in registration order. The login-user-info reply is passed on only when its
 * package name matches this application. The query and lock methods send an ordered broadcast and
 * wait in SDKServiceResultReceiver.getResultExtras for the result extras. The display, one-shot
 * and login-info requests are plain sends whose answers come back later through onReceive.
 */
package jp.co.velralio.advop.ssdk.function.common.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;

/**
 * 認証通知受信クラス
 *
 */
public class AuthEventReceiver extends AbstractEventReceiver {

	/**
	 * 認証状態変更通知アクション
	 */
	public static final String AUTH_STATE_CHANGED_ACTION = "jp.co.velralio.isdk.sdkservice.auth.SYS_NOTIFY_AUTH_STATE_CHANGED";
	/**
	 * 認証設定変更通知アクション
	 */
	public static final String AUTH_SETTING_CHANGED_ACTION = "jp.co.velralio.isdk.sdkservice.auth.SYS_NOTIFY_AUTH_SETTING_CHANGED";


	/**
	 * ログインユーザ情報通知アクション
	 */
	public static final String AUTH_LOGIN_USER_INFO_ACTION = "jp.co.velralio.isdk.sdkservice.auth.SYS_RES_LOGIN_USER_INFO";
	/**
	 * 認証設定変更通知(Detailed)アクション
	 */
	public static final String AUTH_SETTING_CHANGED_DETAIL_ACTION = "jp.co.velralio.isdk.sdkservice.auth.SYS_NOTIFY_AUTH_SETTING_CHANGED_DETAIL";

	private static final String TAG = "FN:CM:IM:AuthEvRcvr";

	public static final String REQUEST_AUTH_LOGIN_USER_INFO = "jp.co.velralio.isdk.sdkservice.auth.REQUEST_LOGIN_USER_INFO";
	private static final String AUTH_CANCEL_DISPLAY_LOGIN_SCREEN = "jp.co.velralio.isdk.sdkservice.auth.NOTIFY_CANCEL_DISPLAY_LOGIN_SCREEN";
	public static final String RECEIVE_AUTH_GET_STATE_ACTION = "jp.co.velralio.isdk.sdkservice.auth.GET_AUTH_STATE";
	public static final String RECEIVE_AUTH_GET_SETTING_ACTION = "jp.co.velralio.isdk.sdkservice.auth.GET_AUTH_SETTING";
	public static final String RECEIVE_AUTH_GET_SETTING_DETAIL_ACTION="jp.co.velralio.isdk.sdkservice.auth.GET_AUTH_SETTING_DETAIL";
    private static final String RECEIVE_AUTH_DISPLAY_LOGIN_SCREEN_ACTION="jp.co.velralio.isdk.sdkservice.auth.DISPLAY_LOGIN_SCREEN";
    private static final String RECEIVE_AUTH_LOCK_LOGOUT_ACTION="jp.co.velralio.isdk.sdkservice.auth.LOCK_LOGOUT";
    private static final String RECEIVE_AUTH_UNLOCK_LOGOUT_ACTION="jp.co.velralio.isdk.sdkservice.auth.UNLOCK_LOGOUT";
	private static final String REQ_ONESHOT_AUTH = "jp.co.velralio.isdk.sdkservice.auth.REQ_ONESHOT_AUTH";
	private static final String SYS_RES_ONESHOT_AUTH = "jp.co.velralio.isdk.sdkservice.auth.SYS_RES_ONESHOT_AUTH";
	private static final String REQ_CANCEL_ONESHOT_AUTH = "jp.co.velralio.isdk.sdkservice.auth.REQ_CANCEL_ONESHOT_AUTH";
    private static final String SYS_RES_CANCEL_ONESHOT_AUTH_ACTION = "jp.co.velralio.isdk.sdkservice.auth.SYS_RES_CANCEL_ONESHOT_AUTH";
    /**
     * Permission named on the plain sendBroadcast requests (display screen, one-shot and cancel
     * one-shot); the ordered requests pass a different permission string inline.
     */
    private final static String PRIVATE_SEND_CMD_PERMISSION = "jp.co.velralio.isdk.sdkservice.common.SdkService.RICOH_APP_CMD_PERMISSION";

	/**
	 * Keys passed to the logging of the state-changed and login-user-info broadcasts, and to the
	 * result receiver of getAuthState; filled once by the static block below.
	 */
	private static final List<String> LOG_HIDE_KEYS = new ArrayList<String>();


	/**
	 * Listeners in registration order; each notify method walks this list, so a listener must not
	 * add or remove listeners from inside onReceiveAuthEvent, or the for-each over the ArrayList
	 * throws ConcurrentModificationException.
	 */
	private final List<AuthEventListener> mListeners = new ArrayList<AuthEventListener>();

	static {
		LOG_HIDE_KEYS.add("USER_ID");
		LOG_HIDE_KEYS.add("USER_NAME");
	}

	/**
	 * Extra key used in both directions: outgoing requests carry this app's package name under it,
	 * and incoming login-user-info replies are filtered on it.
	 */
	public static final String AUTH_PACKAGE_NAME = "PACKAGE_NAME";

	@Override
	public void onReceive(Context context, Intent intent) {
	    Bundle extras = intent.getExtras();
		String action = intent.getAction();

        // Only these two actions are logged with LOG_HIDE_KEYS; every other action is logged with
        // the plain overload.
        if (AUTH_STATE_CHANGED_ACTION.equals(action) || AUTH_LOGIN_USER_INFO_ACTION.equals(action)) {
            Logger.notifyBroadcastLog(TAG, intent, LOG_HIDE_KEYS);
        } else {
            Logger.notifyBroadcastLog(TAG, intent);
        }

	    // An intent with no extras reaches listeners only for the cancel-display action; the other
	    // six actions in getActions are dropped without extras.
	    if (extras != null) {
    		if (AUTH_SETTING_CHANGED_ACTION.equals(action)) {
    			notifyAuthSettingResult(extras);
    		} else if (AUTH_SETTING_CHANGED_DETAIL_ACTION.equals(action)) {
    			notifyAuthSettingDetailResult(extras);
    		} else if (AUTH_STATE_CHANGED_ACTION.equals(action)) {
    			notifyAuthStateResult(extras);
    		} else if (AUTH_LOGIN_USER_INFO_ACTION.equals(action)) {
    			// A reply for package "other", or one with no PACKAGE_NAME extra (getStringExtra
    			// gives null, equals(null) is false), is dropped, so only the app that asked sees
    			// the user info.
    			String packagename = intent.getStringExtra(AUTH_PACKAGE_NAME);
                if (SmartSDKApplication.getContext().getPackageName().equals(packagename)) {
                    notifyResLoginUserInfo(extras);
                }
    		} else if (AUTH_CANCEL_DISPLAY_LOGIN_SCREEN.equals(action)) {
    			notifyAuthCancelDisplayLoginScreen(extras);
    		} else if (SYS_RES_ONESHOT_AUTH.equals(action)) {
    			notifyAuthOneshotResult(extras);
    		} else if (SYS_RES_CANCEL_ONESHOT_AUTH_ACTION.equals(action)) {
    			notifyAuthCancelOneshotResult(extras);
    		}
	    } else {
            // extras無しでもユーザ認証画面表示キャンセルは通知する
    	    if ((action != null) && (AUTH_CANCEL_DISPLAY_LOGIN_SCREEN.equals(action))) {
                // Listeners receive null extras here, so AUTH_CANCEL_DISPLAY_LOGIN_SCREEN handlers
                // must accept a null Bundle.
                notifyAuthCancelDisplayLoginScreen(extras);
    	    }
        }
	}

	// Listener操作
	/**
	 * Notifyリスナー登録.
	 *
	 * @param listener
	 *            NotifyListener
	 */
	public void addAuthEventListener(AuthEventListener listener) {
		// Duplicates are kept: a listener added twice is called twice per event.
		mListeners.add(listener);
	}

	/**
	 * Notifyリスナー削除.
	 *
	 * @param listener
	 *            NotifyListener
	 */
	public void removeAuthEventListener(AuthEventListener listener) {
		// Removing an unregistered listener does nothing; if one was added twice, one call removes
		// only the first copy and it still gets events.
		if (mListeners.contains(listener)) {
			mListeners.remove(listener);
		}
	}

	/**
	 * AuthStateResultの通知.
	 *
	 * @param extras
	 *            通知のextras
	 */
	public void notifyAuthStateResult(Bundle extras) {
		for (AuthEventListener listener : mListeners) {
			listener.onReceiveAuthEvent(
					AuthEventListener.AuthEvent.AUTH_STATE_CHANGED,
					extras);
		}
	}

	/**
	 * AuthSettingResultの通知.
	 *
	 * @param extras
	 *            通知のextras
	 */
	public void notifyAuthSettingResult(Bundle extras) {
		for (AuthEventListener listener : mListeners) {
			listener.onReceiveAuthEvent(
					AuthEventListener.AuthEvent.AUTH_SETTING_CHANGED,
					extras);
		}
	}

	/**
	 * AuthSettingDetailResultの通知.
	 *
	 * @param extras
	 *            通知のextras
	 */
	public void notifyAuthSettingDetailResult(Bundle extras) {
		for (AuthEventListener listener : mListeners) {
			listener.onReceiveAuthEvent(
					AuthEventListener.AuthEvent.AUTH_SETTING_CHANGED_DETAIL,
					extras);
		}
	}
	/**
	 *
	 * ログインユーザ情報通知結果通知.
	 *
	 * @param extras
	 *            通知のextras
	 */
	public void notifyResLoginUserInfo(Bundle extras) {
		for (AuthEventListener listener : mListeners) {
			listener.onReceiveAuthEvent(
					AuthEventListener.AuthEvent.AUTH_RES_LOGIN_USER_INFO,
					extras);
		}
	}


	/**
	 * Reached from SYS_RES_ONESHOT_AUTH, the reply to reqOneshotAuth.
	 */
	private void notifyAuthOneshotResult(Bundle extras) {
		for (AuthEventListener listener : mListeners) {
			listener.onReceiveAuthEvent(AuthEventListener.AuthEvent.AUTU_ONESHOT_AUTH, extras);
		}
	}

	/**
	 * Reached from SYS_RES_CANCEL_ONESHOT_AUTH_ACTION, the reply to reqCancelOneshotAuth.
	 */
	private void notifyAuthCancelOneshotResult(Bundle extras) {
		for (AuthEventListener listener : mListeners) {
			listener.onReceiveAuthEvent(AuthEventListener.AuthEvent.AUTH_CANCEL_ONESHOT_AUTH, extras);
		}
	}

	/**
	 * ユーザ認証画面表示キャンセル.
	 *
	 * @param extras
	 *            通知のextras
	 */
	public void notifyAuthCancelDisplayLoginScreen(Bundle extras) {
		for (AuthEventListener listener : mListeners) {
			listener.onReceiveAuthEvent(AuthEventListener.AuthEvent.AUTH_CANCEL_DISPLAY_LOGIN_SCREEN, extras);
		}
	}

	/**
	 * 通知受信時に動作するアクション文字列リストを返す.
	 *
	 * @return アクション文字列リスト
	 */
	@Override
	String[] getActions() {
		// Each action listed here has a matching branch in onReceive; the request actions this
		// class sends are not in the list.
		return new String[] { AUTH_SETTING_CHANGED_ACTION,
				AUTH_STATE_CHANGED_ACTION, AUTH_LOGIN_USER_INFO_ACTION,
				AUTH_SETTING_CHANGED_DETAIL_ACTION,
				AUTH_CANCEL_DISPLAY_LOGIN_SCREEN, SYS_RES_ONESHOT_AUTH, SYS_RES_CANCEL_ONESHOT_AUTH_ACTION };
	}

	@Override
	public AsyncConnectState startReceiveAppStateEvent() {
		// This receiver keeps no connect state, so this and the following overrides return null.
		return null;
	}

	@Override
	public AsyncConnectState endReceiveAppStateEvent() {
		return null;
	}

	@Override
	public String startReceiveJobEvent() {
		return null;
	}

	@Override
	public String endReceiveJobEvent() {
		return null;
	}

	@Override
	public AsyncConnectState startReceiveFaxInfoEvent() {
		return null;
	}

	@Override
	public AsyncConnectState endReceiveFaxInfoEvent() {
		return null;
	}

    /* (non-Javadoc)
     * @see jp.co.velralio.advop.ssdk.function.common.impl.AbstractEventReceiver#getAsyncConnectState()
     */
    @Override
    public AsyncConnectState getAsyncConnectState() {
        return null;
    }

    /**
     * ログアウトロック設定をセットする。
     * @param lockKey ロック要求元のパッケージ名
     * @param lockAction 要求をbroadcastするときのAction文字列
     * @return 要求処理の成功・失敗。成功の場合true
     */
    public boolean setReceiveAuthLockLogout(String lockKey, String lockAction) {
        boolean result = false;
        // Returns false without sending when either argument is null or no application context
        // exists.
        if ((lockKey == null) || (lockAction == null)
                || (SmartSDKApplication.getContext() == null)) {
            return result;
        }
        Intent intent = new Intent(lockAction);
        SDKServiceResultReceiver receiver = new SDKServiceResultReceiver();
        intent.putExtra(AUTH_PACKAGE_NAME, lockKey);
        // The result callback runs on the looper from getResultReceiverLooper, so it can be
        // delivered while the calling thread waits in getResultExtras below.
        Handler mHandler = new Handler(getResultReceiverLooper());

        Logger.reqBroadcastLog(TAG, intent);
        // Starts the ordered chain with result code RESULT_OK and no initial data or extras;
        // receivers further down may replace the result extras.
        SmartSDKApplication.getContext().sendOrderedBroadcast(intent, "jp.co.velralio.isdk.sdkservice.common.SdkService.APP_CMD_PERMISSION", receiver, mHandler, Activity.RESULT_OK, null, null);
        try {
            // Waits for the final result extras; a null Bundle or a missing "RESULT" key both
            // leave result false.
            Bundle resultExtras = receiver.getResultExtras();
            if (resultExtras != null) {
                result = resultExtras.getBoolean("RESULT", false);
            }
        } catch (InterruptedException e) {
            // On interruption the stack trace is printed and false is returned.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * ユーザ認証状態取得.
     *
     * @return 認証状態（認証状態変更通知参照）
     */
    public Bundle getAuthState() {
        Logger.i(TAG, "getAuthState start");
        Bundle result = null;
        if (SmartSDKApplication.getContext() != null) {

            Intent intent = new Intent(RECEIVE_AUTH_GET_STATE_ACTION);

            // Unlike the other getters, this result receiver is given LOG_HIDE_KEYS, as the state
            // Bundle is logged with them hidden.
            SDKServiceResultReceiver receiver = new SDKServiceResultReceiver(LOG_HIDE_KEYS);
            Handler mHandler = new Handler(getResultReceiverLooper());
    
            Logger.reqBroadcastLog(TAG, intent);
            SmartSDKApplication.getContext().sendOrderedBroadcast(intent, "jp.co.velralio.isdk.sdkservice.common.SdkService.APP_CMD_PERMISSION", receiver, mHandler, Activity.RESULT_OK, null, null);
            try {
                Bundle temp = receiver.getResultExtras();
                // Returns null when there is no context, no result extras, or the wait was
                // interrupted; otherwise the Bundle from the final receiver.
                if (temp != null) {
                    result = temp;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * ユーザ認証設定取得.
     *
     * @return 認証設定（認証設定変更通知参照）
     */
    public Bundle getAuthSetting() {
        Logger.i(TAG, "getAuthSetting start");
        Bundle result = null;
        if (SmartSDKApplication.getContext() != null) {

            Intent intent = new Intent(RECEIVE_AUTH_GET_SETTING_ACTION);

            SDKServiceResultReceiver receiver = new SDKServiceResultReceiver();
            Handler mHandler = new Handler(getResultReceiverLooper());
    
            Logger.reqBroadcastLog(TAG, intent);
            // Same ordered request-and-wait pattern as getAuthState, without hidden log keys.
            SmartSDKApplication.getContext().sendOrderedBroadcast(intent, "jp.co.velralio.isdk.sdkservice.common.SdkService.APP_CMD_PERMISSION", receiver, mHandler, Activity.RESULT_OK, null, null);
            try {
                Bundle temp = receiver.getResultExtras();
                if (temp != null) {
                    result = temp;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * ユーザ認証設定 詳細情報取得.
     *
     * @return 認証設定詳細（認証設定変更通知(Detailed)参照）
     */
    public Bundle getAuthSettingDetail() {
        Logger.i(TAG, "getAuthSettingDetail start");
        Bundle result = null;
        if (SmartSDKApplication.getContext() != null) {

            Intent intent = new Intent(RECEIVE_AUTH_GET_SETTING_DETAIL_ACTION);

            SDKServiceResultReceiver receiver = new SDKServiceResultReceiver();
            Handler mHandler = new Handler(getResultReceiverLooper());
    
            Logger.reqBroadcastLog(TAG, intent);
            // Returns null under the same conditions as getAuthSetting.
            SmartSDKApplication.getContext().sendOrderedBroadcast(intent, "jp.co.velralio.isdk.sdkservice.common.SdkService.APP_CMD_PERMISSION", receiver, mHandler, Activity.RESULT_OK, null, null);
            try {
                Bundle temp = receiver.getResultExtras();
                if (temp != null) {
                    result = temp;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * ユーザ認証画面表示.
     *
     * @return 処理結果
     */
    public boolean displayLoginScreen() {
        boolean result = false;
        if (SmartSDKApplication.getContext() == null) {
            return result;

        }
        Intent intent = new Intent(RECEIVE_AUTH_DISPLAY_LOGIN_SCREEN_ACTION);
        Logger.reqBroadcastLog(TAG, intent);

        // A plain broadcast, so nothing waits for an answer; a cancellation comes back later as
        // AUTH_CANCEL_DISPLAY_LOGIN_SCREEN through onReceive.
        SmartSDKApplication.getContext().sendBroadcast(intent, PRIVATE_SEND_CMD_PERMISSION);
        // true only means the broadcast was sent, not that the screen was shown.
        result = true;
        return result;
    }

    /**
     * ログアウトロック.
     * @param isLock ロックする場合true
     * @return 成功不成功
     */
    public static boolean lockLogout(boolean isLock) {
        boolean result = false;
        if (SmartSDKApplication.getContext() == null) {
            return result;
        }
        // true sends the lock action, false the unlock action; both carry this app's package name
        // and return the service's "RESULT" flag.
        Intent intent = new Intent(isLock?RECEIVE_AUTH_LOCK_LOGOUT_ACTION:RECEIVE_AUTH_UNLOCK_LOGOUT_ACTION);
        SDKServiceResultReceiver receiver = new SDKServiceResultReceiver();
        // Same as calling setReceiveAuthLockLogout with this app's package name and the chosen
        // action, but static, so no receiver instance is needed.
        intent.putExtra(AUTH_PACKAGE_NAME, SmartSDKApplication.getContext().getPackageName());

        // Static context, so the looper is taken from AbstractEventReceiver directly.
        Handler mHandler = new Handler(AbstractEventReceiver.getResultReceiverLooper());

        Logger.reqBroadcastLog(TAG, intent);
        SmartSDKApplication.getContext().sendOrderedBroadcast(intent, "jp.co.velralio.isdk.sdkservice.common.SdkService.APP_CMD_PERMISSION", receiver, mHandler, Activity.RESULT_OK, null, null);
        try {
        	Bundle resultExtras = receiver.getResultExtras();
        	if (resultExtras != null) {
        		result = resultExtras.getBoolean("RESULT", false);
            }
        } catch (InterruptedException e) {
			e.printStackTrace();
        }
        return result;
    }

    /**
     * ログインユーザ情報を本体に要求する
     */
    public void requestLoginUserInfo() {
        // The answer arrives as AUTH_LOGIN_USER_INFO_ACTION; onReceive passes it on only if its
        // PACKAGE_NAME equals this app's.
        Intent intent = new Intent(REQUEST_AUTH_LOGIN_USER_INFO);

        // 応答受信時に呼び出し元を仕分けるためのパッケージ名
        intent.putExtra(AUTH_PACKAGE_NAME, SmartSDKApplication.getContext().getPackageName());

        Logger.reqBroadcastLog(TAG, intent);

        // Sent without a permission argument, unlike the other requests here.
        SmartSDKApplication.getContext().sendBroadcast(intent);
    }

    /**
     * 汎用ユーザ認証（ワンショット認証）を要求する
     * @return 成否 成功時にtrue
     */
    public boolean reqOneshotAuth() {
        boolean result = false;
        if (SmartSDKApplication.getContext() == null) {
            Logger.e(TAG, "Context is null");
            return result;
        }
        Logger.i(TAG, "Request oneShot auth");

        // The outcome comes back as SYS_RES_ONESHOT_AUTH and reaches listeners as
        // AUTU_ONESHOT_AUTH.
        Intent intent = new Intent(REQ_ONESHOT_AUTH);
        intent.putExtra(AUTH_PACKAGE_NAME, SmartSDKApplication.getContext().getPackageName());

        Logger.reqBroadcastLog(TAG, intent);
        SmartSDKApplication.getContext().sendBroadcast(intent, PRIVATE_SEND_CMD_PERMISSION);
        // true means the request was sent; the authentication result arrives only through the
        // listener event.
        result = true;
        return result;
    }

    /**
     * 汎用ユーザ認証のキャンセル要求を送る。
     * @return 成否 成功時にtrue
     */
    public boolean reqCancelOneshotAuth() {
        boolean result = false;
        if (SmartSDKApplication.getContext() == null) {
            Logger.e(TAG, "Context is null");
            return result;
        }
        Logger.i(TAG, "Request cancel oneShot auth");

        // Carries no PACKAGE_NAME extra; the reply arrives as SYS_RES_CANCEL_ONESHOT_AUTH_ACTION
        // and reaches listeners as AUTH_CANCEL_ONESHOT_AUTH.
        Intent intent = new Intent(REQ_CANCEL_ONESHOT_AUTH);

        Logger.reqBroadcastLog(TAG, intent);
        SmartSDKApplication.getContext().sendBroadcast(intent, PRIVATE_SEND_CMD_PERMISSION);
        result = true;
        return result;
    }

}
