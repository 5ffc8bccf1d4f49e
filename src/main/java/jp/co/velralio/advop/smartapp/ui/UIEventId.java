/*
 * Names the UI events that fragments subscribe to and handle, plus the String keys under which an
 * event carries its parameters in a ParamSet. Because the enum implements GenericId, its constants
 * can be returned from a fragment's getActions and used as keys of an EnumMap of receivers, as
 * BaseFragment does. A sender picks a constant and fills the parameters linked in that constant's
 * doc; for UIEVENT_CLOSE_SCREEN those are PARAM_FRAGMENT and PARAM_DO_ANIMATION. A receiver reads
 * them back by the same keys.
 */
package jp.co.velralio.advop.smartapp.ui;

import jp.co.velralio.advop.smartapp.common.GenericId;

/**
 * Each constant only identifies an event. Which parameters go with it is agreed between sender and
 * receiver, and is written down only where a constant's doc links a PARAM_ key. Inserting a
 * constant shifts the ordinal of every later one. An EnumMap orders its entries by ordinal but
 * looks them up by identity, so such lookups keep working.
 */
public enum UIEventId implements GenericId {

	/** 画面を閉じる{@link #PARAM_FRAGMENT},{@link #PARAM_DO_ANIMATION} */
	UIEVENT_CLOSE_SCREEN ,
	/** 画面遷移でアクティブになった */
	UIEVENT_TRANSITION_ENTER ,
	/** 画面遷移で非アクティブになった */
	UIEVENT_TRANSITION_EXIT ,
	/** 復元完了 */
	UIEVENT_RESTORE_COMPLETED ,
	/** 共通設定を表示する{@link #PARAM_FRAGMENT} */
	UIEVENT_SHOW_BASE_SETTING ,
	/** 共通設定を初期状態にする */
	UIEVENT_RESET_BASE_SETTING ,
	/** 共通設定を初期状態にする(Scrollのリセットのみ) */
	UIEVENT_RESET_BASE_SETTING_SCROLL ,
	/** ドロップダウンウィンドウを表示する */
	UIEVENT_SHOW_DROPDOWN ,
	/** ドロップダウンウィンドウを閉じる */
	UIEVENT_CLOSE_DROPDOWN ,
	/** ドロップダウンウィンドウを隠す */
	UIEVENT_HIDE_DROPDOWN ,
	/** ドロップダウンウィンドウを元に戻す */
	UIEVENT_RESTORE_DROPDOWN ,
	/** ドロワーを表示する */
	UIEVENT_SHOW_DRAWER ,
	/** ポップアップウィンドウを表示する */
	UIEVENT_SHOW_POPUPWINDOW ,
	/** ポップアップウィンドウを閉じる */
	UIEVENT_CLOSE_POPUPWINDOW ,
	/** ダイアログを開く */
	UIEVENT_SHOW_DIALOG ,
	/** ダイアログを閉じる */
	UIEVENT_CLOSE_DIALOG ,
	/** ダイアログを隠す */
	UIEVENT_HIDE_DIALOG ,
	/** ダイアログを表示する */
	UIEVENT_DISPLAY_DIALOG ,
	/** 青の2段ボタンダイアログ */
	UIEVENT_SHOW_BLUEDIALOG_2ND,
	/**
	 * These three processing events have no doc here, and no parameter keys are linked to them.
	 * Check their senders and receivers before reusing or renaming them.
	 */
	UIEVENT_SHOW_PROCESSING ,
	UIEVENT_CLOSE_PROCESSING ,
	UIEVENT_CLOSED_PROCESSING ,
	/** ウィザードのヘッダを表示する */
	UIEVENT_SHOW_WIZARD_HEADER ,
	/** ウィザードのヘッダを更新をリクエストする */
	UIEVENT_REQUEST_WIZARD_HEADER_UPDATE ,
	/** ウィザードのヘッダを更新する */
	UIEVENT_UPDATE_WIZARD_HEADER ,
	/** 停止ボタンが押された */
	UIEVENT_CLICK_STOPBUTTON ,
	/** 再起動をリクエストする */
	UIEVENT_REQUEST_RESTART ,
	/** プログラム呼出し */
	UIEVENT_CALL_PROGRAM ,
	/** サービス接続イベント */
	UIEVENT_CONNECT_SERVICE ,
	/** リセット通知 */
	UIEVENT_NOTIFY_RESET ,
	/** 機能カードを閉じる */
	UIEVENT_CLOSE_SPREADCARD ,
	/** 機能カードが開いた */
	UIEVENT_NOTIFY_OPEN_SPREADCARD ,
	/** 機能カードが閉じた */
	UIEVENT_NOTIFY_CLOSE_SPREADCARD ,
	/** メニューが開いた */
	UIEVENT_NOTIFY_OPEN_MENU ,
	/** メニューが閉じた */
	UIEVENT_NOTIFY_CLOSE_MENU ,
	/** ダイアログを表示した */
	UIEVENT_SHOWED_DIALOG ,
	/** State変更 */
	UIEVENT_CHANGE_STATE ,
	/** Appアクティビティのリスタート通知 */
	UIEVENT_ACTIVITY_RESTART ,
	/**
	 * These four please-wait events have no linked parameters either. The KEY_PLEASE_WAIT string
	 * at the end of the class is declared separately, and nothing in this enum ties it to them.
	 */
	UIEVENT_SHOW_PLEASE_WAIT ,
	UIEVENT_CLOSE_PLEASE_WAIT ,
	UIEVENT_SHOW_DIALOG_PLEASE_WAIT ,
	UIEVENT_CLOSE_DIALOG_PLEASE_WAIT ,
	/** ロケール変更 */
	UIEVENT_NOTIFY_LOCALE_CHANGE ,
	/** 編集モード画面を表示 */
	UIEVENT_SHOW_EDIT_MODE ,
	/**
	 * The layout and editing events from here down to UIEVENT_CLOSE_OTHER carry no doc. Their
	 * meaning and parameters live only in the code that sends and receives them.
	 */
	UIEVENT_SAVE_CUSTOMIZE_LAYOUT ,
	UIEVENT_SHOW_DEFAULT ,
	UIEVENT_SHOW_DEFAULT_TOP ,
	UIEVENT_REFRESH_LAYOUT ,
	UIEVENT_RESET_LAYOUT ,
	UIEVENT_SHOW_DUSTBOX ,
	UIEVENT_SHOW_JOBERROR_LAYOUT ,
	UIEVENT_UPDATE_ICON_ORDER,
	/**
	 * The drag and dust events below also have no linked parameter keys. PARAM_DRAG_VIEW and the
	 * PARAM_TRAN_ keys are declared below but are not tied to any constant in this enum.
	 */
	UIEVENT_TRAN_DRAG_TO_TOP,
	UIEVENT_TRAN_DRAG_TO_OTHER,
	UIEVENT_TRAN_DRAG_TO_OTHER_UNAVAILABLE,
	UIEVENT_DROP_DUST_TOP,
	UIEVENT_DROP_DUST_OTHER,
	UIEVENT_DROP_DUST_TOP_UNAVAILABLE,
	UIEVENT_TRAN_DUST_TOP,
	UIEVENT_TRAN_DUST_OTHER,
	UIEVENT_DISP_TOP,
	UIEVENT_DISP_OTHER,
	UIEVENT_CLOSE_OTHER,
	/** HDD異常系表示 */
	UIEVENT_HDD_ERROR,
	/** レイアウト更新 */
	UIEVENT_UPDATE_LAYOUT,
	UIEVENT_UPDATE_TOP,
	UIEVENT_UPDATE_OTHER,
	/** Edit開始 */
	UIEVENT_REQUEST_START_EDIT,
	/** Default開始 */
	UIEVENT_REQUEST_START_DEFAULT,
	/**
	 * The remaining events, down to the list terminator, are likewise undocumented here.
	 */
	UIEVENT_RESTORE_LAYOUT,
	UIEVENT_REFRESH_LAYOUT_TOP,
	UIEVENT_RESTORE_LAYOUT_TOP,
	UIEVENT_SAVE_LAYOUT_FIN,
	UIEVENT_FINISH_REFRESH_LAYOUT,
	UIEVENT_REQUEST_HISTORY_CALL,
	UIEVENT_SHOW_PROGRAM_DIALOG,
	UIEVENT_CLOSE_PROGRAM_DIALOG,
	/**
	 * The semicolon ends the constant list and must come before the static fields that follow. The
	 * trailing comma before it is legal Java, so a new constant can be appended on its own line
	 * without editing the previous one.
	 */
	;

