/*
 * Shared base for the copy-prevention setting popups. It loads the prevention setting from the
 * copy job settings holder, keeps it in fields for subclasses, and maps setting values to string
 * and drawable resource ids. A subclass must call initTempAttributes before using mSetting,
 * mSelectedKind or mSupportedAttributes, because until then the setting and the supported map are
 * null and the kind holds only its default. Subclasses edit mSetting, write it back through the
 * job settings holder, label their rows from the static tables, and open or close nested popups by
 * sending UI events through the UI manager. The color label table is chosen on each call from the
 * machine's color capability.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.os.Bundle;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.ui.CopyWizerdFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPrevention;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting;

/**
 * Abstract: a concrete screen such as the mask picker supplies the view and UI event wiring and
 * reuses the setting state held here.
 */
public abstract class UnauthorizedCopyPreventionFragment extends CopyWizerdFragment {

    /** M:TAG */
    private static final String TAG = "UI:MA:UnauthFrg";

    private static final String KEY_COPY_PREVENTION = "unauthorizedCopyPreventionSetting";

    /**
     * V:選択されているモード
     */
    protected UnauthorizedCopyPreventionSetting.Kind mSelectedKind = UnauthorizedCopyPreventionSetting.Kind.DATA_SECURITY_FOR_COPYING;

    /**
     * Setting
     */
    protected UnauthorizedCopyPreventionSetting mSetting;

    /**
     * map of supported attributes
     */
    protected Map<String, Object> mSupportedAttributes;

    /**
     * prevention detail
     */
    protected static enum PreventionDetail {
        /**
         * Each constant names one detail item of the prevention setting, and
         * PREVENTION_STRING_TABLE gives its heading string.
         */
        EFFECT,
        TEXT_KIND,
        TEXT_DETAIL,
        MASK_PATTERN,
        COLOR,
        DENSITY;
    }

    /**
     * Heading string resource for each PreventionDetail. All six constants have an entry, filled
     * once by the static block when the class loads.
     */
    protected static final Map<PreventionDetail, Integer> PREVENTION_STRING_TABLE =
            new HashMap<PreventionDetail, Integer>();
    static {
        PREVENTION_STRING_TABLE.put(PreventionDetail.EFFECT,
                R.string.txid_copy_copyprevention_effect);
        PREVENTION_STRING_TABLE.put(PreventionDetail.TEXT_KIND,
                R.string.txid_copy_copyprevention_textkind);
        PREVENTION_STRING_TABLE.put(PreventionDetail.TEXT_DETAIL,
                R.string.txid_copy_copyprevention_textconfig);
        PREVENTION_STRING_TABLE.put(PreventionDetail.MASK_PATTERN,
                R.string.txid_copy_copyprevention_maskpattern);
        PREVENTION_STRING_TABLE.put(PreventionDetail.COLOR,
                R.string.txid_copy_copyprevention_color);
        PREVENTION_STRING_TABLE.put(PreventionDetail.DENSITY,
                R.string.txid_copy_copyprevention_density);
    }

    /**
     * Label string per Effect value. For a value that is not listed, get returns null, so the
     * caller needs its own fallback.
     */
    protected static final Map<UnauthorizedCopyPreventionSetting.Effect, Integer> EFFECT_STRING_TABLE =
            new HashMap<UnauthorizedCopyPreventionSetting.Effect, Integer>();
    static {
        EFFECT_STRING_TABLE.put(UnauthorizedCopyPreventionSetting.Effect.TEXT_BACKGROUND,
                R.string.txid_copy_copyprevention_effect_textback);
        EFFECT_STRING_TABLE.put(UnauthorizedCopyPreventionSetting.Effect.TEXT_BACKGROUND_REVERSE,
                R.string.txid_copy_copyprevention_effect_textbackreverse);
        EFFECT_STRING_TABLE.put(UnauthorizedCopyPreventionSetting.Effect.BACKGROUND,
                R.string.txid_copy_copyprevention_effect_back);
        EFFECT_STRING_TABLE.put(UnauthorizedCopyPreventionSetting.Effect.TEXT,
                R.string.txid_copy_copyprevention_effect_text);
    }

