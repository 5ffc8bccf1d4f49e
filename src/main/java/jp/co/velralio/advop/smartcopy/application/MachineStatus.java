/*
 * Keeps the device's reported state for the copy app: device description, system parameters, feed
 * tray status, supplies and the paper weight list. These come from REST wrapper calls and are held
 * in fields that the query methods read. init fills device info, parameters and trays from a
 * startup response and records a baseline tray map. Later tray events refresh the trays and may
 * move that baseline forward. After a reconnect, getReconnectTrayInfo stores a current tray
 * snapshot so isChangeTrayInfo can compare it with the baseline. The model name is cached in
 * shared preferences, so a later instance can read it without asking the device again.
 */
package jp.co.velralio.advop.smartcopy.application;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.co.velralio.advop.smartapp.application.SmartAppService;
import jp.co.velralio.advop.smartapp.application.SmartAppStartup;
import jp.co.velralio.advop.smartapp.application.SmartAppStartup.StartupState;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.ssdk.sample.wrapper.client.BasicRestContext;
import jp.co.velralio.ssdk.sample.wrapper.common.ErrorResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.common.ErrorResponseBody.Errors;
import jp.co.velralio.ssdk.sample.wrapper.common.ErrorResponseBody.ErrorsArray;
import jp.co.velralio.ssdk.sample.wrapper.common.GenericJsonDecoder;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.common.Request;
import jp.co.velralio.ssdk.sample.wrapper.common.RequestHeader;
import jp.co.velralio.ssdk.sample.wrapper.common.Response;
import jp.co.velralio.ssdk.sample.wrapper.rws.property.DeviceProperty;
import jp.co.velralio.ssdk.sample.wrapper.rws.property.GetDeviceInfoResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.property.GetPaperWeightResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.property.GetPaperWeightResponseBody.PaperWeight;
import jp.co.velralio.ssdk.sample.wrapper.rws.property.GetStartUpInfoResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.property.GetSystemParameterResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetSuppliesResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetSuppliesResponseBody.Toner;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetSuppliesResponseBody.TonerArray;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody.InputTrays;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody.InputTraysArray;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.SystemStatus;

/**
 * 本体機種情報クラス
 */
public class MachineStatus {

	/** ログ出力用TAG */
	private static final String TAG = "AP:MachSta";

	/** トナー種類 シアン色 */
	public static final String TONER_COLOR_CYAN = "cyan";
	/** トナー種類 マゼンダ色 */
	public static final String TONER_COLOR_MAGENTA = "magenta";
	/** トナー種類 黄色 */
	public static final String TONER_COLOR_YELLOW = "yellow";
	/** トナー種類 黒色 */
	public static final String TONER_COLOR_BLACK = "black";
	/** トナー種類 赤色 */
	public static final String TONER_COLOR_RED = "red";
	/** トナー種類 特色 */
	public static final String TONER_COLOR_SPECIAL = "special";
	/** フルカラー機 */
	private static final String FULL_COLOR = "full_color";
	/** モノクロ機 */
	private static final String MONO = "mono";
	/** 2色機 */
	private static final String TWO_COLOR = "two_color";

	/** 給紙トレイ状態：トレイ状態が正常であることを示します。 */
	public static final String TRAY_STATUS_READY = "ready";
	/** 給紙トレイ状態：トレイ状態が異常であることを示します。(該当するTrayReasonsが"fence_error"の場合のみ) */
	public static final String TRAY_STATUS_ERROR = "error";
	/** 給紙トレイ状態：トレイに用紙が無いことを示します。 */
	public static final String TRAY_STATUS_UNLOAD = "unload";
	/** 給紙トレイ理由：トレイが逸脱状態であることを示します。 */
	public static final String TRAY_STATUS_REASONS_FENCE_ERROR = "fence_error";
	/** 給紙トレイ動作状態：トレイが上昇中であることを示します。 */
	public static final String TRAY_MOVE_UPWARD = "upward";
	/** 給紙トレイ動作状態：トレイが下降中であることを示します。 */
	public static final String TRAY_MOVE_DOWNWARD = "downward";
	/** 給紙トレイ動作状態：トレイが停止中であることを示します。 */
	public static final String TRAY_MOVE_STOP = "stop";
	/** 給紙トレイ動作状態：トレイのタンデム給紙中であることを示します。 */
	public static final String TRAY_MOVE_TANDEM_PAPER_MOVE = "tandem_paper_move";

	/** 日本仕様 */
	public static final String DEST_JAPAN = "japan";
	/** 北米仕様 */
	public static final String DEST_NORTH_AMERICA = "north_america";
	/** 欧州仕様 */
	public static final String DEST_EUROPE = "europe";
	/** 中国仕様 */
	public static final String DEST_CHINA = "china";
	/** 台湾仕様 */
	public static final String DEST_TAIWAN = "taiwan";
	/** 韓国仕様 */
	public static final String DEST_KOREA = "korea";
	/** アジア仕様 */
	public static final String DEST_ASIA = "asia";
	
