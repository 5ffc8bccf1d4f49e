/*
 * Shows the stamp shortcut tile, switching between an unset and a set layout depending on whether
 * any of six stamp kinds is selected as ON. newInstance creates the fragment if at least one of
 * those six categories is supported. onCreateView inflates the layout, runs setup for the fixed
 * texts and images, then calls refresh. The receivers in mCopyUIEventMap call refresh again on
 * app-info or job-setting changes, and refresh hands CHECK_ATTR_LIST to
 * setKeyConflictingAttributes for each tile. Clicking either tile opens StampFragment through a
 * base-setting event, and the static getIconResourceId applies the same ON test to an attribute
 * set.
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
import jp.co.velralio.advop.smartcopy.ui.main.StampFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.BackgroundNumbering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DateStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStamp;

/**
 * Stamp
 */
public class IconStampFragment extends SmartCopyFragment implements View.OnClickListener {

    // ログ出力用タグ
    private static final String TAG = "UI:IC:StmpFrg";

    // 設定画面対象のコピー機能情報Idリスト
    private static final CopyRequestAttribute[] CHECK_ATTR_LIST = { BackgroundNumbering.ON, PresetStamp.ON, UserStamp.ON,
            PageStamp.ON, DateStamp.ON, TextStamp.ON };

    /**
     * Returns null only when all six categories are unsupported, and callers must handle that; one
     * supported kind is enough. For example, a device supporting only DateStamp still gets a
     * fragment.
     */
    public static Fragment newInstance(CopyJobSettingDataHolder jobSetting) {

        // 対応チェック
        boolean isSupportedBackground = jobSetting.isSupportedCategory(BackgroundNumbering.class);

        boolean isSupportedUser = jobSetting.isSupportedCategory(UserStamp.class);

        boolean isSupportedPage = jobSetting.isSupportedCategory(PageStamp.class);

        boolean isSupportedDate = jobSetting.isSupportedCategory(DateStamp.class);

        boolean isSupportedPreset = jobSetting.isSupportedCategory(PresetStamp.class);

        boolean isSupportedText = jobSetting.isSupportedCategory(TextStamp.class);

        Fragment f = null;
        if (!isSupportedBackground && !isSupportedUser && !isSupportedPage && !isSupportedDate && !isSupportedPreset
                && !isSupportedText) {
            Logger.i(TAG, "Not supported Print");
        } else {
            f = new IconStampFragment();
        }

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setup must run before refresh, because refresh only switches which tile is visible.
        View root = inflater.inflate(R.layout.fragment_icon_print, container, false);

        // レイアウト部品設定
        setup(root);

        // アイテムリスト更新
        refresh(root);

        return root;
    }

    /**
     * True selects the set tile (small_08) and false the unset tile (small_01); onClick accepts
     * these same two ids.
     */
    private RelativeLayout getLayout(View root, boolean settings) {
        return (RelativeLayout) root.findViewById(settings ? R.id.layout_e_bt_small_08 : R.id.layout_e_bt_small_01);
    }

    /**
     * レイアウト部品設定を行う<br>
     *
     * @param root
     */
    private void setup(View root) {

        // Slide arrows, titles, images and feedback texts are set once for both tiles, since none
        // of them depends on the job setting.
        RelativeLayout unsetLayout = getLayout(root, false);
        RelativeLayout setLayout = getLayout(root, true);

        // スライド矢印設定
        ImageView slide = (ImageView) unsetLayout.findViewById(R.id.icon_slide);
        slide.setVisibility(View.VISIBLE);
        slide = (ImageView) setLayout.findViewById(R.id.icon_slide);
        slide.setVisibility(View.VISIBLE);

        ((ImageView) setLayout.findViewById(R.id.bt_icon_pict_on)).setVisibility(View.VISIBLE);

        TextView titleView = (TextView) unsetLayout.findViewById(R.id.icon_title);
        titleView.setText(getString(R.string.txid_copy_item_title_print));

        titleView = (TextView) setLayout.findViewById(R.id.icon_title);
        titleView.setText(getString(R.string.txid_copy_item_title_print));

        // The set tile shows the stamp drawable, the same resource that getIconResourceId returns.
        ImageView product = (ImageView) setLayout.findViewById(R.id.icon_image);
        product.setImageResource(R.drawable.icon_value_stamp);

        titleView = (TextView) setLayout.findViewById(R.id.icon_feedback);
        titleView.setText(getString(R.string.txid_copy_item_feedback_print_on));

        // The unset tile gets the placeholder image and the "unset" feedback text.
        ImageView unsetProduct = (ImageView) unsetLayout.findViewById(R.id.icon_image);
        unsetProduct.setImageDrawable(getResources().getDrawable(R.drawable.icon_setting_none_09));

        TextView unsetTextView = (TextView) unsetLayout.findViewById(R.id.icon_feedback);
        unsetTextView.setText(getString(R.string.txid_scmn_f_unset));
    }

