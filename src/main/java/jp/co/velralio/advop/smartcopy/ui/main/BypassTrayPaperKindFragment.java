/*
 * Shows the paper-kind step of the bypass tray wizard as a single-choice list and keeps the pick
 * as a temporary attribute until the wizard moves on. onCreateView restores the temporary
 * attributes from the fragment arguments, then calls setup and refresh. refresh rebuilds the rows
 * from PAPER_KIND_LIST, filtered by the kinds the job setting supports, and sets a fallback pick
 * when the current one is not listed. A row tap or the next button calls putUIEventNextScreen,
 * which opens the thickness step or the guidance step and hands it the temporary attributes in a
 * bundle. The back button and the close-screen receiver pass such bundles between neighbouring
 * steps, matched by fragment tag, and refresh redraws the list after each bundle is restored.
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
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperKind;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSizeCustomHorizontal;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSizeCustomVertical;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperThickness;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;

/**
 * Listens for the wizard prev and next buttons and the popup cancel id, while row taps go to
 * MyAdapter's own listener. Every read and write of the pick goes through the base class's
 * getTempAttribute and setTempAttribute. getJobSettingDataHolder supplies what the device supports
 * and what is enabled.
 */
public class BypassTrayPaperKindFragment extends AbstractBypassTrayFragment implements View.OnClickListener {

    private static final String TAG = "UI:MA:BypsTryPprKndFrg";
    /**
     * Built anew in each onCreateView around an empty list. refresh is the only place that fills
     * it, so it has no rows until the first refresh.
     */
    private MyAdapter mMyAdapter;

    /**
     * Fixed display order of the list. refresh walks this array and keeps only the kinds in the
     * supported set, so rows follow this order and not the order the job setting reports. For
     * example, supported [THICK_PAPER, PLAIN_PAPER] shows PLAIN_PAPER first. A kind left out of
     * this array never appears here, even if it is supported. DEFAULT comes first, but refresh
     * skips it unless plain paper is hidden and also unsupported.
     */
    private static final PaperKind[] PAPER_KIND_LIST = new PaperKind[] { PaperKind.DEFAULT, PaperKind.PLAIN_PAPER,
            PaperKind.RECYCLED_PAPER, PaperKind.RECYCLED_PAPER_2, PaperKind.COLOR_PAPER, PaperKind.COLOR_PAPER_2,
            PaperKind.COLOR_MULTIPLE, PaperKind.BLACK, PaperKind.RED, PaperKind.BLUE, PaperKind.YELLOW,
            PaperKind.GREEN, PaperKind.GRAY, PaperKind.IVORY, PaperKind.PINK, PaperKind.ORANGE,
            PaperKind.PURPLE, PaperKind.LETTERHEAD, PaperKind.LABEL_PAPER,
            PaperKind.OHP_TRANSPARENCY, PaperKind.SPECIAL_PAPER, PaperKind.SPECIAL_PAPER_2,
            PaperKind.SPECIAL_PAPER_3, PaperKind.SPECIAL_PAPER_4, PaperKind.SPECIAL_PAPER_5,
            PaperKind.SPECIAL_PAPER_6, PaperKind.ENVELOPE, PaperKind.COATED_PAPER_MATTED,
            PaperKind.COATED_PAPER_MATTED_THICK_PAPER, PaperKind.COATED_PAPER_GLOSSY_THICK_PAPER,
            PaperKind.COATED_PAPER_HIGH_GLOSSY, PaperKind.COATED_PAPER, PaperKind.COATED_PAPER_2,
            PaperKind.COATED_PAPER_3, PaperKind.COATED_PAPER_CAD, PaperKind.COATED_PAPER_GLOSSY,
            PaperKind.PLAIN_PAPER_2, PaperKind.PLAIN_PAPER_2_BACK_SIDE, PaperKind.PLAIN_PAPER_BACK_SIDE,
            PaperKind.BACK_COPIED_PAPER, PaperKind.BOND_PAPER, PaperKind.CARDSTOCK, PaperKind.FILM,
            PaperKind.FILM_MATTED, PaperKind.GLOSSY_FILM, PaperKind.GLOSSY_PAPER, PaperKind.INKJET_HG_PLAIN_PAPER, PaperKind.INKJET_PLAIN_PAPER, PaperKind.INKJET_POSTCARD,
            PaperKind.MIDDLE_THICK_PAPER, PaperKind.MIDDLE_THICK_PAPER_BACK_SIDE, PaperKind.PHOTO, PaperKind.PHOTO_GLOSSY, PaperKind.POSTCARD,
            PaperKind.PREPRINTED_PAPER, PaperKind.PREPUNCHED_PAPER, PaperKind.TAB, PaperKind.THICK_GLOSSY_PAPER, PaperKind.THICK_PAPER, PaperKind.THICK_PAPER_2, PaperKind.THICK_PAPER_2_BACK_SIDE,
            PaperKind.THICK_PAPER_3, PaperKind.THICK_PAPER_3_BACK_SIDE,
            PaperKind.THICK_PAPER_4, PaperKind.THICK_PAPER_4_BACK_SIDE, PaperKind.THICK_PAPER_5,
            PaperKind.THICK_PAPER_5_BACK_SIDE, PaperKind.THICK_PAPER_BACK_SIDE,
            PaperKind.THIN_PAPER, PaperKind.THIN_PAPER_0, PaperKind.TRANSLUCENT_PAPER, PaperKind.TRANSLUCENT_PAPER_COLOR,
            PaperKind.TRANSLUCENT_PAPER_MONO, PaperKind.WATERPROOF_PAPER, PaperKind.UNEVEN,
            PaperKind.MAGNET, PaperKind.MATALLIC_PEARL, PaperKind.CLEARFILE,
            PaperKind.SYNTHETIC, PaperKind.NCR,
            PaperKind.PAPER_WEIGHT_0, PaperKind.PAPER_WEIGHT_1,
            PaperKind.PAPER_WEIGHT_2, PaperKind.PAPER_WEIGHT_3,
            PaperKind.PAPER_WEIGHT_4, PaperKind.PAPER_WEIGHT_5,
            PaperKind.PAPER_WEIGHT_6, PaperKind.PAPER_WEIGHT_7,
            PaperKind.PAPER_WEIGHT_8, PaperKind.PAPER_WEIGHT_9,

            PaperKind.CUSTOM_1, PaperKind.CUSTOM_2, PaperKind.CUSTOM_3,
            PaperKind.CUSTOM_4, PaperKind.CUSTOM_5, PaperKind.CUSTOM_6,
            PaperKind.CUSTOM_7, PaperKind.CUSTOM_8, PaperKind.CUSTOM_9,
            PaperKind.CUSTOM_10, PaperKind.CUSTOM_11, PaperKind.CUSTOM_12,
            PaperKind.CUSTOM_13, PaperKind.CUSTOM_14, PaperKind.CUSTOM_15,
            PaperKind.CUSTOM_16, PaperKind.CUSTOM_17, PaperKind.CUSTOM_18,
            PaperKind.CUSTOM_19, PaperKind.CUSTOM_20, PaperKind.CUSTOM_21,
            PaperKind.CUSTOM_22, PaperKind.CUSTOM_23, PaperKind.CUSTOM_24,
            PaperKind.CUSTOM_25, PaperKind.CUSTOM_26, PaperKind.CUSTOM_27,
            PaperKind.CUSTOM_28, PaperKind.CUSTOM_29, PaperKind.CUSTOM_30,
            PaperKind.CUSTOM_31, PaperKind.CUSTOM_32, PaperKind.CUSTOM_33,
            PaperKind.CUSTOM_34, PaperKind.CUSTOM_35, PaperKind.CUSTOM_36,
            PaperKind.CUSTOM_37, PaperKind.CUSTOM_38, PaperKind.CUSTOM_39,
            PaperKind.CUSTOM_40, PaperKind.CUSTOM_41, PaperKind.CUSTOM_42,
            PaperKind.CUSTOM_43, PaperKind.CUSTOM_44, PaperKind.CUSTOM_45,
            PaperKind.CUSTOM_46, PaperKind.CUSTOM_47, PaperKind.CUSTOM_48,
            PaperKind.CUSTOM_49, PaperKind.CUSTOM_50, PaperKind.CUSTOM_51,
            PaperKind.CUSTOM_52, PaperKind.CUSTOM_53, PaperKind.CUSTOM_54,
            PaperKind.CUSTOM_55, PaperKind.CUSTOM_56, PaperKind.CUSTOM_57,
            PaperKind.CUSTOM_58, PaperKind.CUSTOM_59, PaperKind.CUSTOM_60,
            PaperKind.CUSTOM_61, PaperKind.CUSTOM_62, PaperKind.CUSTOM_63,
            PaperKind.CUSTOM_64, PaperKind.CUSTOM_65, PaperKind.CUSTOM_66,
            PaperKind.CUSTOM_67, PaperKind.CUSTOM_68, PaperKind.CUSTOM_69,
            PaperKind.CUSTOM_70, PaperKind.CUSTOM_71, PaperKind.CUSTOM_72,
            PaperKind.CUSTOM_73, PaperKind.CUSTOM_74, PaperKind.CUSTOM_75,
            PaperKind.CUSTOM_76, PaperKind.CUSTOM_77, PaperKind.CUSTOM_78,
            PaperKind.CUSTOM_79, PaperKind.CUSTOM_80, PaperKind.CUSTOM_81,
            PaperKind.CUSTOM_82, PaperKind.CUSTOM_83, PaperKind.CUSTOM_84,
            PaperKind.CUSTOM_85, PaperKind.CUSTOM_86, PaperKind.CUSTOM_87,
            PaperKind.CUSTOM_88, PaperKind.CUSTOM_89, PaperKind.CUSTOM_90,
            PaperKind.CUSTOM_91, PaperKind.CUSTOM_92, PaperKind.CUSTOM_93,
            PaperKind.CUSTOM_94, PaperKind.CUSTOM_95, PaperKind.CUSTOM_96,
            PaperKind.CUSTOM_97, PaperKind.CUSTOM_98, PaperKind.CUSTOM_99,
            PaperKind.CUSTOM_100
    };

