package jp.co.velralio.advop.smartcopy.application;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.velralio.advop.smartapp.application.JobSettingDataHolder;
import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.BackgroundNumberingSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobPrintingInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobScanningInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReason;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReasons;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DateStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginAdjust;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.NotBeChangedKey;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperCut;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperKind;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetCutSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SampleCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SampleCopyStatus;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnfinishedPrinting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStampSetting;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

/**
 * コピージョブ設定値保持クラス
 */
public class CopyJobSettingDataHolder extends JobSettingDataHolder {

	/**
	 * Maps a request attribute class to the key name that NotBeChangedKey lists use.
	 */
	private static final Map<Class<? extends CopyRequestAttribute>, String> UPDATE_ATTR_TABLE;

	/**
	 * These trays are tried after the selected tray and mPaperTrayPriority when correcting the
	 * preset cut size.
	 */
	private static final List<PaperTray> PAPER_TRAY_MANUAL_PRIORITY_LIST;

	/** スマートコピーサービスオブジェクト*/
	private SmartCopyService mSmartCopyService;

	/**
	 * This tray is tried second, after the selected tray, when correcting the preset cut size.
	 */
	private PaperTray mPaperTrayPriority = null;

	/**
	 *  スタンプカラー設定（黒）
	 *
	 * @param attr イメージスタンプ設定
	 */
	private void setStampSettingColorBlack(CopyRequestAttribute attr) {
		// Stamp types not listed here are left with their color unchanged.
		if (attr instanceof BackgroundNumberingSetting) {
			((BackgroundNumberingSetting) attr).setColor(BackgroundNumberingSetting.NumberingColor.BLACK);
		} else if (attr instanceof PresetStampSetting) {
			((PresetStampSetting) attr).setColor(PresetStampSetting.StampColor.BLACK);
		} else if (attr instanceof UserStampSetting) {
			((UserStampSetting) attr).setColor(UserStampSetting.StampColor.BLACK);
		} else if (attr instanceof DateStampSetting) {
			((DateStampSetting) attr).setColor(DateStampSetting.StampColor.BLACK);
		} else if (attr instanceof PageStampSetting) {
			((PageStampSetting) attr).setColor(PageStampSetting.StampColor.BLACK);
		} else if (attr instanceof TextStampSetting) {
			((TextStampSetting) attr).setColor(TextStampSetting.StampColor.BLACK);
		}
	}

	/**
	 * @param value 値
	 * @return true (0と等しい場合)
	 */
	private boolean isZero(Integer value) {
		// Null counts as not zero.
		return (null != value && 0 == value.intValue());
	}

	/**
	 * 小数点を表示するために小数点以下の桁数毎に "0", "0.0","0.00"にする
	 * @param value 数値
	 * @param dp 小数以下の桁数
	 * @return 表示用フォーマット済み値
	 */
	private String convertDecimalValue(String value, int dp) {
		if (null != value) {
			double convertValue = 0;

			// A dp outside 0 to 2 returns the value unchanged, and a null value is returned as
			// null. Locale.ENGLISH keeps '.' as the decimal separator whatever the device locale
			// is. For example, "1.5" with dp 2 gives "1.50", and "3" with dp 1 gives "3.0".
			if (0 <= dp && dp <= 2) {
				DecimalFormat decimalFormat;

				switch (dp) {
				case 1:
			    	decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
					break;
				case 2:
			    	decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
					break;
				default:
			    	decimalFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
					break;
				}

				// Text that is not numeric gives "" instead of throwing.
				try {
					convertValue = Double.parseDouble(value);
				} catch(NumberFormatException e) {
					return "";
				}

				value = decimalFormat.format(convertValue);
			}
		}

		return value;
	}

