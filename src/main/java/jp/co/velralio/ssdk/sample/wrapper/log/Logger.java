/*
 * Forwards log lines to one recorder set by the application, and builds log copies of request data
 * with chosen values masked as "***"; the copies are shallow, so the caller's maps are never
 * changed.
 */
package jp.co.velralio.ssdk.sample.wrapper.log;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The log of the wrapper; the application routes it through a recorder.
 */
public class Logger {

	/**
	 * Takes each log line of the wrapper.
	 */
	public interface LogRecorder {
		void logging(String level, String tag, String msg);
	}

	private static final String HIDDEN = "***";

	private static volatile LogRecorder sRecorder = null;

	private Logger() {
	}

	public static void setRecorder(LogRecorder recorder) {
		sRecorder = recorder;
	}

	public static void debug(String tag, String msg) {
		// Read once into a local, so a setRecorder(null) from another thread between the check and
		// the call cannot cause a NullPointerException.
		LogRecorder recorder = sRecorder;
		if (recorder != null) {
			recorder.logging("debug", tag, msg);
		}
	}

	/**
	 * A copy of data for the log, in which each key of hideKeys that holds an object has the value
	 * under the given inner key hidden.
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> getLogData(Map<String, Object> data, Map<String, String> hideKeys) {
		if (data == null) {
			return null;
		}
		Map<String, Object> copy = new LinkedHashMap<String, Object>(data);
		for (Map.Entry<String, String> hide : hideKeys.entrySet()) {
			Object inner = copy.get(hide.getKey());
			if (inner instanceof Map && ((Map<String, Object>) inner).containsKey(hide.getValue())) {
				// The inner map is copied before masking, so the caller's nested map stays intact;
				// e.g. {"auth":{"password":"x"}} with {"auth":"password"} logs
				// {"auth":{"password":"***"}}.
				Map<String, Object> innerCopy = new LinkedHashMap<String, Object>((Map<String, Object>) inner);
				innerCopy.put(hide.getValue(), HIDDEN);
				copy.put(hide.getKey(), innerCopy);
			}
		}
		return copy;
	}

	/**
	 * A copy of data for the log with the values of hideKeys hidden.
	 */
	public static Map<String, Object> getLogData(Map<String, Object> data, List<String> hideKeys) {
		if (data == null) {
			return null;
		}
		Map<String, Object> copy = new LinkedHashMap<String, Object>(data);
		for (String key : hideKeys) {
			// Only keys that are present are masked, null values included; absent keys are not
			// added.
			if (copy.containsKey(key)) {
				copy.put(key, HIDDEN);
			}
		}
		return copy;
	}
}
