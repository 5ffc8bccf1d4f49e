package jp.co.velralio.advop.smartapp.application;

import java.util.concurrent.atomic.AtomicBoolean;

import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.ParamSet;

/**
 * Carries one command through the functions: its id, input parameters, a result set the handlers
 * fill in, and the abort, cancel and retry state.
 */
public class SmartAppCommand {

    private static final String TAG = "SA:AP:AppCmd";

    private final GenericId mCommand;

    private final ParamSet mParams;

    private final ParamSet mResults;

    /**
     * Being aborted means exactly that this is non-null, so abort(null) leaves the command not
     * aborted.
     */
    private volatile Exception mException;

    private volatile AtomicBoolean mCanceled;

    private int mRetryCount;

    /**
     * 
     * Command control exception
     * 
     */
    public static class CommandControlException extends Exception {

    }

    /**
     * 
     * Command continuation exception
     * 
     */
    public static class CommandContinueException extends CommandControlException {

        /**
         * How long to wait before the command is continued, in milliseconds, as given by the
         * thrower.
         */
        private final long mDelayMillis;

        public CommandContinueException(long delayMillis) {
            mDelayMillis = delayMillis;
        }

        public long getDelayMillis() {
            return mDelayMillis;
        }

    }

    public SmartAppCommand(GenericId command) {
        // Gives commands built without parameters an empty set, so getParams() is not null for
        // them.
        this(command, new ParamSet());
    }

    public SmartAppCommand(GenericId command, ParamSet params) {
        mCommand = command;
        mParams = params;
        // Results always start empty for each command, whatever parameters were passed in.
        mResults = new ParamSet();
        mCanceled = new AtomicBoolean(false);
        // Starts at zero and only grows through retryCountUp(); nothing here resets it.
        mRetryCount = 0;
    }

    @Override
    public String toString() {
        return "{" + mCommand + "}";
    }

    /**
     * get command id
     */
    public GenericId getCommand() {
        return mCommand;
    }

    /**
     * get parameter set
     */
    public ParamSet getParams() {
        return mParams;
    }

    /**
     * get result set
     */
    public ParamSet getResults() {
        return mResults;
    }

    /**
     * abort command
     * 
     * @param e
     */
    public void abort(Exception e) {
        mException = e;
    }

    /**
     * is command aborted?
     */
    public boolean isAborted() {
        return (mException != null);
    }

    /**
     * cancel command
     */
    public void cancel() {
        mCanceled.set(true);
    }

    /**
     * is command canceled?
     */
    public boolean isCanceled() {
        return mCanceled.get();
    }

    /**
     * handle when command is executed
     */
    protected void onExecuted() {
    }

    /**
     * handle when command is canceled
     */
    protected void onCanceled() {
    }

    /**
     * handle when command is aborted
     */
    protected void onAborted() {
        if (mException != null) {
            mException.printStackTrace();
        }
    }

    /**
     * count up number times try execute command
     */
    public void retryCountUp() {
        mRetryCount++;
    }

    /**
     * get retry number
     * 
     * @return retry number
     */
    public int getRetryCount() {
        return mRetryCount;
    }

}
