/*
 * Holds the separator line style of a copy request as a line type and a line color, defaulting to
 * BROKEN_A and BLACK. getValue exports them as wire strings under "lineType" and "lineColor", and
 * the static getSupportedValue turns a device capability into per-key lists of enum constants.
 * Both nested enums keep a lazily built string-to-constant map that their fromString and
 * getSupportedValue share.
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
 * double copies separator line の設定.
 * </p>
 */
public final class DoubleCopiesSeparatorLineSetting implements CopyRequestAttribute {

	public static final String KEY_LINE_TYPE = "lineType";

	public static final String KEY_LINE_COLOR = "lineColor";
	/**
	 * このクラスのクラス型を返します.
	 * @return DoubleCopiesSeparatorLineSetting.class
	 */
	@Override
	public Class<?> getCategory() {
		return DoubleCopiesSeparatorLineSetting.class;
	}

	/**
	 * このクラスのカテゴリ名を返します.
	 * @return DOUBLE_COPIES_SEPARATOR_LINE_SETTING
	 */
	@Override
	public String getName() {
		return DOUBLE_COPIES_SEPARATOR_LINE_SETTING;
	}

	/**
	 * 現在の設定値を返します.
	 * 設定値がnullの項目はマップに格納されません.
	 */
	@Override
	public Object getValue() {
		// Built fresh on each call; with defaults it holds lineType "broken_a" and lineColor
		// "black", and a field set to null drops its key, so an all-null setting gives an empty
		// map.
		Map<String, Object> returnObject = new HashMap<String, Object>();
		if (lineType != null) {
			returnObject.put(KEY_LINE_TYPE, lineType.getValue());
		}
		if (lineColor != null) {
			returnObject.put(KEY_LINE_COLOR, lineColor.getValue());
		}
		return returnObject;
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
	}

	/**
	 *	この Attribute をクローンします.
	 */
	@Override
	public CopyRequestAttribute cloneAttribute() {
		try {
			// The shallow copy is independent here because both fields refer to immutable enum
			// constants; a CloneNotSupportedException becomes an InternalError.
			return (CopyRequestAttribute) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			throw new InternalError();
		}
	}

	/**
	 * 線のタイプを取得します.
	 * @return 線のタイプ
	 */
	public LineType getLineType() {
		return lineType;
	}

	/**
	 * 線のタイプを設定します.
	 */
	public void setLineType(LineType lineType) {
		this.lineType = lineType;
	}

	/**
	 * 線の色を取得します.
	 * @return 色
	 */
	public LineColor getLineColor() {
		return lineColor;
	}

	/**
	 * 線の色を設定します.
	 */
	public void setLineColor(LineColor lineColor) {
		this.lineColor = lineColor;
	}

	/**
	 * 設定可能な値を取得します.
	 * @param cap Capability.
	 * @return 設定可能な値のマップ.
	 * cap が null の場合、空のマップを返します.
	 */
	public static Object getSupportedValue(Capability.DoubleCopiesSeparatorLineSettingCapability cap) {
		Map<String, Object> map = null;
		// A null capability yields an immutable empty map; otherwise both keys are always present,
		// each with a possibly empty list of constants, so a lineTypeList of ["solid", "dotted"]
		// gives [SOLID].
		if (cap == null) {
			map = Collections.<String, Object>emptyMap();
		}else{
			map = new HashMap<String, Object>();
			map.put(KEY_LINE_TYPE, LineType.getSupportedValue(cap.getLineTypeList()));
			map.put(KEY_LINE_COLOR, LineColor.getSupportedValue(cap.getLineColorList()));
		}
		return map;
	}

	/**
	 * <p>
	 * double copies separator line の setting に使用できる line type の型.
	 * </p>
	 */
	public enum LineType {
		SOLID("solid"),
		BROKEN_A("broken_a"),
		BROKEN_B("broken_b"),
		CROP_MARKS("crop_marks");

		public String getValue() {
			return lineType;
		}

		public static LineType fromString(String value) {
			// Returns null for a null or unknown string before touching the map, so
			// getSupportedValue filters out null entries in capability lists.
			return (value == null ? null : getMap().get(value));
		}

		public static List<LineType> getSupportedValue(List<String> values) {
			List<LineType> list;
			// Keeps the capability order and any duplicates while dropping unrecognised strings; a
			// null list gives an immutable empty list.
			if (values == null) {
				list = Collections.emptyList();
			} else {
				list = new ArrayList<LineType>();
				for (String value : values) {
					LineType type = LineType.fromString(value);
					if (type != null) {
						list.add(type);
					}
				}
			}
			return list;
		}

		private LineType(String lineType) {
			this.lineType = lineType;
		}

		private static Map<String, LineType> getMap() {
			// The map is filled completely before the volatile assignment, so readers see either
			// no map or a full one; concurrent first calls at worst each build an equal map.
			if (map == null) {
				Map<String, LineType> tmp = new HashMap<String, LineType>();
				for (LineType value : LineType.values()) {
					tmp.put(value.getValue().toString(), value);
				}
				map = tmp;
			}
			return map;
		}

		private final String lineType;
		private volatile static Map<String, LineType> map = null;
	};

	/**
	 * <p>
	 * double copies separator line の setting に使用できる line color の型.
	 * </p>
	 */
	public enum LineColor {
		BLACK("black"),
		YELLOW("yellow"),
		RED("red"),
		CYAN("cyan"),
		MAGENTA("magenta"),
		GREEN("green"),
		BLUE("blue");

		public String getValue() {
			return lineColor;
		}

		/**
		 * Uses the same null-guarded lookup as LineType.fromString; matching is case-sensitive, so
		 * "Black" resolves to null.
		 */
		public static LineColor fromString(String value) {
			return (value == null ? null : getMap().get(value));
		}

		public static List<LineColor> getSupportedValue(List<String> values) {
			List<LineColor> list;
			if (values == null) {
				list = Collections.emptyList();
			} else {
				list = new ArrayList<LineColor>();
				for (String value : values) {
					LineColor type = LineColor.fromString(value);
					if (type != null) {
						list.add(type);
					}
				}
			}
			return list;
		}

		private LineColor(String lineColor) {
			this.lineColor = lineColor;
		}

		private static Map<String, LineColor> getMap() {
			if (map == null) {
				Map<String, LineColor> tmp = new HashMap<String, LineColor>();
				for (LineColor value : LineColor.values()) {
					tmp.put(value.getValue().toString(), value);
				}
				map = tmp;
			}
			return map;
		}

		private final String lineColor;
		private volatile static Map<String, LineColor> map = null;
	};

	private static final String DOUBLE_COPIES_SEPARATOR_LINE_SETTING = "doubleCopiesSeparatorLineSetting";

	/**
	 * Every new instance starts from these defaults; setters accept null, which removes that key
	 * from the map getValue returns.
	 */
	private LineType lineType = LineType.BROKEN_A;
	private LineColor lineColor = LineColor.BLACK;
}
