/*
 * Shows a popup list of the multi-fold types the job settings report as supported, with a text and
 * picture preview of the current choice. onCreateView first builds an empty adapter, then
 * initAttributes copies the selected MultiFold and MultiFoldSetting from the job setting holder
 * into fields, setup fills the list, and refresh draws the preview from those fields. Tapping a
 * row rewrites the cached fields, writes them back to the holder and redraws. The OK button sends
 * a job-setting update and asks for the popup to close, and the detail button opens
 * FoldDetailSettingFragment. Incoming UI events either redraw from the cached fields or, on
 * UIEVENT_CLOSE_SCREEN, reload them from the holder first.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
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
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFoldSetting;

/**
 * Fragment when pushing multi fold button.
 */
public class MultiFoldFragment extends SmartCopyFragment implements View.OnClickListener {

    /**
     * Log tag used by every Logger call in this class, including those made from the adapter and
     * the event receivers.
     */
    private static final String TAG = "UI:MA:mltFldFrg";

    /**
     * Row order of the list. setup walks this array in order and keeps only the entries whose
     * MultiFold value is supported, so removing an entry here hides that row even when it is
     * supported.
     */
    private static final MultiFoldType[] MULTIFOLD_TYPE_LIST = { MultiFoldType.ITEM_NONE,
            MultiFoldType.ITEM_Z_FOLD_HORIZONTAL, MultiFoldType.ITEM_N_FOLD_VERTICAL,
            MultiFoldType.ITEM_HALF_FOLD_HORIZONTAL, MultiFoldType.ITEM_HALF_FOLD_VERTICAL,
            MultiFoldType.ITEM_LETTERT_FOLD_IN_HORIZONTAL, MultiFoldType.ITEM_LETTERT_FOLD_IN_VERTICAL,
            MultiFoldType.ITEM_LETTERT_FOLD_OUT_HORIZONTAL, MultiFoldType.ITEM_LETTERT_FOLD_OUT_VERTICAL,
            MultiFoldType.ITEM_DOUBLE_PRALLEL_FOLD_HORIZONTAL, MultiFoldType.ITEM_DOUBLE_PRALLEL_FOLD_VERTICAL,
            MultiFoldType.ITEM_GATE_FOLD_HORIZONTAL, MultiFoldType.ITEM_GATE_FOLD_VERTICAL
    };

    /**
     * Sentinel meaning "no drawable". ITEM_LIST_ICON maps ITEM_NONE to it so getView hides that
     * row's icon, and refreshMultifFoldImage starts its image ids at this value.
     */
    private static final int NO_DIPS_ID = -1;

    /**
     * Row title string for each list item. getView passes the looked-up value straight to setText,
     * so each value in MULTIFOLD_TYPE_LIST needs an entry here.
     */
    private static final Map<MultiFoldType, Integer> ITEM_LIST_TEXT = new HashMap<MultiFoldType, Integer>();

    static {
        ITEM_LIST_TEXT.put(MultiFoldType.ITEM_NONE, R.string.txid_copy_multifold_disable);
        ITEM_LIST_TEXT.put(MultiFoldType.ITEM_Z_FOLD_HORIZONTAL,
                R.string.txid_copy_multifold_select_zfold_right);
        ITEM_LIST_TEXT.put(MultiFoldType.ITEM_N_FOLD_VERTICAL,
                R.string.txid_copy_multifold_select_zfold_down);
        ITEM_LIST_TEXT.put(MultiFoldType.ITEM_HALF_FOLD_HORIZONTAL,
                R.string.txid_copy_multifold_select_2fold_left_right);
        ITEM_LIST_TEXT.put(MultiFoldType.ITEM_HALF_FOLD_VERTICAL,
                R.string.txid_copy_multifold_select_2fold_up_down);
        ITEM_LIST_TEXT.put(MultiFoldType.ITEM_LETTERT_FOLD_IN_HORIZONTAL,
                R.string.txid_copy_multifold_select_inside_3fold_left_right);
        ITEM_LIST_TEXT.put(MultiFoldType.ITEM_LETTERT_FOLD_IN_VERTICAL,
                R.string.txid_copy_multifold_select_inside_3fold_up_down);
        ITEM_LIST_TEXT.put(MultiFoldType.ITEM_LETTERT_FOLD_OUT_HORIZONTAL,
                R.string.txid_copy_multifold_select_outside_3fold_left_right);
        ITEM_LIST_TEXT.put(MultiFoldType.ITEM_LETTERT_FOLD_OUT_VERTICAL,
                R.string.txid_copy_multifold_select_outside_3fold_up_down);
        ITEM_LIST_TEXT.put(MultiFoldType.ITEM_DOUBLE_PRALLEL_FOLD_HORIZONTAL,
                R.string.txid_copy_multifold_select_4fold_left_right);
        ITEM_LIST_TEXT.put(MultiFoldType.ITEM_DOUBLE_PRALLEL_FOLD_VERTICAL,
                R.string.txid_copy_multifold_select_4fold_up_down);
        ITEM_LIST_TEXT.put(MultiFoldType.ITEM_GATE_FOLD_HORIZONTAL,
                R.string.txid_copy_multifold_select_gate_fold_left_right);
        ITEM_LIST_TEXT.put(MultiFoldType.ITEM_GATE_FOLD_VERTICAL,
                R.string.txid_copy_multifold_select_gate_fold_up_down);

    };

    /**
     * Row icon for each list item, or NO_DIPS_ID for no icon. getView unboxes the value into an
     * int, so each row type needs an entry.
     */
    private static final Map<MultiFoldType, Integer> ITEM_LIST_ICON = new HashMap<MultiFoldType, Integer>();

    static {
        ITEM_LIST_ICON.put(MultiFoldType.ITEM_NONE, NO_DIPS_ID);
        ITEM_LIST_ICON.put(MultiFoldType.ITEM_Z_FOLD_HORIZONTAL, R.drawable.icon_setting_fold_z_r);
        ITEM_LIST_ICON.put(MultiFoldType.ITEM_N_FOLD_VERTICAL, R.drawable.icon_setting_fold_z_b);
        ITEM_LIST_ICON.put(MultiFoldType.ITEM_HALF_FOLD_HORIZONTAL, R.drawable.icon_setting_fold_r);
        ITEM_LIST_ICON.put(MultiFoldType.ITEM_HALF_FOLD_VERTICAL, R.drawable.icon_setting_fold_b);
        ITEM_LIST_ICON.put(MultiFoldType.ITEM_LETTERT_FOLD_IN_HORIZONTAL,
                R.drawable.icon_setting_fold_in3_r);
        ITEM_LIST_ICON.put(MultiFoldType.ITEM_LETTERT_FOLD_IN_VERTICAL,
                R.drawable.icon_setting_fold_in3_t);
        ITEM_LIST_ICON.put(MultiFoldType.ITEM_LETTERT_FOLD_OUT_HORIZONTAL,
                R.drawable.icon_setting_fold_out3_r);
        ITEM_LIST_ICON.put(MultiFoldType.ITEM_LETTERT_FOLD_OUT_VERTICAL,
                R.drawable.icon_setting_fold_out3_t);
        ITEM_LIST_ICON.put(MultiFoldType.ITEM_DOUBLE_PRALLEL_FOLD_HORIZONTAL,
                R.drawable.icon_setting_fold_t4_r);
        ITEM_LIST_ICON.put(MultiFoldType.ITEM_DOUBLE_PRALLEL_FOLD_VERTICAL,
                R.drawable.icon_setting_fold_t4_t);
        ITEM_LIST_ICON.put(MultiFoldType.ITEM_GATE_FOLD_HORIZONTAL,
                R.drawable.icon_setting_fold_k4_lr);
        ITEM_LIST_ICON.put(MultiFoldType.ITEM_GATE_FOLD_VERTICAL,
                R.drawable.icon_setting_fold_k4_tb);

    };

    /**
     * Half-fold preview image keyed by a List of (horizontal/vertical, folding direction,
     * multi-sheet flag). Lookups work with freshly built lists because List equality and hashing
     * are element by element, so the key built in refreshMultifFoldImage must use the same element
     * order and types, with the flag autoboxed to Boolean.
     */
    private static final Map<List, Integer> HALFFOLD_FEEDBACK_ICON_LIST =
            new HashMap<List, Integer>();

