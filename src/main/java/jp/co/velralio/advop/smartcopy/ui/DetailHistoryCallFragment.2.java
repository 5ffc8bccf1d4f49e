package jp.co.velralio.advop.smartcopy.ui;

import android.view.View;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.MachineStatus;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustPrintPosition;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustScanPosition;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AutoDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.BackgroundNumbering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Centering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceBlack;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceCyan;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceMagenta;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceYellow;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CreateMargin;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DateStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DoubleCopies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseBorder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseCenter;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside1;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside2;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside3;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside4;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside5;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseOutside;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.HalfFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.IDCardCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.InsertSeparationSheet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ManualDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Margin;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginAdjust;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalType;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PartialCopy;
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
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.WideScan;

/**
 * Shows the settings stored in one copy history entry as read-only rows. Each row is a
 * DetailHistoryItem built from the layout row's id. The inner classes read mHistoryAttributeSet
 * and mCopyJobSettingtaHolder when they are constructed, so both must be set before
 * displayDetailHistory runs.
 */
public class DetailHistoryCallFragment extends SmartCopyFragment implements View.OnClickListener{
	private Boolean initFlag = false;
	private View mRootView;
	private CopyRequestAttributeSet mHistoryAttributeSet;
	private CopyJobSettingDataHolder mCopyJobSettingtaHolder;

    /**
     * A row for an ON/OFF setting. Only the exact ON value shows the "suru" text and the icon. Any
     * other value, including one that is not ON or OFF, shows "shinai". The icon is made INVISIBLE
     * rather than GONE, so it keeps its space in the row.
     */
    private class DetailHistoryReverseEjection extends DetailHistoryItem {
		
		private DetailHistoryReverseEjection (final View parent, final int layoutId){
			super(parent, layoutId);
			
			mLayoutView.setVisibility(View.VISIBLE);
			mTitleView.setText(R.string.txid_copy_history_title_reverse_ejection);
			
			ReverseEjection reverseEjection = (ReverseEjection) mHistoryAttributeSet.get(ReverseEjection.class);
			if(reverseEjection == ReverseEjection.ON){
				mFeedbackView.setText(R.string.txid_copy_history_feedback_suru);
				mPictOnIconView.setVisibility(View.VISIBLE);
			} else{
				mFeedbackView.setText(R.string.txid_copy_history_feedback_shinai);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			}
		}
	}
	
    private class DetailHistoryThinPaper extends DetailHistoryItem {
		
		private DetailHistoryThinPaper (final View parent, final int layoutId){
			super(parent, layoutId);
			
			mLayoutView.setVisibility(View.VISIBLE);
			mTitleView.setText(R.string.txid_copy_history_title_thin_paper);
			
			ThinPaper thinPaper = (ThinPaper) mHistoryAttributeSet.get(ThinPaper.class);
			if(thinPaper == ThinPaper.ON){
				mFeedbackView.setText(R.string.txid_copy_history_feedback_suru);
				mPictOnIconView.setVisibility(View.VISIBLE);
			} else{
				mFeedbackView.setText(R.string.txid_copy_history_feedback_shinai);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			}
		}
	}
	
    private class DetailHistoryWideScan extends DetailHistoryItem {
		
		private DetailHistoryWideScan (final View parent, final int layoutId){
			super(parent, layoutId);
			
			mLayoutView.setVisibility(View.VISIBLE);
			mTitleView.setText(R.string.txid_copy_history_title_wide_scan);
			
			WideScan wideScan = (WideScan) mHistoryAttributeSet.get(WideScan.class);
			if(wideScan == WideScan.ON){
				mFeedbackView.setText(R.string.txid_copy_history_feedback_suru);
				mPictOnIconView.setVisibility(View.VISIBLE);
			} else{
				mFeedbackView.setText(R.string.txid_copy_history_feedback_shinai);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			}
		}
	}
    
    /**
     * Unlike the ON/OFF rows, this row hides itself completely when the machine does not support
     * ID card copy or the setting is OFF. The caller therefore builds it with no presence check.
     */
    private class DetailHistoryIdCardCopy extends DetailHistoryItem {
		
