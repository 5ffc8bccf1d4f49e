package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.LongClickRepeatAdapter;
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustColorSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustColorSetting.Color;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;

/**
 * Color Adjustment screen of the Copy application
 */
public class AdjustColorFragment extends SmartCopyFragment implements View.OnClickListener {

    private static final String TAG = "UI:MA:AjstClrFrg";

    private static final int MANUAL_COLOREDIT_PROGRESS_STEP = 10;

    // Color list definition (Definition order)
    private static final List<Color> COLOR_LIST_ORDER = Arrays.asList(
            Color.YELLOW,
            Color.RED,
            Color.MAGENTA,
            Color.BLUE,
            Color.CYAN,
            Color.GREEN);

    // Table relating color names and IDs
    private static final Map<Color, Integer> COLOR_STRING_TABLE = new HashMap<Color, Integer>();
    static {
        COLOR_STRING_TABLE.put(Color.YELLOW, R.string.txid_copy_coloredit_yellow);
        COLOR_STRING_TABLE.put(Color.RED, R.string.txid_copy_coloredit_red);
        COLOR_STRING_TABLE.put(Color.MAGENTA, R.string.txid_copy_coloredit_magenta);
        COLOR_STRING_TABLE.put(Color.BLUE, R.string.txid_copy_coloredit_blue);
        COLOR_STRING_TABLE.put(Color.CYAN, R.string.txid_copy_coloredit_cyan);
        COLOR_STRING_TABLE.put(Color.GREEN, R.string.txid_copy_coloredit_green);
    }
    private static final Map<Color, Integer> COLOR_ICON_TABLE = new HashMap<Color, Integer>();
    static {
        COLOR_ICON_TABLE.put(Color.YELLOW, R.drawable.icon_illust_coloredit_01);
        COLOR_ICON_TABLE.put(Color.RED, R.drawable.icon_illust_coloredit_02);
        COLOR_ICON_TABLE.put(Color.MAGENTA, R.drawable.icon_illust_coloredit_03);
        COLOR_ICON_TABLE.put(Color.BLUE, R.drawable.icon_illust_coloredit_04);
        COLOR_ICON_TABLE.put(Color.CYAN, R.drawable.icon_illust_coloredit_05);
        COLOR_ICON_TABLE.put(Color.GREEN, R.drawable.icon_illust_coloredit_06);
    }
    private static final Map<Color, Integer[]> PRO_COLOR_STRING_TABLE = new HashMap<Color, Integer[]>();
    static {
        PRO_COLOR_STRING_TABLE.put(Color.YELLOW, new Integer[]{
                R.string.txid_copy_coloredit_pro_green,
                R.string.txid_copy_coloredit_pro_red});
        PRO_COLOR_STRING_TABLE.put(Color.RED, new Integer[]{
                R.string.txid_copy_coloredit_pro_yellow,
                R.string.txid_copy_coloredit_pro_magenta});
        PRO_COLOR_STRING_TABLE.put(Color.MAGENTA, new Integer[]{
                R.string.txid_copy_coloredit_pro_blue,
                R.string.txid_copy_coloredit_pro_red});
        PRO_COLOR_STRING_TABLE.put(Color.BLUE, new Integer[]{
                R.string.txid_copy_coloredit_pro_cyan,
                R.string.txid_copy_coloredit_pro_magenta});
        PRO_COLOR_STRING_TABLE.put(Color.CYAN, new Integer[]{
                R.string.txid_copy_coloredit_pro_green,
                R.string.txid_copy_coloredit_pro_blue});
        PRO_COLOR_STRING_TABLE.put(Color.GREEN, new Integer[]{
                R.string.txid_copy_coloredit_pro_cyan,
                R.string.txid_copy_coloredit_pro_yellow});
    }

    // Table relating progress values of individual stages and ColorEdit values
    private static final Map<Integer, Integer> COLOREDIT_PROGRESS_MAP = new HashMap<Integer, Integer>() {
        {
            // Each adjustment value from -4 to +4 maps to a slider position 10 apart, so 0 is 40
            // and +4 is 80. The release handler searches this map by value, so the positions must
            // stay unique.
            put(-4, 0);
            put(-3, MANUAL_COLOREDIT_PROGRESS_STEP);
            put(-2, MANUAL_COLOREDIT_PROGRESS_STEP * 2);
            put(-1, MANUAL_COLOREDIT_PROGRESS_STEP * 3);
            put(0, MANUAL_COLOREDIT_PROGRESS_STEP * 4);
            put(1, MANUAL_COLOREDIT_PROGRESS_STEP * 5);
            put(2, MANUAL_COLOREDIT_PROGRESS_STEP * 6);
            put(3, MANUAL_COLOREDIT_PROGRESS_STEP * 7);
            put(4, MANUAL_COLOREDIT_PROGRESS_STEP * 8);
        }
    };

