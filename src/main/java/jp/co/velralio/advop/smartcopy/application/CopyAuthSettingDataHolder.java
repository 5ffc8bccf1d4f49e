/*
 * Copy-side authentication state built on AuthSettingDataHolder. It maps each PrintColor to the
 * key used for per-color auth lookups. It decides whether single color may be used, from the
 * user-auth setting, the login state and the per-color details. It also keeps the one-shot state,
 * the first remembered copy count, the authentication device and the user-code login flags. Call
 * init with the MachineStatus before relying on color lookups, so that two-color machines use the
 * two-color table. Clearing the user code also clears user-code login.
 */
package jp.co.velralio.advop.smartcopy.application;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.application.AuthSettingDataHolder;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;

public class CopyAuthSettingDataHolder extends AuthSettingDataHolder {

    public static final String KEY_COUNTER = "key_counter";
    public static final String KEY_COUNTER_FUNC = "key_counter_func";
    public static final String KEY_CARD = "key_card";
    public static final String KEY_CARD_FUNC = "key_card_func";

    public static final String AUTH_DEVICE_USERCODE = "usercode";
    public static final String AUTH_DEVICE_OTHER = "other";

    public static final String USER_CODE = "user_code";
    public static final String USER_CODE_FUNC = "user_code_func";
    public static final int MAX_RESTRICT_DEVICE_NUM = 4;

    public static final String COIN_BOX = "coin_box";
    public static final String COIN_BOX_FUNC = "coin_box_func";
    public static final String COIN_BOX_PAPER_SIZE = "coin_box_paper_size";
    public static final String COIN_BOX_PAPER_SIZE_FUNC = "coin_box_paper_size_func";

    public static final String PERSONAL_AUTHENTICATION ="personal_authentication";

    /**
     * 「その他」の認証APL設定
     */
    public static final String THE_OTHERS="the_others";

    /**
     * Device types for which isShowDialogAuthRestrictDevice returns true. PERSONAL_AUTHENTICATION
     * and THE_OTHERS are not listed, so for them it returns false.
     */
    public static final String[] COPY_USE_RESTRICT_DEVICE_ARRAY = {
            USER_CODE,
            USER_CODE_FUNC,
            KEY_COUNTER,
            KEY_COUNTER_FUNC,
            KEY_CARD,
            KEY_CARD_FUNC,
            COIN_BOX,
            COIN_BOX_FUNC,
            COIN_BOX_PAPER_SIZE,
            COIN_BOX_PAPER_SIZE_FUNC
    };

    private static final String TAG = "AP:CpyAuthDtHldr";

    /**
     * RED_AND_BLACK and TWO_COLOR share "twocolor", so values() yields that key twice. The
     * insertion order fixes the order in which isAllMatchCopirColorAuthSettingDetail checks keys.
     */
    private static final Map<PrintColor, String> colorMap = new LinkedHashMap<PrintColor, String>() {{
        put(PrintColor.AUTO_COLOR, "autocolor");
        put(PrintColor.MONOCHROME, "monochro");
        put(PrintColor.COLOR, "fullcolor");
        put(PrintColor.RED_AND_BLACK, "twocolor");
        put(PrintColor.TWO_COLOR, "twocolor");
        put(PrintColor.SINGLE_COLOR, "singlecolor");
    }};

    /**
     * A copy of colorMap for two-color machines. Every color except AUTO_COLOR and COLOR resolves
     * to "monochro", so SINGLE_COLOR, for example, is checked against the monochrome state.
     */
    private static final Map<PrintColor, String> twoColorMap = new LinkedHashMap<PrintColor, String>(colorMap) {{
        put(PrintColor.MONOCHROME, "monochro");
        put(PrintColor.RED_AND_BLACK, "monochro");
        put(PrintColor.TWO_COLOR, "monochro");
        put(PrintColor.SINGLE_COLOR, "monochro");
    }};

    /**
     * Set back to NONE when setOneShotReason gets null, so getOneShotReason never returns null.
     */
    private OneShotState mOneShotReason = OneShotState.NONE;
    /**
     * Holds only the first count stored. setPrevCopies ignores later calls while this is non-null.
     */
    private Copies mPrevCopies;
    /**
     * Chooses twoColorMap over colorMap in isCopirColorAuthState. It stays false until init runs.
     */
    private boolean mIsTwoColor = false;

    /**
     * 認証端末。
     * usercode/other
     * 未認証の場合はnull。
     */
    private String mAuthenticationDevice = null;

    /**
     * 未認証でもユーザーコードでログインできるか
     */
    private boolean mEnabledUsercodeLogin = false;

    /**
     * ログイン許可
     */
    private boolean mLoginPermission = false;

	private boolean mEnableSingleColorOnUserCodeAuth = false;

    public static enum OneShotState {
        NONE, CANCEL, CONTINUE;
    }

    public CopyAuthSettingDataHolder(String mode) {
        super(mode);
    }

