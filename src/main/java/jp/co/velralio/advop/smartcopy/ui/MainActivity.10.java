package jp.co.velralio.advop.smartcopy.ui;

import android.app.Fragment;
import java.util.List;
import java.util.Map;
import jp.co.velralio.advop.smartapp.application.PersonalizeManager;
import jp.co.velralio.advop.smartapp.ui.SmartAppActivity;
import jp.co.velralio.advop.smartcopy.application.CopyAuthSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.MachineStatus;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;
import jp.co.velralio.advop.smartcopy.ui.icon.IconAdjustColorFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconAdjustPrintPositionFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconAdjustScanPositionFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconBindFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconCenteringFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconColorBalanceFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconColorFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconCombineFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconCopiesFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconCustomFunctionFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconCustomPunchFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconCustomStapleFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconDensityFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconDivideFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconDoubleCopiesFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconDuplexFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconEraseColorFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconEraseFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconEraseInsideFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconEraseOutsideFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconExtendsFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconHalfFoldFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconInsertSeparationSheetFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconMagnificationFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconMarginAdjustFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconMarginFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconMultiFoldFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconOriginalOrientationFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconOriginalSizeFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconOriginalTypeFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconPaperTrayFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconPartialCopyFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconPosterFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconPunchFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconReverseEjectionFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconScanMethodFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconSheetCollateFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconSpreadFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconStampFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconStapleFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconThinPaperFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconThreeEdgesFullBleedFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconUnauthorizedCopyPreventionFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconWideScanFragment;

/**
 * This is the copy screen activity. Its icon fragments are built by createFragmentMap from the
 * application's job, auth and configuration holders.
 */
public class MainActivity extends SmartAppActivity implements CopyUIManager {

	/**
	 * createFragmentMap dereferences this on its first line, so it must be set before the fragment
	 * map is built.
	 */
	private SmartCopyService mSmartApp;

