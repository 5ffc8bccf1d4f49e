/*
 * Keeps the device back button in step with the app's UI state while this fragment is resumed. On
 * resume it reads the UI manager's back-key state, caches it in mShowBackKey and registers it with
 * the application, and on pause it removes that registration. Each listed dialog, popup,
 * processing, menu, spread-card and screen event goes to one shared receiver. That receiver posts
 * a deferred recheck, which pushes a new state only when it differs from the cache.
 */
package jp.co.velralio.advop.smartcopy.ui;

import android.app.Fragment;
import android.os.Handler;

import java.util.EnumMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;

/**
 * UI状態に応じてバックキーの表示制御を行うフラグメント。
 */
public class BackKeyFragment extends SmartCopyFragment {

	private static final String TAG = "UI:BackFrg";
	/**
	 * Last state sent to the application. updateBackKey compares against it so the application is
	 * told only when the state changes.
	 */
	private boolean mShowBackKey = false;

	public static Fragment newInstance() {
		return new BackKeyFragment();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with stopBackKeyControl in onPause, so each resume adds one registration and each
		// pause removes it.
		startBackKeyControl();
	}

	@Override
	public void onPause() {
		super.onPause();
		stopBackKeyControl();
	}

	/**
	 * Anonymous EnumMap subclass filled by an instance initializer, where every key maps to the
	 * same receiver instance. Its keys must stay equal to the UIEventId entries returned by
	 * getActions.
	 */
	private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {
		{
			UIEventReceiver updateBackKeyReceiver = new UIEventReceiver() {
				
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					Logger.i(TAG, "action:"+event.getAction());
					requestUpdateBackKey();
				}
			};
			put(UIEventId.UIEVENT_SHOW_DIALOG, updateBackKeyReceiver);
			put(UIEventId.UIEVENT_SHOW_BLUEDIALOG_2ND, updateBackKeyReceiver);
			put(UIEventId.UIEVENT_CLOSE_DIALOG, updateBackKeyReceiver);
			put(UIEventId.UIEVENT_SHOW_BASE_SETTING, updateBackKeyReceiver);
			put(UIEventId.UIEVENT_CLOSE_SCREEN, updateBackKeyReceiver);
			put(UIEventId.UIEVENT_SHOW_POPUPWINDOW, updateBackKeyReceiver);
			put(UIEventId.UIEVENT_CLOSE_POPUPWINDOW, updateBackKeyReceiver);
			put(UIEventId.UIEVENT_SHOW_PROCESSING, updateBackKeyReceiver);
			put(UIEventId.UIEVENT_CLOSED_PROCESSING, updateBackKeyReceiver);
			put(UIEventId.UIEVENT_SHOW_PROGRAM_DIALOG, updateBackKeyReceiver);
			put(UIEventId.UIEVENT_CLOSE_PROGRAM_DIALOG, updateBackKeyReceiver);
			put(UIEventId.UIEVENT_NOTIFY_OPEN_SPREADCARD, updateBackKeyReceiver);
			put(UIEventId.UIEVENT_NOTIFY_CLOSE_SPREADCARD, updateBackKeyReceiver);
			put(UIEventId.UIEVENT_NOTIFY_OPEN_MENU, updateBackKeyReceiver);
			put(UIEventId.UIEVENT_NOTIFY_CLOSE_MENU, updateBackKeyReceiver);
			put(UIEventId.UIEVENT_RESET_BASE_SETTING, updateBackKeyReceiver);
		}
	};

	/**
	 * Kept apart from mUIEventMap because an EnumMap holds keys of a single enum type.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
		{
			UIEventReceiver updateBackKeyReceiver = new UIEventReceiver() {
				
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					Logger.i(TAG, "action:"+event.getAction());
					requestUpdateBackKey();
				}
			};
			put(CopyUIEventId.UIEVENT_APPSTART, updateBackKeyReceiver);
			put(CopyUIEventId.UIEVENT_SHOW_HISTORYWINDOW, updateBackKeyReceiver);
		}
	};

	@Override
	protected GenericId[] getActions() {
		// Lists the 16 UIEventId and 2 CopyUIEventId keys of the two maps, so each id here
		// resolves to a receiver.
		return new GenericId[] { UIEventId.UIEVENT_SHOW_DIALOG,
				UIEventId.UIEVENT_SHOW_BLUEDIALOG_2ND,
				UIEventId.UIEVENT_CLOSE_DIALOG,
				UIEventId.UIEVENT_SHOW_BASE_SETTING,
				UIEventId.UIEVENT_CLOSE_SCREEN,
				UIEventId.UIEVENT_SHOW_POPUPWINDOW,
				UIEventId.UIEVENT_CLOSE_POPUPWINDOW,
				UIEventId.UIEVENT_SHOW_PROCESSING,
				UIEventId.UIEVENT_CLOSED_PROCESSING,
				UIEventId.UIEVENT_SHOW_PROGRAM_DIALOG,
				UIEventId.UIEVENT_CLOSE_PROGRAM_DIALOG,
				UIEventId.UIEVENT_NOTIFY_OPEN_SPREADCARD,
				UIEventId.UIEVENT_NOTIFY_CLOSE_SPREADCARD,
				UIEventId.UIEVENT_NOTIFY_OPEN_MENU,
				UIEventId.UIEVENT_NOTIFY_CLOSE_MENU,
				UIEventId.UIEVENT_RESET_BASE_SETTING,
				CopyUIEventId.UIEVENT_APPSTART, 
				CopyUIEventId.UIEVENT_SHOW_HISTORYWINDOW, };
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// EnumMap.get returns null for a key of the other enum type, so a CopyUIEventId falls
		// through to the second map. An id in neither map yields null.
		UIEventReceiver receiver = mUIEventMap.get(action);
		if (receiver == null) {
			receiver = mCopyUIEventMap.get(action);
		}
		return receiver;
	}

	/**
	 * バックキー制御を開始する
	 */
	private void startBackKeyControl() {
		Logger.i(TAG, "Start back key control");
		boolean isShow = false;
		UIManager uiManager = getUIManager();
		// When the back key is disabled, isShowBackKey is not consulted and false is registered.
		// Example: enabled with show true sets mShowBackKey to true and calls
		// addEnableBackButton(true).
		boolean isEnable = uiManager.isEnableBackKey(); 
		if (isEnable) {
			isShow = uiManager.isShowBackKey();
 		}
		mShowBackKey = isShow;
		SmartSDKApplication app = getApplication();
		app.addEnableBackButton(isShow);
	}

	/**
	 * バックキー制御を停止する
	 */
	private void stopBackKeyControl() {
		Logger.i(TAG, "Stop back key control");
		SmartSDKApplication app = getApplication();
		app.removeEnableBackButton();
	}

	/**
	 * バックキーの更新を要求する
	 */
	private void requestUpdateBackKey(){
		(new Handler()).post(new Runnable() {
			
			@Override
			public void run() {
				// The no-argument Handler binds to the calling thread's Looper. This runs later
				// from that queue rather than inside the receiver call.
				updateBackKey();
			}
		});
	}
	
	/**
	 * UI状態よりバックキーの制御を行う
	 */
	private void updateBackKey() {
		Logger.d(TAG, "Update back key");
		// A recheck posted before onPause may run after it. This check stops it from changing the
		// button once stopBackKeyControl has removed the registration.
		boolean isResume = isResumed();
		if(isResume){
			UIManager uiManager = getUIManager();
			boolean isEnabled = uiManager.isEnableBackKey();
			if(isEnabled){
				boolean isShow = uiManager.isShowBackKey();
				// Example: a cache of true and a new report of false calls showBackKey(false). If
				// the back key is disabled, nothing changes and the cache keeps its old value.
				if (mShowBackKey != isShow) {
					showBackKey(isShow);
				}
			}
		}
	}

	/**
	 * バックキー表示、非表示
	 * 
	 * @param isShow バックキーを表示する場合true
	 */
	private void showBackKey(boolean isShow) {
		Logger.i(TAG, "Show back key:"+isShow);
		mShowBackKey = isShow;
		SmartSDKApplication app = getApplication();
		app.changeEnableBackButton(isShow);
	}

}
