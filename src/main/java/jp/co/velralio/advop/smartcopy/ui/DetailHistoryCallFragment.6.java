package jp.co.velralio.advop.smartcopy.ui;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.ui.icon.IconAdjustPrintPositionFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconEraseFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconHalfFoldFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconMarginFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconUnauthorizedCopyPreventionFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustPrintPosition;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustPrintPositionSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseBorder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseCenter;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.HalfFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.HalfFoldSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Margin;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPrevention;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting;

/**
 * Detail rows for a copy history entry. Each inner row reads mHistoryAttributeSet in its
 * constructor, and the erase row also reads mCopyJobSettingtaHolder, so both must be set before
 * any row is built.
 */
public class DetailHistoryCallFragment extends SmartCopyFragment implements View.OnClickListener{
    private CopyJobSettingDataHolder mCopyJobSettingtaHolder;
    private CopyRequestAttributeSet mHistoryAttributeSet;

    /**
     * Erase row that maps border and center erase settings to one EraseType.
     */
    private class DetailHistoryErase extends DetailHistoryItem{

        /**
         * Built per instance in the constructor. It must be filled before the lookup that uses
         * eraseType.
         */
        private final Map<IconEraseFragment.EraseType, Integer> ITEM_LIST_RESID = new HashMap<IconEraseFragment.EraseType, Integer>();

        private DetailHistoryErase(View item, int num) {
            super(item,num);
            ITEM_LIST_RESID.put(IconEraseFragment.EraseType.BORDER, R.string.txid_copy_history_feedback_erase_border);
            ITEM_LIST_RESID.put(IconEraseFragment.EraseType.CENTER, R.string.txid_copy_history_feedback_erase_center);
            // The combined type and the *_ONLY types share the generic "set" text instead of
            // naming a kind.
            ITEM_LIST_RESID.put(IconEraseFragment.EraseType.BORDER_CENTER, R.string.txid_copy_history_feedback_set);
            ITEM_LIST_RESID.put(IconEraseFragment.EraseType.BORDER_ONLY, R.string.txid_copy_history_feedback_set);
            ITEM_LIST_RESID.put(IconEraseFragment.EraseType.CENTER_ONLY, R.string.txid_copy_history_feedback_set);
            mLayoutView.setVisibility(View.VISIBLE);
            mTitleView.setText(R.string.txid_copy_history_title_erase);

            // A null type leaves the icon unset because the icon lookup happens only in the else
            // branch.
            IconEraseFragment.EraseType eraseType = getEraseType(mHistoryAttributeSet);
            if(null == eraseType){
                mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
                mPictOnIconView.setVisibility(View.INVISIBLE);
            } else {
                // Only border erase is supported: show the border erase title.
                if(!isSupportedEraseKind(mCopyJobSettingtaHolder, IconEraseFragment.EraseType.CENTER)
                        && isSupportedEraseKind(mCopyJobSettingtaHolder, IconEraseFragment.EraseType.BORDER)){
                    // This replaces the title set above when only border erase is supported, so it
                    // must stay after that setText.
                    mTitleView.setText(getString(R.string.txid_copy_history_feedback_erase_border));
                }

                if(eraseType == IconEraseFragment.EraseType.NONE){
                    mPictOnIconView.setVisibility(View.INVISIBLE);
                    mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
                } else {
                    mPictOnIconView.setVisibility(View.VISIBLE);
                    mFeedbackView.setText(ITEM_LIST_RESID.get(eraseType));
                }
                Resources res = getApplication().getResources();
                // The icon comes from the attribute set itself, not from eraseType.
                Drawable eraseIcon = ImageResource.getImageDrawable(res, IconEraseFragment.getIconResourceId(mHistoryAttributeSet));
                if (null != eraseIcon) {
                    mIconView.setImageDrawable(eraseIcon);
                }
            }
        }
        /**
         * Returns null only when neither EraseBorder nor EraseCenter is present. Once one is
         * present, a missing one counts as OFF. Both off gives NONE, both on gives BORDER_CENTER.
         * One on gives BORDER or CENTER if the other kind is supported, otherwise BORDER_ONLY or
         * CENTER_ONLY.
         */
        private IconEraseFragment.EraseType getEraseType(CopyRequestAttributeSet attrSet){
            IconEraseFragment.EraseType eraseType = null;

            EraseBorder   eraseBorder   = (EraseBorder) attrSet.get(EraseBorder.class);
            EraseCenter   eraseCenter  = (EraseCenter) attrSet.get(EraseCenter.class);
            if(null == eraseCenter && null == eraseBorder) {
                Logger.e("UI:MA:DtlHisPopFrg", "foldingDirection == null || isMultiSheetFold == null");
            } else {
                if(null == eraseBorder || eraseBorder.equals(EraseBorder.OFF)){
                    if(null == eraseCenter || eraseCenter.equals(EraseCenter.OFF)){
                        eraseType = IconEraseFragment.EraseType.NONE;
                    }else{
                        // The result depends on what mCopyJobSettingtaHolder reports as supported,
                        // not only on the stored history. The same entry can map to CENTER or
                        // CENTER_ONLY.
                        boolean isSupportedBorder = isSupportedEraseKind(mCopyJobSettingtaHolder, IconEraseFragment.EraseType.BORDER);
                        if(isSupportedBorder){
                            eraseType = IconEraseFragment.EraseType.CENTER;
                        }else{
                            eraseType = IconEraseFragment.EraseType.CENTER_ONLY;
                        }
                    }
                }else{
                    if(null == eraseCenter || eraseCenter.equals(EraseCenter.OFF)){
                        boolean isSupportedCenter = isSupportedEraseKind(mCopyJobSettingtaHolder, IconEraseFragment.EraseType.CENTER);
                        if(isSupportedCenter){
                            eraseType = IconEraseFragment.EraseType.BORDER;
                        }else{
                            eraseType = IconEraseFragment.EraseType.BORDER_ONLY;
                        }
                    }else{
                        eraseType = IconEraseFragment.EraseType.BORDER_CENTER;
                    }
                }
            }
            return eraseType;
        }

