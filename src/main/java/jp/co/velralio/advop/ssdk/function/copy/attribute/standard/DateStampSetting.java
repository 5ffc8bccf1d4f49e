/*
 * Holds the date stamp options of a copy request as six enum-typed fields, each starting from a
 * default, and converts them to and from string-keyed maps. Every nested enum pairs its constants
 * with a wire string and keeps a lazily built string-to-constant map, which its fromString and
 * getSupportedValue share. getValue turns the current fields into a map of wire strings under the
 * KEY_ constants, and fromMap parses such a map back, keeping defaults for absent or unknown
 * entries. The static getSupportedValue turns a device capability into per-key lists of constants,
 * dropping strings no enum knows.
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

/**
 * <p>
 * date stamping の設定です.
 * </p>
 * <ul>
 * <li>position : スタンプの位置.</li>
 * <li>color : スタンプの色.</li>
 * <li>dateFormat : 表示形式</li>
 * <li>page : スタンプの範囲のページ.</li>
 * <li>font : フォント.</li>
 * <li>fontSize : フォントサイズ.</li>
 * </ul>
 */
public final class DateStampSetting implements CopyRequestAttribute {

	/**
	 * date stamping のカテゴリ名.
	 */
	public static final String CATEGORY_NAME = "dateStampSetting";

	/**
	 * 色のキー
	 */
	public static final String KEY_COLOR = "color";

	/**
	 * 日付フォーマットのキー
	 */
	public static final String KEY_DATE_FORMAT = "dateFormat";

	/**
	 * フォントのキー
	 */
	public static final String KEY_FONT = "font";

	/**
	 * フォントサイズのキー
	 */
	public static final String KEY_FONT_SIZE = "fontSize";

	/**
	 * ページのキー
	 */
	public static final String KEY_PAGE = "page";

	/**
	 * ポジションのキー
	 */
	public static final String KEY_POSITION = "position";

	/**
	 * <p>
	 * date stamping の setting に使用できる position の型.
	 * </p>
	 */
	public enum StampPosition {
		/**
		 * Each constant wraps the exact string used in maps and capability lists; the lookup in
		 * fromString is case-sensitive, so "TOP_LEFT" matches nothing while "top_left" gives
		 * TOP_LEFT.
		 */
		TOP_LEFT("top_left"),
		TOP_CENTER("top_center"),
		TOP_RIGHT("top_right"),
		CENTER_LEFT("center_left"),
		CENTER("center"),
		CENTER_RIGHT("center_right"),
		BOTTOM_LEFT("bottom_left"),
		BOTTOM_CENTER("bottom_center"),
		BOTTOM_RIGHT("bottom_right");

		/**
		 * Returns the wire string, which serves both as the key of the lookup map and as the value
		 * getValue puts into its map.
		 */
		public String getValue() {
			return position;
		}

		/**
		 * Looks the string up in the shared map and returns null for any unknown string; a null
		 * argument also yields null, since HashMap accepts a null key.
		 */
		public static StampPosition fromString(String value) {
			return getMap().get(value);
		}

		/**
		 * Converts a capability list to constants in the same order, dropping strings with no
		 * match and keeping duplicates; for example ["top_left", "diagonal", "center"] gives
		 * [TOP_LEFT, CENTER]. A null list gives an immutable empty list, so callers cannot add to
		 * the result in that case.
		 */
		public static List<StampPosition> getSupportedValue(List<String> values) {
			List<StampPosition> list;
			if (values == null) {
				list = Collections.emptyList();
			} else {
				list = new ArrayList<DateStampSetting.StampPosition>();
				for (String value : values) {
					StampPosition type = StampPosition.fromString(value);
					if (type != null) {
						list.add(type);
					}
				}
			}
			return list;
		}

		private StampPosition(String position) {
			this.position = position;
		}

		/**
		 * Builds the map on first use from values(), keyed by getValue(); the map is assigned to
		 * the volatile field only after it is filled, so other threads never see a partial map,
		 * and two threads racing here just build equal maps.
		 */
		private static Map<String, StampPosition> getMap() {
			if (map == null) {
				Map<String, StampPosition> tmp = new HashMap<String, StampPosition>();
				for (StampPosition value : StampPosition.values()) {
					tmp.put(value.getValue().toString(), value);
				}
				map = tmp;
			}
			return map;
		}

		private final String position;
		private volatile static Map<String, StampPosition> map = null;
	};

