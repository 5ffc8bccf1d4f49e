/*
 * Builds a popup list of user stamp options (stamp name, page, color) from the attributes the job
 * setting holder reports as supported, shows feedback text for the current choice in each row, and
 * opens a child selection popup when a row is clicked. onCreateView runs setup once and then
 * refresh; setup resolves the current UserStampSetting through getUserSettingData, records display
 * strings in the static mCurrentValues map and writes the setting back to the holder. When a child
 * popup reports a choice, updateSetting copies it into both mCurrentValues and the holder's
 * selected UserStampSetting, then redraws the list. The overridden saveSelectedItemToDataHolder
 * and releaseSelectedItemToDataHolder either mark the user stamp ON with the chosen kind and
 * position or reset it.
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
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStampSetting.StampColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStampSetting.StampKind;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStampSetting.StampPage;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStampSetting.StampPosition;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability.StampName;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability.StampNameList;

/**
 * Popup fragment for the user stamp settings (stamp kind, page and color).
 */
public class UserStampFragment extends StampBaseFlagment {
    private final static String TAG = "UI:MA:UsrStmpFrg";

    private CopyJobSettingDataHolder mDataHolder;

    /**
     * Keys are "stampName", "stampKind", "page", "color" and "position"; page, color and stampName
     * hold display text, while stampKind and position hold raw setting values. Because the map is
     * static, every instance of this class shares it, and its entries outlive a single fragment.
     */
    private static final Map<String, String> mCurrentValues = new HashMap<String, String>(); // feedback text(stampName,stampKind,page,color,position)
    /**
     * Stays null until setup runs, which is why saveSelectedItemToDataHolder checks it before
     * asking for a row position.
     */
    private MyAdapter mMyAdapter = null;
    /**
     * Maps a stamp id to its display name, filled from the supported StampNameList in setup and
     * handed to StampKindFragment on click.
     */
    private static final Map<String, String> mKindsNames = new HashMap<String, String>();
    /**
     * Raw values of the supported stamp kinds in enum declaration order, cleared and rebuilt on
     * each setup.
     */
    private static final List<String> mSupportKinds = new ArrayList<String>();

    /** order of print user stamp */
    private static final UserStampSetting.StampKind[] USERSTAMPKIND_LIST_ORDER = UserStampSetting.StampKind.values();
    /**
     * Fixes the row order; setup collects supported keys as stampName, color, page, but rows are
     * added in this array's order, so page always appears before color.
     */
    private static final String[] PRINTUSERSTAMP_LIST_ORDER = { "stampName", "page", "color" };

    /** Map<Function, Resource-ID of string> */
    private static final Map<String, Integer> USERSTAMP_STRING_TABLE = new HashMap<String, Integer>();

    static {
        /** Map<Function, Resource-ID of string> */
        USERSTAMP_STRING_TABLE.put("stampName", R.string.txid_copy_stamp_kind);
        // Titles for the page and color rows; MyAdapter.getView looks up each row's title here by
        // its key.
        USERSTAMP_STRING_TABLE.put("page", R.string.txid_copy_stamp_page);
        USERSTAMP_STRING_TABLE.put("color", R.string.txid_copy_print_color);
    }

    /**
     * Arguments are an empty Bundle; the fragment reads its state from the job setting holder
     * instead.
     */
    public static Fragment newInstance() {
        Fragment fragment = new UserStampFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        Logger.i(TAG, "USERSTAMPKIND_LIST_ORDER" + Arrays.toString(USERSTAMPKIND_LIST_ORDER));
        mDataHolder = getJobSettingDataHolder();

        // Title on Dialog
        setDialog(getString(R.string.txid_copy_print_userstamp), ButtonType.ButtonType9, UserStamp.ON);

        // setup needs the view returned by the base class, because it looks up popup_cancel_text
        // and stampfunction_list inside it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setup(view);
        refresh();
        return view;
    }

