package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * Attribute class represents copy's ‘adjust print position(adjustPrintPosition)’ attribute if for machine.<br>
 * 機械に対しての、コピーの、‘adjust print position(adjustPrintPosition)’属性を表すattributeクラス。<br>
 *
 */
public enum AdjustPrintPosition implements CopyRequestAttribute {
	/**
	 * Each constant keeps its boolean, which getValue hands back boxed as a Boolean, so ON maps to
	 * true and OFF to false.
	 */
	ON(true), OFF(false);

	private final boolean mIsAdjustPrintPosition;

	public static final String CATEGORY_NAME = "adjustPrintPosition";

	/**
	 * コンストラクタ。
	 * @param isAdjustPrintPosition
	 */
	private AdjustPrintPosition(boolean isAdjustPrintPosition) {
		mIsAdjustPrintPosition = isAdjustPrintPosition;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Class<?> getCategory() {
		return AdjustPrintPosition.class;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getName() {
		return getNameAdjustPrintPosition();
	}

	/**
	 * {@inheritDoc}
	 *
	 * if{@link #ON} return value is ‘true’, <br>
	 * otherwise ‘false’, in the case of the{@link #OFF}.<br>
	 */
	@Override
	public Object getValue() {
		return mIsAdjustPrintPosition;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
		// 何も実施しない
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public CopyRequestAttribute cloneAttribute() {
		// Enum constants are single shared instances holding only a final field, so the constant
		// itself serves as the copy.
		return this;
	}

	/**
	 * Returns the attribute name of‘'adjustPrintPosition(adjustPrintPosition)'’property.<br>
	 * '‘adjustPrintPosition(adjustPrintPosition)’'属性の属性名を返す。<br>
	 *
	 * @return String - Attribute name of‘'adjustPrintPosition(adjustPrintPosition)'’property <br>	 * '‘adjustPrintPosition(adjustPrintPosition)’'属性の属性名<br>
	 */
	public static String getNameAdjustPrintPosition() {
		// Must stay equal to CATEGORY_NAME, because getName returns this literal and not the
		// constant.
		return "adjustPrintPosition";
	}

	/**
	 * Returns{@link AdjustPrintPosition} from boolean.<br>
	 * Boolean値から、{@link AdjustPrintPosition}を返す。<br>
	 *
	 * @param adjustPrintPosition
	 *            Boolean value. [true: enable(ON), false:
	 *            disable(OFF)]<br>このフラグが立っていると、[true：有効(ON)、false：無効(OFF)]<br>
	 * @return {@link AdjustPrintPosition} - attribute<br>{@link AdjustPrintPosition}属性<br>
	 */
	public static AdjustPrintPosition fromBoolean(Boolean adjustPrintPosition) {
		// A null argument throws NullPointerException when unboxed; callers must pass true or
		// false.
		return adjustPrintPosition ? ON : OFF;
	}
}
