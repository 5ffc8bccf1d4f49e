package jp.co.velralio.advop.smartcopy.ui;

import android.view.View;
import java.util.HashMap;
import java.util.Map;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.FineMagnificationSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MagnificationSize;

public class DetailHistoryCallFragment extends SmartCopyFragment implements
        View.OnClickListener {
    /**
     * The attribute set of the history entry being shown. Items read it during construction, so it
     * must be assigned first.
     */
    private CopyRequestAttributeSet mHistoryAttributeSet;

    /**
     * Detail-history item for magnification. Builds lookup tables for magnification
     * feedback strings and fills the feedback views from the copy attributes.
     */
    private class DetailHistoryMagnification extends DetailHistoryItem {
        /**
         * This table is filled by a field initializer and the others in the constructor body. Both
         * run only after super(parent, baseId) returns, so during the super constructor this table
         * is empty and the other tables are null.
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
        // For Mimir
        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_MIMIR_DOM;
        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_MIMIR_NA;
        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_MIMIR_EU;

        private DetailHistoryMagnification(View parent, int baseId) {
            super(parent, baseId);
            // Keys are matched as exact text, so "50" and "50.0" are separate entries that map to
            // different strings. Putting a key twice keeps only the later value.
            MAGNIFICATION_AUX_TABLE_DOM.put("115", R.string.txid_copy_history_feedback_115_dom);
            MAGNIFICATION_AUX_TABLE_DOM.put("122", R.string.txid_copy_history_feedback_122);
            MAGNIFICATION_AUX_TABLE_DOM.put("141", R.string.txid_copy_history_feedback_141);
            MAGNIFICATION_AUX_TABLE_DOM.put("200", R.string.txid_copy_history_feedback_200_dom);
            MAGNIFICATION_AUX_TABLE_DOM.put("50", R.string.txid_copy_history_feedback_50_dom);
            MAGNIFICATION_AUX_TABLE_DOM.put("61", R.string.txid_copy_history_feedback_61_dom);
            MAGNIFICATION_AUX_TABLE_DOM.put("71", R.string.txid_copy_history_feedback_71);
            MAGNIFICATION_AUX_TABLE_DOM.put("82", R.string.txid_copy_history_feedback_82);
            MAGNIFICATION_AUX_TABLE_DOM.put("87", R.string.txid_copy_history_feedback_87_dom);
            MAGNIFICATION_AUX_TABLE_DOM.put("25.0", R.string.txid_copy_history_feedback_250);
            MAGNIFICATION_AUX_TABLE_DOM.put("35.4", R.string.txid_copy_history_feedback_354);
            MAGNIFICATION_AUX_TABLE_DOM.put("50.0", R.string.txid_copy_history_feedback_500);
            MAGNIFICATION_AUX_TABLE_DOM.put("70.7", R.string.txid_copy_history_feedback_707);
            MAGNIFICATION_AUX_TABLE_DOM.put("141.4", R.string.txid_copy_history_feedback_1414);
            MAGNIFICATION_AUX_TABLE_DOM.put("200.0", R.string.txid_copy_history_feedback_2000);
            MAGNIFICATION_AUX_TABLE_DOM.put("282.8", R.string.txid_copy_history_feedback_2828);
            MAGNIFICATION_AUX_TABLE_DOM.put("400.0", R.string.txid_copy_history_feedback_4000);
            // Holds the same decimal keys as the DOM table but has no "400.0" entry. "282.8" maps
            // to the _a1 string, not the plain one.
            MAGNIFICATION_AUX_TABLE_A1_DOM = new HashMap<String, Integer>();
            MAGNIFICATION_AUX_TABLE_A1_DOM.put("25.0", R.string.txid_copy_history_feedback_250);
            MAGNIFICATION_AUX_TABLE_A1_DOM.put("35.4", R.string.txid_copy_history_feedback_354);
            MAGNIFICATION_AUX_TABLE_A1_DOM.put("50.0", R.string.txid_copy_history_feedback_500);
            MAGNIFICATION_AUX_TABLE_A1_DOM.put("70.7", R.string.txid_copy_history_feedback_707);
            MAGNIFICATION_AUX_TABLE_A1_DOM.put("141.4", R.string.txid_copy_history_feedback_1414);
            MAGNIFICATION_AUX_TABLE_A1_DOM.put("200.0", R.string.txid_copy_history_feedback_2000);
            MAGNIFICATION_AUX_TABLE_A1_DOM.put("282.8", R.string.txid_copy_history_feedback_2828_a1);
            MAGNIFICATION_AUX_TABLE_NA = new HashMap<String, Integer>();
            MAGNIFICATION_AUX_TABLE_NA.put("50", R.string.txid_copy_history_feedback_50_na);
            MAGNIFICATION_AUX_TABLE_NA.put("65", R.string.txid_copy_history_feedback_65);
            MAGNIFICATION_AUX_TABLE_NA.put("73", R.string.txid_copy_history_feedback_73_na);
            MAGNIFICATION_AUX_TABLE_NA.put("78", R.string.txid_copy_history_feedback_78);
            MAGNIFICATION_AUX_TABLE_NA.put("85", R.string.txid_copy_history_feedback_85_na);
            MAGNIFICATION_AUX_TABLE_NA.put("121", R.string.txid_copy_history_feedback_121_na);
            MAGNIFICATION_AUX_TABLE_NA.put("155", R.string.txid_copy_history_feedback_155);
            MAGNIFICATION_AUX_TABLE_NA.put("200", R.string.txid_copy_history_feedback_200_na);
            MAGNIFICATION_AUX_TABLE_NA.put("129", R.string.txid_copy_history_feedback_129);
            MAGNIFICATION_AUX_TABLE_NAA = new HashMap<String, Integer>();
            MAGNIFICATION_AUX_TABLE_NAA.put("25.0", R.string.txid_copy_history_feedback_250_naa);
            MAGNIFICATION_AUX_TABLE_NAA.put("33.3", R.string.txid_copy_history_feedback_333_naa);
            MAGNIFICATION_AUX_TABLE_NAA.put("50.0", R.string.txid_copy_history_feedback_500_naa);
            MAGNIFICATION_AUX_TABLE_NAA.put("66.7", R.string.txid_copy_history_feedback_667_naa);
            MAGNIFICATION_AUX_TABLE_NAA.put("133.3", R.string.txid_copy_history_feedback_1333_naa);
            MAGNIFICATION_AUX_TABLE_NAA.put("200.0", R.string.txid_copy_history_feedback_2000_naa);
            MAGNIFICATION_AUX_TABLE_NAA.put("266.7", R.string.txid_copy_history_feedback_2666_naa);
            MAGNIFICATION_AUX_TABLE_NAA.put("400.0", R.string.txid_copy_history_feedback_4000_naa);
            // Matches the NAA table without "400.0". A lookup of "400.0" here finds nothing.
            MAGNIFICATION_AUX_TABLE_A1_NAA = new HashMap<String, Integer>();
            MAGNIFICATION_AUX_TABLE_A1_NAA.put("25.0", R.string.txid_copy_history_feedback_250_naa);
            MAGNIFICATION_AUX_TABLE_A1_NAA.put("33.3", R.string.txid_copy_history_feedback_333_naa);
            MAGNIFICATION_AUX_TABLE_A1_NAA.put("50.0", R.string.txid_copy_history_feedback_500_naa);
            MAGNIFICATION_AUX_TABLE_A1_NAA.put("66.7", R.string.txid_copy_history_feedback_667_naa);
            MAGNIFICATION_AUX_TABLE_A1_NAA.put("133.3", R.string.txid_copy_history_feedback_1333_naa);
            MAGNIFICATION_AUX_TABLE_A1_NAA.put("200.0", R.string.txid_copy_history_feedback_2000_naa);
            MAGNIFICATION_AUX_TABLE_A1_NAA.put("266.7", R.string.txid_copy_history_feedback_2666_naa);
            MAGNIFICATION_AUX_TABLE_NAE = new HashMap<String, Integer>();
            MAGNIFICATION_AUX_TABLE_NAE.put("25.0", R.string.txid_copy_history_feedback_250_nae);
            MAGNIFICATION_AUX_TABLE_NAE.put("32.4", R.string.txid_copy_history_feedback_324_nae);
            MAGNIFICATION_AUX_TABLE_NAE.put("50.0", R.string.txid_copy_history_feedback_500_nae);
            MAGNIFICATION_AUX_TABLE_NAE.put("64.7", R.string.txid_copy_history_feedback_647_nae);
            MAGNIFICATION_AUX_TABLE_NAE.put("129.4", R.string.txid_copy_history_feedback_1294_nae);
            MAGNIFICATION_AUX_TABLE_NAE.put("200.0", R.string.txid_copy_history_feedback_2000_nae);
            MAGNIFICATION_AUX_TABLE_NAE.put("258.8", R.string.txid_copy_history_feedback_2588_nae);
            MAGNIFICATION_AUX_TABLE_NAE.put("400.0", R.string.txid_copy_history_feedback_4000_nae);
            MAGNIFICATION_AUX_TABLE_EU = new HashMap<String, Integer>();
            MAGNIFICATION_AUX_TABLE_EU.put("50", R.string.txid_copy_history_feedback_50_eu);
            MAGNIFICATION_AUX_TABLE_EU.put("65", R.string.txid_copy_history_feedback_65_eu);
            MAGNIFICATION_AUX_TABLE_EU.put("71", R.string.txid_copy_history_feedback_71_eu);
            MAGNIFICATION_AUX_TABLE_EU.put("75", R.string.txid_copy_history_feedback_75_eu);
            MAGNIFICATION_AUX_TABLE_EU.put("82", R.string.txid_copy_history_feedback_82_eu);
            MAGNIFICATION_AUX_TABLE_EU.put("115", R.string.txid_copy_history_feedback_115_eu);
            MAGNIFICATION_AUX_TABLE_EU.put("122", R.string.txid_copy_history_feedback_122_eu);
            MAGNIFICATION_AUX_TABLE_EU.put("141", R.string.txid_copy_history_feedback_141_eu);
            MAGNIFICATION_AUX_TABLE_EU.put("200", R.string.txid_copy_history_feedback_200_eu);
            // The EU table repeats the DOM decimal entries after its own whole-percent entries, so
            // "50" and "50.0" resolve differently here as well.
            MAGNIFICATION_AUX_TABLE_EU.put("25.0", R.string.txid_copy_history_feedback_250);
            MAGNIFICATION_AUX_TABLE_EU.put("35.4", R.string.txid_copy_history_feedback_354);
            MAGNIFICATION_AUX_TABLE_EU.put("50.0", R.string.txid_copy_history_feedback_500);
            MAGNIFICATION_AUX_TABLE_EU.put("70.7", R.string.txid_copy_history_feedback_707);
            MAGNIFICATION_AUX_TABLE_EU.put("141.4", R.string.txid_copy_history_feedback_1414);
            MAGNIFICATION_AUX_TABLE_EU.put("200.0", R.string.txid_copy_history_feedback_2000);
            MAGNIFICATION_AUX_TABLE_EU.put("282.8", R.string.txid_copy_history_feedback_2828);
            MAGNIFICATION_AUX_TABLE_EU.put("400.0", R.string.txid_copy_history_feedback_4000);
            MAGNIFICATION_AUX_TABLE_A1_EU = new HashMap<String, Integer>();
            MAGNIFICATION_AUX_TABLE_A1_EU.put("25.0", R.string.txid_copy_history_feedback_250);
            MAGNIFICATION_AUX_TABLE_A1_EU.put("35.4", R.string.txid_copy_history_feedback_354);
            MAGNIFICATION_AUX_TABLE_A1_EU.put("50.0", R.string.txid_copy_history_feedback_500);
            MAGNIFICATION_AUX_TABLE_A1_EU.put("70.7", R.string.txid_copy_history_feedback_707);
            MAGNIFICATION_AUX_TABLE_A1_EU.put("141.4", R.string.txid_copy_history_feedback_1414);
            MAGNIFICATION_AUX_TABLE_A1_EU.put("200.0", R.string.txid_copy_history_feedback_2000);
            MAGNIFICATION_AUX_TABLE_A1_EU.put("282.8", R.string.txid_copy_history_feedback_2828_a1);
            MAGNIFICATION_AUX_TABLE_A2_DOM = new HashMap<String, Integer>();
            MAGNIFICATION_AUX_TABLE_A2_DOM.put("50", R.string.txid_copy_history_feedback_A2_50);
            MAGNIFICATION_AUX_TABLE_A2_DOM.put("61", R.string.txid_copy_history_feedback_A2_61);
            MAGNIFICATION_AUX_TABLE_A2_DOM.put("71", R.string.txid_copy_history_feedback_A2_71);
            MAGNIFICATION_AUX_TABLE_A2_DOM.put("82", R.string.txid_copy_history_feedback_A2_82);
            MAGNIFICATION_AUX_TABLE_A2_DOM.put("87", R.string.txid_copy_history_feedback_A2_87);
            MAGNIFICATION_AUX_TABLE_A2_DOM.put("115", R.string.txid_copy_history_feedback_A2_115);
            MAGNIFICATION_AUX_TABLE_A2_DOM.put("122", R.string.txid_copy_history_feedback_A2_122);
            MAGNIFICATION_AUX_TABLE_A2_DOM.put("141", R.string.txid_copy_history_feedback_A2_141);
            MAGNIFICATION_AUX_TABLE_A2_DOM.put("200", R.string.txid_copy_history_feedback_A2_200);
            MAGNIFICATION_AUX_TABLE_A4_DOM = new HashMap<String, Integer>();
            MAGNIFICATION_AUX_TABLE_A4_DOM.put("50", R.string.txid_copy_history_feedback_A4_50);
            MAGNIFICATION_AUX_TABLE_A4_DOM.put("71", R.string.txid_copy_history_feedback_A4_71);
            MAGNIFICATION_AUX_TABLE_A4_DOM.put("141", R.string.txid_copy_history_feedback_A4_141);
            MAGNIFICATION_AUX_TABLE_A4_DOM.put("200", R.string.txid_copy_history_feedback_A4_200);
            MAGNIFICATION_AUX_TABLE_A4_NA = new HashMap<String, Integer>();
            MAGNIFICATION_AUX_TABLE_A4_NA.put("65", R.string.txid_copy_history_feedback_A4_65);
            MAGNIFICATION_AUX_TABLE_A4_NA.put("78", R.string.txid_copy_history_feedback_A4_78);
            MAGNIFICATION_AUX_TABLE_A4_NA.put("129", R.string.txid_copy_history_feedback_A4_129);
            MAGNIFICATION_AUX_TABLE_A4_NA.put("155", R.string.txid_copy_history_feedback_A4_155);
            MAGNIFICATION_AUX_TABLE_A4_EU = new HashMap<String, Integer>();
            MAGNIFICATION_AUX_TABLE_A4_EU.put("50", R.string.txid_copy_history_feedback_A4_50);
            MAGNIFICATION_AUX_TABLE_A4_EU.put("71", R.string.txid_copy_history_feedback_A4_71);
            MAGNIFICATION_AUX_TABLE_A4_EU.put("141", R.string.txid_copy_history_feedback_A4_141);
            MAGNIFICATION_AUX_TABLE_A4_EU.put("200", R.string.txid_copy_history_feedback_A4_200);
            //for Mimir
            MAGNIFICATION_AUX_TABLE_MIMIR_DOM = new HashMap<String, Integer>();
            MAGNIFICATION_AUX_TABLE_MIMIR_DOM.put("50", R.string.txid_copy_history_feedback_50_dom);
            MAGNIFICATION_AUX_TABLE_MIMIR_DOM.put("61", R.string.txid_copy_history_feedback_61_dom);
            MAGNIFICATION_AUX_TABLE_MIMIR_DOM.put("71", R.string.txid_copy_history_feedback_71);
            MAGNIFICATION_AUX_TABLE_MIMIR_DOM.put("82", R.string.txid_copy_history_feedback_82);
            MAGNIFICATION_AUX_TABLE_MIMIR_DOM.put("87", R.string.txid_copy_mag_top_87_dom_2);
            MAGNIFICATION_AUX_TABLE_MIMIR_DOM.put("115", R.string.txid_copy_mag_top_115_dom_2);
            MAGNIFICATION_AUX_TABLE_MIMIR_DOM.put("122", R.string.txid_copy_mag_top_122_2);
            MAGNIFICATION_AUX_TABLE_MIMIR_DOM.put("141", R.string.txid_copy_mag_top_A4_141_1);
            MAGNIFICATION_AUX_TABLE_MIMIR_DOM.put("200", R.string.txid_copy_mag_top_A4_200);
            MAGNIFICATION_AUX_TABLE_MIMIR_NA = new HashMap<String, Integer>();
            MAGNIFICATION_AUX_TABLE_MIMIR_NA.put("50", R.string.txid_copy_history_feedback_50_na);
            MAGNIFICATION_AUX_TABLE_MIMIR_NA.put("65", R.string.txid_copy_history_feedback_65);
            MAGNIFICATION_AUX_TABLE_MIMIR_NA.put("73", R.string.txid_copy_history_feedback_73_na);
            MAGNIFICATION_AUX_TABLE_MIMIR_NA.put("78", R.string.txid_copy_history_feedback_78);
            MAGNIFICATION_AUX_TABLE_MIMIR_NA.put("85", R.string.txid_copy_history_feedback_85_na);
            MAGNIFICATION_AUX_TABLE_MIMIR_NA.put("129", R.string.txid_copy_mag_top_A4_129);
            MAGNIFICATION_AUX_TABLE_MIMIR_NA.put("155", R.string.txid_copy_history_feedback_155);
            MAGNIFICATION_AUX_TABLE_MIMIR_EU = new HashMap<String, Integer>();
            MAGNIFICATION_AUX_TABLE_MIMIR_EU.put("50", R.string.txid_copy_history_feedback_50_eu);
            MAGNIFICATION_AUX_TABLE_MIMIR_EU.put("65", R.string.txid_copy_history_feedback_65_eu);
            MAGNIFICATION_AUX_TABLE_MIMIR_EU.put("71", R.string.txid_copy_history_feedback_71_eu);
            MAGNIFICATION_AUX_TABLE_MIMIR_EU.put("75", R.string.txid_copy_history_feedback_75_eu);
            MAGNIFICATION_AUX_TABLE_MIMIR_EU.put("82", R.string.txid_copy_history_feedback_82_eu);
            MAGNIFICATION_AUX_TABLE_MIMIR_EU.put("115", R.string.txid_copy_mag_top_115_dom_2);
            MAGNIFICATION_AUX_TABLE_MIMIR_EU.put("122", R.string.txid_copy_mag_top_122_2);
            MAGNIFICATION_AUX_TABLE_MIMIR_EU.put("141", R.string.txid_copy_mag_top_A4_141_1);
            MAGNIFICATION_AUX_TABLE_MIMIR_EU.put("200", R.string.txid_copy_mag_top_A4_200);
            mLayoutView.setVisibility(View.VISIBLE);
            mTitleView.setText(R.string.txid_copy_history_title_mag);
            // The icon starts hidden. Each handled case sets it again, so only the default path
            // leaves it hidden.
            mPictOnIconView.setVisibility(View.GONE);

            // This runs inside the constructor, so the outer mHistoryAttributeSet must already
            // hold the history entry's attributes before this item is created. A null set throws
            // here.
            Magnification mg = (Magnification) mHistoryAttributeSet.get(Magnification.class);
            // The kind is matched against 0, 1, 2, 4 and 8 only. Any other value, including a
            // combination such as 3, falls to default and leaves the feedback views untouched,
            // with the layout visible and the icon hidden.
            int MagType = getMagnificationKind(mHistoryAttributeSet, getApplication().getMachineStatus());
            switch (MagType) {
            case 0:
                String noneStr = (String) mg.getValue();
                // Example: a value of "71" is shown as "71" followed by the percent suffix
                // resource.
                String nonePercentStr = noneStr + getString(R.string.txid_copy_mag_top_percent);
                mFeedbackView.setText(nonePercentStr);
                // This is a string comparison, so only the exact text "100" counts here. With that
                // value, the icon shows only when a fine magnification attribute exists and is
                // selected. Any other value always shows it.
                if ("100".equals(mg.getValue())) {
                    FineMagnificationSetting fineMagnification = (FineMagnificationSetting) mHistoryAttributeSet.get(FineMagnificationSetting.class);
                    // The fine magnification attribute may be absent from a history entry. Null is
                    // treated the same as not selected.
                    if (fineMagnification != null && fineMagnification.isSelectedFineMagnification()) {
                        mPictOnIconView.setVisibility(View.VISIBLE);
                    } else {
                        mPictOnIconView.setVisibility(View.GONE);
                    }
                } else {
                    mPictOnIconView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:

                mPictOnIconView.setVisibility(View.VISIBLE);
                // This case writes to mFeedbackView2 and mFeedbackView3 instead of mFeedbackView.
                // The layout must therefore provide both views.
                String perStr = (String)mg.getValue() + getString(R.string.txid_copy_mag_top_percent);
                mFeedbackView2.setText(perStr);

                // The machine's paper size type selects which regional text describes the ratio.
                // The history entry does not store it, so the result follows the current machine,
                // not the one that made the copy.
                String destinatation = getApplication().getMachineStatus().getPaperSizeType();
                int[] resId = getMagnificationPerResId((String) mg.getValue(), destinatation, 2);
                // More than one resource id shows a fixed literal instead of a resource. Exactly
                // one id is shown as its string.
                if (resId.length > 1) {
                    mFeedbackView3.setText("エラー");
                } else {
                    mFeedbackView3.setText(resId[0]);
                }
                break;
            case 2: {
                // A fitting magnification shows only a fixed label. No percentage is read from the
                // attributes.
                mFeedbackView.setText(R.string.txid_copy_history_feedback_mag_fitting);
                mPictOnIconView.setVisibility(View.VISIBLE);
                break;
            }
            case 4:
                mPictOnIconView.setVisibility(View.VISIBLE);
                MagnificationSize mgSz = (MagnificationSize) mHistoryAttributeSet.get(MagnificationSize.class);
                // The stored sizes are in millimetres. The else branch appends the mm suffix
                // without converting them.
                String orgStr = mgSz.getOriginalSize();
                String cpyStr = mgSz.getCopySize();
                if(isDisplayLengthUnitInch()){
                    // Each size is converted and given the inch suffix separately. The arrow text
                    // between them is the same in both units.
                    orgStr = Util.mmToInchStr(orgStr, 1);
                    orgStr = orgStr.concat(getString(R.string.txid_copy_mag_top_inch));
                    cpyStr = Util.mmToInchStr(cpyStr, 1);
                    cpyStr = cpyStr.concat(getString(R.string.txid_copy_mag_top_inch));
                } else {
                    orgStr = orgStr.concat(getString(R.string.txid_copy_mag_top_mm));
                    cpyStr = cpyStr.concat(getString(R.string.txid_copy_mag_top_mm));
                }
                // The + concatenation turns the CharSequence from getText into plain text, so any
                // styling in the arrow resource is lost.
                mFeedbackView.setText(orgStr + getText(R.string.txid_copy_duplex_rightarrow) + cpyStr
                        );
                break;
            case 8:
                // A user defined roll magnification shows only a fixed label, with no value from
                // the attributes.
                mFeedbackView.setText(R.string.txid_copy_roll_mag_user_defined);
                mPictOnIconView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
            }
        }
    }

}
