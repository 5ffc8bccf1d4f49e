package jp.co.velralio.advop.smartcopy.application;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import jp.co.velralio.advop.smartapp.application.JobSettingDataHolder;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalInsertEdge;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperKind;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperThickness;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPrevention;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting;
import jp.co.velralio.advop.ssdk.function.copy.supported.MagnificationSupported;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

public class CopyJobSettingDataHolder extends JobSettingDataHolder {
	private static final Map<Class<? extends CopyRequestAttribute>, String> UPDATE_ATTR_TABLE;
	private static final List<Class<? extends CopyRequestAttribute>> STAMP_SETTING_ATTR_LIST;
	private static final Map<Class<? extends CopyRequestAttribute>, String[]> ROUND_NEED_ATTR;
	private static final List<PaperSize> NOT_SWITCHABLE_PAPER_SIZE_LIST;
	private static final List<PaperKind> SWITCHABLE_PAPER_KIND_LIST;
	private static final List<PaperThickness> SWITCHABLE_PAPER_THICKNESS_LIST;
	private SmartCopyApplication mApplication;
	private ReadWriteLock mLock = new ReentrantReadWriteLock();
	private CopyRequestAttributeSet mSelectedAttributes = new HashCopyRequestAttributeSet();
	private CopyConflictingSettings mConflictingSetting = new CopyConflictingSettings();
	private Set<CopyRequestAttribute> mCopierPermission = new HashSet<CopyRequestAttribute>();

	/**
	 * Returns true only when the tray's size is not in the non-switchable list, its kind and
	 * thickness are both switchable, and switching is not forbidden. Missing paper type detail
	 * gives false.
	 */
	private boolean isEnableTraySwitch(PaperTray tray, GetTraysResponseBody.InputTrays inputTray) {
		boolean isAutoSelectedPaper = false;

		String paperSize = inputTray.getPaperSize();
		PaperSize curSize = PaperSize.fromString(paperSize);

		PaperSize manSize = (PaperSize) getSelectedAttribute(PaperSize.class);
		PaperKind manKind = (PaperKind) getSelectedAttribute(PaperKind.class);
		manKind = getCustomTrayPaperType(inputTray, manKind);
		PaperThickness manThick = (PaperThickness) getSelectedAttribute(PaperThickness.class);

		Map<String, String> detail = inputTray.getPaperTypeDetail();
		if (detail == null) {
			Logger.e("AP:CpyJobDtHldr", "PaperTypeDetail is null");
			return false;
		}

		String detailType = detail.get("type");
		String detailThickness = detail.get("thickness");

		PaperKind kind = PaperKind.fromString(detailType);
		kind = getCustomTrayPaperType(inputTray, kind);
		PaperThickness thickness = PaperThickness.fromString(detailThickness);

		// The manual tray is judged by the selected paper size unless that is AUTO; every other
		// case uses the size loaded in the tray.
		if (PaperTray.MANUAL.equals(tray) && !(PaperSize.AUTO.equals(manSize))) {
			if (NOT_SWITCHABLE_PAPER_SIZE_LIST.contains(manSize)) {
				return false;
			}
		} else if (NOT_SWITCHABLE_PAPER_SIZE_LIST.contains(curSize)) {
			return false;
		}

		if (!PaperTray.MANUAL.equals(tray)) {
			if (SWITCHABLE_PAPER_KIND_LIST.contains(kind) && SWITCHABLE_PAPER_THICKNESS_LIST.contains(thickness)) {
				isAutoSelectedPaper = true;
			} else {
				isAutoSelectedPaper = false;
			}
		} else {
			PaperKind mKind;
			PaperThickness thickness1;

			// On the manual tray a DEFAULT kind or thickness falls back to what the tray reports,
			// so only an explicit selection overrides it.
			mKind = PaperKind.DEFAULT.equals(manKind) ? kind : manKind;
			thickness1 = PaperThickness.DEFAULT.equals(manThick) ? thickness : manThick;

			if (SWITCHABLE_PAPER_KIND_LIST.contains(mKind) && SWITCHABLE_PAPER_THICKNESS_LIST.contains(thickness1)) {
				isAutoSelectedPaper = true;
			} else {
				isAutoSelectedPaper = false;
			}
		}

		// Boolean.TRUE.equals treats a missing switch-forbidden flag as allowed; only an explicit
		// TRUE blocks switching.
		if (isAutoSelectedPaper && (!Boolean.TRUE.equals(inputTray.getSwitchForbidden()))) {
			isAutoSelectedPaper = true;
		} else {
			isAutoSelectedPaper = false;
		}

		return isAutoSelectedPaper;
	}

