/*
 * Exposes the thin-paper option as a two-constant enum whose getValue is the constant's boolean,
 * boxed. The constants are shared and never change, so cloneAttribute returns the same constant.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

public enum ThinPaper implements CopyRequestAttribute {

	ON( true ),
	OFF( false ),
	;
	public final static String CATEGORY_NAME = "thinPaper" ;

	private final boolean thinPaper ;

	private ThinPaper( boolean value ) {
		this.thinPaper = value ;
	}

	@Override
	public Class<?> getCategory() {
		return ThinPaper.class ;
	}

	@Override
	public String getName() {
		return getNameThinPaper() ;
	}

	@Override
	public Object getValue() {
		return this.thinPaper ;
	}

	@Override
	public void applyToJobSetting( JobSetting jobSetting ) {
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		return this ;
	}

	static public String getNameThinPaper() {
		return CATEGORY_NAME ;
	}

	static public ThinPaper fromBoolean( Boolean value ) {
		// Unboxing a null argument throws NullPointerException; true gives ON, false gives OFF.
		return value ? ON : OFF ;
	}
}
