/*
 * Shows a color picker for single-color copies in two lists, one for basic colors and one for
 * registered user colors. setListData reads the supported SpecialColorSetting values, sizes both
 * ListViews, and fills the basic list from BASIC_COLOR_SETTING_LIST in that fixed order. Each row
 * binds its color to a ColorViewHolder and marks its radio when that color matches the one
 * currently selected in the job settings. A click on a row stores that color, notifies other
 * screens and closes this screen. Job-setting and app-info events rebuild the basic list through
 * updateJobSetting, and each rebuild refreshes the radio marks.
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
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SpecialColorSetting.SingleColor;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability;

/**
 *  Single Color Select Screen
 */
public class SingleColorSelectFragment extends SmartCopyFragment {

    private static final String TAG = "UI:MA:SnglClrSelFrg";
    /**
     * Row height and divider height are added per row to give each ListView a fixed height that
     * fits every row.
     */
    private static final int LIST_HEIGHT = 80;
    private static final int DIVIDER_HEIGHT = 12;

    /**
     * List of basic color setting
     */
    public static final SingleColor[] BASIC_COLOR_SETTING_LIST = {
            SingleColor.YELLOW, SingleColor.BEIGE,
            SingleColor.ORANGE, SingleColor.RED,
            SingleColor.LIGHT_GREEN, SingleColor.CYAN,
            SingleColor.PINK, SingleColor.MAGENTA,
            SingleColor.GREEN,
            SingleColor.MARINE_BLUE, SingleColor.BLUE,
            SingleColor.PERPLE
    };

    /**
     * List of Register Color Setting
     */
    public static final SingleColor[] REGISTER_COLOR_SETTING_LIST = {
            SingleColor.USER1, SingleColor.USER2,
            SingleColor.USER3, SingleColor.USER4,
            SingleColor.USER5, SingleColor.USER6,
            SingleColor.USER7, SingleColor.USER8,
            SingleColor.USER9, SingleColor.USER10,
            SingleColor.USER11, SingleColor.USER12,
            SingleColor.USER13, SingleColor.USER14,
            SingleColor.USER15
    };

    private TextView mTextView;
    private TextView mTextView_BC;
    private TextView mTextView_RC;
    private ListView mListView1;
    private ListView mListView2;
    private RelativeLayout backbtn;

    /**
     * Backing lists handed to the adapters; the adapters' clear and add calls change these lists.
     */
    private final List<BasicColorList> mBasicColorUiList = new ArrayList<BasicColorList>();
    private final List<RegisterColorList> mRegistColorUiList = new ArrayList<RegisterColorList>();

    private RegisterColorListAdapter mRegistColorListAdapter;
    private BasicColorListAdapter mBasicColorListAdapter;

