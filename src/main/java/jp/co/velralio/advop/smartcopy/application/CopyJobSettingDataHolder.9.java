package jp.co.velralio.advop.smartcopy.application;

import android.text.TextUtils;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import jp.co.velralio.advop.smartapp.application.JobSettingDataHolder;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseBorder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseOutside;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.InsertSeparationSheet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MagnificationSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginAdjust;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalInsertEdge;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalMode;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperCut;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSizeCustomHorizontal;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSizeCustomVertical;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PartialCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetCutSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SampleCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SheetCollate;
import jp.co.velralio.advop.ssdk.function.copy.supported.MagnificationSupported;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.common.GenericJsonDecoder;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

public class CopyJobSettingDataHolder extends JobSettingDataHolder {

	private static final List<PaperTray> PAPER_TRAY_MANUAL_PRIORITY_LIST;

	private static final Map<Class<? extends CopyRequestAttribute>,String> UPDATE_ATTR_TABLE;

	private static final Map<CopyRequestAttribute,Class<? extends CopyRequestAttribute>> CLEAR_SETTING_TABLE;

	private SmartCopyApplication mApplication;
	private ReadWriteLock mLock = new ReentrantReadWriteLock();
	private CopyRequestAttributeSet mFactoryAttributes = new HashCopyRequestAttributeSet();
	private CopyRequestAttributeSet mDefaultAttributes = new HashCopyRequestAttributeSet();
	private CopyRequestAttributeSet mSelectedAttributes = new HashCopyRequestAttributeSet();
	private boolean isAttributesFactory = true;

	Map<Class<? extends CopyRequestAttribute>, Object> mSupportedAttributes;
	private CopyConflictingSettings mConflictingSetting = new CopyConflictingSettings();
	private PaperTray mPaperTrayPriority = null;

	private int mSheetCollate = 0;

	private void setConnectedEraseOutside(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		if(EraseOutside.ON.equals(attr)) {
			// Unlike PartialCopy and MarginAdjust, which always leave AUTO, EraseOutside leaves
			// AUTO only when the conflict table rejects the pair.
			if(mConflictingSetting.isConflictCombination(EraseOutside.ON, PaperTray.AUTO)) {
				changePaperTrayManual(PaperTray.AUTO, changeAttrs);
			}
		}
	}

	private void setConnectedPartialCopy(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		if(PartialCopy.ON.equals(attr)) {
			changePaperTrayManual(PaperTray.AUTO, changeAttrs);
		}
	}

	private void setConnectedMarginAdjust(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		if(MarginAdjust.ON.equals(attr)) {
			changePaperTrayManual(PaperTray.AUTO, changeAttrs);
		}
	}

	private void setConnectedEraseBorder(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		if(EraseBorder.ON.equals(attr)) {
			if(mConflictingSetting.isConflictCombination(EraseBorder.ON, PaperTray.AUTO)) {
				changePaperTrayManual(PaperTray.AUTO, changeAttrs);
			}
		}
	}

	private void setConnectedOriginalInsertEdge(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		// SHORT_EDGE pairs with VERTICAL. Every other value, including null, maps to HORIZONTAL,
		// and setConnectedOriginalMode keeps the reverse pairing.
		if(OriginalInsertEdge.SHORT_EDGE.equals(attr)) {
			changeConnectedAttribute(OriginalMode.VERTICAL, changeAttrs);
		}
		else {
			changeConnectedAttribute(OriginalMode.HORIZONTAL, changeAttrs);
		}
	}

	private void setConnectedOriginalMode(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		if(OriginalMode.VERTICAL.equals(attr)) {
			changeConnectedAttribute(OriginalInsertEdge.SHORT_EDGE, changeAttrs);
		}
		else {
			changeConnectedAttribute(OriginalInsertEdge.LONG_EDGE, changeAttrs);
		}
	}

