/*
 * Checks the broadcast exchange with the help service. Starting the top screen must broadcast an
 * APP_START that carries the app's package. After that, a HELP_INFO_ASK gets a HELP_INFO_RES reply
 * only when its package_name is this app's. The test reads the broadcasts that the shadowed
 * application recorded, filters them by action with sent(), and idles the screen after each send
 * so the receiver can run.
 */
package jp.co.velralio.advop.smartcopy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.velralio.advop.smartcopy.TopScreen;

/** The device Help key's help service. */
@RunWith(RobolectricTestRunner.class)
public class HelpJobsTest {

	/**
	 * Prefix shared by every help-service action; each action is this prefix plus its suffix, such
	 * as APP_START.
	 */
	private static final String HELP = "jp.co.velralio.advop.helpservice.";

	private TopScreen screen;

	@Before
	public void start() throws Exception {
		screen = TopScreen.start();
	}

	@After
	public void stop() {
		screen.stop();
	}

	/**
	 * The help service is told that the copy app is in front, and its question for the app's
	 * help is answered with "copy"; a question for another app is left to that app.
	 */
	@Test
	public void helpServiceGetsCopyHelp() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		assertEquals(application.getPackageName(), sent(HELP + "APP_START").get(0).getStringExtra("package_name"));
		Intent ask = new Intent(HELP + "HELP_INFO_ASK");
		ask.putExtra("package_name", "jp.co.velralio.advop.scanner");
		application.sendBroadcast(ask);
		// The condition never holds, so this always idles the full 200 ms, giving a wrong reply
		// time to appear before the emptiness check.
		screen.idleUntil(() -> false, 200);
		assertTrue(sent(HELP + "HELP_INFO_RES").isEmpty());
		ask.putExtra("package_name", application.getPackageName());
		application.sendBroadcast(ask);
		assertTrue(screen.idleUntil(() -> !sent(HELP + "HELP_INFO_RES").isEmpty(), 5000));
		Intent answer = sent(HELP + "HELP_INFO_RES").get(0);
		assertEquals("copy", answer.getStringExtra("app_id"));
		assertEquals(application.getPackageName(), answer.getStringExtra("package_name"));
	}

	/**
	 * Keeps every recorded broadcast whose action equals the given one, in send order, so get(0)
	 * is the earliest. When nothing matches, the list is empty and a caller's get(0) throws.
	 */
	private static List<Intent> sent(String action) {
		List<Intent> sent = new ArrayList<Intent>();
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				sent.add(intent);
			}
		}
		return sent;
	}
}
