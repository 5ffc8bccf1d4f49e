package jp.co.velralio.advop.smartcopy.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.RelativeLayout;
import java.util.BitSet;
import java.util.List;
import java.util.Map;
import jp.co.velralio.advop.smartapp.application.PersonalizeManager;
import jp.co.velralio.advop.smartapp.application.PersonalizeStatusListener;
import jp.co.velralio.advop.smartapp.application.SmartAppCommand;
import jp.co.velralio.advop.smartapp.application.SmartAppEventListener;
import jp.co.velralio.advop.smartapp.application.SmartAppStartup;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.SmartAppActivity;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;
import jp.co.velralio.advop.ssdk.function.common.impl.AuthEventListener;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;

/**
 * Activity for the copy UI. It binds to SmartCopyService, registers event listeners once bound,
 * and sends each incoming app event to the listener mapped to its id.
 */
public class MainActivity extends SmartAppActivity implements CopyUIManager {
    private static final String TAG = "UI:MainAct";
    private static final String TAG_FLOAT_FRAGMENT = "FloatFragment";
    private static final String TAG_BASE_FRAGMENT = "BaseFragment";
    private static final String TAG_OPERATION_FRAGMENT = "OperationFragment";
    private static final String TAG_TOP_FRAGMENT = "TopFragment";
    private static final String TAG_MESSAGE_FRAGMENT = "MessageFragment";
    private static final String TAG_MENU_FRAGMENT = "MenuFragment";
    private static final String TAG_COPY_SETTING_MONITOR_FRAGMENT = "CopySettingMonitorFragment";
    private static final String TAG_COPY_MESSAGE_HANDLER_FRAGMENT =
            "CopyMessageHandlerFragment";
    private static final String TAG_HISTORYTAB_FRAGMENT = "HistoryTabFragment";
    private static final String TAG_POPUP_FRAGMENT = "PopupFragment";
    private static final String TAG_AUTH_FRAGMENT = "AuthFragment";
    private static final String TAG_FRAGMENT_GRAYOUT = "GrayoutFragment";
    private static final String TAG_FRAGMENT_AUTH_GRAYOUT = "authGrayoutFragment";
    private static final String TAG_FRAGMENT_COPY_GRAYOUT = "CopyGrayoutFragment";
    private static final String TAG_FRAGMENT_BACKKEY = "BackKeyFragment";
    private static final String TAG_FRAGMENT_HELPINFO = "HelpInfoFragment";
    private static final String TAG_RESET_FRAGMENT = "ResetFragment";
    private static final String TAG_PROCESSING_FRAGMENT = "CopyProcessingFragment";
    private static final String TAG_LEGACY_FRAGMENT = "LegacyFragment";
    private static final String TAG_HISTORYWINDOW_FRAGMENT = "HistoryWindowFragment";


    private static final long PAPER_EMPTY_DELAY = 300;

    private boolean mCreate;
    private SmartAppCommand mAppStart;
    private AuthEventListener mAuthEventListener;
    private PersonalizeStatusListener mPersonalizeStatusListener;
    private JobEventReceiver mReceiver;
    /**
     * Work that needs both the activity started and the service connected. It is run and cleared
     * in onPostExecute once the connection is set up.
     */
    private Runnable mStartAndConnected = null;
    private Bundle mSavedInstanceState = null;
    private boolean mIsShortcutMode = false;
    private Bundle mBootParams = null;
    private SmartCopyService mSmartApp;
    private CopyServiceAttributeSet mCopyAttributes = null;
    private CopyJobAttributeSet mCopyJobAttributes = null;
    private boolean mInitialize = false;
    private boolean mIsDefactoJobEndCanceled = false;
    private SmartAppStartup.StartupState mStartupState;
    private boolean mIsResume = false;
    private boolean mIsAppStartEnd = false;
    private boolean mAppErrorOccurred;
    private boolean mJobErrorOccurred;
    private boolean mIsPriorityApp = false;
    private boolean mIsManualPaperEmptyInSleep = false;
    private PaperTray mSelectedPaperTrayInSleep = null;

    // Flag for launch counter
    private boolean mPendingLaunchCount = false;
    private boolean mIgnoreLaunchCount = false;


    private PersonalizeManager mPersonalizeManager = PersonalizeManager.getInstance();

    // Flag of stopping timer
    private boolean mIsTimerStop = false;
    // Flag of layout update
    private boolean mIsUpdateLayout = false;

    private final BitSet mMenuLockReasons = new BitSet();
    private RelativeLayout mRightArea;
    private boolean mIsHistoryCallPending = false;
    private boolean mIsOpenSpreadCard = false;
    private boolean mIsOpenMenu = false;

    private Object mLegacySettingChangeKey = null;
    private boolean mResetSending = false;
    private static final Map<Object, List<Class<? extends CopyRequestAttribute>>> LEGACY_SETTING_CHANGE_TABLE;

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Logger.i(TAG, "onServiceConnected");

            // Only a local binder from SmartCopyService is used. For any other binder mSmartApp
            // stays unset, no listeners are added and UIEVENT_CONNECT_SERVICE is never sent.
            if (service instanceof SmartCopyService.LocalBinder) {
                SmartCopyService.LocalBinder binder = (SmartCopyService.LocalBinder) service;
                mSmartApp = binder.getService();

                // addEventListener runs on a background thread. onPostExecute then runs on the UI
                // thread, so the auth listener, the pending start task and the connect event all
                // come after addEventListener has returned.
                AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        Logger.i(TAG, "doInBackground");
                        addEventListener();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void r) {
                        Logger.i(TAG, "onPostExecute");
                        mSmartApp.getAuthEventReceiver().addAuthEventListener(mAuthEventListener);
                        // The deferred start task runs at most once. Clearing it keeps a later
                        // reconnect from running it again.
                        if (mStartAndConnected != null) {
                            mStartAndConnected.run();
                            mStartAndConnected = null;
                        }
                        // This is sent last, so handlers of the connect event see the auth
                        // listener registered and any deferred start already done.
                        sendUIEvent(new UIEvent(MainActivity.this, UIEventId.UIEVENT_CONNECT_SERVICE, null));
                    }
                };
                task.execute();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            Logger.i(TAG, "onServiceDisconnected");
            // After a disconnect mSmartApp is null until the next onServiceConnected, so code
            // using it must handle null.
            mSmartApp = null;
        }
    };

    private SmartAppEventListener mAppEventListener = new SmartAppEventListener() {
        @Override
        public void onReceiveEvent(GenericId id, ParamSet params) {
            Logger.i(TAG, "onReceiveEvent: " + id);
            // mSmartAppEventMap is checked before mSmartCopyEventMap. An id present in both goes
            // only to the first map's listener. An id found in neither is logged and otherwise
            // ignored.
            SmartAppEventListener listener = mSmartAppEventMap.get(id);
            if (listener != null) {
                listener.onReceiveEvent(id, params);
                return;
            }

            listener = mSmartCopyEventMap.get(id);
            if (listener != null) {
                listener.onReceiveEvent(id, params);
                return;
            }
        }
    };

}
