/*
 * Drives the screen for choosing the paper source and cut size of a copy job when roll-paper trays
 * are present. It lists the trays reported by machine status next to auto and bypass keys, and
 * offers two preset cut sizes, synchro cut and free cut for the tray in use. onCreateView inflates
 * the layout, setup wires click listeners, and refresh redraws everything from the supported-tray
 * map and the job setting holder; most UI events received from the manager call refresh again.
 * Each click writes the new tray or cut choice into the job setting holder, broadcasts the update
 * and calls requestAuthCheck, which disables the keys until UIEVENT_AUTH_CHECK_END turns them back
 * on. Bypass detail and free cut entry open as popup fragments whose references are kept so that
 * their close event can be told apart.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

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
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.PaperSizeMetaData;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.CopyUIManager;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginAdjust;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperCut;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperKind;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSizeCustomHorizontal;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSizeCustomVertical;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetCutSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.VariableCutSetting;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody.InputTrays;

/**
 * Acts as the single click listener for the back area, auto key, bypass key, the four cut-size
 * keys and the tray rows; onClick tells them apart by view id, and tray rows carry their PaperTray
 * as the view tag.
 */
public class PaperRollTrayFragment extends SmartCopyFragment implements View.OnClickListener {
    private static final String TAG = "UI:MA:PprRollTryFrg";
    /**
     * Fixed order of cut-sheet and roll trays that can get a row; refresh builds rows in this
     * order, and getPrimalTray falls back to the first enabled, not switch-forbidden entry in this
     * same order. A tray missing from this array never gets a row, even if machine status reports
     * it.
     */
    private static final PaperTray[] PAPER_TRAY_LIST =
            {PaperTray.TRAY1, PaperTray.TRAY2, PaperTray.TRAY3, PaperTray.TRAY4, PaperTray.TRAY5, PaperTray.LCT};
    
    /**
     * False from requestAuthCheck until the auth check ends or the bypass popup closes; the
     * refresh methods read it to decide whether keys get their conflicting attribute or are
     * disabled, so a change here only shows after the next refresh.
     */
    protected boolean mIsTrayListBtnClickable = true;

    /**
     * Key set of the supported-tray map at the last row rebuild. refresh compares it with the
     * current key set: equal sets update the existing rows in place, while null (first run) or a
     * different set clears and rebuilds the whole row list.
     */
    private Set<PaperTray> mPaperTraySet;

    /**
     * Kept so that the event receivers and onClick, which get no view argument, can pass the
     * inflated root to refresh and find views by id.
     */
    private View mRootView;
    private View mBackBtn;
    /**
     * Holds the top preset, bottom preset, synchro and free cut keys in that order;
     * refreshAutoTrayInfo clears their selection and refreshPresetCutSize sets their availability
     * by looping over this array.
     */
    private View[] mCutSizeViewList;
    
    /**
     * Four arrow images; refreshPresetCutSize shows only the one whose index equals the target
     * tray's enum ordinal minus one and hides the rest.
     */
    private ImageView[] mArrows;

    /**
     * Set when onClick opens the bypass detail popup; UIEVENT_CLOSE_POPUPWINDOW compares the
     * closed fragment with it by equals, then re-enables keys, refreshes and resets it to null.
     */
    private Fragment mBypassPopup = null;
    /**
     * Set when the free cut key opens its popup and reset to null when that popup's close event
     * arrives, after the AUTO tray has been replaced if variable cut was chosen.
     */
    private Fragment mFreeCutPopup = null;                  // フリーカット入力画面
    
    /**
     * Loaded once in onCreateView and attached to a tray row's state icon while the tray reports
     * movement; rows that stop moving have it cleared again.
     */
    private Animation mTrayMoveAnimation = null;

