/*
 * Reads the copier's capability object: each top-level getter pulls one member and returns a list
 * as it is, a Boolean or Integer through Element's conversions, or a nested object wrapped on
 * every call in a new RangeElement, MagnificationElement or nested capability class. The nested
 * classes repeat the same pattern one level down, and the two array types wrap each item map.
 * Nothing is cached, so every call re-reads the shared decoded map, and every getter returns null
 * when its member is absent or of another JSON type.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.ArrayElement;
import jp.co.velralio.ssdk.sample.wrapper.common.Element;
import jp.co.velralio.ssdk.sample.wrapper.common.MagnificationElement;
import jp.co.velralio.ssdk.sample.wrapper.common.MaxLengthElement;
import jp.co.velralio.ssdk.sample.wrapper.common.RangeElement;

/**
 * The job setting capability of the copier: for each setting the values it offers ("...List"),
 * their range ("...Range") or the capability of its detailed settings ("...SettingCapability").
 * Each key is the getter's name without "get", starting in lower case.
 */
public class Capability extends Element {

	/**
	 * Public, unlike the nested constructors, so code outside the package can wrap a decoded
	 * capability map; a null map makes every getter return null.
	 */
	public Capability(Map<String, Object> values) {
		super(values);
	}

	/**
	 * The list object held in the decoded map is returned itself, so changing it changes what
	 * later calls see; e.g. {"adjustColorList":["off","on"]} gives ["off","on"].
	 */
	public List<String> getAdjustColorList() {
		return getListValue("adjustColorList");
	}

	/**
	 * A new wrapper over the same nested map on each call, so two calls give distinct objects that
	 * read the same data.
	 */
	public AdjustColorSettingCapability getAdjustColorSettingCapability() {
		Map<String, Object> map = getObjectValue("adjustColorSettingCapability");
		return (map == null) ? null : new AdjustColorSettingCapability(map);
	}

	/**
	 * Bounds and step come back as text, e.g. minValue 1 reads as "1".
	 */
	public RangeElement getAdjustPrintDensityRange() {
		Map<String, Object> map = getObjectValue("adjustPrintDensityRange");
		return (map == null) ? null : new RangeElement(map);
	}

	/**
	 * Null when the device sends no list, or sends the member as an object instead.
	 */
	public List<String> getAdjustPrintPositionList() {
		return getListValue("adjustPrintPositionList");
	}

	/**
	 * Holds two RangeElements, for left-right and top-bottom, each itself null when its member is
	 * missing.
	 */
	public AdjustPrintPositionSettingCapability getAdjustPrintPositionSettingCapability() {
		Map<String, Object> map = getObjectValue("adjustPrintPositionSettingCapability");
		return (map == null) ? null : new AdjustPrintPositionSettingCapability(map);
	}

	/**
	 * Like the other list getters, a member sent as a single string rather than an array gives
	 * null, not a one-item list.
	 */
	public List<String> getAdjustScanPositionList() {
		return getListValue("adjustScanPositionList");
	}

	/**
	 * Its four ranges cover front and back sides, each split into left-right and top-bottom.
	 */
	public AdjustScanPositionSettingCapability getAdjustScanPositionSettingCapability() {
		Map<String, Object> map = getObjectValue("adjustScanPositionSettingCapability");
		return (map == null) ? null : new AdjustScanPositionSettingCapability(map);
	}

	/**
	 * Null when absent; an empty JSON array gives an empty list, not null.
	 */
	public List<String> getAutoDensityList() {
		return getListValue("autoDensityList");
	}

	/**
	 * Independent of getBackgroundNumberingSettingCapability: the list and the detail object are
	 * separate members, so either can be present without the other.
	 */
	public List<String> getBackgroundNumberingList() {
		return getListValue("backgroundNumberingList");
	}

	/**
	 * Combines a start number range with three plain lists.
	 */
	public BackgroundNumberingSettingCapability getBackgroundNumberingSettingCapability() {
		Map<String, Object> map = getObjectValue("backgroundNumberingSettingCapability");
		return (map == null) ? null : new BackgroundNumberingSettingCapability(map);
	}

	/**
	 * Items keep the order of the JSON array, since the decoder fills an ArrayList in array order.
	 */
	public List<String> getCenteringList() {
		return getListValue("centeringList");
	}

	/**
	 * A number range wrapped afresh on each call; reading it twice costs two allocations but no
	 * parsing.
	 */
	public RangeElement getChangeInsertPositionRange() {
		Map<String, Object> map = getObjectValue("changeInsertPositionRange");
		return (map == null) ? null : new RangeElement(map);
	}

	/**
	 * A JSON true or the text "true" in any case gives TRUE, other text gives FALSE, and a number
	 * or absent member gives null.
	 */
	public Boolean getChangeScanMethod() {
		return getBooleanValue("changeScanMethod");
	}

	/**
	 * The four color balance ranges share one shape; only the key differs.
	 */
	public RangeElement getColorBalanceBlackRange() {
		Map<String, Object> map = getObjectValue("colorBalanceBlackRange");
		return (map == null) ? null : new RangeElement(map);
	}

	public RangeElement getColorBalanceCyanRange() {
		Map<String, Object> map = getObjectValue("colorBalanceCyanRange");
		return (map == null) ? null : new RangeElement(map);
	}

	public RangeElement getColorBalanceMagentaRange() {
		Map<String, Object> map = getObjectValue("colorBalanceMagentaRange");
		return (map == null) ? null : new RangeElement(map);
	}

	public RangeElement getColorBalanceYellowRange() {
		Map<String, Object> map = getObjectValue("colorBalanceYellowRange");
		return (map == null) ? null : new RangeElement(map);
	}

	public List<String> getCombineList() {
		return getListValue("combineList");
	}

	public List<String> getCombineOrderList() {
		return getListValue("combineOrderList");
	}

	public List<String> getCombineSeparatorLineList() {
		return getListValue("combineSeparatorLineList");
	}