    /**
     * アイテムリストを更新する<br>
     *
     * @param root
     */
    private void refresh(View root) {

        if (null == root) {
            // do nothing: UiManagerからのリクエストでviewが存在してない可能性もある。
            return;
        }

        RelativeLayout unsetLayout = getLayout(root, false);
        RelativeLayout setLayout = getLayout(root, true);

        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

        // With no job setting the unset tile is shown and the method returns before the conflict
        // step, so nothing is applied to the keys in this call.
        if (jobSetting == null) {
            Logger.i(TAG, "jobSetting == null");

            setLayout.setVisibility(View.GONE);
            unsetLayout.setVisibility(View.VISIBLE);
            return;
        }

        // 設定有無切り替え
        if (hasSetting(jobSetting)) {
            unsetLayout.setVisibility(View.GONE);
            setLayout.setVisibility(View.VISIBLE);
        } else {
            setLayout.setVisibility(View.GONE);
            unsetLayout.setVisibility(View.VISIBLE);
        }

        // 背景グレーの適用
        setKeyConflictingAttributes(unsetLayout, CHECK_ATTR_LIST, this);

        // Both tiles receive the same attribute list and this fragment as listener, so the hidden
        // tile is already prepared if a later refresh swaps them.
        setKeyConflictingAttributes(setLayout, CHECK_ATTR_LIST, this);
    }

    /**
     * 本画面での初期値を判断して返す
     *
     * @param jobSetting
     * @return true：設定がある場合
     */
    private boolean hasSetting(CopyJobSettingDataHolder jobSetting) {
        // Each selected value may be null. A kind counts only when its value equals ON, and a
        // single such kind makes the result true. For example, only DateStamp ON gives true, while
        // all six null gives false.
        BackgroundNumbering hasBackgroundNumbering = (BackgroundNumbering) jobSetting
                .getSelectedAttribute(BackgroundNumbering.class);

        PresetStamp hasPresetStamp = (PresetStamp) jobSetting.getSelectedAttribute(PresetStamp.class);

        UserStamp hasUserStamp = (UserStamp) jobSetting.getSelectedAttribute(UserStamp.class);

        DateStamp hasDateStamp = (DateStamp) jobSetting.getSelectedAttribute(DateStamp.class);

        PageStamp hasPageStamp = (PageStamp) jobSetting.getSelectedAttribute(PageStamp.class);

        TextStamp hasTextStamp = (TextStamp) jobSetting.getSelectedAttribute(TextStamp.class);

        Logger.i(TAG, "hasBackgroundNumbering ==" + hasBackgroundNumbering + " hasPresetStamp ==" + hasPresetStamp
                + " hasUserStamp ==" + hasUserStamp + " hasDateStamp ==" + hasDateStamp + " hasPageStamp =="
                + hasPageStamp + " hasTextStamp ==" + hasTextStamp);

        return (hasBackgroundNumbering != null && hasBackgroundNumbering.equals(BackgroundNumbering.ON))
                || (hasPresetStamp != null && hasPresetStamp.equals(PresetStamp.ON))
                || (hasUserStamp != null && hasUserStamp.equals(UserStamp.ON))
                || (hasDateStamp != null && hasDateStamp.equals(DateStamp.ON))
                || (hasPageStamp != null && hasPageStamp.equals(PageStamp.ON))
                || (hasTextStamp != null && hasTextStamp.equals(TextStamp.ON));
    }

