/*
 * Single no-argument callback; the listener learns only that the interval elapsed, nothing more.
 */
package jp.co.velralio.advop.smartapp.application;

/**
 * Told by AutoResetTimer when its interval has passed.
 */
public interface AutoResetTimerEventListener {
    void onAutoResetTimer();
}
