/*
 * Shows a popup where the user picks which colors a copy job erases, at most MAX_PUSH_SIZE of them
 * at a time, and keeps those picks in the application's shared job setting holder. onCreateView
 * inflates the layout, setup wires the views and seeds the status map from the supported colors,
 * and refresh reads the stored EraseColor and EraseColorSetting attributes into the map and onto
 * the views. Each color click toggles one status, writes both attributes back to the holder and
 * refreshes from them. Cancel resets the attributes to off, OK keeps them, and both then announce
 * a job setting update and close the popup. The CHANGE_APPINFO and UPDATE_JOB_SETTING UI events
 * also trigger a refresh.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseColorSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseColorSetting.Color;

/**
 * This Fragment is used to set the Erase color function in the copy application.
 *
 */
public class EraseColorFragment extends SmartCopyFragment implements View.OnClickListener {

	private static final String TAG = "UI:MA:ErasClrFrg";

	/**
	 * Maps each color to three view ids. Each array is indexed by the POSITION_* constants, so the
	 * ids must stay in checkbox, background, text order.
	 */
	private static final Map<EraseColorSetting.Color, Integer[]> ITEM_RESID_LIST = new HashMap<EraseColorSetting.Color, Integer[]>();
	private static final Map<Status, Integer> CHECKBOX_RESID_LIST;

	/**
	 * Indices into the Integer[] arrays of ITEM_RESID_LIST.
	 */
	static final int POSITION_CHECKBOX = 0;
	static final int POSITION_BG = 1;
	static final int POSITION_TEXT = 2;

	/**
	 * Limit on colors marked ERASE_ON at once. The touch listener, onClick and the disabling in
	 * updateDisplay all enforce it.
	 */
	static final int MAX_PUSH_SIZE = 4;
	/**
	 * Keys are only the colors the job setting reports as supported, added in setup. updateStatus
	 * and onClick rewrite the values, and any color missing here has no status, so its clicks and
	 * touches are ignored.
	 */
	private Map<Color, Status> mEraseColorsStatus = new HashMap<Color, Status>();

