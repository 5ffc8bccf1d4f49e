/*
 * Shows a popup list for choosing the print color of one of six copy stamp or numbering settings;
 * the setting is picked by the class name passed to newInstance. onCreateView fills the adapter
 * with the color list for the machine type (full, two-color or mono), keeping only the colors that
 * the job setting data holder reports as supported for that setting class. Each row shows a
 * localized color name and is marked selected when its value equals the color stored in the data
 * holder. Tapping a row writes that color back into the matching setting object and closes the
 * screen, while the cancel area closes without writing. Both click paths act only while the UI
 * manager reports touchable, and they turn touch off before doing anything else.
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
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.BackgroundNumberingSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DateStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStampSetting;

public class StampColorFragment extends SmartCopyFragment implements View.OnClickListener {
	private static final String TAG = "UI" + ":" + "MA:StmpClrFrg";
	private ListView mListView = null;
	/** クラス名 */
	private String mSettingClassName = null;
	private static final String ARG_SETTING_CLASS_NAME = "settingClassName";

	/**
	 * Holds one receiver for each of the two event ids that getActions returns; getActionReceiver
	 * looks them up here.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {
		{
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(final UIEvent event) {
				}
			});
			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(final UIEvent event) {
				}
			});
		}
	};

	/**
	 * Set in onCreateView before any row is built. Every read and write of the supported and
	 * selected attributes goes through it.
	 */
	private CopyJobSettingDataHolder dataHolder = null;

	/**
	 * The class name is kept in the fragment arguments, so each instance keeps its own name and
	 * it survives recreation. If it is left null, the equals calls below throw.
	 */
	public static Fragment newInstance(String className) {
		Fragment fragment = new StampColorFragment();
		Bundle args = new Bundle();
		args.putString(ARG_SETTING_CLASS_NAME, className);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * (非 Javadoc)
	 * 
	 * @see android.app.Fragment#onCreateView(android.view.LayoutInflater,
	 *      android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Must be read before the filtering loop below, because isSupportedAttribute branches on
		// this name.
		mSettingClassName = getArguments().getString(ARG_SETTING_CLASS_NAME);
		dataHolder = getJobSettingDataHolder();
		View rootView = inflater.inflate(R.layout.c_popup02_1pain_list1_2, container, false);
		mListView = (ListView) rootView.findViewById(R.id.popup_listview_1row);

		TextView titleName = (TextView) rootView.findViewById(R.id.top_title_titlename);
		titleName.setText(getText(R.string.txid_copy_print_color));

		RelativeLayout cancelButton = (RelativeLayout) rootView.findViewById(R.id.top_title_bkarea);
		cancelButton.setOnClickListener(this);
		registBackkey(cancelButton);

		// The adapter starts on an empty list and is filled after setAdapter. ArrayAdapter adds
		// into the list it was given, so the adapter's mItems field sees the added colors.
		mMyAdapter = new MyAdapter(SmartSDKApplication.getContext(), new ArrayList<PresetStampSetting.StampColor>());

		mListView.setAdapter(mMyAdapter);

		// Keeps the order of the machine's constant list and drops unsupported entries. For
		// example, on a two-color machine TWOCOLOR_LIST is walked, and a color stays only if the
		// setting class's supported "color" list contains a color with the same value.
		for (PresetStampSetting.StampColor item : getColorList()) {
			if (isSupportedAttribute(item)) {
				mMyAdapter.add(item);
			}
		}

		refresh();

		return rootView;
	}

	/**
	 * (非 Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (getUIManager().isTouchable()) {
			getUIManager().setTouchable(false);

			Logger.i(TAG, "Click cancel");
			Buzzer.onBuzzer(0);
			// Cancel leaves the data holder unchanged, so the close event carries whatever
			// selection was already stored.
			close();
		}
	}

	private void refresh() {
		mMyAdapter.notifyDataSetChanged();
	}

	/**
	 * Posts a close-screen event with this fragment under "FRAGMENT" and the selection text under
	 * "DIALOG_FRAGMENT". The text is built at close time, so after a row click it already reflects
	 * the newly written color.
	 */
	private void close() {
		final ParamSet param = new ParamSet();
		param.put("FRAGMENT", this);
		param.put("DIALOG_FRAGMENT", getSelectedItemString());
		postUIEventCloseScreen(param);
	}

	/**
	 * 
	 * データの有効性を判断します。サポート値に含まれる色であれば true を返します
	 * 
	 * @param item
	 * @return
	 */
	private boolean isSupportedAttribute(PresetStampSetting.StampColor item) {
		// Only the Preset branch can use contains, because its supported list holds the same enum
		// type as item. The other branches hold different color types and are matched by comparing
		// getValue strings. The method returns false when the supported map is null, when no value
		// matches, or when the class name fits no branch.
		if (mSettingClassName.equals(PresetStampSetting.class.getName())) {
			@SuppressWarnings("unchecked")
			Map<String, Object> settings = (Map<String, Object>) dataHolder
					.getSupportedAttributes(PresetStampSetting.class);
			if (settings != null) {
				List<PresetStampSetting.StampColor> list = (List<PresetStampSetting.StampColor>) settings.get("color");
				return list.contains(item);
			}
		} else if (mSettingClassName.equals(UserStampSetting.class.getName())) {
			@SuppressWarnings("unchecked")
			Map<String, Object> settings = (Map<String, Object>) dataHolder
					.getSupportedAttributes(UserStampSetting.class);
			if (settings != null) {
				List<UserStampSetting.StampColor> list = (List<UserStampSetting.StampColor>) settings.get("color");
				// For example, the item is accepted for UserStampSetting as soon as any supported
				// UserStampSetting color has a value equal to item.getValue().
				for (UserStampSetting.StampColor k : list)
					if (k.getValue().equals(item.getValue())) {
						return true;
					}
			}
		} else if (mSettingClassName.equals(DateStampSetting.class.getName())) {
			@SuppressWarnings("unchecked")
			Map<String, Object> settings = (Map<String, Object>) dataHolder
					.getSupportedAttributes(DateStampSetting.class);
			if (settings != null) {
				List<DateStampSetting.StampColor> list = (List<DateStampSetting.StampColor>) settings.get("color");
				for (DateStampSetting.StampColor k : list)
					if (k.getValue().equals(item.getValue())) {
						return true;
					}
			}
		} else if (mSettingClassName.equals(TextStampSetting.class.getName())) {
			@SuppressWarnings("unchecked")
			Map<String, Object> settings = (Map<String, Object>) dataHolder
					.getSupportedAttributes(TextStampSetting.class);
			if (settings != null) {
				List<TextStampSetting.StampColor> list = (List<TextStampSetting.StampColor>) settings.get("color");
				for (TextStampSetting.StampColor k : list)
					if (k.getValue().equals(item.getValue())) {
						return true;
					}
			}
		} else if (mSettingClassName.equals(PageStampSetting.class.getName())) {
			@SuppressWarnings("unchecked")
			Map<String, Object> settings = (Map<String, Object>) dataHolder
					.getSupportedAttributes(PageStampSetting.class);
			if (settings != null) {
				List<PageStampSetting.StampColor> list = (List<PageStampSetting.StampColor>) settings.get("color");
				for (PageStampSetting.StampColor k : list)
					if (k.getValue().equals(item.getValue())) {
						return true;
					}
			}
		} else if (mSettingClassName.equals(BackgroundNumberingSetting.class.getName())) {
			@SuppressWarnings("unchecked")
			Map<String, Object> settings = (Map<String, Object>) dataHolder
					.getSupportedAttributes(BackgroundNumberingSetting.class);
			if (settings != null) {
				// Background numbering uses its own NumberingColor type, but it is still matched
				// to the preset color by value string.
				List<BackgroundNumberingSetting.NumberingColor> list = (List<BackgroundNumberingSetting.NumberingColor>) settings
						.get("color");
				for (BackgroundNumberingSetting.NumberingColor k : list)
					if (k.getValue().equals(item.getValue())) {
						return true;
					}
			}
		}
		// Reached when nothing matched, or when the supported map for the chosen class was null.
		return false;
	}

	/**
	 * Renders the color rows and handles row taps. It reads from the same list that onCreateView
	 * filled.
	 */
	private class MyAdapter extends ArrayAdapter<PresetStampSetting.StampColor> {

		private LayoutInflater mInflater;
		private List<PresetStampSetting.StampColor> mItems;

		public MyAdapter(Context context, List<PresetStampSetting.StampColor> items) {
			super(context, 0, items);
			mItems = items;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			final PresetStampSetting.StampColor item = mItems.get(position);
			View v = view;

			// A recycled row view is reused; a layout is inflated only when none is passed in.
			if (v == null) {
				v = mInflater.inflate(R.layout.list_1row_g_title2, null);
			}
			TextView textTitle = (TextView) v.findViewById(R.id.list_1row_title);
			textTitle.setText(getColorString(item));

			ImageView image_radio = (ImageView) v.findViewById(R.id.list_1row_title_radio);
			ImageView image_radioBack = (ImageView) v.findViewById(R.id.list_1row_back);

			// The stored value is fetched again for every row, so after refresh() each radio mark
			// follows the newly written color.
			boolean isSelected = item.getValue().equals(getSelectedItemValueFromDataHolder());
			image_radio.setSelected(isSelected);
			image_radioBack.setSelected(isSelected);

			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getUIManager().isTouchable()) {
						getUIManager().setTouchable(false);

						Logger.i(TAG, "Click " + item);
						Buzzer.onBuzzer(0);

						// The inner v is the tapped row. The color is recovered from the row's
						// displayed text, not from the item captured above.
						TextView txt = (TextView) v.findViewById(R.id.list_1row_title);
						String s = txt.getText().toString();

						boolean setted = false;
						// Each color in STAMPCOLOR_LIST is turned into a display string through
						// the current machine's table and compared with the row text. The first
						// equal string wins, so when two colors share the same name, the earlier
						// one in STAMPCOLOR_LIST is the one written.
						for (PresetStampSetting.StampColor o : StampConsts.STAMPCOLOR_LIST) {
							int id = getColorString(o);
							if (s.equals(getString(id))) {
								setSelectedItem2DataHolder(o);
								setted = true;
								break;
							}
						}
						// When no display string matches, nothing is written and the screen stays
						// open.
						if (setted == false) {
							Logger.e(TAG, "Failed when CopyJobSettingDataHolder.setSelectedAttribute(). selected: "
									+ s);
							return;
						}

						// Redraws the rows so the radio marks show the new choice before the close
						// event is posted.
						refresh();
						close();
					}
				}
			});

			return v;
		}
	}

	/**
	 * Assigned in onCreateView. Both refresh() and the row click handler use it.
	 */
	private MyAdapter mMyAdapter;

	@Override
	protected GenericId[] getActions() {
		// These two event ids are the ones passed to getActionReceiver.
		return new GenericId[] { CopyUIEventId.UIEVENT_CHANGE_APPINFO, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// EnumMap.get returns null for any id that was not put into the map.
		return mCopyUIEventMap.get(action);
	}

	/**
	 * Returns the getValue string of the color stored for the current setting class. It returns ""
	 * when there is no stored setting object, when the setting has no color, or when the class
	 * name fits no branch.
	 */
	private String getSelectedItemValueFromDataHolder() {
		if (mSettingClassName.equals(PresetStampSetting.class.getName())) {
			PresetStampSetting settings = (PresetStampSetting) dataHolder
					.getSelectedAttribute(PresetStampSetting.class);
			if (settings != null && settings.getColor() != null) {
				return settings.getColor().getValue();
			}
		} else if (mSettingClassName.equals(UserStampSetting.class.getName())) {
			UserStampSetting settings = (UserStampSetting) dataHolder.getSelectedAttribute(UserStampSetting.class);
			if (settings != null && settings.getColor() != null) {
				return settings.getColor().getValue();
			}
		} else if (mSettingClassName.equals(DateStampSetting.class.getName())) {
			DateStampSetting settings = (DateStampSetting) dataHolder.getSelectedAttribute(DateStampSetting.class);
			if (settings != null && settings.getColor() != null) {
				return settings.getColor().getValue();
			}
		} else if (mSettingClassName.equals(TextStampSetting.class.getName())) {
			TextStampSetting settings = (TextStampSetting) dataHolder.getSelectedAttribute(TextStampSetting.class);
			if (settings != null && settings.getColor() != null) {
				return settings.getColor().getValue();
			}
		} else if (mSettingClassName.equals(PageStampSetting.class.getName())) {
			PageStampSetting settings = (PageStampSetting) dataHolder.getSelectedAttribute(PageStampSetting.class);
			if (settings != null && settings.getColor() != null) {
				return settings.getColor().getValue();
			}
		} else if (mSettingClassName.equals(BackgroundNumberingSetting.class.getName())) {
			BackgroundNumberingSetting settings = (BackgroundNumberingSetting) dataHolder
					.getSelectedAttribute(BackgroundNumberingSetting.class);
			if (settings != null && settings.getColor() != null) {
				return settings.getColor().getValue();
			}
		}
		return "";
	}

	/**
	 * Turns the stored value into the string sent with the close event. The value is first
	 * converted to a preset stamp color; if that conversion gives null, the error is logged with a
	 * Throwable so the stack is recorded, and "" is returned. For the Preset, User and Page
	 * settings the raw value is returned; for the Date, Text and background numbering settings the
	 * localized name from the current machine's table is returned.
	 */
	private String getSelectedItemString() {
		String ret = "";
		String selectedItem = getSelectedItemValueFromDataHolder();
		if (selectedItem.equals("")) {
			ret = "";
		} else {
			PresetStampSetting.StampColor selectedStampColor = PresetStampSetting.StampColor.fromString(selectedItem);
			if (selectedStampColor == null) {
				Logger.e(TAG, "Can't get selected color", new Throwable());
				ret = "";
			} else {
				// PresetStampSetting / UserStampSetting / PageStampSetting の場合は値そのもの、
				// それ以外は表示用文字列を返す
				if (mSettingClassName.equals(PresetStampSetting.class.getName())
						|| mSettingClassName.equals(UserStampSetting.class.getName())
						|| mSettingClassName.equals(PageStampSetting.class.getName())) {
					ret = selectedStampColor.getValue();
				} else {
					int selectedStringId = getColorString(selectedStampColor);
					ret = getString(selectedStringId);
				}
			}
		}
		return ret;
	}

	/**
	 * Reuses the stored setting object when one exists, otherwise creates a new one. It sets the
	 * color by converting the preset color's value string with that class's own fromString, then
	 * stores the object back. Because an existing object is changed in place, its other fields are
	 * kept.
	 */
	private void setSelectedItem2DataHolder(PresetStampSetting.StampColor value) {
		if (mSettingClassName.equals(PresetStampSetting.class.getName())) {
			PresetStampSetting settings = (PresetStampSetting) dataHolder
					.getSelectedAttribute(PresetStampSetting.class);
			if (settings == null) {
				settings = new PresetStampSetting();
			}
			settings.setColor(value);
			dataHolder.setSelectedAttribute(PresetStampSetting.class, settings);

		} else if (mSettingClassName.equals(UserStampSetting.class.getName())) {
			UserStampSetting settings = (UserStampSetting) dataHolder.getSelectedAttribute(UserStampSetting.class);
			if (settings == null) {
				settings = new UserStampSetting();
			}
			settings.setColor(UserStampSetting.StampColor.fromString(value.getValue()));
			dataHolder.setSelectedAttribute(UserStampSetting.class, settings);
		} else if (mSettingClassName.equals(DateStampSetting.class.getName())) {
			DateStampSetting settings = (DateStampSetting) dataHolder.getSelectedAttribute(DateStampSetting.class);
			if (settings == null) {
				settings = new DateStampSetting();
			}
			settings.setColor(DateStampSetting.StampColor.fromString(value.getValue()));
			dataHolder.setSelectedAttribute(DateStampSetting.class, settings);
		} else if (mSettingClassName.equals(TextStampSetting.class.getName())) {
			TextStampSetting settings = (TextStampSetting) dataHolder.getSelectedAttribute(TextStampSetting.class);
			if (settings == null) {
				settings = new TextStampSetting();
			}
			settings.setColor(TextStampSetting.StampColor.fromString(value.getValue()));
			dataHolder.setSelectedAttribute(TextStampSetting.class, settings);
		} else if (mSettingClassName.equals(PageStampSetting.class.getName())) {
			PageStampSetting settings = (PageStampSetting) dataHolder.getSelectedAttribute(PageStampSetting.class);
			if (settings == null) {
				settings = new PageStampSetting();
			}
			settings.setColor(PageStampSetting.StampColor.fromString(value.getValue()));
			dataHolder.setSelectedAttribute(PageStampSetting.class, settings);
		} else if (mSettingClassName.equals(BackgroundNumberingSetting.class.getName())) {
			BackgroundNumberingSetting settings = (BackgroundNumberingSetting) dataHolder
					.getSelectedAttribute(BackgroundNumberingSetting.class);
			if (settings == null) {
				settings = new BackgroundNumberingSetting();
			}
			settings.setColor(BackgroundNumberingSetting.NumberingColor.fromString(value.getValue()));
			dataHolder.setSelectedAttribute(BackgroundNumberingSetting.class, settings);
		}
	}

	/**
	 * Looks up the string resource id in the table for the current machine type. A color missing
	 * from that table maps to R.string.null_string instead of failing.
	 */
	private int getColorString(PresetStampSetting.StampColor color) {
		Map<PresetStampSetting.StampColor, Integer> table = getColorStringTable();
		Integer ret = table.get(color);
		return ret == null ? R.string.null_string : ret;
	}

	/**
	 * Full color is checked first, then two-color, and otherwise mono. The test order must match
	 * getColorList so that every listed color has an entry in this table.
	 */
	private Map<PresetStampSetting.StampColor, Integer> getColorStringTable() {
		return isFullColorMachine() ? StampConsts.STAMPCOLOR_STRING_TABLE : isTwoColorMachine() ? StampConsts.TWOCOLOR_STRING_TABLE
				: StampConsts.MONOCOLOR_STRING_TABLE;
	}

	/**
	 * Uses the same machine-type order as getColorStringTable, so the rows and their names come
	 * from matching constant sets.
	 */
	private PresetStampSetting.StampColor[] getColorList() {
		return isFullColorMachine() ? StampConsts.STAMPCOLOR_LIST : isTwoColorMachine() ? StampConsts.TWOCOLOR_LIST
				: StampConsts.MONOCOLOR_LIST;
	}

}
