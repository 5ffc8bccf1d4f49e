/*
 * Shows the print color modes passed in as strings as a radio list and marks the one that matches
 * the current job setting. A tap stores the new color in the job setting holder, shows the
 * progress view, sends an auth update event and then an auth check event, and disables every key.
 * Incoming progress events either disable the keys (progress visible) or close the dialog
 * (progress hidden, unless the foreground app triggered it), and an auth refresh event also closes
 * it. mIsColorListBtnClickable carries the disabled state to rows that getView binds later.
 */
package jp.co.velralio.advop.smartcopy.ui.auth;

import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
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
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyAuthSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.message.MessageId;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;

public class ColorSelectFragment extends SmartCopyFragment {

    /**
     * Tag name for this class.
     */
    private static final String TAG = "UI:AU:ClrSelFrg";

    private TextView mWindowTitle;
    private FrameLayout mBtnBack;
    private ColorSelectAdapter mAdapter;
    private ListView mListView;
    private View mProgress;
    /**
     * Message id from the arguments; onClick compares it with MSG_CERTIFICATION_WARN_USERCODE to
     * decide whether to flag IS_AUTH_COLOR_CHANGED.
     */
    private String mMessageId = null;
    /**
     * Starts true and follows the last setAllKeyAvailability call, so rows bound after a click
     * skip setKeyConflictingAttribute.
     */
    private boolean mIsColorListBtnClickable = true;

    /**
     * One row of the list: the PrintColor it selects and the string resource id used as its label.
     */
    public class UiData {
        PrintColor color;
        int color_id;

        public UiData(PrintColor printColor, int color_id) {
            this.color = printColor;
            this.color_id = color_id;
        }
    }

