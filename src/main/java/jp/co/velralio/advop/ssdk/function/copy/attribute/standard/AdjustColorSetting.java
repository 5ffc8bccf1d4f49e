/*
 * Request attribute holding a color adjustment value (taste) for each of six named colors, kept in
 * a map from Color to Integer. fromList builds it from a list of maps with color and taste keys.
 * setAdjustColor and getAdjustColor edit and read single entries. getValue turns the map back into
 * such a list, dropping zero values. getSupportedValue describes a capability as a supported color
 * list plus a min/max taste range.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * カラーノーマルをジョブへ設定します。
 */
public final class AdjustColorSetting implements CopyRequestAttribute {

	public static final String CATEGORY_NAME = "adjustColorSetting";
	public static final String KEY_COLOR = "color";
	public static final String KEY_TASTE = "taste";

	/**
	 * Only non-null values are stored, because setting null removes the entry; getAdjustColor
	 * reports any absent color as 0.
	 */
	private Map<Color, Integer> setting = new HashMap<Color, Integer>();

	@Override
	public Class<?> getCategory() {
		return AdjustColorSetting.class;
	}

	@Override
	public String getName() {
		return CATEGORY_NAME;
	}

	@Override
	public Object getValue() {
		// Zero entries are skipped, so a color set to 0 and a color never set give the same
		// output. For example, RED=2 and CYAN=0 yield one map {color=red, taste=2}. List order
		// follows HashMap iteration and is not fixed.
		List<Object> returnObject = new ArrayList<Object>();
		for (Map.Entry<Color, Integer> entry : setting.entrySet()) {
			if (entry.getValue() != 0){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put(KEY_COLOR, entry.getKey().getValue());
				map.put(KEY_TASTE, entry.getValue());
				returnObject.add(map);
			}
		}
		return returnObject;
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
		
	}
	
	@Override
	public CopyRequestAttribute cloneAttribute() {
		// A new map is filled so the clone can be edited without touching this instance; Color
		// keys and Integer values are immutable, so copying references is enough.
		AdjustColorSetting obj = new AdjustColorSetting();
		for (Color key : setting.keySet()) {
			obj.setting.put(key, setting.get(key));
		}
		return obj;
	}
	
	/**
	 * カラー調整値のリストを取得します。
	 * 
	 * @return カラー調整値のリスト
	 */
	public List<Color> getColorList() {
		// This includes colors stored with value 0, since only null removes an entry; the list is
		// a fresh copy.
		return new ArrayList<Color>(this.setting.keySet());
	}

	/**
	 * 指定の色に対して調整値を設定します。
	 * 
	 * @param color 設定色
	 * @param taste 色調整値
	 */
	public void setAdjustColor(Color color, Integer taste) {
		if (taste != null) {
			setting.put(color, taste);
		} else {
			setting.remove(color);
		}
	}

	/**
	 * 指定の色に対しての調整値を取得します。設定されなかった場合は「0」を発行します。
	 * 
	 * @param color 設定色
	 * @return 指定の色に対しての色調整値
	 */
	public Integer getAdjustColor(Color color) {
		Integer value = setting.get(color);
		if (value == null) {
			value = 0;
		}
		return value;
	}

	/**
	 * 「AdjustColorSetting」に複数のカラー調整値をセットします。
	 * 
	 * @param list 複数のカラー調整値
	 */
	@SuppressWarnings("unchecked")
	public static AdjustColorSetting fromList(List<Object> list) {
		AdjustColorSetting setting = new AdjustColorSetting();
		for (Object value : list) {
			if (value instanceof Map<?,?>) {
				// The cast is unchecked. A color value that is not a String, or a taste that is
				// not a BigDecimal, throws ClassCastException here or below.
				Map<String, Object> map = (Map<String, Object>) value;
				Color color = Color.fromString((String) map.get(KEY_COLOR));
				// Unknown or missing color names give null, and that entry is skipped.
				if (color != null) {
					BigDecimal taste = (BigDecimal) map.get(KEY_TASTE);
					if (taste != null) {
						// intValue drops any fraction, so a taste of 2.7 is stored as 2.
						setting.setAdjustColor(color, taste.intValue());
					}
				}
			}
		}
		return setting;
	}

	public static Object getSupportedValue(Capability.AdjustColorSettingCapability cap) {
		Map<String, Object> map = null;
		// A null capability yields an empty immutable map rather than null.
		if (cap == null) {
			map = Collections.emptyMap();
		} else {
			map = new HashMap<String, Object>();
			map.put(KEY_COLOR, Color.getSupportedValue(cap.getColorList()));
			map.put(KEY_TASTE, MaxMinSupported.getInstance(cap.getTasteRange()));
		}
		return map;
	}

	public enum Color {
		RED("red"), YELLOW("yellow"), GREEN("green"), CYAN("cyan"), BLUE(
				"blue"), MAGENTA("magenta");

		private final String color;

		private Color(String color) {
			this.color = color;
		}

		public String getValue() {
			return this.color;
		}

		/**
		 * Lookup from lower-case name to constant, built on first use. Because the field is
		 * volatile, a finished map is visible to other threads. Two threads racing here just build
		 * equal maps.
		 */
		private static volatile Map<String, Color> map = null;

		private static Map<String, Color> getMap() {
			if (map == null) {
				Map<String, Color> tmp = new HashMap<String, Color>();
				for (Color value : Color.values()) {
					tmp.put(value.getValue().toString(), value);
				}
				map = tmp;
			}
			return map;
		}

		/**
		 * Matching is exact and case-sensitive, so "RED" gives null while "red" gives RED.
		 */
		public static Color fromString(String value) {
			return getMap().get(value);
		}

		/**
		 * Unknown names are dropped, so [red, pink, blue] gives [RED, BLUE]; a null list gives an
		 * empty immutable list.
		 */
		public static List<Color> getSupportedValue(List<String> values) {
			List<Color> list;
			if( values == null ) {
				list = Collections.emptyList();
			} else {
				list = new ArrayList<Color>();
				for( String value : values ) {
					Color type = fromString(value);
					if( type != null ) {
						list.add(type);
					}
				}
			}
			return list;
		}
	}
}
