/*
 * Stacks fragments as pages of a ViewFlipper and keeps the page on display in step with the
 * fragment manager's back stack. Each added fragment is tagged "CHILD:" plus the flipper's child
 * count at add time, which matches the index its view takes in the flipper. The remove, clear and
 * lookup methods rebuild those tags by index to find the fragments. Adding flips forward with a
 * slide or popup animation chosen from the fragment's "POPUPMODE" argument, and removing pops
 * back-stack entries and flips back. The slider listens to its own animations and calls
 * setTouchable(true) on the UIManager when one ends, or at once when no animation is used.
 */
package jp.co.velralio.advop.smartapp.ui.common;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import jp.co.velralio.advop.smartapp.R;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIManager;

public class FragmentSlider implements Animation.AnimationListener {

    private static final String TAG = "SA:UI:CM:FrgSldr";

    /**
     * Prefix of every child tag, e.g. "CHILD:0" for the first page and "CHILD:2" for the third.
     */
    private static final String FRAGMENT_CHILD = "CHILD:";

    private final FragmentManager mFragmentManager;
    private final ViewFlipper mFlipper;
    private final UIManager mUIManager;

    /**
     * Background color given to a popup page that is not added as transparent.
     */
    private static final int BACKGROUND_COLOR = 0xFFCCCCCC;

    /**
     * Constructor
     *
     * @param uiManager
     *          an instance of UIManager
     * @param manager
     *          FragmentManager to manage child fragements
     * @param flipper
     *          ViewFlipper containing each fragment
     */
    public FragmentSlider(UIManager uiManager, FragmentManager manager, ViewFlipper flipper) {
        this.mUIManager = uiManager;
        this.mFragmentManager = manager;
        this.mFlipper = flipper;
    }

    /**
     * Add fragment to fragment slider
     *
     * @param fragment
     *          fragment to add
     * @return number of fragment in fragment slider (root included)
     */
    public int addFragment(Fragment fragment) {
        // Defaults to an animated, non-transparent add.
        return addFragment(fragment, true, false);
    }

    /**
     * Add fragment to fragment slider
     *
     * @param fragment
     *          fragment to add
     * @param isAnimation
     *          if animation is necessary
     * @return new number of fragment
     */
    public int addFragment(Fragment fragment, boolean isAnimation, boolean transparent) {
        // Add fragment
        mFragmentManager.beginTransaction().add(mFlipper.getId(), fragment, FRAGMENT_CHILD + mFlipper.getChildCount())
                .addToBackStack(null)
                .commit();
        // Applies the add now so the new view is already in the flipper before the child count is
        // checked and showNext runs.
        mFragmentManager.executePendingTransactions();
        // For the first page (count 1) no flip happens and the method just returns 1.
        if (mFlipper.getChildCount() > 1) {
            Animation inAnimation = null;
            Animation outAnimation = null;
            // Stays AUTO_SLIDE unless the arguments carry "POPUPMODE"; POPUP_ALWAYS brings the
            // page in with the popup animation while the page beneath does not move, and any other
            // mode slides in from the right and out to the left.
            UIEventId.PopupMode mode = UIEventId.PopupMode.AUTO_SLIDE;
            if (isAnimation) {
                // Get animation parameters
                Bundle args = fragment.getArguments();
                if (args != null && args.containsKey("POPUPMODE")) {
                    mode = (UIEventId.PopupMode) args.getSerializable("POPUPMODE");
                }
                if (mode == UIEventId.PopupMode.POPUP_ALWAYS) {
                    inAnimation = AnimationUtils.loadAnimation(
                            mFlipper.getContext(), R.anim.animation_popupwindow_enter);
                    outAnimation = AnimationUtils.loadAnimation(
                            mFlipper.getContext(), R.anim.no_animation);
                } else {
                    // Load animation
                    inAnimation = AnimationUtils.loadAnimation(
                            mFlipper.getContext(), R.anim.animation_slide_rightin);
                    outAnimation = AnimationUtils.loadAnimation(
                            mFlipper.getContext(), R.anim.animation_slide_leftout);
                }
                inAnimation.setAnimationListener(this);
                outAnimation.setAnimationListener(this);
            } else {
                // With no animation there is no onAnimationEnd callback, so setTouchable(true) is
                // called here instead.
                if (mUIManager != null) {
                    mUIManager.setTouchable(true);
                }
            }

            // Do transition
            mFlipper.setInAnimation(inAnimation);
            mFlipper.setOutAnimation(outAnimation);
            mFlipper.showNext();

            // The mode changes only on the animated path, so a non-animated add never gets the
            // background color even for a popup page.
            if (mode == UIEventId.PopupMode.POPUP_ALWAYS) {
                if (!transparent) {
                    mFlipper.getCurrentView().setBackgroundColor(BACKGROUND_COLOR);
                }
            }
        }
        // Example: the first page plus two added pages returns 3.
        return mFlipper.getChildCount();
    }