    /**
     * Both events rebuild the basic color list; getActionReceiver looks receivers up here by event
     * id.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {{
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
        }};

    public static Fragment newInstance(){
        Fragment fragment = new SingleColorSelectFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.listview_index, container, false);

        mTextView = (TextView) rootView.findViewById(R.id.top_title_titlename);
        mTextView.setText(R.string.txid_copy_color_select);

        mTextView_BC = (TextView) rootView.findViewById(R.id.list_1_title);
        mTextView_BC.setText(R.string.txid_copy_kari_basic_color);
        mTextView_RC = (TextView) rootView.findViewById(R.id.list_2_title);
        mTextView_RC.setText(R.string.txid_copy_kari_regist_color);

        backbtn = (RelativeLayout) rootView.findViewById(R.id.top_title_bkarea);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Ignores the tap while touch is locked, and locks touch before closing so a
                // second tap can't send another close event.
                if ( ! getUIManager().isTouchable()) return;
                getUIManager().setTouchable(false);
                Logger.i(TAG, "Click back");
                Buzzer.onBuzzer(0);
                sendUIEventCloseScreen(SingleColorSelectFragment.this);
            }
        });
        registBackkey(backbtn);

        // Runs after mTextView_BC and mTextView_RC are assigned, because setListData changes their
        // visibility.
        setListData(rootView);

        return rootView;
    }

    /**
     * initial setting
     * @param v View
     */
    @SuppressWarnings("unchecked")
    public void setListData(View v){
        // Supported values arrive as a map keyed by attribute name. The code treats the size of
        // the singleColor list minus the number of userColorName entries as the number of basic
        // color rows.
        Map<String, Object> SpecialColorSupportTable = (Map<String, Object>) getJobSettingDataHolder().getSupportedAttributes(
                SpecialColorSetting.class);
        List<SingleColor> SingleColorList = (List<SpecialColorSetting.SingleColor>)SpecialColorSupportTable.get("singleColor");
        int num_singleColor = 0;
        // A missing entry counts as zero.
        if (SingleColorList != null) {
            num_singleColor = SingleColorList.size();
        }
        Capability.UserColorNameList userColorNameList = (Capability.UserColorNameList)SpecialColorSupportTable.get("userColorName");
        int num_userColor = 0;
        if (userColorNameList != null) {
            num_userColor = userColorNameList.size();
        }

        mListView1 = (ListView) v.findViewById(R.id.listview_1_title);
        mBasicColorListAdapter = new BasicColorListAdapter(getActivity().getApplicationContext(),
                mBasicColorUiList);
        // Hides the basic heading and list when that difference is zero; for example, 12 supported
        // colors with 12 user color names leave no basic rows.
        if ( num_singleColor - num_userColor == 0){
            mTextView_BC.setVisibility(View.GONE);
            mListView1.setVisibility(View.GONE);
        }
        // The adapter is attached before it is filled; setListDataBasicColor calls
        // notifyDataSetChanged once the rows are added.
        mListView1.setAdapter(mBasicColorListAdapter);
        setListDataBasicColor();
        // Fixed height for the basic rows: 9 basic colors give 9 * (80 + 12) = 828.
        mListView1.getLayoutParams().height = ( num_singleColor - num_userColor ) * (LIST_HEIGHT + DIVIDER_HEIGHT);

        mListView2 = (ListView) v.findViewById(R.id.listview_2_title);
        mRegistColorListAdapter = new RegisterColorListAdapter(getActivity().getApplicationContext(),
                mRegistColorUiList);
        mListView2.setAdapter(mRegistColorListAdapter);
        // Same row-plus-divider sizing as the basic list, based on the user color count.
        mListView2.getLayoutParams().height = num_userColor * (LIST_HEIGHT + DIVIDER_HEIGHT);
        num_userColor = 0;
        if (num_userColor == 0){
            mTextView_RC.setVisibility(View.GONE);
            mListView2.setVisibility(View.GONE);
        }
    }

    /**
     * initial setting for basic color list
     */
    @SuppressWarnings("unchecked")
    private void  setListDataBasicColor(){
        // Clears first, so repeated calls from updateJobSetting rebuild the list instead of adding
        // duplicates. The filter keeps the order of BASIC_COLOR_SETTING_LIST, not the order of the
        // supported list.
        mBasicColorListAdapter.clear();
        Map<String, Object> SpecialColorSupportTable = (Map<String, Object>) getJobSettingDataHolder().getSupportedAttributes(
                SpecialColorSetting.class);
        List<SingleColor> SingleColorList = (List<SingleColor>) SpecialColorSupportTable.get("singleColor");
        if (SingleColorList != null) {
            for (SingleColor value : BASIC_COLOR_SETTING_LIST) {
                if (SingleColorList.contains(value)){
                    // Each row gets a blank info string and the list_1row_g_title2 layout, which
                    // is the layout that getView gives an info text and a click handler.
                    mBasicColorListAdapter.add(new BasicColorList(value,R.string.txid_blank,R.layout.list_1row_g_title2));
                }
            }
        }

        mBasicColorListAdapter.notifyDataSetChanged();
    }

