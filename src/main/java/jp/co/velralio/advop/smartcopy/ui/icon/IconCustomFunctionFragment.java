/*
 * Shows one shortcut key that switches a named copy function on or off, where a function is a
 * fixed bundle of copy request attributes such as original side, print side and combine. Static
 * tables map each function name to its attribute set, to the feedback style that picks the layout
 * and icons, and to its title string. newInstance creates a key only when every attribute of the
 * function is supported by the job settings. A click posts a toggle that writes the function's
 * attributes into the job setting holder, or resets them, and then broadcasts a job-setting
 * update. refresh recomputes the key's enabled state, check mark and icons from the shared holders
 * whenever that update or an app-info change arrives.
 */
package jp.co.velralio.advop.smartcopy.ui.icon;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.ui.CopyConflictClickListener;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineOrder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CreateMargin;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.IDCardCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalMode;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalReverseOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Poster;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Punch;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ReverseEjection;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SampleCopyStatus;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ScanMethod;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SheetCollate;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ThreeEdgesFullBleed;

/**Custom function key fragment class.<br>
 *
 */
public class IconCustomFunctionFragment extends SmartCopyFragment implements View.OnClickListener {
    /** Log class name */
    private static final String TAG = "UI:IC:CstmFncFrg";

    /**
     * Bundle argument key under which newInstance stores the function name; every instance method
     * reads the name back from the arguments, so the fragment holds no other per-key state.
     */
    private static final String KEY_FUNCTION = "function";

    /**
     * Function names act as keys in FUNCTION_TABLE, FEEDBACK_TABLE and FEEDBACK_STRING_TABLE. The
     * four magazine names and the two second-punch names have no FUNCTION_TABLE entry, because
     * their attributes are built on demand.
     */
    private static final String FUNC_ONESIDED_TO_TOPTOTOP = "one_sided_to_top_to_top";
    private static final String FUNC_ONESIDED_TO_TOPTOBOTTOM = "one_sided_to_top_to_bottom";
    private static final String FUNC_TOPTOTOP_TO_TOPTOTOP = "top_to_top_to_top_to_top";
    private static final String FUNC_TOPTOTOP_TO_ONESIDED = "top_to_top_to_one_sided";
    private static final String FUNC_TOPTOBOTTOM_TO_ONESIDED = "top_to_bottom_to_one_sided";
    private static final String FUNC_COMBINE_2IN1 = "combine_2in1";
    private static final String FUNC_COMBINE_4IN1 = "combine_4in1";
    private static final String FUNC_COMBINE_8IN1 = "combine_8in1";
    private static final String FUNC_COMBINE_2IN1_ONESIDED_TO_TOPTOTOP = "combine_2in1_one_sided_to_top_to_top";
    private static final String FUNC_COMBINE_2IN1_ONESIDED_TO_TOPTOBOTTOM = "combine_2in1_one_sided_to_top_to_bottom";
    private static final String FUNC_COMBINE_2IN1_TOPTOTOP_TO_ONESIDED = "combine_2in1_top_to_top_to_one_sided";
    private static final String FUNC_COMBINE_2IN1_TOPTOBOTTOM_TO_ONESIDED = "combine_2in1_top_to_bottom_to_one_sided";
    private static final String FUNC_COMBINE_4IN1_TOPTOTOP_TO_ONESIDED = "combine_4in1_top_to_top_to_one_sided";
    private static final String FUNC_COMBINE_4IN1_TOPTOBOTTOM_TO_ONESIDED = "combine_4in1_top_to_bottom_to_one_sided";
    private static final String FUNC_ONESIDED_TO_MAGAZINE = "one_sided_to_magazine";
    private static final String FUNC_TOPTOTOP_TO_MAGAZINE = "top_to_top_to_magazine";
    private static final String FUNC_COMBINE_2IN1_ONESIDED_TO_MAGAZINE = "combine_2in1_one_sided_to_magazine";
    private static final String FUNC_COMBINE_2IN1_TOPTOTOP_TO_MAGAZINE = "combine_2in1_top_to_top_to_magazine";
    private static final String FUNC_ORIGINAL_ORIENTATION_UNREADABLE = "original_orientation_unreadable";
    private static final String FUNC_ORIGINAL_ORIENTATION_READABLE = "original_orientation_readable";
    private static final String FUNC_ORIGINAL_ORIENTATION_READABLE_REVERSE = "original_orientation_readable_reverse";
    private static final String FUNC_ORIGINAL_ORIENTATION_UNREADABLE_REVERSE = "original_orientation_unreadable_reverse";
    private static final String FUNC_ORIGINAL_SIZE_MIXED = "original_size_mixed";
    private static final String FUNC_SCAN_METHOD_BATCH = "scan_method_batch";
    private static final String FUNC_SCAN_METHOD_SADF = "scan_method_sadf";
    private static final String FUNC_COLLATED = "collated";
    private static final String FUNC_STACK_SHIFT = "stack_shift";
    private static final String FUNC_ROTATE_COLLATE = "rotate_collate";
    private static final String FUNC_SECOND_LEFT_PUNCH = "second_left_punch";
    private static final String FUNC_SECOND_TOP_PUNCH = "second_top_punch";
    private static final String FUNC_CREATE_MARGIN = "create_margin";
    private static final String FUNC_ID_CARD_COPY = "id_card_copy";
    private static final String FUNC_ZFOLD_RIGHT = "z_fold";
    private static final String FUNC_ZFOLD_DOWN = "n_fold";
    private static final String FUNC_THREE_EDGES = "3edges_full_bleed";
    private static final String FUNC_REVERSE_EJECTION = "reverse_ejection";

    /**
     * Feedback styles choose the layout in onCreateView and the icon logic in refresh. Both 1ICON
     * styles use favorite_01, both 2ICON styles use favorite_03, and TEXT falls through to
     * favorite_02 with no icon update.
     */
    private static final String FEEDBACK_2ICON_SPECIFIC = "feedback_2icon_specific";
    private static final String FEEDBACK_2ICON = "feedback_2icon";
    private static final String FEEDBACK_1ICON = "feedback_1icon";
    private static final String FEEDBACK_1ICON_ORIGINALORIENTATION = "feedback_1icon_orgOrientaion";
    private static final String FEEDBACK_TEXT = "feedback_text";

