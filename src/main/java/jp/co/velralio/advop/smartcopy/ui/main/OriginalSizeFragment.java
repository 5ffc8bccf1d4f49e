/*
 * Shows a one-column list for choosing the copy original size, built from the sizes the job
 * setting holder reports as supported. refresh rebuilds the adapter in a fixed group order: auto,
 * mixed, set, custom. A group gets one row only if at least one of its sizes is supported.
 * MyAdapter draws each row from the current selection. On tap it selects AUTO or MIXED, opens a
 * custom-size popup, or moves on to the set-size screen. Receivers in two enum maps call refresh
 * on app-info, job-setting and state events, and the back button resets the custom width and
 * height before closing.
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
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.OriginalSizeMetaData;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSizeCustomHorizontal;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSizeCustomVertical;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;

public class OriginalSizeFragment extends SmartCopyFragment implements View.OnClickListener {

	private static final String TAG = "UI:MA:OrgSzFrg";
	private View mRootView;
	/**
	 * Receivers for the copy-specific events; both rebuild the list through refresh, which reads
	 * mRootView, so they need onCreateView to have assigned it.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {
		{
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					refresh(mRootView);
				}
			});
			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					refresh(mRootView);
				}
			});
		}
	};

	/**
	 * Receiver for the generic state-change event; it also rebuilds the list from mRootView.
	 */
	private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {
		{
			put(UIEventId.UIEVENT_CHANGE_STATE, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					refresh(mRootView);
				}
			});

		}
	};

	/**
	 * Factory that attaches an empty arguments bundle; the fragment reads nothing from it in the
	 * code here.
	 */
	public static Fragment newInstance() {
		Fragment f = new OriginalSizeFragment();
		Bundle args = new Bundle();
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Starts empty; the adapter wraps this list, so the clear and add calls in refresh change
		// the rows it shows.
		List<ListEntry> dataList = new ArrayList<ListEntry>();

		mRootView = inflater.inflate(R.layout.listview_1row, container, false);
		ListView listView = (ListView) mRootView.findViewById(R.id.listview_1row);
		MyAdapter myAdapter = new MyAdapter(SmartSDKApplication.getContext(), dataList);
		listView.setAdapter(myAdapter);

		RelativeLayout titleView = (RelativeLayout) mRootView.findViewById(R.id.top_title_layout);
		TextView titleName = (TextView) titleView.findViewById(R.id.top_title_titlename);
		titleName.setText(getText(R.string.txid_copy_papersize_originalsize));
		RelativeLayout imageBack = (RelativeLayout) titleView.findViewById(R.id.top_title_bkarea);
		imageBack.setOnClickListener(this);

		registBackkey(imageBack);

		// Fills the rows at once so the list reflects the supported sizes before any event
		// arrives.
		refresh(mRootView);

		return mRootView;
	}

	/**
	 * Each group loop stops at the first supported member, so a group yields at most one row. The
	 * row still carries the whole group list. For example, if only one member of SIZE_SET_LIST is
	 * supported, the list has a single row using list_1row_d_feed1_2icon_next.
	 */
	private void refresh(View rootView) {

		CopyJobSettingDataHolder copyJobSettingDataHolder = getJobSettingDataHolder();
		List<OriginalSize> originalSizeList = copyJobSettingDataHolder.getSupportedAttributes(OriginalSize.class);

		ListView listView = (ListView) rootView.findViewById(R.id.listview_1row);
		MyAdapter myAdapter = (MyAdapter) listView.getAdapter();
		myAdapter.clear();

		for (OriginalSize os : OriginalSizeMetaData.SIZE_AUTO_LIST) {
			if (originalSizeList.contains(os)) {
				// The auto row uses title2 when PaperTray.AUTO is supported and title3 otherwise;
				// for the unsupported case getView also swaps in tray-size guide texts.
				if (copyJobSettingDataHolder.isSupportedAttribute(PaperTray.AUTO)) {
					myAdapter.add(new ListEntry(R.layout.list_1row_g_title2, OriginalSizeMetaData.SIZE_AUTO_LIST));
				} else {
					myAdapter.add(new ListEntry(R.layout.list_1row_g_title3, OriginalSizeMetaData.SIZE_AUTO_LIST));
				}
				break;
			}
		}

		for (OriginalSize os : OriginalSizeMetaData.SIZE_MIX_LIST) {
			if (originalSizeList.contains(os)) {
				myAdapter.add(new ListEntry(R.layout.list_1row_g_title2, OriginalSizeMetaData.SIZE_MIX_LIST));
				break;
			}
		}

		for (OriginalSize os : OriginalSizeMetaData.SIZE_SET_LIST) {
			if (originalSizeList.contains(os)) {
				myAdapter.add(new ListEntry(R.layout.list_1row_d_feed1_2icon_next, OriginalSizeMetaData.SIZE_SET_LIST));
				break;
			}
		}

		for (OriginalSize os : OriginalSizeMetaData.SIZE_CUSTOM_LIST) {
			if (originalSizeList.contains(os)) {
				myAdapter.add(new ListEntry(R.layout.list_1row_b_feed1_popup, OriginalSizeMetaData.SIZE_CUSTOM_LIST));
				break;
			}
		}

		// Called once after all adds so the ListView redraws with the new rows.
		myAdapter.notifyDataSetChanged();
	}

	/**
	 * Picks a regional order of sizes from the machine's paper size type string; any value other
	 * than the three matched ones falls back to the Europa table. If the current selection is
	 * missing from that table, it selects the table's first supported size. olist holds at most
	 * that one entry, so get(0) needs at least one supported size in the table.
	 */
	private void setEnableOriginalSizeSetButton() {
		OriginalSize selectedItem = getJobSettingDataHolder().getSelectedAttribute(OriginalSize.class);
		List<OriginalSize> sortTable;
		String dst = getApplication().getMachineStatus().getPaperSizeType();
		if (dst.equals("north_america")) {
			sortTable = OriginalSizeMetaData.SORT_TABLE_AMERICA;
		} else if (dst.equals("japan")) {
			sortTable = OriginalSizeMetaData.SORT_TABLE_JAPAN;
		} else if (dst.equals("china")) {
			sortTable = OriginalSizeMetaData.SORT_TABLE_ASIA;
		} else {
			sortTable = OriginalSizeMetaData.SORT_TABLE_EUROPA;
		}

		// The selected size is not in the regional table: select the first supported one
		if (!sortTable.contains(selectedItem)) {
			List<OriginalSize> originalSizeList = getJobSettingDataHolder()
					.getSupportedAttributes(OriginalSize.class);
			List<OriginalSize> olist = new ArrayList<OriginalSize>();

			for (OriginalSize o : sortTable) {
				if (originalSizeList.contains(o)) {
					olist.add(o);
					break;
				}
			}
			getJobSettingDataHolder().setSelectedAttribute(OriginalSize.class, olist.get(0));
			// Sent only when the selection was replaced above; if the selection is already in the
			// table, nothing is changed or sent.
			sendUIEventUpdJobSetting();
		}
	}

	/**
	 * Lists the three event ids; each one has a receiver in exactly one of the two maps.
	 */
	@Override
	protected GenericId[] getActions() {
		return new GenericId[] { CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
				UIEventId.UIEVENT_CHANGE_STATE
		};
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// Looks in the generic map first, then in the copy map; returns null when neither map
		// holds the action.
		UIEventReceiver eMap = mUIEventMap.get(action);
		if (eMap == null) {
			return mCopyUIEventMap.get(action);
		}
		return eMap;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.top_title_bkarea) {
			// Touchability is turned off before acting, so later taps are ignored while it stays
			// off; this handler never turns it back on.
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);
				Logger.i(TAG, "Click back");

				Buzzer.onBuzzer(0);
				OriginalSize item = getJobSettingDataHolder().getSelectedAttribute(OriginalSize.class);
				// When the chosen size is not a custom one, the custom width and height are put
				// back to their defaults, so values entered earlier are not kept with a fixed
				// size.
				if (!OriginalSizeMetaData.SIZE_CUSTOM_LIST.contains(item)) {
					OriginalSizeCustomHorizontal defHorzn = getJobSettingDataHolder()
							.getDefaultAttribute(OriginalSizeCustomHorizontal.class);
					OriginalSizeCustomVertical defVrt = getJobSettingDataHolder()
							.getDefaultAttribute(OriginalSizeCustomVertical.class);
					getJobSettingDataHolder().setSelectedAttribute(OriginalSizeCustomHorizontal.class, defHorzn);
					getJobSettingDataHolder().setSelectedAttribute(OriginalSizeCustomVertical.class, defVrt);
				}
				// Closes this screen whether or not the custom values were reset.
				sendUIEventCloseScreen(this);
			}
		}
	}

	/**
	 * Returns true at the first supported tray that the holder classifies as a roll tray; returns
	 * false when none is, including an empty tray list.
	 */
	private boolean isSupportedRollType() {
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		List<PaperTray> paperTrayList = jobSetting.getSupportedAttributes(PaperTray.class);
		for (PaperTray paperTray : paperTrayList) {
			if (jobSetting.isPaperRollTrayType(paperTray)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Resource id 0 is passed to ArrayAdapter because getView inflates each row's own layout
	 * itself.
	 */
	private class MyAdapter extends ArrayAdapter<ListEntry> implements View.OnClickListener {

		private List<ListEntry> mItems;
		private LayoutInflater mInflater;

		public MyAdapter(Context context, List<ListEntry> items) {
			super(context, 0, items);
			mItems = items;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ListEntry item = mItems.get(position);
			View v = convertView;
			// Rows use different layouts, so a recycled view is reused only when the layout id
			// stored under the listview_1row key equals this entry's layout; otherwise a fresh
			// view is inflated and tagged.
			if (v == null || !item.layout.equals(v.getTag(R.id.listview_1row))) {
				v = mInflater.inflate(item.layout, null);
				v.setTag(R.id.listview_1row, item.layout);
			}

			CopyJobSettingDataHolder dataholder = getJobSettingDataHolder();
			final OriginalSize selectedItem = dataholder.getSelectedAttribute(OriginalSize.class);
			ImageView image_radio = (ImageView) v.findViewById(R.id.list_1row_title_radio);
			ImageView image_back = (ImageView) v.findViewById(R.id.list_1row_back);
			TextView text_title = (TextView) v.findViewById(R.id.list_1row_title);
			TextView text_info = (TextView) v.findViewById(R.id.list_1row_info);

			boolean isEnabled = false;
			// The row kind is decided by the group's first element. Mixed and custom rows get
			// their listener through setKeyConflictingAttribute. Other rows are enabled if any
			// member is enabled: for a group whose second size is the first enabled one, the loop
			// stops there with isEnabled true.
			if (OriginalSizeMetaData.SIZE_MIX_LIST.contains(item.os.get(0))) {
				setKeyConflictingAttribute(v, OriginalSize.MIXED, this);
			} else if (OriginalSizeMetaData.SIZE_CUSTOM_LIST.contains(item.os.get(0))) {
				// Prefers CUSTOM_SIZE when it is enabled, then CUSTOM_LANDSCAPE, and falls back to
				// CUSTOM_SIZE when neither is enabled.
				if (getJobSettingDataHolder().isEnabledAttribute(OriginalSize.CUSTOM_SIZE)) {
					setKeyConflictingAttribute(v, OriginalSize.CUSTOM_SIZE, this);
				} else if (getJobSettingDataHolder().isEnabledAttribute(OriginalSize.CUSTOM_LANDSCAPE)) {
					setKeyConflictingAttribute(v, OriginalSize.CUSTOM_LANDSCAPE, this);
				} else {
					setKeyConflictingAttribute(v, OriginalSize.CUSTOM_SIZE, this);
				}
			} else {
				v.setOnClickListener(this);

				for (OriginalSize os : item.os) {
					isEnabled = getJobSettingDataHolder().isEnabledAttribute(os);
					if (isEnabled) {
						break;
					}
				}
				setKeyAvailability(v, isEnabled);
			}
			// Element 0 of the returned ids is the normal title; the mixed row switches to element
			// 1 when the holder reports L/G mixed sizes.
			int[] paperStrId = getOriginalSizeResId(item.os.get(0), 4);

			text_title.setText(paperStrId[0]);
			// Mixed paper size (L size/G size)
			if (OriginalSizeMetaData.SIZE_MIX_LIST.contains(item.os.get(0)) && dataholder.isOriginalMixedSizeLTLG()) {
				text_title.setText(paperStrId[1]);
			}

			// Both the radio image and the row background show as selected when this row's group
			// contains the current selection.
			Boolean isSelected = item.os.contains(selectedItem);
			image_radio.setSelected(isSelected);
			image_back.setSelected(isSelected);

			// Only some row layouts have an info text, so its absence is allowed.
			if (text_info != null) {
				text_info.setVisibility(View.INVISIBLE);
			}

			setTextFeed(v, item, selectedItem);

			// The plain tag holds the group list that onClick reads back; it is separate from the
			// keyed layout tag set above.
			v.setTag(item.os);

			// When PaperTray.AUTO is unsupported, the auto row becomes a tray-size row: new title,
			// two guide lines, and the size of the selected tray in its feed area.
			if (!dataholder.isSupportedAttribute(PaperTray.AUTO)) {
				if (OriginalSizeMetaData.SIZE_AUTO_LIST.contains(item.os.get(0))) {
					TextView text_guid1 = (TextView) v.findViewById(R.id.list_2line_guid1);
					TextView text_guid2 = (TextView) v.findViewById(R.id.list_2line_guid2);
					text_title.setText(R.string.txid_copy_original_tray_size);
					text_guid1.setText(R.string.txid_copy_original_tray_size_guide1);
					text_guid2.setText(R.string.txid_copy_original_tray_size_guide2);
					setTextFeedModelSupport(v, item, selectedItem);
				}
			}
			return v;
		}

		/**
		 * Hides all three feed views first, then shows only what fits the selected tray's original
		 * size. A custom size gets the tray's custom text; any other known size gets its name and
		 * icon. A null result only logs an error, and UNKNOWN shows nothing.
		 */
		private void setTextFeedModelSupport(View v, ListEntry item, OriginalSize selectedItem) {
			CopyJobSettingDataHolder dataholder = getJobSettingDataHolder();
			ImageView image_feed_icon = (ImageView) v.findViewById(R.id.list_2row_info_fixed_icon);
			TextView text_feed_custom = (TextView) v.findViewById(R.id.list_2row_info_custom);
			TextView text_feed_fixed = (TextView) v.findViewById(R.id.list_2row_info_fixed);

			image_feed_icon.setVisibility(View.INVISIBLE);
			text_feed_custom.setVisibility(View.INVISIBLE);
			text_feed_fixed.setVisibility(View.INVISIBLE);

			PaperTray paperTray = dataholder.getSelectedAttribute(PaperTray.class);
			OriginalSize originalSize = getOriginalSizeByInputTray(paperTray);
			if (originalSize == null) {
				Logger.e(TAG, "setTextFeedModelSupport():original size error");

			} else if (OriginalSize.CUSTOM_SIZE.equals(originalSize)
					|| OriginalSize.CUSTOM_LANDSCAPE.equals(originalSize)) {
				text_feed_custom.setVisibility(View.VISIBLE);
				text_feed_custom.setText(getCustomSizeStrSelectedTray());

			} else if (!OriginalSize.UNKNOWN.equals(originalSize)) {
				text_feed_fixed.setVisibility(View.VISIBLE);
				int id = getOriginalSizeResId(originalSize, 2)[0];
				String sizeStr = getString(id);
				text_feed_fixed.setText(sizeStr);

				image_feed_icon.setVisibility(View.VISIBLE);
				int imageid = OriginalSizeMetaData.getOriginalSizeImageResId(originalSize);
				Drawable paper_icon = ImageResource.getImageDrawable(getResources(), imageid);
				image_feed_icon.setImageDrawable(paper_icon);
			}
		}

		/**
		 * Runs only for layouts that contain list_1row_feed01. The feed is shown only on the row
		 * holding the selection. A custom selection shows the selected width and height formatted
		 * into one string. A set-list selection shows its name and, if the layout has one, its
		 * icon.
		 */
		private void setTextFeed(View v, ListEntry item, OriginalSize selectedItem) {
			CopyJobSettingDataHolder dataholder = getJobSettingDataHolder();
			ImageView image_icon = (ImageView) v.findViewById(R.id.list_1row_icon02);
			TextView text_feed = (TextView) v.findViewById(R.id.list_1row_feed01);

			if (text_feed != null) {
				text_feed.setVisibility(View.INVISIBLE);
				if (image_icon != null) {
					image_icon.setVisibility(View.INVISIBLE);
				}
				if (item.os.contains(selectedItem)) {
					if (OriginalSizeMetaData.SIZE_CUSTOM_LIST.contains(selectedItem)) {
						OriginalSizeCustomHorizontal osch = dataholder
								.getSelectedAttribute(OriginalSizeCustomHorizontal.class);
						OriginalSizeCustomVertical oscv =
								dataholder.getSelectedAttribute(OriginalSizeCustomVertical.class);
						String customSize =
								createCustomSizeStr((String) osch.getValue(), (String) oscv.getValue(), 1);
						text_feed.setVisibility(View.VISIBLE);
						text_feed.setText(customSize);
					} else if (OriginalSizeMetaData.SIZE_SET_LIST.contains(selectedItem)) {
						int idst = getOriginalSizeResId(selectedItem, 16)[0];
						text_feed.setVisibility(View.VISIBLE);
						text_feed.setText(idst);

						int idic = OriginalSizeMetaData.getOriginalSizeImageResId(selectedItem);
						Drawable paper_icon = ImageResource.getImageDrawable(getResources(), idic);
						if (image_icon != null) {
							image_icon.setVisibility(View.VISIBLE);
							image_icon.setImageDrawable(paper_icon);
						}
					}
				}
			}
		}

		@Override
		public void onClick(View v) {
			CopyJobSettingDataHolder dataholder = getJobSettingDataHolder();
			final OriginalSize selectedOriginalSize = dataholder.getSelectedAttribute(OriginalSize.class);
			// The tag is the group list stored in getView, so element 0 is the row's leading size.
			final List<OriginalSize> tag = (List<OriginalSize>) v.getTag();
			Logger.i(TAG, "Click " + tag.get(0));
			Buzzer.onBuzzer(0);
			// Tapping the already selected AUTO or MIXED entry just closes the screen
			if ((OriginalSize.AUTO.equals(tag.get(0)) && OriginalSize.AUTO.equals(selectedOriginalSize))
					|| (OriginalSize.MIXED.equals(tag.get(0)) && OriginalSize.MIXED.equals(selectedOriginalSize))) {
				sendUIEventCloseScreen(OriginalSizeFragment.this);
				return;
			}

			// Walks the group until a member matches a branch. AUTO or MIXED replaces the
			// selection and falls through to the update below. A custom member opens the custom
			// popup, using the roll-tray variant when any roll tray is supported, without changing
			// the selection. A set-list member runs the regional check, redraws, and opens the
			// set-size screen.
			for (final OriginalSize os : tag) {
				if (os.equals(OriginalSize.AUTO)) {
					dataholder.setSelectedAttribute(OriginalSize.class, OriginalSize.AUTO);
					break;
				} else if (os.equals(OriginalSize.MIXED)) {
					dataholder.setSelectedAttribute(OriginalSize.class, OriginalSize.MIXED);
					break;
				} else if (OriginalSizeMetaData.SIZE_CUSTOM_LIST.contains(os)) {
					ParamSet param = new ParamSet();
					if (!isSupportedRollType()) {
						param.put("FRAGMENT",
								OriginalSizeCustomFragment.newInstance());
					} else {
						param.put("FRAGMENT",
								OriginalSizeCustomForRollTypeFragment.newInstance());
					}
					getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
					return;

				} else if (OriginalSizeMetaData.SIZE_SET_LIST.contains(os)) {
					// The regional check may replace the selection, so the rows are redrawn before
					// moving to the next screen.
					setEnableOriginalSizeSetButton();
					notifyDataSetChanged();

					ParamSet param = new ParamSet();
					param.put("FRAGMENT", OriginalSizeSetFragment.newInstance());
					postUIEventNextBaseSetting(param);
					return;
				}
			}

			// Reached only when the loop set AUTO or MIXED, or when no member matched any branch.
			sendUIEventUpdJobSetting();

			// Only AUTO and MIXED rows close the screen after updating the job setting.
			if (OriginalSize.AUTO.equals(tag.get(0)) || OriginalSize.MIXED.equals(tag.get(0))) {
				postUIEventCloseScreen(OriginalSizeFragment.this);
			}

		}

	}

	/**
	 * One list row: the layout resource it inflates and the whole group of original sizes it
	 * stands for.
	 */
	private class ListEntry {
		Integer layout;
		List<OriginalSize> os;

		public ListEntry(Integer l, List<OriginalSize> os) {
			layout = l;
			this.os = os;
		}
	}
}
