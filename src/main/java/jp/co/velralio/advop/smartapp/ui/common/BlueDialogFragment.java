/*
 * Shows a BlueDialog whose message, buttons, open buzzer, timeout, app state and auto-reset
 * behaviour are all read from an arguments Bundle that the nested Builder fills. When attached to
 * a UIManager activity, it registers for the actions from getActions, routes each incoming event
 * through the handlers in mUIEventMap, and, unless auto reset is enabled, holds the app reset
 * timer until detach. onCreateView builds a FragmentSlider over a ViewFlipper and then calls
 * update, which fills in the dialog and sends the optional creation event. Button taps go through
 * onClick to onClickButton, which sends the configured event and may then call closeSelf;
 * closeSelf only asks the UIManager to close the dialog.
 */
package jp.co.velralio.advop.smartapp.ui.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import java.util.EnumMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.R;
import jp.co.velralio.advop.smartapp.application.SmartAppApplication;
import jp.co.velralio.advop.smartapp.application.SmartAppReset;
import jp.co.velralio.advop.smartapp.application.SmartAppService;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventFilter;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartapp.ui.widget.BlueDialog;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;

/**
 * Acts both as the UIManager event receiver and as the click listener for all three dialog
 * buttons.
 */
public class BlueDialogFragment
    extends DialogFragment
    implements UIEventReceiver, DialogInterface.OnClickListener
{
    public static final String TAG = "SA:UI:CM:BlDlgFrg";

    /**
     * Holds a Serializable enum; update sends it only when the value is also a GenericId.
     */
    protected static final String ARGS_CREATE_DIALOG_EVENTID = "CREATE_DIALOG_EVENTID"; // GenericID
    protected static final String ARGS_EVENT_PARAMS = "EVENT_PARAMS";
    private static final String ARGS_OPEN_BUZZER = "OPEN_BUZZER";
    private static final String ARGS_RESTORE_DIALOG = "RESTORE";
    private static final String ARGS_CLOSE_TIME = "CLOSE_TIME";
    private static final String ARGS_GUIDANCE_TEXTID = "GUIDANCE_TEXTID";
    private static final String ARGS_GUIDANCE_PARAMS = "GUIDANCE_PARAMS";
    private static final String ARGS_POSITIVE_BUTTON_TEXTID = "POSITIVE_BUTTON_TEXTID";
    private static final String ARGS_NEUTRAL_BUTTON_TEXTID = "NEUTRAL_BUTTON_TEXTID";
    private static final String ARGS_NEGATIVE_BUTTON_TEXTID = "NEGATIVE_BUTTON_TEXTID";

    private static final String ARGS_POSITIVE_BUTTON_EVENTID = "POSITIVE_BUTTON_EVENTID"; // GenericID
    private static final String ARGS_NEUTRAL_BUTTON_EVENTID = "NEUTRAL_BUTTON_EVENTID"; // GenericID
    private static final String ARGS_NEGATIVE_BUTTON_EVENTID = "NEGATIVE_BUTTON_EVENTID"; // GenericID
    private static final String ARGS_POSITIVE_BUTTON_ISCLOSE = "POSITIVE_BUTTON_ISCLOSE"; // Boolean
    private static final String ARGS_NEUTRAL_BUTTON_ISCLOSE = "NEUTRAL_BUTTON_ISCLOSE"; // Boolean
    private static final String ARGS_NEGATIVE_BUTTON_ISCLOSE = "NEGATIVE_BUTTON_ISCLOSE"; // Boolean

    private static final String ARGS_NEGATIVE_BUTTON_BACKKEY = "NEGATIVE_BUTTON_BACKKEY";
    private static final String ARGS_APPSTAT_STATE = "APPSTAT_STATE";
    private static final String ARGS_APPSTAT_ERR_MESSAGE = "APPSTAT_ERR_MESSAGE";
    private static final String ARGS_APPSTAT_ERR_TYPE = "ARGS_APPSTAT_ERR_TYPE";

    private static final String ARGS_AUTORESET = "AUTORESET";
    private static final String ARGS_AUTORESET_CLOSE = "AUTORESET_CLOSE";

    // フラグメントのタグ
    private String mFragmentTag = null;

    /**
     * Makes the open buzzer sound at most once per instance, even though onResume runs on every
     * resume; it is not written to the saved state.
     */
    boolean mIsPlayBuzzer = false;

    private static final String SAVED_STARTED = "mStarted";
    /**
     * Set in onStart and carried across recreation under SAVED_STARTED.
     */
    private boolean mStarted = false;
    private UIManager mUIManager;
    protected FragmentSlider mSlider;
    private Handler mHandler;
    /**
     * A timeout goes through closeSelf, so the UIManager closes the dialog just as it would for a
     * button tap.
     */
    private final Runnable mTimeout = new Runnable() {
        public void run() {
            closeSelf();
        }
    };

    private ViewFlipper mFlipper;
    private RelativeLayout mPleaseWait;

    @Override
    public void onAttach(Activity activity) {
        Logger.d(TAG, "onAttach:" + getClass().getSimpleName());
        super.onAttach(activity);

        Bundle args = getArguments();
        if (args != null) {
            // close_time is an absolute SystemClock.uptimeMillis deadline stamped by
            // Builder.build, and getLong gives 0 when no timeout was set. Example: built at uptime
            // 10000 with a 5000 ms timeout gives 15000. If attached at 12000, 15000 > 13000, so
            // the close is posted for 15000. If attached at 14500, 15000 is not > 15500, so the
            // dialog is dismissed at once.
            long close_time = args.getLong(ARGS_CLOSE_TIME);
            if (close_time > (SystemClock.uptimeMillis() + 1000)) {
                mHandler = new Handler();
                mHandler.postAtTime(mTimeout, close_time);
            }
            else if (close_time > 0) {
                dismiss();
            }
        }

        // If the host is not a UIManager, mUIManager stays null: no events are received, taps do
        // nothing and closeSelf is a no-op.
        if (activity instanceof UIManager) {
            mUIManager = (UIManager) activity;

            // 処理を受けるイベントの指定
            UIEventFilter filter = new UIEventFilter();
            GenericId[] action = getActions();
            // A subclass whose getActions returns null is never registered for events.
            if (action != null) {
                for (GenericId a : action) {
                    filter.addAction(a);
                }
                mUIManager.registerUIEventReceiver(this, filter);
            }

            // By default (no auto reset) the reset timer is held with reason DISPLAY_ALERT while
            // attached; onDetach releases the same reason, so both sides must keep using the same
            // isAutoReset check.
            if(!isAutoReset()){
                SmartAppService service = mUIManager.getAppService();
                if(service != null){
                    Logger.i(TAG,"Pending timer by alert");
                    SmartAppReset reset = service.getAppReset();
                    reset.pendingTimer(SmartAppReset.AutoResetPendingReason.DISPLAY_ALERT);
                }
            }
        }
    }

    @Override
    public void onDetach() {
        Logger.d(TAG, "onDetach:" + getClass().getSimpleName());

        super.onDetach();

        // mHandler exists only when onAttach posted a timeout; removing the callback keeps a late
        // timeout from firing after detach.
        if (mHandler != null) {
            mHandler.removeCallbacks(mTimeout);
        }

        if (mUIManager != null) {
            if(!isAutoReset()){
                SmartAppService service = mUIManager.getAppService();
                if(service != null){
                    Logger.i(TAG,"Clear pending timer by alert");
                    SmartAppReset reset = service.getAppReset();
                    reset.releasePendingTimer(SmartAppReset.AutoResetPendingReason.DISPLAY_ALERT);
                }
            }

            // Unregistering last keeps event delivery until the reset timer has been released.
            mUIManager.unregisterUIEventReceiver(this);
        }
    }

    /**
     * ダイアログ作成時に呼ばれる
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 先に呼出すこと
        super.onCreate(savedInstanceState);

        // Brings back the flag saved by onSaveInstanceState when the fragment is recreated.
        if (savedInstanceState != null) {
            mStarted = savedInstanceState.getBoolean(SAVED_STARTED);
        }
    }

    /**
     * StateをBundle保存する
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 先に呼出すこと
        super.onSaveInstanceState(outState);
        outState.putBoolean(SAVED_STARTED, mStarted);
    }

    @Override
    public void onDestroyView() /* ダイアログ削除 */ {
        super.onDestroyView();

        Bundle args = getArguments();
        if (args != null) {
            // Uses the same default values as onStart, so a dialog built without setAppState
            // changes nothing here.
            int challengeApplicationState = args.getInt(ARGS_APPSTAT_STATE, SmartAppApplication.STAT_NORMAL);
            int challengeApplicationErrorType = args.getInt(ARGS_APPSTAT_ERR_TYPE, SmartSDKApplication.TYPE_NOT_JOB);

            // Any non-normal state is reset to normal with a blank message and the stored error
            // type, even when onStart skipped it because the message id was 0. This needs the
            // activity and UIManager, which are still attached at this point.
            if (challengeApplicationState != SmartAppApplication.STAT_NORMAL) {
                getUIManager().getSmartAppApplication()
                        .setAppStat(getActivity().getComponentName().getClassName(),
                                SmartAppApplication.STAT_NORMAL,
                                R.string.txid_blank,
                                challengeApplicationErrorType);
            }
        }
    }

    /** 引数のアプリ状態を反映する */
    @Override
    public void onStart() {
        super.onStart();

        // 保存されたアプリ状態を戻す
        if (getDialog() != null && getDialog().isShowing()) {
            Bundle args = getArguments();
            if (args != null) {
                int challengeApplicationState = args.getInt(ARGS_APPSTAT_STATE, SmartAppApplication.STAT_NORMAL);
                int challengeApplicationErrorMessage = args.getInt(ARGS_APPSTAT_ERR_MESSAGE, 0);
                int challengeApplicationErrorType = args.getInt(ARGS_APPSTAT_ERR_TYPE, SmartSDKApplication.TYPE_NOT_JOB);

                if (challengeApplicationState != SmartAppApplication.STAT_NORMAL
                        && challengeApplicationErrorMessage != 0) {
                    getUIManager().getSmartAppApplication()
                            .setAppStat(getActivity().getComponentName().getClassName(),
                                    challengeApplicationState,
                                    challengeApplicationErrorMessage,
                                    challengeApplicationErrorType);
                }
            }
        }

        // Set on every start, whether or not an app state was applied.
        mStarted = true;
    }

    /** ブザーを鳴らす */
    @Override
    public void onResume() {
        super.onResume();

        // フォアグランド状態になってからブザー
        if (getDialog() != null && getDialog().isShowing()) {
            Bundle args = getArguments();
            // The buzzer type is read only when setOpenBuzzer was called. If the app is not in the
            // foreground on the first resume, the flag stays false and a later resume tries again.
            if (args != null && args.containsKey(ARGS_OPEN_BUZZER) && isAppForeground()) {
                if (!mIsPlayBuzzer) {
                    Buzzer.play(args.getInt(ARGS_OPEN_BUZZER, 0));
                    mIsPlayBuzzer = true;
                }
            }
        }
    }

    protected UIManager getUIManager() {
        return mUIManager;
    }

    public boolean isAppForeground() {
        // False whenever no UIManager is attached.
        return ((mUIManager != null) && mUIManager.isResume());
    }

    /**
     * Every action listed here needs a handler in mUIEventMap, or an override of
     * getActionReceiver; otherwise onReceiveUIEvent receives it and ignores it.
     */
    protected GenericId[] getActions() {
        return new GenericId[] {
                UIEventId.UIEVENT_RESTORE_COMPLETED,
                UIEventId.UIEVENT_CLOSE_SCREEN,
                UIEventId.UIEVENT_SHOW_BLUEDIALOG_2ND,
                UIEventId.UIEVENT_NOTIFY_RESET,
                UIEventId.UIEVENT_NOTIFY_LOCALE_CHANGE,
        };
    }

    /**
     * Hook for subclasses that handle extra actions; the default is a plain map lookup, which
     * gives null for unknown actions.
     */
    protected UIEventReceiver getActionReceiver(GenericId action) {
        return mUIEventMap.get(action);
    }

    /** UIManagerから呼ばれる
     * @param event ユーザイベント
     */
    @Override
    public void onReceiveUIEvent(final UIEvent event) {
        // Events with no handler are dropped silently.
        UIEventReceiver receiver = getActionReceiver(event.getAction());
        if (receiver != null) {
            receiver.onReceiveUIEvent(event);
        }
    }

    /**
     * The anonymous EnumMap subclass fills itself in its instance initializer when the fragment is
     * constructed, so every handler is in place before onAttach registers. The handlers call
     * methods of this fragment directly.
     */
    private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {
        {
            // 復帰時に閉じる
            put(UIEventId.UIEVENT_RESTORE_COMPLETED, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    Bundle args = getArguments();
                    // The dialog closes when restore completes unless it was built with
                    // setRestoreDialog(true); a missing Bundle also closes it.
                    if ((args == null) || !args.getBoolean(ARGS_RESTORE_DIALOG, false)) {
                        closeSelf();

                    }
                }
            });
            // 画面を閉じる
            put(UIEventId.UIEVENT_CLOSE_SCREEN, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    Logger.i(TAG, "UIEVENT_CLOSE_SCREEN");
                    // Removes a child fragment from the slider; there is nothing to remove before
                    // onCreateView creates mSlider.
                    Object cur_f = event.getParam().get("FRAGMENT");
                    if (cur_f instanceof Fragment) {
                        if (mSlider != null) {
                            mSlider.removeFragment((Fragment) cur_f);
                        }
                    }
                }
            });
            // 2層目のダイアログを表示
            put(UIEventId.UIEVENT_SHOW_BLUEDIALOG_2ND, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    Logger.i(TAG, "UIEVENT_SHOW_BLUEDIALOG_2ND");
                    // A FRAGMENT parameter that is not a Fragment would throw here, unlike the
                    // instanceof check in the close handler.
                    Fragment fr = (Fragment) event.getParam().get("FRAGMENT");
                    String fr_tag = event.getParam().getString("FRAGMENT_TAG", null);
                    // 自分以外のタグ宛の場合は無視
                    if ((fr != null) && TextUtils.equals(fr_tag, getTag())) {
                        if (mSlider != null) {
                            mSlider.addFragment(fr);
                        }
                    }
                }
            });
            // リセット通知
            put(UIEventId.UIEVENT_NOTIFY_RESET, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    Logger.i(TAG, "UIEVENT_NOTIFY_RESET");
                    // Closes on reset only when the dialog was built with setAutoReset(..., true).
                    if(isAutoResetClose()){
                        closeSelf();
                    }
                }
            });
            // 言語が切り替わったことを通知
            put(UIEventId.UIEVENT_NOTIFY_LOCALE_CHANGE, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    Dialog dialog = getDialog();
                    // update does nothing if there is no dialog yet. The cast holds because
                    // onCreateDialog always creates a BlueDialog.
                    update((BlueDialog) dialog);
                }
            });
        }
    };

    /** 初回呼び出し時に必要なView生成をする */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.smartapp_dialog_blue, container, false);
        mFlipper = (ViewFlipper) v.findViewById(R.id.smartapp_bluedialog_container);
        mPleaseWait = (RelativeLayout) v.findViewById(R.id.dialog_please_wait);

        // The slider swaps child fragments inside the flipper; the close-screen and second-dialog
        // handlers rely on it, and both are no-ops until this line runs.
        mSlider = new FragmentSlider(getUIManager(), getChildFragmentManager(), mFlipper);

        // This fills the message and buttons and sends the creation event; a null dialog makes it
        // a no-op.
        update((BlueDialog) getDialog());

        return v;
    }

    /** Fragmentの内容をDialog内に反映する
     * @param dialog Fragmentの内容を反映するDialog
     */
    private void update(BlueDialog dialog) {
        // Runs at view creation and again on every locale change, so text resources are looked up
        // again in the new locale. The creation event is sent each time, so its receivers must
        // cope with repeats.
        if (dialog != null) {
            Bundle args = getArguments();
            if (args != null) {
                setupMessage(dialog, args);
                setupButton(dialog, args);

                // A stored Serializable that is not an Enum would throw on this cast; a missing
                // key gives null, which fails the instanceof check.
                Enum<?> values = (Enum<?>) args.getSerializable(ARGS_CREATE_DIALOG_EVENTID);
                if (values instanceof GenericId) {
                    ParamSet pset = new ParamSet();
                    pset.put("FRAGMENT", this); // コンテキスト
                    pset.put("DIALOG", dialog);
                    pset.put("PARAM_BUNDLE", args.getBundle(ARGS_EVENT_PARAMS));
                    getUIManager().sendUIEvent(new UIEvent(getActivity(), (GenericId) values, pset));
                }
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.i(TAG, "onCreateDialog");
        return new BlueDialog(getActivity());
    }

    /**
     * Each resource id is turned into text, the parts are joined with newlines, "_$_" becomes a
     * newline, and the result is formatted only if parameters exist. Example: ids for "Job %1$s"
     * and "stopped_$_retry" with params {"7"} give "Job 7\nstopped\nretry". Without params a
     * literal % is left as is; with params, a stray % must be written as %% or String.format
     * throws.
     */
    protected void setupMessage(BlueDialog dialog, Bundle args) {
        // メッセージを設定
        if (args.containsKey(ARGS_GUIDANCE_TEXTID)) {
            int[] texts = args.getIntArray(ARGS_GUIDANCE_TEXTID);
            if (texts != null) {
                CharSequence[] strs = new CharSequence[texts.length];
                for (int idx = 0; idx < texts.length; idx++) {
                    strs[idx] = getResources().getText(texts[idx]);
                }
                String values = TextUtils.join("\n", strs);
                if (!TextUtils.isEmpty(values)) {
                    // _$_を改行に置換する
                    values = values.replace("_$_", "\n");

                    String[] param = args.getStringArray(ARGS_GUIDANCE_PARAMS);
                    // setMessage with no varargs stores an empty array, which skips formatting
                    // here.
                    if ((param != null) && (param.length > 0)) {
                        values = String.format(values, (Object[]) param);
                    }

                    dialog.setMessage(values);
                }
            }
        }
    }

    /**
     * A button appears only if its text id was set, and this fragment handles clicks for all of
     * them. The back-key mapping applies only when the flag is present and true.
     */
    protected void setupButton(BlueDialog dialog, Bundle args) {
        // ダイアログのボタン設定を取得
        if (args.containsKey(ARGS_POSITIVE_BUTTON_TEXTID)) {
            dialog.setPositiveButton(args.getInt(ARGS_POSITIVE_BUTTON_TEXTID), this);
        }
        if (args.containsKey(ARGS_NEUTRAL_BUTTON_TEXTID)) {
            dialog.setNeutralButton(args.getInt(ARGS_NEUTRAL_BUTTON_TEXTID), this);
        }
        if (args.containsKey(ARGS_NEGATIVE_BUTTON_TEXTID)) {
            dialog.setNegativeButton(args.getInt(ARGS_NEGATIVE_BUTTON_TEXTID), this);
        }
        if (args.containsKey(ARGS_NEGATIVE_BUTTON_BACKKEY) && args.getBoolean(ARGS_NEGATIVE_BUTTON_BACKKEY)) {
            dialog.adaptNegativeButtonToBackKey();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ボタンをタップした時の処理
        Bundle args = getArguments();
        // Without arguments or a UIManager, a tap does nothing at all, not even the buzzer; values
        // of which other than the three buttons are ignored.
        if ((args != null) && (getUIManager() != null)) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // The same event-params Bundle goes with every button; the which value tells
                    // receivers which button was tapped.
                    onClickButton(
                            which,
                            (Enum<?>) args.getSerializable(ARGS_POSITIVE_BUTTON_EVENTID),
                            args.getBundle(ARGS_EVENT_PARAMS),
                            args.getBoolean(ARGS_POSITIVE_BUTTON_ISCLOSE, false));
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    onClickButton(
                            which,
                            (Enum<?>) args.getSerializable(ARGS_NEUTRAL_BUTTON_EVENTID),
                            args.getBundle(ARGS_EVENT_PARAMS),
                            args.getBoolean(ARGS_NEUTRAL_BUTTON_ISCLOSE, false));
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    onClickButton(
                            which,
                            (Enum<?>) args.getSerializable(ARGS_NEGATIVE_BUTTON_EVENTID),
                            args.getBundle(ARGS_EVENT_PARAMS),
                            args.getBoolean(ARGS_NEGATIVE_BUTTON_ISCLOSE, false));
                    break;
            }
        }
    }

    /**
     * The click sound plays on every handled tap, even for a button with no event. The event is
     * sent before the close request, so receivers see the tap first.
     */
    private void onClickButton(int which, Enum<?> values, Bundle args, boolean isClose) {
        // クリックしたことを指定するイベントを発生
        Buzzer.play();
        if (values instanceof GenericId) {
            ParamSet pset = new ParamSet();
            pset.putInt("DIALOG_BUTTON", which);
            pset.put("FRAGMENT", this); // コンテキスト
            pset.put("PARAM_BUNDLE", args);
            getUIManager().sendUIEvent(new UIEvent(getActivity(), (GenericId) values, pset));
        }

        // ダイアログを閉じる
        if (isClose) {
            closeSelf();
        }
    }

    /**
     * This does not dismiss anything itself; it relies on the UIManager handling
     * UIEVENT_CLOSE_DIALOG with this fragment under DIALOG_FRAGMENT. With no manager it does
     * nothing.
     */
    protected void closeSelf() {
        UIManager manager = getUIManager();
        if (manager != null) {
            ParamSet pset = new ParamSet();
            pset.put("DIALOG_FRAGMENT", this);
            manager.sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_DIALOG, pset));
        }
    }

    /**
     * False when there are no arguments or setAutoReset was never called; this decides whether
     * onAttach and onDetach hold and release the reset timer.
     */
    protected boolean isAutoReset() {
        boolean enable = false;
        Bundle args = getArguments();
        if (args != null){
            enable = args.getBoolean(ARGS_AUTORESET, false);
        }
        return enable;
    }

    /**
     * False by default, so the reset notification leaves the dialog open unless the builder asked
     * for it to close.
     */
    protected boolean isAutoResetClose() {
        boolean close = false;
        Bundle args = getArguments();
        if (args != null){
            close = args.getBoolean(ARGS_AUTORESET_CLOSE, false);
        }
        return close;
    }

    /**
     * Swaps the flipper content for the waiting panel; this is a no-op before onCreateView has
     * looked up both views.
     */
    protected void showPleaseWait() {
        if (mFlipper != null && mPleaseWait != null)
        {
            mFlipper.setVisibility(View.GONE);
            mPleaseWait.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The reverse of showPleaseWait, with the same guard.
     */
    protected void closePleaseWait() {
        if (mFlipper != null && mPleaseWait != null)
        {
            mFlipper.setVisibility(View.VISIBLE);
            mPleaseWait.setVisibility(View.GONE);
        }
    }

    /** フラグメントのタグをセットします。 */
    public void setFragmentTag(String tag) {
        // Kept apart from the FragmentManager tag; the second-dialog handler compares against
        // getTag, not this value.
        mFragmentTag = tag;
    }

    /** フラグメントのタグを返します。 */
    public String getFragmentTag() {
        return mFragmentTag;
    }

    /**
     * Each setter writes into one Bundle and returns this for chaining; build hands that Bundle to
     * the fragment as its arguments.
     */
    public static class Builder {
        protected Bundle mParams;
        /**
         * Kept apart from the Bundle because it becomes an absolute deadline only when build runs.
         */
        long mTimeout;

        public Builder() {
            mParams = new Bundle();
            mTimeout = 0;
        }

        /**
         * @param restore レストア時に継続するか
         */
        public Builder setRestoreDialog(boolean restore) {
            mParams.putBoolean(ARGS_RESTORE_DIALOG, restore);
            return this;
        }

        /** ダイアログ表示時のブザー種別を設定
         * @param play Buzzer.No_～
         */
        public Builder setOpenBuzzer(int play) {
            // The value is passed to Buzzer.play when the dialog first resumes in the foreground.
            mParams.putInt(ARGS_OPEN_BUZZER, play);
            return this;
        }

        /**
         * @param timeout 表示時間のタイムアウト(ミリ秒)
         */
        public Builder setTimeout(long timeout) {
            mTimeout = timeout;
            return this;
        }

        /** ボタン押下イベントで伝達したい内容を設定
         * @param params ボタン押下時に一緒に送信したい情報
         */
        public Builder setEventParams(Bundle params) {
            mParams.putBundle(ARGS_EVENT_PARAMS, params);
            return this;
        }

        /**
         * @param resid メッセージリソースID
         */
        public Builder setMessage(int resid, String ... params) {
            // A single id is wrapped in a one-element array, so setupMessage can treat both
            // overloads the same way.
            mParams.putIntArray(ARGS_GUIDANCE_TEXTID, new int[] {resid});
            mParams.putStringArray(ARGS_GUIDANCE_PARAMS, params);
            return this;
        }

        public Builder setMessage(int[] resid, String ...params) {
            mParams.putIntArray(ARGS_GUIDANCE_TEXTID, resid);
            mParams.putStringArray(ARGS_GUIDANCE_PARAMS, params);
            return this;
        }

        /** ポジティブボタン情報を設定
         * @param resId ボタンの文字列
         * @param eventId ボタン押下時に実行するイベント
         * @param isClose ボタン押下時にダイアログを閉じる
         */
        public Builder setPositiveButton(int resId, Enum<?> eventId, boolean isClose) {
            mParams.putInt(ARGS_POSITIVE_BUTTON_TEXTID, resId);
            // Stored as Serializable; onClickButton sends it only if it is a GenericId, so any
            // other enum gives a button that only plays the sound and may close.
            mParams.putSerializable(ARGS_POSITIVE_BUTTON_EVENTID, eventId);
            mParams.putBoolean(ARGS_POSITIVE_BUTTON_ISCLOSE, isClose);
            return this;
        }

        /** ニュートラルボタン情報を設定
         * @param resId ボタンの文字列
         * @param eventId ボタン押下時に実行するイベント
         * @param isClose ボタン押下時にダイアログを閉じる
         */
        public Builder setNeutralButton(int resId, Enum<?> eventId, boolean isClose) {
            mParams.putInt(ARGS_NEUTRAL_BUTTON_TEXTID, resId);
            mParams.putSerializable(ARGS_NEUTRAL_BUTTON_EVENTID, eventId);
            mParams.putBoolean(ARGS_NEUTRAL_BUTTON_ISCLOSE, isClose);
            return this;
        }

        /** ネガティブボタン情報を設定
         * @param resId ボタンの文字列
         * @param eventId ボタン押下時に実行するイベント
         * @param isClose ボタン押下時にダイアログを閉じる
         */
        public Builder setNegativeButton(int resId, Enum<?> eventId, boolean isClose) {
            mParams.putInt(ARGS_NEGATIVE_BUTTON_TEXTID, resId);
            mParams.putSerializable(ARGS_NEGATIVE_BUTTON_EVENTID, eventId);
            mParams.putBoolean(ARGS_NEGATIVE_BUTTON_ISCLOSE, isClose);
            return this;
        }

        /** ネガティブボタンとバックキーを共通化 */
        public Builder adaptNegativeButtonToBackKey(boolean adapted) {
            mParams.putBoolean(ARGS_NEGATIVE_BUTTON_BACKKEY, adapted);
            return this;
        }

        /** ダイアログ作成イベントを設定
         * @param eventId ダイアログ作成時に送信するイベント
         */
        public Builder setCreateEvent(Enum<?> eventId) {
            mParams.putSerializable(ARGS_CREATE_DIALOG_EVENTID, eventId);
            return this;
        }

        public Builder setAppState(int state, int errorResid, int errorType) {
            // These three values are applied in onStart and reset in onDestroyView.
            mParams.putInt(ARGS_APPSTAT_STATE, state);
            mParams.putInt(ARGS_APPSTAT_ERR_MESSAGE, errorResid);
            mParams.putInt(ARGS_APPSTAT_ERR_TYPE, errorType);
            return this;
        }

        public Builder setAutoReset(boolean enable, boolean close) {
            // enable stops the dialog from holding the reset timer; close makes a reset
            // notification close the dialog.
            mParams.putBoolean(ARGS_AUTORESET, enable);
            mParams.putBoolean(ARGS_AUTORESET_CLOSE, close);
            return this;
        }

        /**
         * @return 作成されたDialogFragmentインスタンス
         */
        public DialogFragment build() {
            // The deadline is uptime at build plus the timeout, so any delay before attach uses up
            // part of it; zero or a negative value means no timeout.
            if (mTimeout > 0) {
                mParams.putLong(ARGS_CLOSE_TIME, SystemClock.uptimeMillis() + mTimeout);
            }
            // Always creates this class itself, whatever the caller expects, and hands it the
            // Bundle built so far.
            DialogFragment fr = new BlueDialogFragment();
            fr.setArguments(mParams);
            return fr;
        }
    }
}