    static {
        HALFFOLD_FEEDBACK_ICON_LIST.put(
                Arrays.<Serializable>asList(
                        MultiFoldSetting.HorizontalVerticalFold.VERTICAL,
                        MultiFoldSetting.FoldingDirection.INSIDE, false),
                R.drawable.icon_output02_fold_2_04);
        HALFFOLD_FEEDBACK_ICON_LIST.put(
                Arrays.<Serializable>asList(
                        MultiFoldSetting.HorizontalVerticalFold.VERTICAL,
                        MultiFoldSetting.FoldingDirection.OUTSIDE, false),
                R.drawable.icon_output02_fold_2_06);
        HALFFOLD_FEEDBACK_ICON_LIST.put(
                Arrays.<Serializable>asList(
                        MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL,
                        MultiFoldSetting.FoldingDirection.INSIDE, false),
                R.drawable.icon_output02_fold_2_01);
        HALFFOLD_FEEDBACK_ICON_LIST.put(
                Arrays.<Serializable>asList(
                        MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL,
                        MultiFoldSetting.FoldingDirection.OUTSIDE, false),
                R.drawable.icon_output02_fold_2_03);
        // Entries whose last element is true are the multi-sheet variants; only INSIDE direction
        // keys exist for them in this map.
        HALFFOLD_FEEDBACK_ICON_LIST.put(
                Arrays.<Serializable>asList(
                        MultiFoldSetting.HorizontalVerticalFold.VERTICAL,
                        MultiFoldSetting.FoldingDirection.INSIDE, true),
                R.drawable.icon_output02_fold_2_05);
        HALFFOLD_FEEDBACK_ICON_LIST.put(
                Arrays.<Serializable>asList(
                        MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL,
                        MultiFoldSetting.FoldingDirection.INSIDE, true),
                R.drawable.icon_output02_fold_2_02);
    }

    /**
     * Letter-fold-in preview image keyed by (horizontal/vertical, folding direction, open
     * orientation, multi-sheet flag). Horizontal keys use RIGHT or LEFT and vertical keys use TOP
     * or BOTTOM, matching the axis rule applied when a row is tapped.
     */
    private static final Map<List, Integer> LETTER_FOLD_IN_FEEDBACK_ICON_LIST =
            new HashMap<List, Integer>();

    static {
        LETTER_FOLD_IN_FEEDBACK_ICON_LIST.put(
                Arrays.<Serializable>asList(
                        MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL,
                        MultiFoldSetting.FoldingDirection.INSIDE,
                        MultiFoldSetting.OpenOrientation.RIGHT,
                        false),
                R.drawable.icon_output02_fold_in3_01);
        LETTER_FOLD_IN_FEEDBACK_ICON_LIST.put(
                Arrays.<Serializable>asList(
                        MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL,
                        MultiFoldSetting.FoldingDirection.INSIDE,
                        MultiFoldSetting.OpenOrientation.LEFT,
                        false),
                R.drawable.icon_output02_fold_in3_03);
        LETTER_FOLD_IN_FEEDBACK_ICON_LIST.put(
                Arrays.<Serializable>asList(
                        MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL,
                        MultiFoldSetting.FoldingDirection.OUTSIDE,
                        MultiFoldSetting.OpenOrientation.RIGHT,
                        false),
                R.drawable.icon_output02_fold_in3_05);
        LETTER_FOLD_IN_FEEDBACK_ICON_LIST.put(
                Arrays.<Serializable>asList(
                        MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL,
                        MultiFoldSetting.FoldingDirection.OUTSIDE,
                        MultiFoldSetting.OpenOrientation.LEFT,
                        false),
                R.drawable.icon_output02_fold_in3_06);
        LETTER_FOLD_IN_FEEDBACK_ICON_LIST.put(
                Arrays.<Serializable>asList(
                        MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL,
                        MultiFoldSetting.FoldingDirection.INSIDE,
                        MultiFoldSetting.OpenOrientation.LEFT,
                        true),
                R.drawable.icon_output02_fold_in3_04);
        LETTER_FOLD_IN_FEEDBACK_ICON_LIST.put(
                Arrays.<Serializable>asList(
                        MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL,
                        MultiFoldSetting.FoldingDirection.INSIDE,
                        MultiFoldSetting.OpenOrientation.RIGHT,
                        true),
                R.drawable.icon_output02_fold_in3_02);

        // Vertical keys start here; their open orientation is always TOP or BOTTOM.
        LETTER_FOLD_IN_FEEDBACK_ICON_LIST.put(
                Arrays.<Serializable>asList(
                        MultiFoldSetting.HorizontalVerticalFold.VERTICAL,
                        MultiFoldSetting.FoldingDirection.INSIDE,
                        MultiFoldSetting.OpenOrientation.TOP,
                        false),
                R.drawable.icon_output02_fold_in3_12);
        LETTER_FOLD_IN_FEEDBACK_ICON_LIST.put(
                Arrays.<Serializable>asList(
                        MultiFoldSetting.HorizontalVerticalFold.VERTICAL,
                        MultiFoldSetting.FoldingDirection.INSIDE,
                        MultiFoldSetting.OpenOrientation.BOTTOM,
                        false),
                R.drawable.icon_output02_fold_in3_07);
        LETTER_FOLD_IN_FEEDBACK_ICON_LIST.put(
                Arrays.<Serializable>asList(
                        MultiFoldSetting.HorizontalVerticalFold.VERTICAL,
                        MultiFoldSetting.FoldingDirection.OUTSIDE,
                        MultiFoldSetting.OpenOrientation.TOP,
                        false),
                R.drawable.icon_output02_fold_in3_09);
        LETTER_FOLD_IN_FEEDBACK_ICON_LIST.put(
                Arrays.<Serializable>asList(
                        MultiFoldSetting.HorizontalVerticalFold.VERTICAL,
                        MultiFoldSetting.FoldingDirection.OUTSIDE,
                        MultiFoldSetting.OpenOrientation.BOTTOM,
                        false),
                R.drawable.icon_output02_fold_in3_11);
        LETTER_FOLD_IN_FEEDBACK_ICON_LIST.put(
                Arrays.<Serializable>asList(
                        MultiFoldSetting.HorizontalVerticalFold.VERTICAL,
                        MultiFoldSetting.FoldingDirection.INSIDE,
                        MultiFoldSetting.OpenOrientation.TOP,
                        true),
                R.drawable.icon_output02_fold_in3_10);
        LETTER_FOLD_IN_FEEDBACK_ICON_LIST.put(
                Arrays.<Serializable>asList(
                        MultiFoldSetting.HorizontalVerticalFold.VERTICAL,
                        MultiFoldSetting.FoldingDirection.INSIDE,
                        MultiFoldSetting.OpenOrientation.BOTTOM,
                        true),
                R.drawable.icon_output02_fold_in3_08);
    }

    /**
     * Letter-fold-out preview image keyed by (horizontal/vertical, open orientation, multi-sheet
     * flag) with no folding direction, which matches refreshMultifFoldImage hiding the direction
     * text for LETTER_FOLD_OUT.
     */
    private static final Map<List, Integer> LETTER_FOLD_OUT_FEEDBACK_ICON_LIST =
            new HashMap<List, Integer>();

