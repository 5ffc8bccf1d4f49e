/*
 * Base Application for the app. SmartApp reaches the per-app data holders through the abstract
 * accessors by casting getApplication(). onCreate installs a process-wide uncaught-exception
 * handler that wraps whatever default handler existed before. getUserCustomize performs the same
 * blocking ordered-broadcast read of the user-customize setting that SmartApp offers.
 */
package jp.co.velralio.advop.smartapp.application;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import java.lang.Thread.UncaughtExceptionHandler;

import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.common.impl.AbstractEventReceiver;
import jp.co.velralio.advop.ssdk.function.common.impl.AbstractEventReceiver.SDKServiceResultReceiver;

public abstract class SmartAppApplication extends SmartSDKApplication {

	private static final String GET_USER_CUSTOMIZE = "jp.co.velralio.advop.settings2.GET_USER_CUSTOMIZE";
	private static final String NOTIFY_USER_CUSTOMIZE = "jp.co.velralio.advop.settings2.NOTIFY_USER_CUSTOMIZE";
	private static final String TAG = "SA:AP:AppApl";


	// ### getSystemService関係ここから ###
	/**
	 * SmartAppServiceを返す
	 * @return SmartAppService
	 */
	public abstract <T extends SmartAppService> T getSmartAppService();
	/**
	 * SmartAppServiceを渡す
	 * @return なし
	 */
	public abstract void setSmartAppService(SmartAppService appService);

	/**
	 * アプリケーションステータスの更新
	 * @param category
	 * @param key
	 * @param value1
	 * @param value2
	 * @return なし
	 */
	public abstract void setAppStat(String category, int key, int value1, int value2);
	// ### getSystemService関係ここまで ###

	// ### コードの取得・変更・保存関係ここから ###
	/**
	 * AuthSettingDataHolderを取得する
	 * @return AuthSettingDataHolder
	 */
	public abstract <T extends AuthSettingDataHolder> T getAuthSettingDataHolder();

	/**
	 * ConfigurationDataHolderを取得する
	 * @return ConfigurationDataHolder
	 */
	public abstract <T extends ConfigurationDataHolder> T getConfigurationDataHolder();

	/**
	 * JobSettingDataHolderを取得する
	 * @return JobSettingDataHolder
	 */
	public abstract <T extends JobSettingDataHolder> T getJobSettingHolder();

	/**
	 * DestinationSettingDataHolderを取得する
	 * @return DestinationSettingDataHolder
	 */
	public abstract <T extends DestinationSettingDataHolder> T getDestinationSettingDataHolder();
	/**
	 * ジョブ履歴関連のメンバーを返却する
	 * @return HistoryInfoManager
	 */
	public abstract <T extends HistoryInfoManager> T getHistoryInfoManager();

	/**
	 * キャッシュデータを返却する
	 * @return ProgramCacheHolder
	 */
	public abstract <T extends ProgramCacheHolder> T getProgramCacheHolder();

	// ### コードの取得・変更・保存関係ここまで ###


	@Override
	public void onCreate() {
		super.onCreate();

		// Must come after super.onCreate. The handler captures whichever default handler is
		// installed at this moment.
		registerUncaughtExceptionHandler();
	}

	/**
	 * ユーザカスタマイズの取得
	 * @return Bundle
	*/
	public Bundle getUserCustomize(){
    	// An empty or missing result is reported as null, so callers only need one check.
    	Bundle result = setReceiveOrderedBroadcast(GET_USER_CUSTOMIZE, 0, null, null);
		if (result == null || result.isEmpty()) {
			Logger.i(TAG, "GET_USER_CUSTOMIZE: empty");
			result = null;
		} else {
			Logger.i(TAG, "GET_USER_CUSTOMIZE:"+result);
		}
		return result;
	}

	/**
	 * 順序付きブロードキャストを送信し、結果のExtrasを返す
	 * @return Bundle
	*/
	private static Bundle setReceiveOrderedBroadcast(String action, int initialCode, String initialData, Bundle intialExtras) {
		// Returns null when the action or context is null, or when waiting for the final
		// receiver's extras is interrupted.
		Bundle ret = null;
    	if (action != null) {
    		Context context = SmartSDKApplication.getContext();
        	if (context != null) {
    			Intent intent = new Intent(action);
            	SDKServiceResultReceiver mServiceResultReceiver = new SDKServiceResultReceiver();
            	Handler mHandler = new Handler(AbstractEventReceiver.getResultReceiverLooper());
            	Logger.reqBroadcastLog(TAG, intent);
            	context.sendOrderedBroadcast(intent, null, mServiceResultReceiver, mHandler, initialCode, initialData, intialExtras);
            	try {
            		ret = mServiceResultReceiver.getResultExtras();
            	} catch (InterruptedException e) {
            		e.printStackTrace();
            	}
        	}
    	}
    	return ret;
	}


	private void registerUncaughtExceptionHandler() {
		// The previous handler is kept and chained, and the finally block runs it even if
		// onUncaughtException throws.
		final UncaughtExceptionHandler savedHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler() {
			// After the first uncaught exception, later ones skip onUncaughtException and go
			// straight to the saved handler. This includes an exception thrown from inside
			// onUncaughtException.
			private volatile boolean mCrashing = false;
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				try {
					if (!mCrashing) {
						mCrashing = true;
						onUncaughtException();
					}
				} finally {
					savedHandler.uncaughtException(thread, ex);
				}
			}
		});
	}

	/**
	 * Subclass hook called on the first uncaught exception the handler sees, before the previous
	 * default handler runs.
	 */
	public abstract void onUncaughtException();
}
