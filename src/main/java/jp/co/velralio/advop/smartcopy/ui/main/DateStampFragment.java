/*
 * Shows and edits the date-stamp copy setting as a popup list built on the shared stamp base
 * class. onCreateView copies the held DateStampSetting into a static key-to-text table, and
 * MyAdapter renders one row per key from that table. Tapping a row opens a child popup (format,
 * page or colour). The child's choice comes back through updateSetting, which rewrites the table
 * entry and refreshes the list. The base class calls the save, release and default-position hooks
 * to write the chosen position and DateStamp.ON into the job setting holder, or to clear both.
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
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DateStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DateStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStampSetting;

public class DateStampFragment extends StampBaseFlagment {

	private static final String TAG = "UI:MA:DtStmpFrg";

	/**
	 * Row keys in display order; the same strings key both maps below and the adapter's item list.
	 */
	private static final String[] DATESTAMP_LIST = {
		"dateFormat",
		"page",
		"color"
	};

	/**
	 * Maps each row key to the string resource used as that row's title.
	 */
	private static final Map<String, Integer> DATETAMP_STRING_TABLE;
	static {
		DATETAMP_STRING_TABLE = new HashMap<String, Integer>();
		DATETAMP_STRING_TABLE.put("dateFormat", R.string.txid_copy_stamp_format);
		DATETAMP_STRING_TABLE.put("page", R.string.txid_copy_stamp_page);
		DATETAMP_STRING_TABLE.put("color", R.string.txid_copy_print_color);
	}

	/**
	 * Row key to the current value text shown on the right of each row. The map is static, so
	 * values carry over between fragment instances and are replaced only when a new value is put.
	 */
	private static final Map<String, String> DATESTAMP_DATA_TABLE;
	static {
		DATESTAMP_DATA_TABLE = new HashMap<String, String>();
		DATESTAMP_DATA_TABLE.put("dateFormat", "");
		DATESTAMP_DATA_TABLE.put("page", "");
		DATESTAMP_DATA_TABLE.put("color", "");
	}

	/**
	 * The arguments bundle is attached empty; the fragment reads its state from the job setting
	 * holder instead.
	 */
	public static Fragment newInstance() {
		Fragment fragment = new DateStampFragment();

		Bundle args = new Bundle();
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Assigned in onCreateView; the save, release and default-position hooks rely on it being set
	 * by then.
	 */
	CopyJobSettingDataHolder dataHolder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.dataHolder = getJobSettingDataHolder();

		// A null setting leaves the table text as it already was.
		DateStampSetting mObj = (DateStampSetting) dataHolder.getSelectedAttribute(DateStampSetting.class);

		if (mObj != null) {
			if (mObj.getDateFormat() != null) {
				DATESTAMP_DATA_TABLE.put("dateFormat", StampDateFormatFragment.getDateFormateString(mObj.getDateFormat()));
			}
			int id;
			if (mObj.getPage() != null) {
				// The page value string is converted to a StampPage enum, then mapped to a string
				// resource id through StampConsts.
				id = StampConsts.STAMPPAGE_FEEDBACK_STRING_TABLE.get(PresetStampSetting.StampPage.fromString(mObj.getPage().getValue()));
				DATESTAMP_DATA_TABLE.put("page", getString(id));
			}
			if (mObj.getColor() != null) {
				id = getColorString(PresetStampSetting.StampColor.fromString(mObj.getColor().getValue()));
				DATESTAMP_DATA_TABLE.put("color", getString(id));
			}
		}

		// Title, button type and DateStamp.ON are handed to the base class before its onCreateView
		// builds the root view that is searched below.
		setDialog(getString(R.string.txid_copy_print_date), ButtonType.ButtonType6, DateStamp.ON);
		View rootView = super.onCreateView(inflater, container, savedInstanceState);

		TextView btnCancel = (TextView)rootView.findViewById(R.id.popup_cancel_text);
		// The cancel button is relabelled as "release" here, and its action is handled by the base
		// class.
		btnCancel.setText(R.string.txid_copy_dlgbtn_release);

		// The adapter starts with an empty list and must exist before setupListView adds the keys.
		mMyAdapter = new MyAdapter(SmartSDKApplication.getContext(), new ArrayList<String>());
		ListView listFunctionView = (ListView) rootView.findViewById(R.id.stampfunction_list);
		listFunctionView.setAdapter(mMyAdapter);

		setupListView(rootView);

		return rootView;
	}

	@Override
	protected void saveSelectedItemToDataHolder() {
		// If no setting is held yet, a fresh one is created so that a position can still be saved.
		DateStampSetting mObj = (DateStampSetting) dataHolder.getSelectedAttribute(DateStampSetting.class);
		if (mObj == null) {
			mObj = new DateStampSetting();
		}

		// The position string comes from the base class selection and is converted back to the
		// enum.
		DateStampSetting.StampPosition position = DateStampSetting.StampPosition.fromString(super.getPosition());
		mObj.setPosition(position);

		dataHolder.setSelectedAttribute(DateStampSetting.class, mObj);
		// Turns the stamp on together with its settings, so that the pair is always saved as a
		// unit.
		dataHolder.setSelectedAttribute(DateStamp.class, DateStamp.ON);
	}

	@Override
	protected void releaseSelectedItemToDataHolder() {
		// Both attributes are reset together, mirroring the two writes in
		// saveSelectedItemToDataHolder.
		dataHolder.resetSelectedAttribute(DateStampSetting.class);
		dataHolder.resetSelectedAttribute(DateStamp.class);
	}

	@Override
	protected String getDefaultSettedPosition() {
		// Falls back to TOP_CENTER when there is no held setting or it has no position.
		String value = DateStampSetting.StampPosition.TOP_CENTER.getValue();

		DateStampSetting mObj = (DateStampSetting) dataHolder.getSelectedAttribute(DateStampSetting.class);
		if (mObj != null) {
			DateStampSetting.StampPosition position = mObj.getPosition();
			if (position != null) {
				value = position.getValue();
			}
		}

		return value;
	}

	private void setupListView(View view) {

		// On a mono machine the colour row is left out, so the list has two rows instead of three.
		boolean isMonoMachine = isMonoMachine();

		for (String keyName: DATESTAMP_LIST) {
			if (isMonoMachine && "color".equals(keyName)) {
				continue;
			}
			mMyAdapter.add(keyName);
		}
	}

	@Override
	protected void updateSetting(ParamSet param, String idFragment, String idParam) {
		Fragment fragment = (Fragment) param.get(idFragment);
		if (fragment instanceof StampColorFragment) {
			String selectedItem = (String) param.get(idParam);
			DATESTAMP_DATA_TABLE.put("color", selectedItem);
			refresh();
		}
		if (fragment instanceof StampDateFormatFragment) {
			DateStampSetting.StampDateFormat selectedItem = (DateStampSetting.StampDateFormat) param.get(idParam);
			DATESTAMP_DATA_TABLE.put("dateFormat", StampDateFormatFragment.getDateFormateString(selectedItem));
			refresh();
		}
		if (fragment instanceof StampPageFragment) {
			String selectedItem = (String) param.get(idParam);
			DATESTAMP_DATA_TABLE.put("page", selectedItem);
			refresh();
		}
	}

	@Override
	protected void refresh() {
		super.refresh();
		// The adapter reads DATESTAMP_DATA_TABLE directly, so a notify is enough to redraw the new
		// values.
		mMyAdapter.notifyDataSetChanged();
	}

	@Override
	protected GenericId[] getActions() {
		return new GenericId[] {
			UIEventId.UIEVENT_CLOSE_SCREEN,
			CopyUIEventId.UIEVENT_CHANGE_APPINFO,
			CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
		};
	}

	/**
	 * Lists row keys; the shared static tables supply each row's label and value text.
	 */
	public class MyAdapter extends ArrayAdapter<String> implements View.OnClickListener {
		private List<String> mItems;
		private LayoutInflater mInflater;

		public MyAdapter(Context context, List<String> items) {
			super(context, 0, items);
			this.mItems = items;
			this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String item = mItems.get(position);

			View v = convertView;
			// Recycled row views are reused; only a null convertView is inflated.
			if (v == null) {
				v = mInflater.inflate(R.layout.list_1row_feed1_next_small, null);
			}

			TextView textTitle = (TextView)v.findViewById(R.id.slist_1row_title);
			textTitle.setText(DATETAMP_STRING_TABLE.get(item));

			TextView feedView = (TextView)v.findViewById(R.id.slist_1row_feed01);
			if ("dateFormat".equals(item)) {
				// Only the date format text goes through mBidi.unicodeWrap before display.
				feedView.setText(mBidi.unicodeWrap(DATESTAMP_DATA_TABLE.get(item)));
			} else {
				feedView.setText(DATESTAMP_DATA_TABLE.get(item));
			}

			v.setOnClickListener(this);
			// The row key is stored as the tag so that onClick can tell which row was tapped.
			v.setTag(item);

			// When unauthenticated colour setting is disabled, the colour row is greyed out and
			// forced to show black. Every other case explicitly re-enables the row, because a
			// recycled view may still carry a disabled state.
			if (item.equals("color") && ! getApplication().isEnabledStmpUnauthColorSetting()) {
				KeyAvailability.setKeyAvailability(v, false);
				feedView.setText(getColorString(PresetStampSetting.StampColor.BLACK));
			} else {
				KeyAvailability.setKeyAvailability(v, true);
			}

			return v;
		}

		@Override
		public void onClick(View v) {
			// Ignores the tap while the UI manager blocks touches, then blocks further touches
			// itself.
			if (!getUIManager().isTouchable()) {
				return;
			}
			getUIManager().setTouchable(false);

			Buzzer.onBuzzer(0);

			String selectItem = (String) v.getTag();

			Logger.i(TAG, "Click " + selectItem);

			// Only the date format popup uses this current display text; the colour and page
			// popups get the setting class name instead.
			String paramString = DATESTAMP_DATA_TABLE.get(selectItem);

			if (selectItem.equals("color")) {
				ParamSet param = new ParamSet();
				param.put("FRAGMENT", StampColorFragment.newInstance(DateStampSetting.class.getName()));
				getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));

			} else if (selectItem.equals("dateFormat")) {
				ParamSet param = new ParamSet();
				param.put("FRAGMENT", StampDateFormatFragment.newInstance(paramString));
				getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));

			} else if (selectItem.equals("page")) {
				ParamSet param = new ParamSet();
				param.put("FRAGMENT", StampPageFragment.newInstance(DateStampSetting.class.getName()));
				getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
			}
		}
	}
	/**
	 * Created in onCreateView and used by setupListView, refresh and the adapter callbacks.
	 */
	private MyAdapter mMyAdapter;
}
