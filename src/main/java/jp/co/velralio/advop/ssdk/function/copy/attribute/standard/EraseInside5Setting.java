/*
 * Holds four erase values as strings, each starting at "0", and converts them to and from a map
 * keyed by the KEY_ constants. getValue writes the map and fromMap reads it. getSupportedValue
 * wraps each of a capability's four values in MaxMinSupported under those same keys, so values and
 * ranges line up.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

public final class EraseInside5Setting implements CopyRequestAttribute { 

	public static final String KEY_ERASE_X1 = "eraseX1";
	public static final String KEY_ERASE_X2 = "eraseX2";
	public static final String KEY_ERASE_Y1 = "eraseY1";
	public static final String KEY_ERASE_Y2 = "eraseY2";
	public static final String CATEGORY_NAME = "eraseInside5Setting";
	
	/**
	 * Defaults of "0" let fromMap overwrite only the keys present in its input.
	 */
	private String eraseX1 = "0";
	private String eraseX2 = "0";
	private String eraseY1 = "0";
	private String eraseY2 = "0";

	@Override
	public Class<?> getCategory() {
		return EraseInside5Setting.class;
	}

	@Override
	public String getName() {
		return CATEGORY_NAME;
	}

	@SuppressWarnings("unused")
	@Override
	public Object getValue() {
		// A field that a setter made null is left out of this map instead of being stored as a
		// null entry.
		Map<String, Object> returnObject = new HashMap<String, Object>();
		if (eraseX1 != null) {
			returnObject.put(KEY_ERASE_X1, eraseX1);
		}
		if (eraseX2 != null) {
			returnObject.put(KEY_ERASE_X2, eraseX2);
		}
		if (eraseY1 != null) {
			returnObject.put(KEY_ERASE_Y1, eraseY1);
		}
		if (eraseY2 != null) {
			returnObject.put(KEY_ERASE_Y2, eraseY2);
		}
		return returnObject;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Because of the exact class check, the other EraseInside*Setting classes never compare
		// equal to this one, even with the same values.
		if (getClass() != obj.getClass())
			return false;
		EraseInside5Setting other = (EraseInside5Setting) obj;
		if (!isSameString(eraseX1, other.eraseX1))
			return false;
		else if (!isSameString(eraseX2, other.eraseX2))
			return false;
		else if (!isSameString(eraseY1, other.eraseY1))
			return false;
		else if (!isSameString(eraseY2, other.eraseY2))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Objects.hash handles null fields, matching isSameString, which treats two nulls as
		// equal.
		return Objects.hash(eraseX1, eraseX2, eraseY1, eraseY2);
	}

	/**
	 * compare two string parameters
	 */
	private boolean isSameString(String str1, String str2){
		return str1 == null ? str2 == null : str1.equals(str2);
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		try {
			// When Object.clone succeeds, the copy shares the immutable String values, so changing
			// one object through a setter leaves the other alone. A failure is printed and
			// rethrown as InternalError.
			return (CopyRequestAttribute) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			throw new InternalError();
		}
	}
	
	public String getEraseX1() {
		return eraseX1;
	}

	public void setEraseX1(String eraseX1) {
		this.eraseX1 = eraseX1;
	}
	public String getEraseX2() {
		return eraseX2;
	}

	public void setEraseX2(String eraseX2) {
		this.eraseX2 = eraseX2;
	}
	
	public String getEraseY1() {
		return eraseY1;
	}

	public void setEraseY1(String eraseY1) {
		this.eraseY1 = eraseY1;
	}
	
	public String getEraseY2() {
		return eraseY2;
	}

	public void setEraseY2(String eraseY2) {
		this.eraseY2 = eraseY2;
	}

	public static Map<String, Object> getSupportedValue(Capability.EraseInside5SettingCapability cap) {
		final Map<String, Object> map;
		if (cap == null) {
			// A null capability gives the immutable Collections.emptyMap; otherwise the result is
			// a HashMap with all four keys.
			map = Collections.emptyMap();
		} else {
			map = new HashMap<String, Object>();
			map.put(KEY_ERASE_X1, MaxMinSupported.getInstance(cap.getEraseX1()));
			map.put(KEY_ERASE_X2, MaxMinSupported.getInstance(cap.getEraseX2()));
			map.put(KEY_ERASE_Y1, MaxMinSupported.getInstance(cap.getEraseY1()));
			map.put(KEY_ERASE_Y2, MaxMinSupported.getInstance(cap.getEraseY2()));		
		}
		return map;
	}

	public static EraseInside5Setting fromMap(Map<String, Object> map) {
		EraseInside5Setting setting = new EraseInside5Setting();
		
		// A missing key or null value leaves the default "0", and a value that is not a String
		// throws ClassCastException. Example: {eraseY1="7"} gives eraseY1 "7" and the rest "0".
		final String eraseWidthLeft = (String) map.get(KEY_ERASE_X1);
		if (eraseWidthLeft != null) {
			setting.setEraseX1(eraseWidthLeft);
		}
		
		final String eraseWidthRight = (String) map.get(KEY_ERASE_X2);
		if (eraseWidthRight != null) {
			setting.setEraseX2(eraseWidthRight);
		}
		
		final String eraseWidthTop = (String) map.get(KEY_ERASE_Y1);
		if (eraseWidthTop != null) {
			setting.setEraseY1(eraseWidthTop);
		}		

		final String eraseWidthBottom = (String) map.get(KEY_ERASE_Y2);
		if (eraseWidthBottom != null) {
			setting.setEraseY2(eraseWidthBottom);
		}
				
		// A round trip through getValue and fromMap gives an equal object unless a field was null,
		// in which case it returns as "0".
		return setting;
	}
}