	/**
	 * Returns true only when the value differed from the selected one. The new value goes into
	 * both mSelectedAttributes and changeAttrs so the caller can report every cascaded change.
	 */
	private boolean changeConnectedAttribute(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		if(attr == null) {
			Logger.e("AP:CpyJobDtHldr","Invalid argument",new Throwable());
			return false;
		}

		CopyRequestAttribute selectedAttr = mSelectedAttributes.get(attr.getClass());
		if(!selectedAttr.equals(attr)) {
			Logger.i("AP:CpyJobDtHldr","Change connect attr:" +
					attr.getClass().getSimpleName() + " val:" + getLogAttr(attr));
			mSelectedAttributes.add(attr);
			changeAttrs.add(attr);

			// MagnificationSize cascades further and is given the previous value for comparison.
			if(attr instanceof MagnificationSize) {
				setConnectedMagnificationSize(attr,selectedAttr,changeAttrs);
			}
			return true;
		}
		return false;
	}
	/**
	 * Changes the tray only when the currently selected tray equals selectedPaperTray. A different
	 * current tray is left as is.
	 */
	private void changePaperTrayManual(PaperTray selectedPaperTray, CopyRequestAttributeSet changeAttrs) {
		PaperTray paperTray = (PaperTray)mSelectedAttributes.get(PaperTray.class);
		if(paperTray.equals(selectedPaperTray)) {
			PaperTray tray = getPriorityManualTray(null);
			if(tray != null) {
				changeConnectedAttribute(tray, changeAttrs);

				// With roll paper support, the cut settings must follow the newly chosen tray.
				if(isSupportedRollType()) {
					setConnectedCutSize(tray, changeAttrs);
				}
			}
		}
	}

	/**
	 * Returns null when no tray passes even the loosest pass. The first tray in list order wins
	 * within a pass, so an explicit priorityPaperTray beats mPaperTrayPriority, which beats the
	 * static list.
	 */
	private PaperTray getPriorityManualTray(PaperTray priorityPaperTray) {
		// Trays are tried in this order: priorityPaperTray (if not null), mPaperTrayPriority,
		// then PAPER_TRAY_MANUAL_PRIORITY_LIST.
		// Each pass relaxes the condition: paper remaining and usable status, then usable status only,
		// then enabled only.
		// With roll paper support, trays without a cut size list are skipped while MarginAdjust is on.
		PaperTray tray;

		List<PaperTray> trayList = new ArrayList<>();
		if (priorityPaperTray != null) trayList.add(priorityPaperTray);
		trayList.add(mPaperTrayPriority);
		trayList.addAll(PAPER_TRAY_MANUAL_PRIORITY_LIST);

		if (!isSupportedRollType()) {
			// Paper remaining and usable status
			for (Iterator<PaperTray> iterator = trayList.iterator(); iterator.hasNext();) {
				tray = iterator.next();
				if (isCopyablePaperTray(tray, 3)) {
					return tray;
				}
			}

			// Usable status
			for (Iterator<PaperTray> iterator = trayList.iterator(); iterator.hasNext();) {
				tray = iterator.next();
				if (isCopyablePaperTray(tray, 2)) {
					return tray;
				}
			}

			// Enabled only
			for (Iterator<PaperTray> iterator = trayList.iterator(); iterator.hasNext();) {
				tray = iterator.next();
				if (isCopyablePaperTray(tray, 0)) {
					return tray;
				}
			}
		} else {
			tray = null;
			MarginAdjust marginAdjust = (MarginAdjust) getSelectedAttribute(MarginAdjust.class);

			// Paper remaining and usable status
			for (Iterator<PaperTray> iterator = trayList.iterator(); iterator.hasNext();) {
				// A tray that fails the check resets tray to null, so when a loop ends without a
				// break the result is null rather than the last tray tried.
				tray = iterator.next();
				if (isCopyablePaperTray(tray, 3) && !(MarginAdjust.ON.equals(marginAdjust) && !isSupportedCutSizeList(tray))) {
					break;
				} else {
					tray = null;
				}
			}

			if (tray != null) return tray;

			// Usable status
			for (Iterator<PaperTray> iterator = trayList.iterator(); iterator.hasNext();) {
				tray = iterator.next();
				if (isCopyablePaperTray(tray, 2) && !(MarginAdjust.ON.equals(marginAdjust) && !isSupportedCutSizeList(tray))) {
					break;
				} else {
					tray = null;
				}
			}

			if (tray != null) return tray;

			// Enabled only
			for (Iterator<PaperTray> iterator = trayList.iterator(); iterator.hasNext();) {
				tray = iterator.next();
				if (isCopyablePaperTray(tray, 0) && !(MarginAdjust.ON.equals(marginAdjust) && !isSupportedCutSizeList(tray))) {
					break;
				} else {
					tray = null;
				}
			}

			return tray;
		}
		return null;
	}

