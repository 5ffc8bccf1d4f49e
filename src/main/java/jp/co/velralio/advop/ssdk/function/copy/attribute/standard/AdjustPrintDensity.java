/*
 * Request attribute holding a single integer print density under the name adjustPrintDensity.
 * fromNumber builds it from a BigDecimal and getValue returns the boxed int. getSupportedValue
 * wraps a range element in MaxMinSupported. cloneAttribute uses Object.clone, which is allowed
 * because CopyRequestAttribute extends Cloneable.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.math.BigDecimal;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.common.RangeElement;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * 用紙の濃度をジョブに設定します。
 */
public final class AdjustPrintDensity implements CopyRequestAttribute {

	public static final String CATEGORY_NAME = "adjustPrintDensity";

	private final int adjustPrintDensity;

	/**
	 * コンストラクタ
	 * 
	 * @param value
	 *            用紙の画像濃度の値
	 */
	public AdjustPrintDensity(int value) {
		// The value is stored without range checking; getSupportedValue is the separate source for
		// the allowed min and max.
		this.adjustPrintDensity = value;
	}

	@Override
	public Class<?> getCategory() {
		return AdjustPrintDensity.class;
	}

	@Override
	public String getName() {
		return getNameＡdjustPrintDensity();
	}

	@Override
	public Object getValue() {
		return adjustPrintDensity;
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {

	}
	
	/**
	 * 複製します
	 * 
	 * @return 複製された新しいインスタンス
	 */
	@Override
	public CopyRequestAttribute cloneAttribute(){
		
		CopyRequestAttribute adjustPrintDensity;
		try {
			// Because the class is Cloneable through CopyRequestAttribute, Object.clone succeeds.
			// It makes a shallow copy, which is fully independent here since the only field is a
			// final int.
			adjustPrintDensity = (CopyRequestAttribute) super.clone();
		} catch (CloneNotSupportedException e) {
			// to be unreachable.
			e.printStackTrace();
			throw new InternalError();
		}
		return adjustPrintDensity;
	}
	

	public static MaxMinSupported getSupportedValue(RangeElement value) {
		return MaxMinSupported.getInstance(value);
	}

	/**
	 * AdjustPrintDensityから「adjustPrintDensity」のアトリビュート名を取得します。
	 * 
	 * @return 「adjustPrintDensity」のアトリビュート名を取得します。
	 */
	public static String getNameＡdjustPrintDensity() {
		return CATEGORY_NAME;
	}
	
	/**
	 * AdjustPrintDensityに濃度をセットします。
	 * 
	 * @return AdjustPrintDensityに濃度をセットします。
	 */
	public static AdjustPrintDensity fromNumber(BigDecimal value) {
		// A null value throws NullPointerException, and any fraction is truncated, so 3.9 gives a
		// density of 3.
		return new AdjustPrintDensity(value.intValue());
	}
	
}
