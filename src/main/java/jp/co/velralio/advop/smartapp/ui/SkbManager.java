package jp.co.velralio.advop.smartapp.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import jp.co.velralio.advop.smartapp.common.Logger;

/**
 * Tracks one soft-keyboard session at a time: the edit box being edited and the view whose bounds
 * count as inside. Every entry point is synchronized on this instance.
 */
public class SkbManager {
    private static final String TAG = "SA:UI:SKBMgr";
    private InputMethodManager mInputMethodManager;
    private boolean isSkbOpening = false;
    private View targetView = null;
    private EditText editText = null;

    SkbManager(Object input_manager) {
        mInputMethodManager = (InputMethodManager) input_manager;
    }

    /**
     * The views are stored only after the open call, so its already-open check compares against
     * the previous edit box. Both views are replaced even when the keyboard was already open.
     */
    synchronized void askOpenSkb(EditText editText, View targetView, Integer input_type) {
    	askOpenSkb(editText, input_type);
    	this.targetView = targetView;
    	this.editText = editText;
    }

    /**
     * Does nothing when no edit box is recorded, that is before any open or after a close.
     */
    synchronized void askCloseSkb() {
    	askCloseSkb(editText);
    }

    synchronized boolean isOpenSkb() {
    	return isSkbOpening;
    }

    /**
     * Sends IME_ACTION_DONE to the edit box; what happens next is up to its editor-action
     * listener. Does nothing while the keyboard is closed.
     */
    synchronized void notifyEditorActionDone() {
    	if (isOpenSkb() && editText != null) {
    		editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
    	}
    }

    /**
     * Compares the event's own coordinates, relative to the view receiving the dispatch, with the
     * target's position in its window; the Raw variant uses screen coordinates. Returns false when no
     * target is set.
     */
    synchronized boolean isInsideTargetView(MotionEvent event) {
    	boolean isInside = false;
    	if (targetView != null) {
        	int[] pos = new int[2];
            targetView.getLocationInWindow(pos);
        	int view_height = targetView.getHeight();
        	int view_width = targetView.getWidth();

        	float x = event.getX();
        	float y = event.getY();
            isInside = isInside(x, y, pos[0], pos[1], view_width, view_height);
    	}
        return isInside;
    }

    synchronized boolean isInsideTargetViewRaw(MotionEvent event) {
    	boolean isInside = false;
    	if (targetView != null) {
        	int[] pos = new int[2];
            targetView.getLocationOnScreen(pos);
        	int view_height = targetView.getHeight();
        	int view_width = targetView.getWidth();

        	float x = event.getRawX();
        	float y = event.getRawY();
            isInside = isInside(x, y, pos[0], pos[1], view_width, view_height);
    	}
        return isInside;
    }
    /**
     * Open soft-keyboard for the specified view.
     *
     * @param view - View for which a soft-keyboard is to be opened.
     * @param input_type - input type to set on the view, or null to keep the current one.
     */
    private void askOpenSkb(EditText view, Integer input_type) {
        // A null view leaves all state untouched.
        if (view != null) {
            // Check if targeted soft-keyboard has already been opened/being opened
            if (isSkbOpening &&
                    (view.equals(editText))) {
                Logger.i(TAG, "Soft keyboard has already opened for the same TextView. Do nothing.");
            } else {
                // Set input type
                if (input_type != null) {
        			view.setInputType(input_type);
                }
                // Gain focus for the target edit-box
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.setCursorVisible(true);
                view.requestFocus();
                // Set cursor on the rightmost end of editable characters in the edit-box.
                view.setSelection(view.getText().toString().length());
                // Set Edit menu (select all, copy, cut, etc) to not show up on long-press.
                setEditTextNoEditMenu(view);
                // SHOW_FORCED keeps the keyboard up until it is hidden explicitly; the state is
                // updated only after the show request.
                mInputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                // update state variables
                isSkbOpening = true;
                editText = view;
            }
        }
    }

    /**
     * Undoes the open: hides the keyboard, removes focus and cursor, and clears all state, so the
     * touch tests return false afterwards.
     */
    private void askCloseSkb(TextView view) {
        if (view != null) {
            // - close soft-keyboard
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            // - deny focus for the target edit-box
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
            view.setCursorVisible(false);
            view.clearFocus();
            // update state variables
            isSkbOpening = false;
            targetView = null;
            editText = null;
        }
    }

    /**
     * Do not show Edit pop-up menu (knob menu) when long-pressing text in the
     * given text view. Text editing itself stays possible.
     * @param editText
     *            - text view whose selection action mode is suppressed.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setEditTextNoEditMenu(TextView editText) {
        // The custom selection callback exists from API 11. Returning false from
        // onCreateActionMode cancels the action mode, so no menu appears; older versions keep
        // their default menu.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }
                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }
                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }
            });
        }
    }

    /**
     * Comparisons are strict, so a point on an edge is outside. With start_x 100 and width 50, x =
     * 100 and x = 150 are outside and x = 100.5 is inside.
     */
    private boolean isInside(float x, float y, int start_x, int start_y, int width, int height) {
    	return (x > start_x) && (x < start_x + width) && (y > start_y) && (y < start_y + height);
    }
}
