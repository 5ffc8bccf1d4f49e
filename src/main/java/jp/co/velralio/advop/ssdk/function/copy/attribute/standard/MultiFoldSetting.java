/*
 * Holds a multi-fold copy setting as four sub-items: fold direction, horizontal or vertical fold,
 * the side the spread opens on, and multi-sheet fold. Each sub-item is backed by a nested enum
 * that maps between constants and wire strings. Values come in through the string constructor,
 * fromMap or the setters, and go out through getValue as a map keyed by the KEY_ constants.
 * fromMap reads the same keys, so a getValue map with all four entries passed to fromMap gives
 * back the same settings. getSupportedValue separately packs a device capability under those keys.
 * The three string-valued nested enums each build their string lookup map the first time it is
 * used.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/** マルチ折り設定 */
public final class MultiFoldSetting implements CopyRequestAttribute {

    /**カテゴリ名*/
    public static final String CATEGORY_NAME = "multiFoldSetting";
    /**下位項目キー*/
    public static final String KEY_FOLDING_DIRECTION = "foldingDirection";
    /**下位項目キー*/
    public static final String KEY_HORIZONTAL_VERTUCAL_FOLD = "horizontalVerticalFold";
    /**下位項目キー*/
    public static final String KEY_OPEN_ORIENTATION = "openOrientation";
    /**下位項目キー*/
    public static final String KEY_MULTI_SHEET_FOLD = "multiSheetFold";
    /**折機折り方向*/
    private FoldingDirection mFoldingDirection = FoldingDirection.INSIDE;
    /**縦横折り*/
    private HorizontalVerticalFold mHorizontalVerticalFold = HorizontalVerticalFold.HORIZONTAL;
    /**見開き方向*/
    private OpenOrientation mOpenOrientation = OpenOrientation.RIGHT;
    /**複数枚折機能*/
    private Boolean mMultiSheetFold = false;

    /**
     * Leaves every sub-item at its default: INSIDE, HORIZONTAL, RIGHT and false.
     */
    public MultiFoldSetting() {
    }

    /**
     * Each string goes through its enum's fromString. An unknown or null string sets the first
     * three fields to null, replacing the default. MultiSheetFold.fromString gives false for
     * anything other than "true". For example, ("outside", "bad", null, "yes") gives OUTSIDE,
     * null, null, false.
     */
    public MultiFoldSetting(String direction, String horizontalVertical, String openOprientation, String multiSheet) {
        this.mFoldingDirection = FoldingDirection.fromString(direction);
        this.mHorizontalVerticalFold = HorizontalVerticalFold.fromString(horizontalVertical);
        this.mOpenOrientation = OpenOrientation.fromString(openOprientation);
        this.mMultiSheetFold = MultiSheetFold.fromString(multiSheet);
    }
    @Override
    public Class<?> getCategory() {
        return MultiFoldSetting.class;
    }

    @Override
    public String getName() {
        return CATEGORY_NAME;
    }

    @Override
    public Object getValue() {

        // Builds a new map on each call, and every value in it is an immutable String or Boolean,
        // so callers may change the map without affecting this object. A field that is null leaves
        // its key out entirely. With the defaults the result is {foldingDirection=inside,
        // horizontalVerticalFold=horizontal, openOrientation=right, multiSheetFold=false}.
        Map<String,Object> returnObject = new HashMap<>();

        //折り方向
        if(mFoldingDirection != null) {
            // Stores the enum's wire string rather than the constant, which is the String form
            // that fromMap casts back.
            returnObject.put(KEY_FOLDING_DIRECTION, mFoldingDirection.getValue());
        }

        //縦横折り
        if(mHorizontalVerticalFold != null) {
            returnObject.put(KEY_HORIZONTAL_VERTUCAL_FOLD, mHorizontalVerticalFold.getValue());
        }

        //見開きの方向
        if(mOpenOrientation != null) {
            returnObject.put(KEY_OPEN_ORIENTATION, mOpenOrientation.getValue());
        }

        //複数枚折り機能
        if(mMultiSheetFold != null) {
            // The Boolean goes in unchanged, unlike the three enum values, because fromMap reads
            // this key as a Boolean.
            returnObject.put(KEY_MULTI_SHEET_FOLD, mMultiSheetFold);
        }

        return returnObject;
    }

