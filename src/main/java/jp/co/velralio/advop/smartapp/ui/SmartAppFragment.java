/*
 * Base fragment that plugs into its activity's UI event hub. On attach it registers a filter built
 * from getActions, sends matching events to getActionReceiver, and unregisters on detach. Toast
 * and event helpers forward to the activity and do nothing before attach or when the activity is
 * not a UIManager. A registered back-key view lets the activity's back handling click it. Opening
 * the fragment, or returning to it, announces a transition event once its enter animation
 * finishes.
 */
package jp.co.velralio.advop.smartapp.ui;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.View;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.common.FragmentSlider;

public abstract class SmartAppFragment extends Fragment implements UIEventReceiver {
	private static final String TAG = "SA:UI:AppFrg";

	private UIManager mUIManager;
	private View mBackkey = null;

	protected abstract GenericId[] getActions();
	protected abstract UIEventReceiver getActionReceiver(GenericId action);


	@Override
	public void onAttach(Activity activity) {
		Logger.d(TAG, "onAttach:" + getClass().getSimpleName() + " " + getTag());
		super.onAttach(activity);
		// Only an activity that implements UIManager is kept; otherwise the helpers below do
		// nothing.
		if (activity instanceof UIManager) {
			mUIManager = (UIManager)activity;
			UIEventFilter filter = new UIEventFilter();
			GenericId[] actions = getActions();
			// With null actions the fragment is not registered and receives no events.
			if (actions != null) {
				for (GenericId action : actions) {
					filter.addAction(action);
				}
				mUIManager.registerUIEventReceiver(this, filter);
			}
		}
	}

	@Override
	public void onDetach() {
		Logger.d(TAG, "onDetach:" + getClass().getSimpleName() + " " + getTag());

		super.onDetach();
		// mUIManager is not cleared, so the helpers still forward to the activity after detach.
		if (mUIManager != null) {
			mUIManager.unregisterUIEventReceiver(this);
		}
	}

	protected UIManager getUIManager() {
		return mUIManager;
	}

	@Override
	public void onReceiveUIEvent(UIEvent event) {
		UIEventReceiver receiver = getActionReceiver(event.getAction());
		if (receiver != null) {
			receiver.onReceiveUIEvent(event);
		}
	}

	protected void showToast(String text, int duration) {
		if (mUIManager != null) {
			mUIManager.showToast(text, duration);
		}
	}

	protected void showToast(int textId, int duration) {
		if (mUIManager != null) {
			mUIManager.showToast(textId, duration);
		}
	}

	protected void sendUIEvent(UIEvent event) {
		if (mUIManager != null) {
			mUIManager.sendUIEvent(event);
		}
	}

	public FragmentSlider getFragmentSlider() {
		// Subclasses return their slider so that the activity's back handling looks up the top
		// child instead of this fragment.
		return null;
	}

	/**
	 * Stores the view to click for the back key; it must be visible and enabled when back is
	 * pressed.
	 */
	protected void registBackkey(View v) {
		mBackkey = v;
	}

	public boolean isEnabledBackKey() {
		return mBackkey != null
				&& mBackkey.getVisibility() == View.VISIBLE
				&& mBackkey.isEnabled();
	}

	/**
	 * Returns true after clicking the registered view; otherwise sounds buzzer tone 1 and returns
	 * false.
	 */
	public boolean performResistedBackkeyClick() {
		boolean result = true;
		if(mBackkey != null
				&& mBackkey.getVisibility() == View.VISIBLE
				&& mBackkey.isEnabled()) {
			mBackkey.performClick();
		} else {
			result = false;
			Buzzer.onBuzzer(1);
		}
		return result;
	}

	@Override
	public Animator onCreateAnimator(final int transit, final boolean enter, final int nextAnim) {
		Animator animator;
		// Opening enter sends UIEVENT_TRANSITION_ENTER and returning through the back stack sends
		// UIEVENT_TRANSITION_EXIT, each carrying this fragment under "FRAGMENT". Other transits,
		// such as the leaving side, send nothing.
		if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN && enter) {
			// Move to this Fragment
			if (nextAnim != 0) {
				animator = AnimatorInflater.loadAnimator(this.getActivity(), nextAnim);
				if (animator != null) {
					animator.addListener(new Animator.AnimatorListener() {

						@Override
						public void onAnimationStart(Animator animation) {
						}

						@Override
						public void onAnimationRepeat(Animator animation) {
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							UIManager mgr = getUIManager();
							if (mgr != null) {
								ParamSet param = new ParamSet();
								param.put("FRAGMENT", SmartAppFragment.this);
								mgr.sendUIEvent(new UIEvent(SmartAppFragment.this.getActivity()
										, UIEventId.UIEVENT_TRANSITION_ENTER, param));
							}
						}

						@Override
						public void onAnimationCancel(Animator animation) {
							UIManager mgr = getUIManager();
							if (mgr != null) {
								ParamSet param = new ParamSet();
								param.put("FRAGMENT", SmartAppFragment.this);
								mgr.sendUIEvent(new UIEvent(SmartAppFragment.this.getActivity()
										, UIEventId.UIEVENT_TRANSITION_ENTER, param));
							}

						}
					});
					return animator;
				}
			}

			// With no animation resource or a null animator, the event is sent at once and the
			// method falls through to return null.
			ParamSet param = new ParamSet();
			param.put("FRAGMENT", this);
			sendUIEvent(new UIEvent(this.getActivity()
					, UIEventId.UIEVENT_TRANSITION_ENTER, param));
		} else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE && enter) {
			// Back to this Fragment
			if (nextAnim != 0) {
				animator = AnimatorInflater.loadAnimator(this.getActivity(), nextAnim);
				if (animator != null) {
					animator.addListener(new Animator.AnimatorListener() {

						@Override
						public void onAnimationStart(Animator animation) {
						}

						@Override
						public void onAnimationRepeat(Animator animation) {
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							UIManager mgr = getUIManager();
							if (mgr != null) {
								ParamSet param = new ParamSet();
								param.put("FRAGMENT", SmartAppFragment.this);
								mgr.sendUIEvent(new UIEvent(SmartAppFragment.this.getActivity()
										, UIEventId.UIEVENT_TRANSITION_EXIT, param));
							}
						}

						@Override
						public void onAnimationCancel(Animator animation) {
							UIManager mgr = getUIManager();
							if (mgr != null) {
								ParamSet param = new ParamSet();
								param.put("FRAGMENT", SmartAppFragment.this);
								mgr.sendUIEvent(new UIEvent(SmartAppFragment.this.getActivity()
										, UIEventId.UIEVENT_TRANSITION_EXIT, param));
							}
						}
					});
					return animator;
				}
			}
			ParamSet param = new ParamSet();
			param.put("FRAGMENT", this);
			sendUIEvent(new UIEvent(this.getActivity()
					, UIEventId.UIEVENT_TRANSITION_EXIT, param));
		}

		// Returning null leaves the fragment with no custom animator.
		return null;
	}
}
