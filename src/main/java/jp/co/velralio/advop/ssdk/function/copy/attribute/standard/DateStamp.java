package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * 
 * This class represents dateStamp (ON | OFF).
 *
 */
public enum DateStamp implements CopyRequestAttribute {
	
	/**
	 * Each constant holds a boolean, which getValue returns boxed as a Boolean.
	 */
	ON(true),
	OFF(false);
	
	public static final String CATEGORY_NAME = "dateStamp";
    private final boolean dateStamp;

    /**
     * 
     * This function is used internally.
     * 
     */
    DateStamp(boolean b) {
    	this.dateStamp = b;
    }

    /**
     * 
     * This function is used internally.
     * 
     */
	@Override
	public Class<?> getCategory() {
		return DateStamp.class;
	}

    /**
     * 
     * This function is used internally.
     * 
     */
	@Override
	public String getName() {
		// Returns CATEGORY_NAME, the same key as getNameDateStamp.
		return getNameDateStamp();
	}

    /**
     * 
     * This function is used internally.
     * 
     */
	@Override
	public Object getValue() {
		return this.dateStamp;
	}

    /**
     * This function is used internally.
     * 
     */
	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
	}

    /**
     * This function is used internally.
     * 
     */
	@Override
	public CopyRequestAttribute cloneAttribute() {
		// Enum constants are singletons, so the instance itself is returned.
		return this;
	}

	
    /**
     * 
     * This function is used internally.
     * 
     */
	public static String getNameDateStamp() {
		return CATEGORY_NAME;
	}
	
    /**
     * 
     * This function is used internally.
     * 
     */
	public static DateStamp fromBoolean(Boolean dateStamp) {
		// The argument must not be null, because unboxing a null Boolean throws a
		// NullPointerException. True gives ON and false gives OFF.
		return dateStamp ? ON : OFF;
	}
}
