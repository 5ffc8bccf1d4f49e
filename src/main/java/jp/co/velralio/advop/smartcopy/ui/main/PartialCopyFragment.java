/*
 * Shows a popup that edits the partial-copy scan start position and copy size. These are stored in
 * the job setting holder as a PartialCopySetting in millimetres and displayed in inches or
 * millimetres. On creation, initAttributes fills in missing values, setup wires the listeners and
 * reads the supported ranges, and refresh copies the stored values into the views. Tapping an
 * input area enables its field and opens the keyboard; Done or Enter then passes the text to a
 * confirm method that rounds it, caps it, stores it and refreshes. OK turns PartialCopy on and
 * cancel turns it off, and either one asks for the popup to close.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.common.InputFilterUtility;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PartialCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PartialCopySetting;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;

/** 
 * The screen class to set partial copy.
 */
public class PartialCopyFragment extends SmartCopyFragment
	implements View.OnClickListener, TextView.OnEditorActionListener {
	private static final String TAG = "UI:MA:PartCpyFrg";
	private View mRootView;
	/**
	 * Set by cancel; once it is true, refresh returns early, so later events no longer rewrite the
	 * views.
	 */
	private boolean mCanceled;
	/**
	 * Captured once in setup and read by refresh and the confirm methods, while editTextSetting,
	 * getMaxLength, openPartialCopyKeyboard and roundPartialCopyRange call isDisplayLengthUnitInch
	 * again each time.
	 */
	private boolean mIsUnitInch;
	/**
	 * Display strings that refresh last wrote into the start and size fields, in the unit chosen
	 * by mIsUnitInch.
	 */
	private String mPartialCopyStart;
	private String mPartialCopySize;
	/**
	 * Supported minimum and maximum for each value, read in setup from the keys
	 * "scanStartPosition" and "copySize"; both stay null until setup runs.
	 */
	private MaxMinSupported mPartialCopyStartRange;
	private MaxMinSupported mPartialCopySizeRange;

	/**
	 * Both registered events lead to the same refresh of the root view, so changes made elsewhere
	 * to app info or to the job setting show while the popup is open.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {{
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent uiEvent) {
					refresh(mRootView);
				}
			});
			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent uiEvent) {
					refresh(mRootView);
				}
			});
		}
	};

	@Override
	protected GenericId[] getActions() {
		// Lists the events this screen subscribes to; each needs a receiver in mCopyUIEventMap, or
		// getActionReceiver returns null for it.
		return new GenericId[]{
			CopyUIEventId.UIEVENT_CHANGE_APPINFO,
			CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
		};
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// An id missing from the EnumMap yields null.
		return mCopyUIEventMap.get(action);
	}

	/**
	 * Create a screen instance of PartialCopyFragment.
	 *
	 * @return PartialCopyFragment instance
	 */
	public static Fragment newInstance() {
		Fragment fragment = new PartialCopyFragment();

		// The screen reads no arguments, so an empty bundle is attached.
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	/** {@inheritDoc} */
	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		// The order matters: initAttributes makes sure a stored setting with both values exists,
		// and setup loads the ranges and the unit flag that refresh reads.
		mRootView = inflater.inflate(R.layout.d_copy10_partialcopy, container, false);

		initAttributes();
		setup(mRootView);
		refresh(mRootView);

		return mRootView;
	}

	// Builds dummy values when no partial copy setting is selected
	private void initAttributes() {
		// Acts only when no setting is selected or its start position or size is null; otherwise
		// the stored values are left as they are.
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		PartialCopySetting partialCopySetting = (PartialCopySetting) jobSetting.getSelectedAttribute(PartialCopySetting.class);
		if (partialCopySetting == null || partialCopySetting.getStartPosition() == null || partialCopySetting.getSize() == null) {
			Logger.w(TAG, "initAttributes: set dummy value");
			partialCopySetting = new PartialCopySetting("scanStartPosition", "copySize");
			String DefaultStartPos = "scanStartPosition";
			@SuppressWarnings("unchecked")
			Map<String, Object> supportedAttribute = (Map<String, Object>) jobSetting
				.getSupportedAttributes(PartialCopySetting.class);
			MaxMinSupported startSupported = (MaxMinSupported) supportedAttribute.get(DefaultStartPos);
			// The start defaults to the minimum supported start, formatted by convertDecimalValue
			// with 0.
			partialCopySetting.setStartPosition(convertDecimalValue(startSupported.getMinValue(), 0));
			String DefaultCopySize = "copySize";
			MaxMinSupported maxMinSupported = (MaxMinSupported) supportedAttribute.get(DefaultCopySize);
			// The size defaults to the minimum supported copy size, passed through
			// roundPartialCopyRange before it is stored.
			String min = maxMinSupported.getMinValue();
			String size = roundPartialCopyRange(min, mPartialCopySizeRange);
			partialCopySetting.setCopySize(size);
			// Writing the new setting back makes it the one that later reads of the holder,
			// including refresh, return.
			jobSetting.setSelectedAttribute(PartialCopySetting.class, partialCopySetting);
		}
	}

	private void setup(View rootView) {
		// Cleared on each setup, so a newly built view accepts refreshes again.
		mCanceled = false;
		// Popup title
		TextView title_view = (TextView) rootView.findViewById(R.id.popup_title);
		title_view.setText(getString(R.string.txid_copy_partial_copy_title));

		TextView cancel_text = (TextView) rootView.findViewById(R.id.popup_cancel_text);
		cancel_text.setText(getString(R.string.txid_copy_dlgbtn_release));

		ImageView view_cancel = (ImageView) rootView.findViewById(R.id.popup_cancel_button);
		view_cancel.setOnClickListener(this);

		ImageView image_ok = (ImageView) rootView.findViewById(R.id.popup_ok_button);
		image_ok.setOnClickListener(this);

		// EditText settings
		EditText edit_text_top = (EditText) rootView.findViewById(R.id.partialcopy_top_edit);
		EditText edit_text_bottom = (EditText) rootView.findViewById(R.id.partialcopy_bottom_edit);
		// Both fields start disabled; a tap on the matching input area enables one through
		// openPartialCopyKeyboard.
		setupEditText(edit_text_top);
		setupEditText(edit_text_bottom);

		View input_top = rootView.findViewById(R.id.partialcopy_top_inputarea);
		View input_bottom = rootView.findViewById(R.id.partialcopy_bottom_inputarea);
		// Taps are taken by the surrounding input areas, because the fields themselves are
		// disabled.
		input_top.setOnClickListener(this);
		input_bottom.setOnClickListener(this);

		mIsUnitInch = isDisplayLengthUnitInch();

		// Range settings
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		@SuppressWarnings("unchecked")
		Map<String, Object> supportedAttribute = (Map<String, Object>) jobSetting
			.getSupportedAttributes(PartialCopySetting.class);
		// The casts assume the supported-attribute map holds MaxMinSupported values under these
		// two keys.
		mPartialCopyStartRange = (MaxMinSupported) supportedAttribute.get("scanStartPosition");
		mPartialCopySizeRange = (MaxMinSupported) supportedAttribute.get("copySize");
	}

	private void refresh(View rootView) {
		CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();

		// Cancel sets the flag before it resets the setting and sends the update event, so this
		// early return keeps refresh from reading the reset setting.
		if (mCanceled) {
			return;
		}

		// Update status
		PartialCopySetting partialCopySetting = (PartialCopySetting) jobSettings.getSelectedAttribute(
			PartialCopySetting.class);

		TextView tq1 = (TextView) rootView.findViewById(R.id.partialcopy_guidance1);
		TextView tq2 = (TextView) rootView.findViewById(R.id.partialcopy_guidance2);
		TextView top_unit = (TextView) rootView.findViewById(R.id.partialcopy_top_unit);
		TextView bottom_unit = (TextView) rootView.findViewById(R.id.partialcopy_bottom_unit);
		EditText edit_text_top = (EditText) rootView.findViewById(R.id.partialcopy_top_edit);
		EditText edit_text_bottom = (EditText) rootView.findViewById(R.id.partialcopy_bottom_edit);

		// Applied again on every refresh, which also disables both fields after a confirm.
		editTextSetting(edit_text_top, mPartialCopyStartRange);
		editTextSetting(edit_text_bottom, mPartialCopySizeRange);

		String startPosition = partialCopySetting.getStartPosition();
		String copySize = partialCopySetting.getSize();

		// Update texts
		if (mIsUnitInch) {
			// The maximums and the minimum copy size are kept in millimetres and converted here
			// for the inch guide, while the start minimum is always shown as 0.0.
			String max_startpositon_range = Util.mmToInchStr(mPartialCopyStartRange.getMaxValue(), 1);
			String max_copysize_range = Util.mmToInchStr(mPartialCopySizeRange.getMaxValue(), 1);
			String min_copysize_range = Util.mmToInchStr(mPartialCopySizeRange.getMinValue(), 1);
			String gui_range = String.format(
				getString(R.string.txid_copy_partial_copy_guide_inch_2),
				0.0d,
				max_startpositon_range,
				min_copysize_range,
				max_copysize_range,
				max_copysize_range);

			tq1.setText(getString(R.string.txid_copy_partial_copy_guide_1));
			tq2.setText(mBidi.unicodeWrap(gui_range));

			mPartialCopyStart = Util.mmToInchStr(startPosition, 1);
			mPartialCopySize = Util.mmToInchStr(copySize, 1);

			top_unit.setText(getString(R.string.txid_copy_partial_copy_unit_inch));
			bottom_unit.setText(getString(R.string.txid_copy_partial_copy_unit_inch));

		} else {
			// The int cast truncates, so a maximum of "432.5" shows as 432; the maximum copy size
			// fills two slots of the format.
			int max_startpositon_range = (int) Double.parseDouble(mPartialCopyStartRange.getMaxValue());
			int max_copysize_range = (int) Double.parseDouble(mPartialCopySizeRange.getMaxValue());
			int min_copysize_range = (int) Double.parseDouble(mPartialCopySizeRange.getMinValue());
			String gui_range = String.format(
				Locale.ENGLISH,
				getString(R.string.txid_copy_partial_copy_guide_mm_2),
				0,
				max_startpositon_range,
				min_copysize_range,
				max_copysize_range,
				max_copysize_range);

			tq1.setText(getString(R.string.txid_copy_partial_copy_guide_1));
			tq2.setText(mBidi.unicodeWrap(gui_range));

			// In mm mode the stored strings are shown unchanged.
			mPartialCopyStart = startPosition;
			mPartialCopySize = copySize;

			top_unit.setText(getString(R.string.txid_copy_partial_copy_unit_mm));
			bottom_unit.setText(getString(R.string.txid_copy_partial_copy_unit_mm));
		}

		// Overwrites any text typed into the fields but not confirmed.
		edit_text_top.setText(mPartialCopyStart);
		edit_text_bottom.setText(mPartialCopySize);
	}

	private void setupEditText(EditText et) {
		// Routes Done and Enter in this field to onEditorAction.
		et.setOnEditorActionListener(this);
		getApplication().getSkbManager().inactivateTextView(et);
		et.setEnabled(false);
	}

	private void editTextSetting(EditText et, MaxMinSupported range) {
		et.setEnabled(false);

		// Pairs a length cap with a character filter: inch mode accepts decimal input up to
		// maxLength, and mm mode accepts digits only.
		int maxLength = getMaxLength(range);
		InputFilter[] inputFilter = new InputFilter[2];
		if (isDisplayLengthUnitInch()) {
			inputFilter[0] = new InputFilter.LengthFilter(maxLength);
			inputFilter[1] = new InputFilterUtility.DecimalNumberFilter(maxLength);
		} else {
			inputFilter[0] = new InputFilter.LengthFilter(maxLength);
			inputFilter[1] = new InputFilterUtility.NumberFilter();
		}
		et.setFilters(inputFilter);
	}

	/**
	 * Returns the character count of the largest supported value as it is displayed. In inch mode
	 * that value is converted to inches and formatted by convertDecimalValue with 1; in mm mode it
	 * is formatted with 0. With no maximum it falls back to 5.
	 */
	private int getMaxLength(MaxMinSupported range) {
		String max = range.getMaxValue();
		if (max == null) {
			return 5;
		}
		if (isDisplayLengthUnitInch()) {
			String temp = Util.mmToInchStr(max, 1);
			max = convertDecimalValue(temp, 1);
		} else {
			max = convertDecimalValue(max, 0);
		}
		return max.length();
	}

	private void openPartialCopyKeyboard(EditText et, View view) {
		et.setEnabled(true);

		// Software keyboard type: with decimal point for inch, numbers only for mm
		if (isDisplayLengthUnitInch()) {
			openSkb(et, view, Integer.valueOf(8195));
		} else {
			openSkb(et, view, Integer.valueOf(3));
		}
		// Selecting all lets the first keystroke replace the current value.
		et.selectAll();
	}

	/**
	 * Turns text typed in the display unit into a stored value: inch input first passes through
	 * roundInchToMmByStep, every input then goes through roundRange, and mm results are formatted
	 * by convertDecimalValue with 0. If the range or either bound is missing, the input is logged
	 * and returned untouched.
	 */
	private String roundPartialCopyRange(String input, MaxMinSupported range) {
		if (range == null || TextUtils.isEmpty(range.getMaxValue()) || TextUtils.isEmpty(range.getMinValue())) {
			Logger.e(TAG, "partialcopyAdjust Range isn't supported.");
			return input;
		}
		if (isDisplayLengthUnitInch()) {
			input = roundInchToMmByStep(input, range);
		}
		input = roundRange(input, range);
		if (!isDisplayLengthUnitInch()) {
			input = convertDecimalValue(input, 0);
		}
		return input;
	}

	/**
	 * Stores the start position typed in the top field. Empty text resets it to the minimum
	 * supported start and does not call refresh. Otherwise the rounded start is added to the
	 * stored size, and when the sum reaches the maximum copy size the size is cut to what remains:
	 * a maximum of 432, a start of 100 and a size of 400 give 500, so the size becomes 332.
	 */
	private void confirmPartialCopyStart(TextView v) {
		closeSkb();
		String size = v.getText().toString();
		if (size.isEmpty()) {
			v.clearComposingText();
			CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
			PartialCopySetting partialCopySetting = (PartialCopySetting) jobSettings.getSelectedAttribute(
				PartialCopySetting.class);

			partialCopySetting.setStartPosition(mPartialCopyStartRange.getMinValue());
			String setSize = mPartialCopyStartRange.getMinValue();
			partialCopySetting.setStartPosition(convertDecimalValue(setSize, 0));

			jobSettings.setSelectedAttribute(PartialCopySetting.class, partialCopySetting);
		} else {
			size = roundPartialCopyRange(size, mPartialCopyStartRange);
			// Start position plus copy size is capped at the maximum copy size
			CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
			PartialCopySetting partialCopySetting = (PartialCopySetting) jobSettings.getSelectedAttribute(
				PartialCopySetting.class);
			String orgSize = partialCopySetting.getSize();
			// With no stored size nothing is written, not even the new start, and the field keeps
			// the typed text.
			if (TextUtils.isEmpty(orgSize)) {
				Logger.i(TAG, "Can't confirm partial copy start. size is empty");
			} else {
				double startPosition = Double.valueOf(size);
				double total = startPosition + Double.valueOf(orgSize);
				// Compared in mm, since the rounded start and the stored size are both mm.
				double maxCopySize = Double.parseDouble(mPartialCopySizeRange.getMaxValue());
				if (total >= maxCopySize) {
					// The remainder is in mm, so in inch mode it is converted back to inches
					// first, because roundPartialCopyRange expects input in the display unit.
					double setCopySize = maxCopySize - startPosition;
					String copySize = roundPartialCopyRange(mIsUnitInch ? Util.mmToInchStr(String.valueOf(setCopySize), 1) : String.valueOf(setCopySize), mPartialCopySizeRange);
					partialCopySetting.setCopySize(String.valueOf(copySize));
				}
				partialCopySetting.setStartPosition(size);
				jobSettings.setSelectedAttribute(PartialCopySetting.class, partialCopySetting);
				// Rewrites both fields, so a cut size shows at once.
				refresh(getView());
			}
		}
	}

	/**
	 * Stores the copy size typed in the bottom field. Empty text resets it to the minimum
	 * supported size and does not call refresh. Otherwise the size is kept when start plus size
	 * does not exceed the maximum copy size, and cut to the maximum minus the start when it does:
	 * a start of 50, a typed 400 and a maximum of 432 give 450, so 382 is stored.
	 */
	private void confirmPartialCopySize(TextView v) {
		closeSkb();
		String size = v.getText().toString();
		if (size.isEmpty()) {
			v.clearComposingText();
			CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
			PartialCopySetting partialCopySetting = (PartialCopySetting) jobSettings.getSelectedAttribute(
				PartialCopySetting.class);

			String setSize = mPartialCopySizeRange.getMinValue();
			partialCopySetting.setCopySize(convertDecimalValue(setSize, 0));

			jobSettings.setSelectedAttribute(PartialCopySetting.class, partialCopySetting);
		} else {
			size = roundPartialCopyRange(size, mPartialCopySizeRange);

			CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
			PartialCopySetting partialCopySetting = (PartialCopySetting) jobSettings.getSelectedAttribute(
				PartialCopySetting.class);

			String orgStartPosition = partialCopySetting.getStartPosition();
			// With no stored start position the size is not written and the fields are not
			// refreshed.
			if (TextUtils.isEmpty(orgStartPosition)) {
				Logger.i(TAG, "Can't confirm partial copy size. start position is empty");
			} else {
				double startPosition = Double.valueOf(orgStartPosition);
				double total = startPosition + Double.valueOf(size);
				double maxCopySize = Double.parseDouble(mPartialCopySizeRange.getMaxValue());
				if (total <= maxCopySize) {
					partialCopySetting.setCopySize(size);
				} else {
					double setCopySize = maxCopySize - startPosition;
					String copySize = roundPartialCopyRange(mIsUnitInch ? Util.mmToInchStr(String.valueOf(setCopySize), 1) : String.valueOf(setCopySize), mPartialCopySizeRange);
					partialCopySetting.setCopySize(copySize);
				}
				jobSettings.setSelectedAttribute(PartialCopySetting.class, partialCopySetting);
				refresh(getView());
			}
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (v.getId()) {
			case R.id.partialcopy_top_edit:
				// Either the keyboard's Done action or an Enter key event confirms and returns
				// true; any other action returns false and is left to default handling.
				if (actionId == EditorInfo.IME_ACTION_DONE ||
					(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					confirmPartialCopyStart(v);
					return true;
				} else {
					return false;
				}
			case R.id.partialcopy_bottom_edit:
				if (actionId == EditorInfo.IME_ACTION_DONE ||
					(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					confirmPartialCopySize(v);
					return true;
				} else {
					return false;
				}
			default:
				Logger.e(TAG, "Click invalid text:" + v.getId());
				return false;
		}
	}

	@Override
	public void onClick(View v) {
		CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
		switch (v.getId()) {
			case R.id.popup_cancel_button:
				// The touchable check, followed by setTouchable(false), keeps a second tap from
				// repeating the close sequence.
				if (getUIManager().isTouchable()) {
					// Set before the update event is sent, so this screen's own refresh ignores
					// that event.
					mCanceled = true;
					getUIManager().setTouchable(false);
					Buzzer.onBuzzer(0);
					Logger.d(TAG, "Click cancel");

					jobSettings.setSelectedAttribute(PartialCopy.class, PartialCopy.OFF);
					// Turning PartialCopy off and resetting the setting discards the values that
					// the confirm methods stored.
					jobSettings.resetSelectedAttribute(PartialCopySetting.class);
					getUIManager().sendUIEvent(new UIEvent(
						getActivity(), CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new ParamSet()));

					ParamSet param = new ParamSet();
					// The close request names this fragment as the popup to close.
					param.put("FRAGMENT", this);
					getUIManager().sendUIEvent(new UIEvent(
						getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
				}
				break;
			case R.id.popup_ok_button:
				if (getUIManager().isTouchable()) {
					getUIManager().setTouchable(false);
					Buzzer.onBuzzer(0);
					Logger.d(TAG, "Click ok");
					// The start and size were already stored by the confirm methods, so OK only
					// turns the feature on; text typed but not confirmed with Done or Enter is not
					// saved.
					getJobSettingDataHolder().setSelectedAttribute(PartialCopy.ON);
					getUIManager().sendUIEvent(new UIEvent(
						getActivity(), CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new ParamSet()));

					ParamSet param = new ParamSet();
					param.put("FRAGMENT", this);
					getUIManager().sendUIEvent(new UIEvent(
						getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
				}
				break;
			case R.id.partialcopy_top_inputarea:
				Logger.d(TAG, "Click ScanStartPosition");
				Buzzer.onBuzzer(0);
				View view1 = getView().findViewById(R.id.partialcopy_top_inputarea);
				EditText et1 = (EditText) getView().findViewById(R.id.partialcopy_top_edit);
				// Enables the top field and opens the keyboard anchored on its input area.
				openPartialCopyKeyboard(et1, view1);
				break;
			case R.id.partialcopy_bottom_inputarea:
				Logger.d(TAG, "Click CopySize");
				Buzzer.onBuzzer(0);
				View view2 = getView().findViewById(R.id.partialcopy_bottom_inputarea);
				EditText et2 = (EditText) getView().findViewById(R.id.partialcopy_bottom_edit);
				// Same as the top area, for the copy-size field.
				openPartialCopyKeyboard(et2, view2);
				break;
			default:
				Logger.e(TAG, "Click invalid text:" + v.getId());
				break;
		}
	}
}
