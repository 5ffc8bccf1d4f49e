/*
 * Shows the "other" function icons as child fragments inside a scrollable PanelLayout, and lets
 * the user rearrange them by dragging while the shared PersonalizeManager records each change.
 * Most behaviour is driven by UI events: getActions lists the ids this fragment answers, and
 * getActionReceiver looks each one up in mUIEventMap. onCreateView picks an icon order by
 * personalize status and builds the icons, and later events rebuild, clear or move them.
 * mShowingOtherList tracks which icon fragments are currently added, and the drag fields are
 * filled when a drag starts so that drop and transfer events know which icon moved. Two strips
 * above and below the list auto-scroll it while a drag hovers over them.
 */
package jp.co.velralio.advop.smartcopy.ui;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.velralio.advop.smartapp.application.AccessRoles;
import jp.co.velralio.advop.smartapp.application.IconOrderInfo;
import jp.co.velralio.advop.smartapp.application.PersonalizeManager;
import jp.co.velralio.advop.smartapp.application.SmartAppReset;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.common.BlueDialogFragment;
import jp.co.velralio.advop.smartapp.ui.widget.PanelIconLayout;
import jp.co.velralio.advop.smartapp.ui.widget.PanelLayout;
import jp.co.velralio.advop.smartapp.ui.widget.PanelListener;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyAuthSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;

/**
 * Fragment that shows other function buttons ( background )
 *
 */
public class ExtendsFragment extends SmartCopyFragment implements View.OnClickListener {

    /**
     * Log tag passed to every Logger call in this class.
     */
    private static final String TAG = "UI:ExtndFrg";

    // Declaration of widget
    private TextView mTextTitle;
    /**
     * Container for the icon fragments' views, which are all added to R.id.detail_panel_container;
     * its listener is registered in onCreateView and removed in onDestroyView.
     */
    private PanelLayout mPanel;

    /**
     * Set in onCreateView; the event receivers and scroll timer tasks read it, so they assume the
     * view has already been created.
     */
    View mRootView;

    /** Manager of icon replacing */
    private PersonalizeManager mPersonalizeManager;

    /** List of other icons */
    private List<Fragment> mShowingOtherList = Collections
            .synchronizedList(new ArrayList<Fragment>());

    /** Scroller on which another layout will be scrolled */
    private View mTopScroller;
    /** Scroller on which another layout will be scrolled */
    private View mBottomScroller;
    /** Timer for scrolling */
    private Timer mTimer;


    /**
     * Panel child index where the current drag began; used with setRestoreMode and as the source
     * index passed to replaceFragment.
     */
    private int mStartIndex;
    /**
     * Name of the container the drag started from; every assignment in this class sets it to
     * "IconExtendsFragment".
     */
    private String mStartFragment;

    /** Drag view fragment information */
    private IconOrderInfo mDraggedFragmentInfo;

