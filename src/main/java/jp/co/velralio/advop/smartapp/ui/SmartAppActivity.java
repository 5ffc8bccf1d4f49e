/*
 * Base activity that acts as the UI hub for its fragments and dialogs. It keeps a map of event
 * receivers with filters, sends each UIEvent to every receiver whose filter matches, and passes
 * its own share to getActionReceiver. It owns a SkbManager for the soft keyboard: the app reset
 * timer is paused while the keyboard is open. IME_ACTION_DONE is fired when a touch ends outside
 * the target view, on the menu key, and on pause. It also gates touches behind a time-limited lock
 * and sends the back key to the top fragment whose tag was registered.
 */
package jp.co.velralio.advop.smartapp.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.R;
import jp.co.velralio.advop.smartapp.application.SmartAppApplication;
import jp.co.velralio.advop.smartapp.application.SmartAppReset;
import jp.co.velralio.advop.smartapp.application.SmartAppService;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.common.FragmentSlider;
import jp.co.velralio.advop.smartapp.ui.widget.SingleTouchFrameLayout;
import jp.co.velralio.advop.ssdk.function.common.impl.SettingsEventListener;
import jp.co.velralio.advop.ssdk.function.common.impl.SettingsEventReceiver;

public abstract class SmartAppActivity extends Activity implements UIManager, UIEventReceiver {
	private static final String TAG = "SA:UI:AppAct";
	/**
	 * Milliseconds after setTouchable(false) at which isTouchable lifts the lock on its own.
	 */
	private static long TOUCH_LOCK_TIMEOUT = 2000;

	private SkbManager mSkbManager;
	/**
	 * One filter per receiver; registering the same receiver again replaces its filter.
	 */
	private Map<UIEventReceiver, UIEventFilter> mUIEventReceivers =
			new HashMap<UIEventReceiver, UIEventFilter>();
	private SettingsEventReceiver mSettingsEvenResceiver = null;
	private boolean mIsTouchable = true;
	/**
	 * Uptime in milliseconds when touch was locked, or 0 while unlocked.
	 */
	private long mTouchLockTime = 0;
	/**
	 * Starts from the settings package's shared preference and is then kept current by the
	 * settings event listener set up in onCreate.
	 */
	private boolean mIsBackkeyEnabled = false;
	/**
	 * Tags are checked in registration order when the back key is pressed.
	 */
	private ArrayList<String> fragmentTag = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSkbManager = new SkbManager(getSystemService(Context.INPUT_METHOD_SERVICE));
		UIEventFilter filter = new UIEventFilter();
		GenericId[] actions = getActions();
		// Without actions the activity does not register itself, so it receives no UIEvents
		// through sendUIEvent.
		if (actions != null) {
			for (GenericId action : actions) {
				filter.addAction(action);
			}
			registerUIEventReceiver(this, filter);
		}

		mSettingsEvenResceiver = new SettingsEventReceiver();
		mSettingsEvenResceiver.setSettingsEventListener(new SettingsEventListener() {
			@Override
			public void onBackkeyEnableChange(boolean isEnable) {
				mIsBackkeyEnabled = isEnable;
			}
		});