    /**
     * Maps a function name to a shared static attribute set. The sets declared below are filled by
     * a later static block, which runs in textual order during class initialisation before any
     * lookup can happen.
     */
    private static final Map<String, CopyRequestAttributeSet> FUNCTION_TABLE =
            new HashMap<String, CopyRequestAttributeSet>();
    private static final CopyRequestAttributeSet ATTRS_ONE_SIDED_TO_TOP_TO_TOP =
                                                    new HashCopyRequestAttributeSet();
    private static final CopyRequestAttributeSet ATTRS_ONE_SIDED_TO_TOP_TO_BOTTOM =
                                                    new HashCopyRequestAttributeSet();
    private static final CopyRequestAttributeSet ATTRS_TOP_TO_TOP_TO_TOP_TO_TOP =
                                                    new HashCopyRequestAttributeSet();
    private static final CopyRequestAttributeSet ATTRS_TOP_TO_TOP_TO_ONE_SIDED =
                                                    new HashCopyRequestAttributeSet();
    private static final CopyRequestAttributeSet ATTRS_TOP_TO_BOTTOM_TO_ONE_SIDED =
                                                    new HashCopyRequestAttributeSet();
    private static final CopyRequestAttributeSet ATTRS_COMBINE_2IN1 =
                                                    new HashCopyRequestAttributeSet();
    private static final CopyRequestAttributeSet ATTRS_COMBINE_4IN1 =
                                                    new HashCopyRequestAttributeSet();
    private static final CopyRequestAttributeSet ATTRS_COMBINE_8IN1 =
                                                    new HashCopyRequestAttributeSet();
    private static final CopyRequestAttributeSet ATTRS_COMBINE_2IN1_ONE_SIDED_TO_TOP_TO_TOP =
                                                    new HashCopyRequestAttributeSet();
    private static final CopyRequestAttributeSet ATTRS_COMBINE_2IN1_ONE_SIDED_TO_TOP_TO_BOTTOM =
                                                    new HashCopyRequestAttributeSet();
    private static final CopyRequestAttributeSet ATTRS_COMBINE_2IN1_TOP_TO_TOP_TO_ONE_SIDED =
                                                    new HashCopyRequestAttributeSet();
    private static final CopyRequestAttributeSet ATTRS_COMBINE_2IN1_TOP_TO_BOTTOM_TO_ONE_SIDED =
                                                    new HashCopyRequestAttributeSet();
    private static final CopyRequestAttributeSet ATTRS_COMBINE_4IN1_TOP_TO_TOP_TO_ONE_SIDED =
                                                    new HashCopyRequestAttributeSet();
    private static final CopyRequestAttributeSet ATTRS_COMBINE_4IN1_TOP_TO_BOTTOM_TO_ONE_SIDED =
                                                    new HashCopyRequestAttributeSet();
    private static final CopyRequestAttributeSet ATTRS_ORIGINAL_ORIENTATION_UNREADABLE =
                                                    new HashCopyRequestAttributeSet();
    private static final CopyRequestAttributeSet ATTRS_ORIGINAL_ORIENTATION_READABLE =
                                                    new HashCopyRequestAttributeSet();
    private static final CopyRequestAttributeSet ATTRS_ORIGINAL_ORIENTATION_READABLE_REVERSE =
                                                    new HashCopyRequestAttributeSet();
    private static final CopyRequestAttributeSet ATTRS_ORIGINAL_ORIENTATION_UNREADABLE_REVERSE =
                                                    new HashCopyRequestAttributeSet();
    private static final CopyRequestAttributeSet ATTRS_ORIGINAL_SIZE_MIXED =
                                                    new HashCopyRequestAttributeSet();
    private static final CopyRequestAttributeSet ATTRS_SCAN_METHOD_BATCH =
                                                    new HashCopyRequestAttributeSet();
    private static final CopyRequestAttributeSet ATTRS_SCAN_METHOD_SADF =
                                                    new HashCopyRequestAttributeSet();
    private static final CopyRequestAttributeSet ATTRS_COLLATED =
                                                    new HashCopyRequestAttributeSet();
    private static final CopyRequestAttributeSet ATTRS_STACK_SHIFT =
                                                    new HashCopyRequestAttributeSet();
    private static final CopyRequestAttributeSet ATTRS_ROTATE_COLLATE =
                                                    new HashCopyRequestAttributeSet();
    private static final CopyRequestAttributeSet ATTRS_CREATE_MARGINE =
                                                    new HashCopyRequestAttributeSet();
    private static final CopyRequestAttributeSet ATTRS_ID_CARD_COPY =
                                                    new HashCopyRequestAttributeSet();
    private static final CopyRequestAttributeSet ATTRS_ZFOLD_RIGHT =
                                                    new HashCopyRequestAttributeSet();
    private static final CopyRequestAttributeSet ATTRS_ZFOLD_DOWN =
                                                    new HashCopyRequestAttributeSet();
    private static final CopyRequestAttributeSet ATTRS_THREE_EDGES =
                                                    new HashCopyRequestAttributeSet();
    private static final CopyRequestAttributeSet ATTRS_REVERSE_EJECTION =
                                                    new HashCopyRequestAttributeSet();
    /**
     * Value each attribute class returns to when a non-side, non-orientation function is unset.
     * OriginalReverseOrientation has no entry because orientation functions are reset through
     * their own branch in unsetFunction.
     */
    private static final Map<Class<? extends CopyRequestAttribute>, CopyRequestAttribute> UNSET_ATTR_TABLE;
    /**
     * Function name to feedback style. It also covers the magazine and second-punch names, so
     * onCreateView and refresh find a style for every name newInstance accepts.
     */
    private static final Map<String, String> FEEDBACK_TABLE;
    /**
     * Function name to title string resource. The second-punch entries are 0 because onCreateView
     * replaces them with a string picked from the punch that is actually chosen.
     */
    private static final Map<String, Integer> FEEDBACK_STRING_TABLE;
    /**
     * Title string for each punch value that createAttributes4SecondPunch can return: two or four
     * holes, left or top.
     */
    private static final Map<Punch, Integer> FEEDBACK_PUNCH_STRING_TABLE;

    /**
     * Inflated key view. It stays null until onCreateView runs, and refresh skips all work while
     * it is null.
     */
    private View mRootView = null;
    /**
     * Guards against double taps. onClick sets it before posting the toggle and the runnable
     * clears it only after the update event is sent, so extra taps in between are dropped.
     */
    boolean mIsClick = false;

    /**
     * Handler created with the fragment. The toggle is posted to it and runs later, not inside the
     * click callback.
     */
    private final Handler mClickHandler = new Handler();
    /**
     * Toggle action run once per accepted click: beep, test whether the function is fully set,
     * then unset it or set it, and finally broadcast UIEVENT_UPDATE_JOB_SETTING so this key and
     * other listeners redraw from the changed holder.
     */
    private final Runnable mClickRunnable = new Runnable() {
        @Override
        public void run() {
            // The function name comes from the arguments at run time; no copy is captured when the
            // runnable is created.
            String function = getArguments().getString(KEY_FUNCTION);
            Logger.i(TAG, "Click " + function);

            Buzzer.onBuzzer(0); //beep
            // toggle
            boolean isSet = isSetFunction(function,
                    getJobSettingDataHolder(),
                    getConfigurationDataHolder());
            // The function counts as set only when every one of its attributes equals the current
            // selection, so a partial match is treated as off and the click sets it.
            if (isSet) {
                unsetFunction(function,
                        getJobSettingDataHolder(),
                        getConfigurationDataHolder());
            } else {
                // setFunction may do nothing when an attribute conflicts, but the update event
                // below is still sent and mIsClick still cleared.
                setFunction(function);
            }
            // update UI
            final ParamSet param = new ParamSet();
            // This event reaches this fragment's own UIEVENT_UPDATE_JOB_SETTING receiver, which
            // calls refresh to redraw the check mark and enabled state.
            getUIManager().sendUIEvent(new UIEvent(
                    getActivity(),
                    CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
                    param));
            // Cleared last, so another click is accepted only after the toggle and the update
            // event have both been issued.
            mIsClick = false;
        }
    };

    static {
        // Magazine and second-punch functions are left out on purpose; getFunctionAttributes
        // builds them per call from the configuration or from the supported punch list.
        FUNCTION_TABLE.put(FUNC_ONESIDED_TO_TOPTOTOP,
                ATTRS_ONE_SIDED_TO_TOP_TO_TOP);
        FUNCTION_TABLE.put(FUNC_ONESIDED_TO_TOPTOBOTTOM,
                ATTRS_ONE_SIDED_TO_TOP_TO_BOTTOM);
        FUNCTION_TABLE.put(FUNC_TOPTOTOP_TO_TOPTOTOP,
                ATTRS_TOP_TO_TOP_TO_TOP_TO_TOP);
        FUNCTION_TABLE.put(FUNC_TOPTOTOP_TO_ONESIDED,
                ATTRS_TOP_TO_TOP_TO_ONE_SIDED);
        FUNCTION_TABLE.put(FUNC_TOPTOBOTTOM_TO_ONESIDED,
                ATTRS_TOP_TO_BOTTOM_TO_ONE_SIDED);
        FUNCTION_TABLE.put(FUNC_COMBINE_2IN1,
                ATTRS_COMBINE_2IN1);
        FUNCTION_TABLE.put(FUNC_COMBINE_4IN1,
                ATTRS_COMBINE_4IN1);
        FUNCTION_TABLE.put(FUNC_COMBINE_8IN1,
                ATTRS_COMBINE_8IN1);
        FUNCTION_TABLE.put(FUNC_COMBINE_2IN1_ONESIDED_TO_TOPTOTOP,
                ATTRS_COMBINE_2IN1_ONE_SIDED_TO_TOP_TO_TOP);
        FUNCTION_TABLE.put(FUNC_COMBINE_2IN1_ONESIDED_TO_TOPTOBOTTOM,
                ATTRS_COMBINE_2IN1_ONE_SIDED_TO_TOP_TO_BOTTOM);
        FUNCTION_TABLE.put(FUNC_COMBINE_2IN1_TOPTOTOP_TO_ONESIDED,
                ATTRS_COMBINE_2IN1_TOP_TO_TOP_TO_ONE_SIDED);
        FUNCTION_TABLE.put(FUNC_COMBINE_2IN1_TOPTOBOTTOM_TO_ONESIDED,
                ATTRS_COMBINE_2IN1_TOP_TO_BOTTOM_TO_ONE_SIDED);
        FUNCTION_TABLE.put(FUNC_COMBINE_4IN1_TOPTOTOP_TO_ONESIDED,
                ATTRS_COMBINE_4IN1_TOP_TO_TOP_TO_ONE_SIDED);
        FUNCTION_TABLE.put(FUNC_COMBINE_4IN1_TOPTOBOTTOM_TO_ONESIDED,
                ATTRS_COMBINE_4IN1_TOP_TO_BOTTOM_TO_ONE_SIDED);
        FUNCTION_TABLE.put(FUNC_ORIGINAL_ORIENTATION_UNREADABLE,
                ATTRS_ORIGINAL_ORIENTATION_UNREADABLE);
        FUNCTION_TABLE.put(FUNC_ORIGINAL_ORIENTATION_READABLE,
                ATTRS_ORIGINAL_ORIENTATION_READABLE);
        FUNCTION_TABLE.put(FUNC_ORIGINAL_ORIENTATION_READABLE_REVERSE,
                ATTRS_ORIGINAL_ORIENTATION_READABLE_REVERSE);
        FUNCTION_TABLE.put(FUNC_ORIGINAL_ORIENTATION_UNREADABLE_REVERSE,
                ATTRS_ORIGINAL_ORIENTATION_UNREADABLE_REVERSE);
        FUNCTION_TABLE.put(FUNC_ORIGINAL_SIZE_MIXED,
                ATTRS_ORIGINAL_SIZE_MIXED);
        FUNCTION_TABLE.put(FUNC_SCAN_METHOD_BATCH,
                ATTRS_SCAN_METHOD_BATCH);
        FUNCTION_TABLE.put(FUNC_SCAN_METHOD_SADF,
                ATTRS_SCAN_METHOD_SADF);
        FUNCTION_TABLE.put(FUNC_COLLATED,
                ATTRS_COLLATED);
        FUNCTION_TABLE.put(FUNC_STACK_SHIFT,
                ATTRS_STACK_SHIFT);
        FUNCTION_TABLE.put(FUNC_ROTATE_COLLATE,
                ATTRS_ROTATE_COLLATE);
        FUNCTION_TABLE.put(FUNC_CREATE_MARGIN,
                ATTRS_CREATE_MARGINE);
        FUNCTION_TABLE.put(FUNC_ID_CARD_COPY,
                ATTRS_ID_CARD_COPY);
        FUNCTION_TABLE.put(FUNC_ZFOLD_RIGHT,
                ATTRS_ZFOLD_RIGHT);
        FUNCTION_TABLE.put(FUNC_ZFOLD_DOWN,
                ATTRS_ZFOLD_DOWN);
        FUNCTION_TABLE.put(FUNC_THREE_EDGES,
                ATTRS_THREE_EDGES);
        FUNCTION_TABLE.put(FUNC_REVERSE_EJECTION, ATTRS_REVERSE_EJECTION);
    }

