/*
 * Shows the paper tray choice screen for magnification fitting, with only tray list rows, the
 * bypass tray and back. It inflates the standard tray layout, and every refresh hides the
 * automatic tray button in favour of its "none" variant. A tray or bypass click stores the tray in
 * the copy job settings, sends a job-setting update and requests an authorization check. The
 * matching UIEVENT_AUTH_CHECK_END then closes the screen.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.KeyAvailability;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;

/**
 * The Class is to handle paper tray screen.
 * 
 */
public class MagnficationPaperTrayFragment extends PaperTrayFragment {

    /**
     * Tag passed to every Logger call in this class.
     */
    private static final String TAG = "UI:MA:MgniPprTryFrg";
    private View mRootView;
    private View mBackBtn;

    /**
     * Set by requestAuthCheck so that only an authorization check started from this screen closes
     * it; the AUTH_CHECK_END receiver clears it every time.
     */
    private boolean mIsRequestAuthRestrict = false;

    public static Fragment newInstance() {
        Fragment fragment = new MagnficationPaperTrayFragment();
        return fragment;
    }

    /**
     * Receivers for platform UI events; a state change only redraws.
     */
    private Map<UIEventId, UIEventReceiver> mUIEventMap =
            new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {
                {
                    put(UIEventId.UIEVENT_CHANGE_STATE,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {
                                    refresh(mRootView);
                                }
                            });
                }
            };

    /**
     * Receivers for copy-specific events; app-info and job-setting updates redraw.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap =
            new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
                {
                    put(CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {
                                    refresh(mRootView);
                                }
                            });
                    put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {
                                    refresh(mRootView);
                                }
                            });
                    put(CopyUIEventId.UIEVENT_AUTH_CHECK_END,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {
                                    // Closes only when this screen asked for the check; the flag
                                    // is then cleared, so a second AUTH_CHECK_END does not close
                                    // it again.
                                    if (mIsRequestAuthRestrict) {
                                        sendUIEventCloseScreen(MagnficationPaperTrayFragment.this);
                                    }
                                    mIsRequestAuthRestrict = false;
                                }
                            });
                }
            };

    /**
     * The four events this screen handles, each matched by a receiver in one of the two maps.
     */
    @Override
    protected GenericId[] getActions() {
        return new GenericId[] {
                UIEventId.UIEVENT_CHANGE_STATE,
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
                CopyUIEventId.UIEVENT_AUTH_CHECK_END
        };
    }

    /**
     * Tries the UIEventId map, then the copy map; an action in neither map yields null.
     */
    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        UIEventReceiver uiEventReceiver = mUIEventMap.get(action);
        if (uiEventReceiver == null) {
            uiEventReceiver = mCopyUIEventMap.get(action);
        }
        return uiEventReceiver;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the standard tray layout, not the roll-type one.
        mRootView = inflater.inflate(R.layout.d_com02_tray, container, false);

        setup(mRootView);
        refresh(mRootView);
        return mRootView;
    }

    /**
     * Set up.
     *
     * @param rootView the root View
     */
    @Override
    protected void setup(View rootView) {
        super.setup(rootView);

        TextView titleName = (TextView)rootView.findViewById(R.id.top_title_titlename);
        titleName.setText(getText(R.string.txid_copy_mag_fitting_title));

        mBackBtn = rootView.findViewById(R.id.top_title_layout).findViewById(R.id.top_title_bkarea);
    }

    /**
     * refresh screen
     * @param rootView the root View
     */
    @Override
    protected void refresh(View rootView) {
        // Re-hides the automatic tray button after every base redraw, so automatic selection is
        // never offered here.
        super.refresh(rootView);

        View trayAutoButton = rootView.findViewById(R.id.tray_auto);
        View trayAutoNoneButton = rootView.findViewById(R.id.tray_auto_none);

        trayAutoButton.setVisibility(View.GONE);
        trayAutoNoneButton.setVisibility(View.VISIBLE);
    }

    /**
     * Button event handler
     * @param view Button View
     */
    @Override
    public void onClick(View view) {
        // Each handled key is guarded by the touchable flag, which is turned off before any work
        // so repeated taps are ignored.
        switch (view.getId()) {
            case R.id.bypasstray_button:
                if (!getUIManager().isTouchable()) return;
                getUIManager().setTouchable(false);

                Logger.i(TAG, "Click bypass tray");
                Buzzer.onBuzzer(0);
                getJobSettingDataHolder().setSelectedAttribute(PaperTray.class, PaperTray.MANUAL);

                sendUIEventUpdJobSetting();
                requestAuthCheck();

                break;
            case R.id.traylist_item:
                // Unlike the roll-tray screen, picking the tray that is already selected still
                // stores it and runs the full authorization round trip, and cut modes are not
                // touched.
                if (!getUIManager().isTouchable()) return;
                getUIManager().setTouchable(false);

                Buzzer.onBuzzer(0);

                // Get selected paper tray
                PaperTray item = (PaperTray)view.getTag();

                Logger.i(TAG, "Click " + item);

                getJobSettingDataHolder().setSelectedAttribute(PaperTray.class, item);
                sendUIEventUpdJobSetting();
                requestAuthCheck();

                break;
            case R.id.top_title_bkarea:
                if (!getUIManager().isTouchable()) return;
                getUIManager().setTouchable(false);
                Logger.i(TAG, "Click back");
                Buzzer.onBuzzer(0);

                // Back closes the screen without changing settings or asking for a check.
                sendUIEventCloseScreen(this);
                break;
            default:
                Logger.e(TAG, "Click invalid button:" + view.getId());
                break;
        }
    }

    /**
     * Sets the all key availability.
     * @param isEnabled whether it's clickable or unclickable
     */
    private void setAllKeyAvailability(boolean isEnabled) {
        // Switches the base class's tray list flag together with the back key.
        mIsTrayListBtnClickable = isEnabled;
        KeyAvailability.setKeyAvailability(mBackBtn, isEnabled);
    }

    /**
     * Process for Click Key.
     */
    private void requestAuthCheck() {
        // Keys are disabled and redrawn before the request goes out, and the flag is set before
        // sending so the AUTH_CHECK_END reply is recognised as this screen's.
        setAllKeyAvailability(false);
        refresh(mRootView);

        mIsRequestAuthRestrict = true;
        getUIManager().showProcessbarLarge();
        ParamSet para = new ParamSet();
        getUIManager().sendUIEvent(
                new UIEvent(getActivity(),
                        CopyUIEventId.UIEVENT_AUTH_CHECK, para));
    }

}
