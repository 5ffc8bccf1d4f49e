package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * Attribute class represents copy's ‘auto density (autoDensity)’ attribute if for machine.<br>
 * 機械に対しての、コピーの、‘auto density (autoDensity)’属性を表すattributeクラス。<br>
 *
 */
public enum AutoDensity implements CopyRequestAttribute {
	ON(true), OFF(false);

	private final boolean autoDensity;

	/**
	 * Must stay equal to the literal in getNameAutodensity, which getName returns instead of this
	 * constant.
	 */
	public static final String CATEGORY_NAME = "autoDensity";

	private AutoDensity(boolean scanPosition) {
		this.autoDensity = scanPosition;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Class<?> getCategory() {
		return AutoDensity.class;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getName() {
		return getNameAutodensity();
	}

	/**
	 * {@inheritDoc}
	 * if{@link #ON} return value is ‘true’, <br>
	 * otherwise ‘false’, in the case of the{@link #OFF}.<br>
	 */
	@Override
	public Object getValue() {
		// Boxed to Boolean from the constructor argument, so ON gives true and OFF gives false.
		return autoDensity;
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
		// Returns the constant itself, since enum constants are unique and their only field is
		// final.
		return this;
	}

	/**
	 * Returns the attribute name of ‘'autoDensity (autoDensity)'’ property.<br>
	 * '‘auto density (autoDensity)'’属性の属性名を返す。<br>
	 *
	 * @return-String - attribute name of ‘'auto density (autoDensity)'’ property
	 *          <br>'auto density (autoDensity)'’属性の属性名<br>
	 */
	public static String getNameAutodensity() {
		return "autoDensity";
	}

	/**
	 * Returns{@link AutoDensity} from boolean.<br>
	 * Boolean値から、{@link AutoDensity}を返す。<br>
	 *
	 * @param autoDensity
	 *            Boolean value. [true: enable(ON), false:
	 *            disable(OFF)]<br>このフラグが立っていると、[true：有効(ON)、false：無効(OFF)]<br>
	 * @return {@link AutoDensity} - attribute<br>{@link AutoDensity}属性<br>
	 */
	public static AutoDensity fromBoolean(Boolean autoDensity) {
		// A null argument throws NullPointerException when unboxed.
		return autoDensity ? ON : OFF;
	}
}
