/*
 * Decides whether the current login may edit, register to home, call or reset programs, and
 * whether it may customize icon order. getCase folds the user-auth and machine-admin-auth
 * settings, the menu-protect level and who is logged in into one case number from 0 to 12. Each
 * permission method looks up that number in its own 13-entry boolean table and logs the result.
 * Icon-order customization instead uses a layout type from 1 to 7, from getLayoutType, checked
 * against fixed lists. All methods are static and keep no state, so each call re-reads both
 * holders.
 */
package jp.co.velralio.advop.smartapp.application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.velralio.advop.smartapp.common.Logger;

/**
 * アクセスロールのクラス
 *
 */
public class AccessRoles {
    /** TAG */
    private static final String TAG = "SA:AP:AcsRole";

    /**
     * プログラム編集権限確認処理
     * @param authSetting 認証設定情報
     * @param configData 機器情報保持クラス
     * @return  アクセス権有無
     */
    public static boolean canProgramEdit(AuthSettingDataHolder authSetting, ConfigurationDataHolder configData) {
        // getCase only returns 0 to 12, matching the 13 entries of every table here, so a new case
        // in getCase needs a new entry in each table or the lookup throws
        // ArrayIndexOutOfBoundsException.
        int caseNo = getCase(authSetting, configData);
        // Indexed by case number, e.g. case 2 (both auth settings on, menu protect level1 or
        // level2, neither admin nor function-available user logged in) gives false; the same table
        // is used by canSetDefault and canSetFactory.
        boolean[] checkCase = new boolean[] {
                true,
                false,
                false,
                true,
                true,
                false,
                true,
                false,
                true,
                false,
                true,
                true,
                true
        };
        boolean isCan = checkCase[caseNo];
        outputLog("Check access role program edit", caseNo, isCan);
        return isCan;
    }

    /**
     * プログラム登録ホームアクセス権限確認処理
     * @param authSetting 認証設定情報
     * @param configData 機器情報保持クラス
     * @return アクセス権有無(true: アクセス権あり, false: アクセス権なし)
     */
    public static boolean canProgramRegistHome(AuthSettingDataHolder authSetting, ConfigurationDataHolder configData) {
        int caseNo = getCase(authSetting, configData);
        // Differs from the canProgramEdit table only at case 11 (user auth off, admin auth on,
        // menu protect not level1/level2, admin not logged in), which is false here.
        boolean[] checkCase = new boolean[] {
                true,
                false,
                false,
                true,
                true,
                false,
                true,
                false,
                true,
                false,
                true,
                false,
                true,
        };
        boolean isCan = checkCase[caseNo];
        // In case 4 (both auth settings on, menu protect not level1/level2, function-available
        // user logged in) the table entry is overridden by the user customize setting, so the
        // logged result follows that setting.
        if (caseNo == 4) {
            isCan = configData.getUserCustomize();
        }
        outputLog("Check access role program regist home", caseNo, isCan);
        return isCan;
    }

    /**
     * プログラム呼び出し権限確認処理
     * @param authSetting 認証設定情報
     * @param configData 機器情報保持クラス
     * @return  アクセス権有無
     */
    public static boolean canProgramCall(AuthSettingDataHolder authSetting, ConfigurationDataHolder configData) {
        int caseNo = getCase(authSetting, configData);
        // Differs from the canProgramEdit table at cases 1 and 9, both under menu protect level1
        // or level2: a function-available user logged in with user auth on, or no admin logged in
        // with user auth off; calling is allowed there.
        boolean[] checkCase = new boolean[] {
                true,
                true,
                false,
                true,
                true,
                false,
                true,
                false,
                true,
                true,
                true,
                true,
                true
        };
        boolean isCan = checkCase[caseNo];
        outputLog("Check access role program call", caseNo, isCan);
        return isCan;
    }

    /**
     * デフォルト値更新権限確認処理
     * @param authSetting 認証設定情報
     * @param configData 機器情報保持クラス
     * @return  アクセス権有無
     */
    public static boolean canSetDefault(AuthSettingDataHolder authSetting, ConfigurationDataHolder configData) {
        int caseNo = getCase(authSetting, configData);
        boolean[] checkCase = new boolean[] {
                true,
                false,
                false,
                true,
                true,
                false,
                true,
                false,
                true,
                false,
                true,
                true,
                true
        };
        boolean isCan = checkCase[caseNo];
        outputLog("Check access role set default", caseNo, isCan);
        return isCan;
    }

    /**
     * 工場出荷値更新権限確認処理
     * @param authSetting 認証設定情報
     * @param configData 機器情報保持クラス
     * @return  アクセス権有無
     */
    public static boolean canSetFactory(AuthSettingDataHolder authSetting, ConfigurationDataHolder configData) {
        int caseNo = getCase(authSetting, configData);
        boolean[] checkCase = new boolean[] {
                true,
                false,
                false,
                true,
                true,
                false,
                true,
                false,
                true,
                false,
                true,
                true,
                true
        };
        boolean isCan = checkCase[caseNo];
        outputLog("Check access role set factory", caseNo, isCan);
        return isCan;
    }

    /**
     * アイコン表示カスタマイズ権限確認処理
     * @param authSetting 認証設定情報
     * @param configData 機器情報保持クラス
     * @return  アクセス権有無
     */
    public static boolean isIconOrderCustomize(AuthSettingDataHolder authSetting, ConfigurationDataHolder configData) {
        // Each helper calls getLayoutType on its own, so the layout type is computed and logged
        // twice per call.
        boolean isUserCustomizeRole = isUserCustomizeRole(authSetting, configData);
        boolean isCommonCustomizeRole = isCommonCustomizeRole(authSetting, configData);
        return isUserCustomizeRole || isCommonCustomizeRole;
    }

