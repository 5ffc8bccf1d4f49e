/*
 * Runs a command and event bus for a background Android service on two threads. Callers post
 * commands and events to a HandlerThread, where every function added through addFunction handles
 * them in turn. When a command finishes, or an event has passed through the functions, a message
 * goes to a handler on the thread that ran onCreate. That handler fires the command's callback or
 * hands the event to each listener. Both handlers hold the service weakly, and continueService
 * keeps the service alive by queuing a delayed stopSelf for its own start id.
 */
package jp.co.velralio.advop.smartapp.application;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;

/**
 * The function list is filled only through addFunction, so a function returned by the getters
 * below but never added sees no commands or events.
 */
abstract public class SmartAppService extends Service {
    private static final String TAG = "SA:AP:AppSrvc";

    private static final String EXTRAS_DELAY = "DELAY";

    public static final String ACTION_CONTINUE_SERVICE
            = "jp.co.velralio.advop.smartapp.CONTINUE_SERVICE";

    /**
     * The first two codes go only to the command handler and COMMAND_COMPLETED only to the main
     * handler. NOTIFY_EVENT goes to both, first on the command thread and then on the main thread.
     */
    private static final int EXECUTE_COMMAND = 0x101;
    private static final int EXECUTE_FUNC_COMMAND = 0x102;
    private static final int COMMAND_COMPLETED = 0x201;
    private static final int NOTIFY_EVENT = 0x202;

    /**
     * These are synchronized lists, so registration may happen from any thread. Dispatch loops
     * over array snapshots taken under the list lock, not over the lists themselves.
     */
    private List<SmartAppFunction> mFunctions = Collections.synchronizedList(new ArrayList<SmartAppFunction>());
    private List<SmartAppEventListener> mListeners = Collections.synchronizedList(new ArrayList<SmartAppEventListener>());

    private Thread mMainThread;
    private Handler mMainHandler;
    private HandlerThread mCommandExecutor;
    private Handler mCommandHandler;

    abstract public <T extends SmartAppStartup> T getStartup();
    abstract public <T extends SmartAppAuth> T getAuth();
    abstract public <T extends SmartAppCharge> T getCharge();
    abstract public <T extends SmartAppJobs> T getJobs();
    abstract public <T extends SmartAppDispInfo> T getDispInfo();
    abstract public <T extends SmartAppReset> T getAppReset();
    abstract public <T extends SmartAppModeSave> T getModeSave();
    abstract public <T extends SmartAppSystem> T getSystem();
    abstract public <T extends SmartApp> T getApp();
    abstract public <T extends SmartAppOwner> T getAppOwner();