    public void init(MachineStatus machineStatus) {
        mIsTwoColor = machineStatus.isTwoColorMachine();
    }

    @Override
    public void setUserCode(String userCode) {
        super.setUserCode(userCode);
        if(userCode == null) {
            // ユーザーコードの認証情報が消える時は同時にログインユーザーコードも消える
            setEnableUsercodeLogin(false);
        }
    }

    /**
     * Linear search of COPY_USE_RESTRICT_DEVICE_ARRAY by exact string match. A null deviceType
     * never matches and yields false.
     */
    public static boolean isShowDialogAuthRestrictDevice(String deviceType) {
        boolean isShow = false;
        for (String check : COPY_USE_RESTRICT_DEVICE_ARRAY) {
            if (check.equals(deviceType)) {
                isShow = true;
                break;
            }
        }
        return isShow;
    }

    /**
     * 指定した出力カラーの認証設定状態を認証設定詳細から取得
     * 
     * @param color 出力カラー
     * @return 状態
     */
    public boolean isCopirColorAuthSettingDetail(PrintColor color) {
        // A color that has no colorMap entry gives a null key, which is passed unchanged to the
        // String overload.
        String key = colorMap.get(color);
        return isCopirColorAuthSettingDetail(key);
    }

    /**
     * すべての出力カラーの認証設定状態が一致するかを取得
     * （認証設定詳細から取得）
     * 
     * @return true：すべて一致
     */
    public boolean isAllMatchCopirColorAuthSettingDetail() {
        // prev holds the state of the first key, and any later key that differs returns false.
        // Example: states true, true, false return false at the third key. The duplicate
        // "twocolor" key is simply checked twice.
        Boolean prev = null;
        for (String key : colorMap.values()) {
            if (prev == null) {
                prev = isCopirColorAuthSettingDetail(key);
            } else if (prev != isCopirColorAuthSettingDetail(key)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 白黒だけが無効で、白黒以外のカラーがすべて有効かを判定
     * （認証設定詳細から取得）
     * 
     * @return true：白黒以外のカラーがすべて有効
     */
    public boolean isExceptMonoColorAuthSettingDetailAvailable() {
        // MONOCHROME must be unavailable and every other PrintColor available. The first color
        // that breaks this returns false.
        for (PrintColor color : PrintColor.values()) {
            boolean available = isCopirColorAuthSettingDetail(color);
            if (color == PrintColor.MONOCHROME) {
                if (available) {
                    return false;
                }
            } else if (!available) {
                return false;
            }
        }
        return true;
    }

    /**
     * 指定した出力カラーの認証状態を取得
     * （2色機種の場合は2色機種用の対応表を使用）
     * 
     * @return 認証状態（取得できない場合はtrue）
     */
    public boolean isCopirColorAuthState(PrintColor color) {
        String key;
        if (mIsTwoColor) {
            key = twoColorMap.get(color);
        } else {
            key = colorMap.get(color);
        }
        // Boolean.valueOf(String) returns true only for "true" in any letter case. A null or any
        // other string yields false.
        String isEnable = getDataAuthState(key);
        boolean ret = true;
        try {
            ret = Boolean.valueOf(isEnable);
        }catch (Exception e){

        }
        return ret;
    }

    public OneShotState getOneShotReason() {
        Logger.i(TAG, "getOneShotReason :" + mOneShotReason);
        return mOneShotReason;
    }

    /**
     * null is normalised to NONE, so callers can compare the result without a null check.
     */
    public void setOneShotReason(OneShotState oneShotState) {
        Logger.i(TAG, "setOneShotReason : " + oneShotState);
        if (oneShotState == null) {
            mOneShotReason = OneShotState.NONE;
        } else {
            mOneShotReason = oneShotState;
        }
    }

    /**
     * Each call builds a new Copies with the stored value, or returns null if nothing has been
     * stored yet.
     */
    public Copies getPrevCopies() {
        Logger.i(TAG, "getPrevCopies");
        Copies copies = null;
        if (mPrevCopies != null) {
            Logger.i(TAG, "getPrevCopies : " + mPrevCopies.getValue());
            copies = new Copies((Integer) mPrevCopies.getValue());
        }
        return copies;
    }

    /**
     * Keeps only the first non-null count, and a null argument never clears it. Example: calls
     * with 3 and then 5 leave 3 stored. getValue must return an Integer, or the cast throws.
     */
    public void setPrevCopies(Copies prevCopies) {
        Logger.i(TAG, "setPrevCopies");
        if (mPrevCopies == null && prevCopies != null) {
            mPrevCopies = new Copies((Integer) prevCopies.getValue());
            Logger.i(TAG, "setPrevCopies : " + prevCopies.getValue());
        }
    }

	public void setIsEnableSingleColorOnUserCodeAuth(boolean isEnable) {
        Logger.i(TAG, "setIsEnableSingleColorOnUserCodeAuth:" + isEnable);
        mEnableSingleColorOnUserCodeAuth = isEnable;
    }

	private boolean isEnableSingleColorOnUserCodeAuth() {
        return mEnableSingleColorOnUserCodeAuth;
    }
	
    /**
     * 単色の使用可否を判定
     * 
     * @return true：使用可
     */
    private boolean isEnableExpStmpUnauthColorColorOnUserAuth() {
        // The branches run in order, so a logged-in user never reaches the isCopirAuth or
        // monochrome-only checks. Only one case returns false without consulting SINGLE_COLOR: not
        // logged in, copier-authenticated, monochrome disabled and every other color enabled.
        if (!getDataAuthSetting("USER_AUTH")) {
            // ユーザーコードがOFFの場合は常に可能
            return true;
        } else if (isLoginState()) {
            // ログイン状態の場合は認証設定詳細のみ判定
            return isCopirColorAuthState(PrintColor.SINGLE_COLOR);
        } else if (!isCopirAuth()) {
            // 認証状態の場合でも、自機認証連携APLでない場合は
            // 認証設定詳細のみ判定
            return isCopirColorAuthState(PrintColor.SINGLE_COLOR);
        } else if (isExceptMonoColorAuthSettingDetailAvailable()) {
            // 認証済みユーザーコードでないとできない
            return false;
        } else {
            // それ以外は認証設定詳細のみ判定
            return isCopirColorAuthState(PrintColor.SINGLE_COLOR);
        }
    }

    /**
     * 単色の使用可否を判定
     * 
     * @return true：使用可
     */
    public boolean isEnableExpStmpUnauthColor() {
        boolean ret = isEnableExpStmpUnauthColorColorOnUserAuth();
        Logger.i(TAG, "isEnableSingleColor:" + ret);
        return ret;
    }

    /**
     * 認証装置取得
     * 
     * @return 認証装置
     */
    public String getAuthenticationDevice() {
        return mAuthenticationDevice;
    }

    /**
     * 認証装置設定
     * 
     * @param authdevice 認証装置
     */
    public void setAuthenticationDevice(final String authdevice) {
        mAuthenticationDevice = authdevice;
    }

    /**
     * userCodeモードか確認
     *
     * @return true userCode（未設定の場合もtrue）
     */
    public boolean isAuthenticationDeviceUsercode() {
        // A null or empty device counts as usercode. Any value other than "usercode" falls through
        // to false, the same as "other".
        boolean ret = false;
        String init = this.getAuthenticationDevice();
        if (TextUtils.isEmpty(init)){
            ret = true;
        } else if(AUTH_DEVICE_USERCODE.equals(init)) {
            ret = true;
        } else if(AUTH_DEVICE_OTHER.equals(init)) {
            ret = false;
        }
        return ret;
    }

    /**
     * ユーザーログイン状態を取得
     *
     * @return true ログイン済
     */
    public boolean isUserLogin(){
        // Logged in when the inherited login state is set or a non-empty user code is held. A user
        // code of "" counts as not logged in.
        if (isLoginState()) {
            return true;
        }
        String userCode = this.getUserCode();
        if(userCode != null && userCode.length() > 0){
            return true;
        }
        return false;
    }

    /**
     * 認証画面出さずにログインするか否か取得
     * @return true ログイン
     */
    public boolean isEnableUsercodeLogin() {
        // The flag is masked by the current user code. With a null or empty code the result is
        // false even if the flag was set true.
        boolean ret = mEnabledUsercodeLogin;
        String code = this.getUserCode();
        if(code == null || code.length() <= 0){
            ret = false;
        }
        return ret;
    }

    /**
     * ログイン状態セット
     * @param isLogin
     */
    public void setEnableUsercodeLogin(boolean isLogin) {
        // setUserCode(null) calls this with false, so clearing the user code also disables
        // user-code login.
        mEnabledUsercodeLogin = isLogin;
        Logger.i(TAG,"Enable usercode login:"+isLogin);
    }

    /**
     * 現在ユーザーコードのログインダイアログを読んでいるかのチェック
     * @return true ログインダイアログ表示中
     */
    public boolean isCalledInputUserCodeDialog() {
        // True only while the current restriction device is USER_CODE or USER_CODE_FUNC and a user
        // code, even an empty one, is held. TextUtils.equals accepts a null device type.
        String usercode = this.getUserCode();
        String type = this.getCurRestrictDevice();
        if((TextUtils.equals(type,USER_CODE) || TextUtils.equals(type,USER_CODE_FUNC)) && usercode != null){
            return true;
        }
        return false;
    }

    /**
     * ログイン許可状態セット
     * @param isEnable
     */
    public void setLoginPermission(boolean isEnable) {
        mLoginPermission = isEnable;
    }

    /**
     * ログイン許可状態読み込み
     * @return boolean
     */
    public boolean getLoginPermission() {
        return mLoginPermission;
    }
}
