/*
 * Watches copy job settings and reacts to their changes on the UI, registering with the job
 * setting holder while its view exists. A synchronized change shows a toast naming changed paper
 * tray or color settings, and a tray change also starts an authentication check. A conflict
 * involving one-sided printing shows a dialog. A recommended defacto job end cancels that job when
 * a sample copy or a non-continuable setting is involved. UI work is posted through the service to
 * the main thread.
 */
package jp.co.velralio.advop.smartcopy.ui;

import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartapp.ui.common.BlueDialogFragment;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingChangedListener;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJobs;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SampleCopy;

/**
 * COPYジョブの設定変更を監視する。
 */
public class CopySettingMonitorFragment extends SmartCopyFragment implements
		CopyJobSettingChangedListener {

	private static final String TAG = "UI:CpyMntrFrg";

	/**
	 * Maps an attribute's exact class to the string resource naming it in the toast. Lookups use
	 * getClass(), so a subclass of a listed class does not match.
	 */
	private static final Map<Class<? extends CopyRequestAttribute>, Integer> CHANGE_MESSAFE_TABLE = new HashMap<Class<? extends CopyRequestAttribute>, Integer>();

	static {
		CHANGE_MESSAFE_TABLE.put(PaperTray.class,R.string.txid_copy_toast_papertray);
		CHANGE_MESSAFE_TABLE.put(PrintColor.class,R.string.txid_copy_toast_printcolor);
	}

	public static Fragment newInstance() {
		return new CopySettingMonitorFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		if (jobSetting != null) {
			// Registration follows the view's lifetime and is undone in onDestroyView. With no
			// holder, nothing is registered or removed.
			jobSetting.addSyncronizedListener(this);
		}

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		if (jobSetting != null) {
			jobSetting.removeSyncronizedListener(this);
		}
		super.onDestroyView();
	}

	@Override
	protected GenericId[] getActions() {
		// No UI events are handled here, so the fragment reacts only to the holder callbacks.
		return null;
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		return null;
	}

	/**
	 * 設定値が変更されたことを通知する
	 * 
	 * @param attrs
	 */
	@Override
	public void onSyncronizedChange(List<CopyRequestAttribute> attrs) {
		boolean trayflag = false;

		SmartCopyApplication app = getApplication();
		if (app != null) {
			List<String> functions = new ArrayList<String>();
			for (final CopyRequestAttribute attr : attrs) {
				if (CHANGE_MESSAFE_TABLE.containsKey(attr.getClass())) {
	    			int resId;
	    			if(PaperTray.class.equals(attr.getClass())
	    					&& !getJobSettingDataHolder().isSupportedCutTray()){
	    				resId = R.string.txid_copy_toast_roll_papertray;
	    			}
	    			else{
	    				resId = CHANGE_MESSAFE_TABLE.get(attr.getClass());
	    			}
					String func = app.getString(resId);
					functions.add(func);
				}
				// Set for any PaperTray attribute, apart from the table lookup. Example: attrs
				// [PrintColor, PaperTray] without cut tray support give functions [color text,
				// roll tray text] and set trayflag to true.
				if(PaperTray.class.equals(attr.getClass())){
					trayflag = true;
				}
			}
			if (functions.size() > 0) {
				showToast(functions);
			}
		    
			// Nested in the application null check, so it runs only when the application is
			// present. The large process bar is shown before UIEVENT_AUTH_CHECK is sent with an
			// empty ParamSet.
			if(trayflag){
		    	SmartCopyService service = getService();
		    	if(service != null){
		    		service.runOnMainThread(new Runnable() {
		    			
		    			@Override
		    			public void run() {
		    				getUIManager().showProcessbarLarge();
		    		    	ParamSet param = new ParamSet();
		    		    	getUIManager().sendUIEvent(new UIEvent(getActivity(), CopyUIEventId.UIEVENT_AUTH_CHECK, param));					
		    			}
		    		});
		    	}
			}
		}
	}

	/**
	 * 設定値の変更通知(Toast)
	 * 
	 * @param functions 変更された機能名のリスト
	 */
	private void showToast(List<String> functions) {
		UIManager uiManager = getUIManager();
		// Skipped while the UI manager is not resumed, so changes made then show no toast.
		if (uiManager.isResume()) {
			SmartCopyApplication app = getApplication();
			if (app != null) {
				String message = app.getString(R.string.txid_copy_toast_change_setting);

				String feedback = new String();
				// Wraps each name in brackets and joins them with two spaces: ["A","B"] gives "[A]
				// [B]". That text goes on a new line after the change message.
				for (String function : functions) {
					if (!feedback.isEmpty()) {
						feedback += "  ";
					}
					feedback += "[" + function + "]";
				}
				showToast(message + "\n" + feedback, Toast.LENGTH_LONG);
			}
		}
	}
	
	/**
	 * MFPが判定できない組み合わせを検出した際に通知を受け取ります。 
	 * 
	 * @param attributes 衝突したコピー機能
	 */
	@Override
	public void onConflictedChange(List<CopyRequestAttribute> attributes) {
		// Reacts only when the list contains PrintSide.ONE_SIDED, and a null list is ignored.
		if (attributes != null && attributes.contains(PrintSide.ONE_SIDED)) {
			SmartCopyService service = getService();
			if (service != null) {
				service.runOnMainThread(new Runnable() {
					@Override
					public void run() {
					    DialogFragment fragment = new BlueDialogFragment.Builder()
						    .setMessage(new int[] {
						    	R.string.txid_copy_2line_msg_cpy_dpx_no_sel_all_tray_1
						    	,R.string.txid_copy_2line_msg_cpy_dpx_no_sel_all_tray_2_deselect_duplex
						    }, new String[0])
						    .setPositiveButton(R.string.txid_scmn_b_007, null, true)
						    .setOpenBuzzer(1)
					        .setAutoReset(true, true)
						    .build();
					    
					    ParamSet params = new ParamSet();
					    // The dialog and its tag travel inside the UIEVENT_SHOW_DIALOG parameters
					    // to the UI manager, which receives them instead of the dialog being shown
					    // here.
					    params.put("DIALOG_FRAGMENT", fragment);
					    params.putString("FRAGMENT_TAG", "MESSAGE_DPX_FORBID_TRAY");
					    
				        UIManager uiManager = getUIManager();
					    if(uiManager != null){
						    uiManager.sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_DIALOG, params));
					    }
					}
				});
			}
		}
	}

	/**
	 * デファクトジョブの終了が推奨された通知を受け取ります。 送信されたリストにある設定が無効である場合、確定ジョブは原則的に終了させます。
	 * 
	 * @param attrs
	 *            デファクトジョブにリクエストして動作した属性のリスト
	 */
	@Override
	public void onDefactoJobEndChange(List<CopyRequestAttribute> attrs) {
		SmartCopyService service = getService();
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		// Every guard must pass: a non-empty list, service, holder, jobs, UI manager, a RUNNING
		// jobs state and app.isDefactoJobEnd(). Any failing one leaves the job untouched.
		if ((attrs != null && !attrs.isEmpty()) && service != null
				&& jobSetting != null) {
			SmartCopyJobs jobs = (SmartCopyJobs) service.getJobs();
			if (jobs != null) {
				CopyUIManager uiManager = (CopyUIManager) getUIManager();
				if (uiManager != null) {
					SmartAppJobs.JobsState jobsState = jobs.getJobsState();
					if (jobsState.equals(SmartAppJobs.JobsState.RUNNING)) {
						SmartCopyApplication app = getApplication();
						if (app != null) {
							if (app.isDefactoJobEnd()) {
								// cancelDefactoJob is called once for each matching attribute,
								// since the loop continues after a match.
								for (CopyRequestAttribute attr : attrs) {
									// 見本
									if (SampleCopy.class.equals(attr.getClass())
											|| jobSetting.isDisableContinueJob(attr.getClass())) {
										uiManager.cancelDefactoJob();
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
