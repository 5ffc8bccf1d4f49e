/*
 * Defines the callback contract for system events. onReceiveSystemEvent receives the event kind
 * and a Bundle whose keys are the EXTRAS_ constants. The nested classes hold int codes that bundle
 * values can be compared against.
 */
package jp.co.velralio.advop.ssdk.function.common.impl;

import android.os.Bundle;

/**
 * Interface fields are implicitly public static final, and nested classes are implicitly public
 * static. Implementers can therefore use the keys and code classes without qualification, and
 * other code can use them as SystemEventListener.X. Bundle keys are case-sensitive, and
 * EXTRAS_REBOOT_RESULT is the lowercase "ready" while EXTRAS_OFFLINE_MODE is just "MODE", so
 * lookups must use the constants rather than retyped strings. PowerMode has no constants for 1 to
 * 3, so code should compare against the named values instead of assuming a contiguous range.
 */
public interface SystemEventListener {
	/**
	 * The key used to pass power mode information as a Bundle short
	 */
	static final String EXTRAS_POWER_MODE = "POWER_MODE";

	/**
	 * The key used to pass offline mode information to Bundle short
	 */
	static final String EXTRAS_OFFLINE_MODE = "MODE";

	/**
	 * The key used to pass information MODE DETAIL the Bundle short
	 */
	static final String EXTRAS_MODE_DETAIL = "MODE_DETAIL";

	/**
	 * The key is used to sending the operation mode information to the ANDROID Panel panel state as a Bundle short
	 */
	static final String EXTRAS_PANEL_STATE = "PANEL_STATE";

	/**
	 * The key is used to sending the event information tray to short the Bundle
	 */
	static final String EXTRAS_TRAY_EVENT = "TRAY_EVENT";

	/**
	 * The key used to transmit the failure information to short the Bundle
	 */
	static final String EXTRAS_REASON = "REASON";

	/**
	 * The key used to pass the result of the reboot of the main body controller as a Bundle short
	 */
	static final String EXTRAS_REBOOT_RESULT = "ready";

	/**
	 * The key used to pass state change information printed matter output by controller as a Bundle short
	 */
	static final String EXTRAS_CONFIG_CHANGE_EVENT = "CONFIG_CHANGE_EVENT";

	/**
	 * The key used to switch information of the HDD for the controller the Bundle short
	 */
	static final String EXTRAS_HDD_CONNECT = "HDD_CONNECT";

	/**
	 * The key used to pass the kind of application
	 */
	static final String EXTRAS_APPLI_KIND = "APPLI_KIND";

	/**
	 * Class that defines a power mode information
	 *
	 */
	static class PowerMode {
		/** Normal state */
		public static final int NORMAL = 0;
		/** Engine power OFF state */
		public static final int ENGINE_OFF = 4;
		/** STR processing state */
		public static final int CONTROLLER_STR = 5;
	}

	/**
	 * A class that defines the offline mode information
	 *
	 */
	static class OfflineMode {
		/** Online state */
		public static final int ONLINE = 0;
		/** Offline state */
		public static final int OFFLINE = 1;
		/** Conditional offline state */
		public static final int OFFLINE_CONDITIONAL = 2;
		/** Offline and reboot while state */
		public static final int OFFLINE_REBOOT = 3;
	}

	/**
	 * Class that defines the panel state information
	 *
	 */
	static class PanelState {
	    /** ON state */
	    public static final int ON = 0;
	    /** Off state */
		public static final int OFF = 1;
		/** Sleep state */
		public static final int SLEEP = 2;
	}

	/**
	 * ErrorCode values run from 0 to 3, with SUCCESS as 0 and INVALID, TIMEOUT and BUSY as
	 * separate nonzero failure kinds. A caller can treat any nonzero code as a failure and then
	 * compare against the named values to find the cause.
	 */
	static class ErrorCode {
		/** success */
		public static final int SUCCESS = 0;
		/** invalid condition */
		public static final int INVALID = 1;
		/** timeout */
		public static final int TIMEOUT = 2;
		/** busy */
		public static final int BUSY	= 3;
	}

	 /**
	  * An event that defines the type of system event
	  *
	  */
	enum SystemEvent {
		/** Power control result event */
		POWER_MODE_RESULT,
		/** Change event offline mode */
		OFFLINE_MODE_RESULT,
		/** Event application to be notified of transition to the foreground */
		NOTIFY_FOREGROUND_APP_RESULT,
		/** Tray event */
		TRAY_EVENT,
		/** Connection state event */
		CONNECT_STATE,
		/** Panel state change event */
		PANEL_STATE_RESULT,
		/** Configuration change event */
		CONFIG_CHANGE,
		/** Machine connection state event */
		CONNECT_STATE_MACHINE,
		/** System configuration change event */
		SYSCONFIG_CHANGE,
		/** Locale change event */
		LOCALE_CHANGE,
		/** Main controller informing the contents after reboot event */
		CONTROLLER_REBOOT_INFO,
		/** HDD connection state event to the controller */
		CTL_HDD_AVAILABILITY
	}

	/**
	 * Called when a system event is received
	 * @param systemEvent System Event
	 * @param bundle Information of System Event
	 */
	public void onReceiveSystemEvent(SystemEvent systemEvent, Bundle bundle);
}
