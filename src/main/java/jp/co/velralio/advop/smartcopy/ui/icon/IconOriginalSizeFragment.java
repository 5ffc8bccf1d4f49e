/*
 * Shows the selected original size on a small icon, as text in one of three layouts (short, mid,
 * long) plus an optional paper picture, and opens the original-size setting screen when tapped.
 * newInstance returns null when OriginalSize is unsupported. refresh reads the selected
 * OriginalSize from the shared job setting holder, hides all three text layouts, then shows one of
 * them. The case it follows is auto with tray auto, auto without tray auto (size taken from the
 * selected tray), mixed, custom, or a fixed size. It re-runs on app-info change, job-setting
 * update and state change events. getIconResourceId gives the paper picture for fixed sizes and -1
 * otherwise.
 */
package jp.co.velralio.advop.smartcopy.ui.icon;

import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.OriginalSizeMetaData;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.smartcopy.ui.main.OriginalSizeFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSizeCustomHorizontal;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSizeCustomVertical;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;

public class IconOriginalSizeFragment extends SmartCopyFragment
        implements View.OnClickListener {
    private static final String TAG = "UI:IC:OrgSzFrg";

    /** 短い表示と長い表示を切り替える文字数の閾値 */
    private static final int SHORT_LEN_THRESHOLD = 3;
    /**
     * Set in onCreateView and passed to refresh by every event receiver; refresh does nothing
     * while it is null.
     */
    private View mRootView;

    /**
     * 原稿サイズアイコンのフラグメントを生成する
     *
     * @return 原稿サイズアイコンのフラグメント（非対応の場合はnull）
     */
    public static Fragment newInstance(CopyJobSettingDataHolder jobSettingHolder) {
        // Stays null when OriginalSize is unsupported, so the caller gets no fragment.
        Fragment newFragment = null;
        if (!jobSettingHolder.isSupportedCategory(OriginalSize.class)) {
            Logger.i(TAG, "Not supported OriginalSize");
        } else {
            newFragment = new IconOriginalSizeFragment();
        }
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No click listener is set here; onClick only reacts to R.id.icon_originalsize.
        mRootView = inflater.inflate(R.layout.icon_originalsize, container,
                false);
        TextView title = (TextView) mRootView.findViewById(R.id.top_title);
        title.setText(R.string.txid_copy_papersize_originalsize);
        refresh(mRootView);
        return mRootView;
    }

    /**
     * 原稿サイズの表示を更新する<br/>
     */
    private void refresh(View rootView) {
        if (rootView != null) {
            CopyJobSettingDataHolder copyJobSettingDataHolder = getJobSettingDataHolder();
            OriginalSize item = (OriginalSize) copyJobSettingDataHolder
                    .getSelectedAttribute(OriginalSize.class);

            View layoutShort = rootView.findViewById(R.id.layout_short);
            View layoutMid = rootView.findViewById(R.id.layout_mid);
            View layoutLong = rootView.findViewById(R.id.layout_long);
            TextView textShort = (TextView) rootView.findViewById(R.id.text_short);
            TextView textMid = (TextView) rootView.findViewById(R.id.text_mid);
            TextView textLong = (TextView) rootView.findViewById(R.id.text_long);
            ImageView paperIcon = (ImageView) rootView.findViewById(R.id.top_icon);

            //初期化
            layoutShort.setVisibility(View.GONE);
            // All three text layouts are hidden first, so after the branch below only the one it
            // chooses is visible; otherwise a layout from an earlier refresh would stay on screen.
            layoutMid.setVisibility(View.GONE);
            layoutLong.setVisibility(View.GONE);

            //トレイオート対応の存在可否
            boolean isPaperTrayAuto = copyJobSettingDataHolder.isSupportedAttribute(PaperTray.AUTO);

            // AUTO while the trays support PaperTray.AUTO shows only the mid text, taken from the
            // first id returned by getOriginalSizeResId, and hides the paper picture.
            if (item.equals(OriginalSize.AUTO) && isPaperTrayAuto ) {
                layoutMid.setVisibility(View.VISIBLE);
                paperIcon.setVisibility(View.GONE);
                int id = getOriginalSizeResId(item, 2)[0];
                textMid.setText(id);
            } else if (item.equals(OriginalSize.AUTO) && !isPaperTrayAuto ) {
                // With AUTO but no tray auto, the size is derived from the selected tray. A null
                // result logs and returns early, leaving every text layout hidden and skipping
                // setKeyConflictingCategory.
                PaperTray paperTray = (PaperTray) copyJobSettingDataHolder.getSelectedAttribute(PaperTray.class);
                OriginalSize originalsize = getOriginalSizeByInputTray(paperTray);
                if( originalsize == null ) {
                    Logger.e(TAG, "refresh():original size error");
                    return;
                } else if (OriginalSize.CUSTOM_SIZE.equals(originalsize) || OriginalSize.CUSTOM_LANDSCAPE.equals(originalsize)){
                    layoutLong.setVisibility(View.VISIBLE);
                    paperIcon.setVisibility(View.GONE);
                    // A custom tray size has no fixed name, so the text comes from
                    // getCustomSizeStrSelectedTray and goes in the long layout.
                    String selectedTray = getCustomSizeStrSelectedTray();
                    textLong.setText(selectedTray);
                }else if(OriginalSize.UNKNOWN.equals(originalsize)){
                    // 不明なサイズの場合は何も表示しない
                }else{
                    // For UNKNOWN, the branch above shows no text. Otherwise the tray's size is
                    // shown like a fixed size, with the length test and paper picture used in the
                    // final branch.
                    int id = getOriginalSizeResId(originalsize, 2)[0];
                    String sizeStr = getString(id);
                    if (SHORT_LEN_THRESHOLD < sizeStr.length()) {
                        layoutLong.setVisibility(View.VISIBLE);
                        textLong.setText(sizeStr);
                    } else {
                        layoutShort.setVisibility(View.VISIBLE);
                        textShort.setText(sizeStr);
                    }

                    paperIcon.setVisibility(View.VISIBLE);
                    int imageid = OriginalSizeMetaData.getOriginalSizeImageResId(originalsize);
                    Drawable paper_icon = ImageResource.getImageDrawable(getResources(), imageid);
                    paperIcon.setImageDrawable(paper_icon);
                }
            } else if (item.equals(OriginalSize.MIXED)) {
                // MIXED always uses the long layout and no picture. The LT/LG mixed text replaces
                // the generic mixed text when the holder reports that combination.
                layoutLong.setVisibility(View.VISIBLE);
                paperIcon.setVisibility(View.GONE);
                int id = getOriginalSizeResId(item, 2)[0];
                if(copyJobSettingDataHolder.isOriginalMixedSizeLTLG()){
                    id = R.string.txid_copy_org_topscreen_ltlgmixed;
                }
                textLong.setText(id);
            } else if(item.equals(OriginalSize.CUSTOM_SIZE) || item.equals(OriginalSize.CUSTOM_LANDSCAPE)) {
                layoutLong.setVisibility(View.VISIBLE);
                paperIcon.setVisibility(View.GONE);
                // The custom width and height values are cast to String and combined by
                // createCustomSizeStr for the long layout.
                OriginalSizeCustomHorizontal oh =
                        (OriginalSizeCustomHorizontal) copyJobSettingDataHolder.getSelectedAttribute(OriginalSizeCustomHorizontal.class);
                OriginalSizeCustomVertical ov =
                        (OriginalSizeCustomVertical) copyJobSettingDataHolder.getSelectedAttribute(OriginalSizeCustomVertical.class);
                String customSizeStr = createCustomSizeStr((String) oh.getValue(), (String) ov.getValue(),
                        1);
                textLong.setText(customSizeStr);
            } else {
                // Fixed size. Example: a 3-character label is not above SHORT_LEN_THRESHOLD and
                // goes in the short layout, while a 4-character label goes in the long one. The
                // matching paper picture is shown as well.
                int id = getOriginalSizeResId(item, 2)[0];
                String sizeStr = getString(id);
                if (sizeStr.length() > SHORT_LEN_THRESHOLD) {
                    layoutLong.setVisibility(View.VISIBLE);
                    textLong.setText(sizeStr);
                } else {
                    layoutShort.setVisibility(View.VISIBLE);
                    textShort.setText(sizeStr);
                }
                paperIcon.setVisibility(View.VISIBLE);
                int imageid = OriginalSizeMetaData.getOriginalSizeImageResId(item);
                Drawable paper_icon = ImageResource.getImageDrawable(getResources(), imageid);
                paperIcon.setImageDrawable(paper_icon);
            }
            // Runs on every refresh that reaches the end, passing this fragment as the listener.
            setKeyConflictingCategory(rootView,OriginalSize.class,this);
        }
    }

    /**
     * Both job-related events just redraw the icon from the current setting.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
        CopyUIEventId.class) {
        {
           put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                   refresh(mRootView);
                }
            });
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(mRootView);
                }
            });
        }
    };

    /**
     * Separate map because UIEventId and CopyUIEventId are different enum types, and one EnumMap
     * holds keys of only one enum.
     */
    private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(
        UIEventId.class) {
        {
            put(UIEventId.UIEVENT_CHANGE_STATE, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(mRootView);
                }
            });
        }
    };

    @Override
    protected GenericId[] getActions() {
        // These ids must match the keys of the two maps, since getActionReceiver looks each one up
        // in them.
        return new GenericId[] {
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
                UIEventId.UIEVENT_CHANGE_STATE
        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // The generic map is checked first and the copy map second; an id found in neither returns
        // null.
        UIEventReceiver eMap = mUIEventMap.get(action);
        if(eMap == null){
            eMap = mCopyUIEventMap.get(action);
        }
        return eMap;
    }

    @Override
    public void onClick(View v) {
        // Clearing the touchable flag before sending the event makes further taps do nothing while
        // it stays false.
        if ((v.getId() == R.id.icon_originalsize) && getUIManager().isTouchable()) {
            getUIManager().setTouchable(false);
            Logger.i(TAG, "Click");
            Buzzer.onBuzzer(0);
            ParamSet param = new ParamSet();
            param.put("FRAGMENT", OriginalSizeFragment.newInstance());
            getUIManager().sendUIEvent(
                    new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_BASE_SETTING, param));
        }
    }

    /**
     * Returns -1 for AUTO, MIXED, CUSTOM_SIZE and CUSTOM_LANDSCAPE, the same values for which
     * refresh hides the paper picture. Any other size gets its picture id from
     * OriginalSizeMetaData.
     */
    public static int getIconResourceId(CopyRequestAttributeSet attrs) {
        int resId;
        OriginalSize originalSize = (OriginalSize) attrs.get(OriginalSize.class);
        if( !originalSize.equals(OriginalSize.AUTO)
                && !originalSize.equals(OriginalSize.MIXED)
                && !originalSize.equals(OriginalSize.CUSTOM_SIZE)
                && !originalSize.equals(OriginalSize.CUSTOM_LANDSCAPE)) {
            resId = OriginalSizeMetaData.getOriginalSizeImageResId(originalSize);
        } else {
            resId = -1;
        }
        return resId;
    }
}
