/*
 * Application object for the copy app. onCreate builds the copy-specific setting holders, machine
 * status, keyboard manager, program and history managers, and the generic getters hand them out.
 * The running service is attached later through setSmartAppService and is null until then, so the
 * methods that use it check for null first. Job progress (scanned sheets, printed copies, de facto
 * job end) is kept here and feeds isNumberOfCopiesChages and the job lock requests. Default
 * settings are saved to and read from a private file, optionally under a panel state lock, and
 * compareString orders dotted SDK version strings.
 */
package jp.co.velralio.advop.smartcopy.application;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import jp.co.velralio.advop.smartapp.application.AuthSettingDataHolder;
import jp.co.velralio.advop.smartapp.application.ConfigurationDataHolder;
import jp.co.velralio.advop.smartapp.application.DestinationSettingDataHolder;
import jp.co.velralio.advop.smartapp.application.HistoryInfoManager;
import jp.co.velralio.advop.smartapp.application.ImExportManager;
import jp.co.velralio.advop.smartapp.application.JobSettingDataHolder;
import jp.co.velralio.advop.smartapp.application.ProgramCacheHolder;
import jp.co.velralio.advop.smartapp.application.SmartAppApplication;
import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.application.SmartAppService;
import jp.co.velralio.advop.smartapp.application.SmartAppSystem;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartcopy.application.resources.common.SkbManager;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoManager;
import jp.co.velralio.advop.ssdk.function.common.impl.SmartAppStateReceiver;
import jp.co.velralio.advop.ssdk.function.copy.CopyService;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientationConfirm;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SampleCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SheetCollate;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPrevention;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting;

/**
 * Copy アプリケーション
 */
public class SmartCopyApplication extends SmartAppApplication {
	/** Logger */
	static {
		// Runs once at class load, so the logger is initialised before onCreate or any other
		// method logs.
		Logger.init("SC");
	}

	/** TAG */
	private static final String					TAG							= "AP:CpyApp";
	/**
	 * Minimum SDK version checked in isNumberOfCopiesChages through compareString: an SDK
	 * reporting 2.30 or higher passes that check.
	 */
	public static final String SSDK_VERSION_230	= "2.30";
	/**
	 * Used as an exact string match, not an ordered comparison: only an SDK reporting exactly
	 * "2.12" counts, and only together with a roll-type setting.
	 */
	private static final String SSDK_VERSION_212	= "2.12";


	/** 設定データ：ジョブ */
	private CopyJobSettingDataHolder			mJobSettingDataHolder;
	/** 設定データ：認証 */
	private CopyAuthSettingDataHolder			mAuthSettingDataHolder;
	/** 設定データ：設定 */
	private CopyConfigurationDataHolder			mConfigurationDataHolder;

	/**
	 * Supplies the destination and the color type; the is*Machine queries return false while this
	 * is still null.
	 */
	private MachineStatus						mMachineStatus;

	/** SKBマネージャ */
	private SkbManager							mSkbManager;

	/** Copyサービス */
	private CopyService							mCopyService;

	/**
	 * Set only through setSmartAppService and null from onCreate until then; setDefactoJobEnd,
	 * isOffline and unlock skip their work while it is null.
	 */
	private SmartCopyService					mSmartCopyService;

	private CopyProgramInfoManager				mProgramInfoManager;
	private CopyProgramCacheHolder				mProgramCacheHolder;

	private CopyHistoryInfoManager				mHistoryInfoManager;
	public static final String PREFS_USER_SETTING = "user_setting";


	/** 原稿スキャンされた枚数 */
	private int mScannedCount = 0;
	/**
	 * The setters and getters of this field and mPrintedCopies go through mLock; mScannedCount
	 * above does not.
	 */
	private int									mScannedSheetCount			= 0;
	private int									mPrintedCopies				= 0;
	/**
	 * Changes only through setDefactoJobEnd, which requests job locking on each transition.
	 */
	private boolean								mDefactoJobEnd				= false;

	private static final int APP_STAT_COPY = 0;
	private static final int ONE_COPIE = 1;

