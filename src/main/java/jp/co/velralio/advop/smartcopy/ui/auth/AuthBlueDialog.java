/*
 * Builds and drives a copy authentication dialog whose rows and buttons depend on the message ID
 * string passed in: device choice, color and tray selectors, a user code field, and reset and
 * finish buttons. Selector clicks open a second-level dialog by sending a UIManager event carrying
 * a fragment. The finish, reset and long-press actions update the shared auth setting holder and
 * send auth check events. While the progress view is visible, setDialogAvailability disables the
 * controls, and setProgressView re-enables them. The auth and job setting holders and the service
 * come from the application object, and the user code field is looked up again by ID in several
 * methods.
 */
package jp.co.velralio.advop.smartcopy.ui.auth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.velralio.advop.smartapp.application.SmartAppEventId;
import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.KeyAvailability;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.SkbBlueDialog;
import jp.co.velralio.advop.smartapp.ui.SmartAppActivity;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartapp.ui.common.SmartEditText;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyAuthSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.SmartCopy;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.SmartCopyCharge;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJobs;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;
import jp.co.velralio.advop.smartcopy.message.MessageId;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.MainActivity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;

public class AuthBlueDialog extends SkbBlueDialog {

	private static final String TAG = "UI:AU:BlDlg";

	/**
	 * Upper limit for the user code length. UsercodeChangedListener restores the previous text
	 * when an edit goes past it, so typing a ninth character puts back the earlier eight-character
	 * text and sounds the buzzer.
	 */
	private static final int USERCODE_MAXLENGTH = 8;

