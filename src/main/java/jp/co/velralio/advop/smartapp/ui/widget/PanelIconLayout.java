/*
 * Icon cell for a PanelLayout that turns touches into personalization actions through a
 * GestureDetector, depending on PersonalizeManager's current status. In ADD status, a down and a
 * single tap are reported to the parent layout. A long press starts a drag in ADD or EDIT, and
 * otherwise notifies the parent. After a long press in IDLE, the next ACTION_UP is consumed here
 * and reported to PanelIconListeners instead of reaching child views.
 */
package jp.co.velralio.advop.smartapp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.velralio.advop.smartapp.application.PersonalizeManager;

/**
 * PanelLayoutに配置するアイコンのレイアウトクラス
 *
 */
public class PanelIconLayout extends RelativeLayout implements GestureDetector.OnGestureListener{

	/**
	 * Copy-on-write, so listeners may register or unregister while a notification loop is running.
	 */
	private List<PanelIconListener> mListeners;
    private PersonalizeManager mPersonalizeManager;

    private boolean mIsLongPress = false;
	private GestureDetector mGestureDetector;

    /**
     * コンストラクタ
     * @param context Context
     * @param attrs AttributeSet
     */
    public PanelIconLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotCacheDrawing(true);
		setWillNotDraw(false);

		mPersonalizeManager = PersonalizeManager.getInstance();
		mGestureDetector = new GestureDetector(context, this);

		mListeners = new CopyOnWriteArrayList<>();
	}

    @Override
    protected void onDetachedFromWindow() {

    	super.onDetachedFromWindow();

    }

    @Override
    protected void onAttachedToWindow() {

    	super.onAttachedToWindow();

    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// This up ends a long press: listeners are told, and neither the detector nor the children
		// see the event.
		if ((ev.getAction() == MotionEvent.ACTION_UP) && mIsLongPress) {
			mIsLongPress = false;
			for (PanelIconListener listner : mListeners) {
				listner.onActionUpAfterLongPress();
			}
			return true;
		} else if ((ev.getAction() == MotionEvent.ACTION_UP) && !mIsLongPress) {
			// ACTION_UPがDispatchEventに来た時の処理
			mIsLongPress = false;
		}
		// The detector sees every other event first; children get only the events it doesn't
		// report as handled.
		boolean isConsumed = mGestureDetector.onTouchEvent(ev);
		if (!isConsumed) {
			isConsumed = super.dispatchTouchEvent(ev);
		}
		return isConsumed;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Each new gesture clears any leftover long-press flag.
		mIsLongPress = false;
		if (mPersonalizeManager.getStatus() == PersonalizeManager.STATUS.ADD) {
			ViewParent parent = getParent();
			if (parent instanceof PanelLayout) {
				PanelLayout gridLayout = (PanelLayout) parent;
				gridLayout.notifyDownStarted();
			}
		} else if (mPersonalizeManager.getStatus() == PersonalizeManager.STATUS.EDIT) {
		} else {
			// In other statuses the down is left to child views. The detector still receives the
			// events, so a long press can still fire.
			return false;
		}
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (mPersonalizeManager.getStatus() == PersonalizeManager.STATUS.ADD) {
			ViewParent parent = getParent();
			if (parent instanceof PanelLayout) {
				PanelLayout gridLayout = (PanelLayout) parent;
				gridLayout.notifyDownEnded();
			}
		} else {
			return false;
		}
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// Long press does nothing unless dragging is allowed and the current role may customize.
		if (!mPersonalizeManager.isDragable() || !mPersonalizeManager.isCustomizeRole()) {
			return;
		}
		if (mPersonalizeManager.getStatus() == PersonalizeManager.STATUS.ADD || mPersonalizeManager.getStatus() == PersonalizeManager.STATUS.EDIT) {
			// The icon itself becomes the drag's local state, which PanelLayout.onDrag compares
			// against each child to find the dragged one.
			startDrag(null, new View.DragShadowBuilder(this), this, 0);
		} else {
			ViewParent parent = getParent();
			if (parent instanceof PanelLayout) {
				if (mPersonalizeManager.getStatus() == PersonalizeManager.STATUS.IDLE) {
					// Only in IDLE is the following ACTION_UP intercepted; other statuses just
					// notify the parent.
					mIsLongPress = true;
				}
				PanelLayout gridLayout = (PanelLayout) parent;
				gridLayout.notifyLongPress(this);
			}
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	public void registerListener(PanelIconListener listener) {
		// Duplicates are ignored.
		if (mListeners.contains(listener) == false) {
			mListeners.add(listener);
		}
	}

	public void unregisterListener(PanelIconListener listener) {
		if (mListeners.contains(listener)) {
			mListeners.remove(listener);
		}
	}

	/**
	 * @param isLongPress
	 *            the isLongPress to set
	 */
	public void setLongPress(boolean isLongPress) {
		this.mIsLongPress = isLongPress;
	}

	public static interface PanelIconListener {
		public void onActionUpAfterLongPress();
	}

}
