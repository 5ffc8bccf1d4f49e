/*
 * Shows a two-row settings list for single-color copying, one row for the color and one for its
 * density, each opening its own selection screen. onCreateView inflates the layout, wires the back
 * area and fills the adapter. getView reads the current SpecialColorSetting from the job setting
 * holder whenever a row is drawn, so rows show the stored color and density. A tap sends
 * UIEVENT_SHOW_BASE_SETTING carrying the matching select fragment, and the two copy UI events in
 * mCopyUIEventMap rebuild the list. Every tap handler checks the UI manager's touchable flag first
 * and clears it when it acts, so later taps are ignored until the flag is set again.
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
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SpecialColorSetting;

public class SingleColorSettingFragment extends SmartCopyFragment {

    private static final String TAG = "UI:MA:SnglClrStngFrg";

    private ListView mListView;
    /**
     * The adapter is built on this list, so clearing or adding through the adapter changes this
     * list.
     */
    private final List<ColorList> mColorUiList = new ArrayList<ColorList>();
    private colorListAdapter mColorListAdapter;
    private TextView mTextView;
    private RelativeLayout mBackbtn;

    /**
     * getActionReceiver looks up handlers here by event id; both entries run updateJobSetting and
     * then setListData, which redraws the rows from the current job settings.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap =
            new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {{
                put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                    @Override
                    public void onReceiveUIEvent(UIEvent event) {
                        updateJobSetting();
                        setListData();
                    }
                });
                put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                    @Override
                    public void onReceiveUIEvent(UIEvent event) {
                        updateJobSetting();
                        setListData();
                    }
                });
            }};


    /**
     * new SingleColorSettingFragment instance.
     * 
     * @return Fragment
     */
    public static Fragment newInstance() {

        Fragment fragment = new SingleColorSettingFragment();

        // The fragment takes no arguments, so it gets an empty Bundle.
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.listview_1row, container, false);

        mListView = (ListView) rootview.findViewById(R.id.listview_1row);
        mTextView = (TextView) rootview.findViewById(R.id.top_title_titlename);
        mTextView.setText(R.string.txid_copy_2line_addinfo_notsel_singlecolor);

        mBackbtn = (RelativeLayout) rootview.findViewById(R.id.top_title_bkarea);
        mBackbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag before closing stops a second tap from sending a second close
                // event.
                if(getUIManager().isTouchable()) {
                    getUIManager().setTouchable(false);
                    Logger.i(TAG, "Click back");
                    Buzzer.onBuzzer(0);
                    sendUIEventCloseScreen(SingleColorSettingFragment.this);
                }
            }
        });
        registBackkey(mBackbtn);

        // The adapter uses the application context only to get its LayoutInflater.
        mColorListAdapter = new colorListAdapter(getActivity().getApplicationContext(), mColorUiList);
        mListView.setAdapter(mColorListAdapter);

        // Create List View
        setListData();

        return rootview;
    }

    /**
     * Always rebuilds the same two rows in a fixed order: the color row at position 0 and the
     * density row at position 1. getView uses each row's layout id to choose how to bind it.
     */
    private void setListData() {

        mColorListAdapter.clear();
        mColorListAdapter.add(new ColorList(R.string.txid_copy_color_select,
                R.layout.list_1row_a_feed1_next));
        mColorListAdapter.add(new ColorList(R.string.txid_copy_density_title,
                R.layout.list_1row_i_feed1_density4));

        mColorListAdapter.notifyDataSetChanged();
    }

    /**
     * One list row: a title string resource and the layout resource it is inflated from.
     */
    private class ColorList {
        int strId_title;
        int layoutId;

        /**
         * Constructor.
         */
        public ColorList(int strId_title, int layoutId) {
            this.strId_title = strId_title;
            this.layoutId = layoutId;
        }
    }

    /**
     * Update job setting.
     */
    private void updateJobSetting() {
        return;
    }

    /**
     * Get response UIEvent.
     */
    @Override
    protected GenericId[] getActions() {
        // These ids match the keys of mCopyUIEventMap, so getActionReceiver returns a receiver for
        // each; EnumMap.get returns null for any other id.
        return new GenericId[] { CopyUIEventId.UIEVENT_CHANGE_APPINFO, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, };
    }

    /**
     * Get UIEventReceiver.
     */
    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        return mCopyUIEventMap.get(action);
    }

    /**
     * colorUiList Adapter.
     *
     */
    public class colorListAdapter extends ArrayAdapter<ColorList> {

        private LayoutInflater inflater;

        /**
         * The resource id is 0 because getView inflates each row's own layout itself.
         */
        public colorListAdapter(Context context, List<ColorList> objects) {
            super(context, 0, objects);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ColorList data = (ColorList) mColorListAdapter.getItem(position);

            ColorViewHolder holder;

            // The holder is created once per inflated view and kept as its tag, so a recycled view
            // of the same layout reuses it.
            if (convertView == null || ((ColorViewHolder) convertView.getTag()).layoutId != data.layoutId) {
                // The two rows use different layouts, so a recycled view whose holder records the
                // other layout is thrown away. For example, a density row view offered for
                // position 0 fails the layoutId check and a color row is inflated in its place.
                holder = new ColorViewHolder();
                holder.layoutId = data.layoutId;

                convertView = inflater.inflate(data.layoutId, null);

                convertView.setTag(holder);
            } else {
                holder = (ColorViewHolder) convertView.getTag();
            }

            if (data.layoutId == R.layout.list_1row_a_feed1_next) {
                holder.text_fb_measure_value1 = (TextView) convertView.findViewById(R.id.list_1row_feed01);

                // The setting is read each time the row is drawn, so a color chosen on another
                // screen shows up on the next redraw.
                SpecialColorSetting spcs = (SpecialColorSetting) getJobSettingDataHolder().getSelectedAttribute(
                        SpecialColorSetting.class);

                SpecialColorSetting.SingleColor mSingleColor = spcs.getSingleColor();
                // Text is set only when the stored color is in BASIC_COLOR_SETTING_LIST; for any
                // other color, the label keeps the text it already had.
                for (SpecialColorSetting.SingleColor value : SingleColorSelectFragment.BASIC_COLOR_SETTING_LIST) {
                    if (mSingleColor.equals(value)) {
                        int id = CopyResource.getSpecialColorSettingSingleColorResId(mSingleColor);
                        holder.text_fb_measure_value1.setText(id);
                    }
                }

                // The click listener is passed to setKeyConflictingAttribute together with the row
                // view and the current setting.
                setKeyConflictingAttribute(convertView, spcs,
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(getUIManager().isTouchable()) {
                            getUIManager().setTouchable(false);
                            Logger.i(TAG, "Click color");
                            Buzzer.onBuzzer(0);
                            TextView txt = (TextView) v.findViewById(R.id.list_1row_title);
                            String s = txt.getText().toString();
                            ImageView back = (ImageView) v.findViewById(R.id.list_1row_back);
                            // The tapped row is highlighted; the notifyDataSetChanged below makes
                            // getView run again, and getView clears the highlight.
                            back.setSelected(true);
                            ParamSet param = new ParamSet();

                            // The row is identified by its displayed title. If the title does not
                            // match, the event is still sent, but with an empty ParamSet.
                            if (s.equals(getString(R.string.txid_copy_color_select))) {
                                    param.put("FRAGMENT", SingleColorSelectFragment.newInstance());
                            }
                            getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_BASE_SETTING, param));
                            mColorListAdapter.notifyDataSetChanged();
                        }
                    }
                });
        }

            if (data.layoutId == R.layout.list_1row_i_feed1_density4) {
                SpecialColorSetting mSpecialColorSetting = (SpecialColorSetting) getJobSettingDataHolder()
                        .getSelectedAttribute(SpecialColorSetting.class);
                // The density value is turned into a bar-graph image resource; -1 means there is
                // no image for that value.
                Integer mSinglColorDensity = mSpecialColorSetting.getSingleColorDensity();
                int graphResID = CopyResource.getSpecialColorSettingSingleColorDensityImageResId(mSinglColorDensity);
                // On -1 the image view is left as it was, so a recycled row keeps its earlier
                // image.
                if(graphResID != -1){
                    holder.image_Density = (ImageView)convertView.findViewById(R.id.image_density4);
                    holder.image_Density.setImageResource(graphResID);
                }

                setKeyConflictingAttribute(convertView, mSpecialColorSetting,
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(getUIManager().isTouchable()) {
                            getUIManager().setTouchable(false);
                            Logger.i(TAG, "Click density");
                            Buzzer.onBuzzer(0);
                            TextView txt = (TextView) v.findViewById(R.id.list_1row_title);
                            String s = txt.getText().toString();

                            ImageView back = (ImageView) v.findViewById(R.id.list_1row_back);
                            back.setSelected(true);

                            ParamSet param = new ParamSet();
                            // Same title check as the color row; only a match adds the density
                            // select fragment to the event.
                            if (s.equals(getString(R.string.txid_copy_density_title))) {
                                param.put("FRAGMENT", SingleColorDensitySelectFragment.newInstance());
                            }

                            getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_BASE_SETTING, param));
                            mColorListAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
            // The title is set for every row, whichever layout branch ran above.
            holder.text_fb_value = (TextView) convertView.findViewById(R.id.list_1row_title);
            holder.text_fb_value.setText(data.strId_title);

            ImageView back = (ImageView) convertView.findViewById(R.id.list_1row_back);
            // Clears any highlight left from an earlier tap, so a redrawn row always starts
            // unselected.
            back.setSelected(false);

            return convertView;
        }

    }

    /**
     * Kept as a row view's tag. layoutId lets getView tell whether a recycled view can be reused,
     * and the other fields cache the views bound into it.
     */
    private class ColorViewHolder {
        int layoutId;
        TextView text_fb_value;
        TextView text_fb_measure_value1;
        ImageView image_Density;
    }

}
