/*
 * Shows the first step of the bypass tray paper-size wizard as a single-choice list of paper
 * categories. Each category has a code: 2 (auto), 4 (preset size), 8 (custom size) and 16
 * (user-defined size), and 0 means nothing is chosen. onCreateView restores the temporary
 * attributes, setup derives the first choice from the temporary PaperSize, and refresh rebuilds
 * the list from the sizes the job setting supports plus the stored user size. Tapping a row or the
 * next button passes the chosen code to putUIEventNextScreen, which writes temporary attributes,
 * bundles them with this fragment's tag and opens the matching follow-up screen. Framework UI
 * events re-run refresh or the header setup, and cancel resets the paper attributes and closes the
 * popup.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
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
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.smartcopy.application.resources.common.PaperSizeMetaData;
import jp.co.velralio.advop.smartcopy.application.resources.common.UserPaperSizePreferences;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperKind;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSizeCustomHorizontal;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSizeCustomVertical;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperThickness;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

public class BypassTrayPaperSizeFragment extends AbstractBypassTrayFragment
        implements View.OnClickListener {

    private static final String TAG = "UI:MA:BypsTryPprSzFrg";

    /**
     * Holds the category codes (2, 4, 8, 16) shown as rows, and the selected code in
     * mSelectedItem; created fresh in each onCreateView.
     */
    private MyAdapter mMyAdapter;
    /**
     * User-defined width, reread from preferences and converted to the display unit on every
     * refresh; an empty string in either this or mUserSizeY means no user-size row is offered.
     */
    private String mUserSizeX = "";
    private String mUserSizeY = "";

    /**
     * The argument Bundle is empty; the wizard state comes from the temporary attributes, not from
     * these arguments.
     */
    public static Fragment newInstance() {
        Fragment newFragment = new BypassTrayPaperSizeFragment();
        Bundle args = new Bundle();
        newFragment.setArguments(args);
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Order matters: the adapter must exist before setup reads mSelectedItem, and
        // initTempAttributes must run before setup reads the temporary PaperSize.
        View rootView = inflater.inflate(R.layout.d_copy03_bypass01, container, false);
        mMyAdapter = new MyAdapter(SmartSDKApplication.getContext(), new ArrayList<Integer>());
        ListView ls = (ListView) rootView.findViewById(R.id.listview_1row);
        ls.setAdapter(mMyAdapter);
        initTempAttributes();
        setup(rootView);
        refresh(rootView);

        return rootView;
    }

    /**
     * Each id listed here has a receiver in mUIEventMap or mCopyUIEventMap, which
     * getActionReceiver resolves.
     */
    @Override
    protected GenericId[] getActions() {
        return new GenericId[] {
                UIEventId.UIEVENT_CLOSE_SCREEN,
                UIEventId.UIEVENT_UPDATE_WIZARD_HEADER,
                UIEventId.UIEVENT_CHANGE_STATE,
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // EnumMap.get returns null for a key of the other enum type, so a CopyUIEventId falls
        // through to the second map.
        UIEventReceiver o = mUIEventMap.get(action);
        if (o == null) {
            o = mCopyUIEventMap.get(action);
        }
        return o;
    }

    private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(
            UIEventId.class) {
        {
            // Runs when a screen closes, typically a follow-up wizard screen returning with its
            // updated temporary attributes in PARAM_BUNDLE.
            put(UIEventId.UIEVENT_CLOSE_SCREEN, new UIEventReceiver() {

                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    Bundle bundle = null;
                    Fragment fragment = null;
                    String tag = null;
                    try {
                        bundle = (Bundle) event.getParam().get("PARAM_BUNDLE");
                        fragment = (Fragment) event.getParam().get("FRAGMENT");
                        tag = (String) event.getParam().get("FRAGMENT_TAG");
                    } catch (Exception e) {
                        // A failed cast or lookup leaves no bundle, so the attributes are not
                        // restored; only the blacklist header check below still runs.
                        bundle = null;
                        fragment = null;
                    }
                    if (bundle != null) {
                        initTempAttributes(bundle);

                        // Returning from one of this wizard's own next screens rebuilds this
                        // step's header only when the event targets this fragment's tag.
                        if (fragment instanceof BypassTrayPaperKindFragment ||
                                fragment instanceof BypassTrayPaperSetSizeFragment ||
                                fragment instanceof BypassTrayPaperCustomSizeFragment) {

                            if (tag != null && tag.equals(getTag())) {
                                initializeHeader();
                            }
                        } else if (isWizzardBlacklist(fragment)) {
                            updateHeaderRequest();
                        }
                        refresh(getView());
                    }
                    // This check runs whether or not a bundle came back.
                    if (isWizzardBlacklist(fragment)) {
                        updateHeaderRequest();
                    }
                }

            });

            // Rebuilds the header only when the event's FRAGMENT_TAG matches this fragment's tag.
            put(UIEventId.UIEVENT_UPDATE_WIZARD_HEADER, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    String tag = (String) event.getParam().get("FRAGMENT_TAG");
                    if (tag != null && tag.equals(getTag())) {
                        initializeHeader();
                    }
                }
            });

            put(UIEventId.UIEVENT_CHANGE_STATE, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(getView());
                }
            });
        }
    };

    /**
     * Both copy events only re-run refresh, so the list follows the current supported sizes and
     * the stored user size.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class) {
        {
            // UIのAppInfoが変更された
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {

                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(getView());
                }

            });
            // JobSetting変更
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(getView());
                }
            });
        }
    };

    /**
     * Uses the four-step header variant when paper rolls are supported; either way this screen is
     * STEP1 with the paper-size title.
     */
    private void initializeHeader() {
        if (Util.isSupportedPaperRollType(getUIManager())) {
            initializeHeader4Step(
                    this,
                    getString(R.string.txid_copy_wizard_title_select_paper_size),
                    SmartCopyFragment.WizardStep.STEP1, false);
        } else {
            initializeHeader(
                    this,
                    getString(R.string.txid_copy_wizard_title_select_paper_size),
                    SmartCopyFragment.WizardStep.STEP1, false);
        }
    }

    /**
     * Hides OK and Prev, wires next and cancel to this fragment, and routes the back key to the
     * cancel button.
     */
    private void setup(View rootView) {
        // OK ボタンを消す
        rootView.findViewById(R.id.pop_ok_layout).setVisibility(View.GONE);
        // Prev ボタンを消す
        rootView.findViewById(R.id.wizard_prev_layout).setVisibility(View.GONE);

        View next_view = rootView.findViewById(R.id.wizard_next_button);
        next_view.setOnClickListener(this);

        ImageView cancel_view = (ImageView) rootView.findViewById(R.id.popup_cancel_button);
        cancel_view.setOnClickListener(this);
        registBackkey(cancel_view);

        ((TextView) rootView.findViewById(R.id.wizard_title))
                .setText(R.string.txid_copy_wizard_title_select_paper_size);

        // 用紙定型選択
        if (mMyAdapter.mSelectedItem == 0) {

            // mSelectedItem is still 0 here because the adapter was just created, so this always
            // maps the temporary PaperSize to a code: null gives 0, AUTO gives 2, CUSTOM_SIZE or
            // CUSTOM_LANDSCAPE gives 8, and any other size gives 4. Code 16 is never restored this
            // way.
            PaperSize ps = (PaperSize) getTempAttribute(PaperSize.class);
            if (ps == null) {
                mMyAdapter.mSelectedItem = 0;

            } else if (ps.equals(PaperSize.AUTO)) {
                mMyAdapter.mSelectedItem = 2;
            } else if (ps.equals(PaperSize.CUSTOM_SIZE)) {
                mMyAdapter.mSelectedItem = 8;
            } else if (ps.equals(PaperSize.CUSTOM_LANDSCAPE)) {
                mMyAdapter.mSelectedItem = 8;
            } else {
                mMyAdapter.mSelectedItem = 4;
            }
        }

        initializeHeader();
    }

    private void refresh(View rootView) {
        View next_view = rootView.findViewById(R.id.wizard_next_layout);
        View next_button = rootView.findViewById(R.id.wizard_next_button);

        // Next stays disabled until some row is chosen (code 0 means none).
        Boolean isEnable = mMyAdapter.mSelectedItem != 0;
        KeyAvailability.setKeyAvailability(next_view, isEnable);
        next_button.setEnabled(isEnable);

        CopyJobSettingDataHolder copyJobSettingDataHolder = getJobSettingDataHolder();

        // Assumes the supported value for PaperSize is a List; each category below is added once
        // if any of its metadata sizes appears in it.
        @SuppressWarnings("unchecked")
        List<PaperSize> paperSizeList = (List<PaperSize>) copyJobSettingDataHolder.getSupportedAttributes(PaperSize.class);

        // Rows are rebuilt from scratch in the fixed order 2, 4, 8, 16. For example, with
        // supported sizes from the preset and custom lists only and no stored user size, the
        // adapter holds [4, 8].
        mMyAdapter.clear();
        Iterator<PaperSize> iterator = PaperSizeMetaData.SIZE_AUTO_LIST.iterator();
        while (iterator.hasNext()) {
            PaperSize ps = iterator.next();
            if (paperSizeList.contains(ps)) {
                // break keeps the category to a single row even when several of its sizes are
                // supported.
                mMyAdapter.add(2);
                break;
            }
        }
        iterator = PaperSizeMetaData.SIZE_SET_LIST.iterator();
        while (iterator.hasNext()) {
            PaperSize ps = iterator.next();
            if (paperSizeList.contains(ps)) {
                mMyAdapter.add(4);
                break;
            }
        }
        iterator = PaperSizeMetaData.SIZE_CUSTOM_LIST.iterator();
        while (iterator.hasNext()) {
            PaperSize ps = iterator.next();
            if (paperSizeList.contains(ps)) {
                mMyAdapter.add(8);
                break;
            }
        }

        // ユーザー定形サイズを取得
        mUserSizeX = UserPaperSizePreferences
                .getCustomX(getApplication());
        mUserSizeY = UserPaperSizePreferences
                .getCustomY(getApplication());

        // The user-size row appears only when both the width and the height are stored.
        if (!TextUtils.isEmpty(mUserSizeX) && !TextUtils.isEmpty(mUserSizeY)) {

            Logger.i(TAG, "UserPaperSize before mUserSizeX:" + mUserSizeX
                    + " mUserSizeY:" + mUserSizeY);

            // 対応しているサイズ範囲を取得します
            MaxMinSupported rangeHor = (MaxMinSupported) getJobSettingDataHolder().getSupportedAttributes(PaperSizeCustomHorizontal.class);
            // The supported horizontal and vertical ranges are used to adjust the stored sizes
            // before they are shown or sent on.
            MaxMinSupported rangeVer = (MaxMinSupported) getJobSettingDataHolder().getSupportedAttributes(PaperSizeCustomVertical.class);

            // In inch mode the stored value goes through Util.mmToInchStr and two-decimal
            // formatting, then is step-rounded and range-adjusted. In mm mode it is range-adjusted
            // first and then formatted to one decimal.
            if (isDisplayLengthUnitInch()) {

                mUserSizeX = convertDecimalValue(Util.mmToInchStr(mUserSizeX, 2), 2);
                mUserSizeX = roundInchToMmByStep(mUserSizeX, rangeHor);
                mUserSizeX = roundRange(mUserSizeX, rangeHor);

                mUserSizeY = convertDecimalValue(Util.mmToInchStr(mUserSizeY, 2), 2);
                mUserSizeY = roundInchToMmByStep(mUserSizeY, rangeVer);
                mUserSizeY = roundRange(mUserSizeY, rangeVer);

            } else {
                mUserSizeX = roundRange(mUserSizeX, rangeHor);
                mUserSizeX = convertDecimalValue(mUserSizeX, 1);

                mUserSizeY = roundRange(mUserSizeY, rangeVer);
                mUserSizeY = convertDecimalValue(mUserSizeY, 1);
            }

            Logger.i(TAG, "UserPaperSize after mUserSizeX:" + mUserSizeX
                    + " mUserSizeY:" + mUserSizeY);

            // The converted mUserSizeX and mUserSizeY are what putUIEventNextScreen later places
            // in the temporary custom-size attributes.
            mMyAdapter.add(16);
        }

        // Without this the ListView would keep drawing the rows from before the clear.
        mMyAdapter.notifyDataSetChanged();
    }

    /**
     * Returns an empty string unless both sizes are set. In inch mode each value passes through
     * Util.mmToInchStr and two-decimal formatting before the inch labels are appended; otherwise
     * the mm labels are appended as-is.
     */
    private String createUserSizeFeedback() {

        String strX = mUserSizeX;
        String strY = mUserSizeY;

        String s = "";
        if (!TextUtils.isEmpty(strX) && !TextUtils.isEmpty(strY)) {
            if (isDisplayLengthUnitInch()) {

                strX = convertDecimalValue(Util.mmToInchStr(strX, 2), 2);
                strY = convertDecimalValue(Util.mmToInchStr(strY, 2), 2);
                s = strX + getString(R.string.txid_copy_original_inchx) + " " + strY + getString(R.string.txid_copy_original_inch);
            } else {
                s = strX + getString(R.string.txid_copy_original_mmx) + " " + strY + getString(R.string.txid_copy_original_mm);
            }
        }

        return s;
    }

    /**
     * Renders one row per category code and doubles as the click handler for every row.
     */
    private class MyAdapter extends ArrayAdapter<Integer> implements View.OnClickListener {

        private List<Integer> mPaperSizeType;
        private LayoutInflater mInflater;

        /**
         * 0 means no selection; otherwise it holds one of the codes 2, 4, 8 or 16, compared
         * against each row's code in bindSelection.
         */
        private int mSelectedItem = 0;

        public MyAdapter(Context context, List<Integer> paper) {
            super(context, 0, paper);
            mPaperSizeType = paper;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        private View bindSelection(View v, Integer paperType) {
            ImageView image_radio = (ImageView) v.findViewById(R.id.list_1row_title_radio);
            ImageView image_back = (ImageView) v.findViewById(R.id.list_1row_back);
            // Integer.equals against the autoboxed int compares values, so the row whose code
            // matches the selection shows as selected.
            Boolean isSelected = paperType.equals(mSelectedItem);
            image_back.setSelected(isSelected);
            image_radio.setSelected(isSelected);
            // The code stored as the tag is what onClick reads to learn which row was tapped.
            v.setTag(paperType);
            v.setOnClickListener(this);
            return v;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Logger.e(TAG, "TESTAUTOGETVIEW");
            Integer paperType = mPaperSizeType.get(position);

            // A code with no metadata size list yields no row view; the recycled convertView,
            // possibly null, is returned instead.
            List<PaperSize> item = PaperSizeMetaData.getPaperSizeList(paperType);
            View v;
            if (item != null) {
                Logger.i(TAG, "papertype : " + paperType);
                v = convertView;
                if (v == null) {
                    v = mInflater.inflate(R.layout.list_1row_i_icon2small, null);
                }

                CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
                // A row is enabled if at least one size in its category is enabled in the job
                // setting.
                Boolean isEnabled = false;
                for (PaperSize ps : item) {
                    if (jobSetting.isEnabledAttribute(ps)) {
                        isEnabled = true;
                        break;
                    }
                }
                KeyAvailability.setKeyAvailability(v, isEnabled);

                TextView title = (TextView) v.findViewById(R.id.list_1row_title);
                ImageView image_icon = (ImageView) v.findViewById(R.id.list_1row_picture);
                image_icon.setVisibility(View.VISIBLE);

                int id = PaperSizeMetaData.getPaperTypeAttrResId(paperType);
                // The auto row shows the size loaded in the bypass tray as the label, then "：",
                // then the size name, plus a size icon.
                if (id == R.string.txid_copy_paper_popup_auto) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(getResources().getString(id));

                    Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = getApplication()
                            .getMachineStatus().getSupportedTrayStatus();
                    GetTraysResponseBody.InputTrays inputTray = trayMap.get(PaperTray.MANUAL);
                    // Without status for the MANUAL tray, the row shows only the auto label and
                    // returns early.
                    if (inputTray == null) {
                        Logger.e(TAG, "Invalid : Bypass Tray info get failed to SDK");
                        String str = new String(sb);
                        title.setText(str);
                        return bindSelection(v, paperType);
                    }

                    String paperSize = inputTray.getPaperSize();
                    // A missing tray size is treated as PaperSize.UNDETECTED so the lookup below
                    // still has a value.
                    if (paperSize == null) {
                        // 未検知セーフティ
                        paperSize = (String) PaperSize.UNDETECTED.getValue();
                    }
                    sb.append("：");

                    List<String> listSt = new ArrayList<String>();
                    listSt.add(paperSize);

                    // If the reported size string maps to no supported PaperSize, the title keeps
                    // just the label and the separator.
                    if (PaperSize.getSupportedValue(listSt).isEmpty()) {
                        Logger.e(TAG, "Invalid : getSupportedValue is Empty" + inputTray.getPaperSize());
                        String str = new String(sb);
                        title.setText(str);
                        return bindSelection(v, paperType);
                    }

                    PaperSize ps = (PaperSize) PaperSize.getSupportedValue(listSt).get(0);
                    int[] txtid = getPaperSizeResId(ps, 2);
                    // unicodeWrap keeps the size name in the right order when it is mixed with
                    // right-to-left text.
                    sb.append(mBidi.unicodeWrap(getResources().getString(txtid[0])));
                    
                    Logger.e(TAG, "TESTAUTOSIZE : " + getResources().getString(txtid[0]));

                    int ori_id = PaperSizeMetaData.getPaperSizeImageResId(ps);
                    Drawable or_drawable = ImageResource.getImageDrawable(getResources(), ori_id);
                    image_icon.setImageDrawable(or_drawable);

                    String str = new String(sb);
                    title.setText(str);
                    TextView feed = (TextView) v.findViewById(R.id.list_1row_info);
                    feed.setText("");

                } else {
                    // Non-auto rows show only their label, with no icon; only the user-size row
                    // (16) gets the size text as extra info.
                    title.setText(id);
                    image_icon.setVisibility(View.GONE);
                    TextView feed = (TextView) v.findViewById(R.id.list_1row_info);
                    if (paperType == 16) {
                        feed.setText(createUserSizeFeedback());
                    } else {
                        feed.setText("");
                    }
                }
                bindSelection(v, paperType);
            } else {
                // The Throwable is logged only to record the call stack.
                Logger.e(TAG, "Can't get paper size list",
                        new Throwable());
                v = convertView;
            }
            return v;
        }

        @Override
        public void onClick(View v) {
            // Clearing the touchable flag blocks repeat taps while the next screen opens.
            if (getUIManager().isTouchable()) {
                getUIManager().setTouchable(false);
                int item = (Integer) v.getTag();

                Logger.i(TAG, "Click " + item);
                Buzzer.onBuzzer(0);

                // Tapping a row both selects it and moves on at once; refresh redraws the
                // selection and enables next.
                mSelectedItem = item;
                refresh(BypassTrayPaperSizeFragment.this.getView());

                putUIEventNextScreen(item);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Next sends the current selection; with nothing chosen (0), putUIEventNextScreen logs
            // and opens nothing.
            case R.id.wizard_next_button:
                if (getUIManager().isTouchable()) {
                    getUIManager().setTouchable(false);
                    Logger.i(TAG, "Click next");
                    Buzzer.onBuzzer(0);

                    putUIEventNextScreen(mMyAdapter.mSelectedItem);
                    break;
                }
                return;
            case R.id.popup_cancel_button:
                if (getUIManager().isTouchable()) {
                    getUIManager().setTouchable(false);
                    Logger.i(TAG, "Click cancel");
                    Buzzer.onBuzzer(0);

                    // Cancel drops the size, custom width and height, kind and thickness
                    // selections, broadcasts the job-setting change, then asks for this popup to
                    // close and removes the header.
                    CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
                    jobSetting.resetSelectedAttribute(PaperSize.class);
                    jobSetting.resetSelectedAttribute(PaperSizeCustomHorizontal.class);
                    jobSetting.resetSelectedAttribute(PaperSizeCustomVertical.class);
                    jobSetting.resetSelectedAttribute(PaperKind.class);
                    jobSetting.resetSelectedAttribute(PaperThickness.class);
                    sendUIEventUpdJobSetting();

                    ParamSet param = new ParamSet();
                    param.put("FRAGMENT", this);
                    getUIManager().sendUIEvent(
                            new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));

                    removeHeader();
                }
                return;
            // Unknown ids fall out of the switch to the error log.
            default:
                break;
        }
        Logger.e(TAG, "Click invalid button:" + v.getId());
    }

    private void putUIEventNextScreen(int item) {
        ParamSet param = new ParamSet();
        // The bundle carries the current temporary attributes plus this fragment's tag, so the
        // next screen can identify where it came from.
        Bundle bundle = getTempAttributesByBundle();
        Fragment newfragment;
        bundle.putString("previous_fragment_tag", getTag());
        switch (item) {
            // Auto sets PaperSize AUTO and skips straight to the paper-kind screen.
            case 2:
                // 用紙定型：自動用紙　へ進む
                setTempAttribute(PaperSize.class, PaperSize.AUTO);
                // The bundle is rebuilt after setting AUTO so that the copy handed on comes from
                // the updated temporary attributes.
                bundle = getTempAttributesByBundle();
                bundle.putString("previous_fragment_tag", getTag());
                newfragment = BypassTrayPaperKindFragment.newInstance(bundle);
                param.put("FRAGMENT", newfragment);
                break;
            // Preset and custom sizes pass the unchanged bundle to their own size-entry screens.
            case 4:
                // 用紙定型：事前設定用紙　へ進む
                newfragment = BypassTrayPaperSetSizeFragment.newInstance(bundle);
                param.put("FRAGMENT", newfragment);
                break;
            case 8:
                // 用紙定型：カスタムサイズ　へ進む
                newfragment = BypassTrayPaperCustomSizeFragment.newInstance(bundle);
                param.put("FRAGMENT", newfragment);
                break;
            // The user-defined size fills the custom width and height from the converted
            // preference values and goes straight to the paper-kind screen.
            case 16:
                // 用紙定型：ユーザー定形　へ進む
                setTempAttribute(PaperSizeCustomHorizontal.class, new PaperSizeCustomHorizontal(mUserSizeX));
                setTempAttribute(PaperSizeCustomVertical.class, new PaperSizeCustomVertical(mUserSizeY));

                // CUSTOM_LANDSCAPE is preferred when the job setting supports it; otherwise
                // CUSTOM_SIZE is used.
                if (getJobSettingDataHolder().isSupportedAttribute(PaperSize.CUSTOM_LANDSCAPE)) {
                    setTempAttribute(PaperSize.class, PaperSize.CUSTOM_LANDSCAPE);
                } else {
                    setTempAttribute(PaperSize.class, PaperSize.CUSTOM_SIZE);
                }

                bundle = getTempAttributesByBundle();
                bundle.putString("previous_fragment_tag", getTag());
                newfragment = BypassTrayPaperKindFragment.newInstance(bundle);
                param.put("FRAGMENT", newfragment);
                break;
            // Any other code, including 0, posts nothing and the wizard stays on this screen.
            default:
                Logger.e(TAG, "Click invalid : SelectedListItem can't be resolved");
                return;
        }
        // One popup-window event carries whichever follow-up fragment was built above.
        postUIEventNextPopupWindow(param);
    }
}
