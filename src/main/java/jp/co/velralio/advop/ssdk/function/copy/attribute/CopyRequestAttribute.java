/*
 * Contract for copy request attributes. Each one reports its value, can write itself into a
 * JobSetting, and can produce a copy through cloneAttribute. Extending Cloneable lets
 * implementations use Object.clone for that copy.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute;

import jp.co.velralio.advop.ssdk.function.attribute.Attribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

public interface CopyRequestAttribute extends Attribute, Cloneable {

	/**
     * ジョブ要求アトリビュートを要求ヘッダに反映します。
     * @param jobSetting
     */
    public abstract void applyToJobSetting(JobSetting jobSetting);

	
    /**
     * 要求ヘッダに設定されているジョブ要求アトリビュートを取得します。
     */
	public abstract Object getValue();

	/**
	 * ジョブ要求アトリビュートを複製します。
	 */
	public abstract CopyRequestAttribute cloneAttribute();

}
