/*
 * Stand-in for the copier's job history service, a service of another app on the copier that
 * MainActivity starts. It only lets the start go through; the history broadcasts that the app
 * sends are answered by the SDK-service stand-in.
 */
package jp.co.velralio.advop.onetouchjob;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JobHistoryInfoService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
