/*
 * Tracks the system's power mode, offline mode, panel state, config-change connection state, HDD
 * connection and controller reboot state as six enum state machines, and reports changes to the
 * SmartAppService. System events arrive through onReceiveSystemEvent, are wrapped as
 * SmartAppCommands keyed by LocalEventId and handed to the service. Commands reaching
 * executeCommand are passed by procEvent through every machine in a fixed order. In each machine,
 * the constant's getNextState picks the transition and its entry publishes a service event.
 * Power-mode and offline-mode locks are counted by reason bits, and a remote config-change notice
 * is filtered by a generation count before it is reported.
 */
package jp.co.velralio.advop.smartapp.application;

import android.os.Bundle;
import android.os.Handler;

import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.ssdk.function.common.impl.SystemEventListener;
import jp.co.velralio.advop.ssdk.function.common.impl.SystemEventReceiver;
import jp.co.velralio.ssdk.sample.wrapper.common.GenericJsonDecoder;

/**
 * The constructor registers each instance with the given SystemEventReceiver as a listener, and
 * destroy, which REQUEST_APPEXIT also runs, unregisters it.
 */
public class SmartAppSystem implements SmartAppFunction, SystemEventListener {

    private static final String TAG = "SA:AP:AppSys";
    /**
     * Argument given to every CommandContinueException that PowerMode throws while the standby
     * request keeps asking to continue.
     */
    private static final int POWER_MODE_DERAY = 100;
    /**
     * Upper bound on command.getRetryCount(). At 300 or more, or once the command is canceled,
     * PowerMode stops rethrowing and returns no transition.
     */
    private static final int POWER_MODE_RETRY = 300;

    /**
     * Values published under CONFIG_CHANGE_SETTING by ConfigChangeState entry methods: COMPLETED
     * sends 0 and INVALID sends 2.
     */
    public static final int STATE_COMPLETED = 0;
    public static final int STATE_INVALID = 2;
    public static final int STATE_SETTING = 1;

    /**
     * ERROR_CODE values of a NOTIFY_CONNECT_STAET_MACHINE command. SUCCESS leads to COMPLETED,
     * INVALID to INVALID, and TIMEOUT and BUSY to RETRY.
     */
    public static final int CONNECT_STATE_SUCCESS = 0;
    public static final int CONNECT_STATE_INVALID = 1;
    public static final int CONNECT_STATE_TIMEOUT = 2;
    public static final int CONNECT_STATE_BUSY = 3;
    /**
     * Also the default when ERROR_CODE is missing, so a command without it ends in INVALID like
     * any unknown code.
     */
    public static final int CONNECT_STATE_FAILE = -99;
    /**
     * RETRY gives up and moves to INVALID once the retry counter reaches this value.
     */
    private static int RETRY_MAX_COUNT = 100;
    private static int RETRY_INIT_COUNT = 0;
    /**
     * Static, so one counter is shared by every SmartAppSystem. SETTING, COMPLETED and INVALID
     * reset it, and RETRY's delayed task increments it.
     */
    private static int mRetryCount = RETRY_INIT_COUNT;

    /**
     * Marker for no config-change count seen yet, and the starting value of
     * mCurrentGenerationCount.
     */
    private static int INIT_GENERATION_COUNT = -1;
    /**
     * One bit per PowerModeLockReason ordinal. The receiver lock is requested when the set is
     * empty and released when it becomes empty again.
     */
    private final BitSet mPowerModeLockReasons = new BitSet();
    /**
     * One bit per OfflineLockReason ordinal, counted the same way as the power-mode reasons.
     */
    private final BitSet mOfflineModeLockReasons = new BitSet();
    /**
     * Current state of each machine. procEvent replaces the whole value and the public getters
     * read it.
     */
    private AtomicReference<PowerMode> mPowerMode = new AtomicReference<>(PowerMode.UNKNOWN);
    private AtomicReference<OfflineMode> mOfflineMode =
            new AtomicReference<>(OfflineMode.UNKNOWN);
    private AtomicReference<PanelState> mPanelState = new AtomicReference<>(PanelState.UNKNOWN);
    private AtomicReference<ConfigChangeState> mConfigState =
            new AtomicReference<>(ConfigChangeState.UNKNOWN);
    private AtomicReference<HddState> mHddState =
            new AtomicReference<>(HddState.UNKNOWN);
    private AtomicReference<RebootState> mRebootState =
            new AtomicReference<>(RebootState.UNKNOWN);
    /**
     * Set true after REQUEST_APPSTART has been processed and false by REQUEST_APPSTOP. PowerMode
     * checks it so that only a start while inactive sends the standby request again.
     */
    private boolean mActive;
    /**
     * Last config-change count seen by checkConfigChangeEvent, compared with each new count to
     * decide whether to report.
     */
    private int mCurrentGenerationCount = INIT_GENERATION_COUNT;

    private final SmartAppService mService;
    private final SystemEventReceiver mSystemEventReceiver;
    private final int mApliId;
    /**
     * Bound to the Looper of the thread that ran the constructor; RETRY posts its delayed
     * re-enable here.
     */
    private Handler mHandler;
    /**
     * Newest power mode first, with at most two entries, filled by addPowerModeHistory.
     */
    private final Deque<Integer> mPowerModeHistory = new ArrayDeque<>();
    private static final String SHORT_NAME = "System";
    private static final int OFFLINE_DETAIL_UP = 2;
    private static final int OFFLINE_DETAIL_PAPER_SETTING = 6;

    /**
     * Command ids that this function builds from system events and dispatches in executeCommand;
     * the state machines match on them.
     */
    protected enum LocalEventId implements GenericId {
        NOTIFY_CHANGE_POWERMODE, NOTIFY_CHANGE_OFFLINEMODE, NOTIFY_CHANGE_PANELSTATE,
        NOTIFY_CONFIG_CHANGE, NOTIFY_CONNECT_STAET_MACHINE, NOTIFY_SYSCONFIG_CHANGE,
        NOTIFY_CONTROLLER_REBOOT_INFO, CTL_HDD_AVAILABILITY;
    }

