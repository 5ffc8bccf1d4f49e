/*
 * Acts as the single shared access point from the copy function to the device's REST services and
 * to its asynchronous event stream. Request methods each build a Request with an X-Application-Id
 * header, usually plus X-Target Internal, call Copy, Auth or SystemStatus, and turn the status
 * code or exception into a body, true/false, null, or a rethrown InvalidResponseException for 400,
 * 401 and 403. Events arrive from CopyEventReceiver through the AsyncEventListener callbacks. They
 * are decoded from JSON and fanned out to one ServiceListener, one ConnectListener and a list of
 * job handlers. The listener fields share mLockServiceListener and the handler list is its own
 * lock. Adding the first listener or handler starts the matching event subscription, and removing
 * the last one ends it.
 */
package jp.co.velralio.advop.ssdk.function.copy.impl.service;

import android.os.Handler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.common.impl.AsyncConnectState;
import jp.co.velralio.advop.ssdk.function.common.impl.AsyncConnectState.ERROR_CODE;
import jp.co.velralio.advop.ssdk.function.common.impl.AsyncConnectState.STATE;
import jp.co.velralio.advop.ssdk.function.common.impl.AsyncEventListener;
import jp.co.velralio.advop.ssdk.function.common.impl.CopyEventReceiver;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AuthenticationStatusNotification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyStateReasons;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyStatusDetails;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyStatusSupplementary;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OccuredErrorLevel;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalPlacingStatus;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PanelUserSettingInfoNeed;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperCut;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetCutSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStampFirstNumber;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.VariableCutSetting;
import jp.co.velralio.ssdk.sample.wrapper.client.BasicRestContext;
import jp.co.velralio.ssdk.sample.wrapper.common.EmptyResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.common.GenericJsonDecoder;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.common.Request;
import jp.co.velralio.ssdk.sample.wrapper.common.RequestHeader;
import jp.co.velralio.ssdk.sample.wrapper.common.RequestQuery;
import jp.co.velralio.ssdk.sample.wrapper.common.Response;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.PostDispInfoRequestBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.PostDispInfoResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.AuthRestriction;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Copy;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetAuthRestrictionResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetCapabilityResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetConfigurationResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetConflictingSettingsResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetCopyStatusResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetJobListResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetJobStatusResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetStartUpInfoResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.PostPrintPreparationRequestBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.PostPrintPreparationResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.SystemStatus;
import jp.co.velralio.ssdk.sample.wrapper.rws.system.Validate;
import jp.co.velralio.ssdk.sample.wrapper.rws.system.auth.Auth;
import jp.co.velralio.ssdk.sample.wrapper.rws.system.auth.CreateRestrictionPanelInfoRequestBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.system.auth.CreateRestrictionPanelInfoResponseBody;

/**
 * <p>サービスとの主なインターフェース。</p>
 */
public class FunctionMessageDispatcher implements AsyncEventListener {
	/**
	 * Logger tag used for every log line written here.
	 */
	private static final String TAG = "FN:CP:IM:FncMsgDsp";
	/**
	 * Created eagerly in the static initializer, so getInstance always returns the same non-null
	 * object.
	 */
	private static FunctionMessageDispatcher mInstance = null;
	/**
	 * Holds at most one listener. It is set only after the app-state subscription reports
	 * CONNECTED, and it is read and written only while holding mLockServiceListener.
	 */
	private ServiceListener mServiceListener;
	private ConnectListener mConnectListener;
	/**
	 * Guards mServiceListener and mConnectListener. Listener callbacks are invoked while this lock
	 * is held, so a callback runs serialized with add/remove of listeners.
	 */
	private final Object mLockServiceListener = new Object();
	/**
	 * Job handlers. The list doubles as its own monitor, and its change from empty to non-empty
	 * (or back) starts or ends the job event subscription.
	 */
	private final List<AsyncJobEventHandler> mAsyncEvHandlers = new ArrayList<AsyncJobEventHandler>();
	/**
	 * Id returned by startReceiveJobEvent for the first handler and shared by every later handler.
	 * When the last handler leaves, it is overwritten with whatever endReceiveJobEvent returns.
	 */
	private String mSubscribedId = null;

	private Copy mCopy = null;
	private Auth mAuth = null;
	private Validate mValidate = null;
	/**
	 * Null until getStartUpInfo gets a 200 response. From then on it is never null, because a
	 * missing version is stored as an empty string.
	 */
	private String mSSDKVersion = null;

