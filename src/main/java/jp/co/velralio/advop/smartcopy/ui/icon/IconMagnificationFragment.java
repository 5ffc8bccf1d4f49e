/*
 * Shows the copy job's magnification setting as an icon key and opens a spread card to change it
 * when tapped. refresh reads the selected Magnification, MagnificationSize and
 * FineMagnificationSetting from the job setting holder, sorts them into one MagKind through
 * getMagnificationKind, hides every variant layout, and then shows and fills only the layout for
 * that kind. It runs when the view is created and again whenever one of the two events listed by
 * getActions arrives, routed through mCopyUIEventMap. After each redraw setKeyConflicting decides
 * whether the key keeps its normal click or gets a conflict listener. isSetting uses the same kind
 * to report whether the setting differs from the default.
 */
package jp.co.velralio.advop.smartcopy.ui.icon;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.EnumMap;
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
import jp.co.velralio.advop.smartcopy.application.MachineStatus;
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.ui.CopyConflictClickListener;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.smartcopy.ui.SpreadCard;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.FineMagnificationSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MagnificationSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;

/**
 * Acts as its own click listener; refresh passes this to setKeyConflicting as the listener to use
 * when nothing conflicts.
 */
public class IconMagnificationFragment extends SmartCopyFragment implements View.OnClickListener {

    private static final String TAG = "UI:IC:MgniFrg";
    /**
     * Set in onCreateView. refresh returns early while it is still null, so events that arrive
     * before the view exists change nothing.
     */
    private View mRootView;

    /**
     * Compared as a string with Magnification.getValue() in isSetting and refresh to decide
     * whether the NORMAL kind counts as changed.
     */
    private static final String MAG_DEFAULT = "100";

    /**
     * Display variant chosen by getMagnificationKind. Each constant maps to one layout group in
     * refresh. The *_FINE kinds are picked only when a fine ratio is both selected in the job and
     * enabled in the configuration.
     */
    private enum MagKind {
        NORMAL, FIXED, FIT, SIZE, USER_DEFINED, FIXED_FINE, FIT_FINE, SIZE_FINE
    }

    /**
     * Returns null instead of a fragment when the job setting does not support the Magnification
     * category, so callers must check the result before using it.
     */
    public static Fragment newInstance(CopyJobSettingDataHolder copyJobSetting) {
        IconMagnificationFragment fragment;

        if (!copyJobSetting
                .isSupportedCategory(Magnification.class)) {
            Logger.i(TAG,"Not supported Magnification");
            fragment = null;
        } else {
            fragment = new IconMagnificationFragment();
        }

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the container adds the returned view. refresh runs
        // right after so the icon shows the current setting on first display.
        mRootView = inflater.inflate(R.layout.e_bt_large_02, container, false);

        refresh();
        return mRootView;
    }

    @Override
    public void onClick(View v) {
        // Clearing the touchable flag first means further taps are ignored here until something
        // sets it back to true, so one tap sends only one show event.
        if( getUIManager().isTouchable() ){
            getUIManager().setTouchable(false);

            Buzzer.onBuzzer(0);

            // Starts with the plain card and switches to TYPE_MAG_DECIMAL as soon as one allowed
            // basic magnification value passes Util.isDecimalValue; the loop stops at the first
            // such value.
            SpreadCard.CardType type = SpreadCard.CardType.TYPE_MAG;
            ArrayList<String> allowedValues = getConfigurationDataHolder().getBasicMagnificationList();
            for (String value : allowedValues) {
                if (Util.isDecimalValue(value)) {
                    type = SpreadCard.CardType.TYPE_MAG_DECIMAL;
                    break;
                }
            }

            // The card type and the tapped view travel under the keys SPREAD_CARD and
            // SPREAD_CARD_VIEW in the UIEVENT_SHOW_SPREAD_CARD event.
            ParamSet paramSet = new ParamSet();
            paramSet.put("SPREAD_CARD", type);
            paramSet.put("SPREAD_CARD_VIEW", v);
            getUIManager().sendUIEvent(new UIEvent(this.getActivity(),
                    CopyUIEventId.UIEVENT_SHOW_SPREAD_CARD, paramSet));
        }
    }

