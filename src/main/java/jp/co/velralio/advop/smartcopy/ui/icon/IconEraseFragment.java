/*
 * Shows the erase setting, which combines border erase and center erase, as a small icon with an
 * unset layout and a set layout. refresh runs at view creation and on app-info or job-setting
 * updates. It uses getEraseType to classify the current EraseBorder and EraseCenter values into an
 * EraseType, then takes the set layout's feedback text and icon from ITEM_LIST_RESID. Device
 * support also changes the wording and the tap target. When center erase cannot be set but border
 * erase can, the titles switch to border erase. In that case a tap opens EraseBorderFragment
 * directly instead of EraseKindSelectFragment. getIconResourceId makes the same icon choice from a
 * bare attribute set.
 */
package jp.co.velralio.advop.smartcopy.ui.icon;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.HashMap;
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
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.smartcopy.ui.main.EraseBorderFragment;
import jp.co.velralio.advop.smartcopy.ui.main.EraseKindSelectFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseBorder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseCenter;

/**
 *　消し画面
 */
public class IconEraseFragment extends SmartCopyFragment implements View.OnClickListener {

    private static final String TAG = "UI:IC:ErasFrg";
    // 設定値チェック用リスト
    private static final CopyRequestAttribute[] CHECK_ATTR_LIST = {
            EraseCenter.ON,
            EraseBorder.ON,
    };

    // モード別リソース一覧
    private static final Map<EraseType, Integer[]> ITEM_LIST_RESID = new HashMap<EraseType, Integer[]>() {
        {
            // Each value is a {string resource, drawable resource} pair, read through
            // RESID_INDEX_TEXT and RESID_INDEX_ICON. NONE has no entry, and refresh never looks it
            // up. BORDER_ONLY and CENTER_ONLY show the border_center text with the border icon and
            // the center icon respectively.
            put(EraseType.BORDER,
                    new Integer[] {
                            R.string.txid_copy_item_feedback_erase_border,
                            R.drawable.icon_value_erase_02
                    });
            put(EraseType.CENTER,
                    new Integer[] {
                            R.string.txid_copy_item_feedback_erase_center,
                            R.drawable.icon_value_erase_01
                    });
            put(EraseType.BORDER_CENTER,
                    new Integer[] {
                            R.string.txid_copy_item_feedback_erase_border_center,
                            R.drawable.icon_value_erase_03
                    });
            put(EraseType.BORDER_ONLY,
                    new Integer[] {
                            R.string.txid_copy_item_feedback_erase_border_center,
                            R.drawable.icon_value_erase_02
                    });
            put(EraseType.CENTER_ONLY,
                    new Integer[] {
                            R.string.txid_copy_item_feedback_erase_border_center,
                            R.drawable.icon_value_erase_01
                    });
        }
    };

    // リソースIDのIndex
    static final int RESID_INDEX_TEXT = 0;
    /**
     * Index 1 selects the drawable and index 0 (RESID_INDEX_TEXT) the string in each
     * ITEM_LIST_RESID array.
     */
    static final int RESID_INDEX_ICON = 1;

    /**
     * getEraseType returns these values as follows. BORDER or CENTER means that kind is on while
     * the other is supported but not on. The _ONLY values mean that kind is on and the other is
     * unsupported. BORDER_CENTER means both are on, and NONE means neither is.
     */
    public enum EraseType {
        BORDER,
        CENTER,
        BORDER_CENTER,
        // 以下対応してない場合対応
        BORDER_ONLY,
        CENTER_ONLY,
        NONE
    };