    /**
     * ユーザカスタマイズアクセス権確認処理
     * @param authSetting 認証設定情報
     * @param configData 機器情報保持クラス
     * @return  アクセス権有無
     */
    public static boolean isUserCustomizeRole(AuthSettingDataHolder authSetting, ConfigurationDataHolder configData) {
        // レイアウト種別 2: ユーザ個別カスタマイズ
        List<Integer> userCustomizeLayout = new ArrayList<Integer>(
                Arrays.asList(2)
        );
        int layoutType = getLayoutType(authSetting, configData);
        // Only layout type 2 matches, which getLayoutType returns for a logged-in non-admin user
        // under user auth with user customize enabled.
        return userCustomizeLayout.contains(layoutType);
    }

    /**
     * 共通カスタマイズアクセス権確認処理
     * @param authSetting 認証設定情報
     * @param configData 機器情報保持クラス
     * @return  アクセス権有無
     */
    public static boolean isCommonCustomizeRole(AuthSettingDataHolder authSetting, ConfigurationDataHolder configData) {
        // 共通カスタマイズ可能なレイアウト種別
        List<Integer> userCustomizeLayout = new ArrayList<Integer>(
                Arrays.asList(1,
                              4,
                              6)
        );
        // Matches types 1 (machine admin logged in), 4 (non-admin logged in, user auth on, user
        // customize off, admin auth off) and 6 (not logged in, neither auth setting on).
        int layoutType = getLayoutType(authSetting, configData);
        return userCustomizeLayout.contains(layoutType);
    }

    /**
     * caseNo取得処理
     * @param authSetting 認証設定情報
     * @param configData 機器情報保持クラス
     * @return  ログインユーザ種別
     */
    private static int getCase(AuthSettingDataHolder authSetting, ConfigurationDataHolder configData) {
        // 12 stays when user auth and machine admin auth are both off; every table allows case 12.
        int caseNo = 12;
        if (authSetting.isUserAuthSetting()) {
            if (authSetting.isMachineAdminAuthSetting()) {
                // The string literal is the receiver of equals, so a null menu-protect value takes
                // the else branch, as does any value other than level1 or level2.
                if ("level1".equals(configData.getMenuProtect())
                        || "level2".equals(configData.getMenuProtect())) {
                    if (authSetting.isMachineAdminLogin()) {
                        caseNo = 0;
                    } else if (authSetting.isFunctionAvailableUserLogin()) {
                        caseNo = 1;
                    } else {
                        caseNo = 2;
                    }
                } else {
                    if (authSetting.isMachineAdminLogin()) {
                        caseNo = 3;
                    } else if (authSetting.isFunctionAvailableUserLogin()) {
                        caseNo = 4;
                    } else {
                        caseNo = 5;
                    }
                }
            } else {
                // With user auth on and admin auth off, the menu-protect level is not consulted,
                // leaving only cases 6 and 7.
                if (authSetting.isFunctionAvailableUserLogin()) {
                    caseNo = 6;
                } else {
                    caseNo = 7;
                }
            }
        } else {
            // With user auth off, function-available user login is never checked; cases 8 to 11
            // split on admin login alone.
            if (authSetting.isMachineAdminAuthSetting()) {
                if ("level1".equals(configData.getMenuProtect())
                        || "level2".equals(configData.getMenuProtect())) {
                    if (authSetting.isMachineAdminLogin()) {
                        caseNo = 8;
                    } else {
                        caseNo = 9;
                    }
                } else {
                    if (authSetting.isMachineAdminLogin()) {
                        caseNo = 10;
                    } else {
                        caseNo = 11;
                    }
                }
            }
        }
        return caseNo;
    }

    /**
     * レイアウトタイプ取得処理
     * @param authSetting 認証設定情報
     * @param configData 機器情報保持クラス
     * @return  レイアウト種別
     */
    private static int getLayoutType(AuthSettingDataHolder authSetting, ConfigurationDataHolder configData) {
        // 7 remains for a session that is neither admin-logged-in nor logged in while at least one
        // auth setting is on; it is in neither customize list, so no customization is allowed.
        int caseNo = 7;

        // アイコン表示カスタマイズレイアウト種別判定
        if (authSetting.isMachineAdminLogin()) {
            caseNo = 1;
        } else if (authSetting.isLoginState()) {
            if (authSetting.isUserAuthSetting()) {
                if (configData.getUserCustomize()) {
                    caseNo = 2;
                } else {
                    if (authSetting.isMachineAdminAuthSetting()) {
                        caseNo = 3;
                    } else {
                        caseNo = 4;
                    }
                }
            } else {
                caseNo = 5;
            }
        } else {
            if (!(authSetting.isUserAuthSetting() || authSetting.isMachineAdminAuthSetting())) {
                caseNo = 6;
            }
        }
        // The literal tag holds the same text as TAG.
        Logger.i("SA:AP:AcsRole", "smartcopy personalize caseNo " + String.valueOf(caseNo));
        return caseNo;
    }

    /**
     * ログ出力処理
     * @param message 文字列
     * @param caseNo case番号
     * @param isCan アクセス権有無
     */
    private static void outputLog(String message, int caseNo, boolean isCan) {
        // Produces lines such as "Check access role program call caseNo:1 isCan:true" under TAG.
        StringBuffer buf = new StringBuffer();
        buf.append(message);
        buf.append(" caseNo:").append(caseNo);
        buf.append(" isCan:").append(isCan);
        Logger.i(TAG, buf.toString());
    }
}
