/*
 * Holds the settings of the unauthorizedCopyPreventionSetting copy request category, converts them
 * to and from a string-keyed map, and lists what a device capability supports. fromMap starts from
 * the field defaults and overwrites a field only when the map carries a recognized value for it.
 * getValue turns the fields back into a map of wire strings, numbers and booleans. When kind is
 * DATA_SECURITY_FOR_COPYING, both directions pin mask pattern, color and density to NONE, BLACK
 * and 0, whatever is stored. Each nested enum uses the same pattern: a lazily built map from wire
 * value to constant, used by fromString or fromBoolean and by getSupportedValue to filter
 * capability lists.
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
 * Mutable holder with no synchronization, so an instance shared between threads needs outside
 * locking, or each thread should work on its own copy from cloneAttribute.
 */
public final class UnauthorizedCopyPreventionSetting implements
		CopyRequestAttribute {
	/** Category name "unauthorizedCopyPreventionSetting" */
	public static final String CATEGORY_NAME = "unauthorizedCopyPreventionSetting";

	/**
	 * These keys are used by getValue, getSupportedValue and fromMap alike, so renaming one
	 * changes the map format in all three places.
	 */
	public static final String KEY_ANGLE = "angle";
	public static final String KEY_COLOR = "color";
	public static final String KEY_DENSITY = "density";
	public static final String KEY_EFFECT = "effect";
	public static final String KEY_FONT = "font";
	public static final String KEY_FONT_SIZE = "fontSize";
	public static final String KEY_GUIDANCE = "guidance";
	public static final String KEY_KIND = "kind";
	public static final String KEY_LINE_SPACING = "lineSpacing";
	public static final String KEY_MASK_PATTERN = "maskPattern";
	public static final String KEY_POSITION = "position";
	public static final String KEY_REPEAT = "repeat";
	public static final String KEY_TEXT_KIND = "textKind";
	public static final String KEY_USER_TEXT_STRING = "userTextString";

	/**
	 * These initial values are what a new instance reports and what fromMap keeps for any key that
	 * is absent or holds an unrecognized value.
	 */
	Kind kind = Kind.UNAUTHORIZED_COPY_PREVENTION_PATTERN;
	Effect effect = Effect.TEXT_BACKGROUND;
	TextKind textKind = TextKind.DATETIME;
	String userTextString = "";
	Font font = Font.FONT1;
	/**
	 * The numeric settings are boxed, so setters accept null; getValue then leaves that key out of
	 * its map through putValue.
	 */
	Integer fontSize = 70;
	Integer angle = 30;
	Integer lineSpacing = 70;
	Repeat repeat = Repeat.OFF;
	Position position = Position.CENTER;
	MaskPattern maskPattern = MaskPattern.NONE;
	Color color = Color.BLACK;
	Integer density = 0;

	@Override
	public Class<?> getCategory() {
		return UnauthorizedCopyPreventionSetting.class;
	}

	@Override
	public String getName() {
		return CATEGORY_NAME;
	}

	/**
	 * Builds a new map on each call, so changing the result does not affect this instance. Only
	 * non-null values get a key.
	 */
	@Override
	public Object getValue() {
		Map<String, Object> returnObject = new HashMap<>();

		// kind, effect, textKind, repeat and position are dereferenced directly, so each must be
		// non-null here or this throws NullPointerException; font is the only enum field that is
		// null-checked.
		putValue(returnObject, KEY_KIND, kind.getValue());
		putValue(returnObject, KEY_EFFECT, effect.getValue());
		putValue(returnObject, KEY_TEXT_KIND, textKind.getValue());
		putValue(returnObject, KEY_USER_TEXT_STRING, userTextString);
		// A null font means the font key is absent from the result, rather than mapped to null.
		if (font != null) {
			putValue(returnObject, KEY_FONT, font.getValue());
		}
		putValue(returnObject, KEY_FONT_SIZE, fontSize);
		putValue(returnObject, KEY_ANGLE, angle);
		putValue(returnObject, KEY_LINE_SPACING, lineSpacing);
		putValue(returnObject, KEY_REPEAT, repeat.getValue());
		putValue(returnObject, KEY_POSITION, position.getValue());
		// The stored fields are ignored in this branch. For example, with kind
		// DATA_SECURITY_FOR_COPYING, color RED and density 5, the map still gets maskPattern
		// "none", color "black" and density 0. Note that the fields themselves are left unchanged.
		if (Kind.DATA_SECURITY_FOR_COPYING.equals(kind)) {
			putValue(returnObject, KEY_MASK_PATTERN,
					MaskPattern.NONE.getValue());
			putValue(returnObject, KEY_COLOR, Color.BLACK.getValue());
			putValue(returnObject, KEY_DENSITY, 0);
		} else {
			// Only this branch reads maskPattern and color, so a null in either throws here but
			// not when kind is DATA_SECURITY_FOR_COPYING.
			putValue(returnObject, KEY_MASK_PATTERN, maskPattern.getValue());
			putValue(returnObject, KEY_COLOR, color.getValue());
			putValue(returnObject, KEY_DENSITY, density);
		}
		return returnObject;
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
	}

	/**
	 * Object.clone makes a shallow copy. All fields are enums, String or Integer, which are
	 * immutable, so later setter calls on either copy do not affect the other.
	 */
	@Override
	public CopyRequestAttribute cloneAttribute() {
		try {
			return (CopyRequestAttribute) super.clone();
		} catch (CloneNotSupportedException e) {
			// it's not happen
			e.printStackTrace();
			// Turns the checked exception into an unchecked Error, so the method needs no throws
			// clause.
			throw new InternalError();
		}
	}

	public Kind getKind() {
		return kind;
	}

	public void setKind(Kind kind) {
		this.kind = kind;
	}

	public Effect getEffect() {
		return effect;
	}

	public void setEffect(Effect effect) {
		this.effect = effect;
	}

	public TextKind getTextKind() {
		return textKind;
	}

	public void setTextKind(TextKind textKind) {
		this.textKind = textKind;
	}

	public String getUserTextString() {
		return userTextString;
	}

	public void setUserTextString(String userTextString) {
		this.userTextString = userTextString;
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public Integer getFontSize() {
		return fontSize;
	}

	public void setFontSize(Integer fontSize) {
		this.fontSize = fontSize;
	}

	public Integer getAngle() {
		return angle;
	}

	public void setAngle(Integer angle) {
		this.angle = angle;
	}

	public Integer getLineSpacing() {
		return lineSpacing;
	}

	public void setLineSpacing(Integer lineSpacing) {
		this.lineSpacing = lineSpacing;
	}

	public Repeat getRepeat() {
		return repeat;
	}

	public void setRepeat(Repeat repeat) {
		this.repeat = repeat;
	}

	public Position getPosition() {
		return position;
	}

	public void setPosition(Position position) {
		this.position = position;
	}

	public MaskPattern getMaskPattern() {
		return maskPattern;
	}

	public void setMaskPattern(MaskPattern maskPattern) {
		this.maskPattern = maskPattern;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public Integer getDensity() {
		return density;
	}

	public void setDensity(Integer density) {
		this.density = density;
	}

	/**
	 * get supported value from default capabilities
	 *
	 * @param cap
	 *            Capability of UnauthorizedCopyPreventionSetting
	 * @return Supported value
	 */
	public static Object getSupportedValue(
			Capability.UnauthorizedCopyPreventionSettingCapability cap) {
		Map<String, Object> map;
		// A null capability gives Collections.emptyMap, which is immutable, so callers must not
		// add entries to the result.
		if (cap == null) {
			map = Collections.emptyMap();
		} else {
			map = new HashMap<>();
			// Each list entry keeps only the capability strings that the enum recognizes, in their
			// given order; unknown strings are dropped.
			map.put(KEY_KIND, Kind.getSupportedValue(cap.getKindList()));
			map.put(KEY_EFFECT, Effect.getSupportedValue(cap.getEffectList()));
			map.put(KEY_TEXT_KIND,
					TextKind.getSupportedValue(cap.getTextKindList()));
			// The user text entry is built from the capability's allowed length, not from a list
			// of values, in the same way as the numeric ranges below.
			map.put(KEY_USER_TEXT_STRING,
					MaxMinSupported.getInstance(cap.getUserTextStringLength()));
			map.put(KEY_FONT, Font.getSupportedValue(cap.getFontList()));
			map.put(KEY_FONT_SIZE,
					MaxMinSupported.getInstance(cap.getFontSizeRange()));
			map.put(KEY_ANGLE,
					MaxMinSupported.getInstance(cap.getAngleRange()));
			map.put(KEY_LINE_SPACING,
					MaxMinSupported.getInstance(cap.getLineSpacingRange()));
			map.put(KEY_REPEAT, Repeat.getSupportedValue(cap.getRepeatList()));
			map.put(KEY_POSITION,
					Position.getSupportedValue(cap.getPositionList()));
			map.put(KEY_MASK_PATTERN,
					MaskPattern.getSupportedValue(cap.getMaskPatternList()));
			map.put(KEY_COLOR, Color.getSupportedValue(cap.getColorList()));
			map.put(KEY_DENSITY,
					MaxMinSupported.getInstance(cap.getDensityRange()));
		}
		return map;
	}

	/**
	 * Later steps depend on kind, so kind is applied first. Each update helper casts the raw value
	 * to an expected type: String for enum settings, BigDecimal for numbers and Boolean for
	 * repeat. Any other type throws ClassCastException.
	 */
	public static UnauthorizedCopyPreventionSetting fromMap(Map<String, Object> map) {
		UnauthorizedCopyPreventionSetting setting = new UnauthorizedCopyPreventionSetting();

		updateKind(setting, map);
		updateEffect(setting, map);
		updateTextKind(setting, map);
		updateUserTextString(setting, map);
		updateFont(setting, map);
		updateFontSize(setting, map);
		updateAngle(setting, map);
		updateLineSpacing(setting, map);
		updateRepeat(setting, map);
		updatePosition(setting, map);
		// This check must come after updateKind, because the map may change kind away from the
		// default. For example, {"kind":"dataSecurityForCopying","color":"red"} yields color
		// BLACK, because updateColor is never called.
		Kind kind = setting.getKind();
		if (Kind.DATA_SECURITY_FOR_COPYING.equals(kind)) {
			setting.setMaskPattern(MaskPattern.NONE);
			setting.setColor(Color.BLACK);
			setting.setDensity(0);
		} else {
			updateMaskPattern(setting, map);
			updateColor(setting, map);
			updateDensity(setting, map);

		}

		return setting;
	}

	private static void updateKind(UnauthorizedCopyPreventionSetting setting,
			Map<String, Object> map) {
		// A missing key, a null value or an unknown string all make fromString return null, so the
		// default kind is kept.
		Kind kind = Kind.fromString((String) map.get(KEY_KIND));
		if (kind != null) {
			setting.setKind(kind);
		}
	}

	private static void updateEffect(UnauthorizedCopyPreventionSetting setting,
			Map<String, Object> map) {
		Effect effect = Effect.fromString((String) map.get(KEY_EFFECT));
		if (effect != null) {
			setting.setEffect(effect);
		}
	}

	private static void updateTextKind(
			UnauthorizedCopyPreventionSetting setting, Map<String, Object> map) {
		TextKind textKind = TextKind.fromString((String) map.get(KEY_TEXT_KIND));
		if (textKind != null) {
			setting.setTextKind(textKind);
		}
	}

	private static void updateUserTextString(
			UnauthorizedCopyPreventionSetting setting, Map<String, Object> map) {
		// Only a missing or null entry keeps the default; any String present replaces it.
		String userTextString = (String) map.get(KEY_USER_TEXT_STRING);
		if (userTextString != null) {
			setting.setUserTextString(userTextString);
		}
	}

	private static void updateFont(UnauthorizedCopyPreventionSetting setting,
			Map<String, Object> map) {
		Font font = Font.fromString((String) map.get(KEY_FONT));
		if (font != null) {
			setting.setFont(font);
		}
	}

	private static void updateFontSize(
			UnauthorizedCopyPreventionSetting setting, Map<String, Object> map) {
		// intValue drops any fraction, so 70.9 becomes 70. A value outside the int range keeps
		// only its low-order 32 bits.
		BigDecimal fontSize = (BigDecimal) map.get(KEY_FONT_SIZE);
		if (fontSize != null) {
			setting.setFontSize(fontSize.intValue());
		}
	}

	private static void updateAngle(UnauthorizedCopyPreventionSetting setting,
			Map<String, Object> map) {
		BigDecimal angle = (BigDecimal) map.get(KEY_ANGLE);
		if (angle != null) {
			setting.setAngle(angle.intValue());
		}
	}

	private static void updateLineSpacing(
			UnauthorizedCopyPreventionSetting setting, Map<String, Object> map) {
		BigDecimal lineSpacing = (BigDecimal) map.get(KEY_LINE_SPACING);
		if (lineSpacing != null) {
			setting.setLineSpacing(lineSpacing.intValue());
		}
	}

	private static void updateRepeat(UnauthorizedCopyPreventionSetting setting,
			Map<String, Object> map) {
		// The map lookup accepts a null key, so an absent repeat entry returns null here and the
		// default OFF stays.
		Repeat repeat = Repeat.fromBoolean((Boolean) map.get(KEY_REPEAT));
		if (repeat != null) {
			setting.setRepeat(repeat);
		}
	}

	private static void updatePosition(
			UnauthorizedCopyPreventionSetting setting, Map<String, Object> map) {
		Position position = Position.fromString((String) map.get(KEY_POSITION));
		if (position != null) {
			setting.setPosition(position);
		}
	}

	private static void updateMaskPattern(
			UnauthorizedCopyPreventionSetting setting, Map<String, Object> map) {
		MaskPattern maskPattern = MaskPattern.fromString((String) map
				.get(KEY_MASK_PATTERN));
		if (maskPattern != null) {
			setting.setMaskPattern(maskPattern);
		}
	}

	private static void updateColor(UnauthorizedCopyPreventionSetting setting,
			Map<String, Object> map) {
		Color color = Color.fromString((String) map.get(KEY_COLOR));
		if (color != null) {
			setting.setColor(color);
		}
	}

	private static void updateDensity(UnauthorizedCopyPreventionSetting setting,
			Map<String, Object> map) {
		// Reached only when kind is not DATA_SECURITY_FOR_COPYING. Conversion is the same as for
		// fontSize: BigDecimal is truncated to int.
		BigDecimal density = (BigDecimal) map.get(KEY_DENSITY);
		if (density != null) {
			setting.setDensity(density.intValue());
		}
	}

	/**
	 * Skipping nulls means a consumer of getValue sees an absent key, never a key mapped to null.
	 */
	private void putValue(Map<String, Object> map, String key, Object value) {
		if (value != null) {
			map.put(key, value);
		}
	}

	/**
	 * Each constant carries the string used in maps and capability lists; fromString looks up the
	 * constant by exact, case-sensitive match.
	 */
	public static enum Kind {
		DATA_SECURITY_FOR_COPYING("dataSecurityForCopying"), UNAUTHORIZED_COPY_PREVENTION_PATTERN(
				"unauthorizedCopyPreventionPattern");

		private final String kind;
		/**
		 * Starts null and is built on first lookup. volatile makes a map assigned by one thread
		 * visible, fully built, to other threads.
		 */
		private static volatile Map<String, Kind> map = null;

		private Kind(String kind) {
			this.kind = kind;
		}

		public String getValue() {
			return kind;
		}

		/**
		 * Two threads may both see null and each build a map. Both maps hold the same entries and
		 * the last assignment wins, so lookups stay correct. The map is filled in a local variable
		 * before it is published, so no thread sees it half built.
		 */
		private static Map<String, Kind> getMap() {
			if (map == null) {
				Map<String, Kind> tmp = new HashMap<>();
				for (Kind value : Kind.values()) {
					tmp.put(value.getValue().toString(), value);
				}
				map = tmp;
			}
			return map;
		}

		/**
		 * Returns null for null or for any string that matches no constant; HashMap allows a null
		 * key in get.
		 */
		public static Kind fromString(String value) {
			return getMap().get(value);
		}

		/**
		 * A null list gives an immutable empty list. Otherwise, for example,
		 * ["unauthorizedCopyPreventionPattern","x","unauthorizedCopyPreventionPattern"] gives
		 * [UNAUTHORIZED_COPY_PREVENTION_PATTERN, UNAUTHORIZED_COPY_PREVENTION_PATTERN], because
		 * unknown entries are dropped and duplicates are kept.
		 */
		public static List<Kind> getSupportedValue(List<String> values) {
			List<Kind> list;
			if (values == null) {
				list = Collections.emptyList();
			} else {
				list = new ArrayList<>();
				for (String value : values) {
					Kind type = fromString(value);
					if (type != null) {
						list.add(type);
					}
				}
			}
			return list;
		}
	}

	/**
	 * Uses the same lookup and filtering scheme as Kind, keyed by the effect wire strings.
	 */
	public static enum Effect {
		TEXT_BACKGROUND("text_background"), TEXT_BACKGROUND_REVERSE(
				"text_background_reverse"), BACKGROUND("background"), TEXT(
				"text");

		private final String effect;
		private static volatile Map<String, Effect> map = null;

		private Effect(String effect) {
			this.effect = effect;
		}

		public String getValue() {
			return effect;
		}

		private static Map<String, Effect> getMap() {
			if (map == null) {
				Map<String, Effect> tmp = new HashMap<>();
				for (Effect value : Effect.values()) {
					tmp.put(value.getValue().toString(), value);
				}
				map = tmp;
			}
			return map;
		}

		public static Effect fromString(String value) {
			return getMap().get(value);
		}

		public static List<Effect> getSupportedValue(List<String> values) {
			List<Effect> list;
			if (values == null) {
				list = Collections.emptyList();
			} else {
				list = new ArrayList<>();
				for (String value : values) {
					Effect type = fromString(value);
					if (type != null) {
						list.add(type);
					}
				}
			}
			return list;
		}
	}

	/**
	 * USERTEXT maps to "user_text", so its wire value differs from the plain lowercase constant
	 * name.
	 */
	public static enum TextKind {
		USERNAME("username"), DATETIME("datetime"), USERNAME_DATETIME(
				"username_datetime"), USERTEXT("user_text");

		private final String textKind;
		private static volatile Map<String, TextKind> map = null;

		private TextKind(String textKind) {
			this.textKind = textKind;
		}

		public String getValue() {
			return textKind;
		}

		private static Map<String, TextKind> getMap() {
			if (map == null) {
				Map<String, TextKind> tmp = new HashMap<>();
				for (TextKind value : TextKind.values()) {
					tmp.put(value.getValue().toString(), value);
				}
				map = tmp;
			}
			return map;
		}

		public static TextKind fromString(String value) {
			return getMap().get(value);
		}

		public static List<TextKind> getSupportedValue(List<String> values) {
			List<TextKind> list;
			if (values == null) {
				list = Collections.emptyList();
			} else {
				list = new ArrayList<>();
				for (String value : values) {
					TextKind type = fromString(value);
					if (type != null) {
						list.add(type);
					}
				}
			}
			return list;
		}
	}

	/**
	 * Of the enums, only Font may be left null in a setting without breaking getValue.
	 */
	public static enum Font {
		FONT1("font1"), FONT2("font2");

		private final String font;
		private static volatile Map<String, Font> map = null;

		private Font(String font) {
			this.font = font;
		}

		public String getValue() {
			return font;
		}

		private static Map<String, Font> getMap() {
			if (map == null) {
				Map<String, Font> tmp = new HashMap<>();
				for (Font value : Font.values()) {
					tmp.put(value.getValue().toString(), value);
				}
				map = tmp;
			}
			return map;
		}

		public static Font fromString(String value) {
			return getMap().get(value);
		}

		public static List<Font> getSupportedValue(List<String> values) {
			List<Font> list;
			if (values == null) {
				list = Collections.emptyList();
			} else {
				list = new ArrayList<>();
				for (String value : values) {
					Font type = fromString(value);
					if (type != null) {
						list.add(type);
					}
				}
			}
			return list;
		}
	}

	/**
	 * Keyed by Boolean instead of String, so the wire value is a boolean and getValue returns a
	 * Boolean.
	 */
	public static enum Repeat {
		ON(true), OFF(false);

		private final Boolean repeat;
		private static volatile Map<Boolean, Repeat> map = null;

		private Repeat(Boolean repeat) {
			this.repeat = repeat;
		}

		public Boolean getValue() {
			return repeat;
		}

		private static Map<Boolean, Repeat> getMap() {
			if (map == null) {
				Map<Boolean, Repeat> tmp = new HashMap<>();
				for (Repeat value : Repeat.values()) {
					tmp.put(value.getValue(), value);
				}
				map = tmp;
			}
			return map;
		}

		/**
		 * Returns null for a null argument, which lets updateRepeat keep the default when the key
		 * is absent.
		 */
		public static Repeat fromBoolean(Boolean value) {
			return getMap().get(value);
		}

		/**
		 * Null entries in the list map to no constant and are dropped, along with the list's
		 * unmatched values.
		 */
		public static List<Repeat> getSupportedValue(List<Boolean> values) {
			List<Repeat> list;
			if (values == null) {
				list = Collections.emptyList();
			} else {
				list = new ArrayList<>();
				for (Boolean value : values) {
					Repeat type = fromBoolean(value);
					if (type != null) {
						list.add(type);
					}
				}
			}
			return list;
		}
	}

	public static enum Position {
		TOP_LEFT("top_left"), TOP_CENTER("top_center"), TOP_RIGHT("top_right"), CENTER(
				"center"), BOTTOM_LEFT("bottom_left"), BOTTOM_CENTER(
				"bottom_center"), BOTTOM_RIGHT("bottom_right");;

		private final String position;
		private static volatile Map<String, Position> map = null;

		private Position(String position) {
			this.position = position;
		}

		public String getValue() {
			return position;
		}

		private static Map<String, Position> getMap() {
			if (map == null) {
				Map<String, Position> tmp = new HashMap<>();
				for (Position value : Position.values()) {
					tmp.put(value.getValue().toString(), value);
				}
				map = tmp;
			}
			return map;
		}

		public static Position fromString(String value) {
			return getMap().get(value);
		}

		public static List<Position> getSupportedValue(List<String> values) {
			List<Position> list;
			if (values == null) {
				list = Collections.emptyList();
			} else {
				list = new ArrayList<>();
				for (String value : values) {
					Position type = fromString(value);
					if (type != null) {
						list.add(type);
					}
				}
			}
			return list;
		}
	}

	/**
	 * NONE is the value fromMap and getValue force when kind is DATA_SECURITY_FOR_COPYING.
	 */
	public static enum MaskPattern {
		NONE("none"), PATTERN1("pattern1"), PATTERN2("pattern2"), PATTERN3(
				"pattern3"), PATTERN4("pattern4"), PATTERN5("pattern5"), PATTERN6(
				"pattern6"), PATTERN7("pattern7"), PATTERN8("pattern8"), PATTERN9(
				"pattern9"), PATTERN10("pattern10");

		private final String maskPattern;
		private static volatile Map<String, MaskPattern> map = null;

		private MaskPattern(String maskPattern) {
			this.maskPattern = maskPattern;
		}

		public String getValue() {
			return maskPattern;
		}

		private static Map<String, MaskPattern> getMap() {
			if (map == null) {
				Map<String, MaskPattern> tmp = new HashMap<>();
				for (MaskPattern value : MaskPattern.values()) {
					tmp.put(value.getValue().toString(), value);
				}
				map = tmp;
			}
			return map;
		}

		public static MaskPattern fromString(String value) {
			return getMap().get(value);
		}

		public static List<MaskPattern> getSupportedValue(List<String> values) {
			List<MaskPattern> list;
			if (values == null) {
				list = Collections.emptyList();
			} else {
				list = new ArrayList<>();
				for (String value : values) {
					MaskPattern type = fromString(value);
					if (type != null) {
						list.add(type);
					}
				}
			}
			return list;
		}
	}

	/**
	 * BLACK is both the default and the color forced when kind is DATA_SECURITY_FOR_COPYING.
	 */
	public static enum Color {
		CYAN("cyan"), MAGENTA("magenta"), BLACK("black"), RED("red");

		private final String color;
		private static volatile Map<String, Color> map = null;

		private Color(String color) {
			this.color = color;
		}

		public String getValue() {
			return color;
		}

		private static Map<String, Color> getMap() {
			if (map == null) {
				Map<String, Color> tmp = new HashMap<>();
				for (Color value : Color.values()) {
					tmp.put(value.getValue().toString(), value);
				}
				map = tmp;
			}
			return map;
		}

		public static Color fromString(String value) {
			return getMap().get(value);
		}

		/**
		 * Same filtering as the other enums: a null list gives an immutable empty list, and
		 * unknown color strings are skipped.
		 */
		public static List<Color> getSupportedValue(List<String> values) {
			List<Color> list;
			if (values == null) {
				list = Collections.emptyList();
			} else {
				list = new ArrayList<>();
				for (String value : values) {
					Color type = fromString(value);
					if (type != null) {
						list.add(type);
					}
				}
			}
			return list;
		}
	}
}
