package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * Attribute class represents copy's ‘adjust scan position(adjustScanPosition)’ attribute if for machine.<br>
 * 機械に対しての、コピーの、‘adjust scan position (adjustScanPosition)’属性を表すattributeクラス。<br>
 *
 */
public enum AdjustScanPosition implements CopyRequestAttribute {
	/**
	 * Each constant keeps its boolean; getValue returns it boxed, so ON yields true and OFF yields
	 * false.
	 */
	ON(true), OFF(false);

	private final boolean mAdjustScanPosition;

	public static final String CATEGORY_NAME = "adjustScanPosition";

	/**
	 * コンストラクタ。
	 * @param adjustScanPosition
	 */
	private AdjustScanPosition(boolean adjustScanPosition) {
		mAdjustScanPosition = adjustScanPosition;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Class<?> getCategory() {
		return AdjustScanPosition.class;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getName() {
		return getNameAdjustScanPosition();
	}

	/**
	 * {@inheritDoc}
	 * if{@link #ON} return value is ‘true’, <br>
	 * otherwise ‘false’, in the case of the{@link #OFF}.<br>
	 */
	@Override
	public Object getValue() {
		return mAdjustScanPosition;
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
		// Enum constants are unique and immutable, so the same constant is returned instead of a
		// new object.
		return this;
	}

	/**
	 * Returns the attribute name of‘adjust scan position(adjustScanPosition)’ property.<br>
	 * '‘adjust scan position(adjustScanPosition)’'属性の属性名を返す。<br>
	 *
	 * @return String -
	 *         Attribute name of‘'adjust scan position(adjustScanPosition)'’
	 *         property <br>
	 *         '‘adjust
	 *         scan position (adjustScanPosition)’'属性の属性名<br>
	 */
	public static String getNameAdjustScanPosition() {
		// Must stay equal to CATEGORY_NAME; getName returns this literal, so the two strings have
		// to change together.
		return "adjustScanPosition";
	}

	/**
	 * Returns{@link AdjustScanPosition} from boolean.<br>
	 * Boolean値から、{@link AdjustScanPosition}を返す。<br>
	 *
	 * @param adjustScanPosition
	 *            Boolean value. [true:enable(ON),
	 *            false:disable(OFF)]<br>このフラグが立っていると、[true：有効(ON)、false：無効(OFF)]<br>
	 * @return {@link AdjustScanPosition} - attribute<br>{@link AdjustScanPosition}属性<br>
	 */
	public static AdjustScanPosition fromBoolean(Boolean adjustScanPosition) {
		// Passing null throws NullPointerException when the Boolean is unboxed.
		return adjustScanPosition ? ON : OFF;
	}
}