	/**
	 * A new wrapper each call over the nested object; its two lists, line type and line color, are
	 * each null when missing.
	 */
	public CombineSeparatorLineSettingCapability getCombineSeparatorLineSettingCapability() {
		Map<String, Object> map = getObjectValue("combineSeparatorLineSettingCapability");
		return (map == null) ? null : new CombineSeparatorLineSettingCapability(map);
	}

	/**
	 * For example {"minValue":1,"maxValue":999,"step":1} reads as "1", "999" and "1".
	 */
	public RangeElement getCopiesRange() {
		Map<String, Object> map = getObjectValue("copiesRange");
		return (map == null) ? null : new RangeElement(map);
	}

	/**
	 * Example: {"createMarginList":["off",1]} gives a List<String> whose second item is BigDecimal
	 * 1, failing only when read as a String.
	 */
	public List<String> getCreateMarginList() {
		return getListValue("createMarginList");
	}

	public List<String> getCreepAdjustmentList() {
		return getListValue("creepAdjustmentList");
	}

	/**
	 * Its single member is the range of the adjustment value.
	 */
	public CreepAdjustmentSettingCapability getCreepAdjustmentSettingCapability() {
		Map<String, Object> map = getObjectValue("creepAdjustmentSettingCapability");
		return (map == null) ? null : new CreepAdjustmentSettingCapability(map);
	}

	/**
	 * Null also when the member is JSON null, since the decoder turns JSON null into Java null.
	 */
	public List<String> getDarkBackgroundLevelList() {
		return getListValue("darkBackgroundLevelList");
	}

	public List<String> getDateStampList() {
		return getListValue("dateStampList");
	}

	/**
	 * Six lists, for position, color, date format, page, font and font size; any may be null on
	 * its own.
	 */
	public DateStampSettingCapability getDateStampSettingCapability() {
		Map<String, Object> map = getObjectValue("dateStampSettingCapability");
		return (map == null) ? null : new DateStampSettingCapability(map);
	}

	/**
	 * Read on its own; the separator line detail comes from
	 * getDoubleCopiesSeparatorLineSettingCapability.
	 */
	public List<String> getDoubleCopiesList() {
		return getListValue("doubleCopiesList");
	}

	public List<String> getDoubleCopiesSeparatorLineList() {
		return getListValue("doubleCopiesSeparatorLineList");
	}

	/**
	 * Same shape as CombineSeparatorLineSettingCapability but a distinct class, so neither can be
	 * passed for the other.
	 */
	public DoubleCopiesSeparatorLineSettingCapability getDoubleCopiesSeparatorLineSettingCapability() {
		Map<String, Object> map = getObjectValue("doubleCopiesSeparatorLineSettingCapability");
		return (map == null) ? null : new DoubleCopiesSeparatorLineSettingCapability(map);
	}

	public List<String> getEraseBorderList() {
		return getListValue("eraseBorderList");
	}

	/**
	 * Holds four width ranges, one per edge.
	 */
	public EraseBorderSettingCapability getEraseBorderSettingCapability() {
		Map<String, Object> map = getObjectValue("eraseBorderSettingCapability");
		return (map == null) ? null : new EraseBorderSettingCapability(map);
	}

	public List<String> getEraseCenterList() {
		return getListValue("eraseCenterList");
	}

	/**
	 * Holds a single width range for the center.
	 */
	public EraseCenterSettingCapability getEraseCenterSettingCapability() {
		Map<String, Object> map = getObjectValue("eraseCenterSettingCapability");
		return (map == null) ? null : new EraseCenterSettingCapability(map);
	}

	public List<String> getEraseColorList() {
		return getListValue("eraseColorList");
	}

	/**
	 * A plain list like getEraseColorList but read from its own key; the two are independent.
	 */
	public List<String> getEraseColorSettingList() {
		return getListValue("eraseColorSettingList");
	}

	public List<String> getEraseInside1List() {
		return getListValue("eraseInside1List");
	}

	/**
	 * The five inside-erase capabilities and the outside one each hold the same four ranges,
	 * eraseX1, eraseX2, eraseY1 and eraseY2.
	 */
	public EraseInside1SettingCapability getEraseInside1SettingCapability() {
		Map<String, Object> map = getObjectValue("eraseInside1SettingCapability");
		return (map == null) ? null : new EraseInside1SettingCapability(map);
	}

	/**
	 * EraseInside1 through 5 differ only in key and class; they share no type besides Element, so
	 * code written for one cannot take another.
	 */
	public List<String> getEraseInside2List() {
		return getListValue("eraseInside2List");
	}

	public EraseInside2SettingCapability getEraseInside2SettingCapability() {
		Map<String, Object> map = getObjectValue("eraseInside2SettingCapability");
		return (map == null) ? null : new EraseInside2SettingCapability(map);
	}

	public List<String> getEraseInside3List() {
		return getListValue("eraseInside3List");
	}

	public EraseInside3SettingCapability getEraseInside3SettingCapability() {
		Map<String, Object> map = getObjectValue("eraseInside3SettingCapability");
		return (map == null) ? null : new EraseInside3SettingCapability(map);
	}

	public List<String> getEraseInside4List() {
		return getListValue("eraseInside4List");
	}

	public EraseInside4SettingCapability getEraseInside4SettingCapability() {
		Map<String, Object> map = getObjectValue("eraseInside4SettingCapability");
		return (map == null) ? null : new EraseInside4SettingCapability(map);
	}

	public List<String> getEraseInside5List() {
		return getListValue("eraseInside5List");
	}

	public EraseInside5SettingCapability getEraseInside5SettingCapability() {
		Map<String, Object> map = getObjectValue("eraseInside5SettingCapability");
		return (map == null) ? null : new EraseInside5SettingCapability(map);
	}

	public List<String> getEraseOutsideList() {
		return getListValue("eraseOutsideList");
	}

	/**
	 * Same four ranges as the inside-erase classes, under its own class.
	 */
	public EraseOutsideSettingCapability getEraseOutsideSettingCapability() {
		Map<String, Object> map = getObjectValue("eraseOutsideSettingCapability");
		return (map == null) ? null : new EraseOutsideSettingCapability(map);
	}

