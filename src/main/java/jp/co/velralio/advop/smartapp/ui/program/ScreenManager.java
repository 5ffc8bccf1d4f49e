/*
 * Interface through which a program-dialog screen reaches its host: it opens and closes screens
 * and dialogs by ScreenId, hands over the ProgramManager and the chosen icon, controls touch input
 * and the panel keyboard, and starts or stops the SmartAppReset timer with a reason.
 */
package jp.co.velralio.advop.smartapp.ui.program;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import jp.co.velralio.advop.smartapp.application.SmartAppReset;

/**
 * Screen transitions of the program dialog, and what its screens need from their host.
 */
public interface ScreenManager {

	/** The screens of the program dialog; ALL stands for every screen on the stack. */
	public static enum ScreenId {
		ALL,
		PROGRAMLIST_REGIST,
		PROGRAMLIST_EDIT,
		PROGRAMLIST_CALL,
		PROGRAM_REGIST,
		PROGRAM_EDIT,
		PROGRAM_ICONSELECT,
	}

	/** What a call of a program does: load it into the app, or make a home screen icon of it. */
	public static enum CallMode {
		PROGRAM,
		HOME_ICON,
	}

	ProgramManager getProgramManager();

	void startScreen(Screen screen);

	void closeScreen(ScreenId screenId);

	void startDialog(ScreenId screenId, Dialog dialog);

	void endDialog(ScreenId screenId);

	void startGallery();

	/**
	 * An icon choice arrives either as a resource id or as a bitmap.
	 */
	void setSelectedIconId(int resId);

	void setSelectedIcon(Bitmap bitmap);

	Object getProgramParams();

	boolean isRegistHomeIcon();

	Handler getHandler();

	int getDefaultIcon(int progNo);

	void setTouchable(boolean isEnable);

	boolean isTouchable();

	void openSkb(EditText edittext, View popupParent);

	void openSkb(EditText edittext, View popupParent, Integer inputType);

	void closeSkb();

	void startTimer(SmartAppReset.ResetStopReason reason);

	void stopTimer(SmartAppReset.ResetStopReason reason);
}
