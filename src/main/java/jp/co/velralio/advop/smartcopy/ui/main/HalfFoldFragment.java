/*
 * Shows a popup for the copy job's half-fold option: a list of supported folding directions, an
 * illustration of the current choice, and a multi-sheet fold toggle, all read from and written
 * back to the shared job setting holder. onCreateView must create the adapter before setup fills
 * it, and must make sure a HalfFoldSetting is selected before refresh draws from it. Row clicks,
 * the toggle and incoming job-setting events change the holder's HalfFoldSetting and then redraw
 * through refresh. OK stores HalfFold.ON, and cancel or a conflict stores HalfFold.OFF and resets
 * HalfFoldSetting; each of these broadcasts the job setting update and closes the popup.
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
import android.widget.TextView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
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
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.HalfFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.HalfFoldSetting;

/**
 * {@link Fragment} subclass.
 */
public class HalfFoldFragment extends SmartCopyFragment implements View.OnClickListener {
    /**
     * Log tag passed to every Logger call in this class and its adapter.
     */
    private static final String TAG = "UI:MA:HlfFldFrg";

    // Target select attributes.
    private static final HalfFoldSetting.FoldingDirection[] DIRECTION_LIST_ORDER
    = { HalfFoldSetting.FoldingDirection.INSIDE,
            HalfFoldSetting.FoldingDirection.OUTSIDE };

    /**
     * Table of {enum,String}
     */
    private static final Map<HalfFoldSetting.FoldingDirection, Integer> HALFFOLDSETTING_STRING_TABLE
            = new HashMap<HalfFoldSetting.FoldingDirection, Integer>();
    static {
    	// getView looks up each row's direction here to get its title string id, so a direction
    	// without an entry has no title to show.
    	HALFFOLDSETTING_STRING_TABLE.put(HalfFoldSetting.FoldingDirection.INSIDE, R.string.txid_copy_halffold_inside);
    	HALFFOLDSETTING_STRING_TABLE.put(HalfFoldSetting.FoldingDirection.OUTSIDE, R.string.txid_copy_halffold_outside);
    }

    /**
     * Created in onCreateView; setup fills it, and refresh calls notifyDataSetChanged on it so
     * rows redraw their selection.
     */
    private HalfFoldSettingAdapter mHalfFoldSettingAdapter;

    /**
     * Root of the inflated popup; event receivers, click handlers and refreshHalfFoldAppend look
     * views up through it, so it must be set before any of them run.
     */
    private View mRootView;