    static {
        // Each duplex or combine set holds exactly three attributes: OriginalSide, PrintSide and
        // Combine. setFunction and unsetFunction detect these sets by the presence of OriginalSide
        // and apply all three together. Example: combine_2in1 is ONE_SIDED original, ONE_SIDED
        // print, TWO_IN_ONE.
        ATTRS_ONE_SIDED_TO_TOP_TO_TOP.add(OriginalSide.ONE_SIDED);
        ATTRS_ONE_SIDED_TO_TOP_TO_TOP.add(PrintSide.TOP_TO_TOP);
        ATTRS_ONE_SIDED_TO_TOP_TO_TOP.add(Combine.NONE);
        ATTRS_ONE_SIDED_TO_TOP_TO_BOTTOM.add(OriginalSide.ONE_SIDED);
        ATTRS_ONE_SIDED_TO_TOP_TO_BOTTOM.add(PrintSide.TOP_TO_BOTTOM);
        ATTRS_ONE_SIDED_TO_TOP_TO_BOTTOM.add(Combine.NONE);
        ATTRS_TOP_TO_TOP_TO_TOP_TO_TOP.add(OriginalSide.TOP_TO_TOP);
        ATTRS_TOP_TO_TOP_TO_TOP_TO_TOP.add(PrintSide.TOP_TO_TOP);
        ATTRS_TOP_TO_TOP_TO_TOP_TO_TOP.add(Combine.NONE);
        ATTRS_TOP_TO_TOP_TO_ONE_SIDED.add(OriginalSide.TOP_TO_TOP);
        ATTRS_TOP_TO_TOP_TO_ONE_SIDED.add(PrintSide.ONE_SIDED);
        ATTRS_TOP_TO_TOP_TO_ONE_SIDED.add(Combine.NONE);
        ATTRS_TOP_TO_BOTTOM_TO_ONE_SIDED.add(OriginalSide.TOP_TO_BOTTOM);
        ATTRS_TOP_TO_BOTTOM_TO_ONE_SIDED.add(PrintSide.ONE_SIDED);
        ATTRS_TOP_TO_BOTTOM_TO_ONE_SIDED.add(Combine.NONE);
        ATTRS_COMBINE_2IN1.add(OriginalSide.ONE_SIDED);
        ATTRS_COMBINE_2IN1.add(PrintSide.ONE_SIDED);
        ATTRS_COMBINE_2IN1.add(Combine.TWO_IN_ONE);
        ATTRS_COMBINE_4IN1.add(OriginalSide.ONE_SIDED);
        ATTRS_COMBINE_4IN1.add(PrintSide.ONE_SIDED);
        ATTRS_COMBINE_4IN1.add(Combine.FORE_IN_ONE);
        ATTRS_COMBINE_8IN1.add(OriginalSide.ONE_SIDED);
        ATTRS_COMBINE_8IN1.add(PrintSide.ONE_SIDED);
        ATTRS_COMBINE_8IN1.add(Combine.EIGHT_IN_ONE);
        ATTRS_COMBINE_2IN1_ONE_SIDED_TO_TOP_TO_TOP.add(OriginalSide.ONE_SIDED);
        ATTRS_COMBINE_2IN1_ONE_SIDED_TO_TOP_TO_TOP.add(PrintSide.TOP_TO_TOP);
        ATTRS_COMBINE_2IN1_ONE_SIDED_TO_TOP_TO_TOP.add(Combine.TWO_IN_ONE);
        ATTRS_COMBINE_2IN1_ONE_SIDED_TO_TOP_TO_BOTTOM.add(OriginalSide.ONE_SIDED);
        ATTRS_COMBINE_2IN1_ONE_SIDED_TO_TOP_TO_BOTTOM.add(PrintSide.TOP_TO_BOTTOM);
        ATTRS_COMBINE_2IN1_ONE_SIDED_TO_TOP_TO_BOTTOM.add(Combine.TWO_IN_ONE);
        ATTRS_COMBINE_2IN1_TOP_TO_TOP_TO_ONE_SIDED.add(OriginalSide.TOP_TO_TOP);
        ATTRS_COMBINE_2IN1_TOP_TO_TOP_TO_ONE_SIDED.add(PrintSide.ONE_SIDED);
        ATTRS_COMBINE_2IN1_TOP_TO_TOP_TO_ONE_SIDED.add(Combine.TWO_IN_ONE);
        ATTRS_COMBINE_2IN1_TOP_TO_BOTTOM_TO_ONE_SIDED.add(OriginalSide.TOP_TO_BOTTOM);
        ATTRS_COMBINE_2IN1_TOP_TO_BOTTOM_TO_ONE_SIDED.add(PrintSide.ONE_SIDED);
        ATTRS_COMBINE_2IN1_TOP_TO_BOTTOM_TO_ONE_SIDED.add(Combine.TWO_IN_ONE);
        ATTRS_COMBINE_4IN1_TOP_TO_TOP_TO_ONE_SIDED.add(OriginalSide.TOP_TO_TOP);
        ATTRS_COMBINE_4IN1_TOP_TO_TOP_TO_ONE_SIDED.add(PrintSide.ONE_SIDED);
        ATTRS_COMBINE_4IN1_TOP_TO_TOP_TO_ONE_SIDED.add(Combine.FORE_IN_ONE);
        ATTRS_COMBINE_4IN1_TOP_TO_BOTTOM_TO_ONE_SIDED.add(OriginalSide.TOP_TO_BOTTOM);
        ATTRS_COMBINE_4IN1_TOP_TO_BOTTOM_TO_ONE_SIDED.add(PrintSide.ONE_SIDED);
        ATTRS_COMBINE_4IN1_TOP_TO_BOTTOM_TO_ONE_SIDED.add(Combine.FORE_IN_ONE);
        // Orientation sets pair an orientation with an explicit reverse flag, so choosing a plain
        // orientation also switches reverse orientation OFF. newInstance and isEnabledFunction let
        // that OFF value pass when it is not supported.
        ATTRS_ORIGINAL_ORIENTATION_UNREADABLE.add(OriginalOrientation.UNREADABLE);
        ATTRS_ORIGINAL_ORIENTATION_UNREADABLE.add(OriginalReverseOrientation.OFF);
        ATTRS_ORIGINAL_ORIENTATION_READABLE.add(OriginalOrientation.READABLE);
        ATTRS_ORIGINAL_ORIENTATION_READABLE.add(OriginalReverseOrientation.OFF);
        ATTRS_ORIGINAL_ORIENTATION_READABLE_REVERSE.add(OriginalOrientation.READABLE);
        ATTRS_ORIGINAL_ORIENTATION_READABLE_REVERSE.add(OriginalReverseOrientation.ON);
        ATTRS_ORIGINAL_ORIENTATION_UNREADABLE_REVERSE.add(OriginalOrientation.UNREADABLE);
        ATTRS_ORIGINAL_ORIENTATION_UNREADABLE_REVERSE.add(OriginalReverseOrientation.ON);
        // From here on each set holds a single attribute, which the FEEDBACK_1ICON branch of
        // refresh reads as element 0 of the list.
        ATTRS_ORIGINAL_SIZE_MIXED.add(OriginalSize.MIXED);
        ATTRS_SCAN_METHOD_BATCH.add(ScanMethod.BATCH);
        ATTRS_SCAN_METHOD_SADF.add(ScanMethod.SADF);
        ATTRS_COLLATED.add(SheetCollate.COLLATED);
        ATTRS_STACK_SHIFT.add(SheetCollate.STACK_SHIFT);
        ATTRS_ROTATE_COLLATE.add(SheetCollate.ROTATE_COLLATE);
        ATTRS_CREATE_MARGINE.add(CreateMargin.ON);
        ATTRS_ID_CARD_COPY.add(IDCardCopy.ON);
        ATTRS_ZFOLD_RIGHT.add(MultiFold.Z_FOLD);
        ATTRS_ZFOLD_DOWN.add(MultiFold.N_FOLD);
        ATTRS_THREE_EDGES.add(ThreeEdgesFullBleed.ON);
        ATTRS_REVERSE_EJECTION.add(ReverseEjection.ON);
    }

