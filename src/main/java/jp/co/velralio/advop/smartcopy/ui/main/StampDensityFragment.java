/*
 * Shows a popup list of the preset stamp densities the device supports and stores the tapped one
 * in the job setting holder's PresetStampSetting. Unlike a screen that reads the selection from
 * the holder on each draw, this one keeps the choice in mCurrentDensity. That field is read from
 * the holder when the view is created and replaced on a row tap. Row radio marks and the close
 * result both come from this field. Each row carries its density as a view tag, and the adapter
 * itself serves as the click listener for every row. Cancel and a tap both disable touch and call
 * close, which posts a close-screen event with this fragment and the density's getValue string.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import static jp.co.velralio.advop.smartcopy.ui.main.StampConsts.STAMPDENSITY_LIST;
import static jp.co.velralio.advop.smartcopy.ui.main.StampConsts.STAMPDENSITY_STRING_TABLE;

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
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStampSetting.StampDensity;

public class StampDensityFragment extends SmartCopyFragment {

    private static final String TAG = "UI:MA:StmpDnstyFrg";

    private StampDensity mCurrentDensity;
    private CopyJobSettingDataHolder mDataHolder;

    private MyAdapter mMyAdapter;

    /**
     * Returns a fresh fragment; its list and current density come from the job setting holder when
     * the view is created.
     */
    public static Fragment newInstance(String stampDensity) {
        Fragment fragment = new StampDensityFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The holder must be set before setListData and before the current density is read.
        mDataHolder = getJobSettingDataHolder();

        View rootView = inflater.inflate(R.layout.c_popup02_1pain_list1_2, container, false);

        TextView titleName = (TextView) rootView.findViewById(R.id.top_title_titlename);
        titleName.setText(getText(R.string.txid_copy_stamp_density));

        /* set click event */
        RelativeLayout cancelButton = (RelativeLayout) rootView.findViewById(R.id.top_title_bkarea);
        // Turning touch off on the first tap makes repeated taps no-ops; cancel leaves
        // mCurrentDensity as read at creation, so close returns the density that was already set.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // print log
                if (getUIManager().isTouchable()) {
                    getUIManager().setTouchable(false);
                    Logger.i(TAG, "Click cancel");
                    // buzz
                    Buzzer.onBuzzer(0);
                    close();
                }
            }
        });
        registBackkey(cancelButton);

        ListView listView = (ListView) rootView.findViewById(R.id.popup_listview_1row);
        // The adapter starts empty and setListData adds the supported densities.
        mMyAdapter = new MyAdapter(SmartSDKApplication.getContext(), new ArrayList<StampDensity>());
        listView.setAdapter(mMyAdapter);
        setListData();

        // Expects a PresetStampSetting to be selected. Rows are drawn when the list is laid out
        // after onCreateView returns, so getView sees this value even though the list is filled
        // first.
        mCurrentDensity = ((PresetStampSetting) mDataHolder.getSelectedAttribute(PresetStampSetting.class)).getDensity();
        Logger.i(TAG, "mCurrentDensity:" + mCurrentDensity);

        return rootView;
    }

    /**
     * supportedAttrs stays null when the holder gives no map or no "stampDensity" entry, and then
     * no row is added; otherwise the rows follow STAMPDENSITY_LIST order.
     */
    private void setListData() {
        List<StampDensity> supportedAttrs = null;
        Map<String, Object> props = mDataHolder.getSupportedAttributes(PresetStampSetting.class);
        if (props != null) {
            supportedAttrs = (List<StampDensity>) props.get("stampDensity");
        }
        Logger.i(TAG, "supportedAttrs:" + supportedAttrs);

        for (StampDensity item : STAMPDENSITY_LIST) {
            // if the type is supported by device, add it to the list
            if (supportedAttrs != null && supportedAttrs.contains(item)) {
                mMyAdapter.add(item);
            }
        }
        mMyAdapter.notifyDataSetChanged();
    }

    private void refresh() {
        mMyAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the density's getValue string, not the enum, so mCurrentDensity must be non-null by
     * the time close runs.
     */
    private void close() {
        String returnParam = mCurrentDensity.getValue();
        ParamSet param = new ParamSet();
        param.put("FRAGMENT", this);

        param.put("DIALOG_FRAGMENT", returnParam);
        postUIEventCloseScreen(param);
    }

    /**
     * The three events listed by getActions each map to a receiver with an empty body, so they
     * have no effect here; other ids yield null from getActionReceiver.
     */
    @SuppressWarnings("serial")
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

    @Override
    protected GenericId[] getActions() {
        return new GenericId[]{CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
                CopyUIEventId.UIEVENT_CLICK_RESETBUTTON};
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {

        return mCopyUIEventMap.get(action);
    }

    /**
     * Acts both as the data source and as the one click listener for every row; the tag set in
     * getView tells onClick which density a row shows.
     */
    private class MyAdapter extends ArrayAdapter<StampDensity> implements View.OnClickListener {

        private List<StampDensity> mItems;
        private LayoutInflater mInflater;

        public MyAdapter(Context context, List<StampDensity> items) {
            super(context, 0, items);
            mItems = items;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View v = convertView;
            // The figure icon is hidden only when a row is inflated; recycled rows all come from
            // this same branch, so they keep it hidden.
            if (v == null) {
                v = mInflater.inflate(R.layout.list_1row_e_icon_next, null);

                // hide the figure icon
                ImageView imageFigure = (ImageView) v.findViewById(R.id.list_1row_figure);
                imageFigure.setVisibility(View.INVISIBLE);
            }

            final StampDensity item = mItems.get(position);
            // The tag is reset on each bind because a recycled view may have shown another density
            // before.
            v.setTag(item);

            TextView textTitle = (TextView) v.findViewById(R.id.list_1row_title);
            textTitle.setText(STAMPDENSITY_STRING_TABLE.get(item));

            ImageView image_radio = (ImageView) v.findViewById(R.id.list_1row_title_radio);
            ImageView imageBG = (ImageView) v.findViewById(R.id.list_1row_back);
            // Compares with the field rather than the holder, so a tap's new value shows after
            // refresh.
            boolean isSelected = item.equals(mCurrentDensity);
            image_radio.setSelected(isSelected);
            imageBG.setSelected(isSelected);
            v.setOnClickListener(this);
            return v;
        }

        @Override
        public void onClick(View view) {
            final StampDensity selectedItem = (StampDensity) view.getTag();
            if (getUIManager().isTouchable()) {
                getUIManager().setTouchable(false);
                Logger.i(TAG, "Click " + selectedItem);
                // buzz
                Buzzer.onBuzzer(0);

                // The field is updated first so that refresh and close both use the new density;
                // the holder's setting is then read, changed and stored back.
                mCurrentDensity = selectedItem;
                PresetStampSetting currentSetting = (PresetStampSetting) mDataHolder.getSelectedAttribute(PresetStampSetting.class);
                currentSetting.setDensity(mCurrentDensity);
                mDataHolder.setSelectedAttribute(PresetStampSetting.class, currentSetting);

                refresh();
                close();
            }
        }

    }
}