    // UI EVENT MAP.
    private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(
            UIEventId.class) {
        {
            put(UIEventId.UIEVENT_CLOSE_SCREEN, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    Fragment fragment = (Fragment) event.getParam().get("FRAGMENT");
                }
            });
        }
    };

    /**
     * getActionReceiver looks up actions in this map.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
    		CopyUIEventId.class) {
        {
            // An app info change only redraws and never runs the conflict check.
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(mRootView);
                }
            });
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    // The TRIGGER_SET_PAPER_MTRAY flag, false when absent, becomes refresh's
                    // isCheckConflict, so only a job-setting update carrying that trigger can turn
                    // half-fold off here.
                    boolean isSetPaper = getParamBoolean(event, "TRIGGER_SET_PAPER_MTRAY", false);
                    refresh(mRootView, isSetPaper);
                }
            });
        }
    };

    /**
     * Constructor
     */
    public HalfFoldFragment() {
    }

    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment HalfFoldFragment.
     */
    public static Fragment newInstance() {
        Fragment fragment = new HalfFoldFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	// attachToRoot is false because the framework attaches the returned view to the container.
    	mRootView = inflater.inflate(R.layout.d_copy09_fold, container, false);    // Set Adapter.
    	// ArrayAdapter keeps this same list, so the adds in setup are what the adapter's mItems
    	// later reads by position.
    	mHalfFoldSettingAdapter = new HalfFoldSettingAdapter(getActivity(),
                new ArrayList<HalfFoldSetting.FoldingDirection>());

    	TextView titleView = (TextView)mRootView.findViewById(R.id.popup_title);
    	titleView.setText(getString(R.string.txid_copy_halffold_title));

    	TextView cancelView = (TextView)mRootView.findViewById(R.id.popup_cancel_text);
    	cancelView.setText(getString(R.string.txid_copy_dlgbtn_release));

    	// Must come before refresh, which reads the selected HalfFoldSetting to pick the
    	// illustration and the checked row.
    	initSelectedAttribute();
        setup(mRootView);
        refresh(mRootView);

        return mRootView;
    }

    /**
     * Initial setting
     */
    public void initSelectedAttribute() {
        Logger.i(TAG, "Set default attr");

        // Keeps the stored setting only when it is a fully valid ON state; otherwise it is
        // replaced by a fresh HalfFoldSetting, set to INSIDE when the device supports that
        // direction.
        if (!isValidSettings()) {
            HalfFoldSetting item = new HalfFoldSetting();
            CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
            if (jobSettings.isSupportedAttribute(HalfFoldSetting.FoldingDirection.INSIDE)) {
                item.setFoldingDirection(
                		HalfFoldSetting.FoldingDirection.INSIDE);
            }
            jobSettings.setSelectedAttribute(HalfFoldSetting.class, item);
        }
    }

    /**
     * Initial setting
     * @return isValid
     */
    private boolean isValidSettings() {
        // Valid only when the direction is INSIDE or OUTSIDE and HalfFold is ON; for example
        // OUTSIDE with HalfFold OFF returns false, so initSelectedAttribute replaces it.
        boolean valid = false;
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

        HalfFold halfFold = (HalfFold)jobSetting.getSelectedAttribute(HalfFold.class);
        HalfFoldSetting halffoldsetting = (HalfFoldSetting)jobSetting
        		.getSelectedAttribute(HalfFoldSetting.class);
        HalfFoldSetting.FoldingDirection selectedItem = halffoldsetting.getFoldingDirection();
        switch (selectedItem) {
            case INSIDE:
            case OUTSIDE:
                switch (halfFold) {
                    case ON:
                        valid = true;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        return valid;
    }

    @Override
    protected GenericId[] getActions() {
        // Event ids this fragment registers for; each incoming one is passed to getActionReceiver.
        return new GenericId[] { UIEventId.UIEVENT_CLOSE_SCREEN,
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
                };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        return mCopyUIEventMap.get(action);
    }

    /**
     * setup listener
     * @param view Mainview
     */
    private void setup(View view) {
        // attach listeners to UI fields here
    	ImageView viewCancel = (ImageView)view.findViewById(R.id.popup_cancel_button);
    	// Both popup buttons share onClick, which switches on the view id.
    	viewCancel.setOnClickListener(this);

    	ImageView viewOK = (ImageView)view.findViewById(R.id.popup_ok_button);
    	viewOK.setOnClickListener(this);

        // Get support values.
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        // The supported values come back as a map whose "foldingDirection" key holds a list of
        // strings, which are compared with each direction's getValue().
        List<String> supportDirections = (List) ((Map) jobSetting.getSupportedAttributes(
        		HalfFoldSetting.class)).get("foldingDirection");
        Logger.i(TAG, "supportDirections:" + supportDirections);

        // Clearing first and then walking DIRECTION_LIST_ORDER keeps rows in INSIDE, OUTSIDE order
        // whatever order the device reports; a null list leaves the list empty.
        mHalfFoldSettingAdapter.clear();
        for (HalfFoldSetting.FoldingDirection direction : DIRECTION_LIST_ORDER) {
            if (supportDirections != null && supportDirections.contains(direction.getValue())) {
                mHalfFoldSettingAdapter.add(direction);
            }
        }

    	ListView listPrintSide = (ListView)view.findViewById(R.id.fold_list);
    	listPrintSide.setAdapter(mHalfFoldSettingAdapter);
    }

    /**
     * Refresh UI.
     * @param view Mainview
     */
    private void refresh(View view) {
        // Plain redraw that skips the conflict check.
        refresh(view, false);
    }

    /**
     * Refresh UI.
     * @param view Mainview
     * @param isCheckConflict first true
     */
    private void refresh(View view, boolean isCheckConflict) {
        // With the check requested and HalfFold.ON conflicting, the popup switches half-fold off
        // and closes instead of redrawing.
        if (isCheckConflict && isConflictingAttribute(HalfFold.ON)) {
            // CONFLICT CASE.
            onConflicting();
        } else {
            refreshHalfFoldImage(view);
            mHalfFoldSettingAdapter.notifyDataSetChanged();

            refreshHalfFoldAppend();
        }
    }

    /**
     * key conflict
     */
    private void onConflicting() {
        CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
        // Same reset as cancel: half-fold OFF and HalfFoldSetting back to its reset state, then
        // other screens are told and the popup closes.
        jobSettings.setSelectedAttribute(HalfFold.class, HalfFold.OFF);
        jobSettings.resetSelectedAttribute(HalfFoldSetting.class);
        sendUIEventUpdJobSetting();
        closePopupWindow(this);
    }

    /**
     * image setting
     * @param view mainview
     */
    private void refreshHalfFoldImage(View view) {
        ImageView imageOutput = (ImageView)view.findViewById(R.id.icon_illust_fold);
    	CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        HalfFoldSetting halffoldsetting = (HalfFoldSetting)jobSetting
        		.getSelectedAttribute(HalfFoldSetting.class);

        // INSIDE picks image 01 for a single sheet or 02 for multi-sheet; every other direction
        // picks 03 or 04 the same way.
        if (halffoldsetting.getFoldingDirection() == HalfFoldSetting.FoldingDirection.INSIDE) {
            imageOutput.setBackgroundResource(
                    halffoldsetting.getMultiSheetFold()
                    ? R.drawable.icon_illust_fold_02 : R.drawable.icon_illust_fold_01);
                    
        } else {
        	imageOutput.setBackgroundResource(
                    halffoldsetting.getMultiSheetFold()
                    ? R.drawable.icon_illust_fold_04 : R.drawable.icon_illust_fold_03);
        }
    }

    /**
     * Refresh append button.
     */
    private void refreshHalfFoldAppend() {
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

        View view = mRootView.findViewById(R.id.multiSheetFold);

        if (!jobSetting.isSupportedAttribute(HalfFoldSetting.MultiSheetFold.ON)) {
            // INVISIBLE rather than GONE, so the toggle's space stays reserved and the layout does
            // not shift.
            view.setVisibility(View.INVISIBLE);
        } else {
            HalfFoldSetting halffoldsetting = (HalfFoldSetting)jobSetting
            		.getSelectedAttribute(HalfFoldSetting.class);

            ImageView imageBack = (ImageView)mRootView.findViewById(R.id.list_1row_back);
            ImageView imageCheck = (ImageView)mRootView.findViewById(R.id.list_1row_title_check01);

            // The row background and the check icon both follow the stored multi-sheet flag.
            boolean isSelected = halffoldsetting.getMultiSheetFold();
            imageBack.setSelected(isSelected);
            imageCheck.setImageResource(isSelected ? R.drawable.icon_title_check_w
                    : R.drawable.icon_title_check_n);

            // When HalfFold is force-selectable but MultiSheetFold is not, the toggle is disabled;
            // otherwise it gets this fragment as a conflict-aware click listener.
            if (jobSetting.isForceSelectableCategory(HalfFold.class)
                    && !jobSetting.isForceSelectableCategory(HalfFoldSetting.MultiSheetFold.class)) {
                Logger.i(TAG, "MultiSheetFold Availability is false.");
                KeyAvailability.setKeyAvailability(view, false);
            } else {
                setKeyConflictingAttribute(view,
                		HalfFoldSetting.MultiSheetFold.ON, this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.popup_cancel_button:
                // The touchable flag is cleared at once so a second tap cannot run while the popup
                // is closing.
                if (getUIManager().isTouchable()) {
                    // cancel touchable.
                    getUIManager().setTouchable(false);

                    Buzzer.onBuzzer(0);
                    // Click cancel button.
                    Logger.i(TAG, "Click cancel");
                    HalfFoldSetting item = new HalfFoldSetting();
                    item.setFoldingDirection(
                    		HalfFoldSetting.FoldingDirection.OUTSIDE);
                    item.setMultiSheetFold(false);

                    CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
                    // Cancel turns half-fold off and resets HalfFoldSetting instead of keeping the
                    // direction chosen in the popup.
                    jobSettings.setSelectedAttribute(HalfFold.class, HalfFold.OFF);
                    jobSettings.resetSelectedAttribute(HalfFoldSetting.class);

                    sendUIEventUpdJobSetting();

                    ParamSet param = new ParamSet();
                    param.put("FRAGMENT", this);
                    // The fragment goes in the event's "FRAGMENT" parameter so the receiver knows
                    // which popup to close.
                    getUIManager().sendUIEvent(
                            new UIEvent(getActivity(),
                                    UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
                }
                break;
            case R.id.popup_ok_button:
                if (getUIManager().isTouchable()) {
                    // cancel touchable.
                    getUIManager().setTouchable(false);

                    // On a conflict OK does nothing except make the screen touchable again, so the
                    // user can still change settings or cancel.
                    if (isConflictingAttribute(HalfFold.ON)) {
                        Logger.i(TAG, "Ignore click OK. conflict");
                        getUIManager().setTouchable(true);
                        break;
                    }

                    Buzzer.onBuzzer(0);

                    // Click ok button.
                    Logger.i(TAG, "Click ok");
                    CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
                    // Only HalfFold is written here, because direction and multi-sheet changes
                    // were already stored as the user made them.
                    jobSettings.setSelectedAttribute(HalfFold.class, HalfFold.ON);

                    sendUIEventUpdJobSetting();

                    ParamSet param = new ParamSet();
                    param.put("FRAGMENT", this);
                    getUIManager().sendUIEvent(
                            new UIEvent(getActivity(),
                                    UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
                }
                break;
            // The toggle has no touchable guard; each tap flips the stored flag, writes it back
            // and redraws, e.g. false becomes true and the check icon switches to
            // icon_title_check_w.
            case R.id.multiSheetFold:
                // Click append button.
                Logger.i(TAG, "Click append");
                Buzzer.onBuzzer(0);

                CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
                HalfFoldSetting halffoldsetting = (HalfFoldSetting)jobSetting
                		.getSelectedAttribute(HalfFoldSetting.class);

                if (halffoldsetting.getMultiSheetFold()) {
                	halffoldsetting.setMultiSheetFold(false);
                } else {
                	halffoldsetting.setMultiSheetFold(true);
                }
                jobSetting.setSelectedAttribute(HalfFoldSetting.class, halffoldsetting);
                refresh(mRootView);
                break;
            default:
                // Unknown ids are only logged.
                Logger.e(TAG, "Click invalid button:" + view.getId());
        }
    }

    /**
     * change direction
     */
    public class HalfFoldSettingAdapter extends ArrayAdapter<HalfFoldSetting.FoldingDirection> {

        /**
         * The same list object the superclass holds, so items added through the adapter appear
         * here.
         */
        private List<HalfFoldSetting.FoldingDirection>mItems;
        private LayoutInflater mInflater;

        /**
         * Constructor
         * @param context Context
         * @param items folding directions
         */
        public HalfFoldSettingAdapter(Context context, List<HalfFoldSetting.FoldingDirection> items) {
            // Resource 0 is passed because getView is overridden and inflates its own row layout.
            super(context, 0, items);
            mItems = items;
            mInflater = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final HalfFoldSetting.FoldingDirection item = mItems.get(position);

            // The selected direction is read afresh on every row draw, so notifyDataSetChanged is
            // enough to move the radio mark.
            CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
            HalfFoldSetting setting = (HalfFoldSetting)jobSettings
            		.getSelectedAttribute(HalfFoldSetting.class);

            HalfFoldSetting.FoldingDirection selectedItem = setting.getFoldingDirection();

            View v = convertView;
            // Recycled rows are reused; each field below is reset on every call so no state is
            // left over from a previous position.
            if (v == null) {
                v = mInflater.inflate(R.layout.d_copy09_fold_listitem, null);
            }

            ImageView imageBack = (ImageView)v.findViewById(R.id.inout_list_back);
            ImageView imageRadio = (ImageView)v.findViewById(R.id.inout_list_radio);
            // Only the row matching the stored direction shows as selected; with no stored
            // direction, none does.
            boolean isSelected = item.equals(selectedItem);
            imageBack.setSelected(isSelected);
            imageRadio.setSelected(isSelected);

            TextView textTitle = (TextView)v.findViewById(R.id.inout_list_title);
            String text1 = getString(HALFFOLDSETTING_STRING_TABLE.get(item));
            textTitle.setText(text1);

            // add listener.
            setKeyConflictingAttribute(v, item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
                    HalfFoldSetting items = (HalfFoldSetting)jobSettings
                    		.getSelectedAttribute(HalfFoldSetting.class);
                    if (!items.getFoldingDirection().equals(item)) {
                        Buzzer.onBuzzer(0);
                        Logger.i(TAG, "Click " + item);
                        items.setFoldingDirection(item);
                        jobSettings.setSelectedAttribute(HalfFoldSetting.class, items);
                        refresh(mRootView);
                    }
                }
            });

            // Every row is disabled while HalfFold.ON is not enabled.
            if (!jobSettings.isEnabledAttribute(HalfFold.ON)) {
                // disabled..
                setKeyAvailability(v, false);
            }
            return v;
        }
    }

}
