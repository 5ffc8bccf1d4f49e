/*
 * Shows a short toast explaining the setting tied to the CopyRequestAttribute given at
 * construction, each time the user taps the control this listener is attached to. onClick ignores
 * taps that come too soon after the last accepted one. For the sample-copy button it checks sort
 * support, the collate mode and the tray. For other controls it looks the attribute up in
 * CONFLICT_MESSAFE_TABLE, or derives a string id from the job's current selections through the
 * side, erase, orientation and fold logic; the side logic reads the four Combine-keyed tables. The
 * id becomes text through SmartCopyApplication and goes to UIManager.showToast, and an id of 0
 * only writes a log line.
 */
package jp.co.velralio.advop.smartcopy.ui;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustScanPosition;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.BackgroundNumbering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Centering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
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
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.HalfFoldSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.IDCardCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.InsertSeparationSheet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Margin;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginAdjust;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFoldSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalReverseOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalType;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperCut;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PartialCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Poster;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Punch;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ReverseEjection;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SheetCollate;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.WideScan;

/**
 * 連動コントロールクラス
 */
public class CopyConflictClickListener implements View.OnClickListener {
    // debug
    private static final String TAG = "UI:CpyCnflctLsnr";

    /**
     * 機能の連動テーブル(CopyRequestAttribute)<p/>
     * Key:CopyRequestAttribute Value:StringId<p/>
     * <br/>
     * 機能が押下された時に連動する機能が表示されたトーストに表示させるメッセージ
     */
    private static final Map<CopyRequestAttribute, Integer> CONFLICT_MESSAFE_TABLE = new HashMap<CopyRequestAttribute, Integer>();
    static {
        // Maps one attribute value to the string id of its toast. onClick checks this table before
        // its instanceof branches, so a value listed here gets its own message instead of the
        // general one for its type. For example, Magnification.FITTING gets the fitting message
        // rather than the plain magnification one. Many keys share one id, such as all the Staple
        // and Punch positions listed below.
        CONFLICT_MESSAFE_TABLE
                .put(OriginalSize.MIXED,
                        R.string.txid_copy_toast_originalsize_mixed);
        // CUSTOM_LANDSCAPE and CUSTOM_SIZE share one custom-size message, just as TWO_COLOR and
        // RED_AND_BLACK share the two-color one below.
        CONFLICT_MESSAFE_TABLE
                .put(OriginalSize.CUSTOM_LANDSCAPE,
                        R.string.txid_copy_toast_originalsize_custom);
        CONFLICT_MESSAFE_TABLE
                .put(OriginalSize.CUSTOM_SIZE,
                        R.string.txid_copy_toast_originalsize_custom);
        CONFLICT_MESSAFE_TABLE
                .put(PrintColor.TWO_COLOR,
                        R.string.txid_copy_toast_printcolor_twocolor);
        CONFLICT_MESSAFE_TABLE
                .put(PrintColor.RED_AND_BLACK,
                        R.string.txid_copy_toast_printcolor_twocolor);
        CONFLICT_MESSAFE_TABLE
                .put(PrintColor.AUTO_COLOR,
                        R.string.txid_copy_toast_printcolor_auto);
        CONFLICT_MESSAFE_TABLE
                .put(PrintColor.MONOCHROME,
                        R.string.txid_copy_toast_printcolor_monochrome);
        CONFLICT_MESSAFE_TABLE
                .put(PrintColor.SINGLE_COLOR,
                        R.string.txid_copy_toast_printcolor_single);
        CONFLICT_MESSAFE_TABLE
                .put(PrintColor.COLOR,
                        R.string.txid_copy_toast_printcolor_color);
        // Used only when the separation sheet is off, because onClick handles a PaperTray with the
        // separation sheet enabled in an earlier branch. onClick also swaps this id for the
        // roll-paper manual-tray message when the cut tray is not supported.
        CONFLICT_MESSAFE_TABLE
                .put(PaperTray.MANUAL,
                        R.string.txid_copy_toast_papertray_manual);
        // Only FITTING and USER_DEFINED have their own entries. Any other Magnification value
        // falls through to the general magnification message in onClick.
        CONFLICT_MESSAFE_TABLE.put(Magnification.FITTING,
                R.string.txid_copy_toast_magnification_fitting);
        CONFLICT_MESSAFE_TABLE
                .put(CreateMargin.ON, R.string.txid_copy_toast_createmargin);
        CONFLICT_MESSAFE_TABLE
                .put(Poster.INTO2, R.string.txid_copy_toast_poster);
        CONFLICT_MESSAFE_TABLE
                .put(Poster.INTO4, R.string.txid_copy_toast_poster);
        CONFLICT_MESSAFE_TABLE
                .put(Poster.INTO9, R.string.txid_copy_toast_poster);
        CONFLICT_MESSAFE_TABLE.put(IDCardCopy.ON,
                R.string.txid_copy_toast_idcard_copy);
        CONFLICT_MESSAFE_TABLE.put(DoubleCopies.ON,
                R.string.txid_copy_toast_double_copy);
        CONFLICT_MESSAFE_TABLE
                .put(Margin.ON, R.string.txid_copy_toast_margin);
        CONFLICT_MESSAFE_TABLE.put(Centering.ON,
                R.string.txid_copy_toast_centering);
        CONFLICT_MESSAFE_TABLE.put(EraseColor.ON,
                R.string.txid_copy_toast_erase_color);
        CONFLICT_MESSAFE_TABLE.put(BackgroundNumbering.ON,
                R.string.txid_copy_toast_background_numbering);
        CONFLICT_MESSAFE_TABLE.put(PresetStamp.ON,
                R.string.txid_copy_toast_preset_stamp);
        CONFLICT_MESSAFE_TABLE.put(UserStamp.ON,
                R.string.txid_copy_toast_user_stamp);
        CONFLICT_MESSAFE_TABLE.put(DateStamp.ON,
                R.string.txid_copy_toast_date_stamp);
        CONFLICT_MESSAFE_TABLE.put(PageStamp.ON,
                R.string.txid_copy_toast_page_stamp);
        CONFLICT_MESSAFE_TABLE.put(TextStamp.ON,
                R.string.txid_copy_toast_text_stamp);
        CONFLICT_MESSAFE_TABLE.put(SheetCollate.ROTATE_COLLATE,
                R.string.txid_copy_toast_sheetcollet_rotate);
        CONFLICT_MESSAFE_TABLE.put(SheetCollate.STACK_SHIFT,
                R.string.txid_copy_toast_sheetcollet_stack);
        CONFLICT_MESSAFE_TABLE.put(Staple.DUAL_LEFT,
                R.string.txid_copy_toast_staple);
        CONFLICT_MESSAFE_TABLE.put(Staple.DUAL_RIGHT,
                R.string.txid_copy_toast_staple);
        CONFLICT_MESSAFE_TABLE.put(Staple.DUAL_TOP,
                R.string.txid_copy_toast_staple);
        CONFLICT_MESSAFE_TABLE.put(Staple.SADDLE_STITCH,
                R.string.txid_copy_toast_staple);
        CONFLICT_MESSAFE_TABLE.put(Staple.TOP_LEFT,
                R.string.txid_copy_toast_staple);
        CONFLICT_MESSAFE_TABLE.put(Staple.TOP_LEFT_SLANT,
                R.string.txid_copy_toast_staple);
        CONFLICT_MESSAFE_TABLE.put(Staple.TOP_RIGHT,
                R.string.txid_copy_toast_staple);
        CONFLICT_MESSAFE_TABLE.put(Staple.TOP_RIGHT_SLANT,
                R.string.txid_copy_toast_staple);
        CONFLICT_MESSAFE_TABLE.put(Staple.BOTTOM_LEFT,
                R.string.txid_copy_toast_staple);
        CONFLICT_MESSAFE_TABLE.put(Staple.BOTTOMLEFT_SLANT,
                R.string.txid_copy_toast_staple);
        CONFLICT_MESSAFE_TABLE.put(Staple.TOP_LEFT_SLANT_STAPLELESS,
                R.string.txid_copy_toast_staple);
        CONFLICT_MESSAFE_TABLE.put(Punch.GBC_LEFT,
                R.string.txid_copy_toast_punch);
        CONFLICT_MESSAFE_TABLE.put(Punch.GBC_RIGHT,
                R.string.txid_copy_toast_punch);
        CONFLICT_MESSAFE_TABLE
                .put(Punch.GBC_TOP, R.string.txid_copy_toast_punch);
        CONFLICT_MESSAFE_TABLE.put(Punch.LEFT_FOUR,
                R.string.txid_copy_toast_punch);
        CONFLICT_MESSAFE_TABLE.put(Punch.LEFT_THREE,
                R.string.txid_copy_toast_punch);
        CONFLICT_MESSAFE_TABLE.put(Punch.LEFT_TOP,
                R.string.txid_copy_toast_punch);
        CONFLICT_MESSAFE_TABLE.put(Punch.LEFT_TWO,
                R.string.txid_copy_toast_punch);
        CONFLICT_MESSAFE_TABLE.put(Punch.RIGHT_FOUR,
                R.string.txid_copy_toast_punch);
        CONFLICT_MESSAFE_TABLE.put(Punch.RIGHT_THREE,
                R.string.txid_copy_toast_punch);
        CONFLICT_MESSAFE_TABLE.put(Punch.RIGHT_TWO,
                R.string.txid_copy_toast_punch);
        CONFLICT_MESSAFE_TABLE.put(Punch.TOP_FOUR,
                R.string.txid_copy_toast_punch);
        CONFLICT_MESSAFE_TABLE.put(Punch.TOP_THREE,
                R.string.txid_copy_toast_punch);
        CONFLICT_MESSAFE_TABLE
                .put(Punch.TOP_TWO, R.string.txid_copy_toast_punch);
        CONFLICT_MESSAFE_TABLE.put(Punch.GBC_LEFT_DOUBLE,
                R.string.txid_copy_toast_punch);
        CONFLICT_MESSAFE_TABLE.put(Punch.GBC_RIGHT_DOUBLE,
                R.string.txid_copy_toast_punch);
        CONFLICT_MESSAFE_TABLE.put(Punch.GBC_TOP_DOUBLE,
                R.string.txid_copy_toast_punch);
        CONFLICT_MESSAFE_TABLE
                .put(HalfFold.ON, R.string.txid_copy_toast_halffold);
        // Keys can be values nested inside a setting type, such as a folding direction, so the
        // attribute given to the constructor need not be a top-level function.
        CONFLICT_MESSAFE_TABLE.put(HalfFoldSetting.FoldingDirection.INSIDE,
                R.string.txid_copy_toast_halfhold_inside);
        CONFLICT_MESSAFE_TABLE.put(
                HalfFoldSetting.FoldingDirection.OUTSIDE,
                R.string.txid_copy_toast_halfhold_outside);
        CONFLICT_MESSAFE_TABLE.put(
                HalfFoldSetting.MultiSheetFold.ON,
                R.string.txid_copy_toast_halfhold_multisheet);
        // PaperTray.AUTO and PaperTray.MANUAL both have entries, so each tray value shown here
        // gets a different message from the table branch.
        CONFLICT_MESSAFE_TABLE.put(PaperTray.AUTO,
                R.string.txid_copy_toast_tray_auto);
        CONFLICT_MESSAFE_TABLE.put(PaperCut.PRESET,
                R.string.txid_copy_toast_presetcut);
        CONFLICT_MESSAFE_TABLE.put(PaperCut.SYNCHRO,
                R.string.txid_copy_toast_synchrocut);
        CONFLICT_MESSAFE_TABLE.put(PaperCut.VARIABLE,
                R.string.txid_copy_toast_variablecut);
        CONFLICT_MESSAFE_TABLE.put(Magnification.USER_DEFINED,
                R.string.txid_copy_toast_user_defined);
        CONFLICT_MESSAFE_TABLE.put(WideScan.ON,
                R.string.txid_copy_toast_wide_scan);
        CONFLICT_MESSAFE_TABLE.put(EraseInside1.ON,
                R.string.txid_copy_toast_erase_inside);
        CONFLICT_MESSAFE_TABLE.put(EraseInside2.ON,
                R.string.txid_copy_toast_erase_inside);
        CONFLICT_MESSAFE_TABLE.put(EraseInside3.ON,
                R.string.txid_copy_toast_erase_inside);
        CONFLICT_MESSAFE_TABLE.put(EraseInside4.ON,
                R.string.txid_copy_toast_erase_inside);
        CONFLICT_MESSAFE_TABLE.put(EraseInside5.ON,
                R.string.txid_copy_toast_erase_inside);
        CONFLICT_MESSAFE_TABLE.put(EraseOutside.ON,
                R.string.txid_copy_toast_erase_outside);
        CONFLICT_MESSAFE_TABLE.put(MarginAdjust.ON,
                R.string.txid_copy_toast_margin_adjust);
        CONFLICT_MESSAFE_TABLE.put(PartialCopy.ON,
                R.string.txid_copy_toast_partial_copy);
        CONFLICT_MESSAFE_TABLE.put(OriginalType.DRAWING,
                R.string.txid_copy_toast_originaltype_drawing);
        CONFLICT_MESSAFE_TABLE.put(OriginalType.BACKGROUND_LINES,
                R.string.txid_copy_toast_originaltype_background_lines);
        CONFLICT_MESSAFE_TABLE.put(OriginalType.HIGHLIGHT_PEN,
                R.string.txid_copy_toast_originaltype_highlight_pen);
        CONFLICT_MESSAFE_TABLE.put(OriginalType.PATCHED_ORIGINAL,
                R.string.txid_copy_toast_originaltype_patched_original);
        CONFLICT_MESSAFE_TABLE.put(MultiFoldSetting.MultiSheetFold.ON,
                R.string.txid_copy_toast_multifold_multisheet);
        // Z_FOLD and N_FOLD are answered from this table, which onClick checks first. Their
        // messages therefore do not depend on the horizontal or vertical alignment, unlike the
        // MultiFold values handled further down in onClick.
        CONFLICT_MESSAFE_TABLE.put(MultiFold.Z_FOLD,
                R.string.txid_copy_toast_multifold_z_fold_right);
        CONFLICT_MESSAFE_TABLE.put(MultiFold.N_FOLD,
                R.string.txid_copy_toast_multifold_z_fold_down);
        CONFLICT_MESSAFE_TABLE.put(OriginalType.DARK_BACKGROUND,
                R.string.txid_copy_toast_originaltype_dark_background);
        CONFLICT_MESSAFE_TABLE.put(ReverseEjection.ON,
                R.string.txid_copy_toast_reverse_ejection);
        CONFLICT_MESSAFE_TABLE.put(
                AdjustScanPosition.ON,
                R.string.txid_copy_toast_adjust_scan_position);
        CONFLICT_MESSAFE_TABLE.put(
                InsertSeparationSheet.PER_JOB,
                R.string.txid_copy_toast_insert_separation_sheet);
        CONFLICT_MESSAFE_TABLE.put(
                InsertSeparationSheet.PER_SETS,
                R.string.txid_copy_toast_insert_separation_sheet);
    }

