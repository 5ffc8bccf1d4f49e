package jp.co.velralio.advop.smartapp.application;

import android.os.Handler;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import jp.co.velralio.advop.smartapp.common.Logger;

/**
 * 一定時間後にタイムアウトの通知を行う
 *
 */
public final class AutoResetTimer {

    /** TAG. */
    private static final String TAG = "SA:AP:AtRstTmr";

    /** MARGIN. */
    private static final long MARGIN = 500L;

    /** mTimerEventListeners. */
    private final List<AutoResetTimerEventListener> mTimerEventListeners = new ArrayList<AutoResetTimerEventListener>();

    /** mInterval. */
    private long mInterval = 0L;

    /** mResetTime. */
    private Long mResetTime = null;
    /** mTempResetTime. */
    private Long mTempResetTime = null;

    /** mStopReasons. */
    private final BitSet mStopReasons = new BitSet();

    /** Handler. */
    private final Handler mHandler;

    /** TIMEOUT. */
    Runnable TIMEOUT = new Runnable() {

        @Override
        public void run() {
            // mResetTime is null after stopTimer, so a callback still posted then does nothing
            // except return the token.
            if (AutoResetTimer.this.mResetTime != null) {
                long currentTime = SystemClock.uptimeMillis();
                // startTimer may push mResetTime later while this is posted. It re-posts if the
                // new time is at least MARGIN ahead. For example, with a reset time of 10000, a
                // run at 9000 re-posts, and a run at 9600 fires up to 500 ms early.
                if (AutoResetTimer.this.mResetTime >= currentTime + MARGIN) {
                    Logger.i(TAG, "re-post");
                    AutoResetTimer.this.mHandler.postAtTime(this, AutoResetTimer.this.mResetTime);
                    return;
                }
                Logger.i(TAG, "timeout");
                notifyTimerEventListeners();
            }
            // Returning the token lets the next startTimer post again.
            AutoResetTimer.this.mTimeout = this;
        }
    };

    /** mTimeout. */
    Runnable mTimeout = this.TIMEOUT;

    /**
     * Count down timer constructor.
     *
     * @param handler
     *            Handler
     */
    public AutoResetTimer(final Handler handler) {
        this.mHandler = handler;
    }

    /**
     * Add listener.
     *
     * @param listener
     *            listener
     * @return the boolean
     */
    public boolean addAutoResetTimerEventListener(final AutoResetTimerEventListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }

        if (!this.mTimerEventListeners.contains(listener)) {
            this.mTimerEventListeners.add(listener);
        }
        return true;
    }

    /**
     * Remove listener.
     *
     * @param listener
     *            listener
     * @return the boolean
     */
    public boolean removeAutoResetTimerEventListener(final AutoResetTimerEventListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }

        boolean result = false;
        if (this.mTimerEventListeners.contains(listener)) {
            this.mTimerEventListeners.remove(listener);
            result = true;
        }
        return result;
    }

    /**
     * Timeout Notify event listeners.
     */
    private void notifyTimerEventListeners() {
        for (final AutoResetTimerEventListener listener : this.mTimerEventListeners) {
            listener.onAutoResetTimer();
        }
    }

    /**
     * Set interval time. The timer is not started while the interval is 0 or less.
     *
     * @param interval
     *            time
     */
    public void setIntervalTime(final long interval) {
        this.mInterval = interval;
        // Dropping any pending post and restoring the token makes the new interval apply on the
        // next start.
        this.mHandler.removeCallbacks(this.TIMEOUT);
        this.mTimeout = this.TIMEOUT;
    }

    /**
     * Start Timer.
     *
     * @param reason
     *            Reason for stop of timer.
     */
    public void startTimer(final Enum<?> reason) {
        if (reason != null) {
            // startTimer() without a reason clears no bit. Bits are keyed by ordinal, so reasons
            // from different enum types with the same ordinal share one bit.
            this.mStopReasons.clear(reason.ordinal());
        }

        if (this.mStopReasons.isEmpty() && this.mInterval > 0) {
            this.mResetTime = SystemClock.uptimeMillis() + this.mInterval;
            // A null token means a post is already pending. Only mResetTime moves, and TIMEOUT
            // re-posts itself.
            if (this.mTimeout != null) {
                Logger.i(TAG, "Start timer post");
                this.mHandler.postAtTime(this.mTimeout, this.mResetTime);
                this.mTimeout = null;
            }
        }
    }

    /**
     * Get timer time.
     *
     * @return Long variable.
     */
    public Long getTimeoutMillis() {
        // Returns Long.MAX_VALUE when the timer is disabled, and 0 when neither time has been set.
        long ret = 0L;
        if (this.mInterval <= 0) {
            ret = Long.MAX_VALUE;
        } else if (this.mResetTime != null) {
            ret = this.mResetTime;
        } else if (this.mTempResetTime != null) {
            ret = this.mTempResetTime;
        }

        return ret;
    }

    /**
     * Try to start Timer.
     */
    public void startTimer() {
        startTimer(null);
    }

    /**
     * Stop Timer.
     *
     * @param reason
     *            stop Reason.
     */
    public void stopTimer(final Enum<?> reason) {
        Logger.i(TAG, "Stop timer");
        this.mStopReasons.set(reason.ordinal());
        // Records when the reset would have fallen, which getTimeoutMillis reports while stopped.
        // The pending post remains but does nothing.
        this.mTempResetTime = SystemClock.uptimeMillis() + this.mInterval;
        this.mResetTime = null;
    }

    /**
     * Confirm Stop Reason.
     *
     * @param reason
     *            reason
     * @return true if the timer is stopped for the given reason
     */
    public boolean getStopReason(final Enum<?> reason) {
        return this.mStopReasons.get(reason.ordinal());
    }
}
