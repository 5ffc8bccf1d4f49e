/*
 * Shows a color balance icon tile as one of two button layouts: a "set" layout when any of the
 * yellow, magenta, cyan and black balance values is nonzero, otherwise an "unset" layout.
 * newInstance builds the tile only when the job supports all four categories and returns null
 * otherwise. onCreateView fills both layouts once in setup, then refresh picks the visible one and
 * sets their availability. Either button sends a show-popup event carrying a ColorBalanceFragment,
 * and the app-info and job-setting events rerun refresh on the current view. Static
 * getIconResourceId applies the same nonzero test to a CopyRequestAttributeSet.
 */
package jp.co.velralio.advop.smartcopy.ui.icon;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.smartcopy.ui.main.ColorBalanceFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceBlack;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceCyan;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceMagenta;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceYellow;

public class IconColorBalanceFragment extends SmartCopyFragment implements View.OnClickListener{
	private static final String TAG = "UI:IC:ClrBlncFrg";

	/**
	 * Callers must handle a null result; for example, yellow, magenta and cyan supported but black
	 * not gives null.
	 */
	public static Fragment newInstance(CopyJobSettingDataHolder jobSetting) {
		SmartCopyFragment fragment = null;
		// サポートしているかの判定
		boolean isSupportedYellow = jobSetting.isSupportedCategory(ColorBalanceYellow.class);
		boolean isSupportedMagenta = jobSetting.isSupportedCategory(ColorBalanceMagenta.class);
		boolean isSupportedCyan = jobSetting.isSupportedCategory(ColorBalanceCyan.class);
		boolean isSupportedBlack = jobSetting.isSupportedCategory(ColorBalanceBlack.class);

		Logger.i(TAG, "yellow=" + isSupportedYellow + "magenta=" +
				isSupportedMagenta + "cyan=" + isSupportedCyan + "black=" +
				isSupportedBlack);

		if (isSupportedYellow && isSupportedMagenta && isSupportedCyan
				&& isSupportedBlack) {
			fragment = new IconColorBalanceFragment();
		} else {
			Logger.i(TAG, "Not supported ColorBalance");
			fragment = null;
		}
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater
			, ViewGroup container, Bundle savedInstanceState) {

        // The view is not attached to the container here, and setup must run before refresh
        // because refresh only toggles visibility and availability on views that setup has already
        // filled.
        View rootView = inflater.inflate(R.layout.fragment_icon_colorbalance, container, false);
        // XMLファイルをセットアップ
        setup(rootView);
        // XMLファイルを更新
        refresh(rootView);

        return rootView;
	}

	// small_08 is the "set" button, small_01 the "unset" button
	private RelativeLayout getLayout(View rootView, boolean isSetting) {
		if (isSetting) {
			return (RelativeLayout)rootView.findViewById(R.id.layout_e_bt_small_08);
		}
		return (RelativeLayout)rootView.findViewById(R.id.layout_e_bt_small_01);
	}

