/*
 * Records a completed copy job as a history entry, and relays one-touch-job broadcast responses to
 * the running service. save(String) fills a Bundle with the activity name, an optional login user
 * ID, the start time, a JSON list-display summary and the full settings JSON, then passes it to
 * the inherited save(Bundle). One-touch data is added only when the service reports one-touch jobs
 * as enabled. The summary's text and icon ids come from one of the two static tables, depending on
 * whether the application reports a two-color machine. The constructor registers ResReceiver and
 * onTerminate unregisters it; received extras are copied, posted through mHandler, and forwarded
 * to SmartCopyService as events.
 */
package jp.co.velralio.advop.smartcopy.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.application.AuthSettingDataHolder;
import jp.co.velralio.advop.smartapp.application.HistoryInfoException;
import jp.co.velralio.advop.smartapp.application.HistoryInfoManager;
import jp.co.velralio.advop.smartapp.application.SmartAppEventId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.ui.MainActivity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OneTouchJobListData;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Punch;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;
import jp.co.velralio.ssdk.sample.wrapper.json.EncodedException;
import jp.co.velralio.ssdk.sample.wrapper.json.JsonUtils;

/**
 * Relies on the superclass for the inherited mApplication field, getApplication() and
 * save(Bundle); this class supplies the copy-specific bundle contents and the default UUID.
 */
public class CopyHistoryInfoManager extends HistoryInfoManager {

