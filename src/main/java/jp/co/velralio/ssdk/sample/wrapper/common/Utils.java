/*
 * Holds static helpers and cannot be instantiated.
 */
package jp.co.velralio.ssdk.sample.wrapper.common;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers of the wrapper.
 */
public class Utils {

	private Utils() {
	}

	/**
	 * A new map of additional information: id to its values.
	 */
	public static Map<String, List<String>> createElementMap() {
		// A HashMap, so ids come back in no fixed order.
		return new HashMap<String, List<String>>();
	}
}