    @Override
    public void onClick(View view) {
        // Both tiles share this handler, so either one opens the same settings screen.
        int id = view.getId();
        switch (id) {
        case R.id.layout_e_bt_small_01:
        case R.id.layout_e_bt_small_08:

            // ボタン連打対策
            if (getUIManager().isTouchable()) {
                // This fragment never sets touch back to true, so later taps are ignored until
                // touch is enabled again.
                getUIManager().setTouchable(false);

                Logger.i(TAG, "Click");

                Buzzer.onBuzzer(0);

                ParamSet paramSet = new ParamSet();
                // Unlike a popup, this sends UIEVENT_SHOW_BASE_SETTING, with a new StampFragment
                // under the "FRAGMENT" key.
                paramSet.put("FRAGMENT", StampFragment.newInstance());
                getUIManager().sendUIEvent(new UIEvent(this.getActivity(), UIEventId.UIEVENT_SHOW_BASE_SETTING, paramSet));
            }
            break;
        default:
            Logger.e(TAG, "Click invalid button:" + id);
            break;
        }
    }

    /**
     * Fragment毎のアクション設定
     */
    @Override
    protected GenericId[] getActions() {
        // These are the two events the fragment registers for. Each must have a receiver in
        // mCopyUIEventMap, which getActionReceiver looks up.
        GenericId[] genericIds = new GenericId[] { CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
        return genericIds;
    }

    /**
     * Fragment毎のアクションマップ設定
     */
    @Override
    protected UIEventReceiver getActionReceiver(GenericId uiEventId) {
        // Any id not in the map gives null. Because the map is keyed by CopyUIEventId, only those
        // enum values can match.
        return mCopyUIEventMap.get(uiEventId);
    }

    /**
     * The instance initializer of an anonymous EnumMap subclass adds the two receivers. Both
     * redraw through refresh(getView()), which returns early when the view no longer exists.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class) {
        {
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent uiEvent) {
                    // 再描画
                    refresh(getView());
                }
            });
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent uiEvent) {
                    // 再描画
                    refresh(getView());
                }
            });
        }
    };

    /**
     * 指定したタブに対して、本画面の設定操作がなされているか判断する<br>
     *
     */
    @Override
    public boolean isSetting(CopyJobSettingDataHolder jobSetting, CopyConfigurationDataHolder configHolder) {
        // A null job setting counts as not set; otherwise the same ON test that refresh uses
        // decides.
        return (null == jobSetting) ? false : hasSetting(jobSetting);
    }

    /**
     * 現在のアイコン画像リソースID<br>
     *
     * @param attrs
     * @return
     */
    public static int getIconResourceId(CopyRequestAttributeSet attrs) {

        // This uses the static overload that reads the attribute set rather than a job setting, so
        // no fragment instance is needed; -1 means no icon.
        boolean isSet = hasSetting(attrs);

        return isSet ? R.drawable.icon_value_stamp : -1;
    }

    private static boolean hasSetting(CopyRequestAttributeSet attrs) {
        // Calling equals on the ON constants means a null value from attrs.get simply counts as
        // not ON. For example, attrs with only TextStamp ON gives true.
        return BackgroundNumbering.ON.equals(attrs.get(BackgroundNumbering.class))
                || PresetStamp.ON.equals(attrs.get(PresetStamp.class))
                || UserStamp.ON.equals(attrs.get(UserStamp.class))
                || DateStamp.ON.equals(attrs.get(DateStamp.class)) || PageStamp.ON.equals(attrs.get(PageStamp.class))
                || TextStamp.ON.equals(attrs.get(TextStamp.class));
    }
}
