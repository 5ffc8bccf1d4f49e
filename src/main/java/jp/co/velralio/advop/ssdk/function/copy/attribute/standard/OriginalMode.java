package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * 原稿ユニットの種類の向きを表します。
 *
 */
public enum OriginalMode implements CopyRequestAttribute {

    /**
     * 縦指定
     */
    VERTICAL(true),

    /**
     * 横指定
     */
    HORIZONTAL(false);

    /**原稿の向きname*/
    private static final String NAME_ORIGINAL_MODE = "originalMode";

    /**原稿の向き*/
    private final boolean originalMode;

    /** 引数に指定された原稿ユニットの向きを保持するEnum値を構築します。
    *
    * @param originalMode 原稿ユニットの種類の向き
    */
    private OriginalMode(boolean originalMode) {
        // VERTICAL holds true and HORIZONTAL false, so getValue and isPortrait both give true only
        // for VERTICAL.
        this.originalMode = originalMode;
    }

    /** このクラスのカテゴリを返します。
    *
    * @return このクラスのカテゴリ
    */
    @Override
    public Class<?> getCategory() {
        return OriginalMode.class;
    }

    /** このクラスのname属性を返します。
    *
    * @return name属性文字列
    */
    @Override
    public String getName() {
        // Both constants share the fixed name "originalMode"; the direction is carried only by the
        // value.
        return getOriginalMode();
    }

    /** このクラスが示す値を返します。
    *
    * @return この属性で示される値
    */
    @Override
    public Object getValue() {
        return originalMode;
    }

    /** 保持する向きが縦かどうかを調べます。
    *
    * @return {@code true} 縦の場合、 {@code false} 横の場合
    */
    public boolean isPortrait() { return originalMode; }

    /**
     * ジョブ開始時に{@link JobSetting}クラスへ属性値を反映します。
     *
     * @param jobSetting ジョブ開始指示に使用するジョブ設定
     */
    public void applyToJobSetting(JobSetting jobSetting) {
        // 反映対象無し
    }

    /**
     * 呼び出し元のインスタンスを返します。
     *
     * @return 呼び出し元のインスタンス
     */
    public CopyRequestAttribute cloneAttribute() {
        // Enum constants are singletons, so the clone is the constant itself.
        return (CopyRequestAttribute)this;
    }

    /**
     * 原稿ユニットの種類の向きのname取得処理
     * @return 原稿ユニットの種類の向きのname
     */
    public static String getOriginalMode() {
        return NAME_ORIGINAL_MODE;
    }
}
