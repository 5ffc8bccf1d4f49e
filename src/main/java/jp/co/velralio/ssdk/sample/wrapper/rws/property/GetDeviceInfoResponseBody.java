/*
 * Reads the device description answer: the top-level getters wrap the three nested objects on each
 * call, and each nested type reads its members as text, so every value is null when missing.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.property;

import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;
import jp.co.velralio.ssdk.sample.wrapper.common.ResponseBody;

/**
 * The description of the device: {"deviceDescription", "plotter", "scanner"}.
 */
public class GetDeviceInfoResponseBody extends Element implements ResponseBody {

	/**
	 * Package-private, so only this package builds it, for instance DeviceProperty through its
	 * constructor reference.
	 */
	GetDeviceInfoResponseBody(Map<String, Object> values) {
		super(values);
	}

	public DeviceDescription getDeviceDescription() {
		Map<String, Object> map = getObjectValue("deviceDescription");
		// Null when the member is absent or is not an object, so callers check before reading the
		// model name.
		return (map == null) ? null : new DeviceDescription(map);
	}

	public Plotter getPlotter() {
		Map<String, Object> map = getObjectValue("plotter");
		return (map == null) ? null : new Plotter(map);
	}

	public Scanner getScanner() {
		Map<String, Object> map = getObjectValue("scanner");
		return (map == null) ? null : new Scanner(map);
	}

	public static class DeviceDescription extends Element {

		DeviceDescription(Map<String, Object> values) {
			super(values);
		}

		public String getModelName() {
			return getStringValue("modelName");
		}

		public String getDestination() {
			return getStringValue("destination");
		}

		public String getPaperSizeType() {
			return getStringValue("paperSizeType");
		}
	}

	/**
	 * The printing unit.
	 */
	public static class Plotter extends Element {

		Plotter(Map<String, Object> values) {
			super(values);
		}

		/**
		 * Given as text, so a boolean true reads as "true".
		 */
		public String getColorSupported() {
			return getStringValue("colorSupported");
		}

		public String getPaperTransportDirection() {
			return getStringValue("paperTransportDirection");
		}
	}

	/**
	 * The scanning unit.
	 */
	public static class Scanner extends Element {

		Scanner(Map<String, Object> values) {
			super(values);
		}

		/**
		 * Same keys as Plotter, but read from the scanner object.
		 */
		public String getColorSupported() {
			return getStringValue("colorSupported");
		}

		public String getPaperTransportDirection() {
			return getStringValue("paperTransportDirection");
		}
	}
}
