/*
 * Shows the panel of hidden icons. On view creation it saves the PersonalizeManager status,
 * switches that status to ADD, and fills a PanelLayout with child fragments for hidden icons from
 * the top and other lists. Dragging an icon out sets EDIT, closes the box, resets the icon's top
 * or other dust state, and sends a transfer event carrying the dragged view, its index and its
 * IconOrderInfo. The close button and the restore-layout event both close the box by removing the
 * child fragments and sending a close-popup event. Only the close button puts the saved status
 * back.
 */
package jp.co.velralio.advop.smartcopy.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.application.IconOrderInfo;
import jp.co.velralio.advop.smartapp.application.PersonalizeManager;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartapp.ui.widget.PanelIconLayout;
import jp.co.velralio.advop.smartapp.ui.widget.PanelLayout;
import jp.co.velralio.advop.smartapp.ui.widget.PanelListener;
import jp.co.velralio.advop.smartcopy.R;

public class DustBoxFragment extends SmartCopyFragment implements View.OnClickListener {
    private static final String TAG = "UI:MA:DustBoxFrg";

    /**
     * Hidden icons in panel order, with top-list entries first and then other-list entries; a
     * panel index from the drag listener is used directly as an index into this list.
     */
    List<IconOrderInfo> mDustLayoutList = new ArrayList<IconOrderInfo>();
    /**
     * Child fragments currently added to the panel; closeDustBox removes each one and empties this
     * list.
     */
    private List<Fragment> mShowingFragmentList = new ArrayList<Fragment>();
    private PanelLayout mPanel;
    RelativeLayout mCloseButton;

    /**
     * Chosen by the caller through setIsOther; it decides which dust-state flag and which transfer
     * event the drag end uses.
     */
    private boolean mIsOther = false; // 隠しトレイList状態
    private PersonalizeManager mPersonalizeManager;
    /**
     * Read in onCreateView before the status is overwritten; createIcons builds icons only when
     * this is IDLE or EDIT.
     */
    private PersonalizeManager.STATUS mBeforeStatus = PersonalizeManager.STATUS.DEFAULT;

