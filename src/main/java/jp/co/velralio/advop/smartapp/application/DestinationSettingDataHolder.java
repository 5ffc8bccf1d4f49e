package jp.co.velralio.advop.smartapp.application;

import java.util.Map;

/**
 * The Class DestinationSettingDataHolder.
 */
public abstract class DestinationSettingDataHolder {

    /**
     * Update Data.
     *
     * @param data
     *            Setting data
     * @return boolean
     */
    public abstract boolean updateSettingData(Map<String, Object> data);
    /**
     * Create Map Data.
     *
     * @return Setting data
     */
    public abstract Map<String, Object> createSettingData();
    /**
     * Reset.
     */
    public abstract void reset();
}