	/**
	 * Has no matching list getter; it gives the vertical and horizontal ranges directly.
	 */
	public FineMagnificationSettingCapability getFineMagnificationSettingCapability() {
		Map<String, Object> map = getObjectValue("fineMagnificationSettingCapability");
		return (map == null) ? null : new FineMagnificationSettingCapability(map);
	}

	public List<String> getHalfFoldList() {
		return getListValue("halfFoldList");
	}

	/**
	 * Two lists, folding direction and multi-sheet fold.
	 */
	public HalfFoldSettingCapability getHalfFoldSettingCapability() {
		Map<String, Object> map = getObjectValue("halfFoldSettingCapability");
		return (map == null) ? null : new HalfFoldSettingCapability(map);
	}

	public List<String> getHighSpeedCopyist() {
		return getListValue("highSpeedCopyList");
	}

	/**
	 * An empty array gives an empty list, which callers should tell apart from null, the absent
	 * case.
	 */
	public List<String> getInsertSeparationSheetList() {
		return getListValue("insertSeparationSheetList");
	}

	/**
	 * Unlike the other ranges this uses MagnificationElement; e.g.
	 * {"minValue":25,"maxValue":400,"step":1,"fitting":true} gives getFitting TRUE, getUserDefined
	 * null and getMinValue "25".
	 */
	public MagnificationElement getMagnificationRange() {
		Map<String, Object> map = getObjectValue("magnificationRange");
		return (map == null) ? null : new MagnificationElement(map);
	}

	public RangeElement getManualDensityRange() {
		Map<String, Object> map = getObjectValue("manualDensityRange");
		return (map == null) ? null : new RangeElement(map);
	}

	/**
	 * Example:
	 * {"marginAdjustList":["on"],"marginAdjustSettingCapability":{"marginTopRange":{"minValue":0,"maxValue":30}}}
	 * reads ["on"] here and "0" to "30" through the nested getters.
	 */
	public List<String> getMarginAdjustList() {
		return getListValue("marginAdjustList");
	}

	/**
	 * Holds top and bottom margin ranges.
	 */
	public MarginAdjustSettingCapability getMarginAdjustSettingCapability() {
		Map<String, Object> map = getObjectValue("marginAdjustSettingCapability");
		return (map == null) ? null : new MarginAdjustSettingCapability(map);
	}

	public List<String> getMarginList() {
		return getListValue("marginList");
	}

	/**
	 * Holds four margin width ranges, front and back, each left-right and top-bottom.
	 */
	public MarginSettingCapability getMarginSettingCapability() {
		Map<String, Object> map = getObjectValue("marginSettingCapability");
		return (map == null) ? null : new MarginSettingCapability(map);
	}

	public List<String> getMultiFoldList() {
		return getListValue("multiFoldList");
	}

	/**
	 * Four lists, two of which repeat HalfFoldSettingCapability's foldingDirectionList and
	 * multiSheetFoldList keys inside its own object.
	 */
	public MultiFoldSettingCapability getMultiFoldSettingCapability() {
		Map<String, Object> map = getObjectValue("multiFoldSettingCapability");
		return (map == null) ? null : new MultiFoldSettingCapability(map);
	}

	public List<String> getOriginalInsertEdgeList() {
		return getListValue("originalInsertEdgeList");
	}

	public List<String> getOriginalOrientationList() {
		return getListValue("originalOrientationList");
	}

	/**
	 * Typed List<Boolean>; JSON true and false decode to Boolean, so such items fit, but text
	 * items would not.
	 */
	public List<Boolean> getOriginalReverseOrientationList() {
		return getListValue("originalReverseOrientationList");
	}

	public List<String> getOriginalSideList() {
		return getListValue("originalSideList");
	}

	/**
	 * Custom original width and height come as two separate ranges, horizontal and vertical; a
	 * bound of 0.5 reads as "0.5".
	 */
	public RangeElement getOriginalSizeCustomHorizontalRange() {
		Map<String, Object> map = getObjectValue("originalSizeCustomHorizontalRange");
		return (map == null) ? null : new RangeElement(map);
	}

	public RangeElement getOriginalSizeCustomVerticalRange() {
		Map<String, Object> map = getObjectValue("originalSizeCustomVerticalRange");
		return (map == null) ? null : new RangeElement(map);
	}

	public List<String> getOriginalSizeList() {
		return getListValue("originalSizeList");
	}

	public List<String> getOriginalTypeList() {
		return getListValue("originalTypeList");
	}

	public List<String> getPageStampList() {
		return getListValue("pageStampList");
	}

	/**
	 * Nests a PageSettingCapability object of its own, with page number ranges and a format list,
	 * beside its plain lists.
	 */
	public PageStampSettingCapability getPageStampSettingCapability() {
		Map<String, Object> map = getObjectValue("pageStampSettingCapability");
		return (map == null) ? null : new PageStampSettingCapability(map);
	}

	public List<String> getPaperCutList() {
		return getListValue("paperCutList");
	}

	public List<String> getPaperKindList() {
		return getListValue("paperKindList");
	}

	public RangeElement getPaperSizeCustomHorizontalRange() {
		Map<String, Object> map = getObjectValue("paperSizeCustomHorizontalRange");
		return (map == null) ? null : new RangeElement(map);
	}

	/**
	 * Vertical bounds of the custom paper size; the horizontal ones come from
	 * getPaperSizeCustomHorizontalRange, and either may be null alone.
	 */
	public RangeElement getPaperSizeCustomVerticalRange() {
		Map<String, Object> map = getObjectValue("paperSizeCustomVerticalRange");
		return (map == null) ? null : new RangeElement(map);
	}

	public List<String> getPaperSizeList() {
		return getListValue("paperSizeList");
	}

