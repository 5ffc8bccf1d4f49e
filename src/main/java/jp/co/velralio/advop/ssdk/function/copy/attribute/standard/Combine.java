/*
 * Copy attribute named "combine" that lists the N-in-1 choices. Each constant pairs the string
 * reported by getValue with a count from getOriginalCount. fromString and getSupportedValue map
 * strings back to constants through a lookup built on first use.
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
 * 集約（Combine）
 */
public enum Combine implements CopyRequestAttribute {

	/**
	 * 集約なし
	 */
	NONE("none", 1),

	/**
	 * 2in1
	 */
	TWO_IN_ONE("2in1", 2),

	/**
	 * 4in1
	 */
	FORE_IN_ONE("4in1", 4),

	/**
	 * 8in1
	 */
	EIGHT_IN_ONE("8in1", 8);

    /** 集約属性カテゴリ */
    public static final String CATEGORY_NAME = "combine";

    /**
     * Built on the first call to getCombines. Being volatile, it is seen either as null or as a
     * complete map, and a race on the first call only builds the same map twice.
     */
    private static volatile Map<String, Combine> combines = null;

    private final String combine;

    /**
     * Equals the N in the constant's string: NONE 1, TWO_IN_ONE 2, FORE_IN_ONE 4 and EIGHT_IN_ONE
     * 8.
     */
    private final int mOriginalCount;

    private Combine(String value, int originalCount) {
        this.combine = value;
        this.mOriginalCount = originalCount;
    }

	@Override
	public Class<?> getCategory() {
		return Combine.class;
	}

	@Override
	public String getName() {
		return Combine.getCombine();
	}

	@Override
	public Object getValue() {
		return this.combine;
	}

    public int getOriginalCount() {
        return this.mOriginalCount;
    }

	private static Map<String, Combine> getCombines() {
		if (combines == null) {
			Map<String, Combine> map = new HashMap<>();
			for (Combine color : values()) {
				map.put(color.getValue().toString(), color);
			}
			combines = map;
		}
		return combines;
	}

	/**
	 * Exact, case-sensitive match, so "2IN1" or null gives null.
	 */
	static public Combine fromString(String value) {
    	return getCombines().get(value);
    }

	/**
	 * Keeps input order and drops unknown strings, so ["4in1","3in1"] gives [FORE_IN_ONE]. A null
	 * list gives an immutable empty list.
	 */
	static public List<Combine> getSupportedValue(List<String> values) {
		final List<Combine> list;

		if (values == null) {
			list = Collections.emptyList();
		} else {
			list = new ArrayList<>();
			for (String value : values) {
				Combine color = Combine.fromString(value);
				if (color != null) {
					list.add(Combine.fromString(value));
				}
			}
		}
		return list;
	}
	
	/**
	 * 集約カテゴリ
	 * @return 集約カテゴリ
	 */
	static public String getCombine() {
		return CATEGORY_NAME;
	}
	
	@Override
	/**
	 * JobSetting に変換する。
	 * 
	 * Combine 属性では変換は行わない。使用しない
	 */
	public void applyToJobSetting(JobSetting jobSetting) {
		// NOP
	}
	
	@Override
	public CopyRequestAttribute cloneAttribute() {
		return this;
	}
}
