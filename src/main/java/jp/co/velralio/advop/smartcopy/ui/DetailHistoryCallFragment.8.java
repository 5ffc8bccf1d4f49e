package jp.co.velralio.advop.smartcopy.ui;
import android.graphics.drawable.Drawable;
import android.view.View;
import java.util.HashMap;
import java.util.Map;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.ui.icon.IconOriginalSizeFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSizeCustomHorizontal;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSizeCustomVertical;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;

/**
 * Shows one copy job from history in a detail view. The inner row classes read the history
 * settings and the current job settings from the two fields below, so both must be set before any
 * row is built.
 */
public class DetailHistoryCallFragment extends SmartCopyFragment implements View.OnClickListener {
    private CopyJobSettingDataHolder mCopyJobSettingtaHolder;
    /**
     * Settings recorded for the history entry being shown. The original size, paper tray and
     * custom width and height are all read from here.
     */
    private CopyRequestAttributeSet mHistoryAttributeSet;

    /**
     * Fills the original size row. It is an inner class so it can reach the fragment's fields, and
     * the whole row is populated in the constructor.
     */
    private class DetailHistoryOriginalSize extends DetailHistoryItem {

        /**
         * Maps each recorded original size to the string resource shown as feedback text. It is
         * filled anew for every row built.
         */
        private final Map<OriginalSize, Integer> ORIGINALSIZE_FEEDBACK_TEXT_TABLE;

