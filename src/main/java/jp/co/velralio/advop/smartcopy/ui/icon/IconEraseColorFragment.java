/*
 * Shows the color-erase setting as a small icon that has two alternative layouts: an unset layout,
 * and a set layout that lists the chosen colors as text lines. onCreateView inflates the view,
 * setup fills the fixed parts once, and refresh picks the visible layout from the job setting's
 * EraseColor and EraseColorSetting values. refresh runs again on each app-info or job-setting
 * update event. Tapping either layout locks touch and asks the UI manager to open
 * EraseColorFragment as a popup. isSetting applies the same ON-plus-color-list test to any data
 * holder without touching views.
 */
package jp.co.velralio.advop.smartcopy.ui.icon;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;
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
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.smartcopy.ui.main.EraseColorFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseColorSetting;

/**
 *　カラー消し画面
 */
public class IconEraseColorFragment extends SmartCopyFragment implements View.OnClickListener {

    private static final String TAG = "UI:IC:ErasClrFrg";

    // 表示順序一覧
    private static final List<EraseColorSetting.Color> ITEM_LIST_ORDER = Arrays.asList(
            EraseColorSetting.Color.YELLOW,
            EraseColorSetting.Color.RED,
            EraseColorSetting.Color.CYAN,
            EraseColorSetting.Color.MAGENTA,
            EraseColorSetting.Color.GREEN,
            EraseColorSetting.Color.BLUE,
            EraseColorSetting.Color.BLACK);

    // 表示文字列一覧
    private static final Map<EraseColorSetting.Color, Integer> ITEM_LIST_TEXT = new HashMap<EraseColorSetting.Color, Integer>() {
        {
            // ITEM_LIST_ORDER above fixes the order in which colors appear on the icon, yellow
            // first and black last, whatever order the setting's list holds. This map gives each
            // color its label string. refresh looks up every color it shows here, so a color added
            // to the order list needs an entry too, or unboxing the missing value fails.
            put(EraseColorSetting.Color.BLACK, R.string.txid_copy_item_feedback_erasecolor_black);
            put(EraseColorSetting.Color.BLUE, R.string.txid_copy_item_feedback_erasecolor_blue);
            put(EraseColorSetting.Color.CYAN, R.string.txid_copy_item_feedback_erasecolor_cyan);
            put(EraseColorSetting.Color.GREEN, R.string.txid_copy_item_feedback_erasecolor_green);
            put(EraseColorSetting.Color.MAGENTA, R.string.txid_copy_item_feedback_erasecolor_magenta);
            put(EraseColorSetting.Color.RED, R.string.txid_copy_item_feedback_erasecolor_red);
            put(EraseColorSetting.Color.YELLOW, R.string.txid_copy_item_feedback_erasecolor_yellow);
        }
    };
    // リソースIDリスト（各カラーの文字表示用）
    private static final List<Integer> RESID_LIST_TEXT = Arrays.asList(
            R.id.icon_feedback_line1,
            R.id.icon_feedback_line2,
            R.id.icon_feedback_line3,
            R.id.icon_feedback_line4);

