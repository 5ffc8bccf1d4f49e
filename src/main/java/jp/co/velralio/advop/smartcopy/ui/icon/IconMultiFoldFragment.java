/*
 * Shows the copy job's multi-fold setting as a tile with two alternate layouts: one shown when no
 * fold is selected and one shown when a fold is chosen, which adds a feedback text and left and
 * right pictures. onCreateView inflates the tile, setup fills the parts that never change, and
 * refresh reads the current job settings to pick the visible layout, text and pictures. The
 * selected MultiFold and its MultiFoldSetting values are turned into resource ids through static
 * lookup maps. refresh runs again whenever one of the two events returned by getActions arrives,
 * and tapping either layout sends an event that opens a MultiFoldFragment popup. The public static
 * helpers expose the same left and right picture lookups for a CopyRequestAttributeSet and return
 * -1 when no picture applies.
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

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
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
import jp.co.velralio.advop.smartcopy.ui.main.MultiFoldFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFoldSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFoldSetting.FoldingDirection;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFoldSetting.HorizontalVerticalFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFoldSetting.OpenOrientation;

public class IconMultiFoldFragment extends SmartCopyFragment implements View.OnClickListener {

	/**
	 * The fold values passed, together with this fragment, to setIconAvailability for both layouts
	 * on every refresh; MultiFold.NONE is not among them.
	 */
	private static final CopyRequestAttribute[] CHECK_ATTR_LIST = {
			MultiFold.Z_FOLD,
			MultiFold.N_FOLD,
			MultiFold.HALF_FOLD,
			MultiFold.LETTER_FOLD_IN,
			MultiFold.LETTER_FOLD_OUT,
			MultiFold.DOUBLE_PARALLEL_FOLD,
			MultiFold.GATE_FOLD
	};

	/**
	 * Log tag for every Logger call in this class.
	 */
	private static final String TAG = "UI:IC:mltFldFrg";

	/**
	 * Create a new instance of Fragment
	 */
	public static Fragment newInstance(CopyJobSettingDataHolder jobSettingDataHolder) {
		IconMultiFoldFragment fragment = null;
		// Returns null instead of a fragment when the job settings do not support the MultiFold
		// category, so a caller must handle a null result.
		boolean isSupported = jobSettingDataHolder.isSupportedCategory(MultiFold.class);
		if (!isSupported) {
			Logger.i(TAG, "Not supported MultifFold");
		} else {
			fragment = new IconMultiFoldFragment();
		}
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false because the container attaches the returned view itself.
		View view = inflater.inflate(R.layout.fragment_icon_multifold, container, false);
		// setup writes the fixed titles and icons once per inflated view; refresh then sets the
		// parts that depend on the job settings, and only refresh is repeated later.
		setup(view);
		refresh(view);

		return view;
	}

	private RelativeLayout getLayout(View view, boolean isSet) {
		// isSet true selects layout_e_bt_small_06, the layout shown when a fold is selected; false
		// selects layout_e_bt_small_01, the layout shown for no fold. Both layouts use the same
		// child ids, so callers look children up inside the returned layout.
		return (RelativeLayout) view.findViewById(isSet ? R.id.layout_e_bt_small_06 : R.id.layout_e_bt_small_01);
	}

	private void setup(View view) {

		RelativeLayout layoutNone = getLayout(view, false);
		RelativeLayout layoutSet = getLayout(view, true);

		// The icon_popup image is made visible in both layouts, since a tap on either one opens
		// the popup.
		ImageView slideViewNone = (ImageView) layoutNone.findViewById(R.id.icon_popup);
		slideViewNone.setVisibility(View.VISIBLE);
		ImageView slideViewSet = (ImageView) layoutSet.findViewById(R.id.icon_popup);
		slideViewSet.setVisibility(View.VISIBLE);

		// bt_icon_pict_on is only made visible in the selected-fold layout.
		ImageView setViewSet = (ImageView) layoutSet.findViewById(R.id.bt_icon_pict_on);
		setViewSet.setVisibility(View.VISIBLE);

		// Both layouts show the same title, so it is written to each of them.
		TextView titleViewNone = (TextView) layoutNone.findViewById(R.id.icon_title);
		titleViewNone.setText(getString(R.string.txid_copy_multifold_tile_title));
		TextView titleViewSet = (TextView) layoutSet.findViewById(R.id.icon_title);
		titleViewSet.setText(getString(R.string.txid_copy_multifold_tile_title));

		// The no-fold layout's image and feedback text never change, so they are set here once;
		// the selected-fold layout's text and pictures are written by refresh instead.
		ImageView imageNoneIcon = (ImageView) layoutNone.findViewById(R.id.icon_image);
		imageNoneIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_setting_none_08));

		TextView titleNoneView = (TextView) layoutNone.findViewById(R.id.icon_feedback);
		titleNoneView.setText(getString(R.string.txid_copy_multifold_tile_feedback_none));
	}

	/**
	 * The following items are displayed.
	 * Feedback Message
	 * Feedback Image
	 * Select update setting dialog button
	 *
	 */
	private void refresh(View view) {
		// getView() returns null when the fragment has no view, so an event that arrives then does
		// nothing.
		if (view != null) {
			Integer iconResId = null;
			RelativeLayout layoutNone = getLayout(view, false);
			RelativeLayout layoutSet = getLayout(view, true);
			// The no-fold layout is made visible first on every call, so a selected-fold layout
			// left visible by an earlier refresh is hidden again when the fold is now NONE.
			layoutSet.setVisibility(View.GONE);
			layoutNone.setVisibility(View.VISIBLE);
			CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
			// With no job setting holder, the no-fold layout stays visible and neither layout's
			// availability is updated.
			if (jobSetting == null) {
				Logger.i(TAG, "jobSetting == null");
			} else {
				MultiFoldType multiFoldType = getMultiFoldType(jobSetting);
				//フィードバックメッセージ 設定
				TextView titleView = (TextView) layoutSet.findViewById(R.id.icon_feedback);
				// The text is written into the selected-fold layout even for ITEM_NONE, where that
				// layout then stays hidden.
				titleView.setText(getString(ITEM_LIST_TEXT.get(multiFoldType)));
				if (!multiFoldType.equals(MultiFoldType.ITEM_NONE)) {
					ImageView fbIconR = (ImageView) layoutSet.findViewById(R.id.icon_image_right);
					ImageView fbIconL = (ImageView) layoutSet.findViewById(R.id.icon_image_left);
					// The right picture depends on the full combination of fold settings, while
					// the left picture depends on the type only. Example: HALF_FOLD, HORIZONTAL,
					// INSIDE gives type ITEM_HALF_FOLD_HORIZONTAL, left icon_setting_fold_in_01
					// and right icon_setting_fold_01.
					iconResId = getFeedbackResId(jobSetting);
					Integer iconLResId = ITEM_LIST_ICON_LEFT.get(multiFoldType);
					// A null id leaves whatever drawable the ImageView already held.
					if (iconResId != null) {
						fbIconR.setImageDrawable(ImageResource.getImageDrawable(getResources(), iconResId));
					}
					if (iconLResId != null) {
						fbIconL.setImageDrawable(ImageResource.getImageDrawable(getResources(), iconLResId));
					}
					layoutNone.setVisibility(View.GONE);
					layoutSet.setVisibility(View.VISIBLE);
				}
				// Both layouts get their availability updated, whichever of them is visible.
				setIconAvailability(layoutNone, CHECK_ATTR_LIST, this);
				setIconAvailability(layoutSet, CHECK_ATTR_LIST, this);
			}
		}
	}

	/**
	 * Builds a key from the selected MultiFoldSetting values in a fixed order
	 * (HorizontalVerticalFold, then FoldingDirection, then OpenOrientation, with values left out
	 * for some folds) and looks it up in that fold's map. A newly built Arrays.asList key matches
	 * a stored key because List equality and hashCode compare the elements in order.
	 */
	private Integer getFeedbackResId(CopyJobSettingDataHolder jobSetting) {
		Integer iconResId = null;
		MultiFold multifold = (MultiFold) jobSetting.getSelectedAttribute(MultiFold.class);
		MultiFoldSetting multifoldSetting = (MultiFoldSetting) jobSetting.getSelectedAttribute(MultiFoldSetting.class);
		HorizontalVerticalFold horizontalVerticalFold = multifoldSetting.getHorizontalVerticalFold();
		FoldingDirection foldingDirection = multifoldSetting.getFoldingDirection();
		OpenOrientation openOrientation = multifoldSetting.getOpenOrientation();

		List<Enum> settingItemList;
		switch (multifold) {
		case Z_FOLD:
		case N_FOLD:
			// Z_FOLD and N_FOLD have no sub-settings in the key, so the map is keyed by the fold
			// value itself.
			iconResId = Z_FOLD_FEEDBACK_ICON_LIST.get(multifold);
			break;
		case HALF_FOLD:
			settingItemList = Arrays.asList(horizontalVerticalFold, foldingDirection);
			iconResId = HALF_FOLD_FEEDBACK_ICON_LIST.get(settingItemList);
			break;
		case LETTER_FOLD_IN:
			settingItemList = Arrays.asList(horizontalVerticalFold, foldingDirection, openOrientation);
			iconResId = LETTER_FOLD_IN_FEEDBACK_ICON_LIST.get(settingItemList);
			break;
		case LETTER_FOLD_OUT:
			// LETTER_FOLD_OUT leaves out FoldingDirection. Example: VERTICAL and TOP give
			// icon_setting_fold_out3_02_t, whatever the folding direction is.
			settingItemList = Arrays.asList(horizontalVerticalFold, openOrientation);
			iconResId = LETTER_FOLD_OUT_FEEDBACK_ICON_LIST.get(settingItemList);
			break;
		case DOUBLE_PARALLEL_FOLD:
			settingItemList = Arrays.asList(horizontalVerticalFold, foldingDirection, openOrientation);
			iconResId = DOUBLE_PARALLEL_FOLD_FEEDBACK_ICON_LIST.get(settingItemList);
			break;
		case GATE_FOLD:
			settingItemList = Arrays.asList(horizontalVerticalFold, foldingDirection);
			iconResId = GATE_FOLD_FEEDBACK_ICON_LIST.get(settingItemList);
			break;
		// MultiFold.NONE ends here and returns null. A combination that is not a key in a map also
		// returns null; for example, LETTER_FOLD_IN with HORIZONTAL and TOP.
		default:
			break;
		}
		return iconResId;
	}

	/**
	 * Only HorizontalVerticalFold affects the result. Z_FOLD always maps to the horizontal type
	 * and N_FOLD to the vertical type, whatever that setting holds, and a fold value not matched
	 * below leaves the result null.
	 */
	private MultiFoldType getMultiFoldType(CopyJobSettingDataHolder jobSetting) {

		MultiFoldType multiFoldType = null;

		MultiFold multiFold = (MultiFold) jobSetting.getSelectedAttribute(MultiFold.class);
		Logger.i(TAG, "MultiFold == " + multiFold);

		MultiFoldSetting multiFoldSetting = (MultiFoldSetting) jobSetting.getSelectedAttribute(MultiFoldSetting.class);
		HorizontalVerticalFold horizontalVerticalFold = multiFoldSetting.getHorizontalVerticalFold();

		if (multiFold.equals(MultiFold.NONE)) {
			multiFoldType = MultiFoldType.ITEM_NONE;
		} else if (multiFold.equals(MultiFold.Z_FOLD)) {
			multiFoldType = MultiFoldType.ITEM_Z_FOLD_HORIZONTAL;
		} else if (multiFold.equals(MultiFold.N_FOLD)) {
			multiFoldType = MultiFoldType.ITEM_N_FOLD_VERTICAL;
		} else if (multiFold.equals(MultiFold.HALF_FOLD)) {
			// Any value other than HORIZONTAL is treated as vertical, here and in the later
			// branches.
			if (horizontalVerticalFold.equals(HorizontalVerticalFold.HORIZONTAL)) {
				multiFoldType = MultiFoldType.ITEM_HALF_FOLD_HORIZONTAL;
			} else {
				multiFoldType = MultiFoldType.ITEM_HALF_FOLD_VERTICAL;
			}
		} else if (multiFold.equals(MultiFold.LETTER_FOLD_IN)) {
			if (horizontalVerticalFold.equals(HorizontalVerticalFold.HORIZONTAL)) {
				multiFoldType = MultiFoldType.ITEM_LETTERT_FOLD_IN_HORIZONTAL;
			} else {
				multiFoldType = MultiFoldType.ITEM_LETTERT_FOLD_IN_VERTICAL;
			}
		} else if (multiFold.equals(MultiFold.LETTER_FOLD_OUT)) {
			if (horizontalVerticalFold.equals(HorizontalVerticalFold.HORIZONTAL)) {
				multiFoldType = MultiFoldType.ITEM_LETTERT_FOLD_OUT_HORIZONTAL;
			} else {
				multiFoldType = MultiFoldType.ITEM_LETTERT_FOLD_OUT_VERTICAL;
			}
		} else if (multiFold.equals(MultiFold.DOUBLE_PARALLEL_FOLD)) {
			if (horizontalVerticalFold.equals(HorizontalVerticalFold.HORIZONTAL)) {
				multiFoldType = MultiFoldType.ITEM_DOUBLE_PRALLEL_FOLD_HORIZONTAL;
			} else {
				multiFoldType = MultiFoldType.ITEM_DOUBLE_PRALLEL_FOLD_VERTICAL;
			}
		} else if (multiFold.equals(MultiFold.GATE_FOLD)) {
			if (horizontalVerticalFold.equals(HorizontalVerticalFold.HORIZONTAL)) {
				multiFoldType = MultiFoldType.ITEM_GATE_FOLD_HORIZONTAL;
			} else {
				multiFoldType = MultiFoldType.ITEM_GATE_FOLD_VERTICAL;
			}
		}
		Logger.i(TAG, "multiFoldType == " + multiFoldType);
		return multiFoldType;
	}

	@Override
	public void onClick(View view) {
		// Both tile layouts are handled the same way, so either layout opens the same popup.
		switch (view.getId()) {
		case R.id.layout_e_bt_small_01:
		case R.id.layout_e_bt_small_06:
			// The tap is acted on only while the UI manager reports it as touchable, and touch is
			// turned off at once, so a second tap before the popup takes over is ignored.
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);
				Logger.i(TAG, "Click");
				Buzzer.onBuzzer(0);
				ParamSet param = new ParamSet();
				// A new MultiFoldFragment is passed under the key "FRAGMENT" in the parameters of
				// the show-popup event.
				param.put("FRAGMENT", MultiFoldFragment.newInstance());
				getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
			}
			break;
		default:
			// Any other view id is only logged.
			Logger.e(TAG, "Click invalid button:" + view.getId());
			break;
		}
	}

	// mCopyUIEventMapの初期化
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
		{
			// The EnumMap is filled by an instance initializer of an anonymous subclass. Both
			// events run the same refresh of the current view, so any change to the app info or
			// the job settings redraws the tile.
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent uiEvent) {
					// refresh
					refresh(getView());
				}
			});

			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent uiEvent) {
					// refresh
					refresh(getView());
				}
			});
		}
	};

	/**
	 * @return GenericId[] : 受信可能なイベントIdを格納した配列
	 */
	@Override
	protected GenericId[] getActions() {
		// Keep this list in step with mCopyUIEventMap, because an id listed here without a map
		// entry gets a null receiver from getActionReceiver.
		return new GenericId[] {
				CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
		};
	}

	/**
	 * 指定したイベントに対応するイベント受信オブジェクトを返す
	 *
	 * @param action : イベントId
	 * @return UIEventReceiver : イベント受信オブジェクト
	 */
	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// Returns null for any id with no entry in mCopyUIEventMap.
		return mCopyUIEventMap.get(action);
	}

	/**
	 * 設定フィードバック画像(左側)のリソースID取得処理
	 *
	 * @param multiFoldType 左側アイコンのタイプ
	 * @return 設定フィードバック画像リソースID/取得できなかった場合は「-1」
	 */
	public static int getIconResourceIdLeft(MultiFoldType multiFoldType) {
		// -1 is the result for ITEM_NONE, which has no left picture.
		int resId = -1;
		if (!multiFoldType.equals(MultiFoldType.ITEM_NONE)) {
			// Example: ITEM_GATE_FOLD_VERTICAL gives icon_setting_fold_in_07, the same picture as
			// ITEM_DOUBLE_PRALLEL_FOLD_VERTICAL.
			Integer iconResId = ITEM_LIST_ICON_LEFT.get(multiFoldType);
			// A resource id of 0 is treated as no picture and keeps the -1 result.
			if (iconResId != 0) {
				resId = iconResId;
			}
		}
		return resId;
	}

	/**
	 * 設定フィードバック画像(右側)のリソースID取得処理
	 *
	 * @param multiFoldType 左側アイコンのタイプ
	 * @param jobSetting ジョブ設定状態
	 * @return 設定フィードバック画像リソースID/取得できなかった場合は「-1」
	 */
	public static int getIconResourceIdRight(MultiFoldType multiFoldType, CopyRequestAttributeSet jobSetting) {
		// Follows the same steps as getFeedbackResId, but reads the fold values from a
		// CopyRequestAttributeSet and turns a missing or 0 id into -1, while refresh gets null
		// instead.
		int resId = -1;
		if (!multiFoldType.equals(MultiFoldType.ITEM_NONE)) {
			Integer iconResId = null;
			MultiFold multiFold = (MultiFold) jobSetting.get(MultiFold.class);
			MultiFoldSetting multiFoldSetting = (MultiFoldSetting) jobSetting.get(MultiFoldSetting.class);
			HorizontalVerticalFold horizontalVerticalFold = multiFoldSetting.getHorizontalVerticalFold();
			FoldingDirection foldingDirection = multiFoldSetting.getFoldingDirection();
			OpenOrientation openOrientation = multiFoldSetting.getOpenOrientation();

			List<Enum> settingItemList = null;
			switch (multiFold) {
			case Z_FOLD:
			case N_FOLD:
				iconResId = Z_FOLD_FEEDBACK_ICON_LIST.get(multiFold);
				break;
			case HALF_FOLD:
				settingItemList = Arrays.asList(horizontalVerticalFold, foldingDirection);
				iconResId = HALF_FOLD_FEEDBACK_ICON_LIST.get(settingItemList);
				break;
			case LETTER_FOLD_IN:
				settingItemList = Arrays.asList(horizontalVerticalFold, foldingDirection, openOrientation);
				iconResId = LETTER_FOLD_IN_FEEDBACK_ICON_LIST.get(settingItemList);
				break;
			case LETTER_FOLD_OUT:
				settingItemList = Arrays.asList(horizontalVerticalFold, openOrientation);
				iconResId = LETTER_FOLD_OUT_FEEDBACK_ICON_LIST.get(settingItemList);
				break;
			case DOUBLE_PARALLEL_FOLD:
				settingItemList = Arrays.asList(horizontalVerticalFold, foldingDirection, openOrientation);
				iconResId = DOUBLE_PARALLEL_FOLD_FEEDBACK_ICON_LIST.get(settingItemList);
				break;
			case GATE_FOLD:
				settingItemList = Arrays.asList(horizontalVerticalFold, foldingDirection);
				iconResId = GATE_FOLD_FEEDBACK_ICON_LIST.get(settingItemList);
				break;
			default:
				break;
			}
			// A null id comes from a key combination that is not in the map or from a fold value
			// with no case; both give -1.
			if (iconResId != null && iconResId != 0) {
				resId = iconResId;
			}
		}
		return resId;
	}


	/**
	 * アイコンのメッセージリソースIDMap
	 */
	private static final Map<MultiFoldType, Integer> ITEM_LIST_TEXT = new HashMap<MultiFoldType, Integer>();
	static {
		// Has an entry for every MultiFoldType value, so the lookup in refresh finds text for any
		// type that getMultiFoldType returns.
		ITEM_LIST_TEXT.put(MultiFoldType.ITEM_NONE							, R.string.txid_copy_multifold_tile_feedback_none);
		ITEM_LIST_TEXT.put(MultiFoldType.ITEM_Z_FOLD_HORIZONTAL			, R.string.txid_copy_multifold_tile_feedback_zfold_right);
		ITEM_LIST_TEXT.put(MultiFoldType.ITEM_N_FOLD_VERTICAL				, R.string.txid_copy_multifold_tile_feedback_zfold_down);
		ITEM_LIST_TEXT.put(MultiFoldType.ITEM_HALF_FOLD_HORIZONTAL			, R.string.txid_copy_multifold_tile_feedback_2fold_left_right);
		ITEM_LIST_TEXT.put(MultiFoldType.ITEM_HALF_FOLD_VERTICAL			, R.string.txid_copy_multifold_tile_feedback_2fold_up_down);
		ITEM_LIST_TEXT.put(MultiFoldType.ITEM_LETTERT_FOLD_IN_HORIZONTAL	, R.string.txid_copy_multifold_tile_feedback_inside_3fold_left_right);
		ITEM_LIST_TEXT.put(MultiFoldType.ITEM_LETTERT_FOLD_IN_VERTICAL		, R.string.txid_copy_multifold_tile_feedback_inside_3fold_up_down);
		ITEM_LIST_TEXT.put(MultiFoldType.ITEM_LETTERT_FOLD_OUT_HORIZONTAL	, R.string.txid_copy_multifold_tile_feedback_outside_3fold_left_right);
		ITEM_LIST_TEXT.put(MultiFoldType.ITEM_LETTERT_FOLD_OUT_VERTICAL	, R.string.txid_copy_multifold_tile_feedback_outside_3fold_up_down);
		ITEM_LIST_TEXT.put(MultiFoldType.ITEM_DOUBLE_PRALLEL_FOLD_HORIZONTAL, R.string.txid_copy_multifold_tile_feedback_4fold_left_right);
		ITEM_LIST_TEXT.put(MultiFoldType.ITEM_DOUBLE_PRALLEL_FOLD_VERTICAL	, R.string.txid_copy_multifold_tile_feedback_4fold_up_down);
		ITEM_LIST_TEXT.put(MultiFoldType.ITEM_GATE_FOLD_HORIZONTAL ,R.string.txid_copy_multifold_tile_feedback_gate_fold_left_right);
		ITEM_LIST_TEXT.put(MultiFoldType.ITEM_GATE_FOLD_VERTICAL ,R.string.txid_copy_multifold_tile_feedback_gate_fold_up_down);
	}

	/**
	 * 左側表示アイコン画像リソースIDMap
	 */
	private static final Map<MultiFoldType, Integer> ITEM_LIST_ICON_LEFT = new HashMap<MultiFoldType, Integer>();
	static {
		// Has no ITEM_NONE entry, so callers check for ITEM_NONE before looking up a type. Letter
		// fold in and letter fold out share pictures 02 and 06, and double parallel and gate fold
		// share pictures 03 and 07.
		ITEM_LIST_ICON_LEFT.put(MultiFoldType.ITEM_Z_FOLD_HORIZONTAL		, R.drawable.icon_setting_fold_in_04);
		ITEM_LIST_ICON_LEFT.put(MultiFoldType.ITEM_N_FOLD_VERTICAL			, R.drawable.icon_setting_fold_in_08);
		ITEM_LIST_ICON_LEFT.put(MultiFoldType.ITEM_HALF_FOLD_HORIZONTAL	, R.drawable.icon_setting_fold_in_01);
		ITEM_LIST_ICON_LEFT.put(MultiFoldType.ITEM_HALF_FOLD_VERTICAL		, R.drawable.icon_setting_fold_in_05);
		ITEM_LIST_ICON_LEFT.put(MultiFoldType.ITEM_LETTERT_FOLD_IN_HORIZONTAL, R.drawable.icon_setting_fold_in_02);
		ITEM_LIST_ICON_LEFT.put(MultiFoldType.ITEM_LETTERT_FOLD_IN_VERTICAL, R.drawable.icon_setting_fold_in_06);
		ITEM_LIST_ICON_LEFT.put(MultiFoldType.ITEM_LETTERT_FOLD_OUT_HORIZONTAL, R.drawable.icon_setting_fold_in_02);
		ITEM_LIST_ICON_LEFT.put(MultiFoldType.ITEM_LETTERT_FOLD_OUT_VERTICAL, R.drawable.icon_setting_fold_in_06);
		ITEM_LIST_ICON_LEFT.put(MultiFoldType.ITEM_DOUBLE_PRALLEL_FOLD_HORIZONTAL, R.drawable.icon_setting_fold_in_03);
		ITEM_LIST_ICON_LEFT.put(MultiFoldType.ITEM_DOUBLE_PRALLEL_FOLD_VERTICAL, R.drawable.icon_setting_fold_in_07);
		ITEM_LIST_ICON_LEFT.put(MultiFoldType.ITEM_GATE_FOLD_HORIZONTAL, R.drawable.icon_setting_fold_in_03);
		ITEM_LIST_ICON_LEFT.put(MultiFoldType.ITEM_GATE_FOLD_VERTICAL, R.drawable.icon_setting_fold_in_07);
	}

	/**
	 * Keyed by the fold value alone, because these two folds use no sub-settings.
	 */
	private static final Map<MultiFold, Integer> Z_FOLD_FEEDBACK_ICON_LIST = new HashMap<MultiFold, Integer>();
	static {
		Z_FOLD_FEEDBACK_ICON_LIST.put(MultiFold.N_FOLD		, R.drawable.icon_setting_fold_z_b);
		Z_FOLD_FEEDBACK_ICON_LIST.put(MultiFold.Z_FOLD		, R.drawable.icon_setting_fold_z_r);
	}

	/**
	 * Uses raw List keys in the order [HorizontalVerticalFold, FoldingDirection]. A lookup list
	 * built in another order does not match.
	 */
	private static final Map<List, Integer> HALF_FOLD_FEEDBACK_ICON_LIST = new HashMap<List, Integer>();
	static {
		HALF_FOLD_FEEDBACK_ICON_LIST.put(Arrays.asList(HorizontalVerticalFold.VERTICAL, FoldingDirection.INSIDE)		, R.drawable.icon_setting_fold_01_b);
		HALF_FOLD_FEEDBACK_ICON_LIST.put(Arrays.asList(HorizontalVerticalFold.VERTICAL, FoldingDirection.OUTSIDE)		, R.drawable.icon_setting_fold_02_b);
		HALF_FOLD_FEEDBACK_ICON_LIST.put(Arrays.asList(HorizontalVerticalFold.HORIZONTAL, FoldingDirection.INSIDE)	, R.drawable.icon_setting_fold_01);
		HALF_FOLD_FEEDBACK_ICON_LIST.put(Arrays.asList(HorizontalVerticalFold.HORIZONTAL, FoldingDirection.OUTSIDE)	, R.drawable.icon_setting_fold_02);
	}

	/**
	 * HORIZONTAL is paired only with RIGHT or LEFT and VERTICAL only with TOP or BOTTOM. The other
	 * combinations are not keys and give null.
	 */
	private static final Map<List, Integer> LETTER_FOLD_IN_FEEDBACK_ICON_LIST = new HashMap<List, Integer>();
	static {
		LETTER_FOLD_IN_FEEDBACK_ICON_LIST.put(Arrays.asList(HorizontalVerticalFold.HORIZONTAL, FoldingDirection.INSIDE	, OpenOrientation.RIGHT)	, R.drawable.icon_setting_fold_in3_01_r);
		LETTER_FOLD_IN_FEEDBACK_ICON_LIST.put(Arrays.asList(HorizontalVerticalFold.HORIZONTAL, FoldingDirection.INSIDE	, OpenOrientation.LEFT)	, R.drawable.icon_setting_fold_in3_01_l);
		LETTER_FOLD_IN_FEEDBACK_ICON_LIST.put(Arrays.asList(HorizontalVerticalFold.HORIZONTAL, FoldingDirection.OUTSIDE	, OpenOrientation.RIGHT)	, R.drawable.icon_setting_fold_in3_02_r);
		LETTER_FOLD_IN_FEEDBACK_ICON_LIST.put(Arrays.asList(HorizontalVerticalFold.HORIZONTAL, FoldingDirection.OUTSIDE	, OpenOrientation.LEFT)	, R.drawable.icon_setting_fold_in3_02_l);
		LETTER_FOLD_IN_FEEDBACK_ICON_LIST.put(Arrays.asList(HorizontalVerticalFold.VERTICAL, FoldingDirection.INSIDE	, OpenOrientation.TOP)		, R.drawable.icon_setting_fold_in3_01_t);
		LETTER_FOLD_IN_FEEDBACK_ICON_LIST.put(Arrays.asList(HorizontalVerticalFold.VERTICAL, FoldingDirection.INSIDE	, OpenOrientation.BOTTOM)	, R.drawable.icon_setting_fold_in3_01_b);
		LETTER_FOLD_IN_FEEDBACK_ICON_LIST.put(Arrays.asList(HorizontalVerticalFold.VERTICAL, FoldingDirection.OUTSIDE	, OpenOrientation.TOP)		, R.drawable.icon_setting_fold_in3_02_t);
		LETTER_FOLD_IN_FEEDBACK_ICON_LIST.put(Arrays.asList(HorizontalVerticalFold.VERTICAL, FoldingDirection.OUTSIDE	, OpenOrientation.BOTTOM)	, R.drawable.icon_setting_fold_in3_02_b);
	}

	/**
	 * Uses two-element keys of HorizontalVerticalFold and OpenOrientation, with no
	 * FoldingDirection, matching the list built for LETTER_FOLD_OUT.
	 */
	private static final Map<List, Integer> LETTER_FOLD_OUT_FEEDBACK_ICON_LIST = new HashMap<List, Integer>();
	static {
		LETTER_FOLD_OUT_FEEDBACK_ICON_LIST.put(Arrays.asList(HorizontalVerticalFold.VERTICAL,		OpenOrientation.TOP)		, R.drawable.icon_setting_fold_out3_02_t);
		LETTER_FOLD_OUT_FEEDBACK_ICON_LIST.put(Arrays.asList(HorizontalVerticalFold.VERTICAL,		OpenOrientation.BOTTOM)		, R.drawable.icon_setting_fold_out3_02_b);
		LETTER_FOLD_OUT_FEEDBACK_ICON_LIST.put(Arrays.asList(HorizontalVerticalFold.HORIZONTAL,	OpenOrientation.RIGHT)		, R.drawable.icon_setting_fold_out3_02_r);
		LETTER_FOLD_OUT_FEEDBACK_ICON_LIST.put(Arrays.asList(HorizontalVerticalFold.HORIZONTAL,	OpenOrientation.LEFT)		, R.drawable.icon_setting_fold_out3_02_l);
	}

	/**
	 * Uses the same three-part key shape and orientation pairing as the letter fold in map.
	 */
	private static final Map<List, Integer> DOUBLE_PARALLEL_FOLD_FEEDBACK_ICON_LIST = new HashMap<List, Integer>();
	static {
		DOUBLE_PARALLEL_FOLD_FEEDBACK_ICON_LIST.put(Arrays.asList(HorizontalVerticalFold.HORIZONTAL,	FoldingDirection.INSIDE		, OpenOrientation.RIGHT)	, R.drawable.icon_setting_fold_t4_01_r);
		DOUBLE_PARALLEL_FOLD_FEEDBACK_ICON_LIST.put(Arrays.asList(HorizontalVerticalFold.HORIZONTAL,	FoldingDirection.INSIDE		, OpenOrientation.LEFT)		, R.drawable.icon_setting_fold_t4_01_l);
		DOUBLE_PARALLEL_FOLD_FEEDBACK_ICON_LIST.put(Arrays.asList(HorizontalVerticalFold.HORIZONTAL,	FoldingDirection.OUTSIDE	, OpenOrientation.RIGHT)	, R.drawable.icon_setting_fold_t4_02_r);
		DOUBLE_PARALLEL_FOLD_FEEDBACK_ICON_LIST.put(Arrays.asList(HorizontalVerticalFold.HORIZONTAL,	FoldingDirection.OUTSIDE	, OpenOrientation.LEFT)		, R.drawable.icon_setting_fold_t4_02_l);
		DOUBLE_PARALLEL_FOLD_FEEDBACK_ICON_LIST.put(Arrays.asList(HorizontalVerticalFold.VERTICAL,		FoldingDirection.INSIDE		, OpenOrientation.TOP)		, R.drawable.icon_setting_fold_t4_01_t);
		DOUBLE_PARALLEL_FOLD_FEEDBACK_ICON_LIST.put(Arrays.asList(HorizontalVerticalFold.VERTICAL,		FoldingDirection.INSIDE		, OpenOrientation.BOTTOM)	, R.drawable.icon_setting_fold_t4_01_b);
		DOUBLE_PARALLEL_FOLD_FEEDBACK_ICON_LIST.put(Arrays.asList(HorizontalVerticalFold.VERTICAL,		FoldingDirection.OUTSIDE	, OpenOrientation.TOP)		, R.drawable.icon_setting_fold_t4_02_t);
		DOUBLE_PARALLEL_FOLD_FEEDBACK_ICON_LIST.put(Arrays.asList(HorizontalVerticalFold.VERTICAL,		FoldingDirection.OUTSIDE	, OpenOrientation.BOTTOM)	, R.drawable.icon_setting_fold_t4_02_b);
	}

	/**
	 * Uses the same key shape as the half fold map, with no OpenOrientation, so the open side
	 * never changes the gate fold picture.
	 */
	private static final Map<List, Integer> GATE_FOLD_FEEDBACK_ICON_LIST = new HashMap<List, Integer>();
	static {
		GATE_FOLD_FEEDBACK_ICON_LIST.put(Arrays.asList(HorizontalVerticalFold.VERTICAL,	FoldingDirection.INSIDE	), R.drawable.icon_setting_fold_k4_01_tb);
		GATE_FOLD_FEEDBACK_ICON_LIST.put(Arrays.asList(HorizontalVerticalFold.VERTICAL,	FoldingDirection.OUTSIDE), R.drawable.icon_setting_fold_k4_02_tb);
		GATE_FOLD_FEEDBACK_ICON_LIST.put(Arrays.asList(HorizontalVerticalFold.HORIZONTAL,	FoldingDirection.INSIDE	), R.drawable.icon_setting_fold_k4_01_lr);
		GATE_FOLD_FEEDBACK_ICON_LIST.put(Arrays.asList(HorizontalVerticalFold.HORIZONTAL,	FoldingDirection.OUTSIDE), R.drawable.icon_setting_fold_k4_02_lr);
	}

	/**
	 * カスタム設定状態の判定
	 * ジョブ設定値でIconViewのカスタム設定を判定する。
	 * @param jobSetting ジョブ設定値
	 * @param configHolder 初期設定
	 * @return カスタム設定状態(true)/デフォルト設定(false)
	 */
	@Override
	public boolean isSetting(CopyJobSettingDataHolder jobSetting, CopyConfigurationDataHolder configHolder) {
		// Returns true only when a MultiFold value is selected and it is not NONE. A null holder
		// or a null selected value gives false.
		boolean result = false;
		if (jobSetting != null) {
			MultiFold multiFold = (MultiFold) jobSetting.getSelectedAttribute(MultiFold.class);
			if (multiFold != null) {
				if (!MultiFold.NONE.equals(multiFold)) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * アイコンのレイアウトタイプ
	 */
	public enum MultiFoldType {
		/**
		 * ITEM_NONE is the only value with no left picture. Each other value pairs a fold with an
		 * orientation, and Z and N folds each have only one orientation.
		 */
		ITEM_NONE,
		ITEM_Z_FOLD_HORIZONTAL,
		ITEM_N_FOLD_VERTICAL,
		ITEM_HALF_FOLD_HORIZONTAL,
		ITEM_HALF_FOLD_VERTICAL,
		ITEM_LETTERT_FOLD_IN_HORIZONTAL,
		ITEM_LETTERT_FOLD_IN_VERTICAL,
		ITEM_LETTERT_FOLD_OUT_HORIZONTAL,
		ITEM_LETTERT_FOLD_OUT_VERTICAL,
		ITEM_DOUBLE_PRALLEL_FOLD_HORIZONTAL,
		ITEM_DOUBLE_PRALLEL_FOLD_VERTICAL,
		ITEM_GATE_FOLD_HORIZONTAL,
		ITEM_GATE_FOLD_VERTICAL,
	}

}