	/**
	 * AUTO is enabled when machine status is unavailable, or when at least one supported physical
	 * tray could be switched to. Trays that forbid duplex are skipped unless one-sided is
	 * selected.
	 */
	public boolean isEnabledPaperTray(PaperTray paperTray) {
		boolean enabled = true;

		if (PaperTray.AUTO.equals(paperTray)) {
			MachineStatus machine = getMachineStatus();
			if (machine == null) {
				return true;
			}

			Map<PaperTray, GetTraysResponseBody.InputTrays> trays = machine.getSupportedTrayStatus();
			PrintSide printSide = (PrintSide) getSelectedAttribute(PrintSide.class);
			for (PaperTray trayKey : trays.keySet()) {
				if (!PaperTray.AUTO.equals(trayKey) && isSupportedAttribute(trayKey)) {
					GetTraysResponseBody.InputTrays inputTray = trays.get(trayKey);
					boolean isDpxForbidden = isDpxForbidden(inputTray);
					if ((!PrintSide.ONE_SIDED.equals(printSide)) && isDpxForbidden) {
						continue;
					}

					if (isEnableTraySwitch(trayKey, inputTray)) {
						return true;
					}
				}
			}
			return false;
		} else {
			GetTraysResponseBody.InputTrays inputTray = getInputTrays(paperTray);
			boolean isDpxForbidden = isDpxForbidden(inputTray);
			PrintSide printSide = (PrintSide) getSelectedAttribute(PrintSide.class);

			// && binds tighter than ||, so the separation-sheet test is its own alternative and
			// disables the tray whatever the print side. The null check must stay first, since the
			// next clause dereferences inputTray.
			if (inputTray == null || (isDpxForbidden && (!PrintSide.ONE_SIDED.equals(printSide)))
					|| (inputTray.getDpxForbidden() && (!PrintSide.ONE_SIDED.equals(printSide))) || isEnableSeparationSheet() && (isModeSelectedSeparationSheetTray(paperTray) || isAllwaysShowSeparationSheetTray(paperTray))) {
				enabled = false;
			}
		}

		return enabled;
	}

	private boolean isDpxForbidden(GetTraysResponseBody.InputTrays inputTray) {
		MachineStatus machine = getMachineStatus();
		return (machine == null) ? false : machine.isDpxForbiddenTray(inputTray);
	}

	/**
	 * A machine administrator always passes. Per-color authorization is consulted only when
	 * USER_AUTH is on and the user is logged in or isCopirAuth() is false.
	 */
	private boolean isEnabledAuthoricColor(PrintColor printColor) {
		SmartCopyApplication app = mApplication;
		CopyAuthSettingDataHolder authSetting = (CopyAuthSettingDataHolder) app.getAuthSettingDataHolder();

		// when the user logged in as a machine administrator, it is not
		// determined whether the user has authorization
		if (authSetting.isMachineAdministrator()) {
			return true;
		}

		if (authSetting.getDataAuthSetting("USER_AUTH")
				&& (authSetting.isLoginState() || !authSetting.isCopirAuth())) {
			return authSetting.isCopirColorAuthState(printColor);
		} else {
			return true;
		}
	}

	/**
	 * True if any one attribute is enabled; an empty array gives false.
	 */
	public boolean isEnabledAttributes(CopyRequestAttribute[] attributes) {
		boolean enabled = false;
		for (CopyRequestAttribute attribute : attributes) {
			if (isEnabledAttribute(attribute)) {
				enabled = true;
				break;
			}
		}

		return enabled;
	}

