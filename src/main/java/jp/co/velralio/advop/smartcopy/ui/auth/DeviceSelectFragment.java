/*
 * Lists authentication restriction devices given as name strings and marks the one stored as the
 * temporary current restrict device, or the first row when none is stored. Tapping a row stores
 * that device name in the auth setting holder, redraws the list and posts a close-screen event.
 * The back button and an auth refresh event close the dialog without changing the stored device.
 */
package jp.co.velralio.advop.smartcopy.ui.auth;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.application.AuthSettingDataHolder;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.SmartAppFragment;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;

public class DeviceSelectFragment extends SmartAppFragment {

    /**
     * Tag name for this class.
     */
    private static final String TAG = "UI:AU:DevSelFrg";

    private TextView mWindowTitle;
    private DeviceSelectAdapter mAdapter;
    private AuthSettingDataHolder mAuthSettingDataHolder;
    private ListView mListView;
    /**
     * The row drawn as selected. getView compares rows with it by reference, so it must be one of
     * the adapter's own UiData objects; null marks no row.
     */
    private UiData mSelectData;

    /**
     * One row: the device key string that is stored on selection and the string resource id shown
     * as its label.
     */
    public class UiData {
        String device_name;
        int device_id;

        public UiData(String device_name, int device_id) {
            this.device_name = device_name;
            this.device_id = device_id;
        }
    }

    /**
     * Caches a row's views in its tag, so a recycled row skips findViewById.
     */
    public class ViewHolder {
        ImageView image_back;
        ImageView image_radio;
        TextView text_value;
    }

    private class DeviceSelectAdapter extends ArrayAdapter<UiData> {
        private LayoutInflater inflater;

        public DeviceSelectAdapter(Context context, List<UiData> objects) {
            super(context, 0, objects);

            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and looks up the views only for a new row. A recycled row gets its holder
            // back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.e_list01_detail_01,
                        null);

                holder.image_back = (ImageView) convertView
                        .findViewById(R.id.img_back);
                holder.image_radio = (ImageView) convertView
                        .findViewById(R.id.img_icon_title);
                holder.text_value = (TextView) convertView
                        .findViewById(R.id.txt_title);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // mAdapter is this same adapter once onCreateView has assigned it.
            UiData data = mAdapter.getItem(position);

            holder.text_value.setText(data.device_id);

