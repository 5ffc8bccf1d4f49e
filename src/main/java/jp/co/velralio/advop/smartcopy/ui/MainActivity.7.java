package jp.co.velralio.advop.smartcopy.ui;
import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import jp.co.velralio.advop.smartapp.application.IconOrderInfo;
import jp.co.velralio.advop.smartapp.application.PersonalizeManager;
import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.application.SmartAppStartup;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.SmartAppActivity;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.common.BlueDialogFragment;
import jp.co.velralio.advop.smartapp.ui.common.MessageFragment;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;
import jp.co.velralio.advop.smartcopy.message.MessageId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdditionalInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

public class MainActivity extends SmartAppActivity implements CopyUIManager {
    /* ========================================================= */
    /* 変数定義                                                   */
    /* ========================================================= */

    /** SmartCopyアプリ */
    private SmartCopyService mSmartApp;

    /** Personalizeマネージャ */
    private PersonalizeManager mPersonalizeManager = PersonalizeManager.getInstance();

    /** エラーダイアログ表示用 - トレイ */
    private PaperTray mPrePaperTray = null;
    /**
     * Holds the last tray and message id shown. Both are null when no tray message is shown or it
     * must be shown again.
     */
    private MessageId mPreTrayMessageId = null;

    /** エラーダイアログ表示用 - 警告表示用の情報 */
    private Map<String, List<String>> mPaperEmptyAddInfo = new HashMap<String, List<String>>();
    /**
     * Created during activity construction, so it posts to that thread's looper and the runnable
     * runs there.
     */
    private Handler mPaperEmptyHandler = new Handler();
    private Runnable mPaperEmptyRunnable = new Runnable() {
        @Override
        public void run() {
            showOriginalMessage(MessageId.MSG_SET_TRAY_PAPER, "MESSAGE_TRAY_INVALID", mPaperEmptyAddInfo);
        }
    };

    /** ローカルUIイベントID */
    private enum LocalUIEventId implements GenericId {
        UIEVENT_RESTORE_COMFIRM /* レイアウト元戻し確認ダイアログのイベント */
    }

    /**
     * 各タブ更新用のUIEventを生成して送信する
     * 1. プログレス表示を閉じる
     * 2. プログラムをロードした場合のトースト表示
     * 3. 上画面、下画面のアイコン更新
     *
     * @param result プログラムロードのResult
     */
    private void updateProgramResult(ParamSet result) {
        // The stack trace is logged to show the caller. Nothing else changes, and any load
        // progress stays open.
        if (result == null) {
            Logger.e("UI:MainAct", "Invalid argument result", new Throwable());
            return;
        }

        // プログラムのロード中プログレスを消す
        closePleaseWait(MessageFragment.ShowPleaseWaitReason.LOAD_PROGRAM);

        // ロードしたか否か判別。
        int resultCode = result.getInt("RESULT_CODE", -1);
        // -1 is also the default when RESULT_CODE is absent, so a result without the key is
        // treated as a failed load.
        if (resultCode == -1) {
            /* ロードプログラムに失敗した場合 */
            Logger.i("UI:MainAct", "Can't load program");
            showConfirmMessage(R.string.txid_scmn_d_009);
        } else {
            ParamSet param = new ParamSet();
            // 画面へのプログラム設定を更新
            sendUIEvent(new UIEvent(this, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, param));

            // 1 means the program loaded but some settings could not be applied. The update event
            // and toast still follow.
            if (resultCode == 1) {
                /* プログラムロードの対応出来ない設定が存在する場合 */
                showConfirmMessage(R.string.txid_scmn_d_call_program_cannt_add_some_settings);
            }

            int progNo = result.getInt("PROGRAM_NO", 0);
            String progName = result.getString("PROGRAM_NAME", "");

            // ロードしたプログラムの番号と名前を表示
            String message = "<" + progNo + ">" + progName;
            showToast(message, 0);

            // Icons brought back from the dust by the previous program load go back into the dust
            // before the list is cleared. Without this they would stay visible after a different
            // program is loaded.
            List<IconOrderInfo> restoreList = mPersonalizeManager.getRestoreList();
            for (IconOrderInfo info : restoreList) {
                mPersonalizeManager.changeDustStateNoReplace(info.getFragmentName(), true);
            }
            mPersonalizeManager.clearRestoreList();

            // プログラム優先のレイアウトを復帰させる
            restoreIconByProgram(mPersonalizeManager.getTempTopIconOrderList(), true);
            restoreIconByProgram(mPersonalizeManager.getTempOtherIconOrderList(), false);
        }
    }

