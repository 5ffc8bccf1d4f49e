package jp.co.velralio.advop.smartcopy.ui;
import android.app.DialogFragment;
import android.app.Fragment;
import android.view.KeyEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import jp.co.velralio.advop.smartapp.application.IconOrderInfo;
import jp.co.velralio.advop.smartapp.application.PersonalizeManager;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.SmartAppActivity;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.common.BlueDialogFragment;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.ui.icon.IconAdjustColorFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconAdjustPrintPositionFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconAdjustScanPositionFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconBindFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconCenteringFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconColorBalanceFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconColorFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconCombineFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconCopiesFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconDensityFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconDivideFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconDoubleCopiesFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconDuplexFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconEraseColorFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconEraseFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconEraseInsideFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconEraseOutsideFragment;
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
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustPrintDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustPrintPosition;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustPrintPositionSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustScanPosition;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.BackgroundNumbering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Centering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceBlack;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceCyan;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceMagenta;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceYellow;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineOrder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DarkBackgroundLevel;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DateStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DoubleCopies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseBorder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseCenter;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseColorSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside1;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside2;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside3;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside4;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside5;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseOutside;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseOutsideSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.FineMagnificationSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.HalfFoldSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.InsertSeparationSheet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ManualDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Margin;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginAdjust;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginAdjustSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFoldSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalMode;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalReverseOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalType;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PartialCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PartialCopySetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Poster;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Punch;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ReverseEjection;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ScanMethod;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SheetCollate;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ThinPaper;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ThreeEdgesFullBleed;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPrevention;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.WideScan;

/**
 * Icon fragments are tied to the job attributes they edit through the map built in
 * createIconAttributeMap, which is handed to PersonalizeManager.
 */
public class MainActivity extends SmartAppActivity implements CopyUIManager {

	/**
	 * Event IDs local to this module
	 */
	private enum LocalUIEventId implements GenericId {
		/**
		 * Sent by the positive button of the cancel-edit dialog shown when Back is pressed in EDIT
		 * status. The misspelt name is the one the handler must match.
		 */
		UIEVENT_RESTORE_COMFIRM,
	}

	/** PersonalizeManager instance */
	private PersonalizeManager mPersonalizeManager = PersonalizeManager
			.getInstance();

