/*
 * Defines a state for a function's state machine and the single step that moves between states.
 * The current state is asked for a successor. When one is given, the old state's exit runs and
 * then the new state's entry, both with the same parameter.
 */
package jp.co.velralio.advop.smartapp.application;

import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;

public interface SmartAppState {
    public SmartAppState getNextState(SmartAppFunction func, GenericId event, Object param)
            throws SmartAppCommand.CommandControlException;
    public void entry(SmartAppFunction func, Object param);
    public void exit(SmartAppFunction func, Object param);

    static class StateUtils {
        private static final String TAG = "SA:AP:AppSta";
        public static SmartAppState procStateEvent(SmartAppFunction func, SmartAppState now,
                                                   GenericId event, Object param) throws SmartAppCommand.CommandControlException {
            String shortClassName = "";
            String shortStateName = "";
            if(null != func) {
                shortClassName = func.getShortName();
            }
            if(now instanceof Enum) {
                Enum state = (Enum)now;
                // getDeclaringClass names the enum even for a constant with its own body, whose
                // runtime class is anonymous. A StartupState step logs a line such as "Strtup
                // StartupState: STOP -> RUN".
                if(state.getDeclaringClass() != null) {
                    shortStateName = state.getDeclaringClass().getSimpleName();
                }
            }

            // A state that returns itself still counts as a transition, so its exit and entry both
            // run.
            SmartAppState ret = now.getNextState(func, event, param);
            if(ret != null) {
                Logger.i(TAG, shortClassName + " " + shortStateName
                        + ": " + now + " -> " + ret);
                now.exit(func, param);
                ret.entry(func, param);
            } else {
                ret = now;
            }

            return ret;
        }
    }
}