    /**
     * Tag of the step that opened this one, read from the arguments. The back button sends it as
     * FRAGMENT_TAG so the receiving step can tell that the returned bundle is meant for it.
     */
    private String mPreviousFragmentTag;

    /**
     * Receivers for generic UI events, looked up through getActionReceiver. The anonymous EnumMap
     * subclass fills itself in its instance initializer, once per fragment, so each receiver calls
     * methods of this fragment instance.
     */
    private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(
            UIEventId.class) {
        {
            // Runs when another screen closes and sends back a bundle of temporary attributes, for
            // example the thickness or guidance step after its back button.
            put(UIEventId.UIEVENT_CLOSE_SCREEN, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    Bundle bundle = null;
                    Fragment fragment = null;
                    String fragmentTag = null;
                    // A failure while reading or casting the params, such as a value under
                    // PARAM_BUNDLE that is not a Bundle, leaves the bundle null. No attributes are
                    // restored and no refresh happens.
                    try {
                        bundle = (Bundle) event.getParam().get("PARAM_BUNDLE");
                        fragment = (Fragment) event.getParam().get("FRAGMENT");
                        fragmentTag = (String) event.getParam().get("FRAGMENT_TAG");
                    } catch (Exception e) {
                        bundle = null;
                        fragment = null;
                    }
                    // The restore must come before refresh so the rebuilt list marks the kind the
                    // closing step sent back. With a null bundle, the current temporary attributes
                    // and rows stay as they were.
                    if (bundle != null) {
                        initTempAttributes(bundle);
                        // The header is rebuilt only when the closing fragment is one of the two
                        // steps this fragment opens and its tag matches this fragment.
                        // putUIEventNextScreen passes this fragment's tag to those steps as
                        // previous_fragment_tag.
                        if (((fragment instanceof BypassTrayGuidanceFragment)
                                || (fragment instanceof BypassTrayPaperThicknessFragment)) && (fragmentTag != null)
                                && fragmentTag.equals(getTag())) {
                            initializeHeader();
                        }
                        refresh(getView());
                    }
                    // Checked whether or not a bundle arrived, so any closing fragment that passes
                    // isWizzardBlacklist leads to updateHeaderRequest.
                    if (isWizzardBlacklist(fragment)) {
                        updateHeaderRequest();
                    }
                }
            });
            // Rebuilds the header only when the event's FRAGMENT_TAG equals this fragment's tag. A
            // missing tag leaves the header alone.
            put(UIEventId.UIEVENT_UPDATE_WIZARD_HEADER, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    String fragmentTag = (String) event.getParam().get("FRAGMENT_TAG");
                    if ((fragmentTag != null) && fragmentTag.equals(getTag())) {
                        initializeHeader();
                    }
                }
            });
        }
    };

    /**
     * Receivers for copy-specific events. Both rebuild the list, so a change to app info or to the
     * job setting, which decide the supported and enabled kinds, shows at once.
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
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(getView());
                }
            });
        }
    };

    /**
     * Callers must pass a non-null bundle. onCreateView calls getString on the arguments without a
     * null check and restores the temporary attributes from the same bundle.
     */
    public static Fragment newInstance(Bundle param) {
        Fragment f = new BypassTrayPaperKindFragment();
        f.setArguments(param);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the framework attaches the view
        // returned from onCreateView.
        View view = inflater.inflate(R.layout.d_copy03_bypass03_step5_3, container, false);
        // The adapter gets the application context, and its inflater comes from that context. The
        // list starts empty and is filled by the refresh below.
        mMyAdapter = new MyAdapter(SmartSDKApplication.getContext(), new ArrayList<PaperKind>());
        ListView ls = (ListView) view.findViewById(R.id.listview_1row);
        ls.setAdapter(mMyAdapter);

        Bundle bundle = getArguments();
        mPreviousFragmentTag = bundle.getString("previous_fragment_tag");
        // PAPER_KIND_STRING_TABLE is static, so the DEFAULT label chosen here is shared by every
        // instance and replaced by the most recent onCreateView. It is set before refresh so the
        // first draw of a DEFAULT row finds its label.
        if (isSupportedRollType()) {
            PAPER_KIND_STRING_TABLE.put(PaperKind.DEFAULT, R.string.txid_copy_roll_list_paperkind_default);
        } else {
            PAPER_KIND_STRING_TABLE.put(PaperKind.DEFAULT, R.string.txid_copy_list_paperkind_default);
        }
        // Restore the temporary attributes passed in the arguments
        initTempAttributes(bundle);
        // setup wires the buttons and the header once. refresh then builds the rows; it needs the
        // restored attributes both to mark the current kind and to decide whether a fallback pick
        // must be set.
        setup(view);
        refresh(view);
        return view;
    }

    /**
     * Events this fragment subscribes to. Each one has a receiver in one of the two maps, and
     * getActionReceiver would return null for any action missing from both.
     */
    protected GenericId[] getActions() {
        return new GenericId[] {
                UIEventId.UIEVENT_CLOSE_SCREEN,
                UIEventId.UIEVENT_UPDATE_WIZARD_HEADER,
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
        };
    }

    /**
     * Tries the generic map first, then the copy map. EnumMap.get returns null for a key of a
     * different enum type, so a CopyUIEventId misses the first map and is found by the second
     * lookup.
     */
    protected UIEventReceiver getActionReceiver(GenericId action) {
        UIEventReceiver receiver = mUIEventMap.get(action);
        if (receiver == null) {
            receiver = mCopyUIEventMap.get(action);
        }
        return receiver;
    }

    /**
     * Both branches show the paper-kind title at STEP3 without the last flag set. The four-step
     * header is used when Util reports paper-roll support for the UI manager. That check is
     * separate from isSupportedRollType, which looks at the supported trays through the job
     * setting.
     */
    private void initializeHeader() {
        if (Util.isSupportedPaperRollType(getUIManager())) {
            initializeHeader4Step(this, getString(R.string.txid_copy_wizard_title_paper_kind),
                    SmartCopyFragment.WizardStep.STEP3, false);
        } else {
            initializeHeader(this, getString(R.string.txid_copy_wizard_title_paper_kind),
                    SmartCopyFragment.WizardStep.STEP3, false);
        }
    }

    /**
     * One-time wiring after inflation. The OK layout is hidden because this step moves on through
     * the wizard next button or a row tap. The prev view gets this click listener and is also
     * passed to registBackkey.
     */
    private void setup(View view) {
        view.findViewById(R.id.pop_ok_layout).setVisibility(View.GONE);
        View next_view = view.findViewById(R.id.wizard_next_button);
        View prev_view = view.findViewById(R.id.wizard_prev_button);
        next_view.setOnClickListener(this);
        prev_view.setOnClickListener(this);
        registBackkey(prev_view);
        TextView title = (TextView) view.findViewById(R.id.wizard_title);
        title.setText(R.string.txid_copy_wizard_title_paper_kind);
        initializeHeader();
    }

    /**
     * Rebuilds the rows from the current job setting and temporary pick, then enables or disables
     * next. It is called from onCreateView, from each event receiver and after a row tap, and it
     * needs a non-null view.
     */
    private void refresh(View view) {
        View next_view = view.findViewById(R.id.wizard_next_layout);
        View next_button = view.findViewById(R.id.wizard_next_button);
        // The guidance area of the shared layout is hidden on every refresh, not just once.
        view.findViewById(R.id.bypass03_guidance).setVisibility(View.GONE);

        CopyJobSettingDataHolder copyJobSettingDataHolder = getJobSettingDataHolder();

        // Raw cast to a PaperKind list. Only contains is called on it, which matches entries of
        // PAPER_KIND_LIST by equals.
        List<PaperKind> supported_items = (List) copyJobSettingDataHolder
                .getSupportedAttributes(PaperKind.class);
        boolean isPlainPaperHidden = copyJobSettingDataHolder.isPlainPaperHidden();
        boolean isSupportPlainPaper = copyJobSettingDataHolder
                .isSupportedAttribute(PaperKind.PLAIN_PAPER);
        // DEFAULT is offered only when plain paper is hidden and also unsupported. For example,
        // hidden=true with supported=false gives true, while hidden=true with supported=true gives
        // false and DEFAULT is skipped.
        boolean isDisplayDefault = isPlainPaperHidden && !isSupportPlainPaper;

        // clear and add change the list the adapter was built with, which is also mItems, so
        // isSelectedItems and getView see the rebuilt rows.
        mMyAdapter.clear();
        for (PaperKind pk : PAPER_KIND_LIST) {
            if (PaperKind.DEFAULT.equals(pk) && !isDisplayDefault) {
                continue;
            }
            if (supported_items.contains(pk)) {
                mMyAdapter.add(pk);
            }
        }
        // set a default value when the current selection is not in the list
        if (!mMyAdapter.isSelectedItems() && !mMyAdapter.isEmpty()) {
            // The non-empty guard lets getDefaultPaperType rely on getItem(0). The fallback is
            // stored before notifyDataSetChanged, so the redraw marks it as selected.
            PaperKind pk = getDefaultPaperType(isDisplayDefault);
            setTempAttribute(PaperKind.class, pk);
        }
        mMyAdapter.notifyDataSetChanged();
        // Next is usable only when at least one kind is listed. With no supported kinds, both the
        // next layout's availability and the button's enabled state are turned off.
        Boolean isEnable = !mMyAdapter.isEmpty();
        KeyAvailability.setKeyAvailability(next_view, isEnable);
        next_button.setEnabled(isEnable);
    }

    /**
     * Picks the fallback kind. It returns DEFAULT when DEFAULT is offered; otherwise it uses the
     * manual tray's custom paper type, PLAIN_PAPER when that is null, or the first row when that
     * type is a custom kind. Example: the manual tray reports CUSTOM_5 and the rows are
     * [PLAIN_PAPER, THICK_PAPER], so PLAIN_PAPER comes back through getItem(0).
     */
    private PaperKind getDefaultPaperType(boolean isDisplayDefault) {
        CopyJobSettingDataHolder setting = getJobSettingDataHolder();
        PaperKind kind = null;

        if (isDisplayDefault) {
            kind = PaperKind.DEFAULT;
        } else {
            // Only the manual tray is consulted here; the other trays play no part in the
            // fallback.
            PaperKind manualKind = setting.getCustomPaperType(PaperTray.MANUAL);
            if (manualKind == null) {
                kind = PaperKind.PLAIN_PAPER;
            } else {
                // A custom kind from the tray is never returned as it stands. The first row
                // replaces it, which needs the non-empty list that refresh guarantees before
                // calling.
                if (PaperKind.isCustom(manualKind)) {
                    kind = mMyAdapter.getItem(0);
                } else {
                    kind = manualKind;
                }
            }
        }
        return kind;
    }

    /**
     * Draws each kind with its label, availability and radio state, and handles row taps itself.
     * The pick is read from the fragment's temporary attributes on every draw, so
     * notifyDataSetChanged is enough to show a new pick.
     */
    private class MyAdapter extends ArrayAdapter<PaperKind> implements View.OnClickListener {
        /**
         * The same list object passed to the ArrayAdapter constructor, so it follows the adapter's
         * clear and add.
         */
        private List<PaperKind> mItems;
        private LayoutInflater mInflater = null;

        public MyAdapter(Context context, List<PaperKind> items) {
            super(context, 0, items);
            mItems = items;
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Rows are recycled through convertView, so every piece of view state is set on each call,
         * including the tag and the click listener, not only after inflation.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PaperKind item = mItems.get(position);
            View v = convertView;
            if (v == null) {
                // Inflated with no parent, so the row layout's root layout parameters are not
                // applied from a container here.
                v = mInflater.inflate(R.layout.list_tray_bypass03, null);
            }

            CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
            // Availability is asked per kind on each draw, so a listed kind can still be drawn as
            // unavailable.
            Boolean isEnabled = jobSetting.isEnabledAttribute(item);
            KeyAvailability.setKeyAvailability(v, isEnabled);

            TextView title = (TextView) v.findViewById(R.id.list_1row_title);
            boolean isPlainPaperHidden = jobSetting.isPlainPaperHidden();
            // getPaperKindStringId receives both label tables. The hidden-plain-paper check below
            // replaces whatever it returns for PLAIN_PAPER.
            int id = getPaperKindStringId(item,
                    BypassTrayPaperKindFragment.PAPER_KIND_STRING_TABLE,
                    BypassTrayPaperKindFragment.PAPER_KIND_STRING_TABLE1);
            // When plain paper is hidden, the PLAIN_PAPER row shows the not-shown label instead of
            // its own name, though it stays a selectable row.
            if ((PaperKind.PLAIN_PAPER == item) && isPlainPaperHidden) {
                id = R.string.txid_copy_list_paperkind_notshow;
            }
            title.setText(id);

            ImageView image_radio = (ImageView) v.findViewById(R.id.list_1row_title_radio);
            ImageView image_back = (ImageView) v.findViewById(R.id.list_1row_back);
            // The row's kind is compared by equals with the temporary PaperKind, so a null pick
            // marks no row.
            PaperKind selectedItem = (PaperKind) getTempAttribute(PaperKind.class);
            Boolean isSelected = item.equals(selectedItem);
            image_back.setSelected(isSelected);
            image_radio.setSelected(isSelected);

            TextView paper_weight = (TextView) v.findViewById(R.id.list_1row_feed01);
            TextView paper_feedback = (TextView) v.findViewById(R.id.list_1row_feed02);

            // The weight and feedback fields of the shared row layout are hidden on every draw in
            // this step.
            paper_weight.setVisibility(View.GONE);
            paper_feedback.setVisibility(View.GONE);
            // The tag carries the row's kind to onClick, which reads the pick from the tapped view
            // instead of from a position.
            v.setTag(item);
            v.setOnClickListener(this);
            return v;
        }

        @Override
        public void onClick(View v) {
            // Touch guard: the first tap turns touch off so a second tap cannot start another
            // navigation. A tap that arrives while touch is off is ignored.
            if (getUIManager().isTouchable()) {
                getUIManager().setTouchable(false);
                PaperKind item = (PaperKind) v.getTag();
                Logger.i(TAG, "Click " + item);
                Buzzer.onBuzzer(0);
                // The thickness pick is cleared whenever a kind is tapped, because
                // putUIEventNextScreen looks up the thickness choices for the chosen kind.
                setTempAttribute(PaperKind.class, item);
                setTempAttribute(PaperThickness.class, null);

                // Redraws before leaving so the tapped row shows as selected. refresh keeps this
                // pick because the tapped kind is listed.
                refresh(BypassTrayPaperKindFragment.this.getView());

                putUIEventNextScreen();
            }
        }

        /**
         * True when the temporary PaperKind is one of the current rows. A null or unlisted pick
         * gives false, which makes refresh set a fallback.
         */
        public boolean isSelectedItems() {
            PaperKind selectedItem = (PaperKind) getTempAttribute(PaperKind.class);
            return (mItems.contains(selectedItem));
        }
    }

    /**
     * Handles the wizard and popup buttons. Each active branch turns touch off first, the same
     * guard that row taps use.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel drops the whole paper choice of the job, not just the kind. Size, custom
            // horizontal and vertical size, kind and thickness are reset in the job setting before
            // the popup is closed and the header removed.
            case R.id.popup_cancel_button:
                if (getUIManager().isTouchable()) {
                    getUIManager().setTouchable(false);

                    Logger.i(TAG, "Click cancel");
                    Buzzer.onBuzzer(0);

                    // Reset the paper selections
                    CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
                    jobSetting.resetSelectedAttribute(PaperSize.class);
                    jobSetting.resetSelectedAttribute(PaperSizeCustomHorizontal.class);
                    jobSetting.resetSelectedAttribute(PaperSizeCustomVertical.class);
                    jobSetting.resetSelectedAttribute(PaperKind.class);
                    jobSetting.resetSelectedAttribute(PaperThickness.class);
                    // Sent after all five resets, so the job-setting update carries them together.
                    sendUIEventUpdJobSetting();

                    // The close-popup event names this fragment under FRAGMENT as the popup to
                    // close.
                    ParamSet param = new ParamSet();
                    param.put("FRAGMENT", this);
                    getUIManager().sendUIEvent(
                            new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
                    removeHeader();
                }
                break;
            // Back returns the current temporary attributes to the previous step, addressed by
            // mPreviousFragmentTag, so that step can restore them. The job setting itself is not
            // changed on this path.
            case R.id.wizard_prev_button:
                if (getUIManager().isTouchable()) {
                    getUIManager().setTouchable(false);

                    Logger.i(TAG, "Click back");
                    Buzzer.onBuzzer(0);
                    ParamSet param = new ParamSet();
                    param.put("FRAGMENT", this);
                    param.put("PARAM_BUNDLE", getTempAttributesByBundle());
                    param.put("FRAGMENT_TAG", mPreviousFragmentTag);
                    getUIManager().sendUIEvent(
                            new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_SCREEN, param));
                }
                break;

            // Next goes on with whatever kind is picked now, including a fallback that refresh
            // set.
            case R.id.wizard_next_button:
                if (getUIManager().isTouchable()) {
                    getUIManager().setTouchable(false);

                    Logger.i(TAG, "Click next");
                    Buzzer.onBuzzer(0);
                    putUIEventNextScreen();
                }
                break;
            // Any other view id that reaches this listener is only logged.
            default:
                Logger.e(TAG, "Click invalid button:" + v.getId());
                break;
        }
    }

    /**
     * Builds the bundle for the next step and chooses that step. Example: THICK_PAPER with three
     * supported thicknesses and no roll tray opens the thickness step; a kind with an empty
     * thickness list opens the guidance step.
     */
    private void putUIEventNextScreen() {
        ParamSet param = new ParamSet();

        // The pick may be a fallback set by refresh, or the kind a row tap just stored.
        PaperKind kind = (PaperKind) getTempAttribute(PaperKind.class);
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        // switch between the thickness selection and the guidance screen
        List<PaperThickness> thicknessList = jobSetting.getSupportedPaperTicknessList(kind);
        Logger.i(TAG, "Select kind:" + kind + " thickness:" + thicknessList);
        Bundle bundle = getTempAttributesByBundle();
        // The next step gets this fragment's tag as previous_fragment_tag, the same key this
        // fragment reads in onCreateView. Its close event can then be matched against getTag in
        // the close-screen receiver.
        bundle.putString("previous_fragment_tag", getTag());
        // Roll-tray support skips the thickness step even when thicknesses exist for the kind.
        if ((thicknessList.size() == 0) || isSupportedRollType()) {
            param.put("FRAGMENT", BypassTrayGuidanceFragment.newInstance(bundle));
        } else {
            param.put("FRAGMENT", BypassTrayPaperThicknessFragment.newInstance(bundle));
        }
        // Both branches send the same param shape: only FRAGMENT, set to the new step built from
        // the shared bundle.
        postUIEventNextPopupWindow(param);
    }

    /**
     * Returns true as soon as one supported tray is a paper-roll tray, and false for an empty tray
     * list. It decides both the DEFAULT label and whether the thickness step is skipped.
     */
    private boolean isSupportedRollType() {
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        List<PaperTray> paperTrayList = (List) jobSetting.getSupportedAttributes(PaperTray.class);
        boolean ret = false;
        for (PaperTray paperTray : paperTrayList) {
            if (jobSetting.isPaperRollTrayType(paperTray)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Label ids per kind, passed as the first table to getPaperKindStringId. The static block
     * below fills it once per class load. Its DEFAULT entry is not set there but in onCreateView,
     * which rewrites it for every new view.
     */
    private static final Map<PaperKind, Integer> PAPER_KIND_STRING_TABLE =
            new HashMap<PaperKind, Integer>();

    static {
        PAPER_KIND_STRING_TABLE.put(PaperKind.BACK_COPIED_PAPER,
                R.string.txid_copy_list_paperkind_back_copied_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.BLUE, R.string.txid_copy_list_paperkind_blue);
        PAPER_KIND_STRING_TABLE.put(PaperKind.BOND_PAPER, R.string.txid_copy_list_paperkind_bond_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CARDSTOCK, R.string.txid_copy_list_paperkind_cardstock);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER,
                R.string.txid_copy_list_paperkind_coated_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER_2,
                R.string.txid_copy_list_paperkind_coated_paper_2);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER_3,
                R.string.txid_copy_list_paperkind_coated_paper_3);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER_CAD,
                R.string.txid_copy_list_paperkind_coated_paper_cad);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER_GLOSSY,
                R.string.txid_copy_list_paperkind_coated_paper_glossy);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER_GLOSSY_THICK_PAPER,
                R.string.txid_copy_list_paperkind_coated_paper_glossy_thick_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER_HIGH_GLOSSY,
                R.string.txid_copy_list_paperkind_coated_paper_high_glossy);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER_MATTED,
                R.string.txid_copy_list_paperkind_coated_paper_matted);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER_MATTED_THICK_PAPER,
                R.string.txid_copy_list_paperkind_coated_paper_matted_thick_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COLOR_PAPER,
                R.string.txid_copy_list_paperkind_color_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COLOR_PAPER_2,
                R.string.txid_copy_list_paperkind_color_paper_2);

        // One entry for each custom kind, CUSTOM_1 to CUSTOM_100, matching the custom block at the
        // end of PAPER_KIND_LIST. The puts run in string order (1, 10, 100, 11 and so on), which
        // has no effect on a HashMap.
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_1, R.string.txid_copy_list_paperkind_custom_1);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_10,
                R.string.txid_copy_list_paperkind_custom_10);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_100,
                R.string.txid_copy_list_paperkind_custom_100);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_11,
                R.string.txid_copy_list_paperkind_custom_11);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_12,
                R.string.txid_copy_list_paperkind_custom_12);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_13,
                R.string.txid_copy_list_paperkind_custom_13);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_14,
                R.string.txid_copy_list_paperkind_custom_14);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_15,
                R.string.txid_copy_list_paperkind_custom_15);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_16,
                R.string.txid_copy_list_paperkind_custom_16);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_17,
                R.string.txid_copy_list_paperkind_custom_17);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_18,
                R.string.txid_copy_list_paperkind_custom_18);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_19,
                R.string.txid_copy_list_paperkind_custom_19);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_2, R.string.txid_copy_list_paperkind_custom_2);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_20,
                R.string.txid_copy_list_paperkind_custom_20);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_21,
                R.string.txid_copy_list_paperkind_custom_21);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_22,
                R.string.txid_copy_list_paperkind_custom_22);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_23,
                R.string.txid_copy_list_paperkind_custom_23);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_24,
                R.string.txid_copy_list_paperkind_custom_24);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_25,
                R.string.txid_copy_list_paperkind_custom_25);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_26,
                R.string.txid_copy_list_paperkind_custom_26);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_27,
                R.string.txid_copy_list_paperkind_custom_27);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_28,
                R.string.txid_copy_list_paperkind_custom_28);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_29,
                R.string.txid_copy_list_paperkind_custom_29);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_3, R.string.txid_copy_list_paperkind_custom_3);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_30,
                R.string.txid_copy_list_paperkind_custom_30);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_31,
                R.string.txid_copy_list_paperkind_custom_31);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_32,
                R.string.txid_copy_list_paperkind_custom_32);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_33,
                R.string.txid_copy_list_paperkind_custom_33);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_34,
                R.string.txid_copy_list_paperkind_custom_34);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_35,
                R.string.txid_copy_list_paperkind_custom_35);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_36,
                R.string.txid_copy_list_paperkind_custom_36);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_37,
                R.string.txid_copy_list_paperkind_custom_37);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_38,
                R.string.txid_copy_list_paperkind_custom_38);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_39,
                R.string.txid_copy_list_paperkind_custom_39);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_4, R.string.txid_copy_list_paperkind_custom_4);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_40,
                R.string.txid_copy_list_paperkind_custom_40);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_41,
                R.string.txid_copy_list_paperkind_custom_41);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_42,
                R.string.txid_copy_list_paperkind_custom_42);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_43,
                R.string.txid_copy_list_paperkind_custom_43);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_44,
                R.string.txid_copy_list_paperkind_custom_44);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_45,
                R.string.txid_copy_list_paperkind_custom_45);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_46,
                R.string.txid_copy_list_paperkind_custom_46);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_47,
                R.string.txid_copy_list_paperkind_custom_47);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_48,
                R.string.txid_copy_list_paperkind_custom_48);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_49,
                R.string.txid_copy_list_paperkind_custom_49);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_5, R.string.txid_copy_list_paperkind_custom_5);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_50,
                R.string.txid_copy_list_paperkind_custom_50);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_51,
                R.string.txid_copy_list_paperkind_custom_51);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_52,
                R.string.txid_copy_list_paperkind_custom_52);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_53,
                R.string.txid_copy_list_paperkind_custom_53);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_54,
                R.string.txid_copy_list_paperkind_custom_54);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_55,
                R.string.txid_copy_list_paperkind_custom_55);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_56,
                R.string.txid_copy_list_paperkind_custom_56);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_57,
                R.string.txid_copy_list_paperkind_custom_57);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_58,
                R.string.txid_copy_list_paperkind_custom_58);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_59,
                R.string.txid_copy_list_paperkind_custom_59);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_6, R.string.txid_copy_list_paperkind_custom_6);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_60,
                R.string.txid_copy_list_paperkind_custom_60);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_61,
                R.string.txid_copy_list_paperkind_custom_61);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_62,
                R.string.txid_copy_list_paperkind_custom_62);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_63,
                R.string.txid_copy_list_paperkind_custom_63);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_64,
                R.string.txid_copy_list_paperkind_custom_64);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_65,
                R.string.txid_copy_list_paperkind_custom_65);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_66,
                R.string.txid_copy_list_paperkind_custom_66);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_67,
                R.string.txid_copy_list_paperkind_custom_67);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_68,
                R.string.txid_copy_list_paperkind_custom_68);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_69,
                R.string.txid_copy_list_paperkind_custom_69);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_7, R.string.txid_copy_list_paperkind_custom_7);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_70,
                R.string.txid_copy_list_paperkind_custom_70);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_71,
                R.string.txid_copy_list_paperkind_custom_71);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_72,
                R.string.txid_copy_list_paperkind_custom_72);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_73,
                R.string.txid_copy_list_paperkind_custom_73);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_74,
                R.string.txid_copy_list_paperkind_custom_74);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_75,
                R.string.txid_copy_list_paperkind_custom_75);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_76,
                R.string.txid_copy_list_paperkind_custom_76);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_77,
                R.string.txid_copy_list_paperkind_custom_77);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_78,
                R.string.txid_copy_list_paperkind_custom_78);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_79,
                R.string.txid_copy_list_paperkind_custom_79);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_8, R.string.txid_copy_list_paperkind_custom_8);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_80,
                R.string.txid_copy_list_paperkind_custom_80);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_81,
                R.string.txid_copy_list_paperkind_custom_81);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_82,
                R.string.txid_copy_list_paperkind_custom_82);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_83,
                R.string.txid_copy_list_paperkind_custom_83);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_84,
                R.string.txid_copy_list_paperkind_custom_84);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_85,
                R.string.txid_copy_list_paperkind_custom_85);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_86,
                R.string.txid_copy_list_paperkind_custom_86);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_87,
                R.string.txid_copy_list_paperkind_custom_87);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_88,
                R.string.txid_copy_list_paperkind_custom_88);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_89,
                R.string.txid_copy_list_paperkind_custom_89);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_9, R.string.txid_copy_list_paperkind_custom_9);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_90,
                R.string.txid_copy_list_paperkind_custom_90);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_91,
                R.string.txid_copy_list_paperkind_custom_91);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_92,
                R.string.txid_copy_list_paperkind_custom_92);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_93,
                R.string.txid_copy_list_paperkind_custom_93);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_94,
                R.string.txid_copy_list_paperkind_custom_94);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_95,
                R.string.txid_copy_list_paperkind_custom_95);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_96,
                R.string.txid_copy_list_paperkind_custom_96);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_97,
                R.string.txid_copy_list_paperkind_custom_97);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_98,
                R.string.txid_copy_list_paperkind_custom_98);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_99,
                R.string.txid_copy_list_paperkind_custom_99);
        PAPER_KIND_STRING_TABLE.put(PaperKind.ENVELOPE, R.string.txid_copy_list_paperkind_envelope);
        PAPER_KIND_STRING_TABLE.put(PaperKind.FILM, R.string.txid_copy_list_paperkind_film);
        PAPER_KIND_STRING_TABLE.put(PaperKind.FILM_MATTED,
                R.string.txid_copy_list_paperkind_film_matted);
        PAPER_KIND_STRING_TABLE.put(PaperKind.GLOSSY_FILM,
                R.string.txid_copy_list_paperkind_glossy_film);
        PAPER_KIND_STRING_TABLE.put(PaperKind.GLOSSY_PAPER,
                R.string.txid_copy_list_paperkind_coated_paper_high_glossy);
        PAPER_KIND_STRING_TABLE.put(PaperKind.GRAY, R.string.txid_copy_list_paperkind_gray);
        PAPER_KIND_STRING_TABLE.put(PaperKind.GREEN, R.string.txid_copy_list_paperkind_green);
        PAPER_KIND_STRING_TABLE.put(PaperKind.INKJET_HG_PLAIN_PAPER,
                R.string.txid_copy_list_paperkind_inkjet_hg_plain_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.INKJET_PLAIN_PAPER,
                R.string.txid_copy_list_paperkind_inkjet_plain_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.INKJET_POSTCARD,
                R.string.txid_copy_list_paperkind_inkjet_postcard);
        PAPER_KIND_STRING_TABLE.put(PaperKind.IVORY, R.string.txid_copy_list_paperkind_ivory);
        PAPER_KIND_STRING_TABLE.put(PaperKind.LABEL_PAPER,
                R.string.txid_copy_list_paperkind_label_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.LETTERHEAD,
                R.string.txid_copy_list_paperkind_letterhead);
        PAPER_KIND_STRING_TABLE.put(PaperKind.MIDDLE_THICK_PAPER,
                R.string.txid_copy_list_paperkind_middle_thick_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.MIDDLE_THICK_PAPER_BACK_SIDE,
                R.string.txid_copy_list_paperkind_middle_thick_paper_back_side);
        PAPER_KIND_STRING_TABLE.put(PaperKind.OHP_TRANSPARENCY,
                R.string.txid_copy_list_paperkind_ohp_transparency);
        PAPER_KIND_STRING_TABLE.put(PaperKind.ORANGE, R.string.txid_copy_list_paperkind_orange);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PHOTO, R.string.txid_copy_list_paperkind_photo);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PHOTO_GLOSSY,
                R.string.txid_copy_list_paperkind_photo_glossy);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PINK, R.string.txid_copy_list_paperkind_pink);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PLAIN_PAPER,
                R.string.txid_copy_list_paperkind_plain_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PLAIN_PAPER_2,
                R.string.txid_copy_list_paperkind_plain_paper_2);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PLAIN_PAPER_2_BACK_SIDE,
                R.string.txid_copy_list_paperkind_plain_paper_2_back_side);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PLAIN_PAPER_BACK_SIDE,
                R.string.txid_copy_list_paperkind_plain_paper_back_side);
        PAPER_KIND_STRING_TABLE.put(PaperKind.POSTCARD, R.string.txid_copy_list_paperkind_postcard);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PREPRINTED_PAPER,
                R.string.txid_copy_list_paperkind_preprinted_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PREPUNCHED_PAPER,
                R.string.txid_copy_list_paperkind_prepunched_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PURPLE, R.string.txid_copy_list_paperkind_purple);
        PAPER_KIND_STRING_TABLE.put(PaperKind.RECYCLED_PAPER,
                R.string.txid_copy_list_paperkind_recycled_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.RECYCLED_PAPER_2,
                R.string.txid_copy_list_paperkind_recycled_paper_2);
        PAPER_KIND_STRING_TABLE.put(PaperKind.RED, R.string.txid_copy_list_paperkind_red);
        PAPER_KIND_STRING_TABLE.put(PaperKind.SPECIAL_PAPER,
                R.string.txid_copy_list_paperkind_special_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.SPECIAL_PAPER_2,
                R.string.txid_copy_list_paperkind_special_paper_2);
        PAPER_KIND_STRING_TABLE.put(PaperKind.SPECIAL_PAPER_3,
                R.string.txid_copy_list_paperkind_special_paper_3);
        PAPER_KIND_STRING_TABLE.put(PaperKind.SPECIAL_PAPER_4,
                R.string.txid_copy_list_paperkind_special_paper_4);
        PAPER_KIND_STRING_TABLE.put(PaperKind.SPECIAL_PAPER_5,
                R.string.txid_copy_list_paperkind_special_paper_5);
        PAPER_KIND_STRING_TABLE.put(PaperKind.SPECIAL_PAPER_6,
                R.string.txid_copy_list_paperkind_special_paper_6);
        PAPER_KIND_STRING_TABLE.put(PaperKind.TAB, R.string.txid_copy_list_paperkind_tab);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_GLOSSY_PAPER,
                R.string.txid_copy_list_paperkind_thick_glossy_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER,
                R.string.txid_copy_list_paperkind_thick_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_2,
                R.string.txid_copy_list_paperkind_thick_paper_2);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_2_BACK_SIDE,
                R.string.txid_copy_list_paperkind_thick_paper_2_back_side);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_3,
                R.string.txid_copy_list_paperkind_thick_paper_3);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_3_BACK_SIDE,
                R.string.txid_copy_list_paperkind_thick_paper_3_back_side);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_4,
                R.string.txid_copy_list_paperkind_thick_paper_4);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_4_BACK_SIDE,
                R.string.txid_copy_list_paperkind_thick_paper_4_back_side);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_BACK_SIDE,
                R.string.txid_copy_list_paperkind_thick_paper_back_side);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THIN_PAPER,
                R.string.txid_copy_list_paperkind_thin_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THIN_PAPER_0,
                R.string.txid_copy_list_paperkind_thin_paper_0);
        PAPER_KIND_STRING_TABLE.put(PaperKind.TRANSLUCENT_PAPER,
                R.string.txid_copy_list_paperkind_translucent_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.TRANSLUCENT_PAPER_COLOR,
                R.string.txid_copy_list_paperkind_translucent_paper_color);
        PAPER_KIND_STRING_TABLE.put(PaperKind.TRANSLUCENT_PAPER_MONO,
                R.string.txid_copy_list_paperkind_translucent_paper_mono);
        PAPER_KIND_STRING_TABLE.put(PaperKind.WATERPROOF_PAPER,
                R.string.txid_copy_list_paperkind_waterproof_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.YELLOW, R.string.txid_copy_list_paperkind_yellow);

        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_5,
                R.string.txid_copy_list_paperkind_thick_paper_5);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_5_BACK_SIDE,
                R.string.txid_copy_list_paperkind_thick_paper_5_back_side);

        PAPER_KIND_STRING_TABLE.put(PaperKind.UNEVEN, R.string.txid_copy_list_paperkind_uneven);
        PAPER_KIND_STRING_TABLE.put(PaperKind.MAGNET, R.string.txid_copy_list_paperkind_magnet);
        PAPER_KIND_STRING_TABLE.put(PaperKind.MATALLIC_PEARL,
                R.string.txid_copy_list_paperkind_metallic_pearl);

        PAPER_KIND_STRING_TABLE.put(PaperKind.CLEARFILE,
                R.string.txid_copy_list_paperkind_clearfile);
        PAPER_KIND_STRING_TABLE.put(PaperKind.SYNTHETIC,
                R.string.txid_copy_list_paperkind_synthetic);
        PAPER_KIND_STRING_TABLE.put(PaperKind.NCR, R.string.txid_copy_list_paperkind_ncr);

        PAPER_KIND_STRING_TABLE.put(PaperKind.BLACK, R.string.txid_copy_list_paperkind_black);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COLOR_MULTIPLE,
                R.string.txid_copy_list_paperkind_color_multiple);

        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_0,
                R.string.txid_copy_list_paperkind_paper_weight_0);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_1,
                R.string.txid_copy_list_paperkind_paper_weight_1);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_2,
                R.string.txid_copy_list_paperkind_paper_weight_2);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_3,
                R.string.txid_copy_list_paperkind_paper_weight_3);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_4,
                R.string.txid_copy_list_paperkind_paper_weight_4);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_5,
                R.string.txid_copy_list_paperkind_paper_weight_5);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_6,
                R.string.txid_copy_list_paperkind_paper_weight_6);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_7,
                R.string.txid_copy_list_paperkind_paper_weight_7);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_8,
                R.string.txid_copy_list_paperkind_paper_weight_8);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_9,
                R.string.txid_copy_list_paperkind_paper_weight_9);
        PAPER_KIND_STRING_TABLE.put(PaperKind.TRANSPARENCY,
                R.string.txid_copy_list_paperkind_transparency);
    }

    /**
     * Second table passed to getPaperKindStringId, holding alternate label ids for nine kinds
     * only. Like the main table it is static and shared by all instances, but it is not declared
     * final.
     */
    private static Map<PaperKind, Integer> PAPER_KIND_STRING_TABLE1 =
            new HashMap<PaperKind, Integer>();

    static {
        PAPER_KIND_STRING_TABLE1.put(PaperKind.COATED_PAPER,
                R.string.txid_copy_list_paperkind_coated_paper_1);
        PAPER_KIND_STRING_TABLE1.put(PaperKind.COLOR_PAPER,
                R.string.txid_copy_list_paperkind_color_paper_1);
        PAPER_KIND_STRING_TABLE1.put(PaperKind.PLAIN_PAPER,
                R.string.txid_copy_list_paperkind_plain_paper_1);
        PAPER_KIND_STRING_TABLE1.put(PaperKind.PLAIN_PAPER_BACK_SIDE,
                R.string.txid_copy_list_paperkind_plain_paper_1_back_side);
        PAPER_KIND_STRING_TABLE1.put(PaperKind.RECYCLED_PAPER,
                R.string.txid_copy_list_paperkind_recycled_paper_1);
        PAPER_KIND_STRING_TABLE1.put(PaperKind.SPECIAL_PAPER,
                R.string.txid_copy_list_paperkind_special_paper_1);
        PAPER_KIND_STRING_TABLE1.put(PaperKind.THICK_PAPER,
                R.string.txid_copy_list_paperkind_thick_paper_1);
        PAPER_KIND_STRING_TABLE1.put(PaperKind.THICK_PAPER_BACK_SIDE,
                R.string.txid_copy_list_paperkind_thick_paper_1_back_side);
        PAPER_KIND_STRING_TABLE1.put(PaperKind.THIN_PAPER,
                R.string.txid_copy_list_paperkind_thin_paper_1);
    }
}
