/*
 * Creates copy jobs through a REST copy service, sends status and setting updates to the current
 * job, and passes job-status events on to a registered listener. A caller first sets a
 * subscription id and a listener. Then requestStartCopyJob or requestRestartCopyJob binds a Job
 * handle to a job id. The continue, pause, cancel, end, setting and auth requests all go through
 * that handle, and destroyJob clears it so that another job can be started. Pushed events from
 * onReceiveJobEvent and polled status from requestJobStates go through one shared mapper into a
 * CopyJobAttributeSet. HTTP error replies are turned into CopyException subclasses by checking the
 * status code and the error message ids.
 */
package jp.co.velralio.advop.ssdk.function.copy.impl.job;

import java.io.IOException;

import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyAccessException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyAttributeException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyAuthorizedException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyErrorException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobNotFoundException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyPrintJobSuspendException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyResponseException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobCopies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobPrintingInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobScanningInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReasons;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyStatusDetails;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DefactoJobEnd;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.NotBeChangedKey;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OccuredErrorLevel;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.RestrictionPanelId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SampleCopyStatus;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnfinishedPrinting;
import jp.co.velralio.advop.ssdk.function.copy.impl.service.AsyncJobEventHandler;
import jp.co.velralio.ssdk.sample.wrapper.common.EmptyResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.common.ErrorResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.common.Request;
import jp.co.velralio.ssdk.sample.wrapper.common.RequestHeader;
import jp.co.velralio.ssdk.sample.wrapper.common.RequestQuery;
import jp.co.velralio.ssdk.sample.wrapper.common.Response;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Copy;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.CreateJobRequestBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.CreateJobResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetJobStatusResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Job;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.UpdateJobStatusRequestBody;

/**
 * コピージョブの要求を送信し、ジョブ状態の通知を受け取るクラス
 */
public class CopyJobMessageDispatcher implements AsyncJobEventHandler {
    /**
     * Log tag passed to every Logger call in this class.
     */
    private static final String TAG = "FN:CP:IM:CpyJobMsgDsp";;
    /**
     * Copy service client, created once in the constructor; it is used only to create or validate
     * jobs, never for per-job updates.
     */
    private Copy mRestCopyApi;
    /**
     * Handle to the job currently bound; null means no job. While it is non-null, start and
     * restart refuse to run, and every per-job request needs it; only destroyJob sets it back to
     * null.
     */
    private Job mRestCopyJobApi;
    /**
     * Receives the job id and every state change; may be null, and each use checks for that.
     */
    private JobListener mJobListener;
    /**
     * Sent as X-Subscription-Id when a job is created; start and restart throw CopyException while
     * it is still null.
     */
    private String mSubscribedId;
    /**
     * Matched against error message ids. At job creation a 503 carrying this id triggers a retry;
     * in the continue and sample requests it counts as suspension only together with
     * MSG_PRINT_SUSPEND.
     */
    private static final String MSGID_ERROR_SYSTEM_BUSY = "error.system_busy"; //$NON-NLS-1$
    private static final String MSGID_ERROR_PLOTTER_ERROR = "error.plotter_unit_error"; //$NON-NLS-1$
    private static final String MSGID_ERROR_SCANNER_ERROR = "error.scanner_unit_error"; //$NON-NLS-1$
    /**
     * Compared with the error message text rather than the message id, paired with
     * MSGID_ERROR_SYSTEM_BUSY.
     */
    private static final String MSG_PRINT_SUSPEND = "print_job_suspend"; //$NON-NLS-1$
    /**
     * Compared with the message text of a permission_denied error at job creation, to raise
     * CopyErrorException instead of CopyAccessException.
     */
    private static final String MSG_NOT_HAVE_PERMISSION_TO_USE_STAMP_COLOR = "not_have_permission_to_use_stamp_color"; //$NON-NLS-1$
    /**
     * Message id for mutually exclusive settings; on a 400 reply it becomes a
     * CopyAttributeException that carries the server's message.
     */
    private static final String EXCLUSIVE_JOB_SETTINGS_KEY = "error.exclusive_job_settings"; //$NON-NLS-1$

    /**
     * CopyJobMessageDispatcher の新しいインスタンスを初期化します。
     */
    public CopyJobMessageDispatcher() {
        // No job handle exists yet; one is created only when start or restart succeeds.
        mRestCopyApi = new Copy();
        mRestCopyJobApi = null;
    }

    /**
     * コピーに関する通知を受け取る Listener を登録する。
     * 
     * @param listener
     *            通知を受け取る Listener
     */
    public void setCopyJobListener(JobListener listener) {
        mJobListener = listener;
    }

