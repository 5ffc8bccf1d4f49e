/*
 * Shows a two-row list of two-color copy settings, black part and non-black part, each with the
 * name of its current color taken from the job's SpecialColorSetting. onCreateView wires the title
 * bar's back area to close the screen, builds the adapter over mColorUiList and calls setListData
 * to fill the rows. getView binds each row and attaches a tap handler that opens
 * TwoColorBlackPartFragment or TwoColorNonBlackPartFragment through a UIEVENT_SHOW_BASE_SETTING
 * event. When app info or the job setting changes, setListData rebuilds the rows so the shown
 * colors are read again.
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

public class TwoColorSettingFragment extends SmartCopyFragment {
    /** Tag for log. */
    private static final String TAG = "UI:MA:TwClrStngFrg";

    /** list of color setting. */
    private final List<ColorList> mColorUiList = new ArrayList<ColorList>();

    /** ListView class. */
    private ListView mListView;
    /** color select list adapter. */
    private colorListAdapter mColorListAdapter;

    /**
     * Title bar text, set once in onCreateView to the two-color setting heading.
     */
    private TextView mTextView;
    /**
     * Back area of the title bar; it closes the screen on tap and is also handed to registBackkey.
     */
    private RelativeLayout backbtn;

    /**
     * Receivers for the two events listed in getActions, filled in the instance initializer of an
     * anonymous EnumMap subclass; both rebuild the rows so each row's color text re-reads the
     * current SpecialColorSetting.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap
    = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
        {
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    setListData();
                }
            });
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    setListData();
                }
            });
        }
    };

    /**
     * Create the instance.
     * @return the instance.
     */
    public static Fragment newInstance() {
        // The fragment gets an empty argument bundle; unlike the two popup fragments, no POPUPMODE
        // is set.
        Fragment demoFrag = new TwoColorSettingFragment();
        Bundle args = new Bundle();
        demoFrag.setArguments(args);
        return demoFrag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.listview_1row, container, false);
        mListView = (ListView) rootView.findViewById(R.id.listview_1row);

        mTextView = (TextView) rootView.findViewById(R.id.top_title_titlename);
        mTextView.setText(R.string.txid_copy_2line_addinfo_notsel_two_color_2c);

        backbtn = (RelativeLayout) rootView.findViewById(R.id.top_title_bkarea);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The touchable flag is cleared before acting, so further taps are ignored until
                // the screen is made touchable again.
                if(getUIManager().isTouchable()) {
                    getUIManager().setTouchable(false);
                    Logger.i(TAG, "Click back");
                    Buzzer.onBuzzer(0);
                    sendUIEventCloseScreen(TwoColorSettingFragment.this);
                }
            }
        });
        registBackkey(backbtn);

        // The adapter uses mColorUiList as its backing list, so clear and add in setListData
        // change that list directly; setListData must run after this line because it goes through
        // the adapter.
        mColorListAdapter = new colorListAdapter(getActivity().getApplicationContext(), mColorUiList);
        mListView.setAdapter(mColorListAdapter);
        setListData();
        return rootView;
    }

    /**
     * Writes the black-part color name into the row's feed text, but only for the row titled with
     * the black-part string, so calling it for every row is harmless. The value is read from the
     * selected SpecialColorSetting and is shown only when it equals an entry of
     * TwoColorBlackPartFragment.BASIC_COLOR_SETTING_LIST; otherwise the TextView keeps its earlier
     * text.
     */
    public void setBlackPartColor(ColorList data, ColorViewHolder holder) {
        if( data.strId_title == R.string.txid_copy_black_part_color ){
            SpecialColorSetting spcs = (SpecialColorSetting) getJobSettingDataHolder().getSelectedAttribute(SpecialColorSetting.class);
            SpecialColorSetting.TwoColor mTwoColor = spcs.getBlackPartColor();

            for (SpecialColorSetting.TwoColor value: TwoColorBlackPartFragment.BASIC_COLOR_SETTING_LIST) {
                if (mTwoColor.equals(value) == true) {
                    int id = CopyResource.getSpecialColorSettingTwoColorResId(mTwoColor);
                    holder.text_fb_measure_value1.setText(id);
                }
            }
        }
    }

    /**
     * Same steps as setBlackPartColor for the non-black-part row, reading getNonBlackPartColor and
     * matching it against the black-part fragment's BASIC_COLOR_SETTING_LIST.
     */
    public void setNonBlackPartColor(ColorList data, ColorViewHolder holder) {
        if( data.strId_title == R.string.txid_copy_nonblack_part_color ){
            SpecialColorSetting spcs = (SpecialColorSetting) getJobSettingDataHolder().getSelectedAttribute(SpecialColorSetting.class);
            SpecialColorSetting.TwoColor mTwoColor = spcs.getNonBlackPartColor();

            for (SpecialColorSetting.TwoColor value: TwoColorBlackPartFragment.BASIC_COLOR_SETTING_LIST) {
                if (mTwoColor.equals(value) == true) {
                    int id = CopyResource.getSpecialColorSettingTwoColorResId(mTwoColor);
                    holder.text_fb_measure_value1.setText(id);
                }
            }
        }
    }

    /**
     *  set row list.
     */
    private void setListData() {
        // Always rebuilds exactly two rows in a fixed order, black part then non-black part;
        // clearing first keeps repeated events from appending duplicate rows.
        mColorListAdapter.clear();
        mColorListAdapter.add(new ColorList(R.string.txid_copy_black_part_color,
                R.layout.list_1row_a_feed1_next));
        mColorListAdapter.add(new ColorList(R.string.txid_copy_nonblack_part_color,
                R.layout.list_1row_a_feed1_next));

        mColorListAdapter.notifyDataSetChanged();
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

    /**
     * colorListAdapter class.
     */
    public class colorListAdapter extends ArrayAdapter<ColorList> {
        private LayoutInflater inflater;

        /**
         * constructor of colorListAdapter class.
         *
         * @param context to get inflater
         * @param object list of setting contents
         */
        public colorListAdapter(Context context, List<ColorList> object) {
            super(context, 0, object);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ColorViewHolder holder = null;
            final ColorList data = mColorListAdapter.getItem(position);
            // A recycled row already carries its ColorViewHolder in its tag; the holder's
            // TextViews are looked up again below on every bind either way.
            if (convertView == null) {
                holder = new ColorViewHolder();
                // The layout comes from the row data, so each row could use its own; setListData
                // only ever uses list_1row_a_feed1_next.
                view = inflater.inflate(data.layoutId, null);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ColorViewHolder) view.getTag();
            }
            // Fixed display
            holder.text_fb_value = (TextView) view.findViewById(R.id.list_1row_title);
            holder.text_fb_value.setText(data.strId_title);

            holder.text_fb_measure_value1 = (TextView) view.findViewById(R.id.list_1row_feed01);

            // Both setters run for every row; each checks the title id and changes only its own
            // row.
            setBlackPartColor(data, holder);
            setNonBlackPartColor(data, holder);

            // Both rows built by setListData use this layout, so every row gets the tap handler.
            if( data.layoutId == R.layout.list_1row_a_feed1_next ){
                setKeyConflictingAttribute(view, SpecialColorSetting.class, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(getUIManager().isTouchable()) {
                            getUIManager().setTouchable(false);
                            Logger.i(TAG, "Click color");
                            Buzzer.onBuzzer(0);

                            // Highlights the tapped row's background until the rebind triggered at
                            // the end of this handler clears it.
                            ImageView mImageView = (ImageView) v.findViewById(R.id.list_1row_back);
                            mImageView.setSelected(true);

                            ParamSet param = new ParamSet();
                            TextView txt = (TextView)v.findViewById(R.id.list_1row_title);
                            String s = txt.getText().toString();
                            // The target screen is chosen by comparing the row's shown title with
                            // the two string resources; a title matching neither leaves FRAGMENT
                            // unset in param.
                            if( s.equals(getString(R.string.txid_copy_black_part_color)) == true ){
                                param.put("FRAGMENT", TwoColorBlackPartFragment.newInstance());
                            }else if( s.equals(getString(R.string.txid_copy_nonblack_part_color)) == true ){
                                param.put("FRAGMENT", TwoColorNonBlackPartFragment.newInstance());
                            }
                            // Asks the UI manager to show the chosen fragment as a base setting
                            // screen, passing it in param under the FRAGMENT key.
                            getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_BASE_SETTING, param));

                            mColorListAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            // Runs on every bind, so the highlight set by a tap is cleared once
            // notifyDataSetChanged rebinds the rows.
            ImageView mImageView = (ImageView)view.findViewById(R.id.list_1row_back);
            mImageView.setSelected(false);

            return view;
        }
    }

    /**
     *  ColorViewHolder class.
     */
    private class ColorViewHolder {
        /**
         * Row title view, filled from strId_title.
         */
        TextView text_fb_value;
        /**
         * Feed text that shows the current color name of the row's part.
         */
        TextView text_fb_measure_value1;
    }

    /**
     *  Color list
     */
    private class ColorList {
        /**
         * String resource id of the row title; setBlackPartColor and setNonBlackPartColor use it
         * to tell the two rows apart.
         */
        int strId_title;
        /**
         * Layout resource inflated for the row; getView also tests it to decide whether the row
         * gets a tap handler.
         */
        int layoutId;

        public ColorList(int strId_title, int layoutId) {
            this.strId_title = strId_title;
            this.layoutId = layoutId;
        }
    }
}
