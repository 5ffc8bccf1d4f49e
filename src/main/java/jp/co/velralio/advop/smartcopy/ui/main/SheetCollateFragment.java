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
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SheetCollate;

/**
 * Screen listing the supported collate modes. Choosing a row stores it in the copy job setting,
 * announces the update and closes the screen. The back button closes it without changing the
 * setting.
 */
public class SheetCollateFragment extends SmartCopyFragment implements View.OnClickListener {
	private static final String TAG = "UI:MA:ShtColtFrg";

	/* Ra2 - Order of items */
	private static final SheetCollate[] ITEM_LIST_ORDER = {
		SheetCollate.UNCOLLATED,
		SheetCollate.COLLATED,
		SheetCollate.STACK_SHIFT,
		SheetCollate.ROTATE_COLLATE
	};

	/* Ra2 - Text of each item */
	private static final Map<SheetCollate, Integer> ITEM_LIST_TEXT;
	static {
		// All four values in ITEM_LIST_ORDER need an entry. getView unboxes the lookup into an int
		// and throws NullPointerException on a missing key.
		ITEM_LIST_TEXT = new HashMap<SheetCollate, Integer>();
		ITEM_LIST_TEXT.put(SheetCollate.COLLATED, R.string.txid_copy_list_collate_collated);
		ITEM_LIST_TEXT.put(SheetCollate.ROTATE_COLLATE, R.string.txid_copy_list_collate_rotate_collate);
		ITEM_LIST_TEXT.put(SheetCollate.STACK_SHIFT, R.string.txid_copy_list_collate_stack_shift);
		ITEM_LIST_TEXT.put(SheetCollate.UNCOLLATED, R.string.txid_copy_list_collate_uncollated);
	}

	/* Ra2 - Image dependant to each item */
	public static final Map<SheetCollate, Integer> ITEM_LIST_ICON;
	static {
		// UNCOLLATED has no icon, so getView skips setImageDrawable for it.
		ITEM_LIST_ICON = new HashMap<SheetCollate, Integer>();
		ITEM_LIST_ICON.put(SheetCollate.COLLATED, R.raw.icon_value_sort01);
		ITEM_LIST_ICON.put(SheetCollate.STACK_SHIFT, R.raw.icon_value_sort02);
		ITEM_LIST_ICON.put(SheetCollate.ROTATE_COLLATE, R.raw.icon_value_sort03);

	}

	/* Ra2 - Data */
	private SheetCollate mCurrentItem = SheetCollate.UNCOLLATED;
	/**
	 * Created in onCreateView. refresh() dereferences it, so it must exist before any event
	 * receiver runs.
	 */
	private MyAdapter mMyAdapter;
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new
			EnumMap<CopyUIEventId, UIEventReceiver>( CopyUIEventId.class ) {
		{
			/* Ra3 - EventID-Initialize display.(ext) */
				put( CopyUIEventId.UIEVENT_CHANGE_APPINFO,
						new UIEventReceiver(){
					@Override
					public void onReceiveUIEvent( UIEvent event ) {
						refresh();
					}
				} );
				// Only redraws the rows from mCurrentItem. The selection is not reread and the
				// item list is not rebuilt.
				put( CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
						new UIEventReceiver(){
					@Override
					public void onReceiveUIEvent( UIEvent event ) {
						refresh();
					}
				} );
		}
	};

	/* Ra2 - Create instance */
	public static Fragment newInstance() {
		Fragment fragment = new SheetCollateFragment();
		fragment.setArguments( new Bundle() );
		return fragment;
	}

	/* Ra2 - Implement interface for creating fragment */
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		/* Ra3 - (1) Get list item. */
		View view = inflater.inflate(R.layout.listview_1row, container, false);

		/* Ra3 - (2) Generate adapter. */
		mMyAdapter = new MyAdapter(getActivity(), new ArrayList<SheetCollate>());

		/* Ra3 - (3) Set adapter to list and display list. */
		setup(view);

		// setup() sets mCurrentItem after attaching the adapter, so redraw once more to mark the
		// selected row.
		refresh();

