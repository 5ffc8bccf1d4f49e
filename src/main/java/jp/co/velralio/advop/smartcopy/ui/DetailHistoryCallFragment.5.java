package jp.co.velralio.advop.smartcopy.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.ui.icon.IconMarginAdjustFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconMarginAdjustFragment.MarginAdjustType;
import jp.co.velralio.advop.smartcopy.ui.icon.IconPosterFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconStampFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.BackgroundNumbering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DateStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseColorSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginAdjust;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginAdjustSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Poster;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStamp;

public class DetailHistoryCallFragment extends SmartCopyFragment implements View.OnClickListener {

    /**
     * Every item reads this set while it is being constructed, so the set must be assigned before
     * any item is built.
     */
    private CopyRequestAttributeSet mHistoryAttributeSet = null;

    private class DetailHistoryPoster extends DetailHistoryItem {

        /**
         * This is filled inside the constructor. Only INTO2, INTO4 and INTO9 have a feedback text,
         * so any other non-NONE value finds no entry here.
         */
        private final Map<Poster, Integer> FEEDBACK_TEXT_TABLE = new HashMap<Poster, Integer>();

        private DetailHistoryPoster(View view, int idBase) {
            super(view, idBase);

            {
                FEEDBACK_TEXT_TABLE.put(Poster.INTO2, R.string.txid_copy_history_feedback_poster_1into2);
                FEEDBACK_TEXT_TABLE.put(Poster.INTO4, R.string.txid_copy_history_feedback_poster_1into4);
                FEEDBACK_TEXT_TABLE.put(Poster.INTO9, R.string.txid_copy_history_feedback_poster_1into9);
            }

            // show poster params
            mLayoutView.setVisibility(View.VISIBLE);
            mTitleView.setText(R.string.txid_copy_history_title_poster_title);

            Poster poster = (Poster) mHistoryAttributeSet
                    .get(Poster.class);

            Drawable drawableImg_left = ImageResource.getImageDrawable(
                    getApplication().getResources(),
                    IconPosterFragment.getIconResourceIdLeft(mHistoryAttributeSet));
            Drawable drawableImg_right = ImageResource.getImageDrawable(
                    getApplication().getResources(),
                    IconPosterFragment.getIconResourceIdRight(mHistoryAttributeSet));

            // The arrow and both icons are set only when both drawables resolve; otherwise these
            // views are left as they are.
            if (drawableImg_left != null && drawableImg_right != null) {
                mArrowView.setVisibility(View.VISIBLE);
                mIconView.setImageDrawable(drawableImg_left);
                mIconView2.setImageDrawable(drawableImg_right);
            }

            // A missing Poster attribute is treated the same as NONE.
            if (poster != null && !poster.equals(Poster.NONE)) {
                mFeedbackView.setText(FEEDBACK_TEXT_TABLE.get(poster).intValue());
                mPictOnIconView.setVisibility(View.VISIBLE);
            } else {
                mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
                mPictOnIconView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private class DetailHistoryStamp extends DetailHistoryItem {
        private DetailHistoryStamp(View view, int idBase) {
            super(view, idBase);

            mLayoutView.setVisibility(View.VISIBLE);
            mTitleView.setText(R.string.txid_copy_history_title_print);

            Drawable drawableImg = ImageResource.getImageDrawable(
                    getApplication().getResources(),
                    IconStampFragment.getIconResourceId(mHistoryAttributeSet));

            if (drawableImg != null) {
                mIconView.setImageDrawable(drawableImg);
            }

            // Any active stamp type gives the general "set" text; no detail of which stamp is
            // given here.
            if (hasSetting(mHistoryAttributeSet)) {
                mFeedbackView.setText(R.string.txid_copy_history_feedback_set);
                mPictOnIconView.setVisibility(View.VISIBLE);
            } else {
                mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
                mPictOnIconView.setVisibility(View.INVISIBLE);
            }
        }

        private boolean hasSetting(CopyRequestAttributeSet historyAttributeSet) {

            BackgroundNumbering hasBackgroundNumbering = (BackgroundNumbering) historyAttributeSet.get(BackgroundNumbering.class);
            PresetStamp hasPresetStamp = (PresetStamp) historyAttributeSet.get(PresetStamp.class);
            UserStamp hasUserStamp = (UserStamp) historyAttributeSet.get(UserStamp.class);
            DateStamp hasDateStamp = (DateStamp) historyAttributeSet.get(DateStamp.class);
            PageStamp hasPageStamp = (PageStamp) historyAttributeSet.get(PageStamp.class);
            TextStamp hasTextStamp = (TextStamp) historyAttributeSet.get(TextStamp.class);

            Logger.i("UI:MA:DtlHisPopFrg", "hasBackgroundNumbering ==" + hasBackgroundNumbering
                    + " hasPresetStamp ==" + hasPresetStamp
                    + " hasUserStamp ==" + hasUserStamp
                    + " hasDateStamp ==" + hasDateStamp
                    + " hasPageStamp ==" + hasPageStamp
                    + " hasTextStamp ==" + hasTextStamp
                    );

            // A stamp counts as set if any one of the six stamp attributes is ON; an attribute
            // that is absent (null) counts as off.
            return ((hasBackgroundNumbering != null && hasBackgroundNumbering.equals(BackgroundNumbering.ON)) //
                    || (hasPresetStamp != null && hasPresetStamp.equals(PresetStamp.ON)) //
                    || (hasUserStamp != null && hasUserStamp.equals(UserStamp.ON)) //
                    || (hasDateStamp != null && hasDateStamp.equals(DateStamp.ON)) //
                    || (hasPageStamp != null && hasPageStamp.equals(PageStamp.ON)) //
                    || (hasTextStamp != null && hasTextStamp.equals(TextStamp.ON)));
        }
    }

    private class DetailHistoryMarginAdjust extends DetailHistoryItem {
        private DetailHistoryMarginAdjust(View view, int idBase) {
            super(view, idBase);

            mLayoutView.setVisibility(View.VISIBLE);
            mTitleView.setText(R.string.txid_copy_history_title_margin_adjust);

            MarginAdjust marginAdjust = (MarginAdjust) mHistoryAttributeSet.get(MarginAdjust.class);
            // An absent MarginAdjust counts as unset. The second feedback line is only hidden
            // here, so it stays INVISIBLE and keeps its space in the layout.
            if ((marginAdjust == null) || (marginAdjust.equals(MarginAdjust.ON) != true)) {
                mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
                mFeedbackView2.setVisibility(View.INVISIBLE);
                mPictOnIconView.setVisibility(View.INVISIBLE);
            } else {
                MarginAdjustSetting marginAdjustSetting = (MarginAdjustSetting) mHistoryAttributeSet.get(MarginAdjustSetting.class);

                mFeedbackView.setText(createFeedbackStr(marginAdjustSetting.getMarginTop(),
                        IconMarginAdjustFragment.MarginAdjustType.TOP));
                mFeedbackView2.setText(createFeedbackStr(marginAdjustSetting.getMarginBottom(),
                        IconMarginAdjustFragment.MarginAdjustType.BOTTOM));

                mPictOnIconView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Returns "" for text that is not numeric or for a type other than TOP or BOTTOM, so the
         * view shows nothing instead of failing.
         */
        private String createFeedbackStr(String marginWidthStr, MarginAdjustType type) {
            double marginWidth;
            String viewString = "";
            try {
                // the margin width is given as a string in mm
                marginWidth = Double.parseDouble(marginWidthStr);
            } catch (NumberFormatException ex) {
                // not numeric
                return viewString;
            }
            String feedbackStr = "";

            if (MarginAdjustType.TOP.equals(type)) {
                // is top?
                if (isDisplayLengthUnitInch()) {
                    // inch
                    String inchValueString = Util.mmToInchStr(String.valueOf(marginWidth), 1);

                    feedbackStr = getString(R.string.txid_copy_history_feedback_top_margin_adjust_top_inch);
                    feedbackStr = String.format(feedbackStr, inchValueString);
                } else {
                    // mm
                    feedbackStr = getString(R.string.txid_copy_history_feedback_top_margin_adjust_top_mm);
                    // Locale.ENGLISH keeps ASCII digits in the mm text. The int cast truncates, so
                    // "12.7" displays as 12.
                    feedbackStr = String.format(Locale.ENGLISH, feedbackStr, (int) marginWidth);
                }
            } else if (MarginAdjustType.BOTTOM.equals(type)) {
                // is bottom?
                if (isDisplayLengthUnitInch()) {
                    // inch
                    String inchValueString = Util.mmToInchStr(String.valueOf(marginWidth), 1);

                    feedbackStr = getString(R.string.txid_copy_history_feedback_top_margin_adjust_bottom_inch);
                    feedbackStr = String.format(feedbackStr, inchValueString);
                } else {
                    // mm
                    feedbackStr = getString(R.string.txid_copy_history_feedback_top_margin_adjust_bottom_mm);
                    feedbackStr = String.format(Locale.ENGLISH, feedbackStr, (int) marginWidth);
                }
            } else {
                // neither top nor bottom
                return "";
            }

            // The text is wrapped for bidirectional display only on this path; the early returns
            // give back the plain empty string.
            viewString = mBidi.unicodeWrap(feedbackStr);

            return viewString;
        }
    }

    private class DetailHistoryEraseColor extends DetailHistoryItem {

        /**
         * This fixes the display order of the selected colors; it must list every color that the
         * two text maps cover.
         */
        private final List<EraseColorSetting.Color> ITEM_LIST_ORDER = Arrays.asList(
                EraseColorSetting.Color.YELLOW, EraseColorSetting.Color.RED, EraseColorSetting.Color.CYAN,
                EraseColorSetting.Color.MAGENTA, EraseColorSetting.Color.GREEN, EraseColorSetting.Color.BLUE,
                EraseColorSetting.Color.BLACK);
        private final Map<EraseColorSetting.Color, Integer> ITEM_LIST_TEXT1;
        {
            ITEM_LIST_TEXT1 = new HashMap<EraseColorSetting.Color, Integer>();
            ITEM_LIST_TEXT1.put(EraseColorSetting.Color.BLACK, R.string.txid_copy_history_feedback_erasecolor_black);
            ITEM_LIST_TEXT1.put(EraseColorSetting.Color.BLUE, R.string.txid_copy_history_feedback_erasecolor_blue);
            ITEM_LIST_TEXT1.put(EraseColorSetting.Color.CYAN, R.string.txid_copy_history_feedback_erasecolor_cyan);
            ITEM_LIST_TEXT1.put(EraseColorSetting.Color.GREEN, R.string.txid_copy_history_feedback_erasecolor_green);
            ITEM_LIST_TEXT1
                    .put(EraseColorSetting.Color.MAGENTA, R.string.txid_copy_history_feedback_erasecolor_magenta);
            ITEM_LIST_TEXT1.put(EraseColorSetting.Color.RED, R.string.txid_copy_history_feedback_erasecolor_red);
            ITEM_LIST_TEXT1.put(EraseColorSetting.Color.YELLOW, R.string.txid_copy_history_feedback_erasecolor_yellow);
        }

        private final Map<EraseColorSetting.Color, Integer> ITEM_LIST_TEXT2;
        {
            ITEM_LIST_TEXT2 = new HashMap<EraseColorSetting.Color, Integer>();
            ITEM_LIST_TEXT2
                    .put(EraseColorSetting.Color.BLACK, R.string.txid_copy_history_feedback_erasecolor_black_2line);
            ITEM_LIST_TEXT2.put(EraseColorSetting.Color.BLUE, R.string.txid_copy_history_feedback_erasecolor_blue_2line);
            ITEM_LIST_TEXT2.put(EraseColorSetting.Color.CYAN, R.string.txid_copy_history_feedback_erasecolor_cyan_2line);
            ITEM_LIST_TEXT2.put(EraseColorSetting.Color.GREEN,
                    R.string.txid_copy_history_feedback_erasecolor_green_2line);
            ITEM_LIST_TEXT2.put(EraseColorSetting.Color.MAGENTA,
                    R.string.txid_copy_history_feedback_erasecolor_magenta_2line);
            ITEM_LIST_TEXT2.put(EraseColorSetting.Color.RED, R.string.txid_copy_history_feedback_erasecolor_red_2line);
            ITEM_LIST_TEXT2.put(EraseColorSetting.Color.YELLOW,
                    R.string.txid_copy_history_feedback_erasecolor_yellow_2line);
        }

        /**
         * Field initializers run after super(view, idBase) returns, so these lists capture the
         * feedback views as they stand once the base constructor has finished.
         */
        private final List<TextView> LIST_TEXTVIEW_TWO_SPACE = Arrays.asList(mFeedbackView, mFeedbackView2);
        private final List<TextView> LIST_TEXTVIEW_FOUR_SPACE = Arrays.asList(mFeedbackView3, mFeedbackView4,
                mFeedbackView5, mFeedbackView6);

        private DetailHistoryEraseColor(View view, int idBase) {
            super(view, idBase);

            // show erase color params
            mLayoutView.setVisibility(View.VISIBLE);
            mTitleView.setText(R.string.txid_copy_history_title_erasecolor);

            EraseColor eraseColor = (EraseColor) mHistoryAttributeSet.get(EraseColor.class);
            // EraseColor is read without a null check, unlike the other items, so this item relies
            // on the history set holding an EraseColor value.
            if (eraseColor.equals(EraseColor.ON)) {
                EraseColorSetting eraseColorSetting = (EraseColorSetting) mHistoryAttributeSet
                        .get(EraseColorSetting.class);

                List<EraseColorSetting.Color> eraseColorList = eraseColorSetting.getEraseColorList();
                // An empty list sets no text at all, but the icon marker is still shown below.
                if (eraseColorList != null) {
                    int viewIndex = 0;
                    // Two or fewer colors use two views with the one-line texts; three or more use
                    // four views with the "_2line" texts. The size counts duplicate entries, so a
                    // list such as {RED, RED, BLUE} takes the four-view layout even though only
                    // two colors show.
                    List<TextView> targetViewList = (eraseColorList.size() <= 2) ? LIST_TEXTVIEW_TWO_SPACE
                            : LIST_TEXTVIEW_FOUR_SPACE;
                    Map<EraseColorSetting.Color, Integer> targetStringIdList = (eraseColorList.size() <= 2) ? ITEM_LIST_TEXT1
                            : ITEM_LIST_TEXT2;
                    // Colors are placed in ITEM_LIST_ORDER, not in the order of eraseColorList.
                    // For example, {BLACK, RED, YELLOW} puts YELLOW in view 3, RED in view 4 and
                    // BLACK in view 5, and view 6 keeps its text.
                    for (EraseColorSetting.Color color : ITEM_LIST_ORDER) {
                        if (eraseColorList.contains(color)) {
                            // viewIndex advances for every matched color, so a fifth color onward
                            // is counted but never shown.
                            if (viewIndex < targetViewList.size() && targetViewList.get(viewIndex) != null)
                                targetViewList.get(viewIndex).setText(targetStringIdList.get(color).intValue());
                            viewIndex++;
                        }
                    }
                }
                mPictOnIconView.setVisibility(View.VISIBLE);
            } else {
                mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
                // GONE removes the marker from the layout here, while the other items use
                // INVISIBLE, which keeps its space.
                mPictOnIconView.setVisibility(View.GONE);
            }
        }
    }

}