    /**
     * Set Radio Button
     * @param holder Setting to ListView
     */
    private void setSelectedItem(ColorViewHolder holder){
        // The selected color is read again on every bind, so rows show the stored setting rather
        // than the row that was last tapped.
        SpecialColorSetting mSpecialColorSetting = (SpecialColorSetting) getJobSettingDataHolder().getSelectedAttribute(
                SpecialColorSetting.class);
        SpecialColorSetting.SingleColor mSelectedItem = mSpecialColorSetting.getSingleColor();

        // Radio and background are set in both branches because a recycled row view keeps its
        // previous selected state.
        if (mSelectedItem.equals(holder.mSelectSingleColor)){
            holder.image_radio.setSelected(true);
            holder.image_back.setSelected(true);
        } else {
            holder.image_radio.setSelected(false);
            holder.image_back.setSelected(false);
        }
    }

    /**
     * set selected color to SpecialColorSetting
     * @param holder ColorViewHolder
     */
    private void setSpecialColorSetting(ColorViewHolder holder) {
        SpecialColorSetting spcs = (SpecialColorSetting) getJobSettingDataHolder().getSelectedAttribute(
                SpecialColorSetting.class);
        // Writes the row's color into the stored setting and puts the setting back in the holder.
        spcs.setSingleColor(holder.mSelectSingleColor);
        getJobSettingDataHolder().setSelectedAttribute(SpecialColorSetting.class, spcs);
    }

    /**
     * Update basic color list through UIEvent
     */
    private void updateJobSetting() {
        // Rebuilding the rows makes getView run setSelectedItem again, which refreshes every radio
        // mark.
        setListDataBasicColor();
    }

    /**
     * Row data for one basic color; getView fills strId_title from the color, the constructor does
     * not.
     */
    private class BasicColorList {
        SingleColor selectBasicColor;
        int strId_title;
        int strId_feedback1;
        int layoutId;

        public BasicColorList(SingleColor basicColor, int strId_feedback1, int layoutId) {
            super();
            this.selectBasicColor = basicColor;
            this.strId_feedback1 = strId_feedback1;
            this.layoutId = layoutId;
        }
    }

    /**
     * ArrayAdapter for basic color list
     */
    private class  BasicColorListAdapter extends ArrayAdapter<BasicColorList> {
        private LayoutInflater inflater;

        public  BasicColorListAdapter(Context context, List<BasicColorList> objects) {
            super(context, 0, objects);
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ColorViewHolder holder;
            ListView listView = (ListView) parent;
            BasicColorList data = (BasicColorList) listView.getItemAtPosition(position);
            // A new holder is created only together with a new row view; a recycled view reuses
            // the holder kept in its tag. All holder fields are rebound below because the view may
            // have shown another color before.
            if (convertView == null) {
                holder = new ColorViewHolder();
                convertView = inflater.inflate(data.layoutId, null);
                convertView.setTag(holder);
            } else {
                holder = (ColorViewHolder) convertView.getTag();
            }
            holder.mSelectSingleColor = data.selectBasicColor;
            // The title resource is looked up from the color on every bind.
            data.strId_title = CopyResource.getSpecialColorSettingSingleColorResId(data.selectBasicColor);
            holder.text_fb_value = (TextView) convertView.findViewById(R.id.list_1row_title);
            holder.text_fb_value.setText(data.strId_title);
            holder.image_radio = (ImageView) convertView.findViewById(R.id.list_1row_title_radio);
            holder.image_back = (ImageView) convertView.findViewById(R.id.list_1row_back);
            // Only rows built from list_1row_g_title2 get an info text and a click handler; every
            // row added by setListDataBasicColor uses that layout.
            if(data.layoutId == R.layout.list_1row_g_title2){
                holder.text_fb_measure_value1 = (TextView) convertView.findViewById(R.id.list_1row_info);
                holder.text_fb_measure_value1.setText(data.strId_feedback1);
                // A final copy lets the click listener capture this holder; the holder stays with
                // the view as its tag.
                final ColorViewHolder holder1 = holder;
                setKeyConflictingAttribute(convertView, SpecialColorSetting.class, new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // The touch lock stops a second tap from saving or closing again before
                        // the screen closes.
                        if ( ! getUIManager().isTouchable()) return;
                        getUIManager().setTouchable(false);
                        Logger.i(TAG, "Click " + holder1.mSelectSingleColor);
                        Buzzer.onBuzzer(0);
                        // Stores the color before sending the update event, so receivers of that
                        // event read the new color; closing the screen is the last step.
                        setSpecialColorSetting(holder1);
                        holder1.image_radio.setSelected(true);
                        holder1.image_back.setSelected(true);
                        sendUIEventUpdJobSetting();
                        mBasicColorListAdapter.notifyDataSetChanged();
                        postUIEventCloseScreen(SingleColorSelectFragment.this);
                    }
                });
            }