    static {
        // Used only by the generic branch of unsetFunction; side attributes and orientation reset
        // through their own calls.
        UNSET_ATTR_TABLE = new HashMap<Class<? extends CopyRequestAttribute>, CopyRequestAttribute>();
        UNSET_ATTR_TABLE.put(OriginalSide.class, OriginalSide.ONE_SIDED);
        UNSET_ATTR_TABLE.put(PrintSide.class, PrintSide.ONE_SIDED);
        UNSET_ATTR_TABLE.put(Combine.class, Combine.NONE);
        UNSET_ATTR_TABLE.put(OriginalOrientation.class, OriginalOrientation.READABLE);
        UNSET_ATTR_TABLE.put(OriginalSize.class, OriginalSize.AUTO);
        UNSET_ATTR_TABLE.put(ScanMethod.class, ScanMethod.NORMAL);
        UNSET_ATTR_TABLE.put(SheetCollate.class, SheetCollate.UNCOLLATED);
        // Punch resets to NONE, which is how a second-punch function is switched off.
        UNSET_ATTR_TABLE.put(Punch.class, Punch.NONE);
        UNSET_ATTR_TABLE.put(CreateMargin.class, CreateMargin.OFF);
        UNSET_ATTR_TABLE.put(IDCardCopy.class, IDCardCopy.OFF);
        UNSET_ATTR_TABLE.put(MultiFold.class, MultiFold.NONE);
        UNSET_ATTR_TABLE.put(ThreeEdgesFullBleed.class, ThreeEdgesFullBleed.OFF);
        UNSET_ATTR_TABLE.put(ReverseEjection.class, ReverseEjection.OFF);
    }

    static {
        // Duplex, combine and magazine names all use the 2ICON_SPECIFIC style, whose right icon is
        // computed from print side, combine, original mode and combine order.
        FEEDBACK_TABLE = new HashMap<String, String>();
        FEEDBACK_TABLE.put(FUNC_ONESIDED_TO_TOPTOTOP,
                FEEDBACK_2ICON_SPECIFIC);
        FEEDBACK_TABLE.put(FUNC_ONESIDED_TO_TOPTOBOTTOM,
                FEEDBACK_2ICON_SPECIFIC);
        FEEDBACK_TABLE.put(FUNC_TOPTOTOP_TO_TOPTOTOP,
                FEEDBACK_2ICON_SPECIFIC);
        FEEDBACK_TABLE.put(FUNC_TOPTOTOP_TO_ONESIDED,
                FEEDBACK_2ICON_SPECIFIC);
        FEEDBACK_TABLE.put(FUNC_TOPTOBOTTOM_TO_ONESIDED,
                FEEDBACK_2ICON_SPECIFIC);
        FEEDBACK_TABLE.put(FUNC_COMBINE_2IN1,
                FEEDBACK_2ICON_SPECIFIC);
        FEEDBACK_TABLE.put(FUNC_COMBINE_4IN1,
                FEEDBACK_2ICON_SPECIFIC);
        FEEDBACK_TABLE.put(FUNC_COMBINE_8IN1,
                FEEDBACK_2ICON_SPECIFIC);
        FEEDBACK_TABLE.put(FUNC_COMBINE_2IN1_ONESIDED_TO_TOPTOTOP,
                FEEDBACK_2ICON_SPECIFIC);
        FEEDBACK_TABLE.put(FUNC_COMBINE_2IN1_ONESIDED_TO_TOPTOBOTTOM,
                FEEDBACK_2ICON_SPECIFIC);
        FEEDBACK_TABLE.put(FUNC_COMBINE_2IN1_TOPTOTOP_TO_ONESIDED,
                FEEDBACK_2ICON_SPECIFIC);
        FEEDBACK_TABLE.put(FUNC_COMBINE_2IN1_TOPTOBOTTOM_TO_ONESIDED,
                FEEDBACK_2ICON_SPECIFIC);
        FEEDBACK_TABLE.put(FUNC_COMBINE_4IN1_TOPTOTOP_TO_ONESIDED,
                FEEDBACK_2ICON_SPECIFIC);
        FEEDBACK_TABLE.put(FUNC_COMBINE_4IN1_TOPTOBOTTOM_TO_ONESIDED,
                FEEDBACK_2ICON_SPECIFIC);
        FEEDBACK_TABLE.put(FUNC_ONESIDED_TO_MAGAZINE,
                FEEDBACK_2ICON_SPECIFIC);
        FEEDBACK_TABLE.put(FUNC_TOPTOTOP_TO_MAGAZINE,
                FEEDBACK_2ICON_SPECIFIC);
        FEEDBACK_TABLE.put(FUNC_COMBINE_2IN1_ONESIDED_TO_MAGAZINE,
                FEEDBACK_2ICON_SPECIFIC);
        FEEDBACK_TABLE.put(FUNC_COMBINE_2IN1_TOPTOTOP_TO_MAGAZINE,
                FEEDBACK_2ICON_SPECIFIC);
        // The four orientation names share one style whose icon is chosen from both
        // OriginalOrientation and OriginalReverseOrientation.
        FEEDBACK_TABLE.put(FUNC_ORIGINAL_ORIENTATION_UNREADABLE,
                FEEDBACK_1ICON_ORIGINALORIENTATION);
        FEEDBACK_TABLE.put(FUNC_ORIGINAL_ORIENTATION_READABLE,
                FEEDBACK_1ICON_ORIGINALORIENTATION);
        FEEDBACK_TABLE.put(FUNC_ORIGINAL_ORIENTATION_READABLE_REVERSE,
                FEEDBACK_1ICON_ORIGINALORIENTATION);
        FEEDBACK_TABLE.put(FUNC_ORIGINAL_ORIENTATION_UNREADABLE_REVERSE,
                FEEDBACK_1ICON_ORIGINALORIENTATION);
        // Text-style functions show only a title; refresh leaves their icons untouched.
        FEEDBACK_TABLE.put(FUNC_ORIGINAL_SIZE_MIXED, FEEDBACK_TEXT);
        FEEDBACK_TABLE.put(FUNC_SCAN_METHOD_BATCH, FEEDBACK_TEXT);
        FEEDBACK_TABLE.put(FUNC_SCAN_METHOD_SADF, FEEDBACK_TEXT);
        FEEDBACK_TABLE.put(FUNC_COLLATED, FEEDBACK_1ICON);
        FEEDBACK_TABLE.put(FUNC_STACK_SHIFT, FEEDBACK_1ICON);
        FEEDBACK_TABLE.put(FUNC_ROTATE_COLLATE, FEEDBACK_1ICON);
        FEEDBACK_TABLE.put(FUNC_SECOND_LEFT_PUNCH, FEEDBACK_1ICON);
        FEEDBACK_TABLE.put(FUNC_SECOND_TOP_PUNCH, FEEDBACK_1ICON);
        FEEDBACK_TABLE.put(FUNC_CREATE_MARGIN, FEEDBACK_TEXT);
        FEEDBACK_TABLE.put(FUNC_ID_CARD_COPY, FEEDBACK_TEXT);
        FEEDBACK_TABLE.put(FUNC_ZFOLD_RIGHT, FEEDBACK_2ICON);
        FEEDBACK_TABLE.put(FUNC_ZFOLD_DOWN, FEEDBACK_2ICON);
        FEEDBACK_TABLE.put(FUNC_THREE_EDGES, FEEDBACK_2ICON);
        FEEDBACK_TABLE.put(FUNC_REVERSE_EJECTION, FEEDBACK_TEXT);

    }

