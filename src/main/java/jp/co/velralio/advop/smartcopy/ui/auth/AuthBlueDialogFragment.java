/*
 * Shows a copy-authentication dialog and keeps it in step with copy job state. onCreateDialog
 * builds an AuthBlueDialog from the device list, color list and message id in the arguments, and
 * stores it in mAuthBlueDialog. onCreateView then wires the fragment slider, message, feedback and
 * buttons, and may fire a creation event. getActions subscribes to five extra events, which
 * getActionReceiver routes through two enum maps. Their handlers refresh the tray, color and
 * device names, reset the user code input or toggle progress. On job state changes they either
 * report the restriction as cleared and close the dialog, or refresh its positive, color and tray
 * views. The nested Builder gathers everything into one Bundle that becomes the fragment's
 * arguments.
 */
package jp.co.velralio.advop.smartcopy.ui.auth;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.application.SmartAppEventId;
import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.application.SmartAppService;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartapp.ui.common.BlueDialogFragment;
import jp.co.velralio.advop.smartapp.ui.common.FragmentSlider;
import jp.co.velralio.advop.smartapp.ui.widget.BlueDialog;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.RestrictionPanelId;

public class AuthBlueDialogFragment extends BlueDialogFragment {
    private static final String TAG = "UI:AU:BlDlgFrg";
    public static final String ARGS_DEVICE_ARRAY = "DEVICE_ARRAY";
    public static final String ARGS_COLOR_ARRAY = "COLOR_ARRAY";
    public static final String ARGS_MESSAGE_ID = "MESSAGE_ID";

