/*
 * Lists the two initialization choices of the "menuInitialize" copy request attribute, and each
 * constant's value is its string. getName and the static getCheckName both return the attribute
 * name. The constants are shared singletons, so cloneAttribute returns the same instance.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * <p>初期化設定  ：  <b>menuInitialize</b></p>
 * <p><b>基底クラス:</b> CopyRequestAttribute</p>
 * <p><b>フォーマット:</b>string型</p>
 * <p><b>利用可能な値:</b> 「set_default」 , 「set_factory」</p>
 **/
public enum MenuInitialize implements CopyRequestAttribute {

    SET_DEFAULT("set_default"),
    SET_FACTORY("set_factory");

    private static final String MENUINITIALIZE = "menuInitialize";

    /**
     * Holds the string that getValue returns, such as "set_default" for SET_DEFAULT.
     */
    private final String menuInitialze;

    MenuInitialize(String value) {
        this.menuInitialze = value;
    }

    public Class<?> getCategory() {
        return MenuInitialize.class;
    }

    public String getName() {
        return getCheckName();
    }

    public Object getValue() {
        return this.menuInitialze;
    }

    public void applyToJobSetting(JobSetting setting){
    }

    public CopyRequestAttribute cloneAttribute(){
        return this;
    }

    /**
     * <p>この属性のカテゴリー名を返す。
     */
    public static String getCheckName(){
        return MENUINITIALIZE;
    }
}
