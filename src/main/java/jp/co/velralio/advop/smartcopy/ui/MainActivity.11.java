package jp.co.velralio.advop.smartcopy.ui;
import android.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import jp.co.velralio.advop.smartapp.application.IconOrderInfo;
import jp.co.velralio.advop.smartapp.application.PersonalizeManager;
import jp.co.velralio.advop.smartapp.ui.SmartAppActivity;
import jp.co.velralio.advop.smartcopy.application.CopyAuthSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.MachineStatus;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;

/**
 * Copy app activity that, once user login is available, builds the default icon layout (top and
 * other lists, fragments, display flags) and hands it to the shared PersonalizeManager.
 */
public class MainActivity extends SmartAppActivity implements CopyUIManager {

	/**
	 * Must be non-null before createDefaultData runs, since the method reads the application from
	 * it first.
	 */
	private SmartCopyService mSmartApp;
	/**
	 * Singleton, so the layout set here is what every other user of PersonalizeManager reads.
	 */
	private PersonalizeManager mPersonalizeManager = PersonalizeManager.getInstance();

	/**
	 * Registers 41 fixed icons plus one top icon per custom function, staple position and punch
	 * type. The default and current lists are set on every call. The current lists are replaced
	 * only when no saved order exists.
	 */
	private void createDefaultData() {
		// The casts assume the application object and its holders are the copy variants; any other
		// type throws ClassCastException here.
		SmartCopyApplication application = (SmartCopyApplication)mSmartApp.getApplication();
		CopyJobSettingDataHolder settingHolder = (CopyJobSettingDataHolder) application.getJobSettingHolder();
		CopyAuthSettingDataHolder authHolder = (CopyAuthSettingDataHolder) application.getAuthSettingDataHolder();

		// Without user login nothing is built and PersonalizeManager keeps whatever it had before.
		if (!authHolder.isAvailableUserLogin()) {
			return;
		}

		// Fragment
		Map<String, Fragment> fragmentMap = new HashMap<String, Fragment>();

		// Icon display flag
		Map<String, Boolean> iconDispMap = new HashMap<String, Boolean>();

		// Icon order
		List<IconOrderInfo> topIconOrderInfoList = new ArrayList<IconOrderInfo>();
		// Each fixed key goes into exactly one of the two lists in either branch: 17 top and 24
		// other, 41 in all. Adding a key to both lists or to neither breaks that.
		List<IconOrderInfo> otherIconOrderInfoList = new ArrayList<IconOrderInfo>();

		// Any machine type other than MONO counts as full color, not only one specific color type.
		boolean isFullColor = !application.getMachineStatus().isColorSupported()
				.equals(MachineStatus.MachineType.MONO);

		Fragment iconAdjustColorFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconAdjustColorFragment.newInstance(settingHolder);
		Fragment iconAdjustPrintPositionFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconAdjustPrintPositionFragment.newInstance(settingHolder);
		Fragment iconAdjustScanPositionFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconAdjustScanPositionFragment.newInstance(settingHolder);
		Fragment iconBindFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconBindFragment.newInstance(settingHolder);
		Fragment iconCenteringFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconCenteringFragment.newInstance(settingHolder);
		Fragment iconColorBalanceFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconColorBalanceFragment.newInstance(settingHolder);
		Fragment iconColorFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconColorFragment.newInstance(settingHolder);
		Fragment iconCombineFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconCombineFragment.newInstance(settingHolder);
		Fragment iconCopiesFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconCopiesFragment.newInstance(settingHolder);
		Fragment iconDensityFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconDensityFragment.newInstance(settingHolder, false);
		Fragment iconDivideFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconDivideFragment.newInstance(settingHolder);
		Fragment iconDoubleCopiesFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconDoubleCopiesFragment.newInstance(settingHolder);
		Fragment iconDuplexFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconDuplexFragment.newInstance(settingHolder);
		Fragment iconEraseColorFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconEraseColorFragment.newInstance(settingHolder);
		Fragment iconEraseFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconEraseFragment.newInstance(settingHolder);
		Fragment iconEraseInsideFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconEraseInsideFragment.newInstance(settingHolder);
		Fragment iconEraseOutsideFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconEraseOutsideFragment.newInstance(settingHolder);
		Fragment iconExtendsFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconExtendsFragment.newInstance();
		Fragment iconHalfFoldFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconHalfFoldFragment.newInstance(settingHolder);
		Fragment iconInsertSeparationSheetFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconInsertSeparationSheetFragment.newInstance(settingHolder);
		Fragment iconMagnificationFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconMagnificationFragment.newInstance(settingHolder);
		Fragment iconMarginAdjustFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconMarginAdjustFragment.newInstance(settingHolder);
		Fragment iconMarginFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconMarginFragment.newInstance(settingHolder);
		Fragment iconMultiFoldFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconMultiFoldFragment.newInstance(settingHolder);
		Fragment iconOriginalOrientationFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconOriginalOrientationFragment.newInstance(settingHolder);
		Fragment iconOriginalSizeFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconOriginalSizeFragment.newInstance(settingHolder);
		Fragment iconOriginalTypeFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconOriginalTypeFragment.newInstance(settingHolder);
		Fragment iconPaperTrayFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconPaperTrayFragment.newInstance(settingHolder);
		Fragment iconPartialCopyFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconPartialCopyFragment.newInstance(settingHolder);
		Fragment iconPosterFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconPosterFragment.newInstance(settingHolder);
		Fragment iconPunchFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconPunchFragment.newInstance(settingHolder);
		Fragment iconReverseEjectionFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconReverseEjectionFragment.newInstance(settingHolder);
		Fragment iconScanMethodFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconScanMethodFragment.newInstance(settingHolder);
		Fragment iconSheetCollateFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconSheetCollateFragment.newInstance(settingHolder);
		Fragment iconSpreadFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconSpreadFragment.newInstance(settingHolder);
		Fragment iconStampFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconStampFragment.newInstance(settingHolder);
		Fragment iconStapleFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconStapleFragment.newInstance(settingHolder);
		Fragment iconThinPaperFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconThinPaperFragment.newInstance(settingHolder);
		Fragment iconThreeEdgesFullBleedFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconThreeEdgesFullBleedFragment.newInstance(settingHolder);
		Fragment iconUnauthorizedCopyPreventionFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconUnauthorizedCopyPreventionFragment.newInstance(settingHolder);
		Fragment iconWideScanFragment
		= jp.co.velralio.advop.smartcopy.ui.icon.IconWideScanFragment.newInstance(settingHolder);


		// Top Icon
		if (isSupportedRollType()) {
			// The color and mono layouts differ in the order of the first icons. Color comes first
			// in both, but mono puts Density right after it.
			if (isFullColor) {
				topIconOrderInfoList.add(createIconOrderInfo("IconColorFragment", iconColorFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconMagnificationFragment", iconMagnificationFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconCopiesFragment", iconCopiesFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconDensityFragment", iconDensityFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconPaperTrayFragment", iconPaperTrayFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconOriginalTypeFragment", iconOriginalTypeFragment, fragmentMap, iconDispMap));
			} else {
				// On a mono machine the color key keeps its slot in the order but gets no
				// fragment.
				topIconOrderInfoList.add(createIconOrderInfo("IconColorFragment", null, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconDensityFragment", iconDensityFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconMagnificationFragment", iconMagnificationFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconCopiesFragment", iconCopiesFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconOriginalTypeFragment", iconOriginalTypeFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconPaperTrayFragment", iconPaperTrayFragment, fragmentMap, iconDispMap));
			}
			// These keys follow the color-dependent group in both color cases of this branch.
			topIconOrderInfoList.add(createIconOrderInfo("IconDuplexFragment", iconDuplexFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconSheetCollateFragment", iconSheetCollateFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconStapleFragment", iconStapleFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconPunchFragment", iconPunchFragment, fragmentMap, iconDispMap));
			// In this branch MultiFold and ThinPaper keep their order slots with a null fragment,
			// while their instances built above stay out of the lists.
			topIconOrderInfoList.add(createIconOrderInfo("IconMultiFoldFragment", null, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconOriginalSizeFragment", iconOriginalSizeFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconThinPaperFragment", null, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconScanMethodFragment", iconScanMethodFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconWideScanFragment", iconWideScanFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconCombineFragment", iconCombineFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconExtendsFragment", iconExtendsFragment, fragmentMap, iconDispMap));

			// Other Icon
			otherIconOrderInfoList.add(createIconOrderInfo("IconDivideFragment", iconDivideFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconBindFragment", iconBindFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconSpreadFragment", iconSpreadFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconHalfFoldFragment", iconHalfFoldFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconUnauthorizedCopyPreventionFragment", iconUnauthorizedCopyPreventionFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconAdjustScanPositionFragment", iconAdjustScanPositionFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconMarginFragment", iconMarginFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconAdjustPrintPositionFragment", iconAdjustPrintPositionFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconEraseColorFragment", iconEraseColorFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconColorBalanceFragment", iconColorBalanceFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconAdjustColorFragment", iconAdjustColorFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconEraseFragment", iconEraseFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconEraseInsideFragment", iconEraseInsideFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconEraseOutsideFragment", iconEraseOutsideFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconMarginAdjustFragment", iconMarginAdjustFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconStampFragment", iconStampFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconPosterFragment", iconPosterFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconDoubleCopiesFragment", iconDoubleCopiesFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconCenteringFragment", iconCenteringFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconPartialCopyFragment", iconPartialCopyFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconOriginalOrientationFragment", iconOriginalOrientationFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconThreeEdgesFullBleedFragment", iconThreeEdgesFullBleedFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconReverseEjectionFragment", iconReverseEjectionFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconInsertSeparationSheetFragment", iconInsertSeparationSheetFragment, fragmentMap, iconDispMap));
		} else {
			// Here Duplex moves into the color-dependent group and OriginalType moves to the
			// shared tail, so the top list still has 17 keys.
			if (isFullColor) {
				topIconOrderInfoList.add(createIconOrderInfo("IconColorFragment", iconColorFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconMagnificationFragment", iconMagnificationFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconCopiesFragment", iconCopiesFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconDensityFragment", iconDensityFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconPaperTrayFragment", iconPaperTrayFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconDuplexFragment", iconDuplexFragment, fragmentMap, iconDispMap));
			} else {
				// Mono again keeps the color key with a null fragment, as in the other branch.
				topIconOrderInfoList.add(createIconOrderInfo("IconColorFragment", null, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconDensityFragment", iconDensityFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconMagnificationFragment", iconMagnificationFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconCopiesFragment", iconCopiesFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconDuplexFragment", iconDuplexFragment, fragmentMap, iconDispMap));
				topIconOrderInfoList.add(createIconOrderInfo("IconPaperTrayFragment", iconPaperTrayFragment, fragmentMap, iconDispMap));
			}

			topIconOrderInfoList.add(createIconOrderInfo("IconSheetCollateFragment", iconSheetCollateFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconStapleFragment", iconStapleFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconPunchFragment", iconPunchFragment, fragmentMap, iconDispMap));
			// In this branch MultiFold and ThinPaper get their real fragments.
			topIconOrderInfoList.add(createIconOrderInfo("IconMultiFoldFragment", iconMultiFoldFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconOriginalSizeFragment", iconOriginalSizeFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconOriginalTypeFragment", iconOriginalTypeFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconThinPaperFragment", iconThinPaperFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconScanMethodFragment", iconScanMethodFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconWideScanFragment", iconWideScanFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconCombineFragment", iconCombineFragment, fragmentMap, iconDispMap));
			topIconOrderInfoList.add(createIconOrderInfo("IconExtendsFragment", iconExtendsFragment, fragmentMap, iconDispMap));

			// Other Icon
			otherIconOrderInfoList.add(createIconOrderInfo("IconDivideFragment", iconDivideFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconBindFragment", iconBindFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconSpreadFragment", iconSpreadFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconHalfFoldFragment", iconHalfFoldFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconInsertSeparationSheetFragment", iconInsertSeparationSheetFragment, fragmentMap, iconDispMap));
			// Here MarginAdjust is the key kept with a null fragment, the reverse of the other
			// branch.
			otherIconOrderInfoList.add(createIconOrderInfo("IconMarginAdjustFragment", null, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconStampFragment", iconStampFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconUnauthorizedCopyPreventionFragment", iconUnauthorizedCopyPreventionFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconAdjustScanPositionFragment", iconAdjustScanPositionFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconMarginFragment", iconMarginFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconEraseFragment", iconEraseFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconEraseColorFragment", iconEraseColorFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconColorBalanceFragment", iconColorBalanceFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconAdjustColorFragment", iconAdjustColorFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconPosterFragment", iconPosterFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconDoubleCopiesFragment", iconDoubleCopiesFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconCenteringFragment", iconCenteringFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconAdjustPrintPositionFragment", iconAdjustPrintPositionFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconEraseInsideFragment", iconEraseInsideFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconEraseOutsideFragment", iconEraseOutsideFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconPartialCopyFragment", iconPartialCopyFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconThreeEdgesFullBleedFragment", iconThreeEdgesFullBleedFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconReverseEjectionFragment", iconReverseEjectionFragment, fragmentMap, iconDispMap));
			otherIconOrderInfoList.add(createIconOrderInfo("IconOriginalOrientationFragment", iconOriginalOrientationFragment, fragmentMap, iconDispMap));

		}

		// Custom Icon

		CopyJobSettingDataHolder copyJobSettingDataHolder = (CopyJobSettingDataHolder) application.getJobSettingHolder();
		// Same getter as settingHolder above, so both names refer to the holder returned by that
		// call.
		CopyConfigurationDataHolder configHolder = (CopyConfigurationDataHolder) application.getConfigurationDataHolder();

		// Shared by all three custom loops and never reset, so tags stay unique across them. For
		// example, 2 functions, 1 staple and 1 punch give tags for indexes 0 and 1, then 2, then
		// 3.
		int index = 0;
		// Custom icons are appended to the top list after the 17 fixed keys. An empty list adds
		// none and leaves index unchanged.
		List<String> customizeFunctionList = configHolder.getCustomizeFunctionsFull();
		for(String val: customizeFunctionList) {
			Fragment iconCustomFunctionFragment
			= jp.co.velralio.advop.smartcopy.ui.icon.IconCustomFunctionFragment.newInstance(copyJobSettingDataHolder, configHolder, val);
			// The tag depends only on the position, so reordering or removing a configured
			// function shifts the tags of every later custom icon.
			String key = PersonalizeManager.createCustomIconTag(index);
			topIconOrderInfoList.add(createIconOrderInfo(key, iconCustomFunctionFragment, fragmentMap, iconDispMap));
			index++;
		}

		// Staple icons come after all function icons, so their tags start at the number of
		// functions.
		List<String> customStapleList = configHolder.getStaplePositionsFull();
		for(String val: customStapleList) {
			Fragment iconCustomStapleFragment
			= jp.co.velralio.advop.smartcopy.ui.icon.IconCustomStapleFragment.newInstance(copyJobSettingDataHolder, val);
			String key = PersonalizeManager.createCustomIconTag(index);
			topIconOrderInfoList.add(createIconOrderInfo(key, iconCustomStapleFragment, fragmentMap, iconDispMap));
			index++;
		}

		// Punch icons come last, so their tags start at the function count plus the staple count.
		List<String> customPunchList = configHolder.getPunchTypesFull();
		for(String val: customPunchList) {
			Fragment iconCustomPunchFragment
			= jp.co.velralio.advop.smartcopy.ui.icon.IconCustomPunchFragment.newInstance(copyJobSettingDataHolder, val);
			String key = PersonalizeManager.createCustomIconTag(index);
			topIconOrderInfoList.add(createIconOrderInfo(key, iconCustomPunchFragment, fragmentMap, iconDispMap));
			index++;
		}

		// PersonalizeManager
		mPersonalizeManager.setTopFragmentMap(fragmentMap);
		// Nothing in this method writes the two maps directly. They hold only what
		// createIconOrderInfo put in them for each key above.
		mPersonalizeManager.setIconDispMap(iconDispMap);
		// The defaults are always replaced, so a reset picks up the current machine type, roll
		// support and custom configuration.
		mPersonalizeManager.setDefaultTopIconOrderList(topIconOrderInfoList);
		mPersonalizeManager.setDefaultOtherIconOrderList(otherIconOrderInfoList);

		// A saved user order is left untouched. Only the first run, or a run with no saved order,
		// takes the defaults as current.
		if (!mPersonalizeManager.isExistIconOrderInfo()) {
			mPersonalizeManager.setCurrentTopIconOrderList(topIconOrderInfoList);
			mPersonalizeManager.setCurrentOtherIconOrderList(otherIconOrderInfoList);
		}
		// Runs on every call, after the maps and both default and current lists are in place,
		// whether or not a saved order existed.
		mPersonalizeManager.checkIconOrderKey();
	}
}