		private DetailHistoryIdCardCopy (final View parent, final int layoutId){
			super(parent, layoutId);
			boolean isSupported = mCopyJobSettingtaHolder.isSupportedCategory(IDCardCopy.class);
			
			IDCardCopy idCardCopy = (IDCardCopy) mHistoryAttributeSet.get(IDCardCopy.class);
			if(isSupported && idCardCopy != IDCardCopy.OFF){
				mLayoutView.setVisibility(View.VISIBLE);
				mTitleView.setText(R.string.txid_copy_history_title_idcard_copy);
				mFeedbackView.setText(R.string.txid_copy_history_feedback_suru);
				mPictOnIconView.setVisibility(View.VISIBLE);
			} else{
				mLayoutView.setVisibility(View.GONE);
			}
		}
	}
    
    /**
     * Follows the same rule as the ID card row. The row is shown only when the category is
     * supported and the stored value is not OFF. Otherwise it is removed from the layout.
     */
    private class DetailHistoryCreateMargin extends DetailHistoryItem {
		
		private DetailHistoryCreateMargin (final View parent, final int layoutId){
			super(parent, layoutId);
			boolean isSupported = mCopyJobSettingtaHolder.isSupportedCategory(CreateMargin.class);
			
			CreateMargin createMargin = (CreateMargin) mHistoryAttributeSet.get(CreateMargin.class);
			if(isSupported && createMargin != CreateMargin.OFF){
				mLayoutView.setVisibility(View.VISIBLE);
				mTitleView.setText(R.string.txid_copy_history_title_favorite_create_margin);
				mFeedbackView.setText(R.string.txid_copy_history_feedback_suru);
				mPictOnIconView.setVisibility(View.VISIBLE);
			} else{
				mLayoutView.setVisibility(View.GONE);
			}
		}
	}
	
    /**
     * The count is shown as the value's text, for example "3". The icon is GONE because a count
     * has no on/off state. The caller builds this row only when Copies is present, so the value is
     * not null here.
     */
    private class DetailHistoryCopies extends DetailHistoryItem {
		
