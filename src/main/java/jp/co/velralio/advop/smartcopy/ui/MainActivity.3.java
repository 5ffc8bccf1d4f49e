package jp.co.velralio.advop.smartcopy.ui;
import java.util.EnumMap;
import java.util.Map;
import jp.co.velralio.advop.smartapp.application.SmartAppCmdId;
import jp.co.velralio.advop.smartapp.application.SmartAppCommand;
import jp.co.velralio.advop.smartapp.application.SmartAppEventListener;
import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.SmartAppActivity;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.SmartCopyEventId;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJob;
import jp.co.velralio.advop.smartcopy.application.SmartCopyPrintPreparation;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;
import jp.co.velralio.advop.smartcopy.message.MessageId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginAdjust;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginAdjustSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperCut;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetCutSetting;

public class MainActivity extends SmartAppActivity implements CopyUIManager {
	
	private SmartCopyService mSmartApp;
	/**
	 * One listener per copy event id, filled once by the instance initializer. A second put for
	 * the same id would replace the earlier listener.
	 */
	private Map<SmartCopyEventId, SmartAppEventListener> mSmartCopyEventMap = new EnumMap<SmartCopyEventId, SmartAppEventListener>(SmartCopyEventId.class) {
		{
			put(SmartCopyEventId.COPY_EVENT_NOTIFY_JOBSTATE, new SmartAppEventListener() {

				@Override
				public void onReceiveEvent(GenericId id, ParamSet param) {
					if (param != null) {
						Object stateObj = param.get("STATE");
						// A missing STATE entry or a value of another type fails this check, so
						// the event is ignored.
						if(stateObj instanceof SmartCopyJob.State) {
							SmartCopyJob.State state = (SmartCopyJob.State) stateObj;
							boolean isRemote = param.getBoolean("REMOTEJOB", false);
							switch (state) {
							case WAITING_JOB_START:
								closeStapleMessage();
								break;
							case JOB_PENDING:
							case WAITING_JOB_CONTINUE:
							case WAITING_JOB_END:
								showProcessbarLarge();
								break;
							case WAITING_JOB_CANCEL:
							{
								// Once the application reports the job as ended, the progress bar
								// is not reopened for a late cancel-wait state.
								SmartCopyApplication app = (SmartCopyApplication)getApplication();
								if (app != null &&
									app.isDefactoJobEnd()) {
									/** do nothing **/
								} else {
									showProcessbarLarge();
								}
							}
							break;
							case JOB_STOPPED:
							case JOB_ABORTED:
								closeProcessbarLarge();
								break;
							case JOB_COMPLETED:
								showAuthGrayoutView(false);
								closeProcessbarLarge();
								authCheck();
								break;
							case JOB_CANCELED:
								// A remote cancel leaves this screen's grayout, progress bar and
								// touch state as they are.
								if (!isRemote) {
									showAuthGrayoutView(false, false);
									closeProcessbarLarge();
									authCheck();
									setTouchable(true);
								}
								break;

							default:
								break;
							}
						}
					}
				}

			});
			put(SmartCopyEventId.COPY_EVENT_NOTIFY_JOBSTOP, new SmartAppEventListener() {

				@Override
				public void onReceiveEvent(GenericId id, ParamSet param) {
					Logger.i("UI:MainAct", "COPY_EVENT_NOTIFY_JOBSTOP");
					ParamSet params = new ParamSet();
					// The job-setting refresh is sent before the stop parameters are applied and
					// before the state change, which carries the original param.
					UIEvent intent = new UIEvent(
							MainActivity.this,
							CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, params
							);
					sendUIEvent(intent);
					
					procCopyJobAttributeParam(param);
					

					UIEvent lintent = new UIEvent(
							MainActivity.this,
							UIEventId.UIEVENT_CHANGE_STATE, param
							);
					sendUIEvent(lintent);
				}
			});
			put(SmartCopyEventId.COPY_EVENT_NOTIFY_TRAY_STATUS, new SmartAppEventListener() {

				@Override
				public void onReceiveEvent(GenericId id, ParamSet param) {
					boolean isPaperSet   = param.getBoolean("MANUAL_PAPER_SET", false);
					boolean isTrayChange = param.getBoolean("CHAGE_PAPERSIZE", false);
					
					// A manual paper set takes precedence, and the paper-size flag is then not
					// looked at.
					if(isPaperSet){
						if(isEnabledManualTrayBySetPaper()){
							//set MANUAL-Tray-Paper
							setSelectedManualTrayBySetPaper();
						}
					}
					else if(isTrayChange){
						showProcessbarLarge();
						sendUIEvent(new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_AUTH_CHECK, new ParamSet()));
					}
					
					//////////////////////////////////////////////////////////////
					//cut setting check and change

					SmartCopyApplication app = (SmartCopyApplication)mSmartApp.getApplication();
					CopyJobSettingDataHolder jobSetting = (CopyJobSettingDataHolder)app.getJobSettingHolder();
					// The cut adjustment applies only to roll-type machines; the state change and
					// tray message below run either way.
					if(jobSetting.isSupportedRollType()){
						boolean isPaperCutChanged = false;
						PaperTray currentTray = (PaperTray)jobSetting.getSelectedAttribute(PaperTray.class);
						// AUTO and MANUAL trays keep their cut setting, so with no change the
						// print preparation is requested.
						if(!PaperTray.AUTO.equals(currentTray) && !PaperTray.MANUAL.equals(currentTray)){
							PaperCut currentPaperCut = (PaperCut)jobSetting.getSelectedAttribute(PaperCut.class);
							if(jobSetting.isSupportedCutSizeList(currentTray)){
								// A tray that supports cut sizes must not stay at NONE: SYNCHRO is
								// chosen when enabled, else the first preset size.
								if(PaperCut.NONE.equals(currentPaperCut)){
									/** plan A **/
									if(jobSetting.isEnabledAttribute(PaperCut.SYNCHRO)){
										jobSetting.setSelectedAttribute(PaperCut.SYNCHRO);
										// SYNCHRO uses no preset, so a leftover preset selection
										// is cleared.
										jobSetting.resetSelectedAttribute(PresetCutSetting.class);
									}
									/** plan B (use plan only when plan A is invalid)**/
									else{
										String cutSize = jobSetting.getPresetCutSize(currentTray, 0);

										PresetCutSetting cutSetting = new PresetCutSetting();
										cutSetting.setIsTopSelected(0);
										cutSetting.setPresetCutSize(cutSize);

										jobSetting.setSelectedAttribute(cutSetting);
										jobSetting.setSelectedAttribute(PaperCut.PRESET);
									}
									isPaperCutChanged = true;
								}
								/** When the cut setting were preset. **/
								else if (PaperCut.PRESET.equals(currentPaperCut)) {
									/** Change preset cut size **/
									PresetCutSetting cutSetting = (PresetCutSetting)jobSetting.getSelectedAttribute(PresetCutSetting.class);
									// The stored index is reused on the new tray's list, so a
									// change to a tray with a longer list keeps the user's
									// position.
									String newCutSize = jobSetting.getPresetCutSize(currentTray, cutSetting.getSelectedCutIndex());

									/** Invalid preset index when tray is changed. Select the top of cut size list. **/
									if (newCutSize == null) {
										newCutSize = jobSetting.getPresetCutSize(currentTray, 0);
										cutSetting.setIsTopSelected(0);
									}
									cutSetting.setPresetCutSize(newCutSize);
									jobSetting.setSelectedAttribute(cutSetting);
								}
							}
							/** when unsupported  **/
							else{
								// Cutting is turned off with its preset and margin adjustment
								// cleared together, so no margin stays set without a cut.
								if(!PaperCut.NONE.equals(currentPaperCut)){
									jobSetting.setSelectedAttribute(PaperCut.NONE);
									/** update margin as well **/
									jobSetting.resetSelectedAttribute(PresetCutSetting.class);
									jobSetting.setSelectedAttribute(MarginAdjust.OFF);
									jobSetting.resetSelectedAttribute(MarginAdjustSetting.class);
									isPaperCutChanged = true;
								}
							}
						}
						// A changed cut setting only refreshes the UI, and print preparation is
						// requested only when nothing changed.
						if(isPaperCutChanged){
							ParamSet params = new ParamSet();
							sendUIEvent(
									new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, params)
									);
						}
						else{
							SmartCopyPrintPreparation preparation = mSmartApp.getPrintPreparation();
							preparation.request();
						}
					}
					
					//////////////////////////////////////////////////////////////
					
					sendUIEvent(new UIEvent(MainActivity.this,
							UIEventId.UIEVENT_CHANGE_STATE,
							new ParamSet()
							));
					
					//show controlled message
					trayStatusMessageDispControler();
				}

			});
			put(SmartCopyEventId.EVENT_NOTIFY_LEGACY_SETTING_CHANGE, new SmartAppEventListener() {

				@Override
				public void onReceiveEvent(GenericId id, ParamSet param) {
					sendUIEvent(new UIEvent(MainActivity.this,
							CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
							new ParamSet()
							));
				}

			});

