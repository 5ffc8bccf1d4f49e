package jp.co.velralio.advop.smartapp.application;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;

/**
 * The Class AuthSettingDataHolder.
 */
public class AuthSettingDataHolder implements AuthSettingData {

    /** The Constant TAG. */
    private static final String TAG = "SA:AP:AuthDtHldr";

    /** The restrict devices used by the scanner. */
    public static final String[] SCANNER_USE_RESTRICT_DEVICE_ARRAY
        = { "key_counter", "key_counter_func",
            "key_card", "key_card_func",
            "user_code", "user_code_func",
            "coin_box", "coin_box_func",
    };

    /** The Constant USER_ADMIN_AUTH. */
    public static final String USER_ADMIN_AUTH = "USER_ADMIN_AUTH";

    /** The Constant MACHINE_ADMIN_AUTH. */
    public static final String MACHINE_ADMIN_AUTH  = "MACHINE_ADMIN_AUTH";

    /** The Constant DOCUMENT_ADMIN_AUTH. */
    public static final String DOCUMENT_ADMIN_AUTH = "DOCUMENT_ADMIN_AUTH";

    /** The Constant NETWORK_ADMIN_AUTH. */
    public static final String NETWORK_ADMIN_AUTH       = "NETWORK_ADMIN_AUTH";

    /** The Constant USER_AUTH. */
    public static final String USER_AUTH           = "USER_AUTH";

    /** The Constant RESULT. */
    public static final String RESULT              = "RESULT";

    /** The Constant USER_ID. */
    public static final String USER_ID             = "USER_ID";

    /** The Constant USER_NAME. */
    public static final String USER_NAME           = "USER_NAME";

    /** The Constant LOGIN_STATUS. */
    public static final String LOGIN_STATUS        = "LOGIN_STATUS";

    /** The Constant IS_COPIER_AVAILABLE. */
    public static final String IS_COPIER_AVAILABLE = "IS_COPIER_AVAILABLE";

    /** The Constant IS_DOCUMENT_SERVER_AVAILABLE. */
    public static final String IS_DOCUMENT_SERVER_AVAILABLE = "IS_DOCUMENT_SERVER_AVAILABLE";

    /** The Constant IS_FAX_AVAILABLE. */
    public static final String IS_FAX_AVAILABLE = "IS_FAX_AVAILABLE";

    /** The Constant IS_SCANNER_AVAILABLE. */
    public static final String IS_SCANNER_AVAILABLE = "IS_SCANNER_AVAILABLE";

    /** The Constant IS_PRINTER_AVAILABLE. */
    public static final String IS_PRINTER_AVAILABLE = "IS_PRINTER_AVAILABLE";

    /** The Constant IS_BROWSER_AVAILABLE. */
    public static final String IS_BROWSER_AVAILABLE = "IS_BROWSER_AVAILABLE";

    /** The Constant MACHINE_ADMIN_PERMISSION. */
    public static final String MACHINE_ADMIN_PERMISSION = "MACHINE_ADMIN_PERMISSION";

    /** The Constant USER_ADMIN_PERMISSION. */
    public static final String USER_ADMIN_PERMISSION    = "USER_ADMIN_PERMISSION";

    /** The Constant DOCUMENT_ADMIN_PERMISSION. */
    public static final String DOCUMENT_ADMIN_PERMISSION = "DOCUMENT_ADMIN_PERMISSION";

    /** The Constant NETWORK_ADMIN_PERMISSION. */
    public static final String NETWORK_ADMIN_PERMISSION = "NETWORK_ADMIN_PERMISSION";

    /** The Constant CERTIFICATE_USER_PERMISSION. */
    public static final String CERTIFICATE_USER_PERMISSION = "CERTIFICATE_USER_PERMISSION";

    /** The Constant SUPERVISOR_PERMISSION. */
    public static final String SUPERVISOR_PERMISSION       = "SUPERVISOR_PERMISSION";

