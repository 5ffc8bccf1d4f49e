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
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import jp.co.velralio.advop.onetouchjob.JobHistoryInfoService;
import jp.co.velralio.advop.smartapp.application.AccessRoles;
import jp.co.velralio.advop.smartapp.application.IconOrderInfo;
import jp.co.velralio.advop.smartapp.application.SmartApp;
import jp.co.velralio.advop.smartapp.application.SmartAppAuth;
import jp.co.velralio.advop.smartapp.application.SmartAppCharge;
import jp.co.velralio.advop.smartapp.application.SmartAppCmdId;
import jp.co.velralio.advop.smartapp.application.SmartAppEventId;
import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.application.SmartAppModeSave;
import jp.co.velralio.advop.smartapp.application.SmartAppOwner;
import jp.co.velralio.advop.smartapp.application.SmartAppReset;
import jp.co.velralio.advop.smartapp.application.SmartAppService;
import jp.co.velralio.advop.smartapp.application.SmartAppSystem;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.ui.SmartAppFragment;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartapp.ui.common.BaseFragment;
import jp.co.velralio.advop.smartapp.ui.common.BlueDialogFragment;
import jp.co.velralio.advop.smartapp.ui.common.GrayoutFragment;
import jp.co.velralio.advop.smartapp.ui.common.LegacyFragment;
import jp.co.velralio.advop.smartapp.ui.common.MessageFragment;
import jp.co.velralio.advop.smartapp.ui.common.PopupFragment;
import jp.co.velralio.advop.smartapp.ui.common.ProgramFragment;
import jp.co.velralio.advop.smartapp.ui.widget.BlueDialog;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyAuthSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.MachineStatus;
import jp.co.velralio.advop.smartcopy.application.SmartCopy;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.SmartCopyCharge;
import jp.co.velralio.advop.smartcopy.application.SmartCopyEventId;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJob;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJobs;
import jp.co.velralio.advop.smartcopy.application.SmartCopyOneTouchJob;
import jp.co.velralio.advop.smartcopy.application.SmartCopyPrintPreparation;
import jp.co.velralio.advop.smartcopy.application.SmartCopyReset;
import jp.co.velralio.advop.smartcopy.message.ButtonIndication;
import jp.co.velralio.advop.smartcopy.message.CopyMessageFragment;
import jp.co.velralio.advop.smartcopy.message.MessageId;
import jp.co.velralio.advop.smartcopy.message.MessageUIEventId;
import jp.co.velralio.advop.smartcopy.ui.auth.CopyAuthFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconAdjustColorFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconAdjustPrintPositionFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconAdjustScanPositionFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconBindFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconCenteringFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconColorBalanceFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconColorFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconCombineFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconCopiesFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconCustomFunctionFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconCustomPunchFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconCustomStapleFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconDensityFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconDivideFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconDoubleCopiesFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconDuplexFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconEraseColorFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconEraseFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconEraseInsideFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconEraseOutsideFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconExtendsFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconHalfFoldFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconInsertSeparationSheetFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconMagnificationFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconMarginAdjustFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconMarginFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconMultiFoldFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconOriginalOrientationFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconOriginalSizeFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconOriginalTypeFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconPaperTrayFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconPartialCopyFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconPosterFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconPunchFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconReverseEjectionFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconScanMethodFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconSheetCollateFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconSpreadFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconStampFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconStapleFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconThinPaperFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconThreeEdgesFullBleedFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconUnauthorizedCopyPreventionFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconWideScanFragment;
import jp.co.velralio.advop.smartcopy.ui.main.BypassTrayPaperSizeFragment;
import jp.co.velralio.advop.smartcopy.ui.main.HistoryCallFragment;
import jp.co.velralio.advop.smartcopy.ui.main.PaperTrayFragment;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyPrintJobSuspendException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdditionalInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustPrintDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustPrintPosition;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustPrintPositionSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustScanPosition;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.BackgroundNumbering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Centering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceBlack;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceCyan;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceMagenta;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceYellow;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineOrder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobCopies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobScanningInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReason;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReasons;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyStateReasons;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyStatusDetails;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DarkBackgroundLevel;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DateStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DefactoJobEnd;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DoubleCopies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseBorder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseCenter;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseColorSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside1;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside2;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside3;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside4;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside5;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseOutside;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseOutsideSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.FineMagnificationSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.HalfFoldSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.InsertSeparationSheet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ManualDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Margin;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginAdjust;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginAdjustSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFoldSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OccuredErrorLevel;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalMode;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalReverseOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalType;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperCut;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PartialCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PartialCopySetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Poster;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetCutSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Punch;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ReverseEjection;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ScanMethod;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SheetCollate;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.StatusDetail;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ThinPaper;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ThreeEdgesFullBleed;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPrevention;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.WideScan;
import jp.co.velralio.advop.ssdk.function.copy.impl.service.AsyncJobEventHandler;
import jp.co.velralio.advop.ssdk.function.copy.impl.service.FunctionMessageDispatcher;
import jp.co.velralio.ssdk.sample.wrapper.common.ErrorResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetJobStatusResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

public class MainActivity extends SmartAppActivity implements CopyUIManager {
    /**
     * Tags of fragments held by the FragmentManager. The transactions and lookups below spell the
     * same strings as literals (for example "GrayoutFragment" in showProcessbarLarge and
     * closeProcessbarLarge, "MessageFragment" in onCreate), so a value here and the literal in use
     * must agree for a lookup to find the fragment.
     */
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


    /**
     * Delay in milliseconds before the LCT paper-empty message appears.
     * trayStatusMessageDispControler posts mPaperEmptyRunnable with the same value written as 300,
     * and any later showOriginalMessage or closeOriginalMessage for the tray tag removes the
     * posted Runnable, so the delayed message only appears if the tray state stays unchanged for
     * that time.
     */
    private static final long PAPER_EMPTY_DELAY = 300;

    /**
     * Set in onCreate and cleared by the first SmartAppStartCommand.onExecuted that gets past the
     * RESTART check. That first completion reads the service attribute set and the current job
     * attributes and job error straight from the service and puts them into the CHANGE_STATE
     * param, instead of relying only on what the command returned.
     */
    private boolean mCreate;
    /**
     * Start command currently in flight. onResume, requestCallProgram and the one-touch history
     * path each replace it with a new SmartAppStartCommand; onPause cancels it and sets it to
     * null, so a start issued by a screen that has been left cannot deliver its completion later.
     */
    private SmartAppCommand mAppStart;
    /**
     * Created in onCreate but only added to the service's auth event receiver in onPostExecute,
     * after the service has connected; onDestroy removes it again. Auth events arriving before the
     * connection therefore never reach AuthEventListenerImpl.
     */
    private AuthEventListener mAuthEventListener;
    /**
     * Created in onCreate and registered with the PersonalizeManager singleton, which calls it on
     * each personalize status change. onDestroy unregisters it so the singleton stops calling into
     * a destroyed activity.
     */
    private PersonalizeStatusListener mPersonalizeStatusListener;
    /**
     * Created on the AsyncTask worker thread in addEventListener and added to the
     * FunctionMessageDispatcher singleton; onDestroy removes this same instance, so it must not be
     * replaced between the two calls.
     */
    private JobEventReceiver mReceiver;
    /**
     * Start work that onResume could not run because no service was bound yet. onPostExecute runs
     * it once and sets it back to null; onPause also clears it, so a start queued by a screen that
     * paused before the connection finished is dropped rather than run later.
     */
    private Runnable mStartAndConnected = null;
    /**
     * Bundle passed to onCreate, kept here because super.onCreate is handed null instead.
     */
    private Bundle mSavedInstanceState = null;
    /**
     * True when the launching intent's action is android.intent.action.CREATE_SHORTCUT. In that
     * mode onCreate builds only the popup, message and help fragments, onResume opens the program
     * popup, app-state errors are not shown and login-info auth events are not forwarded.
     */
    private boolean mIsShortcutMode = false;
    /**
     * Extras of the launching intent, replaced by each onNewIntent. onResume reads PROGRAM_NO and
     * INFO_JOB_DATA from it and hands it to the start command under KEY_BOOT_PARAMS; onCreate adds
     * SERVICE_BOOT to it and the one-touch history reply adds INFO_JOB_DATA, creating the Bundle
     * when it is null.
     */
    private Bundle mBootParams = null;

    /* ========================================================= */
    /* 変数定義                                                   */
    /* ========================================================= */

    /** SmartCopyアプリ */
    private SmartCopyService mSmartApp;
    /**
     * Latest copy service attributes. Seeded in onCreate when the service already runs, replaced
     * by EVENT_CHANGE_APPSTATE and by the start command, and read to build the application alert
     * dialog information and to pick the app-state messages.
     */
    private CopyServiceAttributeSet mCopyAttributes = null;
    /**
     * Latest job attribute set, stored by procCopyJobAttributeParam whenever an event carries a
     * CopyJobAttributeSet under JOB_STATE. It is attached as KEY_RUNNING_JOB_INFO to app-state
     * notifications, feeds the job alert flag and is used for the scanned page count.
     */
    private CopyJobAttributeSet mCopyJobAttributes = null;
    /**
     * Becomes true at the end of the first start that finds user login available and is never
     * reset here. Until then onResume asks the UI to restart, config-change resets and offline
     * auth clearing are skipped, and paper-set manual tray selection is refused.
     */
    private boolean mInitialize = false;
    /** デフォルトジョブ終了のキャンセル処理中 */
    private boolean mIsDefactoJobEndCanceled = false;
    /**
     * Startup state as seen by this screen. It stays START until a start command completes with
     * the startup in RUN while the app owner is FOREGROUND. The connection error handlers only
     * record an application error state after it has left START.
     */
    private SmartAppStartup.StartupState mStartupState;
    /** 表示中 */
    private boolean mIsResume = false;
    /**
     * True only between a completed start command and the next onPause. While it is false,
     * requestHistoryCall does not show the history popup but sets mIsHistoryCallPending for the
     * next completed start to act on.
     */
    private boolean mIsAppStartEnd = false;


	/** Error occurred for application */
	private boolean mAppErrorOccurred;
	/** Error occurred for job */
	private boolean mJobErrorOccurred;
    /**
     * Set by onResume while the panel is OFF and cleared by EVENT_CHANGE_APPSTATE and by a program
     * call on restart. Selecting the manual tray after waking from sleep requires it to be true.
     */
    private boolean mIsPriorityApp = false;
    /**
     * Snapshot taken on entering sleep: whether the manual tray was empty and which tray was
     * selected. EVENT_CHANGE_APPSTATE compares them with the state after waking exactly once and
     * then clears both, whatever the outcome.
     */
    private boolean mIsManualPaperEmptyInSleep = false;
    private PaperTray mSelectedPaperTrayInSleep = null;

    // Flag for launch counter
    private boolean mPendingLaunchCount = false;
    /**
     * True when the launching intent asked not to count this launch (see checkIntentNotifyLaunch).
     * The first sendNotifyLaunch after resume honours it and the start Runnable then clears it, as
     * does onPause. mPendingLaunchCount, declared above, marks a count postponed because the panel
     * was off.
     */
    private boolean mIgnoreLaunchCount = false;
	/**
	 * Shared singleton that holds icon layouts, the personalize status and HDD or customize error
	 * flags; this activity fills its fragment and attribute maps and reads its temporary lists.
	 */
	private PersonalizeManager mPersonalizeManager = PersonalizeManager.getInstance();

	/**
	 * Guards stopTimer and startTimer so the auto reset timer is stopped with DISPLAY_DEFAULT at
	 * most once and restarted only if this class was the one that stopped it.
	 */
	private boolean mIsTimerStop = false;
    // Flag of layout update
    private boolean mIsUpdateLayout = false;

    /** メニューロック理由リスト */
    private final BitSet mMenuLockReasons = new BitSet();
    /**
     * Right-hand layout whose background turns dark gray in icon edit mode and back to gray when
     * saving, restoring or customize changes end that mode; looked up at the end of onCreate.
     */
    private RelativeLayout mRightArea;
    /**
     * Set when requestHistoryCall runs before any start command has completed. The next completed
     * start with user login available then requests the history popup, unless its results carry a
     * program or history load, in which case the flag is just cleared.
     */
    private boolean mIsHistoryCallPending = false;
    /**
     * Open state of the spread card, kept from the open and close spread card UI events;
     * isShowBackKey reports back as available while it is true. mIsOpenMenu, below, does the same
     * for the options menu panel.
     */
    private boolean mIsOpenSpreadCard = false;
    private boolean mIsOpenMenu = false;

    /**
     * Key of LEGACY_SETTING_CHANGE_TABLE currently in effect: a CopyJobStateReason or an
     * OccuredErrorLevel, or null when no such condition is active. checkLegacySettingChangeKey
     * sets it when a listed condition appears and notifies the current job when that condition is
     * gone.
     */
    private Object mLegacySettingChangeKey = null;
    /**
     * True between EVENT_NOTIFY_RESET_PENDING and EVENT_NOTIFY_RESET, so isReseting can report a
     * reset that the service has announced but not yet carried out.
     */
    private boolean mResetSending = false;

    /**
     * Maps a job state reason or error level to the attribute classes handed to the current job
     * once that condition clears; lookups use the reason or level object itself as the key.
     */
    private static final Map<Object, List<Class<? extends CopyRequestAttribute>>>
    LEGACY_SETTING_CHANGE_TABLE;

    static {
        // One list backs all three keys; each entry wraps it in its own unmodifiable view, so the
        // attribute classes cannot be changed through the table.
        List<Class<? extends CopyRequestAttribute>> legacyChangeList = new ArrayList<>();
        legacyChangeList.add(Staple.class);
        legacyChangeList.add(SheetCollate.class);
        legacyChangeList.add(Punch.class);
        legacyChangeList.add(InsertSeparationSheet.class);
        LEGACY_SETTING_CHANGE_TABLE = new HashMap<>();
        LEGACY_SETTING_CHANGE_TABLE.put(CopyJobStateReason.OPTION_ERROR_RELEASE,
                Collections.unmodifiableList(legacyChangeList));
        LEGACY_SETTING_CHANGE_TABLE.put(OccuredErrorLevel.ERROR, Collections.unmodifiableList(legacyChangeList));
        LEGACY_SETTING_CHANGE_TABLE.put(OccuredErrorLevel.FATAL_ERROR, Collections.unmodifiableList(legacyChangeList));
    }

