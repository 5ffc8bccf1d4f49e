/*
 * Shows the original sizes supported by the job setting as a grid, ordered by the machine's
 * paper-size region, and records the tapped size as the selected OriginalSize. onCreateView builds
 * the grid over an empty list and fills it through refresh. onActivityCreated then selects the
 * first entry and sends a job-setting update when the current selection is missing from the list.
 * The adapter reads the selection from the job setting holder on each bind, so the refresh run by
 * the app-info and job-setting events also redraws the radio marks.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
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
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.OriginalSizeMetaData;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;

public class OriginalSizeSetFragment extends SmartCopyFragment {
	private static final String TAG = "UI:MA:OrgSzSetFrg";

	/**
	 * The argument bundle stays empty; the size list is built in refresh from the job setting
	 * holder.
	 */
	public static Fragment newInstance() {
		Fragment fragment = new OriginalSizeSetFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// dataList becomes the adapter's backing list, and MyAdapter.mItems holds the same object,
		// so the clear and add calls in refresh are what mItems.get sees.
		List<OriginalSize> dataList = new ArrayList<OriginalSize>();
		View rootView = inflater.inflate(R.layout.listview_2row, container,
				false);

		GridView gridView = (GridView) rootView.findViewById(R.id.gridview);
		MyAdapter myAdapter = new MyAdapter(
				SmartSDKApplication.getContext(), dataList);
		gridView.setAdapter(myAdapter);

		RelativeLayout titleView = (RelativeLayout) rootView
				.findViewById(R.id.top_title_layout);
		TextView titleName = (TextView) titleView
				.findViewById(R.id.top_title_titlename);
		titleName.setText(getText(R.string.txid_copy_papersize_originalsize));

		RelativeLayout imageBack = (RelativeLayout) titleView
				.findViewById(R.id.top_title_bkarea);
		imageBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Acts only while isTouchable is true and sets it false first, so a second tap
				// before touch is turned back on does nothing here.
				if (getUIManager().isTouchable()) {
					getUIManager().setTouchable(false);
					Logger.i(TAG, "Click back");
					Buzzer.onBuzzer(0);
					sendUIEventCloseScreen(OriginalSizeSetFragment.this);
				}
			}
		});

		registBackkey(imageBack);

		// Must run before returning so that onActivityCreated finds a populated adapter when it
		// checks the selection.
		refresh(rootView);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// 選択中の原稿サイズが一覧に無ければ先頭の項目を選択する
		GridView gridView = (GridView) getView().findViewById(R.id.gridview);
		MyAdapter myAdapter = (MyAdapter) gridView.getAdapter();
		// The isEmpty check keeps getItem(0) from running on an empty list. Example: selection A3,
		// list [A4, B5], so A4 is stored and an update is sent.
		if (!myAdapter.isSelectedItems() && !myAdapter.isEmpty()) {
			getJobSettingDataHolder().setSelectedAttribute(
					OriginalSize.class, myAdapter.getItem(0));
			sendUIEventUpdJobSetting();
		}
	}

	/**
	 * 仕向けに応じた並び順で、サポートされている原稿サイズを一覧に設定する
	 */
	private void refresh(View rootView) {

		List<OriginalSize> originalSizeList 
			= (List) getJobSettingDataHolder().getSupportedAttributes(OriginalSize.class);

		GridView gridView = (GridView) rootView.findViewById(R.id.gridview);
		MyAdapter myAdapter = (MyAdapter) gridView.getAdapter();
		
		// Any region string other than the three named falls back to the Europe table.
		String dst = getApplication().getMachineStatus().getPaperSizeType();
		List<OriginalSize> sortTable;
		if (dst.equals("north_america")) {
			sortTable = OriginalSizeMetaData.SORT_TABLE_AMERICA;
		} else if (dst.equals("japan")){
			sortTable = OriginalSizeMetaData.SORT_TABLE_JAPAN;
		} else if (dst.equals("china")){
			sortTable = OriginalSizeMetaData.SORT_TABLE_ASIA;
		} else {
			sortTable = OriginalSizeMetaData.SORT_TABLE_EUROPA;
		}
				
		// The order comes from the sort table and membership from the supported list. Example:
		// table [A3, A4, B5] and supported {B5, A3} give [A3, B5]; a supported size missing from
		// the table is not shown.
		List<OriginalSize> olist = new ArrayList<OriginalSize>();
		for (OriginalSize o : sortTable) {
			if (originalSizeList.contains(o)) {
				olist.add(o);
			}
		}

		// Clearing before re-adding keeps repeated refreshes from duplicating entries.
		myAdapter.clear();
		for (OriginalSize o : olist) {
			myAdapter.add(o);
		}
		myAdapter.notifyDataSetChanged();
	}

	// ---------------------------------------------------------------------------------------
	// UIEVENT Receiver
	// ---------------------------------------------------------------------------------------
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {
		{
			// Both events rebuild the list from the current view, so support changes and selection
			// changes are both reflected.
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent event) {
					refresh(getView());
				}
			});
			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
					new UIEventReceiver() {

						@Override
						public void onReceiveUIEvent(UIEvent event) {
							refresh(getView());
						}
					});
		}
	};

	@Override
	protected GenericId[] getActions() {
		return new GenericId[] {
				CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		return mCopyUIEventMap.get(action);
	}

	// --------------------------------------------------------------------
	// MyAdapter
	// ---------------------------------------------------------------------------------------
	public class MyAdapter extends ArrayAdapter<OriginalSize> {

		private List<OriginalSize> mItems;
		private LayoutInflater mInflater;

		public MyAdapter(Context context, List<OriginalSize> items) {
			super(context, 0, items);
			mItems = items;
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// The selected size is read again on every bind rather than cached, so it is always
			// current.
			final OriginalSize item = mItems.get(position);
			OriginalSize selectedItem = (OriginalSize) getJobSettingDataHolder()
					.getSelectedAttribute(OriginalSize.class);

			View v = convertView;
			// A recycled row view is reused as is; a new one is inflated only when none is given.
			if (v == null) {
				v = mInflater.inflate(R.layout.list_2row_a_2icon, null);
			}
			boolean isEnabled = getJobSettingDataHolder()
					.isEnabledAttribute(item);
			setKeyAvailability(v, isEnabled);

			final ImageView image_radio = (ImageView) v
					.findViewById(R.id.list_2row_title_radio);
			final ImageView image_back = (ImageView) v
					.findViewById(R.id.list_2row_back);
			final TextView text_title = (TextView) v
					.findViewById(R.id.list_2row_title);
			final ImageView image_icon = (ImageView) v
					.findViewById(R.id.list_2row_figure);

			// The listener reads its size from the view tag set below on each bind, so a recycled
			// view reports the item it currently shows.
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (getUIManager().isTouchable()) {
						getUIManager().setTouchable(false);
						Buzzer.onBuzzer(0);

						final OriginalSize os = (OriginalSize) v.getTag();
						Logger.i(TAG, "Click " + os);
						// The size is stored only if it is in the current list, but the update and
						// the close are sent either way.
						if (os != null && mItems.contains(os)) {
							getJobSettingDataHolder().setSelectedAttribute(
									OriginalSize.class, os);
						}

						sendUIEventUpdJobSetting();
						postUIEventCloseScreen(OriginalSizeSetFragment.this);
					}
				}
			});

			// A null selection gives false, so no row is marked.
			Boolean isSelected = item.equals(selectedItem);

			image_radio.setSelected(isSelected);
			image_back.setSelected(isSelected);

			// The first element of the returned array is used as the title string resource.
			int id = getOriginalSizeResId(item, 8)[0];

			text_title.setText(id);

			v.setTag(item);

			int ids = OriginalSizeMetaData.getOriginalSizeImageResId(item);

			Drawable paper_icon = ImageResource.getImageDrawable(
					getResources(), ids);
			image_icon.setImageDrawable(paper_icon);

			return v;
		}

		/**
		 * 選択中の原稿サイズが一覧に含まれているかを返す
		 */
		public boolean isSelectedItems() {
			OriginalSize os = (OriginalSize) getJobSettingDataHolder()
					.getSelectedAttribute(OriginalSize.class);
			// When nothing is selected, contains(null) is false, which makes onActivityCreated
			// pick the first entry.
			return mItems.contains(os);
		}
	}
}