	private CopyAuthSettingDataHolder mAuthSettingDataHolder;
	private UIManager mUiManager;
	private PrintColor mColorName;
	private PaperTray mTrayName;
	private String mDeviceName;
	/**
	 * Device identifiers that getDeviceResource maps to labels; setDeviceName replaces them with
	 * the charge panel info when a charge object exists.
	 */
	private String[] mDeviceArray;
	private String[] mColorArray;
	/**
	 * String form of a MessageId, compared throughout to decide which rows are shown and what the
	 * finish button does.
	 */
	private String mMessageID;
	private boolean mFullColor;
	private CopyJobSettingDataHolder mJobSettingDataHolder;
	/**
	 * Reassigned by findViewById in several methods, so it is null whenever the current layout has
	 * no user code field.
	 */
	private SmartEditText mInputUserCode;
	private SmartCopyService mService;
	private Button mBtnPositive;
	private Activity mActivity;
	private View mUserCodePopup;
	private View mUserCodeClear;
	/**
	 * Visible while an auth request is pending; setTrayListView and setColorListView disable their
	 * rows whenever it is visible.
	 */
	private View mProgress;

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// A fresh ParamSet is built per click, so parameters never carry over between events.
			ParamSet param = new ParamSet();
			switch (v.getId()) {
			case R.id.dialog_color_select:
				// Touch is locked before the second-level dialog is requested, so a quick second
				// tap cannot open it twice; the constructor sets the lock timeout to 1000 ms.
				if (isTouchable()) {
					setTouchable(false);
					Logger.i(TAG,"Click color");
					Buzzer.onBuzzer(0);
					ColorSelectFragment colorSelectFragment =
							(ColorSelectFragment)ColorSelectFragment.newInstance(mColorArray,mMessageID);
					// Every selector sends its fragment under the same "MESSAGE_AUTH" tag in a
					// UIEVENT_SHOW_BLUEDIALOG_2ND event.
					param.put("FRAGMENT", colorSelectFragment);
					param.put("FRAGMENT_TAG", "MESSAGE_AUTH");
					mUiManager.sendUIEvent(new UIEvent(null, UIEventId.UIEVENT_SHOW_BLUEDIALOG_2ND, param));
				}
				break;
			case R.id.dialog_tray_select:
				if (isTouchable()) {
					Buzzer.onBuzzer(0);
					Logger.i(TAG,"Click tray");
					setTouchable(false);
			    	param.put("FRAGMENT", TraySelectFragment.newInstance());
					param.put("FRAGMENT_TAG", "MESSAGE_AUTH");
					mUiManager.sendUIEvent(new UIEvent(null, UIEventId.UIEVENT_SHOW_BLUEDIALOG_2ND, param));
				}
				break;
			case R.id.dialog_device_select:
				if (isTouchable()) {
					Buzzer.onBuzzer(0);
					Logger.i(TAG,"Click device");
					setTouchable(false);
					param.put("FRAGMENT", DeviceSelectFragment.newInstance(mDeviceArray));
					param.put("FRAGMENT_TAG", "MESSAGE_AUTH");
					mUiManager.sendUIEvent(new UIEvent(null, UIEventId.UIEVENT_SHOW_BLUEDIALOG_2ND, param));
				}
				break;
			case R.id.dialog_setting_button:
				Logger.i(TAG,"Click usercode");
				Buzzer.onBuzzer(0);
				// The field stays disabled except between this click and the Done or Enter action,
				// so text can only be entered through the soft keyboard opened here.
				mInputUserCode.setEnabled(true);
				openSkb(mInputUserCode, v);
				break;
			// For the press-key message this commits the chosen device and requests a check-only
			// auth. Otherwise it stores the typed user code (input user code message only), shows
			// progress and forwards to the positive listener. In both cases the controls end up
			// disabled.
			case R.id.blue_dialog_button3:
				Logger.i(TAG,"Click ok");
				if(mMessageID.equals(MessageId.MSG_PRESS_KEY_AND_FOLLOW_INSTRUCT.toString())) {
					mAuthSettingDataHolder.setCurRestrictDevice(mDeviceName);
				}
				Logger.i(TAG, "mDeviceName is " + mDeviceName);
				if(mMessageID.equals(MessageId.MSG_PRESS_KEY_AND_FOLLOW_INSTRUCT.toString())) {
					Buzzer.onBuzzer(0);
					mUiManager.sendUIEvent(new UIEvent((MainActivity) mActivity,
							CopyUIEventId.UIEVENT_AUTH_CHECK_ONLY, param));
				} else {
					if (mMessageID.equals(MessageId.MSG_INPUT_USER_CODE_FUNC.toString())) {
						// The field is fetched again so the stored code matches the view currently
						// in the layout.
						mInputUserCode = (SmartEditText)findViewById(R.id.dialog_setting_button_edit);
						if (mInputUserCode != null) {
							mAuthSettingDataHolder.setUserCode(mInputUserCode.getText().toString());
						}
					}
					mProgress.setVisibility(View.VISIBLE);
					mButtonPositiveListener.onClick(AuthBlueDialog.this, DialogInterface.BUTTON_POSITIVE);
				}
				setDialogAvailability(false);
				break;
			// Reset is wired only for the key card message. The default and selected colors are
			// read before the neutral listener runs, so the comparison uses the selection from
			// before the reset.
			case R.id.blue_dialog_button2:
				if (isTouchable()) {
					setTouchable(false);
					Logger.i(TAG,"Push reset");
					PrintColor defColorName = mJobSettingDataHolder.getDefaultAttribute(PrintColor.class);
					PrintColor curColorName = mJobSettingDataHolder.getSelectedAttribute(PrintColor.class);
					mButtonNeutralListener.onClick(AuthBlueDialog.this, DialogInterface.BUTTON_NEUTRAL);
					// An auth check follows only for a normal click when both colors are known and
					// differ; a long press is handled by onLongClickedButton instead.
					if(!mLongClicked && defColorName != null && curColorName != null && !defColorName.equals(curColorName)) {
						mUiManager.sendUIEvent(new UIEvent((MainActivity) mActivity,
								CopyUIEventId.UIEVENT_AUTH_CHECK, new ParamSet()));
						mProgress.setVisibility(View.VISIBLE);
						setDialogAvailability(false);
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@SuppressWarnings("incomplete-switch")
	@Override
	protected void onLongClickedButton(int which) {
		switch (which) {
			case DialogInterface.BUTTON_NEUTRAL:
				ParamSet params = new ParamSet();
				params.putBoolean("USERCODE_AUTH_CHANGED", true);
				mAuthSettingDataHolder.setUserCode(null);
				mAuthSettingDataHolder.setCurRestrictDevice(null);
				mAuthSettingDataHolder.setAndRestrictionFlag(false);
				mUiManager.getAppService().notifyEvent(
						SmartAppEventId.EVENT_NOTIFY_LOGOUT_USERCODE, new ParamSet());
				mUiManager.sendUIEvent(new UIEvent((MainActivity) mActivity,
						CopyUIEventId.UIEVENT_AUTH_CHECK, params));
				break;
		}
	}

	@Override
	public void onBackPressed() {
		Logger.i(TAG, "Click key back");
		// The dialog requires a SmartAppActivity host; any other activity raises AssertionError.
		if (!(mActivity instanceof SmartAppActivity)) {
			throw new AssertionError("activity is not SmartAppActivity:" + mActivity);
		}
		final SmartAppActivity activity = (SmartAppActivity) mActivity;
		// When back is disabled, or btn_back is missing, hidden or disabled, only the error buzzer
		// sounds. Otherwise the back press is turned into a click on btn_back.
		if (!activity.getBackkeyEnabled()) {
			Buzzer.onBuzzer(1);
			return;
		}
		View btn = findViewById(R.id.btn_back);
		if (btn != null && btn.getVisibility() == View.VISIBLE && btn.isEnabled()) {
			btn.performClick();
		} else {
			Buzzer.onBuzzer(1);
		}
	}

	/**
	 * template method.
	 */
	@Override
	public boolean isEnabledBackKey() {
		// Uses the same visible-and-enabled test as onBackPressed, so the two stay consistent.
		View btn = findViewById(R.id.btn_back);
		boolean enable = btn != null && btn.getVisibility() == View.VISIBLE && btn.isEnabled();
		return enable;
	}

	/**
	 * Returns true when the auth holder is missing and false when user code login is enabled.
	 * Otherwise it returns true only if the input user code dialog was called. setPositiveView
	 * uses it for the certification warning message.
	 */
	public boolean isDisplayPostiveButton() {
		boolean isDisplay = false;

		CopyAuthSettingDataHolder authSetting = mAuthSettingDataHolder;
		if (authSetting == null) {
			Logger.i(TAG,"fail safe. authSetting is null.");
			isDisplay = true;
		} else if (authSetting.isEnableUsercodeLogin() == true) {
			isDisplay = false;
		} else {
			// from android / by calling inputUserCodeDialog.
			if (authSetting.isCalledInputUserCodeDialog() == true) {
				isDisplay = true;
			}
		}
		return isDisplay;
	}

	private class UsercodeClearListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Logger.i(TAG,"Click clear button.");

			if (mInputUserCode == null) {
				Logger.i(TAG,"mInputUserCode is null.");
				return;
			}

			Buzzer.onBuzzer(0);

			// Clearing the text also fires UsercodeChangedListener, which swaps the clear icon
			// back to the popup icon; the finish button is disabled because the code is now empty.
			mInputUserCode.setText("");
			KeyAvailability.setKeyAvailability(mBtnPositive, false);
		}
	}

	private class UsercodeChangedListener implements TextWatcher {

		private String mBeforeText;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Snapshot taken before every edit, used to undo an edit that exceeds the limit.
			mBeforeText = s.toString();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// noop.
		}

		@Override
		public void afterTextChanged(Editable s) {
			// string size over.
			if (s.length() > USERCODE_MAXLENGTH) {
				// The replace triggers the watcher again, but that nested pass sees a length
				// within the limit, so it does not replace again.
				s.replace(0, s.length(), mBeforeText, 0, mBeforeText.length());
				Buzzer.play(1);
			}
			updateUsercodeView();
		}
	}