    /**
     * Label string per TextKind, covering the four kinds listed below.
     */
    protected static final Map<UnauthorizedCopyPreventionSetting.TextKind, Integer> TEXT_KIND_STRING_TABLE =
            new HashMap<UnauthorizedCopyPreventionSetting.TextKind, Integer>();
    static {
        TEXT_KIND_STRING_TABLE.put(UnauthorizedCopyPreventionSetting.TextKind.USERNAME,
                R.string.txid_copy_copyprevention_textkind_usrname);
        TEXT_KIND_STRING_TABLE.put(UnauthorizedCopyPreventionSetting.TextKind.DATETIME,
                R.string.txid_copy_copyprevention_textkind_datetime);
        TEXT_KIND_STRING_TABLE.put(UnauthorizedCopyPreventionSetting.TextKind.USERNAME_DATETIME,
                R.string.txid_copy_copyprevention_textkind_usrname_datetime);
        TEXT_KIND_STRING_TABLE.put(UnauthorizedCopyPreventionSetting.TextKind.USERTEXT,
                R.string.txid_copy_copyprevention_textkind_usrtext);
    }

    /**
     * Label string per Font, covering FONT1 and FONT2 only.
     */
    protected static final Map<UnauthorizedCopyPreventionSetting.Font, Integer> FONT_STRING_TABLE =
            new HashMap<UnauthorizedCopyPreventionSetting.Font, Integer>();
    static {
        FONT_STRING_TABLE.put(UnauthorizedCopyPreventionSetting.Font.FONT1,
                R.string.txid_copy_copyprevention_font_gosick);
        FONT_STRING_TABLE.put(UnauthorizedCopyPreventionSetting.Font.FONT2,
                R.string.txid_copy_copyprevention_font_mincho);
    }

    /**
     * Label per MaskPattern for NONE and PATTERN1 through PATTERN10, the same eleven values that
     * the mask picker orders for display.
     */
    protected static final Map<UnauthorizedCopyPreventionSetting.MaskPattern, Integer> MASK_STRING_TABLE =
            new HashMap<UnauthorizedCopyPreventionSetting.MaskPattern, Integer>();
    static {
        MASK_STRING_TABLE.put(UnauthorizedCopyPreventionSetting.MaskPattern.NONE,
                R.string.txid_copy_copyprevention_maskpattern_none);
        MASK_STRING_TABLE.put(UnauthorizedCopyPreventionSetting.MaskPattern.PATTERN1,
                R.string.txid_copy_copyprevention_maskpattern_seigiha);
        MASK_STRING_TABLE.put(UnauthorizedCopyPreventionSetting.MaskPattern.PATTERN2,
                R.string.txid_copy_copyprevention_maskpattern_amime);
        MASK_STRING_TABLE.put(UnauthorizedCopyPreventionSetting.MaskPattern.PATTERN3,
                R.string.txid_copy_copyprevention_maskpattern_koshi1);
        MASK_STRING_TABLE.put(UnauthorizedCopyPreventionSetting.MaskPattern.PATTERN4,
                R.string.txid_copy_copyprevention_maskpattern_koshi2);
        MASK_STRING_TABLE.put(UnauthorizedCopyPreventionSetting.MaskPattern.PATTERN5,
                R.string.txid_copy_copyprevention_maskpattern_shippo);
        MASK_STRING_TABLE.put(UnauthorizedCopyPreventionSetting.MaskPattern.PATTERN6,
                R.string.txid_copy_copyprevention_maskpattern_shokko);
        MASK_STRING_TABLE.put(UnauthorizedCopyPreventionSetting.MaskPattern.PATTERN7,
                R.string.txid_copy_copyprevention_maskpattern_matsukawabishi);
        MASK_STRING_TABLE.put(UnauthorizedCopyPreventionSetting.MaskPattern.PATTERN8,
                R.string.txid_copy_copyprevention_maskpattern_uroko);
        MASK_STRING_TABLE.put(UnauthorizedCopyPreventionSetting.MaskPattern.PATTERN9,
                R.string.txid_copy_copyprevention_maskpattern_higaki);
        MASK_STRING_TABLE.put(UnauthorizedCopyPreventionSetting.MaskPattern.PATTERN10,
                R.string.txid_copy_copyprevention_maskpattern_kikko);
    }

