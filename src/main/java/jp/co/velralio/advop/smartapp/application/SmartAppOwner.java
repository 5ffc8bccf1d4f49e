/*
 * Tracks two things as two enum state machines: whether this app holds foreground ownership, and
 * whether its screen is resumed. Commands arrive through executeCommand and the app-state event
 * through onReceiveEvent. Both filter by fixed id sets, then procEvent feeds the id to each
 * machine in turn and stores whatever state the shared state utility returns. A start asks the
 * system event receiver to bring the app type to the foreground, and the numeric reply picks the
 * next owner state; some replies are retried by throwing a delay.
 */
package jp.co.velralio.advop.smartapp.application;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.velralio.advop.smartapp.application.SmartAppCommand.CommandContinueException;
import jp.co.velralio.advop.smartapp.application.SmartAppCommand.CommandControlException;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.ssdk.function.common.impl.SystemEventReceiver;

public class SmartAppOwner implements SmartAppFunction {
	private static final String SHORT_NAME = "Owner";

	public static final String APP_TYPE_COPIER	= "COPIER";
	public static final String APP_TYPE_SCANNER = "SCANNER";
	public static final String APP_TYPE_FAX		= "FAX";

	private static final String TAG = "SA:AP:AppOwnr";

	/**
	 * Only these command ids reach the state machines; executeCommand ignores any other command.
	 */
	private static Set<GenericId> USING_COMMAND = new HashSet<GenericId>() {
		{
			add(SmartAppCmdId.REQUEST_APPSTART);
			add(SmartAppCmdId.REQUEST_APPSTOP);
			add(SmartAppCmdId.REQUEST_APPEXIT);
		}
	};

	/**
	 * Only the app-state change event is handled; in NOT_OWNER it triggers a new foreground
	 * request once the app is connected.
	 */
	private static Set<GenericId> USING_EVENT = new HashSet<GenericId> () {
		{
			add(SmartAppEventId.EVENT_CHANGE_APPSTATE);
		}
	};

	private final SmartAppService mService;

	private final SystemEventReceiver mSystemEventReceiver;
	/**
	 * Passed to the system event receiver on every foreground request.
	 */
	private final String mAppType;

	/**
	 * The machines start as BACKGROUND and RESUMED, and only procEvent replaces them.
	 */
	private AtomicReference<OwnerState> mOwnerState = new AtomicReference<>(OwnerState.BACKGROUND);
	private AtomicReference<ActivityState> mActivityState = new AtomicReference<>(ActivityState.RESUMED);
	/**
	 * Counts busy replies across retries of a foreground request. It is reset only when BACKGROUND
	 * is entered, so a request made from NOT_OWNER continues any count left by earlier attempts.
	 */
	private int mRetryCount = 0;

	public SmartAppOwner(SmartAppService service, SystemEventReceiver system, String type)
	{
		mService = service;
		mSystemEventReceiver = system;
		mAppType = type;
	}

	public OwnerState getOwnerState()
	{
		return mOwnerState.get();
	}

	public ActivityState getActivityState()
	{
		return mActivityState.get();
	}

	// アプリ状態チェック
	protected boolean isConnected()
	{
		SmartApp				smartApp = mService.getApp();
		SmartApp.AppState		state;

		if(smartApp != null) {
			state = smartApp.getAppState();
			// UNKNOWN counts as connected, so a request is still attempted before the app state
			// has been reported; a null app is treated as not connected.
			return (state == SmartApp.AppState.APPSTATE || state == SmartApp.AppState.UNKNOWN);
		}

		return false;
	}

