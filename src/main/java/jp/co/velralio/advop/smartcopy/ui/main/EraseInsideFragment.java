/*
 * Shows a copy-settings list of the "erase inside" areas that the current copy job supports, and
 * lets the user open an edit popup for one of them or close the screen. setup reads the length
 * unit once, checks each of the five categories against the job setting and fills the adapter in a
 * fixed order. For each row, the adapter's getView shows the title and the enabled state, and
 * shows the four coordinates in inches or millimetres when that area is ON. The two subscribed UI
 * events only redraw the rows. Both click handlers clear the UI manager's touchable flag before
 * sending an event, so a second tap is ignored until that flag is set again.
 */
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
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
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside1;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside1Setting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside2;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside2Setting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside3;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside3Setting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside4;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside4Setting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside5;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside5Setting;

public class EraseInsideFragment extends SmartCopyFragment implements View.OnClickListener {
    private static final String TAG = "UI:MA:ErasInsideFrg";

    /**
     * Bundle key under which the tapped row's key is passed to EraseInsideSettingFragment.
     */
    private static final String KEY_SELECTED_ITEM = "key_selected_item";
    private static final String ITEM_ERASE_INSIDE_1 = EraseInside1.getNameEraseInside1();
    private static final String ITEM_ERASE_INSIDE_2 = EraseInside2.getNameEraseInside2();
    private static final String ITEM_ERASE_INSIDE_3 = EraseInside3.getNameEraseInside3();
    private static final String ITEM_ERASE_INSIDE_4 = EraseInside4.getNameEraseInside4();
    private static final String ITEM_ERASE_INSIDE_5 = EraseInside5.getNameEraseInside5();
    private static final String INCH = "inch";
    /**
     * Fixes the order of the rows: setup walks this array, so rows always appear as area 1 to 5,
     * whatever order support was checked in.
     */
    private static final String[] PRINT_FUNCTION_ORDER = {
        ITEM_ERASE_INSIDE_1,
        ITEM_ERASE_INSIDE_2,
        ITEM_ERASE_INSIDE_3,
        ITEM_ERASE_INSIDE_4,
        ITEM_ERASE_INSIDE_5,
    };

    /**
     * Maps each row key to the string resource ID of its title; getView looks the title up here by
     * the key stored in the adapter.
     */
    private static final Map<String, Integer> ITEM_TITLE_TABLE = new HashMap<>();
    /**
     * Holds the row keys; created in setup and redrawn by refresh.
     */
    private EraseInsideAdapter mMyAdapter;
    /**
     * Scratch reference to the row view that getView is building; each call overwrites it, so it
     * refers only to the row most recently built.
     */
    private View mRootView;
    /**
     * Maps each row key to that area's ON attribute; getView uses it to ask whether the option can
     * be used and passes it on to setKeyConflictingAttribute.
     */
    private static final Map<String, CopyRequestAttribute> ITEM_ATTR_TABLE;
    static {
        // タイトル
        ITEM_TITLE_TABLE.put(ITEM_ERASE_INSIDE_1, R.string.txid_copy_erase_inside_1);
        ITEM_TITLE_TABLE.put(ITEM_ERASE_INSIDE_2, R.string.txid_copy_erase_inside_2);
        ITEM_TITLE_TABLE.put(ITEM_ERASE_INSIDE_3, R.string.txid_copy_erase_inside_3);
        ITEM_TITLE_TABLE.put(ITEM_ERASE_INSIDE_4, R.string.txid_copy_erase_inside_4);
        ITEM_TITLE_TABLE.put(ITEM_ERASE_INSIDE_5, R.string.txid_copy_erase_inside_5);

        ITEM_ATTR_TABLE = new HashMap<>();
        // 表示能, 使用不能 & key conflict
        ITEM_ATTR_TABLE.put(ITEM_ERASE_INSIDE_1, EraseInside1.ON);
        ITEM_ATTR_TABLE.put(ITEM_ERASE_INSIDE_2, EraseInside2.ON);
        ITEM_ATTR_TABLE.put(ITEM_ERASE_INSIDE_3, EraseInside3.ON);
        ITEM_ATTR_TABLE.put(ITEM_ERASE_INSIDE_4, EraseInside4.ON);
        ITEM_ATTR_TABLE.put(ITEM_ERASE_INSIDE_5, EraseInside5.ON);
    }
    /**
     * Set once in setup; refresh only redraws the rows, so a later change of the machine's unit is
     * not seen until the view is created again.
     */
    private boolean mIsUnitInch;