    static {
        LETTER_FOLD_OUT_FEEDBACK_ICON_LIST.put(
                Arrays.<Serializable>asList(
                        MultiFoldSetting.HorizontalVerticalFold.VERTICAL,
                        MultiFoldSetting.OpenOrientation.TOP,
                        false),
                R.drawable.icon_output02_fold_out3_07);
        LETTER_FOLD_OUT_FEEDBACK_ICON_LIST.put(
                Arrays.<Serializable>asList(
                        MultiFoldSetting.HorizontalVerticalFold.VERTICAL,
                        MultiFoldSetting.OpenOrientation.BOTTOM,
                        false),
                R.drawable.icon_output02_fold_out3_05);
        LETTER_FOLD_OUT_FEEDBACK_ICON_LIST.put(
                Arrays.<Serializable>asList(
                        MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL,
                        MultiFoldSetting.OpenOrientation.RIGHT,
                        false),
                R.drawable.icon_output02_fold_out3_01);
        LETTER_FOLD_OUT_FEEDBACK_ICON_LIST.put(
                Arrays.<Serializable>asList(
                        MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL,
                        MultiFoldSetting.OpenOrientation.LEFT,
                        false),
                R.drawable.icon_output02_fold_out3_03);
        LETTER_FOLD_OUT_FEEDBACK_ICON_LIST.put(
                Arrays.<Serializable>asList(
                        MultiFoldSetting.HorizontalVerticalFold.VERTICAL,
                        MultiFoldSetting.OpenOrientation.TOP,
                        true),
                R.drawable.icon_output02_fold_out3_08);
        LETTER_FOLD_OUT_FEEDBACK_ICON_LIST.put(
                Arrays.<Serializable>asList(
                        MultiFoldSetting.HorizontalVerticalFold.VERTICAL,
                        MultiFoldSetting.OpenOrientation.BOTTOM,
                        true),
                R.drawable.icon_output02_fold_out3_06);
        LETTER_FOLD_OUT_FEEDBACK_ICON_LIST.put(
                Arrays.<Serializable>asList(
                        MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL,
                        MultiFoldSetting.OpenOrientation.RIGHT,
                        true),
                R.drawable.icon_output02_fold_out3_02);
        LETTER_FOLD_OUT_FEEDBACK_ICON_LIST.put(
                Arrays.<Serializable>asList(
                        MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL,
                        MultiFoldSetting.OpenOrientation.LEFT,
                        true),
                R.drawable.icon_output02_fold_out3_04);
    }

    /**
     * Double-parallel preview image keyed by (horizontal/vertical, folding direction, open
     * orientation) with no multi-sheet flag. Arrays.asList is used without an explicit element
     * type here, which does not change equality, so lookups still match the list built in
     * refreshMultifFoldImage.
     */
    private static final Map<List, Integer> DOUBLE_PARALLEL_FOLD_FEEDBACK_ICON_LIST =
            new HashMap<List, Integer>();

    static {
        DOUBLE_PARALLEL_FOLD_FEEDBACK_ICON_LIST.put(
                Arrays.asList(
                        MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL,
                        MultiFoldSetting.FoldingDirection.INSIDE,
                        MultiFoldSetting.OpenOrientation.RIGHT),
                R.drawable.icon_output02_fold_4_01);
        DOUBLE_PARALLEL_FOLD_FEEDBACK_ICON_LIST.put(
                Arrays.asList(
                        MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL,
                        MultiFoldSetting.FoldingDirection.INSIDE,
                        MultiFoldSetting.OpenOrientation.LEFT),
                R.drawable.icon_output02_fold_4_02);
        DOUBLE_PARALLEL_FOLD_FEEDBACK_ICON_LIST.put(
                Arrays.asList(
                        MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL,
                        MultiFoldSetting.FoldingDirection.OUTSIDE,
                        MultiFoldSetting.OpenOrientation.RIGHT),
                R.drawable.icon_output02_fold_4_03);
        DOUBLE_PARALLEL_FOLD_FEEDBACK_ICON_LIST.put(
                Arrays.asList(
                        MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL,
                        MultiFoldSetting.FoldingDirection.OUTSIDE,
                        MultiFoldSetting.OpenOrientation.LEFT),
                R.drawable.icon_output02_fold_4_04);
        DOUBLE_PARALLEL_FOLD_FEEDBACK_ICON_LIST.put(
                Arrays.asList(
                        MultiFoldSetting.HorizontalVerticalFold.VERTICAL,
                        MultiFoldSetting.FoldingDirection.INSIDE,
                        MultiFoldSetting.OpenOrientation.TOP),
                R.drawable.icon_output02_fold_4_06);
        DOUBLE_PARALLEL_FOLD_FEEDBACK_ICON_LIST.put(
                Arrays.asList(
                        MultiFoldSetting.HorizontalVerticalFold.VERTICAL,
                        MultiFoldSetting.FoldingDirection.INSIDE,
                        MultiFoldSetting.OpenOrientation.BOTTOM),
                R.drawable.icon_output02_fold_4_05);
        DOUBLE_PARALLEL_FOLD_FEEDBACK_ICON_LIST.put(
                Arrays.asList(
                        MultiFoldSetting.HorizontalVerticalFold.VERTICAL,
                        MultiFoldSetting.FoldingDirection.OUTSIDE,
                        MultiFoldSetting.OpenOrientation.TOP),
                R.drawable.icon_output02_fold_4_08);
        DOUBLE_PARALLEL_FOLD_FEEDBACK_ICON_LIST.put(
                Arrays.asList(
                        MultiFoldSetting.HorizontalVerticalFold.VERTICAL,
                        MultiFoldSetting.FoldingDirection.OUTSIDE,
                        MultiFoldSetting.OpenOrientation.BOTTOM),
                R.drawable.icon_output02_fold_4_07);
    }

    /**
     * Gate-fold preview image keyed only by (horizontal/vertical, folding direction). Open
     * orientation is not part of the key, consistent with the open-orientation text being hidden
     * for GATE_FOLD.
     */
    private static final Map<List, Integer> GATE_FOLD_FEEDBACK_ICON_LIST =
            new HashMap<List, Integer>();

    static {
        GATE_FOLD_FEEDBACK_ICON_LIST.put(
                Arrays.asList(
                        MultiFoldSetting.HorizontalVerticalFold.VERTICAL,
                        MultiFoldSetting.FoldingDirection.INSIDE),
                R.drawable.icon_output02_fold_k_03);
        GATE_FOLD_FEEDBACK_ICON_LIST.put(
                Arrays.asList(
                        MultiFoldSetting.HorizontalVerticalFold.VERTICAL,
                        MultiFoldSetting.FoldingDirection.OUTSIDE),
                R.drawable.icon_output02_fold_k_04);
        GATE_FOLD_FEEDBACK_ICON_LIST.put(
                Arrays.asList(
                        MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL,
                        MultiFoldSetting.FoldingDirection.INSIDE),
                R.drawable.icon_output02_fold_k_01);
        GATE_FOLD_FEEDBACK_ICON_LIST.put(
                Arrays.asList(
                        MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL,
                        MultiFoldSetting.FoldingDirection.OUTSIDE),
                R.drawable.icon_output02_fold_k_02);

    }

    /**
     * Caption shown above the preview. refreshMultifFoldImage looks it up with the row type from
     * getMultiFoldType, so horizontal and vertical variants of one MultiFold get different
     * captions.
     */
    private static final Map<MultiFoldType, Integer> ITEM_FEEDBACK_TEXT =
            new HashMap<MultiFoldType, Integer>();

    static {
        ITEM_FEEDBACK_TEXT.put(MultiFoldType.ITEM_NONE,
                R.string.txid_copy_multifold_feedback_none);
        ITEM_FEEDBACK_TEXT.put(MultiFoldType.ITEM_Z_FOLD_HORIZONTAL,
                R.string.txid_copy_multifold_feedback_zfold_right);
        ITEM_FEEDBACK_TEXT.put(MultiFoldType.ITEM_N_FOLD_VERTICAL,
                R.string.txid_copy_multifold_feedback_zfold_down);
        ITEM_FEEDBACK_TEXT.put(MultiFoldType.ITEM_HALF_FOLD_HORIZONTAL,
                R.string.txid_copy_multifold_feedback_2fold_left_right);
        ITEM_FEEDBACK_TEXT.put(MultiFoldType.ITEM_HALF_FOLD_VERTICAL,
                R.string.txid_copy_multifold_feedback_2fold_up_down);
        ITEM_FEEDBACK_TEXT.put(MultiFoldType.ITEM_LETTERT_FOLD_IN_HORIZONTAL,
                R.string.txid_copy_multifold_feedback_inside_3fold_left_right);
        ITEM_FEEDBACK_TEXT.put(MultiFoldType.ITEM_LETTERT_FOLD_IN_VERTICAL,
                R.string.txid_copy_multifold_feedback_inside_3fold_up_down);
        ITEM_FEEDBACK_TEXT.put(MultiFoldType.ITEM_LETTERT_FOLD_OUT_HORIZONTAL,
                R.string.txid_copy_multifold_feedback_outside_3fold_left_right);
        ITEM_FEEDBACK_TEXT.put(MultiFoldType.ITEM_LETTERT_FOLD_OUT_VERTICAL,
                R.string.txid_copy_multifold_feedback_outside_3fold_up_down);
        ITEM_FEEDBACK_TEXT.put(MultiFoldType.ITEM_DOUBLE_PRALLEL_FOLD_HORIZONTAL,
                R.string.txid_copy_multifold_feedback_4fold_left_right);
        ITEM_FEEDBACK_TEXT.put(MultiFoldType.ITEM_DOUBLE_PRALLEL_FOLD_VERTICAL,
                R.string.txid_copy_multifold_feedback_4fold_up_down);
        ITEM_FEEDBACK_TEXT.put(MultiFoldType.ITEM_GATE_FOLD_HORIZONTAL,
                R.string.txid_copy_multifold_feedback_gate_fold_left_right);
        ITEM_FEEDBACK_TEXT.put(MultiFoldType.ITEM_GATE_FOLD_VERTICAL,
                R.string.txid_copy_multifold_feedback_gate_fold_up_down);
    }