	/**
	 * Create an attribute map of icon fragments and the attributes they handle.
	 */
	@SuppressWarnings("rawtypes")
	private void createIconAttributeMap() {
		// Keyed by fragment class, so a second put for the same fragment replaces its first array
		// instead of merging.
		Map<Class, Class[]> map = new HashMap<Class, Class[]>();

		map.put(IconAdjustColorFragment.class,
				new Class[] { AdjustColor.class });
		map.put(
				IconAdjustPrintPositionFragment.class,
				new Class[] { AdjustPrintPosition.class,
						AdjustPrintPositionSetting.class });
		map.put(IconAdjustScanPositionFragment.class,
				new Class[] { AdjustScanPosition.class });
		// OriginalSide appears under Bind, Combine, Divide, Duplex and Spread, so one attribute
		// can belong to several icons. Any lookup by attribute has to allow more than one
		// fragment.
		map.put(IconBindFragment.class, new Class[] { OriginalSide.class,
				PrintSide.class, Combine.class });
		map.put(IconCenteringFragment.class, new Class[] { Centering.class });
		map.put(IconColorBalanceFragment.class, new Class[] {
				ColorBalanceYellow.class, ColorBalanceBlack.class,
				ColorBalanceCyan.class, ColorBalanceMagenta.class });
		map.put(IconColorFragment.class, new Class[] { PrintColor.class });
		map.put(
				IconCombineFragment.class,
				new Class[] { OriginalSide.class, PrintSide.class,
						Combine.class, CombineOrder.class });
		map.put(IconCopiesFragment.class, new Class[] { Copies.class });
		map.put(IconDensityFragment.class, new Class[] { ManualDensity.class,
				AdjustPrintDensity.class });
		map.put(IconDivideFragment.class, new Class[] { OriginalSide.class });
		map.put(IconDoubleCopiesFragment.class,
				new Class[] { DoubleCopies.class });
		map.put(IconDuplexFragment.class, new Class[] { OriginalSide.class,
				OriginalMode.class, PrintSide.class, Combine.class });
		map.put(IconEraseColorFragment.class, new Class[] {
				EraseColor.class, EraseColorSetting.class });
		map.put(IconEraseFragment.class, new Class[] { EraseCenter.class,
				EraseBorder.class });
		map.put(IconEraseInsideFragment.class, new Class[] {
				EraseInside1.class, EraseInside2.class, EraseInside3.class,
				EraseInside4.class, EraseInside5.class });
		map.put(IconEraseOutsideFragment.class, new Class[] {
				EraseOutside.class, EraseOutsideSetting.class });
		// The nested FoldingDirection class is listed as its own attribute, separate from
		// HalfFoldSetting.
		map.put(
				IconHalfFoldFragment.class,
				new Class[] { HalfFoldSetting.class,
						HalfFoldSetting.FoldingDirection.class });
		map.put(IconInsertSeparationSheetFragment.class,
				new Class[] { InsertSeparationSheet.class });
		map.put(IconMagnificationFragment.class, new Class[] {
				FineMagnificationSetting.class, Magnification.class });
		// PaperTray is shared by the margin adjust, original size and paper tray icons.
		map.put(IconMarginAdjustFragment.class, new Class[] {
				MarginAdjust.class, PaperTray.class,
				MarginAdjustSetting.class });
		map.put(IconMarginFragment.class, new Class[] { Margin.class });
		map.put(IconMultiFoldFragment.class, new Class[] {
				MultiFold.class, MultiFoldSetting.class });
		map.put(IconOriginalOrientationFragment.class, new Class[] {
				OriginalOrientation.class, OriginalReverseOrientation.class });
		map.put(IconOriginalSizeFragment.class, new Class[] {
				OriginalSize.class, PaperTray.class });
		map.put(IconOriginalTypeFragment.class, new Class[] {
				OriginalType.class, DarkBackgroundLevel.class });
		map.put(IconPaperTrayFragment.class, new Class[] { PaperTray.class });
		map.put(IconPartialCopyFragment.class, new Class[] {
				PartialCopy.class, PartialCopySetting.class });
		map.put(IconPosterFragment.class, new Class[] { Poster.class });
		map.put(IconPunchFragment.class, new Class[] { Punch.class });
		map.put(IconReverseEjectionFragment.class,
				new Class[] { ReverseEjection.class });
		map.put(IconScanMethodFragment.class, new Class[] { ScanMethod.class });
		map.put(IconSheetCollateFragment.class,
				new Class[] { SheetCollate.class });
		map.put(IconSpreadFragment.class, new Class[] { OriginalSide.class,
				PrintSide.class });
		map.put(IconStampFragment.class, new Class[] {
				BackgroundNumbering.class, UserStamp.class, PageStamp.class,
				DateStamp.class, PresetStamp.class, TextStamp.class });
		map.put(IconStapleFragment.class, new Class[] { Staple.class });
		map.put(IconThinPaperFragment.class, new Class[] { ThinPaper.class });
		map.put(IconThreeEdgesFullBleedFragment.class,
				new Class[] { ThreeEdgesFullBleed.class });
		map.put(IconUnauthorizedCopyPreventionFragment.class, new Class[] {
				UnauthorizedCopyPrevention.class,
				UnauthorizedCopyPreventionSetting.class });
		map.put(IconWideScanFragment.class, new Class[] { WideScan.class });

		// The map is only handed over here; fragment entries added after this call never reach
		// PersonalizeManager.
		mPersonalizeManager.setIconAttributeMap(map);
	}

	/**
	 * Create an IconOrderInfo.
	 *
	 * @param key
	 * Fragment's key.
	 * @param fragment
	 * Fragment.
	 * @param map
	 * Fragment map.
	 * @return IconOrderInfo object.
	 */
	private IconOrderInfo createIconOrderInfo(String key, Fragment fragment,
			Map<String, Fragment> map) {
		// Registers the fragment under its key; an earlier fragment with the same key is replaced.
		// The returned IconOrderInfo carries only the key, so the fragment is found again through
		// this map.
		map.put(key, fragment);

		IconOrderInfo iconOrderInfo = new IconOrderInfo();
		iconOrderInfo.setFragmentName(key);
		return iconOrderInfo;
	}

	/**
	 * Create an IconOrderInfo.
	 *
	 * @param key
	 * Fragment's key.
	 * @param fragment
	 * Fragment.
	 * @param fragmentMap
	 * Fragment map.
	 * @param dispMap
	 * Visibility map.
	 * @return IconOrderInfo object.
	 */
	private IconOrderInfo createIconOrderInfo(String key, Fragment fragment,
			Map<String, Fragment> fragmentMap, Map<String, Boolean> dispMap) {
		// Stored even when fragment is null, so the key still exists in fragmentMap and keeps its
		// place in the icon order.
		fragmentMap.put(key, fragment);

		IconOrderInfo iconOrderInfo = new IconOrderInfo();
		iconOrderInfo.setFragmentName(key);

		// set visibility of icons
		if (fragment == null) {
			dispMap.put(key, false);
		} else {
			dispMap.put(key, true);
		}

		return iconOrderInfo;
	}

