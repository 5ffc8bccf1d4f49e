/*
 * Supplies the options menu of the copy screen and decides which items are shown or enabled from
 * access roles, HDD connection, login state, job state and boot mode. Each selection becomes a UI
 * event sent through the UI manager, mostly to open a popup or a dialog. Receivers are looked up
 * in three enum maps in a fixed order. State changes and job-setting updates refresh menu
 * visibility, while the two local ids raised by confirmation dialogs run the default-set or
 * default-reset command on the service. Those commands report back in onExecuted, which shows a
 * result dialog; a successful reset also clears the job settings and broadcasts the update.
 */
package jp.co.velralio.advop.smartcopy.ui;

import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.EnumMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.application.AccessRoles;
import jp.co.velralio.advop.smartapp.application.SmartAppCmdId;
import jp.co.velralio.advop.smartapp.application.SmartAppCommand;
import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.application.SmartAppService;
import jp.co.velralio.advop.smartapp.application.SmartAppSystem;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartapp.ui.common.BlueDialogFragment;
import jp.co.velralio.advop.smartapp.ui.common.ProgramFragment;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyAuthSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;
import jp.co.velralio.advop.smartcopy.ui.main.HistoryCallFragment;

public class MenuFragment extends SmartCopyFragment {

    private static final String TAG = "UI:MenuFrg";

