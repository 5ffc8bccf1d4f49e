/*
 * Tracks a smart app's jobs and runs a JobsState machine that decides when jobs start, are
 * recovered, are reserved or end. Commands and events that appear in USING_COMMAND or USING_EVENT
 * go through procEvent to the current state's getNextState. Every command and event is then
 * forwarded to the first job in the list, when there is one. Transitions create or remove
 * SmartAppJob instances, send them start or recovery commands through the service, and lock or
 * unlock power mode and logout. The job list is guarded by a fair read/write lock, while the state
 * is held in an AtomicReference.
 */
package jp.co.velralio.advop.smartapp.application;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.common.impl.JobStopEventListener;
import jp.co.velralio.advop.ssdk.function.common.impl.JobStopEventReceiver;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobInfo;

/**
 * Subclasses supply init, setNotifyLaunchFlag, getRecoveryJobInfo and createJob(boolean), which
 * the states call when they initialize, recover or start jobs.
 */
public abstract class SmartAppJobs implements SmartAppFunction {

	private static final String TAG = "SA:AP:AppJobs";

	private static final String SHORT_NAME = "Jobs";

	// Command for internal use
	private enum LocalCmdId implements GenericId {
		/**
		 * Only RUNNING acts on this command, and requestLock is the only code that sends it.
		 */
		REQUEST_LOCK,
	};

	//コマンド・イベント要求マップ
	private static Set<GenericId> USING_COMMAND = new HashSet<GenericId>() {

		{
			// add Command to control state
			this.add(SmartAppCmdId.REQUEST_APPSTART);
			this.add(SmartAppCmdId.REQUEST_APPEXIT);
			this.add(SmartAppCmdId.REQUEST_JOB_START);
			this.add(SmartAppCmdId.REQUEST_JOB_CANCEL);
			this.add(SmartAppCmdId.CONFIRM_JOB_END);
			// REQUEST_LOCK must be listed here so that requestLock reaches the state machine;
			// otherwise it would only be forwarded to the current job.
			this.add(LocalCmdId.REQUEST_LOCK);
		}
	};
	/**
	 * Only these events can change the state; every other event is still passed to the current job
	 * in onReceiveEvent.
	 */
	private static Set<GenericId> USING_EVENT = new HashSet<GenericId>() {

		{
			// add Event to control state
			this.add(SmartAppEventId.EVENT_NOTIFY_STARTUP_CHANGE);
			this.add(SmartAppEventId.EVENT_CHANGE_APPSTATE);
			this.add(SmartAppEventId.EVENT_NOTIFY_JOBEND);
		}
	};

	/**
	 * Starts at INITIALIZING and is replaced only in procEvent; getJobsState reads it without
	 * taking the job-list lock.
	 */
	private final AtomicReference<JobsState> mJobsState = new AtomicReference<JobsState>(
			JobsState.INITIALIZING);

	private final SmartAppService mService;
	/**
	 * Index 0 is the current job for getCurrentJob, removeCurrentJob and command forwarding; all
	 * access to the list goes through mReadWriteLock.
	 */
	private final List<SmartAppJob> mJobList = new ArrayList<SmartAppJob>();
	private JobStopEventReceiver mJobStopEventReceiver;
	private ReentrantReadWriteLock mReadWriteLock;

	public SmartAppJobs(SmartAppService service) {
		mService = service;
		mJobStopEventReceiver = new JobStopEventReceiver();
		mJobStopEventReceiver.setJobStopEventListener(new JobStopEventListener() {

			@Override
			public void onJobStopEvent(JobStopEventReceiver.JobStopEvent jobstopEvent) {

				// Only the stop-all event is handled: it clears the launch-notify flag and then
				// broadcasts EVENT_NOTIFY_ALL_JOB_STOP_SCREEN.
				if (JobStopEventReceiver.JobStopEvent.JOB_STOP_ALL_EVENT.equals(jobstopEvent)) {
					setNotifyLaunchFlag(false);
					notifyAllJobStop();
				}
			}
		});
		// Fair mode hands out the lock in arrival order, so readers arriving in a stream cannot
		// keep a waiting addJob or removeJob writer out forever.
		mReadWriteLock = new ReentrantReadWriteLock(true);
	}

