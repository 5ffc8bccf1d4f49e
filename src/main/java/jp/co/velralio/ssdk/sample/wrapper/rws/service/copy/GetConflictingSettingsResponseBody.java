package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;
import jp.co.velralio.ssdk.sample.wrapper.common.ResponseBody;

/**
 * The class that represents a RWS response body
 * for the conflicting settings request.
 * <p>
 * Each getter returns the list stored under its key.
 * If the value is not a list, an empty list is returned instead of null.
 */

public class GetConflictingSettingsResponseBody extends Element implements ResponseBody {

	/**
	 * These strings must match the response field names exactly. A mismatch gives an empty list,
	 * not an error.
	 */
	private static final String KEY_CONFLICTING_SETTINGS = "conflictingSettings";
	private static final String KEY_SETTINGS_SHOULD_BE_VALIDATED = "settingsShouldBeValidated";
	private static final String KEY_CONFLICTING_SETTINGS_BY_NOT_FITTING_OR_NOT_AUTO = "conflictingSettingsByNotFittingOrNotAuto";
	private static final String KEY_CONFLICTING_SETTINGS_BY_NOT_FITTING = "conflictingSettingsByNotFitting";
	private static final String KEY_CONFLICTING_SETTINGS_BY_NOT_MANUAL_PAPERSIZE = "conflictingSettingsByNotManualPaperSize";

	/**
	 * Constructor.
	 */
	public GetConflictingSettingsResponseBody(Map<String, Object> map) {
		super(map);

	}
	/**
	 * Get a list of conflicting settings.
	 * If value is not found, the default value (empty list) is returned.
	 *
	 * @return A list of conflicting settings.
	 */
	public List<Object> getConflictingSettings() {
		Object work = getValue(KEY_CONFLICTING_SETTINGS);
		// The instanceof test handles both a missing key (null) and a value of another type. The
		// cast is unchecked, so element types are not verified, and a list value is returned
		// uncopied. The empty fallback is immutable: adding to it throws
		// UnsupportedOperationException.
		return ((work instanceof List) ? (List<Object>)work : Collections.<Object>emptyList());
	}

	/**
	 * Get a list of setting values that need to be checked.
	 * If value is not found, the default value (empty list) is returned.
	 *
	 * @return A list of setting values that need to be checked.
	 */
	public List<Object> getSettingsShouldBeValidated() {
		Object work = getValue(KEY_SETTINGS_SHOULD_BE_VALIDATED);
		return ((work instanceof List) ? (List<Object>)work : Collections.<Object>emptyList());
	}

	/**
	 * Get a list of conflicting settings.
	 * Data is listed by not fitting setting value or AutoSelect is not set.
	 * If value is not found, the default value (empty list) is returned.
	 *
	 * @return A list of conflicting settings.
	 */
	public List<Object> getConflictingSettingsByFittingOrNotAuto() {
		// This reads the NotFittingOrNotAuto key. The key, not the method name, decides which list
		// comes back.
		Object work = getValue(KEY_CONFLICTING_SETTINGS_BY_NOT_FITTING_OR_NOT_AUTO);
		return ((work instanceof List) ? (List<Object>)work : Collections.<Object>emptyList());
	}

	/**
	 * Get a list of conflicting settings.
	 * Data is listed by not fitting.
	 * If value is not found, the default value (empty list) is returned.
	 *
	 * @return A list of conflicting settings.
	 */
	public List<Object> getConflictingSettingsByFitting() {
		// This reads the NotFitting key and follows the same empty-list fallback as above.
		Object work = getValue(KEY_CONFLICTING_SETTINGS_BY_NOT_FITTING);
		return ((work instanceof List) ? (List<Object>)work : Collections.<Object>emptyList());
	}

	/**
	 * Get a list of conflicting settings.
	 * Data is listed by not Manual Paper Size.
	 * If value is not found, the default value (empty list) is returned.
	 *
	 * @return A list of conflicting settings.
	 */
	public List<Object> getConflictingSettingsByNotManualPaperSize() {
		Object work = getValue(KEY_CONFLICTING_SETTINGS_BY_NOT_MANUAL_PAPERSIZE);
		return ((work instanceof List) ? (List<Object>)work : Collections.<Object>emptyList());
	}



}
