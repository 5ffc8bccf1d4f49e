/*
 * Shows the divide copy setting as a small button with two layouts, an unset one and a set one,
 * and refresh keeps exactly one of them visible. newInstance creates the fragment only when the
 * job setting supports all three OriginalSide values. onCreateView runs setup once for the fixed
 * titles and images, then refresh reads the current job setting to pick the layout, left icon and
 * feedback text from the ITEM_LIST maps. The two copy UI events are mapped to refresh through
 * getActions and getActionReceiver. A click on either layout, while the UI manager is touchable,
 * blocks touches and asks for a popup holding a DivideFragment; the static helpers apply the same
 * rule to a plain attribute set.
 */
package jp.co.velralio.advop.smartcopy.ui.icon;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.smartcopy.ui.main.DivideFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;

public class IconDivideFragment extends SmartCopyFragment
        implements View.OnClickListener {
    private static final String TAG = "UI:IC:DivideFrg";

    /**
     * Feedback text for each original side; both duplex sides share one string. Only these three
     * keys exist, and refresh reads this map only after hasSetting has confirmed one of them.
     */
    private static final Map<OriginalSide, Integer> ITEM_LIST_TEXT;

    static {
        ITEM_LIST_TEXT = new HashMap<OriginalSide, Integer>();
        ITEM_LIST_TEXT.put(OriginalSide.SPREAD,
                R.string.txid_copy_item_feedback_divide_spread);
        ITEM_LIST_TEXT.put(OriginalSide.TOP_TO_TOP,
                R.string.txid_copy_item_feedback_divide_duplex);
        ITEM_LIST_TEXT.put(OriginalSide.TOP_TO_BOTTOM,
                R.string.txid_copy_item_feedback_divide_duplex);
    }

    /**
     * Left icon for each original side, used both by refresh and by getIconResourceIdLeft.
     */
    private static final Map<OriginalSide, Integer> ITEM_LIST_ICON;

    static {
        ITEM_LIST_ICON = new HashMap<OriginalSide, Integer>();
        ITEM_LIST_ICON.put(OriginalSide.TOP_TO_TOP,
                R.raw.icon_value_paper_duplex02);
        ITEM_LIST_ICON.put(OriginalSide.TOP_TO_BOTTOM,
                R.raw.icon_value_paper_duplex03);
        ITEM_LIST_ICON.put(OriginalSide.SPREAD, R.raw.icon_value_paper_book01);
    }

    /**
     * The same three values decide support in newInstance and conflicts in refresh.
     */
    private static final CopyRequestAttribute[] ISSUPPORT_ATTR = {
            OriginalSide.SPREAD, OriginalSide.TOP_TO_BOTTOM,
            OriginalSide.TOP_TO_TOP };

    /**
     * Both events simply redraw; getView() is null when no view exists, and refresh then returns
     * at once.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class) {
        {
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(getView());
                }
            });
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(getView());
                }
            });
        }
    };

    /**
     * Returns null when the attributes are unsupported, so callers must check the result before
     * adding it.
     */
    public static Fragment newInstance(CopyJobSettingDataHolder jobSetting) {
        IconDivideFragment fragment = null;
        boolean isSupported = jobSetting.isSupportedAttributes(ISSUPPORT_ATTR);
        Logger.i(TAG, "isSupported=" + isSupported);
        if (!isSupported) {
            Logger.i(TAG, "Not supported Divide");
        }
        else {
            fragment = new IconDivideFragment();
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_icon_devide,
                container, false);
        // setup must run before refresh, because refresh only changes the left icon, feedback
        // text, visibility and key state.
        setup(rootView);
        refresh(rootView);
        return rootView;
    }

    /**
     * true selects layout_e_bt_small_06 (the set layout) and false selects layout_e_bt_small_01;
     * onClick accepts both ids.
     */
    private RelativeLayout getLayout(View rootView, boolean isSetting) {
        return (RelativeLayout) rootView
                .findViewById(isSetting ? R.id.layout_e_bt_small_06
                        : R.id.layout_e_bt_small_01);
    }

    private void setup(View rootView) {
        RelativeLayout layoutUnset = getLayout(rootView, false);
        RelativeLayout layoutSet = getLayout(rootView, true);

        // Turns on the popup marker in both layouts and the "on" picture in the set layout; the
        // variable is reused for all three views.
        ImageView dummy = (ImageView) layoutUnset.findViewById(R.id.icon_popup);
        dummy.setVisibility(View.VISIBLE);
        dummy = (ImageView) layoutSet.findViewById(R.id.icon_popup);
        dummy.setVisibility(View.VISIBLE);
        dummy = (ImageView) layoutSet.findViewById(R.id.bt_icon_pict_on);
        dummy.setVisibility(View.VISIBLE);

        // The title name is only setup once.
        TextView titleViewUnset =
                (TextView) layoutUnset.findViewById(R.id.icon_title);
        titleViewUnset.setText(
                getString(R.string.txid_copy_item_title_divide));

        // The title name is only setup once.
        TextView titleViewSet =
                (TextView) layoutSet.findViewById(R.id.icon_title);
        titleViewSet.setText(
                getString(R.string.txid_copy_item_title_divide));

        // The right icon never varies, and matches what getIconResourceIdRight returns.
        ImageView imageIconlRight =
                (ImageView) layoutSet.findViewById(R.id.icon_image_right);
        imageIconlRight.setImageDrawable(
                ImageResource.getImageDrawable(getResources(),
                        R.raw.icon_value_paper_duplex01));

        // The unset layout is filled here only; refresh never changes its content, just its
        // visibility.
        ImageView imageUnsetIcon =
                (ImageView) layoutUnset.findViewById(R.id.icon_image);
        imageUnsetIcon.setImageDrawable(
                getResources().getDrawable(R.drawable.icon_setting_none_05));

        TextView titleUnsetView =
                (TextView) layoutUnset.findViewById(R.id.icon_feedback);
        titleUnsetView.setText(getString(R.string.txid_scmn_f_unset));
    }

    private void refresh(View rootView) {

        // Guards the event receivers, which pass getView() and may run with no view.
        if (rootView == null) {
            return;
        }

        RelativeLayout layoutUnset = getLayout(rootView, false);
        RelativeLayout layoutSet = getLayout(rootView, true);

        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        // Without a job setting the unset layout is shown and key availability is left as it was.
        if (jobSetting == null) {
            Logger.i(TAG, "jobSetting == null");
            layoutSet.setVisibility(View.GONE);
            layoutUnset.setVisibility(View.VISIBLE);
        }
        else {
            if (!hasSetting(jobSetting)) {
                layoutSet.setVisibility(View.GONE);
                layoutUnset.setVisibility(View.VISIBLE);
            }
            else {

                OriginalSide oridinalSide = (OriginalSide) jobSetting
                        .getSelectedAttribute(OriginalSide.class);

                ImageView imageIconLeft =
                        (ImageView) layoutSet.findViewById(R.id.icon_image_left);
                // An unmapped side leaves the left icon from the previous refresh.
                Integer iconResId = ITEM_LIST_ICON.get(oridinalSide);
                if (iconResId != null) {
                    imageIconLeft
                            .setImageDrawable(ImageResource.getImageDrawable(
                                    getResources(), iconResId.intValue()));
                }

                TextView titleView =
                        (TextView) layoutSet.findViewById(R.id.icon_feedback);
                titleView.setText(
                        getString(ITEM_LIST_TEXT.get(oridinalSide).intValue()));

                layoutUnset.setVisibility(View.GONE);
                layoutSet.setVisibility(View.VISIBLE);

            }
            // This runs whether the set or unset layout was chosen. For example, with SPREAD and a
            // two-sided print side the unset layout shows, yet both keys are still disabled while
            // a sample copy waits to restart; otherwise availability follows conflicts with
            // ISSUPPORT_ATTR, with this fragment as click listener.
            if (jobSetting.isSampleCopyWaitingRestartStatus()
                    && jobSetting.getSelectedAttribute(OriginalSide.class)
                            .equals(OriginalSide.SPREAD)) {
                setKeyAvailability(layoutUnset, false);
                setKeyAvailability(layoutSet, false);
            }
            else {
                setKeyConflictingAttributes(layoutUnset, ISSUPPORT_ATTR, this);
                setKeyConflictingAttributes(layoutSet, ISSUPPORT_ATTR, this);
            }
        }
    }

    /**
     * True only when Combine is NONE, OriginalSide is SPREAD, TOP_TO_TOP or TOP_TO_BOTTOM, and
     * PrintSide is ONE_SIDED. For example, NONE, TOP_TO_TOP and ONE_SIDED gives true, while the
     * same with any other print side gives false.
     */
    private boolean hasSetting(CopyJobSettingDataHolder jobSetting) {
        boolean result = false;
        Combine combine =
                (Combine) jobSetting.getSelectedAttribute(Combine.class);
        Logger.e(TAG, "combine=" + combine);
        switch (combine) {
        case NONE:
            OriginalSide originalSide = (OriginalSide) jobSetting
                    .getSelectedAttribute(OriginalSide.class);
            Logger.e(TAG, "originalSide=" + originalSide);
            switch (originalSide) {
                case SPREAD:
                case TOP_TO_TOP:
                case TOP_TO_BOTTOM:
                // Labeled block: break keySetting leaves the whole block, not only the inner
                // switch, so result stays as set.
                keySetting: {
                    PrintSide printSide = (PrintSide) jobSetting
                            .getSelectedAttribute(PrintSide.class);
                    Logger.e(TAG, "printSide=" + printSide);
                    switch (printSide) {
                    case ONE_SIDED:
                        result = true;
                        break keySetting;
                    default:
                        break keySetting;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.layout_e_bt_small_01:
        case R.id.layout_e_bt_small_06:
            // Touch is disabled before the popup event is sent, so a second tap cannot open
            // another popup; this class never sets it back to true.
            if (getUIManager().isTouchable()) {
                Logger.i(TAG, "Click");

                getUIManager().setTouchable(false);
                Buzzer.onBuzzer(0);
                ParamSet param = new ParamSet();
                // The popup receives the fragment to show under the "FRAGMENT" key.
                param.put("FRAGMENT",
                        DivideFragment.newInstance());
                getUIManager().sendUIEvent(new UIEvent(getActivity(),
                        UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
            }
            break;
        default:
            Logger.e(TAG, "Click invalid button:" + view.getId());
            break;
        }
    }

    @Override
    protected GenericId[] getActions() {
        // Must list exactly the keys of mCopyUIEventMap, since getActionReceiver looks each one up
        // there.
        return new GenericId[] { CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // Returns null for any action not in the map.
        return mCopyUIEventMap.get(action);
    }

    @Override
    public boolean isSetting(
            CopyJobSettingDataHolder jobSetting,
            CopyConfigurationDataHolder configHolder) {
        // A missing job setting counts as not set.
        return (jobSetting == null) ? false : hasSetting(jobSetting);
    }

    /**
     * Returns -1 when the setting is not active or the side has no icon.
     */
    public static int getIconResourceIdLeft(CopyRequestAttributeSet attrs) {
        int resId = -1;
        if (hasSetting(attrs)) {
            OriginalSide oridinalSide =
                    (OriginalSide) attrs.get(OriginalSide.class);
            Integer iconResId = ITEM_LIST_ICON.get(oridinalSide);
            if (iconResId != null) {
                resId = iconResId;
            }
        }

        return resId;
    }

    public static int getIconResourceIdRight(CopyRequestAttributeSet attrs) {
        // -1 when not set; otherwise the same fixed icon setup puts on the right.
        return hasSetting(attrs) ? R.raw.icon_value_paper_duplex01 : -1;
    }

    /**
     * Same rule as the instance hasSetting, read from an attribute set and without logging; the
     * two must be changed together.
     */
    private static boolean hasSetting(CopyRequestAttributeSet attrs) {
        boolean result = false;
        Combine combine = (Combine) attrs.get(Combine.class);
        switch (combine) {
        case NONE:
            OriginalSide originalSide =
                    (OriginalSide) attrs.get(OriginalSide.class);
            switch (originalSide) {
                case SPREAD:
                case TOP_TO_TOP:
                case TOP_TO_BOTTOM:
                keySetting: {
                    PrintSide printSide = (PrintSide) attrs
                            .get(PrintSide.class);
                    switch (printSide) {
                    case ONE_SIDED:
                        result = true;
                        break keySetting;
                    default:
                        break keySetting;
                    }
                }
            }
        }
        return result;
    }
}
