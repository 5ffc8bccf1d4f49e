/*
 * Tracks whether the app is shown in the foreground or the background, using a small state machine
 * of DispState values held in an AtomicReference. Commands arrive through executeCommand and
 * events through onReceiveEvent. Each is checked against a fixed id set and passed to procEvent,
 * which asks SmartAppState.StateUtils.procStateEvent for the next state and stores the result. The
 * BACKGROUND and FOREGROUND entry hooks call the abstract notify so a subclass can move the
 * display. A one-shot all-job-stop flag decides whether a stop request may drop the app to the
 * background; EVENT_NOTIFY_ALL_JOB_STOP_SCREEN raises it and each start or stop request clears it.
 */
package jp.co.velralio.advop.smartapp.application;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.velralio.advop.smartapp.application.SmartAppCommand.CommandControlException;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;

public abstract class SmartAppDispInfo implements SmartAppFunction {

    private static final String TAG = "SA:AP:DspInfo";
    private static final String SHORT_NAME = "DspInfo";

    /**
     * Only these command ids reach the state machine; executeCommand ignores any other command
     * without error.
     */
    private static Set<GenericId> USING_COMMAND = new HashSet<GenericId>() {
        {
            add(SmartAppCmdId.REQUEST_APPSTART);
            add(SmartAppCmdId.REQUEST_APPSTOP);
            add(SmartAppCmdId.REQUEST_APPEXIT);
        }
    };

    /**
     * Event ids that drive a display transition; EVENT_NOTIFY_ALL_JOB_STOP_SCREEN is handled apart
     * from this set in onReceiveEvent and only sets a flag.
     */
    private static Set<GenericId> USING_EVENT = new HashSet<GenericId>() {
        {
            add(SmartAppEventId.EVENT_NOTIFY_FOREGROUNDAPP);
        }
    };

    public enum DispState implements SmartAppState {
        BACKGROUND {
            @Override
            public SmartAppState getNextState(SmartAppFunction func, GenericId event, Object param)
                    throws CommandControlException {
                // A start request clears the all-job-stop flag and moves to FOREGROUND only when
                // the command's results hold OWNER_RESULT 0; a missing key reads as -1, so a
                // result of 1 or no entry falls through to the shared handler, which returns null
                // for this event.
                if (event == SmartAppCmdId.REQUEST_APPSTART) {
                    Logger.i(TAG, "BACKGROUND : REQUEST_APPSTART");
                    // Set the reason of allJobStop in smartsdk when starting an
                    // app.
                    SmartAppDispInfo dispInfo = (SmartAppDispInfo) func;
                    dispInfo.setAllJobStop(false);
                    SmartAppCommand command = (SmartAppCommand) param;
                    ParamSet result = command.getResults();
                    if (result != null) {
                        int ret = result.getInt("OWNER_RESULT", -1);
                        Logger.i(TAG, "BACKGROUND : owner result:" + ret);
                        if (ret == 0) {
                            return FOREGROUND;
                        }
                    }

                } else if (event == SmartAppEventId.EVENT_NOTIFY_FOREGROUNDAPP) {
                    Logger.i(TAG, "BACKGROUND : EVENT_NOTIFY_FOREGROUNDAPP");
                    // The foreground notice moves the app up without checking any result.
                    return FOREGROUND;
                }
                return super.getNextState(func, event, param);
            }

            @Override
            public void entry(SmartAppFunction func, Object param) {
                // put the app in background
                SmartAppDispInfo dispInfo = (SmartAppDispInfo) func;
                dispInfo.notify(false);
            }

        },
        FOREGROUND {

            @Override
            public SmartAppState getNextState(SmartAppFunction func, GenericId event, Object param)
                    throws CommandControlException {
                // Start handling matches BACKGROUND's; a result of 0 returns FOREGROUND again.
                if (event == SmartAppCmdId.REQUEST_APPSTART) {
                    Logger.i(TAG, "FOREGROUND : REQUEST_APPSTART");
                    // Set the reason of allJobStop in smartsdk when starting an
                    // app.
                    SmartAppDispInfo dispInfo = (SmartAppDispInfo) func;
                    dispInfo.setAllJobStop(false);
                    SmartAppCommand command = (SmartAppCommand) param;
                    ParamSet result = command.getResults();
                    if (result != null) {
                        int ret = result.getInt("OWNER_RESULT", -1);
                        Logger.i(TAG, "FOREGROUND : owner result:" + ret);
                        if (ret == 0) {
                            return FOREGROUND;
                        }
                    }
                } else if (event == SmartAppEventId.EVENT_NOTIFY_FOREGROUNDAPP) {
                    Logger.i(TAG, "FOREGROUND : EVENT_NOTIFY_FOREGROUNDAPP");
                    return FOREGROUND;
                } else if (event == SmartAppCmdId.REQUEST_APPSTOP) {
                    Logger.i(TAG, "FOREGROUND : REQUEST_APPSTOP");

                    SmartAppDispInfo dispInfo = (SmartAppDispInfo) func;
                    // Both flags are read before the flag is cleared, so an all-job-stop screen
                    // seen earlier affects only this one stop request.
                    boolean isLegacyView = dispInfo.isLegacyView();
                    boolean isAllJobStop = dispInfo.isAllJobStop();
                    Logger.i(TAG, "isLegacyView:" + isLegacyView);
                    Logger.i(TAG, "isAllJobStop:" + isAllJobStop);
                    dispInfo.setAllJobStop(false);

                    // Drops to BACKGROUND only on a plain stop; with a legacy view or after an
                    // all-job-stop screen the shared handler returns null for REQUEST_APPSTOP, so
                    // isLegacyView false with isAllJobStop true gives no BACKGROUND transition.
                    if (!isLegacyView && !isAllJobStop) {
                        return BACKGROUND;
                    }
                }
                return super.getNextState(func, event, param);
            }

            @Override
            public void entry(SmartAppFunction func, Object param) {
                // bring the app to foreground
                SmartAppDispInfo dispInfo = (SmartAppDispInfo) func;
                dispInfo.notify(true);

            }
        },
        END;

