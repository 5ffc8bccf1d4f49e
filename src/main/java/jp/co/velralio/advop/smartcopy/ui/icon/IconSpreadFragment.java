/*
 * Shows the spread-copy shortcut tile as one of two stacked layouts: an unset tile, and a set tile
 * with a fixed book image on the left and a right image chosen by the selected print side.
 * newInstance creates the fragment only when the job setting supports the spread original side and
 * the duplex print sides in PRINTSIDE_DUPLEX. onCreateView inflates the layout, runs setup once
 * for the fixed texts and images, then calls refresh. The receivers in mCopyUIEventMap call
 * refresh again when app info or the job setting changes; refresh picks the visible tile using
 * hasSetting and grays the keys when an attribute is disabled. Clicking either tile asks the UI
 * manager to open the spread settings popup.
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
import jp.co.velralio.advop.smartcopy.ui.CopyConflictClickListener;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.smartcopy.ui.main.SpreadFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;

/**
 * Spread
 */
public class IconSpreadFragment extends SmartCopyFragment implements View.OnClickListener {

    // ログ出力用タグ
    private static final String TAG = "UI:IC:SprdFrg";

    // アイテムリスト画像リソースID
    private static final Map<PrintSide, Integer> ITEM_LIST_ICON = new HashMap<PrintSide, Integer>();

    static {

        // Maps each print side that counts as a spread setting to the raw image shown on the right
        // of the set tile. Only these two keys exist, so a lookup for any other print side gives
        // null.
        ITEM_LIST_ICON.put(PrintSide.TOP_TO_TOP, R.raw.icon_value_paper_duplex02);

        ITEM_LIST_ICON.put(PrintSide.TOP_TO_BOTTOM, R.raw.icon_value_paper_duplex03);
    }

    // 設定画面対象のコピー機能情報Idリスト
    private static final CopyRequestAttribute[] PRINTSIDE_DUPLEX = new CopyRequestAttribute[] { PrintSide.TOP_TO_BOTTOM,
            PrintSide.TOP_TO_TOP };

    /**
     * Returns null instead of a fragment when support is missing, so callers must handle a null
     * result. jobSetting itself is dereferenced and must not be null.
     */
    public static Fragment newInstance(CopyJobSettingDataHolder jobSetting) {

        // 対応チェック
        boolean spread = jobSetting.isSupportedAttribute(OriginalSide.SPREAD);

        boolean duplex = jobSetting.isSupportedAttributes(PRINTSIDE_DUPLEX);

        // Both checks must pass. For example, spread supported but duplex not gives false, and no
        // tile is created.
        boolean isSupported = (spread && duplex);

        Logger.i(TAG, "isSupported=" + isSupported);

        Fragment f = null;

        if (!isSupported) {
            Logger.i(TAG, "Not supported Spread");
        } else {
            f = new IconSpreadFragment();
        }

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setup must run before refresh, because refresh only switches visibility and the right
        // image and relies on setup for the titles and fixed images.
        View root = inflater.inflate(R.layout.fragment_icon_spread, container, false);

        // レイアウト部品設定
        setup(root);

        // アイテムリスト更新
        refresh(root);

        return root;
    }

    /**
     * Both tiles live under the same root: true selects the set tile (small_06) and false the
     * unset tile (small_01). These are the same two ids that onClick accepts.
     */
    private RelativeLayout getLayout(View root, boolean settings) {
        return (RelativeLayout) root.findViewById(settings ? R.id.layout_e_bt_small_06 : R.id.layout_e_bt_small_01);
    }