    /**
     * Maps each subscribed event id to its receiver; both receivers only redraw the icon. It is
     * filled by an instance initializer on an anonymous EnumMap subclass and needs an entry for
     * every id that getActions returns.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class) {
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
        }
    };

    @Override
    protected GenericId[] getActions() {
        // Lists the events this fragment subscribes to. Keep it in step with the keys of
        // mCopyUIEventMap.
        GenericId[] mActions = {
            CopyUIEventId.UIEVENT_CHANGE_APPINFO,
            CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };

        return mActions;
    };

    @Override
    protected UIEventReceiver getActionReceiver(GenericId actionId) {
        // EnumMap.get returns null for any id that has no entry in the map.
        return mCopyUIEventMap.get(actionId);
    };

    /**
     * Reports whether magnification differs from the default. NORMAL counts as set when the value
     * is not "100" or when a fine ratio is selected. USER_DEFINED, FIXED, FIT, SIZE and the
     * *_FINE kinds always count as set.
     */
    @Override
    public boolean isSetting( CopyJobSettingDataHolder jobHolder, CopyConfigurationDataHolder configHolder, MachineStatus machineStatus ){
        // Stays false when jobHolder or its selected Magnification is null. machineStatus is
        // passed on to getMagnificationKind, which uses its paper size type.
        boolean isSetting = false;
        if( jobHolder != null ){
            Magnification mg = (Magnification)jobHolder.getSelectedAttribute(Magnification.class);
            if( mg != null ){
                // Same classification that refresh uses for the mark icon, so the two agree on
                // what counts as changed.
                MagKind magKind = getMagnificationKind(jobHolder, machineStatus);
                switch( magKind ){
                    case NORMAL:
                        if( ! MAG_DEFAULT.equals( mg.getValue())){
                            isSetting = true;
                        } else {
                            // At "100" a selected fine ratio still counts as a change. This case
                            // is reached when the configuration does not enable fine ratios, which
                            // is why the kind is NORMAL rather than a *_FINE kind.
                            FineMagnificationSetting fineMg = (FineMagnificationSetting) jobHolder.getSelectedAttribute(FineMagnificationSetting.class);
                            if( fineMg.isSelectedFineMagnification()){
                                isSetting = true;
                            }
                        }
                        break;
                    case USER_DEFINED:
                    case FIXED:
                    case FIT:
                    case SIZE:
                    case FIXED_FINE:
                    case FIT_FINE:
                    case SIZE_FINE:
                        isSetting = true;
                        break;
                }
            }
        }
        return isSetting;
    }