		private DetailHistoryCopies (final View parent, final int layoutId){
			super(parent, layoutId);
			
			mLayoutView.setVisibility(View.VISIBLE);
			mTitleView.setText(R.string.txid_copy_history_title_copies);
			mPictOnIconView.setVisibility(View.GONE);
			
			// The row keeps no reference to the value after it sets the text.
			Copies mSelectedCopies = (Copies) mHistoryAttributeSet.get(Copies.class);
			mFeedbackView.setText(mSelectedCopies.getValue().toString());
		}
	}
	/**
	 * Builds one row per stored setting. Primary settings go into the main list and the rest into
	 * the other list. A row is built only when its attribute is present in the history set. Rows
	 * for absent attributes are left as the layout defines them. Row objects are not kept, because
	 * each constructor fills its view directly.
	 */
	public void displayDetailHistory()  {
		
		Logger.e("UI:MA:DtlHisPopFrg","displayDetailHistory");
		
		// This call also changes which of the four scroll sheets is visible. It must run before
		// any row is built, so rows are looked up in the sheet that is shown.
		View scrollView = getScrollView();
		View mainSettingsView = scrollView.findViewById(R.id.list_main_settings);
		View otherSettingsView = scrollView.findViewById(R.id.list_other_settings);
		
		// Color
		if (mHistoryAttributeSet.get(PrintColor.class) != null) {
			new DetailHistoryColor(mainSettingsView, R.id.detailhistory_color);
		}
		
		// Copies
		if (mHistoryAttributeSet.get(Copies.class) != null ) {
			new DetailHistoryCopies(mainSettingsView, R.id.detailhistory_copies);
		}
		
		// Two-Sided Copying
		if (mHistoryAttributeSet.get(PrintSide.class) != null ) {
			// PrintSide is used by both this row and the Bind row in the other list, so one
			// attribute fills two rows.
			new DetailHistoryDuplex(mainSettingsView, R.id.detailhistory_duplex);
		}
		
		// Density
		if ((mHistoryAttributeSet.get(ManualDensity.class) != null) || (mHistoryAttributeSet.get(AutoDensity.class) != null)) {
			// Either density attribute is enough. The row chooses between manual and automatic
			// itself.
			new DetailHistoryDensity(mainSettingsView, R.id.detailhistory_density);
		}
		
		// Paper
		if (mHistoryAttributeSet.get(PaperTray.class) != null ) {
			new DetailHistoryPaperTray(mainSettingsView, R.id.detailhistory_papertray);
		}
		
		// Sheet/Sets
		if (mHistoryAttributeSet.get(SheetCollate.class) != null ) {
			new DetailHistorySheetCollate(mainSettingsView, R.id.detailhistory_sheetcollate);
		}
		
		// Original
		if (mHistoryAttributeSet.get(OriginalSize.class) != null ) {
			new DetailHistoryOriginalSize(mainSettingsView, R.id.detailhistory_originalsize);
		}
		
		// Original Type
		if (mHistoryAttributeSet.get(OriginalType.class) != null ) {
			new DetailHistoryOriginalType(mainSettingsView, R.id.detailhistory_originaltype);
		}
		
		// Zoom
		if (mHistoryAttributeSet.get(Magnification.class) != null ) {
			new DetailHistoryMagnification(mainSettingsView, R.id.detailhistory_magnification);
		}		
		
		// Staple
		if (mHistoryAttributeSet.get(Staple.class) != null ) {
			new DetailHistoryStaple(mainSettingsView, R.id.detailhistory_staple);
		}
		
		// Punch
		if (mHistoryAttributeSet.get(Punch.class) != null ) {
			new DetailHistoryPunch(mainSettingsView, R.id.detailhistory_punch);
		}
		
		// Scan With Different Size
		if (mHistoryAttributeSet.get(ScanMethod.class) != null ) {
			new DetailHistoryScanMethod(mainSettingsView, R.id.detailhistory_scanmethod);
		}
		
		// Wide Scan
		if (mHistoryAttributeSet.get(WideScan.class) != null ) {
			new DetailHistoryWideScan(mainSettingsView, R.id.detailhistory_widescan);
		}
		
		// Page Combination
		if (mHistoryAttributeSet.get(Combine.class) != null ) {
			new DetailHistoryCombine(mainSettingsView, R.id.detailhistory_combine);
		}
		
		// Multi-Fold
		if (mHistoryAttributeSet.get(MultiFold.class) != null ) {
			new DetailHistoryMultiFold(mainSettingsView, R.id.detailhistory_multifold);
		}
		
		// Thin Paper Mode
		if (mHistoryAttributeSet.get(ThinPaper.class) != null ) {
			new DetailHistoryThinPaper(mainSettingsView, R.id.detailhistory_thinpaper);
		}
		
		// Divide
		if (mHistoryAttributeSet.get(OriginalSide.class) != null ) {
			// OriginalSide is used by both this row and the Spread row.
			new DetailHistoryDivide(otherSettingsView, R.id.detailhistory_divide);
		}
		
		// Bind
		if (mHistoryAttributeSet.get(PrintSide.class) != null ) {
			new DetailHistoryBind(otherSettingsView, R.id.detailhistory_bind);
		}
		
		// Spread
		if (mHistoryAttributeSet.get(OriginalSide.class) != null ) {
			new DetailHistorySpread(otherSettingsView, R.id.detailhistory_spread);
		}
		
		// Half-Fold
		if (mHistoryAttributeSet.get(HalfFold.class) != null ) {
			new DetailHistoryHalfFold(otherSettingsView, R.id.detailhistory_halffold);
		}
		
		// Copy Print Prevention
		if (mHistoryAttributeSet.get(UnauthorizedCopyPrevention.class) != null ) {
			new DetailHistoryUnauthorizedCopyPrevention(otherSettingsView, R.id.detailhistory_unauthorizedcopyprevention);
		}
		
		// Moving a Scan Position / Erasing a registration mark
		if (mHistoryAttributeSet.get(AdjustScanPosition.class) != null ) {
			new DetailHistoryAdjustScanPosition(otherSettingsView, R.id.detailhistory_adjustscanposition);
		}
		
		// Margin
		if (mHistoryAttributeSet.get(Margin.class) != null ) {
			new DetailHistoryMargin(otherSettingsView, R.id.detailhistory_margin);
		}
		
		// Color Erase
		if (mHistoryAttributeSet.get(EraseColor.class) != null ) {
			new DetailHistoryEraseColor(otherSettingsView, R.id.detailhistory_erasecolor);
		}
		
		// Color Balance
		if ((mHistoryAttributeSet.get(ColorBalanceYellow.class) != null) && (mHistoryAttributeSet.get(ColorBalanceMagenta.class) != null)
				 && (mHistoryAttributeSet.get(ColorBalanceCyan.class) != null) && (mHistoryAttributeSet.get(ColorBalanceBlack.class) != null)) {
			// All four colour channels must be present. If any one is missing, no balance row is
			// shown.
			new DetailHistoryColorBalance(otherSettingsView, R.id.detailhistory_colorbalance);
		}
		
		// Sharpness, Saturation
		if (mHistoryAttributeSet.get(AdjustColor.class) != null ) {
			new DetailHistoryAdjustColor(otherSettingsView, R.id.detailhistory_adjustcolor);
		}

		// Erase
		if ((mHistoryAttributeSet.get(EraseCenter.class) != null) || (mHistoryAttributeSet.get(EraseBorder.class) != null) ) {
			// Either centre or border erase is enough to build this one row.
			new DetailHistoryErase(otherSettingsView, R.id.detailhistory_erase);
		}
		
		// Erase Designated Area
		if ((mHistoryAttributeSet.get(EraseInside1.class) != null) || (mHistoryAttributeSet.get(EraseInside2.class) != null) || (mHistoryAttributeSet.get(EraseInside3.class) != null) || (mHistoryAttributeSet.get(EraseInside4.class) != null) || (mHistoryAttributeSet.get(EraseInside5.class) != null)) {
			// Any one of the five designated areas is enough. The row covers all of them together.
			new DetailHistoryEraseInside(otherSettingsView, R.id.detailhistory_eraseinside);
		}
		
		// Erase Opposite Area
		if (mHistoryAttributeSet.get(EraseOutside.class) != null ) {
			new DetailHistoryEraseOutside(otherSettingsView, R.id.detailhistory_eraseoutside);
		}
		
		// Margin Adjustment
		if (mHistoryAttributeSet.get(MarginAdjust.class) != null ) {
			new DetailHistoryMarginAdjust(otherSettingsView, R.id.detailhistory_marginadjust);
		}
		
		// Stamp
		if ((mHistoryAttributeSet.get(BackgroundNumbering.class) != null) || (mHistoryAttributeSet.get(UserStamp.class) != null) || (mHistoryAttributeSet.get(PageStamp.class) != null) || (mHistoryAttributeSet.get(DateStamp.class) != null) || (mHistoryAttributeSet.get(PresetStamp.class) != null) || (mHistoryAttributeSet.get(TextStamp.class) != null)) {
			// Any one of the six stamp kinds is enough for the single stamp row.
			new DetailHistoryStamp(otherSettingsView, R.id.detailhistory_stamp);
		}
		
		// Poster
		if (mHistoryAttributeSet.get(Poster.class) != null ) {
			new DetailHistoryPoster(otherSettingsView, R.id.detailhistory_poster);
		}
		
		// Double Page Copies
		if (mHistoryAttributeSet.get(DoubleCopies.class) != null ) {
			new DetailHistoryDoubleCopies(otherSettingsView, R.id.detailhistory_doublecopies);
		}
		
		// Centering
		if (mHistoryAttributeSet.get(Centering.class) != null ) {
			new DetailHistoryCentering(otherSettingsView, R.id.detailhistory_centering);
		}
		
		// Partial Copy
		if (mHistoryAttributeSet.get(PartialCopy.class) != null ) {
			new DetailHistoryPartialCopy(otherSettingsView, R.id.detailhistory_partialcopy);
		}
		
		// Original Orientation
		if (mHistoryAttributeSet.get(OriginalOrientation.class) != null ) {
			new DetailHistoryOriginalOrientation(otherSettingsView, R.id.detailhistory_originalorientation);
		}
		
		// 3-edge full Bleed print
		if (mHistoryAttributeSet.get(ThreeEdgesFullBleed.class) != null ) {
			new DetailHistoryThreeEdgesFullBleed(otherSettingsView, R.id.detailhistory_threeedgesfullbleed);
		}
		
		// Print Face Up
		if (mHistoryAttributeSet.get(ReverseEjection.class) != null ) {
			new DetailHistoryReverseEjection(otherSettingsView, R.id.detailhistory_reverseejection);
		}
		
	    // Insert Copied Sheet
		if (mHistoryAttributeSet.get(InsertSeparationSheet.class) != null ) {
			new DetailHistoryInsertSeparationSheet(otherSettingsView, R.id.detailhistory_insertseparationsheet);
		}
		
		// Registration
		if (mHistoryAttributeSet.get(AdjustPrintPosition.class) != null ) {
			new DetailHistoryAdjustPrintPosition(otherSettingsView, R.id.detailhistory_adjustprintposition);
		}
	    
		// Custom Menu
	    new DetailHistoryCreateMargin(mainSettingsView, R.id.detailhistory_createmargin);
	    // Unlike the rows above, the three custom menu rows are always built. Each one decides on
	    // its own visibility from machine support and the stored value.
	    new DetailHistoryIdCardCopy(mainSettingsView, R.id.detailhistory_idcardcopy);
	    new DetailHistoryHighSpeedCopy(mainSettingsView, R.id.detailhistory_highspeedcopy);
		
	}

