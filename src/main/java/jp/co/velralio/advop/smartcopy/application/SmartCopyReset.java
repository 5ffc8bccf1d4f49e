/*
 * Adapts the generic auto reset logic to the copy service. connect registers a copy service
 * listener and destroy removes it. The listener turns the service's timer and reset callbacks into
 * local commands sent through SmartCopyService. App state events start or stop the reset timer
 * according to the copy state, and a job end event re-enables reset. When the copy service asks
 * for a reset, resetSetting first reports it as pending if a local job still has to finish.
 */
package jp.co.velralio.advop.smartcopy.application;

import java.util.EnumSet;

import jp.co.velralio.advop.smartapp.application.AutoResetTimer;
import jp.co.velralio.advop.smartapp.application.SmartAppCommand;
import jp.co.velralio.advop.smartapp.application.SmartAppEventId;
import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.application.SmartAppReset;
import jp.co.velralio.advop.smartapp.application.SmartAppService;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.ssdk.function.copy.CopyService;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyState;
import jp.co.velralio.advop.ssdk.function.copy.event.CopyServiceAttributeListener;

public class SmartCopyReset extends SmartAppReset {
	private static final EnumSet<SmartAppJobs.JobsState> JOBS_RUNNING = EnumSet.of(
	        SmartAppJobs.JobsState.RESERVING, SmartAppJobs.JobsState.RUNNING);
	/**
	 * IDLE starts the timer and the busy set stops it; any other copy state leaves the timer as it
	 * is.
	 */
	private static final EnumSet<CopyState> APPSTATE_READY = EnumSet.of(
			CopyState.IDLE);
	private static final EnumSet<CopyState> APPSTATE_BUSY = EnumSet.of(
			CopyState.PROCESSING, CopyState.MAINTENANCE, CopyState.STOPPED);
    private static final String TAG = "AP:CpyRst";

	private final SmartCopyService mService;
	private final CopyService mCopyService;

	public SmartCopyReset(SmartAppService service, AutoResetTimer timer,
			CopyService copyService) {
        super(service, timer);
        mService = (SmartCopyService) service;
        mCopyService = copyService;
    }

	@Override
	protected void connect() {
		Logger.i(TAG, "connect");
		mCopyService.addCopyServiceAttributeListener(mCopyServiceListener);
	}

	/** Auto reset time in milliseconds, from the configured value in seconds. */
	@Override
	protected long getAutoResetTime() {
        SmartCopyApplication app = (SmartCopyApplication) mService
                .getApplication();
        CopyConfigurationDataHolder conf = (CopyConfigurationDataHolder) app.getConfigurationDataHolder();
        // The configured value is in seconds; for example 60 becomes 60000 ms.
        return conf.getAutoResetTimer().intValue() * 1000;
	}
    @Override
	public void destroy() {
    	super.destroy();
		// The listener registered in connect is removed after the base class has torn down.
		mCopyService.removeCopyServiceAttributeListener(mCopyServiceListener);
	};