    /**
     * Maps each PrintColor, Duplex, Staple and Punch value to a display text resource and an icon
     * id. Several Duplex keys share one text but differ in icon; for example, TOP_TO_TOP and
     * TOP_TO_BOTTOM both show the 1to2 text, with icons duplex_1to2t and duplex_1to2b. Only the
     * static block below writes to it.
     */
    private static final Map<CopyRequestAttribute, JobInfo> JOB_INFO_TABLE = new HashMap<>();
    /**
     * Starts as a copy of JOB_INFO_TABLE, then four color entries are replaced with two-color
     * wording. Icon ids stay the same; only textId changes.
     */
    private static final Map<CopyRequestAttribute, JobInfo> JOB_INFO_TABLE_TWO_COLOR;
    static {
        // Color mode
        JOB_INFO_TABLE.put(PrintColor.COLOR,
                new JobInfo(R.string.txid_copy_history_color_full, "color_full"));
        JOB_INFO_TABLE.put(PrintColor.MONOCHROME,
                new JobInfo(R.string.txid_copy_history_color_blackandwhite, "color_mono"));
        JOB_INFO_TABLE.put(PrintColor.AUTO_COLOR,
                new JobInfo(R.string.txid_copy_history_color_auto, "color_free"));
        JOB_INFO_TABLE.put(PrintColor.RED_AND_BLACK,
                new JobInfo(R.string.txid_copy_history_color_redandblack, "color_2tone"));
        // RED_AND_BLACK and TWO_COLOR share the color_2tone icon and differ only in their text
        // resource.
        JOB_INFO_TABLE.put(PrintColor.TWO_COLOR,
                new JobInfo(R.string.txid_copy_history_color_two, "color_2tone"));
        JOB_INFO_TABLE.put(PrintColor.SINGLE_COLOR,
                new JobInfo(R.string.txid_copy_history_color_single, "color_single"));
        // 1to1
        JOB_INFO_TABLE.put(Duplex.NONE,
                new JobInfo(R.string.txid_copy_history_duplex_1to1, "duplex_1to1"));
        // 1to2
        JOB_INFO_TABLE.put(Duplex.TOP_TO_TOP,
                new JobInfo(R.string.txid_copy_history_duplex_1to2, "duplex_1to2t"));
        JOB_INFO_TABLE.put(Duplex.TOP_TO_BOTTOM,
                new JobInfo(R.string.txid_copy_history_duplex_1to2, "duplex_1to2b"));
        // 2to2
        JOB_INFO_TABLE.put(Duplex.DUPLEX_TOP_TO_TOP,
                new JobInfo(R.string.txid_copy_history_duplex_2to2, "duplex_2tto2t"));
        // The four 2-sided-to-2-sided combinations all show the same 2to2 text; only the icon id
        // records the orientation pair.
        JOB_INFO_TABLE.put(Duplex.CHANGE_TOP_TO_BOTTOM,
                new JobInfo(R.string.txid_copy_history_duplex_2to2, "duplex_2tto2b"));
        JOB_INFO_TABLE.put(Duplex.CHANGE_TOP_TO_TOP,
                new JobInfo(R.string.txid_copy_history_duplex_2to2, "duplex_2bto2t"));
        JOB_INFO_TABLE.put(Duplex.DUPLEX_TOP_TO_BOTTOM,
                new JobInfo(R.string.txid_copy_history_duplex_2to2, "duplex_2bto2b"));
        // 2to1
        JOB_INFO_TABLE.put(Duplex.TOP_TO_TOP_SIMPLEX,
                new JobInfo(R.string.txid_copy_history_duplex_2to1, "duplex_2tto1"));
        JOB_INFO_TABLE.put(Duplex.TOP_TO_BOTTOM_SIMPLEX,
                new JobInfo(R.string.txid_copy_history_duplex_2to1, "duplex_2bto1"));
        // 1 spread
        JOB_INFO_TABLE.put(Duplex.SPREAD_SIMPLEX,
                new JobInfo(R.string.txid_copy_history_duplex_sto1, "spread_1to1"));
        JOB_INFO_TABLE.put(Duplex.SPREAD_TOP_TO_TOP,
                new JobInfo(R.string.txid_copy_history_duplex_sto2, "spread_1to2t"));
        JOB_INFO_TABLE.put(Duplex.SPREAD_TOP_TO_BOTTOM,
                new JobInfo(R.string.txid_copy_history_duplex_sto2, "spread_1to2b"));
        // Booklet 1 to booklet
        JOB_INFO_TABLE.put(Duplex.BOOKLET_LEFT,
                new JobInfo(R.string.txid_copy_history_duplex_1tob, "booklet_1tob"));
        JOB_INFO_TABLE.put(Duplex.TOP_TO_TOP_BOOKLET_LEFT,
                new JobInfo(R.string.txid_copy_history_duplex_2tob, "booklet_2ttob"));
        JOB_INFO_TABLE.put(Duplex.TOP_TO_BOTTOM_BOOKLET_LEFT,
                new JobInfo(R.string.txid_copy_history_duplex_2tob, "booklet_2btob"));
        // The right-binding booklet entries carry the same JobInfo values as the left ones above,
        // so the summary does not distinguish binding side.
        JOB_INFO_TABLE.put(Duplex.BOOKLET_RIGHT,
                new JobInfo(R.string.txid_copy_history_duplex_1tob, "booklet_1tob"));
        JOB_INFO_TABLE.put(Duplex.TOP_TO_TOP_BOOKLET_RIGHT,
                new JobInfo(R.string.txid_copy_history_duplex_2tob, "booklet_2ttob"));
        JOB_INFO_TABLE.put(Duplex.TOP_TO_BOTTOM_BOOKLET_RIGHT,
                new JobInfo(R.string.txid_copy_history_duplex_2tob, "booklet_2btob"));
        // Magazine 1 to magazine
        JOB_INFO_TABLE.put(Duplex.MAGAZINE_LEFT,
                new JobInfo(R.string.txid_copy_history_duplex_1tom, "magazine_1tom"));
        JOB_INFO_TABLE.put(Duplex.TOP_TO_TOP_MAGAZINE_LEFT,
                new JobInfo(R.string.txid_copy_history_duplex_2tom, "magazine_2ttom"));
        JOB_INFO_TABLE.put(Duplex.TOP_TO_BOTTOM_MAGAZINE_LEFT,
                new JobInfo(R.string.txid_copy_history_duplex_2tom, "magaznine_2btom"));
        JOB_INFO_TABLE.put(Duplex.MAGAZINE_RIGHT,
                new JobInfo(R.string.txid_copy_history_duplex_1tom, "magazine_1tom"));
        JOB_INFO_TABLE.put(Duplex.TOP_TO_TOP_MAGAZINE_RIGHT,
                new JobInfo(R.string.txid_copy_history_duplex_2tom, "magazine_2ttom"));
        JOB_INFO_TABLE.put(Duplex.TOP_TO_BOTTOM_MAGAZINE_RIGHT,
                new JobInfo(R.string.txid_copy_history_duplex_2tom, "magaznine_2btom"));
        // Accessory
        // Staple
        JOB_INFO_TABLE.put(Staple.NONE, new JobInfo(0, ""));
        // Staple entries use textId 0 because createIconItem is called with hasText false for
        // staples and never reads the text. NONE, just above, has an empty icon id, the same as
        // the fallback used for unmapped values.
        JOB_INFO_TABLE.put(Staple.TOP_LEFT, new JobInfo(0, "staple_left1"));
        JOB_INFO_TABLE.put(Staple.DUAL_LEFT, new JobInfo(0, "staple_left2"));
        JOB_INFO_TABLE.put(Staple.BOTTOM_LEFT, new JobInfo(0, "staple_leftb"));
        JOB_INFO_TABLE.put(Staple.TOP_LEFT_SLANT, new JobInfo(
                0, "staple_lefts"));
        JOB_INFO_TABLE.put(Staple.BOTTOMLEFT_SLANT, new JobInfo(
                0, "staple_leftbs"));
        JOB_INFO_TABLE.put(Staple.TOP_RIGHT, new JobInfo(0, "staple_right1"));
        JOB_INFO_TABLE.put(Staple.DUAL_RIGHT, new JobInfo(0, "staple_right2"));
        JOB_INFO_TABLE.put(Staple.DUAL_TOP, new JobInfo(0, "staple_up2"));
        JOB_INFO_TABLE.put(Staple.SADDLE_STITCH,
                new JobInfo(0, "staple_center"));
        JOB_INFO_TABLE.put(Staple.TOP_LEFT_SLANT_STAPLELESS, new JobInfo(
                0, "stapleless_lefts"));
        // Punch
        JOB_INFO_TABLE.put(Punch.NONE, new JobInfo(0, ""));
        // Punch entries follow the staple rule: textId 0, read only without text, and NONE mapped
        // to an empty icon id.
        JOB_INFO_TABLE.put(Punch.LEFT_TWO, new JobInfo(0, "punch_left2"));
        JOB_INFO_TABLE.put(Punch.LEFT_THREE, new JobInfo(0, "punch_left3"));
        JOB_INFO_TABLE.put(Punch.LEFT_FOUR, new JobInfo(0, "punch_left4"));
        JOB_INFO_TABLE.put(Punch.GBC_LEFT, new JobInfo(0, "punch_left9"));
        JOB_INFO_TABLE.put(Punch.RIGHT_TWO, new JobInfo(0, "punch_right2"));
        JOB_INFO_TABLE.put(Punch.RIGHT_THREE, new JobInfo(0, "punch_right3"));
        JOB_INFO_TABLE.put(Punch.RIGHT_FOUR, new JobInfo(0, "punch_right4"));
        JOB_INFO_TABLE.put(Punch.TOP_TWO, new JobInfo(0, "punch_up2"));
        JOB_INFO_TABLE.put(Punch.TOP_THREE, new JobInfo(0, "punch_up3"));
        JOB_INFO_TABLE.put(Punch.TOP_FOUR, new JobInfo(0, "punch_up4"));
        JOB_INFO_TABLE.put(Punch.GBC_TOP, new JobInfo(0, "punch_up9"));
        JOB_INFO_TABLE.put(Punch.GBC_LEFT_DOUBLE,
                new JobInfo(0, "punch_leftdouble"));
        JOB_INFO_TABLE.put(Punch.GBC_TOP_DOUBLE,
                new JobInfo(0, "punch_updouble"));
        // Two color version Copy
        JOB_INFO_TABLE_TWO_COLOR = new HashMap<>();
        // putAll copies the entries present at this moment, so JOB_INFO_TABLE must already be
        // fully populated before this line runs.
        JOB_INFO_TABLE_TWO_COLOR.putAll(JOB_INFO_TABLE);
        // Color mode
        JOB_INFO_TABLE_TWO_COLOR.put(PrintColor.MONOCHROME,
                new JobInfo(R.string.txid_copy_history_color_black, "color_mono"));
        // These puts override the copied color entries. Example: on a two-color machine,
        // MONOCHROME shows the color_black text instead of color_blackandwhite, with the same
        // color_mono icon.
        JOB_INFO_TABLE_TWO_COLOR.put(PrintColor.RED_AND_BLACK,
                new JobInfo(R.string.txid_copy_history_color_redandblack1, "color_2tone"));
        JOB_INFO_TABLE_TWO_COLOR.put(PrintColor.TWO_COLOR,
                new JobInfo(R.string.txid_copy_history_color_redandblack2, "color_2tone"));
        JOB_INFO_TABLE_TWO_COLOR.put(PrintColor.SINGLE_COLOR,
                new JobInfo(R.string.txid_copy_history_color_red, "color_single"));
    }
    /**
     * Log tag used by save's error paths and by ResReceiver's broadcast logging.
     */
    private static final String TAG = "AP:CpyHistInfoMgr";
    /**
     * Returned by getDefaultUUID as this application's identifier toward the superclass.
     */
    private static final String SMART_COPY_APP_UUID = "SmartCopy";
    /**
     * Keys whose values Logger.notifyBroadcastLog is told to hide when it logs received
     * broadcasts. INFO_ONETOUCH_JOB_DATA is the same key that save fills with the full settings
     * JSON.
     */
    private static final List<String> LOG_HIDE_KEYS;
    static {
        LOG_HIDE_KEYS = new ArrayList<>();
        LOG_HIDE_KEYS.add("INFO_ONETOUCH_JOB_DATA");
    }
    /**
     * Bound to the Looper of the thread that runs the constructor. ResReceiver posts all of its
     * forwarding work through it.
     */
    private Handler mHandler;
    /**
     * The same instance must be passed to unregisterReceiver in onTerminate, which is why it is
     * kept as a final field.
     */
    private final ResReceiver mResReceiver;

