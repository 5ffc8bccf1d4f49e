package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/*
 * This class represents creepAdjustment (ON | OFF).
 *
 */
public enum CreepAdjustment implements CopyRequestAttribute {
	
	/**
	 * Each constant holds a boolean, which getValue returns boxed as a Boolean.
	 */
	ON(true),
	OFF(false);
	
	public static final String CATEGORY_NAME = "creepAdjustment";
    private final boolean mCreepAdjustment;

    /**
     * 
     * This is the constructor to create CreepAdjustment instance
     * 
     */
    CreepAdjustment(boolean value) {
    	mCreepAdjustment = value;
    }

    /**
     * This function is used internally.
     * 
     */
	@Override
	public Class<?> getCategory() {
		return CreepAdjustment.class;
	}

    /**
     * 
     * This function is used internally.
     * 
     */
	@Override
	public String getName() {
		// Returns CATEGORY_NAME through the static getter, so the instance and static names cannot
		// drift apart.
		return getNameCreepAdjustment();
	}

    /**
     * This function is used internally.
     * 
     */
	@Override
	public Object getValue() {
		return mCreepAdjustment;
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
	public static String getNameCreepAdjustment() {
		return CATEGORY_NAME;
	}
	
    /**
     * 
     * This function is used internally.
     * 
     */
	public static CreepAdjustment fromBoolean(Boolean value) {
		// The argument must not be null, because unboxing a null Boolean throws a
		// NullPointerException. True gives ON and false gives OFF.
		return value ? ON : OFF;
	}
}
