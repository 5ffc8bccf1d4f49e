package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * <p>
 * erase border の一覧.
 * </p>
 */
public enum EraseBorder implements CopyRequestAttribute {
    /**
     * getValue returns the boolean given here, boxed as a Boolean.
     */
    ON(true), OFF(false);

    /**
     * erase border のカテゴリ名.
     */
    public static final String CATEGORY_NAME = "eraseBorder";

    /**
     * EraseBorderのクラス型
     * @return EraseBorderのクラス型
     */
    @Override
    public Class<?> getCategory() {
        return EraseBorder.class;
    }

    /**
     * EraseBorder を表す文字列を返します
     * @return {@code eraseBorder}
     */
    @Override
    public String getName() {
        return getNameEraseBorder();
    }

    /**
     * ON or OFF のboolean値を取得します
     * @return ON or OFF の boolean 値
     */
    @Override
    public Object getValue() {
        return eraseBorder;
    }

    @Override
    public void applyToJobSetting(JobSetting jobSetting) {
    }

    /**
     * クローン
     */
    @Override
    public CopyRequestAttribute cloneAttribute() {
        // The same constant is returned, because its only field is final, so no copy is needed.
        return this;
    }

    /**
     * erase border を表す名前
     *
     * @return {@code eraseBorder}
     */
    public static String getNameEraseBorder() {
        return CATEGORY_NAME;
    }

    /**
     * boolean 値を erase border のインスタンスに変換します
     *
     * @param on
     *            erase border 設定の boolean 値
     * @return on パラメーターに該当する erase border インスタンス
     */
    public static EraseBorder fromBoolean(Boolean on) {
        // on must not be null, because unboxing null throws NullPointerException. Boolean.TRUE
        // gives ON and Boolean.FALSE gives OFF.
        return on ? ON : OFF;
    }

    private EraseBorder(boolean on) {
        eraseBorder = on;
    }

    private final boolean eraseBorder;
}