    static {
        // Default title per function, which onCreateView may override for mixed original size and
        // second punch.
        FEEDBACK_STRING_TABLE = new HashMap<String, Integer>();
        FEEDBACK_STRING_TABLE.put(FUNC_ONESIDED_TO_TOPTOTOP,
                R.string.txid_copy_favorite_onesided_to_toptotop);
        FEEDBACK_STRING_TABLE.put(FUNC_ONESIDED_TO_TOPTOBOTTOM,
                R.string.txid_copy_favorite_onesided_to_toptobottom);
        FEEDBACK_STRING_TABLE.put(FUNC_TOPTOTOP_TO_TOPTOTOP,
                R.string.txid_copy_favorite_toptotop_to_toptotop);
        FEEDBACK_STRING_TABLE.put(FUNC_TOPTOTOP_TO_ONESIDED,
                R.string.txid_copy_favorite_toptotop_to_onesided);
        FEEDBACK_STRING_TABLE.put(FUNC_TOPTOBOTTOM_TO_ONESIDED,
                R.string.txid_copy_favorite_toptobottom_to_onesided);
        FEEDBACK_STRING_TABLE.put(FUNC_COMBINE_2IN1,
                R.string.txid_copy_favorite_combine_2in1);
        FEEDBACK_STRING_TABLE.put(FUNC_COMBINE_4IN1,
                R.string.txid_copy_favorite_combine_4in1);
        FEEDBACK_STRING_TABLE.put(FUNC_COMBINE_8IN1,
                R.string.txid_copy_favorite_combine_8in1);
        FEEDBACK_STRING_TABLE.put(FUNC_COMBINE_2IN1_ONESIDED_TO_TOPTOTOP,
                R.string.txid_copy_favorite_combine_2in1_onesided_to_toptotop);
        FEEDBACK_STRING_TABLE.put(FUNC_COMBINE_2IN1_ONESIDED_TO_TOPTOBOTTOM,
                R.string.txid_copy_favorite_combine_2in1_onesided_to_toptobottom);
        FEEDBACK_STRING_TABLE.put(FUNC_COMBINE_2IN1_TOPTOTOP_TO_ONESIDED,
                R.string.txid_copy_favorite_combine_2in1_toptotop_to_onesided);
        FEEDBACK_STRING_TABLE.put(FUNC_COMBINE_2IN1_TOPTOBOTTOM_TO_ONESIDED,
                R.string.txid_copy_favorite_combine_2in1_toptobottom_to_onesided);
        FEEDBACK_STRING_TABLE.put(FUNC_COMBINE_4IN1_TOPTOTOP_TO_ONESIDED,
                R.string.txid_copy_favorite_combine_4in1_toptotop_to_onesided);
        FEEDBACK_STRING_TABLE.put(FUNC_COMBINE_4IN1_TOPTOBOTTOM_TO_ONESIDED,
                R.string.txid_copy_favorite_combine_4in1_toptobottom_to_onesided);
        FEEDBACK_STRING_TABLE.put(FUNC_ONESIDED_TO_MAGAZINE,
                R.string.txid_copy_favorite_onesided_to_magazine);
        FEEDBACK_STRING_TABLE.put(FUNC_TOPTOTOP_TO_MAGAZINE,
                R.string.txid_copy_favorite_toptotop_to_magazine);
        FEEDBACK_STRING_TABLE.put(FUNC_COMBINE_2IN1_ONESIDED_TO_MAGAZINE,
                R.string.txid_copy_favorite_combine_2in1_onesided_to_magazine);
        FEEDBACK_STRING_TABLE.put(FUNC_COMBINE_2IN1_TOPTOTOP_TO_MAGAZINE,
                R.string.txid_copy_favorite_combine_2in1_toptotop_to_magazine);
        // All four orientation names point to the same string resource.
        FEEDBACK_STRING_TABLE.put(FUNC_ORIGINAL_ORIENTATION_UNREADABLE,
                R.string.txid_copy_favorite_original_orientation_unreadable);
        FEEDBACK_STRING_TABLE.put(FUNC_ORIGINAL_ORIENTATION_READABLE,
                R.string.txid_copy_favorite_original_orientation_unreadable);
        FEEDBACK_STRING_TABLE.put(FUNC_ORIGINAL_ORIENTATION_READABLE_REVERSE,
                R.string.txid_copy_favorite_original_orientation_unreadable);
        FEEDBACK_STRING_TABLE.put(FUNC_ORIGINAL_ORIENTATION_UNREADABLE_REVERSE,
                R.string.txid_copy_favorite_original_orientation_unreadable);
        FEEDBACK_STRING_TABLE.put(FUNC_ORIGINAL_SIZE_MIXED,
                R.string.txid_copy_favorite_original_size_mixed);
        FEEDBACK_STRING_TABLE.put(FUNC_SCAN_METHOD_BATCH,
                R.string.txid_copy_favorite_scan_method_batch);
        FEEDBACK_STRING_TABLE.put(FUNC_SCAN_METHOD_SADF,
                R.string.txid_copy_favorite_scan_method_sadf);
        FEEDBACK_STRING_TABLE.put(FUNC_COLLATED,
                R.string.txid_copy_favorite_collated);
        FEEDBACK_STRING_TABLE.put(FUNC_STACK_SHIFT,
                R.string.txid_copy_favorite_stack_shift);
        FEEDBACK_STRING_TABLE.put(FUNC_ROTATE_COLLATE,
                R.string.txid_copy_favorite_rotate_collate);
        // Placeholder 0; onCreateView sets the real string from FEEDBACK_PUNCH_STRING_TABLE once
        // it has built the punch attributes.
        FEEDBACK_STRING_TABLE.put(FUNC_SECOND_LEFT_PUNCH, 0);
        FEEDBACK_STRING_TABLE.put(FUNC_SECOND_TOP_PUNCH, 0);
        FEEDBACK_STRING_TABLE.put(FUNC_CREATE_MARGIN,
                R.string.txid_copy_favorite_create_margin);
        FEEDBACK_STRING_TABLE.put(FUNC_ID_CARD_COPY,
                R.string.txid_copy_favorite_idcard_copy);
        FEEDBACK_STRING_TABLE.put(FUNC_ZFOLD_RIGHT,
                R.string.txid_copy_favorite_multifold_zfold_right);
        FEEDBACK_STRING_TABLE.put(FUNC_ZFOLD_DOWN,
                R.string.txid_copy_favorite_multifold_zfold_down);
        FEEDBACK_STRING_TABLE.put(FUNC_THREE_EDGES,
                R.string.txid_copy_favorite_threeEdgesFullBleed);
        FEEDBACK_STRING_TABLE.put(FUNC_REVERSE_EJECTION,
                R.string.txid_copy_favorite_reverse_ejection);
    }

    static {
        // Keys are only the two-hole and four-hole punches, matching the values
        // createAttributes4SecondPunch returns.
        FEEDBACK_PUNCH_STRING_TABLE = new HashMap<Punch, Integer>();
        FEEDBACK_PUNCH_STRING_TABLE.put(Punch.LEFT_FOUR,
                R.string.txid_copy_favorite_punch_left_4);
        FEEDBACK_PUNCH_STRING_TABLE.put(Punch.LEFT_TWO,
                R.string.txid_copy_favorite_punch_left_2);
        FEEDBACK_PUNCH_STRING_TABLE.put(Punch.TOP_FOUR,
                R.string.txid_copy_favorite_punch_top_4);
        FEEDBACK_PUNCH_STRING_TABLE.put(Punch.TOP_TWO,
                R.string.txid_copy_favorite_punch_top_2);
    }

