/*
 * Models the text stamp setting of a copy request as an on/off pair whose value is a boolean and
 * whose name is "textStamp".
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

public enum TextStamp implements CopyRequestAttribute {
	
	ON(true),
	
	OFF(false);


	public static final String CATEGORY_NAME = "textStamp";
	
	private final boolean textStamp;
	
	private TextStamp(boolean value) {
		textStamp = value;
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {

	}

	@Override
	public Class<?> getCategory() {
		return TextStamp.class;
	}

	@Override
	public String getName() {
		return TextStamp.getNameTextStamp();
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		return this;
	}

	@Override
	public Object getValue() {
		// The boolean field is autoboxed, so callers get Boolean.TRUE for ON and Boolean.FALSE for
		// OFF.
		return textStamp;
	}
	 
	public static String getNameTextStamp() {
		return CATEGORY_NAME;
	}       
    
    /**
     * The argument is unboxed, so it must not be null; true gives ON and false gives OFF.
     */
    public static TextStamp fromBoolean(Boolean value) {
        return value.booleanValue() ? ON : OFF;
    }
}