    /**
     * コンストラクタ
     * @param smartCopyApplication {@link SmartCopyApplication
     *            SmartCopyApplication}クラスのインスタンス
     */
    public CopyHistoryInfoManager(SmartCopyApplication smartCopyApplication) {
        // mApplication, used below, is the inherited field, which is available only after the
        // superclass constructor has run.
        super(smartCopyApplication);
        new JobInfo(R.string.txid_copy_history_color_auto, "color_free");
        // The no-argument Handler constructor uses the current thread's Looper; building the
        // manager on a thread without a Looper throws.
        mHandler = new Handler();
        // The receiver holds only a weak reference to this manager, so registration alone does not
        // keep the manager reachable.
        mResReceiver = new ResReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("jp.co.velralio.advop.onetouchjob.RES_UPDATE_FAVORITE_INFO");
        filter.addAction("jp.co.velralio.advop.onetouchjob.RES_LOAD_HISTORY_ONETOUCH_JOB_LIST_INFO");
        filter.addAction("jp.co.velralio.advop.onetouchjob.RES_LOAD_HISTORY_ONETOUCH_JOB_INFO");
        // Registers with the application context for the three one-touch response actions that
        // ResReceiver.onReceive dispatches on.
        mApplication.registerReceiver(mResReceiver, filter);

    }

