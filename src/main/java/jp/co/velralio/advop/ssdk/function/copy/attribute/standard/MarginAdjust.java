package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * <p><b>marginAdjust</b></p>
 * <p><b>基底クラス： </b> CopyRequestAttribute</p>
 * <p><b>フォーマット: </b>Boolean型</p>
 * <p><b>利用可能な値: </b> true(ON) , false(OFF)</p>
 */
public enum MarginAdjust implements CopyRequestAttribute {
    /**
     * Only two constants exist, so every instance maps one-to-one onto a boolean value.
     */
    ON(true), OFF(false);

    public static final String CATEGORY_NAME = "marginAdjust";

    /**
     * 周囲／枠消し 調節。
     */
    private final boolean mMarginAdjust;

    /**
     * コンストラクタ。
     *
     * @param value 周囲／枠消し 調節。
     */
    MarginAdjust(boolean value) {
        this.mMarginAdjust = value;
    }

    public Class<?> getCategory() {
        return MarginAdjust.class;
    }

    public String getName() {
        return getNameMarginAdjust();
    }

    public Object getValue() {
        return this.mMarginAdjust;
    }

    @Override
    public void applyToJobSetting(JobSetting setting) {
    }

    /**
     * Returning this is enough because an enum constant is immutable and unique.
     */
    public CopyRequestAttribute cloneAttribute() {
        return this;
    }

    // ====================================================================
    // setter系、getter系の名称
    // ====================================================================

    /**
     * @return このコピー属性の設定名称<br>
     *         Attribute Value と対になる値は、 {@link #getValue()}
     */
    public static String getNameMarginAdjust() {
        return CATEGORY_NAME;
    }

    /**
     * 設定値を boolean 形式で指定して、このクラスのインスタンスを取得します。
     *
     * @param flag boolean 形式の設定値
     * @return この属性クラスのインスタンス
     */
    public static MarginAdjust fromBoolean(final Boolean flag) {
        return flag ? ON : OFF;
    }
}
