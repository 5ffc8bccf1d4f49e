/*
 * Holds a line type and a line color for a separator line and turns them into the string-keyed map
 * that getValue reports under the name "combineSeparatorLineSetting". Both fields start as
 * BROKEN_A and BLACK, and either may be set to null, which leaves its key out of that map. The two
 * nested enums each convert between their constants and wire strings through a lazily built lookup
 * map. Their getSupportedValue methods turn a capability's string lists into constant lists, which
 * the outer getSupportedValue stores under the same two keys that getValue uses.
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
 * カード／拡大分離結合コピーの単一指定の区切り線の種類、および色を指定する属性。
 */
public final class CombineSeparatorLineSetting implements CopyRequestAttribute {

	// @cond
	private static final String COMBINE_SEPARATOR_LINE_SETTING = "combineSeparatorLineSetting";
	/**
	 * 線の種類。
	 */
	public static final String KEY_LINE_TYPE = "lineType";
	/**
	 * 線の色。
	 */
	public static final String KEY_LINE_COLOR = "lineColor";
	// @endcond

	/**
	 * 線の種類。<br>
	 * null の場合は何もオプション設定を行わないことを意味する。
	 */
	private LineType lineType;

	/**
	 * 線の色。<br>
	 * null の場合は何もオプション設定を行わないことを意味する。
	 */
	private LineColor lineColor;

	/**
	 * コンストラクタ。
	 */
	public CombineSeparatorLineSetting() {
		// デフォルト設定
		this.lineType = LineType.BROKEN_A;
		// With these defaults a freshly constructed instance makes getValue return {"lineType":
		// "broken_a", "lineColor": "black"}.
		this.lineColor = LineColor.BLACK;
	}

	@Override
	public Class<?> getCategory() {
		return CombineSeparatorLineSetting.class;
	}

	@Override
	public String getName() {
		return COMBINE_SEPARATOR_LINE_SETTING;
	}