		return view;
	}


	/* Ra2 - Refresh screen */
	private void refresh() {
		mMyAdapter.notifyDataSetChanged();
	}

	/* Ra2 - Initialize screen */
	private void setup(View view) {
		/* Ra3 - (1) Check whether stack shift is supported */
		CopyJobSettingDataHolder job_setting = getJobSettingDataHolder();
		// STACK_SHIFT support selects the title text below, independent of which rows are listed.
		boolean isSupportStackShift = job_setting.isSupportedAttribute( SheetCollate.STACK_SHIFT );

		/* Ra3 - (2) change title according to supporting stack shift or not */
		RelativeLayout layout_title = (RelativeLayout) view.findViewById(R.id.top_title_layout);
		TextView title_text = (TextView) layout_title.findViewById(R.id.top_title_titlename);
		int text_id = R.string.txid_copy_title_collate;
		// Without stack shift, the screen uses the collated feedback string as its title instead
		// of the general collate title.
		if( !isSupportStackShift ) {
			text_id = R.string.txid_copy_item_feedback_collate_collated;
		}
		title_text.setText( getText( text_id ) );

		/* Ra3 - (3) Set event handler to back button */
		RelativeLayout back_button = (RelativeLayout) layout_title.findViewById(R.id.top_title_bkarea);
		back_button.setOnClickListener(this);
		registBackkey(back_button);

		/* Ra3 - (4) Add items in ITEM_LIST_ORDER that are supported */
		mMyAdapter.clear();
		// Each value is checked on its own with isSupportedAttribute, and rows keep the order of
		// ITEM_LIST_ORDER. If none is supported, the list is empty.
		for (SheetCollate item : ITEM_LIST_ORDER) {
			boolean is_support = job_setting.isSupportedAttribute(item);
			if ( is_support ) {
				mMyAdapter.add(item);
			}
		}

		/* Ra3 - (5) Set list adapter */
		ListView listview = (ListView) view.findViewById(R.id.listview_1row);
		listview.setAdapter(mMyAdapter);

		/* Ra3 - (6) Get selected item */
		mCurrentItem = (SheetCollate) job_setting.getSelectedAttribute( SheetCollate.class );
	}

	/* Ra2 - Implement "getActions" for UI event handling */
	@Override
	protected GenericId[] getActions() {
		return new GenericId[] {
				CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
	}

	/* Ra2 - Implement "getActionReceiver" for UI event handling */
	@Override
	protected UIEventReceiver getActionReceiver( GenericId action ) {
		return this.mCopyUIEventMap.get( action );
	}

	/* Ra2 - Event handler of back button */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			/* Ra3 - (1) Close screen if UI is touchable */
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
				Logger.e(TAG, "Click invalid button:" + v.getId());
				break;
		}
	}

	/* Ra2 - Inner class for list */
	private class MyAdapter
				extends ArrayAdapter<SheetCollate>
				implements View.OnClickListener{
		private LayoutInflater mInflater;
		private List<SheetCollate> mItems;

		/* Ra3 - Implement constructor */
		public MyAdapter(Context context, List<SheetCollate> items) {
			// Layout id 0 is never used because getView inflates its own row layout. items is the
			// list the ArrayAdapter changes, so mItems follows clear() and add().
			super(context, 0, items);
			mItems = items;
			mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/* Ra3 - Implement interface for list */
		public View getView(int position, View convertView, ViewGroup parent) {
			/* Ra4 - (1) Get selected item */
			View view = convertView;
			if (view == null) {
				view = mInflater.inflate( R.layout.list_1row_i_icon2, null);
			}
			SheetCollate data = mItems.get(position);

			/* Ra4 - (2) Set text */
			TextView t_title = (TextView) view.findViewById( R.id.list_1row_title );
			int text_id = ITEM_LIST_TEXT.get( data );
			t_title.setText( text_id );

			/* Ra4 - (3) Get resource */
			ImageView l_check = (ImageView) view.findViewById(R.id.list_1row_title_radio);
			ImageView l_back = (ImageView) view.findViewById(R.id.list_1row_back);

			/* Ra4 - (4) Set image */
			ImageView view_src =  (ImageView) view.findViewById(R.id.list_1row_picture);
			Integer image_id = ITEM_LIST_ICON.get(data);
			// Rows are recycled, so visibility and selection state are set on every call.
			view_src.setVisibility(View.VISIBLE);
			if (image_id != null) {
				view_src.setImageDrawable( ImageResource.getImageDrawable( getResources(), image_id.intValue() ) );
			}

			/* Ra4 - (5) Set status as selected or not */
			boolean is_selected = data.equals(mCurrentItem);
			l_back.setSelected(is_selected);
			l_check.setSelected(is_selected);

			/* Ra4 - (6) Set event listener */
			view.setTag(data);
			// onClick recovers the row's value from this tag, so the tag must always match the row
			// shown.
			setKeyConflictingAttribute( view, data, this );
			return view;
		}

		/* Ra3 - Implement interface for list */
		@Override
		public void onClick(View v) {
			/* Ra4 - (1) Get current selected item */
			SheetCollate data = (SheetCollate) v.getTag();

			/* Ra4 - (2) Work only if the state is touchable */
			if(getUIManager().isTouchable()) {
				/* Ra5 - (2-1) Set touchable to false */
				getUIManager().setTouchable(false);

				/* Ra5 - (2-2) Ignore the click if the item conflicts with the current settings. */
				if( isConflictingAttribute( data ) ) {
					Logger.i(TAG, "Ignore click. conflict");
					getUIManager().setTouchable(true);
				} else {
					/* Ra6 - (2-2-1) output_log and sound_buzzer */
					Logger.i(TAG, "Click " + data);
					Buzzer.onBuzzer(0);

					/* Ra6 - (2-2-2) run screen transitions processing: changes in UI status and screen transitions */
					/* Ra7 - (2-2-2-1) Change copy job setting */
					CopyJobSettingDataHolder job_setting = getJobSettingDataHolder();
					// Store the value in the job setting first, then in the local copy. This lets
					// refresh() mark the new row before the update event is sent and the screen
					// closes.
					job_setting.setSelectedAttribute( SheetCollate.class, data );
					mCurrentItem = data;

					/* Ra7 - (2-2-2-2) Refresh screen */
					refresh();

					/* Ra7 - (2-2-2-3) Notice event register completion */
					sendUIEventUpdJobSetting();
					/* Ra7 - (2-2-2-4) Close this screen */
					postUIEventCloseScreen(SheetCollateFragment.this);
				}
			}
		}
	}
}