	/**
	 * Builds a new list on each call with one wrapper per item; e.g.
	 * [{"id":"t1","thicknessList":["a"]}] gives one entry whose getId is "t1". An item that is not
	 * a JSON object throws ClassCastException, and a null item gives a wrapper whose getters all
	 * return null.
	 */
	@SuppressWarnings("unchecked")
	public List<PaperThicknessInfoCapability> getPaperThicknessInfoList() {
		List<?> list = getArrayValue("paperThicknessInfoList");
		if (list == null) {
			return null;
		}
		List<PaperThicknessInfoCapability> result = new ArrayList<PaperThicknessInfoCapability>();
		for (Object item : list) {
			result.add(new PaperThicknessInfoCapability((Map<String, Object>) item));
		}
		return result;
	}

	/**
	 * Plain thickness names; the detailed entries with ids and a standard thickness come from
	 * getPaperThicknessInfoList.
	 */
	public List<String> getPaperThicknessList() {
		return getListValue("paperThicknessList");
	}

	public List<String> getPaperTrayList() {
		return getListValue("paperTrayList");
	}

	public List<String> getPaperTrayTypeList() {
		return getListValue("paperTrayTypeList");
	}

	public List<String> getPartialCopyList() {
		return getListValue("partialCopyList");
	}

	/**
	 * Two ranges, scan start position and copy size.
	 */
	public PartialCopySettingCapability getPartialCopySettingCapability() {
		Map<String, Object> map = getObjectValue("partialCopySettingCapability");
		return (map == null) ? null : new PartialCopySettingCapability(map);
	}

	public List<String> getPosterList() {
		return getListValue("posterList");
	}

	/**
	 * Same per-item conversion as getPaperThicknessInfoList, with the same ClassCastException for
	 * items that are not objects; an empty array gives an empty list.
	 */
	@SuppressWarnings("unchecked")
	public List<PresetCutSizeInfoCapability> getPresetCutSizeInfoList() {
		List<?> list = getArrayValue("presetCutSizeInfoList");
		if (list == null) {
			return null;
		}
		List<PresetCutSizeInfoCapability> result = new ArrayList<PresetCutSizeInfoCapability>();
		for (Object item : list) {
			result.add(new PresetCutSizeInfoCapability((Map<String, Object>) item));
		}
		return result;
	}

	/**
	 * Read alongside getPresetStampMaxNum and getPresetStampSettingCapability; the three members
	 * are independent.
	 */
	public List<String> getPresetStampList() {
		return getListValue("presetStampList");
	}

	/**
	 * A number or numeric text gives an Integer with any fraction dropped, so 3, "3" and 3.9 all
	 * give 3; anything else gives null.
	 */
	public Integer getPresetStampMaxNum() {
		return getNumberValue("presetStampMaxNum");
	}

	/**
	 * Besides lists, gives a StampNameList of stamp entries and stamp sizes as Integers.
	 */
	public PresetStampSettingCapability getPresetStampSettingCapability() {
		Map<String, Object> map = getObjectValue("presetStampSettingCapability");
		return (map == null) ? null : new PresetStampSettingCapability(map);
	}

	public List<String> getPrintColorList() {
		return getListValue("printColorList");
	}

	public List<String> getPrintSideList() {
		return getListValue("printSideList");
	}

	public List<String> getPunchList() {
		return getListValue("punchList");
	}

	public List<String> getReverseEjectionList() {
		return getListValue("reverseEjectionList");
	}

	public List<String> getSampleCopyList() {
		return getListValue("sampleCopyList");
	}

	/**
	 * Scan method choices; getChangeScanMethod gives the separate Boolean flag.
	 */
	public List<String> getScanMethodList() {
		return getListValue("scanMethodList");
	}

	public List<String> getSheetCollateList() {
		return getListValue("sheetCollateList");
	}

	/**
	 * The only nested capability whose key lacks the SettingCapability suffix; it returns
	 * SpecialColorSettingCapability all the same.
	 */
	public SpecialColorSettingCapability getSpecialColorSetting() {
		Map<String, Object> map = getObjectValue("specialColorSetting");
		return (map == null) ? null : new SpecialColorSettingCapability(map);
	}

	public List<String> getStapleList() {
		return getListValue("stapleList");
	}

	public List<String> getTextStampList() {
		return getListValue("textStampList");
	}

	/**
	 * Adds two MaxLengthElement limits, for the text and the first number, to its lists.
	 */
	public TextStampSettingCapability getTextStampSettingCapability() {
		Map<String, Object> map = getObjectValue("textStampSettingCapability");
		return (map == null) ? null : new TextStampSettingCapability(map);
	}

	public List<String> getThinPaperList() {
		return getListValue("thinPaperList");
	}

	public List<String> getThreeEdgesFullBleedList() {
		return getListValue("threeEdgesFullBleedList");
	}

	public List<String> getUnauthorizedCopyPreventionList() {
		return getListValue("unauthorizedCopyPreventionList");
	}

	/**
	 * The widest nested capability: lists plus ranges for text length, font size, angle, line
	 * spacing and density.
	 */
	public UnauthorizedCopyPreventionSettingCapability getUnauthorizedCopyPreventionSettingCapability() {
		Map<String, Object> map = getObjectValue("unauthorizedCopyPreventionSettingCapability");
		return (map == null) ? null : new UnauthorizedCopyPreventionSettingCapability(map);
	}

	/**
	 * Read alongside getUserStampMaxNum and getUserStampSettingCapability; like the preset trio,
	 * each is fetched separately.
	 */
	public List<String> getUserStampList() {
		return getListValue("userStampList");
	}

	/**
	 * Read like getPresetStampMaxNum; null when absent.
	 */
	public Integer getUserStampMaxNum() {
		return getNumberValue("userStampMaxNum");
	}

	/**
	 * Shares StampNameList with PresetStampSettingCapability, so both stamp kinds list entries of
	 * the same shape.
	 */
	public UserStampSettingCapability getUserStampSettingCapability() {
		Map<String, Object> map = getObjectValue("userStampSettingCapability");
		return (map == null) ? null : new UserStampSettingCapability(map);
	}

	/**
	 * Holds one range, for the variable cut length.
	 */
	public VariableCutSettingCapability getVariableCutSettingCapability() {
		Map<String, Object> map = getObjectValue("variableCutSettingCapability");
		return (map == null) ? null : new VariableCutSettingCapability(map);
	}