    /**
     * Redraws the icon from the current job setting. Every variant group is hidden first so that
     * only the one for the current kind is visible afterwards; otherwise a group shown by an
     * earlier refresh would stay visible after the kind changes.
     */
    private void refresh() {
        if (mRootView == null) {
            return;
        }

        CopyJobSettingDataHolder jobHolder = getJobSettingDataHolder();
        Magnification mg = (Magnification) jobHolder.getSelectedAttribute(Magnification.class);

        View basicMg = mRootView.findViewById(R.id.no_mag);
        View fixedMg = mRootView.findViewById(R.id.mag_per);
        View fitMg = mRootView.findViewById(R.id.mag_fitting);
        View userDefMg = mRootView.findViewById(R.id.mag_userdefined);
        View sizeMg = mRootView.findViewById(R.id.mag_size);

        View fineFixedMg = mRootView.findViewById(R.id.mag_per_fine);
        View fineFitMg = mRootView.findViewById(R.id.mag_fitting_fine);
        View fineSizeMg = mRootView.findViewById(R.id.mag_size_fine);

        // Mark icon. Every kind except NORMAL shows it; NORMAL shows it only when the value is not
        // "100" or a fine ratio is selected.
        View iconMagPict = mRootView.findViewById(R.id.bt_icon_pict_on);

        basicMg.setVisibility(View.GONE);
        fixedMg.setVisibility(View.GONE);
        fitMg.setVisibility(View.GONE);
        sizeMg.setVisibility(View.GONE);
        fineFixedMg.setVisibility(View.GONE);
        fineFitMg.setVisibility(View.GONE);
        fineSizeMg.setVisibility(View.GONE);
        userDefMg.setVisibility(View.GONE);

        MachineStatus machineStatus = getApplication().getMachineStatus();
        // Passing null makes getMagnificationKind fetch the fragment's own job setting holder.
        MagKind magKind = getMagnificationKind(null, machineStatus);

        switch (magKind) {
            case NORMAL:
                basicMg.setVisibility(View.VISIBLE);
                // The label is the value followed by the txid_copy_mag_top_percent string. A value
                // that passes Util.isDecimalValue goes into the decimal text view and the other
                // view is hidden, and the reverse for any other value.
                String str = (String) mg.getValue() + getString(R.string.txid_copy_mag_top_percent);
                if(Util.isDecimalValue((String)mg.getValue())) {
                    mRootView.findViewById(R.id.txt_mag_none).setVisibility(View.GONE);
                    mRootView.findViewById(R.id.txt_mag_none_decimal).setVisibility(View.VISIBLE);
                    ((TextView) mRootView.findViewById(R.id.txt_mag_none_decimal)).setText(str);
                } else {
                    mRootView.findViewById(R.id.txt_mag_none_decimal).setVisibility(View.GONE);
                    mRootView.findViewById(R.id.txt_mag_none).setVisibility(View.VISIBLE);
                    ((TextView) mRootView.findViewById(R.id.txt_mag_none)).setText(str);
                }
                if( ! MAG_DEFAULT.equals( mg.getValue())){
                    iconMagPict.setVisibility(View.VISIBLE);
                } else {
                    CopyJobSettingDataHolder dataHolder = getJobSettingDataHolder();
                    FineMagnificationSetting fineMg = (FineMagnificationSetting) dataHolder.getSelectedAttribute(FineMagnificationSetting.class);
                    if( fineMg.isSelectedFineMagnification() ){
                        iconMagPict.setVisibility(View.VISIBLE);
                    } else {
                        iconMagPict.setVisibility(View.GONE);
                    }
                }
                break;
            case FIXED:
                fixedMg.setVisibility(View.VISIBLE);

                iconMagPict.setVisibility(View.VISIBLE);
                TextView perTxt1 = (TextView) mRootView.findViewById(R.id.txt_mag_per);
                TextView perSts1 = (TextView) mRootView.findViewById(R.id.txt_mag_per_sts1);
                TextView perSts2 = (TextView) mRootView.findViewById(R.id.txt_mag_per_sts2);
                str = (String) mg.getValue() + getString(R.string.txid_copy_mag_top_percent);
                perTxt1.setText(str);

                // Looks up string resource ids for the fixed ratio labels using the machine's
                // paper size type. Two or more ids fill both status lines; a single id fills the
                // first line and blanks the second.
                String destination = machineStatus.getPaperSizeType();
                int[] result = getMagnificationPerResId((String) mg.getValue(), destination,
                    1, null);
                if (result.length > 1) {
                    perSts1.setText(result[0]);
                    perSts2.setText(result[1]);
                }
                else {
                    perSts1.setText(result[0]);
                    perSts2.setText("");
                }
                break;
            case FIT:
                fitMg.setVisibility(View.VISIBLE);

                iconMagPict.setVisibility(View.VISIBLE);
                break;
            case SIZE:
                sizeMg.setVisibility(View.VISIBLE);

                iconMagPict.setVisibility(View.VISIBLE);
                // Original and copy sizes are treated as millimetre strings. For inch display each
                // goes through Util.mmToInchStr with 1 as the last argument before the inch suffix
                // is appended; otherwise only the mm suffix is appended.
                MagnificationSize mgSize = (MagnificationSize) getJobSettingDataHolder().getSelectedAttribute(
                        MagnificationSize.class);

                TextView textMagSize1 = (TextView) mRootView.findViewById(R.id.txt_mag_size1);
                TextView textMagSize2 = (TextView) mRootView.findViewById(R.id.txt_mag_size2);

                String original = mgSize.getOriginalSize();
                String copy = mgSize.getCopySize();
                if( isDisplayLengthUnitInch() ){
                    original = Util.mmToInchStr( original , 1 );
                    original = original.concat( getString(R.string.txid_copy_mag_top_inch) );
                    copy = Util.mmToInchStr( copy , 1 );
                    copy = copy.concat( getString(R.string.txid_copy_mag_top_inch) );
                } else {
                    original = original.concat( getString(R.string.txid_copy_mag_top_mm) );
                    copy = copy.concat( getString(R.string.txid_copy_mag_top_mm) );

                }
                textMagSize1.setText( original );
                textMagSize2.setText(copy);

                break;
            case USER_DEFINED:
                userDefMg.setVisibility(View.VISIBLE);
                iconMagPict.setVisibility(View.VISIBLE);
                break;
            // The braces give this case its own scope, so FIT_FINE can declare dataHolder, fineMg,
            // fine1Line and fine2Line again.
            case FIXED_FINE: {
                fineFixedMg.setVisibility(View.VISIBLE);

                iconMagPict.setVisibility(View.VISIBLE);
                TextView perTxt2 = (TextView) mRootView.findViewById(R.id.txt_mag_per_fine);

                View fine1Line = mRootView.findViewById(R.id.mag_per_fine_1line);
                View fine2Line = mRootView.findViewById(R.id.mag_per_fine_2line);

                // Both line groups are hidden first. isSameValue then picks either the one-line
                // group, which shows only the horizontal ratio, or the two-line group, which shows
                // the horizontal and vertical ratios.
                perTxt2.setVisibility(View.VISIBLE);
                fine1Line.setVisibility(View.GONE);
                fine2Line.setVisibility(View.GONE);

                str = (String) mg.getValue() + getString(R.string.txid_copy_mag_top_percent);
                perTxt2.setText(str);

                CopyJobSettingDataHolder dataHolder = getJobSettingDataHolder();
                FineMagnificationSetting fineMg = (FineMagnificationSetting) dataHolder.getSelectedAttribute(FineMagnificationSetting.class);
                if( fineMg.isSameValue()){
                    fine1Line.setVisibility(View.VISIBLE);
                    TextView fineRatio1 = (TextView) mRootView.findViewById(R.id.mag_per_fine_1line1);
                    fineRatio1.setText(getFineMagnicationText( fineMg.getHorizontal()));
                } else {
                    fine2Line.setVisibility(View.VISIBLE);
                    TextView fineRatioX = (TextView) mRootView.findViewById(R.id.mag_per_fine_2line1);
                    TextView fineRatioY = (TextView) mRootView.findViewById(R.id.mag_per_fine_2line2);
                    fineRatioX.setText(getFineMagnicationText( fineMg.getHorizontal()));
                    fineRatioY.setText(getFineMagnicationText( fineMg.getVertical()));
                }
                break;
            }
            // Same one-line or two-line choice as FIXED_FINE, but without a percent label, because
            // the fitted value is not shown.
            case FIT_FINE: {
                fineFitMg.setVisibility(View.VISIBLE);

                iconMagPict.setVisibility(View.VISIBLE);
                View fine1Line = mRootView.findViewById(R.id.mag_fitting_fine_1line);
                View fine2Line = mRootView.findViewById(R.id.mag_fitting_fine_2line);

                fine1Line.setVisibility(View.GONE);
                fine2Line.setVisibility(View.GONE);

                CopyJobSettingDataHolder dataHolder = getJobSettingDataHolder();
                FineMagnificationSetting fineMg = (FineMagnificationSetting) dataHolder.getSelectedAttribute(FineMagnificationSetting.class);
                if( fineMg.isSameValue()){
                    fine1Line.setVisibility(View.VISIBLE);
                    TextView fineRatio1 = (TextView) mRootView.findViewById(R.id.mag_fitting_fine_1line1);
                    fineRatio1.setText(getFineMagnicationText( fineMg.getHorizontal()));
                } else {
                    fine2Line.setVisibility(View.VISIBLE);
                    TextView fineRatioX = (TextView) mRootView.findViewById(R.id.mag_fitting_fine_2line1);
                    TextView fineRatioY = (TextView) mRootView.findViewById(R.id.mag_fitting_fine_2line2);
                    fineRatioX.setText(getFineMagnicationText( fineMg.getHorizontal()));
                    fineRatioY.setText(getFineMagnicationText( fineMg.getVertical()));
                }
                break;
            }
            // This case has no braces, so its locals carry a 2 suffix to avoid clashing with names
            // already declared in earlier cases of the shared switch scope. Its unit suffixes come
            // from the txid_copy_erasekind strings, not the txid_copy_mag_top ones that SIZE uses.
            case SIZE_FINE:
                fineSizeMg.setVisibility(View.VISIBLE);

                iconMagPict.setVisibility(View.VISIBLE);
                MagnificationSize mgSize2 = (MagnificationSize) getJobSettingDataHolder().getSelectedAttribute(
                        MagnificationSize.class);

                TextView textMagSize3 = (TextView) mRootView.findViewById(R.id.txt_mag_size_fine1);
                TextView textMagSize4 = (TextView) mRootView.findViewById(R.id.txt_mag_size_fine2);

                String original2 = mgSize2.getOriginalSize();
                String copy2 = mgSize2.getCopySize();
                if( isDisplayLengthUnitInch() ){
                    original2 = Util.mmToInchStr( original2 , 1 );
                    original2 = original2.concat( getString( R.string.txid_copy_erasekind_inch ) );
                    copy2 = Util.mmToInchStr( copy2 , 1 );
                    copy2 = copy2.concat( getString( R.string.txid_copy_erasekind_inch ) );
                } else {
                    original2 = original2.concat( getString( R.string.txid_copy_erasekind_mm ) );
                    copy2 = copy2.concat( getString( R.string.txid_copy_erasekind_mm ) );
                }
                textMagSize3.setText( original2 );
                textMagSize4.setText( copy2 );

                View fine1Line2 = mRootView.findViewById(R.id.mag_size_fine_1line);
                View fine2Line2 = mRootView.findViewById(R.id.mag_size_fine_2line);
                fine1Line2.setVisibility(View.GONE);
                fine2Line2.setVisibility(View.GONE);

                CopyJobSettingDataHolder dataHolder2 = getJobSettingDataHolder();
                FineMagnificationSetting fineMg2 = (FineMagnificationSetting) dataHolder2.getSelectedAttribute(FineMagnificationSetting.class);
                if( fineMg2.isSameValue()){
                    fine1Line2.setVisibility(View.VISIBLE);
                    TextView fineRatio1 = (TextView) mRootView.findViewById(R.id.mag_size_fine_1line1);
                    fineRatio1.setText(getFineMagnicationText( fineMg2.getHorizontal()));
                } else {
                    fine2Line2.setVisibility(View.VISIBLE);
                    TextView fineRatioX = (TextView) mRootView.findViewById(R.id.mag_size_fine_2line1);
                    TextView fineRatioY = (TextView) mRootView.findViewById(R.id.mag_size_fine_2line2);
                    fineRatioX.setText(getFineMagnicationText( fineMg2.getHorizontal()));
                    fineRatioY.setText(getFineMagnicationText( fineMg2.getVertical()));
                }

                break;
        }
        // Runs after the redraw so that the key's availability and click listener match the
        // conflicts of the current setting.
        setKeyConflicting(mRootView, this);
    }

