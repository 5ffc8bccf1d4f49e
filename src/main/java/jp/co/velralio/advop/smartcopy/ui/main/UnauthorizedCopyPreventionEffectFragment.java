/*
 * Shows a popup list of the copy-prevention effects the device supports and lets the user pick
 * one. onCreateView reads the current effect from the inherited mSetting. It then fills
 * EffectAdapter in a fixed order, filtered by mSupportedAttributes, and binds it to the list.
 * Tapping a row writes the effect into mSetting, stores mSetting in the job setting holder and
 * closes the popup, while the OK button only closes. App-info and job-setting events redraw the
 * rows, and both tap handlers clear the UI manager's touchable flag so that only the first tap
 * acts while it stays false.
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
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting.Effect;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting.Kind;

public class UnauthorizedCopyPreventionEffectFragment extends
        UnauthorizedCopyPreventionFragment implements android.view.View.OnClickListener {
    private static final String TAG = "UI:MA:UnauthEfctFrg";

    private EffectAdapter mEffectAdapter;

    private Effect mCurrentEffect;

    /**
     * Display orders per kind. setup walks one of these lists and keeps only effects that are also
     * supported, so the device's own order is ignored and an effect missing from the chosen list
     * is never shown. For the data-security kind this leaves out TEXT_BACKGROUND_REVERSE and TEXT.
     */
    static final List<Effect> EFFECT_LIST_ORDER_UNAUTHORIZED_COPY_PREVENTION_PATTERN = new ArrayList<>();
    static final List<Effect> EFFECT_LIST_ORDER_DATA_SECURITY_FOR_COPYING = new ArrayList<>();
    static {
        EFFECT_LIST_ORDER_UNAUTHORIZED_COPY_PREVENTION_PATTERN.add(Effect.TEXT_BACKGROUND);
        EFFECT_LIST_ORDER_UNAUTHORIZED_COPY_PREVENTION_PATTERN.add(Effect.TEXT_BACKGROUND_REVERSE);
        EFFECT_LIST_ORDER_UNAUTHORIZED_COPY_PREVENTION_PATTERN.add(Effect.BACKGROUND);
        EFFECT_LIST_ORDER_UNAUTHORIZED_COPY_PREVENTION_PATTERN.add(Effect.TEXT);
        EFFECT_LIST_ORDER_DATA_SECURITY_FOR_COPYING.add(Effect.TEXT_BACKGROUND);
        EFFECT_LIST_ORDER_DATA_SECURITY_FOR_COPYING.add(Effect.BACKGROUND);
    }

    /**
     * Maps the two copy events this screen reacts to onto receivers that redraw the list.
     * getActionReceiver looks actions up here, so any action with no entry, such as the
     * close-screen event, yields null.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class) {
        {
            // refresh when the app information changes
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh();
                }
            });
            // update job setting
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh();
                }
            });
        }
    };

    /**
     * Creates the popup with POPUP_ALWAYS stored under the POPUPMODE argument key.
     */
    public static Fragment newInstance() {
        Fragment fragment = new UnauthorizedCopyPreventionEffectFragment();

        Bundle args = new Bundle();
        args.putSerializable("POPUPMODE", UIEventId.PopupMode.POPUP_ALWAYS);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.c_popup02_1pain_list1, container, false);
        // The adapter starts empty and is filled by setup.
        mEffectAdapter = new EffectAdapter(getActivity(), new ArrayList<Effect>());

        // Runs before mSetting and mSupportedAttributes are read below and in setup.
        initTempAttributes();

        // Caches the stored effect so getView can mark the matching row as selected.
        mCurrentEffect = mSetting.getEffect();

        setup(rootView);
        refresh();

        return rootView;
    }

    @Override
    protected GenericId[] getActions() {
        return new GenericId[] {
                UIEventId.UIEVENT_CLOSE_SCREEN,
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        return mCopyUIEventMap.get(action);
    }

    private void setup(View view) {
        ImageView viewCancel = (ImageView) view.findViewById(R.id.popup_cancel_button);
        viewCancel.setVisibility(View.GONE);
        TextView textCancel = (TextView) view.findViewById(R.id.popup_cancel_text);
        textCancel.setVisibility(View.GONE);

        ImageView imageOK = (ImageView) view.findViewById(R.id.popup_ok_button);
        imageOK.setOnClickListener(this);

        TextView title = (TextView) view.findViewById(R.id.popup_title);
        title.setText(getString(R.string.txid_copy_copyprevention_effect));

        // Example: kind DATA_SECURITY_FOR_COPYING with supported effects [TEXT, BACKGROUND,
        // TEXT_BACKGROUND] yields the rows TEXT_BACKGROUND then BACKGROUND.
        @SuppressWarnings("unchecked")
        List<Effect> effectList = (List<Effect>) mSupportedAttributes.get("effect");
        List<Effect> effectListOrder;
        if(mSelectedKind == Kind.DATA_SECURITY_FOR_COPYING) {
            effectListOrder = EFFECT_LIST_ORDER_DATA_SECURITY_FOR_COPYING;
        } else {
            effectListOrder = EFFECT_LIST_ORDER_UNAUTHORIZED_COPY_PREVENTION_PATTERN;
        }
        for(Effect effect : effectListOrder) {
            if(effectList.contains(effect)) {
                mEffectAdapter.add(effect);
            }
        }

        ListView list = (ListView) view.findViewById(R.id.popup_listview_1row);
        list.setAdapter(mEffectAdapter);
    }

    /**
     * Makes getView run again for the visible rows, which recomputes each row's selected state
     * from mCurrentEffect.
     */
    private void refresh() {
        mEffectAdapter.notifyDataSetChanged();
    }

    /**
     * The OK button closes the popup without touching mSetting, since a row tap has already stored
     * any change.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.popup_ok_button:
                if (getUIManager().isTouchable() == true) {
                    // Clearing the flag before posting the close means a second tap on OK or on a
                    // row is ignored while the close is pending.
                    getUIManager().setTouchable(false);

                    Logger.i(TAG, "Click ok");

                    Buzzer.onBuzzer(0);
                    postUIEventCloseScreen(this);
                }
                break;
            default:
                Logger.e(TAG, "Click invalid button:" + view.getId());
                break;
        }
    }

    /**
     * Row adapter whose selection marker follows mCurrentEffect and whose row taps apply the
     * tapped effect.
     */
    private class EffectAdapter extends ArrayAdapter<Effect> {

        private LayoutInflater mInflater;

        private List<Effect> mItems;

        public EffectAdapter(Context context, List<Effect> items) {
            // Resource id 0 is never inflated because getView builds its own row. mItems shares
            // the list given to the superclass, so effects added through add() are read here by
            // position.
            super(context, 0, items);

            mItems = items;
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Effect item = mItems.get(position);
            View v = convertView;

            // The figure icon is hidden only when a row is first inflated, because recycled rows
            // come from this adapter and already have it hidden.
            if (v == null) {
                v = mInflater.inflate(R.layout.list_1row_e_icon_next, null);
                ImageView imageFigure = (ImageView) v.findViewById(R.id.list_1row_figure);
                imageFigure.setVisibility(View.INVISIBLE);
            }

            // Recomputed on every bind so both the row background and the radio icon follow
            // mCurrentEffect after refresh.
            boolean isSelected = item.equals(mCurrentEffect);

            ImageView imageBack = (ImageView) v.findViewById(R.id.list_1row_back);
            ImageView imageRadio = (ImageView) v.findViewById(R.id.list_1row_title_radio);

            imageBack.setSelected(isSelected);
            imageRadio.setSelected(isSelected);

            TextView textTitle = (TextView) v.findViewById(R.id.list_1row_title);
            Integer resId = EFFECT_STRING_TABLE.get(item);
            // An effect with no string resource is logged with a stack trace, and its row gets no
            // title and no new click listener.
            if (resId == null) {
                Logger.e(TAG, "Can't get resource", new Throwable());
            } else {
                textTitle.setText(resId.intValue());

                v.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (getUIManager().isTouchable() == true) {
                            getUIManager().setTouchable(false);

                            Logger.i(TAG, "Click " + item);
                            // Updated before refresh so the redrawn rows show the new selection.
                            mCurrentEffect = item;

                            Buzzer.onBuzzer(0);
                            mSetting.setEffect(item);
                            CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
                            // Writes the changed setting back into the job settings under the
                            // UnauthorizedCopyPreventionSetting class.
                            jobSetting.setSelectedAttribute(UnauthorizedCopyPreventionSetting.class, mSetting);
                            refresh();

                            postUIEventCloseScreen(UnauthorizedCopyPreventionEffectFragment.this);
                        }
                    }

                });
            }

            return v;
        }
    }

}