	/**
	 * Shows the popup icon when the field is empty and the clear icon when it has text. INVISIBLE
	 * keeps the layout space of the hidden icon. If any view is missing it does nothing, which is
	 * the case outside the input user code message.
	 */
	private void updateUsercodeView() {

		if (mInputUserCode == null) {
			Logger.i(TAG,"mInputUserCode is null.");
			return;
		}
		if (mUserCodePopup == null) {
			Logger.i(TAG,"mUserCodePopup is null.");
			return;
		}
		if (mUserCodeClear == null) {
			Logger.i(TAG,"mUserCodeClear is null.");
			return;
		}


		if (TextUtils.isEmpty(mInputUserCode.getText())) {
			mUserCodePopup.setVisibility(View.VISIBLE);
			mUserCodeClear.setVisibility(View.INVISIBLE);
		} else {
			mUserCodePopup.setVisibility(View.INVISIBLE);
			mUserCodeClear.setVisibility(View.VISIBLE);
		}
	}

	public AuthBlueDialog(Activity activity, UIManager manager,String[] deviceArray,
			String[] colorArray,String MessageID) {
		// Only non-view state is gathered here; the views do not exist until onCreate sets the
		// layout.
		super(activity, manager);
		mActivity = activity;
		mAuthSettingDataHolder =
				(CopyAuthSettingDataHolder) ((SmartCopyApplication)
				activity.getApplication()).getAuthSettingDataHolder();
		mUiManager = manager;
		mDeviceArray = deviceArray;
		mColorArray = colorArray;
		mMessageID = MessageID;
        mFullColor = ((SmartCopyApplication)activity.getApplication()).isFullColorMachine();
        mJobSettingDataHolder =
        		(CopyJobSettingDataHolder) ((SmartCopyApplication) activity.getApplication())
				.getJobSettingHolder();
        mService = (SmartCopyService) ((SmartCopyApplication) activity.getApplication())
				.getSmartAppService();
        mTouchLockTimeout = 1_000L;
	}
	
