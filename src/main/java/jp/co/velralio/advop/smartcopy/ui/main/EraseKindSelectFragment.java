/*
 * First wizard step for erase copying: the user chooses centre, border or both, and the job
 * settings are updated on each list tap. onCreateView creates an empty adapter and runs
 * initSetting. setup then fills the list with supported kinds, and refresh draws the illustration
 * and guidance for mEraseKind. Next opens EraseKindSetFragment as a popup. Cancel turns both erase
 * flags off, resets the detail settings and closes this popup. UI events reach handlers through
 * two enum-keyed maps that getActionReceiver consults. When the second step closes, the list,
 * preview and header are redrawn.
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
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseBorder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseBorderSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseCenter;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseCenterSetting;

public class EraseKindSelectFragment extends EraseKindFragment implements View.OnClickListener {
    private static final String TAG = "UI:MA:ErasKndSelFrg";

    /**
     * Handlers for generic UI events, filled by an instance initializer of an anonymous EnumMap
     * subclass.
     */
    @SuppressWarnings("serial")
    private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(
            UIEventId.class) {
        {
            put(UIEventId.UIEVENT_CLOSE_SCREEN, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    // When EraseKindSetFragment closes, this step shows again, so its contents and
                    // header are rebuilt; other fragments for which isWizzardBlacklist is true
                    // only trigger updateHeaderRequest.
                    Fragment fragment = (Fragment) event.getParam().get("FRAGMENT");
                    if (fragment instanceof EraseKindSetFragment) {
                        refresh(getView());
                        initializeHeader();
                    }
                    else if (isWizzardBlacklist(fragment)) {
                        updateHeaderRequest();
                    }
                }
            });

            put(UIEventId.UIEVENT_UPDATE_WIZARD_HEADER, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    String tag = (String) event.getParam().get("FRAGMENT_TAG");
                    // Only a header update aimed at this fragment's tag is handled, so updates for
                    // other wizard fragments are ignored.
                    if (tag != null && tag.equals(getTag())) {
                        initializeHeader();
                    }
                }
            });
        }
    };

    /**
     * Handlers for copy-specific events; both only redraw with the current mEraseKind and do not
     * re-read the job settings.
     */
    @SuppressWarnings("serial")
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
     * Row title string resource per erase kind.
     */
    static private final Map<EraseKind, Integer> ERASE_STRING_TABLE = new HashMap<EraseKind, Integer>();

    static {
        ERASE_STRING_TABLE.put(EraseKind.ERASE_CENTER, R.string.txid_copy_erasekind_erase_center);
        ERASE_STRING_TABLE.put(EraseKind.ERASE_BORDER, R.string.txid_copy_erasekind_erase_border);
        ERASE_STRING_TABLE.put(EraseKind.ERASE_CENTER_BORDER,
                R.string.txid_copy_erasekind_erase_centerborder);
    }

    /**
     * Illustration per kind; refresh leaves the image unchanged when there is no entry.
     */
    static private final Map<EraseKind, Integer> ERASE_IMAGE_TABLE = new HashMap<EraseKind, Integer>();

    static {
        ERASE_IMAGE_TABLE.put(EraseKind.ERASE_CENTER, R.drawable.icon_illust_erase_center_01);
        ERASE_IMAGE_TABLE.put(EraseKind.ERASE_BORDER, R.drawable.icon_illust_erase_border_01);
        ERASE_IMAGE_TABLE.put(EraseKind.ERASE_CENTER_BORDER,
                R.drawable.icon_illust_erase_center_border_01);
    }

    /**
     * Two guidance strings per kind; refresh reads indexes 0 and 1, so each list needs at least
     * two entries.
     */
    static private final Map<EraseKind, List<Integer>> ERASE_TEXT_TABLE = new HashMap<EraseKind, List<Integer>>();
    static {
        List<Integer> center = Arrays.asList(R.string.txid_copy_erasekind_center_guidance1,
                R.string.txid_copy_erasekind_center_guidance2);
        List<Integer> border = Arrays.asList(R.string.txid_copy_erasekind_border_guidance1,
                R.string.txid_copy_erasekind_border_guidance2);
        List<Integer> centerBorder = Arrays.asList(
                R.string.txid_copy_erasekind_centerborder_guidance1,
                R.string.txid_copy_erasekind_centercenter_guidance2);

        ERASE_TEXT_TABLE.put(EraseKind.ERASE_CENTER, center);
        ERASE_TEXT_TABLE.put(EraseKind.ERASE_BORDER, border);
        ERASE_TEXT_TABLE.put(EraseKind.ERASE_CENTER_BORDER, centerBorder);
    }

    private EraseAdapter mEraseAdapter;
    private View mRootView;

    public static Fragment newInstance() {
        Fragment fragment = new EraseKindSelectFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.d_com10_linedelete01, container, false);
        // Order matters: setup adds items to this adapter, and refresh looks up mEraseKind, which
        // initSetting assigns.
        mEraseAdapter = new EraseAdapter(getActivity(), new ArrayList<EraseKindFragment.EraseKind>());

        initSetting();
        setup(mRootView);
        refresh(mRootView);

        return mRootView;
    }

    @Override
    protected GenericId[] getActions() {
        // Action ids this fragment handles; each has a receiver in one of the two maps.
        return new GenericId[] {
                UIEventId.UIEVENT_CLOSE_SCREEN,
                UIEventId.UIEVENT_UPDATE_WIZARD_HEADER,
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // The generic map is checked first, then the copy map; an unknown action yields null.
        UIEventReceiver uiEventReceiver = mUIEventMap.get(action);
        if (uiEventReceiver == null) {
            uiEventReceiver = mCopyUIEventMap.get(action);
        }
        return uiEventReceiver;
    }

    private void initializeHeader() {
        initializeHeader(this, getString(R.string.txid_copy_erasekind_title1),
                getString(R.string.txid_copy_erasekind_title2), true, false);
    }

    private void setup(View view) {
        // header
        ImageView ok_button = (ImageView) view.findViewById(R.id.popup_ok_button);
        // The OK control is hidden because this step moves on through Next instead.
        ok_button.setVisibility(View.GONE);
        TextView ok_text = (TextView) view.findViewById(R.id.popup_ok_text);
        ok_text.setVisibility(View.GONE);

        ImageView cancel_button = (ImageView) view.findViewById(R.id.popup_cancel_button);
        cancel_button.setOnClickListener(this);
        registBackkey(cancel_button);

        ImageView step1 = (ImageView) view.findViewById(R.id.wizard_step1_icon);
        step1.setImageResource(R.drawable.icon_wizardstep_01_w);
        TextView step1text = (TextView) view.findViewById(R.id.wizard_step1_title);
        step1text.setText(getString(R.string.txid_copy_erasekind_title1));
        ImageView step2 = (ImageView) view.findViewById(R.id.wizard_step2_icon);
        step2.setImageResource(R.drawable.icon_wizardstep_02_n);
        TextView step2text = (TextView) view.findViewById(R.id.wizard_step2_title);
        step2text.setText(getString(R.string.txid_copy_erasekind_title2));
        initializeHeader();

        ImageView next_button = (ImageView) view.findViewById(R.id.wizard_next_button);
        next_button.setVisibility(View.VISIBLE);
        TextView next_text = (TextView) view.findViewById(R.id.wizard_next_text);
        next_text.setVisibility(View.VISIBLE);
        next_button.setOnClickListener(this);

        CopyJobSettingDataHolder jobsetting = getJobSettingDataHolder();
        // A kind is offered only when its supported list is non-null and contains true.
        List<Boolean> centerSupprtedList = (List<Boolean>) jobsetting
                .getSupportedAttributes(EraseCenter.class);
        List<Boolean> borderSupprtedList = (List<Boolean>) jobsetting
                .getSupportedAttributes(EraseBorder.class);

        if (null != centerSupprtedList && centerSupprtedList.contains(true)) {
            mEraseAdapter.add(EraseKind.ERASE_CENTER);
        }

        if (null != borderSupprtedList && borderSupprtedList.contains(true)) {
            mEraseAdapter.add(EraseKind.ERASE_BORDER);
        }

        // A count of 2 means both centre and border were added, so the combined kind is offered
        // only when both are supported; e.g. centre supported and border list [false] gives one
        // row, ERASE_CENTER.
        if (mEraseAdapter.getCount() == 2) {
            mEraseAdapter.add(EraseKind.ERASE_CENTER_BORDER);
        }

        ListView listview = (ListView) view.findViewById(R.id.listview_1row);
        listview.setAdapter(mEraseAdapter);
    }

    private void refresh(View view) {
        // Redraws rows so the selected background and radio follow mEraseKind.
        mEraseAdapter.notifyDataSetChanged();

        // contents
        ImageView preview = (ImageView) view.findViewById(R.id.img_icon_illust_select);
        Integer resId = ERASE_IMAGE_TABLE.get(mEraseKind);
        if (resId != null) {
            preview.setImageResource(resId);
        }

        TextView text1 = (TextView) view.findViewById(R.id.txt_guidance1);
        // mEraseKind is set by initSetting and every kind has a text entry, so this lookup finds a
        // list.
        text1.setText(ERASE_TEXT_TABLE.get(mEraseKind).get(0));

        TextView text2 = (TextView) view.findViewById(R.id.txt_guidance2);
        text2.setText(ERASE_TEXT_TABLE.get(mEraseKind).get(1));
    }

    /**
     * Writes both flags for the chosen kind; the detail settings are left as they are.
     */
    private void setEraseSetting() {
        CopyJobSettingDataHolder jobsetting = getJobSettingDataHolder();
        switch (mEraseKind) {
            case ERASE_CENTER:
                jobsetting.setSelectedAttribute(EraseCenter.class, EraseCenter.ON);
                jobsetting.setSelectedAttribute(EraseBorder.class, EraseBorder.OFF);
                break;
            case ERASE_BORDER:
                jobsetting.setSelectedAttribute(EraseCenter.class, EraseCenter.OFF);
                jobsetting.setSelectedAttribute(EraseBorder.class, EraseBorder.ON);
                break;
            case ERASE_CENTER_BORDER:
                jobsetting.setSelectedAttribute(EraseCenter.class, EraseCenter.ON);
                jobsetting.setSelectedAttribute(EraseBorder.class, EraseBorder.ON);
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // Clicks while the UI is not touchable are dropped; touch is then disabled before the
        // click is handled.
        if (!getUIManager().isTouchable()) {
            return;
        }

        getUIManager().setTouchable(false);
        Buzzer.onBuzzer(0);

        // Cancel closes this fragment; Next replaces the reference with the new step.
        Fragment fragment = EraseKindSelectFragment.this;
        switch (v.getId()) {
            case R.id.popup_cancel_button:
                Logger.i(TAG, "Click cancel");

                // 各種リセット
                CopyJobSettingDataHolder jobsetting = getJobSettingDataHolder();
                // Both erase flags go OFF and both detail settings are reset before notifying and
                // closing, so the job carries no erase settings after Cancel.
                jobsetting.setSelectedAttribute(EraseCenter.class, EraseCenter.OFF);
                jobsetting.resetSelectedAttribute(EraseCenterSetting.class);
                jobsetting.setSelectedAttribute(EraseBorder.class, EraseBorder.OFF);
                jobsetting.resetSelectedAttribute(EraseBorderSetting.class);
                sendUIEventUpdJobSetting();
                sendUIEventClosePopup(fragment);

                // reset wizard header
                removeHeader();
                break;

            case R.id.wizard_next_button:
                Logger.i(TAG, "Click next");

                // next
                fragment = EraseKindSetFragment.newInstance();
                ParamSet param = new ParamSet();
                param.put("FRAGMENT", fragment);
                getUIManager().sendUIEvent(
                        new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
                break;

            default:
                // Any other view id only logs.
                Logger.e(TAG, "Click invalid button:" + v.getId());
                break;
        }
    }

    /**
     * ArrayAdapter backed by the list passed in; mItems refers to that same list, so items added
     * through add() are what getView reads by position.
     */
    private class EraseAdapter extends ArrayAdapter<EraseKind> {
        private List<EraseKind> mItems;
        private LayoutInflater mInflater;

        public EraseAdapter(Context context, List<EraseKind> items) {
            super(context, 0, items);
            mItems = items;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final EraseKind item = mItems.get(position);
            View v = convertView;
            if (v == null) {
                // A recycled row view is reused; a new one is inflated without a parent.
                v = mInflater.inflate(R.layout.fragment_copyprevention_list, null);
            }

            TextView title = (TextView) v.findViewById(R.id.list_1row_title);
            title.setText(ERASE_STRING_TABLE.get(item));

            // Selection state comes from mEraseKind, so it is current after refresh calls
            // notifyDataSetChanged.
            boolean selected = item.equals(mEraseKind);
            ImageView back = (ImageView) v.findViewById(R.id.list_1row_back);
            ImageView radio = (ImageView) v.findViewById(R.id.list_1row_title_radio);
            back.setSelected(selected);
            radio.setSelected(selected);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping another row switches the kind, writes the flags and redraws; tapping
                    // the selected row only rewrites the flags, with no buzzer or redraw.
                    if (!(item == mEraseKind)) {
                        Logger.i(TAG, "Click list:" + String.valueOf(item));
                        Buzzer.onBuzzer(0);

                        mEraseKind = item;
                        setEraseSetting();

                        refresh(mRootView);
                    }
                    else {
                        setEraseSetting();
                    }

                }
            });

            return v;
        }
    }

}