    /**
     * Used as a bit index into mPowerModeLockReasons through its ordinal.
     */
    public enum PowerModeLockReason {
        JOB_EXEC
    }

    public enum OfflineLockReason {
        JOB_EXEC
    }

    /**
     * Maps the integer REASON extra of a power-mode result to a constant; changePowerModeReason
     * falls back to UNSUPPORTED.
     */
    public enum PowerModeReason {
        UNSUPPORTED(-1), //Unsupported
        TIMER(0), //Timer
        KEYDOWN(1), //KeyDown
        REQUEST(2); //Request

        private final int mReason;

        private PowerModeReason(int reason) {
            mReason = reason;
        }

        public int getValue() {
            return mReason;
        }
    }

    /**
     * Power-mode machine. UNKNOWN and REQUESTING have empty entry methods, so only the numbered
     * modes publish EVENT_CHANGE_POWERMODE when entered.
     */
    public enum PowerMode implements SmartAppState {
        UNKNOWN(-1) {
            @Override
            public SmartAppState getNextState(SmartAppFunction func, GenericId id, Object param)
                    throws SmartAppCommand.CommandControlException {
                SmartAppState state = null;

                // Only a start leaves UNKNOWN. The mode returned by the standby request is
                // recorded as the first history entry, and the machine moves to REQUESTING.
                if (id == SmartAppCmdId.REQUEST_APPSTART) {
                    SmartAppSystem system = (SmartAppSystem) func;
                    try {
                        int mode = system.requestPowerModeStandby();
                        system.addPowerModeHistory(mode);
                    } catch (SmartAppCommand.CommandContinueException e) {
                        // Throwing a new CommandContinueException passes the continue request up
                        // out of procEvent. After the retry limit or a cancel, UNKNOWN returns
                        // null. When param is not a SmartAppCommand the exception is dropped and
                        // the move to REQUESTING still happens.
                        if (param instanceof SmartAppCommand) {
                            SmartAppCommand command = (SmartAppCommand) param;

                            if (command.getRetryCount() < POWER_MODE_RETRY && !command.isCanceled()) {
                                Logger.i(TAG, "PowerMode CommandContinue "
                                        + command.getRetryCount());
                                throw new SmartAppCommand.CommandContinueException(POWER_MODE_DERAY);

                            } else {
                                return state;
                            }
                        }
                    }
                    state = REQUESTING;
                }

                return state;
            }

            @Override
            public void entry(SmartAppFunction func, Object param) {

            }

        },
        /**
         * Has no getNextState override, so it uses the shared one, where a result event maps to
         * the reported mode.
         */
        REQUESTING(-2) {
            @Override
            public void entry(SmartAppFunction func, Object param) {
            }
        },
        /**
         * Numbers match the POWER_MODE extra of a power-mode result; 0 is also the value
         * getPowerModeReqState sends.
         */
        STANDBY(0),
        LOW(1),
        HEATER_OFF(2),
        NIGHT(3),
        ENGINE_OFF(4),
        CONTROLLER_STR(5);

        private final int mNumber;
        /**
         * Stored on the enum constant itself, so it is shared by every SmartAppSystem and holds
         * the reason from the last time this mode was entered.
         */
        private PowerModeReason mReason;

        private PowerMode(int number) {
            this.mNumber = number;
        }

        /**
         * Shared transition for REQUESTING and the numbered modes. A start while inactive goes
         * back to REQUESTING, a result event goes to the mode it reports, and any other id gives
         * null.
         */
        @Override
        public SmartAppState getNextState(SmartAppFunction func, GenericId id, Object param)
                throws SmartAppCommand.CommandControlException {
            SmartAppState state = null;
            SmartAppSystem system = null;
            if (func instanceof SmartAppSystem) {
                system = (SmartAppSystem) func;
            }

            if (id == SmartAppCmdId.REQUEST_APPSTART) {

                if (system != null && !system.mActive) {
                    state = REQUESTING;
                }

            } else if (id == LocalEventId.NOTIFY_CHANGE_POWERMODE
                    && param instanceof SmartAppCommand) {

                state = changePowerMode(system, this, (SmartAppCommand) param);
            }

            // Every path into REQUESTING here repeats the standby request, including a result that
            // reports -2. Unlike in UNKNOWN, the returned mode is not added to the history.
            if (system != null && state == REQUESTING) {
                try {
                    system.requestPowerModeStandby();
                } catch (SmartAppCommand.CommandContinueException e) {
                    // Same retry rule as UNKNOWN. On giving up, the transition is dropped by
                    // returning null.
                    if (param instanceof SmartAppCommand) {
                        SmartAppCommand command = (SmartAppCommand) param;

                        if (command.getRetryCount() < POWER_MODE_RETRY && !command.isCanceled()) {
                            Logger.i(TAG, "PowerMode CommandContinue " + command.getRetryCount());
                            throw new SmartAppCommand.CommandContinueException(POWER_MODE_DERAY);

                        } else {
                            state = null;
                        }
                    }
                }
            }

            return state;
        }

        @Override
        public void entry(SmartAppFunction func, Object param) {
            // PRE_STATE was put into the command results by changePowerMode, so the event carries
            // the mode that was left. The history already includes the new mode, because every
            // numbered mode is 0 or above.
            if (param instanceof SmartAppCommand) {

                SmartAppCommand command = (SmartAppCommand) param;
                mReason = changePowerModeReason(command);
                SmartAppSystem system = (SmartAppSystem) func;
                system.notifyChangePowerMode(this,
                        (PowerMode) command.getResults().get("PRE_STATE"),
                        mReason, system.getPowerModeHistory());
            }
        }