	/** 用紙サイズ仕様 日本 */
	public static final String PAPER_SIZE_TYPE_JAPAN = "japan";
	/** 用紙サイズ仕様 米国 */
	public static final String PAPER_SIZE_TYPE_AMERICA = "north_america";
	/** 用紙サイズ仕様 ヨーロッパ */
	public static final String PAPER_SIZE_TYPE_EUROPE = "europe";
	/** 用紙サイズ仕様 中国 */
	public static final String PAPER_SIZE_TYPE_CHINA = "china";

	/** 本体情報-プロッタ-紙搬送方向 横方向 */
	private static final String PAPER_TRANSPORT_HORIZONAL = "horizontal";
	/** 本体情報-プロッタ-紙搬送方向 縦方向 */
	private static final String PAPER_TRANSPORT_VERTICAL = "vertical";
	
	/** システムパラメーター 原稿送り出しディレイ２自動設定時の値 */
	public static final String FEED_START_METHOD_AUTO = "auto";
	/** システムパラメーター 原稿送り出しディレイ２Start押下時の値 */
	public static final String FEED_START_METHOD_PRESS_START_KEY = "press_start_key";

	/** 型番の保存キー */
	private static final String MODEL_NAME_KEY = "modelName";
	/**
	 * Name of the preferences file that holds the cached model name under MODEL_NAME_KEY.
	 */
	private static final String PREFERENCE_MODEL_NAME = "DeviceInfoModelName";

	/** 本体情報 */
	private GetDeviceInfoResponseBody machineInfo = null;

	/** 給紙トレイ情報 */
	private GetTraysResponseBody trayinfo = null;
	/** 給紙トレイ情報（チェック用） */
	private Map<PaperTray, InputTrays> beforeTrayInfo = null;
	/** 給紙トレイ情報(通信接続時の現在情報) */
	private Map<PaperTray, InputTrays> connectedTrayInfo = null;

	/** システムパラメーター情報 */
	private GetSystemParameterResponseBody mSystemParameters = null;

	/** 用紙厚リスト */
	private Map<String, GetPaperWeightResponseBody.PaperWeight> mPaperWeightList = null;

	/** 消耗品情報 */
	GetSuppliesResponseBody mSuppolies = null;

	/** アプリケーションコンテキスト */
	private SmartCopyApplication mApp;
	/** 給紙トレイ情報取得タスク */
	private TrayStatusTask trayStatusTask = null;

	/** 機能仕様の無い型番一覧 */
	private String mModelName = null;
	/**
	 * Substrings that isInvalidModel searches for with contains, so any model name that merely
	 * includes one of them also matches.
	 */
	private String[] mInvalidModelTable = { "C306Z", "C406Z" };

	/**
	 * Stays null when the constructor gets a null app; getStartUpInfo calls edit on it whenever
	 * the model name is still empty.
	 */
	SharedPreferences mPreferences = null;

	/**
	 * 本体状態管理クラス
	 * @param app SmartCopyApplication
	 */
	public MachineStatus(SmartCopyApplication app) {
		// Mode 0 opens the preferences privately. The "" default makes getStartUpInfo treat the
		// model name as not yet fetched.
		mApp = app;
		if (mApp != null) {
			mPreferences = mApp
					.getSharedPreferences(PREFERENCE_MODEL_NAME, 0);
			mModelName = mPreferences.getString(MODEL_NAME_KEY, "");
		}
	}

	/**
	 * IWDM通信接続後処理
	 * @param startUpInfo
	 */
	public void init(GetStartUpInfoResponseBody startUpInfo) {
		// startUpInfo must be non-null. All three fields are replaced outright, so values from an
		// earlier connection do not survive.
		machineInfo = startUpInfo.getDeviceRoot();
		mSystemParameters = startUpInfo.getSystemParametersRoot();
		// The baseline is taken straight from the startup trays, without the all-fixed check that
		// handleTrayEvent applies before it replaces the baseline.
		setTrayInfo(startUpInfo.getTrayRoot());
		// 給紙トレイ情報の更新チェック用
		beforeTrayInfo = getSupportedTrayStatus();
	}

	/**
	 * 再接続用の給紙トレイ状態の取得
	 * @param trayInfo
	 * @return
	 */
	public boolean getReconnectTrayInfo(GetTraysResponseBody trayInfo) {
		// The stored tray state is replaced even when this returns false. The result is true only
		// when every recognised tray reports fixed; otherwise the snapshot is cleared so the
		// caller can retry.
		Logger.i(TAG, "getReconnectTrayInfo : " + trayInfo);
		if (trayInfo != null) {
			setTrayInfo(trayInfo);
			connectedTrayInfo = getSupportedTrayStatus();
			// isAllTrayFixed also returns false for an empty map, so a response with no recognised
			// trays is treated as still pending.
			if (!isAllTrayFixed(connectedTrayInfo)) {
				Logger.i(TAG, "GetTraysResponseBody is still pending. retry.");
				connectedTrayInfo = null;
			}
		} else {
			Logger.e(TAG, "GetTraysResponseBody is failed.");
			connectedTrayInfo = null;
		}
		return (connectedTrayInfo != null);
	}

