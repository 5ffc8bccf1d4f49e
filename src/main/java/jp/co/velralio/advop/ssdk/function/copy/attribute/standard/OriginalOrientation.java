/*
 * Represents whether the original is placed readable or unreadable, as two constants that each
 * carry a wire string. fromString and getSupportedValue turn wire strings back into constants
 * through a lookup map built the first time it is used. Applying the attribute leaves the job
 * setting unchanged.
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
 * 原稿の向き情報(状態)を表します。
 */
public enum  OriginalOrientation implements CopyRequestAttribute {

    /** 可読 */
    READABLE("readable"),

    /** 不可読 */
    UNREADABLE("unreadable");

    /** カテゴリ名 */
    public static final String CATEGORY_NAME = "originalOrientation";

    /** 原稿の向き */
    private final String originalOrientation;

    /** 原稿の向きのマップ */
    private static volatile Map<String, OriginalOrientation> map = null;

    /**
     * Constructor 。
     *
     * @param value 原稿の向き
     */
    private OriginalOrientation(String value) {
        originalOrientation = value;
    }

    /**
     * カテゴリを取得します。
     *
     * @return カテゴリ
     */
    @Override
    public Class<?> getCategory() {
        return OriginalOrientation.class;
    }

    /**
     * 名前を取得します。
     *
     * @return 名前
     */
    @Override
    public String getName() {
        return getOriginalorientation();
    }

    /**
     * 値を取得します。
     *
     * @return 値
     */
    @Override
    public Object getValue() {
        return originalOrientation;
    }

    /**
     * ジョブ設定を作成します。
     *
     * @param jobSetting ジョブ設定
     */
    @Override
    public void applyToJobSetting(JobSetting jobSetting) {
        // 設定項目無し
    }

    /**
     * ジョブ設定のクローンを取得します。
     *
     * @return ジョブ設定のクローン
     */
    @Override
    public CopyRequestAttribute cloneAttribute() {
        // The constant itself is returned, since enum constants are immutable singletons.
        return (CopyRequestAttribute) this;
    }

    /**
     * マップを取得します。
     *
     * @return マップ
     */
    private static Map<String, OriginalOrientation> getMap() {

        // Filled locally and published through the volatile field only once complete. Concurrent
        // first calls may each build a map, but every such map holds the same two entries.
        if (map == null) {
            Map<String, OriginalOrientation> tmp = new HashMap<>();

            for (OriginalOrientation value : OriginalOrientation.values()) {
                // Keys are the wire strings "readable" and "unreadable", not the constant names.
                tmp.put(value.getValue().toString(), value);
            }
            map = tmp;
        }

        return map;
    }

    /**
     * 文字列を取得します。
     *
     * @param value 変換元の値
     * @return 変換後の文字列
     */
    public static OriginalOrientation fromString(String value) {

        // Case-sensitive: "READABLE" or null returns null, as does any unrecognised string.
        return getMap().get(value);
    }

    /**
     * サポートしている値を取得します。
     *
     * @param values 値一覧
     * @return サポートしている値一覧
     */
    public static List<OriginalOrientation> getSupportedValue(List<String> values) {
        List<OriginalOrientation> list;

        // Null gives the immutable Collections.emptyList(); otherwise unrecognised entries are
        // dropped and order is kept, so ["unreadable", "?", "readable"] gives [UNREADABLE,
        // READABLE].
        if (values == null) {
            // 空リストを返す。
            list = Collections.emptyList();
        } else {
            list = new ArrayList<>();

            for (String value : values) {
                OriginalOrientation type = fromString(value);

                if (type != null) {
                    list.add(type);
                }
            }
        }
        return list;
    }

    /**
     * 原稿の向きのname取得処理
     * @return 原稿の向きのname
     */
    public static String getOriginalorientation() {
        return CATEGORY_NAME;
    }

}