    /**
     * Row icon drawable per MaskPattern, covering the same eleven values as MASK_STRING_TABLE. The
     * picker's null check on the icon therefore only matters for a pattern outside that set.
     */
    protected static final Map<UnauthorizedCopyPreventionSetting.MaskPattern, Integer> MASK_ICON_TABLE =
            new HashMap<UnauthorizedCopyPreventionSetting.MaskPattern, Integer>();
    static {
        MASK_ICON_TABLE.put(UnauthorizedCopyPreventionSetting.MaskPattern.NONE,
                R.drawable.icon_value_pattern11);
        MASK_ICON_TABLE.put(UnauthorizedCopyPreventionSetting.MaskPattern.PATTERN1,
                R.drawable.icon_value_pattern01);
        MASK_ICON_TABLE.put(UnauthorizedCopyPreventionSetting.MaskPattern.PATTERN2,
                R.drawable.icon_value_pattern02);
        MASK_ICON_TABLE.put(UnauthorizedCopyPreventionSetting.MaskPattern.PATTERN3,
                R.drawable.icon_value_pattern03);
        MASK_ICON_TABLE.put(UnauthorizedCopyPreventionSetting.MaskPattern.PATTERN4,
                R.drawable.icon_value_pattern04);
        MASK_ICON_TABLE.put(UnauthorizedCopyPreventionSetting.MaskPattern.PATTERN5,
                R.drawable.icon_value_pattern05);
        MASK_ICON_TABLE.put(UnauthorizedCopyPreventionSetting.MaskPattern.PATTERN6,
                R.drawable.icon_value_pattern06);
        MASK_ICON_TABLE.put(UnauthorizedCopyPreventionSetting.MaskPattern.PATTERN7,
                R.drawable.icon_value_pattern07);
        MASK_ICON_TABLE.put(UnauthorizedCopyPreventionSetting.MaskPattern.PATTERN8,
                R.drawable.icon_value_pattern08);
        MASK_ICON_TABLE.put(UnauthorizedCopyPreventionSetting.MaskPattern.PATTERN9,
                R.drawable.icon_value_pattern09);
        MASK_ICON_TABLE.put(UnauthorizedCopyPreventionSetting.MaskPattern.PATTERN10,
                R.drawable.icon_value_pattern10);
    }

    /**
     * Color labels for full-color machines: BLACK, CYAN and MAGENTA. The table is private, so
     * subclasses reach it only through getColorString.
     */
    private static final Map<UnauthorizedCopyPreventionSetting.Color, Integer> COLOR_STRING_TABLE =
            new HashMap<UnauthorizedCopyPreventionSetting.Color, Integer>();
    static {
        COLOR_STRING_TABLE.put(UnauthorizedCopyPreventionSetting.Color.BLACK,
                R.string.txid_copy_copyprevention_color_black);
        COLOR_STRING_TABLE.put(UnauthorizedCopyPreventionSetting.Color.CYAN,
                R.string.txid_copy_copyprevention_color_cyan);
        COLOR_STRING_TABLE.put(UnauthorizedCopyPreventionSetting.Color.MAGENTA,
                R.string.txid_copy_copyprevention_color_magenta);
    }

    /**
     * Color labels for two-color machines: BLACK and RED, filled by an instance initializer on an
     * EnumMap subclass.
     */
    private static final Map<UnauthorizedCopyPreventionSetting.Color, Integer> TWOCOLOR_STRING_TABLE =
            new EnumMap<UnauthorizedCopyPreventionSetting.Color, Integer>(
                    UnauthorizedCopyPreventionSetting.Color.class) {
                {
                    put(UnauthorizedCopyPreventionSetting.Color.BLACK,
                            R.string.txid_copy_stamp_twocolor_black);
                    put(UnauthorizedCopyPreventionSetting.Color.RED,
                            R.string.txid_copy_stamp_twocolor_red);
                }
            };
    /**
     * Monochrome machines get an empty table, so on them getColorString returns
     * R.string.null_string for every color.
     */
    private static final Map<UnauthorizedCopyPreventionSetting.Color, Integer> MONOCOLOR_STRING_TABLE =
            Collections.emptyMap();