	/**
	 * Map-typed supported values never report a conflict. Unknown types are logged, and null is
	 * returned.
	 */
	public CopyRequestAttribute getConflictingCategory(Class<? extends CopyRequestAttribute> category) {
		CopyRequestAttribute conflictingAttr = null;

		Object obj = getSupportedAttributes(category);
		if (obj instanceof MaxMinSupported) {
			conflictingAttr = getConflictingCategoryRange(category);
		} else if (obj instanceof MagnificationSupported) {
			conflictingAttr = getConflictingCategoryMagnification(category);
		} else if (obj instanceof List<?>) {
			@SuppressWarnings("unchecked") List<Object> list = (List<Object>) obj;
			conflictingAttr = getConflictingCategoryList(category, list);
		} else if (obj instanceof Map<?, ?>) {
			// nothing to do
		} else {
			Logger.e("AP:CpyJobDtHldr", "Can't judge conflicting category. Not supported:" + category);
		}

		return conflictingAttr;
	}

	/**
	 * The read lock keeps the selected set stable while it is compared. A separation-sheet tray
	 * reports itself as the conflict.
	 */
	public CopyRequestAttribute getConflictingAttribute(CopyRequestAttribute attribute) {
		CopyRequestAttribute conflictAttr;

		mLock.readLock().lock();
		try {
			if (isEnableSeparationSheet() && attribute instanceof PaperTray && ( isModeSelectedSeparationSheetTray((PaperTray) attribute) || isAllwaysShowSeparationSheetTray((PaperTray) attribute) ) ) {
				
				conflictAttr = attribute;
			} else {
				conflictAttr = mConflictingSetting.getConflictingAttribute(mSelectedAttributes, attribute);
			}
		} finally {
			mLock.readLock().unlock();
		}

		return conflictAttr;
	}

	/**
	 * Stops at the first supported attribute with no conflict and returns null. Otherwise it
	 * returns the conflict found for the last supported one. Returns null as well when the array
	 * is empty or nothing in it is supported.
	 */
	public CopyRequestAttribute getConflictingAttributes(CopyRequestAttribute[] attributes) {
		CopyRequestAttribute conflictAttr = null;

		for (CopyRequestAttribute attribute : attributes) {
			if (isSupportedAttribute(attribute)) {
				conflictAttr = getConflictingAttribute(attribute);
				if (conflictAttr == null) {
					break;
				}
			}
		}

		return conflictAttr;
	}

	public boolean isConflictingNotManualPaperSize() {
		mLock.readLock().lock();
		try {
			if (isDisableNotManualPaperSize()) {
				return true;
			}
			return mConflictingSetting.isConflictingNotManualPaperSize(mSelectedAttributes);
		} finally {
			mLock.readLock().unlock();
		}
	}

	private CopyJobSettingChangedListener mJobSettingChangedListener = null;

	/**
	 * Only one listener is held; adding replaces any earlier one.
	 */
	public void addSyncronizedListener(CopyJobSettingChangedListener listener) {
		mJobSettingChangedListener = listener;
	}

	/**
	 * Removal requires the same instance (identity comparison); a different listener is left in
	 * place.
	 */
	public void removeSyncronizedListener(CopyJobSettingChangedListener listener) {
		if (mJobSettingChangedListener != listener) {
			Logger.i("AP:CpyJobDtHldr", "Can't remove syncronized listener. not match");
		} else {
			mJobSettingChangedListener = null;
		}
	}

