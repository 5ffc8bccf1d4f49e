/*
 * Sends a print preparation request to the copy service, driven by a small state machine. Commands
 * and events pass through executeCommand or onReceiveEvent into procEvent. procEvent asks the
 * current PreparationState for a next state, runs exit on the old state, stores the new one and
 * runs entry on it. Entering CONNECT starts a worker HandlerThread and posts a request built from
 * the current job settings, which LocalHandler runs on that thread. DISCONNECT drops the handler
 * but keeps the thread alive, and app exit quits the thread and moves to END.
 */
package jp.co.velralio.advop.smartcopy.application;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.velralio.advop.smartapp.application.SmartApp;
import jp.co.velralio.advop.smartapp.application.SmartAppCmdId;
import jp.co.velralio.advop.smartapp.application.SmartAppCommand;
import jp.co.velralio.advop.smartapp.application.SmartAppEventId;
import jp.co.velralio.advop.smartapp.application.SmartAppFunction;
import jp.co.velralio.advop.smartapp.application.SmartAppOwner;
import jp.co.velralio.advop.smartapp.application.SmartAppState;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.ssdk.function.copy.CopyService;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperCut;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.VariableCutSetting;

public class SmartCopyPrintPreparation implements SmartAppFunction {
	/**
	 * Message code for a queued preparation request; request() removes earlier ones before
	 * posting, so only the newest settings wait in the queue.
	 */
	private static final int MSG_PRINT_PREPARATION = 1;
	private static final String TAG = "AP:CpyPrnPre";

	/**
	 * Only commands in this set reach procEvent; executeCommand ignores all others.
	 */
	private static Set<GenericId> USING_COMMAND = new HashSet<GenericId>() {
        {
            add(SmartAppCmdId.REQUEST_APPSTART);
            add(SmartAppCmdId.REQUEST_APPEXIT);
        }
    };
    /**
     * Only app state changes reach procEvent from onReceiveEvent.
     */
    private static Set<GenericId> USING_EVENT = new HashSet<GenericId>() {
        {
            add(SmartAppEventId.EVENT_CHANGE_APPSTATE);
        }
    };
    private final SmartCopyService mService;
    private final CopyService mCopyService;
    /**
     * Created once by start and reused each time CONNECT is entered again; only deinit quits and
     * clears it.
     */
    private HandlerThread mHandlerThread = null;
    /**
     * Bound to mHandlerThread's looper; null before the first CONNECT and after stop or deinit,
     * and request() posts nothing while it is null.
     */
    private LocalHandler mHandler = null;
    /**
     * Starts at INIT; only procEvent changes it.
     */
    private final AtomicReference<PreparationState> mPreparationState = new AtomicReference<SmartCopyPrintPreparation.PreparationState>(
    		PreparationState.INIT);

    public SmartCopyPrintPreparation(SmartCopyService service,
    		CopyService copyService) {
        mService = service;
        mCopyService = copyService;
    }

	/**
	 * Command ids outside USING_COMMAND are dropped without error.
	 */
	public void executeCommand(SmartAppCommand command) throws SmartAppCommand.CommandControlException {
		if (USING_COMMAND.contains(command.getCommand())) {
			procEvent(command.getCommand(), command);
		}
	}

	public void onReceiveEvent(GenericId event, ParamSet param) {
        if (USING_EVENT.contains(event)) {
            try {
				procEvent(event, param);
			} catch (SmartAppCommand.CommandControlException e) {
				e.printStackTrace();
			}
        }
	}

	public PreparationState getPreparationState() {
		return mPreparationState.get();
	}

	/** Posts a print preparation request built from the current job settings. */
	public void request() {
		PreparationState currentState = getPreparationState();
		// Works only in CONNECT; CONNECT.entry calls this after procEvent has stored CONNECT, so
		// the check passes there.
		if (!PreparationState.CONNECT.equals(currentState)) {
			Logger.i(TAG, "Can't request. non connect status:" + currentState);
			return;
		}
		if (!isActivityResumed()) {
			Logger.i(TAG, "Ignore request. not activity resumed");
			return;
		}
		if (mHandler!=null) {
			// Drops a queued request that has not run yet; if the application lookup below returns
			// null, the queue stays empty.
			mHandler.removeMessages(MSG_PRINT_PREPARATION);
			SmartCopyApplication app = (SmartCopyApplication) mService.getApplication();
	        if (app == null) {
	        	return;
	        }
	        CopyJobSettingDataHolder copyJobSetting = (CopyJobSettingDataHolder) app.getJobSettingHolder();
	        CopyRequestAttributeSet requestAttSet = new HashCopyRequestAttributeSet();
	        requestAttSet.add(copyJobSetting.getSelectedAttribute(PaperTray.class));
	        requestAttSet.add(copyJobSetting.getSelectedAttribute(PrintColor.class));
	        // Roll paper also sends the cut type, the preset cut setting derived from it and the
	        // variable cut setting; other paper sends only tray and color.
	        if (copyJobSetting.isSupportedRollType()) {
				requestAttSet.add(copyJobSetting.getSelectedAttribute(PaperCut.class));
				requestAttSet.add(copyJobSetting.getPresetCutSettingFromCutType());
				requestAttSet.add(copyJobSetting.getSelectedAttribute(VariableCutSetting.class));
			}
	        // The attribute set travels as msg.obj and is executed on the worker thread by
	        // LocalHandler.
	        Message message = mHandler.obtainMessage(MSG_PRINT_PREPARATION, requestAttSet);
	        mHandler.sendMessage(message);
		}
	}

