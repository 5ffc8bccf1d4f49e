/*
 * Runs one step of a bypass tray copy wizard, where the user picks a paper thickness for the paper
 * size and kind chosen on earlier steps. The choice is held in temporary attributes carried
 * between screens as a Bundle. Each refresh rebuilds the thickness list from the kinds the job
 * setting supports, picks a default when nothing valid is selected, and shows postcard guidance
 * taken from the device configuration. A row tap or the Next button opens the guidance screen with
 * the current attributes. Back returns them to the previous screen. UI events from elsewhere
 * re-run the refresh so the list follows outside setting changes.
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
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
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
import jp.co.velralio.ssdk.sample.wrapper.rws.property.GetPaperWeightResponseBody;

public class BypassTrayPaperThicknessFragment extends AbstractBypassTrayFragment
            implements View.OnClickListener{

    private static final String TAG = "UI:MA:BypsTryPprThckFrg";
    /**
     * Fixed display order of the list: refresh walks this array and keeps only the supported
     * entries, so the rows always appear in this order whatever order the job setting returns. It
     * holds 20 values: ten named thicknesses followed by PAPER_WEIGHT_0 to PAPER_WEIGHT_9.
     */
    private static final PaperThickness[] PAPER_THICKNESS_LIST = {
            PaperThickness.THIN_PAPER_0,
            PaperThickness.THIN_PAPER,
            PaperThickness.PLAIN_PAPER,
            PaperThickness.PLAIN_PAPER_2,
            PaperThickness.MIDDLE_THICK_PAPER,
            PaperThickness.THICK_PAPER,
            PaperThickness.THICK_PAPER_2,
            PaperThickness.THICK_PAPER_3,
            PaperThickness.THICK_PAPER_4,
            PaperThickness.THICK_PAPER_5,
            PaperThickness.PAPER_WEIGHT_0,
            PaperThickness.PAPER_WEIGHT_1,
            PaperThickness.PAPER_WEIGHT_2,
            PaperThickness.PAPER_WEIGHT_3,
            PaperThickness.PAPER_WEIGHT_4,
            PaperThickness.PAPER_WEIGHT_5,
            PaperThickness.PAPER_WEIGHT_6,
            PaperThickness.PAPER_WEIGHT_7,
            PaperThickness.PAPER_WEIGHT_8,
            PaperThickness.PAPER_WEIGHT_9,
    };

    /**
     * Guidance strings used when the configuration allows duplex on postcards. It has one entry
     * for each of the 20 thicknesses in PAPER_THICKNESS_LIST, so any standard postcard thickness
     * from that set finds a string.
     */
    private static final Map<PaperThickness, Integer> POSTCARD_GUIDANCE_STRING_TABLE
                                    = new HashMap<PaperThickness, Integer>();
    /**
     * Alternate strings for only THIN_PAPER, PLAIN_PAPER and THICK_PAPER. getPaperTicknessStringId
     * receives it next to the full table.
     */
    private static final Map<PaperThickness, Integer> POSTCARD_GUIDANCE_STRING_TABLE1;
    /**
     * Guidance strings used when duplex on postcards is conditional. It is keyed the same way as
     * the plain postcard table.
     */
    private static final Map<PaperThickness, Integer> POSTCARD_DUPLEX_GUIDANCE_STRING_TABLE;
    private static final Map<PaperThickness, Integer> POSTCARD_DUPLEX_GUIDANCE_STRING_TABLE1;
    /**
     * Row labels for the list, one per thickness in PAPER_THICKNESS_LIST, with the three-entry
     * table below as its alternate set.
     */
    private static final Map<PaperThickness, Integer> PAPER_THICKNESS_STRING_TABLE;
    private static final Map<PaperThickness, Integer> PAPER_THICKNESS_STRING_TABLE1;

    /**
     * Values compared with the duplex-to-postcard setting read from the configuration. Any other
     * value, including the empty string that getDuplexPrintToPostcard returns by default, matches
     * neither constant.
     */
    private static final String DUPLEX_CONDITIONALLY = "conditionally";
    private static final String DUPLEX_POSSIBLE = "possible";

    static {
        POSTCARD_GUIDANCE_STRING_TABLE.put(PaperThickness.THIN_PAPER_0, R.string.txid_copy_paper_select_guidance_3_thin_paper_0);
        POSTCARD_GUIDANCE_STRING_TABLE.put(PaperThickness.THIN_PAPER, R.string.txid_copy_paper_select_guidance_3_thin_paper);
        POSTCARD_GUIDANCE_STRING_TABLE.put(PaperThickness.PLAIN_PAPER, R.string.txid_copy_paper_select_guidance_3_plain_paper);
        POSTCARD_GUIDANCE_STRING_TABLE.put(PaperThickness.PLAIN_PAPER_2, R.string.txid_copy_paper_select_guidance_3_plain_paper_2);
        POSTCARD_GUIDANCE_STRING_TABLE.put(PaperThickness.MIDDLE_THICK_PAPER, R.string.txid_copy_paper_select_guidance_3_middle_thick_paper);
        POSTCARD_GUIDANCE_STRING_TABLE.put(PaperThickness.THICK_PAPER, R.string.txid_copy_paper_select_guidance_3_thick_paper);
        POSTCARD_GUIDANCE_STRING_TABLE.put(PaperThickness.THICK_PAPER_2, R.string.txid_copy_paper_select_guidance_3_thick_paper_2);
        POSTCARD_GUIDANCE_STRING_TABLE.put(PaperThickness.THICK_PAPER_3, R.string.txid_copy_paper_select_guidance_3_thick_paper_3);
        POSTCARD_GUIDANCE_STRING_TABLE.put(PaperThickness.THICK_PAPER_4, R.string.txid_copy_paper_select_guidance_3_thick_paper_4);
        POSTCARD_GUIDANCE_STRING_TABLE.put(PaperThickness.THICK_PAPER_5, R.string.txid_copy_paper_select_guidance_3_thick_paper_5);
        POSTCARD_GUIDANCE_STRING_TABLE.put(PaperThickness.PAPER_WEIGHT_0, R.string.txid_copy_paper_select_guidance_3_paper_weight_0);
        POSTCARD_GUIDANCE_STRING_TABLE.put(PaperThickness.PAPER_WEIGHT_1, R.string.txid_copy_paper_select_guidance_3_paper_weight_1);
        POSTCARD_GUIDANCE_STRING_TABLE.put(PaperThickness.PAPER_WEIGHT_2, R.string.txid_copy_paper_select_guidance_3_paper_weight_2);
        POSTCARD_GUIDANCE_STRING_TABLE.put(PaperThickness.PAPER_WEIGHT_3, R.string.txid_copy_paper_select_guidance_3_paper_weight_3);
        POSTCARD_GUIDANCE_STRING_TABLE.put(PaperThickness.PAPER_WEIGHT_4, R.string.txid_copy_paper_select_guidance_3_paper_weight_4);
        POSTCARD_GUIDANCE_STRING_TABLE.put(PaperThickness.PAPER_WEIGHT_5, R.string.txid_copy_paper_select_guidance_3_paper_weight_5);
        POSTCARD_GUIDANCE_STRING_TABLE.put(PaperThickness.PAPER_WEIGHT_6, R.string.txid_copy_paper_select_guidance_3_paper_weight_6);
        POSTCARD_GUIDANCE_STRING_TABLE.put(PaperThickness.PAPER_WEIGHT_7, R.string.txid_copy_paper_select_guidance_3_paper_weight_7);
        POSTCARD_GUIDANCE_STRING_TABLE.put(PaperThickness.PAPER_WEIGHT_8, R.string.txid_copy_paper_select_guidance_3_paper_weight_8);
        POSTCARD_GUIDANCE_STRING_TABLE.put(PaperThickness.PAPER_WEIGHT_9, R.string.txid_copy_paper_select_guidance_3_paper_weight_9);
    }
    static {
        POSTCARD_GUIDANCE_STRING_TABLE1 = new HashMap<PaperThickness, Integer>();
        POSTCARD_GUIDANCE_STRING_TABLE1.put(PaperThickness.THIN_PAPER, R.string.txid_copy_paper_select_guidance_3_thin_paper_1);
        POSTCARD_GUIDANCE_STRING_TABLE1.put(PaperThickness.PLAIN_PAPER, R.string.txid_copy_paper_select_guidance_3_plain_paper_1);
        POSTCARD_GUIDANCE_STRING_TABLE1.put(PaperThickness.THICK_PAPER, R.string.txid_copy_paper_select_guidance_3_thick_paper_1);
    }

    static {
        POSTCARD_DUPLEX_GUIDANCE_STRING_TABLE = new HashMap<PaperThickness, Integer>();
        POSTCARD_DUPLEX_GUIDANCE_STRING_TABLE.put(PaperThickness.THIN_PAPER_0, R.string.txid_copy_paper_select_guidance_4_thin_paper_0);
        POSTCARD_DUPLEX_GUIDANCE_STRING_TABLE.put(PaperThickness.THIN_PAPER, R.string.txid_copy_paper_select_guidance_4_thin_paper);
        POSTCARD_DUPLEX_GUIDANCE_STRING_TABLE.put(PaperThickness.PLAIN_PAPER, R.string.txid_copy_paper_select_guidance_4_plain_paper);
        POSTCARD_DUPLEX_GUIDANCE_STRING_TABLE.put(PaperThickness.PLAIN_PAPER_2, R.string.txid_copy_paper_select_guidance_4_plain_paper_2);
        POSTCARD_DUPLEX_GUIDANCE_STRING_TABLE.put(PaperThickness.MIDDLE_THICK_PAPER, R.string.txid_copy_paper_select_guidance_4_middle_thick_paper);
        POSTCARD_DUPLEX_GUIDANCE_STRING_TABLE.put(PaperThickness.THICK_PAPER, R.string.txid_copy_paper_select_guidance_4_thick_paper);
        POSTCARD_DUPLEX_GUIDANCE_STRING_TABLE.put(PaperThickness.THICK_PAPER_2, R.string.txid_copy_paper_select_guidance_4_thick_paper_2);
        POSTCARD_DUPLEX_GUIDANCE_STRING_TABLE.put(PaperThickness.THICK_PAPER_3, R.string.txid_copy_paper_select_guidance_4_thick_paper_3);
        POSTCARD_DUPLEX_GUIDANCE_STRING_TABLE.put(PaperThickness.THICK_PAPER_4, R.string.txid_copy_paper_select_guidance_4_thick_paper_4);
        POSTCARD_DUPLEX_GUIDANCE_STRING_TABLE.put(PaperThickness.THICK_PAPER_5, R.string.txid_copy_paper_select_guidance_4_thick_paper_5);
        POSTCARD_DUPLEX_GUIDANCE_STRING_TABLE.put(PaperThickness.PAPER_WEIGHT_0, R.string.txid_copy_paper_select_guidance_4_paper_weight_0);
        POSTCARD_DUPLEX_GUIDANCE_STRING_TABLE.put(PaperThickness.PAPER_WEIGHT_1, R.string.txid_copy_paper_select_guidance_4_paper_weight_1);
        POSTCARD_DUPLEX_GUIDANCE_STRING_TABLE.put(PaperThickness.PAPER_WEIGHT_2, R.string.txid_copy_paper_select_guidance_4_paper_weight_2);
        POSTCARD_DUPLEX_GUIDANCE_STRING_TABLE.put(PaperThickness.PAPER_WEIGHT_3, R.string.txid_copy_paper_select_guidance_4_paper_weight_3);
        POSTCARD_DUPLEX_GUIDANCE_STRING_TABLE.put(PaperThickness.PAPER_WEIGHT_4, R.string.txid_copy_paper_select_guidance_4_paper_weight_4);
        POSTCARD_DUPLEX_GUIDANCE_STRING_TABLE.put(PaperThickness.PAPER_WEIGHT_5, R.string.txid_copy_paper_select_guidance_4_paper_weight_5);
        POSTCARD_DUPLEX_GUIDANCE_STRING_TABLE.put(PaperThickness.PAPER_WEIGHT_6, R.string.txid_copy_paper_select_guidance_4_paper_weight_6);
        POSTCARD_DUPLEX_GUIDANCE_STRING_TABLE.put(PaperThickness.PAPER_WEIGHT_7, R.string.txid_copy_paper_select_guidance_4_paper_weight_7);
        POSTCARD_DUPLEX_GUIDANCE_STRING_TABLE.put(PaperThickness.PAPER_WEIGHT_8, R.string.txid_copy_paper_select_guidance_4_paper_weight_8);
        POSTCARD_DUPLEX_GUIDANCE_STRING_TABLE.put(PaperThickness.PAPER_WEIGHT_9, R.string.txid_copy_paper_select_guidance_4_paper_weight_9);
    }

    static {
        POSTCARD_DUPLEX_GUIDANCE_STRING_TABLE1 = new HashMap<PaperThickness, Integer>();
        POSTCARD_DUPLEX_GUIDANCE_STRING_TABLE1.put(PaperThickness.THIN_PAPER, R.string.txid_copy_paper_select_guidance_4_thin_paper_1);
        POSTCARD_DUPLEX_GUIDANCE_STRING_TABLE1.put(PaperThickness.PLAIN_PAPER, R.string.txid_copy_paper_select_guidance_4_plain_paper_1);
        POSTCARD_DUPLEX_GUIDANCE_STRING_TABLE1.put(PaperThickness.THICK_PAPER, R.string.txid_copy_paper_select_guidance_4_thick_paper_1);
    }

    static {
        PAPER_THICKNESS_STRING_TABLE = new HashMap<PaperThickness, Integer>();
        PAPER_THICKNESS_STRING_TABLE.put(PaperThickness.THIN_PAPER_0, R.string.txid_copy_list_paperkind_thin_paper_0);
        PAPER_THICKNESS_STRING_TABLE.put(PaperThickness.THIN_PAPER, R.string.txid_copy_list_paperkind_thin_paper);
        PAPER_THICKNESS_STRING_TABLE.put(PaperThickness.PLAIN_PAPER, R.string.txid_copy_list_paperkind_plain_paper);
        PAPER_THICKNESS_STRING_TABLE.put(PaperThickness.PLAIN_PAPER_2, R.string.txid_copy_list_paperkind_plain_paper_2);
        PAPER_THICKNESS_STRING_TABLE.put(PaperThickness.MIDDLE_THICK_PAPER, R.string.txid_copy_list_paperkind_middle_thick_paper);
        PAPER_THICKNESS_STRING_TABLE.put(PaperThickness.THICK_PAPER, R.string.txid_copy_list_paperkind_thick_paper);
        PAPER_THICKNESS_STRING_TABLE.put(PaperThickness.THICK_PAPER_2, R.string.txid_copy_list_paperkind_thick_paper_2);
        PAPER_THICKNESS_STRING_TABLE.put(PaperThickness.THICK_PAPER_3, R.string.txid_copy_list_paperkind_thick_paper_3);
        PAPER_THICKNESS_STRING_TABLE.put(PaperThickness.THICK_PAPER_4, R.string.txid_copy_list_paperkind_thick_paper_4);
        PAPER_THICKNESS_STRING_TABLE.put(PaperThickness.THICK_PAPER_5, R.string.txid_copy_list_paperkind_thick_paper_5);
        PAPER_THICKNESS_STRING_TABLE.put(PaperThickness.PAPER_WEIGHT_0, R.string.txid_copy_list_paperkind_paper_weight_0);
        PAPER_THICKNESS_STRING_TABLE.put(PaperThickness.PAPER_WEIGHT_1, R.string.txid_copy_list_paperkind_paper_weight_1);
        PAPER_THICKNESS_STRING_TABLE.put(PaperThickness.PAPER_WEIGHT_2, R.string.txid_copy_list_paperkind_paper_weight_2);
        PAPER_THICKNESS_STRING_TABLE.put(PaperThickness.PAPER_WEIGHT_3, R.string.txid_copy_list_paperkind_paper_weight_3);
        PAPER_THICKNESS_STRING_TABLE.put(PaperThickness.PAPER_WEIGHT_4, R.string.txid_copy_list_paperkind_paper_weight_4);
        PAPER_THICKNESS_STRING_TABLE.put(PaperThickness.PAPER_WEIGHT_5, R.string.txid_copy_list_paperkind_paper_weight_5);
        PAPER_THICKNESS_STRING_TABLE.put(PaperThickness.PAPER_WEIGHT_6, R.string.txid_copy_list_paperkind_paper_weight_6);
        PAPER_THICKNESS_STRING_TABLE.put(PaperThickness.PAPER_WEIGHT_7, R.string.txid_copy_list_paperkind_paper_weight_7);
        PAPER_THICKNESS_STRING_TABLE.put(PaperThickness.PAPER_WEIGHT_8, R.string.txid_copy_list_paperkind_paper_weight_8);
        PAPER_THICKNESS_STRING_TABLE.put(PaperThickness.PAPER_WEIGHT_9, R.string.txid_copy_list_paperkind_paper_weight_9);
    }

    static {
        PAPER_THICKNESS_STRING_TABLE1 = new HashMap<PaperThickness, Integer>();
        PAPER_THICKNESS_STRING_TABLE1.put(PaperThickness.THIN_PAPER, R.string.txid_copy_list_paperkind_thin_paper_1);
        PAPER_THICKNESS_STRING_TABLE1.put(PaperThickness.PLAIN_PAPER, R.string.txid_copy_list_paperkind_plain_paper_1);
        PAPER_THICKNESS_STRING_TABLE1.put(PaperThickness.THICK_PAPER, R.string.txid_copy_list_paperkind_thick_paper_1);
    }

    /**
     * Filled by refresh. Rows read the current selection from the temporary attributes rather than
     * from the adapter.
     */
    private MyAdapter mMyAdapter;
    /**
     * Tag of the screen that opened this one. Back sends it so that screen can be shown again.
     */
    private String mPreviousFragmentTag;

    /**
     * The bundle must hold "previous_fragment_tag" and the temporary attributes, because
     * onCreateView reads both from the arguments.
     */
    public static Fragment newInstance(Bundle argbundle) {
        Fragment fragment = new BypassTrayPaperThicknessFragment();
        fragment.setArguments(argbundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The order of steps matters. The adapter must exist, and the temporary attributes must be
        // loaded, before refresh runs, because refresh fills the adapter and reads PaperKind,
        // PaperSize and PaperThickness from those attributes.
        View rootView = inflater.inflate(R.layout.d_copy03_bypass03_step5_4,
                container, false);

        mMyAdapter = new MyAdapter(SmartSDKApplication.getContext(),
                                new ArrayList<PaperThickness>());
        ListView ls = (ListView) rootView.findViewById(R.id.listview_1row);
        ls.setAdapter(mMyAdapter);

        mPreviousFragmentTag = getArguments().getString("previous_fragment_tag");
        initTempAttributes(getArguments());

        setup(rootView);
        refresh(rootView);
        return rootView;
    }

    @Override
    protected GenericId[] getActions() {
        return new GenericId[] {
                UIEventId.UIEVENT_CLOSE_SCREEN,
                UIEventId.UIEVENT_UPDATE_WIZARD_HEADER,
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING};
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // Looks in the general UI map first and falls back to the copy-specific map. For an id in
        // neither map it returns null.
        UIEventReceiver o = mUIEventMap.get(action);
        if (o == null) {
            o = mCopyUIEventMap.get(action);
        }
        return o;
    }

    private void initializeHeader() {
        initializeHeader(this,
                getString(R.string.txid_copy_wizard_title_paper_thickness),
                SmartCopyFragment.WizardStep.STEP4,
                false);
    }

    private void setup(View rootView) {
        // hide ok button
        rootView.findViewById(R.id.pop_ok_layout).setVisibility(View.GONE);

        View next_view = rootView.findViewById(R.id.wizard_next_button);
        View prev_view = rootView.findViewById(R.id.wizard_prev_button);

        next_view.setOnClickListener(this);
        prev_view.setOnClickListener(this);
        // The Prev button is handed to registBackkey as well as getting this click listener.
        registBackkey(prev_view);

        TextView title = (TextView) rootView.findViewById(R.id.wizard_title);
        title.setText(R.string.txid_copy_wizard_title_paper_thickness);
        initializeHeader();
    }

    /**
     * Rebuilds the list, makes sure a supported thickness is selected, and sets whether Next is
     * enabled. It runs on create, after a row tap, when a screen closes back to this one, and on
     * app-info or job-setting events.
     */
    private void refresh(View rootView) {
        View next_view = rootView.findViewById(R.id.wizard_next_layout);
        View next_button = rootView.findViewById(R.id.wizard_next_button);
        setGuidance(rootView);

        PaperKind kind = (PaperKind) getTempAttribute(PaperKind.class);
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        List<PaperThickness> thicknessList = jobSetting.getSupportedPaperTicknessList(kind);
        // Clearing first keeps rows from an earlier refresh from lasting when the supported list
        // shrinks.
        mMyAdapter.clear();
        for (PaperThickness thickness : PAPER_THICKNESS_LIST) {
            if (thicknessList.contains(thickness)) {
                mMyAdapter.add(thickness);
            }
        }

        // A default is chosen only when the held selection is not among the rows. Candidates are
        // tried in order: the manual tray's set thickness, then the standard thickness for the
        // kind, then the first row. Example: supported [PLAIN_PAPER, THICK_PAPER], tray set to
        // THIN_PAPER, standard THICK_PAPER gives THICK_PAPER. With no rows nothing is set.
        if (!mMyAdapter.isSelectedItems() && !mMyAdapter.isEmpty()) {
            PaperThickness defaultTickness = jobSetting.getTraySettingPaperTickness(PaperTray.MANUAL);
            if (!thicknessList.contains(defaultTickness)) {
                defaultTickness = jobSetting.getStandardPaperTickness(kind);
            }
            if (!thicknessList.contains(defaultTickness)) {
                defaultTickness = mMyAdapter.getItem(0);
            }
            setTempAttribute(PaperThickness.class, defaultTickness);
        }

        // The selection may have changed without the list changing, so rows are redrawn to move
        // the radio mark.
        mMyAdapter.notifyDataSetChanged();

        // Next stays disabled while no thickness is supported, because there is nothing valid to
        // carry forward.
        Boolean isEnable = mMyAdapter.isEmpty() ? false : true;
        KeyAvailability.setKeyAvailability(next_view, isEnable);
        next_button.setEnabled(isEnable);
    }

    private boolean isSelectedPostcard() {

        // Covers the single postcard sizes in portrait and landscape. A null or missing size gives
        // false.
        PaperSize paperSize = (PaperSize) getTempAttribute(PaperSize.class);
        return PaperSize.JAPANESE_POSTCARD.equals(paperSize)
                || PaperSize.JAPANESE_POSTCARD_LANDSCAPE.equals(paperSize)
                || PaperSize.POSTCARD_STANDARD.equals(paperSize)
                || PaperSize.POSTCARD_STANDARD_LANDSCAPE.equals(paperSize);
    }

    private boolean isSelectedDoublePostcard() {

        PaperSize paperSize = (PaperSize) getTempAttribute(PaperSize.class);
        return PaperSize.JAPANESE_DOUBLE_POSTCARD.equals(paperSize)
                || PaperSize.JAPANESE_DOUBLE_POSTCARD_LANDSCAPE.equals(paperSize);
    }

    /**
     * Returns the configured duplex rule for a postcard or double postcard. It returns the empty
     * string when there is no configuration or when the size is neither kind of postcard.
     */
    private String getDuplexPrintToPostcard() {
        String printToPostcard = "";
        CopyConfigurationDataHolder config = getConfigurationDataHolder();
        if(config != null){
            if(isSelectedPostcard()){
                printToPostcard = config.getDuplexPrintToPostcard();
            } else if(isSelectedDoublePostcard()){
                printToPostcard = config.getDuplexPrintToDoublePostcard();
            }
        }
        return printToPostcard;
    }

    /**
     * Returns false for exactly one case: the rule is "conditionally" and this row is the
     * configured standard postcard thickness. Every other case, including a null standard, returns
     * true. Example: rule "conditionally", standard PLAIN_PAPER makes only the PLAIN_PAPER row
     * false.
     */
    private boolean isEnableDuplex(PaperThickness thickness) {
        String duplexPrintToPostcard = getDuplexPrintToPostcard();
        if(DUPLEX_CONDITIONALLY.equals(duplexPrintToPostcard)){
            PaperThickness stdThickness = getStanderdPaperThicknessOfPostcard();
            if(thickness.equals(stdThickness)) {
                return  false;
            }
        }
        return  true;
    }

    /**
     * Turns the configuration's name for the standard postcard thickness into the enum through
     * PaperThickness.fromString. It returns null when there is no configuration.
     */
    private PaperThickness getStanderdPaperThicknessOfPostcard() {
        PaperThickness thickness;
        CopyConfigurationDataHolder config = getConfigurationDataHolder();
        if(config != null) {
            String name = config.getStandardThicknessOfPostcard();
            thickness = PaperThickness.fromString(name);
        } else {
            thickness = null;
        }

        return thickness;
    }

    /**
     * The text starts as the null_string resource and changes only when a standard postcard
     * thickness exists and the rule is "possible" or "conditionally". Those two rules pick the
     * plain and duplex tables. The text is set on every refresh, so it follows changes in size or
     * configuration.
     */
    private void setGuidance(View rootView) {
        Integer guidanceResId = R.string.null_string;
        PaperThickness stdThickness =  getStanderdPaperThicknessOfPostcard();
        Logger.i(TAG, "Standard thickness of postcard:" + stdThickness);

        if(stdThickness != null) {
            String printToPostcard = getDuplexPrintToPostcard();
            Logger.i(TAG, "Duplex print to postcard:" + printToPostcard);
            if(DUPLEX_POSSIBLE.equals(printToPostcard)){
                guidanceResId  = setPostcardGuidance(stdThickness);
            } else if(DUPLEX_CONDITIONALLY.equals(printToPostcard)){
                guidanceResId  = setPostcardDuplexGuidance(stdThickness);
            }
        }
        TextView guid = (TextView) rootView.findViewById(R.id.bypass03_guidance);
        guid.setText(guidanceResId.intValue());

    }

    /**
     * Returns the resource id rather than setting it, and falls back to null_string when there is
     * no thickness or the lookup gives null. setGuidance relies on the non-null result because it
     * unboxes it.
     */
    public Integer setPostcardGuidance(PaperThickness stdThickness){
        Integer resId = null;
        if(stdThickness != null) {
            resId = getPaperTicknessStringId(stdThickness,
                    POSTCARD_GUIDANCE_STRING_TABLE, POSTCARD_GUIDANCE_STRING_TABLE1);

        }
        if(resId == null){
            resId = R.string.null_string;
        }
        return resId;
    }

    /**
     * Same as setPostcardGuidance but looks in the duplex guidance tables.
     */
    public Integer setPostcardDuplexGuidance(PaperThickness stdThickness){
        Integer resId = null;
        if(stdThickness != null) {
            resId = getPaperTicknessStringId(stdThickness,
                    POSTCARD_DUPLEX_GUIDANCE_STRING_TABLE,
                    POSTCARD_DUPLEX_GUIDANCE_STRING_TABLE1);
        }
        if(resId == null){
            resId = R.string.null_string;
        }
        return resId;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clears all five paper selections from the job setting itself, not just the temporary
            // attributes. It then tells listeners the job setting changed, closes the popup and
            // removes the header.
            case R.id.popup_cancel_button:
                // Touch is turned off before acting, so later taps in this fragment are ignored
                // until something turns it back on. The same check guards each button and row
                // click.
                if (getUIManager().isTouchable()) {
                    getUIManager().setTouchable(false);
                    Logger.i(TAG, "Click cancel");
                    Buzzer.onBuzzer(0);
                    CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
                    jobSetting.resetSelectedAttribute(PaperSize.class);
                    jobSetting.resetSelectedAttribute(PaperSizeCustomHorizontal.class);
                    jobSetting.resetSelectedAttribute(PaperSizeCustomVertical.class);
                    jobSetting.resetSelectedAttribute(PaperKind.class);
                    jobSetting.resetSelectedAttribute(PaperThickness.class);
                    sendUIEventUpdJobSetting();

                    final ParamSet param = new ParamSet();
                    param.put("FRAGMENT", this);
                    getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
                    removeHeader();
                }
                break;

            case R.id.wizard_prev_button:
                if (getUIManager().isTouchable()) {
                    getUIManager().setTouchable(false);
                    Logger.i(TAG, "Click back");
                    Buzzer.onBuzzer(0);

                    final ParamSet param = new ParamSet();
                    param.put("FRAGMENT", this);
                    // Sends the current temporary attributes back so the previous screen can take
                    // up the choices made here.
                    param.put("PARAM_BUNDLE", getTempAttributesByBundle());
                    param.put("FRAGMENT_TAG", mPreviousFragmentTag);
                    getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_SCREEN, param));
                }
                break;

            case R.id.wizard_next_button:
                if (getUIManager().isTouchable()) {
                    getUIManager().setTouchable(false);
                    Logger.i(TAG, "Click next");
                    Buzzer.onBuzzer(0);
                    putUIEventNextScreen();
                }
                break;

            default:
                Logger.e(TAG, "Click invalid button:" + v.getId());
                break;
        }
    }

    /**
     * Builds the guidance screen from a snapshot of the current temporary attributes, so it must
     * run after the selection has been stored.
     */
    private void putUIEventNextScreen() {
        ParamSet param = new ParamSet();
        param.put("FRAGMENT", BypassTrayGuidanceFragment.newInstance(getTempAttributesByBundle()));
        postUIEventNextPopupWindow(param);
    }

    /**
     * Passes resource id 0 to ArrayAdapter because getView inflates its own row layout. mItems is
     * the same list handed to the superclass, so add and clear through the adapter show up in
     * mItems.
     */
    private class MyAdapter extends ArrayAdapter<PaperThickness> implements View.OnClickListener {
        private List<PaperThickness> mItems;
        private LayoutInflater mInflater;

        public MyAdapter(Context context, List<PaperThickness> items) {
            super(context, 0, items);
            mItems = items;
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PaperThickness item = mItems.get(position);
            View v = convertView;
            if (v == null) {
                // Inflates only when no recycled row is given. Every field below is set on both
                // branches so a reused row keeps nothing from its earlier item.
                v = mInflater.inflate(R.layout.list_tray_bypass03, null);
            }
            TextView title = (TextView) v.findViewById(R.id.list_1row_title);

            int id = getPaperTicknessStringId(item, PAPER_THICKNESS_STRING_TABLE, PAPER_THICKNESS_STRING_TABLE1);
            title.setText(id);

            ImageView image_radio = (ImageView) v.findViewById(R.id.list_1row_title_radio);
            ImageView image_back = (ImageView) v.findViewById(R.id.list_1row_back);

            // The radio mark and row background follow the thickness held in the temporary
            // attributes, so a refresh redraws the mark with no per-row state.
            PaperThickness selectedItem = (PaperThickness) getTempAttribute(PaperThickness.class);
            Boolean isSelected = item.equals(selectedItem);
            image_back.setSelected(isSelected);
            image_radio.setSelected(isSelected);

            TextView paper_weight = (TextView) v.findViewById(R.id.list_1row_feed01);
            GetPaperWeightResponseBody.PaperWeight weight = getPaperWeight(item);
            // Shows the min–max weight range when getPaperWeight has one for this thickness.
            // Otherwise it clears the text.
            if(weight != null){
                String min = weight.getWeightMin();
                String max = weight.getWeightMax();
                String str = getString(R.string.txid_copy_list_paper_weight, min, max);
                paper_weight.setText(str);
            } else {
                paper_weight.setText("");
            }

            TextView paper_feedback = (TextView) v.findViewById(R.id.list_1row_feed02);
            // The extra row note is shown only when isEnableDuplex is false for this thickness.
            if(isEnableDuplex(item)){
                paper_feedback.setVisibility(View.GONE);
            }  else {
                paper_feedback.setVisibility(View.VISIBLE);
            }
            // The tag carries the row's thickness to onClick, so the click does not depend on the
            // row's position.
            v.setTag(item);
            v.setOnClickListener(this);
            return v;
        }

        /**
         * A tap both records the choice and moves forward. refresh runs first so the radio mark
         * and the Next state match the new selection before the guidance screen is opened.
         */
        @Override
        public void onClick(View v) {
            if (getUIManager().isTouchable()) {
                getUIManager().setTouchable(false);
                PaperThickness item = (PaperThickness) v.getTag();
                Logger.i(TAG, "Click " + item);
                Buzzer.onBuzzer(0);
                setTempAttribute(PaperThickness.class, item);
                refresh(BypassTrayPaperThicknessFragment.this.getView());
                putUIEventNextScreen();
            }
        }

        /**
         * True when the held thickness is one of the current rows. A null or unsupported selection
         * gives false, which makes refresh choose a default.
         */
        public boolean isSelectedItems() {
            PaperThickness selectedItem = (PaperThickness) getTempAttribute(PaperThickness.class);
            return mItems.contains(selectedItem);
        }
    }

    /**
     * Instance-initializer subclass of EnumMap that fills the receivers when the fragment is
     * constructed.
     */
    private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(
            UIEventId.class) {
        {
            put(UIEventId.UIEVENT_CLOSE_SCREEN, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    // A missing or wrongly typed parameter throws inside the try. Any exception
                    // leaves the bundle null, so the attributes and list stay as they were.
                    Bundle bundle = null;
                    Fragment fragment = null;
                    try {
                        bundle = (Bundle) event.getParam().get("PARAM_BUNDLE");
                        fragment = (Fragment) event.getParam().get("FRAGMENT");
                    } catch (Exception e) {
                        bundle = null;
                    }
                    // A returning screen sends back its attributes. These replace the local ones
                    // and the list is rebuilt. The header is re-initialised only when the closed
                    // screen is the guidance screen.
                    if(bundle != null) {
                        initTempAttributes(bundle);
                        if(fragment instanceof BypassTrayGuidanceFragment){
                            initializeHeader();
                        }
                        refresh(getView());
                    }
                    if (isWizzardBlacklist(fragment)) {
                        updateHeaderRequest();
                    }
                }
            });
            put(UIEventId.UIEVENT_UPDATE_WIZARD_HEADER, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    String tag = (String) event.getParam().get("FRAGMENT_TAG");
                    // Only a request naming this fragment's own tag rebuilds the header, so other
                    // wizard screens' requests are ignored.
                    if (tag != null && tag.equals(getTag())) {
                        initializeHeader();
                    }
                }
            });
        }
    };

    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class) {
        {
            // Both copy events lead to a full refresh, so the supported thicknesses, the default
            // and the guidance follow the changed settings.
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
}
