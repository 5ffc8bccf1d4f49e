/*
 * Shows the color-adjustment item as an icon with two prebuilt layouts, one for when the setting
 * is off and one for when AdjustColor is ON, and opens the adjustment popup when either is tapped.
 * setup fills the fixed titles, images and feedback texts once. refresh then picks which layout is
 * visible from the job settings, and runs again on app-info and job-setting events. The static
 * helpers answer the same ON question from a raw attribute set, so an icon can be chosen without a
 * fragment instance.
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
import jp.co.velralio.advop.smartcopy.ui.main.AdjustColorFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustColor;

/**
 * 颜色调整设置的图标，点击后显示颜色调整弹出窗口。
 *
 */
public class IconAdjustColorFragment extends SmartCopyFragment implements View.OnClickListener {
	/**
	 * Tag for debugging.
	 */
	private static final String TAG = "UI:IC:AjstClrFrg";

	/**
	 * Both copy events redraw using the fragment's current view; refresh ignores a null view,
	 * which getView returns before onCreateView has finished.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {
		{
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent event) {
					refresh(getView());
				}
			});

			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent event) {
					refresh(getView());
				}
			});
		}
	};

	public static Fragment newInstance(CopyJobSettingDataHolder jobSetting) {
		IconAdjustColorFragment fragment = null;
		// Returns null when the job settings do not support AdjustColor, so callers have to handle
		// a missing icon fragment.
		if (!jobSetting.isSupportedCategory(AdjustColor.class)) {
			Logger.i(TAG, "Not supported AdjustColor");
		} else {
			fragment = new IconAdjustColorFragment();
		}

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_icon_adjustcolor, container, false);

		// setup must run before refresh, since refresh only toggles visibility and availability of
		// the views that setup has filled.
		setup(rootView);
		refresh(rootView);
		return rootView;
	}

	private RelativeLayout getLayout(View rootView, boolean isSetting) {
		// small_08 is the layout shown when the setting is on and small_01 the one shown when it
		// is off; both live in the same inflated view.
		int id = isSetting ? R.id.layout_e_bt_small_08 : R.id.layout_e_bt_small_01;
		return (RelativeLayout) rootView.findViewById(id);
	}

	/**
	 * Fills both layouts with fixed content once: the popup marker on both, the on-state marker,
	 * coloredit image and on-feedback only on the set layout, and the none image and unset text on
	 * the unset layout.
	 */
	private void setup(View rootView) {
		RelativeLayout layoutUnset = getLayout(rootView, false);
		RelativeLayout layoutSet = getLayout(rootView, true);
		// 显示 popup 图标
		((ImageView) layoutUnset.findViewById(R.id.icon_popup)).setVisibility(View.VISIBLE);
		((ImageView) layoutSet.findViewById(R.id.icon_popup)).setVisibility(View.VISIBLE);
		// 显示设置中的图标
		((ImageView) layoutSet.findViewById(R.id.bt_icon_pict_on)).setVisibility(View.VISIBLE);

		// 项目名称
		TextView titleViewUnset = (TextView) layoutUnset.findViewById(R.id.icon_title);
		titleViewUnset.setText(getString(R.string.txid_copy_item_title_adjustcolor));
		TextView titleViewSet = (TextView) layoutSet.findViewById(R.id.icon_title);
		titleViewSet.setText(getString(R.string.txid_copy_item_title_adjustcolor));
		// 图标图像区域的图像
		ImageView imageSetIcon = (ImageView) layoutSet.findViewById(R.id.icon_image);
		imageSetIcon.setImageResource(R.drawable.icon_value_coloredit);

		// 功能名称
		TextView titleView = (TextView) layoutSet.findViewById(R.id.icon_feedback);
		titleView.setText(getString(R.string.txid_copy_item_feedback_adjustcolor_on));

		// 图标图像区域的图像
		ImageView imageUnsetIcon = (ImageView) layoutUnset.findViewById(R.id.icon_image);
		imageUnsetIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_setting_none_15));

		// 功能名称
		TextView titleUnsetView = (TextView) layoutUnset.findViewById(R.id.icon_feedback);
		titleUnsetView.setText(getString(R.string.txid_scmn_f_unset));

	}

	private void refresh(View rootView) {
		if (null != rootView) {
			RelativeLayout layoutUnset = getLayout(rootView, false);
			RelativeLayout layoutSet = getLayout(rootView, true);

			// With no job settings the unset layout is shown and the availability calls are
			// skipped.
			CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
			if (null == jobSetting) {
				Logger.i(TAG, "jobSetting == null");
				layoutSet.setVisibility(View.GONE);
				layoutUnset.setVisibility(View.VISIBLE);
			} else {
				AdjustColor adjustColor = (AdjustColor) jobSetting.getSelectedAttribute(AdjustColor.class);
				Logger.i(TAG, "AdjustColor==" + adjustColor);
				// Example: AdjustColor.ON shows small_08 and hides small_01, while null or any
				// other value shows small_01 and hides small_08.
				if (null != adjustColor && adjustColor.equals(AdjustColor.ON)) {
					layoutUnset.setVisibility(View.GONE);
					layoutSet.setVisibility(View.VISIBLE);
				} else {
					layoutSet.setVisibility(View.GONE);
					layoutUnset.setVisibility(View.VISIBLE);
				}

				// Both layouts get the same availability call against AdjustColor.ON, with this
				// fragment passed as the click listener, whichever one is visible.
				setIconAvailability(layoutUnset, AdjustColor.ON, this);
				setIconAvailability(layoutSet, AdjustColor.ON, this);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Either layout opens the same popup; touch is switched off before the popup request is
		// sent, so repeated taps are dropped.
		case R.id.layout_e_bt_small_01:
		case R.id.layout_e_bt_small_08:
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);

				Logger.i(TAG, "Click");
				Buzzer.onBuzzer(0);

				ParamSet param = new ParamSet();
				// A new AdjustColorFragment is handed over in the event under the FRAGMENT key.
				param.put("FRAGMENT", AdjustColorFragment.newInstance());
				getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));

			}
			break;
		default:
			Logger.e(TAG, "Click invalid button:" + view.getId());
			break;
		}

	}

	@Override
	protected GenericId[] getActions() {
		return new GenericId[] {
				CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
		};
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action)
	{
		// Actions other than the two copy events map to null.
		return mCopyUIEventMap.get(action);
	}

	/**
	 * Returns whether setting this item on not.
	 */
	@Override
	public boolean isSetting(CopyJobSettingDataHolder job, CopyConfigurationDataHolder config) {
		// A null job or a missing AdjustColor counts as not set, and only ON counts as set.
		if (null != job) {
			AdjustColor adjustColor = (AdjustColor) job.getSelectedAttribute(AdjustColor.class);
			if (null != adjustColor) {
				return adjustColor.equals(AdjustColor.ON);
			}
		}
		return false;
	}

	public static int getIconResourceId(CopyRequestAttributeSet attrs)
	{
		boolean isSet = hasSetting(attrs);
		// Example: ON yields icon_value_coloredit, while no AdjustColor entry or any other value
		// yields -1 instead of a resource id.
		return isSet ? R.drawable.icon_value_coloredit : -1;
	}

	private static boolean hasSetting( CopyRequestAttributeSet attrs )
	{
		AdjustColor adjustColor = (AdjustColor) attrs.get(AdjustColor.class);
		// Calling equals on the constant keeps a missing attribute from throwing, since null is
		// simply unequal to ON.
		return AdjustColor.ON.equals( adjustColor );
	}

}
