/*
 * Holds the text-stamp options of a copy request and converts them to and from string-keyed maps.
 * Each option enum pairs its constants with lower-case wire strings and finds a constant from its
 * string through a map built on first use. The same lookup filters capability lists down to the
 * constants this code knows. getValue writes the current options under the KEY_ constants, fromMap
 * reads them back under the same keys, and the static getSupportedValue reports what a given
 * capability allows under those keys.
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

public final class TextStampSetting implements CopyRequestAttribute {

	/**
	 * getName returns this string for every instance, whatever its options.
	 */
	public static final String CATEGORY_NAME = "textStampSetting";

	// Key string.
	public static final String KEY_POSITION = "position";
	public static final String KEY_COLOR = "color";
	public static final String KEY_PAGE = "page";
	public static final String KEY_FONT = "font";
	public static final String KEY_FONT_SIZE = "fontSize";
	/**
	 * textString and firstNumber hold free text, not enum wire strings, so they are stored and
	 * read back exactly as given.
	 */
	public static final String KEY_TEXT_STRING = "textString";
	public static final String KEY_FIRST_NUMBER = "firstNumber";

	/**
	 * A new instance starts with these defaults, and fromMap keeps any of them whose key it cannot
	 * resolve; passing null to a setter drops that key from getValue's map.
	 */
	private StampPosition position = StampPosition.TOP_RIGHT;
	private StampColor color = StampColor.BLACK;
	private TextStampSetting.StampPage page = TextStampSetting.StampPage.ALL_PAGE;
	private TextStampSetting.StampFont font = TextStampSetting.StampFont.FONT1;
	private TextStampSetting.StampFontSize fontSize = TextStampSetting.StampFontSize.AUTO;
	/**
	 * Empty rather than null, so getValue includes both text keys by default.
	 */
	private String textString = "";
	private String firstNumber = "";

	@Override
	public Class<?> getCategory() {
		return TextStampSetting.class;
	}

	@Override
	public String getName() {
		return CATEGORY_NAME;
	}

	@Override
	public Object getValue() {
		// Enum options go out as their wire strings, so fromMap can read this map back. The
		// defaults give position "top_right", color "black", page "all_page", font "font1",
		// fontSize "auto" and two empty strings.
		Map<String, Object> returnObject = new HashMap<String, Object>();

		// A null field leaves its key out rather than mapping the key to null.
		if (this.position != null) {
			returnObject.put(KEY_POSITION, this.position.getValue());
		}
		if (this.color != null) {
			returnObject.put(KEY_COLOR, this.color.getValue());
		}
		if (this.page != null) {
			returnObject.put(KEY_PAGE, this.page.getValue());
		}
		if (this.font != null) {
			returnObject.put(KEY_FONT, this.font.getValue());
		}
		if (this.fontSize != null) {
			returnObject.put(KEY_FONT_SIZE, this.fontSize.getValue());
		}
		if (this.textString != null) {
			returnObject.put(KEY_TEXT_STRING, this.textString);
		}
		if (this.firstNumber != null) {
			returnObject.put(KEY_FIRST_NUMBER, this.firstNumber);
		}

		return returnObject;
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {

	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		// Object.clone copies the fields one by one. They are enum constants or Strings, which
		// cannot change, so later setter calls on the copy leave the original untouched.
		try {
			return (CopyRequestAttribute) super.clone();
		} catch (CloneNotSupportedException e) {
			// The checked exception is printed and replaced by an unchecked error, so callers need
			// no catch clause.
			e.printStackTrace();
			throw new InternalError();
		}
	}

	public StampPosition getPosition() {
		return position;
	}

	public void setPosition(StampPosition position) {
		this.position = position;
	}

	public StampColor getColor() {
		return color;
	}

	public void setColor(StampColor color) {
		this.color = color;
	}

	public TextStampSetting.StampPage getPage() {
		return page;
	}

	public void setPage(TextStampSetting.StampPage page) {
		this.page = page;
	}

	public TextStampSetting.StampFont getFont() {
		return font;
	}

	public void setFont(TextStampSetting.StampFont font) {
		this.font = font;
	}

	public TextStampSetting.StampFontSize getFontSize() {
		return fontSize;
	}

	public void setFontSize(TextStampSetting.StampFontSize fontSize) {
		this.fontSize = fontSize;
	}

	public String getTextString() {
		return textString;
	}

	/**
	 * No length or content check is made here; the capability's text-string length is only
	 * reported, by the static getSupportedValue.
	 */
	public void setTextString(String textString) {
		this.textString = textString;
	}

	public String getFirstNumber() {
		return firstNumber;
	}

	public void setFirstNumber(String firstNumber) {
		this.firstNumber = firstNumber;
	}

	/**
	 * The string on each of the nine constants is what getValue writes and what fromString
	 * accepts; the four enums below follow the same scheme.
	 */
	public static enum StampPosition {
		// @formatter:off
		TOP_LEFT		("top_left"),
		TOP_CENTER		("top_center"),
		TOP_RIGHT		("top_right"),
		CENTER_LEFT		("center_left"),
		CENTER			("center"),
		CENTER_RIGHT	("center_right"),
		BOTTOM_LEFT		("bottom_left"),
		BOTTOM_CENTER	("bottom_center"),
		BOTTOM_RIGHT	("bottom_right"),
		;
		// @formatter:on

		private final String position;

		private StampPosition(String str) {
			this.position = str;
		}

		public String getValue() {
			return this.position;
		}

		/**
		 * getMap builds this on first use; the volatile write makes the finished map visible to
		 * other threads.
		 */
		private static volatile Map<String, StampPosition> map = null;

		private static Map<String, StampPosition> getMap() {
			// Threads racing here may each build a map, but the maps hold the same entries, so
			// whichever assignment lands last is equivalent.
			if (map == null) {
				Map<String, StampPosition> tmp = new HashMap<String, StampPosition>();
				for (StampPosition value : StampPosition.values()) {
					tmp.put(value.getValue().toString(), value);
				}
				// The map is filled in tmp and only then assigned, so a reader never sees it
				// partly filled.
				map = tmp;
			}
			return map;
		}

		static public StampPosition fromString(String value) {
			// Matching is exact and case-sensitive: "Top_Right", any unknown string or null gives
			// null.
			return getMap().get(value);
		}

		/**
		 * Keeps the input's order and repeats and drops strings fromString cannot resolve, so
		 * ["top_left", "diagonal", "center"] gives [TOP_LEFT, CENTER]. A null list gives an
		 * immutable empty list; any other input gives a new ArrayList.
		 */
		static public List<StampPosition> getSupportedValue(List<String> values) {
			List<StampPosition> list;
			if (values == null) {
				list = Collections.emptyList();
			} else {
				list = new ArrayList<StampPosition>();
				for (String value : values) {
					StampPosition type = fromString(value);
					if (type != null) {
						list.add(type);
					}
				}
			}
			return list;
		}
	}

	/**
	 * Seven colors, mapped and looked up the same way as StampPosition.
	 */
	public static enum StampColor {
		// @formatter:off
		YELLOW	("yellow"),
		RED		("red"),
		CYAN	("cyan"),
		MAGENTA	("magenta"),
		GREEN	("green"),
		BLUE	("blue"),
		BLACK	("black"),
		;
		// @formatter:on

		private final String color;

		private StampColor(String str) {
			this.color = str;
		}

		public String getValue() {
			return this.color;
		}

		private static volatile Map<String, StampColor> map = null;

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

		static public StampColor fromString(String value) {
			return getMap().get(value);
		}

		static public List<StampColor> getSupportedValue(List<String> values) {
			List<StampColor> list;
			if (values == null) {
				list = Collections.emptyList();
			} else {
				list = new ArrayList<StampColor>();
				for (String value : values) {
					StampColor type = fromString(value);
					if (type != null) {
						list.add(type);
					}
				}
			}
			return list;
		}
	}

	/**
	 * Two page choices, mapped and looked up the same way as StampPosition.
	 */
	public static enum StampPage {

		// @formatter:off
		ALL_PAGE	("all_page"),
		FIRST_PAGE	("first_page"),
		;
		// @formatter:on

		private final String page;

		private StampPage(String str) {
			this.page = str;
		}

		public String getValue() {
			return this.page;
		}

		private static volatile Map<String, StampPage> map = null;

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

		static public StampPage fromString(String value) {
			return getMap().get(value);
		}

		static public List<StampPage> getSupportedValue(List<String> values) {
			List<StampPage> list;
			if (values == null) {
				list = Collections.emptyList();
			} else {
				list = new ArrayList<StampPage>();
				for (String value : values) {
					StampPage type = fromString(value);
					if (type != null) {
						list.add(type);
					}
				}
			}
			return list;
		}
	}

	/**
	 * Three fonts, mapped and looked up the same way as StampPosition.
	 */
	public static enum StampFont {
		// @formatter:off
		FONT1	("font1"),
		FONT2	("font2"),
		FONT3	("font3"),
		;
		// @formatter:on

		private final String font;

		private StampFont(String str) {
			this.font = str;
		}

		public String getValue() {
			return this.font;
		}

		private static volatile Map<String, StampFont> map = null;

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

		static public StampFont fromString(String value) {
			return getMap().get(value);
		}

		static public List<StampFont> getSupportedValue(List<String> values) {
			List<StampFont> list;
			if (values == null) {
				list = Collections.emptyList();
			} else {
				list = new ArrayList<StampFont>();
				for (String value : values) {
					StampFont type = fromString(value);
					if (type != null) {
						list.add(type);
					}
				}
			}
			return list;
		}
	}

	/**
	 * Four sizes, mapped and looked up the same way as StampPosition.
	 */
	public static enum StampFontSize {
		// @formatter:off
		AUTO	("auto"),
		LARGE	("large"),
		MIDDLE	("middle"),
		SMALL	("small"),
		;
		// @formatter:on

		private final String size;

		private StampFontSize(String str) {
			this.size = str;
		}

		public String getValue() {
			return this.size;
		}

		private static volatile Map<String, StampFontSize> map = null;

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

		static public StampFontSize fromString(String value) {
			return getMap().get(value);
		}

		static public List<StampFontSize> getSupportedValue(List<String> values) {
			List<StampFontSize> list;
			if (values == null) {
				list = Collections.emptyList();
			} else {
				list = new ArrayList<StampFontSize>();
				for (String value : values) {
					StampFontSize type = fromString(value);
					if (type != null) {
						list.add(type);
					}
				}
			}
			return list;
		}
	}

	public static enum StampFormat {
		// @formatter:off
		P			("p"),
		FRACTION	("fraction"),
		BAR			("bar"),
		P_DOT		("p_dot"),
		NUM			("num"),
		KANA		("kana"),
		;
		// @formatter:on

		private final String format;

		private StampFormat(String str) {
			this.format = str;
		}

		public String getValue() {
			return this.format;
		}

		private static volatile Map<String, StampFormat> map = null;

		private static Map<String, StampFormat> getMap() {
			if (map == null) {
				Map<String, StampFormat> tmp = new HashMap<String, StampFormat>();
				for (StampFormat value : StampFormat.values()) {
					tmp.put(value.getValue().toString(), value);
				}
				map = tmp;
			}
			return map;
		}

		static public StampFormat fromString(String value) {
			return getMap().get(value);
		}

		static public List<StampFormat> getSupportedValue(List<String> values) {
			List<StampFormat> list;
			if (values == null) {
				list = Collections.emptyList();
			} else {
				list = new ArrayList<StampFormat>();
				for (String value : values) {
					StampFormat type = fromString(value);
					if (type != null) {
						list.add(type);
					}
				}
			}
			return list;
		}
	}

	/**
	 * Fills one entry per KEY_ constant. The five option keys map to lists filtered through each
	 * enum's getSupportedValue, and the two text keys map to whatever length values the capability
	 * reports. A null capability gives an immutable empty map.
	 */
	public static Object getSupportedValue(Capability.TextStampSettingCapability cap) {
		Map<String, Object> map;

		if (cap == null) {
			map = Collections.emptyMap();
		} else {
			map = new HashMap<String, Object>();
			// A null list inside the capability still yields this key, mapped to an empty list.
			map.put(KEY_POSITION, StampPosition.getSupportedValue(cap.getPositionList()));
			map.put(KEY_COLOR, StampColor.getSupportedValue(cap.getColorList()));
			map.put(KEY_PAGE, StampPage.getSupportedValue(cap.getPageList()));
			map.put(KEY_FONT, StampFont.getSupportedValue(cap.getFontList()));
			map.put(KEY_FONT_SIZE, StampFontSize.getSupportedValue(cap.getFontSizeList()));

			map.put(KEY_TEXT_STRING, cap.getTextStringLength());
			map.put(KEY_FIRST_NUMBER, cap.getFirstNumberLength());
		}

		return map;
	}

	/**
	 * Starts from the defaults and overrides an option only when its value resolves, so {color
	 * "red", position "nowhere"} yields RED at TOP_RIGHT. A null map throws NullPointerException,
	 * and a non-String value under any key throws ClassCastException.
	 */
	public static TextStampSetting fromMap(Map<String, Object> map) {
		TextStampSetting setting = new TextStampSetting();
		StampPosition position = StampPosition.fromString((String) map.get(KEY_POSITION));
		if (position != null) {
			setting.setPosition(position);
		}
		StampColor color = StampColor.fromString((String) map.get(KEY_COLOR));
		if (color != null) {
			setting.setColor(color);
		}
		StampPage page = StampPage.fromString((String) map.get(KEY_PAGE));
		if (page != null) {
			setting.setPage(page);
		}
		StampFont font = StampFont.fromString((String) map.get(KEY_FONT));
		if (font != null) {
			setting.setFont(font);
		}
		StampFontSize fontSize = StampFontSize.fromString((String) map.get(KEY_FONT_SIZE));
		if (fontSize != null) {
			setting.setFontSize(fontSize);
		}
		// Any non-null String replaces the default; its length and content are not checked.
		String textString = (String) map.get(KEY_TEXT_STRING);
		if (textString != null) {
			setting.setTextString(textString);
		}

		String firstNumber = (String) map.get(KEY_FIRST_NUMBER);
		if (firstNumber != null) {
			setting.setFirstNumber(firstNumber);
		}

		// Passing getValue's map back in restores every field that was non-null, since both
		// methods use the same keys and wire strings.
		return setting;
	}
}
