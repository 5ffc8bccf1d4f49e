/*
 * Runs a popup where the user picks a two-sided original mode and a print side for a divide copy,
 * with the selections kept in the shared job-setting holder. On view creation it first forces the
 * holder into a combination the popup can show, then fills two list adapters with the supported
 * values and draws the preview images. Job-setting and app-info events, and row taps, call
 * refresh, which redraws both previews and makes both lists re-render, each row reading the
 * current selection from the holder. OK and cancel each send an update event and then a
 * close-popup event carrying this fragment; cancel first resets the side settings.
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
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Poster;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;

//d_copy06_inout01non2.xml
public class DivideFragment extends SmartCopyFragment implements OnClickListener {

    private static final String TAG = "UI:MA:DivideFrg";

    /**
     * Candidate original sides in display order; setup keeps only those the holder reports as
     * supported, so this order becomes the list order.
     */
    private static final OriginalSide[] ORIGINAL_SIDE_LIST
        = { OriginalSide.TOP_TO_TOP, OriginalSide.TOP_TO_BOTTOM,
            OriginalSide.SPREAD };

    /**
     * Only one print side is offered, so the print list has at most one row, which always gets the
     * single-item background.
     */
    private static final PrintSide[] PRINT_SIDE_LIST
        = { PrintSide.ONE_SIDED };

    /**
     * Label resource for each original side. Every value in ORIGINAL_SIDE_LIST needs an entry,
     * since a missing one yields null and unboxing it for getString throws NullPointerException.
     */
    private static final Map<OriginalSide, Integer> ORIGINAL_SIDE_STRING_TABLE
        = new HashMap<OriginalSide, Integer>();

    static {
        ORIGINAL_SIDE_STRING_TABLE.put
            (OriginalSide.TOP_TO_TOP,
             R.string.txid_copy_original_2sided_tt);
        ORIGINAL_SIDE_STRING_TABLE.put
            (OriginalSide.TOP_TO_BOTTOM,
             R.string.txid_copy_original_2sided_tb);
        ORIGINAL_SIDE_STRING_TABLE.put
            (OriginalSide.SPREAD,
             R.string.txid_copy_duplex_spread);
    };

    /**
     * Main label for each print side; getView appends the matching
     * PRINT_SIDE_ORIENTATION_STRING_TABLE text to it.
     */
    private static final Map<PrintSide, Integer> PRINT_SIDE_STRING_TABLE
        = new HashMap<PrintSide, Integer>();

    static {
        PRINT_SIDE_STRING_TABLE.put
            (PrintSide.ONE_SIDED,
             R.string.txid_copy_duplex_1sided);
    };

    /**
     * Suffix text joined to the print-side label, so each print-side row needs an entry in both
     * tables.
     */
    private static final Map<PrintSide, Integer>
    PRINT_SIDE_ORIENTATION_STRING_TABLE = new HashMap<PrintSide, Integer>();

    static {
        PRINT_SIDE_ORIENTATION_STRING_TABLE.put
            (PrintSide.ONE_SIDED,
             R.string.txid_blank);
    };

    /**
     * Receivers for the two event ids from getActions, looked up by getActionReceiver; both simply
     * refresh the stored root view.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap
        = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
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
        };
    };

    private PrintSideAdapter mPrintSideAdapter;
    private OriginalSideAdapter mOriginalSideAdapter;
    /**
     * Inflated root kept so event receivers and row click listeners, which get no root argument,
     * can call refresh.
     */
    private View mRootView;

    public static Fragment newInstance() {
        Fragment fragment = new DivideFragment();

        return fragment;
    }

    /**
     * Adapters are created before setup because setup clears and fills them, and
     * initSelectedAttribute runs before refresh so the first previews and radio states show a
     * valid combination.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.d_copy06_inout01non2, container, false);

        // Adapters start from empty lists; setup adds the supported values later.
        mOriginalSideAdapter = new OriginalSideAdapter(getActivity(), new ArrayList<OriginalSide>());
        mPrintSideAdapter = new PrintSideAdapter(getActivity(), new ArrayList<PrintSide>());

        TextView titleView = (TextView) mRootView.findViewById(R.id.popup_title);
        titleView.setText(getString(R.string.txid_copy_divide_title));
        TextView cancelView = (TextView) mRootView.findViewById(R.id.popup_cancel_text);
        cancelView.setText(getString(R.string.txid_copy_dlgbtn_release));

        initSelectedAttribute();

        setup(mRootView);
        refresh(mRootView);

        return mRootView;
    }

    /**
     * If isValidSettings rejects the current combination, writes top-to-top original, one-sided
     * print, no combine and no poster. Example: combine set to anything but NONE triggers this
     * reset.
     */
    public void initSelectedAttribute() {
        Logger.i(TAG, "Set default attr");

        if (!isValidSettings()) {
            CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
            jobSetting.setSelectedSideAttributes(OriginalSide.TOP_TO_TOP, PrintSide.ONE_SIDED, Combine.NONE,
                    Poster.NONE);
        }
    }

    /**
     * Nested switches return true only for combine NONE, an original side of TOP_TO_TOP,
     * TOP_TO_BOTTOM or SPREAD, and print ONE_SIDED; every other case passes through the default
     * labels to the final return, where isEnableSettings is still false. Example: NONE, SPREAD,
     * ONE_SIDED gives true; NONE, ONE_SIDED, ONE_SIDED gives false. Each attribute read from the
     * holder must be non-null, since switching on null throws NullPointerException.
     */
    private boolean isValidSettings() {
        boolean isEnableSettings = false;
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        Combine combine = (Combine) jobSetting.getSelectedAttribute(Combine.class);
        switch (combine) {
        case NONE:

            OriginalSide originalSide = (OriginalSide) jobSetting.getSelectedAttribute(OriginalSide.class);
            switch (originalSide) {
            case TOP_TO_TOP:
            case TOP_TO_BOTTOM:
            case SPREAD:
                PrintSide printSide = (PrintSide) jobSetting.getSelectedAttribute(PrintSide.class);
                switch (printSide) {
                case ONE_SIDED:
                    return true;
                default:

                }

            default:

            }
        default:

        }
        return isEnableSettings;
    }

    /**
     * The ids returned here are exactly the keys of mCopyUIEventMap, so getActionReceiver finds a
     * receiver for each.
     */
    @Override
    protected GenericId[] getActions() {
        return new GenericId[] { CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        return mCopyUIEventMap.get(action);
    }

    /**
     * Wires the OK and cancel buttons to this fragment, then fills each adapter from its candidate
     * list.
     */
    private void setup(View root) {
        ImageView viewCancel = (ImageView) root.findViewById(R.id.popup_cancel_button);
        viewCancel.setOnClickListener(this);
        ImageView imageOK = (ImageView) root.findViewById(R.id.popup_ok_button);
        imageOK.setOnClickListener(this);

        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

        // Clearing first keeps a repeated setup from adding duplicate rows.
        mOriginalSideAdapter.clear();
        OriginalSide[] originalSides = ORIGINAL_SIDE_LIST;
        int length = originalSides.length;
        for (int i = 0; i < length; i++) {
            OriginalSide originalSide = originalSides[i];
            // With no holder, no values are added and the list stays empty.
            if (jobSetting != null && jobSetting.isSupportedAttribute(originalSide)) {
                mOriginalSideAdapter.add(originalSide);
            }
        }

        ListView listOriginalSide = (ListView) root.findViewById(R.id.layout_original_list);
        listOriginalSide.setAdapter(mOriginalSideAdapter);

        mPrintSideAdapter.clear();
        PrintSide[] printSides = PRINT_SIDE_LIST;
        length = printSides.length;
        for (int i = 0; i < length; i++) {
            PrintSide printSide = printSides[i];
            if (jobSetting != null && jobSetting.isSupportedAttribute(printSide)) {
                mPrintSideAdapter.add(printSide);
            }
        }

        ListView listPrintSide = (ListView) root.findViewById(R.id.layout_copy_list);
        listPrintSide.setAdapter(mPrintSideAdapter);
    }

    /**
     * notifyDataSetChanged makes each list call getView again, and getView rereads the selection
     * from the holder, so radio and enabled states follow the latest settings.
     */
    private void refresh(View root) {
        refreshOriginalSideOutputImage(root);
        refreshPrintSideOutputImage(root);

        mOriginalSideAdapter.notifyDataSetChanged();
        mPrintSideAdapter.notifyDataSetChanged();
    }

    private void refreshOriginalSideOutputImage(View root) {
        ImageView imageOutput = (ImageView) root.findViewById(R.id.layout_original_output);

        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        OriginalSide originalSide
            = (OriginalSide) jobSetting.getSelectedAttribute(OriginalSide.class);

        // A null id leaves the image showing whatever it had before.
        Integer resId = CopyResource.getBigImageResId(originalSide);
        if (resId != null) {
            imageOutput.setImageResource(resId);
        }
    }

    private void refreshPrintSideOutputImage(View root) {
        ImageView imageOutput = (ImageView) root.findViewById(R.id.layout_copy_output);

        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        PrintSide printSide
            = (PrintSide) jobSetting.getSelectedAttribute(PrintSide.class);

        // Unlike the original-side preview, the result is used without a null check.
        int resId = CopyResource.getDivideBigImageResId(printSide);
        imageOutput.setImageResource(resId);
    }

    @Override
    public void onClick(View v) {
        // The first tap sets touchable to false so later taps are ignored; nothing in this class
        // sets it back to true.
        if (getUIManager().isTouchable()){
            getUIManager().setTouchable(false);

            Buzzer.onBuzzer(0);

            switch (v.getId()) {
                case R.id.popup_cancel_button:

                    CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
                    // Cancel writes a one-sided original with one-sided print, no combine and no
                    // poster before closing.
                    jobSetting.setSelectedSideAttributes(OriginalSide.ONE_SIDED, PrintSide.ONE_SIDED, Combine.NONE,
                            Poster.NONE);

                    Logger.i(TAG, "Click cancel");

                    // The update event goes out before the close event, so listeners, this
                    // fragment's own receiver included, handle the new settings first.
                    getUIManager().sendUIEvent(new UIEvent(getActivity(), CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new ParamSet()));

                    ParamSet paramSet = new ParamSet();
                    // The close event carries this fragment under the "FRAGMENT" key.
                    paramSet.put("FRAGMENT", this);
                    getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, paramSet));

                    break;
                // OK writes nothing itself; it keeps whatever the row taps already stored in the
                // holder.
                case R.id.popup_ok_button:

                    Logger.i(TAG, "Click ok");
                    getUIManager().sendUIEvent(new UIEvent(getActivity(), CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new ParamSet()));

                    ParamSet paramSet2 = new ParamSet();
                    paramSet2.put("FRAGMENT", this);
                    getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, paramSet2));

                    break;
                default:

                    // Any other view id is logged, and the touchable flag stays false.
                    Logger.e(TAG, "Click invalid button:" + v.getId());
                    break;
            }
        }
    }

    /**
     * Rows for the print-side list. mItems is the same list handed to ArrayAdapter, so add and
     * clear made through the adapter also change mItems and its size.
     */
    public class PrintSideAdapter extends ArrayAdapter<PrintSide> {
        private List<PrintSide> mItems;
        private LayoutInflater mInflater;

        public PrintSideAdapter(Context context, List<PrintSide> items) {
            // Resource id 0 is passed because getView inflates its own row layout.
            super(context, 0, items);
            mItems = items;
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The selection is read on every call, so a redraw after notifyDataSetChanged shows
            // the current holder state.
            final PrintSide item = mItems.get(position);
            final CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
            final PrintSide selectedItem
                = (PrintSide) jobSettings
                .getSelectedAttribute(PrintSide.class);

            View v = convertView;
            // Reuses a recycled row when one is given and inflates a new one only otherwise.
            if (v == null) {

                v = mInflater.inflate(R.layout.d_copy06_inout01_listitem, null);
            }

            ImageView imageBack = (ImageView) v
                    .findViewById(R.id.inout_list_back);

            ImageView imageRadio = (ImageView) v
                    .findViewById(R.id.inout_list_radio);

            CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
            // The holder decides whether each row is enabled; the background and radio images are
            // updated to match.
            boolean isEnabled = jobSetting.isEnabledAttribute(item);
            v.setEnabled(isEnabled);
            imageBack.setEnabled(isEnabled);

            KeyAvailability.setKeyAvailability(imageRadio, isEnabled);

            boolean isSelected = item.equals(selectedItem);
            imageBack.setSelected(isSelected);
            imageRadio.setSelected(isSelected);

            // Background depends on the row's place in the list. Example with three rows: position
            // 0 gets com_08, position 1 gets com_09, position 2 gets com_10; a single row gets
            // com_01.
            if (mItems.size() == 1) {

                imageBack.setBackgroundResource(R.drawable.selector_bt_com_01);
            } else if (position == 0) {

                imageBack.setBackgroundResource(R.drawable.selector_bt_com_08);
            } else if (position == mItems.size() - 1) {

                imageBack.setBackgroundResource(R.drawable.selector_bt_com_10);
            } else {

                imageBack.setBackgroundResource(R.drawable.selector_bt_com_09);
            }

            TextView textTitle = (TextView) v
                    .findViewById(R.id.inout_list_title);
            // The row title is the side label followed by the orientation text.
            String text1 = getString(PRINT_SIDE_STRING_TABLE.get(item));
            String text2 = getString(PRINT_SIDE_ORIENTATION_STRING_TABLE
                    .get(item));

            textTitle.setText(text1 + text2);

            // selectedItem is captured when the row is drawn; tapping a row other than the
            // selected one logs, sounds the buzzer and refreshes. It writes nothing to the holder.
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!(item.equals(selectedItem))) {
                        Logger.i(TAG, "Click print " + String.valueOf(item));

                        Buzzer.onBuzzer(0);

                        refresh(mRootView);
                    }

                }
            });

            return v;
        }
    }

    /**
     * Rows for the original-side list. Unlike the print adapter it does no enabled check here and
     * passes its click listener through setKeyConflictingAttribute.
     */
    public class OriginalSideAdapter extends ArrayAdapter<OriginalSide> {
        private List<OriginalSide> mItems;
        private LayoutInflater mInflater;

        public OriginalSideAdapter(Context context, List<OriginalSide> items) {
            super(context, 0, items);
            mItems = items;
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The selection is read from the holder on each render, as in the print adapter.
            final OriginalSide item = mItems.get(position);
            final CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
            final OriginalSide selectedItem
                = (OriginalSide) jobSettings
                .getSelectedAttribute(OriginalSide.class);

            View v = convertView;
            if (v == null) {

                v = mInflater.inflate(R.layout.d_copy06_inout01_listitem, null);
            }

            ImageView imageBack = (ImageView) v.findViewById(R.id.inout_list_back);
            ImageView imageRadio = (ImageView) v.findViewById(R.id.inout_list_radio);

            // The radio and background show as selected only for the holder's current original
            // side.
            boolean isSelected = item.equals(selectedItem);
            imageBack.setSelected(isSelected);
            imageRadio.setSelected(isSelected);

            if (mItems.size() == 1) {
                // 最上位アイテム & 最下位アイテム =   選択肢が1個
                imageBack.setBackgroundResource(R.drawable.selector_bt_com_01);
            } else if (position == 0) {
                // 最上位アイテム = 選択肢が2個以上
                imageBack.setBackgroundResource(R.drawable.selector_bt_com_08);
            } else if (position == mItems.size() - 1) {
                // 最下位アイテム = 選択肢が2個以上
                imageBack.setBackgroundResource(R.drawable.selector_bt_com_10);
            } else {
                // 上記以外
                imageBack.setBackgroundResource(R.drawable.selector_bt_com_09);
            }

            TextView textTitle = (TextView) v.findViewById(R.id.inout_list_title);
            // The label comes from ORIGINAL_SIDE_STRING_TABLE, so every listed side must have an
            // entry.
            String textStr = getString(ORIGINAL_SIDE_STRING_TABLE
                    .get(item));
            textTitle.setText(textStr);

            // The listener is handed, together with the item, to the base class's
            // setKeyConflictingAttribute rather than set on the row directly.
            setKeyConflictingAttribute(v, item, new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!(item.equals(selectedItem))) {
                        Logger.i(TAG, "Click original " + String.valueOf(item));
                        Buzzer.onBuzzer(0);

                        CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();

                        // Picking an original side also sets one-sided print and clears combine
                        // and poster, which keeps isValidSettings true. Example: tapping SPREAD
                        // stores SPREAD, ONE_SIDED, NONE, NONE, then refresh redraws the previews
                        // and the radios.
                        jobSettings.setSelectedSideAttributes(item,
                                PrintSide.ONE_SIDED, Combine.NONE, Poster.NONE);
                        refresh(mRootView);
                    }
                }
            });

            return v;
        }
    }
}
