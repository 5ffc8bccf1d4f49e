package jp.co.velralio.advop.smartcopy.ui;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.RelativeLayout;

import jp.co.velralio.advop.onetouchjob.JobHistoryInfoService;
import jp.co.velralio.advop.smartapp.application.PersonalizeManager;
import jp.co.velralio.advop.smartapp.application.PersonalizeStatusListener;
import jp.co.velralio.advop.smartapp.application.SmartApp;
import jp.co.velralio.advop.smartapp.application.SmartAppCmdId;
import jp.co.velralio.advop.smartapp.application.SmartAppCommand;
import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.application.SmartAppModeSave;
import jp.co.velralio.advop.smartapp.application.SmartAppStartup;
import jp.co.velralio.advop.smartapp.application.SmartAppSystem;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.SmartAppActivity;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.common.BaseFragment;
import jp.co.velralio.advop.smartapp.ui.common.LegacyFragment;
import jp.co.velralio.advop.smartapp.ui.common.MessageFragment;
import jp.co.velralio.advop.smartapp.ui.common.PopupFragment;
import jp.co.velralio.advop.smartapp.ui.common.ProgramFragment;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.SmartCopy;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJob;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJobs;
import jp.co.velralio.advop.smartcopy.application.SmartCopyPrintPreparation;
import jp.co.velralio.advop.smartcopy.application.SmartCopyReset;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;
import jp.co.velralio.advop.smartcopy.message.CopyMessageFragment;
import jp.co.velralio.advop.smartcopy.message.MessageId;
import jp.co.velralio.advop.smartcopy.ui.auth.CopyAuthFragment;
import jp.co.velralio.advop.ssdk.function.common.impl.AuthEventListener;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.impl.service.FunctionMessageDispatcher;

public class MainActivity extends SmartAppActivity implements CopyUIManager {
	
	private Runnable mStartAndConnected = null;
	private Bundle mSavedInstanceState = null;
	private boolean mIsShortcutMode = false;
	private Bundle mBootParams = null;
	private CopyServiceAttributeSet mCopyAttributes = null;
	private SmartCopyService mSmartApp;
	private SmartAppCommand mAppStart;
	private boolean mInitialize = false;
	private boolean mIsResume = false;
	private boolean mIsAppStartEnd = false;
	private boolean mPendingLaunchCount = false;
	private boolean mIgnoreLaunchCount = false;
	private PersonalizeStatusListener mPersonalizeStatusListener;
	private PersonalizeManager mPersonalizeManager = PersonalizeManager.getInstance();
	private AuthEventListener mAuthEventListener;
	private JobEventReceiver mReceiver;
	private RelativeLayout mRightArea; 
	private boolean mCreate;
	private SmartAppStartup.StartupState mStartupState;
	private boolean mIsUpdateLayout = false;
	private boolean mIsOpenMenu = false;