    /** The Constant COPIER_PERMISSION. */
    public static final String COPIER_PERMISSION    = "COPIER_PERMISSION";
    /** The Constant SCANNER_PERMISSION. */
    public static final String SCANNER_PERMISSION   = "SCANNER_PERMISSION";
    /** The Constant FAX_PERMISSION. */
    public static final String FAX_PERMISSION       = "FAX_PERMISSION";
    /** The Constant PRINTER_PERMISSION. */
    public static final String PRINTER_PERMISSION   = "PRINTER_PERMISSION";
    /** The Constant DOCUMENT_SERVER_PERMISSION. */
    public static final String DOCUMENT_SERVER_PERMISSION   = "DOCUMENT_SERVER_PERMISSION";
    /** The Constant BROWSER_PERMISSION. */
    public static final String BROWSER_PERMISSION   = "BROWSER_PERMISSION";

    /** The Constant ALL_PERMISSION. */
    public static final String ALL_PERMISSION              = "all";

    /** The Constant NONE_PERMISSION. */
    public static final String NONE_PERMISSION             = "none";

    /** The Constant COPIER_COLOR_AVAILABILITIES. */
    public static final String COPIER_COLOR_AVAILABILITIES = "COPIER_COLOR_AVAILABILITIES";

    /** The Constant COPIER_AUTH. */
    public static final String COPIER_AUTH  = "COPIER_AUTH";
    /** The Constant COPIER_COLOR_AUTH. */
    public static final String COPIER_COLOR_AUTH = "COPIER_COLOR_AUTH";
    /** The Constant COPIER_COLOR_AUTH_AUTOCOLOR. */
    public static final String COPIER_COLOR_AUTH_AUTOCOLOR   = "autocolor";
    /** The Constant COPIER_COLOR_AUTH_FULLCOLOR. */
    public static final String COPIER_COLOR_AUTH_FULLCOLOR   = "fullcolor";
    /** The Constant COPIER_COLOR_AUTH_TWOCOLOR. */
    public static final String COPIER_COLOR_AUTH_TWOCOLOR    = "twocolor";
    /** The Constant COPIER_COLOR_AUTH_SINGLECOLOR. */
    public static final String COPIER_COLOR_AUTH_SINGLECOLOR = "singlecolor";
    /** The Constant COPIER_COLOR_AUTH_MONOCHRO. */
    public static final String COPIER_COLOR_AUTH_MONOCHRO    = "monochro";

    /** The Constant MAX_RESTRICT_DEVICE_NUM. */
    public static final int MAX_RESTRICT_DEVICE_NUM = 4;

    /** The LOGIN_ROLE. */
    public static final String MACHINE_ADMINISTRATOR = "machine_administrator";    // 禁則の中でMachine Administratorを表す。
    /** The Constant USER_ADMINISTRATOR. */
    public static final String USER_ADMINISTRATOR = "user_administrator";    // 禁則の中でUser Administratorを表す。
    /** The Constant FILE_ADMINISTRATOR. */
    public static final String FILE_ADMINISTRATOR = "file_administrator";    // 禁則の中でFile Administratorを表す。
    /** The Constant NETWORK_ADMINISTRATOR. */
    public static final String NETWORK_ADMINISTRATOR = "network_administrator";    // 禁則の中でNetwork Administratorを表す。
    /** The Constant NOT_ADMIN_USER. */
    public static final String NOT_ADMIN_USER = "not_admin_user";  // 禁則の中で一般ユーザを表す。
    /** The Constant NOT_LOGIN_USER. */
    public static final String NOT_LOGIN_USER = "not_login_user";  // 禁則の中でログインしていない状態を表す。
    /** The Constant SUPERVISOR. */
    public static final String SUPERVISOR     = "supervisor";      // 禁則の中でSupervisorを表す。