    /**
     * Set display items of SmartPlugin.<br>
     * Display supported items only.<br>
     */
    private void setup(View rootView) {
        // Relabels the popup's cancel button with the release text, matching
        // releaseSelectedItemToDataHolder, which clears the stamp.
        TextView text = (TextView) (rootView.findViewById(R.id.popup_cancel_text));
        text.setText(R.string.txid_copy_dlgbtn_release);

        // Starts with an empty list; ArrayAdapter keeps this list, so the add calls below also
        // fill the mItems that getView reads.
        mMyAdapter = new MyAdapter(SmartSDKApplication.getContext(), new ArrayList<String>());
        ListView listFunctionView = (ListView) rootView.findViewById(R.id.stampfunction_list);
        listFunctionView.setAdapter(mMyAdapter);

        // Get stamp kind from mDataHolder
        List<StampKind> stampKind = (List<StampKind>) ((Map) mDataHolder.getSupportedAttributes(UserStampSetting.class)).get("stampKind");

        // Get user stamp information
        StampNameList stampNames = (StampNameList) ((Map) mDataHolder.getSupportedAttributes(UserStampSetting.class)).get("stampName");
        // Each lookup returns null when the attribute is not supported, and a null entry means its
        // row is left out.
        List<StampColor> stampColor = (List<StampColor>) ((Map) mDataHolder.getSupportedAttributes(UserStampSetting.class)).get("color");

        List<StampPage> stampPage = (List<StampPage>) ((Map) mDataHolder.getSupportedAttributes(UserStampSetting.class)).get("page");

        List<String> category = new ArrayList<String>();

        // The stamp name row needs both the kind list and the name list, since a row shows a name
        // looked up by kind id.
        if (stampKind != null && stampNames != null) {
            category.add("stampName");
        }

        if (stampColor != null) {
            category.add("color");
        }

        if (stampPage != null) {
            category.add("page");
        }

        // On a mono machine the color row is dropped even when color is supported.
        boolean isMono = isMonoMachine();

        // Register mAdapter
        mMyAdapter.clear();

        // Example: with kind, names and color supported but page null, category is [stampName,
        // color]; a color machine gets rows stampName, color, a mono machine only stampName.
        for (String key : PRINTUSERSTAMP_LIST_ORDER) {
            if (isMono && "color".equals(key)) {
                continue;
            }
            if (category.contains(key)) {
                mMyAdapter.add(key);
            }
        }

        // Related mDataHolder temporarily store stamp name
        if (stampNames != null) {
            for (StampName name : stampNames) {
                mKindsNames.put(name.getId(), name.getName());
            }
        }
        // Collect the supported stamp kinds in display order
        mSupportKinds.clear();
        // Kinds are taken in enum order and filtered by the supported list, so the holder's own
        // ordering is not used.
        if (stampKind != null) {
            for (StampKind kind : USERSTAMPKIND_LIST_ORDER) {
                if (stampKind.contains(kind)) {
                    mSupportKinds.add(kind.getValue());
                }
            }
        }

        // Current Stamp kind
        String currentKind = null;
        // Get Current Color
        StampColor currentColor = null;
        // Get Current Page
        StampPage currentPage = null;
        // Get current UserStampObject.
        UserStampSetting mCurrentSetting = getUserSettingData(stampKind);

        // Returning here leaves the rows in place but skips filling mCurrentValues and writing the
        // setting back, so rows may show no feedback text.
        if (mCurrentSetting == null) {
            Logger.e(TAG, "Can't get user stamp setting", new Throwable());
            return;
        }

        // The raw kind value is the key used both for mKindsNames and for the stampKind entry that
        // saveSelectedItemToDataHolder turns back into a StampKind.
        currentKind = mCurrentSetting.getKind().getValue();
        currentColor = mCurrentSetting.getColor();
        currentPage = mCurrentSetting.getPage();

        Logger.i(TAG, " currentColor=" + currentColor + " currentKind=" + currentKind + "currentPage=" + currentPage);
        Logger.i(TAG, " supportColors=" + stampColor + " supportPages=" + stampPage + "supportKinds=" + stampKind);
        // Get only the selection stamp kinds
        if (currentKind != null && stampNames != null) {
            String bar = mKindsNames.get(currentKind);
            if (bar == null) {
                // No display when can't get stamp name.
            }

            // The put happens whether or not the id was found; a missing name stores null, which
            // HashMap allows, and the row then shows no text.
            mCurrentValues.put("stampName", mKindsNames.get(currentKind));
            mCurrentValues.put("stampKind", currentKind);
        }

        if (currentPage != null) {
            // The page is converted by its string value into the preset enum, because the feedback
            // string table is keyed by PresetStampSetting.StampPage; a missing entry leaves any
            // earlier text in mCurrentValues.
            Integer pageResId = StampConsts.STAMPPAGE_FEEDBACK_STRING_TABLE.get(PresetStampSetting.StampPage.fromString(currentPage.getValue()));

            if (pageResId != null) {
                mCurrentValues.put("page", getString(pageResId));
            }
        }

        if (currentColor != null) {
            // Color labels are resolved the same way through the preset color enum and
            // getColorString.
            Integer pageResId = getColorString(PresetStampSetting.StampColor.fromString(currentColor.getValue()));

            if (pageResId != null) {
                mCurrentValues.put("color", getString(pageResId));
            }
        }
        //set the Job Setting DataHolder with the new UserStampSetting
        mDataHolder.setSelectedAttribute(UserStampSetting.class, mCurrentSetting);
    }