    /**
     * These fields are static because the static refresh() reaches the adapter through them. Each
     * new view replaces them, so refresh always redraws the most recently created list.
     */
    private static AdjustAdapter mAdjustAdapter;
    private static View mRootView;

    private AdjustColorSetting mColorSetting;
    private static boolean onTouchButton = true;
    private LongClickRepeatAdapter mLeftClickRepeatAdapter;
    private LongClickRepeatAdapter mRightClickRepeatAdapter;

    // Delegate as a boolean type
    private static class BooleanWrapper {
        public BooleanWrapper(boolean value) {
            this.value = value;
        }
        public boolean value;
    }

    // Range of the adjustment value; overwritten by the supported values of the Job Setting if available.
    // Defaults: -4 to +4, step 1
    private int mMaxValue = 4;
    private int mMinValue = -4;
    private int mStep = 1;

    public AdjustColorFragment() {
    }

    /**
     * Returns an instance of AdjustColorFragment.
     * @return AdjustColorFragment:Returns an instance generated
     */
    public static Fragment newInstance() {
        final AdjustColorFragment fragment = new AdjustColorFragment();
        return fragment;
    }

    /**
     * Normal process necessary when creating Fragment
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.d_copy05_coloredit, container, false);

        // Create the adapter for the color list and retain it in a member field
        mAdjustAdapter = new AdjustAdapter(getActivity(), COLOR_LIST_ORDER);

        // Assign event handlers to the UI objects
        setup(mRootView);

        return mRootView;
    }

    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap =
            new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
        {
            // A change to the app info and a change to the Job Setting both redraw the list, so
            // availability and slider positions follow outside changes.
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
        // These events must match the keys of mCopyUIEventMap. Any other action gets a null
        // receiver.
        return new GenericId[]{CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING};
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        return mCopyUIEventMap.get(action);
    }
    /**
     * Add an event when a button or an icon is pressed
     * @param view The view after event addition
     */
    private void setup(View view) {
        // Display the release text on the cancel button
        TextView cancelView = (TextView)mRootView.findViewById(R.id.popup_cancel_text);
        cancelView.setText(getString(R.string.txid_copy_dlgbtn_release));

        ImageView viewCancel = (ImageView)view.findViewById(R.id.popup_cancel_button);
        viewCancel.setOnClickListener(this);
        ImageView imageOK = (ImageView)view.findViewById(R.id.popup_ok_button);
        imageOK.setOnClickListener(this);
        TextView titleView = (TextView)view.findViewById(R.id.popup_title);
        titleView.setText(getString(R.string.txid_copy_coloredit_title));
        ListView listColor = (ListView) mRootView.findViewById(R.id.coloredit_listview);
        listColor.setAdapter(mAdjustAdapter);

        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

        // Created an object to hold the setting data from the Job Setting
        // If the Job Setting does not hold a setting, create an object with a default value
        mColorSetting = (AdjustColorSetting) jobSetting.getSelectedAttribute(AdjustColorSetting.class);
        // An absent or empty setting is replaced with every Color set to 0. getView and
        // canAdjustColor can then read a value for every listed color.
        if (mColorSetting == null || mColorSetting.getColorList().isEmpty()) {
            mColorSetting = new AdjustColorSetting();
            // All enum values get a 0, not only the six shown in the list.
            for (Color color : Color.values()) {
                mColorSetting.setAdjustColor(color, 0);
            }
        }

        // Scan the supported values of the Job Setting
        // If no supported values are available, keep the default values
        Map<String, Object> support = (Map<String, Object>) jobSetting
                .getSupportedAttributes(AdjustColorSetting.class);
        if (support != null) {
            // The "taste" entry, when present, replaces the default range of -4 to +4 with step 1.
            // Integer.parseInt throws if any of these strings is not a whole number.
            MaxMinSupported masterSupported = (MaxMinSupported) support.get("taste");
            if (masterSupported != null) {
                mMaxValue = Integer.parseInt(masterSupported.getMaxValue());
                mMinValue = Integer.parseInt(masterSupported.getMinValue());
                mStep = Integer.parseInt(masterSupported.getStep());
            }
        }
    }

    /**
     * The view argument is not read. Redrawing rebinds every row, which re-evaluates
     * canAdjustColor, so the enabled state follows the current count of adjusted colors.
     */
    private static void refresh(View view) {
        // Redraw the screen when an event is received
        mAdjustAdapter.notifyDataSetChanged();
    }

    public class AdjustAdapter extends ArrayAdapter<Color> {

