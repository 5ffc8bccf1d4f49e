package jp.co.velralio.advop.ssdk.function.copy;

import java.util.ArrayList;
import java.util.List;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.event.CopyJobAttributeEvent;
import jp.co.velralio.advop.ssdk.function.copy.event.CopyJobAttributeListener;
import jp.co.velralio.advop.ssdk.function.copy.event.CopyJobEvent;
import jp.co.velralio.advop.ssdk.function.copy.event.CopyJobListener;
import jp.co.velralio.advop.ssdk.function.copy.impl.job.CopyJobMessageDispatcher;
import jp.co.velralio.advop.ssdk.function.copy.impl.job.JobListener;
import jp.co.velralio.advop.ssdk.function.copy.impl.service.FunctionMessageDispatcher;

/**
 * This class has a current copy job information.<br>
 * One CopyJob instance corresponds to copy job. <br>
 * Once copy job is canceled, instance can't be reused.
 */
public final class CopyJob {

    /**
     * The dispatcher is created once per job in the constructor, and every request method below
     * delegates to it.
     */
    private static final String TAG = "FN:CP:CpyJob";

    private CopyJobMessageDispatcher mHandler = null;

    /**
     * Guarded by its own monitor. Notification copies it to an array under that lock and never
     * iterates the live list.
     */
    private final List<CopyJobAttributeListener> mAttributeListeners = new ArrayList<CopyJobAttributeListener>();

    private final List<CopyJobListener> mJobListeners = new ArrayList<CopyJobListener>();
    
    /**
     * Written by the dispatcher through JobListener.setJobId. Refreshed from the dispatcher once
     * the job reaches COMPLETED, CANCELED or ABORTED.
     */
    private String mJobId = null;

    /**
     * Instance of copy job is created.
     */
    public CopyJob() {
        mHandler = new CopyJobMessageDispatcher();
        // Routes dispatcher callbacks back into this instance, so the dispatcher holds a reference
        // to this job through the anonymous listener.
        mHandler.setCopyJobListener(new JobListener() {

            @Override
            public void onChangeJobStatus(CopyJobAttributeSet jobStatus) {
                // Every status message from the service enters here, on whatever thread the
                // dispatcher delivers it.
                changeJobStatus(jobStatus);
            }

            @Override
            public void setJobId(String jobId) {
                setCurrentJobId(jobId);
            }

            @Override
            public String getJobId() {
                return getCurrentJobId();
            }
        });
    }

    /**
     * The specified object is registered by {@link CopyJobAttributeListener#updateAttributes(CopyJobAttributeEvent)}
     * if the object has not been registered.<br>
     * If this object is registered, it does not occur.
     * @param listener copy job attribute listener
     * @see #removeCopyJobAttributeListener(CopyJobAttributeListener)
     * @exception IllegalArgumentException
     *         parameter is null
     */
    public void addCopyJobAttributeListener(CopyJobAttributeListener listener) {
        // A null listener is rejected before the lock is taken, so the list never holds null.
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }

