/*
 * Tracks an app's startup lifecycle as a state machine and plugs it into the service as one of its
 * functions. Commands with an id in USING_COMMAND and events with an id in USING_EVENT are fed to
 * procEvent. procEvent asks the current StartupState for a successor through StateUtils and stores
 * the result. Entering any state calls notifyChangeAppState, and leaving RESTART calls
 * notifyReConnectedAppState. Subclasses supply these hooks plus the fastboot check and the tray
 * reconnection, and the machine begins in START.
 */
package jp.co.velralio.advop.smartapp.application;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;

abstract public class SmartAppStartup implements SmartAppFunction {
    private static final String TAG = "SA:AP:AppStrtup";
    private static final String SHORT_NAME = "Strtup";

    /**
     * Commands outside this set never reach the state machine. REQUEST_APPEXIT is included but no
     * state has a transition for it, so it only logs the state before detroy runs.
     */
    private static Set<GenericId> USING_COMMAND = new HashSet<GenericId>() {{
        add(SmartAppCmdId.REQUEST_APPSTART);
        add(SmartAppCmdId.REQUEST_APPSTOP);
        add(SmartAppCmdId.REQUEST_APPEXIT);
        add(SmartAppCmdId.NOTIFY_CHANGE_APPINFO);
        add(SmartAppCmdId.NOTIFY_CONFIG_CHANGE_APPINFO);
    }};

    /**
     * EVENT_INVALID_APPINFO is listed, but no state reacts to it, so it leaves the state as it is.
     */
    private static Set<GenericId> USING_EVENT = new HashSet<GenericId>() {{
        add(SmartAppEventId.EVENT_CHANGE_OFFLINEMODE);
        add(SmartAppEventId.EVENT_DISCONNECTED);
        add(SmartAppEventId.EVENT_CHANGE_APPSTATE);
        add(SmartAppEventId.EVENT_INVALID_APPINFO);
    }};

    private final SmartAppService mService;

    protected abstract void notifyChangeAppState();
    protected abstract void notifyReConnectedAppState();
    protected abstract boolean isPossibleFastboot();
    protected abstract void recconectTrayStatus(SmartAppCommand command) throws SmartAppCommand.CommandControlException;

    /**
     * Empty by default; it is called after REQUEST_APPEXIT has passed through procEvent.
     */
    protected void detroy(){};

    /**
     * True when there is no app or its state is INVALID_CONNECT; a start request then keeps the
     * machine in START.
     */
    protected boolean isInvalid() {
        SmartApp app = mService.getApp();
        return null == app
                || app.getAppState() == SmartApp.AppState.INVALID_CONNECT;
    }