	/**
	 * IWDM通信切断時処理
	 */
	public void deinit() {
		// cancel(false) does not interrupt a request already in flight; the retry loop stops at
		// its next isCancelled check. Clearing the field lets requestTrayStatus start a fresh
		// task.
		if (trayStatusTask != null) {
			trayStatusTask.cancel(false);
			trayStatusTask = null;
		}
	}

	/**
	 * MFP種類 Enum
	 *
	 */
	public static enum MachineType {
		/**
		 * UNKNOWN is returned by isColorSupported when the device description or one of its
		 * plotter or scanner parts is missing.
		 */
		COLOR, MONO, UNKNOWN
	}

	/**
	 * 本体がカラー/モノクロかを判定する
	 * 本体情報が取得できない場合はUNKNOWNとする
	 * @return カラー：MachineType.COLOR モノクロ：MachineType.MONO
	 * 						取得不可：MachineType.UNKNOWN
	 */
	public MachineType isColorSupported() {
		// A null machineInfo surfaces as the NullPointerException caught below. Only the exact
		// value "mono" on either part gives MONO. For example, plotter "full_color" with scanner
		// "mono" gives MONO, while any other value, including null or "two_color", gives COLOR.
		try {
			// プロッタがカラーかチェック
			GetDeviceInfoResponseBody.Plotter plotter =
					machineInfo.getPlotter();
			if (plotter == null) {
				Logger.e(TAG, "Can't get Plotter", new Throwable());
				return MachineType.UNKNOWN;
			}
			String p_colorSupported = plotter.getColorSupported();

			// スキャナーがカラーかチェック
			GetDeviceInfoResponseBody.Scanner scanner = 
					machineInfo.getScanner();
			if (scanner == null) {
				Logger.e(TAG, "Can't get Scanner", new Throwable());
				return MachineType.UNKNOWN;
			}
			String s_colorSupported = scanner.getColorSupported();

			// どちらか一方がモノクロの時はモノクロとする
			if (MONO.equals(p_colorSupported) || MONO.equals(s_colorSupported)) {
				return MachineType.MONO;
			}
		} catch (NullPointerException e) {
			//本体情報が取得出来ない場合は不明と見なす。
			return MachineType.UNKNOWN;
		}
		return MachineType.COLOR;
	}

