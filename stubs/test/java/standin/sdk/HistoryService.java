/*
 * Part of the SDK service stand-in (see SdkServiceStandIn): the copier's job history service and
 * one-touch job service. It keeps the history records that the app saves (in memory), loads one
 * by its id, lists the one-touch jobs in the JSON that OneTouchJobListData reads, loads one and
 * marks favourites, answering each request with a result code and its RES_ broadcast.
 */
package standin.sdk;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.GenericJsonDecoder;
import jp.co.velralio.ssdk.sample.wrapper.json.JsonUtils;

final class HistoryService {

	private static final String HISTORY = "jp.co.velralio.advop.jobhistoryinfoservice.";
	private static final String ONETOUCH = "jp.co.velralio.advop.onetouchjob.";
	private static final String PERMISSION = HISTORY + "SERVICE";

	private static final int RESULT_OK = 0;
	private static final int RESULT_NOT_FOUND = -1;

	private final Application mApplication;
	/** The saved records by history id, in order of saving. */
	private final Map<Integer, Intent> mRecords = new LinkedHashMap<Integer, Intent>();
	private final Map<Integer, Boolean> mFavorites = new HashMap<Integer, Boolean>();

	HistoryService(Application application, Handler handler) {
		mApplication = application;
		IntentFilter history = new IntentFilter();
		history.addAction(HISTORY + "SAVE_HISTORY_INFO");
		history.addAction(HISTORY + "LOAD_HISTORY_INFO");
		application.registerReceiver(new Receiver(), history, PERMISSION, handler);
		IntentFilter oneTouch = new IntentFilter();
		for (String action : new String[] { "SAVE_HISTORY_INFO", "LOAD_HISTORY_ONETOUCH_JOB_LIST_INFO_APP",
				"LOAD_HISTORY_ONETOUCH_JOB_INFO", "UPDATE_FAVORITE_INFO" }) {
			oneTouch.addAction(ONETOUCH + action);
		}
		application.registerReceiver(new Receiver(), oneTouch, null, handler);
	}

	/** One receiver a registration: the application unregisters each one once. */
	private final class Receiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			answer(this, intent);
		}
	}

	private synchronized void answer(BroadcastReceiver receiver, Intent intent) {
		String action = intent.getAction();
		Intent reply;
		int result = RESULT_OK;
		if (action.equals(HISTORY + "SAVE_HISTORY_INFO")) {
			int id = mRecords.size() + 1;
			mRecords.put(id, new Intent(intent));
			reply = new Intent(HISTORY + "RES_SAVE_HISTORY_INFO");
			reply.putExtra("INFO_JOB_HISTORY_ID", id);
		} else if (action.equals(HISTORY + "LOAD_HISTORY_INFO")) {
			Intent record = mRecords.get(intent.getIntExtra("INFO_JOB_HISTORY_ID", 0));
			reply = new Intent(HISTORY + "RES_LOAD_HISTORY_INFO");
			if (record == null) {
				result = RESULT_NOT_FOUND;
			} else {
				reply.putExtra("INFO_JOB_DATA", record.getStringExtra("INFO_JOB_DATA"));
			}
		} else if (action.equals(ONETOUCH + "SAVE_HISTORY_INFO")) {
			// The same job comes to both services; the one-touch copy adds nothing new to keep.
			reply = new Intent(ONETOUCH + "RES_SAVE_HISTORY_INFO");
		} else if (action.equals(ONETOUCH + "LOAD_HISTORY_ONETOUCH_JOB_LIST_INFO_APP")) {
			reply = new Intent(ONETOUCH + "RES_LOAD_HISTORY_ONETOUCH_JOB_LIST_INFO");
			reply.putExtra("INFO_ONETOUCH_JOB_LIST_DATA", oneTouchList());
		} else if (action.equals(ONETOUCH + "LOAD_HISTORY_ONETOUCH_JOB_INFO")) {
			Intent record = mRecords.get(toId(intent.getStringExtra("INFO_ONETOUCH_JOB_HISTORY_ID")));
			reply = new Intent(ONETOUCH + "RES_LOAD_HISTORY_ONETOUCH_JOB_INFO");
			if (record == null) {
				result = RESULT_NOT_FOUND;
			} else {
				reply.putExtra("INFO_ONETOUCH_JOB_DATA", record.getStringExtra("INFO_ONETOUCH_JOB_DATA"));
			}
		} else {
			int id = toId(intent.getStringExtra("INFO_ONETOUCH_JOB_HISTORY_ID"));
			reply = new Intent(ONETOUCH + "RES_UPDATE_FAVORITE_INFO");
			if (mRecords.containsKey(id)) {
				mFavorites.put(id, intent.getBooleanExtra("INFO_FAVORITE", false));
				reply.putExtra("INFO_ONETOUCH_JOB_LIST_DATA", oneTouchList());
			} else {
				result = RESULT_NOT_FOUND;
			}
		}
		if (receiver.isOrderedBroadcast()) {
			receiver.setResultCode(result);
		}
		reply.putExtra("RESULT", result);
		if (intent.hasExtra("APP_UUID")) {
			reply.putExtra("APP_UUID", intent.getStringExtra("APP_UUID"));
		}
		mApplication.sendBroadcast(reply);
	}

	private static int toId(String historyId) {
		try {
			return Integer.parseInt(historyId);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * The one-touch jobs: the records saved with a one-touch list entry, in order of saving, the
	 * favourites after the others (the app shows the list from its end). "no" is the history id
	 * that the app sends back, "date" the job's start time in milliseconds.
	 */
	private String oneTouchList() {
		List<Object> list = new ArrayList<Object>();
		List<Object> favorites = new ArrayList<Object>();
		for (Map.Entry<Integer, Intent> entry : mRecords.entrySet()) {
			Intent record = entry.getValue();
			String display = record.getStringExtra("INFO_ONETOUCH_JOB_LIST_DSP");
			if (display == null || display.isEmpty()) {
				continue;
			}
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("no", String.valueOf(entry.getKey()));
			item.put("appname", record.getStringExtra("REQUESTING_PACKAGE"));
			item.put("activityname", record.getStringExtra("INFO_ACTIVITY_NAME"));
			item.put("date", String.valueOf(record.getLongExtra("INFO_JOB_START_TIME", 0)));
			item.put("job_type", record.getStringExtra("INFO_JOB_TYPE"));
			item.put("history_info_id", String.valueOf(entry.getKey()));
			item.put("favorite_info", Boolean.TRUE.equals(mFavorites.get(entry.getKey())));
			item.put("disp_data", GenericJsonDecoder.decodeToMap(display));
			(Boolean.TRUE.equals(mFavorites.get(entry.getKey())) ? favorites : list).add(item);
		}
		list.addAll(favorites);
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("job_history_list", list);
		try {
			return JsonUtils.getEncoder().encode(data);
		} catch (Exception e) {
			return "{\"job_history_list\":[]}";
		}
	}
}
