/*
 * Read-only yes-or-no queries about the device's authentication settings and its current login,
 * one per method.
 */
package jp.co.velralio.advop.smartapp.application;

/**
 * The authentication settings and login state of the device, as the app sees them.
 */
public interface AuthSettingData {

    boolean isUserAuthSetting();

    boolean isMachineAdminAuthSetting();

    boolean isMachineAdminLogin();

    boolean isMachineAdministrator();

    boolean isFunctionAvailableUserLogin();
}
