package jp.co.velralio.advop.smartcopy.ui;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.HashMap;
import java.util.Map;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.MachineStatus;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.ui.icon.IconColorFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MagnificationSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;

/**
 * Shows the settings of one copy history entry, each as a DetailHistoryItem filled from
 * mHistoryAttributeSet.
 */
public class DetailHistoryCallFragment extends SmartCopyFragment implements View.OnClickListener{
	private CopyJobSettingDataHolder mCopyJobSettingtaHolder;
	private CopyRequestAttributeSet mHistoryAttributeSet;

    private class DetailHistoryMagnification extends DetailHistoryItem {

        /**
         * Each table maps a percentage string to a string resource id.
         */
        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_DOM = new HashMap<String, Integer>();
        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_A1_DOM;
        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_NA;
        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_NAA;
        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_A1_NAA;
        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_NAE;
        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_EU;
        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_A1_EU;
        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_A2_DOM;
        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_A4_DOM;
        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_A4_NA;
        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_A4_EU;
        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_MIMIR_DOM;
        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_MIMIR_NA;
        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_MIMIR_EU;

        /**
         * Returns 2 for FITTING, 8 for USER_DEFINED, 4 when both sizes of MagnificationSize are
         * set, 0 when the percentage has no table entry, otherwise 1. The set must hold a
         * Magnification, or equals throws NullPointerException.
         */
        private int getMagnificationKind(CopyRequestAttributeSet attrSet, MachineStatus machineStatus){
            Magnification mag = (Magnification) attrSet.get(Magnification.class);
            int kind = 1;
            if (mag.equals(Magnification.FITTING)){
                kind = 2;
            } else if (mag.equals(Magnification.USER_DEFINED)) {
                kind = 8;
            } else {
                MagnificationSize mgSz = (MagnificationSize) attrSet.get(MagnificationSize.class);
                // A size-to-size setting wins over the percentage lookup. TextUtils.isEmpty counts
                // null as empty, so both sizes must be non-empty strings.
                if (!TextUtils.isEmpty(mgSz.getOriginalSize())
                        && !TextUtils.isEmpty(mgSz.getCopySize())) {
                    kind = 4;
                } else {
                    String magStr = (String) mag.getValue();
                    String dest = machineStatus.getPaperSizeType();
                    // The result always has exactly one element, so checking index 0 is enough.
                    int[] ptns = getMagnificationPerResId(magStr, dest, 1);
                    // No table entry for this percentage.
                    if (ptns[0] ==  R.string.null_string){
                        kind = 0;
                    }
                }
            }
            return kind;
        }

        /**
         * Look for magnification with percentage strings specified.
         */
        private int[] getMagnificationPerResId(String per, String dest, int category) {
            // The table depends on destination, max paper size and max original size. On roll
            // machines, any key other than "engineer" or "architecture" falls through to the
            // normal table.
            PaperSize maxPaperSize = mCopyJobSettingtaHolder.getMaxPaperSize();
            OriginalSize maxOriginalSize = mCopyJobSettingtaHolder.getMaxOriginalSize();
            // If roll is supported, a custom magnification table may be selected.
            if (mCopyJobSettingtaHolder.isSupportedRollType()) {
	            CopyConfigurationDataHolder configuration = getConfigurationDataHolder();
	        	String key = configuration.getMagnificationKeyDisplay();
	        	if ("engineer".equals(key)) {
	        		// Engineer magnification table.
	        		return getMagnificationFrgResId(per, dest, maxPaperSize, 1);
	        	}
	        	if ("architecture".equals(key)) {
	        		// Architecture magnification table.
	        		return getMagnificationFrgResId(per, dest, maxPaperSize, 2);
	        	}
            }
    		// Normal magnification table.
    		return getMagnificationFrgResId(per, dest, maxPaperSize, maxOriginalSize);
        }

