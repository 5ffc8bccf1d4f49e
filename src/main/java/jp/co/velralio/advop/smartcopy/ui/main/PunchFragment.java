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
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Punch;

/**
 * Screen listing the punch settings the job supports. Choosing a row stores it in the copy job
 * setting, announces the update and closes the screen. The back button closes it without changing
 * the setting.
 */
public class PunchFragment extends SmartCopyFragment implements View.OnClickListener {
	private static final String TAG = "UI:MA:PnchFrg";

	/* Rt2 - Order of items */
	private static final Punch[] ITEM_LIST_ORDER = {
		Punch.NONE,
		Punch.LEFT_TWO,
		Punch.LEFT_THREE,
		Punch.LEFT_FOUR,
		Punch.GBC_LEFT,
		Punch.GBC_LEFT_DOUBLE,
		Punch.LEFT_TOP,
		Punch.TOP_TWO,
		Punch.TOP_THREE,
		Punch.TOP_FOUR,
		Punch.GBC_TOP,
		Punch.GBC_TOP_DOUBLE,
		Punch.RIGHT_TWO,
		Punch.RIGHT_THREE,
		Punch.RIGHT_FOUR,
		Punch.GBC_RIGHT,
		Punch.GBC_RIGHT_DOUBLE
	};

	/* Rt2 - Text of each item */
	private static final Map<Punch, Integer> ITEM_LIST_TEXT = new HashMap<>();
	static {
		// Every value in ITEM_LIST_ORDER needs an entry here. getView unboxes the lookup into an
		// int, so a missing key throws NullPointerException.
		ITEM_LIST_TEXT.put(Punch.NONE, R.string.txid_copy_list_punch_none);
		ITEM_LIST_TEXT.put(Punch.GBC_LEFT, R.string.txid_copy_list_punch_gbc_left);
		ITEM_LIST_TEXT.put(Punch.GBC_RIGHT, R.string.txid_copy_list_punch_gbc_right);
		ITEM_LIST_TEXT.put(Punch.GBC_TOP, R.string.txid_copy_list_punch_gbc_top);
		ITEM_LIST_TEXT.put(Punch.LEFT_FOUR, R.string.txid_copy_list_punch_left_4);
		ITEM_LIST_TEXT.put(Punch.LEFT_THREE, R.string.txid_copy_list_punch_left_3);
		ITEM_LIST_TEXT.put(Punch.LEFT_TOP, R.string.txid_copy_item_feedback_punch_left_top);
		ITEM_LIST_TEXT.put(Punch.LEFT_TWO, R.string.txid_copy_item_feedback_punch_left_2);
		ITEM_LIST_TEXT.put(Punch.RIGHT_FOUR, R.string.txid_copy_item_feedback_punch_right_4);
		ITEM_LIST_TEXT.put(Punch.RIGHT_THREE, R.string.txid_copy_item_feedback_punch_right_3);
		ITEM_LIST_TEXT.put(Punch.RIGHT_TWO, R.string.txid_copy_item_feedback_punch_right_2);
		ITEM_LIST_TEXT.put(Punch.TOP_FOUR, R.string.txid_copy_item_feedback_punch_top_4);
		ITEM_LIST_TEXT.put(Punch.TOP_THREE, R.string.txid_copy_item_feedback_punch_top_3);
		ITEM_LIST_TEXT.put(Punch.TOP_TWO, R.string.txid_copy_item_feedback_punch_top_2);
		ITEM_LIST_TEXT.put(Punch.GBC_LEFT_DOUBLE, R.string.txid_copy_item_feedback_punch_gbc_left_dobule);
		ITEM_LIST_TEXT.put(Punch.GBC_RIGHT_DOUBLE, R.string.txid_copy_item_feedback_punch_gbc_right_double);
		ITEM_LIST_TEXT.put(Punch.GBC_TOP_DOUBLE, R.string.txid_copy_item_feedback_punch_gbc_top_double);
	}

