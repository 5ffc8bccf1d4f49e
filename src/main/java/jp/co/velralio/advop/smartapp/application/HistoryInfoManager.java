/*
 * Sends job-history requests as broadcasts to two external packages and waits for their answers.
 * One is a history service that saves and loads job history; the other is a one-touch job service
 * that also gets each saved record and handles favorite and job-info requests. open() and close()
 * are reference counted: the first open creates the pending-request maps, a background
 * HandlerThread and a registered receiver, and the last close removes them, so load() needs an
 * earlier open(). load() blocks on CountDownLatch entries keyed by action name until the receiver
 * on the handler thread stores a reply Bundle and counts down. The one-touch methods block on one
 * shared result receiver for up to a minute and return an Integer code. The nested classes only
 * hold string codes for job types and for job-list display items and icons.
 */
package jp.co.velralio.advop.smartapp.application;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;

/**
 * 実行履歴管理クラス
 */
public abstract class HistoryInfoManager {

    // -------------private定数----------------
    private static final String TAG = "SA:AP:HistInfoMgr";

    // -------------Receiverアクション定数----------------
    protected static final String PACKAGE_HISTORYINFOSERVICE = "jp.co.velralio.advop.jobhistoryinfoservice";
    /**
     * Action names double as the keys of mRequest and mResponse: the SAVE/LOAD names key the
     * result code of a request, and the RES_ names key the service's separate reply broadcast.
     */
    private static final String ACTION_SAVE_HISTORY_INFO = PACKAGE_HISTORYINFOSERVICE + ".SAVE_HISTORY_INFO";
    private static final String ACTION_LOAD_HISTORY_INFO = PACKAGE_HISTORYINFOSERVICE + ".LOAD_HISTORY_INFO";
    /**
     * RES_ actions arrive as their own broadcasts, and their extras carry the reply data.
     */
    private static final String ACTION_RES_SAVE_HISTORY_INFO = PACKAGE_HISTORYINFOSERVICE + ".RES_SAVE_HISTORY_INFO";
    private static final String ACTION_RES_LOAD_HISTORY_INFO = PACKAGE_HISTORYINFOSERVICE + ".RES_LOAD_HISTORY_INFO";

    // -------------Receiverアクション定数----------------
    protected static final String PACKAGE_ONETOUCHJOBINFOSERVICE = "jp.co.velralio.advop.onetouchjob";
    /**
     * save() sends every record to this one-touch action as well as to the history service, and
     * the action is in both RESULT_ACTION and the receiver filter.
     */
    private static final String ACTION_SAVE_ONETOUCHJOB_INFO = PACKAGE_ONETOUCHJOBINFOSERVICE + ".SAVE_HISTORY_INFO";
    private static final String ACTION_RES_SAVE_ONETOUCHJOB_INFO = PACKAGE_ONETOUCHJOBINFOSERVICE + ".RES_SAVE_HISTORY_INFO";

    /**
     * The protected RES_ one-touch constants are not used or registered by this class; being
     * protected, subclasses can refer to them.
     */
    private static final String ACTION_LOAD_HISTORY_ONETOUCH_JOB_LIST_INFO_APP =
            PACKAGE_ONETOUCHJOBINFOSERVICE + ".LOAD_HISTORY_ONETOUCH_JOB_LIST_INFO_APP";
    protected static final String ACTION_RES_LOAD_HISTORY_ONETOUCH_JOB_LIST_INFO =
            PACKAGE_ONETOUCHJOBINFOSERVICE + ".RES_LOAD_HISTORY_ONETOUCH_JOB_LIST_INFO";
    private static final String ACTION_LOAD_HISTORY_ONETOUCH_JOB_INFO =
            PACKAGE_ONETOUCHJOBINFOSERVICE + ".LOAD_HISTORY_ONETOUCH_JOB_INFO";
    protected static final String ACTION_RES_LOAD_HISTORY_ONETOUCH_JOB_INFO =
            PACKAGE_ONETOUCHJOBINFOSERVICE + ".RES_LOAD_HISTORY_ONETOUCH_JOB_INFO";

    private static final String ACTION_UPDATE_FAVORITE_INFO =
            PACKAGE_ONETOUCHJOBINFOSERVICE + ".UPDATE_FAVORITE_INFO";
    protected static final String ACTION_RES_UPDATE_FAVORITE_INFO =
            PACKAGE_ONETOUCHJOBINFOSERVICE + ".RES_UPDATE_FAVORITE_INFO";

    // -------------Receiverパーミッション定数----------------
    private static final String RECEIVER_PERMISSION = PACKAGE_HISTORYINFOSERVICE + ".SERVICE";

    // -------------Receiver I/F Key定数----------------
    // History Intent Key
    public static final String KEY_INFO_ACTIVITY_NAME = "INFO_ACTIVITY_NAME";
    public static final String KEY_INFO_LOGIN_USRID = "INFO_LOGIN_USRID";
    /**
     * Types matter: load() reads the job history ID with getInt, and save() copies START_TIME with
     * getLong and the other fields with getString, so callers must store values of those types.
     */
    public static final String KEY_INFO_JOB_HISTORY_ID = "INFO_JOB_HISTORY_ID";
    public static final String KEY_INFO_JOB_START_TIME = "INFO_JOB_START_TIME";
    public static final String KEY_INFO_JOB_TYPE = "INFO_JOB_TYPE";
    public static final String KEY_INFO_JOB_LIST_DSP = "INFO_JOB_LIST_DSP";
    public static final String KEY_INFO_JOB_DATA = "INFO_JOB_DATA";

