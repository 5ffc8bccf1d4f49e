package jp.co.velralio.advop.smartcopy.application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.application.JobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.message.MessageId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdditionalInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustColorSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustPrintDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustPrintPosition;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustPrintPositionSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustScanPosition;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustScanPositionSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AutoDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.BackgroundNumbering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.BackgroundNumberingSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Centering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ChangeInsertPosition;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceBlack;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceCyan;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceMagenta;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceYellow;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineOrder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineSeparatorLine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineSeparatorLineSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CreateMargin;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CreepAdjustment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CreepAdjustmentSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DarkBackgroundLevel;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DateStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DateStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DoubleCopies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DoubleCopiesSeparatorLine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DoubleCopiesSeparatorLineSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseBorder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseBorderSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseCenter;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseCenterSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseColorSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside1;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside1Setting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside2;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside2Setting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside3;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside3Setting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside4;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside4Setting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside5;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside5Setting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseOutside;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseOutsideSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.FineMagnificationSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.HalfFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.HalfFoldSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.HighSpeedCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.IDCardCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.InsertSeparationSheet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MagnificationSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ManualDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Margin;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginAdjust;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginAdjustSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFoldSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalInsertEdge;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalMode;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientationConfirm;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalReverseOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSizeCustomHorizontal;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSizeCustomVertical;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalType;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperCut;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperKind;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSizeCustomHorizontal;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSizeCustomVertical;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperThickness;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PartialCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PartialCopySetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Poster;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetCutSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Punch;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ReverseEjection;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SampleCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ScanMethod;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SheetCollate;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SpecialColorSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ThinPaper;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ThreeEdgesFullBleed;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPrevention;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.VariableCutSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.WideScan;

/**
 * Static tables for the copy application's request attributes: factory defaults, name strings,
 * job-continue rules, per-class replacement values, and the values offered for each message id.
 */
public class CopyJobSettingDataHolder extends JobSettingDataHolder {
	/**
	 * Holds the factory default for each attribute as ready instances, at most one per class.
	 */
	private static final List<CopyRequestAttribute> FACTORY_ATTR_LIST = new ArrayList<>();

	/**
	 * フィルタ設定するコピーアプリ属性の種類
	 */
	private static final List<Class<? extends CopyRequestAttribute>> ORIGINAL_ATTR_LIST = new ArrayList<>();

	private static final Map<Class<? extends CopyRequestAttribute>, String> UPDATE_ATTR_TABLE = new HashMap<>();

	/**
	 * ON/OFFをもつ印刷処理属性
	 */
	private static final Map<Class<? extends CopyRequestAttribute>, CopyRequestAttribute[]> BOOLEAN_ATTRS_TABLE = new HashMap<>();

	/**
	 * 印刷処理継続不可になるコピーアプリ属性
	 */
	private static final List<Class<? extends CopyRequestAttribute>> DISABLE_JOB_CONTINUE = new ArrayList<>();

	/**
	 * 印刷処理継続不可になるコピーアプリ属性
	 */
	private static final List<Class<? extends CopyRequestAttribute>> DISABLE_JOB_CONTINUE_COMBINE = new ArrayList<>();

	/**
	 * 印刷処理継続不可になるコピーアプリ属性
	 */
	private static final List<Class<? extends CopyRequestAttribute>> DISABLE_JOB_CONTINUE_DUPLEX = new ArrayList<>();

	/**
	 * 印刷処理継続可能なコピーアプリ属性
	 */
	private static final List<Class<? extends CopyRequestAttribute>> ENABLE_JOB_CONTINUE = new ArrayList<>();

	private static final List<PaperTray> PAPER_TRAY_MANUAL_PRIORITY_LIST = new ArrayList<>();

	private static final Map<Class<? extends CopyRequestAttribute>, CopyRequestAttribute> UNCONFLICT_ATTRIBUTE_TABLE = new HashMap<>();

	private static final List<Class<? extends CopyRequestAttribute>> ENABLE_MANUAL_ATTR_LIST = new ArrayList<>();

	private static final Map<Class<? extends CopyRequestAttribute>, CopyRequestAttribute> DISABLE_SETTING_ATTRIBUTE_TABLE = new HashMap<>();
	/**
	 * 継続してコピーを行う前に設定の初期化をするコピーアプリ属性設定値のマップ
	 */
	private static final Map<CopyRequestAttribute, Class<? extends CopyRequestAttribute>> CLEAR_SETTING_TABLE = new HashMap<>();
	/**
	 * スタンプ設定の属性リスト
	 */
	private static final List<Class<? extends CopyRequestAttribute>> STAMP_SETTING_ATTR_LIST = new ArrayList<>();
	/**
	 * 継続してコピーを行う場合に保持するコピーアプリ属性設定値のマップ
	 */
	private static final Map<CopyRequestAttribute, Class<? extends CopyRequestAttribute>> CONTINUE_SETTING_ATTR_TABLE = new HashMap<>();
	/**
	 * スマートSDKでサポートしているコピーアプリ属性一覧
	 */
	private static final List<Class<? extends CopyRequestAttribute>> SUPPORTED_ATTRIBUTE_LIST = new ArrayList<>();
	/**
	 * 読原継続待ち状態になるコピーアプリ属性
	 */
	private static final List<Class<? extends CopyRequestAttribute>> FORCE_REQUEST_PUT_WAIT_FOR_NEXT_ORGIN_CONT = new ArrayList<>();

	/**
	 * 値の丸めが必要な属性と対象項目名
	 */
	private static final Map<Class<? extends CopyRequestAttribute>, String[]> ROUND_NEED_ATTR = new HashMap<>();

	private static final List<Class<? extends CopyRequestAttribute>> ENABLE_SAMPLECOPY_CONFLICT = new ArrayList<>();

	private static final List<Class<? extends CopyRequestAttribute>> ENABLE_SAMPLECOPY_CONTINUE = new ArrayList<>();

	/**
	 * This is a LinkedHashMap, so iteration follows insertion order, largest size first.
	 */
	private static final Map<PaperSize, PaperSize> MAX_PAPER_SIZE_MAP = new LinkedHashMap<>();

	private static final Map<OriginalSize, OriginalSize> MAX_ORIGINAL_SIZE_MAP = new LinkedHashMap<>();

	/**
	 * ログ出力不要な属性
	 */
	private static final List<String> LOG_HIDE_ATTR_LIST = new ArrayList<>();

	/**
	 * A4を超えるサイズの設定
	 */
	private static final List<OriginalSize> OVER_A4_LIST = new ArrayList<>();

	/**
	 * These four finals have no initializer. Java requires the static block to assign each exactly
	 * once, so a path that skips any of them does not compile.
	 */
	private static final Map<MessageId, ForceSelectableValue> FORCE_SELECTABLE_ATTRIBUTE_MAP;
	private static final Map<MessageId, Map<AdditionalInfo.FIN_NO_SEL_FUNC, ForceSelectableValue>> FORCE_SELECTABLE_NO_SEL_FUNC_MAP;
	private static final Map<MessageId, Map<AdditionalInfo.SIZE_NO_SEL_FUNC, ForceSelectableValue>> FORCE_SELECTABLE_SIZE_NO_SEL_FUNC_MAP;
	private static final Map<MessageId, Map<AdditionalInfo.INSERTER_NO_SEL_FUNC, ForceSelectableValue>> FORCE_SELECTABLE_INSERTER_NO_SEL_FUNC_MAP;

	private static final List<PaperSize> NOT_SWITCHABLE_PAPER_SIZE_LIST = new ArrayList<>();
	private static final List<PaperKind> SWITCHABLE_PAPER_KIND_LIST = new ArrayList<>();
	private static final List<PaperThickness> SWITCHABLE_PAPER_THICKNESS_LIST = new ArrayList<>();

