package jp.co.velralio.advop.smartcopy.application;

import jp.co.velralio.advop.smartapp.application.JobSettingDataHolder;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AutoDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.BackgroundNumbering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DarkBackgroundLevel;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DoubleCopies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside1;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside2;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside3;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside4;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside5;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.FineMagnificationSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.HalfFoldSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.IDCardCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MagnificationSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFoldSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalType;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperCut;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Poster;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetCutSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SheetCollate;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.WideScan;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

/**
 * Holds copy job settings.
 * The connected-setting rules adjust related attributes such as paper tray,
 * magnification, sheet collate, and erase or density options when one copy
 * attribute changes.
 */
public class CopyJobSettingDataHolder extends JobSettingDataHolder {

	private SmartCopyApplication mApplication;
	private CopyRequestAttributeSet mSelectedAttributes = new HashCopyRequestAttributeSet();
	private CopyConflictingSettings mConflictingSetting = new CopyConflictingSettings();
	private boolean mCombinationPaperTray = false;
	private boolean mCombinationMagnification = false;
	private boolean mDoubleCopyMagnification = false;
	private boolean mMagnificationPaperTray = false;
	/**
	 * Each bit records a feature that forced or joined a collated setting. A bit is cleared when
	 * its feature turns off, and collate returns to UNCOLLATED only when the whole mask reaches 0.
	 * Example: Staple sets 0x02, then PageStamp joins while collated, giving 0x0A. PageStamp OFF
	 * leaves 0x02, so copies stay collated. Staple NONE then leaves 0, and collate goes back to
	 * UNCOLLATED.
	 */
	private int mSheetCollate = 0; // Mask bits : 0x1: Magazine, 0x2: Staple, 0x4: BackgroundNumbering, 0x8: PageStamp, 0x10: HalfFold MultiSheetFold, 0x20: MultiFold MultiSheetFold
	private boolean mPrintSideMargin = false;
	private boolean mCombinationFittingByPoster = false;

	private void setConectedPrintSide(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		// Any duplex or magazine side checks the selected tray. If that tray forbids duplex, the
		// tray is changed through changePaperTrayManual.
		if (!(PrintSide.ONE_SIDED.equals(attr))) {
			PaperTray paperTray = (PaperTray) getSelectedAttribute(PaperTray.class);
			GetTraysResponseBody.InputTrays inputTray = getInputTrays(paperTray);
			if (isDpxForbidden(inputTray)) {
				changePaperTrayManual(paperTray, changeAttrs);
			}
		}

		// ==========================================================
		// [] Magazine Sort by Print Side
		// ==========================================================
		if (PrintSide.MAGAZINE_LEFT.equals(attr) || PrintSide.MAGAZINE_RIGHT.equals(attr)) {
			// When collate is already COLLATED and the mask is 0, no bit is recorded. Leaving the
			// magazine side then never switches the sheet collate back.
			CopyRequestAttribute selectedSheetCollate = this.mSelectedAttributes.get(SheetCollate.class);

			//  --------------------------------------------
			// < Sorter and Uncollated   : Ignore
			//  - Collated before DPX magazine is set.
			//  --------------------------------------------
			if (selectedSheetCollate.equals(SheetCollate.UNCOLLATED)
					|| selectedSheetCollate.equals(SheetCollate.STACK_SHIFT)) {
				changeConnectedAttribute(SheetCollate.COLLATED, changeAttrs);
				this.mSheetCollate |= 0x01;
			//  --------------------------------------------
			// < DPX magazine and Collated      : Nothing
			//  --------------------------------------------
			} else if (this.mSheetCollate == 0) {

			//  --------------------------------------------
			// < Sorter and Collated   : Enable
			//  - Don't change sheet collate.
			//  - Enable sheet collate that is set by DPX.
			//  --------------------------------------------
			} else {
				this.mSheetCollate |= 0x01;
			}
		}

		// ==========================================================
		// Returning to Non-Magazine Side
		// ==========================================================
		if (!(PrintSide.MAGAZINE_LEFT.equals(attr)) && !(PrintSide.MAGAZINE_RIGHT.equals(attr))) {
			//  --------------------------------------------
			// < Disable sheet collate that is set by DPX magazine
			//  --------------------------------------------
			if ((this.mSheetCollate & 0x01) != 0) {
				this.mSheetCollate &= ~0x01;

				//  --------------------------------------------
				// < If there is no other conditions, revert to uncollated.
				//  --------------------------------------------
				if (this.mSheetCollate == 0) {
					Logger.i("AP:CpyJobDtHldr", "Unset sheet collate by Magazine");
					changeConnectedAttribute(SheetCollate.UNCOLLATED, changeAttrs);
				//  --------------------------------------------
				// < If there are other conditions, collate will be kept.
				//  --------------------------------------------
				} else {
				}
			}
		}
	}

