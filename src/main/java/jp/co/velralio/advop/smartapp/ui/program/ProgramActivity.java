/*
 * Hosts the program screen: onCreate fills the base layout with a ProgramFragment and asks,
 * through an ordered broadcast, whether the back key is enabled. The answer sets
 * mEnabledBackPressed, which decides whether a back press leaves the activity or buzzes. The same
 * answer is reported to SmartSDKApplication as the back-button display state from onResume until
 * onPause. Touch locking is a flag that expires after TOUCH_LOCK_TIMEOUT, and most other UIManager
 * members do nothing or return fixed values.
 */
package jp.co.velralio.advop.smartapp.ui.program;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import jp.co.velralio.advop.smartapp.R;
import jp.co.velralio.advop.smartapp.application.SmartAppApplication;
import jp.co.velralio.advop.smartapp.application.SmartAppService;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventFilter;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartapp.ui.common.ProgramFragment;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;

public class ProgramActivity extends Activity implements UIManager {
    private static final String TAG = "PrgAct";
    
    /**
     * Milliseconds after which isTouchable releases a touch lock on its own.
     */
    private static final long TOUCH_LOCK_TIMEOUT = 2000;
    
    private static final String GET_ENABLE_BACKKEY = "jp.co.velralio.advop.settings2.ENABLE_BACKKEY";
    
    private static final String PARAM_ENABLE = "ENABLE";
    
    /**
     * Stays false until the broadcast result arrives with extras, so until then the back key
     * buzzes and is reported as hidden.
     */
    private boolean mEnabledBackPressed = false;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.i(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smartapp_program_base);
        // 画面遷移のアニメーションを無効に設定する
        overridePendingTransition(0, 0);
        
        // The result arrives later on the main thread, possibly after onResume, so updateBackKey
        // is what pushes a changed state to the application.
        requestGetEnableBackKey();
        
