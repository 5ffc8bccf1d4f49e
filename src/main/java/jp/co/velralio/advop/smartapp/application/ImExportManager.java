/*
 * Forwards requests of the device's import/export service to the one listener the app set, and
 * carries its answers back. setEventListener registers a single receiver for the seven request
 * actions; each broadcast goes through dispatch, which parses the extras, calls the matching
 * listener method and packs its response into a Bundle set as the result extras. Files and counts
 * produced later are announced by the three send methods as plain broadcasts. The listener and
 * receiver are static, so one listener serves the whole process.
 */
package jp.co.velralio.advop.smartapp.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import jp.co.velralio.advop.smartapp.application.ImExportListener.ImExportItem;
import jp.co.velralio.advop.smartapp.application.ImExportListener.ImExportTarget;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;

/**
 * The link between the device's import/export service and the app's ImExportListener: requests
 * arrive as ordered broadcasts and are answered in their result extras; the export file and the
 * import results are sent back as broadcasts.
 */
public class ImExportManager {
	private static final String TAG = "SA:AP:ImExMgr";

	/**
	 * All actions share this prefix; the receiver filters the seven request actions, and the last
	 * three are only sent by the app.
	 */
	private static final String PREFIX = "jp.co.velralio.advop.imexport.";
	public static final String DEFINITION_REQUEST = PREFIX + "DEFINITION_REQUEST";
	public static final String EXPORTABLE_REQUEST = PREFIX + "EXPORTABLE_REQUEST";
	public static final String EXPORT_REQUEST = PREFIX + "EXPORT_REQUEST";
	public static final String EXPORT_FINISHED = PREFIX + "EXPORT_FINISHED";
	public static final String IMPORTABLE_REQUEST = PREFIX + "IMPORTABLE_REQUEST";
	public static final String IMPORT_REQUEST = PREFIX + "IMPORT_REQUEST";
	public static final String IMPORT_FINISHED = PREFIX + "IMPORT_FINISHED";
	public static final String EXPORT_ITEM = PREFIX + "EXPORT_ITEM";
	public static final String IMPORT_REQUEST_RES = PREFIX + "IMPORT_REQUEST_RES";
	public static final String IMPORT_RES = PREFIX + "IMPORT_RES";

	private static ImExportListener sListener;
	private static BroadcastReceiver sReceiver;
	/** The application that the receiver is registered in: a new one registers it again. */
	private static Context sContext;