    /** The Constant PERSONAL_HAUTHENTICATION. */
    public static final String PERSONAL_HAUTHENTICATION = "personal_hauthentication";
    /** The Constant THE_OTHERS. */
    public static final String THE_OTHERS               = "the_others";

    /** The auth setting map. */
    private LinkedHashMap<String, Boolean> mAuthSettingMap;

    /** The auth state map. */
    private LinkedHashMap<String, String> mAuthStateMap;

    /** The s auth setting detail map. */
    private LinkedHashMap<String, Boolean> mAuthSettingDetailMap;

    /** The m restrict role auth map. */
    private LinkedHashMap<String, String> mRestrictRoleAuthMap;

    /** The m restrict role name map. */
    private LinkedHashMap<String, String> mRestrictRoleNameMap;

    /** The m user code. */
    private String mUserCode;

    /** The m cur restrict device. */
    private String mCurRestrictDevice;

    /** The m temp restrict device. */
    private String mTempCurRestrictDevice;

    /** The m user code auth. */
    public boolean mUserCodeAuth;

    /** The is user code auth only. */
    public boolean isUserCodeAuthOnly;

    /** The is auth updated. */
    public boolean isAuthUpdated;

    /** The is auth checked. */
    public boolean isAuthChecked;

    /** The is auth restrict checked. */
    public boolean isAuthRestrictChecked;

    /** The m restrict device list. */
    private List<String> mRestrictDeviceList;

    /** The is restrict device get. */
    private boolean isRestrictDeviceGet;

    /**
     * The m login user info.
     */
    private static ParamSet mLoginUserInfo =  new ParamSet();

    /** The mAuthSettingDetail. */
    private Bundle mAuthSettingDetail;

    /** The One-Shot auth token. */
    private String mOneShotAuthToken;

    /** The auth disable app list. */
    private List<String> mDisableAppList;

    /** The m and restriction flag. */
    public boolean mAndRestrictionFlag;

    /** The package name. */
    private String mPackageName;

    /** The APP type. */
    private final String mAppType;

    /** The Constant APP_TYPE_COPIER . */
    public static final String APP_TYPE_COPIER  = "COPIER";
    /** The Constant APP_TYPE_SCANNER. */
    public static final String APP_TYPE_SCANNER = "SCANNER";
    /** The Constant APP_TYPE_FAX. */
    public static final String APP_TYPE_FAX     = "FAX";

    /** The Constant COIN_BOX. */
    public static final String COIN_BOX         = "coin_box";

    /** The Constant COIN_BOX_FUNC. */
    public static final String COIN_BOX_FUNC    = "coin_box_func";

    /** The Constant USER_CODE. */
    public static final String USER_CODE        = "user_code";

    /** The Constant USER_CODE_FUNC. */
    public static final String USER_CODE_FUNC   = "user_code_func";

    /** The Constant KEY_COUNTER. */
    public static final String KEY_COUNTER      = "key_counter";

    /** The Constant KEY_COUNTER_FUNC. */
    public static final String KEY_COUNTER_FUNC = "key_counter_func";

    /** The Constant KEY_CARD. */
    public static final String KEY_CARD         = "key_card";

    /** The Constant KEY_CARD_FUNC. */
    public static final String KEY_CARD_FUNC    = "key_card_func";

    /** The Constant COIN_BOX_PAPER_SIZE. */
    public static final String COIN_BOX_PAPER_SIZE         = "coin_box_paper_size";

    /** The Constant COIN_BOX_PAPER_SIZE_FUNC. */
    public static final String COIN_BOX_PAPER_SIZE_FUNC    = "coin_box_paper_size_func";