    /** 終了 **/
    @Override
    public void onTerminate() {
        // Unregisters only when mApplication is set. Calling onTerminate a second time would ask
        // to unregister a receiver that is no longer registered.
        if (mApplication != null) {
            mApplication.unregisterReceiver(mResReceiver);
        }
    }

    /**
     * 履歴を保存する
     * @param img 出力画像
     */
    @Override
    public void save(String img) {
        // An EncodedException from the display or job JSON, or a HistoryInfoException from
        // save(Bundle), aborts the whole save. The error is logged and nothing is stored.
        try {
            Bundle param = new Bundle();
            // 履歴から呼び出すアプリのActivity名を設定します
            param.putString("INFO_ACTIVITY_NAME", MainActivity.class.getName());
            SmartCopyApplication app = (SmartCopyApplication) getApplication();
            AuthSettingDataHolder authHolder = app.getAuthSettingDataHolder();
            // A login user ID is stored only when user authentication is on and user-code
            // authentication is off; otherwise INFO_LOGIN_USRID is absent.
            if (authHolder.isUserAuthSetting()) {
                // ユーザ認証ありの場合
                if (!authHolder.getUserCodeAuth()) {
                    // ユーザIDの場合は、ユーザID名を設定します
                    String valueString = authHolder
                            .getDataAuthState("USER_ID");
                    param.putString("INFO_LOGIN_USRID", valueString);
                }
            }

            // ジョブ開始日時を設定します（ミリ秒単位）
            param.putLong("INFO_JOB_START_TIME", System.currentTimeMillis());

            // ジョブの種類を指定します（印刷ジョブ）
            param.putString("INFO_JOB_TYPE", "print_job");

            // Assumes the application's job holder is a CopyJobSettingDataHolder; a different type
            // would throw ClassCastException, which is not caught here.
            CopyJobSettingDataHolder job = (CopyJobSettingDataHolder) app.getJobSettingHolder();

            String jobListDsp = createJobListDsp(job);
            param.putString("INFO_JOB_LIST_DSP", jobListDsp);

            // The same jobData string is reused below as INFO_ONETOUCH_JOB_DATA, so both keys
            // carry identical JSON.
            String jobData = createJobData(job);
            param.putString("INFO_JOB_DATA", jobData);

            SmartCopyService service = (SmartCopyService) mApplication.getSmartAppService();
            // With no service running, both one-touch keys are left out entirely, and the history
            // entry is still saved.
            if (service != null) {
                SmartCopyOneTouchJob oneTouchJob = service.getOneTouchJob();
                SmartCopyOneTouchJob.OneTouchJobSetting ooTouchJobSetting = oneTouchJob.getOneTouchJobSetting();
                if (ooTouchJobSetting.isEnable()) {
                    // ワンタッチジョブが有効な場合のみ登録します。
                    String oneTouchJobListDsp = "";
                    // This inner catch keeps a failed one-touch summary from aborting the save.
                    // The entry is stored with an empty INFO_ONETOUCH_JOB_LIST_DSP.
                    try {
                        oneTouchJobListDsp = createOneTouchJobListDsp(job, img);
                    } catch (EncodedException e) {
                        e.printStackTrace();
                    }
                    param.putString(
                            "INFO_ONETOUCH_JOB_LIST_DSP",
                            oneTouchJobListDsp);

                    param.putString(
                            "INFO_ONETOUCH_JOB_DATA",
                            jobData);
                }
            }
            // The inherited overload performs the actual storage and may throw
            // HistoryInfoException.
            save(param);
        } catch (EncodedException e) {
            Logger.e(TAG, "Can't save history");
            e.printStackTrace();
        } catch (HistoryInfoException e) {
            Logger.e(TAG, "Can't save history");
            e.printStackTrace();
        }
    }

