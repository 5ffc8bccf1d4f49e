/*
 * Runs an optional app-reset feature as two enum state machines that receive the same commands and
 * events. procEvent hands each accepted command or event first to EventResetState, which gathers
 * reset reasons and either reports them at once with EVENT_NOTIFY_RESET or holds them while
 * pending reasons remain. It then hands the same command or event to AppResetState, which starts
 * and stops the shared AutoResetTimer as the app moves between foreground and background and
 * between counting and stopped. Timer expiry, panel-off and power-mode changes become NOTIFY_RESET
 * commands passed back through the service. Once both machines reach END, the timer listener is
 * removed.
 */
package jp.co.velralio.advop.smartapp.application;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import jp.co.velralio.advop.smartapp.application.SmartAppCommand.CommandControlException;
import jp.co.velralio.advop.smartapp.application.SmartAppState.StateUtils;
import jp.co.velralio.advop.smartapp.application.SmartAppSystem.PowerMode;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;

/**
 * タイマーにより一定時間(n時間)メインアプリが動作しなかった場合、アプリリセットを行う機能。<br>
 * 処理は必須ではない。<br>
 */

public abstract class SmartAppReset implements SmartAppFunction, AutoResetTimerEventListener {
	/**
	 * Log tag used by every Logger call in this class.
	 */
	private static final String TAG = "SA:AP:AppRst";
	private final static String SHORT_NAME="Reset";

	/**
	 * ParamSet keys for a PendingReason and a ResetReason; the handlers cast the stored value
	 * back, so a missing key yields null and a value of another type throws ClassCastException.
	 */
	public final static String PARAMS_PENDING_REASON = "PENDING_REASON";
	public final static String PARAMS_RESET_REASON = "RESET_REASON";

	/**
	 * Reasons that hold the event machine in PENDING; they are kept in mPendingReason, and the
	 * machine returns to ENABLE when the set becomes empty.
	 */
	protected static enum PendingReason {
		/**
		 * アプリ停止による保留
		 */
		APP_STOP,
		/**
		 * 処理中による保留
		 */
		PROCESSING,
	}
	/**
	 * Reasons in mAutoResetPendingReason that defer a timer expiry instead of dropping it; see
	 * onAutoResetTimer and releasePendingTimer.
	 */
	public static enum AutoResetPendingReason {
		/** アラート表示中 */ DISPLAY_ALERT,
	}
	/**
	 * Causes gathered in mResetReasons and sent as the RESET_REASONS set; because it is an
	 * EnumSet, a cause added twice before a flush is sent once.
	 */
	public static enum ResetReason {
		/** 内部タイマーによるリセット */ AUTO_RESET_TIMER,
		/** メインアプリ側からの要求によるリセット */ APP_RESEET,
		/** パネルOFFによるリセット */ PANEL_OFF,
		/** パワーモード変更によるリセット */ CHNAGE_POWER_MODE,
	};
	/**
	 * Reason handed to AutoResetTimer on start and stop; the state machines here only ever pass
	 * RESET_TIMER_EVENT.
	 */
	public static enum ResetStopReason {
		/** アプリビジー */ APP_BUSY,
		/** ユーザ情報取得画面表示中 */ GET_ADDRESS,
		ACTIVITY_CHANGE,
		SKB_EXEC,
		/** ギャラリー起動中 */ START_GALLERY,
		/** ユーザイベント */ RESET_TIMER_EVENT,
		/** 認証ログインページ表示中 */ DISPLAY_AUTHLOGIN,
		/** ログアウト未実行のデフォルト画面表示中 */ DISPLAY_DEFAULT,
		/** パネルタッチ移動中 */	PANEL_ITEM_DRAG,
	}

	/**
	 * Ids of commands this class issues to itself; each one except NOTIFY_CONNECT is listed in
	 * USING_COMMAND, which lets executeCommand feed it to procEvent.
	 */
	protected static enum LocalEventId implements GenericId {
		NOTIFY_ENABLE_RESET,
		NOTIFY_PENDING_RESET,
		NOTIFY_RESET,
		NOTIFY_TIMER_COUNTING,
		NOTIFY_TIMER_NOT_COUNTING,
		NOTIFY_CONNECT,
	}