    @Override
    public void onCreate() {
        super.onCreate();

        mMainThread = Thread.currentThread();
        // A Handler built with no looper binds to the looper of the calling thread, here the one
        // running onCreate. COMMAND_COMPLETED and listener events therefore run on that thread.
        mMainHandler = new MainHandler(this);

        // A single thread runs every queued command and event in arrival order, so no two of them
        // overlap.
        mCommandExecutor = new HandlerThread("CommandExecutorThread");
        mCommandExecutor.start();
        mCommandHandler = new CommandHandler(this, mCommandExecutor.getLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // quit drops messages still queued, including pending retries and delayed stopSelf calls.
        mCommandExecutor.quit();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        String action = intent.getAction();
        if(ACTION_CONTINUE_SERVICE.equals(action)) {
            // The delay defaults to 0, so the stop runs as soon as the command thread reaches the
            // post.
            long delay = intent.getLongExtra(EXTRAS_DELAY, 0);
            // stopSelf(startId) stops the service only when startId is the newest start, so each
            // later continueService pushes the stop back. Example: a 5000 ms call at time 0 and
            // another at 3000 ms. The first stop is ignored at 5000 ms, and the service stops at
            // 8000 ms.
            mCommandHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopSelf(startId);
                }
            }, delay);
        }

        // The system does not restart the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, because returning null tells the system no client may bind.
        return null;
    }

    public void addEventListener(SmartAppEventListener listener){
        // Adding an equal listener twice is logged and ignored, so each listener receives an event
        // once.
        if (mListeners.contains(listener)) {
            Logger.i(TAG, "SmartAppEventListener has already added.");
        } else {
            mListeners.add(listener);
        }
    }

    public void removeEventListener(SmartAppEventListener listener){
        mListeners.remove(listener);
    }

    private SmartAppEventListener[] getEventListener() {
        synchronized (mListeners) {
            // Calling toArray inside the lock keeps the size and the copy consistent. Listeners
            // can then add or remove themselves during dispatch without disturbing the loop.
            return mListeners.toArray(new SmartAppEventListener[mListeners.size()]);
        }
    }

    public void notifyEvent(GenericId event, ParamSet param) {
        Pair<GenericId, ParamSet> obj = Pair.create(event, param);
        // Events pass through the functions on the command thread before listeners see them on the
        // main thread.
        mCommandHandler.sendMessage(mCommandHandler.obtainMessage(NOTIFY_EVENT, obj));
    }

    public void executeCommand(SmartAppCommand command) {
        // Returns at once. The command runs later on the command thread, and its completion
        // callback fires on the main thread after every function has handled it.
        mCommandHandler.sendMessage(mCommandHandler.obtainMessage(EXECUTE_COMMAND, command));
    }

    public void executeFunctionCommand(SmartAppFunction func, SmartAppCommand command) {
        // Same as executeCommand, except only func handles the command; completion still goes to
        // the main thread.
        Pair<SmartAppFunction, SmartAppCommand> whatDo = Pair.create(func, command);
        mCommandHandler.sendMessage(mCommandHandler.obtainMessage(EXECUTE_FUNC_COMMAND, whatDo));
    }

    public void runOnMainThread(Runnable runnable) {
        // Runs inline when already on the main thread; otherwise it is queued behind pending
        // main-thread messages.
        if(mMainThread == Thread.currentThread()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    public void runOnCommandThread(Runnable runnable) {
        // HandlerThread is itself a Thread, so comparing it with currentThread detects the command
        // thread.
        if(mCommandExecutor == Thread.currentThread()) {
            runnable.run();
        } else {
            mCommandHandler.post(runnable);
        }
    }

    public void continueService(long delayMillis) {
        // Sends a start request to this same service class, and onStartCommand then schedules the
        // stop.
        Intent intent = new Intent(this, getClass());
        intent.setAction(ACTION_CONTINUE_SERVICE);
        intent.putExtra(EXTRAS_DELAY, delayMillis);
        startService(intent);
    }

    protected void addFunction(SmartAppFunction function){
        mFunctions.add(function);
    }

    private SmartAppFunction[] getFunctions() {
        synchronized (mFunctions) {
            return mFunctions.toArray(new SmartAppFunction[mFunctions.size()]);
        }
    }

    private void notifyCommandCompleted(SmartAppCommand command) {
        mMainHandler.sendMessage(mMainHandler.obtainMessage(COMMAND_COMPLETED, command));
    }

    private void notifyEventToMain(GenericId event, ParamSet param) {
        Pair<GenericId, ParamSet> obj = Pair.create(event, param);
        mMainHandler.sendMessage(mMainHandler.obtainMessage(NOTIFY_EVENT, obj));
    }

    /**
     * Handles messages on the command thread.
     */
    private static class CommandHandler extends Handler {
        private final WeakReference<SmartAppService> mService;
        public CommandHandler(SmartAppService service, Looper looper) {
            super(looper);
            mService = new WeakReference<SmartAppService>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            SmartAppCommand command;
            switch (msg.what) {
                case EXECUTE_COMMAND:
                    if(msg.obj instanceof SmartAppCommand) {
                        command = (SmartAppCommand) msg.obj;
                        try {
                            onExecuteCommand(command);
                        } catch (SmartAppCommand.CommandContinueException e) {
                            command.retryCountUp();
                            Logger.i(TAG, "CommandContinueException : " + command.getCommand());
                            sendMessageDelayed(Message.obtain(msg), e.getDelayMillis());
                        } catch (Exception e) {
                            Logger.e(TAG, "Exception", e);
                            command.abort(e);
                        }
                    }
                    break;

                case EXECUTE_FUNC_COMMAND:
                    if(msg.obj instanceof Pair) {
                        @SuppressWarnings("unchecked")
                        Pair<SmartAppFunction, SmartAppCommand> whatDo = (Pair<SmartAppFunction, SmartAppCommand>) msg.obj;
                        SmartAppFunction func = whatDo.first;
                        command = whatDo.second;
                        try {
                            // Retry and failure handling match the case above, but only this one
                            // function runs again.
                            onExecuteCommand(command, func);
                        } catch (SmartAppCommand.CommandContinueException e) {
                            command.retryCountUp();
                            Logger.i(TAG, "CommandContinueException : " + command.getCommand());
                            sendMessageDelayed(Message.obtain(msg), e.getDelayMillis());
                        } catch (Exception e) {
                            Logger.e(TAG, "Exception", e);
                            command.abort(e);
                        }
                    }
                    break;

                case NOTIFY_EVENT:
                    if(msg.obj instanceof Pair) {
                        @SuppressWarnings("unchecked")
                        final Pair<GenericId, ParamSet> event = (Pair<GenericId, ParamSet>) msg.obj;
                        onNotifyEvent(event.first, event.second);
                    }
                    break;
            }
        }

        private void onExecuteCommand(SmartAppCommand command) throws SmartAppCommand.CommandControlException {
            SmartAppService context = mService.get();
            // If the service has been collected, the command is dropped with no completion
            // message.
            if(context != null) {
                Logger.i(TAG, "Command start:" + command.getCommand());
                // Functions run in addFunction order over a snapshot, so a function added during
                // the loop first sees the next command.
                for(SmartAppFunction func : context.getFunctions()) {
                    func.executeCommand(command);
                }
                Logger.i(TAG, "Command end:  " + command.getCommand());
                context.notifyCommandCompleted(command);
            }
        }

        private void onExecuteCommand(SmartAppCommand command, SmartAppFunction func) throws SmartAppCommand.CommandControlException {
            SmartAppService context = mService.get();
            if(context != null) {
                Logger.i(TAG, "Command start(" + func.getShortName() + "):" + command.getCommand());
                func.executeCommand(command);
                Logger.i(TAG, "Command end  (" + func.getShortName() + "):" + command.getCommand());
                context.notifyCommandCompleted(command);
            }
        }

        private void onNotifyEvent(GenericId event, ParamSet param) {
            SmartAppService context = mService.get();
            if(context != null) {
                Logger.i(TAG, "Event start:" + event);
                for(SmartAppFunction func : context.getFunctions()) {
                    func.onReceiveEvent(event, param);
                }
                Logger.i(TAG, "Event end:  " + event);
                // Listeners are told only after every function has handled the event.
                context.notifyEventToMain(event, param);
            }
        }
    }

    /**
     * Handles messages on the thread that created it in onCreate.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<SmartAppService> mService;
        public MainHandler(SmartAppService service) {
            mService = new WeakReference<SmartAppService>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COMMAND_COMPLETED:
                    if(msg.obj instanceof SmartAppCommand) {
                        onCommandCompleted((SmartAppCommand) msg.obj);
                    }
                    break;

                case NOTIFY_EVENT:
                    if(msg.obj instanceof Pair) {
                        @SuppressWarnings("unchecked")
                        final Pair<GenericId, ParamSet> event = (Pair<GenericId, ParamSet>) msg.obj;
                        onNotifyEvent(event.first, event.second);
                    }
                    break;
            }
        }

        private void onCommandCompleted(SmartAppCommand command) {
            Logger.i(TAG, "onCommandCompleted: " + command);
            // Abort takes precedence over cancel, and only a command that is neither aborted nor
            // canceled gets onExecuted. The service reference is not needed here, so this runs
            // even if the service is gone.
            if(command.isAborted()) {
                command.onAborted();
            } else if(command.isCanceled()) {
                command.onCanceled();
            } else {
                command.onExecuted();
            }
        }

        private void onNotifyEvent(GenericId event, ParamSet param) {
            SmartAppService context = mService.get();
            if(context != null) {
                for(SmartAppEventListener listener : context.getEventListener()) {
                    listener.onReceiveEvent(event, param);
                }
            }
        }
    }
}