        @Override
        public void exit(SmartAppFunction func, Object param) {
        }

        public int getValue() {
            return mNumber;
        }

        public PowerModeReason getReason() {
            return mReason;
        }

        /**
         * Records base as PRE_STATE and adds the reported mode to the history before looking it
         * up; a missing POWER_MODE (-99) or an unmatched number returns null. Example: POWER_MODE
         * 3 while in STANDBY adds 3 to the history and returns NIGHT.
         */
        private static PowerMode changePowerMode(SmartAppSystem system, PowerMode base,
                SmartAppCommand command) {

            command.getResults().put("PRE_STATE", base);
            Integer mode = (Integer) command.getParams().getInt("POWER_MODE",
                    -99);

            // Negative numbers such as -1 or -2 still match UNKNOWN or REQUESTING below but are
            // never recorded.
            if (system != null && mode >= 0) {
                system.addPowerModeHistory(mode);
            }

            for (PowerMode newValue : PowerMode.values()) {
                if (mode.equals(newValue.mNumber)) {
                    return newValue;
                }
            }
            return null;
        }

    }

    /**
     * A missing REASON defaults to -1, which maps to UNSUPPORTED; an unlisted value such as 7 also
     * gives UNSUPPORTED.
     */
    private static PowerModeReason changePowerModeReason(SmartAppCommand command) {
        PowerModeReason ret = PowerModeReason.UNSUPPORTED;
        Integer mode = (Integer) command.getParams().getInt("REASON", -1);

        for (PowerModeReason newValue : PowerModeReason.values()) {
            if (mode.intValue() == newValue.getValue()) {
                ret = newValue;
                break;
            }
        }

        return ret;
    }

    /**
     * Offline-mode machine. Every constant shares one transition and one entry, and entry
     * publishes EVENT_CHANGE_OFFLINEMODE.
     */
    public enum OfflineMode implements SmartAppState {
        UNKNOWN(-1),
        ONLINE(0),
        OFFLINE(1),
        CONDITIONAL_OFFLINE(2),
        CTLREBOOT_OFFLINE(3);

        private final int mNumber;

        private OfflineMode(int number) {
            this.mNumber = number;
        }

        @Override
        public SmartAppState getNextState(SmartAppFunction func, GenericId id, Object param) {
            SmartAppSystem system = (SmartAppSystem) func;

            if (id == LocalEventId.NOTIFY_CHANGE_OFFLINEMODE && param instanceof SmartAppCommand) {
                SmartAppCommand command = (SmartAppCommand) param;
                ParamSet params = command.getParams();
                int detailValue = params.getInt("MODE_DETAIL", -1);
                int kindValue = params.getInt("APPLI_KIND", -1);
                Logger.i(TAG, "detail:" + detailValue);
                Logger.i(TAG, "kind:" + kindValue);
                boolean isSupportedRollPaper = ((SmartAppApplication) system.mService
                        .getApplication()).getJobSettingHolder().isSupportedRollType();
                // A paper-setting detail (6) is ignored entirely when the application's job
                // settings support the roll type. No PRE_STATE is recorded and no transition or
                // event follows.
                if ((OFFLINE_DETAIL_PAPER_SETTING == detailValue) && isSupportedRollPaper ) {
                    return null;
                }
                // PRE_STATE is written before the lookup, so it is set even when MODE is missing
                // (-99) and no transition follows.
                ParamSet prevState = command.getResults();

                prevState.put("PRE_STATE", this);
                Integer mode = command.getParams().getInt("MODE", -99);

                for (OfflineMode newValue : OfflineMode.values()) {
                    if (mode.equals(newValue.mNumber)) {
                        return newValue;
                    }
                }
            }
            return null;
        }

        @Override
        public void entry(SmartAppFunction func, Object param) {
            // Sends the new state with the PRE_STATE recorded by getNextState on the same command.
            if (param instanceof SmartAppCommand) {
                SmartAppCommand command = (SmartAppCommand) param;

                SmartAppSystem system = (SmartAppSystem) func;
                system.notifyChangeOfflineMode(this,
                        (OfflineMode) command.getResults().get("PRE_STATE"));
            }
        }

        @Override
        public void exit(SmartAppFunction func, Object param) {
        }

    }

    /**
     * Panel machine. PANEL_STATE of a result event picks the new state; missing or unknown values
     * give no transition.
     */
    public enum PanelState implements SmartAppState {
        UNKNOWN(-1),
        ON(0),
        OFF(1),
        SLEEP(2);

        private final int mNumber;

        PanelState(int number) {
            this.mNumber = number;
        }

        @Override
        public SmartAppState getNextState(SmartAppFunction func, GenericId id, Object param) {
            if (id == LocalEventId.NOTIFY_CHANGE_PANELSTATE
                    && param instanceof SmartAppCommand) {
                SmartAppCommand command = (SmartAppCommand) param;

                ParamSet prevState = command.getResults();

                prevState.put("PRE_STATE", this);
                Integer mode = command.getParams().getInt("PANEL_STATE", -99);

                for (PanelState newValue : PanelState.values()) {
                    if (mode.equals(newValue.mNumber)) {
                        return newValue;
                    }
                }
            }
            return null;
        }

        @Override
        public void entry(SmartAppFunction func, Object param) {
            // Publishes EVENT_CHANGE_PANELSTATE with the PRE_STATE saved by getNextState;
            // isChangePanelOn reads those two keys.
            if (param instanceof SmartAppCommand) {
                SmartAppCommand command = (SmartAppCommand) param;

                SmartAppSystem system = (SmartAppSystem) func;
                system.notifyChangePanelState(this,
                        (PanelState) command.getResults().get("PRE_STATE"));
            }
        }

        @Override
        public void exit(SmartAppFunction func, Object param) {
        }

