/*
 * Shows a dialog list for setting up a preset copy stamp. It reads the stamp attributes the device
 * supports and the current job setting from the copy job data holder, shows one row per supported
 * category with its current value, and opens a sub-popup when a row is tapped. Choices from those
 * popups return through updateSetting, which updates both the display strings in the shared static
 * value map and the PresetStampSetting held in the data holder, then redraws the list. Confirming
 * writes the kind and position and turns PresetStamp on; releasing stores an all-null setting and
 * resets PresetStamp.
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
import jp.co.velralio.advop.smartapp.ui.widget.NoWordWrapTextView;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStampSetting.StampColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStampSetting.StampDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStampSetting.StampKind;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStampSetting.StampPage;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStampSetting.StampPosition;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStampSetting.StampSize;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability;

public class PresetStampFragment extends StampBaseFlagment{
	private static final String TAG = "UI:MA:PrstStmpFrg";

	/**
	 * Holds display strings keyed by row category, plus the raw "stampKind" and "position" values.
	 * Because it is static, every instance shares it, and entries from an earlier opening stay
	 * until overwritten.
	 */
	private static final Map<String, String> mCurrentValues = new HashMap<String, String>();
	/**
	 * Maps a stamp id to its display name; it is filled in setup from the capability name list and
	 * passed to StampKindFragment.
	 */
	private static final Map<String, String> mKindsNames = new HashMap<String, String>();
	/**
	 * Supported kind values in STAMPKIND_LIST_ORDER order, cleared and rebuilt on each setup; a
	 * supported kind missing from that order array is left out.
	 */
	private static final List<String> mSupportKinds = new ArrayList<String>();

	private static final StampKind[] STAMPKIND_LIST_ORDER = {
		StampKind.PRESET1, StampKind.PRESET2, StampKind.PRESET3, StampKind.PRESET4,
		StampKind.PRESET5, StampKind.PRESET6, StampKind.PRESET7, StampKind.PRESET8,
		};
	/**
	 * Sets the row order. A category is shown only if the device supports it, and "color" is also
	 * dropped on mono machines.
	 */
	private static final String[] PRINTSTAMP_LIST_ORDER = {
		"stampName", "stampSize", "stampDensity", "page", "color"
		};
	/**
	 * Row title string resources keyed by category, read by the adapter's getView.
	 */
	private static final Map<String, Integer> STAMP_STRING_TABLE = new HashMap<String, Integer>();
	static {
		STAMP_STRING_TABLE.put("stampName", R.string.txid_copy_stamp_kind);
		STAMP_STRING_TABLE.put("stampSize", R.string.txid_copy_stamp_size);
		STAMP_STRING_TABLE.put("stampDensity", R.string.txid_copy_stamp_density);
		STAMP_STRING_TABLE.put("page", R.string.txid_copy_stamp_page);
		STAMP_STRING_TABLE.put("color", R.string.txid_copy_print_color);
	}

	public static Fragment newInstance() {
		Fragment fragment = new PresetStampFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	/** ListView adapter. */
	private MyAdapter mMyAdapter;

	/**
	 * Assigned in onCreateView before setup runs; every other method reads it, so none of them may
	 * run before onCreateView.
	 */
	CopyJobSettingDataHolder mDataHolder;

	/*
	 * (非 Javadoc)
	 * @see android.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The holder must be fetched first because setup and refresh read it.
		mDataHolder = getJobSettingDataHolder();
		// The base dialog is configured before super.onCreateView builds the root view that setup
		// searches.
		setDialog(getString(R.string.txid_copy_print_stamp),
				ButtonType.ButtonType9, PresetStamp.ON);
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		setup(rootView);
		// Runs after setup so that the adapter rows and value map are filled before the first
		// redraw.
		refresh();
		return rootView;
	}

	/**
	 * Set up
	 */
	private void setup(View rootView){
		TextView cancelButtonTxt = (TextView) rootView.findViewById(R.id.popup_cancel_text);
		cancelButtonTxt.setText(R.string.txid_copy_dlgbtn_release);

		// The adapter starts empty; its rows are added further down, after clear().
		mMyAdapter = new MyAdapter(SmartSDKApplication.getContext(), new ArrayList<String>());
		ListView listFunctionView = (ListView) rootView.findViewById(R.id.stampfunction_list);
		listFunctionView.setAdapter(mMyAdapter);

		// Each lookup reads the same supported-attributes map and takes one key. A missing key
		// gives null, which hides that category.
		@SuppressWarnings("unchecked")
		List<StampKind> supportKinds =
				(List<StampKind>)((Map<?, ?>)mDataHolder.getSupportedAttributes(PresetStampSetting.class)).get("stampKind");
		Capability.StampNameList supportKindsNames =
				(Capability.StampNameList)((Map<?, ?>)mDataHolder.getSupportedAttributes(PresetStampSetting.class)).get("stampName");
		@SuppressWarnings("unchecked")
		List<StampColor> supportColors =
				(List<StampColor>)((Map<?, ?>)mDataHolder.getSupportedAttributes(PresetStampSetting.class)).get("color");
		@SuppressWarnings("unchecked")
		List<StampPage> supportPages =
				(List<StampPage>)((Map<?, ?>)mDataHolder.getSupportedAttributes(PresetStampSetting.class)).get("page");
		@SuppressWarnings("unchecked")
		List<StampSize> supportSizes =
				(List<StampSize>)((Map<?, ?>)mDataHolder.getSupportedAttributes(PresetStampSetting.class)).get("stampSize");
		@SuppressWarnings("unchecked")
		List<StampDensity> supportDensitys =
				(List<StampDensity>)((Map<?, ?>)mDataHolder.getSupportedAttributes(PresetStampSetting.class)).get("stampDensity");

		List<String> supportCategorys = new ArrayList<String>();
		// The kind row needs both the kind list and the name list, because it shows a name but
		// saves a kind.
		if(supportKinds != null && supportKindsNames != null){
			supportCategorys.add("stampName");
		}
		if(supportColors != null){
			supportCategorys.add("color");
		}
		if(supportPages != null){
			supportCategorys.add("page");
		}
		if(supportSizes != null){
			supportCategorys.add("stampSize");
		}
		if(supportDensitys != null){
			supportCategorys.add("stampDensity");
		}

		// Mono machine flag
		boolean isMonoMachine = isMonoMachine();

		// Example: with color, page and stampSize supported on a mono machine, the rows come out
		// as stampSize, then page.
		mMyAdapter.clear();
		for(String category : PRINTSTAMP_LIST_ORDER){
			if(isMonoMachine && "color".equals(category)){
				// Skip color on mono machine
				continue;
			}
			if(supportCategorys.contains(category)){
				mMyAdapter.add(category);
			}
		}

		mSupportKinds.clear();
		if(supportKinds != null){
			for(StampKind name : STAMPKIND_LIST_ORDER){
				if(supportKinds.contains(name)){
					mSupportKinds.add(name.getValue());
				}
			}
		}
		// mKindsNames is never cleared, so ids from earlier setups stay and are overwritten only
		// when the same id appears again.
		if(supportKindsNames != null){
			for(Capability.StampName name : supportKindsNames){
				String stampname = name.getStampString();
				// Uses the plain name when the capability gives no stamp string.
				if(stampname == null){
					stampname = name.getName();
				}
				mKindsNames.put(name.getId(), stampname);
			}
		}

		// Resolves the setting to show, which may come from defaults or from the holder's per-kind
		// map.
		PresetStampSetting mCurrentSetting = getPresetSettingData(supportKinds);
		if (mCurrentSetting == null) {
			Logger.e(TAG, "Can't get current setting", new Throwable());
		} else {
			StampColor currentColor = mCurrentSetting.getColor();
			String currentKinds = mCurrentSetting.getKind().getValue();
			StampPage currentPage = mCurrentSetting.getPage();
			StampSize currentSize = mCurrentSetting.getSize();
			StampDensity currentDensity = mCurrentSetting.getDensity();

			// The name row shows the display name; the raw kind value is kept separately for
			// saving and for preselecting the kind popup.
			if(currentKinds != null && supportKindsNames != null){
				if(mKindsNames.get(currentKinds) == null){
				}
				mCurrentValues.put("stampName", mKindsNames.get(currentKinds));
				mCurrentValues.put("stampKind", currentKinds);
			}
			if(currentSize != null){
				// Each value is turned into text through a StampConsts table; a value with no
				// entry leaves the earlier map entry as it was.
				Integer resID = StampConsts.STAMPSIZE_STRING_TABLE.get(currentSize);
				if(resID != null){
					mCurrentValues.put("stampSize", getString(resID));
				}
			}
			if(currentDensity != null){
				Integer resID = StampConsts.STAMPDENSITY_STRING_TABLE.get(currentDensity);
				if(resID != null){
					mCurrentValues.put("stampDensity", getString(resID));
				}
			}
			if(currentPage != null){
				Integer resID = StampConsts.STAMPPAGE_FEEDBACK_STRING_TABLE.get(currentPage);
				if(resID != null){
					mCurrentValues.put("page", getString(resID));
				}
			}
			if(currentColor != null){
				Integer resID = getColorString(currentColor);
				if(resID != null){
					mCurrentValues.put("color", getString(resID));
				}
			}

			// Writes the resolved setting back so that later updateSetting calls change this
			// object and do not find an empty selection.
			mDataHolder.setSelectedAttribute(PresetStampSetting.class, mCurrentSetting);
		}
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.velralio.advop.smartcopy.ui.main.StampBaseFlagment#saveSelectedItemToDataHolder()
	 */
	@Override
	protected void saveSelectedItemToDataHolder() {
		// Only position (from the base class) and kind (from the raw "stampKind" entry) are set
		// here; page, color, density and size were already written into the held setting by
		// updateSetting.
		Logger.i(TAG, "saveSelectedItemToDataHolder");
		PresetStampSetting mCurrentSetting = (PresetStampSetting) mDataHolder.getSelectedAttribute(PresetStampSetting.class);
		if (mCurrentSetting == null) {
			mCurrentSetting = new PresetStampSetting();
		}
		StampPosition position = StampPosition.fromString(super.getPosition());
		mCurrentSetting.setPosition(position);
		mCurrentSetting.setKind(StampKind.fromString(mCurrentValues.get("stampKind")));
		Logger.i(TAG, "＊＝" + StampKind.fromString(mCurrentValues.get("stampKind")));
		mDataHolder.setSelectedAttribute(PresetStampSetting.class, mCurrentSetting);
		mDataHolder.setSelectedAttribute(PresetStamp.class, PresetStamp.ON);
	}

	@Override
	protected void releaseSelectedItemToDataHolder() {
		Logger.i(TAG, "releaseSelectedItemToDataHolder");
		// Stores a setting with every field null instead of removing the attribute, then resets
		// the on/off attribute to its default.
		PresetStampSetting mCurrentSetting = new PresetStampSetting();
		mCurrentSetting.setColor(null);
		mCurrentSetting.setKind(null);
		mCurrentSetting.setPage(null);
		mCurrentSetting.setPosition(null);
		mCurrentSetting.setDensity(null);
		mCurrentSetting.setSize(null);
		mDataHolder.setSelectedAttribute(PresetStampSetting.class, mCurrentSetting);

		mDataHolder.resetSelectedAttribute(PresetStamp.class);
	}

	@Override
	protected String getDefaultSettedPosition() {
		// Uses TOP_CENTER unless the resolved setting has a position of its own.
		Logger.i(TAG, "getDefaultSettedPosition");
		String position = StampPosition.TOP_CENTER.getValue();
		@SuppressWarnings("unchecked")
		List<StampKind> supportKinds = (List<StampKind>)((Map<?, ?>)mDataHolder.getSupportedAttributes(PresetStampSetting.class)).get("stampKind");
		PresetStampSetting mCurrentSetting = getPresetSettingData(supportKinds);
		if (mCurrentSetting != null) {
			StampPosition p = mCurrentSetting.getPosition();
			if (p != null) {
				position = p.getValue();
			}
		}
		return position;
	}

	/**
	 * Starts from the selected setting, or a fresh one if there is none. If PresetStamp is FALSE,
	 * it is replaced by the holder's default, or blanked when no holder is found. If the result
	 * has neither color nor page, the whole setting is replaced by the holder's per-kind entry.
	 * Example: stamp off, default has null kind, color and page, supported kinds [PRESET2,
	 * PRESET5]; the result is the per-kind entry for PRESET2.
	 */
	private PresetStampSetting getPresetSettingData(List<StampKind> supportKinds){
		PresetStampSetting mCurrentSetting = (PresetStampSetting) mDataHolder.getSelectedAttribute(PresetStampSetting.class);
		PresetStamp mCurrentPSSetting = (PresetStamp) mDataHolder.getSelectedAttribute(PresetStamp.class);
		PresetStampSetting  chk = new PresetStampSetting() ;
		if(mCurrentSetting == null){
			mCurrentSetting = chk;
		}
		// A FALSE value means the stamp is not enabled, so the job default is used rather than the
		// last selection.
		if (mCurrentPSSetting.getValue().equals(Boolean.FALSE)) {
			CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
			if (jobSetting != null) {
				mCurrentSetting = (PresetStampSetting)jobSetting.getDefaultAttribute(PresetStampSetting.class);
			} else {
				mCurrentSetting.setColor(null);
				mCurrentSetting.setKind(null);
				mCurrentSetting.setPage(null);
				mCurrentSetting.setPosition(null);
				mCurrentSetting.setDensity(null);
				mCurrentSetting.setSize(null);
			}
		}

		// Fall back to the first supported kind
		StampKind index = mCurrentSetting.getKind();
		// Skips null entries and takes the first real supported kind; with no kind and no
		// supported list, index stays null.
		if(index == null && supportKinds != null){
			for (StampKind kind : supportKinds) {
				if(kind != null) {
					index = kind;
					break;
				}
			}
		}

		if(mCurrentSetting.getColor() == null && mCurrentSetting.getPage() == null){
			mCurrentSetting = mDataHolder.getmPresetStampSettingMap(index);
		}
		return mCurrentSetting;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.velralio.advop.smartcopy.ui.main.StampBaseFlagment#updateSetting(jp.co.velralio.advop.smartapp.common.ParamSet, java.lang.String, java.lang.String)
	 */
	@Override
	protected void updateSetting(ParamSet param, String idFragment,
			String idParam) {
		// The fragment stored under idFragment tells which popup answered. The answer under
		// idParam is a String for color, page, density and size, and a map for kind.
		Fragment fragment = (Fragment) param.get(idFragment);
		PresetStampSetting mCurrentSetting = (PresetStampSetting) mDataHolder.getSelectedAttribute(PresetStampSetting.class);

		Logger.i(TAG, "updateSetting() idFragment=" + idFragment + " idParam=" + idParam);
		// Each branch updates the display string and the setting field from the same chosen value,
		// so the list and the job setting stay in step.
		if (fragment instanceof StampColorFragment) {
			String selectedItem = (String) param.get(idParam);
			Integer resIDColor = getColorString(StampColor.fromString(selectedItem));
			mCurrentValues.put("color", getString(resIDColor));
			mCurrentSetting.setColor(StampColor.fromString(selectedItem));
		}
		if (fragment instanceof StampPageFragment) {
			String selectedItem = (String) param.get(idParam);
			Integer resIDPage = StampConsts.STAMPPAGE_FEEDBACK_STRING_TABLE
					.get(StampPage.fromString(selectedItem));
			mCurrentValues.put("page", getString(resIDPage));
			mCurrentSetting.setPage(StampPage.fromString(selectedItem));
		}
		if (fragment instanceof StampDensityFragment) {
			String selectedItem = (String) param.get(idParam);
			Integer resIDDensity = StampConsts.STAMPDENSITY_STRING_TABLE.get(StampDensity.fromString(selectedItem));
			mCurrentValues.put("stampDensity", getString(resIDDensity));
			mCurrentSetting.setDensity(StampDensity.fromString(selectedItem));
		}
		if (fragment instanceof StampSizeFragment) {
			String selectedItem = (String) param.get(idParam);
			// Size arrives as a numeric string; Integer.parseInt throws NumberFormatException if
			// it is not a number.
			Integer resIDSize = StampConsts.STAMPSIZE_STRING_TABLE.get(StampSize.fromNumber(Integer.parseInt(selectedItem)));
			mCurrentValues.put("stampSize", getString(resIDSize));
			mCurrentSetting.setSize(StampSize.fromNumber(Integer.parseInt(selectedItem)));
		}
		// The kind popup returns a whole preset: position, kind, name, page, color, density and
		// size all change together.
		if (fragment instanceof StampKindFragment) {
			@SuppressWarnings("unchecked")
			Map<String,String> selectedItemMap = (Map<String, String>) param.get(idParam);
			if(selectedItemMap == null){
				Logger.e(TAG, "Can't get selected item map", new Throwable());
				return;
			}
			mCurrentValues.put("position", selectedItemMap.get("position"));
			mCurrentValues.put("stampKind", selectedItemMap.get("stampKind"));
			mCurrentValues.put("stampName", selectedItemMap.get("stampName"));
			// The raw page value is replaced two lines down by its display string.
			mCurrentValues.put("page", selectedItemMap.get("page"));

			Integer resIDPage = StampConsts.STAMPPAGE_FEEDBACK_STRING_TABLE
					.get(StampPage.fromString(selectedItemMap.get("page")));
			mCurrentValues.put("page", getString(resIDPage));
			Integer resIDColor = getColorString(StampColor.fromString(selectedItemMap.get("color")));
			mCurrentValues.put("color", getString(resIDColor));
			Integer resIDDensity = StampConsts.STAMPDENSITY_STRING_TABLE.get(StampDensity.fromString(selectedItemMap.get("stampDensity")));
			mCurrentValues.put("stampDensity", getString(resIDDensity));
			Integer resIDSize = StampConsts.STAMPSIZE_STRING_TABLE.get(StampSize.fromNumber(Integer.parseInt(selectedItemMap.get("stampSize"))));
			mCurrentValues.put("stampSize", getString(resIDSize));

			mCurrentSetting.setKind(StampKind.fromString(selectedItemMap.get("stampKind")));
			mCurrentSetting.setPage(StampPage.fromString(selectedItemMap.get("page")));
			mCurrentSetting.setColor(StampColor.fromString(selectedItemMap.get("color")));
			mCurrentSetting.setPosition(StampPosition.fromString(selectedItemMap.get("position")));
			mCurrentSetting.setDensity(StampDensity.fromString(selectedItemMap.get("stampDensity")));
			mCurrentSetting.setSize(StampSize.fromNumber(Integer.parseInt(selectedItemMap.get("stampSize"))));
			// Moves the position control to the position stored with the chosen preset.
			refreshButtonPosition(mCurrentValues.get("position"));
		}
		Logger.i(TAG, "mCurrentValue=" + mCurrentValues);
		// Stores the changed setting back in the holder before the list is redrawn.
		mDataHolder.setSelectedAttribute(PresetStampSetting.class, mCurrentSetting);
		refresh();
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.velralio.advop.smartcopy.ui.main.StampBaseFlagment#refresh()
	 */
	@Override
	protected void refresh() {
		// Runs the base refresh, then tells the adapter to redraw so every row reads
		// mCurrentValues again.
		super.refresh();
		mMyAdapter.notifyDataSetChanged();
	}

	/**
	 * The ListView Adapter
	 */
	public class MyAdapter extends ArrayAdapter<String> implements View.OnClickListener {
		/** List data that is displayed in the list. */
		private List<String> mItems;

		private LayoutInflater mInflater;

		/**
		 * Resource id 0 is passed because getView inflates its own row layout.
		 */
		public MyAdapter(Context context, List<String> items) {
			super(context, 0, items);
			// Keeps the same list the ArrayAdapter uses, so add() and clear() through the adapter
			// show up here.
			mItems = items;
			mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/*
		 * (非 Javadoc)
		 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is given and inflates a new one only when needed.
			View v = convertView;
	        if ( v == null ) {
	            v = mInflater.inflate(R.layout.list_1row_feed1_next_small, null);
	        }

	        String item = mItems.get(position);
	        TextView textTitle = (TextView) v.findViewById(R.id.slist_1row_title);
	        // Passes the title as a resource id taken from STAMP_STRING_TABLE.
	        textTitle.setText(STAMP_STRING_TABLE.get(item));
	        NoWordWrapTextView feedView = (NoWordWrapTextView) v.findViewById(R.id.slist_1row_feed01);

            // The name row uses the wrapping setter limited to one line; all other rows set plain
            // text.
            if ("stampName".contains(item)) {
                feedView.setTextWithWrap(mCurrentValues.get(item));
                feedView.setMaxLines(1);
            } else {
                feedView.setText(mCurrentValues.get(item));
            }
	        // The tag carries the category key, which onClick reads to pick the popup.
	        v.setTag(item);
	        v.setOnClickListener(this);
	        // When the application does not allow color setting, the color row is disabled and
	        // shows black whatever the stored value is.
	        if(item.equals("color") && !getApplication().isEnabledStmpUnauthColorSetting()){
				KeyAvailability.setKeyAvailability(v, false);
				feedView.setText(getColorString(StampColor.BLACK));
			}else {
				KeyAvailability.setKeyAvailability(v, true);
			}
	        return v;
		}

		/*
		 * (非 Javadoc)
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		@Override
		public void onClick(View view) {
			// Turns touch off before handling the tap, so a second tap is ignored while the popup
			// opens.
			if(getUIManager().isTouchable() == true){
				getUIManager().setTouchable(false);
				Buzzer.onBuzzer(0);

				String selectItem = (String)view.getTag();

				Logger.i(TAG, "Click "+ selectItem);
				// Most popups are seeded with the current display string of the tapped row.
				String paramString = mCurrentValues.get(selectItem);
				Logger.i(TAG, "paramString= " + paramString);
				ParamSet param = new ParamSet();
				if(selectItem.equals("color")){
					param.put("FRAGMENT",
							StampColorFragment.newInstance(PresetStampSetting.class.getName()));
				}else if(selectItem.equals("stampName")){
					// The kind popup is seeded with the raw kind value rather than the display
					// name, along with the supported kinds and the name map.
					paramString = mCurrentValues.get("stampKind");
					param.put("FRAGMENT",
							StampKindFragment.newInstance(mSupportKinds, mKindsNames, paramString, PresetStampSetting.class.getName()));
				}else if(selectItem.equals("stampDensity")){
					param.put("FRAGMENT",
							StampDensityFragment.newInstance(paramString));
				}else if(selectItem.equals("stampSize")){
					param.put("FRAGMENT",
							StampSizeFragment.newInstance(paramString));
				}else if(selectItem.equals("page")){
					param.put("FRAGMENT",
							StampPageFragment.newInstance(PresetStampSetting.class.getName()));
				}else{
					// DO NOTHING
					return;
				}
				// The popup fragment travels under the "FRAGMENT" key of the show-popup event.
				getUIManager().sendUIEvent(new UIEvent(getActivity(),
						UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
			}
		}
	}

	@Override
	protected GenericId[] getActions() {
		// These are the UI events this screen handles.
		return new GenericId[] { UIEventId.UIEVENT_CLOSE_SCREEN,
				CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
	}
}