	private void setConnectedCutSize(PaperTray tray, CopyRequestAttributeSet changeAttrs) {
		// Roll tray with a cut size list: use SYNCHRO with an empty preset, or else the tray's
		// first preset cut size with PRESET. Roll tray without a list: nothing changes. Non-roll
		// tray: no cut and an empty preset.
		if(isPaperRollTrayType(tray)) {
			if(isSupportedCutSizeList(tray)) {
				if(isEnabledAttribute(PaperCut.SYNCHRO)) {
					changeConnectedAttribute(PaperCut.SYNCHRO, changeAttrs);
					changeConnectedAttribute(new PresetCutSetting(), changeAttrs);
				}
				else {
					String cutSize = getPresetCutSize(tray, 0);
					PresetCutSetting cutSetting = createPresetCutSetting(cutSize, 0);
					changeConnectedAttribute(cutSetting, changeAttrs);
					changeConnectedAttribute(PaperCut.PRESET, changeAttrs);
				}
			}
		}
		else {
			changeConnectedAttribute(PaperCut.NONE, changeAttrs);
			changeConnectedAttribute(new PresetCutSetting(), changeAttrs);
		}
	}

	private void setConnectedInsertSeparationSheet(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		if(InsertSeparationSheet.PER_SETS.equals(attr) ||
				InsertSeparationSheet.PER_JOB.equals(attr)) {

			CopyRequestAttribute selectedSheetCollate = mSelectedAttributes.get(SheetCollate.class);
			// Forcing COLLATED happens only when the user had UNCOLLATED and mSheetCollate has no
			// bit set. Bit 0x40 records that a separation sheet is part of the reason collation is
			// on. If another bit is already set, only 0x40 is added and the collate value is left
			// alone.
			if(selectedSheetCollate.equals(SheetCollate.UNCOLLATED) && (mSheetCollate == 0)) {
				changeConnectedAttribute(SheetCollate.COLLATED, changeAttrs);
				mSheetCollate |= 0x40;
			} else if(mSheetCollate != 0)
				mSheetCollate |= 0x40;
		}
		else {
			CopyRequestAttribute selectedSampleCopy = mSelectedAttributes.get(SampleCopy.class);
			// Bit 0x40 is dropped only while SampleCopy is off. Collation reverts to UNCOLLATED
			// only when no bit remains set, so a setting that still needs collation keeps it.
			if((mSheetCollate & 0x40) != 0 && !(Boolean)selectedSampleCopy.getValue()) {
				mSheetCollate &= ~0x40;
				if(mSheetCollate == 0) {
					Logger.i("AP:CpyJobDtHldr", "Unset sheet collate by InsertSeparationSheet");
					changeConnectedAttribute(SheetCollate.UNCOLLATED, changeAttrs);
				}
			}
		}

		// Any value other than NONE moves the job off the current tray to a manual tray if that
		// tray is a separation-sheet tray. This runs after the collate step above.
		if(!InsertSeparationSheet.NONE.equals(attr)) {
			PaperTray paperTray = (PaperTray)mSelectedAttributes.get(PaperTray.class);
			if(isAllwaysShowSeparationSheetTray(paperTray)||
					isModeSelectedSeparationSheetTray(paperTray)) {
				changePaperTrayManual(paperTray, changeAttrs);
			}
		}
	}