        // Keep the list and the inflater in the member field
        private List<Color> mItems;
        private LayoutInflater mInflater;

        /**
         * Keeps the color list and obtains the inflater from the context
         * @param context Context used to obtain the inflater
         * @param items Colors to be listed
         */
        public AdjustAdapter(Context context, List<Color> items) {
            super(context, 0, items);
            mItems = items;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Returns the display object (View) of the selected values used by ListView
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final Color color = mItems.get(position);

            View v = convertView;
            ViewHolder holder;
            // Rows are recycled, and the ViewHolder is kept in the view tag. Every field set below
            // must be set on each call, or a reused row keeps the previous color's state.
            if (v != null) {
                holder = (ViewHolder) v.getTag();
            } else {
                v = mInflater.inflate(R.layout.notch_coloredit, null);
                holder = new ViewHolder(v);
                v.setTag(holder);
            }

            // Set up each item text
            holder.text.setText(COLOR_STRING_TABLE.get(color));
            // Index 0 is the left label and index 1 the right label of the slider.
            Integer[] proColor = PRO_COLOR_STRING_TABLE.get(color);
            if (proColor != null) {
                holder.textLeft.setText(proColor[0]);
                holder.textRight.setText(proColor[1]);
            }
            Integer resId = COLOR_ICON_TABLE.get(color);
            if (resId != null) {
                holder.colorImage.setBackgroundResource(resId);
            }

            /**
             * Value adjustable:
             *  When 3 or more colors are already adjusted and this color is not yet adjusted,
             *  the item and its notch slider are disabled.
             */
            boolean isEnable = canAdjustColor(color);

            // The row and its small bar are enabled together. The large bar only shows while
            // dragging, which needs the small bar enabled first.
            KeyAvailability.setKeyAvailability(v, isEnable);
            KeyAvailability.setKeyAvailability(v.findViewById(R.id.coloredit_notch_small), isEnable);

            /**
             * <<Notch Operation>>
             * Move the slider left and right to make it positive or negative
             * The value is reflected when the slider is released
             */
            // Create a value to be fixed into an anonymous event receiver
            final ViewHolder boundHolder = holder;
            // This replaces any listener from an earlier binding of the recycled row, so the
            // handler always refers to the color now shown.
            holder.notchSmall.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(SeekBar coloreditSeekBarS) {
                    // Control visibility of the notch and so on
                    boundHolder.notchSmall.setVisibility(View.INVISIBLE);
                    boundHolder.notchLarge.setVisibility(View.VISIBLE);
                }
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Snaps the dragged position down to a multiple of
                    // MANUAL_COLOREDIT_PROGRESS_STEP. Scaling by (max + 9) / max lets positions
                    // near the right end still reach the last notch, and multiplying before
                    // dividing keeps the integer math from truncating early. For a max of 80,
                    // progress 75 gives 89 * 75 = 6675, then / 80 = 83, / 10 = 8, * 10 = 80. Both
                    // bars are set so they stay in step. The division requires getMax() above
                    // zero.
                    if (fromUser) {
                        // Snap the progress to a multiple of MANUAL_COLOREDIT_PROGRESS_STEP
                        final int progressNotchStep = (((seekBar.getMax() + MANUAL_COLOREDIT_PROGRESS_STEP - 1) * progress)
                                / seekBar.getMax() / MANUAL_COLOREDIT_PROGRESS_STEP * MANUAL_COLOREDIT_PROGRESS_STEP);
                        boundHolder.notchSmall.setProgress(progressNotchStep);
                        boundHolder.notchLarge.setProgress(progressNotchStep);
                    }
                }
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Set the lastly adjusted color balance value to the Job Setting
                    Buzzer.play(0);
                    // Restores the small bar that was hidden when tracking started.
                    boundHolder.notchSmall.setVisibility(View.VISIBLE);
                    boundHolder.notchLarge.setVisibility(View.INVISIBLE);

                    // Set the color balance of the notch adjusted
                    int colorBalance = 0;
                    // This reverse lookup turns the snapped position back into an adjustment
                    // value. A position missing from the map leaves colorBalance at 0.
                    for (Map.Entry<Integer, Integer> entry : COLOREDIT_PROGRESS_MAP.entrySet()) {
                        if (boundHolder.notchSmall.getProgress() == entry.getValue()) {
                            colorBalance = entry.getKey();
                        }
                    }
                    setColorSetting(color, colorBalance);