    /**
     * 片面 on 片面連動テーブル<p/>
     * Key:Combine Value:StringId<p/>
     * <br/>
     * 片面->片面の原稿サイドを縮小連動させる際のトーストのメッセージ
     */
    private static final Map<Combine, Integer> ONESIDE_ONESIDE_FUNCTION_TABLE = new HashMap<Combine, Integer>();
    static {
        // NONE maps to 0 here. A one-sided original printed one-sided without N-in-1 therefore
        // yields id 0, and showToast only logs that it cannot show a toast.
        ONESIDE_ONESIDE_FUNCTION_TABLE.put(Combine.NONE, 0);
        // Chosen when both the original and the print side are one-sided. Each Combine key keeps
        // its own count in the message id, for example TWO_IN_ONE gives the 2in1 id.
        ONESIDE_ONESIDE_FUNCTION_TABLE.put(Combine.TWO_IN_ONE,
                R.string.txid_copy_toast_oneside_to_oneside_2in1);
        ONESIDE_ONESIDE_FUNCTION_TABLE.put(Combine.FORE_IN_ONE,
                R.string.txid_copy_toast_oneside_to_oneside_4in1);
        ONESIDE_ONESIDE_FUNCTION_TABLE.put(Combine.EIGHT_IN_ONE,
                R.string.txid_copy_toast_oneside_to_oneside_8in1);
    }

