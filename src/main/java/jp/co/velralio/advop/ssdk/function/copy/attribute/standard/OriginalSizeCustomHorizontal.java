/*
 * Holds the horizontal custom original size of a copy request as a string and writes it into the
 * job setting through setOriginalSizeCustomHorizontal. fromString wraps any string in a new
 * instance without parsing or checking it, and getSupportedValue hands the device's range to
 * MaxMinSupported.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.common.RangeElement;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * このクラスは、原稿サイズ幅を表します。
 * このクラスのインスタンスは、横方向のサイズを指定するOriginalSizeCustomのカテゴリを表す値として使用します。
 * 縦方向のサイズを指定するカテゴリとして、OriginalSizeCustomVerticalがあります。
 */
public final class OriginalSizeCustomHorizontal implements CopyRequestAttribute {
	
	/** 原稿サイズ幅を表す文字列 */
	public static final String CATEGORY_NAME = "originalSizeCustomHorizontal";
	private final String sizeX;

	/**
	 * OriginalSizeCustomHorizontalサイズ属性のインスタンスを構築します。
	 * @param sizeX X方向寸法
	 */
	public OriginalSizeCustomHorizontal(final String sizeX) {
		this.sizeX = sizeX;
	}

	@Override
	public Class<?> getCategory() {
		return OriginalSizeCustomHorizontal.class;
	}

	@Override
	public String getName() {
		return CATEGORY_NAME;
	}

	@Override
	public Object getValue() {
		return sizeX;
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
		// The string is passed as given; no check against the supported range happens here.
		jobSetting.setOriginalSizeCustomHorizontal(sizeX);
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		// Object.clone gives a shallow copy sharing the same immutable String; a
		// CloneNotSupportedException is printed and rethrown as InternalError.
		try {
			return (CopyRequestAttribute)super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			throw new InternalError();
		}
	}
 	
	/**
	 * RangeElementからMaxMinSupportedを作成して返します。
	 * @param values サポートされる範囲
	 * @return 最大最小のサポートを表す値
	 */
	public static MaxMinSupported getSupportedValue(final RangeElement values) {
		return MaxMinSupported.getInstance(values);
	}

	/**
	 * 指定した値からOriginalSizeCustomHorizontalのインスタンスを作成して返します。
	 * @param str OriginalSizeCustomHorizontalの値
	 * @return OriginalSizeCustomHorizontalのインスタンス
	 */
	public static OriginalSizeCustomHorizontal fromString(String str) {
		// Each call builds a new instance, so equal strings do not give the same object.
		return new OriginalSizeCustomHorizontal(str);
	}
}
