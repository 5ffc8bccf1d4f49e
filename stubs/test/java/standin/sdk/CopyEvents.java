/*
 * Part of the SDK service stand-in (see SdkServiceStandIn): the copy subscriptions of
 * CopyEventReceiver and the events that follow them. While the app-state or the job subscription
 * stands, a thread reads the copy status and the job list from the REST stand-in through the
 * app's REST client, and sends each change as APP_STATE_EVENT or JOB_EVENT: a job that the app
 * created is reported as it advances, until it ends.
 */
package standin.sdk;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.common.impl.CopyEventReceiver;
import jp.co.velralio.ssdk.sample.wrapper.common.GenericJsonDecoder;
import jp.co.velralio.ssdk.sample.wrapper.common.Request;
import jp.co.velralio.ssdk.sample.wrapper.common.RequestHeader;
import jp.co.velralio.ssdk.sample.wrapper.common.RequestQuery;
import jp.co.velralio.ssdk.sample.wrapper.json.JsonUtils;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Copy;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetJobListResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Job;

final class CopyEvents implements Runnable {

	/** How often the REST stand-in is read while a subscription stands, in ms. */
	private static final long POLL_INTERVAL = 200;

	private final Application mApplication;
	private final Map<String, Boolean> mSubscriptions = new HashMap<String, Boolean>();
	/** The last reported status text of each job, and of the copy function under "". */
	private final Map<String, String> mReported = new HashMap<String, String>();
	private Thread mPoller = null;
	/** False until the jobs that stood before the job subscription are known: they are not news. */
	private boolean mJobsKnown = false;
	private int mSubscriptionCount = 0;

	CopyEvents(Application application) {
		mApplication = application;
	}

	/**
	 * Answers a subscription request: every subscription is granted; the job subscription gets a
	 * new id.
	 */
	synchronized void subscribe(String action, boolean receive, Bundle result) {
		mSubscriptions.put(action, receive);
		result.putBoolean(CopyEventReceiver.EXTRA_RESULT, true);
		result.putInt(CopyEventReceiver.EXTRA_ERROR_CODE, 0);
		if (action.equals(CopyEventReceiver.ACTION_RECEIVE_JOB_EVENT) && receive) {
			result.putString(CopyEventReceiver.EXTRA_SUBSCRIPTION_ID, "subscription-" + (++mSubscriptionCount));
			mJobsKnown = false;
		}
		if (action.equals(CopyEventReceiver.ACTION_RECEIVE_APP_STATE_EVENT) && receive) {
			// A new subscriber gets the current state first.
			mReported.remove("");
		}
		if ((isSubscribed(CopyEventReceiver.ACTION_RECEIVE_APP_STATE_EVENT)
				|| isSubscribed(CopyEventReceiver.ACTION_RECEIVE_JOB_EVENT)) && mPoller == null) {
			mPoller = new Thread(this, "SdkServiceStandIn-CopyEvents");
			mPoller.setDaemon(true);
			mPoller.start();
		}
	}

	private synchronized boolean isSubscribed(String action) {
		return Boolean.TRUE.equals(mSubscriptions.get(action));
	}

	synchronized void stop() {
		mSubscriptions.clear();
		if (mPoller != null) {
			mPoller.interrupt();
			mPoller = null;
		}
	}

	@Override
	public void run() {
		try {
			while (!Thread.currentThread().isInterrupted()) {
				if (isSubscribed(CopyEventReceiver.ACTION_RECEIVE_APP_STATE_EVENT)) {
					pollCopyStatus();
				}
				if (isSubscribed(CopyEventReceiver.ACTION_RECEIVE_JOB_EVENT)) {
					pollJobs();
				}
				Thread.sleep(POLL_INTERVAL);
			}
		} catch (InterruptedException e) {
			// stopped
		}
	}

	private static Request request(RequestQuery query) {
		RequestHeader header = new RequestHeader();
		header.put("X-Application-Id", SmartSDKApplication.getProductId());
		header.put("X-Target", "Internal");
		Request request = new Request();
		request.setHeader(header);
		if (query != null) {
			request.setQuery(query);
		}
		return request;
	}

	private void pollCopyStatus() {
		try {
			String status = new Copy().getCopyStatus(request(null)).getResponse().getEntity();
			if (changed("", status)) {
				sendEvent(CopyEventReceiver.ACTION_APP_STATE_EVENT, CopyEventReceiver.EXTRA_APP_STATE_EVENT, status);
			}
		} catch (Exception e) {
			// The REST stand-in is not running or refused: nothing to report.
		}
	}

	private void pollJobs() {
		try {
			RequestQuery listQuery = new RequestQuery();
			listQuery.put("filterByAuthority", "off");
			GetJobListResponseBody list = new Copy().getJobList(request(listQuery)).getBody();
			for (int i = 0; list != null && i < list.size(); i++) {
				String jobId = list.get(i).getJobId();
				RequestQuery query = new RequestQuery();
				query.put("includeJobSetting", "false");
				String status = new Job(jobId).getJobStatus(request(query)).getResponse().getEntity();
				if (changed(jobId, status) && isJobsKnown()) {
					Map<String, Object> data = GenericJsonDecoder.decodeToMap(status);
					data.put("jobId", jobId);
					sendEvent(CopyEventReceiver.ACTION_JOB_EVENT, CopyEventReceiver.EXTRA_JOB_EVENT,
							JsonUtils.getEncoder().encode(data));
				}
			}
			setJobsKnown();
		} catch (Exception e) {
			// The REST stand-in is not running or refused: nothing to report.
		}
	}

	private synchronized boolean isJobsKnown() {
		return mJobsKnown;
	}

	private synchronized void setJobsKnown() {
		mJobsKnown = true;
	}

	private synchronized boolean changed(String key, String status) {
		return status != null && !status.equals(mReported.put(key, status));
	}

	private void sendEvent(String action, String extra, String data) {
		Intent intent = new Intent(action);
		intent.putExtra(extra, "{\"data\":" + data + "}");
		mApplication.sendBroadcast(intent, SdkServiceStandIn.EVT);
	}
}
