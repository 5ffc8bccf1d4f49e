/*
 * Lists the fold modes of the "multiFold" copy request attribute, and each constant's value is its
 * string. A lookup map, built on first use, lets fromString turn such strings back into constants.
 * getSupportedValue uses fromString to convert a list of supported strings into constants,
 * skipping any string it does not recognise.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * <p>Multi Fold設定 :  <b>multiFold</b></p>
 * <p><b>基底クラス:</b> CopyRequestAttribute</p>
 * <p><b>フォーマット:</b>string型</p>
 * <p><b>利用可能な値:</b> 「none」 , 「z_fold」 , 「n_fold」 , 「half_fold」 , 「letter_fold_in」 , 「letter_fold_out」 , 「double_parallel_fold」 , 「gate_fold」</p>
 **/
public enum MultiFold implements CopyRequestAttribute {
    /** 設定無し **/
    NONE("none"),
    /** Z折 **/
    Z_FOLD("z_fold"),
    /** N折 **/
    N_FOLD("n_fold"),
    /** 2つ折 **/
    HALF_FOLD("half_fold"),
    /** 内3つ折 **/
    LETTER_FOLD_IN("letter_fold_in"),
    /** 外3つ折 **/
    LETTER_FOLD_OUT("letter_fold_out"),
    /** ダブルパラレル折 **/
    DOUBLE_PARALLEL_FOLD("double_parallel_fold"),
    /** 観音開き折 **/
    GATE_FOLD("gate_fold");

    public static final String CATEGORY_NAME = "multiFold";


    /** 設定値文字列から列挙子への対応表 */
    private static volatile Map<String, MultiFold> map = null;

    private String multiFold;

    MultiFold(String value) {
        this.multiFold = value;
    }

    public Class<?> getCategory() {
        return MultiFold.class;
    }

    public String getName() {
        return getOriginalside();
    }

    public Object getValue() {
        return this.multiFold;
    }

    public void applyToJobSetting(JobSetting setting){
    }

    public CopyRequestAttribute cloneAttribute(){
        return this;
    }

    private static Map<String, MultiFold> getMap() {
        // Two threads may both build the map on first use, but each builds the same contents. The
        // map is assigned only after it is filled, and volatile makes it visible to other threads,
        // so no thread sees a partial map.
        if (map == null) {
            Map<String, MultiFold> tmp = new HashMap<String, MultiFold>();
            for (MultiFold e : MultiFold.values()) {
                // The keys are the strings from getValue, so fromString("z_fold") returns Z_FOLD.
                tmp.put(e.getValue().toString(), e);
            }
            map = tmp;
        }

        return map;
    }

    public static MultiFold fromString(String str) {
        // An unknown string, or null, is not a key, so the result is null rather than an
        // exception.
        return getMap().get(str);
    }

    /**
     * サポートされている属性一覧の文字列情報から、サポートされている属性一覧を抽出します。
     *
     * @param valList Stringの属性値リスト
     * @return このクラスのサポートされている値をリスト形式で返します。
     * 指定がない場合は空のリストを返します。
     */
    public static List<MultiFold> getSupportedValue(List<String> valList) {
        // The empty list returned for null is immutable. Otherwise order and duplicates are kept,
        // so ["n_fold", "foo", "n_fold"] becomes [N_FOLD, N_FOLD].
        if (valList == null) {
            return Collections.emptyList();
        } else {
            List<MultiFold> r = new ArrayList<MultiFold>();
            for (String v : valList) {
                MultiFold mf = MultiFold.fromString(v);
                if (mf != null) {
                    r.add(mf);
                }
            }
            return r;
        }
    }

    // ====================================================================
    // setter系、getter系の名称
    // ====================================================================

    /**
     * @return このコピー属性の設定名称<br>
     *         Attribute Value と対になる値は、 {@link #getValue()}
     */
    public static String getOriginalside() {
        return CATEGORY_NAME;
    }

}
