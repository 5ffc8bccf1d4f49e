/*
 * Maps the original-side setting of a copy request between device strings such as "spread" and
 * four enum constants. A lazily built string-keyed map backs fromString, which getSupportedValue
 * uses to keep only the strings it recognises. applyToJobSetting writes nothing, so this attribute
 * only carries its name and value.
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
 * このクラスはOriginalSide属性を表します。
 * このクラスのインスタンスは、原稿の両面指定に関する設定を表します。
 * <p>
 * 原稿の両面指定に関する設定には、
 * ONE_SIDED、TOP_TO_TOP、TOP_TO_BOTTOM、SPREADがあります。
 * 
 * </p>
 * 
 */
public enum OriginalSide implements CopyRequestAttribute {

	/** 片面*/
	ONE_SIDED			("one_sided"),
	/** 両面縦向き*/
	TOP_TO_TOP			("top_to_top"),
	/** 両面横向き*/
	TOP_TO_BOTTOM		("top_to_bottom"),
	/** 見開き*/
	SPREAD				("spread");
	
	/** OriginalSide属性を表す文字列 */
	public static final String CATEGORY_NAME = "originalSide";
	
	private final String originalSide;
	private static volatile Map<String, OriginalSide> map = null;
	
	private OriginalSide(final String originalSide) {
		this.originalSide = originalSide;
	}

	@Override
	public Class<?> getCategory() {
		return OriginalSide.class;
	}

	@Override
	public String getName() {
		return getOriginalside();
	}

	@Override
	public Object getValue() {
		return originalSide;
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
		// nothing is written to the job setting
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		return this;
	}

	/**
	 * Keys are the lowercase value strings, not the constant names; the map is built into a local
	 * first so the volatile field is only ever set to a complete map.
	 */
	private static Map<String, OriginalSide> getMap() {
		if (map == null) {
			Map<String, OriginalSide> tmp = new HashMap<String, OriginalSide>();
			for (OriginalSide value: OriginalSide.values()) {
				tmp.put(value.getValue().toString(), value);
			}
			map = tmp;
		}
		return map;
	}
	
	/**
	 * 指定した値に対応するOriginalSide列挙定数を返します。
	 * 
	 * @param str OriginalSideの値
	 * @return OriginalSide列挙定数
	 */
	public static OriginalSide fromString(final String str) {
		// Unknown strings and null give null, since the map has no such key.
		return getMap().get(str);
	}
	
	/**
	 * 原稿の両面設定の名前を返します。
	 * 
	 * @return 原稿の両面設定の名前
	 */
	public static String getOriginalside() {
		return CATEGORY_NAME;
	}
	
	/**
	 * 原稿の両面設定で、アプリが利用できる列挙定数を指定して返します。
	 * @param values サポートされる値の一覧
	 * @return アプリが利用できる列挙定数
	 */
	public static List<OriginalSide> getSupportedValue(List<String> values) {
		List<OriginalSide> list;
		// Null input yields an immutable empty list; otherwise unrecognised strings are dropped,
		// with order and duplicates kept, e.g. ["spread", "duplex", "one_sided"] gives [SPREAD,
		// ONE_SIDED].
		if (values == null) {
			list = Collections.<OriginalSide>emptyList();
		} else {
			list = new ArrayList<OriginalSide>();
			for(String value:values) {
				OriginalSide cv = OriginalSide.fromString(value);
				if (cv != null) {
					list.add(cv);
				}
			}
		}
		return list;
	}
 }
