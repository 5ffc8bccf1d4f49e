/*
 * Shows the double-copies option as one toggle button whose checkbox icon and selected state
 * follow the current DoubleCopies value. newInstance returns null unless the category is
 * supported. onCreateView sets the fixed title and two images, then refresh applies the current
 * value. A click posts mClickRunnable on a Handler; the runnable flips the value, skips a
 * conflicting one, otherwise stores it and sends UIEVENT_UPDATE_JOB_SETTING, which is mapped back
 * to refresh. mIsClick is set on click and cleared on every path of the runnable, so at most one
 * toggle is pending.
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
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DoubleCopies;

public class IconDoubleCopiesFragment extends SmartCopyFragment
        implements View.OnClickListener {
    private final static String TAG = "UI:IC:DblCpesFrg";

    /**
     * Checkbox drawable per value; only ON and OFF are mapped, and refresh skips the icon for
     * anything else.
     */
    private final static Map<DoubleCopies, Integer> RESID_CHECKBOX_ICON = new HashMap<DoubleCopies, Integer>();

    /**
     * True from a click until the posted runnable finishes; guards against queuing a second
     * toggle.
     */
    private boolean mIsClick = false;
    /**
     * Created with the fragment, so the runnable runs on the looper of the thread that built it.
     */
    private final Handler mClickHandler = new Handler();
    private final Runnable mClickRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.i(TAG, "Click");

            CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
            if (jobSetting == null) {
                Logger.i(TAG, "jobSetting == null");
                // The flag must be cleared on this early exit too, or every later click would be
                // ignored.
                mIsClick = false;
                return;
            }

            DoubleCopies currentAttr = (DoubleCopies) jobSetting
                    .getSelectedAttribute(DoubleCopies.class);
            // ON becomes OFF; any other value, OFF included, becomes ON.
            DoubleCopies newAttr =
                    (currentAttr.equals(DoubleCopies.ON)) ? DoubleCopies.OFF
                            : DoubleCopies.ON;
            Logger.i(TAG, "currentAttr ==" + currentAttr + " newAttr ==" + newAttr);

            // A conflicting value is dropped without changing the setting or sounding the buzzer.
            if (isConflictingAttribute(newAttr)) {
                Logger.i(TAG, "Ignore click. conflict");
                mIsClick = false;
            }
            else {
                Buzzer.onBuzzer(0);
                // The new value is stored before the event is sent, so refresh, reached through
                // that event, reads it.
                jobSetting.setSelectedAttribute(DoubleCopies.class, newAttr);
                ParamSet param = new ParamSet();
                getUIManager().sendUIEvent(new UIEvent(getActivity(),
                        CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, param));
                mIsClick = false;
            }
        }
    };

    static {
        RESID_CHECKBOX_ICON.put(DoubleCopies.ON, R.drawable.icon_title_check02_w);
        RESID_CHECKBOX_ICON.put(DoubleCopies.OFF, R.drawable.icon_title_check02_n);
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

    public static Fragment newInstance(CopyJobSettingDataHolder jobSetting) {
        IconDoubleCopiesFragment fragment = null;
        boolean isSupported = jobSetting
                .isSupportedCategory(DoubleCopies.class);
        if (!isSupported) {
            Logger.i(TAG, "Not supported DoubleCopies");
        }
        else {
            fragment = new IconDoubleCopiesFragment();
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.e_bt_small_13, container,
                false);
        setup(rootView);
        refresh(rootView);
        return rootView;
    }

    private void setup(View rootView) {
        // The title name is only setup once.
        TextView titleView =
                (TextView) rootView.findViewById(R.id.icon_title);
        titleView.setText(
                getString(R.string.txid_copy_item_title_doublecopies));
        ImageView imageIconLeft =
                (ImageView) rootView.findViewById(R.id.icon_image_left);
        imageIconLeft.setImageResource(R.drawable.icon_value_doublecopy_01);
        ImageView imageIconRight =
                (ImageView) rootView.findViewById(R.id.icon_image_right);
        imageIconRight.setImageResource(R.drawable.icon_value_doublecopy_02);
    }

    private void refresh(View rootView) {

        if (rootView == null) {
            return;
        }

        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        if (jobSetting == null) {
            Logger.i(TAG, "jobSetting == null");
        }
        else {
            DoubleCopies currentAttr = (DoubleCopies) jobSetting
                    .getSelectedAttribute(DoubleCopies.class);
            Logger.i(TAG, "currentAttr ==" + currentAttr);

            // With no current value the view keeps whatever it showed before.
            if (currentAttr != null) {
                Integer iconResId = RESID_CHECKBOX_ICON.get(currentAttr);
                ImageView imageCheck =
                        (ImageView) rootView.findViewById(R.id.icon_checkbox);
                if (iconResId != null) {
                    imageCheck.setImageResource(iconResId);
                }

                // Selected state mirrors ON, so the whole button looks pressed while double copies
                // is active.
                rootView.setSelected(currentAttr == DoubleCopies.ON);
                // Availability is judged against the ON value, with this fragment as click
                // listener.
                setIconAvailability(rootView, DoubleCopies.ON, this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.layout_e_bt_small_13:
            // Clicks arriving while a toggle is pending are dropped.
            if (!mIsClick) {
                mIsClick = true;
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
        return new GenericId[] { CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        return mCopyUIEventMap.get(action);
    }

    @Override
    public boolean isSetting(
            CopyJobSettingDataHolder jobSetting,
            CopyConfigurationDataHolder configHolder) {
        boolean result = false;
        if (jobSetting != null) {
            DoubleCopies currentAttr = (DoubleCopies) jobSetting
                    .getSelectedAttribute(DoubleCopies.class);
            // Only ON counts as set; OFF, null or a missing job setting give false.
            if (currentAttr == DoubleCopies.ON) {
                result = true;
            }
        }
        return result;
    }

    public static int getIconResourceIdLeft(CopyRequestAttributeSet attrs) {
        DoubleCopies value = (DoubleCopies) attrs.get(DoubleCopies.class);
        // Comparing from the ON side keeps a missing value from throwing; the result is -1 unless
        // the value is ON.
        return DoubleCopies.ON.equals(value)
                ? R.drawable.icon_value_doublecopy_01
                : -1;
    }

    public static int getIconResourceIdRight(CopyRequestAttributeSet attrs) {
        DoubleCopies value = (DoubleCopies) attrs.get(DoubleCopies.class);
        // Same rule as the left icon, with the second double-copy image.
        return DoubleCopies.ON.equals(value)
                ? R.drawable.icon_value_doublecopy_02
                : -1;
    }
}