        /**
         * Only BORDER and CENTER are checked. Any other type returns false.
         */
        private boolean isSupportedEraseKind(CopyJobSettingDataHolder copyData, IconEraseFragment.EraseType eraseType){
            boolean ret = false;
            if(eraseType.equals(IconEraseFragment.EraseType.BORDER)){
                ret = copyData.isSupportedAttribute(EraseBorder.ON);
            }else if(eraseType.equals(IconEraseFragment.EraseType.CENTER)){
                ret = copyData.isSupportedAttribute(EraseCenter.ON);
            }
            return ret;
        }
    }

    /**
     * Half-fold row. It shows the fold as a left icon, an arrow and a right icon.
     */
    private class DetailHistoryHalfFold extends DetailHistoryItem{

        private final Map<IconHalfFoldFragment.HalfFoldType, Integer> ITEM_LIST_TEXT = new HashMap<IconHalfFoldFragment.HalfFoldType, Integer>();

        private DetailHistoryHalfFold(View item, int num) {
            super(item,num);
            ITEM_LIST_TEXT.put(IconHalfFoldFragment.HalfFoldType.INSIDE, R.string.txid_copy_history_feedback_print_halffold_inside);
            ITEM_LIST_TEXT.put(IconHalfFoldFragment.HalfFoldType.INSIDE_MULTI, R.string.txid_copy_history_feedback_print_halffold_inside);
            ITEM_LIST_TEXT.put(IconHalfFoldFragment.HalfFoldType.OUTSIDE, R.string.txid_copy_history_feedback_print_halffold_outside);
            ITEM_LIST_TEXT.put(IconHalfFoldFragment.HalfFoldType.OUTSIDE_MULTI, R.string.txid_copy_history_feedback_print_halffold_outside);
            mLayoutView.setVisibility(View.VISIBLE);
            mTitleView.setText(R.string.txid_copy_history_title_halffold);

            IconHalfFoldFragment.HalfFoldType halfFoldType = getHalfFoldType(mHistoryAttributeSet);
            // Null and OFF both show as unset. The icons below are still looked up with that type,
            // including null.
            if(null == halfFoldType || halfFoldType.equals(IconHalfFoldFragment.HalfFoldType.OFF)){
                mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
                mPictOnIconView.setVisibility(View.INVISIBLE);
            } else {
                mPictOnIconView.setVisibility(halfFoldType.equals(IconHalfFoldFragment.HalfFoldType.OFF)?View.INVISIBLE:View.VISIBLE);
                mFeedbackView.setText(ITEM_LIST_TEXT.get(halfFoldType));
            }

            Resources res = getApplication().getResources();
            Drawable halfFoldIconLeft = ImageResource.getImageDrawable(res, IconHalfFoldFragment.getIconResourceIdLeft(halfFoldType));
            Drawable halfFoldIconRight = ImageResource.getImageDrawable(res, IconHalfFoldFragment.getIconResourceIdRight(halfFoldType));
            // Both icons and the arrow are set only when both drawables resolve. Otherwise the row
            // keeps whatever it showed before.
            if (null != halfFoldIconLeft && null != halfFoldIconRight) {
                mIconView.setImageDrawable(halfFoldIconLeft);
                mIconView2.setImageDrawable(halfFoldIconRight);
                mArrowView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Returns null when HalfFold is absent, when HalfFoldSetting is absent, or when both
         * direction and multi-sheet are null. Returns OFF when HalfFold is not ON. Otherwise a
         * null direction counts as outside and a null multi-sheet flag counts as single sheet, so
         * direction null with multi-sheet true gives OUTSIDE_MULTI.
         */
        private IconHalfFoldFragment.HalfFoldType getHalfFoldType(CopyRequestAttributeSet attrSet){
            IconHalfFoldFragment.HalfFoldType halfFoldType = null;

            HalfFold isHalfFold = (HalfFold) attrSet.get(HalfFold.class);
            Logger.i("UI:MA:DtlHisPopFrg", "HalfFold == " + isHalfFold);
            if(null==isHalfFold){
                return null;
            }

            if( !isHalfFold.equals(HalfFold.ON) ){
                halfFoldType = IconHalfFoldFragment.HalfFoldType.OFF;
                return halfFoldType;
            }

            HalfFoldSetting   halfFoldSetting = (HalfFoldSetting) attrSet.get(HalfFoldSetting.class);
            if(null==halfFoldSetting){
                return null;
            }
            
            HalfFoldSetting.FoldingDirection foldingDirection = halfFoldSetting.getFoldingDirection();
            Boolean   isMultiSheetFold = halfFoldSetting.getMultiSheetFold();
            if(null == foldingDirection && null == isMultiSheetFold) {
                Logger.i("UI:MA:DtlHisPopFrg", "foldingDirection == null || isMultiSheetFold == null");
            } else {
                // The null check must come first because comparing the Boolean to true unboxes it.
                if(null != isMultiSheetFold && isMultiSheetFold == true){
                    if(null != foldingDirection && foldingDirection.equals(HalfFoldSetting.FoldingDirection.INSIDE) ){
                        halfFoldType = IconHalfFoldFragment.HalfFoldType.INSIDE_MULTI;
                    }else{
                        halfFoldType = IconHalfFoldFragment.HalfFoldType.OUTSIDE_MULTI;
                    }
                }else{
                    if(null != foldingDirection && foldingDirection.equals(HalfFoldSetting.FoldingDirection.INSIDE) ){
                        halfFoldType = IconHalfFoldFragment.HalfFoldType.INSIDE;
                    }else{
                        halfFoldType = IconHalfFoldFragment.HalfFoldType.OUTSIDE;
                    }
                }
            }
            return halfFoldType;
        }
    }

    /**
     * Margin row. The icon is always set from the attribute set, and only ON counts as set.
     */
    private class DetailHistoryMargin extends DetailHistoryItem{

        private DetailHistoryMargin(View item, int num) {
            super(item,num);
            mLayoutView.setVisibility(View.VISIBLE);
            mTitleView.setText(R.string.txid_copy_history_title_margin);
            // Always replaced below by INVISIBLE or VISIBLE.
            mPictOnIconView.setVisibility(View.GONE);

            Margin marginType = (Margin) mHistoryAttributeSet.get(Margin.class);

            Resources res = getApplication().getResources();
            Drawable marginIcon = ImageResource.getImageDrawable(
                                            res,
                                            IconMarginFragment.getIconResourceId(mHistoryAttributeSet));
            if (null != marginIcon) {
                mIconView.setImageDrawable(marginIcon);
            }

            // Any value other than ON, including an absent attribute, shows as unset.
            if(null==marginType || !marginType.equals(Margin.ON)){
                mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
                mPictOnIconView.setVisibility(View.INVISIBLE);
            } else {
                mFeedbackView.setText(R.string.txid_copy_history_feedback_set);
                mPictOnIconView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Unauthorized copy prevention row. The feedback text depends on the configured kind.
     */
    private class DetailHistoryUnauthorizedCopyPrevention extends DetailHistoryItem{

        private final Map<UnauthorizedCopyPreventionSetting.Kind, Integer> ITEM_LIST_TEXT = new HashMap<UnauthorizedCopyPreventionSetting.Kind, Integer>();

        private DetailHistoryUnauthorizedCopyPrevention(View item, int num) {
            super(item,num);
            // Only these two kinds have feedback text.
            ITEM_LIST_TEXT.put(UnauthorizedCopyPreventionSetting.Kind.DATA_SECURITY_FOR_COPYING, R.string.txid_copy_history_title_copyprevention_security);
            ITEM_LIST_TEXT.put(UnauthorizedCopyPreventionSetting.Kind.UNAUTHORIZED_COPY_PREVENTION_PATTERN, R.string.txid_copy_history_feedback_copyprevention_prevent);

            mLayoutView.setVisibility(View.VISIBLE);
            mTitleView.setText(R.string.txid_copy_history_feedback_unauthorizedcopyprevention);

            UnauthorizedCopyPrevention copyPreventionType = (UnauthorizedCopyPrevention) mHistoryAttributeSet.get(UnauthorizedCopyPrevention.class);

            Resources res = getApplication().getResources();
            Drawable unauthorizedLeftImg = ImageResource.getImageDrawable(
                    res,
                    IconUnauthorizedCopyPreventionFragment.getIconResourceIdLeft(mHistoryAttributeSet));
            Drawable unauthorizedRightImg = ImageResource.getImageDrawable(
                    res,
                    IconUnauthorizedCopyPreventionFragment.getIconResourceIdRight(mHistoryAttributeSet));
            // The arrow and both icons are set only when both resolve.
            if (unauthorizedLeftImg != null && unauthorizedRightImg != null) {
                mArrowView.setVisibility(View.VISIBLE);
                mIconView.setImageDrawable(unauthorizedLeftImg);
                mIconView2.setImageDrawable(unauthorizedRightImg);
            }

            if(null==copyPreventionType){
                mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
                mPictOnIconView.setVisibility(View.INVISIBLE);
            } else if(copyPreventionType.equals(UnauthorizedCopyPrevention.ON)){
                // The setting is read only when prevention is ON. A null kind shows as unset.
                UnauthorizedCopyPreventionSetting copyPreventionSetting = (UnauthorizedCopyPreventionSetting) mHistoryAttributeSet.get(UnauthorizedCopyPreventionSetting.class);
                UnauthorizedCopyPreventionSetting.Kind copyPreventionKind = copyPreventionSetting.getKind();
                if(null != copyPreventionKind){
                    mFeedbackView.setText(ITEM_LIST_TEXT.get(copyPreventionKind));
                    mPictOnIconView.setVisibility(View.VISIBLE);
                } else {
                    mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
                    mPictOnIconView.setVisibility(View.INVISIBLE);
                }
            } else {
                mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
                mPictOnIconView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Print position row. It shows top/bottom and left/right offsets on two lines.
     */
    private class DetailHistoryAdjustPrintPosition extends DetailHistoryItem{

        private DetailHistoryAdjustPrintPosition(View item, int num) {
            super(item,num);
            mLayoutView.setVisibility(View.VISIBLE);
            mTitleView.setText(R.string.txid_copy_history_feedback_roll_top_adjust_print_position);

            AdjustPrintPosition adjustposition = (AdjustPrintPosition) mHistoryAttributeSet.get(AdjustPrintPosition.class);
            Logger.i("UI:MA:DtlHisPopFrg", "AdjustPrintPosition==" + adjustposition);
            // Only ON reads AdjustPrintPositionSetting. The second feedback line is left untouched
            // otherwise.
            if(null != adjustposition && adjustposition.equals(AdjustPrintPosition.ON)){
                AdjustPrintPositionSetting adjustsetting = (AdjustPrintPositionSetting) mHistoryAttributeSet.get(AdjustPrintPositionSetting.class);
                // The first line holds top/bottom and the second holds left/right.
                mFeedbackView.setText(createFeedbackStr(adjustsetting.getAdjustPrintPositionWidthTopBottom(),IconAdjustPrintPositionFragment.AdjustPrintPositionType.TOPBOTTOM));
                mFeedbackView2.setText(createFeedbackStr(adjustsetting.getAdjustPrintPositionWidthLeftRight(),IconAdjustPrintPositionFragment.AdjustPrintPositionType.LEFTRIGHT));
                mPictOnIconView.setVisibility(View.VISIBLE);
            } else {
                mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
                mPictOnIconView.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * args is a signed length in mm. For TOPBOTTOM, positive means top, negative means bottom
         * and zero means top_bottom. For LEFTRIGHT, positive means left, negative means right and
         * zero means left_right. Text that does not parse as a number gives "".
         */
        private String createFeedbackStr(String args, IconAdjustPrintPositionFragment.AdjustPrintPositionType type){
            String result = "";

            double adjustResult = 0;
            try {
                adjustResult = Double.parseDouble(args);
            } catch (NumberFormatException e) {
                return result;
            }

            String format = "";
            if (IconAdjustPrintPositionFragment.AdjustPrintPositionType.TOPBOTTOM.equals(type)) {
                if (adjustResult > 0) {// top
                    if(isDisplayLengthUnitInch()) {
                        format = getString(R.string.txid_copy_history_feedback_roll_top_adjust_print_position_top_inch);
                        result = String.format(format, Util.mmToInchStr(String.valueOf(adjustResult), 1));
                    } else {
                        format = getString(R.string.txid_copy_history_feedback_roll_top_adjust_print_position_top_mm);
                        // The mm text truncates toward zero, so "3.7" shows as 3 and "-3.7" as
                        // bottom 3. Locale.ENGLISH keeps the digits ASCII. The inch branches
                        // format with the default locale.
                        result = String.format(Locale.ENGLISH, format, (int)adjustResult);
                    }
                } else if (adjustResult < 0) {// bottom
                    // The sign is dropped here because the chosen string already names the
                    // direction. "-5" becomes the bottom string with 5.
                    adjustResult = Math.abs(adjustResult);
                    if(isDisplayLengthUnitInch()) {
                        format = getString(R.string.txid_copy_roll_top_adjust_print_position_bottom_inch);
                        result = String.format(format, Util.mmToInchStr(String.valueOf(adjustResult), 1));
                    } else {
                        format = getString(R.string.txid_copy_roll_top_adjust_print_position_bottom_mm);
                        result = String.format(Locale.ENGLISH, format, (int)adjustResult);
                    }
                } else {// top_bottom
                    // The zero case formats 0 with the neutral top_bottom string.
                    if(isDisplayLengthUnitInch()) {
                        format = getString(R.string.txid_copy_roll_top_adjust_print_position_top_bottom_inch);
                        result = String.format(format, Util.mmToInchStr(String.valueOf(adjustResult), 1));
                    } else {
                        format = getString(R.string.txid_copy_roll_top_adjust_print_position_top_bottom_mm);
                        result = String.format(Locale.ENGLISH, format, (int)adjustResult);
                    }
                }

            } else if (IconAdjustPrintPositionFragment.AdjustPrintPositionType.LEFTRIGHT.equals(type)) {
                if (adjustResult < 0) {// right
                    adjustResult = Math.abs(adjustResult);
                    if(isDisplayLengthUnitInch()) {
                        format = getString(R.string.txid_copy_history_feedback_roll_top_adjust_print_position_right_inch);
                        result = String.format(format, Util.mmToInchStr(String.valueOf(adjustResult), 1));
                    } else {
                        format = getString(R.string.txid_copy_history_feedback_roll_top_adjust_print_position_right_mm);
                        result = String.format(Locale.ENGLISH, format, (int)adjustResult);
                    }
                } else if (adjustResult > 0) {// left
                    if(isDisplayLengthUnitInch()) {
                        format = getString(R.string.txid_copy_roll_top_adjust_print_position_left_inch);
                        result = String.format(format, Util.mmToInchStr(String.valueOf(adjustResult), 1));
                    } else {
                        format = getString(R.string.txid_copy_roll_top_adjust_print_position_left_mm);
                        result = String.format(Locale.ENGLISH, format, (int)adjustResult);
                    }
                } else {// left_right
                    if(isDisplayLengthUnitInch()) {
                        format = getString(R.string.txid_copy_roll_top_adjust_print_position_left_right_inch);
                        result = String.format(format, Util.mmToInchStr(String.valueOf(adjustResult), 1));
                    } else {
                        format = getString(R.string.txid_copy_roll_top_adjust_print_position_left_right_mm);
                        result = String.format(Locale.ENGLISH, format, (int)adjustResult);
                    }
                }
            } else {
                return "";
            }
            // Only formatted results reach the wrap. The empty returns above skip it.
            result = mBidi.unicodeWrap(result);
            return result;
        }
    }
}