    /**
     * Remove a fragment from fragment slider
     *
     * @param fragment
     *          fragment to remove
     * @return number of remaining fragments
     */
    public int removeFragment(Fragment fragment) {
        // Defaults to an animated removal.
        return removeFragment(fragment, true);
    }

    /**
     * Remove a fragment from fragment slider
     *
     * @param fragment
     *          fragment to remove
     * @param isAnimation
     *          if animation is necassary
     * @return new number of fragment
     */
    public int removeFragment(Fragment fragment, boolean isAnimation) {
        // A fragment held by another manager is not touched; the method then only flushes pending
        // transactions and returns the current count.
        if (fragment.getFragmentManager() == mFragmentManager) {
            FragmentTransaction trans = mFragmentManager.beginTransaction();
            Animation inAnimation = null;
            Animation outAnimation = null;

            if (isAnimation) {
                // Mirrors addFragment: a popup page leaves with the popup exit while the page
                // beneath stays put, and any other page slides back to the right.
                UIEventId.PopupMode mode = UIEventId.PopupMode.AUTO_SLIDE;
                Bundle args = fragment.getArguments();
                if (args != null && args.containsKey("POPUPMODE")) {
                    mode = (UIEventId.PopupMode) args.getSerializable("POPUPMODE");
                }
                if (mode == UIEventId.PopupMode.POPUP_ALWAYS) {
                    inAnimation = AnimationUtils.loadAnimation(
                            mFlipper.getContext(), R.anim.no_animation);
                    outAnimation = AnimationUtils.loadAnimation(
                            mFlipper.getContext(), R.anim.animation_popupwindow_exit);
                } else {
                    // Load animation
                    inAnimation = AnimationUtils.loadAnimation(
                            mFlipper.getContext(), R.anim.animation_slide_leftin);
                    outAnimation = AnimationUtils.loadAnimation(
                            mFlipper.getContext(), R.anim.animation_slide_rightout);
                }
                inAnimation.setAnimationListener(this);
                outAnimation.setAnimationListener(this);
            } else {
                if (mUIManager != null) {
                    mUIManager.setTouchable(true);
                }
            }

            // Execute transition
            mFlipper.setInAnimation(inAnimation);
            mFlipper.setOutAnimation(outAnimation);
            // Removes the target and every fragment stacked above it, top first, popping one
            // back-stack entry for each. The flipper steps back once per removed non-root fragment.
            int target = mFlipper.indexOfChild(fragment.getView());
            // Example: pages CHILD:0 to CHILD:3 with the target at index 1; i runs 3, 2, 1, giving
            // three pops, three removals and three showPrevious calls, which leaves only CHILD:0.
            for (int i = mFlipper.getChildCount() - 1; i >= target ; --i) {
                Fragment f = mFragmentManager.findFragmentByTag(FRAGMENT_CHILD + i);
                if (f != null) {
                    mFragmentManager.popBackStack();
                    trans.remove(f);
                    if (i > 0) {
                        mFlipper.showPrevious();
                    }
                }
            }
            // All removals go into one transaction committed after the loop; the queued pops and
            // this commit are then run together by executePendingTransactions.
            trans.commit();
        }
        // Runs in both branches, so the returned count reflects every queued operation.
        mFragmentManager.executePendingTransactions();
        return mFlipper.getChildCount();
    }

