/*
 * Reads and writes the one-touch job mode for each user through the personalization provider. It
 * delegates to PersonalizationServiceManager with a fixed file name and the caller's user id.
 */
package jp.co.velralio.advop.smartcopy.application.resources.common;

import jp.co.velralio.advop.smartapp.application.SmartAppService;

public class OnetTouchJobPersonalization extends PersonalizationServiceManager {

	private final static String FILE_NAME = "SmartCopyModeSave";

	public static String getOneTouchJobSetting(
			SmartAppService smartAppService, String userId) {
		return readFile(smartAppService, FILE_NAME, userId);
	}

	public static boolean setOneTouchJobSetting(
			SmartAppService smartAppService, String mode, String userId) {
		return writeFile(smartAppService, FILE_NAME, mode, userId);
	}

}