	private OwnerState requestForegroundApp() throws CommandControlException
	{
		// The reply picks the owner state. 0 notifies and gives FOREGROUND, -4 gives NOT_OWNER,
		// and -5 gives BACKGROUND without any event. The busy codes retry. Anything else,
		// including a null reply mapped to -99, ends in INVALID with an invalid-application event
		// carrying the code.
		Integer result = mSystemEventReceiver.notifyForegroundAppRes(mAppType);
		ParamSet params = new ParamSet();

		if (result == null) {
			result = -99;
		} else if (result == 0) {
			params.put("OWNER_RESULT", result);
			notifyForegroundApp(params);
			return OwnerState.FOREGROUND;
		} else if (result == -4) {
			params.put("OWNER_RESULT", result);
			return OwnerState.NOT_OWNER;
		} else if (result == -5) {
			Logger.i(TAG, "Notify foreground failure. already background");
			return OwnerState.BACKGROUND;
		} else if (result == -1 || result == 1 || result == 2) {
			// retry after 100 ms, up to 100 attempts
			mRetryCount++;
			// The count is raised before the test, so the first 99 busy replies each throw a retry
			// and the 100th falls through to INVALID with that code.
			if (mRetryCount < 100) {
				throw new CommandContinueException(100L);
			}
		}

		params.put("OWNER_RESULT", result);
		notifyInvalidForegroundApp(params);
		return OwnerState.INVALID;
	}

	private void resetForegroundApp()
	{
		mRetryCount = 0;
	}