        private DetailHistoryOriginalSize(View layoutView, int position) {
            super(layoutView, position);
            // Every size that reaches the table lookups must have an entry. get() returns null for
            // an unmapped key, and unboxing that null into the int feedbackId throws
            // NullPointerException. CUSTOM_SIZE, CUSTOM_LANDSCAPE and UNKNOWN have no entry here,
            // so the branches below keep them away from the plain lookup.
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE = new HashMap<>();
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.AUTO, R.string.txid_copy_history_feedback_org_auto);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.MIXED, R.string.txid_copy_history_feedback_org_mixed);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_A0, R.string.txid_copy_history_feedback_org_A0);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JIS_B1, R.string.txid_copy_history_feedback_org_B1);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_A1, R.string.txid_copy_history_feedback_org_A1);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JIS_B2, R.string.txid_copy_history_feedback_org_B2);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_A2, R.string.txid_copy_history_feedback_org_A2);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JIS_B3, R.string.txid_copy_history_feedback_org_B3);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_A3, R.string.txid_copy_history_feedback_org_A3);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JIS_B4, R.string.txid_copy_history_feedback_org_B4);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_A4, R.string.txid_copy_history_feedback_org_A4);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JIS_B5, R.string.txid_copy_history_feedback_org_B5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_A5, R.string.txid_copy_history_feedback_org_A5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JIS_B6, R.string.txid_copy_history_feedback_org_B6);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_A6, R.string.txid_copy_history_feedback_org_A6);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JIS_B7, R.string.txid_copy_history_feedback_org_B7);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_A7, R.string.txid_copy_history_feedback_org_A7);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SRA3, R.string.txid_copy_history_feedback_org_SRA3);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SRA4, R.string.txid_copy_history_feedback_org_SRA4);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_310X432MM, R.string.txid_copy_history_feedback_org_310mmx432mm);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_267X388MM, R.string.txid_copy_history_feedback_org_267mmx388mm);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_226X310MM, R.string.txid_copy_history_feedback_org_226mmx310mm);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_210X340MM, R.string.txid_copy_history_feedback_org_210mmx340mm);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_210X182MM, R.string.txid_copy_history_feedback_org_182mmx210mm);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_170X210MM, R.string.txid_copy_history_feedback_org_170mmx210mm);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_210X170MM, R.string.txid_copy_history_feedback_org_210mmx170mm);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_36X48, R.string.txid_copy_history_feedback_org_36x48);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_30X42, R.string.txid_copy_history_feedback_org_30x42);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_24X36, R.string.txid_copy_history_feedback_org_24x36);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_21X30, R.string.txid_copy_history_feedback_org_21x30);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_18X24, R.string.txid_copy_history_feedback_org_18x24);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_13X19Q, R.string.txid_copy_history_feedback_org_13x19d2);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_13X19, R.string.txid_copy_history_feedback_org_13x19);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_13X18, R.string.txid_copy_history_feedback_org_13x18);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_12X18, R.string.txid_copy_history_feedback_org_12x18);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_12X14H, R.string.txid_copy_history_feedback_org_12x14d5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_12_6X19_2, R.string.txid_copy_history_feedback_org_12d6x19d2);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_12_6X18_5, R.string.txid_copy_history_feedback_org_12d6x18d5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_11X17, R.string.txid_copy_history_feedback_org_11x17);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_11X15, R.string.txid_copy_history_feedback_org_11x15);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_11X14, R.string.txid_copy_history_feedback_org_11x14);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_9HX11, R.string.txid_copy_history_feedback_org_9hx12);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.NA_LEGAL, R.string.txid_copy_history_feedback_org_8d5x14);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_8HX13, R.string.txid_copy_history_feedback_org_8d5x13);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_8HX12, R.string.txid_copy_history_feedback_org_8d5x12);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.NA_LETTER, R.string.txid_copy_history_feedback_org_8d5x11);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_8QX14, R.string.txid_copy_history_feedback_org_8d25x14);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_8QX13, R.string.txid_copy_history_feedback_org_8d25x13);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_8X13, R.string.txid_copy_history_feedback_org_8x13);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_8X10H, R.string.txid_copy_history_feedback_org_8x10d5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.EXECUTIVE, R.string.txid_copy_history_feedback_org_7d25x10d5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.INVOICE, R.string.txid_copy_history_feedback_org_5d5x8d5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JAPANESE_POSTCARD, R.string.txid_copy_history_feedback_org_postcard);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JAPANESE_DOUBLE_POSTCARD, R.string.txid_copy_history_feedback_org_postcarddouble);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_8K, R.string.txid_copy_history_feedback_org_8K);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_16K, R.string.txid_copy_history_feedback_org_16K);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.KAKU_2_ENV, R.string.txid_copy_history_feedback_org_kaku2env);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JAPANESE_ENV_3, R.string.txid_copy_history_feedback_org_jpn3env);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JAPANESE_ENV_4, R.string.txid_copy_history_feedback_org_jpn4env);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.YOH_CHOU_3_ENV, R.string.txid_copy_history_feedback_org_yc3env);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.YOH_4_ENV, R.string.txid_copy_history_feedback_org_yoh4env);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.NA_10X15_ENVELOPE, R.string.txid_copy_history_feedback_org_10x15);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.NA_10X14_ENVELOPE, R.string.txid_copy_history_feedback_org_10x14);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.NA_9X12_ENVELOPE, R.string.txid_copy_history_feedback_org_9x12);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.NA_8X10, R.string.txid_copy_history_feedback_org_8x10);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.NA_NUMBER_10_ENVELOPE, R.string.txid_copy_history_feedback_org_4d125x9d5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.MONARCH_ENVELOPE, R.string.txid_copy_history_feedback_org_3d875x7d5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_C5, R.string.txid_copy_history_feedback_org_C5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_C6, R.string.txid_copy_history_feedback_org_C6);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.DL_ENV, R.string.txid_copy_history_feedback_org_DL);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.E, R.string.txid_copy_history_feedback_org_34x44);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.D, R.string.txid_copy_history_feedback_org_22x34);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.C, R.string.txid_copy_history_feedback_org_17x22);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.LEDGER, R.string.txid_copy_history_feedback_org_11x17);
            // LEDGER shares its string with SIZE_11X17, so both show the same text.
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.LIB6, R.string.txid_copy_history_feedback_org_LIB6);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.LIB8, R.string.txid_copy_history_feedback_org_LIB8);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.MEXICO_OFICIO, R.string.txid_copy_history_feedback_org_8d5x13d4);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.KIKU_4, R.string.txid_copy_history_feedback_org_kiku4);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.A3_NOBI, R.string.txid_copy_history_feedback_org_a3_nobi);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.POSTCARD_STANDARD, R.string.txid_copy_history_feedback_org_postcard_stan);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.POSTCARD_OVERSIZED, R.string.txid_copy_history_feedback_org_postcard_over);
            // Landscape variants reuse the string of their portrait size. The feedback text never
            // tells the two orientations apart; the icon set below is the only place the history
            // record as a whole can make a difference.
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_A0_LANDSCAPE, R.string.txid_copy_history_feedback_org_A0);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JIS_B1_LANDSCAPE, R.string.txid_copy_history_feedback_org_B1);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_A1_LANDSCAPE, R.string.txid_copy_history_feedback_org_A1);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JIS_B2_LANDSCAPE, R.string.txid_copy_history_feedback_org_B2);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_A2_LANDSCAPE, R.string.txid_copy_history_feedback_org_A2);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JIS_B3_LANDSCAPE, R.string.txid_copy_history_feedback_org_B3);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_A3_LANDSCAPE, R.string.txid_copy_history_feedback_org_A3);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JIS_B4_LANDSCAPE, R.string.txid_copy_history_feedback_org_B4);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_A4_LANDSCAPE, R.string.txid_copy_history_feedback_org_A4);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JIS_B5_LANDSCAPE, R.string.txid_copy_history_feedback_org_B5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_A5_LANDSCAPE, R.string.txid_copy_history_feedback_org_A5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JIS_B6_LANDSCAPE, R.string.txid_copy_history_feedback_org_B6);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_A6_LANDSCAPE, R.string.txid_copy_history_feedback_org_A6);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JIS_B7_LANDSCAPE, R.string.txid_copy_history_feedback_org_B7);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_A7_LANDSCAPE, R.string.txid_copy_history_feedback_org_A7);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SRA3_LANDSCAPE, R.string.txid_copy_history_feedback_org_SRA3);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SRA4_LANDSCAPE, R.string.txid_copy_history_feedback_org_SRA4);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_310X432MM_LANDSCAPE, R.string.txid_copy_history_feedback_org_310mmx432mm);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_267X388MM_LANDSCAPE, R.string.txid_copy_history_feedback_org_267mmx388mm);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_226X310MM_LANDSCAPE, R.string.txid_copy_history_feedback_org_226mmx310mm);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_210X340MM_LANDSCAPE, R.string.txid_copy_history_feedback_org_210mmx340mm);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_210X182MM_LANDSCAPE, R.string.txid_copy_history_feedback_org_182mmx210mm);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_170X210MM_LANDSCAPE, R.string.txid_copy_history_feedback_org_170mmx210mm);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_210X170MM_LANDSCAPE, R.string.txid_copy_history_feedback_org_210mmx170mm);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_36X48_LANDSCAPE, R.string.txid_copy_history_feedback_org_36x48);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_30X42_LANDSCAPE, R.string.txid_copy_history_feedback_org_30x42);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_24X36_LANDSCAPE, R.string.txid_copy_history_feedback_org_24x36);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_21X30_LANDSCAPE, R.string.txid_copy_history_feedback_org_21x30);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_18X24_LANDSCAPE, R.string.txid_copy_history_feedback_org_18x24);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_13X19Q_LANDSCAPE, R.string.txid_copy_history_feedback_org_13x19d2);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_13X19_LANDSCAPE, R.string.txid_copy_history_feedback_org_13x19);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_13X18_LANDSCAPE, R.string.txid_copy_history_feedback_org_13x18);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_12X18_LANDSCAPE, R.string.txid_copy_history_feedback_org_12x18);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_12X14H_LANDSCAPE, R.string.txid_copy_history_feedback_org_12x14d5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_12_6X19_2_LANDSCAPE, R.string.txid_copy_history_feedback_org_12d6x19d2);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_12_6X18_5_LANDSCAPE, R.string.txid_copy_history_feedback_org_12d6x18d5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_11X17_LANDSCAPE, R.string.txid_copy_history_feedback_org_11x17);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_11X15_LANDSCAPE, R.string.txid_copy_history_feedback_org_11x15);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_11X14_LANDSCAPE, R.string.txid_copy_history_feedback_org_11x14);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_9HX11_LANDSCAPE, R.string.txid_copy_history_feedback_org_9hx12);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.NA_LEGAL_LANDSCAPE, R.string.txid_copy_history_feedback_org_8d5x14);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_8HX13_LANDSCAPE, R.string.txid_copy_history_feedback_org_8d5x13);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_8HX12_LANDSCAPE, R.string.txid_copy_history_feedback_org_8d5x12);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.NA_LETTER_LANDSCAPE, R.string.txid_copy_history_feedback_org_8d5x11);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_8QX14_LANDSCAPE, R.string.txid_copy_history_feedback_org_8d25x14);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_8QX13_LANDSCAPE, R.string.txid_copy_history_feedback_org_8d25x13);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_8X13_LANDSCAPE, R.string.txid_copy_history_feedback_org_8x13);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_8X10H_LANDSCAPE, R.string.txid_copy_history_feedback_org_8x10d5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.EXECUTIVE_LANDSCAPE, R.string.txid_copy_history_feedback_org_7d25x10d5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.INVOICE_LANDSCAPE, R.string.txid_copy_history_feedback_org_5d5x8d5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JAPANESE_POSTCARD_LANDSCAPE, R.string.txid_copy_history_feedback_org_postcard);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JAPANESE_DOUBLE_POSTCARD_LANDSCAPE, R.string.txid_copy_history_feedback_org_postcarddouble);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_8K_LANDSCAPE, R.string.txid_copy_history_feedback_org_8K);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_16K_LANDSCAPE, R.string.txid_copy_history_feedback_org_16K);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.KAKU_2_ENV_LANDSCAPE, R.string.txid_copy_history_feedback_org_kaku2env);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JAPANESE_ENV_3_LANDSCAPE, R.string.txid_copy_history_feedback_org_jpn3env);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JAPANESE_ENV_4_LANDSCAPE, R.string.txid_copy_history_feedback_org_jpn4env);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.YOH_CHOU_3_ENV_LANDSCAPE, R.string.txid_copy_history_feedback_org_yc3env);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.YOH_4_ENV_LANDSCAPE, R.string.txid_copy_history_feedback_org_yoh4env);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.NA_10X15_ENVELOPE_LANDSCAPE, R.string.txid_copy_history_feedback_org_10x15);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.NA_10X14_ENVELOPE_LANDSCAPE, R.string.txid_copy_history_feedback_org_10x14);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.NA_9X12_ENVELOPE_LANDSCAPE, R.string.txid_copy_history_feedback_org_9x12);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.NA_8X10_LANDSCAPE, R.string.txid_copy_history_feedback_org_8x10);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.NA_NUMBER_10_ENVELOPE_LANDSCAPE, R.string.txid_copy_history_feedback_org_4d125x9d5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.MONARCH_ENVELOPE_LANDSCAPE, R.string.txid_copy_history_feedback_org_3d875x7d5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_C5_LANDSCAPE, R.string.txid_copy_history_feedback_org_C5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_C6_LANDSCAPE, R.string.txid_copy_history_feedback_org_C6);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.DL_ENV_LANDSCAPE, R.string.txid_copy_history_feedback_org_DL);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.E_LANDSCAPE, R.string.txid_copy_history_feedback_org_34x44);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.D_LANDSCAPE, R.string.txid_copy_history_feedback_org_22x34);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.C_LANDSCAPE, R.string.txid_copy_history_feedback_org_17x22);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.LIB6_LANDSCAPE, R.string.txid_copy_history_feedback_org_LIB6);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.LIB8_LANDSCAPE, R.string.txid_copy_history_feedback_org_LIB8);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.MEXICO_OFICIO_LANDSCAPE, R.string.txid_copy_history_feedback_org_8d5x13d4);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.KIKU_4_LANDSCAPE, R.string.txid_copy_history_feedback_org_kiku4);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.A3_NOBI_LANDSCAPE, R.string.txid_copy_history_feedback_org_a3_nobi);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.POSTCARD_STANDARD_LANDSCAPE, R.string.txid_copy_history_feedback_org_postcard_stan);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.POSTCARD_OVERSIZED_LANDSCAPE, R.string.txid_copy_history_feedback_org_postcard_over);

            // The row is made visible and titled before the size is checked. If the size turns out
            // to be missing, the row still shows with its title but no feedback text.
            mLayoutView.setVisibility(View.VISIBLE);
            mTitleView.setText(R.string.txid_copy_history_title_papersize_originalsize);
            // INVISIBLE rather than GONE keeps the space of the "on" pictogram, so the row layout
            // does not shift.
            mPictOnIconView.setVisibility(View.INVISIBLE);

            // A history entry without an original size is logged and the row is left as set up so
            // far, with no icon or feedback text.
            OriginalSize item = (OriginalSize) mHistoryAttributeSet.get(OriginalSize.class);
            if (item == null) {
                Logger.e("UI:MA:DtlHisPopFrg", "original size error");
                return;
            }
            // The icon id is chosen from the whole history attribute set, not just from item. A
            // null drawable leaves the icon view as it was.
            Drawable drawableImg = ImageResource.getImageDrawable(getApplication().getResources(),
                    IconOriginalSizeFragment.getIconResourceId(mHistoryAttributeSet));
            if (drawableImg != null) {
                mIconView.setImageDrawable(drawableImg);
            }
            int feedbackId;
            // This asks the current job settings, not the history, whether the device supports the
            // automatic tray. The same history entry can therefore show different text on devices
            // with different tray support.
            boolean isPaperTrayAuto = mCopyJobSettingtaHolder
                    .isSupportedAttribute(PaperTray.AUTO);

            // AUTO is shown as plain "auto" text only when the automatic tray is supported.
            // Otherwise the size is worked out from the tray recorded in the history.
            if (item.equals(OriginalSize.AUTO)) {
                if (isPaperTrayAuto) {
                    feedbackId = ORIGINALSIZE_FEEDBACK_TEXT_TABLE.get(item);
                    mFeedbackView.setText(feedbackId);
                } else {
                    // The tray may be absent from the history. Whatever getOriginalSizeByInputTray
                    // returns for it is handled by the null check below.
                    PaperTray paperTray = (PaperTray) mHistoryAttributeSet.get(PaperTray.class);
                    OriginalSize originalSize = getOriginalSizeByInputTray(paperTray);
                    // No size for the tray is logged and the feedback text is left unset. The icon
                    // has already been applied by this point.
                    if (originalSize == null) {
                        Logger.e("UI:MA:DtlHisPopFrg", "original size error");
                        return;
                    } else if (OriginalSize.CUSTOM_SIZE.equals(originalSize) || OriginalSize.CUSTOM_LANDSCAPE.equals(originalSize)) {
                        // Custom sizes have no table entry. Their text comes from the selected
                        // tray's custom size rather than from the history's custom width and
                        // height.
                        mFeedbackView.setText(getCustomSizeStrSelectedTray());
                    } else if (OriginalSize.UNKNOWN.equals(originalSize)) {
                        // do nothing
                    } else {
                        // This lookup uses item, which is AUTO in this branch, so it always hits
                        // the table entry for AUTO.
                        feedbackId = ORIGINALSIZE_FEEDBACK_TEXT_TABLE.get(item);
                        String sizeStr = getString(feedbackId);
                        mFeedbackView.setText(sizeStr);
                    }
                }
            } else if (item.equals(OriginalSize.MIXED)) {
                // Starts from the generic mixed-size text. It is replaced by the LT/LG mixed text
                // when the current job settings report that mixed mode.
                feedbackId = ORIGINALSIZE_FEEDBACK_TEXT_TABLE.get(item);
                // Like the tray check above, this reads the current job settings, not the history
                // entry.
                if (mCopyJobSettingtaHolder.isOriginalMixedSizeLTLG()) {
                    feedbackId = R.string.txid_copy_history_feedback_org_ltlgmixed;
                }
                mFeedbackView.setText(feedbackId);
            } else if (item.equals(OriginalSize.CUSTOM_SIZE) || item.equals(OriginalSize.CUSTOM_LANDSCAPE)) {
                // A history entry with a custom size must also carry both the horizontal and
                // vertical custom attributes, with String values. A missing attribute throws
                // NullPointerException on getValue(), and a non-String value throws
                // ClassCastException.
                OriginalSizeCustomHorizontal oh = (OriginalSizeCustomHorizontal) mHistoryAttributeSet
                        .get(OriginalSizeCustomHorizontal.class);
                OriginalSizeCustomVertical ov = (OriginalSizeCustomVertical) mHistoryAttributeSet
                        .get(OriginalSizeCustomVertical.class);
                // The horizontal value is passed first and the vertical value second, so swapping
                // these arguments changes the order of the displayed dimensions.
                String customSizeStr = createCustomSizeStr((String) oh.getValue(), (String) ov.getValue(), 1);
                mFeedbackView.setText(customSizeStr);
            } else {
                // All remaining sizes are looked up in the table. Any size without an entry throws
                // here when the null result is unboxed.
                feedbackId = ORIGINALSIZE_FEEDBACK_TEXT_TABLE.get(item);
                // This gives the same text as passing the id to setText directly, as the other
                // branches do.
                String sizeStr = getString(feedbackId);
                mFeedbackView.setText(sizeStr);
            }
        }
    }
}
