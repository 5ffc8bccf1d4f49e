/*
 * Lets the user enter a custom original width and height and hands them to a confirmation step.
 * setup seeds both values from the job setting holder into this fragment's arguments Bundle.
 * Tapping an input area enables its EditText and opens the soft keyboard. Done or Enter rounds the
 * typed text to the supported range, stores it back in the Bundle, and calls refresh to redraw
 * from the Bundle. refresh treats the stored strings as millimetres and shows them in inches when
 * the display unit is inch. Next is enabled only when both strings are non-empty, and it passes
 * the arguments Bundle to OriginalSizeCustomOrgsetFragment.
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
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.KeyAvailability;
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
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSizeCustomHorizontal;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSizeCustomVertical;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;

public class OriginalSizeCustomFragment extends SmartCopyFragment implements View.OnClickListener,
        TextView.OnEditorActionListener {

    /**
     * This string must equal the key declared in OriginalSizeCustomOrgsetFragment, because that
     * fragment reads the values from the Bundle this fragment passes on Next.
     */
    private static final String KEY_CUSTOM_HORIZONTIAL = "CUSTOM_HORIZONTIALL"; //$NON-NLS-1$
    private static final String KEY_CUSTOM_VERTICAL = "CUSTOM_VERTICAL"; //$NON-NLS-1$
    private static final String TAG = "UI:MA:OrgSzCstmFrg"; //$NON-NLS-1$

    private View mRootView;

    /**
     * getActionReceiver looks up receivers here first, then in mCopyUIEventMap, for the ids listed
     * in getActions. The double-brace initialiser creates an anonymous EnumMap subclass whose
     * receivers call this fragment's methods.
     */
    private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(
            UIEventId.class) {
        {
            put(UIEventId.UIEVENT_CLOSE_SCREEN, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    // target is the fragment carried in the event's "FRAGMENT" parameter.
                    Fragment target = (Fragment) event.getParam().get("FRAGMENT"); //$NON-NLS-1$

                    // Fragment re-appearing checks
                    if (target instanceof OriginalSizeCustomOrgsetFragment) {
                        initializeHeader();
                    } else {
                        if (isWizzardBlacklist(target)) {
                            updateHeaderRequest();
                        }
                    }
                }
            });
            put(UIEventId.UIEVENT_UPDATE_WIZARD_HEADER, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    // Only update the header of this fragment
                    String targetTag = (String) event.getParam().get("FRAGMENT_TAG"); //$NON-NLS-1$
                    if (targetTag != null) {
                        // A null tag or another fragment's tag leaves this header untouched.
                        if (targetTag.equals(getTag())) {
                            initializeHeader();
                        }
                    }
                }
            });
        }
    };

    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class) {
        {
            // refresh re-reads the Bundle and the display unit, so a changed unit setting redraws
            // the text, the unit labels and the input filters.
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
     * Initialize a fragment instance
     */
    public static Fragment newInstance() {
        // The Bundle starts empty but must exist, because setup and refresh call
        // getArguments().putString and getString on it without a null check.
        Fragment fragment = new OriginalSizeCustomFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_customsize, container, false);

        // setup must run before refresh, because refresh reads the two strings that setup has just
        // written into the arguments.
        setup(mRootView);

        refresh(mRootView);

        return mRootView;
    }

    /**
     * (on-time setup) Setup ui for {@link #mRootView}
     *
     * @param rootView
     *            Root of fragment layout
     */
    private void setup(View rootView) {
        // Listeners go on the input areas, not the EditTexts, because setupEditText leaves the
        // EditTexts disabled until openCustomSizeKeyboard enables one.
        View input_x = rootView.findViewById(R.id.custom_X_inputarea);
        View input_y = rootView.findViewById(R.id.custom_Y_inputarea);
        ImageView custom_next = (ImageView) rootView.findViewById(R.id.custom_next);
        EditText editTextX = (EditText) rootView.findViewById(R.id.custom_X_edit);
        EditText editTextY = (EditText) rootView.findViewById(R.id.custom_Y_edit);

        input_x.setOnClickListener(this);
        input_y.setOnClickListener(this);
        ImageView cancel_view = (ImageView) rootView.findViewById(R.id.popup_cancel_button);
        cancel_view.setOnClickListener(this);
        // The cancel button is registered through registBackkey as well as getting a click
        // listener.
        registBackkey(cancel_view);
        initializeHeader();
        custom_next.setOnClickListener(this);

        View ok = rootView.findViewById(R.id.pop_ok_layout);
        // The OK row is hidden on this screen, so the user moves on through custom_next.
        ok.setVisibility(View.GONE);

        setupEditText(editTextX);
        setupEditText(editTextY);

        CopyJobSettingDataHolder dataHolder = getJobSettingDataHolder();
        OriginalSizeCustomHorizontal osch = (OriginalSizeCustomHorizontal) dataHolder
                .getSelectedAttribute(OriginalSizeCustomHorizontal.class);
        OriginalSizeCustomVertical oscv = (OriginalSizeCustomVertical) dataHolder
                .getSelectedAttribute(OriginalSizeCustomVertical.class);

        // A missing attribute becomes the empty string, which keeps Next disabled in refresh until
        // a value is confirmed.
        String horizon = (osch == null) ? "" : (String) osch.getValue(); //$NON-NLS-1$
        String vertical = (oscv == null) ? "" : (String) oscv.getValue(); //$NON-NLS-1$
        // Each time the view is created, the holder's values overwrite whatever strings the Bundle
        // held before.
        getArguments().putString(KEY_CUSTOM_HORIZONTIAL, horizon);
        getArguments().putString(KEY_CUSTOM_VERTICAL, vertical);
    }

    /**
     * (refresher) Refresh ui of {@link #mRootView}
     *
     * @param rootView
     *            Root of fragment layout
     */
    private void refresh(View rootView) {
        View next_text = rootView.findViewById(R.id.custom_next_text);
        View next_arrow = rootView.findViewById(R.id.custom_next);

        TextView unitX = (TextView) rootView.findViewById(R.id.custom_X_unit);
        TextView unitY = (TextView) rootView.findViewById(R.id.custom_Y_unit);

        EditText editTextX = (EditText) rootView.findViewById(R.id.custom_X_edit);
        EditText editTextY = (EditText) rootView.findViewById(R.id.custom_Y_edit);

        // Apply the input filters depending on the length unit config
        setupEditTextX(editTextX);
        // The filters are rebuilt on each refresh because their kind and length depend on the
        // display unit, which may have changed since the last call.
        setupEditTextY(editTextY);

        String horizon = getArguments().getString(KEY_CUSTOM_HORIZONTIAL);
        String vertical = getArguments().getString(KEY_CUSTOM_VERTICAL);

        if (isDisplayLengthUnitInch()) {
            // In inch mode the stored millimetre string is converted with the argument 1, the same
            // value getMaxLength uses for the inch maximum. The stored value itself is left
            // unchanged.
            editTextX.setText(Util.mmToInchStr(horizon, 1));
            editTextY.setText(Util.mmToInchStr(vertical, 1));
            unitX.setText(getString(R.string.txid_copy_input_unit_inch));
            unitY.setText(getString(R.string.txid_copy_input_unit_inch));
        } else {// or display mm
            editTextX.setText(horizon);
            editTextY.setText(vertical);
            unitX.setText(getString(R.string.txid_copy_input_unit_mm));
            unitY.setText(getString(R.string.txid_copy_input_unit_mm));
        }

        // Determine the status of "Next" button
        if (TextUtils.isEmpty(horizon) || TextUtils.isEmpty(vertical)) {
            KeyAvailability.setKeyAvailability(next_text, false);
            KeyAvailability.setKeyAvailability(next_arrow, false);
        } else {
            KeyAvailability.setKeyAvailability(next_text, true);
            KeyAvailability.setKeyAvailability(next_arrow, true);
        }
    }

    /**
     * (on-time setup) Setup {@link EditText} ui in {@link #mRootView}
     *
     * @param et
     *            EditText object to setup
     */
    private void setupEditText(EditText et) {
        // Enter and Done from the keyboard reach onEditorAction, which confirms the value for this
        // field.
        et.setOnEditorActionListener(this);
        // Disable soft keyboard
        getApplication().getSkbManager().inactivateTextView(et);
        // Disabled until an input area is tapped. The soft keyboard manager is told to leave this
        // view alone, so the keyboard opens only through openSkb.
        et.setEnabled(false);
    }

    /**
     * (on-time setup) Setup specific {@link EditText} ui for X axis in {@link #mRootView}
     *
     * @param et
     *            EditText object to setup
     */
    private void setupEditTextX(EditText et) {
        editTextSetting(et, OriginalSizeCustomHorizontal.class);
    }

    /**
     * (on-time setup) Setup specific {@link EditText} ui for Y axis in {@link #mRootView}
     *
     * @param et
     *            EditText object to setup
     */
    private void setupEditTextY(EditText et) {
        editTextSetting(et, OriginalSizeCustomVertical.class);
    }

    /**
     * The first filter caps the character count. The second restricts the characters:
     * DecimalNumberFilter in inch mode and NumberFilter in mm mode, so only inch mode receives
     * maxLength in its second filter.
     */
    private void editTextSetting(EditText et, Class<? extends CopyRequestAttribute> category) {
        // Keep the edittext disabled until the keyboard is opened
        et.setEnabled(false);
        // The length comes from the supported maximum, formatted in the current display unit.
        int maxLength = getMaxLength(category);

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
     * Get maximum length of edittext value input data
     * 
     * @param category
     *            type of range
     * @return max length
     */
    private int getMaxLength(Class<? extends CopyRequestAttribute> category) {
        // 5 is used only when no supported maximum is available.
        int maxLength = 5; // Default max length
        String maxValue = getRangeMaxValue(category);

        if (maxValue == null) {
            return maxLength;
        }

        // The maximum is formatted as it would be typed, and its string length becomes the limit.
        // In mm mode, for example, a formatted maximum of "432" allows three characters.
        if (isDisplayLengthUnitInch()) {
            maxValue = Util.mmToInchStr(maxValue, 1);
            maxValue = convertDecimalValue(maxValue, 1);
            maxLength = maxValue.length();
        } else {
            maxValue = convertDecimalValue(maxValue, 0);
            maxLength = maxValue.length();
        }

        return maxLength;
    }

    /**
     * (Event handler) Open custom size keyboard
     *
     * @param et
     *            Editable text
     * @param view
     */
    private void openCustomSizeKeyboard(EditText et, View view) {
        // The field must be enabled before the keyboard opens, because setupEditText and
        // editTextSetting leave it disabled.
        et.setEnabled(true);

        if (isDisplayLengthUnitInch()) {
            // The decimal flag is added only in inch mode, matching the DecimalNumberFilter
            // applied there.
            openSkb(et, view, InputType.TYPE_CLASS_PHONE | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            openSkb(et, view, InputType.TYPE_CLASS_PHONE);
        }
        // Selecting all makes the first key typed replace the current value instead of appending
        // to it.
        et.selectAll();
    }

    /**
     * Round input value within supported range
     * 
     * @param size
     *            input value
     * @param range
     *            the applicable range (supported)
     * @return rounded value
     */
    private String roundCustomSizeRange(String size, MaxMinSupported range) {
        // Without a complete range, the typed text is returned unrounded and stored as entered.
        if (range == null || TextUtils.isEmpty(range.getMaxValue()) || TextUtils.isEmpty(range.getMinValue())) {
            Logger.e(TAG, "OriginalSizeCustom Range isn't supported."); //$NON-NLS-1$
            return size;
        }

        if (isDisplayLengthUnitInch()) {
            // In inch mode the value first passes through roundInchToMmByStep, so roundRange sees
            // that method's output rather than the raw inch text.
            size = roundInchToMmByStep(size, range);
        }

        size = roundRange(size, range);

        if (isDisplayLengthUnitInch()) {
            // In inch mode the range-rounded value is returned without the zero-decimal formatting
            // that mm mode applies next.
            return size;
        }
        size = convertDecimalValue(size, 0);

        return size;
    }

    /**
     * (Event handler) Confirm X-axis value entered by user
     *
     * @param v
     *            EditText view
     */
    private void confirmCustomHorizontial(TextView v) {
        // The keyboard is closed before the value is read and stored.
        closeSkb();

        String size = v.getText().toString();

        // Round the number within the supported range before proceeding
        MaxMinSupported range = (MaxMinSupported) getJobSettingDataHolder()
                .getSupportedAttributes(OriginalSizeCustomHorizontal.class);
        // The rounded string, not the typed one, goes into the Bundle. refresh then replaces the
        // field's text with the stored value.
        size = roundCustomSizeRange(size, range);

        getArguments().putString(KEY_CUSTOM_HORIZONTIAL, size);
        // refresh also re-evaluates Next, so confirming the second of the two values enables it.
        refresh(getView());
    }

    /**
     * (Event handler) Confirm Y-axis value entered by user
     *
     * @param v
     *            EditText view
     */
    private void confirmCustomVertical(TextView v) {
        closeSkb();

        String size = v.getText().toString();

        // Round the number within the supported range before proceeding
        MaxMinSupported range = (MaxMinSupported) getJobSettingDataHolder()
                .getSupportedAttributes(OriginalSizeCustomVertical.class);
        size = roundCustomSizeRange(size, range);

        getArguments().putString(KEY_CUSTOM_VERTICAL, size);
        refresh(getView());
    }

    /**
     * Builds the header with the same two strings as the confirmation step. This screen passes
     * true as the fourth argument, where the confirmation step passes false.
     */
    private void initializeHeader() {
        initializeHeader(this,
                getString(R.string.txid_copy_2line_addinfo_papersize_custom),
                getString(R.string.txid_copy_orgsetori),
                true,
                false);
    }

    @Override
    protected GenericId[] getActions() {
        // These ids must each have a receiver in one of the two maps, or getActionReceiver returns
        // null for them.
        return new GenericId[] {
                UIEventId.UIEVENT_CLOSE_SCREEN,
                UIEventId.UIEVENT_UPDATE_WIZARD_HEADER,
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // UIEventId receivers are checked first. The result is null only when neither map holds
        // the action.
        UIEventReceiver uiEventReceiver = mUIEventMap.get(action);
        if (uiEventReceiver == null) {
            uiEventReceiver = mCopyUIEventMap.get(action);
        }
        return uiEventReceiver;
    }

    // with keyboard
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (v.getId()) {
            case R.id.custom_X_edit:
                // Either the IME Done action or an Enter key event confirms the field. The event
                // is checked for null because IME actions can arrive without one.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null
                                && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    confirmCustomHorizontial(v);
                    // Returning true consumes the action. Any other action on these fields falls
                    // through to return false.
                    return true;
                }
                break;

            case R.id.custom_Y_edit:
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null
                                && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    confirmCustomVertical(v);
                    return true;
                }
                break;

            default:
                Logger.e(TAG, "Click invalid text:" + v.getId()); //$NON-NLS-1$
                break;
        }

        return false;
    }

    // no keyboard
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom_X_inputarea: {
                Logger.i(TAG, "Click X"); //$NON-NLS-1$
                // Unlike Next and cancel, the input areas are not gated by isTouchable and do not
                // lock touch.
                Buzzer.onBuzzer(0);
                View view = getView().findViewById(R.id.custom_X_inputarea);
                EditText et = (EditText) getView().findViewById(R.id.custom_X_edit);
                openCustomSizeKeyboard(et, view);
                break;
            }
            case R.id.custom_Y_inputarea: {
                Logger.i(TAG, "Click Y"); //$NON-NLS-1$
                Buzzer.onBuzzer(0);
                View view = getView().findViewById(R.id.custom_Y_inputarea);
                EditText et = (EditText) getView().findViewById(R.id.custom_Y_edit);
                openCustomSizeKeyboard(et, view);
                break;
            }
            case R.id.custom_next:
                // Touch is locked before the popup event is sent, so a second tap cannot queue
                // another screen. It is not unlocked anywhere in this class.
                if (getUIManager().isTouchable()) {
                    // Button lock
                    getUIManager().setTouchable(false);
                    Logger.i(TAG, "Click next"); //$NON-NLS-1$
                    Buzzer.onBuzzer(0);

                    ParamSet param = new ParamSet();
                    // The confirmation step receives this fragment's arguments Bundle, which holds
                    // the two rounded strings under the shared keys.
                    param.put("FRAGMENT", OriginalSizeCustomOrgsetFragment.newInstance(getArguments())); //$NON-NLS-1$
                    getUIManager().sendUIEvent(
                            new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
                }
                break;

            case R.id.popup_cancel_button:
                if (getUIManager().isTouchable()) {
                    // Button lock
                    getUIManager().setTouchable(false);
                    Logger.i(TAG, "Click cancel"); //$NON-NLS-1$
                    Buzzer.onBuzzer(0);

                    // Cancel closes this popup without writing anything to the job setting holder.
                    ParamSet param = new ParamSet();
                    param.put("FRAGMENT", this); //$NON-NLS-1$
                    getUIManager().sendUIEvent(
                            new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));

                    removeHeader();
                }
                break;
            default:
                Logger.e(TAG, "Click invalid text:" + v.getId()); //$NON-NLS-1$
                break;
        }
    }
}