	@SuppressLint("CutPasteId")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The auth layout is applied only when the base setup produced no blue dialog container.
		dialogOnCreate(savedInstanceState);
		View view = getWindow().findViewById(R.id.smartapp_bluedialog_container);
		if (view == null) {
			setContentView(R.layout.auth_dialog_blue);
		}
		Animation popupAnim = AnimationUtils.loadAnimation(getContext(), R.anim.animation_popup_fadein);
		findViewById(android.R.id.content).startAnimation(popupAnim);

		// mProgress is assigned and hidden before setColorListView and setTrayListView run,
		// because both read its visibility.
		setupButton();
		mProgress = findViewById(android.R.id.progress);
		mProgress.setVisibility(View.GONE);
		View blueDialogButtonFinish = findViewById(R.id.blue_dialog_button3);
		blueDialogButtonFinish.setOnClickListener(mOnClickListener);
		RelativeLayout deviceSelect = (RelativeLayout) findViewById(R.id.dialog_device_select);
		deviceSelect.setOnClickListener(mOnClickListener);
		RelativeLayout colorSelect = (RelativeLayout) findViewById(R.id.dialog_color_select);
		colorSelect.setOnClickListener(mOnClickListener);
		RelativeLayout traySelect = (RelativeLayout) findViewById(R.id.dialog_tray_select);
		traySelect.setOnClickListener(mOnClickListener);
		if(mMessageID.equals(MessageId.MSG_SET_KEY_CARD_FUNC.toString())) {
			View blueDialogButtonReset = findViewById(R.id.blue_dialog_button2);
			blueDialogButtonReset.setOnClickListener(mOnClickListener);
		}
    	// The color row is hidden on machines without full color, and setColorName, which iterates
    	// mColorArray, runs only when the row is shown.
    	if (!mFullColor) {
    		((RelativeLayout)findViewById(R.id.dialog_color_select)).setVisibility(View.GONE);
		} else {
			setColorName();
		}
		setTrayName();
		setColorListView();
		setTrayListView();
		setPositiveView();
		if(mMessageID.equals(MessageId.MSG_PRESS_KEY_AND_FOLLOW_INSTRUCT.toString())) {
			deviceSelect.setVisibility(View.VISIBLE);
			setDeviceName();
		} else {
			deviceSelect.setVisibility(View.GONE);
		}