	private void notifyForegroundApp(ParamSet params)
	{
		mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_FOREGROUNDAPP, params);
	}

	private void notifyInvalidForegroundApp(ParamSet params)
	{
		mService.notifyEvent(SmartAppEventId.EVENT_INVALID_APPLICATION, params);
	}


	private void destroy()
	{

	}

	public void executeCommand(SmartAppCommand command) throws CommandControlException
	{
		// The command object itself is passed on as the parameter, so the BACKGROUND state can
		// check whether it was canceled.
		if(USING_COMMAND.contains(command.getCommand())) {
			procEvent(command.getCommand(), command);
		}
	}

	public void onReceiveEvent(final GenericId event, final ParamSet param)
	{
		if(USING_EVENT.contains(event)) {
			try {
				procEvent(event, param);
			} catch (CommandContinueException e) {
				// Only commands are retried by the service, so the event is queued again.
				new Handler(Looper.myLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						// The retry re-enters the filter and procEvent with the same event and
						// parameters, so the owner state is re-evaluated from whatever it is when
						// the delay ends.
						onReceiveEvent(event, param);
					}
				}, e.getDelayMillis());
			} catch (CommandControlException e) {
				// Other control failures are only printed, and the event is not retried.
				e.printStackTrace();
			}
		}
	}

	private void procEvent(GenericId id, Object param) throws CommandControlException
	{
		Logger.i(TAG, "Owner OwnerState:" + mOwnerState.get());
		// The owner machine runs first. If its step throws, the activity machine is not advanced
		// for this id, and a retried event feeds both machines again.
		mOwnerState.set((OwnerState) SmartAppState.StateUtils.procStateEvent(this, mOwnerState.get(), id, param));
		mActivityState.set((ActivityState) SmartAppState.StateUtils.procStateEvent(this, mActivityState.get(), id, param));
	}

	public String getShortName()
	{
		return SHORT_NAME;
	}


	public enum OwnerState implements SmartAppState
	{
		BACKGROUND {
			public SmartAppState getNextState(SmartAppFunction function, GenericId id, Object param) throws CommandControlException
			{
				SmartAppOwner	fOwner = (SmartAppOwner) function;
				SmartAppState	nextState = null;

				// A canceled start keeps BACKGROUND, and a start while not connected goes straight
				// to NOT_OWNER without asking the receiver.
				if(id == SmartAppCmdId.REQUEST_APPSTART) {
					SmartAppCommand command = (SmartAppCommand)param;
					if (fOwner.isConnected()) {
						if (command.isCanceled()) {
							nextState = OwnerState.BACKGROUND;
						} else {
							nextState = fOwner.requestForegroundApp();
						}
					} else {
						nextState = OwnerState.NOT_OWNER;
					}
				} else {
					nextState = super.getNextState(function, id, param);
				}

				return nextState;
			}

			// Entering BACKGROUND clears the retry count, so the next start gets the full number
			// of busy retries.
			public void entry(SmartAppFunction function, Object param)
			{
				SmartAppOwner	fOwner = (SmartAppOwner) function;

				// アプリ フォアグランド要求 中止
				fOwner.resetForegroundApp();
			}
		},
		NOT_OWNER {
			public SmartAppState getNextState(SmartAppFunction function, GenericId id, Object param) throws CommandControlException
			{
				SmartAppOwner	fOwner = (SmartAppOwner) function;
				SmartAppState	nextState = null;

				// A stop leaves NOT_OWNER. The app-state event while connected asks again. Any
				// other id, or that event while not connected, falls to the shared exit handling.
				if(id == SmartAppCmdId.REQUEST_APPSTOP) {
					nextState = OwnerState.BACKGROUND;
				} else if ((id == SmartAppEventId.EVENT_CHANGE_APPSTATE) &&
							(fOwner.isConnected()) ) {
					nextState = fOwner.requestForegroundApp();
				} else {
					nextState = super.getNextState(function, id, param);
				}

				return nextState;
			}
		},
		FOREGROUND {
			public SmartAppState getNextState(SmartAppFunction function, GenericId id, Object param) throws CommandControlException
			{
				SmartAppState	nextState = null;

				// Only stop and exit move FOREGROUND on; a repeated start is not handled here.
				if(id == SmartAppCmdId.REQUEST_APPSTOP) {
					nextState = OwnerState.BACKGROUND;
				} else {
					nextState = super.getNextState(function, id, param);
				}

				return nextState;
			}
		},
		INVALID {
			public SmartAppState getNextState(SmartAppFunction function, GenericId id ,Object param) throws CommandControlException
			{
				SmartAppState	nextState = null;

				// INVALID is left only by stop or exit, so a new start first needs a stop.
				if(id == SmartAppCmdId.REQUEST_APPSTOP) {
					nextState = OwnerState.BACKGROUND;
				} else {
					nextState = super.getNextState(function, id, param);
				}

				return nextState;
			}
		},
		/**
		 * END uses the shared handler, so a further exit keeps it in END and calls destroy again.
		 */
		END;

		/**
		 * Shared fallback: exit moves any owner state to END, and any other id yields null.
		 */
		public SmartAppState getNextState(SmartAppFunction function, GenericId id, Object param) throws CommandControlException
		{
			SmartAppOwner	fOwner = (SmartAppOwner) function;
			SmartAppState	nextState = null;

			if(id == SmartAppCmdId.REQUEST_APPEXIT) {
				fOwner.destroy();

				nextState = END;
			} else {
				nextState = null;
			}

			return nextState;

		};
		public void entry(SmartAppFunction function, Object param) {};
		public void exit(SmartAppFunction function, Object param) {} ;
	}


	public enum ActivityState implements SmartAppState
	{
		/**
		 * The activity machine follows start and stop only, whatever the owner outcome; exit and
		 * events give null here.
		 */
		RESUMED{
			public SmartAppState getNextState(SmartAppFunction function, GenericId id, Object param) throws CommandControlException
			{
				SmartAppState nextState = null;

				if(id == SmartAppCmdId.REQUEST_APPSTOP) {
					nextState = ActivityState.PAUSED;
				}

				return nextState;
			};
		},
		PAUSED{

			public SmartAppState getNextState(SmartAppFunction function, GenericId id, Object param) throws CommandControlException
			{
				SmartAppState nextState = null;

				if(id == SmartAppCmdId.REQUEST_APPSTART) {
					nextState = ActivityState.RESUMED;
				}

				return nextState;
			};
		};

		/**
		 * Default for both activity states; each constant overrides it.
		 */
		public SmartAppState getNextState(SmartAppFunction function, GenericId id, Object param) throws CommandControlException
		{
			return null;
		};
		public void entry(SmartAppFunction function, Object param) { };
		public void exit(SmartAppFunction function, Object param) { };
	}

}