    /**
     * Remove all the fragments
     */
    public void removeAllFragment() {
        removeAllFragment(true);
    }

    /**
     * Remove all the fragments
     *
     * @param isAnimation
     *          if animation is needed
     */
    public void removeAllFragment(boolean isAnimation) {
        FragmentTransaction trans = mFragmentManager.beginTransaction();
        Animation inAnimation = null;
        Animation outAnimation = null;
        // Always uses the slide-back pair; "POPUPMODE" is not consulted here.
        if (isAnimation) {
            // Load animation
            inAnimation = AnimationUtils.loadAnimation(
                    mFlipper.getContext(), R.anim.animation_slide_leftin);
            outAnimation = AnimationUtils.loadAnimation(
                    mFlipper.getContext(), R.anim.animation_slide_rightout);
            inAnimation.setAnimationListener(this);
            outAnimation.setAnimationListener(this);
        }
        mFlipper.setInAnimation(inAnimation);
        mFlipper.setOutAnimation(outAnimation);

        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack.
        mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        mFlipper.getChildCount();
        // Walks every tag index down to 0, so unlike removeSubFragment the first page's fragment
        // is removed too; the flipper steps back only for pages above index 0.
        for (int i = mFlipper.getChildCount() ; i >= 0; --i) {
            Fragment f = mFragmentManager.findFragmentByTag(FRAGMENT_CHILD + i);
            if (f != null) {
                trans.remove(f);
                if (i > 0) {
                    mFlipper.showPrevious();
                }
            }
        }
        // commitAllowingStateLoss lets the commit go through even after state has been saved; an
        // IllegalStateException from the commit or the execute is printed and swallowed.
        try {
            trans.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void removeSubFragment() {
        FragmentTransaction trans = mFragmentManager.beginTransaction();

        // Stops above index 0, so the first page stays while every page above it is removed
        // without animation.
        for (int i = mFlipper.getChildCount() - 1; i > 0; --i) {
            Fragment f = mFragmentManager.findFragmentByTag(FRAGMENT_CHILD + i);

            if (f != null) {
                // popBackStackImmediate applies each pop on the spot rather than queuing it as
                // removeFragment does.
                mFragmentManager.popBackStackImmediate();

                trans.remove(f);
                if (i > 0) {
                    mFlipper.showPrevious();
                }
            }
        }

        try {
            trans.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
        } catch (IllegalStateException e) {
            // Failures here are logged at info level rather than printed.
            Logger.i(TAG, e.getMessage());
        }
    }

    /**
     * Find a fragment by class
     *
     * @param frgClass
     *          class of the target fragment
     * @return Fragment if found. null if not found
     */
    public Fragment findFragmentByClass(Class<? extends Fragment> frgClass) {
        // A null class returns null at once.
        if (frgClass != null) {
            // Searches from the top index down, so the most recently added match wins;
            // isAssignableFrom also accepts subclasses of frgClass.
            for (int i = mFlipper.getChildCount(); i >= 0; --i) {
                Fragment fragment = mFragmentManager.findFragmentByTag(FRAGMENT_CHILD + i);
                if (fragment != null && frgClass.isAssignableFrom(fragment.getClass())) {
                    return fragment;
                }
            }
        }
        return null;
    }

    public FragmentManager getFragmentSliderManager(){
        return mFragmentManager;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Both the in and out animations use this listener, so a single transition calls
        // setTouchable(true) twice.
        if (mUIManager != null) {
            mUIManager.setTouchable(true);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