    /**
     * Instantiates a new auth setting data holder.
     * @param appType アプリタイプ
     */
    public AuthSettingDataHolder(String appType) {
        // The constructor fixes the key set of every map. The setters below accept only keys put
        // here, so a new key also needs a put in this block.
        this.mAppType         = appType;
        this.mAuthSettingMap  = new LinkedHashMap<String, Boolean>() {
            {
                put(USER_ADMIN_AUTH, false);
                put(MACHINE_ADMIN_AUTH, false);
                put(DOCUMENT_ADMIN_AUTH, false);
                put(NETWORK_ADMIN_AUTH, false);
                put(USER_AUTH, false);
            }
        };
        // Values are strings. Flags hold "true" or "false" from String.valueOf, and permissions
        // hold ALL_PERMISSION or NONE_PERMISSION. USER_ID and USER_NAME start as null, so a null
        // from getDataAuthState can mean an unknown key or an unset value.
        this.mAuthStateMap = new LinkedHashMap<String, String>() {
            {
                put(USER_ID, null);
                put(USER_NAME, null);
                put(LOGIN_STATUS, String.valueOf(false));
                put(IS_COPIER_AVAILABLE, String.valueOf(false));
                put(IS_DOCUMENT_SERVER_AVAILABLE, String.valueOf(false));
                put(IS_FAX_AVAILABLE, String.valueOf(false));
                put(IS_SCANNER_AVAILABLE, String.valueOf(false));
                put(IS_PRINTER_AVAILABLE, String.valueOf(false));
                put(IS_BROWSER_AVAILABLE, String.valueOf(false));
                put(MACHINE_ADMIN_PERMISSION, NONE_PERMISSION);
                put(USER_ADMIN_PERMISSION, NONE_PERMISSION);
                put(DOCUMENT_ADMIN_PERMISSION, NONE_PERMISSION);
                put(NETWORK_ADMIN_PERMISSION, NONE_PERMISSION);
                put(CERTIFICATE_USER_PERMISSION, NONE_PERMISSION);
                put(SUPERVISOR_PERMISSION, NONE_PERMISSION);

                // The colour keys also exist in mAuthSettingDetailMap as booleans. The two entries
                // are set independently and are not kept in step.
                put(COPIER_COLOR_AUTH_AUTOCOLOR, String.valueOf(false));
                put(COPIER_COLOR_AUTH_FULLCOLOR, String.valueOf(false));
                put(COPIER_COLOR_AUTH_TWOCOLOR, String.valueOf(false));
                put(COPIER_COLOR_AUTH_SINGLECOLOR, String.valueOf(false));
                put(COPIER_COLOR_AUTH_MONOCHRO, String.valueOf(false));
            }
        };
        this.mAuthSettingDetailMap = new LinkedHashMap<String, Boolean>() {
            {
                put(COPIER_AUTH, false);

                put(COPIER_COLOR_AUTH_AUTOCOLOR, false);
                put(COPIER_COLOR_AUTH_FULLCOLOR, false);
                put(COPIER_COLOR_AUTH_TWOCOLOR, false);
                put(COPIER_COLOR_AUTH_SINGLECOLOR, false);
                put(COPIER_COLOR_AUTH_MONOCHRO, false);
            }
        };
        // Insertion order is the priority order used by getRestrictRoleName: machine, network,
        // user, then document administrator. The keys must match those of mRestrictRoleNameMap.
        this.mRestrictRoleAuthMap = new LinkedHashMap<String, String>() {
            {
                put(MACHINE_ADMIN_PERMISSION, MACHINE_ADMIN_AUTH);
                put(NETWORK_ADMIN_PERMISSION, NETWORK_ADMIN_AUTH);
                put(USER_ADMIN_PERMISSION, USER_ADMIN_AUTH);
                put(DOCUMENT_ADMIN_PERMISSION, DOCUMENT_ADMIN_AUTH);
            }
        };
        this.mRestrictRoleNameMap = new LinkedHashMap<String, String>() {
            {
                put(MACHINE_ADMIN_PERMISSION, MACHINE_ADMINISTRATOR);
                put(NETWORK_ADMIN_PERMISSION, NETWORK_ADMINISTRATOR);
                put(USER_ADMIN_PERMISSION, USER_ADMINISTRATOR);
                put(DOCUMENT_ADMIN_PERMISSION, FILE_ADMINISTRATOR);
            }
        };
		this.mUserCode          = null;
        this.mCurRestrictDevice = null;
        this.mTempCurRestrictDevice = null;
        this.isUserCodeAuthOnly = false;
        this.isAuthUpdated = false;
        this.isAuthChecked = false;
        this.isAuthRestrictChecked = false;
        this.mRestrictDeviceList = new ArrayList<String>();
        this.mUserCodeAuth = false;
        this.mAuthSettingDetail = new Bundle();
        this.mOneShotAuthToken = null;
        this.mDisableAppList = null;
        this.mAndRestrictionFlag = false;
    }

