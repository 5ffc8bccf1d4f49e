/*
 * Lets the user edit three one-touch job flags, use, shortcut and startup, held as local booleans
 * until OK is pressed. setup loads them from the service's current setting, and update copies them
 * onto buttons and checkboxes, enabling shortcut and startup only while use is on. OK sends them
 * to the service as a command and shows progress; the command's completion closes the screen on
 * result 0 or hides the progress otherwise. Cancel closes without saving.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.velralio.advop.smartapp.application.SmartAppCmdId;
import jp.co.velralio.advop.smartapp.application.SmartAppCommand;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.SmartCopyOneTouchJob;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;

public class HistorySettingFragment extends SmartCopyFragment implements View.OnClickListener {
	/*
	 * 履歴⇒設定
	 */
    private static final String TAG = "UI:MA:HistStngFrg";

    /**
     * Set in onCreateView and used by update and displayProgress to find views, so it must exist
     * before either runs.
     */
    private View mRootView;

    /**
     * Working copies of the setting; they stay false when no current setting can be read.
     */
    private boolean mUseSetting = false;
    private boolean mShortcutSetting = false;
    private boolean mStartupSetting = false;

    public static Fragment newInstance() {
    	HistorySettingFragment fragment = new HistorySettingFragment();

        Bundle args = new Bundle();
        // Marks this fragment to be shown as a popup.
        args.putSerializable("POPUPMODE", UIEventId.PopupMode.POPUP_ALWAYS);
        fragment.setArguments(args);
        return fragment;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		 mRootView = inflater.inflate(R.layout.history_setting, container, false);
		 // setup must run first because update draws from the flags setup loads.
		 setup(mRootView);

		 update(mRootView);
		 return mRootView;
	}

	private void setup(View rootView){
    	View cancelButton = rootView.findViewById(R.id.history_cancel_button);
    	View okButton = rootView.findViewById(R.id.history_ok_button);
    	View useButton = rootView.findViewById(R.id.history_setting_use_button);
    	View shortcutButton = rootView.findViewById(R.id.history_setting_shortcut_button);
    	View startupButton = rootView.findViewById(R.id.history_setting_startup_button);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        useButton.setOnClickListener(this);
        shortcutButton.setOnClickListener(this);
        startupButton.setOnClickListener(this);

        // The back key is tied to the cancel button, so it closes without saving.
        registBackkey(cancelButton);

        displayProgress(false);

        // set default setting.
        SmartCopyOneTouchJob.OneTouchJobSetting setting = getOneTouchJobSetting();
        // A null setting, when the service or job is unavailable, keeps all three flags false.
        if (setting != null) {
            mUseSetting = setting.isEnable();
            mShortcutSetting = setting.isTop();
            mStartupSetting = setting.isStartup();
       }

    }

	private void update(View rootView) {
    	View useButton = rootView.findViewById(R.id.history_setting_use_button);
    	View useCheck = rootView.findViewById(R.id.history_setting_use_checkbox);
    	useButton.setSelected(mUseSetting);
    	useCheck.setSelected(mUseSetting);

    	View shortcutButton = rootView.findViewById(R.id.history_setting_shortcut_button);
    	View shortcutCheck = rootView.findViewById(R.id.history_setting_shortcut_checkbox);
    	shortcutButton.setSelected(mShortcutSetting);
    	shortcutCheck.setSelected(mShortcutSetting);
    	// Shortcut and startup keep showing their selected state but are disabled while use is
    	// off.
    	setKeyAvailability(shortcutButton, mUseSetting);

    	View startupButton = rootView.findViewById(R.id.history_setting_startup_button);
    	View startupCheck = rootView.findViewById(R.id.history_setting_startup_checkbox);
    	startupButton.setSelected(mStartupSetting);
    	startupCheck.setSelected(mStartupSetting);
    	setKeyAvailability(startupButton, mUseSetting);
	}

	@Override
	protected GenericId[] getActions() {
		// Returning null here means this fragment lists no UI events.
		return null;
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action)
	{
		return null;
	}

    /**
     * UI
     */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.history_setting_use_button:
			Buzzer.onBuzzer(0);
			// Each toggle flips its flag only in memory and redraws; nothing reaches the service
			// until OK.
			mUseSetting = !mUseSetting;
			update(mRootView);
			break;
		case R.id.history_setting_shortcut_button:
			Buzzer.onBuzzer(0);
			mShortcutSetting = !mShortcutSetting;
			update(mRootView);
			break;
		case R.id.history_setting_startup_button:
			Buzzer.onBuzzer(0);
			mStartupSetting = !mStartupSetting;
			update(mRootView);
			break;

		case R.id.history_cancel_button:
			// Touch is disabled before closing so a second tap cannot close twice.
			if (getUIManager().isTouchable()) {
		        // cancel touchable.
		        getUIManager().setTouchable(false);

		        Buzzer.onBuzzer(0);

		        sendUIEventCloseScreen(this);
		    }
			break;

		case R.id.history_ok_button:
			if (getUIManager().isTouchable()) {
		        // cancel touchable.
		        getUIManager().setTouchable(false);

				Buzzer.onBuzzer(0);

				onClickOK();
			}
			break;
		}
	}

	/**
	 * OK
	 */
	private void onClickOK(){
		SmartCopyService service = getService();
		// Touch is restored so the user can retry after a failure to reach the service.
		if (service == null) {
			Logger.e(TAG, "Can't get service");
			getUIManager().setTouchable(true);
			return;
		}

		// Use off forces the other two off, e.g. use=false, shortcut=true, startup=true is saved
		// as false/false/false and the checkboxes are redrawn to match.
		if (!mUseSetting) {
			mShortcutSetting = false;
			mStartupSetting = false;

			update(mRootView);
		}

		ParamSet params =  new ParamSet();
		SmartCopyOneTouchJob.OneTouchJobSetting setting = createOneTouchJobSetting(mUseSetting, mShortcutSetting, mStartupSetting);

		// The progress indicator stays visible until onExecuted handles the service's result.
		displayProgress(true);

		// Request service.
		Logger.i(TAG,
				"Update oneTouchJob setting:"
						+ setting.isEnable() + "/" + setting.isTop() + "/" + setting.isStartup());
		params.put("ONETOUCH_JOB_SETTING", setting);
		// The update is carried out by the service; its result is handled in onExecuted.
		SmartAppCommand command = new RequestUpdateOneTouchJobSetting(params);
		service.executeCommand(command);
	}

    /**
     * Get the oneTouchJob setting.
     * @return OneTouchJobSetting, or null if unavailable
     */
    private SmartCopyOneTouchJob.OneTouchJobSetting getOneTouchJobSetting() {
    	// Each of the three steps, service, job and setting, returns null with its own log line
    	// when it cannot be read.
    	SmartCopyService service = getService();
		if (service == null) {
			Logger.e(TAG, "Can't get service");
			return null;
		}

		SmartCopyOneTouchJob oneTouchJob = service.getOneTouchJob();
		if (oneTouchJob == null) {
			Logger.e(TAG, "Can't get oneTouchJob");
			return null;
		}

		SmartCopyOneTouchJob.OneTouchJobSetting setting = oneTouchJob.getOneTouchJobSetting();
		if (setting == null) {
			Logger.e(TAG, "Can't get oneTouchJob setting");
			return null;
		}

		return oneTouchJob.getOneTouchJobSetting();
    }

    /**
     * Command requesting an update of the oneTouchJob setting.
     *
     */
    private class RequestUpdateOneTouchJobSetting extends SmartAppCommand {

        /**
         * Constructor
         *
         * @param params
         *            ParamSet
         */
        public RequestUpdateOneTouchJobSetting(ParamSet params) {
            // The command id tells the service which request this is; the new setting travels in
            // params under "ONETOUCH_JOB_SETTING".
            super(SmartAppCmdId.REQUEST_UPDATE_ONETOUCH_JOB_SETTING, params);
        }

        @Override
        protected void onExecuted() {
            // A missing RESULT reads as -1 and counts as a failure like any nonzero value.
            int result = getResults().getInt("RESULT", -1);
            if (result != 0) {
                Logger.e(TAG, "Can't update onetouch job setting");

                // On failure only the progress is hidden; the screen stays open.
                displayProgress(false);
            } else {
                sendUIEventCloseScreen(HistorySettingFragment.this);
            }
        }
    }

    /**
     * Create OneTouch Job Setting
     * @param use Use OneTouch Job
     * @param shortcut Main menu Job
     * @param startup Job on Startup
     * @return OneTouchJobSetting
     */
    private SmartCopyOneTouchJob.OneTouchJobSetting createOneTouchJobSetting(boolean use, boolean shortcut, boolean startup) {
    	// The constructor takes shortcut first, then use, then startup, so
    	// createOneTouchJobSetting(true, false, true) passes (false, true, true).
    	return new SmartCopyOneTouchJob.OneTouchJobSetting(shortcut, use, startup);
	}

    /**
     * Display of processing status.
     *
     * @param isDiaplay
     *            True then visible
     */
    private void displayProgress(boolean isDiaplay) {
        View progress = mRootView.findViewById(R.id.history_setting_progress);
        // GONE removes the indicator from layout instead of leaving blank space.
        progress.setVisibility(isDiaplay ? View.VISIBLE : View.GONE);
    }
}