        /**
         * Return magnification table
         */
		private int[] getMagnificationFrgResId(String per, String dest, PaperSize maxPaperSize, OriginalSize maxOriginalSize) {
				// dest must not be null, because dest.equals throws on null. A percentage with no
				// entry yields R.string.null_string, never null.
				Integer resId = null;
            // The match is case-sensitive. Anything other than "japan" or "north_america" uses the
            // EU tables.
            if (dest.equals("japan")) {
                if (PaperSize.ISO_A1.equals(maxPaperSize)) {
                    resId = MAGNIFICATION_AUX_TABLE_A1_DOM.get(per);
                } else if (PaperSize.ISO_A2.equals(maxPaperSize)) {
                    resId = MAGNIFICATION_AUX_TABLE_A2_DOM.get(per);

                } else if (PaperSize.ISO_A4.equals(maxPaperSize)) {
                    // With A4 max paper, an A3 max original selects the MIMIR table instead of the
                    // A4 one.
                    if (OriginalSize.ISO_A3.equals(maxOriginalSize)) {
                        resId = MAGNIFICATION_AUX_TABLE_MIMIR_DOM.get(per);
                    } else {
                        resId = MAGNIFICATION_AUX_TABLE_A4_DOM.get(per);
                    }
                } else {
                    resId = MAGNIFICATION_AUX_TABLE_DOM.get(per);
                }
            } else if (dest.equals("north_america")) {
                if (PaperSize.ISO_A2.equals(maxPaperSize)) {

                } else if (PaperSize.ISO_A4.equals(maxPaperSize)) {
                    if (OriginalSize.ISO_A3.equals(maxOriginalSize)) {
                        resId = MAGNIFICATION_AUX_TABLE_MIMIR_NA.get(per);
                    } else {
                        resId = MAGNIFICATION_AUX_TABLE_A4_NA.get(per);
                    }
                } else {
                    // This also covers A1 max paper, because this destination has no A1 branch.
                    resId = MAGNIFICATION_AUX_TABLE_NA.get(per);
                }
            } else { // Other destinations
                if (PaperSize.ISO_A1.equals(maxPaperSize)) {
                    resId = MAGNIFICATION_AUX_TABLE_A1_EU.get(per);
                } else if (PaperSize.ISO_A2.equals(maxPaperSize)) {

                } else if (PaperSize.ISO_A4.equals(maxPaperSize)) {
                    if (OriginalSize.ISO_A3.equals(maxOriginalSize)) {
                        resId = MAGNIFICATION_AUX_TABLE_MIMIR_EU.get(per);
                    } else {
                        resId = MAGNIFICATION_AUX_TABLE_A4_EU.get(per);
                    }
                } else {
                    resId = MAGNIFICATION_AUX_TABLE_EU.get(per);

                }
            }
        	// The result is always a one-element array, so callers may read index 0 unchecked.
        	return (resId != null)? new int[]{resId} : new int[]{ R.string.null_string};
		}

		/**
		 * Return magnification table
		 */
		private int[] getMagnificationFrgResId(String per, String dest, PaperSize maxPaperSize, int display) {
			// display 1 selects the engineer table and 2 the architecture table, with other values
			// falling back to the NA table. Only north_america has display-specific tables.
			Integer resId = null;
			int[] result = null;
			if (dest.equals("japan"))
			{
				// maxOriginalSize is passed as null, and OriginalSize.ISO_A3.equals(null) is
				// false. So an A4 max paper here always uses the A4 table, never MIMIR.
				result = getMagnificationFrgResId(per, dest, maxPaperSize, null);
			}
			else if (dest.equals("north_america"))
			{
				if (display == 1)
				{
					resId = MAGNIFICATION_AUX_TABLE_NAE.get(per);
				}
				else if (display == 2)
				{
					// A1 max paper has its own architecture table, and every other size uses
					// MAGNIFICATION_AUX_TABLE_NAA.
					if (PaperSize.ISO_A1.equals(maxPaperSize)) {
	                    resId = MAGNIFICATION_AUX_TABLE_A1_NAA.get(per);
	                } else {
	                	resId = MAGNIFICATION_AUX_TABLE_NAA.get(per);
	                }
				}
				else
				{
					resId = MAGNIFICATION_AUX_TABLE_NA.get(per);
	            }

				result = (resId != null)? new int[]{resId} : new int[]{ R.string.null_string};
			}
			else // Other destinations
			{
				result = getMagnificationFrgResId(per, dest, maxPaperSize, null);
			}
			return result;
		}


    }

    private class DetailHistoryCopies extends DetailHistoryItem {

        /**
         * Fills the item during construction, so mHistoryAttributeSet must already hold a Copies
         * value.
         */
        private DetailHistoryCopies(View v, int layoutResId) {
            super(v, layoutResId);

            mLayoutView.setVisibility(View.VISIBLE);
            mTitleView.setText(R.string.txid_copy_history_title_copies);
            mPictOnIconView.setVisibility(View.GONE);
            Copies mSelectedCopies = (Copies)mHistoryAttributeSet.get(Copies.class);

			// Display number of copies.

			mFeedbackView.setText(mSelectedCopies.getValue().toString());
        }
    }

    private class DetailHistoryColor extends DetailHistoryItem {
        /**
         * The two-color table has no COLOR or AUTO_COLOR entry. A color missing from the table in
         * use makes get return null, and intValue then throws NullPointerException.
         */
        private final Map<PrintColor, Integer> FEEDBACK_TABLE_TWO_COLOR = new HashMap<PrintColor, Integer>();
        private final Map<PrintColor, Integer> FEEDBACK_TABLE_COLOR;