	/**
	 * Decides whether gathered reset reasons may be reported now: ENABLE reports them, PENDING
	 * holds them, and DISABLE waits for the main app to run again; the machine starts at
	 * NOT_CONNECT.
	 */
	public static enum EventResetState implements SmartAppState {
		/** サービス未接続/状態未取得 */														NOT_CONNECT {
			// Leaves NOT_CONNECT only on app start with app info already LOADED: it connects,
			// starts the timer with the configured interval, and goes to ENABLE. An app start
			// before loading falls to the shared default, which returns null.
			@Override
			public SmartAppState getNextState(SmartAppFunction func, GenericId evt, Object param) throws CommandControlException {
				SmartAppReset smartStart = (SmartAppReset)func;
				if( evt == SmartAppCmdId.REQUEST_APPSTART ) {
					Logger.i(TAG,"ENABLE:NOT_CONNECT");

					if( smartStart.isLoaded() ){
						smartStart.connect();

						smartStart.initAutoResetTimer();

						return ENABLE;
					}
				}
				return super.getNextState(func, evt, param);
			}
		},
		/**
		 *	リセット有効状態<br>
		 *	遷移時に溜まっているリセット要因を通知する
		 */
		ENABLE {
			// In ENABLE a reset request only stores its reason; the report itself is sent by
			// entry. A pending request records its reason and moves to PENDING, where later
			// reasons are held rather than sent.
			@Override
			public SmartAppState getNextState(SmartAppFunction func, GenericId evt, Object param) throws CommandControlException {
				SmartAppReset smartStart = (SmartAppReset)func;

				if( evt == SmartAppCmdId.NOTIFY_CHANGE_APPINFO ||
					evt == SmartAppCmdId.NOTIFY_CONFIG_CHANGE_APPINFO) {
					Logger.i(TAG,"ENABLE : EVENT_CHANGE_APPINFO");

					// The app info changed, so the interval is read again from getAutoResetTime
					// and the timer restarted.
					smartStart.initAutoResetTimer();

					return ENABLE;
				}


				else if( evt == SmartAppEventId.EVENT_DISCONNECTED ) {
					Logger.i(TAG,"ENABLE : EVENT_DISCONNECTED");

					return DISABLE;
				}

				// アプリリセット
				else if( evt == LocalEventId.NOTIFY_RESET ) {
					Logger.i(TAG,"ENABLE:NOTIFY_RESET");

					SmartAppCommand command = (SmartAppCommand) param;

					ResetReason rr = (ResetReason)command.getParams().get(PARAMS_RESET_REASON);
					smartStart.addResetReason(rr);

					return ENABLE;
				}
				// アプリリセットの保留開始。ステートを変更する
				else if( evt == LocalEventId.NOTIFY_PENDING_RESET ) {
					Logger.i(TAG,"ENABLE : NOTIFY_PENDING_RESET");

					SmartAppCommand command = (SmartAppCommand) param;
					PendingReason pr = (PendingReason)command.getParams().get(PARAMS_PENDING_REASON);
					smartStart.addPendingReason(pr);
					return PENDING;
				}

				return super.getNextState(func, evt, param);
			}

			// On entering ENABLE, for example from PENDING after the last pending reason clears,
			// all held reasons go out in one EVENT_NOTIFY_RESET.
			@Override
			public void entry(SmartAppFunction func, Object param) {
				SmartAppReset smartStart = (SmartAppReset)func;
				smartStart.notifyReset();
			}
		},
		/**
		 *	メインアプリ未起動状態<br>
		 *	メインアプリが起動し次第リセットを有効にする<br>
		 */
		DISABLE{
			// App start re-enables only when the startup state is RUN; a reboot-completed event
			// re-enables without that check.
			@Override
			public SmartAppState getNextState(SmartAppFunction func, GenericId evt,Object param) throws CommandControlException {
				SmartAppReset smartStart = (SmartAppReset)func;
				if( evt == SmartAppCmdId.REQUEST_APPSTART ) {
					if( smartStart.isRunning() ){
						return ENABLE;
					}
				}
				else if( evt == SmartAppEventId.EVENT_REBOOT_COMPLETED ) {
					return ENABLE;
				}
				return super.getNextState(func, evt,param);
			}
			// Leaving DISABLE by any transition restarts the timer with a freshly read interval.
			@Override
			public void exit(SmartAppFunction func, Object param) {
				SmartAppReset smartStart = (SmartAppReset)func;
				smartStart.initAutoResetTimer();
			}
		},
		/**
		 *	メインアプリ保留状態<br>
		 *	リセット要因を保留する。<br>
		 */
		PENDING{
			// In PENDING, an app-info change restarts the timer and clears APP_STOP. A reset
			// request is stored and announced with EVENT_NOTIFY_RESET_PENDING instead of being
			// reported. Each release path returns ENABLE only when no pending reason is left.
			@Override
			public SmartAppState getNextState(SmartAppFunction func, GenericId evt, Object param) throws CommandControlException {
				SmartAppReset smartStart = (SmartAppReset)func;

				if( evt == SmartAppCmdId.NOTIFY_CHANGE_APPINFO ||
						evt == SmartAppCmdId.NOTIFY_CONFIG_CHANGE_APPINFO) {
					Logger.i(TAG,"PENDING : EVENT_CHANGE_APPINFO");

					smartStart.initAutoResetTimer();

					return smartStart.removePendingReason(PendingReason.APP_STOP);
				}

				// アプリリセット
				else if( evt == LocalEventId.NOTIFY_RESET ) {
					Logger.i(TAG,"PENDING : NOTIFY_RESET");

					SmartAppCommand command = (SmartAppCommand) param;
					ResetReason rr = (ResetReason)command.getParams().get(PARAMS_RESET_REASON);
					smartStart.addResetReason(rr);

					smartStart.notifyResetPending();

					return PENDING;
				}

				else if( evt == LocalEventId.NOTIFY_ENABLE_RESET ) {
					Logger.i(TAG,"PENDING : NOTIFY_ENABLE_RESET");

					SmartAppCommand command = (SmartAppCommand) param;
					PendingReason pr = (PendingReason)command.getParams().get(PARAMS_PENDING_REASON);
					return smartStart.removePendingReason(pr);
				}

				else if( evt == SmartAppEventId.EVENT_NOTIFY_ENABLE_RESET ) {
					Logger.i(TAG,"PENDING : EVENT_NOTIFY_ENABLE_RESET");

					 // Events from onReceiveEvent carry the ParamSet itself, while local commands
					 // wrap it in a SmartAppCommand.
					 ParamSet par = (ParamSet) param;
					 PendingReason pr = (PendingReason)par.get(PARAMS_PENDING_REASON);
					return smartStart.removePendingReason(pr);
				}

				return super.getNextState(func, evt, param);
			}
		},
		END;