    /**
     * Builds the feedback label for a signed fine ratio string. A negative value is made positive
     * and formatted with the minus string; zero or a positive value is formatted with the plus
     * string. The percent string is then appended. If Double.parseDouble rejects the text, the
     * text is logged and an empty string is returned.
     */
    private String getFineMagnicationText(String mag){
        String result;

        try {
            StringBuilder builder = new StringBuilder();
            double dVal = Double.parseDouble( mag );
            if( dVal < 0 ){
                // Uses String.valueOf on the negated double, so "-1" comes out as "1.0", while the
                // positive path keeps the original text, so "1" stays "1".
                mag = String.valueOf( dVal * -1 );
                builder.append( getString(R.string.txid_copy_fine_magnification_minus_feedback, mag ));
            } else {
                builder.append( getString(R.string.txid_copy_fine_magnification_plus_feedback, mag ));
            }
            builder.append(getString(R.string.txid_copy_mag_spread_percent));
            // The whole label, sign text and percent included, is passed through mBidi.unicodeWrap
            // before it is returned.
            result = mBidi.unicodeWrap( builder.toString());
        } catch ( NumberFormatException e ) {
            Logger.e(TAG,"NumberFormatException mag:" + mag );
            result = "";
        }
        return result;
    }

    /**
     * Enables the key with defaultListener only when nothing conflicts, and does nothing when
     * there is no job setting holder. A disabled Magnification category is checked first. If the
     * category is enabled, any attribute conflicting with Magnification.ANY also disables the key.
     * In either case a CopyConflictClickListener built from the conflicting attribute replaces the
     * default listener.
     */
    protected void setKeyConflicting(View v, View.OnClickListener defaultListener) {
        CopyJobSettingDataHolder dataHolder = getJobSettingDataHolder();

        if (dataHolder != null) {
            View.OnClickListener listener = defaultListener;
            boolean isConflict = !dataHolder
                    .isEnabledCategory(Magnification.class);
            if (isConflict) {
                CopyRequestAttribute attribute = dataHolder
                        .getConflictingCategory(Magnification.class);
                listener = new CopyConflictClickListener(getUIManager(), attribute);
            }
            else {
                CopyRequestAttribute attribute = dataHolder
                        .getConflictingAttribute(Magnification.ANY);
                if (attribute != null) {
                    isConflict = true;
                    listener = new CopyConflictClickListener(getUIManager(), attribute);
                }
            }

            setKeyAvailability(v, !isConflict, listener);
        }
    }