    /**
     * 片面 on 両面連動テーブル<p/>
     * Key:Combine Value:StringId<p/>
     * <br/>
     * 片面->両面の原稿サイドを縮小連動させる際のトーストのメッセージ
     */
    private static final Map<Combine, Integer> ONESIDE_DUPLEX_FUNCTION_TABLE = new HashMap<Combine, Integer>();
    static {
        // One-sided originals printed duplex. Each key's id names twice its Combine count: NONE
        // gives the plain one-sided-to-duplex id, TWO_IN_ONE the 4in1 id, FORE_IN_ONE the 8in1 id
        // and EIGHT_IN_ONE the 16in1 id.
        ONESIDE_DUPLEX_FUNCTION_TABLE.put(Combine.NONE,
                R.string.txid_copy_toast_oneside_to_duplex);
        ONESIDE_DUPLEX_FUNCTION_TABLE.put(Combine.TWO_IN_ONE,
                R.string.txid_copy_toast_oneside_to_duplex_4in1);
        ONESIDE_DUPLEX_FUNCTION_TABLE.put(Combine.FORE_IN_ONE,
                R.string.txid_copy_toast_oneside_to_duplex_8in1);
        ONESIDE_DUPLEX_FUNCTION_TABLE.put(Combine.EIGHT_IN_ONE,
                R.string.txid_copy_toast_oneside_to_duplex_16in1);
    }

