/*
 * Holds a partial-copy scan start position and copy size as strings and exposes them as a map
 * keyed by KEY_SCAN_START_POTISION and KEY_COPY_SIZE. fromMap rebuilds a setting from such a map,
 * filling absent keys from the defaults. getSupportedValue turns the device's two capability
 * ranges into MaxMinSupported entries under the same keys. The instance is mutable through its
 * setters, and getValue builds a fresh map on each call.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

public class PartialCopySetting implements CopyRequestAttribute {
	public static final String CATEGORY_NAME = "partialCopySetting";
	public static final String KEY_SCAN_START_POTISION = "scanStartPosition";
	public static final String KEY_COPY_SIZE = "copySize";
	public static final String DEFAULT_START_POSITION = "0";
	public static final String DEFAULT_COPY_SIZE = "210";
	private String mStartPosition = null;
	private String mCopySize = null;

	/**
	 * The arguments are stored as given: the first becomes the start position and the second the
	 * copy size.
	 */
	public PartialCopySetting(String minStartPosition, String minCopySizeValue) {
		super();
		mStartPosition = minStartPosition;
		mCopySize = minCopySizeValue;
	}

	@Override
	public Class<?> getCategory() {
		return PartialCopySetting.class;
	}

	@Override
	public String getName() {
		return CATEGORY_NAME;
	}

	@Override
	public Object getValue() {
		// Null fields are left out rather than stored as null, so a setting with only a copy size
		// of "210" gives {copySize=210}.
		Map<String, Object> returnObject = new HashMap<>();
		if (mStartPosition != null) {
			returnObject.put(KEY_SCAN_START_POTISION, mStartPosition);
		}
		if (mCopySize != null) {
			returnObject.put(KEY_COPY_SIZE, mCopySize);
		}
		return returnObject;
	}

	@Override
	public void applyToJobSetting(JobSetting setting) {
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		try {
			return (CopyRequestAttribute) super.clone();
		} catch (CloneNotSupportedException err) {
			err.printStackTrace();
			throw new InternalError();
		}
	}

	public String getStartPosition() {
		return mStartPosition;
	}

	public void setStartPosition(String startPosition) {
		this.mStartPosition = startPosition;
	}

	public String getSize() {
		return mCopySize;
	}

	public void setCopySize(String size) {
		this.mCopySize = size;
	}

	public static Map<String, Object> getSupportedValue(Capability.PartialCopySettingCapability capability) {
		Map<String, Object> map = null;
		// A null capability gives an immutable empty map with neither key.
		if(capability == null) {
			map = Collections.emptyMap();
		}else {
			map = new HashMap<>();
			map.put(KEY_SCAN_START_POTISION,
					MaxMinSupported.getInstance(
							capability.getScanStartPositionRange()));

			map.put(KEY_COPY_SIZE,
					MaxMinSupported.getInstance(
							capability.getCopySizeRange()));
		}
		return map;
	}

	public static PartialCopySetting fromMap(Map<String, Object> map) {
		// Starts from "0" and "210" so a key missing from the map keeps its default; for
		// {copySize="297"} the result has start "0" and size "297". Values are cast to String, so
		// a non-String value throws ClassCastException.
		PartialCopySetting setting = new PartialCopySetting(DEFAULT_START_POSITION, DEFAULT_COPY_SIZE);
		String startPosition = (String) map.get(KEY_SCAN_START_POTISION);
		String copySize = (String) map.get(KEY_COPY_SIZE);
		if (startPosition != null) {
			setting.setStartPosition(startPosition);
		}
		if (copySize != null) {
			setting.setCopySize(copySize);
		}
		return setting;
	}
}
