package jp.co.velralio.advop.smartapp.ui;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import jp.co.velralio.advop.smartapp.ui.widget.BlueDialog;

/**
 * Dialog that passes soft-keyboard requests to the UIManager, so a keyboard opened from the dialog
 * shares the activity's single keyboard state.
 */
public class SkbBlueDialog extends BlueDialog {

	private UIManager mUIManager = null;

	public SkbBlueDialog(Activity activity, UIManager uiManager) {
		super(activity);
		mUIManager = uiManager;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The dialog has its own window, so the activity never sees these touches; forwarding lets
		// a tap-up outside the target end editing, and the touch is then dispatched as usual.
		mUIManager.notifyEditorActionDone(event);
		return super.dispatchTouchEvent(event);
	}

    public boolean isOpenSkb() {
    	return mUIManager.isOpenSkb();
    }

    /**
     * Open Skb.
     *
     * @param edit the edit view
     * @param targetView the target view
     */
    public void openSkb(EditText edit, View targetView) {
    	mUIManager.openSkb(edit, targetView);
    }

    /**
     * Open Skb and set attributes.
     *
     * @param edit the edit view
     * @param targetView the target view
     * @param inputType input type attributes(EditText.setInputType)
     */
    public void openSkb(EditText edit, View targetView, Integer inputType) {
    	mUIManager.openSkb(edit, targetView, inputType);
    }

    /**
     * Close skb.
     */
    public void closeSkb() {
    	mUIManager.closeSkb();
    }

    /**
     * Fire done event.(IME_ACTION_DONE)
     */
    public void notifyEditorActionDone() {
    	mUIManager.notifyEditorActionDone();
    }
}