    /**
     * Print-side caption for each folding direction. The key type is CopyRequestAttribute so the
     * cached FoldingDirection field can be used directly; a direction with no entry, or null,
     * makes the lookup return null and refreshMultifFoldImage then falls back to the INSIDE
     * caption.
     */
    private static final Map<CopyRequestAttribute, Integer> DIRECTION_STRING_TABLE =
            new HashMap<CopyRequestAttribute, Integer>();

    static {
        DIRECTION_STRING_TABLE.put(MultiFoldSetting.FoldingDirection.INSIDE,
                R.string.txid_copy_multifold_feedback_print_inside);
        DIRECTION_STRING_TABLE.put(MultiFoldSetting.FoldingDirection.OUTSIDE,
                R.string.txid_copy_multifold_feedback_print_outside);
    }

    /**
     * Open-side captions used when the fold axis is not VERTICAL; any other orientation falls back
     * to the RIGHT caption.
     */
    private static final Map<CopyRequestAttribute, Integer> ORIENTATION_LEFT_RIGHT_TABLE =
            new HashMap<CopyRequestAttribute, Integer>();

    static {
        ORIENTATION_LEFT_RIGHT_TABLE.put(MultiFoldSetting.OpenOrientation.RIGHT,
                R.string.txid_copy_multifold_feedback_right_open);
        ORIENTATION_LEFT_RIGHT_TABLE.put(MultiFoldSetting.OpenOrientation.LEFT,
                R.string.txid_copy_multifold_feedback_left_open);
    }

    /**
     * Open-side captions used when the fold axis is VERTICAL; any other orientation falls back to
     * the TOP caption.
     */
    private static final Map<CopyRequestAttribute, Integer> ORIENTATION_TOP_BOTTOM_TABLE =
            new HashMap<CopyRequestAttribute, Integer>();

    static {
        ORIENTATION_TOP_BOTTOM_TABLE.put(MultiFoldSetting.OpenOrientation.TOP,
                R.string.txid_copy_multifold_feedback_top_open);
        ORIENTATION_TOP_BOTTOM_TABLE.put(MultiFoldSetting.OpenOrientation.BOTTOM,
                R.string.txid_copy_multifold_feedback_bottom_open);
    }

    /**
     * MultiFold value for each row. Horizontal and vertical rows share one value, such as both
     * half-fold rows mapping to HALF_FOLD, so the axis that tells them apart comes from
     * ITEM_HORIZONTAL_VERTICAL_ATTRS. Values are typed Object, which is why
     * isSupportedMultiFoldTypes checks instanceof before using one.
     */
    private static final Map<MultiFoldType, Object> ITEM_MULTIFOLD_ATTRS =
            new HashMap<MultiFoldType, Object>();
    static {
        ITEM_MULTIFOLD_ATTRS.put(MultiFoldType.ITEM_NONE, MultiFold.NONE);
        ITEM_MULTIFOLD_ATTRS.put(MultiFoldType.ITEM_Z_FOLD_HORIZONTAL, MultiFold.Z_FOLD);
        ITEM_MULTIFOLD_ATTRS.put(MultiFoldType.ITEM_N_FOLD_VERTICAL, MultiFold.N_FOLD);
        ITEM_MULTIFOLD_ATTRS.put(MultiFoldType.ITEM_HALF_FOLD_HORIZONTAL, MultiFold.HALF_FOLD);
        ITEM_MULTIFOLD_ATTRS.put(MultiFoldType.ITEM_HALF_FOLD_VERTICAL, MultiFold.HALF_FOLD);
        ITEM_MULTIFOLD_ATTRS.put(MultiFoldType.ITEM_LETTERT_FOLD_IN_HORIZONTAL,
                MultiFold.LETTER_FOLD_IN);
        ITEM_MULTIFOLD_ATTRS.put(MultiFoldType.ITEM_LETTERT_FOLD_IN_VERTICAL,
                MultiFold.LETTER_FOLD_IN);
        ITEM_MULTIFOLD_ATTRS.put(MultiFoldType.ITEM_LETTERT_FOLD_OUT_HORIZONTAL,
                MultiFold.LETTER_FOLD_OUT);
        ITEM_MULTIFOLD_ATTRS.put(MultiFoldType.ITEM_LETTERT_FOLD_OUT_VERTICAL,
                MultiFold.LETTER_FOLD_OUT);
        ITEM_MULTIFOLD_ATTRS.put(MultiFoldType.ITEM_DOUBLE_PRALLEL_FOLD_HORIZONTAL,
                MultiFold.DOUBLE_PARALLEL_FOLD);
        ITEM_MULTIFOLD_ATTRS.put(MultiFoldType.ITEM_DOUBLE_PRALLEL_FOLD_VERTICAL,
                MultiFold.DOUBLE_PARALLEL_FOLD);
        ITEM_MULTIFOLD_ATTRS.put(MultiFoldType.ITEM_GATE_FOLD_HORIZONTAL,
                MultiFold.GATE_FOLD);
        ITEM_MULTIFOLD_ATTRS.put(MultiFoldType.ITEM_GATE_FOLD_VERTICAL,
                MultiFold.GATE_FOLD);
    };

    /**
     * Fold axis implied by each row. ITEM_NONE, ITEM_Z_FOLD_HORIZONTAL and ITEM_N_FOLD_VERTICAL
     * all map to HORIZONTAL, the same axis the click handler forces for NONE, Z_FOLD and N_FOLD,
     * so getView's two-part match still highlights those rows.
     */
    private static final Map<MultiFoldType, Object> ITEM_HORIZONTAL_VERTICAL_ATTRS =
            new HashMap<MultiFoldType, Object>();
    static {
        ITEM_HORIZONTAL_VERTICAL_ATTRS.put(MultiFoldType.ITEM_NONE,
                MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL);
        ITEM_HORIZONTAL_VERTICAL_ATTRS.put(MultiFoldType.ITEM_Z_FOLD_HORIZONTAL,
                MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL);
        ITEM_HORIZONTAL_VERTICAL_ATTRS.put(MultiFoldType.ITEM_N_FOLD_VERTICAL,
                MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL);
        ITEM_HORIZONTAL_VERTICAL_ATTRS.put(MultiFoldType.ITEM_HALF_FOLD_HORIZONTAL,
                MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL);
        ITEM_HORIZONTAL_VERTICAL_ATTRS.put(MultiFoldType.ITEM_HALF_FOLD_VERTICAL,
                MultiFoldSetting.HorizontalVerticalFold.VERTICAL);
        ITEM_HORIZONTAL_VERTICAL_ATTRS.put(MultiFoldType.ITEM_LETTERT_FOLD_IN_HORIZONTAL,
                MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL);
        ITEM_HORIZONTAL_VERTICAL_ATTRS.put(MultiFoldType.ITEM_LETTERT_FOLD_IN_VERTICAL,
                MultiFoldSetting.HorizontalVerticalFold.VERTICAL);
        ITEM_HORIZONTAL_VERTICAL_ATTRS.put(MultiFoldType.ITEM_LETTERT_FOLD_OUT_HORIZONTAL,
                MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL);
        ITEM_HORIZONTAL_VERTICAL_ATTRS.put(MultiFoldType.ITEM_LETTERT_FOLD_OUT_VERTICAL,
                MultiFoldSetting.HorizontalVerticalFold.VERTICAL);
        ITEM_HORIZONTAL_VERTICAL_ATTRS.put(MultiFoldType.ITEM_DOUBLE_PRALLEL_FOLD_HORIZONTAL,
                MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL);
        ITEM_HORIZONTAL_VERTICAL_ATTRS.put(MultiFoldType.ITEM_DOUBLE_PRALLEL_FOLD_VERTICAL,
                MultiFoldSetting.HorizontalVerticalFold.VERTICAL);
        ITEM_HORIZONTAL_VERTICAL_ATTRS.put(MultiFoldType.ITEM_GATE_FOLD_HORIZONTAL,
                MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL);
        ITEM_HORIZONTAL_VERTICAL_ATTRS.put(MultiFoldType.ITEM_GATE_FOLD_VERTICAL,
                MultiFoldSetting.HorizontalVerticalFold.VERTICAL);
    }

