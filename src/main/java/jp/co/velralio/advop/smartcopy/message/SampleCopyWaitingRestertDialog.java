/*
 * Shows a blue popup for the sample-copy waiting state with stop and continue buttons, fading it
 * in on creation. A press on either button goes to one listener set by
 * setSampleCopyDialogOnClickListener, with the pressed button's resource id as the which value.
 */
package jp.co.velralio.advop.smartcopy.message;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartapp.ui.widget.BlueDialog;
import jp.co.velralio.advop.smartcopy.R;

public class SampleCopyWaitingRestertDialog extends BlueDialog implements View.OnClickListener, View.OnTouchListener {

    private static final String TAG = "MS:SplCpyResDlg";
    /**
     * Null until a listener is set; button presses are then only logged.
     */
    private DialogInterface.OnClickListener mSampleCopyDialogButtonListener = null;

    /**
     * The UIManager argument is not kept; only the activity is passed to the base dialog.
     */
    public SampleCopyWaitingRestertDialog(Activity activity, UIManager uiManager) {
        super(activity);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        dialogOnCreate(savedInstanceState);

        // Falls back to the generic blue layout when the container is missing; the button lookups
        // below use whichever layout is then current.
        View v = getWindow().findViewById(R.id.smartapp_bluedialog_container);
		if ( v == null ) {
			setContentView(R.layout.smartapp_dialog_blue);
		}

        View container = findViewById(android.R.id.content);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_popup_fadein);
        container.startAnimation(animation);

        Button stopButton = (Button)findViewById(R.id.dialog_samplecopy_cancel_bt);
        Button premiumRestartButton = (Button)findViewById(R.id.dialog_samplecopy_continue_bt);
        stopButton.setOnClickListener(this);
        premiumRestartButton.setOnClickListener(this);

    }

    /**
     * Set the OnClickListener
     *
     * @param listener the listener
     */
     public void setSampleCopyDialogOnClickListener( DialogInterface.OnClickListener listener ) {
     	mSampleCopyDialogButtonListener = listener;
     }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Reports every touch it receives as handled.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Both button ids share one branch. targetId copies the pressed id so the listener can
        // tell stop from continue, and the -1 default is never passed because only these two ids
        // reach this branch.
        switch ( v.getId() ) {
        case R.id.dialog_samplecopy_cancel_bt:
        case R.id.dialog_samplecopy_continue_bt:
            Logger.i(TAG, "Click cancel button");
            if ( mSampleCopyDialogButtonListener != null ) {
                int targetId = -1;
                if (v.getId() == R.id.dialog_samplecopy_cancel_bt) {
                    targetId = R.id.dialog_samplecopy_cancel_bt;
                } else if (v.getId() == R.id.dialog_samplecopy_continue_bt) {
                    targetId = R.id.dialog_samplecopy_continue_bt;
                }
                mSampleCopyDialogButtonListener.onClick(this, targetId);
            }
            break;
        default:
            Logger.e(TAG, "Click invalid button:" + v.getId());
            break;
        }
    }

}
