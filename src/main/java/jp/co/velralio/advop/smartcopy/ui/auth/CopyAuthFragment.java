/*
 * Coordinates user authentication for the copy application. It receives UI events, works out which
 * restriction message to show from the panel devices the charge service reports, and drives a
 * two-state auth dialog machine. It also issues change-authentication commands and reads their
 * results after a short delay. mAuthSettingDataHolder carries the user code, the selected
 * restriction device and the and-restriction flag. mPreMessageId remembers the last message opened
 * so an identical one only refreshes the open dialog. onCreateView must run before any receiver
 * fires, because it sets the holder and the initial NOT_SHOWING state the handlers read.
 */
package jp.co.velralio.advop.smartcopy.ui.auth;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.application.SmartAppCharge;
import jp.co.velralio.advop.smartapp.application.SmartAppCmdId;
import jp.co.velralio.advop.smartapp.application.SmartAppCommand;
import jp.co.velralio.advop.smartapp.application.SmartAppEventId;
import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.application.SmartAppOwner;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.NoException;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.common.StateBase;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.application.CopyAuthSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyCharge;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJob;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJobs;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;
import jp.co.velralio.advop.smartcopy.message.MessageId;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AuthenticationStatusNotification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.AuthRestriction;

public class CopyAuthFragment extends SmartCopyFragment {

	/**
	 * UIEventIds which are used to event notify for local(Auth) module.
	 *
	 */
	private static enum LocalEventId implements GenericId {
		/**
		 * show auth dialog
		 */
		SHOW_AUTH_DIALOG,
		/**
		 * close auth dialog
		 */
		CLOSE_AUTH_DIALOG,
	}

	/**
	 * AUTH MessageId List
	 */
	private static final Map<String, MessageId> AUTH_MESSAGE_ID_LIST = new HashMap<String, MessageId>();

	/**
	 * Auth dialog state
	 *
	 */
	private static enum AuthDialogState implements StateBase<CopyAuthFragment, NoException> {
		/**
		 * AuthFragment status: the auth dialog is not shown. Moves to SHOWING on
		 * SHOW_AUTH_DIALOG, unless a machine administrator is logged in or
		 * user login is not available.
		 */
		NOT_SHOWING {

			// Refuses every transition while a machine administrator is logged in or user login is
			// unavailable. In that case it also drops mPreMessageId, so a later check sees a
			// changed message and tries to open the dialog again. Otherwise only SHOW_AUTH_DIALOG
			// moves to SHOWING, and any other event returns a null next state.
			@Override
			public StateBase<CopyAuthFragment, NoException> getNextState(
					CopyAuthFragment module, GenericId event, Object param)
					throws NoException {
				AuthDialogState nextState = null;
				if (!module.mAuthSettingDataHolder.isMachineAdministrator() && module.mAuthSettingDataHolder.isFunctionAvailableUserLogin()){
					if (event == LocalEventId.SHOW_AUTH_DIALOG) {
						Logger.i(TAG, "NOT_SHOWING: event = LocalEventId.SHOW_AUTH_DIALOG");
						nextState = SHOWING;
					}
				}else{
					Logger.i(TAG, "machineAdmin login : This application is not available.");
					// checkAuthRestriction stores the new message before sending SHOW_AUTH_DIALOG,
					// so this line undoes that store when the dialog is refused.
					module.mPreMessageId = null;
				}
				return nextState;
			}

			@Override
			public void entry(CopyAuthFragment module, Object param)
					throws NoException {
				// Requests closing of whichever dialog carries the MESSAGE_AUTH tag, the same tag
				// that showOriginalMessage attaches to its messages.
				ParamSet ps = new ParamSet();
				ps.put("FRAGMENT_TAG", "MESSAGE_AUTH");
				module.getUIManager().sendUIEvent(
						new UIEvent(module.getActivity(),
								UIEventId.UIEVENT_CLOSE_DIALOG, ps));
			}

			@Override
			public void exit(CopyAuthFragment module, Object param)
					throws NoException {
			}

		},
		/**
		 * AuthFragment status: If the current state is SHOWING,  if event is CLOSE_AUTH_DIALOG,
		 * move to NOT_SHOWING, otherwise, do nothing.
		 */
		SHOWING {

			@Override
			public StateBase<CopyAuthFragment, NoException> getNextState(
					CopyAuthFragment module, GenericId event, Object param)
					throws NoException {
				// Only CLOSE_AUTH_DIALOG leaves SHOWING. A repeated SHOW_AUTH_DIALOG returns null,
				// which is why callers send CLOSE before SHOW whenever the message changes.
				AuthDialogState nextState = null;
				if (event == LocalEventId.CLOSE_AUTH_DIALOG) {
					Logger.i(TAG, "event = LocalEventId.CLOSE_AUTH_DIALOG");
					nextState = NOT_SHOWING;
				}
				return nextState;
			}

			@Override
			public void entry(CopyAuthFragment module, Object param)
					throws NoException {
				// The ParamSet built by checkAuthRestriction or the permission-denied path carries
				// ORIGINAL_MSG. A null or non-ParamSet param shows nothing.
				if (param instanceof ParamSet) {
					module.showAuthDialog((ParamSet) param);
				}
			}

			@Override
			public void exit(CopyAuthFragment module, Object param)
					throws NoException {

			}

		};
	}

