/*
 * Declares the copy screen's UI manager contract on top of UIManager. It adds string tags that
 * name alert dialog kinds, access to the copy service, and queries and commands that copy screens
 * use. These cover the grayout view shown during copying, the start button state, whether alert
 * dialogs are showing, tray validity and stopping with originals still to be ejected. MESSAGE_TAGS
 * lists all 26 declared tags in declaration order, so a new tag must be added both as a constant
 * and to that array.
 */
package jp.co.velralio.advop.smartcopy.ui;

import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;

public interface CopyUIManager extends UIManager {

    public final static String TAG_MESSAGE_PERSONALIZE = "MESSAGE_PERSONALIZE";
    public final static String TAG_MESSAGE_CONNECT_ERROR = "MESSAGE_CONNECT_ERROR";
    /**
     * The value contains a double underscore, unlike the constant's name, so code comparing tags
     * must use this constant rather than rebuilding the string from its name.
     */
    public final static String TAG_MESSAGE_PROHIBIT_SELF_COPY = "MESSAGE__PROHIBIT_SELF_COPY";
    public final static String TAG_MESSAGE_JOB_STOP_ONESHOT = "MESSAGE_JOB_STOP_ONESHOT";
    public final static String TAG_MESSAGE_JOB_STOP = "MESSAGE_JOB_STOP";
    public final static String TAG_MESSAGE_CERTIFICATION_ERROR = "MESSAGE_CERTIFICATION_ERROR";
    public final static String TAG_MESSAGE_COPY_USED = "MESSAGE_COPY_USED";
    public final static String TAG_MESSAGE_REMOTE_JOB = "MESSAGE_REMOTE_JOB";
    public final static String TAG_MESSAGE_COLORAUTH_ERROR = "MESSAGE_COLORAUTH_ERROR";
    public final static String TAG_MESSAGE_AUTH = "MESSAGE_AUTH";
    public final static String TAG_MESSAGE_LEGACY_SCREEN = "MESSAGE_LEGACY_SCREEN";
    public final static String TAG_MESSAGE_TRAY_INVALID = "MESSAGE_TRAY_INVALID";
    public final static String TAG_MESSAGE_JOB_TRAY_INVALID = "MESSAGE_JOB_TRAY_INVALID";
    public final static String TAG_MESSAGE_JOB_EXCEPTION = "MESSAGE_JOB_EXCEPTION";
    public final static String TAG_MESSAGE_STAPLE_OVER = "MESSAGE_STAPLE_OVER";
    public final static String TAG_MESSAGE_ORG_REMAIN = "MESSAGE_ORG_REMAIN";
    public final static String TAG_MESSAGE_JOB_STATUS = "MESSAGE_JOB_STATUS";
    public final static String TAG_MESSAGE_UNAUTHORIZEDCOPYPREVENTION = "MESSAGE_UNAUTHORIZEDCOPYPREVENTION";
    public final static String TAG_MESSAGE_APP_STATUS = "MESSAGE_APP_STATUS";
    public final static String TAG_MESSAGE_JOBS_STATUS = "MESSAGE_JOBS_STATUS";
    public final static String TAG_MESSAGE_RESETTING = "MESSAGE_RESETTING";
    public final static String TAG_MESSAGE_USER_CONFIRM = "MESSAGE_USER_CONFIRM";
    public final static String TAG_MESSAGE_ORGSET = "MESSAGE_ORGSET";
    public final static String TAG_MESSAGE_DPX_FORBID_TRAY = "MESSAGE_DPX_FORBID_TRAY";
    public final static String TAG_MESSAGE_SAMPLECOPY = "MESSAGE_SAMPLECOPY";
    public final static String TAG_MESSAGE_LAYOUT_RESET = "MESSAGE_LAYOUT_RESET";

    /**
     * Although written without public, this is an interface field, so it is implicitly public,
     * static and final like the tags above.
     */
    final static String HISTORY_APPUUID_CALL = "SmartCopy.Call:";

    /** ダイアログ種別 */
    final public static String[] MESSAGE_TAGS = {
            TAG_MESSAGE_PERSONALIZE, TAG_MESSAGE_CONNECT_ERROR, TAG_MESSAGE_PROHIBIT_SELF_COPY, TAG_MESSAGE_JOB_STOP_ONESHOT,
            TAG_MESSAGE_JOB_STOP, TAG_MESSAGE_CERTIFICATION_ERROR, TAG_MESSAGE_COPY_USED, TAG_MESSAGE_REMOTE_JOB,
            TAG_MESSAGE_COLORAUTH_ERROR, TAG_MESSAGE_AUTH, TAG_MESSAGE_LEGACY_SCREEN, TAG_MESSAGE_TRAY_INVALID,
            TAG_MESSAGE_JOB_TRAY_INVALID, TAG_MESSAGE_JOB_EXCEPTION, TAG_MESSAGE_STAPLE_OVER, TAG_MESSAGE_ORG_REMAIN,
            TAG_MESSAGE_JOB_STATUS, TAG_MESSAGE_UNAUTHORIZEDCOPYPREVENTION, TAG_MESSAGE_APP_STATUS,
            TAG_MESSAGE_JOBS_STATUS, TAG_MESSAGE_RESETTING, TAG_MESSAGE_USER_CONFIRM, TAG_MESSAGE_ORGSET,
            TAG_MESSAGE_DPX_FORBID_TRAY, TAG_MESSAGE_SAMPLECOPY, TAG_MESSAGE_LAYOUT_RESET };

    boolean isFastBoot();

    SmartCopyService getCopyService();

    /**
     * ｺﾋﾟｰ中を示すGrayoutFragmentを表示/提示破棄
     * 
     * @param flg true:表示
     */
    void showCopyGrayoutView(boolean flg);

    boolean isJobsStateRunning();

    void closeCopyGrayoutView();

    boolean isShowAlertDialog();

    /**
     * Tag-specific variant of isShowAlertDialog(); the argument is a String, so callers would pass
     * one of the TAG_MESSAGE_ values declared above.
     */
    boolean isShowAlertDialog(String tag);

    /**
     * 実行ボタンの有効/無効状態の取得
     * 
     * @return ture  : スタートボタンが有効
     *         false : スタートボタンが無効
     */
    boolean isEnabledStart();

    /**
     * 文字保護用画像の名称を取得します。
     * 
     * @return 文字保護用画像の名称
     */
    String getOutputImage();

    /**
     * テンプレートの登録時カレントトレイ強制排紙の無効トレイと被っていないかの判定をします。
     * 
     * @param tray PaperTray設定情報
     * @return     true :無効トレイと被っていない
     *             false:無効トレイと被っている
     */
    boolean isEnabledCurrentTray(PaperTray tray);

    /**
     * 本体側フィニッシャー操作による通紙中停止時の残りの原稿排紙処理が行われているかを取得します.
     */
    boolean isProcessingDefactoJobCancel();

    /**
     * defactoJobCancelのFlg管理をリセットします.<br>
     * 本体側フィニッシャー操作による通紙中停止時の残りの原稿排紙処理に使用します.<br>
     */
    void cancelDefactoJob();
}
