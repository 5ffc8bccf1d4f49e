package jp.co.velralio.advop.smartcopy.application;

import android.view.View;

/**
 * LongClickRepeatListenerクラス 
 */
public abstract class LongClickRepeatListener {
	/**
	 * 指定したビューのロングクリックされたときに呼び出されます.
	 * ロングクリックされたビューに対して一度だけ呼び出されます.
	 * 
	 * @param view ロングクリックされたView
	 */
	public void onRepeatStart(View view) {
		
	}
	
	/**
	 * ロングクリック開始時と、その後の繰り返しのたびに呼び出されます.
	 * 
	 * @param view ロングクリックされたView
	 */
	public void onRepeatAction(View view) {
		// By default each repeat acts like a tap on the view.
		view.performClick();
	}

	/**
	 * 繰り返し処理を停止したときに呼び出されます.
	 * 繰り返しが開始されていた場合のみ呼び出されます.
	 * 
	 * @param view ロングクリックされたView
	 */
	public void onRepeatEnd(View view) {
		
	}

	/**
	 * 対象のビュー内でタッチしたときに呼び出されます.
	 * 
	 * @param view ロングクリックされたView
	 */
	public void onTouchDown(View view) {
		
	}
	
	/** 
	 * 対象のビュー内でタッチアップしたときに呼び出されます.
	 */
	public void onTouchUp(View view) {
		
	}
}
