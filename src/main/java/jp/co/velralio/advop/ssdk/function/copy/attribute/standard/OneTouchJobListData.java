/*
 * Parses a JSON job-history string into a list of menu entries. Each entry holds the job's
 * identifying strings, a favorite flag, and a ListDsp with the decoded icon and the color, tray,
 * size and copies display values. getAllOneTouchJobListData is the only code that creates
 * instances. With private constructors and no setters, every object is read-only after parsing and
 * is read through getters.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import android.graphics.Bitmap;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartcopy.ui.OutputImageUtils;
import jp.co.velralio.ssdk.sample.wrapper.common.GenericJsonDecoder;

/**
 * 機能：[コピー]画面のワンタッチ機能向上仕様対応
 * メニューに表示出力情報
 */
public class OneTouchJobListData {

    /**
     * Log tag for the parse-failure message in getAllOneTouchJobListData.
     */
    private static final String TAG = "FN:CP:OtjLd";

    /** job_history_list */
    private static final String KEY_JOB_HISTORY_LIST = "job_history_list";
    /** no */
    private static final String KEY_NO = "no";
    /** appname */
    private static final String KEY_APPNAME = "appname";
    /** activityname */
    private static final String KEY_ACTIVITYNAME = "activityname";
    /** date */
    private static final String KEY_DATE = "date";
    /** job_type */
    private static final String KEY_JOB_TYPE = "job_type";
    /** history_info_id */
    private static final String KEY_HISTORY_INFO_ID = "history_info_id";
    /** favorite_info */
    private static final String KEY_FAVORITE_INFO = "favorite_info";
    /** disp_data */
    private static final String KEY_DISP_DATA = "disp_data";

    /** output_image */
    public static final String KEY_OUTPUT_IMAGE = "output_image";
    /** print_color */
    public static final String KEY_PRINT_COLOR = "print_color";
    /** paper_tray */
    public static final String KEY_PAPER_TRAY = "paper_tray";
    /** paper_size */
    public static final String KEY_PAPER_SIZE = "paper_size";
    /** copies */
    public static final String KEY_COPIES = "copies";

    /**
     * Display values for one entry. The private constructor and the lack of setters mean only the
     * enclosing class fills these fields, which it does directly while parsing.
     */
    public static class ListDsp {
        /** テーブルに設定するアイコンイメージ */
        private Bitmap mIcon;
        /** カラー/モノクロ表示 */
        private PrintColor mColor;
        /** 用紙表示 */
        private PaperTray mTray;
        /** 用紙サイズ表示 */
        private PaperSize mSize;
        /** 部数表示 */
        private Copies mCopies;

        private ListDsp(){
        }

        /**
         * テーブルに設定するアイコンイメージを取得します。
         * @return テーブルに設定するアイコンイメージ
         */
        public Bitmap getIcon() {
            return mIcon;
        }

        /**
         * カラー/モノクロ表示を取得します。
         * @return カラー/モノクロ表示
         */
        public PrintColor getColor() {
            return mColor;
        }

        /**
         * 用紙表示を取得します。
         * @return 用紙表示
         */
        public PaperTray getTray() {
            return mTray;
        }

        /**
         * 用紙サイズ表示を取得します。
         * @return 用紙サイズ表示
         */
        public PaperSize getSize() {
            return mSize;
        }

        /**
         * 部数表示を取得します。
         * @return 部数表示
         */
        public Copies getCopies() {
            return mCopies;
        }
    }

    private String mNo;
    private String mAppName;
    private String mActivityName;
    private String mDate;
    private String mJobType;
    private String mHistoryinfoId;
    /**
     * Stays false when the JSON entry has no favorite_info.
     */
    private boolean mFavoriteInfo;
    /**
     * Created with each instance, so getListDsp never returns null.
     */
    private ListDsp mListDsp = new ListDsp();

    /** constructor */
    private OneTouchJobListData(){
    }

