/*
 * Popup window whose content view handles the back key itself instead of the window.
 */
package jp.co.velralio.advop.smartapp.ui.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.ui.SmartAppActivity;

/**
 * A popup window that the panel's back key closes, when the back key is enabled; otherwise the
 * back key only sounds the buzzer, as in SmartAppActivity.
 */
public class BackkeyPopupWindow extends PopupWindow {

	public BackkeyPopupWindow(final Context context, View contentView, int width, int height, boolean focusable) {
		super(contentView, width, height, focusable);
		// The content view must be focusable for its key listener to receive the back key.
		contentView.setFocusableInTouchMode(true);
		contentView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode != KeyEvent.KEYCODE_BACK) {
					return false;
				}
				// Acts on release only, yet returns true for the press too, so the back key never
				// reaches other handlers; other keys return false and pass on.
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if (context instanceof SmartAppActivity && ((SmartAppActivity) context).getBackkeyEnabled()) {
						dismiss();
					} else {
						Buzzer.onBuzzer(1);
					}
				}
				return true;
			}
		});
	}
}
