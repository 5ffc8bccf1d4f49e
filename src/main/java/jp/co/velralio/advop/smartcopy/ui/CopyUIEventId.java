/*
 * Copy-specific UI event ids plus string constants used with them. Implementing GenericId lets
 * these constants sit in the same GenericId arrays and receiver lookups as UIEventId.
 * BackKeyFragment does this for UIEVENT_APPSTART and UIEVENT_SHOW_HISTORYWINDOW.
 * CopySettingMonitorFragment sends UIEVENT_AUTH_CHECK after a paper tray change.
 */
package jp.co.velralio.advop.smartcopy.ui;

import jp.co.velralio.advop.smartapp.common.GenericId;

/**
 * Constant order fixes ordinal() and the iteration order of EnumMap over this type. Inserting a
 * constant in the middle shifts the ordinals of every later one.
 */
public enum CopyUIEventId implements GenericId {
	
	/** アプリ情報の変更 */
	UIEVENT_CHANGE_APPINFO, 
	/** コピー設定項目の更新 */
	UIEVENT_UPDATE_JOB_SETTING,
	/** スタートボタン押下 */
	UIEVENT_CLICK_STARTBUTTON,
	/** 継続ボタン押下 */
	UIEVENT_CLICK_CONTINUEBUTTON,
	/** 中止ボタン押下 */
	UIEVENT_CLICK_CANCELBUTTON,
	/** 終了ボタン押下 */
	UIEVENT_CLICK_ENDBUTTON,
	/** リセットボタン押下 */
	UIEVENT_CLICK_RESETBUTTON,
	/** コピー設定項目(単一)の更新*/
	UIEVENT_UPDATE_SINGLE_JOB_SETTING,
	/** スプレッドカード表示 */
	UIEVENT_SHOW_SPREAD_CARD,
	/** リセットユーザ確認表示 */
	UIEVENT_CLICK_RESETBUTTON_USER_CONFIRM,
	/** 認証確認ダイアログ表示 */
	UIEVENT_SHOW_AUTH_DIALOG,
	/** 認証確認ダイアログ消去 */
	UIEVENT_CLOSE_AUTH_DIALOG,
	/** 認証確認ダイアログ プログレス表示 */
	UIEVENT_SET_PROGRESS_AUTH_DIALOG,
	/** 認証チェック */
	UIEVENT_AUTH_CHECK,
	/** 認証チェックのみ */
	UIEVENT_AUTH_CHECK_ONLY,
	/** 認証チェック終了 */
	UIEVENT_AUTH_CHECK_END,
	/** 認証クリア */
	UIEVENT_AUTH_CLEAR,
	/** 認証リフレッシュ */
	UIEVENT_AUTH_REFRESH,
	/** 認証から戻る */
	UIEVENT_AUTH_BACK,
	/** ユーザコード入力ダイアログへ戻る */
	UIEVENT_RETRY_USER_CODE_INPUT,
	/** 認証更新 */
	UIEVENT_AUTH_UPDATE,
	/** ログイン状態変更 */
	UIEVENT_AUTH_CHANGED_LOGIN_STATE,
	/** 原稿メッセージ表示 */
	UIEVENT_ORIGINAL_MESSAGE,
	/** アプリ非表示ボタン押下 */
	UIEVENT_CLICK_APP_HIDE,
	/** アプリ起動 */
	UIEVENT_APPSTART,
	/** 原稿設定ダイアログ更新 */
	UIEVENT_UPDATE_ORG_SET_DLG,
	/** 手差しガイダンスOKボタン押下 */
	UIEVENT_CLICK_BYPASS_GUIDANCE_OK,
	/** 省電力モードへの遷移 */
	UIEVENT_CHANGE_POWERMODE_SLEEP,
	/** 長押し案内のToast表示 */
	UIEVENT_SHOW_NOTICE_LONGPRESS_TOAST,
	/** ワンタッチジョブ一覧情報の通知 */
	UIEVENT_NOTIFY_ONETOUCH_JOB_LIST_INFO,
	/** ワンタッチジョブ情報の通知 */
	UIEVENT_NOTIFY_ONETOUCH_JOB_INFO,
	/** ワンタッチジョブお気に入り情報の通知 */
	UIEVENT_NOTIFY_ONETOUCH_JOB_FAVORITE_INFO,
	/** 履歴ウィンドウ表示 */
	UIEVENT_SHOW_HISTORYWINDOW,
	/** 履歴ウィンドウ非表示 */
	UIEVENT_CLOSE_HISTORYWINDOW,
	/** ログイン通知 */
	UIEVENT_NOTIFY_LOGIN,
	/** ログアウト通知 */
	UIEVENT_NOTIFY_LOGOUT;
	
