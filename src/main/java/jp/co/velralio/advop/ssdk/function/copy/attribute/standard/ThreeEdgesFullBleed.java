/*
 * Exposes the three-edge full-bleed option as a two-constant enum whose getValue is the constant's
 * boolean, boxed. The constants never change, so cloneAttribute returns the same constant.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

public enum ThreeEdgesFullBleed implements CopyRequestAttribute {

	ON( true ),
	OFF( false ),
	;
	/**
	 * Unlike the class name, this starts with a digit; getName returns exactly this string.
	 */
	public final static String CATEGORY_NAME = "3EdgesFullBleed" ;

	private final boolean threeEdgesFullBleed ;

	private ThreeEdgesFullBleed( boolean value ) {
		this.threeEdgesFullBleed = value ;
	}

	@Override
	public Class<?> getCategory() {
		return ThreeEdgesFullBleed.class ;
	}

	@Override
	public String getName() {
		return getNameThreeEdgesFullBleed() ;
	}

	@Override
	public Object getValue() {
		return this.threeEdgesFullBleed ;
	}

	@Override
	public void applyToJobSetting( JobSetting jobSetting ) {
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		return this ;
	}

	static public String getNameThreeEdgesFullBleed() {
		return CATEGORY_NAME ;
	}

	static public ThreeEdgesFullBleed fromBoolean( Boolean value ) {
		// Unboxing a null argument throws NullPointerException.
		return value ? ON : OFF ;
	}
}