    /**
     * Root of the inflated popup. The event receivers and the row click handler pass it to
     * refresh, so it must be set before any of them run.
     */
    private View mRootView;

    /**
     * List adapter. It is created in onCreateView before setup fills it and before refresh calls
     * notifyDataSetChanged on it.
     */
    private MultiFoldAdapter mMultiFoldAdapter;

    /**
     * Cached fold type. It is loaded from the job setting holder in initAttributes, replaced on a
     * row tap and written back with setSelectedAttribute; refresh and getView read this field, not
     * the holder.
     */
    private MultiFold mMultiFold;

    /**
     * Setting object fetched from the holder. A row tap copies the four cached fields into it
     * through its setters and then passes it back to the holder.
     */
    private MultiFoldSetting mMultiFoldSetting;

    /**
     * The four fields below are working copies of mMultiFoldSetting's parts. The preview, the list
     * highlight and getMultiFoldType read these copies, so they must be kept in step with
     * mMultiFold.
     */
    private MultiFoldSetting.HorizontalVerticalFold mFoldSettingHorizontalVerticalFold;
    private MultiFoldSetting.FoldingDirection mFoldSettingFoldingDirection;
    private MultiFoldSetting.OpenOrientation mFoldSettingOpenOrientation;
    private boolean mFoldSettingMultiSheetFold;

    /**
     * Create Fragment instance.
     *
     * @return Fragment instance.
     */
    public static Fragment newInstance() {
        // No arguments are passed; all state is read from the job setting holder when the view is
        // created.
        Fragment fragment = new MultiFoldFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Logger.i(TAG, "onCreateView");
        // attachToRoot is false because the view is returned to the framework, which adds it to
        // the container itself.
        mRootView = inflater.inflate(R.layout.multi_fold_listview_1row, container, false);
        // The adapter starts with an empty list that setup fills; it has to exist before setup and
        // refresh, which both use it.
        mMultiFoldAdapter = new MultiFoldAdapter(getActivity(), new ArrayList<MultiFoldType>());
        // Must run before setup and refresh: refresh dereferences mMultiFold and the cached
        // setting fields, and the adapter's rows compare against them.
        initAttributes();
        setup(mRootView);
        refresh(mRootView);
        return mRootView;
    }

