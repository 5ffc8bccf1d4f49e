/*
 * Callback interface a program-dialog screen implements; the ScreenManager drives its lifecycle
 * and passes results as a Bundle.
 */
package jp.co.velralio.advop.smartapp.ui.program;

import android.os.Bundle;

/**
 * One screen of the program dialog. The ScreenManager keeps the screens on a stack: entry() when
 * a screen is pushed, exit() when it is popped, update() with each result or selection.
 */
public interface Screen {

	ScreenManager.ScreenId getId();

	void entry();

	void exit();

	void update(Bundle params);
}