	/**
	 * Set CutSize.
	 * @param tray Paper tray
	 */
	public void setSyncroCutSize(PaperTray tray) {
		if(isPaperRollTrayType(tray)) {
			if(isSupportedCutSizeList(tray)) {
				if(isEnabledAttribute(PaperCut.SYNCHRO)) {
					changeConnectedAttribute(PaperCut.SYNCHRO, mSelectedAttributes);
					changeConnectedAttribute(new PresetCutSetting(), mSelectedAttributes);
				}
				else {
					String cutSize = getPresetCutSize(tray, 0);
					PresetCutSetting cutSetting = createPresetCutSetting(cutSize, 0);
					changeConnectedAttribute(cutSetting, mSelectedAttributes);
					changeConnectedAttribute(PaperCut.PRESET, mSelectedAttributes);
				}
			}
		}
		else {
			changeConnectedAttribute(PaperCut.NONE, mSelectedAttributes);
			changeConnectedAttribute(new PresetCutSetting(), mSelectedAttributes);
		}
	}

	/**
	 * Checks that a copy tray can be selected.
	 * @param paperTray Paper tray
	 * @param cond Condition (0x1: paper must remain, 0x2: status must not be error or unload)
	 * @return true:OK
	 */
	private boolean isCopyablePaperTray(PaperTray paperTray, int cond) {
		// An enabled tray with no tray status reported counts as copyable whatever cond says.
		if(isEnabledAttribute(paperTray)) {
			GetTraysResponseBody.InputTrays inputTray = getInputTrays(paperTray);
			if(inputTray != null) {
				if ((cond & 1)!=0) {
					Integer remain = inputTray.getPaperRemain();
					if(remain == 0) {
						return false;
					}
				}

				if ((cond & 2)!=0){
					String status = inputTray.getStatus();
					if("error".equals(status) || "unload".equals(status)) {
						return false;
					}
				}
			}
			return true;
		}
		return false;
	}

	private void outputCapability(String name, Object obj) {
		if(obj instanceof MaxMinSupported) {
			MaxMinSupported range = (MaxMinSupported)obj;
			Logger.i("AP:CpyJobDtHldr", "cap:" + name + " range[" + range.getMinValue() + " - " + range.getMaxValue() + "]");
		}
		else if(obj instanceof MagnificationSupported) {
			MagnificationSupported range = (MagnificationSupported)obj;
			Logger.i("AP:CpyJobDtHldr", "cap:" + name + " range[" + range.getMinValue() + " - " + range.getMaxValue() + "]" +
					" fitting:" + range.getFitting());
		}
		else if(obj instanceof List) {
			@SuppressWarnings("unchecked")
			List<Object> list = (List<Object>)obj;
			Logger.i("AP:CpyJobDtHldr", "cap:" + name + " val:" + list);
		}
		else if(obj instanceof Map) {
			@SuppressWarnings("unchecked")
			Map<String,Object> map = (Map<String,Object>)obj;
			Logger.i("AP:CpyJobDtHldr", "cap:" + name);
			// Nested maps are logged recursively, with each key prefixed by " -".
			for(String key : map.keySet()) {
				outputCapability(" -" + key,map.get(key));
			}
		}
		else {
			Logger.i("AP:CpyJobDtHldr", "cap:" + name + " val:" + obj);
		}
	}