	/**
	 * Source of all asynchronous callbacks below. The constructor registers this dispatcher as its
	 * listener.
	 */
	private final CopyEventReceiver mCopyAsyncEventReceiver = new CopyEventReceiver();

	static {
		mInstance = new FunctionMessageDispatcher();
	}

	/**
	 * <p>コンストラクタ</p>
	 */
	private FunctionMessageDispatcher() {
		// Registering before any subscription is started ensures every event the receiver delivers
		// reaches the callbacks of this object.
		mCopyAsyncEventReceiver.addAsyncEventListener(this);
		mCopy = new Copy();
		// Auth and Validate each get their own https context, while Copy uses its no-argument
		// constructor.
		mAuth = new Auth(new BasicRestContext("https"));
		mValidate = new Validate(new BasicRestContext("https"));
	}

	/**
	 * <p>インスタンスを取得</p>
	 * @return インスタンス
	 */
	public static FunctionMessageDispatcher getInstance() {
		return mInstance;
	}

	/**
	 * <p>イベント受信を開始する</p>
	 */
	public void start(Handler scheduler) {
		
		// Hands the Handler to the receiver. Subscriptions started later through
		// addServiceListener and addAsyncJobEventListener run through this receiver.
		mCopyAsyncEventReceiver.start(scheduler);
	}

	public void stop() {
		// Delegates to the receiver's stop; stopReceiver below calls stopThread instead.
		mCopyAsyncEventReceiver.stop();
	}

	/**
	 * Only the call that finds no listener set touches the receiver. A call made while a listener
	 * is already set returns CONNECTED/NO_ERROR and keeps the existing listener, ignoring the
	 * argument. The returned state is the app-state subscription result, which may be null.
	 */
	public AsyncConnectState addServiceListener(ServiceListener serviceListener) {
		synchronized (mLockServiceListener) {
			AsyncConnectState asyncConnectState = null;
			if (mServiceListener == null) {
				asyncConnectState = mCopyAsyncEventReceiver.startReceiveAppStateEvent();
				Logger.i(TAG, "startReceiveAppStateEvent: "
						+ ((asyncConnectState != null) ? (asyncConnectState.getState() + " : " + asyncConnectState
								.getErrorCode()) : "null"));
				// Reset-setting and reset-timer subscriptions are attempted for any state other
				// than DISCONNECTED. The listener, however, is stored only for exactly CONNECTED,
				// so any other state leaves it null and the next call subscribes all three again.
				if (asyncConnectState != null && asyncConnectState.getState() != STATE.DISCONNECTED) {
					AsyncConnectState resetSettingState = mCopyAsyncEventReceiver.startReceiveCopyResetSettingEvent();
					Logger.i(TAG, "startReceiveCopyResetSettingEvent: "
							+ ((resetSettingState != null) ? (resetSettingState.getState() + " : " + resetSettingState
									.getErrorCode()) : "null"));
					AsyncConnectState resetTimerState = mCopyAsyncEventReceiver.startReceiveCopyResetTimerEvent();
					Logger.i(TAG, "startReceiveCopyResetTimerEvent: "
							+ ((resetTimerState != null) ? (resetTimerState.getState() + " : " + resetTimerState
									.getErrorCode()) : "null"));
					if (asyncConnectState != null && asyncConnectState.getState() == STATE.CONNECTED)
						mServiceListener = serviceListener;
				}
			} else {
				// A synthetic success result, since nothing was subscribed on this path.
				asyncConnectState = AsyncConnectState.valueOf(STATE.CONNECTED, ERROR_CODE.NO_ERROR);
			}

			return asyncConnectState;
		}
	}

	/**
	 * Clears the listener first so no further app or reset events are forwarded, then ends the
	 * subscriptions. The reset subscriptions are ended only when ending app state returned a
	 * non-null state. Returns true only when that state is CONNECTED.
	 */
	public boolean removeServiceListener() {
		synchronized (mLockServiceListener) {
			mServiceListener = null;
			AsyncConnectState asyncConnectState = mCopyAsyncEventReceiver.endReceiveAppStateEvent();
			if (asyncConnectState != null) {
				mCopyAsyncEventReceiver.endReceiveCopyResetSettingEvent();
				mCopyAsyncEventReceiver.endReceiveCopyResetTimerEvent();
			}
			return (asyncConnectState != null && asyncConnectState.getState() == STATE.CONNECTED);
		}
	}