    /**
     * 両面 on 片面連動テーブル<p/>
     * Key:Combine Value:StringId<p/>
     * <br/>
     * 両面->片面の原稿サイドを縮小連動させる際のトーストのメッセージ
     */
    private static final Map<Combine, Integer> DUPLEX_ONESIDE_FUNCTION_TABLE = new HashMap<Combine, Integer>();
    static {
        // Duplex originals printed one-sided. Unlike the one-sided-to-one-sided table, NONE has a
        // real message here, and each N-in-1 key keeps its own count, for example FORE_IN_ONE
        // gives the 4in1 id.
        DUPLEX_ONESIDE_FUNCTION_TABLE.put(Combine.NONE,
                R.string.txid_copy_toast_duplex_to_oneside);
        DUPLEX_ONESIDE_FUNCTION_TABLE.put(Combine.TWO_IN_ONE,
                R.string.txid_copy_toast_duplex_to_oneside_2in1);
        DUPLEX_ONESIDE_FUNCTION_TABLE.put(Combine.FORE_IN_ONE,
                R.string.txid_copy_toast_duplex_to_oneside_4in1);
        DUPLEX_ONESIDE_FUNCTION_TABLE.put(Combine.EIGHT_IN_ONE,
                R.string.txid_copy_toast_duplex_to_oneside_8in1);
    }

    /**
     * 両面 on 両面連動テーブル<p/>
     * Key:Combine Value:StringId<p/>
     * <br/>
     * 両面->両面の原稿サイドを縮小連動させる際のトーストのメッセージ
     */
    private static final Map<Combine, Integer> DUPLEX_DUPLEX_FUNCTION_TABLE = new HashMap<Combine, Integer>();
    static {
        // Duplex originals printed duplex. As in the one-sided-to-duplex table, the id names
        // double the Combine count, for example EIGHT_IN_ONE gives the 16in1 id.
        DUPLEX_DUPLEX_FUNCTION_TABLE.put(Combine.NONE,
                R.string.txid_copy_toast_duplex_to_duplex);
        DUPLEX_DUPLEX_FUNCTION_TABLE.put(Combine.TWO_IN_ONE,
                R.string.txid_copy_toast_duplex_to_duplex_4in1);
        DUPLEX_DUPLEX_FUNCTION_TABLE.put(Combine.FORE_IN_ONE,
                R.string.txid_copy_toast_duplex_to_duplex_8in1);
        DUPLEX_DUPLEX_FUNCTION_TABLE.put(Combine.EIGHT_IN_ONE,
                R.string.txid_copy_toast_duplex_to_duplex_16in1);
    }

    /**
     * Used both to display toasts and, through getSmartAppApplication, to reach the
     * SmartCopyApplication and its job settings on every click.
     */
    private final UIManager mUIManager;
    /**
     * The attribute whose message this listener shows. The message is chosen from this value
     * together with the job settings selected at tap time.
     */
    private final CopyRequestAttribute mConflictAttr;
    /**
     * Uptime in milliseconds, from SystemClock.uptimeMillis, of the last tap that was accepted. It
     * is kept per listener instance.
     */
    private long mTouchLockTime = 0;
    /**
     * Minimum gap in milliseconds between accepted taps. The field is static and shared by all
     * listeners, but each listener keeps its own mTouchLockTime, so the gap applies to each
     * control separately.
     */
    private static long TOUCH_LOCK_TIMEOUT = 2000;

    /**
     * コンストラクタ
     * 
     * @param uiManager
     * @param attr
     *            機能ごとのCopyRequestAttribute
     */
    public CopyConflictClickListener(final UIManager uiManager,
            final CopyRequestAttribute attr) {
        mUIManager = uiManager;
        // A null attribute turns onClick into a no-op, because its whole body sits inside a null
        // check.
        mConflictAttr = attr;
    }

