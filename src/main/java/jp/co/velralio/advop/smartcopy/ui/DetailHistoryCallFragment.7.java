package jp.co.velralio.advop.smartcopy.ui;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.ui.icon.IconBindFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconCombineFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconDivideFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconSheetCollateFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconSpreadFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineOrder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SheetCollate;

/**
 * Shows one detail row per copy function for a copy history entry, filled from
 * mHistoryAttributeSet.
 */
public class DetailHistoryCallFragment extends SmartCopyFragment implements View.OnClickListener
{
    private CopyJobSettingDataHolder mCopyJobSettingtaHolder;

    /**
     * Every item constructor reads this set, so it must be assigned before any DetailHistoryItem
     * subclass is constructed.
     */
    private CopyRequestAttributeSet mHistoryAttributeSet;

    /**
     * Spread row, shown only when the device supports spread originals with duplex printing.
     */
    private class DetailHistorySpread extends DetailHistoryItem
    {
        private final CopyRequestAttribute[] PRINTSIDE_DUPLEX = new CopyRequestAttribute[] {
                PrintSide.TOP_TO_BOTTOM,
                PrintSide.TOP_TO_TOP
        };

        private DetailHistorySpread(
                View view,
                int id) {
            super(view, id);

            boolean isSupportedSpread = mCopyJobSettingtaHolder.isSupportedAttribute(OriginalSide.SPREAD);
            // Spread counts as available only when the SPREAD original side and the duplex print
            // sides are both reported as supported.
            boolean isSupportedDuplex = mCopyJobSettingtaHolder.isSupportedAttributes(PRINTSIDE_DUPLEX);
            if (isSupportedSpread && isSupportedDuplex) {
                mLayoutView.setVisibility(View.VISIBLE);

                mTitleView.setText(R.string.txid_copy_history_title_spread);
                // This GONE is always replaced by the INVISIBLE or VISIBLE set just below.
                mPictOnIconView.setVisibility(View.GONE);

                if (!hasSetting(mHistoryAttributeSet)) {
                    mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
                    mPictOnIconView.setVisibility(View.INVISIBLE);
                } else {
                    mFeedbackView.setText(R.string.txid_copy_history_feedback_spread_on);
                    mPictOnIconView.setVisibility(View.VISIBLE);
                }

                // The left icon depends only on whether spread is set. The right icon also
                // receives the full attribute set.
                Drawable drawableImg_left = ImageResource.getImageDrawable(
                        getApplication().getResources(),
                        IconSpreadFragment.getIconResourceIdLeft(
                                hasSetting(mHistoryAttributeSet)));
                Drawable drawableImg_right = ImageResource.getImageDrawable(
                        getApplication().getResources(),
                        IconSpreadFragment.getIconResourceIdRight(
                                mHistoryAttributeSet,
                                hasSetting(mHistoryAttributeSet)));
                // Icons and the arrow are set only when both drawables resolve. If either is
                // missing, the row keeps its text and no arrow is made visible here.
                if (drawableImg_left != null && drawableImg_right != null) {
                    mIconView.setImageDrawable(drawableImg_left);
                    mIconView2.setImageDrawable(drawableImg_right);
                    mArrowView.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Returns true only for Combine NONE with OriginalSide SPREAD and PrintSide TOP_TO_TOP or
         * TOP_TO_BOTTOM. Any combine setting counts as not set.
         */
        private boolean hasSetting(CopyRequestAttributeSet attrSet) {
            boolean result = false;

            Combine combine = (Combine) attrSet.get(Combine.class);
            Logger.e("UI:MA:DtlHisPopFrg", "combine=" + combine);
            // Switching on an enum throws NullPointerException when the value is null, so the set
            // must hold Combine, and on the NONE path also OriginalSide and PrintSide.
            switch (combine) {
            case NONE:
                OriginalSide originalSide = (OriginalSide) attrSet.get(OriginalSide.class);
                Logger.e("UI:MA:DtlHisPopFrg", "originalSide=" + originalSide);
                switch (originalSide) {
                case SPREAD:
                    PrintSide printSide = (PrintSide) attrSet.get(PrintSide.class);
                    Logger.e("UI:MA:DtlHisPopFrg", "printSide=" + printSide);
                    switch (printSide) {
                    case TOP_TO_TOP:
                    case TOP_TO_BOTTOM:
                        result = true;
                        break;
                    default:
                        break;
                    }
                    break;
                default:
                    break;
                }
                break;
            default:
                break;
            }
            return result;
        }
    }

    /**
     * Binding row for booklet and magazine print sides. The feedback text is chosen by original
     * side, then by print side.
     */
    private class DetailHistoryBind extends DetailHistoryItem
    {
        private final List<PrintSide> BIND_ATTR_LIST = new ArrayList<PrintSide>();
        private final Map<PrintSide, Integer> FEEDBACK_ONESIDE_TEXT_TABLE = new HashMap<PrintSide, Integer>();
        private final Map<PrintSide, Integer> FEEDBACK_TOPTOTOP_TEXT_TABLE = new HashMap<PrintSide, Integer>();
        private final Map<PrintSide, Integer> FEEDBACK_TOPTOBOTTOM_TEXT_TABLE = new HashMap<PrintSide, Integer>();
        /**
         * Values are typed Object, so refreshSetting has to cast them back to the per-side maps.
         */
        private final Map<OriginalSide, Object> FEEDBACK_TEXT_TABLE = new HashMap<OriginalSide, Object>();

        private DetailHistoryBind(
                View view,
                int id) {
            super(view, id);
            BIND_ATTR_LIST.add(PrintSide.BOOKLET_LEFT);
            BIND_ATTR_LIST.add(PrintSide.BOOKLET_RIGHT);
            BIND_ATTR_LIST.add(PrintSide.MAGAZINE_LEFT);
            BIND_ATTR_LIST.add(PrintSide.MAGAZINE_RIGHT);
            // Left and right variants share one text, so the feedback names only magazine or
            // booklet, not the binding side.
            FEEDBACK_ONESIDE_TEXT_TABLE.put(PrintSide.MAGAZINE_LEFT,
                    R.string.txid_copy_history_feedback_oneside_magazine);
            FEEDBACK_ONESIDE_TEXT_TABLE.put(PrintSide.MAGAZINE_RIGHT,
                    R.string.txid_copy_history_feedback_oneside_magazine);
            FEEDBACK_ONESIDE_TEXT_TABLE.put(PrintSide.BOOKLET_LEFT,
                    R.string.txid_copy_history_feedback_oneside_booklet);
            FEEDBACK_ONESIDE_TEXT_TABLE.put(PrintSide.BOOKLET_RIGHT,
                    R.string.txid_copy_history_feedback_oneside_booklet);
            // Top-to-top and top-to-bottom originals get the same duplex texts. They are kept as
            // separate tables keyed by OriginalSide.
            FEEDBACK_TOPTOTOP_TEXT_TABLE.put(PrintSide.MAGAZINE_LEFT,
                    R.string.txid_copy_history_feedback_duplex_magazine);
            FEEDBACK_TOPTOTOP_TEXT_TABLE.put(PrintSide.MAGAZINE_RIGHT,
                    R.string.txid_copy_history_feedback_duplex_magazine);
            FEEDBACK_TOPTOTOP_TEXT_TABLE.put(PrintSide.BOOKLET_LEFT,
                    R.string.txid_copy_history_feedback_duplex_booklet);
            FEEDBACK_TOPTOTOP_TEXT_TABLE.put(PrintSide.BOOKLET_RIGHT,
                    R.string.txid_copy_history_feedback_duplex_booklet);
            FEEDBACK_TOPTOBOTTOM_TEXT_TABLE.put(PrintSide.MAGAZINE_LEFT,
                    R.string.txid_copy_history_feedback_duplex_magazine);
            FEEDBACK_TOPTOBOTTOM_TEXT_TABLE.put(PrintSide.MAGAZINE_RIGHT,
                    R.string.txid_copy_history_feedback_duplex_magazine);
            FEEDBACK_TOPTOBOTTOM_TEXT_TABLE.put(PrintSide.BOOKLET_LEFT,
                    R.string.txid_copy_history_feedback_duplex_booklet);
            FEEDBACK_TOPTOBOTTOM_TEXT_TABLE.put(PrintSide.BOOKLET_RIGHT,
                    R.string.txid_copy_history_feedback_duplex_booklet);
            FEEDBACK_TEXT_TABLE.put(OriginalSide.ONE_SIDED, FEEDBACK_ONESIDE_TEXT_TABLE);
            FEEDBACK_TEXT_TABLE.put(OriginalSide.TOP_TO_TOP, FEEDBACK_TOPTOTOP_TEXT_TABLE);
            FEEDBACK_TEXT_TABLE.put(OriginalSide.TOP_TO_BOTTOM, FEEDBACK_TOPTOBOTTOM_TEXT_TABLE);
            boolean isSupportedMagagineLeft = mCopyJobSettingtaHolder.isSupportedAttribute(PrintSide.MAGAZINE_LEFT);
            boolean isSupportedMagagineRight = mCopyJobSettingtaHolder
                    .isSupportedAttribute(PrintSide.MAGAZINE_RIGHT);
            boolean isSupportedBookletLeft = mCopyJobSettingtaHolder.isSupportedAttribute(PrintSide.BOOKLET_LEFT);
            boolean isSupportedBookletRight = mCopyJobSettingtaHolder.isSupportedAttribute(PrintSide.BOOKLET_RIGHT);
            // The row is shown if any one of the four binding print sides is supported.
            if (isSupportedMagagineLeft || isSupportedMagagineRight
                    || isSupportedBookletLeft || isSupportedBookletRight) {
                mLayoutView.setVisibility(View.VISIBLE);

                mTitleView.setText(R.string.txid_copy_history_title_bind);

                PrintSide mSelectedAttr = (PrintSide) mHistoryAttributeSet.get(PrintSide.class);
                // The combine order from the configuration only affects the right-hand icon.
                CombineOrder combineOrder = getConfigurationDataHolder().getCombineOrder();
                Drawable drawableImg_left = ImageResource.getImageDrawable(
                        getApplication().getResources(),
                        IconBindFragment.getIconResourceIdLeft(
                                mHistoryAttributeSet));
                Drawable drawableImg_right = ImageResource.getImageDrawable(
                        getApplication().getResources(),
                        IconBindFragment.getIconResourceIdRight(
                                mHistoryAttributeSet,
                                combineOrder));
                // Icons and the arrow are set only when both drawables resolve.
                if (drawableImg_left != null && drawableImg_right != null) {
                    mArrowView.setVisibility(View.VISIBLE);
                    mIconView.setImageDrawable(drawableImg_left);
                    mIconView2.setImageDrawable(drawableImg_right);
                }

                // The null check comes first so that only the four booklet and magazine sides
                // count as set. Any other print side shows the unset text.
                if (mSelectedAttr != null && BIND_ATTR_LIST.contains(mSelectedAttr)) {
                    refreshSetting(mHistoryAttributeSet);
                    mPictOnIconView.setVisibility(View.VISIBLE);
                } else {
                    mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
                    mPictOnIconView.setVisibility(View.INVISIBLE);
                }
            }
        }

        private void refreshSetting(CopyRequestAttributeSet attrSet) {
            OriginalSide originalSide = (OriginalSide) attrSet.get(OriginalSide.class);
            PrintSide printSide = (PrintSide) attrSet.get(PrintSide.class);
            // Every value put into FEEDBACK_TEXT_TABLE is a Map<PrintSide, Integer>, and this cast
            // relies on that.
            @SuppressWarnings("unchecked")
            Map<PrintSide, Integer> textResourceIds = (Map<PrintSide, Integer>) FEEDBACK_TEXT_TABLE.get(originalSide);
            // An OriginalSide with no table, such as SPREAD, leaves the feedback text as it was,
            // with no fallback text set.
            if (textResourceIds != null) {
                Integer textResourceId = textResourceIds.get(printSide);
                if (textResourceId != null) {
                    mFeedbackView.setText(textResourceId);
                }
            }
        }
    }

    /**
     * Sort row. It is always visible and is not gated on attribute support.
     */
    private class DetailHistorySheetCollate extends DetailHistoryItem
    {
        private final Map<SheetCollate, Integer> ITEM_LIST_TEXT = new HashMap<SheetCollate, Integer>();

        private DetailHistorySheetCollate(
                View view,
                int id) {
            super(view, id);
            ITEM_LIST_TEXT.put(SheetCollate.COLLATED, R.string.txid_copy_history_feedback_collate_collated);
            ITEM_LIST_TEXT.put(SheetCollate.ROTATE_COLLATE, R.string.txid_copy_history_feedback_collate_rotate_collate);
            ITEM_LIST_TEXT.put(SheetCollate.STACK_SHIFT, R.string.txid_copy_history_feedback_collate_stack_shift);
            // UNCOLLATED has its own entry, so the lookup below also covers the not-collated case.
            ITEM_LIST_TEXT.put(SheetCollate.UNCOLLATED, R.string.txid_copy_history_feedback_shinai);
            mLayoutView.setVisibility(View.VISIBLE);
            int titleStringId = R.string.txid_copy_history_feedback_title_collate;
            // Without STACK_SHIFT support, the title uses the collated item text in place of the
            // collate title.
            if (!mCopyJobSettingtaHolder.isSupportedAttribute(SheetCollate.STACK_SHIFT)) {
                titleStringId = R.string.txid_copy_item_feedback_collate_collated;
            }
            mTitleView.setText(titleStringId);
            SheetCollate sheetcollate = (SheetCollate) mHistoryAttributeSet.get(SheetCollate.class);
            Drawable drawableImg = ImageResource.getImageDrawable(
                    getApplication().getResources(),
                    IconSheetCollateFragment.getIconResourceId(mHistoryAttributeSet));
            if (drawableImg != null) {
                mIconView.setImageDrawable(drawableImg);
            }
            // Both branches show the text from ITEM_LIST_TEXT and differ only in icon visibility.
            // The value must be non-null, or equals throws.
            if (!sheetcollate.equals(SheetCollate.UNCOLLATED)) {
                mFeedbackView.setText(getString(
                        ITEM_LIST_TEXT.get(sheetcollate)));
                mPictOnIconView.setVisibility(View.VISIBLE);
            } else {
                mFeedbackView.setText(getString(
                        ITEM_LIST_TEXT.get(sheetcollate)));
                mPictOnIconView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Divide row. It is set only when no combine is chosen, the original is duplex or spread, and
     * printing is one-sided.
     */
    private class DetailHistoryDivide extends DetailHistoryItem
    {
        private final CopyRequestAttribute[] ISSUPPORT_ATTR = new CopyRequestAttribute[] {
                OriginalSide.SPREAD,
                OriginalSide.TOP_TO_BOTTOM,
                OriginalSide.TOP_TO_TOP
        };
        private final Map<OriginalSide, Integer> ITEM_LIST_TEXT = new HashMap<OriginalSide, Integer>();

        private DetailHistoryDivide(
                View view,
                int id) {
            super(view, id);
            ITEM_LIST_TEXT.put(OriginalSide.SPREAD, R.string.txid_copy_history_feedback__divide_spread);
            // Both duplex original sides map to the same divide text.
            ITEM_LIST_TEXT.put(OriginalSide.TOP_TO_TOP, R.string.txid_copy_history_feedback_divide_duplex);
            ITEM_LIST_TEXT.put(OriginalSide.TOP_TO_BOTTOM, R.string.txid_copy_history_feedback_divide_duplex);

            // The divide row needs the SPREAD, TOP_TO_BOTTOM and TOP_TO_TOP original sides checked
            // together.
            boolean isSupported = mCopyJobSettingtaHolder.isSupportedAttributes(ISSUPPORT_ATTR);
            if (isSupported) {
                mLayoutView.setVisibility(View.VISIBLE);

                mTitleView.setText(R.string.txid_copy_history_title_divide);

                OriginalSide mSelectedAttr = (OriginalSide) mHistoryAttributeSet.get(OriginalSide.class);
                // The set branch does not touch mPictOnIconView, so its visibility stays as it
                // was. The unset branch uses GONE, unlike the INVISIBLE used by the other rows.
                if (hasSetting(mHistoryAttributeSet)) {
                    mFeedbackView.setText(ITEM_LIST_TEXT.get(mSelectedAttr));
                } else {
                    mPictOnIconView.setVisibility(View.GONE);
                    mFeedbackView.setText(getString(R.string.txid_scmn_f_unset));
                }

                Drawable drawableImg_left = ImageResource.getImageDrawable(
                        getApplication().getResources(),
                        IconDivideFragment.getIconResourceIdLeft(
                                mHistoryAttributeSet));
                Drawable drawableImg_right = ImageResource.getImageDrawable(
                        getApplication().getResources(),
                        IconDivideFragment.getIconResourceIdRight(
                                mHistoryAttributeSet));
                // Icons and the arrow are set only when both drawables resolve.
                if (drawableImg_left != null && drawableImg_right != null) {
                    mIconView.setImageDrawable(drawableImg_left);
                    mIconView2.setImageDrawable(drawableImg_right);
                    mArrowView.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Returns true only for Combine NONE, an OriginalSide of TOP_TO_TOP, TOP_TO_BOTTOM or
         * SPREAD, and PrintSide ONE_SIDED.
         */
        private boolean hasSetting(CopyRequestAttributeSet attrSet) {
            boolean result = false;

            Combine combine = (Combine) attrSet.get(Combine.class);
            Logger.e("UI:MA:DtlHisPopFrg", "combine=" + combine);
            switch (combine) {
            case NONE:
                OriginalSide originalSide = (OriginalSide) attrSet.get(OriginalSide.class);
                Logger.e("UI:MA:DtlHisPopFrg", "originalSide=" + originalSide);
                switch (originalSide) {
                case TOP_TO_TOP:
                case TOP_TO_BOTTOM:
                case SPREAD:
                    PrintSide printSide = (PrintSide) attrSet.get(PrintSide.class);
                    Logger.e("UI:MA:DtlHisPopFrg", "printSide=" + printSide);
                    switch (printSide) {
                    case ONE_SIDED:
                        result = true;
                        break;
                    default:
                        break;
                    }
                    break;
                default:
                    break;
                }
                break;
            default:
                break;
            }
            return result;
        }
    }

    /**
     * Combine row. The feedback text comes from the chosen Combine value.
     */
    private class DetailHistoryCombine extends DetailHistoryItem
    {
        private final CopyRequestAttribute[] CHECK_ATTR_LIST_COMBINE = new CopyRequestAttribute[] {
                Combine.FORE_IN_ONE,
                Combine.TWO_IN_ONE,
                Combine.EIGHT_IN_ONE
        };
        private final CopyRequestAttribute[] CHECK_ATTR_LIST_PRINTSIDE = new CopyRequestAttribute[] {
                PrintSide.TOP_TO_TOP,
                PrintSide.TOP_TO_BOTTOM
        };

        private final Map<Combine, Integer> FEEDBACK_TABLE_COMBINE = new HashMap<Combine, Integer>();

        private DetailHistoryCombine(
                View view,
                int id) {
            super(view, id);

            FEEDBACK_TABLE_COMBINE.put(Combine.TWO_IN_ONE,
                    R.string.txid_copy_history_feedback_roll_top_combine_sheets_2in1);
            FEEDBACK_TABLE_COMBINE.put(Combine.FORE_IN_ONE,
                    R.string.txid_copy_history_feedback_roll_top_combine_sheets_4in1);
            FEEDBACK_TABLE_COMBINE.put(Combine.EIGHT_IN_ONE,
                    R.string.txid_copy_history_feedback_roll_top_combine_sheets_8in1);

            boolean isSupported = mCopyJobSettingtaHolder.isSupportedAttributes(CHECK_ATTR_LIST_COMBINE);
            boolean isEnabledPrintSide = mCopyJobSettingtaHolder.isSupportedAttributes(CHECK_ATTR_LIST_PRINTSIDE);

            // The combine row is shown only when the combine values are supported and the duplex
            // print sides are not, so it is hidden on devices that support both.
            if (isSupported && !isEnabledPrintSide) {
                mLayoutView.setVisibility(View.VISIBLE);

                mTitleView.setText(R.string.txid_copy_history_title_roll_top_combine);
                Combine combine = (Combine) mHistoryAttributeSet.get(Combine.class);
                // The combine order from the configuration only affects the right-hand icon.
                CombineOrder combineOrder = getConfigurationDataHolder().getCombineOrder();
                Drawable drawableImg_left = ImageResource.getImageDrawable(
                        getApplication().getResources(),
                        IconCombineFragment.getIconResourceIdLeft(
                                mHistoryAttributeSet));
                Drawable drawableImg_right = ImageResource.getImageDrawable(
                        getApplication().getResources(),
                        IconCombineFragment.getIconResourceIdRight(
                                mHistoryAttributeSet,
                                combineOrder));

                // Icons and the arrow are set only when both drawables resolve.
                if (drawableImg_left != null && drawableImg_right != null) {
                    mArrowView.setVisibility(View.VISIBLE);
                    mIconView.setImageDrawable(drawableImg_left);
                    mIconView2.setImageDrawable(drawableImg_right);
                }

                if (combine.equals(Combine.NONE)) {
                    mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
                    mPictOnIconView.setVisibility(View.INVISIBLE);
                } else {
                    // Only TWO_IN_ONE, FORE_IN_ONE and EIGHT_IN_ONE have text in
                    // FEEDBACK_TABLE_COMBINE.
                    mFeedbackView.setText(FEEDBACK_TABLE_COMBINE.get(combine));
                    mPictOnIconView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private class DetailHistoryOriginalSize extends DetailHistoryItem
    {
        private final Map<OriginalSize, Integer> ORIGINALSIZE_FEEDBACK_TEXT_TABLE = new HashMap<OriginalSize, Integer>();
    }

}
