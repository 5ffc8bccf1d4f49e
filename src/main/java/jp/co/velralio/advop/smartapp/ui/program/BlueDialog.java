/*
 * Shows a themed dialog with up to three buttons, a message and an optional program icon and name.
 * Callers set texts, listeners and the icon through the setters before the dialog is first shown,
 * because onCreate reads those fields only once, after inflating program_dialog and starting a
 * fade-in animation. Button clicks share a touch lock that ignores further taps until it is
 * released or times out. The back key checks the hosting SmartAppActivity's back-key flag and,
 * when the negative button is adapted to it, clicks that button; otherwise it buzzes.
 */
package jp.co.velralio.advop.smartapp.ui.program;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.velralio.advop.smartapp.R;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.SmartAppActivity;
import jp.co.velralio.advop.smartapp.ui.widget.NoWordWrapTextView;

public class BlueDialog extends Dialog implements DialogInterface, Animation.AnimationListener {
    private static final String TAG = "SA:UI:PG:BlDlg";

    /**
     * Button kind for each slot, indexed like buttonIds in setupButton: 0 is the right slot, 1 the
     * center, 2 the left. It is used only when more than one button has text, and by default puts
     * positive right, neutral center and negative left.
     */
    private int[] mButtonPosition = { DialogInterface.BUTTON_POSITIVE,
            DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE };

    private CharSequence mButtonPositiveText;
    private CharSequence mButtonNegativeText;
    private CharSequence mButtonNeutralText;
    private DialogInterface.OnClickListener mButtonPositiveListener;
    private DialogInterface.OnClickListener mButtonNegativeListener;
    private DialogInterface.OnClickListener mButtonNeutralListener;
    /** Id of the slot that setupButton put the negative button in, or 0 when it is not shown. */
    private int mNegativeButtonId = 0;

    private CharSequence mMessageText;
    
    private CharSequence mProgramIconText;
    private Drawable mProgramIconDrawable;

    private SmartAppActivity mActivity;

