package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * ‘基本設定 ( Setting ) - teikei ###’のnumberingの有効・無効値<br>
 */
public enum BackgroundNumbering implements CopyRequestAttribute {
	/**
	 * ON and OFF are the only values, so fromBoolean(true) gives ON, whose getValue is true, and
	 * fromBoolean(false) gives OFF, whose getValue is false.
	 */
	ON(true), OFF(false);

	private final boolean backgroundNumbering;

	/**
	 * Must stay equal to the literal in getNameBackgroundNumbering, which getName returns instead
	 * of this constant.
	 */
	public static final String CATEGORY_NAME = "backgroundNumbering";
	/**
	 * コンストラクタ。
	 * @param backgroundNumbering
	 *            enable/disable<br>有効/無効<br>
	 */
	private BackgroundNumbering(boolean backgroundNumbering) {
		this.backgroundNumbering = backgroundNumbering;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Class<?> getCategory() {
		return BackgroundNumbering.class;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getName() {
		return getNameBackgroundNumbering();
	}

	/**
	 * {@inheritDoc}
	 * Specifies whether background numbering is enabled.<br>
	 * When specifying ' ON', ‘true’ is returned to value.<br>
	 * ' OFF' is specified, ‘false’ is returned to value.
	 * バックグランドナンバリングの有効・無効を指定する。<br>
	 * 　有効を指定した場合、値は、‘true’を返す<br>
	 * 　無効を指定した場合、値は、‘false’を返す
	 */
	@Override
	public Object getValue() {
		// Boxed to Boolean; the result is the boolean passed to the constructor for this constant.
		return backgroundNumbering;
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
		// Enum constants are unique and hold only a final field, so the constant itself is
		// returned as the copy.
		return this;
	}

	/**
	 * Returns the attribute name of ‘'backgroundNumbering (backgroundNumbering)'’ property.<br>
	 * '‘'backgroundNumbering (backgroundNumbering)'’属性の属性名を返す。<br>
	 *
	 * @return-String - attribute name of ‘'backgroundNumbering (backgroundNumbering)'’ property
	 *          <br>'‘'backgroundNumbering (backgroundNumbering)'’属性の属性名<br>
	 */
	public static String getNameBackgroundNumbering() {
		return "backgroundNumbering";
	}

	/**
	 * Returns{@link BackgroundNumbering} from boolean.<br>
	 * Boolean値から、{@link BackgroundNumbering}を返す。<br>
	 *
	 * @param backgroundNumbering
	 *            Boolean value[true: Enable(ON), false:
	 *            Disable(OFF)]<br>このフラグが立っていると、[true:値を有効(ON)、false：無効(OFF)]<br>
	 * @return {@link BackgroundNumbering} - attribute<br>{@link BackgroundNumbering}属性<br>
	 */
	public static BackgroundNumbering fromBoolean(Boolean backgroundNumbering) {
		// A null Boolean throws NullPointerException on unboxing instead of mapping to OFF.
		return backgroundNumbering ? ON : OFF;
	}
}
