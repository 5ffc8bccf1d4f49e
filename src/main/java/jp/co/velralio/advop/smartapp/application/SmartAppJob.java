/*
 * Drives one job through IDLING, WAITING_START, RUNNING, ENDING and END as a state machine whose
 * current JobState lives in an AtomicReference. Commands enter through executeCommand and job
 * events through onReceiveEvent; each is checked against a fixed id set and passed to procEvent,
 * which asks SmartAppState.StateUtils.procStateEvent for the next state and stores it. Each
 * state's getNextState sends requests through the abstract request methods. The entry hooks report
 * progress to the service as EVENT_NOTIFY_JOBSTART and EVENT_NOTIFY_JOBRUNNING, or hand off to
 * notifyJobEnd and destroy. Ending notices count only when their JOBID matches getJobId; others
 * fall through to the shared handler.
 */
package jp.co.velralio.advop.smartapp.application;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.velralio.advop.smartapp.application.SmartAppCommand.CommandControlException;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;

/**
 * 
 * SmartAppJob
 * 
 *         SmartApp job control
 * 
 */
public abstract class SmartAppJob implements SmartAppFunction {

    private static final String TAG = "SA:AP:AppJob";
    private static final String SHORT_NAME = "Job";

    /**
     * The same key text is used in command params, in event ParamSets and in the ParamSets this
     * class builds, so this one constant reads the job id from all of them.
     */
    public static final String KEY_JOBID = "JOBID";
    public static final String KEY_SAMPLECOPY_BUTTON = "SAMPLECOPY_BUTTON";

    /**
     * Only these command ids reach the state machine; others are ignored without error.
     */
    private static Set<GenericId> USING_COMMAND = new HashSet<GenericId>() {
        {
            add(SmartAppCmdId.CONFIRM_JOB_END);
            add(SmartAppCmdId.REQUEST_APPEXIT);
            add(SmartAppCmdId.REQUEST_JOB_CANCEL);
            add(SmartAppCmdId.REQUEST_JOB_CONTINUE);
            add(SmartAppCmdId.REQUEST_JOB_END);
            add(LocalCommandId.REQUEST_JOB_START);
            add(LocalCommandId.REQUEST_JOB_RECOVERY);
        }
    };

    /**
     * Job events accepted from onReceiveEvent; NOTIFY_JOB_END_FAILED is accepted, but no state has
     * a branch for it, so it reaches the shared handler and yields null.
     */
    private static Set<GenericId> USING_EVENT = new HashSet<GenericId>() {
        {
            add(LocalEventId.NOTIFY_JOB_RUNNING);
            add(LocalEventId.NOTIFY_JOB_ENDING);
            add(LocalEventId.NOTIFY_JOB_END_FAILED);
        }
    };

