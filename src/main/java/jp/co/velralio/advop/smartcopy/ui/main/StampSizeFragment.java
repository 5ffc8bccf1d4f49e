/*
 * Shows a popup list of the stamp sizes the copy job supports and writes the one the user taps
 * into the job's PresetStampSetting. onCreateView gets the job-setting holder, fills the adapter
 * from StampConsts.STAMPSIZE_LIST filtered by the supported sizes, and reads the current size into
 * mCurrentSize, which the adapter uses to mark the selected row. A row tap saves the new size and
 * closes the screen, while the title back area closes without changing it. Both paths end in
 * close(), which posts a close event carrying this fragment and the current size's value. The
 * three subscribed UI events map to receivers with empty bodies.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStampSetting.StampSize;

/**
 * Selects a {@link StampSize}. 
 */
public class StampSizeFragment extends SmartCopyFragment {

    private static final String TAG = "UI:MA:StmpSzFrg";

    private MyAdapter mMyAdapter;
    /**
     * Assigned in onCreateView after the list is filled and replaced on each row tap; getView
     * compares rows against it and close() sends its value, so it must be set before either runs.
     */
    private StampSize mCurrentSize;
    
    private CopyJobSettingDataHolder mDataHolder;

    /**
     * getActionReceiver looks receivers up here, so each id returned by getActions needs an entry;
     * every receiver body is empty, so these events change nothing on this screen.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class) {
        {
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
            put(CopyUIEventId.UIEVENT_CLICK_RESETBUTTON, new UIEventReceiver() {

                @Override
                public void onReceiveUIEvent(UIEvent event) {
                }
            });
        }
    };

    /**
     * The stampSize argument is not read and no arguments are set; the fragment takes its state
     * from the job-setting holder in onCreateView.
     */
    public static Fragment newInstance(String stampSize) {
        Fragment fragment = new StampSizeFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Must come first: setListData and the selection read just below both use mDataHolder.
        mDataHolder = getJobSettingDataHolder();
        
        final View rootView = inflater.inflate(R.layout.c_popup02_1pain_list1_2, container, false);

        final TextView titleName = (TextView) rootView.findViewById(R.id.top_title_titlename);
        titleName.setText(getText(R.string.txid_copy_stamp_size));

        final RelativeLayout cancelButton = (RelativeLayout) rootView
                .findViewById(R.id.top_title_bkarea);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the touchable flag before closing makes a second quick tap fail this
                // check, so only one close event is posted.
                if (getUIManager().isTouchable()) {
                    getUIManager().setTouchable(false);
                    Logger.i(TAG, "Click cancel");
                    Buzzer.onBuzzer(0);
                    close();
                }
            }
        });
        registBackkey(cancelButton);

        final ListView listView = (ListView) rootView.findViewById(R.id.popup_listview_1row);
        // The adapter starts empty; setListData adds the rows.
        mMyAdapter = new MyAdapter(SmartSDKApplication.getContext(), new ArrayList<StampSize>());
        listView.setAdapter(mMyAdapter);

        setListData();
        // Read after the list is filled; the cast assumes the holder returns a PresetStampSetting
        // for this class.
        mCurrentSize = ((PresetStampSetting)(mDataHolder.getSelectedAttribute(PresetStampSetting.class))).getSize();
        return rootView;
    }

    private void setListData() {
        // Supported values arrive as a map keyed by attribute name; a null map or a missing
        // "stampSize" key leaves supportedAttrs null and the list empty.
        Map<String, Object> props = (Map<String, Object>) mDataHolder.getSupportedAttributes(PresetStampSetting.class);
        List<StampSize> supportedAttrs = null;
        if (props != null) {
            supportedAttrs = (List<StampSize>) props.get("stampSize");
        }
        Logger.i(TAG, "supportedAttrs:" + supportedAttrs);
        StampSize[] sizeList = StampConsts.STAMPSIZE_LIST;
        // Row order follows STAMPSIZE_LIST, not the supported list: if the list is [A, B, C] and
        // only C and A are supported, the rows show A then C.
        for (StampSize item: sizeList) {
            if (supportedAttrs != null && supportedAttrs.contains(item)) {
                mMyAdapter.add(item);
            }
        }
        mMyAdapter.notifyDataSetChanged();
    }

    private void refresh() {
        mMyAdapter.notifyDataSetChanged();
    }

    private void close() {
        // The value goes out as a string under "DIALOG_FRAGMENT", next to this fragment under
        // "FRAGMENT", for whoever handles the close event.
        String returnParam = String.valueOf(mCurrentSize.getValue());
        ParamSet param = new ParamSet();
        param.put("FRAGMENT", this);
        param.put("DIALOG_FRAGMENT", returnParam);
        postUIEventCloseScreen(param);
    }

    @Override
    protected GenericId[] getActions() {
        return new GenericId[] {
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
                CopyUIEventId.UIEVENT_CLICK_RESETBUTTON,
        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        return mCopyUIEventMap.get(action);
    }

    /**
     * Draws one row per supported size and handles row taps itself.
     */
    private class MyAdapter extends ArrayAdapter<StampSize> implements View.OnClickListener {

        private LayoutInflater mInflater;
        /**
         * The same list object handed to the ArrayAdapter constructor, so items added through
         * add() are visible here by position.
         */
        private List<StampSize> mItems;

        public MyAdapter(Context context, List<StampSize> items) {
            // Resource id 0 is passed because getView inflates its own row layout.
            super(context, 0, items);
            mItems = items;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // The figure icon is hidden only at inflation; recycled views come from the same
            // layout, so it stays hidden.
            if (v == null) {
                v = mInflater.inflate(R.layout.list_1row_e_icon_next, parent, false);
                final ImageView img = (ImageView) v.findViewById(R.id.list_1row_figure);
                img.setVisibility(View.INVISIBLE);
            }

            final StampSize item = mItems.get(position);
            // The tag lets onClick recover which size the tapped row shows.
            v.setTag(item);
            final TextView textTitle = (TextView) v.findViewById(R.id.list_1row_title);
            textTitle.setText(StampConsts.STAMPSIZE_STRING_TABLE.get(item));
            final ImageView image_radio = (ImageView) v.findViewById(R.id.list_1row_title_radio);
            final ImageView imageBG = (ImageView) v.findViewById(R.id.list_1row_back);

            // Both the radio image and the row background reflect whether this row is the current
            // size.
            final boolean isSelected = item.equals(mCurrentSize);
            image_radio.setSelected(isSelected);
            imageBG.setSelected(isSelected);
            v.setOnClickListener(this);

            return v;
        }

        @Override
        public void onClick(View view) {
            final StampSize selectedItem = (StampSize) view.getTag();

            if (getUIManager().isTouchable()) {
                getUIManager().setTouchable(false);
                Logger.i(TAG, "Click " + selectedItem);
                Buzzer.onBuzzer(0);
                mCurrentSize = selectedItem;
                // The setting is fetched, its size changed, and then stored back with
                // setSelectedAttribute so the holder records the new size.
                final PresetStampSetting currentSetting = (PresetStampSetting) mDataHolder
                        .getSelectedAttribute(PresetStampSetting.class);
                currentSetting.setSize(mCurrentSize);
                mDataHolder.setSelectedAttribute(PresetStampSetting.class, currentSetting);
                
                // Redraws the radio marks before close() posts the new value.
                refresh();
                close();
            }
        }
    }
}