	/* Rt2 - Image dependant to each item */
	public static final Map<Punch, Integer> ITEM_LIST_ICON = new HashMap<>();
	static {
		// An entry here is optional, since getView checks for null before setting the image.
		ITEM_LIST_ICON.put(Punch.NONE, R.raw.icon_value_punch01);
		ITEM_LIST_ICON.put(Punch.GBC_LEFT, R.raw.icon_value_punch05);
		ITEM_LIST_ICON.put(Punch.GBC_RIGHT, R.raw.icon_value_punch15);
		ITEM_LIST_ICON.put(Punch.GBC_TOP, R.raw.icon_value_punch12);
		ITEM_LIST_ICON.put(Punch.LEFT_FOUR, R.raw.icon_value_punch04);
		ITEM_LIST_ICON.put(Punch.LEFT_THREE, R.raw.icon_value_punch03);
		ITEM_LIST_ICON.put(Punch.LEFT_TOP, R.raw.icon_value_punch16);
		ITEM_LIST_ICON.put(Punch.LEFT_TWO, R.raw.icon_value_punch02);
		ITEM_LIST_ICON.put(Punch.RIGHT_FOUR, R.raw.icon_value_punch08);
		ITEM_LIST_ICON.put(Punch.RIGHT_THREE, R.raw.icon_value_punch07);
		ITEM_LIST_ICON.put(Punch.RIGHT_TWO, R.raw.icon_value_punch06);
		ITEM_LIST_ICON.put(Punch.TOP_FOUR, R.raw.icon_value_punch11);
		ITEM_LIST_ICON.put(Punch.TOP_THREE, R.raw.icon_value_punch10);
		ITEM_LIST_ICON.put(Punch.TOP_TWO, R.raw.icon_value_punch09);
		ITEM_LIST_ICON.put(Punch.GBC_LEFT_DOUBLE, R.raw.icon_value_punch13);
		ITEM_LIST_ICON.put(Punch.GBC_RIGHT_DOUBLE, R.raw.icon_value_punch17);
		ITEM_LIST_ICON.put(Punch.GBC_TOP_DOUBLE, R.raw.icon_value_punch14);
	}