    /**
     * Classifies in a fixed order: FITTING first, then USER_DEFINED, then a pair of original and
     * copy sizes, and only then a plain value. FIT, SIZE and the plain branch each have a fine
     * variant, chosen when isEnabledFineMagnification is true; USER_DEFINED has none. Without a
     * fine ratio, a plain value is FIXED when the first looked-up resource id is not
     * R.string.null_string and NORMAL otherwise.
     */
    private MagKind getMagnificationKind(CopyJobSettingDataHolder dataHolder, MachineStatus machineStatus){
        MagKind result;
        // refresh passes null here, while isSetting passes the holder it was given.
        if(dataHolder == null){
            dataHolder = getJobSettingDataHolder();
        }
        Magnification mag = (Magnification) dataHolder.getSelectedAttribute(Magnification.class);
        if (mag.equals(Magnification.FITTING)) {
            if( isEnabledFineMagnification(dataHolder) ){
                result = MagKind.FIT_FINE;
            } else {
                result = MagKind.FIT;
            }
        } else if(mag.equals(Magnification.USER_DEFINED)) {
            result = MagKind.USER_DEFINED;
        } else {
            MagnificationSize mgSize = (MagnificationSize) dataHolder.getSelectedAttribute(MagnificationSize.class);
            // Both sizes must be non-empty. TextUtils.isEmpty treats null and "" alike, so if
            // either side is missing the value falls through to the fixed or normal branch.
            if ((!TextUtils.isEmpty(mgSize.getOriginalSize()))
                && (!TextUtils.isEmpty(mgSize.getCopySize()))) {
                if( isEnabledFineMagnification(dataHolder) ){
                    result = MagKind.SIZE_FINE;
                } else {
                    result = MagKind.SIZE;
                }
            } else {
                if( isEnabledFineMagnification(dataHolder) ){
                    result = MagKind.FIXED_FINE;
                } else {
                    String str = (String) mag.getValue();
                    String destination = machineStatus.getPaperSizeType();
                    int[] resId = getMagnificationPerResId(str, destination,
                        1, dataHolder);
                    if (resId[0] != R.string.null_string) {
                        result = MagKind.FIXED;
                    } else {
                        result = MagKind.NORMAL;
                    }
                }
            }
        }
        return result;
    }

