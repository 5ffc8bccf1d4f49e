/*
 * Shows a small on/off icon for the reverse-ejection job setting and flips that setting when it is
 * tapped. A tap only posts a runnable to a Handler. The runnable reads the current value from the
 * job setting holder, rejects the change if it conflicts, writes the opposite value and broadcasts
 * UIEVENT_UPDATE_JOB_SETTING. That event and UIEVENT_CHANGE_APPINFO both lead back to refresh,
 * which redraws the selected state from the holder.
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
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ReverseEjection;

public class IconReverseEjectionFragment extends SmartCopyFragment implements View.OnClickListener {
	private static final String TAG = "UI:IC:RevEjnFrg";

	/**
	 * Set in onClick before posting and cleared by the runnable, so taps arriving while a toggle
	 * is queued are dropped.
	 */
	private boolean mIsClick = false;
	private final Handler mClickHandler = new Handler();
	/**
	 * Runs later on the Handler's looper, outside the click callback itself.
	 */
	private final Runnable mClickRunnable = new Runnable() {
		@Override
		public void run() {
			Logger.i(TAG, "Click");

			CopyJobSettingDataHolder jobSettingDataHolder = getJobSettingDataHolder();
			if (jobSettingDataHolder == null) {
				Logger.i(TAG, "jobSetting == null");
				mIsClick = false;
				return;
			}

			ReverseEjection currentAttr = (ReverseEjection) jobSettingDataHolder
					.getSelectedAttribute(ReverseEjection.class);
			ReverseEjection newAttr;
			// ON becomes OFF, and any other value, such as OFF, becomes ON.
			if (currentAttr.equals(ReverseEjection.ON)) {
				newAttr = ReverseEjection.OFF;
			} else {
				newAttr = ReverseEjection.ON;
			}
			Logger.i(TAG, "currentAttr ==" + currentAttr + " newAttr ==" + newAttr);

			// The conflict check uses the proposed value and runs before the buzzer or any write,
			// so a rejected tap changes nothing.
			if (isConflictingAttribute(newAttr)) {
				Logger.i(TAG, "Ignore click. conflict");
				mIsClick = false;
				return;
			}

			Buzzer.onBuzzer(0);

			// The holder is updated before the event is sent, so receivers, including this
			// fragment's own refresh, read the new value.
			jobSettingDataHolder.setSelectedAttribute(ReverseEjection.class, newAttr);

			// The event carries an empty ParamSet; receivers re-read the holder instead.
			ParamSet param = new ParamSet();
			getUIManager()
					.sendUIEvent(new UIEvent(getActivity(), CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, param));

			mIsClick = false;
		}
	};

	/**
	 * Returns null when the device does not support the ReverseEjection category, so callers must
	 * handle a missing fragment.
	 */
	public static Fragment newInstance(CopyJobSettingDataHolder jobSettingDataHolder) {
		Fragment fragment = null;
		boolean isSupportedCategory = jobSettingDataHolder.isSupportedCategory(ReverseEjection.class);
		if (!isSupportedCategory) {
			Logger.i(TAG, "Not supported ReverseEjection");
		} else {
			fragment = new IconReverseEjectionFragment();
		}
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.e_bt_small_02, container, false);

		// Draws the current setting before the view is returned, so the first frame is already
		// correct.
		refresh(rootView);

		return rootView;
	}

	/**
	 * The title is set even when the holder is null; the selected state and availability are set
	 * only when an attribute is present.
	 */
	private void refresh(View rootView) {
		if (rootView != null) {
			TextView titleView = (TextView) rootView.findViewById(R.id.top_title);
			titleView.setText(getString(R.string.txid_copy_item_title_reverse_ejection));
			ImageView checkView = (ImageView) rootView.findViewById(R.id.top_check);

			CopyJobSettingDataHolder jobSettingDataHolder = getJobSettingDataHolder();
			if (jobSettingDataHolder == null) {
				Logger.i(TAG, "jobSetting == null");
				return;
			}

			ReverseEjection reverseEjection = (ReverseEjection) jobSettingDataHolder
					.getSelectedAttribute(ReverseEjection.class);
			Logger.i(TAG, "reverseEjection ==" + reverseEjection);
			if (reverseEjection != null) {
				ReverseEjection value = (ReverseEjection) getJobSettingDataHolder()
						.getSelectedAttribute(ReverseEjection.class);
				// The attribute's value is cast to Boolean and drives both the row and its check
				// mark.
				Boolean selected = (Boolean) value.getValue();
				rootView.setSelected(selected);
				checkView.setSelected(selected);

				// Only this call passes the fragment, the OnClickListener, to anything in this
				// class.
				setIconAvailability(rootView, ReverseEjection.ON, this);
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

	/**
	 * Both events map to the same redraw of the current view; getActionReceiver reads this map.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {
		{
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent evt) {
					refresh(getView());
				}
			});
			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent evt) {
					refresh(getView());
				}
			});
		}
	};

	@Override
	protected GenericId[] getActions() {
		// Lists the same two events that are keys in mCopyUIEventMap, so each action has a
		// receiver.
		return new GenericId[] { CopyUIEventId.UIEVENT_CHANGE_APPINFO, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		return mCopyUIEventMap.get(action);
	}

	/**
	 * False when the holder or the attribute is null; otherwise the attribute's value read as a
	 * Boolean.
	 */
	@Override
	public boolean isSetting(CopyJobSettingDataHolder jobSettingDataHolder,
			CopyConfigurationDataHolder configrationDataHolder) {
		boolean isSetting = false;
		if (jobSettingDataHolder != null) {
			ReverseEjection reverseEjection = (ReverseEjection) jobSettingDataHolder
					.getSelectedAttribute(ReverseEjection.class);
			if (reverseEjection != null) {
				ReverseEjection value = (ReverseEjection) jobSettingDataHolder
						.getSelectedAttribute(ReverseEjection.class);
				isSetting = (Boolean) value.getValue();
			}
		}
		return isSetting;
	}

}
