/*
 * Confirmation step of the custom original-size flow; it receives the width and height strings in
 * its arguments Bundle. OK writes both strings into the job setting holder, marks the original
 * size as custom when both are non-empty, and broadcasts a job-setting update. It then closes the
 * popup and removes the header. Back sends a close-screen event for this fragment, which
 * OriginalSizeCustomFragment answers by rebuilding its own header. The Copy event receivers are
 * registered but do nothing.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.EnumMap;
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
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSizeCustomHorizontal;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSizeCustomVertical;

/**
 * Arguments require:
 * <li>{@link #KEY_CUSTOM_HORIZONTIAL} : Horizontal value</li>
 * <li>{@link #KEY_CUSTOM_VERTICAL} : Vertical value</li>
 */
public class OriginalSizeCustomOrgsetFragment extends SmartCopyFragment implements View.OnClickListener {

    /**
     * Must match the key strings in OriginalSizeCustomFragment, which fills the Bundle this
     * fragment reads.
     */
    private static final String KEY_CUSTOM_HORIZONTIAL = "CUSTOM_HORIZONTIALL"; //$NON-NLS-1$
    private static final String KEY_CUSTOM_VERTICAL = "CUSTOM_VERTICAL"; //$NON-NLS-1$
    private static final String TAG = "UI:MA:OrgSzCstmSetFrg"; //$NON-NLS-1$
    private View mRootView;

    private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(
            UIEventId.class) {
        {
            put(UIEventId.UIEVENT_CLOSE_SCREEN, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    // If isWizzardBlacklist(target) holds, only a header update is requested.
                    // Otherwise the header is rebuilt unless the closing fragment is itself an
                    // OriginalSizeCustomOrgsetFragment.
                    Fragment target = (Fragment) event.getParam().get("FRAGMENT"); //$NON-NLS-1$

                    if (isWizzardBlacklist(target)) {
                        // Request update header
                        updateHeaderRequest();
                    } else {
                        // Fragment re-appearing checks
                        if (!(target instanceof OriginalSizeCustomOrgsetFragment)) {
                            initializeHeader();
                        }
                    }
                }
            });

            put(UIEventId.UIEVENT_UPDATE_WIZARD_HEADER, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    // Only update the header of this fragment
                    String targetTag = (String) event.getParam().get("FRAGMENT_TAG"); //$NON-NLS-1$
                    if (targetTag != null) {
                        // A null tag or another fragment's tag leaves this header untouched.
                        if (targetTag.equals(getTag())) {
                            initializeHeader();
                        }
                    }
                }
            });
        }
    };

    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class) {
        {
            // These ids are listed in getActions and mapped to no-op receivers, so lookups for
            // them return a receiver that ignores the event.
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                }
            });
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                }
            });
        }
    };

    /**
     * Initialize a fragment instance
     *
     * @param bundle
     *            Arguments passed to this fragment
     */
    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new OriginalSizeCustomOrgsetFragment();
        // The caller's Bundle becomes this fragment's arguments and must contain both key strings
        // for OK to write values.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_orgset_custom, container, false);
        // The variable named custom_next holds the custom_prev view, which acts as Back and is
        // also registered through registBackkey.
        ImageView custom_next = (ImageView) mRootView.findViewById(R.id.custom_prev);
        ImageView pop_ok_back = (ImageView) mRootView.findViewById(R.id.pop_ok_back);

        initializeHeader();
        custom_next.setOnClickListener(this);
        registBackkey(custom_next);

        pop_ok_back.setOnClickListener(this);
        return mRootView;
    }

    @Override
    protected GenericId[] getActions() {
        return new GenericId[] {
                UIEventId.UIEVENT_CLOSE_SCREEN,
                UIEventId.UIEVENT_UPDATE_WIZARD_HEADER,
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        UIEventReceiver uiEventReceiver = mUIEventMap.get(action);
        if (uiEventReceiver == null) {
            uiEventReceiver = mCopyUIEventMap.get(action);
        }
        return uiEventReceiver;
    }

    private void initializeHeader() {
        // Uses the same two strings as the entry screen, but passes false where the entry screen
        // passes true.
        initializeHeader(this,
                getString(R.string.txid_copy_2line_addinfo_papersize_custom),
                getString(R.string.txid_copy_orgsetori),
                false,
                false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom_prev:
                // Touch is locked before sending, so repeated taps cannot issue more than one
                // close event from this class.
                if (getUIManager().isTouchable()) {
                    // Button lock
                    getUIManager().setTouchable(false);

                    Logger.i(TAG, "Click back"); //$NON-NLS-1$
                    Buzzer.onBuzzer(0);

                    // The close-screen event names this fragment as its target, so the entry
                    // screen sees its own next step close and rebuilds its header.
                    sendUIEventCloseScreen(this);
                }
                break;

            case R.id.pop_ok_back:
                if (getUIManager().isTouchable()) {
                    // Button lock
                    getUIManager().setTouchable(false);

                    Logger.i(TAG, "Click ok"); //$NON-NLS-1$
                    Buzzer.onBuzzer(0);

                    CopyJobSettingDataHolder dataHolder = getJobSettingDataHolder();
                    String horizon = getArguments().getString(KEY_CUSTOM_HORIZONTIAL);
                    String vertical = getArguments().getString(KEY_CUSTOM_VERTICAL);

                    // Both attributes are written even when a string is empty or null, replacing
                    // any earlier custom values.
                    dataHolder.setSelectedAttribute(OriginalSizeCustomHorizontal.class,
                            new OriginalSizeCustomHorizontal(horizon));
                    dataHolder.setSelectedAttribute(OriginalSizeCustomVertical.class,
                            new OriginalSizeCustomVertical(vertical));

                    // OriginalSize switches to CUSTOM_SIZE only when both dimensions are present.
                    // Otherwise its previous selection is kept.
                    if (!TextUtils.isEmpty(horizon) && !TextUtils.isEmpty(vertical)) {
                        dataHolder.setSelectedAttribute(OriginalSize.class, OriginalSize.CUSTOM_SIZE);
                    }
                    // The update is broadcast after all three attributes are set, so receivers
                    // such as the entry screen's refresh see the new values.
                    sendUIEventUpdJobSetting();

                    ParamSet param = new ParamSet();
                    param.put("FRAGMENT", this); //$NON-NLS-1$
                    getUIManager().sendUIEvent(
                            new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));

                    // The header is removed after the popup close event has been sent.
                    removeHeader();
                }
                break;

            case R.id.popup_cancel_button:
                if (getUIManager().isTouchable()) {
                    // Button lock
                    getUIManager().setTouchable(false);
                    Logger.i(TAG, "Click cancel"); //$NON-NLS-1$
                    Buzzer.onBuzzer(0);

                    ParamSet param = new ParamSet();
                    param.put("FRAGMENT", this); //$NON-NLS-1$
                    getUIManager().sendUIEvent(
                            new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
                    removeHeader();
                }
                break;

            default:
                Logger.e(TAG, "Click invalid text:" + v.getId()); //$NON-NLS-1$
                break;
        }
    }
}
