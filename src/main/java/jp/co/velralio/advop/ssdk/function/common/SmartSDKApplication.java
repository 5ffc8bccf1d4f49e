/*
 * Application base class that publishes its context to other threads, reads a numeric productId
 * from its own manifest meta-data, and sends broadcast commands to a system service for alert
 * dialogs, launch notices, counters, the LED, app status, panel locking and the back button. It
 * keeps a small state machine for a browser-driven remote job; the notify methods and setAppStat
 * feed events into it, and setAppStat reads the resulting state to choose ERR_APL_TYPE. App-status
 * broadcasts are sent only when a value changes, and the last one is kept so resetAppStat can
 * resend it. Panel locking sends an ordered broadcast whose reply is collected on a shared
 * background looper while the caller blocks for up to about three seconds.
 */
package jp.co.velralio.advop.ssdk.function.common;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoManager;

/**
 * スマートSDKで実装するApplicationのスーパークラスです。
 *
 */
public class SmartSDKApplication extends Application {

	/**
	 * Log tag, also used by SDKServiceResultReceiver when it logs a reply.
	 */
	private static String TAG = "FN:CM:SDKApp";
	/**
	 * Receivers of the lockPanelState ordered broadcast must hold this permission.
	 */
	private static final String SDK_SERVICE_SEND_CMD_PERMISSION = "jp.co.velralio.isdk.sdkservice.common.SdkService.APP_CMD_PERMISSION";
	/**
	 * Required of receivers of the launch notice and the counter count-up broadcasts.
	 */
	private static final String PRIVATE_SEND_CMD_PERMISSION = "jp.co.velralio.isdk.sdkservice.common.SdkService.RICOH_APP_CMD_PERMISSION";
	/**
	 * Monitor shared by onCreate, which notifies on it, and getContext, which waits on it.
	 */
	private static final Object contextLock = new Object();
	/**
	 * Static so getContext works from any thread; null until onCreate has run.
	 */
	private static Context mApplicationContext;
	/**
	 * Null before onCreate; afterwards the decimal text of the manifest value, or an empty string
	 * if the package lookup failed.
	 */
	private static String mProductId = null;
	/**
	 * Receivers recorded by the four-argument registerReceiver override, so onTerminate can
	 * unregister them; guarded by the list itself.
	 */
	private final List<BroadcastReceiver> receiverList = new ArrayList<BroadcastReceiver>();
	
	/**
	 * BroadcastResult待ち受けスレッドです。
	 */
	protected static HandlerThread broadcastResultReceiveThread = null;

	/**
	 * Set true by displayAlertDialog and false by hideAlertDialog.
	 */
	private boolean mIsLegacyView = false;
	/**
	 * Only stored and returned here; nothing in this class branches on it.
	 */
	private boolean mIsDispRemoteError = false;
	static final String NOTIFY_LAUNCH = "jp.co.velralio.isdk.sdkservice.system.AppCounter.NOTIFY_LAUNCH";
	private static final String COUNTER_COUNT_UP = "jp.co.velralio.isdk.sdkservice.system.AppCounter.COUNT_UP";
	private static String DISPLAY_ALERT_DIALOG = "jp.co.velralio.isdk.sdkservice.panel.intent.AlertDialog.DISPLAY_ALERT_DIALOG";
	private static String UPDATE_ALERT_DIALOG = "jp.co.velralio.isdk.sdkservice.panel.intent.AlertDialog.UPDATE_ALERT_DIALOG";
	private static String HIDE_ALERT_DIALOG = "jp.co.velralio.isdk.sdkservice.panel.intent.AlertDialog.HIDE_ALERT_DIALOG";

	/** 実行された入出力実行を計測するカウンターのindex値です。 */
	public static int COUNT_JOB_EXCUTIONS = 0;
	/** 実行されたUI操作の自由度の変更を計測するカウンターのindex値です。 */
	public static int COUNT_UI_CUSTOMIZE_START = 1;
	/** 終了されたUI操作の自由度の変更を計測するカウンターのindex値です。 */
	public static int COUNT_UI_CUSTOMIZE_FINISH = 2;
	/** ワンタッチジョブ実行を計測するカウンターのindex値です。 */
	public static int COUNT_ONETOUCHJOB = 3;