    /**
     * get instance custom function fragment.
     *
     * @param jobSetData     job setting data
     * @param configdataHolder the config setting data
     * @param function  function name
     *
     * @return fragment
     */
    public static Fragment newInstance(CopyJobSettingDataHolder jobSetData,
            CopyConfigurationDataHolder configdataHolder,
            String function) {
        // Remains null on the failure paths, so callers get null both for an unknown function and
        // for one the device does not support.
        Fragment fragment = null;
        CopyRequestAttributeSet attrSet = getFunctionAttributes(
                jobSetData,
                configdataHolder,
                function);
        if (attrSet != null) {
            // A single unsupported attribute rejects the whole function. Example: combine_8in1
            // needs EIGHT_IN_ONE, so when that value is unsupported no key is created.
            for (CopyRequestAttribute attr : attrSet.getList()) {
                if (!jobSetData.isSupportedAttribute(attr)) {
                    // Reverse orientation OFF is tolerated, so readable and unreadable orientation
                    // keys still appear on job settings that lack reverse orientation.
                    if (!attr.equals(OriginalReverseOrientation.OFF)) {
                        Logger.i(TAG, "Not supported function:" + function
                                + " attr:" + attr);
                        return fragment;
                    }
                }
            }
        } else {
            Logger.i(TAG, "Not found function:" + function);
            return fragment;
        }

        // Only the function name is stored; the attribute set is rebuilt from the tables and
        // holders each time it is needed.
        fragment = new IconCustomFunctionFragment();
        Bundle args = new Bundle();
        args.putString(KEY_FUNCTION, function);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resolves a function name to its attributes. Table entries come back as the shared static set
     * itself, so callers must not modify it. Magazine and second-punch sets are new objects built
     * for this call. Any other name not in the table yields null.
     */
    private static CopyRequestAttributeSet getFunctionAttributes(
            CopyJobSettingDataHolder jobSetData,
            CopyConfigurationDataHolder configdataHolder,
            String function) {
        CopyRequestAttributeSet attr = FUNCTION_TABLE.get(function);
        if (null == attr) {
            // Magazine functions take their print side from the configuration, so their set can
            // change between calls and is never cached.
            if (function.equals(FUNC_ONESIDED_TO_MAGAZINE)) {
                attr = createAttributes4Magazine(configdataHolder,
                                    Combine.NONE,
                                    OriginalSide.ONE_SIDED);
            } else if (function.equals(FUNC_TOPTOTOP_TO_MAGAZINE)) {
                attr = createAttributes4Magazine(configdataHolder,
                                    Combine.NONE,
                                    OriginalSide.TOP_TO_TOP);
            } else if (function.equals(FUNC_COMBINE_2IN1_ONESIDED_TO_MAGAZINE)) {
                attr = createAttributes4Magazine(configdataHolder,
                                    Combine.TWO_IN_ONE,
                                    OriginalSide.ONE_SIDED);
            } else if (function.equals(FUNC_COMBINE_2IN1_TOPTOTOP_TO_MAGAZINE)) {
                attr = createAttributes4Magazine(configdataHolder,
                                    Combine.TWO_IN_ONE,
                                    OriginalSide.TOP_TO_TOP);
            } else if (function.equals(FUNC_SECOND_LEFT_PUNCH)) {
                // true asks for a left-edge punch and false for a top-edge punch; the hole count
                // depends on which punches the job settings support.
                attr = createAttributes4SecondPunch(jobSetData, true);
            } else if (function.equals(FUNC_SECOND_TOP_PUNCH)) {
                attr = createAttributes4SecondPunch(jobSetData, false);
            } else {
                // Unknown names are logged and give null, which newInstance treats as not found.
                Logger.i(TAG, "Not supported function:" + function);
                attr = null;
            }
        }
        return attr;
    }

    /**
     * Builds a three-attribute set in the same shape as the duplex table entries: a magazine
     * PrintSide, the given Combine and the given OriginalSide. Example: a left setting with
     * TWO_IN_ONE and ONE_SIDED gives MAGAZINE_LEFT, TWO_IN_ONE, ONE_SIDED.
     */
    private static CopyRequestAttributeSet createAttributes4Magazine(
            CopyConfigurationDataHolder configdataHolder,
            Combine combine,
            OriginalSide side) {
        boolean isLeft = configdataHolder.isBookletMagazineLeft();
        CopyRequestAttributeSet attr = new HashCopyRequestAttributeSet();
        // The configuration picks the binding side. A left setting gives MAGAZINE_LEFT, anything
        // else gives MAGAZINE_RIGHT.
        attr.add(isLeft ? PrintSide.MAGAZINE_LEFT : PrintSide.MAGAZINE_RIGHT);
        // Including OriginalSide lets setFunction and unsetFunction handle magazine functions
        // through the side-attribute path.
        attr.add(combine);
        attr.add(side);
        return attr;
    }

    /**
     * Chooses a single Punch value from the supported punch list. Example: a list of LEFT_THREE,
     * LEFT_TWO and LEFT_FOUR matches isNAPunch first and yields LEFT_TWO or TOP_TWO. A list of
     * LEFT_TWO and LEFT_FOUR fails that check, matches isEUPunch and yields LEFT_FOUR or TOP_FOUR.
     */
    private static CopyRequestAttributeSet createAttributes4SecondPunch(
            CopyJobSettingDataHolder jobSetData,
            boolean isLeft) {
        // The supported list is cast without a check; it is assumed to hold Punch values because
        // it is requested for Punch.class.
        @SuppressWarnings("unchecked")
        List<Punch> punches = (List<Punch>)jobSetData
                .getSupportedAttributes(Punch.class);
        // No supported punch list means no function, and callers then treat the key as unsupported
        // or disabled.
        if (null == punches) {
            return null;
        } else if (isNAPunch(punches)) {
            Punch punch = isLeft ? Punch.LEFT_TWO : Punch.TOP_TWO;
            return new HashCopyRequestAttributeSet(punch);
        } else if (isEUPunch(punches)) {
            Punch punch = isLeft ? Punch.LEFT_FOUR : Punch.TOP_FOUR;
            return new HashCopyRequestAttributeSet(punch);
        } else {
            // A list that satisfies neither pattern, such as one with only two-hole punches, gives
            // null.
            return null;
        }
    }

    /**
     * True when the list offers some three-hole punch, left or top, and also some two-hole punch,
     * left or top.
     */
    private static boolean isNAPunch(List<Punch> punches) {
        if ((punches.contains(Punch.LEFT_THREE) || punches.contains(Punch.TOP_THREE))
                && (punches.contains(Punch.LEFT_TWO) || punches.contains(Punch.TOP_TWO))) {
            return true;
        }
        return false;
    }

    /**
     * True when the list offers some two-hole punch and also some four-hole punch, each on either
     * edge.
     */
    private static boolean isEUPunch(List<Punch> punches) {
        if ((punches.contains(Punch.LEFT_TWO) || punches.contains(Punch.TOP_TWO))
                && (punches.contains(Punch.LEFT_FOUR) || punches.contains(Punch.TOP_FOUR))) {
            return true;
        }
        return false;
    }

    /**
     * Inflates the layout for the function's feedback style, sets the title, then calls refresh
     * for the enabled state, check mark and icons. Returns null when the function has no feedback
     * entry.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CopyJobSettingDataHolder jobSetData = getJobSettingDataHolder();
        String function = getArguments().getString(KEY_FUNCTION);

        // Every name newInstance accepts has an entry here, so this null path only triggers when
        // the arguments hold some other name.
        String feedback = FEEDBACK_TABLE.get(function);
        if (null == feedback) {
            Logger.e(TAG, "Can't get feedback", new Throwable());
            return null;
        }

        // The layout ids inflated here match the three view ids onClick accepts.
        if (feedback.equals(FEEDBACK_1ICON) || feedback.equals(FEEDBACK_1ICON_ORIGINALORIENTATION)) {
            mRootView = inflater.inflate(R.layout.e_bt_favorite_01, container, false);
        } else if (feedback.equals(FEEDBACK_2ICON) || feedback.equals(FEEDBACK_2ICON_SPECIFIC)) {
            mRootView = inflater.inflate(R.layout.e_bt_favorite_03, container, false);
        } else {
            mRootView = inflater.inflate(R.layout.e_bt_favorite_02, container, false);
        }

        TextView textTitle = (TextView) mRootView.findViewById(R.id.favorite_title);
        // Unboxes the table value; the function name must therefore have an entry in
        // FEEDBACK_STRING_TABLE.
        int resId = FEEDBACK_STRING_TABLE.get(function);
        // Mixed original size switches to another title when the job settings report
        // isOriginalMixedSizeLTLG.
        if (FUNC_ORIGINAL_SIZE_MIXED.equals(function) && jobSetData.isOriginalMixedSizeLTLG()) {
            resId = R.string.txid_copy_favorite_original_size_ltlgmixed;
        }
        // Second-punch titles depend on the punch actually chosen. Example: with a two- and
        // four-hole list, second_left_punch resolves to LEFT_FOUR and shows the left four-hole
        // string.
        if (FUNC_SECOND_LEFT_PUNCH.equals(function) || FUNC_SECOND_TOP_PUNCH.equals(function)) {
            CopyRequestAttributeSet attributes = getFunctionAttributes(
                    function,
                    jobSetData,
                    getConfigurationDataHolder());
            if (attributes != null) {
                CopyRequestAttribute attr = attributes.get(Punch.class);
                resId = FEEDBACK_PUNCH_STRING_TABLE.get(attr);
            }
        }
        textTitle.setText(getString(resId));

        // The first refresh happens here because the update events that refresh later keys may
        // arrive before or after the view exists.
        refresh(mRootView, function);

        return mRootView;
    }

    /**
     * Events this fragment listens for; each is resolved to a receiver through getActionReceiver.
     */
    @Override
    protected GenericId[] getActions() {
        return new GenericId[] {
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
        };
    }

    /**
     * Actions that are not CopyUIEventId keys find no entry in the map and return null.
     */
    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        return mCopyUIEventMap.get(action);
    }