        public int getValue() {
            return mNumber;
        }

    }

    /**
     * Tracks the config-change connection setup. UNKNOWN decides on start, SETTING and RETRY
     * interpret ERROR_CODE, WAITING holds while the app is disconnected, and COMPLETED and INVALID
     * publish the outcome.
     */
    public enum ConfigChangeState implements SmartAppState {
        UNKNOWN {
            @Override
            public SmartAppState getNextState(SmartAppFunction func, GenericId id, Object param) {
                ConfigChangeState nextState = null;
                if (id == SmartAppCmdId.REQUEST_APPSTART) {
                    SmartAppSystem system = (SmartAppSystem) func;
                    // checkAppState is true unless the app is in DISCONNECT, so a disconnected app
                    // starts in WAITING.
                    nextState = system.checkAppState() ? SETTING : WAITING;
                }
                return nextState;
            }

            public void entry(SmartAppFunction func, Object param) {
            }

            public void exit(SmartAppFunction func, Object param) {
            }
        },
        SETTING {
            @Override
            public SmartAppState getNextState(SmartAppFunction func, GenericId id, Object param) {
                if (id == LocalEventId.NOTIFY_CONNECT_STAET_MACHINE) {
                    SmartAppSystem system = (SmartAppSystem) func;
                    // A disconnected app sends the machine to WAITING, whatever the error code.
                    if (!system.checkAppState()) {
                        return WAITING;
                    }
                    if (param instanceof SmartAppCommand) {
                        SmartAppCommand command = (SmartAppCommand) param;
                        int errpCode = command.getParams().getInt("ERROR_CODE",
                                CONNECT_STATE_FAILE);
                        switch (errpCode) {
                            case CONNECT_STATE_SUCCESS:
                                return COMPLETED;

                            case CONNECT_STATE_INVALID:
                                return INVALID;

                            case CONNECT_STATE_BUSY:
                            case CONNECT_STATE_TIMEOUT:
                                return RETRY;

                            case CONNECT_STATE_FAILE:
                            default:
                                return INVALID;
                        }
                    }
                }
                return null;
            }

            public void entry(SmartAppFunction func, Object param) {
                // Starts a fresh attempt: the shared retry counter restarts at 0 and the receiver
                // is told to receive config changes.
                mRetryCount = RETRY_INIT_COUNT;
                SmartAppSystem system = (SmartAppSystem) func;
                system.mSystemEventReceiver.setReceiveConfigChange(true);
            }

            public void exit(SmartAppFunction func, Object param) {
            }
        },
        COMPLETED {
            @Override
            public SmartAppState getNextState(SmartAppFunction func, GenericId id, Object param) {
                // Exit only turns config-change receiving off; COMPLETED has no outgoing
                // transition.
                if (id == SmartAppCmdId.REQUEST_APPEXIT) {
                    SmartAppSystem system = (SmartAppSystem) func;
                    system.mSystemEventReceiver.setReceiveConfigChange(false);
                }
                return null;
            }

            public void entry(SmartAppFunction func, Object param) {
                // Resets the counter and publishes STATE_COMPLETED through
                // EVENT_CONFIG_CHANGE_SETTING_STATE_CHANGE.
                mRetryCount = RETRY_INIT_COUNT;
                SmartAppSystem system = (SmartAppSystem) func;
                ParamSet paramSet = new ParamSet();
                paramSet.put("CONFIG_CHANGE_SETTING", STATE_COMPLETED);
                system.notifyConfigChangeStateChange(paramSet);
            }

            public void exit(SmartAppFunction func, Object param) {
            }
        },
        RETRY {
            @Override
            public SmartAppState getNextState(SmartAppFunction func, GenericId id, Object param) {
                if (id == LocalEventId.NOTIFY_CONNECT_STAET_MACHINE) {
                    SmartAppSystem system = (SmartAppSystem) func;
                    if (!system.checkAppState()) {
                        return WAITING;
                    }
                    if (param instanceof SmartAppCommand) {
                        SmartAppCommand command = (SmartAppCommand) param;
                        int errpCode = command.getParams().getInt("ERROR_CODE",
                                CONNECT_STATE_FAILE);
                        switch (errpCode) {
                            case CONNECT_STATE_SUCCESS:
                                return COMPLETED;

                            case CONNECT_STATE_INVALID:
                                return INVALID;

                            case CONNECT_STATE_BUSY:
                            case CONNECT_STATE_TIMEOUT:
                                // Limit example: the counter starts at 0 on SETTING entry and
                                // grows by one 100 ms after each RETRY entry. A busy or timeout
                                // reply seen with the counter at 100 therefore turns into INVALID.
                                if (RETRY_MAX_COUNT <= mRetryCount) {
                                    return INVALID;
                                }
                                return RETRY;

                            case CONNECT_STATE_FAILE:
                            default:
                                return INVALID;
                        }
                    }
                }
                return null;
            }

            public void entry(SmartAppFunction func, Object param) {
                SmartAppSystem system = (SmartAppSystem) func;
                // Runs on mHandler's thread 100 ms later, and is the only place the counter is
                // increased, together with turning receiving back on.
                system.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        system.mSystemEventReceiver.setReceiveConfigChange(true);
                        mRetryCount++;
                    }
                }, 100);
            }

            public void exit(SmartAppFunction func, Object param) {
            }
        },
        WAITING {
            @Override
            public SmartAppState getNextState(SmartAppFunction func, GenericId id, Object param)
                    throws SmartAppCommand.CommandControlException {
                // Leaves only on EVENT_CHANGE_APPSTATE once the app is no longer disconnected;
                // other ids give no transition.
                if (id == SmartAppEventId.EVENT_CHANGE_APPSTATE) {
                    SmartAppSystem system = (SmartAppSystem) func;
                    if (system.checkAppState()) {
                        return SETTING;
                    }
                }
                return null;
            }

            public void entry(SmartAppFunction func, Object param) {
            }

            public void exit(SmartAppFunction func, Object param) {
            }
        },
        /**
         * Terminal state: no id leads out.
         */
        INVALID {
            @Override
            public SmartAppState getNextState(SmartAppFunction func, GenericId id, Object param)
                    throws SmartAppCommand.CommandControlException {
                return null;
            }

            // Publishes STATE_INVALID and resets the counter for any later attempt.
            public void entry(SmartAppFunction func, Object param) {
                mRetryCount = RETRY_INIT_COUNT;
                ParamSet paramSet = new ParamSet();
                paramSet.put("CONFIG_CHANGE_SETTING", STATE_INVALID);
                SmartAppSystem system = (SmartAppSystem) func;
                system.notifyConfigChangeStateChange(paramSet);
            }

            public void exit(SmartAppFunction func, Object param) {
            }
        };

        /**
         * Defaults for constants that don't define their own entry or exit.
         */
        public void entry(SmartAppFunction func, Object param) {

        }

        public void exit(SmartAppFunction func, Object param) {
        }
    }

    /**
     * HDD connection machine. Numbers match HDD_CONNECT, and 2 means UNKNOWN, so a reply of 2 puts
     * the machine back in UNKNOWN.
     */
    public enum HddState implements SmartAppState {
        NOT_CONNECT(0),
        CONNECT(1),
        UNKNOWN(2);

        private final int mNumber;

        HddState(int number) {
            this.mNumber = number;
        }

        @Override
        public SmartAppState getNextState(SmartAppFunction func, GenericId id, Object param) {
            // A start asks the receiver for the system config only while the state is still
            // UNKNOWN; the start itself causes no transition.
            if (id == SmartAppCmdId.REQUEST_APPSTART) {
                SmartAppSystem system = (SmartAppSystem) func;
                if (system.mHddState.get() == UNKNOWN) {
                    system.mSystemEventReceiver.reqGetSysconfig();
                }
                return null;
            } else if (id == LocalEventId.NOTIFY_SYSCONFIG_CHANGE) {
                Logger.i(TAG, "get id:LocalEventId.NOTIFY_SYSCONFIG_CHANGE");
                if (param instanceof SmartAppCommand) {
                    SmartAppCommand command = (SmartAppCommand) param;
                    Integer hddConnectedValue = command.getParams().getInt(
                            "HDD_CONNECT", -99);
                    for (HddState newValue : HddState.values()) {
                        if (hddConnectedValue.equals(newValue.mNumber)) {
                            Logger.i(TAG, "get NOTIFY_SYSCONFIG:" + newValue);
                            return newValue;
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void entry(SmartAppFunction func, Object param) {
        }

        @Override
        public void exit(SmartAppFunction func, Object param) {
        }
    }

    /**
     * Controller reboot machine driven by the Boolean ready extra: false means rebooting and true
     * means rebooted. A missing ready gives no transition.
     */
    public enum RebootState implements SmartAppState {
        UNKNOWN {
            @Override
            public SmartAppState getNextState(SmartAppFunction func, GenericId id, Object param) {
                if (id == LocalEventId.NOTIFY_CONTROLLER_REBOOT_INFO) {
                    // param is cast without a check; executeCommand passes the command for this
                    // id.
                    SmartAppCommand param_command = (SmartAppCommand) param;
                    ParamSet paramSet = param_command.getParams();
                    Boolean ready = (Boolean) paramSet.get("ready");

                    if (ready != null) {
                        // UNKNOWN accepts either value of ready, so the first report sets the
                        // state directly.
                        return ready.booleanValue() ? REBOOTED : REBOOTING;
                    }
                }
                return null;
            }
        }, // ステータスなし
        REBOOTING {
            @Override
            public SmartAppState getNextState(SmartAppFunction func, GenericId id, Object param) {
                if (id == LocalEventId.NOTIFY_CONTROLLER_REBOOT_INFO) {
                    SmartAppCommand param_command = (SmartAppCommand) param;
                    ParamSet paramSet = param_command.getParams();
                    Boolean ready = (Boolean) paramSet.get("ready");

                    if (ready != null && ready == true) {
                        return REBOOTED;
                    }
                }
                return null;
            }
        }, // 再起動シーケンス中
        /**
         * Entering REBOOTED from UNKNOWN or REBOOTING sends EVENT_NOTIFY_CONTROLLER_REBOOTED with
         * no parameters. A repeated ready true while REBOOTED gives no transition, so the event is
         * sent once per cycle.
         */
        REBOOTED {
            @Override
            public SmartAppState getNextState(SmartAppFunction func, GenericId id, Object param) {
                if (id == LocalEventId.NOTIFY_CONTROLLER_REBOOT_INFO) {
                    SmartAppCommand param_command = (SmartAppCommand) param;
                    ParamSet paramSet = param_command.getParams();
                    Boolean ready = (Boolean) paramSet.get("ready");

                    // Only ready false leaves REBOOTED, which lets a later reboot be reported
                    // again.
                    if (ready != null && ready == false) {
                        return REBOOTING;
                    }
                }
                return null;
            }

            @Override
            public void entry(SmartAppFunction func, Object param) {
                SmartAppSystem system = (SmartAppSystem) func;
                system.mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_CONTROLLER_REBOOTED, null);
            }
        }, // 再起動完了
        ;

        @Override
        public void entry(SmartAppFunction func, Object param) {
        }

        @Override
        public void exit(SmartAppFunction func, Object param) {
        }

    }

    /**
     * True unless the app is in DISCONNECT. ConfigChangeState uses it to choose between attempting
     * the setup and waiting.
     */
    private boolean checkAppState() {
        return mService.getApp().getAppState() != SmartApp.AppState.DISCONNECT;
    }

    /**
     * Registers as a listener at once. Must run on a thread with a Looper, because new Handler()
     * binds to the current thread's Looper.
     */
    public SmartAppSystem(
            SmartAppService service,
            SystemEventReceiver system,
            int apliId) {
        mService = service;
        mSystemEventReceiver = system;
        mApliId = apliId;

        mSystemEventReceiver.addEventListener(this);

        mHandler = new Handler();
        mActive = false;
    }

    public PowerMode getPowerMode() {
        return mPowerMode.get();
    }

    public OfflineMode getOfflineMode() {
        return mOfflineMode.get();
    }

    public PanelState getPanelState() {
        return mPanelState.get();
    }

    public HddState getHddState() {
        return mHddState.get();
    }

    public ConfigChangeState getConfigChangeState() {
        return mConfigState.get();
    }

    /**
     * Power mode value sent with the standby request; 0 matches STANDBY's number. Subclasses can
     * override it.
     */
    protected int getPowerModeReqState() {
        return 0;
    }

    /**
     * Reads an EVENT_CHANGE_OFFLINEMODE parameter set. True for any move into ONLINE from a
     * different or missing previous state, such as OFFLINE to ONLINE.
     */
    public static boolean isChangeOnline(ParamSet param) {
        OfflineMode state = (OfflineMode) param.get("STATE");
        OfflineMode preState = (OfflineMode) param.get("PRE_STATE");

        return (preState != OfflineMode.ONLINE && state == OfflineMode.ONLINE);
    }

    /**
     * True only when leaving ONLINE or UNKNOWN for a state other than ONLINE. ONLINE to OFFLINE
     * gives true; OFFLINE to CONDITIONAL_OFFLINE gives false.
     */
    public static boolean isChangeOffline(ParamSet param) {
        OfflineMode state = (OfflineMode) param.get("STATE");
        OfflineMode preState = (OfflineMode) param.get("PRE_STATE");

        return ((preState == OfflineMode.UNKNOWN || preState == OfflineMode.ONLINE) &&
                state != OfflineMode.ONLINE);
    }

    /**
     * Reads POWERMODE_HISTORY, newest first. True when the newest mode is ENGINE_OFF or above (4
     * or 5) and the previous one is 0 to 3. For example, [4, 1] gives true, while [5, 4] and a
     * single-entry [4] give false.
     */
    public static boolean isChangeSleep(ParamSet param) {
        List<Integer> modeListData = (List<Integer>) param.get("POWERMODE_HISTORY");
        boolean result = false;
        if (modeListData == null) {
            return result;
        }
        int mode = -1;
        int prevMode = -1;
        int size = modeListData.size();
        if (size >= 1) {
            mode = modeListData.get(0);
        }
        if (size >= 2) {
            prevMode = modeListData.get(1);
        }
        if (mode >= PowerMode.ENGINE_OFF.getValue() && prevMode >= 0
                && prevMode < (PowerMode.ENGINE_OFF.getValue())) {
            result = true;
        }
        return result;
    }

    public static boolean isChangePanelOn(ParamSet param) {
        PanelState state = (PanelState) param.get("STATE");
        PanelState preState = (PanelState) param.get("PRE_STATE");

        return (preState != PanelState.ON && state == PanelState.ON);
    }

    /**
     * Returns the mode reported by the receiver, or throws CommandContinueException, which the
     * PowerMode machine either rethrows or gives up on.
     */
    private int requestPowerModeStandby() throws SmartAppCommand.CommandContinueException {

        return mSystemEventReceiver.reqPowerModeAct(getPowerModeReqState());
    }

    /**
     * Builds the EVENT_CHANGE_POWERMODE parameters; the STATE, PRE_STATE and POWERMODE_HISTORY
     * keys are the ones the static isChange helpers read.
     */
    private void notifyChangePowerMode(PowerMode state, PowerMode preState,
            PowerModeReason reason, List<Integer> history) {

        ParamSet param = new ParamSet();
        param.put("STATE", state);
        param.put("PRE_STATE", preState);
        param.put("POWER_MODE_REASON", reason);
        param.put("POWERMODE_HISTORY", history);

        mService.notifyEvent(SmartAppEventId.EVENT_CHANGE_POWERMODE, param);
    }

    public void notifyChangeOfflineMode(OfflineMode state, OfflineMode preState) {

        ParamSet param = new ParamSet();
        param.put("STATE", state);
        param.put("PRE_STATE", preState);

        mService.notifyEvent(SmartAppEventId.EVENT_CHANGE_OFFLINEMODE, param);
    }

    public void notifyChangePanelState(PanelState state, PanelState preState) {

        ParamSet param = new ParamSet();
        param.put("STATE", state);
        param.put("PRE_STATE", preState);

        mService.notifyEvent(SmartAppEventId.EVENT_CHANGE_PANELSTATE, param);
    }

    public void notifyConfigChange() {
        mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_CONFIG_CHANGE, null);
    }

    /**
     * Called from ConfigChangeState entries with CONFIG_CHANGE_SETTING already set.
     */
    public void notifyConfigChangeStateChange(ParamSet param) {
        mService.notifyEvent(SmartAppEventId.EVENT_CONFIG_CHANGE_SETTING_STATE_CHANGE, param);
    }
    /**
     * Returns true only for a config_change_from_remote event whose data count differs from the
     * last one seen. Example: with nothing seen yet, count 5 is stored and gives false; a second 5
     * gives false; then 6 gives true and becomes the stored count.
     */
    private boolean checkConfigChangeEvent(ParamSet param) {
        Logger.i(TAG, "start checkConfigChangeEvent:" + param);
        String changeFromRemoteJson = param.getString("CONFIG_CHANGE_EVENT", null);
        boolean result = false;
        if (changeFromRemoteJson != null) {
            Map<String, Object> events = GenericJsonDecoder.decodeToMap(changeFromRemoteJson);
            if (events != null &&
                    "config_change_from_remote".equals(events.get("event"))) {
                Map<String, Object> data = (Map<String, Object>) events.get("data");
                if (data != null) {
                    int generationCount = INIT_GENERATION_COUNT;
                    Object countObj = data.get("count");
                    // Integer and BigDecimal are both accepted as the count. Any other type, or a
                    // missing count, leaves the stored count untouched and returns false.
                    if (countObj instanceof Integer) {
                        generationCount = (Integer) countObj;
                    } else if (countObj instanceof BigDecimal) {
                        generationCount = ((BigDecimal) countObj).intValue();
                    } else {
                        Logger.e(TAG, "Unknown data type:" + countObj);
                        return result;
                    }

                    result = true;
                    Logger.i(TAG, "Cur:" + mCurrentGenerationCount + " new:" + generationCount);
                    // The first received count and an unchanged count are not reported
                    if (mCurrentGenerationCount == INIT_GENERATION_COUNT
                            || mCurrentGenerationCount == generationCount) {
                        result = false;
                    }
                    mCurrentGenerationCount = generationCount;
                }
            }
        }

        return result;
    }

    /**
     * Lock asks the receiver only when no reason is held, and it sets the reason bit even when
     * that request fails, so a later unlock still releases it. While any reason is held, a further
     * lock request changes nothing and returns true.
     */
    public boolean lockPowerMode(boolean isLock, PowerModeLockReason reason) {

        boolean ret = true;

        if (isLock) { // lock
            if (mPowerModeLockReasons.isEmpty()) {
                if (SystemEventReceiver.lockPowerMode(true)) {
                    mPowerModeLockReasons.set(reason.ordinal());
                    Logger.i(TAG, "Power Mode lock Success!!");
                } else {
                    mPowerModeLockReasons.set(reason.ordinal());
                    ret = false; // 失敗
                    Logger.i(TAG, "Power Mode lock Failure!!");
                }
            }

        } else { // unlock
            // Unlock clears the bit and asks the receiver to unlock whenever the set is then
            // empty, even if this reason was never set.
            mPowerModeLockReasons.clear(reason.ordinal());

            if (mPowerModeLockReasons.isEmpty()) {
                if (SystemEventReceiver.lockPowerMode(false)) {
                    Logger.i(TAG, "Power Mode unlock Success!!");
                } else {
                    ret = false;
                    Logger.i(TAG, "Power Mode unlock Failure!!");
                }
            }
        }

        return ret;
    }

    /**
     * Overridable wrapper around the receiver's offline lock, used by lockOffline.
     */
    protected boolean lockOfflineMode(boolean isLock) {
        return mSystemEventReceiver.lockOfflineMode(isLock);
    }

    /**
     * Counts reasons the same way as lockPowerMode, but goes through the instance receiver by way
     * of lockOfflineMode.
     */
    public boolean lockOffline(boolean isLock, OfflineLockReason reason) {

        boolean ret = true;

        if (isLock) { // lock
            if (mOfflineModeLockReasons.isEmpty()) {
                if (lockOfflineMode(isLock)) {
                    mOfflineModeLockReasons.set(reason.ordinal());
                    Logger.i(TAG, "Offline Mode lock Success!!");
                } else {
                    mOfflineModeLockReasons.set(reason.ordinal());
                    ret = false; // 失敗
                    Logger.i(TAG, "Offline Mode lock Failure!!");
                }
            }

        } else { // unlock
            mOfflineModeLockReasons.clear(reason.ordinal());

            if (mOfflineModeLockReasons.isEmpty()) {
                if (lockOfflineMode(isLock)) {
                    Logger.i(TAG, "Offline Mode unlock Success!!");
                } else {
                    ret = false;
                    Logger.i(TAG, "Offline Mode unlock Failure!!");
                }
            }
        }

        return ret;
    }

    /**
     * Removes this instance from the receiver's listeners.
     */
    public void destroy() {
        mSystemEventReceiver.removeEventListener(this);
    }

    /**
     * Dispatches by command id. On start, procEvent runs while mActive is still false, so
     * PowerMode treats it as an inactive start, and if PowerMode throws to continue, mActive stays
     * false. Stop only clears the flag and runs no machine.
     */
    @Override
    public void executeCommand(SmartAppCommand command) throws SmartAppCommand.CommandControlException {

        if (command.getCommand() == SmartAppCmdId.REQUEST_APPSTART) {
            procEvent(SmartAppCmdId.REQUEST_APPSTART, command);
            mActive = true;
        } else if (command.getCommand() == SmartAppCmdId.REQUEST_APPSTOP) {
            mActive = false;
        } else if (command.getCommand() == SmartAppCmdId.REQUEST_APPEXIT) {
            // Exit runs the machines first, so COMPLETED can turn config-change receiving off, and
            // then unregisters.
            procEvent(SmartAppCmdId.REQUEST_APPEXIT, command);
            destroy();
        } else if (command.getCommand() == LocalEventId.NOTIFY_CHANGE_POWERMODE) {
            procEvent(LocalEventId.NOTIFY_CHANGE_POWERMODE, command);

        } else if (command.getCommand() == LocalEventId.NOTIFY_CHANGE_OFFLINEMODE) {
            procEvent(LocalEventId.NOTIFY_CHANGE_OFFLINEMODE, command);

        } else if (command.getCommand() == LocalEventId.NOTIFY_CHANGE_PANELSTATE) {
            procEvent(LocalEventId.NOTIFY_CHANGE_PANELSTATE, command);

        } else if (command.getCommand() == LocalEventId.NOTIFY_CONFIG_CHANGE) {
            // Config-change notices skip the state machines and are reported only when
            // checkConfigChangeEvent sees a new generation count.
            if (checkConfigChangeEvent(command.getParams())) {
                notifyConfigChange();
            }
        } else if (command.getCommand() == LocalEventId.NOTIFY_CONNECT_STAET_MACHINE) {
            procEvent(LocalEventId.NOTIFY_CONNECT_STAET_MACHINE, command);

        } else if (command.getCommand() == LocalEventId.NOTIFY_SYSCONFIG_CHANGE) {
            procEvent(LocalEventId.NOTIFY_SYSCONFIG_CHANGE, command);

        } else if (command.getCommand() == LocalEventId.NOTIFY_CONTROLLER_REBOOT_INFO) {
            procEvent(LocalEventId.NOTIFY_CONTROLLER_REBOOT_INFO, command);
        } else if (command.getCommand() == SmartAppCmdId.REQUEST_LAYOUT_UPDATE) {
            procEvent(SmartAppCmdId.REQUEST_LAYOUT_UPDATE, command);
        }

    }

    @Override
    public void onReceiveEvent(GenericId eventId, ParamSet param) {
    }

    /**
     * Turns each receiver event into a SmartAppCommand whose params copy the extras, and hands it
     * to the service with this function as target. HDD availability is the one case handled
     * directly.
     */
    @Override
    public void onReceiveSystemEvent(SystemEvent event, Bundle extras) {

        if (event == SystemEvent.POWER_MODE_RESULT) {

            SmartAppCommand command =
                    new SmartAppCommand(LocalEventId.NOTIFY_CHANGE_POWERMODE, new ParamSet(extras));

            mService.executeFunctionCommand(this, command);
        } else if (event == SystemEvent.OFFLINE_MODE_RESULT) {

            SmartAppCommand command =
                    new SmartAppCommand(LocalEventId.NOTIFY_CHANGE_OFFLINEMODE,
                            new ParamSet(extras));

            mService.executeFunctionCommand(this, command);
        } else if (event == SystemEvent.PANEL_STATE_RESULT) {

            SmartAppCommand command =
                    new SmartAppCommand(LocalEventId.NOTIFY_CHANGE_PANELSTATE,
                            new ParamSet(extras));

            mService.executeFunctionCommand(this, command);
        } else if (event == SystemEvent.CONFIG_CHANGE) {

            SmartAppCommand command =
                    new SmartAppCommand(LocalEventId.NOTIFY_CONFIG_CHANGE,
                            new ParamSet(extras));

            mService.executeFunctionCommand(this, command);
        } else if (event == SystemEvent.CONNECT_STATE_MACHINE) {

            SmartAppCommand command =
                    new SmartAppCommand(LocalEventId.NOTIFY_CONNECT_STAET_MACHINE,
                            new ParamSet(extras));

            mService.executeFunctionCommand(this, command);
        } else if (event == SystemEvent.SYSCONFIG_CHANGE) {

            SmartAppCommand command =
                    new SmartAppCommand(LocalEventId.NOTIFY_SYSCONFIG_CHANGE,
                            new ParamSet(extras));

            mService.executeFunctionCommand(this, command);
        } else if (event == SystemEvent.CONTROLLER_REBOOT_INFO) {

            SmartAppCommand command =
                    new SmartAppCommand(LocalEventId.NOTIFY_CONTROLLER_REBOOT_INFO,
                            new ParamSet(extras));
            mService.executeFunctionCommand(this, command);
        } else if (event == SystemEvent.CTL_HDD_AVAILABILITY) {
            Logger.i(TAG, "CTL_HDD_AVAILABILITY " + extras);
            // A missing HDD_AVAILABLE counts as available, so the error flag is set false.
            PersonalizeManager.getInstance().setHddAccessErrorFlag(
                    !extras.getBoolean("HDD_AVAILABLE", true));
        }
    }

    /**
     * Runs the event through all six machines in a fixed order, and each reference is set to
     * whatever procStateEvent returns. PowerMode runs first, so when it throws a continue
     * exception no other machine has handled the event in that call.
     */
    private void procEvent(GenericId event, Object param) throws SmartAppCommand.CommandControlException {

        Logger.i(TAG, "System PowerMode:" + mPowerMode.get()
                + " OfflineMode:" + mOfflineMode.get()
                + " PanelState:" + mPanelState.get()
                + " ConfigChangeState:" + mConfigState.get()
                + " HddState:" + mHddState.get());



        mPowerMode.set((PowerMode) SmartAppState.StateUtils.procStateEvent(
                this, mPowerMode.get(), event, param));
        mOfflineMode.set((OfflineMode) SmartAppState.StateUtils.procStateEvent(
                this, mOfflineMode.get(), event, param));
        mPanelState.set((PanelState) SmartAppState.StateUtils.procStateEvent(
                this, mPanelState.get(), event, param));
        mConfigState.set((ConfigChangeState) SmartAppState.StateUtils.procStateEvent(
                this, mConfigState.get(), event, param));
        mHddState.set((HddState) SmartAppState.StateUtils.procStateEvent(
                this, mHddState.get(), event, param));
        mRebootState.set((RebootState) SmartAppState.StateUtils.procStateEvent(
                this, mRebootState.get(), event, param));
    }

    public String getShortName() {
        return SHORT_NAME;
    }

    /**
     * Keeps two entries by trimming to one and then pushing the new mode at the front. Example:
     * [3, 1] plus 4 becomes [4, 3].
     */
    private void addPowerModeHistory(int powerMode) {
        while (mPowerModeHistory.size() > 1) {
            mPowerModeHistory.pollLast();
        }
        mPowerModeHistory.offerFirst(powerMode);
    }

    /**
     * Returns a new list, so adding to the history later doesn't change a list already passed in
     * an event.
     */
    private List<Integer> getPowerModeHistory() {
        return new ArrayList<>(mPowerModeHistory);
    }
}
