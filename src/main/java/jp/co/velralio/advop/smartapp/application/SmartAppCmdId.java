package jp.co.velralio.advop.smartapp.application;

import jp.co.velralio.advop.smartapp.common.GenericId;

/**
 * These are the command ids passed to SmartAppFunction.executeCommand, and each function filters
 * out the ids it handles. SmartAppAuth uses only REQUEST_APPSTART and REQUEST_APPEXIT from here
 * and compares them by identity, so same-named ids from another GenericId enum never match.
 */
public enum SmartAppCmdId implements GenericId {

	/** アプリ起動要求 */
	REQUEST_APPSTART,
	/** アプリ中断要求 */
	REQUEST_APPSTOP,
	/** アプリ終了要求 */
	REQUEST_APPEXIT,
	/** ジョブ実行要求 */
	REQUEST_JOB_START,
	/** ジョブキャンセル要求 */
	REQUEST_JOB_CANCEL,
	/** ジョブ継続要求 */
	REQUEST_JOB_CONTINUE,
	/** ジョブ終了要求 */
	REQUEST_JOB_END,
	/** 認証状態変更要求 */
	REQUEST_CHANGE_AUTHENTICATION,
	/** ジョブ操作要求 */
	REQUEST_JOB_OPERATION,
	/** ジョブ完了確認 */
	CONFIRM_JOB_END,
	/** Defaultボタンによるアプリの設定変更を通知する */
	REQUEST_DEFAULT_SET,
	/** Defaultボタンによるアプリのリセット指示を通知する */
	REQUEST_DEFAULT_RESET,
	/** 機能内部のアプリ情報変更を通知する */
	NOTIFY_CHANGE_APPINFO,
	/** 設定画面でのアプリ情報変更を通知する */
	NOTIFY_CONFIG_CHANGE_APPINFO,
	/** アプリ動作にてジョブ終了したことを通知する */
	NOTIFY_JOB_END,
	/** パネル内部のアプリpinch情報変更を通知する */
	REQUEST_LAYOUT_UPDATE,
	/** 設定画面でのpinch情報変更を通知する */
	REQUEST_SAVE_LAYOUT,
	/** 設定画面でのpinch init情報変更を通知する */
	REQUEST_RESET_LAYOUT,
	/** ワンタッチジョブお気に入り登録・解除要求 */
	REQUEST_UPDATE_ONETOUCH_JOB_FAVORITE_INFO,
	/** ワンタッチジョブ情報の一覧情報取得要求 */
	REQUEST_LOAD_ONETOUCH_JOB_LIST_INFO,
	/** ワンタッチジョブの全情報取得要求 */
	REQUEST_LOAD_ONETOUCH_JOB_INFO,
	/** ワンタッチジョブ情報の要求定数 */
	REQUEST_UPDATE_ONETOUCH_JOB_SETTING,
	/**
	 * The fields below are parameter keys for the command bundles, not enum constants. Adding or
	 * removing them leaves ordinal() and values() unchanged.
	 */
	;

	/** 起動指示パラメータ KEY : ブートパラメータ */
	public static String KEY_BOOT_PARAMS = "BOOT_PARAMS";
	/** 起動指示パラメータ KEY : サービス因子起動フラグ */
	public static final String KEY_SERVICE_BOOT = "SERVICE_BOOT";
	/** アプリ状態通知パラメータ KEY : 状態 */
	public static final String KEY_RESULT = "RESULT";
	/** アプリ状態通知パラメータ KEY : ジョブ所有者 */
	public static final String KEY_OWNER_RESULT = "OWNER_RESULT";
	/** 認証結果通知パラメータ KEY : 認証情報 */
	public static String KEY_AUTH_RESULT = "AUTH_RESULT";
	/** アプリ状態通知パラメータ KEY : アプリ状態 */
	public static String KEY_APPSTATE_RESULT = "APPSTATE_RESULT";
	/** アプリ状態通知パラメータ KEY : アプリ情報 */
	public static String KEY_APPINFO_RESULT = "APPINFO_RESULT";
	/** アプリ状態通知パラメータ KEY : アプリ権限情報 */
	public static String KEY_APPAUTH_RESULT = "APPAUTH_RESULT";
	/** アプリ画面情報通知パラメータ KEY : 画面情報 */
	public static String KEY_PANEL_INFO = "PANEL_INFO";
	/** アプリ選択画面情報通知パラメータ KEY : 画面情報 */
	public static String KEY_SELECTED_PANEL_INFO = "SELECTED_PANEL_INFO";
	/** ジョブ継続指示パラメータ KEY : 前回のジョブ設定をロードするかどうか */
	public static String KEY_RESTART_JOB_RESULT = "RESTART_JOB_RESULT";
	/** ジョブ確認通知パラメータ KEY: ユーザコード */
	public static String KEY_USER_CODE = "USER_CODE";
	/** 設定情報読み込み指示パラメータ:設定情報 */
	public static String KEY_LOAD_PROGRAM_RESULT = "LOAD_PROGRAM_RESULT";
	/** 設定情報読み込み指示パラメータ:ジョブ実行履歴情報 */
	public static String KEY_LOAD_HISTORY_RESULT = "LOAD_HISTORY_RESULT";
	/** ワンタッチジョブ情報内のフラグ値 (お気に入りに追加 or削除):ワンタッチジョブ情報 */
	public static final String KEY_INFO_FAVORITE = "INFO_FAVORITE";
	/** ワンタッチジョブHistory情報内のID:ワンタッチジョブHistoryID */
	public static final String KEY_INFO_ONE_TOUCH_JOB_HISTORY_ID = "INFO_ONETOUCH_JOB_HISTORY_ID";
	/** ワンタッチジョブ設定情報:ワンタッチジョブ設定*/
	public static final String KEY_ONETOUCH_JOB_SETTING = "ONETOUCH_JOB_SETTING";
	/** ワンタッチジョブ履歴情報:ワンタッチジョブHistory名称 */
	public static final String KEY_ONETOUCH_JOB_HISTORY_TITLE = "ONETOUCH_JOB_HISTORY_TITLE";
	/** ワンタッチジョブ履歴情報:ワンタッチジョブ出力イメージ */
	public static final String KEY_ONETOUCH_JOB_OUTPUT_IMG = "ONETOUCH_JOB_OUTPUT_IMG";
	/** アプリ設定変更パラメータ KEY : アプリ設定情報 */
	public static final String KEY_CONFIG_CHANGE_SETTING = "CONFIG_CHANGE_SETTING";
	/** ジョブ終了結果 KEY : ジョブ終了結果 */
	public static String KEY_IS_CLEAR_PANEL_INFO = "IS_CLEAR_PANEL_INFO";
	/** アプリ起動時アプリUUID KEY : アプリUUID */
	public static final String KEY_APP_UUID = "APP_UUID";
}