    /**
     * プログラムを優先してレイアウトを復帰させる
     */
    private void restoreIconByProgram(List<IconOrderInfo> list, boolean isTop) {
        SmartCopyApplication app = (SmartCopyApplication) mSmartApp.getApplication();
        CopyJobSettingDataHolder jobSettingDataHolder = (CopyJobSettingDataHolder) app.getJobSettingHolder();

        Map<String, Fragment> fragmentMap = mPersonalizeManager.getTopFragmentMap();
        Map<Class, Class[]> attributeMap = mPersonalizeManager.getIconAttributeMap();
        ArrayList<IconOrderInfo> localRestoreList = new ArrayList<IconOrderInfo>();

        for (IconOrderInfo info : list) {
            if (info.isDustFlag()) {
                Fragment fragment = fragmentMap.get(info.getFragmentName());
                if (fragment != null) {
                    Class[] attributes = attributeMap.get(fragment.getClass());
                    // Icons with no attributes mapped have nothing that can differ from the
                    // default, so they stay in the dust.
                    if (attributes == null || attributes.length == 0) {
                        continue;
                    }
                    for (Class attribute : attributes) {

                        CopyRequestAttribute def = jobSettingDataHolder.getDefaultAttribute(attribute);
                        CopyRequestAttribute target = jobSettingDataHolder.getSelectedAttribute(attribute);
                        // Values are compared by their string form. A dusted icon comes back as
                        // soon as any one of its attributes differs from the default.
                        if (!def.getValue().toString().equals(target.getValue().toString())) {
                            info.setDustFlag(false);
                            localRestoreList.add(info);
                        }
                    }
                }
            }
        }

        // 内部に、ゴミ箱から復帰する予定アイコンリストを保持して復帰させる
        for (IconOrderInfo info : localRestoreList) {
            List<IconOrderInfo> fromList = mPersonalizeManager.getTempTopIconOrderList();
            int index = fromList.indexOf(info);
            List<IconOrderInfo> targetList;
            if (index != -1) {
                targetList = fromList;
            } else {
                targetList = mPersonalizeManager.getTempOtherIconOrderList();
            }

            // The item is removed from whichever temp list holds it before being appended to the
            // end of the list being rebuilt, so it is not listed twice.
            targetList.remove(info);
            list.add(info);
            // Recording the item lets the next program load send it back to the dust (see
            // updateProgramResult).
            mPersonalizeManager.addRestoreItem(info);
        }

        // ロードしたプログラムのレイアウトへ更新
        if (isTop) {
            mPersonalizeManager.setTempTopIconOrderList(list);
            sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_UPDATE_TOP, new ParamSet()));
        } else {
            mPersonalizeManager.setTempOtherIconOrderList(list);
            sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_UPDATE_OTHER, new ParamSet()));
        }
    }

    /**
     * 履歴ロード結果に応じて画面を更新する
     * 1. プログレス表示を閉じる
     * 2. ジョブ設定更新のUIEventを送信する
     * 3. 履歴をロードした場合のトースト表示
     *
     * @param resultCode 履歴ロードの結果コード
     * @param historyTitle 履歴のタイトル
     */
    private void updateHistoryResult(int resultCode, String historyTitle) {
        // ロード中プログレスを消す
        closePleaseWait(MessageFragment.ShowPleaseWaitReason.LOAD_HISTORY);

        // ロードしたか否か判別
        if (resultCode == -1) {
            /* 履歴ロードに失敗した場合 */
            Logger.i("UI:MainAct", "Can't load history");
            // A failed history load only sounds the buzzer. Unlike a failed program load, no
            // dialog is shown.
            Buzzer.onBuzzer(1);
        } else {
            ParamSet param = new ParamSet();
            // 画面へのジョブ設定を更新
            sendUIEvent(new UIEvent(this, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, param));

            if (resultCode == 1) {
                /* 履歴ロードの対応出来ない設定が存在する場合 */
                showConfirmMessage(R.string.txid_scmn_d_call_history_cannt_add_some_settings);
            }

            // 履歴タイトルがある場合はトースト表示
            if (historyTitle != null) {
                // Only whether a title is present matters. The toast text is a fixed string and
                // does not include the title.
                String toast = getString(R.string.txid_scmn_history_toast_guid);
                showToast(toast, 1);
            }
        }
    }

    /**
     * インフォメーションダイアログ表示
     */
    private void showConfirmMessage(int messageId) {
        // CHECKSTYLE:OFF
        Bundle eventParams = new Bundle();
        DialogFragment dialog = new BlueDialogFragment.Builder()
                .setOpenBuzzer(1)
                .setMessage(messageId, new String[]{})
                .setEventParams(eventParams)
                .setPositiveButton(R.string.txid_scmn_b_007, null, true)
                .setAutoReset(true, true)
                .build();
        // CHECKSTYLE:ON
        ParamSet param = new ParamSet();
        param.put("DIALOG_FRAGMENT", dialog);
        param.putString("FRAGMENT_TAG", "MESSAGE_USER_CONFIRM");
        // The dialog is shown without allowing state loss.
        param.putBoolean("FRAGMENT_ALLOW_STATELOSS", false);
        sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_SHOW_DIALOG, param));
    }

    @Override
    protected GenericId[] getActions() {
        return new GenericId[] {
                UIEventId.UIEVENT_CALL_PROGRAM,
                UIEventId.UIEVENT_CLOSE_DIALOG,
                UIEventId.UIEVENT_RESET_BASE_SETTING,
                UIEventId.UIEVENT_SAVE_CUSTOMIZE_LAYOUT,
                UIEventId.UIEVENT_RESET_LAYOUT,
                UIEventId.UIEVENT_TRAN_DRAG_TO_TOP,
                UIEventId.UIEVENT_TRAN_DRAG_TO_OTHER,
                UIEventId.UIEVENT_TRAN_DRAG_TO_OTHER_UNAVAILABLE,
                UIEventId.UIEVENT_DROP_DUST_OTHER,
                UIEventId.UIEVENT_DROP_DUST_TOP,
                UIEventId.UIEVENT_DROP_DUST_TOP_UNAVAILABLE,
                UIEventId.UIEVENT_REQUEST_START_EDIT,
                UIEventId.UIEVENT_REQUEST_START_DEFAULT,
                UIEventId.UIEVENT_HDD_ERROR,
                UIEventId.UIEVENT_RESTORE_LAYOUT,
                UIEventId.UIEVENT_RESTORE_LAYOUT_TOP,
                UIEventId.UIEVENT_SAVE_CUSTOMIZE_LAYOUT,
                UIEventId.UIEVENT_REQUEST_HISTORY_CALL,
                UIEventId.UIEVENT_NOTIFY_OPEN_SPREADCARD,
                UIEventId.UIEVENT_NOTIFY_CLOSE_SPREADCARD,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_AUTH_CHECK_END,
                CopyUIEventId.UIEVENT_SHOW_NOTICE_LONGPRESS_TOAST,
                LocalUIEventId.UIEVENT_RESTORE_COMFIRM
        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // 共通
        UIEventReceiver receiver = mUIEventMap.get(action);
        if (receiver == null) {
            // 個別
            UIEventReceiver localReceiver = mLocalUIEventMap.get(action);
            // Lookup order is common, then local, then copy maps. An id found in an earlier map
            // hides any receiver in a later one, and null is returned when no map has it.
            receiver = localReceiver != null ? localReceiver : mCopyUIEventMap.get(action);
        }

        return receiver;
    }

    /**
     * SmartCopyアプリの起動状態の取得
     *
     * @return true:高速起動中、false:通常起動
     */
    @Override
    public boolean isFastBoot() {
        boolean fastBoot = false;
        if (mSmartApp != null) {
            SmartAppStartup startup = mSmartApp.getStartup();
            if (startup != null) {
                SmartAppStartup.StartupState state = startup.getStartupState();
                if (state != null) {
                    // Only DISCONNECT, STANDALONE and RESTART count as fast boot. A missing
                    // service, startup or state gives false.
                    switch (state) {
                        case DISCONNECT:
                        case STANDALONE:
                        case RESTART:
                            // 非接続時（スタンドアロン）・再起動時は高速起動とみなす
                            fastBoot = true;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return fastBoot;
    }

    /**
     * トレイエラー状態表示のコントロールをする
     */
    private void trayStatusMessageDispControler() {

        SmartCopyService service = getCopyService();

        // サービス未取得
        if (service == null) {
            mPrePaperTray = null;
            mPreTrayMessageId = null;
            closeOriginalMessage("MESSAGE_TRAY_INVALID");
            return;
        }

        // 高速起動中はエラー表示しない
        if (isFastBoot()) {
            mPrePaperTray = null;
            mPreTrayMessageId = null;
            closeOriginalMessage("MESSAGE_TRAY_INVALID");
            return;
        }

        SmartCopyApplication app = (SmartCopyApplication) mSmartApp.getApplication();
        CopyJobSettingDataHolder jobSettingDataHolder = (CopyJobSettingDataHolder) app.getJobSettingHolder();
        SmartAppJobs.JobsState state = service.getJobs().getJobsState();

        // 印刷ジョブが動いている場合、エラーにならない
        if (SmartAppJobs.JobsState.RUNNING.equals(state)) {
            // Clearing the stored tray and id makes the message reappear on the first check after
            // the job stops.
            mPrePaperTray = null;
            mPreTrayMessageId = null;

            // ロール紙設定の場合のみはエラーを消す
            if (jobSettingDataHolder.isSupportedRollType()) {
                closeOriginalMessage("MESSAGE_TRAY_INVALID");
            }
            return;
        }

        // Tray取得
        PaperTray curTray = (PaperTray) jobSettingDataHolder.getSelectedAttribute(PaperTray.class);

        // Trayが有効な物ではない場合
        if (curTray == null) {
            // The stored pair is reset but the message is not closed, so any message already shown
            // stays up.
            mPrePaperTray = null;
            mPreTrayMessageId = null;
            return;
        }

        // 以下、上から優先順位に出す
        // 優先順「所定位置外」＞「サイズ設定」＞「Tandem給紙中」＞「Tray移動中」＞「セパレータ処理」＞「紙無し」＞「LCTカバーOPEN」＞「セパレータ用紙切れ」
        // Tray：原因「所定外」
        if (isErrorCurrentTray(curTray)) {

            MessageId messageId = MessageId.MSG_CPY_MTRAY_RESET_OVER;

            // "fence_error" narrows the generic reset message to the position message. Other error
            // reasons keep MSG_CPY_MTRAY_RESET_OVER.
            if (isTrayErrorReasons(curTray, "fence_error")) {
                // 所定位置エラー時のメッセージ
                messageId = MessageId.MSG_CPY_MTRAY_RESET_POSITION;
            }

            // 同じトレイ、メッセージIDなら表示を変えない
            if (!isAvailableShowPaperTrayTwoLine(curTray, messageId)) {
                return;
            }

            // The tray and message id are stored only after a message is actually shown, so a
            // repeat of the same pair leaves the display untouched.
            mPrePaperTray = curTray;
            mPreTrayMessageId = messageId;

            showOriginalMessage(messageId, "MESSAGE_TRAY_INVALID");
            return;
        }

        // サイズ設定エラーの場合
        if (jobSettingDataHolder.isConflictingNotManualPaperSize()) {

            MessageId messageId = MessageId.MSG_CPY_MTRAY_SIZE_SET_NORM;

            // 同じトレイ、メッセージIDなら表示を変えない
            if (!isAvailableShowPaperTrayTwoLine(curTray, messageId)) {
                return;
            }

            mPrePaperTray = curTray;
            mPreTrayMessageId = messageId;

            showOriginalMessage(messageId, "MESSAGE_TRAY_INVALID");
            return;
        }

        // Tandem給紙中エラーの場合
        if (isTandemTrayMove(curTray)) {

            MessageId messageId = MessageId.MSG_CPY_TANDEM_MOVE;

            // 同じトレイ、メッセージIDなら表示を変えない
            if (!isAvailableShowPaperTrayTwoLine(curTray, messageId)) {
                return;
            }

            mPrePaperTray = curTray;
            mPreTrayMessageId = messageId;

            showOriginalMessage(messageId, "MESSAGE_TRAY_INVALID");
            return;
        }

        // Tray移動中
        if (isTrayMoveCurrentTray(curTray)) {

            MessageId messageId = MessageId.MSG_CPY_WAIT;

            // 同じトレイ、メッセージIDなら表示を変えない
            if (!isAvailableShowPaperTrayTwoLine(curTray, messageId)) {
                return;
            }

            mPrePaperTray = curTray;
            mPreTrayMessageId = messageId;

            showOriginalMessage(messageId, "MESSAGE_TRAY_INVALID");
            return;
        }

        // セパレータ処理
        if (jobSettingDataHolder.isEnableSeparationSheet()
                && !jobSettingDataHolder.isSettingSeparationSheetTray()) {

            MessageId messageId = MessageId.MSG_CPY_PARTITION_NO_TRAY;

            // 同じトレイ、メッセージIDなら表示を変えない
            if (!isAvailableShowPaperTrayTwoLine(curTray, messageId)) {
                return;
            }

            mPrePaperTray = curTray;
            mPreTrayMessageId = messageId;

            showOriginalMessage(messageId, "MESSAGE_TRAY_INVALID");
            return;
        }

        // Tray：原因「用紙なし」
        if (isEmptyCurrentTray(curTray)) {

            MessageId messageId = MessageId.MSG_SET_TRAY_PAPER_AUTO;

            // 同じトレイ、メッセージIDなら表示を変えない
            if (!isAvailableShowPaperTrayTwoLine(curTray, messageId)) {
                return;
            }

            // The recorded id is MSG_SET_TRAY_PAPER_AUTO even when a non-AUTO tray then shows
            // MSG_SET_TRAY_PAPER, so the next same-message comparison is made against the AUTO id.
            mPrePaperTray = curTray;
            mPreTrayMessageId = messageId;

            // AUTO has no single tray to name, so it shows the plain message without tray info.
            if (PaperTray.AUTO.equals(curTray)) {
                showOriginalMessage(messageId, "MESSAGE_TRAY_INVALID");
            } else if (PaperTray.LCT.equals(curTray)) {
                // LCTの場合は300ms待ってからメッセージを表示する
                mPaperEmptyAddInfo.clear();
                List<String> list = new ArrayList<String>();
                list.add((String) curTray.getValue());
                // The key is the enum name lower-cased, so TRAY_ID becomes "tray_id".
                // Locale.ENGLISH keeps the casing the same on devices whose default locale
                // lowercases "I" differently.
                mPaperEmptyAddInfo.put(AdditionalInfo.ID.TRAY_ID.name().toLowerCase(Locale.ENGLISH), list);
                // The runnable reads mPaperEmptyAddInfo when it fires, not when it is posted, so
                // the message shows whatever tray id the map holds 300 ms later. This is why the
                // map is a field that is cleared and refilled here rather than a local.
                mPaperEmptyHandler.postDelayed(mPaperEmptyRunnable, 300);
            } else {

                Map<String, List<String>> additionalInfo = new HashMap<String, List<String>>();
                List<String> list = new ArrayList<String>();
                list.add((String) curTray.getValue());
                additionalInfo.put(AdditionalInfo.ID.TRAY_ID.name().toLowerCase(Locale.ENGLISH), list);
                showOriginalMessage(MessageId.MSG_SET_TRAY_PAPER, "MESSAGE_TRAY_INVALID", additionalInfo);
            }
            return;
        }

        // Tray：原因「LCTカバーオープン」
        if (isLCTCoverOpenCurrentTray(curTray)) {

            MessageId messageId = MessageId.MSG_CPY_LCT_COVER_OPEN;

            // 同じトレイ、メッセージIDなら表示を変えない
            if (!isAvailableShowPaperTrayTwoLine(curTray, messageId)) {
                return;
            }

            mPrePaperTray = curTray;
            mPreTrayMessageId = messageId;

            showOriginalMessage(messageId, "MESSAGE_TRAY_INVALID");
            return;
        }

        // Tray:原因「セパレータ用紙切れ」
        if (jobSettingDataHolder.isEnableSeparationSheet()
                && jobSettingDataHolder.isPaperEndSeparationSheetTray()) {

            MessageId messageId = MessageId.MSG_CPY_PARTITION_PAPER_END;

            // 同じトレイ、メッセージIDなら表示を変えない
            if (!isAvailableShowPaperTrayTwoLine(curTray, messageId)) {
                return;
            }

            mPrePaperTray = curTray;
            mPreTrayMessageId = messageId;

            showOriginalMessage(messageId, "MESSAGE_TRAY_INVALID");
            return;
        }

        // Trayが正常
        mPrePaperTray = null;
        mPreTrayMessageId = null;

        closeOriginalMessage("MESSAGE_TRAY_INVALID");
    }

    /**
     * Trayの用紙があるかを確認する.
     * 
     * @param curTray
     *            PaperTray.LCT / Input1 / Input 2 / Input 3 / AUTO
     * @return true：紙なし, false：紙有り
     */
    private boolean isEmptyCurrentTray(PaperTray curTray) {

        SmartCopyApplication app = (SmartCopyApplication) getCopyService().getApplication();
        Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = app.getMachineStatus().getSupportedTrayStatus();

        boolean isPaperTrayAuto = PaperTray.AUTO.equals(curTray);

        // トレイ指定が Auto の場合は、全トレイに用紙がなければ true
        if (isPaperTrayAuto) {

            // For AUTO, trays with no info are skipped. The result is true only if every tray that
            // reports info has 0 sheets left, and it is also true when the map is empty.
            for (PaperTray pt : trayMap.keySet()) {
                // 1つでも用紙があればfalse
                GetTraysResponseBody.InputTrays it = trayMap.get(pt);
                if (it != null) {
                    int remain = getInt(it.getPaperRemain());
                    if (remain != 0) {
                        return false;
                    }
                }
            }
        } else {
            // Tray毎に残存枚数確認する
            GetTraysResponseBody.InputTrays it = trayMap.get(curTray);

            // Missing tray info counts as "not empty" here, but isErrorCurrentTray counts it as an
            // error. Since that check runs first, a tray without info gets the reset message, not
            // the paper message.
            if (it == null) {
                // Tray情報が取得できなければ紙なしとしない
                Logger.i("UI:MainAct", "Can't get CurInputTrays Info.");
                return false;
            }

            int remain = getInt(it.getPaperRemain());
            // 残存枚数が0の場合は true
            if (remain != 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Trayがエラー状態かを確認する.
     * 
     * @param curTray
     *            PaperTray.LCT / Input1 / Input 2 / Input 3 / AUTO
     * @return true：エラー有り, false：エラーなし
     */
    private boolean isErrorCurrentTray(PaperTray curTray) {

        SmartCopyApplication app = (SmartCopyApplication) getCopyService().getApplication();
        Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = app.getMachineStatus().getSupportedTrayStatus();

        boolean isPaperTrayAuto = PaperTray.AUTO.equals(curTray);
        // AUTO never reports an error here. Only a named tray is checked.
        if (!isPaperTrayAuto) {
            GetTraysResponseBody.InputTrays it = trayMap.get(curTray);
            if (it != null) {
                String status = it.getStatus();
                if ("error".equals(status)) {
                    return true;
                }
            } else {
                Logger.i("UI:MainAct", "Can't get CurInputTrays Info.");
                // A named tray without status info is treated as an error.
                return true;
            }
        }
        return false;
    }

    /**
     * Tray の StatusReasons に指定の reason が含まれているか.
     * 
     * @param curTray
     *            PaperTray.LCT / Input1 / Input 2 / Input 3 / AUTO
     * @param reason
     *            文字列
     * @return true：含まれる、 false：含まれない
     */
    private boolean isTrayErrorReasons(PaperTray curTray, String reason) {

        SmartCopyApplication app = (SmartCopyApplication) getCopyService().getApplication();

        boolean isPaperTrayAuto = PaperTray.AUTO.equals(curTray);
        // For AUTO and for trays without info or reasons, the result is false.
        if (!isPaperTrayAuto) {
            Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = app.getMachineStatus().getSupportedTrayStatus();
            GetTraysResponseBody.InputTrays it = trayMap.get(curTray);
            if (it != null) {
                List<String> reasons = it.getStatusReasons();
                if (reasons != null) {
                    return reasons.contains(reason);
                }
            }
        }
        return false;
    }

    /**
     * LCTトレイのカバーが開いているかチェックする.
     * 
     * @param curTray
     *            PaperTray
     * @return true：LCTカバー開き、 false：LCTカバー開き以外
     */
    private boolean isLCTCoverOpenCurrentTray(PaperTray curTray) {

        SmartCopyApplication app = (SmartCopyApplication) getCopyService().getApplication();
        Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = app.getMachineStatus().getSupportedTrayStatus();

        // Only the LCT tray is checked. Status "unload" is taken as its cover being open.
        if (PaperTray.LCT.equals(curTray)) {
            GetTraysResponseBody.InputTrays it = trayMap.get(curTray);
            if (it != null) {
                String status = it.getStatus();
                if ("unload".equals(status)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tray移動中チェックする.
     * 
     * @param curTray
     *            PaperTray
     * @return true：Tray移動中、 false：Tray移動中以外
     */
    private boolean isTrayMoveCurrentTray(PaperTray curTray) {

        SmartCopyApplication app = (SmartCopyApplication) getCopyService().getApplication();
        Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = app.getMachineStatus().getSupportedTrayStatus();

        if (!PaperTray.AUTO.equals(curTray)) {
            GetTraysResponseBody.InputTrays inputTray = trayMap.get(curTray);
            if (inputTray != null) {
                String trayMove = inputTray.getTrayMove();
                // Both "upward" and "downward" count as moving. "tandem_paper_move" is a different
                // value of the same field, so it is handled by isTandemTrayMove instead.
                if ("upward".equals(trayMove) || "downward".equals(trayMove)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tandem給紙中チェックする.
     * 
     * @param curTray
     *            PaperTray
     * @return true：Tandem給紙中、 false：Tandem給紙中以外
     */
    private boolean isTandemTrayMove(PaperTray curTray) {

        SmartCopyApplication app = (SmartCopyApplication) getCopyService().getApplication();
        Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = app.getMachineStatus().getSupportedTrayStatus();

        if (!PaperTray.AUTO.equals(curTray)) {
            GetTraysResponseBody.InputTrays inputTray = trayMap.get(curTray);
            if (inputTray != null) {
                String trayMove = inputTray.getTrayMove();
                if ("tandem_paper_move".equals(trayMove)) {
                    return true;
                }
            }
        }
        return false;
    }

}
