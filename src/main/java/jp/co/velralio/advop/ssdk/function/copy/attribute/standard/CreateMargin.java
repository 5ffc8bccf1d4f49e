/*
 * Represents the createMargin copy request setting as ON or OFF, each holding a boolean that
 * getValue returns boxed, under the name createMargin. cloneAttribute returns the constant itself.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * 
 * This class represents createMargin (ON | OFF).
 *
 */
public enum CreateMargin implements CopyRequestAttribute {
	
	ON(true),
	OFF(false);
    
	public static final String CATEGORY_NAME = "createMargin";
    private final boolean createMargin;

    CreateMargin(boolean b) {
    	this.createMargin = b;
    }

	@Override
	public Class<?> getCategory() {
		return CreateMargin.class;
	}

	@Override
	public String getName() {
		return getNameCreateMargin();
	}

	@Override
	public Object getValue() {
		return this.createMargin;
	}

	@Override
	public void applyToJobSetting(JobSetting setting) {
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		// Enum constants are singletons, so the instance itself is returned.
		return this;
	}

	public static String getNameCreateMargin() {
		return CATEGORY_NAME;
	}

	public static CreateMargin fromBoolean(Boolean createMargin) {
		// The Boolean is unboxed here, so null throws NullPointerException; true gives ON and
		// false gives OFF.
		return createMargin ? ON : OFF;
	}
}