    /**
     * The fragment must already be attached to a SmartAppActivity, because onBackPressed reads
     * that activity's back-key flag. A detached fragment, whose activity is null, or any other
     * activity type fails here with AssertionError.
     */
    public BlueDialog(Context context, Fragment fragment) {
        super(context, R.style.MyTheme_Dialog);

        Activity activity = fragment.getActivity();
        if (!(activity instanceof SmartAppActivity)) {
            throw new AssertionError("activity is not SmartAppActivity: " + activity);
        }
        mActivity = (SmartAppActivity) activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.program_dialog);
        Animation mAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.program_popup_fadein);
        if( mAnimation != null ) mAnimation.setAnimationListener(this);
        findViewById(android.R.id.content).startAnimation(mAnimation);
        // These run after setContentView because both look up views by id, and they are the only
        // readers of the setter fields, so setters called after this point do not change the shown
        // views.
        setupButton();
        setupMessage();
    }

    /**
     * Counts the buttons with non-empty text and remembers the last one found. With one button, it
     * goes to the right slot and the other slots get 0, which matches no button kind. For example,
     * only negative text gives cnt 1 and position {NEGATIVE, 0, 0}, so the right slot shows
     * negative and the others are GONE. With positive and neutral only, the default order
     * {POSITIVE, NEUTRAL, NEGATIVE} shows positive right and neutral center, and hides the left
     * slot because the negative text is empty. With no text at all, every slot is hidden.
     */
    private void setupButton() {
        int[] buttonIds = { R.id.program_dialog_right_button, R.id.program_dialog_center_button, R.id.program_dialog_left_button };

        int single = 0;
        int cnt = 0;
        if (!TextUtils.isEmpty(mButtonPositiveText)) {
            single = DialogInterface.BUTTON_POSITIVE;
            cnt++;
        }
        if (!TextUtils.isEmpty(mButtonNegativeText)) {
            single = DialogInterface.BUTTON_NEGATIVE;
            cnt++;
        }
        if (!TextUtils.isEmpty(mButtonNeutralText)) {
            single = DialogInterface.BUTTON_NEUTRAL;
            cnt++;
        }

        int[] position = null;
        if (cnt > 1) {
            position = mButtonPosition;
        } else {
            position = new int[] { single, 0, 0 };
        }

        int i = 0;
        for (int id : buttonIds) {
            // A slot is shown only if its assigned kind also has text; every other case, including
            // kind 0, falls to the last branch and hides the slot.
            int button = position[i++];
            if (button == DialogInterface.BUTTON_POSITIVE && !TextUtils.isEmpty(mButtonPositiveText)) {
                Button view = (Button) findViewById(id);
                view.setVisibility(View.VISIBLE);
                view.setText(mButtonPositiveText);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first accepted tap locks before calling the listener, so a double
                        // tap reaches the listener once. This dialog's lock is released only by
                        // the timeout in isTouchable or by an explicit setTouchable(true).
                        if (isTouchable()) {
                            setTouchable(false);
                            Logger.i(TAG, "Click positive");
                            if (mButtonPositiveListener != null) {
                                mButtonPositiveListener.onClick(BlueDialog.this, DialogInterface.BUTTON_POSITIVE);
                            }
                        }
                    }
                });
            } else if (button == DialogInterface.BUTTON_NEGATIVE && !TextUtils.isEmpty(mButtonNegativeText)) {
                Button view = (Button) findViewById(id);
                view.setVisibility(View.VISIBLE);
                view.setText(mButtonNegativeText);
                // Recorded so the back key clicks this exact slot; if setButtonPosition lists
                // negative twice, the slot processed last (toward the left) wins.
                mNegativeButtonId = id;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isTouchable()) {
                            setTouchable(false);
                            Logger.i(TAG, "Click negative");
                            if (mButtonNegativeListener != null) {
                                mButtonNegativeListener.onClick(BlueDialog.this, DialogInterface.BUTTON_NEGATIVE);
                            }
                        }
                    }
                });
            } else if (button == DialogInterface.BUTTON_NEUTRAL && !TextUtils.isEmpty(mButtonNeutralText)) {
                Button view = (Button) findViewById(id);
                view.setVisibility(View.VISIBLE);
                view.setText(mButtonNeutralText);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isTouchable()) {
                            setTouchable(false);
                            Logger.i(TAG, "Click neutral");
                            if (mButtonNeutralListener != null) {
                                mButtonNeutralListener.onClick(BlueDialog.this, DialogInterface.BUTTON_NEUTRAL);
                            }
                        }
                    }
                });
            } else {
                Button view = (Button) findViewById(id);
                view.setVisibility(View.GONE);
            }
        }
    }

    private void setupMessage() {
        TextView guidance = (TextView)findViewById(R.id.program_dialog_guidance);
        guidance.setText(mMessageText);

        View programBase = findViewById(R.id.program_dialog_program);
        // The program row is hidden only when the name is empty and the icon is null together; if
        // either is set, both views receive their values, even when one of them is null or empty.
        if (TextUtils.isEmpty(mProgramIconText) && (mProgramIconDrawable == null)) {
            programBase.setVisibility(View.GONE);
        } else {
            programBase.setVisibility(View.VISIBLE);
            ImageView icon = (ImageView) findViewById(R.id.program_dialog_program_icon);
            NoWordWrapTextView text = (NoWordWrapTextView) findViewById(R.id.program_dialog_program_name);
            icon.setImageDrawable(mProgramIconDrawable);
            text.setTextWithWrap(mProgramIconText);
        }
    }

    /**
     * Stores the arguments in right, center, left order to match the slot order of setupButton.
     * For example, setButtonPosition(BUTTON_NEGATIVE, BUTTON_NEUTRAL, BUTTON_POSITIVE) gives
     * {POSITIVE, NEUTRAL, NEGATIVE}, the default. It has no effect when fewer than two buttons
     * have text.
     */
    public void setButtonPosition(int left, int center, int right) {
        mButtonPosition[0] = right;
        mButtonPosition[1] = center;
        mButtonPosition[2] = left;
    }

    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mButtonPositiveText = text;
        mButtonPositiveListener = listener;
    }
    
    /**
     * Resolves the string resource at call time through the dialog's context, then stores it as
     * the text overload does; the other resource-id setters work the same way.
     */
    public void setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        setPositiveButton(getContext().getResources().getText(resId), listener);
    }

    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mButtonNegativeText = text;
        mButtonNegativeListener = listener;
    }
    
    public void setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        setNegativeButton(getContext().getResources().getText(resId), listener);
    }

    public void setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mButtonNeutralText = text;
        mButtonNeutralListener = listener;
    }
    
    public void setNeutralButton(int resId, DialogInterface.OnClickListener listener) {
        setNeutralButton(getContext().getResources().getText(resId), listener);
    }

    public void setMessage(CharSequence text) {
        mMessageText = text;
    }

    public void setMessage(int resId) {
        setMessage(getContext().getResources().getText(resId));
    }

    public void setProgramIcon(CharSequence text, Drawable icon) {
        mProgramIconText = text;
        mProgramIconDrawable = icon;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // nop
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
        // nop
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        //dummy method
    }

    /** タッチパネルのタッチ可能状態を保持するフラグ */
    private boolean mIsTouchable = true;
    /** 画面をロックした時間（ロック中でないなら 0）。タイムアウト判定に使う */
    private long mTouchLockTime = 0;

    /**
     * Milliseconds a touch lock may last before isTouchable releases it on its own.
     */
    private static long TOUCH_LOCK_TIMEOUT = 4000;

    /**
     * Releases a stale lock as a fail-safe whenever it is read. For example, if the lock was set
     * at uptime 10000 ms, a check at 14000 still returns false because the test is strictly
     * greater, while a check at 14001 unlocks and returns true. On that path the stored lock time
     * is left unchanged.
     */
    protected boolean isTouchable() {
        if (!mIsTouchable) {
            // タッチ禁止状態なら、限界時間を過ぎていないかチェック。
            long now = SystemClock.uptimeMillis();
            if (now > mTouchLockTime + TOUCH_LOCK_TIMEOUT) {
                Logger.i(TAG, "Fail safe: unlock touch");
                mIsTouchable = true;
            }
        }
        return mIsTouchable;
    }

    /**
     * Lock times use uptimeMillis, so the timeout counts only time the device is awake.
     */
    protected void setTouchable(boolean isEnable) {
        mIsTouchable = isEnable;
        if (!isEnable) {
            // タッチをロックする場合は、現在時刻を取得しておく。
            mTouchLockTime = SystemClock.uptimeMillis();
        } else {
            // アンロックする場合は 0 にしておく。
            mTouchLockTime = 0;
        }
    }

    /** 戻るボタン動作指定用の列挙型 */
    private enum ButtonKind {
        POSITIVE, NEGATIVE, NEUTRAL
    }

    /** 戻るボタン動作指定。戻るボタンが割り当てられるボタン（positive、negative、neutralのいずれか） */
    private ButtonKind mBackKeyKind = null;

    /**
     * 戻るボタンにnegativeボタンを割り当てる。
     * 
     * 戻るボタン押下時は、割り当てられたボタンをクリックすることで、戻るボタンの機能を実現する。
     * 
     * 引数：なし 返り値：なし
     */
    public void adaptNegativeButtonToBackKey() {
        mBackKeyKind = ButtonKind.NEGATIVE;
    }

    /**
     * Dialog's default back handling is not called, so the dialog never closes itself through this
     * method. A back press clicks the negative slot only when the activity flag is on, negative
     * was adapted to the back key, and that slot is visible and enabled. The click passes through
     * the same touch lock as a tap, and every other case sounds the buzzer once.
     */
    public void onBackPressed() {
        Logger.i(TAG, "Click key back");
        boolean isBackkeyEnabled = mActivity.getBackkeyEnabled();
        if (isBackkeyEnabled && (mBackKeyKind != null)) {
            View v = getButtonView(mBackKeyKind);
            if ((v != null) && (v.getVisibility() == View.VISIBLE) && (v.isEnabled())) {
                // 戻るボタンの動作は、該当項目のボタンをクリックしたのと同じ動作(performClick()を実施)
                v.performClick();
            } else {
                // ボタンが表示されていないか、押せない状態の場合は、ブザーを鳴らす
                Buzzer.onBuzzer(1);
            }
        } else {
            // 戻るボタンが無効か、対応するボタンが割り当てられていないのでブザーを鳴らす
            Buzzer.onBuzzer(1);
        }

    }

    /**
     * 戻るボタンが「使用可能」かどうかを判断する。
     * 
     * 「使用可能」とは、戻るボタンにボタンが割り当てられ、そのボタンが表示されていて有効であること。
     * 
     * 引数：なし 返り値：boolean 使用可能ならtrue／使用不可能ならfalse
     */
    public boolean isEnabledBackKey() {
        // Unlike onBackPressed, this ignores the activity's back-key flag and checks only the
        // assigned button.
        if (mBackKeyKind != null) {
            View v = getButtonView(mBackKeyKind);
            return ((v != null) && (v.getVisibility() == View.VISIBLE) && (v.isEnabled()));
        }
        return false;
    }

    /**
     * 戻るボタンに対応するViewを取得する。
     * 
     * 現在はNEGATIVEのみ対応している。
     * 
     * 返り値：戻るボタンに対応するView
     */
    private View getButtonView(ButtonKind bk) {
        View v = null;
        // Returns null before onCreate, because mNegativeButtonId stays 0 until setupButton places
        // the negative button; any other kind throws AssertionError.
        switch (mBackKeyKind) {
        case NEGATIVE:
            // Only NEGATIVE is mapped, to whichever slot setupButton put it in. When it is not
            // shown, null is returned and the back key buzzes.
            if (mNegativeButtonId == 0) {
                return null;
            }
            v = findViewById(mNegativeButtonId);
            if (v == null) {
                throw new IllegalStateException("blue_dialog_button1 is not found");
            }
            break;
        default:
            throw new AssertionError("Unknown ButtonKind or not implemented: " + mBackKeyKind);
        }
        return v;
    }
}
