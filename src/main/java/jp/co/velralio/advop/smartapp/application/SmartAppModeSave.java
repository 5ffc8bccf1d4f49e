/*
 * Restores saved job programs and job histories when the app is started with boot parameters,
 * keeps a per-number cache of loaded programs, and applies requests to store or reset default job
 * settings. Commands and events that pass two static filters go to procEvent, which advances three
 * separate state machines (program, default, history) in that fixed order through
 * StateUtils.procStateEvent. If a start request arrives while not connected, the program number or
 * history string is kept and the machine moves to RUNNING; the load then runs on a later app-state
 * change once connected. While a reset is pending, such start requests announce that the reset may
 * proceed and are thrown back to be retried. Registration callbacks from ProgramInfoManager drop
 * cache entries.
 */
package jp.co.velralio.advop.smartapp.application;

import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.velralio.advop.smartapp.application.SmartApp.AppInfoState;
import jp.co.velralio.advop.smartapp.application.SmartAppCommand.CommandContinueException;
import jp.co.velralio.advop.smartapp.application.SmartAppCommand.CommandControlException;
import jp.co.velralio.advop.smartapp.application.SmartAppReset.PendingReason;
import jp.co.velralio.advop.smartapp.application.SmartAppStartup.StartupState;
import jp.co.velralio.advop.smartapp.application.SmartAppState.StateUtils;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoException;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoListener;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoManager;
import jp.co.velralio.ssdk.sample.wrapper.common.GenericJsonDecoder;

/**
 * Subclasses supply isSampleCopy and loadHistory and may override the two history hooks. The
 * service constructor registers the instance as a ProgramInfoListener, so the onRegist, onUpdate
 * and onDelete callbacks below keep the program cache in step with stored programs.
 */