    /**
     * Binding callback for SmartCopyService. Only a SmartCopyService.LocalBinder is accepted; any
     * other binder leaves mSmartApp unset and nothing is registered.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Logger.i(TAG, "onServiceConnected");

            if (service instanceof SmartCopyService.LocalBinder) {
                SmartCopyService.LocalBinder binder = (SmartCopyService.LocalBinder) service;
                mSmartApp = binder.getService();

                // Adding the event listeners runs on the AsyncTask worker thread. The auth
                // listener, the deferred onResume start and the connect UIEvent follow in
                // onPostExecute on the UI thread, so they always run after the app event listener
                // has been added.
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
                        // Runs the start that onResume deferred because the service was not yet
                        // connected, then drops it so it runs only once.
                        if (mStartAndConnected != null) {
                            mStartAndConnected.run();
                            mStartAndConnected = null;
                        }
                        // Tells the fragments that the service is now available.
                        sendUIEvent(new UIEvent(MainActivity.this, UIEventId.UIEVENT_CONNECT_SERVICE, null));
                    }
                };
                task.execute();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            Logger.i(TAG, "onServiceDisconnected");
            // With the reference dropped, onResume defers its start again and the null checks in
            // the key, touch and pause paths skip service work.
            mSmartApp = null;
        }
    };

    /**
     * Single listener registered with the service. It routes each event to one handler, looked up
     * first among SmartAppEventId handlers and then among SmartCopyEventId handlers. EnumMap.get
     * returns null for a key of another enum type, so an id only matches the map of its own type;
     * ids with no handler are dropped without effect.
     */
    private SmartAppEventListener mAppEventListener = new SmartAppEventListener() {
        @Override
        public void onReceiveEvent(GenericId id, ParamSet params) {
            Logger.i(TAG, "onReceiveEvent: " + id);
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

	/**
	 * Handlers for platform-level events, filled by an instance initializer when the activity
	 * object is constructed. Each handler mostly updates fields of the activity and forwards the
	 * event as one or more UIEvents to the fragments.
	 */
	private Map<SmartAppEventId, SmartAppEventListener> mSmartAppEventMap =
			new EnumMap<SmartAppEventId, SmartAppEventListener>(SmartAppEventId.class) {
				{

					// Application state changed. Restores manual tray selection after sleep,
					// applies program or history load results once the startup is RUN, stores the
					// new service attributes, recomputes the app alert flag, lifts the copy
					// gray-out when no longer needed and sends UIEVENT_CHANGE_STATE with dialog
					// information.
					put(SmartAppEventId.EVENT_CHANGE_APPSTATE, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, final ParamSet param) {
							Logger.i("UI:MainAct", "EVENT_CHANGE_APPSTATE:" + param);
							boolean isPaperEmpty = isManualPaperEmpty();
							Logger.i("UI:MainAct", "Check manual paper empty:" + mIsManualPaperEmptyInSleep + "->" + isPaperEmpty);
							// The manual tray was empty before sleep and now holds paper: it is
							// selected only if isEnabledSetPaperForReconnected agrees (still the
							// priority app, same tray as before sleep), and the tray message is
							// then re-evaluated.
							if (mIsManualPaperEmptyInSleep
									&& isPaperEmpty == false
									&& isEnabledSetPaperForReconnected() == true) {
								setSelectedManualTrayBySetPaper();
								trayStatusMessageDispControler();
							}
							// The sleep snapshot and the priority flag are single-use: they are
							// cleared on every state change whether or not the tray was selected.
							mIsManualPaperEmptyInSleep = false;
							mSelectedPaperTrayInSleep = null;
							setPriorityApplication(false);

							// Load results are applied only when the startup is RUN; at the same
							// time the cut-tray support flag is copied into CopyResource for other
							// screens to read.
							SmartAppStartup.StartupState state = mSmartApp.getStartup().getStartupState();
							if (state == SmartAppStartup.StartupState.RUN) {
								closePleaseWait(null);
								if (param.containsKey("LOAD_PROGRAM_RESULT")) {
									ParamSet result = param.getParamSet("LOAD_PROGRAM_RESULT");
									updateProgramResult(result);
								} else if (param.containsKey("LOAD_HISTORY_RESULT")) {
									// A missing LOAD_HISTORY_RESULT reads as -1, which
									// updateHistoryResult treats as a failed load and answers with
									// the buzzer.
									int result = param.getInt("LOAD_HISTORY_RESULT", -1);
									updateHistoryResult(result,null);
								}
								SmartCopyApplication app = (SmartCopyApplication) mSmartApp.getApplication();
								CopyJobSettingDataHolder jobSettingDataHolder = (CopyJobSettingDataHolder) app.getJobSettingHolder();
								boolean isSupportedCutTray = jobSettingDataHolder.isSupportedCutTray();
								CopyResource.setSupportedCutTray(isSupportedCutTray);
								Logger.i("UI:MainAct", "SupportedCutTray is " + isSupportedCutTray);
							}

							// closeAppStateErrorMessage, on the next line, checks the new
							// attributes, so messages that no longer apply close before the alert
							// flags are recomputed.
							if (param.containsKey("APP_STATE")) {
								mCopyAttributes = (CopyServiceAttributeSet) param
										.get("APP_STATE");
								// If an error dialog is displayed, close it.
								closeAppStateErrorMessage(mCopyAttributes);
							}

							// mAppErrorOccurred becomes true when the new service attributes
							// report an ERROR or FATAL_ERROR level; null attributes give null info
							// and false.
							final ParamSet dialogInfo = getAlertDialogInfo(mCopyAttributes);
							mAppErrorOccurred = isErrorAlertDialog(dialogInfo);

							// Removes the copy gray-out when isCopyGrayout no longer calls for it;
							// it is never added here.
							if (!isCopyGrayout()) {
								closeCopyGrayoutView();
							}

							// The UIEvent goes out from a Runnable posted to the looper of the
							// thread that delivered this event, after the current handling
							// returns. The param is the event's own object and is changed inside
							// the Runnable.
							new Handler().post(new Runnable() {
								@Override
								public void run() {
									// Application error information takes priority: it is attached
									// when there is an app error, or when there is no job error at
									// all (then it carries no STATE). With only a job error,
									// ALERT_DIALOG is left for the job-state path, which attaches
									// the job information.
									if (mAppErrorOccurred || !mJobErrorOccurred) {
										param.putParamSet("ALERT_DIALOG", dialogInfo);
										param.putString("FRAGMENT_TAG", "MESSAGE_LEGACY_SCREEN");
									}
									// Marks this CHANGE_STATE as an app-state notification and
									// adds the last known job attributes when there are any.
									param.put("KEY_NOTIFY_APP_STATE", true);
									if (mCopyJobAttributes != null) {
										param.put("KEY_RUNNING_JOB_INFO", mCopyJobAttributes);
									}
									UIEvent intent = new UIEvent(MainActivity.this, UIEventId.UIEVENT_CHANGE_STATE, param);
									sendUIEvent(intent);
								}
							});
						}
					});

					// App info changed: forwarded as the copy-specific change-app-info UIEvent,
					// whose own receiver in mCopyUIEventMap re-runs the tray and copy prevention
					// message controllers.
					put(SmartAppEventId.EVENT_CHANGE_APPINFO, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							Logger.i("UI:MainAct", "EVENT_CHANGE_APPINFO:" + param);

							UIEvent intent = new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_CHANGE_APPINFO, param);
							sendUIEvent(intent);
						}
					});

					// Job state update. procCopyJobAttributeParam runs first so that param already
					// carries ALERT_DIALOG and FRAGMENT_TAG when it is forwarded; the scanned page
					// count of the stored job attributes is then copied into the application.
					put(SmartAppEventId.EVENT_NOTIFY_JOBSTATE, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							Logger.i("UI:MainAct", "EVENT_NOTIFY_JOBSTATE:" + param);

							procCopyJobAttributeParam(param);

							// Locks on this listener object, so only concurrent deliveries of this
							// same handler are serialized.
							synchronized (this) {
								SmartCopyApplication app = (SmartCopyApplication) getCopyService().getApplication();
								if (mCopyJobAttributes != null) {
									CopyJobScanningInfo scanningInfo = (CopyJobScanningInfo) mCopyJobAttributes.get(CopyJobScanningInfo.class);
									if (scanningInfo != null) {
										app.setScannedCount(scanningInfo.getScanedCount());
									}
								}
							}

							UIEvent intent = new UIEvent(MainActivity.this, UIEventId.UIEVENT_CHANGE_STATE, param);
							sendUIEvent(intent);
						}
					});

					// Jobs state change. When all jobs become idle the progress overlay closes,
					// the tray message is re-evaluated, a history popup is requested unless the
					// job ended through a defacto job end, and the defacto flags are reset. Every
					// state then triggers a job-setting refresh and a CHANGE_STATE carrying
					// JOBS_STATE.
					put(SmartAppEventId.EVENT_NOTIFY_JOBSSTATE, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							Logger.i("UI:MainAct", "EVENT_NOTIFY_JOBSSTATE:" + param);

							if (param != null) {

								SmartAppJobs.JobsState state = (SmartAppJobs.JobsState) param.get("STATE");
								if (SmartAppJobs.JobsState.IDLING.equals(state)) {
									closeProcessbarLarge();
									// When a job is finished, the layout of TrayStatus is updated.
									trayStatusMessageDispControler();
									SmartCopyApplication app = (SmartCopyApplication) getCopyService().getApplication();
									// Call get History after Job ends.
									if (!app.isDefactoJobEnd()) {
										requestHistoryCall();
									}
									mIsDefactoJobEndCanceled = false;
									app.setDefactoJobEnd(false, true);
								}

								ParamSet params = new ParamSet();
								UIEvent intent = new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, params);
								sendUIEvent(intent);

								ParamSet para = new ParamSet();
								para.put("JOBS_STATE", param.get("STATE"));
								sendUIEvent(new UIEvent(MainActivity.this, UIEventId.UIEVENT_CHANGE_STATE, para));
							}
						}
					});

					// Job end. Attributes are processed, a charge-unit-limit abort triggers a
					// reset, aborted jobs re-run the auth check, completed jobs clear the text
					// stamp first number, the state is forwarded, and the end is acknowledged to
					// the service with CONFIRM_JOB_END.
					put(SmartAppEventId.EVENT_NOTIFY_JOBEND, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							Logger.i("UI:MainAct", "EVENT_NOTIFY_JOBEND");

							procCopyJobAttributeParam(param);
							abortChrageLimitReset(param);

							if (param != null) {
								boolean isAborted = param.getBoolean("IS_ABORTED", false);
								if (isAborted) {
									authCheck();
								}
							}

							Object obj = param.get("JOB_STATE");
							if (obj instanceof CopyJobAttributeSet) {
								CopyJobAttributeSet attrs = (CopyJobAttributeSet) obj;
								CopyJobState state = (CopyJobState) attrs.get(CopyJobState.class);
								// Only a COMPLETED job clears the text stamp first number; aborted
								// or canceled jobs keep it so the next run continues from it.
								if (CopyJobState.COMPLETED.equals(state)) {
									clearTextStampFirstNumber();
								}
							}

							UIEvent lintent = new UIEvent(MainActivity.this, UIEventId.UIEVENT_CHANGE_STATE, param);
							sendUIEvent(lintent);

							// Notify the end of Job.
							ParamSet params = new ParamSet();
							if (param != null) {
								params.putString("JOBID", param.getString("JOBID", null));
							}

							// Acknowledges the job end to the service; JOBID is absent when the
							// event came without params.
							mSmartApp.executeCommand(new SmartAppCommand(SmartAppCmdId.CONFIRM_JOB_END, params));
						}
					});

					// Reset finished. The pending-reset flag clears, any layout customizing ends,
					// and NOTIFY_RESET, CLICK_RESETBUTTON and CHANGE_STATE are sent in that order.
					put(SmartAppEventId.EVENT_NOTIFY_RESET, new SmartAppEventListener() {
						@SuppressWarnings("unchecked")
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							Logger.i("UI:MainAct", "RESET_EVENT onReceive Call!" + param);

							mResetSending = false;

							ParamSet ps = new ParamSet();
							if (param != null) {
								Set<SmartAppReset.ResetReason> resetReasons =
										(Set<SmartAppReset.ResetReason>) param.get("RESET_REASONS");
								// When the reasons include APP_RESEET the reset-button event
								// carries OPEN_BUZZER false; other reasons leave the key unset and
								// the receiver's default applies.
								if (resetReasons != null && resetReasons.size() > 0) {
									for (SmartAppReset.ResetReason appReset : resetReasons) {
										if (appReset.equals(SmartAppReset.ResetReason.APP_RESEET)) {
											// false to not beep
											ps.putBoolean("OPEN_BUZZER", false);
											break;
										}
									}
								}
								// The reasons set is forwarded unchanged with the reset-button
								// event.
								ps.put("RESET_REASONS", param.get("RESET_REASONS"));
							}
							notifyFinishLayoutCustomize();

							sendUIEvent(new UIEvent(MainActivity.this, UIEventId.UIEVENT_NOTIFY_RESET, null));
							sendUIEvent(new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_CLICK_RESETBUTTON, ps));
							sendUIEvent(new UIEvent(MainActivity.this, UIEventId.UIEVENT_CHANGE_STATE, param));
						}
					});

					// Set before the reset arrives, so isReseting reports the reset in between.
					put(SmartAppEventId.EVENT_NOTIFY_RESET_PENDING, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							Logger.i("UI:MainAct", "EVENT_NOTIFY_RESET_PENDING");

							mResetSending = true;
						}
					});

					// Charge state changed: the auth display is refreshed with the event's params.
					put(SmartAppEventId.EVENT_NOTIFY_CHANGE_CHARGE, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							Logger.i("UI:MainAct", "SmartAppEventId.EVENT_NOTIFY_CHANGE_CHARGE" + param);
							sendUIEvent(new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_AUTH_REFRESH, param));
						}
					});

					// Offline mode changed. Going online closes the progress overlay and auth
					// dialog and, once initialized, clears the user code, restricted device,
					// AND-restriction flag and panel charge info. Going offline shows the progress
					// overlay and resets the base setting and its scroll without the click
					// animation.
					put(SmartAppEventId.EVENT_CHANGE_OFFLINEMODE, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							SmartAppSystem.OfflineMode mode = (SmartAppSystem.OfflineMode) param.get("STATE");
							SmartAppSystem.OfflineMode preMode = (SmartAppSystem.OfflineMode) param.get("PRE_STATE");
							Logger.i("UI:MainAct", "Receive offline mode:" + mode + " preMode:" + preMode);
							if (SmartAppSystem.isChangeOnline(param)) {

								// AuthState Reset
								closeProcessbarLarge();
								sendUIEvent(new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_CLOSE_AUTH_DIALOG, new ParamSet()));
								if (mInitialize) {
									SmartCopyApplication app = (SmartCopyApplication) getCopyService().getApplication();
									CopyAuthSettingDataHolder authSetting = (CopyAuthSettingDataHolder) app.getAuthSettingDataHolder();
									authSetting.setUserCode(null);
									authSetting.setCurRestrictDevice(null);
									authSetting.setAndRestrictionFlag(false);
									getCopyService().getCharge().setPanelInfo(null);
								}
							}

							if (SmartAppSystem.isChangeOffline(param)) {
								showProcessbarLarge();
								ParamSet paramReset = new ParamSet();
								// Do not click animation
								paramReset.putBoolean("DO_ANIMATION", false);
								sendUIEvent(new UIEvent(MainActivity.this, UIEventId.UIEVENT_RESET_BASE_SETTING, paramReset));
								sendUIEvent(new UIEvent(MainActivity.this, UIEventId.UIEVENT_RESET_BASE_SETTING_SCROLL, null));
							}
						}
					});

					// Configuration changed. It is ignored while a job is reserving or running;
					// otherwise, once initialized, the screen is reset through the reset button
					// event and refreshed as an app info change. A null jobs object only logs.
					put(SmartAppEventId.EVENT_NOTIFY_CONFIG_CHANGE, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							SmartCopyJobs jobs = (SmartCopyJobs) mSmartApp.getJobs();
							if (jobs == null) {
								Logger.e("UI:MainAct", "Jobs is null");
							} else {
								SmartAppJobs.JobsState jobsState = jobs.getJobsState();
								if (SmartAppJobs.JobsState.RESERVING.equals(jobsState) || SmartAppJobs.JobsState.RUNNING.equals(jobsState)) {
									Logger.i("UI:MainAct", "ignore notify_config_change by job running");
								} else {
									if (mInitialize) {
										sendUIEvent(new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_CLICK_RESETBUTTON, null));
										UIEvent intent = new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_CHANGE_APPINFO, param);
										sendUIEvent(intent);
									}
								}
							}
						}
					});

					// Remote setting change state, forwarded as CHANGE_STATE only when params are
					// present; a missing CONFIG_CHANGE_SETTING logs as 0.
					put(SmartAppEventId.EVENT_CONFIG_CHANGE_SETTING_STATE_CHANGE, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							if (param != null) {
								int res = param.getInt("CONFIG_CHANGE_SETTING", 0);
								Logger.i("UI:MainAct", "Change setting by remote:" + res);
								UIEvent intent = new UIEvent(MainActivity.this, UIEventId.UIEVENT_CHANGE_STATE, param);
								sendUIEvent(intent);
							}
						}
					});

					// Connection lost. The connect error message is always shown; the application
					// error state with the TYPE_NOT_JOB type is recorded only once startup has
					// left START.
					put(SmartAppEventId.EVENT_CONNECTION_INVALID, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							Logger.i("UI:MainAct", "EVENT_CONNECTION_INVALID:" + param);
							showOriginalMessage(MessageId.MSG_CONNECT_STATE_ERROR, "MESSAGE_CONNECT_ERROR");

							if (mStartupState != SmartAppStartup.StartupState.START) {
								setAppState(SmartSDKApplication.STAT_ERROR, R.string.txid_scmn_g_012, SmartSDKApplication.TYPE_NOT_JOB);
							}
						}
					});

					// Same as connection invalid, except that recording the error state also needs
					// the app owner to be FOREGROUND.
					put(SmartAppEventId.EVENT_INVALID_APPINFO, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							Logger.i("UI:MainAct", "EVENT_INVALID_APPINFO:" + param);
							showOriginalMessage(MessageId.MSG_CONNECT_STATE_ERROR, "MESSAGE_CONNECT_ERROR");

							SmartAppOwner.OwnerState owner = mSmartApp.getAppOwner().getOwnerState();

							if (mStartupState != SmartAppStartup.StartupState.START && owner == SmartAppOwner.OwnerState.FOREGROUND) {
								setAppState(SmartSDKApplication.STAT_ERROR, R.string.txid_scmn_g_012, SmartSDKApplication.TYPE_NOT_JOB);
							}
						}
					});

					// Application invalidated. A reserving job is cancelled through the
					// cancel-button event even in the background; the foreground activation error
					// is shown only while this screen is resumed.
					put(SmartAppEventId.EVENT_INVALID_APPLICATION, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							if (mSmartApp != null) {
								SmartCopyJobs jobs = (SmartCopyJobs) mSmartApp.getJobs();
								if (SmartAppJobs.JobsState.RESERVING.equals(jobs.getJobsState())) {
									UIEvent intent = new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_CLICK_CANCELBUTTON, new ParamSet());
									sendUIEvent(intent);
								}
							}

							if (isResume() == false) {
								Logger.i("UI:MainAct", "EVENT_INVALID_APPLICATION: isResume");
								return;
							}
							showOriginalMessage(MessageId.MSG_NOTIFY_FOREGROUND_APP_ACT_ERROR, "MESSAGE_CONNECT_ERROR");

						}
					});

					// Locale changed: the application state is reset, job settings refreshed, the
					// locale change forwarded, and any personalize editing abandoned by returning
					// to IDLE and clearing the temporary lists.
					put(SmartAppEventId.EVENT_NOTIFY_LOCALE_CHANGE, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							Logger.i("UI:MainAct", "EVENT_NOTIFY_LOCALE_CHANGE");

							((SmartCopyApplication) getApplication()).resetAppStat();

							ParamSet params = new ParamSet();
							sendUIEvent(new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, params));

							sendUIEvent(new UIEvent(MainActivity.this, UIEventId.UIEVENT_NOTIFY_LOCALE_CHANGE, param));
							mPersonalizeManager.setStatus(PersonalizeManager.STATUS.IDLE);
							mPersonalizeManager.clearTempTopAddIconList();
							mPersonalizeManager.clearTempIconOrderList();
						}
					});

					// Startup state changed: the tray message is re-evaluated (fast boot
					// suppresses it) and the fast boot flag is passed to PersonalizeManager.
					put(SmartAppEventId.EVENT_NOTIFY_STARTUP_CHANGE, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							trayStatusMessageDispControler();
							mPersonalizeManager.setIsFastBoot(isFastBoot());
						}
					});

					// Auth-only check requested by the service; AUTH_OPEN_BUZZER false makes the
					// check silent. Null params are forwarded as they are.
					put(SmartAppEventId.EVENT_NOTIFY_AUTH_CHECK_ONLY, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							if (param != null) {
								param.putBoolean("AUTH_OPEN_BUZZER", false);
							}
							sendUIEvent(new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_AUTH_CHECK_ONLY, param));
						}
					});

					put(SmartAppEventId.EVENT_NOTIFY_CLOSE_AUTH_DIALOG, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							sendUIEvent(new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_CLOSE_AUTH_DIALOG, param));
						}
					});

					// Charge limit lifted: the auth gray-out overlay is removed. The next handler
					// adds it without a progress indicator when the limit applies.
					put(SmartAppEventId.EVENT_NOTIFY_CHARGE_UNLIMITED, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							closeAuthGrayoutView();
						}
					});

					put(SmartAppEventId.EVENT_NOTIFY_CHARGE_LIMITED, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							showAuthGrayoutView(false);
						}
					});

					// App came to the foreground: the auth check runs, flagged as
					// foreground-triggered, only when all jobs are idle.
					put(SmartAppEventId.EVENT_NOTIFY_FOREGROUNDAPP,new SmartAppEventListener(){
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							SmartCopyJobs jobs = (SmartCopyJobs) getCopyService().getJobs();
							SmartAppJobs.JobsState jobsState = jobs.getJobsState();
							if (SmartAppJobs.JobsState.IDLING == jobsState) {
								authCheck(true);
							}
						}
					});

					// Logout notifies both message handlers, ends any layout customizing and
					// offers the history popup; login below does the same without ending
					// customizing.
					put(SmartAppEventId.EVENT_NOTIFY_LOGOUT, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							sendUIEvent(new UIEvent(MainActivity.this, MessageUIEventId.UIEVENT_NOTIFY_LOGOUT, null));
							sendUIEvent(new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_NOTIFY_LOGOUT, null));
							notifyFinishLayoutCustomize();
							requestHistoryCall();
						}
					});

					put(SmartAppEventId.EVENT_NOTIFY_LOGIN, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							sendUIEvent(new UIEvent(MainActivity.this, MessageUIEventId.UIEVENT_NOTIFY_LOGIN, null));
							sendUIEvent(new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_NOTIFY_LOGIN, null));
							requestHistoryCall();
						}
					});

					// Auth restriction error: the same auth-only check as
					// EVENT_NOTIFY_AUTH_CHECK_ONLY, but with the buzzer on and after the progress
					// overlay has closed.
					put(SmartAppEventId.EVENT_NOTIFY_ERROR_AUTH_RESTRICTION, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							Logger.i("UI:MainAct", "EVENT_NOTIFY_ERROR_AUTH_RESTRICTION");
							if (param != null) {
								param.putBoolean("AUTH_OPEN_BUZZER", true);
							}
							closeProcessbarLarge();
							sendUIEvent(new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_AUTH_CHECK_ONLY, param));
						}
					});

					// On entering sleep, remembers whether the manual tray was empty and which
					// tray was selected, for EVENT_CHANGE_APPSTATE to compare when the machine
					// wakes.
					put(SmartAppEventId.EVENT_CHANGE_POWERMODE, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							Logger.i("UI:MainAct", "EVENT_CHANGE_POWERMODE");
							if (SmartAppSystem.isChangeSleep(param)) {
								mIsManualPaperEmptyInSleep = isManualPaperEmpty();
								mSelectedPaperTrayInSleep = getSelectedPaperTray();
								Logger.i("UI:MainAct", "isManualPaperEmpty:" + mIsManualPaperEmptyInSleep);
								Logger.i("UI:MainAct", "selectedPaperTray:" + mSelectedPaperTrayInSleep);
								sendUIEvent(new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_CHANGE_POWERMODE_SLEEP, param));
							}
						}
					});

					// When the panel turns on and a launch count was postponed because it was off,
					// the count is sent now with force, skipping the checks in sendNotifyLaunch.
					put(SmartAppEventId.EVENT_CHANGE_PANELSTATE, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							Logger.i("UI:MainAct", "EVENT_CHANGE_PANELSTATE");
							if (SmartAppSystem.isChangePanelOn(param) && mPendingLaunchCount) {
								mPendingLaunchCount = false;
								sendNotifyLaunch(true);
							}
						}
					});

					// Print job suspended. When the error wraps an InvalidResponseException with a
					// body, its message details become CopyStatusDetails in a new job attribute
					// set sent as JOB_STATE; all other errors are ignored.
					put(SmartAppEventId.EVENT_NOTIFY_PRINT_JOB_SUSPEND, new SmartAppEventListener(){
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							if (param != null) {
								InvalidResponseException e = getInvalidResponseException(param
										.get("JOB_ERROR"));
								if (e != null) {
									ErrorResponseBody body = e.getBody();
									if (body != null) {
										CopyJobAttributeSet attributes = new HashCopyJobAttributeSet();
										attributes.add(CopyStatusDetails.convertFromMessageDetails(body.getMessageDetails()));
										ParamSet p = new ParamSet();
										p.put("JOB_STATE", attributes);
										sendUIEvent(new UIEvent(null, UIEventId.UIEVENT_CHANGE_STATE, p));
									}
								}
							}
						}

						// Unwraps only a CopyPrintJobSuspendException whose inner exception is an
						// InvalidResponseException; any other object gives null.
						private InvalidResponseException getInvalidResponseException(Object e) {
							InvalidResponseException e1 = null;
							if (e instanceof CopyPrintJobSuspendException) {
								CopyPrintJobSuspendException e2 = (CopyPrintJobSuspendException) e;
								Exception e3 = e2.getException();
								e1 = (e3 instanceof InvalidResponseException) ? (InvalidResponseException) e3 : null;
							}
							return e1;
						}
					});

					// Customize settings changed elsewhere: a layout update is flagged for the
					// next onResume, personalize mode returns to IDLE, the right area turns gray,
					// the progress overlay shows and the personalize dropdown closes.
					put(SmartAppEventId.EVENT_NOTIFY_CUSTOMIZE_CHANGE, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							mIsUpdateLayout = true;
							mPersonalizeManager.setStatus(PersonalizeManager.STATUS.IDLE);
							mRightArea.setBackgroundColor(getResources().getColor(R.color.gray));
							showProcessbarLarge();
							ParamSet paramSet = new ParamSet();
							paramSet.put("FRAGMENT_TAG", "MESSAGE_PERSONALIZE");
							sendUIEvent(new UIEvent(MainActivity.this, UIEventId.UIEVENT_CLOSE_DROPDOWN, paramSet));
						}
					});

					// One-touch job list and favorite info are forwarded unchanged with a null
					// source.
					put(SmartAppEventId.EVENT_NOTIFY_ONETOUCH_JOB_LIST_INFO, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							Logger.i("UI:MainAct", "EVENT_NOTIFY_ONETOUCH_JOB_LIST_INFO");
							sendUIEvent(new UIEvent(null, CopyUIEventId.UIEVENT_NOTIFY_ONETOUCH_JOB_LIST_INFO, param));
						}
					});

					put(SmartAppEventId.EVENT_NOTIFY_ONETOUCH_JOB_FAVORITE_INFO, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							Logger.i("UI:MainAct", "EVENT_NOTIFY_ONETOUCH_JOB_FAVORITE_INFO");
							sendUIEvent(new UIEvent(null, CopyUIEventId.UIEVENT_NOTIFY_ONETOUCH_JOB_FAVORITE_INFO, param));
						}
					});

					// One-touch job info. An APP_UUID that starts with SmartCopy.Call: is the
					// reply to this screen's history call and is handled locally; anything else is
					// forwarded. A missing RESULT reads as -99, which is treated as a failure.
					put(SmartAppEventId.EVENT_NOTIFY_ONETOUCH_JOB_INFO, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							Logger.i("UI:MainAct", "EVENT_NOTIFY_ONETOUCH_JOB_INFO");
							int result = param.getInt("RESULT", -99);
							String uuid = param.getString("APP_UUID", null);
							String data = param.getString("INFO_ONETOUCH_JOB_DATA", null);
							if (uuid != null && uuid.startsWith("SmartCopy.Call:")) {
								callHistory(result, uuid, data);
							} else {
								sendUIEvent(new UIEvent(null, CopyUIEventId.UIEVENT_NOTIFY_ONETOUCH_JOB_INFO, param));
							}
						}

						private void callHistory(int result, String uuid, String data) {
							Logger.i("UI:MainAct", "callHistory : " + uuid + " : " + result);
							// Result 0 resets the base setting and starts the app again with the
							// history data in the boot params, so the start command's results
							// carry the history load outcome and title. Any other result shows an
							// error dialog with the buzzer.
							if (result == 0) {
								sendUIEvent(new UIEvent(MainActivity.this, UIEventId.UIEVENT_RESET_BASE_SETTING, null));
								sendUIEvent(new UIEvent(MainActivity.this, UIEventId.UIEVENT_RESET_BASE_SETTING_SCROLL, null));

								if (mBootParams == null) {
									mBootParams = new Bundle();
								}
								mBootParams.putString("INFO_JOB_DATA", data);

								ParamSet params = new ParamSet();
								params.put(SmartAppCmdId.KEY_BOOT_PARAMS, mBootParams);
								params.putString("ONETOUCH_JOB_HISTORY_TITLE", getHistoryTitle(uuid));
								mAppStart = new SmartAppStartCommand(params);

								mSmartApp.executeCommand(mAppStart);
							} else {
								DialogFragment dialog = new BlueDialogFragment.Builder()
										.setOpenBuzzer(1)
										.setMessage(R.string.txid_copy_history_err_hdd_settings)
										.setPositiveButton(R.string.txid_copy_dlgbtn_confirm,null, true)
										.build();
								ParamSet params = new ParamSet();
								params.put("DIALOG_FRAGMENT",dialog);
								params.putString("FRAGMENT_TAG","MESSAGE_USER_CONFIRM");
								params.putBoolean("FRAGMENT_ALLOW_STATELOSS", false);
								sendUIEvent(new UIEvent(null, UIEventId.UIEVENT_SHOW_DIALOG, params));
							}
						}

						// Strips the prefix: SmartCopy.Call:Weekly gives Weekly, and a uuid equal
						// to the bare prefix gives an empty title.
						private String getHistoryTitle(String uuid) {
							return uuid.length() > "SmartCopy.Call:".length() ?
									uuid.substring("SmartCopy.Call:".length()) : "";
						}
					});
				}
			};
	/**
	 * Handlers for copy-specific events; mAppEventListener consults this map after the platform
	 * map.
	 */
	private Map<SmartCopyEventId, SmartAppEventListener> mSmartCopyEventMap = new EnumMap<SmartCopyEventId, SmartAppEventListener>(SmartCopyEventId.class) {
		{
			// Copy job state drives the progress overlay. It shows while the job is pending or
			// waiting to continue or end, and on cancel unless a defacto job end is under way; it
			// closes when the job stops, aborts, completes or is canceled locally, and the last
			// two also restore the auth gray-out and re-run the auth check.
			put(SmartCopyEventId.COPY_EVENT_NOTIFY_JOBSTATE, new SmartAppEventListener() {

				@Override
				public void onReceiveEvent(GenericId id, ParamSet param) {
					if (param != null) {
						Object stateObj = param.get("STATE");
						if(stateObj instanceof SmartCopyJob.State) {
							SmartCopyJob.State state = (SmartCopyJob.State) stateObj;
							boolean isRemote = param.getBoolean("REMOTEJOB", false);
							switch (state) {
							case WAITING_JOB_START:
								closeStapleMessage();
								break;
							case JOB_PENDING:
							case WAITING_JOB_CONTINUE:
							case WAITING_JOB_END:
								showProcessbarLarge();
								break;
							case WAITING_JOB_CANCEL:
							{
								SmartCopyApplication app = (SmartCopyApplication)getApplication();
								if (app != null &&
									app.isDefactoJobEnd()) {
									/** do nothing **/
								} else {
									showProcessbarLarge();
								}
							}
							break;
							case JOB_STOPPED:
							case JOB_ABORTED:
								closeProcessbarLarge();
								break;
							case JOB_COMPLETED:
								showAuthGrayoutView(false);
								closeProcessbarLarge();
								authCheck();
								break;
							case JOB_CANCELED:
								// Remote job cancellations leave the local overlays and touch
								// state alone.
								if (!isRemote) {
									showAuthGrayoutView(false, false);
									closeProcessbarLarge();
									authCheck();
									setTouchable(true);
								}
								break;

							default:
								break;
							}
						}
					}
				}

			});
			// Job stopped. The setting refresh goes out before the attributes are processed, and
			// CHANGE_STATE goes last so that it carries any ALERT_DIALOG that
			// procCopyJobAttributeParam added to param.
			put(SmartCopyEventId.COPY_EVENT_NOTIFY_JOBSTOP, new SmartAppEventListener() {

				@Override
				public void onReceiveEvent(GenericId id, ParamSet param) {
					Logger.i("UI:MainAct", "COPY_EVENT_NOTIFY_JOBSTOP");
					ParamSet params = new ParamSet();
					UIEvent intent = new UIEvent(
							MainActivity.this,
							CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, params
							);
					sendUIEvent(intent);
					
					procCopyJobAttributeParam(param);
					

					UIEvent lintent = new UIEvent(
							MainActivity.this,
							UIEventId.UIEVENT_CHANGE_STATE, param
							);
					sendUIEvent(lintent);
				}
			});
			put(SmartCopyEventId.COPY_EVENT_NOTIFY_TRAY_STATUS, new SmartAppEventListener() {

				@Override
				public void onReceiveEvent(GenericId id, ParamSet param) {
					// Paper placed in the manual tray selects it when allowed; otherwise a paper
					// size change runs an auth check behind the progress overlay. The keys are
					// read as they are spelled by the sender.
					boolean isPaperSet   = param.getBoolean("MANUAL_PAPER_SET", false);
					boolean isTrayChange = param.getBoolean("CHAGE_PAPERSIZE", false);
					
					if(isPaperSet){
						if(isEnabledManualTrayBySetPaper()){
							//set MANUAL-Tray-Paper
							setSelectedManualTrayBySetPaper();
						}
					}
					else if(isTrayChange){
						showProcessbarLarge();
						sendUIEvent(new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_AUTH_CHECK, new ParamSet()));
					}
					
					//////////////////////////////////////////////////////////////
					//cut setting check and change

					SmartCopyApplication app = (SmartCopyApplication)mSmartApp.getApplication();
					CopyJobSettingDataHolder jobSetting = (CopyJobSettingDataHolder)app.getJobSettingHolder();
					// Roll-paper machines only: keeps the cut setting consistent with the selected
					// fixed tray. AUTO and MANUAL trays are left unchanged.
					if(jobSetting.isSupportedRollType()){
						boolean isPaperCutChanged = false;
						PaperTray currentTray = (PaperTray)jobSetting.getSelectedAttribute(PaperTray.class);
						if(!PaperTray.AUTO.equals(currentTray) && !PaperTray.MANUAL.equals(currentTray)){
							PaperCut currentPaperCut = (PaperCut)jobSetting.getSelectedAttribute(PaperCut.class);
							if(jobSetting.isSupportedCutSizeList(currentTray)){
								// No cut on a tray that supports cuts: SYNCHRO is used if enabled,
								// otherwise a preset set to the first size of that tray's cut
								// list.
								if(PaperCut.NONE.equals(currentPaperCut)){
									/** plan A **/
									if(jobSetting.isEnabledAttribute(PaperCut.SYNCHRO)){
										jobSetting.setSelectedAttribute(PaperCut.SYNCHRO);
										jobSetting.resetSelectedAttribute(PresetCutSetting.class);
									}
									/** plan B (use plan only when plan A is invalid)**/
									else{
										String cutSize = jobSetting.getPresetCutSize(currentTray, 0);

										PresetCutSetting cutSetting = new PresetCutSetting();
										cutSetting.setIsTopSelected(0);
										cutSetting.setPresetCutSize(cutSize);

										jobSetting.setSelectedAttribute(cutSetting);
										jobSetting.setSelectedAttribute(PaperCut.PRESET);
									}
									isPaperCutChanged = true;
								}
								/** When the cut setting were preset. **/
								else if (PaperCut.PRESET.equals(currentPaperCut)) {
									/** Change preset cut size **/
									PresetCutSetting cutSetting = (PresetCutSetting)jobSetting.getSelectedAttribute(PresetCutSetting.class);
									// For a preset cut the chosen list index is kept on the new
									// tray. If that index has no size there, the first size is
									// used: for example index 3 on a tray with two sizes returns
									// null and falls back to index 0.
									String newCutSize = jobSetting.getPresetCutSize(currentTray, cutSetting.getSelectedCutIndex());

									/** Invalid preset index when tray is changed. Select the top of cut size list. **/
									if (newCutSize == null) {
										newCutSize = jobSetting.getPresetCutSize(currentTray, 0);
										cutSetting.setIsTopSelected(0);
									}
									cutSetting.setPresetCutSize(newCutSize);
									jobSetting.setSelectedAttribute(cutSetting);
								}
							}
							/** when unsupported  **/
							else{
								// A tray without a cut list drops any cut, together with the
								// preset setting and the margin adjust settings that go with it.
								if(!PaperCut.NONE.equals(currentPaperCut)){
									jobSetting.setSelectedAttribute(PaperCut.NONE);
									/** update margin as well **/
									jobSetting.resetSelectedAttribute(PresetCutSetting.class);
									jobSetting.setSelectedAttribute(MarginAdjust.OFF);
									jobSetting.resetSelectedAttribute(MarginAdjustSetting.class);
									isPaperCutChanged = true;
								}
							}
						}
						// A changed cut refreshes the job setting through UPDATE_JOB_SETTING,
						// whose receiver requests print preparation because this param holds no
						// reset reasons; otherwise print preparation is requested here directly.
						if(isPaperCutChanged){
							ParamSet params = new ParamSet();
							sendUIEvent(
									new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, params)
									);
						}
						else{
							SmartCopyPrintPreparation preparation = mSmartApp.getPrintPreparation();
							preparation.request();
						}
					}
					
					//////////////////////////////////////////////////////////////
					
					sendUIEvent(new UIEvent(MainActivity.this,
							UIEventId.UIEVENT_CHANGE_STATE,
							new ParamSet()
							));
					
					//show controlled message
					trayStatusMessageDispControler();
				}

			});
			// Legacy settings were changed: only a job-setting refresh is needed.
			put(SmartCopyEventId.EVENT_NOTIFY_LEGACY_SETTING_CHANGE, new SmartAppEventListener() {

				@Override
				public void onReceiveEvent(GenericId id, ParamSet param) {
					sendUIEvent(new UIEvent(MainActivity.this,
							CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
							new ParamSet()
							));
				}

			});

			// App reconnected with changed tray information. Base settings are reset and a dialog
			// explains why: the reset notice when the job was already canceled or an active job is
			// canceled here, and the machine-setting update notice when no job was active.
			put(SmartCopyEventId.COPY_EVENT_NOTIFY_APP_RECONNECTED, new SmartAppEventListener() {

				@Override
				public void onReceiveEvent(GenericId id, ParamSet param) {
					if(param != null){
						boolean isTrayChange = param.getBoolean("TRAYINFO_CHANGED", false);
						if(isTrayChange){
							boolean isJobCancel = param.getBoolean("JOB_CANCELED", false);
							int messageid = R.string.txid_copy_startreservedlg_reseted;
							if(isJobCancel) {
								closeProcessbarLarge();
							}
							else {
								SmartAppJobs jobs = getAppService().getJobs();
								SmartAppJobs.JobsState jobsState = jobs.getJobsState();
								if(jobsState == SmartAppJobs.JobsState.RUNNING || jobsState == SmartAppJobs.JobsState.RESERVING) {
									getAppService().executeCommand(
										new SmartAppCommand(SmartAppCmdId.REQUEST_JOB_CANCEL));
									closeProcessbarLarge();
								}
								else {
									messageid = R.string.txid_copy_dlg_msg_cpy_update_machine_setting;
								}
							}
							//reset base setting
							ParamSet paramReset = new ParamSet();
							sendUIEvent(new UIEvent(MainActivity.this, UIEventId.UIEVENT_RESET_BASE_SETTING, paramReset));

							//message display
							showIllegalTrayJobCancelMessage(messageid);
						}
					}
				}

			});

			// App start refused because copying is busy. The copy-in-use message is shown once,
			// only while the copier reports PROCESSING or STOPPED.
			put(SmartCopyEventId.COPY_EVENT_NOTIFY_APPSTART_BUSY, new SmartAppEventListener() {

				@Override
				public void onReceiveEvent(GenericId id, ParamSet param) {
					Logger.i("UI:MainAct", "COPY_EVENT_NOTIFY_APPSTART_BUSY");
					CopyServiceAttributeSet attributes = (CopyServiceAttributeSet) param.get("APP_STATE");
					if ( attributes != null ) {
						CopyState copyState = (CopyState) attributes.get(CopyState.class);
						if ( copyState == CopyState.PROCESSING ||
							 copyState == CopyState.STOPPED ) {
							if ( !existsLocalDialog("MESSAGE_COPY_USED", MessageId.MSG_COPY_USED) ) {
								showOriginalMessage(MessageId.MSG_COPY_USED, "MESSAGE_COPY_USED");
							}
						}
					}
				}
			});
		} // anonymous Map initialization
	};

    /**
     * Handlers for generic UI events that this activity subscribes to through getActions.
     */
    private Map<UIEventId, UIEventReceiver> mUIEventMap =
            new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {
                {
                    // Program call from the UI. The screen restarts and a start command is sent
                    // with the program number in the boot params; a missing number reads as 0,
                    // which onStartProgram would refuse.
                    put(UIEventId.UIEVENT_CALL_PROGRAM, new UIEventReceiver() {
                        @Override
                        public void onReceiveUIEvent(UIEvent event) {
                            ParamSet pSet = event.getParam();
                            if (pSet == null) {
                                Logger.e("UI:MainAct", "Can't call program. param is null");
                                return;
                            }
                            int call_prgNo = pSet.getInt("PROGRAM_NO", 0);
                            Logger.i("UI:MainAct", "Call program:" + call_prgNo);
                            sendUIEvent(new UIEvent(MainActivity.this,
                                    UIEventId.UIEVENT_REQUEST_RESTART, null));
                            requestCallProgram(call_prgNo);

                        }
                    });
                    // When the auth message closes, the unauthorized copy prevention message is
                    // re-evaluated.
                    put(UIEventId.UIEVENT_CLOSE_DIALOG, new UIEventReceiver() {
                        @Override
                        public void onReceiveUIEvent(UIEvent event) {

                            ParamSet pSet = event.getParam();
                            String tag = event.getParam().getString("FRAGMENT_TAG",
                                    null);
                            if (TextUtils.equals(tag,
                                    "MESSAGE_AUTH")) {
                                invalidUnauthorizedCopyPreventionMessageDispControler();
                            }
                        }
                    });
                    // Resetting the base setting also closes the staple message.
                    put(UIEventId.UIEVENT_RESET_BASE_SETTING,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {
                                    closeStapleMessage();
                                }
                            });
                    put(UIEventId.UIEVENT_REQUEST_HISTORY_CALL,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {
                                    requestHistoryCall();

                                }
                            });
                    put(UIEventId.UIEVENT_NOTIFY_OPEN_SPREADCARD,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {
                                    mIsOpenSpreadCard = true;

                                }
                            });
                    put(UIEventId.UIEVENT_NOTIFY_CLOSE_SPREADCARD,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {
                                    mIsOpenSpreadCard = false;

                                }
                            });
                    // Saving the customized layout: counts the finish, sends REQUEST_SAVE_LAYOUT
                    // through the personalize function, shows the progress overlay and confirms
                    // the layout. CopyPersonalizeCommand.onExecuted later closes the overlay and
                    // reports success or error.
                    put(UIEventId.UIEVENT_SAVE_CUSTOMIZE_LAYOUT,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {
                                    Logger.i("UI:MainAct", "start REQUEST_SAVE_LAYOUT");
                                    SmartCopyApplication app = (SmartCopyApplication) getApplication();
                                    if (app != null) {
                                        app.requestCountup(SmartSDKApplication.COUNT_UI_CUSTOMIZE_FINISH);
                                    }
                                    mSmartApp.executeFunctionCommand(
                                            mSmartApp.getCopyPersonalize(),
                                            new CopyPersonalizeCommand(
                                                    SmartAppCmdId.REQUEST_SAVE_LAYOUT));
                                    showProcessbarLarge();
                                    mPersonalizeManager.confirmLayout();
                                    mRightArea.setBackgroundColor(getResources().getColor(R.color.gray));                    
                                }
                            });
                    // Resetting the layout sends REQUEST_RESET_LAYOUT; the command's completion
                    // refreshes the layout and closes the overlay.
                    put(UIEventId.UIEVENT_RESET_LAYOUT, new UIEventReceiver() {
                        @Override
                        public void onReceiveUIEvent(UIEvent event) {
                            Logger.i("UI:MainAct", "start REQUEST_RESET_LAYOUT");
                            mSmartApp.executeFunctionCommand(
                                    mSmartApp.getCopyPersonalize(),
                                    new CopyPersonalizeCommand(
                                            SmartAppCmdId.REQUEST_RESET_LAYOUT));
                            showProcessbarLarge();
                        }
                    });
                    // Drag-and-drop feedback during icon editing: each of these events only shows
                    // a short toast.
                    put(UIEventId.UIEVENT_TRAN_DRAG_TO_TOP,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {

                                    showToast(
                                            R.string.txid_scmn_customize_toast_to_toplist,
                                            Toast.LENGTH_SHORT);
                                }
                            });
                    put(UIEventId.UIEVENT_TRAN_DRAG_TO_OTHER,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {

                                    showToast(
                                            R.string.txid_scmn_customize_toast_to_otherlist,
                                            Toast.LENGTH_SHORT);
                                }
                            });
                    put(UIEventId.UIEVENT_TRAN_DRAG_TO_OTHER_UNAVAILABLE,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {

                                    showToast(
                                            R.string.txid_scmn_customize_toast_to_invalid_otherlist,
                                            Toast.LENGTH_SHORT);
                                }
                            });
                    put(UIEventId.UIEVENT_DROP_DUST_OTHER,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {

                                    showToast(
                                            R.string.txid_scmn_customize_toast_to_hiddenlist,
                                            Toast.LENGTH_SHORT);
                                }
                            });
                    put(UIEventId.UIEVENT_HDD_ERROR, new UIEventReceiver() {
						@Override
						public void onReceiveUIEvent(UIEvent event) {
                            showToast(R.string.txid_scmn_customize_hdd_error_toast, Toast.LENGTH_SHORT);
						}
                	});
                    put(UIEventId.UIEVENT_DROP_DUST_TOP,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {

                                    showToast(
                                            R.string.txid_scmn_customize_toast_to_hiddenlist,
                                            Toast.LENGTH_SHORT);
                                }
                            });
                    put(UIEventId.UIEVENT_DROP_DUST_TOP_UNAVAILABLE,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {

                                    showToast(
                                            R.string.txid_scmn_customize_toast_to_invalid_hiddenlist,
                                            Toast.LENGTH_SHORT);
                                }
                            });
                    // Entering icon edit mode is refused with an HDD error toast when an HDD
                    // access error is flagged and the user has the customize role. Otherwise the
                    // start is counted, the edit message shown, the current lists backed up, the
                    // status set to EDIT and the right area darkened.
                    put(UIEventId.UIEVENT_REQUEST_START_EDIT,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {
                                	
                                	CopyAuthSettingDataHolder authSetting = 
                                			(CopyAuthSettingDataHolder)((SmartCopyApplication) getApplication()).getAuthSettingDataHolder();
                                	SmartCopyApplication app = (SmartCopyApplication)getApplication();
                                    CopyConfigurationDataHolder configurationDataHolder = 
                                    		(CopyConfigurationDataHolder)app.getConfigurationDataHolder();
                                	
                                	if (mPersonalizeManager.isHddAccessErrorFlag() 
                                    		&& AccessRoles.isUserCustomizeRole(authSetting, configurationDataHolder)) {
                                		sendUIEvent(new UIEvent(MainActivity.this, UIEventId.UIEVENT_HDD_ERROR, null));
                                		
                                	} else {
                                        SmartCopyApplication application = (SmartCopyApplication) getApplication();
                                        application.requestCountup(SmartSDKApplication.COUNT_UI_CUSTOMIZE_START);
                                        ParamSet pSet = new ParamSet();
                                        pSet.put("PERSONALIZE_MSG", MessageId.MSG_CPY_EDIT.toString());
                                        sendUIEvent(new UIEvent(MainActivity.this,
                                                        UIEventId.UIEVENT_SHOW_EDIT_MODE, pSet));
                                        mPersonalizeManager.setBackupTempList();
                                        mPersonalizeManager.setStatus(PersonalizeManager.STATUS.EDIT);
                                        mRightArea.setBackgroundColor(getResources().getColor(R.color.dark_gray));

                                	}
                                }
                            });
                    // Entering default-restore mode backs up the lists before the status change,
                    // whose listener hides the menu and stops the auto reset timer.
                    put(UIEventId.UIEVENT_REQUEST_START_DEFAULT,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {
                                    mPersonalizeManager.setBackupTempList();
                                    mPersonalizeManager.setStatus(PersonalizeManager.STATUS.DEFAULT);
                                    ParamSet pSet = new ParamSet();
                                    pSet.put("PERSONALIZE_MSG", MessageId.MSG_CPY_DEFAULT.toString());
                                    sendUIEvent(new UIEvent(MainActivity.this,
                                            UIEventId.UIEVENT_SHOW_DEFAULT,
                                            pSet));
                                }
                            });
                    // Restoring the layout returns the right area to gray.
                    put(UIEventId.UIEVENT_RESTORE_LAYOUT,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {
                                	mRightArea.setBackgroundColor(getResources().getColor(R.color.gray));                    
                                }
                            });
                    put(UIEventId.UIEVENT_RESTORE_LAYOUT_TOP,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {
                                	mRightArea.setBackgroundColor(getResources().getColor(R.color.gray));                    
                                }
                            });
                }
            };
            
    
    /**
     * Handlers for copy UI events this activity subscribes to.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap
            = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
        {
            // Job settings changed. Print preparation is requested unless the change came only
            // from the auto reset timer, both message controllers re-run, and PersonalizeManager
            // learns the job has ended when jobs are idle or a defacto job end is active.
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
                    new UIEventReceiver() {
                        @Override
                        public void onReceiveUIEvent(UIEvent event) {
                            SmartCopyPrintPreparation pre = mSmartApp
                                    .getPrintPreparation();
                            if (!isAutoReset(event)) {
                                pre.request();
                            }
                            trayStatusMessageDispControler();
                            invalidUnauthorizedCopyPreventionMessageDispControler();

                            SmartCopyJobs jobs = (SmartCopyJobs) getCopyService()
                                    .getJobs();
                            SmartAppJobs.JobsState jobState = jobs.getJobsState();
                            SmartCopyApplication app = ((SmartCopyApplication) getApplication());
                            boolean defactJobState = app.isDefactoJobEnd();
                            mPersonalizeManager.setIsJobEnd((SmartAppJobs.JobsState.IDLING == jobState) 
                            		|| defactJobState);
                        }

                        /** True only when the reset was caused by the auto reset timer alone. */
                        private boolean isAutoReset(UIEvent event) {
                            // Uses exact set equality: {AUTO_RESET_TIMER} gives true,
                            // {AUTO_RESET_TIMER, APP_RESEET} gives false, and a missing param or
                            // RESET_REASONS gives false.
                            boolean isAutoReset = false;
                            ParamSet pSet = event.getParam();
                            if (pSet != null) {
                                final Set<SmartAppReset.ResetReason> AUTO_RESET_FLAG =
                                        EnumSet.of(SmartAppReset.ResetReason.AUTO_RESET_TIMER);
                                @SuppressWarnings("unchecked")
                                Set<SmartAppReset.ResetReason> resetReason = (Set<SmartAppReset.ResetReason>)
                                    pSet.get("RESET_REASONS");
                                if (AUTO_RESET_FLAG.equals(resetReason)) {
                                    isAutoReset = true;
                                }
                            }
                            return isAutoReset;
                        }
                    });
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    trayStatusMessageDispControler();
                    invalidUnauthorizedCopyPreventionMessageDispControler();
                }
            });
            // Auth check finished. The progress overlay closes, the copy prevention message is
            // refreshed, and the auth gray-out is removed unless the charge state is LIMITED; a
            // null state also removes it.
            put(CopyUIEventId.UIEVENT_AUTH_CHECK_END, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    SmartAppCharge.AppAuthState authState = getChageState();
                    Logger.i("UI:MainAct", "UIEVENT_AUTH_CHECK_END: " + authState);
                    closeProcessbarLarge();
                    invalidUnauthorizedCopyPreventionMessageDispControler();
                    if (authState != SmartAppCharge.AppAuthState.LIMITED) {

                        closeAuthGrayoutView();
                    }
                }

                // Null when no service or charge object exists.
                private SmartAppCharge.AppAuthState getChageState() {
                    SmartCopyCharge charge;
                    SmartAppCharge.AppAuthState ret = null;
                    if (mSmartApp != null) {
                        charge = (SmartCopyCharge) mSmartApp.getCharge();
                        if (charge != null) {
                            ret = charge.getAppAuthState();
                        }
                    }
                    return ret;
                }
            });
            // Long-press notice: only a toast.
            put(CopyUIEventId.UIEVENT_SHOW_NOTICE_LONGPRESS_TOAST,new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					Logger.i("UI:MainAct", "UIEVENT_SHOW_NOTICE_LONGPRESS_TOAST");
		            showToast(R.string.txid_scmn_customize_toast_hiddenlist_longtap, Toast.LENGTH_SHORT);
				}
			});
        }
    };

	/** Paper tray and message of the last tray message */
	private PaperTray mPrePaperTray = null;
	/**
	 * Together with mPrePaperTray, the tray and message last shown under MESSAGE_TRAY_INVALID.
	 * isAvailableShowPaperTrayTwoLine uses them to avoid sending the same message again, and each
	 * path that closes the message resets both.
	 */
	private MessageId mPreTrayMessageId = null;

    /** エラーダイアログ表示用 - 警告表示用の情報 */
    private Map<String, List<String>> mPaperEmptyAddInfo = new HashMap<String, List<String>>();
    /**
     * Handler and Runnable for the delayed LCT paper-empty message. mPaperEmptyAddInfo is filled
     * just before posting and read when the Runnable runs, so it holds the tray id of the last
     * post.
     */
    private Handler mPaperEmptyHandler = new Handler();
	private Runnable mPaperEmptyRunnable = new Runnable() {
		@Override
		public void run() {
			showOriginalMessage(MessageId.MSG_SET_TRAY_PAPER, "MESSAGE_TRAY_INVALID", mPaperEmptyAddInfo);
		}
	};

    /**
     * Whether the unauthorized copy prevention message has been sent during the current invalid
     * period, so it is sent only once until the text kind becomes valid.
     */
    private boolean mIsShowingUCPMessage = false;

    /**
     * Message last chosen by showAppStateErrorMessage; closeAppStateErrorMessage does nothing
     * while it is null.
     */
    private MessageId mAppStateMessageId = null;

    /**
     * Handlers for events private to this activity, such as the positive button of the edit-cancel
     * dialog built in onKeyDown.
     */
    private Map<LocalUIEventId, UIEventReceiver> mLocalUIEventMap =
            new EnumMap<LocalUIEventId, UIEventReceiver>(LocalUIEventId.class) {
        {
            put(LocalUIEventId.UIEVENT_RESTORE_COMFIRM,
                    new UIEventReceiver() {
                        @Override
                        public void onReceiveUIEvent(UIEvent event) {
                            notifyFinishLayoutCustomize();
                        }
                    });

        }
    };

    private static enum LocalUIEventId implements GenericId {
        UIEVENT_RESTORE_COMFIRM,
    }

	/**
	 * Applies the personalize status to the options menu and auto reset timer: any non-idle status
	 * hides the menu, DEFAULT also stops the timer, and IDLE shows the menu and restarts the timer
	 * if stopTimer had stopped it.
	 */
	class PersonalizeStatusListenerImpl implements PersonalizeStatusListener {
		@Override
		public void onChangePersonalizeStatus() {
			Logger.i("UI:MainAct", "onChangePersonalizeStatus " + " " + mPersonalizeManager.getStatus());
			switch (mPersonalizeManager.getStatus()) {
			case EDIT:
				hideOptionMenu();
				break;
			case DEFAULT:
				hideOptionMenu();
				stopTimer();
				break;
			case ADD:
				hideOptionMenu();
				break;
			case IDLE:
				showOptionMenu();
				startTimer();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Builds the fragment layout, starts the job history service and binds SmartCopyService. Most
	 * work that needs the service waits for onServiceConnected and the start command.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.i("UI:MainAct", "onCreate");
		// Passing null keeps the framework from restoring fragments, so the transaction below
		// always builds a fresh set.
		super.onCreate(null);

		mSavedInstanceState = savedInstanceState;
		mBootParams = getIntent().getExtras();
		Logger.i("UI:MainAct", "Boot bundle:" + mBootParams);
		setContentView(R.layout.smartapp_main);

		startService(new Intent(this, JobHistoryInfoService.class));
		
		SmartCopyService smartCopyService = (SmartCopyService) (((SmartCopyApplication) getApplication())
				.getSmartAppService());

		// When the application already holds a running service, its attributes are used at once
		// and SERVICE_BOOT tells the first completed start to run an auth-only check.
		if (smartCopyService != null) {
			Logger.i("UI:MainAct", "already Service Connected");
			mCopyAttributes = ((SmartCopy) smartCopyService.getApp()).getServiceAttributeSet();
			if (mBootParams == null) {
				mBootParams = new Bundle();
			}
			mBootParams.putBoolean("SERVICE_BOOT", true);
		}

		Intent service = new Intent(this, SmartCopyService.class);
		// BIND_AUTO_CREATE creates the service if it is not running; mServiceConnection receives
		// it later.
		bindService(service, mServiceConnection, BIND_AUTO_CREATE);

		mStartupState = SmartAppStartup.StartupState.START;

		FragmentTransaction trans = getFragmentManager().beginTransaction();
		trans.replace(R.id.smartapp_main_2line, MessageFragment.newInstance(
				MESSAGE_TAGS), "MessageFragment");

		// A shortcut launch gets only the popup and message handler fragments; the full layout
		// with float, base, top, reset, history, operation, legacy, menu, auth, monitor,
		// processing and back-key fragments is built otherwise.
		mIsShortcutMode = ("android.intent.action.CREATE_SHORTCUT"
				.equals(getIntent().getAction()));
		if (mIsShortcutMode) {
			trans.replace(R.id.smartapp_main_popupwindow,
					PopupFragment.newInstance(), "PopupFragment");
			
			trans.add(CopyMessageFragment.newInstance(), "CopyMessageHandlerFragment");			
		} else {
			trans.replace(R.id.smartapp_main_float, FloatFragment.newInstance(),
					"FloatFragment");
			trans.replace(R.id.smartapp_main_setting,
					BaseFragment.newInstance(), "BaseFragment");
			trans.replace(R.id.smartapp_base_setting_container,
					TopFragment.newInstance(), "TopFragment");
			ResetFragment resetFragment = new ResetFragment();
			trans.replace(R.id.smartapp_main_reset, resetFragment, "ResetFragment");
			trans.replace(R.id.smartapp_main_popupwindow,
					PopupFragment.newInstance(), "PopupFragment");
			trans.replace(R.id.smartapp_main_historywindow,
					HistoryWindowFragment.newInstance(),
					"HistoryWindowFragment");
			
			trans.add(OperationFragment.newInstance(), "OperationFragment");
			
			trans.add(LegacyFragment.newInstance("COPIER"), "LegacyFragment");
			trans.add(MenuFragment.newInstance(), "MenuFragment");
			
			trans.add(CopyMessageFragment.newInstance(), "CopyMessageHandlerFragment");
			
			trans.add(CopyAuthFragment.newInstance(), "AuthFragment");

			trans.add(CopySettingMonitorFragment.newInstance(), "CopySettingMonitorFragment");
			// The processing fragment is placed and detached in the same transaction, so it exists
			// under its tag but shows nothing until it is attached; isShowBackKey reads its
			// detached state.
			Fragment copyProcessingFragment = CopyProcessingFragment.newInstance();
			trans.replace(R.id.smartapp_main_processing, copyProcessingFragment,
					"CopyProcessingFragment");
			trans.detach(copyProcessingFragment);
			
			trans.add(BackKeyFragment.newInstance(), "BackKeyFragment");
		}
		trans.add(HelpInfoFragment.newInstance(), "HelpInfoFragment");
		trans.commit();

		// These four tags are registered for back key handling by the superclass.
		registBackkeyFragmentTag("HistoryWindowFragment");
		registBackkeyFragmentTag("PopupFragment");
		registBackkeyFragmentTag("BaseFragment");
		registBackkeyFragmentTag("TopFragment");
		mAuthEventListener = new AuthEventListenerImpl();
		mPersonalizeStatusListener = new PersonalizeStatusListenerImpl();
		mPersonalizeManager.registerListener(mPersonalizeStatusListener);
		mCreate = true;
		
		// Whether launches from this intent are counted; see checkIntentNotifyLaunch.
		mIgnoreLaunchCount = !checkIntentNotifyLaunch();
		Logger.d("DEBUG", "onCreate: " + mIgnoreLaunchCount);
		mRightArea = (RelativeLayout) findViewById(R.id.smartapp_main_right_area);
	}

	/**
	 * Reuses the activity for a new launch: replaces the boot params, decides whether remote
	 * errors are shown (STATE_INFO turns it on, HIDE_ALERT_DIALOG leaves it, anything else or no
	 * extras turns it off) and updates the launch count flag.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		Logger.i("UI:MainAct", "onNewIntent:" + intent);
		super.onNewIntent(intent);

		mBootParams = intent.getExtras();
		Logger.i("UI:MainAct", "Boot bundle:" + mBootParams);
		if (mBootParams != null) {
			String reason = mBootParams.getString("START_REASON");
			Logger.i("UI:MainAct", "Start Reason:" + reason);
			if ("STATE_INFO".equals(reason)) {
				((SmartCopyApplication) getApplication()).setDispRemoteError(true);
			} else if ("HIDE_ALERT_DIALOG".equals(reason)) {
				// NOP
			}else{
				((SmartCopyApplication) getApplication()).setDispRemoteError(false);
			}
			
		}else{
			((SmartCopyApplication) getApplication()).setDispRemoteError(false);
		}
		// setIntent comes first because checkIntentNotifyLaunch reads getIntent.
		setIntent(intent);
		mIgnoreLaunchCount = !checkIntentNotifyLaunch();
		
		Logger.i("UI:MainAct", "Boot bundle:" + mBootParams);
		Logger.d("DEBUG", "onNewIntent: " + mIgnoreLaunchCount);
	}

	/**
	 * Releases service links: the service is asked to keep running for 10000 ms, listeners are
	 * removed, the service is unbound and stopped, and the PersonalizeManager and dispatcher
	 * listeners are removed.
	 */
	@Override
	protected void onDestroy() {
		Logger.i("UI:MainAct", "onDestroy");
		long waitServiceDestroyTime = 10000;
		if (mSmartApp != null) {
			mSmartApp.continueService(waitServiceDestroyTime);
			mSmartApp.removeEventListener(mAppEventListener);
			
			mSmartApp.getAuthEventReceiver().removeAuthEventListener(
					mAuthEventListener);
			unbindService(mServiceConnection);
			SmartCopyService smartCopyService = (SmartCopyService) (((SmartCopyApplication) getApplication())
					.getSmartAppService());
			smartCopyService.stopService();
		}
		mPersonalizeManager.unregisterListener(mPersonalizeStatusListener);

		FunctionMessageDispatcher.getInstance().removeAsyncJobEventListener(mReceiver);
		
		super.onDestroy();
	}	
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		boolean result = super.onPrepareOptionsMenu(menu);
		// The history tab is shown only when the menu has items and the setting places it on top.
		updateHistoryTab((0 < menu.size()));

		return result;
	}

	/**
	 * Menu panel open and close are tracked for isShowBackKey and forwarded to the fragments.
	 */
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		Logger.i("UI:MainAct", "Menu open");
		mIsOpenMenu = true;
		sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_NOTIFY_OPEN_MENU, null));
		return super.onMenuOpened(featureId, menu);
	}

	@Override
	public void onPanelClosed(int featureId, Menu menu) {
		Logger.i("UI:MainAct", "Menu close");
		mIsOpenMenu = false;
		sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_NOTIFY_CLOSE_MENU, null));
		super.onPanelClosed(featureId, menu);
	}
	
	/**
	 * Runs on the AsyncTask worker thread, before the auth listener is added on the UI thread.
	 */
	private void addEventListener() {			
		mSmartApp.addEventListener(mAppEventListener);
		
		mReceiver = new JobEventReceiver();
		
		FunctionMessageDispatcher.getInstance().addAsyncJobEventListener(mReceiver);
	}

	/**
	 * Counts one launch. Without force it is skipped when jobs report all stopped (the flag is
	 * then set so the next launch counts), when the intent asked not to count, or when the panel
	 * is beyond ON, in which case it is postponed until EVENT_CHANGE_PANELSTATE reports ON.
	 */
	private void sendNotifyLaunch(boolean force) {		
		if(!force){
			SmartCopyJobs jobs = (SmartCopyJobs)mSmartApp.getJobs();
			if(jobs != null && !jobs.getNotifyLaunchFlag()){
				Logger.i("UI:MainAct", "Not need notify launch. all job stop");
				jobs.setNotifyLaunchFlag(true);
				return;
			}
			
			if(mIgnoreLaunchCount){
				Logger.i("UI:MainAct", "Not need notify launch");				
				return;
			}
			
			SmartAppSystem system = mSmartApp.getSystem();
			if(null != system){
				SmartAppSystem.PanelState state = system.getPanelState();
				// Panel states are compared by numeric value: any value above that of ON is
				// treated as off here.
				if(SmartAppSystem.PanelState.ON.getValue() < state.getValue()){
					Logger.i("UI:MainAct", "Not need notify launch. lcd off");
					mPendingLaunchCount = true;
					return;
				}
			}
		}

		Logger.i("UI:MainAct", "Notify launch call");
		SmartCopyApplication apli = (SmartCopyApplication)mSmartApp.getApplication();
		if(apli != null){
			apli.notifyLaunch();
		}
	}

	private boolean checkIntentNotifyLaunch() {
		// Returns false when START_REASON is STATE_INFO, HIDE_ALERT_DIALOG or RETURN_FROM_REGACY,
		// or when DO_NOT_COUNT_UP is true; a missing intent or extras gives true.
		boolean ret = true;

		Intent intent = getIntent();
		if(intent != null){
			Bundle extras = intent.getExtras();

			if (extras != null) {
				if (extras.containsKey("START_REASON")) {
					Logger.i("UI:MainAct", "extras : " + extras);
					String reason = extras.getString("START_REASON");
					if (reason.equals("STATE_INFO")
							|| reason.equals("HIDE_ALERT_DIALOG")
							|| reason.equals("RETURN_FROM_REGACY")) {
						Logger.i("UI:MainAct", "Intent Check Reason:" + reason);
						ret = false;
					}
				}
				boolean doNoCnUp = extras.getBoolean("DO_NOT_COUNT_UP", false);
				if(doNoCnUp){
					ret = false;
				}
			}
		}
		return ret;
	}

	/**
	 * Coming back to the screen. A program call clears the priority flag; when the app is
	 * disconnected the program is loaded from cache, and a result other than -1 is applied and
	 * PROGRAM_NO removed so that onResume does not load it again.
	 */
	@Override
	protected void onRestart() {
		Logger.i("UI:MainAct", "onRestart");
		super.onRestart();

		if (mBootParams != null) {
			boolean isConnectState = mSmartApp.getApp().isConnectState();
			boolean isProgramCall = mBootParams.containsKey("PROGRAM_NO");

			if(isProgramCall)
			{
				setPriorityApplication(false);
			}
			if (!isConnectState && isProgramCall) {

				SmartAppModeSave modeSave = mSmartApp.getModeSave();

				int programNo = mBootParams.getInt("PROGRAM_NO", 0);
				ParamSet result = modeSave.loadProgramCache(programNo);

				int resultCode = result.getInt("RESULT_CODE", -1);
				if (resultCode != -1) {
					updateProgramResult(result);
					mBootParams.remove("PROGRAM_NO");
				}
			}
		}

		// Tells the fragments the activity was restarted.
		sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_ACTIVITY_RESTART, null));
	}

	/**
	 * Marks the screen resumed, refreshes the layout if one is pending, asks for a restart if not
	 * yet initialized or still loading, then runs or defers the app start and, in shortcut mode,
	 * opens the program popup.
	 */
	@Override
	protected void onResume() {
		Logger.i("UI:MainAct", "onResume");
		super.onResume();
		mIsResume = true;

		if (mIsUpdateLayout) {
			showProcessbarLarge();
			UIEvent uiEvp = new UIEvent(this,
					UIEventId.UIEVENT_UPDATE_LAYOUT, null);
			sendUIEvent(uiEvp);
		}
		// Resuming with the panel off makes this the priority app, which post-sleep manual tray
		// selection depends on.
		if(isPenalOff()){
			setPriorityApplication(true);
		}
		
		// Both conditions can hold at once, in which case two restart events are sent.
		if (!mInitialize) {
			sendUIEvent(new UIEvent(this,
					UIEventId.UIEVENT_REQUEST_RESTART, null));
		}
		if (isLoading()) {
			sendUIEvent(new UIEvent(this,
					UIEventId.UIEVENT_REQUEST_RESTART, null));
		}
		
		// Runs now if the service is connected, otherwise once it connects
		Runnable r = new Runnable() {
			@Override
			public void run() {

				sendNotifyLaunch(false);
				// The ignore flag only covers the first launch notice after a new intent.
				mIgnoreLaunchCount = false;
				if (mBootParams != null) {
					if (mBootParams.containsKey("PROGRAM_NO")) {
						onStartProgram(mBootParams);
					}
					if (mBootParams.containsKey("INFO_JOB_DATA")) {
						onStartHistory(mBootParams);
					}
				}
				if (mIsUpdateLayout) {
					SmartCopyService service = getCopyService();
					if(service != null){
						SmartCopy copy = (SmartCopy)service.getApp();
						copy.setCustomizeSetting();
					}
					mSmartApp.executeFunctionCommand(mSmartApp.getCopyPersonalize(), new CopyPersonalizeCommand(
									SmartAppCmdId.REQUEST_LAYOUT_UPDATE));
					mIsUpdateLayout = false;
				}
				ParamSet params = new ParamSet();
				params.put(SmartAppCmdId.KEY_BOOT_PARAMS, mBootParams);
				mAppStart = new SmartAppStartCommand(params);
				mSmartApp.executeCommand(mAppStart);
			}
		};

		// Runs now if the service is connected; otherwise onPostExecute runs it, unless onPause
		// clears it first.
		if (mSmartApp != null) {
			r.run();
		} else {
			mStartAndConnected = r;

		}
		
		// A shortcut launch opens the program popup on each resume.
		if (mIsShortcutMode) {
			ParamSet param = new ParamSet();
			Fragment fragment = ProgramFragment.newInstance(
					"call", "homeIcon");
			
			param.put("FRAGMENT", fragment);
			UIEvent uiEvp = new UIEvent(this,
					UIEventId.UIEVENT_SHOW_POPUPWINDOW, param);
			sendUIEvent(uiEvp);
		}
	}

	private boolean isLoading() {
		// True when the app info is still loading; false without a service.
		if (mSmartApp != null) {
			SmartCopy copy = (SmartCopy) mSmartApp.getApp();
			if (copy.getAppInfoState() == SmartApp.AppInfoState.LOADING) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Leaving the screen: a reserving job is cancelled, the start command cancelled and the app
	 * stopped, deferred work dropped, the copy gray-out shown, and dialogs tied to this visit
	 * closed. An open incorrect-user-code dialog is closed and user code input restarted.
	 */
	@Override
	protected void onPause() {
		Logger.i("UI:MainAct", "onPause");
		super.onPause();
		mIsResume = false;
		mIsAppStartEnd = false;
		if (mSmartApp != null) {
			SmartCopyJobs jobs = (SmartCopyJobs)mSmartApp.getJobs();
			if (SmartAppJobs.JobsState.RESERVING.equals(jobs.getJobsState())) {
				UIEvent intent = new UIEvent(this,
						CopyUIEventId.UIEVENT_CLICK_CANCELBUTTON, new ParamSet());
				sendUIEvent(intent);
			}
			
			if (mAppStart != null) {
				mAppStart.cancel();
				mAppStart = null;
			}
			mSmartApp.executeCommand(new SmartAppCommand(SmartAppCmdId.REQUEST_APPSTOP));
		}
		mStartAndConnected = null;
		mIgnoreLaunchCount = false;

		showCopyGrayoutView(false);

		ParamSet param = new ParamSet();
		param.put("FRAGMENT_TAG", "MESSAGE_REMOTE_JOB");
		sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_CLOSE_DIALOG, param));
		
		if (existsLocalDialog("MESSAGE_COPY_USED", MessageId.MSG_COPY_USED)) {
			ParamSet p = new ParamSet();
			p.put("FRAGMENT_TAG", "MESSAGE_COPY_USED");
			sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_CLOSE_DIALOG, p));
		}
		if (existsLocalDialog("MESSAGE_AUTH", MessageId.MSG_INPUT_USER_CODE_INCORRECT)) {
			ParamSet usrEvParam = new ParamSet();
			usrEvParam.put("FRAGMENT_TAG", "MESSAGE_AUTH");
			sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_CLOSE_DIALOG, usrEvParam));
			sendUIEvent(new UIEvent(this, CopyUIEventId.UIEVENT_RETRY_USER_CODE_INPUT, null));
		}
		
		// If a certification warning is open a please-wait dialog is shown; checkLoginState closes
		// it once the user is logged in.
		if (existsDialog("MESSAGE_CERTIFICATION_ERROR",
				MessageId.MSG_CERTIFICATION_WARN_ADMIN_CONFIRM)
				|| existsDialog("MESSAGE_CERTIFICATION_ERROR",
						MessageId.MSG_CERTIFICATION_WARN_CANNT_USE)) {
			sendUIEvent(new UIEvent(this,
					UIEventId.UIEVENT_SHOW_DIALOG_PLEASE_WAIT, null));
		}
	}
	
	/**
	 * Nothing is written, matching onCreate, which ignores restored state.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Instance state is intentionally not saved.
	}

	/**
	 * Every key event closes the staple message, restarts the auto reset timer, requests print
	 * preparation and cancels SADF auto mode on the current job. A MENU key press also refreshes
	 * the options menu and cancels a pending defacto job end.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (mSmartApp != null) {
			closeStapleMessage();
			// App Reset
			((SmartCopyReset)mSmartApp.getAppReset()).startTimer(null);

			SmartCopyPrintPreparation preparation = mSmartApp.getPrintPreparation();
			preparation.request();

			int key = event.getKeyCode();
			if (key == KeyEvent.KEYCODE_MENU) {
				ActivityCompat.invalidateOptionsMenu(this);
				if(event.getAction() == KeyEvent.ACTION_DOWN){
					cancelDefactoJob();
				}
			}
			
			SmartCopyJobs jobs = (SmartCopyJobs)mSmartApp.getJobs();
			if (jobs != null) {
				SmartCopyJob job = jobs.getCurrentCopyJob();
				if (job != null) {
					job.notifyCancelSadfAutoMode();
				}
			}

		}
		return super.dispatchKeyEvent(event);
	}

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Calls the application method first.
        if (null != mSmartApp) {
            // Closes the staple message.
            closeStapleMessage();

            // Restarts auto reset processing.
            // These events are as follows.
            // - Touch down
            // - Touch up
            // - Touch move
            List<Integer> events = Arrays.asList(
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_MOVE
                    );
            // getAction includes pointer index bits, so only plain down, up and move restart the
            // timer; cancel and multi-pointer actions do not, although the preparation request
            // below runs for all of them.
            if (events.contains(event.getAction())) {
                SmartCopyReset appReset = (SmartCopyReset) mSmartApp.getAppReset();
                appReset.startTimer(null);
            }

            // Requests the print preparation.
            SmartCopyPrintPreparation printPrepare = mSmartApp.getPrintPreparation();
            printPrepare.request();

            // Notifies the current job to cancel SADF auto mode.
            SmartCopyJobs jobs = (SmartCopyJobs) mSmartApp.getJobs();
            if (null != jobs) {
                SmartCopyJob job = jobs.getCurrentCopyJob();
                if (null != job) {
                    job.notifyCancelSadfAutoMode();
                }
            }
        }

        // Calls super's method.
        switch (event.getAction()) {
            default:
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * False when the screen was opened for a remote request or from a shortcut, so app-state
     * errors are not shown there.
     */
    private boolean isShowAppStateErrorMessage() {
        boolean ret = false;

        // Obtains the application.
        SmartCopyApplication app = (SmartCopyApplication)getApplication();

        // Verifies that the message should be displayed.
        if (app.isDispRemoteError()) {
            // Called by the remote application.
            Logger.i("UI:MainAct", "Don't display error. Call by remote");

        } else if (mIsShortcutMode) {
            // Called by the shortcut.
            Logger.i("UI:MainAct", "Don't display error. Call by shortcut");

        } else {
            ret = true;
        }

        return ret;
    }

    /**
     * Adds the full-screen progress overlay once; an existing GrayoutFragment makes the call a
     * no-op. Pending transactions run at once so a following close finds the fragment by tag.
     */
    @Override
    public void showProcessbarLarge() {
        Fragment fr = getFragmentManager().findFragmentByTag("GrayoutFragment");
        if (null == fr) {
            Logger.i("UI:MainAct", "showProcessbarLarge");

            hideOptionMenu();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.smartapp_main_setting_mask,
                    GrayoutFragment.newInstance(), "GrayoutFragment");
            transaction.commitAllowingStateLoss();

            FragmentManager manager = getFragmentManager();
            manager.executePendingTransactions();
        }
    }

    /**
     * Removes the overlay and shows the menu again only when the overlay exists.
     */
    @Override
    public void closeProcessbarLarge() {
        Fragment fr = getFragmentManager().findFragmentByTag("GrayoutFragment");
        if (null != fr) {
            Logger.i("UI:MainAct", "closeProcessbarLarge");

            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(fr);
            transaction.commitAllowingStateLoss();

            FragmentManager manager = getFragmentManager();
            manager.executePendingTransactions();

            showOptionMenu();
        }
    }

    /**
     * Copy gray-out in its own container, independent of the progress and auth overlays. Showing
     * it disables the start key in the original set dialog and closing it enables the key again;
     * both act only when the state actually changes.
     */
    @Override
    public void showCopyGrayoutView(boolean isProgress) {
        Logger.i("UI:MainAct", "showCopyGrayoutView()  isProgress:" + isProgress);
        Fragment fr = getFragmentManager().findFragmentByTag("CopyGrayoutFragment");
        if (null == fr) {
            hideOptionMenu();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.smartapp_main_setting_mask_2,
            		GrayoutFragment.newInstance(isProgress), "CopyGrayoutFragment");
            transaction.commitAllowingStateLoss();

            FragmentManager manager = getFragmentManager();
            manager.executePendingTransactions();

            //StartKey無効化処理
            upDateOrgDlgStartKey(false);
        }
    }

    @Override
    public void closeCopyGrayoutView() {
        Logger.i("UI:MainAct", "closeCopyGrayoutView");
        Fragment fr = getFragmentManager().findFragmentByTag("CopyGrayoutFragment");
        if (null != fr) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(fr);
            transaction.commitAllowingStateLoss();

            FragmentManager manager = getFragmentManager();
            manager.executePendingTransactions();

            showOptionMenu();

            //StartKey有効化処理
            upDateOrgDlgStartKey(true);
        }
    }

    public void showAuthGrayoutView(boolean isProgress) {
    	showAuthGrayoutView(isProgress, true);
    }

    /**
     * The auth gray-out can leave the menu visible when isHideOptionMenu is false, as the local
     * job-cancel path does.
     */
    public void showAuthGrayoutView(boolean isProgress, boolean isHideOptionMenu) {
        Logger.i("UI:MainAct", "showAuthGrayoutView()  isProgress:" + isProgress);

        Fragment fr = getFragmentManager().findFragmentByTag("authGrayoutFragment");
        if (null == fr) {
        	if(isHideOptionMenu){
        		hideOptionMenu();
        	}
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.smartapp_main_setting_mask_3,
            		GrayoutFragment.newInstance(isProgress), "authGrayoutFragment");
            transaction.commitAllowingStateLoss();

            FragmentManager manager = getFragmentManager();
            manager.executePendingTransactions();

            //StartKey無効化処理
            upDateOrgDlgStartKey(false);
        }
    }

    public void closeAuthGrayoutView() {
        Logger.i("UI:MainAct", "closeAuthGrayoutView");

        Fragment fr = getFragmentManager().findFragmentByTag("authGrayoutFragment");
        if (null != fr) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(fr);
            transaction.commitAllowingStateLoss();

            FragmentManager manager = getFragmentManager();
            manager.executePendingTransactions();

            showOptionMenu();

            //StartKey有効化処理
            upDateOrgDlgStartKey(true);
        }
    }

    private void upDateOrgDlgStartKey(boolean isEnable) {
        ParamSet pSet = new ParamSet();
        pSet.putBoolean("START_BUTTON_ENABLED", isEnable);
        UIEvent intent = new UIEvent(this, CopyUIEventId.UIEVENT_UPDATE_ORG_SET_DLG, pSet);
        sendUIEvent(intent);
    }

    /**
     * True unless user login is available and copying is not blocked. With login available it is
     * false when the copy state is neither PROCESSING nor STOPPED, when jobs are not idle, or when
     * jobs report all stopped; for example PROCESSING with idle jobs and the notify flag set gives
     * true.
     */
    private boolean isCopyGrayout() {
        boolean result = true;

        SmartCopyApplication app = (SmartCopyApplication) getCopyService().getApplication();
        CopyAuthSettingDataHolder authSetting = (CopyAuthSettingDataHolder) app.getAuthSettingDataHolder();
        if (authSetting.isAvailableUserLogin()) {
            SmartCopyJobs jobs = (SmartCopyJobs)getCopyService().getJobs();
            SmartAppJobs.JobsState jobsState = jobs.getJobsState();
            CopyState copyState = getCopyState();
            boolean isAllJobStopped = false;
            if (null != jobs) {
                isAllJobStopped = !jobs.getNotifyLaunchFlag();
            }

            if (((CopyState.PROCESSING != copyState) && (CopyState.STOPPED != copyState))
                    || (SmartAppJobs.JobsState.IDLING != jobsState) || isAllJobStopped) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Falls back to UNKNOWN when the service, its attribute set or the CopyState entry is missing.
     */
    public CopyState getCopyState(){
        CopyState state = null;
        SmartCopyService copyService = getCopyService();
        if (copyService == null) {
            Logger.i("UI:MainAct", "Can't get copy state. service null");
            state = CopyState.UNKNOWN;
        } else {
            SmartCopy copy = (SmartCopy)copyService.getApp();
            CopyServiceAttributeSet serviceAttrs = copy.getServiceAttributeSet();
            if (null == serviceAttrs) {
                Logger.i("UI:MainAct", "Can't get copy state. service attrs null");
                state = CopyState.UNKNOWN;
            } else {
                state = (CopyState)serviceAttrs.get(CopyState.class);
                if(null == state){
                    Logger.i("UI:MainAct", "Can't get copy state. state not found");
                    state = CopyState.UNKNOWN;
                }
            }
        }

        return state;
    }

    private void authCheck() {
        authCheck(false);
    }

    /**
     * Sends the auth check with TRIGGER_FOREGROUND_APP set as given.
     */
    private void authCheck(boolean isTriggerForeground) {
        ParamSet param = new ParamSet();
        param.put("TRIGGER_FOREGROUND_APP", isTriggerForeground);

        UIEvent intent = new UIEvent(this, CopyUIEventId.UIEVENT_AUTH_CHECK, param);
        sendUIEvent(intent);
    }

    /** Sends the reset button event if the job was aborted by the charge unit limit.
     *
     * @param param job error and job state parameters
     * @return true if the job state is ABORTED
     */
    private boolean abortChrageLimitReset (ParamSet param) {
        // True only for an ABORTED job whose JOB_ERROR and JOB_STATE have the expected types and
        // which is not a defacto job end. Each CHARGE_UNIT_LIMIT reason among the errors also
        // sends the reset button event.
        boolean isAborted = false;

        if (null == param) {
            return isAborted;
        }

        // Verifies the required values.
        Object jobErrorObj = param.get("JOB_ERROR");
        Object jobStateObj = param.get("JOB_STATE");
        if ((null == jobErrorObj) || (null == jobStateObj)) {  // Verifies the objects.
            return isAborted;
        }
        if (param.getBoolean("DEFACTO_JOB_END", false)) { // Verifies the defacto job end attribute.
            return isAborted;

        } else {
            // Checks whether the specified object is a valid type.
            if ((jobErrorObj instanceof CopyJobStateReasons)
                    && (jobStateObj instanceof CopyJobAttributeSet)) {
                CopyJobStateReasons reasons = (CopyJobStateReasons)jobErrorObj;
                CopyJobAttributeSet attr = (CopyJobAttributeSet)jobStateObj;

                // Verifies the job state.
                CopyJobState jobState = (CopyJobState)attr.get(CopyJobState.class);
                if (CopyJobState.ABORTED.equals(jobState)) {
                    isAborted = true;

                    // Verifies that the ABORTED error is a charge unit limit error.
                    for (CopyJobStateReason reason : reasons) {
                        if (CopyJobStateReason.CHARGE_UNIT_LIMIT.equals(reason)) {
                            UIEvent event = new UIEvent(this, CopyUIEventId.UIEVENT_CLICK_RESETBUTTON, null);
                            sendUIEvent(event);
                        }
                    }
                }
            }
        }

        return isAborted;
    }

    /**
     * Stores any CopyJobAttributeSet under JOB_STATE, recomputes the job alert flag and attaches
     * dialog info, updates copies, and for a local running job checks manual paper mismatch,
     * legacy setting changes and the defacto job end.
     */
    private void procCopyJobAttributeParam(ParamSet param) {

        if(param == null)return;

        Object obj = param.get("JOB_STATE");
        if(obj instanceof CopyJobAttributeSet){

            CopyJobAttributeSet attrset = (CopyJobAttributeSet)obj;
            mCopyJobAttributes = attrset;

            ParamSet dialogInfoParam = getAlertDialogInfo(mCopyJobAttributes);
            mJobErrorOccurred = isErrorAlertDialog(dialogInfoParam);
            // Mirror of the app-state rule: job information is attached when there is a job error
            // or when there is no app error.
            if (mJobErrorOccurred || !mAppErrorOccurred) {
                param.putParamSet("ALERT_DIALOG", dialogInfoParam);
                param.putString("FRAGMENT_TAG", "MESSAGE_LEGACY_SCREEN");
            }

            setJobCopies(attrset);

            SmartCopyApplication app =
                    (SmartCopyApplication)getCopyService().getApplication();
            SmartSDKApplication.RemoteCopyState remoteState = app.getRemoteJobState();
            // The checks below run only when no remote job exists and a local job is running or
            // reserving.
            if ((SmartSDKApplication.RemoteCopyState.NOT_EXIST_REMOTE_JOB == remoteState) && isJobsStateRunning()) {
                showUnmatchManualPaperScreen(attrset);

                checkLegacySettingChangeKey(attrset);

                DefactoJobEnd defactoJobEndAttr =
                        (DefactoJobEnd)attrset.get(DefactoJobEnd.class);
                boolean defactoJobEnd;
                if (null != defactoJobEndAttr) {
                    defactoJobEnd =
                            (Boolean) defactoJobEndAttr.getValue();
                } else {
                    defactoJobEnd = false;
                }

                // While a defacto cancel is in progress the defacto state is left alone. Otherwise
                // the first defacto end requests the history popup, and an aborted job with
                // defacto end clears the state instead of starting it.
                if (!mIsDefactoJobEndCanceled) {
                    if (!app.isDefactoJobEnd() && defactoJobEnd) {
                        Logger.i("UI:MainAct", "Request history call. defacto job end");
                        requestHistoryCall();
                    }

                    CopyJobState jobState = (CopyJobState)attrset.get(CopyJobState.class);
                    if (CopyJobState.ABORTED.equals(jobState) && defactoJobEnd) {
                        app.setDefactoJobEnd(false, true);
                    } else {
                        app.setDefactoJobEnd(defactoJobEnd, false);
                    }
                }
            }

        }
    }

    /**
     * When a local job is stopped mid-processing, the job's copies value becomes the selected
     * Copies setting; remote jobs and other states leave it unchanged.
     */
    private void setJobCopies(CopyJobAttributeSet attrset) {
        if ((null == attrset) || (null == mSmartApp)) {
            return;
        }

        SmartCopyJobs jobs = (SmartCopyJobs)mSmartApp.getJobs();
        if (null == jobs) {
            return;
        }

        SmartCopyJob job = jobs.getCurrentCopyJob();
        if ((null == job) || job.isRemoteJob()) {
            // Does not update the setting if there is no job or it is a remote job.
            return;
        }

        CopyJobCopies copies = (CopyJobCopies)attrset.get(CopyJobCopies.class);
        CopyJobState jobState = (CopyJobState)attrset.get(CopyJobState.class);
        if ((null == copies) || (null == jobState)) {
            return;
        }

        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        if (null == jobSetting) {
            return;
        }

        Integer copiesCount = copies.getValue();
        if ((null != copiesCount) && (CopyJobState.PROCESSING_STOPPED == jobState)) {
            jobSetting.setSelectedAttribute(new Copies(copiesCount.intValue()));
        }
    }

    /**
     * Two-state tracker. With no key, the first job reason found in the table, or else the error
     * level if it is in the table, becomes the key. With a key, once neither the reasons nor the
     * level match it, the job receives the key's attribute list and the key clears; for example
     * ERROR followed by no error notifies once.
     */
    private void checkLegacySettingChangeKey(CopyJobAttributeSet jobAttrSet) {
        CopyJobStateReasons reasons = (CopyJobStateReasons)jobAttrSet.get(CopyJobStateReasons.class);
        OccuredErrorLevel errorLevel = (OccuredErrorLevel)jobAttrSet.get(OccuredErrorLevel.class);

        if (null == mLegacySettingChangeKey) {
            // No previous key. Executes check for 'changing settings' event.
            if (null != reasons) {
                for (CopyJobStateReason reason : reasons) {
                    if (LEGACY_SETTING_CHANGE_TABLE.containsKey(reason)) {
                        mLegacySettingChangeKey = reason;
                        Logger.i("UI:MainAct", "Detect LegacySettingChange:" + mLegacySettingChangeKey);
                        break;
                    }
                }
            }
            if ((null == mLegacySettingChangeKey) && LEGACY_SETTING_CHANGE_TABLE.containsKey(errorLevel)) {
                mLegacySettingChangeKey = errorLevel;
                Logger.i("UI:MainAct", "Detect LegacySettingChange:" + mLegacySettingChangeKey);
            }

        } else {
            // Is the previous event still occurring?
            boolean existSameMessage = false;

            if (null != reasons) {
                for (CopyJobStateReason reason : reasons) {
                    if (mLegacySettingChangeKey.equals(reason)) {
                        existSameMessage = true;
                        break;
                    }
                }
            }
            if (mLegacySettingChangeKey.equals(errorLevel)) {
                existSameMessage = true;
            }

            Logger.i("UI:MainAct", "checkLegacySettingChangeKey: Msg=" + mLegacySettingChangeKey
                    + ", isSame=" + existSameMessage);
            if (!existSameMessage) {
                // The event has ended.
                SmartCopyJobs jobs = (SmartCopyJobs)mSmartApp.getJobs();
                if (null != jobs) {
                    SmartCopyJob job = jobs.getCurrentCopyJob();
                    if (null != job) {
                        job.notifyLegacySettingChange(
                                LEGACY_SETTING_CHANGE_TABLE.get(mLegacySettingChangeKey),
                                mLegacySettingChangeKey);
                    }
                }

                mLegacySettingChangeKey = null;
            }
        }
    }

    /**
     * @param attrset
     * @return boolean always false
     */
    private boolean showUnmatchManualPaperScreen(CopyJobAttributeSet attrset) {

        // A canceled job with MANUAL_PAPER_SIZE_UNMATCH resets the base setting, opens the paper
        // tray screen and the bypass tray size popup, all without animation.
        boolean isready = false;

        CopyJobStateReasons stateReasons = (CopyJobStateReasons)attrset.get(CopyJobStateReasons.class);
        CopyJobState copyJobStatus = (CopyJobState)attrset.get(CopyJobState.class);
        if (null != stateReasons) {
            for (CopyJobStateReason reason : stateReasons) {
                if (CopyJobStateReason.MANUAL_PAPER_SIZE_UNMATCH.equals(reason) &&
                        CopyJobState.CANCELED.equals(copyJobStatus)){
                    ParamSet paramReset = new ParamSet();
                    paramReset.putBoolean("DO_ANIMATION", false);
                    sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_RESET_BASE_SETTING, paramReset));

                    ParamSet paramFragment = new ParamSet();
                    paramFragment.putBoolean("DO_ANIMATION", false);
                    paramFragment.put("FRAGMENT", PaperTrayFragment.newInstance());
                    sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_SHOW_BASE_SETTING, paramFragment));

                    ParamSet paramPopup = new ParamSet();
                    paramPopup.put("FRAGMENT", BypassTrayPaperSizeFragment.newInstance());
                    sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_SHOW_POPUPWINDOW, paramPopup));
                }
            }
        }
        return isready;
    }

    /**
     * Confirmation dialog with the given message and auto reset enabled, shown under
     * MESSAGE_USER_CONFIRM.
     */
    private void showIllegalTrayJobCancelMessage(int jobErrorStringId) {
        Bundle eventParams = new Bundle();
        DialogFragment confirmMsg =
                new BlueDialogFragment.Builder()
            .setMessage(jobErrorStringId, new String[0])
            .setEventParams(eventParams)
            .setPositiveButton(ButtonIndication.CONFIRM.getMessageId(), null, true)
            .setAutoReset(true, true)
            .build();
        ParamSet param = new ParamSet();
        param.put("DIALOG_FRAGMENT", confirmMsg);
        param.putString("FRAGMENT_TAG", "MESSAGE_USER_CONFIRM");
        sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_SHOW_DIALOG, param));
    }

    @Override
    public SmartCopyService getCopyService() {
        return mSmartApp;
    }

    @Override
    public SmartAppService getAppService() {
        return mSmartApp;
    }

    /**
     * Adds a show or hide step for the tagged fragment only if its visibility would change; a
     * missing fragment adds nothing.
     */
    private void showFragment(FragmentTransaction ft, String tag) {
        Fragment showFragment = getFragmentManager().findFragmentByTag(tag);
        if (null != showFragment) {
            if (showFragment.isHidden()) {
                Logger.i("UI:MainAct", "Show fragment:" + tag);
                ft.show(showFragment);
            }
        }
    }

    private void hideFragment(FragmentTransaction ft, String tag) {
        Fragment hideFragment = getFragmentManager().findFragmentByTag(tag);
        if (null != hideFragment) {
            if (!hideFragment.isHidden()) {
                Logger.i("UI:MainAct", "Hide fragment:" + tag);
                ft.hide(hideFragment);
            }
        }
    }

    /**
     * 各タブ更新用のUIEventを生成して送信する
     * 1. プログレス表示を閉じる
     * 2. プログラムをロードした場合のトースト表示
     * 3. 上画面、下画面のアイコン更新
     *
     * @param result プログラムロードのResult
     */
    private void updateProgramResult(ParamSet result) {
        // -1 means the program failed to load and shows an error dialog; 1 means some settings
        // could not be applied. On success the screen refreshes, a toast shows the number and
        // name, such as <3>Report, and icons the program needs return from the hidden list.
        if (result == null) {
            Logger.e("UI:MainAct", "Invalid argument result", new Throwable());
            return;
        }

        // プログラムのロード中プログレスを消す
        closePleaseWait(MessageFragment.ShowPleaseWaitReason.LOAD_PROGRAM);

        // ロードしたか否か判別。
        int resultCode = result.getInt("RESULT_CODE", -1);
        if (resultCode == -1) {
            /* ロードプログラムに失敗した場合 */
            Logger.i("UI:MainAct", "Can't load program");
            showConfirmMessage(R.string.txid_scmn_d_009);
        } else {
            ParamSet param = new ParamSet();
            // 画面へのプログラム設定を更新
            sendUIEvent(new UIEvent(this, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, param));

            if (resultCode == 1) {
                /* プログラムロードの対応出来ない設定が存在する場合 */
                showConfirmMessage(R.string.txid_scmn_d_call_program_cannt_add_some_settings);
            }

            int progNo = result.getInt("PROGRAM_NO", 0);
            String progName = result.getString("PROGRAM_NAME", "");

            // ロードしたプログラムの番号と名前を表示
            String message = "<" + progNo + ">" + progName;
            showToast(message, 0);

            // Icons restored for an earlier program are hidden again before this program's
            // restores are computed.
            List<IconOrderInfo> restoreList = mPersonalizeManager.getRestoreList();
            for (IconOrderInfo info : restoreList) {
                mPersonalizeManager.changeDustStateNoReplace(info.getFragmentName(), true);
            }
            mPersonalizeManager.clearRestoreList();

            // プログラム優先のレイアウトを復帰させる
            restoreIconByProgram(mPersonalizeManager.getTempTopIconOrderList(), true);
            restoreIconByProgram(mPersonalizeManager.getTempOtherIconOrderList(), false);
        }
    }

    /**
     * プログラムを優先してレイアウトを復帰させる
     */
    private void restoreIconByProgram(List<IconOrderInfo> list, boolean isTop) {
        // For each hidden icon in list whose attributes differ from the defaults, clears its
        // hidden flag and records it. Recorded icons leave the temporary list that holds them and
        // are appended to list, which is then stored as the top or other list and refreshed.
        SmartCopyApplication app = (SmartCopyApplication) mSmartApp.getApplication();
        CopyJobSettingDataHolder jobSettingDataHolder = (CopyJobSettingDataHolder) app.getJobSettingHolder();

        Map<String, Fragment> fragmentMap = mPersonalizeManager.getTopFragmentMap();
        Map<Class, Class[]> attributeMap = mPersonalizeManager.getIconAttributeMap();
        ArrayList<IconOrderInfo> localRestoreList = new ArrayList<IconOrderInfo>();

        for (IconOrderInfo info : list) {
            if (info.isDustFlag()) {
                Fragment fragment = fragmentMap.get(info.getFragmentName());
                if (fragment != null) {
                    Class[] attributes = attributeMap.get(fragment.getClass());
                    if (attributes == null || attributes.length == 0) {
                        continue;
                    }
                    for (Class attribute : attributes) {

                        CopyRequestAttribute def = jobSettingDataHolder.getDefaultAttribute(attribute);
                        CopyRequestAttribute target = jobSettingDataHolder.getSelectedAttribute(attribute);
                        // Values are compared through their toString forms.
                        if (!def.getValue().toString().equals(target.getValue().toString())) {
                            info.setDustFlag(false);
                            localRestoreList.add(info);
                        }
                    }
                }
            }
        }

        // 内部に、ゴミ箱から復帰する予定アイコンリストを保持して復帰させる
        for (IconOrderInfo info : localRestoreList) {
            List<IconOrderInfo> fromList = mPersonalizeManager.getTempTopIconOrderList();
            int index = fromList.indexOf(info);
            List<IconOrderInfo> targetList;
            // The temporary top list is checked first; otherwise the icon is taken from the other
            // list.
            if (index != -1) {
                targetList = fromList;
            } else {
                targetList = mPersonalizeManager.getTempOtherIconOrderList();
            }

            targetList.remove(info);
            list.add(info);
            mPersonalizeManager.addRestoreItem(info);
        }

        // ロードしたプログラムのレイアウトへ更新
        if (isTop) {
            mPersonalizeManager.setTempTopIconOrderList(list);
            sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_UPDATE_TOP, new ParamSet()));
        } else {
            mPersonalizeManager.setTempOtherIconOrderList(list);
            sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_UPDATE_OTHER, new ParamSet()));
        }
    }

    /**
     * 履歴ロード結果に応じて画面を更新する
     * 1. プログレス表示を閉じる
     * 2. ジョブ設定更新のUIEventを送信する
     * 3. 履歴をロードした場合のトースト表示
     *
     * @param resultCode 履歴ロードの結果コード
     * @param historyTitle 履歴のタイトル
     */
    private void updateHistoryResult(int resultCode, String historyTitle) {
        // ロード中プログレスを消す
        closePleaseWait(MessageFragment.ShowPleaseWaitReason.LOAD_HISTORY);

        // ロードしたか否か判別
        if (resultCode == -1) {
            /* 履歴ロードに失敗した場合 */
            Logger.i("UI:MainAct", "Can't load history");
            // -1 means the history failed to load and only sounds the buzzer; 1 also shows a
            // partial-settings dialog; a title, when given, adds a toast.
            Buzzer.onBuzzer(1);
        } else {
            ParamSet param = new ParamSet();
            // 画面へのジョブ設定を更新
            sendUIEvent(new UIEvent(this, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, param));

            if (resultCode == 1) {
                /* 履歴ロードの対応出来ない設定が存在する場合 */
                showConfirmMessage(R.string.txid_scmn_d_call_history_cannt_add_some_settings);
            }

            // 履歴タイトルがある場合はトースト表示
            if (historyTitle != null) {
                String toast = getString(R.string.txid_scmn_history_toast_guid);
                showToast(toast, 1);
            }
        }
    }

    /**
     * インフォメーションダイアログ表示
     */
    private void showConfirmMessage(int messageId) {
        // CHECKSTYLE:OFF
        Bundle eventParams = new Bundle();
        // Confirmation dialog with buzzer and auto reset, shown under MESSAGE_USER_CONFIRM without
        // allowing state loss.
        DialogFragment dialog = new BlueDialogFragment.Builder()
                .setOpenBuzzer(1)
                .setMessage(messageId, new String[]{})
                .setEventParams(eventParams)
                .setPositiveButton(R.string.txid_scmn_b_007, null, true)
                .setAutoReset(true, true)
                .build();
        // CHECKSTYLE:ON
        ParamSet param = new ParamSet();
        param.put("DIALOG_FRAGMENT", dialog);
        param.putString("FRAGMENT_TAG", "MESSAGE_USER_CONFIRM");
        param.putBoolean("FRAGMENT_ALLOW_STATELOSS", false);
        sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_SHOW_DIALOG, param));
    }

    @Override
    protected GenericId[] getActions() {
        // UI events this activity subscribes to; each needs a receiver in one of the maps searched
        // by getActionReceiver.
        return new GenericId[] {
                UIEventId.UIEVENT_CALL_PROGRAM,
                UIEventId.UIEVENT_CLOSE_DIALOG,
                UIEventId.UIEVENT_RESET_BASE_SETTING,
                UIEventId.UIEVENT_SAVE_CUSTOMIZE_LAYOUT,
                UIEventId.UIEVENT_RESET_LAYOUT,
                UIEventId.UIEVENT_TRAN_DRAG_TO_TOP,
                UIEventId.UIEVENT_TRAN_DRAG_TO_OTHER,
                UIEventId.UIEVENT_TRAN_DRAG_TO_OTHER_UNAVAILABLE,
                UIEventId.UIEVENT_DROP_DUST_OTHER,
                UIEventId.UIEVENT_DROP_DUST_TOP,
                UIEventId.UIEVENT_DROP_DUST_TOP_UNAVAILABLE,
                UIEventId.UIEVENT_REQUEST_START_EDIT,
                UIEventId.UIEVENT_REQUEST_START_DEFAULT,
                UIEventId.UIEVENT_HDD_ERROR,
                UIEventId.UIEVENT_RESTORE_LAYOUT,
                UIEventId.UIEVENT_RESTORE_LAYOUT_TOP,
                UIEventId.UIEVENT_SAVE_CUSTOMIZE_LAYOUT,
                UIEventId.UIEVENT_REQUEST_HISTORY_CALL,
                UIEventId.UIEVENT_NOTIFY_OPEN_SPREADCARD,
                UIEventId.UIEVENT_NOTIFY_CLOSE_SPREADCARD,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_AUTH_CHECK_END,
                CopyUIEventId.UIEVENT_SHOW_NOTICE_LONGPRESS_TOAST,
                LocalUIEventId.UIEVENT_RESTORE_COMFIRM
        };
    }

    /**
     * Searches the generic map first, then the local map, then the copy map.
     */
    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // 共通
        UIEventReceiver receiver = mUIEventMap.get(action);
        if (receiver == null) {
            // 個別
            UIEventReceiver localReceiver = mLocalUIEventMap.get(action);
            receiver = localReceiver != null ? localReceiver : mCopyUIEventMap.get(action);
        }

        return receiver;
    }

    /**
     * SmartCopyアプリの起動状態の取得
     *
     * @return true:高速起動中、false:通常起動
     */
    @Override
    public boolean isFastBoot() {
        // Disconnected, standalone and restart states count as fast boot; a missing service,
        // startup or state gives false.
        boolean fastBoot = false;
        if (mSmartApp != null) {
            SmartAppStartup startup = mSmartApp.getStartup();
            if (startup != null) {
                SmartAppStartup.StartupState state = startup.getStartupState();
                if (state != null) {
                    switch (state) {
                        case DISCONNECT:
                        case STANDALONE:
                        case RESTART:
                            // 非接続時（スタンドアロン）・再起動時は高速起動とみなす
                            fastBoot = true;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return fastBoot;
    }

    /**
     * トレイエラー状態表示のコントロールをする
     */
    private void trayStatusMessageDispControler() {

        // Shows at most one tray message, in priority order: tray error or fence error, size
        // conflict, tandem feed, tray moving, missing separation tray, paper empty, LCT cover
        // open, separation paper end. The message shown is remembered; if none applies, the
        // message closes.
        SmartCopyService service = getCopyService();

        // サービス未取得
        if (service == null) {
            mPrePaperTray = null;
            mPreTrayMessageId = null;
            closeOriginalMessage("MESSAGE_TRAY_INVALID");
            return;
        }

        // 高速起動中はエラー表示しない
        if (isFastBoot()) {
            mPrePaperTray = null;
            mPreTrayMessageId = null;
            closeOriginalMessage("MESSAGE_TRAY_INVALID");
            return;
        }

        SmartCopyApplication app = (SmartCopyApplication) mSmartApp.getApplication();
        CopyJobSettingDataHolder jobSettingDataHolder = (CopyJobSettingDataHolder) app.getJobSettingHolder();
        SmartAppJobs.JobsState state = service.getJobs().getJobsState();

        // 印刷ジョブが動いている場合、エラーにならない
        if (SmartAppJobs.JobsState.RUNNING.equals(state)) {
            mPrePaperTray = null;
            mPreTrayMessageId = null;

            // ロール紙設定の場合のみはエラーを消す
            if (jobSettingDataHolder.isSupportedRollType()) {
                closeOriginalMessage("MESSAGE_TRAY_INVALID");
            }
            return;
        }

        // Tray取得
        PaperTray curTray = (PaperTray) jobSettingDataHolder.getSelectedAttribute(PaperTray.class);

        // Trayが有効な物ではない場合
        if (curTray == null) {
            mPrePaperTray = null;
            mPreTrayMessageId = null;
            return;
        }

        // 以下、上から優先順位に出す
        // 優先順「所定位置外」＞「サイズ設定」＞「Tandem給紙中」＞「Tray移動中」＞「セパレータ処理」＞「紙無し」＞「LCTカバーOPEN」＞「セパレータ用紙切れ」
        // Tray：原因「所定外」
        if (isErrorCurrentTray(curTray)) {

            // An error tray gets the reset-over message, or the position message when its reasons
            // include fence_error.
            MessageId messageId = MessageId.MSG_CPY_MTRAY_RESET_OVER;

            if (isTrayErrorReasons(curTray, "fence_error")) {
                // 所定位置エラー時のメッセージ
                messageId = MessageId.MSG_CPY_MTRAY_RESET_POSITION;
            }

            // 同じトレイ、メッセージIDなら表示を変えない
            if (!isAvailableShowPaperTrayTwoLine(curTray, messageId)) {
                return;
            }

            mPrePaperTray = curTray;
            mPreTrayMessageId = messageId;

            showOriginalMessage(messageId, "MESSAGE_TRAY_INVALID");
            return;
        }

        // サイズ設定エラーの場合
        if (jobSettingDataHolder.isConflictingNotManualPaperSize()) {

            MessageId messageId = MessageId.MSG_CPY_MTRAY_SIZE_SET_NORM;

            // 同じトレイ、メッセージIDなら表示を変えない
            if (!isAvailableShowPaperTrayTwoLine(curTray, messageId)) {
                return;
            }

            mPrePaperTray = curTray;
            mPreTrayMessageId = messageId;

            showOriginalMessage(messageId, "MESSAGE_TRAY_INVALID");
            return;
        }

        // Tandem給紙中エラーの場合
        if (isTandemTrayMove(curTray)) {

            MessageId messageId = MessageId.MSG_CPY_TANDEM_MOVE;

            // 同じトレイ、メッセージIDなら表示を変えない
            if (!isAvailableShowPaperTrayTwoLine(curTray, messageId)) {
                return;
            }

            mPrePaperTray = curTray;
            mPreTrayMessageId = messageId;

            showOriginalMessage(messageId, "MESSAGE_TRAY_INVALID");
            return;
        }

        // Tray移動中
        if (isTrayMoveCurrentTray(curTray)) {

            MessageId messageId = MessageId.MSG_CPY_WAIT;

            // 同じトレイ、メッセージIDなら表示を変えない
            if (!isAvailableShowPaperTrayTwoLine(curTray, messageId)) {
                return;
            }

            mPrePaperTray = curTray;
            mPreTrayMessageId = messageId;

            showOriginalMessage(messageId, "MESSAGE_TRAY_INVALID");
            return;
        }

        // セパレータ処理
        if (jobSettingDataHolder.isEnableSeparationSheet()
                && !jobSettingDataHolder.isSettingSeparationSheetTray()) {

            MessageId messageId = MessageId.MSG_CPY_PARTITION_NO_TRAY;

            // 同じトレイ、メッセージIDなら表示を変えない
            if (!isAvailableShowPaperTrayTwoLine(curTray, messageId)) {
                return;
            }

            mPrePaperTray = curTray;
            mPreTrayMessageId = messageId;

            showOriginalMessage(messageId, "MESSAGE_TRAY_INVALID");
            return;
        }

        // Tray：原因「用紙なし」
        if (isEmptyCurrentTray(curTray)) {

            MessageId messageId = MessageId.MSG_SET_TRAY_PAPER_AUTO;

            // 同じトレイ、メッセージIDなら表示を変えない
            if (!isAvailableShowPaperTrayTwoLine(curTray, messageId)) {
                return;
            }

            mPrePaperTray = curTray;
            mPreTrayMessageId = messageId;

            // AUTO shows the general empty message; LCT shows the tray message after 300 ms; other
            // trays show it at once, with the tray id as additional info under the lower-case
            // TRAY_ID key.
            if (PaperTray.AUTO.equals(curTray)) {
                showOriginalMessage(messageId, "MESSAGE_TRAY_INVALID");
            } else if (PaperTray.LCT.equals(curTray)) {
                // LCTの場合は300ms待ってからメッセージを表示する
                mPaperEmptyAddInfo.clear();
                List<String> list = new ArrayList<String>();
                list.add((String) curTray.getValue());
                mPaperEmptyAddInfo.put(AdditionalInfo.ID.TRAY_ID.name().toLowerCase(Locale.ENGLISH), list);
                mPaperEmptyHandler.postDelayed(mPaperEmptyRunnable, 300);
            } else {

                Map<String, List<String>> additionalInfo = new HashMap<String, List<String>>();
                List<String> list = new ArrayList<String>();
                list.add((String) curTray.getValue());
                additionalInfo.put(AdditionalInfo.ID.TRAY_ID.name().toLowerCase(Locale.ENGLISH), list);
                showOriginalMessage(MessageId.MSG_SET_TRAY_PAPER, "MESSAGE_TRAY_INVALID", additionalInfo);
            }
            return;
        }

        // Tray：原因「LCTカバーオープン」
        if (isLCTCoverOpenCurrentTray(curTray)) {

            MessageId messageId = MessageId.MSG_CPY_LCT_COVER_OPEN;

            // 同じトレイ、メッセージIDなら表示を変えない
            if (!isAvailableShowPaperTrayTwoLine(curTray, messageId)) {
                return;
            }

            mPrePaperTray = curTray;
            mPreTrayMessageId = messageId;

            showOriginalMessage(messageId, "MESSAGE_TRAY_INVALID");
            return;
        }

        // Tray:原因「セパレータ用紙切れ」
        if (jobSettingDataHolder.isEnableSeparationSheet()
                && jobSettingDataHolder.isPaperEndSeparationSheetTray()) {

            MessageId messageId = MessageId.MSG_CPY_PARTITION_PAPER_END;

            // 同じトレイ、メッセージIDなら表示を変えない
            if (!isAvailableShowPaperTrayTwoLine(curTray, messageId)) {
                return;
            }

            mPrePaperTray = curTray;
            mPreTrayMessageId = messageId;

            showOriginalMessage(messageId, "MESSAGE_TRAY_INVALID");
            return;
        }

        // Trayが正常
        mPrePaperTray = null;
        mPreTrayMessageId = null;

        closeOriginalMessage("MESSAGE_TRAY_INVALID");
    }

    /**
     * Trayの用紙があるかを確認する.
     * 
     * @param curTray
     *            PaperTray.LCT / Input1 / Input 2 / Input 3 / AUTO
     * @return true：紙なし, false：紙有り
     */
    private boolean isEmptyCurrentTray(PaperTray curTray) {

        // For AUTO, true only if no known tray has paper, so an empty map gives true. For a
        // specific tray, true when its remaining count is 0; unknown trays count as having paper.
        // A null remaining count reads as 0.
        SmartCopyApplication app = (SmartCopyApplication) getCopyService().getApplication();
        Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = app.getMachineStatus().getSupportedTrayStatus();

        boolean isPaperTrayAuto = PaperTray.AUTO.equals(curTray);

        // トレイ指定が Auto の場合は、全トレイに用紙がなければ true
        if (isPaperTrayAuto) {

            for (PaperTray pt : trayMap.keySet()) {
                // 1つでも用紙があればfalse
                GetTraysResponseBody.InputTrays it = trayMap.get(pt);
                if (it != null) {
                    int remain = getInt(it.getPaperRemain());
                    if (remain != 0) {
                        return false;
                    }
                }
            }
        } else {
            // Tray毎に残存枚数確認する
            GetTraysResponseBody.InputTrays it = trayMap.get(curTray);

            if (it == null) {
                // Tray情報が取得できなければ紙なしとしない
                Logger.i("UI:MainAct", "Can't get CurInputTrays Info.");
                return false;
            }

            int remain = getInt(it.getPaperRemain());
            // 残存枚数が0の場合は true
            if (remain != 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Trayがエラー状態かを確認する.
     * 
     * @param curTray
     *            PaperTray.LCT / Input1 / Input 2 / Input 3 / AUTO
     * @return true：エラー有り, false：エラーなし
     */
    private boolean isErrorCurrentTray(PaperTray curTray) {

        // AUTO never reports an error; a specific tray is in error when its status is error or it
        // is missing from the status map.
        SmartCopyApplication app = (SmartCopyApplication) getCopyService().getApplication();
        Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = app.getMachineStatus().getSupportedTrayStatus();

        boolean isPaperTrayAuto = PaperTray.AUTO.equals(curTray);
        if (!isPaperTrayAuto) {
            GetTraysResponseBody.InputTrays it = trayMap.get(curTray);
            if (it != null) {
                String status = it.getStatus();
                if ("error".equals(status)) {
                    return true;
                }
            } else {
                Logger.i("UI:MainAct", "Can't get CurInputTrays Info.");
                return true;
            }
        }
        return false;
    }

    /**
     * Tray の StatusReasons に指定の reason が含まれているか.
     * 
     * @param curTray
     *            PaperTray.LCT / Input1 / Input 2 / Input 3 / AUTO
     * @param reason
     *            文字列
     * @return true：含まれる、 false：含まれない
     */
    private boolean isTrayErrorReasons(PaperTray curTray, String reason) {

        // Always false for AUTO, unknown trays or missing reasons.
        SmartCopyApplication app = (SmartCopyApplication) getCopyService().getApplication();

        boolean isPaperTrayAuto = PaperTray.AUTO.equals(curTray);
        if (!isPaperTrayAuto) {
            Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = app.getMachineStatus().getSupportedTrayStatus();
            GetTraysResponseBody.InputTrays it = trayMap.get(curTray);
            if (it != null) {
                List<String> reasons = it.getStatusReasons();
                if (reasons != null) {
                    return reasons.contains(reason);
                }
            }
        }
        return false;
    }

    /**
     * LCTトレイのカバーが開いているかチェックする.
     * 
     * @param curTray
     *            PaperTray
     * @return true：LCTカバー開き、 false：LCTカバー開き以外
     */
    private boolean isLCTCoverOpenCurrentTray(PaperTray curTray) {

        // True only for LCT with status unload.
        SmartCopyApplication app = (SmartCopyApplication) getCopyService().getApplication();
        Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = app.getMachineStatus().getSupportedTrayStatus();

        if (PaperTray.LCT.equals(curTray)) {
            GetTraysResponseBody.InputTrays it = trayMap.get(curTray);
            if (it != null) {
                String status = it.getStatus();
                if ("unload".equals(status)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tray移動中チェックする.
     * 
     * @param curTray
     *            PaperTray
     * @return true：Tray移動中、 false：Tray移動中以外
     */
    private boolean isTrayMoveCurrentTray(PaperTray curTray) {

        // Moving means upward or downward; tandem feed is checked by isTandemTrayMove.
        SmartCopyApplication app = (SmartCopyApplication) getCopyService().getApplication();
        Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = app.getMachineStatus().getSupportedTrayStatus();

        if (!PaperTray.AUTO.equals(curTray)) {
            GetTraysResponseBody.InputTrays inputTray = trayMap.get(curTray);
            if (inputTray != null) {
                String trayMove = inputTray.getTrayMove();
                if ("upward".equals(trayMove) || "downward".equals(trayMove)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tandem給紙中チェックする.
     * 
     * @param curTray
     *            PaperTray
     * @return true：Tandem給紙中、 false：Tandem給紙中以外
     */
    private boolean isTandemTrayMove(PaperTray curTray) {

        SmartCopyApplication app = (SmartCopyApplication) getCopyService().getApplication();
        Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = app.getMachineStatus().getSupportedTrayStatus();

        if (!PaperTray.AUTO.equals(curTray)) {
            GetTraysResponseBody.InputTrays inputTray = trayMap.get(curTray);
            if (inputTray != null) {
                String trayMove = inputTray.getTrayMove();
                if ("tandem_paper_move".equals(trayMove)) {
                    return true;
                }
            }
        }
        return false;
    }

	/**
	 * Checks if one of tray is exist, which is in following status: <br>
	 *  1. ready <br>
	 *  2. stop <br>
	 *  3. have paper <br>
	 * For the auto tray, only the remaining paper of any tray is checked.
	 *
	 * @param  tray PaperTray.AUTO : any tray, other : specified tray
	 * @return true : valid tray exist. false : doesn't exist valid tray.
	 */
	@Override
	public boolean isEnabledCurrentTray(PaperTray tray) {
		// AUTO needs one known tray with paper, without checking its status; a specific tray needs
		// paper, ready status and stopped movement. Unknown trays are not enabled.
		SmartCopyApplication app = (SmartCopyApplication) getApplication();
	    final Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = app.getMachineStatus().getSupportedTrayStatus();
		boolean isPaperTrayAuto = PaperTray.AUTO.equals(tray);
		GetTraysResponseBody.InputTrays it = null;
		if (isPaperTrayAuto) {
			for (PaperTray pt : trayMap.keySet()) {
				it = trayMap.get(pt);
				if (it != null) {
					if( getInt(it.getPaperRemain()) == 0 ){
						// No Paper
						continue;
					}
					return true;
				}
			}
		} else {
			it = trayMap.get(tray);
			if (it == null) {
				Logger.i("UI:MainAct", "Can't get CurInputTrays Info.");
				return false;
			}

			if( getInt(it.getPaperRemain()) == 0 ){
				// No Paper
				return false;
			}
			String status = it.getStatus();
			if(!"ready".equals(status)){
				return false;
			}
			
			String trayMove = it.getTrayMove();
			if(!"stop".equals(trayMove)){
				return false;
			}
			return true;
		}
		return false;
	}

    /**
     * Checks whether the paper tray message can be shown.<br>
     * It can't be shown when the same tray message for the same tray is already displayed.
     *
     * @param  curTray paper tray of the message
     * @param  curId message id
     * @return true : message can be shown. false : message can't be shown.
     */
    private boolean isAvailableShowPaperTrayTwoLine(PaperTray curTray, MessageId curId){
    	// False only when the tray message fragment exists and the same tray and message were last
    	// shown, or when the message container is missing; null arguments give true.
    	boolean isValid = true;
		if (curTray == null || curId == null) {
    		return isValid;
    	}
		
    	Fragment messageFragment = getFragmentManager().findFragmentByTag("MessageFragment");
    	if(messageFragment != null){
    		FragmentManager msgManager = messageFragment.getChildFragmentManager();
 	    	for (String tag : MESSAGE_TAGS) {
	    	    Fragment f = msgManager.findFragmentByTag(tag);
	    	    if (f != null && tag.equals("MESSAGE_TRAY_INVALID")) {
	    	       	if (curTray.equals(mPrePaperTray) && curId.equals(mPreTrayMessageId)) {
	    	       		isValid = false;
	    	       		break;
	    	       	}
    	        }
    	    }
    	} else {
    		Logger.e("UI:MainAct", "Can't show paper tray. Not found message fragment");
    		isValid = false;
    	}    	
		return isValid;
	}

    /**
     * Shows the copy prevention message on the first check that finds the text kind invalid and
     * closes it as soon as it is valid again.
     */
    private void invalidUnauthorizedCopyPreventionMessageDispControler() {
    	SmartCopyApplication app = (SmartCopyApplication)getCopyService().getApplication();
    	if(!app.isValidUnauthorizedCopyPreventionSettingTextKind()) {
    		if(!mIsShowingUCPMessage) {
	    		mIsShowingUCPMessage = true;
	    		showOriginalMessage(
	    				MessageId.MSG_CPY_COPY_PREVENT_NO_SEL_NO_CHAR,
	    				"MESSAGE_UNAUTHORIZEDCOPYPREVENTION"
	    				);    			
    		}
    	} else {
    		mIsShowingUCPMessage = false;
    		closeOriginalMessage("MESSAGE_UNAUTHORIZEDCOPYPREVENTION");
    	}
    }

	/**
	 * The command is created even without a service but only sent when connected.
	 */
	private void requestCallProgram(int progNo) {
		Bundle bootParams = new Bundle();
		bootParams.putInt("PROGRAM_NO", progNo);
		ParamSet params = new ParamSet();
		params.put(SmartAppCmdId.KEY_BOOT_PARAMS, bootParams);
		params.putBoolean("PROGRAM_CALL_FROM_MENU_KEY ", true);
		mAppStart = new SmartAppStartCommand(params);
		if (mSmartApp != null) {
			mSmartApp.executeCommand(mAppStart);
		}
	}

	@Override
	public boolean isShowAlertDialog() {
		return mAppErrorOccurred || mJobErrorOccurred;
	}

	@Override
	public boolean isShowAlertDialog(String reason) {
		// APP_STATE and JOB_STATE select one flag; any other reason logs and returns false.
		boolean state = false;
		if("APP_STATE".equals(reason)) {
			state = mAppErrorOccurred;
		}else if("JOB_STATE".equals(reason)) {
			state = mJobErrorOccurred;
		} else {
			Logger.e("UI:MainAct","isShowAlertDialog Invalid reason : " + reason);
		}
		
		return state;
	}
	
	/**
	 * Gets alert dialog information from OccuredErrorReasons of AttributeSet
	 * @param AttributeSet.
	 * @return ParamSet contain notification information for dialog.
	 */
	private ParamSet getAlertDialogInfo(CopyServiceAttributeSet attributes){
		// Null attributes give null; a level other than ERROR or FATAL_ERROR gives an empty
		// ParamSet; for errors STATE and STATE_REASON hold the copy state and the first reason, or
		// empty strings.
		ParamSet out = null;
		if(attributes != null){
			OccuredErrorLevel state = (OccuredErrorLevel) attributes.get(OccuredErrorLevel.class);
			out = new ParamSet();
			if(state != null){
				Logger.i("UI:MainAct","getAlertDialogInfo1:" + state);
				Logger.i("UI:MainAct","getAlertDialogInfo2:" + out.getString("STATE_REASON", ""));
				CopyState copyState = (CopyState) attributes.get(CopyState.class);
				if(state == OccuredErrorLevel.ERROR ||
						state == OccuredErrorLevel.FATAL_ERROR){
					CopyStateReasons reasons = (CopyStateReasons) attributes.get(CopyStateReasons.class);
					String copyStateStr = copyState == null ? "":copyState.toString();
					
					String reasonStr = 
							(reasons == null || reasons.getReasons().size() <= 0) ? "":
									reasons.getReasons().toArray()[0].toString();
					
					out.putString("STATE", copyStateStr);
					out.putString("STATE_REASON", reasonStr);
				}
			}
		}
		return out;
	}
	
	/**
	 * Gets alert dialog information from OccuredErrorReasons of AttributeSet
	 * @param AttributeSet for job.
	 * @return ParamSet contain notification information for dialog.
	 */
	private ParamSet getAlertDialogInfo(CopyJobAttributeSet attributes){
		// Job variant: a PRINT_VOLUME_LIMIT reason blanks both strings, so isErrorAlertDialog sees
		// no error for it.
		ParamSet out = null;
		if(attributes != null){
			OccuredErrorLevel state = (OccuredErrorLevel) attributes.get(OccuredErrorLevel.class);
			out = new ParamSet();
			if(state != null){
				Logger.i("UI:MainAct","getAlertDialogInfo1 job:" + state);
				Logger.i("UI:MainAct","getAlertDialogInfo2:" + out.getString("STATE_REASON", ""));
				CopyJobStateReasons jobReasons = (CopyJobStateReasons) attributes.get(CopyJobStateReasons.class);
				CopyJobStateReason jobReason = jobReasons == null || jobReasons.getReasons().size() <= 0 ? 
						null : (CopyJobStateReason)jobReasons.getReasons().toArray()[0];				
				CopyJobState jobState = (CopyJobState) attributes.get(CopyJobState.class);	
				CopyStatusDetails details = (CopyStatusDetails) attributes.get(CopyStatusDetails.class);
				
				List<MessageId> messageId = new ArrayList<MessageId>();
				if (details != null) {
					for (StatusDetail item : details) {
				        String s = item.getMessage();
				        MessageId m = MessageId.fromString(s);
				        if (m != null) {
				        	messageId.add(m);
				        }					
					}
				}
				
				if(state == OccuredErrorLevel.ERROR ||
						state == OccuredErrorLevel.FATAL_ERROR){
					String jobStateStr = jobState == null ? "":jobState.toString();
					String jobReasonStr = jobReason == null ? "":jobReason.toString();
					
					if(jobReasonStr.equals(CopyJobStateReason.PRINT_VOLUME_LIMIT.toString())){
						jobStateStr = "";
						jobReasonStr = "";
					} 
					
					out.putString("STATE", jobStateStr);
					out.putString("STATE_REASON", jobReasonStr);
				} 
			}
		}
		return out;
	}
	
	/**
	 * Checks whether the argument dialog information is for error dialog.
	 * @param ParamSet input from alert dialog.
	 * @return true : error dialog info，false : not error dialog info.
	 */
	private boolean isErrorAlertDialog(ParamSet param){
		// An error needs a non-empty STATE or STATE_REASON.
		if( param != null ){
			String state = param.getString("STATE", null );
			String reason = param.getString("STATE_REASON",null);
			if(!TextUtils.isEmpty(state) || !TextUtils.isEmpty(reason)) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Stops timer (stop auto reset)
	 */
	private void stopTimer(){
		// Stops the auto reset timer with DISPLAY_DEFAULT once; further calls do nothing until
		// startTimer.
		if( !mIsTimerStop ){
			SmartAppService service = getAppService();
			SmartAppReset reset = service.getAppReset();
			reset.stopTimer(SmartAppReset.ResetStopReason.DISPLAY_DEFAULT);
			mIsTimerStop = true;
		}
	}
	/**
	 * Start timer (start auto reset)
	 */
	private void startTimer(){
		if( mIsTimerStop ){
			SmartAppService service = getAppService();
			SmartAppReset reset = service.getAppReset();
			reset.startTimer(SmartAppReset.ResetStopReason.DISPLAY_DEFAULT);
			mIsTimerStop = false;
		}
	}
	
	/**
	 * Updates data by one shot authentication result.
	 * @param parameter include one shot result and authentication token.
	 */
	private void updateAuthOneShot(Bundle in){
		// One-shot authentication result. On success the job status dialog closes, the token is
		// stored and the pending cancel or continue is sent; on failure a pending continue
		// restores the previous copies.
		CopyJobSettingDataHolder jobSettingDataHolder = (CopyJobSettingDataHolder) ((SmartCopyApplication) getCopyService().getApplication()).getJobSettingHolder();
		CopyAuthSettingDataHolder authSettingDataHolder = (CopyAuthSettingDataHolder) ((SmartCopyApplication) getCopyService().getApplication()).getAuthSettingDataHolder();
		CopyAuthSettingDataHolder.OneShotState reason = authSettingDataHolder.getOneShotReason();
		if( in.getBoolean("RESULT") ){
			ParamSet param = new ParamSet();
			param.put("FRAGMENT_TAG", "MESSAGE_JOB_STATUS");
			UIEvent e2 = new UIEvent(this, UIEventId.UIEVENT_CLOSE_DIALOG, param);
			sendUIEvent(e2);
			authSettingDataHolder.setOneShotAuthToken(in.getString("AUTH_TOKEN"));
			if( reason.equals(CopyAuthSettingDataHolder.OneShotState.CANCEL) ){
				getAppService().executeCommand(new SmartAppCommand(SmartAppCmdId.REQUEST_JOB_CANCEL));
			} else if( reason.equals(CopyAuthSettingDataHolder.OneShotState.CONTINUE) ){
				getAppService().executeCommand(new SmartAppCommand(SmartAppCmdId.REQUEST_JOB_CONTINUE));
			}
		} else {
			if( reason.equals(CopyAuthSettingDataHolder.OneShotState.CONTINUE) ){
				Copies prevCopies = authSettingDataHolder.getPrevCopies();
				if( prevCopies != null ){
					Logger.i("UI:MainAct","reset copies :" + prevCopies);
					jobSettingDataHolder.setSelectedAttribute(Copies.class, prevCopies);
					sendUIEvent(new UIEvent(this, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, null));
				}
			}
		}
	}

	/**
	 * Loads program
	 * @param parameter input from start program notification
	 */
	private void onStartProgram(Bundle in){
		// A program that cannot load is removed from the boot params and sounds the buzzer;
		// otherwise the base setting resets after startup and please-wait shows until the start
		// command's results arrive.
		int progNo = in.getInt("PROGRAM_NO", 0);
		if( !isEnableLoadProgram(progNo) ){
			// Can't load program.
			// ##Execute buzzer(error)##
			in.remove("PROGRAM_NO");
			Buzzer.onBuzzer(1);
		} else {
			if( getStartupState() != SmartAppStartup.StartupState.START ){
				UIEvent event = new UIEvent(this, UIEventId.UIEVENT_RESET_BASE_SETTING, null);
				sendUIEvent(event);
			}
			ParamSet param = new ParamSet();
			param.put("PLEASE_WAIT", MessageFragment.ShowPleaseWaitReason.LOAD_PROGRAM);
			sendUIEvent(new UIEvent(this,UIEventId.UIEVENT_SHOW_PLEASE_WAIT, param));
		}
	}
	/**
	 * Checks if it is possible to load program
	 * @param program No input from start program notification
	 * @return true : possible to load program, false : not possible to load program
	 */
	private boolean isEnableLoadProgram(int progNo){
		// False for numbers 0 or below, a missing service, running or reserving jobs, a non-auth
		// dialog other than an admin warning, the program popup, an alert, or unavailable user
		// login once restriction is known. A defacto job end is cancelled and checks continue.
		if( progNo <= 0 ){
			Logger.i("UI:MainAct","Can't load program. invalid no:" + progNo);
		} else {
			SmartCopyService service = getCopyService();
			SmartCopyApplication app = (SmartCopyApplication) getApplication();
			if( service == null || app == null ){
				Logger.i("UI:MainAct","Can't judge load program. can't get service or app");
			} else {
				SmartAppJobs.JobsState state = service.getJobs().getJobsState();
				boolean defactJobEnd = app.isDefactoJobEnd();
				if (defactJobEnd){
					cancelDefactoJob();
				} else if( SmartAppJobs.JobsState.RUNNING.equals(state) ||
						SmartAppJobs.JobsState.RESERVING.equals(state) ){
					Logger.i("UI:MainAct","Can't load program. job running:" + state);
					return false;
				}
				if (isShowingNotAuthDialog(true)){
					Logger.i("UI:MainAct","Can't load program. dialog is shown");
				} else if( isShowingProgram() ){
					Logger.i("UI:MainAct","Can't load program. program dialog running");
				} else if( isShowAlertDialog() ){
					Logger.i("UI:MainAct","Can't load program. alert dialog running");
				} else {
					SmartAppAuth appAuth = service.getAuth();
					SmartAppAuth.UserRestrictState userState = appAuth.getUserRestrictState();
					if( !SmartAppAuth.UserRestrictState.UNKNOWN.equals(userState) ){
						CopyAuthSettingDataHolder authSetting = (CopyAuthSettingDataHolder)app.getAuthSettingDataHolder();
						if( !authSetting.isAvailableUserLogin() ){
							Logger.i("UI:MainAct","Can't load program. user availability false");
							return false;
						}
					}
					Logger.i("UI:MainAct","isEnableLoadProgram true");
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Load history data
	 * @param parameter input from start history notification
	 */
	private void onStartHistory(Bundle in){
		// Same flow as onStartProgram, keyed by INFO_JOB_DATA.
		String data = in.getString("INFO_JOB_DATA");
		// Load history
		if( !isEnableLoadHistory(data) ){
			// Can't load history
			// ##Execute buzzer(error)##
			in.remove("INFO_JOB_DATA");
			Buzzer.onBuzzer(1);
		} else {
			if( getStartupState() != SmartAppStartup.StartupState.START ){
				UIEvent event = new UIEvent(this, UIEventId.UIEVENT_RESET_BASE_SETTING, null);
				sendUIEvent(event);
			}
			ParamSet param = new ParamSet();
			param.put("PLEASE_WAIT", MessageFragment.ShowPleaseWaitReason.LOAD_HISTORY);
			sendUIEvent(new UIEvent(this,UIEventId.UIEVENT_SHOW_PLEASE_WAIT, param));
		}
	}

	/**
	 * Checks if it is possible to load history data
	 * @param copy settings input from start history notification
	 * @return true : possible to load history data, false : not possible to load history data
	 */
	private boolean isEnableLoadHistory(String data){
		// Like isEnableLoadProgram, but an admin warning also blocks and user login is not
		// checked.
		if( data == null ){
			Logger.i("UI:MainAct","Can't load hisotry. data is null");
		} else {
			SmartCopyService service = getCopyService();
			SmartCopyApplication app = (SmartCopyApplication) getApplication();
			if( service == null || app == null ){
				Logger.i("UI:MainAct","Can't judge load hisotry. can't get service or app");
			} else {
				SmartAppJobs.JobsState state = service.getJobs().getJobsState();
				boolean defactJobEnd = app.isDefactoJobEnd();
				if (defactJobEnd){
					cancelDefactoJob();
				} else if( SmartAppJobs.JobsState.RUNNING.equals(state) ||
						SmartAppJobs.JobsState.RESERVING.equals(state) ){
					Logger.i("UI:MainAct","Can't load hisotry. job running:" + state);
					return false;
				}
				if (isShowingNotAuthDialog(false)){
					Logger.i("UI:MainAct","Can't load hisotry. dialog is shown");
				} else if( isShowingProgram() ){
					Logger.i("UI:MainAct","Can't load hisotry. program dialog running");
				} else if( isShowAlertDialog() ){
					Logger.i("UI:MainAct","Can't load hisotry. alert dialog running");
				} else {
					Logger.i("UI:MainAct","isEnableLoadHistory true");
					return true;
				}
			}
		}
		return false;
	}

	
	/**
	 * Shows original message. 
	 * @param message, tag.
	 */
	private void showOriginalMessage(MessageId message, String tag){
		showOriginalMessage(message, tag, null);
	}
	/**
	 * Shows original message. 
	 * @param message, tag, AdditionalInfo.
	 */
	private void showOriginalMessage(MessageId message, String tag,
			Map<String, List<String>> additionalInfo) {
		// Showing a tray message cancels any pending delayed paper-empty message first.
		if (message == null) {
			Logger.i("UI:MainAct", "showOriginalMessage message null");
		} else {
			// Cancel the pending paper empty message
			if ("MESSAGE_TRAY_INVALID".equals(tag)) {
				mPaperEmptyHandler.removeCallbacks(mPaperEmptyRunnable);
			}

			ParamSet param = new ParamSet();
			param.put("ORIGINAL_MSG", message.toString());
			param.putString("ORIGINAL_TAG", tag);
			param.put("ORIGINAL_ADDITIONAL_INFO", additionalInfo);
			UIEvent event = new UIEvent(this,CopyUIEventId.UIEVENT_ORIGINAL_MESSAGE , param);
			sendUIEvent(event);
		}
	}
	
	/**
	 * Closes original message. 
	 * @param tag.
	 */
	private void closeOriginalMessage(String tag) {
		// Cancel the pending paper empty message
		if("MESSAGE_TRAY_INVALID".equals(tag)){
			// Sends both close-dialog and close-dropdown for the tag, so the message closes
			// whichever form it took.
			mPaperEmptyHandler.removeCallbacks(mPaperEmptyRunnable);
		}
		
		ParamSet param = new ParamSet();
		param.put("FRAGMENT_TAG" , tag);
		UIEvent e1 = new UIEvent(this, UIEventId.UIEVENT_CLOSE_DIALOG, param);
		sendUIEvent(e1);		
		UIEvent e2 = new UIEvent(this, UIEventId.UIEVENT_CLOSE_DROPDOWN, param);
		sendUIEvent(e2);
	}

	/**
	 * Closes staple message. 
	 */
	private void closeStapleMessage(){
		// Not closed while a job runs.
		SmartCopyJobs jobs = (SmartCopyJobs) mSmartApp.getJobs();
		if (jobs != null) {
			SmartAppJobs.JobsState state = jobs.getJobsState();
			if (!SmartAppJobs.JobsState.RUNNING.equals(state)) {
				ParamSet param = new ParamSet();
				param.put("FRAGMENT_TAG", "MESSAGE_STAPLE_OVER");
				sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_CLOSE_DROPDOWN, param));
			}
		}		
	}
	
	/**
	 * Notifies the application state of this activity to the application.
	 * @param stat : application state.
	 * @param messageId : message id.
	 * @param errType : error type.
	 */
	private void setAppState(int stat, int messageId, int errType){
		// Records this activity's state in the application, keyed by the class name.
		Logger.i("UI:MainAct","setAppState :stat" + stat);
		Logger.i("UI:MainAct","setAppState :messageId" + messageId);
		Logger.i("UI:MainAct","setAppState :errType" + errType);
		SmartCopyApplication app = (SmartCopyApplication) getApplication();
		app.setAppStat(MainActivity.class.getName(), stat, messageId, errType);
	}

    /**
     * アプリ状態を確認し、表示するメッセージIDを返す
     * @return メッセージID（表示不要の場合はnull）
     */
    private MessageId checkAppState(CopyServiceAttributeSet attrs, boolean isAllJobStopped) {
        // Copy in use when the copier is processing or stopped while local jobs are idle or
        // waiting and not all stopped; otherwise the admin warning for a machine administrator, or
        // the unavailable warning when function login is not available; else null.
        MessageId msgId = null;
        SmartCopyJobs jobs = (SmartCopyJobs)getCopyService().getJobs();
        SmartAppJobs.JobsState jobState = jobs.getJobsState();
        CopyState state;
        if (attrs != null) {
            state = (CopyState)attrs.get(CopyState.class);
        } else {
            state = null;
        }
        SmartCopyApplication app = (SmartCopyApplication)getCopyService().getApplication();
        CopyAuthSettingDataHolder authSettingDataHolder = (CopyAuthSettingDataHolder)app.getAuthSettingDataHolder();

        if ((CopyState.PROCESSING == state || CopyState.STOPPED == state)
                && (SmartAppJobs.JobsState.IDLING == jobState || SmartAppJobs.JobsState.WAITING == jobState)) {
            if (!isAllJobStopped) {
                msgId = MessageId.MSG_COPY_USED;
            }
        } else {
            if (authSettingDataHolder.isMachineAdministrator()) {
                msgId = MessageId.MSG_CERTIFICATION_WARN_ADMIN_CONFIRM;
            } else if (!authSettingDataHolder.isFunctionAvailableUserLogin()) {
                msgId = MessageId.MSG_CERTIFICATION_WARN_CANNT_USE;
            }
        }
        return msgId;
    }

    /**
     * アプリ状態メッセージ表示
     */
    private void showAppStateErrorMessage(CopyServiceAttributeSet attrs, boolean isAllJobStopped) {
        // The admin warning is shown once, tracked by isAuthChecked, and also closes the auth
        // dialog; copy in use is not shown twice.
        SmartCopyApplication app = (SmartCopyApplication)getCopyService().getApplication();
        CopyAuthSettingDataHolder authSettingDataHolder = (CopyAuthSettingDataHolder)app.getAuthSettingDataHolder();
        mAppStateMessageId = checkAppState(attrs, isAllJobStopped);

        if (mAppStateMessageId == null) {
            closeOriginalMessage("MESSAGE_CERTIFICATION_ERROR");
            closeOriginalMessage("MESSAGE_COPY_USED");
        } else {
            if (mAppStateMessageId.equals(MessageId.MSG_CERTIFICATION_WARN_ADMIN_CONFIRM)) {
                if (!authSettingDataHolder.isAuthChecked){
                    showOriginalMessage(mAppStateMessageId, "MESSAGE_CERTIFICATION_ERROR");
                }
                authSettingDataHolder.isAuthChecked = true;
                sendUIEvent(new UIEvent(this, CopyUIEventId.UIEVENT_CLOSE_AUTH_DIALOG, null));
            } else if (mAppStateMessageId == MessageId.MSG_COPY_USED) {
                if(! existsLocalDialog("MESSAGE_COPY_USED", mAppStateMessageId)) {
                    showOriginalMessage(mAppStateMessageId, "MESSAGE_COPY_USED");
                }
            } else {
                showOriginalMessage(mAppStateMessageId, "MESSAGE_CERTIFICATION_ERROR");
            }
        }
    }
    
    /**
     * True when the tagged fragment's MESSAGE_ID argument equals the message name; existsDialog
     * below also looks in EVENT_PARAMS.
     */
    private boolean existsLocalDialog(String tag, MessageId msgId) {
        boolean msg = false;
        FragmentManager fm = this.getFragmentManager();
        Fragment myFrg = fm.findFragmentByTag(tag);
        if (myFrg != null) {
            Bundle args = myFrg.getArguments();
            if (args != null) {
                String mid = args.getString("MESSAGE_ID");
                msg = TextUtils.equals(msgId.name(), mid);
            }
        }
        return msg;
    }
    
    private boolean existsDialog(String tag, MessageId msgId) {
        boolean msg = false;
        FragmentManager fm = this.getFragmentManager();
        Fragment myFrg = fm.findFragmentByTag(tag);
        if (myFrg != null) {
            Bundle args = myFrg.getArguments();
            if (args != null) {
                String mid = args.getString("MESSAGE_ID");
                if (mid == null) {
                    Bundle params = args.getBundle("EVENT_PARAMS");
                    if (params != null) {
                        mid = params.getString("MESSAGE_ID");
                    }
                }
                msg = TextUtils.equals(msgId.name(), mid);
            }
        }
        return msg;
    }
    
    /**
     * Closes certification messages when checkAppState returns nothing, and copy in use whenever
     * it is not the current message.
     */
    private void closeAppStateErrorMessage(CopyServiceAttributeSet attrs) {
        if (mAppStateMessageId == null) {
            return;
        }
        if (attrs == null) {
            return;
        }
        MessageId msgId = checkAppState(attrs, false);

        if (msgId == null) {
            mAppStateMessageId = null;
            closeOriginalMessage("MESSAGE_CERTIFICATION_ERROR");
        }
        if (msgId != MessageId.MSG_COPY_USED) {
            closeOriginalMessage("MESSAGE_COPY_USED");
        }
    }

    /**
     * Closes the please-wait shown in onPause once the user is logged in while a certification
     * warning is open.
     */
    private void checkLoginState() {
        if (existsDialog("MESSAGE_CERTIFICATION_ERROR",
                MessageId.MSG_CERTIFICATION_WARN_ADMIN_CONFIRM)
                || existsDialog("MESSAGE_CERTIFICATION_ERROR",
                        MessageId.MSG_CERTIFICATION_WARN_CANNT_USE)) {
            SmartCopyApplication copyApp = (SmartCopyApplication) getCopyService()
                    .getApplication();
            CopyAuthSettingDataHolder authHolder = (CopyAuthSettingDataHolder) copyApp
                    .getAuthSettingDataHolder();
            if (authHolder.isLoginState()) {
                sendUIEvent(new UIEvent(this,
                        UIEventId.UIEVENT_CLOSE_DIALOG_PLEASE_WAIT, null));
            }
        }
    }

    /**
     * The admin warning closes on logout; the unavailable warning closes when the copier is
     * available and no disabled profile starts with this package name.
     */
    private void closeCertificationWarnMsg(Bundle param) {
        if (param == null) {
            return;
        }
        if (existsDialog("MESSAGE_CERTIFICATION_ERROR",
                MessageId.MSG_CERTIFICATION_WARN_ADMIN_CONFIRM)) {
            boolean isLogin = param.getBoolean("LOGIN_STATUS", true);
            if (!isLogin) {
                mAppStateMessageId = null;
                closeOriginalMessage("MESSAGE_CERTIFICATION_ERROR");
            }
        } else if (existsDialog("MESSAGE_CERTIFICATION_ERROR",
                MessageId.MSG_CERTIFICATION_WARN_CANNT_USE)) {
            boolean isHere = param.getBoolean("IS_COPIER_AVAILABLE", false);
            if (isHere) {
                boolean isDefaultFlg = true;
                String packageName = getPackageName();
                List<String> profiles = param
                        .getStringArrayList("DISABLE_APP_LIST");
                if (profiles != null) {
                    for (String profile : profiles) {
                        if (profile.startsWith(packageName)) {
                            isDefaultFlg = false;
                            break;
                        }
                    }
                }
                if (isDefaultFlg) {
                    mAppStateMessageId = null;
                    closeOriginalMessage("MESSAGE_CERTIFICATION_ERROR");
                }
            }
        }
    }

    /**
     * Shows the menu only when personalize is idle, no lock reasons remain, and the activity is
     * not finishing or destroyed.
     */
    @Override
    public void showOptionMenu() {
        Logger.i("UI:MainAct","showOptionMenu");

        // パーソナライズ中はオプションメニュー非表示
        if (mPersonalizeManager.getStatus() != PersonalizeManager.STATUS.IDLE) {
            return;
        }

        // ロック中は表示しない
        if (!mMenuLockReasons.isEmpty()) {
            Logger.i("UI:MainAct","Can't show option menu. now lock");
            return;
        }

        Fragment fragment = getFragmentManager().findFragmentByTag("MenuFragment");
        if (fragment != null) {
            // Fragment is already created.
            if (!isFinishing() && !isDestroyed()) {
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager
                        .beginTransaction();
                showFragment(transaction, "MenuFragment");
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void hideOptionMenu() {
        Logger.i("UI:MainAct","hideOptionMenu");
        Fragment fragment = getFragmentManager().findFragmentByTag("MenuFragment");
        if (fragment != null) {
            // Fragment is already created.
            if (!isFinishing() && !isDestroyed()) {
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager
                        .beginTransaction();
                hideFragment(transaction, "MenuFragment");
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Each reason is one bit; the menu shows again only after every reason is unlocked. For
     * example locking A and B then unlocking A keeps it hidden.
     */
    @Override
    public void lockOptionMenu(UIManager.MenuLockReason reason) {
        Logger.i("UI:MainAct","lockOptionMenu:" + reason);
        mMenuLockReasons.set(reason.ordinal());
        hideOptionMenu();
    }

    @Override
    public void unlockOptionMenu(UIManager.MenuLockReason reason) {
        Logger.i("UI:MainAct","unlockOptionMenu:" + reason);
        mMenuLockReasons.clear(reason.ordinal());
        if (mMenuLockReasons.isEmpty()) {
            showOptionMenu();
        }
    }

    /**
     * デフォルトジョブ終了要求をキャンセルする。
     */
    @Override
    public void cancelDefactoJob() {
        // With a defacto job end pending and not yet cancelled, a running job is cancelled through
        // the cancel button; otherwise the defacto state is just cleared.
        SmartCopyApplication app = (SmartCopyApplication)getApplication();
        boolean defactoJobEnd = app.isDefactoJobEnd();
        if (defactoJobEnd && !mIsDefactoJobEndCanceled) {
            if (isJobsStateRunning()) {
                Logger.i("UI:MainAct","cancel defacto job.");
                mIsDefactoJobEndCanceled = true;
                sendUIEvent(new UIEvent(this, CopyUIEventId.UIEVENT_CLICK_CANCELBUTTON, null));
            } else {
                Logger.i("UI:MainAct","cancel defacto job failed. job isn't runnig");
                app.setDefactoJobEnd(false, true);
            }
        }
    }

    /**
     * デフォルトジョブ終了キャンセル処理中かどうかを判定する。
     * @return true:キャンセル処理中
     */
    @Override
    public boolean isProcessingDefactoJobCancel() {
        return mIsDefactoJobEndCanceled;
    }

    /**
     * スタートが有効かどうかを判定する。
     * @return true:有効
     */
    @Override
    public boolean isEnabledStart() {
        // Delegates to FloatFragment; false when it is absent.
        Fragment fragment = getFragmentManager().findFragmentByTag("FloatFragment");
        boolean enabledStart;
        if (fragment instanceof FloatFragment) {
            FloatFragment floatFragment = (FloatFragment) fragment;
            enabledStart = floatFragment.isEnabledStart();
        } else {
            enabledStart = false;
        }
        return enabledStart;
    }

    /**
     * 表示中のメッセージダイアログのタグを取得
     * @return エラーダイアログ表示タグ
     */
    private String getShowingDialogTag() {
        // Returns the first tag in MESSAGE_TAGS order that holds a DialogFragment.
        Fragment whole = getFragmentManager().findFragmentByTag("MessageFragment");
        if (whole instanceof MessageFragment) {
            FragmentManager childManager = whole.getFragmentManager();
            for (String tag : MESSAGE_TAGS) {
                Fragment fragment = childManager.findFragmentByTag(tag);
                if (fragment instanceof DialogFragment) {
                    return tag;
                }
            }
        }

        return null;
    }

    /**
     * 表示中のメッセージダイアログのFragmentを取得
     * @return エラーダイアログを返す
     */
    private DialogFragment getShowingDialogFragment() {
        Fragment whole = getFragmentManager().findFragmentByTag("MessageFragment");
        if (whole instanceof MessageFragment) {
            FragmentManager childManager = whole.getFragmentManager();
            for (String tag : MESSAGE_TAGS) {
                Fragment fragment = childManager.findFragmentByTag(tag);
                if (fragment instanceof DialogFragment) {
                    return (DialogFragment) fragment;
                }
            }
        }

        return null;
    }
    /**
     * 表示中のメッセージダイアログを取得
     * @return エラーダイアログを返す
     */
    private Dialog getShowingDialog() {
        DialogFragment fragment = getShowingDialogFragment();
        return fragment != null ? fragment.getDialog() : null;
    }

    /**
     * プログラム画面がポップアップ表示中かを確認する
     * @return 表示中の場合はtrue
     */
    private boolean isShowingProgram() {
        Fragment whole = getFragmentManager().findFragmentByTag("PopupFragment");
        if (whole instanceof PopupFragment) {
            PopupFragment popup = (PopupFragment) whole;
            if (popup.isFragmentShowPopup(ProgramFragment.class)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 認証ダイアログ以外のダイアログが表示中か否かを判定する。
     * true:表示中、false:非表示
     */
    private boolean isShowingNotAuthDialog(boolean ignoreAdminWarn) {
        // An admin warning is ignored when asked and an administrator is logged in; the auth
        // message never counts.
        boolean showing = false;
        String showingDialogTag = getShowingDialogTag();
        if (showingDialogTag != null) {
            if (ignoreAdminWarn && "MESSAGE_CERTIFICATION_ERROR".equals(showingDialogTag)
                    && isLoginAdministrator()) {
                Logger.i("UI:MainAct","Showing warning login admin");
            } else if (! "MESSAGE_AUTH".equals(showingDialogTag)) {
                showing = true;
            }
        }
        return showing;
    }

    /**
     * 管理者がログイン中かどうかを取得する。
     * @return true:管理者がログイン中
     */
    private boolean isLoginAdministrator() {
        boolean isLoginAdministrator = false;
        SmartCopyService service = getCopyService();
        if (service == null) {
            Logger.i("UI:MainAct","Can't judge login admin. service is null");
        } else {
            SmartCopyApplication app = (SmartCopyApplication)service.getApplication();
            if (app == null) {
                Logger.i("UI:MainAct","Can't judge login admin. application is null");
            } else {
                CopyAuthSettingDataHolder auth = (CopyAuthSettingDataHolder)app.getAuthSettingDataHolder();
                if (auth == null) {
                    Logger.i("UI:MainAct","Can't judge login admin. auth setting is null");
                } else {
                    isLoginAdministrator = auth.isMachineAdministrator();
                }
            }
        }
        return isLoginAdministrator;
    }

    @Override
    public boolean isResume() {
        return mIsResume;
    }

    /**
     * 手差しトレイを選択状態にする。
     */
    private void setSelectedManualTrayBySetPaper() {
        // On a change, settings refresh marked TRIGGER_SET_PAPER_MTRAY and an auth check runs
        // behind the progress overlay.
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        if (jobSetting == null) {
            Logger.e("UI:MainAct","Can't select manual tray. job setting is null");
        } else {
            boolean isChange = jobSetting.setSelectedManualTray(PaperTray.MANUAL);
            if (!isChange) {
                Logger.i("UI:MainAct","Can't select manual tray. already selected");
            } else {
                ParamSet params = new ParamSet();
                // 用紙セットによる変更フラグをON
                params.put("TRIGGER_SET_PAPER_MTRAY", true);
                sendUIEvent(new UIEvent(this, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, params));

                showProcessbarLarge();
                sendUIEvent(new UIEvent(this, CopyUIEventId.UIEVENT_AUTH_CHECK, new ParamSet()));
            }
        }
    }

    /**
     * 用紙セットによる手差しトレイの選択が可能か否かを判定する
     * @return true:有効
     */
    private boolean isEnabledManualTrayBySetPaper() {
        // Allowed only once initialized and resumed, with no conflict for MANUAL, and jobs idle or
        // a defacto job end active.
        boolean isEnabled = false;
        if (!mInitialize) {
            Logger.i("UI:MainAct","Disable set manual tray. now initialize");
        } else if (!isResume()) {
            Logger.i("UI:MainAct","Disable set manual tray. now background");
        } else {
            CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
            if (jobSetting == null) {
                Logger.e("UI:MainAct","Disable set manual tray. job setting null");
            } else {
                CopyRequestAttribute conflict = jobSetting.getConflictingAttribute(PaperTray.MANUAL);
                if (conflict != null) {
                    Logger.i("UI:MainAct","Can't select manual tray. conflict:" + conflict.getName());
                } else {
                    SmartAppJobs.JobsState state = getCopyService().getJobs().getJobsState();
                    if (SmartAppJobs.JobsState.IDLING.equals(state) || ((SmartCopyApplication)getApplication()).isDefactoJobEnd()) {
                        isEnabled = true;
                    } else {
                        Logger.i("UI:MainAct","Disable set manual tray. now running");
                    }
                }
            }
        }

        return isEnabled;
    }

    /**
     * 再接続時に用紙セットによる手差しトレイの選択が可能か否かを判定
     *
     * true→選択OK / false→選択NG
     */
    private boolean isEnabledSetPaperForReconnected() {
        // Also needs the priority app and the same tray as before sleep.
        boolean isEnabled = false;

        // 優先アプリであり、スリープ前と選択トレイが同じ場合のみ有効
        if (isEnabledManualTrayBySetPaper()) {
            if (!isPriorityApplication()) {
                Logger.e("UI:MainAct","Disable set manual tray. not priority app");
            } else {
                PaperTray selectedPaperTray = getSelectedPaperTray();
                if (selectedPaperTray == null) {
                    Logger.e("UI:MainAct","Disable set manual tray. selected paper tray null");
                } else if (!selectedPaperTray.equals(mSelectedPaperTrayInSleep)) {
                    Logger.i("UI:MainAct","Disable set manual tray. change paper tray");
                } else {
                    isEnabled = true;
                }
            }
        }

        return isEnabled;
    }

    /**
     * JobSettingDataHolderを取得する。
     * @return ジョブ設定
     */
    private CopyJobSettingDataHolder getJobSettingDataHolder() {
        SmartCopyApplication app = (SmartCopyApplication)getApplication();
        CopyJobSettingDataHolder jobDataHolder;
        if (app == null) {
            Logger.i("UI:MainAct","Can't get application");
            jobDataHolder = null;
        } else {
            jobDataHolder = (CopyJobSettingDataHolder)app.getJobSettingHolder();
        }

        return jobDataHolder;
    }

    protected int getInt(Integer obj) {
        // Null becomes 0, so an unknown remaining count counts as empty.
        if (obj == null) {
            Logger.e("UI:MainAct","Invalid argument", new Throwable());
            return 0;
        }
        return obj;
    }

    private boolean isPenalOff() {
        boolean penaloff = false;
        SmartAppService service = getAppService();
        if (service != null) {
            SmartAppSystem system = service.getSystem();
            if (system != null) {
                SmartAppSystem.PanelState panelState = system.getPanelState();
                Logger.i("UI:MainAct","PanelState:" + panelState);
                if (SmartAppSystem.PanelState.OFF.equals(panelState)) {
                    penaloff = true;
                }
            }
        }
        return penaloff;
    }

    private void setPriorityApplication(final boolean isPriorityApp) {
        Logger.i("UI:MainAct","Set priority application:" + isPriorityApp);
        mIsPriorityApp = isPriorityApp;
    }

    private boolean isPriorityApplication() {
        return mIsPriorityApp;
    }

    private boolean isManualPaperEmpty() {
        boolean isManualPaperEmpty = false;
        SmartAppService service = getAppService();
        if (service != null) {
            SmartCopy app = (SmartCopy)service.getApp();
            if (app != null) {
                isManualPaperEmpty = app.isManualPaperEmpty();
            }
        }
        return isManualPaperEmpty;
    }

    private PaperTray getSelectedPaperTray() {
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

        return jobSetting == null ? null : (PaperTray)jobSetting.getSelectedAttribute(PaperTray.class);
    }

    /**
     * リセット送信中か否かを判定
     *
     * true：リセット中 / false：非リセット中
     */
    @Override
    public boolean isReseting() {
        return mResetSending;
    }

    /**
     * アプリの起動状態を取得
     *
     * 取得できない場合はSTART
     */
    private SmartAppStartup.StartupState getStartupState() {
        if (mSmartApp != null) {
            SmartAppStartup startup = mSmartApp.getStartup();
            if (startup != null) {
                return startup.getStartupState();
            }
        }
        return SmartAppStartup.StartupState.START;
    }

    /**
     * Close Dialog pleaseWait
     */
    private void closePleaseWait(MessageFragment.ShowPleaseWaitReason reason) {
        ParamSet param = new ParamSet();
        param.put("PLEASE_WAIT", reason);
        sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_CLOSE_PLEASE_WAIT, param));
    }

    private void clearTextStampFirstNumber() {
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        if (jobSetting == null) {
            Logger.e("UI:MainAct","Can't get job setting");
        } else {
            TextStamp textStamp = (TextStamp)jobSetting.getSelectedAttribute(TextStamp.class);
            if (! TextStamp.ON.equals(textStamp)) {
                return;
            }
            boolean isFirstChage = jobSetting.isTextStampChangeFirstNumber();
            if (! isFirstChage) {
                return;
            }
            TextStampSetting textStampSetting = (TextStampSetting)jobSetting.getSelectedAttribute(TextStampSetting.class);
            if (textStampSetting == null) {
                Logger.e("UI:MainAct","Can't get text stamp setting");
            } else {
                textStampSetting.setFirstNumber("");
                jobSetting.setSelectedAttribute(TextStampSetting.class, textStampSetting);
                Logger.i("UI:MainAct","Clear text stamp first number");
            }
        }
    }

	/**
	 * Builds the icon fragments of the copy screen and registers them in display order,
	 * which depends on colour support and roll-type support of the machine.
	 */
	private Map<String, Fragment> createFragmentMap(
			Map<String, Fragment> fragmentMap) {

		// Fragments are built only if user login is available; the argument map is returned. On
		// mono machines IconColorFragment maps to null. Custom icons share one index: 2 functions,
		// 1 staple and 1 punch give tags 0 to 3.
		SmartCopyApplication app = (SmartCopyApplication) mSmartApp.getApplication();
		CopyJobSettingDataHolder copyJobSettingDataHolder = (CopyJobSettingDataHolder) app
				.getJobSettingHolder();
		CopyAuthSettingDataHolder authSettingDataHolder = (CopyAuthSettingDataHolder) app
				.getAuthSettingDataHolder();

		if (authSettingDataHolder.isAvailableUserLogin()) {
			boolean isColor = !app.getMachineStatus().isColorSupported().equals(MachineStatus.MachineType.MONO);

			Fragment iconAdjustColorFragment = IconAdjustColorFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconAdjustPrintPositionFragment = IconAdjustPrintPositionFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconAdjustScanPositionFragment = IconAdjustScanPositionFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconBindFragment = IconBindFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconCenteringFragment = IconCenteringFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconColorBalanceFragment = IconColorBalanceFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconColorFragment = IconColorFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconCombineFragment = IconCombineFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconCopiesFragment = IconCopiesFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconDensityFragment = IconDensityFragment.newInstance(
					copyJobSettingDataHolder, false);
			Fragment iconDivideFragment = IconDivideFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconDoubleCopiesFragment = IconDoubleCopiesFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconDuplexFragment = IconDuplexFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconEraseColorFragment = IconEraseColorFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconEraseFragment = IconEraseFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconEraseInsideFragment = IconEraseInsideFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconEraseOutsideFragment = IconEraseOutsideFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconExtendsFragment = IconExtendsFragment.newInstance();
			Fragment iconHalfFoldFragment = IconHalfFoldFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconInsertSeparationSheetFragment = IconInsertSeparationSheetFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconMagnificationFragment = IconMagnificationFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconMarginAdjustFragment = IconMarginAdjustFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconMarginFragment = IconMarginFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconMultiFoldFragment = IconMultiFoldFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconOriginalOrientationFragment = IconOriginalOrientationFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconOriginalSizeFragment = IconOriginalSizeFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconOriginalTypeFragment = IconOriginalTypeFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconPaperTrayFragment = IconPaperTrayFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconPartialCopyFragment = IconPartialCopyFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconPosterFragment = IconPosterFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconPunchFragment = IconPunchFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconReverseEjectionFragment = IconReverseEjectionFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconScanMethodFragment = IconScanMethodFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconSheetCollateFragment = IconSheetCollateFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconSpreadFragment = IconSpreadFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconStampFragment = IconStampFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconStapleFragment = IconStapleFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconThinPaperFragment = IconThinPaperFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconThreeEdgesFullBleedFragment = IconThreeEdgesFullBleedFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconUnauthorizedCopyPreventionFragment = IconUnauthorizedCopyPreventionFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconWideScanFragment = IconWideScanFragment
					.newInstance(copyJobSettingDataHolder);

			if (isSupportedRollType()) {
				if (isColor) {
					createIconOrderInfo("IconColorFragment", iconColorFragment,
							fragmentMap);
					createIconOrderInfo("IconMagnificationFragment",
							iconMagnificationFragment, fragmentMap);
					createIconOrderInfo("IconCopiesFragment", iconCopiesFragment,
							fragmentMap);
					createIconOrderInfo("IconDensityFragment", iconDensityFragment,
							fragmentMap);
					createIconOrderInfo("IconPaperTrayFragment",
							iconPaperTrayFragment, fragmentMap);
					createIconOrderInfo("IconOriginalTypeFragment",
							iconOriginalTypeFragment, fragmentMap);
				} else {
					createIconOrderInfo("IconColorFragment", null, fragmentMap);
					createIconOrderInfo("IconDensityFragment", iconDensityFragment,
							fragmentMap);
					createIconOrderInfo("IconMagnificationFragment",
							iconMagnificationFragment, fragmentMap);
					createIconOrderInfo("IconCopiesFragment", iconCopiesFragment,
							fragmentMap);
					createIconOrderInfo("IconOriginalTypeFragment",
							iconOriginalTypeFragment, fragmentMap);
					createIconOrderInfo("IconPaperTrayFragment",
							iconPaperTrayFragment, fragmentMap);
				}
				createIconOrderInfo("IconDuplexFragment", iconDuplexFragment, fragmentMap);
				createIconOrderInfo("IconSheetCollateFragment",
						iconSheetCollateFragment, fragmentMap);
				createIconOrderInfo("IconStapleFragment", iconStapleFragment, fragmentMap);
				createIconOrderInfo("IconPunchFragment", iconPunchFragment, fragmentMap);
				createIconOrderInfo("IconMultiFoldFragment", iconMultiFoldFragment, fragmentMap);
				createIconOrderInfo("IconOriginalSizeFragment", iconOriginalSizeFragment,
						fragmentMap);
				createIconOrderInfo("IconThinPaperFragment", iconThinPaperFragment,
						fragmentMap);
				createIconOrderInfo("IconScanMethodFragment", iconScanMethodFragment,
						fragmentMap);
				createIconOrderInfo("IconWideScanFragment", iconWideScanFragment, fragmentMap);
				createIconOrderInfo("IconCombineFragment", iconCombineFragment, fragmentMap);
				createIconOrderInfo("IconExtendsFragment", iconExtendsFragment, fragmentMap);
				createIconOrderInfo("IconDivideFragment", iconDivideFragment, fragmentMap);
				createIconOrderInfo("IconBindFragment", iconBindFragment, fragmentMap);
				createIconOrderInfo("IconSpreadFragment", iconSpreadFragment, fragmentMap);
				createIconOrderInfo("IconHalfFoldFragment", iconHalfFoldFragment, fragmentMap);
				createIconOrderInfo("IconUnauthorizedCopyPreventionFragment",
						iconUnauthorizedCopyPreventionFragment, fragmentMap);
				createIconOrderInfo("IconAdjustScanPositionFragment",
						iconAdjustScanPositionFragment, fragmentMap);
				createIconOrderInfo("IconMarginFragment", iconMarginFragment, fragmentMap);
				createIconOrderInfo("IconAdjustPrintPositionFragment",
						iconAdjustPrintPositionFragment, fragmentMap);
				createIconOrderInfo("IconEraseColorFragment", iconEraseColorFragment,
						fragmentMap);
				createIconOrderInfo("IconColorBalanceFragment", iconColorBalanceFragment,
						fragmentMap);
				createIconOrderInfo("IconAdjustColorFragment", iconAdjustColorFragment,
						fragmentMap);
				createIconOrderInfo("IconEraseFragment", iconEraseFragment, fragmentMap);
				createIconOrderInfo("IconEraseInsideFragment", iconEraseInsideFragment,
						fragmentMap);
				createIconOrderInfo("IconEraseOutsideFragment", iconEraseOutsideFragment,
						fragmentMap);
				createIconOrderInfo("IconMarginAdjustFragment",
						iconMarginAdjustFragment, fragmentMap);
				createIconOrderInfo("IconStampFragment", iconStampFragment, fragmentMap);
				createIconOrderInfo("IconPosterFragment", iconPosterFragment, fragmentMap);
				createIconOrderInfo("IconDoubleCopiesFragment", iconDoubleCopiesFragment,
						fragmentMap);
				createIconOrderInfo("IconCenteringFragment", iconCenteringFragment, fragmentMap);
				createIconOrderInfo("IconPartialCopyFragment", iconPartialCopyFragment,
						fragmentMap);
				createIconOrderInfo("IconOriginalOrientationFragment",
						iconOriginalOrientationFragment, fragmentMap);
				createIconOrderInfo("IconThreeEdgesFullBleedFragment",
						iconThreeEdgesFullBleedFragment, fragmentMap);
				createIconOrderInfo("IconReverseEjectionFragment",
						iconReverseEjectionFragment, fragmentMap);
				createIconOrderInfo("IconInsertSeparationSheetFragment",
						iconInsertSeparationSheetFragment, fragmentMap);
			} else {
				if (isColor) {
					createIconOrderInfo("IconColorFragment", iconColorFragment, fragmentMap);
					createIconOrderInfo("IconMagnificationFragment",
							iconMagnificationFragment, fragmentMap);
					createIconOrderInfo("IconCopiesFragment", iconCopiesFragment, fragmentMap);
					createIconOrderInfo("IconDensityFragment", iconDensityFragment, fragmentMap);
					createIconOrderInfo("IconPaperTrayFragment", iconPaperTrayFragment, fragmentMap);
					createIconOrderInfo("IconDuplexFragment", iconDuplexFragment, fragmentMap);
				} else {
					createIconOrderInfo("IconColorFragment", null, fragmentMap);
					createIconOrderInfo("IconDensityFragment", iconDensityFragment, fragmentMap);
					createIconOrderInfo("IconMagnificationFragment",
							iconMagnificationFragment, fragmentMap);
					createIconOrderInfo("IconCopiesFragment", iconCopiesFragment, fragmentMap);
					createIconOrderInfo("IconDuplexFragment", iconDuplexFragment, fragmentMap);
					createIconOrderInfo("IconPaperTrayFragment", iconPaperTrayFragment, fragmentMap);
				}
				createIconOrderInfo("IconSheetCollateFragment", iconSheetCollateFragment, fragmentMap);
				createIconOrderInfo("IconStapleFragment", iconStapleFragment, fragmentMap);
				createIconOrderInfo("IconPunchFragment", iconPunchFragment, fragmentMap);
				createIconOrderInfo("IconMultiFoldFragment", iconMultiFoldFragment, fragmentMap);
				createIconOrderInfo("IconOriginalSizeFragment", iconOriginalSizeFragment, fragmentMap);
				createIconOrderInfo("IconOriginalTypeFragment", iconOriginalTypeFragment, fragmentMap);
				createIconOrderInfo("IconThinPaperFragment", iconThinPaperFragment, fragmentMap);
				createIconOrderInfo("IconScanMethodFragment", iconScanMethodFragment, fragmentMap);
				createIconOrderInfo("IconWideScanFragment", iconWideScanFragment, fragmentMap);
				createIconOrderInfo("IconCombineFragment", iconCombineFragment, fragmentMap);
				createIconOrderInfo("IconExtendsFragment", iconExtendsFragment, fragmentMap);
				createIconOrderInfo("IconDivideFragment", iconDivideFragment, fragmentMap);
				createIconOrderInfo("IconBindFragment", iconBindFragment, fragmentMap);
				createIconOrderInfo("IconSpreadFragment", iconSpreadFragment, fragmentMap);
				createIconOrderInfo("IconHalfFoldFragment", iconHalfFoldFragment, fragmentMap);
				createIconOrderInfo("IconInsertSeparationSheetFragment",
						iconInsertSeparationSheetFragment, fragmentMap);
				createIconOrderInfo("IconMarginAdjustFragment", iconMarginAdjustFragment, fragmentMap);
				createIconOrderInfo("IconStampFragment", iconStampFragment, fragmentMap);
				createIconOrderInfo("IconUnauthorizedCopyPreventionFragment",
						iconUnauthorizedCopyPreventionFragment, fragmentMap);
				createIconOrderInfo("IconAdjustScanPositionFragment",
						iconAdjustScanPositionFragment, fragmentMap);
				createIconOrderInfo("IconMarginFragment", iconMarginFragment, fragmentMap);
				createIconOrderInfo("IconEraseFragment", iconEraseFragment, fragmentMap);
				createIconOrderInfo("IconEraseColorFragment", iconEraseColorFragment, fragmentMap);
				createIconOrderInfo("IconColorBalanceFragment", iconColorBalanceFragment, fragmentMap);
				createIconOrderInfo("IconAdjustColorFragment", iconAdjustColorFragment, fragmentMap);
				createIconOrderInfo("IconPosterFragment", iconPosterFragment, fragmentMap);
				createIconOrderInfo("IconDoubleCopiesFragment", iconDoubleCopiesFragment, fragmentMap);
				createIconOrderInfo("IconCenteringFragment", iconCenteringFragment, fragmentMap);
				createIconOrderInfo("IconAdjustPrintPositionFragment",
						iconAdjustPrintPositionFragment, fragmentMap);
				createIconOrderInfo("IconEraseInsideFragment", iconEraseInsideFragment, fragmentMap);
				createIconOrderInfo("IconEraseOutsideFragment", iconEraseOutsideFragment, fragmentMap);
				createIconOrderInfo("IconPartialCopyFragment", iconPartialCopyFragment, fragmentMap);
				createIconOrderInfo("IconThreeEdgesFullBleedFragment",
						iconThreeEdgesFullBleedFragment, fragmentMap);
				createIconOrderInfo("IconReverseEjectionFragment", iconReverseEjectionFragment, fragmentMap);
				createIconOrderInfo("IconOriginalOrientationFragment",
						iconOriginalOrientationFragment, fragmentMap);
			}

			/* カスタムアイコン */
			CopyJobSettingDataHolder copyJobSettingHolder = (CopyJobSettingDataHolder) app
					.getJobSettingHolder();
			CopyConfigurationDataHolder copyConfigurationHolder = (CopyConfigurationDataHolder) app
					.getConfigurationDataHolder();

			int i = 0;
			
			// カスタム機能
			List<String> moduleNames = copyConfigurationHolder
					.getCustomizeFunctionsFull();
			for (String moduleName : moduleNames) {
				Fragment f = IconCustomFunctionFragment.newInstance(
						copyJobSettingHolder, copyConfigurationHolder,
						moduleName);
				String iconKey = PersonalizeManager.createCustomIconTag(i++);
				createIconOrderInfo(iconKey, f, fragmentMap);
			}
			
			// ステープル
			List<String> stapleKeyNames = copyConfigurationHolder
					.getStaplePositionsFull();
			for (String keyName : stapleKeyNames) {
				Fragment f = IconCustomStapleFragment.newInstance(
						copyJobSettingHolder, keyName);
				String iconKey = PersonalizeManager.createCustomIconTag(i++);
				createIconOrderInfo(iconKey, f, fragmentMap);
			}
			
			// パンチ
			List<String> punchKeyNames = copyConfigurationHolder
					.getPunchTypesFull();
			for (String keyName : punchKeyNames) {
				Fragment f = IconCustomPunchFragment.newInstance(
						copyJobSettingHolder, keyName);
				String iconKey = PersonalizeManager.createCustomIconTag(i++);
				createIconOrderInfo(iconKey, f, fragmentMap);
			}
		}

		return fragmentMap;
	}

	private void createDefaultData() {
		// Builds default top and other icon lists; null fragments are marked hidden. Current lists
		// are set only when no stored order exists.
		SmartCopyApplication application = (SmartCopyApplication)mSmartApp.getApplication();
		CopyJobSettingDataHolder settingHolder = (CopyJobSettingDataHolder) application.getJobSettingHolder();
		CopyAuthSettingDataHolder authHolder = (CopyAuthSettingDataHolder) application.getAuthSettingDataHolder();

		if (!authHolder.isAvailableUserLogin()) {
			return;
		}

		// Fragment
		Map<String, Fragment> fragmentMap = new HashMap<String, Fragment>();

		// Icon display flag
		Map<String, Boolean> iconDispMap = new HashMap<String, Boolean>();

		// Icon order
		List<IconOrderInfo> topIconOrderInfoList = new ArrayList<IconOrderInfo>();
		List<IconOrderInfo> otherIconOrderInfoList = new ArrayList<IconOrderInfo>();

		boolean isFullColor = !application.getMachineStatus().isColorSupported()
				.equals(MachineStatus.MachineType.MONO);

		Fragment iconAdjustColorFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconAdjustColorFragment.newInstance(settingHolder);
		Fragment iconAdjustPrintPositionFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconAdjustPrintPositionFragment.newInstance(settingHolder);
		Fragment iconAdjustScanPositionFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconAdjustScanPositionFragment.newInstance(settingHolder);
		Fragment iconBindFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconBindFragment.newInstance(settingHolder);
		Fragment iconCenteringFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconCenteringFragment.newInstance(settingHolder);
		Fragment iconColorBalanceFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconColorBalanceFragment.newInstance(settingHolder);
		Fragment iconColorFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconColorFragment.newInstance(settingHolder);
		Fragment iconCombineFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconCombineFragment.newInstance(settingHolder);
		Fragment iconCopiesFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconCopiesFragment.newInstance(settingHolder);
		Fragment iconDensityFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconDensityFragment.newInstance(settingHolder, false);
		Fragment iconDivideFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconDivideFragment.newInstance(settingHolder);
		Fragment iconDoubleCopiesFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconDoubleCopiesFragment.newInstance(settingHolder);
		Fragment iconDuplexFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconDuplexFragment.newInstance(settingHolder);
		Fragment iconEraseColorFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconEraseColorFragment.newInstance(settingHolder);
		Fragment iconEraseFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconEraseFragment.newInstance(settingHolder);
		Fragment iconEraseInsideFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconEraseInsideFragment.newInstance(settingHolder);
		Fragment iconEraseOutsideFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconEraseOutsideFragment.newInstance(settingHolder);
		Fragment iconExtendsFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconExtendsFragment.newInstance();
		Fragment iconHalfFoldFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconHalfFoldFragment.newInstance(settingHolder);
		Fragment iconInsertSeparationSheetFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconInsertSeparationSheetFragment.newInstance(settingHolder);
		Fragment iconMagnificationFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconMagnificationFragment.newInstance(settingHolder);
		Fragment iconMarginAdjustFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconMarginAdjustFragment.newInstance(settingHolder);
		Fragment iconMarginFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconMarginFragment.newInstance(settingHolder);
		Fragment iconMultiFoldFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconMultiFoldFragment.newInstance(settingHolder);
		Fragment iconOriginalOrientationFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconOriginalOrientationFragment.newInstance(settingHolder);
		Fragment iconOriginalSizeFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconOriginalSizeFragment.newInstance(settingHolder);
		Fragment iconOriginalTypeFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconOriginalTypeFragment.newInstance(settingHolder);
		Fragment iconPaperTrayFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconPaperTrayFragment.newInstance(settingHolder);
		Fragment iconPartialCopyFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconPartialCopyFragment.newInstance(settingHolder);
		Fragment iconPosterFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconPosterFragment.newInstance(settingHolder);
		Fragment iconPunchFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconPunchFragment.newInstance(settingHolder);
		Fragment iconReverseEjectionFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconReverseEjectionFragment.newInstance(settingHolder);
		Fragment iconScanMethodFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconScanMethodFragment.newInstance(settingHolder);
		Fragment iconSheetCollateFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconSheetCollateFragment.newInstance(settingHolder);
		Fragment iconSpreadFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconSpreadFragment.newInstance(settingHolder);
		Fragment iconStampFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconStampFragment.newInstance(settingHolder);
		Fragment iconStapleFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconStapleFragment.newInstance(settingHolder);
		Fragment iconThinPaperFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconThinPaperFragment.newInstance(settingHolder);
		Fragment iconThreeEdgesFullBleedFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconThreeEdgesFullBleedFragment.newInstance(settingHolder);
		Fragment iconUnauthorizedCopyPreventionFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconUnauthorizedCopyPreventionFragment.newInstance(settingHolder);
		Fragment iconWideScanFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconWideScanFragment.newInstance(settingHolder);


		// Top Icon
		if (isSupportedRollType()) {
			if (isFullColor) {
				topIconOrderInfoList.add(createIconOrderInfo("IconColorFragment", iconColorFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconMagnificationFragment", iconMagnificationFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconCopiesFragment", iconCopiesFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconDensityFragment", iconDensityFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconPaperTrayFragment", iconPaperTrayFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconOriginalTypeFragment", iconOriginalTypeFragment, fragmentMap, iconDispMap));
			} else {
				topIconOrderInfoList.add(createIconOrderInfo("IconColorFragment", null, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconDensityFragment", iconDensityFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconMagnificationFragment", iconMagnificationFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconCopiesFragment", iconCopiesFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconOriginalTypeFragment", iconOriginalTypeFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconPaperTrayFragment", iconPaperTrayFragment, fragmentMap, iconDispMap));
			}
			topIconOrderInfoList.add(createIconOrderInfo("IconDuplexFragment", iconDuplexFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconSheetCollateFragment", iconSheetCollateFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconStapleFragment", iconStapleFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconPunchFragment", iconPunchFragment, fragmentMap, iconDispMap));
			// On roll machines multi-fold and thin paper are registered as hidden.
			topIconOrderInfoList.add(createIconOrderInfo("IconMultiFoldFragment", null, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconOriginalSizeFragment", iconOriginalSizeFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconThinPaperFragment", null, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconScanMethodFragment", iconScanMethodFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconWideScanFragment", iconWideScanFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconCombineFragment", iconCombineFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconExtendsFragment", iconExtendsFragment, fragmentMap, iconDispMap));

			// Other Icon
			otherIconOrderInfoList.add(createIconOrderInfo("IconDivideFragment", iconDivideFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconBindFragment", iconBindFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconSpreadFragment", iconSpreadFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconHalfFoldFragment", iconHalfFoldFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconUnauthorizedCopyPreventionFragment", iconUnauthorizedCopyPreventionFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconAdjustScanPositionFragment", iconAdjustScanPositionFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconMarginFragment", iconMarginFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconAdjustPrintPositionFragment", iconAdjustPrintPositionFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconEraseColorFragment", iconEraseColorFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconColorBalanceFragment", iconColorBalanceFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconAdjustColorFragment", iconAdjustColorFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconEraseFragment", iconEraseFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconEraseInsideFragment", iconEraseInsideFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconEraseOutsideFragment", iconEraseOutsideFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconMarginAdjustFragment", iconMarginAdjustFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconStampFragment", iconStampFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconPosterFragment", iconPosterFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconDoubleCopiesFragment", iconDoubleCopiesFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconCenteringFragment", iconCenteringFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconPartialCopyFragment", iconPartialCopyFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconOriginalOrientationFragment", iconOriginalOrientationFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconThreeEdgesFullBleedFragment", iconThreeEdgesFullBleedFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconReverseEjectionFragment", iconReverseEjectionFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconInsertSeparationSheetFragment", iconInsertSeparationSheetFragment, fragmentMap, iconDispMap));
		} else {
			if (isFullColor) {
				topIconOrderInfoList.add(createIconOrderInfo("IconColorFragment", iconColorFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconMagnificationFragment", iconMagnificationFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconCopiesFragment", iconCopiesFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconDensityFragment", iconDensityFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconPaperTrayFragment", iconPaperTrayFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconDuplexFragment", iconDuplexFragment, fragmentMap, iconDispMap));
			} else {
				topIconOrderInfoList.add(createIconOrderInfo("IconColorFragment", null, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconDensityFragment", iconDensityFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconMagnificationFragment", iconMagnificationFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconCopiesFragment", iconCopiesFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconDuplexFragment", iconDuplexFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconPaperTrayFragment", iconPaperTrayFragment, fragmentMap, iconDispMap));
			}

			topIconOrderInfoList.add(createIconOrderInfo("IconSheetCollateFragment", iconSheetCollateFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconStapleFragment", iconStapleFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconPunchFragment", iconPunchFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconMultiFoldFragment", iconMultiFoldFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconOriginalSizeFragment", iconOriginalSizeFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconOriginalTypeFragment", iconOriginalTypeFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconThinPaperFragment", iconThinPaperFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconScanMethodFragment", iconScanMethodFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconWideScanFragment", iconWideScanFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconCombineFragment", iconCombineFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconExtendsFragment", iconExtendsFragment, fragmentMap, iconDispMap));

			// Other Icon
			otherIconOrderInfoList.add(createIconOrderInfo("IconDivideFragment", iconDivideFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconBindFragment", iconBindFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconSpreadFragment", iconSpreadFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconHalfFoldFragment", iconHalfFoldFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconInsertSeparationSheetFragment", iconInsertSeparationSheetFragment, fragmentMap, iconDispMap));
			// Margin adjust is hidden on non-roll machines.
			otherIconOrderInfoList.add(createIconOrderInfo("IconMarginAdjustFragment", null, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconStampFragment", iconStampFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconUnauthorizedCopyPreventionFragment", iconUnauthorizedCopyPreventionFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconAdjustScanPositionFragment", iconAdjustScanPositionFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconMarginFragment", iconMarginFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconEraseFragment", iconEraseFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconEraseColorFragment", iconEraseColorFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconColorBalanceFragment", iconColorBalanceFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconAdjustColorFragment", iconAdjustColorFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconPosterFragment", iconPosterFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconDoubleCopiesFragment", iconDoubleCopiesFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconCenteringFragment", iconCenteringFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconAdjustPrintPositionFragment", iconAdjustPrintPositionFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconEraseInsideFragment", iconEraseInsideFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconEraseOutsideFragment", iconEraseOutsideFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconPartialCopyFragment", iconPartialCopyFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconThreeEdgesFullBleedFragment", iconThreeEdgesFullBleedFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconReverseEjectionFragment", iconReverseEjectionFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconOriginalOrientationFragment", iconOriginalOrientationFragment, fragmentMap, iconDispMap));

		}

		// Custom Icon

		CopyJobSettingDataHolder copyJobSettingDataHolder = (CopyJobSettingDataHolder) application.getJobSettingHolder();
		CopyConfigurationDataHolder configHolder = (CopyConfigurationDataHolder) application.getConfigurationDataHolder();

		int index = 0;
		List<String> customizeFunctionList = configHolder.getCustomizeFunctionsFull();
		for(String val: customizeFunctionList) {
			Fragment iconCustomFunctionFragment
			= jp.co.velralio.advop.smartcopy.ui.icon.IconCustomFunctionFragment.newInstance(copyJobSettingDataHolder, configHolder, val);
			String key = PersonalizeManager.createCustomIconTag(index);
			topIconOrderInfoList.add(createIconOrderInfo(key, iconCustomFunctionFragment, fragmentMap, iconDispMap));
			index++;
		}

		List<String> customStapleList = configHolder.getStaplePositionsFull();
		for(String val: customStapleList) {
			Fragment iconCustomStapleFragment
			= jp.co.velralio.advop.smartcopy.ui.icon.IconCustomStapleFragment.newInstance(copyJobSettingDataHolder, val);
			String key = PersonalizeManager.createCustomIconTag(index);
			topIconOrderInfoList.add(createIconOrderInfo(key, iconCustomStapleFragment, fragmentMap, iconDispMap));
			index++;
		}

		List<String> customPunchList = configHolder.getPunchTypesFull();
		for(String val: customPunchList) {
			Fragment iconCustomPunchFragment
			= jp.co.velralio.advop.smartcopy.ui.icon.IconCustomPunchFragment.newInstance(copyJobSettingDataHolder, val);
			String key = PersonalizeManager.createCustomIconTag(index);
			topIconOrderInfoList.add(createIconOrderInfo(key, iconCustomPunchFragment, fragmentMap, iconDispMap));
			index++;
		}

		// PersonalizeManager
		mPersonalizeManager.setTopFragmentMap(fragmentMap);
		mPersonalizeManager.setIconDispMap(iconDispMap);
		mPersonalizeManager.setDefaultTopIconOrderList(topIconOrderInfoList);
		mPersonalizeManager.setDefaultOtherIconOrderList(otherIconOrderInfoList);

		if (!mPersonalizeManager.isExistIconOrderInfo()) {
			mPersonalizeManager.setCurrentTopIconOrderList(topIconOrderInfoList);
			mPersonalizeManager.setCurrentOtherIconOrderList(otherIconOrderInfoList);
		}
		mPersonalizeManager.checkIconOrderKey();
	}

	/**
	 * Create an attribute map of icon fragments and the attributes they handle.
	 */
	@SuppressWarnings("rawtypes")
	private void createIconAttributeMap() {
		// Attributes each icon controls; restoreIconByProgram compares them with defaults.
		Map<Class, Class[]> map = new HashMap<Class, Class[]>();

		map.put(IconAdjustColorFragment.class,
				new Class[] { AdjustColor.class });
		map.put(
				IconAdjustPrintPositionFragment.class,
				new Class[] { AdjustPrintPosition.class,
						AdjustPrintPositionSetting.class });
		map.put(IconAdjustScanPositionFragment.class,
				new Class[] { AdjustScanPosition.class });
		map.put(IconBindFragment.class, new Class[] { OriginalSide.class,
				PrintSide.class, Combine.class });
		map.put(IconCenteringFragment.class, new Class[] { Centering.class });
		map.put(IconColorBalanceFragment.class, new Class[] {
				ColorBalanceYellow.class, ColorBalanceBlack.class,
				ColorBalanceCyan.class, ColorBalanceMagenta.class });
		map.put(IconColorFragment.class, new Class[] { PrintColor.class });
		map.put(
				IconCombineFragment.class,
				new Class[] { OriginalSide.class, PrintSide.class,
						Combine.class, CombineOrder.class });
		map.put(IconCopiesFragment.class, new Class[] { Copies.class });
		map.put(IconDensityFragment.class, new Class[] { ManualDensity.class,
				AdjustPrintDensity.class });
		map.put(IconDivideFragment.class, new Class[] { OriginalSide.class });
		map.put(IconDoubleCopiesFragment.class,
				new Class[] { DoubleCopies.class });
		map.put(IconDuplexFragment.class, new Class[] { OriginalSide.class,
				OriginalMode.class, PrintSide.class, Combine.class });
		map.put(IconEraseColorFragment.class, new Class[] {
				EraseColor.class, EraseColorSetting.class });
		map.put(IconEraseFragment.class, new Class[] { EraseCenter.class,
				EraseBorder.class });
		map.put(IconEraseInsideFragment.class, new Class[] {
				EraseInside1.class, EraseInside2.class, EraseInside3.class,
				EraseInside4.class, EraseInside5.class });
		map.put(IconEraseOutsideFragment.class, new Class[] {
				EraseOutside.class, EraseOutsideSetting.class });
		map.put(
				IconHalfFoldFragment.class,
				new Class[] { HalfFoldSetting.class,
						HalfFoldSetting.FoldingDirection.class });
		map.put(IconInsertSeparationSheetFragment.class,
				new Class[] { InsertSeparationSheet.class });
		map.put(IconMagnificationFragment.class, new Class[] {
				FineMagnificationSetting.class, Magnification.class });
		map.put(IconMarginAdjustFragment.class, new Class[] {
				MarginAdjust.class, PaperTray.class,
				MarginAdjustSetting.class });
		map.put(IconMarginFragment.class, new Class[] { Margin.class });
		map.put(IconMultiFoldFragment.class, new Class[] {
				MultiFold.class, MultiFoldSetting.class });
		map.put(IconOriginalOrientationFragment.class, new Class[] {
				OriginalOrientation.class, OriginalReverseOrientation.class });
		map.put(IconOriginalSizeFragment.class, new Class[] {
				OriginalSize.class, PaperTray.class });
		map.put(IconOriginalTypeFragment.class, new Class[] {
				OriginalType.class, DarkBackgroundLevel.class });
		map.put(IconPaperTrayFragment.class, new Class[] { PaperTray.class });
		map.put(IconPartialCopyFragment.class, new Class[] {
				PartialCopy.class, PartialCopySetting.class });
		map.put(IconPosterFragment.class, new Class[] { Poster.class });
		map.put(IconPunchFragment.class, new Class[] { Punch.class });
		map.put(IconReverseEjectionFragment.class,
				new Class[] { ReverseEjection.class });
		map.put(IconScanMethodFragment.class, new Class[] { ScanMethod.class });
		map.put(IconSheetCollateFragment.class,
				new Class[] { SheetCollate.class });
		map.put(IconSpreadFragment.class, new Class[] { OriginalSide.class,
				PrintSide.class });
		map.put(IconStampFragment.class, new Class[] {
				BackgroundNumbering.class, UserStamp.class, PageStamp.class,
				DateStamp.class, PresetStamp.class, TextStamp.class });
		map.put(IconStapleFragment.class, new Class[] { Staple.class });
		map.put(IconThinPaperFragment.class, new Class[] { ThinPaper.class });
		map.put(IconThreeEdgesFullBleedFragment.class,
				new Class[] { ThreeEdgesFullBleed.class });
		map.put(IconUnauthorizedCopyPreventionFragment.class, new Class[] {
				UnauthorizedCopyPrevention.class,
				UnauthorizedCopyPreventionSetting.class });
		map.put(IconWideScanFragment.class, new Class[] { WideScan.class });

		mPersonalizeManager.setIconAttributeMap(map);
	}

	/**
	 * Create an IconOrderInfo.
	 *
	 * @param key
	 * Fragment's key.
	 * @param fragment
	 * Fragment.
	 * @param map
	 * Fragment map.
	 * @return IconOrderInfo object.
	 */
	private IconOrderInfo createIconOrderInfo(String key, Fragment fragment,
			Map<String, Fragment> map) {
		map.put(key, fragment);

		IconOrderInfo iconOrderInfo = new IconOrderInfo();
		iconOrderInfo.setFragmentName(key);
		return iconOrderInfo;
	}

	/**
	 * Create an IconOrderInfo.
	 *
	 * @param key
	 * Fragment's key.
	 * @param fragment
	 * Fragment.
	 * @param fragmentMap
	 * Fragment map.
	 * @param dispMap
	 * Visibility map.
	 * @return IconOrderInfo object.
	 */
	private IconOrderInfo createIconOrderInfo(String key, Fragment fragment,
			Map<String, Fragment> fragmentMap, Map<String, Boolean> dispMap) {
		// A null fragment marks the icon hidden.
		fragmentMap.put(key, fragment);

		IconOrderInfo iconOrderInfo = new IconOrderInfo();
		iconOrderInfo.setFragmentName(key);

		// set visibility of icons
		if (fragment == null) {
			dispMap.put(key, false);
		} else {
			dispMap.put(key, true);
		}

		return iconOrderInfo;
	}

	/**
	 * Show HDD access error dialog.
	 *
	 * @param id
	 *			id of the error message.
	 */
	private void showHddAccessErrorDialog(int id) {

		DialogFragment mMessageDialogFragement = new BlueDialogFragment.Builder()
				.setMessage(id, new String[0])
				.adaptNegativeButtonToBackKey(true)
				.setPositiveButton(
				R.string.txid_scmn_customize_2line_hdd_error_btn_confirm,
				null, true).setAutoReset(true, true).build();
		ParamSet param = new ParamSet();
		param.put("DIALOG_FRAGMENT",
				mMessageDialogFragement);
		param.putString("FRAGMENT_TAG",
				"MESSAGE_USER_CONFIRM");
		sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_SHOW_DIALOG, param));
	}

	/**
	 * Check whether any supported paper tray is a roll paper tray.
	 *
	 * @return true if a roll paper tray is supported.
	 */
	private boolean isSupportedRollType() {
		// True if any supported tray is roll type.
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		List<PaperTray> trayList = (List) jobSetting
				.getSupportedAttributes(PaperTray.class);
		for (PaperTray tray : trayList) {
			if (jobSetting.isPaperRollTrayType(tray)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Finish layout customizing and restore the layout.
	 */
	private void notifyFinishLayoutCustomize() {
		// Acts only when personalize is not idle.
		if (mPersonalizeManager.getStatus() != PersonalizeManager.STATUS.IDLE) {
			mPersonalizeManager.setStatus(PersonalizeManager.STATUS.IDLE);
			ParamSet paramSet = new ParamSet();
			paramSet.put("FRAGMENT_TAG",
					"MESSAGE_PERSONALIZE");
			sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_CLOSE_DROPDOWN,
					paramSet));
			sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_RESTORE_LAYOUT,
					null));
			trayStatusMessageDispControler();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back in edit mode asks to discard; in default mode it returns straight to idle.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mPersonalizeManager.getStatus() == PersonalizeManager.STATUS.EDIT) {
				// play Buzzer.
				Buzzer.play();
				// clear tempList.
				mPersonalizeManager.clearTempTopAddIconList();
				mPersonalizeManager.clearTempIconOrderList();
				// show confirm dialog.
				DialogFragment confirm = new BlueDialogFragment.Builder()
						.setMessage(
						R.string.txid_scmn_customize_edit_cancel_confirm_dialog_guidance, new String[0])
						.setNegativeButton(R.string.txid_scmn_b_011, null, true)
						.adaptNegativeButtonToBackKey(true)
						.setPositiveButton(R.string.txid_scmn_b_005,
						LocalUIEventId.UIEVENT_RESTORE_COMFIRM, true)
						.setAutoReset(true, true)
						.build();
				ParamSet param = new ParamSet();
				param.put("DIALOG_FRAGMENT", confirm);
				param.putString("FRAGMENT_TAG",
						"MESSAGE_PERSONALIZE");
				sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_SHOW_DIALOG,
						param));
				return true;
			} else if (mPersonalizeManager.getStatus() == PersonalizeManager.STATUS.DEFAULT) {
				// play Buzzer.
				Buzzer.play();
				mPersonalizeManager.setStatus(PersonalizeManager.STATUS.IDLE);
				sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_RESTORE_LAYOUT,
						null));
				ParamSet paramSet = new ParamSet();
				paramSet.put("FRAGMENT_TAG",
						"MESSAGE_PERSONALIZE");
				sendUIEvent(new UIEvent(this,
						UIEventId.UIEVENT_CLOSE_DROPDOWN, paramSet));
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

    private void requestHistoryCall() {
        // Before a start ends, only marks the call pending; otherwise posts a check that shows the
        // popup when absent and the setting allows it.
        if (!mIsAppStartEnd) {
            mIsHistoryCallPending = true;
        } else {
            mIsHistoryCallPending = false;
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isShowingHistoryCall()) {
                        Logger.i("UI:MainAct", "Don't show history call. Already showing");
                        return;
                    }
                    SmartCopyOneTouchJob.OneTouchJobSetting setting = getOneTouchJobSetting();
                    if (!setting.isStartup()) {
                        Logger.i("UI:MainAct", "Don't show history call. Setting:" + setting.isStartup());
                        return;
                    }
                    ParamSet param = new ParamSet();
                    Fragment fragment = HistoryCallFragment.newInstance();
                    param.put("FRAGMENT", fragment);
                    param.put("TRANSPARENT", true);
                    sendUIEvent(new UIEvent(MainActivity.this,
                            CopyUIEventId.UIEVENT_SHOW_HISTORYWINDOW, param));
                }
            });
        }
    }

    private boolean isShowingHistoryCall() {
        FragmentManager fm = getFragmentManager();
        Fragment fragment = fm.findFragmentByTag("HistoryWindowFragment");
        if (fragment instanceof PopupFragment) {
            PopupFragment popFragment = (PopupFragment) fragment;
            if (popFragment.isFragmentShowPopup(HistoryCallFragment.class)) {
                return true;
            }
        }
        return false;
    }

    private SmartCopyOneTouchJob.OneTouchJobSetting getOneTouchJobSetting() {
        SmartCopyService service = getCopyService();
        if (service == null) {
            Logger.e("UI:MainAct", "Can't get service");
            return new SmartCopyOneTouchJob.OneTouchJobSetting();
        }
        SmartCopyOneTouchJob modesv = service.getOneTouchJob();
        if (modesv == null) {
            Logger.e("UI:MainAct", "Can't get modesave");
            return new SmartCopyOneTouchJob.OneTouchJobSetting();
        }
        return modesv.getOneTouchJobSetting();
    }

    @Override
    public String getOutputImage() {
        // The crop rectangle is 157 by 157 pixels; missing views give an empty string.
        Fragment fragment = findFragmentByTag("FloatFragment");
        if (!(fragment instanceof FloatFragment)) {
            return "";
        }
        FloatFragment floatFragment = (FloatFragment) fragment;
        View rootView = floatFragment.getView();
        if (rootView == null) {
            return "";
        }
        View imgView = rootView.findViewById(R.id.fragment_float_outputimage);
        if (imgView == null) {
            return "";
        }
        return OutputImageUtils.createScreenshot(imgView, new Rect(46, 49, 203, 206), 80, 80);
    }

    private void updateHistoryTab(boolean visible) {
        FragmentManager fm = getFragmentManager();
        Fragment fragment = fm.findFragmentByTag("HistoryTabFragment");
        SmartCopyOneTouchJob.OneTouchJobSetting setting = getOneTouchJobSetting();
        if (visible && setting.isTop()) {
            // Top
            if (fragment != null) {
                return;
            }
            fm.beginTransaction()
                    .replace(R.id.smartapp_main_historytab, HistoryTabFragment.newInstance(),
                            "HistoryTabFragment")
                    .commitAllowingStateLoss();
        } else {
            // Non-Top
            if (fragment == null) {
                return;
            }
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public boolean isJobsStateRunning() {
        boolean flag = false;
        SmartCopyService service = getCopyService();
        if (service == null) {
            Logger.i("UI:MainAct", "Can't get service");
            return flag;
        }
        SmartCopyJobs jobs = (SmartCopyJobs) service.getJobs();
        if (jobs == null) {
            Logger.i("UI:MainAct", "Can't get jobs");
            return flag;
        }
        SmartAppJobs.JobsState state = jobs.getJobsState();
        if (state.equals(SmartAppJobs.JobsState.RUNNING) ||
                state.equals(SmartAppJobs.JobsState.RESERVING)) {
            flag = true;
        }
        return flag;
    }

    @Override
    public boolean isEnableBackKey() {
        return getBackkeyEnabled();
    }

    @Override
    public boolean isShowBackKey() {
        boolean isEnable = false;
        BlueDialog bd = null;
        Dialog dialog = getShowingDialog();
        if (dialog instanceof BlueDialog) {
            bd = (BlueDialog) dialog;
            isEnable = bd.isEnabledBackKey();
            Logger.i("UI:MainAct", "Show message " + dialog.getClass().getSimpleName() + ":" + isEnable);
            return isEnable;
        }
        PersonalizeManager.STATUS personalStat = mPersonalizeManager.getStatus();
        if (personalStat == PersonalizeManager.STATUS.EDIT ||
                personalStat == PersonalizeManager.STATUS.DEFAULT) {
            Logger.i("UI:MainAct", "Show 2line message");
            return true;
        }
        Fragment processingFragment = findFragmentByTag("CopyProcessingFragment");
        if (!processingFragment.isDetached()) {
            Logger.i("UI:MainAct", "Show processing fragment");
            return false;
        }
        Fragment fragment = findShowingFragmentByTag("HistoryWindowFragment");
        if (fragment instanceof SmartAppFragment) {
            isEnable = isEnableBackKey(fragment);
            Logger.i("UI:MainAct", "Show history " + fragment.getClass().getSimpleName() + ":" + isEnable);
            return isEnable;
        }
        fragment = findShowingFragmentByTag("PopupFragment");
        if (fragment instanceof SmartAppFragment) {
            if (fragment instanceof ProgramFragment) {
                ProgramFragment popFragment = (ProgramFragment) fragment;
                isEnable = popFragment.isEnableBackKey();
                Logger.i("UI:MainAct", "Show program :" + isEnable);
            } else {
                isEnable = isEnableBackKey(fragment);
                Logger.i("UI:MainAct", "Show popup " + fragment.getClass().getSimpleName() + ":"
                        + isEnable);
            }
            return isEnable;
        }
        if (mIsOpenSpreadCard) {
            Logger.i("UI:MainAct", "Show spread card");
            return true;
        }
        if (mIsOpenMenu) {
            Logger.i("UI:MainAct", "Show menu");
            return true;
        }
        fragment = findShowingFragmentByTag("BaseFragment");
        if (fragment instanceof SmartAppFragment) {
            isEnable = isEnableBackKey(fragment);
            Logger.i("UI:MainAct", "Show base " + fragment.getClass().getSimpleName() + ":" + isEnable);
            return isEnable;
        }
        fragment = findFragmentByTag("TopFragment");
        if (fragment instanceof SmartAppFragment) {
            isEnable = isEnableBackKey(fragment);
            Logger.i("UI:MainAct", "Show top " + fragment.getClass().getSimpleName() + ":" + isEnable);
        }
        return isEnable;
    }

    private Fragment findFragmentByTag(String tag) {
        FragmentManager fm = getFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        return fragment;
    }

    private boolean isEnableBackKey(Fragment fragment) {
        if (!(fragment instanceof SmartAppFragment)) {
            return false;
        }
        if (!fragment.isVisible()) {
            return false;
        }
        SmartAppFragment frag = (SmartAppFragment) fragment;
        return frag.isEnabledBackKey();
    }

    private class SmartAppStartCommand extends SmartAppCommand {
        @Override
        protected void onExecuted() {
            // Start finished: validates the model and self-service mode, builds layout data,
            // publishes state and load results, then initializes.
            Logger.i("UI:MainAct", "AppStart End.");
            mIsAppStartEnd = true;

            SmartCopyApplication application = (SmartCopyApplication)getCopyService().getApplication();

            if (application.getMachineStatus().isInvalidModel()) {
                Logger.i("UI:MainAct", "AppStart aborted caused by invalid model name");
                showOriginalMessage(MessageId.MSG_CONNECT_STATE_ERROR, "MESSAGE_CONNECT_ERROR");
            } else {
                CopyConfigurationDataHolder config = (CopyConfigurationDataHolder)application.getConfigurationDataHolder();
                if (config != null && config.isSelfServiceCopy()) {
                    Logger.i("UI:MainAct", "AppStart aborted caused by SelfCopyMode");
                    showOriginalMessage(MessageId.MSG_PROHIBIT_SELF_COPY, "MESSAGE__PROHIBIT_SELF_COPY");
                } else {
                    // Create the data when initialized
                    if (mPersonalizeManager.getTopFragmentMap().size() == 0) {
                        createDefaultData();
                    }

                    // Create the data when initialized
                    if (mPersonalizeManager.getDustFragmentMap().size() == 0) {
                        mPersonalizeManager.setDustFragmentMap(createFragmentMap(new HashMap<>()));
                    }
                    if (mPersonalizeManager.getOtherFragmentMap().size() == 0) {
                        mPersonalizeManager.setOtherFragmentMap(createFragmentMap(new HashMap<>()));
                    }

                    // Create the data when initialized
                    if (mPersonalizeManager.getIconAttributeMap().size() == 0) {
                        createIconAttributeMap();
                    }

                    CopyAuthSettingDataHolder auth = (CopyAuthSettingDataHolder)((SmartCopyApplication)(MainActivity.this.getApplication())).getAuthSettingDataHolder();
                    if (mPersonalizeManager.isHddAccessErrorFlag() &&
                            AccessRoles.isUserCustomizeRole(auth, config)) {
                        showHddAccessErrorDialog(R.string.txid_scmn_customize_hdd_error_dialog);
                    }

                    boolean isAllJobStopped = false;
                    SmartCopyJobs jobs = (SmartCopyJobs) mSmartApp.getJobs();
                    if (jobs != null) {
                        if (!jobs.getNotifyLaunchFlag()) {
                            // If notify can not be received, disable copy.
                            isAllJobStopped = true;
                        } else {
                            isAllJobStopped = false;
                        }
                    }

                    //if there are some results from getting history command then
                    //init state and update UI corresponding to the result code.
                    ParamSet param = this.getResults();
                    // ignore result of loadProgram or loadHistory when state is RESTART.
                    SmartAppStartup.StartupState startup = mSmartApp.getStartup().getStartupState();
                    SmartAppOwner.OwnerState owner = mSmartApp.getAppOwner().getOwnerState();
                    if ((startup == SmartAppStartup.StartupState.RUN) && (owner == SmartAppOwner.OwnerState.FOREGROUND)) {
                        mStartupState = startup;
                    }
                    // RESTART ignores load results and sends an empty state.
                    if (startup != SmartAppStartup.StartupState.RESTART) {
                        if (param.containsKey("APP_STATE")) {
                            mCopyAttributes = (CopyServiceAttributeSet) param.get("APP_STATE");
                        }
                        if (mCreate) {
                            mCreate = false;
                            SmartCopy app = (SmartCopy) mSmartApp.getApp();
                            mCopyAttributes = app.getServiceAttributeSet();
                            param.put("APP_STATE", mCopyAttributes);
                            if (jobs == null) {
                                Logger.e("UI:MainAct", "Can't get SmartCopyJobs", new Throwable());
                                return;
                            }
                            param.put("JOB_STATE", jobs.getJobAttributeSet());
                            param.put("JOB_ERROR", jobs.getJobError());
                        }
                        SmartSDKApplication.RemoteCopyState state = application.getRemoteJobState();
                        if (SmartSDKApplication.RemoteCopyState.NOT_EXIST_REMOTE_JOB != state) {
                            param.put("APP_STATE", mCopyAttributes);
                            param.put("JOB_STATE", mCopyJobAttributes);
                        }
                        ParamSet dialogInfo = getAlertDialogInfo(mCopyAttributes);
                        mAppErrorOccurred = isErrorAlertDialog(dialogInfo);
                        ParamSet jobDialogInfo = getAlertDialogInfo(mCopyJobAttributes);
                        mJobErrorOccurred = isErrorAlertDialog(jobDialogInfo);

                        if (!mAppErrorOccurred && mJobErrorOccurred){
                            param.putParamSet("ALERT_DIALOG", jobDialogInfo);
                            param.putString("FRAGMENT_TAG", "MESSAGE_LEGACY_SCREEN");
                        }
                        else{
                            param.putParamSet("ALERT_DIALOG", dialogInfo);
                            param.putString("FRAGMENT_TAG", "MESSAGE_LEGACY_SCREEN");
                        }
                        UIEvent intent = new UIEvent(MainActivity.this, UIEventId.UIEVENT_CHANGE_STATE, param);
                        sendUIEvent(intent);

                        ParamSet results = this.getResults();
                        if (results.containsKey(SmartAppCmdId.KEY_LOAD_PROGRAM_RESULT)) {
                            ParamSet result = results.getParamSet(SmartAppCmdId.KEY_LOAD_PROGRAM_RESULT);

                            // Update UI by loaded program
                            updateProgramResult(result);

                            // close the history list dialog.
                            sendUIEvent(new UIEvent(MainActivity.this,
                                    CopyUIEventId.UIEVENT_CLOSE_HISTORYWINDOW, new ParamSet()));
                        }
                        if (results.containsKey(SmartAppCmdId.KEY_LOAD_HISTORY_RESULT)) {
                            int result = results.getInt(SmartAppCmdId.KEY_LOAD_HISTORY_RESULT, -1);
                            // Get history title.
                            String historyTitle = getParams().getString("ONETOUCH_JOB_HISTORY_TITLE", null);

                            updateHistoryResult(result, historyTitle);

                            // close the history list dialog.
                            sendUIEvent(new UIEvent(MainActivity.this,
                                    CopyUIEventId.UIEVENT_CLOSE_HISTORYWINDOW, new ParamSet()));
                        }

                        if (MainActivity.this.getSmartAppApplication() != null) {
                            ParamSet paramColor = new ParamSet();
                            paramColor.putString("PREV_COLOR", null);
                            sendUIEvent(new UIEvent(
                                    MainActivity.this, MessageUIEventId.UIEVENT_ACK_AUTH_COLOR_SELECTED, paramColor));
                        }
                    } else {
                        UIEvent intent = new UIEvent(MainActivity.this, UIEventId.UIEVENT_CHANGE_STATE, new ParamSet());
                        sendUIEvent(intent);
                    }

                    if (isShowAppStateErrorMessage()) {
                        showAppStateErrorMessage(mCopyAttributes, isAllJobStopped);
                    }
                    if (!isCopyGrayout()) {
                        closeCopyGrayoutView();
                    }

                    Bundle bootParams = getParams().getBundle(SmartAppCmdId.KEY_BOOT_PARAMS);
                    if (bootParams != null && bootParams.containsKey("SERVICE_BOOT")) {
                        ParamSet params = new ParamSet();
                        params.putBoolean("AUTH_CHECK_ONLY", true);
                        sendUIEvent(new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_AUTH_CHECK, params));

                        bootParams.remove("SERVICE_BOOT");
                    }

                    if (((CopyAuthSettingDataHolder) ((SmartCopyApplication) MainActivity.this.getApplication()).getAuthSettingDataHolder())
                            .isAvailableUserLogin()) {
                        // The history popup is offered on the first start or when pending, unless
                        // a load result arrived.
                        if (!mInitialize || mIsHistoryCallPending) {
                            if (!param.containsKey(SmartAppCmdId.KEY_LOAD_PROGRAM_RESULT) && !param.containsKey(SmartAppCmdId.KEY_LOAD_HISTORY_RESULT)) {
                                requestHistoryCall();
                            } else {
                                mIsHistoryCallPending = false;
                            }
                        }
                        mInitialize = true;
                    }

                    sendUIEvent(new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_APPSTART, new ParamSet()));
                    checkLoginState();

                    SmartCopyApplication app = (SmartCopyApplication) mSmartApp.getApplication();
                    SmartAppJobs.JobsState jobsState = jobs.getJobsState();
                    if (SmartAppJobs.JobsState.IDLING.equals(jobsState) && app.isDefactoJobEnd()) {
                        mIsDefactoJobEndCanceled = false;
                        app.setDefactoJobEnd(false, true);
                    }
                }
            }
        }

        /**
         * Applies load results only when loading has finished; otherwise closes the please-wait.
         */
        @Override
        protected void onCanceled() {
            super.onCanceled();
            Logger.i("UI:MainAct", "AppStart Canceled.");

            //if there are results of loading program or history then
            //update UI corresponding to the result, otherwise close the waiting screen.
            ParamSet results = this.getResults();
            if (results.containsKey(SmartAppCmdId.KEY_LOAD_PROGRAM_RESULT)) {
                SmartAppModeSave.ProgramState proState = mSmartApp.getModeSave().getProgramState();
                if (!SmartAppModeSave.ProgramState.RUNNING.equals(proState)) {
                    ParamSet result = results.getParamSet(SmartAppCmdId.KEY_LOAD_PROGRAM_RESULT);
                    updateProgramResult(result);
                }
            } else {
                closePleaseWait(MessageFragment.ShowPleaseWaitReason.LOAD_PROGRAM);
            }

            if (results.containsKey(SmartAppCmdId.KEY_LOAD_HISTORY_RESULT)) {
                SmartAppModeSave.HistoryState hisState = mSmartApp.getModeSave().getHistoryState();
                if (!SmartAppModeSave.HistoryState.RUNNING.equals(hisState)) {
                    int result = results.getInt(SmartAppCmdId.KEY_LOAD_HISTORY_RESULT, -1);
                    // Get history title.
                    String historyTitle = getParams().getString("ONETOUCH_JOB_HISTORY_TITLE", null);
                    updateHistoryResult(result, historyTitle);
                }
            } else {
                closePleaseWait(MessageFragment.ShowPleaseWaitReason.LOAD_HISTORY);
            }

            checkLoginState();
        }

        @Override
        protected void onAborted() {
            super.onAborted();
            Logger.i("UI:MainAct", "AppStart Aborted.");
            closePleaseWait(MessageFragment.ShowPleaseWaitReason.LOAD_PROGRAM);
            closePleaseWait(MessageFragment.ShowPleaseWaitReason.LOAD_HISTORY);
            checkLoginState();
        }

        public SmartAppStartCommand(ParamSet params) {
            super(SmartAppCmdId.REQUEST_APPSTART, params);
            // Every start carries USERCODE_AUTH_CHANGED.
            getParams().put("USERCODE_AUTH_CHANGED", true);
        }
    }

    private class CopyPersonalizeCommand extends SmartAppCommand {
        private SmartAppCmdId mCmdId;

        public CopyPersonalizeCommand(SmartAppCmdId cmdId) {
            super(cmdId);
            mCmdId = cmdId;
        }

        @Override
        protected void onExecuted() {
            Logger.i("UI:MainAct", "onExecuted : " + mCmdId);

            // A save reports HDD or customize errors and restores the layout, or finishes the
            // save.
            if (mCmdId == SmartAppCmdId.REQUEST_SAVE_LAYOUT) {

                CopyAuthSettingDataHolder authsf = (CopyAuthSettingDataHolder) ((SmartCopyApplication) getApplication())
                        .getAuthSettingDataHolder();
                SmartCopyApplication app = (SmartCopyApplication) mSmartApp.getApplication();
                CopyConfigurationDataHolder cofig = (CopyConfigurationDataHolder) app
                        .getConfigurationDataHolder();

                if (mPersonalizeManager.isHddAccessErrorFlag()
                        && AccessRoles.isUserCustomizeRole(authsf, cofig)) {
                    showHddAccessErrorDialog(R.string.txid_scmn_customize_2line_hdd_error_title);
                    sendUIEvent(new UIEvent(MainActivity.this, UIEventId.UIEVENT_RESTORE_LAYOUT, null));
                } else if (mPersonalizeManager.isCustomizeErrorFlag()) {
                    showHddAccessErrorDialog(R.string.txid_scmn_d_009);
                    sendUIEvent(new UIEvent(MainActivity.this, UIEventId.UIEVENT_RESTORE_LAYOUT, null));
                } else {
                    sendUIEvent(new UIEvent(MainActivity.this,
                            UIEventId.UIEVENT_SAVE_LAYOUT_FIN, null));
                }
                closeProcessbarLarge();
            } else {
                sendUIEvent(new UIEvent(MainActivity.this,
                        UIEventId.UIEVENT_REFRESH_LAYOUT, null));
                closeProcessbarLarge();
            }
        }
    }

    class AuthEventListenerImpl implements AuthEventListener {
        @Override
        public void onReceiveAuthEvent(AuthEvent event, Bundle extras) {
            Logger.i("UI:MainAct", "onReceiveAuthEvent : " + event);
            // Auth events update messages, gray-out and the auto reset timer.
            switch (event) {
            case AUTH_RES_LOGIN_USER_INFO:
                if (!mIsShortcutMode)
                {
                    sendUIEvent(new UIEvent(MainActivity.this,
                            MessageUIEventId.UIEVENT_NOTIFY_REQ_LOGIN_USER_INFO_EXIT, null));
                    sendUIEvent(new UIEvent(MainActivity.this,
                            MessageUIEventId.UIEVENT_AUTH_RES_LOGIN_USER_INFO, null));
                }
                break;
            case AUTH_STATE_CHANGED:
                sendUIEvent(new UIEvent(MainActivity.this,
                        MessageUIEventId.UIEVENT_NOTIFY_REQ_LOGIN_USER_INFO_ENTRY, null));
                SmartCopyService service = getCopyService();
                SmartCopyApplication app = (SmartCopyApplication) service.getApplication();
                CopyAuthSettingDataHolder authsf = (CopyAuthSettingDataHolder) app
                        .getAuthSettingDataHolder();
                if (authsf.isAvailableUserLogin() == false) {
                    showCopyGrayoutView(false);
                }
                invalidUnauthorizedCopyPreventionMessageDispControler();
                mSmartApp.getAppReset().startTimer(SmartAppReset.ResetStopReason.DISPLAY_AUTHLOGIN);
                closeCertificationWarnMsg(extras);
                mIsUpdateLayout = true;
                break;
            case AUTH_CANCEL_DISPLAY_LOGIN_SCREEN:
                mSmartApp.getAppReset().startTimer(SmartAppReset.ResetStopReason.DISPLAY_AUTHLOGIN);
                sendUIEvent(new UIEvent(MainActivity.this,
                        MessageUIEventId.UIEVENT_AUTH_CANCEL_DISPLAY_LOGIN_SCREEN, null));
                break;
            case AUTU_ONESHOT_AUTH:
                mSmartApp.getAppReset().startTimer(SmartAppReset.ResetStopReason.DISPLAY_AUTHLOGIN);
                updateAuthOneShot(extras);
                break;
            case AUTH_CANCEL_ONESHOT_AUTH:
                mSmartApp.getAppReset().startTimer(SmartAppReset.ResetStopReason.DISPLAY_AUTHLOGIN);
                break;
            default:
                break;
            }
        }
    }

    private class JobEventReceiver implements AsyncJobEventHandler {
        public String getJobId() {
            return null;
        }

        @Override
        public void onReceiveJobEvent(GetJobStatusResponseBody event) {
            if (event == null) {
                Logger.i("UI:MainAct", "event is null.");
                return;
            }
            String status = event.getJobStatus();
            List<String> jobidList = ((SmartCopyJobs) mSmartApp.getJobs()).getCopyJobIdList();
            SmartCopyApplication application = (SmartCopyApplication) mSmartApp.getApplication();
            String eventJobId = event.getJobId();

            // A running or stopped job known locally ends or marks the remote state; an unknown
            // one is recovered as remote.
            if (eventJobId != null &&
                    (CopyJobState.PROCESSING_STOPPED.toString().equals(status) ||
                    CopyJobState.PROCESSING.toString().equals(status))) {
                // RemoteJob Exists
                if (jobidList != null && jobidList.contains(eventJobId)) {
                    if (SmartSDKApplication.RemoteCopyState.NOT_EXIST_REMOTE_JOB == application.getRemoteJobState()) {
                        application.notifyRemoteJobEnd();
                    } else {
                        application.notifyRemoteJobExist();
                    }
                } else if (jobidList == null || !jobidList.contains(null)) {
                    application.notifyRemoteJobExist();
                    ((SmartCopyJobs) mSmartApp.getJobs()).requestRemoteJobRecovery(eventJobId);
                }
            } else if (SmartSDKApplication.RemoteCopyState.EXIST_REMOTE_JOB == application.getRemoteJobState() ||
                    SmartSDKApplication.RemoteCopyState.ERROR_REMOTE_JOB == application.getRemoteJobState()) {
                // Remote job finished: end it and return to normal state
                if (eventJobId != null) {
                    ((SmartCopyJobs) mSmartApp.getJobs()).requestJobEnd(eventJobId);
                }

                // A finished remote job returns the app to normal.
                setAppState(SmartSDKApplication.STAT_NORMAL, R.string.txid_blank,
                        SmartSDKApplication.TYPE_NOT_JOB);

                application.notifyRemoteJobEnd();
            }
        }
    }

}
