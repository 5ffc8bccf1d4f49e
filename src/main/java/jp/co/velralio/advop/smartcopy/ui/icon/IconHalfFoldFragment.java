/*
 * Shows the half-fold copy setting as an icon with two layouts: one for when it is unset and one
 * that shows the chosen folding direction and whether multiple sheets are folded together.
 * getHalfFoldType reduces the job's HalfFold and HalfFoldSetting attributes to one HalfFoldType,
 * which is null when it cannot be determined. refresh and isSetting both build on that value.
 * setup fills the fixed parts of both layouts once; refresh then picks which layout is visible and
 * fills the varying text and image. Clicking either layout opens the half-fold popup, and
 * newInstance returns null when the job does not support HalfFold.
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
import java.util.HashMap;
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
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.smartcopy.ui.main.HalfFoldFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.HalfFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.HalfFoldSetting;

/**
 * 半折アイコンフラグメントクラス
 *
 **/
public class IconHalfFoldFragment extends SmartCopyFragment implements
		View.OnClickListener {
	private static final String TAG = "UI:IC:HlfFldFrg";
	/**
	 * INSIDE and INSIDE_MULTI share one text, as do OUTSIDE and OUTSIDE_MULTI, so multi-sheet
	 * folding is shown only by the icon. OFF has no entry in either map.
	 */
	private static final Map<HalfFoldType, Integer> ITEM_LIST_TEXT = new HashMap<HalfFoldType, Integer>();
	private static final Map<HalfFoldType, Integer> ITEM_LIST_ICON = new HashMap<HalfFoldType, Integer>();

	// FragmentからのAction通知用のMap
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {
		{
			// 0) AppInfo更新報告時の処理
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					refresh(getView());
				}
			});

			// 1) JobSetting更新報告時の処理
			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					refresh(getView());
				}
			});
		}
	};

	static {
		ITEM_LIST_TEXT.put(HalfFoldType.INSIDE,
				R.string.txid_copy_item_feedback_print_halffold_inside);
		ITEM_LIST_TEXT.put(HalfFoldType.INSIDE_MULTI,
				R.string.txid_copy_item_feedback_print_halffold_inside);
		ITEM_LIST_TEXT.put(HalfFoldType.OUTSIDE,
				R.string.txid_copy_item_feedback_print_halffold_outside);
		ITEM_LIST_TEXT.put(HalfFoldType.OUTSIDE_MULTI,
				R.string.txid_copy_item_feedback_print_halffold_outside);

		ITEM_LIST_ICON.put(HalfFoldType.INSIDE, R.drawable.icon_value_fold_01);
		ITEM_LIST_ICON.put(HalfFoldType.INSIDE_MULTI,
				R.drawable.icon_value_fold_02);
		ITEM_LIST_ICON.put(HalfFoldType.OUTSIDE, R.drawable.icon_value_fold_03);
		ITEM_LIST_ICON.put(HalfFoldType.OUTSIDE_MULTI,
				R.drawable.icon_value_fold_04);
	}

	/**
	 * インスタンス化
	 *
	 * @param jobSetting
	 *            ジョブの設定
	 *
	 * @return 半折アイコンフラグメント（非対応時はnull）
	 */
	public static Fragment newInstance(CopyJobSettingDataHolder jobSetting) {
		// 自分自身が対応しているか調べる
		if(!jobSetting.isSupportedCategory(HalfFold.class)) {
			// 対応していなかった
			Logger.i(TAG, "Not supported HalfFold");
			// Callers must handle a null result.
			return null;
		}
		return new IconHalfFoldFragment();
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see
	 * android.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// レイアウトを設定する
		View rootView = inflater.inflate(R.layout.fragment_icon_halffold,
				container, false);
		// setup must run before refresh, because refresh only changes visibility and the varying
		// feedback text and image.
		setup(rootView);
		refresh(rootView);
		return rootView;
	}

	private RelativeLayout getLayout(View rootView, boolean isSetting) {
		// true selects the set layout (layout_e_bt_small_06); false selects the unset layout
		// (layout_e_bt_small_01).
		return (RelativeLayout) rootView.findViewById(isSetting
				? R.id.layout_e_bt_small_06 : R.id.layout_e_bt_small_01);
	}

	/**
	 * セットアップ
	 *
	 * @param rootView
	 *            ルートViewオブジェクト
	 */
	private void setup(View rootView) {
		RelativeLayout layoutNotSelect = getLayout(rootView, false);
		RelativeLayout layoutSelect = getLayout(rootView, true);

		ImageView iconPopupNotSetting = (ImageView) layoutNotSelect
				.findViewById(R.id.icon_popup);
		// Both layouts show the popup marker; only the set layout shows the check image and the
		// fixed left image.
		iconPopupNotSetting.setVisibility(View.VISIBLE);
		ImageView iconPopupSetting = (ImageView) layoutSelect
				.findViewById(R.id.icon_popup);
		iconPopupSetting.setVisibility(View.VISIBLE);
		ImageView iconPictOn = (ImageView) layoutSelect
				.findViewById(R.id.bt_icon_pict_on);
		iconPictOn.setVisibility(View.VISIBLE);

		TextView title = (TextView) layoutNotSelect
				.findViewById(R.id.icon_title);
		title.setText(getString(R.string.txid_copy_item_title_halffold));
		title = (TextView) layoutSelect.findViewById(R.id.icon_title);
		title.setText(getString(R.string.txid_copy_item_title_halffold));
		ImageView iconLeft = (ImageView) layoutSelect
				.findViewById(R.id.icon_image_left);
		iconLeft.setImageDrawable(ImageResource.getImageDrawable(
				getResources(), R.drawable.icon_value_original_03));

		ImageView icon = (ImageView) layoutNotSelect
				.findViewById(R.id.icon_image);
		icon.setImageDrawable(getResources().getDrawable(
				R.drawable.icon_setting_none_08));

		TextView feedback = (TextView) layoutNotSelect
				.findViewById(R.id.icon_feedback);
		feedback.setText(getString(R.string.txid_scmn_f_unset));
	}

	/**
	 * リフレッシュ設定
	 *
	 * @param rootView
	 *            ルートViewオブジェクト
	 */
	private void refresh(View rootView) {
		if (rootView == null) {
			return;
		}
		RelativeLayout layoutNotSelect = getLayout(rootView, false);
		RelativeLayout layoutSelect = getLayout(rootView, true);
		// The unset layout is made visible before any early return, so a missing job setting or an
		// undetermined type leaves the icon showing as unset.
		layoutSelect.setVisibility(View.GONE);
		layoutNotSelect.setVisibility(View.VISIBLE);

		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		if(jobSetting == null) {
			Logger.i(TAG, "jobSetting == null");
			return;
		}
		HalfFoldType halfFoldType = getHalfFoldType(jobSetting);
		if (halfFoldType != null) {
			// OFF keeps the unset layout. The four other types each have a text entry, so the get
			// below finds a value.
			if(!halfFoldType.equals(HalfFoldType.OFF)) {
				TextView feedback = (TextView) layoutSelect
						.findViewById(R.id.icon_feedback);
				feedback.setText(getString(ITEM_LIST_TEXT.get(halfFoldType)));
				ImageView iconRight = (ImageView) layoutSelect
						.findViewById(R.id.icon_image_right);
				Integer iconId = ITEM_LIST_ICON.get(halfFoldType);
				if(iconId != null) {
					iconRight.setImageDrawable(ImageResource.getImageDrawable(
							getResources(), iconId));
				}
				layoutNotSelect.setVisibility(View.GONE);
				layoutSelect.setVisibility(View.VISIBLE);
			}
			// Availability is applied to both layouts, passing this fragment, whose onClick
			// handles both layout ids. This step is skipped when the type is null.
			setIconAvailability(layoutNotSelect, HalfFold.ON, this);
			setIconAvailability(layoutSelect, HalfFold.ON, this);
		}
	}

	/**
	 * Gives null when HalfFold is not selected, OFF when it is anything but ON, and null when
	 * HalfFoldSetting is missing or both of its fields are null. Otherwise a null multi-sheet flag
	 * counts as false and a null direction counts as outside. For example, direction null with
	 * multi true gives OUTSIDE_MULTI, and INSIDE with multi null gives INSIDE.
	 */
	private HalfFoldType getHalfFoldType(CopyJobSettingDataHolder jobSetting) {
		// 何が選択されているかを調べる
		HalfFold halfFold = (HalfFold) jobSetting.getSelectedAttribute(HalfFold.class);
		Logger.i(TAG, "HalfFold == " + halfFold);
		if(halfFold == null) {
			return null;
		}
		if(!halfFold.equals(HalfFold.ON)) {
			return HalfFoldType.OFF;
		}
		HalfFoldSetting halfFoldSetting = (HalfFoldSetting) jobSetting
				.getSelectedAttribute(HalfFoldSetting.class);
		if (halfFoldSetting == null) {
			return null;
		}
		HalfFoldSetting.FoldingDirection foldingDirection = halfFoldSetting
				.getFoldingDirection();
		Boolean isMultiSheetFold = halfFoldSetting.getMultiSheetFold();
		// 何もセットされていない場合があるので調べなければならない
		if (foldingDirection == null && isMultiSheetFold == null) {
			// 折り方向・複数枚折りとも未設定のため判定しない
			Logger.i(TAG, "foldingDirection == null || isMultiSheetFold == null");
			return null;
		}
		// isMultiSheetFold==null時falseと判定
		HalfFoldType halfFoldType;
		if (isMultiSheetFold != null && isMultiSheetFold) {
			if (foldingDirection != null
					&& foldingDirection
							.equals(HalfFoldSetting.FoldingDirection.INSIDE)) {
				halfFoldType = HalfFoldType.INSIDE_MULTI;
			} else {
				halfFoldType = HalfFoldType.OUTSIDE_MULTI;
			}
		} else {
			if (foldingDirection != null
					&& foldingDirection
							.equals(HalfFoldSetting.FoldingDirection.INSIDE)) {
				halfFoldType = HalfFoldType.INSIDE;
			} else {
				halfFoldType = HalfFoldType.OUTSIDE;
			}
		}
		Logger.i(TAG, "halfFoldType == " + halfFoldType + " -"
				+ foldingDirection + " : " + isMultiSheetFold);
		return halfFoldType;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Both layout ids open the same popup, so a tap works whichever layout is currently
		// visible.
		switch (v.getId()) {
		case R.id.layout_e_bt_small_01:
		case R.id.layout_e_bt_small_06: {
			// (1.1)タッチ可能な場合、タッチ不可に設定する
			if (getUIManager().isTouchable()) {
				// Clearing the touchable flag first stops repeated taps from opening the popup
				// twice; this class never sets it back to true.
				getUIManager().setTouchable(false);
				// (1.2)ボタンSE
				Logger.i(TAG, "Click");
				Buzzer.onBuzzer(0);
				// (2)ポップアップ画面を表示する
				ParamSet param = new ParamSet();
				param.put("FRAGMENT", HalfFoldFragment.newInstance());
				getUIManager().sendUIEvent(
						new UIEvent(getActivity(),
								UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
			}
			break;
		}
		default:
			// Only the two layout ids are expected here; any other id is logged as an error.
			Logger.e(TAG, "Click invalid button:" + v.getId());
			break;
		}
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment#getActions()
	 */
	@Override
	protected GenericId[] getActions() {
		return new GenericId[] { CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see
	 * jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment#getActionReceiver(jp
	 * .co.velralio.advop.smartapp.common.GenericId)
	 */
	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// Only CopyUIEventId keys are stored, so any other action returns null.
		return mCopyUIEventMap.get(action);
	}

	@Override
	public boolean isSetting(CopyJobSettingDataHolder JobSetting, CopyConfigurationDataHolder configHolder) {
		// True only for the four non-OFF types; a null holder or an undetermined type counts as
		// not set.
		boolean result = false;

		if (null == JobSetting) {
			return result;
		}
		// 半折タイプ取得
		HalfFoldType halfFoldType = getHalfFoldType(JobSetting);
		if(halfFoldType == null) {
			return result;
		}

		if (!halfFoldType.equals(HalfFoldType.OFF)) {
			result = true;
		}
		return result;
	}

	public enum HalfFoldType {
		INSIDE(), INSIDE_MULTI(), OUTSIDE(), OUTSIDE_MULTI(), OFF();
	}

	/**
	 * Any type except OFF shares one left image; OFF gives -1.
	 */
	public static int getIconResourceIdLeft(HalfFoldType halfFoldType) {
		if (!halfFoldType.equals(HalfFoldType.OFF)) {
			return R.drawable.icon_value_original_03;
		}
		return -1;
	}

	/**
	 * For a non-OFF type, returns that type's drawable from ITEM_LIST_ICON; for OFF, returns -1.
	 */
	public static int getIconResourceIdRight(HalfFoldType halfFoldType) {
			if(!halfFoldType.equals(HalfFoldType.OFF)) {
				Integer id = ITEM_LIST_ICON.get(halfFoldType);
				if(id != 0) {
					return id;
				}
			}
			return -1;
	}
}