        /**
         * Shared by every constant: REQUEST_APPEXIT calls destroy and yields END from any state,
         * END included, and every other event yields null. BACKGROUND and FOREGROUND reach it
         * through super for events their own branches do not return on.
         */
        @Override
        public SmartAppState getNextState(SmartAppFunction func, GenericId event, Object param)
                throws CommandControlException {
            SmartAppDispInfo dispInfo = (SmartAppDispInfo) func;
            if (event == SmartAppCmdId.REQUEST_APPEXIT) {
                dispInfo.destroy();
                return DispState.END;

            }
            return null;
        }

        @Override
        public void entry(SmartAppFunction func, Object param) {
            // extension point

        }

        @Override
        public void exit(SmartAppFunction func, Object param) {
            // extension point

        }

    };

    /**
     * Starts in BACKGROUND; only procEvent replaces it.
     */
    private AtomicReference<DispState> mDispState = new AtomicReference<DispState>(
            DispState.BACKGROUND);

    private final SmartAppService mService;

    private boolean mIsAllJobStop;

    public SmartAppDispInfo(SmartAppService service) {
        mService = service;
        mIsAllJobStop = false;
    }

    public DispState getDispState() {
        return mDispState.get();
    }

    /**
     * Empty body; REQUEST_APPEXIT calls it just before END is returned.
     */
    private void destroy() {
    }

    @Override
    public void executeCommand(SmartAppCommand command) throws CommandControlException {
        if (USING_COMMAND.contains(command.getCommand())) {
            procEvent(command.getCommand(), command);
        }
    }

    @Override
    public void onReceiveEvent(GenericId event, ParamSet param) {
        if (USING_EVENT.contains(event)) {
            try {
                // The event id itself is handed on as the state parameter rather than the event's
                // ParamSet; the DispState branch for EVENT_NOTIFY_FOREGROUNDAPP does not read the
                // parameter.
                procEvent(event, event);
            } catch (CommandControlException e) {
            }
        }
        if (event.equals(SmartAppEventId.EVENT_NOTIFY_ALL_JOB_STOP_SCREEN)) {
            setAllJobStop(true);
        }
    }

    private void procEvent(GenericId event, Object param) throws CommandControlException {

        Logger.i(TAG, SHORT_NAME + " DispState:" + String.valueOf(mDispState.get()));

        // The returned state is stored as is, cast to DispState.
        DispState nextDspState = (DispState) SmartAppState.StateUtils.procStateEvent(this,
                mDispState.get(), event, param);
        mDispState.set(nextDspState);
    }

    protected abstract void notify(boolean isForeground);

    /**
     * Counts as false when the service has no application; a non-null application must be a
     * SmartSDKApplication, or the cast throws ClassCastException.
     */
    private boolean isLegacyView() {
        SmartSDKApplication application = (SmartSDKApplication) mService.getApplication();
        if (application != null) {
            return application.isLegacyView();
        }
        return false;
    }

    public void setAllJobStop(boolean isAllJobStop) {
        mIsAllJobStop = isAllJobStop;
    }

    public boolean isAllJobStop() {
        return mIsAllJobStop;
    }

    @Override
    public String getShortName() {
        return SHORT_NAME;
    }
}
