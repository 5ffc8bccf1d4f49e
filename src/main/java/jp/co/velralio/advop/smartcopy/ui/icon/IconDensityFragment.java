/*
 * Shows a copy density icon with a nine-notch slider whose balloon marks the current density, from
 * -4 to +4 with 0 in the center, and lets the user drag the balloon or tap the icon to open a full
 * density screen. Touches on the notch row and the balloon row go through movingBalloon, which
 * keeps the drag state in the fields below and commits the last recorded notch through
 * actionUpBaloon on release. The value is written to the job setting as ManualDensity, or as
 * AdjustPrintDensity when neither manual nor auto density is enabled but print density adjustment
 * is. The receivers in mCopyUIEventMap, listed by getActions, call refresh, which places the
 * balloon and sets enablement from the current job setting.
 */
package jp.co.velralio.advop.smartcopy.ui.icon;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

import jp.co.velralio.advop.smartapp.application.PersonalizeManager;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.widget.PanelIconLayout;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.smartcopy.ui.main.DensityFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustPrintDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AutoDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ManualDensity;

/**
 * An Icon Fragment for Density.<br>
 *
 */
public class IconDensityFragment extends SmartCopyFragment implements View.OnClickListener {

    /** TAG */
    private static final String TAG = "UI:IC:DnstyFrg";

    /** Density Fragment argument KEY for IconType */
    private static final String KEY_IS_LARGE = "is_large";

    /** Manual Density default (center) value. */
    private static final int MANUAL_DENSITY_DEFAULT = 0;

    /** Manual Density Margin Left (pix). */
    private static final int MANUAL_DENSITY_MARGIN_LEFT = 24;

    /** Manual Density width (pix). */
    private static final int MANUAL_DENSITY_WIDTH = 16;

    /** Offset between touch position and density (MANUAL_DENSITY_DEFAULT=0, max=+4, min=-4). */
    private static final int MANUAL_DENSITY_TO_POS = +4;

    /** Manual Density notch count. */
    private static final int MANUAL_DENSITY_NOTCH = 9;

    /** Manual Density moving balloon X adjust (pix). */
    private static final int MANUAL_DENSITY_TOUCH_AJDUST = 14;

    /** Manual Density balloon X adjust (pix). */
    private static final int MANUAL_DENSITY_NORMAL_AJDUST = MANUAL_DENSITY_WIDTH / 3;

    /** For detect flick distance (horizontal). */
    private static final int DETECTED_FLICK_DISTANCE_HORIZONTAL = 5;

    /** For detect flick distance (vertical). */
    private static final int DETECTED_FLICK_DISTANCE_VERTICAL = 15;

    /**
     * Inflated root, also passed to refresh by the event receivers; refresh does nothing while it
     * is still null.
     */
    private View mRootView = null;
    /**
     * Set on ACTION_DOWN and cleared when the touch is released, cancelled or handed to the
     * parent; actionUpBaloon commits a density only while it is true.
     */
    private boolean mBalloonMoving = false; // Balloon is Moving
    /**
     * True only when the touch went down on the notch of the current density; on a vertical
     * hand-off it decides whether the resting balloon moves to the finger's notch or stays where
     * it was.
     */
    private boolean mIsDensityChangable = false; // Density is Changable
    /**
     * Once true, later vertical travel no longer hands the touch back to the parent; it is reset
     * when a density is committed or the touch is cancelled.
     */
    private boolean mIsFlickedBalloonHorisontal = false; // Balloon was flicked horizontally
    /**
     * Coordinates are the view-relative event.getX/getY values; flick distances are measured from
     * these down positions to the latest move positions.
     */
    private int mActionDownPosX = 0; // MotionEvent.ACTION_DOWN position (x)
    private int mActionDonwPosY = 0; // MotionEvent.ACTION_DOWN position (y)
    private int mActionMovePosX = 0; // MotionEvent.ACTION_MOVE position (x)
    private int mActionMovePosY = 0; // MotionEvent.ACTION_MOVE position (y)
    /**
     * Notch index 0 to 8 from getTouchDensityPos, recorded on down and on tracked moves;
     * actionUpBaloon turns it into a density by subtracting MANUAL_DENSITY_TO_POS, so notch 4
     * gives 0.
     */
    private int mPosition = 0;