	/**
	 * Last of the top-level lists; like the rest, a member of another JSON type gives null rather
	 * than an error.
	 */
	public List<String> getWideScanList() {
		return getListValue("wideScanList");
	}

	/**
	 * A color list plus a taste range; both members are read from the nested object, not from
	 * Capability itself.
	 */
	public static class AdjustColorSettingCapability extends Element {

		/**
		 * Package-private like every nested constructor here, so only code of this package builds
		 * these wrappers.
		 */
		AdjustColorSettingCapability(Map<String, Object> values) {
			super(values);
		}

		public List<String> getColorList() {
			return getListValue("colorList");
		}

		/**
		 * Null when tasteRange is missing, even though the outer capability exists.
		 */
		public RangeElement getTasteRange() {
			Map<String, Object> map = getObjectValue("tasteRange");
			return (map == null) ? null : new RangeElement(map);
		}
	}

	public static class AdjustPrintPositionSettingCapability extends Element {

		AdjustPrintPositionSettingCapability(Map<String, Object> values) {
			super(values);
		}

		/**
		 * Left-right range of the print position shift; null when missing even if the top-bottom
		 * range exists.
		 */
		public RangeElement getAdjustPrintPositionLeftRightRange() {
			Map<String, Object> map = getObjectValue("adjustPrintPositionLeftRightRange");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getAdjustPrintPositionTopBottomRange() {
			Map<String, Object> map = getObjectValue("adjustPrintPositionTopBottomRange");
			return (map == null) ? null : new RangeElement(map);
		}
	}

	/**
	 * Four separate ranges rather than one object per side, so each side and axis can be missing
	 * on its own.
	 */
	public static class AdjustScanPositionSettingCapability extends Element {

		AdjustScanPositionSettingCapability(Map<String, Object> values) {
			super(values);
		}

