/*
 * Hosts the copy app as an Android service and wires its parts together. onCreate starts a
 * background HandlerThread whose looper drives the FunctionMessageDispatcher, builds the event
 * receivers and function objects, and registers each function with addFunction before the base
 * class is initialised. onStartCommand issues an app-start request and then a stop command whose
 * completion recomputes the app status shown for the copy screen. Other components reach the
 * functions through the typed getters, or through LocalBinder when bound. onDestroy removes the
 * state listener, destroys some functions, and stops the dispatcher before quitting its thread.
 */
package jp.co.velralio.advop.smartcopy.application;

import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import jp.co.velralio.advop.smartapp.application.AutoResetTimer;
import jp.co.velralio.advop.smartapp.application.SmartApp;
import jp.co.velralio.advop.smartapp.application.SmartAppAuth;
import jp.co.velralio.advop.smartapp.application.SmartAppCharge;
import jp.co.velralio.advop.smartapp.application.SmartAppCmdId;
import jp.co.velralio.advop.smartapp.application.SmartAppCommand;
import jp.co.velralio.advop.smartapp.application.SmartAppDispInfo;
import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.application.SmartAppModeSave;
import jp.co.velralio.advop.smartapp.application.SmartAppOwner;
import jp.co.velralio.advop.smartapp.application.SmartAppReset;
import jp.co.velralio.advop.smartapp.application.SmartAppService;
import jp.co.velralio.advop.smartapp.application.SmartAppStartup;
import jp.co.velralio.advop.smartapp.application.SmartAppSystem;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.ui.MainActivity;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.common.impl.AuthEventReceiver;
import jp.co.velralio.advop.ssdk.function.common.impl.SmartAppStateListener;
import jp.co.velralio.advop.ssdk.function.common.impl.SmartAppStateReceiver;
import jp.co.velralio.advop.ssdk.function.common.impl.SystemEventReceiver;
import jp.co.velralio.advop.ssdk.function.copy.CopyService;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyStatusSupplementary;
import jp.co.velralio.advop.ssdk.function.copy.impl.service.FunctionMessageDispatcher;

public class SmartCopyService extends SmartAppService {

    private static final String TAG = "AP:CpySrvc";

    private SmartCopyApplication                 mApplication;
    private SystemEventReceiver                  mSystemEventReceiver;
    private AuthEventReceiver                    mAuthEventReceiver;
    private CopyService                          mCopyService;
    private AutoResetTimer                       mAutoResetTimer;
    private SmartCopy                            mCopy;
    private SmartCopyAppSystem                   mAppSystem;
    private SmartAppAuth                         mAppAuth;
    private SmartAppOwner                        mAppOwner;
    private SmartCopyModeSave                        mModeSave;
    private SmartCopyStartup                     mCopyStartup;
    private SmartCopyJobs                        mCopyJobs;
    private SmartCopyReset                       mCopyReset;
    private SmartCopyCharge                      mCopyCharge;
    private SmartCopyDispInfo                    mDispInfo;
    private SmartCopyPersonalize                     mCopyPersonalize;
    /**
     * startId of the most recent start that did not carry the continue action; it stays null until
     * such a start arrives, and until then stopService does nothing.
     */
    private Integer mStartServiceId;

    private SmartCopyPrintPreparation          mPrintPreparation;
    private SmartCopyOneTouchJob             mOneTouchJob;

    /**
     * Background thread whose looper backs the dispatcher's Handler; it lives from onCreate until
     * onDestroy quits it.
     */
    private HandlerThread mReceiveThread;

    @Override
    public IBinder onBind(Intent intent)
    {
        // A new binder is made for each bind, and each one only hands back this same service
        // instance.
        return new LocalBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        // A continue request is passed straight to the base class, without recording its startId
        // or issuing the start and stop commands below.
        if ("jp.co.velralio.advop.smartapp.CONTINUE_SERVICE".equals(action)) {
            return super.onStartCommand(intent, flags, startId);
        } else {
            Logger.i(TAG, "onStartCommand");
            // Kept so that stopService can stop the service with this exact id.
            mStartServiceId = startId;

            {
                // The braces only limit the scope of cmdparam; the start request carries
                // SERVICE_BOOT set to true.
                ParamSet cmdparam = new ParamSet();
                cmdparam.putBoolean("SERVICE_BOOT", true);
                executeCommand(new SmartAppCommand(SmartAppCmdId.REQUEST_APPSTART, cmdparam));
            }

            // Issued right after the start request; its onExecuted hook calls setAppState, so the
            // app status is refreshed once this command has run.
            executeCommand(new SmartAppStopCommand());

            // With START_NOT_STICKY, the platform does not recreate the service with a null intent
            // after killing it.
            return START_NOT_STICKY;
        }
    }

