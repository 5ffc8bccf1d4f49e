/*
 * Shows and hides the soft keyboard for a TextView, switching the view's focus, cursor and input
 * type along with it. A flag records that askOpenSkb has opened the keyboard, so repeated open
 * requests are ignored until askCloseSkb clears it. Both methods are synchronized on the instance,
 * so checking and setting the flag happen together with the show or hide call.
 */
package jp.co.velralio.advop.smartcopy.application.resources.common;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.InputType;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class SkbManager {
	private InputMethodManager mInputMethodManager;
	private boolean isSkbOpening = false;

	public SkbManager(Object getSystemService) {
		// The argument must be the input method service object; any other type fails here with
		// ClassCastException.
		mInputMethodManager = (InputMethodManager) getSystemService;
	}

	public void activateTextView(TextView Text) {
		Text.setFocusable(true);
		Text.setFocusableInTouchMode(true);
		Text.setCursorVisible(true);
		Text.requestFocus();
	}

	public void inactivateTextView(TextView Text) {
		Text.setFocusable(false);
		Text.setFocusableInTouchMode(false);
		Text.setCursorVisible(false);
		Text.clearFocus();
	}

	public synchronized void askOpenSkb(TextView Text, int input_type) {
		// Skipped while the keyboard is already marked open; a null Text is also skipped and
		// leaves the flag unset.
		if (!isSkbOpening) {
			if (Text != null) {
				Text.setInputType(input_type);
				activateTextView(Text);
				setEditTextNoEditMenu(Text);
				mInputMethodManager.showSoftInput(Text, InputMethodManager.SHOW_FORCED);
				isSkbOpening = true;
			}
		}
	}

	public synchronized void askCloseSkb(TextView Text) {
		if (Text != null) {
			mInputMethodManager.hideSoftInputFromWindow(Text.getWindowToken(), 0);
			// Resets the view to plain multi-line text, whatever type was passed to askOpenSkb.
			Text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			inactivateTextView(Text);
			isSkbOpening = false;
		}
	}

	/**
	 * 選択できるコンテキストメニューを表示しない.
	 * 
	 * @param editText
	 *            対象EditText
	 */
	@TargetApi(11)
	public void setEditTextNoEditMenu(TextView editText) {
		// setCustomSelectionActionModeCallback exists only from API 11, hence the version check.
		if (Build.VERSION.SDK_INT > 10) {
			editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

				@Override
				public void onDestroyActionMode(ActionMode mode) {
				}

				@Override
				public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
					return false;
				}

				@Override
				public boolean onCreateActionMode(ActionMode mode, Menu menu) {
					// Returning false stops the selection action mode from starting, so no cut,
					// copy or paste bar appears.
					return false;
				}

				@Override
				public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
					return false;
				}
			});
		}
	}

}