    @Override
    public void applyToJobSetting(JobSetting jobSetting) {
    }

    @Override
    public CopyRequestAttribute cloneAttribute() {
        try {
            // Object.clone copies the fields shallowly. Every field holds an enum constant or a
            // Boolean, both immutable, so the copy and the original can then be changed
            // independently through the setters.
            return (CopyRequestAttribute)super.clone();
        } catch (CloneNotSupportedException e) {
            // The checked CloneNotSupportedException is printed and turned into an InternalError,
            // so callers of cloneAttribute never handle a checked exception.
            e.printStackTrace();
            throw new InternalError();
        }
    }


    /**
     * 下位項目折機折り方向の取得処理
     * @return 折機折り方向
     */
    public FoldingDirection getFoldingDirection() {
        return mFoldingDirection;
    }

    /**
     * 下位項目折機折り方向の設定処理
     * @param foldingDirection 折機折り方向
     */
    public void setFoldingDirection(FoldingDirection foldingDirection) {
        // Accepts null, which makes getValue leave out the foldingDirection key.
        this.mFoldingDirection = foldingDirection;
    }

    /**
     * 下位項目縦横折りの取得処理
     * @return 縦横折り
     */
    public HorizontalVerticalFold getHorizontalVerticalFold() {
        return mHorizontalVerticalFold;
    }

    /**
     * 下位項目縦横折りの設定処理
     * @param horizontalVerticalFold 縦横折り
     */
    public void setHorizontalVerticalFold(HorizontalVerticalFold horizontalVerticalFold) {
        // Accepts null, which makes getValue leave out the horizontalVerticalFold key.
        this.mHorizontalVerticalFold = horizontalVerticalFold;
    }

    /**
     * 下位項目見開きの方向の取得処理
     * @return 見開きの方向
     */
    public OpenOrientation getOpenOrientation() {
        return mOpenOrientation;
    }

    /**
     * 下位項目見開きの方向の設定処理
     * @param openOrientation 見開きの方向
     */
    public void setOpenOrientation(OpenOrientation openOrientation) {
        // Accepts null, which makes getValue leave out the openOrientation key.
        this.mOpenOrientation = openOrientation;
    }

    /**
     * 下位項目複数枚折り機能の取得処理
     * @return 複数枚折り機能
     */
    public Boolean getMultiSheetFold() {
        return mMultiSheetFold;
    }

    /**
     * 下位項目複数枚折り機能の設定処理
     * @param multiSheetFold 複数枚折り機能
     */
    public void setMultiSheetFold(Boolean multiSheetFold) {
        // Accepts null; only through this setter can the multi-sheet flag become null, and
        // getValue then leaves its key out.
        this.mMultiSheetFold = multiSheetFold;
    }

    public static Object getSupportedValue(Capability.MultiFoldSettingCapability cap) {

        // A null capability yields Collections.emptyMap(), which is immutable, so callers must not
        // add to the returned map in that case.
        Map<String, Object> map = Collections.emptyMap();

        if (cap != null) {

            // Each key holds the capability getter's result exactly as returned, not converted
            // into the nested enum types.
            map = new HashMap<>();

            //折り方向
            map.put(KEY_FOLDING_DIRECTION, cap.getFoldingDirectionList());

            //縦横折り
            map.put(KEY_HORIZONTAL_VERTUCAL_FOLD, cap.getHorizontalVerticalFold());

            //見開きの方向
            map.put(KEY_OPEN_ORIENTATION, cap.getOpenOrientation());

            //複数枚折り機能
            map.put(KEY_MULTI_SHEET_FOLD, cap.getMultiSheetFoldList());
        }

        return map;
    }

