/*
 * A reset button fragment. onTouch times each press, and onClick uses that result to decide
 * whether the reset is allowed and what to broadcast. The click can be refused when a running job
 * has finished scanning or when the UI manager is not touchable. An accepted reset locks touch,
 * sends the reset click event with a long-press flag, and unlocks touch after 300 ms only when no
 * job is running. Receivers registered for three UI events keep or clear the fragment passed in
 * the "FRAGMENT" parameter.
 */
package jp.co.velralio.advop.smartcopy.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.EnumMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.application.SmartAppEventId;
import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJob;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJobs;
import jp.co.velralio.advop.smartcopy.ui.main.IDCardCopyBackFragment;
import jp.co.velralio.advop.smartcopy.ui.main.IDCardCopyFrontFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobScanningInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SampleCopyStatus;

public class ResetFragment extends SmartCopyFragment implements
		UIEventReceiver, View.OnClickListener, View.OnTouchListener {
	private static final String TAG = "UI:RstFrg";
	/**
	 * Holds the "FRAGMENT" parameter from show or close events. It is set to null on a reset, on
	 * an ID card close, or when reading the parameter fails.
	 */
	private Object mReceiveFragment = null;
	private boolean mLongClicked = false;
	/**
	 * The event time in ms of the current ACTION_DOWN. It is set back to 0 after each ACTION_UP.
	 */
	long mTime = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_resetbutton, container, false);
		v.findViewById(R.id.btn_reset).setOnClickListener(this);
		// onTouch returns false, so the click still reaches onClick, and that happens after
		// ACTION_UP has set mLongClicked.
		v.findViewById(R.id.btn_reset).setOnTouchListener(this);
		return v;
	}

	@Override
	protected GenericId[] getActions() {
		// Each action listed here needs an entry in mUIEventMap, because getActionReceiver looks
		// it up there and gets null for any missing key.
		return new GenericId[] { UIEventId.UIEVENT_SHOW_BASE_SETTING, UIEventId.UIEVENT_CLOSE_SCREEN, UIEventId.UIEVENT_RESET_BASE_SETTING };
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		return mUIEventMap.get(action);
	}
	
	/**
	 * The double-brace block fills the EnumMap while the fragment is built. The anonymous
	 * receivers write this fragment's mReceiveFragment.
	 */
	private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(
			UIEventId.class) {
		{
			put(UIEventId.UIEVENT_SHOW_BASE_SETTING, new UIEventReceiver(){
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					try{
					    mReceiveFragment = event.getParam().get("FRAGMENT");
					}catch(Exception e){
						mReceiveFragment = null;
					}
				}
			});
			put(UIEventId.UIEVENT_CLOSE_SCREEN, new UIEventReceiver() {
				@Override public void onReceiveUIEvent(UIEvent event) {
					try{
					    mReceiveFragment = event.getParam().get("FRAGMENT");
					    // A closing ID card front or back fragment is not kept, while any other
					    // fragment stays stored.
					    if(mReceiveFragment instanceof IDCardCopyFrontFragment) {
					    	mReceiveFragment = null;
					    } else if(mReceiveFragment instanceof IDCardCopyBackFragment) {
					    	mReceiveFragment = null;
					    }
					}catch(Exception e){
						mReceiveFragment = null;
					}
			    }
			});
			put(UIEventId.UIEVENT_RESET_BASE_SETTING, new UIEventReceiver() {
				@Override public void onReceiveUIEvent(UIEvent event) {
					mReceiveFragment = null;
			    }
			});
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reset: {
			boolean isJobRunning = false;
			SmartCopyJobs jobs = (SmartCopyJobs)getUIManager().getAppService().getJobs();
			SmartAppJobs.JobsState jobState = jobs.getJobsState();
			// RUNNING and RESERVING both count as a running job. This also decides below whether
			// touch is unlocked again.
			if (jobState == SmartAppJobs.JobsState.RUNNING || jobState == SmartAppJobs.JobsState.RESERVING) {
				isJobRunning = true;
			}
			if (isJobRunning) {
				SmartCopyJob currentJob = jobs.getCurrentCopyJob();
				if (currentJob != null) {
					CopyJobAttributeSet attrs = currentJob.getJobAttributeSet();
					if (attrs != null) {
						CopyJobScanningInfo info = (CopyJobScanningInfo) attrs.get(CopyJobScanningInfo.class);
						if (info != null) {
							// While a job runs and its scanning is COMPLETED, the reset is refused
							// with buzzer 1. The one exception is a holder whose sample copy is
							// WAITING_RESTART. The break leaves the switch without changing
							// touchability.
							if (CopyJobState.COMPLETED.equals(info.getScanningStatus())) {
								CopyJobSettingDataHolder holder = getJobSettingDataHolder();
								if (holder == null || holder.getSampleCopyStatus() != SampleCopyStatus.WAITING_RESTART) {
									Logger.i(TAG, "Ignore reset by scanning COMPLETED");
									Buzzer.play(1);
									break;
								}
							}
						}
					}
				}
			}
			// isTouchable works as a lock against repeated presses. It is cleared next, so further
			// clicks are ignored until it is set again.
			if (! getUIManager().isTouchable()) {
				Logger.i(TAG, "Ignore reset");
				break;
			}
			getUIManager().setTouchable(false);
			Logger.i(TAG, "Push reset");
			Buzzer.play(0);

			ParamSet set = new ParamSet();
			set.putBoolean("RESET_BUTTON_LONG_CLICKED", mLongClicked);
			getUIManager().sendUIEvent(new UIEvent(getActivity(), CopyUIEventId.UIEVENT_CLICK_RESETBUTTON, set));
			// A short press also sends the charge-limited notice and an auth check. A long press
			// sends only the reset click event, with the flag set to true.
			if (! mLongClicked) {
				getUIManager().getAppService().notifyEvent(SmartAppEventId.EVENT_NOTIFY_CHARGE_LIMITED, null);
				getUIManager().sendUIEvent(new UIEvent(getActivity(), CopyUIEventId.UIEVENT_AUTH_CHECK, new ParamSet()));
			}
			// When a job is running, this method leaves touch locked.
			if (!isJobRunning) {
				Handler handler = new Handler();
				Runnable r = new Runnable() {
					public void run() {
						UIManager manager = getUIManager();
						// The manager is checked for null when the delayed runnable executes.
						if (manager != null) {
							manager.setTouchable(true);
						}
					}
				};
				handler.postDelayed(r, 300);
			}
			break;
		}
		default:
			Logger.e(TAG, "Click invalid button:" + v.getId());
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			mTime    = event.getEventTime();
			mLongClicked = false;
			break;
		}
		case MotionEvent.ACTION_UP: {
			// A press is long only if held more than 2000 ms. For example, down at 1000 and up at
			// 3500 gives 2500, which is long, while exactly 2000 is not.
			if (event.getEventTime() - mTime > 2000) {
				Logger.i(TAG, "reset buttun was long touched");
				mLongClicked = true;
			}
			mTime = 0;
			break;
		}
		default:
			break;
		}
		return false;
	}
}
