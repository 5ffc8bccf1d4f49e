/*
 * Wraps a response map whose "paperWeightList" array holds paper weight entries, and turns each
 * entry into a PaperWeight keyed by its thickness string. newInstance builds the body from the raw
 * map. getPaperWeightList builds a fresh map on each call, reading every entry through the Element
 * accessors, so the caller's map is not shared between calls.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.property;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;
import jp.co.velralio.ssdk.sample.wrapper.common.ResponseBody;

/**
 * paperWeightList を持つレスポンスです。
 */
public class GetPaperWeightResponseBody extends Element implements ResponseBody {

	private static final String KEY_PAPER_WEIGHT_LIST = "paperWeightList";

	GetPaperWeightResponseBody(Map<String, Object> valuelist) {
		super(valuelist);
	}

	/**
	 * 厚さをキーとした坪量情報のマップを返します。厚さを持たない要素は含みません。
	 */
	public Map<String, PaperWeight> getPaperWeightList() {

		Map<String, PaperWeight> paperMap = new HashMap<String, PaperWeight>();

		// When the array is missing (null), the loop is skipped and an empty map is returned.
		final List<Object> paperslist = (List<Object>) getArrayValue(KEY_PAPER_WEIGHT_LIST);
		if (paperslist != null) {
			paperslist.forEach((papers) -> {

				// Elements that are not maps are skipped silently.
				if (papers instanceof Map<?, ?>) {
					@SuppressWarnings("unchecked")
					final PaperWeight paper = new PaperWeight((Map<String, Object>) papers);
					final String thickness = paper.getThickness();
					if (thickness != null) {
						// Duplicate thickness values overwrite each other, so if two entries both
						// have thickness "1", only the later one in the list is kept.
						paperMap.put(thickness, paper);
					}
				}
			});
		}
		return paperMap;
	}

	public static GetPaperWeightResponseBody newInstance(Map<String, Object> valuelist) {

		final GetPaperWeightResponseBody e = new GetPaperWeightResponseBody(valuelist);

		return e;
	}

	/**
	 * 用紙の坪量情報を表すオブジェクトです。
	 */
	public static class PaperWeight extends Element {

		/**
		 * Weight bounds are read as strings, so any numeric comparison is left to the caller.
		 */
		private static final String KEY_THICKNESS = "thickness";
		private static final String KEY_WEIGHT_MAX = "weightMax";
		private static final String KEY_WEIGHT_MIN = "weightMin";

		PaperWeight(Map<String, Object> map) {
			super(map);
		}

		public String getThickness() {
			return getStringValue(KEY_THICKNESS);
		}

		public String getWeightMax() {
			return getStringValue(KEY_WEIGHT_MAX);
		}

		public String getWeightMin() {
			return getStringValue(KEY_WEIGHT_MIN);
		}

	}

}
