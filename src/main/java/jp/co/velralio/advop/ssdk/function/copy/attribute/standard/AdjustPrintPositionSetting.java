package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * Attribute class represents copy's ‘adjust print position
 * setting(adjustPrintPositionSetting)’ attribute if for machine.<br>
 * 機械に対しての、コピーの、‘adjust print position
 * setting(adjustPrintPositionSetting)’属性を表すattributeクラス。<br>
 *
 */
public final class AdjustPrintPositionSetting implements CopyRequestAttribute {

	/**
	 * Both sub-properties stay null until set. Null means unset: getValue leaves the key out, and
	 * isAllAdjustPrintPositionWidthNone treats it as zero width.
	 */
	private String mAdjustLeftRight = null;
	private String mAdjustTopBottom = null;

	/**
	 * CATEGORY_NAME is also the getName result. The KEY_ constants are the map keys shared by
	 * getValue, getSupportedValue and fromMap, so renaming one changes all three.
	 */
	public static final String CATEGORY_NAME = "adjustPrintPositionSetting";
	public static final String KEY_ADJUST_LEFT_RIGHT = "adjustLeftRight";
	public static final String KEY_ADJUST_TOP_BOTTOM = "adjustTopBottom";

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Class<?> getCategory() {
		return AdjustPrintPositionSetting.class;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getName() {
		return CATEGORY_NAME;
	}

	/**
	 * {@inheritDoc}
	 *
	 * Returns a set of ‘'adjust width left/right(adjustLeftRight)'’ /
	 * ‘'adjust width top/bottom(adjustTopBottom)'’<br>
	 * ‘'adjust width left/right(adjustLeftRight)'’/
	 * ‘'adjust width top/bottom(adjustTopBottom)'’の組を返す。<br>
	 *
	 */
	@Override
	public Object getValue() {
		// A fresh map is built on each call and holds only the keys whose field is non-null, so an
		// object with nothing set yields an empty map.
		Map<String, Object> returnObject = new HashMap<>();

		if (mAdjustLeftRight != null) {
			returnObject.put(KEY_ADJUST_LEFT_RIGHT, mAdjustLeftRight);
		}

		if (mAdjustTopBottom != null) {
			returnObject.put(KEY_ADJUST_TOP_BOTTOM, mAdjustTopBottom);
		}

		return returnObject;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
		// 何も実施しない
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public CopyRequestAttribute cloneAttribute() {
		try {
			// Field-by-field copy. The fields are immutable Strings and the setters replace
			// references, so changing the copy leaves the original as it was.
			return (CopyRequestAttribute) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			throw new InternalError();
		}
	}

	/**
	 * Returns string value of ‘adjust width left right(adjustLeftRight)’
	 * sub-property in a ‘adjust print position setting(adjustPrintPositionSetting)’
	 * property of Copy.<br>
	 * コピーの、‘adjust print position
	 * setting(adjustPrintPositionSetting)’属性の構成属性‘adjust width left
	 * right(adjustLeftRight)’の文字列値を返す。<br>
	 *
	 * @return String -
	 * 		Attribute value of ‘adjust width left right(adjustLeftRight)’ related to
	 * 		‘adjust print position setting(adjustPrintPositionSetting)’<br>
	 * 		‘adjust print position
	 * 		setting(adjustPrintPositionSetting)’に関する属性値‘adjust width left
	 * 		right(adjustLeftRight)’の文字列値<br>
	 */
	public String getAdjustPrintPositionWidthLeftRight() {
		return mAdjustLeftRight;
	}

	/**
	 * Sets the value of the ‘adjust width left right(adjustLeftRight)’ sub-property in the
	 * ‘adjustPrintPositionSetting’ property of Copy.<br>
	 * コピーの、‘adjust print position
	 * setting(adjustPrintPositionSetting)’属性の構成属性‘adjust width left
	 * right(adjustLeftRight)’に値をセットする。<br>
	 *
	 * @param adjustPrintPositionWidthLeftRight
	 *            Value of‘adjust width left right(adjustLeftRight)’, within the range given by
	 *            {@link Capability.AdjustPrintPositionSettingCapability#getAdjustPrintPositionLeftRightRange}.<br>
	 *            ‘adjust width left right(adjustLeftRight)’の値
	 *            ({@link Capability.AdjustPrintPositionSettingCapability#getAdjustPrintPositionLeftRightRange}の範囲内)。<br>
	 */
	public void setAdjustPrintPositionWidthLeftRight(
			String adjustPrintPositionWidthLeftRight) {
		// The string is stored as given; nothing here checks that it parses as a number or lies
		// within the capability range.
		this.mAdjustLeftRight = adjustPrintPositionWidthLeftRight;
	}

	/**
	 * Returns string value of ‘adjust width top bottom(adjustTopBottom)’ sub-property in
	 * a ‘adjust print position setting(adjustPrintPositionSetting)’ property of
	 * Copy.<br>
	 * コピーの、‘adjust print position
	 * setting(adjustPrintPositionSetting)’属性の構成属性‘adjust width top
	 * bottom(adjustTopBottom)’の文字列値を返す。<br>
	 *
	 * @return String -
	 *         Attribute value of ‘adjust width top bottom(adjustTopBottom)’
	 *         related to‘adjust print position setting(adjustPrintPositionSetting)’<br>
	 *         ‘adjust print position
	 *         setting(adjustPrintPositionSetting)’に関する属性値‘adjust width top
	 *         bottom(adjustTopBottom)’の文字列値<br>
	 */
	public String getAdjustPrintPositionWidthTopBottom() {
		return mAdjustTopBottom;
	}

	/**
	 * Sets the value of the‘adjust width top bottom(adjustTopBottom)’ sub-property in
	 * the‘adjust print position setting(adjustPrintPositionSetting)’ property of
	 * Copy.<br>
	 * コピーの、‘adjust print position
	 * setting(adjustPrintPositionSetting)’属性の構成属性‘adjust width top
	 * bottom(adjustTopBottom)’に値をセットする。<br>
	 *
	 * @param adjustPrintPositionWidthTopBottom
	 *            Value of‘adjust width top bottom(adjustTopBottom)’, within the range given by
	 *            {@link Capability.AdjustPrintPositionSettingCapability#getAdjustPrintPositionTopBottomRange}.<br>
	 *            ‘adjust width top bottom(adjustTopBottom)’の値
	 *            ({@link Capability.AdjustPrintPositionSettingCapability#getAdjustPrintPositionTopBottomRange}の範囲内)。<br>
	 */
	public void setAdjustPrintPositionWidthTopBottom(
			String adjustPrintPositionWidthTopBottom) {
		this.mAdjustTopBottom = adjustPrintPositionWidthTopBottom;
	}

	/**
	 * Returns the supported value of ‘adjust print position
	 * setting(adjustPrintPositionSetting)’property from the capability of copy.<br>
	 * コピーの、‘adjust print position
	 * setting(adjustPrintPositionSetting)’属性について、サポート値を
	 * capability より取得し、その Map 表現 を返す。<br>
	 *
	 * @param cap
	 *            - Capability for the‘Adjust print position
	 *            setting(adjustPrintPositionSetting)’property<br>
	 *            ‘adjust print position
	 *            setting(adjustPrintPositionSetting)’属性に関する
	 *            capability<br>
	 *
	 * @return Map - An empty Map, if cap is null.<br>
	 *         Otherwise, {@link #KEY_ADJUST_LEFT_RIGHT} and {@link #KEY_ADJUST_TOP_BOTTOM}
	 *         are mapped to {@link MaxMinSupported} built from the left/right and
	 *         top/bottom ranges of the capability.<br>
	 *         cap が null の場合は空のmapを返す。<br>
	 *         それ以外の場合、{@link #KEY_ADJUST_LEFT_RIGHT}、{@link #KEY_ADJUST_TOP_BOTTOM}
	 *         をkeyとし、capability の範囲から生成した{@link MaxMinSupported}を値とする。<br>
	 */
	public static Map<String, Object> getSupportedValue(
			Capability.AdjustPrintPositionSettingCapability cap) {
		if (cap == null) {
			// The map from Collections.emptyMap cannot be modified, unlike the HashMap returned
			// when cap is present.
			return Collections.emptyMap();
		}
		Map<String, Object> ret = new HashMap<>();
		// Each key gets the range from its own capability getter, so left/right and top/bottom
		// must not be swapped.
		ret.put(KEY_ADJUST_LEFT_RIGHT,
				MaxMinSupported.getInstance(cap
						.getAdjustPrintPositionLeftRightRange()));
		ret.put(KEY_ADJUST_TOP_BOTTOM,
				MaxMinSupported.getInstance(cap
						.getAdjustPrintPositionTopBottomRange()));
		return ret;
	}

	/**
	 * Creates {@link AdjustPrintPositionSetting} from a Map representation.<br>
	 * Map表現からの、{@link AdjustPrintPositionSetting} 生成を行う。<br>
	 *
	 * Please use key defined in{@link AdjustPrintPositionSetting} for key(‘adjust width left
	 * right(adjustLeftRight)’,‘adjust width top bottom(adjustTopBottom)’
	 * )<br>
	 * keyについては、{@link AdjustPrintPositionSetting}で定義されたkey(‘adjust width left
	 * right(adjustLeftRight)’,‘adjust width top bottom(adjustTopBottom)’
	 * )を使用する<br>
	 *
	 * @param map
	 *            Map
	 *            representing‘adjust print position(adjustPrintPositionSetting)’
	 *            property.<br>
	 *            ‘adjust print position(adjustPrintPositionSetting)’属性を表すMap<br>
	 * @return {@link AdjustPrintPositionSetting} -
	 *         {@link AdjustPrintPositionSetting} instance<br>
	 *         {@link AdjustPrintPositionSetting}のインスタンス<br>
	 */
	public static AdjustPrintPositionSetting fromMap(Map<String, Object> map) {
		AdjustPrintPositionSetting apps = new AdjustPrintPositionSetting();
		// A value that is not a String throws ClassCastException, and a null map throws
		// NullPointerException. An absent key leaves that sub-property unset.
		String adjustLeftRight = (String) map.get(KEY_ADJUST_LEFT_RIGHT);
		if (adjustLeftRight != null) {
			apps.setAdjustPrintPositionWidthLeftRight(adjustLeftRight);
		}
		String adjustTopBottom = (String) map.get(KEY_ADJUST_TOP_BOTTOM);
		if (adjustTopBottom != null) {
			apps.setAdjustPrintPositionWidthTopBottom(adjustTopBottom);
		}
		return apps;
	}

	/**
	 * Checks the configuration value is set as 0(mm).<br>
	 * 設定値が、すべての0(mm)であるかを確認する。<br>
	 *
	 * @return boolean - [true:Width 0(mm), false:not Width 0(mm)]<br>
	 *         [true:す べて0(mm), false :0(mm)でないものが含まれる]<br>
	 */
	public boolean isAllAdjustPrintPositionWidthNone() {
		// Unset sub-properties count as zero, so a setting with nothing set returns true.
		return isWidthNone(mAdjustLeftRight) && isWidthNone(mAdjustTopBottom);
	}

	/**
	 * Null means zero width. Text that Float.parseFloat rejects, including the empty string, never
	 * counts as zero.
	 */
	private boolean isWidthNone(String width) {
		if (width != null) {
			try {
				float w = Float.parseFloat(width);
				// The value is scaled by 1000 and truncated toward zero, so any magnitude below
				// 0.001 counts as zero. For example, "0.0009" gives 0.9 and then 0, and "-0.0005"
				// gives 0, while "0.001" gives 1.
				return ((int) (w * 1000)) == 0;
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return true;
	}
}
