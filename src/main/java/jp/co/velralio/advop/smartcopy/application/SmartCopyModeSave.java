/*
 * Copy-specific mode save. It loads saved history JSON into the job settings, reports whether
 * sample copy is currently selected, and extends command execution with one-touch job list, job
 * info and favorite requests. These requests are delegated to the inherited history manager after
 * the superclass has handled the command.
 */
package jp.co.velralio.advop.smartcopy.application;

import java.util.Map;

import jp.co.velralio.advop.smartapp.application.JobSettingDataHolder;
import jp.co.velralio.advop.smartapp.application.SmartAppApplication;
import jp.co.velralio.advop.smartapp.application.SmartAppCmdId;
import jp.co.velralio.advop.smartapp.application.SmartAppCommand;
import jp.co.velralio.advop.smartapp.application.SmartAppModeSave;
import jp.co.velralio.advop.smartapp.application.SmartAppService;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SampleCopy;
import jp.co.velralio.ssdk.sample.wrapper.common.GenericJsonDecoder;

public class SmartCopyModeSave extends SmartAppModeSave {

	private static final String TAG = "AP:CpyMdSv";

	private final JobSettingDataHolder mJobSetting;
	private SmartCopyApplication mApplication;


	public SmartCopyModeSave(SmartAppService appService)
	{
		super(appService);
		SmartAppApplication app = (SmartAppApplication) appService.getApplication();
		mJobSetting = app.getJobSettingHolder();
		mApplication = (SmartCopyApplication) app;

	}


	/**
	 * Returns 0 when all decoded settings were applied, and 1 when updateSettingData reports that
	 * some could not be applied.
	 */
	@Override
	protected int loadHistory(String data) {
		Map<String, Object> map = GenericJsonDecoder.decodeToMap(data);

		boolean jobResult = mJobSetting.updateSettingData(map);
		int result = 0;
		if (!jobResult) {
			Logger.i(TAG, "Can't load some history setting");
			result = 1; // partial failure
		}


		return result;
	}

	@Override
	protected boolean isSampleCopy() {
		CopyJobSettingDataHolder jobSetting = (CopyJobSettingDataHolder) mApplication.getJobSettingHolder();
		SampleCopy sampleCopy = (SampleCopy) jobSetting.getSelectedAttribute(SampleCopy.class);
		return SampleCopy.ON.equals(sampleCopy);
	}

	@Override
	public void executeCommand(SmartAppCommand cmd) throws SmartAppCommand.CommandControlException {
		// The superclass runs first for every command; the branches below only add results or
		// cache data.
		super.executeCommand(cmd);
		Integer result;

		if (SmartAppCmdId.REQUEST_UPDATE_ONETOUCH_JOB_FAVORITE_INFO.equals(cmd
				.getCommand())) {
			// Each one-touch request stores the history manager's integer outcome under "RESULT"
			// in the command results.
			result = mHistoryInfoManager.updateFavorite(cmd.getParams());
			cmd.getResults().putInt("RESULT", result);
		} else if (SmartAppCmdId.REQUEST_LOAD_ONETOUCH_JOB_LIST_INFO.equals(cmd
				.getCommand())) {
			result = mHistoryInfoManager.loadOnetouchJobListInfo(cmd.getParams());
			cmd.getResults().putInt("RESULT", result);
		} else if (SmartAppCmdId.REQUEST_LOAD_ONETOUCH_JOB_INFO.equals(cmd
				.getCommand())) {
			result = mHistoryInfoManager.loadOnetouchJobInfo(cmd.getParams());
			cmd.getResults().putInt("RESULT", result);
		} else if (SmartAppCmdId.REQUEST_JOB_START.equals(cmd.getCommand())) {
			// On job start the one-touch output image is cached, as an empty string when the param
			// is absent.
			mOutputImageCache = cmd.getParams().getString(
					"ONETOUCH_JOB_OUTPUT_IMG", "");
		}
	}


}