	@Override
	public void onReceiveEvent(GenericId event, ParamSet param) {
		// Base handling runs first, then the copy-specific timer rules.
		super.onReceiveEvent(event, param);
		if (event == SmartAppEventId.EVENT_CHANGE_APPSTATE) {
			CopyServiceAttributeSet attributes = (CopyServiceAttributeSet) param.get("APP_STATE");
			if (attributes==null) {
				// The new Throwable is logged only to record the call stack; the event is
				// otherwise ignored.
				Logger.e(TAG,"Can't get copy service attribute", new Throwable());
			} else {
				CopyState appState = (CopyState) attributes.get(CopyState.class);
				if(APPSTATE_READY.contains(appState)) {
					// Both calls use APP_BUSY as the reason, so this pair only sets or lifts the
					// busy hold on the timer.
					startTimer(ResetStopReason.APP_BUSY);
				} else if (APPSTATE_BUSY.contains(appState)) {
					stopTimer(ResetStopReason.APP_BUSY);
				}
			}
		}
		if (event == SmartAppEventId.EVENT_NOTIFY_JOBEND) {
		    ParamSet paramSet = new ParamSet();
            // A job end lifts the PROCESSING pending reason that resetSetting may have reported.
            paramSet.put("PENDING_REASON", PendingReason.PROCESSING);
            notifyEnableReset(paramSet);
		}
	}
    /**
     * Wraps the parameters in a local command sent through the service with this object as sender;
     * notifyEnableReset below does the same with a different id.
     */
    void notifyPendingReset(ParamSet param) {
        SmartAppCommand command = new SmartAppCommand(
                LocalEventId.NOTIFY_PENDING_RESET, param);
        mService.executeFunctionCommand(this, command);
    }
    void notifyEnableReset(ParamSet param) {
        SmartAppCommand command = new SmartAppCommand(
                LocalEventId.NOTIFY_ENABLE_RESET, param);
        mService.executeFunctionCommand(this, command);
    }
	private CopyServiceAttributeListener mCopyServiceListener = new CopyServiceAttributeListener() {
		@Override
		public void resetTimer(String status) {
			// Only the exact strings counting and not_counting are mapped; other statuses are
			// ignored.
			if ("counting".equals(status)) {
				SmartAppCommand command = new SmartAppCommand(LocalEventId.NOTIFY_TIMER_COUNTING, null);
				mService.executeFunctionCommand(SmartCopyReset.this, command);
			} else if ("not_counting".equals(status)){
		        SmartAppCommand command = new SmartAppCommand(LocalEventId.NOTIFY_TIMER_NOT_COUNTING, null);
		        mService.executeFunctionCommand(SmartCopyReset.this, command);
			}
		}

		// Holds the reset pending while a local job is still processing, then requests the reset.
		@Override
		public void resetSetting() {
		    Logger.i(TAG, "resetSetting");
		    // A local job under a print volume limit keeps the reset pending whether the app is
		    // online or not.
		    if (isPendingByProcessing()) {
		        ParamSet paramSet = new ParamSet();
		        paramSet.put("PENDING_REASON", PendingReason.PROCESSING);
		        notifyPendingReset(paramSet);
                Logger.i(TAG, "Pending reset. because processing");
		    } else {
                SmartCopyApplication app = (SmartCopyApplication) mService
                        .getApplication();
                SmartCopyJob currentJob = getCurrentJob();
                if (currentJob != null) {
                    // Remote jobs and offline mode never hold the reset; a local job in online
                    // mode holds it only while running.
                    if (!currentJob.isRemoteJob() && !app.isOffline()) {
                        if (currentJob.isJobRunning()) {
                            Logger.i(TAG, "Pending reset. because running and online");
                            ParamSet paramSet = new ParamSet();
                            paramSet.put("PENDING_REASON", PendingReason.PROCESSING);
                            notifyPendingReset(paramSet);
                        } else {
                            Logger.i(TAG, "Not pending reset. because job ended.");
                        }
                    }
                }
		    }
            // The reset command is issued in every branch, after any pending notice.
            ParamSet paramSet = new ParamSet();
            paramSet.put("RESET_REASON", ResetReason.APP_RESEET);
            SmartAppCommand command = new SmartAppCommand(
                    LocalEventId.NOTIFY_RESET, paramSet);
            mService.executeFunctionCommand(SmartCopyReset.this, command);
		}

		// False with no current job or when it is a remote job.
		private boolean isPendingByProcessing() {
		    SmartCopyJob currentJob = getCurrentJob();
            if (currentJob != null) {
                return !currentJob.isRemoteJob()
                        && currentJob.isPrintVolumeLimit();
            }
            return false;
		}

		// Null when the service has no jobs object or no current copy job.
		private SmartCopyJob getCurrentJob() {
            SmartCopyJobs jobs = (SmartCopyJobs) mService
                    .getJobs();
            if (jobs != null) {
                SmartCopyJob currentCopyJob = jobs
                        .getCurrentCopyJob();
                if (currentCopyJob != null) {
                    return currentCopyJob;
                }
            }
		    return null;
		}
	};
}
