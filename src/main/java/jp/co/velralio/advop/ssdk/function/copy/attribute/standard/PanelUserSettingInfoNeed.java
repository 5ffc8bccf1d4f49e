/*
 * Service attribute that carries one fixed boolean flag, set at construction and read back through
 * getValue.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttribute;

/**
 * パネルユーザー設定情報必須フラグ - 取得する必要があるとき値をtrueにする
 */
public class PanelUserSettingInfoNeed implements CopyServiceAttribute {
    private final boolean panelUserSettingInfoNeed;

    /**
     * コンストラクタ
     *
     * @param value Trueの場合、応答を返ってくるときパネルユーザー設定情報を取得する
     */
    public PanelUserSettingInfoNeed(boolean value) {
        this.panelUserSettingInfoNeed = value;
    }

    @Override
    public Class<?> getCategory() {
        return PanelUserSettingInfoNeed.class;
    }

    @Override
    public String getName() {
        // Returns the simple class name, "PanelUserSettingInfoNeed", rather than a CATEGORY_NAME
        // constant.
        return getClass().getSimpleName();
    }

    /**
     * パネルユーザー設定情報必須フラグの値を返す
     *
     * @return パネルユーザー設定情報必須フラグの値
     */
    public boolean getValue() {
        return panelUserSettingInfoNeed;
    }
}