    /**
     * Loads the working state from the job settings holder, and as a side effect switches
     * UnauthorizedCopyPrevention to ON before the setting is read. It must run before any use of
     * mSetting or mSupportedAttributes; the mask fragment calls it from onCreateView.
     */
    public void initTempAttributes() {
        // turn prevention on and get its setting from JobSettingDataHolder
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        jobSetting.setSelectedAttribute(
                UnauthorizedCopyPrevention.class, UnauthorizedCopyPrevention.ON);
        mSetting = (UnauthorizedCopyPreventionSetting) jobSetting.getSelectedAttribute(
                UnauthorizedCopyPreventionSetting.class);
        // When no setting is selected yet, a default-constructed setting is used and registered
        // with the holder, so mSetting is never null after this method.
        if (mSetting == null) {
            mSetting = new UnauthorizedCopyPreventionSetting();
            jobSetting.setSelectedAttribute(
                    UnauthorizedCopyPreventionSetting.class, mSetting);
        }
        // Replaces the field's initial DATA_SECURITY_FOR_COPYING with the kind from the loaded
        // setting.
        mSelectedKind = mSetting.getKind();
        // Map of supported values keyed by attribute name. The mask picker, for example, reads the
        // list of patterns stored under "maskPattern".
        mSupportedAttributes = (Map<String, Object>)
                jobSetting.getSupportedAttributes(
                        UnauthorizedCopyPreventionSetting.class);
    }

    public void initTempAttributes(Bundle bundle) {
    }

    public Bundle getTempAttributesByBundle() {
        Bundle bundle = new Bundle();


        return bundle;
    }

    /**
     * ポップアップ指示を行います
     *
     * @param value 表示するポップアップのFragment
     */
    protected void sendUIEventShowPopup(Fragment value) {
        Fragment fragm = value;
        // If the fragment is null or there is no UI manager, the error is logged and no event is
        // sent; the caller gets no other signal.
        if (fragm == null) {
            Logger.e(TAG, "sendUIEventShowPopup():Can't get FragmentClass");
            return;
        }
        UIManager uiManager = getUIManager();
        if (uiManager == null) {
            Logger.e(TAG, "sendUIEventShowPopup():Can't get UIManager");
            return;
        }

        // The popup fragment is passed in a ParamSet under the key "FRAGMENT", and the close event
        // below uses the same key.
        ParamSet param = new ParamSet();
        param.put("FRAGMENT", fragm);
        getUIManager().sendUIEvent(
                new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
    }

    /**
     * ポップアップクローズ指示を行います
     *
     * @param value 閉じるFragment
     */
    protected void sendUIEventClosePopup(Fragment value) {
        Fragment fragm = value;
        // Same guards as the show path: a null fragment or a missing UI manager logs an error and
        // returns without sending.
        if (fragm == null) {
            Logger.e(TAG, "sendUIEventClosePopup():Can't get FragmentClass");
            return;
        }
        UIManager uiManager = getUIManager();
        if (uiManager == null) {
            Logger.e(TAG, "sendUIEventClosePopup():Can't get UIManager");
            return;
        }

        ParamSet param = new ParamSet();
        param.put("FRAGMENT", fragm);
        // Sends UIEVENT_CLOSE_POPUPWINDOW with the current activity as its source.
        uiManager.sendUIEvent(
                new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
    }


    /**
     * Returns the label resource id for a color from the table for the current machine, or
     * R.string.null_string when that table has no entry. For example, RED is absent from
     * COLOR_STRING_TABLE, so on a full-color machine it gives null_string, while on a two-color
     * machine it gives the two-color red label.
     */
    protected int getColorString(UnauthorizedCopyPreventionSetting.Color color){
        Map<UnauthorizedCopyPreventionSetting.Color, Integer> map = getColorStringTable();
        Integer resId = map.get(color);
        return resId == null ? R.string.null_string : resId;
    }

    /**
     * Full color is tested first, so a machine that reports both capabilities uses
     * COLOR_STRING_TABLE. A machine that reports neither falls through to the empty monochrome
     * table.
     */
    private Map<UnauthorizedCopyPreventionSetting.Color, Integer> getColorStringTable() {
        return isFullColorMachine()    ? COLOR_STRING_TABLE     :
               isTwoColorMachine() ? TWOCOLOR_STRING_TABLE  :
                                         MONOCOLOR_STRING_TABLE ;
    }
}
