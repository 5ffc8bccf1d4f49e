/*
 * Checks the remote copy state that SmartSDKApplication keeps, with Robolectric creating that
 * class as the application through @Config. The test walks the state through calls in order: an
 * error report without a job, a job from another product id, an error, an existence notice during
 * the error, recovery, and finally the app's own product id.
 */
package jp.co.velralio.advop.ssdk.function.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication.RemoteCopyState;

@RunWith(RobolectricTestRunner.class)
@Config(application = SmartSDKApplication.class)
public class SmartSDKApplicationTest {

	/** A job of another app is a remote job: it runs, fails, recovers and ends. */
	@Test
	public void remoteCopyStateFollowsTheRemoteJob() {
		SmartSDKApplication app = (SmartSDKApplication) RuntimeEnvironment.getApplication();
		// Starts with no remote job; an error report alone does not create one.
		assertEquals(RemoteCopyState.NOT_EXIST_REMOTE_JOB, app.getRemoteJobState());
		app.notifyRemtoeJobErrorState(true);
		assertEquals(RemoteCopyState.NOT_EXIST_REMOTE_JOB, app.getRemoteJobState());

		// Any product id other than the app's own marks a remote job.
		app.notifyJobProductId("99");
		assertEquals(RemoteCopyState.EXIST_REMOTE_JOB, app.getRemoteJobState());
		app.notifyRemtoeJobErrorState(true);
		assertEquals(RemoteCopyState.ERROR_REMOTE_JOB, app.getRemoteJobState());
		// While in error, an existence notice does not clear the error.
		app.notifyRemoteJobExist();
		assertEquals(RemoteCopyState.ERROR_REMOTE_JOB, app.getRemoteJobState());
		// Clearing the error returns the state to EXIST_REMOTE_JOB.
		app.notifyRemtoeJobErrorState(false);
		assertEquals(RemoteCopyState.EXIST_REMOTE_JOB, app.getRemoteJobState());

		// The app's own product id (manifest meta-data) ends the remote job.
		app.notifyJobProductId(SmartSDKApplication.getProductId());
		assertEquals(RemoteCopyState.NOT_EXIST_REMOTE_JOB, app.getRemoteJobState());
	}
}