    /**
     * Gives the fragment an empty argument Bundle; the screen reads its data from the job setting,
     * not from arguments.
     */
    public static Fragment newInstance() {
        Fragment fragment = new EraseInsideFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        View rootView = inflater.inflate(R.layout.listview_1row, container, false);
        // setup has to run before refresh, because refresh uses the adapter that setup creates.
        setup(rootView);
        refresh();
        return rootView;
    }

    /**
     * Builds the title bar, the back handler and the list; rows come from the job setting's
     * supported categories.
     */
    private void setup(View rootView) {
        // Chooses whether every row shows inches or millimetres.
        mIsUnitInch = isDisplayLengthUnitInch();

        RelativeLayout titleView = (RelativeLayout)rootView.findViewById(R.id.top_title_layout);
        TextView titleName = (TextView)titleView.findViewById(R.id.top_title_titlename);
        titleName.setText(getText(R.string.txid_copy_erase_inside_sel_title));

        RelativeLayout imageBack = (RelativeLayout)titleView.findViewById(R.id.top_title_bkarea);
        imageBack.setOnClickListener(this);
        // "return key" interrupt
        registBackkey(imageBack);

        ListView listView = (ListView)rootView.findViewById(R.id.listview_1row);
        // The adapter starts with an empty list; the add calls below append to it, and getView
        // reads the same list through mItems.
        mMyAdapter = new EraseInsideAdapter(SmartSDKApplication.getContext(), new ArrayList<String>());
        listView.setAdapter(mMyAdapter);

        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        // With no job setting the screen shows an empty list, but the title and the back button
        // still work.
        if (jobSetting == null) {
            Logger.d(TAG, "jobSetting == null");
            return;
        }

        //display by func list order
        List<String> supportCategorys = new ArrayList<>();
        if (isSupportedEraseInside1(jobSetting)) {
            supportCategorys.add(ITEM_ERASE_INSIDE_1);
        }
        if (isSupportedEraseInside2(jobSetting)) {
            supportCategorys.add(ITEM_ERASE_INSIDE_2);
        }
        if (isSupportedEraseInside3(jobSetting)) {
            supportCategorys.add(ITEM_ERASE_INSIDE_3);
        }
        if (isSupportedEraseInside4(jobSetting)) {
            supportCategorys.add(ITEM_ERASE_INSIDE_4);
        }
        if (isSupportedEraseInside5(jobSetting)) {
            supportCategorys.add(ITEM_ERASE_INSIDE_5);
        }

        Logger.i(TAG, "supportCategorys=" + supportCategorys);
        // Adds the supported keys in PRINT_FUNCTION_ORDER order; for example, if only areas 1, 3
        // and 5 are supported, the list shows exactly those three rows in that order.
        for (String item : PRINT_FUNCTION_ORDER) {
            if (supportCategorys.contains(item)) {
                supportCategorys.add(item);
                mMyAdapter.add(item);
            }
        }
    }

    /**
     * Each of these checks asks the job setting whether the matching category class is supported;
     * a false result leaves that row out of the list.
     */
    private boolean isSupportedEraseInside1(CopyJobSettingDataHolder jobSetting) {
        return jobSetting.isSupportedCategory(EraseInside1.class);
    }

    private boolean isSupportedEraseInside2(CopyJobSettingDataHolder jobSetting) {
        return jobSetting.isSupportedCategory(EraseInside2.class);
    }

    private boolean isSupportedEraseInside3(CopyJobSettingDataHolder jobSetting) {
        return jobSetting.isSupportedCategory(EraseInside3.class);
    }

    private boolean isSupportedEraseInside4(CopyJobSettingDataHolder jobSetting) {

        return jobSetting.isSupportedCategory(EraseInside4.class);
    }

    private boolean isSupportedEraseInside5(CopyJobSettingDataHolder jobSetting) {
        return jobSetting.isSupportedCategory(EraseInside5.class);
    }