	private void setConnectedMagnification(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		String value = (String) attr.getValue();

		// ==========================================================
		// [] Fitting (Magnification Paper Tray)
		// ==========================================================
		if (Magnification.FITTING.equals(attr)) {
			changePaperTrayManual(PaperTray.AUTO, changeAttrs);
			// The next paper tray change clears this flag. If that change selects AUTO,
			// magnification is reset to 100%.
			this.mMagnificationPaperTray = true;
		}

		// Any magnification other than fitting drops all three fitting-origin flags. A later tray
		// or Double Copies change then won't override the value the user just chose.
		if (!(Magnification.FITTING.equals(attr))) {
			this.mCombinationMagnification = false;
			this.mDoubleCopyMagnification = false;
			this.mMagnificationPaperTray = false;
		}

		// ==========================================================
		// [] Staple
		// ==========================================================
		if (!(Magnification.FITTING.equals(attr))) {
			CopyRequestAttribute selectedStaple = this.mSelectedAttributes.get(Staple.class);
			//  --------------------------------------------
			// < Cancel Staple
			//  --------------------------------------------
			if (!(Staple.NONE.equals(selectedStaple))) {
				// A staple is cancelled only when the current staple reports a conflicting
				// attribute. A compatible staple is kept.
				CopyRequestAttribute conflictAttr = getConflictingAttribute(selectedStaple);
				if (conflictAttr != null) {
					changeConnectedAttribute(Staple.NONE, changeAttrs);
				}
			}

		}

		// User-defined magnification needs the AUTO tray. When the tray has to change, paper cut
		// and preset cut are cleared as well.
		if (Magnification.USER_DEFINED.equals(attr)) {
			CopyRequestAttribute paperTray = this.mSelectedAttributes.get(PaperTray.class);
			if (!PaperTray.AUTO.equals(paperTray)) {
				changeConnectedAttribute(PaperTray.AUTO, changeAttrs);
				changeConnectedAttribute(PaperCut.NONE, changeAttrs);
				changeConnectedAttribute(new PresetCutSetting(), changeAttrs);
			}
		}

	}

	private void setConnectedMagnificationSize(CopyRequestAttribute attr, CopyRequestAttribute preAttr,
			CopyRequestAttributeSet changeAttrs) {
		// Both attr and preAttr must be MagnificationSize and non-null, or the cast or the size
		// comparison fails.
		MagnificationSize magSize = (MagnificationSize) attr;
		MagnificationSize preMagSize = (MagnificationSize) preAttr;

		// Update the fine magnification when the original or copy size changes
		if (!(magSize.getOriginalSize().equals(preMagSize.getOriginalSize()))
				|| !(magSize.getCopySize().equals(preMagSize.getCopySize()))) {
			// Fine magnification is recomputed only when the original or copy size actually
			// changes, the category is supported, and no roll type is in use.
			if (isSupportedCategory(FineMagnificationSetting.class)) {
				if (!isSupportedRollType()) {
					FineMagnificationSetting fineMag = getFineMagnificationSetting(magSize);
					changeConnectedAttribute(fineMag, changeAttrs);
				}
			}

		}
	}

