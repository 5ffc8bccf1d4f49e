package jp.co.velralio.advop.smartapp.application;

import java.util.Map;

/**
 * The job settings of an app: the settings that a job is sent with, the app's default settings
 * (kept in the default-settings file) and the factory settings.
 */
public abstract class JobSettingDataHolder {

    /**
     * Reset the selected settings to the default settings.
     */
    public abstract void reset();

    /**
     * Create Map Data of the selected settings (saved in programs and history).
     *
     * @return Setting data
     */
    public abstract Map<String, Object> createSettingData();

    /**
     * Update the selected settings from Map Data.
     *
     * @param data
     *            Setting data
     * @return true if every setting could be applied
     */
    public abstract boolean updateSettingData(Map<String, Object> data);

    /**
     * Make the selected settings the default settings (write the default-settings file).
     *
     * @return true on success
     */
    public abstract boolean setInitSettingByCurrent();

    /**
     * Make the factory settings the default settings again (delete the default-settings file).
     *
     * @return true on success
     */
    public abstract boolean setInitSettingByFactory();

    /**
     * @return true if the device takes roll paper
     */
    public abstract boolean isSupportedRollType();
}
