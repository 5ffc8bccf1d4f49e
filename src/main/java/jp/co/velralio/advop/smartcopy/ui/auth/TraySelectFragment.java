/*
 * Shows the paper-tray choice dialog used during authentication. The Auto, bypass and list entries
 * each store a PaperTray in the job settings, announce the change, then lock the keys and send an
 * authentication check request. Events arrive through getActions and getActionReceiver, which draw
 * from two enum maps. Most of them redraw mRootView, while the auth-refresh and progress events
 * can close the dialog. The progress view starts hidden in setup and later changes only through
 * the progress event, which closes the screen when the progress is hidden, unless the update came
 * from bringing an app to the foreground.
 */
package jp.co.velralio.advop.smartcopy.ui.auth;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.KeyAvailability;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.main.PaperTrayFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;

/**
 * A simple {@link Fragment} subclass. Use the {@link TraySelectFragment#newInstance}
 * factory method to create an instance of this fragment.
 *
 */
public class TraySelectFragment extends PaperTrayFragment implements View.OnClickListener {

	/**
	 * Tag for debugging.
	 */
	private static final String TAG = "UI:AU:TrySelFrg";

	/**
	 * Receivers for the shared UI event ids; a state change redraws the dialog through refresh.
	 */
	private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(
			UIEventId.class) {
		{
			put(UIEventId.UIEVENT_CHANGE_STATE, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent event) {
					refresh(mRootView);
				}
			});

		}
	};

	/**
	 * Receivers for copy-specific event ids, consulted only when mUIEventMap has no entry for the
	 * action.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {
		{
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent event) {
					refresh(mRootView);
				}
			});

			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent event) {
					refresh(mRootView);
				}
			});

			put(CopyUIEventId.UIEVENT_AUTH_REFRESH, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// Touch is switched off before closing, so the isTouchable guards in onClick
					// drop any taps while the dialog goes away.
					getUIManager().setTouchable(false);
					sendUIEventCloseScreen(TraySelectFragment.this);
				}
			});

			put(CopyUIEventId.UIEVENT_SET_PROGRESS_AUTH_DIALOG, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent event) {
					Logger.i(TAG, "UIEVENT_SET_PROGRESS_AUTH_DIALOG");
					ParamSet param = event.getParam();
					if (param != null) {
						// The param is read as an Integer visibility constant plus an optional
						// boolean; a missing param or a missing visibility makes the event do
						// nothing.
						Integer visibility = (Integer) param.get("AUTH_PROGRESS_VISIBILITY");
						if (visibility != null) {
							if (mProgress != null) {
								mProgress.setVisibility(visibility);
							}

							boolean isTriggerForegroundApp = param.getBoolean("TRIGGER_FOREGROUND_APP", false);
							// Example: GONE with TRIGGER_FOREGROUND_APP absent (default false)
							// closes the dialog, while VISIBLE, or GONE with the flag true, only
							// updates the progress view.
							if (visibility.equals(View.GONE) && !isTriggerForegroundApp) {

								sendUIEventCloseScreen(TraySelectFragment.this);
							}
						}
					}
				}
			});
		}
	};
	private View mBackBtn;

	private View mProgress;

	private View mRootView;

	public static Fragment newInstance() {
		Fragment fragment = new TraySelectFragment();
		return fragment;
	}

	@Override
	protected GenericId[] getActions() {
		// All five ids have a receiver in one of the two maps above, so getActionReceiver can
		// resolve each of them.
		return new GenericId[] {
				UIEventId.UIEVENT_CHANGE_STATE,
				CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
				CopyUIEventId.UIEVENT_AUTH_REFRESH,
				CopyUIEventId.UIEVENT_SET_PROGRESS_AUTH_DIALOG
		};
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// UIEventId keys are tried first, then CopyUIEventId keys; an action found in neither map
		// yields null.
		UIEventReceiver receiver = mUIEventMap.get(action);
		if (receiver == null) {
			receiver = mCopyUIEventMap.get(action);
		}

		return receiver;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mRootView is kept because the event receivers refresh it later; it stays null until this
		// runs, so receivers fired earlier pass null to refresh.
		mRootView = inflater.inflate(R.layout.dialog_tray_02, container, false);
		setup(mRootView);
		refresh(mRootView);

		return mRootView;
	}

	@Override
	protected void setup(View rootView) {

		// button "Auto Paper Select"
		View tray_auto = rootView.findViewById(R.id.tray_auto);
		// button "Bypass Tray"
		View bypasstray_button = rootView.findViewById(R.id.bypasstray_button);

		tray_auto.setOnClickListener(this);
		bypasstray_button.setOnClickListener(this);

		((TextView) rootView.findViewById(R.id.txt_window_title))
				.setText(R.string.txid_copy_dialog_title_papertray);

		mBackBtn = rootView.findViewById(R.id.btn_back);
		mBackBtn.setOnClickListener(this);

		mProgress = rootView.findViewById(android.R.id.progress);

		// The progress indicator stays hidden until UIEVENT_SET_PROGRESS_AUTH_DIALOG sets its
		// visibility.
		mProgress.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Every selection branch follows the same order: check and clear touch, buzz, store the
		// tray, announce the job-setting change, then request the auth check; the touch check
		// drops repeated taps.
		case R.id.tray_auto:
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);

				Logger.i(TAG, "Click auto" );
				Buzzer.onBuzzer(0);
				// 选择了自动 -> PaperTray.AUTO
				getJobSettingDataHolder().setSelectedAttribute(PaperTray.class, PaperTray.AUTO);
				sendUIEventUpdJobSetting();
				requestAuthCheck();
			}
			break;
		case R.id.bypasstray_button:
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);

				Logger.i(TAG, "Click bypass tray" );
				Buzzer.onBuzzer(0);
				// 选择了旁路托盘 -> PaperTray.MANUAL
				getJobSettingDataHolder().setSelectedAttribute(PaperTray.class, PaperTray.MANUAL);
				sendUIEventUpdJobSetting();
				requestAuthCheck();
			}
			break;
		case R.id.traylist_item:
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);

				Buzzer.onBuzzer(0);
				// The tray comes from the clicked list item's tag, so that tag has to hold a
				// PaperTray for the cast to succeed.
				PaperTray traySelect = (PaperTray) view.getTag();
				Logger.i(TAG, "Click " + traySelect);
				getJobSettingDataHolder().setSelectedAttribute(PaperTray.class, traySelect);
				sendUIEventUpdJobSetting();
				requestAuthCheck();
			}

			break;

		case R.id.btn_back:
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);

				Logger.i(TAG, "Click back");
				Buzzer.onBuzzer(0);

				// Back closes the dialog without changing the stored tray.
				sendUIEventCloseScreen(this);
			}
			break;
		default:
			Logger.e(TAG, "Click invalid button:" + view.getId());
			break;
		}
	}

	/**
	 * 设置纸盘列表按钮和返回按钮是否可点击
	 *
	 * @param isClickable
	 */
	private void setAllKeyAvailability(boolean isClickable) {
		// The tray-list flag is inherited, while the back key is switched through KeyAvailability.
		mIsTrayListBtnClickable = isClickable;
		KeyAvailability.setKeyAvailability(mBackBtn, isClickable);
	}

	private void requestAuthCheck() {

		// /输入后不再点击该按钮/
		setAllKeyAvailability(false);
		// The view is redrawn right after the keys are locked, before the large progress bar
		// appears and the request goes out.
		refresh(mRootView);
		getUIManager().showProcessbarLarge();

		// The auth check request carries an empty ParamSet; the chosen tray travels through the
		// job setting stored before this call.
		ParamSet para = new ParamSet();
		getUIManager().sendUIEvent(
				new UIEvent(getActivity(), CopyUIEventId.UIEVENT_AUTH_CHECK, para));
	}

}
