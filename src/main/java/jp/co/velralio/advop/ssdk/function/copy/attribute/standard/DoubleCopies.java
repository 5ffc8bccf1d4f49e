package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * <p>
 * double copies の一覧.
 * </p>
 */
public enum DoubleCopies implements CopyRequestAttribute {
    /**
     * getValue returns the boolean given here, boxed as a Boolean.
     */
    ON(true), OFF(false);

    /**
     * doubleCopies のカテゴリ名.
     */
    public static final String CATEGORY_NAME = "doubleCopies";

    /**
     * double copies のクラス型を取得します
     *
     * @return double copies のクラス型
     */
    @Override
    public Class<?> getCategory() {
        return DoubleCopies.class;
    }

    /**
     * double copies を表す文字列を取得します
     *
     * @return {@code doubleCopies}
     */
    @Override
    public String getName() {
        return getNameDoubleCopies();
    }

    /**
     * double copies の boolean 値を取得します
     *
     * @return double copies の boolean 値
     */
    @Override
    public Object getValue() {
        return doubleCopies;
    }

    @Override
    public void applyToJobSetting(JobSetting jobSetting) {
    }

    /**
     * enum なんて単一なのでこのインスタンスをコピーする
     *
     * @return double copies
     */
    @Override
    public CopyRequestAttribute cloneAttribute() {
        // Returning the same constant is enough, because its only field is final and cannot
        // change.
        return this;
    }

    /**
     * double copies を表す名前
     *
     * @return {@code doubleCopies}
     */
    public static String getNameDoubleCopies() {
        return CATEGORY_NAME;
    }

    /**
     * boolean 値を double copies インスタンスに変換します
     *
     * @param on
     *            double copies 設定の boolean 値
     * @return on パラメーターに該当する double copies 設定インスタンス
     */
    public static DoubleCopies fromBoolean(Boolean on) {
        // on must not be null, because unboxing null throws NullPointerException. Boolean.TRUE
        // gives ON and Boolean.FALSE gives OFF.
        return on ? ON : OFF;
    }

    private DoubleCopies(boolean on) {
        doubleCopies = on;
    }

    private final boolean doubleCopies;
}
