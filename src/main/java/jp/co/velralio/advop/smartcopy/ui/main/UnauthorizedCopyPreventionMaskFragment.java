/*
 * Popup that lists the mask patterns the device supports and saves the pattern the user taps into
 * the copy-prevention setting. onCreateView loads the shared setting through the base class,
 * remembers the current pattern, and then fills an adapter with the supported patterns in a fixed
 * order. Tapping a row writes that pattern into mSetting and the job settings holder and closes
 * the screen, while the OK button closes without changing anything. Job-setting and app-info UI
 * events only redraw the list from mCurrentPattern.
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
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting.MaskPattern;

public class UnauthorizedCopyPreventionMaskFragment
    extends UnauthorizedCopyPreventionFragment
    implements OnClickListener {
    /** M:TAG */
    private static final String TAG = "UI:MA:UnauthMskFrg";

    /**
     * M:マスクパターンの表示順
     */
    private static final MaskPattern[] MASK_PATTERN_LIST_ORDER = {
        MaskPattern.NONE,
        MaskPattern.PATTERN1,
        MaskPattern.PATTERN2,
        MaskPattern.PATTERN3,
        MaskPattern.PATTERN4,
        MaskPattern.PATTERN5,
        MaskPattern.PATTERN6,
        MaskPattern.PATTERN7,
        MaskPattern.PATTERN8,
        MaskPattern.PATTERN9,
        MaskPattern.PATTERN10,
    };

    /** V:選択されているマスクパターン */
    private MaskPattern mCurrentPattern;

    /** M:マスクパターンの一覧を表示するアダプタ */
    private MaskAdapter mMaskAdapter;

    /**
     * M:取得するUIEVENT設定
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap =
            new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
                {
                    // Receivers for the actions that getActions lists. Both only call refresh,
                    // which redraws the rows so the radio marks follow mCurrentPattern. Neither
                    // reloads mSetting, so mCurrentPattern stays as it was when the view was
                    // created or last tapped.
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
                }
            };

    /**
     * インスタンスを生成します
     *
     * @return インスタンス
     */
    static public Fragment newInstance() {
        Fragment fragment = new UnauthorizedCopyPreventionMaskFragment();

        Bundle args = new Bundle();
        // Sets the popup mode to POPUP_ALWAYS through the fragment's arguments.
        args.putSerializable("POPUPMODE", UIEventId.PopupMode.POPUP_ALWAYS);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.c_popup02_1pain_list1, container, false);

        // init
        mMaskAdapter = new MaskAdapter(getActivity(), new ArrayList<MaskPattern>());

        // Must run before the next line, because it fills mSetting and mSupportedAttributes, and
        // setup also reads mSupportedAttributes.
        initTempAttributes();

        // The remembered pattern decides which row the adapter draws as selected.
        mCurrentPattern = mSetting.getMaskPattern();

        // setup adds the rows to the adapter, and refresh then redraws them.
        setup(rootView);
        refresh();

        return rootView;
    }

    @Override
    protected GenericId[] getActions() {
        // Actions this screen listens for. getActionReceiver maps each one to its entry in
        // mCopyUIEventMap and returns null for any other action.
        return new GenericId[]{
            CopyUIEventId.UIEVENT_CHANGE_APPINFO,
            CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        return mCopyUIEventMap.get(action);
    }

    /**
     * 画面をセットアップします
     *
     * @param view ルートビュー
     */
    private void setup(View view) {
        // Cancel button
        ImageView viewCancel = (ImageView) view.findViewById(R.id.popup_cancel_button);
        // The cancel controls are hidden, so the popup is left either by OK or by picking a row.
        viewCancel.setVisibility(View.GONE);
        TextView textCancel = (TextView) view.findViewById(R.id.popup_cancel_text);
        textCancel.setVisibility(View.GONE);

        // OK button
        ImageView imageOK = (ImageView) view.findViewById(R.id.popup_ok_button);
        imageOK.setOnClickListener(this);

        // Title
        TextView title = (TextView) view.findViewById(R.id.popup_title);
        title.setText(getString(R.string.txid_copy_copyprevention_maskpattern));

        // Adapter
        ListView list = (ListView) view.findViewById(R.id.popup_listview_1row);
        list.setAdapter(mMaskAdapter);

        // List
        List<MaskPattern> maskList = (List<MaskPattern>) mSupportedAttributes.get("maskPattern");
        // Rows are built in MASK_PATTERN_LIST_ORDER, keeping only the patterns in the supported
        // list. For example, a supported list of [PATTERN3, NONE] gives the rows NONE then
        // PATTERN3. A supported pattern that is missing from the order array is never shown.
        for (MaskPattern mask : MASK_PATTERN_LIST_ORDER) {
            if (maskList.contains(mask)) {
                mMaskAdapter.add(mask);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.popup_ok_button:
            // The touchable flag is cleared before closing, so a second tap during the close is
            // ignored. This class never sets the flag back to true.
            if (getUIManager().isTouchable()) {
                getUIManager().setTouchable(false);
                Logger.i(TAG, "Click ok");
                Buzzer.onBuzzer(0);
                // OK only closes the screen, because the selection was already saved when the row
                // was tapped.
                postUIEventCloseScreen(UnauthorizedCopyPreventionMaskFragment.this);
            }
            break;
        default:
            Logger.e(TAG, "Click invalid button:" + view.getId());
            break;
        }
    }

    /**
     * 画面を更新します
     */
    private void refresh() {
        mMaskAdapter.notifyDataSetChanged();
    }

    /**
     * M:マスクパターンの一覧を表示するアダプタ
     */
    private class MaskAdapter extends ArrayAdapter<MaskPattern> {
        /** マスクパターン保持 */
        private List<MaskPattern> mItems;

        /** Layout Inflater */
        private LayoutInflater mInflater;

        /**
         * コンストラクタ
         *
         * @param context コンテキスト
         * @param items 表示データ
         */
        public MaskAdapter(Context context, List<MaskPattern> items) {
            // The adapter keeps the same list object that ArrayAdapter holds, so rows added in
            // setup are visible to getView through mItems. Layout id 0 is not used for rows,
            // because getView inflates its own row layout.
            super(context, 0, items);
            mItems = items;

            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MaskPattern item = mItems.get(position);
            View v;

            v = convertView;

            // A recycled row is reused when one is passed in; otherwise a new row is inflated
            // without a parent.
            if (v == null) {
                v = mInflater.inflate(R.layout.list_1row_i_icon2, null);
            }

            // Selection is worked out from mCurrentPattern on every bind, so the refresh after a
            // tap moves the highlight to the tapped row.
            boolean isSelected = item.equals(mCurrentPattern);

            // select
            ImageView imageBack = (ImageView) v.findViewById(R.id.list_1row_back);
            ImageView imageRadio = (ImageView) v.findViewById(R.id.list_1row_title_radio);
            imageBack.setSelected(isSelected);
            imageRadio.setSelected(isSelected);

            // title
            TextView textTitle = (TextView) v.findViewById(R.id.list_1row_title);
            textTitle.setText(MASK_STRING_TABLE.get(item));

            // icon
            ImageView imageIcon = (ImageView) v.findViewById(R.id.list_1row_picture);
            imageIcon.setVisibility(View.VISIBLE);
            Integer iconResId = MASK_ICON_TABLE.get(item);
            if (iconResId != null) {
                imageIcon.setImageDrawable(ImageResource.getImageDrawable(getResources(), iconResId));
            }

            // item click
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same touchable guard as OK. The item used here is the final pattern captured
                    // when this row was bound.
                    if (getUIManager().isTouchable()) {
                        getUIManager().setTouchable(false);
                        Logger.i(TAG, "Click " + item);
                        mCurrentPattern = item;
                        Buzzer.onBuzzer(0);

                        // update selection
                        mSetting.setMaskPattern(item);
                        // After its mask pattern changes, mSetting is registered again as the
                        // holder's selected prevention setting, so the job settings carry the new
                        // pattern before the screen closes.
                        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
                        jobSetting.setSelectedAttribute(UnauthorizedCopyPreventionSetting.class, mSetting);

                        refresh();
                        // close
                        postUIEventCloseScreen(UnauthorizedCopyPreventionMaskFragment.this);
                    }
                }
            });

            return v;
        }
    }
}