    /**
     * コピージョブを作成する<br>
     * システムビジーの場合は1秒間隔で最大20回まで作成を試みる。
     * 
     * @param attrs
     *            設定を行う CopyRequestAttributeSet
     * @return ジョブが作成された場合は true, 作成されなかった場合は false
     * @exception CopyException
     *                何らかの理由でコピーを開始することが出来無い場合
     */
    public boolean requestStartCopyJob(CopyRequestAttributeSet attrs) throws CopyException {
        // One job per dispatcher: a handle left bound from an earlier job must be cleared with
        // destroyJob before another start. The subscription check below is needed because that id
        // goes into the creation header.
        if (mRestCopyJobApi != null)
            throw new CopyException("Can not start copy(), because running copy process."); //$NON-NLS-1$
        if (mSubscribedId == null)
            throw new CopyException("Can not start copy(), because SDKService doesn't return a response."); //$NON-NLS-1$

        // X-Target Internal and the application id go on every creation attempt; the user code
        // header is added only when attrs has an attribute named userCode.
        RequestHeader requestHeader = new RequestHeader();
        requestHeader.put("X-Subscription-Id", mSubscribedId); //$NON-NLS-1$
        requestHeader.put("X-Application-Id", SmartSDKApplication.getProductId()); //$NON-NLS-1$
        requestHeader.put("X-Target", "Internal"); //$NON-NLS-1$ //$NON-NLS-2$
        // setExHeaderUserCode iterates attrs, so attrs must be non-null here, even though
        // getCreateJobRequestBody tolerates null.
        setExHeaderUserCode(requestHeader, attrs);
        // The attributes are copied into the job setting here through getCollection, and
        // applyToJobSetting then writes them to the same setting again through getList.
        CreateJobRequestBody jobReqBody = getCreateJobRequestBody(attrs);
        // validateOnly false makes this a real creation, unlike the validate-only call in
        // verifyStartAttributes, and the server answers 201 on success.
        jobReqBody.setValidateOnly(false);
        jobReqBody.setSoundBeepOnGWOwner(true);
        applyToJobSetting(jobReqBody.getJobSetting(), attrs);

        // リクエスト生成
        Request request = new Request();
        // One Request object is built once and sent unchanged on every retry.
        request.setHeader(requestHeader);
        request.setBody(jobReqBody);
        // Up to 20 attempts. Only a 503 with the system-busy id waits one second and retries. A
        // reply that is neither 201 nor an error moves straight to the next attempt with no wait,
        // and any other error throws at once.
        for(int i=0; i<20; i++) {
        try {
            // ジョブ作成開始
            Response<CreateJobResponseBody> response = mRestCopyApi.createJob(request);
            // ジョブ作成実行
            CreateJobResponseBody body = response.getBody();
            // API有効範囲かチェック
            if (response.getResponse().getStatusCode() == 201) {
                // Only 201 counts as created. The job id is handed to the listener before the
                // handle is bound, so getJobId can answer as soon as events start to arrive.
                String jobId = body.getJobId();
                if (mJobListener != null) {
                    mJobListener.setJobId(jobId);
                }
                // Binding the handle marks the job as running and makes later start or restart
                // calls throw.
                mRestCopyJobApi = new Job(jobId);
                Logger.i(TAG, String.format("create job : %s", jobId)); //$NON-NLS-1$
                return true;
            }

        } catch (IOException e) {
            // Only the message of the IOException is carried into the new one that CopyException
            // wraps.
            throw new CopyException(new IOException(e.getMessage()));
        } catch (InvalidResponseException e) {
            // CopyAttributeException
            if (e.getStatusCode() == 400) {
                // A 400 whose errors include the exclusive-settings id becomes
                // CopyAttributeException; any other 400 falls through to CopyResponseException
                // below.
                ErrorResponseBody.ErrorsArray errorArray = e.getBody().getErrors();
                for (ErrorResponseBody.Errors error : errorArray) {
                    String msgId = error.getMessageId();
                    if (EXCLUSIVE_JOB_SETTINGS_KEY.equals(msgId)) {
                        throw new CopyAttributeException(error.getMessage());
                    }
                }
            }
            // Only login_failed or not_input_authentication turn a 401 into
            // CopyAuthorizedException; a 401 with other ids ends as CopyResponseException.
            if (e.getStatusCode() == 401) {
                for (ErrorResponseBody.Errors value : e.getBody().getErrors()) {
                	if("error.login_failed".equals(value.getMessageId())
                	|| "error.not_input_authentication".equals(value.getMessageId())) {
                	    Logger.i(TAG, "SC_UNAUTHORIZED"); //$NON-NLS-1$
            	        Logger.i(TAG, "get response body: "+  e.getBody().toString());
            	        throw new CopyAuthorizedException(e);
                	}
                }
            }
            // For a 403 with permission_denied, the message text decides the exception: the
            // stamp-colour text gives CopyErrorException, and any other text gives
            // CopyAccessException.
            if (e.getStatusCode() == 403) {
                 for (ErrorResponseBody.Errors value : e.getBody().getErrors()) {
                     if("error.permission_denied".equals(value.getMessageId())) {
                     Logger.i(TAG, "SC_FORBIDDEN"); //$NON-NLS-1$
                     // スタンプ色の使用権限がない場合は別の例外で通知する
                     if(MSG_NOT_HAVE_PERMISSION_TO_USE_STAMP_COLOR.equals(value.getMessage())) {
                         // Separate exception so callers can tell a stamp-colour permission
                         // failure apart from other access denials.
                         throw new CopyErrorException(value.getMessage());
                     }
                     throw new CopyAccessException(value.getMessage());
                 }
                }
            }
            // A busy 503 retries only while i < 19, so the last attempt never sleeps. Example:
            // busy on all 20 attempts gives 19 one-second waits (about 19 s), then a
            // CopyResponseException on attempt 20.
            if (e.getStatusCode() == 503 ) {
                // システムビジーかの判定
            	if( (isSystemBusy(e)) && (i<19) ) {
            		try {
            			// An interruption is printed and the loop goes on to the next attempt.
            			Thread.sleep(1000);//リトライ間隔を一秒置く
        			} catch (InterruptedException k) {
        				k.printStackTrace();
        			}
            	} else {
            		throw new CopyResponseException(e);
            	}
            } else {
				// Every status other than 503 ends here unless one of the checks above has already
				// thrown.
				throw new CopyResponseException(e);
            }
          }
       }
        // Reached only when all 20 attempts returned a non-201 reply without throwing.
        return false;
    }

    /**
     * システムビジーかの判定を行う<br>
     * 
     * @param e エラー内容
     * @return システムビジーか否か
     */
	private boolean isSystemBusy(InvalidResponseException e) {
		// Scans the error entries and stops at the first one carrying the system-busy id; with no
		// such entry the result stays false.
		boolean ret = false;
        for (ErrorResponseBody.Errors value : e.getBody().getErrors()) {
        	if(MSGID_ERROR_SYSTEM_BUSY.equals(value.getMessageId())) {
          ret=true;
          break;
        }
      }
		return ret;
	}