    /**
     * 禁則のAND/OR指定を設定
     *
     * @param andRestrictionFlag 禁則のAND/OR指定
     */
    public void setAndRestrictionFlag(boolean andRestrictionFlag) {
        this.mAndRestrictionFlag = andRestrictionFlag;
    }

    /**
     * 禁則のAND/OR指定を取得
     *
     * @return 禁則のAND/OR指定
     */
    public boolean getAndRestrictionFlag() {
        return this.mAndRestrictionFlag;
    }

    /**
     * Sets the data auth setting.
     *
     * @param key the key
     * @param value the value
     */
    public void setDataAuthSetting(String key, boolean value) {
        // Unknown keys are logged and dropped rather than added, so the key set never grows after
        // construction.
        if (this.mAuthSettingMap.containsKey(key)) {
            this.mAuthSettingMap.put(key, value);
        } else {
            Logger.i(TAG, "AuthSettingMap contains no mapping [" + key + "]");
        }
    }

    /**
     * Sets the data auth state.
     *
     * @param key the key
     * @param value the value
     */
    public void setDataAuthState(String key, String value) {
        // This follows the same rule as setDataAuthSetting. A null value is stored and later
        // returned as-is.
        if (this.mAuthStateMap.containsKey(key)) {
            this.mAuthStateMap.put(key, value);
        } else {
            Logger.i(TAG, "AuthStateMap contains no mapping [" + key + "]");
        }
    }

    /**
     * Sets the data auth setting detail.
     *
     * @param key the key
     * @param value the value
     */
    public void setDataAuthSettingDetail(String key, boolean value) {
        if (this.mAuthSettingDetailMap.containsKey(key)) {
            this.mAuthSettingDetailMap.put(key, value);
        } else {
            Logger.i(TAG, "AuthSettingDetailMap contains no mapping [" + key + "]");
        }
    }

    /**
     * Sets the user Code.
     *
     * @param value the user code
     */
    public void setUserCode(String value) {
        this.mUserCode = value;
    }

    /**
     * Sets the curRestrictDevice.
     *
     * @param value the curRestrictDevice
     */
    public void setCurRestrictDevice(String value) {
        Logger.i(TAG, "setCurRestrictDevice(): restrictDevice =" + value);
        // The temp value is overwritten as well, so a later setCurRestrictDevice() without
        // arguments does not restore an older device.
        this.mCurRestrictDevice = value;
        setTempCurRestrictDevice(value);
    }

    /**
     * Sets the curRestrictDevice.
     *
     */
    public void setCurRestrictDevice() {
        // This commits the value staged by setTempCurRestrictDevice. If nothing was staged since
        // the last setCurRestrictDevice(String), the current device is unchanged.
        this.mCurRestrictDevice = this.mTempCurRestrictDevice;
    }

    /**
     * Sets the temp curRestrictDevice.
     *
     * @param value the temp curRestrictDevice
     */
    public void setTempCurRestrictDevice(String value) {

        this.mTempCurRestrictDevice = value;
    }

    /**
     * Sets the user code auth.
     *
     * @param flag the flag
     */
    public void setUserCodeAuth(boolean flag) {
        this.mUserCodeAuth = flag;
    }