	/* Rt2 - Data */
	private Punch mCurrentItem = Punch.NONE;
	/**
	 * Created in onCreateView. refresh() dereferences it, so nothing may call refresh() before
	 * then.
	 */
	private MyAdapter mMyAdapter;
	/**
	 * Keys here must match getActions(). An action without an entry gets null from
	 * getActionReceiver.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new
			EnumMap<CopyUIEventId, UIEventReceiver>( CopyUIEventId.class ) {
		{
			/* Rt3 - EventID-Initialize display.(ext) */
				put( CopyUIEventId.UIEVENT_CHANGE_APPINFO,
						new UIEventReceiver(){
					@Override
					public void onReceiveUIEvent( UIEvent event ) {
						refresh();
					}
				} );
				// Only redraws the rows from mCurrentItem. The selection is not reread from the
				// job setting and the supported list is not rebuilt.
				put( CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
						new UIEventReceiver(){
					@Override
					public void onReceiveUIEvent( UIEvent event ) {
						refresh();
					}
				} );
		}
	};

	/* Rt2 - Create instance */
	public static Fragment newInstance() {
		Fragment fragment = new PunchFragment();
		// Empty arguments, because this screen takes no parameters.
		fragment.setArguments( new Bundle() );
		return fragment;
	}

	/* Rt2 - Implement interface for creating fragment */
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		/* Rt3 - (1) Get list item. */
		View view = inflater.inflate(R.layout.listview_1row, container, false);

		/* Rt3 - (2) Generate adapter. */
		mMyAdapter = new MyAdapter(getActivity(), new ArrayList<Punch>());

		/* Rt3 - (3) Set adapter to list and display list. */
		setup(view);
		
		// setup() sets mCurrentItem after the adapter is attached, so redraw once more to mark the
		// selected row.
		refresh();
		
		return view;
	}


	/* Rt2 - Refresh screen */
	private void refresh() {
		mMyAdapter.notifyDataSetChanged();
	}

	/* Rt2 - Initialize screen */
	private void setup(View view) {
		/* Rt3 - (1) Set fragment title. */
		RelativeLayout layout_title = (RelativeLayout) view.findViewById(R.id.top_title_layout);
		TextView title_text = (TextView) layout_title.findViewById(R.id.top_title_titlename);
		title_text.setText(getText(R.string.txid_copy_title_punch));

		/* Rt3 - (2) Set event handler to back button */
		RelativeLayout back_button = (RelativeLayout) layout_title.findViewById(R.id.top_title_bkarea);
		back_button.setOnClickListener(this);
		registBackkey(back_button);

		CopyJobSettingDataHolder job_setting = getJobSettingDataHolder();

		/* Rt3 - (3) Get supported punch */
		List<Punch> attribute_list = (List) job_setting.getSupportedAttributes(Punch.class);

		/* Rt3 - (4) Add punch in ITEM_LIST_ORDER but supported */
		mMyAdapter.clear();
		// A null supported list leaves the adapter empty, so no rows are shown.
		if (attribute_list != null) {
			// Display order comes from ITEM_LIST_ORDER, not from the supported list, and supported
			// values absent from it never appear. Example: if only TOP_TWO and NONE are supported,
			// the rows are NONE then TOP_TWO.
			for (Punch item : ITEM_LIST_ORDER) {
				if (attribute_list.contains(item)) {
					mMyAdapter.add(item);
				}
			}
		}

		/* Rt3 - (5) Set list adapter */
		ListView listview = (ListView) view.findViewById(R.id.listview_1row);
		listview.setAdapter(mMyAdapter);

		/* Rt3 - (6) Get selected punch */
		mCurrentItem = (Punch) job_setting.getSelectedAttribute(Punch.class);
	}

	/* Rt2 - Implement "getActions" for UI event handling */
	@Override
	protected GenericId[] getActions() {
		// Must match the keys of mCopyUIEventMap.
		return new GenericId[] {
				CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
	}

	/* Rt2 - Implement "getActionReceiver" for UI event handling */
	@Override
	protected UIEventReceiver getActionReceiver( GenericId action ) {
		return this.mCopyUIEventMap.get( action );
	}

	/* Rt2 - Event handler of back button */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			/* Rt3 - (1) Close screen if UI is touchable */
			case R.id.top_title_bkarea:
				// Touchable is cleared before closing so that further taps, here or on a row, are
				// ignored while the close is in progress.
				if(getUIManager().isTouchable()) {
					getUIManager().setTouchable(false);
					Logger.i(TAG, "Click back");
					Buzzer.onBuzzer(0);
					sendUIEventCloseScreen(this);
				}
				break;
			default:
				// Only the back area registers this listener, so any other id is just logged.
				Logger.e(TAG, "Click invalid button:" + v.getId());
				break;
		}
	}

	/* Rt2 - Inner class for list */
	private class MyAdapter
				extends ArrayAdapter<Punch>
				implements View.OnClickListener{
		private LayoutInflater mInflater;
		private List<Punch> mItems;

		/* Rt2 - Implement constructor */
		public MyAdapter(Context context, List<Punch> items) {
			// Layout id 0 is never used because getView inflates its own row layout.
			super(context, 0, items);
			// This is the same list object the ArrayAdapter changes through clear() and add(), so
			// mItems.get(position) sees the current rows.
			mItems = items;
			mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/* Rt2 - Implement interface for list */
		public View getView(int position, View convertView, ViewGroup parent) {
			/* Rt3 - (1) Get selected item */
			View view = convertView;
			if (view == null) {
				view = mInflater.inflate( R.layout.list_1row_i_icon2, null);
			}
			Punch data = mItems.get(position);

			/* Rt3 - (2) Set text */
			TextView t_title = (TextView) view.findViewById( R.id.list_1row_title );
			int text_id = ITEM_LIST_TEXT.get( data );
			t_title.setText( text_id );

			/* Rt3 - (3) Get resource */
			ImageView l_check = (ImageView) view.findViewById(R.id.list_1row_title_radio);
			ImageView l_back = (ImageView) view.findViewById(R.id.list_1row_back);

			/* Rt3 - (4) Set image */
			ImageView view_src =  (ImageView) view.findViewById(R.id.list_1row_picture);
			// Rows are recycled, so visibility and selection state are set on every call rather
			// than only on first inflation.
			view_src.setVisibility(View.VISIBLE);
			Integer image_id = ITEM_LIST_ICON.get(data);
			if (image_id != null) {
				view_src.setImageDrawable( ImageResource.getImageDrawable( getResources(), image_id.intValue() ) );
			}

			/* Rt3 - (5) Set status as selected or not */
			boolean is_selected = data.equals(mCurrentItem);
			l_back.setSelected(is_selected);
			l_check.setSelected(is_selected);

			/* Rt3 - (6) Set event listener */
			view.setTag(data);
			// onClick recovers the row's value from this tag, so the tag must always be the Punch
			// shown in the row.
			setKeyConflictingAttribute( view, data, this );
			return view;
		}

		/* Rt2 - Implement interface for list */
		@Override
		public void onClick(View v) {
			/* Rt3 - (1) Get current selected item */
			Punch data = (Punch) v.getTag();

			/* Rt3 - (2) Work only if the state is touchable */
			if(getUIManager().isTouchable()) {
				/* Rt4 - (2-1) Set touchable to false */
				getUIManager().setTouchable(false);

				/* Rt4 - (2-2) Ignore the click if the item conflicts with the current settings. */
				if( isConflictingAttribute( data ) ) {
					Logger.i(TAG, "Ignore click. conflict");
					getUIManager().setTouchable(true);
				} else {
					/* Rt5 - (2-2-1) output_log and sound_buzzer */
					Logger.i(TAG, "Click " + data);
					Buzzer.onBuzzer(0);

					/* Rt5 - (2-2-2) run screen transitions processing: changes in UI status and screen transitions */
					/* Rt6 - (2-2-2-1) Change copy job setting */
					CopyJobSettingDataHolder job_setting = getJobSettingDataHolder();
					// Store the value in the job setting first, then mirror it in mCurrentItem.
					// This lets refresh() mark the new row before the update event is sent and the
					// screen closes.
					job_setting.setSelectedAttribute(Punch.class, data);
					mCurrentItem = data;

					/* Rt6 - (2-2-2-2) Refresh screen */
					refresh();

					/* Rt6 - (2-2-2-3) Notice event register completion */
					sendUIEventUpdJobSetting();
					/* Rt6 - (2-2-2-4) Close this screen */
					postUIEventCloseScreen(PunchFragment.this);
				}
			}
		}
	}

}
