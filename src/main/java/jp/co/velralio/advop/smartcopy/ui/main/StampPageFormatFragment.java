/*
 * Shows a popup list of page stamp formats and writes the tapped one straight into the job setting
 * data holder. onCreateView fetches the holder and wires the back area. It then fills the list
 * with the formats from StampConsts.PAGESTAMPFORMAT_LIST that the holder's supported attributes
 * allow, keeping that list's order. Each row reads the holder's selected format to decide its
 * radio state. A row tap stores the format, and for FRACTION also sets the total page to its
 * supported minimum, then closes; close builds a format and position map from the holder and posts
 * it with this fragment in a close-screen event.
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
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;

public class StampPageFormatFragment extends SmartCopyFragment {
	private static final String TAG = "UI:MA:StmpPageFmtFrg";
	/**
	 * Set in onCreateView and used by every read and write below, so none of them may run before
	 * onCreateView.
	 */
	private CopyJobSettingDataHolder dataHolder;
	private View mRootView = null;
	private ListView mListView = null;
	private MyAdapter mMyAdapter = null;

	public static Fragment newInstance(String currentSelectedItem) {
		Fragment fragment = new StampPageFormatFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.dataHolder = getJobSettingDataHolder();
		mRootView = inflater.inflate(R.layout.c_popup02_1pain_list1_2,
				container, false);
		mListView = (ListView) mRootView.findViewById(R.id.popup_listview_1row);

		TextView titleName = (TextView) mRootView
				.findViewById(R.id.top_title_titlename);
		titleName.setText(getText(R.string.txid_copy_stamp_pageformat));
		RelativeLayout cancelButton = (RelativeLayout) mRootView
				.findViewById(R.id.top_title_bkarea);

		// Same touch gate as a row tap; it closes with isChanged false, so the posted map keeps
		// the setting's own position.
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getUIManager().isTouchable() == false) {
					return;
				}
				getUIManager().setTouchable(false);
				Logger.i(TAG,"Click cancel");
				Buzzer.onBuzzer(0);
				close(false);
			}

		});
		registBackkey(cancelButton);

		// Starts empty; setListData fills it.
		mMyAdapter = new MyAdapter(SmartSDKApplication.getContext(),
				new ArrayList<PageStampSetting.StampFormat>());
		mListView.setAdapter(mMyAdapter);

		setListData();
		return mRootView;
	}

	/**
	 * Create page stamp format List.
	 */
	private void setListData() {
		// Order follows PAGESTAMPFORMAT_LIST, keeping only the formats that isSupportedAttribute
		// accepts.
		for (PageStampSetting.StampFormat o : StampConsts.PAGESTAMPFORMAT_LIST) {
			if (isSupportedAttribute(o)) {
				mMyAdapter.add(o);
			}
		}
		mMyAdapter.notifyDataSetChanged();
	}

	private boolean isSupportedAttribute(PageStampSetting.StampFormat attribute) {
		boolean retsult = false;

		// The supported-attribute map is fetched again for each format checked; without a map
		// nothing counts as supported and the list stays empty.
		Map<String, Object> props = (Map<String, Object>) dataHolder
				.getSupportedAttributes(PageStampSetting.class);
		if (props == null) {
			return retsult;
		}

		List<PageStampSetting.StampFormat> values = (List<PageStampSetting.StampFormat>) props
				.get("format");
		// Support is decided by membership in the list stored under the format key.
		retsult = values.contains(attribute);

		return retsult;
	}

	@Override
	protected GenericId[] getActions() {
		// Each receiver registered for these events has an empty body, so the events are accepted
		// and ignored.
		return new GenericId[] { CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
				CopyUIEventId.UIEVENT_CLICK_RESETBUTTON, };
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		return mCopyUIEventMap.get(action);
	}

	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {
		{
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
				};
			});

			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
					new UIEventReceiver() {
						@Override
						public void onReceiveUIEvent(UIEvent event) {
						};
					});

			put(CopyUIEventId.UIEVENT_CLICK_RESETBUTTON,
					new UIEventReceiver() {
						@Override
						public void onReceiveUIEvent(UIEvent event) {
						};
					});
		}
	};

	private class MyAdapter extends ArrayAdapter<PageStampSetting.StampFormat> {
		private LayoutInflater mInflater;
		private List<PageStampSetting.StampFormat> mItems;

		public MyAdapter(Context context,
				List<PageStampSetting.StampFormat> objects) {
			super(context, 0, objects);

			// Shares the list given to super, so add() from setListData grows it.
			mItems = objects;
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final PageStampSetting.StampFormat item = mItems.get(position);
			View v = convertView;
			if (v == null) {
				v = (View) mInflater.inflate(R.layout.list_1row_g_title2, null);
			}

			TextView textTitle = (TextView) v
					.findViewById(R.id.list_1row_title);
			// The label is the wrapped string for the format; the click handler compares against
			// this same wrapped form.
			textTitle.setText(mBidi.unicodeWrap(getString(
					getPageStampFormatStringId(item))));

			ImageView image_radio = (ImageView) v
					.findViewById(R.id.list_1row_title_radio);
			ImageView image_radioBack = (ImageView) v
					.findViewById(R.id.list_1row_back);

			// Read from the holder for every row, so after a tap the radio marks come from the
			// stored format, not from local state.
			PageStampSetting.StampFormat dataHolderFmt = getSelectedItemFromDataHolder();
			boolean isSelected = item.equals(dataHolderFmt);
			image_radio.setSelected(isSelected);
			image_radioBack.setSelected(isSelected);

			// A fresh listener is made on each bind and captures this row's item for the log line.
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (getUIManager().isTouchable() == false) {
						return;
					}
					getUIManager().setTouchable(false);
					Logger.i(TAG,"Click " + String.valueOf(item));
					Buzzer.onBuzzer(0);

					// The format is recovered by matching the shown label against each format's
					// wrapped label, and the first match is stored; with no match an error is
					// logged and it returns without closing.
					TextView txt = (TextView) v.findViewById(R.id.list_1row_title);
					String s = txt.getText().toString();

					boolean setted = false;
					for (PageStampSetting.StampFormat o : StampConsts.PAGESTAMPFORMAT_LIST) {
						int id = getPageStampFormatStringId(o);
						if (s.equals(mBidi.unicodeWrap(getString(id)))) {
							setSelectedItem2DataHolder(o);
							setted = true;
							break;
						}
					}

					if (!setted) {
						Logger.e(TAG, "Failed when "
								+ "CopyJobSettingDataHolder.setSelectedAttribute()."
								+ " selected: " + s);
						return;
					}
					refresh();
					close(true);
				}
			});

			return v;
		}
	}

	/**
	 * Get from data holder.
	 */
	private PageStampSetting.StampFormat getSelectedItemFromDataHolder() {
		PageStampSetting ps = (PageStampSetting) dataHolder
				.getSelectedAttribute(PageStampSetting.class);
		// Null when no setting is selected or the setting has no format, which leaves every row
		// unselected.
		if (ps == null||ps.getFormat()==null) {
			return null;
		}
		else{
			Logger.i(TAG,"CopyJobSettingDataHolder-"
					+ PageStampSetting.class.getSimpleName()
					+ " PageFormat:"
					+ ps.getFormat().name());

			return ps.getFormat();
		}
	}

	/**
	 * Get from data holder.
	 */
	private Map<String, String> getSelectedItemMap(boolean isChanged) {
		PageStampSetting ps = (PageStampSetting) dataHolder
				.getSelectedAttribute(PageStampSetting.class);

		// Returns null when the setting, its format or its position is missing; close then posts a
		// null map.
		if (ps == null ||ps.getFormat()==null||
				ps.getPosition()==null){
			return null;
		}
		else{
			PageStampSetting.StampPosition getParamPosi = null;
			// After a change, the position comes from the holder's stored position for the format
			// whose value equals the selected one; on cancel the setting's current position is
			// kept. A null position leaves the key out of the map.
			if (isChanged) {
				for (PageStampSetting.StampFormat o : PageStampSetting.StampFormat.values()) {
					if (o.getValue().equals(ps.getFormat().getValue())) {
						getParamPosi = dataHolder
								.getmPageStampSettingPositionMap(o);
						break;
					}
				}
			} else {
				getParamPosi = ps.getPosition();
			}
			Logger.i(TAG,"CopyJobSettingDataHolder-"
					+ PageStampSetting.class.getSimpleName()
					+ " PageFormat:"
					+ ps.getFormat().name());

			Map<String, String> map = new HashMap<String, String>();
			map.put("format", ps.getFormat().getValue());
			if(getParamPosi != null){
				map.put("position", getParamPosi.getValue());
			}
			return map;
		}
	}

	/**
	 * Set data to data holder.
	 */
	private void setSelectedItem2DataHolder(PageStampSetting.StampFormat o) {
		PageStampSetting ps = (PageStampSetting) dataHolder
				.getSelectedAttribute(PageStampSetting.class);

		// With no selected setting a new one is created, so a tap always stores a setting.
		if (ps == null) {
			Logger.i(TAG,"CopyJobSettingDataHolder-"
					+ PageStampSetting.class.getSimpleName()
					+ " is null(not setted)");
			ps = new PageStampSetting();
		}
		ps.setFormat(o);
		if((ps!=null&&ps.getFormat()!=null))
		{
			// For FRACTION the total page is reset to the supported minimum from the totalPage
			// limits, parsed from its string; a minimum of "1" gives setTotalPage(1).
			if(PageStampSetting.StampFormat.FRACTION.equals(ps.getFormat())){
				CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

				MaxMinSupported maxMinInputData=(MaxMinSupported) ((Map<String,Object>)(jobSetting.getSupportedAttributes(PageStampSetting.class))).get("totalPage");

				int minData=Integer.parseInt(maxMinInputData.getMinValue());      // min value

				ps.setTotalPage(minData);

			}
		}

		// Stored back so getView and getSelectedItemMap see the new format.
		dataHolder.setSelectedAttribute(PageStampSetting.class, ps);
	}

	/**
	 * Close Screen.
	 */
	private void close(boolean isChanged) {
		ParamSet param = new ParamSet();
		param.put("FRAGMENT", this);
		// getSelectedItemMap reads the holder after setSelectedItem2DataHolder has run, so a tap
		// reports the new format.
		param.put("DIALOG_FRAGMENT", getSelectedItemMap(isChanged));

		this.postUIEventCloseScreen(param);
	}

	/**
	 * RefreshList.
	 */
	private void refresh() {
		// Only notifies the adapter; the rows redraw and read the holder's format again.
		mMyAdapter.notifyDataSetChanged();
	}
}
