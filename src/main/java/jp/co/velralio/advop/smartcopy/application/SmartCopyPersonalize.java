/*
 * Loads, chooses, validates, saves and resets the order of the top-level and other-level icon
 * lists, and keeps the chosen order in the shared PersonalizeManager. A shared order is kept in
 * SharedPreferences, and each user's order is kept in a file behind a content provider. The file
 * holds one JSON object with two flat arrays of name/flag pairs. executeCommand passes the four
 * supported commands to a two-state machine: INIT only accepts app start, which loads the layout,
 * and END handles layout update, save and reset and stays in END. Every provider access retries
 * while the provider reports busy. Each access records its outcome in the manager's HDD access
 * error flag, which saveIconOrder reads after a user save.
 */
package jp.co.velralio.advop.smartcopy.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.velralio.advop.smartapp.application.AccessRoles;
import jp.co.velralio.advop.smartapp.application.AuthSettingDataHolder;
import jp.co.velralio.advop.smartapp.application.ConfigurationDataHolder;
import jp.co.velralio.advop.smartapp.application.IconOrderInfo;
import jp.co.velralio.advop.smartapp.application.PersonalizeManager;
import jp.co.velralio.advop.smartapp.application.SmartAppApplication;
import jp.co.velralio.advop.smartapp.application.SmartAppCmdId;
import jp.co.velralio.advop.smartapp.application.SmartAppCommand;
import jp.co.velralio.advop.smartapp.application.SmartAppFunction;
import jp.co.velralio.advop.smartapp.application.SmartAppState;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.common.impl.AbstractEventReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * アイコン並び順のパーソナライズ情報を管理するためのクラス
 *
 */
public class SmartCopyPersonalize implements SmartAppFunction {
    private static final String TAG = "AP:CypPersonalize";
    private static final String SHORT_NAME = "CopyPerson";
    /**
     * Query appended to the file URI, with %s replaced by the user hash; the encryption parameter
     * is always sent as false.
     */
    private static final String CONTENT_USER = "?user=%s&encryption=false";
    /**
     * Base of every provider URI; the full URI is this base, then FILE_NAME, then CONTENT_USER,
     * e.g. user "abc" gives this base followed by "SmartCopy?user=abc&encryption=false".
     */
    private static final String CONTENT_URI = "content://jp.co.velralio.advop.personalization.provider/";
    /**
     * Message of the IllegalStateException that counts as a busy provider; only this message leads
     * to a sleep and another attempt, and any other message ends the access with the error flag
     * set.
     */
    private static final String HDD_BUSY = "BUSY";
    private static final String FILE_NAME = "SmartCopy";
    private static final String KEY_USER_HASH = "USER_HASH";
    /**
     * Maximum attempts per provider access; with RETRY_INTERVAL of 500 ms, a provider that stays
     * busy is retried for about 60 × 500 = 30000 ms before giving up.
     */
    private static final int RETRY_TIME = 60;
    private static final int RETRY_INTERVAL = 500;

    /**
     * 共通のアイコン並び順を保存するプリファレンス名
     */
    public final static String PREFERENCE_ICON_ORDER_COMMON = "PreferenceIconOrderCommon";

    /**
     * Used both as a key in a user's JSON file and as a key in the shared preferences, so both
     * stores use the same names.
     */
    private static final String KEY_TOP_ICON_ORDER = "TopIconOrder";
    private static final String KEY_OTHER_ICON_ORDER = "OtherIconOrder";

    private static final String KEY_REQUESTING_PACKAGE = "REQUESTING_PACKAGE";
    /**
     * Broadcast action sent by getCurrentUserHash; the reply carries the hash under KEY_USER_HASH,
     * and KEY_REQUESTING_PACKAGE carries this app's package name.
     */
    private static final String ASK_CURRENT_USER_HASH = "jp.co.velralio.advop.personalization.ASK_CURRENT_USER_HASH";

    /**
     * File name used by saveIconOrder when a user-customize save happens but no user hash can be
     * obtained.
     */
    private static final String COPY_GUEST_USER = "COPY_GUEST_USER";

    private String mUserId;
    /**
     * Filled by getUserIconOrder from the user's file, and set to null when readFile returns null;
     * initLayoutData reads these fields rather than the getters' return values.
     */
    private List<IconOrderInfo> mUserTopIconOrderList;
    private List<IconOrderInfo> mUserOtherIconOrderList;
    private final SmartCopyService mService;
    /**
     * Starts in INIT and is replaced only by procEvent, after the current state's exit hook has
     * run.
     */
    private final AtomicReference<PersonalizeState> mPersonalizeState = new AtomicReference<>(
            PersonalizeState.INIT);