	/**
	 * The first handler triggers the job subscription. If that yields null, the handler is not
	 * added and null is returned, so the next call tries to subscribe again. Later handlers reuse
	 * the stored id, and adding the same handler twice puts it in the list twice.
	 */
	public String addAsyncJobEventListener(AsyncJobEventHandler handler) {
		if (handler == null)
			throw new NullPointerException("handler is null");
		synchronized (mAsyncEvHandlers) {
			if (mAsyncEvHandlers.size() == 0) {
				// First Listener
				mSubscribedId = mCopyAsyncEventReceiver.startReceiveJobEvent();
				if (mSubscribedId == null)
					return null;
			}
			mAsyncEvHandlers.add(handler);
			return mSubscribedId;
		}
	}

	/**
	 * List.remove drops one occurrence only. The subscription ends once the list is empty and an
	 * id is held, even when the handler passed in was not in the list.
	 */
	public void removeAsyncJobEventListener(AsyncJobEventHandler handler) {
		if (handler == null)
			throw new NullPointerException("handler is null");
		synchronized (mAsyncEvHandlers) {
			mAsyncEvHandlers.remove(handler);
			if (mAsyncEvHandlers.size() <= 0 && mSubscribedId != null) {
				mSubscribedId = mCopyAsyncEventReceiver.endReceiveJobEvent();
			}
		}
	}

	/**
	 * Replaces any previous connect listener; only one is kept.
	 */
	public void addConnectListener(ConnectListener connectListener) {
		synchronized (mLockServiceListener) {
			mConnectListener = connectListener;
		}
	}

	public void removeConnectListener() {
		synchronized (mLockServiceListener) {
			mConnectListener = null;
		}
	}

