/*
 * Startup hooks for the copy app. They decide whether a fast boot is allowed, send startup-change
 * and reconnection events through the service, and on reconnect pass tray status fetched from
 * CopyService into the shared MachineStatus.
 */
package jp.co.velralio.advop.smartcopy.application;

import jp.co.velralio.advop.smartapp.application.SmartApp;
import jp.co.velralio.advop.smartapp.application.SmartAppCommand;
import jp.co.velralio.advop.smartapp.application.SmartAppEventId;
import jp.co.velralio.advop.smartapp.application.SmartAppStartup;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.ssdk.function.copy.CopyService;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

public class SmartCopyStartup extends SmartAppStartup {
    static private final String TAG = "AP:CpyStrtup";
    private final CopyService mCopyService;
    private final SmartCopyService mService;

    public SmartCopyStartup(SmartCopyService service, CopyService copyService) {
        super(service);
        mService = service;
        mCopyService = copyService;
    }

    @Override
    protected boolean isPossibleFastboot() {
        // Fast boot is allowed only when the app info state is LOADED and charging does not
        // require authentication; in every other case the method returns false.
        boolean result = false;
        SmartCopy app= mService.getApp();
        // The log shows getAppState, although the decision below uses getAppInfoState.
        Logger.i(TAG, "isPossibleFastboot : " + app.getAppState());
        if(app.getAppInfoState() == SmartApp.AppInfoState.LOADED &&
                mService.getCharge().isAuthenticationRequired() == false ){
            Logger.i(TAG, "isPossibleFastboot return true");
            result = true;
        }
        return result;
    }

    @Override
    protected void notifyChangeAppState(){
        Logger.i(TAG, "notifyChangeAppState");
        ParamSet eventparam = new ParamSet();
        // The event is sent with an empty parameter set.
        mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_STARTUP_CHANGE,eventparam);
    }

    @Override
    protected void notifyReConnectedAppState() {
        Logger.i(TAG, "notifyReConnectedAppState");

        SmartCopyApplication application = (SmartCopyApplication)mService.getApplication();
        ParamSet param = new ParamSet();
        // Tells receivers whether the machine status reports a tray-info change, so they can
        // decide whether to refresh their tray display.
        param.putBoolean("TRAYINFO_CHANGED",
                application.getMachineStatus().isChangeTrayInfo());
        mService.notifyEvent(SmartCopyEventId.COPY_EVENT_NOTIFY_APP_RECONNECTED, param);
    }

    @Override
    protected void recconectTrayStatus(SmartAppCommand cmd) throws SmartAppCommand.CommandControlException {
        SmartCopyApplication application = (SmartCopyApplication)mService.getApplication();
        MachineStatus machine = application.getMachineStatus();

        // get trays status
        GetTraysResponseBody trayStatus = getTrayStatus(cmd);

        // On failure trayStatus is null, and it is passed on to getReconnectTrayInfo as it is.
        machine.getReconnectTrayInfo(trayStatus);
    }

    /**
     * Returns null both when the service gives no body and when it throws
     * InvalidResponseException; the command argument is not read.
     */
    private GetTraysResponseBody getTrayStatus(SmartAppCommand cmd) throws SmartAppCommand.CommandControlException{
        GetTraysResponseBody trayStatus = null;
        try {
            trayStatus = mCopyService.getTrayStatus();
            if (trayStatus == null) {
                Logger.i(TAG, "Can't get trayStatus");
                return null;
            }
        } catch (InvalidResponseException e) {
            e.printStackTrace();
            return null;
        }
        return trayStatus;
    }
}
