/*
 * Answers the launcher's program-info requests. The nested Receiver asks the application's
 * ProgramInfoManager for an application name. When a name comes back, it returns the name under
 * APPLI_NAME in the result extras and aborts the broadcast; otherwise it does nothing.
 */
package jp.co.velralio.advop.ssdk.function.common.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;

public class LauncherEventReceiver {

	private static final String TAG = "FN:CM:IM:LncrEvRcvr";

	private static final String ACTION_PROGRAM_INFO_ASK = "com.android.launcher.action.PROGRAM_INFO_ASK";
	private static final String EXTRAS_APPLI_NAME = "APPLI_NAME";

    /**
     * Answers the launcher's program info request with the application name.
     *
     */
    public static final class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            Logger.notifyBroadcastLog(TAG, intent);

            final String action = intent.getAction();
            if (ACTION_PROGRAM_INFO_ASK.equals(action)) {

                // Casts the application context directly, so this throws ClassCastException if the
                // app's Application class is not a SmartSDKApplication.
                SmartSDKApplication app = (SmartSDKApplication) context.getApplicationContext();
                ProgramInfoManager manager = app.getProgramInfoManager();
                if (manager != null) {
                    String appliName = manager.askProgramInfo(intent);

                    // A null or empty name leaves the result and the broadcast untouched, so later
                    // receivers can still answer.
                    if (!TextUtils.isEmpty(appliName)) {
                        Bundle extras = new Bundle();
                        extras.putString(EXTRAS_APPLI_NAME, appliName);

                        setResultExtras(extras);
                        abortBroadcast();
                    }
                }
            }
        }
    }
}
