/*
 * Shows the staple positions the copy job supports, in the order of ITEM_LIST_ORDER, each with a
 * label and icon, and stores the one the user taps in the job settings. setup fills the adapter
 * from the holder's supported list and reads the current selection into mCurrentItem, which
 * getView uses to mark one row. Each row is tagged with its Staple; a tap on a conflicting item is
 * ignored and touch is re-enabled, while any other tap saves the item, sends the job-setting
 * update event and posts a close. The title back area closes without saving. App-info and
 * job-setting events only redraw the rows; they don't reload the supported items or the selection.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;

/**
 * Selects a {@link Staple}. 
 */
public class StapleFragment extends SmartCopyFragment implements View.OnClickListener {

    private static final String TAG = "UI:MA:StplFrg";

    private MyAdapter mMyAdapter;
    /**
     * Starts as NONE until setup reads the holder's selection; getView compares each row against
     * it.
     */
    private Staple mCurrentItem = Staple.NONE;

    /**
     * Maps each staple to its label string id; all twelve entries of ITEM_LIST_ORDER have an
     * entry, and getView passes the value straight to setText, so a staple added to the order
     * needs a label here too.
     */
    private static final Map<Staple, Integer> ITEM_LIST_TEXT = new HashMap<Staple, Integer>() {
        {
            put(Staple.NONE, R.string.txid_copy_list_staple_none);
            put(Staple.DUAL_LEFT, R.string.txid_copy_list_staple_dual_left);
            put(Staple.DUAL_RIGHT, R.string.txid_copy_list_staple_dual_right);
            put(Staple.DUAL_TOP, R.string.txid_copy_list_staple_dual_top);
            put(Staple.SADDLE_STITCH, R.string.txid_copy_list_staple_saddle_stitch);
            put(Staple.TOP_LEFT, R.string.txid_copy_list_staple_top_left);
            put(Staple.TOP_LEFT_SLANT, R.string.txid_copy_list_staple_top_left_slant);
            put(Staple.TOP_LEFT_SLANT_STAPLELESS, R.string.txid_copy_list_staple_top_left_slant_stapleless);
            put(Staple.TOP_RIGHT, R.string.txid_copy_list_staple_top_right);
            put(Staple.TOP_RIGHT_SLANT, R.string.txid_copy_list_staple_top_right_slant);
            put(Staple.BOTTOM_LEFT, R.string.txid_copy_list_staple_bottom_left);
            put(Staple.BOTTOMLEFT_SLANT, R.string.txid_copy_list_staple_bottomleft_slant);
        }
    };
    /**
     * Maps each staple to a raw icon resource; when a staple has no entry, getView skips
     * setImageDrawable and a recycled row keeps its previous icon.
     */
    public static final Map<Staple, Integer> ITEM_LIST_ICON = new HashMap<Staple, Integer>() {
        {
            put(Staple.NONE, R.raw.icon_value_staple01);
            put(Staple.DUAL_LEFT, R.raw.icon_value_staple03);
            put(Staple.DUAL_RIGHT, R.raw.icon_value_staple08);
            put(Staple.DUAL_TOP, R.raw.icon_value_staple10);
            put(Staple.SADDLE_STITCH, R.raw.icon_value_staple11);
            put(Staple.TOP_LEFT, R.raw.icon_value_staple02);
            put(Staple.TOP_LEFT_SLANT, R.raw.icon_value_staple06);
            put(Staple.TOP_LEFT_SLANT_STAPLELESS, R.raw.icon_value_staple12);
            put(Staple.TOP_RIGHT, R.raw.icon_value_staple07);
            put(Staple.TOP_RIGHT_SLANT, R.raw.icon_value_staple13);
            put(Staple.BOTTOM_LEFT, R.raw.icon_value_staple04);
            put(Staple.BOTTOMLEFT_SLANT, R.raw.icon_value_staple05);
        }
    };

    /**
     * Fixes the row order; a staple the job supports but that is missing here never appears in the
     * list.
     */
    private static final Staple[] ITEM_LIST_ORDER = {
        Staple.NONE,
        Staple.TOP_LEFT_SLANT_STAPLELESS,
        Staple.TOP_LEFT,
        Staple.TOP_LEFT_SLANT,
        Staple.BOTTOM_LEFT,
        Staple.BOTTOMLEFT_SLANT,
        Staple.DUAL_LEFT,
        Staple.DUAL_TOP,
        Staple.SADDLE_STITCH,
        Staple.TOP_RIGHT,
        Staple.TOP_RIGHT_SLANT,
        Staple.DUAL_RIGHT
    };
    