		@Override
		public void entry(SmartAppFunction func, Object param){}

		@Override
		public void exit(SmartAppFunction func,Object param){}

		/**
		 * Shared default for every state: app exit leads to END from any state, and any other
		 * event returns null.
		 */
		@Override
		public SmartAppState getNextState(SmartAppFunction func, GenericId evt, Object param) throws CommandControlException {
			if( evt == SmartAppCmdId.REQUEST_APPEXIT ) {
				return END;
			}
			else {
				return null;
			}
		}
	}

	/**
	 * Tracks whether the timer counts and whether the app is in the foreground; each background
	 * state remembers counting or stopped, so an app start restores the matching foreground state.
	 */
	public static enum AppResetState implements SmartAppState {
		NOT_COUNTING {
			@Override
			public SmartAppState getNextState(SmartAppFunction func, GenericId evt, Object param) throws CommandControlException {
				if( evt == SmartAppCmdId.REQUEST_APPSTART ) {
					return COUNTING;
				}
				else {
					return super.getNextState(func, evt, param);
				}
			}
		},
		/**
		 * While counting, app stop keeps counting in the background; a counting notice restarts
		 * the timer, and a not-counting notice stops it and moves to STOP.
		 */
		COUNTING {
			@Override
			public SmartAppState getNextState(SmartAppFunction func, GenericId evt, Object param) throws CommandControlException {
				SmartAppReset smartStart = (SmartAppReset)func;
				SmartAppState retState;

				if( evt == SmartAppCmdId.REQUEST_APPSTOP ) {
					retState = BACKGROUND_COUNTING;
				}
				else if( evt == LocalEventId.NOTIFY_TIMER_COUNTING ) {
					smartStart.startTimer(ResetStopReason.RESET_TIMER_EVENT);
					retState = COUNTING;
				}
				else if( evt == LocalEventId.NOTIFY_TIMER_NOT_COUNTING ) {
					smartStart.stopTimer(ResetStopReason.RESET_TIMER_EVENT);
					retState = STOP;
				}
				else {
					retState = super.getNextState(func, evt, param);
				}
				return retState;
			}
		},
		/**
		 * From STOP, only a counting notice restarts the timer; app stop moves to BACKGROUND_STOP.
		 */
		STOP {
			@Override
			public SmartAppState getNextState(SmartAppFunction func, GenericId evt, Object param) throws CommandControlException {
				SmartAppReset smartStart = (SmartAppReset)func;
				SmartAppState retState;

				if( evt == SmartAppCmdId.REQUEST_APPSTOP ) {
					retState = BACKGROUND_STOP;
				}
				else if( evt == LocalEventId.NOTIFY_TIMER_COUNTING ) {
					smartStart.startTimer(ResetStopReason.RESET_TIMER_EVENT);
					retState = COUNTING;
				}
				else {
					retState = super.getNextState(func, evt, param);
				}
				return retState;
			}
		},
		/**
		 * App start returns to COUNTING without a timer call, since the timer was never stopped on
		 * the way into this state.
		 */
		BACKGROUND_COUNTING {
			@Override
			public SmartAppState getNextState(SmartAppFunction func, GenericId evt, Object param) throws CommandControlException {
				if( evt == SmartAppCmdId.REQUEST_APPSTART ) {
					return COUNTING;
				}
				else {
					return super.getNextState(func, evt, param);
				}
			}
		},
		/**
		 * App start returns to STOP; a counting notice starts the timer while staying in the
		 * background.
		 */
		BACKGROUND_STOP {
			@Override
			public SmartAppState getNextState(SmartAppFunction func, GenericId evt, Object param) throws CommandControlException {
				SmartAppReset smartStart = (SmartAppReset)func;
				SmartAppState retState;

				if( evt == SmartAppCmdId.REQUEST_APPSTART ) {
					retState = STOP;
				}
				else if( evt == LocalEventId.NOTIFY_TIMER_COUNTING ) {
					smartStart.startTimer(ResetStopReason.RESET_TIMER_EVENT);
					retState = BACKGROUND_COUNTING;
				}
				else {
					retState = super.getNextState(func, evt, param);
				}
				return retState;
			}
		},

