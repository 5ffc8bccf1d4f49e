/*
 * Lets the user pick one of three dark-background levels (LOW, MIDDLE, HIGH) for the copy job by
 * touching or sliding a balloon marker along a level bar. Each touch x is clamped and bucketed
 * into a level number 0 to 2, which indexes fixed x-position arrays for the small balloon, the big
 * balloon shown while dragging, and the point marker. Ending a touch (release, cancel or outside)
 * writes that level into the shared CopyJobSettingDataHolder and sends a single-setting update
 * event. refresh re-reads the holder, redraws the markers and enables or disables the controls,
 * and runs on creation and on the update events kept in mCopyUIEventMap. onCreateView must set
 * mRootView before setup and refresh run, because they and the handlers find views through it.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DarkBackgroundLevel;

/**
 * To change the level setting of detecting dark background.
 *
 */
public class DarkBackgroundLevelFragment extends SmartCopyFragment implements
        View.OnClickListener {
    private static final String TAG = "ui:main:DarkBackgroundLevelFlag";
    // Width parameters of the level division areas of the balloon
    private static final int INSIDE_LEVEL_AREA_WIDTH = 108;
    private static final int OUTSIDE_LEVEL_AREA_WIDTH = 88;
    // Parameter for judging Hig, Middle, Low level of touched position
    private static final int HIG_AREA_START_POSX = 196;
    /**
     * Worked split used by getTouchLevelPos: touch x below 88 is LOW, 88 up to 195 is MIDDLE, and
     * 196 up to the clamped maximum of 283 is HIGH.
     */
    private static final int MIDDLE_AREA_START_POSX = 88;
    private static final int LOW_AREA_START_POSX = 0;
    // Parameter for balloon start position according to Hig, Middle, Low level
    private static final int[] SMALL_BALLOON_START_POSX = { 0, 108, 216 };
    /**
     * All three position arrays are indexed by the level number (0 LOW, 1 MIDDLE, 2 HIGH) and step
     * by 108 per level; at each level the big balloon sits 204 and the point 217 to the right of
     * the small balloon.
     */
    private static final int[] BIG_BALLOON_START_POSX = { 204, 312, 420 };
    // Parameter for point start position according to Hig, Middle, Low level
    private static final int[] POINT_START_POSX = { 217, 325, 433 };
    // Width of the touchable level area
    private static final int LEVEL_AREA_MAX_WIDTH = 284;
    /**
     * Minimum horizontal distance from the ACTION_DOWN x before a move shows the big balloon; e.g.
     * down at 50, a move to 58 (8 away) changes nothing, while a move to 61 (11 away) does.
     */
    private static final int DETECTED_FLICK_DISTANCE_HORIZONTAL = 10;
    // Mapping the value of DarkBackgroundLevel and the level number
    private static final Map<DarkBackgroundLevel, Integer> DARK_BACKGROUND_LEVEL_TO_NUMBER_TABLE = new HashMap<>();
    static {
        // These numbers double as indexes into the position arrays above, so they must stay 0, 1,
        // 2 in this order and agree with the reverse table below.
        DARK_BACKGROUND_LEVEL_TO_NUMBER_TABLE.put(DarkBackgroundLevel.LOW, 0);
        DARK_BACKGROUND_LEVEL_TO_NUMBER_TABLE.put(DarkBackgroundLevel.MIDDLE, 1);
        DARK_BACKGROUND_LEVEL_TO_NUMBER_TABLE.put(DarkBackgroundLevel.HIGH, 2);
    };
    // Mapping the level number and value of DarkBackgroundLevel
    private static final Map<Integer, DarkBackgroundLevel> NUMVER_TO_DARK_BACKGROUND_LEVEL_TABLE = new HashMap<>();
    static {
        // Inverse of the table above; setDarkBackgroundLevel uses it to turn a touched level
        // number back into the attribute value stored in the job setting.
        NUMVER_TO_DARK_BACKGROUND_LEVEL_TABLE.put(0, DarkBackgroundLevel.LOW);
        NUMVER_TO_DARK_BACKGROUND_LEVEL_TABLE.put(1, DarkBackgroundLevel.MIDDLE);
        NUMVER_TO_DARK_BACKGROUND_LEVEL_TABLE.put(2, DarkBackgroundLevel.HIGH);
    };
    // Flag for confirming the balloon is moving
    private Boolean mNotchMoving = false;
    /**
     * x of the last ACTION_DOWN, in the balloon area's own coordinates, which each later move is
     * measured against.
     */
    private int mActionDownPosX = 0;
    private int mActionMovePosX = 0;
    /**
     * Inflated layout, set in onCreateView; the event receivers and the touch handler look up
     * their views through this field.
     */
    private View mRootView;

    public static Fragment newInstance() {
        Fragment fragment = new DarkBackgroundLevelFragment();
        return fragment;
    }

    /**
     * Receivers keyed by event id, filled by an instance initializer in an anonymous EnumMap
     * subclass; each one redraws the screen from the current job setting through refresh.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class) {
        {
            // set Screen when received UIEventChangeAppInfo
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(mRootView);
                }
            });

            // set Screen when received JobSettingData
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(mRootView);
                }
            });

            put(CopyUIEventId.UIEVENT_UPDATE_SINGLE_JOB_SETTING,
                    new UIEventReceiver() {
                        @Override
                        public void onReceiveUIEvent(UIEvent event) {
                            // Redraws only when the update carries a DarkBackgroundLevel under
                            // COPY_REQUEST_ATTRIBUTE, which is what setDarkBackgroundLevel sends;
                            // a null param set or any other attribute is ignored.
                            ParamSet paramset = event.getParam();
                            if (paramset != null
                                    && paramset
                                    .get("COPY_REQUEST_ATTRIBUTE") instanceof DarkBackgroundLevel) {
                                refresh(mRootView);
                            }
                        }
                    });
        };
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // mRootView is assigned here, before setup, because setup and the touch handler read views
        // through the field rather than the parameter.
        mRootView = inflater.inflate(R.layout.d_copy16_darkbackground,
                container, false);
        // setup places the markers at MIDDLE; refresh then moves them to the level actually held
        // in the job setting and applies the enabled state.
        setup(mRootView);
        refresh(mRootView);
        return mRootView;
    }

    @Override
    protected GenericId[] getActions() {
        // Event ids this screen subscribes to; the base class asks getActionReceiver for the
        // receiver of each.
        return new GenericId[] {
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // EnumMap.get returns null for an id that has no entry in the map.
        return mCopyUIEventMap.get(action);
    }

    private void setup(View rootView) {
        // Set the title
        RelativeLayout layoutTitle = (RelativeLayout) rootView
                .findViewById(R.id.top_title_layout);
        TextView textTitle = (TextView) layoutTitle
                .findViewById(R.id.top_title_titlename);
        textTitle.setText(getText(R.string.txid_copy_title_originalType_dark_background));
        // Set back button at the top
        RelativeLayout imageBack = (RelativeLayout) layoutTitle
                .findViewById(R.id.top_title_bkarea);
        imageBack.setOnClickListener(this);
        registBackkey(imageBack);
        // Set balloon area and initialize balloon and point position
        LinearLayout balloonArea = (LinearLayout) rootView
                .findViewById(R.id.notch_level_cursor_area);
        balloonArea.setClickable(true);
        // Returning true consumes ACTION_DOWN, which keeps the following MOVE, UP and CANCEL
        // events coming to this area and on to movingBalloon.
        balloonArea.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                movingBalloon(event);
                return true;
            }
        });

        // Initial layout uses the MIDDLE index 1: small balloon x 108, point x 325, big balloon x
        // 312.
        int initNumber = DARK_BACKGROUND_LEVEL_TO_NUMBER_TABLE
                .get(DarkBackgroundLevel.MIDDLE);

        ImageView imageBalloon = (ImageView) mRootView
                .findViewById(R.id.notch_level_cursor);
        imageBalloon.setX(SMALL_BALLOON_START_POSX[initNumber]);
        imageBalloon.setVisibility(View.VISIBLE);
        ImageView imagePoint = (ImageView) mRootView
                .findViewById(R.id.point_level);
        imagePoint.setX(POINT_START_POSX[initNumber]);
        imagePoint.setVisibility(View.VISIBLE);

        // Set dark background guidance text
        TextView guidanceDarkBackgroundLevel1 = (TextView) rootView
                .findViewById(R.id.dark_background_guidance1);
        guidanceDarkBackgroundLevel1
                .setText(getString(R.string.txid_copy_dark_background_guidance1));
        TextView guidanceDarkBackgroundLevel2 = (TextView) rootView
                .findViewById(R.id.dark_background_guidance2);
        guidanceDarkBackgroundLevel2
                .setText(getString(R.string.txid_copy_dark_background_guidance2));
        // Set dark - light scale level
        TextView guidanceDarkBackgroundLevel_light = (TextView) rootView
                .findViewById(R.id.dark_background_level_light);
        guidanceDarkBackgroundLevel_light
                .setText(getString(R.string.txid_copy_dark_background_level_light));
        TextView guidanceDarkBackgroundLevel_dark = (TextView) rootView
                .findViewById(R.id.dark_background_level_dark);
        guidanceDarkBackgroundLevel_dark
                .setText(getString(R.string.txid_copy_dark_background_level_dark));

        // Hide the non-Sub-balloon
        ImageView imageBalloonMove = (ImageView) rootView
                .findViewById(R.id.notch_level_cursor_push);
        imageBalloonMove.setX(BIG_BALLOON_START_POSX[initNumber]);
        // The big balloon is prepositioned but stays hidden until a drag passes the flick distance
        // in movingBalloon.
        imageBalloonMove.setVisibility(View.GONE);

        // The image reading the light color origin at dark background
        ImageView light_Original = (ImageView) rootView
                .findViewById(R.id.original_image_light);
        // The two example images sit beside the scale; refresh enables or disables them together
        // with the bar and labels.
        light_Original.setImageDrawable(ImageResource.getImageDrawable(
                getResources(), R.raw.icon_value_originaltype_19));

        // The image reading the dark color origin at dark background
        ImageView dark_Original = (ImageView) rootView
                .findViewById(R.id.original_image_dark);
        dark_Original.setImageDrawable(ImageResource.getImageDrawable(
                getResources(), R.raw.icon_value_originaltype_18));
    }

    private void refresh(View rootView) {
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        DarkBackgroundLevel darkBackgroundLevel = jobSetting.getSelectedAttribute(DarkBackgroundLevel.class);
        // The holder must hold one of the three mapped levels: any other value, or null, gives a
        // null Integer, and unboxing it to int throws a NullPointerException.
        int numDarkBackgroundLevel = DARK_BACKGROUND_LEVEL_TO_NUMBER_TABLE.get(darkBackgroundLevel);
        // Reset sub-balloon display
        ImageView imageBalloon = (ImageView) rootView.findViewById(R.id.notch_level_cursor);
        imageBalloon.setVisibility(View.GONE);
        imageBalloon.setX(SMALL_BALLOON_START_POSX[numDarkBackgroundLevel]);
        imageBalloon.setVisibility(View.VISIBLE);
        // Hide the non-Sub-balloon
        ImageView imageBalloonMove = (ImageView) rootView.findViewById(R.id.notch_level_cursor_push);
        // Hides any big balloon left from a drag so only the small one marks the stored level.
        imageBalloonMove.setVisibility(View.GONE);
        // Set Point for balloon to main-balloon position
        ImageView imagePoint = (ImageView) rootView.findViewById(R.id.point_level);
        imagePoint.setVisibility(View.GONE);
        imagePoint.setX(POINT_START_POSX[numDarkBackgroundLevel]);
        imagePoint.setVisibility(View.VISIBLE);
        // Set Darkbackground-level setting screen according to setting jobs
        boolean isEnabledDarkBackgroundLevel = jobSetting.isEnabledCategory(DarkBackgroundLevel.class);

        LinearLayout balloonArea = (LinearLayout) rootView.findViewById(R.id.notch_level_cursor_area);
        KeyAvailability.setKeyAvailability(balloonArea, isEnabledDarkBackgroundLevel);
        KeyAvailability.setKeyAvailability(imagePoint, isEnabledDarkBackgroundLevel);
        TextView guidanceDarkBackgroundLevel_light = (TextView) rootView
                .findViewById(R.id.dark_background_level_light);
        KeyAvailability.setKeyAvailability(
                guidanceDarkBackgroundLevel_light,
                isEnabledDarkBackgroundLevel);
        TextView guidanceDarkBackgroundLevel_dark = (TextView) rootView
                .findViewById(R.id.dark_background_level_dark);
        KeyAvailability.setKeyAvailability(
                guidanceDarkBackgroundLevel_dark, isEnabledDarkBackgroundLevel);
        ImageView light_Original = (ImageView) rootView
                .findViewById(R.id.original_image_light);
        KeyAvailability.setKeyAvailability(light_Original,
                isEnabledDarkBackgroundLevel);
        ImageView dark_Original = (ImageView) rootView
                .findViewById(R.id.original_image_dark);
        KeyAvailability.setKeyAvailability(dark_Original,
                isEnabledDarkBackgroundLevel);
        ImageView imageBar = (ImageView) rootView
                .findViewById(R.id.darkbackground_bar);
        KeyAvailability.setKeyAvailability(imageBar,
                isEnabledDarkBackgroundLevel);
    }

    @Override
    public void onClick(View view) {
        // Only the back area in the title bar registers this listener; any other id is logged as
        // an error and ignored.
        switch (view.getId()) {
        case R.id.top_title_bkarea: {
            onClickBack(view);
        }
            break;
        default:
            Logger.e(TAG, "Click invalid button:" + view.getId());
            break;
        }
    }

    // Click the top-left side button
    private void onClickBack(View view) {
        UIManager uiManager = getUIManager();
        // Ignores the tap when there is no UI manager or touches are currently blocked, so a
        // second quick tap does nothing.
        if (uiManager == null || !uiManager.isTouchable()) {
            return;
        }
        // Blocks further touches before asking for the screen to close; this method never turns
        // them back on.
        uiManager.setTouchable(false);
        Logger.i(TAG, "Click back");
        Buzzer.onBuzzer(0);
        // set Screen when back button pressed
        sendUIEventCloseScreen(this);
    }

    // To set the judgment value for the touched position
    private int getTouchLevelPos(MotionEvent event) {
        // Example: x -20 clamps to 0 and gives LOW (0); x 150 gives MIDDLE (1); x 400 clamps to
        // 283 and gives HIGH (2).
        int touchX = (int) event.getX();
        final int LEVEL_AREA_AVAILABLE_WIDTH = LEVEL_AREA_MAX_WIDTH;
        // Clamping keeps touchX within 0 to 283, so one of the two branches below always sets pos
        // and the array indexes stay in range.
        if (touchX <= 0) {
            touchX = 0;
        } else if (touchX >= LEVEL_AREA_AVAILABLE_WIDTH) {
            touchX = LEVEL_AREA_AVAILABLE_WIDTH - 1;
        }
        int pos = 0;
        if ((touchX >= 0) && (touchX < HIG_AREA_START_POSX)) {
            if (touchX < MIDDLE_AREA_START_POSX) {
                pos = DARK_BACKGROUND_LEVEL_TO_NUMBER_TABLE.get(DarkBackgroundLevel.LOW);
            } else {
                pos = DARK_BACKGROUND_LEVEL_TO_NUMBER_TABLE.get(DarkBackgroundLevel.MIDDLE);
            }
        } else if ((HIG_AREA_START_POSX <= touchX)
                && (touchX < LEVEL_AREA_AVAILABLE_WIDTH)) {
            pos = DARK_BACKGROUND_LEVEL_TO_NUMBER_TABLE.get(DarkBackgroundLevel.HIGH);
        }
        return pos;
    }

    // To move, slide and change balloon position by pushing or sliding
    private void movingBalloon(MotionEvent event) {
        ImageView imageBalloon = (ImageView) mRootView.findViewById(R.id.notch_level_cursor);
        ImageView imageBalloonMove = (ImageView) mRootView.findViewById(R.id.notch_level_cursor_push);
        ImageView imagePoint = (ImageView) mRootView.findViewById(R.id.point_level);
        // The level comes from the current x for every action, so a release snaps to where the
        // finger is lifted, not where it went down.
        int pos = getTouchLevelPos(event);
        switch (event.getAction()) {
        // when the balloon is pushing
        case MotionEvent.ACTION_DOWN:
            // Only records the start point and arms dragging; nothing moves on the down event
            // itself.
            mActionDownPosX = (int) event.getX();
            mNotchMoving = true;
            break;
        // when the balloon is released
        case MotionEvent.ACTION_UP:
            // Release snaps both markers to the level under the finger and commits it; e.g.
            // lifting at x 200 gives HIGH, small balloon x 216, point x 433.
            Buzzer.onBuzzer(0);
            imageBalloon.setVisibility(View.VISIBLE);
            imageBalloon.setX(SMALL_BALLOON_START_POSX[pos]);
            imageBalloonMove.setVisibility(View.GONE);
            imagePoint.setVisibility(View.VISIBLE);
            imagePoint.setX(POINT_START_POSX[pos]);
            setDarkBackgroundLevel(pos);
            mNotchMoving = false;
            break;
        // when th balloon is moving
        case MotionEvent.ACTION_MOVE:
            // Do not allow balloon moving when none is pushed yet
            if (!mNotchMoving) {
                // Do nothing
            } else {
                // A move counts only after ACTION_DOWN armed the flag and once x is at least 10
                // from the down point; the big balloon and point then follow the level under the
                // finger.
                mActionMovePosX = (int) event.getX();
                if (Math.abs(mActionDownPosX - mActionMovePosX) >= DETECTED_FLICK_DISTANCE_HORIZONTAL) {
                    imageBalloon.setVisibility(View.GONE);
                    imageBalloonMove.setX(BIG_BALLOON_START_POSX[pos]);
                    imageBalloonMove.setVisibility(View.VISIBLE);
                    imagePoint.setX(POINT_START_POSX[pos]);
                    imagePoint.setVisibility(View.VISIBLE);
                }
            }

            break;
        // when the touch is cancelled or leaves the area
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_OUTSIDE:
            // Unlike ACTION_UP, the small balloon is shown again without being repositioned, but
            // the level under the last x is still committed to the job setting.
            Buzzer.onBuzzer(0);
            // The small balloon is shown again and the big balloon hides.
            imageBalloon.setVisibility(View.VISIBLE);
            imageBalloonMove.setVisibility(View.GONE);
            imagePoint.setVisibility(View.VISIBLE);
            setDarkBackgroundLevel(pos);
            mNotchMoving = false;
            break;
        default:
            break;
        }
    }

    // Set the Dark background level value to reflect the level position with
    // changes
    private void setDarkBackgroundLevel(int level) {
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        DarkBackgroundLevel curLevel = jobSetting.getSelectedAttribute(DarkBackgroundLevel.class);
        // Returns early when the level is unchanged, so a tap on the current level sends no update
        // event.
        int curValue = DARK_BACKGROUND_LEVEL_TO_NUMBER_TABLE.get(curLevel);
        if (curValue == level) {
            return;
        }
        Class<DarkBackgroundLevel> levelClass = DarkBackgroundLevel.class;
        DarkBackgroundLevel newLevel = NUMVER_TO_DARK_BACKGROUND_LEVEL_TABLE.get(level);
        // Stores the new level in the shared holder first, then announces it under
        // COPY_REQUEST_ATTRIBUTE, the key the single-setting receiver above checks before
        // redrawing.
        jobSetting.setSelectedAttribute(levelClass, newLevel);
        ParamSet paramset = new ParamSet();
        paramset.put("COPY_REQUEST_ATTRIBUTE", newLevel);
        getUIManager().sendUIEvent(new UIEvent(getActivity(), CopyUIEventId.UIEVENT_UPDATE_SINGLE_JOB_SETTING, paramset));
    }
}
