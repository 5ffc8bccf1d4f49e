/*
 * Shows a popup menu with cancel, sort, default and reset buttons and turns each click into a UI
 * event for the UIManager. onCreateView inflates the layout, wires the four buttons to onClick and
 * calls refleshLayout. refleshLayout fetches the PersonalizeManager into a field and disables sort
 * and reset when the role checks fail. Sort and default send a request and then close the popup,
 * while reset opens a confirmation dialog whose positive button raises the local layout-reset
 * event. getActions and getActionReceiver expose that local event and the refresh event, whose
 * receivers are kept in the two EnumMaps.
 */
package jp.co.velralio.advop.smartcopy.ui;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.EnumMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.application.AccessRoles;
import jp.co.velralio.advop.smartapp.application.PersonalizeManager;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.KeyAvailability;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartapp.ui.common.BlueDialogFragment;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyAuthSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;

public class MenuPopupFragment extends SmartCopyFragment implements View.OnClickListener{

	private static final String TAG = "UI:MA:MnuPopFrg";
	private View mRootView;
	/**
	 * Set by refleshLayout and read by the layout-reset receiver, so it stays null until
	 * onCreateView has run.
	 */
	private PersonalizeManager mPersonalizeManager;
	
	/**
	 * Event ids used only inside this fragment; the reset dialog's positive button carries
	 * UIEVENT_LAYOUT_RESET, and getActions subscribes this fragment to it.
	 */
	private enum LocalUIEventId implements GenericId {
		UIEVENT_LAYOUT_RESET,
	}
	
	/**
	 * Receivers for the local ids, filled in the instance-initializer block of an anonymous
	 * EnumMap subclass.
	 */
	private Map<LocalUIEventId, UIEventReceiver> mLocalUIEventMap = 
		new EnumMap<LocalUIEventId, UIEventReceiver>(LocalUIEventId.class) {
			{
				put(LocalUIEventId.UIEVENT_LAYOUT_RESET, new UIEventReceiver() {
					@Override
					public void onReceiveUIEvent(UIEvent event) {

						UIManager uiManager = getUIManager();
						if(uiManager == null){
							Logger.e(TAG, "sendUIEventClosePopup():Can't get UIManager");
						}else{
							
							// The popup is closed first, whichever of the two events follows.
							sendUIEventClosePopup();
							
							CopyAuthSettingDataHolder authSetting =
									(CopyAuthSettingDataHolder)getApplication().getAuthSettingDataHolder();
							SmartCopyApplication app = getApplication();
							CopyConfigurationDataHolder config;
							config = (CopyConfigurationDataHolder) app.getConfigurationDataHolder();

							// The HDD error event replaces the layout reset only when the HDD
							// access error flag is set and AccessRoles reports the user customize
							// role from the auth and configuration holders.
							if (mPersonalizeManager.isHddAccessErrorFlag()
									&& AccessRoles.isUserCustomizeRole(authSetting, config)) {
								getUIManager().sendUIEvent(new UIEvent(
										getActivity(), UIEventId.UIEVENT_HDD_ERROR, null));
							} else {
								uiManager.sendUIEvent(new UIEvent(
										MenuPopupFragment.this.getActivity(), UIEventId.UIEVENT_RESET_LAYOUT, null));
							}
							
						}
						
					}
				});
			}
		};
		
	/**
	 * Receivers for the shared UIEventId values; getActionReceiver searches this map before the
	 * local one.
	 */
	private Map<UIEventId, UIEventReceiver> mUIEventMap = 
			new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {
			{
				put(UIEventId.UIEVENT_REFRESH_LAYOUT, new UIEventReceiver() {        
					@Override
					public void onReceiveUIEvent(UIEvent event) {
						// Runs the disable check again so button availability follows the current
						// role and HDD state.
						refleshLayout();
					}
				});
			}
	};
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		
		// attachToRoot is false because the fragment returns the view itself and the framework
		// attaches it.
		mRootView = inflater.inflate(R.layout.fragment_menu_popup,container,false);
		
		// Set button
		View cancel_view =  mRootView.findViewById(R.id.menu_cancel_button);
		cancel_view.setOnClickListener(this);							// Step1. Cancel button

		// Hands the cancel view to the base class for back-key handling.
		registBackkey(cancel_view);							// Step2. Regist back key
		
		View buttonSort = mRootView.findViewById(R.id.menu_button_sort);
		buttonSort.setOnClickListener(this);							// Step3. Sort button
		
		View buttonDefault = mRootView.findViewById(R.id.menu_button_default);
		buttonDefault.setOnClickListener(this);							// Step3. Default button
		
		View buttonReset = mRootView.findViewById(R.id.menu_button_reset);
		buttonReset.setOnClickListener(this);							// Step3. Reset button

		// Must come after the inflate, because refleshLayout looks the buttons up in mRootView.
		refleshLayout();												// Step4. Refresh button state