    /**
     * Gets the data auth setting.
     *
     * @param key the key
     * @return true, if successful
     */
    public boolean getDataAuthSetting(String key) {
        // An unknown key yields false, the same as a key set to false. Unboxing cannot meet null
        // because only primitives are stored.
        boolean result = false;
        if (this.mAuthSettingMap.containsKey(key)) {
            result = this.mAuthSettingMap.get(key);
        } else {
            Logger.i(TAG, "AuthSettingMap contains no mapping [" + key + "]");
        }
        return result;
    }

    /**
     * Gets the data auth state.
     *
     * @param key the key
     * @return the data auth state
     */
    public String getDataAuthState(String key) {
        // Returns null for an unknown key, and also for a known key whose value is null.
        String result = null;
        if (this.mAuthStateMap.containsKey(key)) {
            result = this.mAuthStateMap.get(key);
        } else {
            Logger.i(TAG, "AuthStateMap contains no mapping [" + key + "]");
        }
        return result;
    }

    /**
     * Gets the data auth setting detail.
     *
     * @param key the key
     * @return true, if successful
     */
    public boolean getDataAuthSettingDetail(String key) {
        boolean result = false;
        if (this.mAuthSettingDetailMap.containsKey(key)) {
            result = this.mAuthSettingDetailMap.get(key);
        } else {
            Logger.i(TAG, "AuthSettingDetailMap contains no mapping [" + key + "]");
        }
        return result;
    }

    /**
     * Gets the restrict role name.
     *
     * @return the role name
     */
    public String getRestrictRoleName() {
        // The result stays the plain-user role when no administrator permission equals
        // ALL_PERMISSION.
        String result = NOT_ADMIN_USER;
        String state = null;
        // The first entry with ALL wins in map order. For example, a user with both machine and
        // network administrator permission is reported as machine administrator.
        for (Map.Entry<String, String> entry : this.mRestrictRoleAuthMap.entrySet()) {
            state = getDataAuthState(entry.getKey());
            if (state != null && state.equals(ALL_PERMISSION)) {
                result = this.mRestrictRoleNameMap.get(entry.getKey());
                break;
            }
        }
        // Supervisor is checked after the loop and overrides any administrator role found there.
        state = getDataAuthState(SUPERVISOR_PERMISSION);
        if (state != null && state.equals(ALL_PERMISSION)) {
            result = SUPERVISOR;
        }
        // This is reached only when a key of mRestrictRoleAuthMap has no name in
        // mRestrictRoleNameMap. It falls back instead of returning null.
        if (result == null) {
            Logger.e(TAG, "Can't get role name", new Throwable());
            result = NOT_ADMIN_USER;
        }
        return result;
    }

    /**
     * Gets the login user name.
     *
     * @return the login user name
     */
    public String getLoginUserName() {
        String result = null;
        String status = getDataAuthState(LOGIN_STATUS);
        String permission = getDataAuthState(CERTIFICATE_USER_PERMISSION);
        // LOGIN_STATUS must be exactly "true" and CERTIFICATE_USER_PERMISSION must be ALL.
        // Otherwise null is returned even when USER_NAME holds a value.
        if (status != null && permission != null && status.equals(String.valueOf(true))
                && permission.equals(ALL_PERMISSION)) {
            result = getDataAuthState(USER_NAME);
        }
        return result;
    }

    /**
     * Gets the login user id.
     *
     * @return the login user id
     */
    public String getLoginUserID() {
        String result = null;
        String status = getDataAuthState(LOGIN_STATUS);
        String permission = getDataAuthState(CERTIFICATE_USER_PERMISSION);
        // This uses the same gate as getLoginUserName.
        if (status != null && permission != null && status.equals(String.valueOf(true))
                && permission.equals(ALL_PERMISSION)) {
            result = getDataAuthState(USER_ID);
        }
        return result;
    }

    /**
     * Gets the user code.
     *
     * @return the user code
     */
    public String getUserCode() {
        return this.mUserCode;
    }

