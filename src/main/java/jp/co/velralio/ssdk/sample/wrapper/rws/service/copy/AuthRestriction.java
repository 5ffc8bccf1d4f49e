package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.ArrayList;
import java.util.List;

/**
 *  The object class for authentication error status.
 * <p>
 * Login error reasons:
 * <ul>
 * <li>ERROR_REASON_LOGIN_FAILED</li>
 * <li>ERROR_REASON_PERMISSION_DENIED</li>
 * </ul>
 *
 */
public class AuthRestriction {

	public static final String ERROR_REASON_LOGIN_FAILED = "login_failed";
	public static final String ERROR_REASON_PERMISSION_DENIED = "permission_denied";

	/**
	 * Defaults to false, so an object whose permission was never set reads as not permitted.
	 */
	private boolean mLoginPermission = false;

	private String mLoginErrorReason = null;

	/**
	 * Never null: the setter fills this list in place, so the getter always returns this same list
	 * object.
	 */
	private List<String> mRestrictionPanelId = new ArrayList<String>();

	private String mAuthenticationDevice = null;

	/**
	 * Sets whether login is permitted or not.
	 *
	 * @param permission
	 *            The login permission.
	 * <ul>
	 * <li>true : permitted</li>
	 * <li>false : not permitted</li>
	 * </ul>
	 */
	public void setLoginPermission(boolean permission) {
		mLoginPermission = permission;
	}

	/**
	 * Sets the reason why login is not permitted.
	 *
	 * @param errorReason
	 *            The error reason.
	 */
	public void setLoginErrorReason(String errorReason) {
		mLoginErrorReason = errorReason;
	}

	/**
	 * Sets the list of the IDs of the operation panels for which the scope of operation is limited.
	 * The current list is replaced by a copy of the given one.
	 *
	 * @param panelId
	 *            The list of the IDs of the operation panels
	 */
	public void setRestrictionPanelId(List<String> panelId) {
		// Clearing first makes this a replace, not an append. Later changes to the caller's list
		// do not reach this one. A null argument throws NullPointerException after the clear,
		// leaving the list empty.
		mRestrictionPanelId.clear();
		for( String id : panelId) {
			mRestrictionPanelId.add(id);
		}
	}

	/**
	 * Sets the name of the authentication device.
	 *
	 * @param device
	 *            The name of the device.
	 */
	public void setAuthenticationDevice(String device) {
		mAuthenticationDevice = device;
	}

	/**
	 * Gets the login permission for this object.
	 * <p>
	 * If the login permission is not set yet, <code>false</code> is returned.
	 *
	 * @return The login permission.
	 *         <ul>
	 *         <li>true : permitted</li>
	 *         <li>false : not permitted</li>
	 *         </ul>
	 */
	public boolean getLoginPermission() {
		return mLoginPermission;
	}

	/**
	 * Gets the error reason for this object.
	 * <p>
	 * If the error reason is not set yet, <code>null</code> is returned.
	 *
	 * @return The error reason.
	 */
	public String getLoginErrorReason() {
		return mLoginErrorReason;
	}

	/**
	 * Gets the list of the IDs of the operation panels for which the scope of operation is limited.
	 * <p>
	 * If the list of the IDs of the operation panels is not set yet, an empty list is returned.
	 *
	 * @return The list of the IDs of the operation panels.
	 */
	public List<String> getRestrictionPanelId() {
		// Returns the held list itself, so changes made through it by a caller show up in later
		// reads.
		return mRestrictionPanelId;
	}

	/**
	 * Gets the name of the device.
	 * <p>
	 * If the name of the devices is not set yet, <code>null</code> is returned.
	 * @return The name of the device.
	 */
	public String getAuthenticationDevice() {
		return mAuthenticationDevice;
	}
}