	////////////////////////////////////////////////////////////
	/** 選択されたフラグメント*/
	public static final String PARAM_FRAGMENT = "FRAGMENT";

	/** スライダーに追加または削除する場合にアニメーションを行うかどうか*/
	public static final String PARAM_DO_ANIMATION = "DO_ANIMATION";

	/** フラグメントのタグ*/
	public static final String PARAM_FRAGMENT_TAG = "FRAGMENT_TAG";

	/** トランジション対象のフラグメント*/
	public static final String PARAM_TRAN_FRAGMENT = "TRAN_FRAGMENT";

	/** トランジション対象のフラグメント情報*/
	public static final String PARAM_TRAN_FRAGMENT_INFO = "TRAN_FRAGMENT_INFO";

	/** トランジション対象のFragmentIndex*/
	public static final String PARAM_TRAN_INDEX = "TRAN_INDEX";

	/** 2行表示*/
	public static final String PARAM_2LINE = "2LINE";

	/** ミニ表示*/
	public static final String PARAM_SHOW_MINI = "SHOW_MINI";

	/** ダイアログ*/
	public static final String PARAM_DIALOG = "DIALOG";

	/** アラートダイアログ*/
	public static final String PARAM_ALERT_DIALOG = "ALERT_DIALOG";

	/** 透明表示*/
	public static final String PARAM_TRANSPARENT = "TRANSPARENT";