    /**
     * Binds the color rows and also serves as the click listener of every row, which it finds
     * again through the view tag.
     */
    public class ColorSelectAdapter extends ArrayAdapter<UiData> implements
            View.OnClickListener {
        private LayoutInflater inflater;
        List<UiData> mUidata;

        public ColorSelectAdapter(Context context, List<UiData> objects) {
            super(context, 0, objects);

            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // This is the same list passed to super, so indexing it by position matches getCount.
            this.mUidata = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UiData item = mUidata.get(position);

            View v = convertView;

            // Recycled rows keep their old state, so every widget below is set again on each call,
            // not only after inflating.
            if (v == null) {
                v = inflater.inflate(R.layout.list_1row_i_icon2, null);
            }

            ImageView image_back = (ImageView) v
                    .findViewById(R.id.list_1row_back);
            ImageView image_radio = (ImageView) v
                    .findViewById(R.id.list_1row_title_radio);
            TextView text_value = (TextView) v
                    .findViewById(R.id.list_1row_title);
            ImageView image_color = (ImageView) v
                    .findViewById(R.id.list_1row_picture);

            // The selection is read fresh from the job setting holder on every bind, so
            // notifyDataSetChanged after a click is enough to move the radio mark.
            CopyJobSettingDataHolder jobSettingDataHolder = (CopyJobSettingDataHolder) getApplication()
                    .getJobSettingHolder();
            PrintColor mSelectedItem = jobSettingDataHolder
                    .getSelectedAttribute(PrintColor.class);
            List<PrintColor> printColorSupportTable = getJobSettingDataHolder()
                    .getSupportedAttributes(PrintColor.class);
            Boolean isSelected = false;
            // onClick stores RED_AND_BLACK when TWO_COLOR is tapped, so the TWO_COLOR row counts
            // as selected when the stored value is RED_AND_BLACK and TWO_COLOR is supported.
            // Example: stored RED_AND_BLACK and supported list holds TWO_COLOR, so the TWO_COLOR
            // row is marked.
            if (PrintColor.RED_AND_BLACK.equals(mSelectedItem)
                    && printColorSupportTable.contains(PrintColor.TWO_COLOR)
                    && PrintColor.TWO_COLOR.equals(item.color)) {
                isSelected = true;
            } else {
                // item.color always holds a PrintColor constant, so calling equals on it also
                // gives false when no color is selected.
                isSelected = item.color.equals(mSelectedItem);
            }
            image_radio.setSelected(isSelected);
            image_back.setSelected(isSelected);

            // onClick reads this tag to learn which color the row stands for.
            v.setTag(item);
            text_value.setText(item.color_id);

            Drawable drawableColor = ImageResource.getImageDrawable(
                    getUIManager().getSmartAppApplication().getResources(),
                    CopyResource.getColorImageResId(item.color));
            image_color.setImageDrawable(drawableColor);

            v.setOnClickListener(this);
            // The row listener is always set, but the key conflict attribute is applied only while
            // keys have not been disabled.
            if (mIsColorListBtnClickable) {
                setKeyConflictingAttribute(v, item.color, this);
            }
            return v;
        }

        @Override
        public void onClick(View view) {
            UiData item = (UiData) view.getTag();
            CopyJobSettingDataHolder jobSettingDataHolder = getJobSettingDataHolder();
            CopyAuthSettingDataHolder copyAuthSettingDataHolder = getAuthSettingDataHolder();
            PrintColor preItem = jobSettingDataHolder.getSelectedAttribute(PrintColor.class);
            switch (item.color) {
            case MONOCHROME:
            case COLOR:
            case AUTO_COLOR:
            case SINGLE_COLOR:
            case TWO_COLOR:
            case RED_AND_BLACK:
                // Runs only while the UI manager is touchable and turns touch off at once, so a
                // second quick tap on any row does nothing.
                if (getUIManager().isTouchable()) {
                    getUIManager().setTouchable(false);
                    Logger.i(TAG, "Click " + item.color);
                    Buzzer.onBuzzer(0);

                    // Tapping the color already stored closes the dialog without writing settings
                    // or sending auth events. TWO_COLOR against a stored RED_AND_BLACK counts as
                    // the same choice, which matches the mapping in getView.
                    if (item.color.equals(preItem)) {
                        sendUIEventCloseScreen(ColorSelectFragment.this);
                        break;
                    } else if (item.color.equals(PrintColor.TWO_COLOR)
                            && PrintColor.RED_AND_BLACK.equals(preItem)) {
                        sendUIEventCloseScreen(ColorSelectFragment.this);
                        break;
                    } else if (item.color.equals(PrintColor.TWO_COLOR)) {
                        // A TWO_COLOR tap is stored as RED_AND_BLACK, never as TWO_COLOR.
                        jobSettingDataHolder.setSelectedAttribute(
                                PrintColor.class, PrintColor.RED_AND_BLACK);
                    } else {
                        jobSettingDataHolder.setSelectedAttribute(
                                PrintColor.class, item.color);
                    }
                    mAdapter.notifyDataSetChanged();

                    // Store the setting value.
                    sendUIEventUpdJobSetting();

                    // ps goes with the auth check and marks that a color click triggered it.
                    // params goes with the auth update and carries IS_AUTH_COLOR_CHANGED only when
                    // the dialog was opened for the user code warning message.
                    ParamSet ps = new ParamSet();
                    ps.put("TRIGGER_CLICK_COLOR", true);

                    ParamSet params = new ParamSet();
                    // Shown before the auth events go out. It is hidden again by a
                    // UIEVENT_SET_PROGRESS_AUTH_DIALOG event, which also closes the dialog.
                    mProgress.setVisibility(View.VISIBLE);
                    Logger.i(TAG, "mMessageId is " + mMessageId);
                    if (MessageId.MSG_CERTIFICATION_WARN_USERCODE.toString()
                            .equals(mMessageId)) {
                        params.put("IS_AUTH_COLOR_CHANGED", true);
                    }
                    // The current restricting device is reset to null before the update event is
                    // sent.
                    copyAuthSettingDataHolder.setCurRestrictDevice(null);
                    // Sent in this order: the auth update first, then the auth check.
                    getUIManager().sendUIEvent(
                            new UIEvent(getActivity(),
                                    CopyUIEventId.UIEVENT_AUTH_UPDATE, params));
                    getUIManager()
                            .sendUIEvent(
                                    new UIEvent(
                                            getActivity(),
                                            CopyUIEventId.UIEVENT_AUTH_CHECK,
                                            ps));

                    // Blocks the rows and the back button while the check runs and records the
                    // state for rows bound later.
                    setAllKeyAvailability(false);
                }
                break;
            default:
                // Any other PrintColor value only logs. The view id is logged, not the color.
                Logger.e(TAG, "Click invalid button:"
                        + view.getId());
                break;
            }
        }
    }