    /**
     * Redraws the visible rows, which makes getView read the current job setting again; the set of
     * rows and the unit are not rebuilt.
     */
    private void refresh() {
        mMyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back area has this fragment as its listener; any other ID is just
        // logged.
        switch (v.getId()) {
        case R.id.top_title_bkarea:
            // Touch is disabled before the close event is sent, so repeated taps cannot send the
            // event more than once.
            if (getUIManager().isTouchable()) {
                getUIManager().setTouchable(false);
                Buzzer.onBuzzer(0);
                Logger.d(TAG, "Click back");

                ParamSet param = new ParamSet();
                // Tells the receiver which fragment to close.
                param.put("FRAGMENT", this);
                getUIManager().sendUIEvent(
                        new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_SCREEN, param));
            }
            break;
        default:
            Logger.e(TAG, "Click invalid button:" + v.getId());
            break;
        }
    }

    @Override
    protected GenericId[] getActions() {
        return new GenericId[] {
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // EnumMap.get returns null for an action that has no entry in the map.
        return mCopyUIEventMap.get(action);
    }

    /**
     * Instance initializer block that fills the map when the fragment is constructed, before any
     * event can arrive; both receivers just call refresh.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
        {
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(final UIEvent event) {
                    refresh();
                }
            });
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(final UIEvent event) {
                    refresh();
                }
            });
        }
    };

    /**
     * Builds one row per erase area key and opens the edit popup when a row is tapped.
     */
    public class EraseInsideAdapter extends ArrayAdapter<String> implements View.OnClickListener {
        private static final String TAG = "UI:MA:EraseInsideAdapter";
        private List<String> mItems;
        private LayoutInflater mInflater;

        public EraseInsideAdapter(Context context, List<String> items) {
            // Resource ID 0 is passed because getView inflates its own row layout and never uses
            // the ArrayAdapter default.
            super(context, 0, items);
            this.mItems = items;
            this.mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            // Reuses the recycled row view when the list supplies one, and inflates a new row only
            // if it does not.
            mRootView = convertView;
            if (mRootView == null) {
                mRootView = mInflater.inflate(R.layout.list_1row_a_feed2_popup_erase_inside, null);
            }

            final String eraseSetting = mItems.get(position);

            TextView textTitle = (TextView)mRootView.findViewById(R.id.list_1row_title);
            // Sets the title before the null check below, so a row shows its name even when there
            // is no job setting.
            textTitle.setText(ITEM_TITLE_TABLE.get(eraseSetting));

            CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
            if (jobSetting == null) {
                // On this early return the enabled state, the tag and the feedback area are left
                // as the recycled view had them.
                return mRootView;
            }

            CopyRequestAttribute attr = ITEM_ATTR_TABLE.get(eraseSetting);
            // The row background is enabled or disabled based on whether the job setting allows
            // the ON attribute for this area.
            boolean isEnabled = jobSetting.isEnabledAttribute(attr);

            ImageView back = (ImageView)mRootView.findViewById(R.id.list_1row_back);
            back.setEnabled(isEnabled);
            // The key is stored as the row's tag; onClick reads it back to know which area was
            // tapped.
            mRootView.setTag(eraseSetting);

            // whether this erase area is currently set to ON
            final CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
            // The key is compared with literal names; a key that matches none of them leaves
            // isEnable false, so the feedback area is hidden.
            boolean isEnable = false;
            CopyRequestAttribute eraseInside;
            if (eraseSetting.equals("eraseInside1")) {
                eraseInside = jobSettings.getSelectedAttribute(EraseInside1.class);
                // equals is called on the constant ON, so a null selection simply gives false.
                isEnable = EraseInside1.ON.equals(eraseInside);
            } else if (eraseSetting.equals("eraseInside2")) {
                eraseInside = jobSettings.getSelectedAttribute(EraseInside2.class);
                isEnable = EraseInside2.ON.equals(eraseInside);
            } else if (eraseSetting.equals("eraseInside3")) {
                eraseInside = jobSettings.getSelectedAttribute(EraseInside3.class);
                isEnable = EraseInside3.ON.equals(eraseInside);
            } else if (eraseSetting.equals("eraseInside4")) {
                eraseInside = jobSettings.getSelectedAttribute(EraseInside4.class);
                isEnable = EraseInside4.ON.equals(eraseInside);
            } else if (eraseSetting.equals("eraseInside5")) {
                eraseInside = jobSettings.getSelectedAttribute(EraseInside5.class);
                isEnable = EraseInside5.ON.equals(eraseInside);
            }

            // OFFのときはFeedbackを表示しない
            RelativeLayout layout = (RelativeLayout)mRootView.findViewById(R.id.list_1row_feed_area);
            // INVISIBLE rather than GONE keeps the row's height the same whether the area is ON or
            // OFF.
            if (!isEnable) {
                layout.setVisibility(View.INVISIBLE);
            } else {
                layout.setVisibility(View.VISIBLE);
                String x1 = null;
                String x2 = null;
                String y1 = null;
                String y2 = null;
                // Reads the four coordinates from the Setting attribute that matches this area.
                if (eraseSetting.equals("eraseInside1")) {
                    EraseInside1Setting eraseInsideSetting =
                            (EraseInside1Setting)jobSetting.getSelectedAttribute(EraseInside1Setting.class);
                    x1 = eraseInsideSetting.getEraseX1();
                    x2 = eraseInsideSetting.getEraseX2();
                    y1 = eraseInsideSetting.getEraseY1();
                    y2 = eraseInsideSetting.getEraseY2();
                } else if (eraseSetting.equals("eraseInside2")) {
                    EraseInside2Setting eraseInsideSetting =
                            (EraseInside2Setting)jobSetting.getSelectedAttribute(EraseInside2Setting.class);
                    x1 = eraseInsideSetting.getEraseX1();
                    x2 = eraseInsideSetting.getEraseX2();
                    y1 = eraseInsideSetting.getEraseY1();
                    y2 = eraseInsideSetting.getEraseY2();
                } else if (eraseSetting.equals("eraseInside3")) {
                    EraseInside3Setting eraseInsideSetting =
                            (EraseInside3Setting)jobSetting.getSelectedAttribute(EraseInside3Setting.class);
                    x1 = eraseInsideSetting.getEraseX1();
                    x2 = eraseInsideSetting.getEraseX2();
                    y1 = eraseInsideSetting.getEraseY1();
                    y2 = eraseInsideSetting.getEraseY2();
                } else if (eraseSetting.equals("eraseInside4")) {
                    EraseInside4Setting eraseInsideSetting =
                            (EraseInside4Setting)jobSetting.getSelectedAttribute(EraseInside4Setting.class);
                    x1 = eraseInsideSetting.getEraseX1();
                    x2 = eraseInsideSetting.getEraseX2();
                    y1 = eraseInsideSetting.getEraseY1();
                    y2 = eraseInsideSetting.getEraseY2();
                } else if (eraseSetting.equals("eraseInside5")) {
                    EraseInside5Setting eraseInsideSetting =
                            (EraseInside5Setting)jobSetting.getSelectedAttribute(EraseInside5Setting.class);
                    x1 = eraseInsideSetting.getEraseX1();
                    x2 = eraseInsideSetting.getEraseX2();
                    y1 = eraseInsideSetting.getEraseY1();
                    y2 = eraseInsideSetting.getEraseY2();
                }
                // A missing coordinate is shown as 0 rather than failing in the formatting below.
                if (x1 == null) {
                    x1 = "0";
                }
                if (x2 == null) {
                    x2 = "0";
                }
                if (y1 == null) {
                    y1 = "0";
                }
                if (y2 == null) {
                    y2 = "0";
                }
                // The inch path converts each millimetre string through Util.mmToInchStr before
                // putting it into the inch format strings.
                if (mIsUnitInch) {
                    String feedbackX1 = getString(R.string.txid_copy_erase_inside_feedback_x1_inch);
                    feedbackX1 = String.format(feedbackX1, Util.mmToInchStr(x1, 1));
                    String feedbackY1 = getString(R.string.txid_copy_erase_inside_feedback_y1_inch);
                    feedbackY1 = String.format(feedbackY1, Util.mmToInchStr(y1, 1));
                    String feedbackX2 = getString(R.string.txid_copy_erase_inside_feedback_x2_inch);
                    feedbackX2 = String.format(feedbackX2, Util.mmToInchStr(x2, 1));
                    String feedbackY2 = getString(R.string.txid_copy_erase_inside_feedback_y2_inch);
                    feedbackY2 = String.format(feedbackY2, Util.mmToInchStr(y2, 1));
                    ((TextView)((TextView)mRootView.findViewById(R.id.list_1row_feed01)))
                            .setText(mBidi.unicodeWrap(feedbackX1));
                    ((TextView)((TextView)mRootView.findViewById(R.id.list_1row_feed02)))
                            .setText(mBidi.unicodeWrap(feedbackX2));
                    ((TextView)((TextView)mRootView.findViewById(R.id.list_1row_feed03)))
                            .setText(mBidi.unicodeWrap(feedbackY1));
                    ((TextView)((TextView)mRootView.findViewById(R.id.list_1row_feed04)))
                            .setText(mBidi.unicodeWrap(feedbackY2));
                } else {
                    String feedbackX1 = getString(R.string.txid_copy_erase_inside_feedback_x1_mm);
                    // Parses the value as a double and truncates it to an int, so "25.9" is shown
                    // as 25; Locale.ENGLISH keeps the digits ASCII in every locale, and a
                    // non-numeric string would throw NumberFormatException here.
                    feedbackX1 = String.format(Locale.ENGLISH, feedbackX1, (int)Double.parseDouble(x1));
                    String feedbackY1 = getString(R.string.txid_copy_erase_inside_feedback_y1_mm);
                    feedbackY1 = String.format(Locale.ENGLISH, feedbackY1, (int)Double.parseDouble(y1));
                    String feedbackX2 = getString(R.string.txid_copy_erase_inside_feedback_x2_mm);
                    feedbackX2 = String.format(Locale.ENGLISH, feedbackX2, (int)Double.parseDouble(x2));
                    String feedbackY2 = getString(R.string.txid_copy_erase_inside_feedback_y2_mm);
                    feedbackY2 = String.format(Locale.ENGLISH, feedbackY2, (int)Double.parseDouble(y2));
                    ((TextView)((TextView)mRootView.findViewById(R.id.list_1row_feed01)))
                            .setText(mBidi.unicodeWrap(feedbackX1));
                    ((TextView)((TextView)mRootView.findViewById(R.id.list_1row_feed02)))
                            .setText(mBidi.unicodeWrap(feedbackX2));
                    ((TextView)((TextView)mRootView.findViewById(R.id.list_1row_feed03)))
                            .setText(mBidi.unicodeWrap(feedbackY1));
                    ((TextView)((TextView)mRootView.findViewById(R.id.list_1row_feed04)))
                            .setText(mBidi.unicodeWrap(feedbackY2));
                }
            }

            // Passes the row, its ON attribute and this adapter to setKeyConflictingAttribute; the
            // adapter's onClick depends on the tag set above.
            setKeyConflictingAttribute(mRootView, attr, this);

            return mRootView;
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored while touch is disabled, which also blocks a second tap until the
            // flag is set again.
            if (!getUIManager().isTouchable()) {
                return;
            }
            getUIManager().setTouchable(false);
            Buzzer.onBuzzer(0);
            // The tag holds the row key that getView stored.
            String selectItem = (String)v.getTag();
            Logger.d(TAG, "Click " + selectItem);

            ParamSet param = new ParamSet();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_SELECTED_ITEM, selectItem);
            // Builds the edit popup for the tapped area and passes it the key under
            // KEY_SELECTED_ITEM.
            param.put("FRAGMENT", EraseInsideSettingFragment.newInstance(bundle));

            getUIManager().sendUIEvent(
                    new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
        }

        /**
         * Compares the machine's display length unit with "inch" exactly, case included; null or
         * any other value means millimetres.
         */
        public boolean isDisplayLengthUnitInch() {
            String unit = getApplication().getMachineStatus().getDisplayLengthUnit();
            boolean isInch = false;
            if ((unit != null) && (unit.equals(INCH))) {
                isInch = true;
            }
            return isInch;
        }


    }

}