	/**
	 * The set is rebuilt from empty each time, and each step from AUTOCOLOR to NONE adds more
	 * colors; NONE adds every listed color. A null or unlisted value leaves it empty.
	 */
	public void setCopierPermission(CopierPermission perm) {
		mCopierPermission.clear();
		if (CopierPermission.AUTOCOLOR.equals(perm)) {
			mCopierPermission.add(PrintColor.COLOR);
		} else if (CopierPermission.TWOCOLOR.equals(perm)) {
			mCopierPermission.add(PrintColor.AUTO_COLOR);
			mCopierPermission.add(PrintColor.COLOR);
		} else if (CopierPermission.SINGLECOLOR.equals(perm)) {
			mCopierPermission.add(PrintColor.TWO_COLOR);
			mCopierPermission.add(PrintColor.RED_AND_BLACK);
			mCopierPermission.add(PrintColor.AUTO_COLOR);
			mCopierPermission.add(PrintColor.COLOR);
		} else if (CopierPermission.MONOCHRO.equals(perm)) {
			mCopierPermission.add(PrintColor.SINGLE_COLOR);
			mCopierPermission.add(PrintColor.TWO_COLOR);
			mCopierPermission.add(PrintColor.RED_AND_BLACK);
			mCopierPermission.add(PrintColor.AUTO_COLOR);
			mCopierPermission.add(PrintColor.COLOR);
		} else if (CopierPermission.NONE.equals(perm)) {
			mCopierPermission.add(PrintColor.MONOCHROME);
			mCopierPermission.add(PrintColor.SINGLE_COLOR);
			mCopierPermission.add(PrintColor.TWO_COLOR);
			mCopierPermission.add(PrintColor.RED_AND_BLACK);
			mCopierPermission.add(PrintColor.AUTO_COLOR);
			mCopierPermission.add(PrintColor.COLOR);
		}
	}

	/**
	 * Assumes a Copies attribute is selected and holds an Integer.
	 */
	public boolean isValid() {
		Copies selectedCopies = (Copies) getSelectedAttribute(Copies.class);
		return isValidCopies((Integer) selectedCopies.getValue());
	}

	/**
	 * Bounds are inclusive and parsed from strings. With bounds "1" and "999", 999 passes and 1000
	 * fails. Unparseable bounds or a null value give false.
	 */
	private boolean isValidCopies(Integer value) {
		MaxMinSupported range = (MaxMinSupported) getSupportedAttributes(Copies.class);
		if (value != null) {
			try {
				int minval = Integer.valueOf(range.getMinValue());
				int maxval = Integer.valueOf(range.getMaxValue());
				if (value >= minval && value <= maxval) {
					return true;
				}
			} catch (NumberFormatException e) {
			}
		}
		return false;
	}

	public void setSelectedAvailablePrintColor() {
		PrintColor selColor = (PrintColor) getSelectedAttribute(PrintColor.class);
		Logger.i("AP:CpyJobDtHldr", "Selected color:" + selColor);
	}

	/**
	 * The unauthorized-copy-prevention setting bypasses the support check here; its own builder
	 * decides whether it is sent.
	 */
	@Override
	public Map<String, Object> createSettingData() {
		Logger.i("AP:CpyJobDtHldr", "Create setting");
		SmartCopyApplication app = mApplication;
		boolean isMono = mApplication.isMonoMachine();

		Map<String, Object> data = new HashMap<String, Object>();

		for (Class<? extends CopyRequestAttribute> category : UPDATE_ATTR_TABLE.keySet()) {
			CopyRequestAttribute attr = getSelectedAttribute(category);
			if (attr == null) {
				Logger.i("AP:CpyJobDtHldr", "Not found attr:" + category.getSimpleName());
				continue;
			}
			if (attr instanceof UnauthorizedCopyPreventionSetting) {
				attr = createUnauthorizedCopyPreventionSetting((UnauthorizedCopyPreventionSetting) attr);
				if (attr != null) {
					// A monochrome machine, or a disabled stamp color setting, forces black
					// regardless of the user's choice.
					if (!app.isEnabledStmpUnauthColorSetting() || isMono) {
						Logger.i("AP:CpyJobDtHldr", "change ucp color to black for userRestriction");
						UnauthorizedCopyPreventionSetting ucpSetting = (UnauthorizedCopyPreventionSetting) attr;
						ucpSetting.setColor(UnauthorizedCopyPreventionSetting.Color.BLACK);
					}
					data.put(attr.getName(), attr.getValue());
				}
			} else {
				if (isSupportedAttribute(attr)) {
					if (STAMP_SETTING_ATTR_LIST.contains(attr.getClass())) {
						if (!app.isEnabledStmpUnauthColorSetting() || isMono) {
							Logger.i("AP:CpyJobDtHldr", "change " + attr.getClass() + " color to black for userRestriction");
							setStampSettingColorBlack(attr);
						}
					}
					data.put(attr.getName(), attr.getValue());
				}
			}

		}

		Logger.i("AP:CpyJobDtHldr", "Create setting data:" + getLogMap(data));

		return data;
	}
	
