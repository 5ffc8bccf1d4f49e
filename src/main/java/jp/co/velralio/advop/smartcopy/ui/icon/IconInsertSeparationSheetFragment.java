/*
 * Shows the slip-sheet setting as one of two alternative icon blocks inside a single inflated
 * view: an unset block with a fixed none icon and text, and a set block whose feedback text
 * reflects the per-sets or per-job choice. onCreateView fills the static labels with setup and
 * then calls refresh, which reads the job setting holder and swaps which block is visible. refresh
 * runs again whenever the app-info or job-setting UI events arrive through the event map. A click
 * on either block sends a popup event carrying a new InsertSeparationSheetFragment. Static helpers
 * let other code test an attribute set for a non-NONE value and pick the matching icon.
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
import jp.co.velralio.advop.smartcopy.ui.main.InsertSeparationSheetFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.InsertSeparationSheet;

/**
 * This class serves as the Slip sheet Icon fragment.<br>
 */
public class IconInsertSeparationSheetFragment extends SmartCopyFragment implements
		View.OnClickListener {

	private static final String TAG = "UI:IC:InstSepnShtFrg";

	/**
	 * Attributes handed to setIconAvailability for both blocks at the end of refresh.
	 */
	private static final CopyRequestAttribute[] CHECK_ATTR_LIST = {
			InsertSeparationSheet.PER_JOB, InsertSeparationSheet.PER_SETS };

	/** Key value and processing map of UIEvent to be notified from Activity */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {
		{
			// Change Application information
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO,
					new UIEventReceiver() {
						@Override
						public void onReceiveUIEvent(UIEvent event) {
							// getView returns null before onCreateView has run or after the view
							// is destroyed, so refresh must handle a null root here.
							refresh(getView());
						}
					});
			// Change Job Setting
			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
					new UIEventReceiver() {
						@Override
						public void onReceiveUIEvent(UIEvent event) {
							refresh(getView());
						}
					});
		}
	};

	/**
	 * constructs a new instance of IconInsertSeparationSheetFragment.
	 *
	 * @param jobSetting
	 *            a instance of CopyJobSettingDataHolder
	 * @return new instance of IconInsertSeparationSheetFragment
	 */
	public static Fragment newInstance(CopyJobSettingDataHolder jobSetting) {
		// Returns null rather than a fragment when the job setting does not support this category,
		// so callers must check the result.
		if (!jobSetting.isSupportedCategory(InsertSeparationSheet.class)) {
			Logger.i(TAG, "Not supported InsertSeparationSheet");
			return null;
		}

		return new IconInsertSeparationSheetFragment();
	}

	/** @see android.app.Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle) */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// One layout holds both the unset and set blocks; setup and refresh find them by id
		// through getLayout.
		View view = inflater.inflate(R.layout.fragment_icon_margin, container,
				false);

		// Set various information.
		setup(view);

		// Refresh information.
		refresh(view);

		return view;
	}

	private RelativeLayout getLayout(View root, boolean isSetting) {
		// false selects the unset block and true the set block; the cast needs both ids to be
		// RelativeLayouts in the inflated layout.
		int targetId = isSetting ? R.id.layout_e_bt_small_08 : R.id.layout_e_bt_small_01;
		return (RelativeLayout) root.findViewById(targetId);
	}

	/**
	 * Set various information.
	 */
	private void setup(View root) {
		RelativeLayout target1 = getLayout(root, false);
		RelativeLayout target2 = getLayout(root, true);

		// Buttons visibility
		((ImageView)target1.findViewById(R.id.icon_popup)).setVisibility(View.VISIBLE);
		((ImageView)target2.findViewById(R.id.icon_popup)).setVisibility(View.VISIBLE);
		((ImageView)target2.findViewById(R.id.bt_icon_pict_on)).setVisibility(View.VISIBLE);

		// Text title
        TextView text1 = (TextView) target1.findViewById(R.id.icon_title);
        text1.setText(this.getString(R.string.txid_copy_item_title_insert_separation_sheet));

		// Text title
        TextView text2 = (TextView) target2.findViewById(R.id.icon_title);
        text2.setText(this.getString(R.string.txid_copy_item_title_insert_separation_sheet));
		// Icon resource graphic
        ((ImageView) target2.findViewById(R.id.icon_image)).setImageResource(R.drawable.icon_setting_partitionpaper);
		// Only the unset block gets a fixed image and feedback text here; the set block's feedback
		// depends on the selection and is written in refresh.
		ImageView image = (ImageView) target1.findViewById(R.id.icon_image);
		image.setImageDrawable(getResources().getDrawable(R.drawable.icon_setting_none_31));

		// Text feedback
		TextView feedback = (TextView) target1.findViewById(R.id.icon_feedback);
		feedback.setText(this.getString(R.string.txid_scmn_f_unset));

	}

	/**
	 * Refresh information.
	 */
	private void refresh(View root) {

		// Handles events that arrive while no view exists.
		if (root == null) {
			return;
		}

		RelativeLayout target1 = getLayout(root, false);
		RelativeLayout target2 = getLayout(root, true);

		// Set icon status as unset
		target2.setVisibility(View.GONE);
		// Starts from the unset state on every call, so a change back to NONE, a missing model or
		// a missing selection leaves the unset block shown.
		target1.setVisibility(View.VISIBLE);

		// Instance of CopyJobSettingDataHolder
		CopyJobSettingDataHolder model = getJobSettingDataHolder();
		// This return and the one for a null selection both skip setIconAvailability, so block
		// availability is not updated on those paths.
		if (model == null) {
			Logger.i(TAG, "jobSetting == null");
			return;
		}

		InsertSeparationSheet selected = (InsertSeparationSheet) model
				.getSelectedAttribute(InsertSeparationSheet.class);
		Logger.i(TAG, "InsertSeparationSheet==" + selected);

		if (selected == null) {
			return;
		}

		if (!selected.equals(InsertSeparationSheet.NONE)) {
			// Text feedback
			TextView feedback = (TextView) target2
					.findViewById(R.id.icon_feedback);

			// PER_SETS gets its own text; any other non-NONE value, such as PER_JOB, falls through
			// to the per-job text.
			if (selected == InsertSeparationSheet.PER_SETS) {
				feedback.setText(this
						.getString(R.string.txid_copy_item_feedback_insert_separation_sheet_persets));
			} else {
				feedback.setText(this
						.getString(R.string.txid_copy_item_feedback_insert_separation_sheet_perjob));
			}

			target1.setVisibility(View.GONE);
			target2.setVisibility(View.VISIBLE);
		}

		// Enable/disable icon depending on menu limitation
		setIconAvailability(target1, CHECK_ATTR_LIST, this);
		// Both blocks are checked against the same attribute list, whether visible or not.
		setIconAvailability(target2, CHECK_ATTR_LIST, this);
	}


	/** @see View.OnClickListener#onClick */
	@Override
	public void onClick(View v) {
		// Both block ids lead to the same popup, so the set and unset states open the same
		// fragment.
		switch (v.getId()) {
		case R.id.layout_e_bt_small_01:
		case R.id.layout_e_bt_small_08:
			// Touch is switched off before the event is sent, so further taps are ignored until
			// something makes the manager touchable again.
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);
				Logger.i(TAG, "Click");
				Buzzer.onBuzzer(0);

				// The popup event carries the new fragment in the parameter set under the key
				// FRAGMENT.
				ParamSet param = new ParamSet();
				InsertSeparationSheetFragment fragment = (InsertSeparationSheetFragment) InsertSeparationSheetFragment
						.newInstance();
				param.put("FRAGMENT", fragment);
				getUIManager().sendUIEvent(
						new UIEvent(getActivity(),
								UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
			}
			break;

		default:
			Logger.e(TAG, "Click invalid button:" + v.getId());
			break;
		}
	}

	/** @see SmartCopyFragment */
	@Override
	protected GenericId[] getActions() {
		// Lists the same two events the map handles, so each returned id has a receiver.
		GenericId[] acts = { CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, };
		return acts;
	}

	/** @see SmartCopyFragment */
	@Override
	protected UIEventReceiver getActionReceiver(GenericId id) {
		// Returns null for any id not in the map.
		return mCopyUIEventMap.get(id);
	}

	/** @see SmartCopyFragment */
	@Override
	public boolean isSetting(CopyJobSettingDataHolder model, CopyConfigurationDataHolder config) {
		// Example: a null model or a null selection gives false, NONE gives false, and PER_JOB or
		// PER_SETS gives true.
		boolean isSetting = false;
		if (model == null) {
			return isSetting;
		}

		InsertSeparationSheet selected = (InsertSeparationSheet) model
				.getSelectedAttribute(InsertSeparationSheet.class);

		if (selected != null) {
			if (!selected.equals(InsertSeparationSheet.NONE)) {
				isSetting = true;
			}
		}
		return isSetting;
	}

	public static int getIconResourceId(CopyRequestAttributeSet crast) {

		// Returns -1 when there is no setting, so callers must check for it before using the
		// result as a drawable id.
		if (IconInsertSeparationSheetFragment.hasSetting(crast)) {
			return R.drawable.icon_setting_partitionpaper;
		}

		return -1;
	}

	/**
	 * Determines whether to have slip sheet settings.
	 *
	 * @param crast
	 *            CopyRequestAttributeSet
	 *
	 * @return false : No settings<br>
	 *         true : With settings
	 */
	private static boolean hasSetting(CopyRequestAttributeSet crast) {

		// Compares from the NONE side; any stored value other than NONE counts as a setting.
		InsertSeparationSheet insert = (InsertSeparationSheet) crast.get(InsertSeparationSheet.class);
		return !InsertSeparationSheet.NONE.equals(insert);
	}
}
