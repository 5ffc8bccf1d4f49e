/*
 * Shows the original-orientation setting as a small tappable icon on the copy screen, and opens
 * the full orientation setting screen when tapped. newInstance returns null when the job setting
 * does not support OriginalOrientation, so callers must cope with having no fragment. onCreateView
 * inflates the layout, wires the click target and calls refresh. refresh reads the selected
 * OriginalOrientation and OriginalReverseOrientation from the shared job setting holder and picks
 * an icon and a feedback text; it runs again on app-info change and job-setting update events.
 * Whether any supported paper tray is a roll tray switches the icon set, the feedback texts and
 * the detail screen that opens. The static getIconResourceId repeats the icon choice from an
 * attribute set without needing a view.
 */
package jp.co.velralio.advop.smartcopy.ui.icon;

import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.smartcopy.ui.main.OriginalOrientationForRollTypeFragment;
import jp.co.velralio.advop.smartcopy.ui.main.OriginalOrientationFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalReverseOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;

public class IconOriginalOrientationFragment extends SmartCopyFragment
        implements View.OnClickListener {
    private static final String TAG = "UI:IC:OrgOrentFrg";

    /**
     * Set in onCreateView; the event receivers pass it to refresh, whose null check makes an event
     * that arrives before the view exists do nothing.
     */
    private View mRootView;
    /**
     * Both orientation values are handed to setKeyConflictingAttributes at the end of every
     * refresh, together with this fragment as the listener.
     */
    private static final CopyRequestAttribute[] CHECK_ATTR_LIST = {
            OriginalOrientation.READABLE,
            OriginalOrientation.UNREADABLE,
    };

    /**
     * Feedback text for orientations when the reverse setting is OFF and no roll tray is
     * supported. Only READABLE and UNREADABLE are keys; any other value gives null, and refresh
     * then leaves the feedback text as it was.
     */
    private static final Map<OriginalOrientation, Integer> FEEDBACK_TEXT_TABLE = new HashMap<OriginalOrientation, Integer>();
    /**
     * Roll-tray variant of the table above. It differs only for UNREADABLE, which maps to the
     * reverse text here.
     */
    private static final Map<OriginalOrientation, Integer> FORROLL_FEEDBACK_TEXT_TABLE;

    static {
        FEEDBACK_TEXT_TABLE.put(OriginalOrientation.READABLE, R.string.txid_scmn_boxbtn_feed_readable);
        FEEDBACK_TEXT_TABLE.put(OriginalOrientation.UNREADABLE, R.string.txid_scmn_boxbtn_feed_unreadable);
        FORROLL_FEEDBACK_TEXT_TABLE = new HashMap<OriginalOrientation, Integer>();
        FORROLL_FEEDBACK_TEXT_TABLE.put(OriginalOrientation.READABLE, R.string.txid_scmn_boxbtn_feed_readable);
        FORROLL_FEEDBACK_TEXT_TABLE.put(OriginalOrientation.UNREADABLE,
                R.string.txid_scmn_boxbtn_feed_unreadable_reverse);
    }

    /**
     * Returns null and logs when the category is unsupported, so no icon is created for it.
     */
    public static Fragment newInstance(CopyJobSettingDataHolder jobSettingHolder) {
        Fragment newFragment = null;
        if (!jobSettingHolder.isSupportedCategory(OriginalOrientation.class)) {
            Logger.i(TAG, "Not supported OriginalOrientation");
        } else {
            newFragment = new IconOriginalOrientationFragment();
        }
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_icon_original_orientation, container, false);

        // This layout is the click target; onClick compares against the same id, so changing the
        // id here requires changing it there too.
        RelativeLayout layout = (RelativeLayout) mRootView.findViewById(R.id.layout_e_bt_small_08);
        layout.setOnClickListener(this);

        View slide = (View) mRootView.findViewById(R.id.icon_slide);
        TextView title = (TextView) mRootView.findViewById(R.id.icon_title);

        slide.setVisibility(View.VISIBLE);
        title.setText(R.string.txid_copy_item_title_orgdir);

        refresh(mRootView);
        return mRootView;
    }

    private void refresh(View rootView) {
        if (rootView != null) {
            // refresh does nothing until onCreateView has stored a root view.
            CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
            OriginalOrientation orgdir = (OriginalOrientation) jobSetting
                    .getSelectedAttribute(OriginalOrientation.class);
            OriginalReverseOrientation orgRevdir = (OriginalReverseOrientation) jobSetting
                    .getSelectedAttribute(OriginalReverseOrientation.class);

            ImageView icon = (ImageView) mRootView.findViewById(R.id.icon_image);
            // Each branch below replaces this default. Example: reverse ON, UNREADABLE, no roll
            // tray gives icon_value_readable_04; the same with a roll tray gives
            // icon_value_readable_06.
            Integer iconResId = R.raw.icon_value_readable_01;
            // Only an explicit OFF takes this branch, so a null reverse setting takes the reversed
            // branch here. isSupportedRollType may be called several times per refresh, and each
            // call scans all supported trays.
            if (orgRevdir == OriginalReverseOrientation.OFF) {
                if (!isSupportedRollType()) {
                    iconResId = CopyResource.getSmallImageResId(orgdir);
                } else {
                    if (orgdir == OriginalOrientation.READABLE) {
                        iconResId = R.raw.icon_value_readable_05;
                    } else {
                        iconResId = R.raw.icon_value_readable_08;
                    }
                }
            } else {
                if (orgdir == OriginalOrientation.READABLE) {
                    if (!isSupportedRollType()) {
                        iconResId = R.raw.icon_value_readable_03;
                    } else {
                        iconResId = R.raw.icon_value_readable_07;
                    }
                } else {
                    if (!isSupportedRollType()) {
                        iconResId = R.raw.icon_value_readable_04;
                    } else {
                        iconResId = R.raw.icon_value_readable_06;
                    }
                }
            }

            // Guards the case where CopyResource.getSmallImageResId yields null; the previous icon
            // is then kept.
            if (iconResId != null) {
                Drawable iconImage = ImageResource.getImageDrawable(getResources(), iconResId);
                icon.setImageDrawable(iconImage);
            }

            TextView feedback = (TextView) rootView.findViewById(R.id.icon_feedback);

            // Example of the resulting choice: reverse OFF with a roll tray and UNREADABLE shows
            // feed_unreadable_reverse from the roll table, while reverse ON with a roll tray and
            // UNREADABLE shows feed_unreadable. For roll trays the two unreadable texts are
            // therefore swapped compared with the non-roll case.
            Integer feedbackResId = FEEDBACK_TEXT_TABLE.get(orgdir);
            Integer forRollFeedbackResId = FORROLL_FEEDBACK_TEXT_TABLE.get(orgdir);
            if (orgRevdir == OriginalReverseOrientation.OFF) {
                if (!isSupportedRollType()) {
                    if (feedbackResId != null) {
                        feedback.setText(feedbackResId);
                    }
                } else {
                    if (forRollFeedbackResId != null) {
                        feedback.setText(forRollFeedbackResId);
                    }
                }
            } else {
                if (!isSupportedRollType()) {
                    if (orgdir == OriginalOrientation.READABLE) {
                        feedback.setText(R.string.txid_scmn_boxbtn_feed_readable_reverse);
                    } else {
                        feedback.setText(R.string.txid_scmn_boxbtn_feed_unreadable_reverse);
                    }
                } else {
                    if (orgdir == OriginalOrientation.READABLE) {
                        feedback.setText(R.string.txid_scmn_boxbtn_feed_readable_reverse);
                    } else {
                        feedback.setText(R.string.txid_scmn_boxbtn_feed_unreadable);
                    }
                }
            }

            setKeyConflictingAttributes(rootView, CHECK_ATTR_LIST, this);
        }
    }

    /**
     * Filled by an instance initializer of an anonymous EnumMap subclass. Both events simply
     * redraw the icon and text from the current job setting.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class) {
        {
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(mRootView);
                }
            });
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(mRootView);
                }
            });
        }
    };

    @Override
    protected GenericId[] getActions() {
        // These ids must match the keys of mCopyUIEventMap, because getActionReceiver looks each
        // one up there.
        return new GenericId[] {
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // Returns null for any id that is not in the map.
        return mCopyUIEventMap.get(action);
    }

    @Override
    public void onClick(View v) {
        // The touchable flag is cleared before the event is sent, so further taps are ignored
        // while it stays false.
        if ((v.getId() == R.id.layout_e_bt_small_08) && getUIManager().isTouchable()) {
            getUIManager().setTouchable(false);

            Logger.i(TAG, "Click");
            Buzzer.onBuzzer(0);

            // The detail fragment travels under the "FRAGMENT" key with UIEVENT_SHOW_BASE_SETTING;
            // the roll-tray variant is chosen by the same test that refresh uses.
            ParamSet param = new ParamSet();

            if (!isSupportedRollType()) {
                param.put("FRAGMENT", OriginalOrientationFragment.newInstance());
            } else {
                param.put("FRAGMENT",
                        OriginalOrientationForRollTypeFragment.newInstance());
            }

            getUIManager().sendUIEvent(
                    new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_BASE_SETTING, param));
        }
    }

    /**
     * True as soon as any supported tray is a roll tray; an empty tray list gives false.
     */
    private boolean isSupportedRollType() {
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        List<PaperTray> paperTrayList = (List<PaperTray>) jobSetting
                .getSupportedAttributes(PaperTray.class);

        for (PaperTray paperTray : paperTrayList) {
            if (jobSetting.isPaperRollTrayType(paperTray)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same icon mapping as refresh, but a null reverse attribute counts as OFF here. Example:
     * reverse OFF, roll tray supported, READABLE gives icon_value_readable_05; with no roll tray
     * it defers to CopyResource.getSmallImageResId.
     */
    public static int getIconResourceId(CopyRequestAttributeSet attrs, boolean isSuppotedRollType){
        OriginalOrientation orgdir = (OriginalOrientation) attrs.get(OriginalOrientation.class);
        OriginalReverseOrientation orgRevdir = (OriginalReverseOrientation) attrs.get(OriginalReverseOrientation.class);
        Integer iconResId = R.raw.icon_value_readable_01;
        if(orgRevdir == null || (orgRevdir == OriginalReverseOrientation.OFF)) {
            if(!isSuppotedRollType){
                iconResId = CopyResource.getSmallImageResId(orgdir);
            }else{
                if (orgdir == OriginalOrientation.READABLE) {
                    iconResId = R.raw.icon_value_readable_05;
                } else {
                    iconResId = R.raw.icon_value_readable_08;
                }
            }
         } else {
            if (orgdir == OriginalOrientation.READABLE) {
                if (!isSuppotedRollType) {
                    iconResId = R.raw.icon_value_readable_03;
                } else {
                    iconResId = R.raw.icon_value_readable_07;
                }
            }else {
                if (!isSuppotedRollType) {
                    iconResId = R.raw.icon_value_readable_04;
                } else {
                    iconResId = R.raw.icon_value_readable_06;
                }
            }
            }
    return iconResId;
    }
}
