package jp.co.velralio.advop.smartapp.common;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.PatternSyntaxException;

/**
 * Application Log Output Class
 *
 */
public class Logger {
    // debug flag (true = available, false = unavailable)
    private static final boolean DFLAG = true;

    //log output option
    private enum Options {
        /**
         * PREFIX is the only option; it is read on every log call and written only by init.
         */
        PREFIX, // prefix
    }

    // log output option
    private static final Map<Options, String> OPTIONS = new HashMap<Options, String>();

    // for ssdk wrapper log
    static {
        // Routes every log line from the wrapper library into this class at info level under the
        // tag "Wrapper"; the wrapper's own level and tag are dropped.
        jp.co.velralio.ssdk.sample.wrapper.log.Logger
                .setRecorder(new jp.co.velralio.ssdk.sample.wrapper.log.Logger.LogRecorder() {
                    private static final String TAG  = "Wrapper";

                    @Override
                    public void logging(String level, String tag, String msg) {
                        if (DFLAG) {
                            Logger.i(TAG, msg);
                        }
                    }
                });
    }

    /**
     * Constructor
     */
    private Logger() {
    }

    /**
     * Application Initialization Log Output Class
     *
     * @param prefix
     *            (optional) prefix for TAG A string can be specified to express
     *            the application name
     */
    public static void init(String prefix) {
        // A ':' is appended, so init("App") gives tags like "App:MyClass". Calling init again
        // replaces the prefix. Before init the lookup yields null and tags read "nullMyClass".
        OPTIONS.put(Options.PREFIX, prefix + ":");
    }

    /**
     * Verbose log output
     *
     * @param cname
     *            name of output class
     * @param message
     *            output message
     */
    public static void v(String cname, String message) {
        if (DFLAG) {
            Log.v(OPTIONS.get(Options.PREFIX) + cname, message);
        }
    }

    /**
     * Debug log output
     *
     * @param cname
     *            name of output class
     * @param message
     *            output message
     */
    public static void d(String cname, String message) {
        if (DFLAG) {
            Log.d(OPTIONS.get(Options.PREFIX) + cname, message);
        }
    }

    /**
     * Information log output
     *
     * @param cname
     *            name of output class
     * @param message
     *            output message
     */
    public static void i(String cname, String message) {
        if (DFLAG) {
            Log.i(OPTIONS.get(Options.PREFIX) + cname, message);
        }
    }

    /**
     * Warning log output
     *
     * @param cname
     *            name of output class
     * @param message
     *            output message
     */
    public static void w(String cname, String message) {
        if (DFLAG) {
            Log.w(OPTIONS.get(Options.PREFIX) + cname, message);
        }
    }

    /**
     * Error log output
     *
     * @param cname
     *            name of output class
     * @param message
     *            debugging message
     */
    public static void e(String cname, String message) {
        if (DFLAG) {
            Log.e(OPTIONS.get(Options.PREFIX) + cname, message);
        }
    }

    /**
     * Error log output (with stack trace if exception)
     *
     * @param cname
     *            name of output class
     * @param message
     *            debugging message
     * @param e
     *            exception
     */
    public static void e(String cname, String message, Throwable e) {
        if (DFLAG) {
            Log.e(OPTIONS.get(Options.PREFIX) + cname, message);
            if (e != null) {
                // The stack trace goes to standard error through printStackTrace, not through Log,
                // so it carries no tag. A null e logs only the message.
                e.printStackTrace();
            }
        }
    }

    /**
     * Broadcast request log
     *
     * @param cname
     *            name of output class
     * @param intent
     *            intent
     */
    public static void reqBroadcastLog(String cname, Intent intent) {

        reqBroadcastLog(cname, intent, null);
    }

    /**
     * Broadcast request log
     *
     * @param cname
     *            / name of output class
     * @param intent
     *            intent
     * @param hideKeys
     *            list of hidden keys
     */
    public static void reqBroadcastLog(String cname, Intent intent, List<String> hideKeys) {
        // Output is "Request bcast:<action>:k1=v1,k2=v2," with a trailing comma. A null intent
        // logs nothing, and the ':' part is left out when there are no extras.
        if (DFLAG && intent != null) {
            StringBuffer buf = new StringBuffer();
            buf.append("Request bcast:");
            buf.append(intent.getAction());

            Bundle extras = intent.getExtras();
            if (extras != null) {
                buf.append(":");
                buf.append(getExtras(extras, hideKeys));
            }
            Logger.i(cname, buf.toString());
        }
    }

    /**
     * Broadcast response log
     *
     * @param cname
     *            name of output class
     * @param intent
     *            intent
     * @param receiver
     *            receiver of broadcast response
     */
    public static void resBroadcastLog(String cname, Intent intent, BroadcastReceiver receiver) {

        resBroadcastLog(cname, intent, receiver, null);
    }

