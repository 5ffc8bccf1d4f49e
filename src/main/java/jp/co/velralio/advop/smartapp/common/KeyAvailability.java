package jp.co.velralio.advop.smartapp.common;

import android.view.View;

public class KeyAvailability {
    /**
    * @param view View that enables the KEY
    * @param availability If it is set to "false", it is disabled.
    */
    public static void setKeyAvailability(View view, boolean availability) {
        // Hidden or gone views are left untouched, so their enabled state and alpha stay exactly
        // as they were before the call.
        if (view != null && view.getVisibility() != View.INVISIBLE && view.getVisibility() != View.GONE ) {
            // Pressed state is cleared before disabling, so a key held down at that moment does
            // not stay drawn as pressed.
            if (view.isPressed() && !availability) {
                view.setPressed(false);
            }
            view.setEnabled(availability);
            // A disabled key is dimmed to 30% opacity unless it is selected; a selected key keeps
            // full opacity.
            if (!availability && !view.isSelected()) {
                view.setAlpha(.3f);
            } else {
                view.setAlpha(1.0f);
            }
        }
    }

    /**
     * @param view View that disables the KEY
     * @param availability If it is set to "false", it is disabled.
     * @param isAlphaAnimation Whether transparency transfer is performed
     */
    public static void setKeyAvailability(View view, boolean availability, boolean isAlphaAnimation) {
        if (view != null && view.getVisibility() != View.INVISIBLE && view.getVisibility() != View.GONE ) {
            if (view.isPressed() && !availability) {
                view.setPressed(false);
            }
            view.setEnabled(availability);
            // Here the dimming follows isAlphaAnimation, not availability.
            if (!isAlphaAnimation && !view.isSelected()) {
                view.setAlpha(.3f);
            } else {
                view.setAlpha(1.0f);
            }
        }
    }

}