    public enum JobState implements SmartAppState {
        IDLING {

            @Override
            public SmartAppState getNextState(SmartAppFunction func, GenericId event, Object param)
                    throws CommandControlException {
                SmartAppJob job = (SmartAppJob) func;
                // The start request is sent before the state changes; the machine then waits in
                // WAITING_START for NOTIFY_JOB_RUNNING.
                if (event == LocalCommandId.REQUEST_JOB_START) {

                    // send job start request
                    job.requestJobStart();
                    return JobState.WAITING_START;

                } else if (event == LocalCommandId.REQUEST_JOB_RECOVERY) {

                    SmartAppCommand command = (SmartAppCommand) param;
                    // A command without JOBID passes null as the job to recover.
                    String jobId = command.getParams().getString(KEY_JOBID, null);

                    // send job recovery request
                    job.requestJobRecovery(jobId);

                    return JobState.WAITING_START;
                } else if (event == SmartAppCmdId.REQUEST_JOB_CANCEL) {
                    // Cancelling before any start goes straight to ENDING.
                    job.requestJobCancel();
                    return JobState.ENDING;
                }
                return super.getNextState(func, event, param);
            }

        },
        WAITING_START {
            @Override
            public SmartAppState getNextState(SmartAppFunction func, GenericId event, Object param)
                    throws CommandControlException {
                SmartAppJob job = (SmartAppJob) func;
                // RUNNING is taken on any running notice with no job id check, unlike the ending
                // notice below.
                if (event == LocalEventId.NOTIFY_JOB_RUNNING) {
                    return JobState.RUNNING;
                } else if (event == LocalEventId.NOTIFY_JOB_ENDING) {
                    String jobId = job.getJobIdByEventParam(param);
                    // TextUtils.equals also matches two nulls, so an event without JOBID matches a
                    // job whose getJobId returns null; JOBID "7" against job id "8" falls through
                    // and yields null.
                    if (TextUtils.equals(jobId, job.getJobId())) {
                        return JobState.ENDING;
                    }
                } else if (event == SmartAppCmdId.REQUEST_JOB_CANCEL) {
                    // Cancel is only requested here; no transition is returned for it, and ENDING
                    // comes from a matching NOTIFY_JOB_ENDING.
                    job.requestJobCancel();
                }
                return super.getNextState(func, event, param);
            }

            @Override
            public void entry(SmartAppFunction func, Object param) {
                SmartAppJob job = (SmartAppJob) func;
                boolean isRecoveryJob = false;
                // A command whose params contain KEY_JOBID marks the start as a recovery; a
                // recovery command built without JOBID therefore reports a normal start.
                if (param instanceof SmartAppCommand) {
                    SmartAppCommand command = (SmartAppCommand) param;
                    ParamSet commandParam = command.getParams();
                    if (commandParam != null && commandParam.containsKey(KEY_JOBID)) {
                        isRecoveryJob = true;
                    }
                }
                // notify job start event
                job.notifyJobStart(isRecoveryJob);
            }
        },
        RUNNING {

            @Override
            public SmartAppState getNextState(SmartAppFunction func, GenericId event, Object param)
                    throws CommandControlException {
                SmartAppJob job = (SmartAppJob) func;
                if (event == LocalEventId.NOTIFY_JOB_ENDING) {
                    String jobId = job.getJobIdByEventParam(param);
                    if (TextUtils.equals(jobId, job.getJobId())) {
                        return JobState.ENDING;
                    }
                } else if (event == SmartAppCmdId.REQUEST_JOB_CANCEL) {
                    job.requestJobCancel();
                } else if (event == SmartAppCmdId.REQUEST_JOB_CONTINUE) {
                    Object clickSampleCopyEvent = null;
                    // The param is cast to SmartAppCommand, so this event must arrive through
                    // executeCommand.
                    ParamSet paramSample = ((SmartAppCommand) param).getParams();
                    if (paramSample != null) {
                        clickSampleCopyEvent = paramSample.get(KEY_SAMPLECOPY_BUTTON);
                    }
                    // Any non-null SAMPLECOPY_BUTTON value selects the overload that receives the
                    // whole command; otherwise the plain continue request is sent.
                    if (clickSampleCopyEvent == null) {
                        job.requestJobContinue();
                    } else {
                        job.requestJobContinue(param);
                    }
                } else if (event == SmartAppCmdId.REQUEST_JOB_END) {
                    // Ending is only requested; the move to ENDING still waits for a matching
                    // NOTIFY_JOB_ENDING.
                    job.requestJobEnd();
                }
                return super.getNextState(func, event, param);
            }

            @Override
            public void entry(SmartAppFunction func, Object param) {
                SmartAppJob job = (SmartAppJob) func;
                // notify the job running
                job.notifyJobRunning();
            }
        },
        ENDING {
            @Override
            public SmartAppState getNextState(SmartAppFunction func, GenericId event, Object param)
                    throws CommandControlException {
                // Only a confirmation leaves ENDING; a cancel or end request here reaches the
                // shared handler and yields null.
                if (event == SmartAppCmdId.CONFIRM_JOB_END) {
                    return JobState.END;
                }
                return super.getNextState(func, event, param);
            }

            @Override
            public void entry(SmartAppFunction func, Object param) {
                SmartAppJob job = (SmartAppJob) func;
                // Uses the ParamSet that came with NOTIFY_JOB_ENDING, or the job id when a
                // cancel command led here.
                ParamSet paramSet;
                if (param instanceof ParamSet) {
                    paramSet = (ParamSet) param;
                } else {
                    paramSet = new ParamSet();
                    paramSet.put(KEY_JOBID, job.getJobId());
                }
                job.notifyJobEnd(paramSet);
            }
        },
        END {
            @Override
            public SmartAppState getNextState(SmartAppFunction func, GenericId event, Object param)
                    throws CommandControlException {
                // Overrides the shared handler without calling it, so even REQUEST_APPEXIT yields
                // null once the job has ended.
                return null;
            }

            @Override
            public void entry(SmartAppFunction func, Object param) {
                SmartAppJob job = (SmartAppJob) func;
                // The subclass releases the job here; END is the target of both CONFIRM_JOB_END
                // and REQUEST_APPEXIT.
                job.destroy();
            }
        };