		// The user code row appears only for the input user code message. Its field starts
		// unfocusable and disabled, and the finish button stays off until text is entered.
		if (!mMessageID.equals(MessageId.MSG_INPUT_USER_CODE_FUNC.toString())) {
			((RelativeLayout)findViewById(R.id.dialog_usercode)).setVisibility(View.GONE);
		} else {
			mBtnPositive = (Button)findViewById(R.id.blue_dialog_button3);
			KeyAvailability.setKeyAvailability(mBtnPositive, false);
			View viewUserCode = findViewById(R.id.dialog_setting_button);
			viewUserCode.setOnClickListener(mOnClickListener);
			mInputUserCode = (SmartEditText)findViewById(R.id.dialog_setting_button_edit);
			mInputUserCode.setFocusable(false);
			mInputUserCode.setFocusableInTouchMode(false);
			mInputUserCode.setCursorVisible(false);
			mInputUserCode.clearFocus();
			mInputUserCode.setEnabled(false);
			KeyAvailability.setKeyAvailability(mBtnPositive, false);
			TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {

			    @Override
			    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

			        // Done without a key event, or an Enter key event, closes the soft keyboard
			        // and disables the field. Any editor action then re-evaluates the finish
			        // button from the text length. Returning false lets the default handling
			        // continue.
			        if ((event == null && actionId == EditorInfo.IME_ACTION_DONE) ||
			            (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
						closeSkb();
						mInputUserCode.setEnabled(false);
			        }
					if (mInputUserCode.length() != 0) {
						KeyAvailability.setKeyAvailability(mBtnPositive, true);
					}
					else {
						KeyAvailability.setKeyAvailability(mBtnPositive, false);
					}
			        return false;
			    }
			};
			mInputUserCode.setOnEditorActionListener(mOnEditorActionListener);
	        mUserCodeClear = viewUserCode.findViewById(R.id.dialog_setting_button_clear);
	        mUserCodeClear.setOnClickListener(new UsercodeClearListener());

	        mUserCodePopup = viewUserCode.findViewById(R.id.dialog_setting_button_popup);

			mInputUserCode.addTextChangedListener(new UsercodeChangedListener());

			// refreshed view by current state of input usercode.
			updateUsercodeView();
		}
		// Without cut tray support the tray row is titled as a roll tray.
		if (!mJobSettingDataHolder.isSupportedCutTray()) {
	    	TextView rollSelect = (TextView)traySelect.findViewById(R.id.tray_Select_title);
	    	rollSelect.setText(R.string.txid_copy_roll_tray_title);
		}
		// The tray row is shown only for the two coin box messages.
		if(!mMessageID.equals(MessageId.MSG_PUT_FEE_COIN_BOX.toString())
				&& !mMessageID.equals(MessageId.MSG_PUT_FEE_COIN_BOX_PAPER_SIZE_FUNC.toString())) {
			traySelect.setVisibility(View.GONE);
		}
		setupMessage();
	}

	public void setTrayName() {
		// The label is the first entry of the resource IDs returned for the selected tray.
		mTrayName = mJobSettingDataHolder.getSelectedAttribute(PaperTray.class);
		((TextView) findViewById(R.id.tray_name))
				.setText(CopyResource.getAttributeResId(mTrayName,16)[0]);
	}

	public void setDeviceName() {
		// Device choices are refreshed from the charge panel info when available. A null temporary
		// restrict device makes getDeviceResource fall back to the first entry.
		SmartCopyCharge charge = (SmartCopyCharge) mService.getCharge();
		if (charge != null) {
			mDeviceArray = charge.getPanelInfo();
		}
		mDeviceName = mAuthSettingDataHolder.getTempCurRestrictDevice();
		((TextView) findViewById(R.id.device_name)).setText(getDeviceResource());
	}

	public void setColorName() {
		mColorName = mJobSettingDataHolder.getSelectedAttribute(PrintColor.class);
		List<String> supportColorList = new ArrayList<String>();
		// mColorArray must be non-null here because the loop iterates it directly.
		for (String str : mColorArray) {
			supportColorList.add(str);
		}
		if (PrintColor.RED_AND_BLACK.equals(mColorName)
				&& supportColorList.contains(PrintColor.TWO_COLOR)) {
			// show "red and black" as two colors when two colors are supported
			((TextView) findViewById(R.id.color_name)).setText(
					CopyResource.getAttributeResId(PrintColor.TWO_COLOR,16)[0]);
		} else {
			((TextView) findViewById(R.id.color_name))
					.setText(CopyResource.getAttributeResId(mColorName,16)[0]);
		}
	}

	/**
	 * Clears the stored and displayed user code only when the current color is unknown or differs
	 * from the default. mColorName is set only by setColorName, so without full color it stays
	 * null and the code is always cleared.
	 */
	public void appResetInputUserCode() {
		mInputUserCode = (SmartEditText)findViewById(R.id.dialog_setting_button_edit);
		if(mInputUserCode == null) {
			Logger.i(TAG,"mInputUserCode is null.");
		} else {
			PrintColor defColorName = mJobSettingDataHolder.getDefaultAttribute(PrintColor.class);
			if (mColorName == null || !mColorName.equals(defColorName)) {
				mAuthSettingDataHolder.setUserCode(null);
				mInputUserCode.setText(R.string.null_string);
			}
		}
	}

	/**
	 * Empties only the displayed text; the user code in the auth holder is left as is.
	 */
	public void clearInputUserCode() {
		mInputUserCode = (SmartEditText)findViewById(R.id.dialog_setting_button_edit);
		if(mInputUserCode == null) {
			Logger.i(TAG,"mInputUserCode is null.");
		} else {
			mInputUserCode.setText(R.string.null_string);
		}
	}

	@SuppressLint("InlinedApi")
	private int getDeviceResource() {
		Logger.i(TAG, "getDeviceResource");
		int devicename = R.string.null_string;

		if (mDeviceArray == null || mDeviceArray.length == 0) {
			return devicename;
		}

		if (mDeviceName == null) {
			mDeviceName = mDeviceArray[0];
			Logger.i(TAG, "mDeviceName ="+mDeviceName);
		}
		if (mDeviceName.equals("user_code_func")) {
			devicename = R.string.txid_scmn_f_user_code;
		} else if (mDeviceName.equals("key_counter_func") ) {
			devicename = R.string.txid_scmn_f_key_counter;
		} else if (mDeviceName.equals("key_card_func")) {
			devicename = R.string.txid_scmn_f_key_card;
		} else if (mDeviceName.equals("coin_box") 
				|| mDeviceName.equals("coin_box_func")
				|| mDeviceName.equals("coin_box_paper_size")
				|| mDeviceName.equals("coin_box_paper_size_func")) {
			devicename = R.string.txid_scmn_f_coin_box;
		} 
		return devicename;
	}

	/**
	 * Enables or disables the device and user code rows and the first two buttons together. For
	 * the input user code message the finish button stays disabled while the field is empty,
	 * whatever available is.
	 */
	public void setDialogAvailability(boolean available) {
		RelativeLayout deviceSelect = (RelativeLayout) findViewById(R.id.dialog_device_select);
		RelativeLayout userCodeSelect = (RelativeLayout) findViewById(R.id.dialog_usercode);
		View blueDialogButtonReset = findViewById(R.id.blue_dialog_button1);
		View blueDialogButtonDefault = findViewById(R.id.blue_dialog_button2);
		View blueDialogButtonFinish = findViewById(R.id.blue_dialog_button3);
		View viewUserCode = findViewById(R.id.dialog_setting_button);

		KeyAvailability.setKeyAvailability(deviceSelect, available);
		KeyAvailability.setKeyAvailability(userCodeSelect, available);
		KeyAvailability.setKeyAvailability(blueDialogButtonReset, available);
		KeyAvailability.setKeyAvailability(blueDialogButtonDefault, available);

		setViewEnabled(viewUserCode, available);
		setViewEnabled(mUserCodeClear, available);

		if (TextUtils.equals(mMessageID, MessageId.MSG_INPUT_USER_CODE_FUNC.toString())) {
			if (mInputUserCode == null || mInputUserCode.length() == 0) {
				KeyAvailability.setKeyAvailability(blueDialogButtonFinish, false);
			} else {
				KeyAvailability.setKeyAvailability(blueDialogButtonFinish, available);
			}
		} else {
			KeyAvailability.setKeyAvailability(blueDialogButtonFinish, available);
		}

		// The tray and color rows are re-evaluated last; they stay disabled while progress is
		// visible even when available is true.
		setTrayListView();
		setColorListView();
	}

	private void setViewEnabled(View view, boolean enabled) {
		if (view != null) {
			view.setEnabled(enabled);
		}
	}

	/**
	 * Returns null when the service has no jobs object.
	 */
	private SmartAppJobs.JobsState getCopyJobsState() {
	    SmartCopyJobs jobs = (SmartCopyJobs) mService.getJobs();
	    return jobs == null ? null : jobs.getJobsState();
	}

	/**
	 * The service is fetched again into a local variable that shadows the field. UNKNOWN is
	 * returned when the service, the attribute set or the CopyState entry is missing.
	 */
	public CopyState getCopyState() {
		SmartCopyService mService = (SmartCopyService) ((SmartCopyApplication) mActivity
				.getApplication()).getSmartAppService();
		CopyState copyState = CopyState.UNKNOWN;
		if (mService == null) {
			Logger.i(TAG, "Can't get copy state. service null");
		} else {
			SmartCopy copyapp = (SmartCopy) mService.getApp();
			CopyServiceAttributeSet attr = copyapp.getServiceAttributeSet();
			if (attr == null) {
				Logger.i(TAG,"Can't get copy state. service attrs null");
			} else {
				CopyState tmpCopyState = attr.get(CopyState.class);
				if (tmpCopyState == null) {
					Logger.i(TAG,"Can't get copy state. state not found");
				} else {
					copyState = tmpCopyState;
				}
			}
		}

		return copyState;
	}

	public void setTrayListView() {
		RelativeLayout traySelectView = (RelativeLayout) findViewById(R.id.dialog_tray_select);
		// Refreshes mTrayName as a side effect, then enables the row only when progress is hidden
		// and the tray category is enabled.
		mTrayName = mJobSettingDataHolder.getSelectedAttribute(PaperTray.class);

		if (mProgress != null && mProgress.getVisibility() == View.VISIBLE) {
			KeyAvailability.setKeyAvailability(traySelectView, false);
		} else {
			KeyAvailability.setKeyAvailability(traySelectView,
					mJobSettingDataHolder.isEnabledCategory(PaperTray.class));
		}
	}

	public void setColorListView() {
		RelativeLayout colorSelectView = (RelativeLayout) findViewById(R.id.dialog_color_select);
		PrintColor selectedColor = mJobSettingDataHolder.getSelectedAttribute(PrintColor.class);
		if (mProgress != null && mProgress.getVisibility() == View.VISIBLE) {
			KeyAvailability.setKeyAvailability(colorSelectView, false);
		} else {
			KeyAvailability.setKeyAvailability(colorSelectView,
					mJobSettingDataHolder.isEnabledCategory(PrintColor.class));
		}
	}

	/**
	 * A null visibility is ignored. VISIBLE disables the dialog and any other value re-enables it.
	 * Progress visibility is set first because setDialogAvailability reads it through the tray and
	 * color row checks.
	 */
	public void setProgressView(Integer visibility) {
		if(mProgress != null && visibility != null) {
			mProgress.setVisibility(visibility);
			if(visibility.equals(View.VISIBLE)) {
				setDialogAvailability(false);
			} else {
				setDialogAvailability(true);
			}
		}
	}

	public void setPositiveView() {
		Logger.i(TAG,"setPositiveView");
		View positiveView = findViewById(R.id.blue_dialog_button3);
		mInputUserCode = (SmartEditText)findViewById(R.id.dialog_setting_button_edit);
		// The finish button is hidden for every message except press-key, input user code and
		// certification warning. For the certification warning it is also hidden when
		// isDisplayPostiveButton is false. Otherwise it is shown, and for input user code it is
		// enabled only when the field has text.
		if (!TextUtils.equals(mMessageID, MessageId.MSG_PRESS_KEY_AND_FOLLOW_INSTRUCT.toString())
				&& !TextUtils.equals(mMessageID, MessageId.MSG_INPUT_USER_CODE_FUNC.toString())
				&& !TextUtils.equals(mMessageID, MessageId.MSG_CERTIFICATION_WARN_USERCODE.toString())) {
			positiveView.setVisibility(View.GONE);
		} else if(MessageId.MSG_CERTIFICATION_WARN_USERCODE.toString().equals(mMessageID)
				&& !isDisplayPostiveButton()) {
				positiveView.setVisibility(View.GONE);
		} else {
			if (TextUtils.equals(mMessageID, MessageId.MSG_INPUT_USER_CODE_FUNC.toString())) {
				if (mInputUserCode == null || mInputUserCode.length() == 0) {
					KeyAvailability.setKeyAvailability(positiveView, false);
				} else {
					KeyAvailability.setKeyAvailability(positiveView, true);
				}
			}
			positiveView.setVisibility(View.VISIBLE);
		}
	}
}