	private void setConnectedPaperTray(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {

		// ==========================================================
		// If auto paper tray and magnification fitting, magnification = 100%
		// ==========================================================
		if (PaperTray.AUTO.equals(attr)) {
			CopyRequestAttribute selectedMagnification = this.mSelectedAttributes.get(Magnification.class);
			if (selectedMagnification.equals(Magnification.FITTING)) {
				changeConnectedAttribute(new Magnification("100"), changeAttrs);
			}
		}

		// If not auto paper tray and magnification user defined, magnification = 100%
		if (!(PaperTray.AUTO.equals(attr))) {
			CopyRequestAttribute selectedMagnification = getSelectedAttribute(Magnification.class);
			if (Magnification.USER_DEFINED.equals(selectedMagnification)) {
				changeConnectedAttribute(new Magnification("100"), changeAttrs);
			}
		}

		// 2times Auto paper select
		if (this.mCombinationPaperTray) {
			// The flag is cleared on any tray change, not just AUTO, so the 100% reset applies at
			// most once per Double Copies ON.
			this.mCombinationPaperTray = false;
			if (PaperTray.AUTO.equals(attr)) {
				if (this.mCombinationMagnification || this.mDoubleCopyMagnification) {
					this.mCombinationMagnification = false;
					this.mDoubleCopyMagnification = false;
					// Change Magnification 100%
					changeConnectedAttribute(new Magnification("100"), changeAttrs);
				}
			}
		}

		if (this.mMagnificationPaperTray) {
			this.mMagnificationPaperTray = false;
			if (PaperTray.AUTO.equals(attr)) {
				// Set magnification to 100%
				changeConnectedAttribute(new Magnification("100"), changeAttrs);
			}
		}

		// ==========================================================
		// Staple
		// ==========================================================
		if (!(PaperTray.AUTO.equals(attr))) {
			CopyRequestAttribute selectedStaple = this.mSelectedAttributes.get(Staple.class);
			//  --------------------------------------------
			// < Cancel Staple
			//  --------------------------------------------
			if (!(Staple.NONE.equals(selectedStaple))) {
				CopyRequestAttribute conflictAttr = getConflictingAttribute(selectedStaple);
				if (conflictAttr != null) {
					changeConnectedAttribute(Staple.NONE, changeAttrs);
				}
			}

		}

	}

	private void setConnectedStaple(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		// Unlike the other collate rules, a staple always forces COLLATED and always sets its bit,
		// whatever collate was selected before.
		if (!(Staple.NONE.equals(attr))) {
			//  --------------------------------------------
			// < Set Collated
			//  --------------------------------------------
			changeConnectedAttribute(SheetCollate.COLLATED, changeAttrs);
			//  --------------------------------------------
			// < Keep Staple setting
			//  --------------------------------------------
			this.mSheetCollate |= 0x02;

		}

		// ==========================================================
		// Staple None
		// ==========================================================
		if (Staple.NONE.equals(attr)) {
			//  --------------------------------------------
			// < Disable sheet collate that is set by Staple
			//  --------------------------------------------
			if ((this.mSheetCollate & 0x02) != 0) {
				this.mSheetCollate &= ~0x02;

				//  --------------------------------------------
				// < If there is no other conditions, revert to uncollated.
				//  --------------------------------------------
				if ((this.mSheetCollate == 0) && !(isSampleCopyWaitingRestartStatus())) {
					Logger.i("AP:CpyJobDtHldr", "Unset sheet collate by Staple");
					changeConnectedAttribute(SheetCollate.UNCOLLATED, changeAttrs);
				//  --------------------------------------------
				// < If there are other conditions, collate will be kept.
				//  --------------------------------------------
				} else {
				}
			}
		}
	}

	/**
	 * Sets AutoDensity OFF. The print color and original type rules skip auto density while Erase
	 * Color is ON, so this value is kept.
	 */
	private void setConnectedEraseColor(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		// ==========================================================
		// When Erase Color ON, set auto density OFF
		// ==========================================================
		if (EraseColor.ON.equals(attr)) {
			changeConnectedAttribute(AutoDensity.OFF, changeAttrs);
		}
	}

	private void setConnectedPoster(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {

		//  --------------------------------------------
		// < Poster set: auto density off, paper tray and fitting magnification
		//  --------------------------------------------
		if (!Poster.NONE.equals(attr)) {
			changeConnectedAttribute(AutoDensity.OFF, changeAttrs);
			changePaperTrayManual(PaperTray.AUTO, changeAttrs);

			CopyRequestAttribute conflictAttr = getConflictingAttribute(PaperTray.MANUAL);
			if (conflictAttr != null) {
				changePaperTrayManual(PaperTray.MANUAL, changeAttrs);
			}

			// OR-ing keeps the flag once any Poster change has set it. Poster NONE restores 100%
			// only when this flag is set, so a fitting magnification the user picked directly is
			// left alone.
			this.mCombinationFittingByPoster |= changeConnectedAttribute(Magnification.FITTING, changeAttrs);
			changeConnectedAttribute(new MagnificationSize("", ""), changeAttrs);
		} else if (this.mCombinationFittingByPoster) {
			this.mCombinationFittingByPoster = false;
			changeConnectedAttribute(new Magnification("100"), changeAttrs);
		}

	}

	private void setConnectedBackgroundNumbering(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		//      backgroundNumbering on
		if (BackgroundNumbering.ON.equals(attr)) {

			// Same rule as the magazine side. A feature joins the mask only if it switched collate
			// itself, or if another masked feature already holds it. A collate the user chose
			// alone is never undone by turning this feature off.
			CopyRequestAttribute selectedSheetCollate = this.mSelectedAttributes.get(SheetCollate.class);
			//  --------------------------------------------
			// < Sorter and Uncollate   : Collated before BackgroundNumbering is set.
			//  --------------------------------------------
			if (selectedSheetCollate.equals(SheetCollate.UNCOLLATED)
					|| selectedSheetCollate.equals(SheetCollate.STACK_SHIFT)) {
				changeConnectedAttribute(SheetCollate.COLLATED, changeAttrs);
				//  --------------------------------------------
				// < Keep BackgroundNumbering setting
				//  --------------------------------------------
				this.mSheetCollate |= 0x04;
			//  --------------------------------------------
			// < BackgroundNumbering and Collated     : Nothing
			//  --------------------------------------------
			} else if (this.mSheetCollate == 0) {

			//  --------------------------------------------
			// < Sorter and Collate   : Enable
			//  - Don't change sheet collate.
			//  - Enable sheet collated that is set by BackgroundNumbering.
			//  --------------------------------------------
			} else {
				this.mSheetCollate |= 0x04;
			}
		}

		//  --------------------------------------------
		// < Disable sheet collated that is set by BackgroundNumbering.
		//  --------------------------------------------
		if (BackgroundNumbering.OFF.equals(attr)) {
			if ((this.mSheetCollate & 0x04) != 0) {
				this.mSheetCollate &= ~0x04;

				//  --------------------------------------------
				// < If there is no other conditions, reset Collate.
				//  --------------------------------------------
				if (this.mSheetCollate == 0) {
					Logger.i("AP:CpyJobDtHldr", "Unset sheet collate by BackgroundNumbering");
					changeConnectedAttribute(SheetCollate.UNCOLLATED, changeAttrs);
				//  --------------------------------------------
				// < If there are other conditions, collate will be kept.
				//  --------------------------------------------
				} else {
				}
			}
		}
	}

	private void setConnectedPageStamp(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {

		// ==========================================================
		// PageStamp ON
		// ==========================================================
		if (PageStamp.ON.equals(attr)) {

			CopyRequestAttribute selectedSheetCollate = this.mSelectedAttributes.get(SheetCollate.class);
			//  --------------------------------------------
			// < Sorter and Uncollate   : Collated before PageStamp is set.
			//  --------------------------------------------
			if (selectedSheetCollate.equals(SheetCollate.UNCOLLATED)
					|| selectedSheetCollate.equals(SheetCollate.STACK_SHIFT)) {
				changeConnectedAttribute(SheetCollate.COLLATED, changeAttrs);
				//  --------------------------------------------
				// < Keep PageStamp setting
				//  --------------------------------------------
				this.mSheetCollate |= 0x08;
			//  --------------------------------------------
			// < PageStamp and Collated     : Nothing
			//  --------------------------------------------
			} else if (this.mSheetCollate == 0) {

			//  --------------------------------------------
			// < Sorter and Collated   : Enable
			//  - Don't change sheet collate.
			//  - Enable sheet collated that is set by PageStamp.
			//  --------------------------------------------
			} else {
				this.mSheetCollate |= 0x08;
			}

		}

		//  --------------------------------------------
		// < Disable sheet collated that is set by PageStamp.
		//  --------------------------------------------
		if (PageStamp.OFF.equals(attr)) {
			if ((this.mSheetCollate & 0x08) != 0) {
				this.mSheetCollate &= ~0x08;

				//  --------------------------------------------
				// < If there is no other conditions, revert to uncollated.
				//  --------------------------------------------
				if (this.mSheetCollate == 0) {
					Logger.i("AP:CpyJobDtHldr", "Unset sheet collate by PageStamp");
					changeConnectedAttribute(SheetCollate.UNCOLLATED, changeAttrs);
				//  --------------------------------------------
				// < If there are other conditions, collate will be kept.
				//  --------------------------------------------
				} else {
				}
			}
		}
	}

	private void setConnectedUnauthorizedCopyPreventionSetting(CopyRequestAttribute attr,
			CopyRequestAttributeSet changeAttrs) {
		// The setting object is changed in place before it is applied. When both rules match, the
		// same object is applied twice, and the second call already carries the new mask pattern.
		UnauthorizedCopyPreventionSetting setting = (UnauthorizedCopyPreventionSetting) attr;
		// Set MaskPattern to None if Effect is not TEXT_BACKGROUND
		if (!UnauthorizedCopyPreventionSetting.Effect.TEXT_BACKGROUND.equals(setting.getEffect()) &&
				!UnauthorizedCopyPreventionSetting.MaskPattern.NONE.equals(setting.getMaskPattern())) {
			setting.setMaskPattern(UnauthorizedCopyPreventionSetting.MaskPattern.NONE);
			changeConnectedAttribute(setting, changeAttrs);
		}
		// Set Position to Center if Repeat is not OFF or the angle is non-zero
		if ((!UnauthorizedCopyPreventionSetting.Repeat.OFF.equals(setting.getRepeat())
				|| !isZero(setting.getAngle()))
				&& !UnauthorizedCopyPreventionSetting.Position.CENTER.equals(setting.getPosition())) {
			setting.setPosition(UnauthorizedCopyPreventionSetting.Position.CENTER);
			changeConnectedAttribute(setting, changeAttrs);
		}
	}

	/**
	 * Any margin change clears the print side margin flag, whatever value is chosen.
	 */
	private void setConnectedMargin(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		this.mPrintSideMargin = false;
	}

	/**
	 * ID card copy needs the AUTO tray. A magnification other than 100 is reset together with the
	 * magnification size.
	 */
	private void setConnectedIDCardCopy(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		//  --------------------------------------------
		// < Unset PaperTray, Magnification, MagnificationSize
		//  --------------------------------------------
		if (IDCardCopy.ON.equals(attr)) {
			changePaperTrayManual(PaperTray.AUTO, changeAttrs);

			CopyRequestAttribute selectedMagnification = this.mSelectedAttributes.get(Magnification.class);
			// The selected magnification value is assumed to be a non-null String. It is compared
			// to "100" as text, so "100.0" would count as different.
			String value = (String) selectedMagnification.getValue();
			//  --------------------------------------------
			// < Reset magnification and magnification size
			//  --------------------------------------------
			if (!(value.equals("100"))) {
				Magnification newMag = new Magnification("100");
				changeConnectedAttribute(newMag, changeAttrs);

				MagnificationSize newMagSize = new MagnificationSize("", "");
				changeConnectedAttribute(newMagSize, changeAttrs);
			}
		}
	}

	private void setConnectedPrintColor(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {

		SmartCopyApplication app = this.mApplication;
		CopyConfigurationDataHolder configration = (CopyConfigurationDataHolder) app.getConfigurationDataHolder();
		// The priority original type comes from configuration. If that type conflicts with the
		// chosen print color, DRAWING is used instead, and auto density below is derived from the
		// type actually applied.
		OriginalType originalType = configration.getPriorityOriginalType((PrintColor) attr);
		//Check conflict
		if (this.mConflictingSetting.isConflictCombination(attr, originalType)) {
			originalType = OriginalType.DRAWING;
		}
		//  --------------------------------------------
		// < Set original type
		//  --------------------------------------------
		changeConnectedAttribute(originalType, changeAttrs);

		// Every print color change resets the dark background level to MIDDLE.
		changeConnectedAttribute(DarkBackgroundLevel.MIDDLE, changeAttrs);

		Poster selectedPoster = (Poster) this.mSelectedAttributes.get(Poster.class);
		EraseColor selectedEraseColor = (EraseColor) this.mSelectedAttributes.get(EraseColor.class);
		// Skipped while Poster or Erase Color is on, so the AutoDensity OFF they set is not
		// overwritten.
		if (Poster.NONE.equals(selectedPoster) && EraseColor.OFF.equals(selectedEraseColor)) {
			//  --------------------------------------------
			// < Set autodensity value for the print color and original type.
			//  --------------------------------------------
			AutoDensity autoDensity = getPriorityAutoDensity((PrintColor) attr, originalType);
			changeConnectedAttribute(autoDensity, changeAttrs);
		}
	}

	/**
	 * Auto density is recomputed only when neither Poster nor Erase Color is active, because both
	 * of those force AutoDensity OFF.
	 */
	private void setConnectedOriginalType(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		Poster selectedPoster = (Poster) this.mSelectedAttributes.get(Poster.class);
		EraseColor selectedEraseColor = (EraseColor) this.mSelectedAttributes.get(EraseColor.class);
		if (Poster.NONE.equals(selectedPoster) && EraseColor.OFF.equals(selectedEraseColor)) {
			PrintColor printColor = (PrintColor) this.mSelectedAttributes.get(PrintColor.class);
			//  --------------------------------------------
			// < Set autodensity value for the print color and original type.
			//  --------------------------------------------
			AutoDensity autoDensity = getPriorityAutoDensity(printColor, (OriginalType) attr);
			changeConnectedAttribute(autoDensity, changeAttrs);
		}

		// This runs after the priority auto density above, so for DARK_BACKGROUND the OFF value is
		// the one that stays.
		if (OriginalType.DARK_BACKGROUND.equals(attr)) {
			//  --------------------------------------------
			// < change auto density off for Dark Background
			//  --------------------------------------------
			changeConnectedAttribute(AutoDensity.OFF, changeAttrs);
		} else {
			//  --------------------------------------------
			// < Set dark background level middle except Dark background
			//  --------------------------------------------
			changeConnectedAttribute(DarkBackgroundLevel.MIDDLE, changeAttrs);
		}
	}

	private void setConnectedHalfFoldSetting(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		HalfFoldSetting setting = (HalfFoldSetting) attr;
		if (Boolean.TRUE.equals(setting.getMultiSheetFold())) {
			// Uncollated : Collated before half fold is set.
			// Collated   : Keep collate ( OR combination )
			CopyRequestAttribute selectedSheetCollate = this.mSelectedAttributes.get(SheetCollate.class);
			if (selectedSheetCollate.equals(SheetCollate.UNCOLLATED)) {
				changeConnectedAttribute(SheetCollate.COLLATED, changeAttrs);
				// Same bit pattern as the other collate rules, using 0x10.
				this.mSheetCollate |= 0x10;
			} else if (this.mSheetCollate != 0) {
				this.mSheetCollate |= 0x10;
			}
		} else {
			//  --------------------------------------------
			// < Disable sheet collate that is set by MultiSheetFold.
			//  --------------------------------------------
			if ((this.mSheetCollate & 0x10) != 0) {
				this.mSheetCollate &= ~0x10;

				//  --------------------------------------------
				// < If there is no other conditions, revert to uncollated.
				//  --------------------------------------------
				if (this.mSheetCollate == 0) {
					Logger.i("AP:CpyJobDtHldr", "Unset sheet collate by MultiSheetFold");
					changeConnectedAttribute(SheetCollate.UNCOLLATED, changeAttrs);
				//  --------------------------------------------
				// < If there are other conditions, collate will be kept.
				//  --------------------------------------------
				} else {
				}
			}
		}
	}

	private void setConnectedMultiFoldSetting(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		MultiFoldSetting setting = (MultiFoldSetting) attr;
		if (Boolean.TRUE.equals(setting.getMultiSheetFold())) {
			// Uncollated : Collated before multi fold is set.
			// Collated   : Keep collate ( OR combination )
			CopyRequestAttribute selectedSheetCollate = this.mSelectedAttributes.get(SheetCollate.class);
			if (selectedSheetCollate.equals(SheetCollate.UNCOLLATED)) {
				changeConnectedAttribute(SheetCollate.COLLATED, changeAttrs);
				// Same as the half fold rule, using bit 0x20.
				this.mSheetCollate |= 0x20;
			} else if (this.mSheetCollate != 0) {
				this.mSheetCollate |= 0x20;
			}
		} else {
			//  --------------------------------------------
			// < Disable sheet collate that is set by MultiFoldSetting.
			//  --------------------------------------------
			if ((this.mSheetCollate & 0x20) != 0) {
				this.mSheetCollate &= ~0x20;

				//  --------------------------------------------
				// < If there is no other conditions, revert to uncollated.
				//  --------------------------------------------
				if (this.mSheetCollate == 0) {
					Logger.i("AP:CpyJobDtHldr", "Unset sheet collate by MultiFoldSetting.MultiSheetFold");
					changeConnectedAttribute(SheetCollate.UNCOLLATED, changeAttrs);
				//  --------------------------------------------
				// < If there are other conditions, collate will be kept.
				//  --------------------------------------------
				} else {
				}
			}
		}
	}

	/**
	 * Double Copies ON applies fitting, clears the magnification size and selects the AUTO tray.
	 * OFF reverts magnification only when Double Copies set the fitting.
	 */
	private void setConnectedDoubleCopies(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		DoubleCopies value = (DoubleCopies) attr;
		if (DoubleCopies.ON.equals(value)) {
			// ==========================================================
			// [] Fitting If Double Copy
			// ==========================================================
			this.mDoubleCopyMagnification |= changeConnectedAttribute (Magnification.FITTING, changeAttrs);
			changeConnectedAttribute(new MagnificationSize("", ""), changeAttrs);

			changePaperTrayManual(PaperTray.AUTO, changeAttrs);

			// Consumed by the next paper tray change. If that change selects AUTO and fitting came
			// from Double Copies or combination, magnification goes back to 100%.
			this.mCombinationPaperTray = true;
		} else if (this.mDoubleCopyMagnification) {
			// Return to magnification 100%
			this.mDoubleCopyMagnification = false;
			changeConnectedAttribute(new Magnification("100"), changeAttrs);
		}
	}

	/**
	 * Wide scan resets the original size and tray to AUTO, so a fixed size or tray does not stay
	 * in effect.
	 */
	private void setConnectedWideScan(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		//  --------------------------------------------
		// < Unset PaperTray, OriginalSize
		//  --------------------------------------------
		if (WideScan.ON.equals(attr)) {
			changeConnectedAttribute(OriginalSize.AUTO, changeAttrs);
			changePaperTrayManual(PaperTray.AUTO, changeAttrs);
		}
	}

	/**
	 * A paper cut change drops user-defined magnification back to 100%. Other magnifications are
	 * kept.
	 */
	private void setConnectedPaperCut(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		Object selectedAttr = getSelectedAttribute(Magnification.class);
		//  --------------------------------------------
		// < Reset user defined magnification to 100%.
		//  --------------------------------------------
		if (Magnification.USER_DEFINED.equals(selectedAttr)) {
			Magnification newMag = new Magnification("100");
			changeConnectedAttribute(newMag, changeAttrs);
		}
	}

	private void setConnectedEraseInside(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		if (EraseInside1.ON.equals(attr) || EraseInside2.ON.equals(attr) || EraseInside3.ON.equals(attr)
				|| EraseInside4.ON.equals(attr) || EraseInside5.ON.equals(attr)) {
			boolean isConflict = this.mConflictingSetting.isConflictCombination(attr, PaperTray.AUTO);
			if (isConflict) {
				changePaperTrayManual(PaperTray.AUTO, changeAttrs);
			}
		}
	}
}