    /**
     * Both receivers simply rebuild the key from the current holders, reading the function name
     * from the arguments each time.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap =
            new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
        {
            // App-info changes can alter configuration values such as the magazine binding side or
            // combine order, so the key is redrawn.
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                    new UIEventReceiver() {
                        @Override
                        public void onReceiveUIEvent(UIEvent event) {
                            String function = getArguments().getString(KEY_FUNCTION);
                            refresh(mRootView, function);
                        }
                    });
            // Sent by this fragment's own click runnable and by others that change the job
            // settings.
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
                    new UIEventReceiver() {
                        @Override
                        public void onReceiveUIEvent(UIEvent event) {
                            String function = getArguments().getString(KEY_FUNCTION);
                            refresh(mRootView, function);
                        }
                    });
        }
    };

    /**
     * Redraws the key from the holders: picks the click listener, sets availability, the check
     * mark and the selected state, then draws icons according to the feedback style. Does nothing
     * when rootView is null, and stops early after logging when no feedback style or attributes
     * can be found.
     */
    void refresh(View rootView, String function) {
        if (rootView != null) {
            // Enabled means every attribute can currently be selected, or that the sample-copy
            // restart exception applies.
            boolean isEnabled = isEnabledFunction(function, getJobSettingDataHolder(), getConfigurationDataHolder());

            View.OnClickListener listener = this;

            // A disabled key keeps a listener; CopyConflictClickListener receives the first
            // attribute that is not enabled, which may be null when none is found.
            if (!isEnabled) {
                CopyRequestAttribute attr = getConflictingAttribute(function,
                        getJobSettingDataHolder(),
                        getConfigurationDataHolder());
                listener = new CopyConflictClickListener(getUIManager(), attr);
            }
            // The enabled flag and the chosen listener are handed together to setKeyAvailability.
            setKeyAvailability(rootView, isEnabled, listener);

            // The check image and the selected state both follow isSetFunction, so a function
            // whose attributes are only partly selected shows as unchecked.
            ImageView imageCheck = (ImageView) rootView.findViewById(R.id.favorite_checkbox);
            boolean isSet = isSetFunction(function,
                    getJobSettingDataHolder(),
                    getConfigurationDataHolder());
            imageCheck.setImageResource(isSet ? R.drawable.icon_title_check02_w : R.drawable.icon_title_check02_n);

            rootView.setSelected(isSet);

            // The check mark is already set when the function has no feedback style; only the icon
            // update is skipped.
            String feedback = FEEDBACK_TABLE.get(function);
            if (null == feedback) {
                Logger.e(TAG, "Can't get feedback", new Throwable());
                return;
            }

            // Magazine and second-punch sets are rebuilt here, so icons follow the current
            // configuration and supported punches.
            CopyRequestAttributeSet attr = getFunctionAttributes(
                    function,
                    getJobSettingDataHolder(),
                    getConfigurationDataHolder());
            if (null == attr) {
                Logger.e(TAG, "Can't get request attrs", new Throwable());
                return;
            }

            // Single-icon functions hold one attribute, and its small image is read from element 0
            // of the list.
            if (feedback.equals(FEEDBACK_1ICON)) {
                ImageView imageIcon = (ImageView) rootView.findViewById(R.id.favorite_icon);
                Integer resId = CopyResource.getSmallImageResId((CopyRequestAttribute) attr.getList().get(0));
                if (resId != null) {
                    imageIcon.setImageDrawable(ImageResource.getImageDrawable(getResources(), resId.intValue()));
                }
            } else if (feedback.equals(FEEDBACK_1ICON_ORIGINALORIENTATION)) {
                ImageView imageIcon = (ImageView) rootView.findViewById(R.id.favorite_icon);
                // The icon needs both the orientation and the reverse flag; every orientation set
                // holds both.
                CopyRequestAttribute mainattr = attr.get(OriginalOrientation.class);
                CopyRequestAttribute subattr = attr.get(OriginalReverseOrientation.class);
                Integer resId = CopyResource.getSmallOriginalOrientaionImageResId(mainattr, subattr);
                if (resId != null) {
                    imageIcon.setImageDrawable(ImageResource.getImageDrawable(getResources(), resId.intValue()));
                }
            } else if (feedback.equals(FEEDBACK_2ICON)) {
                ImageView imageIconLeft = (ImageView) rootView.findViewById(R.id.favorite_icon_left);
                ImageView imageIconRight = (ImageView) rootView.findViewById(R.id.favorite_icon_right);
                // Both icons come from the first attribute: the left shows its input image and the
                // right shows its output image. These sets hold one MultiFold or
                // ThreeEdgesFullBleed value.
                CopyRequestAttribute firstattr = (CopyRequestAttribute) attr.getList().get(0);

                Integer reftResId = CopyResource.getSmallImageResId(firstattr);
                if (reftResId != null) {
                    imageIconLeft.setImageResource(reftResId);
                }

                Integer rightResId = CopyResource.getSmallOutputImageResId(firstattr);
                if (rightResId != null) {
                    imageIconRight.setImageResource(rightResId);
                }
            } else if (feedback.equals(FEEDBACK_2ICON_SPECIFIC)) {
                // The left icon shows the original side of the function.
                ImageView imageIconLeft = (ImageView) rootView.findViewById(R.id.favorite_icon_left);
                Integer reftResId = CopyResource.getSmallImageResId((OriginalSide) attr.get(OriginalSide.class));
                if (reftResId != null) {
                    imageIconLeft.setImageDrawable(ImageResource.getImageDrawable(getResources(), reftResId.intValue()));
                }

                CopyJobSettingDataHolder jobSetData = getJobSettingDataHolder();
                CopyConfigurationDataHolder configdataHolder =
                        getConfigurationDataHolder();
                ImageView imageIconRight = (ImageView) rootView.findViewById(R.id.favorite_icon_right);
                // The right icon combines the function's print side and combine value with the
                // currently selected original mode and the configured combine order, so it can
                // change without the function changing.
                Combine combine = (Combine) attr.get(Combine.class);
                PrintSide side = (PrintSide) attr.get(PrintSide.class);
                OriginalMode orgMode =
                        (OriginalMode) jobSetData.getSelectedAttribute(OriginalMode.class);
                CombineOrder combineOrder = configdataHolder.getCombineOrder();
                // This id is applied without a null check, unlike the other icon paths.
                int rightResId = CopyResource.getCombineSmallImageResId(
                        side, combine, orgMode, combineOrder);
                imageIconRight.setImageResource(rightResId);
            }
        }
    }

    /**
     * Instance wrapper with the function name first. A null holder is replaced by this fragment's
     * own holder before delegating to the static resolver.
     */
    private CopyRequestAttributeSet getFunctionAttributes(
            String function,
            CopyJobSettingDataHolder dataHolder,
            CopyConfigurationDataHolder config) {
        CopyJobSettingDataHolder jobSetting = dataHolder;
        if (null == jobSetting) {
            jobSetting = getJobSettingDataHolder();
        }
        CopyConfigurationDataHolder configdataHolder = config;
        if (null == configdataHolder) {
            configdataHolder = getConfigurationDataHolder();
        }
        // Overload resolution picks the static version because the holder arguments come first
        // there.
        CopyRequestAttributeSet attr =
                getFunctionAttributes(jobSetting,
                        configdataHolder, function);
        return attr;
    }