	/**
	 * On ACTION_DOWN, consumes the touch (returns true) once four background views are already
	 * selected or pressed, so the press does not become a click. For example, with RED, BLUE, CYAN
	 * and GREEN on, touching YELLOW counts 4 and is swallowed. Any other case returns false and
	 * normal click handling goes on.
	 */
	private class EraseColorTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event){
			int action = event.getAction();
			// Only the start of a press on an enabled view is checked; every other action passes
			// through untouched.
			if (action != MotionEvent.ACTION_DOWN || !v.isEnabled()) {
				return false;
			}

			//get background imageView tag
			ImageView selectImageView = (ImageView) v;
			// The tag is the Color stored in setup.
			Color selectedColor = (Color) selectImageView.getTag();

			//get current status
			Status currentStatus = mEraseColorsStatus.get(selectedColor);
			if (currentStatus == null) {
				Logger.e(TAG, "Can't get status", new Throwable());
				return false;
			}
			// Turning an already-on color off is never blocked here.
			if((null == selectedColor) || currentStatus.equals(Status.ERASE_ON)){
				return false;
			}

			//get selected status, if selected 4 or more, cancel the event
			int countSelected = 0;
			// Counts over every background view, not only supported ones. Selected views are those
			// updateDisplay marked ERASE_ON.
			for(ImageView imageView: mViewBackground.values()){
				if(imageView.isSelected() || imageView.isPressed()){
					countSelected++;
				}
			}
			if(countSelected >= MAX_PUSH_SIZE){
				Logger.w(TAG, "ignore touch event: select over 4 colors: " + selectedColor);
				return true;
			}

			return false;
		}
	}

	//Mapping between the color and views
	private Map<Color, ImageView> mViewBackground = new EnumMap<Color, ImageView>(Color.class);
	/**
	 * setup fills these maps for every Color that has an ITEM_RESID_LIST entry, supported or not.
	 */
	private Map<Color, ImageView> mViewCheck = new EnumMap<Color, ImageView>(Color.class);
	private Map<Color, TextView> mViewName = new EnumMap<Color, TextView>(Color.class);

	//The checkbox icon list
	private Map<Status, Drawable> mCheckBoxIcon = new EnumMap<Status, Drawable>(Status.class);

	/**
	 * This enum is managed status of the eraser color
	 *
	 */
	private enum Status{
		ERASE_ON, // The eraser color is on
		ERASE_OFF // The eraser color is off
	}

	/**
	 * Resource setting
	 */
	static {
		// Runs once per class load, before any instance uses the id tables.
		ITEM_RESID_LIST.put(EraseColorSetting.Color.BLACK, new Integer[] {
				R.id.icon_checkbox_black, R.id.erasecolor_black,
				R.id.text_black });
		ITEM_RESID_LIST.put(EraseColorSetting.Color.BLUE, new Integer[] {
				R.id.icon_checkbox_blue, R.id.erasecolor_blue, R.id.text_blue });
		ITEM_RESID_LIST.put(EraseColorSetting.Color.CYAN, new Integer[] {
				R.id.icon_checkbox_cyan, R.id.erasecolor_cyan, R.id.text_cyan });
		ITEM_RESID_LIST.put(EraseColorSetting.Color.GREEN, new Integer[] {
				R.id.icon_checkbox_green, R.id.erasecolor_green,
				R.id.text_green });
		ITEM_RESID_LIST.put(EraseColorSetting.Color.MAGENTA, new Integer[] {
				R.id.icon_checkbox_magenta, R.id.erasecolor_magenta,
				R.id.text_magenta });
		ITEM_RESID_LIST.put(EraseColorSetting.Color.RED, new Integer[] {
				R.id.icon_checkbox_red, R.id.erasecolor_red, R.id.text_red });
		ITEM_RESID_LIST.put(EraseColorSetting.Color.YELLOW, new Integer[] {
				R.id.icon_checkbox_yellow, R.id.erasecolor_yellow,
				R.id.text_yellow });

		// OFF and ON each get their own checkbox drawable; updateDisplay picks one by the current
		// status.
		CHECKBOX_RESID_LIST = new EnumMap<Status, Integer>(Status.class);
		CHECKBOX_RESID_LIST.put(Status.ERASE_OFF, R.drawable.icon_title_check_n);
		CHECKBOX_RESID_LIST.put(Status.ERASE_ON, R.drawable.icon_title_check_w);
	}

	/**
	 * This method is used to get instance of the EraseColorFragment
	 * @return
	 */
	public static Fragment newInstance() {
		return new EraseColorFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// setup must run before refresh, because refresh reads the status map and view maps that
		// setup fills.
		View view = inflater.inflate(R.layout.d_copy05_colordelete, container, false);
		setup(view);
		refresh(view);
		return view;
	}

    @Override
    protected GenericId[] getActions() {
        // UI events this fragment listens for; getActionReceiver gives the handler for each.
        return new GenericId[]{
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
        };
    }

    @Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
        // Returns null for any action that has no entry in mCopyUIEventMap.
        return mCopyUIEventMap.get(action);
    }

    /**
     * An anonymous EnumMap subclass whose instance initializer registers both receivers. Each one
     * redraws from the current job setting.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class) {
        {
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent uiEvent) {
                    refresh(getView());
                }
            });
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent uiEvent) {
                    refresh(getView());
                }
            });
        }
    };

    /**
	 * This method is used to setup view
	 * @param view
	 */
	private void setup(View view){

		//set cancle button
		ImageView viewCancel = (ImageView)view.findViewById(R.id.popup_cancel_button);
		// Both popup buttons and every color background share onClick, which switches on the view
		// id.
		viewCancel.setOnClickListener(this);
		TextView textCancel = (TextView)view.findViewById(R.id.popup_cancel_text);
		textCancel.setText(R.string.txid_copy_dlgbtn_release);

		//set ok button
		ImageView imageOK = (ImageView)view.findViewById(R.id.popup_ok_button);
		imageOK.setOnClickListener(this);

		//set title
		TextView textTitle = (TextView)view.findViewById(R.id.popup_title);
		textTitle.setText(getString(R.string.txid_copy_title_erasecolor));
		textTitle.setVisibility(View.VISIBLE);

		//Get the copy's job setting data
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		// Without a holder, the status map stays empty and no color view is wired. Later refresh
		// calls then change nothing.
		if (jobSetting == null) {
			Logger.i(TAG, "jobSetting == null");
			return;
		}
		//Init the support color mapping
		List<Color> supportColors = (List) jobSetting.getSupportedAttributes(EraseColorSetting.class);
		if (supportColors == null) {
			return;
		}
		for (Color color : supportColors) {
			// Every supported color starts OFF; refresh then applies the stored selection.
			mEraseColorsStatus.put(color, Status.ERASE_OFF);
		}
		Logger.i(TAG, "mEraseColorsStatus==" + mEraseColorsStatus);

		//Init the checkbox icons
		for (Status key : Status.values()) {
			Integer resid = CHECKBOX_RESID_LIST.get(key);
			if (null != resid) {
				mCheckBoxIcon.put(key, getResources().getDrawable(resid));
			}
		}

		//Init item view
		for (Color color : Color.values()) {
			// A Color with no resource entry is logged and left out of all three view maps.
			Integer[] resids = ITEM_RESID_LIST.get(color);
			if (resids == null) {
				Logger.e(TAG, "Can't get resource ID list", new Throwable());
				continue;
			}
			mViewBackground.put(color, (ImageView) view.findViewById(resids[POSITION_BG]));
			mViewCheck.put(color, (ImageView) view.findViewById(resids[POSITION_CHECKBOX]));
			mViewName.put(color, (TextView) view.findViewById(resids[POSITION_TEXT]));
		}

		//Setting imageViews
		for (Color color : mEraseColorsStatus.keySet()) {

			//set imageBG
			ImageView imageBG = mViewBackground.get(color);
			imageBG.setVisibility(View.VISIBLE);
			imageBG.setOnClickListener(this);
			// The tag lets the touch listener and onClick know which color a view stands for.
			imageBG.setTag(color);//set tag for backgorund
			imageBG.setOnTouchListener(new EraseColorTouchListener());

			//set imageCheck
			mViewCheck.get(color).setVisibility(View.VISIBLE);

			//set textName
			mViewName.get(color).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Refresh the view
	 * @param view
	 */
	private void refresh(View view) {
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		if (jobSetting == null) {
			Logger.i(TAG, "jobSetting == null");
			updateStatus(null);
			updateDisplay(view);
			return;
		}
		// A null or non-ON EraseColor clears every status; only ON reads the stored color list.
		EraseColor eraseColor = (EraseColor)jobSetting.getSelectedAttribute(EraseColor.class);
		Logger.i(TAG, "EraseColor==" + eraseColor);
		if (eraseColor == null) {
			updateStatus(null);
			updateDisplay(view);
			return;
		} else if (eraseColor.equals(EraseColor.ON)) {
			EraseColorSetting eraseColorSetting =
					(EraseColorSetting)jobSetting.getSelectedAttribute(EraseColorSetting.class);
			List<Color> newEraseColors = eraseColorSetting.getEraseColorList();
			updateStatus(newEraseColors);
			updateDisplay(view);
		} else {
			updateStatus(null);
			updateDisplay(view);
			return;
		}

	}

	/**
	 * Only changes colors already in the status map, so listed colors that are not supported are
	 * ignored, and a null list sets all to OFF. For example, keys {RED, BLUE} with list [RED,
	 * GREEN] give RED ON and BLUE OFF, and GREEN is ignored.
	 */
	private void updateStatus(List<Color> eraseColorsNewStatus) {
		Logger.i(TAG, "eraseColorsNewStatus==" + eraseColorsNewStatus);
		for (Color key : mEraseColorsStatus.keySet()) {

			Status newStatus = Status.ERASE_OFF;
			if (null != eraseColorsNewStatus) {
				if (eraseColorsNewStatus.contains(key)) {
					newStatus = Status.ERASE_ON;
				} else {
					newStatus = Status.ERASE_OFF;
				}
			}
			mEraseColorsStatus.put(key, newStatus);
		}
		Logger.i(TAG, "mEraseColorsStatus==" + mEraseColorsStatus);
	}

	private void updateDisplay(View view) {

		// The count is taken once before the loop, and the loop never changes any status.
		int eraseColorsCount = getEraseColorsCount();
		Logger.i(TAG, "eraseColorsCount=" + eraseColorsCount);

		//update each item
		for (Color color : mEraseColorsStatus.keySet()) {
			boolean isChecked = mEraseColorsStatus.get(color).equals(Status.ERASE_ON);

			//update checkbox. if checkbox is out of the range, icon shouldn't be changed
			ImageView imageCheck = mViewCheck.get(color);
			if(imageCheck != null){
				// The icon is looked up by status: ERASE_ON gives the check_w drawable, ERASE_OFF
				// the check_n one.
				Drawable checkIcon = mCheckBoxIcon.get(mEraseColorsStatus.get(color));
				imageCheck.setImageDrawable(checkIcon);
			}
			else{
				Logger.e(TAG, "updateDisplay skip: imageCheck is null: " + color);
				continue;
			}

			//update color button. if button is out of the range, mark isn't necessary to be changed
			ImageView imageBG = mViewBackground.get(color);
			if (imageBG != null) {
				//set selected mark
				imageBG.setSelected(isChecked);
			} else{
				Logger.e(TAG, "updateDisplay skip: imageBG is null: " + color);
				continue;
			}


			//set default availability
			KeyAvailability.setKeyAvailability(imageBG, true);

			//a checked button stays available
			if (isChecked){
				continue;
			}

			//set button availability: if already selected at least 4 colors, set
			// the other button unavailability
			if(eraseColorsCount >= MAX_PUSH_SIZE){
				KeyAvailability.setKeyAvailability(imageBG, false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.popup_cancel_button:// cancel button
			// The touchable flag is cleared before the events are sent, so a second OK or Cancel
			// tap is ignored.
			if (!getUIManager().isTouchable()) {
				break;
			}
			getUIManager().setTouchable(false);		
			Logger.i(TAG, "Click cancel");
			Buzzer.onBuzzer(0);
			//Update the attribute
			CopyJobSettingDataHolder cacelJobSetting = (CopyJobSettingDataHolder) ((SmartCopyApplication) getUIManager()
					.getSmartAppApplication()).getJobSettingHolder();
			// Each color click has already written the holder, so Cancel undoes it here:
			// EraseColor is set OFF and the color list is reset.
			cacelJobSetting.setSelectedAttribute(EraseColor.class, EraseColor.OFF);
			cacelJobSetting.resetSelectedAttribute(EraseColorSetting.class);
			//Update JobSettingInfo displayed on copy status bar
			sendUpdateJobSettingEvent();
			//Close window
			sendCloseWindowEvent();
			break;
		case R.id.popup_ok_button:// ok button
			if (!getUIManager().isTouchable()) {
				break;
			}
			getUIManager().setTouchable(false);		
			Logger.i(TAG, "Click ok");
			Buzzer.onBuzzer(0);
			//Update JobSettingInfo displayed on copy status bar
			sendUpdateJobSettingEvent();
			//Close window
			sendCloseWindowEvent();
			break;
		case R.id.erasecolor_black:
		case R.id.erasecolor_blue:
		case R.id.erasecolor_cyan:
		case R.id.erasecolor_green:
		case R.id.erasecolor_magenta:
		case R.id.erasecolor_red:
		case R.id.erasecolor_yellow:
			Logger.i(TAG, "Click erasecolor=" + ((EraseColorSetting.Color) v.getTag()));

			//get selected color
			Color selectedColor = (Color) v.getTag();

			//get current status
			Status currentStatus = mEraseColorsStatus.get(selectedColor);
			if (currentStatus == null) {
				Logger.e(TAG, "Can't get status", new Throwable());
				break;
			}

			//get next status
			Status newStatus = currentStatus.equals(Status.ERASE_ON) ? Status.ERASE_OFF : Status.ERASE_ON;

			//forbid click erasecolor: color buttons is turn on and more than or equal to
			// MAX_PUSH_SIZE, forbid to change to erase on
			if((newStatus == Status.ERASE_ON) && (getEraseColorsCount() >= MAX_PUSH_SIZE)){
				Logger.e(TAG, "add color skip: selected " + MAX_PUSH_SIZE + " colors");
				break;
			}

			//can change status
			Buzzer.onBuzzer(0);
			mEraseColorsStatus.put(selectedColor, newStatus);

			//create new setting list
			List<Color> newEraseColors = new ArrayList<Color>();
			// The list is rebuilt from the whole status map, in the map's iteration order.
			for (Color key : mEraseColorsStatus.keySet()) {
				if (mEraseColorsStatus.get(key).equals(Status.ERASE_ON)) {
					newEraseColors.add(key);
				}
			}

			//Update the attribute
			EraseColor color;
			// An empty list gives OFF, so clearing the last color turns the function off, while an
			// EraseColorSetting with an empty list is still stored.
			if (newEraseColors.size() != 0) {
				color = EraseColor.ON;
			} else {
				color = EraseColor.OFF;
			}
			Logger.i(TAG, "setSelectedAttribute()=" + color + newEraseColors);
			CopyJobSettingDataHolder preViewJobSetting = (CopyJobSettingDataHolder) ((SmartCopyApplication) getUIManager()
					.getSmartAppApplication()).getJobSettingHolder();
			preViewJobSetting.setSelectedAttribute(EraseColor.class, color);
			preViewJobSetting.setSelectedAttribute(EraseColorSetting.class, new EraseColorSetting(newEraseColors));

			// refresh reads the attributes back from the holder, so the status map and views show
			// what was actually stored.
			refresh(getView());

			break;
		default:
			Logger.e(TAG, "Click invalid button:" + viewId);
			break;
		}
	}

	/**
	 * Send the UI event to update the JobSettingInfo
	 */
	private void sendUpdateJobSettingEvent() {
		ParamSet param = new ParamSet();
		getUIManager().sendUIEvent(
                new UIEvent(getActivity(),
                        CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, param));
	}

	/**
	 * Send the UI event to close the window
	 */
	private void sendCloseWindowEvent() {
		ParamSet param = new ParamSet();
		// The fragment itself is passed along so the receiver knows which popup to close.
		param.put("FRAGMENT", this);
		getUIManager().sendUIEvent(
                new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW,
                        param));
	}

	/**
	 * To get the number of push color button
	 * @return
	 */
	private int getEraseColorsCount(){
		// Counts ERASE_ON entries among the supported colors only; 0 when the map is empty.
		int eraseColorsCount = 0;
		for (Status status : mEraseColorsStatus.values()) {
			if (status.equals(Status.ERASE_ON)) {
				eraseColorsCount++;
			}
		}
		return eraseColorsCount;
	}
}