    /**
     * True only when a fine ratio is selected in the job and the configuration enables fine ratios
     * for basic magnification. A null holder or a null configuration gives false.
     */
    private boolean isEnabledFineMagnification(CopyJobSettingDataHolder jobSetting){
        boolean isEnabled = false;
        if( jobSetting != null ){
            FineMagnificationSetting fineMg = (FineMagnificationSetting) jobSetting.getSelectedAttribute(FineMagnificationSetting.class);
            if( fineMg.isSelectedFineMagnification()){
                CopyConfigurationDataHolder config = getConfigurationDataHolder();
                if( config != null ){
                    if(config.isEnabledBasicMagnificationFineRatio()){
                        isEnabled = true;
                    }
                }
            }
        }
        return isEnabled;
    }

    /**
     * Chooses which CopyResource lookup to use. For roll-type jobs the configuration's
     * magnification key display selects variant 1 for "engineer" or 2 for "architecture", and
     * those lookups take only the maximum paper size. Any other display key, and any job that is
     * not roll type, uses the lookup that also takes the maximum original size. A null dataHolder
     * is replaced by the fragment's own holder.
     */
    private int[] getMagnificationPerResId(String magnification, String destination,
                                           int caller, CopyJobSettingDataHolder dataHolder) {
        if(dataHolder == null){
            dataHolder = getJobSettingDataHolder();
        }
        PaperSize paperSize = dataHolder.getMaxPaperSize();
        OriginalSize originalSize = dataHolder.getMaxOriginalSize();

        if (dataHolder.isSupportedRollType()) {
            CopyConfigurationDataHolder configuration = getConfigurationDataHolder();
            String displayKey = configuration.getMagnificationKeyDisplay();
            if ("engineer".equals(displayKey)) {
                return CopyResource.getMagnificationPerResId(magnification, destination,
                        paperSize, caller, 1);

            } else if ("architecture".equals(displayKey)) {
                return CopyResource.getMagnificationPerResId(magnification, destination,
                        paperSize, caller, 2);
            }
        }

        return CopyResource.getMagnificationPerResId(magnification, destination,
                paperSize, originalSize, caller);
    }

}