    /**
     * Receivers keyed by shared UI event ids; this is the first map searched by getActionReceiver.
     */
    private Map<UIEventId, UIEventReceiver> mUIEventMap =
            new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {
        {
            put(UIEventId.UIEVENT_CHANGE_STATE, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    updateOptionMenu();
                }
            });
        }
    };

    /**
     * Receivers for copy-specific ids, searched second; a job-setting update re-evaluates whether
     * the menu may be shown.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap =
            new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
        {
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    updateOptionMenu();
                }
            });
        }
    };

    /**
     * Receivers for the ids carried by the positive buttons of the default and factory
     * confirmation dialogs, searched last; both do nothing when the service cannot be obtained.
     */
    private Map<LocalUIEventId, UIEventReceiver> mLocalUIEventMap =
            new EnumMap<LocalUIEventId, UIEventReceiver>(LocalUIEventId.class) {
        {
            put(LocalUIEventId.UIEVENT_DEFAULT_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    SmartCopyService service = getService();
                    if (service != null) {
                        service.executeCommand(new DefaultSetCommand());
                    }
                }
            });
            put(LocalUIEventId.UIEVENT_FACTORY_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    SmartCopyService service = getService();
                    if (service != null) {
                        service.executeCommand(new DefaultResetCommand());
                    }
                }
            });
        }
    };

    /**
     * Ids private to this fragment; because they implement GenericId, they can be listed in
     * getActions and attached to dialog buttons.
     */
    private enum LocalUIEventId implements GenericId {
        /** Set default */
        UIEVENT_DEFAULT_SETTING,
        /** Set factory default */
        UIEVENT_FACTORY_SETTING,
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this flag, the framework never calls onCreateOptionsMenu or onPrepareOptionsMenu
        // for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    protected GenericId[] getActions() {
        // Every id listed here has a receiver in exactly one of the three maps.
        return new GenericId[] {
                UIEventId.UIEVENT_CHANGE_STATE,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
                LocalUIEventId.UIEVENT_DEFAULT_SETTING,
                LocalUIEventId.UIEVENT_FACTORY_SETTING,
        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // Lookup order is shared ids, then copy ids, then local ids; an id found in none of them
        // yields null, because this override never calls the base class.
        UIEventReceiver rec = mUIEventMap.get(action);
        if (rec == null) {
            rec = mCopyUIEventMap.get(action);
            if (rec == null) {
                rec = mLocalUIEventMap.get(action);
            }
        }

        return rec;
    }

    /**
     * インスタンスを生成します。<br>
     * @return Fragment インスタンス
     */
    public static Fragment newInstance() {
        return new MenuFragment();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates through the activity's inflater; the inflater passed in as a parameter is not
        // used.
        getActivity().getMenuInflater().inflate(R.menu.main, menu);
    }

    /**
     * Runs before the menu is displayed; when isEnabledMenu returns false, nothing here is
     * touched, so the items keep whatever state they had before.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // メニュー非表示指定の確認
        if (isEnabledMenu()) {
            // 権限情報の取得
            CopyAuthSettingDataHolder auth = getAuthSettingDataHolder();
            CopyConfigurationDataHolder config = getConfigurationDataHolder();
            // Registration uses the edit permission and isCanEdit holds the call permission,
            // matching the checks made later in onProgramRegist, onProgramCall and onProgramEdit.
            boolean isCanRegist = AccessRoles.canProgramEdit(auth, config);
            boolean isCanEdit = AccessRoles.canProgramCall(auth, config);
            boolean isCanSetDefaultl = AccessRoles.canSetDefault(auth, config);
            boolean isCanSetFactory = AccessRoles.canSetFactory(auth, config);

            // HDD接続有無の確認
            UIManager uiman = getUIManager();
            SmartAppService appService = uiman.getAppService();
            SmartAppSystem appSystem = appService.getSystem();
            // Any HDD state other than NOT_CONNECT counts as connected.
            boolean isHddConnect
                    = appSystem.getHddState() != SmartAppSystem.HddState.NOT_CONNECT;
            Logger.i(TAG, "isHddConnect:"+ isHddConnect);

            // Both flags are overwritten with the HDD result, so the regist, call and manage items
            // follow HDD connection alone; the role checks still apply when one of these items is
            // actually chosen.
            isCanRegist = isCanEdit = isHddConnect;

            // 表示設定
            menu.findItem(R.id.menu_regist).setVisible(isCanRegist);
            menu.findItem(R.id.menu_call).setVisible(isCanEdit);
            menu.findItem(R.id.menu_manage).setVisible(isCanEdit);
            menu.findItem(R.id.menu_default).setVisible(isCanSetDefaultl);
            menu.findItem(R.id.menu_factory).setVisible(isCanSetFactory);

            // 使用可否設定
            boolean enableSort = (isDisplayingTopFragment() || isDisplayingOtherFragment());
            menu.findItem(R.id.menu_sort).setEnabled(enableSort);

            // 履歴作成のための使用可否設定
            // 認証機能ONの状態で認証が付与されていない場合は履歴ボタンを表示しない
            boolean enableHistory = (!auth.isLoginState() || auth.isAvailableUserLogin());
            // Example: with login state off the result is true; with login state on and
            // isAvailableUserLogin false the result is false, and the item is hidden.
            menu.findItem(R.id.menu_history).setVisible(enableHistory);
        }
    }

    /**
     * Every selection first removes the header; the method returns true for the items it handles
     * and false for sort and for unknown ids.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // ヘッダ非表示
        removeHeader();

        // 選択したメニューの判定
        boolean result = true;

        int id = item.getItemId();
        switch (id) {
        case R.id.menu_sort:
            ParamSet paramFragment = new ParamSet();
            // The sort popup is a new MenuPopupFragment, placed under the FRAGMENT key of a
            // generic popup event.
            paramFragment.put("FRAGMENT", new MenuPopupFragment());

            getUIManager().sendUIEvent(
                    new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, paramFragment));
            // Returning false lets normal menu processing continue after the popup event has been
            // sent.
            result = false;
            break;
        case R.id.menu_history:
            onHistory();
            break;
        case R.id.menu_regist:
            onProgramRegist();
            break;
        case R.id.menu_call:
            onProgramCall();
            break;
        case R.id.menu_manage:
            onProgramEdit();
            break;
        case R.id.menu_default:
            onSetDefault();
            break;
        case R.id.menu_factory:
            onSetFactory();
            break;
        default:
            Logger.i(TAG, "Invalid menu:" + id);
            result = false;
            break;
        }

        return result;
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        // Sounds the buzzer with argument 0 each time the framework reports that the menu has
        // closed.
        Buzzer.onBuzzer(0);
    }

    /**
     * Opens the history call screen as a transparent popup; the event uses the history-window id,
     * which HistoryWindowFragment lists among its actions and serves through its popup handling.
     */
    private void onHistory() {
        Logger.i(TAG, "Click menu history");
        // historyCallFragmentの表示
        ParamSet param = new ParamSet();
        Fragment fragment = HistoryCallFragment.newInstance();
        param.put("FRAGMENT", fragment);
        param.put("TRANSPARENT", true);

        getUIManager().sendUIEvent(
                new UIEvent(getActivity(), CopyUIEventId.UIEVENT_SHOW_HISTORYWINDOW, param));
    }

    /**
     * プログラム登録ボタン押下
     */
    private void onProgramRegist() {
        Logger.i(TAG, "Click menu program regist");
        // 権限判定
        CopyAuthSettingDataHolder auth = getAuthSettingDataHolder();
        CopyConfigurationDataHolder config = getConfigurationDataHolder();
        // Permission is checked again at selection time, independently of item visibility; a
        // denial shows a message instead of opening the program screen.
        boolean result = AccessRoles.canProgramEdit(auth, config);
        if (!result) {
            // 権限なしエラー
            showConfirmMessage(R.string.txid_scmn_d_no_access_auth_edit_or_regist_program);

        } else {
            // プログラム画面の表示(ポップアップ)
            showProgramDialog("regist", "program");
        }
    }

    /**
     * プログラム呼び出しボタン押下
     */
    private void onProgramCall() {
        Logger.i(TAG, "Click menu program call");
        // 権限判定
        CopyAuthSettingDataHolder auth = getAuthSettingDataHolder();
        CopyConfigurationDataHolder config = getConfigurationDataHolder();
        // Calling a program uses the call permission, and a denial shows its own message.
        boolean result = AccessRoles.canProgramCall(auth, config);
        if (!result) {
            // 権限なしエラー
            showConfirmMessage(R.string.txid_scmn_d_no_access_auth_call_program);

        } else {
            // プログラム画面の表示(ポップアップ)
            showProgramDialog("call", "program");
        }
    }

    /**
     * プログラム編集ボタン押下
     */
    private void onProgramEdit() {
        Logger.i(TAG, "Click menu program edit");
        // 権限判定
        CopyAuthSettingDataHolder auth = getAuthSettingDataHolder();
        CopyConfigurationDataHolder config = getConfigurationDataHolder();
        // Editing shares both the registration permission and the registration denial message.
        boolean result = AccessRoles.canProgramEdit(auth, config);
        if (!result) {
            // 権限なしエラー
            showConfirmMessage(R.string.txid_scmn_d_no_access_auth_edit_or_regist_program);

        } else {
            // プログラム画面の表示(ポップアップ)
            showProgramDialog("edit", "program");
        }
    }

    /**
     * 初期化ボタン押下
     */
    private void onSetDefault() {
        // Asks the user to confirm. Only the positive button carries UIEVENT_DEFAULT_SETTING,
        // which mLocalUIEventMap turns into DefaultSetCommand; the negative button, also bound to
        // the back key, is given no event id.
        Logger.i(TAG, "Click menu set default");
        // ダイアログ表示
        DialogFragment dialog = new BlueDialogFragment.Builder()
                .setMessage(R.string.txid_scmn_d_005)
                .setNegativeButton(R.string.txid_scmn_b_016, null, true)
                .adaptNegativeButtonToBackKey(true)
                .setPositiveButton(R.string.txid_scmn_b_015, LocalUIEventId.UIEVENT_DEFAULT_SETTING, false)
                .setAutoReset(true, true)
                .build();
        // ダイアログの表示
        showDialog(dialog, "MESSAGE_USER_CONFIRM");
    }

    /**
     * 工場出荷時ボタン押下
     */
    private void onSetFactory() {
        // Same flow as onSetDefault, but the positive button carries UIEVENT_FACTORY_SETTING,
        // which leads to DefaultResetCommand.
        Logger.i(TAG, "Click menu set factory");
        // ダイアログ表示
        DialogFragment dialog = new BlueDialogFragment.Builder()
                .setMessage(R.string.txid_scmn_d_007)
                .setNegativeButton(R.string.txid_scmn_b_014, null, true)
                .adaptNegativeButtonToBackKey(true)
                .setPositiveButton(R.string.txid_scmn_b_013, LocalUIEventId.UIEVENT_FACTORY_SETTING, false)
                .setAutoReset(true, true)
                .build();
        // ダイアログの表示
        showDialog(dialog, "MESSAGE_USER_CONFIRM");
    }

    /**
     * プログラム画面をポップアップで表示します。<br>
     * @param operation 登録/呼び出し/編集の動作
     */
    private void showProgramDialog(String operation, String callMode) {
        // Both arguments go straight to ProgramFragment.newInstance, and every caller in this
        // fragment passes program as callMode; TRANSPARENT is set to true for the popup.
        ParamSet param = new ParamSet();
        Fragment fragment = ProgramFragment.newInstance(operation, callMode);
        param.put("FRAGMENT", fragment);
        param.put("TRANSPARENT", true);

        getUIManager().sendUIEvent(
                new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
    }

    /**
     * <p>確認メッセージのポップアップを表示します。</p>
     *
     */
    private void showConfirmMessage(int messageId) {
        // An empty bundle is attached as the event parameters of this single-button message.
        Bundle eventParams = new Bundle();

        // 確認メッセージ
        DialogFragment dialog = new BlueDialogFragment.Builder()
                .setMessage(messageId)
                .setEventParams(eventParams)
                .setPositiveButton(R.string.txid_scmn_b_007, null, true)
                .setAutoReset(true, true)
                .build();

        ParamSet param = new ParamSet();
        param.put("DIALOG_FRAGMENT", dialog);
        param.putString("FRAGMENT_TAG", "MESSAGE_USER_CONFIRM");
        // Unlike showDialog, this path sets FRAGMENT_ALLOW_STATELOSS to false explicitly and sends
        // the event without first checking the UI manager for null.
        param.putBoolean("FRAGMENT_ALLOW_STATELOSS", false);
        getUIManager().sendUIEvent(
                new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_DIALOG, param));
    }

    /**
     * メニュー表示可否の判定
     * @return 可否
     */
    private boolean isEnabledMenu() {
        // Starts as false, so each early return below leaves the menu disabled.
        boolean result = false;

        // サービスの確認
        SmartCopyService service = getService();
        if (service == null) {
            Logger.i(TAG, "Disable menu. can't get service");
            return result;
        }
        SmartCopyApplication app = getApplication();
        if (app == null) {
            Logger.i(TAG, "Disable menu. can't get app");
            return result;
        }

        // Jobsの確認
        SmartAppJobs.JobsState state = service.getJobs().getJobsState();
        // The menu is disabled only when the jobs are not idle and the de facto job has not ended;
        // for example, a busy jobs state with isDefactoJobEnd returning true still passes this
        // check.
        if (!SmartAppJobs.JobsState.IDLING.equals(state) && !app.isDefactoJobEnd()) {
            Logger.i(TAG, "Disable menu. jobs state is not idle");
            return result;
        }

        CopyUIManager uiManager = (CopyUIManager) getUIManager();
        // A null UI manager or a normal start enables the menu; only a fast boot keeps it disabled
        // at this point.
        if (uiManager == null || !uiManager.isFastBoot()) {
            // 通常の起動状態
            result = true;
        }
        return result;
    }

    /**
     * ダイアログの表示を行います。<br>
     * @param dialog ダイアログ
     * @param tag タグ
     */
    private void showDialog(DialogFragment dialog, String tag) {
        // Without a UI manager, no event is sent and the dialog is simply not shown.
        UIManager manager = getUIManager();

        if (manager != null) {
            // ダイアログを出す
            ParamSet param = new ParamSet();
            param.put("DIALOG_FRAGMENT", dialog);
            param.putString("FRAGMENT_TAG", tag);

            manager.sendUIEvent(
                    new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_DIALOG, param));
        }
    }

    /**
     * オプションメニューを更新します。<br>
     */
    private void updateOptionMenu() {
        // オプションメニュー表示確認
        boolean visible = isEnabledMenu();
        // setMenuVisibility shows or hides all of this fragment's menu items together, so a
        // disabled state hides the whole menu rather than single items.
        Logger.i(TAG, "Update menu:" + visible);
        // オプションメニュー表示の更新
        setMenuVisibility(visible);
    }

    /**
     * Default-reset request, created by the factory-setting receiver and executed by the service;
     * onExecuted reads a Boolean stored under RESULT.
     */
    public class DefaultResetCommand extends SmartAppCommand {
        public DefaultResetCommand() {
            super(SmartAppCmdId.REQUEST_DEFAULT_RESET);
        }

        @Override
        protected void onExecuted() {
            Boolean result
                    = (Boolean) getResults().get("RESULT");

            // A missing result is only logged, and no dialog appears.
            if (result == null) {
                Logger.i(TAG, "Can't get default reset command result");

            } else {
                // On success, the job settings are reset before UIEVENT_UPDATE_JOB_SETTING is
                // sent, so receivers of that event, including this fragment's own menu refresh,
                // see the reset values.
                if (result) {
                    // ジョブセッティングの初期化
                    CopyJobSettingDataHolder jobSetting = MenuFragment.this.getJobSettingDataHolder();
                    jobSetting.reset();
                    // ジョブセッティングのUIEvent送信
                    MenuFragment.this.getUIManager().sendUIEvent(
                            new UIEvent(MenuFragment.this.getActivity(), CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, null));
                }

                // 結果ダイアログ表示
                int msgid = (result)? R.string.txid_scmn_d_008 : R.string.txid_scmn_d_009;
                // true selects d_008 and false selects d_009, the same failure message that
                // DefaultSetCommand uses.
                DialogFragment dialog = new BlueDialogFragment.Builder()
                        .setMessage(msgid)
                        .setPositiveButton(R.string.txid_scmn_b_007, null, true)
                        .setAutoReset(true, true)
                        .build();
                // ダイアログの表示
                MenuFragment.this.showDialog(dialog, "MESSAGE_USER_CONFIRM");
            }
        }
    }

    /**
     * Default-set request from the default-setting receiver; unlike the reset, it leaves the local
     * job settings untouched and only reports the result.
     */
    public class DefaultSetCommand extends SmartAppCommand {
        public DefaultSetCommand() {
            super(SmartAppCmdId.REQUEST_DEFAULT_SET);
        }

        @Override
        protected void onExecuted() {
            Boolean result
                = (Boolean) getResults().get("RESULT");

            if (result == null) {
                Logger.i(TAG, "Can't get default set command result");

            } else {
                // true selects d_006, and false selects the shared failure message d_009.
                int msgid = (result)? R.string.txid_scmn_d_006 : R.string.txid_scmn_d_009;
                DialogFragment dialog = new BlueDialogFragment.Builder()
                        .setMessage(msgid)
                        .setPositiveButton(R.string.txid_scmn_b_007, null, true)
                        .setAutoReset(true, true)
                        .build();
                // ダイアログの表示
                MenuFragment.this.showDialog(dialog, "MESSAGE_USER_CONFIRM");
            }
        }
    }
}
