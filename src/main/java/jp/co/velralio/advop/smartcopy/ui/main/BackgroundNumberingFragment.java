/*
 * Edits the copy job's background-numbering setting in a popup, using an inline start-number field
 * and a color row that opens a separate color popup. onCreateView gets the job-setting holder, and
 * setup loads any stored setting into the static NUMBERING_DATA_TABLE. setup then adds to
 * MyAdapter only the row keys the holder reports as supported, and drops color on machines that
 * are not full color. MyAdapter draws each row from the static tables and sends taps either to the
 * soft keyboard or to StampColorFragment, whose close event writes the chosen color name back into
 * the table. OK stores the start number and turns numbering ON, cancel resets both attributes, and
 * each then sends an update event and a close-screen event.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartapp.ui.common.InputFilterUtility;
import jp.co.velralio.advop.smartapp.ui.common.SmartEditText;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.BackgroundNumbering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.BackgroundNumberingSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;

public class BackgroundNumberingFragment extends SmartCopyFragment {

	// -----------------------------------------------------
	// Constructor
	// -----------------------------------------------------

	public static Fragment newInstance() {
		// The argument bundle is left empty, and nothing in this class reads it.
		Fragment fragment = new BackgroundNumberingFragment();
		
		Bundle args = new Bundle();
		fragment.setArguments(args);
		
		return fragment;
	}

	// -----------------------------------------------------
	// Life cycle
	// -----------------------------------------------------

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
        // The holder must be set before setup runs, because setup reads both the current setting
        // and the supported attributes from it.
        mDataHolder = (CopyJobSettingDataHolder) ((SmartCopyApplication)getUIManager().getSmartAppApplication())
                .getJobSettingHolder();
        
		mRootView = inflater.inflate(R.layout.fragment_securitynumbering, container, false);
		mUIManager = getUIManager();
		// The adapter starts with no rows; setup adds the supported row keys.
		mMyAdapter = new MyAdapter(SmartSDKApplication.getContext(), new ArrayList<String>());
		
		// setup must run first, since refresh only tells the adapter to redraw.
		this.setup(mRootView);
		this.refresh(mRootView);
		
		return mRootView;
	}
	
	/**
	 * The holder's current setting is reused when present, so its other fields, such as color,
	 * keep their stored values and only the start number is replaced. For example, a field holding
	 * "25" stores 25 and a field holding "0" stores 1. If mEdit is still null, the start number is
	 * left unchanged.
	 */
	protected void saveSelectedItemToDataHolder() {
		BackgroundNumberingSetting backgroundNumberingSetting = (BackgroundNumberingSetting) mDataHolder
                .getSelectedAttribute(BackgroundNumberingSetting.class);
		
		if (backgroundNumberingSetting == null) {
			backgroundNumberingSetting = new BackgroundNumberingSetting();
		}
		// Input Start Number
		if (mEdit != null) {
			String startNumber = mEdit.getText().toString();
			// Empty or non-positive input falls back to 1
			if (startNumber.equals("") || Integer.parseInt(startNumber) <= 0) {
				startNumber = "1";
			}
			backgroundNumberingSetting.setStartNumber(
					new Integer(startNumber));
		}
		
		// Update to JobSettingDataHolder
		mDataHolder.setSelectedAttribute(
				BackgroundNumberingSetting.class,
				backgroundNumberingSetting);
		
		// Numbering is switched ON on every OK, even when no start-number row was shown.
		mDataHolder.setSelectedAttribute(BackgroundNumbering.class, BackgroundNumbering.ON);
	}
	
	/**
	 * Used by cancel; unlike save, it ignores whatever was typed and asks the holder to reset both
	 * attributes.
	 */
	protected void releaseSelectedItemToDataHolder() {
		mDataHolder.resetSelectedAttribute(BackgroundNumberingSetting.class);
		mDataHolder.resetSelectedAttribute(BackgroundNumbering.class);
	}

	@Override
	protected GenericId[] getActions() {
		// These are the events this fragment subscribes to, and getActionReceiver supplies the
		// receiver for each one.
		return new GenericId[] {
				UIEventId.UIEVENT_CLOSE_SCREEN,
				CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
		};
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// The generic UIEventId map is tried first, then the copy-specific map; an action found in
		// neither returns null.
		UIEventReceiver ep = mUIEventMap.get(action);
		if (ep == null) {
			ep = mCopyUIEventMap.get(action);
		}
		return ep;
	}
	
	private static final String TAG = "UI:MA:BNmbrFrg";
	
	/**
	 * Fixes the row order: start number first, then color.
	 */
	private static final String[] NUMBERING_LIST = new String[] {
		"startNumber",
		"color",
	};
	/**
	 * Maps each row key to its title string resource.
	 */
	private static final Map<String, Integer> NUMBERING_STRING_TABLE = new HashMap<String, Integer>();
	/**
	 * Maps each row key to its row layout; getView also uses it to reject unknown keys.
	 */
	private static final Map<String, Integer> NUMBERING_LAYOUT_TABLE;
	/**
	 * These tables are static and shared by every instance. Setup reloads them from the data
	 * holder on every opening, and clears them when it has no setting.
	 */
	private static final Map<String, String> NUMBERING_DATA_TABLE;
	static {
		NUMBERING_STRING_TABLE.put("startNumber", R.string.txid_copy_print_startnumber);
		NUMBERING_STRING_TABLE.put("color", R.string.txid_copy_print_color);
		
		NUMBERING_LAYOUT_TABLE = new HashMap<String, Integer>();
		NUMBERING_LAYOUT_TABLE.put("startNumber", R.layout.list_1row_input_small);
		NUMBERING_LAYOUT_TABLE.put("color", R.layout.list_1row_feed1_next_small);
		
		NUMBERING_DATA_TABLE = new HashMap<String, String>();
		NUMBERING_DATA_TABLE.put("startNumber", "");
		NUMBERING_DATA_TABLE.put("color", "");
	}
	
	/**
	 * Limits the start-number field to at most four characters.
	 */
	private static int MAX_RANGE = 4;
	
	private CopyJobSettingDataHolder mDataHolder;
	private View mRootView;
	private UIManager mUIManager;
	private MyAdapter mMyAdapter;
	/**
	 * Set by getView when the start-number row is drawn, and null until then; save checks for
	 * that.
	 */
	private SmartEditText mEdit = null;

	/**
	 * Each item is a row key, and the adapter also acts as the click listener for every row,
	 * reading the key back from the row's tag.
	 */
	public class MyAdapter extends ArrayAdapter<String> implements View.OnClickListener {
		
		private LayoutInflater mInflater;
		private List<String> mItems;

		public MyAdapter(Context context, List<String> items) {
			super(context, 0, items);
			
			mItems = items;
			mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String item = mItems.get(position);
			View v = convertView;
			// The two rows use different layouts, so a recycled view is reused only when its tag
			// holds the same key; otherwise a new view is inflated.
			if (v == null || !item.equals(v.getTag())) {
				Integer resId = NUMBERING_LAYOUT_TABLE.get(item);
				if (resId == null) {
					Logger.e(TAG, "Can't get resource ID", new Throwable());
					// For a key with no layout, this logs the error and returns convertView
					// unchanged.
					return convertView;
				}

				v = mInflater.inflate(resId.intValue(), null);
			}
			
			TextView feedView = (TextView) v.findViewById(R.id.slist_1row_feed01);

			if (item.equals("startNumber")) {
				TextView editNumberRange = (TextView)v.findViewById(R.id.slist_1row_input_range);
				editNumberRange.setText(R.string.txid_copy_backgroundbumbering_startnumber);

				// The length cap and the utility number filter are applied together to the field.
				InputFilter[] f = { new InputFilter.LengthFilter(MAX_RANGE),new InputFilterUtility.NumberFilter() };
				mEdit = (SmartEditText) v.findViewById(R.id.slist_1row_input_feed01);
				mEdit.setFilters(f);
				// The text comes from the shared table so it survives a redraw, and the field
				// stays disabled until the row is tapped.
				mEdit.setText(NUMBERING_DATA_TABLE.get(item));
				mEdit.setEnabled(false);
				mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						boolean handled = false;
						Logger.i(TAG, "onEditorAction:" + actionId);
						
						// Either the IME Done action or an Enter key event commits the entry; any
						// other action returns false so default handling goes on.
						if( (actionId == EditorInfo.IME_ACTION_DONE) || 
							(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ) {
							Logger.i(TAG, "onEditorAction:" + "Key");
							
							mUIManager.closeSkb();
							mEdit.setEnabled(false);
							
							String strVal = mEdit.getText().toString();
							// Empty or non-positive input falls back to 1
							if(strVal.equals("") || Integer.parseInt(strVal)<=0){
								mEdit.setText("1");
							}

							// The normalized value is stored so that the next getView shows it
							// rather than the older table value.
							NUMBERING_DATA_TABLE.put("startNumber",mEdit.getText().toString());
							handled = true;
						} 
						return handled;
					}
				});
			} else if (item.equals("color")) {
				// Shows the color name that setup or the StampColorFragment close event put into
				// the table.
				feedView.setText(NUMBERING_DATA_TABLE.get(item));
			}

			TextView textTitle = (TextView) v.findViewById(R.id.slist_1row_title);
			textTitle.setText(NUMBERING_STRING_TABLE.get(item));
			
			v.setOnClickListener(this);
			
            // The key is tagged on the row so that onClick and the next recycle check can identify
            // it.
            v.setTag(item);
            // When the unauthorized color setting is not enabled, the color row is disabled and
            // shows black's label, whatever color is stored.
            if (item.equals("color") && 
                    !getApplication().isEnabledStmpUnauthColorSetting()) {
                KeyAvailability.setKeyAvailability(v, false);
                feedView.setText(StampConsts.STAMPCOLOR_STRING_TABLE.get(PresetStampSetting.StampColor.BLACK));
            } else {
                KeyAvailability.setKeyAvailability(v, true);
            }

			convertView = v;

			return convertView;
		}

		@Override
		public void onClick(View v) {
			// The tag holds the row key that getView set.
			String selectItem = (String) v.getTag();
			
			if (selectItem.equals("startNumber")) {
				Logger.i(TAG, "Click start number");
				Buzzer.onBuzzer(0);
				
				// The field is enabled before the keyboard opens on it, and all its text is
				// selected so that typing replaces the old number.
				mEdit.setEnabled(true);
				mUIManager.openSkb(mEdit, v, 3);
				mEdit.selectAll();
			} else if (selectItem.equals("color")) {
				// The touchable flag is cleared before the popup event is sent, so a repeat tap
				// while it is off does nothing; the cancel and OK buttons use the same guard.
				if (getUIManager().isTouchable()) {
					getUIManager().setTouchable(false);
					Logger.i(TAG, "Click color");
					Buzzer.onBuzzer(0);

					ParamSet param = new ParamSet();
					// StampColorFragment receives the setting class name.
					param.put("FRAGMENT", StampColorFragment.newInstance(BackgroundNumberingSetting.class.getName()));
					getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
				}
			}
		}
	}
	
	/**
	 * Reloads the shared data table from the holder, builds the list of supported rows, and wires
	 * the title, cancel and OK buttons.
	 */
	private void setup(View view) {
		
		BackgroundNumberingSetting backgroundNumberingSeting = (BackgroundNumberingSetting) mDataHolder.getSelectedAttribute(BackgroundNumberingSetting.class);
		if (backgroundNumberingSeting != null) {
			// Input
			NUMBERING_DATA_TABLE.put("startNumber", backgroundNumberingSeting.getStartNumber().toString());
			
			// Stamp color
			int id = StampConsts.STAMPCOLOR_STRING_TABLE.get(PresetStampSetting.StampColor.fromString(backgroundNumberingSeting.getColor().getValue()));
			// Color is stored as display text: the stored color value goes through
			// StampColor.fromString to a string resource ID and then to the shown name.
			NUMBERING_DATA_TABLE.put("color", getString(id));
		} else {
			NUMBERING_DATA_TABLE.put("startNumber", "");
			NUMBERING_DATA_TABLE.put("color", "");
		}
		
		// Check support
		MaxMinSupported supportMaxMin = (MaxMinSupported) 
				((Map) mDataHolder.getSupportedAttributes(BackgroundNumberingSetting.class)).get("startNumber");
		// The supported attributes come as a map keyed by field name, and a row is offered only
		// when its key has a non-null entry.
		List<BackgroundNumberingSetting.NumberingColor> supportColors = (List) 
				((Map) mDataHolder.getSupportedAttributes(BackgroundNumberingSetting.class)).get("color");
		Logger.i(TAG, "supportMaxMin:" + supportMaxMin);
		Logger.i(TAG, "supportColors:" + supportColors);
		List<String> supportCategorys = new ArrayList<String>();
		if (supportMaxMin != null) {
			supportCategorys.add("startNumber");
		}
		if (supportColors != null) {
			supportCategorys.add("color");
		}
		Logger.i(TAG, "supportCategorys:" + supportCategorys);
		
		// Check Machine Spec
		boolean isFullColorMachine = isFullColorMachine();

		// Following NUMBERING_LIST keeps the rows in a fixed order, and color is skipped on
		// machines that are not full color even when the holder supports it.
		for (String category : NUMBERING_LIST) {			
			// Check support
			if (!isFullColorMachine && "color".equals(category)) {
				// machine doesn't support, don't add to list
			} else if (supportCategorys.contains(category)) {
				mMyAdapter.add(category);
			}
		}
	
		ListView listNumbering = (ListView) view.findViewById(R.id.securitynumbering_list);
		listNumbering.setAdapter(mMyAdapter);
		
		TextView title = (TextView) mRootView.findViewById(R.id.popup_title);
		title.setText(this.getString(R.string.txid_copy_print_numbering));

		// cancel
		ImageView cancelButton = (ImageView) view.findViewById(R.id.popup_cancel_button);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getUIManager().isTouchable()) {
					getUIManager().setTouchable(false);
					Logger.i(TAG, "Click cancel");
					Buzzer.onBuzzer(0);

					// The holder is reset before the update event, so receivers of that event
					// already see the reset state.
					releaseSelectedItemToDataHolder();

					// Close KeyBoard
					mUIManager.closeSkb();
					ParamSet param = new ParamSet();
					param.put("FRAGMENT", BackgroundNumberingFragment.this);
					// Both events carry this fragment under "FRAGMENT" so receivers can tell which
					// popup closed, just as mUIEventMap checks for StampColorFragment.
					getUIManager().sendUIEvent(new UIEvent(getActivity(), CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, param));
					
					// Send Close dialog
					getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_SCREEN, param));
				}
			}
		});
		TextView cancelButtonTxt = (TextView) mRootView.findViewById(R.id.popup_cancel_text);
		cancelButtonTxt.setText(R.string.txid_copy_dlgbtn_release);
		
		// ok
		ImageView okButton = (ImageView) view.findViewById(R.id.popup_ok_button);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getUIManager().isTouchable()) {
					getUIManager().setTouchable(false);
					Logger.i(TAG, "Click ok");
					Buzzer.onBuzzer(0);

					// The setting is saved before the events go out, so the update reflects the
					// new start number.
					saveSelectedItemToDataHolder();

					// Close KeyBoard
					mUIManager.closeSkb();
					ParamSet param = new ParamSet();
					param.put("FRAGMENT", BackgroundNumberingFragment.this);
					getUIManager().sendUIEvent(new UIEvent(getActivity(), CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, param));

					// Send Close dialog
					getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_SCREEN, param));
				}
			}
		});

	}
	
	private void refresh(View view) {
		
		// Only redraws the list from the shared tables; the holder is not read again.
		mMyAdapter.notifyDataSetChanged();
	}
	
	@SuppressWarnings("serial")
	private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {{
		put(UIEventId.UIEVENT_CLOSE_SCREEN, new UIEventReceiver() {
			@Override
			public void onReceiveUIEvent(UIEvent event) {
				ParamSet param = event.getParam();
				// Close-screen events arrive for any fragment, but only those from
				// StampColorFragment are acted on, taking the color name from the
				// "DIALOG_FRAGMENT" entry.
				Fragment fragment = (Fragment) param.get("FRAGMENT");
				if (fragment instanceof StampColorFragment) {
					String color = (String) param.get("DIALOG_FRAGMENT");
					NUMBERING_DATA_TABLE.put("color", color);

					refresh(mRootView);
				}
			}
		});
	}};
	
	@SuppressWarnings("serial")
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap= new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {{
		// An app-info change only redraws the list.
		put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
			@Override
			public void onReceiveUIEvent(UIEvent event) {
				refresh(mRootView);
			}
		});
		// A job-setting update only redraws the list; the tables are not reloaded from the holder.
		put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
			@Override
			public void onReceiveUIEvent(UIEvent event) {
				refresh(mRootView);
			}
		});
		// The reset button has a receiver here that leaves the popup as it is.
		put(CopyUIEventId.UIEVENT_CLICK_RESETBUTTON, new UIEventReceiver() {
			@Override
			public void onReceiveUIEvent(UIEvent event) {
				// View contents are not changed.
			}
		});
	}};

}