		END;

		@Override
		public SmartAppState getNextState(SmartAppFunction func, GenericId evt, Object param) throws CommandControlException {
			if( evt == SmartAppCmdId.REQUEST_APPEXIT ) {
				return END;
			}
			else {
				return null;
			}
		}
		@Override
		public void entry(SmartAppFunction func, Object param){}

		@Override
		public void exit(SmartAppFunction func,Object param){}
	}

	// メインアプリ側機能と排他を行うためメインサービスのメインスレッドで実行する。
	public void startTimer(final ResetStopReason reason) {
		// The reason is final so the Runnable can capture it; the timer call runs on the service
		// main thread, not necessarily before this method returns.
		mService.runOnMainThread(new Runnable() {
	        @Override
	        public void run() {
	        	mAutoResetTimer.startTimer(reason);
	        }
		});
	}

	public void stopTimer(final ResetStopReason reason) {
		mService.runOnMainThread(new Runnable() {
	        @Override
	        public void run() {
	        	mAutoResetTimer.stopTimer(reason);
	        }
		});
	}

	// メインアプリ側機能と排他を行うためメインサービスのメインスレッドで実行する。
	public void pendingTimer(final AutoResetPendingReason reason) {
		// While any deferral reason is held, onAutoResetTimer only records the expiry; adding a
		// reason already held changes nothing.
		mService.runOnMainThread(new Runnable() {
	        @Override
	        public void run() {
	        	mAutoResetPendingReason.add(reason);
	        }
		});
	}