		public RangeElement getAdjustScanPositionWidthFrontLeftRightRange() {
			Map<String, Object> map = getObjectValue("adjustScanPositionWidthFrontLeftRightRange");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getAdjustScanPositionWidthFrontTopBottomRange() {
			Map<String, Object> map = getObjectValue("adjustScanPositionWidthFrontTopBottomRange");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getAdjustScanPositionWidthBackLeftRightRange() {
			Map<String, Object> map = getObjectValue("adjustScanPositionWidthBackLeftRightRange");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getAdjustScanPositionWidthBackTopBottomRange() {
			Map<String, Object> map = getObjectValue("adjustScanPositionWidthBackTopBottomRange");
			return (map == null) ? null : new RangeElement(map);
		}
	}

	/**
	 * getStartNumberRange is the only member wrapped here; the other three are plain lists.
	 */
	public static class BackgroundNumberingSettingCapability extends Element {

		BackgroundNumberingSettingCapability(Map<String, Object> values) {
			super(values);
		}

		/**
		 * Start number bounds as text, e.g. "1" and "9999".
		 */
		public RangeElement getStartNumberRange() {
			Map<String, Object> map = getObjectValue("startNumberRange");
			return (map == null) ? null : new RangeElement(map);
		}

		/**
		 * Lists are returned uncopied from the nested map.
		 */
		public List<String> getSizeList() {
			return getListValue("sizeList");
		}

		public List<String> getDensityList() {
			return getListValue("densityList");
		}

		public List<String> getColorList() {
			return getListValue("colorList");
		}
	}

	public static class CombineSeparatorLineSettingCapability extends Element {

		CombineSeparatorLineSettingCapability(Map<String, Object> values) {
			super(values);
		}

		public List<String> getLineTypeList() {
			return getListValue("lineTypeList");
		}

		public List<String> getLineColorList() {
			return getListValue("lineColorList");
		}
	}

	public static class CreepAdjustmentSettingCapability extends Element {

		CreepAdjustmentSettingCapability(Map<String, Object> values) {
			super(values);
		}

		public RangeElement getAdjustmentValueRange() {
			Map<String, Object> map = getObjectValue("adjustmentValueRange");
			return (map == null) ? null : new RangeElement(map);
		}
	}

	/**
	 * Six independent lists; an absent list gives null without affecting the others.
	 */
	public static class DateStampSettingCapability extends Element {

		DateStampSettingCapability(Map<String, Object> values) {
			super(values);
		}

		public List<String> getPositionList() {
			return getListValue("positionList");
		}

		public List<String> getColorList() {
			return getListValue("colorList");
		}

		public List<String> getDateFormatList() {
			return getListValue("dateFormatList");
		}

		public List<String> getPageList() {
			return getListValue("pageList");
		}

		public List<String> getFontList() {
			return getListValue("fontList");
		}

		public List<String> getFontSizeList() {
			return getListValue("fontSizeList");
		}
	}

	public static class DoubleCopiesSeparatorLineSettingCapability extends Element {

		DoubleCopiesSeparatorLineSettingCapability(Map<String, Object> values) {
			super(values);
		}

		public List<String> getLineTypeList() {
			return getListValue("lineTypeList");
		}

		public List<String> getLineColorList() {
			return getListValue("lineColorList");
		}
	}

	/**
	 * Width range per edge; e.g. {"eraseWidthLeftRange":{"minValue":0,"maxValue":99,"step":1}}
	 * gives "0", "99" and "1".
	 */
	public static class EraseBorderSettingCapability extends Element {

		EraseBorderSettingCapability(Map<String, Object> values) {
			super(values);
		}

		public RangeElement getEraseWidthLeftRange() {
			Map<String, Object> map = getObjectValue("eraseWidthLeftRange");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getEraseWidthRightRange() {
			Map<String, Object> map = getObjectValue("eraseWidthRightRange");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getEraseWidthTopRange() {
			Map<String, Object> map = getObjectValue("eraseWidthTopRange");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getEraseWidthBottomRange() {
			Map<String, Object> map = getObjectValue("eraseWidthBottomRange");
			return (map == null) ? null : new RangeElement(map);
		}
	}

	public static class EraseCenterSettingCapability extends Element {

		EraseCenterSettingCapability(Map<String, Object> values) {
			super(values);
		}

		/**
		 * The only member of this class; a capability object without it yields a non-null wrapper
		 * whose getter returns null.
		 */
		public RangeElement getEraseWidthRange() {
			Map<String, Object> map = getObjectValue("eraseWidthRange");
			return (map == null) ? null : new RangeElement(map);
		}
	}

	public static class EraseInside1SettingCapability extends Element {

		EraseInside1SettingCapability(Map<String, Object> values) {
			super(values);
		}

		/**
		 * Each erase range is a plain RangeElement; X1, X2, Y1 and Y2 are separate members, not
		 * one rectangle object.
		 */
		public RangeElement getEraseX1() {
			Map<String, Object> map = getObjectValue("eraseX1");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getEraseX2() {
			Map<String, Object> map = getObjectValue("eraseX2");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getEraseY1() {
			Map<String, Object> map = getObjectValue("eraseY1");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getEraseY2() {
			Map<String, Object> map = getObjectValue("eraseY2");
			return (map == null) ? null : new RangeElement(map);
		}
	}

	public static class EraseInside2SettingCapability extends Element {

		EraseInside2SettingCapability(Map<String, Object> values) {
			super(values);
		}

		public RangeElement getEraseX1() {
			Map<String, Object> map = getObjectValue("eraseX1");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getEraseX2() {
			Map<String, Object> map = getObjectValue("eraseX2");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getEraseY1() {
			Map<String, Object> map = getObjectValue("eraseY1");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getEraseY2() {
			Map<String, Object> map = getObjectValue("eraseY2");
			return (map == null) ? null : new RangeElement(map);
		}
	}

	public static class EraseInside3SettingCapability extends Element {

		EraseInside3SettingCapability(Map<String, Object> values) {
			super(values);
		}

		public RangeElement getEraseX1() {
			Map<String, Object> map = getObjectValue("eraseX1");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getEraseX2() {
			Map<String, Object> map = getObjectValue("eraseX2");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getEraseY1() {
			Map<String, Object> map = getObjectValue("eraseY1");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getEraseY2() {
			Map<String, Object> map = getObjectValue("eraseY2");
			return (map == null) ? null : new RangeElement(map);
		}
	}

	public static class EraseInside4SettingCapability extends Element {

		EraseInside4SettingCapability(Map<String, Object> values) {
			super(values);
		}

		public RangeElement getEraseX1() {
			Map<String, Object> map = getObjectValue("eraseX1");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getEraseX2() {
			Map<String, Object> map = getObjectValue("eraseX2");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getEraseY1() {
			Map<String, Object> map = getObjectValue("eraseY1");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getEraseY2() {
			Map<String, Object> map = getObjectValue("eraseY2");
			return (map == null) ? null : new RangeElement(map);
		}
	}

	public static class EraseInside5SettingCapability extends Element {

		EraseInside5SettingCapability(Map<String, Object> values) {
			super(values);
		}

		public RangeElement getEraseX1() {
			Map<String, Object> map = getObjectValue("eraseX1");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getEraseX2() {
			Map<String, Object> map = getObjectValue("eraseX2");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getEraseY1() {
			Map<String, Object> map = getObjectValue("eraseY1");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getEraseY2() {
			Map<String, Object> map = getObjectValue("eraseY2");
			return (map == null) ? null : new RangeElement(map);
		}
	}

	public static class EraseOutsideSettingCapability extends Element {

		EraseOutsideSettingCapability(Map<String, Object> values) {
			super(values);
		}

		public RangeElement getEraseX1() {
			Map<String, Object> map = getObjectValue("eraseX1");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getEraseX2() {
			Map<String, Object> map = getObjectValue("eraseX2");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getEraseY1() {
			Map<String, Object> map = getObjectValue("eraseY1");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getEraseY2() {
			Map<String, Object> map = getObjectValue("eraseY2");
			return (map == null) ? null : new RangeElement(map);
		}
	}

	public static class FineMagnificationSettingCapability extends Element {

		FineMagnificationSettingCapability(Map<String, Object> values) {
			super(values);
		}

		/**
		 * Vertical and horizontal fine magnification use separate ranges, so the two axes can have
		 * different bounds.
		 */
		public RangeElement getVerticalRange() {
			Map<String, Object> map = getObjectValue("verticalRange");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getHorizontalRange() {
			Map<String, Object> map = getObjectValue("horizontalRange");
			return (map == null) ? null : new RangeElement(map);
		}
	}

	public static class HalfFoldSettingCapability extends Element {

		HalfFoldSettingCapability(Map<String, Object> values) {
			super(values);
		}

		/**
		 * Same key as in MultiFoldSettingCapability, but read from the half-fold object.
		 */
		public List<String> getFoldingDirectionList() {
			return getListValue("foldingDirectionList");
		}

		public List<String> getMultiSheetFoldList() {
			return getListValue("multiSheetFoldList");
		}
	}

	public static class MarginAdjustSettingCapability extends Element {

		MarginAdjustSettingCapability(Map<String, Object> values) {
			super(values);
		}

		public RangeElement getMarginTopRange() {
			Map<String, Object> map = getObjectValue("marginTopRange");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getMarginBottomRange() {
			Map<String, Object> map = getObjectValue("marginBottomRange");
			return (map == null) ? null : new RangeElement(map);
		}
	}

	public static class MarginSettingCapability extends Element {

		MarginSettingCapability(Map<String, Object> values) {
			super(values);
		}

		public RangeElement getMarginWidthFrontLeftRightRange() {
			Map<String, Object> map = getObjectValue("marginWidthFrontLeftRightRange");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getMarginWidthFrontTopBottomRange() {
			Map<String, Object> map = getObjectValue("marginWidthFrontTopBottomRange");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getMarginWidthBackLeftRightRange() {
			Map<String, Object> map = getObjectValue("marginWidthBackLeftRightRange");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getMarginWidthBackTopBottomRange() {
			Map<String, Object> map = getObjectValue("marginWidthBackTopBottomRange");
			return (map == null) ? null : new RangeElement(map);
		}
	}

	public static class MultiFoldSettingCapability extends Element {

		MultiFoldSettingCapability(Map<String, Object> values) {
			super(values);
		}

		public List<String> getFoldingDirectionList() {
			return getListValue("foldingDirectionList");
		}

		public List<String> getHorizontalVerticalFold() {
			return getListValue("horizontalVerticalFold");
		}

		public List<String> getOpenOrientation() {
			return getListValue("openOrientation");
		}

		public List<String> getMultiSheetFoldList() {
			return getListValue("multiSheetFoldList");
		}
	}

	public static class PageSettingCapability extends Element {

		/**
		 * Built here by PageStampSettingCapability.getPageSettingCapability.
		 */
		PageSettingCapability(Map<String, Object> values) {
			super(values);
		}

		public List<String> getFormatList() {
			return getListValue("formatList");
		}

		/**
		 * One of four ranges, for first page, first number, last number and total pages, each null
		 * on its own when missing.
		 */
		public RangeElement getFirstPageRange() {
			Map<String, Object> map = getObjectValue("firstPageRange");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getFirstNumberRange() {
			Map<String, Object> map = getObjectValue("firstNumberRange");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getLastNumberRange() {
			Map<String, Object> map = getObjectValue("lastNumberRange");
			return (map == null) ? null : new RangeElement(map);
		}

		/**
		 * Example: {"totalPageRange":{"minValue":1,"maxValue":999}} gives "1" and "999", with
		 * getStep null.
		 */
		public RangeElement getTotalPageRange() {
			Map<String, Object> map = getObjectValue("totalPageRange");
			return (map == null) ? null : new RangeElement(map);
		}
	}

	public static class PageStampSettingCapability extends Element {

		PageStampSettingCapability(Map<String, Object> values) {
			super(values);
		}

		public PageSettingCapability getPageSettingCapability() {
			Map<String, Object> map = getObjectValue("pageSettingCapability");
			return (map == null) ? null : new PageSettingCapability(map);
		}

		public List<String> getPositionList() {
			return getListValue("positionList");
		}

		public List<String> getColorList() {
			return getListValue("colorList");
		}

		public List<String> getFontList() {
			return getListValue("fontList");
		}

		public List<String> getFontSizeList() {
			return getListValue("fontSizeList");
		}
	}

	/**
	 * One entry of paperThicknessInfoList: an id, its thickness list and a standard thickness.
	 */
	public static class PaperThicknessInfoCapability extends Element {

		PaperThicknessInfoCapability(Map<String, Object> values) {
			super(values);
		}

		/**
		 * The id is read as text, so a numeric id 3 gives "3".
		 */
		public String getId() {
			return getStringValue("id");
		}

		public List<String> getThicknessList() {
			return getListValue("thicknessList");
		}

		/**
		 * Read as text like the id; null when absent.
		 */
		public String getStandardThickness() {
			return getStringValue("standardThickness");
		}
	}

	public static class PartialCopySettingCapability extends Element {

		PartialCopySettingCapability(Map<String, Object> values) {
			super(values);
		}

		public RangeElement getScanStartPositionRange() {
			Map<String, Object> map = getObjectValue("scanStartPositionRange");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getCopySizeRange() {
			Map<String, Object> map = getObjectValue("copySizeRange");
			return (map == null) ? null : new RangeElement(map);
		}
	}

	/**
	 * One entry of presetCutSizeInfoList; e.g. {"rollWidth":914,"presetCutSizeList":["a"]} gives
	 * "914" and ["a"].
	 */
	public static class PresetCutSizeInfoCapability extends Element {

		PresetCutSizeInfoCapability(Map<String, Object> values) {
			super(values);
		}

		public String getRollWidth() {
			return getStringValue("rollWidth");
		}

		public List<String> getPresetCutSizeList() {
			return getListValue("presetCutSizeList");
		}

		public List<String> getPresetCutLengthList() {
			return getListValue("presetCutLengthList");
		}
	}

	/**
	 * Unlike its other lists, stamp sizes are converted item by item into Integers.
	 */
	public static class PresetStampSettingCapability extends Element {

		PresetStampSettingCapability(Map<String, Object> values) {
			super(values);
		}

		public List<String> getPositionList() {
			return getListValue("positionList");
		}

		public List<String> getColorList() {
			return getListValue("colorList");
		}

		public List<String> getStampKindList() {
			return getListValue("stampKindList");
		}

		/**
		 * Null when absent; otherwise a new StampNameList over the decoded array on each call.
		 */
		public StampNameList getStampNameList() {
			List<?> list = getArrayValue("stampNameList");
			return (list == null) ? null : new StampNameList(list);
		}

		public List<String> getPageList() {
			return getListValue("pageList");
		}

		public List<Integer> getStampSizeList() {
			// JSON numbers are decoded as BigDecimal; the callers read this list as Integer.
			List<?> values = getArrayValue("stampSizeList");
			if (values == null) {
				return null;
			}
			// A fresh list each call, so callers may change it without touching the decoded data.
			List<Integer> list = new ArrayList<Integer>();
			for (Object value : values) {
				// intValue drops fractions, so 10.5 gives 10; null items stay null, and an item
				// that is not a number, such as the text "10", throws ClassCastException.
				list.add(value == null ? null : ((Number) value).intValue());
			}
			return list;
		}

		/**
		 * Stays a List<String> with no conversion, unlike getStampSizeList above.
		 */
		public List<String> getStampDensityList() {
			return getListValue("stampDensityList");
		}
	}

	/**
	 * Three color lists, a density range and the user color names.
	 */
	public static class SpecialColorSettingCapability extends Element {

		SpecialColorSettingCapability(Map<String, Object> values) {
			super(values);
		}

		public List<String> getNonBlackPartColorList() {
			return getListValue("nonBlackPartColorList");
		}

		public List<String> getBlackPartColorList() {
			return getListValue("blackPartColorList");
		}

		public List<String> getSingleColorList() {
			return getListValue("singleColorList");
		}

		/**
		 * Single color density as a range, alongside the color lists.
		 */
		public RangeElement getSingleColorDensityRange() {
			Map<String, Object> map = getObjectValue("singleColorDensityRange");
			return (map == null) ? null : new RangeElement(map);
		}

		/**
		 * Null when absent; each item is read as a plain Element, through getStringValue("id") and
		 * getStringValue("name").
		 */
		public UserColorNameList getUserColorNameList() {
			List<?> list = getArrayValue("userColorNameList");
			return (list == null) ? null : new UserColorNameList(list);
		}
	}

	/**
	 * Two length limits besides its lists.
	 */
	public static class TextStampSettingCapability extends Element {

		TextStampSettingCapability(Map<String, Object> values) {
			super(values);
		}

		public List<String> getPositionList() {
			return getListValue("positionList");
		}

		public List<String> getColorList() {
			return getListValue("colorList");
		}

		public List<String> getPageList() {
			return getListValue("pageList");
		}

		public List<String> getFontList() {
			return getListValue("fontList");
		}

		public List<String> getFontSizeList() {
			return getListValue("fontSizeList");
		}

		/**
		 * Limits come as MaxLengthElement, whose getMaxLength gives 0 when the member is missing.
		 */
		public MaxLengthElement getTextStringLength() {
			Map<String, Object> map = getObjectValue("textStringLength");
			return (map == null) ? null : new MaxLengthElement(map);
		}

		/**
		 * Example: {"firstNumberLength":{"maxLength":5}} gives a getMaxLength of 5;
		 * {"firstNumberLength":{}} gives 0.
		 */
		public MaxLengthElement getFirstNumberLength() {
			Map<String, Object> map = getObjectValue("firstNumberLength");
			return (map == null) ? null : new MaxLengthElement(map);
		}
	}

	public static class UnauthorizedCopyPreventionSettingCapability extends Element {

		UnauthorizedCopyPreventionSettingCapability(Map<String, Object> values) {
			super(values);
		}

		public List<String> getKindList() {
			return getListValue("kindList");
		}

		public List<String> getEffectList() {
			return getListValue("effectList");
		}

		public List<String> getTextKindList() {
			return getListValue("textKindList");
		}

		/**
		 * Unlike TextStampSettingCapability, the user text length here is a range, not a
		 * MaxLengthElement.
		 */
		public RangeElement getUserTextStringLength() {
			Map<String, Object> map = getObjectValue("userTextStringLength");
			return (map == null) ? null : new RangeElement(map);
		}

		public List<String> getFontList() {
			return getListValue("fontList");
		}

		/**
		 * Font size bounds as text, so "10.5" keeps its decimal digits.
		 */
		public RangeElement getFontSizeRange() {
			Map<String, Object> map = getObjectValue("fontSizeRange");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getAngleRange() {
			Map<String, Object> map = getObjectValue("angleRange");
			return (map == null) ? null : new RangeElement(map);
		}

		public RangeElement getLineSpacingRange() {
			Map<String, Object> map = getObjectValue("lineSpacingRange");
			return (map == null) ? null : new RangeElement(map);
		}

		/**
		 * List<Boolean>: JSON booleans decode to Boolean, so such items match the type.
		 */
		public List<Boolean> getRepeatList() {
			return getListValue("repeatList");
		}

		public List<String> getPositionList() {
			return getListValue("positionList");
		}

		public List<String> getMaskPatternList() {
			return getListValue("maskPatternList");
		}

		public List<String> getColorList() {
			return getListValue("colorList");
		}

		public RangeElement getDensityRange() {
			Map<String, Object> map = getObjectValue("densityRange");
			return (map == null) ? null : new RangeElement(map);
		}
	}

	/**
	 * The same members as the preset stamp detail, except stampSizeList and stampDensityList.
	 */
	public static class UserStampSettingCapability extends Element {

		UserStampSettingCapability(Map<String, Object> values) {
			super(values);
		}

		public List<String> getPositionList() {
			return getListValue("positionList");
		}

		public List<String> getColorList() {
			return getListValue("colorList");
		}

		public List<String> getStampKindList() {
			return getListValue("stampKindList");
		}

		public StampNameList getStampNameList() {
			List<?> list = getArrayValue("stampNameList");
			return (list == null) ? null : new StampNameList(list);
		}

		public List<String> getPageList() {
			return getListValue("pageList");
		}
	}

	public static class VariableCutSettingCapability extends Element {

		VariableCutSettingCapability(Map<String, Object> values) {
			super(values);
		}

		public RangeElement getVariableCutLengthRange() {
			Map<String, Object> map = getObjectValue("variableCutLengthRange");
			return (map == null) ? null : new RangeElement(map);
		}
	}

	/**
	 * The stamps that can be chosen: [{"id", "name", "stampString", "value"}].
	 */
	public static class StampNameList extends ArrayElement<StampName> {

		/**
		 * Package-private, built by the two stamp capability getters from the decoded array.
		 */
		StampNameList(List<?> list) {
			super(list);
		}

		@Override
		protected StampName createElement(Map<String, Object> values) {
			return new StampName(values);
		}
	}

	public static class StampName extends Element {

		StampName(Map<String, Object> values) {
			super(values);
		}

		public String getId() {
			return getStringValue("id");
		}

		public String getName() {
			return getStringValue("name");
		}

		public String getStampString() {
			return getStringValue("stampString");
		}

		/**
		 * Text even when the device sends a number, since getStringValue writes numbers plainly.
		 */
		public String getValue() {
			return getStringValue("value");
		}
	}

	/**
	 * The names of the user colors: [{"id", "name"}].
	 */
	public static class UserColorNameList extends ArrayElement<Element> {

		/**
		 * Built here by getUserColorNameList from the decoded array.
		 */
		UserColorNameList(List<?> list) {
			super(list);
		}

		@Override
		protected Element createElement(Map<String, Object> values) {
			// A plain Element suffices: callers read id and name by key, as these items have no
			// named getters.
			return new Element(values);
		}
	}
}
