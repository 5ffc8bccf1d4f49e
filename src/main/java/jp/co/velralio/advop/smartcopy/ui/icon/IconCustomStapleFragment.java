/*
 * Shows one staple position as a toggle tile. newInstance keeps a tile only when the job setting
 * supports the named staple and passes the name on as a Bundle argument. onCreateView resolves
 * that name to a Staple, sets the title and icon once through setup, and draws the check state
 * through refresh. A tap posts mClickRunnable, which switches the job setting between this staple
 * and Staple.NONE and broadcasts UIEVENT_UPDATE_JOB_SETTING. That event and UIEVENT_CHANGE_APPINFO
 * lead back to refresh through mCopyUIEventMap, and the shared job setting holder is the single
 * place the selection is kept.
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
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;

public class IconCustomStapleFragment extends SmartCopyFragment implements View.OnClickListener {
	private static final String TAG = "UI:IC:CstmStplFrg";

	private static final String KEY_STAPLE = "staple";

	// ステイプルキー
	private static final Map<String, Staple> STAPLE_POSITIONS = new HashMap<String, Staple>();
	static {
		// Keys are the names given to newInstance; an unlisted name resolves to a null Staple.
		STAPLE_POSITIONS.put("dual_left", Staple.DUAL_LEFT);
		STAPLE_POSITIONS.put("dual_right", Staple.DUAL_RIGHT);
		STAPLE_POSITIONS.put("dual_top", Staple.DUAL_TOP);
		STAPLE_POSITIONS.put("saddle_stitch", Staple.SADDLE_STITCH);
		STAPLE_POSITIONS.put("top_left", Staple.TOP_LEFT);
		STAPLE_POSITIONS.put("top_left_slant", Staple.TOP_LEFT_SLANT);
		STAPLE_POSITIONS.put("top_right", Staple.TOP_RIGHT);
		STAPLE_POSITIONS.put("top_right_slant", Staple.TOP_RIGHT_SLANT);
		STAPLE_POSITIONS.put("bottom_left", Staple.BOTTOM_LEFT);
		STAPLE_POSITIONS.put("bottomleft_slant", Staple.BOTTOMLEFT_SLANT);
		STAPLE_POSITIONS.put("top_left_slant_stapleless", Staple.TOP_LEFT_SLANT_STAPLELESS);
	}

	// フィードバック文字列テーブル
	private static final Map<Staple, Integer> FEEDBACK_STRING_TABLE = new HashMap<Staple, Integer>();
	static {
		// A staple without an entry keeps the layout's title text, because setup skips a null id.
		FEEDBACK_STRING_TABLE.put(Staple.DUAL_LEFT, R.string.txid_copy_favorite_staple_dual_left);
		FEEDBACK_STRING_TABLE.put(Staple.DUAL_RIGHT, R.string.txid_copy_favorite_staple_dual_right);
		FEEDBACK_STRING_TABLE.put(Staple.DUAL_TOP, R.string.txid_copy_favorite_staple_dual_top);
		FEEDBACK_STRING_TABLE.put(Staple.SADDLE_STITCH, R.string.txid_copy_favorite_staple_saddle_stitch);
		FEEDBACK_STRING_TABLE.put(Staple.TOP_LEFT, R.string.txid_copy_favorite_staple_top_left);
		FEEDBACK_STRING_TABLE.put(Staple.TOP_LEFT_SLANT, R.string.txid_copy_favorite_staple_top_left_slant);
		FEEDBACK_STRING_TABLE.put(Staple.TOP_RIGHT, R.string.txid_copy_favorite_staple_top_right);
		FEEDBACK_STRING_TABLE.put(Staple.TOP_RIGHT_SLANT, R.string.txid_copy_favorite_staple_top_right_slant);
		FEEDBACK_STRING_TABLE.put(Staple.BOTTOM_LEFT, R.string.txid_copy_favorite_staple_bottom_left);
		FEEDBACK_STRING_TABLE.put(Staple.BOTTOMLEFT_SLANT, R.string.txid_copy_favorite_staple_bottomleft_slant);
		FEEDBACK_STRING_TABLE.put(Staple.TOP_LEFT_SLANT_STAPLELESS, R.string.txid_copy_favorite_staple_top_left_slant_stapleless);
	}

	/**
	 * Null until onCreateView runs, and refresh returns early while it is null.
	 */
	private View mRootView = null;
	/**
	 * Stays null before onCreateView, so isSetting reports false until then.
	 */
	private Staple mStaple = null;
	/**
	 * Set when a tap is queued and cleared when the runnable ends; taps in between are ignored.
	 */
	private boolean mIsClick = false;
	/**
	 * The no-argument Handler posts to the Looper of the thread that created the fragment.
	 */
	private final Handler mClickHandler = new Handler();
	private final Runnable mClickRunnable = new Runnable() {
		@Override
		public void run() {
			Logger.i(TAG, "Click " + String.valueOf(mStaple));
			Buzzer.onBuzzer(0);
			// Toggle rule: a selected staple is cleared to NONE, otherwise this staple replaces
			// the current one. Example: the job holds TOP_LEFT and the user taps the DUAL_TOP
			// tile, so isSet is false and DUAL_TOP is stored; tapping that tile again stores NONE.
			final boolean isSet = isSelected(mStaple, getJobSettingDataHolder());
			setSelected(isSet ? Staple.NONE : mStaple);
			ParamSet param = new ParamSet();
			// Listed in getActions, so this fragment's own receiver redraws the tile after the
			// change.
			getUIManager().sendUIEvent(
					new UIEvent(getActivity(), CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, param));
			// Reset last, so a second tap cannot start before the event has been sent.
			mIsClick = false;
		}
	};

	/**
	 * Gives null for a staple the job setting does not support, and callers must handle that. The
	 * arguments carry the name, not the Staple.
	 */
	public static Fragment newInstance(CopyJobSettingDataHolder jobSetting, String stapleName) {
		final Staple staple = STAPLE_POSITIONS.get(stapleName);
		Fragment fragment = null;
		if (!jobSetting.isSupportedAttribute(staple)) {
			Logger.i(TAG, "Not supported staple:" + String.valueOf(staple));
		} else {
			fragment = new IconCustomStapleFragment();
			Bundle args = new Bundle();
			args.putString(KEY_STAPLE, stapleName);
			fragment.setArguments(args);
		}
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String stapleName = getArguments().getString(KEY_STAPLE);
		// Inflated unattached, because attachToRoot is false and the container attaches the view.
		mRootView = inflater.inflate(R.layout.e_bt_favorite_01, container, false);
		// Uses the same map as newInstance, so the tile matches the staple that was checked there.
		mStaple = STAPLE_POSITIONS.get(stapleName);
		setup(mRootView, mStaple);
		// Setup covers the fixed parts; refresh covers the state that events can change.
		refresh(mRootView, mStaple);
		return mRootView;
	}

	@Override
	public void onClick(View v) {
		// Any view other than the tile's root layout is logged as an error and does nothing.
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
		// Returns null for actions missing from the EnumMap.
		return mCopyUIEventMap.get(action);
	}

	private void setup(View rootView, Staple staple) {
		Logger.i(TAG, "Setup:" + String.valueOf(staple));
		// テキスト設定
		TextView textTitle = (TextView) rootView.findViewById(R.id.favorite_title);
		Integer strId = FEEDBACK_STRING_TABLE.get(staple);
		if (strId != null) {
			textTitle.setText(getString(strId.intValue()));
		}
		// アイコン設定
		ImageView imageIcon = (ImageView) rootView.findViewById(R.id.favorite_icon);
		Integer iconType = CopyResource.getSmallImageResId(staple);
		if (iconType != null) {
			imageIcon.setImageDrawable(ImageResource
					.getImageDrawable(getResources(), iconType.intValue()));
		}
	}

	void refresh(View rootView, Staple staple) {
		// Events received before the view exists are ignored here.
		if (rootView != null) {
			Logger.i(TAG, "refresh:" + String.valueOf(staple));
			final boolean isSet = isSelected(staple, getJobSettingDataHolder());
			setIconAvailability(rootView, staple, this, isSet);
			ImageView imageCheck = (ImageView) rootView.findViewById(R.id.favorite_checkbox);
			// The check image follows the selection: _w when set, _n when not; the root view's
			// selected flag matches it.
			imageCheck.setImageResource(isSet ? R.drawable.icon_title_check02_w : R.drawable.icon_title_check02_n);
			rootView.setSelected(isSet);
		}
	}

	private boolean isSelected(Staple staple, CopyJobSettingDataHolder jobHolder) {
		boolean select = false;
		if (jobHolder != null) {
			Staple selectStaple = (Staple) jobHolder.getSelectedAttribute(Staple.class);
			// False for a null holder, no staple selected, or a different staple.
			select = (selectStaple != null && selectStaple.equals(staple)) ? true : false;
		}
		return select;
	}

	private void setSelected(Staple staple) {
		final CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		if (jobSetting != null) {
			// Stores the choice in the shared job setting; without a holder nothing is stored.
			jobSetting.setSelectedAttribute(staple);
		}
	}

	/**
	 * Filled in an instance initializer during construction. Its receivers read mRootView and
	 * mStaple at event time, not at construction.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {
		{
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					refresh(mRootView, mStaple);
				}
			});
			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					refresh(mRootView, mStaple);
				}
			});
		}
	};

	@Override
	public boolean isSetting(CopyJobSettingDataHolder jobHolder,
			CopyConfigurationDataHolder confHolder) {
		// confHolder is not used.
		return (jobHolder == null || mStaple == null) ? false : isSelected(mStaple, jobHolder);
	}
}
