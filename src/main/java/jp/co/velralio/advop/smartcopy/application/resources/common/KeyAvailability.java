/*
 * Enables or disables a visible key view. An unavailable key is unpressed, disabled and dimmed to
 * 0.3 alpha; null, INVISIBLE and GONE views stay untouched.
 */
package jp.co.velralio.advop.smartcopy.application.resources.common;

import android.view.View;

public class KeyAvailability {

	public static void setKeyAvailability(View key, boolean available) {
		if (key != null) {
			if (key.getVisibility()!=View.INVISIBLE && key.getVisibility()!=View.GONE) {
				// A key held down when it becomes unavailable has its pressed state cleared before
				// it is disabled.
				if (key.isPressed() && available!=true) {
					key.setPressed(false);
				}
				key.setEnabled(available);
				if (available) {
					key.setAlpha(1.0f);
				} else {
					key.setAlpha(0.3f);
				}
			}
		}

	}
}
