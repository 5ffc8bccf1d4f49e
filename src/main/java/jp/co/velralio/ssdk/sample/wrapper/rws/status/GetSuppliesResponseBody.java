/*
 * Reads the toner list of the device's supplies response. getToners wraps the toners array in a
 * TonerArray, whose createElement makes one Toner per entry map.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.status;

import java.util.List;
import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.ArrayElement;
import jp.co.velralio.ssdk.sample.wrapper.common.Element;
import jp.co.velralio.ssdk.sample.wrapper.common.ResponseBody;

/**
 * The supplies of the device: {"toners":[{"color"}]}.
 */
public class GetSuppliesResponseBody extends Element implements ResponseBody {

	GetSuppliesResponseBody(Map<String, Object> values) {
		super(values);
	}

	public TonerArray getToners() {
		// A new view is made on each call, and a missing array gives null, not an empty
		// TonerArray.
		List<?> list = getArrayValue("toners");
		return (list == null) ? null : new TonerArray(list);
	}

	public static class TonerArray extends ArrayElement<Toner> {

		TonerArray(List<?> list) {
			super(list);
		}

		@Override
		protected Toner createElement(Map<String, Object> values) {
			return new Toner(values);
		}
	}

	public static class Toner extends Element {

		Toner(Map<String, Object> values) {
			super(values);
		}

		public String getColor() {
			return getStringValue("color");
		}
	}
}
