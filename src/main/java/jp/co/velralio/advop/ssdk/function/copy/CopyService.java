package jp.co.velralio.advop.ssdk.function.copy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.ssdk.function.common.impl.AsyncConnectState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.event.CopyServiceAttributeEvent;
import jp.co.velralio.advop.ssdk.function.copy.event.CopyServiceAttributeListener;
import jp.co.velralio.advop.ssdk.function.copy.impl.service.FunctionMessageDispatcher;
import jp.co.velralio.advop.ssdk.function.copy.impl.service.ServiceListener;
import jp.co.velralio.advop.ssdk.function.copy.impl.service.SupportedAttributeBuilder;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.PostDispInfoResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.AuthRestriction;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetConfigurationResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetConflictingSettingsResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetCopyStatusResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetJobListResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetStartUpInfoResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobInfo;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.PostPrintPreparationResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

/**
 * This class has a service information about connecting service.<br>
 *     
 */
public final class CopyService {
    
    private static final String TAG = "FN:CP:CpySrvc";
    
    /**
     * The terminal job states. getLastJobInfo treats a job in any of these as not resumable.
     */
    static final Set<CopyJobState> JOB_END_STATUS = EnumSet.of(CopyJobState.COMPLETED, CopyJobState.CANCELED, CopyJobState.ABORTED);

    private final List<CopyServiceAttributeListener> mCopyServiceListeners = new ArrayList<CopyServiceAttributeListener>();

    /**
     * Lazily built capability cache, guarded by mLockCapability. It stays null until a fetch
     * succeeds, so a failed fetch is retried on the next call.
     */
    private Map<Class<? extends CopyRequestAttribute>, Object> mCapabilitiesMap = null;

    private final Object mLockCapability = new Object();

    /**
     * Null until getStartUpInfo succeeds. After a success it is never null.
     */
    private String mSSDKVersion = null;

    private static CopyService mServiceInstance = null;
    
    static {
        // Created eagerly when the class loads, so getService never returns null.
        mServiceInstance = new CopyService();
    }

    /**
     * Initialize CopyService. Constructor is private.
     */
    private CopyService() {
      
    }
    
    /**
     * get copy service
     * @return copy service
     */
    public static CopyService getService() {
        return mServiceInstance;
    }

    /**
     * If {@code listener} has not been registered, make active and
     *  {@code listener} is registered by {@link CopyServiceAttributeListener#attributeUpdate(CopyServiceAttributeEvent)}.<br>
     * If {@code listener} has been already registered, it is not occur.<br>
     * If {@code listener} has not been already registered, connect CopyService<br>
     * Effective CopyService available.
     * @param  listener attribute listener for CopyService
     * @return  null: internal error
     * @see CopyServiceAttributeListener
     * @exception IllegalArgumentException
     *         {@code listener} is null
     */
    public AsyncConnectState addCopyServiceAttributeListener(CopyServiceAttributeListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }

        AsyncConnectState result = null;

        synchronized (mCopyServiceListeners) {
            // A listener that is already registered gets CONNECTED back without contacting the
            // service again.
            if (mCopyServiceListeners.contains(listener)) {
                result = AsyncConnectState.valueOf(AsyncConnectState.STATE.CONNECTED,
                        AsyncConnectState.ERROR_CODE.NO_ERROR);
            } else {
                // Only the first listener opens the connection to the service. Later listeners
                // share it and get CONNECTED directly.
                if (mCopyServiceListeners.size() == 0) {
                    result = FunctionMessageDispatcher.getInstance().addServiceListener(new ServiceListener() {

                        @Override
                        public void onChangeCopyServiceAttributes(CopyServiceAttributeSet attributeSet) {
                            changeCopyServiceAttributes(attributeSet);
                        }

                        @Override
                        public void onNotifyResetSetting() {
                            notifyResetSetting();
                        }


                        @Override
                        public void onNotifyResetTimer(String timerStatus) {
                            notifyResetTimer(timerStatus);
                        }

                    });
                    // On failure the listener is not added, and the result (possibly null) is
                    // returned. The list then stays empty, so the next call tries to connect
                    // again.
                    if (result == null || result.getState() != AsyncConnectState.STATE.CONNECTED) {
                        // (3) SDKService RECEIVE_APP_STATE : retry
                        Logger.i(TAG, "(3) SDKService RECEIVE_APP_STATE : retry");
                        return result;
                    }
                    // (3) SDKService RECEIVE_APP_STATE : end
                    Logger.i(TAG, "(3) SDKService RECEIVE_APP_STATE : end");
                } else {
                    result = AsyncConnectState.valueOf(AsyncConnectState.STATE.CONNECTED,
                            AsyncConnectState.ERROR_CODE.NO_ERROR);
                }

                // The listener is added only after a successful connection, or when a connection
                // already exists.
                mCopyServiceListeners.add(listener);
            }
        }
        