    @Override
    protected void saveSelectedItemToDataHolder() {
        //get the selected UserStampSetting from the JobSettingDataHolder, or create a new one if no was selected
        UserStampSetting mCurrentSetting = (UserStampSetting) mDataHolder.getSelectedAttribute(UserStampSetting.class);
        if (mCurrentSetting == null) {
            mCurrentSetting = new UserStampSetting();
        }

        // The position string comes from the base class, which holds the position chosen with the
        // popup's position buttons.
        StampPosition position = UserStampSetting.StampPosition.fromString(super.getPosition());
        mCurrentSetting.setPosition(position);
        // getPosition returns -1 when the stampName row was not added, so the kind is only written
        // when that row exists.
        if (mMyAdapter != null && mMyAdapter.getPosition("stampName") >= 0) {
            mCurrentSetting.setKind(StampKind.fromString(mCurrentValues.get("stampKind")));
        }
        //set the new UserStampSetting to the JobSettingDataHolder
        mDataHolder.setSelectedAttribute(UserStampSetting.class, mCurrentSetting);
        //set ON the UserStamp state, as the user stamp has been selected
        mDataHolder.setSelectedAttribute(UserStamp.class, UserStamp.ON);
    }

    @Override
    protected void releaseSelectedItemToDataHolder() {
        // Release stores a setting with every field null instead of removing it, and then resets
        // the UserStamp attribute separately.
        UserStampSetting mCurrentSetting = new UserStampSetting();
        mCurrentSetting.setColor(null);
        mCurrentSetting.setKind(null);
        mCurrentSetting.setPage(null);
        mCurrentSetting.setPosition(null);

        //reset the new selected UserStampSetting in the JobSettingDataHolder
        mDataHolder.setSelectedAttribute(UserStampSetting.class, mCurrentSetting);
        //reset the selected UserStamp in the JobSettingDataHolder
        mDataHolder.resetSelectedAttribute(UserStamp.class);
    }

    @Override
    protected String getDefaultSettedPosition() {
        // Falls back to TOP_CENTER when there is no current setting or it carries no position.
        String position = StampPosition.TOP_CENTER.getValue();
        //get the supported list of StampKind
        List<StampKind> stampKind = (List<StampKind>) ((Map) mDataHolder.getSupportedAttributes(UserStampSetting.class)).get("stampKind");

        //get the current of selected UserStampSetting
        UserStampSetting mCurrentSetting = getUserSettingData(stampKind);
        if (mCurrentSetting != null) {
            StampPosition pos = mCurrentSetting.getPosition();
            if (pos != null) {
                position = pos.getValue();
            }
        }
        return position;
    }