	/**
	 * <p>
	 * date stamping の setting で使用できる color の型.
	 * </p>
	 */
	public enum StampColor {
		/**
		 * Uses the same conversion pattern as StampPosition: fromString resolves these strings,
		 * and getSupportedValue filters capability lists through it.
		 */
		YELLOW("yellow"),
		RED("red"),
		CYAN("cyan"),
		MAGENTA("magenta"),
		GREEN("green"),
		BLUE("blue"),
		BLACK("black");

		public String getValue() {
			return color;
		}

		public static StampColor fromString(String value) {
			return getMap().get(value);
		}

		public static List<StampColor> getSupportedValue(List<String> values) {
			List<StampColor> list;
			if (values == null) {
				list = Collections.emptyList();
			} else {
				list = new ArrayList<DateStampSetting.StampColor>();
				for (String value : values) {
					StampColor type = StampColor.fromString(value);
					if (type != null) {
						list.add(type);
					}
				}
			}
			return list;
		}

		private StampColor(String color) {
			this.color = color;
		}

		private static Map<String, StampColor> getMap() {
			if (map == null) {
				Map<String, StampColor> tmp = new HashMap<String, StampColor>();
				for (StampColor value : StampColor.values()) {
					tmp.put(value.getValue().toString(), value);
				}
				map = tmp;
			}
			return map;
		}

		private final String color;
		private volatile static Map<String, StampColor> map = null;
	};

	/**
	 * <p>
	 * date stamping の setting で使用できる 日付フォーマットの型.
	 * </p>
	 */
	public enum StampDateFormat {
		/**
		 * The mixed-case string of DDJANYYYY_DOT must match exactly, so "ddjanyyyy_dot" from a map
		 * or capability list resolves to null and is ignored.
		 */
		MMDDYYYY_SLASH("mmddyyyy_slash"),
		MMDDYYYY_DOT("mmddyyyy_dot"),
		DDMMYYYY_SLASH("ddmmyyyy_slash"),
		DDMMYYYY_DOT("ddmmyyyy_dot"),
		YYYYMMDD_DOT("yyyymmdd_dot"),
		DDJANYYYY_DOT("ddJANyyyy_dot"),
		YYYYMMDD_JA("yyyymmdd_ja");

		public String getValue() {
			return format;
		}

		public static StampDateFormat fromString(String value) {
			return getMap().get(value);
		}

		public static List<StampDateFormat> getSupportedValue(List<String> values) {
			List<StampDateFormat> list;
			if (values == null) {
				list = Collections.emptyList();
			} else {
				list = new ArrayList<DateStampSetting.StampDateFormat>();
				for (String value : values) {
					StampDateFormat type = StampDateFormat.fromString(value);
					if (type != null) {
						list.add(type);
					}
				}
			}
			return list;
		}

		private StampDateFormat(String format) {
			this.format = format;
		}

		private static Map<String, StampDateFormat> getMap() {
			if (map == null) {
				Map<String, StampDateFormat> tmp = new HashMap<String, StampDateFormat>();
				for (StampDateFormat value : StampDateFormat.values()) {
					tmp.put(value.getValue().toString(), value);
				}
				map = tmp;
			}
			return map;
		}

		private final String format;
		private volatile static Map<String, StampDateFormat> map = null;
	};

	/**
	 * <p>
	 * date stamping の setting で使用できる 範囲の型.
	 * </p>
	 */
	public enum StampPage {
		/**
		 * Only two ranges exist; fromMap keeps ALL_PAGE whenever the page entry is missing or
		 * matches neither string.
		 */
		ALL_PAGE("all_page"),
		FIRST_PAGE("first_page");

		public String getValue() {
			return page;
		}

		public static StampPage fromString(String value) {
			return getMap().get(value);
		}

		public static List<StampPage> getSupportedValue(List<String> values) {
			List<StampPage> list;
			if (values == null) {
				list = Collections.emptyList();
			} else {
				list = new ArrayList<DateStampSetting.StampPage>();
				for (String value : values) {
					StampPage type = StampPage.fromString(value);
					if (type != null) {
						list.add(type);
					}
				}
			}
			return list;
		}

		private StampPage(String page) {
			this.page = page;
		}

		private static Map<String, StampPage> getMap() {
			if (map == null) {
				Map<String, StampPage> tmp = new HashMap<String, StampPage>();
				for (StampPage value : StampPage.values()) {
					tmp.put(value.getValue().toString(), value);
				}
				map = tmp;
			}
			return map;
		}

		private final String page;
		private volatile static Map<String, StampPage> map = null;
	}