    /**
     * The only command IDs that executeCommand passes on to the state machine; any other command
     * is dropped without a log entry.
     */
    private static Set<GenericId> USING_COMMAND = new HashSet<GenericId>() {
        {
            add(SmartAppCmdId.REQUEST_APPSTART);
            add(SmartAppCmdId.REQUEST_LAYOUT_UPDATE);
            add(SmartAppCmdId.REQUEST_SAVE_LAYOUT);
            add(SmartAppCmdId.REQUEST_RESET_LAYOUT);
        }
    };

    /**
     * Shared singleton that holds the default, common, current and temporary lists and the error
     * flags that this class reads and sets.
     */
    PersonalizeManager mPersonalizeManager;

    /**
     * コンストラクタ
     *
     * @param service
     *            SmartCopyService
     */
    public SmartCopyPersonalize(final SmartCopyService service) {
        this.mService = service;
        this.mPersonalizeManager = PersonalizeManager.getInstance();
    }

    /**
     * 並び替えリストを読み込みデフォルトであれば初期化
     *
     */
    public void initLayoutData() {
        // Decides the current lists in order of priority: the saved common order beats the
        // defaults, and a saved user order beats both. For example, with no saved common order,
        // defaults present, and a user who has a saved file, the defaults are applied first and
        // then replaced by the user's lists.
        Logger.i(TAG, "initLayoutData start");
        SmartAppApplication mApplication = (SmartAppApplication) mService
                .getApplication();

        AuthSettingDataHolder authSettingDataHolder = mApplication
                .getAuthSettingDataHolder();
        ConfigurationDataHolder configData = mApplication
                .getConfigurationDataHolder();

        List<IconOrderInfo> commonTopIconOrderList;
        List<IconOrderInfo> commonOtherIconOrderList;
        List<IconOrderInfo> defaultTopIconOrderList;
        List<IconOrderInfo> defaultOtherIconOrderList;
        // The customize role is set before any lists are changed, so the manager sees the right
        // role when the current lists are applied.
        mPersonalizeManager.setCustomizeRole(AccessRoles.isIconOrderCustomize(
                authSettingDataHolder, configData));

        // Both calls return a list that is never null; a missing or unreadable preference value
        // gives an empty list.
        commonTopIconOrderList = getCommonTopIconOrder();
        commonOtherIconOrderList = getCommonOtherIconOrder();

        mPersonalizeManager.setCommonTopIconOrderList(commonTopIconOrderList);
        mPersonalizeManager
                .setCommonOtherIconOrderList(commonOtherIconOrderList);

        // Asked for on every call by ordered broadcast; a null hash skips the user step below, so
        // the common or default order stays in place.
        String userHash = getCurrentUserHash(mService.getPackageName());

        // One non-empty list is enough, and then both current lists are replaced together, even if
        // the other one is empty.
        if (!isEmptyList(commonTopIconOrderList)
                || !isEmptyList(commonOtherIconOrderList)) {
            mPersonalizeManager.setCurrentTopIconOrderList(commonTopIconOrderList);
            mPersonalizeManager.setCurrentOtherIconOrderList(commonOtherIconOrderList);
        } else {
            defaultTopIconOrderList = mPersonalizeManager.getDefaultTopIconOrderList();
            defaultOtherIconOrderList = mPersonalizeManager.getDefaultOtherIconOrderList();
            // If the defaults are empty too, the current lists are left as they were.
            if (!isEmptyList(defaultTopIconOrderList)
                || !isEmptyList(defaultOtherIconOrderList)) {
                mPersonalizeManager.setCurrentTopIconOrderList(defaultTopIconOrderList);
                mPersonalizeManager.setCurrentOtherIconOrderList(defaultOtherIconOrderList);

            }


        }

        if (AccessRoles.isUserCustomizeRole(authSettingDataHolder, configData)
                && userHash != null) {
            // Each of these calls reads the whole user file again and fills both user fields;
            // their return values are not used.
            getUserTopIconOrder(userHash);
            getUserOtherIconOrder(userHash);

            // Both user fields are null when no file exists, so in that case the order chosen
            // above is kept.
            if (!isEmptyList(mUserTopIconOrderList)
                    || !isEmptyList(mUserOtherIconOrderList)) {
                mPersonalizeManager.setCurrentTopIconOrderList(mUserTopIconOrderList);
                mPersonalizeManager.setCurrentOtherIconOrderList(mUserOtherIconOrderList);
            }
        }
        // Runs after the current lists have been chosen, whichever source won.
        mPersonalizeManager.checkIconOrderKey();
        Logger.i(TAG, "initLayoutData end");
    }

