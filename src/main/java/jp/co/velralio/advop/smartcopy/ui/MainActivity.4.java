package jp.co.velralio.advop.smartcopy.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import jp.co.velralio.advop.smartapp.application.AccessRoles;
import jp.co.velralio.advop.smartapp.application.PersonalizeManager;
import jp.co.velralio.advop.smartapp.application.SmartAppCharge;
import jp.co.velralio.advop.smartapp.application.SmartAppCmdId;
import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.application.SmartAppReset;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.SmartAppActivity;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyAuthSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.SmartCopyCharge;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJobs;
import jp.co.velralio.advop.smartcopy.application.SmartCopyPrintPreparation;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;
import jp.co.velralio.advop.smartcopy.message.MessageId;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReason;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.InsertSeparationSheet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OccuredErrorLevel;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Punch;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SheetCollate;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;

/**
 * Smart Copy main screen
 * 
 */
public class MainActivity extends  SmartAppActivity implements CopyUIManager {

    /** Attributes to re-apply when a job ends with an option error release or an error. */
    private static final Map<Object, List<Class<? extends CopyRequestAttribute>>> LEGACY_SETTING_CHANGE_TABLE;

    private SmartCopyService mSmartApp;
    
    private PersonalizeManager mPersonalizeManager = PersonalizeManager.getInstance();
    
    private RelativeLayout mRightArea;

    private boolean mIsOpenSpreadCard = false;

    /**
     * Holds one local event, used to finish layout customization after a restore is confirmed.
     */
    private enum LocalUIEventId implements GenericId {
        UIEVENT_RESTORE_COMFIRM

    }

