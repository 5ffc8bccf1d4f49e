/*
 * Keeps the vertical and horizontal magnification offsets as strings, both "0.0" by default.
 * getValue and fromMap convert to and from a map under the keys "vertical" and "horizontal", and
 * getSupportedValue maps a capability's ranges under the same keys. isSelectedFineMagnification
 * reads the strings as numbers to tell whether any adjustment is set, while equals, hashCode and
 * isSameValue compare them as text.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * Fine adjustment of the magnification (fineMagnificationSetting): vertical and horizontal
 * offsets in percent, added to the magnification, as decimal strings such as "0.4" or "-0.5".
 */
public final class FineMagnificationSetting implements CopyRequestAttribute {

	public static final String CATEGORY_NAME = "fineMagnificationSetting";
	public static final String KEY_VERTICAL = "vertical";
	public static final String KEY_HORIZONTAL = "horizontal";

	private static final String NONE = "0.0";

	private String vertical;
	private String horizontal;

	/**
	 * No fine adjustment: both offsets "0.0".
	 */
	public FineMagnificationSetting() {
		this(NONE);
	}

	/**
	 * The same offset in both directions.
	 */
	public FineMagnificationSetting(String value) {
		// A null value leaves both offsets null, which makes getValue return an empty map.
		vertical = value;
		horizontal = value;
	}

	@Override
	public Class<?> getCategory() {
		return FineMagnificationSetting.class;
	}

	@Override
	public String getName() {
		return CATEGORY_NAME;
	}

	/**
	 * A new map of both offsets; a null offset leaves its key out.
	 */
	@Override
	public Object getValue() {
		Map<String, Object> returnObject = new HashMap<String, Object>();
		if (vertical != null) {
			returnObject.put(KEY_VERTICAL, vertical);
		}
		if (horizontal != null) {
			returnObject.put(KEY_HORIZONTAL, horizontal);
		}
		return returnObject;
	}

	public String getVertical() {
		return vertical;
	}

	public void setVertical(String vertical) {
		this.vertical = vertical;
	}

	public String getHorizontal() {
		return horizontal;
	}

	public void setHorizontal(String horizontal) {
		this.horizontal = horizontal;
	}

	/**
	 * True when both offsets are the same, so that one value describes the adjustment.
	 */
	public boolean isSameValue() {
		// Compares text, so "0.4" and "0.40" count as different even though they are the same
		// number.
		return vertical == null ? horizontal == null : vertical.equals(horizontal);
	}

	/**
	 * True when either offset is set to a number other than zero.
	 */
	public boolean isSelectedFineMagnification() {
		// For example, "0.0" with "-0" gives false, since both parse to zero and -0.0 == 0.0
		// holds; "0.4" with "0.0" gives true.
		return !isZero(vertical) || !isZero(horizontal);
	}

	private static boolean isZero(String value) {
		if (value == null) {
			return true;
		}
		try {
			return Double.parseDouble(value) == 0.0;
		} catch (NumberFormatException e) {
			// Text that is not a number, such as "abc", counts as zero, so it never marks the
			// adjustment as selected.
			return true;
		}
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		try {
			return (CopyRequestAttribute) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			// Turns the checked clone failure into an unchecked InternalError.
			throw new InternalError();
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof FineMagnificationSetting)) {
			return false;
		}
		FineMagnificationSetting other = (FineMagnificationSetting) obj;
		return (vertical == null ? other.vertical == null : vertical.equals(other.vertical))
				&& (horizontal == null ? other.horizontal == null : horizontal.equals(other.horizontal));
	}

	@Override
	public int hashCode() {
		// Built from the same two fields as equals, with null as 0, so equal settings share a
		// hash; two null offsets give 0.
		return 31 * (vertical == null ? 0 : vertical.hashCode()) + (horizontal == null ? 0 : horizontal.hashCode());
	}

	/**
	 * The supported ranges of both offsets under the keys of the value map. A null capability
	 * gives an empty map.
	 */
	public static Map<String, Object> getSupportedValue(Capability.FineMagnificationSettingCapability cap) {
		if (cap == null) {
			return Collections.emptyMap();
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(KEY_VERTICAL, MaxMinSupported.getInstance(cap.getVerticalRange()));
		map.put(KEY_HORIZONTAL, MaxMinSupported.getInstance(cap.getHorizontalRange()));
		return map;
	}

	/**
	 * Builds a setting from a map shaped like getValue; a missing entry keeps "0.0".
	 */
	public static FineMagnificationSetting fromMap(Map<String, Object> map) {
		FineMagnificationSetting setting = new FineMagnificationSetting();
		// A value that is not a String throws ClassCastException, and a null map throws
		// NullPointerException.
		String value = (String) map.get(KEY_VERTICAL);
		if (value != null) {
			setting.setVertical(value);
		}
		value = (String) map.get(KEY_HORIZONTAL);
		if (value != null) {
			setting.setHorizontal(value);
		}
		return setting;
	}
}