    /**
     * The order of checks decides the message. The sample-copy button is handled first, then a
     * PaperTray while the separation sheet is on, then the table, and last the type-specific
     * derivations.
     */
    @Override
    public void onClick(final View view) {
        if (mConflictAttr != null) {
            long touchTime = SystemClock.uptimeMillis();
            // Throttle: with the last accepted tap at 10000 ms, a tap at 11500 is dropped because
            // 11500 < 12000, and a tap at 12000 is accepted.
            if (touchTime < mTouchLockTime + TOUCH_LOCK_TIMEOUT) {
                return;
            }
            // Only accepted taps move the lock time, so a burst of taps does not extend it. Taps
            // at 10000, 10500, 11900 and 12000 accept only the first and the last.
            mTouchLockTime = touchTime;

            // Records the attribute name and value before any message is chosen, so the log shows
            // taps even when no toast follows.
            Logger.i(TAG, "Show conflict attr:" + mConflictAttr.getName() + "("
                    + mConflictAttr.getValue() + ")");
            // The buzzer sounds for every accepted tap, including those that end with no toast,
            // because it runs before the message is chosen.
            Buzzer.onBuzzer(1);
            // Zero stands for "no message". Every path that finds no match leaves it at 0, and the
            // show methods then only log.
            int showMessageId = 0;

            // Read once here for the branch tests below. The helper methods fetch the holder again
            // through getJobSettingDataHolder.
            CopyJobSettingDataHolder jobSettingDataHolder = getJobSettingDataHolder();

            // On the sample-copy button, only SheetCollate and PaperTray attributes produce a
            // message. Any other attribute does nothing past the buzzer and the log.
            if (view.getId() == R.id.sample_copy_btn) {
                if (mConflictAttr instanceof SheetCollate || mConflictAttr instanceof PaperTray) {

                    // The current collate and tray selections decide which reason is shown,
                    // whichever of the two attributes was tapped.
                    SheetCollate itemSheetCollate = (SheetCollate) jobSettingDataHolder
                            .getSelectedAttribute(SheetCollate.class);
                    PaperTray itemPaperTray = (PaperTray) jobSettingDataHolder
                            .getSelectedAttribute(PaperTray.class);

                    // Checked in priority order: missing sort support wins even if the tray is
                    // manual, and the collate mode is checked before the tray. For example,
                    // STACK_SHIFT with the MANUAL tray shows the collate message.
                    if (!isSupportedSort()) {
                        showMessageId = R.string.txid_copy_msg_cpy_hdd_check_no_sel;
                    } else if (itemSheetCollate == SheetCollate.UNCOLLATED
                            || itemSheetCollate == SheetCollate.STACK_SHIFT) {
                        showMessageId = R.string.txid_copy_toast_msg_cpy_check_no_sel;
                    } else if (itemPaperTray == PaperTray.MANUAL) {
                        showMessageId = R.string.txid_copy_toast_msg_cpy_mtray_check_no_sel;
                    } else {
                        // No known reason matches, so the method returns without a toast and only
                        // logs a warning.
                        Logger.w(TAG, "Invalid pattern");
                        return;
                    }
                    // Goes through the custom path, so the text appears on its own, without the
                    // conflicting-function prefix that showToast adds.
                    showToastCustomMessage(showMessageId);
                }

            } else {
                // A tray tapped while the separation sheet is enabled gets a message naming that
                // tray. This branch comes before the table, so PaperTray.MANUAL's table entry is
                // not used here.
                if (mConflictAttr instanceof PaperTray
                        && jobSettingDataHolder.isEnableSeparationSheet()) {
                    // With no application or context, nothing is shown and no log is written.
                    if (getSmartCopyApplication() != null) {
                        Context context = getSmartCopyApplication().getApplicationContext();
                        if (context != null) {
                            String message = context
                                    .getString(R.string.txid_copy_toast_msg_cpy_partition_no_sel_tray);

                            // Only the first id in the returned array is used, as the string id of
                            // the tray's display name.
                            int[] resIds = CopyResource.getAttributeResId(
                                    (PaperTray) mConflictAttr, 16);
                            // Wraps the tray name in the one-parameter variable string before it
                            // is appended to the message.
                            String trayName = String.format(context
                                    .getString(R.string.txid_copy_variablestring_1parameter),
                                    context.getString(resIds[0]));

                            // Displays the message with the tray name in brackets on a second
                            // line.
                            showToastCustomMessage(message, trayName);
                        }
                    }
                } else {
                    // A table entry takes precedence over the instanceof branches that follow:
                    // Magnification, OriginalSide/PrintSide/Combine, EraseCenter/EraseBorder,
                    // OriginalOrientation and MultiFold. Only attributes missing from the table
                    // reach those branches.
                    if (CONFLICT_MESSAFE_TABLE.containsKey(mConflictAttr)) {
                        // 連動テーブルに連動項目が存在する
                        showMessageId = CONFLICT_MESSAFE_TABLE.get(mConflictAttr);
                        // 原稿混載でLT/LG混載の場合は特別な処理
                        if (OriginalSize.MIXED.equals(mConflictAttr)
                                && jobSettingDataHolder.isOriginalMixedSizeLTLG()) {
                            // A mixed original size uses a separate message when the job holder
                            // reports the LT/LG mix.
                            showMessageId = R.string.txid_copy_toast_originalsize_ltlgmixed;
                        } else if (!jobSettingDataHolder.isSupportedCutTray()
                                && PaperTray.MANUAL.equals(mConflictAttr)) {
                            // The manual-tray message is replaced by the roll-paper one when the
                            // job holder reports no cut-tray support.
                            showMessageId = R.string.txid_copy_toast_roll_papertray_manual;
                        }
                    } else if (mConflictAttr instanceof Magnification) {
                        // 連動テーブルに連動項目が存在しない
                        // 影響項目が変倍
                        showMessageId = R.string.txid_copy_toast_magnification;
                    } else if (mConflictAttr instanceof OriginalSide
                            || mConflictAttr instanceof PrintSide
                            || mConflictAttr instanceof Combine) {
                        // 影響項目がSide,Combine
                        showMessageId = getSideFunctionResId(mConflictAttr);
                    } else if (mConflictAttr instanceof EraseCenter
                            || mConflictAttr instanceof EraseBorder) {
                        // 影響項目が中抜,外抜
                        showMessageId = getEraseFunctionResId(mConflictAttr);
                    } else if (mConflictAttr instanceof OriginalOrientation) {
                        // The message depends on the tapped orientation and on whether reverse
                        // orientation is currently OFF.
                        OriginalReverseOrientation itemReverse = (OriginalReverseOrientation) jobSettingDataHolder
                                .getSelectedAttribute(OriginalReverseOrientation.class);
                        // Compares by getValue rather than by identity. An orientation value that
                        // is neither READABLE nor UNREADABLE leaves the id at 0.
                        if (mConflictAttr.getValue().equals(OriginalOrientation.READABLE.getValue())) {
                            if (itemReverse == OriginalReverseOrientation.OFF) {
                                showMessageId = R.string.txid_copy_toast_originalorientaion_readable;
                            } else {
                                showMessageId = R.string.txid_copy_toast_originalorientaion_readable_reverse;
                            }
                        } else if (mConflictAttr.getValue().equals(
                                OriginalOrientation.UNREADABLE.getValue())) {
                            // When the roll type is supported, left and right are swapped. For
                            // example, UNREADABLE with reverse OFF gives the right-side message on
                            // a roll type and the left-side message otherwise.
                            if (jobSettingDataHolder.isSupportedRollType()) {
                                if (itemReverse == OriginalReverseOrientation.OFF) {
                                    showMessageId = R.string.txid_copy_toast_originalorientaion_unreadable_right;
                                } else {
                                    showMessageId = R.string.txid_copy_toast_originalorientaion_unreadable_left;
                                }
                            } else {
                                if (itemReverse == OriginalReverseOrientation.OFF) {
                                    showMessageId = R.string.txid_copy_toast_originalorientaion_unreadable_left;
                                } else {
                                    showMessageId = R.string.txid_copy_toast_originalorientaion_unreadable_right;
                                }
                            }
                        }
                    } else if (mConflictAttr instanceof MultiFold) {
                        // The message for a fold type depends on the currently selected horizontal
                        // or vertical alignment in MultiFoldSetting.
                        MultiFoldSetting setting = (MultiFoldSetting) jobSettingDataHolder
                                .getSelectedAttribute(MultiFoldSetting.class);
                        MultiFoldSetting.HorizontalVerticalFold align = setting
                                .getHorizontalVerticalFold();
                        // With no alignment selected the id stays 0, so no toast is shown.
                        if (align != null) {
                            // Each fold type picks its left_right message when the alignment is
                            // HORIZONTAL and its up_down message for any other alignment. Fold
                            // values not listed here keep 0.
                            if (MultiFold.HALF_FOLD.equals(mConflictAttr)) {
                                if (align == MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL) {
                                    showMessageId = R.string.txid_copy_toast_multifold_2fold_left_right;
                                } else {
                                    showMessageId = R.string.txid_copy_toast_multifold_2fold_up_down;
                                }
                            } else if (MultiFold.LETTER_FOLD_IN.equals(mConflictAttr)) {
                                if (align == MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL) {
                                    showMessageId =
                                            R.string.txid_copy_toast_multifold_inside_3fold_left_right;
                                } else {
                                    showMessageId =
                                            R.string.txid_copy_toast_multifold_inside_3fold_up_down;
                                }
                            } else if (MultiFold.LETTER_FOLD_OUT.equals(mConflictAttr)) {
                                if (align == MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL) {
                                    showMessageId =
                                            R.string.txid_copy_toast_multifold_outside_3fold_left_right;
                                } else {
                                    showMessageId =
                                            R.string.txid_copy_toast_multifold_outside_3fold_up_down;
                                }
                            } else if (MultiFold.DOUBLE_PARALLEL_FOLD.equals(mConflictAttr)) {
                                if (align == MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL) {
                                    showMessageId = R.string.txid_copy_toast_multifold_4fold_left_right;
                                } else {
                                    showMessageId = R.string.txid_copy_toast_multifold_4fold_up_down;
                                }
                            } else if (MultiFold.GATE_FOLD.equals(mConflictAttr)) {
                                if (align == MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL) {
                                    showMessageId =
                                            R.string.txid_copy_toast_multifold_gate_fold_left_right;
                                } else {
                                    showMessageId = R.string.txid_copy_toast_multifold_gate_fold_up_down;
                                }
                            }
                        }
                    }
                    // Reached by the table and by every derived branch. showToast adds the common
                    // prefix, and an id still at 0 is only logged.
                    showToast(showMessageId);
                }
            }
        }
    }