			put(SmartCopyEventId.COPY_EVENT_NOTIFY_APP_RECONNECTED, new SmartAppEventListener() {

				@Override
				public void onReceiveEvent(GenericId id, ParamSet param) {
					if(param != null){
						boolean isTrayChange = param.getBoolean("TRAYINFO_CHANGED", false);
						if(isTrayChange){
							boolean isJobCancel = param.getBoolean("JOB_CANCELED", false);
							// This message is kept when the job was canceled or a running or
							// reserving job is canceled here. Otherwise the settings-update
							// message replaces it.
							int messageid = R.string.txid_copy_startreservedlg_reseted;
							if(isJobCancel) {
								closeProcessbarLarge();
							}
							else {
								SmartAppJobs jobs = getAppService().getJobs();
								SmartAppJobs.JobsState jobsState = jobs.getJobsState();
								// Only a running or reserving job is canceled. In any other state
								// only the settings are reset.
								if(jobsState == SmartAppJobs.JobsState.RUNNING || jobsState == SmartAppJobs.JobsState.RESERVING) {
									getAppService().executeCommand(
										new SmartAppCommand(SmartAppCmdId.REQUEST_JOB_CANCEL));
									closeProcessbarLarge();
								}
								else {
									messageid = R.string.txid_copy_dlg_msg_cpy_update_machine_setting;
								}
							}
							//reset base setting
							ParamSet paramReset = new ParamSet();
							// The base settings are reset in every branch of a tray change, before
							// the message is shown.
							sendUIEvent(new UIEvent(MainActivity.this, UIEventId.UIEVENT_RESET_BASE_SETTING, paramReset));

							//message display
							showIllegalTrayJobCancelMessage(messageid);
						}
					}
				}

			});

			put(SmartCopyEventId.COPY_EVENT_NOTIFY_APPSTART_BUSY, new SmartAppEventListener() {

				@Override
				public void onReceiveEvent(GenericId id, ParamSet param) {
					Logger.i("UI:MainAct", "COPY_EVENT_NOTIFY_APPSTART_BUSY");
					CopyServiceAttributeSet attributes = (CopyServiceAttributeSet) param.get("APP_STATE");
					if ( attributes != null ) {
						CopyState copyState = (CopyState) attributes.get(CopyState.class);
						if ( copyState == CopyState.PROCESSING ||
							 copyState == CopyState.STOPPED ) {
							// The check keeps a second copy of the same dialog from opening while
							// one is already shown.
							if ( !existsLocalDialog("MESSAGE_COPY_USED", MessageId.MSG_COPY_USED) ) {
								showOriginalMessage(MessageId.MSG_COPY_USED, "MESSAGE_COPY_USED");
							}
						}
					}
				}
			});
		} // anonymous Map initialization
	};

}