	/**
	 * <p>
	 * date stamping の setting で使用できる font の型.
	 * </p>
	 */
	public enum StampFont {
		/**
		 * fromString and getSupportedValue work as in StampPosition, so any name other than font1,
		 * font2 or font3 resolves to null.
		 */
		FONT1("font1"),
		FONT2("font2"),
		FONT3("font3");

		public String getValue() {
			return font;
		}

		public static StampFont fromString(String value) {
			return getMap().get(value);
		}

		public static List<StampFont> getSupportedValue(List<String> values) {
			List<StampFont> list;
			if (values == null) {
				list = Collections.emptyList();
			} else {
				list = new ArrayList<DateStampSetting.StampFont>();
				for (String value : values) {
					StampFont type = StampFont.fromString(value);
					if (type != null) {
						list.add(type);
					}
				}
			}
			return list;
		}

		private StampFont(String page) {
			this.font = page;
		}

		private static Map<String, StampFont> getMap() {
			if (map == null) {
				Map<String, StampFont> tmp = new HashMap<String, StampFont>();
				for (StampFont value : StampFont.values()) {
					tmp.put(value.getValue().toString(), value);
				}
				map = tmp;
			}
			return map;
		}

		private final String font;
		private volatile static Map<String, StampFont> map = null;
	}

	/**
	 * <p>
	 * date stamping の setting で使用できる font size の型.
	 * </p>
	 */
	public enum StampFontSize {
		/**
		 * AUTO is the default set by the fontSize field; the other sizes are selected only through
		 * the setter or a matching map entry.
		 */
		AUTO("auto"),
		LARGE("large"),
		MIDDLE("middle"),
		SMALL("small");

		public String getValue() {
			return size;
		}

		public static StampFontSize fromString(String value) {
			return getMap().get(value);
		}

		public static List<StampFontSize> getSupportedValue(List<String> values) {
			List<StampFontSize> list;
			if (values == null) {
				list = Collections.emptyList();
			} else {
				list = new ArrayList<DateStampSetting.StampFontSize>();
				for (String value : values) {
					StampFontSize type = StampFontSize.fromString(value);
					if (type != null) {
						list.add(type);
					}
				}
			}
			return list;
		}

		private StampFontSize(String page) {
			this.size = page;
		}

		private static Map<String, StampFontSize> getMap() {
			if (map == null) {
				Map<String, StampFontSize> tmp = new HashMap<String, StampFontSize>();
				for (StampFontSize value : StampFontSize.values()) {
					tmp.put(value.getValue().toString(), value);
				}
				map = tmp;
			}
			return map;
		}

		private final String size;
		private volatile static Map<String, StampFontSize> map = null;
	}

	/**
	 * このクラスのクラス型を返します.
	 * @return このクラスのクラス型
	 */
	@Override
	public Class<?> getCategory() {
		// Returns the class object itself, so every instance of this setting reports one and the
		// same category.
		return DateStampSetting.class;
	}

	/**
	 * このスタンプのカテゴリ名を返します.
	 * @return {@code dateStampSetting}
	 */
	@Override
	public String getName() {
		return CATEGORY_NAME;
	}

	/**
	 * 設定が持つデータをMapに格納して返します.
	 * 設定値がnullの項目はMapに格納されません.
	 */
	@Override
	public Object getValue() {
		// A fresh map is built on each call, so callers may modify it without touching this
		// setting. With all defaults it holds six entries, for example position "top_left" and
		// color "black"; after setColor(null) the color key is absent.
		Map<String, Object> returnObject = new HashMap<String, Object>();
		if (position != null) {
			returnObject.put(KEY_POSITION, position.getValue());
		}
		if (color != null) {
			returnObject.put(KEY_COLOR, color.getValue());
		}
		if (dateFormat != null) {
			returnObject.put(KEY_DATE_FORMAT, dateFormat.getValue());
		}
		if (page != null) {
			returnObject.put(KEY_PAGE, page.getValue());
		}
		if (font != null) {
			returnObject.put(KEY_FONT, font.getValue());
		}
		if (fontSize != null) {
			returnObject.put(KEY_FONT_SIZE, fontSize.getValue());
		}
		return returnObject;
	}