	/**
	 * 機能：コピー機能　ワンタッチ機能向上
	 * メニューに表示出力情報を全て取得します。
	 *
	 * @param result JSON形式の文字列
	 * @return OneTouchJobListDataのリスト
	 */
	public static List<OneTouchJobListData> getAllOneTouchJobListData(String result) {

	    // Always returns a list, never null. Any exception stops parsing, for example a missing
	    // job_history_list or disp_data, or a value of the wrong type. The exception is only
	    // logged, and entries finished before it are still returned. Example: entries A, B, C
	    // where C lacks disp_data yield [B, A]. A string with no job_history_list yields an empty
	    // list.
	    List<OneTouchJobListData> listData = new ArrayList<>();

	    Map<String, Object> listMap = null;
	    List<Object> mapList = null;

	    try {
	        listMap = GenericJsonDecoder.decodeToMap(result);
	        // Unchecked cast; the element types are only checked when each element is cast inside
	        // the loop.
	        mapList = (List<Object>)listMap.get(KEY_JOB_HISTORY_LIST);

	        for (Object mapObj : mapList) {
	            Map<String, Object> map = (Map<String, Object>) mapObj;

	            OneTouchJobListData oneTouchJobListData = new OneTouchJobListData();

	            oneTouchJobListData.mNo = (String) map.get(KEY_NO);
	            oneTouchJobListData.mAppName = (String) map.get(KEY_APPNAME);
	            oneTouchJobListData.mActivityName = (String) map.get(KEY_ACTIVITYNAME);
	            oneTouchJobListData.mDate = (String) map.get(KEY_DATE);
	            oneTouchJobListData.mJobType = (String) map.get(KEY_JOB_TYPE);
	            // Each string field is null when its key is missing; a non-string value throws
	            // ClassCastException and ends parsing of this and all later entries.
	            oneTouchJobListData.mHistoryinfoId = (String) map.get(KEY_HISTORY_INFO_ID);

	            // favorite_info が無い場合は false とする
	            Boolean b = (Boolean) map.get(KEY_FAVORITE_INFO);
	            if(b == null) {
	                b = false;
	            }
	            // Unboxed into the primitive field after the null default above.
	            oneTouchJobListData.mFavoriteInfo = b;

	            // A missing disp_data makes the next line throw NullPointerException, which drops
	            // this entry and every later one.
	            Map<String, Object> dspMap = (Map<String, Object>) map.get(KEY_DISP_DATA);

	            String encoded = (String) dspMap.get(KEY_OUTPUT_IMAGE);
	            oneTouchJobListData.mListDsp.mIcon= OutputImageUtils.decodeScreenshot(encoded);

	            String color = (String) dspMap.get(KEY_PRINT_COLOR);
	            oneTouchJobListData.mListDsp.mColor = PrintColor.fromString(color);

	            String tray = (String) dspMap.get(KEY_PAPER_TRAY);
	            oneTouchJobListData.mListDsp.mTray = PaperTray.fromString(tray);

	            String size = (String) dspMap.get(KEY_PAPER_SIZE);
	            oneTouchJobListData.mListDsp.mSize = PaperSize.fromString(size);

	            // The value must be absent or a BigDecimal; any other type throws
	            // ClassCastException and ends parsing.
	            BigDecimal copies = (BigDecimal) dspMap.get(KEY_COPIES);
	            oneTouchJobListData.mListDsp.mCopies = Copies.fromNumber(copies);

	            // Added only after every field is read, so an entry that fails midway never
	            // appears partly filled.
	            listData.add(oneTouchJobListData);
	        }
	    } catch (Exception e) {
	        Logger.e(TAG, "getAllOneTouchJobListData failed. Invalid data");
	    }

	    // Reverses in place, also after a failure, so the last parsed JSON entry comes first.
	    Collections.reverse(listData);

	    return listData;
	}

    /**
     * NO
     * @return NO
     */
    public String getNo() {
        return mNo;
    }

    /**
     * アプリ名
     * @return アプリ名
     */
    public String getAppName() {
        return mAppName;
    }

    /**
     * アクティビティ名
     * @return アクティビティ名
     */
    public String getActivityName() {
        return mActivityName;
    }

    /**
     * 日時
     * @return 日時
     */
    public String getDate() {
        return mDate;
    }

    /**
     * ジョブタイプ
     * @return ジョブタイプ
     */
    public String getJobType() {
        return mJobType;
    }

    /**
     * 履歴情報ID
     * @return 履歴情報ID
     */
    public String getHistoryInfoId() {
        return mHistoryinfoId;
    }

    /**
     * お気に入り情報
     * @return お気に入り情報
     */
    public boolean getFavoriteInfo() {
        return mFavoriteInfo;
    }

    /**
     * 表示情報
     * @return 表示情報
     */
    public ListDsp getListDsp() {
        return mListDsp;
    }
}