    /**
     * Only UIEVENT_RESTORE_LAYOUT is handled, and getActions returns that single id. The handler
     * closes the box but does not restore mBeforeStatus.
     */
    private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {

        {
            put(UIEventId.UIEVENT_RESTORE_LAYOUT, new UIEventReceiver() {

                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    closeDustBox();
                }
            });
        }
    };

    /**
     * The view and index captured at drag start are read back at drag end to build the transfer
     * parameters.
     */
    private final PanelListener mPanelListener = new PanelListener() {
        /** タッチされているView */
        View mView = null;
        /** タッチされているIndex */
        int mIndex = 0;

        @Override
        public void onPanelItemDragStarted(final int index, View view) {
            mPersonalizeManager.setIsMoveFragment(true);
            mPersonalizeManager.setIsDeleteMoveFragment(true);
            mView = view;
            mIndex = index;

            // ゴミ箱ボックスを開いた時は必ずTRUE
            mPanel.setDustBoxMode(true);
        };

        @Override
        public void onPanelItemDragEnded(final int index) {
            mPersonalizeManager.setStatus(PersonalizeManager.STATUS.EDIT);
            closeDustBox();
            ParamSet paramView = new ParamSet();

            // ドラッグ中のViewと情報を渡す
            paramView.put("DRAG_VIEW", mView);
            paramView.put("TRAN_INDEX", mIndex);
            paramView.put("TRAN_FRAGMENT_INFO", mDustLayoutList.get(mIndex));

            // The branch follows mIsOther, not which source list the entry was taken from in
            // createIcons.
            if (mIsOther) {
                // OtherStateのフラグを復旧させる
                mPersonalizeManager.changeOtherDustState(mDustLayoutList.get(mIndex).getFragmentName(), false);
                getUIManager().sendUIEvent(
                        new UIEvent(getActivity(), UIEventId.UIEVENT_TRAN_DUST_OTHER, paramView));
            } else {
                // TopStateのフラグを復旧させる
                mPersonalizeManager.changeTopDustState(mDustLayoutList.get(mIndex).getFragmentName(), false);
                getUIManager().sendUIEvent(
                        new UIEvent(getActivity(), UIEventId.UIEVENT_TRAN_DUST_TOP, paramView));
            }
        };

        @Override
        public void onPanelItemDownStarted(final int index) {
            // A press moves focus to the close button.
            mCloseButton.requestFocus();
        }

        @Override
        public void onPanelItemDownEnded(final int index) {

            // 長押しを促すトーストを表示する
            getUIManager().sendUIEvent(
                    new UIEvent(getActivity(), CopyUIEventId.UIEVENT_SHOW_NOTICE_LONGPRESS_TOAST, null));
        };

        @Override
        public void onPanelLongPress(final PanelIconLayout icon) {
            mPersonalizeManager.setStatus(PersonalizeManager.STATUS.EDIT);
        };
    };

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_dustbox, container, false);
        // The status is read before it is replaced with ADD; createIcons and the close button both
        // depend on this saved value.
        mPersonalizeManager = PersonalizeManager.getInstance();
        // Beforeステータスをそのままとっておく
        mBeforeStatus = mPersonalizeManager.getStatus();
        // ゴミ箱用Fragementを追加するTrayモードに変更
        mPersonalizeManager.setStatus(PersonalizeManager.STATUS.ADD);

        // 閉じるボタン
        mCloseButton = (RelativeLayout) rootView.findViewById(R.id.dust_close_button);
        mCloseButton.setOnClickListener(this);
        registBackkey(mCloseButton);

        // ゴミ箱ボックス
        mPanel = (PanelLayout) rootView.findViewById(R.id.dust_panel_layout);
        mPanel.setDustBoxMode(true);
        mPanel.registerListener(mPanelListener);

        // コンテナへのクリックでは何もしない
        rootView.findViewById(R.id.panel_container_list).setOnClickListener(null);

        // トレイの作成プロセス
        createIcons();

        TextView guidanceText1 = (TextView) rootView.findViewById(R.id.dust_guidance_text_1);
        TextView guidanceText2 = (TextView) rootView.findViewById(R.id.dust_guidance_text_2);

        // The list is empty when no icon passed the filters or when the saved status was neither
        // IDLE nor EDIT, and then only the "nothing" guidance is shown.
        if (mShowingFragmentList.isEmpty()) {
            guidanceText1.setText(R.string.txid_scmn_customize_hiddenlist_dialog_nothing_guidance);
            guidanceText2.setVisibility(View.INVISIBLE);
        } else {
            guidanceText1.setText(R.string.txid_scmn_customize_hiddenlist_dialog_guidance_1);
            guidanceText2.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    private void createIcons() {
        List<IconOrderInfo> topLayoutList;
        List<IconOrderInfo> otherLayoutList;
        // For any status other than IDLE or EDIT the method returns early, leaving the panel
        // empty.
        switch (mBeforeStatus) {
            case IDLE:
                // 現在のレイアウトを取得
                topLayoutList = mPersonalizeManager.getCurrentTopIconOrderList();
                otherLayoutList = mPersonalizeManager.getCurrentOtherIconOrderList();
                break;
            case EDIT:
                // 編集のレイアウトを取得
                topLayoutList = mPersonalizeManager.getTempTopIconOrderList();
                otherLayoutList = mPersonalizeManager.getTempOtherIconOrderList();
                break;
            default:
                return;
        }

        // The list is cleared before refilling, so building the icons again does not duplicate
        // entries.
        mDustLayoutList.clear();
        Map<String, Fragment> fragmentMap = mPersonalizeManager.getDustFragmentMap();

        // An entry is kept only if it is hidden, isIconDisp accepts its name, and the dust
        // fragment map holds a fragment for it.
        for (IconOrderInfo info : topLayoutList) {
            // 隠しトレイのみ抽出
            if (info.isDustFlag() && mPersonalizeManager.isIconDisp(info.getFragmentName())
                    && fragmentMap.get(info.getFragmentName()) != null) {
                mDustLayoutList.add(info);
            }
        }

        for (IconOrderInfo info : otherLayoutList) {
            // 隠しトレイのみ抽出
            if (info.isDustFlag() && mPersonalizeManager.isIconDisp(info.getFragmentName())
                    && fragmentMap.get(info.getFragmentName()) != null) {
                mDustLayoutList.add(info);
            }
        }

        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        // リストの順番に追加
        for (IconOrderInfo iconOrderInfo : mDustLayoutList) {
            Fragment fragment = fragmentMap.get(iconOrderInfo.getFragmentName());
            // Names without a fragment in the map are left out of mDustLayoutList, so panel
            // indices match its entries.
            if (fragment != null) {
                trans.add(R.id.dust_panel_layout, fragment);
                mShowingFragmentList.add(fragment);
            }
        }
        // This commit does not throw if the activity's state has already been saved; the cost is
        // that the change can be lost on restore.
        trans.commitAllowingStateLoss();
    }

    @Override
    protected GenericId[] getActions() {
        return new GenericId[] { UIEventId.UIEVENT_RESTORE_LAYOUT };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        return mUIEventMap.get(action);
    }

    /**
     * Returns a new instance of this fragment.
     * 
     * @return DustBoxFragment
     */
    public static Object newInstance() {
        DustBoxFragment fragment = new DustBoxFragment();
        return fragment;
    }

    /**
     * true：保留トレイ
     * 
     * @param isOther
     *            用途
     */
    public void setIsOther(boolean isOther) {
        // Must be set before a drag ends, since the default false sends every dragged icon back
        // through the top-list path.
        mIsOther = isOther;
    }

    @Override
    public void onClick(final View v) {
        // Touch input is switched off on the shared UI manager before handling, so further clicks
        // are ignored while it stays off.
        if (getUIManager().isTouchable()) {
            // タッチ操作を無効化
            getUIManager().setTouchable(false);

            // ブザー
            Buzzer.onBuzzer(0);

            switch (v.getId()) {
                case R.id.dust_close_button:
                    Logger.i(TAG, "Click cancel");
                    closeDustBox();

                    // The status is restored only after the box has closed, undoing the ADD that
                    // was set in onCreateView.
                    mPersonalizeManager.setStatus(mBeforeStatus);
                    break;

                default:
                    Logger.e(TAG, "Click invalid button:" + v.getId());
                    break;
            }
        }
    }

    /**
     * ポップアップ閉じるイベント送信
     */
    protected void sendUIEventClosePopup() {
        UIManager uiManager = getUIManager();
        // Without a UIManager only an error is logged, and no close event is sent.
        if (uiManager == null) {
            Logger.e(TAG, "sendUIEventClosePopup():Can't get UIManager");
        } else {
            ParamSet param = new ParamSet();
            param.put("FRAGMENT", this);
            uiManager.sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
        }
    }

    /**
     * Clears the panel's views, removes every shown child fragment and then asks for the popup to
     * close; mDustLayoutList is left intact for the drag-end handler.
     */
    private void closeDustBox() {
        // ビュークリア
        mPanel.removeAllViewsInLayout();

        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        for (Fragment f : mShowingFragmentList) {
            trans.remove(f);
        }
        mShowingFragmentList.clear();
        // A plain commit is used only while resumed, because commit after the state has been saved
        // throws IllegalStateException.
        if (isResumed())
            trans.commit();
        else
            trans.commitAllowingStateLoss();

        sendUIEventClosePopup();
    }
}
