package jp.co.velralio.advop.smartcopy.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import java.util.EnumMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.application.SmartAppCmdId;
import jp.co.velralio.advop.smartapp.application.SmartAppCommand;
import jp.co.velralio.advop.smartapp.application.SmartAppService;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.ssdk.sample.wrapper.common.GenericJsonDecoder;

public class DetailHistoryCallFragment extends SmartCopyFragment implements
		View.OnClickListener {
	// Const
	private static final String TAG = "UI:MA:DtlHisPopFrg";
	/**
	 * Argument key shared by newInstance and onCreate.
	 */
	private static final String HISTORY_ID = "historyid";
	// Flags
	private Boolean updateFlag = false;
	private Boolean initFlag = false;

	// DataHolder
	private CopyJobSettingDataHolder mCopyJobSettingtaHolder;

	// Member
	private View mRootView;
	private Map<String, Object> mHistorySettingMap;
	private String mHistoryId;
	private CopyRequestAttributeSet mHistoryAttributeSet;

	/**
	 * Receivers keyed by copy UI event; each one updates this fragment's fields.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap 
			= new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {{
				put(CopyUIEventId.UIEVENT_NOTIFY_ONETOUCH_JOB_INFO, new UIEventReceiver() {
					@Override
					public void onReceiveUIEvent(UIEvent event) {
						ParamSet params = event.getParam();
						if(params == null) {
							Logger.i(TAG, "no parameter.");
						} else {
							// A missing RESULT defaults to 0 and so counts as success.
							int result = params.getInt("RESULT", 0);
							if(result == 0) {
								String data = params.getString("INFO_ONETOUCH_JOB_DATA", null);
								// Order matters: the map is decoded first because the attribute
								// set and the detail view are both built from it.
								mHistorySettingMap = GenericJsonDecoder.decodeToMap(data);
								Logger.i(TAG, "mHistoryJobSetting initialized");
								dispProgress(getView(),Boolean.FALSE);
								mHistoryAttributeSet = mCopyJobSettingtaHolder.createAttributeSet(mHistorySettingMap);
								displayDetailHistory();
							} else {
								Logger.i(TAG, "Can't load some history setting");
								// On failure no attribute set is built and nothing is displayed;
								// only the error is shown.
								showError(R.string.txid_copy_history_err_hdd_list);
							}
						}
					}
				});
	}};

	/**
	 * Build this fragment only through this factory; onCreate reads the history id from these
	 * arguments, and with no arguments set it fails on the null bundle.
	 */
	public static Fragment newInstance(String historyid) {
		Fragment fragment = new DetailHistoryCallFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("POPUPMODE", UIEventId.PopupMode.POPUP_ALWAYS);
		bundle.putString(HISTORY_ID, historyid);
		fragment.setArguments(bundle);
		return fragment;
	}

	// ----------------------------------------------------------------------
	// [method]onCreate
	// ----------------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.e(TAG, "onCreate");
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		mHistoryId = bundle.getString(HISTORY_ID);
	}

	// ----------------------------------------------------------------------
	// [method]onCreateView
	// ----------------------------------------------------------------------
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.e(TAG, "onCreateView");

		mRootView = inflater.inflate(R.layout.fragment_detailhistorycall,
				container, false);
		// get instance of dataholder
		mCopyJobSettingtaHolder = getJobSettingDataHolder();

		dispProgress(getView(), Boolean.TRUE);

		// Request loading of the history settings
		SmartAppService service = getUIManager().getAppService();
		// Without a service no load request is sent, so no history settings are requested.
		if (service == null) {
			Logger.e(TAG, "Can't get service");
		} else {
			// Asks for the settings of the history entry whose id came from the arguments.
			RequestLoadHistoryCommand command = new RequestLoadHistoryCommand(mHistoryId);
			service.executeCommand(command);
		}

		// register click and back key listener
		View cancel_view = mRootView
				.findViewById(R.id.popup_cancel_button_history);
		cancel_view.setOnClickListener(this);
		// The back key is handled through the cancel button.
		registBackkey(cancel_view);

		return mRootView;
	}

	/**
	 * Request history setting
	 */
	private class RequestLoadHistoryCommand extends SmartAppCommand {

		public RequestLoadHistoryCommand(String historyId) {
			super(SmartAppCmdId.REQUEST_LOAD_ONETOUCH_JOB_INFO, new ParamSet());
			Logger.i(TAG, "RequestLoadHistoryCommand start.");
			ParamSet params = getParams();
			params.putString("INFO_ONETOUCH_JOB_HISTORY_ID", // key
					historyId); // value
		}

		@Override
		protected void onExecuted() {
			ParamSet results = getResults();
			int res = results
					.getInt("RESULT", 0);
			// As in the event receiver, a missing RESULT counts as success; a failure here is only
			// logged.
			if (res != 0) {
				Logger.i(TAG, "REQUEST_LOAD_ONETOUCH_JOB_INFO failed.");
			}
		}
	}

}
