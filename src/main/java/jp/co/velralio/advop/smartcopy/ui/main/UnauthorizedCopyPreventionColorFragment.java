/*
 * Shows a popup listing the colors for unauthorized copy prevention and saves the one tapped.
 * onCreateView calls initTempAttributes, reads the current color from mSetting, fills ColorAdapter
 * with the supported colors in COLOR_LIST_ORDER order, then refreshes. Tapping a row stores the
 * color in mSetting, writes mSetting back to the job settings as the selected
 * UnauthorizedCopyPreventionSetting and closes the popup; the OK button only closes it. The two
 * job-setting events redraw the rows so the radio marks follow mCurrentColor.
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
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting.Color;

public class UnauthorizedCopyPreventionColorFragment extends UnauthorizedCopyPreventionFragment implements View.OnClickListener {

    /** Tag for log. */
    private static final String TAG = "UI:MA:UnauthClrFrg";

    /**
     * Color item order
     */
    private static final UnauthorizedCopyPreventionSetting.Color[] COLOR_LIST_ORDER
    = new UnauthorizedCopyPreventionSetting.Color[] {
            UnauthorizedCopyPreventionSetting.Color.BLACK,
            UnauthorizedCopyPreventionSetting.Color.CYAN,
            UnauthorizedCopyPreventionSetting.Color.MAGENTA,
            UnauthorizedCopyPreventionSetting.Color.RED,
    };

    /**
     * Selected Color.
     */
    private Color mCurrentColor;

    /**
     * Adapter for colors.
     */
    private ColorAdapter mColorAdapter;

    /**
     * Both events only redraw the rows already in the adapter; the set of colors built in setup is
     * not rebuilt.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap
    = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
        {
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh();
                }
            });
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh();
                }
            });
        }
    };

    /**
     * Create the instance.
     * @return the instance.
     */
    public static Fragment newInstance() {
        Fragment demoFrag = new UnauthorizedCopyPreventionColorFragment();
        Bundle args = new Bundle();
        // The fragment's only argument, POPUPMODE set to POPUP_ALWAYS, matches the density popup.
        args.putSerializable("POPUPMODE", UIEventId.PopupMode.POPUP_ALWAYS);
        demoFrag.setArguments(args);
        return demoFrag;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.c_popup02_1pain_list1, container, false);
        // The adapter starts with an empty list that setup fills.
        mColorAdapter = new ColorAdapter(getActivity(), new ArrayList<Color>());

        // initTempAttributes is called before mSetting and mSupportedAttributes are read on the
        // next line and in setup.
        initTempAttributes();
        // mCurrentColor starts from the stored setting and is what getView compares each row
        // against.
        mCurrentColor = mSetting.getColor();
        setup(rootView);
        refresh();

        return rootView;
    }

    @Override
    protected GenericId[] getActions() {
        return new GenericId[] {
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
        // The popup keeps only its OK button; the cancel image and its label are hidden.
        viewCancel.setVisibility(View.GONE);
        TextView textCancel = (TextView) view.findViewById(R.id.popup_cancel_text);
        textCancel.setVisibility(View.GONE);
        ImageView imageOK = (ImageView) view.findViewById(R.id.popup_ok_button);
        imageOK.setOnClickListener(this);
        TextView title = (TextView) view.findViewById(R.id.popup_title);
        title.setText(getString(R.string.txid_copy_copyprevention_color));

        // With no supported attributes the error is logged with a stack trace and the list view
        // gets no adapter, so no rows appear.
        if(mSupportedAttributes == null) {
            Logger.e(TAG, "Can't get supported attrs", new Throwable());
        } else {
            List<Color> colorList = (List<Color>)mSupportedAttributes.get("color");
            // Walks COLOR_LIST_ORDER and keeps only colors present in the supported "color" list,
            // so row order comes from the array and a supported color missing from it is never
            // shown; supported [RED, BLACK] gives rows BLACK then RED.
            for(Color color : COLOR_LIST_ORDER) {
                if(colorList.contains(color)) {
                    mColorAdapter.add(color);
                }
            }
            ListView list = (ListView) view.findViewById(R.id.popup_listview_1row);
            list.setAdapter(mColorAdapter);
        }
    }

    /**
     * Rebinds the visible rows so the selection marks are worked out again from mCurrentColor.
     */
    private void refresh() {
        mColorAdapter.notifyDataSetChanged();
    }

    /**
     * Click event handler of buttons
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Only the OK button is given this listener in setup; the touchable flag is cleared first
        // so repeated taps are ignored until the screen is made touchable again.
        switch (view.getId()) {
            case R.id.popup_ok_button:
                if(getUIManager().isTouchable()) {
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

    private class ColorAdapter extends ArrayAdapter<Color> {
        /**
         * The same list handed to the ArrayAdapter, so colors added through add in setup are read
         * here by position.
         */
        private List<Color> mItems;
        private LayoutInflater mInflater;

        public ColorAdapter(Context context, List<Color> items) {
            super(context, 0, items);
            mItems = items;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Color item = mItems.get(position);
            View v = convertView;

            // The figure icon is hidden only when a row is first inflated; a recycled row has
            // already been hidden.
            if(v == null) {
                v = mInflater.inflate(R.layout.list_1row_e_icon_next, null);
                ((ImageView) v.findViewById(R.id.list_1row_figure)).setVisibility(View.INVISIBLE);
            }

            TextView textTitle = (TextView) v.findViewById(R.id.list_1row_title);
            textTitle.setText(getColorString(item));

            // Selection is worked out on each bind, and both the background and the radio image
            // follow it.
            boolean isSelected = item.equals(mCurrentColor);
            ImageView imageBack = (ImageView) v.findViewById(R.id.list_1row_back);
            ImageView imageRadio = (ImageView) v.findViewById(R.id.list_1row_title_radio);
            imageBack.setSelected(isSelected);
            imageRadio.setSelected(isSelected);

            // The listener is set again on every bind so it captures the color now at this
            // position.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getUIManager().isTouchable()) {
                        getUIManager().setTouchable(false);
                        // mCurrentColor changes before the refresh below so the new row shows as
                        // selected.
                        mCurrentColor = item;
                        Logger.i(TAG, "Click " + String.valueOf(item));
                        Buzzer.onBuzzer(0);

                        // The choice is saved at once: mSetting gets the color and is stored as
                        // the selected UnauthorizedCopyPreventionSetting before the popup is
                        // closed.
                        mSetting.setColor(item);
                        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
                        jobSetting.setSelectedAttribute(UnauthorizedCopyPreventionSetting.class, mSetting);
                        refresh();
                        postUIEventCloseScreen(UnauthorizedCopyPreventionColorFragment.this);
                    }
                }
            });
            return v;
        }
    }
}
