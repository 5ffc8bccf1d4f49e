/*
 * Drives AutoResetTimer on the Robolectric main looper, moving its clock forward with idle. A
 * listener counts each firing.
 */
package jp.co.velralio.advop.smartapp.application;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoResetTimerTest {

	/**
	 * This is an instance field because the anonymous listener cannot change a local variable.
	 */
	private int mFired;

	/** The timer fires once its interval has passed, not while a stop reason holds it, and again once the reason is cleared. */
	@Test
	public void firesAfterIntervalAndNotAfterStop() {
		AutoResetTimer timer = new AutoResetTimer(new Handler(Looper.getMainLooper()));
		timer.addAutoResetTimerEventListener(new AutoResetTimerEventListener() {
			@Override
			public void onAutoResetTimer() {
				mFired++;
			}
		});
		timer.setIntervalTime(60000);
		timer.startTimer();
		// After 59000 ms of a 60000 ms interval, 1000 ms remain, so the next idle(1000) reaches
		// exactly 60000 and fires once.
		idle(59000);
		assertEquals(0, mFired);
		idle(1000);
		assertEquals(1, mFired);

		timer.startTimer();
		timer.stopTimer(SmartAppReset.ResetStopReason.SKB_EXEC);
		idle(120000);
		assertEquals(1, mFired);
		// A plain startTimer does not clear SKB_EXEC, so two more minutes pass with no firing.
		timer.startTimer();
		idle(120000);
		assertEquals(1, mFired);

		timer.startTimer(SmartAppReset.ResetStopReason.SKB_EXEC);
		idle(60000);
		assertEquals(2, mFired);
	}

	private static void idle(long millis) {
		// idleFor moves the looper clock forward and runs whatever falls due, so no real time
		// passes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
