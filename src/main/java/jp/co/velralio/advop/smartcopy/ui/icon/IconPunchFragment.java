/*
 * Shows the copy job's punch setting as a tappable icon tile with an unset layout and a set
 * layout. onCreateView inflates the layout, setup fills the fixed parts of both tiles, and refresh
 * decides which tile is visible. refresh runs again on each app-info or job-setting event, through
 * the receivers registered for the ids in getActions. The set tile's icon comes from
 * PunchFragment.ITEM_LIST_ICON, and its feedback text comes from the local ITEM_LIST_TEXT table. A
 * tap on either tile sends a base-setting event carrying a new PunchFragment. The static
 * getIconResourceId reuses the same icon table for a request attribute set.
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
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.smartcopy.ui.main.PunchFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Punch;

public class IconPunchFragment extends SmartCopyFragment implements View.OnClickListener {
    private static final String TAG = "UI:IC:PnchFrg";

    /* 対象ATTRIBUTEリスト */
    private static final CopyRequestAttribute[] CHECK_ATTR_LIST = {
            Punch.GBC_LEFT,
            Punch.GBC_RIGHT,
            Punch.GBC_TOP,
            Punch.LEFT_FOUR,
            Punch.LEFT_THREE,
            Punch.LEFT_TOP,
            Punch.LEFT_TWO,
            Punch.RIGHT_FOUR,
            Punch.RIGHT_THREE,
            Punch.RIGHT_TWO,
            Punch.TOP_FOUR,
            Punch.TOP_THREE,
            Punch.TOP_TWO,
            Punch.GBC_LEFT_DOUBLE,
            Punch.GBC_TOP_DOUBLE,
            Punch.GBC_RIGHT_DOUBLE };

    /** アイテムとフィードバックテキストのマッピング.*/
    private static final Map<Punch, Integer> ITEM_LIST_TEXT = new HashMap<Punch, Integer>();

    // 機能イベント受取用ハンドラ
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap
        = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
        {
            /** 応用情報を変更時 */
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(getView());
                }
            });
            /** ジョブ設定を変更時 */
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(getView());
                }
            });
        }
    };

    static {
        ITEM_LIST_TEXT.put(Punch.NONE,
                R.string.txid_copy_item_feedback_punch_none);
        ITEM_LIST_TEXT.put(Punch.GBC_LEFT,
                R.string.txid_copy_item_feedback_punch_gbc_left);
        ITEM_LIST_TEXT.put(Punch.GBC_RIGHT,
                R.string.txid_copy_item_feedback_punch_gbc_right);
        ITEM_LIST_TEXT.put(Punch.GBC_TOP,
                R.string.txid_copy_item_feedback_punch_gbc_top);
        ITEM_LIST_TEXT.put(Punch.LEFT_FOUR,
                R.string.txid_copy_item_feedback_punch_left_4);
        ITEM_LIST_TEXT.put(Punch.LEFT_THREE,
                R.string.txid_copy_item_feedback_punch_left_3);
        ITEM_LIST_TEXT.put(Punch.LEFT_TOP,
                R.string.txid_copy_item_feedback_punch_left_top);
        ITEM_LIST_TEXT.put(Punch.LEFT_TWO,
                R.string.txid_copy_item_feedback_punch_left_2);
        ITEM_LIST_TEXT.put(Punch.RIGHT_FOUR,
                R.string.txid_copy_item_feedback_punch_right_4);
        ITEM_LIST_TEXT.put(Punch.RIGHT_THREE,
                R.string.txid_copy_item_feedback_punch_right_3);
        ITEM_LIST_TEXT.put(Punch.RIGHT_TWO,
                R.string.txid_copy_item_feedback_punch_right_2);
        ITEM_LIST_TEXT.put(Punch.TOP_FOUR,
                R.string.txid_copy_item_feedback_punch_top_4);
        ITEM_LIST_TEXT.put(Punch.TOP_THREE,
                R.string.txid_copy_item_feedback_punch_top_3);
        ITEM_LIST_TEXT.put(Punch.TOP_TWO,
                R.string.txid_copy_item_feedback_punch_top_2);
        ITEM_LIST_TEXT.put(Punch.GBC_LEFT_DOUBLE,
                R.string.txid_copy_item_feedback_punch_gbc_left_dobule);
        ITEM_LIST_TEXT.put(Punch.GBC_RIGHT_DOUBLE,
                R.string.txid_copy_item_feedback_punch_gbc_right_double);
        ITEM_LIST_TEXT.put(Punch.GBC_TOP_DOUBLE,
                R.string.txid_copy_item_feedback_punch_gbc_top_double);
    }

    /**
     * インスタンスを生成する.
     * @param jobSetting Job setting
     * @return instance of fragment
     */

    public static Fragment newInstance(CopyJobSettingDataHolder jobSetting) {
        // Returns null when the job setting does not support the Punch category, so callers must
        // expect no fragment.
        Fragment fragment = null;
        if (!jobSetting.isSupportedCategory(Punch.class)) {
            Logger.i(TAG, "Not supported Punch");
            return fragment;
        }
        fragment = new IconPunchFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_icon_punch, container, false);

        // setup must run before refresh, because refresh relies on the fixed titles, markers and
        // unset content that setup writes.
        setup(v);
        refresh(v);

        return v;
    }

    /**
     * レイアウトを返却する.
     * @param rootView view
     * @param isSetting boolean
     * @return RelativeLayout
     */
    private RelativeLayout getLayout(View rootView, boolean isSetting) {
        int id;
        // true selects the set tile (layout_e_bt_small_08) and false selects the unset tile
        // (layout_e_bt_small_01). These two ids are the only ones onClick accepts.
        if (isSetting) {
            id = R.id.layout_e_bt_small_08;
        } else {
            id = R.id.layout_e_bt_small_01;
        }
        return (RelativeLayout) rootView.findViewById(id);
    }

    /**
    * 初期表示を行う.
    * @param rootView view
    */
    private void setup(View rootView) {
        RelativeLayout layoutUnset = getLayout(rootView, false);
        RelativeLayout layoutSet = getLayout(rootView, true);
        // Both tiles share child ids such as icon_slide and icon_title, so each lookup is made
        // inside its own tile rather than on the root.
        ImageView slideA = (ImageView) layoutUnset.findViewById(R.id.icon_slide);
        slideA.setVisibility(View.VISIBLE);
        ImageView slideB = (ImageView) layoutSet.findViewById(R.id.icon_slide);
        slideB.setVisibility(View.VISIBLE);
        ImageView popup = (ImageView) layoutSet.findViewById(R.id.bt_icon_pict_on);
        popup.setVisibility(View.VISIBLE);

        // タイトル
        TextView titleUnsetView = (TextView) layoutUnset.findViewById(R.id.icon_title);
        titleUnsetView.setText(getString(R.string.txid_copy_item_title_punch));
        TextView titleSetView = (TextView) layoutSet.findViewById(R.id.icon_title);
        titleSetView.setText(getString(R.string.txid_copy_item_title_punch));

        // 機能設定なし時アイコン
        ImageView imageUnsetIcon = (ImageView) layoutUnset.findViewById(R.id.icon_image);
        // The unset tile's icon and text never change after this, so refresh only has to toggle
        // its visibility.
        imageUnsetIcon.setImageDrawable(
                getResources().getDrawable(R.drawable.icon_setting_none_04));

        // レポートテキスト
        TextView titleUnsetView2 = (TextView) layoutUnset.findViewById(R.id.icon_feedback);
        titleUnsetView2.setText(getString(R.string.txid_scmn_f_unset_shinai));
    }

    /**
     * refresh function.
     * @param rootView view
     */
    private void refresh(View rootView) {
        if (rootView == null) {
            return;
        }
        // The local flag only makes the two getLayout calls read clearly: !isSetting selects the
        // unset tile and isSetting selects the set tile.
        boolean isSetting = true;
        RelativeLayout layoutUnset = getLayout(rootView, !isSetting);
        RelativeLayout layoutSet = getLayout(rootView, isSetting);
        // The unset tile is made visible first. Every early return below (no job setting, no punch
        // value, or NONE) therefore leaves the unset tile showing.
        layoutSet.setVisibility(View.GONE);
        layoutUnset.setVisibility(View.VISIBLE);
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

        if (jobSetting == null) {
            Logger.i(TAG, "jobSetting == null");
            return;
        }
        Punch item = (Punch) jobSetting.getSelectedAttribute(Punch.class);
        Logger.i(TAG, "Punch==" + item);
        // A null punch value returns before setIconAvailability, as does a missing job setting
        // above.
        if (item == null) {
            return;
        } else if (!item.equals(Punch.NONE)) {
            ImageView imageIcon = (ImageView) layoutSet.findViewById(R.id.icon_image);
            Integer icon = PunchFragment.ITEM_LIST_ICON.get(item);
            if (icon != null) {
                imageIcon.setImageDrawable(ImageResource.getImageDrawable(getResources(), icon));
            }
            TextView titleView = (TextView) layoutSet.findViewById(R.id.icon_feedback);
            titleView.setText(getString(ITEM_LIST_TEXT.get(item)));

            layoutUnset.setVisibility(View.GONE);
            layoutSet.setVisibility(View.VISIBLE);
        }
        // Availability is applied to both tiles, the hidden one included, so a later switch shows
        // the correct state.
        setIconAvailability(layoutUnset, CHECK_ATTR_LIST, this);
        setIconAvailability(layoutSet, CHECK_ATTR_LIST, this);

    }

    /**
     * ウィンドウの表示/非表示を行う.
     * @param v view
     */
    @Override
    public void onClick(View v) {
        // Only the two tile ids open the punch settings; any other view id is logged as an error
        // and ignored.
        switch (v.getId()) {
        case R.id.layout_e_bt_small_01:
        case R.id.layout_e_bt_small_08:
            // Taps are ignored while the UI manager is not touchable, and touch is switched off
            // before the event is sent so repeated taps do not send it twice. This opens the
            // base-setting view rather than the popup window used by the poster tile.
            if (getUIManager().isTouchable()) {
                getUIManager().setTouchable(false);
                Logger.i(TAG, "Click");
                Buzzer.onBuzzer(0);
                ParamSet param = new ParamSet();
                param.put("FRAGMENT", PunchFragment.newInstance());
                getUIManager().sendUIEvent(new UIEvent(getActivity(),
                        UIEventId.UIEVENT_SHOW_BASE_SETTING, param));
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
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // Yields null for any action id outside the two registered events.
        return mCopyUIEventMap.get(action);
    }

    @Override
    public boolean isSetting(CopyJobSettingDataHolder jobSetting,
                    CopyConfigurationDataHolder configHolder) {
        // Counts as set only when a job setting exists and its punch value is neither null nor
        // NONE. This is the same condition refresh uses to show the set tile.
        if (jobSetting != null) {
            Punch item = (Punch) jobSetting.getSelectedAttribute(Punch.class);
            if (item != null && !item.equals(Punch.NONE)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Get ICON PUNCH.
     *
     * @param attrs copy request attribute set
     * @return icon resource id
     */
    public static int getIconResourceId(CopyRequestAttributeSet attrs) {
        // NONE returns -1. Any other value returns its entry in PunchFragment.ITEM_LIST_ICON, for
        // example TOP_THREE gives that table's icon id.
        Punch item = (Punch) attrs.get(Punch.class);

        if (!item.equals(Punch.NONE)) {
            return PunchFragment.ITEM_LIST_ICON.get(item);
        }
        return -1;
    }

}