    /**
     * Gets the curRestrictDevice.
     *
     * @return the the curRestrictDevice
     */
    public String getCurRestrictDevice() {
        return this.mCurRestrictDevice;
    }

    /**
     * Gets the temp curRestrictDevice.
     *
     * @return the the temp curRestrictDevice
     */
    public String getTempCurRestrictDevice() {
        return this.mTempCurRestrictDevice;
    }

    /**
     * Gets the user code auth.
     *
     * @return the user code auth
     */
    public boolean getUserCodeAuth() {
        return this.mUserCodeAuth;
    }

    @Override
    public boolean isUserAuthSetting() {
        return getDataAuthSetting(USER_AUTH);
    }

    @Override
    public boolean isMachineAdminAuthSetting() {
        return getDataAuthSetting(MACHINE_ADMIN_AUTH);
    }

    /**
     * Checks if is user admin auth.
     *
     * @return true, if is user admin auth
     */
    public boolean isUserAdminAuthSetting() {
        return getDataAuthSetting(USER_ADMIN_AUTH);
    }

    @Override
    public boolean isMachineAdminLogin() {
        boolean result = false;
        // Only the permission is checked, not LOGIN_STATUS; isMachineAdministrator checks both.
        String state = getDataAuthState(MACHINE_ADMIN_PERMISSION);
        if (state == null) {
            Logger.e(TAG, "Can't get machine admin parmission", new Throwable());
        } else {
            result = state.equals(ALL_PERMISSION);
        }
        return result;
    }

    @Override
    public boolean isMachineAdministrator() {
        boolean result = false;
        String state = getDataAuthState(LOGIN_STATUS);
        if (state == null) {
            Logger.e(TAG, "Can't get login state", new Throwable());
        } else {
            // Any status other than "false" counts as logged in, including values other than
            // "true".
            if (!state.equals(String.valueOf(false))) {
                result = getRestrictRoleName().equals(MACHINE_ADMINISTRATOR);
            }
        }
        return result;
    }