    @Override
    protected GenericId[] getActions() {
        // Events this fragment handles. Each id returned here has a receiver in mUIEventMap or
        // mCopyUIEventMap, which getActionReceiver searches.
        return new GenericId[] {
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
                UIEventId.UIEVENT_CLOSE_SCREEN
        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // The generic map is tried first, then the copy-specific one. EnumMap.get returns null for
        // a key of another enum type, so each id is found in only the map of its own type, and an
        // id in neither map gives null.
        UIEventReceiver uiEventReceiver = mUIEventMap.get(action);
        if (uiEventReceiver == null) {
            uiEventReceiver = mCopyUIEventMap.get(action);
        }
        return uiEventReceiver;
    }

    @Override
    public void onClick(View view) {
        // Only the two handled buttons put anything into this parameter set.
        ParamSet param = new ParamSet();
        switch (view.getId()) {
        case R.id.popup_ok_button:
            Logger.i(TAG, "popup_ok_button");
            // Touch is switched off right away so further taps fail this check until touchable is
            // set back to true, which keeps a double tap from sending the update and close events
            // twice.
            if (getUIManager().isTouchable()) {
                getUIManager().setTouchable(false);
                Buzzer.onBuzzer(0);
                // Called before the close event is sent, so the update request goes out while this
                // fragment is still the open popup.
                sendUIEventUpdJobSetting();
                // This fragment itself is put under the "FRAGMENT" key of the close request.
                param.put("FRAGMENT", this);
                getUIManager().sendUIEvent(
                        new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
            }
            break;
        case R.id.detail_settings_bt:
            Logger.i(TAG, "onClick detail_settings_bt");
            // Same touch guard as the OK button, so a double tap cannot open two detail popups.
            if (getUIManager().isTouchable()) {
                getUIManager().setTouchable(false);
                Buzzer.onBuzzer(0);
                // A new FoldDetailSettingFragment goes under the "FRAGMENT" key of the show
                // request. This fragment stays open, and its UIEVENT_CLOSE_SCREEN receiver reloads
                // the settings from the holder.
                param.put("FRAGMENT", FoldDetailSettingFragment.newInstance());
                getUIManager().sendUIEvent(
                        new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
            }
            break;
        default:
            // Any other view that has this listener set reaches here and is only logged.
            Logger.e(TAG, "Click invalid button:" + view.getId());
            break;
        }
    }

    /**
     * One value per list row. A MultiFold that has two axes gets a horizontal and a vertical
     * value, and the declaration order matches MULTIFOLD_TYPE_LIST.
     */
    private enum MultiFoldType {
        ITEM_NONE,
        ITEM_Z_FOLD_HORIZONTAL,
        ITEM_N_FOLD_VERTICAL,
        ITEM_HALF_FOLD_HORIZONTAL,
        ITEM_HALF_FOLD_VERTICAL,
        ITEM_LETTERT_FOLD_IN_HORIZONTAL,
        ITEM_LETTERT_FOLD_IN_VERTICAL,
        ITEM_LETTERT_FOLD_OUT_HORIZONTAL,
        ITEM_LETTERT_FOLD_OUT_VERTICAL,
        ITEM_DOUBLE_PRALLEL_FOLD_HORIZONTAL,
        ITEM_DOUBLE_PRALLEL_FOLD_VERTICAL,
        ITEM_GATE_FOLD_HORIZONTAL,
        ITEM_GATE_FOLD_VERTICAL,
    }

    /**
     * Receivers for generic UI events, filled by an instance initializer of an anonymous EnumMap
     * subclass.
     */
    private Map<UIEventId, UIEventReceiver> mUIEventMap =
            new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {
                {
                    put(UIEventId.UIEVENT_CLOSE_SCREEN, new UIEventReceiver() {
                        @Override
                        public void onReceiveUIEvent(UIEvent event) {
                            Logger.i(TAG, "UIEVENT_CLOSE_SCREEN");
                            // The cached fields are reloaded from the holder before redrawing, so
                            // values changed through the holder while another screen was open show
                            // up in the preview and the highlight.
                            initAttributes();
                            refresh(mRootView);
                        }
                    });
                }
            };

    /**
     * Receivers for copy-specific UI events. Both only redraw from the cached fields and do not
     * reload them from the holder.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap =
            new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
                {
                    put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                        @Override
                        public void onReceiveUIEvent(UIEvent event) {
                            Logger.i(TAG, "UIEVENT_CHANGE_APPINFO");
                            // Redraw only; the cached fold fields are not reloaded here.
                            refresh(mRootView);
                        }
                    });
                    put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                        @Override
                        public void onReceiveUIEvent(UIEvent event) {
                            Logger.i(TAG, "UIEVENT_UPDATE_JOB_SETTING");
                            // Redraws from the cached fields; a job-setting update that changed
                            // the holder is reflected here only if the cached fields were already
                            // changed to match.
                            refresh(mRootView);
                        }
                    });
                }
            };

    /**
     * Initialize.
     */
    public void initAttributes() {
        // Loads the selected MultiFold and MultiFoldSetting from the holder, then copies the
        // setting's axis, direction, open orientation and multi-sheet flag into fields. It
        // overwrites any unsaved values in those fields, and the casts expect the holder to return
        // objects of the requested classes.
        Logger.i(TAG, "initAttributes");
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        mMultiFold = (MultiFold) jobSetting.getSelectedAttribute(MultiFold.class);
        CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
        mMultiFoldSetting =
                (MultiFoldSetting) jobSettings.getSelectedAttribute(MultiFoldSetting.class);
        mFoldSettingHorizontalVerticalFold = mMultiFoldSetting.getHorizontalVerticalFold();
        mFoldSettingFoldingDirection = mMultiFoldSetting.getFoldingDirection();
        mFoldSettingOpenOrientation = mMultiFoldSetting.getOpenOrientation();
        mFoldSettingMultiSheetFold = mMultiFoldSetting.getMultiSheetFold();
    }

    /**
     * Wires the static parts of the popup and fills the list. It runs once from onCreateView;
     * later changes only call refresh.
     */
    private void setup(View rootView) {
        TextView titleView = (TextView) rootView.findViewById(R.id.popup_title);
        // The title text is set in code, not from the layout.
        titleView.setText(getString(R.string.txid_copy_multifold_screen_title));

        ImageView viewOK = (ImageView) rootView.findViewById(R.id.popup_ok_button);
        viewOK.setOnClickListener(this);

        ImageView cancelView = (ImageView) rootView.findViewById(R.id.popup_cancel_button);
        TextView cancelText = (TextView) rootView.findViewById(R.id.popup_cancel_text);
        // The cancel button and its label are hidden, leaving OK as the only closing button. A row
        // tap already writes its choice to the holder, so this popup keeps no pending change to
        // discard.
        cancelView.setVisibility(View.INVISIBLE);
        cancelText.setVisibility(View.INVISIBLE);

        ImageView detailSettingsButton = (ImageView) rootView.findViewById(R.id.detail_settings_bt);
        detailSettingsButton.setOnClickListener(this);

        // Cleared first so the rows are not added twice if setup runs again on the same adapter.
        mMultiFoldAdapter.clear();
        for (MultiFoldType item : MULTIFOLD_TYPE_LIST) {
            Object obj = ITEM_MULTIFOLD_ATTRS.get(item);
            // Rows are kept or dropped by their MultiFold value, so the horizontal and vertical
            // rows of one fold type are always shown or hidden together.
            boolean isSupported = isSupportedMultiFoldTypes(obj);
            if (isSupported) {
                mMultiFoldAdapter.add(item);
            }
        }
        ListView listmMultiFold = (ListView) rootView.findViewById(R.id.listview_1row);
        // The ListView draws its rows through MultiFoldAdapter.getView.
        listmMultiFold.setAdapter(mMultiFoldAdapter);
    }

    /**
     * Returns whether the holder supports the given MultiFold. A value that is not a MultiFold,
     * including null, is logged and treated as unsupported.
     */
    private boolean isSupportedMultiFoldTypes(Object obj) {
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        boolean supportedAttribute;
        if (obj instanceof MultiFold) {
            supportedAttribute = jobSetting.isSupportedAttribute((MultiFold) obj);
        } else {
            Logger.i(TAG, "Invalid MultiFold key");
            supportedAttribute = false;
        }
        return supportedAttribute;
    }

    /**
     * True when the holder supports at least one of the folding direction, open orientation or
     * multi-sheet categories, meaning the detail screen has something to edit.
     */
    private boolean isEnabledDetailSettingButton() {
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        return jobSetting.isSupportedCategory(MultiFoldSetting.FoldingDirection.class)
                || jobSetting.isSupportedCategory(MultiFoldSetting.OpenOrientation.class)
                || jobSetting.isSupportedCategory(MultiFoldSetting.MultiSheetFold.class);
    }

    /**
     * Redraws the preview area, then notifyDataSetChanged makes the list call getView again so the
     * selection highlight follows the cached fields.
     */
    private void refresh(View rootView) {
        refreshMultifFoldImage(rootView);
        mMultiFoldAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the preview from mMultiFold and the four cached setting fields in four independent
     * steps: detail-button availability, print-side text, open-side text and the before/after fold
     * images. Each step chooses its case from mMultiFold, so the same fold type can show some
     * parts and hide others.
     */
    private void refreshMultifFoldImage(View view) {
        TextView feedbackText = (TextView) view.findViewById(R.id.feedback_text);
        View feedbackOutputView = (View) view.findViewById(R.id.feedback_output_view);
        ImageView feedBackOutPutOriginalImage =
                (ImageView) view.findViewById(R.id.icon_illust_original);
        ImageView feedBackOutPutImage = (ImageView) view.findViewById(R.id.icon_illust_fold);
        View printSideView = (View) view.findViewById(R.id.print_side_layout);
        TextView directionText = (TextView) view.findViewById(R.id.direction);
        View openSideView = (View) view.findViewById(R.id.open_side_layout);
        TextView openOrientationText = (TextView) view.findViewById(R.id.open_orientation);

        ImageView detailSettingsButton = (ImageView) view.findViewById(R.id.detail_settings_bt);
        TextView DetailBtTextView = (TextView) view.findViewById(R.id.detail_settings_bt_text);

        // The row type chooses the caption, so it depends on both the fold type and its axis.
        MultiFoldType multiFoldType = getMultiFoldType();

        feedbackText.setText(ITEM_FEEDBACK_TEXT.get(multiFoldType));

        // The detail button, its label and the print-side and open-side layouts are enabled only
        // for fold types other than NONE, Z_FOLD and N_FOLD, and only when the holder supports a
        // detail category.
        if ((!mMultiFold.equals(MultiFold.NONE))
                && (!mMultiFold.equals(MultiFold.Z_FOLD))
                && (!mMultiFold.equals(MultiFold.N_FOLD))
                && isEnabledDetailSettingButton()) {
            KeyAvailability.setKeyAvailability(detailSettingsButton, true);
            KeyAvailability.setKeyAvailability(printSideView, true);
            KeyAvailability.setKeyAvailability(openSideView, true);
            KeyAvailability.setKeyAvailability(DetailBtTextView, true);
        } else {
            KeyAvailability.setKeyAvailability(detailSettingsButton, false);
            KeyAvailability.setKeyAvailability(printSideView, false);
            KeyAvailability.setKeyAvailability(openSideView, false);
            KeyAvailability.setKeyAvailability(DetailBtTextView, false);
        }

        // The print-side caption is shown for HALF_FOLD, LETTER_FOLD_IN, DOUBLE_PARALLEL_FOLD and
        // GATE_FOLD. For example, GATE_FOLD with an OUTSIDE direction shows the outside caption,
        // while a direction missing from the table shows the INSIDE caption.
        if ((!mMultiFold.equals(MultiFold.NONE))
                && (!mMultiFold.equals(MultiFold.Z_FOLD))
                && (!mMultiFold.equals(MultiFold.N_FOLD))
                && (!mMultiFold.equals(MultiFold.LETTER_FOLD_OUT))) {

            Integer resId = DIRECTION_STRING_TABLE.get(mFoldSettingFoldingDirection);
            if (resId != null) {
                directionText.setText(resId);
            } else {
                directionText.setText(DIRECTION_STRING_TABLE.get(
                        MultiFoldSetting.FoldingDirection.INSIDE));
            }
            directionText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the caption's space in the layout, so the preview
            // does not shift between fold types.
            directionText.setVisibility(View.INVISIBLE);
        }

        // The open-side caption is shown for LETTER_FOLD_IN, LETTER_FOLD_OUT and
        // DOUBLE_PARALLEL_FOLD, the three fold types whose preview keys include an open
        // orientation.
        if ((!mMultiFold.equals(MultiFold.NONE))
                && (!mMultiFold.equals(MultiFold.Z_FOLD))
                && (!mMultiFold.equals(MultiFold.N_FOLD))
                && (!mMultiFold.equals(MultiFold.HALF_FOLD))
                && (!mMultiFold.equals(MultiFold.GATE_FOLD))) {
            // Only VERTICAL selects the top/bottom table; HORIZONTAL or null selects left/right.
            // For example, VERTICAL with a stored RIGHT orientation finds nothing in the
            // top/bottom table and shows the TOP caption.
            boolean isVertical = false;
            if (MultiFoldSetting.HorizontalVerticalFold.VERTICAL
                    .equals(mFoldSettingHorizontalVerticalFold)) {
                isVertical = true;
            }
            if (isVertical) {
                Integer resId = ORIENTATION_TOP_BOTTOM_TABLE.get(mFoldSettingOpenOrientation);
                if (resId != null) {
                    openOrientationText.setText(resId);
                } else {
                    openOrientationText.setText(ORIENTATION_TOP_BOTTOM_TABLE.get(
                            MultiFoldSetting.OpenOrientation.TOP));
                }
            } else {
                Integer resId = ORIENTATION_LEFT_RIGHT_TABLE.get(mFoldSettingOpenOrientation);
                if (resId != null) {
                    openOrientationText.setText(resId);
                } else {
                    openOrientationText.setText(ORIENTATION_LEFT_RIGHT_TABLE.get(
                            MultiFoldSetting.OpenOrientation.RIGHT));
                }
            }

            openOrientationText.setVisibility(View.VISIBLE);
        } else {
            openOrientationText.setVisibility(View.INVISIBLE);
        }

        // The before and after images are shown for any fold type other than NONE. Each branch
        // picks an original-sheet image from the axis and a folded image from its table, using a
        // key built in that table's element order.
        if (!mMultiFold.equals(MultiFold.NONE)) {
            Integer resId = NO_DIPS_ID;
            Integer originalResId = NO_DIPS_ID;
            // Z_FOLD and N_FOLD have fixed images that do not depend on any detail setting.
            if (mMultiFold.equals(MultiFold.Z_FOLD)) {
                originalResId = R.drawable.icon_output02_fold_n_05;
                resId = R.drawable.icon_output02_fold_z_01;
            } else if (mMultiFold.equals(MultiFold.N_FOLD)) {
                originalResId = R.drawable.icon_output02_fold_n_06;
                resId = R.drawable.icon_output02_fold_z_02;
            } else if (mMultiFold.equals(MultiFold.HALF_FOLD)) {
                // Half fold uses the same original image as the other folds only through the axis:
                // VERTICAL gives fold_n_02 and anything else gives fold_n_01.
                originalResId =
                        MultiFoldSetting.HorizontalVerticalFold.VERTICAL.equals(
                                mFoldSettingHorizontalVerticalFold)
                                ? R.drawable.icon_output02_fold_n_02
                                : R.drawable.icon_output02_fold_n_01;
                // The key is (axis, direction, multi-sheet). For example, HORIZONTAL, INSIDE and
                // false matches the entry for icon_output02_fold_2_01.
                List settingList = Arrays.<Serializable>asList(
                        mFoldSettingHorizontalVerticalFold,
                        mFoldSettingFoldingDirection,
                        mFoldSettingMultiSheetFold);
                resId = HALFFOLD_FEEDBACK_ICON_LIST.get(settingList);
            } else if (mMultiFold.equals(MultiFold.LETTER_FOLD_IN)) {
                originalResId =
                        MultiFoldSetting.HorizontalVerticalFold.VERTICAL.equals(
                                mFoldSettingHorizontalVerticalFold)
                                ? R.drawable.icon_output02_fold_n_04
                                : R.drawable.icon_output02_fold_n_03;
                // The key is (axis, direction, open orientation, multi-sheet). For example,
                // VERTICAL, INSIDE, BOTTOM and true matches icon_output02_fold_in3_08.
                List settingList = Arrays.<Serializable>asList(
                        mFoldSettingHorizontalVerticalFold,
                        mFoldSettingFoldingDirection,
                        mFoldSettingOpenOrientation,
                        mFoldSettingMultiSheetFold);
                resId = LETTER_FOLD_IN_FEEDBACK_ICON_LIST.get(settingList);
            } else if (mMultiFold.equals(MultiFold.LETTER_FOLD_OUT)) {
                originalResId =
                        MultiFoldSetting.HorizontalVerticalFold.VERTICAL.equals(
                                mFoldSettingHorizontalVerticalFold)
                                ? R.drawable.icon_output02_fold_n_04
                                : R.drawable.icon_output02_fold_n_03;
                // The folding direction is not part of this key. For example, HORIZONTAL, LEFT and
                // false matches icon_output02_fold_out3_03.
                List settingList = Arrays.<Serializable>asList(
                        mFoldSettingHorizontalVerticalFold,
                        mFoldSettingOpenOrientation,
                        mFoldSettingMultiSheetFold);
                resId = LETTER_FOLD_OUT_FEEDBACK_ICON_LIST.get(settingList);
            } else if (mMultiFold.equals(MultiFold.DOUBLE_PARALLEL_FOLD)) {
                originalResId =
                        MultiFoldSetting.HorizontalVerticalFold.VERTICAL.equals(
                                mFoldSettingHorizontalVerticalFold)
                                ? R.drawable.icon_output02_fold_n_06
                                : R.drawable.icon_output02_fold_n_05;

                // The multi-sheet flag is not part of this key. For example, VERTICAL, OUTSIDE and
                // TOP matches icon_output02_fold_4_08.
                List settingList = Arrays.asList(
                        mFoldSettingHorizontalVerticalFold,
                        mFoldSettingFoldingDirection,
                        mFoldSettingOpenOrientation);
                resId = DOUBLE_PARALLEL_FOLD_FEEDBACK_ICON_LIST.get(settingList);
            } else if (mMultiFold.equals(MultiFold.GATE_FOLD)) {
                originalResId =
                        MultiFoldSetting.HorizontalVerticalFold.VERTICAL.equals(
                                mFoldSettingHorizontalVerticalFold)
                                ? R.drawable.icon_output02_fold_n_06
                                : R.drawable.icon_output02_fold_n_05;

                // Only axis and direction form this key. For example, HORIZONTAL and OUTSIDE
                // matches icon_output02_fold_k_02.
                List settingList = Arrays.asList(
                        mFoldSettingHorizontalVerticalFold,
                        mFoldSettingFoldingDirection);
                resId = GATE_FOLD_FEEDBACK_ICON_LIST.get(settingList);
            }
            // Both images are set before the container becomes visible, so the old images from a
            // previous fold type are not shown with the new caption.
            feedBackOutPutImage.setImageResource(resId);
            feedBackOutPutOriginalImage.setImageResource(originalResId);
            feedbackOutputView.setVisibility(View.VISIBLE);
        } else {
            feedbackOutputView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps the cached MultiFold and axis back to a list row type. Z_FOLD and N_FOLD map without
     * checking the axis. For the four two-axis types, HORIZONTAL gives the horizontal row and any
     * other axis the vertical row, which requires a non-null axis field. A MultiFold matching no
     * branch returns null.
     */
    private MultiFoldType getMultiFoldType() {
        MultiFoldType multiFoldType = null;
        if (mMultiFold.equals(MultiFold.NONE)) {
            multiFoldType = MultiFoldType.ITEM_NONE;
        } else if (mMultiFold.equals(MultiFold.Z_FOLD)) {
            multiFoldType = MultiFoldType.ITEM_Z_FOLD_HORIZONTAL;
        } else if (mMultiFold.equals(MultiFold.N_FOLD)) {
            multiFoldType = MultiFoldType.ITEM_N_FOLD_VERTICAL;
        } else if (mMultiFold.equals(MultiFold.HALF_FOLD)) {
            if (mFoldSettingHorizontalVerticalFold.equals(
                    MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL)) {
                multiFoldType = MultiFoldType.ITEM_HALF_FOLD_HORIZONTAL;
            } else {
                multiFoldType = MultiFoldType.ITEM_HALF_FOLD_VERTICAL;
            }
        } else if (mMultiFold.equals(MultiFold.LETTER_FOLD_IN)) {
            if (mFoldSettingHorizontalVerticalFold.equals(
                    MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL)) {
                multiFoldType = MultiFoldType.ITEM_LETTERT_FOLD_IN_HORIZONTAL;
            } else {
                multiFoldType = MultiFoldType.ITEM_LETTERT_FOLD_IN_VERTICAL;
            }
        } else if (mMultiFold.equals(MultiFold.LETTER_FOLD_OUT)) {
            if (mFoldSettingHorizontalVerticalFold.equals(
                    MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL)) {
                multiFoldType = MultiFoldType.ITEM_LETTERT_FOLD_OUT_HORIZONTAL;
            } else {
                multiFoldType = MultiFoldType.ITEM_LETTERT_FOLD_OUT_VERTICAL;
            }
        } else if (mMultiFold.equals(MultiFold.DOUBLE_PARALLEL_FOLD)) {
            if (mFoldSettingHorizontalVerticalFold.equals(
                    MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL)) {
                multiFoldType = MultiFoldType.ITEM_DOUBLE_PRALLEL_FOLD_HORIZONTAL;
            } else {
                multiFoldType = MultiFoldType.ITEM_DOUBLE_PRALLEL_FOLD_VERTICAL;
            }
        } else if (mMultiFold.equals(MultiFold.GATE_FOLD)) {
            if (mFoldSettingHorizontalVerticalFold.equals(
                    MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL)) {
                multiFoldType = MultiFoldType.ITEM_GATE_FOLD_HORIZONTAL;
            } else {
                multiFoldType = MultiFoldType.ITEM_GATE_FOLD_VERTICAL;
            }
        }
        // Logs the resolved row type, which is null when no branch matched.
        Logger.i(TAG, "multiFoldType == " + multiFoldType);
        return multiFoldType;
    }

    /**
     * Multi Fold Adapter.
     */
    public class MultiFoldAdapter extends ArrayAdapter<MultiFoldType> {
        /**
         * This is the same list object given to the ArrayAdapter constructor, so the add and clear
         * calls in setup change the list that getView reads by position.
         */
        private List<MultiFoldType> mItems;
        private LayoutInflater mInflater;

        public MultiFoldAdapter(Context context, List<MultiFoldType> items) {
            super(context, 0, items);
            mItems = items;
            // The inflater comes from the context the adapter was created with, which is the
            // activity passed in onCreateView.
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row's type is final because the click listener created below captures it.
            final MultiFoldType item = mItems.get(position);
            Logger.i(TAG, "getView " + item);

            // The row's fold type and axis, compared below with the cached fields to decide the
            // highlight.
            MultiFold multiFoldIAttrsItem = (MultiFold) ITEM_MULTIFOLD_ATTRS.get(item);
            MultiFoldSetting.HorizontalVerticalFold horizontalVerticalFoldAttrsItem =
                    (MultiFoldSetting.HorizontalVerticalFold) ITEM_HORIZONTAL_VERTICAL_ATTRS
                    .get(item);
            View v = convertView;
            // A recycled row view is reused when the ListView offers one; otherwise a new row is
            // inflated without a parent.
            if (v == null) {
                v = mInflater.inflate(R.layout.multi_fold_list_1row_title_2icon, null);
            }

            ImageView imageBack = (ImageView) v.findViewById(R.id.list_1row_back);
            ImageView imageRadio = (ImageView) v.findViewById(R.id.list_1row_title_radio);

            boolean isSelected;
            // A row is highlighted only when both its MultiFold and its axis equal the cached
            // ones. For example, HALF_FOLD with a VERTICAL axis highlights ITEM_HALF_FOLD_VERTICAL
            // but not ITEM_HALF_FOLD_HORIZONTAL, which shares HALF_FOLD.
            if (multiFoldIAttrsItem.equals(mMultiFold)
                    && horizontalVerticalFoldAttrsItem.equals(
                            mFoldSettingHorizontalVerticalFold)) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            // The background and the radio image get the same selected state, so each shows the
            // highlight through its own drawable states.
            imageBack.setSelected(isSelected);
            imageRadio.setSelected(isSelected);

            TextView textTitle = (TextView) v.findViewById(R.id.list_1row_title);
            textTitle.setText(ITEM_LIST_TEXT.get(item));
            ImageView icon = (ImageView) v.findViewById(R.id.list_1row_icon);
            // Unboxed to int for the comparison with NO_DIPS_ID.
            int resId = ITEM_LIST_ICON.get(item);
            // Rows mapped to NO_DIPS_ID hide the icon instead of loading an image. INVISIBLE is
            // used because a recycled row may still hold another row's icon.
            if (resId != NO_DIPS_ID) {
                icon.setImageResource(resId);
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.INVISIBLE);
            }

            // The row view, its MultiFold and the click handler are passed to the inherited
            // setKeyConflictingAttribute, which is where the handler is attached to the row.
            setKeyConflictingAttribute(v, multiFoldIAttrsItem, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.i(TAG, "onClick item " + String.valueOf(item));

                    CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
                    // The current row type is resolved from the cached fields at tap time, not
                    // when the row was drawn.
                    MultiFoldType currentType = getMultiFoldType();

                    // Tapping the row that is already selected changes nothing and sounds no
                    // buzzer.
                    if (currentType.equals(item)) {
                        Logger.i(TAG, "Click return");
                    } else {
                        Buzzer.onBuzzer(0);

                        // The new fold type comes from the tapped row; the axis is set below,
                        // either to a fixed default or from the row.
                        mMultiFold = (MultiFold) ITEM_MULTIFOLD_ATTRS.get(item);
                        // NONE, Z_FOLD and N_FOLD get fixed detail values: HORIZONTAL axis,
                        // INSIDE, RIGHT and no multi-sheet. The HORIZONTAL axis matches
                        // ITEM_HORIZONTAL_VERTICAL_ATTRS, so getView highlights the tapped row.
                        if (mMultiFold.equals(MultiFold.NONE)
                                || mMultiFold.equals(MultiFold.Z_FOLD)
                                || mMultiFold.equals(MultiFold.N_FOLD)) {
                            mFoldSettingHorizontalVerticalFold =
                                    MultiFoldSetting.HorizontalVerticalFold.HORIZONTAL;
                            mFoldSettingFoldingDirection = MultiFoldSetting.FoldingDirection.INSIDE;
                            mFoldSettingOpenOrientation = MultiFoldSetting.OpenOrientation.RIGHT;
                            mFoldSettingMultiSheetFold = false;
                        } else {
                            // For other fold types, direction, open orientation and the
                            // multi-sheet flag are taken from the holder's stored setting for the
                            // new fold type, while the axis always comes from the tapped row.
                            MultiFoldSetting configuration =
                                    jobSettings.getMultiFoldSettingFromMultiFoldType(mMultiFold);
                            mFoldSettingFoldingDirection = configuration.getFoldingDirection();
                            mFoldSettingOpenOrientation = configuration.getOpenOrientation();
                            mFoldSettingMultiSheetFold =
                                    configuration.getMultiSheetFold();
                            mFoldSettingHorizontalVerticalFold =
                                    (MultiFoldSetting.HorizontalVerticalFold) ITEM_HORIZONTAL_VERTICAL_ATTRS
                                    .get(item);

                            // The open orientation has to suit the axis. A vertical fold keeps TOP
                            // or BOTTOM and otherwise becomes TOP; a horizontal fold keeps RIGHT
                            // or LEFT and otherwise becomes RIGHT. For example, a stored RIGHT
                            // with the vertical letter-fold-in row becomes TOP, which the preview
                            // table has keys for.
                            boolean isVertical = false;
                            if (MultiFoldSetting.HorizontalVerticalFold.VERTICAL
                                    .equals(mFoldSettingHorizontalVerticalFold)) {
                                isVertical = true;
                            }
                            if (isVertical) {
                                if (mFoldSettingOpenOrientation
                                        != MultiFoldSetting.OpenOrientation.TOP
                                    && mFoldSettingOpenOrientation
                                        != MultiFoldSetting.OpenOrientation.BOTTOM) {
                                    mFoldSettingOpenOrientation =
                                            MultiFoldSetting.OpenOrientation.TOP;
                                }
                            } else {
                                if (mFoldSettingOpenOrientation
                                        != MultiFoldSetting.OpenOrientation.RIGHT
                                        && mFoldSettingOpenOrientation
                                        != MultiFoldSetting.OpenOrientation.LEFT) {
                                    mFoldSettingOpenOrientation =
                                            MultiFoldSetting.OpenOrientation.RIGHT;
                                }
                            }
                            // A missing direction becomes INSIDE so the print-side caption and the
                            // preview key have a value.
                            if (mFoldSettingFoldingDirection == null) {
                                mFoldSettingFoldingDirection = MultiFoldSetting.FoldingDirection.INSIDE;
                            }
                        }
                        // All four cached values are copied into the shared setting object before
                        // it is handed back to the holder, so the holder gets them together.
                        mMultiFoldSetting.setHorizontalVerticalFold(
                                mFoldSettingHorizontalVerticalFold);
                        mMultiFoldSetting.setFoldingDirection(mFoldSettingFoldingDirection);
                        mMultiFoldSetting.setOpenOrientation(mFoldSettingOpenOrientation);
                        mMultiFoldSetting.setMultiSheetFold(mFoldSettingMultiSheetFold);

                        // The fold type is stored first, then the updated detail setting.
                        jobSettings.setSelectedAttribute(mMultiFold);

                        jobSettings.setSelectedAttribute(mMultiFoldSetting);

                        // Redraws the preview and re-runs getView for every row, moving the
                        // highlight to the tapped row.
                        refresh(mRootView);
                    }
                }
            });

            return v;
        }
    }
}
