/*
 * Grid of PanelIconLayout cells whose order can be changed by drag and drop. Each child added gets
 * this layout as its drag listener, so every child receives the drag events, and onDrag acts on
 * the child that reports them. The dragged child is hidden in place at the start, moved beside
 * whichever child the drag is over, and shown again at the end. mEnteredIndex holds the last
 * insertion index and is reused by restore mode. Registered PanelListeners are told about presses,
 * long presses and drag start and end.
 */
package jp.co.velralio.advop.smartapp.ui.widget;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * GridレイアウトにD&Dを追加したレイアウトクラス
 *
 */
public class PanelLayout extends GridLayout implements View.OnDragListener {

    private static final String TAG = "SA:UI:WG:PnlLyout";
    /**
     * Dust-box mode; it is read at each ACTION_DRAG_STARTED in onDrag.
     */
    private boolean mIsDustBox = false;
    /**
     * Set by setRestoreMode and used up by the next ACTION_DRAG_ENDED, which re-inserts the child
     * at mEnteredIndex.
     */
    private boolean mIsRestore = false;
    /**
     * Index where the dragged view was last placed, or the index given to restoreView or
     * setRestoreMode.
     */
    private int mEnteredIndex = 0;

    private List<PanelListener> mListeners = new CopyOnWriteArrayList<>();

    /**
     * コンストラクタ
     * @param context
     * @param attrs
     */
    public PanelLayout(Context context, AttributeSet attrs) {
		super(context,attrs);

		// Appear and disappear animations would otherwise run on every remove and re-add done
		// during drag handling.
		LayoutTransition lt = getLayoutTransition();
        if (lt != null) {
        	lt.disableTransitionType(LayoutTransition.APPEARING);
            lt.disableTransitionType(LayoutTransition.DISAPPEARING);
        }
		setUseDefaultMargins(false);
	}

    /**
     * アイコンを登録する<br>
     * PanelIconLayout以外は登録できない.<br>
     * @param view 登録するPanelIconLayout
     * @param index 登録位置
     * @param params LayoutParams
     */
    @Override
    public void addView(View view, int index, ViewGroup.LayoutParams params) {
    	if (view instanceof PanelIconLayout) {
    		// Every child is registered, so onDrag runs once per child for each drag event.
    		view.setOnDragListener(this);
    		super.addView(view, index, params);
    	} else {
    		throw new RuntimeException("This child is not PanelIconLayout :" + view);
    	}
    }

    /**
     * アイコンを除去する<br>
     * @param view アイコン
     */
    @Override
    public void removeView(View view) {
    	super.removeView(view);
    }



    @Override
    public boolean onDragEvent(DragEvent event) {
    	boolean ret = false;
    	// Events delivered to the layout itself are handled only when it holds exactly one child,
    	// as if that child had received them; otherwise they are declined.
    	if (getChildCount() == 1) {
    		View view = getChildAt(0);
			ret = onDrag(view, event);
		}
    	return ret;
    }

    /**
     * ドラッグ＆ドロップイベントリスナ.<br>
     * <br>
     * OnDragEventにおいて <br>
     * ACTION_DRAG_STARTED:ドラッグ＆ドロップを開始したViewを非表示にする<br>
     * ACTION_DRAG_LOCATION:ドラッグ＆ドロップ中の移動先の位置に、ドラッグ中のViewを挿入する<br>
     * ACTION_DRAG_ENDED:ドラッグ＆ドロップを終了したViewを表示に戻す<br>
     * @param view View
     * @param event DragEvent
     * @return false:ゴミ箱モードで最後のViewの場合、true:それ以外
     */
	@Override
	public boolean onDrag(View view, DragEvent event) {
		switch (event.getAction()) {
		case DragEvent.ACTION_DRAG_STARTED:
			// Every child gets ACTION_DRAG_STARTED, but only the dragged one notifies listeners
			// and hides itself.
			if (view == (View) event.getLocalState()) {
				for (PanelListener listner : mListeners) {
    				listner.onPanelItemDragStarted(indexOfChild(view), view);
				}
    			handleDragStarted(view, event);
			}
			// In dust-box mode the last child declines the drag by returning false, so it gets no
			// further events for this drag, and listeners get drag end at index 0.
			if (mIsDustBox) {
				if ((indexOfChild(view)) >= (getChildCount() - 1)) {
					for (PanelListener listner : mListeners) {
						listner.onPanelItemDragEnded(0);
					}
					return false;
				}
			}
			break;
		case DragEvent.ACTION_DRAG_LOCATION:
			// Location events over any child other than the dragged one move the dragged view to
			// that child's position.
			if (view != (View) event.getLocalState()) {
				handleDragEntered(view, event);
			}
			break;
		case DragEvent.ACTION_DRAG_ENDED:
			if (view == (View) event.getLocalState()) {
				for (PanelListener listner : mListeners) {
    				listner.onPanelItemDragEnded(indexOfChild(view));
				}
    			handleDragEnded(view, event);
			}
			// Restore runs on the first ACTION_DRAG_ENDED a child receives, because the flag is
			// cleared at once.
			if (mIsRestore) {
    			mIsRestore = false;
    			// The child at mEnteredIndex is taken out and re-added visible at the same index;
    			// it has to be removed first because addView fails for a view that already has a
    			// parent.
    			View addView = getChildAt(mEnteredIndex);
    			removeView(addView);
    			addView.setVisibility(View.VISIBLE);
    			addView(addView, mEnteredIndex);

				for (PanelListener listner : mListeners) {
    				listner.onPanelItemDragEnded(mEnteredIndex);
				}
			}
			break;
		default:
			break;
		}
		// Returning true keeps every other child listening for the rest of the drag.
		return true;
	}