    public static MultiFoldSetting fromMap(Map<String,Object> map) {
        // Starts from a default instance and overwrites only the sub-items the map recognises. A
        // missing or unknown entry therefore keeps its default, rather than becoming null as in
        // the string constructor. The map must not be null. Each entry must be absent or a String
        // (a Boolean for multiSheetFold), or the cast throws ClassCastException. Example:
        // {foldingDirection=outside, openOrientation=up} gives OUTSIDE, HORIZONTAL, RIGHT, false.
        MultiFoldSetting multiFoldSetting = new MultiFoldSetting();

        FoldingDirection foldingDirection = FoldingDirection.fromString((String)map.get(KEY_FOLDING_DIRECTION));
        if( foldingDirection != null) {
            multiFoldSetting.setFoldingDirection(foldingDirection);
        }

        HorizontalVerticalFold horizontalVerticalFold = HorizontalVerticalFold.fromString((String)map.get(KEY_HORIZONTAL_VERTUCAL_FOLD));
        if( horizontalVerticalFold != null) {
            multiFoldSetting.setHorizontalVerticalFold(horizontalVerticalFold);
        }

        OpenOrientation openOrientation = OpenOrientation.fromString((String)map.get(KEY_OPEN_ORIENTATION));
        if( openOrientation != null) {
            multiFoldSetting.setOpenOrientation(openOrientation);
        }

        // Cast straight to Boolean, not passed through MultiSheetFold.fromString, so a String
        // "true" stored under this key throws ClassCastException.
        Boolean multiSheetFold = (Boolean) map.get(KEY_MULTI_SHEET_FOLD);
        if( multiSheetFold != null) {
            multiFoldSetting.setMultiSheetFold(multiSheetFold);
        }

        return multiFoldSetting;
    }

    /** 折機折り方向 */
    public enum FoldingDirection implements CopyRequestAttribute {

        /** 中折り指定 */
        INSIDE("inside"),
        /** 外折り指定 */
        OUTSIDE("outside");

        /**カテゴリ名*/
        public static final String CATEGORY_NAME = "foldingDirection";

        /**折機折り方向 */
        private final String direction;
        /**スタティックマップ*/
        private static volatile Map<String, FoldingDirection> map = null;

        private FoldingDirection(String direction){

            this.direction = direction;
        }
        @Override
        public Class<?> getCategory() {
            return FoldingDirection.class;
        }

        @Override
        public String getName() {
            return CATEGORY_NAME;
        }

        @Override
        public String getValue() {
            // The wire string; getMap also uses it as the lookup key.
            return direction;
        }

        @Override
        public void applyToJobSetting(JobSetting jobSetting) { }

        public CopyRequestAttribute cloneAttribute() {
            // Enum constants are immutable singletons, so the constant itself serves as its copy.
            return (CopyRequestAttribute)this;
        }


        private static Map<String, FoldingDirection> getMap() {

            // Fills a local map first and publishes it through the volatile field only when it is
            // complete, so a reader never sees a half-filled map. Two threads racing here may each
            // build one; both hold the same entries and the last write stays.
            if (map == null) {
                Map<String, FoldingDirection> tmp = new HashMap<>();

                for (FoldingDirection  value : FoldingDirection.values()) {
                    // Keys are the wire strings, so "inside" maps to INSIDE and "outside" to
                    // OUTSIDE.
                    tmp.put(value.getValue().toString(), value);
                }
                map = tmp;
            }

            return map;
        }

        /**
         * 文字列を変換します。
         *
         * @param value 変換する文字列
         * @return 変換後の値
         */
        public static FoldingDirection fromString(String value) {

            // Exact, case-sensitive match: null or an unrecognised string such as "Inside" returns
            // null.
            return getMap().get(value);
        }

