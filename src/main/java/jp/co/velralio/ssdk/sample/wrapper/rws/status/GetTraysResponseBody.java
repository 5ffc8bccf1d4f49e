/*
 * Reads the paper trays from the device's tray status response. The inputTrays array is wrapped in
 * a view that makes one InputTrays wrapper per entry. From each tray, DisplayInfo leads to
 * PaperRemainLevel and then to RemainLevel pairs of current and max counts. Every nested object is
 * wrapped anew on each call, and a missing one gives null, so callers check each step of that
 * chain.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.status;

import java.util.List;
import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.ArrayElement;
import jp.co.velralio.ssdk.sample.wrapper.common.Element;
import jp.co.velralio.ssdk.sample.wrapper.common.ResponseBody;

/**
 * The paper trays of the device: {"inputTrays":[...]}.
 */
public class GetTraysResponseBody extends Element implements ResponseBody {

	public GetTraysResponseBody(Map<String, Object> values) {
		super(values);
	}

	public InputTraysArray getInputTrays() {
		List<?> list = getArrayValue("inputTrays");
		// A missing array gives null rather than an empty InputTraysArray.
		return (list == null) ? null : new InputTraysArray(list);
	}

	public static class InputTraysArray extends ArrayElement<InputTrays> {

		InputTraysArray(List<?> list) {
			super(list);
		}

		@Override
		protected InputTrays createElement(Map<String, Object> values) {
			return new InputTrays(values);
		}
	}

	/**
	 * A paper tray.
	 */
	public static class InputTrays extends Element {

		public InputTrays(Map<String, Object> values) {
			super(values);
		}

		public String getName() {
			return getStringValue("name");
		}

		public String getPaperSize() {
			return getStringValue("paperSize");
		}

		public String getPaperType() {
			return getStringValue("paperType");
		}

		@SuppressWarnings("unchecked")
		public Map<String, String> getPaperTypeDetail() {
			// The double cast hands back the same map, not a copy, and checks none of its values.
			// Callers therefore rely on each value being a String.
			Map<String, Object> map = getObjectValue("paperTypeDetail");
			return (map == null) ? null : (Map<String, String>) (Map<String, ?>) map;
		}

		public Boolean getSwitchForbidden() {
			return getBooleanValue("switchForbidden");
		}

		public Boolean getDpxForbidden() {
			return getBooleanValue("dpxForbidden");
		}

		/**
		 * Only an explicit true counts, so a tray whose availability is missing reads as
		 * unavailable.
		 */
		public boolean getAvailable() {
			return Boolean.TRUE.equals(getBooleanValue("available"));
		}

		public Integer getPaperRemain() {
			return getNumberValue("paperRemain");
		}

		/**
		 * The left and right counts are Integer values like paperRemain, so each may be null on
		 * its own.
		 */
		public Integer getPaperRemainTandemLeft() {
			return getNumberValue("paperRemainTandemLeft");
		}

		public Integer getPaperRemainTandemRight() {
			return getNumberValue("paperRemainTandemRight");
		}

		public String getStatus() {
			return getStringValue("status");
		}

		public List<String> getStatusReasons() {
			return getListValue("statusReasons");
		}

		public String getTrayMove() {
			return getStringValue("trayMove");
		}

		public String getTrayType() {
			return getStringValue("trayType");
		}

		public boolean getSeparationSheet() {
			return Boolean.TRUE.equals(getBooleanValue("separationSheet"));
		}

		/**
		 * The custom paper is read as a nested object, while the custom size is read below as two
		 * separate string fields.
		 */
		public CustomPaperInfo getCustomPaperInfo() {
			Map<String, Object> map = getObjectValue("customPaperInfo");
			return (map == null) ? null : new CustomPaperInfo(map);
		}

		public String getCustomPaperSizeHorizontal() {
			return getStringValue("customPaperSizeHorizontal");
		}

		public String getCustomPaperSizeVertical() {
			return getStringValue("customPaperSizeVertical");
		}

		public boolean getFixed() {
			return Boolean.TRUE.equals(getBooleanValue("fixed"));
		}

		/**
		 * A new DisplayInfo is made on each call, and a missing displayInfo gives null.
		 */
		public DisplayInfo getDisplayInfo() {
			Map<String, Object> map = getObjectValue("displayInfo");
			return (map == null) ? null : new DisplayInfo(map);
		}
	}

	/**
	 * The custom paper set in a tray: {"name", "type"}.
	 */
	public static class CustomPaperInfo extends Element {

		CustomPaperInfo(Map<String, Object> values) {
			super(values);
		}

		public String getName() {
			return getStringValue("name");
		}

		public String getType() {
			return getStringValue("type");
		}
	}

	/**
	 * What the panel shows of a tray: {"paperRemainLevel"}.
	 */
	public static class DisplayInfo extends Element {

		DisplayInfo(Map<String, Object> values) {
			super(values);
		}

		/**
		 * Only the paper remain level is read from the display object.
		 */
		public PaperRemainLevel getPaperRemainLevel() {
			Map<String, Object> map = getObjectValue("paperRemainLevel");
			return (map == null) ? null : new PaperRemainLevel(map);
		}
	}

	/**
	 * The paper left in a tray, and in the left and right halves of a tandem tray.
	 */
	public static class PaperRemainLevel extends Element {

		PaperRemainLevel(Map<String, Object> values) {
			super(values);
		}

		public RemainLevel getRemainLevel() {
			return getRemainLevel("remainLevel");
		}

		public RemainLevel getRemainLevelLeft() {
			return getRemainLevel("remainLevelLeft");
		}

		public RemainLevel getRemainLevelRight() {
			return getRemainLevel("remainLevelRight");
		}

		/**
		 * One private lookup serves all three levels. Each level is looked up on its own, so a
		 * missing one gives null for that level only.
		 */
		private RemainLevel getRemainLevel(String key) {
			Map<String, Object> map = getObjectValue(key);
			return (map == null) ? null : new RemainLevel(map);
		}
	}

	/**
	 * A level of paper: {"current", "max"}.
	 */
	public static class RemainLevel extends Element {

		RemainLevel(Map<String, Object> values) {
			super(values);
		}

		/**
		 * current and max come as separate Integer values. A share such as 250 of 500 must be
		 * worked out by the caller, after checking both for null and max for zero.
		 */
		public Integer getCurrent() {
			return getNumberValue("current");
		}

		public Integer getMax() {
			return getNumberValue("max");
		}
	}
}