    /**
     * Resolves the setting to show: it starts from the holder's selected setting or a new one,
     * clears it when UserStamp is OFF, fills a missing kind with the first non-null supported
     * kind, and when both color and page are still null replaces the whole object with the
     * holder's per-kind entry from getmUserStampSettingMap. Example: with UserStamp OFF and
     * supported kinds [k1, k2], all fields are cleared, kind becomes k1, and the per-kind entry
     * for k1 is returned, which may be null.
     */
    private UserStampSetting getUserSettingData(List<StampKind> stampKind) {
        UserStampSetting mCurrentSetting = (UserStampSetting) mDataHolder.getSelectedAttribute(UserStampSetting.class);
        UserStamp mCurrentUSSetting = (UserStamp) mDataHolder.getSelectedAttribute(UserStamp.class);

        UserStampSetting chk = new UserStampSetting();
        if (mCurrentSetting == null) {
            mCurrentSetting = chk;
        }
        // User stamp is OFF: clear all user stamp settings.
        if (mCurrentUSSetting.getValue().equals(false)) {
            mCurrentSetting.setColor(null);
            mCurrentSetting.setKind(null);
            mCurrentSetting.setPage(null);
            mCurrentSetting.setPosition(null);
        }

        StampKind kind = mCurrentSetting.getKind();
        //if no was DataHolder saving UserStamp kind, get supported List kind, set at first the default setting will be chose.

        if (kind == null && stampKind != null) {
            // Null entries in the supported list are skipped; if every entry is null, kind stays
            // null and null is set.
            for (StampKind stmp : stampKind) {
                if (stmp != null) {
                    kind = stmp;
                    break;
                }
            }
            mCurrentSetting.setKind(kind);
        }

        // Not selected any item, select default item from user stamp list.
        if (mCurrentSetting.getColor() == null && mCurrentSetting.getPage() == null) {
            mCurrentSetting = mDataHolder.getmUserStampSettingMap(kind);
        }

        return mCurrentSetting;
    }

    /**
     * Update DataHolder because the item in the ListView changed value.<br>
     *
     * @param param
     *            parameter
     * @param idFragment
     *            target fragment Tag ID
     * @param idParam
     *            Key-ID of parameter Structure
     */
    @Override
    protected void updateSetting(ParamSet param, String idFragment, String idParam) {
        // clicked selection fragment
        Fragment fragment = (Fragment) param.get(idFragment);
        // Each branch below changes this selected setting object before it is stored back in the
        // holder at the end.
        UserStampSetting mCurrentSetting = (UserStampSetting) mDataHolder.getSelectedAttribute(UserStampSetting.class);

        /* UserStampColorFragment */
        if (fragment instanceof StampColorFragment) {
            // Row Data of mAdapter
            String color = (String) param.get(idParam);
            // The same color string is read twice: as a preset color for the label and as a
            // UserStampSetting color for the setting.
            Integer resIDColor = getColorString(PresetStampSetting.StampColor.fromString(color));
            if (resIDColor != null) {
                mCurrentValues.put("color", getString(resIDColor.intValue()));
            }
            mCurrentSetting.setColor(UserStampSetting.StampColor.fromString(color));
        }

        /* UserStampPageFragment */
        if (fragment instanceof StampPageFragment) {
            // Row Data of mAdapter
            String selectedItem = (String) param.get(idParam);
            Integer resIDPage = StampConsts.STAMPPAGE_FEEDBACK_STRING_TABLE.get(PresetStampSetting.StampPage.fromString(selectedItem));

            if (resIDPage != null) {
                mCurrentValues.put("page", getString(resIDPage.intValue()));
            }
            mCurrentSetting.setPage(UserStampSetting.StampPage.fromString(selectedItem));
        }

        /* UserStampKindFragment */
        if (fragment instanceof StampKindFragment) {
            // StampKindFragment reports a whole stamp definition as a map with keys stampKind,
            // stampName, position, page and color, so picking a kind also replaces page, color and
            // position.
            @SuppressWarnings("unchecked")
            Map<String, String> selectedItemMap = (Map<String, String>) param.get(idParam);
            if (selectedItemMap == null) {
                Logger.e(TAG, "Can't get stamp item map", new Throwable());
                return;
            }

            mCurrentValues.put("stampKind", selectedItemMap.get("stampKind"));
            mCurrentValues.put("stampName", selectedItemMap.get("stampName"));
            mCurrentValues.put("position", selectedItemMap.get("position"));

            // A page or color missing from the map, or not in the tables, keeps the old label but
            // still passes the value through fromString into the setting below.
            Integer resIDPage = StampConsts.STAMPPAGE_FEEDBACK_STRING_TABLE.get(PresetStampSetting.StampPage.fromString(selectedItemMap.get("page")));
            if (resIDPage != null) {
                mCurrentValues.put("page", getString(resIDPage.intValue()));
            }

            Integer resIDColor = getColorString(PresetStampSetting.StampColor.fromString(selectedItemMap.get("color")));

            if (resIDColor != null) {
                mCurrentValues.put("color", getString(resIDColor.intValue()));
            }
            mCurrentSetting.setKind(UserStampSetting.StampKind.fromString(selectedItemMap.get("stampKind")));
            mCurrentSetting.setPage(UserStampSetting.StampPage.fromString(selectedItemMap.get("page")));
            mCurrentSetting.setPage(UserStampSetting.StampPage.fromString(selectedItemMap.get("page")));
            mCurrentSetting.setColor(UserStampSetting.StampColor.fromString(selectedItemMap.get("color")));
            mCurrentSetting.setPosition(UserStampSetting.StampPosition.fromString(selectedItemMap.get("position")));

            // Moves the base class position buttons to the position carried by the chosen kind.
            refreshButtonPosition(mCurrentValues.get("position"));
        }

        // UI value reflect to the UserStampSetting Object
        mDataHolder.setSelectedAttribute(UserStampSetting.class, mCurrentSetting);
        // refresh makes the list redraw from the updated mCurrentValues.
        refresh();
    }