    public static final String ARGS_TRAY_ARRAY = "TRAY_ARRAY";
    /**
     * Private key, written only by Builder.setFeedback and read only by setupFeedback; its mere
     * presence decides whether feedback is considered at all.
     */
    private static final String ARGS_FEEDBACK_TITLEID = "FEEDNACK_TITLEID";
    private static final String ARGS_FEEDBACK_TEXTID = "FEEDBACK_TEXTID";
    private AuthBlueDialog mAuthBlueDialog;
    /**
     * Set by the UIEVENT_AUTH_UPDATE handler and consumed by the UIEVENT_SET_PROGRESS_AUTH_DIALOG
     * handler, which clears it after buzzing, so one reported color change gives at most one buzz.
     */
    boolean mIsAuthColorChanged= false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.auth_dialog_blue, container, false);

        // The slider drives child fragments through the ViewFlipper in the inflated layout, using
        // this fragment's child fragment manager.
        mSlider = new FragmentSlider(getUIManager(), getChildFragmentManager(),
                (ViewFlipper) rootView.findViewById(R.id.smartapp_bluedialog_container));
        // onCreateDialog runs before onCreateView in the DialogFragment lifecycle, so this is the
        // AuthBlueDialog built there; with no arguments it is null, but then the block below is
        // skipped.
        AuthBlueDialog dialog = (AuthBlueDialog) getDialog();
        Bundle args = getArguments();
        if (args != null) {
            setupMessage(dialog, args);
            setupFeedback(dialog, args);
            setupButton(dialog, args);
            // Only a GenericId is forwarded; a missing key or any other enum sends nothing. The
            // event carries this fragment, the dialog and the nested event bundle so the receiver
            // can finish configuring the dialog.
            Enum<?> eventId = (Enum<?>) args.getSerializable("CREATE_DIALOG_EVENTID");
            if (eventId instanceof GenericId) {
                ParamSet params = new ParamSet();
                params.put("FRAGMENT", this);
                params.put("DIALOG", dialog);
                params.put("PARAM_BUNDLE", args.getBundle("EVENT_PARAMS"));
                getUIManager().sendUIEvent(new UIEvent(getActivity(), (GenericId) eventId, params));
            }
        }

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.i(TAG, "onCreateDialog");
        Bundle args = getArguments();
        AuthBlueDialog dialog = null;
        if (args != null) {
            // Without arguments no dialog is built, null is returned and mAuthBlueDialog stays
            // null.
            mAuthBlueDialog = new AuthBlueDialog(getActivity(), getUIManager(), args.getStringArray(ARGS_DEVICE_ARRAY), args.getStringArray(ARGS_COLOR_ARRAY), args.getString(ARGS_MESSAGE_ID));
            dialog = mAuthBlueDialog;
        }
        return dialog;
    }

    /**
     * A title id of 0 means nothing is added; a text id of 0 keeps the title but uses empty text,
     * e.g. setFeedback(titleRes, 0) gives a titled entry with "" as its text.
     */
    private void setupFeedback(BlueDialog dialog, Bundle args) {
        if (args.containsKey(ARGS_FEEDBACK_TITLEID)) {
            int titleid = args.getInt(ARGS_FEEDBACK_TITLEID, 0);
            int textid = args.getInt(ARGS_FEEDBACK_TEXTID, 0);

            Logger.i(TAG, "titleid: " + titleid);
            if (titleid == 0) {
                Logger.i(TAG, "Cannot set titleid");
            } else {
                Logger.i(TAG, "  textid: " + textid);
                CharSequence title = getResources().getText(titleid);
                CharSequence text = "";
                if (textid != 0) {
                    text = getResources().getText(textid);
                }

                dialog.addFeedback(title, text);
            }
        }
    }

    @Override
    protected GenericId[] getActions() {
        // Copies the base actions first so the base subscriptions are kept, then appends the auth
        // events handled by the two maps below.
        GenericId[] genericId = super.getActions();

        List<GenericId> list = new ArrayList<GenericId>();
        for (GenericId genericId2 : genericId) {
            list.add(genericId2);
        }
        list.add(CopyUIEventId.UIEVENT_SET_PROGRESS_AUTH_DIALOG);
        list.add(CopyUIEventId.UIEVENT_AUTH_REFRESH);
        list.add(UIEventId.UIEVENT_CHANGE_STATE);
        list.add(CopyUIEventId.UIEVENT_AUTH_UPDATE);
        list.add(CopyUIEventId.UIEVENT_AUTH_CHECK_END);

        GenericId[] array = list.toArray(new GenericId[0]);

        return array;
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // Lookup order is the base class, then mEventMap, then mCopyUIEventMap. EnumMap.get
        // returns null for a key of another enum type, so each map only answers for its own ids.
        UIEventReceiver receiver = super.getActionReceiver(action);
        if (receiver == null) {
            receiver = mEventMap.get(action);
            if (receiver == null) {
                receiver = mCopyUIEventMap.get(action);
            }
        }
        return receiver;
    }

    @Override
    public void onReceiveUIEvent(UIEvent event) {
        // After the base handling, closing a child select screen triggers a refresh of the
        // matching name. Classes are compared exactly, so a subclass of a select fragment does not
        // match.
        super.onReceiveUIEvent(event);

        Object fragment = getFragment(event);
        if (fragment != null) {
            if ((event.getAction() == UIEventId.UIEVENT_CLOSE_SCREEN)
                    && (fragment.getClass() == DeviceSelectFragment.class)) {
                // Updates a screen when a screen displays again
                mAuthBlueDialog.setDeviceName();
            } else if ((event.getAction() == UIEventId.UIEVENT_CLOSE_SCREEN)
                    && (fragment.getClass() == ColorSelectFragment.class)) {
                // Updates a screen when a screen displays again
                mAuthBlueDialog.setColorName();
            } else if ((event.getAction() == UIEventId.UIEVENT_CLOSE_SCREEN)
                    && (fragment.getClass() == TraySelectFragment.class)) {
                // Updates a screen when a screen displays again
                mAuthBlueDialog.setTrayName();
            }
        }
    }

    /**
     * Returns null when the event has no parameters or no "FRAGMENT" entry.
     */
    private Object getFragment(UIEvent event) {
        ParamSet params = event.getParam();
        return (params == null) ? null : params.get("FRAGMENT");
    }

    /**
     * Only sends a close request with an empty parameter set; the dismissal itself is done by
     * whoever receives UIEVENT_CLOSE_AUTH_DIALOG.
     */
    private void closeAuthDialogFragment() {
        Logger.i(TAG, "closeAuthDialogFragment");
        ParamSet para = new ParamSet();
        getUIManager().sendUIEvent(
                new UIEvent(getActivity(), CopyUIEventId.UIEVENT_CLOSE_AUTH_DIALOG, para));
    }

    /**
     * Both checks run, in this order, on the same parameters, since one state change may carry
     * JOB_STATE, JOBS_STATE or both.
     */
    private void update(ParamSet param) {
        Logger.i(TAG, "update");
        updateAthDlgJobRunning(param);
        updateAthDlgJobEnd(param);
    }

    private void updateAthDlgJobRunning(ParamSet param) {
        AuthBlueDialog dialog = (AuthBlueDialog) getDialog();
        Object jobAttr = param.get("JOB_STATE");
        if (jobAttr instanceof CopyJobAttributeSet) {
            RestrictionPanelId panelId = (RestrictionPanelId) ((CopyJobAttributeSet) jobAttr).get(RestrictionPanelId.class);
            CopyJobState copyJobState= (CopyJobState) ((CopyJobAttributeSet) jobAttr).get(CopyJobState.class);
            // The restriction counts as cleared when there is no panel id, or its value list is
            // empty, and the job is PROCESSING, PROCESSING_STOPPED or PENDING. Example: a panel id
            // with two values while PROCESSING keeps the dialog open and only refreshes it. A
            // panel id whose value is null also falls to the refresh branch.
            if (((panelId == null || (panelId != null && panelId.getValue() != null
                    && panelId.getValue().size() == 0)))
                    && (copyJobState == CopyJobState.PROCESSING
                    ||  copyJobState == CopyJobState.PROCESSING_STOPPED
                    ||  copyJobState == CopyJobState.PENDING)) {
                // The service is reached through the UIManager and may be null, but the close
                // request is sent either way.
                SmartAppService service = getService();
                if (service != null) {
                    service.notifyEvent(SmartAppEventId.EVENT_NOTIFY_OK_AUTH_RESTRICTION, null);
                }
                closeAuthDialogFragment();
            } else {
                if (dialog != null) {
                    dialog.setPositiveView();
                    dialog.setColorListView();
                    dialog.setTrayListView();
                }
            }
        }
    }

    private void updateAthDlgJobEnd(ParamSet param) {
        AuthBlueDialog dialog = (AuthBlueDialog) getDialog();
        Object copyJobs = param.get("JOBS_STATE");
        if (copyJobs instanceof ParamSet) {
            SmartAppJobs.JobsState preJobsState= (SmartAppJobs.JobsState)((ParamSet)copyJobs).get("PRE_STATE");
            SmartAppJobs.JobsState jobsState= (SmartAppJobs.JobsState)((ParamSet)copyJobs).get("STATE");
            if(preJobsState != null && jobsState != null){
                Logger.i(TAG, "preJobsState is "+preJobsState);
                Logger.i(TAG, "JobsState is "+jobsState);
                // Only a RUNNING to IDLING transition refreshes the dialog; IDLING to RUNNING, or
                // equal states, does nothing.
                if((preJobsState == SmartAppJobs.JobsState.RUNNING) && (jobsState == SmartAppJobs.JobsState.IDLING)){
                    Logger.i(TAG, "job end. update AuthDialog");
                    if (dialog != null) {
                        dialog.setPositiveView();
                        dialog.setColorListView();
                        dialog.setTrayListView();
                    }
                }
            }
        }
    }

    /**
     * Anonymous EnumMap subclass filled by an instance initializer. Its receivers are inner
     * classes of this fragment, so getDialog inside them returns the fragment's current dialog
     * when the event arrives.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class) {
        {
             // UIEVENT_SET_PROGRESS_AUTH_DIALOG
            put(CopyUIEventId.UIEVENT_SET_PROGRESS_AUTH_DIALOG, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    Logger.i(TAG, "UIEVENT_SET_PROGRESS_AUTH_DIALOG");
                    ParamSet param = event.getParam();
                    AuthBlueDialog dialog = (AuthBlueDialog) getDialog();
                    if (param != null) {
                        // Defaults to false when the key is absent, which suppresses the buzzer
                        // below.
                        boolean isAuthBuzzerNack = param.getBoolean("IS_AUTH_BUZZER_NACK", false);
                        Integer visibility = (Integer) param.get("AUTH_PROGRESS_VISIBILITY");
                        if (dialog != null) {
                            dialog.setProgressView(visibility);
                            dialog.setTrayName();
                            dialog.setColorName();
                            dialog.setDeviceName();

                            // Buzzes only when all three hold: the event asks for a NACK, the app
                            // is in the foreground, and a prior UIEVENT_AUTH_UPDATE reported a
                            // color change.
                            if(isAuthBuzzerNack && isAppForeground() && mIsAuthColorChanged){
                                // buzzer nack
                                Buzzer.play(1);
                                mIsAuthColorChanged = false;
                            }
                        }
                    }
                }
            });
            // UIEVENT_AUTH_REFRESH
            put(CopyUIEventId.UIEVENT_AUTH_REFRESH, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    Logger.i(TAG, "CopyUIEventId.UIEVENT_AUTH_REFRESH");
                    AuthBlueDialog dialog = (AuthBlueDialog) getDialog();
                    if (dialog != null) {
                        // Unlike UIEVENT_AUTH_UPDATE, this path calls appResetInputUserCode rather
                        // than clearInputUserCode before refreshing the names.
                        dialog.appResetInputUserCode();
                        dialog.setTrayName();
                        dialog.setColorName();
                        dialog.setDeviceName();
                    }
                }
            });
            // UIEVENT_AUTH_UPDATE
            put(CopyUIEventId.UIEVENT_AUTH_UPDATE, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    ParamSet param = event.getParam();

                    Logger.i(TAG, "CopyUIEventId.UIEVENT_AUTH_UPDATE");
                    AuthBlueDialog dialog = (AuthBlueDialog) getDialog();
                    if (dialog != null) {
                        dialog.clearInputUserCode();
                        dialog.setTrayName();
                        dialog.setColorName();
                        dialog.setDeviceName();
                    }
                    if (param != null) {
                        // Overwritten on every update, and false when the key is absent. A null
                        // parameter set leaves the previous value in place.
                        mIsAuthColorChanged = param.getBoolean("IS_AUTH_COLOR_CHANGED", false);
                    }

                }
            });
            // UIEVENT_AUTH_CHECK_END
            put(CopyUIEventId.UIEVENT_AUTH_CHECK_END, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    Logger.i(TAG, "CopyUIEventId.UIEVENT_AUTH_CHECK_END");
                    AuthBlueDialog dialog = (AuthBlueDialog) getDialog();
                    if (dialog != null) {
                        dialog.setTrayName();
                        dialog.setColorName();
                        dialog.setDeviceName();
                    }
                }
            });
        }
    };
    /**
     * Holds the single UIEventId receiver. A state change without parameters is logged and
     * ignored.
     */
    private Map<UIEventId, UIEventReceiver> mEventMap = new EnumMap<UIEventId, UIEventReceiver>(
            UIEventId.class) {
        {
            // UIEVENT_CHANGE_STATE
            put(UIEventId.UIEVENT_CHANGE_STATE, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    Logger.i(TAG, "UIEVENT_CHANGE_STATE:" + event.getParam());
                    ParamSet param = event.getParam();
                    if(param != null){
                        // Qualified with the outer instance so the anonymous receiver calls the
                        // fragment's private update.
                        AuthBlueDialogFragment.this.update(param);
                    }
                }
            });
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // When the fragment pauses, any open soft keyboard input is completed first; then the
        // typed user code is cleared and the positive view reset, so no entered code survives the
        // pause.
        AuthBlueDialog dialog = (AuthBlueDialog) getDialog();
        if (dialog != null) {
            if (dialog.isOpenSkb()) {
                dialog.notifyEditorActionDone();
            }
            dialog.clearInputUserCode();
            dialog.setPositiveView();
        }
    }

    private SmartAppService getService() {
        UIManager uiManager = getUIManager();
        // Null-safe: a missing UIManager yields null instead of throwing.
        return (uiManager == null) ? null : uiManager.getAppService();
    }

    /**
     * The overrides only cast the base return type back to this Builder, so chained calls keep
     * reaching the auth-specific setters. All values land in the inherited mParams bundle.
     */
    public static class Builder extends BlueDialogFragment.Builder {
        @Override
        public AuthBlueDialogFragment.Builder setRestoreDialog(boolean restore) {
            return (AuthBlueDialogFragment.Builder)super.setRestoreDialog(restore);
        }

        @Override
        public AuthBlueDialogFragment.Builder setOpenBuzzer(int buzzer) {
            return (AuthBlueDialogFragment.Builder)super.setOpenBuzzer(buzzer);
        }

        @Override
        public AuthBlueDialogFragment.Builder setTimeout(long timeout) {
            return (AuthBlueDialogFragment.Builder)super.setTimeout(timeout);
        }

        @Override
        public AuthBlueDialogFragment.Builder setEventParams(Bundle eventParams) {
            return (AuthBlueDialogFragment.Builder)super.setEventParams(eventParams);
        }

        @Override
        public AuthBlueDialogFragment.Builder setMessage(int messageId, String... strings) {
            return (AuthBlueDialogFragment.Builder)super.setMessage(messageId, strings);
        }

        @Override
        public AuthBlueDialogFragment.Builder setMessage(int[] messageId, String... strings) {
            return (AuthBlueDialogFragment.Builder) super.setMessage(messageId, strings);
        }

        public AuthBlueDialogFragment.Builder setFeedback(int titleId, int textId) {
            // Both ids are stored together; a titleId of 0 later means no feedback is shown.
            mParams.putInt(ARGS_FEEDBACK_TITLEID, titleId);
            mParams.putInt(ARGS_FEEDBACK_TEXTID, textId);
            return this;
        }

        @Override
        public AuthBlueDialogFragment.Builder setPositiveButton(int textId, Enum<?> eventId, boolean isRelease) {
            return (AuthBlueDialogFragment.Builder) super.setPositiveButton(textId, eventId, isRelease);
        }

        @Override
        public AuthBlueDialogFragment.Builder setNeutralButton(int textId, Enum<?> eventId, boolean isRelease) {
            return (AuthBlueDialogFragment.Builder) super.setNeutralButton(textId, eventId, isRelease);
        }

        @Override
        public AuthBlueDialogFragment.Builder setNegativeButton(int textId, Enum<?> eventId, boolean isRelease) {
            return (AuthBlueDialogFragment.Builder) super.setNegativeButton(textId, eventId, isRelease);
        }

        @Override
        public AuthBlueDialogFragment.Builder setCreateEvent(Enum<?> eventId) {
            return (AuthBlueDialogFragment.Builder) super.setCreateEvent(eventId);
        }

        @Override
        public AuthBlueDialogFragment.Builder setAppState(int appType, int slideNo, int icon) {
            return (AuthBlueDialogFragment.Builder) super.setAppState(appType, slideNo, icon);
        }

        public AuthBlueDialogFragment.Builder setPanelId(String[] DeviceArray) {
            // Stored under the device array key that onCreateDialog passes to AuthBlueDialog as
            // its first list.
            mParams.putStringArray(ARGS_DEVICE_ARRAY, DeviceArray);
            return this;
        }

        public AuthBlueDialogFragment.Builder setColor(List<PrintColor> colorList) {
            // Converts each color's getValue() to a string in list order; an empty list stores an
            // empty array, and a null list throws in the for-each.
            String[] colorArray = null;
            // change List<Enum> to String[]
            List<String> listString = new ArrayList<String>();
            for (PrintColor printColor : colorList) {
                listString.add(printColor.getValue().toString());
            }
            colorArray = listString.toArray(new String[listString.size()]);
            mParams.putStringArray(ARGS_COLOR_ARRAY, colorArray);
            return this;
        }
        public AuthBlueDialogFragment.Builder setMessageID(String authErrorMsgId) {
            // A null id leaves any earlier value untouched; if none was ever set, onCreateDialog
            // receives null from getString.
            if(authErrorMsgId != null){
                mParams.putString(ARGS_MESSAGE_ID, authErrorMsgId);
            }else{
                Logger.i(TAG, "setMessageID(): messageId is null.");
            }
            return this;
        }
        public AuthBlueDialogFragment.Builder setTray(List<PaperTray> list) {
            // Same conversion as setColor: values in list order, an empty array for an empty list,
            // and an exception for a null list.
            String[] trayArray = null;
            // change List<Enum> to String[]
            List<String> listString = new ArrayList<String>();
            for (PaperTray PaperTray : list) {
                listString.add(PaperTray.getValue().toString());
            }

            trayArray = listString.toArray(new String[listString.size()]);

            mParams.putStringArray(ARGS_TRAY_ARRAY, trayArray);
            return this;
        }

        @Override
        public DialogFragment build() {
            // The base result is discarded. A new AuthBlueDialogFragment receives the shared
            // mParams, so both the base settings and the auth keys reach getArguments.
            super.build();
            DialogFragment dialog = new AuthBlueDialogFragment();
            dialog.setArguments(mParams);
            return dialog;
        }
    }
}