    /**
     * レイアウト部品設定を行う<br>
     *
     * @param root
     */
    private void setup(View root) {

        // Both tiles are filled once here because their texts and images do not depend on the job
        // setting; refresh later decides which one is visible.
        RelativeLayout unsetLayout = getLayout(root, false);
        RelativeLayout setLayout = getLayout(root, true);

        // ポップアップ
        ((ImageView) unsetLayout.findViewById(R.id.icon_popup)).setVisibility(View.VISIBLE);
        ((ImageView) setLayout.findViewById(R.id.icon_popup)).setVisibility(View.VISIBLE);

        ((ImageView) setLayout.findViewById(R.id.bt_icon_pict_on)).setVisibility(View.VISIBLE);

        TextView titleView = (TextView) unsetLayout.findViewById(R.id.icon_title);
        titleView.setText(getString(R.string.txid_copy_item_title_spread));

        titleView = (TextView) setLayout.findViewById(R.id.icon_title);
        titleView.setText(getString(R.string.txid_copy_item_title_spread));

        titleView = (TextView) setLayout.findViewById(R.id.icon_feedback);
        titleView.setText(getString(R.string.txid_copy_item_feedback_spread_on));

        // The left image of the set tile is fixed; only the right image changes with the print
        // side, and refresh sets it.
        ImageView product = (ImageView) setLayout.findViewById(R.id.icon_image_left);
        product.setImageDrawable(ImageResource.getImageDrawable(getResources(), R.raw.icon_value_paper_book01));

        // The unset tile gets the placeholder image and the "unset" feedback text.
        ImageView unsetProduct = (ImageView) unsetLayout.findViewById(R.id.icon_image);
        unsetProduct.setImageDrawable(getResources().getDrawable(R.drawable.icon_setting_none_07));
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

        // With no job setting the unset tile is shown and the method returns early, so no key
        // availability or click listener is applied in this call.
        if (jobSetting == null) {
            Logger.i(TAG, "jobSetting == null");

            setLayout.setVisibility(View.GONE);
            unsetLayout.setVisibility(View.VISIBLE);
            return;
        }

        // 設定有無切り替え
        if (!hasSetting(jobSetting)) {
            setLayout.setVisibility(View.GONE);
            unsetLayout.setVisibility(View.VISIBLE);
        } else {

            // This branch runs only when hasSetting returned true, so the print side is TOP_TO_TOP
            // or TOP_TO_BOTTOM and the map holds an image for it. The null check leaves the
            // previous image in place otherwise.
            PrintSide duplex = (PrintSide) jobSetting.getSelectedAttribute(PrintSide.class);

            // アイテムリスト画像を設定
            ImageView product = (ImageView) setLayout.findViewById(R.id.icon_image_right);
            Integer imgId = ITEM_LIST_ICON.get(duplex);
            if (imgId != null) {
                product.setImageDrawable(ImageResource.getImageDrawable(getResources(), imgId.intValue()));
            }

            unsetLayout.setVisibility(View.GONE);
            setLayout.setVisibility(View.VISIBLE);
        }

        // By default both tiles use this fragment as their click listener, which routes taps to
        // onClick.
        View.OnClickListener listener = this;

        // 背景グレーの適用
        boolean isEnabledSpread = jobSetting.isEnabledAttribute(OriginalSide.SPREAD);

        boolean isEnabledDuplex = jobSetting.isEnabledAttributes(PRINTSIDE_DUPLEX);

        // Spread and duplex must both be enabled. If either is not, the tiles are grayed and taps
        // go to a conflict listener instead of onClick.
        boolean isEnabled = isEnabledSpread && isEnabledDuplex;

        if (!isEnabled) {

            CopyRequestAttribute isSpread = jobSetting.getConflictingAttribute(OriginalSide.SPREAD);

            CopyRequestAttribute duplex = jobSetting.getConflictingAttributes(PRINTSIDE_DUPLEX);

            // The spread conflict takes priority when both exist. For example, spread conflicting
            // with A and duplex with B passes A on; if neither reports a conflict, null is passed
            // on.
            CopyRequestAttribute conflictingAttr = isSpread != null ? isSpread : duplex;

            listener = new CopyConflictClickListener(getUIManager(), conflictingAttr);

        }

        // Both tiles are updated, so the hidden one is already correct if a later refresh swaps
        // them.
        setKeyAvailability(unsetLayout, isEnabled, listener);
        setKeyAvailability(setLayout, isEnabled, listener);
    }

    /**
     * 本画面での初期値を判断して返す
     */
    private boolean hasSetting(CopyJobSettingDataHolder jobSetting) {
        // The nested switches return true only for combine NONE, original side SPREAD, and print
        // side TOP_TO_TOP or TOP_TO_BOTTOM. Any other value at any level leaves ret false; for
        // example, combine NONE with SPREAD but another print side gives false.
        boolean ret = false;

        Combine combine = (Combine) jobSetting.getSelectedAttribute(Combine.class);

        Logger.e(TAG, "combine=" + combine);

        switch (combine) {

        case NONE:

            OriginalSide originalSide = (OriginalSide) jobSetting.getSelectedAttribute(OriginalSide.class);

            Logger.e(TAG, "originalSide=" + originalSide);

            switch (originalSide) {

            case SPREAD:

                PrintSide printSide = (PrintSide) jobSetting.getSelectedAttribute(PrintSide.class);

                Logger.e(TAG, "printSide=" + printSide);

                switch (printSide) {
                case TOP_TO_TOP:
                case TOP_TO_BOTTOM:
                    // トップページ共通 or トップページ相対
                    ret = true;
                    break;
                }
                break;
            }

            break;
        }

        return ret;
    }

    @Override
    public void onClick(View view) {
        // Both tiles share this handler, so whichever tile is visible opens the same popup.
        int id = view.getId();
        switch (id) {
        case R.id.layout_e_bt_small_01:
        case R.id.layout_e_bt_small_06:

            // ボタン連打対策
            if (getUIManager().isTouchable()) {
                // This fragment never sets touch back to true, so later taps are ignored until
                // touch is enabled again.
                getUIManager().setTouchable(false);

                Logger.i(TAG, "Click");

                Buzzer.onBuzzer(0);

                ParamSet paramSet = new ParamSet();
                // A new SpreadFragment is passed under the "FRAGMENT" key with the popup-window
                // event.
                paramSet.put("FRAGMENT", SpreadFragment.newInstance());
                getUIManager().sendUIEvent(new UIEvent(this.getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, paramSet));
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
        // A null job setting counts as not set; otherwise the same rule that refresh uses to pick
        // the tile decides.
        return (null == jobSetting) ? false : hasSetting(jobSetting);
    }

    /**
     * 現在の左アイコン画像リソースID<br>
     *
     * @param hasSetting
     * @return
     */
    public static int getIconResourceIdLeft(boolean hasSetting) {
        // Because this is static, icons can be chosen without a fragment instance; -1 means no
        // icon.
        return hasSetting ? R.raw.icon_value_paper_book01 : -1;
    }

    /**
     * 現在の右アイコン画像リソースID<br>
     *
     * @param attrs
     * @param hasSetting
     * @return
     */
    public static int getIconResourceIdRight(CopyRequestAttributeSet attrs, boolean hasSetting) {
        // Maps the print side found in attrs through ITEM_LIST_ICON, and a resource id of 0 is
        // also turned into -1. For example, TOP_TO_BOTTOM with hasSetting true returns
        // icon_value_paper_duplex03, and hasSetting false returns -1.
        if (hasSetting) {
            PrintSide printSide = (PrintSide) attrs.get(PrintSide.class);
            int imgId = ITEM_LIST_ICON.get(printSide).intValue();
            if (imgId != 0) {
                return imgId;
            }
        }
        return -1;
    }
}
