/*
 * Turns a long press on a view into repeated actions. bless sets a long-click listener that fires
 * one action at once and then schedules a runnable that re-fires each interval while a flag stays
 * set. It also sets a touch listener that clears the flag and cancels the runnable on release, on
 * cancel, or on a drag outside the view. The flag, the repeat count and the listener belong to the
 * adapter instance, so they are shared by all views blessed through it.
 */
package jp.co.velralio.advop.smartcopy.application;

import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * LongClickRepeatAdapterクラス 
 */
public class LongClickRepeatAdapter {
	/**
	 * True only while a long press is repeating; the runnable stops re-posting itself once this is
	 * false.
	 */
	private boolean mActDownFlag = false;
	/**
	 * Counts the action at long-click start plus each repeat, e.g. 3 after the start and two
	 * repeats; reset to 0 on stop.
	 */
	private int mRepeatCnt = 0;
	private LongClickRepeatListener mOnRepeatListener = null;

	// 繰り返し間隔をデフォルトは250msにする
	private static final int REPEAT_INTERVAL = 250;

	public void bless(final View view) {
		bless(REPEAT_INTERVAL, view);
	}

	/**
	 * 繰り返し処理を割り当てたいボタンのインスタンスを渡します.
	 * ロングクリック判定をうけたとき、自動的にリスナーのイベントが繰り返し発生します.
	 * 
	 * @param repeatInterval 繰り返しの間隔（ミリ秒）
	 * @param view ロングクリックで繰り返しイベントを発生させたいView
	 */
	public void bless(final int repeatInterval, final View view) {
		// The no-argument Handler binds to the calling thread's looper, so bless must run on a
		// looper thread, normally the UI thread.
		final Handler handler = new Handler();
		// ロングクリック状態の間、リスナーのイベントを繰り返します.
		final Runnable repeatRunnable = new Runnable() {
			public void run() {
				if (mActDownFlag) {
					// ロングクリック状態でボタンを押し続けている間、指定した間隔でイベントが自動的に繰り返されます.
					if (view.isEnabled() == false) {
						// 繰り返しボタンが非活性状態になったとき繰り返し処理を停止します
						stopRepeat(view);
					} else {
						if (mOnRepeatListener != null) {
							mOnRepeatListener.onRepeatAction(view);
						}
						mRepeatCnt++;
						// Re-posting itself keeps the loop going for as long as the flag stays set
						// and the view stays enabled.
						handler.postDelayed(this, repeatInterval);
					}
				}
			}
		};
		view.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				// 繰り返し開始します.
				if (mOnRepeatListener != null) {
					mOnRepeatListener.onRepeatStart(v);
				}
				mActDownFlag = false;
				mRepeatCnt = 0;
				// 繰り返し開始時、非繰り返し時と同じイベントを一度発生させるため直接呼び出します.
				if (mOnRepeatListener != null) {
					mOnRepeatListener.onRepeatAction(v);
				}
				// 繰り返しボタンが押され続けている間、繰り返しイベントが発生するようにします.
				mActDownFlag = true;
				mRepeatCnt++;
				// 繰り返し処理の開始は、非繰り返し時と同じ処理を呼び出してから一定時間後に行うので、postDelayedを使用します.
				handler.postDelayed(repeatRunnable, repeatInterval);
				// Returning true consumes the long click, so no ordinary click is performed when
				// the finger lifts.
				return true;
			}
		});
		view.setOnTouchListener(new View.OnTouchListener() {
			private boolean isOutside(View v, MotionEvent event) {
				// Bounds use the view's own coordinates, matching getX and getY, which are
				// relative to the view.
				RectF rect = new RectF(0f, 0f, v.getWidth(), v.getHeight());
				return (rect.contains(event.getX(), event.getY()) == false);
			}

			public boolean onTouch(View v, MotionEvent event) {
				// Stops parents such as scroll containers from taking over the gesture, which
				// would send ACTION_CANCEL and end the repeat.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				int action = event.getAction();
				if (action == MotionEvent.ACTION_UP
						|| action == MotionEvent.ACTION_CANCEL
						|| (action == MotionEvent.ACTION_MOVE && isOutside(v, event))) {
					// ボタンが押され続けていない場合、繰り返し処理を停止します.
					if (mOnRepeatListener != null) {
						mOnRepeatListener.onTouchUp(v);
					}
					stopRepeat(v);
					// Removing the callback as well as clearing the flag drops a run that is
					// already queued.
					handler.removeCallbacks(repeatRunnable);
				}
				if (action == MotionEvent.ACTION_DOWN) {
					if (mOnRepeatListener != null) {
						mOnRepeatListener.onTouchDown(v);
					}
				}
				// Returning false leaves the event to the view's own handling, which is what still
				// detects the long click and ordinary clicks.
				return false;
			}
		});
	}

	// 繰り返しを停止する
	private void stopRepeat(View v) {
		// onRepeatEnd is reported only while a repeat is running, so stopping an idle view or
		// stopping twice is silent.
		if (mOnRepeatListener != null && mActDownFlag) {
			mOnRepeatListener.onRepeatEnd(v);
		}
		mActDownFlag = false;
		mRepeatCnt = 0;
	}

	/**
	 * 繰り返しの回数を取得します.
	 * 
	 * @return 繰り返し処理の実行回数 (ロングクリックによる繰り返し処理以外はカウントされません)
	 */
	public int getRepeatCount() {
		return mRepeatCnt;
	}

	/**
	 * リピートリスナーを設定します.
	 * 
	 * @param l ロングクリック と ロングクリック繰り返し の各イベントのリスナー
	 */
	public void setOnRepeatListener(LongClickRepeatListener l) {
		mOnRepeatListener = l;
	}
	
	/**
	 * Ends a repeat on request and also sends onTouchUp, but after onRepeatEnd rather than before
	 * it as on a real release.
	 */
	public void requestStopRepeat(View v) {
		stopRepeat(v);
		if (mOnRepeatListener != null) {
			mOnRepeatListener.onTouchUp(v);
		}
	}
}