	/**
	 * Java requires these fields to follow the enum constants. They are plain Strings, and equal
	 * text means equal key wherever they are used as map keys.
	 */
	public static final String KEY_SPREAD_CARD = "SPREAD_CARD";
	public static final String KEY_SPREAD_CARD_VIEW = "SPREAD_CARD_VIEW";
	public static final String KEY_ALERT_DIALOG = "ALERT_DIALOG";
	public static final String KEY_ALERT_DIALOG_STATE = "STATE";
	public static final String KEY_ALERT_DIALOG_STATE_REASON = "STATE_REASON";
	public static final String KEY_COPY_REQUEST_ATTRIBUTE = "COPY_REQUEST_ATTRIBUTE";
	public static final String KEY_AUTH_PROGRESS_VISIBILITY = "AUTH_PROGRESS_VISIBILITY";
	public static final String KEY_IS_AUTH_BUZZER_NACK = "IS_AUTH_BUZZER_NACK";
	public static final String KEY_TRIGGER_FOREGROUND_APP = "TRIGGER_FOREGROUND_APP";
	public static final String KEY_IS_AUTH_COLOR_CHANGED = "IS_AUTH_COLOR_CHANGED";
	public static final String KEY_PANEL_INFO = "PANEL_INFO";
	public static final String KEY_TRIGGER_SET_PAPER_MTRAY = "TRIGGER_SET_PAPER_MTRAY";
	public static final String KEY_TRIGGER_CLICK_COLOR = "TRIGGER_CLICK_COLOR";
	/**
	 * The extra spaces are only source alignment and are not part of the values.
	 */
	public static final String KEY_APP_STATE   = "APP_STATE";
	public static final String KEY_JOBS_STATE  = "JOBS_STATE";
	public static final String KEY_JOB_STATE   = "JOB_STATE";
	public static final String KEY_JOB_ERROR   = "JOB_ERROR";
	/**
	 * The ORIGINAL_ and PERSONALIZE_ constants come in MSG/TAG pairs. Their values differ from
	 * their constant names, so search for both when tracing use.
	 */
	public static final String ORIGINAL_MSG_KEY = "ORIGINAL_MSG";
	public static final String ORIGINAL_MSG_TAG = "ORIGINAL_TAG";
	public static final String ORIGINAL_MSG_ADDITIONAL_INFO = "ORIGINAL_ADDITIONAL_INFO";
	public static final String PERSONALIZE_MSG_KEY = "PERSONALIZE_MSG";
	public static final String PERSONALIZE_MSG_TAG = "PERSONALIZE_TAG";
	/**
	 * PARAM_OPEN_BUZZER and PARAM_AUTH_OPEN_BUZZER hold different values, so an entry stored under
	 * one is not found under the other.
	 */
	public static final String PARAM_AUTH_CHECK_ONLY = "AUTH_CHECK_ONLY";
	public static final String PARAM_OPEN_BUZZER = "OPEN_BUZZER";
	public static final String PARAM_PANEL_ARRAY = "PANEL_ARRAY";
	public static final String PARAM_RESET_LONGCLICK = "RESET_LONGCLICK";
	public static final String PARAM_AUTH_OPEN_BUZZER = "AUTH_OPEN_BUZZER";

}