    // ====================================================================================
    //  2.Action Id -> Action Event Map
    // ====================================================================================
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class) {
        {
            // Both events redraw the icon; refresh ignores the call while getView() is null.
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent uiEvent) {
                    refresh(getView());
                }
            });

            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {

                @Override
                public void onReceiveUIEvent(UIEvent uiEvent) {
                    refresh(getView());
                }
            });
        }
    };

    /**
     * newInstance
     * @param jobSetting JobSettingDataHolder
     * @return Fragment
     */
    public static Fragment newInstance(CopyJobSettingDataHolder jobSetting) {
        // 対応してない場合は作成しない
        boolean isSupportedEraseCenter = jobSetting
                .isSupportedCategory(EraseCenter.class);
        boolean isSupportedEraseBorder = jobSetting
                .isSupportedCategory(EraseBorder.class);

        // A fragment is created when at least one of the two categories is supported. null is
        // returned only when both are missing, and callers must handle it.
        if ((!isSupportedEraseCenter && !isSupportedEraseBorder)) {
            Logger.i(TAG, "Not supported EraseCenter and EraseBorder");
            return null;
        }
        return new IconEraseFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // setup writes the default titles and registers the click listener. refresh may then
        // overwrite titles and icons based on device support and the current setting.
        View rootView = inflater.inflate(R.layout.fragment_icon_erase, container, false);
        setup(rootView);
        refresh(rootView);
        return rootView;
    }

    @Override
    protected GenericId[] getActions() {
        // These IDs must match keys of mCopyUIEventMap, because getActionReceiver returns null for
        // an unmapped ID.
        return new GenericId[] {
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId actionId) {
        return mCopyUIEventMap.get(actionId);
    }

    /**
     * layout_e_bt_small_08 is the set variant and layout_e_bt_small_01 the unset one. onClick
     * accepts exactly these two IDs.
     */
    private View getLayout(View rootView, boolean isSetting) {
        return rootView
                .findViewById(isSetting ? R.id.layout_e_bt_small_08 : R.id.layout_e_bt_small_01);
    }

    /**
     * Fills content that does not depend on the job setting. Child views are used without null
     * checks, so both layouts must contain every ID referenced here.
     */
    private void setup(View rootView) {
        View layoutUnset = getLayout(rootView, false);
        View layoutSet = getLayout(rootView, true);

        // 下図あり
        ImageView popupViewUnset = (ImageView) layoutUnset.findViewById(R.id.icon_popup);
        popupViewUnset.setVisibility(View.VISIBLE);
        ImageView popupViewSet = (ImageView) layoutSet.findViewById(R.id.icon_popup);
        popupViewSet.setVisibility(View.VISIBLE);

        // 設定値あり（アイコン右上）
        ImageView setViewSet = (ImageView) layoutSet.findViewById(R.id.bt_icon_pict_on);
        setViewSet.setVisibility(View.VISIBLE);

        // タイトル
        TextView titleViewUnset = (TextView) layoutUnset.findViewById(R.id.icon_title);
        titleViewUnset.setText(getString(R.string.txid_copy_item_title_erase));

        TextView titleViewSet = (TextView) layoutSet.findViewById(R.id.icon_title);
        titleViewSet.setText(getString(R.string.txid_copy_item_title_erase));

        // 未設定
        ImageView imageUnsetIcon = (ImageView) layoutUnset.findViewById(R.id.icon_image);
        imageUnsetIcon.setImageDrawable(getResources().getDrawable(
                R.drawable.icon_setting_none_12));
        TextView titleUnsetView = (TextView) layoutUnset.findViewById(R.id.icon_feedback);
        titleUnsetView.setText(getString(R.string.txid_scmn_f_unset));

        // Both layouts report to this fragment's onClick, where either ID leads to the same popup.
        layoutUnset.setOnClickListener(this);
        layoutSet.setOnClickListener(this);

    }

    // 設定反映
    private void refresh(View rootView) {
        // レイアウトがまだない
        if (rootView == null) {
            return;
        }

        // アイコン表示領域
        View layoutUnset = getLayout(rootView, false);
        View layoutSet = getLayout(rootView, true);

        // とりあえず未設定側を表示
        layoutSet.setVisibility(View.GONE);
        // Starts from the unset look, so every early return below, and a NONE result, leave the
        // unset layout showing.
        layoutUnset.setVisibility(View.VISIBLE);

        // JobSetting取れなかった場合は終了
        CopyJobSettingDataHolder jobSetting = this.getJobSettingDataHolder();
        if (jobSetting == null) {
            Logger.i(TAG, "jobSetting == null");
            // The early returns here and below skip setIconAvailability.
            return;
        }

        // 表示モードを取得
        EraseType eraseType = this.getEraseType(jobSetting);
        if (eraseType == null) {
            // null means the job setting holds neither EraseBorder nor EraseCenter.
            return;
        }
        // These views are fetched up front because the support check below may overwrite them.
        // Only the case of unsupported center erase with supported border erase changes anything.
        // When center erase is supported, setup's titles stay. When neither is supported, only a
        // log line is written.
        TextView titleViewUnset = (TextView) layoutUnset.findViewById(R.id.icon_title);
        TextView titleViewSet = (TextView) layoutSet.findViewById(R.id.icon_title);
        ImageView imageUnsetIcon = (ImageView) layoutUnset.findViewById(R.id.icon_image);

        // 中央枠設定可か否か
        if (!this.isSupportedEraseKind(jobSetting, EraseType.CENTER)) {

            // 枠消しは設定可能か否か
            if (this.isSupportedEraseKind(jobSetting, EraseType.BORDER)) {
                // 枠のみ

                // タイトルを枠設定に変更
                titleViewUnset.setText(getString(R.string.txid_copy_title_top_erase_border));
                titleViewSet.setText(getString(R.string.txid_copy_title_top_erase_border));
                // The unset icon also switches to the border-only image.
                imageUnsetIcon.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_setting_none_23));
            }
            else {
                // 両方ダメなんてありえるのか・・・
                Logger.i(TAG, "not through logic");
            }
        }

        // 消し設定ありか否か
        if (!eraseType.equals(EraseType.NONE)) {
            // 消し設定あり
            TextView titleView = (TextView) layoutSet.findViewById(R.id.icon_feedback);
            // eraseType cannot be NONE here, so the map lookup always finds an entry. setText
            // receives a string resource ID.
            titleView.setText(ITEM_LIST_RESID.get(eraseType)[RESID_INDEX_TEXT]);

            ImageView iconView = (ImageView) layoutSet.findViewById(R.id.icon_image);
            Integer iconResId = ITEM_LIST_RESID.get(eraseType)[RESID_INDEX_ICON];
            if (iconResId != null) {
                iconView.setImageResource(iconResId);
            }

            // LayoutSet側を表示
            layoutUnset.setVisibility(View.GONE);
            // Only a setting other than NONE switches the icon to the set layout.
            layoutSet.setVisibility(View.VISIBLE);
        }
        // Reached whenever getEraseType returned a type. CHECK_ATTR_LIST, holding EraseCenter.ON
        // and EraseBorder.ON, is passed for both layouts together with this fragment.
        this.setIconAvailability(layoutUnset, CHECK_ATTR_LIST, this);
        this.setIconAvailability(layoutSet, CHECK_ATTR_LIST, this);

    }

    /**
     * A kind counts as on whenever its value is non-null and not OFF. Border is tested first, so a
     * null or OFF border with center on falls through to the center branch. Example: border ON
     * with center OFF gives BORDER on a device that supports EraseCenter.ON, and BORDER_ONLY on
     * one that does not.
     */
    private EraseType getEraseType(CopyJobSettingDataHolder jobSetting) {
        // 消し関連の情報取得
        EraseBorder eraseBorder = (EraseBorder) jobSetting.getSelectedAttribute(EraseBorder.class);
        EraseCenter eraseCenter = (EraseCenter) jobSetting .getSelectedAttribute(EraseCenter.class);
        if (eraseCenter == null && eraseBorder == null) {
            Logger.e(TAG, "foldingDirection == null || isMultiSheetFold == null");
            return null;
        }

        EraseType eraseType = null;

        // 設定値が有効か否かで反映
        if (eraseBorder != null && !eraseBorder.equals(EraseBorder.OFF)) {
            if (eraseCenter != null && !eraseCenter.equals(EraseCenter.OFF)) {
                // 枠消し＋中央枠消し
                eraseType = EraseType.BORDER_CENTER;
            }
            else if (this.isSupportedEraseKind(jobSetting, EraseType.CENTER)){
                // 中央枠消しは可能だが、その為「枠のみ」
                eraseType = EraseType.BORDER;
            }
            else {
                // 対応自体がない
                eraseType = EraseType.BORDER_ONLY;
            }
        }
        else if (eraseCenter != null && !eraseCenter.equals(EraseCenter.OFF)) {
            if (this.isSupportedEraseKind(jobSetting, EraseType.BORDER)){
                // 中央枠消しのみ
                eraseType = EraseType.CENTER;
            }
            else {
                // 対応自体がない
                eraseType = EraseType.CENTER_ONLY;
            }
        }
        else {
            // その他のケースは消し設定なし
            eraseType = EraseType.NONE;
        }
        Logger.i(TAG, "eraceType == " + eraseType + " -" + eraseBorder + " : " + eraseCenter);
        return eraseType;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // アイコン押下
            case R.id.layout_e_bt_small_01:
            case R.id.layout_e_bt_small_08:
                // 連打防止のためタッチ不可に
                if (getUIManager().isTouchable()) {
                    // Touch stays disabled after this; this fragment never enables it again, so
                    // further taps fail the check above.
                    getUIManager().setTouchable(false);

                    Logger.i(TAG, "Click");
                    Buzzer.onBuzzer(0);

                    // 消し画面の表示
                    ParamSet param = new ParamSet();
                    // getJobSettingDataHolder() is dereferenced inside isSupportedEraseKind
                    // without a null check, so a job setting must exist when the icon is tapped.
                    // Center support decides whether the user first picks a kind or goes straight
                    // to border erase.
                    if(this.isSupportedEraseKind(getJobSettingDataHolder(), EraseType.CENTER)) {
                        // 中央枠消し対応時は「種類選択」を表示
                        param.put("FRAGMENT", EraseKindSelectFragment.newInstance());
                    }
                    else {
                        // 中央枠消し非対応の場合、「種類選択」は省略
                        param.put("FRAGMENT", EraseBorderFragment.newInstance());
                    }
                    getUIManager().sendUIEvent(new UIEvent(this.getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
                }
                break;
            default:
                Logger.e(TAG, "Click invalid button:" + v.getId());
                break;
        }
    }

    /**
     * 指定した種類（枠消し/中央枠消し）が対応しているか否か
     * @param eraceType EraceType 消し種類指定
     * @return true:設定可能 false:設定不可
     */
    private boolean isSupportedEraseKind(CopyJobSettingDataHolder dataHolder, EraseType eraceType) {
        // 指定した種類（枠消し/中央枠消し）が対応しているか否か
        if (eraceType.equals(EraseType.BORDER)) {
            // Support is checked with isSupportedAttribute on the ON value, not with
            // isSupportedCategory as in newInstance. Only BORDER and CENTER are recognised; every
            // other type returns false.
            return dataHolder.isSupportedAttribute(EraseBorder.ON);
        }
        else if (eraceType.equals(EraseType.CENTER)) {
            return dataHolder.isSupportedAttribute(EraseCenter.ON);
        }
        return false;
    }

    @Override
    public boolean isSetting(CopyJobSettingDataHolder dataHolder, CopyConfigurationDataHolder configDataHolder) {
        boolean flag = false;
        if (dataHolder != null) {
            // Any type except NONE counts as set, including BORDER_ONLY and CENTER_ONLY. A null
            // holder or a null type gives false.
            EraseType erase_type = this.getEraseType(dataHolder);
            if (erase_type != null && !erase_type.equals(EraseType.NONE)) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 外部向けアイコンResourceID取得
     * @param attrs CopyRequestAttributeSet
     * @return int R.drawable.*
     */
    public static int getIconResourceId( CopyRequestAttributeSet attrs){
        // -1 is returned when neither attribute equals ON. Unlike getEraseType, only an exact ON
        // counts here, and calling equals on the constant lets a missing attribute simply not
        // match. Example: border ON with center OFF gives icon_value_erase_02. Both ON gives
        // icon_value_erase_03, and center ON alone gives icon_value_erase_01. These match the
        // icons in ITEM_LIST_RESID.
        int resId = -1;

        EraseBorder eraseBorder = (EraseBorder)attrs
                .get(EraseBorder.class);

        EraseCenter eraseCenter = (EraseCenter)attrs
                .get(EraseCenter.class);

        // 枠消し設定あり
        if (EraseBorder.ON.equals(eraseBorder)) {
            if (EraseCenter.ON.equals(eraseCenter)) {
                resId = R.drawable.icon_value_erase_03;
            }
            else {
                resId = R.drawable.icon_value_erase_02;
            }
        }
        else if (EraseCenter.ON.equals(eraseCenter)) {
            resId = R.drawable.icon_value_erase_01;
        }

        return resId;
    }

}