    /**
     * Create an instance of this fragment with colorArray to display
     */
    public static Fragment newInstance(String[] colorArray, String messageId) {
        // The arguments go into a Bundle so they come back when the framework recreates the
        // fragment. colorArray holds PrintColor values as strings, in the form that
        // createColorDataList compares.
        Fragment fragment = new ColorSelectFragment();
        Bundle args = new Bundle();
        args.putStringArray("COLOR_ARRAY", colorArray);
        args.putString("MESSAGE_ID", messageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_color_list, container,
                false);

        // Window title.
        mWindowTitle = (TextView) rootView.findViewById(R.id.txt_window_title);
        mWindowTitle.setText(R.string.txid_copy_color_title);

        // Progress
        mProgress = rootView.findViewById(android.R.id.progress);
        // Hidden until a color is tapped or a progress event makes it visible.
        mProgress.setVisibility(View.GONE);

        mListView = (ListView) rootView.findViewById(R.id.color_list_view);

        Bundle args = getArguments();
        // Without arguments mAdapter stays null, and the list shows no rows.
        if (args != null) {
            String[] colorArray = args.getStringArray("COLOR_ARRAY");
            mAdapter = new ColorSelectAdapter(getActivity(),
                    createColorDataList(colorArray));
            mMessageId = args.getString("MESSAGE_ID");
        }
        mListView.setAdapter(mAdapter);
        // Close button.
        mBtnBack = (FrameLayout) rootView.findViewById(R.id.btn_back);
        // Closing goes through the UI manager, with this fragment passed under the FRAGMENT key.
        mBtnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Logger.i(TAG, "Click back");
                Buzzer.onBuzzer(0);

                // Close this screen.
                ParamSet param = new ParamSet();
                param.put("FRAGMENT", ColorSelectFragment.this);
                // Send new UI event.
                getUIManager().sendUIEvent(
                        new UIEvent(getActivity(),
                                UIEventId.UIEVENT_CLOSE_SCREEN, param));
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view so that a later progress event skips it. The receiver checks for
        // null before using it.
        mProgress = null;
    }

    /**
     * Builds rows in a fixed order (monochrome, full color, auto, two color or red and black,
     * single), whatever the order of colorArray. Unknown strings are ignored, and a duplicate
     * string adds no second row.
     */
    private List<UiData> createColorDataList(String[] colorArray) {
        List<UiData> uiDataList = new ArrayList<UiData>();
        List<String> colorList = new ArrayList<String>();

        // A null colorArray throws here.
        for (String color : colorArray) {
            colorList.add(color);
        }

        if (colorList.contains(PrintColor.MONOCHROME.getValue().toString())) {
            uiDataList.add(
                    new UiData(PrintColor.MONOCHROME,
                            R.string.txid_copy_top_color_blackandwhite));
        }
        if (colorList.contains(PrintColor.COLOR.getValue().toString())) {
            uiDataList.add(new UiData(PrintColor.COLOR,
                    R.string.txid_copy_top_color_full));
        }
        if (colorList.contains(PrintColor.AUTO_COLOR.getValue().toString())) {
            uiDataList.add(new UiData(PrintColor.AUTO_COLOR,
                    R.string.txid_copy_top_color_auto));
        }
        // TWO_COLOR takes priority. If both its value and RED_AND_BLACK's value are present, only
        // the TWO_COLOR row is added.
        if (colorList.contains(PrintColor.TWO_COLOR.getValue().toString())) {
            uiDataList.add(new UiData(PrintColor.TWO_COLOR,
                    R.string.txid_copy_top_color_two));
        } else if (colorList.contains(PrintColor.RED_AND_BLACK.getValue()
                .toString())) {
            uiDataList.add(new UiData(PrintColor.RED_AND_BLACK,
                    R.string.txid_copy_top_color_redandblack));
        }
        if (colorList.contains(PrintColor.SINGLE_COLOR.getValue().toString())) {
            uiDataList.add(new UiData(PrintColor.SINGLE_COLOR,
                    R.string.txid_copy_top_color_single));
        }

        return uiDataList;
    }

