/*
 * Shows a popup list of stamp date formats, keeps only those the device reports as supported, and
 * writes the tapped one into the shared copy job setting holder. onCreateView gets the holder,
 * inflates the list, wires the cancel area, and then fills the adapter through setListData. Every
 * getView asks the holder for the current format, so the radio marks follow the stored setting
 * rather than any local field. Cancel and a row tap both disable touch through the UI manager and
 * end in close, which posts a close-screen event carrying this fragment and the holder's current
 * format. getDateFormateString is a static helper that renders the current date in a format's
 * pattern.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import static jp.co.velralio.advop.smartcopy.ui.main.StampConsts.DATE_FORMAT_TABLE;
import static jp.co.velralio.advop.smartcopy.ui.main.StampConsts.STAMPDATEFORMAT_LIST;
import static jp.co.velralio.advop.smartcopy.ui.main.StampConsts.STAMPDATEFORMAT_STRING_TABLE;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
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
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DateStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DateStampSetting.StampDateFormat;

public class StampDateFormatFragment extends SmartCopyFragment {

	private static final String TAG = "UI:MA:StmpDtFmtFrg";

	private CopyJobSettingDataHolder dataHolder;
	private ListView mListView;
	private MyAdapter mMyAdapter;

	private View mRootView;

	/**
	 * Returns a fresh fragment; its list and selection are read from the job setting holder once
	 * its view is created.
	 */
	public static Fragment newInstance(String stampDateFormat) {
		Fragment fragment = new StampDateFormatFragment();
		return fragment;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The holder must be set before setListData runs, since isSupportedAttribute and every
		// getView read it.
		dataHolder = getJobSettingDataHolder();
		mRootView = inflater.inflate(R.layout.c_popup02_1pain_list1_2, container, false);

		mListView = (ListView) mRootView.findViewById(R.id.popup_listview_1row);
		TextView titleName = (TextView) mRootView.findViewById(R.id.top_title_titlename);
		titleName.setText(getText(R.string.txid_copy_stamp_format));

		/* set click event */
		RelativeLayout cancelButton = (RelativeLayout) mRootView.findViewById(R.id.top_title_bkarea);
		// The first tap turns touch off, so a second quick tap before the screen closes is
		// ignored; cancel leaves the holder untouched, so close reports the format already stored.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// print log
				if (getUIManager().isTouchable()) {
					getUIManager().setTouchable(false);
					Logger.i(TAG, "Click cancel");
					// buzz
					Buzzer.onBuzzer(0);
					close();
				}
			}
		});
		registBackkey(cancelButton);

		// The adapter starts with an empty list that setListData fills.
		mMyAdapter = new MyAdapter(SmartSDKApplication.getContext(), new ArrayList<DateStampSetting.StampDateFormat>());
		mListView.setAdapter(mMyAdapter);
		setListData();
		return mRootView;
	}

	/**
	 * Walks STAMPDATEFORMAT_LIST in order and adds only supported entries, so the row order
	 * follows that constant and not the device's list; when nothing is supported the list stays
	 * empty.
	 */
	private void setListData() {
		// add items to list
		for (StampDateFormat item : STAMPDATEFORMAT_LIST) {
			// if the type is supported by device, add it to the list
			if (isSupportedAttribute(item)) {
				mMyAdapter.add(item);
			}
		}
		mMyAdapter.notifyDataSetChanged();
	}

	/**
	 * Fetches the supported DateStampSetting attributes and checks the list under "dateFormat"; it
	 * returns false when the holder gives no map. It is called once per candidate, so the map is
	 * fetched for each one.
	 */
	private boolean isSupportedAttribute(StampDateFormat item) {
		boolean ret = false;

		Map<String, Object> props = dataHolder.getSupportedAttributes(DateStampSetting.class);
		if (props != null) {
			List<StampDateFormat> values = (List<StampDateFormat>) props.get("dateFormat");
			ret = values.contains(item);
		}

		return ret;
	}

	/**
	 * Each of the three events listed by getActions maps to a receiver with an empty body, so
	 * these events arrive but change nothing; any other id gets null from getActionReceiver.
	 */
	@SuppressWarnings("serial")
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {
		{
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent event) {
				}
			});
			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent event) {
				}
			});
			put(CopyUIEventId.UIEVENT_CLICK_RESETBUTTON, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent event) {
				}
			});
		}
	};

	@Override
	protected GenericId[] getActions() {
		return new GenericId[] { CopyUIEventId.UIEVENT_CHANGE_APPINFO, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
				CopyUIEventId.UIEVENT_CLICK_RESETBUTTON };
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {

		return mCopyUIEventMap.get(action);
	}

	/**
	 * Returns null when no DateStampSetting is selected or it has no format; getView calls
	 * item.equals on it, so null simply marks no row.
	 */
	private StampDateFormat getSelectedItemFromDataHolder() {
		StampDateFormat dateFormat = null;

		DateStampSetting ds = (DateStampSetting) dataHolder.getSelectedAttribute(DateStampSetting.class);
		if (ds != null && ds.getDateFormat() != null) {
			Logger.i(TAG, "CopyJobSettingDataHolder-DateStampSetting DataFormat:" + ds.getDateFormat().name());
			dateFormat = ds.getDateFormat();
		}

		return dateFormat;
	}

	/**
	 * Expects the holder to already hold a DateStampSetting; that object gets the new format and
	 * is stored back under the same class key.
	 */
	private void setSelectedItem2DataHolder(StampDateFormat o) {
		DateStampSetting ds = (DateStampSetting) dataHolder.getSelectedAttribute(DateStampSetting.class);
		ds.setDateFormat(o);
		dataHolder.setSelectedAttribute(DateStampSetting.class, ds);
	}

	/**
	 * Passes resource 0 to ArrayAdapter because getView inflates its own row layout; mItems is the
	 * same list that add() fills, so get(position) sees every added format.
	 */
	private class MyAdapter extends ArrayAdapter<StampDateFormat> {

		private List<StampDateFormat> mItems;
		private LayoutInflater mInflater;

		public MyAdapter(Context context, List<StampDateFormat> items) {
			super(context, 0, items);
			mItems = items;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final StampDateFormat item = mItems.get(position);

			View v = convertView;
			if (v == null) {
				v = mInflater.inflate(R.layout.list_1row_g_title2, null);
			}
			// タイトル
			TextView textTitle = (TextView) v.findViewById(R.id.list_1row_title);
			textTitle.setText(STAMPDATEFORMAT_STRING_TABLE.get(item));

			// ラジオボタン
			ImageView image_radio = (ImageView) v.findViewById(R.id.list_1row_title_radio);
			ImageView image_radioBack = (ImageView) v.findViewById(R.id.list_1row_back);

			// The holder is queried for every row on each draw, so after refresh the mark moves to
			// the newly stored format.
			boolean isSelected = item.equals(getSelectedItemFromDataHolder());
			image_radio.setSelected(isSelected);
			image_radioBack.setSelected(isSelected);

			// リスナーをセットする
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// print log
					if (getUIManager().isTouchable()) {
						getUIManager().setTouchable(false);
						Logger.i(TAG, "Click " + item);
						// buzz
						Buzzer.onBuzzer(0);
						// The tapped format is found by matching the row's shown text against each
						// format's string resource in STAMPDATEFORMAT_LIST order, and the first
						// match wins; with no match the error is logged and the handler returns
						// before refresh and close.
						TextView txt = (TextView) v.findViewById(R.id.list_1row_title);
						String s = txt.getText().toString();
						boolean setted = false;
						for (StampDateFormat o : STAMPDATEFORMAT_LIST) {
							int id = STAMPDATEFORMAT_STRING_TABLE.get(o);
							if (s.equals(getString(id))) {
								setSelectedItem2DataHolder(o);
								setted = true;
								break;
							}
						}
						if (!setted) {
							Logger.e(TAG,
									"Failed when CopyJobSettingDataHolder.setSelectedAttribute(). selected: " + s);
							return;
						}
						// Redraws the radio marks, and then close reads the just-stored format for
						// its event.
						refresh();
						close();
					}
				}

			});
			return v;
		}

	}

	private void refresh() {
		mMyAdapter.notifyDataSetChanged();
	}

	/**
	 * The "DIALOG_FRAGMENT" value is the holder's current format and is null when none is
	 * selected.
	 */
	private void close() {
		ParamSet param = new ParamSet();
		param.put("FRAGMENT", this);

		param.put("DIALOG_FRAGMENT", getSelectedItemFromDataHolder());
		postUIEventCloseScreen(param);
	}

	/**
	 * Formats the current time; when DATE_FORMAT_TABLE has no pattern for the format, the default
	 * SimpleDateFormat pattern and locale are used. DDJANYYYY_DOT output is upper-cased after
	 * English formatting, so a month shown as "Jan" becomes "JAN"; other patterns keep the English
	 * locale's case.
	 */
	public static String getDateFormateString(StampDateFormat dataFormat) {
		SimpleDateFormat sdf = new SimpleDateFormat();
		Date date = new Date();
		String template = DATE_FORMAT_TABLE.get(dataFormat);

		if (template != null) {
			if (StampDateFormat.DDJANYYYY_DOT.equals(dataFormat)) {
				SimpleDateFormat sdf1 = new SimpleDateFormat(template, Locale.ENGLISH);

				return sdf1.format(date).toUpperCase();
			}
			sdf = new SimpleDateFormat(template, Locale.ENGLISH);
			sdf.applyPattern(template);
		}
		return sdf.format(date);
	}

}