    /**
     * Lookup table from paper kind to display string id, handed together with
     * PAPER_KIND_STRING_TABLE1 to getPaperKindStringId for the tray rows and the bypass key.
     * Entries are keyed by enum, so the listing order, including the text order of the CUSTOM
     * entries, has no effect on lookups.
     */
    private static final Map<PaperKind, Integer> PAPER_KIND_STRING_TABLE = new HashMap<PaperKind, Integer>();
    static {
        PAPER_KIND_STRING_TABLE.put(PaperKind.BACK_COPIED_PAPER, R.string.txid_copy_select_paperkind_back_copied_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.BLUE, R.string.txid_copy_select_paperkind_blue);
        PAPER_KIND_STRING_TABLE.put(PaperKind.BOND_PAPER, R.string.txid_copy_select_paperkind_bond_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CARDSTOCK, R.string.txid_copy_select_paperkind_cardstock);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER, R.string.txid_copy_select_paperkind_coated_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER_2, R.string.txid_copy_select_paperkind_coated_paper_2);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER_3, R.string.txid_copy_select_paperkind_coated_paper_3);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER_CAD, R.string.txid_copy_select_paperkind_coated_paper_cad);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER_GLOSSY, R.string.txid_copy_select_paperkind_coated_paper_glossy);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER_GLOSSY_THICK_PAPER, R.string.txid_copy_select_paperkind_coated_paper_glossy_thick_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER_HIGH_GLOSSY, R.string.txid_copy_select_paperkind_coated_paper_high_glossy);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER_MATTED, R.string.txid_copy_select_paperkind_coated_paper_matted);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER_MATTED_THICK_PAPER, R.string.txid_copy_select_paperkind_coated_paper_matted_thick_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COLOR_PAPER, R.string.txid_copy_select_paperkind_color_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COLOR_PAPER_2, R.string.txid_copy_select_paperkind_color_paper_2);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_1, R.string.txid_copy_select_paperkind_custom_1);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_10, R.string.txid_copy_select_paperkind_custom_10);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_100, R.string.txid_copy_select_paperkind_custom_100);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_11, R.string.txid_copy_select_paperkind_custom_11);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_12, R.string.txid_copy_select_paperkind_custom_12);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_13, R.string.txid_copy_select_paperkind_custom_13);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_14, R.string.txid_copy_select_paperkind_custom_14);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_15, R.string.txid_copy_select_paperkind_custom_15);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_16, R.string.txid_copy_select_paperkind_custom_16);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_17, R.string.txid_copy_select_paperkind_custom_17);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_18, R.string.txid_copy_select_paperkind_custom_18);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_19, R.string.txid_copy_select_paperkind_custom_19);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_2, R.string.txid_copy_select_paperkind_custom_2);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_20, R.string.txid_copy_select_paperkind_custom_20);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_21, R.string.txid_copy_select_paperkind_custom_21);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_22, R.string.txid_copy_select_paperkind_custom_22);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_23, R.string.txid_copy_select_paperkind_custom_23);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_24, R.string.txid_copy_select_paperkind_custom_24);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_25, R.string.txid_copy_select_paperkind_custom_25);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_26, R.string.txid_copy_select_paperkind_custom_26);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_27, R.string.txid_copy_select_paperkind_custom_27);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_28, R.string.txid_copy_select_paperkind_custom_28);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_29, R.string.txid_copy_select_paperkind_custom_29);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_3, R.string.txid_copy_select_paperkind_custom_3);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_30, R.string.txid_copy_select_paperkind_custom_30);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_31, R.string.txid_copy_select_paperkind_custom_31);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_32, R.string.txid_copy_select_paperkind_custom_32);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_33, R.string.txid_copy_select_paperkind_custom_33);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_34, R.string.txid_copy_select_paperkind_custom_34);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_35, R.string.txid_copy_select_paperkind_custom_35);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_36, R.string.txid_copy_select_paperkind_custom_36);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_37, R.string.txid_copy_select_paperkind_custom_37);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_38, R.string.txid_copy_select_paperkind_custom_38);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_39, R.string.txid_copy_select_paperkind_custom_39);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_4, R.string.txid_copy_select_paperkind_custom_4);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_40, R.string.txid_copy_select_paperkind_custom_40);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_41, R.string.txid_copy_select_paperkind_custom_41);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_42, R.string.txid_copy_select_paperkind_custom_42);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_43, R.string.txid_copy_select_paperkind_custom_43);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_44, R.string.txid_copy_select_paperkind_custom_44);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_45, R.string.txid_copy_select_paperkind_custom_45);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_46, R.string.txid_copy_select_paperkind_custom_46);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_47, R.string.txid_copy_select_paperkind_custom_47);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_48, R.string.txid_copy_select_paperkind_custom_48);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_49, R.string.txid_copy_select_paperkind_custom_49);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_5, R.string.txid_copy_select_paperkind_custom_5);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_50, R.string.txid_copy_select_paperkind_custom_50);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_51, R.string.txid_copy_select_paperkind_custom_51);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_52, R.string.txid_copy_select_paperkind_custom_52);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_53, R.string.txid_copy_select_paperkind_custom_53);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_54, R.string.txid_copy_select_paperkind_custom_54);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_55, R.string.txid_copy_select_paperkind_custom_55);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_56, R.string.txid_copy_select_paperkind_custom_56);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_57, R.string.txid_copy_select_paperkind_custom_57);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_58, R.string.txid_copy_select_paperkind_custom_58);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_59, R.string.txid_copy_select_paperkind_custom_59);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_6, R.string.txid_copy_select_paperkind_custom_6);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_60, R.string.txid_copy_select_paperkind_custom_60);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_61, R.string.txid_copy_select_paperkind_custom_61);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_62, R.string.txid_copy_select_paperkind_custom_62);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_63, R.string.txid_copy_select_paperkind_custom_63);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_64, R.string.txid_copy_select_paperkind_custom_64);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_65, R.string.txid_copy_select_paperkind_custom_65);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_66, R.string.txid_copy_select_paperkind_custom_66);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_67, R.string.txid_copy_select_paperkind_custom_67);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_68, R.string.txid_copy_select_paperkind_custom_68);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_69, R.string.txid_copy_select_paperkind_custom_69);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_7, R.string.txid_copy_select_paperkind_custom_7);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_70, R.string.txid_copy_select_paperkind_custom_70);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_71, R.string.txid_copy_select_paperkind_custom_71);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_72, R.string.txid_copy_select_paperkind_custom_72);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_73, R.string.txid_copy_select_paperkind_custom_73);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_74, R.string.txid_copy_select_paperkind_custom_74);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_75, R.string.txid_copy_select_paperkind_custom_75);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_76, R.string.txid_copy_select_paperkind_custom_76);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_77, R.string.txid_copy_select_paperkind_custom_77);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_78, R.string.txid_copy_select_paperkind_custom_78);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_79, R.string.txid_copy_select_paperkind_custom_79);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_8, R.string.txid_copy_select_paperkind_custom_8);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_80, R.string.txid_copy_select_paperkind_custom_80);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_81, R.string.txid_copy_select_paperkind_custom_81);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_82, R.string.txid_copy_select_paperkind_custom_82);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_83, R.string.txid_copy_select_paperkind_custom_83);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_84, R.string.txid_copy_select_paperkind_custom_84);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_85, R.string.txid_copy_select_paperkind_custom_85);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_86, R.string.txid_copy_select_paperkind_custom_86);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_87, R.string.txid_copy_select_paperkind_custom_87);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_88, R.string.txid_copy_select_paperkind_custom_88);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_89, R.string.txid_copy_select_paperkind_custom_89);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_9, R.string.txid_copy_select_paperkind_custom_9);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_90, R.string.txid_copy_select_paperkind_custom_90);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_91, R.string.txid_copy_select_paperkind_custom_91);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_92, R.string.txid_copy_select_paperkind_custom_92);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_93, R.string.txid_copy_select_paperkind_custom_93);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_94, R.string.txid_copy_select_paperkind_custom_94);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_95, R.string.txid_copy_select_paperkind_custom_95);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_96, R.string.txid_copy_select_paperkind_custom_96);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_97, R.string.txid_copy_select_paperkind_custom_97);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_98, R.string.txid_copy_select_paperkind_custom_98);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_99, R.string.txid_copy_select_paperkind_custom_99);
        PAPER_KIND_STRING_TABLE.put(PaperKind.ENVELOPE, R.string.txid_copy_select_paperkind_envelope);
        PAPER_KIND_STRING_TABLE.put(PaperKind.FILM, R.string.txid_copy_select_paperkind_film);
        PAPER_KIND_STRING_TABLE.put(PaperKind.FILM_MATTED, R.string.txid_copy_select_paperkind_film_matted);
        PAPER_KIND_STRING_TABLE.put(PaperKind.GLOSSY_FILM, R.string.txid_copy_select_paperkind_glossy_film);
        // GLOSSY_PAPER deliberately reuses the string id of COATED_PAPER_HIGH_GLOSSY, so both
        // kinds show the same label.
        PAPER_KIND_STRING_TABLE.put(PaperKind.GLOSSY_PAPER, R.string.txid_copy_select_paperkind_coated_paper_high_glossy);
        PAPER_KIND_STRING_TABLE.put(PaperKind.GRAY, R.string.txid_copy_select_paperkind_gray);
        PAPER_KIND_STRING_TABLE.put(PaperKind.GREEN, R.string.txid_copy_select_paperkind_green);
        PAPER_KIND_STRING_TABLE.put(PaperKind.INKJET_HG_PLAIN_PAPER, R.string.txid_copy_select_paperkind_inkjet_hg_plain_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.INKJET_PLAIN_PAPER, R.string.txid_copy_select_paperkind_inkjet_plain_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.INKJET_POSTCARD, R.string.txid_copy_select_paperkind_inkjet_postcard);
        PAPER_KIND_STRING_TABLE.put(PaperKind.IVORY, R.string.txid_copy_select_paperkind_ivory);
        PAPER_KIND_STRING_TABLE.put(PaperKind.LABEL_PAPER, R.string.txid_copy_select_paperkind_label_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.LETTERHEAD, R.string.txid_copy_select_paperkind_letterhead);
        PAPER_KIND_STRING_TABLE.put(PaperKind.MIDDLE_THICK_PAPER, R.string.txid_copy_select_paperkind_middle_thick_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.MIDDLE_THICK_PAPER_BACK_SIDE, R.string.txid_copy_select_paperkind_middle_thick_paper_back_side);
        PAPER_KIND_STRING_TABLE.put(PaperKind.OHP_TRANSPARENCY, R.string.txid_copy_select_paperkind_ohp_transparency);
        PAPER_KIND_STRING_TABLE.put(PaperKind.ORANGE, R.string.txid_copy_select_paperkind_orange);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PHOTO, R.string.txid_copy_select_paperkind_photo);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PHOTO_GLOSSY, R.string.txid_copy_select_paperkind_photo_glossy);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PINK, R.string.txid_copy_select_paperkind_pink);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PLAIN_PAPER, R.string.txid_copy_select_paperkind_plain_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PLAIN_PAPER_2, R.string.txid_copy_select_paperkind_plain_paper_2);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PLAIN_PAPER_2_BACK_SIDE, R.string.txid_copy_select_paperkind_plain_paper_2_back_side);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PLAIN_PAPER_BACK_SIDE, R.string.txid_copy_select_paperkind_plain_paper_back_side);
        PAPER_KIND_STRING_TABLE.put(PaperKind.POSTCARD, R.string.txid_copy_select_paperkind_postcard);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PREPRINTED_PAPER, R.string.txid_copy_select_paperkind_preprinted_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PREPUNCHED_PAPER, R.string.txid_copy_select_paperkind_prepunched_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PURPLE, R.string.txid_copy_select_paperkind_purple);
        PAPER_KIND_STRING_TABLE.put(PaperKind.RECYCLED_PAPER, R.string.txid_copy_select_paperkind_recycled_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.RECYCLED_PAPER_2, R.string.txid_copy_select_paperkind_recycled_paper_2);
        PAPER_KIND_STRING_TABLE.put(PaperKind.RED, R.string.txid_copy_select_paperkind_red);
        PAPER_KIND_STRING_TABLE.put(PaperKind.SPECIAL_PAPER, R.string.txid_copy_select_paperkind_special_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.SPECIAL_PAPER_2, R.string.txid_copy_select_paperkind_special_paper_2);
        PAPER_KIND_STRING_TABLE.put(PaperKind.SPECIAL_PAPER_3, R.string.txid_copy_select_paperkind_special_paper_3);
        PAPER_KIND_STRING_TABLE.put(PaperKind.SPECIAL_PAPER_4, R.string.txid_copy_select_paperkind_special_paper_4);
        PAPER_KIND_STRING_TABLE.put(PaperKind.SPECIAL_PAPER_5, R.string.txid_copy_select_paperkind_special_paper_5);
        PAPER_KIND_STRING_TABLE.put(PaperKind.SPECIAL_PAPER_6, R.string.txid_copy_select_paperkind_special_paper_6);
        PAPER_KIND_STRING_TABLE.put(PaperKind.TAB, R.string.txid_copy_select_paperkind_tab);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_GLOSSY_PAPER, R.string.txid_copy_select_paperkind_thick_glossy_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER, R.string.txid_copy_select_paperkind_thick_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_2, R.string.txid_copy_select_paperkind_thick_paper_2);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_2_BACK_SIDE, R.string.txid_copy_select_paperkind_thick_paper_2_back_side);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_3, R.string.txid_copy_select_paperkind_thick_paper_3);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_3_BACK_SIDE, R.string.txid_copy_select_paperkind_thick_paper_3_back_side);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_4, R.string.txid_copy_select_paperkind_thick_paper_4);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_4_BACK_SIDE, R.string.txid_copy_select_paperkind_thick_paper_4_back_side);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_BACK_SIDE, R.string.txid_copy_select_paperkind_thick_paper_back_side);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THIN_PAPER, R.string.txid_copy_select_paperkind_thin_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THIN_PAPER_0, R.string.txid_copy_select_paperkind_thin_paper_0);
        PAPER_KIND_STRING_TABLE.put(PaperKind.TRANSLUCENT_PAPER, R.string.txid_copy_select_paperkind_translucent_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.TRANSLUCENT_PAPER_COLOR, R.string.txid_copy_select_paperkind_translucent_paper_color);
        PAPER_KIND_STRING_TABLE.put(PaperKind.TRANSLUCENT_PAPER_MONO, R.string.txid_copy_select_paperkind_translucent_paper_mono);
        PAPER_KIND_STRING_TABLE.put(PaperKind.WATERPROOF_PAPER, R.string.txid_copy_select_paperkind_waterproof_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.YELLOW, R.string.txid_copy_select_paperkind_yellow);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_5, R.string.txid_copy_select_paperkind_thick_paper_5);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_5_BACK_SIDE, R.string.txid_copy_select_paperkind_thick_paper_5_back_side);
        PAPER_KIND_STRING_TABLE.put(PaperKind.UNEVEN, R.string.txid_copy_select_paperkind_uneven);
        PAPER_KIND_STRING_TABLE.put(PaperKind.MAGNET, R.string.txid_copy_select_paperkind_magnet);
        PAPER_KIND_STRING_TABLE.put(PaperKind.MATALLIC_PEARL, R.string.txid_copy_select_paperkind_metallic_pearl);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CLEARFILE, R.string.txid_copy_select_paperkind_clearfile);
        PAPER_KIND_STRING_TABLE.put(PaperKind.SYNTHETIC, R.string.txid_copy_select_paperkind_synthetic);
        PAPER_KIND_STRING_TABLE.put(PaperKind.NCR, R.string.txid_copy_select_paperkind_ncr);
        PAPER_KIND_STRING_TABLE.put(PaperKind.BLACK, R.string.txid_copy_select_paperkind_black);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COLOR_MULTIPLE, R.string.txid_copy_select_paperkind_color_multiple);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_0, R.string.txid_copy_select_paperkind_paper_weight_0);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_1, R.string.txid_copy_select_paperkind_paper_weight_1);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_2, R.string.txid_copy_select_paperkind_paper_weight_2);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_3, R.string.txid_copy_select_paperkind_paper_weight_3);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_4, R.string.txid_copy_select_paperkind_paper_weight_4);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_5, R.string.txid_copy_select_paperkind_paper_weight_5);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_6, R.string.txid_copy_select_paperkind_paper_weight_6);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_7, R.string.txid_copy_select_paperkind_paper_weight_7);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_8, R.string.txid_copy_select_paperkind_paper_weight_8);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_9, R.string.txid_copy_select_paperkind_paper_weight_9);
        PAPER_KIND_STRING_TABLE.put(PaperKind.TRANSPARENCY, R.string.txid_copy_select_paperkind_transparency);
    }

    /**
     * Second table passed to getPaperKindStringId alongside the main one; it holds alternative
     * string ids for nine kinds that also have entries in PAPER_KIND_STRING_TABLE.
     */
    private static Map<PaperKind, Integer> PAPER_KIND_STRING_TABLE1
     = new HashMap<PaperKind, Integer>();
    static {
        PAPER_KIND_STRING_TABLE1.put(PaperKind.COATED_PAPER, R.string.txid_copy_select_paperkind_coated_paper_1);
        PAPER_KIND_STRING_TABLE1.put(PaperKind.COLOR_PAPER, R.string.txid_copy_select_paperkind_color_paper_1);
        PAPER_KIND_STRING_TABLE1.put(PaperKind.PLAIN_PAPER, R.string.txid_copy_select_paperkind_plain_paper_1);
        PAPER_KIND_STRING_TABLE1.put(PaperKind.PLAIN_PAPER_BACK_SIDE, R.string.txid_copy_select_paperkind_plain_paper_1_back_side);
        PAPER_KIND_STRING_TABLE1.put(PaperKind.RECYCLED_PAPER, R.string.txid_copy_select_paperkind_recycled_paper_1);
        PAPER_KIND_STRING_TABLE1.put(PaperKind.SPECIAL_PAPER, R.string.txid_copy_select_paperkind_special_paper_1);
        PAPER_KIND_STRING_TABLE1.put(PaperKind.THICK_PAPER, R.string.txid_copy_select_paperkind_thick_paper_1);
        PAPER_KIND_STRING_TABLE1.put(PaperKind.THICK_PAPER_BACK_SIDE, R.string.txid_copy_select_paperkind_thick_paper_1_back_side);
        PAPER_KIND_STRING_TABLE1.put(PaperKind.THIN_PAPER, R.string.txid_copy_select_paperkind_thin_paper_1);
    }

    /**
     * Maps each tray, including TRAY6 to TRAY10 and the bypass tray MANUAL, to its
     * paper-information string id.
     */
    private static final Map<PaperTray, Integer> TRAY_PAPER_INFO_STRING_TABLE = new HashMap<PaperTray, Integer>();
    static {
        TRAY_PAPER_INFO_STRING_TABLE.put(PaperTray.TRAY1, R.string.txid_copy_tray_paperinfo_tray1);
        TRAY_PAPER_INFO_STRING_TABLE.put(PaperTray.TRAY2, R.string.txid_copy_tray_paperinfo_tray2);
        TRAY_PAPER_INFO_STRING_TABLE.put(PaperTray.TRAY3, R.string.txid_copy_tray_paperinfo_tray3);
        TRAY_PAPER_INFO_STRING_TABLE.put(PaperTray.TRAY4, R.string.txid_copy_tray_paperinfo_tray4);
        TRAY_PAPER_INFO_STRING_TABLE.put(PaperTray.TRAY5, R.string.txid_copy_tray_paperinfo_tray5);
        TRAY_PAPER_INFO_STRING_TABLE.put(PaperTray.TRAY6, R.string.txid_copy_tray_paperinfo_tray6);
        TRAY_PAPER_INFO_STRING_TABLE.put(PaperTray.TRAY7, R.string.txid_copy_tray_paperinfo_tray7);
        TRAY_PAPER_INFO_STRING_TABLE.put(PaperTray.TRAY8, R.string.txid_copy_tray_paperinfo_tray8);
        TRAY_PAPER_INFO_STRING_TABLE.put(PaperTray.TRAY9, R.string.txid_copy_tray_paperinfo_tray9);
        TRAY_PAPER_INFO_STRING_TABLE.put(PaperTray.TRAY10, R.string.txid_copy_tray_paperinfo_tray10);
        TRAY_PAPER_INFO_STRING_TABLE.put(PaperTray.LCT, R.string.txid_copy_tray_paperinfo_lct);
        TRAY_PAPER_INFO_STRING_TABLE.put(PaperTray.MANUAL, R.string.txid_copy_tray_paperinfo_bypass);
    }

    /**
     * Each selector pair holds a state selector drawable and a plain drawable and is passed to
     * setKeyConflictingAttribute; pair 08 goes to the top preset key, pair 09 to the bottom
     * preset, synchro, auto and tray-row keys, and pair 10 to the free cut key.
     */
    private static final int[] SELECTOR_BT_COM_08 = {
        R.drawable.selector_bt_com_08, R.drawable.bt_com_08_n};

    private static final int[] SELECTOR_BT_COM_09 = {
        R.drawable.selector_bt_com_09, R.drawable.bt_com_09_n};

    private static final int[] SELECTOR_BT_COM_10 = {
        R.drawable.selector_bt_com_10, R.drawable.bt_com_10_n};

    /**
     * Creates the fragment with no arguments bundle; all state is read from the job setting holder
     * and machine status when the view is built.
     */
    public static Fragment newInstance() {
        Fragment fragment = new PaperRollTrayFragment();

        return fragment;
    }
    
    /**
     * Inflates the roll-type tray screen and fills it. The animation is loaded before refresh
     * because refreshTrayList attaches it to moving trays, and setup must run before refresh
     * because refresh reads mCutSizeViewList and mArrows, which setup creates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is passed only for layout parameters; attachToRoot is false, so the view
        // is returned to the framework and not added here.
        mRootView = inflater.inflate(R.layout.d_com02_tray_for_rolltype, container, false);

        mTrayMoveAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.animation_traymove);
        setup(mRootView);
        refresh(mRootView);

        return mRootView;
    }

    /**
     * Receivers for generic UI events, filled by an instance initializer of an anonymous EnumMap
     * subclass; getActionReceiver consults this map before mCopyUIEventMap.
     */
    private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {
        {
            put(UIEventId.UIEVENT_CHANGE_STATE, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    // Any machine state change can alter tray contents or availability, so the
                    // whole screen is redrawn.
                    refresh(mRootView);
                }
            });

            put(UIEventId.UIEVENT_CLOSE_POPUPWINDOW, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    // The closing fragment arrives under the key "FRAGMENT"; events without a
                    // parameter set, or with a value that is not a Fragment, are ignored, because
                    // instanceof is false for null.
                    ParamSet param = event.getParam();
                    if (param != null) {
                        if (param.get("FRAGMENT") instanceof Fragment) {
                            Fragment fragment = (Fragment) param.get("FRAGMENT");
                            // Bypass popup closed: keys are re-enabled before refresh so that
                            // refresh gives them their conflicting attributes again, and the
                            // reference is dropped so that a later close event cannot match it.
                            if (fragment.equals(mBypassPopup)) {
                                setAllKeyAvailability(true);
                                refresh(mRootView);
                                mBypassPopup = null;
                            } else if (fragment.equals(mFreeCutPopup)) {
                                PaperCut pc = getJobSettingDataHolder().getSelectedAttribute(PaperCut.class);
                                boolean isVariable = pc.equals(PaperCut.VARIABLE);
                                PaperTray pt = getJobSettingDataHolder().getSelectedAttribute(PaperTray.class);
                                if (PaperTray.AUTO.equals(pt) && isVariable) {
                                    pt = getPrimalTray(pt);
                                    getJobSettingDataHolder().setSelectedAttribute(PaperTray.class, pt);
                                    sendUIEventUpdJobSetting();
                                }
                                // Only the flag and the back key are changed here; no refresh
                                // follows in this branch, so the other keys keep their drawn state
                                // until the next refresh.
                                setAllKeyAvailability(true);
                                mFreeCutPopup = null;
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * Receivers for copy-specific UI events, looked up after mUIEventMap has no match.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class) {
        {
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                /**
                 * @param event
                 *            イベント引数
                 * 
                 *            アプリ情報変更通知受信処理
                 */
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(mRootView);
                }
            });

            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    // Redraws after any job setting change, including the ones this fragment sends
                    // itself from onClick.
                    refresh(mRootView);
                }
            });

            // End of the auth check started by requestAuthCheck. The flag is set back to true
            // first, so the refresh that follows restores conflicting attributes rather than
            // disabling keys.
            put(CopyUIEventId.UIEVENT_AUTH_CHECK_END, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    Logger.i(TAG, "UIEVENT_AUTH_CHECK_END");
                    setAllKeyAvailability(true);
                    refresh(mRootView);
                }
            });

            // After the bypass guidance is confirmed, an auth check is started, which disables the
            // keys again until UIEVENT_AUTH_CHECK_END arrives.
            put(CopyUIEventId.UIEVENT_CLICK_BYPASS_GUIDANCE_OK, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    Logger.i(TAG, "UIEVENT_CLICK_BYPASS_GUIDANCE_OK");
                    requestAuthCheck();
                }
            });

        }
    };

    /**
     * Lists the events this fragment subscribes to. Each id here needs a receiver in one of the
     * two maps; an id listed without one gets a null receiver from getActionReceiver.
     */
    @Override
    protected GenericId[] getActions() {
        return new GenericId[] {
                UIEventId.UIEVENT_CHANGE_STATE,
                UIEventId.UIEVENT_CLOSE_POPUPWINDOW,
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
                CopyUIEventId.UIEVENT_AUTH_CHECK_END,
                CopyUIEventId.UIEVENT_CLICK_BYPASS_GUIDANCE_OK
        };
    }

    /**
     * Tries the generic map, then the copy map. EnumMap.get returns null for a key of the other
     * enum type, so each id is found only in the map of its own type, and null is returned if
     * neither map holds it.
     */
    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        UIEventReceiver receiver = mUIEventMap.get(action);
        if (receiver == null) {
            receiver = mCopyUIEventMap.get(action);
        }
        return receiver;
    }
    /**
     * ViewにClickListenerを登録する処理
     * 
     * @param rootView Viewの親
     */
    protected void setup(View rootView) {

        // The title area must be a RelativeLayout or the cast throws; only the back area and the
        // title text are taken from it.
        View titleView = (RelativeLayout) rootView.findViewById(R.id.top_title_layout);
        mBackBtn = titleView.findViewById(R.id.top_title_bkarea);
        mBackBtn.setOnClickListener(this);
        registBackkey(mBackBtn);
        TextView titleName = (TextView) titleView.findViewById(R.id.top_title_titlename);
        titleName.setText(getText(R.string.txid_copy_rollpaper_cutsize_title));

        // Order matches PaperCut handling in onClick and refreshPresetCutSize: index 0 top preset,
        // 1 bottom preset, 2 synchro, 3 free cut.
        mCutSizeViewList = new View[] {
                rootView.findViewById(R.id.presetcutsize1_button),
                rootView.findViewById(R.id.presetcutsize2_button),
                rootView.findViewById(R.id.synchrocut_button),
                rootView.findViewById(R.id.freecut_button),
        };
        // Arrow order is tied to tray enum ordinals: arrow i belongs to the tray whose ordinal is
        // i + 1.
        mArrows = new ImageView[] {
                (ImageView) rootView.findViewById(R.id.presetcut_popup1),
                (ImageView) rootView.findViewById(R.id.presetcut_popup2),
                (ImageView) rootView.findViewById(R.id.presetcut_popup3),
                (ImageView) rootView.findViewById(R.id.presetcut_popup4),
        };

        // All four cut-size keys share one listener; onClick dispatches them by view id.
        for (int i = 0; i < mCutSizeViewList.length; i++) {
            View v = mCutSizeViewList[i];
            v.setOnClickListener(this);
        }

        // Only the auto and bypass keys are wired here; tray rows do not exist yet and are
        // inflated later by refresh through addTrayList.
        View trayAuto = rootView.findViewById(R.id.tray_auto);
        View trayBypass = rootView.findViewById(R.id.bypasstray_button);

        trayAuto.setOnClickListener(this);
        trayBypass.setOnClickListener(this);
    }

    /**
     * 給紙トレイの表示処理
     * 
     * @param rootView Viewの親
     */
    protected void refresh(View rootView) {
        // The row container must be a LinearLayout, as it is cast to one for findViewWithTag,
        // removeAllViews and addView.
        View trayList = rootView.findViewById(R.id.tray_list);

        // Supported-tray status from machine status, keyed by PaperTray; the row, icon-guide and
        // preset-cut steps below all read this one map, while the helper methods fetch it again
        // themselves.
        Map<PaperTray, InputTrays> trayMap = getApplication().getMachineStatus().getSupportedTrayStatus();

        List<View> trayViewList = new ArrayList<View>();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Auto and bypass keys are redrawn before the rows. refreshPresetCutSize runs last, so the
        // cut-key selection it sets wins over the clearing done in refreshAutoTrayInfo.
        refreshAutoTrayInfo(rootView);
        refreshBypassTrayInfo(rootView);
        // Counts rows only in the rebuild branch, where it positions the bypass key; in the update
        // branch it stays 0 and is not used.
        int enableTrays = 0;
        // Same tray set as last time: existing rows are found by their PaperTray tag and refreshed
        // in place, which keeps their views and running animations instead of inflating new ones.
        if (mPaperTraySet != null && mPaperTraySet.equals(trayMap.keySet())) {
            for (PaperTray pt : PAPER_TRAY_LIST) {
                InputTrays it = trayMap.get(pt);
                if (it == null) {
                    continue;
                }
                // findViewWithTag matches by equals on the tag that addTrayList set; a tray
                // without a row is skipped.
                View v = ((LinearLayout) trayList).findViewWithTag(pt);
                if (v != null) {
                    refreshTrayList(v, pt);
                }
            }
        } else {
            // The new key set is stored before rebuilding, so the next refresh with the same trays
            // takes the cheaper update branch.
            mPaperTraySet = trayMap.keySet();
            ((LinearLayout) trayList).removeAllViews();

            for (PaperTray pt : PAPER_TRAY_LIST) {
                InputTrays it = trayMap.get(pt);
                if (it == null) {
                    continue;
                }
                enableTrays++;
                // A row is created only for trays in PAPER_TRAY_LIST that also appear in the
                // status map.
                View v = addTrayList(inflater, trayList, pt);
                trayViewList.add(v);
            }
            // The bypass key sits below the row list, so its top margin grows by 67 px per row:
            // with 3 rows it becomes 155 + 67 × 3 = 356 px, with 4 rows 423 px. The left margin is
            // fixed at 35 px.
            RelativeLayout tray_auto = (RelativeLayout) rootView.findViewById(R.id.bypasstray_button);
            LayoutParams prm = tray_auto.getLayoutParams();
            MarginLayoutParams marginParam = (MarginLayoutParams) prm;
            marginParam.setMargins(
                    35,
                    155 + (67 * enableTrays),
                    0,
                    0);
            // Start and end margins are set as well, matching the absolute left and right values
            // of 35 and 0.
            marginParam.setMarginStart(35);
            marginParam.setMarginEnd(0);
        }

        // Icon guide and preset cut area are redrawn after the rows on every refresh, in both the
        // update and the rebuild branch.
        refreshTrayIconInfo(rootView);
        refreshPresetCutSize(rootView, trayMap);

        // デバッグ用
        for (PaperTray ps : trayMap.keySet()) {
            // Logs each supported tray key; the key's getValue result is cast to String, so a
            // non-String value would throw ClassCastException.
            if (ps != null) {
                Logger.i(TAG,  (String) ps.getValue());
            }
        }

    }
    
    /**
     * Redraws the cut-size area for the selected tray. It sets which of the four cut keys is
     * selected from PaperCut, resolves AUTO to a concrete tray, points the arrow at it, and for
     * roll trays fills the preset texts, the free cut length and the key states.
     */
    private void refreshPresetCutSize(View rootView, Map<PaperTray, InputTrays> trayMap) {
        CopyJobSettingDataHolder setting = getJobSettingDataHolder();
        PaperTray targetTray = setting.getSelectedAttribute(PaperTray.class);
        View presetCutListLayout = rootView.findViewById(R.id.presetcutsize_list);
        
        // Only two preset slots exist; the size and length lists from the holder are indexed into
        // these arrays by position, so they are expected to hold at most two entries.
        TextView[] cutSizeText = {
                (TextView) rootView.findViewById(R.id.presetcutsize1_text),
                (TextView) rootView.findViewById(R.id.presetcutsize2_text)
        };
        ImageView[] orientImage = {
                (ImageView) rootView.findViewById(R.id.presetcutsize1_icon_orient),
                (ImageView) rootView.findViewById(R.id.presetcutsize2_icon_orient)
        };

        // 矢印の表示、非表示、プリセットボタン、フリーカットボタンのセレクター設定
        PaperCut paperCut = setting.getSelectedAttribute(PaperCut.class);
        // Exactly one key is selected per PaperCut value: PRESET picks top or bottom by
        // isTopSelected, SYNCHRO and VARIABLE pick their own key, and NONE or any other value
        // leaves all four unselected.
        if (PaperCut.NONE.equals(paperCut)) {
            rootView.findViewById(R.id.presetcutsize1_button).setSelected(false);
            rootView.findViewById(R.id.presetcutsize2_button).setSelected(false);
            rootView.findViewById(R.id.synchrocut_button).setSelected(false);
            rootView.findViewById(R.id.freecut_button).setSelected(false);
        } else if (PaperCut.PRESET.equals(paperCut)) {
            PresetCutSetting cutSetting = getJobSettingDataHolder().getSelectedAttribute(PresetCutSetting.class);
            // For PRESET the holder must supply a PresetCutSetting, since isTopSelected is called
            // on it without a null check.
            if (cutSetting.isTopSelected()) {
                rootView.findViewById(R.id.presetcutsize1_button).setSelected(true);
                rootView.findViewById(R.id.presetcutsize2_button).setSelected(false);
                rootView.findViewById(R.id.synchrocut_button).setSelected(false);
                rootView.findViewById(R.id.freecut_button).setSelected(false);
            } else {
                rootView.findViewById(R.id.presetcutsize1_button).setSelected(false);
                rootView.findViewById(R.id.presetcutsize2_button).setSelected(true);
                rootView.findViewById(R.id.synchrocut_button).setSelected(false);
                rootView.findViewById(R.id.freecut_button).setSelected(false);
            }
        } else if (PaperCut.SYNCHRO.equals(paperCut)) {
            rootView.findViewById(R.id.presetcutsize1_button).setSelected(false);
            rootView.findViewById(R.id.presetcutsize2_button).setSelected(false);
            rootView.findViewById(R.id.synchrocut_button).setSelected(true);
            rootView.findViewById(R.id.freecut_button).setSelected(false);
        } else if (PaperCut.VARIABLE.equals(paperCut)) {
            rootView.findViewById(R.id.presetcutsize1_button).setSelected(false);
            rootView.findViewById(R.id.presetcutsize2_button).setSelected(false);
            rootView.findViewById(R.id.synchrocut_button).setSelected(false);
            rootView.findViewById(R.id.freecut_button).setSelected(true);
        } else {
            rootView.findViewById(R.id.presetcutsize1_button).setSelected(false);
            rootView.findViewById(R.id.presetcutsize2_button).setSelected(false);
            rootView.findViewById(R.id.synchrocut_button).setSelected(false);
            rootView.findViewById(R.id.freecut_button).setSelected(false);
        }

        // AUTO has no rows or presets of its own, so the tray that auto selection would use stands
        // in for arrow and preset display. PaperTray is an enum, so == is an exact identity test.
        if (targetTray == PaperTray.AUTO) {
            targetTray = getPrimalTray(targetTray);
        }

        // The resolved tray must be in the supported-tray map; a missing entry makes getPaperSize
        // throw a NullPointerException. The size string selects which preset lists apply.
        InputTrays inputTray = trayMap.get(targetTray);
        String paperSizeString = inputTray.getPaperSize();

        // 矢印の表示
        for (int i = 0; i < mArrows.length; i++) {
            // Example: a target tray with ordinal 2 shows mArrows[1]; a tray whose ordinal minus
            // one falls outside 0..3 leaves every arrow hidden.
            if (i == targetTray.ordinal() - 1) {
                mArrows[i].setVisibility(View.VISIBLE); // 見える
            } else {
                mArrows[i].setVisibility(View.GONE); // 消える
            }
        }
        // プリセットカットサイズ表示
        if (!getJobSettingDataHolder().isPaperRollTrayType(targetTray)) {
            // Cut-sheet trays and the bypass tray have no roll cut, so the whole preset area is
            // hidden and the rest of this method is skipped.
            presetCutListLayout.setVisibility(View.GONE);
        } else {
            // Both slots are cleared first, so a list with one entry leaves the second slot blank;
            // that empty text is later used to disable the bottom key.
            for (int i = 0; i < cutSizeText.length; i++) {
                cutSizeText[i].setText("");
                orientImage[i].setVisibility(View.INVISIBLE);
            }

            // The size list is used when it is non-empty; the length list is used only when the
            // size list is empty.
            if (getJobSettingDataHolder().isSupportedCutSizeList(targetTray)) {

                List<PaperSize> presetCutSizeList = getJobSettingDataHolder()
                        .getSupportedPresetCutSizeList(PaperSize.fromString(paperSizeString));
                List<String> presetCutLengthList = getJobSettingDataHolder()
                        .getSupportedPresetCutLengthList(PaperSize.fromString(paperSizeString));

                if (!presetCutSizeList.isEmpty()) {
                    int size = presetCutSizeList.size();
                    for (int i = 0; i < size; i++) {
                        // The first id of the resource array is used as the size name, and the
                        // orientation icon for that size is shown beside it.
                        int paperNameId = getPaperSizeResId(presetCutSizeList.get(i), 4)[0];
                        int paperOrientId = PaperSizeMetaData.getPaperSizeImageResId(presetCutSizeList.get(i));
                        cutSizeText[i].setText(paperNameId);
                        orientImage[i].setImageDrawable(ImageResource.getImageDrawable(getResources(), paperOrientId));
                        orientImage[i].setVisibility(View.VISIBLE);
                    }

                } else if (!presetCutLengthList.isEmpty()) {
                    int size = presetCutLengthList.size();
                    for (int i = 0; i < size; i++) {
                        String cutLength = presetCutLengthList.get(i);
                        // Lengths arrive as millimetre strings. For inch display they go through
                        // Util.mmToInchStr and the inch format; otherwise they are parsed as
                        // double and truncated, so "297.5" shows as 297 in the millimetre format.
                        if (isDisplayLengthUnitInch()) {
                            cutLength = Util.mmToInchStr(cutLength, 1);
                            cutLength = String.format(getString(R.string.txid_copy_roll_paper_freecut_inch), cutLength);
                        } else {
                            cutLength = String.format(getString(R.string.txid_copy_roll_paper_freecut_mm),
                                    (int) Double.parseDouble(cutLength));
                        }
                        cutSizeText[i].setText(cutLength);
                    }

                }

                // フリーカット入力結果表示
                VariableCutSetting variableCut = getJobSettingDataHolder()
                        .getSelectedAttribute(VariableCutSetting.class);
                // Shows the stored free cut length under the free cut key, or clears it when no
                // VariableCutSetting or no length is stored.
                TextView freecut_feedback = (TextView) rootView.findViewById(R.id.freecut_feedback_text);
                if (variableCut != null && variableCut.getVariableCutLength() != null) {
                    String variableCutLength = variableCut.getVariableCutLength();
                    if (isDisplayLengthUnitInch()) {
                        variableCutLength = Util.mmToInchStr(variableCutLength, 1);
                        variableCutLength = String.format(getString(R.string.txid_copy_roll_paper_freecut_inch), variableCutLength);
                    } else {
                        // The millimetre branch formats with Locale.ENGLISH and Integer.parseInt,
                        // so the stored length must be integer text: "420" shows as 420, while
                        // "420.0" would throw NumberFormatException.
                        variableCutLength = String.format(Locale.ENGLISH, getString(R.string.txid_copy_roll_paper_freecut_mm),
                                Integer.parseInt(variableCutLength));
                    }
                    freecut_feedback.setText(variableCutLength);
                } else {
                    freecut_feedback.setText(null);
                }
                // 各キーを初期状態（押せるセレクター）に戻す
                for (int i = 0; i < mCutSizeViewList.length; i++) {
                    // 選択されていないものだけ
                    if (!mCutSizeViewList[i].isSelected()) {
                        // The selected key is skipped so that it keeps its selected look; the
                        // others become enabled or disabled from mIsTrayListBtnClickable, which is
                        // false while an auth check runs.
                        KeyAvailability.setKeyAvailability(mCutSizeViewList[i], mIsTrayListBtnClickable);
                    }
                }

                // プリセットカットサイズの空欄にあたるキー設定有効化、セレクター色競合属性設定
                View presetButtonTop = rootView.findViewById(R.id.presetcutsize1_button);
                // Each cut key is tied to the PaperCut value it stands for, along with its
                // selector pair; both preset keys share PaperCut.PRESET.
                View presetButtonBottom = rootView.findViewById(R.id.presetcutsize2_button);
                View synchroButton = rootView.findViewById(R.id.synchrocut_button);
                View freeButton = rootView.findViewById(R.id.freecut_button);
                
                setKeyConflictingAttribute(presetButtonTop, PaperCut.PRESET, this,
                        SELECTOR_BT_COM_08);
                setKeyConflictingAttribute(presetButtonBottom, PaperCut.PRESET, this,
                        SELECTOR_BT_COM_09);
                setKeyConflictingAttribute(synchroButton, PaperCut.SYNCHRO, this, SELECTOR_BT_COM_09);
                setKeyConflictingAttribute(freeButton, PaperCut.VARIABLE, this, SELECTOR_BT_COM_10);

                // Runs after the conflicting attributes are set, so disabling wins: when the
                // second slot stayed empty because only one preset size or length exists, the
                // bottom preset key cannot be pressed.
                String secondCutSize = cutSizeText[1].getText().toString();
                if (secondCutSize == null || secondCutSize.isEmpty()) {
                    setKeyAvailability(presetButtonBottom, false);
                }
                // The preset area is shown only after all its keys and texts have been set.
                presetCutListLayout.setVisibility(View.VISIBLE);
            } else {
                Logger.i(TAG, "PresetCutSizeList and PresetCutLengthList is Unsupported");
                // A roll tray that supports neither a preset size list nor a preset length list
                // gets no cut-size area.
                presetCutListLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 給紙トレイ自動選択情報表示を行う処理
     * 
     * @param rootView 給紙トレイ自動選択情報を表示するViewの親
     * @return なし
     */
    private void refreshAutoTrayInfo(View rootView) {
        // Both views exist in the layout; exactly one of them is made visible depending on whether
        // AUTO is a supported tray value.
        View trayAuto = rootView.findViewById(R.id.tray_auto);
        View trayAutoNone = rootView.findViewById(R.id.tray_auto_none);

        boolean isSelected;
        PaperTray curPaperTray = getJobSettingDataHolder().getSelectedAttribute(PaperTray.class);
        List<PaperTray> paperTrayCapability = getJobSettingDataHolder().getSupportedAttributes(PaperTray.class);
        // Auto counts as selected only if the job setting holds AUTO and AUTO is enabled; the
        // holder must return a non-null tray, since equals is called on it.
        isSelected = (curPaperTray.equals(PaperTray.AUTO) && getJobSettingDataHolder().isEnabledAttribute(PaperTray.AUTO));
        trayAuto.setSelected(isSelected);

        // While auto is selected no cut key shows as selected; refreshPresetCutSize, called later
        // by refresh, sets the selection again from PaperCut.
        if (isSelected) {
            for (View v : mCutSizeViewList) {
                v.setSelected(false);
            }
        }

        if (paperTrayCapability.contains(PaperTray.AUTO)) {
            trayAutoNone.setVisibility(View.GONE);
            trayAuto.setVisibility(View.VISIBLE);
        } else {
            trayAuto.setVisibility(View.GONE);
            trayAutoNone.setVisibility(View.VISIBLE);
        }
        // When clickable, the key gets its conflicting attribute with selector pair 09. When not
        // clickable, a shown and unselected auto key is disabled, while a selected one is left
        // untouched so that it keeps its look during the auth check.
        if (mIsTrayListBtnClickable) {
            setKeyConflictingAttribute(trayAuto, PaperTray.AUTO, this, SELECTOR_BT_COM_09);
        } else if (paperTrayCapability.contains(PaperTray.AUTO) && !isSelected) {
            KeyAvailability.setKeyAvailability(trayAuto, mIsTrayListBtnClickable);
        }
    }

    /**
     * 給紙トレイ情報表示を行う処理
     * 
     * @param v 給紙トレイ情報を表示するView
     * @param paperTray 表示する給紙トレイの識別子
     * @return 表示を更新したView
     */
    private View refreshTrayList(View v, PaperTray paperTray) {
        
        // Redraws one tray row from status and job setting: selection, key state, tray icon,
        // remaining-paper icon, roll icon, move animation, secure icon, size and kind text, and
        // orientation icon. Cut-sheet and roll layouts share these view ids.
        ImageView icon_pict = (ImageView) v.findViewById(R.id.traylist_icon_figure);
        ImageView icon_orient = (ImageView) v.findViewById(R.id.traylist_icon_orient);
        ImageView icon_state = (ImageView) v.findViewById(R.id.traylist_icon_state);
        ImageView icon_state_roll = (ImageView) v.findViewById(R.id.traylist_icon_roll);
        ImageView icon_secure = (ImageView) v.findViewById(R.id.traylist_icon_secure);
        TextView set_text = (TextView) v.findViewById(R.id.traylist_text);
        TextView cus_text1 = (TextView) v.findViewById(R.id.traylist_size1);
        TextView cus_text2 = (TextView) v.findViewById(R.id.traylist_size2);

        // The status map is fetched here again, so addTrayList can call this for a new row without
        // passing status; the tray must be present in it, or inputTray is null.
        Map<PaperTray, InputTrays> trayMap = getApplication().getMachineStatus().getSupportedTrayStatus();
        InputTrays inputTray = trayMap.get(paperTray);

        PaperTray curPaperTray = getJobSettingDataHolder().getSelectedAttribute(PaperTray.class);
        // A row is selected only when it is the selected tray and that tray is enabled in the job
        // setting.
        Boolean isSelected = curPaperTray.equals(paperTray) && getJobSettingDataHolder().isEnabledAttribute(curPaperTray);
        v.setSelected(isSelected);
        // Same rule as the auto key: conflicting attribute when clickable, and otherwise disable
        // only the rows that are not selected.
        if (mIsTrayListBtnClickable) {
            setKeyConflictingAttribute(v, paperTray, this, SELECTOR_BT_COM_09);
        } else if (!isSelected) {
            KeyAvailability.setKeyAvailability(v, mIsTrayListBtnClickable);
        }

        int icon_id = CopyResource.getAttributeResId(paperTray, 4)[0];
        icon_pict.setImageResource(icon_id);
        int state_id;
        // A null tandem-left value means a single tray: its one remain value is passed, with -2 as
        // the last argument for roll trays and -1 for others. Tandem trays pass the right remain
        // and then the left remain.
        Integer left = inputTray.getPaperRemainTandemLeft();
        boolean available = inputTray.getAvailable();
        if (left == null) {
            int remain = inputTray.getPaperRemain();
            if (getJobSettingDataHolder().isPaperRollTrayType(paperTray)) {
                state_id = CopyResource.getPapreRemainResId(inputTray.getDisplayInfo(), paperTray, available, remain,
                        -2);
            } else {
                state_id = CopyResource.getPapreRemainResId(inputTray.getDisplayInfo(), paperTray, available, remain,
                        -1);
            }
        } else {
            int right = inputTray.getPaperRemainTandemRight();
            state_id = CopyResource.getPapreRemainResId(inputTray.getDisplayInfo(), paperTray, available, right, left);
        }

        Drawable paper_remain = ImageResource.getImageDrawable(getResources(), state_id);

        // ロールトレイの場合は、残量状態に応じてロール状態アイコンも設定
        if (getJobSettingDataHolder().isPaperRollTrayType(paperTray)) {
            // For roll trays the roll image follows the remain icon: the state icon_pict_roll1_05
            // gets roll image 01, and every other state gets roll image 02.
            if (state_id == R.drawable.icon_pict_roll1_05) {
                Drawable roll_status_pict = ImageResource.getImageDrawable(getResources(), R.raw.icon_tray_roll_01);
                icon_state_roll.setImageDrawable(roll_status_pict);
            } else {
                Drawable roll_drawable = ImageResource.getImageDrawable(getResources(), R.raw.icon_tray_roll_02);
                icon_state_roll.setImageDrawable(roll_drawable);
            }
        }

        // 起動直後の状態であれば残量アイコンを表示しない
        CopyUIManager uiManager = (CopyUIManager) getUIManager();
        // A null drawable clears the state icon; without a UI manager the icon is shown normally.
        if (uiManager != null && uiManager.isFastBoot()) {
            paper_remain = null;
        }
        icon_state.setImageDrawable(paper_remain);
        // Setting the animation to null on non-moving trays matters because rows are reused in the
        // update branch of refresh and would otherwise keep an earlier animation.
        if (isTrayMove(inputTray.getTrayMove())) {
            icon_state.setAnimation(mTrayMoveAnimation);
        } else {
            icon_state.setAnimation(null);
        }

        // A null switch-forbidden flag counts as not forbidden.
        Boolean isSwiForb = inputTray.getSwitchForbidden();
        if (isSwiForb != null && isSwiForb) {
            icon_secure.setVisibility(View.VISIBLE);
        } else {
            icon_secure.setVisibility(View.GONE);
        }

        // The tray's size string is validated through getSupportedValue with a one-element list;
        // if it is not supported, an error is logged and ps stays null, and that null is passed on
        // to the size and orientation lookups below.
        List<String> listSt = new ArrayList<String>();
        listSt.add(inputTray.getPaperSize());
        PaperSize ps = null;
        if (PaperSize.getSupportedValue(listSt).isEmpty()) {
            Logger.e(TAG, "Invalid : getSupportedValue is Empty" + inputTray.getPaperSize());
        } else {
            ps = PaperSize.getSupportedValue(listSt).get(0);
        }

        int[] paperSizeId;
        // The roll size ROLL_ARCH_36INCH_914MM_WIDTH takes its name from the machine's paper size
        // type; other roll sizes and cut-sheet sizes use getPaperSizeResId with different second
        // arguments.
        if (getJobSettingDataHolder().isPaperRollTrayType(paperTray)) {
            if (PaperSize.ROLL_ARCH_36INCH_914MM_WIDTH.equals(ps)) {
                String destination = getApplication().getMachineStatus().getPaperSizeType();
                paperSizeId = new int[] {
                    PaperSizeMetaData.getPaperSizeResIdFromDestination(destination)
                };
            } else {
                paperSizeId = getPaperSizeResId(ps, 512);
            }
        } else {
            paperSizeId = getPaperSizeResId(ps, 4);
        }

        // The paper kind comes from the "type" entry of the tray's detail map; a missing map or
        // entry leaves kind null.
        Map<String, String> detail = inputTray.getPaperTypeDetail();
        if (detail == null) {
            Logger.i(TAG, "Can't get paperTypeDetail info");
        }
        PaperKind kind = null;
        String detailType = (detail != null) ? detail.get("type") : null;
        if (detailType != null) {
            kind = PaperKind.fromString(detailType);
        }
        // Plain paper is treated as having no kind, so such trays show only their size.
        if (PaperKind.PLAIN_PAPER.equals(kind)) {
            kind = null;
        }
        // txid_blank is the no-kind marker; when the id stays at this value, the row uses the
        // single-line layout.
        final int NO_PAPERKIND = R.string.txid_blank;
        int paperKindId = NO_PAPERKIND;
        if (kind != null) {
            paperKindId = getPaperKindStringId(kind, PAPER_KIND_STRING_TABLE, PAPER_KIND_STRING_TABLE1);
        }

        // Without a kind, one text line shows the size; with a kind, the size and kind are shown
        // on two separate lines and the single line is hidden.
        if (paperKindId == NO_PAPERKIND) {
            set_text.setVisibility(View.VISIBLE);
            cus_text1.setVisibility(View.GONE);
            cus_text2.setVisibility(View.GONE);
            set_text.setText(paperSizeId[0]);
        } else {
            set_text.setVisibility(View.GONE);
            cus_text1.setVisibility(View.VISIBLE);
            cus_text2.setVisibility(View.VISIBLE);

            cus_text1.setText(paperSizeId[0]);
            cus_text2.setText(paperKindId);
        }

        // The orientation icon comes from the tray's own size, or from null when the size was not
        // supported.
        int ori_id = PaperSizeMetaData.getPaperSizeImageResId(ps);

        Drawable or_drawable = ImageResource.getImageDrawable(getResources(), ori_id);
        icon_orient.setImageDrawable(or_drawable);

        return v;
    }

    /**
     * Creates a row for one tray: roll trays get the roll layout, other trays the cut-sheet
     * layout. The row is filled first, then tagged with its PaperTray, the tag that refresh and
     * the traylist_item click depend on, and then added.
     */
    private View addTrayList(LayoutInflater inflater, View parent, PaperTray item) {
        View item_view;

        if (getJobSettingDataHolder().isPaperRollTrayType(item)) {
            item_view = inflater.inflate(R.layout.d_com02_tray_list_for_rolltype,
                    (ViewGroup) parent, false);
        } else {
            item_view = inflater.inflate(R.layout.d_com02_tray_list_for_cutsheet,
                    (ViewGroup) parent, false);
        }
        refreshTrayList(item_view, item);
        item_view.setTag(item);
        ((LinearLayout) parent).addView(item_view);
        return item_view;
    }

    /**
     * バイパストレイ情報表示を行う処理
     * 
     * @param rootView 給紙トレイ情報を表示するViewの親
     * @return なし
     */
    private void refreshBypassTrayInfo(View rootView) {
        // Redraws the bypass key: selection, remaining-paper, orientation and secure icons, key
        // state, and finally the size and kind text.
        View bypass = rootView.findViewById(R.id.bypasstray_button);
        ImageView icon_orient = (ImageView) bypass.findViewById(R.id.bypasstray_icon_orient);
        ImageView icon_state = (ImageView) bypass.findViewById(R.id.bypasstray_icon_state);
        ImageView icon_secure = (ImageView) bypass.findViewById(R.id.bypasstray_icon_secure);

        PaperTray curPaperTray = getJobSettingDataHolder().getSelectedAttribute(PaperTray.class);

        Map<PaperTray, InputTrays> trayMap = getApplication().getMachineStatus().getSupportedTrayStatus();

        InputTrays inputTray = trayMap.get(PaperTray.MANUAL);

        boolean isSelected;
        isSelected = (curPaperTray.equals(PaperTray.MANUAL)
                && getJobSettingDataHolder().isEnabledAttribute(curPaperTray));
        bypass.setSelected(isSelected);

        // Without bypass status the key is disabled and its icons and text are left as they were.
        if(inputTray == null){
            Logger.e(TAG, "Invalid : Bypass Tray info get failed to SDK");
            KeyAvailability.setKeyAvailability(bypass, false);
        } else {
            String paperSize = inputTray.getPaperSize();
            // A reported size that is not supported disables the key and returns early, skipping
            // icons, key state and text; a null size is allowed through.
            if (paperSize != null) {
                List<String> listSt = new ArrayList<String>();
                listSt.add(paperSize);
                if (PaperSize.getSupportedValue(listSt).isEmpty()) {
                    Logger.e(TAG, "Invalid : getSupportedValue is Empty" + paperSize);
                    KeyAvailability.setKeyAvailability(bypass, false);
                    return;
                }
            }
            // Unlike the tray rows, the orientation here starts from the size chosen in the job
            // setting, not the size reported by the tray.
            PaperSize ps = getJobSettingDataHolder().getSelectedAttribute(PaperSize.class);
            int state_id;
            Integer left = inputTray.getPaperRemainTandemLeft();
            boolean available = inputTray.getAvailable();
            // When there is no tandem-left value, the four-argument overload takes the single
            // remain value.
            if (left == null) {
                int remain = inputTray.getPaperRemain();
                state_id = CopyResource.getPapreRemainResId(inputTray.getDisplayInfo(), PaperTray.MANUAL,
                        available, remain);
            } else {
                int right = inputTray.getPaperRemainTandemLeft();
                state_id = CopyResource.getPapreRemainResId(inputTray.getDisplayInfo(), PaperTray.MANUAL,
                        available, left, right);
            }

            Drawable st_drawable = ImageResource.getImageDrawable(getResources(), state_id);
            // 起動直後の状態であれば残量アイコンを表示しない
            CopyUIManager uiManager = (CopyUIManager) getUIManager();
            // Same fast-boot rule as the tray rows: the remain icon is hidden right after
            // start-up.
            if (uiManager != null && uiManager.isFastBoot()) {
                st_drawable = null;
            }
            icon_state.setImageDrawable(st_drawable);

            int ori_id = PaperSizeMetaData.getPaperSizeImageResId(ps);
            Drawable or_drawable = ImageResource.getImageDrawable(getResources(), ori_id);
            PaperSize fromStr = PaperSize.fromString(paperSize);
            // When the job size is AUTO and the tray reports a size that fromString recognises,
            // the icon follows the tray size; a switch-forbidden bypass shows no orientation icon
            // at all.
            if (PaperSize.AUTO.equals(ps) && fromStr != null) {
              if (Boolean.TRUE.equals(inputTray.getSwitchForbidden())) {
                or_drawable = null;
              } else {
                int ori_id1 = PaperSizeMetaData.getPaperSizeImageResId(fromStr);
                or_drawable = ImageResource.getImageDrawable(getResources(), ori_id1);
              }
            }
            icon_orient.setImageDrawable(or_drawable);

            Boolean isSwiForb = inputTray.getSwitchForbidden();
            if (isSwiForb != null && isSwiForb) {
              icon_secure.setVisibility(View.VISIBLE);
            } else {
              icon_secure.setVisibility(View.GONE);
            }

            // When clickable, the bypass key gets its conflicting attribute without a selector
            // pair; when not clickable, it is disabled only if it is not selected.
            if (mIsTrayListBtnClickable) {
                setKeyConflictingAttribute(bypass, PaperTray.MANUAL, this);
            } else if (!isSelected) {
                KeyAvailability.setKeyAvailability(bypass, mIsTrayListBtnClickable);
            }

            // Paper info is drawn last and only on the path where status was found and the size
            // was valid.
            refreshBypassTrayPaperInfo(bypass);
        }
    }

    /**
     * Fills the bypass text. An AUTO job size is replaced by the size the bypass tray reports; a
     * switch-forbidden tray or a missing size string sets it to null, and null shows the generic
     * bypass label. For example, AUTO with a reported standard size shows that size's name.
     */
    private void refreshBypassTrayPaperInfo(View bypass) {
        TextView set_text = (TextView) bypass.findViewById(R.id.bypasstray_text);
        TextView size_text = (TextView) bypass.findViewById(R.id.bypasstray_size1);
        TextView kind_text = (TextView) bypass.findViewById(R.id.bypasstray_size2);
        ImageView paperOrient = (ImageView) bypass.findViewById(R.id.bypasstray_icon_orient);

        PaperSize curPaperSize = getJobSettingDataHolder().getSelectedAttribute(PaperSize.class);
        Map<PaperTray, InputTrays> trayMap = getApplication().getMachineStatus().getSupportedTrayStatus();
        InputTrays ptManual = trayMap.get(PaperTray.MANUAL);
        if (PaperSize.AUTO.equals(curPaperSize)) {
            paperOrient.setVisibility(View.GONE);
            if (ptManual != null) {
                if (Boolean.TRUE.equals(ptManual.getSwitchForbidden())) {
                    curPaperSize = null;
                } else {
                    String mStr = ptManual.getPaperSize();
                    PaperSize manualSize = PaperSize.fromString(mStr);
                    // A null size string is logged and treated as no size; otherwise the
                    // fromString result is used.
                    if (mStr == null) {
                        Logger.e(TAG, "InputTrays Manual PaperSize get failed");
                        curPaperSize = null;
                    } else {
                        curPaperSize = manualSize;
                    }
                }
            }
        }
        // Size ids are taken before the branch choice and are used only in the standard-size
        // branch.
        int[] psid = getPaperSizeResId(curPaperSize, 8);

        // DEFAULT kind falls back to the kind configured for the bypass tray, and plain paper
        // again means no kind shown.
        PaperKind kind = getJobSettingDataHolder().getSelectedAttribute(PaperKind.class);
        if (PaperKind.DEFAULT.equals(kind)) {
            kind = getJobSettingDataHolder().getTraySettingPaperKind(PaperTray.MANUAL);
        }
        if (PaperKind.PLAIN_PAPER.equals(kind)) {
            kind = null;
        }
        final int NO_PAPERKIND = R.string.txid_blank;
        int paperKindId = NO_PAPERKIND;
        if (kind != null) {
            paperKindId = getPaperKindStringId(kind, PAPER_KIND_STRING_TABLE, PAPER_KIND_STRING_TABLE1);
        }

        String paperSize = null;
        // With no size, the generic bypass label is set directly, and paperSize stays null so the
        // block at the end leaves that label unchanged.
        if (curPaperSize == null) {
            set_text.setVisibility(View.VISIBLE);
            size_text.setVisibility(View.GONE);
            kind_text.setVisibility(View.GONE);
            set_text.setText(R.string.txid_copy_cmn_tray_bypass);
            paperOrient.setVisibility(View.GONE);
        } else if (curPaperSize.equals(PaperSize.CUSTOM_SIZE)
                || curPaperSize.equals(PaperSize.CUSTOM_LANDSCAPE)) {
            paperOrient.setVisibility(View.GONE);
            String unit = getApplication().getMachineStatus().getDisplayLengthUnit();
            PaperSizeCustomHorizontal psch = getJobSettingDataHolder().getSelectedAttribute(
                    PaperSizeCustomHorizontal.class);
            PaperSizeCustomVertical pscv = getJobSettingDataHolder().getSelectedAttribute(
                    PaperSizeCustomVertical.class);
            if (isDisplayLengthUnitInch()) {
                String s1 = Util.mmToInchStr((String) psch.getValue(), 2) + " x ";
                String s2 = Util.mmToInchStr((String) pscv.getValue(), 2) + unit;
                paperSize = s1 + s2;
            } else {
                String s1 = psch.getValue() + " x ";
                String s2 = pscv.getValue() + unit;
                paperSize = s1 + s2;
            }
        } else {
            paperOrient.setVisibility(View.VISIBLE);
            // Some sizes resolve to two string ids, which are joined without a separator; others
            // use one.
            if (psid.length > 1) {
                paperSize = getString(psid[0]) + getString(psid[1]);
            } else {
                paperSize = getString(psid[0]);
            }
        }
        // Same one-line versus two-line rule as the tray rows, based on whether a kind id was
        // found.
        if (paperSize != null) {
            if (paperKindId == NO_PAPERKIND) {
                set_text.setVisibility(View.VISIBLE);
                size_text.setVisibility(View.GONE);
                kind_text.setVisibility(View.GONE);
                set_text.setText(paperSize);
            } else {
                set_text.setVisibility(View.GONE);
                size_text.setVisibility(View.VISIBLE);
                kind_text.setVisibility(View.VISIBLE);
                size_text.setText(paperSize);
                kind_text.setText(paperKindId);
            }
        }
    }

    /**
     * 禁止アイコンガイダンス表示を行う処理
     * 
     * @param rootView 禁止アイコンガイダンスを表示するViewの親
     * @return なし
     */
    private void refreshTrayIconInfo(View rootView) {
        // Decides whether the icon guide is shown: it scans every supported tray for
        // letterhead-type trays with or without duplex forbidden, other duplex-forbidden trays,
        // and switch-forbidden trays. The guide is shown if any flag is set, and the auto-select
        // icon and text only for switch-forbidden trays.
        View forbiddonGuid = rootView.findViewById(R.id.tray_iconinfo);
        View autoSelectIcon = rootView.findViewById(R.id.tray_iconinfosecure);
        View autoSelectText = rootView.findViewById(R.id.tray_iconinfo_autoselect);

        Map<PaperTray, InputTrays> trayMap = getApplication().getMachineStatus().getSupportedTrayStatus();
        boolean existsDpxForbidden = false;
        boolean existsSwitchForbidden = false;
        boolean existsLetterHead1 = false;
        boolean existsLetterHead2 = false;
        for (InputTrays tray : trayMap.values()) {
            // Letterhead-type trays are split by their duplex-forbidden state into two flags; for
            // other trays only the duplex-forbidden case is recorded.
            boolean isDpxForb = isDpxForbidden(tray);
            if (isLetterHeadTray(tray)) {
                if (isDpxForb) {
                    existsLetterHead1 = true;
                } else {
                    existsLetterHead2 = true;
                }
            } else {
                if (isDpxForb) {
                    existsDpxForbidden = true;
                }
            }
            if (Boolean.TRUE.equals(tray.getSwitchForbidden())) {
                existsSwitchForbidden = true;
            }
        }

        if (!existsLetterHead1 && !existsLetterHead2 && !existsDpxForbidden && !existsSwitchForbidden) {
            forbiddonGuid.setVisibility(View.GONE);
        } else {
            forbiddonGuid.setVisibility(View.VISIBLE);
        }

        autoSelectIcon.setVisibility(existsSwitchForbidden ? View.VISIBLE : View.GONE);
        autoSelectText.setVisibility(existsSwitchForbidden ? View.VISIBLE : View.GONE);

    }

    /**
     * A tray counts as letterhead type when its custom paper type is letterhead, preprinted or
     * prepunched; a null tray gives false.
     */
    private boolean isLetterHeadTray(InputTrays tray) {
        boolean ret = false;
        if (tray != null) {
            PaperKind paperType = CopyJobSettingDataHolder.getCustomTrayPaperType(tray);
            if (PaperKind.LETTERHEAD.equals(paperType)
                    || PaperKind.PREPRINTED_PAPER.equals(paperType)
                    || PaperKind.PREPUNCHED_PAPER.equals(paperType)) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Handles every key. Selection keys change the job setting only when the choice differs, then
     * broadcast the change and start an auth check; popup and back keys are guarded by the UI
     * manager's touchable flag, which they clear at once so that a second tap cannot open twice.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
        // Choosing auto clears any cut choice, setting PaperCut to NONE and resetting the preset
        // setting, because auto has no presets of its own; pressing auto again while it is
        // selected does nothing.
        case R.id.tray_auto:
            PaperTray selectedPaperTray = getJobSettingDataHolder().getSelectedAttribute(PaperTray.class);
            if (!PaperTray.AUTO.equals(selectedPaperTray)) {
                getJobSettingDataHolder().setSelectedAttribute(PaperCut.NONE);

                // プリセットカットサイズ初期化
                getJobSettingDataHolder().resetSelectedAttribute(PresetCutSetting.class);

                Buzzer.onBuzzer(0);
                Logger.i(TAG, "Click auto");
                getJobSettingDataHolder().setSelectedAttribute(PaperTray.class, PaperTray.AUTO);
                sendUIEventUpdJobSetting();
                requestAuthCheck();
            }
            break;
        case R.id.bypasstray_button:
            // With manual detail setting enabled, the bypass key opens the size popup and keeps
            // its reference for the close event; otherwise it selects the bypass tray directly and
            // clears the cut choice as auto does.
            if (getJobSettingDataHolder().isEnableManualDetailSetting()) {
                if (getUIManager().isTouchable()) {
                    getUIManager().setTouchable(false);
                    Logger.i(TAG, "Click bypass tray for detail");
                    Buzzer.onBuzzer(0);
                    ParamSet param = new ParamSet();
                    mBypassPopup = BypassTrayPaperSizeFragment.newInstance();
                    param.put("FRAGMENT", mBypassPopup);
                    getUIManager().sendUIEvent(
                            new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
                }
            } else {
                selectedPaperTray = getJobSettingDataHolder().getSelectedAttribute(PaperTray.class);
                if (!PaperTray.MANUAL.equals(selectedPaperTray)) {
                    Logger.i(TAG, "Click bypass tray for select");
                    Buzzer.onBuzzer(0);
                    getJobSettingDataHolder().setSelectedAttribute(PaperCut.NONE);

                    // プリセットカットサイズ初期化
                    getJobSettingDataHolder().resetSelectedAttribute(PresetCutSetting.class);
                    getJobSettingDataHolder().setSelectedAttribute(PaperTray.class, PaperTray.MANUAL);
                    sendUIEventUpdJobSetting();
                    requestAuthCheck();
                }
            }
            break;
        // Top preset: pressing it while the top preset is already chosen does nothing. The &&
        // short-circuit means cut is dereferenced only when PaperCut is PRESET.
        case R.id.presetcutsize1_button:
            
        {
            Logger.i(TAG, "Click PresetCutSize Top ");
            CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
            
            PaperCut paperCut = jobSetting.getSelectedAttribute(PaperCut.class);
            PresetCutSetting cut = jobSetting.getSelectedAttribute(PresetCutSetting.class);
            if (PaperCut.PRESET.equals(paperCut) && cut.isTopSelected()) {
                // 変更なし
                break;
            }

            PaperTray item = jobSetting.getSelectedAttribute(PaperTray.class);
            // Presets belong to a concrete tray, so AUTO is first replaced by getPrimalTray, and
            // the auto key and the resolved tray's row are reselected on screen at once; that tray
            // must have a row, or targetTray is null.
            if (item == PaperTray.AUTO) {
                item = getPrimalTray(item);

                // ここから、トレイ選択の更新等
                View trayAuto = mRootView.findViewById(R.id.tray_auto);
                View trayList = mRootView.findViewById(R.id.tray_list);

                View targetTray = trayList.findViewWithTag(item);

                trayAuto.setSelected(false);
                targetTray.setSelected(true);

                jobSetting.setSelectedAttribute(item);
            }
            // 選択されたプリセット操作情報
            Buzzer.onBuzzer(0);
            // Index 0 and setIsTopSelected(0) mark the top preset; the bottom key uses index 1.
            // The size is looked up for the resolved tray before PaperCut is set to PRESET.
            String paperSize = jobSetting.getPresetCutSize(item, 0);
            PresetCutSetting presetCut = new PresetCutSetting();
            presetCut.setPresetCutSize(paperSize);
            presetCut.setIsTopSelected(0);
            jobSetting.setSelectedAttribute(PresetCutSetting.class, presetCut);
            jobSetting.setSelectedAttribute(PaperCut.class, PaperCut.PRESET);
            sendUIEventUpdJobSetting();
            requestAuthCheck();
            break;
        }
        case R.id.presetcutsize2_button:
            
        {
            // Bottom preset: mirrors the top key with index 1 and does nothing when the bottom
            // preset is already chosen.
            Logger.i(TAG, "Click PresetCutSize Bottom ");
            CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
            
            PaperCut paperCut = jobSetting.getSelectedAttribute(PaperCut.class);
            PresetCutSetting cut = jobSetting.getSelectedAttribute(PresetCutSetting.class);
            if (PaperCut.PRESET.equals(paperCut) && !cut.isTopSelected()) {
                // 変更なし
                break;
            }
            
            PaperTray item = jobSetting.getSelectedAttribute(PaperTray.class);
            if (item == PaperTray.AUTO) {
                item = getPrimalTray(item);
                // ここから、トレイ選択の更新等
                View trayAuto = mRootView.findViewById(R.id.tray_auto);
                View trayList = mRootView.findViewById(R.id.tray_list);

                View targetTray = trayList.findViewWithTag(item);

                trayAuto.setSelected(false);
                targetTray.setSelected(true);

                jobSetting.setSelectedAttribute(item);
            }

            Buzzer.onBuzzer(0);

            String paperSize = jobSetting.getPresetCutSize(item, 1);
            PresetCutSetting presetCut = new PresetCutSetting();
            presetCut.setPresetCutSize(paperSize);
            presetCut.setIsTopSelected(1);
            jobSetting.setSelectedAttribute(PresetCutSetting.class, presetCut);
            jobSetting.setSelectedAttribute(PaperCut.class, PaperCut.PRESET);
            sendUIEventUpdJobSetting();
            requestAuthCheck();
            break;
        }
        case R.id.synchrocut_button:
        {
            Logger.i(TAG, "Click Synchrocut Button ");
            // The buzzer sounds before the check, so pressing synchro while it is already chosen
            // still beeps but changes nothing.
            Buzzer.onBuzzer(0);
            CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
            
            PaperCut paperCut = jobSetting.getSelectedAttribute(PaperCut.class);
            if (!PaperCut.SYNCHRO.equals(paperCut)) {

                PaperTray item = jobSetting.getSelectedAttribute(PaperTray.class);
                if (item == PaperTray.AUTO) {
                    item = getPrimalTray(item);
                    
                    View trayAuto = mRootView.findViewById(R.id.tray_auto);
                    View trayList = mRootView.findViewById(R.id.tray_list);

                    View targetTray = trayList.findViewWithTag(item);

                    trayAuto.setSelected(false);
                    targetTray.setSelected(true);

                    jobSetting.setSelectedAttribute(item);
                }

                // Switching to synchro drops any preset choice, after AUTO has been resolved to a
                // concrete tray as for the preset keys.
                jobSetting.resetSelectedAttribute(PresetCutSetting.class);
                jobSetting.setSelectedAttribute(PaperCut.class, PaperCut.SYNCHRO);
                sendUIEventUpdJobSetting();
                requestAuthCheck();
            }
            
            break;
        }
        case R.id.freecut_button:
            // Free cut always opens the input popup, even when variable cut is already chosen; the
            // choice itself is stored through that popup, and its close event may resolve AUTO.
            if (getUIManager().isTouchable()) {
                getUIManager().setTouchable(false);
                Logger.i(TAG, "Click variable cut");
                Buzzer.onBuzzer(0);
                ParamSet param = new ParamSet();
                mFreeCutPopup = VariableCutSettingFragment.newInstance();
                param.put("FRAGMENT", mFreeCutPopup);
                getUIManager().sendUIEvent(
                        new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
            }
            break;
        case R.id.traylist_item:

        {
            // 給紙トレイの選択状態変更
            Logger.i(TAG, "Click traylist_item");

            // Rows carry their PaperTray as the tag set by addTrayList. Selecting the already
            // selected tray does nothing.
            PaperTray item = (PaperTray) view.getTag();

            selectedPaperTray = getJobSettingDataHolder().getSelectedAttribute(PaperTray.class);

            if (!item.equals(selectedPaperTray)) {
                Map<PaperTray, InputTrays> trayMap = getApplication().getMachineStatus().getSupportedTrayStatus();
                // The clicked tray has a row, so it was in the status map when the rows were
                // built.
                InputTrays inputTray = trayMap.get(item);
                CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
                
                String paperSize = inputTray.getPaperSize();
                // A tray reporting no paper size gets no cut. For a roll tray with no cut chosen,
                // synchro is preferred when enabled, else the top preset; an existing preset
                // choice is carried over by index.
                if (paperSize == null || paperSize.isEmpty()) {
                    jobSetting.setSelectedAttribute(PaperCut.NONE);
                } else {
                    PaperCut paperCut = jobSetting.getSelectedAttribute(PaperCut.class);

                    if (!jobSetting.isSupportedCutSizeList(item)) {
                        // paper tray のpresetCutSizeList, presetCutLengthList が共にENABLEではない場合はnone
                        jobSetting.setSelectedAttribute(PaperCut.NONE);
                    } else if (PaperCut.NONE.equals(paperCut) && jobSetting.isPaperRollTrayType(item)) {
                        // NONEでロールの場合は、シンクロカットが有効ならシンクロカット、
                        // そうでなければ一番最初のプリセットカットサイズにする（上側）
                        if (jobSetting.isEnabledAttribute(PaperCut.SYNCHRO)) {
                            jobSetting.setSelectedAttribute(PaperCut.class, PaperCut.SYNCHRO);
                        } else {

                            String cutSize = jobSetting.getPresetCutSize(item, 0);
                            PresetCutSetting cutSetting = new PresetCutSetting();
                            cutSetting.setIsTopSelected(0); // 上側を選択
                            cutSetting.setPresetCutSize(cutSize);
                            jobSetting.setSelectedAttribute(cutSetting);
                            jobSetting.setSelectedAttribute(PaperCut.PRESET);
                        }

                    } else if (PaperCut.PRESET.equals(paperCut)) {
                        // 選択中の位置のプリセットカットサイズを新しいトレイから直接取得する。
                        PresetCutSetting cutSetting = (PresetCutSetting) jobSetting
                                .getSelectedAttribute(PresetCutSetting.class);

                        // Takes the new tray's preset at the same index as before; if that index
                        // has no entry, it falls back to index 0 and marks top as selected. For
                        // example, bottom chosen and no second preset on the new tray gives the
                        // top preset.
                        String newCutSize = jobSetting.getPresetCutSize(item, cutSetting.getSelectedCutIndex());
                        if (newCutSize == null) {
                            newCutSize = jobSetting.getPresetCutSize(item, 0);
                            cutSetting.setIsTopSelected(0);
                        }
                        cutSetting.setPresetCutSize(newCutSize);
                        jobSetting.setSelectedAttribute(cutSetting);
                    }
                }
                
                Logger.i(TAG, "Click " + item);
                // Whenever the tray change leaves PaperCut at NONE, the preset setting and margin
                // adjust are reset and margin adjust is set to OFF.
                if (PaperCut.NONE.equals(jobSetting.getSelectedAttribute(
                        (PaperCut.class)))) {
                    jobSetting.resetSelectedAttribute(PresetCutSetting.class);
                    jobSetting.resetSelectedAttribute(MarginAdjust.class);
                    jobSetting.setSelectedAttribute(MarginAdjust.OFF);
                }
                Buzzer.onBuzzer(0);
                // The tray itself is stored only after the cut settings are made consistent with
                // it, then one update is broadcast.
                getJobSettingDataHolder().setSelectedAttribute(PaperTray.class, item);
                sendUIEventUpdJobSetting();
                requestAuthCheck();
            }
            break;
        }

        case R.id.top_title_bkarea:
            if (getUIManager().isTouchable()) {
                getUIManager().setTouchable(false);
                Logger.i(TAG, "Click back");
                // 戻るボタンを押したときのビープ音
                Buzzer.onBuzzer(0);
                // Closes this screen; the touchable flag is cleared first so that repeated taps
                // close only once.
                sendUIEventCloseScreen(this);
            }
            break;
        default:
            // Views without a matching case are only logged.
            Logger.e(TAG, "Click invalid button:" + view.getId());
            break;
        }
    }

    /**
     * Updates the flag and the back key only; the tray and cut keys pick up the new state on the
     * next refresh, which is why callers refresh right after.
     */
    private void setAllKeyAvailability(boolean isClickable) {
        mIsTrayListBtnClickable = isClickable;
        KeyAvailability.setKeyAvailability(mBackBtn, isClickable);
    }

    /**
     * Order matters: the flag is cleared and the screen refreshed first so that every key is drawn
     * disabled, then the large progress bar is shown and the auth check is sent;
     * UIEVENT_AUTH_CHECK_END reverses this.
     */
    private void requestAuthCheck() {
        setAllKeyAvailability(false);
        refresh(mRootView);
        getUIManager().showProcessbarLarge();
        ParamSet para = new ParamSet();
        getUIManager().sendUIEvent(new UIEvent(getActivity(), CopyUIEventId.UIEVENT_AUTH_CHECK, para));
    }

    /**
     * トレイ自動の場合に、代わりに使用する給紙トレイを返す。
     * 
     * @param pt 選択中の給紙トレイ
     * @return トレイ自動ではない給紙トレイ
     */
    private PaperTray getPrimalTray(PaperTray pt) {
        // A non-AUTO tray is returned unchanged. For AUTO, the configured priority tray is used if
        // it is enabled and not switch-forbidden; otherwise the first such tray in
        // PAPER_TRAY_LIST; otherwise TRAY1. The priority tray and each enabled tray must be in the
        // status map, as their status is read without a null check.
        PaperTray paperTrayPriority;
        if (!PaperTray.AUTO.equals(pt)) {
            paperTrayPriority = pt;
        } else {
            Map<PaperTray, InputTrays> trayMap = getApplication().getMachineStatus().getSupportedTrayStatus();
            paperTrayPriority = getConfigurationDataHolder().getPaperTrayPriority();
            if (paperTrayPriority != null) {
                InputTrays inputTray = trayMap.get(paperTrayPriority);
                boolean isAutoTarget = Boolean.TRUE.equals(inputTray.getSwitchForbidden());
                if (!isAutoTarget && getJobSettingDataHolder().isEnabledPaperTray(paperTrayPriority)) {
                    return paperTrayPriority;
                }
            }
            for (int i = 0; i < PAPER_TRAY_LIST.length; i++) {
                if (getJobSettingDataHolder().isEnabledPaperTray(PAPER_TRAY_LIST[i])) {
                    InputTrays inputTray = trayMap.get(PAPER_TRAY_LIST[i]);
                    boolean isAutoTarget = Boolean.TRUE.equals(inputTray.getSwitchForbidden());
                    if (!isAutoTarget) {
                        return PAPER_TRAY_LIST[i];
                    }
                }
            }
            paperTrayPriority = PaperTray.TRAY1;
        }
        return paperTrayPriority;
    }
}
