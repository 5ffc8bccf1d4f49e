/*
 * Shows and edits the detail options of the fold type chosen for a copy job: which side the print
 * lands on (inside or outside), which way the folded sheet opens, and whether several sheets are
 * folded together. onCreateView inflates the layout and calls initAttributes, which copies the
 * job's MultiFoldSetting into the mTemp fields and sets the static mFoldType and mIsVertical. Only
 * then can setup build the fixed parts (title, row labels, tags, click listeners, hidden sections,
 * original image) and refresh draw the selection state and icons. Clicks and incoming UI events
 * change only the mTemp fields and call refresh. Only the back area writes a new MultiFoldSetting
 * into the job setting holder and posts a close-screen event. Most icons come from static maps
 * keyed by Arrays.asList tuples, so each key must be built with the same element order as the
 * table it is looked up in.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.KeyAvailability;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFoldSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFoldSetting.FoldingDirection;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFoldSetting.HorizontalVerticalFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFoldSetting.MultiSheetFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFoldSetting.OpenOrientation;

public class FoldDetailSettingFragment extends SmartCopyFragment implements View.OnClickListener {

    /**
     * Log tag passed to every Logger call in this class.
     */
    private static final String TAG = "UI:MA:FoldDetailFrg";

    /**
     * Fallback drawable id used when no icon matches the current fold type or settings. It is the
     * start value of resId in setup and refresh, and getOpenOrientationIconResId returns it when
     * its lookup fails.
     */
    static final int NO_DIPS_ID = -1;

    private View mRootView;

    /**
     * Static, so one value is shared by every instance and overwritten by each initAttributes
     * call. True only when the edited axis is VERTICAL; it picks the top/bottom titles, tags and
     * icons instead of the left/right ones.
     */
    private static boolean mIsVertical;

    /**
     * Working copy of the multi-sheet (overlaid) fold flag. It changes on clicks and is written
     * back to the job settings only when the back area is pressed.
     */
    private MultiFoldSetting.MultiSheetFold mTempMultiSheetFold;

    /**
     * Working copy of the fold axis, read once in initAttributes. Nothing on this screen changes
     * it, but it is part of most icon lookup keys and of the committed setting.
     */
    private MultiFoldSetting.HorizontalVerticalFold mTempHorizontalVertical;

    /**
     * Working copy of the print side. Choosing OUTSIDE also forces mTempMultiSheetFold to OFF in
     * onClick.
     */
    private MultiFoldSetting.FoldingDirection mTempFoldingDirection;

    /**
     * Working copy of the opening direction. Its value comes from the tag of the clicked direction
     * row, so it is TOP/BOTTOM on a vertical screen and RIGHT/LEFT on a horizontal one.
     */
    private MultiFoldSetting.OpenOrientation mTempOpenOrientation;

    /**
     * Screen title string id for each fold type when the axis is not vertical; setup reads it with
     * mFoldType as the key.
     */
    private static final Map<CopyRequestAttribute, Integer> TITLE_TABLE_LEFT_RIGHT =
            new HashMap<CopyRequestAttribute, Integer>();

    /**
     * Screen title string id for each fold type when mIsVertical is true.
     */
    private static final Map<CopyRequestAttribute, Integer> TITLE_TABLE_TOP_BOTTOM =
            new HashMap<CopyRequestAttribute, Integer>();

    /**
     * Guidance icons for HALF_FOLD, keyed by the list [axis, print side, multi-sheet]. List.equals
     * compares element by element, so refresh must build the key in exactly this order. There are
     * six entries and none for OUTSIDE with ON, because choosing outside printing always switches
     * multi-sheet off.
     */
    private static final Map<List, Integer> HALFFOLD_FEEDBACK_ICON_LIST =
            new HashMap<List, Integer>();

    /**
     * Guidance icons for LETTER_FOLD_IN, keyed by [axis, print side, opening direction,
     * multi-sheet]. Horizontal keys use RIGHT/LEFT and vertical keys use TOP/BOTTOM, matching the
     * tags setup puts on the direction rows.
     */
    private static final Map<List, Integer> LETTER_FOLD_IN_FEEDBACK_ICON_LIST =
            new HashMap<List, Integer>();

    /**
     * Guidance icons for LETTER_FOLD_OUT, keyed by [axis, opening direction, multi-sheet]. Print
     * side is not part of the key, because this fold type has no print side section.
     */
    private static final Map<List, Integer> LETTER_FOLD_OUT_FEEDBACK_ICON_LIST =
            new HashMap<List, Integer>();

    /**
     * Guidance icons for DOUBLE_PARALLEL_FOLD, keyed by [axis, print side, opening direction].
     * Multi-sheet is not part of the key because this fold type is not in
     * ENABLE_OVERLIDEFOLD_LIST.
     */
    private static final Map<List, Integer> DOUBLE_PARALLEL_FOLD_FEEDBACK_ICON_LIST =
            new HashMap<List, Integer>();

    /**
     * Guidance icons for GATE_FOLD, keyed by [axis, print side] only; gate fold has no opening
     * direction or overlaid options here.
     */
    private static final Map<List, Integer> GATE_FOLD_FEEDBACK_ICON_LIST =
            new HashMap<List, Integer>();

    /**
     * Icons drawn inside the two print side rows for HALF_FOLD, keyed by [axis, the row's own
     * print side]. refreshPrintSide passes INSIDE and OUTSIDE in turn, so both rows always show
     * their own icon, whichever one is selected.
     */
    private static final Map<List, Integer> PRINTSIDE_HALFFOLD_ICON_LIST =
            new HashMap<List, Integer>();

    /**
     * Print side row icons for LETTER_FOLD_IN, keyed by [row's print side, opening direction]. The
     * axis is left out because the orientation already implies it (RIGHT/LEFT or TOP/BOTTOM).
     */
    private static final Map<List, Integer> PRINTSIDE_LETTERFOLDIN_LIST =
            new HashMap<List, Integer>();

    /**
     * Print side row icons for DOUBLE_PARALLEL_FOLD, keyed like the LETTER_FOLD_IN table: [row's
     * print side, opening direction].
     */
    private static final Map<List, Integer> PRINTSIDE_DOUBLEPARALLELFOLD_ICON_LIST =
            new HashMap<List, Integer>();

    /**
     * Print side row icons for GATE_FOLD, keyed by [axis, row's print side], the same order used
     * for HALF_FOLD.
     */
    private static final Map<List, Integer> PRINTSIDE_GATEFOLD_ICON_LIST =
            new HashMap<List, Integer>();

    /**
     * Opening direction row icons for LETTER_FOLD_IN, one per orientation; read by
     * getOpenOrientationIconResId.
     */
    private static final Map<MultiFoldSetting.OpenOrientation, Integer> OPEN_ORIENTATION_LETTERFOLDIN_LIST =
            new HashMap<MultiFoldSetting.OpenOrientation, Integer>();

    /**
     * Opening direction row icons for LETTER_FOLD_OUT, one per orientation.
     */
    private static final Map<MultiFoldSetting.OpenOrientation, Integer> OPEN_ORIENTATION_LETTERFOLDOUT_LIST =
            new HashMap<MultiFoldSetting.OpenOrientation, Integer>();

    /**
     * Opening direction row icons for DOUBLE_PARALLEL_FOLD, one per orientation.
     */
    private static final Map<MultiFoldSetting.OpenOrientation, Integer> OPEN_ORIENTATION_DOUBLEPARALLELFOLD_ICON_LIST =
            new HashMap<MultiFoldSetting.OpenOrientation, Integer>();

    /**
     * Uptime in milliseconds when the overlaid fold conflict toast was last shown. Starting at 0
     * means the first conflicting press shows the toast as soon as device uptime has reached
     * TOUCH_LOCK_TIMEOUT.
     */
    private long mTouchLockTime = 0;

    /**
     * Minimum gap between two conflict toasts, in milliseconds. For example, after a toast at
     * uptime 10000, presses up to 11999 are silently ignored, and a press at 12000 shows the toast
     * again.
     */
    private static long TOUCH_LOCK_TIMEOUT = 2000;

    /**
     * Fold types that may show the print side section; setup also needs the holder to support
     * FoldingDirection. LETTER_FOLD_OUT is absent, which matches refreshPrintSide having no case
     * for it.
     */
    private static final List<MultiFold> ENABLE_PRINTSIDE_LIST = Arrays
            .asList(MultiFold.HALF_FOLD, MultiFold.LETTER_FOLD_IN, MultiFold.DOUBLE_PARALLEL_FOLD,
                    MultiFold.GATE_FOLD);

    /**
     * Fold types that may show the opening direction section, if the holder also supports
     * OpenOrientation. These are the same three types that getOpenOrientationIconResId has icon
     * tables for.
     */
    private static final List<MultiFold> ENABLE_OPNENDIRECTION_LIST = Arrays
            .asList(MultiFold.LETTER_FOLD_IN, MultiFold.LETTER_FOLD_OUT,
                    MultiFold.DOUBLE_PARALLEL_FOLD);

    /**
     * Fold types that may show the overlaid (multi-sheet) fold option, if the holder also supports
     * MultiSheetFold.
     */
    private static final List<MultiFold> ENABLE_OVERLIDEFOLD_LIST = Arrays
            .asList(MultiFold.HALF_FOLD, MultiFold.LETTER_FOLD_IN, MultiFold.LETTER_FOLD_OUT);

    /**
     * Factory with no arguments. The fragment reads all its state from the job setting holder in
     * onCreateView instead of from arguments.
     */
    public static Fragment newInstance() {
        Fragment fragment = new FoldDetailSettingFragment();
        return fragment;
    }

    static {
        // Title resource id
        TITLE_TABLE_LEFT_RIGHT.put(MultiFold.HALF_FOLD,
                R.string.txid_copy_multifold_detail_title_2fold_left_right);
        // The left/right and top/bottom tables each hold all five MultiFold values that setup may
        // look up.
        TITLE_TABLE_LEFT_RIGHT.put(MultiFold.LETTER_FOLD_IN,
                R.string.txid_copy_multifold_detail_title_inside_3fold_left_right);
        TITLE_TABLE_LEFT_RIGHT.put(MultiFold.LETTER_FOLD_OUT,
                R.string.txid_copy_multifold_detail_title_outside_3fold_left_right);
        TITLE_TABLE_LEFT_RIGHT.put(MultiFold.DOUBLE_PARALLEL_FOLD,
                R.string.txid_copy_multifold_detail_title_4fold_left_right);
        TITLE_TABLE_LEFT_RIGHT.put(MultiFold.GATE_FOLD,
                R.string.txid_copy_multifold_detail_title_gate_fold_left_right);

        TITLE_TABLE_TOP_BOTTOM.put(MultiFold.HALF_FOLD,
                R.string.txid_copy_multifold_detail_title_2fold_up_down);
        TITLE_TABLE_TOP_BOTTOM.put(MultiFold.LETTER_FOLD_IN,
                R.string.txid_copy_multifold_detail_title_inside_3fold_up_down);
        TITLE_TABLE_TOP_BOTTOM.put(MultiFold.LETTER_FOLD_OUT,
                R.string.txid_copy_multifold_detail_title_outside_3fold_up_down);
        TITLE_TABLE_TOP_BOTTOM.put(MultiFold.DOUBLE_PARALLEL_FOLD,
                R.string.txid_copy_multifold_detail_title_4fold_up_down);
        TITLE_TABLE_TOP_BOTTOM.put(MultiFold.GATE_FOLD,
                R.string.txid_copy_multifold_detail_title_gate_fold_up_down);

        // Feed back icon resource id
        HALFFOLD_FEEDBACK_ICON_LIST.put(
                Arrays.asList(HorizontalVerticalFold.VERTICAL, FoldingDirection.INSIDE,
                        MultiSheetFold.OFF), R.drawable.icon_output02_fold_2_04);
        HALFFOLD_FEEDBACK_ICON_LIST.put(
                Arrays.asList(HorizontalVerticalFold.VERTICAL, FoldingDirection.OUTSIDE,
                        MultiSheetFold.OFF), R.drawable.icon_output02_fold_2_06);
        HALFFOLD_FEEDBACK_ICON_LIST.put(
                Arrays.asList(HorizontalVerticalFold.HORIZONTAL, FoldingDirection.INSIDE,
                        MultiSheetFold.OFF), R.drawable.icon_output02_fold_2_01);
        HALFFOLD_FEEDBACK_ICON_LIST.put(
                Arrays.asList(HorizontalVerticalFold.HORIZONTAL, FoldingDirection.OUTSIDE,
                        MultiSheetFold.OFF), R.drawable.icon_output02_fold_2_03);
        HALFFOLD_FEEDBACK_ICON_LIST.put(
                Arrays.asList(HorizontalVerticalFold.VERTICAL, FoldingDirection.INSIDE,
                        MultiSheetFold.ON), R.drawable.icon_output02_fold_2_05);
        HALFFOLD_FEEDBACK_ICON_LIST.put(
                Arrays.asList(HorizontalVerticalFold.HORIZONTAL, FoldingDirection.INSIDE,
                        MultiSheetFold.ON), R.drawable.icon_output02_fold_2_02);

        // Twelve combinations: both axes × both print sides × both orientations of that axis with
        // multi-sheet OFF, plus the four INSIDE combinations with multi-sheet ON.
        LETTER_FOLD_IN_FEEDBACK_ICON_LIST.put(Arrays
                .asList(HorizontalVerticalFold.HORIZONTAL, FoldingDirection.INSIDE,
                        OpenOrientation.RIGHT, MultiSheetFold.OFF),
                R.drawable.icon_output02_fold_in3_01);
        LETTER_FOLD_IN_FEEDBACK_ICON_LIST.put(Arrays
                .asList(HorizontalVerticalFold.HORIZONTAL, FoldingDirection.INSIDE,
                        OpenOrientation.LEFT, MultiSheetFold.OFF),
                R.drawable.icon_output02_fold_in3_03);
        LETTER_FOLD_IN_FEEDBACK_ICON_LIST.put(Arrays
                .asList(HorizontalVerticalFold.HORIZONTAL, FoldingDirection.OUTSIDE,
                        OpenOrientation.RIGHT, MultiSheetFold.OFF),
                R.drawable.icon_output02_fold_in3_05);
        LETTER_FOLD_IN_FEEDBACK_ICON_LIST.put(Arrays
                .asList(HorizontalVerticalFold.HORIZONTAL, FoldingDirection.OUTSIDE,
                        OpenOrientation.LEFT, MultiSheetFold.OFF),
                R.drawable.icon_output02_fold_in3_06);
        LETTER_FOLD_IN_FEEDBACK_ICON_LIST.put(Arrays
                .asList(HorizontalVerticalFold.HORIZONTAL, FoldingDirection.INSIDE,
                        OpenOrientation.LEFT, MultiSheetFold.ON),
                R.drawable.icon_output02_fold_in3_04);
        LETTER_FOLD_IN_FEEDBACK_ICON_LIST.put(Arrays
                .asList(HorizontalVerticalFold.HORIZONTAL, FoldingDirection.INSIDE,
                        OpenOrientation.RIGHT, MultiSheetFold.ON),
                R.drawable.icon_output02_fold_in3_02);
        LETTER_FOLD_IN_FEEDBACK_ICON_LIST.put(Arrays
                .asList(HorizontalVerticalFold.VERTICAL, FoldingDirection.INSIDE,
                        OpenOrientation.TOP, MultiSheetFold.OFF),
                R.drawable.icon_output02_fold_in3_12);
        LETTER_FOLD_IN_FEEDBACK_ICON_LIST.put(Arrays
                .asList(HorizontalVerticalFold.VERTICAL, FoldingDirection.INSIDE,
                        OpenOrientation.BOTTOM, MultiSheetFold.OFF),
                R.drawable.icon_output02_fold_in3_07);
        LETTER_FOLD_IN_FEEDBACK_ICON_LIST.put(Arrays
                .asList(HorizontalVerticalFold.VERTICAL, FoldingDirection.OUTSIDE,
                        OpenOrientation.TOP, MultiSheetFold.OFF),
                R.drawable.icon_output02_fold_in3_09);
        LETTER_FOLD_IN_FEEDBACK_ICON_LIST.put(Arrays
                .asList(HorizontalVerticalFold.VERTICAL, FoldingDirection.OUTSIDE,
                        OpenOrientation.BOTTOM, MultiSheetFold.OFF),
                R.drawable.icon_output02_fold_in3_11);
        LETTER_FOLD_IN_FEEDBACK_ICON_LIST.put(Arrays
                .asList(HorizontalVerticalFold.VERTICAL, FoldingDirection.INSIDE,
                        OpenOrientation.TOP, MultiSheetFold.ON),
                R.drawable.icon_output02_fold_in3_10);
        LETTER_FOLD_IN_FEEDBACK_ICON_LIST.put(Arrays
                .asList(HorizontalVerticalFold.VERTICAL, FoldingDirection.INSIDE,
                        OpenOrientation.BOTTOM, MultiSheetFold.ON),
                R.drawable.icon_output02_fold_in3_08);

        // All eight combinations of axis × orientation of that axis × multi-sheet.
        LETTER_FOLD_OUT_FEEDBACK_ICON_LIST.put(
                Arrays.asList(HorizontalVerticalFold.VERTICAL, OpenOrientation.TOP,
                        MultiSheetFold.OFF), R.drawable.icon_output02_fold_out3_07);
        LETTER_FOLD_OUT_FEEDBACK_ICON_LIST.put(
                Arrays.asList(HorizontalVerticalFold.VERTICAL, OpenOrientation.BOTTOM,
                        MultiSheetFold.OFF), R.drawable.icon_output02_fold_out3_05);
        LETTER_FOLD_OUT_FEEDBACK_ICON_LIST.put(
                Arrays.asList(HorizontalVerticalFold.HORIZONTAL, OpenOrientation.RIGHT,
                        MultiSheetFold.OFF), R.drawable.icon_output02_fold_out3_01);
        LETTER_FOLD_OUT_FEEDBACK_ICON_LIST.put(
                Arrays.asList(HorizontalVerticalFold.HORIZONTAL, OpenOrientation.LEFT,
                        MultiSheetFold.OFF), R.drawable.icon_output02_fold_out3_03);
        LETTER_FOLD_OUT_FEEDBACK_ICON_LIST.put(
                Arrays.asList(HorizontalVerticalFold.VERTICAL, OpenOrientation.TOP,
                        MultiSheetFold.ON), R.drawable.icon_output02_fold_out3_08);
        LETTER_FOLD_OUT_FEEDBACK_ICON_LIST.put(
                Arrays.asList(HorizontalVerticalFold.VERTICAL, OpenOrientation.BOTTOM,
                        MultiSheetFold.ON), R.drawable.icon_output02_fold_out3_06);
        LETTER_FOLD_OUT_FEEDBACK_ICON_LIST.put(
                Arrays.asList(HorizontalVerticalFold.HORIZONTAL, OpenOrientation.RIGHT,
                        MultiSheetFold.ON), R.drawable.icon_output02_fold_out3_02);
        LETTER_FOLD_OUT_FEEDBACK_ICON_LIST.put(
                Arrays.asList(HorizontalVerticalFold.HORIZONTAL, OpenOrientation.LEFT,
                        MultiSheetFold.ON), R.drawable.icon_output02_fold_out3_04);

        // All eight combinations of axis × print side × orientation of that axis.
        DOUBLE_PARALLEL_FOLD_FEEDBACK_ICON_LIST.put(Arrays
                .asList(HorizontalVerticalFold.HORIZONTAL, FoldingDirection.INSIDE,
                        OpenOrientation.RIGHT),
                R.drawable.icon_output02_fold_4_01);
        DOUBLE_PARALLEL_FOLD_FEEDBACK_ICON_LIST.put(Arrays
                .asList(HorizontalVerticalFold.HORIZONTAL, FoldingDirection.INSIDE,
                        OpenOrientation.LEFT),
                R.drawable.icon_output02_fold_4_02);
        DOUBLE_PARALLEL_FOLD_FEEDBACK_ICON_LIST.put(Arrays
                .asList(HorizontalVerticalFold.HORIZONTAL, FoldingDirection.OUTSIDE,
                        OpenOrientation.RIGHT),
                R.drawable.icon_output02_fold_4_03);
        DOUBLE_PARALLEL_FOLD_FEEDBACK_ICON_LIST.put(Arrays
                .asList(HorizontalVerticalFold.HORIZONTAL, FoldingDirection.OUTSIDE,
                        OpenOrientation.LEFT),
                R.drawable.icon_output02_fold_4_04);
        DOUBLE_PARALLEL_FOLD_FEEDBACK_ICON_LIST.put(Arrays
                .asList(HorizontalVerticalFold.VERTICAL, FoldingDirection.INSIDE,
                        OpenOrientation.TOP),
                R.drawable.icon_output02_fold_4_06);
        DOUBLE_PARALLEL_FOLD_FEEDBACK_ICON_LIST.put(Arrays
                .asList(HorizontalVerticalFold.VERTICAL, FoldingDirection.INSIDE,
                        OpenOrientation.BOTTOM),
                R.drawable.icon_output02_fold_4_05);
        DOUBLE_PARALLEL_FOLD_FEEDBACK_ICON_LIST.put(Arrays
                .asList(HorizontalVerticalFold.VERTICAL, FoldingDirection.OUTSIDE,
                        OpenOrientation.TOP),
                R.drawable.icon_output02_fold_4_08);
        DOUBLE_PARALLEL_FOLD_FEEDBACK_ICON_LIST.put(Arrays
                .asList(HorizontalVerticalFold.VERTICAL, FoldingDirection.OUTSIDE,
                        OpenOrientation.BOTTOM),
                R.drawable.icon_output02_fold_4_07);

        // All four combinations of axis × print side.
        GATE_FOLD_FEEDBACK_ICON_LIST.put(
                Arrays.asList(HorizontalVerticalFold.VERTICAL, FoldingDirection.INSIDE),
                R.drawable.icon_output02_fold_k_03);
        GATE_FOLD_FEEDBACK_ICON_LIST.put(
                Arrays.asList(HorizontalVerticalFold.VERTICAL, FoldingDirection.OUTSIDE),
                R.drawable.icon_output02_fold_k_04);
        GATE_FOLD_FEEDBACK_ICON_LIST.put(
                Arrays.asList(HorizontalVerticalFold.HORIZONTAL, FoldingDirection.INSIDE),
                R.drawable.icon_output02_fold_k_01);
        GATE_FOLD_FEEDBACK_ICON_LIST.put(
                Arrays.asList(HorizontalVerticalFold.HORIZONTAL, FoldingDirection.OUTSIDE),
                R.drawable.icon_output02_fold_k_02);

        // Files ending in _b are the vertical variants of the same two print side icons.
        PRINTSIDE_HALFFOLD_ICON_LIST.put(
                Arrays.asList(HorizontalVerticalFold.HORIZONTAL, FoldingDirection.INSIDE),
                R.drawable.icon_setting_fold_01);
        PRINTSIDE_HALFFOLD_ICON_LIST.put(
                Arrays.asList(HorizontalVerticalFold.HORIZONTAL, FoldingDirection.OUTSIDE),
                R.drawable.icon_setting_fold_02);
        PRINTSIDE_HALFFOLD_ICON_LIST.put(
                Arrays.asList(HorizontalVerticalFold.VERTICAL, FoldingDirection.INSIDE),
                R.drawable.icon_setting_fold_01_b);
        PRINTSIDE_HALFFOLD_ICON_LIST.put(
                Arrays.asList(HorizontalVerticalFold.VERTICAL, FoldingDirection.OUTSIDE),
                R.drawable.icon_setting_fold_02_b);

        // Both orientation pairs appear for each print side, so these keys resolve on either axis.
        PRINTSIDE_LETTERFOLDIN_LIST.put(
                Arrays.asList(FoldingDirection.INSIDE, OpenOrientation.RIGHT),
                R.drawable.icon_setting_fold_in3_01_r);
        PRINTSIDE_LETTERFOLDIN_LIST.put(
                Arrays.asList(FoldingDirection.INSIDE, OpenOrientation.LEFT),
                R.drawable.icon_setting_fold_in3_01_l);
        PRINTSIDE_LETTERFOLDIN_LIST.put(
                Arrays.asList(FoldingDirection.OUTSIDE, OpenOrientation.RIGHT),
                R.drawable.icon_setting_fold_in3_02_r);
        PRINTSIDE_LETTERFOLDIN_LIST.put(
                Arrays.asList(FoldingDirection.OUTSIDE, OpenOrientation.LEFT),
                R.drawable.icon_setting_fold_in3_02_l);
        PRINTSIDE_LETTERFOLDIN_LIST.put(
                Arrays.asList(FoldingDirection.INSIDE, OpenOrientation.TOP),
                R.drawable.icon_setting_fold_in3_01_t);
        PRINTSIDE_LETTERFOLDIN_LIST.put(
                Arrays.asList(FoldingDirection.INSIDE, OpenOrientation.BOTTOM),
                R.drawable.icon_setting_fold_in3_01_b);
        PRINTSIDE_LETTERFOLDIN_LIST.put(
                Arrays.asList(FoldingDirection.OUTSIDE, OpenOrientation.TOP),
                R.drawable.icon_setting_fold_in3_02_t);
        PRINTSIDE_LETTERFOLDIN_LIST.put(
                Arrays.asList(FoldingDirection.OUTSIDE, OpenOrientation.BOTTOM),
                R.drawable.icon_setting_fold_in3_02_b);

        PRINTSIDE_DOUBLEPARALLELFOLD_ICON_LIST.put(
                Arrays.asList(FoldingDirection.INSIDE, OpenOrientation.RIGHT),
                R.drawable.icon_setting_fold_t4_01_r);
        PRINTSIDE_DOUBLEPARALLELFOLD_ICON_LIST.put(
                Arrays.asList(FoldingDirection.INSIDE, OpenOrientation.LEFT),
                R.drawable.icon_setting_fold_t4_01_l);
        PRINTSIDE_DOUBLEPARALLELFOLD_ICON_LIST.put(
                Arrays.asList(FoldingDirection.OUTSIDE, OpenOrientation.RIGHT),
                R.drawable.icon_setting_fold_t4_02_r);
        PRINTSIDE_DOUBLEPARALLELFOLD_ICON_LIST.put(
                Arrays.asList(FoldingDirection.OUTSIDE, OpenOrientation.LEFT),
                R.drawable.icon_setting_fold_t4_02_l);
        PRINTSIDE_DOUBLEPARALLELFOLD_ICON_LIST.put(
                Arrays.asList(FoldingDirection.INSIDE, OpenOrientation.TOP),
                R.drawable.icon_setting_fold_t4_01_t);
        PRINTSIDE_DOUBLEPARALLELFOLD_ICON_LIST.put(
                Arrays.asList(FoldingDirection.INSIDE, OpenOrientation.BOTTOM),
                R.drawable.icon_setting_fold_t4_01_b);
        PRINTSIDE_DOUBLEPARALLELFOLD_ICON_LIST.put(
                Arrays.asList(FoldingDirection.OUTSIDE, OpenOrientation.TOP),
                R.drawable.icon_setting_fold_t4_02_t);
        PRINTSIDE_DOUBLEPARALLELFOLD_ICON_LIST.put(
                Arrays.asList(FoldingDirection.OUTSIDE, OpenOrientation.BOTTOM),
                R.drawable.icon_setting_fold_t4_02_b);

        PRINTSIDE_GATEFOLD_ICON_LIST.put(
                Arrays.asList(HorizontalVerticalFold.HORIZONTAL, FoldingDirection.INSIDE),
                R.drawable.icon_setting_fold_k4_01_lr);
        PRINTSIDE_GATEFOLD_ICON_LIST.put(
                Arrays.asList(HorizontalVerticalFold.HORIZONTAL, FoldingDirection.OUTSIDE),
                R.drawable.icon_setting_fold_k4_02_lr);
        PRINTSIDE_GATEFOLD_ICON_LIST.put(
                Arrays.asList(HorizontalVerticalFold.VERTICAL, FoldingDirection.INSIDE),
                R.drawable.icon_setting_fold_k4_01_tb);
        PRINTSIDE_GATEFOLD_ICON_LIST.put(
                Arrays.asList(HorizontalVerticalFold.VERTICAL, FoldingDirection.OUTSIDE),
                R.drawable.icon_setting_fold_k4_02_tb);

        // One icon for each orientation, so every tag that setup can assign resolves in these
        // three tables.
        OPEN_ORIENTATION_LETTERFOLDIN_LIST.put(OpenOrientation.RIGHT,
                R.drawable.icon_setting_fold_in3_r);
        OPEN_ORIENTATION_LETTERFOLDIN_LIST.put(OpenOrientation.LEFT,
                R.drawable.icon_setting_fold_in3_l);
        OPEN_ORIENTATION_LETTERFOLDIN_LIST.put(OpenOrientation.TOP,
                R.drawable.icon_setting_fold_in3_t);
        OPEN_ORIENTATION_LETTERFOLDIN_LIST.put(OpenOrientation.BOTTOM,
                R.drawable.icon_setting_fold_in3_b);

        OPEN_ORIENTATION_LETTERFOLDOUT_LIST.put(OpenOrientation.RIGHT,
                R.drawable.icon_setting_fold_out3_r);
        OPEN_ORIENTATION_LETTERFOLDOUT_LIST.put(OpenOrientation.LEFT,
                R.drawable.icon_setting_fold_out3_l);
        OPEN_ORIENTATION_LETTERFOLDOUT_LIST.put(OpenOrientation.TOP,
                R.drawable.icon_setting_fold_out3_t);
        OPEN_ORIENTATION_LETTERFOLDOUT_LIST.put(OpenOrientation.BOTTOM,
                R.drawable.icon_setting_fold_out3_b);

        OPEN_ORIENTATION_DOUBLEPARALLELFOLD_ICON_LIST.put(OpenOrientation.RIGHT,
                R.drawable.icon_setting_fold_t4_r);
        OPEN_ORIENTATION_DOUBLEPARALLELFOLD_ICON_LIST.put(OpenOrientation.LEFT,
                R.drawable.icon_setting_fold_t4_l);
        OPEN_ORIENTATION_DOUBLEPARALLELFOLD_ICON_LIST.put(OpenOrientation.TOP,
                R.drawable.icon_setting_fold_t4_t);
        OPEN_ORIENTATION_DOUBLEPARALLELFOLD_ICON_LIST.put(OpenOrientation.BOTTOM,
                R.drawable.icon_setting_fold_t4_b);
    }

    /**
     * Inflates a new view on every call, so any GONE visibility set by setup starts again from the
     * layout's default. When no fold type is selected, setup and refresh are skipped: the layout
     * comes back with no listeners and no icons, and only an error is logged.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.d_copy09_folddetail, container, false);

        // Must run first; it sets mFoldType, mIsVertical and the mTemp fields that setup and
        // refresh depend on.
        initAttributes();

        if (mFoldType != null) {
            setup();

            refresh();
        } else {
            Logger.e(TAG, "mFoldType is: " + mFoldType);
        }

        return mRootView;
    }

    /**
     * Event ids this fragment subscribes to; for each one the framework asks getActionReceiver for
     * a handler.
     */
    @Override
    protected GenericId[] getActions() {
        return new GenericId[] {
                UIEventId.UIEVENT_CLOSE_SCREEN,
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
    }

    /**
     * Static like mIsVertical, so it holds the fold type read by the most recent initAttributes of
     * any instance. refresh, refreshPrintSide and getOpenOrientationIconResId switch on it.
     */
    private static MultiFold mFoldType;

    /**
     * Returns the receiver stored in mCopyUIEventMap for the given id, or whatever the map's get
     * gives for an id it does not hold.
     */
    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        return mCopyUIEventMap.get(action);
    }

    /**
     * Every receiver only calls refresh. refresh redraws from the mTemp fields and does not
     * re-read the job setting holder, so an app-info, job-setting or reset event redraws the
     * user's uncommitted edits, not the holder's current values.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap =
            new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
                {
                    put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                        @Override
                        public void onReceiveUIEvent(UIEvent event) {
                            refresh();
                        }
                    });

                    put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                        @Override
                        public void onReceiveUIEvent(UIEvent event) {
                            refresh();
                        }
                    });

                    put(CopyUIEventId.UIEVENT_CLICK_RESETBUTTON, new UIEventReceiver() {
                        @Override
                        public void onReceiveUIEvent(UIEvent event) {
                            refresh();
                        }
                    });
                }
            };

    /**
     * Loads the selected MultiFoldSetting and MultiFold from the job setting holder and copies
     * them into working fields, so the screen can be edited without touching the holder until the
     * back area is pressed.
     */
    private void initAttributes() {

        CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();

        MultiFoldSetting multiFoldSetting =
                (MultiFoldSetting) jobSettings.getSelectedAttribute(MultiFoldSetting.class);
        mFoldType = (MultiFold) jobSettings.getSelectedAttribute(MultiFold.class);

        mTempHorizontalVertical = multiFoldSetting.getHorizontalVerticalFold();
        mTempFoldingDirection = multiFoldSetting.getFoldingDirection();
        mTempOpenOrientation = multiFoldSetting.getOpenOrientation();
        // The setting stores multi-sheet as a Boolean; fromBoolean turns it into the
        // MultiSheetFold value used in the icon keys and in the ON/OFF toggle.
        Boolean sheetFold = multiFoldSetting.getMultiSheetFold();
        mTempMultiSheetFold = MultiSheetFold.fromBoolean(sheetFold);
        // Any value other than VERTICAL, including null, counts as horizontal, so the screen then
        // shows the left/right titles and RIGHT/LEFT tags.
        mIsVertical = HorizontalVerticalFold.VERTICAL.equals(mTempHorizontalVertical);
    }

    /**
     * Builds the parts of the screen that depend only on the fold type and axis: the title, the
     * row labels and tags, the click listeners, which sections are hidden, and the original-sheet
     * image. It runs once per view inflation, before the first refresh.
     */
    private void setup() {

        TextView title = (TextView) mRootView.findViewById(R.id.top_title_titlename);

        if (mFoldType != null) {
            // If mFoldType were outside the title tables, get would return null. Every MultiFold
            // named in this class has an entry in both tables.
            if (mIsVertical) {
                title.setText(TITLE_TABLE_TOP_BOTTOM.get(mFoldType));
            } else {
                title.setText(TITLE_TABLE_LEFT_RIGHT.get(mFoldType));
            }

            View backButton = mRootView.findViewById(R.id.top_title_bkarea);
            // The back area is passed to registBackkey and also gets this fragment as its click
            // listener; onClick's top_title_bkarea branch commits the edits.
            registBackkey(backButton);
            backButton.setOnClickListener(this);

            // Printside setting door setup
            RelativeLayout insidePrint =
                    (RelativeLayout) mRootView.findViewById(R.id.printside_inside);
            // Both print side rows reuse one row layout with list_1row_fold_title and
            // list_1row_fold_figure children. The titles are set here; the figures are filled
            // later by refreshPrintSide.
            TextView insideTitle = (TextView) insidePrint.findViewById(R.id.list_1row_fold_title);
            insideTitle.setText(R.string.txid_copy_multifold_detail_print_inside);
            insidePrint.setOnClickListener(this);

            RelativeLayout outsidePrint =
                    (RelativeLayout) mRootView.findViewById(R.id.printside_outside);
            TextView outsideTitle =
                    (TextView) outsidePrint.findViewById(R.id.list_1row_fold_title);
            outsideTitle.setText(R.string.txid_copy_multifold_detail_print_outside);
            outsidePrint.setOnClickListener(this);

            // Opening direction setting door setup
            RelativeLayout directionTop =
                    (RelativeLayout) mRootView.findViewById(R.id.opendirection_top);

            // The two direction rows serve both axes. The "top" row holds TOP on a vertical screen
            // and RIGHT on a horizontal one, and the "bottom" row holds BOTTOM or LEFT. refresh
            // relies on this pairing when it marks the selected row.
            TextView ditectionTopTitle =
                    (TextView) directionTop.findViewById(R.id.list_1row_fold_title);
            ImageView directionTopImage =
                    (ImageView) directionTop.findViewById(R.id.list_1row_fold_figure);
            directionTop.setOnClickListener(this);

            RelativeLayout directionBottom =
                    (RelativeLayout) mRootView.findViewById(R.id.opendirection_bottom);
            TextView ditectionBottomTitle =
                    (TextView) directionBottom.findViewById(R.id.list_1row_fold_title);
            ImageView directionBottomImage =
                    (ImageView) directionBottom.findViewById(R.id.list_1row_fold_figure);
            directionBottom.setOnClickListener(this);

            if (mIsVertical) {
                // up, down
                ditectionTopTitle.setText(R.string.txid_copy_multifold_detail_top_open);
                ditectionBottomTitle.setText(R.string.txid_copy_multifold_detail_bottom_open);

                // This call is made for every fold type. For HALF_FOLD or GATE_FOLD it logs an
                // error and returns NO_DIPS_ID, but those types hide the section below anyway.
                int topResId = getOpenOrientationIconResId(OpenOrientation.TOP);
                directionTopImage.setImageResource(topResId);

                int buttomResId = getOpenOrientationIconResId(OpenOrientation.BOTTOM);
                directionBottomImage.setImageResource(buttomResId);

                // The tag carries the OpenOrientation that onClick reads back, so one click branch
                // handles both rows.
                directionTop.setTag(OpenOrientation.TOP);
                directionBottom.setTag(OpenOrientation.BOTTOM);
            } else {
                // left, right
                ditectionTopTitle.setText(R.string.txid_copy_multifold_detail_right_open);
                ditectionBottomTitle.setText(R.string.txid_copy_multifold_detail_left_open);

                int rightResId = getOpenOrientationIconResId(OpenOrientation.RIGHT);
                directionTopImage.setImageResource(rightResId);

                int leftResId = getOpenOrientationIconResId(OpenOrientation.LEFT);
                directionBottomImage.setImageResource(leftResId);

                // On a horizontal screen the top row maps to RIGHT and the bottom row to LEFT,
                // matching the titles set above.
                directionTop.setTag(OpenOrientation.RIGHT);
                directionBottom.setTag(OpenOrientation.LEFT);
            }

            // Overlaid folding setting door setup

            RelativeLayout overlaidFoldLayout =
                    (RelativeLayout) mRootView.findViewById(R.id.multifold_checkbox_area);
            // The overlaid fold toggle; refresh sets its selected state and its availability.
            RelativeLayout overlaidFoldButton =
                    (RelativeLayout) mRootView.findViewById(R.id.multifold_btn);
            overlaidFoldButton.setOnClickListener(this);

            // print side layout
            RelativeLayout printsideLayout =
                    (RelativeLayout) mRootView.findViewById(R.id.printside_area);
            // open direction layout
            RelativeLayout openDirectionLayout =
                    (RelativeLayout) mRootView.findViewById(R.id.opendirection_area);
            // Print side setting
            CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

            // A section is hidden unless the fold type is in its list and the holder supports the
            // category. For example, with GATE_FOLD and FoldingDirection supported, the print side
            // section stays, while the opening direction and overlaid sections are hidden.
            // Sections are only ever hidden here, never shown again, which works because each
            // onCreateView starts from a new inflation.
            if (!(ENABLE_PRINTSIDE_LIST.contains(mFoldType) && jobSetting
                    .isSupportedCategory(FoldingDirection.class))) {
                printsideLayout.setVisibility(View.GONE);
            }

            // Open direction setting
            if (!(ENABLE_OPNENDIRECTION_LIST.contains(mFoldType) && jobSetting
                    .isSupportedCategory(OpenOrientation.class))) {
                openDirectionLayout.setVisibility(View.GONE);
            }

            // Overlaid fold setting
            if (!(ENABLE_OVERLIDEFOLD_LIST.contains(mFoldType) && jobSetting
                    .isSupportedCategory(MultiSheetFold.class))) {
                overlaidFoldLayout.setVisibility(View.GONE);
            }

            // image source setup
            Integer resId = NO_DIPS_ID;
            // Picture of the sheet before folding. Fold types with the same number of panels share
            // an image: the two letter folds share one, and double parallel and gate fold share
            // another. A fold type outside these branches leaves NO_DIPS_ID.
            ImageView originalImage = (ImageView) mRootView.findViewById(R.id.original_image);

            if (mIsVertical) {
                if (MultiFold.HALF_FOLD.equals(mFoldType)) {
                    resId = R.drawable.icon_output02_fold_n_02;
                } else if (MultiFold.LETTER_FOLD_IN.equals(mFoldType)) {
                    resId = R.drawable.icon_output02_fold_n_04;
                } else if (MultiFold.LETTER_FOLD_OUT.equals(mFoldType)) {
                    resId = R.drawable.icon_output02_fold_n_04;
                } else if (MultiFold.DOUBLE_PARALLEL_FOLD.equals(mFoldType)) {
                    resId = R.drawable.icon_output02_fold_n_06;
                } else if (MultiFold.GATE_FOLD.equals(mFoldType)) {
                    resId = R.drawable.icon_output02_fold_n_06;
                }
            } else {
                if (MultiFold.HALF_FOLD.equals(mFoldType)) {
                    resId = R.drawable.icon_output02_fold_n_01;
                } else if (MultiFold.LETTER_FOLD_IN.equals(mFoldType)) {
                    resId = R.drawable.icon_output02_fold_n_03;
                } else if (MultiFold.LETTER_FOLD_OUT.equals(mFoldType)) {
                    resId = R.drawable.icon_output02_fold_n_03;
                } else if (MultiFold.DOUBLE_PARALLEL_FOLD.equals(mFoldType)) {
                    resId = R.drawable.icon_output02_fold_n_05;
                } else if (MultiFold.GATE_FOLD.equals(mFoldType)) {
                    resId = R.drawable.icon_output02_fold_n_05;
                }
            }
            originalImage.setImageResource(resId);
        } else {
            Logger.e(TAG, "MultiFold is null");
        }
    }

    /**
     * Redraws everything that depends on the working values: the selected states of the print
     * side, direction and overlaid rows, the guidance icon, and both print side row icons. Each
     * row block is skipped when its working value is null, so that row keeps whatever state it
     * had.
     */
    private void refresh() {
        // Print side setting door
        if (mTempFoldingDirection != null) {
            RelativeLayout insidePrint =
                    (RelativeLayout) mRootView.findViewById(R.id.printside_inside);
            RelativeLayout outsidePrint =
                    (RelativeLayout) mRootView.findViewById(R.id.printside_outside);

            // Any value other than INSIDE selects the outside row.
            if (FoldingDirection.INSIDE.equals(mTempFoldingDirection)) {
                insidePrint.setSelected(true);
                outsidePrint.setSelected(false);
            } else {
                insidePrint.setSelected(false);
                outsidePrint.setSelected(true);
            }
        }

        // Opening direction setting

        if (mTempOpenOrientation != null) {
            RelativeLayout directionTop =
                    (RelativeLayout) mRootView.findViewById(R.id.opendirection_top);
            RelativeLayout directionBottom =
                    (RelativeLayout) mRootView.findViewById(R.id.opendirection_bottom);

            // RIGHT and TOP both select the top row, because setup tagged that row with one of
            // them depending on the axis.
            if (OpenOrientation.RIGHT.equals(mTempOpenOrientation)
                    || OpenOrientation.TOP.equals(mTempOpenOrientation)) {
                directionTop.setSelected(true);
                directionBottom.setSelected(false);
            } else {
                directionTop.setSelected(false);
                directionBottom.setSelected(true);
            }
        }

        // Overlaid fold setting door
        if (mTempMultiSheetFold != null) {
            RelativeLayout overlaidFoldButton =
                    (RelativeLayout) mRootView.findViewById(R.id.multifold_btn);

            // Passes the overlaid button, the ON value and this listener to
            // setKeyConflictingAttribute on every refresh, before the selected state is applied.
            setKeyConflictingAttribute(overlaidFoldButton, MultiSheetFold.ON, this);

            if (MultiSheetFold.ON.equals(mTempMultiSheetFold)) {
                overlaidFoldButton.setSelected(true);
            } else {
                overlaidFoldButton.setSelected(false);
            }

            // Outside printing conflicts with overlaid folding (see the multifold_btn branch of
            // onClick), so while OUTSIDE is the working print side, the button's availability is
            // changed through KeyAvailability.
            if (FoldingDirection.OUTSIDE.equals(mTempFoldingDirection)) {
                KeyAvailability.setKeyAvailability(overlaidFoldButton, true, false);
            }
        }

        // Guidance image
        ImageView guidanceImage = (ImageView) mRootView.findViewById(R.id.guidance_image);
        // Stays NO_DIPS_ID only for a fold type not covered by the switch; a covered type gets the
        // map result.
        Integer resId = NO_DIPS_ID;
        // Each case builds its key in the same element order as its table. Example: HALF_FOLD with
        // HORIZONTAL, INSIDE and ON builds [HORIZONTAL, INSIDE, ON], which maps to
        // icon_output02_fold_2_02. A combination with no entry makes get return null.
        switch (mFoldType) {
            case HALF_FOLD:
                List settingList =
                        Arrays.asList(mTempHorizontalVertical, mTempFoldingDirection,
                                mTempMultiSheetFold);
                resId = HALFFOLD_FEEDBACK_ICON_LIST.get(settingList);
                break;
            case LETTER_FOLD_IN:
                settingList =
                        Arrays.asList(mTempHorizontalVertical, mTempFoldingDirection,
                                mTempOpenOrientation, mTempMultiSheetFold);
                resId = LETTER_FOLD_IN_FEEDBACK_ICON_LIST.get(settingList);
                break;
            // LETTER_FOLD_OUT leaves print side out of its key, matching the three-element keys of
            // its table.
            case LETTER_FOLD_OUT:
                settingList =
                        Arrays.asList(mTempHorizontalVertical, mTempOpenOrientation,
                                mTempMultiSheetFold);
                resId = LETTER_FOLD_OUT_FEEDBACK_ICON_LIST.get(settingList);
                break;
            case DOUBLE_PARALLEL_FOLD:
                settingList =
                        Arrays.asList(mTempHorizontalVertical, mTempFoldingDirection,
                                mTempOpenOrientation);
                resId = DOUBLE_PARALLEL_FOLD_FEEDBACK_ICON_LIST.get(settingList);
                break;
            case GATE_FOLD:
                settingList =
                        Arrays.asList(mTempHorizontalVertical, mTempFoldingDirection);
                resId = GATE_FOLD_FEEDBACK_ICON_LIST.get(settingList);
                break;
            default:
                break;
        }

        guidanceImage.setImageResource(resId);

        // Refresh print side image
        refreshPrintSide(FoldingDirection.INSIDE);
        refreshPrintSide(FoldingDirection.OUTSIDE);
    }

    /**
     * Sets the icon of one print side row. The key uses the row's own print side (the argument),
     * not mTempFoldingDirection, so each row shows how its option would look. Example:
     * LETTER_FOLD_IN with orientation TOP and INSIDE builds [INSIDE, TOP], which maps to
     * icon_setting_fold_in3_01_t. LETTER_FOLD_OUT and unknown fold types leave resId null; only an
     * error is logged and the row image is left unchanged.
     */
    private void refreshPrintSide(FoldingDirection foldingDirection) {

        Integer resId = null;

        switch (mFoldType) {
            case HALF_FOLD:
                List settingList = Arrays.asList(mTempHorizontalVertical, foldingDirection);
                resId = PRINTSIDE_HALFFOLD_ICON_LIST.get(settingList);
                break;
            case LETTER_FOLD_IN:
                settingList = Arrays.asList(foldingDirection, mTempOpenOrientation);
                resId = PRINTSIDE_LETTERFOLDIN_LIST.get(settingList);
                break;
            case DOUBLE_PARALLEL_FOLD:
                settingList = Arrays.asList(foldingDirection, mTempOpenOrientation);
                resId = PRINTSIDE_DOUBLEPARALLELFOLD_ICON_LIST.get(settingList);
                break;
            case GATE_FOLD:
                settingList = Arrays.asList(mTempHorizontalVertical, foldingDirection);
                resId = PRINTSIDE_GATEFOLD_ICON_LIST.get(settingList);
                break;
        }

        // A null resId means there was no table or no matching key; the image is not touched so
        // nothing is drawn from a null id.
        if (resId != null) {
            if (mRootView != null) {
                View view;

                // The row is chosen by the argument, so the INSIDE icon always goes to the inside
                // row even when OUTSIDE is selected.
                if (FoldingDirection.INSIDE.equals(foldingDirection)) {
                    View printLayout = mRootView.findViewById(R.id.printside_inside);
                    view = printLayout.findViewById(R.id.list_1row_fold_figure);
                } else {
                    View printLayout = mRootView.findViewById(R.id.printside_outside);
                    view = printLayout.findViewById(R.id.list_1row_fold_figure);
                }

                // The figure child is set only when it is an ImageView; otherwise this row update
                // is silently skipped.
                if (view instanceof ImageView) {
                    ImageView imageView = (ImageView) view;
                    imageView.setImageResource(resId);
                }
            } else {
                Logger.e(TAG, "Root view is null");
            }
        } else {
            Logger.e(TAG, "Can't get print side resId");
        }
    }

    /**
     * Looks up the direction row icon for the current fold type. Only LETTER_FOLD_IN,
     * LETTER_FOLD_OUT and DOUBLE_PARALLEL_FOLD have tables; any other type, or an orientation
     * missing from the table, logs an error and returns NO_DIPS_ID.
     */
    private int getOpenOrientationIconResId(OpenOrientation openOrientation) {
        Integer resId = null;

        switch (mFoldType) {
            case LETTER_FOLD_IN:
                resId = OPEN_ORIENTATION_LETTERFOLDIN_LIST.get(openOrientation);
                break;
            case LETTER_FOLD_OUT:
                resId = OPEN_ORIENTATION_LETTERFOLDOUT_LIST.get(openOrientation);
                break;
            case DOUBLE_PARALLEL_FOLD:
                resId = OPEN_ORIENTATION_DOUBLEPARALLELFOLD_ICON_LIST.get(openOrientation);
                break;
        }

        if (resId == null) {
            Logger.e(TAG, "Can't get open orientaion resId");
            resId = NO_DIPS_ID;
        }

        return resId;
    }

    /**
     * Handles every row and button set up in setup. Option rows change only the mTemp fields and
     * redraw; nothing reaches the job setting holder until the back area branch runs.
     */
    @Override
    public void onClick(View v) {
        CopyJobSettingDataHolder setting = getJobSettingDataHolder();

        switch (v.getId()) {
            case R.id.printside_inside: {
                Logger.i(TAG, "Click printside inside");
                // Clicking the row that is already selected does nothing: no buzzer and no
                // refresh.
                if (!v.isSelected()) {
                    mTempFoldingDirection = FoldingDirection.INSIDE;

                    Buzzer.onBuzzer(0);

                    refresh();
                }
                break;
            }
            case R.id.printside_outside: {
                Logger.i(TAG, "Click printside outside");
                if (!v.isSelected()) {
                    mTempFoldingDirection = FoldingDirection.OUTSIDE;
                    // Choosing outside printing always switches multi-sheet off, because the two
                    // conflict. This is why the HALF_FOLD and LETTER_FOLD_IN guidance tables have
                    // no OUTSIDE key with ON.
                    mTempMultiSheetFold = MultiSheetFold.OFF;

                    Buzzer.onBuzzer(0);

                    refresh();
                }
                break;
            }
            case R.id.opendirection_top:
            case R.id.opendirection_bottom: {
                Logger.i(TAG, "Click opendirection");
                if (!v.isSelected()) {
                    // The tag was set by setup to TOP/BOTTOM or RIGHT/LEFT, depending on the axis.
                    mTempOpenOrientation = (OpenOrientation) v.getTag();

                    Buzzer.onBuzzer(0);

                    refresh();
                }
                break;
            }
            case R.id.multifold_btn: {

                // Overlaid fold conflicts with printing outside
                if (FoldingDirection.OUTSIDE.equals(mTempFoldingDirection)) {
                    SmartCopyApplication app = getApplication();
                    if (app != null) {
                        long now = SystemClock.uptimeMillis();

                        // Example: if mTouchLockTime is 5000, a press at 6500 fails this test and
                        // only leaves the switch; a press at 7000 shows the toast and moves the
                        // lock to 7000.
                        if (now >= mTouchLockTime + TOUCH_LOCK_TIMEOUT) {

                            mTouchLockTime = now;  // update time
                            Buzzer.onBuzzer(1);
                            // The message is the general conflict text followed by the name of the
                            // conflicting option in brackets on a new line.
                            String message = app.getString(R.string.txid_copy_toast_conflicting_fucntion) +
                                    "\n[" + app.getString(R.string.txid_copy_toast_multifold_detail_print_outside) + "]";
                            getUIManager().showToast(message, Toast.LENGTH_SHORT);
                        }
                        break;
                    }
                }

                // Flips ON and OFF; a null working value stays null, and the buzzer and refresh
                // still run.
                if (MultiSheetFold.ON.equals(mTempMultiSheetFold)) {
                    mTempMultiSheetFold = MultiSheetFold.OFF;
                } else if (MultiSheetFold.OFF.equals(mTempMultiSheetFold)) {
                    mTempMultiSheetFold = MultiSheetFold.ON;
                }

                Buzzer.onBuzzer(0);

                refresh();
                break;
            }
            case R.id.top_title_bkarea: {
                // The touchable flag is turned off before committing, so a second press while the
                // screen closes hits this guard and neither commits again nor posts a second close
                // event.
                if (!getUIManager().isTouchable()) {
                    break;
                }
                getUIManager().setTouchable(false);

                Logger.i(TAG, "Click back");

                Buzzer.onBuzzer(0);

                // Builds a new setting from all four working values and hands it to the holder.
                // This is the only place where edits made on this screen become part of the job
                // settings.
                MultiFoldSetting foldSetting = new MultiFoldSetting();
                foldSetting.setHorizontalVerticalFold(mTempHorizontalVertical);
                foldSetting.setFoldingDirection(mTempFoldingDirection);
                foldSetting.setOpenOrientation(mTempOpenOrientation);
                // The MultiSheetFold value is turned back into the Boolean the setting stores;
                // this is the reverse of fromBoolean in initAttributes.
                foldSetting.setMultiSheetFold((Boolean) mTempMultiSheetFold.getValue());

                setting.setSelectedAttribute(foldSetting);

                // The close event carries this fragment under the key "FRAGMENT", so whoever
                // handles the event can tell which screen to close.
                ParamSet param = new ParamSet();
                param.put("FRAGMENT", FoldDetailSettingFragment.this);
                postUIEventCloseScreen(param);
                break;
            }
        }
    }
}