	/**
	 * Action sent by setAppStat.
	 */
	private static String SET_SMART_APP_STAT = "jp.co.velralio.isdk.sdkservice.panel.SET_SMART_APP_STAT";
	/** smartAppのステータス値 正常 */
	public static int STAT_NORMAL = 0;
	/** smartAppのステータス値 エラー */
	public static int STAT_ERROR = 1;
	/** smartAppのステータス値 警告 */
	public static int STAT_WARNING = 2;

	/** smartAppの種別 ジョブ処理あり */
	public static int TYPE_JOB = 0;
	/** smartAppの種別 ジョブ処理なし */
	public static int TYPE_NOT_JOB = 1;

	/** smartAppの種別 SmartApps */
	public static int APL_TYPE_SMARTAPPS = 0;
	/** smartAppの種別 RemoteApl */
	public static int APL_TYPE_REMOTE = 1;
	private static String LED_WRITE = "jp.co.velralio.isdk.sdkservice.panel.LED.LED_WRITE";

	/** 操作パネルの状態 off */
	public static final int PANEL_STATE_OFF = 1;
	/** 操作パネルの状態 スリープ */
	public static final int PANEL_STATE_SLEEP = 2;
	
	/**
	 * リモートから行われるブラウザの操作に連動した実行ジョブの状態です。<BR>
	 */
	public static enum RemoteCopyState{
		// ブラウザからのジョブはない状態です。
		NOT_EXIST_REMOTE_JOB{
			// From this state, only RECEIVE_REMOTE_JOB_EXIST leads to EXIST_REMOTE_JOB; every
			// other event goes to the base method, which returns null, so the state stays.
			public RemoteCopyState getNextState(SmartSDKApplication sm,RemoteCopyEvent event){
				RemoteCopyState state = null;
				switch(event){
				case RECEIVE_REMOTE_JOB_EXIST: {
					state = EXIST_REMOTE_JOB; }
				    break;
				default:
				case RECEIVE_REMOTE_JOB_END: {
					//動作なし
					state = super.getNextState(sm, event);
					}
				    break;
				case RUNNING_REMOTE_JOB: {
					//動作なし
					state = super.getNextState(sm, event);
					}
				    break;
				case ERROR_OCCURED_JOB: {
					//動作なし
					state = super.getNextState(sm, event);
					}
					break;
				}
				
				return state;
			}
		},
		// ブラウザからの操作で実行中のジョブがある状態です。
		EXIST_REMOTE_JOB{
			// From this state, RECEIVE_REMOTE_JOB_END returns to NOT_EXIST_REMOTE_JOB and
			// ERROR_OCCURED_JOB moves to ERROR_REMOTE_JOB; the other two events return null and
			// keep the state.
			public RemoteCopyState getNextState(SmartSDKApplication sm,RemoteCopyEvent event){
				RemoteCopyState state = null;
				switch(event){
				case RECEIVE_REMOTE_JOB_END: {
					state = NOT_EXIST_REMOTE_JOB;
					}
				    break;
				case ERROR_OCCURED_JOB: {
					state = ERROR_REMOTE_JOB;
					}
				    break;
				default:
				case RECEIVE_REMOTE_JOB_EXIST: {
					//動作なし
					state = super.getNextState(sm, event);
				}
				    break;
				case RUNNING_REMOTE_JOB: {
					//動作なし
					state = super.getNextState(sm, event);
					}
				    break;
				}
				
				return state;
			}
		},
		// ブラウザからの操作でエラーが発生した状態を示します。
		ERROR_REMOTE_JOB{
			// From this state, RECEIVE_REMOTE_JOB_END leads to NOT_EXIST_REMOTE_JOB and
			// RUNNING_REMOTE_JOB, meaning the error cleared, returns to EXIST_REMOTE_JOB; the rest
			// keep the state.
			public RemoteCopyState getNextState(SmartSDKApplication sm,RemoteCopyEvent event){
				RemoteCopyState state = null;
				switch(event){
				case RECEIVE_REMOTE_JOB_END: {
					state = NOT_EXIST_REMOTE_JOB;
					}
					break;
				case RUNNING_REMOTE_JOB: {
					state = EXIST_REMOTE_JOB;
					}
				    break;
				default:
				case RECEIVE_REMOTE_JOB_EXIST: {
					//動作なし
					state = super.getNextState(sm,event);
				}
				    break;
				case ERROR_OCCURED_JOB: {
					//動作なし
					state = super.getNextState(sm,event);
					}
					break;
				}
				
				return state;
			}			
		};
		// ブラウザからの操作で実行ジョブの状態から状態の変化を示します。
		public RemoteCopyState getNextState(SmartSDKApplication sm,RemoteCopyEvent event){
			// Every event gives null here, and procRemoteCopyEvent reads null as "no transition".
			// Example: EXIST_REMOTE_JOB plus ERROR_OCCURED_JOB gives ERROR_REMOTE_JOB, then
			// RUNNING_REMOTE_JOB gives EXIST_REMOTE_JOB again.
			RemoteCopyState state = null;
			switch(event){
			case ERROR_OCCURED_JOB: {
				//動作なし
				}
				break;
			case RECEIVE_REMOTE_JOB_END: {
				//動作なし
			}
			    break;
			case RECEIVE_REMOTE_JOB_EXIST: {
				//動作なし
			}
			    break;
			case RUNNING_REMOTE_JOB: {
				//動作なし
				}
			    break;			
			}
			
			return state;
		}
	}
	/**
	 * リモートのイベントです。<BR>
	 *
	 */
	public static enum RemoteCopyEvent{
		/**
		 * Events fed through procRemoteCopyEvent by the notify methods and, indirectly, by
		 * setAppStat.
		 */
		RECEIVE_REMOTE_JOB_EXIST,
		RECEIVE_REMOTE_JOB_END,
		RUNNING_REMOTE_JOB,
		ERROR_OCCURED_JOB
	}
	/**
	 * Starts with no remote job; changed only inside procRemoteCopyEvent while mRemoteMutex is
	 * held.
	 */
	private RemoteCopyState mRemoteState = RemoteCopyState.NOT_EXIST_REMOTE_JOB;
	private final Object mRemoteMutex = new Object();
	/**
	 * リモートの状態を取得します。
	 * 
	 * @return リモートの状態
	 */
	public RemoteCopyState getRemoteJobState(){
		// Taking the same lock as procRemoteCopyEvent makes the caller see the most recently
		// stored transition.
		synchronized(mRemoteMutex){
			return mRemoteState;
		}
	}
	/** ジョブの実行しているアプリケーションを確認します。 */
	public void notifyJobProductId(String productId){
		Logger.i(TAG,"notifyJobProductId");
		// A job reported with this app's own productId counts as the remote job ending; any other
		// id counts as a remote job existing. Example: own id "12", job id "12" gives END; job id
		// "34" gives EXIST.
		if(mProductId.equals(productId)){
			procRemoteCopyEvent(RemoteCopyEvent.RECEIVE_REMOTE_JOB_END);
		}else{
			procRemoteCopyEvent(RemoteCopyEvent.RECEIVE_REMOTE_JOB_EXIST);
		}
	}
	/** リモートのジョブ開始が呼び出されたことを通知します。 */
	public void notifyRemoteJobExist(){
		Logger.i(TAG,"notifyRemoteJobExist");
		procRemoteCopyEvent(RemoteCopyEvent.RECEIVE_REMOTE_JOB_EXIST);
	}
	/** リモートのジョブの終了が呼び出されたことを通知します。 */
	public void notifyRemoteJobEnd(){
		Logger.i(TAG,"notifyJobEnd");
		procRemoteCopyEvent(RemoteCopyEvent.RECEIVE_REMOTE_JOB_END);
	}
	/** リモートのジョブのステート状態を通知します。 */
	public void notifyRemtoeJobErrorState(Boolean isError){
		Logger.i(TAG,"notifyRemtoeJobState:"+isError);
		// True maps to ERROR_OCCURED_JOB and false to RUNNING_REMOTE_JOB, which is how
		// ERROR_REMOTE_JOB is entered and left.
		if(isError){
			procRemoteCopyEvent(RemoteCopyEvent.ERROR_OCCURED_JOB);
		}else{
			procRemoteCopyEvent(RemoteCopyEvent.RUNNING_REMOTE_JOB);
		}
	}

