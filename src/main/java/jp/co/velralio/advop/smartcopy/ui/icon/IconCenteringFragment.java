/*
 * Shows a centering tile whose checkbox image and selected state mirror the job's Centering
 * attribute, and toggles that attribute on tap. A tap only marks a click as pending and posts a
 * runnable to a Handler. The runnable flips ON and OFF, drops the change if it conflicts, stores
 * it and sends a job-setting update, which returns through the event map to refresh the tile.
 * Every path of the runnable clears the pending flag so later taps work again.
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
import java.util.HashMap;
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
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Centering;

public class IconCenteringFragment extends SmartCopyFragment implements
		View.OnClickListener {
	private static final String TAG = "UI:IC:CenteringFrg";
	/**
	 * Checkbox image per Centering value; a value with no entry leaves the current image
	 * untouched.
	 */
	private static final Map<Centering, Integer> RESID_CHECKBOX_ICON = new HashMap<>();
	static {
		RESID_CHECKBOX_ICON.put(Centering.ON, R.drawable.icon_title_check02_w);
		RESID_CHECKBOX_ICON.put(Centering.OFF, R.drawable.icon_title_check02_n);
	}

	// Set while a posted click is pending, so further clicks are ignored
	private boolean mIsClick = false;
	/**
	 * Created with the fragment, so it posts to the message queue of the thread that constructed
	 * it; the toggle runs after the current click handling returns.
	 */
	private final Handler mClickHandler = new Handler();
	private final Runnable mClickRunnable = new Runnable() {
		@Override
		public void run() {
			Logger.i(TAG, "Click");
			final CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
			if (jobSetting == null) {
				Logger.i(TAG, "jobSetting == null");
				mIsClick = false;

			} else {
				// Example: current ON gives OFF; current OFF, or any value other than ON, gives
				// ON.
				Centering currentAttr = (Centering) jobSetting
						.getSelectedAttribute(Centering.class);
				Centering newAttr = (currentAttr.equals(Centering.ON)) ? Centering.OFF
						: Centering.ON;
				Logger.i(TAG, "currentAttr ==" + currentAttr + " newAttr =="
						+ newAttr);
				// A conflicting new value is dropped without touching the job setting or sending
				// an event.
				if (isConflictingAttribute(newAttr)) {
					Logger.i(TAG, "Ignore click. conflict");
					mIsClick = false;
				} else {
					Buzzer.onBuzzer(0);
					jobSetting.setSelectedAttribute(Centering.class, newAttr);
					ParamSet param = new ParamSet();
					// This event makes the fragment's own receiver call refresh, so the checkbox
					// redraws from the stored value.
					getUIManager().sendUIEvent(
							new UIEvent(getActivity(),
									CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
									param));
					mIsClick = false;
				}

			}
		}
	};

	/**
	 * Returns null when the job settings do not support the Centering category; callers must
	 * handle that.
	 */
	public static Fragment newInstance(CopyJobSettingDataHolder jobSetting) {
		Fragment fragment = null;
		final boolean isSupported = jobSetting
				.isSupportedCategory(Centering.class);
		if (!isSupported) {
			Logger.i(TAG, "Not supported Centering");
		} else {
			fragment = new IconCenteringFragment();
		}
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.e_bt_small_13, container,
				false);
		setup(rootView);
		refresh(rootView);
		return rootView;
	}

	/**
	 * Title and both images are fixed here; only the checkbox and the selected state change later.
	 */
	private void setup(View rootView) {
		TextView titleView = (TextView) rootView.findViewById(R.id.icon_title);
		titleView.setText(getString(R.string.txid_copy_item_title_centering));
		ImageView originalView = (ImageView) rootView
				.findViewById(R.id.icon_image_left);
		originalView.setImageResource(R.drawable.icon_value_original_04);
		ImageView copyView = (ImageView) rootView
				.findViewById(R.id.icon_image_right);
		copyView.setImageResource(R.drawable.icon_value_centering);
	}

	/**
	 * A null root view, null job settings or a null Centering selection leaves the tile as it is.
	 * getView() returns null before the view is created and after it is destroyed, so events in
	 * that window do nothing.
	 */
	private void refresh(View rootView) {
		if (rootView == null) {
			return;
		}
		final CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		if (jobSetting == null) {
			Logger.i(TAG, "jobSetting == null");

		} else {
			final Centering centering = (Centering) jobSetting
					.getSelectedAttribute(Centering.class);
			Logger.i(TAG, "centering ==" + centering);
			if (centering != null) {
				final Integer iconResId = RESID_CHECKBOX_ICON.get(centering);
				final ImageView imageCheck = (ImageView) rootView
						.findViewById(R.id.icon_checkbox);
				if (iconResId != null) {
					imageCheck.setImageResource(iconResId);
				}
				rootView.setSelected(centering == Centering.ON);
				// Passes this fragment as the click listener.
				setIconAvailability(rootView, Centering.ON, this);
			}
		}
	}

	/**
	 * Only the tile's own layout id is acted on; a second tap while a toggle is still posted is
	 * ignored through mIsClick.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_e_bt_small_13:
			if (!mIsClick) {
				mIsClick = true;
				mClickHandler.post(mClickRunnable);
			}
			break;

		default:
			Logger.e(TAG, "Click invalid button:" + v.getId());
			break;
		}
	}

	@Override
	protected GenericId[] getActions() {
		return new GenericId[] { CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
	}

	@Override
	protected UIEventReceiver getActionReceiver(final GenericId action) {
		return mCopyUIEventMap.get(action);
	}

	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {
		{
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					refresh(getView());
				}
			});
			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
					new UIEventReceiver() {
						@Override
						public void onReceiveUIEvent(UIEvent event) {
							refresh(getView());
						}
					});
		}
	};

	@Override
	public boolean isSetting(final CopyJobSettingDataHolder jobSetting,
			final CopyConfigurationDataHolder configHolder) {
		// True only when Centering is ON; null settings or any other value give false.
		boolean ret = false;
		if (jobSetting != null) {
			Centering centering = (Centering) jobSetting
					.getSelectedAttribute(Centering.class);
			ret = (centering == Centering.ON);
		}
		return ret;
	}

	/**
	 * When Centering is ON, the left and right ids match the fixed images from setup; otherwise,
	 * including when the value is missing, both methods return -1.
	 */
	public static int getIconResourceIdLeft(final CopyRequestAttributeSet attrs) {
		final Centering value = (Centering) attrs.get(Centering.class);
		return Centering.ON.equals(value) ? R.drawable.icon_value_original_04
				: -1;

	}

	public static int getIconResourceIdRight(
			final CopyRequestAttributeSet attrs) {
		final Centering value = (Centering) attrs.get(Centering.class);
		return Centering.ON.equals(value) ? R.drawable.icon_value_centering
				: -1;
	}
}
