/*
 * Runs the custom paper size step of the bypass tray wizard, where the user enters a horizontal
 * and a vertical size. onCreateView loads the temporary attributes from the arguments, setup wires
 * the listeners and the header, and refresh writes those attributes into the two input fields and
 * enables Next and Register only when both sizes are set. Tapping an input area enables its field
 * and opens the soft keyboard; Done or Enter rounds the text into the supported range, stores it
 * as a temporary attribute and calls refresh again. Next and Back pass the temporary attributes on
 * as a bundle, Cancel resets the selected paper attributes, and Register saves the sizes to user
 * preferences.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.DialogFragment;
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
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.common.BlueDialogFragment;
import jp.co.velralio.advop.smartapp.ui.common.InputFilterUtility;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.smartcopy.application.resources.common.UserPaperSizePreferences;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperKind;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSizeCustomHorizontal;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSizeCustomVertical;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperThickness;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;

public class BypassTrayPaperCustomSizeFragment extends AbstractBypassTrayFragment implements
		View.OnClickListener, TextView.OnEditorActionListener {
	private static final String TAG = "UI:MA:BypsTryPprCstmSzFrg";
	/**
	 * Read from the "previous_fragment_tag" argument in onCreateView and sent as FRAGMENT_TAG with
	 * the close-screen event when Back is pressed.
	 */
	private String mPreviousFragmentTag;

	/**
	 * Receivers for common UI events; getActionReceiver looks here first and then in
	 * mCopyUIEventMap.
	 */
	private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(
			UIEventId.class) {
		{
			put(UIEventId.UIEVENT_CLOSE_SCREEN, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					Bundle bundle;
					Fragment fragment = null;
					// A failed cast or lookup leaves bundle null, so nothing is restored; fragment
					// keeps whatever was assigned before the failure.
					try {
						bundle = (Bundle) event.getParam().get("PARAM_BUNDLE");
						fragment = (Fragment) event.getParam().get("FRAGMENT");
					} catch (Exception e) {
						bundle = null;
					}
					// Temporary attributes are replaced only when the closed screen returned a
					// bundle; the header is rebuilt only when that screen was the paper kind step.
					if(null != bundle){
						initTempAttributes(bundle);
						if (fragment instanceof BypassTrayPaperKindFragment) {
							initializeHeader();
						}
						refresh(getView());
					}
					// Checked whether or not a bundle arrived.
					if (isWizzardBlacklist(fragment)) {
						updateHeaderRequest();
					}
				}
			});
			put(UIEventId.UIEVENT_UPDATE_WIZARD_HEADER, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					String tag = (String) event.getParam().get(
							"FRAGMENT_TAG");
					// The event names a fragment tag, and only the matching instance rebuilds its
					// header; a null tag is ignored.
					if (tag != null && tag.equals(getTag())) {
						initializeHeader();
					}
				}
			});
		}
	};

	/**
	 * Both copy events only refresh the view, so job setting or app info changes made elsewhere
	 * show up in the fields and button states.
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
	 * The method to getting instance.
	 * @param bundle bundle
	 * @return Fragment
	 */
	public static Fragment newInstance(Bundle bundle) {
		// The bundle must hold "previous_fragment_tag" and the attributes that initTempAttributes
		// reads, because onCreateView uses getArguments directly.
		Fragment fragment = new BypassTrayPaperCustomSizeFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.d_copy03_bypass04, container,
				false);
		mPreviousFragmentTag = getArguments().getString(
				"previous_fragment_tag");

		// Must run before setup and refresh, since refresh reads the temporary attributes to fill
		// the fields.
		initTempAttributes(getArguments());
		setup(rootView);
		refresh(rootView);
		return rootView;
	}

	@Override
	protected GenericId[] getActions() {
		// Lists exactly the keys of mUIEventMap and mCopyUIEventMap; a receiver added to either
		// map also needs its id added here.
		return new GenericId[] { UIEventId.UIEVENT_CLOSE_SCREEN,
				UIEventId.UIEVENT_UPDATE_WIZARD_HEADER,
				CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// Returns null for an action found in neither map.
		UIEventReceiver receiver = mUIEventMap.get(action);
		if (receiver == null) {
			receiver = mCopyUIEventMap.get(action);
		}
		return receiver;
	}

	private void initializeHeader() {
		// Roll paper support selects the four-step header variant; both branches show this screen
		// as STEP2.
		if (Util.isSupportedPaperRollType(getUIManager())) {
			initializeHeader4Step(
					this,
					getString(R.string.txid_copy_wizard_title_custom_paper),
					SmartCopyFragment.WizardStep.STEP2, false);
		} else {
			initializeHeader(this,
					getString(R.string.txid_copy_wizard_title_custom_paper),
					SmartCopyFragment.WizardStep.STEP2, false);
		}
	}

	private void setup(View rootView) {
		rootView.findViewById(R.id.pop_ok_layout).setVisibility(View.GONE);
		View cancel_bt = rootView.findViewById(R.id.pop_cancel_layout);
		View next_view = rootView.findViewById(R.id.wizard_next_button);
		View prev_view = rootView.findViewById(R.id.wizard_prev_button);
		View reg_bt = rootView.findViewById(R.id.btn_area_regist_papersize);

		cancel_bt.setOnClickListener(this);
		next_view.setOnClickListener(this);
		prev_view.setOnClickListener(this);
		reg_bt.setOnClickListener(this);
		registBackkey(prev_view);
		((TextView) rootView.findViewById(R.id.wizard_title))
				.setText(R.string.txid_copy_wizard_title_custom_paper);

		initializeHeader();

		View AreaA = rootView.findViewById(R.id.btn_area_A);
		View AreaB = rootView.findViewById(R.id.btn_area_B);
		EditText editXView = (EditText) rootView
				.findViewById(R.id.txt_input_landscape);
		EditText editYView = (EditText) rootView
				.findViewById(R.id.txt_input_portrait);
		AreaA.setOnClickListener(this);
		AreaB.setOnClickListener(this);
		editXView.setOnEditorActionListener(this);
		editYView.setOnEditorActionListener(this);

		// Image view of BypassTrayPaperCustomSize screen changes depending
		// on roll paper support and on the plotter paper transport direction
		ImageView bypassIcon = (ImageView) rootView
				.findViewById(R.id.bypass_icon);
		// Roll type support takes priority over the transport direction when choosing the
		// illustration.
		boolean isVertical = isPlotterPaperTransportVertical();
		if (getJobSettingDataHolder().isSupportedRollType()) {
				bypassIcon.setImageResource(R.drawable.icon_illust_bypasssize03);
		} else if (isVertical) {
			bypassIcon.setImageResource(R.drawable.icon_illust_bypasssize02);
		} else {
			bypassIcon.setImageResource(R.drawable.icon_illust_bypasssize);
		}
	}

	private void refresh(View rootView) {
		View next_txt = rootView.findViewById(R.id.wizard_next_text);
		View next_button = rootView.findViewById(R.id.wizard_next_button);
		View reg_button = rootView.findViewById(R.id.btn_area_regist_papersize);

		TextView textXUnit = (TextView) rootView
				.findViewById(R.id.txt_input_unit_landscape);
		TextView textYUnit = (TextView) rootView
				.findViewById(R.id.txt_input_unit_portrait);
		EditText editXView = (EditText) rootView
				.findViewById(R.id.txt_input_landscape);
		EditText editYView = (EditText) rootView
				.findViewById(R.id.txt_input_portrait);
		// Filters are set again on every refresh because the allowed length depends on the current
		// display unit.
		setupEditTextX(editXView);
		setupEditTextY(editYView);

		if (isDisplayLengthUnitInch()) {
			textXUnit.setText(getString(R.string.txid_copy_input_unit_inch));
			textYUnit.setText(getString(R.string.txid_copy_input_unit_inch));
		} else {
			textXUnit.setText(getString(R.string.txid_copy_input_unit_mm));
			textYUnit.setText(getString(R.string.txid_copy_input_unit_mm));
		}

		PaperSizeCustomHorizontal psch = (PaperSizeCustomHorizontal) getTempAttribute(PaperSizeCustomHorizontal.class);
		PaperSizeCustomVertical pscv = (PaperSizeCustomVertical) getTempAttribute(PaperSizeCustomVertical.class);

		// Both sizes must be non-empty to enable Register and Next; when they are, PaperSize
		// becomes CUSTOM_LANDSCAPE if supported, otherwise CUSTOM_SIZE.
		if (TextUtils.isEmpty((String)psch.getValue()) || TextUtils.isEmpty((String)pscv.getValue())) {
			KeyAvailability.setKeyAvailability(reg_button, false);
			KeyAvailability.setKeyAvailability(next_txt, false);
			KeyAvailability.setKeyAvailability(next_button, false);
		} else {
			KeyAvailability.setKeyAvailability(reg_button, true);
			KeyAvailability.setKeyAvailability(next_txt, true);
			KeyAvailability.setKeyAvailability(next_button, true);
			if (getJobSettingDataHolder().isSupportedAttribute(PaperSize.CUSTOM_LANDSCAPE)) {
				setTempAttribute(PaperSize.class, PaperSize.CUSTOM_LANDSCAPE);
			} else {
				setTempAttribute(PaperSize.class, PaperSize.CUSTOM_SIZE);
			}
		}

		// Fields stay disabled after each refresh; only openCustomSizeKeyboard enables one again.
		initializeEditTextStatus(new EditText[] { editXView, editYView });

		// Stored values are in mm; if unit is inch, show them converted to inch
		if (isDisplayLengthUnitInch()) {
			// Converted to inch with two decimal places for display; the stored attribute keeps
			// the mm value.
			String x = Util.mmToInchStr((String)psch.getValue(), 2);
			String y = Util.mmToInchStr((String)pscv.getValue(), 2);
			x = convertDecimalValue(x, 2);
			y = convertDecimalValue(y, 2);

			editXView.setText(x);
			editYView.setText(y);
		} else {
			String x = (String)psch.getValue();
			String y = (String)pscv.getValue();

			editXView.setText(x);
			editYView.setText(y);
		}
	}

	private void setupEditTextX(EditText et) {
		editTextSetting(et, PaperSizeCustomHorizontal.class);
	}

	private void setupEditTextY(EditText et) {
		editTextSetting(et, PaperSizeCustomVertical.class);
	}

	private void editTextSetting(EditText et,
			Class<? extends CopyRequestAttribute> category) {
		// The same length serves both the character limit and the decimal number filter.
		int maxLength = getMaxLength(category);

		// Set max length for EditText
		InputFilter[] inputFilter = {
				new InputFilter.LengthFilter(maxLength),
				new InputFilterUtility.DecimalNumberFilter(maxLength) };
		et.setFilters(inputFilter);
	}

	/**
	 * The limit is the character count of the formatted range maximum, for example a formatted
	 * maximum "1189.0" allows 6 characters; inch uses two decimals and mm one.
	 */
	private int getMaxLength(Class<? extends CopyRequestAttribute> category) {
		String maxValue = getRangeMaxValue(category);
		int maxLength;
		// Default length when no maximum value is available
		if (maxValue == null) {
			// Used when the supported range gives no maximum.
			maxLength = 5;
		} else if (isDisplayLengthUnitInch()) {
			maxValue = Util.mmToInchStr(maxValue, 2);
			String max = convertDecimalValue(maxValue, 2);
			maxLength = max.length();
		} else {
			String max = convertDecimalValue(maxValue, 1);
			maxLength = max.length();
		}
		return maxLength;
	}

	private void initializeEditTextStatus(EditText[] etLs) {
		for (EditText et : etLs) {
			et.setCursorVisible(false);
			et.setFocusable(false);
			et.setFocusableInTouchMode(false);
			et.setEnabled(false);
		}
	}

	/**
	 * With no range or an empty min or max, the typed text is returned unchanged and an error is
	 * logged. Inch input first goes through roundInchToMmByStep, then every value is clamped by
	 * roundRange, and only the mm path is reformatted to one decimal here.
	 */
	private String roundPaperSizeCustomRange(String size, MaxMinSupported range) {
		String result = size;
		if (range == null || TextUtils.isEmpty(range.getMaxValue()) || TextUtils.isEmpty(range.getMinValue())) {
			Logger.e(TAG, "PaperSizeCustom Range isn't supported.");
			return result;
		}
		if (isDisplayLengthUnitInch()) {
			size = roundInchToMmByStep(size, range);
		}

		size = roundRange(size, range);

		if (!isDisplayLengthUnitInch()) {
			size = convertDecimalValue(size, 1);
		}
		result = size;
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// cancel
		case R.id.popup_cancel_button:
		case R.id.pop_cancel_layout:
			// Each guarded button checks and clears the touchable flag before acting, so a second
			// tap before the flag is restored does nothing.
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);
				Logger.i(TAG, "Click cancel");
				Buzzer.onBuzzer(0);

				CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
				// The five paper attributes are reset and the job setting update is sent before
				// the popup is closed.
				jobSetting.resetSelectedAttribute(PaperSize.class);
				jobSetting.resetSelectedAttribute(PaperSizeCustomHorizontal.class);
				jobSetting.resetSelectedAttribute(PaperSizeCustomVertical.class);
				jobSetting.resetSelectedAttribute(PaperKind.class);
				jobSetting.resetSelectedAttribute(PaperThickness.class);
				sendUIEventUpdJobSetting();

				ParamSet param = new ParamSet();
				param.put("FRAGMENT", BypassTrayPaperCustomSizeFragment.this);
				getUIManager().sendUIEvent(
						new UIEvent(getActivity(),
								UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
				removeHeader();
			}
			break;
		// next
		case R.id.wizard_next_button:
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);
				Buzzer.onBuzzer(0);
				Logger.i(TAG, "Click next");
				ParamSet param = new ParamSet();
				// The paper kind step is built from the current temporary attributes, so the
				// entered sizes carry forward; when it closes with a bundle, the close-screen
				// receiver reloads them here.
				param.put("FRAGMENT", BypassTrayPaperKindFragment
						.newInstance(getTempAttributesByBundle()));
				getUIManager().sendUIEvent(
						new UIEvent(getActivity(),
								UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
			}
			break;

		// regist papersize
		case R.id.btn_area_regist_papersize:
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);
				Logger.i(TAG, "Click regist");
				Buzzer.onBuzzer(0);
				registerPageSize();
			}
			break;

		// back
		case R.id.wizard_prev_button:
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);
				Logger.i(TAG, "Click back");
				Buzzer.onBuzzer(0);
				ParamSet param = new ParamSet();
				param.put("FRAGMENT", this);
				// The edited attributes travel back with the close event, addressed by the
				// previous screen's tag.
				param.put("PARAM_BUNDLE", getTempAttributesByBundle());
				param.put("FRAGMENT_TAG",mPreviousFragmentTag);
				getUIManager().sendUIEvent(
						new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_SCREEN,
								param));
			}
			break;
		// The input areas are not guarded by the touchable flag, so they work while other buttons
		// are blocked.
		case R.id.btn_area_A: {
			Logger.i(TAG, "Click area A");
			Buzzer.onBuzzer(0);
			View rootView = getView();
			View view = rootView.findViewById(R.id.btn_area_A);
			EditText editXView = (EditText) rootView
					.findViewById(R.id.txt_input_landscape);
			openCustomSizeKeyboard(editXView, view);
			break;
		}
		case R.id.btn_area_B: {
			Logger.i(TAG, "Click area B");
			Buzzer.onBuzzer(0);
			View rootView = getView();
			View view = rootView.findViewById(R.id.btn_area_B);
			EditText editYView = (EditText) rootView
					.findViewById(R.id.txt_input_portrait);
			openCustomSizeKeyboard(editYView, view);
			break;
		}
		default:
			Logger.e(TAG, "Click invalid button:" + v.getId());
			break;
		}
	}

	private void registerPageSize() {
		PaperSizeCustomHorizontal psch = (PaperSizeCustomHorizontal) getTempAttribute(PaperSizeCustomHorizontal.class);
		PaperSizeCustomVertical pscv = (PaperSizeCustomVertical) getTempAttribute(PaperSizeCustomVertical.class);

		float sizeX;
		float sizeY;
		
		// An empty value is saved as 0; non-empty text is parsed by Float.valueOf, which throws
		// NumberFormatException on text that is not a number.
		if (((String)psch.getValue()).isEmpty()) {
			sizeX = 0;
		} else {
			sizeX = Float.valueOf((String)psch.getValue());
		}

		if (((String)pscv.getValue()).isEmpty()) {
			sizeY = 0;
		} else {
			sizeY = Float.valueOf((String)pscv.getValue());
		}

		// Float.toString normalises the text, for example "210" is stored as "210.0".
		String strX = Float.valueOf(sizeX).toString();
		String strY = Float.valueOf(sizeY).toString();

		UserPaperSizePreferences.setCustomX(getApplication(), strX);
		UserPaperSizePreferences.setCustomY(getApplication(), strY);
		// Informs the user about the completion of registration of this bypass
		// size
		Bundle eventParams = new Bundle();
		// A message dialog built from two string resources, with one positive button and auto
		// reset enabled, confirms the registration.
		DialogFragment dialog = new BlueDialogFragment.Builder()
				.setMessage(new int[] { R.string.txid_copy_dialog_bypass_01,
						R.string.txid_copy_dialog_bypass_02 }, new String[0])
				.setEventParams(eventParams)
				.setPositiveButton(R.string.txid_scmn_b_007, null, true)
				.setAutoReset(true, true).build();
		ParamSet param = new ParamSet();
		param.put("DIALOG_FRAGMENT", dialog);
		param.putString("FRAGMENT_TAG", "MESSAGE_USER_CONFIRM");
		// Sent with a fixed tag and with state loss not allowed.
		param.putBoolean("FRAGMENT_ALLOW_STATELOSS", false);
		getUIManager().sendUIEvent(
				new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_DIALOG, param));
	}

	private void openCustomSizeKeyboard(EditText et, View targetView) {
		// Reverses what initializeEditTextStatus did, so the field can take focus and input.
		et.setCursorVisible(true);
		et.setFocusable(true);
		et.setFocusableInTouchMode(true);
		et.setEnabled(true);
		et.requestFocus();
		// Input type for the soft keyboard (phone class with decimal flag)
		openSkb(et, targetView, 8195);
		// Selecting all lets the first keystroke replace the current value.
		et.selectAll();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (v.getId()) {
		case R.id.txt_input_landscape:
			// Only the IME Done action or an Enter key commits; anything else returns false so the
			// editor keeps its default handling.
			if (actionId == EditorInfo.IME_ACTION_DONE
					|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				closeSkb();
				Class <PaperSizeCustomHorizontal> c = PaperSizeCustomHorizontal.class;
				String size = v.getText().toString();
				// The supported attribute for the horizontal size is cast to a min and max range,
				// which roundPaperSizeCustomRange clamps against.
				MaxMinSupported range = (MaxMinSupported) getJobSettingDataHolder().getSupportedAttributes(PaperSizeCustomHorizontal.class);
				size = roundPaperSizeCustomRange(size, range);
				setTempAttribute(c, new PaperSizeCustomHorizontal(size));
			} else {
				return false;
			}
			break;

		case R.id.txt_input_portrait:
			if (actionId == EditorInfo.IME_ACTION_DONE
					|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
						closeSkb();
						Class <PaperSizeCustomVertical> c = PaperSizeCustomVertical.class;
						String size = v.getText().toString();
						// Same commit flow as the horizontal field, using the vertical size range
						// and attribute.
						MaxMinSupported range = (MaxMinSupported) getJobSettingDataHolder().getSupportedAttributes(PaperSizeCustomVertical.class);
						size = roundPaperSizeCustomRange(size, range);
						setTempAttribute(c, new PaperSizeCustomVertical(size));
			} else {
				return false;
			}
			break;

		default:
			Logger.e(TAG, "Click invalid text:" + v.getId());
			// Unknown views return false so the event is not consumed.
			return false;
		}
		// Refresh re-checks both sizes, updates Next and Register, shows the rounded value and
		// disables the fields again.
		refresh(getView());
		return true;
	}
}
