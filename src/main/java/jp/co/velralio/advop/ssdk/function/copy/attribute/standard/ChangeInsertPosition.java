/*
 * Mutable int attribute named "changeInsertPosition", built either from an int or from a
 * BigDecimal through fromNumber. getValue returns the int boxed as an Integer. getSupportedValue
 * wraps the allowed range reported by the device in a MaxMinSupported.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.math.BigDecimal;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.common.RangeElement;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * 表紙の差替え位置（ChangeInsertPosition）
 */
public final class ChangeInsertPosition implements CopyRequestAttribute {

    public static final String CATEGORY_NAME = "changeInsertPosition";

    /**
     * Can change after construction through setChangeInsertPosition, and a copy from
     * cloneAttribute keeps its own value from then on.
     */
    private int mChangeInsertPosition;

    public ChangeInsertPosition(int value) {
        this.mChangeInsertPosition = value;
    }

	@Override
	public Class<?> getCategory() {
		return ChangeInsertPosition.class;
	}

	@Override
	public String getName() {
		return ChangeInsertPosition.getNameChangeInsertPosition();
	}

	@Override
	public Object getValue() {
		return mChangeInsertPosition;
	}

	public int getChangeInsertPosition() {
		return mChangeInsertPosition;
	}

	public void setChangeInsertPosition(int value) {
		mChangeInsertPosition = value;
	}

	@Override
	/**
	 * JobSetting に変換する。
	 * 
	 * ChangeInsertPosition 属性では変換は行わない。使用しない
	 */
	public void applyToJobSetting(JobSetting jobSetting) {
		// NOP
	}

	/**
	 * Object.clone copies the single int field; a CloneNotSupportedException has its trace printed
	 * and becomes an InternalError.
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
	
	static public String getNameChangeInsertPosition() {
		return CATEGORY_NAME;
	}
	
	/**
	 * intValue drops the fraction toward zero, so 4.9 gives 4 and -1.5 gives -1; a null argument
	 * throws NullPointerException.
	 */
	static public ChangeInsertPosition fromNumber(BigDecimal value) {
		return new ChangeInsertPosition(value.intValue());
	}
}
