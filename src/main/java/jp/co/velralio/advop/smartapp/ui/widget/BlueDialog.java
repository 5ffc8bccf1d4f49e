/*
 * Modal dialog with up to three buttons, a message and an optional feedback panel, all set through
 * setters and turned into views by onCreate. Touches are filtered in dispatchTouchEvent. After any
 * button click the dialog locks itself, and input is dropped until setTouchable(true) is called or
 * isTouchable finds the lock older than mTouchLockTimeout. Each accepted down, up or move restarts
 * the application's reset timer. The back key can be mapped onto the negative button, and then
 * clicks whichever slot setupButton placed that button in.
 */
package jp.co.velralio.advop.smartapp.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import jp.co.velralio.advop.smartapp.R;
import jp.co.velralio.advop.smartapp.application.SmartAppReset;
import jp.co.velralio.advop.smartapp.application.SmartAppService;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.SmartAppActivity;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;

public class BlueDialog extends Dialog implements DialogInterface {

	private static final String TAG = "SA:UI:WG:BlDlg";

	private CharSequence mButtonPositiveText;
	/**
	 * Maps slots to button types: index 0 fills blue_dialog_button3, index 1 fills button2 and
	 * index 2 fills button1. It is only used when more than one button has text.
	 */
	private int[] mButtonPosition = { DialogInterface.BUTTON_POSITIVE,
			DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE };
	protected DialogInterface.OnClickListener mButtonPositiveListener;
	private CharSequence mButtonNegativeText;
	protected DialogInterface.OnClickListener mButtonNegativeListener;
	private CharSequence mButtonNeutralText;
	protected DialogInterface.OnClickListener mButtonNeutralListener;
	protected CharSequence mMessageText;
	private CharSequence mFeedbackMessageTitle;
	private CharSequence mFeedbackMessageText;

	/**
	 * Touch lock flag. A button click clears it, and setTouchable(true) or the timeout check in
	 * isTouchable sets it back.
	 */
	private boolean mIsTouchable = true;
	/**
	 * Uptime in milliseconds when the lock was taken, or 0 while unlocked.
	 */
	private long mTouchLockTime = 0;

	/**
	 * Event time of the last ACTION_DOWN on the neutral button, used to measure how long it was
	 * held; reset to 0 after each ACTION_UP.
	 */
	long mTime = 0;
	/**
	 * Set when the neutral button was held more than 2000 ms before release, and cleared on the
	 * next ACTION_DOWN.
	 */
	public boolean mLongClicked = false;

	/** The enumeration of button kinds */
	private enum ButtonKind {
		/** The value representing Positive button */
		POSITIVE,
		/** The value representing Negative button */
		NEGATIVE,
		/** The value representing Neutral button */
		NEUTRAL,
	};

	/**
	 * How long in milliseconds a touch lock may last before isTouchable forces it off; it starts
	 * at 4000 and can be changed per instance.
	 */
	public long mTouchLockTimeout = TOUCH_LOCK_TIMEOUT;
	private static long TOUCH_LOCK_TIMEOUT = 4000;

	/**
	 * Button the back key clicks; null means back only buzzes.
	 */
	private ButtonKind mBackKeyKind = null;

    /**
     * Constructor.
     * @param activity the parent activity.
     */
    public BlueDialog(Activity activity) {
        super(activity,R.style.AppDialogTheme);
    }

	/**
	 * Hook around Dialog.onCreate that onCreate calls first; a subclass overriding it can install
	 * its own content view before the default layout check.
	 */
	protected void dialogOnCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		dialogOnCreate(savedInstanceState);
		// set the layout unless the container is already present
		View view = getWindow().findViewById(
				R.id.smartapp_bluedialog_container);

		// If a layout containing the container id is already in place, for example one set in
		// dialogOnCreate, it is kept and only filled by id.
		if (view == null) {
			setContentView(R.layout.smartapp_dialog_blue);
		}

		View contentView = findViewById(android.R.id.content);
		Animation anim = AnimationUtils.loadAnimation(getContext(),
		    R.anim.animation_popup_fadein);
		contentView.startAnimation(anim);