    /**
     * 並び順をデフォルトに戻す
     *
     */
    public void resetIconOrder() {
        Logger.d(TAG, "resetIconOrder start");
        String userHash;
        SmartAppApplication mApplication = (SmartAppApplication) mService
                .getApplication();
        AuthSettingDataHolder authSettingDataHolder = mApplication
                .getAuthSettingDataHolder();
        ConfigurationDataHolder configData = mApplication
                .getConfigurationDataHolder();

        // Without the user-customize role or without a logged-in user, reset removes the shared
        // order from preferences and from the manager. Otherwise it deletes only this user's file
        // and leaves the shared order in place.
        if (!AccessRoles.isUserCustomizeRole(authSettingDataHolder, configData)
                || authSettingDataHolder.getLoginUserID() == null) {
            clearIconOrder();
            mPersonalizeManager.clearCummonIconOrderList();
        } else {
            userHash = getCurrentUserHash(mService.getPackageName());
            deleteFile(userHash);
        }
        // Runs on both branches, so the icon list is rebuilt after either kind of reset.
        mPersonalizeManager.updateIconList();
    }

    /**
     * ユーザー個別のアイコン表示順情報を保存する
     *
     * @param username
     *            ユーザーハッシュ
     * @param topIconOrderList
     *            ユーザー個別のトップ階層のアイコン表示順情報
     * @param otherIconOrderList
     *            ユーザー個別のその他階層のアイコン表示順情報
     */
    public void saveUserIconOrder(final String username,
            final List<IconOrderInfo> topIconOrderList,
            final List<IconOrderInfo> otherIconOrderList) {
        Logger.d(TAG, "saveUserIconOrder start");

        // The saved text takes the form
        // {"TopIconOrder":[name,flag,...],"OtherIconOrder":[name,flag,...]}, written as a single
        // line that readFile later reads back whole.
        JSONObject iconOrderJson = new JSONObject();
        JSONArray topIconOrderJsonArray;
        JSONArray otherIconOrderJsonArray;

        topIconOrderJsonArray = listToJsonArray(topIconOrderList);
        otherIconOrderJsonArray = listToJsonArray(otherIconOrderList);

        // A failed put is only logged, and the object is written anyway, without the key that
        // failed.
        try {
            iconOrderJson.put(KEY_TOP_ICON_ORDER, topIconOrderJsonArray);
            iconOrderJson.put(KEY_OTHER_ICON_ORDER, otherIconOrderJsonArray);
        } catch (JSONException e) {
            Logger.e(TAG, e.toString());
        }

        writeFile(iconOrderJson.toString(), username);
    }

    /**
     * ユーザー個別のアイコン並び替え情報を取得し、フィールドに保持する
     *
     * @param username
     */
    public void getUserIconOrder(final String username) {

        Logger.d(TAG, "getUserIconOrder start");

        JSONObject tempJsonIconData = new JSONObject();

        JSONArray topIconOrderJsonArray;
        JSONArray otherIconOrderJsonArray;

        // readFile returns only the first line; this is enough because saveUserIconOrder writes
        // the JSON on one line.
        String iconData = readFile(username);

        // A null result covers a missing file and any failed read; both fields are cleared, so
        // callers fall back to the common or default order.
        if (iconData == null) {
            mUserTopIconOrderList = null;
            mUserOtherIconOrderList = null;
        } else {
            try {
                tempJsonIconData = new JSONObject(iconData);
                // getJSONArray throws if either key is missing; the exception is logged and
                // neither field is assigned.
                topIconOrderJsonArray = tempJsonIconData
                        .getJSONArray(KEY_TOP_ICON_ORDER);
                otherIconOrderJsonArray = tempJsonIconData
                        .getJSONArray(KEY_OTHER_ICON_ORDER);
                mUserTopIconOrderList = JsonArrayToList(topIconOrderJsonArray);
                mUserOtherIconOrderList = JsonArrayToList(otherIconOrderJsonArray);
            } catch (JSONException e) {
                Logger.e(TAG, e.toString());
            }
        }
    }

    /**
     * ユーザー個別のトップ階層のアイコン表示順情報を取得する
     *
     * @return ユーザー個別のトップ階層のアイコン表示順情報 取得できない場合はnull
     */
    private List<IconOrderInfo> getUserTopIconOrder(final String userId) {
        // With a null userId nothing is read, and whatever value the field already held is
        // returned.
        if (userId != null) {
            getUserIconOrder(userId);
        }
        return mUserTopIconOrderList;
    }

