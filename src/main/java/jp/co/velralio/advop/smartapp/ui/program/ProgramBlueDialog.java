/*
 * BlueDialog variant that re-enables touch on its screen manager when the fade-in ends; the
 * manager must also be a Fragment, or the constructor's cast throws ClassCastException.
 */
package jp.co.velralio.advop.smartapp.ui.program;

import android.app.Fragment;
import android.content.Context;
import android.view.animation.Animation;

public class ProgramBlueDialog extends BlueDialog {
    
    private ScreenManager mScreenManager;
    
    public ProgramBlueDialog(Context context, ScreenManager screenManager) {
        super(context, (Fragment) screenManager);
        mScreenManager = screenManager;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        if( mScreenManager != null ) {
            mScreenManager.setTouchable(true);
        }
    }

}
