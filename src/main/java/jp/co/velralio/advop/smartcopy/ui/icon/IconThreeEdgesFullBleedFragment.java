/*
 * Shows a toggle tile for the three-edges full-bleed copy setting and flips it between ON and OFF
 * when tapped. newInstance creates the fragment only if the job setting supports the category.
 * onCreateView inflates the tile, setup fills its fixed title and images, and refresh draws the
 * current state. A tap is held back by mIsClick and handled later in a posted runnable, which
 * toggles the attribute, stores it and sends UIEVENT_UPDATE_JOB_SETTING. getActions and
 * getActionReceiver route that event and UIEVENT_CHANGE_APPINFO to receivers that call refresh,
 * and the static helpers pick summary icons from a request attribute set.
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
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ThreeEdgesFullBleed;

public class IconThreeEdgesFullBleedFragment extends SmartCopyFragment implements
        View.OnClickListener {

    private static final String TAG = "UI:IC:ThrEdgFrg";

    /**
     * Checkbox drawable for each state, filled in the static block; if a state has no entry,
     * refresh leaves the checkbox image as it is.
     */
    private static final Map<ThreeEdgesFullBleed, Integer> RESID_CHECKBOX_ICON = new HashMap<ThreeEdgesFullBleed, Integer>();

    /**
     * True from the tap until the runnable ends, so several taps before it runs post only one
     * toggle; every exit path of the runnable must reset it, or the tile ignores all later taps.
     */
    private boolean mIsClick = false;
    private final Handler mClickHandler = new Handler();
    private final Runnable mClickRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.i(TAG, "Click");
            CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
            if (jobSetting == null) {
                Logger.i(TAG, "jobSetting == null");
                mIsClick = false;
                return;
            }
            // Anything other than ON, including null, becomes ON, so a job with no value yet is
            // toggled on by the first tap.
            ThreeEdgesFullBleed currentAttr = (ThreeEdgesFullBleed) jobSetting.getSelectedAttribute(ThreeEdgesFullBleed.class);
            ThreeEdgesFullBleed newAttr;
            if (ThreeEdgesFullBleed.ON.equals(currentAttr)) {
                newAttr = ThreeEdgesFullBleed.OFF;
            } else {
                newAttr = ThreeEdgesFullBleed.ON;
            }
            Logger.i(TAG, "currentAttr ==" + currentAttr + " newAttr ==" + newAttr);

            // Check conflict
            if (isConflictingAttribute(newAttr)) {
                // The stored value stays as it was and no buzzer sounds, so a refused tap gives no
                // feedback.
                Logger.i(TAG, "Ignore click. conflict");
                mIsClick = false;
                return;
            }

            Buzzer.onBuzzer(0);

            // Save
            jobSetting.setSelectedAttribute(ThreeEdgesFullBleed.class, newAttr);

            // Update job setting
            ParamSet param = new ParamSet();
            // The param set is empty; the tile redraws only through its own
            // UIEVENT_UPDATE_JOB_SETTING receiver, which calls refresh.
            getUIManager().sendUIEvent(
                    new UIEvent(getActivity(), CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, param));
            mIsClick = false;
        }
    };

    static {
        RESID_CHECKBOX_ICON.put(ThreeEdgesFullBleed.ON, R.drawable.icon_title_check02_w);
        RESID_CHECKBOX_ICON.put(ThreeEdgesFullBleed.OFF, R.drawable.icon_title_check02_n);
    }

    /**
     * Returns null when the category is unsupported, so callers must handle a missing tile.
     */
    public static Fragment newInstance(CopyJobSettingDataHolder jobSetting) {
        Fragment fragment;
        if (!jobSetting.isSupportedCategory(ThreeEdgesFullBleed.class)) {
            Logger.i(TAG, "Not supported 3EdgesFullBleed");
            fragment = null;
        } else {
            fragment = new IconThreeEdgesFullBleedFragment();
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.e_bt_small_13, container, false);

        // setup sets the parts that never change and must run before refresh, which sets only the
        // checkbox, the selected state and availability.
        setup(view);
        refresh(view);

        return view;
    }

    private void setup(View view) {
        TextView titleView = (TextView) view.findViewById(R.id.icon_title);
        titleView.setText(getString(R.string.txid_copy_threeEdgesFullBleed_tile_title));
        ((ImageView) view.findViewById(R.id.icon_image_left)).setImageResource(R.drawable.icon_setting_3noframe_01);
        ((ImageView) view.findViewById(R.id.icon_image_right)).setImageResource(R.drawable.icon_setting_3noframe_02);
    }

    /**
     * The view can be null when getView is called from an event receiver while no view exists. If
     * the job setting or the attribute is missing, the method returns early and the earlier
     * checkbox and selected state stay shown.
     */
    private void refresh(View view) {
        if (view == null) {
            return;
        }

        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        if (jobSetting == null) {
            Logger.i(TAG, "jobSetting == null");
            return;
        }

        ThreeEdgesFullBleed threeEdges = (ThreeEdgesFullBleed) jobSetting.getSelectedAttribute(ThreeEdgesFullBleed.class);
        Logger.i(TAG, "threeEdges ==" + threeEdges);
        if (threeEdges == null) {
            return;
        }

        Integer iconResId = RESID_CHECKBOX_ICON.get(threeEdges);

        ImageView imageCheck = (ImageView) view.findViewById(R.id.icon_checkbox);
        if (iconResId != null) {
            imageCheck.setImageResource(iconResId);
        }

        // The selected state follows the attribute's value, read as a Boolean.
        view.setSelected((Boolean) threeEdges.getValue());
        setIconAvailability(view, ThreeEdgesFullBleed.ON, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // Only the tile's layout id is handled; any other id is logged as an error and ignored.
        case R.id.layout_e_bt_small_13:
            if (!mIsClick) {
                mIsClick = true;
                // The Handler was built with the fragment, so the toggle runs later on that
                // thread's looper, not inside this call.
                mClickHandler.post(mClickRunnable);
            }
            break;

        default:
            Logger.e(TAG, "Click invalid button:" + view.getId());
            break;
        }
    }

    @Override
    protected GenericId[] getActions() {
        GenericId[] actions = {
             CopyUIEventId.UIEVENT_CHANGE_APPINFO,
             CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
        };
        return actions;
    }

    /**
     * Built in an instance initializer; both events redraw the tile from the current job setting.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class) {
        {
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {

                @Override
                public void onReceiveUIEvent(UIEvent uiEvent) {
                    refresh(getView());
                }
            });
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {

                @Override
                public void onReceiveUIEvent(UIEvent uiEvent) {
                    refresh(getView());
                }
            });
        }
    };

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // Returns null for any action not in the map.
        return mCopyUIEventMap.get(action);
    }

    /**
     * True only when the snapshot holds the attribute and its value is true; a null snapshot or a
     * missing attribute gives false.
     */
    @Override
    public boolean isSetting(CopyJobSettingDataHolder snapshotJobSetting, CopyConfigurationDataHolder snapshotConfiguration) {
        if (snapshotJobSetting == null) {
            return false;
        }

        ThreeEdgesFullBleed threeEdges = (ThreeEdgesFullBleed) snapshotJobSetting.getSelectedAttribute(ThreeEdgesFullBleed.class);
        if (threeEdges == null) {
            return false;
        }

        return (Boolean) threeEdges.getValue();
    }

    /**
     * Returns -1 unless the attribute is ON; for example OFF or no entry gives -1, and ON gives
     * the left drawable.
     */
    public static int getIconResourceIdLeft(CopyRequestAttributeSet copyRequestAttributeSet) {
        ThreeEdgesFullBleed threeEdges = (ThreeEdgesFullBleed) copyRequestAttributeSet.get(ThreeEdgesFullBleed.class);
        return ThreeEdgesFullBleed.ON.equals(threeEdges)
                ? R.drawable.icon_setting_3noframe_01 : -1;
    }

    public static int getIconResourceIdRight(CopyRequestAttributeSet copyRequestAttributeSet) {
        ThreeEdgesFullBleed threeEdges = (ThreeEdgesFullBleed) copyRequestAttributeSet.get(ThreeEdgesFullBleed.class);
        return ThreeEdgesFullBleed.ON.equals(threeEdges)
                ? R.drawable.icon_setting_3noframe_02 : -1;
    }
}
