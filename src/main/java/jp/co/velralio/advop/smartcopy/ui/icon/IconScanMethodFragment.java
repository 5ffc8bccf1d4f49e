/*
 * Shows an icon whose title and meaning come from the scan method set in the system configuration,
 * and lets a tap switch the job between that method and NORMAL. A tap posts a runnable that
 * compares the job's ScanMethod with the configured one, writes the new value and sends a
 * job-setting update. The two registered UI events both call refresh on the view stored from
 * onCreateView. The icon is marked selected only when the job value equals the configured value.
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
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ScanMethod;

public class IconScanMethodFragment extends SmartCopyFragment implements View.OnClickListener {
	private static final String TAG = "UI:IC:ScnMthdFrg";

	/**
	 * Both values must be supported for newInstance to build the fragment; refresh also passes
	 * them to setKeyConflictingAttributes.
	 */
	private static final CopyRequestAttribute[] CHECK_ATTR_LIST = {
		ScanMethod.BATCH, ScanMethod.SADF
	};

	/**
	 * Kept from onCreateView so the event receivers redraw this exact view.
	 */
	private View mRootView;
	private boolean mIsClick = false;
	private final Handler mClickHandler = new Handler();
	private final Runnable mClickRunnable = new Runnable() {
		@Override
		public void run() {
			Logger.i(TAG, "Click");

			// The buzzer sounds before any setting is read.
			Buzzer.onBuzzer(0);

			CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
			CopyConfigurationDataHolder configuration = getConfigurationDataHolder();
			ScanMethod scanMethodJobItem = (ScanMethod) jobSetting.getSelectedAttribute(ScanMethod.class);
			ScanMethod scanMethodSystemItem = configuration.getScanMethod();

			if (scanMethodSystemItem != null) {
				// Example: configured BATCH and job BATCH give NORMAL; configured BATCH and job
				// NORMAL give BATCH; configured SADF and job NORMAL give SADF.
				if (scanMethodSystemItem.equals(scanMethodJobItem)) {
					jobSetting.setSelectedAttribute(ScanMethod.class, ScanMethod.NORMAL);
				} else {
					ScanMethod newScanMethodJobItem;
					// Any configured value other than BATCH is mapped to SADF.
					if (scanMethodSystemItem.equals(ScanMethod.BATCH))
						newScanMethodJobItem = ScanMethod.BATCH;
					else
						newScanMethodJobItem = ScanMethod.SADF;
					jobSetting.setSelectedAttribute(ScanMethod.class, newScanMethodJobItem);
				}

				// Sent only after the holder already holds the new value.
				sendUIEventUpdJobSetting();
				mIsClick = false;
			}
		}
	};

	public static Fragment newInstance(CopyJobSettingDataHolder jobSettingDataHolder) {
		Fragment fragment = null;
		// Evaluated before the category check; the fragment is created only when the category and
		// both CHECK_ATTR_LIST values are supported.
		boolean flag = jobSettingDataHolder.isSupportedAttributes(CHECK_ATTR_LIST);
		if (!jobSettingDataHolder.isSupportedCategory(ScanMethod.class) || !flag) {
			Logger.i(TAG, "Not supported ScanMethod");
		} else {
			fragment = new IconScanMethodFragment();
		}
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.e_bt_small_02, container, false);

		refresh(mRootView);

		return mRootView;
	}

	private void refresh(View rootView) {
		if (rootView != null) {
			TextView titleView = (TextView) rootView.findViewById(R.id.top_title);
			ImageView checkView = (ImageView) rootView.findViewById(R.id.top_check);

			CopyConfigurationDataHolder configuration = getConfigurationDataHolder();
			ScanMethod scanMethodSystemItem = configuration.getScanMethod();

			if (scanMethodSystemItem != null) {
				// The title text comes from the configured method, not from the job value, so it
				// stays the same whichever way the icon is toggled.
				int titleId = CopyResource.getAttributeResId(scanMethodSystemItem, 16)[0];
				titleView.setText(titleId);

				ScanMethod value = (ScanMethod) getJobSettingDataHolder().getSelectedAttribute(ScanMethod.class);
				// Selected only when the job value equals the configured one; a null job value
				// gives false.
				boolean selected = false;
				if (scanMethodSystemItem.equals(value))
					selected = true;
				rootView.setSelected(selected);
				checkView.setSelected(selected);

				setKeyConflictingAttributes(rootView, CHECK_ATTR_LIST, this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
	protected GenericId[] getActions() {
		return new GenericId[] { CopyUIEventId.UIEVENT_CHANGE_APPINFO, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		return mCopyUIEventMap.get(action);
	}

	/**
	 * Both receivers redraw mRootView, the view kept from onCreateView, instead of calling
	 * getView().
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {
		{
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent evt) {
					refresh(mRootView);
				}
			});
			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent evt) {
					refresh(mRootView);
				}
			});
		}
	};

	/**
	 * True only when both holders and the configured method are non-null and the job value equals
	 * the configured method.
	 */
	@Override
	public boolean isSetting(CopyJobSettingDataHolder jobSettingDataHolder,
			CopyConfigurationDataHolder configurationDataHolder) {
		boolean isSetting = false;

		if ((jobSettingDataHolder != null) && (configurationDataHolder != null)) {
			ScanMethod scanMethodJobItem = (ScanMethod) jobSettingDataHolder
					.getSelectedAttribute(ScanMethod.class);
			ScanMethod scanMethodSystemItem = configurationDataHolder.getScanMethod();
			if (scanMethodSystemItem != null) {
				isSetting = scanMethodSystemItem.equals(scanMethodJobItem);
			}
		}
		return isSetting;
	}

}