    /**
     * Enabled when attributes resolve and the sample-copy restart exception applies, or when every
     * attribute is enabled in the job settings, with reverse orientation OFF exempt. Unresolved
     * attributes give false.
     */
    private boolean isEnabledFunction(String function,
            CopyJobSettingDataHolder dataHolder,
            CopyConfigurationDataHolder configdataHolder) {
        CopyJobSettingDataHolder jobSetData = dataHolder;
        if (null == jobSetData) {
            jobSetData = getJobSettingDataHolder();
        }
        // configdataHolder may still be null here; the wrapper fills it from the fragment.
        CopyRequestAttributeSet attrs = getFunctionAttributes(
                function, jobSetData, configdataHolder);
        if (null == attrs) {
            Logger.e(TAG, "Can't get request attrs", new Throwable());
            return false;
        }
        // Checked before the per-attribute loop, so during a waiting sample-copy restart the two
        // one-sided-to-duplex keys stay usable even when their attributes report not enabled.
        if (isEnableSampleCopyContinueAttribute(
                function, jobSetData)) {
            return true;
        }
        // Returns false at the first attribute that is not enabled, apart from the exempt reverse
        // orientation OFF.
        for (CopyRequestAttribute attr : attrs.getCollection()) {
            if (!jobSetData.isEnabledAttribute(attr)) {
                if (!attr.equals(OriginalReverseOrientation.OFF)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Asks the job settings which selection blocks the first attribute that is not enabled, in the
     * set's iteration order. Returns null when all attributes are enabled or none resolve.
     */
    private CopyRequestAttribute getConflictingAttribute(
            String function, CopyJobSettingDataHolder dataHolder,
            CopyConfigurationDataHolder configdataHolder) {
        CopyJobSettingDataHolder jobSetData = dataHolder;
        if (null == jobSetData) {
            jobSetData = getJobSettingDataHolder();
        }
        CopyRequestAttributeSet attrs = getFunctionAttributes(
                function, jobSetData, configdataHolder);
        if (null == attrs) {
            Logger.e(TAG, "Can't get request attrs", new Throwable());
            return null;
        }
        // setFunction relies on a non-null result here to refuse the change.
        for (CopyRequestAttribute attr : attrs.getCollection()) {
            if (!jobSetData.isEnabledAttribute(attr)) {
                return jobSetData.getConflictingAttribute(attr);
            }
        }
        return null;
    }

    /**
     * True only when the set is non-empty and, for each attribute, the job settings judge it the
     * same as the current selection of that attribute's class. Example: combine_2in1 is set only
     * while ONE_SIDED, ONE_SIDED and TWO_IN_ONE are all selected.
     */
    private boolean isSetFunction(String function,
            CopyJobSettingDataHolder dataHolder,
            CopyConfigurationDataHolder configdataHolder) {
        CopyJobSettingDataHolder jobSetData = dataHolder;
        if (null == jobSetData) {
            jobSetData = getJobSettingDataHolder();
        }
        CopyRequestAttributeSet attrs = getFunctionAttributes(
                function, jobSetData, configdataHolder);
        if (null == attrs) {
            Logger.e(TAG, "Can't get request attrs", new Throwable());
            return false;
        }
        // An empty set is reported as not set, since there is nothing to match.
        int attrNum = attrs.size();
        if (attrNum > 0) {
            for (CopyRequestAttribute attr : attrs.getCollection()) {
                // The selection is looked up by the attribute's runtime class, so each attribute
                // is compared only with the current value of its own kind.
                CopyRequestAttribute selectedAttr =
                        jobSetData.getSelectedAttribute(attr.getClass());
                if (!jobSetData.isSameAttribute(attr, selectedAttr)) {
                    return false;
                }
            }
        } else {
            Logger.i(TAG, "Can't get function attr:" + function);
            return false;
        }
        return true;
    }

    /**
     * Applies the function's attributes to the job settings, but only when none of them conflicts;
     * a conflict leaves the settings unchanged.
     */
    private void setFunction(String function) {
        Logger.i(TAG, "Set function:" + function);
        CopyJobSettingDataHolder jobSetData = getJobSettingDataHolder();
        CopyRequestAttributeSet attrs = getFunctionAttributes(
                function,
                jobSetData,
                getConfigurationDataHolder());
        if (null == attrs) {
            Logger.e(TAG, "Can't get request attrs", new Throwable());
            return;
        }
        // The conflict check comes first so that a partly blocked function is never half applied.
        CopyRequestAttribute confAttr =
                getConflictingAttribute(
                        function,
                        jobSetData,
                        getConfigurationDataHolder());
        if (confAttr != null) {
            Logger.i(TAG, "Ignore set function. conflict");
            return;
        }

        // Sets holding OriginalSide (duplex, combine, magazine) always carry PrintSide and Combine
        // as well, so all three are applied in one call.
        OriginalSide org =
                (OriginalSide) attrs.get(OriginalSide.class);
        if (org != null) {
            PrintSide printSide = (PrintSide) attrs.get(PrintSide.class);
            Combine combine = (Combine) attrs.get(Combine.class);
            Logger.i(TAG, "Set side attrs:" + org + "/" + printSide + "/" + combine);
            // Poster is forced to NONE together with the side attributes.
            jobSetData.setSelectedSideAttributes(org, printSide, combine, Poster.NONE);
        } else {
            // All other functions write each attribute separately under its own class.
            for (CopyRequestAttribute attr : attrs.getCollection()) {
                Logger.i(TAG, "Set attr:" + attr.getName() + "/" + attr.getValue());
                jobSetData.setSelectedAttribute(attr.getClass(), attr);
            }
        }
    }

    /**
     * Restores defaults for the function's attributes. Side functions go back to one-sided,
     * one-sided, no combine and no poster. Orientation functions go back to readable with reverse
     * OFF. Anything else maps each attribute class through UNSET_ATTR_TABLE.
     */
    private void unsetFunction(String function,
            CopyJobSettingDataHolder dataHolder,
            CopyConfigurationDataHolder configdataHolder) {
        Logger.i(TAG, "Unset function:" + function);
        CopyJobSettingDataHolder jobSetData = dataHolder;
        if (null == jobSetData) {
            jobSetData = getJobSettingDataHolder();
        }
        CopyRequestAttributeSet attrs = getFunctionAttributes(
                function, jobSetData, configdataHolder);
        if (null == attrs) {
            Logger.e(TAG, "Can't get request attrs", new Throwable());
            return;
        }

        // The branches are tried in order: side attributes first, then orientation, then the
        // generic table.
        OriginalSide org =
                (OriginalSide) attrs.get(OriginalSide.class);
        OriginalOrientation orgdir =
                (OriginalOrientation) attrs.get(OriginalOrientation.class);
        // Unsetting any duplex, combine or magazine function yields the same plain one-sided
        // state, whatever values were set.
        if (org != null) {
            Logger.i(TAG, "Unset side attrs");
            jobSetData.setSelectedSideAttributes(
                    OriginalSide.ONE_SIDED,
                    PrintSide.ONE_SIDED,
                    Combine.NONE, Poster.NONE);
        } else if (orgdir != null) {
            // The readable orientation set is reused as the default pair, READABLE and
            // OriginalReverseOrientation.OFF, so unsetting readable re-applies the same values.
            CopyRequestAttributeSet unsetattrs = getFunctionAttributes(
                    FUNC_ORIGINAL_ORIENTATION_READABLE,
                    jobSetData,
                    getConfigurationDataHolder());
            for (CopyRequestAttribute attr : unsetattrs.getCollection()) {
                Logger.i(TAG, "Unset attr:" + attr.getName() + "/" + attr.getValue());
                jobSetData.setSelectedAttribute(attr.getClass(), attr);
            }
        } else {
            // Example: unsetting collated writes SheetCollate.UNCOLLATED, and unsetting
            // second_left_punch writes Punch.NONE.
            for (CopyRequestAttribute attr : attrs.getCollection()) {
                CopyRequestAttribute unsetattr =
                        UNSET_ATTR_TABLE.get(attr.getClass());
                if (unsetattr == null) {
                    Logger.e(TAG, "Can't get unset attribute", new Throwable());
                    // Stops at the first attribute class with no default; attributes later in the
                    // set keep their values.
                    break;
                }
                Logger.i(TAG, "Unset attr:" + unsetattr.getName() + "/" + unsetattr.getValue());
                jobSetData.setSelectedAttribute(unsetattr.getClass(), unsetattr);
            }
        }
    }

    /**
     * Exception used by isEnabledFunction: while the sample copy waits to restart, the two
     * one-sided-to-duplex functions count as enabled if the current selection is a one-sided
     * original, no combine, and print side one-sided, top-to-top or top-to-bottom.
     */
    private boolean isEnableSampleCopyContinueAttribute(
            String function,
            CopyJobSettingDataHolder dataHolder) {
        CopyJobSettingDataHolder jobSetData = dataHolder;
        if (null == jobSetData) {
            jobSetData = getJobSettingDataHolder();
        }
        // Outside the WAITING_RESTART status this always returns false and the normal enabled
        // check applies.
        if (jobSetData.getSampleCopyStatus() == SampleCopyStatus.WAITING_RESTART) {
            PrintSide printSide = (PrintSide)jobSetData.getSelectedAttribute(PrintSide.class);
            if (function.equals(FUNC_ONESIDED_TO_TOPTOTOP)
                    || function.equals(FUNC_ONESIDED_TO_TOPTOBOTTOM)) {
                // Selections are compared by reference. Example: a one-sided original, no combine
                // and top-to-bottom print side selected lets one_sided_to_top_to_top stay enabled.
                if (jobSetData.getSelectedAttribute(OriginalSide.class) == OriginalSide.ONE_SIDED
                        && jobSetData.getSelectedAttribute(Combine.class) == Combine.NONE
                        && (printSide == PrintSide.ONE_SIDED || printSide == PrintSide.TOP_TO_TOP
                                || printSide == PrintSide.TOP_TO_BOTTOM)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Accepts clicks only from the three key layouts and defers the toggle through the handler; a
     * second click before the runnable has finished is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.layout_e_bt_favorite_01:
        case R.id.layout_e_bt_favorite_02:
        case R.id.layout_e_bt_favorite_03:
            if (!mIsClick) {
                mIsClick = true;
                // Posting the toggle, not running it inline, lets the click callback return first;
                // mIsClick blocks re-posting until the runnable clears it.
                mClickHandler.post(mClickRunnable);
            }
            break;
        default:
            Logger.e(TAG, "Click invalid button:" + v.getId());
            break;
        }
    }

    /**
     * Reports whether this key's function is active for the given holders: false when either
     * holder or the function name is null, otherwise true only when the function is both enabled
     * and fully set.
     */
    @Override
    public boolean isSetting(
            CopyJobSettingDataHolder dataHolder,
            CopyConfigurationDataHolder configdataHolder) {
        Bundle args = getArguments();
        String function = args.getString(KEY_FUNCTION);
        if (dataHolder == null || configdataHolder == null || function == null) {
            return false;
        }

        // A function that is selected but currently disabled is reported as not set.
        boolean isEnabled = isEnabledFunction(function,
                dataHolder, configdataHolder);
        if (isEnabled) {
            return isSetFunction(function,
                    dataHolder, configdataHolder);
        }
        return false;
    }
}