    /**
     * stopSelf(int) is ignored by the platform when a newer start has arrived since that id, so a
     * late call cannot cut off a fresh start.
     */
    public void stopService() {
        if(mStartServiceId != null) {
            stopSelf(mStartServiceId);
        }
    }

    @Override
    public void onCreate() {
        Logger.i(TAG, "onCreate");

        mApplication = (SmartCopyApplication)getApplication();
        // Done first, so the application already holds this service before any receiver or
        // function is built.
        mApplication.setSmartAppService(this);

        mReceiveThread = new HandlerThread("ReceiveThread");
        mReceiveThread.start();

        // Raise FunctionMessage Dispatcher
        FunctionMessageDispatcher.getInstance().start(new Handler(mReceiveThread.getLooper()));

        // create event receive
        mSystemEventReceiver = new CopySystemEventReceiver(this);
        mAuthEventReceiver = new AuthEventReceiver();
        mCopyService  = CopyService.getService();

        // Created without a looper argument, this Handler binds to the thread running onCreate
        // (the main thread), unlike the dispatcher's Handler on ReceiveThread.
        mAutoResetTimer = new AutoResetTimer(new Handler());

        // create SmartApp function
        mAppSystem   = new SmartCopyAppSystem(this, mSystemEventReceiver, 3);
        mAppAuth 	= new SmartAppAuth(this, mAuthEventReceiver, "COPIER");
        mCopy 	    = new SmartCopy(this, mCopyService, mSystemEventReceiver);
        mAppOwner 	= new SmartAppOwner(this, mSystemEventReceiver, "COPIER");
        mModeSave   = new SmartCopyModeSave(this);
        mCopyStartup= new SmartCopyStartup(this, mCopyService);
        mCopyJobs   = new SmartCopyJobs(this, mCopyService);
        mCopyReset  = new SmartCopyReset(this, mAutoResetTimer, mCopyService);
        mCopyCharge = new SmartCopyCharge(this, mCopyService);
        mDispInfo   = new SmartCopyDispInfo(this, mCopyService);
        mPrintPreparation = new SmartCopyPrintPreparation(this, mCopyService);
        mCopyPersonalize   = new SmartCopyPersonalize(this);
        mOneTouchJob = new SmartCopyOneTouchJob(this);

        // Every function built above is registered here, and the base onCreate runs only after all
        // of them are added.
        addFunction(mAppSystem);
        addFunction(mAppAuth);
        addFunction(mCopy);
        addFunction(mAppOwner);
        addFunction(mModeSave);
        addFunction(mCopyStartup);
        addFunction(mCopyJobs);
        addFunction(mCopyReset);
        addFunction(mCopyCharge);
        addFunction(mDispInfo);
        addFunction(mPrintPreparation);
        addFunction(mCopyPersonalize);
        addFunction(mOneTouchJob);

        // When the state receiver notifies this listener, the app status is recomputed through
        // setAppState.
        SmartAppStateReceiver.registAppStateListener(new CopyAppStateListener());

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Logger.i(TAG, "onDestroy");
        // The listener is removed after the base teardown. Only these five functions have destroy
        // called here, and the dispatcher is stopped before its thread's looper quits.
        super.onDestroy();

        SmartAppStateReceiver.removeAppStateListener();

        mAppSystem.destroy();
        mAppAuth.destroy();
        mCopy.destroy();
        mCopyJobs.destroy();
        mCopyReset.destroy();

        FunctionMessageDispatcher.getInstance().stop();
        mReceiveThread.quit();
    }

    @SuppressWarnings("unchecked")
	@Override
    public<T extends SmartAppSystem> T getSystem() {
        // These getters use an unchecked cast, so the caller's type argument decides the returned
        // type; a mismatched T fails with ClassCastException at the call site.
        return (T)mAppSystem;
    }
    @SuppressWarnings("unchecked")
	@Override
    public<T extends SmartAppAuth> T getAuth() {
        return (T)mAppAuth;
    }

    @SuppressWarnings("unchecked")
	@Override
    public<T extends SmartApp> T getApp() {
        return (T)mCopy;
    }

