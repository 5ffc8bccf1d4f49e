/*
 * Defines the ids of application events, which the state machines compare by identity against
 * their id sets, along with string keys for entries in the ParamSet that travels with an event.
 */
package jp.co.velralio.advop.smartapp.application;

import jp.co.velralio.advop.smartapp.common.GenericId;

/**
 * 
 *         application events
 * 
 */

public enum SmartAppEventId implements GenericId{

	EVENT_CHANGE_POWERMODE, // power mode changed
	EVENT_CHANGE_OFFLINEMODE, // offline mode changed
	EVENT_CHANGE_PANELSTATE, // panel mode changed
	EVENT_CHANGE_APPSTATE, // application state changed
	EVENT_DISCONNECTED, // cannot connect to MFP service
	EVENT_CONNECTION_INVALID, // connection to MFP service invalid
	EVENT_REBOOT_COMPLETED, // system reboot completed.
	EVENT_CHANGE_APPINFO,
	EVENT_INVALID_APPINFO,
	EVENT_INVALID_APPLICATION,
	EVENT_INVALID_FOREGROUNDAPP,
	EVENT_NOTIFY_RESET, // device entered in job execution ready state.
	/**
	 * SmartAppJob sends this with KEY_JOBID and, for a recovery start, KEY_RECOVERY_JOB set to
	 * true.
	 */
	EVENT_NOTIFY_JOBSTART, // job started;
	EVENT_NOTIFY_ENTRY, // job entry state changed
	/**
	 * SmartAppJob sends this with KEY_JOBID from the RUNNING state's entry hook.
	 */
	EVENT_NOTIFY_JOBRUNNING, // job status changed
	EVENT_NOTIFY_JOBEND,
	EVENT_NOTIFY_JOBSTATE, // job state changed
	EVENT_NOTIFY_JOBSSTATE,
	EVENT_NOTIFY_JOBRESERVED,
	/**
	 * SmartAppDispInfo moves to FOREGROUND on this event from either display state.
	 */
	EVENT_NOTIFY_FOREGROUNDAPP,
	EVENT_NOTIFY_TRAY_STATUS, // outgoing device status changed
	EVENT_NOTIFY_ADDRESSBOOK_RELOADED, // notify address book was reloaded
	EVENT_NOTIFY_GET_LDAP_PROPERTY_END,
	EVENT_NOTIFY_SEARCH_LDAP_END,
	EVENT_NOTIFY_CHANGE_CHARGE,
	EVENT_NOTIFY_CONFIG_CHANGE,
	EVENT_CHANGE_CONFIG_CHANGE_APPINFO,
	EVENT_CONFIG_CHANGE_SETTING_STATE_CHANGE,
	EVENT_NOTIFY_STARTUP_CHANGE,
	/**
	 * SmartAppDispInfo sets its all-job-stop flag on this event, which keeps the next stop request
	 * from sending the app to the background.
	 */
	EVENT_NOTIFY_ALL_JOB_STOP_SCREEN,
	EVENT_NOTIFY_LOCALE_CHANGE,
	EVENT_NOTIFY_ENABLE_RESET,
	EVENT_NOTIFY_RESET_PENDING,
	EVENT_NOTIFY_CHARGE_LIMITED,
	EVENT_NOTIFY_CHARGE_UNLIMITED,
	EVENT_NOTIFY_AUTH_CHECK_ONLY,
	EVENT_NOTIFY_CLOSE_AUTH_DIALOG,
	EVENT_NOTIFY_ERROR_AUTH_RESTRICTION,
	EVENT_NOTIFY_OK_AUTH_RESTRICTION,
	EVENT_NOTIFY_LOGOUT,
	EVENT_NOTIFY_LOGIN,
	EVENT_NOTIFY_LOGOUT_USERCODE,
	EVENT_NOTIFY_PRINT_JOB_SUSPEND,
    EVENT_NOTIFY_CONTROLLER_REBOOTED,
    EVENT_NOTIFY_CUSTOMIZE_CHANGE,
    EVENT_NOTIFY_ONETOUCH_JOB_FAVORITE_INFO,
    EVENT_NOTIFY_ONETOUCH_JOB_LIST_INFO,
    EVENT_NOTIFY_ONETOUCH_JOB_INFO
;

	/**
	 * The keys below name entries in an event's ParamSet; they are plain strings, so the same text
	 * defined elsewhere reads the same entry.
	 */
	public static final String PARAM_STATE = "STATE";
	public static final String PARAM_PRE_STATE = "PRE_STATE";
	public static final String KEY_POWER_MODE_REASON = "POWER_MODE_REASON";
	public static final String PARAM_POWERMODE_HISTORY = "POWERMODE_HISTORY";
	public static final String KEY_PANEL_INFO = "PANEL_INFO";
	public static final String KEY_JOB_ERROR = "JOB_ERROR";
	public static final String KEY_JOB_CONTINUE_RESULT = "JOB_CONTINUE_RESULT";
	public static final String KEY_TRAY_STATUS = "TRAY_STATUS";
	public static final String KEY_RESET_REASONS = "RESET_REASONS";
	public static final String KEY_CONFIG_CHANGE_SETTING = "CONFIG_CHANGE_SETTING";
	public static final String KEY_LOAD_PROGRAM_RESULT = "LOAD_PROGRAM_RESULT";
	public static final String KEY_LOAD_HISTORY_RESULT = "LOAD_HISTORY_RESULT";
	public static final String KEY_USERCODE_AUTH_CHANGED = "USERCODE_AUTH_CHANGED";
	/**
	 * Same text as SmartAppJob.KEY_JOBID, so both constants address one ParamSet entry.
	 */
	public static final String KEY_JOBID = "JOBID";
	public static final String KEY_JOB_STATE = "JOB_STATE";
	public static final String KEY_RESULT = "RESULT";
	public static final String KEY_NOTIFY_APP_STATE = "KEY_NOTIFY_APP_STATE";
	public static final String KEY_RUNNING_JOB_INFO = "KEY_RUNNING_JOB_INFO";
	/**
	 * SmartAppJob stores true under this key only for a recovery start, so a start event without
	 * the key is a normal job.
	 */
	public static final String KEY_RECOVERY_JOB = "KEY_RECOVERY_JOB";
	public static final String KEY_INFO_LOGIN_USRID = "INFO_LOGIN_USRID";
	public static final String KEY_INFO_ONETOUCH_JOB_DATA = "INFO_ONETOUCH_JOB_DATA";
	public static final String KEY_INFO_ONETOUCH_JOB_LIST_DATA = "INFO_ONETOUCH_JOB_LIST_DATA";
	public static final String KEY_INFO_ONETOUCH_JOB_HISTORY_ID = "INFO_ONETOUCH_JOB_HISTORY_ID";
	public static final String KEY_APP_UUID = "APP_UUID";
}
