/*
 * Shows a list of document types for the copy job and records the user's choice in the job
 * setting. onCreateView builds the adapter. setup fills it, in ORIGINAL_TYPE_LIST order, with only
 * the keys that isSupportedOriginalTypes accepts, and sets it on the ListView. For each row,
 * getView picks a layout and hands the row to one of three setup variants, chosen by whether the
 * key maps to a group of types, to the dark-background type or to a single type. The events listed
 * in getActions run receivers in mCopyUIEventMap that call refresh, which redraws the rows so
 * their radio state follows the current selection. Each accepted tap first clears the UI manager's
 * touchable flag, so a second tap during the same transition is ignored.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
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
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DarkBackgroundLevel;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalType;

public class OriginalTypeFragment extends SmartCopyFragment implements
		OnClickListener {
	/**
	 * Log tag passed to every Logger call in this class.
	 */
	private static final String TAG = "UI:MA:OrgTypFrg";

	// Item table keys
	private static final String ITEM_TEXT = "string";
	/**
	 * Row keys; each value below is used only to look up the tables, never shown to the user.
	 */
	private static final String ITEM_TEXT_PHOTO = "text_photo";
	private static final String ITEM_PHOTO = "photo";
	private static final String ITEM_GENERATION_COPY = "generation_copy";
	private static final String ITEM_PALE = "pale";
	private static final String ITEM_MAP = "map";
	private static final String ITEM_HIGHLIGHT_PEN = "highlight_pen";
	private static final String ITEM_INKJET_OUTPUT = "inkjet_output";
	private static final String ITEM_DRAWING = "drawing";
	private static final String ITEM_BACKGROUND_LINES = "background_lines";
	private static final String ITEM_PATCHED_ORIGINAL = "patched_original";
	private static final String ITEM_DARK_BACKGROUND = "dark_background";
	private static final String ITEM_REMOVE_BACKGROUND = "remove_background";

	/**
	 * Candidate rows in display order; setup drops any the job setting does not support, keeping
	 * the order of the rest.
	 */
	private static final String[] ORIGINAL_TYPE_LIST = { ITEM_TEXT,
			ITEM_TEXT_PHOTO, ITEM_PHOTO, ITEM_GENERATION_COPY, ITEM_PALE,
			ITEM_MAP, ITEM_HIGHLIGHT_PEN, ITEM_INKJET_OUTPUT, ITEM_DRAWING,
			ITEM_BACKGROUND_LINES, ITEM_PATCHED_ORIGINAL, ITEM_DARK_BACKGROUND,
			ITEM_REMOVE_BACKGROUND, };
	/**
	 * Values are either a single OriginalType or a List of OriginalType; isSupportedOriginalTypes
	 * and getView branch on instanceof to tell the two apart.
	 */
	private static final Map<String, Object> ITEM_ATTRS_TABLE = new HashMap<String, Object>();
	static {
		ITEM_ATTRS_TABLE.put(ITEM_TEXT, OriginalType.TEXT);
		// Three text-photo subtypes share one row; the subtype itself is chosen on the next
		// screen, OriginalTypePhotoFragment.
		ITEM_ATTRS_TABLE.put(
				ITEM_TEXT_PHOTO,
				Arrays.asList(OriginalType.TEXT_PHOTO_PRINTED,
						OriginalType.TEXT_PHOTO_GLOSSY,
						OriginalType.TEXT_PHOTO_COPIES));
		// Photo group, laid out like the text-photo group; the first element decides the row icon
		// and which default the row click picks.
		ITEM_ATTRS_TABLE
				.put(ITEM_PHOTO,
						Arrays.asList(OriginalType.PHOTO_PRINTED,
								OriginalType.PHOTO_GLOSSY,
								OriginalType.PHOTO_COPIED));
		ITEM_ATTRS_TABLE.put(ITEM_PALE, OriginalType.PALE);
		ITEM_ATTRS_TABLE.put(ITEM_GENERATION_COPY,
				OriginalType.GENERATION_COPY);
		ITEM_ATTRS_TABLE.put(ITEM_MAP, OriginalType.MAP);
		ITEM_ATTRS_TABLE.put(ITEM_HIGHLIGHT_PEN, OriginalType.HIGHLIGHT_PEN);
		ITEM_ATTRS_TABLE.put(ITEM_INKJET_OUTPUT, OriginalType.INKJET_OUTPUT);
		ITEM_ATTRS_TABLE.put(ITEM_DRAWING, OriginalType.DRAWING);
		ITEM_ATTRS_TABLE.put(ITEM_BACKGROUND_LINES,
				OriginalType.BACKGROUND_LINES);
		ITEM_ATTRS_TABLE.put(ITEM_PATCHED_ORIGINAL,
				OriginalType.PATCHED_ORIGINAL);
		ITEM_ATTRS_TABLE.put(ITEM_DARK_BACKGROUND,
				OriginalType.DARK_BACKGROUND);
		ITEM_ATTRS_TABLE.put(ITEM_REMOVE_BACKGROUND,
				OriginalType.REMOVE_BACKGROUND);
	}
	/**
	 * Title string resource per row key, read in getView; every key in ORIGINAL_TYPE_LIST has an
	 * entry.
	 */
	private static final Map<String, Integer> ITEM_TITLE_TABLE = new HashMap<String, Integer>();
	static {
		ITEM_TITLE_TABLE.put(ITEM_TEXT,
				R.string.txid_copy_list_title_originaltype_text);
		ITEM_TITLE_TABLE.put(ITEM_TEXT_PHOTO,
				R.string.txid_copy_list_title_originaltype_text_photo);
		ITEM_TITLE_TABLE.put(ITEM_PHOTO,
				R.string.txid_copy_list_title_originaltype_photo);
		ITEM_TITLE_TABLE.put(ITEM_PALE,
				R.string.txid_copy_list_title_originaltype_pale);
		ITEM_TITLE_TABLE.put(ITEM_GENERATION_COPY,
				R.string.txid_copy_list_title_originaltype_generation_copy);
		ITEM_TITLE_TABLE.put(ITEM_MAP,
				R.string.txid_copy_list_title_originaltype_map);
		ITEM_TITLE_TABLE.put(ITEM_HIGHLIGHT_PEN,
				R.string.txid_copy_list_title_originaltype_highlight_pen);
		ITEM_TITLE_TABLE.put(ITEM_INKJET_OUTPUT,
				R.string.txid_copy_list_title_originaltype_inkjet_output);
		ITEM_TITLE_TABLE.put(ITEM_DRAWING,
				R.string.txid_copy_list_title_originaltype_drawing);
		ITEM_TITLE_TABLE.put(ITEM_BACKGROUND_LINES,
				R.string.txid_copy_list_title_originaltype_background_lines);
		ITEM_TITLE_TABLE.put(ITEM_PATCHED_ORIGINAL,
				R.string.txid_copy_list_title_originaltype_patched_original);
		ITEM_TITLE_TABLE.put(ITEM_DARK_BACKGROUND,
				R.string.txid_copy_list_title_originaltype_dark_background);
		ITEM_TITLE_TABLE.put(ITEM_REMOVE_BACKGROUND,
				R.string.txid_copy_list_title_originaltype_remove_background);
	}
	/**
	 * Guidance line shown under each row title, also keyed by row key.
	 */
	private static final Map<String, Integer> LIST_GUIDANCE_TABLE = new HashMap<String, Integer>();
	static {
		LIST_GUIDANCE_TABLE.put(ITEM_TEXT,
				R.string.txid_copy_list_guidance_originaltype_text);
		LIST_GUIDANCE_TABLE.put(ITEM_TEXT_PHOTO,
				R.string.txid_copy_list_guidance_originaltype_text_photo);
		LIST_GUIDANCE_TABLE.put(ITEM_PHOTO,
				R.string.txid_copy_list_guidance_originaltype_photo);
		LIST_GUIDANCE_TABLE.put(ITEM_PALE,
				R.string.txid_copy_list_guidance_originaltype_pale);
		LIST_GUIDANCE_TABLE
				.put(ITEM_GENERATION_COPY,
						R.string.txid_copy_list_guidance_originaltype_generation_copy);
		LIST_GUIDANCE_TABLE.put(ITEM_MAP,
				R.string.txid_copy_list_guidance_originaltype_map);
		LIST_GUIDANCE_TABLE
				.put(ITEM_HIGHLIGHT_PEN,
						R.string.txid_copy_list_guidance_originaltype_highlight_pen);
		LIST_GUIDANCE_TABLE
				.put(ITEM_INKJET_OUTPUT,
						R.string.txid_copy_list_guidance_originaltype_inkjet_output);
		LIST_GUIDANCE_TABLE.put(ITEM_DRAWING,
				R.string.txid_copy_list_guidance_originaltype_drawing);
		LIST_GUIDANCE_TABLE
				.put(ITEM_BACKGROUND_LINES,
						R.string.txid_copy_list_guidance_originaltype_background_lines);
		LIST_GUIDANCE_TABLE
				.put(ITEM_PATCHED_ORIGINAL,
						R.string.txid_copy_list_guidance_originaltype_patched_original);
		LIST_GUIDANCE_TABLE
				.put(ITEM_DARK_BACKGROUND,
						R.string.txid_copy_list_guidance_originaltype_dark_background);
		LIST_GUIDANCE_TABLE
				.put(ITEM_REMOVE_BACKGROUND,
						R.string.txid_list_guidance_originaltype_remove_background);
	}
	/**
	 * Feedback text per photo subtype; matching text-photo and photo subtypes share the same
	 * string, e.g. TEXT_PHOTO_GLOSSY and PHOTO_GLOSSY.
	 */
	private static final Map<OriginalType, Integer> PHOTOTYPE_TEXT_TABLE = new HashMap<OriginalType, Integer>();
	static {
		PHOTOTYPE_TEXT_TABLE.put(OriginalType.TEXT_PHOTO_GLOSSY,
				R.string.txid_copy_sublist_feedback_phototype_glossy);
		PHOTOTYPE_TEXT_TABLE.put(OriginalType.TEXT_PHOTO_PRINTED,
				R.string.txid_copy_sublist_feedback_phototype_printed);
		PHOTOTYPE_TEXT_TABLE.put(OriginalType.TEXT_PHOTO_COPIES,
				R.string.txid_copy_sublist_feedback_phototype_copies);
		PHOTOTYPE_TEXT_TABLE.put(OriginalType.PHOTO_GLOSSY,
				R.string.txid_copy_sublist_feedback_phototype_glossy);
		PHOTOTYPE_TEXT_TABLE.put(OriginalType.PHOTO_PRINTED,
				R.string.txid_copy_sublist_feedback_phototype_printed);
		PHOTOTYPE_TEXT_TABLE.put(OriginalType.PHOTO_COPIED,
				R.string.txid_copy_sublist_feedback_phototype_copies);
	}
	/**
	 * Icon per photo subtype, shared the same way between the two groups.
	 */
	private static final Map<OriginalType, Integer> PHOTOTYPE_ICON_TABLE = new HashMap<OriginalType, Integer>();
	static {
		PHOTOTYPE_ICON_TABLE.put(OriginalType.TEXT_PHOTO_GLOSSY,
				R.raw.icon_value_originaltype_09);
		PHOTOTYPE_ICON_TABLE.put(OriginalType.TEXT_PHOTO_PRINTED,
				R.raw.icon_value_originaltype_08);
		PHOTOTYPE_ICON_TABLE.put(OriginalType.TEXT_PHOTO_COPIES,
				R.raw.icon_value_originaltype_10);
		PHOTOTYPE_ICON_TABLE.put(OriginalType.PHOTO_GLOSSY,
				R.raw.icon_value_originaltype_09);
		PHOTOTYPE_ICON_TABLE.put(OriginalType.PHOTO_PRINTED,
				R.raw.icon_value_originaltype_08);
		PHOTOTYPE_ICON_TABLE.put(OriginalType.PHOTO_COPIED,
				R.raw.icon_value_originaltype_10);
	}
	/**
	 * Members of the text-photo group, used by the group row's click to decide which configured
	 * default applies.
	 */
	private static final List<OriginalType> PHOTOTYPE_TEXT_PHOTO_LIST = new ArrayList<OriginalType>();
	static {
		PHOTOTYPE_TEXT_PHOTO_LIST.add(OriginalType.TEXT_PHOTO_GLOSSY);
		PHOTOTYPE_TEXT_PHOTO_LIST.add(OriginalType.TEXT_PHOTO_PRINTED);
		PHOTOTYPE_TEXT_PHOTO_LIST.add(OriginalType.TEXT_PHOTO_COPIES);
	}
	/**
	 * Members of the photo group, the counterpart of PHOTOTYPE_TEXT_PHOTO_LIST.
	 */
	private static final List<OriginalType> PHOTOTYPE_PHOTO_LIST = new ArrayList<OriginalType>();
	static {
		PHOTOTYPE_PHOTO_LIST.add(OriginalType.PHOTO_GLOSSY);
		PHOTOTYPE_PHOTO_LIST.add(OriginalType.PHOTO_PRINTED);
		PHOTOTYPE_PHOTO_LIST.add(OriginalType.PHOTO_COPIED);
	}

	/**
	 * Icon for each dark background level, shown on the dark background row only while that row is
	 * the selected type.
	 */
	private static final Map<DarkBackgroundLevel, Integer> DARK_BACKGROUND_LEVEL_ICON_TABLE = new HashMap<DarkBackgroundLevel, Integer>();
	static {
		DARK_BACKGROUND_LEVEL_ICON_TABLE.put(DarkBackgroundLevel.LOW,
				R.drawable.icon_setting_darkbackground_01);
		DARK_BACKGROUND_LEVEL_ICON_TABLE.put(DarkBackgroundLevel.MIDDLE,
				R.drawable.icon_setting_darkbackground_02);
		DARK_BACKGROUND_LEVEL_ICON_TABLE.put(DarkBackgroundLevel.HIGH,
				R.drawable.icon_setting_darkbackground_03);
	}

	/**
	 * ListView adapter for original type list.
	 */
	private OriginalTypeAdapter mOriginalTypeAdapter;

	/**
	 * Return new instance.
	 *
	 * @return new Fragment.
	 */
	public static Fragment newInstance() {
		Fragment fragment = new OriginalTypeFragment();
		return fragment;
	}

	/**
	 * Kept so the event receivers in mCopyUIEventMap can pass it to refresh.
	 */
	private View mRootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		mRootView = inflater.inflate(R.layout.listview_1row, container, false);

		// Must exist before setup runs, since setup clears and fills it; it starts empty and holds
		// row keys, not types.
		mOriginalTypeAdapter = new OriginalTypeAdapter(getActivity(),
				new ArrayList<String>());

		// setup fills the adapter and refresh then redraws it, so the first frame already shows
		// the current selection.
		setup(mRootView);
		refresh(mRootView);
		return mRootView;
	}

	@Override
	protected GenericId[] getActions() {
		// Each of these three events is mapped to a receiver in mCopyUIEventMap, and each receiver
		// calls refresh.
		return new GenericId[] { CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
				CopyUIEventId.UIEVENT_UPDATE_SINGLE_JOB_SETTING, };
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// Any action without an entry in the map yields null.
		return mCopyUIEventMap.get(action);
	}

	/**
	 * Setup controller.
	 *
	 * @param rootView
	 *            View of this Fragment.
	 */
	private void setup(View rootView) {
		RelativeLayout layoutTitle = (RelativeLayout) rootView
				.findViewById(R.id.top_title_layout);

		TextView textTitle = (TextView) layoutTitle
				.findViewById(R.id.top_title_titlename);
		// Title bar text; the back area below is the only view whose clicks reach this fragment's
		// onClick.
		textTitle.setText(getText(R.string.txid_copy_title_originalType));

		RelativeLayout imageBack = (RelativeLayout) layoutTitle
				.findViewById(R.id.top_title_bkarea);
		imageBack.setOnClickListener(this);
		// The back area is passed to registBackkey as well as getting the click listener above.
		registBackkey(imageBack);

		// Cleared first so that calling setup again does not add rows twice.
		mOriginalTypeAdapter.clear();
		// Example: if the job setting supports only TEXT and the photo group, the adapter ends up
		// holding "string" then "photo".
		for (String item : ORIGINAL_TYPE_LIST) {
			Object obj = ITEM_ATTRS_TABLE.get(item);
			boolean isSupported = isSupportedOriginalTypes(obj);
			if (isSupported) {
				mOriginalTypeAdapter.add(item);
			}
		}
		ListView listOriginalType = (ListView) rootView
				.findViewById(R.id.listview_1row);
		// Setting the adapter makes the ListView call getView for each visible key.
		listOriginalType.setAdapter(mOriginalTypeAdapter);
	}

	/**
	 * Check whether the original type (or list of types) is supported.
	 *
	 * @param obj
	 *            OriginalType or List of OriginalType.
	 *
	 * @return true if supported.
	 */
	private boolean isSupportedOriginalTypes(Object obj) {
		// Defaults to false, so every path that is not explicitly accepted reports the type as
		// unsupported.
		boolean isSupported = false;
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		if (obj instanceof OriginalType) {
			// The dark background type also needs the configuration flag; when the flag is off the
			// method returns false without asking the job setting.
			if (OriginalType.DARK_BACKGROUND.equals(obj)) {
				CopyConfigurationDataHolder config = getConfigurationDataHolder();
				boolean isDarkBackgroundSetting = config
						.isDarkBackgroundSetting();
				if (!isDarkBackgroundSetting) {
					return isSupported;
				}
			}
			// A single type is checked directly against the job setting's supported attributes.
			isSupported = jobSetting.isSupportedAttribute((OriginalType) obj);
		} else if (obj instanceof List<?>) {
			@SuppressWarnings("unchecked")
			List<OriginalType> list = (List<OriginalType>) obj;
			// A group is turned into an array and checked in one call, so a group key is shown or
			// hidden as a whole row.
			isSupported = jobSetting.isSupportedAttributes(list.toArray(new OriginalType[list.size()]));
		} else {
			// Reached when the table value is neither a type nor a list; this includes a key
			// missing from the table, because null matches neither instanceof test.
			Logger.i(TAG, "Invalid original type key");
		}
		return isSupported;
	}

	/**
	 * Refresh UI.
	 *
	 * @param rootView
	 *            View of this Fragment.
	 */
	private void refresh(View rootView) {
		// Only notifies the adapter; getView reads the selection again for every row, so this
		// alone brings the radio marks up to date.
		mOriginalTypeAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		// Only the title bar's back area sends clicks here; any other id is logged as an error.
		switch (view.getId()) {
		case R.id.top_title_bkarea:
			// Touch is disabled before closing, so a second tap while the screen is closing falls
			// through the check.
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);
				Logger.i(TAG, "Click back");
				// Audible click feedback, also played on every row tap below.
				Buzzer.onBuzzer(0);
				sendUIEventCloseScreen(this);
			}
			break;
		default:
			Logger.e(TAG, "Click invalid button:" + view.getId());
			break;
		}
	}

	/**
	 * Set the selected original type to the job setting.
	 *
	 * @param originalType
	 *            Original type to select.
	 */
	private void setOriginalType(OriginalType originalType) {
		// Stores the type under the OriginalType class key, then announces the change, which leads
		// back to refresh through mCopyUIEventMap.
		Logger.i(TAG, "Set original type:" + originalType);
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		jobSetting.setSelectedAttribute(OriginalType.class, originalType);
		sendUIEventUpdJobSetting();
	}

	/**
	 * This class is ArrayAdapter of original type list.
	 */
	public class OriginalTypeAdapter extends ArrayAdapter<String> {
		/**
		 * List of item keys.
		 */
		private List<String> mItems;

		/**
		 * LayoutInflater.
		 */
		private LayoutInflater mInflater;

		/**
		 * Constructor.
		 *
		 * @param context
		 *            Context.
		 * @param items
		 *            List of item keys.
		 */
		public OriginalTypeAdapter(Context context, List<String> items) {
			// Resource id 0 is passed because getView inflates its own layouts; the same list is
			// given to the superclass, so the adapter's add and clear in setup change mItems too.
			super(context, 0, items);

			mItems = items;
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is not reused whenever the key is found, because each row inflates a
			// fresh layout, and the dark background row uses a different one.
			final String item = mItems.get(position);
			View v = convertView;

			Object obj = ITEM_ATTRS_TABLE.get(item);
			// With no table entry the row is not built and convertView is returned as it came in.
			if (obj == null) {
				Logger.e(TAG, "Can't get OriginalType", new Throwable());
			} else {
				// The dark background layout has extra views (list_1row_picture_setting,
				// list_1row_line) that setupDarkBackground uses.
				if (OriginalType.DARK_BACKGROUND.equals(obj)) {
					v = mInflater.inflate(
							R.layout.list_1row_h_guidance_2icon_dark_background,
							null);
				} else {
					v = mInflater.inflate(R.layout.list_1row_h_guidance_2icon_ex,
							null);
				}

				// title string.
				TextView textTitle = (TextView) v
						.findViewById(R.id.list_1row_title);
				// Both text lookups use the row key; the resource ids come from ITEM_TITLE_TABLE
				// and LIST_GUIDANCE_TABLE.
				textTitle.setText(ITEM_TITLE_TABLE.get(item));

				TextView guidance = (TextView) v
						.findViewById(R.id.list_1row_guidance);
				guidance.setText(LIST_GUIDANCE_TABLE.get(item));

				// selection state, icon and click handling.
				if (obj instanceof List<?>) {
					setup(item, v, (List<OriginalType>) obj);
				} else if (OriginalType.DARK_BACKGROUND.equals(obj)) {
					setupDarkBackground(item, v, (OriginalType) obj);
				} else {
					setup(item, v, (OriginalType) obj);
				}
			}

			return v;
		}

		/**
		 * Setup a single original type row.
		 *
		 * @param item
		 *            Item key.
		 * @param view
		 *            Row view.
		 * @param originalType
		 *            Original type of the row.
		 */
		private void setup(final String item, View view,
				final OriginalType originalType) {

			// The selection is read on every bind, which is why a refresh is enough to move the
			// radio mark.
			CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
			final OriginalType selectedOriginalType = jobSetting.getSelectedAttribute(OriginalType.class);

			ImageView imageBack = (ImageView) view
					.findViewById(R.id.list_1row_back);
			ImageView imageRadio = (ImageView) view
					.findViewById(R.id.list_1row_title_radio);
			// When nothing is selected, selectedOriginalType is null and equals returns false, so
			// the row is drawn unselected.
			boolean isSelected = originalType.equals(selectedOriginalType);
			imageBack.setSelected(isSelected);
			imageRadio
					.setImageResource(isSelected ? R.drawable.icon_title_radio_w
							: R.drawable.icon_title_radio_n);

			ImageView imageIcon = (ImageView) view
					.findViewById(R.id.list_1row_picture);
			// The icon is hidden first and shown only when CopyResource has a small image for this
			// type.
			imageIcon.setVisibility(View.GONE);

			// Icon.
			Integer iconResId = CopyResource.getSmallImageResId(originalType);
			if (iconResId != null) {
				imageIcon.setVisibility(View.VISIBLE);
				imageIcon.setImageDrawable(ImageResource.getImageDrawable(
						getResources(), iconResId));
			}

			ImageView imageNext = (ImageView) view
					.findViewById(R.id.img_slide);
			// No forward arrow, because tapping this row finishes the choice here and closes the
			// screen.
			imageNext.setVisibility(View.GONE);

			// The click listener is attached through setKeyConflictingAttribute, which is also
			// handed the row's type.
			setKeyConflictingAttribute(view, originalType, new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (getUIManager().isTouchable()) {
						getUIManager().setTouchable(false);
						Logger.i(TAG, "Click " + String.valueOf(originalType));
						Buzzer.onBuzzer(0);

						// The selection is stored and announced before the close is posted, so
						// other screens see the new value.
						setOriginalType(originalType);

						postUIEventCloseScreen(OriginalTypeFragment.this);
					}
				}
			});
		}

		/**
		 * Setup. (for photo list)
		 *
		 * @param item
		 *            Item key.
		 * @param view
		 *            Row view.
		 * @param originalTypes
		 *            Original types of the row.
		 */
		private void setup(final String item, View view,
				final List<OriginalType> originalTypes) {

			// Final because the click listener below reads the job setting when the row is tapped.
			final CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
			final OriginalType selectedOriginalType = jobSetting
					.getSelectedAttribute(OriginalType.class);

			// An empty or null group leaves the row with only its title and guidance, and with no
			// listener.
			if (originalTypes == null || originalTypes.isEmpty()) {
				return;
			}

			ImageView imageBack = (ImageView) view
					.findViewById(R.id.list_1row_back);
			ImageView imageRadio = (ImageView) view
					.findViewById(R.id.list_1row_title_radio);
			// The row counts as selected when the current selection is any member of the group,
			// e.g. PHOTO_GLOSSY selects the photo row.
			boolean isSelected = originalTypes
					.contains(selectedOriginalType);
			imageBack.setSelected(isSelected);
			imageRadio
					.setImageResource(isSelected ? R.drawable.icon_title_radio_w
							: R.drawable.icon_title_radio_n);

			ImageView imageIcon = (ImageView) view
					.findViewById(R.id.list_1row_picture);
			// The icon comes from the group's first element, e.g. TEXT_PHOTO_PRINTED for the
			// text-photo row.
			Integer iconResId = CopyResource
					.getSmallImageResId(originalTypes.get(0));
			if (iconResId != null) {
				imageIcon.setImageDrawable(ImageResource.getImageDrawable(
						getResources(), iconResId));
			}

			ImageView imageNext = (ImageView) view
					.findViewById(R.id.img_slide);
			// The forward arrow is shown because this row opens the subtype screen instead of
			// closing.
			imageNext.setVisibility(View.VISIBLE);

			OnClickListener listener = new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (getUIManager().isTouchable()) {
						getUIManager().setTouchable(false);
						Logger.i(TAG, "Click photo list:" + item);
						Buzzer.onBuzzer(0);

						// If the selection is already in this group it is kept; otherwise the
						// group's configured default is selected first. Note that
						// selectedOriginalType was captured at bind time, not at tap time.
						if (!originalTypes
								.contains(selectedOriginalType)) {
							CopyConfigurationDataHolder config = getConfigurationDataHolder();
							OriginalType type = null;
							// The group is identified by its first element: for the photo row,
							// PHOTO_PRINTED is in PHOTOTYPE_PHOTO_LIST, so
							// getOriginalPhotoTypePhoto supplies the default.
							if (PHOTOTYPE_TEXT_PHOTO_LIST
									.contains(originalTypes.get(0))) {
								type = config
										.getOriginalPhotoTypeTextPhoto();
							} else if (PHOTOTYPE_PHOTO_LIST
									.contains(originalTypes.get(0))) {
								type = config.getOriginalPhotoTypePhoto();
							}
							// If the configuration gives no default, nothing is stored, but the
							// subtype screen still opens.
							if (type != null) {
								jobSetting.setSelectedAttribute(type);
								sendUIEventUpdJobSetting();
							}
						}

						// Go to the next setting screen.
						Fragment fragment = OriginalTypePhotoFragment
								.newInstance(originalTypes);
						ParamSet param = new ParamSet();
						param.put("FRAGMENT", fragment);
						postUIEventNextBaseSetting(param);
					}
				}
			};
			// All members of the group are passed as request attributes, where the single-type
			// rows pass just one.
			setKeyConflictingAttributes(view,
					originalTypes
							.toArray(new CopyRequestAttribute[originalTypes
									.size()]),
					listener);
		}

		/**
		 * Setup the dark background row.
		 *
		 * @param item
		 *            Item key.
		 * @param view
		 *            Row view.
		 * @param originalType
		 *            Original type of the row.
		 */
		private void setupDarkBackground(String item, View view, final OriginalType originalType) {
			// Binding follows the single-type setup, except for the icon slot, the divider line
			// and the forward arrow.
			CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
			final OriginalType selectedOriginalType = jobSetting.getSelectedAttribute(OriginalType.class);

			ImageView imageBack = (ImageView) view
					.findViewById(R.id.list_1row_back);
			ImageView imageRadio = (ImageView) view
					.findViewById(R.id.list_1row_title_radio);
			boolean isSelected = originalType.equals(selectedOriginalType);
			imageBack.setSelected(isSelected);
			imageRadio
					.setImageResource(isSelected ? R.drawable.icon_title_radio_w
							: R.drawable.icon_title_radio_n);

			ImageView imageIcon;
			Integer iconResId;
			// When selected, the icon moves to the setting slot and shows the current level, and
			// the divider line is shown; otherwise the plain type icon uses the normal slot.
			if (isSelected) {
				imageIcon = (ImageView) view.findViewById(R.id.list_1row_picture_setting);
				// Hidden first; it is shown again below only when a level icon is found.
				imageIcon.setVisibility(View.GONE);

				DarkBackgroundLevel darkBackgroundLevel = jobSetting
						.getSelectedAttribute(DarkBackgroundLevel.class);
				// A level missing from the table, such as null, gives a null id, so the icon stays
				// hidden.
				iconResId = DARK_BACKGROUND_LEVEL_ICON_TABLE
						.get(darkBackgroundLevel);

				ImageView line = (ImageView) view.findViewById(R.id.list_1row_line);
				line.setVisibility(View.VISIBLE);
			} else {
				imageIcon = (ImageView) view.findViewById(R.id.list_1row_picture);
				// As above, the icon is hidden first and the line is hidden, so a row bound while
				// unselected never shows either view unless an icon is found.
				imageIcon.setVisibility(View.GONE);

				iconResId = CopyResource.getSmallImageResId(originalType);

				ImageView line = (ImageView) view.findViewById(R.id.list_1row_line);
				line.setVisibility(View.GONE);
			}
			// Applies to whichever slot was chosen above, making visible only the one that has an
			// icon.
			if (iconResId != null) {
				imageIcon.setVisibility(View.VISIBLE);
				imageIcon.setImageDrawable(ImageResource.getImageDrawable(
						getResources(), iconResId));
			}

			// Next icon is always displayed.
			ImageView imageNext = (ImageView) view.findViewById(R.id.img_slide);
			imageNext.setVisibility(View.VISIBLE);

			setKeyConflictingAttribute(view, originalType, new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getUIManager().isTouchable()) {
						getUIManager().setTouchable(false);
						Logger.i(TAG, "Click " + String.valueOf(originalType));
						Buzzer.onBuzzer(0);

						// Unlike the group row, this row commits its type at once, before the
						// level screen, DarkBackgroundLevelFragment, opens.
						setOriginalType(originalType);

						Fragment fragment = DarkBackgroundLevelFragment.newInstance();
						ParamSet param = new ParamSet();
						param.put("FRAGMENT", fragment);
						postUIEventNextBaseSetting(param);
					}
				}
			});
		}
	}

	/**
	 * Filled by an instance initializer at construction, so the receivers exist before the event
	 * registration looks them up through getActionReceiver.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {
		{
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent uiEvent) {
					// Each of the three events only redraws the list; none of them rebuilds the
					// filtered item set made in setup.
					refresh(mRootView);
				}
			});
			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
					new UIEventReceiver() {
						@Override
						public void onReceiveUIEvent(UIEvent uiEvent) {
							refresh(mRootView);
						}
					});
			put(CopyUIEventId.UIEVENT_UPDATE_SINGLE_JOB_SETTING,
					new UIEventReceiver() {
						@Override
						public void onReceiveUIEvent(UIEvent uiEvent) {
							refresh(mRootView);
						}
					});
		}
	};
}
