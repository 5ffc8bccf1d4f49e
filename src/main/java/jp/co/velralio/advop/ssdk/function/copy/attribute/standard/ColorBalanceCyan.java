/*
 * Immutable int attribute reported under the name "colorBalanceCyan". Instances come from the
 * constructor or from fromNumber on a BigDecimal. getSupportedValue wraps the device's allowed
 * range in a MaxMinSupported, and getValue returns the int boxed as an Integer.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.math.BigDecimal;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.common.RangeElement;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * カラーバランス Cyan
 */
public final class ColorBalanceCyan implements CopyRequestAttribute {

    public static final String CATEGORY_NAME = "colorBalanceCyan";

    private final int colorBalanceCyan;

    public ColorBalanceCyan(final int value) {
        colorBalanceCyan = value;
    }

	@Override
	public Class<?> getCategory() {
		return ColorBalanceCyan.class;
	}

	@Override
	public String getName() {
		return getNameColorBalanceCyan();
	}

	@Override
	public Object getValue() {
		return colorBalanceCyan;
	}

	@Override
	/**
	 * JobSetting に変換する。
	 * 
	 * ColorBalanceCyan 属性では変換は行わない。使用しない
	 */
	public void applyToJobSetting(JobSetting jobSetting) {
		// NOP
	}

	/**
	 * Object.clone copies the one final int; a CloneNotSupportedException has its trace printed
	 * and is turned into an InternalError.
	 */
	@Override
	public CopyRequestAttribute cloneAttribute() {
		try {
			return (CopyRequestAttribute) this.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			throw new InternalError();
		}
	}

	static public MaxMinSupported getSupportedValue(RangeElement value) {
		return MaxMinSupported.getInstance(value);
	}
	
	static public String getNameColorBalanceCyan() {
		return CATEGORY_NAME;
	}
	
	/**
	 * intValue truncates toward zero, so -3.6 becomes -3, and a null value throws
	 * NullPointerException.
	 */
	static public ColorBalanceCyan fromNumber(BigDecimal value) {
		return new ColorBalanceCyan(value.intValue());
	}
}
