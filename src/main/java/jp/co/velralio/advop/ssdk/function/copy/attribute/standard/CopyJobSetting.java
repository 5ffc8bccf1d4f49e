package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * コピー印刷中のジョブで設定された情報を取得するためのクラス。
 */
public final class CopyJobSetting implements CopyJobAttribute {

	/**
	 * ジョブ設定。
	 */
	JobSetting mJobSetting = null;

	/**
	 * コンストラクタ。
	 * 
	 * @param jobSetting
	 *            ジョブ設定
	 */
	CopyJobSetting(JobSetting jobSetting) {
		// The reference is kept as given, not copied, so later changes to the JobSetting show
		// through getCopyJobSetting.
		mJobSetting = jobSetting;
	}

	/**
	 * ジョブに設定された情報を {@link CopyJobSetting} のインスタンスとして取得する。
	 * 
	 * @param jobSetting
	 *            ジョブ設定
	 * @return ジョブの情報を表す {@link CopyJobSetting} のインスタンス
	 */
	public static CopyJobSetting getInstance(final JobSetting jobSetting) {
		// A null setting gives null instead of a wrapper around null.
		return jobSetting == null ? null : new CopyJobSetting(jobSetting);
	}

	/**
	 * 設定された情報を取得する。
	 * 
	 * @return ジョブ設定された情報
	 */
	public JobSetting getCopyJobSetting() {
		return mJobSetting;
	}

	@Override
	public Class<?> getCategory() {
		return CopyJobSetting.class;
	}

	@Override
	public String getName() {
		return CopyJobSetting.class.getSimpleName();
	}
}