    // OneTouch Job Intent Key
    public static final String KEY_INFO_ONETOUCH_JOB_HISTORY_ID = "INFO_ONETOUCH_JOB_HISTORY_ID";
    /**
     * FAVORITE is read as a boolean, and ONETOUCH_JOB_HISTORY_ID is read as a String, unlike the
     * int job history ID.
     */
    public static final String KEY_INFO_FAVORITE = "INFO_FAVORITE";
    public static final String KEY_INFO_ONETOUCH_JOB_LIST_DSP = "INFO_ONETOUCH_JOB_LIST_DSP";
    public static final String KEY_INFO_ONETOUCH_JOB_DATA = "INFO_ONETOUCH_JOB_DATA";

    // Common Intent Key
    private static final String KEY_REQUESTING_PACKAGE = "REQUESTING_PACKAGE";
    /**
     * onReceive stores result codes under this key, and waitForResult reads it with a default of
     * -99.
     */
    public static final String KEY_RESULT = "RESULT";
    public static final String KEY_APP_UUID = "APP_UUID";

    // -------------JobType定数----------------
    public static class JobType {
        // 印刷ジョブ
        public static final String PRINT_JOB = "print_job";
        // 送信ジョブ
        public static final String SEND_JOB = "send_job";
    }

    // -------------JobListDisp定数----------------
    public static class JobListDisp {
        // 項目定数
        public static class Item {
            // 件名リソースコード
            public static final String TITLE = "item_title";
            // 部数リソースコード
            public static final String COPIES = "item_copies";
            // カラーリソースコード
            public static final String COLOR = "item_color";
            // パンチリソースコード
            public static final String PUNCH = "item_punch";
            // ステープルリソースコード
            public static final String STAPLE = "item_staple";
            // 宛先件数リソースコード
            public static final String ADDR_CNT = "item_addr_cnt";
            // 宛先情報リソースコード
            public static final String ADDR_LIST = "item_addr_list";
            // 両面リソースコード
            public static final String DUPLEX = "item_duplex";
            // 原稿出力リソースコード
            public static final String OUT_IMG = "item_out_img";
        }

        // アイコン定数
        public static class Icon {
            // カラーアイコン定数
            public static class Color {
                // フルカラー
                public static final String COLOR = "color_full";
                // シングルカラー
                public static final String SINGLE = "color_single";
                // 白黒
                public static final String MONOCHROME = "color_mono";
                // 2色
                public static final String RED_AND_BLACK = "color_2tone";
                // 自動カラー
                public static final String AUTO_COLOR = "color_free";
            }
            // 両面アイコン定数
            public static class Duplex {
                /**
                 * Unlike Staple.NONE and Punch.NONE, no duplex code here is empty, including NONE.
                 */
                public static final String NONE = "duplex_1to1";
                public static final String TOP_TO_BOTTOM = "duplex_1to2b";
                public static final String TOP_TO_TOP = "duplex_1to2t";
                public static final String DUPLEX_TOP_TO_TOP = "duplex_2tto2t";
                public static final String DUPLEX_TOP_TO_BOTTOM = "duplex_2bto2b";
                public static final String CHANGE_TOP_TO_TOP = "duplex_2bto2t";
                public static final String CHANGE_TOP_TO_BOTTOM = "duplex_2tto2b";
                public static final String TOP_TO_TOP_SIMPLEX = "duplex_2tto1";
                public static final String TOP_TO_BOTTOM_SIMPLEX = "duplex_2bto1";
                public static final String TOP_TO_TOP_BOOKLET = "booklet_2ttob";
                public static final String TOP_TO_BOTTOM_BOOKLET = "booklet_2btob";
                public static final String BOOKLET = "booklet_1tob";
                public static final String TOP_TO_TOP_MAGAZINE = "magazine_2ttom";
                public static final String TOP_TO_BOTTOM_MAGAZINE = "magaznine_2btom";
                public static final String MAGAZINE = "magazine_1tom";
                public static final String SPREAD_SIMPLEX = "spread_1to1";
                public static final String SPREAD_TOP_TO_TOP = "spread_1to2t";
                public static final String SPREAD_TOP_TO_BOTTOM = "spread_1to2b";
            }
            // ステープルアイコン定数
            public static class Staple {
                // ステープル無し
                public static final String NONE = "";
                // 左上
                public static final String TOP_LEFT = "staple_left1";
                // 右上
                public static final String TOP_RIGHT = "staple_right1";
                // 左下
                public static final String BOTTOM_LEFT = "staple_leftb";
                // 右下
                public static final String BOTTOM_RIGHT = "staple_rightb";
                // 左上斜め
                public static final String TOP_LEFT_SLANT = "staple_lefts";
                // 左上斜め(StapleLess)
                public static final String TOP_LEFT_SLANT_STAPLELESS = "stapleless_lefts";
                // 左下斜め
                public static final String BOTTOMLEFT_SLANT = "staple_leftbs";
                // 上2カ所
                public static final String DUAL_TOP = "staple_up2";
                // 左2カ所
                public static final String DUAL_LEFT = "staple_left2";
                // 右2カ所
                public static final String DUAL_RIGHT = "staple_right2";
                // 中綴じ
                public static final String SADDLE_STITCH = "staple_center";
            }
            // パンチアイコン定数
            public static class Punch {
                // パンチ無し
                public static final String NONE = "";
                // 左2穴
                public static final String LEFT_TWO = "punch_left2";
                // 左3穴
                public static final String LEFT_THREE = "punch_left3";
                // 左4穴
                public static final String LEFT_FOUR = "punch_left4";
                // 右2穴
                public static final String RIGHT_TWO = "punch_right2";
                // 右3穴
                public static final String RIGHT_THREE = "punch_right3";
                // 右4穴
                public static final String RIGHT_FOUR = "punch_right4";
                // 上2穴
                public static final String TOP_TWO = "punch_up2";
                // 上3穴
                public static final String TOP_THREE = "punch_up3";
                // 上4穴
                public static final String TOP_FOUR = "punch_up4";
                // 左2同時穴
                public static final String GBC_LEFT = "punch_left9";
                // 左ダブル穴
                public static final String GBC_LEFT_DOUBLE = "punch_leftdouble";
                // 上2同時穴
                public static final String GBC_TOP = "punch_up9";
                // 上ダブル穴
                public static final String GBC_TOP_DOUBLE = "punch_updouble";
            }
            // 宛先アドレスアイコン定数
            public static class Address {
                // 送信宛先モード名をキーにアイコンを取得するための宛先アイコン定数
                public static String MAIL = "mail";
                public static String FOLDER = "folder";
                public static String FAX = "fax";
                public static String IPFAX = "ipfax";
            }
        }
    }