	/**
	 * Read/write lock shared by the scanned-sheet and printed-copy accessors: concurrent readers
	 * proceed together while a write is exclusive.
	 */
	ReadWriteLock mLock = new ReentrantReadWriteLock();

	public SmartCopyApplication() {
		super();
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Created here rather than in the constructor because several of these take this
		// Application as a Context, which the framework attaches before onCreate.
		mJobSettingDataHolder = new CopyJobSettingDataHolder();
		mAuthSettingDataHolder = new CopyAuthSettingDataHolder("COPIER");
		mConfigurationDataHolder = new CopyConfigurationDataHolder(this);
		mMachineStatus = new MachineStatus(this);
		mCopyService = CopyService.getService();
		mSkbManager = new SkbManager(getSystemService(Context.INPUT_METHOD_SERVICE));
		mProgramInfoManager = new CopyProgramInfoManager(this);
		mProgramCacheHolder = new CopyProgramCacheHolder();
		mHistoryInfoManager = new CopyHistoryInfoManager(this);
		ImExportManager.setEventListener(new CopyImExportListener(this));

		// Registers SmartCopyService as the service class for the state receiver; the instance
		// itself arrives later through setSmartAppService, so the field starts as null.
		SmartAppStateReceiver.setServiceName(SmartCopyService.class);
		mSmartCopyService = null;

	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Runs after super.onTerminate, so the base class finishes its own teardown before the
		// history manager is told to stop.
		mHistoryInfoManager.onTerminate();
	}

	public MachineStatus getMachineStatus() {
		return mMachineStatus;
	}
	public SkbManager getSkbManager() {
		return mSkbManager;
	}


	/**
	 * The unchecked cast takes effect at the caller's assignment: the target type must be
	 * CopyJobSettingDataHolder or a supertype, or a ClassCastException is thrown there. The same
	 * holds for the other generic getters.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends JobSettingDataHolder> T getJobSettingHolder() {
		return (T) mJobSettingDataHolder;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends ConfigurationDataHolder> T getConfigurationDataHolder() {
		return (T) mConfigurationDataHolder;
	}

	// This method should be implemented to return null in copy application.
	@SuppressWarnings("unchecked")
	@Override
	public <T extends DestinationSettingDataHolder> T getDestinationSettingDataHolder() {
		return (T) null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends AuthSettingDataHolder> T getAuthSettingDataHolder() {
		return (T) mAuthSettingDataHolder;
	}

	@Override
	public void setAppStat(String activityName, int stat, int errMessage, int errType) {
		// Inserts APP_STAT_COPY as the fourth argument of the base five-argument call, so every
		// state this app reports carries the copy code.
		super.setAppStat(activityName, stat, errMessage, APP_STAT_COPY, errType);
	}

	@Override
	public void setSmartAppService(SmartAppService service) {
		// The cast throws ClassCastException if any other SmartAppService type is passed.
		mSmartCopyService = (SmartCopyService) service;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends SmartAppService> T getSmartAppService() {
		return (T) mSmartCopyService;
	}

	public CopyService getCopyService() {
		return mCopyService;
	}

	/**
	 * assetsフォルダ内のファイルを読み込む.
	 * @return ファイルの内容（読み込めない場合はnull）
	 */
	public String getAsetsFile(String str) {
		// Uses the SDK's static context rather than this instance to reach the asset manager.
		Context cont = SmartSDKApplication.getContext();

		// assetsフォルダ内のファイルにアクセスするときはassetManagerで処理する
		AssetManager assets = cont.getResources().getAssets();
		String s;

		try {
			// assetsフォルダにあるtxtファイルを読み込む
			InputStream in = assets.open(str);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));

			StringBuilder strs = new StringBuilder();
			String str2;
			// readLine strips line terminators and nothing is added back, so a two-line asset "a"
			// / "b" is returned as "ab".
			while ((str2 = br.readLine()) != null) {
				strs.append(str2);
			}
			br.close();

