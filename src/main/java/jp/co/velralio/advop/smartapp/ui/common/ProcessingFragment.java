/*
 * Shows a processing popup with an animated stop button as a fragment that attaches itself on a
 * show event and detaches itself after a fade-out on a close event. Events from the UI manager are
 * routed through mUIEventMap to show, hide or updateView. A show can set a minimum display time:
 * hide then defers closeSelf through mHandler until that uptime deadline. mIsShowed records the
 * latest request, so a show that arrives during the fade-out reattaches the fragment instead of
 * announcing the close. A stop click is broadcast, reported as a UI event and debounced.
 */
package jp.co.velralio.advop.smartapp.ui.common;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.larvalabs.svgandroid.SVGParser;

import java.util.EnumMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.R;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.SmartAppFragment;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.UIManager;

/**
 * 処理中Fragementの基底
 */
public class ProcessingFragment extends SmartAppFragment {

	private static final String TAG = "SA:UI:CM:PrcsFrg";

	// タッチロックまでのタイムアウト設定（ms）
	private static final long TOUCH_LOCK_TIMEOUT = 2 * 1000;

	/**
	 * Broadcast action sent by the stop button, with the int extra "state" set to 2.
	 */
	static final String PRESSED_STOP_BUTTON = "jp.co.velralio.advop.banner.PRESSED_STOP_BUTTON";

	/** 処理中の画面 */
	private RelativeLayout mScanningPopupView;
	/** 処理中画面の表示要求状態 */
	boolean mIsShowed = false;
	/** ボタンロックタイムの保存変数 */
	private long mTouchLockTime = 0;
	/** 停止ボタンの表示状態 */
	boolean mStopButtonVisibility = false;

	/**
	 * Created lazily by the first deferred hide, so show and closeSelf check it for null before
	 * removing mTimeout.
	 */
	private Handler mHandler;
	/** アニメ動作中判別フラグ */
	boolean mIsCloseAnimRunning = false;

	// 表示アニメーション
	Animator mStopShowAnimation;

	// 非表示アニメーション
	Animator mStopHideAnimation;

	/**
	 * ActionのIDを返す.
	 */
	@Override
	protected GenericId[] getActions() {
		// These ids must match the keys put into mUIEventMap, since getActionReceiver looks each
		// one up there.
		return new GenericId[] {
				UIEventId.UIEVENT_SHOW_PROCESSING,
				UIEventId.UIEVENT_CLOSE_PROCESSING,
				UIEventId.UIEVENT_CHANGE_STATE
				};
	}

	/**
	 * UIEventを受け取ったときの動作を返す.
	 */
	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// Returns null for any id that has no entry in the map.
		return mUIEventMap.get(action);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.i(TAG, "onCreateView");

		// xmlファイルからviewを生成
		View rootView = inflater
				.inflate(R.layout.smartapp_running, container, false);
		// Kept so the stop button methods and closeSelf can find child views; null whenever no
		// view exists, which makes those methods return early.
		mScanningPopupView = (RelativeLayout) rootView;

		// icon Drawable 生成
		ImageView pictStop = (ImageView) rootView.findViewById(R.id.pict_stop);
		Resources res = getResources();
		pictStop.setImageDrawable(getImageDrawable(res,
				R.raw.icon_pict_stop_red));

		// bind stop button event
		RelativeLayout stopButton = (RelativeLayout) rootView
				.findViewById(R.id.stop_button);
		stopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long now = SystemClock.uptimeMillis();

				// Debounce: after an accepted click at uptime 10000, a click at 11999 is dropped
				// and one at 12000 is accepted.
				if (now < (mTouchLockTime + TOUCH_LOCK_TIMEOUT)) {
					return;
				}

