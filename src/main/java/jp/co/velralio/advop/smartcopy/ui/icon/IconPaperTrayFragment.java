/*
 * Shows which paper tray a copy job feeds from. It draws one row per tray reported in the
 * machine's tray status, plus the bypass tray, and labels the job's selected tray with its paper
 * size, orientation and paper kind. newInstance creates the fragment only when the job supports
 * tray selection. onCreateView shows either the floor-type or the roll-type container and calls
 * refresh, which rebuilds the rows and paper text of both containers. Four UI events lead back
 * into refresh, and tapping the tile opens a tray-selection fragment through the UI manager.
 */
package jp.co.velralio.advop.smartcopy.ui.icon;

import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.widget.NoWordWrapTextView;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.PaperSizeMetaData;
import jp.co.velralio.advop.smartcopy.ui.CopyConflictClickListener;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.CopyUIManager;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.smartcopy.ui.main.PaperRollTrayFragment;
import jp.co.velralio.advop.smartcopy.ui.main.PaperTrayFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperCut;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperKind;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperThickness;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTrayType;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetCutSetting;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

/**
 * Fragment of Top screen(Basic Settings-Tray Selection).
 *
 */
public class IconPaperTrayFragment extends SmartCopyFragment implements View.OnClickListener {

    // Print tag
    private static final String TAG = "UI:IC:PprTryFrg";

    /**
     * Fixed display order for the regular trays; refresh keeps only those present in the status
     * map, in this order. MANUAL is absent from this list: the floor layout draws it in its own
     * bypass block, and the roll layout appends it after the other rows.
     */
    private static final PaperTray[] PAPER_TRAY_LIST = { PaperTray.TRAY1, PaperTray.TRAY2,
            PaperTray.TRAY3, PaperTray.TRAY4, PaperTray.TRAY5, PaperTray.LCT };

    /**
     * Single-character labels for the floor-type rows. The map has no MANUAL key, but addTrayList
     * only receives trays taken from PAPER_TRAY_LIST, so every lookup there finds a label.
     */
    private static final Map<PaperTray, String> PAPER_TRAY_CHAR = new HashMap<PaperTray, String>();

    static {
        PAPER_TRAY_CHAR.put(PaperTray.TRAY1, "1");
        PAPER_TRAY_CHAR.put(PaperTray.TRAY2, "2");
        PAPER_TRAY_CHAR.put(PaperTray.TRAY3, "3");
        PAPER_TRAY_CHAR.put(PaperTray.TRAY4, "4");
        PAPER_TRAY_CHAR.put(PaperTray.TRAY5, "5");
        PAPER_TRAY_CHAR.put(PaperTray.LCT, "T");
    }

    /**
     * Number-badge drawables for the roll-type rows. Unlike PAPER_TRAY_CHAR this map includes
     * MANUAL, because refresh always appends a MANUAL row to the roll list and
     * addTrayListForRollType reads this map for every row it draws.
     */
    private static final Map<PaperTray, Integer> PAPER_TRAY_CHAR_IMAGE = new HashMap<PaperTray, Integer>();
    static {
        PAPER_TRAY_CHAR_IMAGE.put(PaperTray.TRAY1, R.drawable.icon_pict_no2_1);
        PAPER_TRAY_CHAR_IMAGE.put(PaperTray.TRAY2, R.drawable.icon_pict_no2_2);
        PAPER_TRAY_CHAR_IMAGE.put(PaperTray.TRAY3, R.drawable.icon_pict_no2_3);
        PAPER_TRAY_CHAR_IMAGE.put(PaperTray.TRAY4, R.drawable.icon_pict_no2_4);
        PAPER_TRAY_CHAR_IMAGE.put(PaperTray.TRAY5, R.drawable.icon_pict_no2_5);
        PAPER_TRAY_CHAR_IMAGE.put(PaperTray.LCT, R.drawable.icon_pict_no_t);
        PAPER_TRAY_CHAR_IMAGE.put(PaperTray.MANUAL, R.drawable.icon_pict_hand03);
    }

    /**
     * Top margins for the bypass block, indexed by the clamped tray count minus one. refresh
     * clamps the count to 1..5, so the index stays in range for these five entries. For example, 0
     * or 1 tray gives index 0 (63), 3 trays give index 2 (53), and 5 or 6 trays give index 4 (31).
     * The values go into MarginLayoutParams.topMargin, so they are pixels.
     */
    private static final int[] BYPASS_COORDINATE = { 63, 63, 53, 42, 31 };

    // Button Testure
    private static final int[] TRAYLIST_BACKGROUND = {
            R.drawable.icon_illust_mfp02_02_n,
            R.drawable.icon_illust_mfp02_02_w };

    // Button Testure
    private static final int[] MANUAL_GRAPHIC_ID = {
            R.drawable.icon_illust_mfp02_04_n,
            R.drawable.icon_illust_mfp02_04_n_w };

    /**
     * Display string for each paper kind. getPaperKindStringId falls back to this table when the
     * numbered table below is not used or has no entry. A kind missing from both tables is logged
     * and shown as the blank string.
     */
    private static final Map<PaperKind, Integer> PAPER_KIND_STRING_TABLE = new HashMap<PaperKind, Integer>();

