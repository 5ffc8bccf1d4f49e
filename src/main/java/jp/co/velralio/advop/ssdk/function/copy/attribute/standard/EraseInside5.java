/*
 * Boolean copy attribute with two constants, ON holding true and OFF holding false; getValue
 * returns that flag boxed and getName returns the shared CATEGORY_NAME.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

public enum EraseInside5 implements CopyRequestAttribute {

	ON (true), 
	OFF (false);
		
	public static final String CATEGORY_NAME = "eraseInside5";
	private final boolean isEraseInside5;

	EraseInside5(boolean value){
		isEraseInside5 = value;
	}
	public Class<?> getCategory() {
		return EraseInside5.class;
	}
	
	public String getName() {
		return getNameEraseInside5();
	}
	
	public Object getValue() {
		return isEraseInside5;
	}
	
	public void applyToJobSetting(JobSetting jobSetting) {
		
	}

	/**
	 * Enum constants are single shared instances, so returning this stands in for a copy.
	 */
	public CopyRequestAttribute cloneAttribute() {
		return this;
	}

	public static String getNameEraseInside5(){
		return CATEGORY_NAME;
	}

	/**
	 * The argument is unboxed, so a null Boolean throws NullPointerException.
	 */
	public static EraseInside5 fromBoolean(Boolean value) {
		return value ? ON : OFF;
	}
	
}