				Logger.i(TAG, "Click stop");
				mTouchLockTime = now;
				Intent intent = new Intent(PRESSED_STOP_BUTTON);
				intent.putExtra("state", 2);
				Logger.reqBroadcastLog(TAG, intent);
				getActivity().sendBroadcast(intent);
				getUIManager().sendUIEvent(
						new UIEvent(getActivity(),
								UIEventId.UIEVENT_CLICK_STOPBUTTON, null));
				Buzzer.play(0);
			}
		});

		View viewBase = null;
		Animator anime = null;
		// アニメーションの開始
		viewBase = rootView.findViewById(R.id.main_send_running_base);
		anime = AnimatorInflater.loadAnimator(getActivity(),
				R.animator.animation_popup_fadein);
		anime.setTarget(viewBase);
		anime.start();
		// The large process bar is closed whether the fade-in ends or is cancelled; getUIManager
		// may return null here, so it is checked.
		anime.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator paramAnimator) {
			}

			@Override
			public void onAnimationRepeat(Animator paramAnimator) {
			}

			@Override
			public void onAnimationEnd(Animator paramAnimator) {
				UIManager manager = getUIManager();
				if (manager != null) {
					manager.closeProcessbarLarge();
				}
			}

			@Override
			public void onAnimationCancel(Animator paramAnimator) {
				UIManager manager = getUIManager();
				if (manager != null) {
					manager.closeProcessbarLarge();
				}
			}
		});

		// The visibility flag is false on first creation and is reset by onDestroyView, so the
		// button is animated in on each new view.
		showStopButton();

		return mScanningPopupView;
	}

	/**
	 * Empty hook for subclasses; bCallApi is true from show and false from UIEVENT_CHANGE_STATE
	 * while the fragment is not visible or is fading out.
	 */
	protected void updateView(boolean bCallApi, ParamSet param) {

	}

	// Show the Stop button.
	protected void showStopButton() {
		// 処理中画面をnullチェック。
		if (mScanningPopupView == null) {
			// nullの場合は処理しない。
			return;
		}
		// 停止ボタンの表示フラグ確認
		if (mStopButtonVisibility) {
			// The flag is set as soon as the enter animation starts, so repeated calls do nothing
			// until hideStopButton clears it.
			return;
		}
		// アニメーションのキャンセル
		if (mStopShowAnimation != null) {
			// Both animations are cancelled so a running exit animation cannot overlap the new
			// enter animation on the same view.
			mStopShowAnimation.cancel();
		}
		if (mStopHideAnimation != null) {
			mStopHideAnimation.cancel();
		}
		View stopButton = mScanningPopupView.findViewById(R.id.stop_button);
		mStopShowAnimation = AnimatorInflater.loadAnimator(getActivity(),
				R.animator.act_stop_button_enter_anim);
		mStopShowAnimation.setTarget(stopButton);
		mStopShowAnimation.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator paramAnimator) {
			}

			@Override
			public void onAnimationRepeat(Animator paramAnimator) {
			}

			@Override
			public void onAnimationEnd(Animator paramAnimator) {
				// Clearing the field on end and on cancel lets the next show or hide cancel only
				// an animation that is still running.
				mStopShowAnimation = null;
			}

			@Override
			public void onAnimationCancel(Animator paramAnimator) {
				mStopShowAnimation = null;
			}
		});
		// 「停止」ボタン表示。
		mStopShowAnimation.start();
		mStopButtonVisibility = true;
	}

	// Hide the Stop button.
	protected void hideStopButton() {
		// 処理中画面をnullチェック。
		if (mScanningPopupView == null) {
			// nullの場合は処理しない。
			return;
		}
		// 停止ボタンの表示フラグ確認
		if (!mStopButtonVisibility) {
			return;
		}
		// アニメーションのキャンセル
		if (mStopShowAnimation != null) {
			mStopShowAnimation.cancel();
		}
		if (mStopHideAnimation != null) {
			mStopHideAnimation.cancel();
		}
		View stopButton = mScanningPopupView.findViewById(R.id.stop_button);
		mStopHideAnimation = AnimatorInflater.loadAnimator(getActivity(),
				R.animator.act_stop_button_exit_anim);
		mStopHideAnimation.setTarget(stopButton);
		mStopHideAnimation.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator paramAnimator) {
			}

			@Override
			public void onAnimationRepeat(Animator paramAnimator) {
			}

			@Override
			public void onAnimationEnd(Animator paramAnimator) {
				mStopHideAnimation = null;
			}

			@Override
			public void onAnimationCancel(Animator paramAnimator) {
				mStopHideAnimation = null;
			}
		});
		// 「停止」ボタン非表示。
		mStopHideAnimation.start();
		// Cleared before the exit animation finishes, so a showStopButton call during it cancels
		// it and animates the button back in.
		mStopButtonVisibility = false;
	}

	/**
	 * 画像リソース取得.
	 */
	public Drawable getImageDrawable(Resources res, int resourceId) {
		// Falls back to the resource's regular drawable when SVG parsing throws or yields no
		// drawable.
		Drawable pict = null;
		try {
			pict = SVGParser.getSVGFromResource(res, resourceId)
					.createPictureDrawable();
		} catch (Exception e) {
			Logger.i(TAG, "SVGParser.getSVGFromResource Failure!!");
			e.printStackTrace();
		}
		if (null == pict) {
			pict = res.getDrawable(resourceId);
		}
		return pict;
	}

	// 指定のミリ秒後に処理中画面を閉じるためのインスタンスを保持
	private final Runnable mTimeout = new Runnable() {
		@Override
		public void run() {
			// Run by mHandler when the minimum display time of a deferred hide has passed.
			closeSelf();
		}
	};

	/**
	 * Uptime deadline before which a non-forced hide is deferred; 0 means no minimum.
	 */
	private long mShowTime = 0;

	/**
	 * Fragmentを表示状態にする. 処理中画面を表示する.
	 */
	protected void show(int showMin, ParamSet param) {
		mIsShowed = true;
		// Attaches only when not visible; while the popup is already shown, the earlier deadline
		// in mShowTime is kept.
		if (!isVisible()) {
			FragmentManager manager = getFragmentManager();
			FragmentTransaction trans = manager.beginTransaction();
			trans.attach(this);
			// commit would throw once state is saved, so the loss-allowing commit is used when the
			// fragment is not resumed.
			if (isResumed()) {
				trans.commit();
			} else {
				trans.commitAllowingStateLoss();
			}
			// Running the attach now recreates the view, so mScanningPopupView is set before
			// updateView and showStopButton use it.
			manager.executePendingTransactions();
			if (showMin > 0) {
				// With showMin 3000 at uptime 50000 the deadline is 53000.
				mShowTime = SystemClock.uptimeMillis() + showMin;
			} else {
				mShowTime = 0;
			}
		}

		// 閉じるアニメーション遅延を貼っていた場合解く
		if (mHandler != null) {
			// A show that arrives while a hide is deferred cancels the pending close.
			mHandler.removeCallbacks(mTimeout);
		}

		updateView(true, param);

		showStopButton();
	}

	/**
	 * Fragmentを非表示状態にする. 処理中画面を非表示にする.
	 */
	protected void hide(boolean bForce) {
		mIsShowed = false;
		// 強制フラグがtrueの場合は、すぐに閉じる
		if (bForce) {
			// A forced close skips the minimum display time.
			closeSelf();
		} else {
			long now = SystemClock.uptimeMillis();
			// With a deadline of 53000, a hide at 51200 waits 1800 ms; a hide at 54000, or with
			// mShowTime 0, gives a negative value and closes at once.
			long remDispTime = mShowTime - now;
			if (remDispTime > 0) {
				if (mHandler == null) {
					// A Handler created with no argument posts to the looper of the calling
					// thread.
					mHandler = new Handler();
				}
				mHandler.removeCallbacks(mTimeout);
				mHandler.postDelayed(mTimeout, remDispTime);
				Logger.i(TAG, "RunningScreen close postDelayed at : "
						+ remDispTime);
			} else {
				closeSelf();
			}
		}
	}

	/**
	 * View破棄時に画面の参照を解放する
	 */
	@Override
	public void onDestroyView() {
		Logger.i(TAG, "onDestroyView");
		mScanningPopupView = null;
		mStopButtonVisibility = false;
		super.onDestroyView();
	}

	/**
	 * 処理中画面を閉じるアニメーションを開始し、終了後にFragmentをデタッチする.
	 */
	private void closeSelf() {
		Logger.i(TAG, "closeSelf");
		if (mHandler != null) {
			// Any deferred close is dropped because the close runs now.
			mHandler.removeCallbacks(mTimeout);
		}
		// With no view there is no fade-out, so no detach and no closed event happen.
		if (null != mScanningPopupView) {
			View viewBase = null;
			Animator animeJ = null;
			// アニメーションの開始
			viewBase = mScanningPopupView
					.findViewById(R.id.main_send_running_base);
			animeJ = AnimatorInflater.loadAnimator(getActivity(),
					R.animator.animation_popup_fadeout);
			animeJ.setTarget(viewBase);
			animeJ.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator paramAnimator) {
					// While set, UIEVENT_CHANGE_STATE calls updateView with bCallApi false.
					mIsCloseAnimRunning = true;
				}

				@Override
				public void onAnimationRepeat(Animator paramAnimator) {
				}

				@Override
				public void onAnimationEnd(Animator paramAnimator) {
					Logger.i(TAG, "onAnimationEnd");
					mIsCloseAnimRunning = false;
					FragmentManager manager = getFragmentManager();
					FragmentTransaction trans = manager.beginTransaction();
					trans.detach(ProcessingFragment.this);
					// The detach and the closed event run on both end and cancel, so a cancelled
					// fade-out still closes the screen unless a show is pending.
					if (isResumed()) {
						trans.commit();
					} else {
						trans.commitAllowingStateLoss();
					}
					manager.executePendingTransactions();
					// mIsShowed is true here only if show ran after hide during the fade-out; the
					// fragment is then shown again and no closed event is sent.
					if (reattachIfShowRequested(manager)) {
						return;
					}
					getUIManager().sendUIEvent(
							new UIEvent(getActivity(),
									UIEventId.UIEVENT_CLOSED_PROCESSING, null));
				}

				@Override
				public void onAnimationCancel(Animator paramAnimator) {
					Logger.i(TAG, "onAnimationCancel");
					// Cleared here as well, so a cancelled fade-out does not leave CHANGE_STATE
					// updates held back.
					mIsCloseAnimRunning = false;
					FragmentManager manager = getFragmentManager();
					FragmentTransaction trans = manager.beginTransaction();
					trans.detach(ProcessingFragment.this);
					if (isResumed()) {
						trans.commit();
					} else {
						trans.commitAllowingStateLoss();
					}
					manager.executePendingTransactions();
					if (reattachIfShowRequested(manager)) {
						return;
					}
					getUIManager().sendUIEvent(
							new UIEvent(getActivity(),
									UIEventId.UIEVENT_CLOSED_PROCESSING, null));
				}
			});
			animeJ.start();
			// Runs the button exit animation alongside the popup fade-out.
			hideStopButton();
		}
	}

	/**
	 * Attaches the fragment again when a show was requested during the fade-out.
	 */
	private boolean reattachIfShowRequested(FragmentManager manager) {
		// Returns false when no show is pending, so the caller sends UIEVENT_CLOSED_PROCESSING.
		if (!mIsShowed) {
			return false;
		}
		FragmentTransaction trans = manager.beginTransaction();
		trans.attach(this);
		if (isResumed()) {
			trans.commit();
		} else {
			trans.commitAllowingStateLoss();
		}
		// Executed at once so the view exists again before the caller returns.
		manager.executePendingTransactions();
		return true;
	}

	/**
	 * EnumMap filled in an instance initializer of an anonymous subclass, with one receiver for
	 * each id returned by getActions.
	 */
	private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(
			UIEventId.class) {
		{
			put(UIEventId.UIEVENT_SHOW_PROCESSING, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(final UIEvent uiEvent) {
					Logger.i(TAG, "UIEVENT_SHOW_PROCESSING");
					int showMinimumDisplayTime = 0;
					ParamSet param = uiEvent.getParam();
					if (param != null) {
						// Minimum display time in milliseconds; a missing param or key gives 0,
						// meaning no minimum.
						showMinimumDisplayTime = param.getInt("SHOW_MINI", 0);
					}
					show(showMinimumDisplayTime, param);
				}
			});
			put(UIEventId.UIEVENT_CLOSE_PROCESSING, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(final UIEvent uiEvent) {
					Logger.i(TAG, "UIEVENT_CLOSE_PROCESSING");
					boolean bForce = false;
					ParamSet param = uiEvent.getParam();
					if (param != null) {
						// A missing param or key gives a non-forced hide that keeps the minimum
						// display time.
						bForce = param.getBoolean("FORCE", false);
					}
					hide(bForce);
				}
			});
			put(UIEventId.UIEVENT_CHANGE_STATE, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(final UIEvent uiEvent) {
					Logger.i(TAG, "UIEVENT_CHANGE_STATE");
					ParamSet param = uiEvent.getParam();
					// updateView runs only while a show is requested, and is told to call the API
					// only when the popup is visible and not fading out.
					boolean bCallApi = isVisible() && !mIsCloseAnimRunning;
					if (mIsShowed) {
						updateView(bCallApi, param);
					}
				}
			});

		}
	};
}
