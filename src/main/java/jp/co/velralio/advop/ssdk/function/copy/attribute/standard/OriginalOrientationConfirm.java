/*
 * Represents whether the original's orientation is confirmed, as an ON/OFF pair of constants over
 * a boolean. fromBoolean turns a Boolean back into a constant, and applying the attribute leaves
 * the job setting unchanged.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * 原稿の向き確認を行う/行わないの指定を表します。
 */
public enum  OriginalOrientationConfirm  implements CopyRequestAttribute {

    /**有り */
    ON(true),

    /** 無し*/
    OFF(false);

    /** カテゴリ名 */
    public static final String CATEGORY_NAME = "originalOrientationConfirm";

    /** 原稿の向き確認 */
    private final boolean originalOrientationConfirm;

    /**
     * Constructor 。
     *
     * @param value 原稿の向き確認
     */
    private OriginalOrientationConfirm(boolean value) {
        originalOrientationConfirm = value;
    }

    /**
     * カテゴリを取得します。
     *
     * @return カテゴリ
     */
    @Override
    public Class<?> getCategory() {
        return OriginalOrientationConfirm.class;
    }

    /**
     * 名前を取得します。
     *
     * @return 名前
     */
    @Override
    public String getName() {
        return getNameOriginalOrientationConfirm();
    }

    /**
     * 値を取得します。
     *
     * @return 値
     */
    @Override
    public Object getValue() {
        // Autoboxed, so getValue gives Boolean true for ON and false for OFF.
        return originalOrientationConfirm;
    }

    /**
     * ジョブ設定を作成します。
     *
     * @param jobSetting ジョブ設定
     */
    @Override
    public void applyToJobSetting(JobSetting jobSetting) {
        // 設定項目無し
    }

    /**
     * ジョブ設定のクローンを取得します。
     *
     * @return ジョブ設定のクローン
     */
    @Override
    public CopyRequestAttribute cloneAttribute() {
        // The constant itself is returned, since enum constants are immutable singletons.
        return (CopyRequestAttribute) this;
    }

    /**
     * 原稿の向き確認のname取得処理
     * @return 原稿の向き確認のname
     */
    public static String getNameOriginalOrientationConfirm(){
        return CATEGORY_NAME;
    }

    /**
     * 原稿の向き確認boolean変換処理
     *
     * @param value 原稿の向き確認の有無
     * @return 変換後の値
     */
    public static OriginalOrientationConfirm fromBoolean(Boolean  value) {
        // Unboxes the argument, so a null Boolean throws NullPointerException instead of choosing
        // a constant; true gives ON and false gives OFF.
        return value ? ON : OFF;
    }
}