    /**
     * 履歴一覧表示情報生成
     * @return jobListDsp 表示情報
     */
    private String createJobListDsp(CopyJobSettingDataHolder job) throws EncodedException {

        // Holds the title string plus one nested map per summary item, all encoded together into a
        // single JSON object.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();

        Resources resources = getApplication().getResources();
        String appTitle = resources.getString(R.string.txid_copy_history_appname_copy);
        hashMap.put("item_title", appTitle);

        // Color and duplex pass hasText true to get a label; staple and punch pass false, matching
        // their textId 0 table entries.
        Map<String, String> colorItem = createIconItem(true, job.getSelectedAttribute(PrintColor.class));
        hashMap.put("item_color", colorItem);

        String copies = resources.getString(R.string.txid_copy_history_title_quantity);
        // Converts the selected copy count to text; for example, a value of 3 becomes "3".
        String copiesCount = job.getSelectedAttribute(Copies.class).getValue().toString();
        Map<String, String> copiesItem = createValueItem(copies, copiesCount);
        hashMap.put("item_copies", copiesItem);

        OriginalSide originalSide = (OriginalSide) job.getSelectedAttribute(OriginalSide.class);
        PrintSide printSide = (PrintSide) job.getSelectedAttribute(PrintSide.class);
        // Combines original side and print side into the single Duplex key used for the table
        // lookup.
        Duplex duplex = Duplex.getInstance(originalSide, printSide);
        Map<String, String> duplexItem = createIconItem(true, duplex);
        hashMap.put("item_duplex", duplexItem);

        Staple staple = (Staple) job.getSelectedAttribute(Staple.class);
        Map<String, String> stapleItem = createIconItem(false, staple);
        hashMap.put("item_staple", stapleItem);

        Punch punch = (Punch) job.getSelectedAttribute(Punch.class);
        Map<String, String> punchItem = createIconItem(false, punch);
        hashMap.put("item_punch", punchItem);

        String jobListDsp = JsonUtils.getEncoder().encode(hashMap);
        return jobListDsp;
    }
    /**
     * ワンタッチジョブ一覧表示情報生成
     * @return 表示情報
     */
    private String createOneTouchJobListDsp(CopyJobSettingDataHolder job, String img) throws EncodedException {
        // Stores raw attribute values rather than display text, together with the output image
        // passed to save.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();

        hashMap.put("output_image", img);
        hashMap.put("print_color",
                job.getSelectedAttribute(PrintColor.class).getValue());
        hashMap.put("paper_tray",
                job.getSelectedAttribute(PaperTray.class).getValue());
        // When no paper size is selected, the paper_size key is left out rather than stored as
        // null.
        PaperSize paperSize = job.getSelectedPaperSize();
        if (paperSize != null) {
            hashMap.put("paper_size",
                    paperSize.getValue());
        }
        hashMap.put("copies",
                job.getSelectedAttribute(Copies.class).getValue());
        String oneTouchJobListDsp = JsonUtils.getEncoder().encode(hashMap);
        return oneTouchJobListDsp;
    }