    /**
     * These receivers dereference mSmartApp and mRightArea, which are not assigned in this
     * initializer, so these events must not arrive before both fields are set.
     */
    private Map<UIEventId, UIEventReceiver> mUIEventMap =
            new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {
                {
                    put(UIEventId.UIEVENT_CALL_PROGRAM, new UIEventReceiver() {
                        @Override
                        public void onReceiveUIEvent(UIEvent event) {
                            ParamSet pSet = event.getParam();
                            // With no parameters nothing is called; the request is only logged.
                            if (pSet == null) {
                                Logger.e("UI:MainAct", "Can't call program. param is null");
                                return;
                            }
                            // A missing program number falls back to 0, which is still passed on
                            // to the program call.
                            int call_prgNo = pSet.getInt("PROGRAM_NO", 0);
                            Logger.i("UI:MainAct", "Call program:" + call_prgNo);
                            // The restart request is sent before the program is called, so
                            // listeners see the restart first.
                            sendUIEvent(new UIEvent(MainActivity.this,
                                    UIEventId.UIEVENT_REQUEST_RESTART, null));
                            requestCallProgram(call_prgNo);

                        }
                    });
                    put(UIEventId.UIEVENT_CLOSE_DIALOG, new UIEventReceiver() {
                        @Override
                        public void onReceiveUIEvent(UIEvent event) {

                            ParamSet pSet = event.getParam();
                            // The parameter is read again here rather than through pSet; the tag
                            // defaults to null, and TextUtils.equals treats null as unequal to
                            // MESSAGE_AUTH.
                            String tag = event.getParam().getString("FRAGMENT_TAG",
                                    null);
                            if (TextUtils.equals(tag,
                                    "MESSAGE_AUTH")) {
                                // Only closing the MESSAGE_AUTH dialog re-runs this check; other
                                // dialogs are ignored here.
                                invalidUnauthorizedCopyPreventionMessageDispControler();
                            }
                        }
                    });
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
                                    // This flag is kept only from the open and close
                                    // notifications; a missed close leaves it true.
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
                    put(UIEventId.UIEVENT_SAVE_CUSTOMIZE_LAYOUT,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {
                                    Logger.i("UI:MainAct", "start REQUEST_SAVE_LAYOUT");
                                    // Cast to this application class; the null check guards only
                                    // the count, not the save.
                                    SmartCopyApplication app = (SmartCopyApplication) getApplication();
                                    if (app != null) {
                                        app.requestCountup(SmartSDKApplication.COUNT_UI_CUSTOMIZE_FINISH);
                                    }
                                    // The order here is count, save command, progress bar, then
                                    // layout confirmation; the count is skipped when the
                                    // application object is null, but the save still runs.
                                    mSmartApp.executeFunctionCommand(
                                            mSmartApp.getCopyPersonalize(),
                                            new CopyPersonalizeCommand(
                                                    SmartAppCmdId.REQUEST_SAVE_LAYOUT));
                                    showProcessbarLarge();
                                    // Confirmation follows the save command dispatch, so it runs
                                    // whether or not the save has finished.
                                    mPersonalizeManager.confirmLayout();
                                    mRightArea.setBackgroundColor(getResources().getColor(R.color.gray));                    
                                }
                            });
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
                    // Dropping from the other list and from the top list both show the same
                    // hidden-list toast.
                    put(UIEventId.UIEVENT_DROP_DUST_OTHER,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {

                                    showToast(
                                            R.string.txid_scmn_customize_toast_to_hiddenlist,
                                            Toast.LENGTH_SHORT);
                                }
                            });
                    // Also sent from the edit request below when the HDD access error blocks
                    // customization.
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
                    put(UIEventId.UIEVENT_REQUEST_START_EDIT,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {
                                	
                                	CopyAuthSettingDataHolder authSetting = 
                                			(CopyAuthSettingDataHolder)((SmartCopyApplication) getApplication()).getAuthSettingDataHolder();
                                	SmartCopyApplication app = (SmartCopyApplication)getApplication();
                                    CopyConfigurationDataHolder configurationDataHolder = 
                                    		(CopyConfigurationDataHolder)app.getConfigurationDataHolder();
                                	
                                	// With an HDD access error and a user customize role, edit
                                	// mode is not entered: no start count is recorded, no backup
                                	// is taken and the status is left unchanged.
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
                                        // The backup is taken on entry to edit, before the status
                                        // switches to EDIT.
                                        mPersonalizeManager.setBackupTempList();
                                        mPersonalizeManager.setStatus(PersonalizeManager.STATUS.EDIT);
                                        // Dark gray marks edit mode; saving or restoring the
                                        // layout sets the area back to gray.
                                        mRightArea.setBackgroundColor(getResources().getColor(R.color.dark_gray));

                                	}
                                }
                            });
                    put(UIEventId.UIEVENT_REQUEST_START_DEFAULT,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {
                                    // Unlike the edit request, the default request makes no HDD
                                    // error check and records no count.
                                    mPersonalizeManager.setBackupTempList();
                                    mPersonalizeManager.setStatus(PersonalizeManager.STATUS.DEFAULT);
                                    ParamSet pSet = new ParamSet();
                                    pSet.put("PERSONALIZE_MSG", MessageId.MSG_CPY_DEFAULT.toString());
                                    sendUIEvent(new UIEvent(MainActivity.this,
                                            UIEventId.UIEVENT_SHOW_DEFAULT,
                                            pSet));
                                }
                            });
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
            
    
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap
            = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
        {
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
                    new UIEventReceiver() {
                        @Override
                        public void onReceiveUIEvent(UIEvent event) {
                            SmartCopyPrintPreparation pre = mSmartApp
                                    .getPrintPreparation();
                            // Print preparation is skipped only when the auto reset timer alone
                            // caused this update; every other update, including one with no
                            // parameters, requests it.
                            if (!isAutoReset(event)) {
                                pre.request();
                            }
                            // Tray and unauthorized copy messages are refreshed on every setting
                            // update, whether or not it was an auto reset.
                            trayStatusMessageDispControler();
                            invalidUnauthorizedCopyPreventionMessageDispControler();

                            SmartCopyJobs jobs = (SmartCopyJobs) getCopyService()
                                    .getJobs();
                            SmartAppJobs.JobsState jobState = jobs.getJobsState();
                            SmartCopyApplication app = ((SmartCopyApplication) getApplication());
                            boolean defactJobState = app.isDefactoJobEnd();
                            // The job counts as ended either when the jobs report IDLING or when
                            // the application reports a de facto job end, so one of the two is
                            // enough.
                            mPersonalizeManager.setIsJobEnd((SmartAppJobs.JobsState.IDLING == jobState) 
                            		|| defactJobState);
                        }

                        /** True only when the reset was caused by the auto reset timer alone. */
                        private boolean isAutoReset(UIEvent event) {
                            boolean isAutoReset = false;
                            ParamSet pSet = event.getParam();
                            if (pSet != null) {
                                // Built on every call; it holds exactly one reason so the equality
                                // test below means "this reason only".
                                final Set<SmartAppReset.ResetReason> AUTO_RESET_FLAG =
                                        EnumSet.of(SmartAppReset.ResetReason.AUTO_RESET_TIMER);
                                // The value is cast to Set at run time, so a non-Set value fails
                                // here; the element type is not checked.
                                @SuppressWarnings("unchecked")
                                Set<SmartAppReset.ResetReason> resetReason = (Set<SmartAppReset.ResetReason>)
                                    pSet.get("RESET_REASONS");
                                // The set equality is exact: a reset with AUTO_RESET_TIMER plus
                                // any other reason, an empty set, a missing key or a null value
                                // all count as not an auto reset.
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
            put(CopyUIEventId.UIEVENT_AUTH_CHECK_END, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    SmartAppCharge.AppAuthState authState = getChageState();
                    Logger.i("UI:MainAct", "UIEVENT_AUTH_CHECK_END: " + authState);
                    // The large progress bar is closed before the message check so it does not
                    // stay over the screen.
                    closeProcessbarLarge();
                    invalidUnauthorizedCopyPreventionMessageDispControler();
                    // A null state, returned when the service or its charge is missing, is not
                    // LIMITED, so the grayout is closed in that case too.
                    if (authState != SmartAppCharge.AppAuthState.LIMITED) {

                        closeAuthGrayoutView();
                    }
                }

                // Returns null when the service is not yet set or has no charge object; callers
                // must accept null.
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
            put(CopyUIEventId.UIEVENT_SHOW_NOTICE_LONGPRESS_TOAST,new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					Logger.i("UI:MainAct", "UIEVENT_SHOW_NOTICE_LONGPRESS_TOAST");
		            showToast(R.string.txid_scmn_customize_toast_hiddenlist_longtap, Toast.LENGTH_SHORT);
				}
			});
        }
    };

    /**
     * Null until a tray has been recorded.
     */
    private PaperTray mPrePaperTray = null;

    private MessageId mPreTrayMessageId = null;

    /**
     * Keyed by string, each key holding a list of strings; it is read when the runnable runs, not
     * when it is posted, so later additions are shown.
     */
    private Map<String, List<String>> mPaperEmptyAddInfo = new HashMap<>();

    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs this
     * activity.
     */
    private Handler mPaperEmptyHandler = new Handler();

    /** Shows the "set paper in tray" message with the collected additional info. */
    private Runnable mPaperEmptyRunnable = new Runnable() {
        @Override
        public void run() {
            // The tag passed here identifies this message among the shown fragments.
            showOriginalMessage(MessageId.MSG_SET_TRAY_PAPER, "MESSAGE_TRAY_INVALID",
                    mPaperEmptyAddInfo);
        }
    };

    /**
     * Starts false; no message is assumed to be showing at creation.
     */
    private boolean mIsShowingUCPMessage = false;

    private MessageId mAppStateMessageId = null;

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

    static {
        // One list is shared by all three keys; each wrapper is read-only and the backing list is
        // never exposed, so the table cannot be changed after class initialization.
        List<Class<? extends CopyRequestAttribute>> legacyChangeList = new ArrayList<>();
        legacyChangeList.add(Staple.class);
        legacyChangeList.add(SheetCollate.class);
        legacyChangeList.add(Punch.class);
        legacyChangeList.add(InsertSeparationSheet.class);
        // Keys are of different enum types, a job state reason and two error levels, which is why
        // the map is keyed by Object.
        LEGACY_SETTING_CHANGE_TABLE = new HashMap<>();
        LEGACY_SETTING_CHANGE_TABLE.put(CopyJobStateReason.OPTION_ERROR_RELEASE,
                Collections.unmodifiableList(legacyChangeList));
        // ERROR and FATAL_ERROR re-apply the same four attributes as an option error release.
        LEGACY_SETTING_CHANGE_TABLE.put(OccuredErrorLevel.ERROR, Collections.unmodifiableList(legacyChangeList));
        LEGACY_SETTING_CHANGE_TABLE.put(OccuredErrorLevel.FATAL_ERROR, Collections.unmodifiableList(legacyChangeList));
    }

}
