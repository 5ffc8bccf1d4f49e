/*
 * Asks an SDK service over broadcasts to lock or unlock offline mode for this package. A lock
 * request goes out as an ordered broadcast, and the calling thread blocks until the result
 * receiver hands back its extras, whose boolean RESULT becomes the return value. Unlock is a plain
 * broadcast with no reply. Both requests carry the package name and require the same receiver
 * permission.
 */
package jp.co.velralio.advop.smartcopy.application;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.common.impl.AbstractEventReceiver;
import jp.co.velralio.advop.ssdk.function.common.impl.SystemEventReceiver;


/**
 * オフラインモードのロック・アンロックをiSDKへ要求するシステムイベントレシーバです
 */
public class CopySystemEventReceiver extends SystemEventReceiver {
	private static final String TAG = "AP:CpySysEvRcvr";

	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 */
	public CopySystemEventReceiver(Context context) {
		super(context);
	}

	@Override
	public boolean lockOfflineMode(boolean isLock) {
		boolean ret = false;
		if(isLock){
			// iSDKへロック要求発行
			ret = doLockOfflineMode();
		}else{
			// Unlock gets no reply, so true here only means the broadcast was sent.
			doUnlockOfflineMode();
			ret = true;
		}

		return ret;
	}

	/**
	 * iSDKにロック要求を発行します<br>
	 *
	 * @return ロック要求の成否（通信の成功・失敗が返ります）
	 */
	private boolean doLockOfflineMode(){
		Intent sendIntent = new Intent("jp.co.velralio.isdk.sdkservice.system.OfflineManager.LOCK_OFFLINE_DETAIL");
		AbstractEventReceiver.SDKServiceResultReceiver sdkServiceResultReceiver
			= new AbstractEventReceiver.SDKServiceResultReceiver();
		//パッケージ情報を挿入
		sendIntent.putExtra("PACKAGE_NAME", SmartSDKApplication.getContext().getPackageName());
		// 必要なオフラインモード移行要因キーをすべてIntentに追加
		for(SystemEventReceiver.LOCK_CONF_KEY key: SystemEventReceiver.LOCK_CONF_KEY.values()){
			// Each LOCK_CONF_KEY constant is set to true, so a key added to that enum is sent with
			// each lock request.
			sendIntent.putExtra(key.getKey(),true);
		}
		// 結果通知を受信するハンドラ
		Handler mHandler = new Handler(AbstractEventReceiver.getResultReceiverLooper());
		Logger.reqBroadcastLog(TAG,sendIntent);
		// レスポンス待ちでブロックするため Ordered形式で送信
		SmartSDKApplication.getContext().sendOrderedBroadcast(
					sendIntent, "jp.co.velralio.isdk.sdkservice.common.SdkService.RICOH_APP_CMD_PERMISSION",
					sdkServiceResultReceiver,
					mHandler,
					-1, null, null
			);

		// Starts as false, so a null bundle or an interrupted wait both report a failed lock.
		boolean result = false;
		try{
			// レスポンスがあるまでブロック
			Bundle bundle = sdkServiceResultReceiver.getResultExtras();
			if (null != bundle) {
				result = bundle.getBoolean("RESULT", false);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	private void doUnlockOfflineMode(){
		Intent sendIntent = new Intent("jp.co.velralio.isdk.sdkservice.system.OfflineManager.UNLOCK_OFFLINE_DETAIL");
		//パッケージ情報を挿入
		sendIntent.putExtra("PACKAGE_NAME", SmartSDKApplication.getContext().getPackageName());
		Logger.reqBroadcastLog(TAG,sendIntent);
		SmartSDKApplication.getContext().sendBroadcast(sendIntent, "jp.co.velralio.isdk.sdkservice.common.SdkService.RICOH_APP_CMD_PERMISSION");
	}

}
