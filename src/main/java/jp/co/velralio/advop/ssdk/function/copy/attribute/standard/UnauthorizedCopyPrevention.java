/*
 * Exposes the unauthorized-copy-prevention option as a two-constant enum whose getValue is the
 * constant's boolean, boxed. getName returns CATEGORY_NAME through a static accessor, and
 * cloneAttribute returns the same constant because enum constants never change.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

public enum UnauthorizedCopyPrevention implements CopyRequestAttribute {

	ON( true ),
	OFF( false ),
	;
	public final static String CATEGORY_NAME = "unauthorizedCopyPrevention" ;

	private final boolean unauthorizedCopyPrevention ;

	private UnauthorizedCopyPrevention( boolean value ) {
		this.unauthorizedCopyPrevention = value ;
	}

	@Override
	public Class<?> getCategory() {
		return UnauthorizedCopyPrevention.class ;
	}

	@Override
	public String getName() {
		return getNameUnauthorizedCopyPrevention() ;
	}

	@Override
	public Object getValue() {
		return this.unauthorizedCopyPrevention ;
	}

	@Override
	public void applyToJobSetting( JobSetting jobSetting ) {
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		return this ;
	}

	static public String getNameUnauthorizedCopyPrevention() {
		return CATEGORY_NAME ;
	}

	static public UnauthorizedCopyPrevention fromBoolean( Boolean value ) {
		// Unboxing a null argument throws NullPointerException; true gives ON, false gives OFF.
		return value ? ON : OFF ;
	}
}