        synchronized (mAttributeListeners) {
            // The contains check keeps each listener at most once, compared by equals. Adding the
            // same listener again is a no-op.
            if (!mAttributeListeners.contains(listener)) {
                mAttributeListeners.add(listener);
            }
        }
    }

    /**
	 * This method remove specified <tt>listener</tt>.<br>
     * Attribute changes are not reported to the specified <tt>listener</tt> after this method completes.
     * @param listener attribute listener
     * @see #addCopyJobAttributeListener(CopyJobAttributeListener)
     * @exception IllegalArgumentException
     *              parameter is null
     */
    public void removeCopyJobAttributeListener(CopyJobAttributeListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }

        synchronized (mAttributeListeners) {

            // Because add prevents duplicates, removing the first match removes the listener
            // entirely. Removing an unregistered listener is a silent no-op.
            if (mAttributeListeners.contains(listener)) {
                // if the list returned false, attribute changes were not reported to the specified listener.
                mAttributeListeners.remove(listener);
            }
        }
    }

    /**
     * The specified parameter is registered by {@link CopyJobListener} if the object has not been registered.<br>
     * If this object is registered, it does not occur.<br>
     * In this listener, copy job status is shown instead of API result.
     * @param listener copy job listener
     * @see #removeCopyJobListener(CopyJobListener)
     * @exception IllegalArgumentException
     *              parameter is null
     */
    public void addCopyJobListener(CopyJobListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("parameter is null");
        }

        synchronized (mJobListeners) {
            // Same once-only rule as the attribute listener list.
            if (!mJobListeners.contains(listener)) {
                mJobListeners.add(listener);
            }
        }
    }

    /**
     * This method remove specified <tt>listener</tt>.<br>
     * Job status events are not reported to the specified <tt>listener</tt> after this method completes.
     * @param listener job listener
     * @see #addCopyJobListener(CopyJobListener)
     * @exception IllegalArgumentException
     *              parameter is null
     */
    public void removeCopyJobListener(CopyJobListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("parameter is null");
        }

        synchronized (mJobListeners) {

            // One removal suffices because add never stores a duplicate.
            if (mJobListeners.contains(listener)) {
                // if the list returned false, job status events were not reported to the specified listener.
                mJobListeners.remove(listener);
            }
        }
    }

    /**
     * This is handler response. The specified attributes are sent to COPY SERVICE. <br>
     * If this method returns {@code true}, it is possible to accept this job.<br>
     * If false is returned, it is expected that another appli has been accepted. <br>
     * <br>
     * This method returns the instance value. If the value cannot be obtained, return false. <br>
     * Moreover, if COPY SERVICE return a job_id, it is kept as an object.
     * @param attributes copy request attributes
     * @return If the return value is true, it is possible to accept this job<br>
     *          Otherwise, there is not a possibility.
     * @exception CopyException
     *              failed copy.<br>The following factors is considered.
     *              <ul>
     *                <li>COPY SERVICE does not exist.</li>
     *                <li>COPY SERVICE is in a state in which it is impossible to accept copy job. </li>
     *                <li>The value set as {@code attributes} is not a value that can be set by COPY SERVICE. </li>
     *                <li>COPY SERVICE is out of service.</li>
     *                <li>COPY SERVICE returns an unexpected response.</li>
     *                <li>An unknown error has occurred. </li>
     *              </ul>
     * @exception IllegalStateException after canceled.
     */
    public boolean copy(CopyRequestAttributeSet attributes)
            throws CopyException {
        if (mHandler == null) {
            throw new IllegalStateException("Cannot copy after copying is completed.");
        }

        // The result only says whether the request was accepted. The job id is not taken from here
        // but arrives later through the setJobId callback.
        final boolean result = mHandler.requestStartCopyJob(attributes);

        return result;
    }

    /**
     * with jobId, continue pause copy job,
     *
     * @param jobId id of the copy job to restart
     * @return true if did continue copy, else false
     * @throws CopyException if failed to deal with job
     */
    public boolean restartCopy(String jobId) throws CopyException {
        if (mHandler == null) {
            throw new IllegalStateException("Cannot copy after copying is completed.");
        }

        // The id is passed through unchanged. This object's own stored job id is not consulted.
        final boolean result = mHandler.requestRestartCopyJob(jobId);

        return result;
    }

    /**
     * Valid setting of copy job is returned. Attribute value of the corresponding category is returned. <br>
     * Job attribute is cached in client. If some of attributes were changed from other applications,
     * it is not possible to detect it in SDK.
     * <ul>
     *  <li>Target</li>
     *   if copy job was not started. {@code includeJobSetting} argument is true,
     *   {@link CopyRequestAttribute} is returned from copy settings. <br>
     *   {@code null} is returned if copy settings does not contain an element of category.<br>
     *  <br>
     *   if copy job was started. {@link CopyServiceAttribute} of copy settings is returned.
     *   <table border="1" style="border-collapse:collapse">
     *      <caption>Mapping {@link CopyRequestAttribute} to method result</caption>
     *      <tr>
     *      <th style="background:#cccccc" rowspan="2">Method result</th>
     *      <th style="background:#cccccc" colspan="2">Method result of {@link CopyServiceAttributeSet#get}</th>
     *      </tr>
     *      <tr>
     *      <th style="background:#cccccc">By CopyJobState, Settings not yet applied</th>
     *      <th style="background:#cccccc">Unless the above</th>
     *      </tr>
     *      <tr>
     *      <td align="center" style="background:#cccccc">{@link CopyServiceAttribute}</td>
     *      <td align="center" colspan="2" style="background:yellow">always null</td>
     *      </tr>
     *      <tr>
     *      <td align="center" style="background:#cccccc">{@link CopyRequestAttribute}</td>
     *      <td align="center" style="background:yellow">{@link CopyRequestAttributeSet#get} result</td>
     *      <td align="center"><i>empty CopyServiceAttributeSet</i></td></tr>
     *   </table>
     * </ul>
     * @param category category of job attribute
     * @param includeJobSetting copyService does not contain job settings after copy job was started. <br>
     *  However, after the start of the first time, in order to return to the previous value,
     *  the previous value which have been held internally is used.<br>
     *  if true, not yet applied job settings value are included.<br>
     *  if false, not yet applied job settings values are not included.
     * @return job attribute of the corresponding category
     * @exception IllegalArgumentException
     *              {@code category} is null
     */
    public CopyJobAttribute getJobAttribute(Class<? extends CopyJobAttribute> category, boolean includeJobSetting) {
        // A null category is rejected before any request is sent to the dispatcher.
        if (category == null) {
            throw new IllegalArgumentException("category must not be null.");
        }

        // Asks the dispatcher for the state on every call. Nothing is cached in this class.
        final CopyJobAttributeSet attributes = mHandler.requestJobStates(includeJobSetting);

        return attributes.get(category);
    }

    /**
     * Valid settings of copy job are returned.
     * @param includeJobSetting copyService does not contain job settings after copy job was started. <br>
     *  However, after the start of the first time, in order to return to the previous value,
     *  the previous value which have been held internally is used.<br>
     *  if true, not yet applied job settings values are included.<br>
     *  if false, not yet applied job settings values are not included.
     * @return copy attribute set.
     */
    public CopyJobAttributeSet getJobAttributes(boolean includeJobSetting) {
        return mHandler.requestJobStates(includeJobSetting);
    }

    /**
     * in order to correspond to panel user auth job, will send out the auth job
     *
     * @param userCode panel user authentication code
     * @return if can execute,return true,otherwise, return false
     * @throws CopyException failed auth job
     */
    public boolean authCopyJob(String userCode) throws CopyException {
        return mHandler.requestAuthJob(userCode);
    }

    /**
     * Continues the copy job without settings and authentication code.
     * @exception CopyException
     *              failed copy.<br>The following factors is considered.
     *              <ul>
     *                <li>COPY SERVICE does not exist.</li>
     *                <li>COPY SERVICE is in a state in which it is impossible to accept copy job. </li>
     *                <li>COPY SERVICE is out of service.</li>
     *                <li>An unknown error has occurred. </li>
     *              </ul>
     * @return true:if setup completed,otherwise,return false
     */
    public boolean continueCopyJob() throws CopyException {
        // Null settings and a null user code mean the job continues with the settings it already
        // has.
        return continueCopyJob(null, null);
    }

    /**
     * Copy job which was interrupted is resumed. <br>
     * @param attributes copy settings<br>
     *          pass {@code null} if you want to use the specified values in scanner settings.
     * @param panelUserCode authentication code
     * @exception CopyException
     *              failed copy.<br>The following factors is considered.
     *              <ul>
     *                <li>COPY SERVICE does not exist.</li>
     *                <li>COPY SERVICE is in a state in which it is impossible to accept copy job. </li>
     *                <li>COPY SERVICE is out of service.</li>
     *                <li>An unknown error has occurred. </li>
     *              </ul>
     * @return true:if setup completed,otherwise,return false
     */
    public boolean continueCopyJob(CopyRequestAttributeSet attributes, String panelUserCode)
            throws CopyException {
        return mHandler.requestContinueCopyJob(attributes, panelUserCode);
    }

    /**
     * This method is for continue copy job when copy job is sample mode.<br>
     * @param panelUserCode authentication code
     * @return true if can continue work correctly on copying in sample mode,otherwise,return false.
     * @exception CopyException
     *              failed copy.<br>The following factors is considered.
     *              <ul>
     *                <li>COPY SERVICE does not exist.</li>
     *                <li>COPY SERVICE is in a state in which it is impossible to accept copy job. </li>
     *                <li>COPY SERVICE is out of service.</li>
     *                <li>An unknown error has occurred. </li>
     *              </ul>
     */
    public boolean continueSampleCopyJob(String panelUserCode) throws CopyException {
        return mHandler.requestContinueSampleCopyJob(panelUserCode);
    }

    /**
     * pause for copy job when copy job is sample mode.<br>
     * if need continue please call api continueSampleCopyJob
     * @param panelUserCode user code
     * @return true if alreay pause
     * @throws CopyException if failed to pause the job
     */
    public boolean pauseSampleCopyJob(String panelUserCode) throws CopyException {
        return mHandler.requestPauseSampleCopyJob(panelUserCode);
    }

    /**
     * Ends the copy job with the specified attributes.
     * @param attributes copy request attributes
     * @return true if job set end attributes successfully
     * @exception CopyException fail to end job
     */
    public boolean endCopyJob(CopyRequestAttributeSet attributes) throws CopyException {
        return mHandler.requestEndCopyJob(attributes);
    }

    /**
     * Cancels the copy job.
     * @param userCode authentication code
     * @return if can deal with cancel job ,will return true
     * @throws CopyException fail to cancel job
     */
    public boolean cancelCopyJob(String userCode) throws CopyException {
        return mHandler.requestCancelCopyJob(userCode);
    }

    /**
     * changeSadfAutoMode
     * @param sadfOrScan
     * @return if can change sadf auto mode,will return true,otherwise, will return false
     * @exception CopyException failed to change the mode
     */
    public boolean changeSadfAutoMode(Boolean sadfOrScan) throws CopyException {
        return mHandler.requestChangeSadfAutoMode(sadfOrScan);
    }

    /**
     * change job settings info when alreay pause
     *
     * @param attributes copy request attributes
     * @return if change success ,will return true,otherwise,return false
     * @throws CopyException
     */
    public boolean changeJobSettings(CopyRequestAttributeSet attributes) throws CopyException {
        return mHandler.requestJobSettingsChanged(attributes);
    }

    // ///////////////////////////////////////////////////////////////////
    // have message from service
    // ///////////////////////////////////////////////////////////////////

    /**
     * Notification handling of job status. <br>
     * In response to this, there are two callbacks;
     * Notification to CopyJobAttributeListener, Notification to CopyJobListener <br>
     * After receiving the job status, generate a callback. <br>
     * @param jobStatus copy job status
     */
    public void changeJobStatus(CopyJobAttributeSet jobStatus) {

        // An empty status set is not forwarded, so attribute listeners never receive an event with
        // nothing in it.
        if (jobStatus.size() > 0) {
            notifyAttributeListeners(jobStatus);
        }

        // Job listeners are called only when a job state is present. notifyJobListeners switches
        // on that state, and a switch on a null enum throws NullPointerException.
        if (jobStatus.get(CopyJobState.class) != null) {
            notifyJobListeners(jobStatus);
        }


            // This runs even when the set carries no state. jobState is then null, none of the
            // equals calls match, and the job is left alone.
            final CopyJobState jobState = (CopyJobState) jobStatus.get(CopyJobState.class);
            // These are the same three terminal states as CopyService.JOB_END_STATUS. Listeners
            // have already been notified before the job is torn down.
            if (CopyJobState.COMPLETED.equals(jobState) || 
                CopyJobState.CANCELED.equals(jobState) || 
                CopyJobState.ABORTED.equals(jobState)) {
                // The id is read before destroyJob so that getCurrentJobId still returns it after
                // the job has ended.
                mJobId = mHandler.getJobId();
                mHandler.destroyJob();
            }
    }

    /**
     * Synchronized on this instance so that a dispatcher thread writing the id and a caller
     * reading it see a consistent value.
     */
    private synchronized void setCurrentJobId(String currentJobId) {
        mJobId = currentJobId;
    }
    
    public synchronized String getCurrentJobId() {
        return mJobId;
    }

    /**
     * Notify job attributes to copyJobAttributeListener.
     * @param attributeSet copy job status
     */
    private void notifyAttributeListeners(CopyJobAttributeSet attributeSet) {

        final CopyJobAttributeListener[] listeners;

        synchronized (mAttributeListeners) {
            // The listeners are copied under the lock and called outside it. A callback may then
            // add or remove listeners without a ConcurrentModificationException, and without
            // holding the lock while it runs.
            listeners = mAttributeListeners.toArray(new CopyJobAttributeListener[mAttributeListeners.size()]);
        }

        if (listeners.length > 0) {
            // The event is built only when someone is listening, and one instance is shared by all
            // listeners.
            final CopyJobAttributeEvent event = new CopyJobAttributeEvent(this, attributeSet);

            for (CopyJobAttributeListener listener : listeners) {
                listener.updateAttributes(event);
            }
        }
    }

    /**
     * Notify job status to CopyJobListener.
     * @param attributeSet copy job status
     */
    private void notifyJobListeners(CopyJobAttributeSet attributeSet) {

        final CopyJobListener[] listeners;

        synchronized (mJobListeners) {
            // Same snapshot pattern as notifyAttributeListeners, so callbacks run without the list
            // lock.
            listeners = mJobListeners.toArray(new CopyJobListener[mJobListeners.size()]);
        }

        if (listeners.length > 0) {
            final CopyJobEvent event = new CopyJobEvent(attributeSet);

            // Never null here, because changeJobStatus calls this only when a CopyJobState is
            // present.
            final CopyJobState jobState = (CopyJobState) attributeSet.get(CopyJobState.class);

            for (CopyJobListener listener : listeners) {
                switch (jobState) {
                case ABORTED:
                    listener.jobAborted(event);
                    break;

                case CANCELED:
                    listener.jobCanceled(event);
                    break;

                case COMPLETED:
                    listener.jobCompleted(event);
                    break;

                case PENDING:
                    listener.jobPending(event);
                    break;

                case PROCESSING:
                    listener.jobProcessing(event);
                    break;

                case PROCESSING_STOPPED:
                    listener.jobProcessingStop(event);
                    break;

                default:
                    // A state outside the six handled cases throws AssertionError, and the
                    // listeners after the current one are not called.
                    throw new AssertionError("Unknown CopyJobStatus:" + jobState);
                }
            }
        }
    }

    public void initSubscribedId() throws CopyException {
        // Registers the dispatcher with the process-wide message dispatcher so asynchronous job
        // events reach this job.
        final String subscribeId = FunctionMessageDispatcher.getInstance()
                .addAsyncJobEventListener(mHandler);
        if (subscribeId == null) {
            // A null id means the service gave no response. The dispatcher's subscribed id is left
            // unchanged in that case.
            throw new CopyException("Can not start copy(), because SDKService doesn't return a response.");
        }
        mHandler.setSubscribedId(subscribeId);
    }

    public void removeSubscribedId() {
        // Unregisters first, then clears the id, so getSubscribedId returns null afterwards.
        FunctionMessageDispatcher.getInstance().removeAsyncJobEventListener(mHandler);
        mHandler.setSubscribedId(null);
    }

    public String getSubscribedId() {
        return mHandler.getSubscribedId();
    }
}