	/**
	 * Builds the icon fragments of the copy screen and registers them in display order,
	 * which depends on colour support and roll-type support of the machine.
	 */
	private Map<String, Fragment> createFragmentMap(
			Map<String, Fragment> fragmentMap) {

		// The application and holders are cast to their copy-specific types. A different
		// application type would throw ClassCastException here.
		SmartCopyApplication app = (SmartCopyApplication) mSmartApp.getApplication();
		CopyJobSettingDataHolder copyJobSettingDataHolder = (CopyJobSettingDataHolder) app
				.getJobSettingHolder();
		CopyAuthSettingDataHolder authSettingDataHolder = (CopyAuthSettingDataHolder) app
				.getAuthSettingDataHolder();

		// Icons are registered only when user login is available. Otherwise the map comes back
		// exactly as it was passed in, with no built-in or custom icons added.
		if (authSettingDataHolder.isAvailableUserLogin()) {
			// Any machine type other than MONO counts as colour. A new MachineType value therefore
			// gets the colour order.
			boolean isColor = !app.getMachineStatus().isColorSupported().equals(MachineStatus.MachineType.MONO);

			// Every icon fragment is built before the order is chosen, and each one is built from
			// the same job settings holder. Only the extends icon is created without the holder.
			Fragment iconAdjustColorFragment = IconAdjustColorFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconAdjustPrintPositionFragment = IconAdjustPrintPositionFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconAdjustScanPositionFragment = IconAdjustScanPositionFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconBindFragment = IconBindFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconCenteringFragment = IconCenteringFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconColorBalanceFragment = IconColorBalanceFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconColorFragment = IconColorFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconCombineFragment = IconCombineFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconCopiesFragment = IconCopiesFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconDensityFragment = IconDensityFragment.newInstance(
					copyJobSettingDataHolder, false);
			Fragment iconDivideFragment = IconDivideFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconDoubleCopiesFragment = IconDoubleCopiesFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconDuplexFragment = IconDuplexFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconEraseColorFragment = IconEraseColorFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconEraseFragment = IconEraseFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconEraseInsideFragment = IconEraseInsideFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconEraseOutsideFragment = IconEraseOutsideFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconExtendsFragment = IconExtendsFragment.newInstance();
			Fragment iconHalfFoldFragment = IconHalfFoldFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconInsertSeparationSheetFragment = IconInsertSeparationSheetFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconMagnificationFragment = IconMagnificationFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconMarginAdjustFragment = IconMarginAdjustFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconMarginFragment = IconMarginFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconMultiFoldFragment = IconMultiFoldFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconOriginalOrientationFragment = IconOriginalOrientationFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconOriginalSizeFragment = IconOriginalSizeFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconOriginalTypeFragment = IconOriginalTypeFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconPaperTrayFragment = IconPaperTrayFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconPartialCopyFragment = IconPartialCopyFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconPosterFragment = IconPosterFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconPunchFragment = IconPunchFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconReverseEjectionFragment = IconReverseEjectionFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconScanMethodFragment = IconScanMethodFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconSheetCollateFragment = IconSheetCollateFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconSpreadFragment = IconSpreadFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconStampFragment = IconStampFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconStapleFragment = IconStapleFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconThinPaperFragment = IconThinPaperFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconThreeEdgesFullBleedFragment = IconThreeEdgesFullBleedFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconUnauthorizedCopyPreventionFragment = IconUnauthorizedCopyPreventionFragment
					.newInstance(copyJobSettingDataHolder);
			Fragment iconWideScanFragment = IconWideScanFragment
					.newInstance(copyJobSettingDataHolder);

			// The two branches use different orders. Here the original-type icon is in the leading
			// group of six. In the other branch duplex takes that place, and original type is
			// registered later. Within each branch, colour and mono differ only in the leading
			// group.
			if (isSupportedRollType()) {
				if (isColor) {
					// The colour order starts with colour, magnification, copies and density. The
					// mono order below moves density to the front.
					createIconOrderInfo("IconColorFragment", iconColorFragment,
							fragmentMap);
					createIconOrderInfo("IconMagnificationFragment",
							iconMagnificationFragment, fragmentMap);
					createIconOrderInfo("IconCopiesFragment", iconCopiesFragment,
							fragmentMap);
					createIconOrderInfo("IconDensityFragment", iconDensityFragment,
							fragmentMap);
					createIconOrderInfo("IconPaperTrayFragment",
							iconPaperTrayFragment, fragmentMap);
					createIconOrderInfo("IconOriginalTypeFragment",
							iconOriginalTypeFragment, fragmentMap);
				} else {
					// On mono machines the colour key is still registered, with null instead of a
					// fragment. The key keeps its place at the head of the order, and the mono
					// branches never register iconColorFragment.
					createIconOrderInfo("IconColorFragment", null, fragmentMap);
					createIconOrderInfo("IconDensityFragment", iconDensityFragment,
							fragmentMap);
					createIconOrderInfo("IconMagnificationFragment",
							iconMagnificationFragment, fragmentMap);
					createIconOrderInfo("IconCopiesFragment", iconCopiesFragment,
							fragmentMap);
					createIconOrderInfo("IconOriginalTypeFragment",
							iconOriginalTypeFragment, fragmentMap);
					createIconOrderInfo("IconPaperTrayFragment",
							iconPaperTrayFragment, fragmentMap);
				}
				// From here on, the order in this branch is shared by colour and mono machines.
				createIconOrderInfo("IconDuplexFragment", iconDuplexFragment, fragmentMap);
				createIconOrderInfo("IconSheetCollateFragment",
						iconSheetCollateFragment, fragmentMap);
				createIconOrderInfo("IconStapleFragment", iconStapleFragment, fragmentMap);
				createIconOrderInfo("IconPunchFragment", iconPunchFragment, fragmentMap);
				createIconOrderInfo("IconMultiFoldFragment", iconMultiFoldFragment, fragmentMap);
				createIconOrderInfo("IconOriginalSizeFragment", iconOriginalSizeFragment,
						fragmentMap);
				createIconOrderInfo("IconThinPaperFragment", iconThinPaperFragment,
						fragmentMap);
				createIconOrderInfo("IconScanMethodFragment", iconScanMethodFragment,
						fragmentMap);
				createIconOrderInfo("IconWideScanFragment", iconWideScanFragment, fragmentMap);
				createIconOrderInfo("IconCombineFragment", iconCombineFragment, fragmentMap);
				createIconOrderInfo("IconExtendsFragment", iconExtendsFragment, fragmentMap);
				createIconOrderInfo("IconDivideFragment", iconDivideFragment, fragmentMap);
				createIconOrderInfo("IconBindFragment", iconBindFragment, fragmentMap);
				createIconOrderInfo("IconSpreadFragment", iconSpreadFragment, fragmentMap);
				createIconOrderInfo("IconHalfFoldFragment", iconHalfFoldFragment, fragmentMap);
				createIconOrderInfo("IconUnauthorizedCopyPreventionFragment",
						iconUnauthorizedCopyPreventionFragment, fragmentMap);
				createIconOrderInfo("IconAdjustScanPositionFragment",
						iconAdjustScanPositionFragment, fragmentMap);
				createIconOrderInfo("IconMarginFragment", iconMarginFragment, fragmentMap);
				createIconOrderInfo("IconAdjustPrintPositionFragment",
						iconAdjustPrintPositionFragment, fragmentMap);
				createIconOrderInfo("IconEraseColorFragment", iconEraseColorFragment,
						fragmentMap);
				createIconOrderInfo("IconColorBalanceFragment", iconColorBalanceFragment,
						fragmentMap);
				createIconOrderInfo("IconAdjustColorFragment", iconAdjustColorFragment,
						fragmentMap);
				createIconOrderInfo("IconEraseFragment", iconEraseFragment, fragmentMap);
				createIconOrderInfo("IconEraseInsideFragment", iconEraseInsideFragment,
						fragmentMap);
				createIconOrderInfo("IconEraseOutsideFragment", iconEraseOutsideFragment,
						fragmentMap);
				createIconOrderInfo("IconMarginAdjustFragment",
						iconMarginAdjustFragment, fragmentMap);
				createIconOrderInfo("IconStampFragment", iconStampFragment, fragmentMap);
				createIconOrderInfo("IconPosterFragment", iconPosterFragment, fragmentMap);
				createIconOrderInfo("IconDoubleCopiesFragment", iconDoubleCopiesFragment,
						fragmentMap);
				createIconOrderInfo("IconCenteringFragment", iconCenteringFragment, fragmentMap);
				createIconOrderInfo("IconPartialCopyFragment", iconPartialCopyFragment,
						fragmentMap);
				createIconOrderInfo("IconOriginalOrientationFragment",
						iconOriginalOrientationFragment, fragmentMap);
				createIconOrderInfo("IconThreeEdgesFullBleedFragment",
						iconThreeEdgesFullBleedFragment, fragmentMap);
				createIconOrderInfo("IconReverseEjectionFragment",
						iconReverseEjectionFragment, fragmentMap);
				createIconOrderInfo("IconInsertSeparationSheetFragment",
						iconInsertSeparationSheetFragment, fragmentMap);
			} else {
				// Without roll-type support, duplex joins the leading group in both colour and
				// mono orders. In the mono order, duplex comes before the paper tray.
				if (isColor) {
					createIconOrderInfo("IconColorFragment", iconColorFragment, fragmentMap);
					createIconOrderInfo("IconMagnificationFragment",
							iconMagnificationFragment, fragmentMap);
					createIconOrderInfo("IconCopiesFragment", iconCopiesFragment, fragmentMap);
					createIconOrderInfo("IconDensityFragment", iconDensityFragment, fragmentMap);
					createIconOrderInfo("IconPaperTrayFragment", iconPaperTrayFragment, fragmentMap);
					createIconOrderInfo("IconDuplexFragment", iconDuplexFragment, fragmentMap);
				} else {
					createIconOrderInfo("IconColorFragment", null, fragmentMap);
					createIconOrderInfo("IconDensityFragment", iconDensityFragment, fragmentMap);
					createIconOrderInfo("IconMagnificationFragment",
							iconMagnificationFragment, fragmentMap);
					createIconOrderInfo("IconCopiesFragment", iconCopiesFragment, fragmentMap);
					createIconOrderInfo("IconDuplexFragment", iconDuplexFragment, fragmentMap);
					createIconOrderInfo("IconPaperTrayFragment", iconPaperTrayFragment, fragmentMap);
				}
				// From here on, the order in this branch is shared by colour and mono machines. It
				// differs from the roll-type order in several places, such as where original type
				// and separation sheets appear.
				createIconOrderInfo("IconSheetCollateFragment", iconSheetCollateFragment, fragmentMap);
				createIconOrderInfo("IconStapleFragment", iconStapleFragment, fragmentMap);
				createIconOrderInfo("IconPunchFragment", iconPunchFragment, fragmentMap);
				createIconOrderInfo("IconMultiFoldFragment", iconMultiFoldFragment, fragmentMap);
				createIconOrderInfo("IconOriginalSizeFragment", iconOriginalSizeFragment, fragmentMap);
				createIconOrderInfo("IconOriginalTypeFragment", iconOriginalTypeFragment, fragmentMap);
				createIconOrderInfo("IconThinPaperFragment", iconThinPaperFragment, fragmentMap);
				createIconOrderInfo("IconScanMethodFragment", iconScanMethodFragment, fragmentMap);
				createIconOrderInfo("IconWideScanFragment", iconWideScanFragment, fragmentMap);
				createIconOrderInfo("IconCombineFragment", iconCombineFragment, fragmentMap);
				createIconOrderInfo("IconExtendsFragment", iconExtendsFragment, fragmentMap);
				createIconOrderInfo("IconDivideFragment", iconDivideFragment, fragmentMap);
				createIconOrderInfo("IconBindFragment", iconBindFragment, fragmentMap);
				createIconOrderInfo("IconSpreadFragment", iconSpreadFragment, fragmentMap);
				createIconOrderInfo("IconHalfFoldFragment", iconHalfFoldFragment, fragmentMap);
				createIconOrderInfo("IconInsertSeparationSheetFragment",
						iconInsertSeparationSheetFragment, fragmentMap);
				createIconOrderInfo("IconMarginAdjustFragment", iconMarginAdjustFragment, fragmentMap);
				createIconOrderInfo("IconStampFragment", iconStampFragment, fragmentMap);
				createIconOrderInfo("IconUnauthorizedCopyPreventionFragment",
						iconUnauthorizedCopyPreventionFragment, fragmentMap);
				createIconOrderInfo("IconAdjustScanPositionFragment",
						iconAdjustScanPositionFragment, fragmentMap);
				createIconOrderInfo("IconMarginFragment", iconMarginFragment, fragmentMap);
				createIconOrderInfo("IconEraseFragment", iconEraseFragment, fragmentMap);
				createIconOrderInfo("IconEraseColorFragment", iconEraseColorFragment, fragmentMap);
				createIconOrderInfo("IconColorBalanceFragment", iconColorBalanceFragment, fragmentMap);
				createIconOrderInfo("IconAdjustColorFragment", iconAdjustColorFragment, fragmentMap);
				createIconOrderInfo("IconPosterFragment", iconPosterFragment, fragmentMap);
				createIconOrderInfo("IconDoubleCopiesFragment", iconDoubleCopiesFragment, fragmentMap);
				createIconOrderInfo("IconCenteringFragment", iconCenteringFragment, fragmentMap);
				createIconOrderInfo("IconAdjustPrintPositionFragment",
						iconAdjustPrintPositionFragment, fragmentMap);
				createIconOrderInfo("IconEraseInsideFragment", iconEraseInsideFragment, fragmentMap);
				createIconOrderInfo("IconEraseOutsideFragment", iconEraseOutsideFragment, fragmentMap);
				createIconOrderInfo("IconPartialCopyFragment", iconPartialCopyFragment, fragmentMap);
				createIconOrderInfo("IconThreeEdgesFullBleedFragment",
						iconThreeEdgesFullBleedFragment, fragmentMap);
				createIconOrderInfo("IconReverseEjectionFragment", iconReverseEjectionFragment, fragmentMap);
				createIconOrderInfo("IconOriginalOrientationFragment",
						iconOriginalOrientationFragment, fragmentMap);
			}

			/* カスタムアイコン */
			CopyJobSettingDataHolder copyJobSettingHolder = (CopyJobSettingDataHolder) app
					.getJobSettingHolder();
			CopyConfigurationDataHolder copyConfigurationHolder = (CopyConfigurationDataHolder) app
					.getConfigurationDataHolder();

			// One counter runs through all three custom loops, so custom icon tags are numbered in
			// sequence across functions, staple positions and punch types. For example, 2
			// functions, 3 staple positions and 1 punch type get indexes 0–1, 2–4 and 5.
			// Reordering the loops or resetting the counter changes which tag belongs to which
			// icon.
			int i = 0;
			
			// カスタム機能
			List<String> moduleNames = copyConfigurationHolder
					.getCustomizeFunctionsFull();
			// Each name in the list yields one icon. An empty list adds no icons and does not
			// advance the counter.
			for (String moduleName : moduleNames) {
				Fragment f = IconCustomFunctionFragment.newInstance(
						copyJobSettingHolder, copyConfigurationHolder,
						moduleName);
				// The tag is built from the running index, not the module name. A function's tag
				// therefore depends on its position in the list and on how many entries came
				// before it.
				String iconKey = PersonalizeManager.createCustomIconTag(i++);
				createIconOrderInfo(iconKey, f, fragmentMap);
			}
			
			// ステープル
			List<String> stapleKeyNames = copyConfigurationHolder
					.getStaplePositionsFull();
			// Staple icons continue numbering from the last custom function index.
			for (String keyName : stapleKeyNames) {
				Fragment f = IconCustomStapleFragment.newInstance(
						copyJobSettingHolder, keyName);
				String iconKey = PersonalizeManager.createCustomIconTag(i++);
				createIconOrderInfo(iconKey, f, fragmentMap);
			}
			
			// パンチ
			List<String> punchKeyNames = copyConfigurationHolder
					.getPunchTypesFull();
			// Punch icons continue numbering from the last staple index.
			for (String keyName : punchKeyNames) {
				Fragment f = IconCustomPunchFragment.newInstance(
						copyJobSettingHolder, keyName);
				String iconKey = PersonalizeManager.createCustomIconTag(i++);
				createIconOrderInfo(iconKey, f, fragmentMap);
			}
		}

		// This returns the same map object that was passed in, not a new one.
		return fragmentMap;
	}
}