	/**
	 * 本体がフルカラー対応か判定する
	 * @return フルカラー対応時：True
	 * 　　　　フルカラーでない場合：False
	 */
	public boolean isFullColorMachine() {
		// Checks the plotter only. A missing plotter or device description gives null and
		// therefore false.
		String color = getPlotterColorSupported();

		if (FULL_COLOR.equals(color)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 本体がモノクロ対応か判定する
	 * @return モノクロ対応時：True
	 * 　　　　モノクロでない場合：False
	 */
	public boolean isMonoMachine() {
		String color = getPlotterColorSupported();

		if (MONO.equals(color)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 本体が2色対応か判定する
	 * @return 2色対応時：True
	 * 　　　　2色でない場合：False
	 */
	public boolean isTwoColorMachine() {
		String color = getPlotterColorSupported();

		if (TWO_COLOR.equals(color)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 本体情報-プロッタからカラー対応情報を取得する
	 * @return カラー対応情報
	 */
	private String getPlotterColorSupported() {
		// Returns null when either the device info or its plotter is absent. The three is*Machine
		// checks rely on that to answer false.
		String color = null;

		// 本体情報取得
		if (machineInfo == null) {
			Logger.e(TAG, "Can't get MachineInfo", new Throwable());
		} else {
			// プロッタ情報取得
			GetDeviceInfoResponseBody.Plotter plotter =
					machineInfo.getPlotter();
			if (plotter == null) {
				Logger.e(TAG, "Can't get Plotter", new Throwable());
			} else {
				color = plotter.getColorSupported();
			}
		}
		return color;
	}

	/**
	 * 本体が縦方向か判定する
	 * @return 縦方向時：True
	 * 　　　　それ以外の場合：False
	 */
	public boolean isPlotterPaperTransportVertical() {

		// Only the exact string "vertical" counts; missing device info, a missing plotter or a
		// null direction all give false.
		if (machineInfo != null) {

			GetDeviceInfoResponseBody.Plotter plotter = 
					machineInfo.getPlotter();
			if (plotter != null) {
				String direction = plotter.getPaperTransportDirection();
				if (PAPER_TRANSPORT_VERTICAL.equals(direction)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * スキャナとプロッタの給紙方向が一致しているかチェック。
	 * 各々の情報が取得出来ない場合は等しいと見なす。
	 * @return
	 */
	public boolean isSamePaperTransport() {
		if (machineInfo != null) {
			GetDeviceInfoResponseBody.Plotter plotter = machineInfo.getPlotter();
			GetDeviceInfoResponseBody.Scanner scanner = machineInfo.getScanner();
			if (plotter != null && scanner != null) {
				String pDirection = plotter.getPaperTransportDirection();
				String sDirection = scanner.getPaperTransportDirection();
				// TextUtils.equals treats two null directions as equal and a single null as
				// different.
				return TextUtils.equals(pDirection, sDirection);
			}
		}
		// Reached when the device info, plotter or scanner is missing, which this method counts as
		// matching directions.
		return true;
	}

	/**
	 * 機器の仕向け情報を返す
	 * 取得できない場合は""を返す
	 * @return 仕向け情報
	 */
	public String getDestination() {
		String ret = "";

		// A null machineInfo throws inside the try and leaves ret as "", so callers always get a
		// non-null string.
		try {
			GetDeviceInfoResponseBody.DeviceDescription dd =
					machineInfo.getDeviceDescription();
			if (dd == null) {
				Logger.e(TAG, "Can't get DeviceDescription",
						new Throwable());
				return ret;
			}
			ret = dd.getDestination();
			if (ret == null) {
				Logger.e(TAG, "Can't get destination",
						new Throwable());
				ret = "";
			}
		} catch (NullPointerException e) {

		}
		return ret;
	}

	/**
	 * 給紙トレイ情報が取得できない場合に返す空の情報
	 */
	private static final Map<PaperTray, InputTrays> EMPTY_MAP = new HashMap<PaperTray, InputTrays>();

	/**
	 * サポートする用紙トレイ状態情報の取得
	 * 取得できない場合は空の情報を返します
	 * @return
	 */
	public Map<PaperTray, InputTrays> getSupportedTrayStatus() {

		// A new HashMap is built on each call, keyed by PaperTray. Tray names that fromString does
		// not recognise are dropped, and a repeated name keeps the last entry. Both missing cases
		// return the single shared EMPTY_MAP.
		Map<PaperTray, InputTrays> map = null;
		if (trayinfo != null) {
			map = new HashMap<PaperTray, InputTrays>();
			InputTraysArray trays = trayinfo.getInputTrays();
			if (trays == null) {
				Logger.e(TAG, "Can't get InputTraysArray",
						new Throwable());
				map = EMPTY_MAP;
			} else {
				Iterator<InputTrays> itr = trays.iterator();
				while (itr.hasNext()) {
					InputTrays tray = itr.next();
					String apiName = tray.getName();
					PaperTray paperTray = PaperTray.fromString(apiName);
					//未サポートが来ても無視できるようにする
					if (paperTray != null) {
						map.put(paperTray, tray);
					}
				}
			}
		} else {
			map = EMPTY_MAP;
		}
		return map;
	}

	/**
	 * 前回接続時から、給紙トレイ情報が更新されたかチェック
	 * @return true:更新されている false:更新されていない
	 */
	public boolean isChangeTrayInfo() {
		// Returns false unless both the baseline and the reconnect snapshot exist. It then reports
		// a change when a tray appears in only one of them, or when name, size, type, type detail
		// or switch-forbidden differ. Other tray fields are ignored.
		Logger.i(TAG, "isChangeTrayInfo bef : " + beforeTrayInfo);
		Logger.i(TAG, "isChangeTrayInfo cur : " + connectedTrayInfo);
		// 給紙トレイ情報が取得できていない場合は更新されていないとみなす。
		if (connectedTrayInfo == null || beforeTrayInfo == null) {
			return false;
		}
		// Walks every PaperTray constant, so trays missing from both maps are skipped and trays
		// missing from one are caught.
		for (PaperTray paperTray : PaperTray.values()) {
			InputTrays bTray = beforeTrayInfo.get(paperTray);
			InputTrays cTray = connectedTrayInfo.get(paperTray);
			if (bTray == null && cTray == null) {
				continue;
			}
			// 一部のデータのみチェック
			if (bTray == null
					|| cTray == null 
					|| !isSameTrayValue(bTray.getName(), cTray.getName())
					|| !isSameTrayValue(bTray.getPaperSize(), cTray.getPaperSize())
					|| !isSameTrayValue(bTray.getPaperType(), cTray.getPaperType())
					|| !isSameTrayValue(bTray.getPaperTypeDetail(), cTray.getPaperTypeDetail())
					|| !isSameTrayValue(bTray.getSwitchForbidden(), cTray.getSwitchForbidden())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 給紙トレイの設定値を比較
	 * @param key1
	 * @param key2
	 * @return true:同じ値のデータ false:違う値のデータ
	 */
	private boolean isSameTrayValue(Object key1, Object key2) {
		// 両方の値が入っていない場合は、同じものとみなす
		if (key1 == null && key2 == null) {
			// Rules used: two nulls match and one null does not. Two Strings are compared by value
			// and two Maps by equals, so {"a":"1"} matches {"a":"1"}. Any other pairing, including
			// a String against a Map, counts as the same.
			return true;
		}
		// どちらか一方でも値が入っていない場合は、違うものとして扱う
		if (key1 == null || key2 == null) {
			return false;
		}
		// 両方の値が文字列の場合は、値の比較を行う
		if ((key1 instanceof String) && (key2 instanceof String)) {
			String data1 = (String) key1;
			String data2 = (String) key2;

			if (data1.equals(data2)) {
				return true;
			} else {
				return false;
			}
		}

		// 両方のデータが Mapの場合は中身を比較
		if ((key1 instanceof Map) && (key2 instanceof Map)) {
			try {
				@SuppressWarnings("unchecked")
				Map<String, String> data1 = (Map<String, String>) key1;
				@SuppressWarnings("unchecked")
				Map<String, String> data2 = (Map<String, String>) key2;
				if (data1.equals(data2)) {
					return true;
				} else {
					return false;
				}
			} catch(ClassCastException e) {
				// If the Map comparison throws ClassCastException, the values are treated as the
				// same.
				return true;
			}
		}
		// 比較できない型の場合は同じものとみなす
		return true;
	}

	/**
	 * 現在検知している給紙トレイに固定されていない設定があるか調べる
	 * 通信が途中で切断されてしまった場合の判定基準
	 * @param trayMap 現在判定している給紙トレイ設定
	 * @return true:全て固定の状態、false:古い情報を保持しているところがある
	 */
	private boolean isAllTrayFixed(Map<PaperTray, InputTrays> trayMap) {
		// Null or empty input counts as not fixed. One tray with getFixed false is enough to make
		// the whole map count as holding stale data.
		if (trayMap == null || trayMap.isEmpty()) {
			return false;
		}
		for (InputTrays trays : trayMap.values()) {
			if (!trays.getFixed()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 給紙トレイ情報取得のリクエストをIWDMに送る
	 */
	public void requestTrayStatus() {
		// Starts a task only when the field is empty, so at most one fetch runs until
		// onPostExecute or deinit clears the field.
		if (trayStatusTask == null) {
			trayStatusTask = new TrayStatusTask();
			trayStatusTask.execute();
		}
	}

	/**
	 * IWDMから給紙トレイイベントを受け取った場合
	 * @param contents イベントのJSONテキスト
	 * @return true:正常に処理完了。false:dataが取得できないなどの異常なパケット
	 */
	public boolean handleTrayEvent(String contents) {
		// Decodes the event JSON and uses only its "data" member as a tray response. It returns
		// false for empty text or when "data" is absent.
		Logger.i(TAG, "handleTrayEvent");
		if (!TextUtils.isEmpty(contents)) {
			@SuppressWarnings("unchecked")
			Map<String, Object> data =
					(Map<String, Object>) GenericJsonDecoder.decodeToMap(
							contents).get("data");
			if (data != null) {
				// The current tray state is replaced first; the baseline check below reads that
				// new state through getSupportedTrayStatus.
				setTrayInfo(new GetTraysResponseBody(data));

				//サービスを取得
				SmartAppService service = mApp.getSmartAppService();
				if (service != null) {
					SmartAppStartup startup = service.getStartup();
					if (startup != null) {
						// 通信切断中以外は前回状態を保持しておく。
						if (!StartupState.RESTART.equals(startup.getStartupState())
								&& !StartupState.STANDALONE.equals(startup.getStartupState())) {
							Map<PaperTray, InputTrays> trayMap = getSupportedTrayStatus();
							if (isAllTrayFixed(trayMap)) {
								beforeTrayInfo = trayMap;
							}
						}
					}
				}
				// Reports success once the data is stored, even if the service or startup object
				// is missing and the baseline was left alone.
				return true;
			}
		}
		return false;
	}

	/**
	 * 給紙トレイ情報のsetter
	 * @param trayInfo
	 */
	private void setTrayInfo(GetTraysResponseBody trayInfo) {
		this.trayinfo = trayInfo;
	}

	/**
	 * 入力トレイ情報のDPX給紙禁止設定を返す
	 * @param trayInfo 入力トレイ情報
	 * @return true:禁止,false:許可
	 */
	public boolean isDpxForbiddenTray(InputTrays trayInfo) {
		// Delegates to the copy configuration holder. The result is false when the app, the holder
		// or the tray is null.
		boolean result = false;
		if (mApp != null) {
			CopyConfigurationDataHolder cpdata = (CopyConfigurationDataHolder)mApp
					.getConfigurationDataHolder();
			if (cpdata != null && trayInfo != null) {
				result = cpdata.isDpxForbidden(trayInfo);
			}
		}
		return result;
	}

	/**
	 * 消耗品情報を更新する
	 */
	public void updateSuppliesStatus() {
		// Makes a synchronous network call. On failure the previously stored supplies are kept
		// rather than cleared.
		GetSuppliesResponseBody response = getSuppliesStatus();
		if (response == null) {
			Logger.i(TAG, "Can't get supply status");
		} else {
			mSuppolies = response;
		}
	}

	/**
	 * 用紙厚情報を設定する
	 * @param paperWeight 用紙厚情報
	 */
	public void initPaperWeight(GetPaperWeightResponseBody paperWeight) {
		// paperWeight must be non-null; the stored list is replaced as a whole.
		mPaperWeightList = paperWeight.getPaperWeightList();
	}

	/**
	 * 用紙厚情報を取得する
	 * @param paperWeightStr 用紙厚
	 * @return 用紙厚情報
	 */
	public PaperWeight getPaperWeight(String paperWeightStr) {
		// Looks up the entry by its key string. It returns null both when no list has been set and
		// when the key is unknown, logging which case occurred.
		PaperWeight paperWeight = null;

		if (mPaperWeightList == null) {
			Logger.i(TAG, "Can't get paper weight. list is null.");
			return paperWeight;
		}

		paperWeight = mPaperWeightList.get(paperWeightStr);
		if (paperWeight == null) {
			Logger.i(TAG, "Can't get paper weight. unknown thickness:" + paperWeightStr);
			return paperWeight;
		}

		return paperWeight;
	}

	/**
	 * トナー情報を取得
	 *
	 * @param color 取得対象の色
	 * @return 消耗品-トナーの情報
	 */
	public GetSuppliesResponseBody.Toner getToner(String color) {
		// Returns the first toner whose color equals the argument exactly and with matching case,
		// so callers pass the TONER_COLOR_* constants. Entries with a null color are skipped, and
		// null is returned when supplies or toners are missing.
		GetSuppliesResponseBody.Toner ret = null;

		if (mSuppolies == null) {
			return ret;
		}

		TonerArray toners = mSuppolies.getToners();
		if (toners == null) {
			Logger.e(TAG, "Can't get TonerArray", new Throwable());
			return ret;
		}

		Iterator<Toner> itr = toners.iterator();
		while (itr.hasNext()) {
			Toner toner = itr.next();
			String toner_color = toner.getColor();
			if (toner_color == null) {
				Logger.e(TAG, "Can't get color", new Throwable());
			} else {
				// 同じ色のトナーを返す
				if (toner_color.equals(color)) {
					ret = toner;
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * IWDMのStartUpInfoを取得する。
	 * 型番が未取得の場合は本体情報も取得する
	 * IWDMから例外が返された場合は、呼び出し元に出力する。
	 *
	 * @return IWDMから返されたStartupInfoデータ。
	 *     IWDMからのエラー時、または、予期せぬエラーが発生したときはnull。
	 * @throws InvalidResponseException
	 */
	public GetStartUpInfoResponseBody getStartUpInfo()
			throws InvalidResponseException {
		// Errors 400, 401 and 403 are rethrown. Any other InvalidResponseException falls through
		// with response still null, so the model name lookup still runs and the method returns
		// null. IOException and other exceptions return null at once, without that lookup.
		Response<GetStartUpInfoResponseBody> response = null;

		// 本体へ接続
		RequestHeader reqHeader = getRequestHeader();
		Request request = new Request();
		request.setHeader(reqHeader);
		BasicRestContext context = new BasicRestContext();
		DeviceProperty deviceProperty = new DeviceProperty(context);
		try {
			response = deviceProperty.getStartUpInfo(request);
		} catch (InvalidResponseException ire) {
			int statusCode = ire.getStatusCode();
			switch (statusCode) {
			case HttpURLConnection.HTTP_BAD_REQUEST:
			case HttpURLConnection.HTTP_UNAUTHORIZED:
			case HttpURLConnection.HTTP_FORBIDDEN:
				throw ire;
			}
		} catch (IOException ioe) {
			logOutputErrorResponse(ioe);
			return null;
		} catch (Exception e) {
			logOutputErrorResponse(e);
			return null;
		}
		//型番の取得
		if (mModelName == null || mModelName.isEmpty()) {
			// The model name is fetched only while it is null or empty, so after one successful
			// save later calls skip this request.
			Request devReq = new Request();
			try {
				Response<GetDeviceInfoResponseBody> devInfo = deviceProperty.getDeviceInfo(devReq);
				if (devInfo != null) {
					GetDeviceInfoResponseBody body = devInfo.getBody();
					GetDeviceInfoResponseBody.DeviceDescription deviceDescription = body.getDeviceDescription();
					if (deviceDescription != null) {
						mModelName = deviceDescription.getModelName();
						// commit writes synchronously, so the name is stored before this method
						// returns and a new MachineStatus reads it in its constructor.
						Editor editor = mPreferences.edit();
						editor.putString(MODEL_NAME_KEY, mModelName);
						editor.commit();
					}
				}
			} catch (IOException ioe) {
				logOutputErrorResponse(ioe);
			} catch (Exception e) {
				logOutputErrorResponse(e);
			}
		}

		return (response != null) ? response.getBody() : null;
	}

	/**
	 * 対応用紙厚リストを取得する
	 * @return
	 * @throws InvalidResponseException
	 */
	public GetPaperWeightResponseBody getPaperWeightList()
			throws InvalidResponseException {

		// Uses the same status-code handling as getStartUpInfo, except that a swallowed error
		// yields a body built from an empty map instead of null.
		Response<GetPaperWeightResponseBody> response = null;

		// 本体へ接続
		RequestHeader reqHeader = getRequestHeader();
		Request request = new Request();
		request.setHeader(reqHeader);
		BasicRestContext context = new BasicRestContext();

		DeviceProperty deviceProperty = new DeviceProperty(context);
		Logger.i(TAG, "deviceProperty" + deviceProperty);
		try {
			response = deviceProperty.getPaperWeightList(request);
		} catch (InvalidResponseException ire) {
			int statusCode = ire.getStatusCode();
			switch (statusCode) {
			case HttpURLConnection.HTTP_BAD_REQUEST:
			case HttpURLConnection.HTTP_UNAUTHORIZED:
			case HttpURLConnection.HTTP_FORBIDDEN:
				throw ire;
			}
		} catch (IOException ioe) {
			logOutputErrorResponse(ioe);
			return null;
		} catch (Exception e) {
			logOutputErrorResponse(e);
			return null;
		}

		// Default for the case where the request produced no response, so callers receive an empty
		// list body rather than null.
		GetPaperWeightResponseBody responseBody = GetPaperWeightResponseBody.newInstance(Collections.emptyMap());
		if (null != response) {
			// レスポンスデータ
			responseBody = response.getBody();
		}

		//戻り値
		return responseBody;
	}

	/**
	 * IWDMのトレイ情報を取得する
	 *
	 * @return IWDMから返されたトレイ情報
	 * @throws InvalidResponseException
	 */
	public GetTraysResponseBody getTrayStatus() throws InvalidResponseException {
		// Every InvalidResponseException is logged before the status decision. Codes other than
		// 400, 401 and 403 return null, which makes TrayStatusTask try again.
		Response<GetTraysResponseBody> response = null;

		// 本体へ接続
		RequestHeader reqHeader = getRequestHeader();
		Request request = new Request();
		request.setHeader(reqHeader);
		BasicRestContext context = new BasicRestContext();

		SystemStatus status = new SystemStatus(context);
		try {
			response = status.getTrays(request);
		} catch (InvalidResponseException ire) {
			// IWDMからのエラー取得
			logOutputErrorResponse(ire);
			int statusCode = ire.getStatusCode();

			switch (statusCode) {
			case HttpURLConnection.HTTP_BAD_REQUEST:
			case HttpURLConnection.HTTP_UNAUTHORIZED:
			case HttpURLConnection.HTTP_FORBIDDEN:
				throw ire;
			default:
				return null;
			}
		} catch (IOException ioe) {
			logOutputErrorResponse(ioe);
			return null;
		}
		// レスポンスデータ
		GetTraysResponseBody responseBody = null;
		responseBody = response.getBody();
		// 戻り値
		return responseBody;
	}

	/**
	 * 消耗品情報要求処理
	 *
	 * @return 消耗品情報
	 */
	private GetSuppliesResponseBody getSuppliesStatus() {
		// Every request or I/O failure is logged and returns null, which updateSuppliesStatus
		// treats as no update.
		Response<GetSuppliesResponseBody> response = null;

		// 本体へ接続
		RequestHeader reqHeader = getRequestHeader();
		Request request = new Request();
		request.setHeader(reqHeader);
		BasicRestContext context = new BasicRestContext();

		// 情報取得処理
		SystemStatus systemStatus = new SystemStatus(context);
		try {
			response = systemStatus.getSupplies(request);
		} catch (InvalidResponseException ire) {
			logOutputErrorResponse(ire);
			return null;
		} catch (IOException ioe) {
			logOutputErrorResponse(ioe);
			return null;
		}
		//戻り値
		return response.getBody();
	}

	/**
	 * 距離単位設定を取得する
	 *
	 * @return 距離単位設定
	 */
	public String getDisplayLengthUnit() {
		// Falls back to "mm" when no system parameters are stored or the parameter is absent, so
		// the result is never null.
		String value = null;

		if (mSystemParameters == null) {
			value = "mm";
		} else {
			value = mSystemParameters.getDisplayLengthUnit();
			if (value == null) {
				value = "mm";
			}
		}

		return value;
	}

	/**
	 * 原稿送り出しのタイミング設定を取得する
	 *
	 * @return 原稿送り出しのタイミング設定
	 */
	public String getFeedStartMethod() {
		// null when no system parameters are stored. Callers compare a present value against
		// FEED_START_METHOD_AUTO or FEED_START_METHOD_PRESS_START_KEY.
		String value = null;

		if (mSystemParameters != null) {
			value = mSystemParameters.getFeedStartMethod();
		}
		return value;
	}

	/**
	 * 原稿送り出しディレイ２設定を取得する
	 *
	 * @return 原稿送り出しディレイ２設定
	 */
	public Integer getOriginalFeedDelay2() {
		// null when no system parameters are stored or the device omits the value.
		Integer value = null;

		if (mSystemParameters != null) {
			value = mSystemParameters.getOriginalFeedDelay2();
		}

		return value;
	}

	/**
	 * Requestヘッダを取得する
	 *
	 * @return RequestHeaderクラス
	 */
	private RequestHeader getRequestHeader() {
		// Each request gets a fresh header carrying the SDK product id as X-Application-Id.
		RequestHeader header = new RequestHeader();
		header.put("X-Application-Id", SmartSDKApplication.getProductId());
		return header;
	}

	/**
	 * エラーログを出力する。
	 *
	 * @param e
	 *            発生させた例外
	 */
	private void logOutputErrorResponse(Exception e) {
		// For a device error, one line per entry is added after the status code. For example, a
		// 400 with one error becomes "Request failed.", "  Error code = 400", then "
		// <messageId> : <message>". A null message from any other exception is logged as "".
		if (e instanceof InvalidResponseException) {
			InvalidResponseException ire = (InvalidResponseException) e;
			Logger.e(TAG, "", ire);
			// IWDMからのエラー取得
			StringBuffer buf = new StringBuffer();
			buf.append("Request failed.").append("\n");
			buf.append("  ").append("Error code = ")
					.append(ire.getStatusCode()).append("\n");

			if (ire.hasBody()) {
				ErrorResponseBody errorBody = ire.getBody();
				ErrorsArray errorsArray = errorBody.getErrors();
				Iterator<Errors> itr = errorsArray.iterator();
				while (itr.hasNext()) {
					Errors errors = itr.next();
					buf.append("    ").append(errors.getMessageId())
							.append(" : ").append(errors.getMessage())
							.append("\n");
				}
			}
			Logger.e(TAG, buf.toString());
		} else if (e == null) {
			Logger.e(TAG, "Exception occured");
		} else {
			String mes = e.getMessage();
			if (mes == null) {
				mes = "";
			}
			Logger.e(TAG, mes, e);
		}
	}

	/**
	 * 機器の用紙サイズ仕様を返す
	 *
	 * 取得できない場合は""を返す
	 *
	 * @return 用紙サイズ仕様
	 */
	public String getPaperSizeType() {
		// Follows the same pattern as getDestination: missing device info or a missing value gives
		// "". A present value is compared with the PAPER_SIZE_TYPE_* constants.
		String ret = "";

		try {
			GetDeviceInfoResponseBody.DeviceDescription dd =
					machineInfo.getDeviceDescription();
			if (dd == null) {
				Logger.e(TAG, "Can't get DeviceDescription",
						new Throwable());
				return ret;
			}
			ret = dd.getPaperSizeType();
			if (ret == null) {
				Logger.e(TAG, "Can't get paper size type",
						new Throwable());
				ret = "";
			}
		} catch (NullPointerException e) {
		}
		return ret;
	}

	/**
	 * 機能仕様の無い型番の一覧に含まれる場合はtrueを返す
	 * @return
	 */
	public boolean isInvalidModel() {
		// mModelName is "" until getStartUpInfo saves a name, and "" contains no table entry, so
		// this stays false until then.
		if (mModelName != null) {
			for (String invalidModel : mInvalidModelTable) {
				if (mModelName.contains(invalidModel)) {
					Logger.i(TAG, "InvalidModel! ModelName:" + mModelName);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 給紙トレイ状態を取得するAsyncTask
	 * 100ミリ秒ごとに最大100回取得を試す
	 */
	private class TrayStatusTask extends
			AsyncTask<Void, Void, GetTraysResponseBody> {

		@Override
		protected GetTraysResponseBody doInBackground(Void... params) {
			Logger.i(TAG, "request TrayInfo.");
			GetTraysResponseBody traysResponseBody = null;

			try {
				for (int cnt = 0; cnt < 100; cnt++) {
					if (isCancelled()) {
						break;
					}

					traysResponseBody = getTrayStatus();
					if (traysResponseBody != null) {
						break;
					} else {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}
				}
			} catch (InvalidResponseException e) {
				e.printStackTrace();
			}
			return traysResponseBody;
		}

		@Override
		protected void onPostExecute(GetTraysResponseBody result) {
			// On a null result the task field is left set, so requestTrayStatus starts no new
			// fetch until deinit clears it.
			if (result == null) {
				Logger.i(TAG, "GetTrayResponseBody is null");
			} else {
				Logger.i(TAG, "GetTrayResponseBody[" + result + "]");
				super.onPostExecute(result);
				trayStatusTask = null;

				// isChange becomes true when there was no stored tray state or the stored state's
				// string form differs from the new result.
				boolean isChange = false;

				if (result == null) {
					isChange |= (trayinfo != null);
				}
				if (result != null) {
					isChange |= (trayinfo == null);
				}
				if (result != null && trayinfo != null) {
					String newTrayData = result.toString();
					String curTrayData = trayinfo.toString();
					isChange |= !newTrayData.equals(curTrayData);
				}
				// The fetched trays replace the stored state; neither the baseline nor the
				// reconnect snapshot is touched here.
				setTrayInfo(result);
			}
		}
	}
}