	@Override
	public Object getValue() {
		// A new HashMap is built on every call, so a caller may change the returned map without
		// touching this object; a null field drops its key, e.g. lineType null and lineColor RED
		// give only {"lineColor": "red"}.
		Map<String, Object> returnObject = new HashMap<>();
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

	@Override
	public CopyRequestAttribute cloneAttribute() {
		try {
			// Object.clone copies the two field references, and the enum constants they point to
			// are shared; a CloneNotSupportedException is rethrown as the unchecked InternalError,
			// so callers never handle a checked exception.
			return (CopyRequestAttribute) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			throw new InternalError();
		}
	}

	/**
	 * 線の種類を取得する。
	 * 
	 * @return 線の種類
	 */
	public LineType getLineType() {
		return this.lineType;
	}

	/**
	 * 線の種類を設定する。
	 * 
	 * @param lineType
	 *            線の種類
	 */
	public void setLineType(LineType lineType) {
		this.lineType = lineType;
	}

	/**
	 * 線の色を取得する。
	 * 
	 * @return 線の色
	 */
	public LineColor getLineColor() {
		return this.lineColor;
	}

	/**
	 * 線の色を設定する。
	 * 
	 * @param lineColor
	 *            線の色
	 */
	public void setLineColor(LineColor lineColor) {
		this.lineColor = lineColor;
	}

	/**
	 * サポートされている区切り線の種類、線の色を取得する。
	 * 
	 * @param cap
	 *            サポートされている区切り線の種類、線の色
	 * @return サポートされている区切り線の種類、線の色
	 */
	public static Object getSupportedValue(Capability.CombineSeparatorLineSettingCapability cap) {
		Map<String, Object> map;
		if (cap == null) {
			// A null capability yields an immutable map with no keys, while a non-null one always
			// gets both keys, even when the lists inside them come back empty.
			map = Collections.emptyMap();
		} else {
			map = new HashMap<>();
			map.put(KEY_LINE_TYPE, LineType.getSupportedValue(cap.getLineTypeList()));
			map.put(KEY_LINE_COLOR, LineColor.getSupportedValue(cap.getLineColorList()));
		}

		return map;
	}

	/**
	 * 区切り線の種類。
	 */
	public enum LineType {
		/**
		 * 実線。
		 */
		SOLID("solid"),

		/**
		 * 破線A。
		 */
		BROKEN_A("broken_a"),

		/**
		 * 破線B。
		 */
		BROKEN_B("broken_b"),

		/**
		 * トンボ。
		 */
		CROP_MARKS("crop_marks"),;

		// @cond
		private final String lineType;

		/**
		 * 区切り線の種類を表す文字列をキーとする区切り線の種類のマッピング。
		 */
		private static volatile Map<String, LineType> map = null;

		// @endcond

		// @cond
		/**
		 * コンストラクタ。
		 * 
		 * @param lineType
		 *            区切り線の種類
		 */
		private LineType(String lineType) {
			this.lineType = lineType;
		}

		// @endcond

		/**
		 * 区切り線の種類を表す文字列を取得する。
		 * 
		 * @return 区切り線の種類を表す文字列
		 */
		public String getValue() {
			return lineType;
		}

		// @cond
		/**
		 * 区切り線の種類を表す文字列をキーとする区切り線の種類のマッピングを取得する。
		 * 
		 * @return 区切り線の種類を表す文字列をキーとする区切り線の種類のマッピング
		 */
		private static Map<String, LineType> getMap() {
			// The lookup map is filled in the local tmp and assigned only when complete, so a
			// reader of the volatile field never sees a partly filled map; two threads racing here
			// may each build one, but both hold the same entries.
			if (map == null) {
				Map<String, LineType> tmp = new HashMap<>();

				for (LineType value : values()) {
					tmp.put(value.getValue().toString(), value);
				}

				map = tmp;
			}
			return map;
		}

		// @endcond

		/**
		 * 区切り線の種類を表す文字列から区切り線の種類を取得する。
		 * 
		 * @param value
		 *            区切り線の種類を表す文字列
		 * @return 区切り線の種類。指定した文字列に該当するものがない場合は null
		 */
		public static LineType fromString(String value) {
			// A null or unknown string returns null rather than throwing, which is what lets
			// getSupportedValue skip unrecognized entries.
			return value == null ? null : getMap().get(value);
		}

		/**
		 * 区切り線の種類のリスト。
		 * 
		 * @param values
		 *            区切り線の種類を表す文字列のリスト
		 * @return 区切り線の種類のリスト
		 */
		public static List<LineType> getSupportedValue(List<String> values) {
			List<LineType> list;

			if (values == null) {
				// The empty list returned for a null input is immutable, so callers must not add
				// to it.
				list = Collections.emptyList();
			} else {
				list = new ArrayList<>();

				// Unknown strings are dropped and order and duplicates are kept, e.g. ["solid",
				// "dotted", "crop_marks"] gives [SOLID, CROP_MARKS].
				for (String value : values) {
					LineType type = fromString(value);
					if (type != null) {
						list.add(type);
					}
				}
			}
			return list;
		}
	}

	/**
	 * 線の色。
	 */
	public enum LineColor {
		/**
		 * 黒。
		 */
		BLACK("black"),

		/**
		 * 黄色。
		 */
		YELLOW("yellow"),

		/**
		 * 赤。
		 */
		RED("red"),

		/**
		 * 青緑。
		 */
		CYAN("cyan"),

		/**
		 * マゼンタ。
		 */
		MAGENTA("magenta"),

		/**
		 * 緑。
		 */
		GREEN("green"),

		/**
		 * 青。
		 */
		BLUE("blue"),;

		// @cond
		private final String lineColor;

		/**
		 * 線の色を表す文字列をキーとする線の色のマッピング。
		 */
		private static volatile Map<String, LineColor> map = null;

		// @endcond

		// @cond
		/**
		 * コンストラクタ。
		 * 
		 * @param lineColor
		 *            線の色
		 */
		private LineColor(String lineColor) {
			this.lineColor = lineColor;
		}

		// @endcond

		/**
		 * 線の色を表す文字列を取得する。
		 * 
		 * @return 線の色を表す文字列
		 */
		public String getValue() {
			return lineColor;
		}

		// @cond
		/**
		 * 線の色を表す文字列をキーとする線の色のマッピングを取得する。
		 * 
		 * @return 線の色を表す文字列をキーとする線の色のマッピング
		 */
		private static Map<String, LineColor> getMap() {
			// Same lazy build-then-publish pattern as LineType.getMap, keyed by the color strings.
			if (map == null) {
				Map<String, LineColor> tmp = new HashMap<>();

				for (LineColor value : values()) {
					tmp.put(value.getValue().toString(), value);
				}

				map = tmp;
			}
			return map;
		}

		// @endcond

		/**
		 * 線の色を表す文字列から線の色を取得する。
		 * 
		 * @param value
		 *            線の色を表す文字列
		 * @return 線の色。指定した文字列に該当するものがない場合は null
		 */
		public static LineColor fromString(String value) {
			return value == null ? null : getMap().get(value);
		}

		/**
		 * 線の色のリスト。
		 * 
		 * @param values
		 *            線の色を表す文字列のリスト
		 * @return 線の色のリスト
		 */
		public static List<LineColor> getSupportedValue(List<String> values) {
			List<LineColor> list;

			if (values == null) {
				list = Collections.emptyList();
			} else {
				list = new ArrayList<>();

				// Unrecognized colors are skipped, e.g. ["black", "pink"] gives [BLACK].
				for (String value : values) {
					LineColor type = fromString(value);
					if (type != null) {
						list.add(type);
					}
				}
			}
			return list;
		}
	}
}
