/*
 * Runs one import or export per intent in the background, for the items that a subclass defines
 * through getItemCount, getModuleId and getExportItem. Export writes one CSV row per item to a
 * private file, writes binary item contents to their own private files, then writes a result CSV
 * and passes both paths to ImExportManager. Import parses a given CSV, hands each row's value to
 * the matching item, and then reports a result file and a success count. Program name, data and
 * icon edits are buffered per program number and flushed to the ProgramInfoManager, which is
 * opened at the start of each intent and closed at its end.
 */
package jp.co.velralio.advop.smartapp.application;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoException;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoManager;

/**
 * ImportExport の Service
 */
public abstract class ImExportService extends IntentService {

	private static final String TAG = "SA:AP:ImExSrvc";
	/**
	 * Data type codes, written as the fourth CSV column; they are compared through intValue
	 * because they are boxed.
	 */
	public static final Integer TXT = 0; // テキスト
	public static final Integer BIN = 1; // バイナリ
	/**
	 * Values expected in the "method" intent extra; any other value, including the default 0, does
	 * nothing.
	 */
	public static final int IMPORT = 1;
	public static final int EXPORT = 2;
	private static final String EXPORT_FILE_NAME = "export.csv";
	private static final String IMPORT_RESULT_FILE_NAME = "import_result.csv";
	private static final String EXPORT_RESULT_FILE_NAME = "export_result.csv";
	private static final String REGEX_DOUBLEQUOATATION = "\"\"";
	private static final String REGEX_SURROUND_DOUBLEQUATATION = "^\"|\"$";
	/**
	 * Matches a comma only if an even number of quotes follows it up to the end of the line, so a
	 * comma inside a quoted field does not split it; for "a,b","c" only the middle comma matches.
	 */
	private static final String REGEX_CSV_COMMA = ",(?=(([^\"]*\"){2})*[^\"]*$)";
	/**
	 * Result codes written to the result files.
	 */
	private static final int PART_FAILED = 20;
	private static final int SUCCESS = 0;

	/**
	 * Set anew for each intent; it stays null if the subclass returns null or open throws, and
	 * then every program-info buffer and lookup returns null.
	 */
	private ProgramInfoManager mProgramInfoManager;
	protected abstract ProgramInfoManager getProgramInfoManager();
	protected abstract File getSharedPreferencesFile(String name);
	protected abstract String getPreferenceSetting();
	protected abstract void setPreferenceSetting(String value);

	/**
	 * Holds the parameters of only the last program read; its INFO_ID entry records which program
	 * number it belongs to.
	 */
	private Bundle mProgramInfoCache = null;
	/**
	 * Pending program edits keyed by program number; an entry is removed only once update or
	 * regist succeeds.
	 */
	private Map<Integer, Bundle> mProgramInfoBuffer = new HashMap<Integer, Bundle>();

	protected abstract int getItemCount();
	protected abstract ImExportListener.ModuleID getModuleId();
	protected abstract ItemList getExportItem(int id);

	/**
	 * コンストラクタ
	 *
	 * @param name
	 *            無名文字
	 */
	public ImExportService(final String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		Logger.i(TAG, "onHandleIntent");
		SmartAppApplication app = (SmartAppApplication) getApplication();
		// 処理種別を取得
		int method = intent.getIntExtra("method",
				0);
		// IntentService handles intents one after another on the same instance, so state left from
		// an earlier intent is cleared first.
		mProgramInfoCache = null;
		mProgramInfoBuffer.clear();
		try {
			mProgramInfoManager = getProgramInfoManager();
			if (mProgramInfoManager != null) {
				mProgramInfoManager.open();
			}
		} catch (ProgramInfoException e) {
			mProgramInfoManager = null;
		}

		switch (method) {
		case IMPORT:
			String filePath = intent
					.getStringExtra("filePath");
			doImport(app, filePath);
			break;
		case EXPORT:
			doExport(app);
			break;
		default:
			break;
		}
		// Closes the manager after either path so that the next intent reopens it.
		if (mProgramInfoManager != null) {
			mProgramInfoManager.close();
			mProgramInfoManager = null;
		}
	}