	/**
	 * Runs under the write lock so readers never see a half-applied setting. A key absent from
	 * data or mapped to null is skipped without counting as failure. A rejected value makes the
	 * result false, but the remaining categories are still applied.
	 */
	@Override
	public boolean updateSettingData(Map<String, Object> data) {
		Logger.i("AP:CpyJobDtHldr", "Update setting");
		
		boolean isSuccess = true;
		mLock.writeLock().lock();
		try {
			reset();

			for (Class<? extends CopyRequestAttribute> category : UPDATE_ATTR_TABLE.keySet()) {
				String categoryName = UPDATE_ATTR_TABLE.get(category);
				Object value = data.get(categoryName);
				if (value == null) {
					Logger.i("AP:CpyJobDtHldr", "Not need update attr:" + categoryName);
					continue;
				}
				isSuccess &= updateSelectedAttribute(category, value);
			}

			// Disabled settings are cleared only after every value is applied, because later
			// values can disable earlier ones.
			clearDisableSetting(mSelectedAttributes);

			if (changeDisabledAttribues(mSelectedAttributes)) {
				isSuccess = false;
			}

			if (isSupportedRollType()) {
				isSuccess = correctPresetCutSize();
			}

		} finally {
			mLock.writeLock().unlock();
		}
		return isSuccess;
	}

	/**
	 * Works on a clone, so the selected attribute itself is never modified. With prevention OFF,
	 * the clone is kept unless unsupported, and null tells the caller to omit it. Otherwise the
	 * system setting wins: kind, color and density when the user may change some settings, the
	 * whole setting when not.
	 */
	private UnauthorizedCopyPreventionSetting createUnauthorizedCopyPreventionSetting(
			UnauthorizedCopyPreventionSetting attr) {
		Logger.i("AP:CpyJobDtHldr", "createUnauthorizedCopyPreventionSetting");
		UnauthorizedCopyPreventionSetting newAttr = (UnauthorizedCopyPreventionSetting) attr.cloneAttribute();

		SmartCopyApplication app = mApplication;
		CopyConfigurationDataHolder config = (CopyConfigurationDataHolder) app.getConfigurationDataHolder();
		if (config.getUnauthorizedCopyPrevention().equals(UnauthorizedCopyPrevention.OFF)) {
			if (!isSupportedAttribute(attr)) {
				newAttr = null;
			} 
		} 
		else {
			UnauthorizedCopyPreventionSetting sysAttr = config.getUnauthorizedCopyPreventionSetting();
			if (config.isUserChangeSomeSettings()) {
				newAttr.setKind(sysAttr.getKind());
				newAttr.setColor(sysAttr.getColor());
				newAttr.setDensity(sysAttr.getDensity());
			} else {
				newAttr = (UnauthorizedCopyPreventionSetting) sysAttr.cloneAttribute();
			}
		}

		return newAttr;
	}