	@Override
	public void executeCommand(final SmartAppCommand command)
			throws SmartAppCommand.CommandControlException {
		// Receiving all events and commands,
		// and manage the state of application

		if (USING_COMMAND.contains(command.getCommand())) {
			// The command object also serves as the state parameter, so handlers read JOBID and
			// KEY_APPSTATE_RESULT from it.
			procEvent(command.getCommand(), command);
		}
		// Forwarding comes after the state step, so a job added by the transition can receive the
		// command that caused it if it sits at index 0.
		SmartAppJob job = getCurrentJob();
		if (job != null) {
			job.executeCommand(command);
		}
	}

	@Override
	public void onReceiveEvent(GenericId event, ParamSet param) {
		if (USING_EVENT.contains(event)) {
			try {
				procEvent(event, param);
			} catch (SmartAppCommand.CommandControlException e) {
				// A failed state step is only printed; the event still reaches the current job
				// below.
				e.printStackTrace();
			}
		}
		SmartAppJob job = getCurrentJob();
		if (job != null) {
			job.onReceiveEvent(event, param);
		}
	}

	protected abstract void init();

	protected abstract void setNotifyLaunchFlag(boolean bFLag);

	protected abstract JobInfo getRecoveryJobInfo();

	public JobsState getJobsState() {
		return mJobsState.get();
	}

	/**
	 * Called from END.entry; once the listener is detached, stop-all broadcasts no longer reach
	 * this instance.
	 */
	protected void destroy() {
		mJobStopEventReceiver.setJobStopEventListener(null);
	}

	protected SmartAppJob createJob() {
		return createJob(false);
	}

	protected abstract SmartAppJob createJob(boolean isRemote);

	protected SmartAppJob getCurrentJob() {
		SmartAppJob job = null;

		// Returns null when the list is empty.
		mReadWriteLock.readLock().lock();
		try {
			if (mJobList.size() > 0)
				job = mJobList.get(0);
		} finally {
			mReadWriteLock.readLock().unlock();
		}
		return job;
	}

	protected List<String> getJobIdList() {
		List<String> jobIdList = new ArrayList<String>();

		mReadWriteLock.readLock().lock();
		try {
			for (SmartAppJob job : mJobList) {
				jobIdList.add(job.getJobId());
			}
		} finally {
			mReadWriteLock.readLock().unlock();
		}
		return jobIdList;
	}

	private boolean isConnectState() {
		boolean isConnected = false;
		// APPSTATE and UNKNOWN count as connected; every other app state does not.
		SmartApp.AppState state = mService.getApp().getAppState();
		switch (state) {
		case APPSTATE:
		case UNKNOWN:
			isConnected = true;
			break;
		default:
			break;
		}
		return isConnected;
	}

	private boolean isFastBoot() {
		boolean isFastBoot = false;
		// DISCONNECT, STANDALONE and RESTART count as fast boot, which makes IDLING and RESERVING
		// hold a start request instead of running it.
		SmartAppStartup.StartupState startup = mService.getStartup().getStartupState();
		switch (startup) {
		case DISCONNECT:
		case STANDALONE:
		case RESTART:
			isFastBoot = true;
			Logger.i(TAG, "isFastBoot: true");
			break;
		default:
			Logger.i(TAG, "isFastBoot: false");
			break;
		}
		return isFastBoot;
	}

	protected void procEvent(GenericId event, Object param)
			throws SmartAppCommand.CommandControlException {

		Logger.i(TAG, "Jobs JobsState:" + mJobsState.get());

		// The next state comes from SmartAppState.StateUtils. EVENT_NOTIFY_JOBSSTATE is sent only
		// when the state differs, and it goes out before mJobsState is overwritten.
		JobsState preJobsState = mJobsState.get();
		JobsState jobsState = (JobsState) SmartAppState.StateUtils.procStateEvent(this,
				preJobsState, event, param);

		if (preJobsState != jobsState) {
			notifyChangeJobsState(preJobsState, jobsState);
		}
		mJobsState.set(jobsState);
	}