	/**
	 * Sets the app's listener and starts taking the requests of the import/export service.
	 */
	public static synchronized void setEventListener(ImExportListener listener) {
		// The listener is replaced on every call, but the receiver is registered only when
		// SmartSDKApplication.getContext() is non-null and differs from the context already used;
		// a later call with the same context just switches the listener that dispatch reads, and a
		// null context leaves nothing registered.
		sListener = listener;
		Context context = SmartSDKApplication.getContext();
		if (context != null && context != sContext) {
			sContext = context;
			IntentFilter filter = new IntentFilter();
			for (String action : new String[] { DEFINITION_REQUEST, EXPORTABLE_REQUEST, EXPORT_REQUEST,
					EXPORT_FINISHED, IMPORTABLE_REQUEST, IMPORT_REQUEST, IMPORT_FINISHED }) {
				filter.addAction(action);
			}
			sReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					Bundle result = dispatch(intent);
					// Answers travel only in ordered broadcasts; a null result (notification
					// actions, a null response or no listener) leaves the extras as the sender set
					// them.
					if (result != null && isOrderedBroadcast()) {
						setResultExtras(result);
					}
				}
			};
			context.registerReceiver(sReceiver, filter);
		}
	}

	/**
	 * Hands one request to the listener.
	 *
	 * @return the answer, or null when there is none
	 */
	static Bundle dispatch(Intent intent) {
		ImExportListener listener = sListener;
		String action = intent.getAction();
		// Logged before the checks, so requests that get no answer still appear in the log.
		Logger.i(TAG, "request:" + action);
		if (listener == null || action == null) {
			return null;
		}
		boolean additionalApl = intent.getBooleanExtra("additionalApl", false);
		boolean join = intent.getBooleanExtra("join", false);
		boolean force = intent.getBooleanExtra("force", false);
		// Missing or unknown names fall back, item to ALL and target to USER; for example an item
		// extra of "setting" fails valueOf, which matches case exactly, and gives ALL.
		ImExportItem item = toEnum(ImExportItem.class, intent.getStringExtra("item"), ImExportItem.ALL);
		ImExportTarget target = toEnum(ImExportTarget.class, intent.getStringExtra("target"), ImExportTarget.USER);
		Bundle result = null;
		if (DEFINITION_REQUEST.equals(action)) {
			ImExportListener.DefinitionResponse res = listener.onReceiveDefinitionRequest();
			if (res != null) {
				// A definition answer is always ready with zero items; only its module id comes
				// from the listener.
				result = response(res.mId, true, 0);
			}
		} else if (EXPORTABLE_REQUEST.equals(action)) {
			ImExportListener.ExportableResponse res = listener.onReceiveExportableRequest(target, additionalApl, join, item);
			if (res != null) {
				result = response(res.mId, res.ready, res.numItems);
			}
		} else if (EXPORT_REQUEST.equals(action)) {
			ImExportListener.ExportResponse res = listener.onReceiveExportRequest(target, additionalApl, join, item);
			if (res != null) {
				result = response(res.mId, res.ready, res.numItems);
			}
		} else if (EXPORT_FINISHED.equals(action)) {
			listener.onReceiveExportFinished();
		} else if (IMPORTABLE_REQUEST.equals(action)) {
			ImExportListener.ImportableResponse res = listener.onReceiveImportableRequest(additionalApl, force, item);
			if (res != null) {
				result = response(res.mId, res.ready, 0);
			}
		} else if (IMPORT_REQUEST.equals(action)) {
			// The import request, like the two finished notices, sets no result extras; the file
			// path comes from the filePath extra and may be null.
			listener.onReceiveImportRequest(intent.getStringExtra("filePath"), additionalApl, force, item);
		} else if (IMPORT_FINISHED.equals(action)) {
			listener.onReceiveImportFinished();
		}
		return result;
	}

	private static <E extends Enum<E>> E toEnum(Class<E> type, String name, E defaultValue) {
		try {
			// Null is checked first because Enum.valueOf throws NullPointerException, not
			// IllegalArgumentException, for a null name.
			return name == null ? defaultValue : Enum.valueOf(type, name);
		} catch (IllegalArgumentException e) {
			return defaultValue;
		}
	}

	private static Bundle response(ImExportListener.ModuleID id, boolean ready, int numItems) {
		Bundle result = new Bundle();
		// A null module id leaves moduleId out of the Bundle, while ready and numItems are always
		// present.
		if (id != null) {
			result.putInt("moduleId", id.value);
		}
		result.putBoolean("ready", ready);
		result.putInt("numItems", numItems);
		return result;
	}

	/** Sends the written export file and its result file. */
	public static void sendExportItem(Context context, ImExportListener.ModuleID id, String exportFile, String resultFile) {
		// id must not be null here or in the other two send methods, since its value is read
		// directly.
		Intent intent = new Intent(EXPORT_ITEM);
		intent.putExtra("moduleId", id.value);
		intent.putExtra("filePath", exportFile);
		intent.putExtra("resultFilePath", resultFile);
		send(context, intent);
	}

	/** Tells how many items of the import file the module takes. */
	public static void sendImportRequestRes(Context context, ImExportListener.ModuleID id, int result, int totalNum) {
		Intent intent = new Intent(IMPORT_REQUEST_RES);
		intent.putExtra("moduleId", id.value);
		intent.putExtra("result", result);
		intent.putExtra("totalNum", totalNum);
		send(context, intent);
	}

	/** Sends the import result file and the number of items imported. */
	public static void sendImportResponse(Context context, ImExportListener.ModuleID id, String resultFile, int successNum) {
		Intent intent = new Intent(IMPORT_RES);
		intent.putExtra("moduleId", id.value);
		intent.putExtra("resultFilePath", resultFile);
		intent.putExtra("successNum", successNum);
		send(context, intent);
	}

	private static void send(Context context, Intent intent) {
		Logger.reqBroadcastLog(TAG, intent);
		// A plain broadcast, logged first; no result comes back to the app.
		context.sendBroadcast(intent);
	}
}