	/**
	 * Item ids run from 1 to getItemCount, and the CSV id is getModuleId().value plus the item id;
	 * with a module value of 100, item 3 is written as 103. If an IOException occurs, no result is
	 * sent.
	 */
	private void doExport(SmartAppApplication app) {

		FileOutputStream csvOutputStream = null;

		try {
			Logger.i(TAG, "doExport");
			csvOutputStream = openFileOutput(EXPORT_FILE_NAME,
					Context.MODE_PRIVATE);

			List<ImExportResult> resultList = new ArrayList<ImExportResult>();
			for (int itemid = 1; itemid <= getItemCount(); itemid++) {
				ItemList item = getExportItem(itemid);
				if (item != null) {
					int result = exportItem(csvOutputStream, item);
					// Items for which getExportItem returns null get neither a row nor a result.
					resultList.add(new ImExportResult(getModuleId().value
							+ itemid, result, item.getKey()));
				}
			}

			// Result File を作成
			createImExportResultFile(EXPORT_RESULT_FILE_NAME,
					resultList);
			Logger.i(TAG, "doExport end");
			ImExportManager.sendExportItem(app, getModuleId(),
					getAbsolutePath(EXPORT_FILE_NAME), getAbsolutePath(EXPORT_RESULT_FILE_NAME));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (csvOutputStream != null) {
					csvOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * <p>カラ送信処理
	 * @param csvOutputStream
	 * @param item
	 * @throws IOException
	 * @return
	 */
	public int exportItem(OutputStream csvOutputStream, ItemList item) throws IOException {

		// Builds the row "id","0","0","type","key","value". When getValue is null, the type is
		// forced to TXT and the value is left empty. For BIN items the value column holds the
		// absolute path in the files directory, and the file of that name is written here. Program
		// items call getValue up to four times, and the single-entry cache keeps those calls from
		// fetching the data again.
		int result = SUCCESS;
		StringBuffer sb = new StringBuffer();

		sb.append("\"" + Integer.toString(getModuleId().value + item.getId())
				+ "\",");
		sb.append("\"0\",");
		sb.append("\"0\",");
		if (item.getValue(this) != null) {
			sb.append("\"" + Integer.toString(item.getDataType())
					+ "\",");
		} else {
			sb.append("\"" + Integer.toString(TXT) + "\",");
		}

		sb.append("\"" + item.getKey() + "\",");

		if(item.getValue(this) != null) {

			if(item.getDataType() == TXT.intValue()) {
				sb.append("\"" + item.getValue(this) + "\"\n");
			} else {
				sb.append("\"" + getAbsolutePath(item.getValue(this)) + "\"\n");
				result = exportBinaryFile(item.getValue(this), item);
			}
		} else {
			sb.append("\"\"\n");
		}

		// Written with the platform default charset.
		csvOutputStream.write(sb.toString().getBytes());

		return result;
	}

	/**
	 * Keeps only rows whose id, minus the module value, falls in 1..getItemCount; an unparsable id
	 * becomes 0 and then a non-positive item id. The row count is reported before any item is
	 * imported.
	 */
	private void doImport(SmartAppApplication app, final String filePath) {

		// CSVファイルの読み込み
		BufferedReader reader = null;
		List<String[]> lineList = new ArrayList<String[]>();
		try {
			Logger.i(TAG, "doImport");
			reader = new BufferedReader(new FileReader(filePath));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] token = splitLineWithComma(line);
				if (token[0] != null) {
					int itemid;
					try {
						itemid = Integer.parseInt(token[0]);
					} catch (NumberFormatException e) {
						itemid = 0;
					}
					itemid = itemid - getModuleId().value;
					if (itemid > 0 && itemid <= getItemCount()) {
						lineList.add(token);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}


		ImExportManager.sendImportRequestRes(app, ImExportListener.ModuleID.SMART_COPY, 0,
				lineList.size());

		int successCount = 0;

		List<ImExportResult> resultList = new ArrayList<ImExportResult>();
		for (String[] token : lineList) {
			int result = PART_FAILED;
			int itemid;
			try {
				itemid = Integer.parseInt(token[0]);
			} catch (NumberFormatException e) {
				itemid = 0;
			}
			itemid = itemid - getModuleId().value;
			// The sixth column is the value: text for TXT items, or a file path for BIN items.
			if (token[5] != null) {
				ItemList item = getExportItem(itemid);
				if (item != null) {
					result = importItem(token[5], item);
					resultList.add(new ImExportResult(getModuleId().value
							+ itemid, result, item.getKey()));
					// The test uses exact getClass equality, so any other item type, including
					// subclasses of these two, triggers a flush. Because a program's name, data
					// and icon arrive in separate rows, the earlier flushes may leave the entry
					// buffered, and a later flush can register the program once all three keys are
					// present.
					if ((DefaultItem.class != item.getClass())
							&& (SharedPreferencesItem.class != item.getClass())) {
						// A flush rewrites the result of every earlier row of that program, so
						// result file entries can differ from the per-row result counted below.
						flushProgramInfo(resultList);
					}
				}
			}
			// Counts the result at the moment of import; later changes made by a flush are not
			// counted.
			if (result == SUCCESS) {
				successCount++;
			}
			Logger.i(TAG, "Import result:" + result);
		}

		// An empty path is sent when no row reached an item.
		String resultFilePath = "";
		if (resultList.size() > 0) {
			// Result ファイルを作成
			resultFilePath = getAbsolutePath(IMPORT_RESULT_FILE_NAME);
			createImExportResultFile(IMPORT_RESULT_FILE_NAME,
					resultList);
		}
		ImExportManager.sendImportResponse(app, getModuleId(),
				resultFilePath, successCount);
		Logger.i(TAG, "doImport end");
	}

	/**
	 * <p>カラ受信処理
	 * @param data
	 * @param item
	 * @return
	 */
	public int importItem(String data, ItemList item) {

		// For TXT items the CSV value itself goes to setValue. For BIN items the value is read as
		// a file path, and an empty path is treated as success without reading anything.
		boolean ret = false;
		int result = SUCCESS;
		if(item.getDataType() == TXT.intValue()) {
			ret = item.setValue(this, data);
			if (!ret) {
				result = PART_FAILED;
			}
		} else {

			if(data.length() != 0) {
				try {
					InputStream in = new FileInputStream(data);
					ret = item.readData(this, in);
					in.close();
					if (!ret) {
						result = PART_FAILED;
					}
				} catch (IOException e) {
					e.printStackTrace();
					result = PART_FAILED;
				}
			}
		}

		return result;
	}

	/*
	 * Import/Export の Result作成
	 */
	public void createImExportResultFile(String filePath,
			List<ImExportResult> resultList) {

		// filePath is a bare name in the app's private files directory, as openFileOutput
		// requires. Each line reads "id","result","key". Exceptions are only printed, so callers
		// go on to send the paths anyway.
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new OutputStreamWriter(
					openFileOutput(filePath, Context.MODE_PRIVATE)));

			StringBuffer sb = new StringBuffer();
			for (ImExportResult result : resultList) {

				sb.setLength(0);
				sb.append("\"").append(result.id).append("\",");
				sb.append("\"").append(result.result).append("\",");
				sb.append("\"").append(result.key).append("\"");
				writer.write(sb.toString());
				writer.newLine();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private int exportBinaryFile(String filePath, ItemList item) {

		OutputStream out = null;
		// Stays PART_FAILED unless writeData returns true; the private file is created even when
		// writeData fails.
		int result = PART_FAILED;

		try {
			out = openFileOutput(filePath,
					Context.MODE_PRIVATE);
			boolean ret = item.writeData(this, out);
			out.close();
			if (ret) {
				result = SUCCESS;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * <p> カンマで連結されたCSVを変換する。
	 */
	public String[] splitLineWithComma(String line) {

		// Passing -1 to split keeps trailing empty columns. Each column is trimmed, then one quote
		// is removed at each end, then doubled quotes are collapsed; for example "a""b" becomes
		// a"b. Returns null if splitting throws.
		String[] arr = null;

		try {

			Pattern p = Pattern.compile(REGEX_CSV_COMMA);

			String[] cols = p.split(line, -1);
			arr = new String[cols.length];

			for (int i = 0, len = cols.length; i < len; i++) {

				String col = cols[i].trim();

				// 先頭と末尾にある「"」を削除
				Pattern StartDoublequatation = Pattern
						.compile(REGEX_SURROUND_DOUBLEQUATATION);
				col = StartDoublequatation.matcher(col).replaceAll("");

				// 「""」を「"」に置換する。
				Pattern doublequatation = Pattern.compile(REGEX_DOUBLEQUOATATION);
				col = doublequatation.matcher(col).replaceAll("\"");

				arr[i] = col;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return arr;
	}

    /**
     * @param fileName ファイル名
     * @return ファイルのパス
     */
    protected String getAbsolutePath(String fileName) {
        // Resolves a name inside the app's private files directory, the same place openFileOutput
        // writes to.
        File f = new File(getFilesDir(), fileName);
        return f.getAbsolutePath();
    }

    private Bundle getProgramInfo(int progNo) {
    	// Requires the service's manager to be open, but fetches through the application's
    	// ProgramInfoManager.
    	if (mProgramInfoManager == null) {
    		return null;
    	}
		// The stored bundle is reused only when its INFO_ID matches progNo. An empty bundle takes
		// the place of a null result so that the id can still be stored and a program without data
		// still hits the cache.
		if ((mProgramInfoCache == null)
				|| (mProgramInfoCache.getInt("INFO_ID", 0) != progNo)) {
			SmartAppApplication app = (SmartAppApplication) getApplication();
			try {
				ProgramInfoManager pm = app.getProgramInfoManager();
				if (pm == null) {
					Logger.e(TAG, "Can't get ProgramInfoManager", new Throwable());
					return null;
				} else {
					mProgramInfoCache = pm.getParams(progNo);
					if (mProgramInfoCache == null) {
						mProgramInfoCache = new Bundle();
					}
					mProgramInfoCache.putInt("INFO_ID", progNo);
				}
			} catch (ProgramInfoException e) {
				e.printStackTrace();
				return null;
			}
		}
		return mProgramInfoCache;
	}

	private boolean putProgramInfoName(int progNo, String value) {
		Bundle info = getBufferdProgramInfo(progNo);
		if (info == null) {
			return false;
		}
		// An empty value is skipped but still reported as success, so the import row counts as
		// SUCCESS; the same applies to the icon and data setters.
		if (!TextUtils.isEmpty(value)) {
			info.putString("INFO_NAME", value);
		}
		return true;
	}

	private boolean putProgramInfoIcon(int progNo, byte[] byteArray) {
		Bundle info = getBufferdProgramInfo(progNo);
		if (info == null) {
			return false;
		}
		if ((byteArray != null) && (byteArray.length > 0)) {
			info.putByteArray("INFO_ICON", byteArray);
		}
		return true;
	}

	private boolean putProgramInfoData(int progNo, String data) throws ProgramInfoException {
		Bundle info = getBufferdProgramInfo(progNo);
		if (info == null) {
			return false;
		}
		if (!TextUtils.isEmpty(data)) {
			info.putString("INFO_DATA", data);
		}
		return true;
	}

	/**
	 * Returns null only when no manager is open; otherwise it creates the bundle on first use so
	 * that the name, data and icon rows gather into one bundle.
	 */
	private Bundle getBufferdProgramInfo(int progNo) {
		if (mProgramInfoManager == null) {
			return null;
		}
		Bundle info = mProgramInfoBuffer.get(progNo);
		if (info == null) {
			info = new Bundle();
			mProgramInfoBuffer.put(progNo, info);
		}
		return info;
	}

	private void flushProgramInfo(List<ImExportResult> resultList) {
		// Iterates over a copy because updateProgramInfo removes entries from the map during the
		// loop.
		Set<Integer> set = new HashSet<Integer>(mProgramInfoBuffer.keySet());
		for (Integer progNo : set) {
			int result = updateProgramInfo(progNo);
			updateResultList(progNo, resultList, result);
		}
	}

	/**
	 * Tries to update first. On code -2 the program is registered only if name, data and icon are
	 * all buffered. If any is missing, the result is SUCCESS and the entry stays buffered for a
	 * later flush. Any other code, or a failed regist, gives PART_FAILED and also keeps the entry.
	 */
	private int updateProgramInfo(int progNo) {
		int result = PART_FAILED;
		if (mProgramInfoManager == null) {
			Logger.e(TAG, "Can't get ProgramInfoManager", new Throwable());
		} else {
			Bundle info = mProgramInfoBuffer.get(progNo);
			try {
				if (info == null) {
					Logger.e(TAG, "Can't get program info", new Throwable());
				} else {
					info.putLong("INFO_UPDATE_TIME",
							System.currentTimeMillis());
					mProgramInfoManager.update(progNo, info);
					mProgramInfoBuffer.remove(Integer.valueOf(progNo));
					result = SUCCESS;
				}
			} catch (ProgramInfoException e) {
				// コード -2 の場合は全項目が揃っていれば新規登録する
				if (e.getCode() == -2) {
					if (info.containsKey("INFO_NAME")
							&& info.containsKey("INFO_DATA")
							&& info.containsKey("INFO_ICON")) {
						try {
							info.putLong("INFO_CREATE_TIME",
									System.currentTimeMillis());
							info.putLong("INFO_UPDATE_TIME",
									System.currentTimeMillis());
							mProgramInfoManager.regist(progNo, info);
							mProgramInfoBuffer.remove(Integer.valueOf(progNo));
							result = SUCCESS;
						} catch (ProgramInfoException eRegist) {
						}
					} else {
						result = SUCCESS;
					}
				}
			}
		}

		return result;
	}

	private void updateResultList(int progNo, List<ImExportResult> resultList, int result) {
		for (ImExportResult item : resultList) {
			int itemid = item.id - getModuleId().value;
			// プログラムNo計算
			int no = ((itemid - 7) / 3) + 1;
			if (no == progNo) {
				item.result = result;
			}
		}
	}

	/**
	 * Holds one result line; result is left mutable so that updateResultList can overwrite it
	 * after a flush.
	 */
	public class ImExportResult {
		/** カラから送られてくるカラID */
		int id = 0;
		/** 0:成功 20:部分失敗 */
		int result = 0;
		/** 項目カテゴリ（目次の項目） */
		String key;

		public ImExportResult(final int id, final int result, final String key) {
			this.id = id;
			this.result = result;
			this.key = key;
		}
	}

	/**
	 * Moves one named preferences file as a binary item; getValue gives the name of the export
	 * file, export_<name>.bin, and import ignores the text value.
	 */
	public class SharedPreferencesItem extends ItemList {

		private final String mName;

		public SharedPreferencesItem(Integer id, String name) {
			super(id, BIN, "SharedPreferences " + name);
			mName = name;
		}

		@Override
		protected String getValue(ImExportService exec) {
			return String.format(Locale.ENGLISH, "export_%s.bin", mName);
		}

		@Override
		protected boolean setValue(ImExportService exec, String value) {
			return true;
		}

		/**
		 * Replaces the preferences file completely: its parent directory is created if needed, and
		 * any existing file is deleted before the stream is copied in.
		 */
		@Override
		protected boolean readData(ImExportService exec, InputStream in) {
			File file = exec.getSharedPreferencesFile(mName);
			if (file == null) {
				Logger.i(TAG, "Can't get prefs file:" + mName);
				return false;
			}
			return createFile(file, in);
		}

		@Override
		protected boolean writeData(ImExportService exec, OutputStream out) {
			File file = exec.getSharedPreferencesFile(mName);
			if (file == null) {
				Logger.i(TAG, "Can't prefs file:" + mName);
				return false;
			}
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				byte[] buf = new byte[256];
				int len;
				while ((len = fis.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
			} catch (FileNotFoundException e) {
				Logger.i(TAG, "Not found file:" + file.getName());
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return true;
		}

		private boolean createFile(File file, InputStream in) {
			FileOutputStream fos = null;
			try {
				File dir = file.getParentFile();
				if (!dir.exists()) {
					dir.mkdirs();
				}
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
				fos = new FileOutputStream(file);
				byte[] buf = new byte[256];
				int len;
				while ((len = in.read(buf)) != -1) {
					fos.write(buf, 0, len);
				}
				Logger.i(TAG, "Create file:" + file.getName());
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return false;
		}
	}

	/**
	 * Carries the single line returned by getPreferenceSetting; only the first line of an imported
	 * file is passed back.
	 */
	public class DefaultItem extends ItemList {

		public DefaultItem(Integer id) {
			super(id, BIN, "Default Setting");
		}

		@Override
		protected String getValue(ImExportService exec) {
			return "export_default.csv";
		}

		@Override
		protected boolean setValue(ImExportService exec, String value) {
			return true;
		}

		@Override
		protected boolean readData(ImExportService exec, InputStream in) {
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			try {
				String data = br.readLine();
				exec.setPreferenceSetting(data);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected boolean writeData(ImExportService exec, OutputStream out) {
			String data = exec.getPreferenceSetting();
			if (data == null) {
				return false;
			}
			try {
				out.write(data.getBytes());
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}
	}

	/**
	 * Has no export value, and so an empty TXT row, when the program has no INFO_DATA; import
	 * stores only the first line of the file.
	 */
	public class ProgramDataItem extends ItemList {

		private final int progNo;

		public ProgramDataItem(Integer id, int progNo) {
			super(id, BIN, String.format(Locale.ENGLISH, "Program %d data", progNo));
			this.progNo = progNo;
		}

		@Override
		protected String getValue(ImExportService exec) {
			Bundle info = exec.getProgramInfo(progNo);
			if (info == null || TextUtils.isEmpty(info.getString("INFO_DATA"))) {
				return null;
			}
			return String.format(Locale.ENGLISH, "export_program%d_data.bin", progNo);
		}

		@Override
		protected boolean setValue(ImExportService exec, String value) {
			return true;
		}

		@Override
		protected boolean readData(ImExportService exec, InputStream in) {
			try {
				BufferedReader br = new BufferedReader(new InputStreamReader(in));
				String data = br.readLine();
				br.close();
				return exec.putProgramInfoData(progNo, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected boolean writeData(ImExportService exec, OutputStream out) {
			Bundle info = exec.getProgramInfo(progNo);
			if (info == null) {
				Logger.e(TAG, "Can't get program info", new Throwable());
				return false;
			}
			String data = info.getString("INFO_DATA");
			if (data == null) {
				return false;
			}
			try {
				out.write(data.getBytes());
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}
	}

	/**
	 * Import reads the whole stream into the INFO_ICON buffer; an empty file stores nothing but
	 * still succeeds.
	 */
	public class ProgramIconItem extends ItemList {

		private final int progNo;

		public ProgramIconItem(Integer id, int progNo) {
			super(id, BIN, String.format(Locale.ENGLISH, "Program %d icon", progNo));
			this.progNo = progNo;
		}

		@Override
		protected String getValue(ImExportService exec) {
			Bundle info = exec.getProgramInfo(progNo);
			if (info == null || info.getByteArray("INFO_ICON") == null) {
				return null;
			}
			return String.format(Locale.ENGLISH, "export_program%d_icon.bin", progNo);
		}

		@Override
		protected boolean setValue(ImExportService exec, String value) {
			return true;
		}

		@Override
		protected boolean readData(ImExportService exec, InputStream in) {
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buff = new byte[512];
				int length;
				while (true) {
					length = in.read(buff);
					if (length <= -1) {
						break;
					}
					bos.write(buff, 0, length);
				}
				bos.close();
				return exec.putProgramInfoIcon(progNo, bos.toByteArray());
			} catch (IOException e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected boolean writeData(ImExportService exec, OutputStream out) {
			// A program without an icon writes nothing and still returns true.
			Bundle info = exec.getProgramInfo(progNo);
			if (info == null) {
				Logger.e(TAG, "Can't get program info", new Throwable());
				return false;
			} else {
				byte[] data = info.getByteArray("INFO_ICON");
				if (data != null) {
					try {
						out.write(data);
					} catch (IOException e) {
						e.printStackTrace();
						return false;
					}
				}
			}
			return true;
		}
	}

	/**
	 * A TXT item whose CSV value is the program name itself, so the file hooks do nothing and
	 * return true.
	 */
	public class ProgramNameItem extends ItemList {

		private final int progNo;

		public ProgramNameItem(Integer id, int progNo) {
			super(id, TXT, String.format(Locale.ENGLISH, "Program %d name", progNo));
			this.progNo = progNo;
		}

		@Override
		protected String getValue(ImExportService exec) {
			Bundle info = exec.getProgramInfo(progNo);
			if (info == null || TextUtils.isEmpty(info.getString("INFO_NAME"))) {
				return null;
			}
			return info.getString("INFO_NAME");
		}

		@Override
		protected boolean setValue(ImExportService exec, String value) {
			return exec.putProgramInfoName(progNo, value);
		}

		@Override
		protected boolean readData(ImExportService exec, InputStream in) {
			return true;
		}

		@Override
		protected boolean writeData(ImExportService exec, OutputStream out) {
			return true;
		}
	}

	/**
	 * id is the item number that is added to the module value, datatype is TXT or BIN, and key is
	 * the label written in the CSV and the result files; the constructor unboxes its Integer
	 * arguments.
	 */
	public abstract class ItemList {

		private final int id; // 項目最新ID
		private final int datatype; // 0:テキスト 1:バイナリ
		private final String key; // 項目カテゴリ（目次の項目）

		ItemList(Integer id, Integer datatype, String key) {
			this.id = id;
			this.datatype = datatype;
			this.key = key;
		}

		public int getId() {
			return id;
		}

		public int getDataType() {
			return datatype;
		}

		public String getKey() {
			return key;
		}

		/**
		 * Export時、設定したい値
		 */
		protected abstract String getValue(ImExportService exec);

		/**
		 * Import時、設定値
		 */
		protected abstract boolean setValue(ImExportService exec, String value);

		/**
		 * ファイル読み込み処理
		 */
		protected abstract boolean readData(ImExportService exec, InputStream in);

		/**
		 * ファイル書き込み処理
		 */
		protected abstract boolean writeData(ImExportService exec, OutputStream out);

	}
}
