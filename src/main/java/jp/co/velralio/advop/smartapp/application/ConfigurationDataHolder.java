package jp.co.velralio.advop.smartapp.application;

/**
 * The device configuration that an app reads at start.
 */
public abstract class ConfigurationDataHolder {

    /**
     * @return menu protection level ("off", "level1", "level2")
     */
    public abstract String getMenuProtect();

    /**
     * @return true if users may customize the app
     */
    public abstract boolean getUserCustomize();

    /**
     * @param enable true if users may customize the app
     */
    public abstract void setUserCustomize(boolean enable);
}