	/**
	 * Update ExportData
	 * @param filedata JobSetting data read from the file
	 * @return encoded export setting data
	 */
	public String updateExportData(String filedata) {
		// Builds a separate set from factory values. mDefaultAttributes is not touched, and empty
		// or undecodable filedata yields factory values only.
		CopyRequestAttributeSet exportdata = new HashCopyRequestAttributeSet();
		exportdata.addAll(mFactoryAttributes);

		Map<String,Object> data = null;
		if(!TextUtils.isEmpty(filedata)) {
			data = GenericJsonDecoder.decodeToMap(filedata);
		}

		if(data != null) {
			// Overwrite factory values with the values found in the file data
			for(Class<? extends CopyRequestAttribute> category : UPDATE_ATTR_TABLE.keySet()) {
				String categoryName = UPDATE_ATTR_TABLE.get(category);
				Object value = data.get(categoryName);
				if(value == null) {
					Logger.i("AP:CpyJobDtHldr","Not need update attr:" + categoryName);
					continue;
				}

				updateDefaultAttribute(exportdata,category,value);
			}
		}

		// Machine settings and disabled-attribute handling run after the file values, so they
		// override anything read from the file.
		setMachineSettings(exportdata);
		changeDisabledAttribues(exportdata);
		Map<String,Object> updatedata = createExportSettingData(exportdata);
		return encJsonData(updatedata);
	}

	/**
	 * Update Default Setting Value
	 */
	public void updateDefaultSetting() {
		// Order matters. Factory values come first, then file values, then clearDisableSetting,
		// then machine settings, then disabled attributes. Each step overrides the one before.
		mLock.writeLock().lock();
		try {
			// Start from the factory values
			mDefaultAttributes.clear();
			mDefaultAttributes.addAll(mFactoryAttributes);

			Map<String,Object> data = getDefaultSettingData();
			if(data != null) {
				// Overwrite with the values found in the default setting file
				for(Class<? extends CopyRequestAttribute> category : UPDATE_ATTR_TABLE.keySet()) {
					String categoryName = UPDATE_ATTR_TABLE.get(category);
					Object value = data.get(categoryName);
					if(value == null) {
						Logger.i("AP:CpyJobDtHldr","Not need update attr:" + categoryName);
						continue;
					}

					updateDefaultAttribute(category,value);
				}
			}

			clearDisableSetting(mDefaultAttributes);

			setMachineSettings(mDefaultAttributes);
			changeDisabledAttribues(mDefaultAttributes);
		} finally {
			mLock.writeLock().unlock();
		}
	}

	private CopyRequestAttribute roundSupportedAttributeValue(
			Class<? extends CopyRequestAttribute> category, String[] keys, CopyRequestAttribute attr) {
		// With null keys the attribute is returned unchanged.
		if (keys != null) {
			Object obj = mSupportedAttributes.get(category);
			if (obj instanceof MaxMinSupported) {
				MaxMinSupported range = (MaxMinSupported) obj;
				String round = roundRange((String) attr.getValue(), range);

				// LengthUnit processing. One decimal place only for PaperSizeCustom
				if(category.equals(PaperSizeCustomHorizontal.class) || category.equals(PaperSizeCustomVertical.class)) {
					// Processing precision difference
					if(!isDisplayLengthUnitInch()) round = convertBigDecimalValue(round, 1);
				} else {
					// Processing precision difference
					if(!isDisplayLengthUnitInch()) round = convertBigDecimalValue(round, 0);
				}

				Logger.i("AP:CpyJobDtHldr", "SupportedAttr round " + category.getName() + " " + (String) attr.getValue() + " to " + round);
				attr = createAttribute(category, round);
			} else if (obj instanceof Map) {
				@SuppressWarnings("unchecked")
				Map<String, MaxMinSupported> rangeMap = (Map<String, MaxMinSupported>) obj;
				Map<String, String> createMap = new HashMap<String, String>();

				// Processing precision difference
				for (String key : keys) {
					MaxMinSupported range = rangeMap.get(key);
					@SuppressWarnings("unchecked")
					Map<String, String> value = (Map<String, String>) attr.getValue();
					String round = roundRange(value.get(key), range);
					// Processing precision difference
					if(!isDisplayLengthUnitInch()) round = convertBigDecimalValue(round, 0);

					Logger.i("AP:CpyJobDtHldr", "SupportedAttr round " + category.getName() + " " + value.get(key) + " to " + round + ". key is " + key);
					createMap.put(key, round);
				}
				attr = createAttribute(category, createMap);
			}
		}
		return attr;
	}