        createFragments();
    }

    @Override
    protected void onResume() {
        Logger.i(TAG, "onResume");
        super.onResume();
        // Registers the back-button state on every resume, and onPause removes it, so each add is
        // paired with a remove.
        startBackKeyControl();
    }

    @Override
    protected void onPause() {
        Logger.i(TAG, "onPause");
        super.onPause();
        stopBackKeyControl();
    }


    @Override
    protected void onDestroy() {
        Logger.i(TAG, "onDestroy()");
        super.onDestroy();
    }

    
    /**
     * Sends the settings action as an ordered broadcast, with this receiver as the final result
     * receiver, result code 0 and no initial data or extras.
     */
    private void requestGetEnableBackKey() {
        Intent intent = new Intent(GET_ENABLE_BACKKEY);
        BroadcastReceiver res = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.resBroadcastLog(TAG, intent, this);
                // getResultExtras(false) returns null when no receiver in the chain set result
                // extras, so the flag stays false; a missing ENABLE key also reads as false.
                Bundle extras = getResultExtras(false);
                if (extras != null) {
                    mEnabledBackPressed = extras.getBoolean(PARAM_ENABLE, false);
                    updateBackKey();
                }
            }
        };
        Logger.reqBroadcastLog(TAG, intent);
        sendOrderedBroadcast(intent, null, res, null, 0, null, null);
    }
    
    private void createFragments() {
        FragmentManager fm = getFragmentManager();
        // replace removes any fragment already in the container, such as one restored after
        // re-creation, before adding the new instance.
        fm.beginTransaction().replace(R.id.smartapp_program_base, 
                ProgramFragment.newInstance("call", "homeIcon")).commit();
    }
 
    @Override
    public void onBackPressed() {
        // When the back key is disabled, the buzzer sounds once and the activity stays; when it is
        // enabled, the platform default runs.
        if( !mEnabledBackPressed ){
            Buzzer.play(1);
        } else {
            super.onBackPressed();
        }
    }
    
    /* 以下、UI系のメソッドは何もしない */
    
    @Override
    public void registerUIEventReceiver(UIEventReceiver receiver, UIEventFilter filter) {
    }

    @Override
    public void unregisterUIEventReceiver(UIEventReceiver receiver) {
    }

    @Override
    public void sendUIEvent(UIEvent event) {
    }

    @Override
    public SmartAppApplication getSmartAppApplication() {
        return null;
    }

    @Override
    public SmartAppService getAppService() {
        return null;
    }

    @Override
    public void showToast(String message, int duration) {
    }

    @Override
    public void showToast(int resourceId, int duration) {
    }

    @Override
    public boolean isOpenSkb() {
        return false;
    }

    @Override
    public void closeSkb() {
    }

    @Override
    public void openSkb(EditText eText, View targetView, Integer imeOptions) {
    }

    @Override
    public void openSkb(EditText eText, View targetView) {
    }

    @Override
    public void notifyEditorActionDone() {
    }

    @Override
    public void notifyEditorActionDone(MotionEvent event) {
    }

    /**
     * Works like the program dialog's lock, but with a 2000 ms timeout: locking stamps the current
     * uptime and unlocking clears it to 0.
     */
    @Override
    public void setTouchable(boolean isEnable) {
        mIsTouchable = isEnable;
        if (!isEnable) {
            // タッチをロックする場合は、現在時刻を取得しておく。
            mTouchLockTime = SystemClock.uptimeMillis();
        } else {
            // アンロックする場合は 0 にしておく。
            mTouchLockTime = 0;
        }
    }
    
    /** タッチパネルのタッチ可能状態を保持するフラグ */
    private boolean mIsTouchable = true;
    /** 画面をロックした時間（ロック中でないなら 0）。タイムアウト判定に使う */
    private long mTouchLockTime = 0;
    /**
     * For example, after a lock at uptime 5000 ms, checks return false through 7000, and the first
     * check after that unlocks and returns true.
     */
    @Override
    public boolean isTouchable() {
        if (!mIsTouchable) {
            // タッチ禁止状態なら、限界時間を過ぎていないかチェック。
            long now = SystemClock.uptimeMillis();
            if (now > mTouchLockTime + TOUCH_LOCK_TIMEOUT) {
                Logger.i(TAG, "Fail safe: unlock touch");
                mIsTouchable = true;
            }
        }
        return mIsTouchable;
    }

    @Override
    public void setMultiTouchable(boolean isEnable) {
    }

    @Override
    public void showProcessbarLarge() {
    }

    @Override
    public void closeProcessbarLarge() {
    }

    @Override
    public void showOptionMenu() {
    }

    @Override
    public void hideOptionMenu() {
    }

    @Override
    public void lockOptionMenu(MenuLockReason reason) {
    }

    @Override
    public void unlockOptionMenu(MenuLockReason reason) {
    }

    @Override
    public boolean isResume() {
        return false;
    }

    @Override
    public boolean isReseting() {
        return false;
    }

    // ---------------------------------------------------------------------
    // 戻るボタン制御
    // ---------------------------------------------------------------------
    /** 戻るボタンを表示しているかどうか:true-表示する　false-表示しない */
    private boolean mShowBackKey = false;
    
    /**
     * 戻るボタン制御を開始する。現在の表示状態を保持し、アプリケーションに戻るボタンの有効状態を登録する。
     * 
     * 引数：なし 返り値：なし
     */
    @SuppressWarnings("deprecation")
	private void startBackKeyControl() {
        Logger.i(TAG, "Start back key control");
        // Takes the current state as the baseline for updateBackKey, so a later broadcast result
        // calls changeEnableBackButton only if it differs.
        boolean isShow = isShowBackKey();
        mShowBackKey = isShow;
        SmartSDKApplication app = (SmartSDKApplication) getApplication();
        app.addEnableBackButton(isShow);
    }

    /**
     * 戻るボタン制御を停止する。アプリケーションから戻るボタンの有効状態の登録を解除する。
     * 
     * 引数：なし 返り値：なし
     */
    @SuppressWarnings("deprecation")
	private void stopBackKeyControl() {
        Logger.i(TAG, "Stop back key control");
        SmartSDKApplication app = (SmartSDKApplication) getApplication();
        app.removeEnableBackButton();
    }

    /**
     * 戻るボタンの表示・非表示を切り替える。
     * 
     * 引数：isShow - true:表示する／false:表示しない 返り値：なし
     */
    @SuppressWarnings("deprecation")
	private void showBackKey(boolean isShow) {
        Logger.i(TAG, "Show back key:" + isShow);
        // 戻るボタンの表示・非表示の状態をアプリ上保持しておく
        mShowBackKey = isShow;
        // UI部の戻るボタン表示制御
        SmartSDKApplication app = (SmartSDKApplication) getApplication();
        app.changeEnableBackButton(isShow);
    }

    /**
     * 現在の状態に合わせて戻るボタンの状態を更新する。
     * 
     * 引数：なし 返り値：なし
     */
    private void updateBackKey() {
        // For example, when the activity resumed before the result, mShowBackKey is false; an
        // ENABLE true result makes isShow true and runs showBackKey(true), while a false result
        // changes nothing.
        boolean isShow = isShowBackKey();
        
        Logger.i(TAG, "Update back key");
        
        // 状態が変わらなかったら、処理しない
        if (mShowBackKey != isShow) {
            showBackKey(isShow);
        }
    }

    /**
     * 戻るボタンを有効にするかどうか判定する。
     * 設定から取得した戻るボタンの有効状態を返す。
     * 
     * 引数：なし 返り値：boolean 使用可能ならtrue／使用不可能ならfalse
     */
    @Override
    public boolean isEnableBackKey() {
        return mEnabledBackPressed;
    }
    
    /**
     * 戻るボタンを表示するかどうか判定する。
     * 戻るボタンが有効なら表示する。
     * 
     * 引数：なし 返り値：boolean 表示するならtrue／表示しないならfalse
     */
    @Override
    public boolean isShowBackKey() {
        // The back key is shown exactly when it is enabled, so the two answers always match.
        boolean isShow = false;

        if (isEnableBackKey()) {
            isShow = true;
        }

        return isShow;
    }
}
