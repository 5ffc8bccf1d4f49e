/*
 * Runs a popup where the user picks how separation sheets are inserted into a copy job, either
 * PER_JOB or PER_SETS, and, for PER_SETS, types an insert position on a numeric soft keyboard.
 * setup runs once per view: it attaches listeners and reads the supported min and max. refresh
 * re-reads both selected attributes from the shared job-setting holder and redraws the mode
 * buttons, the text field and the OK key. Mode clicks and editor actions write to that holder
 * first and then call refresh; two UI events also trigger refresh. Cancel resets both attributes
 * before closing, while OK keeps whatever was already written.
 */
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
import jp.co.velralio.advop.smartapp.common.KeyAvailability;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.common.InputFilterUtility;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ChangeInsertPosition;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.InsertSeparationSheet;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;

public class InsertSeparationSheetFragment extends SmartCopyFragment implements View.OnClickListener,
		android.widget.TextView.OnEditorActionListener {

	private static final String TAG = "UI:MA:InsSepFrg";
	/** Insert position value meaning "not set". */
	private static final int EMPTY_VALUE = -1;
	private EditText mEdit;
	/**
	 * Supported range for the insert position, read once in setup; the max value's string length
	 * also caps how many characters the text field accepts.
	 */
	private MaxMinSupported mMaxMin;
	private Integer mMaxValue;
	private Integer mMinValue;
	/**
	 * Kept so that event receivers and click handlers redraw the same inflated layout.
	 */
	private View mRootView;

	public static Fragment newInstance() {
		Fragment fragment = new InsertSeparationSheetFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.d_copy18_partitionpaper, container, false);
		// setup must run before refresh, because refresh writes to mEdit, which setup assigns.
		setup(mRootView);
		refresh(mRootView);
		return mRootView;
	}

	/**
	 * Both events only redraw from the holder. getActions lists these ids and getActionReceiver
	 * looks them up here, so an id that is not in the map yields null.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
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

	@Override
	protected GenericId[] getActions() {
		return new GenericId[] { CopyUIEventId.UIEVENT_CHANGE_APPINFO, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		return mCopyUIEventMap.get(action);
	}

	private void setup(View view) {
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		TextView titleView = (TextView) view.findViewById(R.id.popup_title);
		titleView.setText(getString(R.string.txid_copy_insert_separation_sheet_title));

		TextView cancelText = (TextView) view.findViewById(R.id.popup_cancel_text);
		cancelText.setText(getString(R.string.txid_copy_dlgbtn_release));

		ImageView viewCancel = (ImageView) view.findViewById(R.id.popup_cancel_button);
		viewCancel.setOnClickListener(this);

		ImageView imageOK = (ImageView) view.findViewById(R.id.popup_ok_button);
		imageOK.setOnClickListener(this);

		TextView rangeText = (TextView) view.findViewById(R.id.change_insert_position);
		// Casts on the assumption that the supported attribute for ChangeInsertPosition is a
		// MaxMinSupported whose min and max strings parse as integers.
		mMaxMin = (MaxMinSupported)jobSetting.getSupportedAttributes(ChangeInsertPosition.class);
		mMaxValue = Integer.parseInt(mMaxMin.getMaxValue());
		mMinValue = Integer.parseInt(mMaxMin.getMinValue());
		// Locale.ENGLISH keeps the digits ASCII whatever the device locale is; for example, min 1
		// and max 150 fill the range text with 1 and 150.
		String rangeValue = String.format(Locale.ENGLISH, getString(R.string.txid_copy_insert_separation_sheet_change_number_of_sheets),
				mMinValue, mMaxValue);
		rangeText.setText(mBidi.unicodeWrap(rangeValue));

		View btPerJob = view.findViewById(R.id.bt_partitionpaper_list_perjob);
		btPerJob.setOnClickListener(this);

		View btPerSets = view.findViewById(R.id.bt_partitionpaper_list_persets);
		btPerSets.setOnClickListener(this);

		View insertBt = view.findViewById(R.id.insert_position_bt);
		insertBt.setOnClickListener(this);

		mEdit = (EditText) view.findViewById(R.id.input_insert_position);
		mEdit.setOnEditorActionListener(this);
		getApplication().getSkbManager().inactivateTextView(mEdit);
		editTextSetting(mEdit);
	}

	private void refresh(View view) {
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		ChangeInsertPosition changeInsertPosition = (ChangeInsertPosition) jobSetting
				.getSelectedAttribute(ChangeInsertPosition.class);
		InsertSeparationSheet insertSeparationSheet = (InsertSeparationSheet) jobSetting
				.getSelectedAttribute(InsertSeparationSheet.class);

		View btPerJob = view.findViewById(R.id.bt_partitionpaper_list_perjob);
		View btPerSets = view.findViewById(R.id.bt_partitionpaper_list_persets);
		View insertBt = view.findViewById(R.id.insert_position_bt);

		// Any value other than the two modes deselects both buttons. The insert-position key is
		// enabled only for PER_SETS.
		if (insertSeparationSheet.equals(InsertSeparationSheet.PER_JOB)) {
			btPerJob.setSelected(true);
			btPerSets.setSelected(false);
			KeyAvailability.setKeyAvailability(insertBt, false);
		} else if (insertSeparationSheet.equals(InsertSeparationSheet.PER_SETS)) {
			btPerJob.setSelected(false);
			btPerSets.setSelected(true);
			KeyAvailability.setKeyAvailability(insertBt, true);
		} else {
			btPerJob.setSelected(false);
			btPerSets.setSelected(false);
			KeyAvailability.setKeyAvailability(insertBt, false);
		}

		int pos = changeInsertPosition.getChangeInsertPosition();
		// EMPTY_VALUE is shown as an empty field rather than as -1.
		if (pos != EMPTY_VALUE) {
			mEdit.setText(String.valueOf(pos));
		} else {
			mEdit.setText(null);
		}

		ImageView imageOK = (ImageView) view.findViewById(R.id.popup_ok_button);

		// Must come after the setText above, since it reads the field just written. For example,
		// PER_SETS with an empty field disables OK, while PER_JOB enables it regardless of the
		// field.
		Boolean isEnabledOk = !TextUtils.isEmpty(mEdit.getText())
				|| insertSeparationSheet.equals(InsertSeparationSheet.PER_JOB);
		KeyAvailability.setKeyAvailability(imageOK, isEnabledOk);
	}

	@Override
	public void onClick(View view) {
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

		// Cancel, OK and insert-position are guarded by the UI manager's touchable flag and clear
		// it, so repeated taps are ignored. The mode buttons are guarded by their selected state
		// instead, so tapping the mode already selected does nothing.
		switch (view.getId()) {
		case R.id.popup_cancel_button:
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);
				Buzzer.onBuzzer(0);
				Logger.i(TAG, "Click cancel");
				// Discards both edits made in this popup before the update event is sent, so other
				// listeners see the reset values.
				jobSetting.resetSelectedAttribute(InsertSeparationSheet.class);
				jobSetting.resetSelectedAttribute(ChangeInsertPosition.class);
				sendUIEventUpdJobSetting();
				new ParamSet().put("FRAGMENT", this);
				closePopupWindow(this);
			}
			break;

		case R.id.popup_ok_button:
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);
				Buzzer.onBuzzer(0);
				Logger.i(TAG, "Click ok");
				// No attribute write is needed here, because mode clicks and editor actions
				// already stored their values in the holder.
				sendUIEventUpdJobSetting();
				new ParamSet().put("FRAGMENT", this);
				closePopupWindow(this);
			}
			break;

		case R.id.bt_partitionpaper_list_perjob:
			if (!view.isSelected()) {
				Buzzer.onBuzzer(0);
				Logger.i(TAG, "Click perjob button");
				jobSetting.setSelectedAttribute(InsertSeparationSheet.PER_JOB);
				refresh(mRootView);
			}
			break;

		case R.id.bt_partitionpaper_list_persets:
			if (!view.isSelected()) {
				Buzzer.onBuzzer(0);
				Logger.i(TAG, "Click persets button");
				jobSetting.setSelectedAttribute(InsertSeparationSheet.PER_SETS);
				refresh(mRootView);
			}
			break;

		case R.id.insert_position_bt:
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);
				Logger.i(TAG, "Click insert position button");
				Buzzer.onBuzzer(0);
				View insertPositionButton = getView().findViewById(R.id.insert_position_bt);
				// The field stays disabled until this point; onEditorAction disables it again
				// after input.
				openKeyboard(mEdit, insertPositionButton);
			}
			break;

		default:
			Logger.e(TAG, "Click invalid button:" + view.getId());
			break;
		}
	}

	private void editTextSetting(EditText editText) {
		// Disabled at setup so the field accepts no input until the insert-position key opens the
		// keyboard. For example, a max of "150" limits input to 3 characters.
		editText.setEnabled(false);
		int length = mMaxMin.getMaxValue().length();
		InputFilter[] inputFilter = new InputFilter[] { new InputFilter.LengthFilter(length), new InputFilterUtility.NumberFilter() };
		editText.setFilters(inputFilter);
	}

	private void openKeyboard(EditText editText, View view) {
		editText.setEnabled(true);
		// TYPE_CLASS_PHONE requests a numeric keypad, and selectAll lets new digits replace the
		// current value.
		openSkb(editText, view, Integer.valueOf(InputType.TYPE_CLASS_PHONE));
		editText.selectAll();
	}

	/** Clamps the input to the supported range; empty input yields EMPTY_VALUE. */
	private int roundInputRange(String input) {
		int result;
		if (input == null || input.isEmpty()) {
			result = EMPTY_VALUE;
		} else {
			Integer inputValue = Integer.parseInt(input);
			// Clamps to the supported range. For example, with min 1 and max 150, "0" gives 1,
			// "200" gives 150 and "42" stays 42.
			result = inputValue < mMinValue ? mMinValue : inputValue > mMaxValue ? mMaxValue : inputValue;
		}
		return result;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		switch (v.getId()) {

		case R.id.input_insert_position:
			// Accepts either the IME done action or an Enter key event. event is null for plain
			// IME actions, hence the null check.
			if (actionId == EditorInfo.IME_ACTION_DONE
					|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				closeSkb();
				String changeInput = v.getText().toString();

				CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
				ChangeInsertPosition changeInsertPosition = (ChangeInsertPosition) jobSetting
						.getSelectedAttribute(ChangeInsertPosition.class);
				// Writes the clamped value, or EMPTY_VALUE when the field is empty, back to the
				// holder.
				changeInsertPosition.setChangeInsertPosition(roundInputRange(changeInput));
				jobSetting.setSelectedAttribute(changeInsertPosition);
				mEdit.setEnabled(false);
				// Redraws so the field shows the clamped value, for example "200" becoming "150"
				// when the max is 150, and so the OK key is re-evaluated.
				refresh(mRootView);
				// Returning true consumes the action so the default editor handling does not also
				// run.
				handled = true;
			}
			break;

		default:
			// Only input_insert_position registers this listener, so any other id is logged as
			// unexpected and left unhandled.
			Logger.e(TAG, "Click invalid text:" + v.getId());
			break;
		}

		return handled;
	}

}
