/*
 * Callbacks a PanelLayout sends its listeners for presses, long presses and drag start and end on
 * icons.
 */
package jp.co.velralio.advop.smartapp.ui.widget;

import android.view.View;

public interface PanelListener {
	public void onPanelItemDownStarted(int index);
	public void onPanelItemDownEnded(int index);
	public void onPanelItemDragEnded(int index);
	public void onPanelItemDragStarted(int index, View view);
	public void onPanelLongPress(PanelIconLayout view);
}