    /**
     * トーストを表示する<p/>
     * 画面下に、コンフリクターを表示するためのフォーマット文字列に、<br/>
     * 引数で受け取ったメッセージを整形させ表示する<p/>
     * 
     * @param showMessageId
     *            表示させたいメッセージIDを渡す
     */
    private void showToast(final int showMessageId) {
        // messageIdが0の場合や、uiManagerがNullの場合は何もしない
        if (showMessageId == 0) {
            // Zero is the value left when no message matched, so this is the normal no-toast
            // outcome and not an error.
            Logger.i(TAG, "Can't show toast. unknown function");
        } else if (mUIManager != null) {
            // Nothing is shown when the application is unavailable.
            SmartCopyApplication appli = getSmartCopyApplication();
            if (appli != null) {
                String fromat = appli
                        .getString(R.string.txid_copy_toast_conflicting_fucntion);
                String message = appli.getString(showMessageId);
                // The text is the conflicting-function prefix, a newline, then the message in
                // brackets, for example "<prefix>\n[<message>]".
                mUIManager.showToast(fromat + "\n[" + message + "]", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * トーストを表示する<p/>
     * 
     * @param showMessageId
     *            表示させたいメッセージ
     */
    private void showToastCustomMessage(final int showMessageId) {
        // messageIdが0の場合や、uiManagerがNullの場合は何もしない
        if (showMessageId == 0) {
            // Same zero check as showToast, for the sample-copy reasons.
            Logger.i(TAG, "Can't show toast. unknown message");
        } else {
            SmartCopyApplication appli = getSmartCopyApplication();
            if (appli != null) {
                // Resolves the id to text here and passes a null name, so the text is displayed
                // alone, without brackets.
                String message = appli.getString(showMessageId);
                showToastCustomMessage(message, null);
            }
        }
    }

    /**
     * トーストを表示する<p/>
     * 
     * @param showMessageId
     *            表示させたいメッセージ
     */
    private void showToastCustomMessage(final String showMessageId, final String workingName) {
        // messageIdが0の場合や、uiManagerがNullの場合は何もしない
        if (showMessageId == null) {
            // Despite its name, showMessageId holds the message text itself, and a null text shows
            // nothing.
            Logger.i(TAG, "Can't show toast. unknown message");
        } else if (mUIManager != null) {
            SmartCopyApplication appli = getSmartCopyApplication();
            if (appli != null) {
                if (workingName == null) {
                    // Without a name, the text is shown exactly as resolved.
                    mUIManager.showToast(showMessageId, Toast.LENGTH_SHORT);
                } else {
                    // With a name, such as the formatted tray name, the text is followed by a
                    // newline and the name in brackets.
                    mUIManager.showToast(showMessageId + "\n[" + workingName + "]",
                            Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * 原稿面、印刷面、Nin1のいずれかの連動機能
     * 
     * @param attr
     * @return
     */
    private int getSideFunctionResId(final CopyRequestAttribute attr) {
        // The result comes from the job's current original side, print side and Combine, which are
        // read fresh from the holder. A null holder gives 0.
        CopyJobSettingDataHolder jobSettingDataHolder = getJobSettingDataHolder();
        if (jobSettingDataHolder != null) {
            // 現在の原稿サイド
            OriginalSide itemOriginalSide = (OriginalSide) jobSettingDataHolder
                    .getSelectedAttribute(OriginalSide.class);
            // 現在の印刷サイド
            PrintSide itemPrintSide = (PrintSide) jobSettingDataHolder
                    .getSelectedAttribute(PrintSide.class);
            // 現在のNin1
            Combine itemCombine = (Combine) jobSettingDataHolder
                    .getSelectedAttribute(Combine.class);
            // TOP_TO_TOP and TOP_TO_BOTTOM both count as duplex originals. An original side not
            // matched here falls through to 0.
            if (OriginalSide.ONE_SIDED.equals(itemOriginalSide)) {
                // 片面->
                return getOneSidedFunctionResId(itemPrintSide, itemCombine);
            } else if (OriginalSide.TOP_TO_TOP.equals(itemOriginalSide)
                    || OriginalSide.TOP_TO_BOTTOM.equals(itemOriginalSide)) {
                // 両面->
                return getDuplexFunctionResId(itemPrintSide, itemCombine);
            } else if (OriginalSide.SPREAD.equals(itemOriginalSide)) {
                // 見開き->
                return getSpreadFunctionResId(itemPrintSide, itemCombine);
            }
        }
        // 0 makes showToast log that it cannot show a toast.
        return 0;
    }

    /**
     * 片面->*
     * 
     * @param itemPrintSide
     * @param itemCombine
     * @return
     */
    private int getOneSidedFunctionResId(final PrintSide itemPrintSide, final Combine itemCombine) {
        // Looked up by the current Combine. For example, ONE_SIDED print with TWO_IN_ONE returns
        // the one-sided-to-one-sided 2in1 id, and NONE returns the table's 0.
        if (PrintSide.ONE_SIDED.equals(itemPrintSide)) {
            return ONESIDE_ONESIDE_FUNCTION_TABLE.get(itemCombine);
        } else if (PrintSide.TOP_TO_TOP.equals(itemPrintSide)
                || PrintSide.TOP_TO_BOTTOM.equals(itemPrintSide)) {
            // For example, a duplex print side with FORE_IN_ONE returns the one-sided-to-duplex
            // 8in1 id.
            return ONESIDE_DUPLEX_FUNCTION_TABLE.get(itemCombine);
        } else if (PrintSide.BOOKLET_LEFT.equals(itemPrintSide)
                || PrintSide.BOOKLET_RIGHT.equals(itemPrintSide)) {
            // Booklet and magazine outputs return one fixed message each, whatever the Combine
            // setting.
            return R.string.txid_copy_toast_oneside_to_booklet;
        } else if (PrintSide.MAGAZINE_LEFT.equals(itemPrintSide)
                || PrintSide.MAGAZINE_RIGHT.equals(itemPrintSide)) {
            return R.string.txid_copy_toast_oneside_to_magazine;
        }
        // Any other print side has no message.
        return 0;
    }

    /**
     * 両面->*
     * 
     * @param itemPrintSide
     * @param itemCombine
     * @return
     */
    private int getDuplexFunctionResId(final PrintSide itemPrintSide, final Combine itemCombine) {
        // For example, duplex to one-sided with FORE_IN_ONE returns the duplex-to-one-sided 4in1
        // id.
        if (PrintSide.ONE_SIDED.equals(itemPrintSide)) {
            return DUPLEX_ONESIDE_FUNCTION_TABLE.get(itemCombine);
        } else if (PrintSide.TOP_TO_TOP.equals(itemPrintSide)
                || PrintSide.TOP_TO_BOTTOM.equals(itemPrintSide)) {
            // For example, duplex to duplex with TWO_IN_ONE returns the duplex-to-duplex 4in1 id.
            return DUPLEX_DUPLEX_FUNCTION_TABLE.get(itemCombine);
        } else if (PrintSide.BOOKLET_LEFT.equals(itemPrintSide)
                || PrintSide.BOOKLET_RIGHT.equals(itemPrintSide)) {
            // As in the one-sided case, booklet and magazine outputs ignore the Combine setting.
            return R.string.txid_copy_toast_duplex_to_booklet;
        } else if (PrintSide.MAGAZINE_LEFT.equals(itemPrintSide)
                || PrintSide.MAGAZINE_RIGHT.equals(itemPrintSide)) {
            return R.string.txid_copy_toast_duplex_to_magazine;
        }
        return 0;
    }

    /**
     * 見開き->*
     * 
     * @param itemPrintSide
     * @param itemCombine
     * @return
     */
    private int getSpreadFunctionResId(final PrintSide itemPrintSide, final Combine itemCombine) {
        // A spread original has messages only for one-sided and duplex output, and the Combine
        // value is not consulted. Booklet or magazine output returns 0.
        if (PrintSide.ONE_SIDED.equals(itemPrintSide)) {
            return R.string.txid_copy_toast_spread_to_oneside;
        } else if (PrintSide.TOP_TO_TOP.equals(itemPrintSide)
                || PrintSide.TOP_TO_BOTTOM.equals(itemPrintSide)) {
            return R.string.txid_copy_toast_spread_to_duplex;
        }
        return 0;
    }

    /**
     * 中抜、外抜の連動機能
     * 
     * @param attr
     * @return
     */
    private int getEraseFunctionResId(final CopyRequestAttribute attr) {
        // The message depends on whether the other erase mode is currently on.
        CopyJobSettingDataHolder jobSettingDataHolder = getJobSettingDataHolder();
        if (jobSettingDataHolder != null) {
            // 中抜の場合
            if (EraseCenter.ON.equals(attr)) {
                // 外抜を参照
                EraseBorder itemEraseBorder = (EraseBorder) jobSettingDataHolder
                        .getSelectedAttribute(EraseBorder.class);
                // Tapping center erase while border erase is on returns the combined
                // center-and-border message, otherwise the center-only one.
                boolean isEraseBorder = EraseBorder.ON.equals(itemEraseBorder);
                return isEraseBorder ?
                        R.string.txid_copy_toast_erase_center_border // 外抜する場合
                        : R.string.txid_copy_toast_erase_center;
            } else // 外抜の場合
            if (EraseBorder.ON.equals(attr)) {
                // 中抜を参照
                EraseCenter itemEraseCenter = (EraseCenter) jobSettingDataHolder
                        .getSelectedAttribute(EraseCenter.class);
                // The mirror case: tapping border erase while center erase is on also returns the
                // combined message.
                boolean isEraseCenetr = EraseCenter.ON.equals(itemEraseCenter);
                return isEraseCenetr ?
                        R.string.txid_copy_toast_erase_center_border // 中抜する場合
                        : R.string.txid_copy_toast_erase_border;
            }
        }
        // Returned for a null holder or for an erase attribute other than ON.
        return 0;
    }

    /**
     * {@link SmartCopyApplication}を取得
     * 
     * @return
     */
    private SmartCopyApplication getSmartCopyApplication() {
        // Assumes the UIManager's application is a SmartCopyApplication, since the result is cast
        // without a check.
        return (SmartCopyApplication) mUIManager.getSmartAppApplication();
    }

    /**
     * {@link CopyJobSettingDataHolder}を取得
     * 
     * @return
     */
    private CopyJobSettingDataHolder getJobSettingDataHolder() {
        // A null application gives a null holder, which the helpers treat as "no message".
        SmartCopyApplication app = getSmartCopyApplication();
        if (app == null) {
            return null;
        }
        return (CopyJobSettingDataHolder) app.getJobSettingHolder();
    }

    /**
     * Sort(ソート)がサポートされているか
     * 
     * @return true:サポートされている
     */
    private boolean isSupportedSort() {
        // Sorting counts as supported when the holder lists COLLATED or ROTATE_COLLATE among the
        // supported SheetCollate values.
        boolean isSupportedSort = false;
        CopyJobSettingDataHolder jobSettingDataHolder = getJobSettingDataHolder();
        if (jobSettingDataHolder != null) {
            List<SheetCollate> support = (List<SheetCollate>) jobSettingDataHolder
                    .getSupportedAttributes(SheetCollate.class);
            // A null holder or a null list leaves the result false, so onClick reports missing
            // sort support.
            if (support != null) {
                for (SheetCollate sheetCollate : support) {
                    // UNCOLLATED or STACK_SHIFT alone do not count. For example, a list of
                    // [UNCOLLATED, ROTATE_COLLATE] returns true at its second item.
                    if (sheetCollate == SheetCollate.COLLATED
                            || sheetCollate == SheetCollate.ROTATE_COLLATE) {
                        isSupportedSort = true;
                        break;
                    }
                }
            }
        }
        return isSupportedSort;
    }

}