    /**
     * コピーの再開を行う<br>
     * 指定したJobIdのジョブ状態を取得し、リスナーに通知する。
     * 
     * @param jobid
     *            再開を行うJobId
     * @return 常に true
     * @exception CopyException
     *                何らかの理由でコピーを開始することが出来無い場合
     */
    public boolean requestRestartCopyJob(String jobid) throws CopyException {
        // Restart attaches to an existing job id rather than creating a job, but keeps the same
        // two guards as start.
        if (mRestCopyJobApi != null)
            throw new CopyException("Can not start copy(), because running copy process."); //$NON-NLS-1$
        if (mSubscribedId == null)
            throw new CopyException("Can not start copy(), because SDKService doesn't return a response."); //$NON-NLS-1$

        // As in start, the listener learns the id before the handle is bound.
        if (mJobListener != null) {
            mJobListener.setJobId(jobid);
        }

        // The handle is bound without any server call; the server is first contacted by
        // requestJobStates below, and only when a listener is set.
        mRestCopyJobApi = new Job(jobid);
        if( mJobListener != null ) {
            // ジョブ開始直前のジョブ状態一覧を取得し、リスナーを通して重要な状態は通知しておく
            CopyJobAttributeSet attrs = requestJobStates(false); // 設定は通知しない
            // requestJobStates(false) leaves out job settings and returns an empty set on failure;
            // then jobState is null and the listener is told nothing.
            final CopyJobState jobState = (CopyJobState) attrs.get(CopyJobState.class);
            if (jobState != null) {
                // A job already in PROCESSING_STOPPED or COMPLETED first gets a one-entry set
                // holding only PROCESSING, then the real states. Any other state gets just the
                // real set.
                switch( jobState ) {
                case PROCESSING_STOPPED:
                case COMPLETED:
                    CopyJobAttributeSet ns = new HashCopyJobAttributeSet();
                    putTo(ns, CopyJobState.PROCESSING);
                    mJobListener.onChangeJobStatus(ns);
                    break;
                default:
                    break;
                }
                mJobListener.onChangeJobStatus(attrs);
            }
        }
        // Returns true whether or not the status fetch or the notification happened.
        return true;
    }

    /**
     * Validate-only creation: the server checks the settings without creating a job. It has no
     * subscription or X-Target header, and returns true only on 200. A 400 with the
     * exclusive-settings id throws CopyAttributeException, other errors throw
     * CopyResponseException, and I/O errors throw CopyException.
     */
    private boolean verifyStartAttributes(CopyRequestAttributeSet attrs) throws CopyException {
        CreateJobRequestBody body = new CreateJobRequestBody();
        body.setValidateOnly(true);
        applyToJobSetting(body.getJobSetting(), attrs);

        RequestHeader reqHeader = new RequestHeader();
        reqHeader.put("X-Application-Id", SmartSDKApplication.getProductId()); //$NON-NLS-1$
        setExHeaderUserCode(reqHeader, attrs);

        Request req = new Request();
        req.setBody(body);
        req.setHeader(reqHeader);
        try {
            Response<CreateJobResponseBody> res = mRestCopyApi.createJob(req);
            // Success here is 200, not the 201 used by real creation; any other non-error code
            // gives false.
            if (res.getResponse().getStatusCode() == 200) {
                return true;
            }
            return false;
        } catch (InvalidResponseException e) {
            if (e.getStatusCode() != 400) {
                throw new CopyResponseException(e);
            }
            ErrorResponseBody.ErrorsArray errorArray = e.getBody().getErrors();
            // If several errors carry the exclusive-settings id, the message of the last one is
            // the one thrown.
            String result = null;
            for (ErrorResponseBody.Errors error : errorArray) {
                String msgId = error.getMessageId();
                if (EXCLUSIVE_JOB_SETTINGS_KEY.equals(msgId)) {
                    result = error.getMessage();
                }
            }
            if (result != null) {
                throw new CopyAttributeException(result);
            }
            throw new CopyResponseException(e);
        } catch (IOException e) {
            throw new CopyException(e);
        }
    }

