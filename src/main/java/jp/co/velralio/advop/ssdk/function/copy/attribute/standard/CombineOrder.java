/*
 * Copy attribute giving the order in which combined pages are placed, with four constants that
 * each carry their string value. getName always reports "combineOrder". fromString and
 * getSupportedValue resolve strings to constants through a map built on first use. cloneAttribute
 * hands back the constant itself, since enum constants are shared single instances.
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
 * 集約（CombineOrder）<br>
 * <ul>
 * <li>toright_tobottom（左から右、上から下）</li>
 * <li>tobottom_toright（上から下、左から右）</li>
 * <li>toleft_tobottom（右から左、上から下）</li>
 * <li>tobottom_toleft（上から下、右から左）</li>
 * </ul>
 * <br>集約時の配置型を設定する。
 */
public enum CombineOrder implements CopyRequestAttribute {

	/**
	 * 左から右、上から下
	 */
	TORIGHT_TOBOTTOM("toright_tobottom"),
	/**
	 * 上から下、左から右
	 */
	TOBOTTOM_TORIGHT("tobottom_toright"),
	/**
	 * 右から左、上から下
	 */
	TOLEFT_TOBOTTOM("toleft_tobottom"),
	/**
	 * 上から下、右から左
	 */
	TOBOTTOM_TOLEFT("tobottom_toleft");

    /**
     * Private, so outside code reads this name only through getName.
     */
    private static final String KEY_NAME = "combineOrder";

    private final String value;

    private static volatile Map<String, CombineOrder> map = null;

    private CombineOrder(String value) {
        this.value = value;
    }

    @Override
    public Class<?> getCategory() {
        return CombineOrder.class;
    }

    @Override
    public String getName() {
        return KEY_NAME;
    }

	@Override
    public Object getValue() {
        return value;
    }

    @Override
    /**
     * JobSetting に変換する。
     *
     * CombineOrder 属性では変換は行わない。使用しない
     */
    public void applyToJobSetting(JobSetting jobSetting) {
        // NOP
    }

    @Override
    public CopyRequestAttribute cloneAttribute() {
    	return this;
    }

	/**
	 * Fills the lookup on first use. Two threads on the first call may each build it, but both
	 * copies hold the same four entries, and the volatile field makes a reader see either null or
	 * a full map.
	 */
	private static Map<String, CombineOrder> getMap() {
	    if (map == null) {
	        Map<String, CombineOrder> tmp = new HashMap<>();
	        for (CombineOrder value: CombineOrder.values()) {
	            tmp.put(value.getValue().toString(), value);
	        }
	        map = tmp;
	    }
	    return map;
	}

	/**
	 * Gives null for unknown text, for case variants such as "ToRight_ToBottom", and for null.
	 */
	public static CombineOrder fromString(String value) {
	    return getMap().get(value);
	}

	/**
	 * Drops strings with no constant and keeps the rest in order, so
	 * ["tobottom_toleft","diagonal"] gives [TOBOTTOM_TOLEFT]. A null list gives an immutable empty
	 * list.
	 */
	static public List<CombineOrder> getSupportedValue(List<String> values) {
	    final List<CombineOrder> list;

	    if (values == null) {
	        list = Collections.emptyList();
	    } else {
	        list = new ArrayList<CombineOrder>();
	        for (String value: values) {
	            CombineOrder type = fromString(value);
	            if (type != null) {
	                list.add(type);
	            }
	        }
	    }
	    return list;
	}

}