    /**
     * Keys passed with each request intent to Logger.reqBroadcastLog as its hide list: the login
     * user ID and the job data.
     */
    private static final List<String> LOG_HIDE_KEYS = new ArrayList<>();

    static {
        LOG_HIDE_KEYS.add(KEY_INFO_LOGIN_USRID);
        LOG_HIDE_KEYS.add(KEY_INFO_JOB_DATA);
    }

    /**
     * Set once by the constructor and used for the package name, receiver registration, broadcasts
     * and auth settings.
     */
    protected SmartAppApplication mApplication = null;
    /**
     * Created by the first open() and quit by the last close(); its looper runs mReceiver, both as
     * a registered receiver and as load()'s final receiver.
     */
    private HandlerThread mHandlerThread;
    /**
     * Number of open() calls not yet matched by close(); it is changed only under mUseCountLock.
     */
    private Integer mUseCount = 0;

    /**
     * Pending waits keyed by action name; an entry lives from getWaitObject until onReceive takes
     * it or an interrupted wait removes it.
     */
    private Map<String, CountDownLatch> mRequest;
    /**
     * Reply Bundles keyed by action name, put by onReceive and removed by waitForResult.
     */
    private Map<String, Bundle> mResponse;
    private final Object mUseCountLock = new Object();

    /**
     * 受信アクションリスト（結果コードを返すもの）
     */
    private final Set<String> RESULT_ACTION = new HashSet<String>(2) {
        {
            // These actions are answered only by a result code, which onReceive wraps in a Bundle
            // under KEY_RESULT.
            add(ACTION_SAVE_HISTORY_INFO);
            add(ACTION_LOAD_HISTORY_INFO);
            add(ACTION_SAVE_ONETOUCHJOB_INFO);
        }
    };

    /**
     * 受信アクションリスト（Intentデータを返すもの）
     */
    private final Set<String> NOTIFY_ACTION = new HashSet<String>(2) {
        {
            // For these reply actions the extras are the data, and onReceive passes them on as
            // they are.
            add(ACTION_RES_SAVE_HISTORY_INFO);
            add(ACTION_RES_LOAD_HISTORY_INFO);
            add(ACTION_RES_SAVE_ONETOUCHJOB_INFO);
        }
    };

    /**
     * レシーバ
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        // Runs on the HandlerThread looper, so it can count down a latch while the calling thread
        // is blocked in waitForResult.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String actionId = null;
            Bundle result = null;

            // The whole extras Bundle becomes the response, and it may be null if the broadcast
            // had no extras.
            if (NOTIFY_ACTION.contains(action)) {
                Logger.notifyBroadcastLog(TAG, intent);

                // extrasを取得
                actionId = action;
                result = intent.getExtras();

            } else if (RESULT_ACTION.contains(action)) {
                // As final receiver of an ordered request, only the result code left by the
                // receiving side matters, so it goes into a fresh Bundle.
                Logger.resBroadcastLog(TAG, intent, this);

                actionId = action;
                result = new Bundle();

                // result_codeをBundleに設定
                result.putInt(KEY_RESULT, getResultCode());
            }

            // Actions in neither set leave actionId null and are ignored.
            if (actionId != null) {
                // remove() makes each latch single use: a reply that arrives with no waiting
                // request finds no latch and is dropped, and so is a second reply for the same
                // action.
                CountDownLatch latch = mRequest.remove(actionId);
                if (latch != null) {
                    // The response is stored before the count down so the woken thread finds it in
                    // mResponse.
                    mResponse.put(actionId, result);
                    latch.countDown();
                }
            }
        }
    };


    // ----------パブリック関数群--------------

    /**
     * コンストラクタ
     * @param application アプリケーション
     */
    public HistoryInfoManager(SmartAppApplication application) {
        // Only stores the application; nothing is registered until open().
        mApplication = application;
    }