    /**
     * UIEvent handling map
     *
     * @see SmartCopyFragment
     */
    private Map<UIEventId, UIEventReceiver> mUIEventMap =
            new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {
                {
                    // Switches to the edit palette (dark gray background, white title), the same
                    // colours onCreateView picks when the status is EDIT.
                    put(UIEventId.UIEVENT_SHOW_EDIT_MODE,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {
                                    // Execute initialization for adjusting the screen re-paint
                                    mRootView.setBackgroundColor(getResources().getColor(
                                            R.color.dark_gray));
                                    mTextTitle.setTextColor(getResources().getColor(R.color.white));
                                }
                            });
                    // Moves the icon being dragged out of this panel and into the top layout at
                    // position 0.
                    put(UIEventId.UIEVENT_TRAN_DRAG_TO_TOP,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {

                                    // Nothing to move unless a drag started here or arrived
                                    // through UIEVENT_TRAN_DUST_OTHER, because only those two
                                    // paths set the dragged info.
                                    if (mDraggedFragmentInfo == null) {
                                        return;
                                    }
                                    // Remove drag view from this layout
                                    mPanel.setRestoreMode(false, mStartIndex);
                                    // Records the move in the manager, taking the source index
                                    // from the drag start and always placing the icon first in
                                    // "TopFragment".
                                    mPersonalizeManager.replaceFragment("IconExtendsFragment", mStartIndex, "TopFragment", 0);
                                    // Remove drag view from other layout
                                    Map<String, Fragment> otherMap = mPersonalizeManager
                                            .getOtherFragmentMap();
                                    // Looks up the same fragment instance that createIcons or
                                    // refreshIcons added, keyed by the dragged icon's name.
                                    Fragment fragment = otherMap.get(mDraggedFragmentInfo
                                            .getFragmentName());
                                    // Dropping it from the showing list keeps later closeOther or
                                    // refreshIcons calls from removing or hiding it again.
                                    mShowingOtherList.remove(fragment);
                                    // Remove the drag view from the panel
                                    View dragView = (View) event.getParam().get("DRAG_VIEW");
                                    mPanel.trash(dragView);
                                    // Detach the dragged fragment
                                    FragmentTransaction trans = getChildFragmentManager()
                                            .beginTransaction();
                                    // Detach and hide are queued in one transaction, so the
                                    // fragment is kept by the manager but its view leaves this
                                    // panel.
                                    trans.detach(fragment);
                                    trans.hide(fragment);
                                    // record temp top added
                                    mPersonalizeManager.setTempTopAddedIcon(mDraggedFragmentInfo);
                                    // Plain commit is used only while resumed; otherwise
                                    // commitAllowingStateLoss avoids the IllegalStateException
                                    // that commit raises once the instance state has been saved.
                                    if (isResumed()) {
                                        trans.commit();
                                    } else {
                                        trans.commitAllowingStateLoss();
                                    }

                                    // send fin ui event
                                    getUIManager().sendUIEvent(
                                            new UIEvent(getActivity(),
                                                    UIEventId.UIEVENT_FINISH_REFRESH_LAYOUT, null));
                                }
                            });
                    // Handles an icon from this panel dropped on the dust area; the panel changes
                    // only when the manager accepts the new dust state.
                    put(UIEventId.UIEVENT_DROP_DUST_OTHER,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {
                                    // Remove drag view from this layout
                                    if (mDraggedFragmentInfo != null
                                            && mPersonalizeManager.changeOtherDustState(
                                                    mDraggedFragmentInfo.getFragmentName(), true)) {
                                        mPanel.setRestoreMode(false, mStartIndex);
                                        // Remove drag view from other layout
                                        Map<String, Fragment> otherMap = mPersonalizeManager
                                                .getOtherFragmentMap();
                                        Fragment fragment = otherMap.get(mDraggedFragmentInfo
                                                .getFragmentName());
                                        mShowingOtherList.remove(fragment);
                                        // Remove the drag view from the panel
                                        View dragView = (View) event.getParam().get("DRAG_VIEW");
                                        // Removes the dragged view from the panel; the fragment
                                        // itself is detached separately below.
                                        mPanel.trash(dragView);
                                        // Detach the dragged fragment
                                        FragmentTransaction trans = getChildFragmentManager()
                                                .beginTransaction();
                                        trans.detach(fragment);
                                        trans.hide(fragment);
                                        if (isResumed()) {
                                            trans.commit();
                                        } else {
                                            trans.commitAllowingStateLoss();
                                        }

                                        // send fin ui event
                                        getUIManager().sendUIEvent(
                                                new UIEvent(getActivity(),
                                                        UIEventId.UIEVENT_FINISH_REFRESH_LAYOUT,
                                                        null));
                                    }
                                }
                            });

                    // Receives an icon transferred into this panel from elsewhere and continues
                    // its drag here; the event params carry DRAG_VIEW and TRAN_FRAGMENT_INFO.
                    put(UIEventId.UIEVENT_TRAN_DUST_OTHER,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {
                                    // Add the drag view to this view.
                                    ParamSet param = event.getParam();
                                    View dragView = (View) param.get("DRAG_VIEW");
                                    IconOrderInfo fragmentInfo = (IconOrderInfo) param
                                            .get("TRAN_FRAGMENT_INFO");
                                    // Tells the manager the icon now belongs to the temporary
                                    // other list before its fragment is looked up by name.
                                    mPersonalizeManager.changeBottomPlaceTempOther(fragmentInfo);
                                    Map<String, Fragment> fragmentMap = mPersonalizeManager
                                            .getOtherFragmentMap();
                                    Fragment fragment = fragmentMap.get(fragmentInfo
                                            .getFragmentName());
                                    mShowingOtherList.add(fragment);
                                    // The view is appended as the last child, so the start index
                                    // computed next is the child count minus one: with 5 children
                                    // before the add, 6 after, the start index is 5.
                                    mPanel.addView(dragView);

                                    // Default drag start container is another layout.
                                    mStartIndex = mPanel.getChildCount() - 1;
                                    mStartFragment = "IconExtendsFragment";
                                    mDraggedFragmentInfo = fragmentInfo;
                                    // Restore mode is set at the new index before the drag begins,
                                    // matching what the panel gets for drags that start inside it.
                                    mPanel.setRestoreMode(true, mStartIndex);
                                    // Restarts the drag with the view itself as local state and no
                                    // flags, so the later drop inside this panel arrives through
                                    // onPanelItemDragEnded.
                                    dragView.startDrag(null,
                                            new View.DragShadowBuilder(dragView), dragView, 0);

                                    // send fin ui event
                                    getUIManager().sendUIEvent(
                                            new UIEvent(getActivity(),
                                                    UIEventId.UIEVENT_FINISH_REFRESH_LAYOUT, null));
                                }
                            });

                    // Resetting to the default layout tears this screen down: views cleared, child
                    // icons removed, screen closed, then the top layout is asked to show its
                    // defaults.
                    put(UIEventId.UIEVENT_SHOW_DEFAULT,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {
                                    // Views are cleared before closeOther removes the fragments
                                    // and closes the screen.
                                    mPanel.removeAllViews();
                                    closeOther();
                                    getUIManager()
                                            .sendUIEvent(
                                                    new UIEvent(getActivity(),
                                                            UIEventId.
                                                                UIEVENT_SHOW_DEFAULT_TOP,
                                                            new ParamSet()));
                                }
                            });
                    // Same teardown as the default reset, but first restores the normal palette
                    // and then asks the top layout to refresh.
                    put(UIEventId.UIEVENT_REFRESH_LAYOUT,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {
                                    mRootView.setBackgroundColor(getResources()
                                            .getColor(R.color.gray));
                                    mTextTitle.setTextColor(getResources().getColor(R.color.black));
                                    mPanel.removeAllViews();
                                    closeOther();
                                    getUIManager()
                                            .sendUIEvent(new UIEvent(getActivity(),
                                                UIEventId.UIEVENT_REFRESH_LAYOUT_TOP,
                                                new ParamSet()));
                                }
                            });

                    // Same teardown as a refresh, but asks the top layout to restore its saved
                    // layout instead.
                    put(UIEventId.UIEVENT_RESTORE_LAYOUT,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {
                                    mRootView.setBackgroundColor(
                                            getResources().getColor(R.color.gray));
                                    mTextTitle.setTextColor(getResources().getColor(R.color.black));
                                    mPanel.removeAllViews();
                                    closeOther();
                                    getUIManager()
                                            .sendUIEvent(
                                                new UIEvent(getActivity(),
                                                UIEventId.UIEVENT_RESTORE_LAYOUT_TOP,
                                                new ParamSet()));
                                }
                            });

                    // Closes the screen without removing the child icons, unlike the layout events
                    // above, which go through closeOther.
                    put(UIEventId.UIEVENT_CLOSE_OTHER,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {
                                    closeScreen();
                                }
                            });
                    // Rebuilds the icons from the temporary order and scrolls the list back to the
                    // top.
                    put(UIEventId.UIEVENT_UPDATE_OTHER,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {
                                    refreshIcons(mPersonalizeManager.getTempOtherIconOrderList(), true);
                                }
                            });
                    // save layout
                    put(UIEventId.UIEVENT_SAVE_CUSTOMIZE_LAYOUT,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {
                                    // Only the colours return to normal here; the icons stay until
                                    // UIEVENT_SAVE_LAYOUT_FIN rebuilds them.
                                    mRootView.setBackgroundColor(getResources()
                                            .getColor(R.color.gray));
                                    mTextTitle.setTextColor(getResources().getColor(R.color.black));
                                }
                            });
                    // save layout
                    put(UIEventId.UIEVENT_SAVE_LAYOUT_FIN,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {
                                    // After a save, clears the views and rebuilds from the current
                                    // (saved) order without scrolling.
                                    mPanel.removeAllViews();
                                    refreshIcons(mPersonalizeManager.getCurrentOtherIconOrderList(), false);
                                }
                            });
                }
            };

    /**
     * Second lookup table used by getActionReceiver when mUIEventMap has no entry; this anonymous
     * subclass adds no entries, so lookups here return null.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap =
            new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
            };

    /**
     * Factory used instead of calling the constructor directly.
     */
    public static Fragment newInstance() {
        return new ExtendsFragment();
    }

    /**
     * Inflates the detail layout, colours it by personalize status, wires the back area, scroll
     * strips and panel listener, then builds the icons for that status.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view itself.
        mRootView = inflater.inflate(R.layout.fragment_detail, container,
                false);
        // Shared singleton, so icon order and drag flags are seen by the other screens that use
        // the manager.
        mPersonalizeManager = PersonalizeManager.getInstance();

        // --- Title ---
        RelativeLayout layoutTitle = (RelativeLayout) mRootView.findViewById(R.id.top_title_layout);

        mTextTitle = (TextView) layoutTitle.findViewById(R.id.top_title_titlename);
        mTextTitle.setText(getText(R.string.txid_scmn_title_detail));
        // EDIT gets the dark palette, and every other status gets the normal gray and black one.
        if (mPersonalizeManager.getStatus() == PersonalizeManager.STATUS.EDIT) {
            mRootView.setBackgroundColor(getResources().getColor(R.color.dark_gray));
            mTextTitle.setTextColor(getResources().getColor(R.color.white));
        } else {
            mRootView.setBackgroundColor(getResources().getColor(R.color.gray));
            mTextTitle.setTextColor(getResources().getColor(R.color.black));
        }

        // The back area answers both taps and the back key; both go through onClick.
        RelativeLayout imageBack = (RelativeLayout) layoutTitle.findViewById(R.id.top_title_bkarea);
        imageBack.setOnClickListener(this);
        registBackkey(imageBack);

        ScrollView scroller = (ScrollView) mRootView.findViewById(R.id.panel_container_list);
        scroller.setVerticalFadingEdgeEnabled(true);

        mPanel = (PanelLayout) mRootView.findViewById(R.id.detail_panel_container);
        // Must be paired with unregisterListener in onDestroyView, or the panel keeps calling into
        // a destroyed view.
        mPanel.registerListener(mPanelListener);

        // Prepare scroll area
        mTopScroller = mRootView.findViewById(R.id.top_scroller);
        // While a drag hovers over the top strip, a timer scrolls the list up 15 px every 50 ms,
        // about 300 px per second, until the drag exits or ends.
        mTopScroller.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent event) {
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_ENTERED:
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                // TimerTask runs on the timer's own thread, so the scroll is
                                // posted to the view to run on the UI thread.
                                ScrollView scroller = (ScrollView)
                                        mRootView.findViewById(R.id.panel_container_list);
                                scroller.post(() -> scroller.scrollBy(0, -15));
                            }
                        };
                        // The top and bottom strips share mTimer; exit and end cancel whichever
                        // timer was started last.
                        mTimer = new Timer(false);
                        mTimer.schedule(task,
                                0,
                                50);
                        break;
                    case DragEvent.ACTION_DRAG_ENDED:
                    case DragEvent.ACTION_DRAG_EXITED:
                        // ENDED can arrive without a prior ENTERED, so mTimer may still be null.
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                        break;
                    default:
                        break;
                }
                // Returning true for ACTION_DRAG_STARTED is what makes the view receive the later
                // ENTERED, EXITED and ENDED events.
                return true;
            }
        });
        // Prepare scroll area
        mBottomScroller = mRootView.findViewById(R.id.bottom_scroller);
        // Mirror of the top strip: scrolls down 15 px every 50 ms while the drag hovers here.
        mBottomScroller.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent event) {
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_ENTERED:
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                ScrollView scroller = (ScrollView)
                                        mRootView.findViewById(R.id.panel_container_list);
                                scroller.post(() -> scroller.scrollBy(0, 15));
                            }
                        };
                        mTimer = new Timer(false);
                        mTimer.schedule(task,
                                0,
                                50);
                        break;
                    case DragEvent.ACTION_DRAG_ENDED:
                    case DragEvent.ACTION_DRAG_EXITED:
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        // Set icons
        List<IconOrderInfo> layoutList;
        // IDLE, EDIT and ADD show the temporary order being edited, DEFAULT shows the default
        // order, and any other status shows the current saved order.
        switch (mPersonalizeManager.getStatus()) {
            case IDLE:
                layoutList = mPersonalizeManager.getTempOtherIconOrderList();
                break;
            case EDIT:
                layoutList = mPersonalizeManager.getTempOtherIconOrderList();
                break;
            case ADD:
                layoutList = mPersonalizeManager.getTempOtherIconOrderList();
                break;
            case DEFAULT:
                layoutList = mPersonalizeManager.getDefaultOtherIconOrderList();
                break;
            default:
                layoutList = mPersonalizeManager.getCurrentOtherIconOrderList();
                break;
        }
        createIcons(layoutList);
        return mRootView;
    }

    /**
     * Replaces the shown icons with the visible entries of layoutList in one transaction; isMove
     * also scrolls the list to the top.
     */
    private void refreshIcons(List<IconOrderInfo> layoutList, boolean isMove) {
        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        Map<String, Fragment> fragmentMap;

        fragmentMap = mPersonalizeManager.getOtherFragmentMap();
        List<Fragment> dispList = new ArrayList<>();
        for (IconOrderInfo info : layoutList) {
            // Keeps only icons the manager marks as displayable and not in the dust, in layoutList
            // order.
            if (mPersonalizeManager.isIconDisp(info.getFragmentName()) && !info.isDustFlag()) {
                dispList.add(fragmentMap.get(info.getFragmentName()));
            }
        }
        // Previously shown icons are hidden and detached rather than removed, so the fragment
        // manager still holds them.
        for (Fragment icon : mShowingOtherList) {
            trans.hide(icon);
            trans.detach(icon);
        }
        mShowingOtherList.clear();
        for (Fragment f : dispList) {
            // Every add is queued before any attach, so all icons are registered with the
            // container before the second loop re-attaches them in display order.
            trans.add(R.id.detail_panel_container, f);
            trans.show(f);
            trans.detach(f);
        }
        for (Fragment f : dispList) {
            trans.attach(f);
            trans.show(f);
            mShowingOtherList.add(f);
        }
        // Same commit choice as the receivers: plain commit only while resumed.
        if (isResumed()) {
            trans.commit();
        } else {
            trans.commitAllowingStateLoss();
        }

        // Smooth scroll back to y = 0 so the user sees the first icon after an update.
        if (isMove) {
            ScrollView scroller = (ScrollView) mRootView.findViewById(R.id.panel_container_list);
            scroller.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass teardown; the listener was registered in onCreateView.
        mPanel.unregisterListener(mPanelListener);
    }

    @Override
    protected GenericId[] getActions() {
        // Event ids this fragment answers; each one has a receiver in mUIEventMap, so keep the two
        // in step when adding an event.
        GenericId[] self = {
                UIEventId.UIEVENT_SHOW_EDIT_MODE,
                UIEventId.UIEVENT_TRAN_DRAG_TO_TOP,
                UIEventId.UIEVENT_DROP_DUST_OTHER,
                UIEventId.UIEVENT_TRAN_DUST_OTHER,
                UIEventId.UIEVENT_SHOW_DEFAULT,
                UIEventId.UIEVENT_REFRESH_LAYOUT,
                UIEventId.UIEVENT_RESTORE_LAYOUT,
                UIEventId.UIEVENT_CLOSE_OTHER,
                UIEventId.UIEVENT_UPDATE_OTHER,
                UIEventId.UIEVENT_SAVE_CUSTOMIZE_LAYOUT,
                UIEventId.UIEVENT_SAVE_LAYOUT_FIN
        };
        return self;
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // The main map is checked first, and the copy map only when it has no receiver; null means
        // no receiver for this action.
        UIEventReceiver uiEventReceiver = mUIEventMap.get(action);
        if (uiEventReceiver == null) {
            uiEventReceiver = mCopyUIEventMap.get(action);
            if (uiEventReceiver == null) {
                return null;
            }
        }
        return uiEventReceiver;
    }

    private void closeScreen() {
        // Shows the top screen first, then closes this one.
        getUIManager().sendUIEvent(
                new UIEvent(getActivity(), UIEventId.UIEVENT_DISP_TOP,
                        new ParamSet()));
        sendUIEventCloseScreen(this);
    }

    @Override
    public void onClick(View view) {

        // Only the back area is wired to this listener, and any other id is logged as an error.
        switch (view.getId()) {
            case R.id.top_title_bkarea:
                // Touch is disabled before closing so a second tap can't run closeOther again
                // while the first is in progress.
                if (getUIManager().isTouchable()) {
                    getUIManager().setTouchable(false);
                    Logger.i(TAG, "Click back");
                    Buzzer.onBuzzer(0);
                    closeOther();
                }
                break;
            default:
                Logger.e(TAG, "Click invalid button:" + view.getId());
                break;
        }
    }

    /**
     * Insert fragment to Panel
     */
    private void createIcons(List<IconOrderInfo> layoutList) {
        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        // Clears any icons still attached from an earlier build before adding the new set.
        if (mShowingOtherList.size() != 0) {
            for (Fragment icon : mShowingOtherList) {
                trans.remove(icon);
            }
            // The removal runs before the adds are built, so the icons keep the panel as their container.
            trans.commitAllowingStateLoss();
            // executePendingTransactions makes the removal take effect now instead of being queued
            // behind the new transaction.
            getChildFragmentManager().executePendingTransactions();
            trans = getChildFragmentManager().beginTransaction();
            mShowingOtherList.clear();
        }

        Map<String, Fragment> fragmentMap;

        fragmentMap = mPersonalizeManager.getOtherFragmentMap();
        for(IconOrderInfo iconOrderInfo : layoutList) {
            // Same display filter as refreshIcons; names missing from the fragment map are
            // skipped.
            if (mPersonalizeManager.isIconDisp(iconOrderInfo.getFragmentName()) && !iconOrderInfo.isDustFlag()) {
                Fragment fragment = fragmentMap.get(iconOrderInfo.getFragmentName());
                if (fragment != null) {
                    trans.add(R.id.detail_panel_container, fragment);
                    // Add, attach and show are queued together, so the icon appears in one step in
                    // layoutList order.
                    trans.attach(fragment);
                    trans.show(fragment);
                    mShowingOtherList.add(fragment);
                }
            }
        }
        // Always commitAllowingStateLoss here, even when resumed, unlike the other commit paths.
        trans.commitAllowingStateLoss();
    }

    private void closeOther() {
        // Removes every shown icon fragment, unlike refreshIcons which only detaches, then closes
        // the screen.
        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        for (Fragment f : mShowingOtherList) {
            trans.remove(f);
        }
        // Cleared before the commit so the list matches the queued removals.
        mShowingOtherList.clear();
        if (isResumed()) {
            trans.commit();
        } else {
            trans.commitAllowingStateLoss();
        }
        closeScreen();
    }

    /**
     * Panel listener
     * @see PanelListener
     */
    private final PanelListener mPanelListener = new PanelListener() {
        // Press-down callbacks need no action here.
        @Override
        public void onPanelItemDownStarted(int index) {
         // Do nothing     
        }

        @Override
        public void onPanelItemDownEnded(int index) {
         // Do nothing     
        }

        // Records the dragged icon and whether it may be moved or deleted, and pauses the app
        // reset timer for the length of the drag.
        @Override
        public void onPanelItemDragStarted(int index, View dragView) {
            List<IconOrderInfo> otherList = mPersonalizeManager
                    .getTempOtherIconOrderList();

            // Paired with startTimer for the same reason in onPanelItemDragEnded.
            getService().getAppReset().stopTimer(SmartAppReset.ResetStopReason.PANEL_ITEM_DRAG);
            // 移動をして良いかチェックする移動不可のアイコンは移動出来ないようにする
            boolean ismovecheck = true;
            // The panel index is converted by listIndex into a position in the temporary list
            // before the icon is looked up.
            int orderIndex = mPersonalizeManager.listIndex(index, otherList);
            if (PersonalizeManager.NOT_MOVE_LIST.contains(otherList.get(orderIndex).getFragmentName())) {
                ismovecheck = false;
            }
            mPersonalizeManager.setIsMoveFragment(ismovecheck);
            mStartFragment = "IconExtendsFragment";
            mStartIndex = index;
            // Stored so UIEVENT_TRAN_DRAG_TO_TOP and UIEVENT_DROP_DUST_OTHER know which icon is
            // moving.
            mDraggedFragmentInfo = otherList.get(orderIndex);

            // 消去不可のアイコンは消去出来ないようにする
            boolean isDelete = true;
            if (PersonalizeManager.NOT_DELETE_LIST.contains(otherList.get(orderIndex).getFragmentName())) {
                isDelete = false;
            }
            mPersonalizeManager.setIsDeleteMoveFragment(isDelete);
         }

         // Commits an in-panel move: a drag started at index 2 and dropped at 4 calls
         // replaceFragment("IconExtendsFragment", 2, "IconExtendsFragment", 4).
         @Override
         public void onPanelItemDragEnded(int index) {
             // アプリリセットタイマー再開
             getService().getAppReset().startTimer(SmartAppReset.ResetStopReason.PANEL_ITEM_DRAG);

             Logger.i(TAG, "onPanelItemDragEnded : " + String.valueOf(index));
             // Move drag start container to drop end index.
             mPersonalizeManager.replaceFragment(
                 mStartFragment,
                 mStartIndex,
                 "IconExtendsFragment",
                 index
             );
             Logger.i(TAG, "Drag End View Count is " + mPanel.getChildCount());
         }

        // A long press asks to enter edit mode; it is ignored in DEFAULT status and blocked when
        // the HDD access error flag is set for a user with the customize role.
        @Override
        public void onPanelLongPress(PanelIconLayout panelIcon) {
            if (mPersonalizeManager.getStatus() == PersonalizeManager.STATUS.DEFAULT) {
                return;
            }

            CopyAuthSettingDataHolder authSettingDataHolder =
                    (CopyAuthSettingDataHolder) getApplication().getAuthSettingDataHolder();
            SmartCopyApplication app = getApplication();
            CopyConfigurationDataHolder configDataHolder =
                   (CopyConfigurationDataHolder) app.getConfigurationDataHolder();
            if (mPersonalizeManager.isHddAccessErrorFlag() &&
                    AccessRoles.isUserCustomizeRole(authSettingDataHolder, configDataHolder)) {
                // Clearing the long-press state on the icon before reporting the HDD error.
                panelIcon.setLongPress(false);
                getUIManager().sendUIEvent(new UIEvent(
                        getActivity(), UIEventId.UIEVENT_HDD_ERROR, null));
                return;
            }

            // Negative button just dismisses and is also bound to the back key; positive button
            // sends UIEVENT_REQUEST_START_EDIT.
            DialogFragment dialog = new BlueDialogFragment.Builder()
                    .setMessage(
                            R.string.txid_scmn_customize_edit_confirm_dialog_guidance,
                            new String[0])
                    .setNegativeButton(R.string.txid_scmn_b_011, null, true)
                    .adaptNegativeButtonToBackKey(true)
                    .setPositiveButton(R.string.txid_scmn_b_005, UIEventId.UIEVENT_REQUEST_START_EDIT,
                            true)
                    .setAutoReset(true, true)
                    .build();

            // The dialog and its fragment tag travel as params under DIALOG_FRAGMENT and
            // FRAGMENT_TAG for the receiver of UIEVENT_SHOW_DIALOG.
            ParamSet param = new ParamSet();
            param.put("DIALOG_FRAGMENT", dialog);
            param.putString("FRAGMENT_TAG", "MESSAGE_LAYOUT_RESET");
            getUIManager().sendUIEvent(
                    new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_DIALOG, param));
        }
     };
}
