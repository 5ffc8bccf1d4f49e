/*
 * Turns copy-service and copy-job status updates, plus button and authorization events, into
 * message dialogs and dropdown fragments, which it sends to the UI manager as show or close
 * events. getActions lists the event ids it listens for, and getActionReceiver finds each handler
 * in one of five enum-keyed maps. A UIEVENT_CHANGE_STATE update goes through messageDispControler
 * in a fixed order: service status, remote-job cleanup, job status, then the reservation dialog or
 * a job exception. generateMessage maps each message id to a display tag and records the last
 * message per tag in mBeforeMessage, so an identical update is not shown twice. A
 * color-authorization flow shares mIsRequestingAuthUserInfo across its handlers and ignores most
 * events while a login screen has been requested.
 */
package jp.co.velralio.advop.smartcopy.message;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.application.SmartAppReset;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.common.BlueDialogFragment;
import jp.co.velralio.advop.smartapp.ui.common.TwoLineFragment;
import jp.co.velralio.advop.smartapp.ui.widget.BlueDialog;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyAuthSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJob;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJobs;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.PaperSizeMetaData;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.CopyUIManager;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.smartcopy.ui.auth.AuthBlueDialog;
import jp.co.velralio.advop.smartcopy.ui.auth.AuthBlueDialogFragment;
import jp.co.velralio.advop.smartcopy.ui.main.OriginalSizeFragment;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyAccessException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyAttributeException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyAuthorizedException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyErrorException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.BackgroundNumbering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.BackgroundNumberingSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReason;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReasons;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyStatusDetails;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyStatusSupplementary;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DateStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DateStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.IDCardCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OccuredErrorLevel;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalPlacingStatus;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.StatusDetail;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPrevention;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.common.Utils;

/**
 * The base class registers the ids from getActions and calls getActionReceiver for each event. All
 * state that handlers share lives in the instance fields below. These fields are the last
 * attribute sets received, the per-tag message record, the color-auth request flag and the
 * fragments to close later. Handlers read and write them with no locking, so they depend on the
 * order in which events are delivered.
 */
public class CopyMessageFragment extends SmartCopyFragment {
    private static final String TAG = "MS:CpyMsgFrg";

    /**
     * Passed unchanged as the SHOW_MINI parameter of UIEVENT_SHOW_PROCESSING each time the job
     * state becomes PROCESSING. The unit and how the value is enforced are up to the receiver of
     * that event.
     */
    private static final int SHOW_PROCESSING_MIN_TIME = 2000;

    /**
     * Paper and tray messages that get their own tag, MESSAGE_JOB_TRAY_INVALID, in
     * generateMessage. They are also the only job messages that still pass through
     * setCopyJobAttributeMessage while the current job reports a continued-unable error.
     */
    private static final List<MessageId> JOB_TRAY_INVALID_MSG_LIST = new ArrayList<MessageId>();
    static {
        JOB_TRAY_INVALID_MSG_LIST.add(MessageId.MSG_CPY_PAPER_SET);
        JOB_TRAY_INVALID_MSG_LIST.add(MessageId.MSG_CPY_PAPER_END);
        JOB_TRAY_INVALID_MSG_LIST.add(MessageId.MSG_CPY_PAPER_END_ALL);
        JOB_TRAY_INVALID_MSG_LIST.add(MessageId.MSG_CPY_MTRAY_PAPER_END);
        JOB_TRAY_INVALID_MSG_LIST.add(MessageId.MSG_CPY_TRAY2_PAPER_END);
    }

    /**
     * Messages for which isShowCompleteBtn may force a COMPLETE button. It holds only
     * MSG_CPY_STAPLE_OVER, so no other id can reach that branch.
     */
    private static final List<MessageId> MSG_TWOLINE_CONPLETE_BTN_SHOW_LIST = new ArrayList<MessageId>();
    static {
        MSG_TWOLINE_CONPLETE_BTN_SHOW_LIST.add(MessageId.MSG_CPY_STAPLE_OVER);
    }

    public static Fragment newInstance() {
        return new CopyMessageFragment();
    }

    /**
     * Keyed by display tag. put records the message shown under a tag, isSameMessage lets callers
     * skip sending a fragment whose tag, id and info match that record, and clear forgets the tag
     * once its fragment closes. If a close skips the clear, the next identical message stays
     * hidden.
     */
    private final ShowingMessageManager mBeforeMessage = new ShowingMessageManager();

    DialogFragment mSentResultDialog = null;

    /**
     * Last job attribute set from a UIEVENT_CHANGE_STATE update. procOriginalPlacingStatusSetting
     * rewrites and re-evaluates it, then sets it to null. isContainJobMessage searches its status
     * details. While it is null, both of those do nothing.
     */
    private CopyJobAttributeSet mCopyJobAttributeSet;

    /**
     * Last service attribute set received. generateMessage reads CopyState and
     * CopyStatusSupplementary from it to decide whether a remote job is using the device, so a
     * stale value there changes which message and tag are shown.
     */
    private CopyServiceAttributeSet mCopyServiceAttributeSet;

    /**
     * Screen handed over in CLOSE_FRAGMENT with a color-selection acknowledgement. The "close
     * window" button of the need-to-login dialog closes it, unless by then it is detached or being
     * removed, in which case it is only dropped.
     */
    private Fragment mColorShowingFragment;
    /**
     * The authorization dialog most recently built by showAuthDialog. It is overwritten on each
     * call, including when the previous one is still shown.
     */
    public AuthBlueDialogFragment mAuthBlueDialogFragment;

    /**
     * Set to true when the user taps the login button of the color-auth dialog. While it is true,
     * the color-selected, login-info, login and logout handlers return at once. It goes back to
     * false when the MESSAGE_COLORAUTH_ERROR dialog closes, when the login screen is cancelled and
     * when the login-info request ends.
     */
    private boolean mIsRequestingAuthUserInfo = false;

    /**
     * The value names are stored as message ids under the tag MESSAGE_COLORAUTH_ERROR in
     * mBeforeMessage. This tells which of the two color-auth dialogs is up: the following-feature
     * warning or the need-to-login prompt.
     */
    private static enum COLOR_MSG {
        FOLLOWING_FEATURE, NEED_TO_LOGIN;
    }

    /**
     * Handlers for the shared UIEventId events. Several of them also arrive as echoes of close
     * events that this class sends itself, which is how closing a tag resets its record in
     * mBeforeMessage.
     */
    private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {
        {
            // Main entry for device updates. The ParamSet may hold APP_STATE, JOB_STATE,
            // JOBS_STATE and JOB_ERROR, and an update with no params is ignored.
            put(UIEventId.UIEVENT_CHANGE_STATE, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    Logger.i(TAG, "UIEVENT_CHANGE_STATE");
                    ParamSet param = event.getParam();
                    if (param != null) {
                        messageDispControler(param);
                    }
                };
            });