        /**
         * 文字列を変換します。
         *
         * @param values 変換する文字列のリスト
         * @return 変換後の値リスト
         */
        public static List<FoldingDirection> getSupportedValue(List<String> values) {
            List<FoldingDirection> list;

            // A null input returns the immutable Collections.emptyList(); otherwise a new mutable
            // ArrayList is returned. Unrecognised or null entries are dropped, while order and
            // duplicates are kept. For example, ["outside", "x", "inside", "outside"] gives
            // [OUTSIDE, INSIDE, OUTSIDE].
            if (values == null) {
                // 空リストを返す。
                list = Collections.emptyList();
            } else {
                list = new ArrayList<>();

                for (String value : values) {
                    FoldingDirection type = fromString(value);

                    if (type != null) {
                        list.add(type);
                    }
                }
            }
            return list;
        }
    }

    /** 縦横折り */
    public enum HorizontalVerticalFold implements CopyRequestAttribute {

        /** 横折り指定 */
        HORIZONTAL("horizontal"),
        /** 縦折り指定 */
        VERTICAL("vertical");

        /**カテゴリ名*/
        public static final String CATEGORY_NAME = "horizontalVerticalFold";

        /**縦横折り */
        private final String horizontalVerticalFold;
        /**スタティックマップ*/
        private static volatile Map<String, HorizontalVerticalFold> map = null;

        private HorizontalVerticalFold(String horizontalVerticalFold){

            this.horizontalVerticalFold = horizontalVerticalFold;
        }
        @Override
        public Class<?> getCategory() {
            return FoldingDirection.class;
        }

        @Override
        public String getName() {
            return CATEGORY_NAME;
        }

        @Override
        public String getValue() {
            // The wire string, "horizontal" or "vertical", which getMap uses as the lookup key.
            return horizontalVerticalFold;
        }

        @Override
        public void applyToJobSetting(JobSetting jobSetting) { }

        public CopyRequestAttribute cloneAttribute() {
            return (CopyRequestAttribute)this;
        }

        private static Map<String, HorizontalVerticalFold> getMap() {

            // Built lazily in the same way as FoldingDirection's map: filled locally, then
            // published through the volatile field only once complete.
            if (map == null) {
                Map<String, HorizontalVerticalFold> tmp = new HashMap<>();

                for (HorizontalVerticalFold  value : HorizontalVerticalFold.values()) {
                    tmp.put(value.getValue().toString(), value);
                }
                map = tmp;
            }

            return map;
        }

        /**
         * 文字列を変換します。
         *
         * @param value 変換する文字列
         * @return 変換後の値
         */
        public static HorizontalVerticalFold fromString(String value) {

            // Case-sensitive; null or an unrecognised string returns null.
            return getMap().get(value);
        }

        /**
         * 文字列を変換します。
         *
         * @param values 変換する文字列のリスト
         * @return 変換後の値リスト
         */
        public static List<HorizontalVerticalFold> getSupportedValue(List<String> values) {
            List<HorizontalVerticalFold> list;

            // Null gives an immutable empty list; otherwise recognised entries are kept in order,
            // so ["vertical", "diagonal"] gives [VERTICAL].
            if (values == null) {
                // 空リストを返す。
                list = Collections.emptyList();
            } else {
                list = new ArrayList<>();

                for (String value : values) {
                    HorizontalVerticalFold type =fromString(value);

                    if (type != null) {
                        list.add(type);
                    }
                }
            }
            return list;
        }
    }

    /** 見開きの方向 */
    public enum OpenOrientation implements CopyRequestAttribute {

        /** 右方向指定 */
        RIGHT("right"),
        /** 左方向指定 */
        LEFT("left"),
        /** 上方向指定 */
        TOP("top"),
        /** 下方向指定 */
        BOTTOM("bottom");

        /**カテゴリ名*/
        public static final String CATEGORY_NAME = "openOrientation";

        /**見開きの方向 */
        private final String openOrientation;
        /**スタティックマップ*/
        private static volatile Map<String, OpenOrientation> map = null;