    @Override
    protected void refresh() {
        super.refresh();
        // The adapter's items do not change here; notifying it forces getView to reread the
        // feedback text for each row.
        mMyAdapter.notifyDataSetChanged();
    }

    @Override
    protected GenericId[] getActions() {
        // UI events this popup handles: closing the screen, app info changes and job setting
        // updates.
        return new GenericId[] { UIEventId.UIEVENT_CLOSE_SCREEN,
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
    }

    /** ListViewAdapter */
    public class MyAdapter extends ArrayAdapter<String> implements OnClickListener {
        /**
         * The same list ArrayAdapter was given, so it holds the row keys added in setup.
         */
        private List<String> mItems;
        private LayoutInflater mInflater;

        public MyAdapter(Context context, List<String> items) {
            super(context, 0, items);
            mItems = items;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View v = convertView;
            if (v == null) {
                // Recycled row views are reused; a new row is inflated only when none is supplied.
                v = mInflater.inflate(R.layout.list_1row_feed1_next_small, null);
            }
            String item = mItems.get(position);
            TextView slist_1row_title = (TextView) v.findViewById(R.id.slist_1row_title);
            slist_1row_title.setText(USERSTAMP_STRING_TABLE.get(item));

            TextView slist_1row_feed01 = (TextView) v.findViewById(R.id.slist_1row_feed01);
            slist_1row_feed01.setText(mCurrentValues.get(item));

            // The row key is kept as the view's tag so onClick can tell which row was tapped.
            v.setTag(item);
            v.setOnClickListener(this);

            // When the application's isEnabledStmpUnauthColorSetting check fails, the color row is
            // disabled and always shows the black label instead of the stored color.
            if (item.equals("color") && !getApplication().isEnabledStmpUnauthColorSetting()) {
                KeyAvailability.setKeyAvailability(v, false);
                slist_1row_feed01.setText(getColorString(PresetStampSetting.StampColor.BLACK));
            } else {
                KeyAvailability.setKeyAvailability(v, true);
            }

            return v;
        }

        @Override
        public void onClick(View v) {
            // Clearing the touchable flag before opening a popup makes later taps fail this check
            // until the flag is set again.
            if (getUIManager().isTouchable()) {
                getUIManager().setTouchable(false);

                Buzzer.onBuzzer(0);// Buzzer:ON

                String selectItem = (String) v.getTag();
                Logger.i(TAG, "Click " + selectItem);
                String s = mCurrentValues.get(selectItem);

                ParamSet param = new ParamSet();

                if (selectItem.equals("color")) {
                    param.put(
                            "FRAGMENT", StampColorFragment.newInstance(UserStampSetting.class.getName()));

                } else if (selectItem.equals("stampName")) {

                    // The stamp kind popup gets the supported kinds, the id-to-name map and the
                    // current raw kind value; its choice comes back through updateSetting.
                    String paramString = mCurrentValues.get("stampKind");

                    param.put(
                            "FRAGMENT", StampKindFragment.newInstance(mSupportKinds, mKindsNames, paramString, UserStampSetting.class.getName()));

                } else if (selectItem.equals("page")) {
                    param.put(
                            "FRAGMENT", StampPageFragment.newInstance(UserStampSetting.class.getName()));

                } else {
                    return;
                }

                // Display the PopupWindow.
                getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));

            }
        }
    }
}