	/**
	 * Show HDD access error dialog.
	 *
	 * @param id
	 *			id of the error message.
	 */
	private void showHddAccessErrorDialog(int id) {

		// The confirm button has no event, so pressing it only closes the dialog. The empty array
		// means the message takes no substituted arguments.
		DialogFragment mMessageDialogFragement = new BlueDialogFragment.Builder()
				.setMessage(id, new String[0])
				.adaptNegativeButtonToBackKey(true)
				.setPositiveButton(
				R.string.txid_scmn_customize_2line_hdd_error_btn_confirm,
				null, true).setAutoReset(true, true).build();
		ParamSet param = new ParamSet();
		param.put("DIALOG_FRAGMENT",
				mMessageDialogFragement);
		// Uses its own tag, apart from the "MESSAGE_PERSONALIZE" tag that the layout-customize
		// dialogs and dropdown use.
		param.putString("FRAGMENT_TAG",
				"MESSAGE_USER_CONFIRM");
		sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_SHOW_DIALOG, param));
	}

	/**
	 * Check whether any supported paper tray is a roll paper tray.
	 *
	 * @return true if a roll paper tray is supported.
	 */
	private boolean isSupportedRollType() {
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		// Raw cast: the holder returns supported values of PaperTray as an untyped list.
		List<PaperTray> trayList = (List) jobSetting
				.getSupportedAttributes(PaperTray.class);
		// Stops at the first roll tray. An empty list returns false.
		for (PaperTray tray : trayList) {
			if (jobSetting.isPaperRollTrayType(tray)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Finish layout customizing and restore the layout.
	 */
	private void notifyFinishLayoutCustomize() {
		// Does nothing when already IDLE, so repeated calls send no duplicate close or restore
		// events.
		if (mPersonalizeManager.getStatus() != PersonalizeManager.STATUS.IDLE) {
			// Status goes to IDLE before the events are sent, so handlers reacting to them already
			// see customizing as finished.
			mPersonalizeManager.setStatus(PersonalizeManager.STATUS.IDLE);
			ParamSet paramSet = new ParamSet();
			paramSet.put("FRAGMENT_TAG",
					"MESSAGE_PERSONALIZE");
			sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_CLOSE_DROPDOWN,
					paramSet));
			sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_RESTORE_LAYOUT,
					null));
			// Refreshes the tray status message once the normal layout is back. The DEFAULT branch
			// of onKeyDown does not do this.
			trayStatusMessageDispControler();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is intercepted only while the layout is being customized (EDIT or DEFAULT). Other
		// statuses and other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mPersonalizeManager.getStatus() == PersonalizeManager.STATUS.EDIT) {
				// play Buzzer.
				Buzzer.play();
				// clear tempList.
				mPersonalizeManager.clearTempTopAddIconList();
				// Pending edits are discarded before the user answers the dialog, so choosing the
				// negative button does not bring them back.
				mPersonalizeManager.clearTempIconOrderList();
				// show confirm dialog.
				DialogFragment confirm = new BlueDialogFragment.Builder()
						.setMessage(
						R.string.txid_scmn_customize_edit_cancel_confirm_dialog_guidance, new String[0])
						.setNegativeButton(R.string.txid_scmn_b_011, null, true)
						.adaptNegativeButtonToBackKey(true)
						.setPositiveButton(R.string.txid_scmn_b_005,
						LocalUIEventId.UIEVENT_RESTORE_COMFIRM, true)
						.setAutoReset(true, true)
						.build();
				// Shown under "MESSAGE_PERSONALIZE", the same tag used when the customize dropdown
				// is closed.
				ParamSet param = new ParamSet();
				param.put("DIALOG_FRAGMENT", confirm);
				param.putString("FRAGMENT_TAG",
						"MESSAGE_PERSONALIZE");
				sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_SHOW_DIALOG,
						param));
				// Consumes the key so the activity does not handle Back while the dialog is up.
				return true;
			} else if (mPersonalizeManager.getStatus() == PersonalizeManager.STATUS.DEFAULT) {
				// play Buzzer.
				Buzzer.play();
				// Leaves DEFAULT status without confirmation. Unlike notifyFinishLayoutCustomize,
				// the layout is restored before the dropdown is closed.
				mPersonalizeManager.setStatus(PersonalizeManager.STATUS.IDLE);
				sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_RESTORE_LAYOUT,
						null));
				ParamSet paramSet = new ParamSet();
				paramSet.put("FRAGMENT_TAG",
						"MESSAGE_PERSONALIZE");
				sendUIEvent(new UIEvent(this,
						UIEventId.UIEVENT_CLOSE_DROPDOWN, paramSet));
				// Consumes Back so the superclass does not act on it after the layout has been
				// restored.
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
