/*
 * Models the on/off reverse-orientation setting of a copy request as two enum constants, each
 * carrying a boolean. A lazily built map from that boolean to its constant backs fromString.
 * fromBoolean picks a constant directly, and getSupportedValue uses it to turn device-reported
 * booleans into constants. applyToJobSetting writes nothing, so this attribute only carries its
 * name and value.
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
 * このクラスは、原稿の向きを反転するかの設定を表します。
 * <p>ON<br>
 * OFF
 *
 */
public enum OriginalReverseOrientation implements CopyRequestAttribute {

	/** ON*/
	ON				(true),
	/** OFF*/
	OFF				(false);
	
	/** OriginalReverseOrientation属性を表す文字列 */
	public static final String CATEGORY_NAME = "originalReverseOrientation";
	
	private final boolean originalReverseOrientation;
	private static volatile Map<Boolean, OriginalReverseOrientation> map = null;
	
	private OriginalReverseOrientation(boolean originalReverseOrientation) {
		this.originalReverseOrientation = originalReverseOrientation;
	}

	@Override
	public Class<?> getCategory() {
		return OriginalReverseOrientation.class;
	}

	@Override
	public String getName() {
		return getOriginalReverseOrientation();
	}

	@Override
	public Boolean getValue() {
		return originalReverseOrientation;
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
		// nothing is written to the job setting
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		// Enum constants are singletons, so the constant itself serves as its copy.
		return this;
	}

	/**
	 * Fills a local map first and publishes it through the volatile field only when complete;
	 * racing threads each build an equal map and the last write wins.
	 */
	private static Map<Boolean, OriginalReverseOrientation> getMap() {
		if (map == null) {
			Map<Boolean, OriginalReverseOrientation> tmp = new HashMap<Boolean, OriginalReverseOrientation>();
			for (OriginalReverseOrientation value: OriginalReverseOrientation.values()) {
				tmp.put(value.getValue(), value);
			}
			map = tmp;
		}
		return map;
	}
	
	/**
	 * 指定した値に対応するOriginalReverseOrientation列挙定数を返します。
	 * 
	 * @param str OriginalReverseOrientationの値
	 * @return OriginalReverseOrientation列挙定数
	 */
	public static OriginalReverseOrientation fromString(boolean str) {
		// Looks up the boxed boolean, so true returns ON and false returns OFF.
		return getMap().get(str);
	}

	/**
	 * 指定した値に対応するOriginalReverseOrientation列挙定数を返します。
	 * 
	 * @param value OriginalReverseOrientationの値
	 * @return OriginalReverseOrientation列挙定数
	 */
	public static OriginalReverseOrientation fromBoolean(Boolean value) {
		// Unboxing a null value throws NullPointerException.
		return value ? ON : OFF;
	}
	
	/**
	 * OriginalReverseOrientation属性の名前を返します。
	 * 
	 * @return OriginalReverseOrientation属性の名前
	 */
	public static String getOriginalReverseOrientation() {
		return CATEGORY_NAME;
	}
	
	/**
	 * OriginalReverseOrientationで、アプリが利用できる列挙定数を指定して返します。
	 * @param values サポートされる値の一覧
	 * @return アプリが利用できる列挙定数
	 */
	public static List<OriginalReverseOrientation> getSupportedValue(List<Boolean> values) {
		List<OriginalReverseOrientation> list;
		// Null input yields an immutable empty list; otherwise entries map in order with
		// duplicates kept, e.g. [true, false, true] gives [ON, OFF, ON], and a null entry throws
		// on unboxing.
		if (values == null) {
			list = Collections.<OriginalReverseOrientation>emptyList();
		} else {
			list = new ArrayList<OriginalReverseOrientation>();
			for(Boolean value:values) {
				OriginalReverseOrientation cv = OriginalReverseOrientation.fromBoolean(value);
				if (cv != null) {
					list.add(OriginalReverseOrientation.fromBoolean(value));
				}
			}
		}
		return list;
	}

}