            // Runs on every bind, for new and recycled views alike, so the radio always ends up
            // matching the stored color.
            setSelectedItem(holder);
            return convertView;
        }
    }

    /**
     * Row data of the register color list
     */
    private class RegisterColorList {
        /**
         * Row data for one registered color; unlike basic rows, its title is a ready string rather
         * than a resource id.
         */
        SingleColor selectRegisterColor;
        String string_title;
        int strId_feedback1;
        int layoutId;

        public RegisterColorList(SingleColor registerColor,
                String string_title, int strId_feedback1, int layoutId) {
            super();
            this.selectRegisterColor = registerColor;
            this.string_title = string_title;
            this.strId_feedback1 = strId_feedback1;
            this.layoutId = layoutId;
        }
    }

    private class RegisterColorListAdapter extends ArrayAdapter<RegisterColorList> {
        private LayoutInflater inflater;

        public RegisterColorListAdapter(Context context, List<RegisterColorList> objects) {
            super(context, 0, objects);
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ColorViewHolder holder;
            ListView listView = (ListView) parent;
            RegisterColorList data = (RegisterColorList) listView.getItemAtPosition(position);

            if (convertView == null) {
                holder = new ColorViewHolder();
                convertView = inflater.inflate(data.layoutId, null);
                convertView.setTag(holder);
            } else {
                holder = (ColorViewHolder) convertView.getTag();
            }
            // Same binding as the basic adapter, except that the title text comes from the stored
            // string.
            holder.mSelectSingleColor = data.selectRegisterColor;
            holder.text_fb_value = (TextView) convertView.findViewById(R.id.list_1row_title);
            holder.text_fb_value.setText(data.string_title);
            holder.image_radio = (ImageView) convertView.findViewById(R.id.list_1row_title_radio);
            holder.image_back = (ImageView) convertView.findViewById(R.id.list_1row_back);
            if(data.layoutId == R.layout.list_1row_g_title2){
                holder.text_fb_measure_value1 = (TextView) convertView.findViewById(R.id.list_1row_info);
                holder.text_fb_measure_value1.setText(data.strId_feedback1);

                final ColorViewHolder holder1 = holder;
                setKeyConflictingAttribute(convertView, SpecialColorSetting.class, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unlike the basic rows, this handler neither checks nor locks touch and
                        // plays no buzzer before saving and closing.
                        setSpecialColorSetting(holder1);
                        holder1.image_radio.setSelected(true);
                        holder1.image_back.setSelected(true);
                        sendUIEventUpdJobSetting();
                        mRegistColorListAdapter.notifyDataSetChanged();
                        postUIEventCloseScreen(SingleColorSelectFragment.this);
                    }
                });
            }
            setSelectedItem(holder);
            return convertView;
        }
    }

    /**
     * Kept as each row view's tag. mSelectSingleColor links the view to the color that
     * setSelectedItem compares and setSpecialColorSetting stores.
     */
    private class ColorViewHolder {
        SingleColor mSelectSingleColor;
        TextView text_fb_value;
        TextView text_fb_measure_value1;
        ImageView image_radio;
        ImageView image_back;
    }

    @Override
    protected GenericId[] getActions() {
        // Event ids this screen subscribes to; each one has a receiver in mCopyUIEventMap.
        return new GenericId[] {
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // Returns null for any id that is not in the map.
        return mCopyUIEventMap.get(action);
    }
}
