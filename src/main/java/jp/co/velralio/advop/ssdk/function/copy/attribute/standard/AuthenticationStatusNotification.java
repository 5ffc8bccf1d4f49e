package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttribute;

/**
 * Attribute class represents‘authenticationStatusNotification(authenticationStatusNotification)’ attribute if for copy to machine.<br>
 * 機械に対しての、コピーの、'’authenticationStatusNotification(authenticationStatusNotification)’'属性を表すattributeクラス。<br>
 *
 */
public class AuthenticationStatusNotification implements CopyServiceAttribute {

	/**
	 * Fixed at construction; no setter exists, so an instance never changes its value.
	 */
	private final boolean authenticationStatusNotification;

	/**
	 * コンストラクタ。
	 * @param authenticationStatusNotification
	 *            enable/disable<br>有効/無効<br>
	 */
	public AuthenticationStatusNotification(
			boolean authenticationStatusNotification) {
		this.authenticationStatusNotification = authenticationStatusNotification;
	}

	/**
	 * Returns enable/disable for authentication status notification of Copy-job.<br>
	 * Copy における、認証ステータス通知設定の、有効/無効を取得する。<br>
	 *
	 * @return boolean - [true:enable, false:disable]
	 *		   [true: 有効 , false:無効]<br>
	 */
	public boolean getValue() {
		return authenticationStatusNotification;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Class<?> getCategory() {
		return AuthenticationStatusNotification.class;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getName() {
		// The name comes from the runtime class: it is "AuthenticationStatusNotification" here,
		// but a subclass would report its own simple name while getCategory stays fixed.
		return getClass().getSimpleName();
	}
}