	/** ダイアログボタン*/
	public static final String PARAM_DIALOG_BUTTON = "DIALOG_BUTTON";

	/** ドラッグ対象View*/
	public static final String PARAM_DRAG_VIEW = "DRAG_VIEW";

	/** Topメッセージのフラグメント*/
	public static final String PARAM_TOP_MESSAGE_FRAGMENT = "TOP_MESSAGE_FRAGMENT";

	/** Fragment */
	public static final String PARAM_DIALOG_FRAGMENT = "DIALOG_FRAGMENT";

	/** Bundle */
	public static final String PARAM_BUNDLE = "PARAM_BUNDLE";

	/** 強制 */
	public static final String PARAM_FORCE = "FORCE";

	// State変更関連
	/** 新State */
	public static final String PARAM_STATE = "STATE";

	/** Stateの変更理由 */
	public static final String PARAM_STATE_REASON = "STATE_REASON";

	/** リセット理由*/
	public static final String PARAM_RESET_REASON = "RESET_REASON";


	/** 機能カード開閉の送信方法 */
	public static final String PARAM_POPUPMODE = "POPUPMODE";

	/** 起動するプログラムの番号 */
	public static final String PARAM_PROGRAM_NO = "PROGRAM_NO";

	/** ジョブエラー一覧 */
	public static final String PARAM_JOBERROR_LIST = "JOBERROR_LIST";

	/** 状態損失を許容してフラグメントを操作するか */
	public static final String PARAM_FRAGMENT_ALLOW_STATELOSS = "FRAGMENT_ALLOW_STATELOSS";


	/** 機能カード開閉のイベント種別 */
	public enum PopupMode {
		/** 機能カードのスライドで開閉の制御*/
		AUTO_SLIDE,
		/** ポップアップ枠としての制御であり、スライドしない*/
		POPUP_ALWAYS ,
	}

    /** ユーザコードをクリアするか */
    public static final String APPRESET_IS_USERCODE_CLEAR       = "APPRESET_IS_USERCODE_CLEAR";


	/** プロセス終了を待ってもらう*/
	public static final String KEY_PLEASE_WAIT = "PLEASE_WAIT";

}
