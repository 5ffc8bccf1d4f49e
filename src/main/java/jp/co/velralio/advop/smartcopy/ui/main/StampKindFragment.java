/*
 * Shows a popup list of stamp kinds, marks the current one with a radio image, and reports the
 * choice back through a close-screen UI event. newInstance packs the kind list, the kind-to-name
 * map, the current kind and the setting class name into the fragment arguments. onCreateView
 * unpacks them, builds the list and then refreshes it. Tapping a row stores that kind in
 * mCurrentKind and closes with isChanged true, while the back area closes with false. close picks
 * the user or preset branch by the stored class name, and that branch reads stamp values from the
 * job setting data holder into the map it posts.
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
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStampSetting;

public class StampKindFragment extends SmartCopyFragment implements
	View.OnClickListener {
	private static final String TAG = "UI:MA:StmpKndFrg";

	/**
	 * Set from the fragment arguments that newInstance fills, so each instance keeps its own
	 * values and they survive recreation.
	 */
	private Map<String, String> mKindsNames;
    /**
     * Kinds in row order; setup adds each one to the adapter.
     */
    private List<String> mSupportKinds;
    /**
     * Kind drawn as selected: it starts from the argument and is replaced by a row tap just before
     * closing.
     */
    private String mCurrentKind;
    /**
     * Fully qualified class name that close compares against UserStampSetting and
     * PresetStampSetting to choose a branch.
     */
    private String mSettingClassName;

    /**
     * Fetched again in each close branch, not in onCreateView.
     */
    private CopyJobSettingDataHolder mDataHolder;
    
	private ListView mListView = null;
	private MyAdapter mMyAdapter = null;

	/**
	 * The values go into the fragment arguments, which onCreateView reads. currentSelected must
	 * not be null, since getView calls equals on it.
	 */
	public static Fragment newInstance(List<String> supported_list, Map<String, String> stampNameList,
			String currentSelected, String settingClassName) {
		Fragment fragment = new StampKindFragment();
		Bundle args = new Bundle();
		args.putString("currentKind", currentSelected);
        // Copied into a HashMap so the stored value is Serializable whatever map type the caller
        // passes in.
        args.putSerializable("kindsNames", new HashMap<String, String>(stampNameList));
        // Its order is the row order, and an empty list gives an empty popup.
        args.putStringArrayList("supportKinds", new ArrayList<String>(supported_list));
        args.putString("settingClassName", settingClassName);
        fragment.setArguments(args);
        
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	    Bundle args = getArguments();
	    mCurrentKind = args.getString("currentKind");
	    // Unchecked cast; the value is the HashMap that newInstance stored.
	    mKindsNames = (Map<String, String>) args.getSerializable("kindsNames");
	    mSupportKinds = args.getStringArrayList("supportKinds");
	    mSettingClassName = args.getString("settingClassName");
	    View rootView = inflater.inflate(
              R.layout.c_popup02_1pain_list1_2, container, false);

	    // setup must run first, since refresh notifies the adapter that setup creates.
	    setup(rootView);
	    refresh();
		return rootView;
	}

	private void setup(View rootView){
		//title
		TextView titleName = (TextView) rootView.findViewById(R.id.top_title_titlename);
		titleName.setText(getText(R.string.txid_copy_stamp_kind));

		//back button
		RelativeLayout cancelButton = (RelativeLayout) rootView.findViewById(R.id.top_title_bkarea);
		cancelButton.setOnClickListener(this);

		registBackkey(cancelButton);

		// setup list data.
		mMyAdapter = new MyAdapter(SmartSDKApplication.getContext(), new ArrayList<String>());
		mListView = (ListView) rootView.findViewById(R.id.popup_listview_1row);
		mListView.setAdapter(mMyAdapter);

		for(String o : mSupportKinds){
			mMyAdapter.add(o);
		}
	}

	/**
	 * RefreshList.
	 */
	private void refresh(){
		mMyAdapter.notifyDataSetChanged();
	}

	/**
	 * mItems is the same list given to super, so add() in setup grows it and getView indexes those
	 * rows by position.
	 */
	private class MyAdapter extends ArrayAdapter<String> implements View.OnClickListener{
		private LayoutInflater mInflater;
		private List<String> mItems;

		public MyAdapter(Context context, List<String> objects) {
			super(context, 0, objects);

			mItems = objects;
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;
			// Only a newly inflated row hides its arrow figure; a recycled row was already hidden
			// when it was first inflated.
			if (v == null) {
				v = mInflater.inflate(R.layout.list_1row_e_icon_next, null);
				ImageView imageListArrow = (ImageView) v.findViewById(R.id.list_1row_figure);
				imageListArrow.setVisibility(View.INVISIBLE);
			}

			String item = mItems.get(position);
			// Listener and tag are set on every bind because a recycled view may still carry
			// another kind.
			v.setOnClickListener(this);
			v.setTag(item);

			TextView textTitle = (TextView) v.findViewById(R.id.list_1row_title);
			// The shown name comes from mKindsNames keyed by kind; when there is no entry, setText
			// is skipped.
			String itemName = mKindsNames.get(item);
			if(itemName != null){
				textTitle.setText(itemName);
			}

			ImageView imageRadio = (ImageView) v.findViewById(R.id.list_1row_title_radio);
			ImageView imageBG = (ImageView) v.findViewById(R.id.list_1row_back);
			// Only rows equal to mCurrentKind are drawn selected; with kinds [a, b] and current
			// kind b, only the second row is.
			boolean isSelected = (mCurrentKind.equals(item));
			imageRadio.setSelected(isSelected);
			imageBG.setSelected(isSelected);

			return v;
		}

		@Override
		public void onClick(View view) {
			String selectedItem = (String) view.getTag();
			
			// Clearing the touchable flag before anything else means a second tap returns here
			// instead of closing twice.
			if (!getUIManager().isTouchable()) {
				return;
			}
			getUIManager().setTouchable(false);
			Buzzer.onBuzzer(0);
			Logger.i(TAG, "Click " + selectedItem);

			/* set selected image to target ImageView */
			ImageView image_radio = (ImageView) view.findViewById(R.id.list_1row_title_radio);
			// Marks the tapped row at once, and refresh then redraws every row against the new
			// mCurrentKind.
			image_radio.setSelected(true);
			mCurrentKind = selectedItem;
			refresh();
			close(true);
		}
	}

	@Override
	public void onClick(View v) {
		// Back-area click uses the same touch gate as a row tap, then closes without a change.
		if (getUIManager().isTouchable() == false) {
			return;
		}
		getUIManager().setTouchable(false);
		Logger.i(TAG,"Click cancel");
		Buzzer.onBuzzer(0);
		close(false);
	}

	/**
	 * Close Screen.
	 */
	private void close(boolean isChanged){
		// When the name matches neither setting class, nothing is posted.
		if (mSettingClassName.equals(UserStampSetting.class.getName())) {
			closeForUSS(isChanged);
		} else if (mSettingClassName.equals(PresetStampSetting.class.getName())) {
			closeForPSS(isChanged);
		}
	}

	/**
	 * Get from data holder.<br>
	 * Close Screen.
	 */
	private void closeForPSS(boolean isChanged){
		mDataHolder = getJobSettingDataHolder();
		PresetStampSetting getParam = null;
		// On a change, the stored settings for the chosen kind come from the holder by matching
		// each StampKind value to mCurrentKind; with no match getParam stays null. On cancel, the
		// holder's currently selected attribute is used instead.
		if (isChanged) {
			for(PresetStampSetting.StampKind o : PresetStampSetting.StampKind.values()){
				if(o.getValue().equals(mCurrentKind)){
					getParam = mDataHolder
							.getmPresetStampSettingMap(o);
					break;
				}
			}
		} else {
			getParam = (PresetStampSetting) mDataHolder.getSelectedAttribute(PresetStampSetting.class);
		}
		Map<String, String> currentValueMap = new HashMap<String, String>();

		currentValueMap.put("stampKind", mCurrentKind);
		// stampName is put even when getParam is null, and its value is null when the kind has no
		// name entry.
		currentValueMap.put("stampName", mKindsNames.get(mCurrentKind));
		if(getParam != null){
			currentValueMap.put("page", getParam.getPage().getValue());
			currentValueMap.put("color", getParam.getColor().getValue());
			currentValueMap.put("position", getParam.getPosition().getValue());
			currentValueMap.put("stampDensity", getParam.getDensity().getValue());
			// Size goes through String.valueOf, unlike the other fields.
			currentValueMap.put("stampSize", String.valueOf(getParam.getSize().getValue()));
		}
		
		ParamSet param = new ParamSet();
		// The posted set carries this fragment and the value map under fixed keys.
		param.put("FRAGMENT", this);
		param.put("DIALOG_FRAGMENT", currentValueMap);

		postUIEventCloseScreen(param);
	}

	/**
	 * Get from data holder.<br>
	 * Close Screen.
	 */
	private void closeForUSS(boolean isChanged){
		mDataHolder = getJobSettingDataHolder();
		UserStampSetting getParam = null;
		if (isChanged) {
			// Same lookup as the preset branch, run over the UserStampSetting kinds.
			for(UserStampSetting.StampKind o : UserStampSetting.StampKind.values()){
				if(o.getValue().equals(mCurrentKind)){
					getParam = mDataHolder.getmUserStampSettingMap(o);
					break;
				}
			}
		} else {
			getParam = (UserStampSetting) mDataHolder.getSelectedAttribute(UserStampSetting.class);
		}
		Map<String, String> currentValueMap = new HashMap<String, String>();

		currentValueMap.put("stampKind", mCurrentKind);
		if(getParam != null){
			currentValueMap.put("page", getParam.getPage().getValue());
			currentValueMap.put("color", getParam.getColor().getValue());
			currentValueMap.put("position", getParam.getPosition().getValue());
			// Here stampName is added only alongside the other fields, so a null setting leaves
			// just stampKind in the map.
			currentValueMap.put("stampName", mKindsNames.get(mCurrentKind));
		}
		
		ParamSet param = new ParamSet();
		param.put("FRAGMENT", this);
		param.put("DIALOG_FRAGMENT", currentValueMap);

		postUIEventCloseScreen(param);

	}

	@Override
	protected GenericId[] getActions() {
		// No actions are listed and mCopyUIEventMap has no entries, so getActionReceiver returns
		// null for every id.
		return new GenericId[]{};
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		return mCopyUIEventMap.get(action);
	}

	/**
	 * EventMap
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {
	};
}
