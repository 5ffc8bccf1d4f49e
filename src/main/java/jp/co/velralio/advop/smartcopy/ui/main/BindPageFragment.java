/*
 * Shows one step of a bind wizard popup where the user picks a page combine mode (off, 2in1, 4in1,
 * 8in1) and the original orientation, plus a creep adjustment entry when the print side is a
 * magazine layout and the device supports it. Choices are kept as temporary attributes inherited
 * from BindFragment, loaded from the argument bundle, and each click changes them and redraws the
 * preview image, orientation buttons and list. OK calls applyBindAttributes, Cancel calls
 * resetBindAttributes, and Back closes the screen while handing the temporary attributes back in a
 * bundle. Incoming UI events are dispatched through two enum-keyed receiver maps. Most buttons are
 * gated by the UI manager's touchable flag, which each handler clears before acting.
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
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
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
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineOrder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CreepAdjustment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CreepAdjustmentSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalMode;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;

public class BindPageFragment extends BindFragment implements View.OnClickListener {
    private static final String TAG = "UI:MA:BindPageFrg";

    /**
     * Order here is the order of rows in the list; setup keeps only the entries the job setting
     * reports as supported.
     */
    private static final Combine[] COMBINE_LIST = new Combine[] { Combine.NONE, Combine.TWO_IN_ONE,
            Combine.FORE_IN_ONE, Combine.EIGHT_IN_ONE };
    /**
     * Every Combine in COMBINE_LIST needs an entry, because getView passes the looked-up Integer
     * to setText(int) and a missing key would unbox null and throw NullPointerException.
     */
    private static final Map<Combine, Integer> COMBINE_STRING_TABLE = new HashMap<>();

    static {
        COMBINE_STRING_TABLE.put(Combine.NONE, R.string.txid_copy_othersettings_combine_off);
        COMBINE_STRING_TABLE.put(Combine.TWO_IN_ONE, R.string.txid_copy_othersettings_combine_2in1);
        COMBINE_STRING_TABLE.put(Combine.FORE_IN_ONE, R.string.txid_copy_othersettings_combine_4in1);
        COMBINE_STRING_TABLE.put(Combine.EIGHT_IN_ONE, R.string.txid_copy_othersettings_combine_8in1);
    }

    /**
     * Reassigned in onCreateView when the creep layout is chosen; click handlers and event
     * receivers refresh through this field, so it must point at the view actually returned.
     */
    private View mRootView;
    private CombineAdapter mCombineAdapter;
    /**
     * Decided once in onCreateView and never changed, so the page layout, the creep button and the
     * list row layout all stay consistent for the fragment's life.
     */
    private boolean mIsShowCreepAdjustmentBtn = false;

    /**
     * The bundle becomes the arguments that onCreateView passes to initTempAttributes.
     */
    public static Fragment newInstance(Bundle attrs) {
        Fragment fragment = new BindPageFragment();
        fragment.setArguments(attrs);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The default layout is inflated first because the print side is only known after
        // initTempAttributes; a magazine print side with creep support swaps in the combine02
        // layout.
        mRootView = inflater.inflate(R.layout.d_copy06_combine01, container, false);
        // Created empty here and filled in setup, which must run after this line.
        mCombineAdapter = new CombineAdapter(getActivity(), new ArrayList<Combine>());
        initTempAttributes(getArguments());
        PrintSide tempPrintside = (PrintSide) getTempAttribute(PrintSide.class);
        if (tempPrintside == PrintSide.MAGAZINE_LEFT
                || tempPrintside == PrintSide.MAGAZINE_RIGHT) {
            if (isSupportedCreepAdjustment()) {
                mIsShowCreepAdjustmentBtn = true;
                // Clears the flag that makes the UPDATE_WIZARD_HEADER receiver skip header updates
                // while the creep popup is open.
                setShowingCreepAdjustment(false);
                mRootView = inflater.inflate(R.layout.d_copy06_combine02, container, false);
            }
        }
        // setup must come before refresh, since refresh notifies the adapter that setup attaches
        // to the list.
        setup(mRootView);
        refresh(mRootView);
        return mRootView;
    }

    @Override
    protected GenericId[] getActions() {
        // Every id returned here needs a receiver in mUIEventMap or mCopyUIEventMap, or
        // getActionReceiver yields null for it.
        return new GenericId[] { UIEventId.UIEVENT_CLOSE_SCREEN,
                UIEventId.UIEVENT_UPDATE_WIZARD_HEADER,
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,

        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // EnumMap.get returns null for a key of another enum type, so looking up a CopyUIEventId
        // in the UIEventId map simply falls through to the second map.
        UIEventReceiver receiver = mUIEventMap.get(action);
        if (receiver == null) {
            receiver = mCopyUIEventMap.get(action);
        }
        return receiver;
    }

    private void initializeHeader() {
        // Re-run on setup and whenever another popup closes, so the header shows this step's
        // titles again.
        initializeHeader(this,
                getString(R.string.txid_copy_wizerd_title_bind),
                getString(R.string.txid_copy_wizerd_title_bind_combine), false, false);
    }

    private void setup(View rootView) {
        ImageView imageOK = (ImageView) rootView.findViewById(R.id.popup_ok_button);
        imageOK.setOnClickListener(this);

        ImageView imageStep1 = (ImageView) rootView.findViewById(R.id.wizard_step1_icon);
        imageStep1.setImageResource(R.drawable.icon_wizardstep_01_n);
        TextView textStep1 = (TextView) rootView.findViewById(R.id.wizard_step1_title);
        textStep1.setText(getString(R.string.txid_copy_wizerd_title_bind));

        ImageView imageStep2 = (ImageView) rootView.findViewById(R.id.wizard_step2_icon);
        imageStep2.setImageResource(R.drawable.icon_wizardstep_02_w);
        TextView textStep2 = (TextView) rootView.findViewById(R.id.wizard_step2_title);
        textStep2.setText(getString(R.string.txid_copy_wizerd_title_bind_combine));

        initializeHeader();

        ImageView imagePrev = (ImageView) rootView.findViewById(R.id.wizard_prev_button);
        imagePrev.setVisibility(View.VISIBLE);
        TextView textPrev = (TextView) rootView.findViewById(R.id.wizard_prev_text);
        textPrev.setVisibility(View.VISIBLE);
        imagePrev.setOnClickListener(this);

        // Registers the previous-step button with registBackkey.
        registBackkey(imagePrev);


        ImageView imagePortrait = (ImageView) rootView.findViewById(R.id.combine_orient_base_portrait);
        imagePortrait.setOnClickListener(this);

        ImageView imageLandscape = (ImageView) rootView.findViewById(R.id.combine_orient_base_landscape);
        imageLandscape.setOnClickListener(this);

        // The creep button is only revealed in the combine02 layout; in the other layout the view
        // is never looked up.
        if (mIsShowCreepAdjustmentBtn) {
            View creepBtn = rootView.findViewById(R.id.creep_adjustment_bt);
            creepBtn.setVisibility(View.VISIBLE);
            creepBtn.setOnClickListener(this);
        }

        // set combine list
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        // Rebuilt from scratch: for example, if only NONE and TWO_IN_ONE are supported, the list
        // shows just those two rows in that order; a null job setting leaves the list empty.
        mCombineAdapter.clear();
        for (Combine combine : COMBINE_LIST) {
            if (jobSetting != null && jobSetting.isSupportedAttribute(combine)) {
                mCombineAdapter.add(combine);
            }
        }
        ListView listCombine = (ListView) rootView.findViewById(R.id.combine_list);
        listCombine.setAdapter(mCombineAdapter);
    }

    private void refresh(View v) {
        refresh(v, false);
    }

    private void refresh(View v, boolean isCheckConflict) {
        // Conflict checking is only requested by the job-setting update receiver when paper was
        // set; on conflict the popup closes instead of being redrawn.
        if (isCheckConflict && isConflictingBind()) {
            onConflicting();
        } else {
            refreshOutputImage(v);
            refreshOriginalModeImage(v);
            if (mIsShowCreepAdjustmentBtn) {
                refreshCreepAdjustment(v);
            }
            mCombineAdapter.notifyDataSetChanged();
        }
    }

    private void onConflicting() {
        // Resets the bind attributes, closes the popup and removes the header, the same end state
        // as Cancel but without the touch gate or buzzer.
        resetBindAttributes();
        closePopupWindow(this);
        removeHeader();
    }

    private void refreshOutputImage(View v) {
        CopyConfigurationDataHolder config = getConfigurationDataHolder();

        ImageView imageOutput = (ImageView) v.findViewById(R.id.combine_image_output);
        PrintSide printSide = (PrintSide) getTempAttribute(PrintSide.class);
        Combine combine = (Combine) getTempAttribute(Combine.class);
        OriginalMode originalMode = (OriginalMode) getTempAttribute(OriginalMode.class);
        CombineOrder combineOrder = config.getCombineOrder();
        // The preview depends on four values: the temporary print side, combine mode and
        // orientation, plus the combine order from the configuration rather than from the
        // temporary attributes.
        int resId = CopyResource.getCombineBigImageResId(printSide, combine, originalMode, combineOrder);
        imageOutput.setImageResource(resId);
    }

    private void refreshOriginalModeImage(View v) {
        OriginalMode originalMode = (OriginalMode) getTempAttribute(OriginalMode.class);

        // refresh portrait image
        ImageView imagePortrait = (ImageView) v.findViewById(R.id.combine_orient_base_portrait);
        // The two buttons always get opposite variants: in portrait mode the portrait button takes
        // bt_com_05_w and landscape bt_com_07_n, otherwise the reverse.
        imagePortrait.setBackgroundResource((originalMode.isPortrait())
                ? R.drawable.bt_com_05_w
                : R.drawable.bt_com_05_n);

        // refresh landscape image
        ImageView imageLandscape = (ImageView) v.findViewById(R.id.combine_orient_base_landscape);
        imageLandscape.setBackgroundResource((originalMode.isPortrait())
                ? R.drawable.bt_com_07_n
                : R.drawable.bt_com_07_w);
    }

    private void refreshCreepAdjustment(View v) {
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        // The adjustment amount comes from the job setting's selected value, while whether it is
        // shown comes from the temporary CreepAdjustment flag.
        CreepAdjustmentSetting creepSetting = (CreepAdjustmentSetting)
                jobSetting.getSelectedAttribute(CreepAdjustmentSetting.class);
        CreepAdjustment tempCreep =
                (CreepAdjustment) getTempAttribute(CreepAdjustment.class);

        TextView creepBtnFeedback = (TextView) v.findViewById(R.id.creep_adjustment_bt_feedback);
        if ((Boolean) tempCreep.getValue()) {
            String feedbacktext;
            if (isDisplayLengthUnitInch()) {
                // The inch path converts the millimetre string with Util.mmToInchStr, then parses
                // it back to a double for the format string, which uses the default locale.
                double feedbackValue = Double.parseDouble(Util.mmToInchStr(creepSetting.getAdjustmentValue(), 1));
                feedbacktext = String.format(
                        getString(R.string.txid_copy_creep_adjustment_size_inch), feedbackValue);
            } else {
                // The mm path truncates toward zero, so a stored value of "2.7" is displayed as 2;
                // Locale.ENGLISH keeps the digits ASCII.
                double feedbackValue = Double.parseDouble(creepSetting.getAdjustmentValue());
                feedbacktext = String.format(Locale.ENGLISH,
                        getString(R.string.txid_copy_creep_adjustment_size_mm), (int) feedbackValue);
            }
            creepBtnFeedback.setVisibility(View.VISIBLE);
            creepBtnFeedback.setText(mBidi.unicodeWrap(feedbacktext));
        } else {
            // INVISIBLE rather than GONE keeps the space reserved, so the button layout does not
            // shift when the feedback toggles.
            creepBtnFeedback.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // The listener is shared by all buttons, so the view id picks the handler; any unknown id
        // is only logged.
        switch (view.getId()) {
            case R.id.popup_cancel_button:
                onClickCancel(view);
                break;
            case R.id.popup_ok_button:
                onClickOK(view);
                break;
            case R.id.wizard_prev_button:
                onClickBack(view);
                break;
            case R.id.combine_orient_base_portrait:
                onClickPortrait(view);
                break;
            case R.id.combine_orient_base_landscape:
                onClickLandscape(view);
                break;
            case R.id.creep_adjustment_bt:
                onClickCreepAdjustment(view);
                break;
            default:
                Logger.e(TAG, "Click invalid button:" + view.getId());
                break;
        }
    }

    private void onClickCancel(View view) {
        if (!getUIManager().isTouchable()) {
            Logger.i(TAG, "Ignore Click");
            return;
        }

        // Touch is left disabled here, as the popup is being closed.
        getUIManager().setTouchable(false);
        Logger.i(TAG, "Click reset");

        Buzzer.onBuzzer(0);

        resetBindAttributes();

        ParamSet param = new ParamSet();
        param.put("FRAGMENT", this);
        getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));

        removeHeader();
    }

    private void onClickOK(View view) {
        if (!getUIManager().isTouchable()) {
            return;
        }
        // Touch is disabled before the conflict check. A conflicting OK enables touch again and
        // returns without applying and without closing the popup.
        getUIManager().setTouchable(false);
        if (isConflictingBind()) {
            Logger.i(TAG, "Ignore click OK. conflict");
            getUIManager().setTouchable(true);
            return;
        }
        Logger.i(TAG, "Click ok");
        Buzzer.onBuzzer(0);

        // Attributes are applied before the close event is sent, so whatever handles the close
        // sees the new values.
        applyBindAttributes();

        ParamSet param = new ParamSet();
        param.put("FRAGMENT", this);
        getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));

        removeHeader();
    }

    private void onClickBack(View view) {
        if (!getUIManager().isTouchable()) {
            return;
        }
        // Touch is not re-enabled here; the screen is closing.
        getUIManager().setTouchable(false);

        Logger.i(TAG, "Click back");
        Buzzer.onBuzzer(0);

        ParamSet param = new ParamSet();
        param.put("FRAGMENT", this);
        // The temporary attributes travel with the close event so the previous step can pick up
        // the current edits.
        param.put("PARAM_BUNDLE", getTempAttributesByBundle());
        getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_SCREEN, param));
    }

    private void onClickPortrait(View view) {
        Logger.i(TAG, "Click portrait");
        // Acts only when the orientation actually changes, so tapping the already chosen button
        // gives no buzzer and no redraw; unlike the dialog buttons, this handler does not check
        // the touchable flag.
        if (!isPortrait()) {
            Buzzer.onBuzzer(0);
            setTempAttribute(OriginalMode.class, OriginalMode.VERTICAL);
            // Only the two images are redrawn, since orientation does not alter the list rows.
            refreshOutputImage(mRootView);
            refreshOriginalModeImage(mRootView);
        }
    }

    private void onClickLandscape(View view) {
        Logger.i(TAG, "Click landscape");
        if (isPortrait()) {
            Buzzer.onBuzzer(0);
            setTempAttribute(OriginalMode.class, OriginalMode.HORIZONTAL);
            refreshOutputImage(mRootView);
            refreshOriginalModeImage(mRootView);
        }
    }

    private void onClickCreepAdjustment(View view) {
        if (!getUIManager().isTouchable()) {
            return;
        }
        getUIManager().setTouchable(false);

        Logger.i(TAG, "Click CreepAdjustment");
        Buzzer.onBuzzer(0);
        ParamSet param = new ParamSet();
        // The creep popup gets a bundle of the current temporary attributes and returns its edits
        // through CLOSE_SCREEN, handled in mUIEventMap.
        param.put("FRAGMENT", CreepAdjustmentFragment.newInstance(getTempAttributesByBundle()));
        getUIManager().sendUIEvent(
                new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));

        // Set so header update requests are ignored while the creep popup is on top; cleared again
        // when that popup closes.
        setShowingCreepAdjustment(true);

        removeHeader();
    }

    /**
     * Draws one row per combine mode, with its selection state read from the temporary Combine
     * attribute on every bind.
     */
    public class CombineAdapter extends ArrayAdapter<Combine> {
        private List<Combine> mItems;
        private LayoutInflater mInflater;

        public CombineAdapter(Context context, List<Combine> items) {
            // Resource id 0 is passed because getView inflates its own layouts; mItems holds the
            // same list given to ArrayAdapter, so clear and add in setup are visible through it.
            super(context, 0, items);
            mItems = items;
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Combine item = mItems.get(position);
            final Combine selectedItem = (Combine) getTempAttribute(Combine.class);

            View v = convertView;
            // The layout choice only matters on first inflation; a recycled view already has the
            // right layout because the creep flag never changes.
            int vid = R.layout.d_copy06_combine01_listitem;
            if (v == null) {
                if (!mIsShowCreepAdjustmentBtn)
                    vid = R.layout.d_copy06_combine01_listitem;
                else
                    vid = R.layout.d_copy06_combine02_listitem;
                v = mInflater.inflate(vid, null);
            }

            ImageView imageBack = (ImageView) v.findViewById(R.id.combine_list_back);
            ImageView imageRadio = (ImageView) v.findViewById(R.id.combine_list_radio);
            // Since the selection is read at bind time, calling notifyDataSetChanged after
            // setTempAttribute is enough to move the radio mark.
            boolean isSelected = (item.equals(selectedItem));
            imageBack.setSelected(isSelected);
            imageRadio.setSelected(isSelected);

            TextView textTitle = (TextView) v.findViewById(R.id.combine_list_title);
            textTitle.setText(COMBINE_STRING_TABLE.get(item));

            // The row's click listener is handed to setKeyConflictingAttribute together with the
            // item, rather than being set directly on the view.
            setKeyConflictingAttribute(v, item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Combine currentItem = (Combine) getTempAttribute(Combine.class);
                    // Re-clicking the selected row does nothing; choosing a new one updates the
                    // attribute, and refresh redraws the preview and list.
                    if (!item.equals(currentItem)) {
                        Logger.i(TAG, "Click " + item);
                        Buzzer.onBuzzer(0);

                        setTempAttribute(Combine.class, item);

                        refresh(mRootView);
                    }
                }
            });

            return v;
        }
    }

    /**
     * Instance initializers inside anonymous EnumMap subclasses fill these maps during
     * construction, so they are ready before any event can arrive.
     */
    private Map<UIEventId, UIEventReceiver> mUIEventMap =
            new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {
                {
                    put(UIEventId.UIEVENT_CLOSE_SCREEN, new UIEventReceiver() {
                        @Override
                        public void onReceiveUIEvent(UIEvent uiEvent) {
                            Fragment fragment = (Fragment) uiEvent.getParam().get("FRAGMENT");
                            // Blacklisted fragments trigger only a header update request; the
                            // creep popup restores the attributes it edited, clears the showing
                            // flag and redraws; any other fragment except a BindPageFragment just
                            // gets this step's header back.
                            if (isWizzardBlacklist(fragment)) {
                                updateHeaderRequest();
                            } else if (fragment instanceof CreepAdjustmentFragment) {

                                Bundle tempAttributesBundle = (Bundle) uiEvent.getParam().get("PARAM_BUNDLE");
                                // Replaces the temporary attributes with the creep popup's copy,
                                // so edits made there, including the creep flag, show up in
                                // refreshCreepAdjustment.
                                initTempAttributes(tempAttributesBundle);
                                setShowingCreepAdjustment(false);
                                initializeHeader();
                                refresh(mRootView);
                            } else if (!(fragment instanceof BindPageFragment)) {
                                // re-show this wizard header
                                initializeHeader();
                            }
                        }
                    });

                    put(UIEventId.UIEVENT_UPDATE_WIZARD_HEADER, new UIEventReceiver() {
                        @Override
                        public void onReceiveUIEvent(UIEvent uiEvent) {
                            String tag = (String) (uiEvent.getParam().get("FRAGMENT_TAG"));
                            // Only a request naming this fragment's tag counts, and it is ignored
                            // while the creep popup is showing so the popup keeps its own header.
                            if (tag != null && tag.equals(getTag())
                                    && !isShowingCreepAdjustment()) {
                                initializeHeader();
                            }
                        }
                    });
                }
            };

    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap =
            new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
                {
                    put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                        @Override
                        public void onReceiveUIEvent(UIEvent uiEvent) {
                            // A plain redraw with no conflict check.
                            refresh(mRootView);
                        }
                    });
                    put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                        @Override
                        public void onReceiveUIEvent(UIEvent uiEvent) {
                            // The paper-set trigger defaults to false when absent, and only a true
                            // value makes refresh check for a conflicting bind.
                            boolean isSetPaper = getParamBoolean(uiEvent, "TRIGGER_SET_PAPER_MTRAY", false);
                            refresh(mRootView, isSetPaper);
                        }
                    });
                }
            };


}
