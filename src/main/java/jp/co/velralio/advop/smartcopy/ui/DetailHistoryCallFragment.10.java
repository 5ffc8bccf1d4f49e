package jp.co.velralio.advop.smartcopy.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import java.util.HashMap;
import java.util.Map;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.ui.icon.IconDuplexFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconOriginalTypeFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineOrder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ManualDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalType;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;

/**
 * Fragment that shows the detail of one history entry. Each inner row class fills a shared row
 * layout from mHistoryAttributeSet inside its constructor, so the row is complete once it is
 * constructed.
 */
public class DetailHistoryCallFragment extends SmartCopyFragment implements
        View.OnClickListener {

    /**
     * DetailHistoryDensity reads the layout direction from this view, so it must be set before a
     * density row is built.
     */
    private View mRootView;

    private CopyJobSettingDataHolder mCopyJobSettingtaHolder;

    /**
     * Every row constructor reads this set, so it must be assigned before any row is created.
     */
    private CopyRequestAttributeSet mHistoryAttributeSet;

    /**
     * Duplex row. It is made visible only when the device supports both two-sided print modes in
     * CHECK_ATTR_LIST.
     */
    private class DetailHistoryDuplex extends DetailHistoryItem {

        private final CopyRequestAttribute CHECK_ATTR_LIST[] = {
                PrintSide.TOP_TO_TOP,
                PrintSide.TOP_TO_BOTTOM
        };

        private DetailHistoryDuplex(View view, int detailItem) {
            super(view, detailItem);
            // Returning early leaves mLayoutView in whatever visibility the layout and super
            // constructor gave it, with no title, icons or feedback set.
            boolean isSupported = mCopyJobSettingtaHolder.isSupportedAttributes(CHECK_ATTR_LIST);
            if (!isSupported) {
                return;
            }

            mLayoutView.setVisibility(View.VISIBLE);
            mTitleView.setText(R.string.txid_copy_history_title_duplex);

            OriginalSide originalSide = (OriginalSide) mHistoryAttributeSet.get(OriginalSide.class);
            PrintSide printSide = (PrintSide) mHistoryAttributeSet.get(PrintSide.class);
            CombineOrder combineOrder = getConfigurationDataHolder().getCombineOrder();
            Drawable imageL = ImageResource.getImageDrawable(getApplication().getResources(),
                    IconDuplexFragment.getIconResourceIdLeft(mHistoryAttributeSet));
            Drawable imageR = ImageResource.getImageDrawable(getApplication().getResources(),
                    IconDuplexFragment.getIconResourceIdRight(mHistoryAttributeSet, combineOrder));
            // The left and right icons are drawn as a pair with an arrow between them. If either
            // drawable is missing, neither icon nor the arrow is shown.
            if (imageL != null && imageR != null) {
                mArrowView.setVisibility(View.VISIBLE);
                mIconView.setImageDrawable(imageL);
                mIconView2.setImageDrawable(imageR);
            }

            // The pict marks any departure from plain one-sided, no-combine copying. It is set
            // before the validity check so the invalid branch below can override it.
            boolean isSet = isSelectDuplexCombine();
            mPictOnIconView.setVisibility(isSet ? View.VISIBLE : View.GONE);

            // Invalid settings always show the shinai text and hide the pict, even when
            // isSelectDuplexCombine returned true.
            if (!isValidSettings(mHistoryAttributeSet)) {
                mFeedbackView.setText(R.string.txid_copy_history_feedback_shinai);
                mPictOnIconView.setVisibility(View.GONE);
            } else if (originalSide == OriginalSide.ONE_SIDED) {
                if (printSide == PrintSide.ONE_SIDED) {
                    mFeedbackView.setText(R.string.txid_copy_history_feedback_duplex_1sided_1sided);
                } else {
                    mFeedbackView.setText(R.string.txid_copy_history_feedback_duplex_1sided_2sided);
                }
            } else if (originalSide == OriginalSide.TOP_TO_TOP
                    || originalSide == OriginalSide.TOP_TO_BOTTOM) {
                if (printSide == PrintSide.ONE_SIDED) {
                    mFeedbackView.setText(R.string.txid_copy_history_feedback_duplex_2sided_1sided);
                } else {
                    mFeedbackView.setText(R.string.txid_copy_history_feedback_duplex_2sided_2sided);
                }
            }
        }

        /**
         * True if any of combine, original side or print side differs from its one-sided,
         * no-combine value. The constant is the receiver of equals, so a missing (null) attribute
         * counts as differing rather than throwing.
         */
        private boolean isSelectDuplexCombine() {
            Combine combine = (Combine) mHistoryAttributeSet.get(Combine.class);
            OriginalSide originalSide = (OriginalSide) mHistoryAttributeSet.get(OriginalSide.class);
            PrintSide printSide = (PrintSide) mHistoryAttributeSet.get(PrintSide.class);
            return (!Combine.NONE.equals(combine)
                    || !OriginalSide.ONE_SIDED.equals(originalSide)
                    || !PrintSide.ONE_SIDED.equals(printSide));
        }

        /**
         * It verifies whether the combine, original side and print side settings are valid.
         * 
         * @param attrSet the attribute set to be checked.
         * @return {@code true} if the parameter is valid. {@code false} if the parameter is invalid.
         */
        private boolean isValidSettings(CopyRequestAttributeSet attrSet) {

            Combine combine = (Combine) attrSet.get(Combine.class);

            // A switch on a null enum throws NullPointerException, so each attribute is checked
            // for null before its switch.
            if (combine == null) {
                return false;
            }

            // Only these combine values are accepted; any other Combine constant makes the
            // settings invalid.
            switch (combine) {
                case NONE:
                case TWO_IN_ONE:
                case FORE_IN_ONE:
                case EIGHT_IN_ONE:
                    break;
                default:
                    return false;
            }

            OriginalSide originalSide = (OriginalSide) attrSet.get(OriginalSide.class);

            if (originalSide == null) {
                return false;
            }

            switch (originalSide) {
                case ONE_SIDED:
                case TOP_TO_TOP:
                case TOP_TO_BOTTOM:
                    break;
                default:
                    return false;
            }

            PrintSide printSide = (PrintSide) attrSet.get(PrintSide.class);

            if (printSide == null) {
                return false;
            }

            switch (printSide) {
                case ONE_SIDED:
                case TOP_TO_TOP:
                case TOP_TO_BOTTOM:
                    break;
                default:
                    return false;
            }

            // The all-default combination is treated as invalid, so plain 1-to-1 copying shows the
            // shinai text. For example, NONE + ONE_SIDED + ONE_SIDED returns false, while
            // TWO_IN_ONE + ONE_SIDED + ONE_SIDED returns true and shows the 1sided_1sided text.
            if (combine == Combine.NONE
                    && originalSide == OriginalSide.ONE_SIDED
                    && printSide == PrintSide.ONE_SIDED) {
                return false;
            }

            return true;
        }

    }

    /**
     * Original type row. It is always visible and never shows the pict.
     */
    private class DetailHistoryOriginalType extends DetailHistoryItem {

        /**
         * Instance initializers run after super() returns and before the rest of the constructor
         * body. The table is filled by the time the constructor reads it, but not while the super
         * constructor runs. Several glossy, printed and copied variants share one text.
         */
        private final Map<OriginalType, Integer> FEEDBACK_TABLE_ORIGINALTYPE =
                new HashMap<OriginalType, Integer>();
        {
            /* Text */
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.TEXT,
                    R.string.txid_copy_history_feedback_originaltype_text);
            /* Text/Photo */
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.TEXT_PHOTO_GLOSSY,
                    R.string.txid_copy_history_feedback_originaltype_text_photo);
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.TEXT_PHOTO_PRINTED,
                    R.string.txid_copy_history_feedback_originaltype_text_photo);
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.TEXT_PHOTO_COPIES,
                    R.string.txid_copy_history_feedback_originaltype_text_photo);
            /* Photo */
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.PHOTO_GLOSSY,
                    R.string.txid_copy_history_feedback_originaltype_photo);
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.PHOTO_PRINTED,
                    R.string.txid_copy_history_feedback_originaltype_photo);
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.PHOTO_COPIED,
                    R.string.txid_copy_history_feedback_originaltype_photo);
            /* Pale */
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.PALE,
                    R.string.txid_copy_history_feedback_originaltype_pale);
            /* Generation Copy */
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.GENERATION_COPY,
                    R.string.txid_copy_history_feedback_originaltype_generation_copy);
            /* Map */
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.MAP,
                    R.string.txid_copy_history_feedback_originaltype_map);
            /* Highlight pen */
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.HIGHLIGHT_PEN,
                    R.string.txid_copy_history_feedback_originaltype_highlight_pen);
            /* Inkjet Output */
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.INKJET_OUTPUT,
                    R.string.txid_copy_history_feedback_originaltype_inkjet_output);
            /* Drawing */
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.DRAWING,
                    R.string.txid_copy_history_feedback_originaltype_drawing);
            /* Background lines */
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.BACKGROUND_LINES,
                    R.string.txid_copy_history_feedback_originaltype_background_lines);
            /* Patched Original */
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.PATCHED_ORIGINAL,
                    R.string.txid_copy_history_feedback_originaltype_patched_original);
            /* Dark background */
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.DARK_BACKGROUND,
                    R.string.txid_copy_history_feedback_originaltype_dark_background);
            /* Remove background */
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.REMOVE_BACKGROUND,
                    R.string.txid_copy_history_feedback_originaltype_remove_background);
        }

        private DetailHistoryOriginalType(View view, int detailItem) {
            super(view, detailItem);

            mLayoutView.setVisibility(View.VISIBLE);
            mTitleView.setText(R.string.txid_copy_history_title_originalType);
            mPictOnIconView.setVisibility(View.GONE);

            OriginalType originalType = (OriginalType) mHistoryAttributeSet.get(OriginalType.class);
            Drawable image = ImageResource.getImageDrawable(getApplication().getResources(),
                    IconOriginalTypeFragment.getIconResourceId(mHistoryAttributeSet));

            // DARK_BACKGROUND is drawn in the second icon slot and every other type in the first.
            // The unused slot is INVISIBLE rather than GONE, so it keeps its space in the row.
            if (image == null) {
                mIconView.setVisibility(View.INVISIBLE);
                mIconView2.setVisibility(View.INVISIBLE);
            } else if (OriginalType.DARK_BACKGROUND.equals(originalType)) {
                mIconView2.setImageDrawable(image);
                mIconView2.setVisibility(View.VISIBLE);
                mIconView.setVisibility(View.INVISIBLE);
            } else {
                mIconView.setImageDrawable(image);
                mIconView.setVisibility(View.VISIBLE);
                mIconView2.setVisibility(View.INVISIBLE);
            }

            // A type with no table entry leaves the feedback text as the layout set it.
            Integer resId = FEEDBACK_TABLE_ORIGINALTYPE.get(originalType);
            if (resId != null) {
                mFeedbackView.setText(getString(resId));
            }
        }
    }

    /**
     * The detail History that shows the tray information.
     */
    private class DetailHistoryPaperTray extends DetailHistoryItem {

        /**
         * The String resources for the feedback text of each tray.
         */
        private final Map<PaperTray, Integer> FEEDBACK_TABLE_TRAY =
                new HashMap<PaperTray, Integer>();
        {
            FEEDBACK_TABLE_TRAY.put(PaperTray.AUTO,
                    R.string.txid_copy_history_feedback_tray_auto);
            FEEDBACK_TABLE_TRAY.put(PaperTray.TRAY1,
                    R.string.txid_copy_history_feedback_tray_tray1);
            FEEDBACK_TABLE_TRAY.put(PaperTray.TRAY2,
                    R.string.txid_copy_history_feedback_tray_tray2);
            FEEDBACK_TABLE_TRAY.put(PaperTray.TRAY3,
                    R.string.txid_copy_history_feedback_tray_tray3);
            FEEDBACK_TABLE_TRAY.put(PaperTray.TRAY4,
                    R.string.txid_copy_history_feedback_tray_tray4);
            FEEDBACK_TABLE_TRAY.put(PaperTray.TRAY5,
                    R.string.txid_copy_history_feedback_tray_tray5);
            FEEDBACK_TABLE_TRAY.put(PaperTray.TRAY6,
                    R.string.txid_copy_history_feedback_tray_tray6);
            FEEDBACK_TABLE_TRAY.put(PaperTray.TRAY7,
                    R.string.txid_copy_history_feedback_tray_tray7);
            FEEDBACK_TABLE_TRAY.put(PaperTray.TRAY8,
                    R.string.txid_copy_history_feedback_tray_tray8);
            FEEDBACK_TABLE_TRAY.put(PaperTray.TRAY9,
                    R.string.txid_copy_history_feedback_tray_tray9);
            FEEDBACK_TABLE_TRAY.put(PaperTray.LCT,
                    R.string.txid_copy_history_feedback_tray_lct);
            FEEDBACK_TABLE_TRAY.put(PaperTray.MANUAL,
                    R.string.txid_copy_history_feedback_tray_bypass);
            FEEDBACK_TABLE_TRAY.put(PaperTray.INTERPOSER,
                    R.string.txid_copy_tray_interposer);
            FEEDBACK_TABLE_TRAY.put(PaperTray.INTERPOSER_UPPER_TRAY,
                    R.string.txid_copy_tray_interposer_upper_tray);
            FEEDBACK_TABLE_TRAY.put(PaperTray.INTERPOSER_LOWER_TRAY,
                    R.string.txid_copy_tray_interposer_lower_tray);
        }

        /**
         * The roll-type table holds AUTO, TRAY1 to TRAY5, LCT, MANUAL and the three interposer
         * trays. Its AUTO, LCT and interposer entries use the same strings as FEEDBACK_TABLE_TRAY.
         */
        private final Map<PaperTray, Integer> FEEDBACK_TABLE_ROLLTYPE_TRAY =
                new HashMap<PaperTray, Integer>();
        {
            FEEDBACK_TABLE_ROLLTYPE_TRAY.put(PaperTray.AUTO,
                    R.string.txid_copy_history_feedback_tray_auto);
            FEEDBACK_TABLE_ROLLTYPE_TRAY.put(PaperTray.TRAY1,
                    R.string.txid_copy_history_feedback_roll_tray_tray1);
            FEEDBACK_TABLE_ROLLTYPE_TRAY.put(PaperTray.TRAY2,
                    R.string.txid_copy_history_feedback_roll_tray_tray2);
            FEEDBACK_TABLE_ROLLTYPE_TRAY.put(PaperTray.TRAY3,
                    R.string.txid_copy_history_feedback_roll_tray_tray3);
            FEEDBACK_TABLE_ROLLTYPE_TRAY.put(PaperTray.TRAY4,
                    R.string.txid_copy_history_feedback_roll_tray_tray4);
            FEEDBACK_TABLE_ROLLTYPE_TRAY.put(PaperTray.TRAY5,
                    R.string.txid_copy_history_feedback_roll_tray_tray5);
            FEEDBACK_TABLE_ROLLTYPE_TRAY.put(PaperTray.LCT,
                    R.string.txid_copy_history_feedback_tray_lct);
            FEEDBACK_TABLE_ROLLTYPE_TRAY.put(PaperTray.MANUAL,
                    R.string.txid_copy_history_feedback_roll_tray_bypass);
            FEEDBACK_TABLE_ROLLTYPE_TRAY.put(PaperTray.INTERPOSER,
                    R.string.txid_copy_tray_interposer);
            FEEDBACK_TABLE_ROLLTYPE_TRAY.put(PaperTray.INTERPOSER_UPPER_TRAY,
                    R.string.txid_copy_tray_interposer_upper_tray);
            FEEDBACK_TABLE_ROLLTYPE_TRAY.put(PaperTray.INTERPOSER_LOWER_TRAY,
                    R.string.txid_copy_tray_interposer_lower_tray);
        }

        /**
         * The constructor of the DetailHistoryPaperTray class.
         * 
         * @param view the view of the layout to be manipulated.
         * @param detailItem the id of the detail history item.
         */
        private DetailHistoryPaperTray(View view, int detailItem) {
            super(view, detailItem);

            mLayoutView.setVisibility(View.VISIBLE);
            mTitleView.setText(R.string.txid_copy_history_title_tray);
            mPictOnIconView.setVisibility(View.GONE);

            PaperTray mPaperTray = (PaperTray) mHistoryAttributeSet.get(PaperTray.class);
            // Which table is used depends only on whether the device supports roll type, not on
            // the tray value.
            if (isSupportedRollType(mCopyJobSettingtaHolder)) {
                mFeedbackView.setText(getString(FEEDBACK_TABLE_ROLLTYPE_TRAY.get(mPaperTray)));
            } else {
                mFeedbackView.setText(getString(FEEDBACK_TABLE_TRAY.get(mPaperTray)));
            }
        }
    }

    /**
     * The class that manipulate the density history
     */
    private class DetailHistoryDensity extends DetailHistoryItem {

        /**
         * This value is also the fallback key used when a density has no progress entry.
         */
        private static final int MANUAL_DENSITY_DEFAULT = 0;

        private final int MANUAL_DENSITY_PROGRESS_STEP = 16;
        private final int START_POSITION_LTR = 0;
        private final int START_POSITION_RTL = -131;

        /**
         * Maps densities -4..4 to cursor offsets 0..128 in steps of 16. For example, -4 gives 0,
         * the default 0 gives 64, and 2 gives 16 * 6 = 96.
         */
        private final Map<Integer, Integer> DENSITY_PROGRESS_MAP = new HashMap<Integer, Integer>();
        {
            DENSITY_PROGRESS_MAP.put(-4,
                    MANUAL_DENSITY_PROGRESS_STEP * 0);
            DENSITY_PROGRESS_MAP.put(-3,
                    MANUAL_DENSITY_PROGRESS_STEP * 1);
            DENSITY_PROGRESS_MAP.put(-2,
                    MANUAL_DENSITY_PROGRESS_STEP * 2);
            DENSITY_PROGRESS_MAP.put(-1,
                    MANUAL_DENSITY_PROGRESS_STEP * 3);
            DENSITY_PROGRESS_MAP.put(0,
                    MANUAL_DENSITY_PROGRESS_STEP * 4);
            DENSITY_PROGRESS_MAP.put(1,
                    MANUAL_DENSITY_PROGRESS_STEP * 5);
            DENSITY_PROGRESS_MAP.put(2,
                    MANUAL_DENSITY_PROGRESS_STEP * 6);
            DENSITY_PROGRESS_MAP.put(3,
                    MANUAL_DENSITY_PROGRESS_STEP * 7);
            DENSITY_PROGRESS_MAP.put(4,
                    MANUAL_DENSITY_PROGRESS_STEP * 8);
        }

        /**
         * The constructor of the DetailHistoryDensity class.
         * 
         * @param view the view of the layout to be manipulated.
         * @param detailItem the id of the detail history item.
         */
        private DetailHistoryDensity(View view, int detailItem) {
            super(view, detailItem);

            mLayoutView.setVisibility(View.VISIBLE);

            ManualDensity manualDensity = (ManualDensity) mHistoryAttributeSet.get(ManualDensity.class);
            int value = (Integer) manualDensity.getValue();

            setDensityProgress(view, value);

            // The icon shall be shown or hidden according to the value.
            if (value == MANUAL_DENSITY_DEFAULT) {
                mPictOnIconView.setVisibility(View.INVISIBLE);
            } else {
                mPictOnIconView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * It sets the density progress letting the cursor on it.
         * 
         * @param view the view of the layout to be manipulated.
         * @param density the density value.
         */
        private void setDensityProgress(View view, Integer density) {
            ImageView mCursorImage =
                    (ImageView) view.findViewById(R.id.detailhistory_density)
                            .findViewById(R.id.icon_detailhistory_cursor);
            // A density outside -4..4 has no entry, so the cursor is placed at the default
            // position of 64.
            Integer progress = DENSITY_PROGRESS_MAP.get(density);

            if (progress != null) {
                // The start position is added after the lookup. For example, density 2 in RTL
                // gives 96 + (-131) = -35, and in LTR gives 96 + 0 = 96.
                mCursorImage.setTranslationX((int) progress + startPosition());
            } else {
                mCursorImage.setTranslationX(
                        DENSITY_PROGRESS_MAP.get(MANUAL_DENSITY_DEFAULT) + startPosition());
            }
        }

        /**
         * It gets the start position according to the layout direction.
         * 
         * @return the start position of the progress of the density.
         */
        private Integer startPosition() {

            Integer position;
            // The direction is taken from mRootView, not from the view passed to the row.
            if (mRootView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                position = START_POSITION_RTL;
            } else {
                position = START_POSITION_LTR;
            }
            return position;
        }
    }

    private class DetailHistoryMagnification
            extends DetailHistoryItem {

        /**
         * The kinds of magnification entries in the tables.
         */
        private static final int NORMAL = 0;

        private static final int FIXED = 1;

        private static final int FIT = 2;

        private static final int SIZE = 4;

        private static final int USER_DEFINED = 8;

        /**
         * The tables are keyed by String, so the default magnification is also a String key rather
         * than a number.
         */
        private static final String MAG_DEFAULT = "100";

        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_DOM =
                new HashMap<String, Integer>();

        /**
         * These final fields have no initializer, so the language requires each one to be assigned
         * exactly once before the enclosing object finishes construction.
         */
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

    }

}