            // Runs before the null check because clearForceSelectableAttribute handles a null
            // param itself. Forgetting the tag's record means the same dropdown can be shown again
            // on the next update.
            put(UIEventId.UIEVENT_CLOSE_DROPDOWN, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    ParamSet param = event.getParam();
                    clearForceSelectableAttribute(event.getParam());
                    if (param != null) {
                        String tag = param.getString("FRAGMENT_TAG", null);
                        if (tag != null) {
                            mBeforeMessage.clear(tag);
                        }
                    }

                };
            });

            // A closed dialog may carry its fragment, whose own tag is used first; otherwise the
            // FRAGMENT_TAG param decides. For example, closing MESSAGE_COLORAUTH_ERROR also ends
            // any pending login request, so color-auth events are no longer ignored.
            put(UIEventId.UIEVENT_CLOSE_DIALOG, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    ParamSet param = event.getParam();
                    clearForceSelectableAttribute(param);

                    Object obj = null;
                    if (param != null) {
                        obj = param.get("DIALOG_FRAGMENT");
                    }
                    if (obj instanceof BlueDialogFragment) {
                        BlueDialogFragment fragment = (BlueDialogFragment) obj;
                        String tag = fragment.getFragmentTag();
                        mBeforeMessage.clear(tag);
                    }
                    if (param != null &&
                            "MESSAGE_COLORAUTH_ERROR".equals(param.getString("FRAGMENT_TAG", ""))) {
                        mIsRequestingAuthUserInfo = false;
                    }

                    if (param != null &&
                            "MESSAGE_REMOTE_JOB".equals(param.getString("FRAGMENT_TAG", ""))) {
                    	mBeforeMessage.clear("MESSAGE_REMOTE_JOB");
                    }
                };
            });

            // Edit-mode and default-screen events both carry a PERSONALIZE_MSG to show as a
            // dropdown. The UIEVENT_SHOW_DEFAULT handler below does the same.
            put(UIEventId.UIEVENT_SHOW_EDIT_MODE, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    ParamSet param = event.getParam();
                    if (param != null) {
                        personaraizeMessageControler(event.getParam());
                    }
                };
            });

            put(UIEventId.UIEVENT_SHOW_DEFAULT, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    ParamSet param = event.getParam();
                    if (param != null) {
                        personaraizeMessageControler(event.getParam());
                    }
                };
            });
        }
    };

    /**
     * Handlers for button presses and create callbacks of message fragments. Most of them only
     * forward the press as the matching copy button event (continue, end or cancel), so the copy
     * UI handles it just like a press of its own button.
     */
    private Map<MessageUIEventId, UIEventReceiver> mMessageUIEventMap = new EnumMap<MessageUIEventId, UIEventReceiver>(
            MessageUIEventId.class) {
        {
            put(MessageUIEventId.UIEVENT_PRESS_CONTINUE, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    getUIManager()
                            .sendUIEvent(new UIEvent(getActivity(),
                                    CopyUIEventId.UIEVENT_CLICK_CONTINUEBUTTON, null));
                };
            });

            // The stamp colors are set to black before start is requested, so a started job uses
            // the new settings. Start is only sent when the UI manager reports it as enabled;
            // otherwise only the color change is kept.
            put(MessageUIEventId.UIEVENT_PRESS_CONTINUE_STAMP_COLOR_CHANGE, new UIEventReceiver() {
				@Override public void onReceiveUIEvent(UIEvent event) {
                    setBlackStampColor();

                    CopyUIManager uiManager = (CopyUIManager) getUIManager();
		            if (uiManager.isEnabledStart()) {
                        getUIManager().sendUIEvent(new UIEvent(
                                getActivity(), CopyUIEventId.UIEVENT_CLICK_STARTBUTTON, null));
		            }
		        }
			});

            put(MessageUIEventId.UIEVENT_PRESS_PRINTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    getUIManager()
                            .sendUIEvent(new UIEvent(getActivity(),
                                    CopyUIEventId.UIEVENT_CLICK_CONTINUEBUTTON, null));
                };
            });

            put(MessageUIEventId.UIEVENT_PRESS_PAPERLOADED, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    getUIManager()
                            .sendUIEvent(new UIEvent(getActivity(),
                                    CopyUIEventId.UIEVENT_CLICK_CONTINUEBUTTON, null));
                };
            });

            put(MessageUIEventId.UIEVENT_PRESS_COMPLETE, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    getUIManager()
                            .sendUIEvent(new UIEvent(getActivity(),
                                    CopyUIEventId.UIEVENT_CLICK_ENDBUTTON, null));
                };
            });

            // Registered with an empty body, so the OK press has a receiver but triggers nothing
            // further here.
            put(MessageUIEventId.UIEVENT_PRESS_OK, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                };
            });
            // The param is read without a null check, so this event must always carry one. The
            // STATE and STATE_REASON strings of the message bundle are copied into an ALERT_DIALOG
            // set. The same param is then re-sent as UIEVENT_CHANGE_STATE with tag
            // MESSAGE_LEGACY_SCREEN, which this fragment's own CHANGE_STATE handler also receives.
            put(MessageUIEventId.UIEVENT_PRESS_DETAIL, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    ParamSet param = event.getParam();
                    Bundle bundle = param.getBundle("PARAM_BUNDLE");
                    if (bundle == null) {
                        Logger.e(TAG, "Can't get bundle in param", new Throwable());
                        return;
                    }
                    ParamSet alert = new ParamSet();
                    alert.putString("STATE", bundle.getString("STATE"));
                    alert.putString("STATE_REASON", bundle.getString("STATE_REASON"));
                    param.putParamSet("ALERT_DIALOG", alert);
                    param.putString("FRAGMENT_TAG", "MESSAGE_LEGACY_SCREEN");
                    getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CHANGE_STATE, param));
                };
            });
            put(MessageUIEventId.UIEVENT_PRESS_PRINTINGCANCEL, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    getUIManager()
                            .sendUIEvent(new UIEvent(getActivity(),
                                    CopyUIEventId.UIEVENT_CLICK_CANCELBUTTON, null));
                };
            });

            put(MessageUIEventId.UIEVENT_PRESS_MEMORYCLEAR, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    getUIManager()
                            .sendUIEvent(new UIEvent(getActivity(),
                                    CopyUIEventId.UIEVENT_CLICK_CANCELBUTTON, null));
                };
            });

            put(MessageUIEventId.UIEVENT_PRESS_JOBRESET, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    getUIManager()
                            .sendUIEvent(new UIEvent(getActivity(),
                                    CopyUIEventId.UIEVENT_CLICK_CANCELBUTTON, null));
                };
            });

            // The base setting is reset first, without animation, and the original-size screen is
            // then shown on top of it. Reversing the two events could let the reset close the
            // screen just opened.
            put(MessageUIEventId.UIEVENT_PRESS_SIZESET, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {

                    ParamSet paramReset = new ParamSet();
                    paramReset.putBoolean("DO_ANIMATION", false);
                    getUIManager().sendUIEvent(
                            new UIEvent(getActivity(), UIEventId.UIEVENT_RESET_BASE_SETTING, paramReset));

                    ParamSet paramFragment = new ParamSet();
                    paramFragment.put("FRAGMENT", OriginalSizeFragment.newInstance());
                    getUIManager().sendUIEvent(
                            new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_BASE_SETTING, paramFragment));
                };
            });

            // Fills a message dialog when it is created, using the bundle the dialog carries. A
            // missing feedback string resource only skips the feedback line. Empty texts are not
            // set, so the dialog keeps what it already has.
            put(MessageUIEventId.UIEVENT_CREATE_DIALOG, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    ParamSet param = event.getParam();
                    if (param != null) {
                        BlueDialog dialog = (BlueDialog) param.get("DIALOG");
                        Bundle bundle = param.getBundle("PARAM_BUNDLE");

                        if (dialog == null || bundle == null) {
                            Logger.e(TAG, "UIEVENT_CREATE_DIALOG failed");
                            return;
                        }

                        String message = MessageCreator.generateMessageText(getApplication(), bundle);
                        String feedTitle = null;
                        try {
                            feedTitle = MessageCreator.generateFeedbackTitle(getApplication(), bundle);
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }

                        if(null != message &&0 != message.length()) {
                            dialog.setMessage(message);
                        }
                        if(null != feedTitle && 0 != feedTitle.length()) {
                            dialog.addFeedback(feedTitle, "");
                        }


                        // set copies data for the stop dialog
                        if(dialog instanceof StopBlueDialog) {
                            // The copies fields of the stop dialog are filled only when the
                            // application reports that the number of copies may change. Otherwise
                            // the dialog keeps only its message and feedback.
                            if(!getApplication().isNumberOfCopiesChages()) {
                                return;
                            }
                            StopBlueDialog stopDialog = (StopBlueDialog)dialog;

                            // An empty job number stays empty, and a non-empty one such as "12"
                            // becomes "No.12" and is passed through mBidi.unicodeWrap.
                            String jobno = bundle.getString("ADDITIONAL_INFO_STR_01", "");
                            if(!TextUtils.isEmpty(jobno)) {
                                jobno = "No." + jobno;
                                jobno = mBidi.unicodeWrap(jobno);
                            } else {
                                jobno = "";
                            }

                            stopDialog.setSmartCopyFragment(CopyMessageFragment.this);
                            stopDialog.setJobNo(jobno);

                            // set setting number of copies
                            Copies copies = (Copies)getJobSettingDataHolder().getSelectedAttribute(Copies.class);
                            // The number of copies already printed plus one is the lower limit.
                            // For example, 3 printed gives a minimum of "4", so the user cannot
                            // set a count already reached. The maximum is "999" unless the job
                            // settings report a supported range.
                            int number = ((Integer)(copies.getValue())).intValue();
                            stopDialog.setNumCopies(String.valueOf(number));

                            // set min number of copies
                            int printedCopies = getApplication().getPrintedCopies();
                            stopDialog.setMinCopies(String.valueOf(printedCopies + 1));

                            // set max number of copies
                            String MaxCopies = "999";
                            MaxMinSupported copiesRange = (MaxMinSupported)getJobSettingDataHolder().getSupportedAttributes(Copies.class);
                            if(copiesRange !=null) {
                                MaxCopies = copiesRange.getMaxValue();
                            }
                            stopDialog.setMaxCopies(MaxCopies);
                        }
                    }
                };
            });


            // Fills a two-line message: the text from the bundle and an icon for the paper size.
            // The size is read from ADDITIONAL_INFO_STR_01, falling back to STR_02, and no icon is
            // set when neither holds a known size.
            put(MessageUIEventId.UIEVENT_CREATE_TWOLINE, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    ParamSet param = event.getParam();
                    if (param != null) {
                        TwoLineFragment.Setter setter = (TwoLineFragment.Setter) param.get("2LINE");
                        Bundle bundle = param.getBundle("PARAM_BUNDLE");
                        if (setter == null || bundle == null) {
                            Logger.e(TAG, "UIEVENT_CREATE_TWOLINE failed");
                            return;
                        }

                        String message = MessageCreator.generateMessageText(getApplication(), bundle);
                        if (message != null && message.length() != 0) {
                            Logger.i(TAG, "RECEIVE: 2LINEMESSAGE : " + message);
                            setter.setText(message);
                        }

                        PaperSize ps = PaperSize.fromString(bundle.getString("ADDITIONAL_INFO_STR_01"));
                        if (ps == null) {
                            ps = PaperSize.fromString(bundle.getString("ADDITIONAL_INFO_STR_02"));
                        }

                        if (ps != null) {
                            int ori_id = PaperSizeMetaData.getPaperSizeImageResId(ps);
	                        Drawable or_drawable = ImageResource.getImageDrawable(getResources(), ori_id);
	                        setter.setIcon(or_drawable);
                        }
                    }
                };
            });

            put(MessageUIEventId.UIEVENT_CREATE_ERROR_MESSAGE, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    ParamSet param = event.getParam();
                    if (param != null) {
                        MessageCreator.setErrorMessageText(getApplication(), param);
                    }
                };
            });

            // Ignored while a login is pending or when user login is unavailable. Before the
            // previous color is read, the fallback is replaced by the first PrintColor, in enum
            // order, that needs no color authorization. The job default is used only if every
            // color needs it.
            put(MessageUIEventId.UIEVENT_ACK_AUTH_COLOR_SELECTED, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    if (mIsRequestingAuthUserInfo) {
                        Logger.i(TAG, "Event ignore. requesting authuserinfo");
                        return;
                    }

                    CopyAuthSettingDataHolder authSetting = getAuthSettingDataHolder();
                    if (!authSetting.isAvailableUserLogin()) {
                        return;
                    }
                    ParamSet param = event.getParam();
                    if (param != null) {
                        PrintColor defaultColor = (PrintColor) getJobSettingDataHolder().getDefaultAttribute(PrintColor.class);

                        PrintColor[] printColors = PrintColor.values();
                        for (PrintColor value : printColors) {
                            if (!getAuthSettingDataHolder().isCopirColorAuthSettingDetail(value)) {
                                defaultColor = value;
                                break;
                            }
                        }
                        String preColor = param.getString("PREV_COLOR",
                                (String) defaultColor.getValue());

                        // The screen handed over here is closed later by EVENT_ID_CLICK_NO.
                        // Without this key, the fragment stored from an earlier event is kept.
                        if (param.containsKey("CLOSE_FRAGMENT")) {
                            mColorShowingFragment = (Fragment) param.get("CLOSE_FRAGMENT");
                        }
                        boolean isOpenBuzzer = param.getBoolean("OPEN_BUZZER", true);
                        displayAuthColorDialog(preColor, isOpenBuzzer);
                    }
                };
            });

            // When the selected color is null or enabled, the only possible output is a one-time
            // administrator confirmation. authSetting.isAuthChecked stops it from being shown
            // again. Otherwise, the following-feature warning is shown once, and its record in
            // mBeforeMessage stops repeats until that tag is cleared.
            put(MessageUIEventId.UIEVENT_AUTH_RES_LOGIN_USER_INFO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    if (mIsRequestingAuthUserInfo) {
                        Logger.i(TAG, "Event ignore. requesting authuserinfo");
                        return;
                    }
                    PrintColor selectedColor = (PrintColor) getJobSettingDataHolder().getSelectedAttribute(PrintColor.class);
                    CopyAuthSettingDataHolder authSetting = getAuthSettingDataHolder();

                    if (selectedColor == null || getJobSettingDataHolder().isEnabledAttribute(selectedColor, false)) {
                        if (authSetting.isMachineAdministrator()) {
                            if (!authSetting.isAuthChecked) {
                                ParamSet params = new ParamSet();
                                params.put("ORIGINAL_MSG",
                                        MessageId.MSG_CERTIFICATION_WARN_ADMIN_CONFIRM.toString());
                                params.putString("ORIGINAL_TAG", "MESSAGE_CERTIFICATION_ERROR");
                                params.put("ORIGINAL_ADDITIONAL_INFO", null);
                                getUIManager().sendUIEvent(
                                        new UIEvent(getActivity(), CopyUIEventId.UIEVENT_ORIGINAL_MESSAGE, params));
                                authSetting.isAuthChecked = true;
                            }
                        }

                        return;
                    }

                    if (!authSetting.isFunctionAvailableUserLogin()) {
                        return;
                    }

                    if (mBeforeMessage.isSameMessage("MESSAGE_COLORAUTH_ERROR", COLOR_MSG.FOLLOWING_FEATURE.toString())) {
                        return;
                    }
                    Bundle eventParams = new Bundle();
                    BlueDialogFragment.Builder builder = new BlueDialogFragment.Builder();
                    builder = builder
                            .setMessage(R.string.txid_scmn_d_certification_warn_following_feature)
                            .setEventParams(eventParams)
                            .setPositiveButton(
                                    ButtonIndication.CONFIRM.getMessageId(),
                                    LocalColorAuthUIEventId.EVENT_ID_CLICK_CONFIRM,
                                    true)
                            .setCreateEvent(LocalColorAuthUIEventId.EVENT_ID_MESSAGE_SET_FEEDCOLOR)
                            .setAutoReset(true, false);

                    // The buzzer is on by default. The caller can turn it off with
                    // OPEN_BUZZER=false, as displayAuthColorDialog does when it forwards its own
                    // flag.
                    boolean isOpenBuzzer = true;
                    if (event != null) {
                        ParamSet ps = event.getParam();
                        if (ps != null) {
                            isOpenBuzzer = ps.getBoolean("OPEN_BUZZER", true);
                        }
                    }
                    if (isOpenBuzzer) {
                        builder = builder.setOpenBuzzer(1);
                    }
                    DialogFragment dialog = builder.build();
                    ParamSet paramDialog = new ParamSet();
                    paramDialog.put("DIALOG_FRAGMENT", dialog);
                    paramDialog.putString("FRAGMENT_TAG", "MESSAGE_COLORAUTH_ERROR");
                    getUIManager().sendUIEvent(
                            new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_DIALOG, paramDialog));
                    mBeforeMessage.put("MESSAGE_COLORAUTH_ERROR", COLOR_MSG.FOLLOWING_FEATURE.toString());
                };
            });

            // Only acts when this fragment had requested the login screen. The color-auth dialog
            // hidden by EVENT_ID_CLICK_YES_LOGIN is displayed again rather than rebuilt, and the
            // pending flag is cleared.
            put(MessageUIEventId.UIEVENT_AUTH_CANCEL_DISPLAY_LOGIN_SCREEN, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    Logger.i(TAG, "   UIEVENT_AUTH_CANCEL_DISPLAY_LOGIN_SCREEN");
                    if (mIsRequestingAuthUserInfo) {
                        ParamSet param = new ParamSet();
                        param.put("FRAGMENT_TAG", "MESSAGE_COLORAUTH_ERROR");
                        getUIManager().sendUIEvent(
                                new UIEvent(getActivity(), UIEventId.UIEVENT_DISPLAY_DIALOG, param));
                        mIsRequestingAuthUserInfo = false;
                    }
                };
            });

            // On logout both authorization dialogs are closed. Clearing the color-auth record
            // allows a fresh warning to be shown after a later color selection.
            put(MessageUIEventId.UIEVENT_NOTIFY_LOGOUT, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    if (mIsRequestingAuthUserInfo) {
                        Logger.i(TAG, "Event ignore. requesting authuserinfo");
                        return;
                    }

                    Logger.i(TAG, "   UIEVENT_NOTIFY_LOGOUT");
                    ParamSet param = new ParamSet();
                    param.put("FRAGMENT_TAG", "MESSAGE_COLORAUTH_ERROR");
                    getUIManager().sendUIEvent(
                            new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_DIALOG, param));


                    ParamSet params = new ParamSet();
                    params.put("FRAGMENT_TAG", "MESSAGE_CERTIFICATION_ERROR");
                    getUIManager().sendUIEvent(
                            new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_DIALOG, params));


                    mBeforeMessage.clear("MESSAGE_COLORAUTH_ERROR");
                };
            });

            // After a login, the dialogs are closed only if the selected color still needs color
            // authorization. When no authorization is needed, any dialog that is up stays as it
            // is.
            put(MessageUIEventId.UIEVENT_NOTIFY_LOGIN, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    if (mIsRequestingAuthUserInfo) {
                        Logger.i(TAG, "Event ignore. requesting authuserinfo");
                        return;
                    }

                    Logger.i(TAG, "   UIEVENT_NOTIFY_LOGIN");
                    if (isColorAuthVertified()) {
                        ParamSet param = new ParamSet();
                        param.put("FRAGMENT_TAG", "MESSAGE_COLORAUTH_ERROR");
                        getUIManager().sendUIEvent(
                                new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_DIALOG, param));

                        ParamSet params = new ParamSet();
                        params.put("FRAGMENT_TAG", "MESSAGE_CERTIFICATION_ERROR");
                        getUIManager().sendUIEvent(
                                new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_DIALOG, params));

                        mBeforeMessage.clear("MESSAGE_COLORAUTH_ERROR");
                    }
                };
            });

            // The large progress bar is shown only for a login this fragment requested. The
            // color-auth dialog is closed in every case.
            put(MessageUIEventId.UIEVENT_NOTIFY_REQ_LOGIN_USER_INFO_ENTRY, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    if (mIsRequestingAuthUserInfo) {
                        CopyUIManager uiManager = (CopyUIManager) getUIManager();
                        if(uiManager != null) {
                            uiManager.showProcessbarLarge();
                        }
                    }

                    ParamSet param = new ParamSet();
                    param.put("FRAGMENT_TAG", "MESSAGE_COLORAUTH_ERROR");
                    getUIManager().sendUIEvent(
                            new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_DIALOG, param));

                    mBeforeMessage.clear("MESSAGE_COLORAUTH_ERROR");
                };
            });

            // Always closes the progress bar and clears the pending flag, whichever side started
            // the request.
            put(MessageUIEventId.UIEVENT_NOTIFY_REQ_LOGIN_USER_INFO_EXIT, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    CopyUIManager uiManager = (CopyUIManager) getUIManager();
                    if(uiManager != null) {
                        uiManager.closeProcessbarLarge();
                    }
                    mIsRequestingAuthUserInfo = false;
                };
            });

        };
    };

    /**
     * Ids set as button and create events on the color-auth dialogs built here. They come back
     * through getActions and getActionReceiver, so each one must be listed in both places.
     */
    private enum LocalColorAuthUIEventId implements GenericId {
        EVENT_ID_CLICK_YES_LOGIN,
        EVENT_ID_CLICK_NO,
        EVENT_ID_MESSAGE_SET_FEEDCOLOR,
        EVENT_ID_CLICK_CONFIRM
    }

    private Map<LocalColorAuthUIEventId, UIEventReceiver> mLocalColorAuthUIEventMap = new EnumMap<LocalColorAuthUIEventId, UIEventReceiver>(
            LocalColorAuthUIEventId.class) {
        {
            // The reset timer is stopped before the login screen opens. The dialog is then hidden,
            // not closed, so that cancelling login can display it again. The pending flag is set
            // last.
            put(LocalColorAuthUIEventId.EVENT_ID_CLICK_YES_LOGIN, new UIEventReceiver() {

                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    Logger.i(TAG, "REQUEST_DISPLAY_LOGINL");

                    getService().getAppReset().stopTimer(SmartAppReset.ResetStopReason.DISPLAY_AUTHLOGIN);
                    getUIManager().getAppService().getAuth().displayLoginScreen();

                    ParamSet param = new ParamSet();
                    param.put("FRAGMENT_TAG", "MESSAGE_COLORAUTH_ERROR");
                    getUIManager().sendUIEvent(
                            new UIEvent(getActivity(), UIEventId.UIEVENT_HIDE_DIALOG, param));
                    mIsRequestingAuthUserInfo = true;
                }
            });
            // Restarts the timer stopped on login. It restores the color saved as PREV_COLOR when
            // the dialog was built, sends the updated setting, shows progress and asks for an auth
            // check. Any color screen stored earlier is then closed unless it is already detached
            // or being removed.
            put(LocalColorAuthUIEventId.EVENT_ID_CLICK_NO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    getService().getAppReset().startTimer(SmartAppReset.ResetStopReason.DISPLAY_AUTHLOGIN);
                    ParamSet param = event.getParam();
                    if (param != null) {
                        Bundle bundle = (Bundle) param.get("PARAM_BUNDLE");
                        if (bundle == null) {
                            Logger.e(TAG, "Can't get bundle in param", new Throwable());
                            return;
                        }

                        String preColorStr = bundle.getString("PREV_COLOR", null);
                        PrintColor preColor = PrintColor.fromString(preColorStr);
                        getJobSettingDataHolder().setSelectedAttribute(PrintColor.class, preColor);
                        sendUIEventUpdJobSetting();
                        getUIManager().showProcessbarLarge();
                        ParamSet para = new ParamSet();
                        getUIManager().sendUIEvent(
                                new UIEvent(getActivity(), CopyUIEventId.UIEVENT_AUTH_CHECK, para));

                        if (null != mColorShowingFragment) {
                            if ((mColorShowingFragment.isDetached()) || (mColorShowingFragment.isRemoving())) {
                                mColorShowingFragment = null;
                            } else {
                                ParamSet clprm = new ParamSet();
                                clprm.put("FRAGMENT", mColorShowingFragment);
                                getUIManager().sendUIEvent(
                                        new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_SCREEN, clprm));
                            }
                        }
                    }
                }
            });

            // Adds the name of the currently selected color as the dialog's feedback line. The
            // resource id is the first entry of the array returned by
            // CopyResource.getAttributeResId.
            put(LocalColorAuthUIEventId.EVENT_ID_MESSAGE_SET_FEEDCOLOR, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    ParamSet param = event.getParam();
                    if (param != null) {
                        BlueDialog dialog = (BlueDialog) param.get("DIALOG");
                        if (dialog == null) {
                            Logger.e(TAG, "Can't get blue dialog", new Throwable());
                            return;
                        }

                        int colorId = CopyResource.getAttributeResId((PrintColor) getJobSettingDataHolder()
                                .getSelectedAttribute(PrintColor.class), 16)[0];
                        String title = getString(colorId);
                        dialog.addFeedback(title, "");
                    }
                }
            });

            // Selects the first PrintColor, in enum order, that the job settings report as
            // enabled, then sends the update and an auth check. If no color is enabled, nothing is
            // changed and no event is sent.
            put(LocalColorAuthUIEventId.EVENT_ID_CLICK_CONFIRM, new UIEventReceiver() {

                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    for (PrintColor value : PrintColor.values()) {
                        if (!getJobSettingDataHolder().isEnabledAttribute(value)) {
                            continue;
                        }
                        getJobSettingDataHolder().setSelectedAttribute(PrintColor.class, value);
                        sendUIEventUpdJobSetting();
                        getUIManager().showProcessbarLarge();
                        ParamSet para = new ParamSet();
                        getUIManager().sendUIEvent(
                                new UIEvent(getActivity(), CopyUIEventId.UIEVENT_AUTH_CHECK, para));
                        break;
                    }
                }

            });
        }
    };

    /**
     * Event id used as the create event of an authorization dialog built elsewhere. Its handler
     * adds the selected color name to that dialog.
     */
    private enum SmartCopyChargeUIEventId implements GenericId {
        UIEVENT_SET_AUTH_COLOR_SETTING
    }

    private Map<SmartCopyChargeUIEventId, UIEventReceiver> mSmartCopyChargeUIEventMap = new EnumMap<SmartCopyChargeUIEventId, UIEventReceiver>(
            SmartCopyChargeUIEventId.class) {
        {
            put(SmartCopyChargeUIEventId.UIEVENT_SET_AUTH_COLOR_SETTING, new UIEventReceiver() {

                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    Logger.i(TAG, "UIEVENT_SET_AUTH_COLOR_SETTING");
                    ParamSet param = event.getParam();
                    if (param != null) {
                        AuthBlueDialog dialog = (AuthBlueDialog) param.get("DIALOG");
                        if (dialog == null) {
                            Logger.e(TAG, "Can't get auth blue dialog", new Throwable());
                            return;
                        }

                        int colorId = CopyResource.getAttributeResId((PrintColor) getJobSettingDataHolder()
                                .getSelectedAttribute(PrintColor.class), 16)[0];
                        String title = getString(colorId);
                        dialog.addFeedback(title, "");
                    };
                };
            });
        }
    };

    /**
     * Start and reset presses close the job exception dropdown, so an error from a previous
     * attempt does not stay on screen.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class){
        {
            put(CopyUIEventId.UIEVENT_SHOW_AUTH_DIALOG, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    showAuthDialog(event.getParam());
                }
            });
            put(CopyUIEventId.UIEVENT_ORIGINAL_MESSAGE, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    OriginalMessageControler(event.getParam());
                }
            });
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
				@Override public void onReceiveUIEvent(UIEvent event) {
		            requestJobSettingsChanged(event.getParam());
				}
			});
            put(CopyUIEventId.UIEVENT_CLICK_STARTBUTTON, new UIEventReceiver() {
				@Override public void onReceiveUIEvent(UIEvent event) {
					closeDropdownFragment("MESSAGE_JOB_EXCEPTION");
				}
			});
            put(CopyUIEventId.UIEVENT_CLICK_RESETBUTTON, new UIEventReceiver() {
				@Override public void onReceiveUIEvent(UIEvent event) {
					closeDropdownFragment("MESSAGE_JOB_EXCEPTION");
				}
			});

        }
    };

    /**
     * Every id listed here is dispatched to getActionReceiver. A handler added to one of the maps
     * has no effect until its id is also added to this list.
     */
    @Override
    protected GenericId[] getActions() {
        return new GenericId[] {
                UIEventId.UIEVENT_CHANGE_STATE,
                UIEventId.UIEVENT_CLOSE_DROPDOWN,
                UIEventId.UIEVENT_CLOSE_DIALOG,
                UIEventId.UIEVENT_SHOW_EDIT_MODE,
                UIEventId.UIEVENT_SHOW_DEFAULT,
                MessageUIEventId.UIEVENT_PRESS_RESTORE,
                MessageUIEventId.UIEVENT_PRESS_FINISH,
                MessageUIEventId.UIEVENT_PRESS_BACK,
                MessageUIEventId.UIEVENT_PRESS_CONTINUE,
                MessageUIEventId.UIEVENT_PRESS_CONTINUE_STAMP_COLOR_CHANGE,
                MessageUIEventId.UIEVENT_PRESS_PRINTING,
                MessageUIEventId.UIEVENT_PRESS_PAPERLOADED,
                MessageUIEventId.UIEVENT_PRESS_COMPLETE,
                MessageUIEventId.UIEVENT_PRESS_OK,
                MessageUIEventId.UIEVENT_PRESS_DETAIL,
                MessageUIEventId.UIEVENT_PRESS_PRINTINGCANCEL,
                MessageUIEventId.UIEVENT_PRESS_MEMORYCLEAR,
                MessageUIEventId.UIEVENT_PRESS_JOBRESET,
                MessageUIEventId.UIEVENT_PRESS_SIZESET,
                MessageUIEventId.UIEVENT_CREATE_DIALOG,
                MessageUIEventId.UIEVENT_CREATE_TWOLINE,
                MessageUIEventId.UIEVENT_CREATE_ERROR_MESSAGE,
                MessageUIEventId.UIEVENT_ACK_AUTH_COLOR_SELECTED,
                MessageUIEventId.UIEVENT_AUTH_RES_LOGIN_USER_INFO,
                MessageUIEventId.UIEVENT_AUTH_CANCEL_DISPLAY_LOGIN_SCREEN,
                MessageUIEventId.UIEVENT_NOTIFY_LOGOUT,
                MessageUIEventId.UIEVENT_NOTIFY_LOGIN,
                MessageUIEventId.UIEVENT_NOTIFY_REQ_LOGIN_USER_INFO_ENTRY,
                MessageUIEventId.UIEVENT_NOTIFY_REQ_LOGIN_USER_INFO_EXIT,
                SmartCopyChargeUIEventId.UIEVENT_SET_AUTH_COLOR_SETTING,
                LocalColorAuthUIEventId.EVENT_ID_CLICK_YES_LOGIN,
                LocalColorAuthUIEventId.EVENT_ID_CLICK_NO,
                LocalColorAuthUIEventId.EVENT_ID_MESSAGE_SET_FEEDCOLOR,
                LocalColorAuthUIEventId.EVENT_ID_CLICK_CONFIRM,
                CopyUIEventId.UIEVENT_ORIGINAL_MESSAGE,
                CopyUIEventId.UIEVENT_SHOW_AUTH_DIALOG,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
                CopyUIEventId.UIEVENT_CLICK_STARTBUTTON,
                CopyUIEventId.UIEVENT_CLICK_RESETBUTTON
        };
    }

    /**
     * The maps are keyed by different enum types, so at most one of them can hold a given id. The
     * order only decides which lookups happen and that only message events are logged. An id found
     * in no map gives null.
     */
    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        UIEventReceiver r = mUIEventMap.get(action);
        if (r == null) {
            r = mMessageUIEventMap.get(action);
            if (r != null) {
                Logger.i(TAG, "MESSAGE UIEVENT RECEIVE : " + action);
            } else {
                r = mCopyUIEventMap.get(action);
                if (r == null) {
                    r = mSmartCopyChargeUIEventMap.get(action);
                    if (r == null) {
                        r = mLocalColorAuthUIEventMap.get(action);
                    }
                }
            }
        }
        return r;
    }

    /**
     * The tag's index in CopyUIManager.MESSAGE_TAGS is compared with the index of
     * MESSAGE_JOB_STATUS, and an unknown tag gets the array length. For example, with tags [A,
     * MESSAGE_JOB_STATUS, B]: A (0) updates, B (2) does not, and an unknown tag (3) does not. A
     * change reported by the holder leads to a job-setting update event.
     */
    private void updateForceSelectableAttribute(String tag, String messageId,
            Map<String, List<String>> addInfo) {

        int messageTagValue = CopyUIManager.MESSAGE_TAGS.length;
        int jobStatusTagValue = 0;
        for (int i = 0; i < CopyUIManager.MESSAGE_TAGS.length; i++) {
            if (CopyUIManager.MESSAGE_TAGS[i].equals(tag)) {
                messageTagValue = i;
            }
            if (CopyUIManager.MESSAGE_TAGS[i].equals("MESSAGE_JOB_STATUS")) {
                jobStatusTagValue = i;
            }
        }
        if (jobStatusTagValue >= messageTagValue) {
            CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
            if (jobSetting.updateForceSelectableAttributes(MessageId.fromString(messageId), addInfo)) {
                getUIManager().sendUIEvent(new UIEvent(getActivity(), CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, null));
            }
        }

    }

    /**
     * Only a close of MESSAGE_JOB_STATUS drops the force-selectable attributes set by
     * updateForceSelectableAttribute. Closes of other tags leave them.
     */
    private void clearForceSelectableAttribute(ParamSet param) {
        if (param != null) {
            String message = param.getString("FRAGMENT_TAG", "");
            if ("MESSAGE_JOB_STATUS".equals(message)) {
                CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
                jobSetting.clearForceSelectableAttributes();
            }
        }

    }

    /**
     * The order matters. Service messages come first and end processing when one is shown. The
     * remote-job message is then closed if the device is idle or no remote job exists. Job
     * messages come next, and the job-status tags are closed when none applies. Finally the
     * reservation state or a job error is handled.
     */
    private void messageDispControler(ParamSet param) {
        Logger.i(TAG, "Show messageDispControler");
        if (param != null) {

            Object appState = param.get("APP_STATE");
            CopyState copyState = null;
            if (appState instanceof CopyServiceAttributeSet) {
                mCopyServiceAttributeSet = (CopyServiceAttributeSet)appState;

                // The placing-status check must run before the service messages. It can rewrite
                // the cached job set and re-run job messages, even when a service message then
                // stops processing.
                copyState = (CopyState) (((CopyServiceAttributeSet) appState).get(CopyState.class));
                procOriginalPlacingStatusSetting((CopyServiceAttributeSet) appState);

                if (setCopyServiceAttributeMessage((CopyServiceAttributeSet) appState)) {
                    return;
                }
            }

            SmartSDKApplication.RemoteCopyState state = getApplication().getRemoteJobState();
            if (CopyState.IDLE.equals(copyState)
                    || SmartSDKApplication.RemoteCopyState.NOT_EXIST_REMOTE_JOB == state) {
                closeAllMessageFragment("MESSAGE_REMOTE_JOB");
            }

            // Storing the set before evaluating it lets later service updates and
            // isContainJobMessage use this job state.
            Object jobState = param.get("JOB_STATE");
            if (jobState instanceof CopyJobAttributeSet) {
                mCopyJobAttributeSet = (CopyJobAttributeSet) jobState;
                if (setCopyJobAttributeMessage((CopyJobAttributeSet) jobState)) {
                    return;
                }
                closeAllMessageFragment("MESSAGE_JOB_STATUS");
            }

            // A JobsState value takes precedence: JOB_ERROR is only looked at when the update
            // carries no jobs state.
            Object jobsState = param.get("JOBS_STATE");
            if (jobsState instanceof SmartAppJobs.JobsState) {
                showJobReserve((SmartAppJobs.JobsState) jobsState);
            } else {
                Object jobError = param.get("JOB_ERROR");
                if (jobError != null) {
                    setCopyExceptionMessage(jobError, param);
                }

            }
        } else {
            Logger.i(TAG, "RECEIVE: PARAM EQUALS NULL");
        }
    }

    /**
     * Only acts while MSG_CPY_BACK_NUM is the recorded job message and the service reports an
     * original as SET. The back-side prompt is then dropped from the cached status details and the
     * remaining details are evaluated again. The job-status tags are closed if none of them shows
     * anything.
     */
    private void procOriginalPlacingStatusSetting(CopyServiceAttributeSet attribute) {
        if (null == mCopyJobAttributeSet) {
            return;
        }
        boolean isScanBackCurrently =
                mBeforeMessage.isSameMessage("MESSAGE_JOB_STATUS",
                        MessageId.MSG_CPY_BACK_NUM.toString());
        if (!isScanBackCurrently) {
            return;
        }
        OriginalPlacingStatus originalPlacingStatus =
                (OriginalPlacingStatus) (attribute.get(OriginalPlacingStatus.class));
        if (OriginalPlacingStatus.SET.equals(originalPlacingStatus)) {
        	Logger.i(TAG, "remove message : MSG_CPY_BACK_NUM");
            CopyStatusDetails statusDetails = (CopyStatusDetails)
                    mCopyJobAttributeSet.get(CopyStatusDetails.class);
            if (statusDetails != null) {
                List<StatusDetail> details = new ArrayList<StatusDetail>();
                // keep all messages except MSG_CPY_BACK_NUM
                for (StatusDetail d : statusDetails) {
                    if (!MessageId.MSG_CPY_BACK_NUM.toString().equalsIgnoreCase(d.getMessage())) {
                        details.add(d);
                    }
                }
                // update
                CopyStatusDetails newDetails = new CopyStatusDetails(details);
                mCopyJobAttributeSet.add(newDetails);

                if (!setCopyJobAttributeMessage(mCopyJobAttributeSet)) {
                    closeAllMessageFragment("MESSAGE_JOB_STATUS");
                }
                // close old job attr
                mCopyJobAttributeSet = null;
            }
        }
    }

    /**
     * Same as the five-argument form with no forced button.
     */
    private boolean generateMessage(String tag, Object attribute, String messageId,
            Map<String, List<String>> periodMsg) {
        return generateMessage(tag, attribute, messageId, periodMsg, null);
    }

    /**
     * Returns true whenever the message counts as handled, including when it is suppressed or is
     * the same as the one shown. It returns false only when no fragment could be built, which
     * makes callers go on to their next candidate. Tags and ids passed in may be rewritten below.
     */
    private boolean generateMessage(String tag, Object attribute, String messageId,
            Map<String, List<String>> periodMsg, ButtonIndication forceBtn) {
    	Logger.i(TAG, "generateMessage : " + messageId);
        CopyUIManager uiManager = (CopyUIManager) getUIManager();
        if (uiManager != null) {
            // While the UI manager shows an alert dialog for the matching state, the message is
            // dropped but reported as handled, so callers stop looking for other messages.
            if ("MESSAGE_APP_STATUS".equals(tag)) {
                if (uiManager.isShowAlertDialog("APP_STATE")) {
                    Logger.i(TAG, "not generateMesssage : showing AlertDialog");
                    return true;
                }
            } else if ("MESSAGE_JOB_STATUS".equals(tag)){
                if (uiManager.isShowAlertDialog("JOB_STATE")) {
                    Logger.i(TAG, "not generateMesssage : showing AlertDialog");
                    return true;
                }
            }
        }

        // While a sample copy waits to restart, the two busy messages are suppressed the same way.
        if (getJobSettingDataHolder().isSampleCopyWaitingRestartStatus()) {
            Set<MessageId> msgRbusy = EnumSet.of(MessageId.MSG_CPY_RBUSY_M_APL,
                    MessageId.MSG_CPY_RBUSY_M_APL_NO_CONT);
            MessageId id = MessageId.fromString(messageId);
            if (msgRbusy.contains(id)) {
                Logger.i(TAG, "not generateMesssage : isSampleCopyWaitingRestartStatus");
                return true;
            }
        }

        Object message = null;

        SmartSDKApplication.RemoteCopyState state = getApplication().getRemoteJobState();
        CopyState copyState = null;
        CopyStatusSupplementary supplementary = null;
        CopyServiceAttributeSet attr = mCopyServiceAttributeSet;
        if (attr instanceof CopyServiceAttributeSet) {
            copyState = (CopyState) attr.get(CopyState.class);
            supplementary = (CopyStatusSupplementary) attr.get(CopyStatusSupplementary.class);
        }

        // A message is shown as is when the device is idle or no remote job exists. Otherwise a
        // remote job holds the device, and the message is either replaced by MSG_COPY_USED or
        // shown under the remote-job tag.
        if (CopyState.IDLE.equals(copyState) || SmartSDKApplication.RemoteCopyState.NOT_EXIST_REMOTE_JOB == state) {
            message = MessageCreator.generateMessageFragment(this, attribute, messageId,
                    periodMsg, forceBtn);
        } else {
            // The id becomes MSG_COPY_USED and its info is dropped when remote errors are not
            // displayed, when there is no supplementary status, or when the message is
            // MSG_CPY_WAIT. For example, MSG_CPY_WAIT during a remote job is always shown as
            // MSG_COPY_USED.
            if (!getApplication().isDispRemoteError() ||
                    (getApplication().isDispRemoteError()
                    && CopyStatusSupplementary.NONE.equals(supplementary)) ||
                    (MessageId.MSG_CPY_WAIT == MessageId.fromString(messageId))) {
                // not display error
                // change to MSG_COPY_USED
                messageId = MessageId.MSG_COPY_USED.name();
                // clear additional info
                periodMsg = null;
            }
            tag = "MESSAGE_REMOTE_JOB";
            // A remote-job error or MSG_COPY_USED uses the remote fragment; any other message uses
            // the normal builder under the remote tag.
            if (SmartSDKApplication.RemoteCopyState.ERROR_REMOTE_JOB == state
                    || MessageId.MSG_COPY_USED == MessageId.fromString(messageId)) {
                // disable buttons
                message = MessageCreator.generateRemoteMessageFragment(tag, this, attribute,
                        messageId, periodMsg);
            } else {
                // normal message
                message = MessageCreator.generateMessageFragment(this, attribute, messageId,
                        periodMsg, forceBtn);
            }
        }
        if (message == null) {
            return false;
        }

        // The checks run in sequence, so the last matching one sets the tag, and each one that
        // does not match closes its tag. For example, MSG_CPY_PAPER_END closes JOB_STOP, takes
        // MESSAGE_JOB_TRAY_INVALID and closes JOB_STOP_ONESHOT. A tag rewritten to
        // MESSAGE_REMOTE_JOB matches neither branch.
        MessageId id = MessageId.fromString(messageId);
        if (id != null) {
            if ("MESSAGE_APP_STATUS".equals(tag)) {
                // The remaining-original message gets its own tag unless the cached job status
                // also holds MSG_CPY_ORG_REMOVE. In that case it stays under the app-status tag
                // and the separate tag is closed.
                if (id == MessageId.MSG_CPY_ORG_REMAIN && !isContainJobMessage(MessageId.MSG_CPY_ORG_REMOVE)) {
                    tag = "MESSAGE_ORG_REMAIN";
                } else {
                    closeAllMessageFragment("MESSAGE_ORG_REMAIN");
                }
            } else if ("MESSAGE_JOB_STATUS".equals(tag)) {
				// Stop Status close other stop status
				if (id == MessageId.MSG_CPY_COPY_JOB_STOP
						|| id == MessageId.MSG_CPY_COPY_JOB_STOP_CHG) {
					tag = "MESSAGE_JOB_STOP";
				} else {
					closeAllMessageFragment("MESSAGE_JOB_STOP");
				}
				// tray invalid status
				if (JOB_TRAY_INVALID_MSG_LIST.contains(id)) {
					tag = "MESSAGE_JOB_TRAY_INVALID";
				} else {
					closeAllMessageFragment("MESSAGE_JOB_TRAY_INVALID");
				}
				// staple over use two line message.
				if (id == MessageId.MSG_CPY_STAPLE_OVER) {
					tag = "MESSAGE_STAPLE_OVER";
				}

				// combine removeOrgRemoveMsg to orgRemainMsg
				if (id == MessageId.MSG_CPY_ORG_REMOVE) {
					closeAllMessageFragment("MESSAGE_ORG_REMAIN");
				}
				// Stop Status for ONE SHOT
				if (id == MessageId.MSG_CPY_CERTIFICATION_ONESHOT) {
					tag = "MESSAGE_JOB_STOP_ONESHOT";
				} else {
					closeAllMessageFragment("MESSAGE_JOB_STOP_ONESHOT");
				}

			}
        }
        // Runs with the final tag, so a rewritten tag such as MESSAGE_JOB_STOP is placed against
        // the MESSAGE_TAGS order instead of MESSAGE_JOB_STATUS.
        updateForceSelectableAttribute(tag, messageId, periodMsg);

        // Dialogs are compared and recorded without the forced button, but dropdowns include it.
        // So the same dropdown with a different button is sent again, while a dialog is not.
        if (message instanceof DialogFragment) {
            if (mBeforeMessage.isSameMessage(tag, messageId, periodMsg)) {
                Logger.i(TAG, "SameMessage : " + messageId);
                return true;
            }
            mBeforeMessage.put(tag, messageId, periodMsg);
            ParamSet param = new ParamSet();
            param.put("DIALOG_FRAGMENT", (DialogFragment) message);
            param.putString("FRAGMENT_TAG", tag);
            getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_DIALOG, param));
        } else {
            if (mBeforeMessage.isSameMessage(tag, messageId, periodMsg, forceBtn)) {
                Logger.i(TAG, "SameMessage : " + messageId);
                return true;
            }
            mBeforeMessage.put(tag, messageId, periodMsg, forceBtn);
            ParamSet param = new ParamSet();
            param.put("FRAGMENT", (Fragment) message);
            param.putString("FRAGMENT_TAG", tag);
            getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_DROPDOWN, param));
        }

        return true;
    }

    /**
     * Shows the first service status detail that produces a message, and returns true. When there
     * are no details or none produce one, both app-status tags are closed and false lets job
     * messages be tried.
     */
    private boolean setCopyServiceAttributeMessage(CopyServiceAttributeSet attribute) {
        CopyStatusDetails statusDetails = (CopyStatusDetails) attribute.get(CopyStatusDetails.class);
        if (statusDetails != null) {
            for (StatusDetail item : statusDetails) {
                Logger.i(TAG, "RECEIVE: GET APP MESSAGE : " + item.getMessage());
                if (generateMessage("MESSAGE_APP_STATUS", attribute, item.getMessage(),
                        item.getAdditionalInfo())) {
                    return true;
                }
            }
        } else {
            closeAllMessageFragment("MESSAGE_APP_STATUS");
            closeAllMessageFragment("MESSAGE_ORG_REMAIN");
            return false;
        }

        closeAllMessageFragment("MESSAGE_APP_STATUS");
        closeAllMessageFragment("MESSAGE_ORG_REMAIN");
        return false;
    }

    /**
     * The job state is acted on first: processing, stop, cancel, abort and completion open or
     * close the progress and dialogs. Status details are then tried in three passes: other
     * messages, then MSG_CPY_WAIT, then the busy messages. The state reasons come last. The first
     * message that is handled ends the search.
     */
    private boolean setCopyJobAttributeMessage(CopyJobAttributeSet attribute) {
        CopyStatusDetails statusDetails = (CopyStatusDetails) attribute
                .get(CopyStatusDetails.class);
        CopyJobStateReasons stateReasons = (CopyJobStateReasons) attribute
                .get(CopyJobStateReasons.class);
        CopyJobState copyJobStatus = (CopyJobState) attribute.get(CopyJobState.class);
        Set<MessageId> msgBasic = EnumSet.of(MessageId.MSG_CPY_WAIT);
        Set<MessageId> msgRbusy = EnumSet.of(MessageId.MSG_CPY_RBUSY_M_APL,
                MessageId.MSG_CPY_RBUSY_M_APL_NO_CONT);

        if (copyJobStatus != null) {
            notifyCopyJobStatus(copyJobStatus);
        }

        if (statusDetails != null) {

            // check continued unable error
            boolean isError = isContinuedUnableError();

            // other messages first
            for (StatusDetail item : statusDetails) {
                MessageId id = MessageId.fromString(item.getMessage());
                if (msgBasic.contains(id) || msgRbusy.contains(id)) {
                    continue;
                }
                if (isError && !JOB_TRAY_INVALID_MSG_LIST.contains(id)) {
                    Logger.i(TAG, "IGNORE JOB MESSAGE : " + item.getMessage());
                    continue;
                }
                Logger.i(TAG, "RECEIVE: GET JOB MESSAGE : " + item.getMessage());
                boolean ret = false;
                // In ID card mode the original-set prompt is replaced by a front or back prompt.
                // ret stays false when the required reason is missing, so the loop moves on and
                // the plain prompt is not shown for this detail.
                if (isIDCard() && item.getMessage().equalsIgnoreCase(MessageId.MSG_CPY_ORG_SET.toString())) {
                    ret = changeTwoLineMessageForIDCard(item.getMessage(), attribute, stateReasons, item, ret);
                }
                else if (isShowCompleteBtn(item.getMessage(), statusDetails)) {
                    ret = generateMessage("MESSAGE_JOB_STATUS", attribute, item.getMessage(),
                            item.getAdditionalInfo(), ButtonIndication.COMPLETE);
                }
                else {
                    ret = generateMessage("MESSAGE_JOB_STATUS", attribute, item.getMessage(),
                    		appendLocalAdditionalInfo(id, item.getAdditionalInfo()));
                }
                if (ret) {
                    return true;
                }
            }

            // Wait
            for (StatusDetail item : statusDetails) {
                MessageId id = MessageId.fromString(item.getMessage());
                if (msgBasic.contains(id)) {
                    Logger.i(TAG, "RECEIVE: GET JOB MESSAGE(2) : " + item.getMessage());
                    boolean ret = generateMessage("MESSAGE_JOB_STATUS", attribute,
                            item.getMessage(), item.getAdditionalInfo());
                    if (ret) {
                        return true;
                    }
                }
            }

            // Processing
            for (StatusDetail item : statusDetails) {
                MessageId id = MessageId.fromString(item.getMessage());
                if (msgRbusy.contains(id)) {
                    Logger.i(TAG, "RECEIVE: GET JOB MESSAGE(3) : " + item.getMessage());
                    boolean ret = generateMessage("MESSAGE_JOB_STATUS", attribute,
                            item.getMessage(), item.getAdditionalInfo());
                    if (ret) {
                        return true;
                    }
                }
            }
        }

        // The first reason with a message returns its result, even false. WAIT_FOR_CONFIRM returns
        // only when the job is PROCESSING_STOPPED at REPORT level; otherwise the loop goes on to
        // later reasons.
        if (stateReasons != null) {
            Logger.i(TAG, "RECEIVE: REASON");
            for (CopyJobStateReason reason : stateReasons) {
                if (CopyJobStateReason.WAIT_FOR_NEXT_ORIGINAL.equals(reason)) {
                    return generateMessage("MESSAGE_JOB_STATUS", attribute,
                            MessageId.MSG_CPY_SADF_ORG_SET.name(), null);
                } else if (CopyJobStateReason.RESOURCES_ARE_NOT_READY.equals(reason)) {
                    return generateMessage("MESSAGE_JOB_STATUS", attribute,
                            MessageId.MSG_CPY_SCAN_USED.name(), null);
                } else if (CopyJobStateReason.PRINT_VOLUME_LIMIT.equals(reason)) {
                    // if job aborted, do not show this msg
                    if (!CopyJobState.ABORTED.equals(copyJobStatus)) {
                        return generateMessage("MESSAGE_JOB_STATUS", attribute,
                                MessageId.MSG_CPY_PRINT_LIMIT.name(), null);
                    }
                    else {
                        Logger.i(TAG, "Don't show MSG_CPY_PRINT_LIMIT by aborted");
                        return false;
                    }
                } else if (CopyJobStateReason.ORIGINAL_SET_ERROR.equals(reason)) {
                    return generateMessage("MESSAGE_JOB_STATUS", attribute,
                            MessageId.MSG_CPY_ORG_SPREAD_ADF_NOT_USE.name(), null);
                } else if (CopyJobStateReason.WAIT_FOR_CONFIRM.equals(reason)) {

                    CopyJobState state = (CopyJobState) attribute.get(CopyJobState.class);
                    OccuredErrorLevel level = (OccuredErrorLevel) attribute.get(OccuredErrorLevel.class);
                    if (CopyJobState.PROCESSING_STOPPED.equals(state)
                            && OccuredErrorLevel.REPORT.equals(level)) {
                        return generateMessage("MESSAGE_JOB_STATUS", attribute,
                                MessageId.MSG_CPY_RBUSY_M_APL_NO_CONT.name(), null);
                    }
                }
            }
        }
        return false;
    }

	/**
	 * Only MSG_CPY_STAPLE_OVER qualifies. It gets the complete button when any detail in the same
	 * status set, possibly the staple message itself, is in
	 * MessageCreator.MSG_TWOLINE_COMPLETE_BTN_LIST.
	 */
	private boolean isShowCompleteBtn(String msg, CopyStatusDetails details) {
		MessageId id = MessageId.fromString(msg);
		if (MSG_TWOLINE_CONPLETE_BTN_SHOW_LIST.contains(id)) {
			for (StatusDetail item : details) {
				String m = item.getMessage();
				MessageId msgId = MessageId.fromString(m);
				if (MessageCreator.MSG_TWOLINE_COMPLETE_BTN_LIST.contains(msgId)) {
					return true;
				}
			}
		}
		return false;
	}

    /**
     * False when the app service or current copy job is missing. Otherwise the current job's own
     * error flag.
     */
    private boolean isContinuedUnableError(){
    	boolean result = false;
    	SmartCopyService service = (SmartCopyService)getUIManager().getAppService();
    	if (service != null) {
    		SmartCopyJobs jobs = (SmartCopyJobs)service.getJobs();
    		SmartCopyJob job = jobs.getCurrentCopyJob();
			if (job != null) {
				result = job.isContinuedUnableError();
			}
    	}
    	return result;
    }

    /**
     * Only for MSG_CPY_APS_SIZE_UNKNOWN when an original size is needed. The incoming info is
     * copied into a new map, so the caller's map is not changed. A marker key with a null value is
     * then added.
     */
    private Map<String, List<String>> appendLocalAdditionalInfo(MessageId id, Map<String, List<String>> additionalInfo){
    	if (id == MessageId.MSG_CPY_APS_SIZE_UNKNOWN && isNeedOriginalSize()) {
    		Map<String, List<String>> map = Utils.createElementMap();
        	if( additionalInfo != null ){
        		map.putAll(additionalInfo);
        	}
        	map.put("MessageCreator.NEEDS_ORIGINALSIZE", null);
        	additionalInfo = map;
    	}
    	return additionalInfo;
    }

    private boolean isNeedOriginalSize(){
    	SmartCopyApplication app = (SmartCopyApplication)getUIManager().getSmartAppApplication();
    	CopyJobSettingDataHolder jobSetting = (CopyJobSettingDataHolder)app.getJobSettingHolder();
    	return jobSetting.isNeedOriginalSize();
    }

    /**
     * Processing closes the reservation dialog and shows the progress. A stop only hides the
     * progress. Cancel, abort and completion close the job-status tags, the reservation dialog,
     * the progress and the original-set dialog. Other states do nothing.
     */
    private void notifyCopyJobStatus(CopyJobState copyJobStatus) {
        if (copyJobStatus != null) {
            Logger.i(TAG, "PROCESSING..... : " + copyJobStatus);
            switch (copyJobStatus) {
            case PROCESSING:
                // show processing
                closeJobReserve();
                showProcessing(SHOW_PROCESSING_MIN_TIME);
                break;

            case PROCESSING_STOPPED:
                // hide processing
                closeProcessing(false);
                break;

            case CANCELED:
                closeAllMessageFragment("MESSAGE_JOB_STATUS");
                closeJobReserve();
                closeProcessing(false);
                closeOrgSetDialog();
                break;

            case ABORTED:
                closeAllMessageFragment("MESSAGE_JOB_STATUS");
                closeJobReserve();
                closeProcessing(false);
                closeOrgSetDialog();
                break;

            case COMPLETED:
                closeAllMessageFragment("MESSAGE_JOB_STATUS");
                closeJobReserve();
                closeProcessing(false);
                closeOrgSetDialog();
                break;

            default:
                break;
            }
        }
    }

    /**
     * The instanceof checks run in order, so an object matching several types takes the first
     * branch. Authorization exceptions show nothing. Any other value, including non-exception
     * objects, closes the job exception tag.
     */
    private void setCopyExceptionMessage(Object jobState, ParamSet param) {

        if (jobState instanceof CopyAttributeException) {
            MessageCreator.generateErrorMessageFragment("MESSAGE_JOB_EXCEPTION", this,
                    jobState, param);
        } else if (jobState instanceof CopyAuthorizedException) {
            // authorization errors are not shown here
            ;
        } else if (jobState instanceof CopyAccessException) {
            MessageCreator.generateErrorMessageFragment("MESSAGE_JOB_EXCEPTION", this,
                    jobState, param);
        } else if (jobState instanceof CopyErrorException) {
            MessageCreator.generateErrorMessageFragment("MESSAGE_JOB_EXCEPTION", this,
                    jobState, param);
        } else if (jobState instanceof CopyException) {
            MessageCreator.generateErrorMessageFragment("MESSAGE_JOB_EXCEPTION", this,
                    jobState, param);
        } else {
            closeAllMessageFragment("MESSAGE_JOB_EXCEPTION");
        }
    }

    /**
     * The record is cleared first, so the same message can be shown again. Both a dialog close and
     * a dropdown close are sent because the tag may be shown as either. Closing MESSAGE_JOB_STATUS
     * also closes the three tags split off from it; those do not recurse further.
     */
    private void closeAllMessageFragment(String tag) {
    	Logger.i(TAG, "closeAllMessageFragment : " + tag);
        mBeforeMessage.clear(tag);

        ParamSet param = new ParamSet();
        param.put("FRAGMENT_TAG", tag);
        getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_DIALOG, param));
        getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_DROPDOWN, param));

        if ("MESSAGE_JOB_STATUS".equals(tag)) {
            closeAllMessageFragment("MESSAGE_JOB_STOP");
            closeAllMessageFragment("MESSAGE_JOB_TRAY_INVALID");
            closeAllMessageFragment("MESSAGE_JOB_STOP_ONESHOT");
        }
    }

    /**
     * Closes only the dropdown. The tag's record is cleared when this fragment receives the
     * resulting UIEVENT_CLOSE_DROPDOWN.
     */
    private void closeDropdownFragment(String tag) {
    	Logger.i(TAG, "closeDropdownFragment : " + tag);
        ParamSet param = new ParamSet();
        param.put("FRAGMENT_TAG", tag);
        getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_DROPDOWN, param));
    }

    private void showProcessing(int showMin) {
        ParamSet param = new ParamSet();
        param.put("SHOW_MINI", showMin);
        getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_PROCESSING, param));
    }

    /**
     * Always sent with FORCE false here; the receiver decides how that interacts with the minimum
     * display set by showProcessing.
     */
    private void closeProcessing(boolean bForce) {
        ParamSet param = new ParamSet();
        param.put("FORCE", bForce);
        getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_PROCESSING, param));
    }

    /**
     * A RESERVING state shows a restorable dialog whose single button sends the cancel press. It
     * is not checked against mBeforeMessage, so each RESERVING update sends it again. Any other
     * state, or null, closes it.
     */
    private void showJobReserve(SmartAppJobs.JobsState jobState) {

        if (jobState != null && jobState.equals(SmartAppJobs.JobsState.RESERVING)) {
        	Logger.i(TAG, "showJobReserve");
            DialogFragment jobReserveDialog = new BlueDialogFragment.Builder()
                    .setRestoreDialog(true)
                    .setMessage(R.string.txid_copy_startreservedlg_message)
                    .setPositiveButton(R.string.txid_copy_startreservedlg_cancel,
                            CopyUIEventId.UIEVENT_CLICK_CANCELBUTTON, true).build();

            ParamSet param = new ParamSet();
            param.put("DIALOG_FRAGMENT", jobReserveDialog);
            param.put("FRAGMENT_TAG", "MESSAGE_JOBS_STATUS");
            getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_DIALOG, param));

        } else {
            closeJobReserve();
        }
    }

    private void closeJobReserve() {
        ParamSet param = new ParamSet();
        param.put("FRAGMENT_TAG", "MESSAGE_JOBS_STATUS");
        getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_DIALOG, param));
    }

    private void closeOrgSetDialog() {
        ParamSet param = new ParamSet();
        param.put("FRAGMENT_TAG", "MESSAGE_ORGSET");
        getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_DIALOG, param));
    }

    /**
     * For each stamp type that is ON and has a settings object, the color is set to black and
     * stored back. One job-setting update is sent at the end, so other screens see every change
     * together. Nothing happens when there is no job setting holder.
     */
    private void setBlackStampColor() {
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

    	if(jobSetting != null) {
	    	BackgroundNumbering backgroundNumbering = (BackgroundNumbering) jobSetting.getSelectedAttribute(BackgroundNumbering.class);
	        PresetStamp presetStamp = (PresetStamp) jobSetting.getSelectedAttribute(PresetStamp.class);
	        UserStamp userStamp = (UserStamp) jobSetting.getSelectedAttribute(UserStamp.class);
	        DateStamp dateStamp = (DateStamp) jobSetting.getSelectedAttribute(DateStamp.class);
	        PageStamp pageStamp = (PageStamp) jobSetting.getSelectedAttribute(PageStamp.class);
	        TextStamp textStamp = (TextStamp) jobSetting.getSelectedAttribute(TextStamp.class);
	        UnauthorizedCopyPrevention unauthorizedCopyPrev = (UnauthorizedCopyPrevention) jobSetting.getSelectedAttribute(UnauthorizedCopyPrevention.class);

	        if(BackgroundNumbering.ON.equals(backgroundNumbering)) {
	        	BackgroundNumberingSetting backgroundNumberingSetting = (BackgroundNumberingSetting) jobSetting.getSelectedAttribute(BackgroundNumberingSetting.class);
	        	if(backgroundNumberingSetting != null) {
	        		backgroundNumberingSetting.setColor(BackgroundNumberingSetting.NumberingColor.BLACK);
	        		jobSetting.setSelectedAttribute(backgroundNumberingSetting);
	        	}
	        }

	        // preset stamp
	        if(PresetStamp.ON.equals(presetStamp)) {
	        	PresetStampSetting presetStampSetting = (PresetStampSetting) jobSetting.getSelectedAttribute(PresetStampSetting.class);
	        	if(presetStampSetting != null) {
	        		presetStampSetting.setColor(PresetStampSetting.StampColor.BLACK);
	        		jobSetting.setSelectedAttribute(presetStampSetting);
	        	}
	        }

	        // user stamp
	        if(UserStamp.ON.equals(userStamp)) {
	        	UserStampSetting userStampSetting = (UserStampSetting) jobSetting.getSelectedAttribute(UserStampSetting.class);
	        	if(userStampSetting != null) {
	        		userStampSetting.setColor(UserStampSetting.StampColor.BLACK);
	        		jobSetting.setSelectedAttribute(userStampSetting);
	        	}
	        }

	        // date stamp
	        if(DateStamp.ON.equals(dateStamp)) {
	        	DateStampSetting dateStampSetting = (DateStampSetting) jobSetting.getSelectedAttribute(DateStampSetting.class);
	        	if(dateStampSetting != null) {
	        		dateStampSetting.setColor(DateStampSetting.StampColor.BLACK);
	        		jobSetting.setSelectedAttribute(dateStampSetting);
	        	}
	        }

	        // page stamp
	        if (PageStamp.ON.equals(pageStamp)) {
	        	PageStampSetting pageStampSetting = (PageStampSetting) jobSetting.getSelectedAttribute(PageStampSetting.class);
	        	if (pageStampSetting != null) {
	        		pageStampSetting.setColor(PageStampSetting.StampColor.BLACK);
	        		jobSetting.setSelectedAttribute(pageStampSetting);
	        	}
	        }

	        // text stamp
	        if (TextStamp.ON.equals(textStamp)) {
	        	TextStampSetting textStampSetting = (TextStampSetting) jobSetting.getSelectedAttribute(TextStampSetting.class);
	        	if (textStampSetting != null) {
	        		textStampSetting.setColor(TextStampSetting.StampColor.BLACK);
	        		jobSetting.setSelectedAttribute(textStampSetting);
	        	}
	        }

			// unauthorized copy prevention stamp
	        if (UnauthorizedCopyPrevention.ON.equals(unauthorizedCopyPrev)) {
	        	UnauthorizedCopyPreventionSetting unauthorizedCopyPrevSetting = (UnauthorizedCopyPreventionSetting) jobSetting.getSelectedAttribute(UnauthorizedCopyPreventionSetting.class);
	        	if (unauthorizedCopyPrevSetting != null) {
	        		unauthorizedCopyPrevSetting.setColor(UnauthorizedCopyPreventionSetting.Color.BLACK);
	        		jobSetting.setSelectedAttribute(unauthorizedCopyPrevSetting);
	        	}
	        }

	        sendUIEventUpdJobSetting();
    	}
    }

    /**
     * Returns false only when the selected color needs no color authorization; the color-auth
     * dialog is then closed and its record cleared. A logged-in user goes on to the login-info
     * check. Otherwise the need-to-login prompt is shown once, with the previous color saved so
     * closing it can restore that color.
     */
    private boolean displayAuthColorDialog(String preColor, boolean isOpenBuzzer) {
        boolean result = true;
        CopyAuthSettingDataHolder authSetting = getAuthSettingDataHolder();
        if (isColorAuthVertified()) {
            if (authSetting.isLoginState()) {
                ParamSet ps = new ParamSet();
                ps.put("OPEN_BUZZER", isOpenBuzzer);
                getUIManager().sendUIEvent(
                        new UIEvent(getActivity(), MessageUIEventId.UIEVENT_AUTH_RES_LOGIN_USER_INFO, ps));
            } else if (!mBeforeMessage.isSameMessage("MESSAGE_COLORAUTH_ERROR",
                    COLOR_MSG.NEED_TO_LOGIN.toString())) {

                Bundle eventParams = new Bundle();
                eventParams.putString("PREV_COLOR", preColor);
                DialogFragment dialog =
                        new BlueDialogFragment.Builder()
                                .setMessage(R.string.txid_scmn_d_certification_warn_need_to_login)
                                .setEventParams(eventParams)
                                .setPositiveButton(R.string.txid_scmn_b_login,
                                        LocalColorAuthUIEventId.EVENT_ID_CLICK_YES_LOGIN, false)
                                .setNegativeButton(R.string.txid_scmn_b_close_window,
                                        LocalColorAuthUIEventId.EVENT_ID_CLICK_NO, true)
                                .setCreateEvent(LocalColorAuthUIEventId.EVENT_ID_MESSAGE_SET_FEEDCOLOR)
                                .setAutoReset(true, false)
                                .build();

                ParamSet param = new ParamSet();
                param.put("DIALOG_FRAGMENT", dialog);
                param.putString("FRAGMENT_TAG", "MESSAGE_COLORAUTH_ERROR");
                param.putBoolean("FRAGMENT_ALLOW_STATELOSS", false);
                getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_DIALOG, param));
                mBeforeMessage.put("MESSAGE_COLORAUTH_ERROR", COLOR_MSG.NEED_TO_LOGIN.toString());
            }
        } else {
            ParamSet param = new ParamSet();
            param.put("FRAGMENT_TAG", "MESSAGE_COLORAUTH_ERROR");
            getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_DIALOG, param));
            mBeforeMessage.clear("MESSAGE_COLORAUTH_ERROR");
            result = false;
        }
        return result;
    }

    /**
     * True only when copy authorization is on, the selected color needs color authorization, and
     * the USER_AUTH setting is set. If any of the three is false, no color-auth dialog is needed.
     */
    private boolean isColorAuthVertified() {
        CopyAuthSettingDataHolder authSetting = getAuthSettingDataHolder();
        PrintColor selectedColor = (PrintColor) getJobSettingDataHolder()
                .getSelectedAttribute(PrintColor.class);
        return authSetting.isCopirAuth()
                && authSetting.isCopirColorAuthSettingDetail(selectedColor)
                && authSetting.getDataAuthSetting("USER_AUTH");
    }

    /**
     * Shows the authentication dialog for the requested message.
     */
    private void showAuthDialog(ParamSet param) {
    	Logger.i(TAG, "showAuthDialog():param = " + param);

		// Reads the supported colors and the charge panel info before the branch. Every supported
		// dialog gets them, and the panel count decides whether a back button is added.
		// ORIGINAL_MSG picks the branch, and an id not handled below returns without building a
		// dialog.
		List<PrintColor> printColorSupportTable = (List<PrintColor>) getJobSettingDataHolder()
				.getSupportedAttributes(PrintColor.class);

		String[] panelArray = getUIManager().getAppService().getCharge()
				.getPanelInfo();

        boolean fullColor = getApplication().isFullColorMachine();
		MessageId messageId = MessageId.fromString(param.getString(
				"ORIGINAL_MSG", ""));

        AuthBlueDialogFragment.Builder builder = new AuthBlueDialogFragment.Builder();
        
		if (MessageId.MSG_PRESS_KEY_AND_FOLLOW_INSTRUCT == messageId) {

			Logger.i(TAG, "MessageId.MSG_PRESS_KEY_AND_FOLLOW_INSTRUCT");

			builder.setMessage(R.string.txid_scmn_d_press_key_and_follow_instruct)
					.setPositiveButton(R.string.txid_scmn_b_005,
							CopyUIEventId.UIEVENT_AUTH_CHECK, false)
					.setPanelId(
							param.getStringArray("PANEL_ARRAY",
									new String[] {}))
					.setMessageID(
							MessageId.MSG_PRESS_KEY_AND_FOLLOW_INSTRUCT.toString())
					.setColor(printColorSupportTable);
			
		} else if (MessageId.MSG_INPUT_USER_CODE_FUNC == messageId) {

			Logger.i(TAG, "MessageId.MSG_INPUT_USER_CODE_FUNC");

			Bundle eventParams = new Bundle();
			eventParams.putBoolean("USERCODE_AUTH_CHANGED", true);

			builder.setPositiveButton(ButtonIndication.RUN.getMessageId(),
					CopyUIEventId.UIEVENT_AUTH_CHECK, false)
					.setPanelId(
							param.getStringArray("PANEL_ARRAY",
									new String[] {}))
					.setMessageID(MessageId.MSG_INPUT_USER_CODE_FUNC.toString())
					.setColor(printColorSupportTable)
					.setEventParams(eventParams);
			
			// A back button is added only when the panel info has at least two entries. With one
			// entry or none there is nothing to go back to.
			if (panelArray != null && panelArray.length >= 2) {
                builder.setNegativeButton(R.string.txid_scmn_b_back,
						CopyUIEventId.UIEVENT_AUTH_BACK, false);
            }
            
            if (fullColor) {
                builder.setMessage(R.string.txid_scmn_d_use_follow_func_enter_usercode);
                
            } else {
                builder.setMessage(R.string.txid_scmn_d_enter_usercode);
            }

        } else if (MessageId.MSG_SET_KEY_COUNTER_FUNC == messageId) {

			Logger.i(TAG, "MessageId.MSG_SET_KEY_COUNTER_FUNC");

			builder.setRestoreDialog(true)
					.setPositiveButton(ButtonIndication.CONFIRM.getMessageId(),
							CopyUIEventId.UIEVENT_AUTH_CHECK, false)
					.setPanelId(
							param.getStringArray("PANEL_ARRAY",
									new String[] {}))
					.setMessageID(MessageId.MSG_SET_KEY_COUNTER_FUNC.toString())
					.setColor(printColorSupportTable);

			if (panelArray != null && panelArray.length >= 2) {

                builder.setNegativeButton(R.string.txid_scmn_b_back,
						CopyUIEventId.UIEVENT_AUTH_BACK, false);

                // With a single panel, the follow-function message is always used, and
                // non-full-color machines add a copy feedback line. With two or more, the message
                // depends on whether the machine is full color.
                if (!fullColor) {
                    builder.setMessage(R.string.txid_scmn_d_set_key_counter);
                } else {
                    builder.setMessage(R.string.txid_scmn_d_use_follow_func_set_key_counter);
                }
            } else {
                builder.setMessage(R.string.txid_scmn_d_use_follow_func_set_key_counter);
                if (!fullColor) {
                    builder.setFeedback(R.string.txid_scmn_d_app_copy, 0);
                }

            }


        } else if (MessageId.MSG_SET_KEY_CARD_FUNC == messageId){

			Logger.i(TAG, "MessageId.MSG_SET_KEY_CARD_FUNC");

			builder.setRestoreDialog(true)
					.setPositiveButton(ButtonIndication.CONFIRM.getMessageId(),
							CopyUIEventId.UIEVENT_AUTH_CHECK, false)
					.setNeutralButton(R.string.txid_scmn_b_001, CopyUIEventId.UIEVENT_CLICK_RESETBUTTON, false)
					.setPanelId(
							param.getStringArray("PANEL_ARRAY",
									new String[] {}))
					.setMessageID(MessageId.MSG_SET_KEY_CARD_FUNC.toString())
					.setColor(printColorSupportTable);

        	if (panelArray != null && panelArray.length >= 2) {
	            builder.setNegativeButton(R.string.txid_scmn_b_back,
						CopyUIEventId.UIEVENT_AUTH_BACK, false);

	            if (!fullColor) {
	                builder.setMessage(R.string.txid_scmn_d_set_key_card);
	            } else {
	            	builder.setMessage(R.string.txid_scmn_d_use_follow_func_set_key_card);
	            }
			} else {
				builder.setMessage(R.string.txid_scmn_d_use_follow_func_set_key_card);
				if (!fullColor) {
					builder.setFeedback(R.string.txid_scmn_d_app_copy, 0);
				}
			}

		} else if (MessageId.MSG_PUT_FEE_COIN_BOX == messageId) {

			Logger.i(TAG, "MessageId.MSG_PUT_FEE_COIN_BOX");

			builder.setRestoreDialog(true)
					.setPositiveButton(ButtonIndication.CONFIRM.getMessageId(),
							CopyUIEventId.UIEVENT_AUTH_CHECK, false)
					.setPanelId(
							param.getStringArray("PANEL_ARRAY",
									new String[] {}))
					.setMessageID(MessageId.MSG_PUT_FEE_COIN_BOX.toString())
					.setMessage(R.string.txid_scmn_d_copy_use_coin_box)
					.setColor(printColorSupportTable);

			if (panelArray != null && panelArray.length >= 2) {
                builder.setNegativeButton(R.string.txid_scmn_b_back,
						CopyUIEventId.UIEVENT_AUTH_BACK, false);
            }

		} else if (MessageId.MSG_PUT_FEE_COIN_BOX_FUNC == messageId
				|| MessageId.MSG_PUT_FEE_COIN_BOX_PAPER_SIZE == messageId
				|| MessageId.MSG_PUT_FEE_COIN_BOX_PAPER_SIZE_FUNC == messageId) {

			// These three coin-box ids share one dialog, and the recorded message id is always
			// MSG_PUT_FEE_COIN_BOX_PAPER_SIZE_FUNC whichever of them arrived.
			Logger.i(TAG, "MessageId.MSG_PUT_FEE_COIN_BOX_PAPER_SIZE_FUNC");

			builder.setRestoreDialog(true)
					.setPositiveButton(ButtonIndication.CONFIRM.getMessageId(),
							CopyUIEventId.UIEVENT_AUTH_CHECK, false)
					.setPanelId(
							param.getStringArray("PANEL_ARRAY",
									new String[] {}))
					.setMessageID(
							MessageId.MSG_PUT_FEE_COIN_BOX_PAPER_SIZE_FUNC
									.toString())
					.setColor(printColorSupportTable);

			if (panelArray != null && panelArray.length >= 2) {
        		
                builder.setNegativeButton(R.string.txid_scmn_b_back,
						CopyUIEventId.UIEVENT_AUTH_BACK, false);
                
                if (!fullColor) {
                    builder.setMessage(R.string.txid_scmn_d_copy_use_coin_box);
                } else {
                	builder.setMessage(R.string.txid_scmn_d_check_paper_and_use_coin_box);
                }
            } else {
				builder.setMessage(R.string.txid_scmn_d_check_paper_and_use_coin_box);
            }

		} else if (MessageId.MSG_CERTIFICATION_WARN_USERCODE == messageId) {
			builder.setMessage(R.string.txid_scmn_d_certification_warn)
					.setRestoreDialog(true)
					.setPanelId(
							param.getStringArray("PANEL_ARRAY",
									new String[] {}))
					.setMessageID(MessageId.MSG_CERTIFICATION_WARN_USERCODE.toString())
					.setColor(printColorSupportTable);

			// The buzzer sounds unless the current job is stopped.
			if (!isStateJobStopped()) {
                builder.setOpenBuzzer(1);
            }

            if (!fullColor) {
                builder.setFeedback(R.string.txid_scmn_d_app_copy, 0);
            }

            // When function-level login is available, a confirm button that clears authorization
            // is added only if isDisplayPostiveButton allows it. Otherwise the confirm button
            // hides the app.
            if (getAuthSettingDataHolder().isFunctionAvailableUserLogin()) {
                builder.setMessage(R.string.txid_scmn_d_certification_warn_following_feature);
                if (isDisplayPostiveButton()) {
                    builder.setPositiveButton(ButtonIndication.CONFIRM.getMessageId(),
                            CopyUIEventId.UIEVENT_AUTH_CLEAR, false);
                }
            } else {
                builder.setPositiveButton(ButtonIndication.CONFIRM.getMessageId(),
                        CopyUIEventId.UIEVENT_CLICK_APP_HIDE, true)
                        .setMessage(R.string.txid_scmn_d_certification_warn);
            }

        } else {
            return;
        }

        // Every branch that reaches here builds and shows the dialog under tag MESSAGE_AUTH. It is
        // not checked against mBeforeMessage, so each request shows it again.
        builder.setAutoReset(true, false);

        mAuthBlueDialogFragment = (AuthBlueDialogFragment)(builder.build());

        ParamSet params = new ParamSet();
        params.put("DIALOG_FRAGMENT", mAuthBlueDialogFragment);
        params.put("FRAGMENT_TAG", "MESSAGE_AUTH");

        getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_DIALOG, params));

    }

    /**
     * Returns the same builder, with the buzzer set to 1 only when the flag is true.
     */
    private AuthBlueDialogFragment.Builder setAuthOpenBuzzer(AuthBlueDialogFragment.Builder builder, boolean isAuthOpenBuzzer) {
    	Logger.i(TAG, "setAuthOpenBuzzer: isAuthOpenBuzzer is " + isAuthOpenBuzzer);
		return isAuthOpenBuzzer ? builder
				.setOpenBuzzer(1) : builder;
    }

    /**
     * The tag defaults to MESSAGE_PERSONALIZE. The fragment is built with no attributes or info
     * and is sent without any check against mBeforeMessage, so each event shows it again.
     */
    private void personaraizeMessageControler(ParamSet param) {
        if (param != null) {
            String message = (String) param.get("PERSONALIZE_MSG");
            String tag = param.getString("PERSONALIZE_TAG", "MESSAGE_PERSONALIZE");
            Fragment fragment = MessageCreator.generateMessageFragment(this, null, message, null);
            ParamSet para = new ParamSet();
            if (fragment != null) {
                para.put("FRAGMENT", fragment);
                para.putString("FRAGMENT_TAG", tag);
                getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_DROPDOWN, para));
            }
        }
    }

    /**
     * The tag defaults to MESSAGE_AUTH. Whether the built message is a dialog or a dropdown
     * decides the show event. While MSG_COPY_USED is the recorded remote-job message, nothing is
     * shown, because the device is held by a remote job.
     */
    private void OriginalMessageControler(ParamSet param) {
        if (param != null) {
            String message = (String) param.get("ORIGINAL_MSG");
            String tag = param.getString("ORIGINAL_TAG", "MESSAGE_AUTH");
            Object info = param.get("ORIGINAL_ADDITIONAL_INFO");
            Map<String, List<String>> additionalInfo = null;
            if (info != null) {
                try {
                    additionalInfo = (Map<String, List<String>>) info;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Fragment fragment = MessageCreator.generateMessageFragment(this, null, message, additionalInfo);

            // ignore while the remote job "copy used" message is shown
            if (mBeforeMessage.isSameMessage("MESSAGE_REMOTE_JOB",
                    MessageId.MSG_COPY_USED.name())) {
                Logger.i(TAG, "ignore message : " + message);
            } else {
                ParamSet para = new ParamSet();
                if (fragment instanceof DialogFragment) {
                    para.put("DIALOG_FRAGMENT", fragment);
                    para.putString("FRAGMENT_TAG", tag);
                    getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_DIALOG, para));
                } else if (fragment != null) {
                    para.put("FRAGMENT", fragment);
                    para.putString("FRAGMENT_TAG", tag);
                    getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_DROPDOWN, para));
                }
            }
        }
    }

    /**
     * Skipped when the update carries PRESSED_RESET. Otherwise the current job is told its
     * settings changed, except a remote job, which is only logged. Nothing happens when there is
     * no current job.
     */
    private void requestJobSettingsChanged(ParamSet param){
        if(param == null || param.get("PRESSED_RESET") == null){
            SmartCopyService service = (SmartCopyService)getApplication().getSmartAppService();
            if(service == null) {
                Logger.e(TAG, "requestJobSettingsChanged failed: service null");
                return;
            }

            SmartCopyJobs jobs = (SmartCopyJobs)service.getJobs();
			SmartCopyJob currentJob = jobs
					.getCurrentCopyJob();

			if (currentJob != null) {
				if (currentJob.isRemoteJob()) {
	            	Logger.i(TAG, "requestJobSettingsChanged failed: currentJob isn't copyjob");
	            }else {
	            	Logger.i(TAG, "requestJobSettingsChanged to SSDK");
                    currentJob.notifyJobSettingsChanged();
	            }
			}
        }
    }

    /**
     * False when there is no job setting holder or IDCardCopy attribute. Otherwise the attribute's
     * boolean value.
     */
    private boolean isIDCard() {
        CopyJobSettingDataHolder holder =
                (CopyJobSettingDataHolder) getApplication().getJobSettingHolder();
        if (holder != null) {
            IDCardCopy idCardCopy = (IDCardCopy) holder.getSelectedAttribute(IDCardCopy.class);
            if (idCardCopy != null) {
                return ((Boolean) idCardCopy.getValue()).booleanValue();
            }
        }

        return false;
    }

    /**
     * Only acts while the job waits for the next original and will continue. An odd scanned count
     * means a front side was just read, so the prompt asks for the back. For example, a count of 1
     * gives MSG_CPY_ORG_SET_IDCARD_BACK and 2 gives MSG_CPY_ORG_SET_IDCARD_FRONT. Without that
     * reason, isHandled is returned unchanged.
     */
    private boolean changeTwoLineMessageForIDCard(String message, CopyJobAttributeSet attribute, CopyJobStateReasons stateReasons, StatusDetail item, boolean isHandled) {
        boolean ret = isHandled;
        // twoline over write
        if (stateReasons != null) {
            for (CopyJobStateReason reason : stateReasons) {
                // do only wait for original and continue
                if (CopyJobStateReason.WAIT_FOR_NEXT_ORIGINAL_AND_CONTINUE.equals(reason)) {

					boolean isFront = (getApplication().getScannedCount() % 2 == 1) ? true
							: false;

					if (isFront) {
						//twoline over write
                        if (item.getMessage().equalsIgnoreCase(MessageId.MSG_CPY_ORG_SET.toString())) {
                            ret =
                                    generateMessage("MESSAGE_JOB_STATUS", attribute,
                                            MessageId.MSG_CPY_ORG_SET_IDCARD_BACK.name(), null);
                        }

					} else {
	                    if (item.getMessage().equalsIgnoreCase(MessageId.MSG_CPY_ORG_SET.toString())
	                            || item.getMessage().equalsIgnoreCase(MessageId.MSG_CPY_RBUSY_M_APL.toString())) {
	                        //twoline over write
	                        ret =
	                                generateMessage("MESSAGE_JOB_STATUS", attribute,
	                                        MessageId.MSG_CPY_ORG_SET_IDCARD_FRONT.name(), null);
	                    }
	                }
				}
            }
        }
        return ret;
    }

    /**
     * True when there is no auth setting holder. False when user-code login is enabled or the
     * input-user-code dialog has not been called. True in every other case.
     */
    public boolean isDisplayPostiveButton() {
        boolean ret = true;
        CopyAuthSettingDataHolder authSetting = getAuthSettingDataHolder();
        if(null == authSetting) {
            Logger.i(TAG, "fail safe. authSetting is null.");
        } else if (authSetting.isEnableUsercodeLogin()) {
            ret = false;
        } else if (!authSetting.isCalledInputUserCodeDialog()) {
            ret = false;
        }
        return ret;
    }

    /**
     * True only while the jobs are RUNNING and the current copy job is in JOB_STOPPED. A missing
     * service, jobs or job gives false.
     */
    private boolean isStateJobStopped() {
        boolean result = false;
        SmartCopyService service =
                (SmartCopyService) getApplication().getSmartAppService();
        if (service == null) {
            Logger.e(TAG, "service null");
        } else {
            SmartCopyJobs jobs = (SmartCopyJobs) service.getJobs();
            if (jobs == null) {
                Logger.e(TAG, "jobs null");
            } else{
                SmartAppJobs.JobsState jobsState = jobs.getJobsState();
                if (SmartAppJobs.JobsState.RUNNING.equals(jobsState)) {
                    SmartCopyJob copyJob = jobs.getCurrentCopyJob();
                    if (copyJob != null && SmartCopyJob.State.JOB_STOPPED.equals(copyJob.getCopyJobState())){
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * The enum name is lowercased and compared exactly with each cached job detail. For example,
     * MSG_CPY_ORG_REMOVE matches only "msg_cpy_org_remove". False when the id is null or there is
     * no cached job set.
     */
    private boolean isContainJobMessage(MessageId id){
        boolean result = false;
        if((id != null) && (mCopyJobAttributeSet != null)){
            CopyStatusDetails statusDetails = (CopyStatusDetails) mCopyJobAttributeSet.get(CopyStatusDetails.class);
            if (statusDetails != null) {
                String name = id.name().toLowerCase(Locale.ENGLISH);
                for (StatusDetail item : statusDetails) {
                    if(name.equals(item.getMessage())){
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

}