    static {
        PAPER_KIND_STRING_TABLE.put(PaperKind.BACK_COPIED_PAPER,R.string.txid_copy_running_paperkind_back_copied_paper); // Back Copied Paper
        PAPER_KIND_STRING_TABLE.put(PaperKind.BLUE,R.string.txid_copy_running_paperkind_blue); // Blue
        PAPER_KIND_STRING_TABLE.put(PaperKind.BOND_PAPER,R.string.txid_copy_running_paperkind_bond_paper); // Bond Paper
        PAPER_KIND_STRING_TABLE.put(PaperKind.CARDSTOCK,R.string.txid_copy_running_paperkind_cardstock); // Cardstock
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER,R.string.txid_copy_running_paperkind_coated_paper); // Coated Paper 1
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER_2,R.string.txid_copy_running_paperkind_coated_paper_2); // Coated Paper 2
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER_3,R.string.txid_copy_running_paperkind_coated_paper_3); // Coated Paper 3
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER_CAD,R.string.txid_copy_running_paperkind_coated_paper_cad); // Coated Paper CAD
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER_GLOSSY,R.string.txid_copy_running_paperkind_coated_paper_glossy); // Coated Paper Glossy
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER_GLOSSY_THICK_PAPER,R.string.txid_copy_running_paperkind_coated_paper_glossy_thick_paper); // Coated Paper Glossy-Thick Paper
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER_HIGH_GLOSSY,R.string.txid_copy_running_paperkind_coated_paper_high_glossy); // Coated Paper High Glossy
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER_MATTED,R.string.txid_copy_running_paperkind_coated_paper_matted); // Coated Paper Matte
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER_MATTED_THICK_PAPER,R.string.txid_copy_running_paperkind_coated_paper_matted_thick_paper); // Coated Paper Matte Thick Paper
        PAPER_KIND_STRING_TABLE.put(PaperKind.COLOR_PAPER,R.string.txid_copy_running_paperkind_color_paper); // Color Paper 1
        PAPER_KIND_STRING_TABLE.put(PaperKind.COLOR_PAPER_2,R.string.txid_copy_running_paperkind_color_paper_2); // Color Paper 2
        // The CUSTOM_n entries run in string order (1, 10, 100, 11, ...) rather than numeric
        // order. Insertion order has no effect on a HashMap lookup, so the sequence does not
        // matter.
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_1,R.string.txid_copy_running_paperkind_custom_1); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_10,R.string.txid_copy_running_paperkind_custom_10); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_100,R.string.txid_copy_running_paperkind_custom_100); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_11,R.string.txid_copy_running_paperkind_custom_11); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_12,R.string.txid_copy_running_paperkind_custom_12); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_13,R.string.txid_copy_running_paperkind_custom_13); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_14,R.string.txid_copy_running_paperkind_custom_14); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_15,R.string.txid_copy_running_paperkind_custom_15); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_16,R.string.txid_copy_running_paperkind_custom_16); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_17,R.string.txid_copy_running_paperkind_custom_17); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_18,R.string.txid_copy_running_paperkind_custom_18); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_19,R.string.txid_copy_running_paperkind_custom_19); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_2,R.string.txid_copy_running_paperkind_custom_2); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_20,R.string.txid_copy_running_paperkind_custom_20); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_21,R.string.txid_copy_running_paperkind_custom_21); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_22,R.string.txid_copy_running_paperkind_custom_22); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_23,R.string.txid_copy_running_paperkind_custom_23); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_24,R.string.txid_copy_running_paperkind_custom_24); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_25,R.string.txid_copy_running_paperkind_custom_25); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_26,R.string.txid_copy_running_paperkind_custom_26); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_27,R.string.txid_copy_running_paperkind_custom_27); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_28,R.string.txid_copy_running_paperkind_custom_28); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_29,R.string.txid_copy_running_paperkind_custom_29); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_3,R.string.txid_copy_running_paperkind_custom_3); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_30,R.string.txid_copy_running_paperkind_custom_30); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_31,R.string.txid_copy_running_paperkind_custom_31); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_32,R.string.txid_copy_running_paperkind_custom_32); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_33,R.string.txid_copy_running_paperkind_custom_33); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_34,R.string.txid_copy_running_paperkind_custom_34); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_35,R.string.txid_copy_running_paperkind_custom_35); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_36,R.string.txid_copy_running_paperkind_custom_36); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_37,R.string.txid_copy_running_paperkind_custom_37); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_38,R.string.txid_copy_running_paperkind_custom_38); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_39,R.string.txid_copy_running_paperkind_custom_39); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_4,R.string.txid_copy_running_paperkind_custom_4); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_40,R.string.txid_copy_running_paperkind_custom_40); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_41,R.string.txid_copy_running_paperkind_custom_41); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_42,R.string.txid_copy_running_paperkind_custom_42); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_43,R.string.txid_copy_running_paperkind_custom_43); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_44,R.string.txid_copy_running_paperkind_custom_44); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_45,R.string.txid_copy_running_paperkind_custom_45); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_46,R.string.txid_copy_running_paperkind_custom_46); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_47,R.string.txid_copy_running_paperkind_custom_47); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_48,R.string.txid_copy_running_paperkind_custom_48); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_49,R.string.txid_copy_running_paperkind_custom_49); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_5,R.string.txid_copy_running_paperkind_custom_5); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_50,R.string.txid_copy_running_paperkind_custom_50); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_51,R.string.txid_copy_running_paperkind_custom_51); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_52,R.string.txid_copy_running_paperkind_custom_52); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_53,R.string.txid_copy_running_paperkind_custom_53); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_54,R.string.txid_copy_running_paperkind_custom_54); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_55,R.string.txid_copy_running_paperkind_custom_55); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_56,R.string.txid_copy_running_paperkind_custom_56); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_57,R.string.txid_copy_running_paperkind_custom_57); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_58,R.string.txid_copy_running_paperkind_custom_58); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_59,R.string.txid_copy_running_paperkind_custom_59); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_6,R.string.txid_copy_running_paperkind_custom_6); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_60,R.string.txid_copy_running_paperkind_custom_60); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_61,R.string.txid_copy_running_paperkind_custom_61); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_62,R.string.txid_copy_running_paperkind_custom_62); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_63,R.string.txid_copy_running_paperkind_custom_63); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_64,R.string.txid_copy_running_paperkind_custom_64); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_65,R.string.txid_copy_running_paperkind_custom_65); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_66,R.string.txid_copy_running_paperkind_custom_66); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_67,R.string.txid_copy_running_paperkind_custom_67); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_68,R.string.txid_copy_running_paperkind_custom_68); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_69,R.string.txid_copy_running_paperkind_custom_69); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_7,R.string.txid_copy_running_paperkind_custom_7); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_70,R.string.txid_copy_running_paperkind_custom_70); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_71,R.string.txid_copy_running_paperkind_custom_71); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_72,R.string.txid_copy_running_paperkind_custom_72); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_73,R.string.txid_copy_running_paperkind_custom_73); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_74,R.string.txid_copy_running_paperkind_custom_74); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_75,R.string.txid_copy_running_paperkind_custom_75); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_76,R.string.txid_copy_running_paperkind_custom_76); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_77,R.string.txid_copy_running_paperkind_custom_77); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_78,R.string.txid_copy_running_paperkind_custom_78); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_79,R.string.txid_copy_running_paperkind_custom_79); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_8,R.string.txid_copy_running_paperkind_custom_8); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_80,R.string.txid_copy_running_paperkind_custom_80); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_81,R.string.txid_copy_running_paperkind_custom_81); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_82,R.string.txid_copy_running_paperkind_custom_82); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_83,R.string.txid_copy_running_paperkind_custom_83); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_84,R.string.txid_copy_running_paperkind_custom_84); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_85,R.string.txid_copy_running_paperkind_custom_85); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_86,R.string.txid_copy_running_paperkind_custom_86); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_87,R.string.txid_copy_running_paperkind_custom_87); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_88,R.string.txid_copy_running_paperkind_custom_88); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_89,R.string.txid_copy_running_paperkind_custom_89); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_9,R.string.txid_copy_running_paperkind_custom_9); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_90,R.string.txid_copy_running_paperkind_custom_90); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_91,R.string.txid_copy_running_paperkind_custom_91); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_92,R.string.txid_copy_running_paperkind_custom_92); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_93,R.string.txid_copy_running_paperkind_custom_93); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_94,R.string.txid_copy_running_paperkind_custom_94); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_95,R.string.txid_copy_running_paperkind_custom_95); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_96,R.string.txid_copy_running_paperkind_custom_96); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_97,R.string.txid_copy_running_paperkind_custom_97); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_98,R.string.txid_copy_running_paperkind_custom_98); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_99,R.string.txid_copy_running_paperkind_custom_99); // Without name
        PAPER_KIND_STRING_TABLE.put(PaperKind.ENVELOPE,R.string.txid_copy_running_paperkind_envelope); // Envelope
        PAPER_KIND_STRING_TABLE.put(PaperKind.FILM,R.string.txid_copy_running_paperkind_film); // Film
        PAPER_KIND_STRING_TABLE.put(PaperKind.FILM_MATTED,R.string.txid_copy_running_paperkind_film_matted); // Film Matte
        PAPER_KIND_STRING_TABLE.put(PaperKind.GLOSSY_FILM,R.string.txid_copy_running_paperkind_glossy_film); // Glossy Film
        // GLOSSY_PAPER has no string of its own and reuses the high-glossy coated paper string, so
        // both kinds show the same text.
        PAPER_KIND_STRING_TABLE.put(PaperKind.GLOSSY_PAPER,R.string.txid_copy_running_paperkind_coated_paper_high_glossy); // Coated Paper High Glossy
        PAPER_KIND_STRING_TABLE.put(PaperKind.GRAY,R.string.txid_copy_running_paperkind_gray); // Gray
        PAPER_KIND_STRING_TABLE.put(PaperKind.GREEN,R.string.txid_copy_running_paperkind_green); // Green
        PAPER_KIND_STRING_TABLE.put(PaperKind.INKJET_HG_PLAIN_PAPER,R.string.txid_copy_running_paperkind_inkjet_hg_plain_paper); // Inkjet HQ Paper
        PAPER_KIND_STRING_TABLE.put(PaperKind.INKJET_PLAIN_PAPER,R.string.txid_copy_running_paperkind_inkjet_plain_paper); // Inkjet Paper
        PAPER_KIND_STRING_TABLE.put(PaperKind.INKJET_POSTCARD,R.string.txid_copy_running_paperkind_inkjet_postcard); // Inkjet Postcard
        PAPER_KIND_STRING_TABLE.put(PaperKind.IVORY,R.string.txid_copy_running_paperkind_ivory); // Ivory
        PAPER_KIND_STRING_TABLE.put(PaperKind.LABEL_PAPER,R.string.txid_copy_running_paperkind_label_paper); // Label Paper
        PAPER_KIND_STRING_TABLE.put(PaperKind.LETTERHEAD,R.string.txid_copy_running_paperkind_letterhead); // Letterhead
        PAPER_KIND_STRING_TABLE.put(PaperKind.MIDDLE_THICK_PAPER,R.string.txid_copy_running_paperkind_middle_thick_paper); // Middle Thick Paper
        PAPER_KIND_STRING_TABLE.put(PaperKind.MIDDLE_THICK_PAPER_BACK_SIDE,R.string.txid_copy_running_paperkind_middle_thick_paper_back_side); // Middle Thick Paper(Back Side)
        PAPER_KIND_STRING_TABLE.put(PaperKind.OHP_TRANSPARENCY,R.string.txid_copy_running_paperkind_ohp_transparency); // Ohp Transparency
        PAPER_KIND_STRING_TABLE.put(PaperKind.ORANGE,R.string.txid_copy_running_paperkind_orange); // Orange
        PAPER_KIND_STRING_TABLE.put(PaperKind.PHOTO,R.string.txid_copy_running_paperkind_photo); // Photo
        PAPER_KIND_STRING_TABLE.put(PaperKind.PHOTO_GLOSSY,R.string.txid_copy_running_paperkind_photo_glossy); // Photo Glossy
        PAPER_KIND_STRING_TABLE.put(PaperKind.PINK,R.string.txid_copy_running_paperkind_pink); // Pink
        PAPER_KIND_STRING_TABLE.put(PaperKind.PLAIN_PAPER,R.string.txid_copy_running_paperkind_plain_paper); // Plain Paper 1
        PAPER_KIND_STRING_TABLE.put(PaperKind.PLAIN_PAPER_2,R.string.txid_copy_running_paperkind_plain_paper_2); // Plain Paper 2
        PAPER_KIND_STRING_TABLE.put(PaperKind.PLAIN_PAPER_2_BACK_SIDE,R.string.txid_copy_running_paperkind_plain_paper_2_back_side); // Plain Paper 2(Back Side)
        PAPER_KIND_STRING_TABLE.put(PaperKind.PLAIN_PAPER_BACK_SIDE,R.string.txid_copy_running_paperkind_plain_paper_back_side); // Plain Paper 1(Back Side)
        PAPER_KIND_STRING_TABLE.put(PaperKind.POSTCARD,R.string.txid_copy_running_paperkind_postcard); // Postcard
        PAPER_KIND_STRING_TABLE.put(PaperKind.PREPRINTED_PAPER,R.string.txid_copy_running_paperkind_preprinted_paper); // Pre-printed Paper
        PAPER_KIND_STRING_TABLE.put(PaperKind.PREPUNCHED_PAPER,R.string.txid_copy_running_paperkind_prepunched_paper); // Pre-punched Paper
        PAPER_KIND_STRING_TABLE.put(PaperKind.PURPLE,R.string.txid_copy_running_paperkind_purple); // Purple
        PAPER_KIND_STRING_TABLE.put(PaperKind.RECYCLED_PAPER,R.string.txid_copy_running_paperkind_recycled_paper); // Recycled Paper 1
        PAPER_KIND_STRING_TABLE.put(PaperKind.RECYCLED_PAPER_2,R.string.txid_copy_running_paperkind_recycled_paper_2); // Recycled Paper 2
        PAPER_KIND_STRING_TABLE.put(PaperKind.RED,R.string.txid_copy_running_paperkind_red); // Red
        PAPER_KIND_STRING_TABLE.put(PaperKind.SPECIAL_PAPER,R.string.txid_copy_running_paperkind_special_paper); // Special Paper 1
        PAPER_KIND_STRING_TABLE.put(PaperKind.SPECIAL_PAPER_2,R.string.txid_copy_running_paperkind_special_paper_2); // Special Paper 2
        PAPER_KIND_STRING_TABLE.put(PaperKind.SPECIAL_PAPER_3,R.string.txid_copy_running_paperkind_special_paper_3); // Special Paper 3
        PAPER_KIND_STRING_TABLE.put(PaperKind.SPECIAL_PAPER_4,R.string.txid_copy_running_paperkind_special_paper_4); // Special Paper 4
        PAPER_KIND_STRING_TABLE.put(PaperKind.SPECIAL_PAPER_5,R.string.txid_copy_running_paperkind_special_paper_5); // Special Paper 5
        PAPER_KIND_STRING_TABLE.put(PaperKind.SPECIAL_PAPER_6,R.string.txid_copy_running_paperkind_special_paper_6); // Special Paper 6
        PAPER_KIND_STRING_TABLE.put(PaperKind.TAB,R.string.txid_copy_running_paperkind_tab); // Tab
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_GLOSSY_PAPER,R.string.txid_copy_running_paperkind_thick_glossy_paper); // Thick Glossy Paper
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER,R.string.txid_copy_running_paperkind_thick_paper); // Thick Paper 1
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_2,R.string.txid_copy_running_paperkind_thick_paper_2); // Thick Paper 2
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_2_BACK_SIDE,R.string.txid_copy_running_paperkind_thick_paper_2_back_side); // Thick Paper 2(Back Side)
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_3,R.string.txid_copy_running_paperkind_thick_paper_3); // Thick Paper 3
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_3_BACK_SIDE,R.string.txid_copy_running_paperkind_thick_paper_3_back_side); // Thick Paper 3(Back Side)
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_4,R.string.txid_copy_running_paperkind_thick_paper_4); // Thick Paper 4
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_4_BACK_SIDE,R.string.txid_copy_running_paperkind_thick_paper_4_back_side); // Thick Paper 4(Back Side)
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_BACK_SIDE,R.string.txid_copy_running_paperkind_thick_paper_back_side); // Thick Paper 1(Back Side)
        PAPER_KIND_STRING_TABLE.put(PaperKind.THIN_PAPER,R.string.txid_copy_running_paperkind_thin_paper); // TP: Thin Paper 1
        PAPER_KIND_STRING_TABLE.put(PaperKind.THIN_PAPER_0,R.string.txid_copy_running_paperkind_thin_paper_0); // TP: Thin Paper 0
        PAPER_KIND_STRING_TABLE.put(PaperKind.TRANSLUCENT_PAPER,R.string.txid_copy_running_paperkind_translucent_paper); // Translucent Paper
        PAPER_KIND_STRING_TABLE.put(PaperKind.TRANSLUCENT_PAPER_COLOR,R.string.txid_copy_running_paperkind_translucent_paper_color); // Translucent Paper Color
        PAPER_KIND_STRING_TABLE.put(PaperKind.TRANSLUCENT_PAPER_MONO,R.string.txid_copy_running_paperkind_translucent_paper_mono); // Translucent Paper Mono
        PAPER_KIND_STRING_TABLE.put(PaperKind.WATERPROOF_PAPER,R.string.txid_copy_running_paperkind_waterproof_paper); // Waterproof paper
        PAPER_KIND_STRING_TABLE.put(PaperKind.YELLOW,R.string.txid_copy_running_paperkind_yellow); // Yellow
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_5,R.string.txid_copy_running_paperkind_thick_paper_5); // Thick 5: Thick Paper 5
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_5_BACK_SIDE,R.string.txid_copy_running_paperkind_thick_paper_5_back_side); // Thick 5: Thick Paper 5(Back Side)
        PAPER_KIND_STRING_TABLE.put(PaperKind.UNEVEN,R.string.txid_copy_running_paperkind_uneven); // Uneven
        PAPER_KIND_STRING_TABLE.put(PaperKind.MAGNET,R.string.txid_copy_running_paperkind_magnet); // Magnet
        PAPER_KIND_STRING_TABLE.put(PaperKind.MATALLIC_PEARL,R.string.txid_copy_running_paperkind_metallic_pearl); // Metallic/Pearl
        PAPER_KIND_STRING_TABLE.put(PaperKind.CLEARFILE,R.string.txid_copy_running_paperkind_clearfile); // Clear file
        PAPER_KIND_STRING_TABLE.put(PaperKind.SYNTHETIC,R.string.txid_copy_running_paperkind_synthetic); // Synthetic
        PAPER_KIND_STRING_TABLE.put(PaperKind.NCR,R.string.txid_copy_running_paperkind_ncr); // TT:NCR
        PAPER_KIND_STRING_TABLE.put(PaperKind.BLACK,R.string.txid_copy_running_paperkind_black); // TT:Black
        PAPER_KIND_STRING_TABLE.put(PaperKind.COLOR_MULTIPLE,R.string.txid_copy_running_paperkind_color_multiple); // TT:Color Multiple
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_0,R.string.txid_copy_running_paperkind_paper_weight_0); // TT:Paper weight 0
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_1,R.string.txid_copy_running_paperkind_paper_weight_1); // TT:Paper weight 1
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_2,R.string.txid_copy_running_paperkind_paper_weight_2); // TT:Paper weight 2
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_3,R.string.txid_copy_running_paperkind_paper_weight_3); // TT:Paper weight 3
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_4,R.string.txid_copy_running_paperkind_paper_weight_4); // TT:Paper weight 4
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_5,R.string.txid_copy_running_paperkind_paper_weight_5); // TT:Paper weight 5
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_6,R.string.txid_copy_running_paperkind_paper_weight_6); // TT:Paper weight 6
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_7,R.string.txid_copy_running_paperkind_paper_weight_7); // TT:Paper weight 7
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_8,R.string.txid_copy_running_paperkind_paper_weight_8); // TT:Paper weight 8
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_9,R.string.txid_copy_running_paperkind_paper_weight_9); // TT:Paper weight 9
        PAPER_KIND_STRING_TABLE.put(PaperKind.TRANSPARENCY,R.string.txid_copy_running_paperkind_transparency); // TT:Transparency
    };

    /**
     * Numbered alternative strings for nine kinds, such as plain paper 1 and thick paper 1.
     * getPaperKindStringId reads this table only when isNeedPaperKindIndex asks for the numbered
     * form. Each key here also appears in PAPER_KIND_STRING_TABLE, so these kinds still get a
     * string when the numbered form is not needed.
     */
    static private Map<PaperKind, Integer> PAPER_KIND_STRING_TABLE1 = new HashMap<PaperKind, Integer>();
    static {
        PAPER_KIND_STRING_TABLE1.put(PaperKind.COATED_PAPER,R.string.txid_copy_running_paperkind_coated_paper_1); // Coated Paper 1
        PAPER_KIND_STRING_TABLE1.put(PaperKind.COLOR_PAPER,R.string.txid_copy_running_paperkind_color_paper_1); // Color Paper 1
        PAPER_KIND_STRING_TABLE1.put(PaperKind.PLAIN_PAPER,R.string.txid_copy_running_paperkind_plain_paper_1); // Plain Paper 1
        PAPER_KIND_STRING_TABLE1.put(PaperKind.PLAIN_PAPER_BACK_SIDE,R.string.txid_copy_running_paperkind_plain_paper_1_back_side); // Plain Paper 1(Back Side)
        PAPER_KIND_STRING_TABLE1.put(PaperKind.RECYCLED_PAPER,R.string.txid_copy_running_paperkind_recycled_paper_1); // Recycled Paper 1
        PAPER_KIND_STRING_TABLE1.put(PaperKind.SPECIAL_PAPER,R.string.txid_copy_running_paperkind_special_paper_1); // Special Paper 1
        PAPER_KIND_STRING_TABLE1.put(PaperKind.THICK_PAPER,R.string.txid_copy_running_paperkind_thick_paper_1); // Thick Paper 1
        PAPER_KIND_STRING_TABLE1.put(PaperKind.THICK_PAPER_BACK_SIDE,R.string.txid_copy_running_paperkind_thick_paper_1_back_side); // Thick Paper 1(Back Side)
        PAPER_KIND_STRING_TABLE1.put(PaperKind.THIN_PAPER,R.string.txid_copy_running_paperkind_thin_paper_1); // TP: Thin Paper 1
    };

    /**
     * The A and B series sizes in portrait and landscape, 32 entries in all. refreshPaperInfo
     * shows a size from this list in the tray_set text view and any other size in tray_unit. The
     * list is public, and the unmodifiable wrapper keeps other classes from changing it.
     */
    static public final List<PaperSize> STANDARD_SIZE_AB_LIST;
    static {
        List<PaperSize> standardSizeABList = new ArrayList<PaperSize>();
        standardSizeABList.add(PaperSize.ISO_A0);
        standardSizeABList.add(PaperSize.ISO_A1);
        standardSizeABList.add(PaperSize.ISO_A2);
        standardSizeABList.add(PaperSize.ISO_A3);
        standardSizeABList.add(PaperSize.ISO_A4);
        standardSizeABList.add(PaperSize.ISO_A5);
        standardSizeABList.add(PaperSize.ISO_A6);
        standardSizeABList.add(PaperSize.ISO_A7);
        standardSizeABList.add(PaperSize.JIS_B0);
        standardSizeABList.add(PaperSize.JIS_B1);
        standardSizeABList.add(PaperSize.JIS_B2);
        standardSizeABList.add(PaperSize.JIS_B3);
        standardSizeABList.add(PaperSize.JIS_B4);
        standardSizeABList.add(PaperSize.JIS_B5);
        standardSizeABList.add(PaperSize.JIS_B6);
        standardSizeABList.add(PaperSize.JIS_B7);
        standardSizeABList.add(PaperSize.ISO_A0_LANDSCAPE);
        standardSizeABList.add(PaperSize.ISO_A1_LANDSCAPE);
        standardSizeABList.add(PaperSize.ISO_A2_LANDSCAPE);
        standardSizeABList.add(PaperSize.ISO_A3_LANDSCAPE);
        standardSizeABList.add(PaperSize.ISO_A4_LANDSCAPE);
        standardSizeABList.add(PaperSize.ISO_A5_LANDSCAPE);
        standardSizeABList.add(PaperSize.ISO_A6_LANDSCAPE);
        standardSizeABList.add(PaperSize.ISO_A7_LANDSCAPE);
        standardSizeABList.add(PaperSize.JIS_B0_LANDSCAPE);
        standardSizeABList.add(PaperSize.JIS_B1_LANDSCAPE);
        standardSizeABList.add(PaperSize.JIS_B2_LANDSCAPE);
        standardSizeABList.add(PaperSize.JIS_B3_LANDSCAPE);
        standardSizeABList.add(PaperSize.JIS_B4_LANDSCAPE);
        standardSizeABList.add(PaperSize.JIS_B5_LANDSCAPE);
        standardSizeABList.add(PaperSize.JIS_B6_LANDSCAPE);
        standardSizeABList.add(PaperSize.JIS_B7_LANDSCAPE);
        STANDARD_SIZE_AB_LIST = Collections.unmodifiableList(standardSizeABList);
    };
    // Animation:Tray movement.
    private Animation mTrayMoveAnimation = null;


    /**
     * Create instance by JobSetting.
     * @param jobSetting JobSetting
     */
    public static Fragment newInstance(CopyJobSettingDataHolder jobSetting) {

        // Returns null when the job does not support the PaperTray category, so a caller must
        // check the result before adding the fragment.
        Fragment fragment = null;

        // The support check comes from the job setting holder, not from the machine status, so a
        // machine with trays can still get no fragment.
        boolean isSupported = jobSetting.isSupportedCategory(PaperTray.class);
        if (!isSupported) {
            Logger.i(TAG, "Not supported PaperTray");
        } else {
            fragment = new IconPaperTrayFragment();
        }

        return fragment;
    }

    /**
     * Loads the tray-move animation before calling refresh, because refresh attaches that
     * Animation to the icons of moving trays. It then shows either the floor container or the roll
     * container. refresh fills both containers whichever one is visible.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflate xml
        View rootView = inflater.inflate(R.layout.e_bt_tray, container, false);

        // A single Animation instance is created per view. It is shared by every row icon whose
        // tray status reports movement.
        mTrayMoveAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_traymove);

        // The roll layout is chosen when any supported tray is a roll tray (see
        // isSupportedRollType); otherwise the floor layout is used. Exactly one of the two
        // containers is left visible.
        if (isSupportedRollType()) {
            rootView.findViewById(R.id.flortype_tray).setVisibility(View.GONE);
            rootView.findViewById(R.id.rolltype_tray).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.flortype_tray).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.rolltype_tray).setVisibility(View.GONE);
        }

        // Refresh the display
        refresh(rootView);

        return rootView;
    }

    /**
     * The events this fragment subscribes to. Each one needs a receiver in mUIEventMap or
     * mCopyUIEventMap, otherwise getActionReceiver returns null for it.
     */
    @Override
    protected GenericId[] getActions() {
        return new GenericId[] {
                UIEventId.UIEVENT_CLOSE_SCREEN,
                UIEventId.UIEVENT_CHANGE_STATE,
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
        };
    }

    /**
     * Looks in the generic-event map first and the copy-event map second. The two EnumMaps use
     * different key enums. EnumMap.get returns null for a key of the other enum type, so each
     * action is found only in its own map.
     */
    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // A null result from both maps is passed back as is.
        UIEventReceiver receiver = mUIEventMap.get(action);
        if (receiver == null) {
            receiver = mCopyUIEventMap.get(action);
        }
        return receiver;
    }

    /**
     * Receivers for the generic close-screen and state-change events. Both redraw using getView(),
     * which is null before the view is created or after it is destroyed; refresh returns at once
     * in that case. The instance initializer fills the map when the fragment is constructed,
     * before onCreateView runs.
     */
    private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {
        {
            put(UIEventId.UIEVENT_CLOSE_SCREEN, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    // Refresh the display
                    refresh(getView());
                }
            });
            put(UIEventId.UIEVENT_CHANGE_STATE, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    // Refresh the display
                    refresh(getView());
                }
            });
        }
    };

    /**
     * Receivers for app-info changes and job-setting updates. Like the generic ones they only
     * redraw, so settings changed on other screens appear here once one of these events arrives.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
        {
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    // Refresh the display
                    refresh(getView());
                }
            });
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    // Refresh the display
                    refresh(getView());
                }
            });
        }
    };

    /**
     * Rebuilds the whole tile. It collects the trays present in the status map in PAPER_TRAY_LIST
     * order, clears and refills the floor and roll row lists, and places the bypass block
     * according to the tray count. It then refreshes the paper text of both layouts and sets the
     * click handling according to conflicts. Each call reads the machine status and job settings
     * again, and it changes views, so it must run on the UI thread.
     */
    private void refresh(View rootView) {
        // Covers event receivers that call refresh(getView()) while no view exists.
        if (rootView == null) {
            return;
        }

        // Spacer shown only when one tray or none is listed, as decided below.
        View blank = rootView.findViewById(R.id.tray_blank);
        View trayList = rootView.findViewById(R.id.tray_list);
        RelativeLayout bypass = (RelativeLayout) rootView.findViewById(R.id.tray_bypass);

        // Container for the roll-type rows. It is filled even while the floor layout is the
        // visible one.
        View trayListRollType = rootView.findViewById(R.id.tray_list_roll);

        // Obtain a Tray information array
        Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = getApplication().getMachineStatus().getSupportedTrayStatus();

        // Regenerate Tray image list
        getApplication();
        // The inflater comes from the application context through the system service, not from the
        // fragment's activity.
        LayoutInflater inflater = (LayoutInflater)
                SmartCopyApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Create a Tray list to display
        List<PaperTray> paperTrayList = new ArrayList<PaperTray>();

        // Trays without an entry in the status map get no row. For example, if the status holds
        // TRAY1, TRAY2 and LCT, the list becomes [TRAY1, TRAY2, LCT] and trayNum becomes 3.
        for (PaperTray pt : PAPER_TRAY_LIST) {
            GetTraysResponseBody.InputTrays it = trayMap.get(pt);
            if (it != null) {
                paperTrayList.add(pt);
            }
        }

        ((LinearLayout)trayList).removeAllViews();
        ((LinearLayout)trayListRollType).removeAllViews();
        // Both row lists were emptied just above, so every refresh starts with zero rows. Without
        // removeAllViews each event would append another full set of rows.
        for (PaperTray pt : paperTrayList) {
            addTrayList(inflater, trayList, pt);
            addTrayListForRollType(inflater, trayListRollType, pt);
        }
        // MANUAL is appended to the roll list only, and always last. The floor layout shows the
        // bypass tray in the separate block that refreshBypassTrayInfo updates.
        addTrayListForRollType(inflater, trayListRollType, PaperTray.MANUAL);

        // The count is clamped to 1..5 so that trayNum - 1 is a valid BYPASS_COORDINATE index.
        // Zero listed trays count as 1, and six trays count as 5.
        int trayNum = paperTrayList.size();
        if (trayNum < 1) {
            trayNum = 1;
        } else if (trayNum > 5) {
            trayNum = 5;
        }

        // Display a blank between Tray and BypassTray if only one tray is available
        Boolean flag = false;
        // Zero or one tray shows the spacer between the tray rows and the bypass block; two or
        // more trays remove it.
        if (trayNum < 2) {
            blank.setVisibility(View.VISIBLE);
        } else {
            blank.setVisibility(View.GONE);
        }

        // Separately draw the graphic to emphasize the BypassTray
        refreshBypassTrayInfo(bypass, BYPASS_COORDINATE[trayNum - 1]);
        // Both paper-info panels are updated, including the one inside the hidden container.
        refreshPaperInfo(rootView);
        refreshPaperInfoForRollType(rootView);

        // UC Existence display
        setKeyConflictingCategory(rootView, PaperTray.class, this);
    }

    /**
     * Inflates one floor-type row for a tray and attaches it to parent only when the tray has a
     * status entry. The row gets the tray label, a paper-remaining icon (blank during fast boot),
     * the move animation while the tray moves, and the selected background when it applies. When
     * the status entry is missing, the row is returned without being attached.
     */
    private View addTrayList(LayoutInflater inflater, View parent, PaperTray item) {
        View v = inflater.inflate(R.layout.e_bt_tray_list, (ViewGroup)parent, false);
        TextView tray_num = (TextView) v.findViewById(R.id.traylist_num);
        ImageView icon_state = (ImageView) v.findViewById(R.id.traylist_icon_state);

        // Display Tray number
        Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = getApplication().getMachineStatus().getSupportedTrayStatus();
        GetTraysResponseBody.InputTrays inputTray = trayMap.get(item);
        // The status map is read again here. A missing entry is logged with a new Throwable so the
        // log holds the call stack, and the row is never attached.
        if (inputTray == null) {
            Logger.e(TAG, "Can't get InputTrays", new Throwable());
        } else {
            tray_num.setText(PAPER_TRAY_CHAR.get(item));
            // A non-null tandem-left amount marks a tandem tray. Its icon is chosen from both the
            // right and the left remaining amounts, passed in that order. Otherwise the single
            // remaining amount is used.
            Integer left = inputTray.getPaperRemainTandemLeft();
            boolean available = inputTray.getAvailable();
            int state_id;

            // Obtain the status image of the Tray
            if (left == null) {
                int remain = getInt(inputTray.getPaperRemain());
                state_id = CopyResource.getPapreRemainResId(inputTray.getDisplayInfo(), item, available, remain);
            } else {
                int right = getInt(inputTray.getPaperRemainTandemRight());
                state_id = CopyResource.getPapreRemainResId(inputTray.getDisplayInfo(),item, available, right, left);
            }
            Drawable st_drawable = ImageResource.getImageDrawable(getResources(), state_id);
            CopyUIManager uiManager = (CopyUIManager) getUIManager();
            // Do not show the Tray status image during fast boot
            if (uiManager != null && uiManager.isFastBoot()) {
                // During fast boot the drawable is set to null, which clears the ImageView instead
                // of showing a status icon.
                st_drawable = null;
            }
            icon_state.setImageDrawable(st_drawable);

            // Animate the status image while the tray is moving
            if (isTrayMove(inputTray.getTrayMove())) {
                // A newly inflated row gets the shared animation only when the tray status reports
                // movement. Otherwise setAnimation(null) makes sure no animation is attached.
                icon_state.setAnimation(mTrayMoveAnimation);
            } else {
                icon_state.setAnimation(null);
            }

            // 選択中のトレイのみセレクトしていることを表示する
            // 選択中の用紙トレイをgetJobSettingする
            PaperTray curPaperTray = (PaperTray) this.getJobSettingDataHolder().getSelectedAttribute(PaperTray.class);
            // The highlighted background (index 1) is used only when this tray is the job's
            // selected tray and that tray is enabled. A selected but disabled tray gets the normal
            // background (index 0), as do all other trays.
            if (item.equals(curPaperTray) && this.getJobSettingDataHolder().isEnabledAttribute(item)) {
                v.setBackgroundResource(TRAYLIST_BACKGROUND[1]);
            } else {
                v.setBackgroundResource(TRAYLIST_BACKGROUND[0]);
            }
            // The tray is stored as the row's tag, so code holding the row view can tell which
            // tray it shows.
            v.setTag(item);
            parent = (LinearLayout)parent;
            ((LinearLayout)parent).addView(v);
        }

        // The row is returned whether or not it was attached; refresh does not use the return
        // value.
        return v;
    }

    /**
     * Inflates one roll-type row and makes one of its three sub-layouts visible. MANUAL gets the
     * hand sub-layout. A tray whose type string equals the roll tray type gets the roll
     * sub-layout, and any other tray gets the cut sub-layout. Regular trays show the size label
     * from their reported size; MANUAL shows the job's selected size.
     */
    private View addTrayListForRollType(LayoutInflater inflater, View parent, PaperTray item) {
        View v = inflater.inflate(R.layout.e_bt_tray_list_row_roll, (ViewGroup)parent, false);
        // Obtain the tray information
        Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = getApplication().getMachineStatus().getSupportedTrayStatus();
        GetTraysResponseBody.InputTrays inputTray = trayMap.get(item);
        // MANUAL is appended without checking the status map. With no entry, the values fall back
        // to remain 0, not available, and no size string.
        Integer remain = inputTray != null ? inputTray.getPaperRemain() : 0;
        boolean available = inputTray != null && inputTray.getAvailable();
        String paperSize = inputTray != null ? inputTray.getPaperSize() : null;
        List<String> listSt = new ArrayList<String>();
        listSt.add(paperSize);
        PaperSize ps = null;
        // getSupportedValue takes a list of size strings, so a one-element list is built and its
        // first match is taken. A size string it does not recognise gives an empty result: ps
        // stays null and an error is logged.
        if (PaperSize.getSupportedValue(listSt).isEmpty()) {
            Logger.e(TAG, "Invalid : getSupportedValue is Empty" + paperSize);
        } else {
            ps = PaperSize.getSupportedValue(listSt).get(0);
        }
        int ps_id;
        // The label for the 36-inch roll width comes from the machine's paper size type (its
        // destination), not from the size alone. Every other size goes through getPaperSizeResId.
        if (PaperSize.ROLL_ARCH_36INCH_914MM_WIDTH.equals(ps)) {

            String destination = getApplication().getMachineStatus().getPaperSizeType();
            ps_id = PaperSizeMetaData.getPaperSizeResIdFromDestination(destination);
        } else {
            ps_id = getPaperSizeResId(ps, 512)[0];
        }
        // For MANUAL the ps_id computed above is replaced by one from the job's selected
        // PaperSize. The tray's reported size affects only the remaining and availability icon.
        if (item == PaperTray.MANUAL) {
            v.findViewById(R.id.tray_roll_row_hand).setVisibility(View.VISIBLE);
            ImageView noImg = (ImageView) v.findViewById(R.id.tray_roll_row_hand_no);
            noImg.setImageResource(PAPER_TRAY_CHAR_IMAGE.get(item));
            PaperSize ps1 = (PaperSize)getJobSettingDataHolder().getSelectedAttribute(PaperSize.class);
            ps_id = getPaperSizeResId(ps1, 2)[0];
            TextView tv = (TextView)v.findViewById(R.id.tray_roll_row_hand_txt);

            // AUTO combined with a switch-forbidden status replaces the size label with the common
            // bypass string.
            if (PaperSize.AUTO.equals(ps1)) {
                if (inputTray != null && inputTray.getSwitchForbidden()) {
                    ps_id = R.string.txid_copy_cmn_tray_bypass;
                }
            }
            tv.setText(getString(ps_id));
            // The bypass type icon is built with no display info, the roll tray type and the final
            // flag true, the same arguments the roll row uses for its type icon. No move animation
            // is attached to the bypass row.
            int state_id = CopyResource.getPapreRemainRollTypeResId(null, item, available, remain, PaperTrayType.PAPER_ROLL_TRAYTYPE, true);
            ImageView typeImg = (ImageView) v.findViewById(R.id.tray_roll_row_hand_type);
            Drawable st_drawable = ImageResource.getImageDrawable(getResources(), state_id);
            typeImg.setImageDrawable(st_drawable);
        } else {
            // Roll or cut is decided by comparing the reported type string with the roll tray
            // type's value, so any other type string, including an unknown one, gets the cut
            // sub-layout.
            if (PaperTrayType.PAPER_ROLL_TRAYTYPE.getValue().equals(inputTray.getTrayType())) {
                // Roll
                v.findViewById(R.id.tray_roll_row_roll).setVisibility(View.VISIBLE);
                ImageView noImg = (ImageView) v.findViewById(R.id.tray_roll_row_roll_no);
                noImg.setImageResource(PAPER_TRAY_CHAR_IMAGE.get(item));
                TextView tv = (TextView)v.findViewById(R.id.tray_roll_row_roll_txt);
                tv.setText(getString(ps_id));
                // Roll rows have two icons. The remaining-paper icon is built with the tray's
                // display info and flag false. The type icon below is built without display info
                // and with flag true, and only the type icon takes the move animation.
                int state_id = CopyResource.getPapreRemainRollTypeResId(inputTray.getDisplayInfo(), item, available, remain, PaperTrayType.PAPER_ROLL_TRAYTYPE, false);
                ImageView remainImg = (ImageView) v.findViewById(R.id.tray_roll_row_roll_remain);
                Drawable st_drawable = ImageResource.getImageDrawable(getResources(), state_id);
                remainImg.setImageDrawable(st_drawable);

                state_id = CopyResource.getPapreRemainRollTypeResId(null, item, available, remain, PaperTrayType.PAPER_ROLL_TRAYTYPE, true);
                ImageView typeImg = (ImageView) v.findViewById(R.id.tray_roll_row_roll_type);
                st_drawable = ImageResource.getImageDrawable(getResources(), state_id);
                typeImg.setImageDrawable(st_drawable);

                if (isTrayMove(inputTray.getTrayMove())) {
                    typeImg.setAnimation(mTrayMoveAnimation);
                } else {
                    typeImg.setAnimation(null);
                }

            } else {
                // Cut
                v.findViewById(R.id.tray_roll_row_cut).setVisibility(View.VISIBLE);
                // Cut rows have a single type icon, built with the tray's display info,
                // OTHER_TRAYTYPE and flag true. This icon also takes the move animation.
                ImageView noImg = (ImageView) v.findViewById(R.id.tray_roll_row_cut_no);
                noImg.setImageResource(PAPER_TRAY_CHAR_IMAGE.get(item));
                TextView tv = (TextView)v.findViewById(R.id.tray_roll_row_cut_txt);
                tv.setText(getString(ps_id));
                int state_id = CopyResource.getPapreRemainRollTypeResId(inputTray.getDisplayInfo(), item, available, remain, PaperTrayType.OTHER_TRAYTYPE, true);
                ImageView typeImg = (ImageView) v.findViewById(R.id.tray_roll_row_cut_type);
                Drawable st_drawable = ImageResource.getImageDrawable(getResources(), state_id);
                typeImg.setImageDrawable(st_drawable);
                if (isTrayMove(inputTray.getTrayMove())) {
                    typeImg.setAnimation(mTrayMoveAnimation);
                } else {
                    typeImg.setAnimation(null);
                }
            }
        }
        // 選択中のトレイのみセレクトしていることを表示する
        // 選択中の用紙トレイをgetJobSettingする
        PaperTray curPaperTray = (PaperTray) this.getJobSettingDataHolder().getSelectedAttribute(PaperTray.class);
        // Roll rows show selection through the view's selected state, not by swapping the
        // background as floor rows do. The rule is the same: the job's selected tray, and that
        // tray enabled.
        if (item.equals(curPaperTray) && this.getJobSettingDataHolder().isEnabledAttribute(item)) {
            v.setSelected(true);
        } else {
            v.setSelected(false);
        }

        v.setTag(item);
        parent = (LinearLayout)parent;
        ((LinearLayout)parent).addView(v);
        return v;
    }

    /**
     * Updates the bypass block. It first moves the block to the given top margin, then, if the
     * status has a MANUAL entry, sets the remaining icon and the block graphic. The margin is
     * applied before the status check, so the block is placed even without bypass status; in that
     * case both images keep what they showed before.
     */
    private void refreshBypassTrayInfo(View bypass, int margin) {
        // Enter the bypass tray status image
        ImageView icon_state = (ImageView) bypass.findViewById(R.id.tray_bypass_state);
        ImageView iconGraphic = (ImageView) bypass.findViewById(R.id.tray_bypass_graphic);

        // Change the display position of by Tray count
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) bypass.getLayoutParams();
        // Changing the margin takes effect through setLayoutParams on the next layout pass.
        lp.topMargin = margin;
        bypass.setLayoutParams(lp);

        Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = getApplication().getMachineStatus().getSupportedTrayStatus();
        GetTraysResponseBody.InputTrays inputTray = trayMap.get(PaperTray.MANUAL);
        // A missing MANUAL status is logged as an SDK failure, and the images are left untouched.
        if (inputTray == null) {
            Logger.e(TAG, "Invalid : Bypass Tray info get failed to SDK");
        } else {
            boolean available = inputTray.getAvailable();
            int remain = getInt(inputTray.getPaperRemain());
            // The bypass tray always uses the single remaining-amount form, never the tandem form
            // used by regular trays.
            int state_id = CopyResource.getPapreRemainResId(inputTray.getDisplayInfo(),PaperTray.MANUAL, available, remain);
            Drawable st_drawable = ImageResource.getImageDrawable(getResources(), state_id);
            CopyUIManager uiManager = (CopyUIManager) getUIManager();
            // Do not show the Tray status image during fast boot
            if (uiManager != null && uiManager.isFastBoot()) {
                st_drawable = null;
            }
            icon_state.setImageDrawable(st_drawable);
            // Gets the image of the selected Tray
            PaperTray curPaperTray = (PaperTray) this.getJobSettingDataHolder().getSelectedAttribute(PaperTray.class);
            int graphicID;
            // The highlighted graphic (index 1) is used only when MANUAL is the selected tray and
            // is enabled; otherwise the plain graphic (index 0) is used.
            if (curPaperTray.equals(PaperTray.MANUAL) && this.getJobSettingDataHolder().isEnabledAttribute(PaperTray.MANUAL)) {
                graphicID = MANUAL_GRAPHIC_ID[1];
            } else {
                graphicID = MANUAL_GRAPHIC_ID[0];
            }
            iconGraphic.setImageResource(graphicID);
        }
    }

    /**
     * Fills the floor-type summary for the job's selected tray, with three outcomes. A tray that
     * is not enabled gives a blank title and blank auto text. An enabled tray with no status entry
     * gives the two auto-selection strings. Otherwise it shows the title, the size with its
     * orientation icon, and the paper kind. The same views are reused across refreshes, so most
     * branches set visibility explicitly.
     */
    private void refreshPaperInfo(View rootView) {
        // Gets the text field
        TextView titleText  = (TextView) rootView.findViewById(R.id.tray_title);
        TextView autoText   = (TextView) rootView.findViewById(R.id.tray_auto);
        TextView setText    = (TextView) rootView.findViewById(R.id.tray_set);
        TextView unitText   = (TextView) rootView.findViewById(R.id.tray_unit);
        TextView kindText   = (TextView) rootView.findViewById(R.id.tray_kind);
        ImageView icon_orient = (ImageView) rootView.findViewById(R.id.tray_orient);

        // Gets the status of "掛紙サイズ" and "トレイ"
        PaperSize curPaperSize = (PaperSize) this.getJobSettingDataHolder().getSelectedAttribute(PaperSize.class);
        PaperTray curPaperTray = (PaperTray) this.getJobSettingDataHolder().getSelectedAttribute(PaperTray.class);

        // Obtains the paper size of the tray
        Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = getApplication().getMachineStatus().getSupportedTrayStatus();
        // The lookup uses the job's selected tray, which may be MANUAL; MANUAL's status comes from
        // the same map.
        GetTraysResponseBody.InputTrays inputTray = trayMap.get(curPaperTray);

        // If the selected tray is not enabled
        if (!this.getJobSettingDataHolder().isEnabledPaperTray(curPaperTray)) {
            // Hide the text fields other than auto text
            autoText.setVisibility(View.VISIBLE);
            // Everything except the auto text is hidden, and both title and auto text are set to
            // the blank string.
            setText.setVisibility(View.GONE);
            unitText.setVisibility(View.GONE);
            kindText.setVisibility(View.GONE);
            icon_orient.setVisibility(View.GONE);
            titleText.setText(getString(R.string.txid_blank));
            autoText.setText(getString(R.string.txid_blank));
        } else if (inputTray == null) {
            // Enabled but missing from status: the two auto-selection strings fill the title and
            // the auto text.
            autoText.setVisibility(View.VISIBLE);
            setText.setVisibility(View.GONE);
            unitText.setVisibility(View.GONE);
            kindText.setVisibility(View.GONE);
            icon_orient.setVisibility(View.GONE);
            titleText.setText(getString(R.string.txid_copy_top_tray_auto_01));
            autoText.setText(getString(R.string.txid_copy_top_tray_auto_02));
        } else {
            // Sets the title
            int tray_id = CopyResource.getAttributeResId(curPaperTray, 16)[0];
            // The title is the selected tray's attribute label, taken as the first element of the
            // returned id array.
            titleText.setText(getString(tray_id));

            // Gets the paper size depending on the tray
            String paperSize = inputTray.getPaperSize();
            // For MANUAL the job's size is shown unless it is AUTO. With AUTO the tray's detected
            // size is used, and a null detected size is replaced by UNDETECTED's value. For
            // example, with AUTO selected and no size detected, paperSize becomes UNDETECTED,
            // which leads to the bypass label below.
            if (curPaperTray.equals(PaperTray.MANUAL)) {
                String manualSize = (String) curPaperSize.getValue();
                if (!PaperSize.AUTO.equals(curPaperSize)) {
                    paperSize = manualSize;
                } else if (paperSize == null) { //paperSize is null when auto detection has failed
                    paperSize = (String) PaperSize.UNDETECTED.getValue();
                }
            }
            List<String> listSt = new ArrayList<String>();
            listSt.add(paperSize);

            // If the paper size info is invalid without Auto value
            if (PaperSize.getSupportedValue(listSt).isEmpty()) {
                // A size not recognised here hides every detail field. Only the title set above is
                // left.
                Logger.e(TAG, "Invalid : getSupportedValue is Empty" + inputTray.getPaperSize());
                // Hides the text
                autoText.setVisibility(View.GONE);
                setText.setVisibility(View.GONE);
                unitText.setVisibility(View.GONE);
                kindText.setVisibility(View.GONE);
                icon_orient.setVisibility(View.GONE);
            } else {
                // The first recognised value is used; the one-element input list means there is at
                // most one useful match.
                PaperSize ps = PaperSize.getSupportedValue(listSt).get(0);

                autoText.setVisibility(View.GONE);
                icon_orient.setVisibility(View.VISIBLE);

                // A null match is only logged. The size texts keep their previous visibility and
                // text.
                if (ps == null) {
                    Logger.e(TAG, "Invalid : papersize is null" + listSt);
                } else {
                    // Get the size orientation image depending on the size
                    int ori_id = PaperSizeMetaData.getPaperSizeImageResId(ps);
                    Drawable or_drawable = ImageResource.getImageDrawable(getResources(), ori_id);
                    icon_orient.setImageDrawable(or_drawable);

                    // Changes the paper size
                    int ps_id = getPaperSizeResId(ps, 2)[0];
                    boolean isManualShwoCmnBypass = false;

                    // Change the display of the manual feed tray when auto-selected and switching is forbidden or the size is undetected
                    if (curPaperTray.equals(PaperTray.MANUAL) && PaperSize.AUTO.equals(curPaperSize)) {
                        // Example: MANUAL selected, job size AUTO, and a status that forbids
                        // switching. The title changes to the auto string, the size becomes the
                        // bypass string, the orientation image is cleared, and the flag forces the
                        // text into unitText below even for an A/B size. A detected size of
                        // UNDETECTED leads to the same result.
                        if (inputTray != null && inputTray.getSwitchForbidden() || PaperSize.UNDETECTED.equals(ps)) {
                            titleText.setText(getString(R.string.txid_copy_top_tray_auto_01));
                            ps_id = R.string.txid_copy_cmn_tray_bypass;
                            icon_orient.setImageDrawable(null);
                            isManualShwoCmnBypass = true;
                        }
                    }

                    // Standard A/B sizes are shown in setText, other sizes in unitText
                    if (STANDARD_SIZE_AB_LIST.contains(ps) && !isManualShwoCmnBypass) {
                        // ISO_A4, for example, goes to tray_set. Any size outside
                        // STANDARD_SIZE_AB_LIST, or the bypass label, goes to tray_unit.
                        setText.setVisibility(View.VISIBLE);
                        unitText.setVisibility(View.GONE);
                        setText.setText(getString(ps_id));
                    } else {
                        setText.setVisibility(View.GONE);
                        unitText.setVisibility(View.VISIBLE);
                        unitText.setText(getString(ps_id));
                    }

                    // Changes the paper type
                    if (!isSetPaperKindThicknessText(curPaperTray, inputTray, kindText)) {
                        // kindText is visible only when isSetPaperKindThicknessText wrote text
                        // into it.
                        kindText.setVisibility(View.GONE);
                    } else {
                        kindText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Roll-layout version of refreshPaperInfo, with more text slots: title, auto, set, cutting,
     * two unit lines, unset, hand and kind. It has the same three top-level cases: tray not
     * enabled, no status entry, and status present. With status the content depends on whether the
     * selected tray is MANUAL, a roll tray or another tray. In the auto cases the title depends on
     * isSupportedCutTray.
     */
    private void refreshPaperInfoForRollType(View rootView) {
        // Gets the text field
        TextView titleText  = (TextView) rootView.findViewById(R.id.tray_title_roll);
        TextView autoText   = (TextView) rootView.findViewById(R.id.tray_auto_roll);
        TextView setText    = (TextView) rootView.findViewById(R.id.tray_set_roll);
        TextView cuttingText = (TextView) rootView.findViewById(R.id.tray_set_cutting);
        TextView unit1Text   = (TextView) rootView.findViewById(R.id.tray_unit_1_roll);
        TextView unit2Text   = (TextView) rootView.findViewById(R.id.tray_unit_2_roll);
        TextView unsetText   = (TextView) rootView.findViewById(R.id.tray_unset_roll);
        TextView handText   = (TextView) rootView.findViewById(R.id.tray_hand_roll);
        TextView kindText   = (TextView) rootView.findViewById(R.id.tray_kind_roll);
        ImageView icon_orient = (ImageView) rootView.findViewById(R.id.tray_orient_roll);

        // Gets the status of "掛紙サイズ" and "トレイ"
        PaperSize curPaperSize = (PaperSize) this.getJobSettingDataHolder().getSelectedAttribute(PaperSize.class);
        PaperTray curPaperTray = (PaperTray) this.getJobSettingDataHolder().getSelectedAttribute(PaperTray.class);

        // Obtains the paper size of the tray
        Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = getApplication().getMachineStatus().getSupportedTrayStatus();
        // As in the floor layout, the status is looked up for the job's selected tray.
        GetTraysResponseBody.InputTrays inputTray = trayMap.get(curPaperTray);

        // If the selected tray is not enabled
        if (!this.getJobSettingDataHolder().isEnabledPaperTray(curPaperTray)) {
            // Hide the text fields other than auto text
            autoText.setVisibility(View.VISIBLE);
            // Not enabled: everything except title and auto text is hidden, and both show the
            // blank string.
            setText.setVisibility(View.GONE);
            unit1Text.setVisibility(View.GONE);
            unit2Text.setVisibility(View.GONE);
            unsetText.setVisibility(View.GONE);
            handText.setVisibility(View.GONE);
            cuttingText.setVisibility(View.GONE);
            icon_orient.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            kindText.setVisibility(View.GONE);
            titleText.setText(getString(R.string.txid_blank));
            autoText.setText(getString(R.string.txid_blank));
        } else if (inputTray == null) {
            // Enabled but missing from status: only the auto text and title stay visible.
            setText.setVisibility(View.GONE);
            unit1Text.setVisibility(View.GONE);
            unit2Text.setVisibility(View.GONE);
            unsetText.setVisibility(View.GONE);
            handText.setVisibility(View.GONE);
            icon_orient.setVisibility(View.GONE);
            autoText.setVisibility(View.VISIBLE);
            cuttingText.setVisibility(View.GONE);
            kindText.setVisibility(View.GONE);
            // Without cut-tray support the title is the roll-feed string; otherwise it is the
            // common auto string.
            if (!this.getJobSettingDataHolder().isSupportedCutTray()) {
                titleText.setText(getString(R.string.txid_copy_roll_paper_feed_select));
            } else {
                titleText.setText(getString(R.string.txid_copy_top_tray_auto_01));
            }
            titleText.setVisibility(View.VISIBLE);
            autoText.setText(getString(R.string.txid_copy_top_tray_auto_02));
        } else {
            // The orientation icon starts hidden. Only branches that have an orientation to show,
            // or the forbidden-switch manual case, make it visible again.
            icon_orient.setVisibility(View.GONE);
            int tray_id;
            titleText.setVisibility(View.VISIBLE);
            // Roll trays get the cut-size title; all other trays get their attribute label.
            // Branches below may replace this title.
            if (PaperTrayType.PAPER_ROLL_TRAYTYPE.getValue().equals(inputTray.getTrayType())) {
                // Roll
                tray_id = R.string.txid_copy_roll_paper_feed_select_cutsize;
            } else {
                // Sets the title
                tray_id = CopyResource.getAttributeResId(curPaperTray, 16)[0];
            }
            titleText.setText(getString(tray_id));
            setText.setVisibility(View.VISIBLE);
            // 表示するテキストを設定
            if (curPaperTray.equals(PaperTray.MANUAL)) {
                // Manual Feed Tray
                PaperSize ps = (PaperSize) this.getJobSettingDataHolder().getSelectedAttribute(PaperSize.class);
                // MANUAL shows the job's size. AUTO goes to handText; if switching is forbidden,
                // the text becomes the roll manual string, the title changes, and the orientation
                // view is made visible with no image. A custom size or custom landscape goes to
                // unsetText. Any other size goes to setText.
                int ps_id = getPaperSizeResId(ps, 2)[0];
                if (PaperSize.AUTO.equals(curPaperSize)) {
                    if (inputTray != null && inputTray.getSwitchForbidden()) {
                        if (!this.getJobSettingDataHolder().isSupportedCutTray()) {
                            titleText.setText(getString(R.string.txid_copy_roll_paper_feed_select));
                        } else {
                            titleText.setText(getString(R.string.txid_copy_top_tray_auto_01));
                        }
                        ps_id = R.string.txid_copy_top_roll_paper_manual;
                        icon_orient.setVisibility(View.VISIBLE);
                        icon_orient.setImageDrawable(null);
                    }
                    handText.setText(getString(ps_id));
                    setText.setVisibility(View.GONE);
                    handText.setVisibility(View.VISIBLE);
                } else if (PaperSize.CUSTOM_SIZE.equals(curPaperSize) || PaperSize.CUSTOM_LANDSCAPE.equals(curPaperSize)) {
                    // Both custom variants show the same custom string, not a size label.
                    ps_id = R.string.txid_copy_top_roll_paper_custom;
                    unsetText.setText(getString(ps_id));
                    setText.setVisibility(View.GONE);
                    unsetText.setVisibility(View.VISIBLE);
                } else {
                    // A fixed size is shown in setText, and the hand and unset texts are hidden.
                    setText.setVisibility(View.VISIBLE);
                    handText.setVisibility(View.GONE);
                    unsetText.setVisibility(View.GONE);
                }
                // setText gets the chosen string in every manual branch, even when it stays
                // hidden.
                setText.setText(getString(ps_id));
                autoText.setVisibility(View.GONE);
                unit1Text.setVisibility(View.GONE);
                unit2Text.setVisibility(View.GONE);
                cuttingText.setVisibility(View.GONE);
            } else if (PaperTrayType.PAPER_ROLL_TRAYTYPE.getValue().equals(inputTray.getTrayType())) {
                // Roll tray: the selected PaperCut decides the text. SYNCHRO and VARIABLE show a
                // fixed label in cuttingText, NONE hides both texts, and any other value uses
                // PresetCutSetting. A null PaperCut leaves setText visible with its previous text.
                titleText.setText(getString(R.string.txid_copy_roll_paper_feed_select_cutsize));
                setText.setVisibility(View.VISIBLE);

                String paperTxt;
                // PaperCut is read from the job setting, not from the tray status.
                PaperCut cutInfo = (PaperCut) this.getJobSettingDataHolder().getSelectedAttribute(PaperCut.class);
                if (cutInfo != null) {
                    if (cutInfo.equals(PaperCut.SYNCHRO)) {
                        paperTxt = getString(R.string.txid_copy_top_roll_paper_syncrocut);
                        cuttingText.setText(paperTxt);
                        cuttingText.setVisibility(View.VISIBLE);
                        setText.setVisibility(View.GONE);
                    } else if (cutInfo.equals(PaperCut.VARIABLE)) {
                        paperTxt = getString(R.string.txid_copy_top_roll_paper_freecut);
                        cuttingText.setText(paperTxt);
                        cuttingText.setVisibility(View.VISIBLE);
                        setText.setVisibility(View.GONE);
                    } else if (PaperCut.NONE.equals(cutInfo)) {
                        // With no cutting, neither size nor cutting text is shown, but the title
                        // still shows.
                        cuttingText.setVisibility(View.GONE);
                        setText.setVisibility(View.GONE);
                    } else {
                        // The preset cut size string is first tried as a named PaperSize; a match
                        // shows its label and orientation image. Otherwise the string is treated
                        // as a millimetre length, the value mmToInchStr receives, and shown in
                        // cuttingText. A null PresetCutSetting leaves the texts unchanged.
                        PresetCutSetting cutSetting = (PresetCutSetting) this.getJobSettingDataHolder().getSelectedAttribute(PresetCutSetting.class);
                        if (cutSetting != null) {
                            String cutSize = cutSetting.getPresetCutSize();
                            if (cutSize != null) {
                                // fromString returns a size when the string names one. A plain
                                // number string falls to the length branch.
                                PaperSize ps = PaperSize.fromString(cutSize);
                                if (ps != null) {
                                    int ps_id = getPaperSizeResId(PaperSize.fromString(cutSize), 4)[0];
                                    setText.setText(getString(ps_id));
                                    setText.setVisibility(View.VISIBLE);
                                    cuttingText.setVisibility(View.GONE);

                                    // Get the size orientation image depending on the size
                                    int ori_id = PaperSizeMetaData.getPaperSizeImageResId(ps);
                                    Drawable or_drawable = ImageResource.getImageDrawable(getResources(), ori_id);
                                    icon_orient.setVisibility(View.VISIBLE);
                                    icon_orient.setImageDrawable(or_drawable);

                                } else {
                                    // Inch display converts the millimetre string with
                                    // Util.mmToInchStr. Metric display parses the string as a
                                    // double and truncates it toward zero, so "420.7" shows as
                                    // 420. A string that is not numeric would make parseDouble
                                    // throw NumberFormatException here.
                                    if (isDisplayLengthUnitInch()) {
                                        cutSize = Util.mmToInchStr(cutSize, 1);
                                        paperTxt = String.format(getString(R.string.txid_copy_roll_paper_feed_select_unit_inch), cutSize);
                                    } else {
                                        int cutSizeInt = (int)Double.parseDouble(cutSize);
                                        paperTxt = String.format(getString(R.string.txid_copy_roll_paper_feed_select_unit_mm), cutSizeInt);
                                    }
                                    cuttingText.setText(paperTxt);
                                    cuttingText.setVisibility(View.VISIBLE);
                                    setText.setVisibility(View.GONE);
                                }
                            } else {
                                // A preset setting without a size is only logged, and the texts
                                // keep their earlier state.
                                Logger.i(TAG, "cut size is null");
                            }
                        }
                    }
                }

                // Roll tray: these slots are hidden whatever the cutting mode.
                autoText.setVisibility(View.GONE);
                unit1Text.setVisibility(View.GONE);
                unit2Text.setVisibility(View.GONE);
                unsetText.setVisibility(View.GONE);
                handText.setVisibility(View.GONE);
            } else {
                // Other trays
                // Get the paper size depending on the tray
                PaperSize ps = (PaperSize)this.getJobSettingDataHolder().getSelectedAttribute(PaperSize.class);
                // Trays other than MANUAL and roll trays show the job's selected PaperSize, not
                // the size the tray reports.
                int ps_id = getPaperSizeResId(ps, 2)[0];
                // Xが入っているサイズの場合は2行表示、それ以外のサイズは1行表示
                String paperTxt = getString(ps_id);
                // A label containing an uppercase 'X' is split at its first 'X' across unit1Text
                // and unit2Text. The first line runs through the 'X', and the second line starts
                // at it. A label without one goes to setText on a single line. indexOf is
                // case-sensitive, so a lowercase 'x' keeps the label on one line.
                int is2Line = paperTxt.indexOf('X');
                if (is2Line != -1) {
                    String line1 = paperTxt.substring(0, is2Line + 1);
                    String line2 = paperTxt.substring(is2Line, paperTxt.length());
                    unit1Text.setText(line1);
                    unit2Text.setText(line2);
                    autoText.setVisibility(View.GONE);
                    setText.setVisibility(View.GONE);
                    unsetText.setVisibility(View.GONE);
                    handText.setVisibility(View.GONE);
                } else {
                    setText.setText(paperTxt);
                    unit1Text.setVisibility(View.GONE);
                    unit2Text.setVisibility(View.GONE);
                    autoText.setVisibility(View.GONE);
                    unsetText.setVisibility(View.GONE);
                    handText.setVisibility(View.GONE);
                }
                // Get the size orientation image depending on the size
                int ori_id = PaperSizeMetaData.getPaperSizeImageResId(ps);
                Drawable or_drawable = ImageResource.getImageDrawable(getResources(), ori_id);
                icon_orient.setVisibility(View.VISIBLE);
                icon_orient.setImageDrawable(or_drawable);
            }
            // Changes the paper type
            if (!isSetPaperKindThicknessText(curPaperTray, inputTray, kindText)) {
                // The paper kind line is refreshed the same way for all three tray types whenever
                // status is present.
                kindText.setVisibility(View.GONE);
            } else {
                kindText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Writes the paper kind and thickness line into kindText and returns true. It returns false
     * when there is nothing to show: no job setting, no kind for the bypass tray, no type detail
     * for another tray, or a kind that isDisplayedPaperKind rejects with no thickness string.
     * Callers hide kindText on false. Kind and thickness come from the job for MANUAL and from the
     * tray's paperTypeDetail map for other trays.
     */
    private boolean isSetPaperKindThicknessText(PaperTray tray, GetTraysResponseBody.InputTrays inputTray, TextView kindText) {
        PaperKind kind = null;
        PaperThickness thickness = null;
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        // With no job setting neither tray type can be handled, so it returns false at once.
        if (jobSetting == null) {
            Logger.i(TAG, "Can't get job setting");
            return false;
        }

        // 手差しトレイの場合は実装が異なる
        if (PaperTray.MANUAL.equals(tray)) {
            // 紙種、厚みの情報はJobに設定されているものを使う場合がある
            kind = (PaperKind) jobSetting.getSelectedAttribute(PaperKind.class);
            // The supported thickness list is fetched for the job's kind before a DEFAULT kind is
            // replaced below. The thickness is therefore checked against the job's kind, not the
            // detected one.
            thickness = (PaperThickness) jobSetting.getSelectedAttribute(PaperThickness.class);
            List<PaperThickness> thicknessList = jobSetting.getSupportedPaperTicknessList(kind);

            // A DEFAULT thickness is replaced by the bypass tray's configured thickness before the
            // support check.
            if (PaperThickness.DEFAULT.equals(thickness)) {
                thickness = jobSetting.getTraySettingPaperTickness(PaperTray.MANUAL);
            }

            // 設定されている紙種に対して当該厚みはサポートされているか確認し、されていなければnullとする
            if (!thicknessList.contains(thickness)) {
                // A thickness not supported for the job's kind is dropped, which means no
                // thickness text.
                thickness = null;
            }

            // Jobに紙種が設定されていなければトレイ自動取得であるが、その場合は取得した情報から紙種を取得する
            if (PaperKind.DEFAULT.equals(kind)) {
                // A DEFAULT kind means the tray's detected kind is used. If no kind can be read,
                // the method returns false.
                kind = getSettingPaperKind(inputTray);
                if (kind == null) {
                    Logger.i(TAG, "Can't get manual setting paper type");
                    return false;
                }
            }
        } else {
            // For other trays, the "type" and "thickness" keys of paperTypeDetail give kind and
            // thickness. Either key may be missing, which leaves that value null. A missing map
            // returns false.
            Map<String, String> detail = inputTray.getPaperTypeDetail();
            if (detail == null) {
                Logger.i(TAG, "Can't get paperTypeDetail info");
                return false;
            }

            // These are the same keys getSettingPaperKind reads for the bypass tray.
            String detailType = detail.get("type");
            if (detailType != null) {
                kind = PaperKind.fromString(detailType);
            }
            String detailThickness = detail.get("thickness");
            if (detailThickness != null) {
                thickness = PaperThickness.fromString(detailThickness);
            }
        }

        // 厚みの指定文字列を取得する
        int thickId = 0;
        // The thickness string is found by reading the thickness value as a PaperKind name and
        // looking that name up in the kind string tables. thickId stays 0, meaning no thickness
        // text, when thickness is null.
        if (thickness != null) {
            PaperKind settingkind = PaperKind.fromString((String) thickness.getValue());

            // Plain paper 1 and 2 produce no thickness text, so a plain thickness never adds a " :
            // " suffix.
            if (PaperKind.PLAIN_PAPER.equals(settingkind) || PaperKind.PLAIN_PAPER_2.equals(settingkind)) {
                thickId = 0;
            } else {
                thickId = getPaperKindStringId(settingkind, PAPER_KIND_STRING_TABLE, PAPER_KIND_STRING_TABLE1);
            }
        }

        // 紙種の指定文字列を取得する
        NoWordWrapTextView view = (NoWordWrapTextView) kindText;
        // Clears any custom name left from an earlier refresh before new text is chosen.
        view.setTextWithWrap(null);
        // Order of precedence: a custom paper name for the tray always wins and returns true.
        // Next, a kind that is not displayed shows only the thickness string, or returns false
        // when there is none. Otherwise the kind string is shown, with " : " and the thickness
        // string added when one exists. Example: COATED_PAPER with a thickness naming THICK_PAPER
        // gives "<coated string> : <thick string>"; with a plain-paper thickness, only the coated
        // string appears.
        if (jobSetting.isDisplayCustomPaperName(tray)) {
            String name = jobSetting.getCustomPaperName(tray);
            view.setTextWithWrap(name);
        } else if (!isDisplayedPaperKind(kind)) {
            // A thickId of 0 here means the line would be empty, so the caller is told to hide it.
            if (thickId == 0) {
                return false;
            }
            kindText.setText(thickId);
        } else {
            int kindId = getPaperKindStringId(kind, PAPER_KIND_STRING_TABLE, PAPER_KIND_STRING_TABLE1);
            // Both ids are resolved to strings and joined, because setText(int) takes only one
            // resource.
            if (thickId != 0) {
                kindText.setText(getString(kindId) + " : " + getString(thickId));
            } else {
                kindText.setText(kindId);
            }
        }

        return true;
    }

    /**
     * Reads the kind from the tray's paperTypeDetail "type" entry. It returns null when the map or
     * the entry is missing, and the caller treats null as nothing to show.
     */
    private PaperKind getSettingPaperKind(GetTraysResponseBody.InputTrays inputTray) {
        PaperKind kind = null;
        Map<String, String> detail = inputTray.getPaperTypeDetail();
        if (detail != null) {
            String detailType = detail.get("type");
            if (detailType != null) {
                kind = PaperKind.fromString(detailType);
            }
        }

        return kind;
    }

    /**
     * Resolves a paper kind to a string id. The kind first goes through convertPaperKind. When a
     * job setting exists and isNeedPaperKindIndex asks for the numbered form, strTable1 is tried
     * first. Otherwise, or when strTable1 has no entry, strTable is used. A kind found in neither
     * table is logged and gives the blank string. Example: PLAIN_PAPER with the index needed gives
     * the "plain paper 1" string, while BLUE always falls back to its plain string.
     */
    @Override
    protected int getPaperKindStringId(PaperKind kind, Map<PaperKind, Integer> strTable, Map<PaperKind, Integer> strTable1) {

        PaperKind kind1 = convertPaperKind(kind);

        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        if (jobSetting != null) {
            List<PaperKind> kindList = jobSetting.getSupportedPaperKindList();

            // Whether the numbered form is needed depends on the converted kind and on the job's
            // list of supported kinds.
            if  (isNeedPaperKindIndex(kind1, kindList)) {
                Integer strId = strTable1.get(kind1);

                if (strId != null) {
                    return strId;
                }
            }
        }
        // The lookup uses the converted kind, so the table keys must match convertPaperKind's
        // output.
        Integer id = strTable.get(kind1);
        int stringId;
        if (id == null) {
            Logger.e(TAG, "Unknown paper kind:" + kind1);
            stringId = R.string.txid_blank;
        } else {
            stringId = id;
        }

        return stringId;
    }

    /**
     * Sets the tile's click handling. It stays normal only when both the PaperTray category and
     * the currently selected tray are enabled. Otherwise clicks go to a CopyConflictClickListener
     * built from the conflicting attribute. With no job setting, the key is left as it is.
     */
    @Override
    protected void setKeyConflictingCategory(View view, Class<? extends CopyRequestAttribute> category, View.OnClickListener defaultListener) {
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        if (jobSetting != null) {
            // Both conditions are needed: an enabled category with a disabled selected tray still
            // counts as a conflict.
            boolean enabled = (jobSetting.isEnabledCategory(category) && jobSetting.isEnabledAttribute(jobSetting.getSelectedAttribute(category)));

            View.OnClickListener listener = defaultListener;
            // The conflicting attribute is read only in the disabled case and passed to the
            // listener as is.
            if (!enabled) {
                CopyRequestAttribute conflictAttr = jobSetting.getConflictingCategory(category);
                listener = new CopyConflictClickListener(getUIManager(), conflictAttr);
            }
            setKeyAvailability(view, enabled, listener);
        }
    }

    /**
     * Handles taps on the top tray icon only; any other view id is logged as an error. The
     * touchable flag is checked, then cleared before the event is sent, so further taps are
     * ignored while it stays false. This method does not set it back. The tray-selection fragment
     * is passed in a ParamSet under "FRAGMENT" with the show-base-setting event.
     */
    @Override
    public void onClick (View view) {
        switch (view.getId()) {
        case R.id.top_tray_icon: // Tray selection
            // A tap that arrives while the UI is not touchable does nothing, not even the buzzer.
            if (getUIManager().isTouchable()) {
                getUIManager().setTouchable(false);
                Logger.i(TAG, "Click");
                Buzzer.onBuzzer(0);

                ParamSet param = new ParamSet();
                CopyJobSettingDataHolder setting = getJobSettingDataHolder();
                // PaperCut support decides whether the roll tray screen is opened. This is a
                // different test from isSupportedRollType, which checks the tray types to choose
                // the layout.
                boolean isRollSupported = setting.isSupportedCategory(PaperCut.class);
                if (isRollSupported) {
                    // ロール型対応
                    param.put("FRAGMENT", PaperRollTrayFragment.newInstance());
                } else {
                    // 通常対応
                    param.put("FRAGMENT", PaperTrayFragment.newInstance());
                }
                // The UI manager receives the fragment to show in the base setting area, and the
                // activity is passed as the event's context.
                getUIManager().sendUIEvent(new UIEvent(getActivity(),
                        UIEventId.UIEVENT_SHOW_BASE_SETTING, param));
            }
            break;
        default:
            // Any other view registered with this listener ends up here.
            Logger.e(TAG, "Click invalid button:" + view.getId());
            break;
        }
    }

    /**
     * Returns true as soon as one supported tray is a roll tray. An empty supported-tray list
     * returns false, which selects the floor layout.
     */
    private boolean isSupportedRollType() {

        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        @SuppressWarnings("unchecked")
        List<PaperTray> paperTrayList = (List<PaperTray>)jobSetting.getSupportedAttributes(PaperTray.class);

        // The tray list comes from the job's supported attributes, not from the machine status
        // that refresh reads.
        for (PaperTray paperTray : paperTrayList) {
            if (jobSetting.isPaperRollTrayType(paperTray)) {
                return true;
            }
        }

        return false;
    }
}