    /**
     * ユーザー個別のその他階層のアイコン表示順情報を取得する
     *
     * @return ユーザー個別のその他階層のアイコン表示順情報 取得できない場合はnull
     */
    private List<IconOrderInfo> getUserOtherIconOrder(final String userId) {
        if (userId != null) {
            getUserIconOrder(userId);
        }
        return mUserOtherIconOrderList;
    }

    /**
     * コンテントプロダイダーに対してファイルを書き込む
     *
     * @param data
     *            書き込むデータ
     */
    public void writeFile(final String data, final String username) {
        Logger.d(TAG, "writeFile start");
        OutputStream out = null;

        // The URI is built once and reused for every attempt.
        Uri createUrl = Uri.parse(CONTENT_URI + FILE_NAME
                + String.format(CONTENT_USER, username));

        // Each attempt opens a new output stream; the loop ends at the first success, at the first
        // error that is not busy, or after RETRY_TIME busy answers.
        for (int i = 0; i < RETRY_TIME; i++) {
            try {
                out = new BufferedOutputStream(mService.getContentResolver()
                        .openOutputStream(createUrl));
                byte[] b = data.getBytes();
                out.write(b);
                // Success clears the error flag that saveIconOrder checks right after this call.
                mPersonalizeManager.setHddAccessErrorFlag(false);
                return;
            } catch (IllegalStateException e) {
                // Only the busy message leads to a wait and another attempt; an interrupted sleep
                // is logged and the loop goes on.
                if (HDD_BUSY.equals(e.getMessage())) {
                    try {
                        Thread.sleep(RETRY_INTERVAL);
                    } catch (InterruptedException e1) {
                        Logger.e(TAG, e1.toString());
                    }
                } else {
                    mPersonalizeManager.setHddAccessErrorFlag(true);
                    Logger.e(TAG, e.toString());
                    return;
                }
            } catch (FileNotFoundException e) {
                // Unlike readFile, a missing file here counts as an access error and sets the
                // flag.
                mPersonalizeManager.setHddAccessErrorFlag(true);
                Logger.e(TAG, e.toString());
                return;
            } catch (IOException e) {
                mPersonalizeManager.setHddAccessErrorFlag(true);
                Logger.e(TAG, e.toString());
                return;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        Logger.e(TAG, e.toString());
                    }
                }
            }
        }
        // Reached only when all RETRY_TIME attempts got the busy answer.
        mPersonalizeManager.setHddAccessErrorFlag(true);

    }

    /**
     * コンテントプロダイダーからファイルを読み込む
     *
     * @param userId
     * @return ファイルからの読み込み結果
     */
    private String readFile(final String userId) {
        String ret = null;
        InputStream in = null;
        BufferedReader reader;

        Uri openUrl = Uri.parse(CONTENT_URI + FILE_NAME
                + String.format(CONTENT_USER, userId));
        int i;
        // i is declared outside the loop so the check after it can tell an exhausted loop from a
        // break.
        for (i = 0; i < RETRY_TIME; i++) {
            try {

                in = new BufferedInputStream(mService.getContentResolver()
                        .openInputStream(openUrl));
                // Decoded as UTF-8, and only the first line is read.
                reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                ret = reader.readLine();
                mPersonalizeManager.setHddAccessErrorFlag(false);
                // Breaking leaves i below RETRY_TIME, so the exhaustion check below does not set
                // the flag again.
                break;
            } catch (IllegalStateException e) {
                if (HDD_BUSY.equals(e.getMessage())) {
                    try {
                        Thread.sleep(RETRY_INTERVAL);
                    } catch (InterruptedException e1) {
                        Logger.e(TAG, e1.toString());
                    }
                } else {
                    Logger.e(TAG, e.toString());
                    mPersonalizeManager.setHddAccessErrorFlag(true);
                    ret = null;
                    return ret;
                }
            } catch (FileNotFoundException e) {
                Logger.i(TAG, e.toString());
                ret = null;
                return ret;
            } catch (IOException e) {
                mPersonalizeManager.setHddAccessErrorFlag(true);
                Logger.e(TAG, e.toString());
                ret = null;
                return ret;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        Logger.e(TAG, e.toString());
                        ret = null;
                        return ret;
                    }
                }
            }
        }
        // True only when every attempt got the busy answer.
        if (i >= RETRY_TIME) {
            mPersonalizeManager.setHddAccessErrorFlag(true);
        }
        return ret;
    }

    /**
     * コンテントプロダイダーからファイルを削除する
     *
     */
    public void deleteFile(final String username) {
        Logger.d(TAG, "deleteFile start");
        int i;
        // Same retry rules as the other provider calls, with the URI rebuilt on each attempt.
        for (i = 0; i < RETRY_TIME; i++) {
            try {
                Uri openUrl = Uri.parse(CONTENT_URI + FILE_NAME
                        + String.format(CONTENT_USER, username));
                // The number of deleted rows is not checked; any call that does not throw counts
                // as success and clears the flag.
                mService.getContentResolver().delete(openUrl, null, null);
                mPersonalizeManager.setHddAccessErrorFlag(false);
                break;
            } catch (IllegalStateException e) {
                if (HDD_BUSY.equals(e.getMessage())) {
                    try {
                        Thread.sleep(RETRY_INTERVAL);
                    } catch (InterruptedException e1) {
                        Logger.e(TAG, e1.toString());
                    }
                } else {
                    Logger.e(TAG, e.toString());
                    mPersonalizeManager.setHddAccessErrorFlag(true);
                    return;
                }
            } catch (Exception e) {
                Logger.e(TAG, e.toString());
                mPersonalizeManager.setHddAccessErrorFlag(true);
            }
        }
        if (i >= RETRY_TIME) {
            mPersonalizeManager.setHddAccessErrorFlag(true);
        }
    }

    /**
     * 選択画面で保存が押されたら並び替え情報を保存する
     */
    public void saveIconOrder() {
        Logger.d(TAG, "saveIconOrder start");
        SmartAppApplication mApplication = (SmartAppApplication) mService
                .getApplication();
        AuthSettingDataHolder authSettingDataHolder = mApplication
                .getAuthSettingDataHolder();
        ConfigurationDataHolder configData = mApplication
                .getConfigurationDataHolder();

        // The temporary lists hold the order being edited, and they are what this method checks
        // and saves.
        List<IconOrderInfo> topList = mPersonalizeManager.getTempTopIconOrderList();
        List<IconOrderInfo> otherList = mPersonalizeManager.getTempOtherIconOrderList();

        // If the check fails, nothing is saved and the current lists stay as they are; isErrorList
        // has already set the customize error flag.
        if (isErrorList(topList, otherList)) {
            return;
        }

        // Uses the same condition as resetIconOrder, so a save and a reset always act on the same
        // store.
        if (!AccessRoles.isUserCustomizeRole(authSettingDataHolder, configData)
                || authSettingDataHolder.getLoginUserID() == null) {
            // The boolean result is not checked, so the current lists below are updated whatever
            // the preference write returned.
            saveCommonIconOrder(topList, otherList);
        } else {
            String userHash = getCurrentUserHash(mService.getPackageName());
            // With no hash, the order is written under the COPY_GUEST_USER name instead of a user
            // hash.
            if (userHash == null) {
                saveUserIconOrder(COPY_GUEST_USER, topList, otherList);
            } else {
                saveUserIconOrder(userHash, topList, otherList);
            }
            // The flag was just set by writeFile; on failure the temporary lists and the cached
            // user lists are discarded and the current lists are not changed.
            if (mPersonalizeManager.isHddAccessErrorFlag()) {
                mPersonalizeManager.clearTempIconOrderList();
                mPersonalizeManager.clearTempTopAddIconList();
                mUserTopIconOrderList = null;
                mUserOtherIconOrderList = null;
                return;
            }
        }
        // Copies are stored, so later edits to the temporary lists do not change the current
        // order.
        mPersonalizeManager.setCurrentTopIconOrderList(new ArrayList<IconOrderInfo>(topList));
        mPersonalizeManager.setCurrentOtherIconOrderList(new ArrayList<IconOrderInfo>(otherList));
        mPersonalizeManager.clearRestoreList();
    }

    /**
     * 本体に保存する
     *
     * @param topList
     *            トップ画面用並び替えリスト
     * @param otherList
     *            その他画面用並び替えリスト
     */
    public boolean saveCommonIconOrder(final List<IconOrderInfo> topList,
            final List<IconOrderInfo> otherList) {
        Logger.d(TAG, "saveCommonIconOrder start");

        boolean isSaved = false;
        SmartAppApplication mApplication = (SmartAppApplication) mService
                .getApplication();
        // Preferences are written only when this lock call returns true, and every branch that got
        // the lock releases it with the same argument.
        boolean locked = mApplication
                .lockPanelState(2);

        // When both lists are empty nothing is written and false is returned; the lock is still
        // released in the branch below.
        if (locked && (topList.size() != 0 || otherList.size() != 0)) {
            SharedPreferences sp = mApplication.
                    getSharedPreferences(PREFERENCE_ICON_ORDER_COMMON, Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sp.edit();

            JSONArray topIconOrderJsonArray = listToJsonArray(topList);
            JSONArray otherIconOrderJsonArray = listToJsonArray(otherList);
            // Each list is stored as JSON array text, which getCommonTopIconOrder and
            // getCommonOtherIconOrder parse back.
            ed.putString(KEY_TOP_ICON_ORDER, topIconOrderJsonArray.toString());
            ed.putString(KEY_OTHER_ICON_ORDER,
                    otherIconOrderJsonArray.toString());
            // commit writes synchronously and its result becomes the return value.
            isSaved = ed.commit();
            mApplication
                    .unlockPanelState(2);
        } else if (locked) {
            mApplication
                    .unlockPanelState(2);
        }
        return isSaved;
    }

    /**
     * 本体に保存されている並び替えリストを消す
     *
     */
    public boolean clearIconOrder() {
        Logger.d(TAG, "clearIconOrder start");

        boolean isClear = false;
        SmartAppApplication mApplication = (SmartAppApplication) mService
                .getApplication();
        boolean locked = mApplication
                .lockPanelState(2);

        if (locked) {
            SharedPreferences sp = mApplication.
                    getSharedPreferences(PREFERENCE_ICON_ORDER_COMMON, Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sp.edit();

            // Clears every key in this preferences file, both lists at once; returns false when
            // the lock was not obtained.
            isClear = ed.clear().commit();
            mApplication
                    .unlockPanelState(2);
        }
        return isClear;
    }

    /**
     * 本体のトップ画面用並び順を取得
     *
     * @return 本体のトップ画面用並び順
     */
    public List<IconOrderInfo> getCommonTopIconOrder() {
        Logger.d(TAG, "getCommonTopIconOrder start");
        String resultData;
        JSONArray sharedPreferensesJsonArray;
        SmartAppApplication mApplication =
                (SmartAppApplication) mService.getApplication();
        SharedPreferences sp =
                mApplication.getSharedPreferences(PREFERENCE_ICON_ORDER_COMMON, Context.MODE_PRIVATE);
        // An absent key gives "" here, which leads to an empty list rather than null.
        resultData = sp.getString(KEY_TOP_ICON_ORDER, "");
        List<IconOrderInfo> iconOrderList = new ArrayList<IconOrderInfo>();

        if (resultData != null && !resultData.isEmpty()) {
            try {
                sharedPreferensesJsonArray = new JSONArray(resultData);
                iconOrderList = JsonArrayToList(sharedPreferensesJsonArray);
            } catch (JSONException e) {
                Logger.e(TAG, "Can't get " + PREFERENCE_ICON_ORDER_COMMON, e);
            }
        }
        return iconOrderList;
    }

    /**
     * 本体のその他画面用並び順を取得
     *
     * @return 本体のその他画面用並び順
     */
    public List<IconOrderInfo> getCommonOtherIconOrder() {
        Logger.d(TAG, "getCommonOtherIconOrder start");
        String resultData;
        JSONArray sharedPreferensesJsonArray;
        SmartAppApplication app =
                (SmartAppApplication) mService.getApplication();
        SharedPreferences sp =
                app.getSharedPreferences(PREFERENCE_ICON_ORDER_COMMON, Context.MODE_PRIVATE);
        // Same rules as getCommonTopIconOrder, but for the other-level key.
        resultData = sp.getString(KEY_OTHER_ICON_ORDER, "");
        List<IconOrderInfo> iconOrderList = new ArrayList<IconOrderInfo>();
        if (resultData != null && !resultData.isEmpty()) {
            try {
                sharedPreferensesJsonArray = new JSONArray(resultData);
                iconOrderList = JsonArrayToList(sharedPreferensesJsonArray);
            } catch (JSONException e) {
                Logger.e(TAG, "Can't get " + PREFERENCE_ICON_ORDER_COMMON, e);
            }
        }
        return iconOrderList;

    }

    /**
     * NoJsonObjectExceptionThrows JsonArray→List&lt;IconOrderInfo&gt;への変換
     * (JsonObjectの場合要変更)
     *
     * @param jsonArray
     *            変換元JsonArray
     * @return 変換結果
     */
    private static List<IconOrderInfo> JsonArrayToList(JSONArray jsonArray) {

        // The array is flat, with names and flags in turns, so each pass reads two elements. For
        // example ["A",false,"B",true] gives A (flag false) and B (flag true).
        List<IconOrderInfo> list = new ArrayList<IconOrderInfo>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                IconOrderInfo iconOrderInfo = new IconOrderInfo();
                iconOrderInfo.setFragmentName(jsonArray.getString(i));
                // The second increment moves to the flag; together with the loop's own increment,
                // the index moves two places per entry.
                i++;
                iconOrderInfo.setDustFlag(jsonArray.getBoolean(i));
                list.add(iconOrderInfo);
            }
        } catch (Exception e) {
            // With an odd length or a wrong element type, the failed read is logged and the
            // entries built so far are returned.
            Logger.e(TAG, "Can't JsonArrayToList " + PREFERENCE_ICON_ORDER_COMMON, e);
        }
        return list;
    }

    /**
     * List&lt;IconOrderInfo&gt; → JsonArrayへ変換
     *
     * @param list
     *            変換元List
     * @return 変換結果
     */
    private JSONArray listToJsonArray(final List<IconOrderInfo> list) {

        JSONArray jarray = new JSONArray();
        // Writes each entry as a name followed by its flag, the layout JsonArrayToList expects;
        // the list must not be null.
        for (int i = 0; i < list.size(); i++) {
            jarray.put(list.get(i).getFragmentName());
            jarray.put(list.get(i).isDustFlag());
        }

        return jarray;
    }

    /**
     * 現在の状態を取得する
     *
     * @return 現在の状態
     */
    public PersonalizeState getPersonalizeState() {
        return mPersonalizeState.get();
    }

    /**
     * 状態遷移を司る中心的な処理
     *
     * @param event
     *            受信したイベント
     * @param param
     *            イベントのパラメーター
     * @throws SmartAppCommand.CommandControlException
     */
    private void procEvent(final GenericId event, final Object param)
            throws SmartAppCommand.CommandControlException {
        PersonalizeState state = mPersonalizeState.get();
        Logger.i(TAG, "proc: " + state + " event:" + event);
        // getNextState does the command's work itself and returns null when it does not handle the
        // command; in that case the state stays as it is and no hooks run.
        SmartAppState next = state.getNextState(this, event, param);

        if (next != null) {
            Logger.i(TAG, "proc: " + state + " -> " + next);
            // The order is exit on the old state, then store, then entry on the new state; an END
            // to END change runs both hooks of END.
            state.exit(this, param);
            mPersonalizeState.set((PersonalizeState) next);
            next.entry(this, param);
        }
    }

    // 順序付きブロードキャストを送信し、結果のBundleを受け取る
    private static Bundle setReceiveOrderedBroadcast(final Intent intent) {
        // Returns null when there is no intent, no SDK context, or the wait for the result is
        // interrupted.
        Bundle result = null;
        if (intent != null && SmartSDKApplication.getContext() != null) {

            AbstractEventReceiver.SDKServiceResultReceiver rec =
                    new AbstractEventReceiver.SDKServiceResultReceiver();
            Handler handler = new Handler(AbstractEventReceiver
                    .getResultReceiverLooper());
            // Sent with RESULT_OK and no initial data or extras, so any extras in the result come
            // from the receivers; the result is handled on the receiver looper's thread.
            SmartSDKApplication.getContext().sendOrderedBroadcast(intent, null, rec,
                    handler, Activity.RESULT_OK, null, null);
            try {
                result = rec.getResultExtras();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * コマンドを受信時の処理
     *
     * @param cmd
     *            受信コマンド
     * @throws SmartAppCommand.CommandControlException
     */
    @Override
    public void executeCommand(final SmartAppCommand cmd)
            throws SmartAppCommand.CommandControlException {
        // Commands outside USING_COMMAND never reach the state machine.
        if (USING_COMMAND.contains(cmd.getCommand())) {
            GenericId event = cmd.getCommand();
            procEvent(event, cmd);
        }
    }

    /**
     * イベント受信時の処理
     *
     * @param event
     *            受信イベント
     * @param param
     *            イベントパラメーター
     */
    @Override
    public void onReceiveEvent(final GenericId event, final ParamSet param) {
    }

    /**
     * @return ログ出力に使う短い名前
     */
    @Override
    public String getShortName() {
        return SHORT_NAME;
    }

    /**
     * 並び替えリストを管理するstateフラグ
     */
    public static enum PersonalizeState implements SmartAppState {
        /**
         * INIT only accepts REQUEST_APPSTART, which loads the layout and moves to END; layout
         * update, save and reset commands received in INIT return null and are dropped.
         */
        INIT {
            @Override
            public SmartAppState getNextState(final SmartAppFunction function, final GenericId cmd,
                    final Object param) throws SmartAppCommand.CommandControlException {
                PersonalizeState next = null;
                if (cmd == SmartAppCmdId.REQUEST_APPSTART) {
                    SmartCopyPersonalize me = (SmartCopyPersonalize) function;
                    me.initLayoutData();
                    next = END;
                }
                return next;
            }
        },

        /**
         * END uses the shared getNextState below; REQUEST_APPSTART there returns null, so a second
         * app start is ignored.
         */
        END;

        // 何もしない
        @Override
        public void entry(final SmartAppFunction function, final Object param) {
        }

        // 何もしない
        @Override
        public void exit(final SmartAppFunction function, final Object param) {
        }

        /**
         * Every handled command does its work and returns END again, so END stays the state until
         * the object is dropped.
         */
        @Override
        public SmartAppState getNextState(final SmartAppFunction function, final GenericId cmd,
                final Object param) throws SmartAppCommand.CommandControlException {
            PersonalizeState next = null;
            SmartCopyPersonalize me = (SmartCopyPersonalize) function;
            if (cmd == SmartAppCmdId.REQUEST_LAYOUT_UPDATE) {
                me.initLayoutData();
                next = END;
            } else if (cmd == SmartAppCmdId.REQUEST_SAVE_LAYOUT) {
                me.saveIconOrder();
                next = END;
            } else if (cmd == SmartAppCmdId.REQUEST_RESET_LAYOUT) {
                me.resetIconOrder();
                next = END;
            }
            return next;
        }

    };

    /**
     * 外部からリストへの追加成功・失敗と正しい並び替えリストかのチェックをかねて設定する
     *
     * @param topList
     *            トップ画面リスト
     * @param otherList
     *            その他画面リスト
     */
    private boolean isErrorList(final List<IconOrderInfo> topList,
            final List<IconOrderInfo> otherList) {
        // The default top and other lists together are the set of icons that the edited lists must
        // cover.
        List<IconOrderInfo> defaultList = new ArrayList<IconOrderInfo>();
        defaultList.addAll(mPersonalizeManager.getDefaultTopIconOrderList());
        defaultList.addAll(mPersonalizeManager.getDefaultOtherIconOrderList());

        // The counts must match first. Then each default name must be found in the top list or,
        // failing that, in the other list. For example, defaults A,B with top [A] and other [B]
        // pass, while top [A,A] and an empty other list fail because B is missing.
        if (defaultList.size() == topList.size() + otherList.size()) {
            for (int i = 0; i < defaultList.size(); i++) {
                boolean isIncludeTop = false;
                boolean isIncludeOther = false;
                for (IconOrderInfo topInfo : topList) {
                    if (topInfo.getFragmentName().equals(defaultList.get(i).getFragmentName())) {
                        // A name in NOT_DELETE_LIST may sit in the top list but must not have its
                        // dust flag set there.
                        if (PersonalizeManager.NOT_DELETE_LIST.contains(defaultList.get(i).getFragmentName())
                                && topInfo.isDustFlag()) {
                            Logger.e(TAG, "Excluded from deletion is included.");
                            mPersonalizeManager.setCustomizeErrorFlag(true);
                            return true;
                        }
                        isIncludeTop = true;
                        break;
                    }
                }
                if (!isIncludeTop) {
                    for (IconOrderInfo otherInfo : otherList) {
                        if (otherInfo.getFragmentName().equals(defaultList.get(i).getFragmentName())) {
                            // A name in NOT_MOVE_LIST fails as soon as it is found in the other
                            // list; dust flags in the other list are not checked.
                            if (PersonalizeManager.NOT_MOVE_LIST.contains(defaultList.get(i).getFragmentName())) {
                                Logger.e(TAG, "Excluded from movement is included.");
                                mPersonalizeManager.setCustomizeErrorFlag(true);
                                return true;
                            }
                            isIncludeOther = true;
                            break;
                        }
                    }
                    if (!isIncludeOther) {
                        Logger.e(TAG, "list check error.");
                        mPersonalizeManager.setCustomizeErrorFlag(true);
                        return true;
                    }
                }
            }

            // Reached only when every default name was found; the customize error flag is cleared
            // for this successful check.
            mPersonalizeManager.setCustomizeErrorFlag(false);
            return false;
        }

        Logger.e(TAG, "list size check error.");
        mPersonalizeManager.setCustomizeErrorFlag(true);
        return true;
    }

    private boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 個人設定アプリからユーザハッシュを取得する。
     *
     * @param packageName
     *            パッケージ名
     * @return ユーザーハッシュ
     */
    private String getCurrentUserHash(final String packageName) {

        // Asks for the current user hash by ordered broadcast, passing this package's name; the
        // result is null when there is no reply bundle or no hash in it.
        Intent intent = new Intent(ASK_CURRENT_USER_HASH);
        intent.putExtra(KEY_REQUESTING_PACKAGE, packageName);
        Bundle bundle = setReceiveOrderedBroadcast(intent);

        String result = null;
        if (bundle != null) {
            result = bundle.getString(KEY_USER_HASH, null);
        }

        return result;
    }
}