	/**
	 * Shows exactly one of four scroll sheets and hides the other three. The sheet depends on roll
	 * paper support and colour capability. The returned sheet is the one the rows are filled into.
	 * Calling this again keeps only that one sheet visible.
	 */
	public View getScrollView() {
		SmartCopyApplication app = (SmartCopyApplication) getUIManager().getSmartAppApplication();
		// Any machine type other than MONO counts as colour.
		boolean isColor = !(app.getMachineStatus().isColorSupported().equals(MachineStatus.MachineType.MONO));
		
		View scrollView_Rolltype_color = mRootView.findViewById(R.id.scroll_sheet_detailhistory_rolltype_color);
		View scrollView_Rolltype_mono = mRootView.findViewById(R.id.scroll_sheet_detailhistory_rolltype_mono);
		View scrollView_color = mRootView.findViewById(R.id.scroll_sheet_detailhistory_color);
		View scrollView_mono = mRootView.findViewById(R.id.scroll_sheet_detailhistory_mono);
		
		// Roll paper support is checked first. Colour capability only chooses between the two
		// sheets within that branch.
		if (isSupportedRollType(mCopyJobSettingtaHolder)) {
			if (isColor) {
				// カラー機ロールペーパ仕様
				scrollView_Rolltype_color.setVisibility(View.VISIBLE);
				scrollView_Rolltype_mono.setVisibility(View.GONE);
				scrollView_color.setVisibility(View.GONE);
				scrollView_mono.setVisibility(View.GONE);
				return scrollView_Rolltype_color;
			} else {
				// モノクロ機ロールペーパ仕様
				scrollView_Rolltype_color.setVisibility(View.GONE);
				scrollView_Rolltype_mono.setVisibility(View.VISIBLE);
				scrollView_color.setVisibility(View.GONE);
				scrollView_mono.setVisibility(View.GONE);
				return scrollView_Rolltype_mono;
			}
		} else {
			if (isColor) {
				// カラー機カットペーパ仕様
				scrollView_Rolltype_color.setVisibility(View.GONE);
				scrollView_Rolltype_mono.setVisibility(View.GONE);
				scrollView_color.setVisibility(View.VISIBLE);
				scrollView_mono.setVisibility(View.GONE);
				return scrollView_color;
			} else {
				// モノクロ機カットペーパ仕様
				scrollView_Rolltype_color.setVisibility(View.GONE);
				scrollView_Rolltype_mono.setVisibility(View.GONE);
				scrollView_color.setVisibility(View.GONE);
				scrollView_mono.setVisibility(View.VISIBLE);
				return scrollView_mono;
			}
			
		}
		
	}
	
	@Override
    public void onDestroy(){
		super.onDestroy();
		// Cleared when the fragment is destroyed, so a new instance of the fragment starts
		// uninitialised.
		initFlag = false;
	}
}