	/**
	 * The new state is stored before its entry runs, so code in entry, such as request(), sees it;
	 * a null next state skips exit, store and entry alike.
	 */
	private void procEvent(GenericId event, Object param)
			throws SmartAppCommand.CommandControlException {
		PreparationState preparationState = mPreparationState.get();
		Logger.i(TAG, "proc: " + preparationState + " event:" + event);
		SmartAppState next = preparationState.getNextState(this, event, param);
		if (next!=null) {
			Logger.i(TAG, "proc: " + preparationState + " -> " + next);
			preparationState.exit(this, param);
			mPreparationState.set((SmartCopyPrintPreparation.PreparationState) next);
			next.entry(this, param);
		}
	}

	public boolean isActivityResumed() {
		SmartAppOwner owner = mService.getAppOwner();
		// A missing owner counts as not resumed.
		return owner != null && SmartAppOwner.ActivityState.RESUMED.equals(owner.getActivityState());
	}

    private boolean isConnectState() {
        SmartApp app = mService.getApp();
        return app.isConnectState();
    }

	/**
	 * Each CONNECT entry replaces the handler, even when the thread is reused; getLooper waits
	 * until the thread has prepared its looper.
	 */
	private void start() {
		if(mHandlerThread == null) {
			mHandlerThread = new HandlerThread("PrintPreparationThread");
			mHandlerThread.start();
		}
		mHandler = new LocalHandler(this, mHandlerThread.getLooper());
	}

	/**
	 * Leaves the thread running so a later CONNECT can reuse it.
	 */
	private void stop() {
		if(mHandler != null) {
			mHandler.removeMessages(MSG_PRINT_PREPARATION);
			mHandler = null;
		}
	}

    /**
     * The null checks make a second call, such as app exit received in END, do nothing.
     */
    private void deinit() {
        stop();
        if(mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }
    }

	/**
	 * Runs on the worker thread, called from LocalHandler.
	 */
	private void execute(CopyRequestAttributeSet requestAttSet) {
		mCopyService.requestPrintPreparation(requestAttSet);
	}

	public enum PreparationState implements SmartAppState {
		INIT {
			@Override
			public SmartAppState getNextState(SmartAppFunction func,
					GenericId event, Object param)
					throws SmartAppCommand.CommandControlException {
				// INIT does not fall back to the default transition, so app exit before app start
				// is ignored.
				if (event == SmartAppCmdId.REQUEST_APPSTART) {
					return CONNECT;
				}
				return null;
			}
		},
		CONNECT {
			@Override
			public SmartAppState getNextState(SmartAppFunction func,
					GenericId event, Object param)
					throws SmartAppCommand.CommandControlException {
				SmartCopyPrintPreparation preparation = (SmartCopyPrintPreparation) func;
				if (event == SmartAppEventId.EVENT_CHANGE_APPSTATE) {
					if (!preparation.isConnectState()) {
						return DISCONNECT;
					}
				} else if (event == SmartAppCmdId.REQUEST_APPSTART) {
					// Returning CONNECT again still runs exit and entry, so a repeated app start
					// builds a new handler and sends a fresh request.
					return CONNECT;
				}
				// Falls back to the shared rule for app exit; a state change that stays connected
				// yields null and keeps CONNECT.
				return super.getNextState(func, event, param);
			}

            @Override
            public void entry(SmartAppFunction func, Object param) {
            	SmartCopyPrintPreparation preparation = (SmartCopyPrintPreparation) func;
            	preparation.start();
            	preparation.request();
            };
		},
		DISCONNECT {
			@Override
			public SmartAppState getNextState(SmartAppFunction func,
					GenericId event, Object param)
					throws SmartAppCommand.CommandControlException {
				// An app state change that reports connected again, or app exit, leaves DISCONNECT.
				if (event == SmartAppEventId.EVENT_CHANGE_APPSTATE) {
					SmartCopyPrintPreparation preparation = (SmartCopyPrintPreparation) func;
					if (preparation.isConnectState()) {
						return CONNECT;
					}
				}
				return super.getNextState(func, event, param);
			}

            @Override
            public void entry(SmartAppFunction func, Object param) {
            	SmartCopyPrintPreparation preparation = (SmartCopyPrintPreparation) func;
            	preparation.stop();
            };
		},
		/**
		 * END has only the default transition, so a repeated app exit calls deinit again and stays
		 * in END.
		 */
		END;

		// Default transition: app exit releases the worker thread from any state.
		@Override
		public SmartAppState getNextState(SmartAppFunction func, GenericId event,
				Object param) throws SmartAppCommand.CommandControlException {
			SmartCopyPrintPreparation preparation = (SmartCopyPrintPreparation) func;
			if (event == SmartAppCmdId.REQUEST_APPEXIT) {
				// deinit runs while the next state is chosen, before procEvent calls exit and
				// entry.
				preparation.deinit();
				return END;
			}
			return null;
		}

		@Override
		public void entry(SmartAppFunction func, Object data) {
		}

		@Override
		public void exit(SmartAppFunction func, Object param) {
		}
	}

    @Override
    public String getShortName() {
        return SHORT_NAME;
    }

    private static final String SHORT_NAME = "PrintPre";

    /**
     * The weak reference keeps queued messages from holding the outer object; a message arriving
     * after it has been collected is dropped.
     */
    private static class LocalHandler extends Handler {
        private final WeakReference<SmartCopyPrintPreparation> mParent;
        public LocalHandler(SmartCopyPrintPreparation parent, Looper looper) {
            super(looper);
            mParent = new WeakReference<SmartCopyPrintPreparation>(parent);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_PRINT_PREPARATION:
                // Messages without an attribute set are ignored.
                if (msg.obj instanceof CopyRequestAttributeSet){
                	SmartCopyPrintPreparation parent = mParent.get();
                	if (parent != null) {
                		parent.execute((CopyRequestAttributeSet) msg.obj);
                	}
                }
                break;
            }
        }
    }
}