            // Reference comparison. Example: rows built for "user_code_func" and "coin_box" with
            // mSelectData set to the second row, so only the second row gets the selected radio
            // icon.
            if (data == mSelectData) {
                holder.image_radio
                        .setImageResource(R.drawable.icon_title_radio_w);
                holder.image_back.setSelected(true);
            } else {
                holder.image_radio
                        .setImageResource(R.drawable.icon_title_radio_n);
                holder.image_back.setSelected(false);
            }
            return convertView;
        }
    }

    /**
     * Create an instance of this fragment with deviceArray to display
     */
    public static Fragment newInstance(String[] deviceArray) {
        // The names in deviceArray must match the keys in createDeviceDataList to appear at all.
        Fragment fragment = new DeviceSelectFragment();
        Bundle args = new Bundle();
        args.putStringArray("DEVICE_ARRAY", deviceArray);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_device_list,
                container, false);

        // The holder comes from the application and keeps the chosen device between this dialog
        // and its caller.
        mAuthSettingDataHolder = ((SmartCopyApplication) getActivity()
                .getApplication()).getAuthSettingDataHolder();

        // Window title.
        mWindowTitle = (TextView) rootView.findViewById(R.id.txt_window_title);
        mWindowTitle.setText(R.string.txid_scmn_f_choose_device);

        mListView = (ListView) rootView.findViewById(R.id.device_list_view);
        // Selection is handled at list level through item clicks, not by listeners on each row.
        mListView.setOnItemClickListener(new DeviceOnItemClickListener());

        Bundle args = getArguments();
        if (args != null) {
            String[] deviceArray = args.getStringArray("DEVICE_ARRAY");
            mAdapter = new DeviceSelectAdapter(getActivity(),
                    createDeviceDataList(deviceArray));
        }
        mListView.setAdapter(mAdapter);
        // Close button.
        FrameLayout btnBack = (FrameLayout) rootView
                .findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Logger.i(TAG, "Click back");
                Buzzer.play(0);

                ParamSet param = new ParamSet();
                param.put("FRAGMENT", DeviceSelectFragment.this);
                // Send new UI event.
                getUIManager().sendUIEvent(
                        new UIEvent(getActivity(),
                                UIEventId.UIEVENT_CLOSE_SCREEN, param));
            }
        });

        // Looks for the row whose key equals the stored name. If none matches, mSelectData keeps
        // its current value, which is null on first creation, so no row is marked.
        String deviceName = mAuthSettingDataHolder.getTempCurRestrictDevice();
        if (deviceName != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                UiData data = mAdapter.getItem(i);
                if (deviceName.equals(data.device_name)) {
                    mSelectData = data;
                    break;
                }
            }
        } else {
            // With nothing stored, the first row is preselected on screen but not written to the
            // holder.
            mSelectData = mAdapter.getItem(0);
        }

        return rootView;
    }

    /**
     * Rows come out in a fixed key order, whatever the input order, and unknown names are dropped.
     * Example: ["coin_box", "user_code_func"] yields the user code row first, then the coin box
     * row. All four coin box keys share one label.
     */
    private List<UiData> createDeviceDataList(String[] deviceArray) {
        List<UiData> uiDataList = new ArrayList<UiData>();
        List<String> deviceList = new ArrayList<String>();

        // A null deviceArray throws here.
        for (String device : deviceArray) {
            deviceList.add(device);
        }

        if (deviceList.contains("user_code_func")) {
            uiDataList.add(new UiData("user_code_func",
                    R.string.txid_scmn_f_user_code));
        }
        if (deviceList.contains("key_counter_func")) {
            uiDataList.add(new UiData("key_counter_func",
                    R.string.txid_scmn_f_key_counter));
        }
        if (deviceList.contains("key_card_func")) {
            uiDataList.add(new UiData("key_card_func",
                    R.string.txid_scmn_f_key_card));
        }
        if (deviceList.contains("coin_box")) {
            uiDataList.add(new UiData("coin_box",
                    R.string.txid_scmn_f_coin_box));
        }
        if (deviceList.contains("coin_box_func")) {
            uiDataList.add(new UiData("coin_box_func",
                    R.string.txid_scmn_f_coin_box));
        }
        if (deviceList.contains("coin_box_paper_size")) {
            uiDataList.add(new UiData("coin_box_paper_size",
                    R.string.txid_scmn_f_coin_box));
        }
        if (deviceList.contains("coin_box_paper_size_func")) {
            uiDataList
                    .add(new UiData("coin_box_paper_size_func",
                            R.string.txid_scmn_f_coin_box));
        }
        return uiDataList;
    }

    private class DeviceOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            Logger.i(TAG, "Click " + mAdapter.getItem(position).device_name);
            Buzzer.play(0);

            // The tapped device name is stored in the holder at once, before the dialog closes.
            mSelectData = mAdapter.getItem(position);
            mAuthSettingDataHolder.setTempCurRestrictDevice(mSelectData.device_name);
            mAdapter.notifyDataSetChanged();
            // Closing is posted rather than sent directly, so the redraw and this click callback
            // finish first.
            postUIEventCloseScreen(DeviceSelectFragment.this);
        }
    }

    /**
     * Does nothing when the fragment or the UI manager is null.
     */
    private void sendUIEventCloseScreen(Fragment value) {
        if (null != value) {
            // Get UIManager
            UIManager uiManager = getUIManager();
            if (null != uiManager) {
                ParamSet param = new ParamSet();
                param.put("FRAGMENT", value);
                uiManager.sendUIEvent(new UIEvent(getActivity(),
                        UIEventId.UIEVENT_CLOSE_SCREEN, param));
            }
        }
    }

    private void postUIEventCloseScreen(final Fragment value) {
        // This Handler is tied to the looper of the current thread, so the close runs on that
        // thread after the current message returns.
        Handler handler = new Handler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                sendUIEventCloseScreen(value);
            }

        });
    }

    @Override
    protected GenericId[] getActions() {
        // Only auth refresh is subscribed. getActionReceiver returns its receiver from
        // mCopyUIEventMap.
        return new GenericId[] { CopyUIEventId.UIEVENT_AUTH_REFRESH, };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        UIEventReceiver receiver;
        receiver = mCopyUIEventMap.get(action);
        return receiver;
    }

    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class) {
        {
            // Closes the dialog and leaves the stored temporary device as it is.
            put(CopyUIEventId.UIEVENT_AUTH_REFRESH, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    ParamSet param = new ParamSet();
                    param.put("FRAGMENT", DeviceSelectFragment.this);
                    getUIManager().sendUIEvent(
                            new UIEvent(getActivity(),
                                    UIEventId.UIEVENT_CLOSE_SCREEN, param));
                }
            });
        }
    };

}