	/**
	 * Clamps to [min, max]. For example, "5" with range 10–20 gives "10.0", since the result comes
	 * from String.valueOf(double). A null input is returned unchanged, and a non-numeric one gives
	 * "".
	 */
	private String roundRange(String size, MaxMinSupported range) {
		if (size == null || range == null) {
			Logger.e("AP:CpyJobDtHldr", "roundRange failed");
			return size;
		}

		double sz;
		try {
			sz = Double.valueOf(size);
		} catch(NumberFormatException e) {
			return "";
		}
		double max = Double.valueOf(range.getMaxValue());
		double min = Double.valueOf(range.getMinValue());
		if (sz < min) {
			sz = min;
		} else if (sz > max) {
			sz = max;
		}

		return String.valueOf(sz);
	}

	private boolean isDisplayLengthUnitInch() {
		// A missing unit is treated as non-inch, so mm rounding applies.
		String unit = getMachineStatus().getDisplayLengthUnit();
		return (unit != null && unit.equals("inch"));
	}

	// Processing precision difference
	private String convertBigDecimalValue(String value,int dp) {
		// dp outside 0..2 or a null value returns the input untouched.
		if(value != null && 0 <= dp && dp <=2) {
			BigDecimal result = new BigDecimal(value).setScale(dp, BigDecimal.ROUND_HALF_UP);
			String convertValue = String.valueOf(result.doubleValue());
			value = convertDecimalValue(convertValue,dp);
		}
		return value;
	}

	private void clearDisableSetting(CopyRequestAttributeSet attrs) {
		// If the set holds exactly a key value of CLEAR_SETTING_TABLE, the mapped category is
		// reset to its factory value.
		for(CopyRequestAttribute targetAttr : CLEAR_SETTING_TABLE.keySet()) {
			CopyRequestAttribute attr = attrs.get(targetAttr.getCategory());
			if(targetAttr.equals(attr)) {
				Class<? extends CopyRequestAttribute> category = CLEAR_SETTING_TABLE.get(attr);
				attrs.add(mFactoryAttributes.get(category));
			}
		}
	}

	private Map<String,Object> getDefaultSettingData() {
		Map<String,Object> data = null;
		if(mApplication == null) {
			Logger.i("AP:CpyJobDtHldr", "Can't get application instance");
		}
		else {
			String settingFile = mApplication.readDefaultSettingFile();
			// isAttributesFactory becomes true when the file is missing or fails to decode. It is
			// left unchanged when there is no application instance.
			if(settingFile == null) {
				isAttributesFactory = true;
				Logger.i("AP:CpyJobDtHldr", "Can't read default setting file");
			}
			else {
				data = GenericJsonDecoder.decodeToMap(settingFile);
				isAttributesFactory = (data == null);
			}
		}
		return data;
	}

	private void setDefaultAttribute(CopyRequestAttributeSet attrs,CopyRequestAttribute attribute) {
		// The lock is reentrant, so this may be called while the write lock is already held.
		mLock.writeLock().lock();
		try {
			if(attribute != null) {
				Logger.i("AP:CpyJobDtHldr","Set default attr:" + attribute.getName() +
						" data:" + getLogAttr(attribute));
				attrs.add(attribute);

				// Setting OriginalInsertEdge also sets the matching OriginalMode so the pair stays
				// consistent in the stored set.
				if(attribute instanceof OriginalInsertEdge) {
					if(OriginalInsertEdge.SHORT_EDGE.equals(attribute)) {
						attrs.add(OriginalMode.VERTICAL);
					}
					else {
						attrs.add(OriginalMode.HORIZONTAL);
					}
				}
			}
		} finally {
			mLock.writeLock().unlock();
		}
	}
}
