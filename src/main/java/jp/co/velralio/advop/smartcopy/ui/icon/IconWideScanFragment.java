/*
 * A settings tile that shows whether wide scan is on in the copy job and flips it when tapped. A
 * tap posts a runnable that swaps the WideScan attribute between ON and OFF in the job-setting
 * holder and then sends a job-setting update. The app-info-change and job-setting-update events
 * both redraw the tile from the holder through the receiver map. newInstance returns no fragment
 * when the holder does not support WideScan.
 */
package jp.co.velralio.advop.smartcopy.ui.icon;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.WideScan;

public class IconWideScanFragment extends SmartCopyFragment implements View.OnClickListener {

	private static final String TAG = "UI:IC:WideScanFrg";
	private View mRootView;
	/**
	 * Set when a toggle is posted and cleared at the end of the runnable, so extra taps before it
	 * runs are dropped and each posted runnable toggles once.
	 */
	private boolean mIsClick = false;
	/**
	 * A Handler built with no Looper binds to the creating thread's Looper, so the toggle runs
	 * later on that thread's message queue.
	 */
	private final Handler mClickHandler = new Handler();
	private final Runnable mClickRunnable = new Runnable() {
		@Override
		public void run() {
			Logger.i(TAG, "Click");
			Buzzer.onBuzzer(0);
			CopyJobSettingDataHolder holder = getJobSettingDataHolder();
			WideScan wideScan = (WideScan) holder.getSelectedAttribute(WideScan.class);
			// OFF becomes ON and every other value, ON included, becomes OFF.
			WideScan wideScanNew = wideScan.equals(WideScan.OFF) ? WideScan.ON : WideScan.OFF;
			holder.setSelectedAttribute(WideScan.class, wideScanNew);
			// The new value is stored before the update is sent, so anything reacting to the
			// update reads the toggled value.
			sendUIEventUpdJobSetting();
			// Cleared last, so taps made while the toggle is in progress stay ignored.
			mIsClick = false;
		}
	};

	/**
	 * Holds one receiver for each event that getActions lists, and both receivers redraw the tile
	 * from the holder's current value.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
		{
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent action) {
					// refresh returns at once if this arrives before onCreateView has set
					// mRootView.
					refresh(mRootView);
				}
			});
			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent action) {
					refresh(mRootView);
				}
			});
		}
	};
	
	/**
	 * Returns null when WideScan is unsupported, so callers must handle a missing tile.
	 */
	public static Fragment newInstance(CopyJobSettingDataHolder jobSettingDataHolder) {
		Fragment fragment = null;
		if (!jobSettingDataHolder.isSupportedCategory(WideScan.class)) {
			Logger.i(TAG, "Not supported wideScan");
		} else {
			fragment = new IconWideScanFragment();
		}
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with attach set to false, so the container only supplies layout parameters and
		// the caller adds the view.
		mRootView = inflater.inflate(R.layout.icon_wide_scan, container, false);
		refresh(mRootView);
		return mRootView;
	}

	private void refresh(View view) {
		if (view == null) return;
		TextView title = (TextView) view.findViewById(R.id.top_title);
		ImageView check = (ImageView) view.findViewById(R.id.top_check);
		title.setText(getString(R.string.txid_copy_b_wide_scan));
		WideScan wideScan = (WideScan) getJobSettingDataHolder().getSelectedAttribute(WideScan.class);
		// Any value other than OFF shows as selected, while isSetting counts only ON.
		Boolean isSelected = !wideScan.equals(WideScan.OFF);
		view.setSelected(isSelected);
		check.setSelected(isSelected);
		setKeyConflictingAttribute(view, WideScan.ON, this);
	}

	@Override
	protected GenericId[] getActions() {
		return new GenericId[] {
				CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
		};
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// Returns null for events with no entry in the map.
		return mCopyUIEventMap.get(action);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only this button id toggles the setting, and clicks on other views fall through to the
		// default case.
		case R.id.e_bt_small_02:
			if (!mIsClick) {
				mIsClick = true;
				mClickHandler.post(mClickRunnable);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean isSetting(CopyJobSettingDataHolder jobSetting, CopyConfigurationDataHolder configSetting) {
		// A null job setting counts as not set.
		if (jobSetting != null) {
			WideScan wideScan = (WideScan) jobSetting.getSelectedAttribute(WideScan.class);
			return wideScan.equals(WideScan.ON);
		} else {
			return false;
		}
	}
}
