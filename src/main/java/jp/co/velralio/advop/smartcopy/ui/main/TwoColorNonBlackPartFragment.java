/*
 * Builds the screen where the user picks the color used for non-black parts of a two-color copy,
 * and writes that choice into the job settings. When the view is created, the supported-attribute
 * table for SpecialColorSetting is read, and its counts size and show or hide two list sections.
 * The basic-color list is filled from a fixed color order, keeping only the colors the table
 * supports. Tapping a row stores that color in the selected SpecialColorSetting, sends a
 * job-setting update and posts a close of the screen. Each bound row is highlighted when it
 * matches the current selection, and the two subscribed UI events rebuild the basic list.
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
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SpecialColorSetting;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability;

public class TwoColorNonBlackPartFragment extends SmartCopyFragment {

    private static final String TAG = "UI:MA:TwClrNonBlckPrtFrg";
    /**
     * Fixed display order of the basic colors. setListDataBasicColor shows only the entries that
     * also appear in the supported "nonBlackPartColor" list, and keeps this order rather than the
     * supported list's order.
     */
    private static final SpecialColorSetting.TwoColor[] BASIC_COLOR_SETTING_LIST = {SpecialColorSetting.TwoColor.YELLOW, SpecialColorSetting.TwoColor.BEIGE, SpecialColorSetting.TwoColor.ORANGE,
        SpecialColorSetting.TwoColor.RED, SpecialColorSetting.TwoColor.LIGHT_GREEN, SpecialColorSetting.TwoColor.CYAN, SpecialColorSetting.TwoColor.PINK, SpecialColorSetting.TwoColor.MAGENTA,
        SpecialColorSetting.TwoColor.GREEN, SpecialColorSetting.TwoColor.MARINE_BLUE, SpecialColorSetting.TwoColor.BLUE, SpecialColorSetting.TwoColor.PERPLE, SpecialColorSetting.TwoColor.BLACK };
    private static final SpecialColorSetting.TwoColor[] REGISTER_COLOR_SETTING_LIST = {SpecialColorSetting.TwoColor.USER1, SpecialColorSetting.TwoColor.USER2, SpecialColorSetting.TwoColor.USER3,
        SpecialColorSetting.TwoColor.USER4, SpecialColorSetting.TwoColor.USER5, SpecialColorSetting.TwoColor.USER6, SpecialColorSetting.TwoColor.USER7, SpecialColorSetting.TwoColor.USER8,
        SpecialColorSetting.TwoColor.USER9, SpecialColorSetting.TwoColor.USER10, SpecialColorSetting.TwoColor.USER11, SpecialColorSetting.TwoColor.USER12, SpecialColorSetting.TwoColor.USER13,
        SpecialColorSetting.TwoColor.USER14, SpecialColorSetting.TwoColor.USER15 };

    private ListView mListView1;
    private TextView mTextView;
    private TextView mTextView_BC;
    private TextView mTextView_RC;
    private ListView mListView2;
    private RelativeLayout backbtn;
    /**
     * Backing list for mBasicColorListAdapter. The ArrayAdapter's add and clear calls change this
     * same list, so it must not be edited directly while the adapter is attached.
     */
    private final List<BasicColorList> mBasicColorUiList = new ArrayList<>();
    private final List<RegisterColorList> mRegistColorUiList = new ArrayList<>();
    /**
     * Added to LIST_HEIGHT to give a per-row height of 92 pixels. Both list heights are set from
     * this in onCreateView.
     */
    private final int DIVIDER_HEIGHT = 12;
    private final int LIST_HEIGHT = 80;

    private BasicColorListAdapter mBasicColorListAdapter;
    private RegisterColorListAdapter mRegistColorListAdapter;

    /**
     * Attaches an empty argument Bundle, so getArguments() is non-null for this fragment.
     */
    public static Fragment newInstance() {
        Fragment fragment = new TwoColorNonBlackPartFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.listview_index, container, false);
        mTextView = (TextView) rootView.findViewById(R.id.top_title_titlename);
        mTextView.setText(R.string.txid_copy_nonblack_part_color);
        mTextView_BC = (TextView) rootView.findViewById(R.id.list_1_title);
        mTextView_BC.setText(R.string.txid_copy_kari_basic_color);
        mTextView_RC = (TextView) rootView.findViewById(R.id.list_2_title);
        mTextView_RC.setText(R.string.txid_copy_kari_regist_color);

        backbtn = (RelativeLayout) rootView.findViewById(R.id.top_title_bkarea);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Touch gate: input is switched off before acting, so a second tap before the
                // screen closes does nothing. Every click handler in this class follows the same
                // pattern.
                if (getUIManager().isTouchable()) {
                    getUIManager().setTouchable(false);
                    Logger.i(TAG, "Click back");
                    Buzzer.onBuzzer(0);
                    sendUIEventCloseScreen(TwoColorNonBlackPartFragment.this);
                }
            }
        });
        registBackkey(backbtn);

        // getSupportedAttributes
        Map<String, Object> SpecialColorSupportTable = (Map<String, Object>) getJobSettingDataHolder().getSupportedAttributes(SpecialColorSetting.class);
        Logger.i(TAG, "SpecialColorSupportTable:" + SpecialColorSupportTable);
        List<SpecialColorSetting.TwoColor> nonBlackPartColorList = (List<SpecialColorSetting.TwoColor>) SpecialColorSupportTable.get("nonBlackPartColor");
        // Each count stays 0 when its key is absent, so the sizing below still works without
        // either entry.
        int num_nonBlackPartColor = 0;
        if (nonBlackPartColorList != null) {
            num_nonBlackPartColor = nonBlackPartColorList.size();
        }
        Capability.UserColorNameList userColorNameList = (Capability.UserColorNameList) SpecialColorSupportTable.get("userColorName");
        int num_userColor = 0;
        if (userColorNameList != null) {
            num_userColor = userColorNameList.size();
        }

        // BasicColor
        mListView1 = (ListView) rootView.findViewById(R.id.listview_1_title);
        mBasicColorListAdapter = new BasicColorListAdapter(getActivity().getApplicationContext(), mBasicColorUiList);
        // The basic-row count is taken as the supported non-black colors minus the user color
        // names. For example, 18 supported and 5 user names give 13 basic rows, while equal counts
        // hide the basic header and list.
        if ((num_nonBlackPartColor - num_userColor) == 0) {
            mTextView_BC.setVisibility(View.GONE);
            mListView1.setVisibility(View.GONE);
        }
        // The adapter is attached before setListDataBasicColor fills it, so its
        // notifyDataSetChanged reaches this ListView.
        mListView1.setAdapter(mBasicColorListAdapter);
        setListDataBasicColor();

        // Sets a fixed pixel height big enough for every basic row. For example, 13 rows give (80
        // + 12) * 13 = 1196 pixels.
        mListView1.getLayoutParams().height = (LIST_HEIGHT + DIVIDER_HEIGHT) * (num_nonBlackPartColor - num_userColor);

        // RegisterColor
        mListView2 = (ListView) rootView.findViewById(R.id.listview_2_title);
        mRegistColorListAdapter = new RegisterColorListAdapter(getActivity().getApplicationContext(), mRegistColorUiList);
        mListView2.setAdapter(mRegistColorListAdapter);
        // The height uses the real user-color count, read before num_userColor is reset below.
        mListView2.getLayoutParams().height = (LIST_HEIGHT + DIVIDER_HEIGHT) * num_userColor;

        // Registered colors are not listed, so that section is always hidden
        num_userColor = 0;

        if (num_userColor == 0) {
            mTextView_RC.setVisibility(View.GONE);
            mListView2.setVisibility(View.GONE);
        }

        return rootView;
    }

    /**
     * Rebuilds the basic rows from scratch, re-reading the supported list from the job-setting
     * holder so it reflects the current table. If the list is null, no rows are added. Every row
     * gets a blank feedback string and the list_1row_g_title2 layout, which is the layout getView
     * checks before it hands a tap handler to setKeyConflictingAttribute.
     */
    private void setListDataBasicColor() {
        mBasicColorListAdapter.clear();
        List<SpecialColorSetting.TwoColor> nonBlackPartColorList = (List<SpecialColorSetting.TwoColor>) ((Map<String, Object>) getJobSettingDataHolder().getSupportedAttributes(
                SpecialColorSetting.class)).get("nonBlackPartColor");
        for (SpecialColorSetting.TwoColor value : BASIC_COLOR_SETTING_LIST) {
            if (nonBlackPartColorList != null && nonBlackPartColorList.contains(value)) {
                mBasicColorListAdapter.add(new BasicColorList(value, R.string.txid_blank, R.layout.list_1row_g_title2));
            }
        }
        mBasicColorListAdapter.notifyDataSetChanged();
    }

    /**
     * Row model for one basic color. strId_title is not set in the constructor; getView fills it
     * in when the row is bound.
     */
    private class BasicColorList {
        int strId_title;
        SpecialColorSetting.TwoColor selectBasicColor;
        int strId_feedback1;
        int layoutId;

        public BasicColorList(SpecialColorSetting.TwoColor basicColor, int strId_feedback1, int layoutId) {
            this.selectBasicColor = basicColor;
            this.strId_feedback1 = strId_feedback1;
            this.layoutId = layoutId;
        }
    }

    /**
     * Row model for one registered color, whose title is a ready-made string rather than a
     * resource id.
     */
    private class RegisterColorList {
        String string_title;
        SpecialColorSetting.TwoColor selectRegisterColor;
        int strId_feedback1;
        int layoutId;

        public RegisterColorList(SpecialColorSetting.TwoColor registerColor, String string_title, int strId_feedback1, int layoutId) {
            this.selectRegisterColor = registerColor;
            this.string_title = string_title;
            this.strId_feedback1 = strId_feedback1;
            this.layoutId = layoutId;
        }
    }

    /**
     * Stored as the row view's tag, so a recycled view brings its holder along.
     * mSelectNonBlackPartColor is reassigned on every bind, so the tap handler always reads the
     * color the row currently shows.
     */
    private class ColorViewHolder {
        TextView text_fb_value;
        TextView text_fb_measure_value1;
        ImageView image_radio;
        ImageView image_back;
        SpecialColorSetting.TwoColor mSelectNonBlackPartColor;
    }

    private class BasicColorListAdapter extends ArrayAdapter<BasicColorList> {
        private LayoutInflater inflater;

        public BasicColorListAdapter(Context context, List<BasicColorList> objects) {
            // Resource id 0 is passed because getView inflates each row's own layout itself.
            super(context, 0, objects);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ListView listView = (ListView) parent;
            // The row data is taken through the parent ListView, and parent is cast to ListView,
            // so this adapter must only be attached to a ListView.
            final BasicColorList data = (BasicColorList) listView.getItemAtPosition(position);

            final ColorViewHolder holder;
            if (convertView == null) {
                holder = new ColorViewHolder();

                // Inflated with no parent, so the row layout is not attached here; the ListView
                // adds the returned view itself.
                convertView = inflater.inflate(data.layoutId, null);

                convertView.setTag(holder);
            } else {
                holder = (ColorViewHolder) convertView.getTag();
            }

            // Reset on each bind because a recycled view may have shown a different color before.
            holder.mSelectNonBlackPartColor = data.selectBasicColor;
            // The title resource is looked up per color through CopyResource and cached on the row
            // model.
            int id = CopyResource.getSpecialColorSettingTwoColorResId(data.selectBasicColor);
            data.strId_title = id;

            holder.text_fb_value = (TextView) convertView.findViewById(R.id.list_1row_title);
            holder.text_fb_value.setText(data.strId_title);

            holder.image_radio = (ImageView) convertView.findViewById(R.id.list_1row_title_radio);
            holder.image_back = (ImageView) convertView.findViewById(R.id.list_1row_back);

            // Only rows with this layout get the feedback text and a tap handler.
            // setListDataBasicColor gives every basic row this layout.
            if (data.layoutId == R.layout.list_1row_g_title2) {
                holder.text_fb_measure_value1 = (TextView) convertView.findViewById(R.id.list_1row_info);
                holder.text_fb_measure_value1.setText(data.strId_feedback1);

                // The tap handler is passed to setKeyConflictingAttribute together with the row
                // view and the SpecialColorSetting class, rather than set directly on the view.
                setKeyConflictingAttribute(convertView, SpecialColorSetting.class, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getUIManager().isTouchable()) {
                            getUIManager().setTouchable(false);
                            Logger.i(TAG, "Click " + holder.mSelectNonBlackPartColor);
                            Buzzer.onBuzzer(0);
                            // Order of steps: store the color, highlight this row at once,
                            // announce the update, refresh both lists so other rows lose their
                            // highlight, then post the close.
                            setSpecialColorSetting(holder);
                            holder.image_radio.setSelected(true);
                            holder.image_back.setSelected(true);
                            sendUIEventUpdJobSetting();
                            mBasicColorListAdapter.notifyDataSetChanged();
                            mRegistColorListAdapter.notifyDataSetChanged();
                            postUIEventCloseScreen(TwoColorNonBlackPartFragment.this);
                        }
                    }
                });
            }

            // Runs on every bind, so a recycled row shows or clears its highlight to match the
            // current setting, not its old color.
            setSelectedItem(holder);
            return convertView;
        }
    }

    private class RegisterColorListAdapter extends ArrayAdapter<RegisterColorList> {
        private LayoutInflater inflater;

        public RegisterColorListAdapter(Context context, List<RegisterColorList> objects) {
            super(context, 0, objects);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ListView listView = (ListView) parent;
            // Same lookup as the basic adapter, so the parent must again be a ListView.
            final RegisterColorList data = (RegisterColorList) listView.getItemAtPosition(position);

            final ColorViewHolder holder;
            if (convertView == null) {
                holder = new ColorViewHolder();

                convertView = inflater.inflate(data.layoutId, null);

                convertView.setTag(holder);
            } else {
                holder = (ColorViewHolder) convertView.getTag();
            }

            // The title is set from the model's string directly, with no CopyResource lookup.
            holder.text_fb_value = (TextView) convertView.findViewById(R.id.list_1row_title);
            holder.text_fb_value.setText(data.string_title);

            holder.image_radio = (ImageView) convertView.findViewById(R.id.list_1row_title_radio);
            holder.image_back = (ImageView) convertView.findViewById(R.id.list_1row_back);

            // Set after the views are found, but still before setSelectedItem, which compares
            // against it.
            holder.mSelectNonBlackPartColor = data.selectRegisterColor;

            if (data.layoutId == R.layout.list_1row_g_title2) {
                holder.text_fb_measure_value1 = (TextView) convertView.findViewById(R.id.list_1row_info);
                holder.text_fb_measure_value1.setText(data.strId_feedback1);

                setKeyConflictingAttribute(convertView, SpecialColorSetting.class, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getUIManager().isTouchable()) {
                            getUIManager().setTouchable(false);
                            // Same tap sequence as the basic handler, without the log line.
                            Buzzer.onBuzzer(0);
                            setSpecialColorSetting(holder);
                            holder.image_radio.setSelected(true);
                            holder.image_back.setSelected(true);
                            sendUIEventUpdJobSetting();
                            mBasicColorListAdapter.notifyDataSetChanged();
                            mRegistColorListAdapter.notifyDataSetChanged();
                            postUIEventCloseScreen(TwoColorNonBlackPartFragment.this);
                        }
                    }
                });
            }

            setSelectedItem(holder);
            return convertView;
        }
    }

    /**
     * Compares the job's current non-black part color with the row's color, and moves the radio
     * image and the background image together into the same selected state.
     */
    private void setSelectedItem(ColorViewHolder holder) {
        SpecialColorSetting mSpecialColorSetting = (SpecialColorSetting) getJobSettingDataHolder().getSelectedAttribute(SpecialColorSetting.class);
        SpecialColorSetting.TwoColor mSelectedItem = mSpecialColorSetting.getNonBlackPartColor();
        if (mSelectedItem.equals(holder.mSelectNonBlackPartColor)) {
            holder.image_radio.setSelected(true);
            holder.image_back.setSelected(true);
        } else {
            holder.image_radio.setSelected(false);
            holder.image_back.setSelected(false);
        }
    }

    /**
     * Read-modify-write: only nonBlackPartColor changes on the fetched SpecialColorSetting, and
     * the whole object is stored back, so its other fields keep their values.
     */
    private void setSpecialColorSetting(ColorViewHolder holder) {
        SpecialColorSetting spcs = (SpecialColorSetting) getJobSettingDataHolder().getSelectedAttribute(SpecialColorSetting.class);
        spcs.setNonBlackPartColor(holder.mSelectNonBlackPartColor);
        getJobSettingDataHolder().setSelectedAttribute(SpecialColorSetting.class, spcs);
    }

    /**
     * Only the basic list is rebuilt here; the registered-color list is left untouched.
     */
    private void updateJobSetting() {
        setListDataBasicColor();
    }

    /**
     * Instance-initializer EnumMap that sends both subscribed events to the same refresh.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
        {
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    updateJobSetting();
                }
            });
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    updateJobSetting();
                }
            });
        }
    };

    /**
     * These ids must match the keys of mCopyUIEventMap; an id listed here without a map entry
     * would make getActionReceiver return null for it.
     */
    @Override
    protected GenericId[] getActions() {
        return new GenericId[] { CopyUIEventId.UIEVENT_CHANGE_APPINFO, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // An EnumMap lookup, which gives null for any action not put in the map.
        return mCopyUIEventMap.get(action);
    }
}
