/*
 * Hosts one piece of content in a child container and shows or hides itself around it, driven by
 * UI events. The fragment starts hidden. A show-drawer event reveals it with an open transition
 * and places the given fragment in the child container under the tag "drawer". A close-screen
 * event for a fragment held by this child manager, or a click on the root view, runs removeDrawer,
 * which hides this fragment and removes the tagged child. The two events and their receivers reach
 * the SmartAppFragment base through getActions and getActionReceiver.
 */
package jp.co.velralio.advop.smartapp.ui.common;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.EnumMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.R;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.SmartAppFragment;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;

public class DrawerFragment extends SmartAppFragment {

    private static final String TAG = "SA:UI:CM:DrwrFrg";

    /**
     * Tag for the hosted child fragment, which removeDrawer uses to find it again.
     */
    public static final String FRAGMENT_DRAWER = "drawer";

    /**
     * Receivers keyed by event id; getActionReceiver reads only this map, so each id returned by
     * getActions needs an entry here.
     */
    private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(
            UIEventId.class) {
        {
            put(UIEventId.UIEVENT_CLOSE_SCREEN, new UIEventReceiver() {
                public void onReceiveUIEvent(UIEvent event) {
                    Logger.i(TAG, "UIEVENT_CLOSE_SCREEN");
                    Object obj = event.getParam().get("FRAGMENT");
                    if (obj instanceof Fragment) {
                        Fragment fragment = (Fragment) obj;
                        // Closes only when the fragment to close belongs to this fragment's child
                        // manager, that is, when it is drawer content; close requests for
                        // fragments elsewhere are ignored here.
                        if (fragment.getFragmentManager() == getChildFragmentManager()) {
                            removeDrawer();
                        }
                    }
                }
            });
            put(UIEventId.UIEVENT_SHOW_DRAWER, new UIEventReceiver() {
                public void onReceiveUIEvent(UIEvent event) {
                    Logger.i(TAG, "UIEVENT_SHOW_DRAWER");
                    // A missing or non-Fragment "FRAGMENT" parameter makes the event a no-op,
                    // since instanceof is false for null.
                    if (event.getParam().get("FRAGMENT") instanceof Fragment) {
                        // Shows this fragment in the parent manager first, with the open
                        // transition that makes onCreateAnimator fade it in, then swaps the
                        // content in; replace discards any earlier drawer content.
                        getFragmentManager()
                                .beginTransaction()
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .show(DrawerFragment.this).commit();
                        FragmentManager manager = getChildFragmentManager();
                        manager.beginTransaction()
                                .replace(R.id.smartapp_drawer_container,
                                        (Fragment)event.getParam().get("FRAGMENT"), FRAGMENT_DRAWER)
                                .commit();
                    }
                }
            });
        }
    };

    public static Fragment newInstance() {
        return new DrawerFragment();
    }

    public DrawerFragment() {
        // Empty constructor required for Fragment subclasses.
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hidden from the start so nothing appears until a show-drawer event arrives.
        getFragmentManager().beginTransaction().hide(this).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.smartapp_drawer, container, false);
        // Any click that reaches the root view closes the drawer.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeDrawer();
            }
        });
        return rootView;
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        ObjectAnimator animator = null;
        // Only an entering open transition and an exiting close transition get an animator; every
        // other case returns null, so no custom animation runs. Alpha is set to the start value
        // first so each fade runs fully from 0 to 1 or from 1 to 0 over 200 ms.
        switch (transit) {
            case FragmentTransaction.TRANSIT_FRAGMENT_OPEN:
                if (enter) {
                    getView().setAlpha(0);
                    animator = ObjectAnimator.ofFloat(getView(),  "alpha", 1);
                    animator.setDuration(200);
                }
                break;
            case FragmentTransaction.TRANSIT_FRAGMENT_CLOSE:
                if (!enter) {
                    getView().setAlpha(1);
                    animator = ObjectAnimator.ofFloat(getView(),  "alpha", 0);
                    animator.setDuration(200);
                }
                break;
        }
        return animator;
    }

    @Override
    protected GenericId[] getActions() {
        return new GenericId[] {
                UIEventId.UIEVENT_CLOSE_SCREEN,
                UIEventId.UIEVENT_SHOW_DRAWER,
        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // Returns null for any action not in the map.
        return mUIEventMap.get(action);
    }

    private void removeDrawer() {
        FragmentManager manager = getChildFragmentManager();
        Fragment fragment = manager.findFragmentByTag(FRAGMENT_DRAWER);

        // Without tagged content this does nothing, so a second close is harmless. Otherwise this
        // fragment is hidden with the close transition, which fades it out, and the content is
        // removed in the child manager.
        if (fragment != null) {
            // Remove fragment contained in this
            getFragmentManager()
            .beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
            .hide(this).commit();

            manager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
            .remove(fragment)
            .commit();
        }
    }
}
