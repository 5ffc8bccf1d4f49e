package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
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
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperCut;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetCutSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.VariableCutSetting;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;

/**
 * Popup for entering a variable cut length. The value is held in mm in the job setting holder and
 * shown in inches or mm depending on the display unit.
 */
public class VariableCutSettingFragment extends SmartCopyFragment implements
		TextView.OnEditorActionListener, View.OnClickListener {

	/** TAG */
	public static final String TAG = "UI:MA:VarCutSetFrg";

	/** Whole Layout */
	private View mRootView;
	/** Input Box */
	private EditText mVariableCutLength;

	private String mUnit;

	/* Maximum length of input box */
	private static final int MAX_LENGTH = 6;
	/** Initial value of Length of input*/
	private static final String DEFAULT_VALUE = "0";

	/**
	 * Range of variableCutLength from the supported attributes. Its values are strings in mm.
	 */
	private MaxMinSupported mMaxMinRange;

	/**
	 * Both events redraw the popup from the values currently held.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap =
			new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
				{
					put(CopyUIEventId.UIEVENT_CHANGE_APPINFO,
							new UIEventReceiver() {
								@Override
								public void onReceiveUIEvent(UIEvent uiEvent) {
									refresh(mRootView);
								}
							});
					put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
							new UIEventReceiver() {
								@Override
								public void onReceiveUIEvent(UIEvent uiEvent) {
									refresh(mRootView);
								}
							});
				}
			};

	@Override
	protected GenericId[] getActions() {
		return new GenericId[] {
			CopyUIEventId.UIEVENT_CHANGE_APPINFO,
			CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
		};
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId eventID) {
		return mCopyUIEventMap.get(eventID);
	}

	/**
	 * Returns new instance of VariableCutSettingFragment.
	 *
	 * @return Object of this fragment.
	 */
	public static Fragment newInstance() {
		Fragment fragment = new VariableCutSettingFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			// initAttributes must run before setup, which reads mMaxMinRange. refresh comes last
			// because it writes into mVariableCutLength, which setup looks up.
			mRootView = inflater.inflate(R.layout.d_copy14_freecut, container,
					false);
			// Initiate
			initAttributes();
			// Setup layout
			setup(mRootView);
			// Refresh layout
			refresh(mRootView);
		return mRootView;
	}

	/**
	 * Initialize.
	 */
	private void initAttributes() {
		// Get the holder
		CopyJobSettingDataHolder dataHolder = getJobSettingDataHolder();
		// Get range setting
		mMaxMinRange =
				((Map<String, MaxMinSupported>) dataHolder
						.getSupportedAttributes(VariableCutSetting.class))
						.get("variableCutLength");
		VariableCutSetting variableCutSetting =
				(VariableCutSetting) dataHolder
						.getSelectedAttribute(VariableCutSetting.class);
		// This guarantees a selected VariableCutSetting exists, with a null length meaning "not
		// set". refresh then takes its non-null branch and keeps OK disabled.
		if (variableCutSetting == null ||
				variableCutSetting.getVariableCutLength() == null) {
			// If variable cut length has not been set, set null to
			// VariableCutSetting.
			// Null means that VariableCutSetting has not been set.
			VariableCutSetting initvariableCutSetting =
					new VariableCutSetting();
			initvariableCutSetting.setVariableCutLength(null);
			dataHolder.setSelectedAttribute(
					VariableCutSetting.class,
					initvariableCutSetting);
		}
	}

	/**
	 * Setup the layout.
	 *
	 * @param rootView
	 *            Whole layout
	 */
	private void setup(View rootView) {
		// Set listener cancel
		ImageView viewCancel = (ImageView) rootView.findViewById(R.id.popup_cancel_button);
		viewCancel.setOnClickListener(this);
		TextView cancelText = (TextView) rootView.findViewById(R.id.popup_cancel_text);
		cancelText.setText(R.string.txid_copy_dlgbtn_release);
		// Set listener ok
		ImageView imageOK = (ImageView) rootView.findViewById(R.id.popup_ok_button);
		imageOK.setOnClickListener(this);
		// OK stays disabled until refresh finds a stored length.
		setKeyAvailability(imageOK, false);
		TextView textTitle = (TextView) rootView.findViewById(R.id.popup_title);
		textTitle.setText(getString(R.string.txid_copy_roll_paper_freecut_title));
		textTitle.setVisibility(View.VISIBLE);
		// Set listener variable
		View customBtn = rootView.findViewById(R.id.freecut_btn);
		customBtn.setOnClickListener(this);
		// Set sensitive area
		mVariableCutLength = (EditText) rootView.findViewById(R.id.freecut_et);
		mVariableCutLength.setOnEditorActionListener(this);

        // The box is disabled and its keyboard inactivated. It can only be edited through the soft
        // keyboard opened from freecut_btn.
        getApplication().getSkbManager()
                .inactivateTextView(mVariableCutLength);

		// Set undisplay number
		mVariableCutLength.setEnabled(false);

		TextView guidance = (TextView) rootView
				.findViewById(R.id.freecut_guidance_02);

		TextView unit = (TextView) rootView.findViewById(R.id.freecut_unit);
		final String guidance02;
		// Display the units
		if (isDisplayLengthUnitInch()) {
			mUnit = getString(R.string.txid_copy_roll_paper_freecut_unit_inch);
			String inchMinValue = Util.mmToInchStr(mMaxMinRange.getMinValue(), 1);
			String inchMaxValue = Util.mmToInchStr(mMaxMinRange.getMaxValue(), 1);
			guidance02 = String.format(getString(R.string.txid_copy_roll_paper_freecut_range_guide2inch),
					inchMinValue, inchMaxValue);
		} else {
			mUnit = getString(R.string.txid_copy_roll_paper_freecut_unit_mm);
			// The mm guide uses whole numbers. For example, a range of "100.0" to "1200.0" is
			// shown as 100 and 1200, formatted with English digits.
			guidance02 = String.format(Locale.ENGLISH, getString(R.string.txid_copy_roll_paper_freecut_range_guide2mm),
					(int) Double.parseDouble(mMaxMinRange.getMinValue()),
					(int) Double.parseDouble(mMaxMinRange.getMaxValue()));

		}
		VariableCutSetting variableCutSetting = (VariableCutSetting) getJobSettingDataHolder().getSelectedAttribute(VariableCutSetting.class);
		guidance.setText(mBidi.unicodeWrap(guidance02));
		unit.setText(mUnit);
	}

	/**
	 * Refresh the layout
	 *
	 * @param rootView
	 *            Whole layout
	 */
	private void refresh(View rootView) {
		// Set min/max length of input Box and add filter of EditText
		// Max value of edit text
		editTextSetting(mVariableCutLength, mMaxMinRange);
		// Take the holder
		CopyJobSettingDataHolder dataHolder = getJobSettingDataHolder();
		// Take the selected value
		VariableCutSetting variableCutSetting =
				(VariableCutSetting) dataHolder.getSelectedAttribute(VariableCutSetting.class);
		if (variableCutSetting == null) {
			Logger.i(TAG, "Can't refresh. setting is null");
			mVariableCutLength.setText(null);
			ImageView imageOK = (ImageView) rootView.findViewById(R.id.popup_ok_button);
			setKeyAvailability(imageOK, false);
		} else {
			String variableCutLength;
			if (isDisplayLengthUnitInch()) {
				// The stored value is in mm. For inch display it is shown with one decimal place.
				variableCutLength = Util.mmToInchStr(variableCutSetting.getVariableCutLength(), 1);
			}else{
				variableCutLength = variableCutSetting.getVariableCutLength();
			}
			mVariableCutLength.setText(variableCutLength);
			ImageView imageOK = (ImageView) rootView.findViewById(R.id.popup_ok_button);
			if (variableCutSetting.getVariableCutLength() != null) {
				setKeyAvailability(imageOK, true);
			} else {
				setKeyAvailability(imageOK, false);
			}
		}

	}


	/**
	 * Set Keyboard to the EditText of Custom Length.
	 *
	 * @param editText
	 * 			EditText for share custom length editing.
	 * @param v
	 * 			the currently focused view, which would like to receive soft keyboard input
	 */
	private void openVariableCutSettingKeyboard(EditText editText, View v){
		editText.setEnabled(true);
		if (isDisplayLengthUnitInch()) {
			// The decimal flag allows the point needed for inch values. mm entry takes whole
			// numbers only.
			openSkb(editText, v, InputType.TYPE_NUMBER_FLAG_DECIMAL |
					InputType.TYPE_CLASS_PHONE);
		} else {
			openSkb(editText, v, InputType.TYPE_CLASS_PHONE);
		}
		// Selecting all lets the first key typed replace the shown value.
		editText.selectAll();
	}

	/**
	 * Round in Centimeter when Inch is changed to Centimeter
	 * then round variableCautLength with min/max Range.
	 *
	 * @param variableCutLength
	 *            String value of variableCutLength.
	 * @param maxMinRange
	 *            MaxMin setting of variableCutLength.
	 * @return rounded input Value.
	 */
	private String roundVariableCutLengthRange(
			String variableCutLength, MaxMinSupported maxMinRange) {

		// Without a usable max and min, the value is returned exactly as typed, with no unit
		// conversion or range rounding.
		if (maxMinRange != null
				&& !TextUtils.isEmpty(maxMinRange.getMaxValue()) && !TextUtils.isEmpty(maxMinRange.getMinValue())) {
			// The holder keeps millimetres, so an inch entry is converted to mm first. The range
			// check then compares like units.
			if (isDisplayLengthUnitInch()) {
				String decimalValue = variableCutLength;
				variableCutLength = roundInchToMmByStep(decimalValue, maxMinRange);
			}
			variableCutLength = roundRange(variableCutLength, maxMinRange);
			// Only mm input is cut to a whole number. Inch input keeps the decimals the step
			// conversion produced.
			if (!isDisplayLengthUnitInch()) {
				variableCutLength = convertDecimalValue(variableCutLength, 0);
			}
		} else {
			Logger.e(TAG, "VariableCutSetting Range isn't supported.");
		}
		return variableCutLength;
	}

	/**
	 * Add filter to prohibit editing with hardware Keybord.
	 *
	 * @param editText
	 *            EditText to prohibit editing.
	 * @param maxMinRange
	 *            Setting range of freecut.
	 */
	private void editTextSetting(EditText editText, MaxMinSupported maxMinRange) {
		// Prohibit editing with hardware Keybord
		editText.setEnabled(false);
		// The input is capped at the character count of the displayed maximum. For example, a
		// maximum of "1200" mm allows 4 characters, and an inch maximum counts its decimal point.
		int maxLength = getMaxLength(maxMinRange);
		// Add filters
				InputFilter[] inputFilter = new InputFilter[2];
		if (isDisplayLengthUnitInch()) {
			inputFilter[0] = new InputFilter.LengthFilter(maxLength);
			inputFilter[1] = new InputFilterUtility.DecimalNumberFilter(maxLength);
		} else {
			inputFilter[0] = new InputFilter.LengthFilter(maxLength);
			inputFilter[1] = new InputFilterUtility.NumberFilter();
		}
		editText.setFilters(inputFilter);
	}

	/**
	 * @param maxMinRange
	 *            Setting range of freecut
	 * @return maximum length
	 */
	private int getMaxLength(MaxMinSupported maxMinRange) {
		int maxLength = 0;
		final String max = maxMinRange.getMaxValue();
		if (max == null) {
			// With no maximum reported, the fixed six-character limit is used.
			maxLength = MAX_LENGTH;
		} else {
			if (isDisplayLengthUnitInch()) {
				String inchMaxValue = Util.mmToInchStr(max, 1);
				String decimalMax = convertDecimalValue(inchMaxValue, 1);;
				maxLength = decimalMax.length();
			} else {
				String decimalMax = convertDecimalValue(max, 0);
				maxLength = decimalMax.length();
			}
		}
		return maxLength;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.popup_cancel_button:
			// Touch is turned off before handling, so repeated taps cannot send the events or
			// close the popup twice.
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);
				Logger.i(TAG, "Click Cancel");
				Buzzer.onBuzzer(0);
				CopyJobSettingDataHolder dataHolder = getJobSettingDataHolder();
				VariableCutSetting variableCutSetting =
						(VariableCutSetting) dataHolder.getSelectedAttribute(VariableCutSetting.class);
				if (variableCutSetting == null) {
					variableCutSetting = new VariableCutSetting();
				}
				// Non-setting state
				variableCutSetting.setVariableCutLength(null);
				dataHolder.setSelectedAttribute(VariableCutSetting.class,
						variableCutSetting);
				PaperTray paperTray =
						(PaperTray) dataHolder.getSelectedAttribute(PaperTray.class);
				// Implementing of PaperTraySetting
				dataHolder.setSyncroCutSize(paperTray);
				// Communicate with VariableCutSettingFragment -> UIManager
				getUIManager().sendUIEvent(
						new UIEvent(getActivity(),
								CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
								new ParamSet()));
				// Communicate with VariableCutSettingFragment -> UIManager
				ParamSet param = new ParamSet();
				param.put("FRAGMENT", this);
				getUIManager().sendUIEvent(
						new UIEvent(getActivity(),
								UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
			}
			break;
		// Click OK button
		case R.id.popup_ok_button:
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);
				Logger.i(TAG, "Click OK");
				Buzzer.onBuzzer(0);
				// OK only selects the variable cut mode and drops any preset cut. The length
				// itself was already stored when input was confirmed.
				getJobSettingDataHolder().setSelectedAttribute(
						PaperCut.class,
						PaperCut.VARIABLE);
				getJobSettingDataHolder().resetSelectedAttribute(
						PresetCutSetting.class);
				// Communicate with VariableCutSettingFragment -> UIManager
				getUIManager().sendUIEvent(
						new UIEvent(getActivity(),
								CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
								new ParamSet()));
				// Communicate with VariableCutSettingFragment -> UIManager
				ParamSet param = new ParamSet();
				param.put("FRAGMENT", this);
				getUIManager().sendUIEvent(
						new UIEvent(getActivity(),
								UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
			}
			break;
		// Click Custom button
		case R.id.freecut_btn:
			Logger.i(TAG, "Click Variable Btn");
			Buzzer.onBuzzer(0);
			// This path has no touchable guard, so it opens the keyboard even while other taps are
			// blocked.
			openVariableCutSettingKeyboard(mVariableCutLength, v);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onEditorAction(TextView view, int nextkey, KeyEvent event) {
		switch (view.getId()) {
		case R.id.freecut_et:
			// IME actions usually arrive with a null event, so the event is only checked for a
			// hardware Enter.
			if (nextkey == EditorInfo.IME_ACTION_DONE
					|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				confirmVariableCutSetting(view);
				return true;
			}
			break;
		default:
			Logger.e(TAG, "Click invalid text:" + view.getId());
			break;
		}
		return false;
	}

	/**
	 * Called when the values are fixed and return to the previous window.
	 *
	 * @param view
	 *            EditText
	 */
	private void confirmVariableCutSetting(TextView view) {
		// Close Keyboard
		closeSkb();
		// Current input value
		String freeLength = view.getText().toString();
		// Empty input is treated as "0" and still goes through range rounding, so an empty length
		// is never stored.
		if (freeLength.isEmpty()) {
			freeLength = DEFAULT_VALUE;
		}
		// Rounding Centimeter value and round as specified range
		freeLength = roundVariableCutLengthRange(freeLength, mMaxMinRange);
		// Get Holder
		CopyJobSettingDataHolder dataHolder = getJobSettingDataHolder();
		// Get selected cut setting
		VariableCutSetting variableCutSetting =
				(VariableCutSetting) dataHolder.getSelectedAttribute(VariableCutSetting.class);
		// Copy setting values
		if (variableCutSetting != null) {
			variableCutSetting.setVariableCutLength(freeLength);
		} else {
			variableCutSetting = new VariableCutSetting();
			variableCutSetting.setVariableCutLength(freeLength);
			dataHolder.setSelectedAttribute(VariableCutSetting.class,
					variableCutSetting);
		}
		// This stores the setting even when it was modified in place above, so the holder always
		// receives it.
		dataHolder.setSelectedAttribute(VariableCutSetting.class,
				variableCutSetting);
		// Redisplays the rounded value and enables OK now that a length is held.
		refresh(mRootView);
	}
}