    /**
     * アプリケーション取得
     * @return アプリケーション
     */
    public Application getApplication() {
        // Returns the same object, typed as the platform Application.
        return mApplication;
    }

    /**
     * Open処理<br/>
     * <br/>
     * <p>
     * 利用可能にします。<br/>
     * </p>
     *
     * @throws HistoryInfoException
     */
    public void open() throws HistoryInfoException {

        // 使用数インクリメント
        boolean init = false;
        synchronized (mUseCountLock) {
            // Only the call that moves the count from 0 to 1 sets up resources; for example open,
            // open, close leaves the count at 1 and everything still registered.
            if (mUseCount == 0) {
                init = true;
            }
            mUseCount++;
        }

        if (init) {
            Logger.i(TAG, "open");

            // Synchronized maps, because the calling thread adds and reads entries while the
            // receiver thread removes and adds them.
            mRequest = Collections.synchronizedMap(new HashMap<String, CountDownLatch>());
            mResponse = Collections.synchronizedMap(new HashMap<String, Bundle>());

            // HandlerThreadの生成と起動
            mHandlerThread = new HandlerThread("HistoryInfoManagerThread");
            // Started first because the Handler passed to registerReceiver needs its looper.
            mHandlerThread.start();

            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_SAVE_HISTORY_INFO);
            filter.addAction(ACTION_SAVE_ONETOUCHJOB_INFO);
            filter.addAction(ACTION_RES_SAVE_HISTORY_INFO);
            filter.addAction(ACTION_RES_LOAD_HISTORY_INFO);
            // LOAD_HISTORY_INFO is not in this filter; its result code comes back only through the
            // final receiver passed in load().
            mApplication.registerReceiver(mReceiver, filter, null, new Handler(
                mHandlerThread.getLooper()));
        }
    }

    /**
     * 終了時処理<br/>
     * <br/>
     * <p>
     * 実行履歴情報読み込み・保存機能の終了処理を行う為のメソッドです。
     * オーバーライドしてアプリ独自の処理を行います。
     * </p>
     */
    public abstract void onTerminate();

    /**
     * Close処理<br/>
     * <br/>
     * <p>
     * 利用を終了します。<br/>
     * </p>
     */
    public void close() {

        // 使用数デクリメント、使用終了判定
        boolean deinit = false;
        // The matching decrement; close must follow an earlier open, and only the call that brings
        // the count back to 0 releases resources.
        synchronized (mUseCountLock) {
            mUseCount--;
            if (mUseCount == 0) {
                deinit = true;
            }
        }

        if (deinit) {
            Logger.i(TAG, "close");

            // Unregistered before the looper quits, so no more broadcasts are dispatched to the
            // thread being stopped.
            mApplication.unregisterReceiver(mReceiver);
            mHandlerThread.quit();
            mRequest.clear();
            mResponse.clear();
        }
    }

    /**
     * 実行履歴データを保存する
     * @param data 保存するHistoryデータ
     * @throws HistoryInfoException
     */
    public void save(Bundle data) throws HistoryInfoException {

        // All five keys must be present, though their values may be null; LOGIN_USRID and the two
        // one-touch keys are optional.
        if (data == null
            || !data.containsKey(KEY_INFO_ACTIVITY_NAME)
            || !data.containsKey(KEY_INFO_JOB_START_TIME)
            || !data.containsKey(KEY_INFO_JOB_TYPE)
            || !data.containsKey(KEY_INFO_JOB_LIST_DSP)
            || !data.containsKey(KEY_INFO_JOB_DATA)) {
            throw new HistoryInfoException(-99, "parameter error!!");
        }

        // setPackage limits delivery to the history service package, and this app's package name
        // goes along as REQUESTING_PACKAGE.
        Intent intent = new Intent(ACTION_SAVE_HISTORY_INFO);
        intent.setPackage(PACKAGE_HISTORYINFOSERVICE);
        intent.putExtra(KEY_REQUESTING_PACKAGE, mApplication.getPackageName());
        intent.putExtra(KEY_INFO_ACTIVITY_NAME, data.getString(KEY_INFO_ACTIVITY_NAME));
        if (data.containsKey(KEY_INFO_LOGIN_USRID)) {
            intent.putExtra(KEY_INFO_LOGIN_USRID, data.getString(KEY_INFO_LOGIN_USRID));
        }
        // START_TIME is copied as a long; a value stored under another type reads as 0.
        intent.putExtra(KEY_INFO_JOB_START_TIME, data.getLong(KEY_INFO_JOB_START_TIME));
        intent.putExtra(KEY_INFO_JOB_TYPE, data.getString(KEY_INFO_JOB_TYPE));
        intent.putExtra(KEY_INFO_JOB_LIST_DSP, data.getString(KEY_INFO_JOB_LIST_DSP));
        intent.putExtra(KEY_INFO_JOB_DATA, data.getString(KEY_INFO_JOB_DATA));

        if (data.containsKey(KEY_INFO_ONETOUCH_JOB_LIST_DSP)) {
            intent.putExtra(KEY_INFO_ONETOUCH_JOB_LIST_DSP, data.getString(KEY_INFO_ONETOUCH_JOB_LIST_DSP));
        }
        if (data.containsKey(KEY_INFO_ONETOUCH_JOB_DATA)) {
            intent.putExtra(KEY_INFO_ONETOUCH_JOB_DATA, data.getString(KEY_INFO_ONETOUCH_JOB_DATA));
        }

        // When one-touch display data is present, only the action name is logged; otherwise the
        // intent is logged with LOG_HIDE_KEYS.
        if (data.containsKey(KEY_INFO_ONETOUCH_JOB_LIST_DSP)) {
            Logger.i(TAG, "Request bcast:" + ACTION_SAVE_HISTORY_INFO);
        } else {
            Logger.reqBroadcastLog(TAG, intent, LOG_HIDE_KEYS);
        }

        // No result receiver is given, so save() returns without waiting and gets no result code;
        // RECEIVER_PERMISSION limits delivery to receivers that hold it.
        mApplication.sendOrderedBroadcast(intent, RECEIVER_PERMISSION, null, null,
            0, null, null);

        // The same record, with the same optional fields, is sent a second time to the one-touch
        // package, and this copy requires no receiver permission.
        Intent intent_onetouch = new Intent(ACTION_SAVE_ONETOUCHJOB_INFO);
        intent_onetouch.setPackage(PACKAGE_ONETOUCHJOBINFOSERVICE);
        intent_onetouch.putExtra(KEY_REQUESTING_PACKAGE, mApplication.getPackageName());
        intent_onetouch.putExtra(KEY_INFO_ACTIVITY_NAME, data.getString(KEY_INFO_ACTIVITY_NAME));
        if (data.containsKey(KEY_INFO_LOGIN_USRID)) {
            intent_onetouch.putExtra(KEY_INFO_LOGIN_USRID, data.getString(KEY_INFO_LOGIN_USRID));
        }
        intent_onetouch.putExtra(KEY_INFO_JOB_START_TIME, data.getLong(KEY_INFO_JOB_START_TIME));
        intent_onetouch.putExtra(KEY_INFO_JOB_TYPE, data.getString(KEY_INFO_JOB_TYPE));
        intent_onetouch.putExtra(KEY_INFO_JOB_LIST_DSP, data.getString(KEY_INFO_JOB_LIST_DSP));
        intent_onetouch.putExtra(KEY_INFO_JOB_DATA, data.getString(KEY_INFO_JOB_DATA));

        if (data.containsKey(KEY_INFO_ONETOUCH_JOB_LIST_DSP)) {
            intent_onetouch.putExtra(KEY_INFO_ONETOUCH_JOB_LIST_DSP, data.getString(KEY_INFO_ONETOUCH_JOB_LIST_DSP));
        }
        if (data.containsKey(KEY_INFO_ONETOUCH_JOB_DATA)) {
            intent_onetouch.putExtra(KEY_INFO_ONETOUCH_JOB_DATA, data.getString(KEY_INFO_ONETOUCH_JOB_DATA));
        }

        if (data.containsKey(KEY_INFO_ONETOUCH_JOB_LIST_DSP)) {
            Logger.i(TAG, "Request bcast:" + ACTION_SAVE_ONETOUCHJOB_INFO);
        } else {
            Logger.reqBroadcastLog(TAG, intent_onetouch, LOG_HIDE_KEYS);
        }

        mApplication.sendOrderedBroadcast(intent_onetouch, null, null, null,
                0, null, null);
    }

    /**
     * 実行履歴IDから実行履歴データを読み込む<br/>
     * <br/>
     * <p>
     * 実行履歴IDに対応する実行履歴データを読み込み返却します。<br/>
     * 取得失敗時例外をthrowします。
     * </p>
     * @param data 実行履歴ID(KEY_INFO_JOB_HISTORY_ID)を格納したData<br/>
     *            実行履歴を特定する実行履歴ID。<br/>
     *            HistoryID1始まりで一意の値が整数値として記録されています<br/>
     *            履歴保存時に連番で払い出された値が指定されます。<br/>
     * @return 保存時と同じ内容のData（Bundle型）
     * @throws HistoryInfoException Data取得に失敗した場合の例外
     */
    public Bundle load(Bundle data) throws HistoryInfoException {

        Logger.i(TAG, "getParams");

        // Only the history ID is required; the login user ID is forwarded when present.
        if (data == null || !data.containsKey(KEY_INFO_JOB_HISTORY_ID)) {
            throw new HistoryInfoException(-99, "parameter error!!");
        }
        // Read with getInt, so history ID 3 is sent as extra INFO_JOB_HISTORY_ID=3; a value stored
        // under another type reads as 0.
        int historyId = data.getInt(KEY_INFO_JOB_HISTORY_ID);
        Logger.i(TAG, "HistoryID:" + historyId);

        // LOAD送信
        Intent intent = new Intent(ACTION_LOAD_HISTORY_INFO);
        intent.setPackage(PACKAGE_HISTORYINFOSERVICE);
        intent.putExtra(KEY_REQUESTING_PACKAGE, mApplication.getPackageName());
        intent.putExtra(KEY_INFO_JOB_HISTORY_ID, historyId);
        if (data.containsKey(KEY_INFO_LOGIN_USRID)) {
            intent.putExtra(KEY_INFO_LOGIN_USRID, data.getString(KEY_INFO_LOGIN_USRID));
        }
        Logger.reqBroadcastLog(TAG, intent, LOG_HIDE_KEYS);
        // 同期リクエスト開始
        String loadWaitObj = getWaitObject(ACTION_LOAD_HISTORY_INFO);
        // Both latches are registered before sending, because onReceive drops any reply that has
        // no latch. One waits for the request's own result code, the other for the RES_LOAD reply
        // carrying the data.
        String notifyWaitObj = getWaitObject(ACTION_RES_LOAD_HISTORY_INFO);

        // mReceiver doubles as the final receiver, run on the handler thread. If no receiver
        // changes the initial code -99, the result-code wait throws HistoryInfoException with -99.
        mApplication.sendOrderedBroadcast(intent, RECEIVER_PERMISSION, mReceiver,
            new Handler(mHandlerThread.getLooper()), -99, null, null);

        // result_code待ち
        waitForResult(loadWaitObj);

        // 取得データ
        try {
            // 応答待ち
            Bundle replyData = waitForResult(notifyWaitObj);

            // Data作成
            Bundle retData = new Bundle();
            // Reached only if the reply extras held a non-negative RESULT. Only the job data
            // string is copied into the returned Bundle.
            retData.putString(KEY_INFO_JOB_DATA, replyData.getString(KEY_INFO_JOB_DATA));

            Logger.i(TAG, retData.keySet().toString());
            return retData;
        } catch (HistoryInfoException e) {
            // An exception from either wait reaches the caller unchanged.
            throw e;
        }
    }

    /**
     * JobListDispを作成します。<br/>
     * アイコンのみのアイテムを作成します。
     * @param textId テキスト
     * @return JobListDisp
     */
    public Map<String, String> createIconItem(String textId, String iconId) {

        // jobListDisp作成
        Map<String, String> item = new HashMap<String, String>();

        // アイテムタイプ設定
        // 完了時:リソースコード, 実行時:テキスト
        if (textId != null) {
            // text is left out when null, so the map then holds only the icon;
            // createIconItem(JobListDisp.Item.COLOR, JobListDisp.Icon.Color.MONOCHROME) yields
            // {text=item_color, icon=color_mono}.
            item.put("text", textId);
        }
        // icon is put even when it is null.
        item.put("icon", iconId);

        return item;
    }

    /**
     * JobListDispを作成します。<br/>
     * アイコンを付けないアイテムを作成します。
     * @param textId テキスト
     * @return JobListDisp
     */
    public Map<String, String> createValueItem(String textId, String value) {

        // jobListDisp作成
        Map<String, String> item = new HashMap<String, String>();

        // アイテムタイプ設定
        // 完了時:リソースコード, 実行時:テキスト
        if (textId != null) {
            // For example, createValueItem(JobListDisp.Item.COPIES, "2") yields {text=item_copies,
            // value=2}.
            item.put("text", textId);
        }
        // value is put even when it is null.
        item.put("value", value);

        return item;
    }

    // ----------プライベート関数群--------------
    /**
     * 同期リクエスト開始
     * @param key リクエスト
     * @return 同期データ
     */
    private String getWaitObject(String key) {
        // A count of one, so a single countDown from onReceive releases the waiter.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // Keyed by action name, so there is one pending entry per action, and put replaces any
        // earlier latch under the same key.
        mRequest.put(key, countDownLatch);

        // The key itself is the handle that waitForResult looks up.
        return key;
    }

    /**
     * 同期リクエストに対する応答を待つ
     * @param key リクエスト
     * @return 同期データ
     * @throws HistoryInfoException
     */
    private Bundle waitForResult(String key) throws HistoryInfoException {

        // 結果受信待ち
        CountDownLatch countDownLatch = mRequest.get(key);
        // No latch means onReceive already removed it after storing the response, so the response
        // is read without waiting.
        if (countDownLatch != null) {
            try {
                // Waits with no time limit until onReceive counts down.
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // The latch is removed on interrupt, so a later reply is dropped rather than
                // stored with nobody to read it.
                mRequest.remove(key);
                throw new HistoryInfoException(-99, e.getMessage());
            }
        }

        // 結果取得と削除
        Bundle result = mResponse.remove(key);

        // chech result
        if (result == null) {
            // A missing response, which is also the case when a reply had null extras, becomes
            // error -99.
            throw new HistoryInfoException(-99, "internal error.");
        }
        // Bundles built for RESULT_ACTION always carry KEY_RESULT; reply extras that lack it fall
        // back to -99 and fail.
        int resultCode = result.getInt(KEY_RESULT, -99);

        // Negative codes become the exception code, so a result of -2 throws
        // HistoryInfoException(-2, ...); 0 and positive codes pass.
        if (resultCode < 0) {
            throw new HistoryInfoException(resultCode, "historyinfoservice returned an error.");
        }

        Logger.i(TAG, "Result:" + resultCode);
        return result;
    }

    /**
     * ワンタッチジョブお気に入り登録・解除<br/>
     * <br/>
     * <p>
     * 渡された履歴ID、APPUUIDのワンタッチジョブをお気に入りに登録・解除します。
     * </p>
     * @param data 項目のデータを格納したData
     * <ul>
     * <li>ワンタッチジョブ実行履歴ID(KEY_INFO_ONETOUCH_JOB_HISTORY_ID)</li>
     * <li>お気に入り状態(KEY_INFO_FAVORITE)</li>
     * <li>アプリUUID(KEY_APP_UUID)</li>
     * </ul>
     */
    public Integer updateFavorite(ParamSet data) {
        // Returns -1 for invalid input without sending anything. Otherwise it returns the
        // service's result code, or -99 when interrupted or when no result comes within the
        // receiver's one-minute wait.
        Integer ret;
        // The favorite key must be present, even though its value is then read with a default of
        // false.
        if ((data == null) || !data.containsKey(KEY_INFO_FAVORITE)) {
            Logger.e(TAG, "updateFavorite param invalid");
            ret = -1;
        }
        else {
            boolean favorite = data.getBoolean(KEY_INFO_FAVORITE, false);
            // A missing ID defaults to empty and is rejected with -1 below.
            String historyId = data.getString(KEY_INFO_ONETOUCH_JOB_HISTORY_ID, "");
            if (historyId.isEmpty()) {
                Logger.e(TAG, "updateFavorite ERR: HISTORY_ID not contains");
                ret = -1;
            } else {
                Intent intent = new Intent(ACTION_UPDATE_FAVORITE_INFO);
                intent.setPackage(PACKAGE_ONETOUCHJOBINFOSERVICE);
                intent.putExtra(KEY_REQUESTING_PACKAGE, mApplication.getPackageName());
                intent.putExtra(KEY_INFO_FAVORITE, favorite);
                // APP_UUID falls back to the subclass's getDefaultUUID().
                intent.putExtra(KEY_APP_UUID, data.getString(KEY_APP_UUID, getDefaultUUID()));

                AuthSettingDataHolder authData = mApplication.getAuthSettingDataHolder();

                // The login user ID is added only when user authentication is set, user-code
                // authentication is off and the user is not the machine administrator; both other
                // one-touch requests apply the same test.
                if (authData.isUserAuthSetting() && !authData.getUserCodeAuth() && !authData.isMachineAdministrator()) {
                    String userCode = authData.getDataAuthState("USER_ID");
                    intent.putExtra(KEY_INFO_LOGIN_USRID, userCode);
                }

                intent.putExtra(KEY_INFO_ONETOUCH_JOB_HISTORY_ID, historyId);

                Logger.reqBroadcastLog(TAG, intent, LOG_HIDE_KEYS);
                // No permission and no scheduler are given, so mOneTouchReceiver runs on the
                // application's main thread and keeps the final result code, -99 unless a receiver
                // changes it.
                mApplication.sendOrderedBroadcast(intent, null, mOneTouchReceiver, null, -99, null, null);
                try {
                    // Blocks for up to one minute; null means no result arrived in time.
                    ret = mOneTouchReceiver.getResult();
                } catch (InterruptedException e) {
                    Logger.e(TAG, "updateFavorite ERR: InterruptedException");
                    // An interrupt returns -99 at once, skipping the log below.
                    ret = -99;
                    return ret;
                }
                Logger.i(TAG, "updateFavorite: " + ret);
                // A timed-out wait gives null, which is mapped to -99.
                if (ret == null) {
                    ret = -99;
                }
            }
        }
        return ret;
    }

    /**
     * ワンタッチジョブリスト情報読み込み要求送信<br/>
     * <br/>
     * <p>
     * 渡されたAPPUUIDでワンタッチジョブ情報管理サービスに読み込み要求を送信します。
     * </p>
     * @param data 項目のデータを格納したData
     * <ul>
     * <li>アプリUUID(KEY_APP_UUID)</li>
     * </ul>
     */
    public Integer loadOnetouchJobListInfo(ParamSet data) {
        // Same send-and-wait pattern as updateFavorite, but with no history ID; only a null
        // ParamSet is rejected with -1, and only the broadcast's result code is returned, not the
        // list.
        Integer ret;
        if (data == null) {
            Logger.e(TAG, "loadOnetouchJobInfo param invalid");
            ret = -1;
        }
        else {
            Intent intent = new Intent(ACTION_LOAD_HISTORY_ONETOUCH_JOB_LIST_INFO_APP);
            intent.setPackage(PACKAGE_ONETOUCHJOBINFOSERVICE);
            intent.putExtra(KEY_REQUESTING_PACKAGE, mApplication.getPackageName());
            // APP_UUID falls back to getDefaultUUID() when the ParamSet has none.
            intent.putExtra(KEY_APP_UUID, data.getString(KEY_APP_UUID, getDefaultUUID()));

            AuthSettingDataHolder authData = mApplication.getAuthSettingDataHolder();

            if (authData.isUserAuthSetting() && !authData.getUserCodeAuth() && !authData.isMachineAdministrator()) {
                String userCode = authData.getDataAuthState("USER_ID");
                intent.putExtra(KEY_INFO_LOGIN_USRID, userCode);
            }

            Logger.reqBroadcastLog(TAG, intent, LOG_HIDE_KEYS);
            // mOneTouchReceiver is shared with the other one-touch calls, and each call reads and
            // clears its result before returning.
            mApplication.sendOrderedBroadcast(intent, null, mOneTouchReceiver, null, -99, null, null);
            try {
                ret = mOneTouchReceiver.getResult();
            } catch (InterruptedException e) {
                Logger.e(TAG, "loadOnetouchJobInfo ERR: InterruptedException");
                ret = -99;
                return ret;
            }
            Logger.i(TAG, "loadOnetouchJobInfo: " + ret);
            // Timeout gives null, which is mapped to -99.
            if (ret == null) {
                ret = -99;
            }
        }
        return ret;
    }

    /**
     * ワンタッチ実行履歴情報送信<br/>
     * <br/>
     * <p>
     * 渡されたAPPUUID、ワンタッチ履歴IDのデータをワンタッチジョブ情報管理サービスに送信します。
     * </p>
     * @param data 項目のデータを格納したData
     * <ul>
     * <li>ワンタッチジョブ実行履歴ID(KEY_INFO_ONETOUCH_JOB_HISTORY_ID)</li>
     * <li>アプリUUID(KEY_APP_UUID)</li>
     * </ul>
     */
    public Integer loadOnetouchJobInfo(ParamSet data) {
        // Returns -1 if data is null or the history ID is missing or empty; otherwise the result
        // code, or -99 as in updateFavorite. No job data is read back here, only the code.
        Integer ret;
        if (data == null) {
            Logger.e(TAG, "loadOnetouchJobInfo param invalid");
            ret = -1;
        }
        else {
            String historyId = data.getString(KEY_INFO_ONETOUCH_JOB_HISTORY_ID, "");

            // The ID is a String here, as in updateFavorite.
            if (historyId.isEmpty()) {
                Logger.e(TAG, "loadOnetouchJobInfo ERR: HISTORY_ID not contains");
                ret = -1;
            } else {
                Intent intent = new Intent(ACTION_LOAD_HISTORY_ONETOUCH_JOB_INFO);
                intent.setPackage(PACKAGE_ONETOUCHJOBINFOSERVICE);
                intent.putExtra(KEY_REQUESTING_PACKAGE, mApplication.getPackageName());
                intent.putExtra(KEY_APP_UUID, data.getString(KEY_APP_UUID, getDefaultUUID()));

                AuthSettingDataHolder authData = mApplication.getAuthSettingDataHolder();

                if (authData.isUserAuthSetting() && !authData.getUserCodeAuth() && !authData.isMachineAdministrator()) {
                    String userCode = authData.getDataAuthState("USER_ID");
                    intent.putExtra(KEY_INFO_LOGIN_USRID, userCode);
                }

                intent.putExtra(KEY_INFO_ONETOUCH_JOB_HISTORY_ID, historyId);

                Logger.reqBroadcastLog(TAG, intent, LOG_HIDE_KEYS);
                // The final result is delivered to mOneTouchReceiver on the main thread and read
                // by getResult below.
                mApplication.sendOrderedBroadcast(intent, null, mOneTouchReceiver, null, -99, null, null);
                try {
                    ret = mOneTouchReceiver.getResult();
                } catch (InterruptedException e) {
                    Logger.e(TAG, "loadOnetouchJobInfo ERR: InterruptedException");
                    ret = -99;
                    return ret;
                }
                Logger.i(TAG, "loadOnetouchJobInfo: " + ret);
                if (ret == null) {
                    ret = -99;
                }
            }
        }
        return ret;
    }

    /**
     * Subclass hooks: save(String) is not called in this class, and getDefaultUUID supplies the
     * APP_UUID used when a ParamSet lacks one.
     */
    protected abstract void save(String name);
    protected abstract String getDefaultUUID();

    /**
     * One instance serves updateFavorite and both one-touch load methods, holding at most one
     * stored result code at a time.
     */
    private final OneTouchResultReceiver mOneTouchReceiver = new OneTouchResultReceiver();
    private static class OneTouchResultReceiver extends BroadcastReceiver {

        /**
         * null means no result has arrived since the last read.
         */
        private Integer resultCode = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.resBroadcastLog(TAG, intent, this);

            // Synchronized on the receiver so the write and notifyAll pair with the wait in
            // getResult.
            synchronized (this) {
                // The ordered broadcast's final result code, which is the initial -99 if no
                // receiver set another.
                resultCode = getResultCode();
                notifyAll();
            }
        }

        public Integer getResult() throws InterruptedException {

            // 1 * 60 * 1000 = 60000 ms.
            final long TIMEOUT_MILLS = 1 * 60 * 1000;

            synchronized (this) {
                // A result that arrived before this call is returned at once; otherwise it waits
                // until notified or the timeout passes, after which resultCode may still be null.
                if (resultCode == null) {
                    wait(TIMEOUT_MILLS);
                }
                // 次の要求で前回の結果を返さないようクリアする
                Integer result = resultCode;
                resultCode = null;
                return result;
            }
        }
    }

}