	/**
	 * Applies one event; lookup and assignment happen under one lock, so two concurrent events
	 * cannot both start from the same old state.
	 */
	private void procRemoteCopyEvent(RemoteCopyEvent event){
		Logger.i(TAG,">remote evtp :"+event +" state:"+mRemoteState);
		RemoteCopyState newState ;
		synchronized (mRemoteMutex) {
			newState = mRemoteState.getNextState(this, event);
			// Null from getNextState leaves the current state unchanged.
			if(newState != null){
				Logger.i(TAG, "#remote evtp :"+event +" state:" + mRemoteState + " > " + newState);
				mRemoteState = newState;
			}
		}
	}
	/**
	 * リモートのエラー通知のON／OFF設定をします。
	 *
	 * @param isDispRemoteError
	 *            有効／無効
	 */
	public void setDispRemoteError(boolean isDispRemoteError){
		Logger.i(TAG,"Set DispRemoteError:" + isDispRemoteError);
		mIsDispRemoteError = isDispRemoteError;
	}
	/**
	 * リモートのエラー通知のON／OFF設定の確認を行います。<BR>
	 * @return ONの場合のみtrue
	 */
	public boolean isDispRemoteError(){
		return mIsDispRemoteError;
	}
	
	@Override
	public void onCreate() {
		// Context初期化
		super.onCreate();
		// Publishing under the lock and calling notifyAll wakes threads already blocked in
		// getContext instead of letting them sit out their timeout.
		synchronized (contextLock) {
			mApplicationContext = getApplicationContext();
			contextLock.notifyAll();
		}
		try {
			// GET_META_DATA is needed for info.metaData to be filled in.
			ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// Example: meta-data productId 1234 gives "1234"; no meta-data bundle or no such key
			// gives "0".
			mProductId = String.valueOf(info.metaData == null ? 0 : info.metaData.getInt("productId", 0));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// An empty id still leaves mProductId non-null after onCreate.
			mProductId = "";
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Holding the list lock blocks concurrent register calls; the unregisterReceiver override
		// takes the same lock again, which Java monitors allow, and removes each entry.
		synchronized (receiverList) {
			// unregisterReceiverがリストを変更するためコピーを走査する
			for (BroadcastReceiver receiver : new ArrayList<BroadcastReceiver>(receiverList)) {
				unregisterReceiver(receiver);
			}
		}
	}

	@Override
	public Intent registerReceiver(BroadcastReceiver receiver,
			IntentFilter filter, String broadcastPermission, Handler scheduler) {
		// Only this overload records the receiver; registration happens first, so the list holds
		// only receivers the framework accepted.
		Intent retIntent = super.registerReceiver(receiver, filter,
				broadcastPermission, scheduler);
		synchronized (receiverList) {
			receiverList.add(receiver);
		}
		return retIntent;
	}

	@Override
	public void unregisterReceiver(BroadcastReceiver receiver) {
		// The framework call comes first; if it throws, the receiver stays in the list.
		super.unregisterReceiver(receiver);
		synchronized (receiverList) {
			receiverList.remove(receiver);
		}
	}

	/**
	 * アプリケーションのContextを取得します。<br>
	 * マルチスレッド同期を考慮し、Applicationクラスが初期化されるまで待機した後に返します。
	 * 
	 * @return アプリケーションのContext
	 */
	public static synchronized Context getContext() {
		// Waits at most once, for up to 5000 ms, and only while no context has been published yet.
		synchronized (contextLock) {
			if (mApplicationContext == null) {
				// applicationクラスが生成されるまで待機
				try {
					contextLock.wait(1000 * 5);// 1秒*5まで待機する
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
		}
		// Still null when onCreate has not run before the timeout or the wait was interrupted, so
		// callers must check.
		return mApplicationContext;
	}

	/**
	 * 製品情報を取得します。<br>
	 * 
	 * @return 取得した製品情報
	 */
	public static String getProductId() {
		// Null if called before onCreate.
		return mProductId;
	}

	/**
	 * アラートダイアログを表示するためブロードキャストを送信します。<br>
	 * 
	 * @param appType
	 *            スマートアプリ種別
	 * @param state
	 *            表示するステータスレベル
	 * @param reason
	 *            表示する文字
	 */
	public void displayAlertDialog(String appType, String state, String reason) {
		// The legacy-view flag is raised before the dialog is requested and lowered by
		// hideAlertDialog after it is hidden.
		setLegacyView(true);
		// DISPLAY_ALERT_DIALOGｘブロードキャスト送信
		Intent intent = new Intent(DISPLAY_ALERT_DIALOG);
		// Uses the static context directly, so this and the other senders below require onCreate
		// to have run.
		intent.putExtra("PACKAGE_NAME", mApplicationContext.getPackageName());
		intent.putExtra("APP_TYPE", appType);
		intent.putExtra("STATE", state);
		intent.putExtra("STATE_REASON", reason);
		Logger.reqBroadcastLog(TAG, intent);
		// Sent without a receiver permission, unlike the launch and counter broadcasts.
		mApplicationContext.sendBroadcast(intent);
		Logger.i(TAG, "DISPLAY_ALERT_DIALOG:"
				+ intent.getExtras().getString("STATE_REASON"));
	}

	/**
	 * アプリ・スリープ解除・電源切からの起動をSystemに通知する。
	 */
	public void notifyLaunch() {
		Intent intent = new Intent(NOTIFY_LAUNCH);
		
		intent.putExtra("PACKAGE_NAME", mApplicationContext
				.getPackageName());
		Logger.reqBroadcastLog(TAG, intent);
		// Only receivers holding PRIVATE_SEND_CMD_PERMISSION get the launch notice.
		mApplicationContext.sendBroadcast(intent, PRIVATE_SEND_CMD_PERMISSION);
		Logger.i(TAG, "NOTIFY LAUNCH:"
				+ intent.getExtras().getString("PACKAGE_NAME"));
	}

	/**
	 * カウンターの加算要求を行います。<br>
	 * 
	 * @param kind
	 *            加算指定
	 */
	public void requestCountup(int kind) {
		Intent intent = new Intent(COUNTER_COUNT_UP);
		intent.putExtra("PACKAGE_NAME", mApplicationContext
				.getPackageName());
		// kind is meant to be one of the COUNT_ indices 0 to 3 declared above; it is passed
		// through without a range check.
		intent.putExtra("COUNTER_INDEX", kind);
		Logger.reqBroadcastLog(TAG, intent);
		mApplicationContext.sendBroadcast(intent, PRIVATE_SEND_CMD_PERMISSION);
	}

	/**
	 * アラートダイアログを更新するためブロードキャストを送信します。<br>
	 * 
	 * @param appType
	 *            スマートアプリ種別
	 * @param state
	 *            表示するステータスレベル
	 * @param reason
	 *            表示する文字
	 */
	public void updateAlertDialog(String appType, String state, String reason) {
		// UPDATE_ALERT_DIALOGｘブロードキャスト送信
		Intent intent = new Intent(UPDATE_ALERT_DIALOG);
		intent.putExtra("PACKAGE_NAME", mApplicationContext.getPackageName());
		intent.putExtra("APP_TYPE", appType);
		intent.putExtra("STATE", state);
		intent.putExtra("STATE_REASON", reason);
		Logger.reqBroadcastLog(TAG, intent);
		// Same extras as displayAlertDialog, but the legacy-view flag is left as it is.
		mApplicationContext.sendBroadcast(intent);
		Logger.i(TAG, "UPDATE_ALERT_DIALOG:"
				+ intent.getExtras().getString("STATE_REASON"));
	}

	/**
	 * アラートダイアログを隠すためブロードキャストを送信します。<br>
	 * 
	 * @param activityFQN
	 *            起動Activity
	 */
	public void hideAlertDialog(String appType, String activityFQN) {
		// HIDE_ALERT_DIALOGｘブロードキャスト送信
		Intent intent = new Intent(HIDE_ALERT_DIALOG);
		intent.putExtra("PACKAGE_NAME", mApplicationContext.getPackageName());
		// Identifies the dialog to hide by the activity name rather than by app type.
		intent.putExtra("ACTIVITY_NAME", activityFQN);
		Logger.reqBroadcastLog(TAG, intent);
		mApplicationContext.sendBroadcast(intent);
		Logger.i(TAG, "HIDE_ALERT_DIALOG:"
				+ intent.getExtras().getString("ACTIVITY_NAME"));
		// Cleared only after the hide request has been sent.
		setLegacyView(false);
	}

	/**
	 * レガシーViewの状態を設定します。
	 * 
	 * @param isLegacyView
	 *            レガシーViewの場合のみtrue
	 */
	public void setLegacyView(boolean isLegacyView){
		Logger.i(TAG,"Set legacy view:"+ isLegacyView);
		mIsLegacyView = isLegacyView;
	}
	/**
	 * レガシーViewの状態を確認します。<BR>
	 * @return 表示中の場合のみtrue
	 */
	public boolean isLegacyView(){
		return mIsLegacyView;
	}
	/**
	 * バックボタンのLED制御を行います。
	 * 
	 * @param ctrlFlag
	 *            LEDの状態
	 */
	public void backMenuLedWrite(int ctrlFlag) {
		Intent intent = new Intent(LED_WRITE);
		intent.putExtra("PACKAGE_NAME", mApplicationContext
				.getPackageName());
		// The LED index is always 0 in this method; only CTRL_FLAG varies per call.
		intent.putExtra("LED_NO", 0);
		intent.putExtra("CTRL_FLAG", ctrlFlag);

		Logger.reqBroadcastLog(TAG, intent);
		mApplicationContext.sendBroadcast(intent);
	}

	/**
	 * スマートアプリの状態をSystemに通知する
	 *
	 * @param activityName
	 * @param stat
	 * @param errMessage
	 * @param appType
	 * @param errType
	 */
	public void setAppStat(String activityName, int stat, int errMessage, int appType, int errType) {
		Intent intent = new Intent(SET_SMART_APP_STAT);
		intent.putExtra("PACKAGE_NAME", mApplicationContext.getPackageName());
		intent.putExtra("ACTIVITY_NAME", activityName);
		intent.putExtra("STAT", stat);
		// errMessage is a string resource id; its text is resolved now, and the id is kept so
		// resetAppStat can resolve it again.
		intent.putExtra("ERR_MESSAGE", mApplicationContext.getString(errMessage));
		intent.putExtra("APP_TYPE", appType);
		intent.putExtra("ERR_TYPE", errType);
		// STAT_NORMAL reports the remote job as running, STAT_ERROR or STAT_WARNING as failed; any
		// other stat leaves the remote state alone.
		if(STAT_NORMAL == stat){
			notifyRemtoeJobErrorState(false);
		}else if((STAT_ERROR == stat) || (STAT_WARNING == stat)){
			notifyRemtoeJobErrorState(true);
		}
		 
		// Example: state EXIST_REMOTE_JOB and stat STAT_ERROR moves to ERROR_REMOTE_JOB, so
		// ERR_APL_TYPE is APL_TYPE_REMOTE (1); from NOT_EXIST_REMOTE_JOB the error event changes
		// nothing and the type stays APL_TYPE_SMARTAPPS (0).
		int aplType = APL_TYPE_SMARTAPPS;
		if(RemoteCopyState.ERROR_REMOTE_JOB == mRemoteState){
			aplType = APL_TYPE_REMOTE;
		}
		intent.putExtra("ERR_APL_TYPE", aplType);
		// Sends only when at least one of the six values differs from the last broadcast; appType
		// fills the aplType slot and the computed type fills errAplType. A repeated identical call
		// only logs.
		if(mAppStatParam.changeParam(activityName, stat, errMessage, appType, errType, aplType)){
			Logger.reqBroadcastLog(TAG, intent);
			mApplicationContext.sendBroadcast(intent);

			// Kept for resetAppStat.
			mPreIntent = intent;
			mPreErrMessage = errMessage;

			Logger.i(TAG, "SET_APP_STAT:" + intent.getExtras().getString("ERR_MESSAGE"));
		}else{
			Logger.i(TAG, "SET_APP_STAT: skipped.");
		}
	}
	/**
	 * Last values sent by setAppStat; the initial null and -1 values make the first call count as
	 * a change unless every argument equals them.
	 */
	private static class AppStatParam{
		String mActivityName = null;
		int mStat = -1;
		int mErrMessage = -1;
		int mAplType = -1;
		int mErrType = -1;
		int mErrAplType = -1;
		private boolean changeParam(String activityName, int stat, int errMessage, int aplType, int errType, int errAplType){
			boolean isChange = false;
			// Comparing and storing under one lock means two threads sending the same values
			// cannot both see a change.
			synchronized (this) {
				// TextUtils.equals treats two null names as equal and a null and a non-null name
				// as different.
				if(!TextUtils.equals(mActivityName, activityName)){
					isChange = true;
				}
				if(mStat != stat){
					isChange = true;
				}
				if(mErrMessage != errMessage){
					isChange = true;
				}
				if(mAplType != aplType){
					isChange = true;
				}
				if(mErrType != errType){
					isChange = true;
				}
				if(mErrAplType != errAplType){
					isChange = true;
				}
				if(isChange){
					mActivityName = activityName;
					mStat = stat;
					mErrMessage = errMessage;
					mAplType = aplType;
					mErrType = errType;
					mErrAplType = errAplType;
				}
			}
			return isChange;
		}
	}
	private final AppStatParam mAppStatParam = new AppStatParam();
	private Intent mPreIntent = null;
	private Integer mPreErrMessage = null;

	/**
	 * Resends the last app status, reloading its message from the string resource.
	 */
	public void resetAppStat() {
		// Does nothing until setAppStat has sent at least once; the resend skips the change check
		// and leaves the remote state untouched.
		if ((mPreIntent != null) && (mPreErrMessage != null) && (mApplicationContext != null)) {
			// Overwrites the saved intent's text with the resource's current value before
			// resending.
			mPreIntent.putExtra("ERR_MESSAGE", mApplicationContext.getString(mPreErrMessage));
			Logger.reqBroadcastLog(TAG, mPreIntent);
			mApplicationContext.sendBroadcast(mPreIntent);

			Logger.i(TAG, "RESET_APP_STAT:" + mPreIntent.getExtras().getString("ERR_MESSAGE"));
		}
	}

	/**
	 * 基準情報情報操作クラスを取得します。
	 * 
	 * @return 基準情報情報操作クラスのインスタンス
	 */
	@SuppressWarnings("unchecked")
	public <T extends ProgramInfoManager> T getProgramInfoManager() {
		return null;
	}

	/**
	 * 操作パネルのスリープ無効化要求を行います.
	 * 
	 * @param panelState
	 *            処理を行う操作パネルの状態
	 * @return 操作パネルのロック各処理の処理結果
	 */
	public boolean lockPanelState(int panelState) {
		// Stays false when no reply arrives or the reply lacks RESULT.
		boolean result = false;
		
        String LOCK_PANEL_STATE = "jp.co.velralio.isdk.sdkservice.panel.LOCK_PANEL_STATE";
        String PERMISSION = SDK_SERVICE_SEND_CMD_PERMISSION;
		Intent intent = new Intent(LOCK_PANEL_STATE);
		intent.putExtra("PACKAGE_NAME", mApplicationContext.getPackageName());
		intent.putExtra("PANEL_STATE", panelState);
        // The reply is delivered on the shared result thread, not on the caller's thread, which
        // blocks in getResultExtras below; calling this from that thread would block the thread
        // the reply needs.
        SDKServiceResultReceiver resultReceiver = new SDKServiceResultReceiver();
        Handler mHandler = new Handler(getResultReceiverLooper());
		Logger.reqBroadcastLog(TAG, intent);
        // Initial code 0, no data and an empty Bundle as initial result extras, which receivers
        // along the ordered chain can add RESULT to.
        mApplicationContext.sendOrderedBroadcast(intent,
        		PERMISSION,
        		resultReceiver,
        		mHandler,
        		0, null, new Bundle());
        Bundle bundle = null;
        try {
        	// Blocks for up to about three seconds; an interrupt is only printed, and bundle stays
        	// null.
        	bundle = resultReceiver.getResultExtras();
        } catch ( InterruptedException ex ){
        	ex.printStackTrace();
        }
        if(bundle != null){
        	// A reply without RESULT yields false.
        	result = bundle.getBoolean("RESULT", false);
        	Logger.i(TAG ,"LOCK_PANEL_STATE:" + panelState + "  RESULT:" + result);
        }
        return result;
	}

	/**
	 * 静的領域に前もって作成されていたLooperを返す
	 * @return static 領域に作成されたLooper
	 */
	public static synchronized Looper getResultReceiverLooper(){
		// Created lazily once, under the class lock so concurrent callers cannot start two
		// threads, and shared by every call.
		if(broadcastResultReceiveThread == null){
			broadcastResultReceiveThread = new HandlerThread("getResultReceiverHandler");
			broadcastResultReceiveThread.start();
		}
        // getLooper waits until the new thread has prepared its looper, so the returned value is
        // usable right away.
        return broadcastResultReceiveThread.getLooper();
	}
	
	/**
	 * 処理結果を待つ為のレシーバークラスです。
	 */
    public final static class SDKServiceResultReceiver extends BroadcastReceiver {
        /**
         * Set once by onReceive; null means no reply yet. A new instance is made per
         * lockPanelState call.
         */
        private Bundle resultExtras = null;

        @Override
        public void onReceive(Context context, Intent intent) {
			Logger.resBroadcastLog(TAG, intent, this);
            synchronized(this) {
                // getResultExtras(true) creates an empty Bundle when none exists, so after any
                // reply the field is non-null and the waiting loop ends.
                resultExtras = getResultExtras(true);
                //wake up
                notifyAll();
            }
        }

        /**
         * Waits in up to 30 steps of 100 ms, about 3000 ms, and exits early once onReceive has
         * stored the extras; wait releases the monitor so onReceive can enter. Returns null on
         * timeout.
         */
        public Bundle getResultExtras() throws InterruptedException {
            synchronized (this) {
                //3sec timeout
                for (int i = 0; i < 30 && resultExtras == null; i++) {
                    wait(100);
                }
            }
            return resultExtras;
        }
    }

	/**
	 * 操作パネルのスリープ無効化解除要求を行います.
	 * 
	 * @param panelState
	 *            処理を行う操作パネルの状態
	 */
	public void unlockPanelState(int panelState) {
        String UNLOCK_PANEL_STATE = "jp.co.velralio.isdk.sdkservice.panel.UNLOCK_PANEL_STATE";
		Intent intent = new Intent(UNLOCK_PANEL_STATE);
		intent.putExtra("PACKAGE_NAME", mApplicationContext.getPackageName());
		intent.putExtra("PANEL_STATE", panelState);
		Logger.reqBroadcastLog(TAG, intent);
		// A plain broadcast with no permission and no reply, unlike lockPanelState, so the outcome
		// is not reported.
		mApplicationContext.sendBroadcast(intent);
		Logger.i(TAG ,"UNLOCK_PANEL_STATE:" + panelState);
	}

	/**
	 * Actions for the back-button enable stack used by the three methods below.
	 */
	private static final String ADD_ENABLE_BACK_BUTTON = "android.intent.action.ADD_ENABLE_BACK_BUTTON";
	private static final String REMOVE_ENABLE_BACK_BUTTON = "android.intent.action.REMOVE_ENABLE_BACK_BUTTON";
	private static final String CHANGE_ENABLE_BACK_BUTTON = "android.intent.action.CHANGE_ENABLE_BACK_BUTTON";

	/**
	 * バックボタンの有効無効を変更します。
	 * 
	 * @param enableFlag
	 *            有効無効フラグ
	 */
	public void addEnableBackButton(boolean enableFlag) {
		// getContext may block up to five seconds; a null result is only logged and nothing is
		// sent.
		Context context = getContext();
		if (context == null) {
			Logger.e(TAG, "Can't get context");
		} else {
			Intent intent = new Intent(ADD_ENABLE_BACK_BUTTON);
			// The flag travels as 1 or 0; TYPE is always 0 in these three methods.
			intent.putExtra("ENABLE", enableFlag ? 1 : 0);
			intent.putExtra("TYPE", 0);
			intent.putExtra("PACKAGE", context.getPackageName());
			Logger.reqBroadcastLog(TAG, intent);
			mApplicationContext.sendBroadcast(intent);
		}
	}

	/**
	 * バックボタンをスタックから外します。
	 * 
	 */
	public void removeEnableBackButton() {
		// Same context check as addEnableBackButton; only TYPE and PACKAGE are sent, with no
		// ENABLE value.
		Context context = getContext();
		if (context == null) {
			Logger.e(TAG, "Can't get context");
		} else {
			Intent intent = new Intent(REMOVE_ENABLE_BACK_BUTTON);
			intent.putExtra("TYPE", 0);
			intent.putExtra("PACKAGE", context.getPackageName());
			Logger.reqBroadcastLog(TAG, intent);
			mApplicationContext.sendBroadcast(intent);
		}
	}
	
	/**
	 * バックボタンのつかいかたを変更します。
	 * @param enableflag
	 *         有効無効フラグ
	 */
	public void changeEnableBackButton(boolean enableflag) {
		// Same extras as addEnableBackButton, sent under the CHANGE action.
		Context context = getContext();
		if (context == null) {
			Logger.e(TAG, "Can't get context");
		} else {
			Intent intent = new Intent(CHANGE_ENABLE_BACK_BUTTON);
			intent.putExtra("ENABLE", enableflag ? 1 : 0);
			intent.putExtra("TYPE", 0);
			intent.putExtra("PACKAGE", context.getPackageName());
			Logger.reqBroadcastLog(TAG, intent);
			mApplicationContext.sendBroadcast(intent);
		}		
	}
}