	public void releasePendingTimer(final AutoResetPendingReason reason) {
		// メインアプリ側機能と排他を行うためメインサービスのメインスレッドで実行する。
		mService.runOnMainThread(new Runnable() {
	        @Override
	        public void run() {
	        	// The reason is removed before the retry, so a deferred expiry fires the reset
	        	// only if no other reason remains; otherwise onAutoResetTimer just sets the flag
	        	// again.
	        	mAutoResetPendingReason.remove(reason);

	        	// リセットタイマが発行されている場合はリセットを行う
	        	if (mIsPendingAutoReset) {
	        		onAutoResetTimer();
	        	}
	        }
		});
	}

	private void initAutoResetTimer() {
		// The interval is read on the calling thread and set before startTimer, so the restart
		// uses the new value.
		final long time = getAutoResetTime();

        mService.runOnMainThread(new Runnable() {
            @Override
            public void run() {
        		mAutoResetTimer.setIntervalTime(time);

            	mAutoResetTimer.startTimer();
            }
        });
	}

	/**
	 * Interval handed to setIntervalTime; connect is called from NOT_CONNECT just before the first
	 * timer start.
	 */
	protected abstract long getAutoResetTime();
	protected abstract void connect();

	private final SmartAppService mService;
	private final AutoResetTimer mAutoResetTimer;

	/**
	 * Volatile so that a read on another thread sees the latest state; both fields are written
	 * only in procEvent.
	 */
	private volatile EventResetState mEventResetState = EventResetState.NOT_CONNECT;
	private volatile AppResetState mAppResetState = AppResetState.NOT_COUNTING;

	private Set<ResetReason> mResetReasons = EnumSet.noneOf(ResetReason.class);
	private Set<PendingReason> mPendingReason = EnumSet.noneOf(PendingReason.class);

	private final Set<AutoResetPendingReason> mAutoResetPendingReason = EnumSet.noneOf(AutoResetPendingReason.class);

	/**
	 * Set when the timer fired while a deferral reason was held, and cleared by the next expiry
	 * that actually resets.
	 */
	private boolean mIsPendingAutoReset;

	/**
	 * Registers as a timer listener at once; destroy is the matching removal.
	 */
	public SmartAppReset(SmartAppService service, AutoResetTimer autoResetTimer) {
		mService = service;
		mAutoResetTimer = autoResetTimer;
		mAutoResetTimer.addAutoResetTimerEventListener(this);
	}

	protected boolean isLoaded() {
		SmartApp smartApp = mService.getApp();
		// False while the service has no app yet.
		return smartApp != null && smartApp.getAppInfoState() == SmartApp.AppInfoState.LOADED;
	}

	protected boolean isRunning() {
		SmartAppStartup startup = mService.getStartup();
		return startup != null && startup.getStartupState() == SmartAppStartup.StartupState.RUN;
	}

	private void addResetReason(ResetReason rr) {
		Logger.i(TAG, "addResetReason:" + rr);
		// A null reason from a missing parameter is logged and dropped.
		if(rr != null) {
			mResetReasons.add(rr);
		}
	}