public abstract class SmartAppModeSave implements SmartAppFunction,
        ProgramInfoListener {

    // Function 名称
    private static final String SHORT_NAME = "ModeSave";
    private static final String TAG = "SA:AP:AppMdSv";

    /**
     * Load result codes produced by getResultCode. The two partial values 1 and 2 sum to 3, the
     * code returned when both the job settings and the addresses failed to apply.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_CANT_CALL_SOME_SETTING = 1;
    public static final int RESULT_CANT_CALL_SOME_ADDRESS = 2;
    public static final int RESULT_CANT_CALL_SOME_SETTING_AND_ADDRESS = 3;
    /**
     * Used when no program data could be read at all, with an empty program name in the result.
     */
    public static final int RESULT_FAILURE = -1;

    /**
     * Keys read from the boot-params Bundle of a start request: a program number drives
     * ProgramState, and a history string drives HistoryState.
     */
    public static final String PARAM_PROGRAM_NO = "PROGRAM_NO";
    public static final String PARAM_INFO_JOB_DATA = "INFO_JOB_DATA";

    /** ロード結果のキー（結果コード） */
    public static final String KEY_RESULT_CODE = "RESULT_CODE";
    /** ロード結果のキー（プログラムNo） */
    public static final String KEY_PROGRAM_NO = "PROGRAM_NO";
    /** ロード結果のキー（プログラム名） */
    public static final String KEY_PROGRAM_NAME = "PROGRAM_NAME";

    public static final String KEY_PROGRAM_CALL_FROM_MENU_KEY = "PROGRAM_CALL_FROM_MENU_KEY ";

    /**
     * Program number kept by ProgramState.onRequestAppStart when not connected.
     * ProgramState.RUNNING reads it on the next app-state change, and it is not cleared
     * afterwards.
     */
    private int mCallProgramNo = 0;
    /**
     * History string kept by HistoryState.onRequestAppStart when not connected, for
     * HistoryState.RUNNING to load later.
     */
    private String mCallHistoryData = null;
    /**
     * Passed as-is to HistoryInfoManager.save by registHistory; protected so that subclasses can
     * fill it before a job starts or ends.
     */
    protected String mOutputImageCache = "";
    // 登録状態ステータス
    private String mGenerationNum = null;
    private String mAllChange_num = null;

    /**
     * Set by EVENT_NOTIFY_RESET_PENDING and cleared by EVENT_NOTIFY_RESET. While it is true, a
     * connected start request that carries a program number or history data throws
     * CommandContinueException instead of loading.
     */
    private boolean mIsResetPending = false;

    /**
     * Collaborators taken from the application object in the service constructor. The no-argument
     * constructor leaves all of them null, so members that dereference them cannot be used on an
     * instance built that way.
     */
    private final SmartAppService mService;
    private final ProgramInfoManager mProgramInfoManager;
    private final ProgramCacheHolder mProgramCache;
    private final JobSettingDataHolder mJobSetting;
    private final DestinationSettingDataHolder mDestSetting;
    protected final HistoryInfoManager mHistoryInfoManager;

    /**
     * Current state of each machine. All three start at IDLE, not INITIALIZE, and only procEvent
     * replaces them.
     */
    private AtomicReference<ProgramState> mProgramState = new AtomicReference<ProgramState>(
            ProgramState.IDLE);
    private AtomicReference<DefaultState> mDefaultState = new AtomicReference<DefaultState>(
            DefaultState.IDLE);
    private AtomicReference<HistoryState> mHistoryState = new AtomicReference<HistoryState>(
            HistoryState.IDLE);


    /**
     * Leaves the service and every holder null and registers no listener.
     */
    public SmartAppModeSave() {
        mService = null;
        mProgramInfoManager = null;
        mProgramCache = null;
        mJobSetting = null;
        mDestSetting = null;
        mHistoryInfoManager = null;
    }

    /**
     * The service's Application object is cast to SmartAppApplication to reach the shared holders.
     * If ProgramInfoManager is missing, the constructor only logs the error and no cache
     * invalidation callbacks will arrive.
     */
    public SmartAppModeSave(SmartAppService service) {
        mService = service;
        SmartAppApplication app = (SmartAppApplication) mService
                .getApplication();
        mJobSetting = app.getJobSettingHolder();
        mDestSetting = app.getDestinationSettingDataHolder();
        mProgramCache = app.getProgramCacheHolder();
        mProgramInfoManager = app.getProgramInfoManager();
        mHistoryInfoManager = app.getHistoryInfoManager();
        if (mProgramInfoManager == null) {
            Logger.e(TAG, "Can't get ProgramInfoManager", new Throwable());
        } else {
            mProgramInfoManager.addEventListener(this);
        }
    }

    public ProgramState getProgramState() {
        return mProgramState.get();
    }

    public DefaultState getDefaultState() {
        return mDefaultState.get();
    }

    public HistoryState getHistoryState() {
        return mHistoryState.get();
    }

    // 全状態変更Noの設定
    public void setAllChangeNum(String changeNum) {
    	mAllChange_num = changeNum;
    }
    // 世代更新Noの設定
 	public void setGenerationNum(String generationNum) {
 		// Setting null disables the generation comparison in addressStatusChk.
 		mGenerationNum = generationNum;
    }

    /**
     * Throws ProgramInfoException with code -99 unless the program machine is IDLE, for example
     * while a program number waits in RUNNING for the connection. Otherwise the runnable is queued
     * on the service's command thread rather than run by the caller.
     */
    public void runProgramInfoAccess(java.lang.Runnable run)
            throws ProgramInfoException {
        if (mProgramState.get() != ProgramState.IDLE) {
            Logger.i(TAG, "Can't program info access now:"
                    + mProgramState.get());
            throw new ProgramInfoException(-99,
                    "Can't program info access now");
        }
        mService.runOnCommandThread(run);
    }

    /**
     * Applies a cached program to the job and destination holders without going to
     * ProgramInfoManager. If there is no entry, the result is RESULT_FAILURE with an empty name.
     * Example: the job update returns true and there is no destination holder, so isDestSetting is
     * true and the code is RESULT_SUCCESS (0).
     */
    public ParamSet loadProgramCache(final int programNo) {
        Logger.i(TAG, "Load program cache:" + programNo);

        ParamSet result = null;
        Map<String, Object> cache = mProgramCache.get(programNo);
        if (cache == null) {
            Logger.i(TAG, "No cache");
            result = createProgramResult(programNo, "", RESULT_FAILURE);
        } else {
            String programName;
            Map<String, Object> job_data;
            Map<String, Object> dest_data;
            boolean isJobSetting = false;
            boolean isDestSetting = false;
            // The cached maps are stored by loadProgram under these keys. If INFO_DATA is missing,
            // isJobSetting stays false and the result reports a settings failure.
            job_data = (Map<String, Object>) cache.get("INFO_DATA");
            if (job_data != null) {
                Logger.i(TAG, "update job data");
                isJobSetting = mJobSetting.updateSettingData(job_data);
            }
            // Without a destination holder, addresses count as applied, so only the job data
            // decides the result code.
            if (mDestSetting != null) {
                dest_data = (Map<String, Object>) cache
                        .get("INFO_DEST_DATA");
                if (dest_data != null) {
                    Logger.i(TAG, "update address data");
                    isDestSetting = mDestSetting.updateSettingData(dest_data);
                }
            } else {
                isDestSetting = true;
            }
            programName = (String) cache.get("INFO_NAME");
            int resultCode = getResultCode(isJobSetting, isDestSetting);
            result = createProgramResult(programNo, programName, resultCode);
            Logger.i(TAG, "Load program for cache:" + resultCode);
        }
        return result;
    }

	/**
	 * Sends EVENT_NOTIFY_ENABLE_RESET with reason APP_STOP. It is called just before a start
	 * request is thrown back because a reset is pending.
	 */
	private void notifyEnableReset() {
        ParamSet notifyParams = new ParamSet();
        notifyParams.put("PENDING_REASON",
                PendingReason.APP_STOP);
        mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_ENABLE_RESET,
                notifyParams);
	}

    /**
     * アドレス状態チェック
     */
	@SuppressWarnings("unchecked")
	private void addressStatusChk() {
        // Walks program numbers 1 through getSaveMaxNum() inclusive; for example, a maximum of 3
        // checks entries 1, 2 and 3. An entry is deleted when its INFO_GENERATION_NUM differs from
        // mGenerationNum, and also when that key is absent, because equals(null) is false.
        if (mGenerationNum != null) {
            String getStatusNum = null;
            Map<String, Object> cache = null;
            for (int i = 1; i < mProgramInfoManager.getSaveMaxNum() + 1; i++) {
                cache = mProgramCache.get(i);
                if (cache != null) {
                    getStatusNum = (String) cache.get("INFO_GENERATION_NUM");
                    if(!mGenerationNum.equals(getStatusNum)) {
                        // 変更前状態Noとプログラム詳細情報に保持されている状態Noが一致しない場合
                        mProgramCache.delete(i);
                    }
                }
            }
        }
    }

    /**
     * アプリ起動状態をチェック
     * @return true:起動 false:未起動
     */
    private boolean isLoaded() {
        // True only when an app exists and its info state is LOADED; DefaultState requires this
        // before applying a default request.
        SmartApp app = mService.getApp();
        return (app != null && app.getAppInfoState() == AppInfoState.LOADED);
    }

    /**
     * リスタートか調べる
     * @return true:リスタート false:それ以外
     */
    private boolean isRestart() {
        SmartAppStartup startup = mService.getStartup();
        return (startup != null && startup.getStartupState() == StartupState.RESTART);
    }

    /**
     * 接続状態をチェック
     * @return true:接続可能 false:接続不可能
     */
    private boolean isConnectState() {
        // Decides, for both start-request handlers, whether to load now or defer the work to
        // RUNNING.
        SmartApp app = mService.getApp();
        return app.isConnectState();
    }

    /**
     * Reads the program from ProgramInfoManager, applies it, caches it and builds the result. A
     * program counts as found only when INFO_NAME is present; otherwise the result is
     * RESULT_FAILURE with an empty name.
     */
    private ParamSet loadProgram(int progNo) {
        Logger.i(TAG, "loadProgram:" + progNo);
        Bundle params = null;
        int resultCode = RESULT_FAILURE;
        ParamSet result = null;
        String programName;
        Map<String, Object> job_data = null;
        Map<String, Object> dest_data = null;
        boolean isJobSetting = false;
        boolean isDestSetting = false;

        // close runs in the finally block even when open or getParams throws. In that case the
        // exception is only printed and params stays null, so the failure branch below is taken.
        try {
            mProgramInfoManager.open();
            params = mProgramInfoManager.getParams(progNo);
        } catch (ProgramInfoException e) {
            e.printStackTrace();
        } finally {
            mProgramInfoManager.close();
        }

        if (params != null && params.getString("INFO_NAME") != null) {

            // Job settings and addresses arrive as JSON strings and are decoded to maps before the
            // holders apply them; a missing string leaves the matching flag false.
            String jobInfo = params.getString("INFO_DATA");
            if (jobInfo != null) {
                Logger.i(TAG, "update job data");
                job_data = GenericJsonDecoder.decodeToMap(jobInfo);
                isJobSetting = mJobSetting.updateSettingData(job_data);
            }

            if (mDestSetting != null) {
                jobInfo = params.getString("INFO_ADDRESS");
                if (jobInfo != null) {
                    Logger.i(TAG, "update address data");
                    dest_data = GenericJsonDecoder.decodeToMap(jobInfo);
                    isDestSetting = mDestSetting.updateSettingData(dest_data);
                }
            } else {
                isDestSetting = true;
            }

            programName = params.getString("INFO_NAME");

            // キャッシュにプログラムデータを登録
            Map<String, Object> programCache = new HashMap<String, Object>();
            programCache.put("INFO_NAME", programName);
            programCache.put("INFO_DATA", job_data);
            if (dest_data != null) {
                programCache.put("INFO_DEST_DATA", dest_data);
            }
            // Replaces any earlier entry for the same number.
            mProgramCache.set(progNo, programCache);

            // プログラムロード結果を返却
            resultCode = getResultCode(isJobSetting, isDestSetting);
            Logger.i(TAG, "Load program result code:" + resultCode);
            result = createProgramResult(progNo, programName, resultCode);
        } else {
            Logger.e(TAG, "Can't get program info");
            // resultCode is still RESULT_FAILURE on this path.
            result = createProgramResult(progNo, "", resultCode);
        }

        return result;
    }

    /**
     * 履歴の登録処理
     */
	private void registHistory() {
        // A HistoryInfoException is logged and swallowed, so the history state machine carries on
        // regardless of whether the save succeeded.
        try {
            mHistoryInfoManager.open();
            mHistoryInfoManager.save(mOutputImageCache);
            mHistoryInfoManager.close();
        } catch (HistoryInfoException e) {
            Logger.i(TAG, "Cannot save History");
            e.printStackTrace();
        }
    }

    /**
     * ジョブ開始時に履歴を保存するか？
     * @return true:ジョブ開始時に保存する false:保存しない
     */
    protected boolean isRegistHistoryJobStart() {
        return true;
    }

    /**
     * ジョブ終了時に履歴を保存するか？
     * @return true:ジョブ終了時に保存する false:保存しない
     */
    protected boolean isRegistHistoryJobEnd() {
        return false;
    }

    /**
     * プログラムのロード結果を生成
     *
     * @param programNo
     *            プログラムNo
     * @param programName
     *            プログラム名
     * @param resultCode
     *            結果コード
     * @return ロード結果
     */
    private ParamSet createProgramResult(int programNo, String programName,
            int resultCode) {
        // Uses the public KEY_ constants, so callers read the code, number and name with the same
        // keys.
        ParamSet result = new ParamSet();

        result.put(KEY_RESULT_CODE, resultCode);
        result.put(KEY_PROGRAM_NO, programNo);
        result.put(KEY_PROGRAM_NAME, programName);

        return result;
    }

    /**
     * プログラムのロード結果を評価
     *
     * @param jobResult
     *            プログラム：ジョブ結果
     * @param destResult
     *            プログラム：宛先結果
     * @return 結果コード
     */
    private int getResultCode(boolean jobResult, boolean destResult) {
        // Maps the two apply flags to a code. For example, job false and destination true gives
        // RESULT_CANT_CALL_SOME_SETTING (1), and both false gives 3.
        int result = RESULT_FAILURE;

        if (jobResult) {
            if (destResult) {
                result = RESULT_SUCCESS;
            } else {
                result = RESULT_CANT_CALL_SOME_ADDRESS;
            }
        } else {
            if (destResult) {
                result = RESULT_CANT_CALL_SOME_SETTING;
            } else {
                result = RESULT_CANT_CALL_SOME_SETTING_AND_ADDRESS;
            }
        }

        return result;
    }

    // 処理するコマンド
    private static Set<GenericId> USING_COMMAND = new HashSet<GenericId>() {
        {
            // Only these commands reach procEvent from executeCommand; any other command is
            // ignored by this function.
            add(SmartAppCmdId.REQUEST_APPSTART);
            add(SmartAppCmdId.REQUEST_DEFAULT_SET);
            add(SmartAppCmdId.REQUEST_DEFAULT_RESET);
            add(SmartAppCmdId.NOTIFY_CONFIG_CHANGE_APPINFO);
            add(SmartAppCmdId.NOTIFY_JOB_END);
        }
    };

    // 処理するイベント
    private static Set<GenericId> USING_EVENT = new HashSet<GenericId>() {
        {
            // Events forwarded to the state machines. The reset events are handled separately in
            // onReceiveEvent and do not pass through this set.
            add(SmartAppEventId.EVENT_CHANGE_APPSTATE);
            add(SmartAppEventId.EVENT_CHANGE_OFFLINEMODE);
            add(SmartAppEventId.EVENT_NOTIFY_JOBSTART);
        }
    };

    /**
     * When true, a job start records no history and the history IDLE handler returns null for that
     * event.
     */
    protected abstract boolean isSampleCopy();

    /**
     * Loads a history string taken from boot params and returns a code, which is stored under
     * KEY_LOAD_HISTORY_RESULT.
     */
    protected abstract int loadHistory(String historyDataString);


    // ----------------------------------------------------------------
    // コマンドハンドラ
    // ----------------------------------------------------------------

    @Override
    public void executeCommand(SmartAppCommand cmd)
            throws CommandControlException {
        // The command object itself is passed as the parameter, so state handlers read its params
        // and write into its results. A CommandContinueException from a state propagates to the
        // caller from here.
        if (USING_COMMAND.contains(cmd.getCommand())) {
            procEvent(cmd.getCommand(), cmd);
        }
    }

    @Override
    public void onReceiveEvent(GenericId event, ParamSet params) {
        // Events pass their ParamSet as the parameter, and handlers may write load results into
        // it. A CommandControlException is only logged here.
        if (USING_EVENT.contains(event)) {
            try {
                procEvent(event, params);
            } catch (CommandControlException e) {
                Logger.e(TAG, "onReceiveEvent");
            }
        }
        // Runs after any state processing and for every event, so the flag also changes for events
        // outside USING_EVENT.
        if (event == SmartAppEventId.EVENT_NOTIFY_RESET_PENDING) {
            //リセットペンディングを受け取る
            mIsResetPending = true;
            Logger.i(TAG, "mIsResetPending:" + mIsResetPending);
        } else if (event == SmartAppEventId.EVENT_NOTIFY_RESET) {
            //リセットを受け取る
            mIsResetPending = false;
            Logger.i(TAG, "mIsResetPending:" + mIsResetPending);
        }
    }

    private void procEvent(GenericId event, Object param)
            throws CommandControlException {
        Logger.i(TAG, "ModeSave ProgramState:" + mProgramState.get()
                + " DefaultState:" + mDefaultState.get() + " HistoryState:"
                + mHistoryState.get());
        // Each machine receives the same event in the order program, default, history. If one
        // throws, its own reference is not updated and the machines after it are not run for that
        // event.
        mProgramState.set((ProgramState) StateUtils.procStateEvent(this,
                mProgramState.get(), event, param));
        mDefaultState.set((DefaultState) StateUtils.procStateEvent(this,
                mDefaultState.get(), event, param));
        mHistoryState.set((HistoryState) StateUtils.procStateEvent(this,
                mHistoryState.get(), event, param));
    }

    /**
     * States for restoring a saved program: INITIALIZE moves to IDLE on a start request, IDLE
     * loads or defers, and RUNNING waits for the connection to load the deferred number.
     */
    public enum ProgramState implements SmartAppState {
        /**
         * 初期化状態
         */
        INITIALIZE {
            @Override
            public SmartAppState getNextState(SmartAppFunction func,
                    GenericId event, Object param)
                    throws CommandControlException {
                SmartAppState nextState = null;
                if (event == SmartAppCmdId.REQUEST_APPSTART) {
                    nextState = IDLE;
                } else {
                    nextState = super.getNextState(func, event, param);
                }
                return nextState;
            }

            @Override
            public void entry(SmartAppFunction func, Object param) {
            }

            @Override
            public void exit(SmartAppFunction func, Object param) {
            }
        },

        /**
         * アイドリング状態
         */
        IDLE {
            @Override
            public SmartAppState getNextState(SmartAppFunction func,
                    GenericId event, Object param)
                    throws CommandControlException {
                SmartAppState nextState = null;

                // An online-mode change or a configuration change re-checks cached entries against
                // the generation number while staying IDLE.
                if (event == SmartAppEventId.EVENT_CHANGE_OFFLINEMODE) {
                    nextState = onChangeOfflineMode((SmartAppModeSave) func,
                            (ParamSet) param);
                } else if (event == SmartAppCmdId.REQUEST_APPSTART) {
                    nextState = onRequestAppStart((SmartAppModeSave) func,
                            (SmartAppCommand) param);
                } else if (event == SmartAppCmdId.NOTIFY_CONFIG_CHANGE_APPINFO) {
                    ((SmartAppModeSave) func).addressStatusChk();
                    nextState = IDLE;
                } else {
                    nextState = super.getNextState(func, event, param);
                }
                return nextState;
            }

            // Returns null unless the change is to online.
            private SmartAppState onChangeOfflineMode(
                    SmartAppModeSave func, ParamSet param) {
                SmartAppState nextState = null;
                if (SmartAppSystem.isChangeOnline(param)) {
                    func.addressStatusChk();
                    nextState = IDLE;
                }
                return nextState;
            }

        },

        /**
         * 実行状態
         */
        RUNNING {
            @Override
            public SmartAppState getNextState(SmartAppFunction func,
                    GenericId event, Object param)
                    throws CommandControlException {
                SmartAppState nextState = null;
                // Loads the deferred program once the app state changes while connected, and puts
                // the result into the event params under LOAD_PROGRAM_RESULT. While still
                // disconnected, it returns null.
                if (event == SmartAppEventId.EVENT_CHANGE_APPSTATE) {
                    nextState = onChangeAppState((SmartAppModeSave) func,
                            (ParamSet) param);
                } else if (event == SmartAppEventId.EVENT_CHANGE_OFFLINEMODE) {
                    nextState = onChangeOfflineMode((SmartAppModeSave) func,
                            (ParamSet) param);
                } else if (event == SmartAppCmdId.NOTIFY_CONFIG_CHANGE_APPINFO) {
                    ((SmartAppModeSave) func).addressStatusChk();
                    nextState = RUNNING;
                } else if (event == SmartAppCmdId.REQUEST_APPSTART) {
                    // A new start request is handled as in IDLE, so it can load now or replace the
                    // deferred number.
                    nextState = onRequestAppStart((SmartAppModeSave) func,
                            (SmartAppCommand) param);
                } else {
                    nextState = super.getNextState(func, event, param);
                }
                return nextState;
            }

            @Override
            public void entry(SmartAppFunction func, Object param) {
            }

            @Override
            public void exit(SmartAppFunction func, Object param) {
            }

            private SmartAppState onChangeAppState(SmartAppModeSave func,
                    ParamSet param) {
                SmartAppState nextState = null;
                if (func.isConnectState()) {
                    ParamSet result = func.loadProgram(func.mCallProgramNo);
                    param.put("LOAD_PROGRAM_RESULT", result);
                    Logger.i(TAG, "Load program result in fast");
                    nextState = IDLE;
                }
                return nextState;
            }

            private SmartAppState onChangeOfflineMode(
                    SmartAppModeSave func, ParamSet param) {
                SmartAppState nextState = null;
                if (SmartAppSystem.isChangeOnline(param)) {
                    func.addressStatusChk();
                    nextState = RUNNING;
                }
                return nextState;
            }
        };

        /**
         * Shared fallback used by constants for events they don't handle; it returns null.
         */
        @Override
        public SmartAppState getNextState(SmartAppFunction func,
                GenericId event, Object param) throws CommandControlException {
            return null;
        }

        /**
         * Example: boot params with PROGRAM_NO 5, connected and no reset pending. loadProgram(5)
         * runs, the result goes into the command results under KEY_LOAD_PROGRAM_RESULT, and the
         * state becomes IDLE. If not connected, 5 is kept in mCallProgramNo and the state becomes
         * RUNNING. Without boot params or the key, the method returns null.
         */
        public SmartAppState onRequestAppStart(SmartAppModeSave func,
                SmartAppCommand param)
                    throws CommandContinueException {
            SmartAppState nextState = null;
            final ParamSet command = param.getParams();
            Bundle boot_params = command.getBundle(SmartAppCmdId.KEY_BOOT_PARAMS);
            if (boot_params != null) {
                if (boot_params.containsKey(PARAM_PROGRAM_NO)) {
                    if (func.isConnectState()) {
                        if (func.mIsResetPending) {
                            // リセット待機中の場合は設定を読み込まずコマンドを引き戻す。
                            func.notifyEnableReset();
                            // Thrown before anything is loaded, so the holders and cache stay
                            // untouched and the command can be retried after 100.
                            throw new CommandContinueException(100L);
                        }
                        // getInt returns 0 if the value is not an int.
                        int progNo = boot_params.getInt(PARAM_PROGRAM_NO, 0);
                        Logger.i(TAG, "Load program no:" + progNo);
                        ParamSet result = func.loadProgram(progNo);
                        final ParamSet endResult = param.getResults();
                        endResult.put(SmartAppCmdId.KEY_LOAD_PROGRAM_RESULT,
                                result);
                        if (result == null) {
                            Logger.i(TAG, "Load program result:null");
                        } else {
                            Logger.i(TAG, "Load program result:"
                                    + result.get(KEY_RESULT_CODE));
                        }
                        nextState = IDLE;
                    } else {
                        func.mCallProgramNo = boot_params.getInt(PARAM_PROGRAM_NO,
                                0);
                        nextState = RUNNING;
                    }
                }
            }
            return nextState;
        }


        @Override
        public void entry(SmartAppFunction func, Object param) {
        }

        @Override
        public void exit(SmartAppFunction func, Object param) {
        }
    }

    /**
     * Only IDLE exists, and every handled call returns IDLE. Default requests take effect only
     * when connected and the app is LOADED; otherwise nothing is applied and no RESULT is written.
     */
    public enum DefaultState implements SmartAppState {
        IDLE {
            @Override
            public SmartAppState getNextState(SmartAppFunction func,
                    GenericId event, Object param)
                    throws CommandControlException {
                SmartAppModeSave function = (SmartAppModeSave) func;
                if (function.isConnectState()
                        && function.isLoaded()) {
                    if (event == SmartAppCmdId.REQUEST_DEFAULT_SET) {
                        // Stores the current job settings as the defaults, or restores factory
                        // defaults below, and reports the boolean outcome under RESULT.
                        boolean isOk = function.mJobSetting
                                .setInitSettingByCurrent();
                        SmartAppCommand cmd = (SmartAppCommand) param;
                        cmd.getResults().put("RESULT", isOk);
                    } else if (event == SmartAppCmdId.REQUEST_DEFAULT_RESET) {
                        boolean isOk = function.mJobSetting
                                .setInitSettingByFactory();
                        SmartAppCommand cmd = (SmartAppCommand) param;
                        cmd.getResults().put("RESULT", isOk);
                    }
                }
                return IDLE;
            }

            @Override
            public void entry(SmartAppFunction func, Object param) {
            }

            @Override
            public void exit(SmartAppFunction func, Object param) {
            }
        };

        @Override
        public SmartAppState getNextState(SmartAppFunction func,
                GenericId event, Object param) throws CommandControlException {
            return null;
        }

        @Override
        public void entry(SmartAppFunction func, Object param) {
        }

        @Override
        public void exit(SmartAppFunction func, Object param) {
        }
    }

    /**
     * States for restoring a job history from boot params, plus recording history around jobs.
     * RUNNING holds a deferred history string until the connection is available.
     */
    public enum HistoryState implements SmartAppState {
        IDLE {
            @Override
            public SmartAppState getNextState(SmartAppFunction func,
                    GenericId event, Object param)
                    throws CommandControlException {
                SmartAppState nextState = null;
                SmartAppModeSave function = (SmartAppModeSave) func;
                if (event == SmartAppCmdId.REQUEST_APPSTART) {
                    nextState = onRequestAppStart(func, event, param);
                } else if (event == SmartAppEventId.EVENT_NOTIFY_JOBSTART) {
                    // Reads KEY_RECOVERY_JOB from the event params; missing params or a missing
                    // key count as false.
                    boolean isRecoveryJob = false;
                    ParamSet jobParams = (ParamSet) param;
                    if (jobParams != null) {
                        Boolean res = (Boolean) jobParams.get("KEY_RECOVERY_JOB");
                        if (res != null) {
                            isRecoveryJob = res.booleanValue();
                        }
                    }
                    // Recovery jobs and sample copies record nothing, and nextState stays null.
                    if (isRecoveryJob || function.isSampleCopy()) {
                    } else {
	                    if (function.isRegistHistoryJobStart()) {
	                        function.registHistory();
	                    }
	                    nextState = IDLE;
                    }
                } else if (event == SmartAppCmdId.NOTIFY_JOB_END) {
                    if (function.isRegistHistoryJobEnd()) {
                        function.registHistory();
                    }
                    nextState = IDLE;
                } else {
                    nextState = super.getNextState(func, event, param);
                }
                return nextState;
            }

            @Override
            public void entry(SmartAppFunction func, Object param) {
            }

            @Override
            public void exit(SmartAppFunction func, Object param) {
            }
        },

        RUNNING {
            @Override
            public SmartAppState getNextState(SmartAppFunction func,
                    GenericId event, Object param)
                    throws CommandControlException {
                SmartAppState nextState = null;
                SmartAppModeSave function = (SmartAppModeSave) func;
                // Loads the deferred history once connected and writes the code into the event
                // ParamSet. While still disconnected, it returns null.
                if (event == SmartAppEventId.EVENT_CHANGE_APPSTATE) {
                    if (function.isConnectState()) {
                        int result = function
                                .loadHistory(function.mCallHistoryData);
                        ParamSet rslt = (ParamSet) param;
                        rslt.putInt(SmartAppCmdId.KEY_LOAD_HISTORY_RESULT,
                                result);
                        nextState = IDLE;
                    }
                } else if (event == SmartAppCmdId.REQUEST_APPSTART) {
                    nextState = onRequestAppStart(func, event, param);
                } else {
                    nextState = super.getNextState(func, event, param);
                }
                return nextState;
            }

            @Override
            public void entry(SmartAppFunction func, Object param) {
            }

            @Override
            public void exit(SmartAppFunction func, Object param) {
            }
        };

        @Override
        public SmartAppState getNextState(SmartAppFunction func,
                GenericId event, Object param) throws CommandControlException {
            return null;
        }

        /**
         * Mirrors ProgramState.onRequestAppStart, but keys on PARAM_INFO_JOB_DATA and calls the
         * subclass's loadHistory. It returns null when there are no boot params or no history
         * string.
         */
        public SmartAppState onRequestAppStart(SmartAppFunction func,
                GenericId event, Object param) throws CommandControlException {
            SmartAppState nextState = null;
            SmartAppModeSave function = (SmartAppModeSave) func;
            final SmartAppCommand command = (SmartAppCommand) param;
            final ParamSet commandParams = command.getParams();
            final Bundle boot_params = commandParams
                    .getBundle(SmartAppCmdId.KEY_BOOT_PARAMS);

            if (boot_params != null) {
                String historyData = boot_params
                        .getString(PARAM_INFO_JOB_DATA);
                if (historyData != null) {
                    if (function.isConnectState()) {
                        if (function.mIsResetPending) {
                            // リセット待機中の場合は設定を読み込まずコマンドを引き戻す。
                            function.notifyEnableReset();
                            // Same retry path as for programs: the reset notification is sent
                            // first, and nothing is loaded.
                            throw new CommandContinueException(100L);
                        }
                        int result = function.loadHistory(historyData);
                        final ParamSet endResult = command.getResults();
                        endResult.putInt(SmartAppCmdId.KEY_LOAD_HISTORY_RESULT,
                                result);
                        nextState = IDLE;
                    } else {
                        // Kept for HistoryState.RUNNING, which loads it on the next app-state
                        // change once connected.
                        function.mCallHistoryData = historyData;
                        nextState = RUNNING;
                    }
                }
            }
            return nextState;
        }

        @Override
        public void entry(SmartAppFunction func, Object param) {
        }

        @Override
        public void exit(SmartAppFunction func, Object param) {
        }
    }

    @Override
    public void onRegist(int programNo, Bundle extras) {
        Logger.i(TAG, "onRegist:" + programNo);
        // Registering, updating or deleting a program drops its cache entry. loadProgramCache then
        // reports RESULT_FAILURE for that number until loadProgram caches it again.
        mProgramCache.delete(programNo);
    }

    @Override
    public void onUpdate(int programNo, Bundle extras) {
        Logger.i(TAG, "onUpdate:" + programNo);
        mProgramCache.delete(programNo);
    }

    @Override
    public void onDelete(int programNo) {
        Logger.i(TAG, "onDelete:" + programNo);
        mProgramCache.delete(programNo);
    }

    @Override
    public String getShortName() {
        // Returns the fixed name "ModeSave".
        return SHORT_NAME;
    }

}