    // ====================================================================================
    //  2.Action Id -> Action Event Map
    // ====================================================================================
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class) {
        {
            // Both events are answered the same way, by redrawing from the current job setting.
            // getView() is null while no view exists, and refresh returns early in that case.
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
        if (!jobSetting.isSupportedCategory(EraseColor.class)) {
            // Returning null means no icon is created for this job, so callers of newInstance must
            // handle a null fragment.
            Logger.i(TAG, "Not supported EraseColor");
            return null;
        }
        return new IconEraseColorFragment();
    }

    /**
     * setup must run before refresh. setup writes the fixed title, marker and unset texts, while
     * refresh only fills the color lines and chooses visibility.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_icon_erasecolor, container, false);
        setup(rootView);
        refresh(rootView);
        return rootView;
    }

    /**
     * Both layouts live in the same inflated view: layout_e_bt_small_11 is the set variant and
     * layout_e_bt_small_01 the unset one. onClick switches on these same two IDs.
     */
    private RelativeLayout getLayout(View rootView, boolean isSetting) {
        return (RelativeLayout) rootView
                .findViewById(isSetting ? R.id.layout_e_bt_small_11 : R.id.layout_e_bt_small_01);

    }

    /**
     * Fills only content that does not depend on the job setting, so it runs once per created
     * view. Each child view is used without a null check, so both layouts must contain every ID
     * referenced here.
     */
    private void setup(View rootView) {
        RelativeLayout layoutUnset = getLayout(rootView, false);
        RelativeLayout layoutSet = getLayout(rootView, true);

        // 下図あり
        ImageView slideViewUnset = (ImageView) layoutUnset.findViewById(R.id.icon_popup);
        slideViewUnset.setVisibility(View.VISIBLE);
        ImageView slideViewSet = (ImageView) layoutSet.findViewById(R.id.icon_popup);
        slideViewSet.setVisibility(View.VISIBLE);

        // 設定値あり（アイコン右上）
        ImageView setViewSet = (ImageView) layoutSet.findViewById(R.id.bt_icon_pict_on);
        setViewSet.setVisibility(View.VISIBLE);

        // タイトル
        TextView titleViewUnset = (TextView) layoutUnset.findViewById(R.id.icon_title);
        titleViewUnset.setText(getString(R.string.txid_copy_item_title_erasecolor));
        TextView titleViewSet = (TextView) layoutSet.findViewById(R.id.icon_title);
        titleViewSet.setText(getString(R.string.txid_copy_item_title_erasecolor));

        // 未設定
        ImageView imageUnsetIcon = (ImageView) layoutUnset.findViewById(R.id.icon_image);
        imageUnsetIcon.setImageDrawable(getResources().getDrawable(
                R.drawable.icon_setting_none_13));
        TextView titleUnsetView = (TextView) layoutUnset.findViewById(R.id.icon_feedback);
        titleUnsetView.setText(getString(R.string.txid_scmn_f_unset));

    }

    // 設定反映
    private void refresh(View rootView) {

        // レイアウトがまだない
        if (rootView == null) {
            return;
        }

        // アイコン表示領域
        RelativeLayout layoutUnset = getLayout(rootView, false);
        RelativeLayout layoutSet = getLayout(rootView, true);

        CopyJobSettingDataHolder jobSetting = this.getJobSettingDataHolder();
        // JobSetting取れなかった場合は終了
        if (jobSetting == null) {
            Logger.i(TAG, "jobSetting == null");
            // Without a job setting the icon falls back to the unset look and skips
            // setIconAvailability.
            layoutSet.setVisibility(View.GONE);
            layoutUnset.setVisibility(View.VISIBLE);
            return;
        }

        // カラー表示クリア
        for (Integer resID : RESID_LIST_TEXT) {
            // All four lines are blanked first, so colors from an earlier refresh do not linger
            // when fewer are selected now.
            TextView titleView = (TextView) layoutSet.findViewById(resID);
            titleView.setText("");
        }
        EraseColor eraseColor = (EraseColor) jobSetting
                .getSelectedAttribute(EraseColor.class);
        // eraseColor is dereferenced without a null check, so a non-null job setting must always
        // supply an EraseColor value.
        Logger.i(TAG, "EraseColor==" + eraseColor);

        // カラー消し設定可能か？(ON or OFF)
        if (eraseColor.equals(EraseColor.ON)) {

            // カラー消し設定値を取得
            List<EraseColorSetting.Color> eraseColors =((EraseColorSetting) jobSetting.getSelectedAttribute(EraseColorSetting.class)).getEraseColorList();
            // If this list is null while EraseColor is ON, neither layout's visibility changes and
            // the icon keeps what it showed before.
            Logger.i(TAG, "eraseColors==" + eraseColors);

            // カラー表示
            if (eraseColors != null) {
                // レイアウトの開始位置を選択(2色以下の場合は2行目から表示)
                int displayPosition = (eraseColors.size() > 2) ? 0 : 1;

                // 表示順に設定色を表示
                for (EraseColorSetting.Color color : ITEM_LIST_ORDER) {
                    if (eraseColors.contains(color)) {

                        // カラー表示
                        TextView titleView = null;
                        // RESID_LIST_TEXT holds four line IDs, so at most four colors are
                        // displayed, although the position keeps advancing past that limit.
                        if (displayPosition < RESID_LIST_TEXT.size()) {
                            titleView = (TextView) layoutSet.findViewById(RESID_LIST_TEXT.get(displayPosition));
                        }
                        if (titleView != null) {
                            titleView.setText(this.getString(ITEM_LIST_TEXT.get(color)));
                        }

                        // 表示位置を1行ずつずらす
                        displayPosition++;
                    }
                }

                // The set layout is shown even for an empty list; all of its lines then stay
                // blank.
                layoutUnset.setVisibility(View.GONE);
                layoutSet.setVisibility(View.VISIBLE);
            }

        }
        else {
            layoutSet.setVisibility(View.GONE);
            layoutUnset.setVisibility(View.VISIBLE);
        }
        // Runs for both layouts on every path except the null-job-setting return, including the
        // OFF branch. EraseColor.ON is passed as the attribute to check and this fragment as the
        // listener argument.
        this.setIconAvailability(layoutSet, EraseColor.ON, this);
        this.setIconAvailability(layoutUnset, EraseColor.ON, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // アイコン押下
            case R.id.layout_e_bt_small_01:
            case R.id.layout_e_bt_small_11:
                // 連打防止のためタッチ不可に
                if (getUIManager().isTouchable()) {
                    // Touch is switched off before the popup event is sent, so any further taps
                    // fail the check above and do nothing. This fragment never switches touch back
                    // on.
                    getUIManager().setTouchable(false);

                    Logger.i(TAG, "Click");
                    Buzzer.onBuzzer(0);
                    // カラー消し
                    ParamSet param = new ParamSet();
                    // The popup content travels under the FRAGMENT key of a ParamSet carried by a
                    // UIEVENT_SHOW_POPUPWINDOW event.
                    param.put("FRAGMENT", EraseColorFragment.newInstance());
                    getUIManager().sendUIEvent(new UIEvent(this.getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
                }
                break;
            default:
                Logger.e(TAG, "Click invalid button:" + v.getId());
                break;
        }
    }

    @Override
    protected GenericId[] getActions() {
        // These IDs must match keys of mCopyUIEventMap, because getActionReceiver looks each one
        // up there and gets null for an unmapped ID.
        return new GenericId[] {
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId actionId) {
        return mCopyUIEventMap.get(actionId);
    }

    @Override
    public boolean isSetting(CopyJobSettingDataHolder dataHolder, CopyConfigurationDataHolder configDataHolder) {
        // Returns true only when the holder is non-null, EraseColor is ON, and EraseColorSetting
        // yields a non-null list. An empty list still counts as set.
        List<EraseColorSetting.Color> eraseColors = null;
        if (dataHolder != null) {
            EraseColor eraseColor = (EraseColor)dataHolder.getSelectedAttribute(EraseColor.class);

            if(eraseColor.equals(EraseColor.ON)){
                // カラー消し設定値を取得
                eraseColors =((EraseColorSetting) dataHolder.getSelectedAttribute(EraseColorSetting.class)).getEraseColorList();
            }
        }
        return (eraseColors != null);
    }
}