	private void notifyReset() {
		Logger.i(TAG, "notifyReset:" + mResetReasons);
		// With no reasons nothing is sent. A copy is sent because the set is cleared right after.
		if(mResetReasons.size() > 0) {
			ParamSet par = new ParamSet();

			par.put("RESET_REASONS", EnumSet.copyOf(mResetReasons));

			mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_RESET, par);

			mResetReasons.clear();
		}
	}

	protected void addPendingReason(PendingReason pr) {
		if(pr != null) {
			mPendingReason.add(pr);
		}
	}

	protected EventResetState removePendingReason(PendingReason pr) {
		// Returns ENABLE once the set is empty and null otherwise, and callers return that as the
		// next state. Example: with {APP_STOP, PROCESSING} held, removing PROCESSING gives null,
		// and then removing APP_STOP gives ENABLE.
		mPendingReason.remove(pr);

		if( mPendingReason.size() == 0){
			// 保留要因がすべて解除されたらENABLEに戻り、保留中のリセット要因を通知する
			return EventResetState.ENABLE;
		}
		return null;
	}

	public void destroy() {
		mAutoResetTimer.removeAutoResetTimerEventListener(this);
	}

	/* (非 Javadoc)
	 * @see jp.co.velralio.advop.smartapp.application.SmartAppFunction#executeCommand(jp.co.velralio.advop.smartapp.application.SmartAppCommand)
	 */
	@Override
	public void executeCommand(SmartAppCommand command) throws CommandControlException {
		// Commands outside USING_COMMAND are ignored; a CommandControlException from procEvent
		// goes to the caller.
		if( USING_COMMAND.contains(command.getCommand()) ) {
			procEvent(command.getCommand(), command);
		}
	}

	/**
	 * Commands accepted by executeCommand, built with an anonymous HashSet subclass whose
	 * initializer adds them.
	 */
	private static Set<GenericId> USING_COMMAND = new HashSet<GenericId>() {{
		add(SmartAppCmdId.REQUEST_APPSTART);
		add(SmartAppCmdId.REQUEST_APPSTOP);
		add(SmartAppCmdId.REQUEST_APPEXIT);
		add(SmartAppCmdId.NOTIFY_CHANGE_APPINFO);
		add(SmartAppCmdId.NOTIFY_CONFIG_CHANGE_APPINFO);
		add(LocalEventId.NOTIFY_ENABLE_RESET);
		add(LocalEventId.NOTIFY_PENDING_RESET);
		add(LocalEventId.NOTIFY_RESET);
		add(LocalEventId.NOTIFY_TIMER_COUNTING);
		add(LocalEventId.NOTIFY_TIMER_NOT_COUNTING);
	}};

	/* (非 Javadoc)
	 * @see jp.co.velralio.advop.smartapp.application.SmartAppFunction#onReceiveEvent(jp.co.velralio.advop.smartapp.common.GenericId, jp.co.velralio.advop.smartapp.common.ParamSet)
	 */
	@Override
	public void onReceiveEvent(GenericId eventId, final ParamSet params) {
		// Only events in USING_EVENT reach the state machines; the panel and power-mode checks
		// below run for every event, whatever that result.
		if(USING_EVENT.contains(eventId)) {
			try {
				procEvent(eventId, params);
				// NOTE CommandControlExceptionの発生は、実行してはいけないタイミングなので、スルーする。
			} catch (CommandControlException e) {
			}
		}

		if( eventId == SmartAppEventId.EVENT_CHANGE_PANELSTATE ) {
			// The STATE value is cast to PanelState, so any other type throws here.
			SmartAppSystem.PanelState panelState = (SmartAppSystem.PanelState)params.get("STATE");
			if( panelState == SmartAppSystem.PanelState.OFF ) {
				SmartAppSystem system = mService.getSystem();

				SmartAppSystem.PowerMode powerMode = system.getPowerMode();
				// && binds tighter than ||, so a reset follows for LOW not caused by TIMER, or for
				// any mode at NIGHT or above whatever the reason; a null reason counts as not
				// TIMER.
				SmartAppSystem.PowerModeReason reason = powerMode.getReason();
				//OFFに遷移した時点でのモードが「LOW」かつ要因が「TIMER」以外、又は「NIGHT」以上か否かを判定
				if( powerMode == SmartAppSystem.PowerMode.LOW &&
					reason != SmartAppSystem.PowerModeReason.TIMER  ||
					powerMode.getValue() >= PowerMode.NIGHT.getValue() ) {
					ParamSet p = new ParamSet();
					p.put(PARAMS_RESET_REASON, ResetReason.PANEL_OFF);
					SmartAppCommand command = new SmartAppCommand(LocalEventId.NOTIFY_RESET, p);

					// The reset goes through the service as a NOTIFY_RESET command, the same path
					// timer expiry uses.
					mService.executeFunctionCommand(this, command);
				}
			}
		}

		if( eventId == SmartAppEventId.EVENT_CHANGE_POWERMODE ) {
			SmartAppSystem system = mService.getSystem();

			SmartAppSystem.PanelState panelState = system.getPanelState();
			// A power-mode reset is raised only while the panel is OFF or SLEEP.
			if( (panelState == SmartAppSystem.PanelState.OFF ||
				 panelState == SmartAppSystem.PanelState.SLEEP) &&
					 isChangePowerModeReset( params ) ) {

				ParamSet p = new ParamSet();
				p.put(PARAMS_RESET_REASON, ResetReason.CHNAGE_POWER_MODE);
				SmartAppCommand command = new SmartAppCommand(LocalEventId.NOTIFY_RESET, p);

				mService.executeFunctionCommand(this, command);
			}
		}
	}

	private boolean isChangePowerModeReset( ParamSet p ){
		// Returns false when PRE_STATE or STATE is missing, and logs a Throwable so the log shows
		// the call stack. A missing reason counts as not TIMER. For example, a move from below
		// NIGHT to NIGHT or higher qualifies, while a move from NIGHT to a higher mode does not,
		// because the earlier mode is not below NIGHT.
		boolean ret = false;

		SmartAppSystem.PowerModeReason reason = (SmartAppSystem.PowerModeReason)p.get("POWER_MODE_REASON");

		SmartAppSystem.PowerMode preState = (SmartAppSystem.PowerMode)p.get("PRE_STATE");
		if( preState == null ){
			Logger.e(TAG,"Can't get preState",new Throwable());
		}
		else{
			SmartAppSystem.PowerMode state = (SmartAppSystem.PowerMode)p.get("STATE");
			if( state == null ){
				Logger.e(TAG,"Can't get state",new Throwable());
			}
			else{
				if( (preState.getValue() <= PowerMode.STANDBY.getValue() &&	//OFF/SLEEPから
					state == PowerMode.LOW &&		//再起動/低電力へ遷移
					reason != SmartAppSystem.PowerModeReason.TIMER) ||
					//OFF/SLEEP/再起動/低電力から夜間・超夜間へ遷移
					(preState.getValue() < PowerMode.NIGHT.getValue() &&
					 PowerMode.NIGHT.getValue() <= state.getValue()) ) {
					ret = true;
				}
			}
		}
		return ret;
	}

	/**
	 * Service events routed into the state machines by onReceiveEvent.
	 */
	private static Set<GenericId> USING_EVENT = new HashSet<GenericId>(){
		{
			add(SmartAppEventId.EVENT_REBOOT_COMPLETED);
			add(SmartAppEventId.EVENT_NOTIFY_ENABLE_RESET);
			add(SmartAppEventId.EVENT_DISCONNECTED);
		}
	};

	@Override
	public void onAutoResetTimer() {
    	// While a deferral reason is held, the expiry is only remembered for releasePendingTimer;
    	// otherwise the flag is cleared and a NOTIFY_RESET command with AUTO_RESET_TIMER is
    	// issued.
    	if (mAutoResetPendingReason.size() > 0) {
			Logger.i(TAG, "onAutoResetTimer pending:" + mAutoResetPendingReason);

			mIsPendingAutoReset = true;
		} else {
			mIsPendingAutoReset = false;

			Logger.i(TAG, "onAutoResetTimer");

	        ParamSet p = new ParamSet();
			p.put(PARAMS_RESET_REASON, ResetReason.AUTO_RESET_TIMER);

			SmartAppCommand command = new SmartAppCommand( LocalEventId.NOTIFY_RESET, p );
			mService.executeFunctionCommand(this, command);
		}

	}

	private void procEvent( GenericId evt, Object param ) throws CommandControlException {
		// Both machines see every event, the event machine first, so actions such as notifyReset
		// run before the timer machine acts on the same event.
		Logger.i(TAG, "Reset EventResetState:" + mEventResetState + " AppResetState:" + mAppResetState);

		mEventResetState = (EventResetState)StateUtils.procStateEvent(this, mEventResetState, evt, param);
		mAppResetState = (AppResetState)StateUtils.procStateEvent(this, mAppResetState, evt, param);

		// After both machines have reached END, the timer listener is removed.
		if( mEventResetState == EventResetState.END &&
			mAppResetState == AppResetState.END ){
			destroy();
		}
	}

	private void notifyResetPending() {
		// Sends an empty ParamSet; the event alone signals that a reset is held.
		ParamSet params = new ParamSet();

		mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_RESET_PENDING, params);
	}

	@Override
	public String getShortName() {
		// Returns the fixed label "Reset".
		return SHORT_NAME;
	}
}
