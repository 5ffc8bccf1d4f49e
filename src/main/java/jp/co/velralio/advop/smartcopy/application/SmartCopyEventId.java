package jp.co.velralio.advop.smartcopy.application;

import jp.co.velralio.advop.smartapp.common.GenericId;

/**
 * Event ids sent through the service's notifyEvent and received in onReceiveEvent. Any parameters
 * travel in a ParamSet under the KEY_ names below.
 */
public enum SmartCopyEventId implements GenericId {
	//////////////////////////////////////////////////////////////////
	// internal event from SmartApp layer
	//////////////////////////////////////////////////////////////////
	/**
	 * COPY_EVENT_NOTIFY_JOBSTART<br>
	 * Notify job start to application<br>
	 *
	 * Param:<br>
	 *  - KEY_REMOTEJOB ({boolean) remote job flag
	 */
	COPY_EVENT_NOTIFY_JOBSTART,

	/**
	 * COPY_EVENT_NOTIFY_JOBSTOP<br>
	 * Notify job stop to application<br>
	 *
	 * Param:<br>
	 *  - KEY_REMOTEJOB ({boolean) remote job flag
	 */
	COPY_EVENT_NOTIFY_JOBSTOP,

	/**
	 * COPY_EVENT_NOTIFY_APP_RECONNECTED<br>
	 * Recover copy job after canceling  of start job.
	 *
	 * PARAM:<br>
	 *  - KEY_JOB_CANCELED(boolean) Needs to cancel job
	 *  - KEY_ONE_SHOT_STATE(boolean)
	 *  		true: one-shot button  pushed
	 * 			false; other button pushed
	 *  - KEY_MANUAL_PAPER_SET(boolean)
	 *  		true : Manual paper set flag up
	 * 			flase ; Manual paper set flag down
	 */
	COPY_EVENT_NOTIFY_APP_RECONNECTED,


	/**
	 * COPY_EVENT_NOTIFY_TRAY_STATUS<br>
	 * Notify tray status to application
	 *
	 * Param:<br>
	 *  - KEY_TRAY_STATUS ({@link TrayData}) Tray data
	 *  - KEY_DEFACTO_JOB_END ({boolean})Show popup of defacto job state<br>
	 *  - KEY_CHANGE_PAPERSIZE ({boolean})tray changed physically
	 *                                          when tray cannnot change  job end state.
	 *
	 */
	COPY_EVENT_NOTIFY_TRAY_STATUS,

	/**
	 * COPY_EVENT_NOTIFY_SADF_AUTOMODE_CANCEL<br>
	 * Notify tray is recognitable.
	 *
	 */
	COPY_EVENT_NOTIFY_SADF_AUTOMODE_CANCEL,


	/**
	 * COPY_EVENT_NOTIFY_JOBSTATE<br>
	 * Post status to application<br>
	 *
	 * Param:<br>
	 *  - {CopyState} Current state<br>
	 *  - {CopyState} Prev state<br>
	 */
	COPY_EVENT_NOTIFY_JOBSTATE,

	/**
	 * EVENT_NOTIFY_JOB_SETTINGS_CHANGED<br>
	 * Job settings includes legacy settings changed<br>
	 *
	 */
	EVENT_NOTIFY_JOB_SETTINGS_CHANGED,

	EVENT_NOTIFY_LEGACY_SETTING_CHANGE,

	/**
	 * SmartCopyJobs sends this with no parameters after asking to cancel a reserving job that
	 * cannot continue on reconnect.
	 */
	COPY_EVENT_NOTIFY_RECERVING_JOB_CANCEL,

	COPY_EVENT_NOTIFY_JOBCREATE,

	COPY_EVENT_NOTIFY_APPSTART_BUSY
	;



  /**
   * SmartCopyJobs writes this key by its literal string, so the value must not change.
   */
  public final static String KEY_JOB_CANCELED    = "JOB_CANCELED";
  public final static String KEY_IS_ABORTED    = "IS_ABORTED";

  public final static String KEY_ONE_SHOT_STATE    = "ONE_SHOT_STATE";
  public final static String KEY_MANUAL_PAPER_SET    = "MANUAL_PAPER_SET";

  public final static String KEY_JOB_STATE = "JOB_STATE";
  public final static String KEY_REMOTEJOB = "REMOTEJOB";
  public final static String KEY_JOBID = "JOBID";

  public final static String PARAM_STATE       = "STATE";
  public final static String PARAM_PRE_STATE   = "PRE_STATE";

  public final static String KEY_TRAY_STATUS = "TRAY_STATUS";
  public final static String KEY_DEFACTO_JOB_END ="DEFACTO_JOB_END";
  public final static String KEY_CHANGE_PAPERSIZE ="CHAGE_PAPERSIZE";
  /**
   * SmartCopyJobs reads this key by its literal string, defaulting to false, so the value must not
   * change.
   */
  public final static String KEY_TRAYINFO_CHANGED = "TRAYINFO_CHANGED";
  public final static String KEY_RESET_BUTTON_LONG_CLICKED = "RESET_BUTTON_LONG_CLICKED";
  public final static String KEY_OPEN_BUZZER = "OPEN_BUZZER";
  public final static String KEY_GET_SETTING_CHANGE_KEY = "GET_SETTING_CHANGE_KEY";
  public final static String KEY_GET_CATEGORY_LIST = "GET_CATEGORY_LIST";

}