    @SuppressWarnings("unchecked")
	@Override
    public<T extends SmartAppOwner> T getAppOwner() {
        return (T)mAppOwner;
    }

    @SuppressWarnings("unchecked")
	@Override
    public<T extends SmartAppModeSave> T getModeSave() {
        return (T)mModeSave;
    }

    @SuppressWarnings("unchecked")
	@Override
    public<T extends SmartAppStartup> T getStartup() {
    	return (T)mCopyStartup;
    }

    @SuppressWarnings("unchecked")
	@Override
    public<T extends SmartAppJobs> T getJobs() {
        return (T)mCopyJobs;
    }

    @SuppressWarnings("unchecked")
	@Override
    public<T extends SmartAppReset> T getAppReset() {
        return (T)mCopyReset;
    }

    @SuppressWarnings("unchecked")
	@Override
    public<T extends SmartAppCharge> T getCharge() {
        return (T)mCopyCharge;
    }

    @SuppressWarnings("unchecked")
	@Override
    public<T extends SmartAppDispInfo> T getDispInfo() {
        return (T)mDispInfo;
    }

    public SmartCopyPrintPreparation getPrintPreparation() {
        return mPrintPreparation;
    }

    public SmartCopyOneTouchJob getOneTouchJob() {
        return mOneTouchJob;
    }

    public SmartCopyPersonalize getCopyPersonalize() {
        return  mCopyPersonalize;
    }

    public MachineStatus getMachineStatus() {
        return mApplication.getMachineStatus();
    }

    public AuthEventReceiver getAuthEventReceiver() {
        return mAuthEventReceiver;
    }

    /**
     * Lets in-process clients that bind to the service get a direct reference to it.
     */
    public class LocalBinder extends Binder  {
        public SmartCopyService getService() {
            return SmartCopyService.this;
        }
    }

    private class CopyAppStateListener implements SmartAppStateListener {
        @Override
        public void setSmartAppState() {
            setAppState();
        }
    }

    /**
     * Stop request used by onStartCommand; its only extra work is refreshing the app status once
     * the command has executed.
     */
    private class SmartAppStopCommand extends SmartAppCommand {
        public SmartAppStopCommand(){
            super(SmartAppCmdId.REQUEST_APPSTOP);
        }

        @Override
        protected void onExecuted() {
            Logger.i(TAG, "onExecuted");
            setAppState();
        }
    }

    /**
     * The status changes only when the application reports EXIST_REMOTE_JOB or ERROR_REMOTE_JOB.
     * For example, a remote job that exists, with a supplementary status other than NONE and state
     * PROCESSING, sets STAT_ERROR with the error detail text as a job. A supplementary status of
     * NONE sets STAT_NORMAL with the empty string as a non-job. Any other state, or a null
     * attribute set, leaves the status untouched.
     */
    private void setAppState() {
        Logger.i(TAG, "setAppState");
        CopyServiceAttributeSet attributeSet = mCopy.getServiceAttributeSet();
        if (attributeSet != null) {
            CopyState state = (CopyState) attributeSet.get(CopyState.class);
            SmartSDKApplication.RemoteCopyState remoteState = mApplication.getRemoteJobState();
            if( SmartSDKApplication.RemoteCopyState.EXIST_REMOTE_JOB == remoteState
                    || SmartSDKApplication.RemoteCopyState.ERROR_REMOTE_JOB == remoteState){
                CopyStatusSupplementary csp =
                        (CopyStatusSupplementary)attributeSet.get(CopyStatusSupplementary.class);
                // NONE.equals is called on the constant, so a null supplementary value counts as
                // not NONE and goes on to the state check.
                if(!CopyStatusSupplementary.NONE.equals(csp)){
                    if(state != null
                            && (state == CopyState.PROCESSING
                            || state == CopyState.STOPPED)){
                        Logger.i(TAG, "setAppState:PROCESSING STOPPED");
                        mApplication.setAppStat(MainActivity.class.getName(), SmartSDKApplication.STAT_ERROR,
                                R.string.txid_scmn_g_status_error_detail, SmartSDKApplication.TYPE_JOB);
                    }
                }else{
                    mApplication.setAppStat(MainActivity.class.getName(), SmartSDKApplication.STAT_NORMAL,
                            R.string.null_string, SmartSDKApplication.TYPE_NOT_JOB);
                }
            }
        }
    }

}