	/**
	 * AuthFragment Status
	 */
	private AuthDialogState mAuthDialogState;

	/**
	 * return created CopyAuthFragment instance.
	 *
	 * @return Fragment created CopyAuthFragment instance
	 */
	public static Fragment newInstance() {
		return new CopyAuthFragment();
	}

	/** log tag */
	private static final String TAG = "UI:AU:CpyAuthFrg";

	/**
	 * Suffix and marker used by getAuthMessageId. Panel names containing neither string get
	 * "_func" appended; names containing "coin" are left as they are.
	 */
	private static final String FUNC = "_func";
	private static final String COIN = "coin";
	private CopyAuthSettingDataHolder mAuthSettingDataHolder;

	/**
	 * Last message sent to the auth dialog. checkAuthRestriction compares it by identity with the
	 * newly computed message to decide between reopening the dialog and only updating its
	 * progress. A null value forces a reopen unless the new message is also null.
	 */
	MessageId mPreMessageId = null;

	// Receivers for the common UI events handled by this fragment.
	private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(
			UIEventId.class) {

		{
			// Only when the app is in the foreground with idle copy jobs is the new app state
			// inspected for an authentication notification. Otherwise a restriction re-check
			// happens in two cases: when the charge is LIMITED, no dialog is open and login
			// permission is false, or when the state reports an aborted job.
			this.put(UIEventId.UIEVENT_CHANGE_STATE, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent uiEvent) {
					ParamSet paramSet = uiEvent.getParam();
					if (isAppForeground()
							&& getCopyJobsState() == SmartAppJobs.JobsState.IDLING) {
						changeAuthStatus(paramSet);
					} else {
						// getCopyJobsState returns null when no service or jobs object exists,
						// which also sends control to this branch.
						SmartAppCharge.AppAuthState authState = getUIManager()
								.getAppService().getCharge()
								.getAppAuthState();
						if (authState == SmartAppCharge.AppAuthState.LIMITED
								&& mAuthDialogState == AuthDialogState.NOT_SHOWING) {
							CopyAuthSettingDataHolder remoteData = getAuthSettingDataHolder();
							if (!remoteData.getLoginPermission()) {
								checkAuthRestriction();
							}
						} else {
							// Reached when the charge is not LIMITED or a dialog is already open.
							// The ABORTED flag defaults to false, so a missing key skips the
							// re-check.
							boolean isAbort = paramSet.getBoolean(
									CopyJobState.ABORTED.toString(),
									false);
							if(isAbort){
								checkAuthRestriction();
							}
						}
					}

				}
			});

