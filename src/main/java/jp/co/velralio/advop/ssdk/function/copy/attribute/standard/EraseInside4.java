/*
 * Boolean copy attribute with two constants, ON holding true and OFF holding false; getValue
 * returns that flag boxed and getName returns the shared CATEGORY_NAME.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

public enum EraseInside4 implements CopyRequestAttribute {

	ON (true), 
	OFF (false);
		
	public static final String CATEGORY_NAME = "eraseInside4";
	private final boolean isEraseInside4;

	EraseInside4(boolean value){
		isEraseInside4 = value;
	}
	public Class<?> getCategory() {
		return EraseInside4.class;
	}
	
	public String getName() {
		return getNameEraseInside4();
	}
	
	public Object getValue() {
		return isEraseInside4;
	}
	
	public void applyToJobSetting(JobSetting jobSetting) {
		
	}

	/**
	 * Enum constants are single shared instances, so returning this stands in for a copy.
	 */
	public CopyRequestAttribute cloneAttribute() {
		return this;
	}

	public static String getNameEraseInside4(){
		return CATEGORY_NAME;
	}

	/**
	 * The argument is unboxed, so a null Boolean throws NullPointerException.
	 */
	public static EraseInside4 fromBoolean(Boolean value) {
		return value ? ON : OFF;
	}
	
}