        // get back key setting state
        try {
        	// Reads the back-key flag from another package's shared preferences; if that package
        	// is not installed, the back key stays disabled.
        	SharedPreferences sharedPref = createPackageContext("jp.co.velralio.advop.settings2", Context.CONTEXT_IGNORE_SECURITY).getSharedPreferences("world_read_shared", Activity.MODE_WORLD_READABLE);
        	mIsBackkeyEnabled = sharedPref.getBoolean("ENABLE", false);
        } catch (PackageManager.NameNotFoundException e) {
        	Logger.e(TAG, e.getLocalizedMessage());
        	mIsBackkeyEnabled = false;
        }
	}

	@Override
	protected void onDestroy() {
		unregisterUIEventReceiver(this);
		super.onDestroy();
	}

	public void registerUIEventReceiver(UIEventReceiver receiver, UIEventFilter filter) {
		mUIEventReceivers.put(receiver, filter);
	}

	public void unregisterUIEventReceiver(UIEventReceiver receiver) {
		mUIEventReceivers.remove(receiver);
	}

	public void sendUIEvent(UIEvent event) {
		// Takes a snapshot of the keys, so a receiver may register or unregister receivers during
		// dispatch without breaking the loop. A receiver removed mid-dispatch gets a null filter
		// and is skipped. Dispatch order follows the HashMap and is not fixed.
		UIEventReceiver[] receivers = mUIEventReceivers.keySet()
				.toArray(new UIEventReceiver[mUIEventReceivers.size()]);
		for (UIEventReceiver receiver : receivers) {
			UIEventFilter filter = mUIEventReceivers.get(receiver);
			if (filter != null) {
				if (filter.match(event)) {
					receiver.onReceiveUIEvent(event);
				}
			}
		}
	}

	protected abstract GenericId[] getActions();

	protected abstract UIEventReceiver getActionReceiver(GenericId action);

	@Override
	public SmartAppApplication getSmartAppApplication() {
		return (SmartAppApplication)getApplication();
	}

	@Override
	public void onReceiveUIEvent(UIEvent event) {
		// Hands the event to the subclass's receiver for this action; a null receiver means the
		// action is ignored.
		UIEventReceiver receiver = getActionReceiver(event.getAction());
		if (receiver != null) {
			receiver.onReceiveUIEvent(event);
		}
	}

	@Override
	public void showToast(String text, int duration) {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.smartapp_toast, null);

		TextView textView = (TextView)view.findViewById(R.id.toast_text);
		textView.setText(text);

		Toast toast = new Toast(this);
		toast.setView(view);
		// Places the custom toast at the top-start corner with no offset.
		toast.setGravity(Gravity.START | Gravity.TOP, 0, 0);
		toast.setDuration(duration);
		toast.show();
	}

	@Override
	public void showToast(int textId, int duration) {
		CharSequence cs = getText(textId);
		if (cs != null) {
			showToast(cs.toString(), duration);
		}
	}

	@Override
	public void setTouchable(boolean isEnable) {
		mIsTouchable = isEnable;
		if (!isEnable) {
			// Recording the lock time starts the fail-safe window that isTouchable checks.
			mTouchLockTime = SystemClock.uptimeMillis();
		} else {
			mTouchLockTime = 0;
		}
	}

	@Override
	public boolean isTouchable() {
		// Example: touch locked at uptime 10000 unlocks on the first call after 12000; a call at
		// exactly 12000 still reports it as locked.
		if (!mIsTouchable) {
			long currentTime = SystemClock.uptimeMillis();
			// Fail safe: unlock touch if exceeds the specified time without unlocking.
			if (currentTime > mTouchLockTime + TOUCH_LOCK_TIMEOUT) {
				Logger.i(TAG, "Fail safe: unlock touch");
				mIsTouchable = true;
			}
		}
		return mIsTouchable;
	}

	public void setMultiTouchable(boolean isEnable) {
		Logger.i(TAG, "setMultiTouchable:" + isEnable);
		SingleTouchFrameLayout.setMultiTouchable(isEnable);
	}

	@Override
	public boolean isOpenSkb() {
		return mSkbManager.isOpenSkb();
	}

    @Override
    public void openSkb(EditText edit, View targetView) {
    	// Passing null keeps the edit view's current input type.
    	mSkbManager.askOpenSkb(edit, targetView, null);
    	// stop timer
    	SmartAppService service = getAppService();
    	SmartAppReset reset = service.getAppReset();
    	// The reset timer stays stopped while the keyboard is open; closeSkb restarts it with the
    	// same reason.
    	reset.stopTimer(SmartAppReset.ResetStopReason.SKB_EXEC);
    }

    @Override
    public void openSkb(EditText edit, View targetView, Integer inputType) {
    	mSkbManager.askOpenSkb(edit, targetView, inputType);
    	// stop timer
    	SmartAppService service = getAppService();
    	SmartAppReset reset = service.getAppReset();
    	reset.stopTimer(SmartAppReset.ResetStopReason.SKB_EXEC);
    }

    @Override
    public void closeSkb() {
    	mSkbManager.askCloseSkb();
    	SmartAppService service = getAppService();
    	SmartAppReset reset = service.getAppReset();
    	reset.startTimer(SmartAppReset.ResetStopReason.SKB_EXEC);
    }

    @Override
    public boolean dispatchTouchEvent (MotionEvent event){
        boolean res = true;
        // Masking drops the pointer index bits, leaving the bare action code for the comparisons
        // below.
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        // At activity level the event's own coordinates are window-relative, so they are compared
        // with the target's window position. Lifting a finger outside the target fires
        // IME_ACTION_DONE, and the touch is still dispatched afterwards.
        if(isOpenSkb() && !mSkbManager.isInsideTargetView(event)) {
            if(action == MotionEvent.ACTION_UP) {
                mSkbManager.notifyEditorActionDone();
            }
        }

        // res stays true on this branch, so swallowed events count as consumed.
        if (!isTouchable()) {
           	if (action == MotionEvent.ACTION_UP) {
        		// notify cancel event in order to release this event which has been dispatched.
           		event.setAction(MotionEvent.ACTION_CANCEL);
        		res = super.dispatchTouchEvent(event);
           	}
           	// other touch events are swallowed while touch is locked
        } else {
        	res = super.dispatchTouchEvent(event);
        }
        return res;
    }

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	    if (event.getAction() == KeyEvent.ACTION_DOWN) {
	        switch (event.getKeyCode()) {
	        	case KeyEvent.KEYCODE_MENU:
	        		Logger.i(TAG, "Click key menu");
	        		// Buzzer tone 0 for the menu key; the key event still goes on to super
	        		// afterwards.
	        		Buzzer.onBuzzer(0);
	        		if (isOpenSkb()) {
	        			notifyEditorActionDone();
	                }
	        		break;
	        }
	    }
	    return super.dispatchKeyEvent(event);
	}


	@Override
	public void onBackPressed() {
		// super is never called, so the back key does not finish the activity here. It sounds
		// buzzer tone 1 unless back is enabled and a registered fragment was found.
		Logger.i(TAG, "Click key back");

		if(mIsBackkeyEnabled) {
			if(!performBackkeyClickInTopFragment()) {
				Buzzer.onBuzzer(1);
			}
		} else {
			Buzzer.onBuzzer(1);
		}
	}

    @Override
    protected void onPause() {
    	Logger.i(TAG, "onPause");
    	// Commits pending text with IME_ACTION_DONE before the activity leaves the foreground.
    	notifyEditorActionDone();
    	super.onPause();
    }

    public void notifyEditorActionDone() {
    	mSkbManager.notifyEditorActionDone();
    }

    /**
     * Variant for dialogs such as SkbBlueDialog, whose touch coordinates are relative to the
     * dialog window, so screen coordinates are compared instead.
     */
    public void notifyEditorActionDone(final MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if(isOpenSkb() && !mSkbManager.isInsideTargetViewRaw(event)) {
            if(action == MotionEvent.ACTION_UP) {
                mSkbManager.notifyEditorActionDone();
            }
        }
    }

    /**
     * Set visible option menu.
     * @param isVisible whether show option menu or not.
     */
    public void setVisibleOptionMenu(boolean isVisible) {
    	// toggle the FLAG_NEEDS_MENU_KEY window flag, looked up by reflection.
        Window w = getWindow();
        if (w != null) {
            try {
				try {
		            Class<?> WindowClass = WindowManager.LayoutParams.class;
		            Field FlagNeedsMenkKeyField = null;
					// The flag is looked up by name, and getInt(null) reads it as a static field.
					// If the field is missing or unreadable, the exceptions are swallowed and the
					// window is left unchanged.
					FlagNeedsMenkKeyField = WindowClass.getField("FLAG_NEEDS_MENU_KEY");
		            int NeedMenuKey = FlagNeedsMenkKeyField.getInt(null);
		            if (isVisible) {
						w.addFlags(NeedMenuKey);
		            } else {
		            	w.clearFlags(NeedMenuKey);
		            }
				} catch (IllegalArgumentException e) {}
			} catch (IllegalAccessException e) {
			} catch (NoSuchFieldException e) {}
        }
    }

    protected void registBackkeyFragmentTag(String tag) {
    	fragmentTag.add(tag);
    }

    private boolean performBackkeyClickInTopFragment() {
    	boolean result = false;
    	// The first tag with a showing fragment ends the search and returns true, even when that
    	// fragment is not a visible SmartAppFragment and no click happens, so onBackPressed does
    	// not buzz. When a click is tried, the fragment itself buzzes if its back key is
    	// unavailable.
    	for(String tag : fragmentTag) {
	    	Fragment currentFrg = findShowingFragmentByTag(tag);
	    	if(currentFrg == null) {
	    		continue;
	    	}
	    	if(currentFrg instanceof SmartAppFragment && currentFrg.isVisible()) {
	        	((SmartAppFragment)currentFrg).performResistedBackkeyClick();
	    	}
	    	result = true;
	    	break;
    	}
    	return result;
    }

    protected Fragment findShowingFragmentByTag(String tag) {
    	// The fragment under tag is cast to SmartAppFragment, so only such fragments may be
    	// registered under back-key tags.
    	SmartAppFragment frg = (SmartAppFragment) getFragmentManager().findFragmentByTag(tag);
    	if(frg == null) {
    		return null;
    	}
    	FragmentSlider slider = frg.getFragmentSlider();
    	if(slider != null) {
        	FragmentManager fragManager = slider.getFragmentSliderManager();
        	// With a slider, the showing fragment is the top child, tagged "CHILD:" plus an index
        	// that is one higher for "BaseFragment". Example: backCount 2 gives "CHILD:1", or
        	// "CHILD:2" for "BaseFragment"; an empty back stack gives null.
        	int backCount = fragManager.getBackStackEntryCount();
        	if(backCount != 0) {
        		if("BaseFragment".equals(tag)) {
        			backCount++;
        		}
    			return fragManager.findFragmentByTag("CHILD:"+(backCount-1));
    		}
    		return null;
    	}
    	// Without a slider, the tagged fragment itself counts as the one showing.
    	return frg;
    }

    public boolean getBackkeyEnabled() {
    	return mIsBackkeyEnabled;
    }
}
