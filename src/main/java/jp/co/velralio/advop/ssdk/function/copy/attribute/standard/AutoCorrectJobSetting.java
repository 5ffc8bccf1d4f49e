package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * <p>Colleague class ( CopyRequestAttribute )
 * corresponding to the ( autoCorrectJobSetting ) of the request copy service by SDK API<br>
 * AutoCorrectJobSetting
 * class of request to start the copy operation by SDK API<br>
 * </p>
 * <p>
 * SDK APIによるコピー動作開始要求の ( autoCorrectJobSetting ) に対応する構成クラス( CopyRequestAttribute )<br>
 * SDK APIによるコピー動作開始要求のAutoCorrectJobSetting<br>
 * を構成するクラス。<br>
 * </p>
 * <p>
 * Attribute is not supported on ( Wrapper for ReST Web Service).<br>
 * ( Wrapper for ReST Web Service ) 構成属性はサポートしない。<br>
 * </p>
 *
 */
public final class AutoCorrectJobSetting implements CopyRequestAttribute {

	/**
	 * Set only by the constructor. applyToJobSetting writes nothing, so the value is exposed only
	 * through getValue under the name autoCorrectJobSetting.
	 */
	private final boolean value;

	private static final String NAME = "autoCorrectJobSetting";
	/**
	 * Constructor
	 * @param value
	 */
	public AutoCorrectJobSetting(boolean value) {
		this.value = value;
	}

	@Override
	public Class<?> getCategory() {
		return AutoCorrectJobSetting.class;
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public Object getValue() {
		return this.value;
	}

	/**
	 * Apply this attribute to the job setting object
	 * @param setting
	 */
	@Override
	public void applyToJobSetting(final JobSetting setting) {
		// nop
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		try {
			// Copies the single final boolean, so the copy and the original always hold the same
			// value.
			return (CopyRequestAttribute) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			throw new InternalError();
		}
	}

}
