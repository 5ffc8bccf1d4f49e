/*
 * Shows a small copy-screen tile for the margin on/off setting. newInstance returns no fragment
 * unless Margin is supported. setup fills two overlapping layouts once with fixed titles, icons
 * and feedback. refresh shows the set layout only when Margin is ON and, whenever a job setting
 * exists, makes both layouts clickable. A tap opens a MarginFragment popup, and the two copy
 * events in getActions trigger refresh again. The static getIconResourceId lets callers choose the
 * margin icon from an attribute set without creating the fragment.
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
import jp.co.velralio.advop.smartcopy.ui.main.MarginFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Margin;

public class IconMarginFragment extends SmartCopyFragment implements
		View.OnClickListener {
	private static final String TAG = "UI:IC:MrgnFrg";

	/**
	 * Returns null when Margin is unsupported; callers must check before adding the fragment.
	 */
	public static Fragment newInstance(CopyJobSettingDataHolder jobSetting) {
		boolean supported =
				jobSetting.isSupportedCategory(Margin.class);
		if (!supported) {
			Logger.i(TAG, "Not supported Margin");
			return null;
		}
		return new IconMarginFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_icon_margin,
				container, false);
		setup(view);
		refresh(view);
		return view;
	}

	/**
	 * isSet true selects layout_e_bt_small_08; false selects the shared unset id
	 * layout_e_bt_small_01.
	 */
	private RelativeLayout getLayout(View view, boolean isSet) {
		return (RelativeLayout) view
				.findViewById(isSet ? R.id.layout_e_bt_small_08
						: R.id.layout_e_bt_small_01);
	}

	/**
	 * The set layout's icon and feedback are fixed text here, because this setting only shows on
	 * or off. refresh only switches visibility.
	 */
	private void setup(View view) {
		RelativeLayout layoutUnset = getLayout(view, false);
		RelativeLayout layoutSet = getLayout(view, true);

		// スライド
		((ImageView) layoutUnset.findViewById(R.id.icon_popup))
				.setVisibility(View.VISIBLE);

		((ImageView) layoutSet.findViewById(R.id.icon_popup))
				.setVisibility(View.VISIBLE);

		// 設定設定
		((ImageView) layoutSet.findViewById(R.id.bt_icon_pict_on))
				.setVisibility(View.VISIBLE);

		// タイトル
		TextView title =
				(TextView) layoutUnset.findViewById(R.id.icon_title);
		title.setText(getString(R.string.txid_copy_item_title_margin));

		title = (TextView) layoutSet.findViewById(R.id.icon_title);
		title.setText(getString(R.string.txid_copy_item_title_margin));

		// アイコン
		((ImageView) layoutSet.findViewById(R.id.icon_image))
				.setImageResource(R.drawable.icon_value_margin);

		// フィードバック
		TextView feedback =
				(TextView) layoutSet.findViewById(R.id.icon_feedback);
		feedback.setText(getString(R.string.txid_copy_item_feedback_margin_on));

		// アンセット
		ImageView icon = (ImageView) layoutUnset.findViewById(R.id.icon_image);
		icon.setImageDrawable(getResources().getDrawable(
				R.drawable.icon_setting_none_11));
		feedback = (TextView) layoutUnset.findViewById(R.id.icon_feedback);
		feedback.setText(getString(R.string.txid_scmn_f_unset));
	}

	private void refresh(View view) {
		// Event receivers pass getView(), which is null when no view exists, so the method returns
		// early.
		if (view == null) {
			return;
		}
		RelativeLayout layoutUnset = getLayout(view, false);
		RelativeLayout layoutSet = getLayout(view, true);

		CopyJobSettingDataHolder jobSetting =
				getJobSettingDataHolder();
		// Without a job setting only visibility is changed, and setIconAvailability is not called
		// on this path.
		if (jobSetting == null) {
			Logger.i(TAG, "jobSetting == null");
			layoutSet.setVisibility(View.GONE);
			layoutUnset.setVisibility(View.VISIBLE);
		} else {
			Margin marginSetting =
					(Margin) jobSetting
							.getSelectedAttribute(Margin.class);
			Logger.i(TAG, "Margin==" + marginSetting);

			if (marginSetting != null && marginSetting.equals(Margin.ON)) {
				layoutUnset.setVisibility(View.GONE);
				layoutSet.setVisibility(View.VISIBLE);
			} else {
				layoutSet.setVisibility(View.GONE);
				layoutUnset.setVisibility(View.VISIBLE);
			}
			// No tray or cut-size condition applies here: with a job setting present, both layouts
			// are always made available with this fragment as listener.
			setIconAvailability(layoutUnset, Margin.ON, this);
			setIconAvailability(layoutSet, Margin.ON, this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_e_bt_small_01:
		case R.id.layout_e_bt_small_08:
			// Touch is disabled before the popup event is sent, so repeated taps cannot queue a
			// second popup.
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);

				Logger.i(TAG, "Click");
				Buzzer.onBuzzer(0);
				ParamSet paramSet = new ParamSet();
				// Each tap builds a new MarginFragment and passes it under "FRAGMENT" for the
				// popup window.
				paramSet.put("FRAGMENT", MarginFragment.newInstance());
				getUIManager().sendUIEvent(
						new UIEvent(getActivity(),
								UIEventId.UIEVENT_SHOW_POPUPWINDOW, paramSet));
			}
			break;
		default:
			Logger.e(TAG, "Click invalid button:" + v.getId());
			break;
		}
	}

	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap =
			new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) { {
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
	}};

	@Override
	protected GenericId[] getActions() {
		// Only the two copy events are handled; unlike the margin-adjust tile,
		// UIEVENT_CHANGE_STATE does not refresh this one.
		return new GenericId[] { CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// Returns null for any action other than the two in mCopyUIEventMap.
		return mCopyUIEventMap.get(action);
	}

	@Override
	public boolean isSetting(CopyJobSettingDataHolder jobSetting,
			CopyConfigurationDataHolder configurationHolder) {
		if (jobSetting == null) return false;
		Margin margin
				= (Margin) jobSetting.getSelectedAttribute(Margin.class);
		// A missing Margin attribute counts as not set.
		return (margin != null) ? margin.equals(Margin.ON) : false;
	}

	/**
	 * Returns R.drawable.icon_value_margin when Margin is ON and -1 otherwise, including when the
	 * attribute is missing, so callers must test for -1 before using the value as a resource id.
	 */
	public static int getIconResourceId(CopyRequestAttributeSet attributes) {
		boolean has = hasSetting(attributes);
		return has ? R.drawable.icon_value_margin : -1;
	}

	private static boolean hasSetting(CopyRequestAttributeSet attributes) {
		// Margin.ON.equals returns false when get yields null, so an absent attribute counts as no
		// setting.
		Margin margin = (Margin) attributes.get(Margin.class);
		return Margin.ON.equals(margin);
	}
}