                    // Return the slider and the notch to the position of the set value
                    Integer selectedColoredit = COLOREDIT_PROGRESS_MAP.get(mColorSetting
                            .getAdjustColor(color));
                    // The bars are redrawn from the stored value rather than the dragged position,
                    // so the slider shows exactly what was saved.
                    if (selectedColoredit != null) {
                        boundHolder.notchSmall.setProgress(selectedColoredit);
                        boundHolder.notchLarge.setProgress(selectedColoredit);
                    } else {
                        boundHolder.notchSmall.setProgress(0);
                        boundHolder.notchLarge.setProgress(0);
                    }
                    // Refresh the screen
                    refresh(mRootView);
                }
            });

            // Set the slider / notch position from the color balance value held by the setting
            Integer selectedColoredit = COLOREDIT_PROGRESS_MAP.get(mColorSetting
                    .getAdjustColor(color));
            if (selectedColoredit != null) {
                holder.notchSmall.setProgress(selectedColoredit);
                holder.notchLarge.setProgress(selectedColoredit);
            } else {
                holder.notchSmall.setProgress(0);
                holder.notchLarge.setProgress(0);
            }

            return v;
        }

        private class ViewHolder {
            ImageView colorImage;
            TextView text;
            TextView textLeft;
            TextView textRight;
            SeekBar notchSmall;
            SeekBar notchLarge;

            /**
             * Arrange the objects
             */public ViewHolder(View v) {
                 text = (TextView) v.findViewById(R.id.coloredit_text);
                 textLeft = (TextView) v.findViewById(R.id.coloredit_text_left);
                 textRight = (TextView) v.findViewById(R.id.coloredit_text_right);
                 colorImage = (ImageView) v.findViewById(R.id.coloredit_img);
                 notchSmall = (SeekBar) v.findViewById(R.id.coloredit_notch_small);
                 notchLarge = (SeekBar) v.findViewById(R.id.coloredit_notch_large);
            }
        }
    }

    /**
     * Called at click of the button or the icon etc.
     */@Override
    public void onClick(View view)
    {
        // While the UI is not touchable, clicks are dropped. Touch is turned off before any
        // handling, so a second tap cannot close the screen twice.
        if (!getUIManager().isTouchable()) {
            Logger.i(TAG, "Ignore Click");
        } else {
            getUIManager().setTouchable(false);
            Buzzer.onBuzzer(0);
            switch (view.getId())
            {
                case R.id.popup_cancel_button:
                    Logger.i(TAG, "Click cancel");
                    CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
                    // Cancel clears the per-color values and forces AdjustColor OFF. It does not
                    // restore the values held before the screen opened.
                    jobSetting.resetSelectedAttribute(AdjustColorSetting.class);
                    jobSetting.setSelectedAttribute(AdjustColor.class, AdjustColor.OFF);
                    sendUIEventUpdJobSetting();
                    sendUIEventCloseScreen(this);
                    break;
                case R.id.popup_ok_button:
                    Logger.i(TAG, "Click ok");
                    // The color values were already stored on each slider release, so OK only
                    // announces the update and closes.
                    sendUIEventUpdJobSetting();
                    sendUIEventCloseScreen(this);
                    break;
                default:
                    Logger.e(TAG, "Click invalid button:" + view.getId());
            }
        }
    }

    /**
     * Set the user specified Adjustment to a member field.
     * The user adjusted setting is added to the current Job Setting.
     * @param color Color to be adjusted
     * @param taste Adjustment value
     */
    private void setColorSetting(AdjustColorSetting.Color color, int taste) {
        Logger.i(TAG, "Set color balance:" + color);
        mColorSetting.setAdjustColor(color, taste);

        // Set the information to the Job Setting
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        // AdjustColor is ON only while at least one color is non-zero. Setting every color back to
        // 0 turns it OFF again.
        jobSetting.setSelectedAttribute(AdjustColor.class, AdjustColor.fromBoolean(hasSetting()));
        jobSetting.setSelectedAttribute(AdjustColorSetting.class, mColorSetting);
    }

    /**
     * No more than three colors may be adjusted at once. A color that already has a non-zero value
     * always stays enabled so it can be moved back to 0. With three colors adjusted, the other
     * three return false.
     */
    private boolean canAdjustColor(Color color) {
        boolean result = true;
        int value = mColorSetting.getAdjustColor(color);
        if (value == 0) {
            int adjustedColorNum = 0;
            for (Color type : COLOR_LIST_ORDER) {
                if (mColorSetting.getAdjustColor(type).intValue() != 0) {
                    adjustedColorNum++;
                }
            }
            if (adjustedColorNum >= 3) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Only the six listed colors are checked. Any other Color value does not count toward ON.
     */
    private boolean hasSetting() {
        boolean result = false;
        for (Color type : COLOR_LIST_ORDER) {
            if (mColorSetting.getAdjustColor(type).intValue() != 0) {
                result = true;
                break;
            }
        }
        return result;
    }
}
