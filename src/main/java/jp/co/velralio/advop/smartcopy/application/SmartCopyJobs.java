/*
 * Specializes the shared job list for copying: it creates SmartCopyJob instances and exposes the
 * current job's id, attribute set and error, each null when there is no current job. At recovery
 * it asks the copy service for the last job info unless the device copy state is IDLE. It handles
 * the app-reconnected event itself. If the jobs are reserving and the selected paper tray is
 * disabled or the tray info changed, it flags the param as canceled, requests a job cancel and
 * notifies listeners. Every other event goes to the superclass.
 */
package jp.co.velralio.advop.smartcopy.application;

import java.util.List;

import jp.co.velralio.advop.smartapp.application.SmartAppCmdId;
import jp.co.velralio.advop.smartapp.application.SmartAppJob;
import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.ssdk.function.copy.CopyService;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobInfo;

public class SmartCopyJobs extends SmartAppJobs {

	private static final String TAG = "AP:CpyJobs";

	private final CopyService mCopyService;
	private final SmartCopyService mService;
	/**
	 * Starts as true. It is only stored by setNotifyLaunchFlag and read back by
	 * getNotifyLaunchFlag; nothing else in this class uses it.
	 */
	private boolean mSendNotifyLaunchFlag = true;


	public SmartCopyJobs(SmartCopyService appService, CopyService copyService) {
		super(appService);
		mService = appService;
		mCopyService = copyService;
	}

	public String getCurrentJobId() {

		// The cast relies on current jobs being built by createJob below, which always returns a
		// SmartCopyJob.
		SmartCopyJob currentJob = (SmartCopyJob) getCurrentJob();
		return (currentJob != null ? currentJob.getJobId()
				: null);
	}

	public CopyJobAttributeSet getJobAttributeSet() {
		SmartCopyJob currentJob = (SmartCopyJob) getCurrentJob();
		return (currentJob != null ? currentJob.getJobAttributeSet()
				: null);
	}

	public CopyException getJobError() {
		SmartCopyJob currentJob = (SmartCopyJob) getCurrentJob();
		return (currentJob != null ? currentJob.getJobError() : null);
	}

	@Override
	protected void init()
	{
	}

	@Override
	protected void destroy()
	{
		super.destroy();
	}

	@Override
	public void setNotifyLaunchFlag(boolean notify){
		mSendNotifyLaunchFlag = notify;
	}

	public boolean getNotifyLaunchFlag(){
		return mSendNotifyLaunchFlag;
	}




	// ============================================
	// Overrides
	// ============================================
	@Override
	protected JobInfo getRecoveryJobInfo() {

		// getCopyState returns UNKNOWN instead of null, so the equals call below is safe from a
		// null receiver. Only an explicit IDLE skips recovery; UNKNOWN still returns the last job
		// info.
		CopyState copyState = getCopyState(mService);
		Logger.i(TAG, "Copy state:" + copyState);

		if (copyState.equals(CopyState.IDLE))
			return null;

		return mCopyService.getLastJobInfo();
	}
	// ============================================
	// Overrides
	// ============================================
	@Override
	protected SmartAppJob createJob(boolean remote) {
	  SmartCopyJob job = new SmartCopyJob(mService, remote);
		return job;
	}

	public SmartCopyJob getCurrentCopyJob(){
		SmartCopyJob currentJob = (SmartCopyJob) getCurrentJob();
		return currentJob;

	}
	public List<String> getCopyJobIdList() {
	  return getJobIdList();

	}

	/**
	 * Two fallbacks give UNKNOWN: missing service attributes and a missing CopyState entry.
	 */
	private CopyState getCopyState(SmartCopyService service)
	{
	  SmartCopy app = (SmartCopy) service.getApp();
	  CopyServiceAttributeSet attrs = app.getServiceAttributeSet();

	  if (attrs == null) {
	    Logger.i(TAG, "Can't get copy state. service attrs null");
	    return CopyState.UNKNOWN;
	  }

	  CopyState state = (CopyState)attrs.get(CopyState.class);
	  if (state == null) {
	    Logger.i(TAG, "Can't get copy state. state not found");
	    return CopyState.UNKNOWN;
	  }
	  return state;
	}

	@Override
	public void onReceiveEvent(GenericId eventId, ParamSet param) {
		// This event is consumed here and never forwarded to the superclass.
		if (eventId == SmartCopyEventId.COPY_EVENT_NOTIFY_APP_RECONNECTED) {
					// Exceptions from the cancel request are swallowed so the cancel notification
					// below is still sent.
					if (!isContinuableReservingJob(param)) {
						try {
							procEvent(SmartAppCmdId.REQUEST_JOB_CANCEL, null);
						} catch (Exception e) {
						}
						mService.notifyEvent(SmartCopyEventId.COPY_EVENT_NOTIFY_RECERVING_JOB_CANCEL, null);
					}
		} else {
			super.onReceiveEvent(eventId, param);
		}
	}

	/**
	 * Returns false only in RESERVING state, and then first writes JOB_CANCELED=true into the
	 * caller's param (the key named by SmartCopyEventId.KEY_JOB_CANCELED). For example, RESERVING
	 * with an enabled tray and no TRAYINFO_CHANGED gives true. Any other jobs state gives true
	 * without checking the tray.
	 */
	private boolean isContinuableReservingJob(ParamSet param) {

		boolean result = false;
		Logger.i(TAG, "isContinuableReservingJob");

		SmartCopyApplication app = (SmartCopyApplication) mService.getApplication();
		CopyJobSettingDataHolder job = (CopyJobSettingDataHolder) app.getJobSettingHolder();
		SmartAppJobs.JobsState state =getJobsState();
		// The tray is read before the state check, although it is only used when the state is
		// RESERVING.
		PaperTray curTray = (PaperTray) job.getSelectedAttribute(PaperTray.class);


		if(SmartAppJobs.JobsState.RESERVING.equals(state))
		{
			if(!job.isEnabledPaperTray(curTray))
			{
				param.putBoolean("JOB_CANCELED", true);
				return result;
			}

			boolean isTrayChange = param
					.getBoolean("TRAYINFO_CHANGED", false);
			if (isTrayChange) {
			  param.putBoolean("JOB_CANCELED", true);
		    return result;
			}
		}
		return true;
	}

}