    /**
     * Broadcast response log
     *
     * @param cname
     *            name of output class
     * @param intent
     *            / intent
     * @param receiver
     *            receiver of broadcast response
     * @param hideKeys
     *            list of hidden keys
     */
    public static void resBroadcastLog(String cname, Intent intent, BroadcastReceiver receiver,
            List<String> hideKeys) {
        if (DFLAG && intent != null) {
            StringBuffer buf = new StringBuffer();
            buf.append("Response bcast:");

            buf.append(intent.getAction());
            // Without a receiver only the action is logged. With one, the line reads like
            // "Response bcast:<action>:0/data/k=v,".
            if (receiver != null) {
                buf.append(":");
                buf.append(receiver.getResultCode());

                String data = receiver.getResultData();
                if (data != null) {
                    buf.append("/");
                    buf.append(data);
                }

                // Passing false keeps getResultExtras from creating an empty Bundle, so null here
                // means there are no result extras.
                Bundle extras = receiver.getResultExtras(false);
                if (extras != null) {
                    buf.append("/");
                    buf.append(getExtras(extras, hideKeys));
                }
            }
            Logger.i(cname, buf.toString());
        }
    }

    /**
     * Broadcast notification log
     *
     * @param cname
     *            name of output class
     * @param intent
     *            intent
     */
    public static void notifyBroadcastLog(String cname, Intent intent) {

        notifyBroadcastLog(cname, intent, null);
    }



/**
	* Notification of broadcast notifications
	*
	* @param cname
	*            / name of output class
	* @param intent
	*            / intent
	* @param hideKeys
	*            / list of hidden keys
	*/    public static void notifyBroadcastLog(String cname, Intent intent, List<String> hideKeys) {
        if (DFLAG && intent != null) {
            StringBuffer buf = new StringBuffer();
            buf.append("Notify bcast:");
            buf.append(intent.getAction());

            Bundle extras = intent.getExtras();
            if (extras != null) {
                buf.append(":");
                buf.append(getExtras(extras, hideKeys));
            }
            Logger.i(cname, buf.toString());
        }
    }

/**
	* Broadcast notification log
	* For hiding information by changing information starting from the beginning of information
	*
	* @param cname
	*            / name of output class
	* @param intent
	*            / intent
	* @param replaceKeys
	*            : list of change keys
	* @param regex
	*            / Regular Expression to Determine Information to Hide
	* @param replacement
	*            / hidden character string
*/    public static void notifyBroadcastLog(String cname, Intent intent,
            List<String> replaceKeys, String regex, String replacement) {
        // Same format as the plain notify log, but values of the listed keys are masked by regex
        // instead of being replaced with "***".
        if (DFLAG && intent != null) {
            StringBuffer buf = new StringBuffer();
            buf.append("Notify bcast:");
            buf.append(intent.getAction());

            Bundle extras = intent.getExtras();
            if (extras != null) {
                buf.append(":");
                buf.append(getReplaceExtras(extras, replaceKeys, regex, replacement));
            }
            Logger.i(cname, buf.toString());
        }
    }

    //--------------------------------------------------------------------------------
    // private method
    //--------------------------------------------------------------------------------
    /**
     * Character string editing of Bundle
     *
     * @param extras
     *            extras included in Intent
     * @param hideKeys
     *            list of hidden keys
     * @return strings of extras
     */
    private static String getExtras(Bundle extras, List<String> hideKeys) {
        StringBuffer buf = new StringBuffer();
        // Key order follows the Bundle's key set and is not fixed. Values of hidden keys print as
        // "***"; others print through String.valueOf, so null prints as "null".
        for (String key : extras.keySet()) {
            buf.append(key);
            buf.append("=");

            if (hideKeys != null && hideKeys.contains(key)) {
                buf.append("***");
            } else {
                buf.append(extras.get(key));
            }
            buf.append(",");

        }
        return buf.toString();
    }

    /**
     * Character string editing of Bundle
     * hide some character strings
     * @param extras
     *            extras included in Intent
     * @param replaceKeys
     *            list of keys to change
     * @param regex
     *            / Regular Expression to Determine Information to Hide
     * @param replacement
     *            / hidden character string
     * @return strings of extras
     */
    private static String getReplaceExtras(Bundle extras, List<String> replaceKeys,
            String regex, String replacement) {
        StringBuffer buf = new StringBuffer();
        for (String key : extras.keySet()) {
            buf.append(key);
            buf.append("=");

            Object obj = extras.get(key);
            // key whose value is to be replaced
            if (replaceKeys != null && replaceKeys.contains(key)) {
                // Replace only the first target
                buf.append(getReplaceData(obj, regex, replacement));
            } else {
                // Values outside replaceKeys are printed unchanged, with null printed as "null".
                buf.append(obj);
            }
            buf.append(",");
        }
        return buf.toString();
    }

    /**
     * Get hidden character string
     * @param obj
     *            / creation source
     * @param regex
     *            / Regular Expression to Determine Information to Hide
     * @param replacement
     *            / hidden character string
     * @return character string
     */
    private static String getReplaceData(Object obj, String regex, String replacement) {
        if (obj != null) {
            try {
                // Only the first match is replaced. For example, "1234-5678" with regex "\\d{4}"
                // and replacement "****" gives "****-5678". A '$' or '\' in replacement is read as
                // a group reference or an escape.
                return obj.toString().replaceFirst(regex, replacement);
            } catch (PatternSyntaxException e) {
                // On an invalid pattern, an empty string is returned.
            }
        }
        // A null value and an invalid regex both yield an empty string, so the logged value is
        // blanked rather than shown unmasked.
        return "";
    }
}
