/*
 * Builds and drives the page-stamp settings popup, which is a list of rows for format, page
 * setting and color. When the view is created, it reads the job setting holder and, if the page
 * stamp is OFF, gives the PageStampSetting a starting position. It then fills the shared display
 * table from that setting. Tapping a row opens a sub-popup through a UI event, and updateSetting
 * takes the result back into both the setting and the table. Saving stores the chosen position and
 * turns the stamp ON, while releasing stores a setting with no position and resets the stamp.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStampSetting;

public class PageStampFragment extends StampBaseFlagment {

	private final static String TAG = "UI:MA:PageStmpFrg";

	/**
	 * Assigned in onCreateView, and every other method reads it, so they depend on the view having
	 * been created first.
	 */
	CopyJobSettingDataHolder dataHolder;

	/**
	 * Row keys in display order; setupListView adds them to the adapter in this order.
	 */
	private static final String[] PAGESTAMP_LIST = { "format", "pageSetting", "color" };

	/**
	 * Maps each row key to the string resource for its title, which getView looks up.
	 */
	private static final Map<String, Integer> PAGETAMP_STRING_TABLE = new HashMap<String, Integer>();
	static {
		PAGETAMP_STRING_TABLE.put("format", R.string.txid_copy_stamp_pageformat);
		PAGETAMP_STRING_TABLE.put("pageSetting", R.string.txid_copy_stamp_page_setting);
		PAGETAMP_STRING_TABLE.put("color", R.string.txid_copy_print_color);
	}
	/**
	 * Feed text shown beside each row. Because it is static, every instance shares it and values
	 * persist between instances; a row shows blank until it is filled.
	 */
	private static final Map<String, String> PAGESTAMP_DATA_TABLE = new HashMap<String, String>();
	static {
		PAGESTAMP_DATA_TABLE.put("format", "");
		PAGESTAMP_DATA_TABLE.put("pageSetting", "");
		PAGESTAMP_DATA_TABLE.put("color", "");
	}

	private MyAdapter mMyAdapter;

	/**
	 * The arguments bundle is set but holds nothing, so all state comes from the job setting
	 * holder.
	 */
	public static Fragment newInstance() {
		Fragment fragment = new PageStampFragment();
		Bundle args = new Bundle();

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		dataHolder = getJobSettingDataHolder();
		setDialog(getString(R.string.txid_copy_print_page), ButtonType.ButtonType6, PageStamp.ON);

		View rootView = super.onCreateView(inflater, container, savedInstanceState);

		((TextView) rootView.findViewById(R.id.popup_cancel_text)).setText(R.string.txid_copy_dlgbtn_release);

		// The adapter starts empty and setupListView fills it only after it is attached to the
		// list view.
		mMyAdapter = new MyAdapter(SmartSDKApplication.getContext(), new ArrayList<String>());
		ListView listFunctionView = (ListView) rootView.findViewById(R.id.stampfunction_list);
		listFunctionView.setAdapter(mMyAdapter);
		setupListView(rootView);

		PageStamp pageStamp = (PageStamp) dataHolder.getSelectedAttribute(PageStamp.class);

		// The position is computed before the reset, so getPresetSettingData still sees the old
		// setting; the reset setting then receives it and is stored back.
		if (PageStamp.OFF.equals(pageStamp)) {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			List<PageStampSetting.StampFormat> supportFormat = (List<PageStampSetting.StampFormat>) ((Map) dataHolder
					.getSupportedAttributes(PageStampSetting.class)).get("format");
			PageStampSetting.StampPosition currentPosi = getPresetSettingData(supportFormat);
			dataHolder.resetSelectedAttribute(PageStampSetting.class);
			PageStampSetting currentSetting = (PageStampSetting) dataHolder
					.getSelectedAttribute(PageStampSetting.class);
			currentSetting.setPosition(currentPosi);
			dataHolder.setSelectedAttribute(PageStampSetting.class, currentSetting);
		}

		// The pageSetting entry is cleared every time, while format and color are only overwritten
		// when the setting has a value for them.
		PageStampSetting mObj = (PageStampSetting) dataHolder.getSelectedAttribute(PageStampSetting.class);

		if (mObj != null) {
			if (mObj.getFormat() != null) {
				PAGESTAMP_DATA_TABLE.put("format", getString(getPageStampFormatStringId(mObj.getFormat())));
			}
			PAGESTAMP_DATA_TABLE.put("pageSetting", "");
			if (mObj.getColor() != null) {
				// The page stamp color is converted through its value string into a preset color,
				// so that getColorString can supply the label.
				int id = getColorString(PresetStampSetting.StampColor.fromString(mObj.getColor().getValue()));
				PAGESTAMP_DATA_TABLE.put("color", getString(id));
			}
			if (mObj.getFirstNumber() != null) {

			}
		}

		return rootView;
	}

	@Override
	protected void saveSelectedItemToDataHolder() {
		// An existing setting is reused so its format and color are kept, and only the position
		// from the base class is overwritten; the stamp is turned ON after the setting is stored.
		PageStampSetting mObj = (PageStampSetting) dataHolder.getSelectedAttribute(PageStampSetting.class);
		if (mObj == null)
			mObj = new PageStampSetting();
		PageStampSetting.StampPosition position = PageStampSetting.StampPosition.fromString(super.getPosition());
		mObj.setPosition(position);
		dataHolder.setSelectedAttribute(PageStampSetting.class, mObj);
		dataHolder.setSelectedAttribute(PageStamp.class, PageStamp.ON);
	}

	@Override
	protected void releaseSelectedItemToDataHolder() {
		// A fresh setting with no position replaces the current one, and the PageStamp attribute
		// goes back to its default.
		PageStampSetting mCurrentSettng = new PageStampSetting();
		mCurrentSettng.setPosition(null);
		dataHolder.setSelectedAttribute(PageStampSetting.class, mCurrentSettng);
		dataHolder.resetSelectedAttribute(PageStamp.class);
	}

	/**
	 * Returns the current position unless the setting ends up with no position, in which case it
	 * returns the holder's position for the format. For example, with the stamp value false, no
	 * format set and supported formats [null, F1], the position is cleared and the holder's
	 * position for F1 is returned.
	 */
	private PageStampSetting.StampPosition getPresetSettingData(List<PageStampSetting.StampFormat> supportFormat) {
		PageStampSetting mCurrentSetting = (PageStampSetting) dataHolder.getSelectedAttribute(PageStampSetting.class);
		PageStamp mCurrentPSSetting = (PageStamp) dataHolder.getSelectedAttribute(PageStamp.class);
		if (mCurrentSetting == null)
			mCurrentSetting = new PageStampSetting();
		PageStampSetting.StampPosition mCurrentSettingPosi = mCurrentSetting.getPosition();
		if (mCurrentPSSetting.getValue().equals(false))
			mCurrentSetting.setPosition(null);
		PageStampSetting.StampFormat currentFormat = mCurrentSetting.getFormat();
		if (currentFormat == null) {
			// Picks the first non-null supported format; if the list is empty or all null, the
			// format stays null and is passed to the holder as is.
			for (PageStampSetting.StampFormat stampFormat : supportFormat) {
				if (stampFormat == null)
					continue;
				currentFormat = stampFormat;
				break;
			}
		}
		if (mCurrentSetting.getPosition() == null) {
			mCurrentSettingPosi = dataHolder.getmPageStampSettingPositionMap(currentFormat);
		}
		return mCurrentSettingPosi;
	}

	@Override
	protected String getDefaultSettedPosition() {
		// TOP_CENTER is used only when getPresetSettingData returns null.
		String value = PageStampSetting.StampPosition.TOP_CENTER.getValue();
		@SuppressWarnings({ "unchecked", "rawtypes" })
		List<PageStampSetting.StampFormat> supportFormat = (List<PageStampSetting.StampFormat>) ((Map) dataHolder
				.getSupportedAttributes(PageStampSetting.class)).get("format");
		PageStampSetting.StampPosition mObj = getPresetSettingData(supportFormat);
		if (mObj != null) {
			PageStampSetting.StampPosition position = mObj;
			if (position != null)
				value = position.getValue();
		}
		return value;
	}

	private void setupListView(View view) {
		// On a monochrome machine the color row is skipped, so the list has two rows.
		boolean isMonoMachine = isMonoMachine();
		for (String keyName : PAGESTAMP_LIST) {
			if (isMonoMachine && "color".equals(keyName)) continue;
			mMyAdapter.add(keyName);
		}
	}

	@Override
	protected void updateSetting(ParamSet param, String idFragment, String idParam) {
		// The param holds the sub-popup fragment under idFragment and its result under idParam;
		// the type of the fragment decides how the result is read.
		Fragment fragment = (Fragment) param.get(idFragment);
		PageStampSetting mCurrentSetting = (PageStampSetting) dataHolder.getSelectedAttribute(PageStampSetting.class);
		if (fragment instanceof StampColorFragment) {
			String color = (String) param.get(idParam);
			Integer resIDColor = getColorString(PresetStampSetting.StampColor.fromString(color));
			// An unknown color is logged and the method returns before anything is stored or
			// refreshed.
			if (resIDColor == null) {
				Logger.e(TAG, "Can't get color", new Throwable());
				return;
			}
			PAGESTAMP_DATA_TABLE.put("color", getString(resIDColor));
			mCurrentSetting.setColor(PageStampSetting.StampColor.fromString(color));

		} else if (fragment instanceof StampPageFormatFragment) {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			Map<String, String> selectedItemMap = (Map) param.get(idParam);
			if (selectedItemMap == null) {
				Logger.e(TAG, "Can't get selected item map", new Throwable());
				return;
			}
			Integer resIDFormat = getPageStampFormatStringId(
					PageStampSetting.StampFormat.fromString(selectedItemMap.get("format")));
			if (resIDFormat == null) {
				Logger.e(TAG, "Can't get format", new Throwable());
				return;
			}
			PAGESTAMP_DATA_TABLE.put("format", getString(resIDFormat));
			mCurrentSetting.setFormat(PageStampSetting.StampFormat.fromString(selectedItemMap.get("format")));
			mCurrentSetting.setPosition(PageStampSetting.StampPosition.fromString(selectedItemMap.get("position")));
			refreshButtonPosition(selectedItemMap.get("position"));

		} else if (fragment instanceof StampPageSettingFragment) {
			// The page setting text only updates the display table; the setting object is stored
			// again unchanged.
			String setting = (String) param.get(idParam);
			PAGESTAMP_DATA_TABLE.put("pageSetting", setting);
		}
		// Reached by every branch that did not return early, so the holder always receives the
		// edited setting before the list redraws.
		dataHolder.setSelectedAttribute(PageStampSetting.class, mCurrentSetting);
		refresh();
	}

	@Override
	protected void refresh() {
		super.refresh();
		// Rows read the static table in getView, so notifying the adapter is enough to show the
		// new text.
		mMyAdapter.notifyDataSetChanged();
	}

	/**
	 * Each row is identified by its key string, which is stored as the view tag and read back by
	 * onClick.
	 */
	public class MyAdapter extends ArrayAdapter<String> implements View.OnClickListener {
		private List<String> mItems;
		private LayoutInflater mInflater;

		public MyAdapter(Context context, List<String> items) {
			// The layout resource is 0 because getView inflates its own row layouts.
			super(context, 0, items);
			mItems = items;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			String item = (String) mItems.get(position);
			View v = convertView;
			// The layout is picked from the item, so a recycled view of another row is not reused.
			if (v == null || !item.equals(v.getTag())) {
				if (item.equals("pageSetting"))
					v = mInflater.inflate(R.layout.list_1row_f_next_small, null);
				else
					v = mInflater.inflate(R.layout.list_1row_feed1_next_small, null);
			}

			TextView textTitle = (TextView) v.findViewById(R.id.slist_1row_title);
			textTitle.setText(PAGETAMP_STRING_TABLE.get(item));

			TextView feedView = (TextView) v.findViewById(R.id.slist_1row_feed01);
			// The pageSetting row leaves its feed text untouched; the format text is passed
			// through mBidi.unicodeWrap before it is shown.
			if (!item.equals("pageSetting")) {
				if ("format".equals(item)) {
					feedView.setText(mBidi.unicodeWrap(PAGESTAMP_DATA_TABLE.get(item)));
				} else {
					feedView.setText(PAGESTAMP_DATA_TABLE.get(item));
				}
			}

			v.setOnClickListener(this);
			v.setTag(item);
			// When unauthenticated color setting is disabled, the color row is shown disabled and
			// displays black, whatever the table holds.
			if (item.equals("color") && !getApplication().isEnabledStmpUnauthColorSetting()) {
				KeyAvailability.setKeyAvailability(v, false);
				feedView.setText(getColorString(PresetStampSetting.StampColor.BLACK));
			} else {
				KeyAvailability.setKeyAvailability(v, true);
			}

			return v;
		}

		@Override
		public void onClick(View v) {

			// Touch is turned off before the popup is requested, so a second tap is ignored until
			// something turns touch back on.
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);
				Buzzer.onBuzzer(0);
				String selectItem = (String) v.getTag();

				Logger.i(TAG, "Click " + selectItem);

				// The current display text is passed as the initial value to the format and page
				// setting popups; the color popup receives the setting class name instead.
				String paramString = PAGESTAMP_DATA_TABLE.get(selectItem);
				if (selectItem.equals("color")) {
					ParamSet param = new ParamSet();
					param.put("FRAGMENT", StampColorFragment.newInstance(PageStampSetting.class.getName()));
					getUIManager().sendUIEvent(
							new UIEvent(PageStampFragment.this.getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW,
									param));
				} else if (selectItem.equals("format")) {
					ParamSet param = new ParamSet();
					param.put("FRAGMENT", StampPageFormatFragment.newInstance(paramString));
					getUIManager().sendUIEvent(
							new UIEvent(PageStampFragment.this.getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW,
									param));
				} else if (selectItem.equals("pageSetting")) {
					ParamSet param = new ParamSet();
					param.put("FRAGMENT", StampPageSettingFragment.newInstance(paramString));
					getUIManager().sendUIEvent(
							new UIEvent(PageStampFragment.this.getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW,
									param));
				}
			}
		}
	}

	@Override
	protected GenericId[] getActions() {
		// These are the UI event ids this fragment reports that it handles.
		GenericId[] ids = {
				UIEventId.UIEVENT_CLOSE_SCREEN,
				CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
				};
		return ids;
	}
}
