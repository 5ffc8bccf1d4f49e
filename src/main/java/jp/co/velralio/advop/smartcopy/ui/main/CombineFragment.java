/*
 * A popup for picking an N-in-1 combine layout (2, 4 or 8 sheets per page) and whether the
 * originals are placed portrait or landscape, with preview images of the original and the printed
 * result. When the view is created, the job's stored Combine and OriginalMode are copied into
 * temporary attributes. Two list adapters read and change those temporary values, and every change
 * redraws the previews and rows. OK writes the temporary values back to the job setting, while
 * cancel sets Combine to NONE and may reset the orientation. Both buttons lock touch, broadcast a
 * job-setting update and request the popup to close. The fragment also redraws whenever an
 * app-info change or job-setting update event arrives.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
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
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.CopyWizerdFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineOrder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalInsertEdge;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalMode;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Poster;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;

public class CombineFragment extends CopyWizerdFragment implements View.OnClickListener {

	private static final String TAG = "UI:MA:CombineFrg";
	private static final String ORIGINAL_MODE_PORTRAIT = "original_mode_portrait";
	private static final String ORIGINAL_MODE_LANDSCAPE = "original_mode_landscape";

	/**
	 * The order here is the display order of the combine list; setup keeps only the entries the
	 * job setting reports as supported.
	 */
	private static final Combine[] COMBINE_LIST = {
		Combine.TWO_IN_ONE,
		Combine.FORE_IN_ONE,
		Combine.EIGHT_IN_ONE
	};

	/**
	 * Position matters: onItemClick treats index 0 as portrait and index 1 as landscape, so
	 * reordering this array swaps what the clicks do.
	 */
	private static final String[] ORIGINAL_MODE_LIST = {
		ORIGINAL_MODE_PORTRAIT,
		ORIGINAL_MODE_LANDSCAPE
	};

	/**
	 * Maps each combine choice to the string resource shown as its row title;
	 * CombineAdapter.getView looks up every listed item here, so each entry of COMBINE_LIST has a
	 * key.
	 */
	private static final Map<Combine, Integer> COMBINE_STRING_TABLE;
	static {
		Map<Combine, Integer> map = new HashMap<Combine, Integer>();
		map.put(Combine.TWO_IN_ONE, R.string.txid_copy_roll_combine_combine_sheets_2in1);
		map.put(Combine.FORE_IN_ONE, R.string.txid_copy_roll_combine_combine_sheets_4in1);
		map.put(Combine.EIGHT_IN_ONE, R.string.txid_copy_roll_combine_combine_sheets_8in1);
		COMBINE_STRING_TABLE = map;
	}

	/**
	 * Kept so that event receivers and row click listeners, which run after onCreateView returns,
	 * can redraw the same inflated views.
	 */
	private View mRootView;

	private CombineAdapter mCombineAdapter;
	private OriginalModeAdapter mOriginalModeAdapter;

	public static Fragment newInstance() {
		Fragment fragment = new CombineFragment();
		return fragment;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mRootView = inflater.inflate(
				R.layout.fragment_combine_for_rolltype, container, false);

		// Both adapters start with empty lists and are filled in setup.
		mOriginalModeAdapter = new OriginalModeAdapter(getActivity(), new ArrayList<String>());
		mCombineAdapter = new CombineAdapter(getActivity(), new ArrayList<Combine>());

		TextView titleView = (TextView) mRootView.findViewById(R.id.popup_title);
		titleView.setText(getString(R.string.txid_copy_combine_title));

		// The temporary attributes must be set before setup and refresh, because the preview
		// lookups and the adapters' getView read them.
		initSelectedAttribute();
		setup(mRootView);
		refresh(mRootView);
		return mRootView;
	}


	/**
	 * The temporary values are cleared and then reloaded from the job setting, so edits left from
	 * an earlier popup do not carry over. If the stored combine is null or is not one of the three
	 * N-in-1 values (for example NONE), the temporary combine becomes TWO_IN_ONE. OriginalMode is
	 * copied unchanged.
	 */
	public void initSelectedAttribute() {
		// set the default value
		Logger.i(TAG, "Set default attr");
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		Combine combine = (Combine) jobSetting.getSelectedAttribute(Combine.class);
		OriginalMode originalMode = (OriginalMode) jobSetting.getSelectedAttribute(OriginalMode.class);
		clearTempAttributes();
		setTempAttribute(Combine.class, combine);
		setTempAttribute(OriginalMode.class, originalMode);

		if (!isValidSettings()) {
			//use default setting
			setTempAttribute(Combine.class, Combine.TWO_IN_ONE);
		}
	}

	/**
	 * Checks the value stored in the job setting, not the temporary one. It returns true only for
	 * TWO_IN_ONE, FORE_IN_ONE and EIGHT_IN_ONE, and false for null or any other value.
	 */
	private boolean isValidSettings() {

		boolean valid = false;
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

		Combine combine = (Combine) jobSetting.getSelectedAttribute(Combine.class);

		//check these values is valid
		if (combine != null) {
			switch (combine) {
			case TWO_IN_ONE:
			case FORE_IN_ONE:
			case EIGHT_IN_ONE:
				valid = true;
				break;
			default:
				break;
			}
		}
		return valid;
	}

	@Override
	protected GenericId[] getActions() {
		// The events this fragment subscribes to; getActionReceiver resolves each one through
		// mCopyUIEventMap.
		return new GenericId[]{CopyUIEventId.UIEVENT_CHANGE_APPINFO, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING};
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		return mCopyUIEventMap.get(action);
	}

	/**
	 * This is built during field initialisation, before onCreateView runs. Both receivers do the
	 * same full redraw, so a job-setting change made elsewhere is reflected in the previews and
	 * row states.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class){
		{
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					refresh(mRootView);
				}
			});

			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					refresh(mRootView);
				}
			});
		}
	};

	/**
	 * Wires OK and cancel to onClick, fills both adapters and attaches them to their lists.
	 */
	private void setup(View view) {

		ImageView viewCancel = (ImageView) view.findViewById(R.id.popup_cancel_button);
		viewCancel.setOnClickListener(this);
		TextView cancelText = (TextView) view.findViewById(R.id.popup_cancel_text);
		cancelText.setText(R.string.txid_copy_dlgbtn_release);

		ImageView imageOK = (ImageView) view.findViewById(R.id.popup_ok_button);
		imageOK.setOnClickListener(this);

		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

		mOriginalModeAdapter.clear();
		mOriginalModeAdapter.addAll(ORIGINAL_MODE_LIST);
		ListView listOriginalMode = (ListView) view.findViewById(R.id.layout_original_list);
        listOriginalMode.setAdapter(mOriginalModeAdapter);
		// The preview images and the combine rows are redrawn only when the clicked orientation
		// differs from the current one. An unchanged choice plays no buzzer but still falls
		// through to refresh.
		listOriginalMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

				if (position == 0) {
					Logger.i(TAG, "Click portrait");
					if (!isPortrait()) {
						Buzzer.onBuzzer(0);
						setTempAttribute(OriginalMode.class, OriginalMode.VERTICAL);
						refreshOriginalOutputImage(mRootView);
						refreshPrintOutputImage(mRootView);
						mCombineAdapter.notifyDataSetChanged();
					}
				} else if (position == 1) {
					Logger.i(TAG, "Click landscape");
					if (isPortrait()) {
						Buzzer.onBuzzer(0);
						setTempAttribute(OriginalMode.class, OriginalMode.HORIZONTAL);
						refreshOriginalOutputImage(mRootView);
						refreshPrintOutputImage(mRootView);
						mCombineAdapter.notifyDataSetChanged();
					}
				}

				refresh(mRootView);
			}
        });

		// Clearing first keeps entries from piling up if setup runs again on the same adapter.
		mCombineAdapter.clear();

		for (Combine combine : COMBINE_LIST) {
			// If the job setting holder is null, no combine rows are added and the list stays
			// empty.
			if (jobSetting != null && jobSetting.isSupportedAttribute(combine)) {
				mCombineAdapter.add(combine);
			}
		}

		// This list gets no item click listener; each row's click handling is attached inside
		// CombineAdapter.getView.
		ListView listCombine = (ListView) view.findViewById(R.id.layout_copy_list);
		listCombine.setAdapter(mCombineAdapter);
	}

	/**
	 * refresh original/print output images and the list check icons
	 * @param view
	 */
	private void refresh(View view) {

		refreshOriginalOutputImage(view);
		refreshPrintOutputImage(view);
		mOriginalModeAdapter.notifyDataSetChanged();
		mCombineAdapter.notifyDataSetChanged();
	}

	/**
	 * Passes Combine.NONE, so the preview shows a single uncombined one-sided original in the
	 * temporary orientation and the configured combine order.
	 */
	private void refreshOriginalOutputImage(View view) {

		ImageView imageOutput = (ImageView) view.findViewById(R.id.layout_original_output);

		OriginalMode originalMode = (OriginalMode) getTempAttribute(OriginalMode.class);
		CombineOrder combineOrder = getConfigurationDataHolder().getCombineOrder();
		int resId = CopyResource.getDuplexCombineBigImageResId(
				PrintSide.ONE_SIDED,
				Combine.NONE,
				originalMode,
				combineOrder);

		imageOutput.setImageResource(resId);
	}

	/**
	 * Sets the small thumbnail inside one combine row, not in the popup body;
	 * CombineAdapter.getView calls it with the row view and that row's combine value.
	 */
	private void refreshCombineImage(View view, Combine combine) {

		ImageView imageOutput = (ImageView) view.findViewById(R.id.combine_list_image_01);

		OriginalMode originalMode = (OriginalMode) getTempAttribute(OriginalMode.class);
		CombineOrder combineOrder = getConfigurationDataHolder().getCombineOrder();
		int resId = CopyResource.getCombineSmallImageResId(
				PrintSide.ONE_SIDED,
				combine,
				originalMode,
				combineOrder);

		imageOutput.setImageResource(resId);
	}

	/**
	 * Unlike the original preview, this one uses the temporary combine value, so it changes with
	 * the row the user picks.
	 */
	private void refreshPrintOutputImage(View view) {

		ImageView imageOutput = (ImageView) view.findViewById(R.id.layout_copy_output);

		Combine combine = (Combine) getTempAttribute(Combine.class);
		OriginalMode originalMode = (OriginalMode) getTempAttribute(OriginalMode.class);
		CombineOrder combineOrder = getConfigurationDataHolder().getCombineOrder();
		int resId = CopyResource.getDuplexCombineBigImageResId(
				PrintSide.ONE_SIDED,
				combine,
				originalMode,
				combineOrder);

		imageOutput.setImageResource(resId);
	}

	/**
	 * Rows are keyed by the ORIGINAL_MODE_* strings. mItems is the same list given to
	 * ArrayAdapter, so the items that setup adds through addAll are the ones read here by
	 * position.
	 */
	public class OriginalModeAdapter extends ArrayAdapter<String>{
		private List<String> mItems;
		private LayoutInflater mInflater;

		public OriginalModeAdapter(Context context, List<String> items) {
			super(context, 0, items);
			this.mItems = items;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String item = mItems.get(position);
			OriginalMode selectedItem = (OriginalMode) getTempAttribute(OriginalMode.class);
			View v = convertView;
			if (v == null) {
				v = mInflater.inflate(R.layout.list_combine_for_rolltype, null);
			}

			ImageView imageBack = (ImageView) v.findViewById(R.id.combine_list_back_02);
			ImageView imageRadio = (ImageView) v.findViewById(R.id.combine_list_radio);
			ImageView imageOutput = (ImageView) v.findViewById(R.id.combine_list_image_01);
			TextView textTitle = (TextView) v.findViewById(R.id.combine_list_title_02);

			boolean isPortrait = selectedItem.isPortrait();

			// A row is shown as selected when it matches the temporary orientation: the portrait
			// row when isPortrait is true, the landscape row otherwise.
			if (item.equals(ORIGINAL_MODE_PORTRAIT)) {
				imageBack.setSelected(isPortrait);
				imageRadio.setImageResource(isPortrait ? R.drawable.icon_title_radio_w : R.drawable.icon_title_radio_n);
				imageOutput.setImageResource(R.drawable.icon_orient_03);
				String textStr = getString(R.string.txid_copy_roll_combine_original_shortedge);
				textTitle.setText(textStr);
			} else if (item.equals(ORIGINAL_MODE_LANDSCAPE)) {
				imageBack.setSelected(!isPortrait);
				imageRadio.setImageResource(!isPortrait ? R.drawable.icon_title_radio_w : R.drawable.icon_title_radio_n);
				imageOutput.setImageResource(R.drawable.icon_orient_04);
				String textStr = getString(R.string.txid_copy_roll_combine_original_longedge);
				textTitle.setText(textStr);
			}

			// The background depends on the row's place in the list: a lone row, the first, the
			// last or a middle one. With the two orientation rows, position 0 gets 08 and position
			// 1 gets 10, so 09 is not used.
			if (mItems.size() == 1) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_01);
			} else if (position == 0) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_08);
			} else if (position == mItems.size() - 1) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_10);
			} else {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_09);
			}

			return v;
		}
	}

	/**
	 * Draws one row for each supported combine value, marking the row that equals the temporary
	 * combine and attaching that row's click handler.
	 */
	public class CombineAdapter extends ArrayAdapter<Combine>{
		private List<Combine> mItems;
		private LayoutInflater mInflater;

		public CombineAdapter(Context context, List<Combine> items) {
			super(context, 0, items);
			this.mItems = items;
			mInflater = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Combine item = mItems.get(position);
			Combine selectedItem = (Combine) getTempAttribute(Combine.class);

			View v = convertView;
			if (v == null) {
				v = mInflater.inflate(R.layout.list_combine_for_rolltype, null);
			}

			ImageView imageBack = (ImageView) v.findViewById(R.id.combine_list_back_02);

			if (mItems.size() == 1) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_01);
			} else if (position == 0) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_08);
			} else if (position == mItems.size() - 1) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_10);
			} else {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_09);
			}

			// Only the row matching the temporary combine shows the highlighted background and
			// filled radio icon; every other row is reset, which matters because recycled row
			// views keep their old state.
			boolean isSelected = item.equals(selectedItem);
			imageBack.setSelected(isSelected);

			ImageView imageRadio = (ImageView) v.findViewById(R.id.combine_list_radio);
			imageRadio.setImageResource(isSelected ? R.drawable.icon_title_radio_w : R.drawable.icon_title_radio_n);

			refreshCombineImage(v, item);

			TextView textTitle = (TextView) v.findViewById(R.id.combine_list_title_02);
			textTitle.setText(COMBINE_STRING_TABLE.get(item));

			// The click listener is created for each getView call and captures this row's item.
			// Clicking stores the item as the temporary combine and triggers a full refresh, which
			// redraws this list as well.
			setKeyConflictingAttribute(v, item, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Combine selectedItem = (Combine) getTempAttribute(Combine.class);
					Logger.i(TAG, "Click combine: " + selectedItem + " => " + item);

					//Buzzer should be called only when change event
					if (selectedItem != item) {
						Buzzer.onBuzzer(0);
					}

					setTempAttribute(Combine.class, item);

					refresh(mRootView);

				}
			});

			return v;
		}
	}

	/*
	 * Handles the popup's ok and cancel buttons.
	 */
	@Override
	public void onClick(View view) {

		// Each branch runs only while the UI manager reports touch as allowed, and turns touch off
		// first, so a second tap before the popup closes does nothing.
		switch (view.getId()) {
		case R.id.popup_cancel_button:

			if (getUIManager().isTouchable()) {
				// lock touch
				getUIManager().setTouchable(false);

				Logger.i(TAG, "Click cancel");
				//Play buzzer
				Buzzer.onBuzzer(0);


				CopyJobSettingDataHolder jobSetting = (CopyJobSettingDataHolder) ((SmartCopyApplication) getUIManager().getSmartAppApplication()).getJobSettingHolder();

				// Cancel ignores the temporary values and turns combining off in the job setting.
				jobSetting.setSelectedAttribute(Combine.class, Combine.NONE);

				// The orientation is reset to VERTICAL only when the OriginalInsertEdge category
				// is unsupported; otherwise the stored orientation is left as it was.
				if (!jobSetting.isSupportedCategory(OriginalInsertEdge.class)) {
					jobSetting.setSelectedAttribute(OriginalMode.class, OriginalMode.VERTICAL);
				}

				// The settings update is broadcast before the close request so listeners see the
				// new job setting; the close event carries this fragment under the "FRAGMENT" key.
				getUIManager().sendUIEvent(new UIEvent(this.getActivity(), CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new ParamSet()));

				ParamSet param = new ParamSet();
				param.put("FRAGMENT", this);
				getUIManager().sendUIEvent(new UIEvent(this.getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
			}

			break;
		case R.id.popup_ok_button:
			if (getUIManager().isTouchable()) {
				// lock touch
				getUIManager().setTouchable(false);

				Logger.i(TAG, "Click ok");
				//Play buzzer
				Buzzer.onBuzzer(0);

				CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
				Combine combine = (Combine) getTempAttribute(Combine.class);

				//Store selected item
				jobSetting.setSelectedSideAttributes(
						OriginalSide.ONE_SIDED,
						PrintSide.ONE_SIDED,
						combine,
						Poster.NONE);

				// The orientation is saved separately from the side attributes and comes from the
				// temporary value the orientation list edits.
				jobSetting.setSelectedAttribute(
						OriginalMode.class,
						(OriginalMode) getTempAttribute(OriginalMode.class));

				getUIManager().sendUIEvent(new UIEvent(getActivity(), CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new ParamSet()));

				ParamSet param = new ParamSet();
				param.put("FRAGMENT", this);
				getUIManager().sendUIEvent(new UIEvent(this.getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));

			}
			break;

		default:
			Logger.e(TAG, "Click invalid button:" + view.getId());
			break;
		}

	}

	/**
	 * Reads the temporary orientation, not the stored one, so it reflects clicks made since the
	 * popup opened.
	 */
	public boolean isPortrait() {

		OriginalMode originalMode = (OriginalMode) getTempAttribute(OriginalMode.class);
		return originalMode.isPortrait();
	}

	/**
	 * Send UIEVENT_UPDATE_JOB_SETTING
	 */
	private void sendUpdateJobSettingEvent() {
		ParamSet param = new ParamSet();

		getUIManager().sendUIEvent(
				new UIEvent(this.getActivity(),
						CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
						param));
	}

}
