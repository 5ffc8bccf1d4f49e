package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * Class,which represents‘adjust scan position setting
 * (adjustScanPositionSetting)’ property of machine.<br>
 *
 * 機械の‘adjust scan position setting (adjustScanPositionSetting)’<br>
 * <br>
 *
 */
public class AdjustScanPositionSetting implements CopyRequestAttribute {

	/**
	 * Four independent sub-properties, with left/right and top/bottom for each of front and back.
	 * Null means unset: the key is left out of getValue and the side counts as zero width.
	 */
	private String mAdjustScanPositionWidthFrontLeftRight = null;
	private String mAdjustScanPositionWidthFrontTopBottom = null;
	private String mAdjustScanPositionWidthBackLeftRight = null;
	private String mAdjustScanPositionWidthBackTopBottom = null;

	public static final String CATEGORY_NAME = "adjustScanPositionSetting";
	/**
	 * These keys are shared by getValue, getSupportedValue and fromMap, so a value written under
	 * one key is read back under the same key.
	 */
	public static final String KEY_ADJUST_SCAN_POSITION_WIDTH_FRONT_LEFT_RIGHT = "adjustScanPositionWidthFrontLeftRight";
	public static final String KEY_ADJUST_SCAN_POSITION_WIDTH_FRONT_TOP_BOTTOM = "adjustScanPositionWidthFrontTopBottom";
	public static final String KEY_ADJUST_SCAN_POSITION_WIDTH_BACK_LEFT_RIGHT = "adjustScanPositionWidthBackLeftRight";
	public static final String KEY_ADJUST_SCAN_POSITION_WIDTH_BACK_TOP_BOTTOM = "adjustScanPositionWidthBackTopBottom";

	/**
	 * コンストラクタ。
	 */
	public AdjustScanPositionSetting() {
		// Nothing
	}

