/*
 * Defines one state of a state machine over a module of type T whose steps may throw E, plus a
 * helper that applies a single event.
 */
package jp.co.velralio.advop.smartapp.common;

/**
 * State base interface
 */
public interface StateBase<T, E extends Throwable> {
    StateBase<T, E> getNextState(T module, GenericId event, Object param) throws E;

    void entry(T module, Object param) throws E;

    void exit(T module, Object param) throws E;

    static class StateUtils {

        private static final String TAG  = "SA:CM:StaBase";

        /**
         * Returns the state the caller should keep: a null from getNextState keeps the current
         * state without exit or entry; otherwise the old state exits before the new one enters,
         * both with the same param.
         */
        public static <T, E extends Throwable> StateBase<T, E>  procStateEvent(
                T module, StateBase<T, E> state, GenericId event, Object param) throws E {
            StateBase<T, E> newState = state.getNextState(module, event, param);
            if (newState != null) {
                Logger.i(TAG, module.getClass().getSimpleName() + ": " + state + " -> " + newState);
                state.exit(module, param);
                newState.entry(module, param);
            } else {
                newState = state;
            }
            return newState;
        }
    }
}