			// Clears the remembered message when another fragment tagged MESSAGE_AUTH has covered
			// the auth dialog. The next checkAuthRestriction then reopens the dialog even if the
			// message is unchanged.
			this.put(UIEventId.UIEVENT_SHOWED_DIALOG, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent uiEvent) {
					// if top dialog is not auth progress dialog, clear the previous auth message.
					Logger.i(TAG, "UIEventId.UIEVENT_SHOWED_DIALOG");
					ParamSet ps = uiEvent.getParam();
					if (ps != null) {
						Fragment topMessageFragment = (Fragment) ps
								.get("TOP_MESSAGE_FRAGMENT");
						String topDialogTag = ps
								.getString("FRAGMENT_TAG", null);
						if ("MESSAGE_AUTH".equals(topDialogTag) &&
								topMessageFragment != null &&
								!(topMessageFragment instanceof AuthBlueDialogFragment)) {
							mPreMessageId = null;
						}
					}
				}
			});
		}
	};

	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {
		{
			// Hands the event parameters to ChangeAuthenicationCommand. The result is handled
			// later in that command's onExecuted.
			this.put(CopyUIEventId.UIEVENT_AUTH_CHECK, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent uiEvent) {
					Logger.i(TAG, "CopyUIEventId.UIEVENT_AUTH_CHECK");
					ChangeAuthenicationCommand command = new ChangeAuthenicationCommand(uiEvent.getParam());
					getUIManager().getAppService().executeCommand(command);
				}
			});

			this.put(CopyUIEventId.UIEVENT_AUTH_CHECK_ONLY, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent uiEvent) {
					// Only re-evaluates which message to show and does not contact the
					// authentication service. The buzzer flag defaults to false when no parameters
					// are given.
					Logger.i(TAG, "CopyUIEventId.UIEVENT_AUTH_CHECK_ONLY");
					ParamSet paramSet = uiEvent.getParam();
					boolean isAuthOpenBuzzer = false;
					if(paramSet != null){
						isAuthOpenBuzzer = paramSet.getBoolean("AUTH_OPEN_BUZZER", false);
					}
					checkAuthRestriction(isAuthOpenBuzzer);
				}
			});

			// Forgets the chosen device before re-checking. With two or more panels this makes
			// getAuthMessageId fall back to MSG_PRESS_KEY_AND_FOLLOW_INSTRUCT, so the user picks a
			// device again.
			this.put(CopyUIEventId.UIEVENT_AUTH_BACK, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent uiEvent) {
					Logger.i(TAG, "CopyUIEventId.UIEVENT_AUTH_BACK");
					mAuthSettingDataHolder.setCurRestrictDevice(null);
					if (getAuthDialogState() == AuthDialogState.SHOWING) {
						procEvent(LocalEventId.CLOSE_AUTH_DIALOG, null);
					}
					checkAuthRestriction();
				}
			});

			// Resets every piece of auth state and announces the user-code logout. When
			// JOB_CANCELED is true it stops there. Otherwise it reports the charge as limited and
			// requests authentication again with the original parameters.
			this.put(CopyUIEventId.UIEVENT_AUTH_CLEAR, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent uiEvent) {
					Logger.i(TAG, "CopyUIEventId.UIEVENT_AUTH_CLEAR");
					mPreMessageId = null;

					mAuthSettingDataHolder.setUserCode(null);
					mAuthSettingDataHolder.setCurRestrictDevice(null);
					mAuthSettingDataHolder.setAndRestrictionFlag(false);

					getUIManager().getAppService().notifyEvent(
							SmartAppEventId.EVENT_NOTIFY_LOGOUT_USERCODE, new ParamSet());

					ParamSet paramSet = uiEvent.getParam();
					if(paramSet != null){
						boolean isJobCancel = paramSet.getBoolean("JOB_CANCELED", false);
						if(isJobCancel){
							return;
						}
					}
					getUIManager().getAppService().notifyEvent(
							SmartAppEventId.EVENT_NOTIFY_CHARGE_LIMITED, null);
					// change authentication
					ChangeAuthenicationCommand command = new ChangeAuthenicationCommand(uiEvent.getParam());
					getUIManager().getAppService().executeCommand(command);
				}
			});

			// isReset stays true when there are no parameters or the key is absent. Only an
			// explicit false keeps the user code and the and-restriction flag.
			this.put(CopyUIEventId.UIEVENT_AUTH_REFRESH, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent uiEvent) {
					Logger.i(TAG, "CopyUIEventId.UIEVENT_AUTH_REFRESH");

					boolean isReset = true;
					ParamSet paramSet = uiEvent.getParam();
					if(paramSet != null){
						isReset = paramSet.getBoolean("APPRESET_IS_USERCODE_CLEAR", true);
					}
					if(isReset){
						mAuthSettingDataHolder.setUserCode(null);
						mAuthSettingDataHolder.setAndRestrictionFlag(false);
						getUIManager().getAppService().notifyEvent(
								SmartAppEventId.EVENT_NOTIFY_LOGOUT_USERCODE,
								new ParamSet());
					}

					mAuthSettingDataHolder.setCurRestrictDevice(null);
					// The selected device is always cleared, but authentication is re-requested
					// only while the UI manager reports it is resumed.
					if (getUIManager().isResume()) {
						getUIManager().getAppService().executeCommand(
								new ChangeAuthenicationCommand(uiEvent.getParam()));
					}
				}
			});

			// Clearing mPreMessageId lets the following check reopen the user-code dialog even
			// though the message has not changed.
			this.put(CopyUIEventId.UIEVENT_RETRY_USER_CODE_INPUT, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent uiEvent) {
					Logger.i(TAG, "CopyUIEventId.UIEVENT_RETRY_USER_CODE_INPUT");

					mAuthSettingDataHolder.setUserCode(null);
					mPreMessageId = null;
					checkAuthRestriction();
				}
			});
			// The dialog is closed before the user code is wiped, so no open dialog is left tied
			// to a logged-out user.
			this.put(CopyUIEventId.UIEVENT_CHANGE_POWERMODE_SLEEP, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent uiEvent) {
					Logger.i(TAG, "CopyUIEventId.UIEVENT_CHANGE_SLEEP");

					// close the dialog
					if (getAuthDialogState() == AuthDialogState.SHOWING) {
						procEvent(LocalEventId.CLOSE_AUTH_DIALOG, null);
					}

					mAuthSettingDataHolder.setUserCode(null);
					mAuthSettingDataHolder.setAndRestrictionFlag(false);
					getUIManager().getAppService().notifyEvent(
							SmartAppEventId.EVENT_NOTIFY_LOGOUT_USERCODE,
							new ParamSet());
					mAuthSettingDataHolder.setCurRestrictDevice(null);
				}
			});

			// Clears the remembered message even when no dialog is showing, so the next check
			// opens a fresh one.
			this.put(CopyUIEventId.UIEVENT_CLOSE_AUTH_DIALOG, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent uiEvent) {
					Logger.i(TAG, "CopyUIEventId.UIEVENT_CLOSE_AUTH_DIALOG");
					mPreMessageId = null;
					if (getAuthDialogState() == AuthDialogState.SHOWING) {
						procEvent(LocalEventId.CLOSE_AUTH_DIALOG, null);
					}
				}
			});

		}
	};

	/**
	 * Runs again on every view creation, resetting the dialog state to NOT_SHOWING and refetching
	 * the settings holder that every receiver dereferences.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mAuthSettingDataHolder = getAuthSettingDataHolder();
		mAuthDialogState = AuthDialogState.NOT_SHOWING;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * process local event
	 *
	 * @param eventId
	 */
	private void procEvent(GenericId eventId, Object param) {
		// state process

			try {
				//Clear pre auth message
				if(LocalEventId.CLOSE_AUTH_DIALOG.equals(eventId)){
					// The message is forgotten before the state change. Callers that want to
					// remember a new message must therefore assign mPreMessageId after sending
					// CLOSE_AUTH_DIALOG, as checkAuthRestriction does.
					mPreMessageId = null;
				}
				// The state helper returns the state to keep. The cast holds because both states
				// are AuthDialogState constants.
				mAuthDialogState = (AuthDialogState) StateBase.StateUtils
						.procStateEvent(this, mAuthDialogState, eventId, param);
			} catch (NoException e) {
				// nothing to do
			}
	}

	@Override
	protected GenericId[] getActions() {
		// Each entry here must have a receiver in mUIEventMap or mCopyUIEventMap. Otherwise
		// getActionReceiver returns null for it.
		return new GenericId[] {
				UIEventId.UIEVENT_CHANGE_STATE,
				UIEventId.UIEVENT_SHOWED_DIALOG,
				CopyUIEventId.UIEVENT_AUTH_CHECK,
				CopyUIEventId.UIEVENT_AUTH_CHECK_ONLY,
				CopyUIEventId.UIEVENT_AUTH_BACK,
				CopyUIEventId.UIEVENT_AUTH_CLEAR,
				CopyUIEventId.UIEVENT_AUTH_REFRESH,
				CopyUIEventId.UIEVENT_RETRY_USER_CODE_INPUT,
				CopyUIEventId.UIEVENT_CLOSE_AUTH_DIALOG,
				CopyUIEventId.UIEVENT_CHANGE_POWERMODE_SLEEP,
				};
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId eventId) {
		// The two maps are keyed by different enum types. EnumMap.get returns null for a key of
		// the other type, so falling through to the second map is enough.
		UIEventReceiver receiver = mUIEventMap.get(eventId);
		if (receiver == null) {
			receiver = mCopyUIEventMap.get(eventId);
		}
		return receiver;
	}

	static {
		// new message id need add below.
		AUTH_MESSAGE_ID_LIST.put("user_code",
				MessageId.MSG_INPUT_USER_CODE_FUNC);
		// Both the plain and the "_func" form of each device name are registered, so getMessageId
		// finds a message whether or not the suffix was added. The exception is coin_box: its
		// plain and "_func" forms map to different messages, as do the paper-size variants.
		AUTH_MESSAGE_ID_LIST.put("user_code_func",
				MessageId.MSG_INPUT_USER_CODE_FUNC);
		AUTH_MESSAGE_ID_LIST.put("key_counter",
				MessageId.MSG_SET_KEY_COUNTER_FUNC);
		AUTH_MESSAGE_ID_LIST.put("key_counter_func",
				MessageId.MSG_SET_KEY_COUNTER_FUNC);
		AUTH_MESSAGE_ID_LIST.put("key_card",
				MessageId.MSG_SET_KEY_CARD_FUNC);
		AUTH_MESSAGE_ID_LIST.put("key_card_func",
				MessageId.MSG_SET_KEY_CARD_FUNC);
		AUTH_MESSAGE_ID_LIST.put("coin_box",
				MessageId.MSG_PUT_FEE_COIN_BOX);
		AUTH_MESSAGE_ID_LIST.put("coin_box_func",
				MessageId.MSG_PUT_FEE_COIN_BOX_FUNC);
		AUTH_MESSAGE_ID_LIST.put("coin_box_paper_size",
				MessageId.MSG_PUT_FEE_COIN_BOX_PAPER_SIZE);
		AUTH_MESSAGE_ID_LIST.put("coin_box_paper_size_func",
				MessageId.MSG_PUT_FEE_COIN_BOX_PAPER_SIZE_FUNC);
	}

	/**
	 * Get AuthDialogState
	 *
	 * @return AuthDialogState
	 */
	public AuthDialogState getAuthDialogState() {
		// The state is logged on every read because receivers consult it before deciding whether
		// to send CLOSE_AUTH_DIALOG.
		Logger.i(TAG, "getAuthDialogState:" + mAuthDialogState);
		return mAuthDialogState;
	}

	/**
	 * Do auth restriction process
	 */
	private void checkAuthRestriction() {
		// Shorthand that opens the dialog without the buzzer flag and without the foreground
		// trigger.
		checkAuthRestriction(false);
	}

	private void checkAuthRestriction(boolean isAuthOpenBuzzer) {
		checkAuthRestriction(isAuthOpenBuzzer, false);
	}

	/**
	 * The previously selected device wins. When none is set and exactly one panel is reported,
	 * that panel is used. For example, a panel list of ["key_card"] gives deviceName "key_card"
	 * and the message MSG_SET_KEY_CARD_FUNC.
	 */
	private void checkAuthRestriction(boolean isAuthOpenBuzzer, boolean isTriggerForegroundApp) {
		Logger.i(TAG,"checkAuthRestriction");
		String[] panelArray = getUIManager().getAppService().getCharge()
				.getPanelInfo();
		Logger.i(TAG,"panelArray"+Arrays.toString(panelArray));
		Logger.i(TAG,"panelArray.length"+(panelArray != null ? String.valueOf(panelArray.length) : "null"));
		String deviceName = mAuthSettingDataHolder.getCurRestrictDevice();
		if (deviceName == null
				&& panelArray != null
				&& panelArray.length == 1) {
			Logger.i(TAG,"panelArray.length == 1");
			deviceName = panelArray[0];
		}
		Logger.i(TAG,"deviceName" + deviceName);
		MessageId curMsg = getAuthMessageId(deviceName);
		Logger.i(TAG, "AuthMessage premsg: " + mPreMessageId + " curmsg: " + curMsg);
		// A changed message closes the current dialog, records the new message and opens the
		// dialog with it. An unchanged message sends only a progress update that keeps the
		// existing dialog open.
		if(mPreMessageId != curMsg){
			procEvent(LocalEventId.CLOSE_AUTH_DIALOG, null);
			ParamSet ps = new ParamSet();
			// Must follow the CLOSE event above, because procEvent clears mPreMessageId on close.
			mPreMessageId = curMsg;
			ps.putBoolean("AUTH_OPEN_BUZZER", isAuthOpenBuzzer);
			ps.put("ORIGINAL_MSG", curMsg);
			procEvent(LocalEventId.SHOW_AUTH_DIALOG, ps);
		}else{
			ParamSet ps = new ParamSet();
			// Carries the foreground-trigger flag to the dialog that is already open. That flag is
			// only passed along when the command result leads here.
			ps.put("AUTH_PROGRESS_VISIBILITY", 8);
			ps.put("TRIGGER_FOREGROUND_APP", isTriggerForegroundApp);
			getUIManager().sendUIEvent(new UIEvent(getActivity(), CopyUIEventId.UIEVENT_SET_PROGRESS_AUTH_DIALOG, ps));
		}

	}

	/**
	 * Display the auth dialog
	 */
	private void showAuthDialog(ParamSet paramSet) {
		// Called from the SHOWING entry. The message is sent by name together with the current
		// panel list, so the dialog can list the devices. Nothing is sent when ORIGINAL_MSG is
		// null, for example when no panels are reported.
		Logger.i(TAG, "showAuthDialog():paramSet = " + paramSet);
		MessageId messageId = (MessageId) paramSet.get("ORIGINAL_MSG");
		boolean isAuthOpenBuzzer = paramSet.getBoolean("AUTH_OPEN_BUZZER", false);
		if (messageId != null) {
			String[] panelArray = getUIManager().getAppService().getCharge().getPanelInfo();
			//Send original message to dialog
			ParamSet tempParamSet = new ParamSet();
			tempParamSet.putString("ORIGINAL_MSG", messageId.toString());
			tempParamSet.putStringArray("PANEL_ARRAY", panelArray);
			tempParamSet.putBoolean("AUTH_OPEN_BUZZER", isAuthOpenBuzzer);
			getUIManager().sendUIEvent(new UIEvent(getActivity(), CopyUIEventId.UIEVENT_SHOW_AUTH_DIALOG, tempParamSet));
		}
	}

	/**
	 * Sends a one-off message under the MESSAGE_AUTH tag. The UIEVENT_SHOWED_DIALOG receiver then
	 * sees a non-auth fragment on top and clears mPreMessageId.
	 */
	private void showOriginalMessage(MessageId messageId){
		ParamSet paramSet = new ParamSet();
		paramSet.put("ORIGINAL_MSG",messageId.toString());

		paramSet.putString("ORIGINAL_TAG","MESSAGE_AUTH");
		getUIManager().sendUIEvent(new UIEvent(getActivity(), CopyUIEventId.UIEVENT_ORIGINAL_MESSAGE, paramSet));
	}

	/**
	 * To obtain a current message id
	 *
	 * @param deviceName
	 *            device name to set key device
	 * @return message id
	 * @see #AUTH_MESSAGE_ID_LIST
	 */
	private MessageId getAuthMessageId(String deviceName)
	{
		// The panel list is fetched again here instead of reusing the caller's array. The loop
		// that follows rewrites names in the array returned by this call.
		String[] panelArray = getUIManager().getAppService().getCharge()
				.getPanelInfo();
		Logger.i(TAG, "panelArray" + Arrays.toString(panelArray));
		Logger.i(TAG, "panelArray.length" + (panelArray != null ? String.valueOf(panelArray.length) : "null"));
		MessageId messageId = null;
		String panelName = null;
		if (panelArray != null && panelArray.length != 0)
		{
			// Set added of "_func" for message id
			for (int i = 0; i < panelArray.length && panelArray[i] != null; i++)
			{
				panelName = panelArray[i];
				if (panelName.indexOf(FUNC) == -1
						&& panelName.indexOf(COIN) == -1)
				{
					panelArray[i] = panelName.concat(FUNC);
				}
				Logger.i(TAG, "i,  panelArray[i]: " + i
						+ panelArray[i]);
			}
			// With one panel the caller has usually already filled deviceName from that panel, so
			// its message is looked up directly.
			if (panelArray.length == 1)
			{// Only one device is set
				Logger
						.i(TAG, "panelArray.length == 1 :deviceName = "+deviceName);
				messageId = getMessageId(deviceName);
			}
			else if (panelArray.length >= 2)
			{// Two or more devices are set
				// Without a selected device, ask the user to select one
				Logger.i(TAG, "panelArray.length >= 2");
				// Several panels with no selection produce the generic instruction message, and no
				// device is remembered.
				if (deviceName == null)
				{
					messageId = MessageId.MSG_PRESS_KEY_AND_FOLLOW_INSTRUCT;
				}
				else
				{// Message of the selected device
					messageId = getMessageId(deviceName);
				}
			}
		}
		else
		{// No device is set
			Logger.i(TAG, "panelArray.length = 0 or null.");
		}
		// Get message id must be assigned to the key set device
		if (deviceName != null && messageId != null)
		{
			mAuthSettingDataHolder.setCurRestrictDevice(deviceName);
		}
		Logger.i(TAG, "Fix messageId:"+messageId+" deviceName:"+deviceName);
		return messageId;
	}

	/**
	 * To obtain the key set device and message id utilizing fixed correspondence
	 *
	 * @param deviceName
	 *            device name to set key device
	 * @return message id
	 * @see #AUTH_MESSAGE_ID_LIST
	 */
	private MessageId getMessageId(String deviceName)
	{
		// An unregistered device name gives null, which checkAuthRestriction treats as a message
		// like any other.
		return deviceName == null ? null : AUTH_MESSAGE_ID_LIST.get(deviceName);
	}

	/**
	 * Gets copy jobs state
	 */
	private SmartAppJobs.JobsState getCopyJobsState() {
		// Stays null without a service or jobs object. The CHANGE_STATE receiver then takes its
		// not-idle branch.
		SmartAppJobs.JobsState jobState = null;
		SmartCopyService copyService = getService();
		if(copyService != null){
			SmartCopyJobs copyJobs = (SmartCopyJobs) copyService.getJobs();
			if(copyJobs != null){
				jobState = copyJobs.getJobsState();
			}
		}
		return jobState;
	}

	/**
	 * Get Copy JobState
	 */
	private SmartCopyJob.State getCopyJobState(){
		// Reports a specific job state only while jobs are RUNNING and a current job exists. Every
		// other case, including a missing service, reads as IDLE.
		SmartCopyJob.State jobState = null;
		SmartCopyService copyService = getService();
		if(copyService == null){
			jobState = SmartCopyJob.State.IDLE;
		}else{
			SmartCopyJobs copyJobs = (SmartCopyJobs)copyService.getJobs();
			if(copyJobs == null){
				jobState = SmartCopyJob.State.IDLE;
			}else{
				SmartAppJobs.JobsState jobsState = copyJobs.getJobsState();
				if(SmartAppJobs.JobsState.RUNNING.equals(jobsState)){
					SmartCopyJob copyJob = copyJobs.getCurrentCopyJob();
					if(copyJob == null){
						jobState = SmartCopyJob.State.IDLE;
					}else{
						jobState = copyJob.getCopyJobState();
					}
				}else{
					jobState = SmartCopyJob.State.IDLE;
				}
			} 
		}
		return jobState;
	}

	/**
	 * change authentication status.
	 *
	 * @param paramSet
	 *            the param set
	 */
	private void changeAuthStatus(ParamSet paramSet) {
		// Acts only when APP_STATE holds a copy service attribute set whose authentication
		// notification is true. The large progress bar is shown first, then the AUTH_CHECK event,
		// handled by the receiver in mCopyUIEventMap, starts the command.
		if (paramSet != null) {
			Object UIEvent_param = paramSet.get("APP_STATE");
			if(UIEvent_param != null &&
					UIEvent_param instanceof CopyServiceAttributeSet){
				CopyServiceAttributeSet as = (CopyServiceAttributeSet) UIEvent_param;
				AuthenticationStatusNotification authStatNotfy = (AuthenticationStatusNotification) as
						.get(AuthenticationStatusNotification.class);
				if (authStatNotfy != null && authStatNotfy.getValue()) {
					Logger.i(TAG, "changeAuthStatus: true");
					getUIManager().showProcessbarLarge();

					ParamSet p = new ParamSet();
					p.putBoolean( "KEY_NOTIFY_APP_STATE",
							paramSet.getBoolean("KEY_NOTIFY_APP_STATE",false));
					getUIManager().sendUIEvent(new UIEvent(getActivity(),
							CopyUIEventId.UIEVENT_AUTH_CHECK, p));
				}
			}
		}
	}

	/**
	 * Check whether application is running in foreground or background
	 */
	private boolean isAppForeground(){
		// Defaults to false, so a missing service or owner counts as background.
		boolean ret = false;
		SmartCopyService copyService = getService();
		if(copyService != null){
			SmartAppOwner appOwner = copyService.getAppOwner();
			if(appOwner != null){
				SmartAppOwner.OwnerState ownerState = appOwner.getOwnerState();
				if(ownerState == SmartAppOwner.OwnerState.FOREGROUND){
					ret = true;
				}
			}
		}
		return ret;
	}

	/**
	 * change authenication command
	 *
	 */
	private class ChangeAuthenicationCommand extends
			SmartAppCommand {
		private boolean mTriggerClickColor = false;
		private boolean mTriggerForegroundApp = false;
		/**
		 * constructor.
		 *
		 */
		public ChangeAuthenicationCommand(ParamSet uiParam) {
			// The selected panel and the user code are read from the settings holder whether or
			// not UI parameters exist. A null uiParam therefore still produces a command with
			// those two values.
			super(SmartAppCmdId.REQUEST_CHANGE_AUTHENTICATION);
			Logger.i(TAG, "ChangeAuthenicationCommand");
			CopyAuthSettingDataHolder authData = getAuthSettingDataHolder();
			Logger.i(TAG, "getCurRestrictDevice() = "+ authData.getCurRestrictDevice());
			getParams().put(SmartAppCmdId.KEY_SELECTED_PANEL_INFO, authData.getCurRestrictDevice());
			if(uiParam != null){
				// The auth result is copied only when present, so the command can tell a result
				// that was never supplied apart from a null one.
				if(uiParam.containsKey(SmartAppCmdId.KEY_APPAUTH_RESULT)){
					getParams().put(SmartAppCmdId.KEY_APPAUTH_RESULT,
							uiParam.get(SmartAppCmdId.KEY_APPAUTH_RESULT));
				}
				getParams().put(SmartAppCmdId.KEY_IS_CLEAR_PANEL_INFO,
						uiParam.getBoolean(SmartAppCmdId.KEY_IS_CLEAR_PANEL_INFO, false));
				// The user-changed flag is true if it is set either inside PARAM_BUNDLE or
				// directly in the parameters.
				boolean isUserChanged = false;
				Bundle bundle = (Bundle) uiParam.get("PARAM_BUNDLE");
				if (bundle != null) {
					isUserChanged = bundle.getBoolean("USERCODE_AUTH_CHANGED", false);
				}
				isUserChanged |= uiParam.getBoolean("USERCODE_AUTH_CHANGED", false);
				getParams().put("USERCODE_AUTH_CHANGED", isUserChanged);
				getParams().put("KEY_NOTIFY_APP_STATE", uiParam.getBoolean("KEY_NOTIFY_APP_STATE", false));
				mTriggerClickColor = uiParam.getBoolean("TRIGGER_CLICK_COLOR", false);

				mTriggerForegroundApp = uiParam.getBoolean("TRIGGER_FOREGROUND_APP", false);

			}
			getParams().put(SmartAppCmdId.KEY_USER_CODE, authData.getUserCode());
		}

		@Override
		protected void onExecuted() {
			// The Handler is created on the thread that runs onExecuted, and the result handling
			// runs 20 milliseconds later on that thread's looper.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
                    ParamSet resultParam = getResults().getParamSet(
                            SmartAppCmdId.KEY_APPAUTH_RESULT);
                    if (resultParam != null) {
                        AuthRestriction authResult = (AuthRestriction) resultParam.get(
                                "COPY_AUTH_RESUTRICTION");
                        if (authResult != null) {
                            CopyAuthSettingDataHolder paramData = getAuthSettingDataHolder();
                            String userCode = paramData.getUserCode();
                            String deviceName = paramData.getCurRestrictDevice();
                            ParamSet ps = new ParamSet();
                            // Login allowed: the dialog is closed and the check ends with STATE
                            // true. For a user-code device whose settings do not mark a user-code
                            // authentication device, a stored code is cleared and a login success
                            // message is shown. Otherwise user-code login is enabled.
                            if (authResult.getLoginPermission()) {// cancel authentication
                                procEvent(LocalEventId.CLOSE_AUTH_DIALOG, null);
                                ps.putBoolean("STATE", true);
                                Logger.i(TAG, "deviceName is " + deviceName);
                                if (TextUtils.equals(deviceName, "user_code") ||
                                        TextUtils.equals(deviceName, "user_code_func")) {
                                    if (!paramData.isAuthenticationDeviceUsercode()
                                            && paramData.getUserCode() != null) {
                                        paramData.setUserCode(null);
                                        showOriginalMessage(MessageId.MSG_LOGIN_SUCCESS_BY_AUTH_DEVICE);
                                    } else {
                                        paramData.setEnableUsercodeLogin(true);
                                    }
                                } else {
                                    paramData.setEnableUsercodeLogin(true);
                                }
                                // A stopped job resumes only if the user-code dialog was opened
                                // for it and scanning is not in its waiting state.
                                if (SmartCopyJob.State.JOB_STOPPED.equals(getCopyJobState()) && paramData.isCalledInputUserCodeDialog() &&
                                        !(getJobSettingDataHolder().isJobScanningStateWaiting())) {
                                    SmartAppCommand command =
                                            new SmartAppCommand(SmartAppCmdId.REQUEST_JOB_CONTINUE);
                                    getService().executeCommand(command);
                                }
                                paramData.setCurRestrictDevice(null);
                            } else {
								// A failed login with a user code either asks for the code again
								// or advances the and-restriction. When the charge is user-code
								// based, both branches return early without sending
								// AUTH_CHECK_END. The resumed path clears the code and shows the
								// incorrect-code message, and the other path queues a retry event.
								if("login_failed".equals(authResult.getLoginErrorReason()) && userCode != null){
                                    SmartCopyService svc = (SmartCopyService) getApplication()
                                            .getSmartAppService();
                                    SmartCopyCharge charge = (SmartCopyCharge) svc.getCharge();
                                    if(charge.isUsercode()){
                                        if (getUIManager().isResume()) {
                                            getAuthSettingDataHolder().setUserCode(null);
                                            showOriginalMessage(MessageId.MSG_INPUT_USER_CODE_INCORRECT);
                                            return;
                                        } else {
                                            sendUIEvent(new UIEvent(getActivity(), CopyUIEventId.UIEVENT_RETRY_USER_CODE_INPUT, null));
                                            return;
                                        }
                                    }else{
                                        Logger.i(TAG,"And restriction");
                                        // With an and-restriction the user-code step is passed
                                        // only once. The flag is set and the device is cleared, so
                                        // the re-check below moves on to the remaining device.
                                        if((TextUtils.equals(deviceName, "user_code") ||
                                                TextUtils.equals(deviceName, "user_code_func")) &&
                                                !paramData.getAndRestrictionFlag()){
                                            Logger.i(TAG,"And restriction: userCode pass");
                                            mAuthSettingDataHolder.setCurRestrictDevice(null);
                                            paramData.setAndRestrictionFlag(true);
                                            paramData.setEnableUsercodeLogin(true);
                                        }
                                    }
                                }

                                // For a denied permission, the warning is opened once. If the
                                // warning is already showing, only a progress update with the
                                // buzzer NACK is sent. The admin and login test repeats the
                                // NOT_SHOWING guard: when the dialog cannot open, the check ends
                                // at once with STATE true.
                                if("permission_denied".equals(authResult.getLoginErrorReason())){
                                    MessageId curMsg = MessageId.MSG_CERTIFICATION_WARN_USERCODE;
                                    if(mPreMessageId != curMsg){
                                        procEvent(LocalEventId.CLOSE_AUTH_DIALOG, null);
                                        mPreMessageId = curMsg;
                                        ParamSet param = new ParamSet();
                                        param.put("ORIGINAL_MSG", MessageId.MSG_CERTIFICATION_WARN_USERCODE);
                                        procEvent(LocalEventId.SHOW_AUTH_DIALOG, param);
                                        if(!mAuthSettingDataHolder.isMachineAdministrator() &&
                                                mAuthSettingDataHolder.isFunctionAvailableUserLogin()){
                                            return;
                                        }
                                        ps.putBoolean("STATE", true);
                                        sendCheckEndEvent(ps);
                                        return;
                                    }else{
                                        ParamSet tempParamSet = new ParamSet();
                                        tempParamSet.put("IS_AUTH_BUZZER_NACK", true);
                                        tempParamSet.put("AUTH_PROGRESS_VISIBILITY", 8);
                                        tempParamSet.put("TRIGGER_FOREGROUND_APP", mTriggerForegroundApp);
                                        getUIManager().sendUIEvent(new UIEvent(getActivity(), CopyUIEventId.UIEVENT_SET_PROGRESS_AUTH_DIALOG, tempParamSet));
                                        return;
                                    }
                                }

                                // Re-evaluates the restriction message for the current device and
                                // panels, passing on the foreground trigger. STATE is false unless
                                // the auth dialog is barred from opening.
                                checkAuthRestriction(false, mTriggerForegroundApp);
                                if (mAuthSettingDataHolder.isMachineAdministrator() || !mAuthSettingDataHolder.isFunctionAvailableUserLogin()) {
                                    ps.putBoolean("STATE", true);
                                } else {
                                    ps.putBoolean("STATE", false);
                                }
                            }
                            ps.put("TRIGGER_CLICK_COLOR", mTriggerClickColor);
                            UIEvent uiEvent = new UIEvent(getActivity(),
                                    CopyUIEventId.UIEVENT_AUTH_CHECK_END, ps);
                            getUIManager().sendUIEvent(uiEvent);
                        } else {
                            Logger.e(TAG, "Can't get auth restriction");
                            // Both failure paths still send AUTH_CHECK_END, so listeners waiting
                            // on the check always receive an end event. The missing restriction
                            // and the missing result differ only in the log line.
                            sendCheckEndEvent(new ParamSet());
                        }
                    } else {
                        Logger.i(TAG, "Skip request change authentication");
                        sendCheckEndEvent(new ParamSet());
                    }
				}
			}, 20);
		}

		/**
		 * Adds the click-color trigger from the constructor parameters to every end event, as the
		 * main success and failure path does at its end.
		 */
		private void sendCheckEndEvent(ParamSet params){
			params.put("TRIGGER_CLICK_COLOR", mTriggerClickColor);
			UIEvent uiEvent = new UIEvent(getActivity(),
					CopyUIEventId.UIEVENT_AUTH_CHECK_END, params);
			getUIManager().sendUIEvent(uiEvent);
		}
	}
}
