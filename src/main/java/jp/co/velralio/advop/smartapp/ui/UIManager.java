package jp.co.velralio.advop.smartapp.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import jp.co.velralio.advop.smartapp.application.SmartAppApplication;
import jp.co.velralio.advop.smartapp.application.SmartAppService;

/**
 * UI層管理
 *
 */
public interface UIManager {

	/** お待ちください画面のタグ */
	public static final String FRAGMENT_PLEASEWAIT = "smartapp.pleasewait";
	/** 宛先クリア待ち画面のタグ */
	public static final String FRAGMENT_WAIT_CLEAR_ADDRESS = "smartapp.waitClearAddress";

	/** オプションメニューをロックする理由 */
	public static enum MenuLockReason {
		/**
		 * unlockOptionMenu takes a reason as well as lockOptionMenu, so each unlock names the lock
		 * it releases. This is the only reason so far, and a new cause of locking needs its own
		 * constant here.
		 */
		HISTORY_CALL_SHOWING,
	}

	/** オプションメニューのロックをかける */
	void lockOptionMenu(MenuLockReason reason);

	/** オプションメニューのロックを解除する */
	void unlockOptionMenu(MenuLockReason reason);

	/** オプションメニューを隠す */
	void hideOptionMenu();

	/** オプションメニューを表示する */
	void showOptionMenu();

	/** SmartAppアプリケーションの取得 */
	SmartAppApplication getSmartAppApplication();

	/**
	 * イベント発生
	 * @param event 発生させるイベント
	 */
	void sendUIEvent(UIEvent event);

	/**
	 * Toast表示
	 * @param resid 表示文字列のリソースID
	 * @param duration 表示時間
	 */
	void showToast(int resid, int duration);

	/**
	 * Toast表示
	 * @param string 表示文字列
	 * @param duration 表示時間
	 */
	void showToast(String string, int duration);

	/**
	 * 画面をタッチ可能にするかの設定
	 * @param touchable タッチ可能
	 */
	void setTouchable(boolean touchable);

	/**
	 * 画面をマルチタッチ可能にするかの設定
	 * @param enable 可能
	 */
	void setMultiTouchable(boolean enable);

	/**
	 * リセット中かを取得
	 * @return リセット中
	 */
	boolean isReseting();

	/**
	 * 画面がタッチ可能かを取得
	 * @return タッチ可能
	 */
	boolean isTouchable();

	/**
	 * BackKey有効を取得
	 * @return BackKey有効
	 */
	boolean isEnableBackKey();

	/**
	 * BackKey表示を取得
	 * @return BackKey表示
	 */
	boolean isShowBackKey();

	/**
	 * SmartAppがResume状態か
	 * @return Resume状態ならTrue
	 */
	boolean isResume();

	/** SmartAppサービスの取得 */
	SmartAppService getAppService();

	/**
	 * SkbがOpen状態か
	 * @return true: Open状態
	 */
	boolean isOpenSkb();

	/**
	 * SkbをClose状態にする
	 */
	void closeSkb();

	/**
	 * Skbを開く
	 * @param editText EditText
	 * @param titleview タイトル
	 */
	void openSkb(EditText editText, View titleview);

	/**
	 * Skbを開く
	 * @param editText EditText
	 * @param titleview タイトル
	 */
	void openSkb(EditText editText, View titleview, Integer numberinput);

	/**
	 * UIイベントの受信者を登録する
	 * @param receiver 受信者
	 * @param filter 受信するイベントのフィルタ
	 */
	void registerUIEventReceiver(UIEventReceiver receiver, UIEventFilter filter);

	/**
	 * 共通鍵盤の改行を処理
	 * @param event
	 */
	void notifyEditorActionDone(MotionEvent event);

	/**
	 * 共通鍵盤の改行を処理
	 */
	void notifyEditorActionDone();

	/**
	 * UIイベントの受信者を登録解除する
	 * @param receiver 受信者
	 */
	void unregisterUIEventReceiver(UIEventReceiver receiver);

	/**
	 * 共通処理中画面を表示する
	 */
	void showProcessbarLarge();

	/**
	 * 共通処理中画面を閉じる
	 */
	void closeProcessbarLarge();

}