        /**
         * Fallback for IDLING, WAITING_START, RUNNING and ENDING, reached through super:
         * REQUEST_APPEXIT moves any of them to END, and every other event yields null.
         */
        @Override
        public SmartAppState getNextState(SmartAppFunction func, GenericId event, Object param)
                throws CommandControlException {
            if (event == SmartAppCmdId.REQUEST_APPEXIT) {
                return END;
            }
            return null;
        }

        @Override
        public void entry(SmartAppFunction func, Object param) {
            // extension point
        }

        @Override
        public void exit(SmartAppFunction func, Object param) {
            // extension point

        }

    }

    /**
     * 
     * Local event internally fired by job state machine.
     * 
     */
    public enum LocalEventId implements GenericId {
        /**
         * These notices come in through onReceiveEvent with a ParamSet, which getJobIdByEventParam
         * reads for JOBID.
         */
        NOTIFY_JOB_RUNNING,
        NOTIFY_JOB_ENDING,
        NOTIFY_JOB_END_FAILED
    }

    /**
     * 
     * Local command internally fired by job state machine.
     * 
     */
    public enum LocalCommandId implements GenericId {
        REQUEST_JOB_START,
        REQUEST_JOB_RECOVERY,
    }

    /**
     * Starts in IDLING; only procEvent replaces it.
     */
    private final AtomicReference<JobState> mJobState = new AtomicReference<JobState>(
            JobState.IDLING);

    /**
     * Subclasses set this; here it is only read through isRemoteJob.
     */
    protected boolean mIsRemoteJob = false;

    private final SmartAppService mService;

    /**
     * constructor
     * 
     * @param service
     */
    public SmartAppJob(SmartAppService service) {
        mService = service;
    }

    @Override
    public void executeCommand(SmartAppCommand command) throws CommandControlException {
        if (USING_COMMAND.contains(command.getCommand())) {
            procEvent(command.getCommand(), command);
        }
    }

    @Override
    public void onReceiveEvent(GenericId event, ParamSet param) {
        if (USING_EVENT.contains(event)) {
            try {
                // The ParamSet goes to the state machine as the param, which is the form
                // getJobIdByEventParam and ENDING's entry read.
                procEvent(event, param);
            } catch (CommandControlException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * get current job state
     * 
     * @return current job state
     */
    public JobState getJobState() {
        return mJobState.get();
    }

    /**
     * notify job start
     */
    private void notifyJobStart(boolean isRecoveryJob) {
        String jobId = getJobId();
        ParamSet param = new ParamSet();
        param.put(KEY_JOBID, jobId);
        // The recovery flag is added only when true, so its absence means a normal start.
        if (isRecoveryJob) {
            param.put(SmartAppEventId.KEY_RECOVERY_JOB, true);
        }
        mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_JOBSTART, param);
    }

    private void notifyJobRunning() {
        String jobId = getJobId();
        ParamSet param = new ParamSet();
        param.put(KEY_JOBID, jobId);
        mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_JOBRUNNING, param);
    }

    /**
     * get job id
     * 
     * @return job id
     */
    public abstract String getJobId();

    /**
     * is remote job
     * 
     * @return true : remote job, false : not remote job
     */
    public boolean isRemoteJob() {
        return mIsRemoteJob;
    }

    private void procEvent(GenericId event, Object param) throws CommandControlException {

        Logger.i(TAG, getShortName() + " JobState:" + String.valueOf(mJobState.get()));

        JobState jobState = mJobState.get();
        // The returned state is stored as is, cast to JobState.
        JobState nextJobState = (JobState) SmartAppState.StateUtils.procStateEvent(this, jobState,
                event, param);
        mJobState.set(nextJobState);
    }

    /**
     * Reads JOBID from an event ParamSet or from a command's params; any other param, null
     * included, gives null.
     */
    private String getJobIdByEventParam(Object param) {
        String jobId = null;
        if (param instanceof ParamSet) {
            jobId = ((ParamSet) param).getString(KEY_JOBID, null);
        } else if (param instanceof SmartAppCommand) {
            jobId = ((SmartAppCommand) param).getParams().getString(KEY_JOBID, null);
        }
        return jobId;
    }

    @Override
    public String getShortName() {
        // Calls the abstract getJobId, so for a job id of 42 a procEvent log line reads "Job=42
        // JobState:RUNNING".
        return SHORT_NAME + "=" + getJobId();
    }

    protected abstract void destroy();

    protected abstract void notifyJobEnd(ParamSet param);

    protected abstract void requestJobCancel();

    protected abstract void requestJobContinue();

    protected abstract void requestJobContinue(Object param);

    protected abstract void requestJobEnd();

    protected abstract void requestJobRecovery(String jobId);

    protected abstract void requestJobStart();

    protected abstract void setRecoveryProductId(String productId);

}