    private PanelIconLayout mPanelIconLayout;
    /**
     * Registered with the panel layout in onCreateView and removed in onDestroyView; a release
     * after a long press commits the balloon the same way an ACTION_UP on the slider does.
     */
    private PanelIconLayout.PanelIconListener mPanelIconListener = new PanelIconLayout.PanelIconListener() {

        @Override
        public void onActionUpAfterLongPress() {
            actionUpBaloon();
        }

    };

    /** <Fragment Init Processing> Map of UIEvents related to Copy */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class) {

        {

            /** Change app info. */
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                    new UIEventReceiver() {

                        @Override
                        public void onReceiveUIEvent(UIEvent event) {
                            refresh(mRootView);
                        }

                    });

            /** Update Job Setting. */
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
                    new UIEventReceiver() {

                        @Override
                        public void onReceiveUIEvent(UIEvent event) {
                            refresh(mRootView);
                        }

                    });

            /** UPDATE single job setting */
            put(CopyUIEventId.UIEVENT_UPDATE_SINGLE_JOB_SETTING,
                    new UIEventReceiver() {

                        // Refreshes only when the changed attribute is a manual or print density,
                        // so updates to other single settings leave the slider alone; a missing
                        // param set is ignored.
                        @Override
                        public void onReceiveUIEvent(UIEvent event) {
                            ParamSet paramset = event.getParam();
                            if (paramset != null && paramset.get("COPY_REQUEST_ATTRIBUTE") instanceof ManualDensity) {
                                refresh(mRootView);
                            } else if (paramset != null && paramset.get("COPY_REQUEST_ATTRIBUTE") instanceof AdjustPrintDensity) {
                                refresh(mRootView);
                            }
                        }
                    });

        }

    };

    /**
     * Returns null when the job setting supports neither ManualDensity nor AutoDensity, so callers
     * must check the result; otherwise the large flag is stored in the arguments for isLargeIcon
     * to read.
     */
    public static Fragment newInstance(final CopyJobSettingDataHolder jobSetting, boolean isLarge) {
        Fragment fragment = null;
        Set<Class<? extends CopyRequestAttribute>> attrs = jobSetting.getSupportedCategories();

        // Only when the machine supports manual or auto density
        if (attrs.contains(ManualDensity.class) || attrs.contains(AutoDensity.class)) {
            fragment = new IconDensityFragment();
            Bundle args = new Bundle();
            args.putBoolean(KEY_IS_LARGE, isLarge);
            fragment.setArguments(args);

        } else {
            Logger.i(TAG, "Not supported Density");

        }
        return fragment;
    }

    /**
     * Picks the large or small layout and the matching panel layout id from the same flag,
     * registers the long-press listener, then runs setup before refresh so the pushed balloon
     * starts hidden and the resting balloon is placed from the job setting.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Loaded layout is different in the case of Large or small
        int layout = isLargeIcon() ? R.layout.e_bt_large_05_notch9
                : R.layout.e_bt_small_04_notch9;
        // Get view
        mRootView = inflater.inflate(layout, container, false);
        // register listener to layout
        int panelIconId = isLargeIcon() ? R.id.layout_e_bt_large_05_notch9
                : R.id.layout_e_bt_small_04_notch9;
        mPanelIconLayout = (PanelIconLayout) mRootView.findViewById(panelIconId);
        mPanelIconLayout.registerListener(mPanelIconListener);
        // Initialization
        setup(mRootView);
        refresh(mRootView);
        return mRootView;
    }

    /**
     * Lists the same three ids that mCopyUIEventMap holds, so getActionReceiver finds a receiver
     * for each of them.
     */
    @Override
    protected GenericId[] getActions() {
        return new GenericId[] {
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
                CopyUIEventId.UIEVENT_UPDATE_SINGLE_JOB_SETTING
        };
    }

    /**
     * Looks the id up in the EnumMap; any id that was not put there yields null.
     */
    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        return mCopyUIEventMap.get(action);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener added in onCreateView so the panel layout stops calling back into
        // this fragment once its view is gone.
        mPanelIconLayout.unregisterListener(mPanelIconListener);
    }

    /**
     * Density Setup.
     * 
     * @param rootView
     */
    private void setup(View rootView) {
        // Assign Click Listener
        rootView.setOnClickListener(this);
        // Manual Density area touch adjust
        LinearLayout manualDensityArea = (LinearLayout) rootView.findViewById(R.id.notch_density_area);
        // Both the notch row and the balloon row send every touch to movingBalloon unless
        // notifyByDustBox(false) returns true; requestDisallowInterceptTouchEvent(true) keeps the
        // parent from taking over the gesture.
        manualDensityArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // check DustBox
                if (!notifyByDustBox(false)) {
                    // disallow parent's TouchEvent
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    // Balloon Moving
                    movingBalloon(event);
                }
                // Returning true consumes the event even when it was not handled, which keeps the
                // following move and up events coming to this listener.
                return true;
            }
        });
        // Density balloon area touch adjust
        LinearLayout balloonArea = (LinearLayout) rootView.findViewById(R.id.notch_density_cursor_area);
        // Same handling as the notch row, so a touch that starts on the balloon itself also drags
        // it.
        balloonArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // check DustBox
                if (!notifyByDustBox(false)) {
                    // disallow parent's TouchEvent
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    // Balloon Moving
                    movingBalloon(event);
                }
                return true;
            }
        });

        // Hide the moving balloon
        ImageView imageBalloon2 = (ImageView) rootView.findViewById(R.id.notch_density_cursor_push);
        // Only the resting balloon shows until a horizontal drag brings up the pushed one.
        imageBalloon2.setVisibility(View.GONE);

    }

    /**
     * Refresh layout.</br>
     * This method refresh the ballon position.
     */
    private void refresh(View rootView) {
        // Skips all work before onCreateView has inflated the view, so event receivers may call it
        // at any time.
        if (rootView != null) {
            // get copy job setting
            CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
            // get Manual Density
            ManualDensity manualDensity = (ManualDensity) jobSetting.getSelectedAttribute(ManualDensity.class);
            // The balloon is first placed from ManualDensity; for example a value of -2 gives X =
            // (-2+4)*16+5 = 37.
            Integer densityValue = (Integer) manualDensity.getValue();
            ImageView imageBalloon = (ImageView) rootView.findViewById(R.id.notch_density_cursor);
            int posX = getBalloonPosX(densityValue);
            imageBalloon.setX(posX);
            View slide = rootView.findViewById(R.id.icon_slide);
            TextView title_text = (TextView) rootView.findViewById(R.id.top_title);
            // In print-density mode the title changes, the slide hint is hidden and the icon stops
            // taking clicks; the balloon moves to the AdjustPrintDensity value if one is selected,
            // otherwise the manual value stays.
            if (isEnabledAdjustPrintDensity()) {
                title_text.setText(R.string.txid_copy_title_print_density);
                slide.setVisibility(View.GONE);
                rootView.setClickable(false);
                AdjustPrintDensity adjustPrintDensity = (AdjustPrintDensity) jobSetting
                        .getSelectedAttribute(AdjustPrintDensity.class);
                if (adjustPrintDensity != null) {
                    densityValue = (Integer) adjustPrintDensity.getValue();
                    imageBalloon.setX(getBalloonPosX(densityValue));
                }
            } else {
                title_text.setText(R.string.txid_scmn_t_box_density_title);
                slide.setVisibility(View.VISIBLE);
                rootView.setClickable(true);
            }
            // Key availability
            boolean isEnabledManual = jobSetting.isEnabledCategory(ManualDensity.class);
            boolean isEnabledAuto = jobSetting.isEnabledCategory(AutoDensity.class);
            // The icon, the notch row and the cursor row share one enablement, on when either
            // manual or auto density is enabled.
            boolean isEnabled = isEnabledManual || isEnabledAuto;

            // Adjust print density is always enabled
            if(isEnabledAdjustPrintDensity()){
                isEnabled = true;
            }

            KeyAvailability.setKeyAvailability(mRootView, isEnabled);
            LinearLayout manualDensityArea = (LinearLayout) rootView.findViewById(R.id.notch_density_area);
            KeyAvailability.setKeyAvailability(manualDensityArea, isEnabled);
            LinearLayout cursorArea = (LinearLayout) rootView.findViewById(R.id.notch_density_cursor_area);
            KeyAvailability.setKeyAvailability(cursorArea, isEnabled);

            // Show the "on" pict unless the density is default
            ImageView pictOn = (ImageView) rootView.findViewById(R.id.bt_icon_pict_on);
            // densityValue holds the AdjustPrintDensity value when refresh took that branch and
            // found one, else the manual value, so the picture follows whichever setting the
            // slider shows.
            if (densityValue == MANUAL_DENSITY_DEFAULT) {
                pictOn.setVisibility(View.GONE);
            } else {
                pictOn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * True only when a job setting exists, neither manual nor auto density is enabled, and
     * AdjustPrintDensity is enabled; refresh, getDensityValue and setDensity use it to pick which
     * attribute the slider reads or writes.
     */
    private Boolean isEnabledAdjustPrintDensity(){
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        if (jobSetting == null) {
            return false;
        } else {
            boolean isEnabledManual = jobSetting.isEnabledCategory(ManualDensity.class);
            boolean isEnabledAuto = jobSetting.isEnabledCategory(AutoDensity.class);
            boolean isEnabled = isEnabledManual || isEnabledAuto;
            if (isEnabled) {
                return false;
            } else {
                boolean isEnableAdjustPrint = jobSetting.isEnabledCategory(AdjustPrintDensity.class);
                if (!isEnableAdjustPrint) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    // ################################################################################
    // UI Control
    // ################################################################################

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        /** Density icon */
        case R.id.layout_e_bt_large_05_notch9:
        case R.id.layout_e_bt_small_04_notch9: {
            // Receive touch
            if (getUIManager().isTouchable()) {
                // Touchable is cleared before the event is sent, so further taps do nothing while
                // the UI manager stays untouchable.
                getUIManager().setTouchable(false);
                Logger.i(TAG, "Click");
                // Buzzer
                Buzzer.onBuzzer(0);

                ParamSet param = new ParamSet();
                // A new DensityFragment goes to the UI manager in the param set, to be shown as
                // the base setting screen.
                param.put("FRAGMENT", DensityFragment.newInstance());
                getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_BASE_SETTING, param));
            }
            break;
        }

        default: {
            Logger.e(TAG, "Click invalid button:" + view.getId());
            break;
        }
        }
    }

    // ################################################################################
    // Functions
    // ################################################################################

    /**
     * This method calculate position by distance
     * @param event
     * @return touch position (min:0, max:MANUAL_DENSITY_NOTCH-1)
     */
    private int getTouchDensityPos(MotionEvent event) {
        // Balloon Position
        // check position exceeding.
        // If pos <= Margin => pos=0
        // If Width*MANUAL_DENSITY_NOTCH <= pos-Margin => pos=128(Width*(MANUAL_DENSITY_NOTCH-1))
        int posX = (int) event.getX() - MANUAL_DENSITY_MARGIN_LEFT;
        // Clamps the offset from the left margin; for example x=100 gives 76 and notch 4 (density
        // 0), and x=20 gives a negative offset, clamped to 0, notch 0 (density -4).
        if (posX <= 0) {
            posX = 0;
        } else if (posX >= MANUAL_DENSITY_WIDTH * MANUAL_DENSITY_NOTCH) {
            // Offsets of 144 or more map to 128, the start of the last notch, so the result never
            // exceeds 8; x=200 gives 176, clamped to 128, notch 8 (density +4).
            posX = MANUAL_DENSITY_WIDTH * MANUAL_DENSITY_NOTCH - MANUAL_DENSITY_WIDTH;
        }
        // Balloon position
        int ret = posX / MANUAL_DENSITY_WIDTH;
        return ret;
    }

    /**
     * Returns the value of whichever attribute the slider currently edits, or 0 when no job
     * setting is available; movingBalloon compares it with the touched notch on ACTION_DOWN.
     */
    private Integer getDensityValue() {
        int densityValue = 0;
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        if (jobSetting != null) {
            if (isEnabledAdjustPrintDensity()) {
                AdjustPrintDensity adjustPrintDensity = (AdjustPrintDensity) jobSetting
                        .getSelectedAttribute(AdjustPrintDensity.class);
                densityValue = (Integer) adjustPrintDensity.getValue();
            } else {
                ManualDensity manualDensity = (ManualDensity) jobSetting
                        .getSelectedAttribute(ManualDensity.class);
                densityValue = (Integer) manualDensity.getValue();
            }
        }
        return densityValue;
    }

    /**
     * This method moves and decides Density.
     *
     * @param event
     */
    private void movingBalloon(MotionEvent event) {
        // Balloon Position
        int pos = getTouchDensityPos(event);
        // Left edge of the touched notch, used only for the pushed balloon; notch 4 gives 64, and
        // MANUAL_DENSITY_TOUCH_AJDUST makes its X 78.
        int posX = pos * MANUAL_DENSITY_WIDTH;

        // get copy job setting
        Integer densityValue = getDensityValue();

        ImageView imageBalloon = (ImageView) mRootView.findViewById(R.id.notch_density_cursor);
        ImageView imageBalloonMove = (ImageView) mRootView.findViewById(R.id.notch_density_cursor_push);
        // Decision the Action type
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                // Commits mPosition rather than this event's position, so the density is the last
                // notch recorded on down or during a horizontal drag.
                actionUpBaloon();
                break;
            // An outside touch commits the notch under this event directly and puts the resting
            // balloon there.
            case MotionEvent.ACTION_OUTSIDE:
                Buzzer.onBuzzer(0);
                // Balloon and Arrow down
                imageBalloonMove.setVisibility(View.GONE);
                imageBalloon.setX(getBalloonPosX(pos - MANUAL_DENSITY_TO_POS));
                imageBalloon.setVisibility(View.VISIBLE);
                // set Balloon Density
                setDensity(pos - MANUAL_DENSITY_TO_POS);
                // reset balloon moving
                mBalloonMoving = false;
                mIsFlickedBalloonHorisontal = false;
                break;
            case MotionEvent.ACTION_DOWN:
                mActionDownPosX = (int) event.getX();
                mActionDonwPosY = (int) event.getY();
                // Density is changeable only when the touch starts on the current balloon
                mIsDensityChangable = true;
                // For example, a down at notch 6 while the density is 2 keeps the flag true; a
                // down at notch 5 clears it.
                if (pos - MANUAL_DENSITY_TO_POS != densityValue) {
                    mIsDensityChangable = false;
                }
                mBalloonMoving = true;
                PersonalizeManager pmDown = PersonalizeManager.getInstance();
                // Turns off icon dragging for the whole touch. The restore happens in
                // actionUpBaloon or on ACTION_CANCEL.
                pmDown.setIsDragable(false);
                // Recording the down notch means a tap with no horizontal movement still commits
                // that notch on release.
                mPosition = getTouchDensityPos(event);
                break;
            case MotionEvent.ACTION_MOVE:
            {
                mActionMovePosX = (int) event.getX();
                mActionMovePosY = (int) event.getY();
                // A vertical move hands the touch back to the parent,
                // unless the balloon is already being flicked horizontally
                if((Math.abs(mActionDonwPosY - mActionMovePosY)>= DETECTED_FLICK_DISTANCE_VERTICAL)
                        && mIsFlickedBalloonHorisontal == false){
                    // Allow the parent to scroll
                    mRootView.getParent().requestDisallowInterceptTouchEvent(false);
                    // With the flag cleared, a later ACTION_UP or long-press release commits
                    // nothing.
                    mBalloonMoving = false;
                    // show pre-adjusted state balloon
                    if (!mIsDensityChangable) {
                        // Show Density balloon
                        imageBalloon.setVisibility(View.VISIBLE);
                        // hide moving balloon
                        imageBalloonMove.setVisibility(View.GONE);
                    } else {
                        // current state
                        pos = pos - MANUAL_DENSITY_TO_POS;
                        // The resting balloon jumps to the notch under the finger and mPosition
                        // follows, but nothing is stored because mBalloonMoving is already false.
                        imageBalloon.setX(getBalloonPosX(pos));
                        imageBalloon.setVisibility(View.VISIBLE);
                        // invisible
                        imageBalloonMove.setVisibility(View.GONE);
                        mPosition = getTouchDensityPos(event);
                    }
                }else if(Math.abs(mActionDownPosX - mActionMovePosX)>= DETECTED_FLICK_DISTANCE_HORIZONTAL){
                    // This branch runs again on every move at least 5 px from the down X, so the
                    // pushed balloon follows the finger and mPosition keeps the latest notch for
                    // the release.
                    mRootView.getParent().requestDisallowInterceptTouchEvent(true);
                    // Invisible Density balloon
                    imageBalloon.setVisibility(View.GONE);
                    // Balloon is moving
                    imageBalloonMove.setX(posX + MANUAL_DENSITY_TOUCH_AJDUST);
                    imageBalloonMove.setVisibility(View.VISIBLE);
                    pos = pos - MANUAL_DENSITY_TO_POS;
                    mIsFlickedBalloonHorisontal = true;
                    mPosition = getTouchDensityPos(event);
                }
                break;
            }
            // A cancel, as sent when the parent intercepts the gesture, shows the resting balloon
            // at its last X and commits nothing.
            case MotionEvent.ACTION_CANCEL:
                imageBalloonMove.setVisibility(View.GONE);
                imageBalloon.setVisibility(View.VISIBLE);
                mBalloonMoving = false;
                mIsFlickedBalloonHorisontal = false;
                PersonalizeManager.getInstance().setIsDragable(true);
                break;
            // Secondary pointer down and up events change nothing here.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                break;
            // Any other action code ends in an AssertionError.
            default:
                // assertion error
                throw new AssertionError("illegal state error: " + event);
        }
    }

    /**
     * This method set the position of density balloon.
     */
    private void actionUpBaloon() {
        // Called both from the slider's ACTION_UP and from the panel layout's long-press release.
        ImageView imageBalloon = (ImageView) mRootView.findViewById(R.id.notch_density_cursor);
        ImageView imageBalloonMove = (ImageView) mRootView.findViewById(R.id.notch_density_cursor_push);
        // Balloon Position
        int pos = mPosition;
        // Does nothing unless a drag is still active, so a release after a vertical hand-off, a
        // cancel or an earlier commit stores nothing.
        if (mBalloonMoving) {
            // Buzzer
            Buzzer.onBuzzer(0);
            // Balloon and Arrow down
            imageBalloonMove.setVisibility(View.GONE);
            // For example mPosition 7 places the balloon at X = (3+4)*16+5 = 117 and stores
            // density 3.
            imageBalloon.setX(getBalloonPosX(pos - MANUAL_DENSITY_TO_POS));
            imageBalloon.setVisibility(View.VISIBLE);
            // set Density
            setDensity(pos - MANUAL_DENSITY_TO_POS);
            // reset balloon moving
            mBalloonMoving = false;
            mIsFlickedBalloonHorisontal = false;
            // enable dragging the novice icon
            PersonalizeManager pm = PersonalizeManager.getInstance();
            pm.setIsDragable(true);
        }
    }

    /**
     * This method set the density to JobDataHolder.
     *
     * @param density
     *            : default=0 Max=4 min=-4
     */
    private void setDensity(int density) {
        // Writes the print-density attribute in the mode where manual and auto density are
        // disabled, otherwise ManualDensity.
        if (isEnabledAdjustPrintDensity()) {
            setAdjustPrintDensity(density);
        } else {
            setManualDensity(density);
        }

    }

    /**
     * Stores a new ManualDensity only when the value differs, then sends
     * UIEVENT_UPDATE_JOB_SETTING with it, the id that mCopyUIEventMap maps to refresh.
     */
    private void setManualDensity(int density) {
        Logger.i(TAG, "Set manual density:" + density);
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        ManualDensity curDensity = (ManualDensity) jobSetting.getSelectedAttribute(ManualDensity.class);
        Integer curValue = (Integer) curDensity.getValue();
        // Jobsetting has changed?
        if (curValue != density) {
            // reserve Density Attribute and change JobSettingDataHolder
            ManualDensity newDensity = new ManualDensity(density);
            jobSetting.setSelectedAttribute(ManualDensity.class, newDensity);
            // Send event (Update JobSetting)
            ParamSet paramset = new ParamSet();
            paramset.put("COPY_REQUEST_ATTRIBUTE", newDensity);
            getUIManager().sendUIEvent(
                    new UIEvent(getActivity(), CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, paramset));
        }

    }

    /**
     * Same change check and event as setManualDensity, but does nothing when no job setting is
     * available.
     */
    private void setAdjustPrintDensity(int density) {
        Logger.i(TAG, "Set adjust print density:" + density);
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        if (jobSetting != null) {
            AdjustPrintDensity curDensity = (AdjustPrintDensity) jobSetting
                    .getSelectedAttribute(AdjustPrintDensity.class);
            Integer curValue = (Integer) curDensity.getValue();
            // Jobsetting has changed?
            if (curValue != density) {
                // reserve Density Attribute and change JobSettingDataHolder
                AdjustPrintDensity newDensity = new AdjustPrintDensity(density);
                jobSetting.setSelectedAttribute(AdjustPrintDensity.class,
                        newDensity);
                // Send event (Update JobSetting)
                ParamSet paramset = new ParamSet();
                paramset.put("COPY_REQUEST_ATTRIBUTE", newDensity);
                getUIManager().sendUIEvent(
                        new UIEvent(getActivity(), CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, paramset));
            }
        }
    }

    /**
     * Reads the flag stored by newInstance and falls back to the small icon when the key is
     * absent; the arguments bundle itself must have been set.
     */
    private boolean isLargeIcon() {
        return getArguments().getBoolean(KEY_IS_LARGE, false);
    }

    /**
     * This method return the  density the X axis position of ballon.
     *
     * @param density
     * @return
     */
    private int getBalloonPosX(int density){
        // Left X of the resting balloon for a density from -4 to +4, computed as (density+4)*16+5,
        // so -4 gives 5, 0 gives 69 and +4 gives 133.
        return (density + MANUAL_DENSITY_TO_POS) * MANUAL_DENSITY_WIDTH + 5;
    }

    /**
     * Reports the setting as changed only when ManualDensity is nonzero; a null job setting or a
     * missing attribute counts as not set, and AdjustPrintDensity is not consulted.
     */
    @Override
    public boolean isSetting(CopyJobSettingDataHolder jobSetting, CopyConfigurationDataHolder configHolder) {
        boolean isSet = false;
        if (jobSetting != null) {
            ManualDensity manualDensity = (ManualDensity) jobSetting.getSelectedAttribute(ManualDensity.class);
            if (manualDensity != null) {
                isSet = (Integer) manualDensity.getValue() == MANUAL_DENSITY_DEFAULT ? false : true;
            }
        }
        return isSet;
    }

}
