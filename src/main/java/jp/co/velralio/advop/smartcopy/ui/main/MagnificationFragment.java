/*
 * Lets the user edit the copy magnification stored in the shared job-setting holder. It works in
 * whole percents, or in roll mode with one decimal digit when any supported paper tray is a roll
 * tray. onCreateView inflates the layout; setup wires the buttons and builds the option rows, and
 * refresh redraws the whole screen from the selected Magnification and MagnificationSize. refresh
 * also runs whenever one of the three subscribed UI events arrives. Taps, press-and-hold repeats,
 * typed values and row clicks each write a new Magnification into the holder and send either a
 * single-setting event or a full job-setting update. Stepped and typed values are clamped to the
 * supported range, and short taps on the step buttons delay the full update by 500 ms so that
 * rapid taps coalesce.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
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
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.LongClickRepeatAdapter;
import jp.co.velralio.advop.smartcopy.application.LongClickRepeatListener;
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.PaperSizeMetaData;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.FineMagnificationSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MagnificationSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperCut;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTrayType;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetCutSetting;
import jp.co.velralio.advop.ssdk.function.copy.supported.MagnificationSupported;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

/**
 * Implements both listener interfaces itself; onClick and onEditorAction tell their views apart by
 * switching on the view id.
 */
public class MagnificationFragment extends SmartCopyFragment implements View.OnClickListener,
        TextView.OnEditorActionListener {

    private static final String TAG = "UI:MA:MgniFrg";

    /**
     * Count of digits kept after the decimal point in roll mode; setup uses it only to work out
     * the input length from the formatted maximum.
     */
    private static final int AVAILABLE_DECIMAL_NUMBER = 1;
    /**
     * Stored value for no scaling. In roll mode getMagValue maps a computed 100.0 back to this
     * string, so the 100 row still matches the stored value.
     */
    private static final String NON_MAGNIFICATION = "100";
    private static final String NON_MAGNIFICATION_DECIMAL = "100.0";
    /**
     * Top margin for list rows. The 100 row gets NONE_MARGIN instead when no fitting row sits
     * above it, so the first visible row is flush.
     */
    private static final int LIST_MARGIN = 6;
    private static final int NONE_MARGIN = 0;
    /**
     * Step for the decimal buttons. During a long press that sits on a whole number it is
     * multiplied by 10, which gives a step of 1.0.
     */
    private static final double UP_COUNTER_DECIMAL = 0.1D;
    private static final double DOWN_COUNTER_DECIMAL = -0.1D; // 0 - UP_COUNTER_DECIMAL
    /**
     * Fallback bounds used when the supported range from the job settings cannot be parsed. The
     * value 25 is also used to build the numeric Magnification that enable and conflict checks
     * test.
     */
    private static final int MIN_MAGNIFICATION_RANGE = 25;
    private static final int MAX_MAGNIFICATION_RANGE = 400;

    /**
     * Delay in milliseconds before a short tap on a step button sends the full job-setting update.
     * Each further tap within the delay restarts the wait.
     */
    private final long mNextClickTime = 500L;
    /**
     * Handler bound to the looper of the thread that constructs the fragment; it runs the delayed
     * full-update runnable.
     */
    private final Handler mClickValuehandler = new Handler();
    /**
     * One repeat adapter per step button. Each tracks its own repeat count, which the long-press
     * step methods read to switch to larger steps.
     */
    private LongClickRepeatAdapter mUpLongClickRepeatAdapter;
    private LongClickRepeatAdapter mDownLongClickRepeatAdapter;
    private LongClickRepeatAdapter mUpDecimalLongClickRepeatAdapter;
    private LongClickRepeatAdapter mDownDecimalLongClickRepeatAdapter;
    /**
     * Inflated layout root. Every view lookup in setup and refresh goes through it, so both depend
     * on onCreateView having run first.
     */
    private View mRootView;
    /**
     * Delayed full update left by the last short tap. Each new tap cancels and replaces it, and a
     * click on the back area runs it at once.
     */
    private Runnable mSendUIEventUpdateJobSettingRunnable = null;
    /**
     * Receivers for the subscribed UI events, which getActionReceiver looks up. The map is filled
     * in the instance-initializer block of an anonymous EnumMap subclass.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class) {
        {
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh();
                }
            });
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh();
                }
            });
            put(CopyUIEventId.UIEVENT_UPDATE_SINGLE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    // The single-setting event carries the changed attribute under
                    // COPY_REQUEST_ATTRIBUTE. A missing ParamSet or any attribute other than a
                    // Magnification is ignored without redrawing.
                    ParamSet paramset = event.getParam();
                    if (paramset == null) {
                        return;
                    }
                    Object attribute = paramset
                            .get("COPY_REQUEST_ATTRIBUTE");
                    if (!(attribute instanceof Magnification)) {
                        return;
                    }
                    refresh();
                }
            });
        }
    };

    /**
     * Kind of the current selection as computed by getMagnificationKind. When a standard row is
     * clicked, only NORMAL and FIXED count as a plain value that matches the row.
     */
    private enum MagKind {
        NORMAL, FIXED, FIT, SIZE, USER_DEFINED,
    }

    /**
     * Return a new instance of this Fragment class
     */
    public static Fragment newInstance() {
        // The arguments bundle is empty; all state is read from the job-setting holder instead.
        Fragment fragment = new MagnificationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout depends on whether Util reports roll-paper support. Both layouts must provide
        // every id that setup and refresh look up without a null check, including the decimal step
        // buttons. Only txt_magnification_limit is optional.
        mRootView = inflater.inflate(Util.isSupportedPaperRollType(getUIManager())
                            ? R.layout.fragment_magnification_for_rolltype : R.layout.fragment_magnification, container, false);
        // setup must run before refresh, because refresh finds the list rows that setup inflates
        // and tags with their values.
        setup();
        refresh();
        return mRootView;
    }

    @Override
    protected GenericId[] getActions() {
        // Each id listed here has a receiver in mCopyUIEventMap, so getActionReceiver returns a
        // non-null receiver for all of them.
        return new GenericId[] {
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
                CopyUIEventId.UIEVENT_UPDATE_SINGLE_JOB_SETTING };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        return mCopyUIEventMap.get(action);
    }

    /**
     * Wires the click and long-press handlers and sets the input filters on the read-only edit
     * box. It then builds the option rows in display order: fitting, 100, the other standard
     * values from largest to smallest, size magnification, user-defined and fine adjustment.
     */
    private void setup() {

        View titleBk = mRootView.findViewById(R.id.top_title_bkarea);

        View feedView = mRootView.findViewById(R.id.mag_feed);

        View btnUp = mRootView.findViewById(R.id.btn_up);
        View btnDown = mRootView.findViewById(R.id.btn_down);

        View btnUpDecimal = mRootView.findViewById(R.id.btn_up_decimal);
        View btnDownDecimal = mRootView.findViewById(R.id.btn_down_decimal);

        TextView titleName = (TextView) mRootView.findViewById(R.id.top_title_titlename);
        EditText magEdit = (EditText) mRootView.findViewById(R.id.mag_edit);

        // for long click adapter
        mUpLongClickRepeatAdapter = new LongClickRepeatAdapter();
        // When a hold starts, a fitting or user-defined selection is replaced by the default and
        // any size selection is cleared, so the repeats work on a plain number. Each repeat sends
        // only a single-setting event, and the full update is sent once when the hold ends.
        mUpLongClickRepeatAdapter.setOnRepeatListener(new LongClickRepeatListener() {
            @Override
            public void onRepeatStart(View v) {
                resetMagnificationIfFitting();
                resetMagnificationIfUserDefined();
                initMagnificationSize(true);
            }

            @Override
            public void onRepeatAction(View v) {
                Buzzer.onBuzzer(0);
                longClickMagnificationValue(mUpLongClickRepeatAdapter, true);
            }

            @Override
            public void onRepeatEnd(View v) {
                sendUIEventUpdJobSetting();
            }
        });

        // Same pattern as the up adapter, stepping downwards through longClickMagnificationValue
        // with sign false.
        mDownLongClickRepeatAdapter = new LongClickRepeatAdapter();
        mDownLongClickRepeatAdapter.setOnRepeatListener(new LongClickRepeatListener() {
            @Override
            public void onRepeatStart(View v) {
                resetMagnificationIfFitting();
                resetMagnificationIfUserDefined();
                initMagnificationSize(true);
            }

            @Override
            public void onRepeatAction(View v) {
                Buzzer.onBuzzer(0);
                longClickMagnificationValue(mDownLongClickRepeatAdapter, false);
            }

            @Override
            public void onRepeatEnd(View v) {
                sendUIEventUpdJobSetting();
            }
        });
        
        // The decimal adapters step by UP_COUNTER_DECIMAL or DOWN_COUNTER_DECIMAL. Once the hold
        // has repeated enough and the value is whole, they step by ten times that amount.
        mUpDecimalLongClickRepeatAdapter = new LongClickRepeatAdapter();
        mUpDecimalLongClickRepeatAdapter.setOnRepeatListener(new LongClickRepeatListener() {
            @Override
            public void onRepeatStart(View v) {
                resetMagnificationIfFitting();
                resetMagnificationIfUserDefined();
                initMagnificationSize(true);
            }

            @Override
            public void onRepeatAction(View v) {
                Buzzer.onBuzzer(0);
                longClickMagnificationDecimalValue(mUpDecimalLongClickRepeatAdapter, UP_COUNTER_DECIMAL);
            }

            @Override
            public void onRepeatEnd(View v) {
                sendUIEventUpdJobSetting();
            }
        });

        mDownDecimalLongClickRepeatAdapter = new LongClickRepeatAdapter();
        mDownDecimalLongClickRepeatAdapter.setOnRepeatListener(new LongClickRepeatListener() {
            @Override
            public void onRepeatStart(View v) {
                resetMagnificationIfFitting();
                resetMagnificationIfUserDefined();
                initMagnificationSize(true);
            }

            @Override
            public void onRepeatAction(View v) {
                Buzzer.onBuzzer(0);
                longClickMagnificationDecimalValue(mDownDecimalLongClickRepeatAdapter, DOWN_COUNTER_DECIMAL);
            }

            @Override
            public void onRepeatEnd(View v) {
                sendUIEventUpdJobSetting();
            }
        });

        titleBk.setOnClickListener(this);
        feedView.setOnClickListener(this);

        // Each step button gets both a click listener for a single tap and a repeat adapter for
        // holding it down.
        btnUp.setOnClickListener(this);
        mUpLongClickRepeatAdapter.bless(btnUp);
        btnDown.setOnClickListener(this);
        mDownLongClickRepeatAdapter.bless(btnDown);

        btnUpDecimal.setOnClickListener(this);
        mUpDecimalLongClickRepeatAdapter.bless(btnUpDecimal);
        btnDownDecimal.setOnClickListener(this);
        mDownDecimalLongClickRepeatAdapter.bless(btnDownDecimal);

        titleName.setText(R.string.txid_copy_mag_frg_top);

        registBackkey(titleBk);

        // The edit box starts disabled and unfocusable. Only a click on mag_feed enables it and
        // opens the input, and every refresh disables it again.
        magEdit.setFocusable(false);
        magEdit.setFocusableInTouchMode(false);
        magEdit.setCursorVisible(false);
        magEdit.clearFocus();
        magEdit.setEnabled(false);
        magEdit.setOnEditorActionListener(this);
        // Filter 0 caps the text length at the width of the largest supported value, and filter 1
        // restricts which characters are allowed. For example, a maximum of 400 in integer mode
        // gives a length of 3.
        InputFilter inputFilter[] = new InputFilter[2];

        if (isSupportedRollType()) {
            double maxMagnification = getMagnificationMaxValueSupportDecimal();
            // In roll mode the length comes from the maximum's Double string after it passes
            // through convertDecimalValue with AVAILABLE_DECIMAL_NUMBER.
            int maxMagnificationLength = convertDecimalValue(Double.toString(maxMagnification), AVAILABLE_DECIMAL_NUMBER).length();
            inputFilter[0] = new InputFilter.LengthFilter(maxMagnificationLength);
            inputFilter[1] = new InputFilterUtility.DecimalNumberFilter(maxMagnificationLength);
        } else {
            int maxMagnification = getMagnificationMaxValue();
            int maxMagnificationLength = Integer.toString(maxMagnification).length();
            inputFilter[0] = new InputFilter.LengthFilter(maxMagnificationLength);
            inputFilter[1] = new InputFilterUtility.NumberFilter();
        }
        magEdit.setFilters(inputFilter);

        // setup list
        View magLayout = (LinearLayout) mRootView.findViewById(R.id.mag_listlayout);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Records whether a fitting row was added. That decides the top margin of the 100 row, so
        // the first visible row has no gap above it.
        Boolean isFittingSupport = addFittingList(inflater, magLayout);

        // add magnification of standard
        if (isSupportedRollType()) {
            // The 100 row is always attempted first and has no aux label.
            // addMagStandardListSupportDecimal still skips it if 100 is unsupported or out of
            // range.
            addMagStandardListSupportDecimal(inflater, magLayout, NON_MAGNIFICATION,
                    null,
                    isFittingSupport ? LIST_MARGIN : NONE_MARGIN);
            // The keys are the configured values other than 100, largest first, in Double string
            // form such as 200.0; these strings become the row tags.
            ArrayList<String> keyset = makeMagnificationKeySetSupportDecimal();
            String destinatation = getApplication().getMachineStatus()
                    .getPaperSizeType();
            for (String key : keyset) {
                // Index 0 of the returned array is the label resource for the key. Category 2 is
                // used for list rows and the aux text, while getMagnificationKind uses category 1.
                Integer id = getMagnificationPerResId(key, destinatation,
                        2)[0];
                addMagStandardListSupportDecimal(inflater, magLayout, key, id, LIST_MARGIN);
            }
        } else {
            addMagStandardList(inflater, magLayout, NON_MAGNIFICATION,
                    null,
                    isFittingSupport ? LIST_MARGIN : NONE_MARGIN);
            // Integer keys, largest first; for example, a configuration of 50, 100, 200 and 141
            // gives 200, 141, 50.
            ArrayList<String> keyset = makeMagnificationKeySet();
            String destinatation = getApplication().getMachineStatus().getPaperSizeType();
            PaperSize maxPaperSize = getJobSettingDataHolder().getMaxPaperSize();
            OriginalSize maxOriginalSize = getJobSettingDataHolder().getMaxOriginalSize();
            for (String key : keyset) {
                // In non-roll mode this direct CopyResource call is the same as the final branch
                // of getMagnificationPerResId.
                Integer id = CopyResource.getMagnificationPerResId(key, destinatation,
                        maxPaperSize, maxOriginalSize, 2)[0];
                addMagStandardList(inflater, magLayout, key, id, LIST_MARGIN);
            }
        }

        addSizeMagnificationList(inflater, magLayout);

        addAutomodeList(inflater, magLayout);

        addFineMagnification(inflater, magLayout);

        ((ScrollView) magLayout.getParent()).setVerticalFadingEdgeEnabled(true);

        // The limit hint starts hidden. It is shown only while keypad entry is open, from a
        // mag_feed click until the editor action commits.
        setVisibilityLimit(false);
    }

    /**
     * Redraws everything from the holder. It chooses the fitting, user-defined or percent display
     * and sets the value and aux text. It also sets the enabled state of the entry area and step
     * buttons and the selection of each list row. It runs after inflation and on every subscribed
     * event, and it only reads holder state.
     */
    private void refresh() {

        Magnification mag = (Magnification) (getJobSettingDataHolder()
                .getSelectedAttribute(Magnification.class));

        View fitView = mRootView.findViewById(R.id.txt_fitting);
        View perView = mRootView.findViewById(R.id.mag_per_layout);
        View autView = mRootView.findViewById(R.id.txt_user_defined);

        View btnUp = mRootView.findViewById(R.id.btn_up);
        View btnDown = mRootView.findViewById(R.id.btn_down);

        View btnUpDecimal = mRootView.findViewById(R.id.btn_up_decimal);
        View btnDownDecimal = mRootView.findViewById(R.id.btn_down_decimal);
        View feedView = mRootView.findViewById(R.id.mag_feed);
        TextView auxTxt = (TextView) mRootView.findViewById(R.id.mag_aux);
        EditText magEdit = (EditText) mRootView.findViewById(R.id.mag_edit);

        String destinatation = getApplication().getMachineStatus().getPaperSizeType();

        // All three displays are hidden first, so that exactly one of them is made visible below.
        fitView.setVisibility(View.INVISIBLE);
        perView.setVisibility(View.INVISIBLE);
        autView.setVisibility(View.INVISIBLE);
        if (mag.equals(Magnification.FITTING)) {
            fitView.setVisibility(View.VISIBLE);
        } else if (mag.equals(Magnification.USER_DEFINED)) {
            autView.setVisibility(View.VISIBLE);
        } else {
            perView.setVisibility(View.VISIBLE);
        }
        Logger.i(TAG, "Mag Value : " + ((String) mag.getValue()));
        // The raw stored string is shown, so a roll-mode value keeps its decimal digit while 100
        // shows without one.
        magEdit.setText((String) mag.getValue());
        magEdit.setEnabled(false);

        // For a size-based selection the aux text shows the original and copy sizes. When the
        // display unit is inch, both go through Util.mmToInchStr and the inch format string.
        if (isMagnificationSize()) {
            MagnificationSize maginificationSize = (MagnificationSize) getJobSettingDataHolder()
                    .getSelectedAttribute(MagnificationSize.class);
            String orgSz = maginificationSize.getOriginalSize();
            String cpySz = maginificationSize.getCopySize();
            int autTxtId = R.string.txid_copy_magnification_size_top_unit_mm;
            if (isDisplayLengthUnitInch()) {
                orgSz = Util.mmToInchStr(orgSz, 1);
                cpySz = Util.mmToInchStr(cpySz, 1);
                autTxtId = R.string.txid_copy_magnification_size_top_unit_inch;
            }
            auxTxt.setText(getString(autTxtId, orgSz, cpySz));

        } else {
            // Otherwise the aux text is the category 2 label for the current percent, the same
            // lookup that the list rows use.
            int resId = getMagnificationPerResId((String) mag.getValue(), destinatation, 2)[0];
            auxTxt.setText(resId);
        }

        // Whether numeric magnification is enabled is probed with the value 25. The result gates
        // the entry area directly and gates the step buttons together with the range checks.
        Boolean isEnabledMagnification = getJobSettingDataHolder().isEnabledAttribute(new Magnification(String.valueOf(MIN_MAGNIFICATION_RANGE)));
        
        Boolean isEnabledBtnUp;
        Boolean isEnabledBtnDown;
        // Up is enabled only below the maximum and down only above the minimum. A stored value
        // that does not parse leaves both range checks true. The decimal buttons share the same
        // two flags as the integer ones.
        if (isSupportedRollType()) {
            isEnabledBtnUp = isMagnificationRangeMaxSupportDecimal() && isEnabledMagnification;
            isEnabledBtnDown = isMagnificationRangeMinSupportDecimal() && isEnabledMagnification;
        } else {
            isEnabledBtnUp = isMagnificationRangeMax() && isEnabledMagnification;
            isEnabledBtnDown = isMagnificationRangeMin() && isEnabledMagnification;
        }

        KeyAvailability.setKeyAvailability(feedView, isEnabledMagnification);
        KeyAvailability.setKeyAvailability(btnUp, isEnabledBtnUp);
        KeyAvailability.setKeyAvailability(btnDown, isEnabledBtnDown);
        KeyAvailability.setKeyAvailability(btnUpDecimal, isEnabledBtnUp);
        KeyAvailability.setKeyAvailability(btnDownDecimal, isEnabledBtnDown);

        // refresh list
        View magLayout = (LinearLayout) mRootView.findViewById(R.id.mag_listlayout);
        // Each row refresher looks up its row and returns early when that row was never added
        // during setup.
        refreshFittingList(magLayout);
        refreshAutomodeList(magLayout);
        // The keys rebuilt here must match the tags set in setup, so both use the same key-set
        // method for the current mode.
        if (isSupportedRollType()) {
            ArrayList<String> keyset = makeMagnificationKeySetSupportDecimal();
            refreshMagStandardList(magLayout, NON_MAGNIFICATION);
            for (String key : keyset) {
                refreshMagStandardList(magLayout, key);
            }
        } else {
            ArrayList<String> keyset = makeMagnificationKeySet();
            refreshMagStandardList(magLayout, NON_MAGNIFICATION);
            for (String key : keyset) {
                refreshMagStandardList(magLayout, key);
            }
        }
        refreshSizeMagnificationList(magLayout);
        refreshFineMagnificationList(magLayout);
    }

    /**
     * Parses each configured value except the exact string 100 as an Integer, sorts in descending
     * order and turns them back into strings. For example, 070 comes back as 70. A value that is
     * not an integer makes Integer.valueOf throw.
     */
    private ArrayList<String> makeMagnificationKeySet() {
        ArrayList<Integer> intKeySet = new ArrayList<Integer>();
        ArrayList<String> set = getConfigurationDataHolder().getMagnificationList();
        for (String key : set) {
            if (key.equals(NON_MAGNIFICATION)) {
                continue;
            }
            intKeySet.add(Integer.valueOf(key));
        }
        Collections.sort(intKeySet);
        Collections.reverse(intKeySet);

        ArrayList<String> keySet = new ArrayList<String>();
        for (Integer intKey : intKeySet) {
            keySet.add(String.valueOf(intKey));
        }
        return keySet;
    }

    /**
     * Roll-mode variant. The values pass through Double, so 200 comes back as 200.0, and these
     * strings become the row tags in roll mode.
     */
    private ArrayList<String> makeMagnificationKeySetSupportDecimal() {
        ArrayList<Double> intKeySet = new ArrayList<Double>();
        ArrayList<String> set = getConfigurationDataHolder().getMagnificationList();
        for (String key : set) {
            if (key.equals(NON_MAGNIFICATION)) {
                continue;
            }
            intKeySet.add(Double.valueOf(key));
        }
        Collections.sort(intKeySet);
        Collections.reverse(intKeySet);

        ArrayList<String> keySet = new ArrayList<String>();
        for (Double intKey : intKeySet) {
            keySet.add(String.valueOf(intKey));
        }
        return keySet;
    }

    /**
     * Adds the fine adjustment row only when the holder supports the FineMagnificationSetting
     * category. A click on the row opens FineMagnificationFragment through onClick.
     */
    private void addFineMagnification(LayoutInflater inflater, View parent) {

        if (getJobSettingDataHolder().isSupportedCategory(FineMagnificationSetting.class)) {
            View v = inflater.inflate(R.layout.list_fine_magnification, (ViewGroup) parent, false);

            View list = v.findViewById(R.id.list_fine_mag);
            list.setOnClickListener(this);

            ((TextView) v.findViewById(R.id.list_1row_title))
                    .setText(R.string.txid_copy_roll_fine_magnification);

            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) (v.getLayoutParams());
            mlp.setMargins(0, LIST_MARGIN, 0, 0);
            mlp.setMarginStart(0);
            mlp.setMarginEnd(0);

            // Registers the row for conflict handling against the numeric value 25, the same
            // representative value used for the standard and size rows.
            setKeyConflictingAttribute(list, new Magnification(String.valueOf(MIN_MAGNIFICATION_RANGE)), this);

            ((LinearLayout) parent).addView(v);
        }
    }

    /**
     * Returns whether the fitting row was added, which setup uses to choose the margin of the row
     * that follows.
     */
    private boolean addFittingList(LayoutInflater inflater, View parent) {
        boolean z = false;
        if (getJobSettingDataHolder().isSupportedAttribute(Magnification.FITTING)) {
            View v = inflater.inflate(R.layout.list_magnification_fitting, (ViewGroup) parent, false);
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) (v.getLayoutParams());
            mlp.setMargins(0, LIST_MARGIN, 0, 0);
            mlp.setMarginStart(0);
            mlp.setMarginEnd(0);
            ((LinearLayout) parent).addView(v);
            z = true;
        }
        return z;
    }

    /**
     * Adds the user-defined row only when Magnification.USER_DEFINED is supported;
     * refreshAutomodeList fills in its text and selection.
     */
    private void addAutomodeList(LayoutInflater inflater, View parent) {
        if (getJobSettingDataHolder().isSupportedAttribute(Magnification.USER_DEFINED)) {
            View v = inflater.inflate(R.layout.list_magnification_automode, (ViewGroup) parent, false);
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) (v.getLayoutParams());
            mlp.setMargins(0, LIST_MARGIN, 0, 0);
            mlp.setMarginStart(0);
            mlp.setMarginEnd(0);
            ((LinearLayout) parent).addView(v);
        }
    }

    /**
     * Builds up to five feedback lines from the configured automode list. Each map yields one line
     * made from the labels of an entry's name and value.
     */
    private void refreshAutomodeList(View parent) {
        View v = parent.findViewById(R.id.list_magnification_automode);
        if (v == null) {
            return;
        }
        TextView aux1 = (TextView) v.findViewById(R.id.txt_aux01);
        TextView aux2 = (TextView) v.findViewById(R.id.txt_aux02);
        TextView aux3 = (TextView) v.findViewById(R.id.txt_aux03);
        TextView aux4 = (TextView) v.findViewById(R.id.txt_aux04);
        TextView aux5 = (TextView) v.findViewById(R.id.txt_aux05);
        // There are five slots, so the configured list must hold at most five maps. Slots past the
        // end of the list stay empty strings, which blanks those lines.
        String[] feedLine = { "", "", "", "", "" };

        ArrayList<Map<String, String>> values = getConfigurationDataHolder().getMagnificationAutomodeList();
        int cnt = 0;
        for (Map<String, String> map : values) {
            String feed = "";
            // feed is overwritten on every entry, so for a map with several entries only the one
            // iterated last is shown.
            for (String key : map.keySet()) {
                int resId = CopyResource.getMagnificationAutomodeResId(key)[0];
                String automodeName = getString(resId);
                resId = CopyResource.getMagnificationAutomodeResId(map.get(key))[0];
                String automodeValue = getString(resId);
                feed = getString(R.string.txid_copy_mag_frg_automode_feed, automodeName,
                        automodeValue);
            }
            feedLine[cnt] = feed;
            cnt++;
        }
        aux1.setText(feedLine[0]);
        aux2.setText(feedLine[1]);
        aux3.setText(feedLine[2]);
        aux4.setText(feedLine[3]);
        aux5.setText(feedLine[4]);

        Magnification mag = (Magnification) getJobSettingDataHolder()
                .getSelectedAttribute(Magnification.class);
        // The row and its radio icon are selected exactly when USER_DEFINED is the stored
        // magnification.
        boolean isSelected = mag.equals(Magnification.USER_DEFINED);
        v.setSelected(isSelected);

        setKeyConflictingAttribute(v, Magnification.USER_DEFINED, this);

        ImageView radio = (ImageView) v.findViewById(R.id.img_radio);
        radio.setSelected(isSelected);

    }

    /**
     * Updates the fitting row: its selection, the visibility of the feed area, and the paper name
     * and icon. For the manual tray the paper comes from the selected PaperSize. For a roll tray
     * in roll mode it comes from the preset cut setting, and otherwise from the machine's tray
     * status.
     */
    private void refreshFittingList(View parent) {

        View v = parent.findViewById(R.id.list_magnification_fitting);
        if (v == null) {
            return;
        }

        View feed = v.findViewById(R.id.paper_feed);

        TextView paperTxt = (TextView) v.findViewById(R.id.paper_size);
        ImageView paperIcn = (ImageView) v.findViewById(R.id.paper_icon);

        Magnification mag = (Magnification) getJobSettingDataHolder()
                .getSelectedAttribute(Magnification.class);
        Boolean isSelected = mag.equals(Magnification.FITTING);
        v.setSelected(isSelected);

        setKeyConflictingAttribute(v, Magnification.FITTING, this);

        // The feed area is visible only while fitting is selected, though its text and icon are
        // still filled in below.
        feed.setVisibility(isSelected ? View.VISIBLE : View.GONE);

        // paper size is Manual
        PaperTray curPaperTray = (PaperTray) getJobSettingDataHolder()
                .getSelectedAttribute(PaperTray.class);
        // For the manual tray the job's selected PaperSize is shown and the tray status is not
        // consulted.
        if (curPaperTray.equals(PaperTray.MANUAL)) {
            PaperSize paperSize = (PaperSize) getJobSettingDataHolder()
                    .getSelectedAttribute(PaperSize.class);
            paperTxt.setText(getPaperSizeResId(paperSize, 32)[0]);
            int icId = PaperSizeMetaData.getPaperSizeImageResId(paperSize);
            Drawable drawable = ImageResource.getImageDrawable(getResources(), icId);
            paperIcn.setImageDrawable(drawable);
            return;
        }

        // paper size isn't Manual
        try {
            // A tray with no entry in the machine's tray status logs an error and leaves the text
            // and icon as they were.
            Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = getApplication()
                    .getMachineStatus().getSupportedTrayStatus();
            GetTraysResponseBody.InputTrays inputTray = trayMap.get(curPaperTray);
            if (inputTray == null) {
                Logger.e(TAG, "Can't get InputTrays", new Throwable());
                return;
            }

            if (isSupportedRollType()) {
                if (PaperTrayType.PAPER_ROLL_TRAYTYPE.getValue()
                        .equals(inputTray.getTrayType())) {
                    // paper tray type is RollPaper

                    PaperCut cutInfo = (PaperCut) getJobSettingDataHolder().getSelectedAttribute(
                            PaperCut.class);
                    // With no cutting setting, or with synchro or variable cutting, the row gets
                    // no paper text and the method returns.
                    if (cutInfo == null || PaperCut.SYNCHRO.equals(cutInfo)
                            || PaperCut.VARIABLE.equals(cutInfo)) {
                        Logger.w(TAG, "Invalid Cutting Info, value is "
                                + cutInfo);
                        return;
                    }

                    // cut paper info tray
                    PresetCutSetting cutSetting = (PresetCutSetting) getJobSettingDataHolder().
                            getSelectedAttribute(PresetCutSetting.class);
                    if (cutSetting != null) {
                        String cutSize = cutSetting.getPresetCutSize();
                        if (cutSize != null) {
                            // A preset cut size that names a standard paper size shows that size's
                            // label. Any other string is treated as a length and shown with its
                            // unit.
                            PaperSize ps = PaperSize.fromString(cutSize);
                            if (ps != null) {
                                PaperSize paperSize = PaperSize.fromString(cutSize);
                                int ps_id = getPaperSizeResId(paperSize,
                                        32)[0];
                                paperTxt.setText(ps_id);
                            } else {
                                if (isDisplayLengthUnitInch()) {
                                    cutSize = Util.mmToInchStr(cutSize, 1);
                                    cutSize = String.format(
                                            getString(R.string.txid_copy_roll_mag_fitting_feed_unit_inch),
                                            cutSize);

                                } else {
                                    // Millimetre lengths are truncated to a whole number before
                                    // formatting; for example, 297.9 shows as 297.
                                    int cutSizeInt = (int) Double.parseDouble(cutSize);
                                    cutSize = String
                                            .format(getString(R.string.txid_copy_roll_mag_fitting_feed_unit_mm),
                                                    cutSizeInt);
                                }
                                paperTxt.setText(cutSize);
                            }
                            int icId = PaperSizeMetaData.getPaperSizeImageResId(ps);
                            Drawable drawable = ImageResource.getImageDrawable(getResources(),
                                    icId);
                            paperIcn.setImageDrawable(drawable);
                        } else {
                            Logger.w(TAG, "CutSize is null");
                        }
                    } else {
                        Logger.w(TAG, "CutSetting info is null");
                    }
                } else {
                    // A tray that is not a roll tray, on a roll-capable device, shows the job's
                    // selected PaperSize.
                    PaperSize ps = (PaperSize) getJobSettingDataHolder().getSelectedAttribute(
                            PaperSize.class);
                    int ps_id = getPaperSizeResId(ps, 32)[0];
                    paperTxt.setText(ps_id);
                    int icId = PaperSizeMetaData.getPaperSizeImageResId(ps);
                    Drawable drawable = ImageResource.getImageDrawable(getResources(), icId);
                    paperIcn.setImageDrawable(drawable);
                }
            } else {
                // roll paper isn't supported
                List<String> listSt = new ArrayList<String>();
                listSt.add(inputTray.getPaperSize());
                PaperSize paperSize = (PaperSize) PaperSize.getSupportedValue(listSt).get(0);
                paperTxt.setText(getPaperSizeResId(paperSize, 32)[0]);
                int icId = PaperSizeMetaData.getPaperSizeImageResId(paperSize);
                Drawable drawable = ImageResource.getImageDrawable(getResources(), icId);
                paperIcn.setImageDrawable(drawable);
            }

        } catch (Exception e) {
            // Any exception from the status lookup or the mapping ends the refresh quietly,
            // leaving the row's text and icon as they were.
            return;
        }

    }

    /**
     * The row is inflated in every case but is added to the list only when the MagnificationSize
     * category is supported. Otherwise refreshSizeMagnificationList finds no row and returns.
     */
    private void addSizeMagnificationList(LayoutInflater inflater, View parent) {

        View v = inflater.inflate(R.layout.list_1row_b_feed2_popup, (ViewGroup) parent, false);
        ((TextView) v.findViewById(R.id.list_1row_title)).setText(R.string.txid_copy_mag_frg_size_mag);

        if (getJobSettingDataHolder().isSupportedCategory(MagnificationSize.class)) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) (v.getLayoutParams());
            mlp.setMargins(0, LIST_MARGIN, 0, 0);
            mlp.setMarginStart(0);
            mlp.setMarginEnd(0);

            setKeyConflictingAttribute(v, new Magnification(String.valueOf(MIN_MAGNIFICATION_RANGE)), this);

            ((LinearLayout) parent).addView(v);
        }
    }

    /**
     * Marks the size row selected while a size-based selection is active and shows the original
     * and copy sizes in its two feed lines. Otherwise both lines are cleared.
     */
    private void refreshSizeMagnificationList(View parent) {

        View v = parent.findViewById(R.id.list_1row_b_feed2_popup);
        if (v == null) {
            return;
        }
        v.setSelected(this.isMagnificationSize());

        TextView feed01TextArea = (TextView) v.findViewById(R.id.list_1row_feed01);
        TextView feed02TextArea = (TextView) v.findViewById(R.id.list_1row_feed02);

        if (isMagnificationSize()) {
            MagnificationSize maginificationSize = (MagnificationSize) getJobSettingDataHolder()
                    .getSelectedAttribute(MagnificationSize.class);
            String orgSz = maginificationSize.getOriginalSize();
            String cpySz = maginificationSize.getCopySize();

            int orgTxtId = R.string.txid_copy_magnification_size_list_original_mm;
            int cpyTxtId = R.string.txid_copy_magnification_size_list_paper_mm;
            if (isDisplayLengthUnitInch()) {
                orgSz = Util.mmToInchStr(orgSz, 1);
                cpySz = Util.mmToInchStr(cpySz, 1);
                orgTxtId = R.string.txid_copy_magnification_size_list_original_inch;
                cpyTxtId = R.string.txid_copy_magnification_size_list_paper_inch;
            }

            feed01TextArea.setText(getString(orgTxtId, orgSz));
            feed02TextArea.setText(getString(cpyTxtId, cpySz));

        } else {
            feed01TextArea.setText("");
            feed02TextArea.setText("");
        }
    }

    /**
     * Hides all three feed lines first. Then it shows either the single "none" line or both the
     * vertical and horizontal lines, depending on whether fine adjustment is selected.
     */
    private void refreshFineMagnificationList(View parent) {

        View v = parent.findViewById(R.id.list_fine_mag);
        if (v == null) {
            return;
        }

        FineMagnificationSetting fineMagnificationSetting = (FineMagnificationSetting) getJobSettingDataHolder()
                .getSelectedAttribute(FineMagnificationSetting.class);

        TextView feedTxt = (TextView) v.findViewById(R.id.list_1row_feed_none);
        feedTxt.setVisibility(View.GONE);
        TextView feedTxt1 = (TextView) v.findViewById(R.id.list_1row_feed_line_1);
        feedTxt1.setVisibility(View.GONE);
        TextView feedTxt2 = (TextView) v.findViewById(R.id.list_1row_feed_line_2);
        feedTxt2.setVisibility(View.GONE);

        if (!fineMagnificationSetting.isSelectedFineMagnification()) {
            String feed = getString(R.string.txid_copy_fine_magnification_none_feedback);
            feedTxt.setText(feed);
            feedTxt.setVisibility(View.VISIBLE);
        } else {
            StringBuilder sb1 = new StringBuilder();
            String vtitle = getString(R.string.txid_copy_fine_magnification_vertical_feedback);
            String vertical = fineMagnificationSetting.getVertical();
            double decimalVertical = Double.parseDouble(vertical);
            // A negative percentage is shown through the minus format using its absolute value, so
            // -1.5 becomes 1.5. A non-negative value keeps its original string in the plus format.
            if (decimalVertical < 0) {
                vertical = String.valueOf(decimalVertical * -1);
                sb1.append(getString(R.string.txid_copy_fine_magnification_minus_feedback,
                        vertical));
            } else {
                sb1.append(getString(R.string.txid_copy_fine_magnification_plus_feedback,
                        vertical));
            }
            sb1.append(getString(R.string.txid_copy_fine_magnification_percent));

            StringBuilder sb2 = new StringBuilder();
            String htitle = getString(R.string.txid_copy_fine_magnification_horizontal_feedback);
            String horizontal = fineMagnificationSetting.getHorizontal();
            double decimalHorizontal = Double.parseDouble(horizontal);
            if (decimalHorizontal < 0) {
                horizontal = String.valueOf(decimalHorizontal * -1);
                sb2.append(getString(R.string.txid_copy_fine_magnification_minus_feedback,
                        horizontal));
            } else {
                sb2.append(getString(R.string.txid_copy_fine_magnification_plus_feedback,
                        horizontal));
            }
            sb2.append(getString(R.string.txid_copy_fine_magnification_percent));

            feedTxt1.setText(vtitle + mBidi.unicodeWrap(sb1.toString()));
            feedTxt1.setVisibility(View.VISIBLE);
            feedTxt2.setText(htitle + mBidi.unicodeWrap(sb2.toString()));
            feedTxt2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds one standard row for key, unless the holder does not support Magnification(key) or the
     * value lies outside the supported integer range. With a range of 25 to 400, key 20 is skipped
     * and 25 is kept. The row is tagged with key so that refreshMagStandardList and onClick can
     * find it and read its value.
     */
    private void addMagStandardList(LayoutInflater inflater, View parent,
            String key, Integer value, int top) {

        // if unsupported value , no data add to list
        if (!getJobSettingDataHolder().isSupportedAttribute(new Magnification(key))) {
            return;
        }
        int magvalue = Integer.parseInt(key);
        if (magvalue < getMagnificationMinValue()) {
            return;
        } else if (magvalue > getMagnificationMaxValue()) {
            return;
        }

        View v = inflater.inflate(R.layout.list_magnification_standard, (ViewGroup) parent, false);
        TextView valueTxt = (TextView) v.findViewById(R.id.txt_value);
        TextView auxTxt = (TextView) v.findViewById(R.id.txt_aux);

        String persent = key + getString(R.string.txid_copy_mag_frg_percent);
        valueTxt.setText(persent);

        // A null label id, as passed for the 100 row, leaves the aux text as it was inflated.
        if (value != null) {
            auxTxt.setText(getString(value.intValue()));
        }

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) (v.getLayoutParams());
        mlp.setMargins(0, top, 0, 0);
        mlp.setMarginStart(0);
        mlp.setMarginEnd(0);
        v.setTag(key);

        // Ties the row to the numeric value 25 for conflict handling, like the size and fine rows.
        setKeyConflictingAttribute(v, new Magnification(String.valueOf(MIN_MAGNIFICATION_RANGE)), this);
        
        ((LinearLayout) parent).addView(v);

    }
    
    /**
     * Roll-mode variant of addMagStandardList that parses key as a double, so tags such as 141.0
     * are accepted and range-checked.
     */
    private void addMagStandardListSupportDecimal(LayoutInflater inflater, View parent,
            String key, Integer value, int top) {

        // if unsupported value , no data add to list
        if (!getJobSettingDataHolder().isSupportedAttribute(new Magnification(key))) {
            return;
        }
        double magvalue = Double.parseDouble(key);
        if (magvalue < getMagnificationMinValue()) {
            return;
        } else if (magvalue > getMagnificationMaxValue()) {
            return;
        }

        View v = inflater.inflate(R.layout.list_magnification_standard, (ViewGroup) parent, false);
        TextView valueTxt = (TextView) v.findViewById(R.id.txt_value);
        TextView auxTxt = (TextView) v.findViewById(R.id.txt_aux);

        String persent = key + getString(R.string.txid_copy_mag_frg_percent);
        valueTxt.setText(persent);

        if (value != null) {
            auxTxt.setText(getString(value.intValue()));
        }

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) (v.getLayoutParams());
        mlp.setMargins(0, top, 0, 0);
        mlp.setMarginStart(0);
        mlp.setMarginEnd(0);
        v.setTag(key);

        setKeyConflictingAttribute(v, new Magnification(String.valueOf(MIN_MAGNIFICATION_RANGE)), this);
        
        ((LinearLayout) parent).addView(v);

    }


    /**
     * A row is selected only when its tag equals the stored value string exactly and no size-based
     * selection is active. In roll mode the 100 row matches because getMagValue stores 100 rather
     * than 100.0.
     */
    private void refreshMagStandardList(View parent, String key) {

        View v = parent.findViewWithTag(key);
        if (v == null) {
            return;
        }
        Magnification mag = (Magnification) getJobSettingDataHolder()
                .getSelectedAttribute(Magnification.class);
        Boolean isSelected = (key.equals((String) mag.getValue())) && !isMagnificationSize();
        v.setSelected(isSelected);

        ImageView radio = (ImageView) v.findViewById(R.id.img_radio);
        radio.setSelected(isSelected);
    }

    /**
     * Handles one tap of an integer step button. It cancels the pending delayed update and
     * replaces a fitting or user-defined selection with the default. It then steps the stored
     * value by one, clamps it, stores it and sends a single-setting event at once. Finally it
     * schedules the full update mNextClickTime later.
     */
    private void clickMagnificationValue(boolean sign) {
        if (mSendUIEventUpdateJobSettingRunnable != null) {
            mClickValuehandler.removeCallbacks(mSendUIEventUpdateJobSettingRunnable);
        }
        // Resetting first means the step starts from the default value rather than from a fitting
        // or user-defined selection.
        resetMagnificationIfFitting();
        resetMagnificationIfUserDefined();

        Magnification mag = (Magnification) getJobSettingDataHolder()
                .getSelectedAttribute(Magnification.class);
        
        
        if (isSupportedRollType()) {
            Double magValue = 0d;
            // If the stored value does not parse, the method returns without storing a value or
            // scheduling a new update.
            try {
                magValue = Double.valueOf((String) mag.getValue());
            } catch (Exception e) {
                return;
            }
            
            // In roll mode the integer buttons still step by whole units, so 100.5 becomes 101.5.
            // The result is clamped to the decimal bounds and stored through createMagnification.
            Magnification newMag = createMagnification(roundMagnificationValue(magValue + (sign ? 1 : -1)));
            getJobSettingDataHolder().setSelectedAttribute(Magnification.class, newMag);

            ParamSet paramset = new ParamSet();
            paramset.put("COPY_REQUEST_ATTRIBUTE", newMag);
            getUIManager().sendUIEvent(
                    new UIEvent(getActivity(), CopyUIEventId.UIEVENT_UPDATE_SINGLE_JOB_SETTING,
                            paramset));

        } else {
            Integer magValue = 0;
            try {
                magValue = Integer.valueOf((String) mag.getValue());
            } catch (Exception e) {
                return;
            }
            // Example: with a maximum of 400, a tap on up at 400 gives 401, which
            // roundMagnificationValue brings back to 400.
            Integer magInt = roundMagnificationValue(magValue + (sign ? 1 : -1));
            Magnification newMag = new Magnification(String.valueOf(magInt));
            getJobSettingDataHolder().setSelectedAttribute(Magnification.class, newMag);

            ParamSet paramset = new ParamSet();
            paramset.put("COPY_REQUEST_ATTRIBUTE", newMag);
            getUIManager().sendUIEvent(
                    new UIEvent(getActivity(), CopyUIEventId.UIEVENT_UPDATE_SINGLE_JOB_SETTING,
                            paramset));
        }

        final long nextClickTime = mNextClickTime;
        mSendUIEventUpdateJobSettingRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.i(TAG, "click magnification value timeout.");
                sendUIEventUpdJobSetting();
            }

        };
        // Each tap replaces the stored runnable, so a burst of taps less than 500 ms apart
        // produces one full update, sent 500 ms after the last tap.
        mClickValuehandler.postDelayed(mSendUIEventUpdateJobSettingRunnable, nextClickTime);
    }

    /**
     * Handles a decimal-button tap with the same flow as clickMagnificationValue. The counter of
     * plus or minus 0.1 is added to the Double value, and the sum is clamped and stored through
     * createMagnification.
     */
    private void clickMagnificationDecimalValue(double counter) {
        if (mSendUIEventUpdateJobSettingRunnable != null) {
            mClickValuehandler.removeCallbacks(mSendUIEventUpdateJobSettingRunnable);
        }
        resetMagnificationIfFitting();
        resetMagnificationIfUserDefined();

        Magnification mag = (Magnification) getJobSettingDataHolder()
                .getSelectedAttribute(Magnification.class);
        
        
        Double magValue = 0d;
        try {
            magValue = Double.valueOf((String) mag.getValue());
        } catch (Exception e) {
            return;
        }
        
        Magnification newMag = createMagnification(roundMagnificationValue(magValue + counter));
        getJobSettingDataHolder().setSelectedAttribute(Magnification.class, newMag);

        ParamSet paramset = new ParamSet();
        paramset.put("COPY_REQUEST_ATTRIBUTE", newMag);
        getUIManager().sendUIEvent(
                new UIEvent(getActivity(), CopyUIEventId.UIEVENT_UPDATE_SINGLE_JOB_SETTING,
                        paramset));

        final long nextClickTime = mNextClickTime;
        mSendUIEventUpdateJobSettingRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.i(TAG, "click magnification value timeout.");
                sendUIEventUpdJobSetting();
            }
    
        };
        mClickValuehandler.postDelayed(mSendUIEventUpdateJobSettingRunnable, nextClickTime);
    }

    /**
     * One repeat step of a held integer button. Once getRepeatCount reaches 2, a value that is a
     * multiple of ten moves by ten and any other value moves by one. So holding up from 103 goes
     * 104 and on to 110, then 120, 130. Each step is clamped and stored with only a single-setting
     * event; the full update comes from onRepeatEnd.
     */
    private void longClickMagnificationValue(LongClickRepeatAdapter longClickRepeatAdapter,
            boolean sign) {
        Magnification mag = (Magnification) getJobSettingDataHolder()
                .getSelectedAttribute(Magnification.class);

        if (isSupportedRollType()) {
            Double magValue = 0d;
            try {
                magValue = Double.valueOf((String) mag.getValue());
            } catch (Exception e) {
                return;
            }

            // In roll mode the multiple-of-ten test uses the integer part, and a ten-step also
            // drops the fraction, so 100.5 becomes 110.0.
            int magInt = magValue.intValue();
            if (longClickRepeatAdapter.getRepeatCount() >= 2 && magInt % 10 == 0) {
                magValue = Double.valueOf(magValue + (sign ? 10. : -10.)).intValue() + 0d;
            } else {
                magValue = magValue + (sign ? 1. : -1.);
            }

            Magnification newMag = createMagnification(roundMagnificationValue(magValue));
            getJobSettingDataHolder().setSelectedAttribute(Magnification.class, newMag);

            ParamSet paramset = new ParamSet();
            paramset.put("COPY_REQUEST_ATTRIBUTE", newMag);
            getUIManager().sendUIEvent(
                    new UIEvent(getActivity(), CopyUIEventId.UIEVENT_UPDATE_SINGLE_JOB_SETTING,
                            paramset));

        } else {
            Integer magValue = 0;
            try {
                magValue = Integer.valueOf((String) mag.getValue());
            } catch (Exception e) {
                return;
            }

            if (longClickRepeatAdapter.getRepeatCount() >= 2 && magValue % 10 == 0) {
                magValue = magValue + (sign ? 10 : -10);
            } else {
                magValue = magValue + (sign ? 1 : -1);
            }

            magValue = roundMagnificationValue(magValue);
            Magnification newMag = new Magnification(String.valueOf(magValue));
            getJobSettingDataHolder().setSelectedAttribute(Magnification.class, newMag);

            ParamSet paramset = new ParamSet();
            paramset.put("COPY_REQUEST_ATTRIBUTE", newMag);
            getUIManager().sendUIEvent(
                    new UIEvent(getActivity(), CopyUIEventId.UIEVENT_UPDATE_SINGLE_JOB_SETTING,
                            paramset));
        }
    }
    
    /**
     * One repeat step of a held decimal button. Once getRepeatCount reaches 2 and the value is
     * whole, it moves by ten times counter, which is 1.0, so 100.0 becomes 101.0. Otherwise it
     * moves by counter, so 100.3 moves by 0.1. The result is clamped and stored with a
     * single-setting event only.
     */
    private void longClickMagnificationDecimalValue(LongClickRepeatAdapter longClickRepeatAdapter, double counter) {
        Magnification mag = (Magnification) getJobSettingDataHolder().getSelectedAttribute(
                Magnification.class);

        Double magValue = 0d;
        try {
            magValue = Double.valueOf((String) mag.getValue());
        } catch (Exception e) {
            return;
        }

        if (longClickRepeatAdapter.getRepeatCount() >= 2 && magValue % 1. == 0) {
            magValue = magValue + 10. * counter;
        } else {
            magValue = magValue + counter;
        }
        
        Magnification newMag = createMagnification(roundMagnificationValue(magValue));
        getJobSettingDataHolder().setSelectedAttribute(Magnification.class, newMag);

        ParamSet paramset = new ParamSet();
        paramset.put("COPY_REQUEST_ATTRIBUTE", newMag);
        getUIManager().sendUIEvent(
                new UIEvent(getActivity(), CopyUIEventId.UIEVENT_UPDATE_SINGLE_JOB_SETTING,
                        paramset));
    }

    /**
     * Reads the supported minimum as an integer. A value that Integer.valueOf cannot parse, such
     * as 25.5, falls back to MIN_MAGNIFICATION_RANGE.
     */
    private int getMagnificationMinValue() {
        MagnificationSupported magnificationRange = (MagnificationSupported) getJobSettingDataHolder()
                .getSupportedAttributes(Magnification.class);

        int intValue = MIN_MAGNIFICATION_RANGE;
        try {
            intValue = Integer.valueOf(magnificationRange.getMinValue());
        } catch (Exception e) {
            Logger.e(TAG, "Invalid MagnificationSupported Min:" + magnificationRange.getMinValue());
            intValue = MIN_MAGNIFICATION_RANGE;
        }
        return intValue;
    }
    
    /**
     * Reads the supported minimum as a double and falls back to 25.0 when parsing fails; the
     * decimal clamp and the down-button check use it.
     */
    private double getMagnificationMinValueSupportDecimal() {
        MagnificationSupported magnificationRange = (MagnificationSupported) getJobSettingDataHolder()
                .getSupportedAttributes(Magnification.class);

        double doubleValue = MIN_MAGNIFICATION_RANGE;
        try {
            doubleValue = Double.valueOf(magnificationRange.getMinValue());
        } catch (Exception e) {
            Logger.e(TAG, "Invalid MagnificationSupported Min:" + magnificationRange.getMinValue());
            doubleValue = MIN_MAGNIFICATION_RANGE;
        }
        return doubleValue;
    }

    /**
     * Reads the supported maximum as an integer and falls back to MAX_MAGNIFICATION_RANGE when it
     * does not parse. It also sizes the input filter in integer mode.
     */
    private int getMagnificationMaxValue() {
        MagnificationSupported magnificationRange = (MagnificationSupported) getJobSettingDataHolder()
                .getSupportedAttributes(Magnification.class);

        int intValue = MAX_MAGNIFICATION_RANGE;
        try {
            intValue = Integer.valueOf(magnificationRange.getMaxValue());
        } catch (Exception e) {
            Logger.e(TAG, "Invalid MagnificationSupported Max:" + magnificationRange.getMaxValue());
            intValue = MAX_MAGNIFICATION_RANGE;
        }
        return intValue;
    }
    
    /**
     * Reads the supported maximum as a double and falls back to 400.0 when parsing fails. It
     * bounds roll-mode steps and sets the roll-mode input length.
     */
    private double getMagnificationMaxValueSupportDecimal() {
        MagnificationSupported magnificationRange = (MagnificationSupported) getJobSettingDataHolder()
                .getSupportedAttributes(Magnification.class);

        double doubleValue = MAX_MAGNIFICATION_RANGE;
        try {
            doubleValue = Double.valueOf(magnificationRange.getMaxValue());
        } catch (Exception e) {
            Logger.e(TAG, "Invalid MagnificationSupported Max:" + magnificationRange.getMaxValue());
            doubleValue = MAX_MAGNIFICATION_RANGE;
        }
        return doubleValue;
    }

    /**
     * Clamps to the supported integer range: with 25 to 400, 401 gives 400 and 24 gives 25. The
     * maximum is tested first, so if the minimum were above the maximum, large values would get
     * the maximum.
     */
    private int roundMagnificationValue(int mag) {

        int magMin = getMagnificationMinValue();
        int magMax = getMagnificationMaxValue();

        if (mag > magMax) {
            return magMax;
        }

        if (mag < magMin) {
            return magMin;
        }
        return mag;
    }
    
    /**
     * Double version of the clamp, using the decimal bounds; for example, 400.1 with a maximum of
     * 400 gives 400.0.
     */
    private double roundMagnificationValue(double mag) {

        double magMin = getMagnificationMinValueSupportDecimal();
        double magMax = getMagnificationMaxValueSupportDecimal();

        if (mag > magMax) {
            return magMax;
        }

        if (mag < magMin) {
            return magMin;
        }
        return mag;
    }

    /**
     * Parses typed text as an integer and clamps it. Empty or non-numeric text, including a
     * decimal such as 12.5, yields the minimum.
     */
    private int roundMagnificationValue(String str) {
        Integer integer = null;
        try {
            integer = Integer.valueOf(str);
        } catch (Exception e) {
            return getMagnificationMinValue();
        }

        return roundMagnificationValue(integer);

    }
    
    /**
     * Roll-mode version that parses the text as a double. Empty or non-numeric text yields the
     * decimal minimum, and other values are clamped.
     */
    private double roundMagnificationValueSupportDecimal(String str) {
        Double d = null;
        try {
            d = Double.valueOf(str);
        } catch (Exception e) {
            return getMagnificationMinValueSupportDecimal();
        }

        return roundMagnificationValue(d);

    }

    /**
     * True while the stored value is below the maximum. It is also true when the value is not an
     * integer, so the up button then stays enabled.
     */
    private boolean isMagnificationRangeMax() {
        Magnification selectedAttribute = (Magnification) getJobSettingDataHolder()
                .getSelectedAttribute(Magnification.class);

        int magValue = 1;
        try {
            magValue = Integer.valueOf((String) selectedAttribute.getValue());
        } catch (Exception e) {
            return true;
        }

        int magMax = getMagnificationMaxValue();
        return (magValue < magMax);
    }
    
    /**
     * Roll-mode test against the decimal maximum. A value that does not parse also returns true.
     */
    private boolean isMagnificationRangeMaxSupportDecimal() {
        Magnification selectedAttribute = (Magnification) getJobSettingDataHolder()
                .getSelectedAttribute(Magnification.class);

        double magValue = 1;
        try {
            magValue = Double.valueOf((String) selectedAttribute.getValue());
        } catch (Exception e) {
            return true;
        }

        double magMax = getMagnificationMaxValueSupportDecimal();
        return !(magValue >= magMax);
    }

    /**
     * True while the stored value is above the minimum, or when it is not an integer; it drives
     * the down buttons in integer mode.
     */
    private boolean isMagnificationRangeMin() {
        Magnification selectedAttribute = (Magnification) getJobSettingDataHolder()
                .getSelectedAttribute(Magnification.class);
        
        int magValue = 1;
        try {
            magValue = Integer.valueOf((String) selectedAttribute.getValue());
        } catch (Exception e) {
            return true;
        }

        int magMin = getMagnificationMinValue();
        return (magValue > magMin);
    }
    
    /**
     * Roll-mode test against the decimal minimum. A value that does not parse also returns true.
     */
    private boolean isMagnificationRangeMinSupportDecimal() {
        Magnification selectedAttribute = (Magnification) getJobSettingDataHolder()
                .getSelectedAttribute(Magnification.class);
        
        double magValue = 1;
        try {
            magValue = Double.valueOf((String) selectedAttribute.getValue());
        } catch (Exception e) {
            return true;
        }

        double magMin = getMagnificationMinValueSupportDecimal();
        return !(magValue <= magMin);
    }

    /**
     * If fitting is selected, replaces it with the holder's default Magnification and sends the
     * full update at once. Callers invoke it before reading the value they are about to change.
     */
    private void resetMagnificationIfFitting() {
        Magnification mag = (Magnification) getJobSettingDataHolder().getSelectedAttribute(
                Magnification.class);
        if (mag.equals(Magnification.FITTING)) {
            Magnification mag_def = (Magnification) getJobSettingDataHolder().getDefaultAttribute(
                        Magnification.class);
            getJobSettingDataHolder().setSelectedAttribute(Magnification.class, mag_def);
            sendUIEventUpdJobSetting();
        }
    }

    /**
     * Same as resetMagnificationIfFitting for the user-defined selection; both run before any step
     * or keypad entry.
     */
    private void resetMagnificationIfUserDefined() {
        Magnification mag = (Magnification) getJobSettingDataHolder().getSelectedAttribute(
                Magnification.class);
        if (mag.equals(Magnification.USER_DEFINED)) {
            Magnification magDefault = (Magnification) getJobSettingDataHolder()
                    .getDefaultAttribute(Magnification.class);
            getJobSettingDataHolder().setSelectedAttribute(Magnification.class, magDefault);
            sendUIEventUpdJobSetting();
        }
    }

    /**
     * With force set, it always clears the size selection to two empty strings. Without force, it
     * clears only when no size selection is active, so a chosen size survives. Step, entry and row
     * actions pass true because the value they set is not size-based.
     */
    private void initMagnificationSize(boolean force) {
        if (!isMagnificationSize() || force) {
            MagnificationSize initSz = new MagnificationSize("", "");
            getJobSettingDataHolder().setSelectedAttribute(MagnificationSize.class, initSz);
        }
    }

    /**
     * A size-based selection means both the original and the copy size are non-empty. The empty
     * strings written by initMagnificationSize mean there is none.
     */
    private boolean isMagnificationSize() {
        MagnificationSize magSz = (MagnificationSize) getJobSettingDataHolder()
                .getSelectedAttribute(MagnificationSize.class);
        return (!TextUtils.isEmpty(magSz.getOriginalSize()) && !TextUtils.isEmpty(magSz
                .getCopySize()));
    }

    /**
     * The limit text may be missing from the layout, and a missing view is ignored.
     */
    private void setVisibilityLimit(boolean isVisibility) {
        final TextView limitText = (TextView) mRootView.findViewById(R.id.txt_magnification_limit);
        if (limitText != null) {
            limitText.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Commits typed text on Done or Enter. It closes the input and parses and clamps the text: 500
     * becomes 400 with a 400 maximum, and unparseable text becomes the minimum. It then stores the
     * value, sends the full update and hides the limit hint. It returns true only when the action
     * was consumed.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        switch (v.getId()) {
            case R.id.mag_edit:
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    closeSkb();

                    String str = v.getText().toString();
                    
                    if (isSupportedRollType()) {
                        double magValue = roundMagnificationValueSupportDecimal(str);
                        getJobSettingDataHolder().setSelectedAttribute(Magnification.class, createMagnification(magValue));
                    } else {
                        int magValue = roundMagnificationValue(str);
                        getJobSettingDataHolder().setSelectedAttribute(Magnification.class, new Magnification(String.valueOf(magValue)));
                    }
                    
                    sendUIEventUpdJobSetting();
                    setVisibilityLimit(false);
                    return true;
                }
                break;
            default:
                Logger.e(TAG, "Click invalid text:" + v.getId());
                break;
        }
        return false;
    }

    /**
     * Dispatches each click by view id. Rows that open another screen first clear the UI manager's
     * touchable flag to block further taps, as does the fitting row; this method sets the flag
     * back itself only when a fitting click is ignored for conflict.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.mag_feed:
                Logger.i(TAG, "Click skb");
                Buzzer.onBuzzer(0);
                // Opening the keypad clears any size selection and turns fitting or user-defined
                // into the default before the edit box is enabled and its text selected.
                initMagnificationSize(true);
                resetMagnificationIfFitting();
                resetMagnificationIfUserDefined();
                EditText et = (EditText) getView().findViewById(R.id.mag_edit);
                et.setEnabled(true);
                View feedView = mRootView.findViewById(R.id.mag_feed);
                openSkb(et, feedView, 3);
                et.selectAll();
                setVisibilityLimit(true);
                break;
            case R.id.btn_down:
                Logger.i(TAG, "Click down");
                Buzzer.onBuzzer(0);
                // The size selection is cleared before stepping, so the result is treated as a
                // plain percentage by refresh and the standard rows.
                initMagnificationSize(true);
                clickMagnificationValue(false);
                break;
            case R.id.btn_up:
                Logger.i(TAG, "Click up");
                Buzzer.onBuzzer(0);
                initMagnificationSize(true);
                clickMagnificationValue(true);
                break;
            case R.id.btn_down_decimal:
                Logger.i(TAG, "Click down");
                Buzzer.onBuzzer(0);
                initMagnificationSize(true);
                clickMagnificationDecimalValue(DOWN_COUNTER_DECIMAL);
                break;
            case R.id.btn_up_decimal:
                Logger.i(TAG, "Click up");
                Buzzer.onBuzzer(0);
                initMagnificationSize(true);
                clickMagnificationDecimalValue(UP_COUNTER_DECIMAL);
                break;
            case R.id.top_title_bkarea:
                 if(getUIManager().isTouchable()){
                Logger.i(TAG, "Click back");
                getUIManager().setTouchable(false);
                Buzzer.onBuzzer(0);
                // Back keeps an active size selection. It then runs any stored delayed update at
                // once, so the full update goes out before the screen closes.
                initMagnificationSize(false);
                if (mSendUIEventUpdateJobSettingRunnable != null) {
                    mClickValuehandler.removeCallbacks(mSendUIEventUpdateJobSettingRunnable);
                    mSendUIEventUpdateJobSettingRunnable.run();
                    mSendUIEventUpdateJobSettingRunnable = null;
                }
                sendUIEventCloseScreen(this);
                 }
                break;
            case R.id.list_fine_mag:
                if (getUIManager().isTouchable()) {
                    getUIManager().setTouchable(false);
                    Logger.i(TAG, "Click fine");
                    Buzzer.onBuzzer(0);
                    ParamSet param = new ParamSet();
                    param.put("FRAGMENT",
                            FineMagnificationFragment
                                    .newInstance());
                    getUIManager().sendUIEvent(
                            new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
                }
                break;
            case R.id.list_1row_b_feed2_popup:
                if (getUIManager().isTouchable()) {
                    getUIManager().setTouchable(false);
                    Logger.i(TAG, "Click size");
                    Buzzer.onBuzzer(0);
                    ParamSet param = new ParamSet();
                    param.put("FRAGMENT",
                            MagnificationSizeFragment.newInstance());
                    getUIManager().sendUIEvent(
                            new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
                }
                break;
            case R.id.list_magnification_fitting:
                if (getUIManager().isTouchable()) {
                    getUIManager().setTouchable(false);
                    // A conflicting fitting choice is ignored and touch is re-enabled straight
                    // away. Otherwise fitting is selected, the full update is sent, and the tray
                    // screen that matches the device's roll support is shown.
                    if (isConflictingAttribute(Magnification.FITTING)) {
                        Logger.i(TAG, "Ignore click fitting. conflict");
                        getUIManager().setTouchable(true);
                        break;
                    }
                    Logger.i(TAG, "Click fitting");
                    Buzzer.onBuzzer(0);
                    v.setSelected(true);
                    initMagnificationSize(true);
                    getJobSettingDataHolder().setSelectedAttribute(Magnification.class, Magnification.FITTING);
                    sendUIEventUpdJobSetting();
                    ParamSet param = new ParamSet();
                    if (isSupportedRollType()) {
                        param.put("FRAGMENT", MagnficationPaperRollTrayFragment.newInstance());
                    } else {
                        param.put("FRAGMENT", MagnficationPaperTrayFragment.newInstance());
                    }
                    getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_BASE_SETTING, param));
                }
                break;
            case R.id.list_magnification_automode:
                Magnification selectedMagnification = (Magnification)getJobSettingDataHolder().getSelectedAttribute(Magnification.class);
                // Clicking user-defined while it is already selected does nothing, and this case
                // has no touchable gate.
                if (!Magnification.USER_DEFINED.equals(selectedMagnification)) {
                    Logger.i(TAG, "Click user_defined");
                    Buzzer.onBuzzer(0);
                    v.setSelected(true);
                    initMagnificationSize(true);
                    getJobSettingDataHolder().setSelectedAttribute(
                            Magnification.class,
                            Magnification.USER_DEFINED);
                    sendUIEventUpdJobSetting();
                }
                break;
            case R.id.list_magnification_standard:
                selectedMagnification = (Magnification) getJobSettingDataHolder().getSelectedAttribute(
                        Magnification.class);
                // A click on the row matching the stored value is ignored only when the current
                // kind is NORMAL or FIXED. With a size selection of the same value, the click goes
                // ahead and clears the size.
                MagKind magkind = getMagnificationKind();
                boolean isStandardMagKind = (magkind == MagKind.NORMAL || magkind == MagKind.FIXED);
                if (selectedMagnification != null
                        && selectedMagnification.getValue().equals((String) v.getTag())
                        && isStandardMagKind) {
                    break;
                }
                Buzzer.onBuzzer(0);
                // Rows are tagged with their value in setup; a row without a tag only logs its id.
                if (v.getTag() != null) {
                    Logger.i(TAG, "Click " + v.getTag());
                    initMagnificationSize(true);
                    getJobSettingDataHolder().setSelectedAttribute(
                            Magnification.class,
                            new Magnification((String) v.getTag()));
                    sendUIEventUpdJobSetting();
                } else {
                    Logger.i(TAG, "Tag isn't register :" + v.getId());
                }
                break;
            default:
                Logger.i(TAG, "Invalid id : " + v.getId());
                break;
        }
    }

    /**
     * Classifies the selection. FIT and USER_DEFINED are found by equality, and SIZE when both
     * sizes are set. Otherwise the kind is FIXED when a category 1 label exists for the value, and
     * NORMAL when the lookup returns null_string.
     */
    private MagKind getMagnificationKind() {
        MagKind kind;
        Magnification mag = (Magnification) getJobSettingDataHolder().getSelectedAttribute(
                Magnification.class);
        if (mag.equals(Magnification.FITTING)) {
            kind = MagKind.FIT;
        } else if (mag.equals(Magnification.USER_DEFINED)) {
            kind = MagKind.USER_DEFINED;
        } else {
            MagnificationSize mgSz = (MagnificationSize) getJobSettingDataHolder()
                    .getSelectedAttribute(MagnificationSize.class);
            if (!TextUtils.isEmpty(mgSz.getOriginalSize()) &&
                    !TextUtils.isEmpty(mgSz.getCopySize())) {
                kind = MagKind.SIZE;
            } else {
                String str = (String) mag.getValue();
                String dest = getApplication().getMachineStatus().getPaperSizeType();
                Integer id = getMagnificationPerResId(str, dest,
                        1)[0];
                kind = (id.intValue() != R.string.null_string ? MagKind.FIXED : MagKind.NORMAL);
            }
        }
        return kind;
    }

    /**
     * Returns the label resource array for a percent. If the holder's own isSupportedRollType is
     * true, the configured key display picks a CopyResource overload without the maximum original
     * size, passing 1 for engineer and 2 for architecture. Any other key, and non-roll setups, use
     * the overload that takes both maximum sizes.
     */
    private int[] getMagnificationPerResId(String per, String dest, int category) {
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        PaperSize maxPaperSize = jobSetting.getMaxPaperSize();
        OriginalSize maxOriginalSize = jobSetting.getMaxOriginalSize();

        if (jobSetting.isSupportedRollType()) {
            CopyConfigurationDataHolder configuration = getConfigurationDataHolder();
            String key = configuration.getMagnificationKeyDisplay();

            if ("engineer".equals(key)) {
                return CopyResource.getMagnificationPerResId(per, dest,
                        maxPaperSize, category,
                        1);
            }

            if ("architecture".equals(key)) {
                return CopyResource.getMagnificationPerResId(per, dest,
                        maxPaperSize, category,
                        2);
            }
        }

        return CopyResource.getMagnificationPerResId(per, dest, maxPaperSize, maxOriginalSize,
                category);
    }

    /**
     * Roll mode is on when any supported paper tray is a roll tray type, and off for an empty
     * list. It is recomputed on every call, and every integer or decimal branch in this class
     * follows it.
     */
    private boolean isSupportedRollType() {
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        List<PaperTray> paperTrayList = (List<PaperTray>) jobSetting
                .getSupportedAttributes(PaperTray.class);
        for (PaperTray paperTray : paperTrayList) {
            if (jobSetting.isPaperRollTrayType(paperTray)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Builds a Magnification from a double by way of getMagValue, so the stored string is the
     * converted form.
     */
    private Magnification createMagnification(double value) {
        return new Magnification(this.getMagValue(value));
    }
    
    /**
     * Converts with convertDecimalValue and 1, then maps 100.0 to 100 so that no scaling has the
     * same string in both modes and matches the 100 row tag.
     */
    private String getMagValue(double magValue) {
        String value = this.convertDecimalValue(String.valueOf(magValue), 1);
        if (NON_MAGNIFICATION_DECIMAL.equals(value)) {
            value = NON_MAGNIFICATION;
        }
        return value;
    }
}