	/**
	 * The option menu is shown only in IDLE, which also restarts the timer. DEFAULT hides the menu
	 * and stops the timer. EDIT and ADD only hide the menu.
	 */
	class PersonalizeStatusListenerImpl implements PersonalizeStatusListener {
		@Override
		public void onChangePersonalizeStatus() {
			Logger.i("UI:MainAct", "onChangePersonalizeStatus " + " " + mPersonalizeManager.getStatus());
			switch (mPersonalizeManager.getStatus()) {
			case EDIT:
				hideOptionMenu();
				break;
			case DEFAULT:
				hideOptionMenu();
				stopTimer();
				break;
			case ADD:
				hideOptionMenu();
				break;
			case IDLE:
				showOptionMenu();
				startTimer();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.i("UI:MainAct", "onCreate");
		// Passing null instead of the saved state stops the framework from restoring old
		// fragments, so the replace/add calls below never sit beside restored duplicates under the
		// same tags. onSaveInstanceState stores nothing, to match.
		super.onCreate(null);

		mSavedInstanceState = savedInstanceState;
		mBootParams = getIntent().getExtras();
		Logger.i("UI:MainAct", "Boot bundle:" + mBootParams);
		setContentView(R.layout.smartapp_main);

		startService(new Intent(this, JobHistoryInfoService.class));
		
		SmartCopyService smartCopyService = (SmartCopyService) (((SmartCopyApplication) getApplication())
				.getSmartAppService());

		if (smartCopyService != null) {
			Logger.i("UI:MainAct", "already Service Connected");
			mCopyAttributes = ((SmartCopy) smartCopyService.getApp()).getServiceAttributeSet();
			// The service already exists from an earlier activity instance, so SERVICE_BOOT is
			// set. A bundle is created when the intent carried no extras.
			if (mBootParams == null) {
				mBootParams = new Bundle();
			}
			mBootParams.putBoolean("SERVICE_BOOT", true);
		}

		Intent service = new Intent(this, SmartCopyService.class);
		bindService(service, mServiceConnection, BIND_AUTO_CREATE);

		mStartupState = SmartAppStartup.StartupState.START;

		FragmentTransaction trans = getFragmentManager().beginTransaction();
		trans.replace(R.id.smartapp_main_2line, MessageFragment.newInstance(
				MESSAGE_TAGS), "MessageFragment");

		mIsShortcutMode = ("android.intent.action.CREATE_SHORTCUT"
				.equals(getIntent().getAction()));
		// Shortcut mode hosts only the popup, the message handler and the help fragment. The full
		// copy UI is not built.
		if (mIsShortcutMode) {
			trans.replace(R.id.smartapp_main_popupwindow,
					PopupFragment.newInstance(), "PopupFragment");
			
			trans.add(CopyMessageFragment.newInstance(), "CopyMessageHandlerFragment");			
		} else {
			trans.replace(R.id.smartapp_main_float, FloatFragment.newInstance(),
					"FloatFragment");
			trans.replace(R.id.smartapp_main_setting,
					BaseFragment.newInstance(), "BaseFragment");
			trans.replace(R.id.smartapp_base_setting_container,
					TopFragment.newInstance(), "TopFragment");
			ResetFragment resetFragment = new ResetFragment();
			trans.replace(R.id.smartapp_main_reset, resetFragment, "ResetFragment");
			trans.replace(R.id.smartapp_main_popupwindow,
					PopupFragment.newInstance(), "PopupFragment");
			trans.replace(R.id.smartapp_main_historywindow,
					HistoryWindowFragment.newInstance(),
					"HistoryWindowFragment");
			
			trans.add(OperationFragment.newInstance(), "OperationFragment");
			
			trans.add(LegacyFragment.newInstance("COPIER"), "LegacyFragment");
			trans.add(MenuFragment.newInstance(), "MenuFragment");
			
			trans.add(CopyMessageFragment.newInstance(), "CopyMessageHandlerFragment");
			
			trans.add(CopyAuthFragment.newInstance(), "AuthFragment");

			trans.add(CopySettingMonitorFragment.newInstance(), "CopySettingMonitorFragment");
			Fragment copyProcessingFragment = CopyProcessingFragment.newInstance();
			trans.replace(R.id.smartapp_main_processing, copyProcessingFragment,
					"CopyProcessingFragment");
			// Replaced and detached in the same transaction, so the fragment is held by the
			// manager under its tag but shows no view until it is attached later.
			trans.detach(copyProcessingFragment);
			
			trans.add(BackKeyFragment.newInstance(), "BackKeyFragment");
		}
		trans.add(HelpInfoFragment.newInstance(), "HelpInfoFragment");
		trans.commit();

		// Registered in both modes, including tags that shortcut mode never adds.
		registBackkeyFragmentTag("HistoryWindowFragment");
		registBackkeyFragmentTag("PopupFragment");
		registBackkeyFragmentTag("BaseFragment");
		registBackkeyFragmentTag("TopFragment");
		mAuthEventListener = new AuthEventListenerImpl();
		mPersonalizeStatusListener = new PersonalizeStatusListenerImpl();
		mPersonalizeManager.registerListener(mPersonalizeStatusListener);
		mCreate = true;
		
		// True when the launching intent asked not to count this start; see
		// checkIntentNotifyLaunch.
		mIgnoreLaunchCount = !checkIntentNotifyLaunch();
		Logger.d("DEBUG", "onCreate: " + mIgnoreLaunchCount);
		mRightArea = (RelativeLayout) findViewById(R.id.smartapp_main_right_area);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Logger.i("UI:MainAct", "onNewIntent:" + intent);
		super.onNewIntent(intent);

		mBootParams = intent.getExtras();
		Logger.i("UI:MainAct", "Boot bundle:" + mBootParams);
		// STATE_INFO turns remote error display on. HIDE_ALERT_DIALOG leaves it as it was. Any
		// other reason, or no extras, turns it off.
		if (mBootParams != null) {
			String reason = mBootParams.getString("START_REASON");
			Logger.i("UI:MainAct", "Start Reason:" + reason);
			if ("STATE_INFO".equals(reason)) {
				((SmartCopyApplication) getApplication()).setDispRemoteError(true);
			} else if ("HIDE_ALERT_DIALOG".equals(reason)) {
				// NOP
			}else{
				((SmartCopyApplication) getApplication()).setDispRemoteError(false);
			}
			
		}else{
			((SmartCopyApplication) getApplication()).setDispRemoteError(false);
		}
		// setIntent has to come before checkIntentNotifyLaunch, which reads getIntent(); otherwise
		// the check would see the previous intent's extras.
		setIntent(intent);
		mIgnoreLaunchCount = !checkIntentNotifyLaunch();
		
		Logger.i("UI:MainAct", "Boot bundle:" + mBootParams);
		Logger.d("DEBUG", "onNewIntent: " + mIgnoreLaunchCount);
	}

	@Override
	protected void onDestroy() {
		Logger.i("UI:MainAct", "onDestroy");
		long waitServiceDestroyTime = 10000;
		// mSmartApp is null if the service never connected; in that case no listeners were added
		// and nothing is unbound. Listeners are removed before unbinding.
		if (mSmartApp != null) {
			mSmartApp.continueService(waitServiceDestroyTime);
			mSmartApp.removeEventListener(mAppEventListener);
			
			mSmartApp.getAuthEventReceiver().removeAuthEventListener(
					mAuthEventListener);
			unbindService(mServiceConnection);
			SmartCopyService smartCopyService = (SmartCopyService) (((SmartCopyApplication) getApplication())
					.getSmartAppService());
			smartCopyService.stopService();
		}
		mPersonalizeManager.unregisterListener(mPersonalizeStatusListener);

		FunctionMessageDispatcher.getInstance().removeAsyncJobEventListener(mReceiver);
		
		super.onDestroy();
	}	
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		boolean result = super.onPrepareOptionsMenu(menu);
		// The history tab is enabled only when the menu has at least one item.
		updateHistoryTab((0 < menu.size()));

		return result;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		Logger.i("UI:MainAct", "Menu open");
		mIsOpenMenu = true;
		sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_NOTIFY_OPEN_MENU, null));
		return super.onMenuOpened(featureId, menu);
	}

	@Override
	public void onPanelClosed(int featureId, Menu menu) {
		Logger.i("UI:MainAct", "Menu close");
		mIsOpenMenu = false;
		sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_NOTIFY_CLOSE_MENU, null));
		super.onPanelClosed(featureId, menu);
	}
	
	private void addEventListener() {			
		mSmartApp.addEventListener(mAppEventListener);
		
		mReceiver = new JobEventReceiver();
		
		FunctionMessageDispatcher.getInstance().addAsyncJobEventListener(mReceiver);
	}

	/**
	 * With force false there are three ways to skip. A cleared jobs flag suppresses one launch and
	 * is reset to true, so the next call goes through. An intent that asked not to count is
	 * skipped. A panel state above ON defers the launch through mPendingLaunchCount. force true
	 * skips every check.
	 */
	private void sendNotifyLaunch(boolean force) {		
		if(!force){
			SmartCopyJobs jobs = (SmartCopyJobs)mSmartApp.getJobs();
			if(jobs != null && !jobs.getNotifyLaunchFlag()){
				Logger.i("UI:MainAct", "Not need notify launch. all job stop");
				jobs.setNotifyLaunchFlag(true);
				return;
			}
			
			if(mIgnoreLaunchCount){
				Logger.i("UI:MainAct", "Not need notify launch");				
				return;
			}
			
			SmartAppSystem system = mSmartApp.getSystem();
			if(null != system){
				SmartAppSystem.PanelState state = system.getPanelState();
				// Any panel state whose value is greater than ON counts as the panel being off.
				if(SmartAppSystem.PanelState.ON.getValue() < state.getValue()){
					Logger.i("UI:MainAct", "Not need notify launch. lcd off");
					mPendingLaunchCount = true;
					return;
				}
			}
		}

		Logger.i("UI:MainAct", "Notify launch call");
		SmartCopyApplication apli = (SmartCopyApplication)mSmartApp.getApplication();
		if(apli != null){
			apli.notifyLaunch();
		}
	}

	/**
	 * Returns false when START_REASON is STATE_INFO, HIDE_ALERT_DIALOG or RETURN_FROM_REGACY, or
	 * when DO_NOT_COUNT_UP is true. No intent or no extras returns true.
	 */
	private boolean checkIntentNotifyLaunch() {
		boolean ret = true;

		Intent intent = getIntent();
		if(intent != null){
			Bundle extras = intent.getExtras();

			if (extras != null) {
				if (extras.containsKey("START_REASON")) {
					Logger.i("UI:MainAct", "extras : " + extras);
					String reason = extras.getString("START_REASON");
					if (reason.equals("STATE_INFO")
							|| reason.equals("HIDE_ALERT_DIALOG")
							|| reason.equals("RETURN_FROM_REGACY")) {
						Logger.i("UI:MainAct", "Intent Check Reason:" + reason);
						ret = false;
					}
				}
				boolean doNoCnUp = extras.getBoolean("DO_NOT_COUNT_UP", false);
				if(doNoCnUp){
					ret = false;
				}
			}
		}
		return ret;
	}

	@Override
	protected void onRestart() {
		Logger.i("UI:MainAct", "onRestart");
		super.onRestart();

		if (mBootParams != null) {
			boolean isConnectState = mSmartApp.getApp().isConnectState();
			boolean isProgramCall = mBootParams.containsKey("PROGRAM_NO");

			if(isProgramCall)
			{
				setPriorityApplication(false);
			}
			if (!isConnectState && isProgramCall) {

				SmartAppModeSave modeSave = mSmartApp.getModeSave();

				int programNo = mBootParams.getInt("PROGRAM_NO", 0);
				ParamSet result = modeSave.loadProgramCache(programNo);

				// A RESULT_CODE of -1 means no cached result. PROGRAM_NO then stays in the boot
				// params, so the runnable in onResume still calls onStartProgram. Once it is
				// removed, the program is not started again.
				int resultCode = result.getInt("RESULT_CODE", -1);
				if (resultCode != -1) {
					updateProgramResult(result);
					mBootParams.remove("PROGRAM_NO");
				}
			}
		}

		sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_ACTIVITY_RESTART, null));
	}

	@Override
	protected void onResume() {
		Logger.i("UI:MainAct", "onResume");
		super.onResume();
		mIsResume = true;

		// The progress bar is shown now. The customize settings and the layout update request run
		// in the runnable, which also clears the flag.
		if (mIsUpdateLayout) {
			showProcessbarLarge();
			UIEvent uiEvp = new UIEvent(this,
					UIEventId.UIEVENT_UPDATE_LAYOUT, null);
			sendUIEvent(uiEvp);
		}
		if(isPenalOff()){
			setPriorityApplication(true);
		}
		
		// A restart is requested when not yet initialized and again while app info is loading, so
		// both events may be sent.
		if (!mInitialize) {
			sendUIEvent(new UIEvent(this,
					UIEventId.UIEVENT_REQUEST_RESTART, null));
		}
		if (isLoading()) {
			sendUIEvent(new UIEvent(this,
					UIEventId.UIEVENT_REQUEST_RESTART, null));
		}
		
		// Runs now if the service is connected, otherwise once it connects
		Runnable r = new Runnable() {
			@Override
			public void run() {

				// Must run before mIgnoreLaunchCount is cleared on the next line, because
				// sendNotifyLaunch reads it. After this, a later resume counts again unless a new
				// intent sets the flag.
				sendNotifyLaunch(false);
				mIgnoreLaunchCount = false;
				if (mBootParams != null) {
					if (mBootParams.containsKey("PROGRAM_NO")) {
						onStartProgram(mBootParams);
					}
					if (mBootParams.containsKey("INFO_JOB_DATA")) {
						onStartHistory(mBootParams);
					}
				}
				if (mIsUpdateLayout) {
					SmartCopyService service = getCopyService();
					if(service != null){
						SmartCopy copy = (SmartCopy)service.getApp();
						copy.setCustomizeSetting();
					}
					mSmartApp.executeFunctionCommand(mSmartApp.getCopyPersonalize(), new CopyPersonalizeCommand(
									SmartAppCmdId.REQUEST_LAYOUT_UPDATE));
					mIsUpdateLayout = false;
				}
				ParamSet params = new ParamSet();
				params.put(SmartAppCmdId.KEY_BOOT_PARAMS, mBootParams);
				// Kept so onPause can cancel a start that is still in progress.
				mAppStart = new SmartAppStartCommand(params);
				mSmartApp.executeCommand(mAppStart);
			}
		};

		if (mSmartApp != null) {
			r.run();
		} else {
			// Held until the service connects. onPause clears it, so a connection that arrives
			// after pausing does not start the app.
			mStartAndConnected = r;

		}
		
		// In shortcut mode every resume opens the program popup.
		if (mIsShortcutMode) {
			ParamSet param = new ParamSet();
			Fragment fragment = ProgramFragment.newInstance(
					"call", "homeIcon");
			
			param.put("FRAGMENT", fragment);
			UIEvent uiEvp = new UIEvent(this,
					UIEventId.UIEVENT_SHOW_POPUPWINDOW, param);
			sendUIEvent(uiEvp);
		}
	}

	private boolean isLoading() {
		if (mSmartApp != null) {
			SmartCopy copy = (SmartCopy) mSmartApp.getApp();
			if (copy.getAppInfoState() == SmartApp.AppInfoState.LOADING) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onPause() {
		Logger.i("UI:MainAct", "onPause");
		super.onPause();
		mIsResume = false;
		mIsAppStartEnd = false;
		if (mSmartApp != null) {
			SmartCopyJobs jobs = (SmartCopyJobs)mSmartApp.getJobs();
			// A job still reserving is cancelled through the same event the cancel button sends.
			if (SmartAppJobs.JobsState.RESERVING.equals(jobs.getJobsState())) {
				UIEvent intent = new UIEvent(this,
						CopyUIEventId.UIEVENT_CLICK_CANCELBUTTON, new ParamSet());
				sendUIEvent(intent);
			}
			
			// A pending start is cancelled before REQUEST_APPSTOP is sent, so the stop cannot be
			// followed by a late start.
			if (mAppStart != null) {
				mAppStart.cancel();
				mAppStart = null;
			}
			mSmartApp.executeCommand(new SmartAppCommand(SmartAppCmdId.REQUEST_APPSTOP));
		}
		mStartAndConnected = null;
		mIgnoreLaunchCount = false;

		showCopyGrayoutView(false);

		ParamSet param = new ParamSet();
		param.put("FRAGMENT_TAG", "MESSAGE_REMOTE_JOB");
		sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_CLOSE_DIALOG, param));
		
		if (existsLocalDialog("MESSAGE_COPY_USED", MessageId.MSG_COPY_USED)) {
			ParamSet p = new ParamSet();
			p.put("FRAGMENT_TAG", "MESSAGE_COPY_USED");
			sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_CLOSE_DIALOG, p));
		}
		// The incorrect user code dialog is closed, then user code input is requested again.
		if (existsLocalDialog("MESSAGE_AUTH", MessageId.MSG_INPUT_USER_CODE_INCORRECT)) {
			ParamSet usrEvParam = new ParamSet();
			usrEvParam.put("FRAGMENT_TAG", "MESSAGE_AUTH");
			sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_CLOSE_DIALOG, usrEvParam));
			sendUIEvent(new UIEvent(this, CopyUIEventId.UIEVENT_RETRY_USER_CODE_INPUT, null));
		}
		
		// Either certification warning is followed by the please-wait dialog.
		if (existsDialog("MESSAGE_CERTIFICATION_ERROR",
				MessageId.MSG_CERTIFICATION_WARN_ADMIN_CONFIRM)
				|| existsDialog("MESSAGE_CERTIFICATION_ERROR",
						MessageId.MSG_CERTIFICATION_WARN_CANNT_USE)) {
			sendUIEvent(new UIEvent(this,
					UIEventId.UIEVENT_SHOW_DIALOG_PLEASE_WAIT, null));
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Instance state is intentionally not saved.
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every key event, both down and up, restarts the reset timer and requests print
		// preparation.
		if (mSmartApp != null) {
			closeStapleMessage();
			// App Reset
			((SmartCopyReset)mSmartApp.getAppReset()).startTimer(null);

			SmartCopyPrintPreparation preparation = mSmartApp.getPrintPreparation();
			preparation.request();

			int key = event.getKeyCode();
			// The options menu is invalidated on both actions so onPrepareOptionsMenu refreshes
			// the history tab. cancelDefactoJob runs only on ACTION_DOWN, so once per press.
			if (key == KeyEvent.KEYCODE_MENU) {
				ActivityCompat.invalidateOptionsMenu(this);
				if(event.getAction() == KeyEvent.ACTION_DOWN){
					cancelDefactoJob();
				}
			}
			
			SmartCopyJobs jobs = (SmartCopyJobs)mSmartApp.getJobs();
			if (jobs != null) {
				SmartCopyJob job = jobs.getCurrentCopyJob();
				if (job != null) {
					job.notifyCancelSadfAutoMode();
				}
			}

		}
		return super.dispatchKeyEvent(event);
	}
}