    /**
     * コピーの一時停止中に変更可能な項目の変更をMSに送信する。
     *
     * @param req
     *            送信するリクエスト。
     * @return 正常に受け付けられたかどうか。
     * @throws CopyException
     */
    private boolean verifyContinueCopyJob(Request req) throws CopyException {
        // Sends a caller-built request through the job handle, so a job must already be bound.
        // True only on 200; an I/O error is printed and gives false.
        boolean ret = false;
        try {
            Response<EmptyResponseBody> response = mRestCopyJobApi.updateJobStatus(req);
            if (response.getResponse().getStatusCode() == 200) {
                ret = true;
            }
        } catch (InvalidResponseException e) {
            if (e.getStatusCode() == 400) {
                ErrorResponseBody.ErrorsArray errorArray = e.getBody().getErrors();
                String result = null;
                for (ErrorResponseBody.Errors error : errorArray) {
                    String msgId = error.getMessageId();
                    // A null message id is logged with a fresh Throwable for its stack trace, and
                    // the scan goes on to the next error.
                    if (msgId == null) {
                        Logger.e(TAG, "Can't get message ID", new Throwable());
                    } else {
                        if (msgId.equals(EXCLUSIVE_JOB_SETTINGS_KEY)) {
                            result = error.getMessage();
                        }
                    }
                }
                if (result != null) {
                    throw new CopyAttributeException(result);
                }
            }
            // Every error not turned into CopyAttributeException above, including a 400 without
            // the exclusive id, is rewrapped as CopyResponseException.
            throw new CopyResponseException(new InvalidResponseException(e.getResponse(), e
                    .getBody()));
        } catch (IOException e) {
            // An I/O failure is printed and swallowed, so the method returns false instead of
            // throwing.
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * コピーのキャンセルを送信する。<br>
     * 受け付けられるまで100ms間隔で最大100回まで試みる。
     * 
     * @return 正常にキャンセルされたかどうか
     * @exception CopyException
     *                何らかの理由でコピーのキャンセルを行えなかった場合
     */
    public boolean requestCancelCopyJob(String oneShotToken) 
        throws CopyException {

        // Up to 100 attempts at 100 ms apart, about 10 s in all. Only 202 returns true; 400 or 401
        // throw CopyResponseException and 403 throws CopyAccessException. Any other error code, or
        // any non-202 success code, leads to another attempt.
        for( int i = 0; i < 100; i++ ) {
            // Checked on every attempt, so a handle cleared between attempts ends the loop with
            // CopyJobNotFoundException.
            if( mRestCopyJobApi == null ) {
                // JobIdが設定されていない場合
                throw new CopyJobNotFoundException(
                        "Can not cancel(), because copy is not running."); //$NON-NLS-1$
            }

            // リクエストボディ生成
            UpdateJobStatusRequestBody body = new UpdateJobStatusRequestBody();
            // The target status is the CANCELED enum's string form, sent as a real change, not a
            // validation.
            body.setJobStatus(CopyJobState.CANCELED.toString());
            body.setValidateOnly(false);

            // リクエスト生成
            Request req = new Request();
            req.setBody(body);

            // HttpHeaderを作成
            if (oneShotToken != null) {
                // Without a token the request goes out with no header at all.
                Logger.i(TAG, "set authToken"); //$NON-NLS-1$
                RequestHeader header = new RequestHeader();
                header.put("X-SS-OneshotAuthToken", oneShotToken); //$NON-NLS-1$
                req.setHeader(header);
            }

            try {
                // コピー中断
                Response<EmptyResponseBody> copyJobResp = mRestCopyJobApi.updateJobStatus(req);
                // API有効範囲かチェック
                if (copyJobResp.getResponse().getStatusCode() == 202) {
                    // Only 202 means the cancel was accepted.
                    return true;
                }
            } catch (InvalidResponseException e) {
                switch( e.getStatusCode() ) {
                case 400:
                case 401:
                    throw new CopyResponseException(new InvalidResponseException(e.getResponse(), e
                            .getBody()));
                case 403:
                    Logger.i(TAG, "SC_FORBIDDEN");
                    // The access exception carries no message, whatever the error body says.
                    throw new CopyAccessException(null);
                default:
                    break;
                }
            } catch (IOException e) {
                throw new CopyException(e.getMessage());
            }

            try {
                // The wait follows every failed attempt, including the last, so 100 failures cost
                // 100 waits before false is returned.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * コピーの再開を送信する<br>
     * 
     * @param attrs
     *            変更する AttributeSet
     * @param oneShotToken
     *            ワンショット認証トークン
     * @return 正常に受け付けられたかどうか
     * @exception CopyException
     *                何らかの理由でコピーの再開を行うことが出来無かった場合
     */
    public boolean requestContinueCopyJob(CopyRequestAttributeSet attrs, String oneShotToken)
            throws CopyException {
        // A job must be bound before it can be resumed.
        if (mRestCopyJobApi == null) {

            // JobIdが設定されていない場合
            throw new CopyException("Can not cancel(), because scan is not running."); //$NON-NLS-1$
        }

        // ヘッダーを生成
        RequestHeader header = new RequestHeader();
        // With a Copies attribute, the one-shot token (if any) is sent and X-Target is left out.
        // Otherwise X-Target Internal is sent and the token is dropped even if given. Example:
        // attrs without Copies, or null attrs, leads to X-Target Internal and no token.
        if (attrs != null) {
            if (attrs.get(Copies.class) != null ) {
                if (oneShotToken != null) {
                    header.put("X-SS-OneshotAuthToken", oneShotToken); //$NON-NLS-1$
                }
            } else {
                header.put("X-Target", "Internal"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        } else {
            header.put("X-Target", "Internal"); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // ボディ生成
        UpdateJobStatusRequestBody body = new UpdateJobStatusRequestBody();
        // Resume means moving the job to PROCESSING; any setting changes travel in the same
        // update.
        body.setJobStatus(CopyJobState.PROCESSING.toString());
        body.setValidateOnly(false);
        if (attrs != null ) {
            applyToJobSetting(body.getJobSetting(), attrs);
        }

        // リクエスト生成
        Request req = new Request();
        req.setHeader(header);
        req.setBody(body);

        // Returns true only for 202; any other success code gives false.
        try {
            // コピー再開
            Response<EmptyResponseBody> copyJobResp = mRestCopyJobApi.updateJobStatus(req);

            // API有効範囲かチェック
            return (copyJobResp.getResponse().getStatusCode() == 202);
        } catch (IOException e) {
            throw new CopyException(new IOException(e.getMessage()));
        } catch (InvalidResponseException e) {
            // CopyAttributeException
            if (e.getStatusCode() == 400) {
                // A 400 with the exclusive-settings id becomes CopyAttributeException; null ids
                // are logged and skipped.
                ErrorResponseBody.ErrorsArray errorArray = e.getBody().getErrors();
                for (ErrorResponseBody.Errors error : errorArray) {
                    String msgId = error.getMessageId();
                    if (msgId == null) {
                        Logger.e(TAG, "Can't get message ID", new Throwable());
                    } else {
                        if (msgId.equals(EXCLUSIVE_JOB_SETTINGS_KEY)) {
                            throw new CopyAttributeException(error.getMessage());
                        }
                    }
                }
            }

            // Same 401 rule as at creation: only the two login-related ids give
            // CopyAuthorizedException.
            if (e.getStatusCode() == 401) {
                for (ErrorResponseBody.Errors value : e.getBody().getErrors()) {
                    if ("error.login_failed".equals(value.getMessageId())
                            || "error.not_input_authentication".equals(value
                                    .getMessageId())) {
                        Logger.i(TAG, "SC_UNAUTHORIZED"); //$NON-NLS-1$
                        Logger.i(TAG, "get response body: " + e.getBody().toString());
                        throw new CopyAuthorizedException(e);
                    }
                }
            }
            // Any 403 becomes a message-less CopyAccessException, whatever the error ids are.
            if (e.getStatusCode() == 403) {
                Logger.i(TAG, "SC_FORBIDDEN"); //$NON-NLS-1$
                throw new CopyAccessException(null);
            }
            // A 503 becomes CopyPrintJobSuspendException when it carries system-busy with the
            // print_job_suspend message, or a plotter or scanner unit error id; system-busy with
            // any other message falls through.
            if (e.getStatusCode() == 503) {
                for (ErrorResponseBody.Errors value : e.getBody().getErrors()) {
                    String msgId = value.getMessageId();
                    String msg = value.getMessage();
                    if (((MSGID_ERROR_SYSTEM_BUSY.equals(msgId) && MSG_PRINT_SUSPEND.equals(msg))
                            || MSGID_ERROR_PLOTTER_ERROR.equals(msgId) || MSGID_ERROR_SCANNER_ERROR
                                .equals(msgId))) {
                        throw new CopyPrintJobSuspendException(e);
                    }
                }
            }
            // Every remaining error reply is rewrapped as CopyResponseException.
            throw new CopyResponseException(new InvalidResponseException(e.getResponse(), e
                    .getBody()));
        }
    }

    /**
     * Asks a bound job to print its remaining sets after a sample copy. Only the printing info's
     * sample copy status is set, and the job status is left out. Unlike the other continue
     * request, a 400 is not checked for exclusive settings and ends as CopyResponseException.
     */
    public boolean requestContinueSampleCopyJob(String oneShotToken) throws CopyException {
        if (mRestCopyJobApi == null) {

            // JobIdが設定されていない場合
            throw new CopyException("Can not cancel(), because scan is not running."); //$NON-NLS-1$
        }

        // ヘッダーを生成
        RequestHeader header = new RequestHeader();
        // The header holds only the optional token; no X-Target is sent.
        if (oneShotToken != null) {
            header.put("X-SS-OneshotAuthToken", oneShotToken); //$NON-NLS-1$
        }

        // ボディ生成
        UpdateJobStatusRequestBody body = new UpdateJobStatusRequestBody();
        // REMAINING_SETS_PRINTING goes in its string form; true is returned only on 202.
        body.getPrintingInfo().setSampleCopyStatus(SampleCopyStatus.REMAINING_SETS_PRINTING.toString());
        body.setValidateOnly(false);

        // リクエスト生成
        Request req = new Request();
        req.setHeader(header);
        req.setBody(body);

        try {
            // 試しコピー後の残り部数の印刷を再開
            Response<EmptyResponseBody> copyJobResp = mRestCopyJobApi.updateJobStatus(req);

            // API有効範囲かチェック
            return (copyJobResp.getResponse().getStatusCode() == 202);
        } catch (IOException e) {
            throw new CopyException(new IOException(e.getMessage()));
        } catch (InvalidResponseException e) {

            // 401, 403 and 503 replies are mapped just as in requestContinueCopyJob.
            if (e.getStatusCode() == 401) {
                for (ErrorResponseBody.Errors value : e.getBody().getErrors()) {
                    if ("error.login_failed".equals(value.getMessageId())
                            || "error.not_input_authentication".equals(value
                                    .getMessageId())) {
                        Logger.i(TAG, "SC_UNAUTHORIZED"); //$NON-NLS-1$
                        Logger.i(TAG, "get response body: " + e.getBody().toString());
                        throw new CopyAuthorizedException(e);
                    }
                }
            }
            if (e.getStatusCode() == 403) {
                Logger.i(TAG, "SC_FORBIDDEN"); //$NON-NLS-1$
                throw new CopyAccessException(null);
            }
            if (e.getStatusCode() == 503) {
                for (ErrorResponseBody.Errors value : e.getBody().getErrors()) {
                    String msgId = value.getMessageId();
                    String msg = value.getMessage();
                    if (((MSGID_ERROR_SYSTEM_BUSY.equals(msgId) && MSG_PRINT_SUSPEND.equals(msg))
                            || MSGID_ERROR_PLOTTER_ERROR.equals(msgId) || MSGID_ERROR_SCANNER_ERROR
                                .equals(msgId))) {
                        throw new CopyPrintJobSuspendException(e);
                    }
                }
            }
            throw new CopyResponseException(new InvalidResponseException(e.getResponse(), e
                    .getBody()));
        }
    }

    /**
     * Moves a bound job's sample copy status to WAITING_RESTART, so it waits after the sample set.
     * Error mapping matches requestContinueCopyJob, including the 400 exclusive-settings check.
     */
    public boolean requestPauseSampleCopyJob(String oneShotToken) throws CopyException {
        if (mRestCopyJobApi == null) {

            // JobIdが設定されていない場合
            throw new CopyException("Can not cancel(), because scan is not running."); //$NON-NLS-1$
        }

        // ヘッダーを生成
        RequestHeader header = new RequestHeader();
        if (oneShotToken != null) {
            header.put("X-SS-OneshotAuthToken", oneShotToken); //$NON-NLS-1$
        }

        // ボディ生成
        UpdateJobStatusRequestBody body = new UpdateJobStatusRequestBody();
        // Only the printing info is changed; the overall job status is not sent.
        body.getPrintingInfo().setSampleCopyStatus(SampleCopyStatus.WAITING_RESTART.toString());
        body.setValidateOnly(false);

        // リクエスト生成
        Request req = new Request();
        req.setHeader(header);
        req.setBody(body);

        // True only on 202.
        try {
            // 試しコピー後の再開待ちにする
            Response<EmptyResponseBody> copyJobResp = mRestCopyJobApi.updateJobStatus(req);

            // API有効範囲かチェック
            return (copyJobResp.getResponse().getStatusCode() == 202);
        } catch (IOException e) {
            throw new CopyException(new IOException(e.getMessage()));
        } catch (InvalidResponseException e) {
            // CopyAttributeException
            if (e.getStatusCode() == 400) {
                // Null message ids are logged and skipped; the exclusive-settings id raises
                // CopyAttributeException.
                ErrorResponseBody.ErrorsArray errorArray = e.getBody().getErrors();
                for (ErrorResponseBody.Errors error : errorArray) {
                    String msgId = error.getMessageId();
                    if (msgId == null) {
                        Logger.e(TAG, "Can't get message ID", new Throwable());
                    } else {
                        if (msgId.equals(EXCLUSIVE_JOB_SETTINGS_KEY)) {
                            throw new CopyAttributeException(error.getMessage());
                        }
                    }
                }
            }

            if (e.getStatusCode() == 401) {
                for (ErrorResponseBody.Errors value : e.getBody().getErrors()) {
                    if ("error.login_failed".equals(value.getMessageId())
                            || "error.not_input_authentication".equals(value
                                    .getMessageId())) {
                        Logger.i(TAG, "SC_UNAUTHORIZED"); //$NON-NLS-1$
                        Logger.i(TAG, "get response body: " + e.getBody().toString());
                        throw new CopyAuthorizedException(e);
                    }
                }
            }
            // Any 403 gives a message-less CopyAccessException.
            if (e.getStatusCode() == 403) {
                Logger.i(TAG, "SC_FORBIDDEN"); //$NON-NLS-1$
                throw new CopyAccessException(null);
            }
            // Same suspension rule as the continue requests: busy plus print_job_suspend, or a
            // plotter or scanner error id.
            if (e.getStatusCode() == 503) {
                for (ErrorResponseBody.Errors value : e.getBody().getErrors()) {
                    String msgId = value.getMessageId();
                    String msg = value.getMessage();
                    if (((MSGID_ERROR_SYSTEM_BUSY.equals(msgId) && MSG_PRINT_SUSPEND.equals(msg))
                            || MSGID_ERROR_PLOTTER_ERROR.equals(msgId) || MSGID_ERROR_SCANNER_ERROR
                                .equals(msgId))) {
                        throw new CopyPrintJobSuspendException(e);
                    }
                }
            }
            throw new CopyResponseException(new InvalidResponseException(e.getResponse(), e
                    .getBody()));
        }
    }

    /**
     * 作成したJobのスキャンを終了する<br>
     * MSにスキャンのジョブステータス変更を送信する(completed).
     * 
     * @param attrs
     *            変更する AttributeSet
     * @return 正常に受け付けられたかどうか
     * @exception CopyException
     *                何らかの理由でスキャンの終了を行えなかった場合
     */
    public boolean requestEndCopyJob(CopyRequestAttributeSet attrs) throws CopyException {

        // A job must be bound before its scanning can be ended.
        if (mRestCopyJobApi == null) {
            throw new CopyException("Can not cancel(), because copy is not running."); //$NON-NLS-1$
        }

        // リクエストボディ生成
        UpdateJobStatusRequestBody body = new UpdateJobStatusRequestBody();

        // The job as a whole stays PROCESSING while its scanning part is marked COMPLETED, which
        // ends scanning without ending the job.
        body.setValidateOnly(false);
        body.setJobStatus(CopyJobState.PROCESSING.toString());
        body.getScanningInfo().setJobStatus(CopyJobState.COMPLETED.toString());
        // Optional setting changes travel in the same update; null attrs sends only the status
        // fields.
        if (attrs != null) {
            applyToJobSetting(body.getJobSetting(), attrs);
        }

        // リクエスト生成
        Request req = new Request();
        // This request carries no header.
        req.setBody(body);

        // True only on 202; other success codes fall through to false.
        try {
            // スキャン終了
            Response<EmptyResponseBody> copyJobResp = mRestCopyJobApi.updateJobStatus(req);

            // API有効範囲かチェック
            if (copyJobResp.getResponse().getStatusCode() == 202) {
                return true;
            }
        } catch (InvalidResponseException e) {
            // A 401 with a login-related id gives CopyAuthorizedException. An exception thrown
            // inside a catch clause is not caught by the later catch (Exception), so it reaches
            // the caller.
            if (e.getStatusCode() == 401) {
                for (ErrorResponseBody.Errors value : e.getBody().getErrors()) {
                    if ("error.login_failed".equals(value.getMessageId())
                            || "error.not_input_authentication".equals(value
                                    .getMessageId())) {
                        Logger.i(TAG, "SC_UNAUTHORIZED"); //$NON-NLS-1$
                        Logger.i(TAG, "get response body: " + e.getBody().toString());
                        throw new CopyAuthorizedException(e);
                    }
                }
            }
            throw new CopyResponseException(new InvalidResponseException(e.getResponse(), e
                    .getBody()));
        } catch (IOException e) {
            // Only the I/O message is kept in the CopyException.
            throw new CopyException(e.getMessage());
        } catch (Exception e) {
            // Other runtime exceptions from the call are printed and swallowed, and the method
            // returns false.
            e.printStackTrace();
        }
        return false;
    }

    public boolean requestChangeSadfAutoMode(Boolean flag) throws CopyException {

        // Changes the bound job's scanning-info SADF auto mode. True only on 202; every error
        // reply becomes CopyResponseException, and runtime exceptions are printed and give false.
        if (mRestCopyJobApi == null) {
            throw new CopyException("Can not request(), because copy is not running."); //$NON-NLS-1$
        }

        // リクエストボディ生成
        UpdateJobStatusRequestBody body = new UpdateJobStatusRequestBody();

        body.setValidateOnly(false);
        // The Boolean is passed through as given, null included.
        body.getScanningInfo().setSadfAutoMode(flag);

        // リクエスト生成
        Request req = new Request();
        // An empty header is set, so neither X-Target nor a token is sent.
        RequestHeader header = new RequestHeader();
        req.setHeader(header);
        req.setBody(body);

        try {
            // SADF自動モード変更
            Response<EmptyResponseBody> copyJobResp = mRestCopyJobApi.updateJobStatus(req);

            // API有効範囲かチェック
            if (copyJobResp.getResponse().getStatusCode() == 202) {
                return true;
            }
        } catch (InvalidResponseException e) {
            throw new CopyResponseException(new InvalidResponseException(e.getResponse(), e
                    .getBody()));
        } catch (IOException e) {
            throw new CopyException(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean requestJobSettingsChanged(CopyRequestAttributeSet attrs) throws CopyException {
        Logger.i(TAG, "requestJobSettingsChanged"); //$NON-NLS-1$
        // A job must be bound before its settings can be changed.
        if (mRestCopyJobApi == null) {
            throw new CopyException(
                    "Can not change job setting(), because scan is not running."); //$NON-NLS-1$
        }

        // ヘッダーを生成
        RequestHeader header = new RequestHeader();
        // X-Target Internal is added unless attrs holds a Copies attribute; unlike the continue
        // request, no token is ever sent.
        if (attrs != null) {
            if (attrs.get(Copies.class) == null ) {
                header.put("X-Target", //$NON-NLS-1$
                        "Internal"); //$NON-NLS-1$
            }
        } else {
            header.put("X-Target", "Internal"); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // ボディ生成
        UpdateJobStatusRequestBody body = new UpdateJobStatusRequestBody();
        // Only setting changes are sent: no job status and no scanning or printing info.
        body.setValidateOnly(false);
        if (attrs != null ) {
            applyToJobSetting(body.getJobSetting(), attrs);
        }

        // リクエスト生成
        Request req = new Request();
        req.setHeader(header);
        req.setBody(body);

        // True only on 202; every error reply becomes CopyResponseException, and I/O failures
        // become CopyException.
        try {
            // ジョブ設定変更
            Response<EmptyResponseBody> copyJobResp = mRestCopyJobApi.updateJobStatus(req);

            // API有効範囲かチェック
            if (copyJobResp.getResponse().getStatusCode() == 202) {
                return true;
            }
        } catch (InvalidResponseException e) {
            throw new CopyResponseException(new InvalidResponseException(e.getResponse(), e
                    .getBody()));
        } catch (IOException e) {
            throw new CopyException(e.getMessage());
        } catch (Exception e) {
            // Runtime exceptions are printed and give false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * ジョブステータスを取得する
     * 
     * @param flag
     *            JobSettingを含めて取得するかどうか
     * 
     * @return ジョブステータス。取得できなかった場合は空のセット
     */
    public CopyJobAttributeSet requestJobStates(boolean flag) {
        CopyJobAttributeSet attrs;
        // With no job bound, an empty set is returned and no request is sent.
        if (mRestCopyJobApi == null) {
            attrs = new HashCopyJobAttributeSet();
        } else {
            RequestHeader reqHeader = new RequestHeader();
            // Only the application id header is sent; the query decides whether job settings come
            // back in the reply.
            reqHeader.put("X-Application-Id", SmartSDKApplication.getProductId()); //$NON-NLS-1$
            RequestQuery query = new RequestQuery();
            if (flag) {
                query.put(
                        "includeJobSetting", //$NON-NLS-1$
                        "true"); //$NON-NLS-1$
            } else {
                query.put(
                        "includeJobSetting", //$NON-NLS-1$
                        "false"); //$NON-NLS-1$
            }

            Request request = new Request();
            request.setQuery(query);
            request.setHeader(reqHeader);
            try {
                Response<GetJobStatusResponseBody> response = mRestCopyJobApi
                        .getJobStatus(request);
                // A null body maps to an empty set, because the mapper checks for null.
                return jobStatusResponseToAttributes(response.getBody());
            } catch (IOException e) {

                // Fetch failures are printed, not thrown; the caller gets an empty set either way.
                e.printStackTrace();
            } catch (InvalidResponseException e) {

                e.printStackTrace();
            }
            attrs = new HashCopyJobAttributeSet();
        }
        return attrs;
    }

    /**
     * コピージョブを認証する
     * 
     * @param userCode
     *             認証するユーザコード
     * 
     * @return true : 正常応答
     *         false : 異常応答
     */
    public boolean requestAuthJob(String userCode) throws CopyException {
        // Sends the user code as X-Authorization-UserCode in an update whose body sets only
        // validateOnly false.
        Logger.i(TAG, "requestAuthJob"); //$NON-NLS-1$

        // A job must be bound before it can be authenticated.
        if (mRestCopyJobApi == null) {
            throw new CopyException(
                    "Can not requestAuthJob(), because copy is not running."); //$NON-NLS-1$
        }

        // ヘッダーを生成
        RequestHeader header = new RequestHeader();

        header.put("X-Authorization-UserCode", userCode); //$NON-NLS-1$

        // リクエストボディ生成
        UpdateJobStatusRequestBody body = new UpdateJobStatusRequestBody();

        body.setValidateOnly( false );

        // リクエスト生成
        Request request = new Request();
        request.setHeader(header);
        request.setBody(body);

        try {
            // Any non-null response counts as success, whatever its status code.
            Response<EmptyResponseBody> response = mRestCopyJobApi.updateJobStatus(request);
            if (response != null) {
                return true;
            }
        } catch (IOException e) {

            // An I/O failure is printed and gives false.
            e.printStackTrace();
        } catch (InvalidResponseException e) {
            // Only a 403 throws, with permission_denied as its message; other error codes give
            // false.
            if (e.getStatusCode() == 403) {
                throw new CopyAccessException("permission_denied"); //$NON-NLS-1$
            }
        }

        return false;
    }

    /**
     * mRestCopyJobApiを破棄し、nullを入れる
     */
    public void destroyJob() {
        // The only place the handle is cleared. After this, per-job requests throw and start or
        // restart can run again; the listener and the subscription id are kept.
        mRestCopyJobApi = null;
    }

    private CopyJobAttributeSet jobStatusResponseToAttributes(GetJobStatusResponseBody response) {
        // A null response gives an empty set. Each field goes through its attribute factory, and
        // putTo drops any null result, so missing fields are simply absent.
        CopyJobAttributeSet jobSetting = new HashCopyJobAttributeSet();
        if (response != null) {
            putTo(jobSetting, CopyJobState.fromString(response.getJobStatus()));
            putTo(jobSetting, CopyJobStateReasons.getInstance(response.getJobStatusReasons()));
            putTo(jobSetting, CopyStatusDetails.convertFrom(response.getJobStatusDetails()));
            putTo(jobSetting, CopyJobScanningInfo.getInstance(response.getScanningInfo()));
            putTo(jobSetting, CopyJobPrintingInfo.getInstance(response.getPrintingInfo()));
            putTo(jobSetting, OccuredErrorLevel.fromString(response.getOccuredErrorLevel()));
            putTo(jobSetting, RestrictionPanelId.getInstance(response.getRestrictionPanelId()));
            putTo(jobSetting, CopyJobCopies.getInstance(response.getCopies()));
            putTo(jobSetting, CopyJobSetting.getInstance(response.getJobSetting()));
            putTo(jobSetting, UnfinishedPrinting.getInstance(response.getUnfinishedPrinting()));
            putTo(jobSetting, NotBeChangedKey.getInstance(response.getNotBeChangedKey()));
            // DefactoJobEnd is built with new, so it is added whenever the response is non-null.
            putTo(jobSetting, new DefactoJobEnd(response.getDefactoJobEnd()));
        }
        return jobSetting;
    }

    private void putTo(CopyJobAttributeSet attributes, CopyJobAttribute attribute) {
        // Null attributes are skipped, so callers can pass factory results without checking them.
        if (attribute != null) {
            attributes.add(attribute);
        }
    }

    private void applyToJobSetting(JobSetting setting, CopyRequestAttributeSet attrs) {
        // Each request attribute's name and value go to the setting through setValue; attrs must
        // be non-null.
        for (CopyRequestAttribute attr : attrs.getList()) {
            setting.setValue(attr.getName(), attr.getValue());
        }
    }

    private CreateJobRequestBody getCreateJobRequestBody(CopyRequestAttributeSet attrs) {
        CreateJobRequestBody body = new CreateJobRequestBody();
        // Null attrs gives a body whose job setting has no values set by this method.
        if (attrs != null) {
            for (CopyRequestAttribute attr : attrs.getCollection()) {
                body.getJobSetting().setValue(attr.getName(), attr.getValue());
            }
        }
        return body;
    }

    private void setExHeaderUserCode(RequestHeader reqHeader, CopyRequestAttributeSet attrs) {
        // Only the attribute named userCode becomes a header; its value must be non-null because
        // toString is called on it.
        for (CopyRequestAttribute attr : attrs.getList() ){
            if ("userCode".equals(attr.getName()) ){ //$NON-NLS-1$
                reqHeader.put("X-Authorization-UserCode", attr.getValue().toString() ); //$NON-NLS-1$
            }
        }
    }
    /*
     * (非 Javadoc)
     * 
     * @see jp.co.velralio.advop.ssdk.function.copy.impl.service.AsyncJobEventHandler#onReceiveJobEvent(GetJobStatusResponseBody)
     */
    @Override
    public void onReceiveJobEvent(GetJobStatusResponseBody event) {
        // The listener is logged on each event.
        Logger.i(TAG, "onReceiveJobEvent mJobListener:" + mJobListener); //$NON-NLS-1$
        if (mJobListener != null) {
            // Events are mapped the same way as polled status; a null event arrives at the
            // listener as an empty set.
            mJobListener.onChangeJobStatus(jobStatusResponseToAttributes(event));
        }
    }

    /*
     * (非 Javadoc)
     * 
     * @see jp.co.velralio.advop.ssdk.function.copy.impl.service.AsyncJobEventHandler#getJobId()
     */
    @Override
    public String getJobId() {
        // The job id comes from the listener, not from the handle, so it is null whenever no
        // listener is registered.
        return mJobListener == null ? null : mJobListener.getJobId();
    }

    /**
     * mSubscribedIdを設定する
     * @param subscribedId
     */
    public void setSubscribedId(String subscribedId) {
        // Must be set before requestStartCopyJob or requestRestartCopyJob, which throw while it is
        // null.
        mSubscribedId = subscribedId;
    }

    /**
     * mSubscribedIdを取得する
     * @return
     */
    public String getSubscribedId() {
        // Returns the id exactly as it was last set; null until setSubscribedId is called.
        return mSubscribedId;
    }

    // デバッグ用表示
    @SuppressWarnings("unused")
    private void ouputAttributes(CopyRequestAttributeSet attrs) {
        // Logs each attribute with its value, one line per attribute.
        for (CopyRequestAttribute a : attrs.getCollection()) {
            Logger.i(TAG, "attr:" + a +  //$NON-NLS-1$
                    " val:" + a.getValue()); //$NON-NLS-1$
        }
    }
}