    /**
     * すべての設定項目をJSONに変換し履歴データを作成する。
     * @return 履歴データ
     * @throws EncodedException Json作成の失敗
     */
    private String createJobData(CopyJobSettingDataHolder job) throws EncodedException {
        // createSettingData supplies every setting of the holder, so the JSON reflects the full
        // job rather than the summary subset.
        Map<String, Object> map = job.createSettingData();
        String valueString = JsonUtils.getEncoder().encode(map);
        return valueString;
    }

    private String getCopiesValue(Integer value) {
        if (value == null) {
            return "";
        }
        return value.toString();
    }

    /**
     * Resolves an attribute to a text-and-icon item. A null attribute, or a value missing from the
     * chosen table, gives createIconItem("", ""). Otherwise the icon comes from the JobInfo and
     * the text is loaded only when hasText is true. Example: PrintColor.COLOR on a color machine
     * gives the color_full text with the color_full icon.
     */
    private Map<String, String> createIconItem(boolean hasText, CopyRequestAttribute attr) {
        if (attr == null) {
            return createIconItem("","");
        }
        Map<String, String> map;
        JobInfo info = null;
        SmartCopyApplication app = (SmartCopyApplication) getApplication();
        // The machine type is checked on every call, so the table choice follows the application's
        // current report.
        if (app.isTwoColorMachine()) {
            // 2色向けマシン
            info = JOB_INFO_TABLE_TWO_COLOR.get(attr);
        } else {
            // カラー向けマシン
            info = JOB_INFO_TABLE.get(attr);
        }
        if (info == null) {
            map = createIconItem("", "");
        } else {
            // When hasText is false, text stays null and is passed through as null, unlike the
            // fallback paths, which pass "".
            String text = null;
            if (hasText) {
                Resources resources = getApplication().getResources();
                // hasText may be true only for attributes whose table entries hold a real resource
                // id; staple and punch entries hold 0.
                text = resources.getString(info.textId);
            }
            map = createIconItem(text, info.iconId);
        }
        return map;
    }


    /**
     * Static nested class with a WeakReference, so a registered receiver does not keep the manager
     * alive.
     */
    public static final class ResReceiver extends BroadcastReceiver {

        WeakReference<CopyHistoryInfoManager> mParent;

