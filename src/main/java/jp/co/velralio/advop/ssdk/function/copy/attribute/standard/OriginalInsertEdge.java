/*
 * Represents the original's insertion edge, short or long, as two constants that each carry a wire
 * string. Wire strings are turned back into constants through a lookup map built the first time it
 * is used. It implements CopyRequestAttribute but leaves the job setting unchanged.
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
 * 原稿の入れ端情報(状態)を表します。
 */
public enum OriginalInsertEdge implements CopyRequestAttribute {

    /** 短辺 */
    SHORT_EDGE("short_edge"),

    /** 長辺 */
    LONG_EDGE("long_edge");

    /** カテゴリ名 */
    public static final String CATEGORY_NAME = "originalInsertEdge";

    /** 原稿の入れ端 */
    private final String originalEdge;

    /** 原稿の入れ端のマップ */
    private static volatile Map<String, OriginalInsertEdge> map = null;

    /**
     * Constructor 。
     *
     * @param edge 原稿の入れ端
     */
    private OriginalInsertEdge(String edge) {
        originalEdge = edge;
    }

    /**
     * カテゴリを取得します。
     *
     * @return カテゴリ
     */
    @Override
    public Class<?> getCategory() {
        return OriginalInsertEdge.class;
    }

    /**
     * 名前を取得します。
     *
     * @return 名前
     */
    @Override
    public String getName() {
        return getNameOriginalInsertEdge();
    }

    /**
     * 原稿の入れ端のname取得処理
     * @return 原稿の入れ端のname
     */
    public String getNameOriginalInsertEdge() {
        return CATEGORY_NAME;
    }

    /**
     * 値を取得します。
     *
     * @return 値
     */
    @Override
    public Object getValue() {
        return originalEdge;
    }

    /**
     * ジョブ設定のクローンを取得します。
     *
     * @return ジョブ設定のクローン
     */
    @Override
    public CopyRequestAttribute cloneAttribute() {
        // An enum constant is an immutable singleton, so it serves as its own copy.
        return (CopyRequestAttribute) this;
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
     * マップを取得します。
     *
     * @return マップ
     */
    private static Map<String, OriginalInsertEdge> getMap() {

        // Built into a local map and published through the volatile field only when full, so
        // readers never see a partial map. Racing threads may each build one with identical
        // contents.
        if (map == null) {
            Map<String, OriginalInsertEdge> tmp = new HashMap<>();

            for (OriginalInsertEdge value : OriginalInsertEdge.values()) {
                // Keys are the wire strings, for example "long_edge" for LONG_EDGE.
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
    public static OriginalInsertEdge fromString(String value) {

        // Exact, case-sensitive lookup; null or an unrecognised string returns null.
        return getMap().get(value);
    }

    /**
     * サポートしている値を取得します。
     *
     * @param values 値一覧
     * @return サポートしている値一覧
     */
    public static List<OriginalInsertEdge> getSupportedValue(List<String> values) {
        List<OriginalInsertEdge> list;

        // Null input gives the immutable Collections.emptyList(). Otherwise a new ArrayList keeps
        // the recognised entries in order, duplicates included, so ["long_edge", "edge",
        // "short_edge"] gives [LONG_EDGE, SHORT_EDGE].
        if (values == null) {
            // 空リストを返す。
            list = Collections.emptyList();
        } else {
            list = new ArrayList<>();

            for (String value : values) {
                OriginalInsertEdge type = fromString(value);

                if (type != null) {
                    list.add(type);
                }
            }
        }
        return list;
    }
}