        private OpenOrientation(String openOrientation){

            this.openOrientation = openOrientation;
        }
        @Override
        public Class<?> getCategory() {
            return FoldingDirection.class;
        }

        @Override
        public String getName() {
            return CATEGORY_NAME;
        }

        @Override
        public String getValue() {
            // The wire string, such as "top" for TOP, which getMap uses as the lookup key.
            return openOrientation;
        }

        @Override
        public void applyToJobSetting(JobSetting jobSetting) { }

        public CopyRequestAttribute cloneAttribute() {
            return (CopyRequestAttribute)this;
        }

        private static Map<String, OpenOrientation> getMap() {

            // Built lazily from all four constants, filled locally and then published through the
            // volatile field.
            if (map == null) {
                Map<String, OpenOrientation> tmp = new HashMap<>();

                for (OpenOrientation  value : OpenOrientation.values()) {
                    tmp.put(value.getValue().toString(), value);
                }
                map = tmp;
            }

            return map;
        }

        /**
         * 文字列を変換します。
         *
         * @param value 変換する文字列
         * @return 変換後の値
         */
        public static OpenOrientation fromString(String value) {

            // Case-sensitive; null or an unrecognised string returns null, and the constructors
            // and fromMap handle that result differently.
            return getMap().get(value);
        }

        /**
         * 文字列を変換します。
         *
         * @param values 変換する文字列のリスト
         * @return 変換後の値リスト
         */
        public static List<OpenOrientation> getSupportedValue(List<String> values) {
            List<OpenOrientation> list;

            if (values == null) {
                // 空リストを返す。
                list = Collections.emptyList();
            } else {
                list = new ArrayList<>();

                for (String value : values) {
                    OpenOrientation type = fromString(value);

                    if (type != null) {
                        list.add(type);
                    }
                }
            }
            return list;
        }
    }


    /** 複数枚折り機能 */
    public enum MultiSheetFold implements CopyRequestAttribute {

        /** 有り指定 */
        ON(true),
        /** 無し指定 */
        OFF(false);

        /**カテゴリ名*/
        public static final String CATEGORY_NAME = "multiSheetFold";

        /**複数枚折り機能*/
        private final boolean multiSheetFold;

        private MultiSheetFold(boolean value){
            multiSheetFold = value;
        }

        @Override
        public Class<?> getCategory() {
            return MultiSheetFold.class;
        }

        @Override
        public String getName() {
            return getNameMultiSheetFold();
        }

        @Override
        public Object getValue() {
            // The primitive flag is autoboxed to a Boolean.
            return multiSheetFold;
        }

        @Override
        public void applyToJobSetting(JobSetting jobSetting) {
            // 反映対象無し
        }

        @Override
        public CopyRequestAttribute cloneAttribute() {
            return (CopyRequestAttribute)this;
        }

        /**
         * 複数枚折り機能のname取得処理
         * @return 複数枚折り機能のname
         */
        public static String getNameMultiSheetFold(){
            return CATEGORY_NAME;
        }

        /**
         * 複数枚折り機能boolean変換処理
         *
         * @param value 複数枚折り機能boolean
         * @return 変換後の値
         */
        public static MultiSheetFold fromBoolean(Boolean  value) {
            // Unboxes the argument, so a null value throws NullPointerException; true gives ON and
            // false gives OFF.
            return value ? ON : OFF;
        }

        /**
         * 複数枚折り機能boolean変換処理
         *
         * @param value 複数枚折り機能文字列
         * @return 変換後の値
         */
        public static Boolean fromString(String value) {
            // Returns a Boolean rather than a MultiSheetFold constant, and never null. Only the
            // exact string "true" gives true; "false", null, "TRUE" and every other string give
            // false.
            Boolean returnObj = false;

            if("true".equals(value)) {
                returnObj = true;
            }else if("false".equals(value)) {
                returnObj = false;
            }

            return returnObj;
        }
    }
}