    public enum StartupState implements SmartAppState {
        START {
            @Override
            public SmartAppState getNextState(SmartAppFunction func, GenericId event, Object param)
                    throws SmartAppCommand.CommandControlException {
                SmartAppStartup self = (SmartAppStartup) func;
                if(event == SmartAppCmdId.REQUEST_APPSTART) {
                    // START to START still counts as a transition for StateUtils. exit and entry
                    // run, so notifyChangeAppState fires even though the state is unchanged.
                    return self.isInvalid() ? START : RUN;
                }
                return null;
            }
        },
        RUN {
            @Override
            public SmartAppState getNextState(SmartAppFunction func, GenericId event, Object param)
                    throws SmartAppCommand.CommandControlException {
                if(event == SmartAppCmdId.REQUEST_APPSTOP) {
                    return STOP;
                }
                return null;
            }
        },
        STOP {
            @Override
            public SmartAppState getNextState(SmartAppFunction func, GenericId event, Object param)
                    throws SmartAppCommand.CommandControlException {
                SmartAppStartup self = (SmartAppStartup) func;
                if(event == SmartAppCmdId.REQUEST_APPSTART) {
                    return self.isInvalid() ? START : RUN;
                }
                if(event == SmartAppEventId.EVENT_DISCONNECTED) {
                    // A disconnect while stopped goes to STANDALONE when fastboot is possible, and
                    // to DISCONNECT otherwise.
                    return self.isPossibleFastboot() ? STANDALONE : DISCONNECT;
                }
                return null;
            }
        },
        DISCONNECT {
            @Override
            public SmartAppState getNextState(SmartAppFunction func, GenericId event, Object param)
                    throws SmartAppCommand.CommandControlException {
                SmartAppStartup self = (SmartAppStartup) func;
                if(event == SmartAppCmdId.REQUEST_APPSTART) {
                    return RESTART;
                }

                if(event == SmartAppEventId.EVENT_CHANGE_APPSTATE) {
                    return STOP;
                }
                // An app info change re-evaluates fastboot. Staying in DISCONNECT still re-runs
                // entry and notifies.
                if(event == SmartAppCmdId.NOTIFY_CHANGE_APPINFO
                        || event == SmartAppCmdId.NOTIFY_CONFIG_CHANGE_APPINFO) {
                    return self.isPossibleFastboot() ? STANDALONE : DISCONNECT;
                }

                return null;
            }
        },
        STANDALONE {
            @Override
            public SmartAppState getNextState(SmartAppFunction func, GenericId event, Object param)
                    throws SmartAppCommand.CommandControlException {
                SmartAppStartup self = (SmartAppStartup) func;
                if(event == SmartAppCmdId.REQUEST_APPSTART) {
                    return RESTART;
                }
                if(event == SmartAppEventId.EVENT_CHANGE_APPSTATE) {
                    return STOP;
                }
                if(event == SmartAppEventId.EVENT_CHANGE_OFFLINEMODE) {
                    // Only a ParamSet that isChangeOffline accepts moves to DISCONNECT. Any other
                    // offline-mode event falls through, matches no later check, and keeps
                    // STANDALONE.
                    if(param instanceof ParamSet
                            && SmartAppSystem.isChangeOffline((ParamSet) param)) {
                        return DISCONNECT;
                    }
                }
                // A plain NOTIFY_CHANGE_APPINFO is ignored here. Only a config change that rules
                // out fastboot leaves STANDALONE.
                if(event == SmartAppCmdId.NOTIFY_CONFIG_CHANGE_APPINFO) {
                    if(!self.isPossibleFastboot()) {
                        return DISCONNECT;
                    }
                }

                return null;
            }
        },
        RESTART {
            @Override
            public SmartAppState getNextState(SmartAppFunction func, GenericId event, Object param)
                    throws SmartAppCommand.CommandControlException {
                SmartAppStartup self = (SmartAppStartup) func;
                if(event == SmartAppEventId.EVENT_CHANGE_APPSTATE) {
                    SmartAppCommand command = null;
                    // command stays null unless the parameter is itself a command.
                    if(param instanceof SmartAppCommand) {
                        command = (SmartAppCommand) param;
                    }
                    // Runs before the transition. If it throws, procStateEvent never returns,
                    // mStartupState is not set, and the machine stays in RESTART.
                    self.recconectTrayStatus(command);
                    return RUN;
                }
                return null;
            }

            @Override
            public void exit(SmartAppFunction func, Object param) {
                SmartAppStartup self = (SmartAppStartup) func;
                // On the move from RESTART to RUN this runs first, and then RUN's entry calls
                // notifyChangeAppState.
                self.notifyReConnectedAppState();
            }
        };

        @Override
        public SmartAppState getNextState(SmartAppFunction func, GenericId event, Object param)
                throws SmartAppCommand.CommandControlException {
            // null means no transition, and StateUtils then keeps the current state.
            return null;
        }

        @Override
        public void entry(SmartAppFunction func, Object param) {
            SmartAppStartup self = (SmartAppStartup) func;
            self.notifyChangeAppState();
        }

        @Override
        public void exit(SmartAppFunction func, Object param) {
            // Nop
        }
    }

    /**
     * AtomicReference lets getStartupState read the latest stored state from another thread. The
     * get and set in procEvent are separate steps.
     */
    private AtomicReference<StartupState> mStartupState = new AtomicReference<StartupState>(StartupState.START);

    public SmartAppStartup(SmartAppService service) {
        mService = service;
    }

    public StartupState getStartupState() {
        return mStartupState.get();
    }

    @Override
    public void executeCommand(SmartAppCommand command) throws SmartAppCommand.CommandControlException {
        if(USING_COMMAND.contains(command.getCommand())) {
            // The command itself is passed as the parameter, so states see a SmartAppCommand
            // rather than a ParamSet.
            procEvent(command.getCommand(), command);
        }
        if(command.getCommand() == SmartAppCmdId.REQUEST_APPEXIT) {
            detroy();
        }
    }

    @Override
    public void onReceiveEvent(GenericId event, ParamSet param) {
        if(USING_EVENT.contains(event)) {
            // Events have no command to retry or abort, so a control exception is dropped and the
            // state stays where it was.
            try {
                procEvent(event, param);
            } catch (SmartAppCommand.CommandControlException e) {
                // Nop
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void procEvent(GenericId event, Object param) throws SmartAppCommand.CommandControlException {
        Logger.i(TAG, "Strtup StartupState:" + mStartupState.get());
        // procStateEvent returns the current state when nothing matches, so null is never stored.
        mStartupState.set((StartupState)SmartAppState.StateUtils.procStateEvent(this, mStartupState.get(), event, param));
    }

    @Override
    public String getShortName() {
        return SHORT_NAME;
    }
}