	/**
	 * ロールタイプの原稿給紙トレイが使用可能かどうか判定します。
	 * @return 判定結果（true:ロールタイプの原稿給紙トレイが使用可能、false：ロールタイプ以外）
	 */
	@Override
	public boolean isSupportedRollType() {
		boolean result = false;

		List<PaperTray> paperTrayList = (List<PaperTray>) getSupportedAttributes(PaperTray.class);
		// A null tray list means no roll tray is available.
		if (paperTrayList != null) {
			for (PaperTray paperTray : paperTrayList) {
				if (isPaperRollTrayType(paperTray)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	public boolean isChargeUnitLimit() {
		SmartCopyJob copyjob = getCopyJob();
		// With no current copy job there is no charge unit limit.
		if ( null == copyjob ){
			return false;
		}

		return copyjob.isChargeUnitLimit();
	}

	public boolean isUnfinishedPrinting(Class<? extends CopyRequestAttribute> category) {
		SmartCopyJobs copyjobs = getJobs();
		if (null == copyjobs) {
			Logger.e("AP:CpyJobDtHldr", "Can't get SmartCopyJobs", new Throwable());
			return false;
		}

		SmartCopyJob copyjob = getCopyJob();
		if (null == copyjob) {
			return false;
		}

		SmartAppJobs.JobsState jobstate = copyjobs.getJobsState();
		CopyJobAttributeSet jobAttr = copyjob.getJobAttributeSet();
		// These checks only apply while the jobs are RUNNING. In every other state the category
		// counts as not unfinished.
		if (jobAttr != null && jobstate == SmartAppJobs.JobsState.RUNNING) {
			UnfinishedPrinting unfinishedPrinting = (UnfinishedPrinting) jobAttr.get(UnfinishedPrinting.class);
			CopyJobStateReasons reasons = (CopyJobStateReasons) jobAttr.get(CopyJobStateReasons.class);
			CopyJobScanningInfo scanninfInfo = (CopyJobScanningInfo) jobAttr.get(CopyJobScanningInfo.class);
			CopyJobPrintingInfo printingInfo = (CopyJobPrintingInfo) jobAttr.get(CopyJobPrintingInfo.class);
			if (scanninfInfo != null && printingInfo != null && unfinishedPrinting != null) {
				boolean isChargeUnitLimit = false;
				if (reasons != null) {
					for (CopyJobStateReason reason : reasons) {
						// The unfinished-printing rules apply only when CHARGE_UNIT_LIMIT is among
						// the job's state reasons.
						if (CopyJobStateReason.CHARGE_UNIT_LIMIT.equals(reason)) {
							isChargeUnitLimit = true;
							break;
						}
					}
				}
				if (isChargeUnitLimit) {
					Boolean isUnfinishedPrinting = unfinishedPrinting.getValue();
					if (isUnfinishedPrinting != null && isUnfinishedPrinting) {
						if (category == PrintColor.class
							&& scanninfInfo.getScanningStatus() == CopyJobState.PROCESSING_STOPPED
							&& printingInfo.getPrintingStatus() == CopyJobState.PROCESSING_STOPPED) {
							// Print color can be changed only once both scanning and printing have
							// stopped. For duplex output it also depends on isJobScanningDuplex.
							return (!isDuplex() ? true : !isJobScanningDuplex());
						} else if (category == PaperTray.class
							&& (scanninfInfo.getScanningStatus() == CopyJobState.COMPLETED
							|| scanninfInfo.getScanningStatus() == CopyJobState.PROCESSING_STOPPED)) {
							// The paper tray can be changed once scanning has completed or
							// stopped, whatever the printing state is.
							return true;
						} else {
							return false;
						}
					} else {
						return false;
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * カット機能が設定可能かを判定します。
	 *
	 * ロールタイプ、手差し、自動以外の給紙トレイが一つ以上ある場合に設定可能です。
	 *
	 * @return カット機能が設定可能の場合、true
	 *   							設定不可能の場合、false
	 */
	public boolean isSupportedCutTray() {
		List<PaperTray> paperTrayList = (List<PaperTray>) getSupportedAttributes(PaperTray.class);

		for (PaperTray paperTray : paperTrayList) {
			if (!isPaperRollTrayType(paperTray)
				&& !PaperTray.AUTO.equals(paperTray)
				&& !PaperTray.MANUAL.equals(paperTray)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 給紙トレイで定型カットサイズ一覧が利用可能かどうかを取得します。<br>
	 * 定型カットサイズが存在すれば利用可能です。
	 * @param paperTray 判定対象の給紙トレイ種
	 * @return true: 指定給紙トレイで定型カットサイズ一覧が利用可能<br>
	 *			false: 指定給紙トレイで定型カットサイズ一覧が利用不可能
	 */
	public boolean isSupportedCutSizeList(PaperTray paperTray) {
		boolean result = false;
		// The MANUAL, LCT and TRAYA trays never offer a preset cut list.
		if (isSupportedAttribute(paperTray) && !PaperTray.MANUAL.equals(paperTray) && !PaperTray.LCT.equals(paperTray) && !PaperTray.TRAYA.equals(paperTray)) {
			Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = getMachineStatus().getSupportedTrayStatus();
			GetTraysResponseBody.InputTrays inputTray  = trayMap.get(paperTray);

			String paperSize = inputTray.getPaperSize();

			if (null != paperSize) {

				List<PaperSize> presetCutSizeList = getSupportedPresetCutSizeList(PaperSize.fromString(paperSize));
				List<String> presetCutLengthList = getSupportedPresetCutLengthList(PaperSize.fromString(paperSize));

				if (!presetCutSizeList.isEmpty() || !presetCutLengthList.isEmpty()) {
					result = true;
				}
			}
		}

		return result;
	}

	/**
	 * （パンチ後）給紙トレイが未設定になった場合に定型カットサイズを設定できる給紙トレイを探して設定します。
	 * 定型カットサイズを設定できる給紙トレイがない場合、カット機能の設定値をクリアします。
	 * @return true: メソッド実行前の定型カットサイズがそのまま利用可能<br>
	 *			false: メソッド実行前の定型カットサイズが見つからないため、プログラムが任意の値を設定
	 */
	private boolean correctPresetCutSize(){
		Logger.i("AP:CpyJobDtHldr", "correct PresetCutSize");
		boolean result = true;
		PresetCutSetting currentCutSetting = (PresetCutSetting)getSelectedAttribute(PresetCutSetting.class);
		PaperCut currentPaperCut = (PaperCut)getSelectedAttribute(PaperCut.class);
		// The method only acts when a preset cut is selected. Otherwise it returns true and
		// nothing is changed.
		if (null != currentCutSetting && PaperCut.PRESET.equals(currentPaperCut)) {
			PaperTray currentTray = (PaperTray)getSelectedAttribute(PaperTray.class);
			List<PaperTray> trayList = new ArrayList<PaperTray>();
			if (null != currentTray) {
				trayList.add(currentTray);
			}
			trayList.add(mPaperTrayPriority);
			trayList.addAll(PAPER_TRAY_MANUAL_PRIORITY_LIST);

			String currentCutSize = currentCutSetting.getPresetCutSize();
			PresetCutSetting cutSetting;

			// 判定条件を緩めながら、現在の定型カットサイズを使える給紙トレイを探す
			for (PaperTray tray : trayList) {
				// Each pass searches the same tray order: the selected tray, then
				// mPaperTrayPriority, then PAPER_TRAY_MANUAL_PRIORITY_LIST. The passes relax
				// isCopyablePaperTray from level 3 to 2 to 0. The first tray that still offers the
				// current cut size wins, and both the cut and the tray are selected.
				if (isCopyablePaperTray(tray, 3) && isSupportedCutSizeList(tray)) {
					int cutSizePosition = getCutSizePosition(tray, currentCutSize);
					if (-1 != cutSizePosition) {
						cutSetting = createPresetCutSetting(currentCutSize, cutSizePosition);
						setSelectedAttribute(cutSetting);
						setSelectedAttribute(tray);
						return result;
					}
				}
			}
			for (PaperTray tray : trayList) {
				if (isCopyablePaperTray(tray, 2) && isSupportedCutSizeList(tray)) {
					int cutSizePosition = getCutSizePosition(tray, currentCutSize);
					if (-1 != cutSizePosition) {
						cutSetting = createPresetCutSetting(currentCutSize, cutSizePosition);
						setSelectedAttribute(cutSetting);
						setSelectedAttribute(tray);
						return result;
					}
				}
			}
			for (PaperTray tray : trayList) {
				if (isCopyablePaperTray(tray, 0) && isSupportedCutSizeList(tray)) {
					int cutSizePosition = getCutSizePosition(tray, currentCutSize);
					if (-1 != cutSizePosition) {
						cutSetting = createPresetCutSetting(currentCutSize, cutSizePosition);
						setSelectedAttribute(cutSetting);
						setSelectedAttribute(tray);
						return result;
					}
				}
			}
			// Last resort, used when no tray supports the current cut size. It takes the first
			// tray that is copyable at level 0 and selects that tray's first cut size. If the tray
			// has no cut size list, the cut, the margin adjustment and the paper cut are all
			// cleared. The method reports false even if no tray qualifies and nothing is changed.
			for (PaperTray tray : trayList) {
				if (isCopyablePaperTray(tray, 0)) {
					if (isSupportedCutSizeList(tray)) {
						cutSetting = createPresetCutSetting(getPresetCutSize(tray, 0), 0);
						setSelectedAttribute(cutSetting);
						setSelectedAttribute(tray);
					} else {
						resetSelectedAttribute(PresetCutSetting.class);
						resetSelectedAttribute(MarginAdjust.class);
						setSelectedAttribute(MarginAdjust.OFF);
						setSelectedAttribute(PaperCut.NONE);
						setSelectedAttribute(tray);
					}
					break;
				}
			}
			result = false;
		}
		return result;
	}

	private PresetCutSetting createPresetCutSetting(String paperCutSize, int position) {
		PresetCutSetting setting = new PresetCutSetting();
		setting.setPresetCutSize(paperCutSize);
		// The position is 0 for top/left and 1 for bottom/right, as returned by
		// getCutSizePosition.
		setting.setIsTopSelected(position);

		return setting;
	}

	/**
	 * 指定給紙トレイのロング紙に対応した定型カットサイズの位置を返します。
	 * @param paperTray 判定対象の給紙トレイを表すenum
	 * @param presetCutSize 定型カットサイズ
	 * @return 位置（0...左/上、1・・・右/下、見つからない場合は-1）
	 */
	public int getCutSizePosition(PaperTray paperTray, String presetCutSize){
		int result = -1;

		// A null or empty size returns -1 without reading the tray.
		if (null == presetCutSize || presetCutSize.isEmpty()) {
			return result;
		}

		// Position 0 is checked first, so a size found at both positions reports 0.
		if (presetCutSize.equals(getPresetCutSize(paperTray, 0))) {
			result = 0;
		} else if (presetCutSize.equals(getPresetCutSize(paperTray, 1))) {
			result = 1;
		}

		return result;
	}

	/**
	 * 給紙トレイのロング紙に対応する定型カットサイズを取得します。<br>
	 * 上/左から下/右への順で取得します。
	 * @param paperTray 判定対象の給紙トレイ種
	 * @param position 上/左からの定型カットサイズの位置
	 * @return 定型サイズ
	 */
	public String getPresetCutSize(PaperTray paperTray, int position){
		String result = null;

		// Unlike isSupportedCutSizeList, this check also excludes AUTO.
		if (isSupportedAttribute(paperTray) && !PaperTray.MANUAL.equals(paperTray) && !PaperTray.AUTO.equals(paperTray) && !PaperTray.LCT.equals(paperTray) && !PaperTray.TRAYA.equals(paperTray)) {
			Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = getMachineStatus().getSupportedTrayStatus();
			GetTraysResponseBody.InputTrays inputTray  = trayMap.get(paperTray);

			String paperSize = inputTray.getPaperSize();

			// Only positions 0 and 1 are answered. Any other position returns null.
			if (null != paperSize && (0 == position || 1 == position)) {

				List<PaperSize> presetCutSizeList = getSupportedPresetCutSizeList(PaperSize.fromString(paperSize));
				List<String> presetCutLengthList = getSupportedPresetCutLengthList(PaperSize.fromString(paperSize));

				// Preset cut sizes take precedence over cut lengths. The length list is used only
				// when the size list cannot supply this position.
				if (!presetCutSizeList.isEmpty() && presetCutSizeList.size() > position) {
					result = presetCutSizeList.get(position).getValue().toString();
				} else if (!presetCutLengthList.isEmpty() && presetCutLengthList.size() > position) {
					result = presetCutLengthList.get(position);
				}
			}
		}

		return result;
	}

	public boolean isNotBeChangedKey(Class<? extends CopyRequestAttribute> category) {
		boolean result = false;

		SmartCopyJobs copyjobs = getJobs();
		if (null == copyjobs) {
			Logger.e("AP:CpyJobDtHldr", "Can't get SmartCopyJobs", new Throwable());
			return result;
		}

		SmartCopyJob copyjob = getCopyJob();
		if (null == copyjob) {
			return result;
		}

		SmartAppJobs.JobsState jobstate = copyjobs.getJobsState();
		CopyJobAttributeSet jobAttr = copyjob.getJobAttributeSet();

		if (jobAttr != null && jobstate == SmartAppJobs.JobsState.RUNNING) {
			NotBeChangedKey notBeChangedKey = (NotBeChangedKey)jobAttr.get(NotBeChangedKey.class);

			if(notBeChangedKey != null){
				List<String> disabledCategory = notBeChangedKey.getValue();
				// The category is turned into its key string through UPDATE_ATTR_TABLE before it
				// is looked up in the job's disabled list.
				if(disabledCategory != null && disabledCategory.contains(UPDATE_ATTR_TABLE.get(category))){
					result = true;
				}
			}
		}

		return result;
	}

	private SmartCopyJob getCopyJob() {
		SmartCopyJobs copyjobs = getJobs();
		// Returns null when either the service or its jobs are missing.
		return (null == copyjobs ? null : copyjobs.getCurrentCopyJob());
	}

	private SmartCopyJobs getJobs() {
		return (null == mSmartCopyService ? null : (SmartCopyJobs)mSmartCopyService.getJobs());
	}

	private boolean isDuplex() {
		PrintSide printSide = (PrintSide)getSelectedAttribute(PrintSide.class);
		// An unset PrintSide counts as duplex, because only ONE_SIDED is treated as simplex.
		return !PrintSide.ONE_SIDED.equals(printSide);
	}

	/**
	 * カット機能種別に従い設定したプリセットカットサイズを取得します。
	 * @return プリセットカット設定機能
	 */
	public PresetCutSetting getPresetCutSettingFromCutType() {
		PresetCutSetting cutSetting = (PresetCutSetting) getSelectedAttribute(PresetCutSetting.class);

		// プリセットカットサイズ、L型カット、ロング紙カットサイズが未設定にならないようにする。
		if (null != cutSetting.getPresetCutSize() && !cutSetting.getPresetCutSize().isEmpty()) {
			PaperTray tray = (PaperTray) getSelectedAttribute(PaperTray.class);
			Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = getMachineStatus().getSupportedTrayStatus();
			GetTraysResponseBody.InputTrays inputTray = trayMap.get(tray);

			String paperSize = inputTray.getPaperSize();

			if (null != paperSize) {
				List<PaperSize> presetCutSizeList = getSupportedPresetCutSizeList(PaperSize.fromString(paperSize));
				List<String> presetCutLengthList = getSupportedPresetCutLengthList(PaperSize.fromString(paperSize));

				String cutSize = cutSetting.getPresetCutSize();
				// When the size appears in the tray's cut length list, it is stored as a preset
				// cut length instead.
				if (presetCutSizeList.contains(cutSize)) {
					cutSetting.setPresetCutSize(cutSize);
				} else if (presetCutLengthList.contains(cutSize)) {
					cutSetting.setPresetCutLength(cutSize);
				}
			}
		}
		return cutSetting;
	}

	/**
	 * 指定した給紙トレイが登録紙（カスタムトレイ）であるか判定します。<br>
	 * @param tray 対象の給紙トレイ
	 * @return true：指定した給紙トレイが登録用紙(カスタムトレイ)<br>
	 *         false：登録用紙以外
	 */
	public boolean isCustomPaperKind(PaperTray tray) {
		boolean result = false;
		// AUTO is never a custom paper tray.
		if (!PaperTray.AUTO.equals(tray)) {
			// The manual tray uses the selected paper kind. Only DEFAULT falls back to the tray
			// setting, and a missing tray setting counts as not custom.
			if (PaperTray.MANUAL.equals(tray)) {
				PaperKind kind = (PaperKind) getSelectedAttribute(PaperKind.class);
				if (PaperKind.DEFAULT.equals(kind)) {
					kind = getTraySettingPaperKind(tray);
					if (kind == null) {
						Logger.i("AP:CpyJobDtHldr", "Can't get manual setting paper type");
						return result;
					}
				}
				result = PaperKind.isCustom(kind);
			} else {
				PaperKind kind = getTraySettingPaperKind(tray);
				result = PaperKind.isCustom(kind);
			}
		}
		return result;
	}

	/**
	 * 指定した給紙トレイで使用する登録用紙名称を取得します。<br>
	 *
	 * @param tray 対象の給紙トレイ
	 * @return 登録用紙名称
	 */
	public String getCustomPaperName(PaperTray tray) {
		GetTraysResponseBody.InputTrays inputTray = getInputTrays(tray);
		if (inputTray != null) {
			GetTraysResponseBody.CustomPaperInfo info = inputTray.getCustomPaperInfo();
			if (info != null) {
				return info.getName();
			}
		}
		return null;
	}

	/**
	 * 指定した給紙トレイが登録用紙の場合の用紙タイプを取得します。<br>
	 *
	 * @param tray 対象の給紙トレイ
	 * @return 用紙タイプ
	 */
	public PaperKind getCustomPaperType(PaperTray tray) {
		GetTraysResponseBody.InputTrays inputTray = getInputTrays(tray);
		return inputTray != null ? getCustomTrayPaperType(inputTray) : null;
	}

	/**
	 * 指定した給紙トレイが登録用紙の場合に、画面で表示する登録用紙名称を切り替えます。<br>
	 *
	 * @param tray 対象の給紙トレイ
	 * @return 画面で登録用紙名称を表示する場合、true
	 *			画面で登録用紙名称を表示しない場合、false
	 */
	public boolean isDisplayCustomPaperName(PaperTray tray) {
		return isCustomPaperKind(tray);
	}

	/**
	 * 指定した給紙トレイが登録用紙(カスタムトレイ)の場合の用紙タイプを取得します。<br>
	 * 通常の用紙の場合はトレイの用紙種類を返却します。
	 *
	 * @param tray 給紙トレイ
	 * @return 登録用紙の用紙タイプ（通常用紙の場合はトレイの用紙種類）
	 */
	public static PaperKind getCustomTrayPaperType(GetTraysResponseBody.InputTrays tray) {
		if (tray == null) {
			// A null tray is rejected explicitly rather than returning a kind.
			throw new NullPointerException("tray is null.");
		}
		String paperType = "";
		Map<String, String> detailMap = tray.getPaperTypeDetail();
		if (detailMap != null) {
			paperType = detailMap.get("type");
		}
		return getCustomTrayPaperType(tray, PaperKind.fromString(paperType));
	}

	/**
	 * 指定した給紙トレイが登録用紙(カスタムトレイ)の場合の用紙タイプを取得します。<br>
	 * 通常の用紙の場合は引数のpaperKindを返却します。
	 *
	 * @param tray 給紙トレイ
	 * @return 登録用紙の用紙タイプ（通常用紙の場合は引数のpaperKind）
	 */
	public static PaperKind getCustomTrayPaperType(GetTraysResponseBody.InputTrays tray, PaperKind kind) {
		if (tray == null) {
			throw new NullPointerException("tray is null.");
		}
		// A kind that is not custom is returned unchanged. A custom kind whose info is missing or
		// unparseable also falls back to the passed kind.
		if (kind != null && PaperKind.isCustom(kind)) {
			GetTraysResponseBody.CustomPaperInfo custom = tray.getCustomPaperInfo();
			if (custom != null) {
				PaperKind customKind = PaperKind.fromString(custom.getType());
				if (customKind != null) {
					return customKind;
				}
			}
		}
		return kind;
	}

	/**
	 * Sample Copy用のステータスを取得します。
	 *
	 * @return SampleCopy用のステータス
	 */
	public SampleCopyStatus getSampleCopyStatus() {
		SampleCopyStatus status = null;

		// Null is returned when sample copy is unsupported or when there is no current job,
		// attribute set or printing info.
		if (isSupportedCategory(SampleCopy.class)) {
			SmartCopyJob copyjob = getCopyJob();
			if (copyjob != null) {
				CopyJobAttributeSet jobAttr = copyjob.getJobAttributeSet();
				if (jobAttr != null) {
					CopyJobPrintingInfo printingInfo = (CopyJobPrintingInfo) jobAttr.get(CopyJobPrintingInfo.class);
					if (printingInfo != null) {
						status = printingInfo.getSampleCopyStatus();
					}
				}
			}
		}

		return status;
	}

}
