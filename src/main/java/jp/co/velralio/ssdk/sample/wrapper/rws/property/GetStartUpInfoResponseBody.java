/*
 * Wraps a startup-info response map that has four nested sections: device, system parameters,
 * extended security and trays. Each getter builds a new wrapper of the matching response body type
 * from the nested object under its key. output writes the raw nested objects of three sections to
 * the debug log under TAG, and extended security is left out of the log.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.property;

import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;
import jp.co.velralio.ssdk.sample.wrapper.common.ResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.log.Logger;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

/**
 * 起動時情報のレスポンスです。
 */
public class GetStartUpInfoResponseBody extends Element implements ResponseBody {

	/**
	 * ログ出力のときに使用するタグ。
	 */
	private static final String TAG = "RWS:PROP:SUP";

	/**
	 * These keys name the nested objects in the response map that the getters and output read.
	 */
	private static final String KEY_DEVICE_ROOT = "deviceRoot";

	private static final String KEY_SYSTEM_PARAM_ROOT = "systemParametersRoot";

	private static final String KEY_EXTENDED_SECURITY_ROOT = "extendedSecurityRoot";

	private static final String KEY_TRAY_ROOT = "trayRoot";

	GetStartUpInfoResponseBody(Map<String, Object> valuelist) {
		super(valuelist);
	}

	public GetDeviceInfoResponseBody getDeviceRoot() {
		return new GetDeviceInfoResponseBody(getObjectValue(KEY_DEVICE_ROOT));
	}

	public GetSystemParameterResponseBody getSystemParametersRoot() {
		return new GetSystemParameterResponseBody(getObjectValue(KEY_SYSTEM_PARAM_ROOT));
	}

	public GetExtendedSecurityResponseBody getExtendedSecurityRoot() {
		return new GetExtendedSecurityResponseBody(getObjectValue(KEY_EXTENDED_SECURITY_ROOT));
	}

	/**
	 * The tray section is wrapped with the status package's response body type.
	 */
	public GetTraysResponseBody getTrayRoot() {
		return new GetTraysResponseBody(getObjectValue(KEY_TRAY_ROOT));
	}

	public static void output(GetStartUpInfoResponseBody resp) {

		// resp must be non-null, and the raw nested value is logged rather than a wrapped object.
		Logger.debug(TAG, "Device:" + resp.getObjectValue(KEY_DEVICE_ROOT));
		Logger.debug(TAG, "System:" + resp.getObjectValue(KEY_SYSTEM_PARAM_ROOT));
		Logger.debug(TAG, "Tray:" + resp.getObjectValue(KEY_TRAY_ROOT));
	}
}
