/*
 * Reads and writes a small per-user text value through a content provider, addressing it by a URI
 * built from the provider base, a file name and a user query. Both methods open a stream on that
 * URI inside a retry loop. An IllegalStateException whose message is "BUSY" makes them sleep and
 * try again, while any other failure is logged and stops the loop at once. Each attempt closes its
 * streams in finally before the next one starts.
 */
package jp.co.velralio.advop.smartcopy.application.resources.common;

import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import jp.co.velralio.advop.smartapp.application.SmartAppService;
import jp.co.velralio.advop.smartapp.common.Logger;

public abstract class PersonalizationServiceManager {

	private static final String TAG = "AP:RS:CM:PzSM";
	private static final String CONTENT_URI = "content://jp.co.velralio.advop.personalization.provider/";
	private static final String CONTENT_USER = "?user=%s&encryption=false";
	/**
	 * Milliseconds slept between attempts; with RETRY_TIME of 60, a busy provider is retried for
	 * roughly 30 seconds before giving up.
	 */
	private static final int RETRY_INTERVAL = 500;
	private static final int RETRY_TIME = 60;
	private static final String HDD_BUSY = "BUSY";

	protected static boolean writeFile(SmartAppService smartAppService, String fileName, String mode, String userId) {
		boolean ret = false;
		OutputStream out = null;

		// For file "SmartCopyModeSave" and user "u1", the query "?user=u1&encryption=false" is
		// appended after the file name.
		Uri uri = Uri.parse(CONTENT_URI + fileName + String.format(CONTENT_USER, userId));

		for (int i = 0; i < RETRY_TIME; i++) {
			try {
				out = new BufferedOutputStream(smartAppService.getContentResolver().openOutputStream(uri));
				byte output[] = mode.getBytes();
				out.write(output);

				// Reaching here means the value was written; ret stays false if every attempt was
				// busy or an error stopped the loop.
				ret = true;
				break;

			} catch (IllegalStateException e) {
				if (HDD_BUSY.equals(e.getMessage())) {
					try {
						Thread.sleep(RETRY_INTERVAL);
					} catch (InterruptedException ex) {
						Logger.e(TAG, "InterruptedException");
					}
				} else {
					Logger.e(TAG, "IllegalStateException");
					break;
				}
			} catch (FileNotFoundException e) {
				Logger.e(TAG, "FileNotFoundException");
				break;
			} catch (IOException e) {
				Logger.e(TAG, "IOException");
				break;
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e2) {
						Logger.e(TAG, "IOException finally");
					}
				}
			}
		}
		return ret;
	}

	protected static String readFile(SmartAppService smartAppService, String fileName, String userId) {
		String mode = null;
		InputStream in = null;
		InputStreamReader isReader = null;
		BufferedReader bReader = null;

		Uri uri = Uri.parse(CONTENT_URI + fileName + String.format(CONTENT_USER, userId));

		for (int i = 0; i < RETRY_TIME; i++) {
			try {
				in = new BufferedInputStream(smartAppService.getContentResolver().openInputStream(uri));

				isReader = new InputStreamReader(in, "UTF-8");
				bReader = new BufferedReader(isReader);
				// Only the first line is returned; readLine gives null for an empty stream, so an
				// empty file reads as null.
				mode = bReader.readLine();

				break;
			} catch (IllegalStateException e) {
				if (HDD_BUSY.equals(e.getMessage())) {
					try {
						Thread.sleep(RETRY_INTERVAL);
					} catch (InterruptedException ex) {
						Logger.e(TAG, "InterruptedException");
					}
				} else {
					Logger.e(TAG, "IllegalStateException");
					break;
				}

			} catch (FileNotFoundException e) {
				// A missing file is logged at info level rather than as an error, and it still
				// yields null like the other failures.
				Logger.i(TAG, "FileNotFoundException");
				mode = null;
				break;
			} catch (IOException e) {
				Logger.e(TAG, "IOException");
				mode = null;
				break;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						Logger.e(TAG, "IOException1");
					}
				}
				if (isReader != null) {
					try {
						isReader.close();
					} catch (IOException e) {
						Logger.e(TAG, "IOException2");
					}
				}
				if (bReader != null) {
					try {
						bReader.close();
					} catch (IOException e) {
						Logger.e(TAG, "IOException3");
					}
				}
			}
		}
		// Null also results when all 60 attempts found the provider busy.
		return mode;
	}
}
