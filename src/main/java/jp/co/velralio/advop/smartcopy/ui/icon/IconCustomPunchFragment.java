/*
 * Shows one punch option as a toggle tile. A name passed to newInstance is checked against the job
 * setting and stored as a Bundle argument, then resolved to a Punch again in onCreateView.
 * onCreateView inflates the tile, fills its title and icon once through setup, and draws its
 * checked state through refresh. A tap posts mClickRunnable, which switches the job setting
 * between this punch and Punch.NONE and broadcasts UIEVENT_UPDATE_JOB_SETTING. That event and
 * UIEVENT_CHANGE_APPINFO both reach refresh through mCopyUIEventMap, and the selection itself
 * lives in the shared job setting holder.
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
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Punch;

public class IconCustomPunchFragment extends SmartCopyFragment implements View.OnClickListener {
	private static final String TAG = "UI:IC:CstmPnchFrg";

	private static final String KEY_PUNCH = "punch";

	// Punchキー
	private static final Map<String, Punch> PUNCH_TYPES = new HashMap<String, Punch>();
	static {
		// Keys are the names callers pass to newInstance; a name not listed here resolves to a
		// null Punch.
		PUNCH_TYPES.put("gbc_left", Punch.GBC_LEFT);
		PUNCH_TYPES.put("gbc_right", Punch.GBC_RIGHT);
		PUNCH_TYPES.put("gbc_top", Punch.GBC_TOP);
		PUNCH_TYPES.put("left_four", Punch.LEFT_FOUR);
		PUNCH_TYPES.put("left_three", Punch.LEFT_THREE);
		PUNCH_TYPES.put("left_top", Punch.LEFT_TOP);
		PUNCH_TYPES.put("left_two", Punch.LEFT_TWO);
		PUNCH_TYPES.put("right_four", Punch.RIGHT_FOUR);
		PUNCH_TYPES.put("right_three", Punch.RIGHT_THREE);
		PUNCH_TYPES.put("right_two", Punch.RIGHT_TWO);
		PUNCH_TYPES.put("top_four", Punch.TOP_FOUR);
		PUNCH_TYPES.put("top_three", Punch.TOP_THREE);
		PUNCH_TYPES.put("top_two", Punch.TOP_TWO);
		PUNCH_TYPES.put("gbc_left_double", Punch.GBC_LEFT_DOUBLE);
		PUNCH_TYPES.put("gbc_right_double", Punch.GBC_RIGHT_DOUBLE);
		PUNCH_TYPES.put("gbc_top_double", Punch.GBC_TOP_DOUBLE);
	}

	// フィードバック文字列テーブル
	private static final Map<Punch, Integer> FEEDBACK_STRING_TABLE = new HashMap<Punch, Integer>();
	static {
		// A punch missing from this table keeps the title text from the layout, because setup
		// skips a null id.
		FEEDBACK_STRING_TABLE.put(Punch.GBC_LEFT, R.string.txid_copy_favorite_punch_gbc_left);
		FEEDBACK_STRING_TABLE.put(Punch.GBC_RIGHT, R.string.txid_copy_favorite_punch_gbc_right);
		FEEDBACK_STRING_TABLE.put(Punch.GBC_TOP, R.string.txid_copy_favorite_punch_gbc_top);
		FEEDBACK_STRING_TABLE.put(Punch.LEFT_FOUR, R.string.txid_copy_favorite_punch_left_4);
		FEEDBACK_STRING_TABLE.put(Punch.LEFT_THREE, R.string.txid_copy_favorite_punch_left_3);
		FEEDBACK_STRING_TABLE.put(Punch.LEFT_TOP, R.string.txid_copy_favorite_punch_left_top);
		FEEDBACK_STRING_TABLE.put(Punch.LEFT_TWO, R.string.txid_copy_favorite_punch_left_2);
		FEEDBACK_STRING_TABLE.put(Punch.RIGHT_FOUR, R.string.txid_copy_favorite_punch_right_4);
		FEEDBACK_STRING_TABLE.put(Punch.RIGHT_THREE, R.string.txid_copy_favorite_punch_right_3);
		FEEDBACK_STRING_TABLE.put(Punch.RIGHT_TWO, R.string.txid_copy_favorite_punch_right_2);
		FEEDBACK_STRING_TABLE.put(Punch.TOP_FOUR, R.string.txid_copy_favorite_punch_top_4);
		FEEDBACK_STRING_TABLE.put(Punch.TOP_THREE, R.string.txid_copy_favorite_punch_top_3);
		FEEDBACK_STRING_TABLE.put(Punch.TOP_TWO, R.string.txid_copy_favorite_punch_top_2);
		FEEDBACK_STRING_TABLE.put(Punch.GBC_LEFT_DOUBLE, R.string.txid_copy_favorite_punch_gbc_left_dobule);
		FEEDBACK_STRING_TABLE.put(Punch.GBC_RIGHT_DOUBLE, R.string.txid_copy_favorite_punch_gbc_right_double);
		FEEDBACK_STRING_TABLE.put(Punch.GBC_TOP_DOUBLE, R.string.txid_copy_favorite_punch_gbc_top_double);
	}

	/**
	 * Null until onCreateView runs; refresh does nothing while it is null.
	 */
	private View mRootView = null;
	/**
	 * Null until onCreateView resolves the argument; isSetting returns false while it is null.
	 */
	private Punch mPunch = null;
	/**
	 * True from the moment a tap is queued until mClickRunnable finishes, so further taps in that
	 * window are dropped instead of toggling twice.
	 */
	private boolean mIsClick = false;
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
	 * the runnable runs on that thread.
	 */
	private final Handler mClickHandler = new Handler();
	private final Runnable mClickRunnable = new Runnable() {
		@Override
		public void run() {
			Logger.i(TAG, "Click " + String.valueOf(mPunch));
			Buzzer.onBuzzer(0);
			// If the job already holds this punch it is cleared to NONE, otherwise this punch
			// replaces any other. Example: the job holds LEFT_TWO and this tile is LEFT_TWO, so
			// isSet is true and NONE is stored; tapping a TOP_TWO tile instead would store
			// TOP_TWO.
			final boolean isSet = isSelected(mPunch, getJobSettingDataHolder());
			setSelected(isSet ? Punch.NONE : mPunch);
			ParamSet param = new ParamSet();
			// This fragment lists this event in getActions, and its receiver redraws the tile from
			// the updated setting.
			getUIManager().sendUIEvent(
					new UIEvent(getActivity(), CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, param));
			// Cleared only after the event is sent, so the guard covers the whole toggle.
			mIsClick = false;
		}
	};

	/**
	 * Returns null when the job setting does not support the named punch, so callers must check
	 * the result before using it. Only the name goes into the arguments.
	 */
	public static Fragment newInstance(CopyJobSettingDataHolder jobSetting, String punchName) {
		final Punch punch = PUNCH_TYPES.get(punchName);
		Fragment fragment = null;
		if (!jobSetting.isSupportedAttribute(punch)) {
			Logger.i(TAG, "Not supported punch:" + String.valueOf(punch));
		} else {
			fragment = new IconCustomPunchFragment();
			Bundle args = new Bundle();
			args.putString(KEY_PUNCH, punchName);
			fragment.setArguments(args);
		}
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String punchName = getArguments().getString(KEY_PUNCH);
		// attachToRoot is false, so the view is returned unattached and the container attaches it.
		mRootView = inflater.inflate(R.layout.e_bt_favorite_01, container, false);
		// Resolved from the same map newInstance used, so the tile shows the punch that passed the
		// support check.
		mPunch = PUNCH_TYPES.get(punchName);
		// setup draws the fixed title and icon once, and refresh draws the selection-dependent
		// parts; refresh runs again on every event.
		setup(mRootView, mPunch);
		refresh(mRootView, mPunch);
		return mRootView;
	}

	@Override
	public void onClick(View v) {
		// Only the tile's root layout id is handled; any other id is logged as an error and
		// ignored.
		switch (v.getId()) {
		case R.id.layout_e_bt_favorite_01:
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
		return new GenericId[] { CopyUIEventId.UIEVENT_CHANGE_APPINFO, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// EnumMap.get returns null for any action that was not put into the map.
		return mCopyUIEventMap.get(action);
	}

	private void setup(View rootView, Punch punch) {
		Logger.i(TAG, "Setup:" + String.valueOf(punch));
		// テキスト設定
		TextView textTitle = (TextView) rootView.findViewById(R.id.favorite_title);
		Integer strId = FEEDBACK_STRING_TABLE.get(punch);
		if (strId != null) {
			textTitle.setText(getString(strId.intValue()));
		}
		// アイコン設定
		ImageView imageIcon = (ImageView) rootView.findViewById(R.id.favorite_icon);
		Integer iconType = CopyResource.getSmallImageResId(punch);
		if (iconType != null) {
			imageIcon.setImageDrawable(ImageResource
					.getImageDrawable(getResources(), iconType.intValue()));
		}
	}

	void refresh(View rootView, Punch punch) {
		// Skipped until onCreateView has stored the view, so events that arrive earlier change
		// nothing.
		if (rootView != null) {
			Logger.i(TAG, "refresh:" + String.valueOf(punch));
			final boolean isSet = isSelected(punch, getJobSettingDataHolder());
			// The inherited helper receives this fragment and the selection state.
			setIconAvailability(rootView, punch, this, isSet);
			ImageView imageCheck = (ImageView) rootView.findViewById(R.id.favorite_checkbox);
			// The _w check image is shown when this punch is selected and _n otherwise; the root's
			// selected state follows the same flag.
			imageCheck.setImageResource(isSet ? R.drawable.icon_title_check02_w : R.drawable.icon_title_check02_n);
			rootView.setSelected(isSet);
		}
	}

	private boolean isSelected(Punch punch, CopyJobSettingDataHolder jobHolder) {
		boolean select = false;
		if (jobHolder != null) {
			Punch selectPunch = (Punch) jobHolder.getSelectedAttribute(Punch.class);
			// True only when the job's punch equals this one; a null holder or no selection gives
			// false.
			select = (selectPunch != null && selectPunch.equals(punch)) ? true : false;
		}
		return select;
	}

	private void setSelected(Punch punch) {
		final CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		if (jobSetting != null) {
			// With no holder the tap changes nothing, though the update event is still sent.
			jobSetting.setSelectedAttribute(punch);
		}
	}

	/**
	 * Built at construction as an anonymous EnumMap subclass. Its receivers read mRootView and
	 * mPunch when an event arrives, so they pick up the values set in onCreateView.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {
		{
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					refresh(mRootView, mPunch);
				}
			});
			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					refresh(mRootView, mPunch);
				}
			});
		}
	};

	@Override
	public boolean isSetting(CopyJobSettingDataHolder jobHolder,
			CopyConfigurationDataHolder confHolder) {
		// confHolder is ignored; the result depends only on the job's punch.
		return (jobHolder == null || mPunch == null) ? false : isSelected(mPunch, jobHolder);
	}
}