	/**
	 * この属性が適応される JobSetting に必要があれば何かする。
	 */
	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		// Object.clone copies the six enum references field by field; since enum constants are
		// shared singletons, later setter calls on the copy leave this instance unchanged. A
		// CloneNotSupportedException is printed and turned into an InternalError.
		try {
			return (CopyRequestAttribute)super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			throw new InternalError();
		}
	}

	/**
	 * スタンプの位置を取得します.
	 */
	public StampPosition getPosition() {
		return position;
	}

	/**
	 * スタンプの位置を設定します.
	 */
	public void setPosition(StampPosition position) {
		this.position = position;
	}

	/**
	 * スタンプの色を取得します.
	 */
	public StampColor getColor() {
		return color;
	}

	/**
	 * スタンプの色を設定します.
	 */
	public void setColor(StampColor color) {
		this.color = color;
	}

	/**
	 * スタンプの日付フォーマットを取得します.
	 */
	public StampDateFormat getDateFormat() {
		return dateFormat;
	}

	/**
	 * スタンプの日付フォーマットを設定します.
	 */
	public void setDateFormat(StampDateFormat dateFormat) {
		this.dateFormat = dateFormat;
	}

	/**
	 * スタンプの範囲を取得します.
	 */
	public StampPage getPage() {
		return page;
	}

	/**
	 * スタンプの範囲を設定します.
	 */
	public void setPage(StampPage page) {
		this.page = page;
	}

	/**
	 * スタンプのフォントを取得します.
	 */
	public StampFont getFont() {
		return font;
	}

	/**
	 * スタンプのフォントを設定します.
	 */
	public void setFont(StampFont font) {
		this.font = font;
	}

	/**
	 * スタンプのフォントサイズを取得します.
	 */
	public StampFontSize getFontSize() {
		return fontSize;
	}

	/**
	 * スタンプのフォントサイズを設定します.
	 */
	public void setFontSize(StampFontSize fontSize) {
		this.fontSize = fontSize;
	}

	/**
	 * 設定可能な値
	 */
	public static Object getSupportedValue(Capability.DateStampSettingCapability cap) {
		// A null capability gives an immutable empty map. Otherwise each of the six keys maps to a
		// list of enum constants, rather than the strings getValue produces, and a list is empty
		// when the matching capability list is null.
		Map<String, Object> map = null;
		if (cap == null) {
			map = Collections.<String, Object>emptyMap();
		}else{
			map = new HashMap<String, Object>();
			map.put(KEY_POSITION, StampPosition.getSupportedValue(cap.getPositionList()));
			map.put(KEY_COLOR, StampColor.getSupportedValue(cap.getColorList()));
			map.put(KEY_DATE_FORMAT, StampDateFormat.getSupportedValue(cap.getDateFormatList()));
			map.put(KEY_PAGE, StampPage.getSupportedValue(cap.getPageList()));
			map.put(KEY_FONT, StampFont.getSupportedValue(cap.getFontList()));
			map.put(KEY_FONT_SIZE, StampFontSize.getSupportedValue(cap.getFontSizeList()));
		}
		return map;
	}

	public static DateStampSetting fromMap(Map<String, Object> map) {
		// Starts from a new instance so every field holds its default, then overrides only the
		// fields whose entry resolves to a constant; for example {"color": "red", "font": "font9"}
		// yields RED with FONT1, and all other defaults are kept.
		DateStampSetting setting = new DateStampSetting();

		// Each entry is cast to String, so a non-String value throws ClassCastException and a null
		// map throws NullPointerException here; a missing key passes null to fromString, which
		// returns null.
		StampPosition position = StampPosition.fromString((String)map.get(KEY_POSITION));
		if(position != null){
			setting.setPosition(position);
		}

		StampColor color = StampColor.fromString((String)map.get(KEY_COLOR));
		if(color != null){
			setting.setColor(color);
		}

		StampDateFormat dateFormat = StampDateFormat.fromString((String)map.get(KEY_DATE_FORMAT));
		if(dateFormat != null){
			setting.setDateFormat(dateFormat);
		}

		StampPage page = StampPage.fromString((String)map.get(KEY_PAGE));
		if(page != null){
			setting.setPage(page);
		}

		StampFont font = StampFont.fromString((String)map.get(KEY_FONT));
		if(font != null){
			setting.setFont(font);
		}

		StampFontSize fontSize = StampFontSize.fromString((String)map.get(KEY_FONT_SIZE));
		if(fontSize != null){
			setting.setFontSize(fontSize);
		}

		return setting;
	}

	/**
	 * These defaults apply both to a new instance and to any field fromMap cannot resolve; setters
	 * accept null, which removes that key from the map getValue returns.
	 */
	private StampPosition position = StampPosition.TOP_LEFT;
	private StampColor color = StampColor.BLACK;
	private StampDateFormat dateFormat = StampDateFormat.MMDDYYYY_SLASH;
	private StampPage page = StampPage.ALL_PAGE;
	private StampFont font = StampFont.FONT1;
	private StampFontSize fontSize = StampFontSize.AUTO;
}