    /**
     * The UI events this fragment subscribes to. Each is handled by the receiver that
     * getActionReceiver looks up in mCopyUIEventMap.
     */
    @Override
    protected GenericId[] getActions() {
        return new GenericId[] {
                CopyUIEventId.UIEVENT_SET_PROGRESS_AUTH_DIALOG,
            CopyUIEventId.UIEVENT_AUTH_REFRESH };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        return mCopyUIEventMap.get(action);
    }

    /**
     * Filled by an instance initializer when the fragment is constructed, so the receivers exist
     * before any event can arrive.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class) {
        {
            // Does nothing when the event has no params or no AUTH_PROGRESS_VISIBILITY. A visible
            // progress disables all keys. Any other visibility closes the dialog, unless
            // TRIGGER_FOREGROUND_APP is true, in which case the dialog stays open.
            put(CopyUIEventId.UIEVENT_SET_PROGRESS_AUTH_DIALOG,
                    new UIEventReceiver() {
                        @Override
                        public void onReceiveUIEvent(UIEvent event) {
                            Logger.i(TAG,
                                    "UIEVENT_SET_PROGRESS_AUTH_DIALOG");
                            ParamSet param = event.getParam();

                            if (null != param) {
                                Integer visibility = (Integer) param
                                        .get("AUTH_PROGRESS_VISIBILITY");
                                if (visibility != null) {
                                    if (mProgress != null) {
                                        mProgress.setVisibility(visibility);
                                    }
                                    boolean isTriggerForegroundApp = param
                                            .getBoolean(
                                                    "TRIGGER_FOREGROUND_APP",
                                                    false);
                                    if (visibility.equals(View.VISIBLE)) {
                                        setAllKeyAvailability(false);
                                    } else {
                                        if (!isTriggerForegroundApp) {
                                            ParamSet para = new ParamSet();
                                            para.put("FRAGMENT",
                                                    ColorSelectFragment.this);
                                            getUIManager().sendUIEvent(
                                                    new UIEvent(
                                                            getActivity(),
                                                            UIEventId.UIEVENT_CLOSE_SCREEN,
                                                            para));
                                        }
                                    }
                                }
                            }
                        }
                    });

            // An auth refresh turns touch off and closes the dialog without changing any setting.
            put(CopyUIEventId.UIEVENT_AUTH_REFRESH, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    getUIManager().setTouchable(false);

                    ParamSet param = new ParamSet();
                    param.put("FRAGMENT", ColorSelectFragment.this);
                    getUIManager().sendUIEvent(
                            new UIEvent(getActivity(),
                                    UIEventId.UIEVENT_CLOSE_SCREEN, param));
                }
            });
        }
    };

    /**
     * Only the row views the ListView currently holds as children are changed, walked from last to
     * first. Rows bound later get only the recorded flag through getView.
     */
    private void setAllKeyAvailability(boolean isClickable) {
        if (mListView != null) {
            int childCount = mListView.getChildCount();
            for (int i = childCount - 1; i >= 0; i--) {
                View view = mListView.getChildAt(i);
                KeyAvailability.setKeyAvailability(view, isClickable);
            }
        }

        KeyAvailability.setKeyAvailability(mBtnBack, isClickable);

        mIsColorListBtnClickable = isClickable;
    }
}
