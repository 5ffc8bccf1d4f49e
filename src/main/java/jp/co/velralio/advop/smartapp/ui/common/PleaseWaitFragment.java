/*
 * Shows a waiting layout and hides the option menu while its view exists: onCreateView hides the
 * menu and onDestroyView shows it again, and both skip this when there is no UI manager.
 */
package jp.co.velralio.advop.smartapp.ui.common;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.velralio.advop.smartapp.R;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.ui.SmartAppFragment;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.UIManager;

/**
 * 処理待ち画面.<br>
 * 表示中はオプションメニューを非表示にする.<br>
 *
 */
public class PleaseWaitFragment extends SmartAppFragment {

	/**
	 * インスタンスを生成する.
	 *
	 * @return フラグメントインスタンス
	 */
	public static Fragment newInstance() {
		return new PleaseWaitFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The menu is hidden after inflating, so it stays hidden only for as long as this view
		// exists.
		View rootView = inflater.inflate(R.layout.please_wait, container, false);

		UIManager manager = getUIManager();
		if (manager != null) {
			manager.hideOptionMenu();
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		UIManager manager = getUIManager();
		if (manager != null) {
			manager.showOptionMenu();
		}
		super.onDestroyView();
	}

	@Override
	protected GenericId[] getActions() {
		// No UI events are subscribed; both the action list and the receiver lookup return null.
		return null;
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		return null;
	}
}
