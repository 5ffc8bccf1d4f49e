/*
 * Shows a popup page for choosing a spread original and the orientation of two-sided output for a
 * copy job. onCreateView copies the job setting's OriginalSide and PrintSide into temp attributes,
 * then fills two lists with supported values and draws preview images from those temp values.
 * Print-side rows change only the temp PrintSide; OK writes the temp pair into the job setting
 * with Combine and Poster set to NONE, while Cancel resets the job to one-sided. Both send a
 * job-setting update and close the popup. A job-setting update event flagged as a paper set can
 * also reset the job and close the popup when the temp original side conflicts.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.CopyWizerdFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Poster;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;

public class SpreadFragment extends CopyWizerdFragment implements OnClickListener {
	// Member
	private static final String TAG = "UI:MA:SprdFrg";

	/**
	 * Only SPREAD is offered, and setup drops it when the job setting does not support it, so this
	 * list can end up empty.
	 */
	private static final OriginalSide[] ORIGINAL_SIDE_LIST = { OriginalSide.SPREAD };
	/**
	 * Array order sets row order, which in turn picks each row's background in getView.
	 */
	private static final PrintSide[] PRINT_SIDE_LIST = { //
			PrintSide.TOP_TO_TOP, //
			PrintSide.TOP_TO_BOTTOM };

	/**
	 * getView looks up the label of every listed value here, so a value added to
	 * ORIGINAL_SIDE_LIST without an entry yields null, and unboxing it for getString throws
	 * NullPointerException.
	 */
	private static final Map<OriginalSide, Integer> ORIGINAL_SIDE_STRING_TABLE = //
			new HashMap<OriginalSide, Integer>();
	static {
		ORIGINAL_SIDE_STRING_TABLE.put(OriginalSide.SPREAD, R.string.txid_copy_duplex_spread);
	}

	/**
	 * Needs one entry per PRINT_SIDE_LIST value for the same reason as ORIGINAL_SIDE_STRING_TABLE.
	 */
	private static final Map<PrintSide, Integer> PRINT_SIDE_STRING_TABLE = //
			new HashMap<PrintSide, Integer>();
	static {
		PRINT_SIDE_STRING_TABLE.put(PrintSide.TOP_TO_TOP, R.string.txid_copy_copy_2sided_tt);
		PRINT_SIDE_STRING_TABLE.put(PrintSide.TOP_TO_BOTTOM, R.string.txid_copy_copy_2sided_tb);
	}

	/**
	 * Created in onCreateView with empty lists and filled by setup.
	 */
	private OriginalSideAdapter mOriginalSideAdapter;
	private PrintSideAdapter mPrintSideAdapter;
	/**
	 * Kept so event receivers and row click listeners can refresh the same inflated layout.
	 */
	private View mRootView;

	public static Fragment newInstance() {
		Fragment fragment = new SpreadFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Layout
		mRootView = inflater.inflate(R.layout.d_copy06_inout01non2, container, false);
		// Both adapters must exist before setup and refresh run, since those call clear, add and
		// notifyDataSetChanged on them.
		mOriginalSideAdapter = new OriginalSideAdapter(this.getActivity(), new ArrayList<OriginalSide>());
		mPrintSideAdapter = new PrintSideAdapter(this.getActivity(), new ArrayList<PrintSide>());

		// Title
		TextView titleView = (TextView) mRootView.findViewById(R.id.popup_title);
		titleView.setText(getString(R.string.txid_copy_spread_title));
		TextView cancelView = (TextView) mRootView.findViewById(R.id.popup_cancel_text);
		cancelView.setText(getString(R.string.txid_copy_dlgbtn_release));

		// Initialize Temp Data
		initSelectedAttribute();

		// UI Parts
		setup(mRootView);
		// Runs after setup and initSelectedAttribute so the preview images and radio states match
		// the chosen temp values.
		refresh(mRootView);

		return mRootView;
	}

	/**
	 * Clears all temp attributes, then seeds the temp OriginalSide and PrintSide from the job
	 * setting. For example, a job with Combine set to something other than NONE fails
	 * isValidSettings and starts at SPREAD with TOP_TO_TOP.
	 */
	public void initSelectedAttribute() {
		Logger.i(TAG, "Set default attr");
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		OriginalSide originalSide = (OriginalSide) jobSetting.getSelectedAttribute(OriginalSide.class);
		PrintSide printSide = (PrintSide) jobSetting.getSelectedAttribute(PrintSide.class);

		// Apply selected attribute to temp attribute
		clearTempAttributes();
		setTempAttribute(OriginalSide.class, originalSide);
		setTempAttribute(PrintSide.class, printSide);

		// If invalid system default, show attributes on SpreadFragment by first.
		if (!isValidSettings()) {
			// The fallback overwrites both temp values together, so the page never starts with
			// only one of them replaced.
			setTempAttribute(OriginalSide.class, OriginalSide.SPREAD);
			setTempAttribute(PrintSide.class, PrintSide.TOP_TO_TOP);
		}

		return;
	}

	/**
	 * Checks the job setting, not the temp values. It returns true only for Combine NONE with
	 * OriginalSide SPREAD and PrintSide TOP_TO_TOP or TOP_TO_BOTTOM. Each switch unboxes an enum,
	 * so a null selected attribute throws NullPointerException.
	 */
	private boolean isValidSettings() {
		boolean ret = false;

		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		Combine combine = (Combine) jobSetting.getSelectedAttribute(Combine.class);
		switch (combine) {
		case NONE:
			OriginalSide originalSide = (OriginalSide) jobSetting.getSelectedAttribute(OriginalSide.class);
			switch (originalSide) {
			case SPREAD:
				PrintSide printSide = (PrintSide) jobSetting.getSelectedAttribute(PrintSide.class);
				switch (printSide) {
				case TOP_TO_TOP:
				case TOP_TO_BOTTOM:
					ret = true;
					break;
				default:
				}
				break;
			default:
			}
			break;
		default:
		}

		return ret;
	}

	@Override
	protected GenericId[] getActions() {
		// Subscribes to two events; getActionReceiver resolves each one through mCopyUIEventMap.
		return new GenericId[] { CopyUIEventId.UIEVENT_CHANGE_APPINFO, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		return mCopyUIEventMap.get(action);
	}

	/**
	 * Filled by an instance initializer in an anonymous EnumMap subclass, so the receivers exist
	 * as soon as the fragment is constructed. Both receivers refresh mRootView, which is assigned
	 * only in onCreateView.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = //
			new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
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
							// A missing flag counts as false, giving a plain redraw; true makes
							// refresh check the temp original side for conflicts first.
							boolean isSetPaper = getParamBoolean(event, "TRIGGER_SET_PAPER_MTRAY", false);
							refresh(mRootView, isSetPaper);
						}
					});
				}
			};

	private void setup(View view) {
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

		// Cancel Button
		ImageView viewCancel = (ImageView) view.findViewById(R.id.popup_cancel_button);
		viewCancel.setOnClickListener(this);
		// While a sample copy waits to restart, the cancel key is shown unavailable, but its click
		// listener is still attached.
		if (jobSetting.isSampleCopyWaitingRestartStatus() == true) {
			setKeyAvailability(viewCancel, false);
		}

		// Enter Button
		ImageView imageOK = (ImageView) view.findViewById(R.id.popup_ok_button);
		imageOK.setOnClickListener(this);

		// Original
		mOriginalSideAdapter.clear();
		for (OriginalSide originalSide : ORIGINAL_SIDE_LIST) {
			// Values the job setting does not support are skipped, so each list holds only the
			// supported subset in array order.
			if (jobSetting != null && jobSetting.isSupportedAttribute(originalSide)) {
				mOriginalSideAdapter.add(originalSide);
			}
		}
		ListView listOriginalSide = (ListView) view.findViewById(R.id.layout_original_list);
		listOriginalSide.setAdapter(mOriginalSideAdapter);

		// Print
		mPrintSideAdapter.clear();
		for (PrintSide printSide : PRINT_SIDE_LIST) {
			if (jobSetting != null && jobSetting.isSupportedAttribute(printSide)) {
				mPrintSideAdapter.add(printSide);
			}
		}
		ListView listPrintSide = (ListView) view.findViewById(R.id.layout_copy_list);
		listPrintSide.setAdapter(mPrintSideAdapter);
	}

	private void refresh(View view) {
		refresh(view, false);
	}

	/**
	 * On a paper-set update with a conflicting temp original side, this hands off to onConflicting
	 * and skips the redraw, because that path closes the popup.
	 */
	private void refresh(View view, boolean isCheckConflict) {
		OriginalSide originalSide = (OriginalSide) getTempAttribute(OriginalSide.class);

		if (isCheckConflict && isConflictingAttribute(originalSide)) { // Check conflicting when Paper-set
			onConflicting();
		} else { // Update UI
			refreshOriginalSideOutputImage(view);
			refreshPrintSideOutputImage(view);
			mOriginalSideAdapter.notifyDataSetChanged();
			mPrintSideAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Resets the job the same way as Cancel, but closes the popup through closePopupWindow instead
	 * of sending a close event.
	 */
	private void onConflicting() {
		// Overwrite job setting attribute
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		jobSetting.setSelectedSideAttributes(OriginalSide.ONE_SIDED, PrintSide.ONE_SIDED, Combine.NONE, Poster.NONE);
		sendUIEventUpdJobSetting();

		// Close SpreadFragment
		closePopupWindow(this);

		return;
	}

	private void refreshOriginalSideOutputImage(View view) {
		ImageView imageOutput = (ImageView) view.findViewById(R.id.layout_original_output);
		OriginalSide originalSide = (OriginalSide) getTempAttribute(OriginalSide.class);
		// A null resource id leaves the previous preview image in place.
		Integer resId = CopyResource.getBigImageResId(originalSide);
		if (resId != null) {
			imageOutput.setImageResource(resId);
		}
	}

	private void refreshPrintSideOutputImage(View view) {
		ImageView imageOutput = (ImageView) view.findViewById(R.id.layout_copy_output);
		PrintSide printSide = (PrintSide) getTempAttribute(PrintSide.class);
		int resId = CopyResource.getSpreadBigImageResId(printSide);
		imageOutput.setImageResource(resId);
	}

	@Override
	public void onClick(View view) {
		// Acts as a click gate: the first click turns touch off, and later clicks return at once.
		// Only the OK-conflict branch turns touch back on here; the other branches close the
		// popup.
		if (getUIManager().isTouchable()) {
			getUIManager().setTouchable(false);
		} else {
			return;
		}
		ParamSet param;

		switch (view.getId()) {
		case R.id.popup_cancel_button:
			Logger.i(TAG, "Click cancel");
			Buzzer.onBuzzer(0);

			// Overwrite job setting attribute
			CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
			// Cancel discards the temp choice and sets the job to one-sided original and print,
			// with Combine and Poster NONE.
			jobSetting.setSelectedSideAttributes(OriginalSide.ONE_SIDED, PrintSide.ONE_SIDED, Combine.NONE, Poster.NONE);
			sendUIEventUpdJobSetting();

			// Close SpreadFragment
			param = new ParamSet();
			param.put("FRAGMENT", this);
			getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
			break;
		case R.id.popup_ok_button:
			Logger.i(TAG, "Click ok");

			jobSetting = getJobSettingDataHolder();
			OriginalSide originalSide = (OriginalSide) getTempAttribute(OriginalSide.class);
			PrintSide printSide = (PrintSide) getTempAttribute(PrintSide.class);
			// The conflict test uses the temp PrintSide. On conflict it turns touch back on and
			// leaves the popup open with nothing committed.
			if (isConflictingAttribute(printSide)) {
				Logger.i(TAG, "Ignore click OK. conflict");
				getUIManager().setTouchable(true);
				break;
			}
			Buzzer.onBuzzer(0);

			// Overwrite job setting attribute
			jobSetting.setSelectedSideAttributes(originalSide, printSide, Combine.NONE, Poster.NONE);
			sendUIEventUpdJobSetting();

			// Close SpreadFragment
			param = new ParamSet();
			param.put("FRAGMENT", this);
			getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
			break;
		default:
			Logger.e(TAG, "Click invalid button:" + view.getId());
			break;
		}

		return;
	}

	/**
	 * Each row is enabled or disabled by the job setting's isEnabledAttribute, and its radio image
	 * follows that enabled state through KeyAvailability.
	 */
	public class OriginalSideAdapter extends ArrayAdapter<OriginalSide> {
		private LayoutInflater mInflater;
		private List<OriginalSide> mItems;

		public OriginalSideAdapter(Context context, List<OriginalSide> items) {
			super(context, 0, items);
			this.mItems = items;
			this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// mItems is the same list the superclass holds, so setup's clear and add calls on the
			// adapter change it too.
			final OriginalSide item = mItems.get(position);
			OriginalSide selectedItem = (OriginalSide) getTempAttribute(OriginalSide.class);

			View v = convertView;
			if (v == null) {
				v = mInflater.inflate(R.layout.d_copy06_inout01_listitem, null);
			}

			ImageView imageBack = (ImageView) v.findViewById(R.id.inout_list_back);
			ImageView imageRadio = (ImageView) v.findViewById(R.id.inout_list_radio);

			// Enabled
			CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
			boolean isEnabled = jobSetting.isEnabledAttribute(item);
			v.setEnabled(isEnabled);
			imageBack.setEnabled(isEnabled);

			// KeyAvailability
			KeyAvailability.setKeyAvailability(imageRadio, isEnabled);

			// Selected
			boolean isSelected = item.equals(selectedItem);
			imageBack.setSelected(isSelected);
			imageRadio.setSelected(isSelected);

			// Back
			if (mItems.size() == 1) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_01);
			} else if (position == 0) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_08);
			} else if (position == mItems.size() - 1) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_10);
			} else {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_09);
			}

			// strings
			TextView textTitle = (TextView) v.findViewById(R.id.inout_list_title);
			String textStr = getString(ORIGINAL_SIDE_STRING_TABLE.get(item));
			textTitle.setText(textStr);

			// Listener
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Logger.i(TAG, "Click original " + String.valueOf(item));
					refresh(mRootView);

				}
			});

			return v;
		}
	}

	/**
	 * Unlike OriginalSideAdapter, rows here are not enabled or disabled per item; the click
	 * handling goes through setKeyConflictingAttribute along with the current selection.
	 */
	public class PrintSideAdapter extends ArrayAdapter<PrintSide> {
		private LayoutInflater mInflater;
		private List<PrintSide> mItems;

		public PrintSideAdapter(Context context, List<PrintSide> items) {
			super(context, 0, items);
			this.mItems = items;
			this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final PrintSide item = mItems.get(position);
			PrintSide selectedItem = (PrintSide) getTempAttribute(PrintSide.class);

			View v = convertView;
			if (v == null) {
				v = mInflater.inflate(R.layout.d_copy06_inout01_listitem, null);
			}

			ImageView imageBack = (ImageView) v.findViewById(R.id.inout_list_back);
			ImageView imageRadio = (ImageView) v.findViewById(R.id.inout_list_radio);

			// Selected
			boolean isSelected = item.equals(selectedItem);
			imageBack.setSelected(isSelected);
			imageRadio.setSelected(isSelected);

			// Back
			if (mItems.size() == 1) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_01);
			} else if (position == 0) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_08);
			} else if (position == mItems.size() - 1) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_10);
			} else {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_09);
			}

			// strings
			TextView textTitle = (TextView) v.findViewById(R.id.inout_list_title);
			String textStr = getString(PRINT_SIDE_STRING_TABLE.get(item));
			textTitle.setText(textStr);

			// Listener
			setKeyConflictingAttribute(v, selectedItem, new OnClickListener() {
				@Override
				public void onClick(View v) {
					PrintSide currentItem = (PrintSide) getTempAttribute(PrintSide.class);
					Logger.i(TAG, "Click print " + String.valueOf(item));
					// Clicking the row that is already selected does nothing, with no buzzer.
					if (!item.equals(currentItem)) {
						Buzzer.onBuzzer(0);
						setTempAttribute(PrintSide.class, item);
						// The redraw updates the print-side preview image and notifies both
						// adapters, so the radio selection moves to the clicked row.
						refresh(mRootView);

					}
				}
			});
			return v;
		}
	}
}