	private void notifyChangeJobsState(JobsState preState, JobsState state) {
		ParamSet param = new ParamSet();
		param.put("STATE", state);
		param.put("PRE_STATE", preState);

		mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_JOBSSTATE, param);
	}

	private void notifyAllJobStop() {
		ParamSet param = new ParamSet();
		mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_ALL_JOB_STOP_SCREEN, param);
	}

	private void requestJobStart() {
		Logger.i(TAG, "requestJobStart.");

		// createJob() builds a local job. It is appended, so it becomes the current job only if
		// the list was empty.
		SmartAppJob job = createJob();
		addJob(job);
		Logger.i(TAG, "Add job:" + mJobList.size());

		// start job
		ParamSet param = new ParamSet();
		SmartAppCommand command = new SmartAppCommand(
				SmartAppJob.LocalCommandId.REQUEST_JOB_START, param);
		// The start command is routed through the service to the job rather than being called on
		// the job directly.
		mService.executeFunctionCommand(job, command);
	}

	private void requestJobRecovery(JobInfo jobInfo) {
		// A job started by another application is recovered as a remote job
		boolean isRemote = !TextUtils.equals(
				jobInfo.getXApplicationId(),
				SmartSDKApplication.getProductId());
		// TextUtils.equals accepts nulls. The job is local when the recorded application id
		// matches this product's id, including when both are null. Any other difference makes it
		// remote.
		SmartAppJob job = createJob(isRemote);
		job.setRecoveryProductId(jobInfo.getXApplicationId());
		// Recovery job (jobId)
		addJob(job);
		Logger.i(TAG, "Add recovery job:" + mJobList.size());

		// start job recovery
		ParamSet param = new ParamSet();
		// JOBID names the existing job that the new SmartAppJob should recover.
		param.put("JOBID", jobInfo.getJobId());
		SmartAppCommand command = new SmartAppCommand(
				SmartAppJob.LocalCommandId.REQUEST_JOB_RECOVERY, param);
		mService.executeFunctionCommand(job, command);
	}

	public void requestRemoteJobRecovery(String jobId) {
		// Unlike requestJobRecovery, this job is always remote, no recovery product id is set and
		// the state is left alone.
		SmartAppJob job = createJob(true);
		// Recovery job (jobId)
		addJob(job);
		Logger.i(TAG, "Add requestRemoteJobRecovery job:" + mJobList.size());

		// start job recovery
		ParamSet param = new ParamSet();
		param.put("JOBID", jobId);
		SmartAppCommand command = new SmartAppCommand(
				SmartAppJob.LocalCommandId.REQUEST_JOB_RECOVERY, param);
		mService.executeFunctionCommand(job, command);
	}

	private int requestJobEnd(Object param) {
		String jobId = null;

		// JOBID comes from a ParamSet or from the params of a SmartAppCommand. Any other type, or
		// a missing key, gives null, which removeJob takes to mean the first local job that has no
		// id.
		if (param instanceof ParamSet) {
			jobId = ((ParamSet) param).getString("JOBID", null);
		} else if (param instanceof SmartAppCommand) {
			jobId = ((SmartAppCommand) param).getParams().getString("JOBID", null);
		}
		return requestJobEnd(jobId);
	}

	public int requestJobEnd(String jobId) {
		removeJob(jobId);
		Logger.i(TAG, "Remove job:" + mJobList.size());
		// The size is read after the write lock is released, so another thread may already have
		// changed it.
		return mJobList.size();
	}

	private int requestRemoteJobEnd() {
		removeRemoteJob();
		Logger.i(TAG, "Remove Remote job:" + mJobList.size());
		return mJobList.size();
	}

	public void lockMode() {
		// Either service part may be null and is then skipped; lockMode and unlockMode pass the
		// same JOB_EXEC reason in both directions.
		SmartAppAuth mAuth = mService.getAuth();
		SmartAppSystem system = mService.getSystem();
		if (system != null) {
			system.lockPowerMode(true,
					SmartAppSystem.PowerModeLockReason.JOB_EXEC);
		}
		if (mAuth != null) {
			mAuth.lockLogout(true, SmartAppAuth.LogoutLockReason.JOB_EXEC);
		}
	}

	public void unlockMode() {
		SmartAppAuth mAuth = mService.getAuth();
		SmartAppSystem system = mService.getSystem();
		if (system != null) {
			system.lockPowerMode(false,
					SmartAppSystem.PowerModeLockReason.JOB_EXEC);
		}
		if (mAuth != null) {
			mAuth.lockLogout(false, SmartAppAuth.LogoutLockReason.JOB_EXEC);
		}
	}

	private void addJob(SmartAppJob job) {
		mReadWriteLock.writeLock().lock();
		try {
			mJobList.add(job);
		} finally {
			mReadWriteLock.writeLock().unlock();
		}
	}

	/**
	 * Drops the job at index 0; does nothing on an empty list.
	 */
	private void removeCurrentJob() {
		mReadWriteLock.writeLock().lock();
		try {
			if (mJobList.size() > 0)
				mJobList.remove(0);
		} finally {
			mReadWriteLock.writeLock().unlock();
		}
	}

	private void removeJob(String jobId) {
		SmartAppJob remove = null;

		mReadWriteLock.readLock().lock();
		try {
			// A null id matches only a local job whose own id is null; remote jobs are never
			// removed this way.
			if (jobId == null) {
				for (SmartAppJob job : mJobList) {
					if (job.getJobId() == null && !job.isRemoteJob()) {
						remove = job;
						Logger.i(TAG, "removeJob : jobId null");
						break;
					}
				}
			}
			else {
				for (SmartAppJob job : mJobList) {
					if (jobId.equals(job.getJobId())) {
						remove = job;
						break;
					}
				}
			}
		} finally {
			mReadWriteLock.readLock().unlock();
		}
		// The read lock is released before the write lock is taken, because ReentrantReadWriteLock
		// cannot upgrade a held read lock and would block forever; removing an element that has
		// meanwhile vanished does nothing.
		if (remove != null) {
			mReadWriteLock.writeLock().lock();
			try {
				mJobList.remove(remove);
			} finally {
				mReadWriteLock.writeLock().unlock();
			}
		}
	}

	private void removeRemoteJob() {
		// Remote jobs are collected under the read lock and removed afterwards under the write
		// lock, so the list is never changed while it is being iterated.
		List<SmartAppJob> array = new ArrayList<SmartAppJob>();
		mReadWriteLock.readLock().lock();
		try {
			for (SmartAppJob job : mJobList) {
				if (job.isRemoteJob()) {
					array.add(job);
				}
			}
		} finally {
			mReadWriteLock.readLock().unlock();
		}
		mReadWriteLock.writeLock().lock();
		try {
			for (SmartAppJob job : array) {
				mJobList.remove(job);
			}
		} finally {
			mReadWriteLock.writeLock().unlock();
		}
	}

	private boolean isNoSmartCopyJob() {
		boolean isIdle = true;

		mReadWriteLock.readLock().lock();
		try {
			// An empty list counts as idle, and otherwise any local job makes the result false:
			// [remote, remote] gives true, [remote, local] gives false.
			if (mJobList.size() == 0) {
				return isIdle;
			}
			for (SmartAppJob job : mJobList) {
				if (!job.isRemoteJob()) {
					isIdle = false;
					break;
				}
			}
		} finally {
			mReadWriteLock.readLock().unlock();
		}
		return isIdle;
	}

	@Override
	public String getShortName() {
		return SHORT_NAME;
	}

	private void confirmJobEnd(SmartAppCommand command)
			throws SmartAppCommand.CommandControlException {
		// Hands CONFIRM_JOB_END to the current job before RUNNING removes a job from the list.
		SmartAppJob job = getCurrentJob();
		if (job != null) {
			job.executeCommand(command);
		}
	}

	public void requestLock(boolean lock) {
		// The request goes through the service back into executeCommand, so only the RUNNING state
		// acts on it.
		SmartAppCommand cmd = new SmartAppCommand(LocalCmdId.REQUEST_LOCK,
				new ParamSet());
		cmd.getParams().putBoolean("LOCK", lock);
		mService.executeFunctionCommand(this, cmd);
	}

	/**
	 * Each constant overrides getNextState. Events that a constant does not handle fall back to
	 * the shared version at the bottom, which reacts only to REQUEST_APPEXIT.
	 */
	public enum JobsState implements SmartAppState {

		INITIALIZING() {

			@Override
			public SmartAppState getNextState(SmartAppFunction func, GenericId event,
					Object param) throws SmartAppCommand.CommandControlException {
				SmartAppJobs jobs = (SmartAppJobs) func;
				SmartAppState state = null;

				if (event == SmartAppCmdId.REQUEST_APPSTART) {
					// Login availability check
					AuthSettingDataHolder authSetting = ((SmartAppApplication) jobs.mService
							.getApplication())
							.getAuthSettingDataHolder();
					// Setup runs only if user login is available or the user is a machine
					// administrator; otherwise the state stays INITIALIZING until the next
					// REQUEST_APPSTART.
					if (authSetting.isFunctionAvailableUserLogin()
							|| authSetting.isMachineAdministrator()) {

						SmartAppCommand command = (SmartAppCommand) param;
						// A true KEY_APPSTATE_RESULT means initialize now; false means go to
						// WAITING until EVENT_CHANGE_APPSTATE.
						if (command.getResults().getBoolean(SmartAppCmdId.KEY_APPSTATE_RESULT,
								false)) {
							// Initialization normally
							jobs.init();

							// Recovery job if it is exist
							JobInfo jobInfo = jobs.getRecoveryJobInfo();
							if (jobInfo != null) {
								Logger.i(TAG,
										"Recovery jobId:"
												+ jobInfo.getJobId()
												+ " productId:"
												+ jobInfo.getXApplicationId());
								jobs.requestJobRecovery(jobInfo);
								state = RUNNING;
							}
							else {
								// With nothing to recover, remote jobs in the existing or error
								// state are dropped and the application is told that the remote
								// job has ended.
								if(SmartSDKApplication.RemoteCopyState.EXIST_REMOTE_JOB == ((SmartAppApplication)jobs.mService.getApplication()).getRemoteJobState()
										|| SmartSDKApplication.RemoteCopyState.ERROR_REMOTE_JOB == ((SmartAppApplication)jobs.mService.getApplication()).getRemoteJobState()) {
									jobs.requestRemoteJobEnd();
									((SmartAppApplication)jobs.mService.getApplication()).notifyRemoteJobEnd();
								}
								Logger.i(TAG, "Recovery jobInfo: null");
								// Releases the power-mode and logout locks before settling in
								// IDLING.
								jobs.unlockMode();
								state = IDLING;
							}
						}
						else {
							state = WAITING;
						}
					}
					else {
						state = INITIALIZING;
					}

				}
				else {
					state = super.getNextState(func, event, param);
				}
				return state;
			}
		},

		WAITING() {

			@Override
			public SmartAppState getNextState(SmartAppFunction func, GenericId event,
					Object param) throws SmartAppCommand.CommandControlException {

				SmartAppJobs jobs = (SmartAppJobs) func;

				// Repeats the INITIALIZING recovery path once the app is connected; unlike that
				// path, this IDLING branch does not call unlockMode.
				if (event == SmartAppEventId.EVENT_CHANGE_APPSTATE) {
					if (jobs.isConnectState()) {
						// Initialization normally
						jobs.init();
						// Recovery job if it is exist
						JobInfo jobInfo = jobs.getRecoveryJobInfo();
						if (jobInfo != null) {
							Logger.i(TAG,
									"Recovery jobId:"
											+ jobInfo.getJobId()
											+ " productId:"
											+ jobInfo.getXApplicationId());
							jobs.requestJobRecovery(jobInfo);
							return RUNNING;
						}
						else {
							if(SmartSDKApplication.RemoteCopyState.EXIST_REMOTE_JOB == ((SmartAppApplication)jobs.mService.getApplication()).getRemoteJobState()
									|| SmartSDKApplication.RemoteCopyState.ERROR_REMOTE_JOB == ((SmartAppApplication)jobs.mService.getApplication()).getRemoteJobState()) {
								jobs.requestRemoteJobEnd();
								((SmartAppApplication)jobs.mService.getApplication()).notifyRemoteJobEnd();
							}
							Logger.i(TAG, "Recovery jobInfo: null");
							return IDLING;
						}
					}
				}
				else if (event == SmartAppCmdId.REQUEST_JOB_START) {
					// A start request while waiting creates no job; it is only reserved.
					return RESERVING;
				}
				return super.getNextState(func, event, param);
			}
		},

		IDLING() {

			@Override
			public SmartAppState getNextState(SmartAppFunction func, GenericId event,
					Object param) throws SmartAppCommand.CommandControlException {
				SmartAppJobs jobs = (SmartAppJobs) func;
				SmartAppState state = null;

				if (event == SmartAppCmdId.REQUEST_JOB_START) {
					Logger.i(TAG, "IDLING job state:" + jobs.isConnectState());
					// On a normal boot the job starts at once with power mode and logout locked;
					// during a fast boot the request waits in RESERVING.
					if (!jobs.isFastBoot()) {
						jobs.lockMode();
						jobs.requestJobStart();
						state = RUNNING;
					}
					else {
						state = RESERVING;
					}
				}
				else {
					state = super.getNextState(func, event, param);
				}
				return state;
			}
		},

		RUNNING() {

			@Override
			public SmartAppState getNextState(SmartAppFunction func, GenericId event,
					Object param) throws SmartAppCommand.CommandControlException {
				SmartAppJobs jobs = (SmartAppJobs) func;

				if (event == SmartAppCmdId.CONFIRM_JOB_END) {
					// The current job gets the confirmation first, then the job named by JOBID is
					// removed. If only remote jobs or no jobs remain, the state moves to IDLING.
					jobs.confirmJobEnd((SmartAppCommand) param);
					int count = jobs.requestJobEnd(param);
					Logger.i(TAG, "RUNNIG:requesu Job End. count =" + count);
					if (jobs.isNoSmartCopyJob()) {
						return IDLING;
					}
				}

				if (event == LocalCmdId.REQUEST_LOCK) {
					doRequestLock(jobs, param);
				}

				// A confirmed end that leaves a local job, and REQUEST_LOCK, both return whatever
				// the shared handler gives.
				return super.getNextState(func, event, param);
			}

			private void doRequestLock(SmartAppJobs jobs, Object param) {
				if (param instanceof SmartAppCommand) {
					SmartAppCommand cmd = (SmartAppCommand) param;
					ParamSet params = cmd.getParams();
					if (params != null) {
						// A missing LOCK key reads as false, so the request unlocks.
						boolean lock = params.getBoolean("LOCK", false);
						if (lock) {
							jobs.lockMode();
						}
						else {
							jobs.unlockMode();
						}
					}
				}
			}

			@Override
			public void exit(SmartAppFunction func, Object param) {
				SmartAppJobs jobs = (SmartAppJobs) func;
				// Exit hook that undoes the locks taken by lockMode.
				jobs.unlockMode();
			}
		},

		RESERVING() {

			@Override
			public SmartAppState getNextState(SmartAppFunction func, GenericId event,
					Object param) throws SmartAppCommand.CommandControlException {
				SmartAppJobs jobs = (SmartAppJobs) func;
				SmartAppState state = null;

				if (event == SmartAppCmdId.REQUEST_JOB_CANCEL) {
					// Cancelling removes the job named by JOBID, or the first local job with no
					// id, and returns to WAITING rather than IDLING.
					jobs.requestJobEnd(param);
					state = WAITING;
				}
				else if (event == SmartAppEventId.EVENT_NOTIFY_STARTUP_CHANGE) {
					// The held start runs once the startup state is no longer a fast boot, with
					// init called again first; while the boot is still fast, the result stays
					// null.
					if (!jobs.isFastBoot()) {
						jobs.init();
						jobs.lockMode();
						jobs.requestJobStart();
						state = RUNNING;
					}
				}
				else {
					state = super.getNextState(func, event, param);
				}
				return state;
			}
		},

		END() {

			@Override
			public void entry(SmartAppFunction func, Object param) {
				SmartAppJobs jobs = (SmartAppJobs) func;
				// Entering END detaches the stop-event listener.
				jobs.destroy();
			}

			@Override
			public SmartAppState getNextState(SmartAppFunction func, GenericId event,
					Object param) throws SmartAppCommand.CommandControlException {
				// END reacts to nothing, not even REQUEST_APPEXIT.
				return null;
			}
		};

		@Override
		public void entry(SmartAppFunction func, Object param) {
		}

		@Override
		public void exit(SmartAppFunction func, Object param) {
		}

		@Override
		public SmartAppState getNextState(SmartAppFunction func, GenericId event, Object param)
				throws SmartAppCommand.CommandControlException {
			JobsState state = null;
			// From any state that falls back here, app exit releases the locks and moves to END;
			// every other event gives null.
			if (event == SmartAppCmdId.REQUEST_APPEXIT) {
				SmartAppJobs jobs = (SmartAppJobs) func;
				jobs.unlockMode();
				state = END;
			}
			return state;
		}

	}
}
