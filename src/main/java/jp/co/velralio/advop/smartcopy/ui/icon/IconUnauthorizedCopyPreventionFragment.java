/*
 * Shows the unauthorized copy prevention tile as two layouts, "unset" and "set", with only one of
 * them visible at a time. setup fills the fixed text and images of both layouts. refresh starts
 * from the unset layout and switches to the set one only when the attribute is ON and a Kind is
 * present, then fills the feedback text and right icon from the Kind maps. A tap turns touch off
 * on the UI manager and asks for a selection popup. The two job events route back to refresh, and
 * static helpers give summary icons from a request attribute set, or -1 when there is none.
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
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.smartcopy.ui.main.UnauthorizedCopyPreventionSelectFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPrevention;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting.Kind;

public class IconUnauthorizedCopyPreventionFragment extends SmartCopyFragment
        implements View.OnClickListener {

    private static final String TAG = "UI:IC:UnauthFrg";

    /**
     * Feedback string for each Kind, shown in the set layout; two kinds are mapped.
     */
    private static final Map<Kind, Integer> ITEM_LIST_TEXT = new HashMap<Kind, Integer>();
    static {
        ITEM_LIST_TEXT.put(Kind.DATA_SECURITY_FOR_COPYING,
                R.string.txid_copy_item_feedback_unauthorizedcopy_security);
        ITEM_LIST_TEXT.put(Kind.UNAUTHORIZED_COPY_PREVENTION_PATTERN,
                R.string.txid_copy_item_feedback_unauthorizedcopy_pattern);
    }

    /**
     * Right-hand icon for each Kind, used by refresh and by getIconResourceIdRight; an unmapped
     * kind leaves the image unchanged in refresh and gives -1 from the helper.
     */
    private static final Map<Kind, Integer> ITEM_LIST_ICON = new HashMap<Kind, Integer>();
    static {
        ITEM_LIST_ICON.put(Kind.DATA_SECURITY_FOR_COPYING,
                R.drawable.icon_value_prevention_01);
        ITEM_LIST_ICON.put(Kind.UNAUTHORIZED_COPY_PREVENTION_PATTERN,
                R.drawable.icon_value_prevention_02);
    }

    /**
     * Returns null when the category is unsupported; callers must handle a missing tile.
     */
    public static Fragment newInstance(CopyJobSettingDataHolder jobSetting) {
        Fragment fragment;

        if (!jobSetting.isSupportedCategory(UnauthorizedCopyPrevention.class)) {
            Logger.i(TAG, "Not supported UnauthorizedCopyPrevention");
            fragment = null;
        } else {
            fragment = new IconUnauthorizedCopyPreventionFragment();
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_icon_unauthorizedcopyprevention, container,
                false);

        setup(view);
        refresh(view);

        return view;
    }

    /**
     * isSet picks layout_e_bt_small_06 for the set state and layout_e_bt_small_01 for the unset
     * one, the same two ids that onClick accepts.
     */
    private RelativeLayout getLayout(View view, boolean isSet) {
        int resId;
        if (isSet) {
            resId = R.id.layout_e_bt_small_06;
        } else {
            resId = R.id.layout_e_bt_small_01;
        }
        return (RelativeLayout) view.findViewById(resId);
    }

    /**
     * Both layouts reuse the same child ids, so each lookup goes through its own layout; a lookup
     * on the root view would return only the first match.
     */
    private void setup(View view) {
        RelativeLayout layoutUnset = getLayout(view, false);
        RelativeLayout layoutSet = getLayout(view, true);

        // popup
        ((ImageView) layoutUnset.findViewById(R.id.icon_popup)).setVisibility(View.VISIBLE);
        ((ImageView) layoutSet.findViewById(R.id.icon_popup)).setVisibility(View.VISIBLE);

        // bt_icon_pict_on
        ((ImageView) layoutSet.findViewById(R.id.bt_icon_pict_on)).setVisibility(View.VISIBLE);

        // title
        TextView titleViewUnset = (TextView) layoutUnset.findViewById(R.id.icon_title);
        titleViewUnset.setText(getString(R.string.txid_copy_item_title_unauthorizedcopyprevention));
        TextView titleViewSet = (TextView) layoutSet.findViewById(R.id.icon_title);
        titleViewSet.setText(getString(R.string.txid_copy_item_title_unauthorizedcopyprevention));

        ((ImageView) layoutSet.findViewById(R.id.icon_image_left)).setImageResource(R.drawable.icon_value_original_01);

        // image
        ImageView imageUnsetIcon = (ImageView) layoutUnset.findViewById(R.id.icon_image);
        imageUnsetIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_setting_none_10));

        // feedback
        TextView titleUnsetView = (TextView) layoutUnset.findViewById(R.id.icon_feedback);
        titleUnsetView.setText(getString(R.string.txid_scmn_f_unset));
    }

    private void refresh(View view) {
        if (view == null) {
            return;
        }

        RelativeLayout layoutUnset = getLayout(view, false);
        RelativeLayout layoutSet = getLayout(view, true);

        // The unset layout is shown first so that every early return leaves it visible, for
        // example with a null job setting, a missing attribute, OFF, or ON without a Kind.
        layoutSet.setVisibility(View.GONE);
        layoutUnset.setVisibility(View.VISIBLE);

        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        if (jobSetting == null) {
            Logger.i(TAG, "jobSetting == null");
            return;
        }

        UnauthorizedCopyPrevention selectedItem = (UnauthorizedCopyPrevention) jobSetting
                .getSelectedAttribute(UnauthorizedCopyPrevention.class);
        Logger.i(TAG, "UnauthorizedCopyPrevention == " + selectedItem);

        if (selectedItem == null) {
            return;
        }

        if (selectedItem.equals(UnauthorizedCopyPrevention.ON)) {
            UnauthorizedCopyPreventionSetting setting = (UnauthorizedCopyPreventionSetting) jobSetting
                    .getSelectedAttribute(UnauthorizedCopyPreventionSetting.class);
            // A missing setting object is treated like a missing Kind, so ON without a Kind keeps
            // the unset layout.
            Kind kind = (setting == null) ? null : setting.getKind();
            Logger.i(TAG, "kind==" + kind);

            if (kind != null) {
                TextView titleView = (TextView) layoutSet.findViewById(R.id.icon_feedback);
                titleView.setText(getString(ITEM_LIST_TEXT.get(kind)));

                ImageView imageIconRight = (ImageView) layoutSet.findViewById(R.id.icon_image_right);
                Integer iconResId = ITEM_LIST_ICON.get(kind);
                if (iconResId != null) {
                    imageIconRight.setImageResource(iconResId);
                }

                layoutSet.setVisibility(View.VISIBLE);
                layoutUnset.setVisibility(View.GONE);
            }
        }

        // Key availability is set only after visibility is decided, and it is skipped when the job
        // setting or attribute is missing. If the user-setting category is unsupported, both
        // layouts are disabled; otherwise both are checked for conflicts against ON.
        boolean isSupportUserSetting = jobSetting
                .isSupportedCategory(UnauthorizedCopyPreventionSetting.class);
        if (!isSupportUserSetting) {
            setKeyAvailability(layoutSet, false);
            setKeyAvailability(layoutUnset, false);
        } else {
            setKeyConflictingAttribute(layoutUnset, UnauthorizedCopyPrevention.ON, this);
            setKeyConflictingAttribute(layoutSet, UnauthorizedCopyPrevention.ON, this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.layout_e_bt_small_01:
        case R.id.layout_e_bt_small_06:
            // The UI manager's touchable flag guards against a second popup; this code sets it to
            // false and never sets it back.
            if (getUIManager().isTouchable()) {
                getUIManager().setTouchable(false);

                Logger.i(TAG, "Click");
                Buzzer.onBuzzer(0);

                ParamSet param = new ParamSet();
                // The popup's content fragment is passed under the key "FRAGMENT" in the event
                // parameters.
                param.put("FRAGMENT", UnauthorizedCopyPreventionSelectFragment.newInstance());
                getUIManager().sendUIEvent(
                        new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
            }
            break;

        default:
            Logger.e(TAG, "Click invalid button:" + view.getId());
            break;
        }
    }

    @Override
    protected GenericId[] getActions() {
        // Only these two events are registered; both are handled by refresh through
        // mCopyUIEventMap.
        return new GenericId[] {
                CopyUIEventId.UIEVENT_CHANGE_APPINFO, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId eventId) {
        // Returns null for any event id not in the map.
        return mCopyUIEventMap.get(eventId);
    }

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
     * Only ON counts as set, and the Kind is not checked. So ON without a Kind reports true even
     * though refresh shows the unset layout.
     */
    @Override
    public boolean isSetting(CopyJobSettingDataHolder snapshotJobSetting,
            CopyConfigurationDataHolder snapshotConfiguration) {
        if (snapshotJobSetting == null) {
            return false;
        }

        boolean ret = false;
        UnauthorizedCopyPrevention selectedItem = (UnauthorizedCopyPrevention) snapshotJobSetting
                .getSelectedAttribute(UnauthorizedCopyPrevention.class);
        if (selectedItem != null) {
            if (selectedItem.equals(UnauthorizedCopyPrevention.ON)) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * The left icon depends only on ON, whatever the Kind; any other value or no entry gives -1.
     */
    public static int getIconResourceIdLeft(CopyRequestAttributeSet copyRequestAttributeSet) {
        UnauthorizedCopyPrevention selectedItem = (UnauthorizedCopyPrevention) copyRequestAttributeSet
                .get(UnauthorizedCopyPrevention.class);
        return UnauthorizedCopyPrevention.ON.equals(selectedItem)
                ? R.drawable.icon_value_original_01
                : -1;
    }

    /**
     * Returns -1 unless the attribute is ON, the setting exists and its Kind is mapped; for
     * example, ON with UNAUTHORIZED_COPY_PREVENTION_PATTERN gives icon_value_prevention_02.
     */
    public static int getIconResourceIdRight(CopyRequestAttributeSet copyRequestAttributeSet) {
        int iconResId = -1;
        UnauthorizedCopyPrevention selectedItem = (UnauthorizedCopyPrevention) copyRequestAttributeSet
                .get(UnauthorizedCopyPrevention.class);
        if (UnauthorizedCopyPrevention.ON.equals(selectedItem)) {
            UnauthorizedCopyPreventionSetting setting = (UnauthorizedCopyPreventionSetting) copyRequestAttributeSet
                    .get(UnauthorizedCopyPreventionSetting.class);
            if (setting != null) {
                Kind kind = setting.getKind();
                Integer temp = ITEM_LIST_ICON.get(kind);
                if (temp != null) {
                    iconResId = temp.intValue();
                }
            }
        }

        return iconResId;
    }
}
