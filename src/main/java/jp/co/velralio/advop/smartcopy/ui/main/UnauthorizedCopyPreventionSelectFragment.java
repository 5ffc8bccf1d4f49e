/*
 * Builds the first step of a two-step wizard, where the user picks one unauthorized copy
 * prevention kind from a list and sees an illustration and four guidance lines for that kind.
 * onCreateView creates an empty adapter, calls initTempAttributes, then setup to wire the buttons,
 * header and list contents, then refresh to redraw everything from mSelectedKind. Tapping a row
 * writes the kind into mSetting and the job setting holder, then refreshes. Next opens the detail
 * fragment as a popup, and Cancel resets both prevention attributes and closes the popup. Events
 * listed by getActions reach getActionReceiver, which looks them up in two enum maps, and most of
 * them end in refresh.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPrevention;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting;

/**
 * This is the screen fragment of select unauthorized copy prevention.
 *
 */
public class UnauthorizedCopyPreventionSelectFragment extends UnauthorizedCopyPreventionFragment implements
        View.OnClickListener {

    /**
     * Log tag for every Logger call here, including the one in the adapter's row listener.
     */
    private static final String TAG = "UI:MA:UnauthSelFrg";

    /**
     * Display order of the kinds. setup walks this list, so a kind reaches the adapter only if it
     * is listed here, and always in this order, whatever order the supported list has.
     */
    private static final List<UnauthorizedCopyPreventionSetting.Kind> KIND_LIST = new ArrayList<UnauthorizedCopyPreventionSetting.Kind>();
    /**
     * String resource shown as each row's title, read in KindAdapter.getView.
     */
    private static final Map<UnauthorizedCopyPreventionSetting.Kind, Integer> KIND_STRING_TABLE;
    /**
     * Illustration for each kind. When mSelectedKind has no entry, refresh leaves the image that
     * is already shown.
     */
    private static final Map<UnauthorizedCopyPreventionSetting.Kind, Integer> KIND_IMAGE_TABLE;
    /**
     * Four guidance strings per kind. refresh reads indices 0 to 3 unchecked, so each list here
     * needs at least four entries.
     */
    private static final Map<UnauthorizedCopyPreventionSetting.Kind, List<Integer>> KIND_TEXT_TABLE;
    static {
        KIND_LIST.add(UnauthorizedCopyPreventionSetting.Kind.DATA_SECURITY_FOR_COPYING);
        KIND_LIST.add(UnauthorizedCopyPreventionSetting.Kind.UNAUTHORIZED_COPY_PREVENTION_PATTERN);

        KIND_STRING_TABLE = new HashMap<UnauthorizedCopyPreventionSetting.Kind, Integer>();
        KIND_STRING_TABLE.put(UnauthorizedCopyPreventionSetting.Kind.DATA_SECURITY_FOR_COPYING,
                R.string.txid_copy_copyprevention_security);
        KIND_STRING_TABLE.put(UnauthorizedCopyPreventionSetting.Kind.UNAUTHORIZED_COPY_PREVENTION_PATTERN,
                R.string.txid_copy_copyprevention_prevent);

        KIND_IMAGE_TABLE = new HashMap<UnauthorizedCopyPreventionSetting.Kind, Integer>();
        KIND_IMAGE_TABLE.put(UnauthorizedCopyPreventionSetting.Kind.DATA_SECURITY_FOR_COPYING,
                R.drawable.icon_illust_patternselect_02);
        KIND_IMAGE_TABLE.put(UnauthorizedCopyPreventionSetting.Kind.UNAUTHORIZED_COPY_PREVENTION_PATTERN,
                R.drawable.icon_illust_patternselect_03);

        KIND_TEXT_TABLE = new HashMap<UnauthorizedCopyPreventionSetting.Kind, List<Integer>>();
        List<Integer> SECURITY_TEXT = Arrays
                .asList(R.string.txid_copy_copyprevention_security_guidance1,
                        R.string.txid_copy_copyprevention_security_guidance2,
                        R.string.txid_copy_copyprevention_security_guidance3,
                        R.string.txid_copy_copyprevention_security_guidance4);
        List<Integer> PREVENT_TEXT = Arrays
                .asList(R.string.txid_copy_copyprevention_prevent_guidance1,
                        R.string.txid_copy_copyprevention_prevent_guidance2,
                        R.string.txid_copy_copyprevention_prevent_guidance3,
                        R.string.txid_copy_copyprevention_prevent_guidance4);

        KIND_TEXT_TABLE.put(UnauthorizedCopyPreventionSetting.Kind.DATA_SECURITY_FOR_COPYING, SECURITY_TEXT);
        KIND_TEXT_TABLE.put(UnauthorizedCopyPreventionSetting.Kind.UNAUTHORIZED_COPY_PREVENTION_PATTERN, PREVENT_TEXT);
    }

    /**
     * Set in onCreateView. The event receivers and the row listener pass it to refresh, so they
     * depend on onCreateView having run first.
     */
    private View mRootView;

    /**
     * Starts empty. setup fills it once, and later refreshes only redraw it.
     */
    private KindAdapter mKindAdapter;

    public static Fragment newInstance() {
        Fragment fragment = new UnauthorizedCopyPreventionSelectFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the view returned from
        // onCreateView.
        mRootView = inflater.inflate(R.layout.d_copy08_patternselect, container, false);

        mKindAdapter = new KindAdapter(getActivity(), new ArrayList<UnauthorizedCopyPreventionSetting.Kind>());

        // The adapter must exist before setup adds kinds to it. refresh runs last so the list and
        // the illustration show the kind held after initTempAttributes.
        initTempAttributes();
        setup(mRootView);
        refresh(mRootView);

        return mRootView;
    }

    @Override
    protected GenericId[] getActions() {
        // Events this fragment listens for. Each one needs a receiver in mUIEventMap or
        // mCopyUIEventMap, or getActionReceiver returns null for it.
        return new GenericId[] { UIEventId.UIEVENT_CLOSE_SCREEN, UIEventId.UIEVENT_UPDATE_WIZARD_HEADER,
                CopyUIEventId.UIEVENT_CHANGE_APPINFO, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // A CopyUIEventId key misses the UIEventId map, because EnumMap.get returns null for a key
        // of another enum type, and is then found in the second map. An id that is in neither map
        // yields null.
        UIEventReceiver uiEventReceiver = mUIEventMap.get(action);
        if (uiEventReceiver == null) {
            uiEventReceiver = mCopyUIEventMap.get(action);
        }
        return uiEventReceiver;
    }

    /**
     * Double-brace initialisation. Each anonymous receiver captures this fragment, so it calls the
     * fragment's methods directly.
     */
    private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {
        {
            put(UIEventId.UIEVENT_CLOSE_SCREEN, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    // When the closed fragment is any UnauthorizedCopyPreventionFragment, the temp
                    // attributes are reloaded and the screen is redrawn. Only when the detail
                    // fragment closes are the header titles rebuilt for this step. For any other
                    // fragment, including null (instanceof is false), only a header update request
                    // is made, and only if isWizzardBlacklist accepts it.
                    Fragment fragment = (Fragment) event.getParam().get("FRAGMENT");
                    if (fragment instanceof UnauthorizedCopyPreventionFragment) {
                        initTempAttributes();
                        refresh(mRootView);
                        if (fragment instanceof UnauthorizedCopyPreventionDetailFragment) {
                            initializeHeader();
                        }
                    } else if (isWizzardBlacklist(fragment)) {
                        updateHeaderRequest();
                    }
                }
            });
            put(UIEventId.UIEVENT_UPDATE_WIZARD_HEADER, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    // Only the fragment whose tag matches rebuilds its header. A missing tag is
                    // ignored.
                    String tag = (String) event.getParam().get("FRAGMENT_TAG");
                    if (tag != null && tag.equals(getTag())) {
                        initializeHeader();
                    }
                }
            });
        }
    };

    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class) {
        {
            // Both copy events only redraw. The set of kinds in the list is not rebuilt, because
            // setup fills it just once.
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

    /**
     * Uses the same two step titles that setup puts on the wizard step labels.
     */
    private void initializeHeader() {
        initializeHeader(this, getString(R.string.txid_copy_copyprevention_title1),
                getString(R.string.txid_copy_copyprevention_title2), true, false);
    }

    /**
     * Called once from onCreateView. The popup OK controls are hidden, and the cancel button both
     * handles clicks and is passed to registBackkey.
     */
    private void setup(View view) {
        ((ImageView) view.findViewById(R.id.popup_ok_button)).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.popup_ok_text)).setVisibility(View.GONE);

        ImageView cancel_view = (ImageView) view.findViewById(R.id.popup_cancel_button);
        cancel_view.setOnClickListener(this);
        registBackkey(cancel_view);

        ((ImageView) view.findViewById(R.id.wizard_step1_icon)).setImageResource(R.drawable.icon_wizardstep_01_w);
        TextView textStep1 = (TextView) view.findViewById(R.id.wizard_step1_title);
        textStep1.setText(getString(R.string.txid_copy_copyprevention_title1));

        ((ImageView) view.findViewById(R.id.wizard_step2_icon)).setImageResource(R.drawable.icon_wizardstep_02_n);
        TextView textStep2 = (TextView) view.findViewById(R.id.wizard_step2_title);
        textStep2.setText(getString(R.string.txid_copy_copyprevention_title2));

        initializeHeader();

        // The Next button and its label are shown and share this fragment's onClick with the
        // cancel button.
        ImageView imageNext = (ImageView) view.findViewById(R.id.wizard_next_button);
        imageNext.setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.wizard_next_text)).setVisibility(View.VISIBLE);
        imageNext.setOnClickListener(this);

        CopyConfigurationDataHolder config = getConfigurationDataHolder();
        // If prevention is already ON in the configuration, every kind in KIND_LIST is listed.
        // Otherwise only kinds found in the supported "kind" attribute are listed, still in
        // KIND_LIST order. For example, supported [UNAUTHORIZED_COPY_PREVENTION_PATTERN,
        // DATA_SECURITY_FOR_COPYING] gives rows DATA_SECURITY_FOR_COPYING then
        // UNAUTHORIZED_COPY_PREVENTION_PATTERN.
        if (config.getUnauthorizedCopyPrevention().equals(UnauthorizedCopyPrevention.ON)) {
            for (UnauthorizedCopyPreventionSetting.Kind kind : KIND_LIST) {
                mKindAdapter.add(kind);
            }
        } else {
            @SuppressWarnings("unchecked")
            List<UnauthorizedCopyPreventionSetting.Kind> kindList = (List<jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting.Kind>) mSupportedAttributes
                    .get("kind");
            for (UnauthorizedCopyPreventionSetting.Kind kind : KIND_LIST) {
                if (kindList.contains(kind)) {
                    mKindAdapter.add(kind);
                }
            }
        }

        ListView listKind = (ListView) view.findViewById(R.id.copy_prevention_kind_list);
        listKind.setAdapter(mKindAdapter);
    }

    /**
     * notifyDataSetChanged makes the list call getView again, so the radio marks and enabled
     * states follow the current mSelectedKind.
     */
    private void refresh(View view) {
        mKindAdapter.notifyDataSetChanged();

        ImageView copyImage = (ImageView) view.findViewById(R.id.copy_prevention_copy);
        // For example, DATA_SECURITY_FOR_COPYING shows icon_illust_patternselect_02 and the four
        // security guidance strings. A kind missing from the tables leaves the image and text
        // unchanged.
        Integer resId = KIND_IMAGE_TABLE.get(mSelectedKind);
        if (resId != null) {
            copyImage.setImageResource(resId);
        }

        List<Integer> resIds = KIND_TEXT_TABLE.get(mSelectedKind);
        if (resIds != null) {
            ((TextView) view.findViewById(R.id.copy_prevention_guaidance1)).setText(resIds.get(0));
            ((TextView) view.findViewById(R.id.copy_prevention_guaidance2)).setText(resIds.get(1));
            ((TextView) view.findViewById(R.id.copy_prevention_guaidance3)).setText(resIds.get(2));
            ((TextView) view.findViewById(R.id.copy_prevention_guaidance4)).setText(resIds.get(3));
        }
    }

    @Override
    public void onClick(View view) {
        // Touch is turned off before the click is handled, so further taps are ignored until
        // something turns it back on. A click that arrives while touch is off does nothing, not
        // even the buzzer.
        if (getUIManager().isTouchable()) {
            getUIManager().setTouchable(false);
            Buzzer.onBuzzer(0);

            switch (view.getId()) {
            case R.id.popup_cancel_button: {
                Logger.i(TAG, "Click cancel");

                // Cancel clears both prevention attributes from the job setting and broadcasts the
                // update before closing, so listeners see the reset first. Then the popup closes
                // and the header is removed.
                CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
                jobSetting.resetSelectedAttribute(UnauthorizedCopyPrevention.class);
                jobSetting.resetSelectedAttribute(UnauthorizedCopyPreventionSetting.class);
                sendUIEventUpdJobSetting();

                sendUIEventClosePopup(this);
                removeHeader();
                break;
            }
            case R.id.wizard_next_button: {
                Logger.i(TAG, "Click next");

                // The detail screen opens as a popup. When it closes, the UIEVENT_CLOSE_SCREEN
                // receiver reloads this screen and restores its header.
                Fragment fragment = UnauthorizedCopyPreventionDetailFragment.newInstance();
                sendUIEventShowPopup(fragment);
                break;
            }
            default:
                // Only the cancel and Next buttons are wired to this listener, so any other id is
                // logged as an error.
                Logger.e(TAG, "Click invalid button:" + view.getId());
                break;
            }
        }
    }

    /**
     * Resource id 0 is passed to ArrayAdapter because getView inflates its own row layout and
     * never uses the default text view.
     */
    private class KindAdapter extends ArrayAdapter<UnauthorizedCopyPreventionSetting.Kind> {

        private List<UnauthorizedCopyPreventionSetting.Kind> mItems;

        private LayoutInflater mInflater;

        public KindAdapter(final Context context, final List<UnauthorizedCopyPreventionSetting.Kind> items) {
            super(context, 0, items);
            // This is the same list ArrayAdapter was given, so kinds added through add() in setup
            // are visible through mItems.get(position).
            mItems = items;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final UnauthorizedCopyPreventionSetting.Kind item = mItems.get(position);

            View v = convertView;
            // A recycled row keeps its old title, selection, enabled state and listener, so each
            // of these is set again on every call.
            if (v == null) {
                v = mInflater.inflate(R.layout.fragment_copyprevention_list, null);
            }

            TextView textTitle = (TextView) v.findViewById(R.id.list_1row_title);
            textTitle.setText(KIND_STRING_TABLE.get(item));

            boolean isSelected = item.equals(mSelectedKind);
            ImageView imageBack = (ImageView) v.findViewById(R.id.list_1row_back);
            ImageView imageRadio = (ImageView) v.findViewById(R.id.list_1row_title_radio);
            imageBack.setSelected(isSelected);
            imageRadio.setSelected(isSelected);

            CopyConfigurationDataHolder config = getConfigurationDataHolder();
            boolean isEnable = true;
            // With prevention ON in the configuration, only the selected row stays enabled, so the
            // kind cannot be changed. With it OFF, every row is enabled.
            if (config.getUnauthorizedCopyPrevention().equals(UnauthorizedCopyPrevention.ON) && !isSelected) {
                isEnable = false;
            }
            KeyAvailability.setKeyAvailability(v, isEnable);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.i(TAG, "Click " + String.valueOf(item));
                    // Tapping the row that is already selected does nothing. Otherwise the new
                    // kind goes into mSelectedKind and mSetting, mSetting is stored in the job
                    // setting, and the screen is redrawn.
                    if (!item.equals(mSelectedKind)) {
                        Buzzer.onBuzzer(0);
                        mSelectedKind = item;
                        mSetting.setKind(mSelectedKind);

                        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
                        jobSetting.setSelectedAttribute(UnauthorizedCopyPreventionSetting.class, mSetting);
                        refresh(mRootView);
                    }
                }
            });

            return v;
        }

    }

}
