/*
 * Frame layout whose children see only single-finger touches, unless multi-touch has been allowed
 * through a static flag that every instance shares.
 */
package jp.co.velralio.advop.smartapp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SingleTouchFrameLayout extends FrameLayout {

    private static boolean MultiTouchable = false;

    public SingleTouchFrameLayout(Context context) {
        super(context);
    }

    public SingleTouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleTouchFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With one pointer, or with the flag set, this returns false and events reach the
        // children. A second finger with the flag clear returns true, so the layout takes over the
        // gesture and the children get a cancel.
        return event.getPointerCount() > 1 && !MultiTouchable;
    }

    public static void setMultiTouchable(boolean isEnable) {
        MultiTouchable = isEnable;
    }
}