	/**
	 * 指定したアイコンを削除する
	 * @param view View
	 */
	public void trash(View view){
		removeView(view);
	}


    /**
     * リスナ登録
     */
    public void registerListener(PanelListener listener) {
        if (mListeners.contains(listener) == false) {
        	mListeners.add(listener);
        }
    }

    /**
     * リスナ登録解除
     */
    public void unregisterListener(PanelListener listener) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    /**
     * ドラッグ＆ドロップ開始処理.<br>
     * ドラッグ＆ドロップを始めたViewを非表示にして同じ位置に配置し直す.<br>
     * @param view ドラッグ＆ドロップを開始するView
     * @param event DragEvent
     */
	private void handleDragStarted(View view, DragEvent event) {
		// Removing and re-adding at the same index keeps the grid position, and hiding the view
		// leaves its cell empty while the shadow moves.
		int indexTemp = indexOfChild(view);
		if (0 <= indexTemp) {
			int index = indexOfChild(view);
			removeView(view);
			view.setVisibility(View.INVISIBLE);
			addView(view, index);
			mEnteredIndex = indexTemp;
		}
		// A view that is not a child here is only hidden.
		if (indexTemp == -1) {
			if (view != null) {
				view.setVisibility(View.INVISIBLE);
			}
		}
	}

    /**
     * ドラッグ＆ドロップ終了処理.<br>
     * ドラッグ＆ドロップを終えたViewを表示にして同じ位置に配置し直す.<br>
     * @param view ドラッグ＆ドロップを終了するView
     * @param event DragEvent
     */
	private void handleDragEnded(View view, DragEvent event) {
		int indexTemp = indexOfChild(view);
		if (0 <= indexTemp) {
			int index = indexOfChild(view);
			removeView(view);
			view.setVisibility(View.VISIBLE);
			addView(view, index);
		}
	}

	/**
	 * ドラッグ＆ドロップ移動処理.<br>
	 * @param view ドラッグ＆ドロップ先のView
	 * @param event DragEvent
	 */
	private void handleDragEntered(View view, DragEvent event) {
		int enteredIndex = indexOfChild(view);
		int oldIndex = indexOfChild((View) event.getLocalState());

		if (0 <= enteredIndex && 0 <= oldIndex) {
			int layoutDirection = view.getLayoutDirection();
			// A pointer over the trailing half of the target (right in LTR, left in RTL) inserts
			// after it. Over the leading half it inserts at the target's index, unless the dragged
			// view already sits just before it.
			if (layoutDirection == LAYOUT_DIRECTION_LTR && event.getX() > view.getWidth() / 2) {
				enteredIndex++;
			} else if (layoutDirection == LAYOUT_DIRECTION_RTL && event.getX() < view.getWidth() / 2) {
	            enteredIndex++;
			} else {
				if (oldIndex == enteredIndex - 1) {
					return;
				}
			}

			// Example: in the order A B C D E with D dragged and the pointer on the right half of
			// B, the index becomes 1+1=2. D is removed and re-added at 2, giving A B D C E.
			mEnteredIndex = enteredIndex;
			// Clamped because the dragged view is removed before insertion, so the last valid
			// index is childCount - 1. Example: with 5 children, 5 becomes 4.
			if (mEnteredIndex > getChildCount() - 1) {
				mEnteredIndex = getChildCount() - 1;
			}
			View draggingView = (View) event.getLocalState();
			removeView(draggingView);
			addView(draggingView, mEnteredIndex);
		}
	}

	public void setIndex(PanelIconLayout view){
		for (PanelListener listner : mListeners) {
			listner.onPanelItemDownStarted(indexOfChild(view));
		}
	}

	/**
	 * ダウン開始を通知する
	 */
	public void notifyDownStarted() {
		// Always reports index 0, unlike setIndex, which reports the view's position.
		for (PanelListener listner : mListeners) {
			listner.onPanelItemDownStarted(0);
		}
	}

	/**
	 * ダウン終了を通知する
	 */
	public void notifyDownEnded() {
		for (PanelListener listner : mListeners) {
			listner.onPanelItemDownEnded(0);
		}
	}

	/**
	 * 長押しを通知する
	 * @param view
	 */
	public void notifyLongPress(PanelIconLayout view) {
		for (PanelListener listner : mListeners) {
			listner.onPanelLongPress(view);
		}
	}

	/**
	 * 戻し処理.<br>
	 *
	 * @param indexBackup 戻し先のIndex情報
	 */
	public void restoreView(int indexBackup) {
		// Only sets the index; nothing moves until restore mode is used up at drag end.
		mEnteredIndex = indexBackup;
	}

	public void setDustBoxMode (boolean isDustbox) {
		mIsDustBox = isDustbox;
	}

	public void setRestoreMode(boolean isRestore, int index) {
		mIsRestore = isRestore;
		mEnteredIndex = index;
	}

}