    /**
     * Both receivers only call notifyDataSetChanged; they don't re-run setup, so a changed
     * supported list or selection shows only when setup runs again.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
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

    public static Fragment newInstance() {
    	Fragment fragment = new StapleFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	final View rootView = inflater.inflate(R.layout.listview_1row, container, false);
    	
        // The adapter must exist before setup, which clears and refills it.
        mMyAdapter = new MyAdapter(getActivity(), new ArrayList<Staple>());
        
        setup(rootView);
        
        // Redraws once after setup has filled the list and read the current selection.
        refresh();

        return rootView;
    }

    private void refresh() {
        mMyAdapter.notifyDataSetChanged();
    }
    
    /**
     * Builds the title bar and list from the job-setting holder; mMyAdapter must already be
     * created.
     */
    private void setup(View rootView) {
    	// Sets title.
        final RelativeLayout layoutTitle = (RelativeLayout) rootView.findViewById(R.id.top_title_layout);
        final TextView textViewTitle = (TextView) layoutTitle.findViewById(R.id.top_title_titlename);
        textViewTitle.setText(getText(R.string.txid_copy_title_staple));
        
        final RelativeLayout imageBack = (RelativeLayout) layoutTitle.findViewById(R.id.top_title_bkarea);
        imageBack.setOnClickListener(this);
        registBackkey(imageBack);
        
        // Sets content.
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        // Here the supported attributes are cast straight to a list; a null result leaves the list
        // empty.
        List<Staple> items = (List<Staple>) jobSetting.getSupportedAttributes(Staple.class);
        
        // Clearing first keeps rows from doubling if setup is called again on the same adapter.
        mMyAdapter.clear();

        if (items != null) {
            // Filters by supported items but walks ITEM_LIST_ORDER: if TOP_LEFT and NONE are
            // supported, rows show NONE then TOP_LEFT.
            for (Staple item : ITEM_LIST_ORDER) {
                if (items.contains(item)) {
                    mMyAdapter.add(item);
                }
            }
        }

        ListView listView = (ListView) rootView.findViewById(R.id.listview_1row);
        listView.setAdapter(mMyAdapter);
        
        // Read after the adapter is attached; rows are compared with equals, so a null selection
        // marks no row.
        mCurrentItem = (Staple) jobSetting.getSelectedAttribute(Staple.class);
    }

    @Override
    protected GenericId[] getActions() {
        // Only these two events are subscribed; getActionReceiver returns null for any other id.
        return new GenericId[] {
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        return mCopyUIEventMap.get(action);
    }

	@Override
	public void onClick(View view) {
        // Only the title back area uses this listener; list rows are handled by MyAdapter.onClick.
        switch (view.getId()) {
        case R.id.top_title_bkarea:
            if (getUIManager().isTouchable()) {
                getUIManager().setTouchable(false);
                Logger.i(TAG, "Click back");
                Buzzer.onBuzzer(0);
                // The back path sends no job-setting update, so the stored staple stays unchanged.
                sendUIEventCloseScreen(this);
            }
            break;
        default:
            Logger.e(TAG, "Click invalid button:" + view.getId());
            break;
        }
	}
	
    /**
     * Draws the label, icon and selection state for each supported staple and handles row taps.
     */
    private class MyAdapter extends ArrayAdapter<Staple> implements View.OnClickListener {

        private LayoutInflater mInflater = null;
        /**
         * Same list object passed to the ArrayAdapter constructor, so clear() and add() on the
         * adapter show up here by position.
         */
        private List<Staple> mItems = null;

        public MyAdapter(Context context, List<Staple> items) {
            super(context, 0, items);
            mItems = items;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            if (view == null) {
                view = mInflater.inflate(R.layout.list_1row_i_icon2, null);
            }

            final Staple selectedItem = mItems.get(position);
            final TextView textTitle = (TextView) view.findViewById(R.id.list_1row_title);
            textTitle.setText(ITEM_LIST_TEXT.get(selectedItem));

            final ImageView imageIcon = (ImageView) view.findViewById(R.id.list_1row_picture);
            final Integer iconResId = ITEM_LIST_ICON.get(selectedItem);
            // Set on every bind so the icon is always visible.
            imageIcon.setVisibility(View.VISIBLE);
            if (iconResId != null) {
                imageIcon.setImageDrawable(ImageResource.getImageDrawable(getResources(),
                        iconResId.intValue()));
            }

            final boolean isSelected = selectedItem.equals(mCurrentItem);

            final ImageView imageRadio = (ImageView) view.findViewById(R.id.list_1row_title_radio);
            final ImageView imageBack = (ImageView) view.findViewById(R.id.list_1row_back);

            imageBack.setSelected(isSelected);
            imageRadio.setSelected(isSelected);

            // onClick reads the staple back from this tag.
            view.setTag(selectedItem);
            // Row taps are wired through setKeyConflictingAttribute with this adapter as the
            // listener, so onClick receives the tagged view.
            setKeyConflictingAttribute(view, selectedItem, this);
            
            return view;
        }

        @Override
        public void onClick(View view) {
            final Staple selectedItem = (Staple) view.getTag();
            if (getUIManager().isTouchable()) {
                getUIManager().setTouchable(false);
                // A conflicting item is ignored; touch is turned back on because no close follows,
                // otherwise the screen would stay untouchable.
                if (isConflictingAttribute(selectedItem)) {
                    Logger.i(TAG, "Ignore click. conflict");
                    getUIManager().setTouchable(true);
                } else {
                    Logger.i(TAG, "Click " + selectedItem);
                    Buzzer.onBuzzer(0);

                    final CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

                    // Order: the holder is updated first, then mCurrentItem and the redraw mark
                    // the new row, and only then is the update event sent and the close posted.
                    jobSetting.setSelectedAttribute(Staple.class, selectedItem);
                    
                    // show selected status on screen
                    mCurrentItem = selectedItem;
                    refresh();
                    
                    sendUIEventUpdJobSetting();
                    postUIEventCloseScreen(StapleFragment.this);
                }
            }
        }
    }
}