        public ResReceiver(CopyHistoryInfoManager parent) {
            mParent = new WeakReference<>(parent);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Logs every received broadcast, masking the values of the LOG_HIDE_KEYS entries.
            Logger.notifyBroadcastLog(TAG, intent, LOG_HIDE_KEYS);
            Bundle extras = intent.getExtras();
            final Bundle extendedData;
            // Copies the extras into a new Bundle so the posted Runnable works on its own copy.
            // With no extras, it gets an empty Bundle.
            if (extras != null) {
                extendedData = new Bundle(extras);
            } else {
                extendedData = new Bundle();
            }
            String action = intent.getAction();
            // If the manager has already been collected, the broadcast is logged and otherwise
            // ignored.
            final CopyHistoryInfoManager parent = mParent.get();
            if (parent != null) {
                if ("jp.co.velralio.advop.onetouchjob.RES_UPDATE_FAVORITE_INFO".equals(action)) {
                    // Posting defers the work to mHandler's thread; onReceive returns before the
                    // event is forwarded.
                    parent.mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ParamSet params = new ParamSet(extendedData);
                            // Parses the JSON string stored under INFO_ONETOUCH_JOB_LIST_DATA,
                            // treating a missing key as "". The resulting list replaces the string
                            // under the same key.
                            List<OneTouchJobListData> onetouchJobListData = OneTouchJobListData
                                    .getAllOneTouchJobListData(params.getString(
                                            "INFO_ONETOUCH_JOB_LIST_DATA", ""));
                            params.put("INFO_ONETOUCH_JOB_LIST_DATA",
                                    onetouchJobListData);

                            SmartCopyService smartCopyService =
                                    (SmartCopyService) parent.mApplication.getSmartAppService();
                            // If the service is not running when the Runnable executes, the event
                            // is dropped.
                            if (smartCopyService != null) {
                                smartCopyService.notifyEvent(
                                        SmartAppEventId.EVENT_NOTIFY_ONETOUCH_JOB_FAVORITE_INFO,
                                        params);
                            }
                        }
                    });
                } else if ("jp.co.velralio.advop.onetouchjob.RES_LOAD_HISTORY_ONETOUCH_JOB_LIST_INFO".equals(action)) {
                    // Same parse-and-replace step as the favorite response; only the event id sent
                    // to the service differs.
                    parent.mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ParamSet params = new ParamSet(extendedData);
                            List<OneTouchJobListData> onetouchJobListData = OneTouchJobListData
                                    .getAllOneTouchJobListData(params.getString(
                                            "INFO_ONETOUCH_JOB_LIST_DATA", ""));
                            params.put("INFO_ONETOUCH_JOB_LIST_DATA",
                                    onetouchJobListData);
                            SmartCopyService smartCopyService =
                                    (SmartCopyService) parent.mApplication.getSmartAppService();
                            if (smartCopyService != null) {
                                smartCopyService.notifyEvent(
                                        SmartAppEventId.EVENT_NOTIFY_ONETOUCH_JOB_LIST_INFO,
                                        params);
                            }
                        }
                    });
                } else if ("jp.co.velralio.advop.onetouchjob.RES_LOAD_HISTORY_ONETOUCH_JOB_INFO".equals(action)) {
                    parent.mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The extras are forwarded unchanged here, with no list parsing.
                            ParamSet params = new ParamSet(extendedData);
                            SmartCopyService smartCopyService =
                                    (SmartCopyService) parent.mApplication.getSmartAppService();
                            if (smartCopyService != null) {
                                smartCopyService.notifyEvent(
                                        SmartAppEventId.EVENT_NOTIFY_ONETOUCH_JOB_INFO,
                                        params);
                            }
                        }
                    });
                }
            }

        }
    }


    /**
     * Plain holder pairing a string resource id with an icon id. Its fields are public and are
     * read directly by createIconItem.
     */
    public static class JobInfo {
        public int textId;
        public String iconId;

        public JobInfo(int textId, String iconId) {
            this.textId = textId;
            this.iconId = iconId;
        }



    }
    /**
     * Supplies the SmartCopy identifier as this application's default UUID to the superclass.
     */
    @Override
    protected String getDefaultUUID() {
        return SMART_COPY_APP_UUID;
    }
}