        return result;
    }

    /**
	 * updateCopyServiceAttribute
     * @param listener attribute listener for CopyService
     * @param notifySet notify attribute
     */
    public void updateCopyServiceAttribute(CopyServiceAttributeListener listener, CopyServiceAttributeSet notifySet) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        // Delivers to this one listener only, whether or not it is registered. Holding the list
        // lock keeps it from interleaving with a broadcast.
        synchronized (mCopyServiceListeners) {
            // (5) Update copyStatus : start
            Logger.i(TAG,"(5) Update copyStatus : start");
            // Empty sets are not delivered. A null notifySet throws NullPointerException here.
            if(notifySet.size() > 0) {
                listener.attributeUpdate(new CopyServiceAttributeEvent(notifySet));
            }else {
                // (5) Get copyStatus : notifySet#size=0
                Logger.i(TAG, "(5) Get copyStatus : notifySet#size=0");
            }
        }
    }

    /**
     * The specified parameter is removed from the list.<br>
     * If it is the last registered listener, the service listener is removed as well.
     * @param listener attribute listener
     * @return A successful result is true.<br>
     * If it is false, listener has not been registered.
     * @exception IllegalArgumentException
     *          {@code listener} is null
     */
    public boolean removeCopyServiceAttributeListener(CopyServiceAttributeListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }

        boolean result = false;

        synchronized (mCopyServiceListeners) {
            if (mCopyServiceListeners.contains(listener)) {
                // if the list returned false, attribute changes were not reported to the specified listener.
                result = true;

                // The service listener is dropped while the last entry is still in the list, so
                // the connection closes exactly when the list becomes empty.
                if (mCopyServiceListeners.size() == 1) {
                    FunctionMessageDispatcher.getInstance().removeServiceListener();
                }

                mCopyServiceListeners.remove(listener);
            }

            return result;
        }
    }

    //#############################################################################################
    //# getAttributes
	//# getAttribute
    //#############################################################################################

    /**
     * Public method that returns the Service attributes.<br>
     * @return copy service attribute set object
     */
    public CopyServiceAttributeSet getAttributes() {
        return FunctionMessageDispatcher.getInstance().getCopyStatus();
    }

    public CopyServiceAttributeSet getAttributes(GetCopyStatusResponseBody copyStatus) {
        // Builds a fresh set from the given response without querying the dispatcher.
        final CopyServiceAttributeSet attributes = new HashCopyServiceAttributeSet();
        FunctionMessageDispatcher.addAttributesByResponse(attributes, copyStatus);

        return attributes;
    }

    /**
     * This method returns the service attribute of the given category.<br>
     * @param category category of service attribute
     * @return copy service attribute object, or null if the status cannot be obtained
     * @exception IllegalArgumentException
     *          {@code category} is null
     */
    public CopyServiceAttribute getAttribute(Class<? extends CopyServiceAttribute> category) {
        if (category == null) {
            throw new IllegalArgumentException("category is null");
        }

        final CopyServiceAttributeSet attributeSet = FunctionMessageDispatcher.getInstance().getCopyStatus();

        // A null status set from the dispatcher yields null instead of an exception.
        return (attributeSet == null) ? null : attributeSet.get(category);
    }

    //#############################################################################################
    //# X_Support
    //#############################################################################################

    /**
     * Returns the supported attribute categories.<br>
     * The capabilities are obtained from the service if they are not cached yet.<br>
     * {@code Null} is returned, if there was not acquiring value.
     * @return Set of supportAttributes that service has 
     */
    public Set<Class<? extends CopyRequestAttribute>> getSupportedAttributeCategories() {
        synchronized (mLockCapability) {
            // The first caller fetches capabilities under the lock, and concurrent callers wait
            // and then reuse the result.
            if (mCapabilitiesMap == null) {
                mCapabilitiesMap = SupportedAttributeBuilder
                        .getSupportedAttribute(FunctionMessageDispatcher.getInstance().getCopyCapability());
                
                if (mCapabilitiesMap == null) {
                    return null;
                }
            }

            // A read-only view, so callers cannot change the cached capabilities through it.
            return Collections.unmodifiableSet(mCapabilitiesMap.keySet());
        }
    }

    /**
     * Returns the supported values of the category.<br>
     * The capabilities are obtained from the service if they are not cached yet.<br>
     * {@code Null} is returned, if there was not acquiring value.
     * @param category category of support attribute
     * @return supportAttribute value
     * @exception IllegalArgumentException
     *          {@code category} is null
     */
    public Object getSupportedAttributeValues(Class<? extends CopyRequestAttribute> category) {
        if (category == null) {
            throw new IllegalArgumentException("parameter is null");
        }

        synchronized (mLockCapability) {
            if (mCapabilitiesMap == null) {
                mCapabilitiesMap = SupportedAttributeBuilder
                        .getSupportedAttribute(FunctionMessageDispatcher.getInstance().getCopyCapability());
                
                if (mCapabilitiesMap == null) {
                    return null;
                }
            }

            // Returns null for a category the device does not support.
            return mCapabilitiesMap.get(category);
        }
    }

    /**
     * Returns the class type of the supported values of the category.<br>
     * The capabilities are obtained from the service if they are not cached yet.<br>
     * {@code Null} is returned, if there was not acquiring value.
     * @param category Category that you want to see a class type
     * @return supportAttribute type
     * @exception IllegalArgumentException
     *          {@code category} is null
     */
    public Class<?> getSupportedAttributeType(Class<? extends CopyRequestAttribute> category) {
        if (category == null) {
            throw new IllegalArgumentException("parameter is null");
        }

        synchronized (mLockCapability) {
            if (mCapabilitiesMap == null) {
                mCapabilitiesMap = SupportedAttributeBuilder
                        .getSupportedAttribute(FunctionMessageDispatcher.getInstance().getCopyCapability());
                
                if (mCapabilitiesMap == null) {
                    return null;
                }
            }

            final Object value = mCapabilitiesMap.get(category);
            // Gives the runtime class of the stored value, or null when the category is
            // unsupported.
            return (value == null ? null : value.getClass());
        }
    }

    /**
     * Clears the cached supported attribute categories.<br>
     * They are obtained from the service again on the next request.
     */
    public void clearSupportAttributeCategories() {
        synchronized (mLockCapability) {
            // The next capability query fetches from the service again.
            mCapabilitiesMap = null;
        }
    }
    
    public JobInfo getLastJobInfo() {
        JobInfo result = null;
        GetJobListResponseBody jobList = FunctionMessageDispatcher.getInstance().getJobList();
        if (jobList == null) {
            result = null;
        } else {
            // processed only first job.
            if (jobList.size() == 0) {
                result = null;
            } else {
                // Only the first entry in the job list is examined.
                JobInfo info = jobList.get(0);
                if (info == null) {
                    result = null;
                } else {
                    final CopyJobState jobStatus = CopyJobState.fromString(info.getJobStatus());
                    Logger.i(TAG, "Recovery job state:" + jobStatus);
                    // A finished job is not returned, so a non-null result is always a job that is
                    // still in progress.
                    if (JOB_END_STATUS.contains(jobStatus)) {
                        result = null;
                    } else {
                        result = info;
                    }
                }
            }
        }
        return result;
    }

    /**
     * get copy auth
     * @param userCode user code
     * @param printColor print color
     * @param paperSize paper size
     * @param jobId job id
     * @return AuthRestriction object
     * @throws InvalidResponseException if response error
     */
    public AuthRestriction getCopyAuth(String userCode, String printColor, String paperSize, String jobId) throws InvalidResponseException {
        return FunctionMessageDispatcher.getInstance().getCopyAuthRestriction(userCode, printColor, paperSize, jobId);
    }

    /**
     * get copy auth
     * @param userCode user code
     * @param printColor print color
     * @param paperSize paper size
     * @return AuthRestriction object
     * @throws InvalidResponseException if response error
     */
    public AuthRestriction getCopyAuth(String userCode, String printColor, String paperSize) throws InvalidResponseException {
        // A null job id requests the restriction without tying it to a job.
        return FunctionMessageDispatcher.getInstance().getCopyAuthRestriction(userCode, printColor, paperSize, null);
    }

    public boolean requestPanelUserSettingInfo(String userCode, String printColor, String paperSize ) {
        return FunctionMessageDispatcher.getInstance().requestPanelUserSettingInfo(
            userCode, printColor, paperSize);
    }

    /**
     * detele assign default value to user auth code
     *
     * @return if can detele,return true,otherwise,return false
     */
    public boolean deletePanelUserSettingInfo() {
        return FunctionMessageDispatcher.getInstance().deletePanelUserSettingInfo();
    }
    /**
     * Returns the restricted panel information for the user.
     *
     * @param targetMenu target panel
     * @param userCode input user code
     * @return restricted panel information
     * @throws InvalidResponseException
     */
    public String getCopyRestrictPanel(String targetMenu,String userCode) throws InvalidResponseException {
        return FunctionMessageDispatcher.getInstance().createCopyRestrictPanelInfo(targetMenu, userCode);
    }

    public GetConfigurationResponseBody getConfiguration() throws InvalidResponseException {
        return FunctionMessageDispatcher.getInstance().getCopyConfiguration();
    }
    
    public PostPrintPreparationResponseBody requestPrintPreparation(CopyRequestAttributeSet attributes) {
        return FunctionMessageDispatcher.getInstance().requestPrintPreparation(attributes);
    }

    public PostDispInfoResponseBody requestDispInfo(boolean dispOn, String jobId) {
        return FunctionMessageDispatcher.getInstance().requestDispInfo(dispOn, jobId);
    }
    
    public GetStartUpInfoResponseBody getStartUpInfo() throws InvalidResponseException {
        GetStartUpInfoResponseBody result = null;
        try {
            result = FunctionMessageDispatcher.getInstance().getStartUpInfo();
        } catch (InvalidResponseException e) {
            // Only a 503 (service unavailable) is rethrown. Any other InvalidResponseException is
            // swallowed, and the method returns null.
            switch (e.getStatusCode()) { 
                // service unavailable
                case 503:
                    throw e;
                default:
                    break;
            }
        } 

        if (result != null) {
            // A successful startup response replaces the capability cache directly, without a
            // separate capability request.
            mCapabilitiesMap = SupportedAttributeBuilder.getSupportedAttribute(result.getCapability()
                    .getJobSettingCapability());

            mSSDKVersion = FunctionMessageDispatcher.getInstance().getSSDKVersion();
            if (mSSDKVersion == null) {
                // Null becomes an empty string, so a successful startup can be told apart from one
                // that has not happened, which leaves the version null.
                mSSDKVersion = "";
            }
        }
        return result;
    }
    
    public String getSSDKVersion() {
        return mSSDKVersion;
    }

    public GetConflictingSettingsResponseBody getConflictingSettings() throws InvalidResponseException {
        return FunctionMessageDispatcher.getInstance().getConflictingSettings();
    }

    /**
     * get the tray status
     * @return the status of tray
     * @throws InvalidResponseException if response error
     */
    public GetTraysResponseBody getTrayStatus() throws InvalidResponseException {
        return FunctionMessageDispatcher.getInstance().getTrayStatus();
    }
    
    //###############################################################################################
    //# message from service
    //###############################################################################################

    /**
     * changeCopyServiceAttributes
     * @param attributeSet copy service attribute set
     */
    private void changeCopyServiceAttributes(CopyServiceAttributeSet attributeSet) {
        // Empty change sets are dropped before reaching listeners.
        if (attributeSet.size() > 0) {
            notifyAttributeListeners(attributeSet);
        }
    }

    /**
     * notify Attributes
     * @param attributeSet copy service attribute set
     */
    private void notifyAttributeListeners(CopyServiceAttributeSet attributeSet) {
        synchronized (mCopyServiceListeners) {
            // The listener array is copied and the callbacks run while the lock is held. Listeners
            // are called in registration order, and other threads adding or removing listeners
            // wait until every callback returns.
            final CopyServiceAttributeListener[] listeners =
                    mCopyServiceListeners.toArray(new CopyServiceAttributeListener[mCopyServiceListeners.size()]);

            if (listeners.length > 0) {
                final CopyServiceAttributeEvent event = new CopyServiceAttributeEvent(attributeSet);

                for (CopyServiceAttributeListener listener : listeners) {
                    // A listener that removes itself from inside this callback does not disturb
                    // the loop, because iteration runs over the copied array.
                    listener.attributeUpdate(event);
                }
            }
        }
    }

    /**
     * notify setting reset
     */
    private void notifyResetSetting() {
        synchronized (mCopyServiceListeners) {
            // Same snapshot-under-lock pattern as notifyAttributeListeners.
            final CopyServiceAttributeListener[] listeners =
                    mCopyServiceListeners.toArray(new CopyServiceAttributeListener[mCopyServiceListeners.size()]);

            if (listeners.length > 0) {
                for (CopyServiceAttributeListener listener : listeners) {
                    listener.resetSetting();
                }
            }
        }
    }


    /**
     * notify timer reset
     * @param timerStatus status of timer
     */
    private void notifyResetTimer(String timerStatus) {
        synchronized (mCopyServiceListeners) {
            // Same snapshot-under-lock pattern. timerStatus is passed through unchanged.
            final CopyServiceAttributeListener[] listeners =
                    mCopyServiceListeners.toArray(new CopyServiceAttributeListener[mCopyServiceListeners.size()]);

            if (listeners.length > 0) {
                for (CopyServiceAttributeListener listener : listeners) {
                    listener.resetTimer(timerStatus);
                }
            }
        }
    }
}