	/**
	 * In user-change mode only kind, mask pattern and color must match the system setting;
	 * otherwise every listed field must match.
	 */
	private boolean isEnableUnauthorizedCopyPreventionSetting(UnauthorizedCopyPreventionSetting attr) {
		SmartCopyApplication app = mApplication;
		CopyConfigurationDataHolder config = (CopyConfigurationDataHolder) app.getConfigurationDataHolder();
		UnauthorizedCopyPreventionSetting sysAttr = config.getUnauthorizedCopyPreventionSetting();

		boolean isEnable = true;
		if (config.isUserChangeSomeSettings()) {
			isEnable &= attr.getKind().equals(sysAttr.getKind());
			isEnable &= attr.getMaskPattern().equals(sysAttr.getMaskPattern());
			isEnable &= attr.getColor().equals(sysAttr.getColor());
		} else {
			isEnable &= attr.getKind().equals(sysAttr.getKind());

			isEnable &= attr.getEffect().equals(sysAttr.getEffect());

			isEnable &= attr.getTextKind().equals(sysAttr.getTextKind());
			isEnable &= attr.getUserTextString().equals(sysAttr.getUserTextString());
			// fonts differ when exactly one of them is missing
			if (attr.getFont() != null && sysAttr.getFont() != null) {
				isEnable &= attr.getFont().equals(sysAttr.getFont());
			} else if ((attr.getFont() == null) ^ (sysAttr.getFont() == null)) {
				isEnable &= false;
			}
			isEnable &= attr.getFontSize().equals(sysAttr.getFontSize());
			isEnable &= attr.getAngle().equals(sysAttr.getAngle());
			isEnable &= attr.getLineSpacing().equals(sysAttr.getLineSpacing());

			isEnable &= attr.getRepeat().equals(sysAttr.getRepeat());
			isEnable &= attr.getPosition().equals(sysAttr.getPosition());

			isEnable &= attr.getMaskPattern().equals(sysAttr.getMaskPattern());
			isEnable &= attr.getColor().equals(sysAttr.getColor());
			isEnable &= attr.getDensity().equals(sysAttr.getDensity());

		}
		Logger.i("AP:CpyJobDtHldr", "ucpsetting isEnable:" + isEnable);

		return isEnable;
	}

	private boolean updateSelectedAttribute(Class<? extends CopyRequestAttribute> category, Object value) {
		boolean isSuccess = true;

		CopyRequestAttribute attr = createAttribute(category, value);

		if (attr == null) {

			Logger.i("AP:CpyJobDtHldr", "Can't update select attr unknown:" + category.getSimpleName() + " value:" + value);
			isSuccess = false;

		} else {
			// Rounding runs before the support check so that a value near a supported step can
			// still be accepted.
			attr = roundSupportedAttributeValue(category, ROUND_NEED_ATTR.get(category), attr);

			if (!isSupportedAttribute(attr)) {

				Logger.i("AP:CpyJobDtHldr", "Can't update select attr unsupport:" + attr.getName() + " value:" + getLogAttr(attr));

				isSuccess = false;

			} else if (!isEnabledAttribute(attr)) {

				Logger.i("AP:CpyJobDtHldr", "Can't update select attr disabled:" + attr.getName() + " value:" + getLogAttr(attr));

				isSuccess = false;

			} else {

				setSelectedAttribute(attr, false);
				if (attr instanceof OriginalInsertEdge) {
					setSelectedAttribute(attr, true);
				}
			}
		}

		return isSuccess;
	}

	/**
	 * Accepts only String, BigDecimal, Boolean, Map or List values; other numeric types such as
	 * Integer fall through and yield null. Reflection failures are printed and also yield null.
	 */
	private CopyRequestAttribute createAttribute(Class<? extends CopyRequestAttribute> category, Object value) {

		CopyRequestAttribute attr = null;

		try {
			if (value instanceof String) {
				attr = createAttributeString(category, (String) value);

			} else if (value instanceof BigDecimal) {
				attr = createAttributeNumber(category, (BigDecimal) value);

			} else if (value instanceof Boolean) {
				attr = createAttributeBoolean(category, (Boolean) value);

			} else if (value instanceof Map<?, ?>) {
				@SuppressWarnings("unchecked") Map<String, Object> map = (Map<String, Object>) value;
				attr = createAttributeMap(category, map);

			} else if (value instanceof List<?>) {
				@SuppressWarnings("unchecked") List<Object> list = (List<Object>) value;
				attr = createAttributeList(category, list);

			} else {

				// Callers never pass null here, because updateSettingData skips null values first;
				// a null would throw at getClass().
				Logger.i("AP:CpyJobDtHldr", "Can't update attr:" + category.getSimpleName() + " Invalid value type:"
						+ value.getClass().getSimpleName());

			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return attr;
	}

}