		// Views are filled from the fields the setters wrote, so the setters must run before
		// onCreate; later setter calls don't reach views already built.
		setupButton();
		setupMessage();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Masked so that pointer index bits don't hide the kind of action.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		// While locked, every event except ACTION_UP is consumed and ignored.
		if (!isTouchable()) {
			if (action != MotionEvent.ACTION_UP) {
				return true;
			}
			// ACTION_UP becomes ACTION_CANCEL instead of being dropped, so a view that took the
			// earlier down clears its pressed state without firing a click. As a cancel it also no
			// longer restarts the reset timer.
			action = MotionEvent.ACTION_CANCEL;
			event.setAction(action);
		}

		// タッチタイマーリセット
		resetTimer(event);

		// タッチ処理実行
		return super.dispatchTouchEvent(event);
	}

	/**
	 * タイマーリセット処理.<br>
	 *
	 * @param ev
	 *            ev MotionEvent
	 */
	private void resetTimer(MotionEvent ev) {
		// Acts only when the owner activity is a UIManager with a non-null service; otherwise
		// touches leave the timer as it is.
		Activity activity = this.getOwnerActivity();
		if (activity instanceof UIManager) {
			UIManager uiManager = (UIManager) activity;
			SmartAppService appservice = uiManager.getAppService();
			if (appservice != null) {
				SmartAppReset appreset = appservice.getAppReset();
				List<Integer> actions = Arrays.asList(MotionEvent.ACTION_DOWN,
				    MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE);
				// Down, up and move restart the reset timer; cancel and other actions don't.
				if (actions.contains(ev.getAction()) == true) {
					appreset.startTimer(null);
				}
			}
		}
	}

	protected void setupButton() {
		// buttonposition ends as the last type with text, checked in the order positive, negative,
		// neutral. With exactly one button it is that button, and with none it stays 0.
		int buttonposition = 0;
		int buttoncount = 0;
		if (TextUtils.isEmpty(mButtonPositiveText) != true) {
			buttonposition = DialogInterface.BUTTON_POSITIVE;
			buttoncount++;
		}
		if (TextUtils.isEmpty(mButtonNegativeText) != true) {
			buttonposition = DialogInterface.BUTTON_NEGATIVE;
			buttoncount++;
		}
		if (TextUtils.isEmpty(mButtonNeutralText) != true) {
			buttonposition = DialogInterface.BUTTON_NEUTRAL;
			buttoncount++;
		}

		int[] showbutton;
		// With two or three buttons the configured slot order is used. With one, that button goes
		// to slot 0 (button3), and the 0 entries match no button type, so the other slots are
		// hidden. Example: only negative text set gives {BUTTON_NEGATIVE, 0, 0}.
		if (1 < buttoncount) {
			showbutton = mButtonPosition;
		} else {
			showbutton = new int[] { buttonposition, 0, 0 };
		}

		// A slot shows a button only if a type is assigned to it and that button has text;
		// otherwise the slot is set GONE. Example with positive and negative text and the default
		// order: button3 is positive, button2 is GONE and button1 is negative.
		int index = 0;
		for (int buttonid : new int[] { R.id.blue_dialog_button3,
		    R.id.blue_dialog_button2, R.id.blue_dialog_button1 }) {
			int buttontype = showbutton[index++];
			if (buttontype == DialogInterface.BUTTON_POSITIVE
			    && TextUtils.isEmpty(mButtonPositiveText) != true) {
				Button button = (Button) findViewById(buttonid);
				button.setVisibility(View.VISIBLE);
				button.setText(mButtonPositiveText);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// ボタンタッチ時の処理
						if (isTouchable()) {
							// Locks touch before the listener runs, so further taps are ignored
							// until unlock or timeout. The dialog stays locked after the listener
							// returns unless it calls setTouchable(true).
							setTouchable(false);
							Logger.i(TAG, "Click positive");
							if (mButtonPositiveListener != null) {
								mButtonPositiveListener.onClick(
								    BlueDialog.this,
								    DialogInterface.BUTTON_POSITIVE);
							}
						}
					}
				});
			} else if (buttontype == DialogInterface.BUTTON_NEGATIVE
			    && TextUtils.isEmpty(mButtonNegativeText) != true) {
				Button button = (Button) findViewById(buttonid);
				button.setVisibility(View.VISIBLE);
				button.setText(mButtonNegativeText);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// ボタンタッチ時の処理
						if (isTouchable()) {
							setTouchable(false);
							Logger.i(TAG, "Click negative");
							if (mButtonNegativeListener != null) {
								mButtonNegativeListener.onClick(
								    BlueDialog.this,
								    DialogInterface.BUTTON_NEGATIVE);
							}
						}
					}
				});
			} else if (buttontype == DialogInterface.BUTTON_NEUTRAL
			    && TextUtils.isEmpty(mButtonNeutralText) != true) {
				Button button = (Button) findViewById(buttonid);
				button.setVisibility(View.VISIBLE);
				button.setText(mButtonNeutralText);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// ボタンタッチ時の処理
						if (isTouchable()) {
							setTouchable(false);
							Logger.i(TAG, "Click neutral");
							if (mButtonNeutralListener != null) {
								mButtonNeutralListener.onClick(
								    BlueDialog.this,
								    DialogInterface.BUTTON_NEUTRAL);
							}
						}
					}
				});
				// Only the neutral button gets long-press detection.
				button.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN: {
							mTime = event.getEventTime();
							mLongClicked = false;
							break;
						}
						case MotionEvent.ACTION_UP: {
							// Hold time is the gap between the up and down event times, and more
							// than 2000 ms counts as a long click. Example: down at 5000 and up at
							// 7100 gives 2100, so onLongClickedButton runs.
							if (2000 < event.getEventTime() - mTime) {
								mLongClicked = true;
								onLongClickedButton(DialogInterface.BUTTON_NEUTRAL);
							}
							mTime = 0;
							break;
						}
						default: {
							break;
						}
						}
						// Returning false lets the normal click handling still run on release, so
						// a long click is also followed by a neutral click.
						return false;
					}
				});
			} else {
				// Reached for a slot with no matching type, or for a type whose text is empty.
				Button button = (Button) findViewById(buttonid);
				button.setVisibility(View.GONE);
			}
		}
	}

	protected void setupMessage() {
		// Message and feedback are shown only when set; otherwise their views keep the visibility
		// given by the layout.
		if (TextUtils.isEmpty(mMessageText) != true) {
			TextView text = (TextView) findViewById(R.id.blue_dialog_guidance30dot);
			// Needs an owner activity whose application is a SmartSDKApplication.
			SmartSDKApplication application = (SmartSDKApplication) getOwnerActivity()
					.getApplication();
			SmartSDKApplication.RemoteCopyState state = application.getRemoteJobState();
			// During a remote job error that is flagged for display, the remote error text is put
			// before the message on its own line. This is skipped when the message is the
			// txid_scmn_d_003 text.
			if (SmartSDKApplication.RemoteCopyState.ERROR_REMOTE_JOB == state
					&& application.isDispRemoteError()) {
				CharSequence message = getContext().getResources().getText(
						R.string.txid_scmn_d_003);
				if (!mMessageText.equals(message)) {
					Logger.i(TAG, "setupMessage RemoteCopy");
					String remoteCopy = new StringBuilder()
							.append(getContext()
									.getResources()
									.getText(
											R.string.txid_scmn_d_remote_error))
							.append("\n").append(mMessageText).toString();
					// Overwrites the field, so the stored message keeps the prefix from then on.
					mMessageText = new String(remoteCopy);
				}
			}
			text.setText(mMessageText);
			text.setVisibility(View.VISIBLE);
		}
		// The feedback panel shows if either part is set, and both views are filled; an unset part
		// shows as empty text.
		if (TextUtils.isEmpty(mFeedbackMessageTitle) != true
				|| TextUtils.isEmpty(mFeedbackMessageText) != true) {
			ViewGroup container = (ViewGroup) findViewById(R.id.blue_dialog_feedback24dot);
			// Inflating with the container as root attaches the detail layout inside the
			// container.
			View contentView = getLayoutInflater().inflate(
					R.layout.smartapp_dialog_bluefeedback_detail001, container);
			container.setVisibility(View.VISIBLE);

			TextView tvtitle1 = (TextView) contentView
					.findViewById(R.id.dialog_feedback_normal_title);
			tvtitle1.setText(mFeedbackMessageTitle);
			TextView tvtext1 = (TextView) contentView
					.findViewById(R.id.dialog_feedback_normal_text);
			tvtext1.setText(mFeedbackMessageText);
		}
	}

	/**
	 * Arguments are stored in reverse: right goes to slot 0 (button3), center to slot 1 and left
	 * to slot 2 (button1). The order applies only when at least two buttons have text.
	 */
	public void setButtonPosition(int left, int center, int right) {
		mButtonPosition[0] = right;
		mButtonPosition[1] = center;
		mButtonPosition[2] = left;
	}

	/**
	 * Empty or null text hides this button. The listener may be null, in which case a click only
	 * locks touch.
	 */
	public void setPositiveButton(CharSequence text,
			DialogInterface.OnClickListener listener) {
		mButtonPositiveText = text;
		mButtonPositiveListener = listener;
	}

	public void setPositiveButton(int textId,
			DialogInterface.OnClickListener listener) {
		setPositiveButton(getContext().getResources().getText(textId), listener);
	}

	public void setNegativeButton(CharSequence text,
			DialogInterface.OnClickListener listener) {
		mButtonNegativeText = text;
		mButtonNegativeListener = listener;
	}

	public void setNegativeButton(int textId,
			DialogInterface.OnClickListener listener) {
		setNegativeButton(getContext().getResources().getText(textId), listener);
	}

	public void setNeutralButton(CharSequence text,
			DialogInterface.OnClickListener listener) {
		mButtonNeutralText = text;
		mButtonNeutralListener = listener;
	}

	public void setNeutralButton(int textId,
			DialogInterface.OnClickListener listener) {
		setNeutralButton(getContext().getResources().getText(textId), listener);
	}

	public void setMessage(CharSequence text) {
		mMessageText = text;
	}

	public void setMessage(int textId) {
		setMessage(getContext().getResources().getText(textId));
	}

	/**
	 * Replaces any earlier title and text.
	 */
	public void addFeedback(CharSequence title, CharSequence text) {
		mFeedbackMessageTitle = title;
		mFeedbackMessageText = text;
	}

	public void addFeedback(int resIdTray, int resIdRemain, int resIdSize,
			int resIdDir, int resIdType) {

	}

	public void addFeedback(int resIdSize, int resIdDir, int resIdType) {

	}

	/**
	 * ボタンを長押しした場合に実行される<br>
	 *
	 * @param button
	 *            ボタン情報
	 */
	protected void onLongClickedButton(int button) {
		// Only logs by default; subclasses can override it to react to a long click.
		switch (button) {
		case DialogInterface.BUTTON_POSITIVE:
			Logger.i(TAG, "Positive Buttun was long touched");
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			Logger.i(TAG, "Neutral Buttun was long touched");
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			Logger.i(TAG, "Negative Buttun was long touched");
			; break;
		}
	}

	/**
	 * ダイアログ上のボタンのタッチ可否を取得する.<br>
	 * タッチロックタイムアウトもこのメソッドで実現している
	 *
	 * @return true:タッチ可能、false:タッチNG
	 */
	public boolean isTouchable() {
		// Example: a lock taken at 10000 with timeout 4000 stays in force through 14000, and the
		// first check after that clears it.
		if (mIsTouchable == false) {
			long time = SystemClock.uptimeMillis();
			if (time > mTouchLockTime + mTouchLockTimeout) {
				Logger.i(TAG, "Fail safe: unlock touch");
				// セーフティ措置。タッチロック開始時から、タッチロックタイムアウト以上
				// 経過していたら強制的にunlockする
				mIsTouchable = true;
			}
		}
		return mIsTouchable;
	}

	/**
	 * ダイアログ上のボタンのタッチ可能の許可フラグを設定する.<br>
	 *
	 * @param isEnable
	 *            true:タッチ可能、false:タッチNG
	 */
	public void setTouchable(boolean isEnable) {
		Logger.i(TAG, "setTouchable:" + isEnable);
		mIsTouchable = isEnable;
		// Locking records the start time the timeout is measured from; unlocking resets it to 0.
		if (isEnable == false) {
			/* lock */
			mTouchLockTime = SystemClock.uptimeMillis();
		} else {
			/* unlock */
			mTouchLockTime = 0;
		}
	}

	/**
	 * バックキー押下時のアクションをNegativeボタン押下にマッピングする.<br>
	 * これを実行した場合、Negativeボタン押下同様、
	 * タッチロックタイムアウトの設定が行われる.
	 */
	public void adaptNegativeButtonToBackKey() {
		// Back then clicks the negative button through performClick, so the same touch lock as a
		// tap applies.
		mBackKeyKind = ButtonKind.NEGATIVE;
	}

	@Override
	public void onBackPressed() {
		Logger.i(TAG, "Click key back");

        // The owner activity must be a SmartAppActivity; any other owner, including none, raises
        // AssertionError.
        if (!(getOwnerActivity() instanceof SmartAppActivity)) {
            throw new AssertionError("activity is not SmartAppActivity:" + getOwnerActivity());
        }

        SmartAppActivity saActivity = (SmartAppActivity) getOwnerActivity();

        /* バックキーの有効/無効 取得 */
        boolean isBackkeyEnabled = saActivity.getBackkeyEnabled();

        // Back clicks the mapped button only if the activity enables the back key, a mapping is
        // set and the button is visible and enabled; every other case buzzes.
        if (isBackkeyEnabled && mBackKeyKind != null) {
            // The mapped view is the slot that holds the negative button, or null when no
            // negative button is shown, in which case back only buzzes.
            View v = getButtonView(mBackKeyKind);
            if (v != null && (v.getVisibility() == View.VISIBLE) && v.isEnabled()) {
                v.performClick();
            } else {
                Buzzer.onBuzzer(1);
            }
        } else {
            Buzzer.onBuzzer(1);
        }
	}

	/**
	 * バックキーの有効/無効 取得 <br>
	 *
	 * @return バックキーの有効/無効 (true:有効, false:無効)
	 */
	public boolean isEnabledBackKey() {
		// Unlike onBackPressed, this ignores the activity's back key setting and checks only the
		// mapping and the button's state.
		boolean ret = false;
		if (mBackKeyKind != null) {
			View v = getButtonView(mBackKeyKind);
			if (v != null && (v.getVisibility() == View.VISIBLE) && v.isEnabled()) {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * バックキーにIDマッピングされるボタンViewを取得します.<br>
	 *
	 * @param bk
	 *            対象とするボタン種別
	 * @return 対象となるViewオブジェクト
	 */
	private View getButtonView(ButtonKind bk) {
		// Switches on mBackKeyKind. Only NEGATIVE is mapped; it returns the slot chosen the same
		// way as setupButton, null when no negative button is shown, and a missing view throws.
		switch (mBackKeyKind) {
		case NEGATIVE: {
			if (TextUtils.isEmpty(mButtonNegativeText)) {
				return null;
			}
			int count = 0;
			for (CharSequence text : new CharSequence[] { mButtonPositiveText,
					mButtonNegativeText, mButtonNeutralText }) {
				if (TextUtils.isEmpty(text) != true) {
					count++;
				}
			}
			// Falling back to slot 0 matches the single-button case, where a lone negative button
			// sits in button3.
			int[] showbutton = (1 < count) ? mButtonPosition
					: new int[] { DialogInterface.BUTTON_NEGATIVE, 0, 0 };
			int[] ids = { R.id.blue_dialog_button3, R.id.blue_dialog_button2,
					R.id.blue_dialog_button1 };
			for (int i = 0; i < ids.length; i++) {
				if (showbutton[i] == DialogInterface.BUTTON_NEGATIVE) {
					View v = findViewById(ids[i]);
					if (v == null) {
						throw new IllegalStateException(
								"negative button view is not found");
					}
					return v;
				}
			}
			return null;
		}
		default: {
			throw new AssertionError("Unknown ButtonKind or not implemented: "
					+ mBackKeyKind);
		}
		}
	}
}