		return mRootView;
	}
	
	/**
	 * Only disables buttons; it never enables them. Because it runs at view creation and again on
	 * refresh, it also refetches the PersonalizeManager each time.
	 */
	private void refleshLayout(){
		View buttonSort  = mRootView.findViewById(R.id.menu_button_sort);
		View buttonReset = mRootView.findViewById(R.id.menu_button_reset);

		mPersonalizeManager = PersonalizeManager.getInstance();

		CopyAuthSettingDataHolder authSetting =
				(CopyAuthSettingDataHolder)getApplication().getAuthSettingDataHolder();
		SmartCopyApplication app = getApplication();
		CopyConfigurationDataHolder config;
		config = (CopyConfigurationDataHolder) app.getConfigurationDataHolder();

		// && binds tighter than ||, so sort and reset are disabled when the customize role is
		// missing, or when the HDD flag and the user customize role are both true. For example,
		// with the customize role and the HDD flag both true and the user customize role false,
		// the buttons are left as they are.
		if (!mPersonalizeManager.isCustomizeRole()								// Step5-1. Set Button disabled
				|| mPersonalizeManager.isHddAccessErrorFlag()					//          except customizeRole 
				&& AccessRoles.isUserCustomizeRole(authSetting, config))
		{
			KeyAvailability.setKeyAvailability(buttonSort, false);				// Step5-2. Set button disabled
			KeyAvailability.setKeyAvailability(buttonReset, false);
		}
	}
	
	@Override
	protected GenericId[] getActions() {
		// Ids this fragment subscribes to; each one needs a receiver in one of the two maps.
		return new GenericId[] {
				LocalUIEventId.UIEVENT_LAYOUT_RESET,
				UIEventId.UIEVENT_REFRESH_LAYOUT
			};
	}
	

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// Checks the shared-id map first, then the local map, and returns null for an id found in
		// neither.
		UIEventReceiver receiver = this.mUIEventMap.get(action);
		if (receiver == null) {
			receiver = this.mLocalUIEventMap.get(action);
			if (receiver == null) {
				receiver = this.mLocalUIEventMap.get(action);
			}
		}
		
		return receiver;
	}
	
	@Override
	public void onClick(View v) {
		// IsTouchable
		if(getUIManager().isTouchable() == false){
			return;	
		}
		getUIManager().setTouchable(false);									// Step1-1. disable touch
		Buzzer.onBuzzer(0);													// Step1-2. buzzer			
		
		UIManager uiManager = getUIManager();
		if(uiManager == null){
			Logger.e(TAG, "sendUIEventClosePopup():Can't get UIManager");
		}else{
		
			int id = v.getId();
			switch(id){
			// Cancel only closes the popup.
			case R.id.menu_cancel_button:
				sendUIEventClosePopup();
				break;
			case R.id.menu_button_sort:
				
				// Sort sends the edit request with an empty ParamSet and then closes the popup.
				ParamSet paramSort =new ParamSet();
				uiManager.sendUIEvent(new UIEvent(getActivity(), 
						UIEventId.UIEVENT_REQUEST_START_EDIT, paramSort));
				sendUIEventClosePopup();
				break;
				
			case R.id.menu_button_reset:
				
				// Reset leaves the popup open. The dialog's positive button raises
				// UIEVENT_LAYOUT_RESET, whose receiver closes it. The negative button has no event
				// and is also bound to the back key.
				DialogFragment dialog = new BlueDialogFragment.Builder()
						.setMessage(R.string.txid_scmn_customize_reset_confirm_dialog_guidance, new String[0])
						.setNegativeButton(R.string.txid_scmn_b_011, null,true)
						.adaptNegativeButtonToBackKey(true)
						.setPositiveButton(R.string.txid_scmn_b_005, LocalUIEventId.UIEVENT_LAYOUT_RESET,true)
						.setAutoReset(true, true)
						.build();
						
				// The dialog and its tag reach the UIManager in a ParamSet under DIALOG_FRAGMENT
				// and FRAGMENT_TAG.
				ParamSet param = new ParamSet();
				param.put("DIALOG_FRAGMENT", dialog);
				param.putString("FRAGMENT_TAG", "MESSAGE_LAYOUT_RESET");
				uiManager.sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_DIALOG, param));
						
				break;
				
			case R.id.menu_button_default:
				
				// Default sends its request with an empty ParamSet and then closes the popup, in
				// the same order as sort.
				ParamSet paramDefault = new ParamSet();
				uiManager.sendUIEvent(new UIEvent(getActivity(), 
						UIEventId.UIEVENT_REQUEST_START_DEFAULT, paramDefault));
				sendUIEventClosePopup();
				
				break;
			}
		}
	}
	
	/**
	 * Sends the event that closes this popup.
	 */
	protected void sendUIEventClosePopup(){
		
		// Passes this fragment under FRAGMENT so the receiver can tell which popup to close; when
		// there is no UIManager, the method only logs.
		UIManager uiManager = getUIManager();
		if (uiManager == null) {
			Logger.e(TAG, "sendUIEventClosePopup():Can't get UIManager");
			
		} else {
			ParamSet param = new ParamSet();
			param.put("FRAGMENT", this);
			uiManager
					.sendUIEvent(new UIEvent(getActivity(),
							UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
		}
	}
}
