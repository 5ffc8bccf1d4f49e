/*
 * Holds an optional creep adjustment value as a string and serves it as a copy request attribute
 * named creepAdjustmentSetting. getValue exposes it as a map under the key adjustmentValue, and
 * fromMap reads the same key back, so fromMap(s.getValue()) equals s. getSupportedValue builds the
 * matching capability map by wrapping the capability's range for that value.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

public final class CreepAdjustmentSetting implements CopyRequestAttribute {

	/**
	 * Null means unset; the no-argument constructor, and fromMap given a map without the key,
	 * leave it null.
	 */
	private String mAdjustmentValue = null;
	
	public static final String CATEGORY_NAME = "creepAdjustmentSetting";
	
	public static final String KEY_ADJUSTMENT_VALUE = "adjustmentValue";
	
	public CreepAdjustmentSetting() {}
	
	public CreepAdjustmentSetting(String adjustmentValue) {
		mAdjustmentValue = adjustmentValue;
	}
	
	
	@Override
	public Class<?> getCategory() {
		return CreepAdjustmentSetting.class;
	}

	@Override
	public String getName() {
		return CATEGORY_NAME;
	}

	@Override
	public Object getValue() {
		// A new map is built per call; when the value is unset it is empty rather than holding a
		// null entry.
		Map<String, Object> returnObject = new HashMap<String, Object>();
		if (mAdjustmentValue != null) {
			returnObject.put(KEY_ADJUSTMENT_VALUE, mAdjustmentValue);
		}
		return returnObject;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CreepAdjustmentSetting other = (CreepAdjustmentSetting) obj;
		// Two unset instances are equal, and an unset one never equals one with a value.
		if (mAdjustmentValue == null) {
			if (other.mAdjustmentValue != null)
				return false;
		} else if (!mAdjustmentValue.equals(other.mAdjustmentValue))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// An unset value hashes to 0, agreeing with equals, which treats two unset instances as
		// equal.
		return mAdjustmentValue == null ? 0 : mAdjustmentValue.hashCode();
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		CreepAdjustmentSetting result = null;
		try {
			// Object.clone gives a field-by-field copy, so the copy shares the same string, which
			// cannot change.
			result = (CreepAdjustmentSetting) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			// If cloning is refused, the stack trace is printed and an InternalError thrown
			// instead of returning null.
			throw new InternalError();
		}
		return result;
	}

	/**
	 * This function is used internally.
	 */
	public String getAdjustmentValue() {
		return mAdjustmentValue;
	}

	/**
	 * This function is used internally.
	 */
	public void setAdjustmentValue(String value) {
		mAdjustmentValue = value;
	}

	public static Map<String, Object> getSupportedValue(Capability.CreepAdjustmentSettingCapability capability) {
		Map<String, Object> mapValue;
		if (capability == null) {
			// With no capability an immutable empty map is returned, not null.
			mapValue = Collections.emptyMap();
		} else {
			mapValue = new HashMap<String, Object>();
			mapValue.put(KEY_ADJUSTMENT_VALUE, MaxMinSupported.getInstance(capability.getAdjustmentValueRange()));
		}
		return mapValue;
	}

	public static CreepAdjustmentSetting fromMap(Map<String, Object> map) {
		CreepAdjustmentSetting service = new CreepAdjustmentSetting();
		// A value under this key that is not a String fails the cast with ClassCastException, and
		// a null map throws NullPointerException here.
		String adjustmentValue = (String) map.get(KEY_ADJUSTMENT_VALUE);
		if (adjustmentValue != null) {
			service.setAdjustmentValue(adjustmentValue);
		}
		return service;
	}
	
}