			return strs.toString();

		} catch (IOException e) {
			e.printStackTrace();
		}
		s = null;
		return s;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends ProgramInfoManager> T getProgramInfoManager() {
		return (T) mProgramInfoManager;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends ProgramCacheHolder> T getProgramCacheHolder() {
		return (T) mProgramCacheHolder;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends HistoryInfoManager> T getHistoryInfoManager() {
		return (T) mHistoryInfoManager;
	}

	public void setScannedCount(Integer count) {
		mScannedCount = count;
	}

	public int getScannedCount() {
		return mScannedCount;
	}

	public void setScannedSheetCount(int count) {
		mLock.writeLock().lock();
		try {
			mScannedSheetCount = count;
		} finally {
			mLock.writeLock().unlock();
		}
	}

	public int getScannedSheetCount() {
		mLock.readLock().lock();
		try {
			return mScannedSheetCount;
		} finally {
			mLock.readLock().unlock();
		}
	}

	public void setPrintedCopies(int printedCopies) {
		mLock.writeLock().lock();
		try {
			mPrintedCopies = printedCopies;
		} finally {
			mLock.writeLock().unlock();
		}
	}

	public int getPrintedCopies() {
		mLock.readLock().lock();
		try {
			return mPrintedCopies;
		} finally {
			mLock.readLock().unlock();
		}
	}

	public void setDefactoJobEnd(boolean jobEnd, boolean forceUnlock) {
		boolean switched = mDefactoJobEnd != jobEnd;
		if (switched) {
			Logger.i(TAG, "setDefactoJobEnd : " + jobEnd);
			mDefactoJobEnd = jobEnd;
			if (mSmartCopyService != null) {
				SmartCopyJobs jobs = (SmartCopyJobs) mSmartCopyService.getJobs();
				if (jobs != null) {
					if (forceUnlock) {
						jobs.requestLock(false);
					} else if (mDefactoJobEnd) {
						jobs.requestLock(false);
					} else {
						jobs.requestLock(true);
					}
				}
			}
		}
	}

	public boolean isDefactoJobEnd() {
		return mDefactoJobEnd;
	}

	/**
	 * Returns true only when all of these hold: a copies value is set; it is not exactly 1 with
	 * sample copy off; the copies left (copies minus mPrintedCopies) are above zero, or the SDK is
	 * 2.30 or later, or a roll type is supported on SDK 2.12; and output is COLLATED or
	 * ROTATE_COLLATE. Example: 3 copies, 3 printed, SDK "2.20", no roll type leaves 0 and
	 * compareString("2.30","2.20") is false, so the result is false; with SDK "2.31" that clause
	 * passes.
	 */
	public boolean isNumberOfCopiesChages() {
		CopyJobSettingDataHolder holder = getJobSettingHolder();
		Copies copies = (Copies) holder.getSelectedAttribute(Copies.class);
		SheetCollate sheetOutput = (SheetCollate) holder.getSelectedAttribute(SheetCollate.class);
		boolean sampleCopyOn = false;
		// SampleCopy is queried only when the device supports that category; otherwise it counts
		// as off.
		if (holder.isSupportedCategory(SampleCopy.class)) {
			if (holder.getSelectedAttribute(SampleCopy.class) == SampleCopy.ON) {
				sampleCopyOn = true;
			}
		}
		// Stays empty when the service or its version is missing; an empty string skips the 2.30
		// comparison and never equals "2.12".
		String sdkSsdkVersion = "";
		if (mCopyService != null && mCopyService.getSSDKVersion() != null) {
			sdkSsdkVersion = mCopyService.getSSDKVersion();
		}
		return (copies.getValue() != null)
				&& !((((Integer) copies.getValue()).intValue() == ONE_COPIE) && (!sampleCopyOn))
				&& (!((((Integer) copies.getValue()).intValue() - mPrintedCopies <= 0) && (!(!sdkSsdkVersion.isEmpty() && compareString(SSDK_VERSION_230, sdkSsdkVersion)))
							&& (!(holder.isSupportedRollType() && sdkSsdkVersion.equals(SSDK_VERSION_212)))))
				&& ((sheetOutput.equals(SheetCollate.COLLATED)) || (sheetOutput
						.equals(SheetCollate.ROTATE_COLLATE)));
	}

	private static final String DEFAULT_SETTING_FILE_NAME = "default.txt";

	public String readDefaultSettingFile() {
		return readFile(DEFAULT_SETTING_FILE_NAME);
	}

	/**
	 * Reads the whole stream one character at a time using the platform default charset; closing
	 * the reader also closes the stream. Returns null on a read error.
	 */
	private String readFile(FileInputStream filePath) {
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(filePath));
			StringBuffer sbuf = new StringBuffer();
			int ch;
			while ((ch = br.read()) != -1) {
				sbuf.append((char) ch);
			}
			return sbuf.toString();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Opens fileName from the app's private files directory. A missing file is logged and yields
	 * null, the same value a read error gives, so callers cannot tell the two apart.
	 */
	public String readFile(String fileName) {

		FileInputStream file = null;
		try {
			file = this.openFileInput(fileName);
			return readFile(file);
		} catch (FileNotFoundException e1) {
			Logger.i(TAG, "File not found:" + fileName);
			return null;
		} finally {
			if (file != null) {
				try {

					file.close();
				} catch (IOException e) {
					Logger.i(TAG, "Cannot close DEFAULT_FILE");
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Builds the path without checking that the file exists: for a files dir <app>/files and
	 * preference "user_setting" it gives <app>/shared_prefs/user_setting.xml, where Android stores
	 * SharedPreferences.
	 */
	public File getSharedPreferencesFile(String preference) {
		File files = this.getFilesDir();
		File prefs = new File(files.getParent(), "shared_prefs");
		File file = new File(prefs, preference + ".xml");
		return file;
	}

	/**
	 * Holds the panel state lock while writing by default.
	 */
	public boolean createDefaultSettingFile(String content) {
		return createDefaultSettingFile(content, true);
	}

	public boolean createDefaultSettingFile(String content, boolean withPanelLock) {
		return createFile(DEFAULT_SETTING_FILE_NAME, content, withPanelLock);
	}

	/**
	 * Replaces fileName with content in private mode. With withPanelLock, lockPanelState(2) must
	 * succeed first, or nothing is written and false is returned; the lock is released in finally
	 * only if it was taken. Returns true once content is written without an IOException.
	 */
	public boolean createFile(String fileName, String content, boolean withPanelLock) {
		BufferedWriter fw = null;
		boolean ret = false;
		boolean locked = false;
		try {
			if (withPanelLock) {
				locked = lockPanelState(2);
				if (!locked) {
					Logger.i(TAG, "LockPanelState failed");
					return false;
				}
			}
			// The old file is deleted before the new one is opened, so a failure from here on does
			// not leave the previous content in place.
			this.deleteFile(fileName);
			fw = new BufferedWriter(new OutputStreamWriter(this.openFileOutput(fileName, Context.MODE_PRIVATE)));
			fw.write(content);
			Logger.i(TAG, "Create file:" + fileName);
			ret = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (locked) {
				unlockPanelState(2);
			}
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	public boolean deleteDefaultSettingFile() {
		return deleteDefaultSettingFile(true);
	}

	/**
	 * Returns true whenever the lock step succeeds or is skipped, whether or not the file existed,
	 * because the result of deleteFile is not checked.
	 */
	public boolean deleteDefaultSettingFile(boolean withPanelLock) {

		if (withPanelLock) {
			boolean ret = lockPanelState(2);
			if (!ret) {
				Logger.i(TAG, "LockPanelState failed");
				return false;
			}
		}
		this.deleteFile(DEFAULT_SETTING_FILE_NAME);
		if (withPanelLock) {
			unlockPanelState(2);
		}
		return true;
	}

	/**
	 * Only the three offline modes give true. When the service or system is not yet available the
	 * state is unknown; it is logged and reported as online (false).
	 */
	public boolean isOffline() {
		boolean offline = false;
		if (mSmartCopyService == null) {
			Logger.i(TAG, "Unknown offline. service is null");
		} else {
			SmartAppSystem system = mSmartCopyService.getSystem();
			if (system == null) {
				Logger.i(TAG, "Unknown offline. system is null");
			} else {
				SmartAppSystem.OfflineMode mode = system.getOfflineMode();
				if (SmartAppSystem.OfflineMode.OFFLINE.equals(mode)// オフライン起動
								|| SmartAppSystem.OfflineMode.CONDITIONAL_OFFLINE.equals(mode)// 条件付きオフライン起動
								|| SmartAppSystem.OfflineMode.CTLREBOOT_OFFLINE.equals(mode)// Settingから要求された再起動でオフライン起動
						) {
					offline = true;
				}

			}
		}
		return offline;
	}

	/**
	 * For the destination "japan" the setting is always enabled; elsewhere it follows the auth
	 * holder's flag. A missing auth holder or destination logs an error and gives false.
	 */
	public boolean isEnabledStmpUnauthColorSetting() {
		boolean isEnable = false;
		CopyAuthSettingDataHolder authDataHolder = getAuthSettingDataHolder();
		String destination = getMachineStatus().getDestination();
		if (authDataHolder != null && destination != null) {
			if (destination.equals("japan")) {
				isEnable = true;
			} else {
				isEnable = authDataHolder.isEnableExpStmpUnauthColor();
			}
		}
		else {
			Logger.e(TAG, "Invalid authDataHolder or Destination");
			isEnable = false;
		}
		return isEnable;
	}

	/* *
	 * 原稿向きの確認を行うかを取得する
	 * @return 原稿向きの確認を行う場合はtrue,それ以外はfalse
	 */
	public boolean isOriginalOrientationConfirm() {
		// Defaults to true: only an explicit OFF selection turns confirmation off, so a missing
		// holder or a null attribute still means confirm.
		boolean ret = true;
		CopyJobSettingDataHolder jobDataHolder = (CopyJobSettingDataHolder)getJobSettingHolder();
		if (jobDataHolder != null) {
			OriginalOrientationConfirm originalOrientationConfirm = (OriginalOrientationConfirm)jobDataHolder
					.getSelectedAttribute(OriginalOrientationConfirm.class);
			if (OriginalOrientationConfirm.OFF.equals(originalOrientationConfirm)) {
				ret = false;
			}
		}
		return ret;
	}

	/* *
	 * 原稿向きの確認設定をする
	 * @param  originalOrientationConfirm
	 * trueの場合は原稿向きの確認をONにする
	 * それ以外の場合は原稿向きの確認をOFFにする
	 */
	public void setOriginalOrientationConfirm(boolean originalOrientationConfirm) {
		CopyJobSettingDataHolder jobDataHolder = (CopyJobSettingDataHolder) getJobSettingHolder();
		if (jobDataHolder != null) {
			// Writes the ON or OFF attribute into the job settings; nothing happens when no holder
			// is present.
			jobDataHolder
			.setSelectedAttribute(originalOrientationConfirm ? OriginalOrientationConfirm.ON : OriginalOrientationConfirm.OFF);
		}
	}

	/**
	 * 不正コピー防止の文字種別の設定が有効かを取得する。
	 * 不正コピー防止がONで地紋パターンの場合に、文字種別に応じた文字列が用意できなければfalseを返す。
	 * @return
	 * 有効な場合はtrue、無効な場合はfalse
	 */
	public boolean isValidUnauthorizedCopyPreventionSettingTextKind() {
		// Starts valid and becomes invalid only when prevention is ON with the pattern kind and
		// the chosen text source is unusable; every other combination, including null attributes,
		// returns true.
		boolean isValidUnauthorizedCopyPreventionTextKind = true;
		CopyJobSettingDataHolder jobDataHolder = getJobSettingHolder();
		UnauthorizedCopyPrevention unauthorizedCopyPrevention = (UnauthorizedCopyPrevention)jobDataHolder.getSelectedAttribute(UnauthorizedCopyPrevention.class);
		UnauthorizedCopyPreventionSetting unauthorizedCopyPreventionSetting = (UnauthorizedCopyPreventionSetting)jobDataHolder.getSelectedAttribute(UnauthorizedCopyPreventionSetting.class);

		if (unauthorizedCopyPrevention != null && unauthorizedCopyPrevention.equals(UnauthorizedCopyPrevention.ON) && unauthorizedCopyPreventionSetting != null) {
			UnauthorizedCopyPreventionSetting.Kind unauthorizedCopyPreventionKind = unauthorizedCopyPreventionSetting.getKind();

			if (UnauthorizedCopyPreventionSetting.Kind.UNAUTHORIZED_COPY_PREVENTION_PATTERN.equals(unauthorizedCopyPreventionKind)) {
				UnauthorizedCopyPreventionSetting.TextKind textkind = unauthorizedCopyPreventionSetting.getTextKind();
				// ログインしていない かつ ユーザコード未設定
				if (textkind.equals(UnauthorizedCopyPreventionSetting.TextKind.USERNAME)) {
					// The two USERNAME checks run independently, so either one alone can clear the
					// flag.
					if (!mAuthSettingDataHolder.isLoginState() && mAuthSettingDataHolder.getUserCode() == null) {
						isValidUnauthorizedCopyPreventionTextKind = false;
					}
					// ユーザコードがあっても認証デバイスが"other"
					if (mAuthSettingDataHolder.getUserCode() != null && "other".equals(mAuthSettingDataHolder.getAuthenticationDevice())) {
						isValidUnauthorizedCopyPreventionTextKind = false;
					}
				}
				// ユーザテキストだけど中身が空
				else if (textkind.equals(UnauthorizedCopyPreventionSetting.TextKind.USERTEXT)) {
					if (unauthorizedCopyPreventionSetting.getUserTextString().equals("")) {
						isValidUnauthorizedCopyPreventionTextKind = false;
					}
				}
			}
		}
		return isValidUnauthorizedCopyPreventionTextKind;
	}

	/**
	 * 不測の事態時にApplication層で実行される。
	 * ロックモードを解除する
	 */
	@Override
	public void onUncaughtException() {
		Logger.i(TAG, "onUncaughtException");
		unlock();
	}

	/**
	 * Releases the job lock mode through the service's jobs when both are available; otherwise
	 * does nothing.
	 */
	private void unlock() {
		if (mSmartCopyService != null) {
			SmartAppJobs jobs = mSmartCopyService.getJobs();
			if (jobs != null) {
				jobs.unlockMode();
			}
		}
	}

	private static List<String> mRestrictionPanelInfo;
	private static List<String> mRestrictionPanelId = new ArrayList<String>();

	/**
	 * 文字列の比較 数値のみを判定1.1.1など
	 * @return boolean
	 */
	public static boolean compareString(String currentString, String targetString) {
		// Returns true when currentString is the same as or lower than targetString, comparing
		// dot-separated parts as integers from the left. Only the first min(dots)+1 parts are
		// compared; if all of those are equal, the string with fewer or equal parts counts as
		// lower or equal. Examples: ("2.30","2.12") is false at 30>12; ("2.30","2.40") true;
		// ("2.30","2.30") true; ("2.30","2.30.1") true; ("2.30.1","2.30") false.
		int result = 0;
		ArrayList<Integer> periodPos1 = new ArrayList<Integer>(); // "."の位置
		// Collects the index of every dot and stops at the -1 sentinel, so result ends as the dot
		// count, e.g. 2 for "1.2.3" with positions [1,3,-1].
		periodPos1.add(currentString.indexOf("."));
		while (periodPos1.get(result) != -1) {
			result++;
			periodPos1.add(currentString.indexOf(".", periodPos1.get(result - 1) + 1));
		}
		ArrayList<String> currentSubStr = new ArrayList<String>(); // "."で分けられた文字列のリスト
		// Splits at the recorded dots into result+1 parts: the text before the first dot, each
		// middle part, and the text after the last dot; with no dot the whole string is the single
		// part.
		if (result == 0) {
			currentSubStr.add(currentString.substring(0, currentString.length()));
		} else {
			currentSubStr.add(currentString.substring(0, periodPos1.get(0)));
		}
		for (int i = 0; i < (result - 1); i++) {
			currentSubStr.add(currentString.substring(periodPos1.get(i) + 1, periodPos1.get(i + 1)));
		}
		if (result != 0) {
			currentSubStr.add(currentString.substring(periodPos1.get(result - 1) + 1, currentString.length()));
		}

		// 比較対象"."の数を数える
		int result2 = 0;
		ArrayList<Integer> periodPos2 = new ArrayList<Integer>(); // "."の位置
		periodPos2.add(targetString.indexOf("."));
		while (periodPos2.get(result2) != -1) {
			result2++;
			periodPos2.add(targetString.indexOf(".", periodPos2.get(result2 - 1) + 1));
		}
		ArrayList<String> targetSubStr = new ArrayList<String>(); // "."で分けられた文字列のリスト
		if (result2 == 0) {
			targetSubStr.add(targetString.substring(0, targetString.length()));
		} else {
			targetSubStr.add(targetString.substring(0, periodPos2.get(0)));
		}
		for (int j = 0; j < (result2 - 1); j++) {
			targetSubStr.add(targetString.substring(periodPos2.get(j) + 1, periodPos2.get(j + 1)));
		}
		if (result2 != 0) {
			targetSubStr.add(targetString.substring(periodPos2.get(result2 - 1) + 1, targetString.length()));
		}

		// Both part lists have at least minPeriod+1 entries, so indexes 0 through minPeriod are
		// valid in each.
		int minPeriod = result;
		if (result2 < result) {
			minPeriod = result2;
		}
		for (int k = 0; k <= minPeriod; k++) {
			// A current part that is not numeric has its non-digits removed, e.g. "30a" becomes
			// "30"; target parts are parsed unchanged.
			try {
				Float.parseFloat(currentSubStr.get(k));
			} catch (NumberFormatException e) {
				currentSubStr.set(k, currentSubStr.get(k).replaceAll("[^0-9]", ""));
			}
			if (Integer.parseInt(currentSubStr.get(k)) < 0 || Integer.parseInt(targetSubStr.get(k)) < 0) {
				return false;
			} else {
				if (Integer.parseInt(currentSubStr.get(k)) > Integer.parseInt(targetSubStr.get(k))) {
					return false;
				} else if (Integer.parseInt(currentSubStr.get(k)) < Integer.parseInt(targetSubStr.get(k))) {
					return true;
				} else {
					// At the last shared part with every part equal, fewer or equal dots in
					// currentString means lower or equal, so true.
					if (k == minPeriod) {
						if (result <= result2) {
							return true;
						} else {
							return false;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * SmartSDKバージョンが指定バージョンと同等もしくは上位のバージョンかチェック
	 * @return boolean
	 */
	public static boolean isOverSmartSDKVersion(CopyService service, String pocotVersion) {
		// Passes the arguments to compareString in swapped order, so the result is true when the
		// SDK version is at least pocotVersion, e.g. SDK "2.30" against "2.12" gives true. A null
		// service or a null or empty version gives false.
		boolean retValue = false;
		if (service != null) {
			String sdkVersion = service.getSSDKVersion();
			if (sdkVersion != null && !sdkVersion.isEmpty()) {
				retValue = compareString(pocotVersion, sdkVersion);
			}
		}
		return retValue;
	}

	public boolean isFullColorMachine() {
        // Each color-type query returns false while mMachineStatus has not been created.
        return mMachineStatus == null ? false : mMachineStatus.isFullColorMachine();
	}

	public boolean isMonoMachine() {
		return mMachineStatus == null ? false : mMachineStatus.isMonoMachine();
	}

	public boolean isTwoColorMachine() {
		return mMachineStatus == null ? false : mMachineStatus.isTwoColorMachine();
	}
}