	/**
	 * Polls up to 100 times with a 100 ms pause, roughly 10 seconds plus request time. A 200
	 * response returns the mapped attributes at once. A 400 returns immediately with whatever is
	 * in retAttrs. A 401 or 403 adds CopyState.UNKNOWN and keeps polling. For example, two 403
	 * responses followed by a 400 return a set holding UNKNOWN. Running out of attempts returns
	 * the set as it stands, possibly empty.
	 */
	public CopyServiceAttributeSet getCopyStatus() {
		CopyServiceAttributeSet retAttrs = new HashCopyServiceAttributeSet();
		for (int index = 0; index < 100; index++) {
			// The header and request are rebuilt on every attempt, so each retry sends a fresh
			// request.
			RequestHeader header = new RequestHeader();
			header.put("X-Application-Id", SmartSDKApplication.getProductId());
			header.put("X-Target", "Internal");

			Request request = new Request();
			request.setHeader(header);

			try {
				Response<GetCopyStatusResponseBody> response = mCopy.getCopyStatus(request);
				if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
					GetCopyStatusResponseBody resBody = response.getBody();
					addAttributesByResponse(retAttrs, resBody);

					return retAttrs;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InvalidResponseException e) {
				e.printStackTrace();
				switch (e.getStatusCode()) {
					case HttpURLConnection.HTTP_BAD_REQUEST:
						return retAttrs;
					case HttpURLConnection.HTTP_UNAUTHORIZED:
					case HttpURLConnection.HTTP_FORBIDDEN:
						retAttrs.add(CopyState.UNKNOWN);
						break;
					default:
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return retAttrs;
	}

	/**
	 * Uses the same 100 attempts with a 100 ms pause as getCopyStatus. A 400, 401 or 403 ends the
	 * loop at once with null. Exceptions other than IOException and InvalidResponseException are
	 * not caught here and propagate. Only the job-setting part of the capability body is returned.
	 */
	public Capability getCopyCapability() {

		for (int index = 0; index < 100; index++) {
			RequestHeader header = new RequestHeader();
			header.put("X-Application-Id", SmartSDKApplication.getProductId());

			Request request = new Request();
			request.setHeader(header);

			try {
				Response<GetCapabilityResponseBody> response = mCopy.getCapability(request);
				if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
					GetCapabilityResponseBody resBody = response.getBody();

					return resBody.getJobSettingCapability();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InvalidResponseException e) {
				e.printStackTrace();
				switch (e.getStatusCode()) {
					case HttpURLConnection.HTTP_BAD_REQUEST:
					case HttpURLConnection.HTTP_UNAUTHORIZED:
					case HttpURLConnection.HTTP_FORBIDDEN:
						return null;
				}
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	public AuthRestriction getCopyAuthRestriction(String userInfo, String printColor, String paperSize, String jobId)
			throws InvalidResponseException {
		// The default object is returned unchanged when the service answers with a status other
		// than 200.
		AuthRestriction retAuth = new AuthRestriction();
		RequestHeader header = new RequestHeader();
		header.put("X-Application-Id", SmartSDKApplication.getProductId());

		// UserInfoが無い場合はヘッダーに設定しない
		if (userInfo != null) {
			// The user code is sent only when given, so a null userInfo queries the restriction
			// with no user.
			header.put("X-Authorization-UserCode", userInfo);
		}
		header.put("X-Target", "Internal");

		Request request = new Request();
		RequestQuery query = new RequestQuery();

		request.setHeader(header);

		// 画像定着方式
		if (printColor != null) {
			query.put("printColor", printColor);
			// The same query object is attached each time, so a later put is still included. The
			// query is attached only when at least one parameter is non-null.
			request.setQuery(query);
		}
		// デフォルトの給紙トレイのサイズ
		if (paperSize != null) {
			query.put("paperSize", paperSize);
			request.setQuery(query);
		}
		// ジョブID
		if (jobId != null) {
			query.put("jobId", jobId);
			request.setQuery(query);
		}

		try {
			Response<GetAuthRestrictionResponseBody> response = mCopy.getAuthRestriction(request);
			if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
				GetAuthRestrictionResponseBody body = response.getBody();
				Boolean permission = body.getLoginPermission();
				if (permission != null)
					retAuth.setLoginPermission(permission);
				String errorReason = body.getLoginErrorReason();
				if (errorReason != null)
					retAuth.setLoginErrorReason(errorReason);
				List<String> panelId = body.getRestrictionPanelId();
				if (panelId != null)
					retAuth.setRestrictionPanelId(panelId);
				// Unlike the fields above, the authentication device is copied even when null.
				retAuth.setAuthenticationDevice(body.getAuthenticationDevice());
			}

		} catch (IOException e) {
			// A transport failure is reported as login permitted.
			retAuth.setLoginPermission(true);
			e.printStackTrace();
		} catch (InvalidResponseException e) {
			retAuth.setLoginPermission(true);
			e.printStackTrace();
			switch (e.getStatusCode()) {
				case HttpURLConnection.HTTP_BAD_REQUEST:
				case HttpURLConnection.HTTP_UNAUTHORIZED:
				case HttpURLConnection.HTTP_FORBIDDEN:
					// 400, 401 and 403 propagate to the caller. Other HTTP errors return null, so
					// null means failure, while a returned object with permission true may come
					// from a network error.
					throw e;
				default:
					retAuth = null;
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retAuth;
	}

	/** 機能禁止機能パネル情報を取得する。 */
	public String createCopyRestrictPanelInfo(String restrictionPanelId,
			String userInfo) throws InvalidResponseException {
		// Stays null unless a 200 response with a body arrives. 400, 401 and 403 are rethrown, and
		// every other failure is swallowed, leaving null.
		String retStr = null;

		RequestHeader header = new RequestHeader();
		header.put("X-Application-Id", SmartSDKApplication.getProductId());
		if (userInfo != null) {
			header.put("X-Authorization-UserCode", userInfo);
		}

		CreateRestrictionPanelInfoRequestBody reqBody = new CreateRestrictionPanelInfoRequestBody();
		// The request names the application type "copier" together with the restriction panel id
		// to resolve.
		reqBody.setApplicationType("copier");
		reqBody.setRestrictionPanelId(restrictionPanelId);

		Request request = new Request();
		request.setBody(reqBody);
		request.setHeader(header);

		try {
			Response<CreateRestrictionPanelInfoResponseBody> response = mAuth
					.createRestrictionPanelInfo(request);
			if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
				CreateRestrictionPanelInfoResponseBody resBody = response
						.getBody();
				if (resBody != null)
					retStr = resBody.getRestrictionPanelInfo();

			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidResponseException e) {
			e.printStackTrace();
			switch (e.getStatusCode()) {
				case HttpURLConnection.HTTP_BAD_REQUEST:
				case HttpURLConnection.HTTP_UNAUTHORIZED:
				case HttpURLConnection.HTTP_FORBIDDEN:
					throw e;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retStr;
	}

	/**
	 * Succeeds only on 202 Accepted; any other status or error returns false. Query parameters are
	 * attached only when non-null, as in getCopyAuthRestriction.
	 */
	public boolean requestPanelUserSettingInfo(String userInfo, String printColor, String paperSize) {
		Request request = new Request();
		RequestQuery query = new RequestQuery();
		// 画像定着方式
		if (printColor != null) {
			query.put("printColor", printColor);
			request.setQuery(query);
		}
		// デフォルトの給紙トレイのサイズ
		if (paperSize != null) {
			query.put("paperSize", paperSize);
			request.setQuery(query);
		}
		RequestHeader header = new RequestHeader();
		header.put("X-Application-Id", SmartSDKApplication.getProductId());
		header.put("X-Target", "Internal");
		// UserInfoが無い場合はヘッダーにも設定しない
		if (userInfo != null) {
			// The user code is masked in the log and only sent in the header.
			Logger.i(TAG, "Request header usercode: ***");
			header.put("X-Authorization-UserCode", userInfo);
		} else {
			Logger.i(TAG, "Request header usercode: " + null);
		}
		request.setHeader(header);

		try {
			Response<EmptyResponseBody> response = mCopy.postPanelUserSettingInfo(request);
			if (response.getStatusCode() == HttpURLConnection.HTTP_ACCEPTED) {
				return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidResponseException e) {
			// 404の場合はログ表示しない
			if (e.getResponse().getStatusCode() != HttpURLConnection.HTTP_NOT_FOUND) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Uses the same 202-only success rule and the same silent 404 as requestPanelUserSettingInfo,
	 * but sends no user code or query.
	 */
	public boolean deletePanelUserSettingInfo() {
		Request request = new Request();
		RequestHeader header = new RequestHeader();
		header.put("X-Application-Id", SmartSDKApplication.getProductId());
		header.put("X-Target", "Internal");
		request.setHeader(header);

		try {
			Response<EmptyResponseBody> response = mCopy.deletePanelUserSettingInfo(request);
			if (response.getStatusCode() == HttpURLConnection.HTTP_ACCEPTED) {
				return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidResponseException e) {
			// 404の場合はログ表示しない
			if (e.getResponse().getStatusCode() != HttpURLConnection.HTTP_NOT_FOUND) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Returns the body only on 200. 400, 401 and 403 are rethrown, and any other failure returns
	 * null.
	 */
	public GetConfigurationResponseBody getCopyConfiguration() throws InvalidResponseException {
		RequestHeader header = new RequestHeader();
		header.put("X-Application-Id", SmartSDKApplication.getProductId());
		header.put("X-Target", "Internal");

		Request request = new Request();
		request.setHeader(header);

		try {
			Response<GetConfigurationResponseBody> response = mCopy.getConfiguration(request);
			if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
				return response.getBody();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidResponseException e) {
			e.printStackTrace();
			switch (e.getStatusCode()) {
				case HttpURLConnection.HTTP_BAD_REQUEST:
				case HttpURLConnection.HTTP_UNAUTHORIZED:
				case HttpURLConnection.HTTP_FORBIDDEN:
					throw e;
			}
		}
		return null;
	}

	/**
	 * ジョブリストを取得する。
	 *
	 * @return ジョブリスト
	 */
	public GetJobListResponseBody getJobList() {

		// Sends X-Target but no X-Application-Id. The filterByAuthority=off query asks for the
		// list without authority filtering, and every failure returns null rather than throwing.
		RequestHeader header = new RequestHeader();
		header.put("X-Target", "Internal");

		RequestQuery query = new RequestQuery();
		query.put("filterByAuthority", "off");

		Request request = new Request();
		request.setHeader(header);
		request.setQuery(query);
		try {
			Response<GetJobListResponseBody> response = mCopy.getJobList(request);
			if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
				return response.getBody();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidResponseException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Queries with fixed values, monochrome and an empty paperSize. On 200, the version carried by
	 * the response is cached for getSSDKVersion. Unlike the other getters, 503 is rethrown
	 * alongside 400, 401 and 403, and errors are logged by message instead of a stack trace.
	 */
	public GetStartUpInfoResponseBody getStartUpInfo() throws InvalidResponseException {
		RequestHeader header = new RequestHeader();
		header.put("X-Application-Id", SmartSDKApplication.getProductId());
		header.put("X-Target", "Internal");

		Request request = new Request();
		request.setHeader(header);

		RequestQuery query = new RequestQuery();
		query.put("printColor", "monochrome");
		query.put("paperSize", "");
		request.setQuery(query);

		try {
			Response<GetStartUpInfoResponseBody> response = mCopy.getStartUpInfo(request);
			if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
				// The version is read from the response object itself, not from the body.
				mSSDKVersion = response.getSmartSDKVersion();
				if (mSSDKVersion == null)
					mSSDKVersion = "";
				Logger.i(TAG, "SmartSDKVersion : " + mSSDKVersion);

				return response.getBody();
			}
		} catch (IOException e) {
			Logger.i(TAG, "getStartUpInfo(): " + e.getMessage());
		} catch (InvalidResponseException e) {
			Logger.i(TAG, "getStartUpInfo(): " + e.getMessage());
			switch (e.getStatusCode()) {
				case HttpURLConnection.HTTP_BAD_REQUEST:
				case HttpURLConnection.HTTP_UNAUTHORIZED:
				case HttpURLConnection.HTTP_FORBIDDEN:
				case HttpURLConnection.HTTP_UNAVAILABLE:
					throw e;
			}
		}
		return null;
	}

	/**
	 * <p>SDKバージョンを取得</p>
	 * @return SDKバージョン
	 */
	public String getSSDKVersion() {
		// Null before a successful getStartUpInfo call, and an empty string when the response
		// carried no version.
		return mSSDKVersion;
	}

	/**
	 * Builds a fresh default BasicRestContext and SystemStatus on each call. The body is taken
	 * whatever the success status code is. 400, 401 and 403 are rethrown, and other failures
	 * return null.
	 */
	public GetTraysResponseBody getTrayStatus() throws InvalidResponseException {
		GetTraysResponseBody trayStatus = null;
		RequestHeader header = new RequestHeader();
		header.put("X-Application-Id", SmartSDKApplication.getProductId());

		Request request = new Request();
		request.setHeader(header);

		BasicRestContext context = new BasicRestContext();
		SystemStatus systemStatus = new SystemStatus(context);

		try {
			Response<GetTraysResponseBody> res = systemStatus.getTrays(request);
			trayStatus = res.getBody();
		} catch (InvalidResponseException e) {
			e.printStackTrace();
			switch (e.getStatusCode()) {
				case HttpURLConnection.HTTP_BAD_REQUEST:
				case HttpURLConnection.HTTP_UNAUTHORIZED:
				case HttpURLConnection.HTTP_FORBIDDEN:
					throw e;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return trayStatus;

	}

	/**
	 * Converts the attributes into the request body first, then posts. Only 202 returns the
	 * response body, and 404 is logged silently as in the panel-info methods.
	 */
	public PostPrintPreparationResponseBody requestPrintPreparation(CopyRequestAttributeSet printAttributes) {

		RequestHeader header = new RequestHeader();
		header.put("X-Application-Id", SmartSDKApplication.getProductId());
		header.put("X-Target", "Internal");

		PostPrintPreparationRequestBody reqBody = createPostPrintPreparationRequestBody(printAttributes);

		Request request = new Request();
		request.setHeader(header);
		request.setBody(reqBody);
		try {
			Response<PostPrintPreparationResponseBody> response = mCopy
					.postPrintPreparation(request);
			if (response.getStatusCode() == HttpURLConnection.HTTP_ACCEPTED) {
				return response.getBody();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidResponseException e) {
			// 404の場合はログ表示しない
			if (e.getResponse().getStatusCode() != HttpURLConnection.HTTP_NOT_FOUND) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Copies tray, color and cut from the attribute set; absent attributes leave the body fields
	 * unset. When PaperCut is PRESET, a PresetCutSetting must be in the set, and when it is
	 * VARIABLE, a VariableCutSetting must be there, because both are dereferenced.
	 */
	private PostPrintPreparationRequestBody createPostPrintPreparationRequestBody(CopyRequestAttributeSet printAttributes){
		PostPrintPreparationRequestBody reqBody = new PostPrintPreparationRequestBody();
		{
			PaperTray paperTray = (PaperTray)printAttributes.get(PaperTray.class);

			if(paperTray != null){
				reqBody.setPaperTray(paperTray.getValue());
			}

			PrintColor printColor = (PrintColor)printAttributes.get(PrintColor.class);
			if(printColor != null){
				reqBody.setPrintColor((String) printColor.getValue());
			}

			PaperCut paperCut = (PaperCut) printAttributes.get(PaperCut.class);
			if(paperCut != null){
				reqBody.setPaperCut((String) paperCut.getValue());

				if(PaperCut.PRESET.equals(paperCut)){
					PresetCutSetting setting = (PresetCutSetting)printAttributes.get(PresetCutSetting.class);
					// Picks the body field from the setting's map. A map holding a non-null
					// "presetCutSize" entry sets presetCutSize. A map without it sets
					// presetCutLength, whose value still comes from getPresetCutSize.
					if (((Map<?,?>)setting.getValue()).get("presetCutSize") != null){
						reqBody.setPresetCutSize(setting.getPresetCutSize());
					}else{
						reqBody.setPresetCutLength(setting.getPresetCutSize());
					}

				}else if (PaperCut.VARIABLE.equals(paperCut)){
					VariableCutSetting setting = (VariableCutSetting)printAttributes.get(VariableCutSetting.class);
					reqBody.setVariableCutLength(setting.getVariableCutLength());
				}

			}
		}

		return reqBody;
	}

	/**
	 * Sends only X-Application-Id. The body is returned on 200, 400/401/403 are rethrown, and
	 * anything else returns null.
	 */
	public GetConflictingSettingsResponseBody getConflictingSettings()
			throws InvalidResponseException {
		RequestHeader header = new RequestHeader();
		header.put("X-Application-Id", SmartSDKApplication.getProductId());

		Request request = new Request();
		request.setHeader(header);

		try {
			Response<GetConflictingSettingsResponseBody> response = mCopy.getConglictingSettings(request);
			if (response.getStatusCode() == HttpURLConnection.HTTP_OK)
				return response.getBody();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidResponseException e) {
			e.printStackTrace();
			switch (e.getStatusCode()) {
				case HttpURLConnection.HTTP_BAD_REQUEST:
				case HttpURLConnection.HTTP_UNAUTHORIZED:
				case HttpURLConnection.HTTP_FORBIDDEN:
					throw e;
			}
		}
		return null;
	}

	/**
	 * Posts the display-info flag, with the job id included only when non-null. Only 202 returns
	 * the body; every error returns null.
	 */
	public PostDispInfoResponseBody requestDispInfo(
			boolean displayNeedInfo, String jobId) {
		RequestHeader header = new RequestHeader();
		header.put("X-Application-Id", SmartSDKApplication.getProductId());
		header.put("X-Target", "Internal");

		PostDispInfoRequestBody reqBody = new PostDispInfoRequestBody();
		reqBody.setDispInfo(displayNeedInfo);
		if (jobId != null)
			reqBody.setJobId(jobId);

		Request request = new Request();
		request.setHeader(header);
		request.setBody(reqBody);
		try {
			Response<PostDispInfoResponseBody> response = mCopy
					.postDispInfo(request);
			if (response.getStatusCode() == HttpURLConnection.HTTP_ACCEPTED) {
				return response.getBody();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidResponseException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Expects a JSON object whose "data" member has the shape of a copy status body. It is mapped
	 * with addAttributesByResponse, the same path getCopyStatus uses, so polled and pushed status
	 * give identical attributes. A null message or missing data is ignored, and the listener is
	 * called while the lock is held.
	 */
	@Override
	public void onReceiveAppEvent(String message) {
		Logger.i(TAG, "onReceiveStatusEvent[" + message + "]");
		if (message != null) {
			Map<String, Object> map = GenericJsonDecoder.decodeToMap(message);
			map = (Map<String, Object>) map.get("data");
			if (map != null) {
				GetCopyStatusResponseBody resBody = new GetCopyStatusResponseBody(map);
				CopyServiceAttributeSet retAttrs = new HashCopyServiceAttributeSet();
				addAttributesByResponse(retAttrs, resBody);
				synchronized (mLockServiceListener) {
					if (mServiceListener != null)
						mServiceListener.onChangeCopyServiceAttributes(retAttrs);

				}
			}
		}
	}

	/**
	 * Copies the handlers into an array under the lock, then dispatches outside it, so a handler
	 * may add or remove handlers during dispatch without disturbing the iteration.
	 */
	@Override
	public void onReceiveJobEvent(String message) {
		if (message != null) {
			Map<String, Object> map = GenericJsonDecoder.decodeToMap(message);
			map = (Map<String, Object>) map.get("data");
			if (map != null) {
				GetJobStatusResponseBody resBody = new GetJobStatusResponseBody(map);
				String jobId = resBody.getJobId();
				AsyncJobEventHandler[] handlers = null;
				synchronized (mAsyncEvHandlers) {
					handlers = mAsyncEvHandlers.toArray(new AsyncJobEventHandler[mAsyncEvHandlers.size()]);
				}
				for (AsyncJobEventHandler handler : handlers) {
					// A handler with a null job id receives every job event. Otherwise it receives
					// only events whose jobId equals its own; for example, a handler for "12"
					// skips an event for "13".
					if (handler.getJobId() == null
							|| handler.getJobId().equals(jobId)) {
						handler.onReceiveJobEvent(resBody);
					}
				}
			}
		}
	}
	/**
	 * Fax receive events are not used by the copy function.
	 */
	@Override
	public void onReceiveFaxReceiveEvent(String message) {
	}

	/**
	 * Forwards the receiver's current connection state, queried at callback time, to the connect
	 * listener under the shared lock.
	 */
	@Override
	public void onReceiveConnectState(){
		synchronized (mLockServiceListener) {
			if(mConnectListener != null){
				mConnectListener.onChangeConnectState(mCopyAsyncEventReceiver.getAsyncConnectState());
			}
		}
	}

	/**
	 * Auth state events are ignored here.
	 */
	@Override
	public void onReceiveAuthStateEvent(LinkedHashMap<String, String> stateMap) {
	}

	/**
	 * Auth setting events are ignored here.
	 */
	@Override
	public void onReceiveAuthSettingEvent(LinkedHashMap<String, Boolean> settingMap) {
	}

	/**
	 * Reads the "resetTimerStatus" string from the event's "data" object and passes it on
	 * unchanged; nothing is sent when data is absent.
	 */
	@Override
	public void onReceiveResetTimerEvent(String message){
		Map<String, Object> map = GenericJsonDecoder.decodeToMap(message);
		map = (Map<String, Object>) map.get("data");
		if (map != null) {
			String resetTimerStatus = (String) map.get("resetTimerStatus");
			synchronized (mLockServiceListener) {
				if(mServiceListener != null){
					mServiceListener.onNotifyResetTimer(resetTimerStatus);

				}
			}
		}
	}

	/**
	 * The message content is not inspected; any reset-setting event just notifies the listener.
	 */
	@Override
	public void onReceiveResetSettingEvent(String message){
		synchronized (mLockServiceListener) {
			if(mServiceListener != null){
				mServiceListener.onNotifyResetSetting();
			}
		}
	}

	/**
	 * Adds one attribute for each status field that is present; a null body leaves retAttrs
	 * untouched. The two boolean flags are added only when true, so false and absent look the same
	 * to the caller. Being static, it is shared by the polling and event paths.
	 */
	public static void addAttributesByResponse(
			CopyServiceAttributeSet retAttrs, GetCopyStatusResponseBody responseBody){

		if (responseBody != null) {
			if (responseBody.getCopyStatus() != null) {
				CopyState copyState = CopyState.fromString(responseBody.getCopyStatus());
				retAttrs.add(copyState);
			}
			if (responseBody.getCopyStatusReason() != null) {
				CopyStateReasons csr = CopyStateReasons.convertFrom(responseBody.getCopyStatusReason());
				retAttrs.add(csr);
			}
			if (responseBody.getCopyStatusDetails() != null) {
				CopyStatusDetails csd = CopyStatusDetails.convertFrom(responseBody.getCopyStatusDetails());
				retAttrs.add(csd);
			}
			if (responseBody.getCopyStatusSupplementary() != null) {
				CopyStatusSupplementary css = CopyStatusSupplementary.fromString(responseBody.getCopyStatusSupplementary());
				retAttrs.add(css);
			}
			if (responseBody.getOccuredErrorLevel() != null) {
				OccuredErrorLevel oel = OccuredErrorLevel.fromString(responseBody.getOccuredErrorLevel());
				retAttrs.add(oel);
			}
			if (responseBody.getAuthenticationStatusNotification()) {
				AuthenticationStatusNotification asn = new AuthenticationStatusNotification(responseBody.getAuthenticationStatusNotification());
				retAttrs.add(asn);
			}

			if (responseBody.getTextStampFirstNumber() != null) {
				TextStampFirstNumber tsfn = TextStampFirstNumber.fromString(responseBody.getTextStampFirstNumber());
				retAttrs.add(tsfn);
			}

			if (responseBody.getOriginalPlacingStatus() != null) {
				retAttrs.add(OriginalPlacingStatus.fromString(responseBody.getOriginalPlacingStatus()));
			}

			if (responseBody.getPanelUserSettingInfoNeed()) {
				PanelUserSettingInfoNeed pnsin = new PanelUserSettingInfoNeed(responseBody.getPanelUserSettingInfoNeed());
				retAttrs.add(pnsin);
			}
		}
	}

	/**
	 * Stops the receiver's thread, a separate operation from stop().
	 */
	public void stopReceiver(){
		mCopyAsyncEventReceiver.stopThread();
	}
}