    /**
     * Checks if is function available user login.
     *
     * @return true, if is function available user login
     */
    @Override
    public boolean isFunctionAvailableUserLogin() {
        boolean result = false;
        String key = null;
        // Only COPIER, SCANNER and FAX map to a key. For any other app type the key stays null,
        // the lookup logs and returns null, and the result is false.
        if (APP_TYPE_COPIER.equals(this.mAppType)) {
            key = IS_COPIER_AVAILABLE;
        } else if (APP_TYPE_SCANNER.equals(this.mAppType)) {
            key = IS_SCANNER_AVAILABLE;
        } else if (APP_TYPE_FAX.equals(this.mAppType)) {
            key = IS_FAX_AVAILABLE;
        }
        String state = getDataAuthState(key);
        if (state == null) {
            Logger.e(TAG, "Can't get auth state", new Throwable());
        } else {
            if (state.equals(String.valueOf(true))) {
                // Not available when this package is in the disabled app list
                boolean disableApp = false;
                // A null list disables nothing. Matching is by prefix: any entry that begins with
                // this package name disables it, including the name followed by a suffix.
                if (this.mDisableAppList != null) {
                    for (String disablelist : this.mDisableAppList) {
                        if (disablelist.startsWith(this.mPackageName)) {
                            disableApp = true;
                            break;
                        }
                    }
                }
                if (disableApp == false) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Adds the restrict device.
     *
     * @param restrictDevice the restrict device
     */
    public void addRestrictDevice(String restrictDevice) {
        // Duplicates are kept, and MAX_RESTRICT_DEVICE_NUM is not enforced here.
        this.mRestrictDeviceList.add(restrictDevice);
    }

    /**
     * Gets the restrict device.
     * @return the restrict device
     */
    public List<String> getRestrictDevice() {
        // Returns the live list, so changes made by callers affect this holder.
        return this.mRestrictDeviceList;
    }

    /**
     * Clear restrict device values.
     */
    public void clearRestrictDeviceValues() {
        this.mRestrictDeviceList.clear();
    }

    /**
     * Sets the checks if is restrict device get.
     *
     * @param isGet the new checks if is restrict device get
     */
    public void setIsRestrictDeviceGet(boolean isGet) {
        this.isRestrictDeviceGet = isGet;
    }

    /**
     * Gets the checks if is restrict devaice get.
     *
     * @return the checks if is restrict devaice get
     */
    public boolean getIsRestrictDevaiceGet() {
        return this.isRestrictDeviceGet;
    }

    /**
     * Checks if is login state.
     *
     * @return true, if logged in
     */
    public boolean isLoginState() {
        boolean result = false;
        String state = getDataAuthState(LOGIN_STATUS);
        if (state == null) {
            Logger.e(TAG, "Can't get login state", new Throwable());
        } else {
            if (!state.equals(String.valueOf(false))) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Sets the login user info.
     *
     * @param loginUserInfo the login user info
     */
    public void setLoginUserInfo(ParamSet loginUserInfo) {
        // mLoginUserInfo is static and shared by every instance. A non-null argument replaces it
        // for all holders, and null clears the shared set in place.
        if (loginUserInfo != null) {
            mLoginUserInfo = loginUserInfo;
        } else {
            mLoginUserInfo.clear();
        }
    }

    /**
     * Gets the login user info ParamSet.
     * @param key
     *            the key
     * @return the login user info
     */
    public boolean getLoginUserInfoBoolean(String key) {
        // A missing key gives false here and null in getLoginUserInfoString.
        return mLoginUserInfo.getBoolean(key, false);
    }

    /**
     * Gets the login user info String.
     * @param key
     *            the key
     * @return the login user info
     */
    public String getLoginUserInfoString(String key) {
        return mLoginUserInfo.getString(key, null);
    }

    /**
     * Gets the One-Shot auth token.
     *
     * @return One-Shot auth token
     */
    public String getOneShotAuthToken() {
        return this.mOneShotAuthToken;
    }

    /**
     * Sets the One-Shot auth token.
     *
     * @param value the one-shot auth token
     */
    public void setOneShotAuthToken(String value) {

        this.mOneShotAuthToken = value;
    }

    /**
     * Removes One-Shot auth token.
     *
     */
    public void removeOneShotAuthToken() {
        this.mOneShotAuthToken = null;
    }

    /**
     * Checks if is copir auth.
     *
     * @return true, if is copir auth
     */
    public boolean isCopirAuth() {
        return getDataAuthSettingDetail(COPIER_AUTH);
    }

    /**
     * Checks if is copir Color auth.
     * @param aColor the color auth key
     * @return true, if is auth color
     */
    public boolean isCopirColorAuthSettingDetail(String aColor) {
        return getDataAuthSettingDetail(aColor);
    }

    /**
     * Sets the Data setting detail.
     *
     * @param settingData to save
     */
    public void setDataSettingDetail(Bundle settingData) {
        // putAll merges, so keys absent from settingData keep their old values. Only null clears
        // the bundle.
        if (settingData != null) {
            this.mAuthSettingDetail.putAll(settingData);
        } else {
            this.mAuthSettingDetail.clear();
        }
    }

    /**
     * Checks if is available user login.
     *
     * @return true, if is available user login
     */
    public boolean isAvailableUserLogin() {
        // A machine administrator passes even when the function is unavailable or the package is
        // in the disabled list.
        return isFunctionAvailableUserLogin() || isMachineAdministrator();
    }

    /**
     * Sets the disable app list.
     *
     * @param disableAppList the disable app list
     */
    public void setDisableAppList(List<String> disableAppList) {

        this.mDisableAppList = disableAppList;
    }

    /**
     * Sets the package name.
     *
     * @param pkgName the package name
     */
    public void setPackgeName(String pkgName) {
        this.mPackageName = pkgName;
    }

}
