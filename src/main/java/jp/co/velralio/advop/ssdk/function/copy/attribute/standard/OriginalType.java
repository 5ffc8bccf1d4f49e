/*
 * Maps the original-type setting of a copy request between device strings such as "text" and enum
 * constants. A lazily built string-keyed map backs fromString, and getSupportedValue uses it to
 * turn a device-reported list into the constants it recognises. applyToJobSetting writes the
 * chosen constant's string into the job setting, so the string, not the constant name, is what is
 * sent on.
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
 * このクラスは、原稿の種類を表します。
 */
public enum OriginalType implements CopyRequestAttribute {

	/** 文字*/
	TEXT					("text"),
	/** 文字/写真（印画紙）*/
	TEXT_PHOTO_GLOSSY		("text_photo_glossy"),
	/** 文字/写真（印刷）*/
	TEXT_PHOTO_PRINTED		("text_photo_printed"),
	/** 文字/写真（複写）*/
	TEXT_PHOTO_COPIES		("text_photo_copied"),
	/** 印画紙写真*/
	PHOTO_GLOSSY			("photo_glossy"),
	/** 印刷写真*/
	PHOTO_PRINTED			("photo_printed"),
	/** 複写写真*/
	PHOTO_COPIED			("photo_copied"),
	/** 低濃度原稿*/
	PALE					("pale"),
	/** 複写原稿*/
	GENERATION_COPY			("generation_copy"),
	/** 地図*/
	MAP						("map"),
	/** 蛍光ペン*/
	HIGHLIGHT_PEN			("highlight_pen"),
	/** インクジェットプリンターの記録紙*/
	INKJET_OUTPUT			("inkjet_output"),
	/** 線画*/
	DRAWING					("drawing"),
	/** 背景の罫線*/
	BACKGROUND_LINES		("background_lines"),
	/** 補正原稿*/
	PATCHED_ORIGINAL		("patched_original"),
	/** 暗い背景*/
	DARK_BACKGROUND			("dark_background"),
	/** 背景除去 */
	REMOVE_BACKGROUND		("remove_background");

	/** 原稿の種類 */
	public static final String CATEGORY_NAME = "originalType";

	private final String originalType;
	private static volatile Map<String, OriginalType> types = null;
	
	private OriginalType(String str) {
		this.originalType = str;
	}

	@Override
	public Class<?> getCategory() {
		return OriginalType.class;
	}

	@Override
	public String getName() {
		return CATEGORY_NAME;
	}

	@Override
	public Object getValue() {
		return originalType;
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
		jobSetting.setOriginalType(originalType);
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		return this;
	}

	/**
	 * Built into a local and assigned only when full, so the volatile field never holds a partial
	 * map; threads that race each build an equal one.
	 */
	private static Map<String, OriginalType> getTypes() {
		if (types == null) {
			Map<String, OriginalType> t = new HashMap<String, OriginalType>();
			for (OriginalType ordval: OriginalType.values()) {
				t.put(ordval.getValue().toString(), ordval);
			}
			types = t;
		}
		return types;
	}
	
	/**
	 * 指定した値に対応するOriginalType列挙定数を返します。
	 * 
	 * @param str OriginalTypeの値
	 * @return OriginalType列挙定数
	 */
	public static OriginalType fromString(String str) {
		// Matches the value string exactly: fromString("text") gives TEXT, while
		// fromString("TEXT") or null gives null.
		return getTypes().get(str);
	}
	
	/**
	 * 原稿の種類で、アプリが利用できる列挙定数を指定して返します。
	 * @param values サポートされる値の一覧
	 * @return アプリが利用できる列挙定数
	 */
	public static List<OriginalType> getSupportedValue(List<String> values) {
		List<OriginalType> list;
		// Null input yields an immutable empty list; otherwise unknown strings are dropped, with
		// order and duplicates kept, e.g. ["map", "x", "map"] gives [MAP, MAP].
		if (values == null) {
			list = Collections.<OriginalType>emptyList();
		} else {
			list = new ArrayList<OriginalType>();
			for(String value:values) {
				OriginalType cv = OriginalType.fromString(value);
				if (cv != null) {
					list.add(cv);
				}
			}
		}
		return list;
	}
}