	static {
		// Every table is filled here once, when the class is initialized; nothing else in this
		// class writes to them.
		FACTORY_ATTR_LIST.add(OriginalSize.AUTO);
		FACTORY_ATTR_LIST.add(new OriginalSizeCustomHorizontal(""));
		FACTORY_ATTR_LIST.add(new OriginalSizeCustomVertical(""));
		FACTORY_ATTR_LIST.add(ScanMethod.NORMAL);
		FACTORY_ATTR_LIST.add(OriginalSide.ONE_SIDED);
		FACTORY_ATTR_LIST.add(OriginalOrientation.READABLE);
		FACTORY_ATTR_LIST.add(OriginalInsertEdge.SHORT_EDGE);
		FACTORY_ATTR_LIST.add(OriginalReverseOrientation.OFF);
		FACTORY_ATTR_LIST.add(OriginalType.PHOTO_PRINTED);
		FACTORY_ATTR_LIST.add(PrintColor.MONOCHROME);
		FACTORY_ATTR_LIST.add(new SpecialColorSetting());
		FACTORY_ATTR_LIST.add(new Copies(1));
		FACTORY_ATTR_LIST.add(SheetCollate.UNCOLLATED);
		FACTORY_ATTR_LIST.add(PrintSide.ONE_SIDED);

		FACTORY_ATTR_LIST.add(Combine.NONE);
		FACTORY_ATTR_LIST.add(CombineOrder.TORIGHT_TOBOTTOM);
		FACTORY_ATTR_LIST.add(CombineSeparatorLine.OFF);
		FACTORY_ATTR_LIST.add(new CombineSeparatorLineSetting());
		// The string "100" here matches the Magnification value in UNCONFLICT_ATTRIBUTE_TABLE.
		FACTORY_ATTR_LIST.add(new Magnification("100"));
		FACTORY_ATTR_LIST.add(new MagnificationSize("", ""));
		FACTORY_ATTR_LIST.add(CreateMargin.OFF);
		FACTORY_ATTR_LIST.add(IDCardCopy.OFF);
		FACTORY_ATTR_LIST.add(PaperTray.AUTO);
		FACTORY_ATTR_LIST.add(AutoDensity.ON);
		FACTORY_ATTR_LIST.add(new ManualDensity(0));
		FACTORY_ATTR_LIST.add(Staple.NONE);
		FACTORY_ATTR_LIST.add(Punch.NONE);
		FACTORY_ATTR_LIST.add(EraseCenter.OFF);
		FACTORY_ATTR_LIST.add(new EraseCenterSetting());
		FACTORY_ATTR_LIST.add(EraseBorder.OFF);
		FACTORY_ATTR_LIST.add(new EraseBorderSetting());
		FACTORY_ATTR_LIST.add(Margin.OFF);
		FACTORY_ATTR_LIST.add(new MarginSetting());
		FACTORY_ATTR_LIST.add(Centering.OFF);
		FACTORY_ATTR_LIST.add(EraseColor.OFF);
		FACTORY_ATTR_LIST.add(new EraseColorSetting());
		FACTORY_ATTR_LIST.add(BackgroundNumbering.OFF);
		FACTORY_ATTR_LIST.add(new BackgroundNumberingSetting());
		FACTORY_ATTR_LIST.add(PresetStamp.OFF);
		FACTORY_ATTR_LIST.add(new PresetStampSetting());
		FACTORY_ATTR_LIST.add(UserStamp.OFF);
		FACTORY_ATTR_LIST.add(new UserStampSetting());
		FACTORY_ATTR_LIST.add(DateStamp.OFF);
		FACTORY_ATTR_LIST.add(new DateStampSetting());
		FACTORY_ATTR_LIST.add(PageStamp.OFF);
		FACTORY_ATTR_LIST.add(new PageStampSetting());
		FACTORY_ATTR_LIST.add(TextStamp.OFF);
		FACTORY_ATTR_LIST.add(new TextStampSetting());
		FACTORY_ATTR_LIST.add(Poster.NONE);
		FACTORY_ATTR_LIST.add(DoubleCopies.OFF);
		FACTORY_ATTR_LIST.add(DoubleCopiesSeparatorLine.OFF);
		FACTORY_ATTR_LIST.add(new DoubleCopiesSeparatorLineSetting());
		FACTORY_ATTR_LIST.add(new ColorBalanceYellow(0));
		FACTORY_ATTR_LIST.add(new ColorBalanceMagenta(0));
		FACTORY_ATTR_LIST.add(new ColorBalanceCyan(0));
		FACTORY_ATTR_LIST.add(new ColorBalanceBlack(0));
		FACTORY_ATTR_LIST.add(AdjustColor.OFF);
		FACTORY_ATTR_LIST.add(new AdjustColorSetting());
		FACTORY_ATTR_LIST.add(UnauthorizedCopyPrevention.OFF);
		FACTORY_ATTR_LIST.add(new UnauthorizedCopyPreventionSetting());
		FACTORY_ATTR_LIST.add(HalfFold.OFF);
		FACTORY_ATTR_LIST.add(new HalfFoldSetting());
		FACTORY_ATTR_LIST.add(MultiFold.NONE);
		FACTORY_ATTR_LIST.add(new MultiFoldSetting());
		FACTORY_ATTR_LIST.add(OriginalMode.VERTICAL);
		FACTORY_ATTR_LIST.add(PaperSize.AUTO);
		FACTORY_ATTR_LIST.add(new PaperSizeCustomHorizontal(""));
		FACTORY_ATTR_LIST.add(new PaperSizeCustomVertical(""));
		FACTORY_ATTR_LIST.add(PaperKind.DEFAULT);
		FACTORY_ATTR_LIST.add(PaperThickness.DEFAULT);
		FACTORY_ATTR_LIST.add(OriginalOrientationConfirm.ON);
		FACTORY_ATTR_LIST.add(AdjustPrintPosition.OFF);
		FACTORY_ATTR_LIST.add(new AdjustPrintPositionSetting());
		FACTORY_ATTR_LIST.add(MarginAdjust.OFF);
		FACTORY_ATTR_LIST.add(new MarginAdjustSetting());
		FACTORY_ATTR_LIST.add(EraseOutside.OFF);
		FACTORY_ATTR_LIST.add(new EraseOutsideSetting());
		FACTORY_ATTR_LIST.add(EraseInside1.OFF);
		FACTORY_ATTR_LIST.add(EraseInside2.OFF);
		FACTORY_ATTR_LIST.add(EraseInside3.OFF);
		FACTORY_ATTR_LIST.add(EraseInside4.OFF);
		FACTORY_ATTR_LIST.add(EraseInside5.OFF);
		FACTORY_ATTR_LIST.add(new EraseInside1Setting());
		FACTORY_ATTR_LIST.add(new EraseInside2Setting());
		FACTORY_ATTR_LIST.add(new EraseInside3Setting());
		FACTORY_ATTR_LIST.add(new EraseInside4Setting());
		FACTORY_ATTR_LIST.add(new EraseInside5Setting());
		FACTORY_ATTR_LIST.add(PartialCopy.OFF);
		FACTORY_ATTR_LIST.add(new PartialCopySetting("0", "210"));
		FACTORY_ATTR_LIST.add(PaperCut.NONE);
		FACTORY_ATTR_LIST.add(new PresetCutSetting());
		FACTORY_ATTR_LIST.add(WideScan.OFF);
		FACTORY_ATTR_LIST.add(HighSpeedCopy.OFF);
		FACTORY_ATTR_LIST.add(new FineMagnificationSetting());
		FACTORY_ATTR_LIST.add(DarkBackgroundLevel.MIDDLE);
		FACTORY_ATTR_LIST.add(ThreeEdgesFullBleed.OFF);
		FACTORY_ATTR_LIST.add(SampleCopy.OFF);
		FACTORY_ATTR_LIST.add(ThinPaper.OFF);
		FACTORY_ATTR_LIST.add(new AdjustPrintDensity(0));
		FACTORY_ATTR_LIST.add(CreepAdjustment.OFF);
		FACTORY_ATTR_LIST.add(new CreepAdjustmentSetting());
		FACTORY_ATTR_LIST.add(InsertSeparationSheet.NONE);
		FACTORY_ATTR_LIST.add(new ChangeInsertPosition(1));
		FACTORY_ATTR_LIST.add(AdjustScanPosition.OFF);
		FACTORY_ATTR_LIST.add(new AdjustScanPositionSetting("0", "0", "0", "0"));
		FACTORY_ATTR_LIST.add(ReverseEjection.OFF);

		ORIGINAL_ATTR_LIST.add(MagnificationSize.class);
		ORIGINAL_ATTR_LIST.add(IDCardCopy.class);
		ORIGINAL_ATTR_LIST.add(OriginalMode.class);
		ORIGINAL_ATTR_LIST.add(OriginalOrientationConfirm.class);

		// Not every class in FACTORY_ATTR_LIST has a name here. CombineOrder,
		// CombineSeparatorLine, CombineSeparatorLineSetting, DoubleCopiesSeparatorLine,
		// DoubleCopiesSeparatorLineSetting, SampleCopy and AdjustPrintDensity have none.
		// VariableCutSetting has a name but no factory default.
		UPDATE_ATTR_TABLE.put(OriginalSize.class, "originalSize");
		UPDATE_ATTR_TABLE.put(OriginalSizeCustomHorizontal.class, "originalSizeCustomHorizontal");
		UPDATE_ATTR_TABLE.put(OriginalSizeCustomVertical.class, "originalSizeCustomVertical");
		UPDATE_ATTR_TABLE.put(ScanMethod.class, "scanMethod");
		UPDATE_ATTR_TABLE.put(OriginalSide.class, "originalSide");
		UPDATE_ATTR_TABLE.put(OriginalOrientation.class, "originalOrientation");
		UPDATE_ATTR_TABLE.put(OriginalInsertEdge.class, "originalInsertEdge");
		UPDATE_ATTR_TABLE.put(OriginalReverseOrientation.class, "originalReverseOrientation");
		UPDATE_ATTR_TABLE.put(OriginalType.class, "originalType");
		UPDATE_ATTR_TABLE.put(PrintColor.class, "printColor");
		UPDATE_ATTR_TABLE.put(SpecialColorSetting.class, "specialColorSetting");
		UPDATE_ATTR_TABLE.put(Copies.class, "copies");
		UPDATE_ATTR_TABLE.put(SheetCollate.class, "sheetCollate");
		UPDATE_ATTR_TABLE.put(PrintSide.class, "printSide");

		UPDATE_ATTR_TABLE.put(Combine.class, "combine");
		UPDATE_ATTR_TABLE.put(Magnification.class, "magnification");
		UPDATE_ATTR_TABLE.put(MagnificationSize.class, "magnificationSize");
		UPDATE_ATTR_TABLE.put(CreateMargin.class, "createMargin");
		UPDATE_ATTR_TABLE.put(IDCardCopy.class, "idCardCopy");
		UPDATE_ATTR_TABLE.put(PaperTray.class, "paperTray");
		UPDATE_ATTR_TABLE.put(AutoDensity.class, "autoDensity");
		UPDATE_ATTR_TABLE.put(ManualDensity.class, "manualDensity");
		UPDATE_ATTR_TABLE.put(Staple.class, "staple");
		UPDATE_ATTR_TABLE.put(Punch.class, "punch");
		UPDATE_ATTR_TABLE.put(EraseCenter.class, "eraseCenter");
		UPDATE_ATTR_TABLE.put(EraseCenterSetting.class, "eraseCenterSetting");
		UPDATE_ATTR_TABLE.put(EraseBorder.class, "eraseBorder");
		UPDATE_ATTR_TABLE.put(EraseBorderSetting.class, "eraseBorderSetting");
		UPDATE_ATTR_TABLE.put(Margin.class, "margin");
		UPDATE_ATTR_TABLE.put(MarginSetting.class, "marginSetting");
		UPDATE_ATTR_TABLE.put(Centering.class, "centering");
		UPDATE_ATTR_TABLE.put(EraseColor.class, "eraseColor");
		UPDATE_ATTR_TABLE.put(EraseColorSetting.class, "eraseColorSetting");
		UPDATE_ATTR_TABLE.put(BackgroundNumbering.class, "backgroundNumbering");
		UPDATE_ATTR_TABLE.put(BackgroundNumberingSetting.class, "backgroundNumberingSetting");
		UPDATE_ATTR_TABLE.put(PresetStamp.class, "presetStamp");
		UPDATE_ATTR_TABLE.put(PresetStampSetting.class, "presetStampSetting");
		UPDATE_ATTR_TABLE.put(UserStamp.class, "userStamp");
		UPDATE_ATTR_TABLE.put(UserStampSetting.class, "userStampSetting");
		UPDATE_ATTR_TABLE.put(DateStamp.class, "dateStamp");
		UPDATE_ATTR_TABLE.put(DateStampSetting.class, "dateStampSetting");
		UPDATE_ATTR_TABLE.put(PageStamp.class, "pageStamp");
		UPDATE_ATTR_TABLE.put(PageStampSetting.class, "pageStampSetting");
		UPDATE_ATTR_TABLE.put(TextStamp.class, "textStamp");
		UPDATE_ATTR_TABLE.put(TextStampSetting.class, "textStampSetting");
		UPDATE_ATTR_TABLE.put(Poster.class, "poster");
		UPDATE_ATTR_TABLE.put(DoubleCopies.class, "doubleCopies");
		UPDATE_ATTR_TABLE.put(ColorBalanceYellow.class, "colorBalanceYellow");
		UPDATE_ATTR_TABLE.put(ColorBalanceMagenta.class, "colorBalanceMagenta");
		UPDATE_ATTR_TABLE.put(ColorBalanceCyan.class, "colorBalanceCyan");
		UPDATE_ATTR_TABLE.put(ColorBalanceBlack.class, "colorBalanceBlack");
		UPDATE_ATTR_TABLE.put(AdjustColor.class, "adjustColor");
		UPDATE_ATTR_TABLE.put(AdjustColorSetting.class, "adjustColorSetting");
		UPDATE_ATTR_TABLE.put(UnauthorizedCopyPrevention.class, "unauthorizedCopyPrevention");
		UPDATE_ATTR_TABLE.put(UnauthorizedCopyPreventionSetting.class, "unauthorizedCopyPreventionSetting");
		UPDATE_ATTR_TABLE.put(HalfFold.class, "halfFold");
		UPDATE_ATTR_TABLE.put(HalfFoldSetting.class, "halfFoldSetting");
		UPDATE_ATTR_TABLE.put(MultiFold.class, "multiFold");
		UPDATE_ATTR_TABLE.put(MultiFoldSetting.class, "multiFoldSetting");
		UPDATE_ATTR_TABLE.put(PaperSize.class, "paperSize");
		UPDATE_ATTR_TABLE.put(PaperSizeCustomHorizontal.class, "paperSizeCustomHorizontal");
		UPDATE_ATTR_TABLE.put(PaperSizeCustomVertical.class, "paperSizeCustomVertical");
		UPDATE_ATTR_TABLE.put(PaperKind.class, "paperKind");
		UPDATE_ATTR_TABLE.put(PaperThickness.class, "paperThickness");
		UPDATE_ATTR_TABLE.put(OriginalOrientationConfirm.class, "originalOrientationConfirm");
		UPDATE_ATTR_TABLE.put(AdjustPrintPosition.class, "adjustPrintPosition");
		UPDATE_ATTR_TABLE.put(AdjustPrintPositionSetting.class, "adjustPrintPositionSetting");
		UPDATE_ATTR_TABLE.put(MarginAdjust.class, "marginAdjust");
		UPDATE_ATTR_TABLE.put(MarginAdjustSetting.class, "marginAdjustSetting");
		UPDATE_ATTR_TABLE.put(EraseOutside.class, "eraseOutside");
		UPDATE_ATTR_TABLE.put(EraseOutsideSetting.class, "eraseOutsideSetting");
		UPDATE_ATTR_TABLE.put(EraseInside1.class, "eraseInside1");
		UPDATE_ATTR_TABLE.put(EraseInside2.class, "eraseInside2");
		UPDATE_ATTR_TABLE.put(EraseInside3.class, "eraseInside3");
		UPDATE_ATTR_TABLE.put(EraseInside4.class, "eraseInside4");
		UPDATE_ATTR_TABLE.put(EraseInside5.class, "eraseInside5");
		UPDATE_ATTR_TABLE.put(EraseInside1Setting.class, "eraseInside1Setting");
		UPDATE_ATTR_TABLE.put(EraseInside2Setting.class, "eraseInside2Setting");
		UPDATE_ATTR_TABLE.put(EraseInside3Setting.class, "eraseInside3Setting");
		UPDATE_ATTR_TABLE.put(EraseInside4Setting.class, "eraseInside4Setting");
		UPDATE_ATTR_TABLE.put(EraseInside5Setting.class, "eraseInside5Setting");
		UPDATE_ATTR_TABLE.put(PartialCopy.class, "partialCopy");
		UPDATE_ATTR_TABLE.put(PartialCopySetting.class, "partialCopySetting");
		UPDATE_ATTR_TABLE.put(PaperCut.class, "paperCut");
		UPDATE_ATTR_TABLE.put(PresetCutSetting.class, "presetCutSetting");
		UPDATE_ATTR_TABLE.put(HighSpeedCopy.class, "highSpeedCopy");
		UPDATE_ATTR_TABLE.put(WideScan.class, "wideScan");
		UPDATE_ATTR_TABLE.put(VariableCutSetting.class, "variableCutSetting");
		UPDATE_ATTR_TABLE.put(FineMagnificationSetting.class, "fineMagnificationSetting");
		UPDATE_ATTR_TABLE.put(DarkBackgroundLevel.class, "darkBackgroundLevel");
		// Unlike the other names, "3EdgesFullBleed" does not follow the class name in lower camel
		// case. It must stay exactly as written wherever the name is matched.
		UPDATE_ATTR_TABLE.put(ThreeEdgesFullBleed.class, "3EdgesFullBleed");
		UPDATE_ATTR_TABLE.put(ThinPaper.class, "thinPaper");
		UPDATE_ATTR_TABLE.put(CreepAdjustment.class, "creepAdjustment");
		UPDATE_ATTR_TABLE.put(CreepAdjustmentSetting.class, "creepAdjustmentSetting");
		UPDATE_ATTR_TABLE.put(InsertSeparationSheet.class, "insertSeparationSheet");
		UPDATE_ATTR_TABLE.put(ChangeInsertPosition.class, "changeInsertPosition");
		UPDATE_ATTR_TABLE.put(AdjustScanPosition.class, "adjustScanPosition");
		UPDATE_ATTR_TABLE.put(AdjustScanPositionSetting.class, "adjustScanPositionSetting");
		UPDATE_ATTR_TABLE.put(ReverseEjection.class, "reverseEjection");

		// Every array holds ON at index 0 and OFF at index 1. Keep that order in new entries,
		// because the pair carries no labels, only positions.
		BOOLEAN_ATTRS_TABLE.put(AutoDensity.class, new CopyRequestAttribute[] { AutoDensity.ON, AutoDensity.OFF });
		BOOLEAN_ATTRS_TABLE.put(EraseCenter.class, new CopyRequestAttribute[] { EraseCenter.ON, EraseCenter.OFF });
		BOOLEAN_ATTRS_TABLE.put(EraseBorder.class, new CopyRequestAttribute[] { EraseBorder.ON, EraseBorder.OFF });
		BOOLEAN_ATTRS_TABLE.put(EraseInside1.class, new CopyRequestAttribute[] { EraseInside1.ON, EraseInside1.OFF });
		BOOLEAN_ATTRS_TABLE.put(EraseInside2.class, new CopyRequestAttribute[] { EraseInside2.ON, EraseInside2.OFF });
		BOOLEAN_ATTRS_TABLE.put(EraseInside3.class, new CopyRequestAttribute[] { EraseInside3.ON, EraseInside3.OFF });
		BOOLEAN_ATTRS_TABLE.put(EraseInside4.class, new CopyRequestAttribute[] { EraseInside4.ON, EraseInside4.OFF });
		BOOLEAN_ATTRS_TABLE.put(EraseInside5.class, new CopyRequestAttribute[] { EraseInside5.ON, EraseInside5.OFF });
		BOOLEAN_ATTRS_TABLE.put(Margin.class, new CopyRequestAttribute[] { Margin.ON, Margin.OFF });
		BOOLEAN_ATTRS_TABLE.put(Centering.class, new CopyRequestAttribute[] { Centering.ON, Centering.OFF });
		BOOLEAN_ATTRS_TABLE.put(EraseColor.class, new CopyRequestAttribute[] { EraseColor.ON, EraseColor.OFF });
		BOOLEAN_ATTRS_TABLE.put(BackgroundNumbering.class,
				new CopyRequestAttribute[] { BackgroundNumbering.ON, BackgroundNumbering.OFF });
		BOOLEAN_ATTRS_TABLE.put(PresetStamp.class, new CopyRequestAttribute[] { PresetStamp.ON, PresetStamp.OFF });
		BOOLEAN_ATTRS_TABLE.put(UserStamp.class, new CopyRequestAttribute[] { UserStamp.ON, UserStamp.OFF });
		BOOLEAN_ATTRS_TABLE.put(DateStamp.class, new CopyRequestAttribute[] { DateStamp.ON, DateStamp.OFF });
		BOOLEAN_ATTRS_TABLE.put(PageStamp.class, new CopyRequestAttribute[] { PageStamp.ON, PageStamp.OFF });
		BOOLEAN_ATTRS_TABLE.put(TextStamp.class, new CopyRequestAttribute[] { TextStamp.ON, TextStamp.OFF });
		BOOLEAN_ATTRS_TABLE.put(DoubleCopies.class, new CopyRequestAttribute[] { DoubleCopies.ON, DoubleCopies.OFF });
		BOOLEAN_ATTRS_TABLE.put(AdjustColor.class, new CopyRequestAttribute[] { AdjustColor.ON, AdjustColor.OFF });
		BOOLEAN_ATTRS_TABLE.put(UnauthorizedCopyPrevention.class,
				new CopyRequestAttribute[] { UnauthorizedCopyPrevention.ON, UnauthorizedCopyPrevention.OFF });
		BOOLEAN_ATTRS_TABLE.put(HalfFold.class, new CopyRequestAttribute[] { HalfFold.ON, HalfFold.OFF });
		BOOLEAN_ATTRS_TABLE.put(AdjustPrintPosition.class,
				new CopyRequestAttribute[] { AdjustPrintPosition.ON, AdjustPrintPosition.OFF });
		BOOLEAN_ATTRS_TABLE.put(MarginAdjust.class, new CopyRequestAttribute[] { MarginAdjust.ON, MarginAdjust.OFF });
		BOOLEAN_ATTRS_TABLE.put(EraseOutside.class, new CopyRequestAttribute[] { EraseOutside.ON, EraseOutside.OFF });
		BOOLEAN_ATTRS_TABLE.put(PartialCopy.class, new CopyRequestAttribute[] { PartialCopy.ON, PartialCopy.OFF });
		BOOLEAN_ATTRS_TABLE.put(HighSpeedCopy.class, new CopyRequestAttribute[] { HighSpeedCopy.ON, HighSpeedCopy.OFF });
		BOOLEAN_ATTRS_TABLE.put(WideScan.class, new CopyRequestAttribute[] { WideScan.ON, WideScan.OFF });
		BOOLEAN_ATTRS_TABLE.put(ThreeEdgesFullBleed.class,
				new CopyRequestAttribute[] { ThreeEdgesFullBleed.ON, ThreeEdgesFullBleed.OFF });
		BOOLEAN_ATTRS_TABLE.put(SampleCopy.class, new CopyRequestAttribute[] { SampleCopy.ON, SampleCopy.OFF });
		BOOLEAN_ATTRS_TABLE.put(ThinPaper.class, new CopyRequestAttribute[] { ThinPaper.ON, ThinPaper.OFF });
		BOOLEAN_ATTRS_TABLE.put(CreepAdjustment.class,
				new CopyRequestAttribute[] { CreepAdjustment.ON, CreepAdjustment.OFF });
		BOOLEAN_ATTRS_TABLE.put(AdjustScanPosition.class,
				new CopyRequestAttribute[] { AdjustScanPosition.ON, AdjustScanPosition.OFF });
		BOOLEAN_ATTRS_TABLE.put(ReverseEjection.class,
				new CopyRequestAttribute[] { ReverseEjection.ON, ReverseEjection.OFF });

		// Copies, MultiFold and MultiFoldSetting also appear in ENABLE_JOB_CONTINUE, so a class in
		// this list is not excluded from that one.
		DISABLE_JOB_CONTINUE.add(OriginalSide.class);
		DISABLE_JOB_CONTINUE.add(Copies.class);
		DISABLE_JOB_CONTINUE.add(SheetCollate.class);
		DISABLE_JOB_CONTINUE.add(PrintSide.class);
		DISABLE_JOB_CONTINUE.add(Combine.class);
		DISABLE_JOB_CONTINUE.add(CombineOrder.class);
		DISABLE_JOB_CONTINUE.add(CombineSeparatorLine.class);
		DISABLE_JOB_CONTINUE.add(CombineSeparatorLineSetting.class);
		DISABLE_JOB_CONTINUE.add(Staple.class);
		DISABLE_JOB_CONTINUE.add(Punch.class);
		DISABLE_JOB_CONTINUE.add(Margin.class);
		DISABLE_JOB_CONTINUE.add(MarginSetting.class);
		DISABLE_JOB_CONTINUE.add(BackgroundNumbering.class);
		DISABLE_JOB_CONTINUE.add(BackgroundNumberingSetting.class);
		DISABLE_JOB_CONTINUE.add(PresetStamp.class);
		DISABLE_JOB_CONTINUE.add(PresetStampSetting.class);
		DISABLE_JOB_CONTINUE.add(UserStamp.class);
		DISABLE_JOB_CONTINUE.add(UserStampSetting.class);
		DISABLE_JOB_CONTINUE.add(DateStamp.class);
		DISABLE_JOB_CONTINUE.add(DateStampSetting.class);
		DISABLE_JOB_CONTINUE.add(PageStamp.class);
		DISABLE_JOB_CONTINUE.add(PageStampSetting.class);
		DISABLE_JOB_CONTINUE.add(TextStamp.class);
		DISABLE_JOB_CONTINUE.add(TextStampSetting.class);
		DISABLE_JOB_CONTINUE.add(Poster.class);
		DISABLE_JOB_CONTINUE.add(DoubleCopies.class);
		DISABLE_JOB_CONTINUE.add(DoubleCopiesSeparatorLine.class);
		DISABLE_JOB_CONTINUE.add(DoubleCopiesSeparatorLineSetting.class);
		DISABLE_JOB_CONTINUE.add(ColorBalanceYellow.class);
		DISABLE_JOB_CONTINUE.add(ColorBalanceMagenta.class);
		DISABLE_JOB_CONTINUE.add(ColorBalanceCyan.class);
		DISABLE_JOB_CONTINUE.add(ColorBalanceBlack.class);
		DISABLE_JOB_CONTINUE.add(AdjustColor.class);
		DISABLE_JOB_CONTINUE.add(AdjustColorSetting.class);
		DISABLE_JOB_CONTINUE.add(UnauthorizedCopyPrevention.class);
		DISABLE_JOB_CONTINUE.add(UnauthorizedCopyPreventionSetting.class);
		DISABLE_JOB_CONTINUE.add(HalfFold.class);
		DISABLE_JOB_CONTINUE.add(HalfFoldSetting.class);
		DISABLE_JOB_CONTINUE.add(PaperSize.class);
		DISABLE_JOB_CONTINUE.add(PaperSizeCustomHorizontal.class);
		DISABLE_JOB_CONTINUE.add(PaperSizeCustomVertical.class);
		DISABLE_JOB_CONTINUE.add(PaperKind.class);
		DISABLE_JOB_CONTINUE.add(PaperThickness.class);
		DISABLE_JOB_CONTINUE.add(AdjustPrintPosition.class);
		DISABLE_JOB_CONTINUE.add(AdjustPrintPositionSetting.class);
		DISABLE_JOB_CONTINUE.add(PartialCopy.class);
		DISABLE_JOB_CONTINUE.add(PartialCopySetting.class);
		DISABLE_JOB_CONTINUE.add(MarginAdjust.class);
		DISABLE_JOB_CONTINUE.add(MarginAdjustSetting.class);
		DISABLE_JOB_CONTINUE.add(MultiFold.class);
		DISABLE_JOB_CONTINUE.add(MultiFoldSetting.class);
		DISABLE_JOB_CONTINUE.add(ThreeEdgesFullBleed.class);
		DISABLE_JOB_CONTINUE.add(AdjustPrintDensity.class);
		DISABLE_JOB_CONTINUE.add(CreepAdjustment.class);
		DISABLE_JOB_CONTINUE.add(CreepAdjustmentSetting.class);
		DISABLE_JOB_CONTINUE.add(InsertSeparationSheet.class);
		DISABLE_JOB_CONTINUE.add(ChangeInsertPosition.class);
		DISABLE_JOB_CONTINUE.add(ReverseEjection.class);
		DISABLE_JOB_CONTINUE.add(IDCardCopy.class);

		// Every class here except OriginalOrientationConfirm and DarkBackgroundLevel is also in
		// ENABLE_JOB_CONTINUE.
		DISABLE_JOB_CONTINUE_COMBINE.add(OriginalType.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(PrintColor.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(SpecialColorSetting.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(PaperTray.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(AutoDensity.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(ManualDensity.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(Centering.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(HighSpeedCopy.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(PaperCut.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(PresetCutSetting.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(VariableCutSetting.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(WideScan.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(OriginalOrientation.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(OriginalInsertEdge.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(OriginalOrientationConfirm.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(DarkBackgroundLevel.class);

		// Each of these five classes is also in DISABLE_JOB_CONTINUE_COMBINE and in
		// ENABLE_JOB_CONTINUE.
		DISABLE_JOB_CONTINUE_DUPLEX.add(PaperTray.class);
		DISABLE_JOB_CONTINUE_DUPLEX.add(Centering.class);
		DISABLE_JOB_CONTINUE_DUPLEX.add(PaperCut.class);
		DISABLE_JOB_CONTINUE_DUPLEX.add(PresetCutSetting.class);
		DISABLE_JOB_CONTINUE_DUPLEX.add(VariableCutSetting.class);

		ENABLE_JOB_CONTINUE.add(OriginalSize.class);
		ENABLE_JOB_CONTINUE.add(OriginalSizeCustomHorizontal.class);
		ENABLE_JOB_CONTINUE.add(OriginalSizeCustomVertical.class);
		ENABLE_JOB_CONTINUE.add(ScanMethod.class);
		ENABLE_JOB_CONTINUE.add(OriginalOrientation.class);
		ENABLE_JOB_CONTINUE.add(OriginalInsertEdge.class);
		ENABLE_JOB_CONTINUE.add(OriginalReverseOrientation.class);
		ENABLE_JOB_CONTINUE.add(OriginalType.class);
		ENABLE_JOB_CONTINUE.add(PrintColor.class);
		ENABLE_JOB_CONTINUE.add(SpecialColorSetting.class);
		ENABLE_JOB_CONTINUE.add(Copies.class);
		ENABLE_JOB_CONTINUE.add(Magnification.class);
		ENABLE_JOB_CONTINUE.add(CreateMargin.class);
		ENABLE_JOB_CONTINUE.add(PaperTray.class);
		ENABLE_JOB_CONTINUE.add(AutoDensity.class);
		ENABLE_JOB_CONTINUE.add(ManualDensity.class);
		ENABLE_JOB_CONTINUE.add(EraseCenter.class);
		ENABLE_JOB_CONTINUE.add(EraseCenterSetting.class);
		ENABLE_JOB_CONTINUE.add(EraseBorder.class);
		ENABLE_JOB_CONTINUE.add(EraseBorderSetting.class);
		ENABLE_JOB_CONTINUE.add(Centering.class);
		ENABLE_JOB_CONTINUE.add(EraseColor.class);
		ENABLE_JOB_CONTINUE.add(EraseColorSetting.class);
		ENABLE_JOB_CONTINUE.add(HighSpeedCopy.class);
		ENABLE_JOB_CONTINUE.add(PaperCut.class);
		ENABLE_JOB_CONTINUE.add(PresetCutSetting.class);
		ENABLE_JOB_CONTINUE.add(VariableCutSetting.class);
		ENABLE_JOB_CONTINUE.add(EraseOutside.class);
		ENABLE_JOB_CONTINUE.add(EraseOutsideSetting.class);
		ENABLE_JOB_CONTINUE.add(EraseInside1.class);
		ENABLE_JOB_CONTINUE.add(EraseInside1Setting.class);
		ENABLE_JOB_CONTINUE.add(EraseInside2.class);
		ENABLE_JOB_CONTINUE.add(EraseInside2Setting.class);
		ENABLE_JOB_CONTINUE.add(EraseInside3.class);
		ENABLE_JOB_CONTINUE.add(EraseInside3Setting.class);
		ENABLE_JOB_CONTINUE.add(EraseInside4.class);
		ENABLE_JOB_CONTINUE.add(EraseInside4Setting.class);
		ENABLE_JOB_CONTINUE.add(EraseInside5.class);
		ENABLE_JOB_CONTINUE.add(EraseInside5Setting.class);
		ENABLE_JOB_CONTINUE.add(WideScan.class);
		ENABLE_JOB_CONTINUE.add(FineMagnificationSetting.class);
		ENABLE_JOB_CONTINUE.add(MultiFold.class);
		ENABLE_JOB_CONTINUE.add(MultiFoldSetting.class);
		ENABLE_JOB_CONTINUE.add(SampleCopy.class);
		ENABLE_JOB_CONTINUE.add(ThinPaper.class);
		ENABLE_JOB_CONTINUE.add(AdjustScanPosition.class);
		ENABLE_JOB_CONTINUE.add(AdjustScanPositionSetting.class);

		// Position in this list is the priority order. AUTO is not listed, and MANUAL comes last,
		// after LCT.
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.TRAY1);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.TRAY2);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.TRAY3);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.TRAY4);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.TRAY5);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.TRAY6);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.TRAY7);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.TRAY8);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.TRAY9);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.TRAY10);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.TRAYA);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.LCT);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.MANUAL);

		// This table holds one replacement value per attribute class. Several entries differ from
		// FACTORY_ATTR_LIST: OriginalReverseOrientation is ON here but OFF there, AutoDensity is
		// OFF here but ON there, and PaperTray is TRAY1 here but AUTO there. The table therefore
		// cannot be rebuilt from the factory defaults.
		UNCONFLICT_ATTRIBUTE_TABLE.put(OriginalSize.class, OriginalSize.AUTO);
		UNCONFLICT_ATTRIBUTE_TABLE.put(OriginalOrientation.class, OriginalOrientation.READABLE);
		UNCONFLICT_ATTRIBUTE_TABLE.put(OriginalReverseOrientation.class, OriginalReverseOrientation.ON);
		UNCONFLICT_ATTRIBUTE_TABLE.put(OriginalType.class, OriginalType.PHOTO_PRINTED);
		UNCONFLICT_ATTRIBUTE_TABLE.put(AutoDensity.class, AutoDensity.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(PrintColor.class, PrintColor.MONOCHROME);
		UNCONFLICT_ATTRIBUTE_TABLE.put(PaperTray.class, PaperTray.TRAY1);
		UNCONFLICT_ATTRIBUTE_TABLE.put(Magnification.class, new Magnification("100"));
		UNCONFLICT_ATTRIBUTE_TABLE.put(CreateMargin.class, CreateMargin.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(OriginalSide.class, OriginalSide.ONE_SIDED);
		UNCONFLICT_ATTRIBUTE_TABLE.put(PrintSide.class, PrintSide.ONE_SIDED);
		UNCONFLICT_ATTRIBUTE_TABLE.put(Combine.class, Combine.NONE);
		UNCONFLICT_ATTRIBUTE_TABLE.put(Poster.class, Poster.NONE);
		UNCONFLICT_ATTRIBUTE_TABLE.put(IDCardCopy.class, IDCardCopy.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(DoubleCopies.class, DoubleCopies.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(Margin.class, Margin.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(Centering.class, Centering.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(EraseCenter.class, EraseCenter.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(EraseBorder.class, EraseBorder.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(EraseColor.class, EraseColor.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(BackgroundNumbering.class, BackgroundNumbering.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(PresetStamp.class, PresetStamp.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(UserStamp.class, UserStamp.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(DateStamp.class, DateStamp.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(PageStamp.class, PageStamp.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(TextStamp.class, TextStamp.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(UnauthorizedCopyPrevention.class, UnauthorizedCopyPrevention.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(SheetCollate.class, SheetCollate.UNCOLLATED);
		UNCONFLICT_ATTRIBUTE_TABLE.put(Staple.class, Staple.NONE);
		UNCONFLICT_ATTRIBUTE_TABLE.put(Punch.class, Punch.NONE);
		UNCONFLICT_ATTRIBUTE_TABLE.put(HalfFold.class, HalfFold.OFF);
		// The key is the nested class HalfFoldSetting.MultiSheetFold, but the value is
		// HalfFold.OFF, so a lookup by this class returns a HalfFold value, not a MultiSheetFold
		// one.
		UNCONFLICT_ATTRIBUTE_TABLE.put(HalfFoldSetting.MultiSheetFold.class, HalfFold.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(AdjustPrintPosition.class, AdjustPrintPosition.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(PaperCut.class, PaperCut.NONE);
		UNCONFLICT_ATTRIBUTE_TABLE.put(ThinPaper.class, ThinPaper.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(AdjustScanPosition.class, AdjustScanPosition.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(CreepAdjustment.class, CreepAdjustment.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(InsertSeparationSheet.class, InsertSeparationSheet.NONE);
		UNCONFLICT_ATTRIBUTE_TABLE.put(ReverseEjection.class, ReverseEjection.OFF);

		// All five classes are also in DISABLE_JOB_CONTINUE.
		ENABLE_MANUAL_ATTR_LIST.add(PaperSize.class);
		ENABLE_MANUAL_ATTR_LIST.add(PaperSizeCustomHorizontal.class);
		ENABLE_MANUAL_ATTR_LIST.add(PaperSizeCustomVertical.class);
		ENABLE_MANUAL_ATTR_LIST.add(PaperKind.class);
		ENABLE_MANUAL_ATTR_LIST.add(PaperThickness.class);

		// Each setting class maps to the OFF value of its own switch attribute. The six stamp keys
		// are the same classes as STAMP_SETTING_ATTR_LIST; UnauthorizedCopyPreventionSetting
		// appears only here.
		DISABLE_SETTING_ATTRIBUTE_TABLE.put(BackgroundNumberingSetting.class, BackgroundNumbering.OFF);
		DISABLE_SETTING_ATTRIBUTE_TABLE.put(PresetStampSetting.class, PresetStamp.OFF);
		DISABLE_SETTING_ATTRIBUTE_TABLE.put(UserStampSetting.class, UserStamp.OFF);
		DISABLE_SETTING_ATTRIBUTE_TABLE.put(DateStampSetting.class, DateStamp.OFF);
		DISABLE_SETTING_ATTRIBUTE_TABLE.put(PageStampSetting.class, PageStamp.OFF);
		DISABLE_SETTING_ATTRIBUTE_TABLE.put(TextStampSetting.class, TextStamp.OFF);
		DISABLE_SETTING_ATTRIBUTE_TABLE.put(UnauthorizedCopyPreventionSetting.class, UnauthorizedCopyPrevention.OFF);

		// The keys are attribute values, not classes, so only the exact OFF or NONE constant finds
		// its setting class; an ON value has no entry. InsertSeparationSheet.NONE maps to
		// ChangeInsertPosition, which is not a *Setting class.
		CLEAR_SETTING_TABLE.put(EraseCenter.OFF, EraseCenterSetting.class);
		CLEAR_SETTING_TABLE.put(EraseBorder.OFF, EraseBorderSetting.class);
		CLEAR_SETTING_TABLE.put(Margin.OFF, MarginSetting.class);
		CLEAR_SETTING_TABLE.put(EraseColor.OFF, EraseColorSetting.class);
		CLEAR_SETTING_TABLE.put(BackgroundNumbering.OFF, BackgroundNumberingSetting.class);
		CLEAR_SETTING_TABLE.put(PresetStamp.OFF, PresetStampSetting.class);
		CLEAR_SETTING_TABLE.put(UserStamp.OFF, UserStampSetting.class);
		CLEAR_SETTING_TABLE.put(DateStamp.OFF, DateStampSetting.class);
		CLEAR_SETTING_TABLE.put(PageStamp.OFF, PageStampSetting.class);
		CLEAR_SETTING_TABLE.put(TextStamp.OFF, TextStampSetting.class);
		CLEAR_SETTING_TABLE.put(AdjustColor.OFF, AdjustColorSetting.class);
		CLEAR_SETTING_TABLE.put(UnauthorizedCopyPrevention.OFF, UnauthorizedCopyPreventionSetting.class);
		CLEAR_SETTING_TABLE.put(HalfFold.OFF, HalfFoldSetting.class);
		CLEAR_SETTING_TABLE.put(AdjustScanPosition.OFF, AdjustScanPositionSetting.class);
		CLEAR_SETTING_TABLE.put(CreepAdjustment.OFF, CreepAdjustmentSetting.class);
		CLEAR_SETTING_TABLE.put(InsertSeparationSheet.NONE, ChangeInsertPosition.class);

		// These are the same six classes as the stamp keys of DISABLE_SETTING_ATTRIBUTE_TABLE,
		// without UnauthorizedCopyPreventionSetting.
		STAMP_SETTING_ATTR_LIST.add(BackgroundNumberingSetting.class);
		STAMP_SETTING_ATTR_LIST.add(PresetStampSetting.class);
		STAMP_SETTING_ATTR_LIST.add(UserStampSetting.class);
		STAMP_SETTING_ATTR_LIST.add(DateStampSetting.class);
		STAMP_SETTING_ATTR_LIST.add(PageStampSetting.class);
		STAMP_SETTING_ATTR_LIST.add(TextStampSetting.class);

		// TWO_COLOR and SINGLE_COLOR both map to SpecialColorSetting, while MONOCHROME has no
		// entry. Keys are values, so EraseCenter.OFF and the other OFF values have no entry
		// either.
		CONTINUE_SETTING_ATTR_TABLE.put(PrintColor.TWO_COLOR, SpecialColorSetting.class);
		CONTINUE_SETTING_ATTR_TABLE.put(PrintColor.SINGLE_COLOR, SpecialColorSetting.class);
		CONTINUE_SETTING_ATTR_TABLE.put(EraseCenter.ON, EraseCenterSetting.class);
		CONTINUE_SETTING_ATTR_TABLE.put(EraseBorder.ON, EraseBorderSetting.class);
		CONTINUE_SETTING_ATTR_TABLE.put(EraseColor.ON, EraseColorSetting.class);

		// MagnificationSize is the only entry; it also appears in ORIGINAL_ATTR_LIST.
		SUPPORTED_ATTRIBUTE_LIST.add(MagnificationSize.class);

		// Both classes are also in ENABLE_JOB_CONTINUE and have a switch-to-setting pair in
		// CLEAR_SETTING_TABLE.
		FORCE_REQUEST_PUT_WAIT_FOR_NEXT_ORGIN_CONT.add(AdjustScanPosition.class);
		FORCE_REQUEST_PUT_WAIT_FOR_NEXT_ORGIN_CONT.add(AdjustScanPositionSetting.class);

		// An empty array still registers the class: containsKey returns true even though no item
		// names are listed.
		ROUND_NEED_ATTR.put(OriginalSizeCustomHorizontal.class, new String[] {});
		ROUND_NEED_ATTR.put(OriginalSizeCustomVertical.class, new String[] {});
		ROUND_NEED_ATTR.put(PaperSizeCustomHorizontal.class, new String[] {});
		ROUND_NEED_ATTR.put(PaperSizeCustomVertical.class, new String[] {});
		ROUND_NEED_ATTR.put(VariableCutSetting.class, new String[] { "variableCutLength" });
		ROUND_NEED_ATTR.put(EraseInside1Setting.class, new String[] { "eraseX1", "eraseX2", "eraseY1", "eraseY2" });
		ROUND_NEED_ATTR.put(EraseInside2Setting.class, new String[] { "eraseX1", "eraseX2", "eraseY1", "eraseY2" });
		ROUND_NEED_ATTR.put(EraseInside3Setting.class, new String[] { "eraseX1", "eraseX2", "eraseY1", "eraseY2" });
		ROUND_NEED_ATTR.put(EraseInside4Setting.class, new String[] { "eraseX1", "eraseX2", "eraseY1", "eraseY2" });
		ROUND_NEED_ATTR.put(EraseInside5Setting.class, new String[] { "eraseX1", "eraseX2", "eraseY1", "eraseY2" });
		ROUND_NEED_ATTR.put(EraseOutsideSetting.class, new String[] { "eraseX1", "eraseX2", "eraseY1", "eraseY2" });
		ROUND_NEED_ATTR.put(PartialCopySetting.class, new String[] { "copySize", "scanStartPosition" });
		ROUND_NEED_ATTR.put(AdjustPrintPositionSetting.class, new String[] { "adjustTopBottom", "adjustLeftRight" });
		ROUND_NEED_ATTR.put(MarginAdjustSetting.class, new String[] { "marginTop", "marginBottom" });
		ROUND_NEED_ATTR.put(EraseBorderSetting.class,
				new String[] { "eraseWidthBottom", "eraseWidthLeft", "eraseWidthRight", "eraseWidthTop" });
		ROUND_NEED_ATTR.put(CreepAdjustmentSetting.class, new String[] { "adjustmentValue" });
		ROUND_NEED_ATTR.put(MarginSetting.class, new String[] { "marginWidthFrontLeftRight",
				"marginWidthFrontTopBottom", "marginWidthBackLeftRight", "marginWidthBackTopBottom" });
		ROUND_NEED_ATTR.put(AdjustScanPositionSetting.class,
				new String[] {
						"adjustScanPositionWidthFrontLeftRight", "adjustScanPositionWidthFrontTopBottom",
						"adjustScanPositionWidthBackLeftRight", "adjustScanPositionWidthBackTopBottom" });

		ENABLE_SAMPLECOPY_CONFLICT.add(BackgroundNumbering.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(BackgroundNumberingSetting.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(PresetStamp.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(PresetStampSetting.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(UserStamp.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(UserStampSetting.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(DateStamp.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(DateStampSetting.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(PageStamp.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(PageStampSetting.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(TextStamp.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(TextStampSetting.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(Margin.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(Staple.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(Punch.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(HalfFold.class);
		// These are the nested classes HalfFoldSetting.FoldingDirection and
		// HalfFoldSetting.MultiSheetFold, not HalfFoldSetting itself. Class objects compare by
		// identity, so HalfFoldSetting.class matches neither of them. ENABLE_SAMPLECOPY_CONTINUE
		// lists the outer classes instead.
		ENABLE_SAMPLECOPY_CONFLICT.add(HalfFoldSetting.FoldingDirection.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(HalfFoldSetting.MultiSheetFold.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(MultiFold.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(MultiFoldSetting.MultiSheetFold.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(SampleCopy.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(AdjustPrintDensity.class);

		// Compared with ENABLE_SAMPLECOPY_CONFLICT, this list adds PrintSide and MarginSetting and
		// names the fold settings by their outer classes.
		ENABLE_SAMPLECOPY_CONTINUE.add(PrintSide.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(BackgroundNumbering.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(BackgroundNumberingSetting.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(PresetStamp.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(PresetStampSetting.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(UserStamp.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(UserStampSetting.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(DateStamp.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(DateStampSetting.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(PageStamp.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(PageStampSetting.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(TextStamp.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(TextStampSetting.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(Margin.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(MarginSetting.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(Staple.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(Punch.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(HalfFold.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(HalfFoldSetting.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(MultiFold.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(MultiFoldSetting.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(SampleCopy.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(AdjustPrintDensity.class);

		// LinkedHashMap keeps insertion order, so iteration runs from A0 down to A4. Each
		// landscape size maps to its portrait form, for example ISO_A3_LANDSCAPE to ISO_A3. A size
		// not listed here returns null from get.
		MAX_PAPER_SIZE_MAP.put(PaperSize.ISO_A0, PaperSize.ISO_A0);
		MAX_PAPER_SIZE_MAP.put(PaperSize.ISO_A0_LANDSCAPE, PaperSize.ISO_A0);
		MAX_PAPER_SIZE_MAP.put(PaperSize.ISO_A1, PaperSize.ISO_A1);
		MAX_PAPER_SIZE_MAP.put(PaperSize.ISO_A1_LANDSCAPE, PaperSize.ISO_A1);
		MAX_PAPER_SIZE_MAP.put(PaperSize.ISO_A2, PaperSize.ISO_A2);
		MAX_PAPER_SIZE_MAP.put(PaperSize.ISO_A2_LANDSCAPE, PaperSize.ISO_A2);
		MAX_PAPER_SIZE_MAP.put(PaperSize.ISO_A3, PaperSize.ISO_A3);
		MAX_PAPER_SIZE_MAP.put(PaperSize.ISO_A3_LANDSCAPE, PaperSize.ISO_A3);
		MAX_PAPER_SIZE_MAP.put(PaperSize.ISO_A4, PaperSize.ISO_A4);
		MAX_PAPER_SIZE_MAP.put(PaperSize.ISO_A4_LANDSCAPE, PaperSize.ISO_A4);

		// This map has the same layout as MAX_PAPER_SIZE_MAP but holds OriginalSize values; keep
		// the two in step.
		MAX_ORIGINAL_SIZE_MAP.put(OriginalSize.ISO_A0, OriginalSize.ISO_A0);
		MAX_ORIGINAL_SIZE_MAP.put(OriginalSize.ISO_A0_LANDSCAPE, OriginalSize.ISO_A0);
		MAX_ORIGINAL_SIZE_MAP.put(OriginalSize.ISO_A1, OriginalSize.ISO_A1);
		MAX_ORIGINAL_SIZE_MAP.put(OriginalSize.ISO_A1_LANDSCAPE, OriginalSize.ISO_A1);
		MAX_ORIGINAL_SIZE_MAP.put(OriginalSize.ISO_A2, OriginalSize.ISO_A2);
		MAX_ORIGINAL_SIZE_MAP.put(OriginalSize.ISO_A2_LANDSCAPE, OriginalSize.ISO_A2);
		MAX_ORIGINAL_SIZE_MAP.put(OriginalSize.ISO_A3, OriginalSize.ISO_A3);
		MAX_ORIGINAL_SIZE_MAP.put(OriginalSize.ISO_A3_LANDSCAPE, OriginalSize.ISO_A3);
		MAX_ORIGINAL_SIZE_MAP.put(OriginalSize.ISO_A4, OriginalSize.ISO_A4);
		MAX_ORIGINAL_SIZE_MAP.put(OriginalSize.ISO_A4_LANDSCAPE, OriginalSize.ISO_A4);

		// These strings equal the names UPDATE_ATTR_TABLE gives TextStampSetting and
		// UnauthorizedCopyPreventionSetting; a rename in one place must be made in the other.
		LOG_HIDE_ATTR_LIST.add("textStampSetting");
		LOG_HIDE_ATTR_LIST.add("unauthorizedCopyPreventionSetting");

		// Only the two A3 forms are listed. A0 to A2 are absent, although MAX_ORIGINAL_SIZE_MAP
		// does include them.
		OVER_A4_LIST.add(OriginalSize.ISO_A3);
		OVER_A4_LIST.add(OriginalSize.ISO_A3_LANDSCAPE);

		List<CopyRequestAttribute> listTray = new ArrayList<CopyRequestAttribute>();
		// values() returns every PaperTray constant in declaration order, AUTO and MANUAL
		// included. A new constant added to the enum therefore appears in every list built from
		// listTray.
		for (PaperTray tray : PaperTray.values()) {
			listTray.add(tray);
		}
		List<CopyRequestAttribute> listOrgSize = new ArrayList<CopyRequestAttribute>();
		// This holds every OriginalSize constant, AUTO included, in declaration order.
		for (OriginalSize orgSize : OriginalSize.values()) {
			listOrgSize.add(orgSize);
		}
		// Each derived list starts with all trays and then appends its own values, so tray values
		// always come before the others.
		List<CopyRequestAttribute> listDuplex = new ArrayList<CopyRequestAttribute>();
		listDuplex.addAll(listTray);
		listDuplex.add(PrintSide.ONE_SIDED);
		List<CopyRequestAttribute> listCollate = new ArrayList<CopyRequestAttribute>();
		listCollate.addAll(listTray);
		listCollate.add(SheetCollate.UNCOLLATED);
		// It differs from listCollate only by also holding SheetCollate.COLLATED.
		List<CopyRequestAttribute> listNoRotCollate = new ArrayList<CopyRequestAttribute>();
		listNoRotCollate.addAll(listTray);
		listNoRotCollate.add(SheetCollate.UNCOLLATED);
		listNoRotCollate.add(SheetCollate.COLLATED);
		List<CopyRequestAttribute> listCollateDup = new ArrayList<CopyRequestAttribute>();
		listCollateDup.addAll(listTray);
		listCollateDup.add(PrintSide.ONE_SIDED);
		listCollateDup.add(SheetCollate.UNCOLLATED);
		List<CopyRequestAttribute> listHalfFold = new ArrayList<CopyRequestAttribute>();
		listHalfFold.addAll(listTray);
		listHalfFold.add(HalfFold.OFF);
		List<CopyRequestAttribute> listStaple = new ArrayList<CopyRequestAttribute>();
		listStaple.addAll(listTray);
		listStaple.add(Staple.NONE);
		List<CopyRequestAttribute> listPunch = new ArrayList<CopyRequestAttribute>();
		listPunch.addAll(listTray);
		listPunch.add(Punch.NONE);
		// This list holds all trays and all original sizes followed by three OFF values. It is
		// passed in the first argument slot, while listFit holds classes and goes in the second.
		List<CopyRequestAttribute> listApsSzUnknown = new ArrayList<CopyRequestAttribute>();
		listApsSzUnknown.addAll(listTray);
		listApsSzUnknown.addAll(listOrgSize);
		listApsSzUnknown.add(EraseCenter.OFF);
		listApsSzUnknown.add(EraseBorder.OFF);
		listApsSzUnknown.add(Centering.OFF);
		// This list holds classes, not values, and ForceSelectableValue receives it in the second
		// argument slot.
		List<Class<? extends CopyRequestAttribute>> listFit = new ArrayList<Class<? extends CopyRequestAttribute>>();
		listFit.add(Magnification.class);
		listFit.add(PaperTray.class);
		listFit.add(EraseCenter.class);
		listFit.add(EraseBorder.class);
		listFit.add(Centering.class);

		List<CopyRequestAttribute> listMono = new ArrayList<CopyRequestAttribute>();
		listMono.add(PrintColor.MONOCHROME);

		List<CopyRequestAttribute> listAllStaple = new ArrayList<CopyRequestAttribute>();
		for (Staple staple : Staple.values()) {
			listAllStaple.add(staple);
		}
		List<CopyRequestAttribute> listAllPunch = new ArrayList<CopyRequestAttribute>();
		for (Punch punch : Punch.values()) {
			listAllPunch.add(punch);
		}
		List<Class<? extends CopyRequestAttribute>> listAllMultiFold = new ArrayList<Class<? extends CopyRequestAttribute>>();
		listAllMultiFold.add(MultiFold.class);
		listAllMultiFold.add(MultiFoldSetting.class);

		List<CopyRequestAttribute> listMultiFoldStaple = new ArrayList<CopyRequestAttribute>();
		listMultiFoldStaple.add(MultiFold.Z_FOLD);
		listMultiFoldStaple.add(MultiFold.N_FOLD);
		listMultiFoldStaple.add(MultiFold.HALF_FOLD);
		listMultiFoldStaple.add(Staple.NONE);

		// Both ON and OFF are included, followed by all trays.
		List<CopyRequestAttribute> listBackgroundNumbering = new ArrayList<CopyRequestAttribute>();
		listBackgroundNumbering.add(BackgroundNumbering.OFF);
		listBackgroundNumbering.add(BackgroundNumbering.ON);
		listBackgroundNumbering.addAll(listTray);

		List<CopyRequestAttribute> listUnauthorizedCopyPrevention = new ArrayList<CopyRequestAttribute>();
		listUnauthorizedCopyPrevention.add(UnauthorizedCopyPrevention.OFF);
		listUnauthorizedCopyPrevention.add(UnauthorizedCopyPrevention.ON);
		listUnauthorizedCopyPrevention.addAll(listTray);

		// Only Margin.OFF is included, not ON, followed by all trays.
		List<CopyRequestAttribute> listMargin = new ArrayList<CopyRequestAttribute>();
		listMargin.add(Margin.OFF);
		listMargin.addAll(listTray);

		List<CopyRequestAttribute> uListTray = Collections.unmodifiableList(listTray);
		List<CopyRequestAttribute> uListOrgSize = Collections.unmodifiableList(listOrgSize);
		List<CopyRequestAttribute> uListDuplex = Collections.unmodifiableList(listDuplex);
		List<CopyRequestAttribute> uListCollate = Collections.unmodifiableList(listCollate);
		List<CopyRequestAttribute> uListNoRotCollate = Collections.unmodifiableList(listNoRotCollate);
		List<CopyRequestAttribute> uListCollateDup = Collections.unmodifiableList(listCollateDup);
		List<CopyRequestAttribute> uListHalfFold = Collections.unmodifiableList(listHalfFold);
		List<CopyRequestAttribute> uListStaple = Collections.unmodifiableList(listStaple);
		List<CopyRequestAttribute> uListPunch = Collections.unmodifiableList(listPunch);
		List<CopyRequestAttribute> uListApsSzUnknown = Collections.unmodifiableList(listApsSzUnknown);
		List<CopyRequestAttribute> uListMono = Collections.unmodifiableList(listMono);
		List<CopyRequestAttribute> uListAllStaple = Collections.unmodifiableList(listAllStaple);
		List<CopyRequestAttribute> uListAllPunch = Collections.unmodifiableList(listAllPunch);
		List<Class<? extends CopyRequestAttribute>> uListFit = Collections.unmodifiableList(listFit);
		List<Class<? extends CopyRequestAttribute>> uListAllMultiFold = Collections.unmodifiableList(listAllMultiFold);
		List<CopyRequestAttribute> uListBackgroundNumbering = Collections.unmodifiableList(listBackgroundNumbering);
		List<CopyRequestAttribute> uListUnauthorizedCopyPrevention = Collections
				.unmodifiableList(listUnauthorizedCopyPrevention);
		List<CopyRequestAttribute> uListMargin = Collections.unmodifiableList(listMargin);
		// ForceSelectableValue takes its lists by position: the argument slot a list sits in
		// decides its meaning, and null fills each unused slot before it. Many ids share one list
		// instance. The unmodifiable wrappers stop a change made through one entry from reaching
		// the others.
		Map<MessageId, ForceSelectableValue> forceSelectableMap = new HashMap<>();
		forceSelectableMap.put(
				MessageId.MSG_CPY_STAPLE_NO_SEL_PAPER, new ForceSelectableValue(uListTray));
		// uListAllStaple goes in the fourth slot, with null in the second and third.
		forceSelectableMap.put(
				MessageId.MSG_CPY_STAPLE_NO_SEL_POS, new ForceSelectableValue(uListTray, null, null, uListAllStaple));
		forceSelectableMap.put(
				MessageId.MSG_CPY_STAPLE_NO_SEL_MIX_SIZE_PAPER, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(
				MessageId.MSG_CPY_STAPLE_NO_SEL_DIFF_SIZE_PAPER, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(
				MessageId.MSG_CPY_PUNCH_NO_SEL_PAPER, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(
				MessageId.MSG_CPY_PUNCH_NO_SEL_POS, new ForceSelectableValue(uListTray, null, null, uListAllPunch));
		forceSelectableMap.put(
				MessageId.MSG_CPY_1SID_TRAY_DPX_NO_SET, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(
				MessageId.MSG_CPY_NUMBERING_NO_SEL, new ForceSelectableValue(uListBackgroundNumbering));
		forceSelectableMap.put(
				MessageId.MSG_CPY_JIMON_NO_SEL_SIZE_OVER, new ForceSelectableValue(uListUnauthorizedCopyPrevention));
		forceSelectableMap.put(
				MessageId.MSG_CPY_AMS_BLANK, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(
				MessageId.MSG_CPY_ROT_SORT_BANNED, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(
				MessageId.MSG_CPY_SIZE_NO_CHENGE, new ForceSelectableValue(uListTray));
		// A later put for this same id, with the multi-fold class list, replaces this tray-list
		// entry, so the finished map does not hold this value.
		forceSelectableMap.put(
				MessageId.MSG_CPY_FOLD_NO_SEL_PAPER, new ForceSelectableValue(uListTray));
		// A later put for this id, with the multi-fold class list, replaces this entry.
		forceSelectableMap.put(
				MessageId.MSG_CPY_FOLD_NO_SEL_DIFF_SIZE_PAPER, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(
				MessageId.MSG_CPY_MAGA_NO_SEL_PAPER, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(
				MessageId.MSG_CPY_APS_PAPER_SET, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(
				MessageId.MSG_CPY_DPX_NO_SEL, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(
				MessageId.MSG_CPY_DPX_NO_SEL_TRAY, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(
				MessageId.MSG_CPY_NO_PAPER_EXIT, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(
				MessageId.MSG_CPY_APS_SIZE_UNKNOWN, new ForceSelectableValue(uListApsSzUnknown));
		forceSelectableMap.put(
				MessageId.MSG_CPY_LARG_DPX_ORG_NO_SEL, new ForceSelectableValue(uListOrgSize));
		forceSelectableMap.put(
				MessageId.MSG_CPY_LONG_DPX_ORG_NO_SEL, new ForceSelectableValue(uListOrgSize));
		forceSelectableMap.put(
				MessageId.MSG_CPY_SIZE_DPX_ORG_NO_SEL, new ForceSelectableValue(uListOrgSize));
		forceSelectableMap.put(
				MessageId.MSG_CPY_DPX_NO_SEL_ALL_TRAY, new ForceSelectableValue(uListDuplex));
		forceSelectableMap.put(
				MessageId.MSG_CPY_ROT_SORT_NO_SEL, new ForceSelectableValue(uListNoRotCollate));
		forceSelectableMap.put(
				MessageId.MSG_CPY_DPX_ROT_SORT_NO_SEL, new ForceSelectableValue(uListCollateDup));
		// A later put of the multi-fold class list for MSG_CPY_FOLD_NO_SEL replaces this half-fold
		// entry.
		forceSelectableMap.put(
				MessageId.MSG_CPY_FOLD_NO_SEL, new ForceSelectableValue(uListHalfFold));
		// A later put for this id, with the multi-fold class list, replaces this half-fold entry.
		forceSelectableMap.put(
				MessageId.MSG_CPY_FOLD_NO_SEL_DIFF_SIZE, new ForceSelectableValue(uListHalfFold));
		forceSelectableMap.put(
				MessageId.MSG_CPY_STAPLE_NO_SEL, new ForceSelectableValue(uListStaple));
		forceSelectableMap.put(
				MessageId.MSG_CPY_STAPLE_NO_SEL_SIZE, new ForceSelectableValue(uListStaple));
		forceSelectableMap.put(
				MessageId.MSG_CPY_STAPLE_NO_SEL_MIX_SIZE_FORBID, new ForceSelectableValue(uListStaple));
		forceSelectableMap.put(
				MessageId.MSG_CPY_STAPLE_NO_SEL_DIFF_SIZE_FORBID, new ForceSelectableValue(uListStaple));
		forceSelectableMap.put(
				MessageId.MSG_CPY_STAPLE_NO_SEL_MIX_SIZE, new ForceSelectableValue(uListStaple));
		forceSelectableMap.put(
				MessageId.MSG_CPY_STAPLE_NO_SEL_DIFF_SIZE, new ForceSelectableValue(uListStaple));
		forceSelectableMap.put(
				MessageId.MSG_CPY_PUNCH_NO_SEL, new ForceSelectableValue(uListPunch));
		forceSelectableMap.put(
				MessageId.MSG_CPY_PUNCH_NO_SEL_SIZE, new ForceSelectableValue(uListPunch));
		forceSelectableMap.put(
				MessageId.MSG_CPY_AMS_SIZE_UNKNOWN, new ForceSelectableValue(null, uListFit));
		// uListMono goes in the third slot, with null in the first two.
		forceSelectableMap.put(
				MessageId.MSG_CPY_TONER_END, new ForceSelectableValue(null, null, uListMono));
		// The tray list goes in the fifth slot here, not the first as in the entries above.
		forceSelectableMap.put(
				MessageId.MSG_CPY_PAPER_END, new ForceSelectableValue(null, null, null, null, uListTray));
		forceSelectableMap.put(
				MessageId.MSG_CPY_PAPER_END_ALL, new ForceSelectableValue(null, null, null, null, uListTray));
		// HashMap.put replaces the value of an existing key. MSG_CPY_FOLD_NO_SEL_PAPER already
		// holds the tray list from an earlier put, so after this line the map keeps only this
		// multi-fold class list for it. The same happens below for MSG_CPY_FOLD_NO_SEL,
		// MSG_CPY_FOLD_NO_SEL_DIFF_SIZE and MSG_CPY_FOLD_NO_SEL_DIFF_SIZE_PAPER. Moving any of
		// these puts changes which value each id ends up with.
		forceSelectableMap.put(
				MessageId.MSG_CPY_FOLD_NO_SEL_PAPER, new ForceSelectableValue(null, uListAllMultiFold));
		forceSelectableMap.put(
				MessageId.MSG_CPY_FOLD_NO_SEL, new ForceSelectableValue(null, uListAllMultiFold));
		forceSelectableMap.put(
				MessageId.MSG_CPY_FOLD_NO_SEL_SIZE, new ForceSelectableValue(null, uListAllMultiFold));
		forceSelectableMap.put(
				MessageId.MSG_CPY_PLOC_NO_SEL, new ForceSelectableValue(null, uListAllMultiFold));
		forceSelectableMap.put(
				MessageId.MSG_CPY_PLOC_NO_SEL_SIZE, new ForceSelectableValue(null, uListAllMultiFold));
		forceSelectableMap.put(
				MessageId.MSG_CPY_IMAGE_FOLD_NO_SEL, new ForceSelectableValue(null, uListAllMultiFold));
		forceSelectableMap.put(
				MessageId.MSG_CPY_FOLD_NO_SEL_POS, new ForceSelectableValue(null, uListAllMultiFold));
		forceSelectableMap.put(
				MessageId.MSG_CPY_FOLD_NO_SEL_DIFF_SIZE, new ForceSelectableValue(null, uListAllMultiFold));
		forceSelectableMap.put(
				MessageId.MSG_CPY_FOLD_NO_SEL_DIFF_SIZE_PAPER, new ForceSelectableValue(null, uListAllMultiFold));
		forceSelectableMap.put(
				MessageId.MSG_CPY_FOLD_NO_SEL_DIFF_SIZE_FORBID, new ForceSelectableValue(null, uListAllMultiFold));
		forceSelectableMap.put(
				MessageId.MSG_CPY_AMS_BLANK_SIZE, new ForceSelectableValue(null, uListAllMultiFold));
		forceSelectableMap.put(
				MessageId.MSG_CPY_DPI_FOLD_NO_LS_PRINT, new ForceSelectableValue(null, uListAllMultiFold));
		forceSelectableMap.put(
				MessageId.MSG_CPY_NO_SEL_FOLD_FUNCPAPER, new ForceSelectableValue(null, uListAllMultiFold));
		// listMultiFoldStaple goes in as the plain ArrayList, not as an unmodifiable view like the
		// other lists. All five ids below hold this one instance, so a change to it after this
		// point would show up under every one of them.
		forceSelectableMap.put(
				MessageId.MSG_CPY_IMAGE_FOLD_STAPLE_NO_SEL, new ForceSelectableValue(listMultiFoldStaple));
		forceSelectableMap.put(
				MessageId.MSG_CPY_FOLD_STAPLE_NO_SEL, new ForceSelectableValue(listMultiFoldStaple));
		forceSelectableMap.put(
				MessageId.MSG_CPY_FOLD_STAPLE_NO_SEL_SIZE, new ForceSelectableValue(listMultiFoldStaple));
		forceSelectableMap.put(
				MessageId.MSG_CPY_PLOC_STPL_NO_SEL, new ForceSelectableValue(listMultiFoldStaple));
		forceSelectableMap.put(
				MessageId.MSG_CPY_PLOC_STPL_NO_SEL_SIZE, new ForceSelectableValue(listMultiFoldStaple));
		forceSelectableMap.put(
				MessageId.MSG_CPY_DPX_NO_SET, new ForceSelectableValue(uListDuplex));
		forceSelectableMap.put(
				MessageId.MSG_CPY_STAPLE_NO_POS, new ForceSelectableValue(uListStaple));
		forceSelectableMap.put(
				MessageId.MSG_CPY_PUNCH_NO_POS, new ForceSelectableValue(uListPunch));
		// Only these four maps are exposed as unmodifiable views. The other tables remain plain
		// collections, and all of them are filled only within this block.
		FORCE_SELECTABLE_ATTRIBUTE_MAP = Collections.unmodifiableMap(forceSelectableMap);
		// One map serves two message ids: both MSG_CPY_FINISHER_NO_SEL_TRAY and
		// MSG_CPY_AMS_BLANK_DIR wrap this same map and read the same entries. SORT and STACKER
		// also share uListCollate.
		Map<AdditionalInfo.FIN_NO_SEL_FUNC, ForceSelectableValue> finNoSelFuncMap = new HashMap<>();
		finNoSelFuncMap.put(
				AdditionalInfo.FIN_NO_SEL_FUNC.FIN_NO_SEL_FOLD_HALF, new ForceSelectableValue(uListHalfFold));
		finNoSelFuncMap.put(
				AdditionalInfo.FIN_NO_SEL_FUNC.FIN_NO_SEL_PUNCH, new ForceSelectableValue(uListPunch));
		finNoSelFuncMap.put(
				AdditionalInfo.FIN_NO_SEL_FUNC.FIN_NO_SEL_STAPLE, new ForceSelectableValue(uListStaple));
		finNoSelFuncMap.put(
				AdditionalInfo.FIN_NO_SEL_FUNC.FIN_NO_SEL_SORT, new ForceSelectableValue(uListCollate));
		finNoSelFuncMap.put(
				AdditionalInfo.FIN_NO_SEL_FUNC.FIN_NO_SEL_STACKER, new ForceSelectableValue(uListCollate));
		// The seven fold kinds map to the multi-fold class list in the second slot. The four GBC
		// kinds map to the punch value list in the first slot.
		Map<AdditionalInfo.INSERTER_NO_SEL_FUNC, ForceSelectableValue> inserterNoSelFuncMap = new HashMap<>();
		inserterNoSelFuncMap.put(
				AdditionalInfo.INSERTER_NO_SEL_FUNC.INSERTER_NO_SEL_DOUBLE_PARALLEL_FOLD,
				new ForceSelectableValue(null, uListAllMultiFold));
		inserterNoSelFuncMap.put(
				AdditionalInfo.INSERTER_NO_SEL_FUNC.INSERTER_NO_SEL_GATE_FOLD,
				new ForceSelectableValue(null, uListAllMultiFold));
		inserterNoSelFuncMap.put(
				AdditionalInfo.INSERTER_NO_SEL_FUNC.INSERTER_NO_SEL_HALF_FOLD,
				new ForceSelectableValue(null, uListAllMultiFold));
		inserterNoSelFuncMap.put(
				AdditionalInfo.INSERTER_NO_SEL_FUNC.INSERTER_NO_SEL_LETTER_FOLD_IN,
				new ForceSelectableValue(null, uListAllMultiFold));
		inserterNoSelFuncMap.put(
				AdditionalInfo.INSERTER_NO_SEL_FUNC.INSERTER_NO_SEL_LETTER_FOLD_OUT,
				new ForceSelectableValue(null, uListAllMultiFold));
		inserterNoSelFuncMap.put(
				AdditionalInfo.INSERTER_NO_SEL_FUNC.INSERTER_NO_SEL_N_FOLD,
				new ForceSelectableValue(null, uListAllMultiFold));
		inserterNoSelFuncMap.put(
				AdditionalInfo.INSERTER_NO_SEL_FUNC.INSERTER_NO_SEL_Z_FOLD,
				new ForceSelectableValue(null, uListAllMultiFold));
		inserterNoSelFuncMap.put(
				AdditionalInfo.INSERTER_NO_SEL_FUNC.INSERTER_NO_SEL_GBC_DOUBLE_LEFT,
				new ForceSelectableValue(uListPunch));
		inserterNoSelFuncMap.put(
				AdditionalInfo.INSERTER_NO_SEL_FUNC.INSERTER_NO_SEL_GBC_DOUBLE_TOP,
				new ForceSelectableValue(uListPunch));
		inserterNoSelFuncMap.put(
				AdditionalInfo.INSERTER_NO_SEL_FUNC.INSERTER_NO_SEL_GBC_LEFT,
				new ForceSelectableValue(uListPunch));
		inserterNoSelFuncMap.put(
				AdditionalInfo.INSERTER_NO_SEL_FUNC.INSERTER_NO_SEL_GBC_TOP,
				new ForceSelectableValue(uListPunch));
		Map<MessageId, Map<AdditionalInfo.FIN_NO_SEL_FUNC, ForceSelectableValue>> additionalInfoMap = new HashMap<>();
		additionalInfoMap.put(
				MessageId.MSG_CPY_FINISHER_NO_SEL_TRAY,
				Collections.unmodifiableMap(finNoSelFuncMap));
		additionalInfoMap.put(
				MessageId.MSG_CPY_AMS_BLANK_DIR,
				Collections.unmodifiableMap(finNoSelFuncMap));
		FORCE_SELECTABLE_NO_SEL_FUNC_MAP = Collections.unmodifiableMap(additionalInfoMap);
		// SIZE_NO_MARGIN_ADJUSTMENT is the only entry; it maps to Margin.OFF plus all trays.
		Map<AdditionalInfo.SIZE_NO_SEL_FUNC, ForceSelectableValue> sizeNoSelFuncMap = new HashMap<>();
		sizeNoSelFuncMap.put(
				AdditionalInfo.SIZE_NO_SEL_FUNC.SIZE_NO_MARGIN_ADJUSTMENT,
				new ForceSelectableValue(uListMargin));
		Map<MessageId, Map<AdditionalInfo.SIZE_NO_SEL_FUNC, ForceSelectableValue>> additionalInfoSizeMap = new HashMap<>();
		additionalInfoSizeMap.put(
				MessageId.MSG_CPY_SIZE_NO_SEL,
				Collections.unmodifiableMap(sizeNoSelFuncMap));
		FORCE_SELECTABLE_SIZE_NO_SEL_FUNC_MAP = Collections.unmodifiableMap(additionalInfoSizeMap);
		Map<MessageId, Map<AdditionalInfo.INSERTER_NO_SEL_FUNC, ForceSelectableValue>> additionalInfoInserterMap = new HashMap<>();
		additionalInfoInserterMap.put(
				MessageId.MSG_CPY_NO_SEL_INSERTER,
				Collections.unmodifiableMap(inserterNoSelFuncMap));
		FORCE_SELECTABLE_INSERTER_NO_SEL_FUNC_MAP = Collections.unmodifiableMap(additionalInfoInserterMap);
		// Only the two custom forms are listed. No null is added, so contains(null) on this list
		// is false.
		NOT_SWITCHABLE_PAPER_SIZE_LIST.add(PaperSize.CUSTOM_LANDSCAPE);
		NOT_SWITCHABLE_PAPER_SIZE_LIST.add(PaperSize.CUSTOM_SIZE);

		// ArrayList accepts null, so contains(null) on this list is true and an unset paper kind
		// counts as a member.
		SWITCHABLE_PAPER_KIND_LIST.add(null);
		SWITCHABLE_PAPER_KIND_LIST.add(PaperKind.PLAIN_PAPER);
		SWITCHABLE_PAPER_KIND_LIST.add(PaperKind.PLAIN_PAPER_2);
		SWITCHABLE_PAPER_KIND_LIST.add(PaperKind.RECYCLED_PAPER);
		SWITCHABLE_PAPER_KIND_LIST.add(PaperKind.RECYCLED_PAPER_2);

		// As with the paper kind list, the null element makes contains(null) true for an unset
		// thickness.
		SWITCHABLE_PAPER_THICKNESS_LIST.add(null);
		SWITCHABLE_PAPER_THICKNESS_LIST.add(PaperThickness.PLAIN_PAPER);
		SWITCHABLE_PAPER_THICKNESS_LIST.add(PaperThickness.PLAIN_PAPER_2);
		SWITCHABLE_PAPER_THICKNESS_LIST.add(PaperThickness.PAPER_WEIGHT_2);
		SWITCHABLE_PAPER_THICKNESS_LIST.add(PaperThickness.PAPER_WEIGHT_3);
	}
}