        private DetailHistoryColor(View v, int layoutResId) {
            super(v, layoutResId);

            FEEDBACK_TABLE_TWO_COLOR.put(PrintColor.MONOCHROME,        R.string.txid_copy_history_feedback_color_black);
            FEEDBACK_TABLE_TWO_COLOR.put(PrintColor.SINGLE_COLOR,      R.string.txid_copy_history_feedback_color_red);
            FEEDBACK_TABLE_TWO_COLOR.put(PrintColor.RED_AND_BLACK,     R.string.txid_copy_history_feedback_black_and_red1);
            FEEDBACK_TABLE_TWO_COLOR.put(PrintColor.TWO_COLOR,         R.string.txid_copy_history_feedback_color_black_and_red2);

            FEEDBACK_TABLE_COLOR = new HashMap<PrintColor, Integer>();
            FEEDBACK_TABLE_COLOR.put(PrintColor.MONOCHROME,            R.string.txid_copy_history_feedback_color_blackandwhite);
            FEEDBACK_TABLE_COLOR.put(PrintColor.COLOR,                 R.string.txid_copy_history_feedback_color_full);
            FEEDBACK_TABLE_COLOR.put(PrintColor.AUTO_COLOR,            R.string.txid_copy_history_feedback_color_auto);
            FEEDBACK_TABLE_COLOR.put(PrintColor.RED_AND_BLACK,         R.string.txid_copy_history_feedback_color_two_black_and_red);
            FEEDBACK_TABLE_COLOR.put(PrintColor.TWO_COLOR,             R.string.txid_copy_history_feedback_color_two);
            FEEDBACK_TABLE_COLOR.put(PrintColor.SINGLE_COLOR,          R.string.txid_copy_history_feedback_color_single);

            // Mono machines hide the whole item and skip every lookup, so no PrintColor is needed
            // there.
            if(isMonoMachine()){
                mLayoutView.setVisibility(View.GONE);
            }else{
                mLayoutView.setVisibility(View.VISIBLE);
                mTitleView.setText(R.string.txid_copy_history_title_color);
                mPictOnIconView.setVisibility(View.GONE);
                // Two-color machines read FEEDBACK_TABLE_TWO_COLOR, and all others read
                // FEEDBACK_TABLE_COLOR.
                PrintColor mSelectedPrintColor = (PrintColor)mHistoryAttributeSet.get(PrintColor.class);
                // Display print color.
                mFeedbackView.setText(((isTwoColorMachine()) ? FEEDBACK_TABLE_TWO_COLOR.get(mSelectedPrintColor) : FEEDBACK_TABLE_COLOR.get(mSelectedPrintColor)).intValue());
                Drawable drawableImg = ImageResource.getImageDrawable(getApplication().getResources(),
						IconColorFragment.getIconResourceId(mHistoryAttributeSet, isTwoColorMachine()));
                // If no drawable is found, the icon view keeps its current image.
                if (drawableImg != null) {
                	mIconView.setImageDrawable(drawableImg);
				}
            }
        }
    }

    /**
     * Holds the child views of one item layout. Subclasses fill only the views they use and hide
     * others themselves.
     */
    private abstract class DetailHistoryItem {
		protected View mLayoutView;
        protected TextView mTitleView;
        protected TextView mFeedbackView;
        protected TextView mFeedbackView2;
        protected TextView mFeedbackView3;
        protected TextView mFeedbackView4;
        protected TextView mFeedbackView5;
        protected TextView mFeedbackView6;
        protected ImageView mIconView;
        protected ImageView mIconView2;
        protected ImageView mArrowView;
        protected ImageView mPictOnIconView;

        private DetailHistoryItem(View view, int detailhistoryLayout) {
            // The layout with id detailhistoryLayout must exist in view, or the child lookups
            // below throw NullPointerException. Children are searched only inside that layout, so
            // items can share child ids.
            mLayoutView = (View) view.findViewById(detailhistoryLayout);
            mTitleView = (TextView)view.findViewById(detailhistoryLayout).findViewById(R.id.title_detailhistory);
            mFeedbackView = (TextView)view.findViewById(detailhistoryLayout).findViewById(R.id.feedback_detailhistory1);
            mFeedbackView2 = (TextView)view.findViewById(detailhistoryLayout).findViewById(R.id.feedback_detailhistory2);
            mFeedbackView3 = (TextView)view.findViewById(detailhistoryLayout).findViewById(R.id.feedback_detailhistory3);
            mFeedbackView4 = (TextView)view.findViewById(detailhistoryLayout).findViewById(R.id.feedback_detailhistory4);
            mFeedbackView5 = (TextView)view.findViewById(detailhistoryLayout).findViewById(R.id.feedback_detailhistory5);
            mFeedbackView6 = (TextView)view.findViewById(detailhistoryLayout).findViewById(R.id.feedback_detailhistory6);
            mIconView =  (ImageView)view.findViewById(detailhistoryLayout).findViewById(R.id.icon_detailhistory1);
            mIconView2 =  (ImageView)view.findViewById(detailhistoryLayout).findViewById(R.id.icon_detailhistory2);
            mArrowView =  (ImageView)view.findViewById(detailhistoryLayout).findViewById(R.id.icon_detailhistory_arrow);
            mPictOnIconView = (ImageView)view.findViewById(detailhistoryLayout).findViewById(R.id.bt_detailhistory_icon_pict_on);
        }


    }
}