	/**
	 * Only the set layout gets the on marker, the color balance image and the "on" feedback, while
	 * the unset layout gets the none image and the unset text. Both layouts share this fragment as
	 * click listener, so onClick tells them apart by view id. This runs once per created view, and
	 * refresh never redoes it.
	 */
	private void setup(View rootView){
		RelativeLayout layoutUnset = getLayout(rootView,false);
		RelativeLayout layoutSet = getLayout(rootView,true);

		// 共通設定
		((ImageView)layoutUnset.findViewById(R.id.icon_popup)).setVisibility(View.VISIBLE);
		((ImageView)layoutSet.findViewById(R.id.icon_popup)).setVisibility(View.VISIBLE);
		((ImageView)layoutSet.findViewById(R.id.bt_icon_pict_on)).setVisibility(View.VISIBLE);

        TextView titleViewUnset = (TextView) layoutUnset.findViewById(R.id.icon_title);
        titleViewUnset.setText(getString(R.string.txid_copy_item_title_colorbalance));
        
        TextView titleViewSet = (TextView) layoutSet.findViewById(R.id.icon_title);
        titleViewSet.setText(getString(R.string.txid_copy_item_title_colorbalance));
		
        ((ImageView)layoutSet.findViewById(R.id.icon_image)).setImageResource(R.drawable.icon_value_colorbalance);

        TextView titleView = (TextView) layoutSet.findViewById(R.id.icon_feedback);
        titleView.setText(getString(R.string.txid_copy_item_feedback_colorbalance_on));
		

		// 共通設定
		ImageView imageUnsetIcon = ((ImageView)layoutUnset.findViewById(R.id.icon_image));
		imageUnsetIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.icon_setting_none_14));

        TextView titleUnsetView = (TextView) layoutUnset.findViewById(R.id.icon_feedback);
        titleUnsetView.setText(getString(R.string.txid_scmn_f_unset));

		// 共通設定
        layoutUnset.setOnClickListener(this);
        layoutSet.setOnClickListener(this);

	}

	/**
	 * A null rootView, as getView() returns when no view exists, makes this do nothing.
	 */
	private void refresh(View rootView) {
		if (rootView != null) {
			RelativeLayout layoutUnset = getLayout(rootView,false);
			RelativeLayout layoutSet = getLayout(rootView,true);

			CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
			// Without a job setting the unset layout is shown, and key availability is left as it
			// was.
			if (jobSetting == null) {
				Logger.i(TAG, "jobSetting == null");

				layoutSet.setVisibility(View.GONE);
				layoutUnset.setVisibility(View.VISIBLE);

			} else {

				// Exactly one of the two layouts is visible after this branch.
				if (hasSetting(jobSetting)) {
					layoutUnset.setVisibility(View.GONE);
					layoutSet.setVisibility(View.VISIBLE);
				} else {
					layoutSet.setVisibility(View.GONE);
					layoutUnset.setVisibility(View.VISIBLE);
				}
				boolean isEnabledYellow = jobSetting
						.isEnabledCategory(ColorBalanceYellow.class);

				boolean isEnabledBlack = jobSetting
						.isEnabledCategory(ColorBalanceBlack.class);

				boolean isEnabledCyan = jobSetting
						.isEnabledCategory(ColorBalanceCyan.class);

				boolean isEnabledMagenta = jobSetting
						.isEnabledCategory(ColorBalanceMagenta.class);

				// One enabled category is enough: only cyan enabled makes both buttons available,
				// and all four disabled makes both unavailable.
				boolean isEnabled = (isEnabledYellow || isEnabledBlack || isEnabledCyan || isEnabledMagenta) ? true
						: false;
				setKeyAvailability(layoutUnset, isEnabled);
                setKeyAvailability(layoutSet, isEnabled);
	        }
		}
	}

	/**
	 * 
	 * @param jobSetting
	 * @return ジョブセッティング判定
	 */
	private boolean hasSetting(final CopyJobSettingDataHolder jobSetting) {
		// Any missing attribute makes the result false, even if the others are nonzero. For
		// example, yellow 0, magenta 0, cyan 2, black 0 gives true, but the same values with
		// magenta missing give false.
		boolean isSet = false;

		ColorBalanceYellow yellow = (ColorBalanceYellow) jobSetting
				.getSelectedAttribute(ColorBalanceYellow.class);
		ColorBalanceMagenta magenta = (ColorBalanceMagenta) jobSetting
				.getSelectedAttribute(ColorBalanceMagenta.class);
		ColorBalanceCyan cyan = (ColorBalanceCyan) jobSetting
				.getSelectedAttribute(ColorBalanceCyan.class);
		ColorBalanceBlack black = (ColorBalanceBlack) jobSetting
				.getSelectedAttribute(ColorBalanceBlack.class);

		if (yellow != null && magenta != null && cyan != null && black != null) {
			Logger.i(TAG, "yellow=" + yellow.getValue() + " magenta="
					+ magenta.getValue() + " cyan=" + cyan.getValue() + " black="
					+ black.getValue());

			// Any nonzero value counts, including a negative one such as -1.
			isSet = (!yellow.getValue().equals(0) ||
					!magenta.getValue().equals(0) ||
					!cyan.getValue().equals(0) ||
					!black.getValue().equals(0));
		}
		return isSet;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.layout_e_bt_small_01:
			case R.id.layout_e_bt_small_08:
				// The touchable flag is cleared before the event is sent, so further taps are
				// ignored until something sets it back to true.
				if (getUIManager().isTouchable()) {
					getUIManager().setTouchable(false);
					Logger.i(TAG, "Click");
					Buzzer.onBuzzer(0);
					ParamSet param = new ParamSet();
					// A new ColorBalanceFragment is created on every accepted click.
					param.put("FRAGMENT", ColorBalanceFragment.newInstance());
					getUIManager().sendUIEvent(new UIEvent(getActivity(),UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
				}
				break;
			default:
				// Clicks from any other view id are only logged.
				Logger.e(TAG, "Click invalid button:" + view.getId());
				break;
		}
	}

	@Override
	protected GenericId[] getActions() {
		// Each action listed here has its receiver in mCopyUIEventMap.
		return new GenericId[] {
				CopyUIEventId.UIEVENT_CHANGE_APPINFO
				, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
		};
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// Returns null for an action that has no entry in the map.
		return mCopyUIEventMap.get(action);
	}

	/**
	 * This map is built when the fragment is constructed. Both receivers pass getView() into
	 * refresh, so events that arrive while no view exists are ignored by refresh's null check.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {
		{
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO,
					new UIEventReceiver() {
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
	public boolean isSetting(CopyJobSettingDataHolder jobSetting,
			CopyConfigurationDataHolder configHolder) {
		
		// A null job setting reports "not set", which matches the unset layout that refresh shows
		// in the same case.
		if (jobSetting == null) {
			return false;
		}
		
		return hasSetting(jobSetting);
	}

	/**
	 * A return of -1 means nothing to show, so callers must check for it before using the result
	 * as a drawable id.
	 */
	public static int getIconResourceId(CopyRequestAttributeSet attrs) {
		
		boolean isSet = hasSetting(attrs);
		
		return isSet ? R.drawable.icon_value_colorbalance : -1;
	}
	
	/**
	 * This applies the same rule as the instance hasSetting but reads the attribute set directly.
	 * The && chain checks all four for null before any getValue call.
	 */
	private static boolean hasSetting(final CopyRequestAttributeSet attrs) {
		
		ColorBalanceYellow yellow = (ColorBalanceYellow)attrs.get(ColorBalanceYellow.class);
		ColorBalanceMagenta magenta = (ColorBalanceMagenta)attrs.get(ColorBalanceMagenta.class);
		ColorBalanceCyan cyan = (ColorBalanceCyan)attrs.get(ColorBalanceCyan.class);
		ColorBalanceBlack black = (ColorBalanceBlack)attrs.get(ColorBalanceBlack.class);
		
		return yellow != null && magenta != null && cyan != null && black != null &&
		       (!yellow.getValue().equals(0) ||
		        !magenta.getValue().equals(0) ||
		        !cyan.getValue().equals(0) ||
		        !black.getValue().equals(0));
	}
}