	/**
	 * コンストラクタ。
	 * @param front_left_right
	 * @param front_top_bottom
	 * @param back_left_right
	 * @param back_top_bottom
	 */
	public AdjustScanPositionSetting(String front_left_right,
			String front_top_bottom, String back_left_right,
			String back_top_bottom) {
		// Arguments are stored as given, nulls included, so null leaves that sub-property unset.
		// The order is front left/right, front top/bottom, back left/right, back top/bottom.
		mAdjustScanPositionWidthFrontLeftRight = front_left_right;
		mAdjustScanPositionWidthFrontTopBottom = front_top_bottom;
		mAdjustScanPositionWidthBackLeftRight = back_left_right;
		mAdjustScanPositionWidthBackTopBottom = back_top_bottom;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Class<?> getCategory() {
		return AdjustScanPositionSetting.class;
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
	 * Returns a set of ‘'adjust scan position width front left/right
	 * (adjustScanPositionWidthFrontLeftRight)'’/
	 * ‘'adjust scan position width front top/bottom
	 * (adjustScanPositionWidthFrontTopBottom)'’/
	 * ‘'adjust scan position width back left/right
	 * (adjustScanPositionWidthBackLeftRight)'’/
	 * ‘'adjust scan position width back top/bottom
	 * (adjustScanPositionWidthBackTopBottom)'’, respectively.<br>
	 * それぞれ、‘'adjust scan position width front left/right
	 * (adjustScanPositionWidthFrontLeftRight)’'/
	 * ‘'adjust scan position width front top/bottom
	 * (adjustScanPositionWidthFrontTopBottom)’'/
	 * ‘'adjust scan position width back left/right
	 * (adjustScanPositionWidthBackLeftRight)’'/
	 * ‘'adjust scan position width back top/bottom
	 * (adjustScanPositionWidthBackTopBottom)’'を返す。<br>
	 *
	 * If you have not been set a value to any of some sub-properties ,
	 * returns{@link Map}, which object of has not been mapped into corresponding item
	 * for applicable key.<br>
	 * ある構成属性について値をセットしていない場合には、該当するkeyについて
	 * それぞれの項目に対応するObjectがマッピングされていない{@link Map}を返す。<br>
	 *
	 */
	@Override
	public Object getValue() {
		// A fresh map is built on each call and holds only the non-null sub-properties, so nothing
		// set gives an empty map and a partial setting gives a partial map.
		Map<String, Object> returnObject = new HashMap<>();

		if (mAdjustScanPositionWidthFrontLeftRight != null) {
			returnObject.put(KEY_ADJUST_SCAN_POSITION_WIDTH_FRONT_LEFT_RIGHT,
					mAdjustScanPositionWidthFrontLeftRight);
		}

		if (mAdjustScanPositionWidthFrontTopBottom != null) {
			returnObject.put(KEY_ADJUST_SCAN_POSITION_WIDTH_FRONT_TOP_BOTTOM,
					mAdjustScanPositionWidthFrontTopBottom);
		}

		if (mAdjustScanPositionWidthBackLeftRight != null) {
			returnObject.put(KEY_ADJUST_SCAN_POSITION_WIDTH_BACK_LEFT_RIGHT,
					mAdjustScanPositionWidthBackLeftRight);
		}

		if (mAdjustScanPositionWidthBackTopBottom != null) {
			returnObject.put(KEY_ADJUST_SCAN_POSITION_WIDTH_BACK_TOP_BOTTOM,
					mAdjustScanPositionWidthBackTopBottom);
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
			// Field-by-field copy of the four String references. Strings are immutable and setters
			// replace references, so later sets on either object do not affect the other.
			return (CopyRequestAttribute) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			throw new InternalError();
		}
	}

	/**
	 * Returns string value of‘adjust scan position width front left
	 * right(adjustScanPositionWidthFrontLeftRight)’ sub-property in a‘adjust
	 * scan position setting(adjustScanPositionSetting)’ property of
	 * Copy.<br>
	 * コピーの、‘adjust scan position
	 * setting(adjustScanPositionSetting)’属性の構成属性‘adjust scan position
	 * width front left right (adjustScanPositionWidthFrontLeftRight)’の文字列値を返す。<br>
	 *
	 * @return String -‘adjust scan position width front left
	 *         right(adjustScanPositionWidthFrontLeftRight)’ value of‘adjust
	 *         scan position setting(adjustScanPositionSetting)’ property of
	 *         Copy, or null if not set.<br>
	 *         コピーの、‘adjust scan position
	 *         setting(adjustScanPositionSetting)’属性のadjust scan position width
	 *         front left right(adjustScanPositionWidthFrontLeftRight)’の文字列値を返す。<br>
	 *
	 */
	public String getAdjustScanPositionWidthFrontLeftRight() {
		return mAdjustScanPositionWidthFrontLeftRight;
	}

	/**
	 * Sets the value of the‘adjust scan position width front left
	 * right(adjustScanPositionWidthFrontLeftRight)’ sub-property in a‘adjust
	 * scan position setting(adjustScanPositionSetting)’ property of Copy.<br>
	 * コピーの、‘adjust scan position
	 * setting(adjustScanPositionSetting)’属性の構成属性‘adjust scan position
	 * width front left right (adjustScanPositionWidthFrontLeftRight)’に値をセットする。<br>
	 *
	 * The value should be within
	 * {@link Capability.AdjustScanPositionSettingCapability#getAdjustScanPositionWidthFrontLeftRightRange}.<br>
	 * 値は、{@link Capability.AdjustScanPositionSettingCapability#getAdjustScanPositionWidthFrontLeftRightRange}の範囲内の値とすること。<br>
	 *
	 * @param adjustScanPositionWidthFrontLeftRight
	 *            Adjust scan position width front left
	 *            right(adjustScanPositionWidthFrontLeftRight)’<br>‘adjust scan
	 *            position width front left
	 *            right(adjustScanPositionWidthFrontLeftRight)’
	 */
	public void setAdjustScanPositionWidthFrontLeftRight(
			String adjustScanPositionWidthFrontLeftRight) {
		// Stored unchecked; neither the numeric form nor the capability range is verified here,
		// and the other three setters behave the same way.
		this.mAdjustScanPositionWidthFrontLeftRight = adjustScanPositionWidthFrontLeftRight;
	}

	/**
	 * Returns string value of ‘adjust scan position width front top
	 * bottom(adjustScanPositionWidthFrontTopBottom)’ sub-property in a‘adjust scan
	 * position setting(adjustScanPositionSetting)’ property of
	 * Copy.<br>
	 * コピーの、‘adjust scan position
	 * setting(adjustScanPositionSetting)’属性の構成属性‘adjust scan position
	 * width front top bottom (adjustScanPositionWidthFrontTopBottom)’の文字列値を返す。<br>
	 *
	 * @return String -‘adjust scan position width front top
	 *         bottom(adjustScanPositionWidthFrontTopBottom)’ value of‘adjust
	 *         scan position setting(adjustScanPositionSetting)’ property of
	 *         Copy, or null if not set.<br>
	 *         コピーの、‘adjust scan position
	 *         setting(adjustScanPositionSetting)’属性のadjust scan position width
	 *         front top bottom(adjustScanPositionWidthFrontTopBottom)’の文字列値を返す。
	 *         <br>
	 *
	 */
	public String getAdjustScanPositionWidthFrontTopBottom() {
		return mAdjustScanPositionWidthFrontTopBottom;
	}

	/**
	 * Sets the value of the‘adjust scan position width front top
	 * bottom(adjustScanPositionWidthFrontTopBottom)’ sub-property in a‘adjust scan
	 * position setting(adjustScanPositionSetting)’ property of Copy.<br>
	 * コピーの、‘adjust scan position
	 * setting(adjustScanPositionSetting)’属性の構成属性‘adjust scan position
	 * width front top bottom (adjustScanPositionWidthFrontTopBottom)’に値をセットする。<br>
	 *
	 * 値は、{@link Capability.AdjustScanPositionSettingCapability#getAdjustScanPositionWidthFrontTopBottomRange}
	 * の範囲内の値とすること。<br>
	 *
	 * @param adjustScanPositionWidthFrontTopBottom
	 *            ‘Adjust scan position width front top
	 *            bottom(adjustScanPositionWidthFrontTopBottom)’<br>‘Adjust scan position
	 *            width front top bottom(adjustScanPositionWidthFrontTopBottom)’
	 */
	public void setAdjustScanPositionWidthFrontTopBottom(
			String adjustScanPositionWidthFrontTopBottom) {
		this.mAdjustScanPositionWidthFrontTopBottom = adjustScanPositionWidthFrontTopBottom;
	}

	/**
	 * Returns string value of ‘adjust scan position width back left
	 * right(adjustScanPositionWidthBackLeftRight)’ sub-property in a‘adjust scan
	 * position setting(adjustScanPositionSetting)’ property of
	 * Copy.<br>
	 * コピーの、‘adjust scan position
	 *  setting(adjustScanPositionSetting)’属性の構成属性‘adjust scan position width back left right (adjustScanPositionWidthBackLeftRight)’の文字列値を返す。<br>
	 *
	 * @return String - ‘adjust scan position width back left
	 *         right(adjustScanPositionWidthBackLeftRight)’ value of‘adjust scan
	 *         position setting(adjustScanPositionSetting)’ property of
	 *         Copy, or null if not set.<br>
	 *         コピーの、‘adjust scan position
	 *         setting(adjustScanPositionSetting)’属性のadjust scan position width
	 *         back left right(adjustScanPositionWidthBackLeftRight)’の文字列値を返す。<br>
	 *
	 */
	public String getAdjustScanPositionWidthBackLeftRight() {
		return mAdjustScanPositionWidthBackLeftRight;
	}

	/**
	 * Sets the value of the‘adjust scan position width back left
	 * right(adjustScanPositionWidthBackLeftRight)’ sub-property in a‘adjust scan
	 * position setting(adjustScanPositionSetting)’ property of Copy.<br>
	 * コピーの、‘adjust scan position
	 * setting(adjustScanPositionSetting)’属性の構成属性‘adjust scan position
	 * width back left right (adjustScanPositionWidthBackLeftRight)’に値をセットする。<br>
	 *
	 * 値は、{@link Capability.AdjustScanPositionSettingCapability#getAdjustScanPositionWidthBackLeftRightRange}
	 * の範囲内の値とすること。<br>
	 *
	 * @param adjustScanPositionWidthBackLeftRight
	 *            Adjust scan position width back left
	 *            right(adjustScanPositionWidthBackLeftRight)’<br>‘Adjust scan position
	 *            width back left right(adjustScanPositionWidthBackLeftRight)’
	 */
	public void setAdjustScanPositionWidthBackLeftRight(
			String adjustScanPositionWidthBackLeftRight) {
		this.mAdjustScanPositionWidthBackLeftRight = adjustScanPositionWidthBackLeftRight;
	}

	/**
	 * Returns string value of ‘adjust scan position width back top
	 * bottom(adjustScanPositionWidthBackTopBottom)’ sub-property in a‘adjust scan
	 * position setting(adjustScanPositionSetting)’ property of
	 * Copy.<br>
	 *
	 * @return String - ‘adjust scan position width back top
	 *         bottom(adjustScanPositionWidthBackTopBottom)’ value of‘adjust scan
	 *         position setting(adjustScanPositionSetting)’ property of
	 *         Copy, or null if not set.<br>
	 *         コピーの、‘adjust scan position
	 *         setting(adjustScanPositionSetting)’属性のadjust scan position width
	 *         back top bottom(adjustScanPositionWidthBackTopBottom)’の文字列値を返す。<br>
	 *
	 */
	public String getAdjustScanPositionWidthBackTopBottom() {
		return mAdjustScanPositionWidthBackTopBottom;
	}

	/**
	 * Sets the value of the‘adjust scan position width back top
	 * bottom(adjustScanPositionWidthBackTopBottom)’ sub-property in a‘adjust scan
	 * position setting(adjustScanPositionSetting)’ property of Copy.<br>
	 * コピーの、‘adjust scan position
	 * setting(adjustScanPositionSetting)’属性の構成属性‘adjust scan position
	 * width back top bottom (adjustScanPositionWidthBackTopBottom)’に値をセットする。<br>
	 *
	 * 値は、{@link Capability.AdjustScanPositionSettingCapability#getAdjustScanPositionWidthBackTopBottomRange}
	 * の範囲内の値とすること。<br>
	 *
	 * @param adjustScanPositionWidthBackTopBottom
	 *            Adjust scan position width back top bottom(adjustScanPositionWidthBackTopBottom)’<br>‘Adjust scan position
	 *            width back top bottom(adjustScanPositionWidthBackTopBottom)’
	 */
	public void setAdjustScanPositionWidthBackTopBottom(
			String adjustScanPositionWidthBackTopBottom) {
		this.mAdjustScanPositionWidthBackTopBottom = adjustScanPositionWidthBackTopBottom;
	}

	/**
	 * Returns the supported value of ‘adjust scan position setting
	 * (adjustScanPositionSetting)’ from the capability of copy.<br>
	 * コピーの、‘adjust scan position
	 * setting(adjustScanPositionSetting)’属性について、サポート値を
	 * capability より取得し、その Map 表現 を返す。<br>
	 *
	 * @param cap
	 *            - Capability for the ‘Adjust scan position setting
	 *            (adjustScanPositionSetting)’<br>
	 *            ‘adjust scan position setting
	 *            (adjustScanPositionSetting)’属性に関する capability<br>
	 *
	 * @return Map - An empty Map, if cap is null.<br>
	 *         Otherwise, the front/back left-right and top-bottom keys of this class
	 *         are mapped to {@link MaxMinSupported} built from the corresponding
	 *         ranges of the capability.<br>
	 *         cap が null の場合は空のmapを返す。<br>
	 *         それ以外の場合、本クラスで定義された表面/裏面の左右・上下の各keyに、
	 *         capability の対応する範囲から生成した{@link MaxMinSupported}を設定する。<br>
	 */
	public static Map<String, Object> getSupportedValue(
			Capability.AdjustScanPositionSettingCapability cap) {
		if (cap == null) {
			// Collections.emptyMap returns a map that cannot be modified, while the non-null path
			// returns a modifiable HashMap.
			return Collections.emptyMap();
		}
		Map<String, Object> ret = new HashMap<>();
		// Each key is paired with the range getter of the same side and direction; a mismatch
		// would advertise one side's range for another.
		ret.put(KEY_ADJUST_SCAN_POSITION_WIDTH_FRONT_LEFT_RIGHT,
				MaxMinSupported.getInstance(cap
						.getAdjustScanPositionWidthFrontLeftRightRange()));
		ret.put(KEY_ADJUST_SCAN_POSITION_WIDTH_FRONT_TOP_BOTTOM,
				MaxMinSupported.getInstance(cap
						.getAdjustScanPositionWidthFrontTopBottomRange()));
		ret.put(KEY_ADJUST_SCAN_POSITION_WIDTH_BACK_LEFT_RIGHT,
				MaxMinSupported.getInstance(cap
						.getAdjustScanPositionWidthBackLeftRightRange()));

		ret.put(KEY_ADJUST_SCAN_POSITION_WIDTH_BACK_TOP_BOTTOM,
				MaxMinSupported.getInstance(cap
						.getAdjustScanPositionWidthBackTopBottomRange()));
		return ret;
	}

	/**
	 * Creates {@link AdjustScanPositionSetting} from a Map representation.<br>
	 * Map表現からの、{@link AdjustScanPositionSetting} 生成を行う。<br>
	 *
	 * keyについては、{@link AdjustScanPositionSetting}で定義されたkey(‘Adjust
	 * scan position width front left right(adjustScanPositionWidthFrontLeftRight)’/
	 * ‘Adjust scan position width front top bottom(adjustScanPositionWidthFrontTopBottom)’/
	 * ‘Adjust scan position width back left right(adjustScanPositionWidthBackLeftRight)’/
	 * ‘Adjust scan position width back top bottom(adjustScanPositionWidthBackTopBottom)’)
	 * を使用する<br>
	 *
	 * @param map
	 *            - Map
	 *            representing‘adjust scan position
	 *            setting(adjustScanPositionSetting)’property.<br>‘adjust scan position
	 *            setting(adjustScanPositionSetting)’属性を表すMap<br>
	 * @return {@link AdjustScanPositionSetting} - {@link AdjustScanPositionSetting} instance<br>{@link AdjustScanPositionSetting}のインスタンス<br>
	 */
	public static AdjustScanPositionSetting fromMap(Map<String, Object> map) {
		// Starts from the no-argument constructor, so every sub-property begins as null.
		AdjustScanPositionSetting apss = new AdjustScanPositionSetting();
		// A non-String value throws ClassCastException, and a null map throws
		// NullPointerException.
		String adjustScanPositionWidthFrontLeftRight = (String) map
				.get(KEY_ADJUST_SCAN_POSITION_WIDTH_FRONT_LEFT_RIGHT);
		// Skipping null keeps the default, so an absent key and a key mapped to null both leave
		// the sub-property unset.
		if (adjustScanPositionWidthFrontLeftRight != null) {
			apss.setAdjustScanPositionWidthFrontLeftRight(adjustScanPositionWidthFrontLeftRight);
		}
		String adjustScanPositionWidthFrontTopBottom = (String) map
				.get(KEY_ADJUST_SCAN_POSITION_WIDTH_FRONT_TOP_BOTTOM);
		if (adjustScanPositionWidthFrontTopBottom != null) {
			apss.setAdjustScanPositionWidthFrontTopBottom(adjustScanPositionWidthFrontTopBottom);
		}
		String adjustScanPositionWidthBackLeftRight = (String) map.get(
				KEY_ADJUST_SCAN_POSITION_WIDTH_BACK_LEFT_RIGHT);
		if (adjustScanPositionWidthBackLeftRight != null) {
			apss.setAdjustScanPositionWidthBackLeftRight(adjustScanPositionWidthBackLeftRight);
		}
		String adjustScanPositionWidthBackTopBottom = (String) map.get(
				KEY_ADJUST_SCAN_POSITION_WIDTH_BACK_TOP_BOTTOM);
		if (adjustScanPositionWidthBackTopBottom != null) {
			apss.setAdjustScanPositionWidthBackTopBottom(adjustScanPositionWidthBackTopBottom);
		}
		return apss;
	}

	/**
	 * Checks the configuration value is set as 0(mm).<br>
	 * 設定値が、すべての0(mm)であるかを確認する。<br>
	 *
	 * @return boolean - [true::Width is 0(mm), false::not Width is 0(mm)]<br>[true:
	 *         は、す べて0(mm), false :0(mm)でないものが含まれる]<br>
	 */
	public boolean isAllAdjustScanPositionWidthNone() {
		// && stops at the first side that is non-zero or unparsable. If all four sides are unset,
		// the result is true.
		return isWidthNone(mAdjustScanPositionWidthFrontLeftRight) && isWidthNone(
				mAdjustScanPositionWidthFrontTopBottom)
				&& isWidthNone(mAdjustScanPositionWidthBackLeftRight)
				&& isWidthNone(mAdjustScanPositionWidthBackTopBottom);
	}

	/**
	 * Null means zero width. An unparsable string, including the empty string, is treated as
	 * non-zero.
	 */
	private boolean isWidthNone(String width) {
		if (width != null) {
			try {
				float w = Float.parseFloat(width);
				// The value is multiplied by 1000 and truncated toward zero. For example, "0.0004"
				// gives 0.4 and then 0, so it counts as zero, while "1.5" gives 1500, so it does
				// not.
				return ((int) (w * 1000)) == 0;
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return true;
	}

}
