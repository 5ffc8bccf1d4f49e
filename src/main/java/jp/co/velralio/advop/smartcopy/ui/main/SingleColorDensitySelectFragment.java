/*
 * Shows a four-step single-color density slider. Touches on either of two strips are mapped to a
 * position from 1 to 4 and move an arrow image to that step. On release, the position is stored in
 * the job's SpecialColorSetting as a density from -3 to 0. onCreateView places the arrow from the
 * stored density, wires the strips and the back button, then calls updateJobSetting to enable or
 * disable the strips. mPos carries the last touch position from movingCursor into
 * setSpecialColorSetting. App-info and job-setting events reach updateJobSetting through
 * mCopyUIEventMap.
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
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SpecialColorSetting;

/**
 * Class of Single Color Density Select screen.
 */
public class SingleColorDensitySelectFragment extends SmartCopyFragment {
    private static final String TAG = "UI:MA:SnglClrDnstySelFrg";
    private static final int TOTAL_NUM_DENSITY_BUTTON = 4;
    /**
     * Horizontal offset added to a step's left edge when placing the arrow.
     */
    private static final int ARROW_POSTX = 11;
    /**
     * Width of one density step in pixels; step n starts at (n-1)*108, so the four steps span 432
     * pixels.
     */
    private static final int WIDTH_DENSITY_BUTTON = 108;
    private static final int WIDTH_ARROW_BUTTON = 86;

    private TextView mTextView;
    private RelativeLayout mbackbtn;
    private ImageView mArrowDensity;

    /**
     * Last touch position, from 1 to 4, written by movingCursor on every touch action and read by
     * setSpecialColorSetting to derive the density.
     */
    private int mPos;

    private LinearLayout baseArea_Denstiy;
    private LinearLayout cursorArea_Denstiy;

    /**
     * Set to true when a press lands on a step; ACTION_MOVE only moves the arrow while this is
     * true.
     */
    private Boolean moving;

    /**
     * Both events re-run updateJobSetting so the strips' enabled state follows the current job
     * settings; getActionReceiver looks receivers up here by event id.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {{
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    updateJobSetting();
                }
            });
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    updateJobSetting();
                }
            });
        }};

    public static Fragment newInstance(){
        Fragment fragment = new SingleColorDensitySelectFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_singlecolor_density, container, false);

        mTextView = (TextView) rootView.findViewById(R.id.top_title_titlename);
        mTextView.setText(R.string.txid_copy_density_title);

        mbackbtn = (RelativeLayout) rootView.findViewById(R.id.top_title_bkarea);
        mbackbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Ignores the tap while touch is locked, and locks touch before closing so a
                // second tap can't send another close event.
                if ( ! getUIManager().isTouchable()) return;
                getUIManager().setTouchable(false);
                Logger.i(TAG, "Click back");
                Buzzer.onBuzzer(0);
                sendUIEventCloseScreen(SingleColorDensitySelectFragment.this);
            }
        });
        registBackkey(mbackbtn);

        mArrowDensity = (ImageView) rootView.findViewById(R.id.singlecolor_density_cursor4);

        SpecialColorSetting mSpecialColorSetting = (SpecialColorSetting) getJobSettingDataHolder().getSelectedAttribute(
                SpecialColorSetting.class);
        // Without a setting, the arrow and touch strips stay unwired and updateJobSetting is not
        // called; the view is returned as inflated.
        if (mSpecialColorSetting == null) {
            Logger.e("UI:MA:SnglClrDnstySelFrg", "Can't get SpecialColorSetting", new Throwable());
            return rootView;
        }
        Integer mSinglColorDensity = mSpecialColorSetting.getSingleColorDensity();
        Logger.i(TAG,"mSinglColorDensity:" + mSinglColorDensity);
        // Maps the stored density back to a step: density 0 gives (0+3)*108+11 = 335, the same X
        // that position 4 gets in movingCursor; density -3 gives 11, position 1.
        mArrowDensity.setX((mSinglColorDensity + TOTAL_NUM_DENSITY_BUTTON - 1) * WIDTH_DENSITY_BUTTON + ARROW_POSTX);

        baseArea_Denstiy = (LinearLayout)rootView.findViewById(R.id.singlecolor_density_button_touch_area);
        // Both strips feed the same handler and return true, consuming each event so the MOVE and
        // UP actions of the gesture keep arriving.
        baseArea_Denstiy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                movingCursor(event);
                return true;
            }
        });
        cursorArea_Denstiy = (LinearLayout)rootView.findViewById(R.id.singlecolor_density_cursor_touch_area);
        cursorArea_Denstiy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                movingCursor(event);
                return true;
            }
        });
        updateJobSetting();
        return rootView;
    }

    // General processing when moving a cursor
    private void  movingCursor(MotionEvent event) {
        // The position is recomputed for every action, so a release stores the step that is under
        // the finger at that moment.
        mPos = getTouchPosition(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN :
                if (1 <= mPos && mPos <= TOTAL_NUM_DENSITY_BUTTON) {
                    int arrowX = (mPos-1) * WIDTH_DENSITY_BUTTON + ARROW_POSTX;
                    mArrowDensity.setX(arrowX);
                    mArrowDensity.setSelected(true);
                    moving= true;
                }

            // ACTION_DOWN has no break, so a press also runs this case and sets the arrow again;
            // when moving is false, control continues into the release case.
            case MotionEvent.ACTION_MOVE :
                Logger.i(TAG, "moving" + moving);
                if (moving) {
                    int arrowX = (mPos-1) * WIDTH_DENSITY_BUTTON + ARROW_POSTX;
                    mArrowDensity.setX(arrowX);
                    break;
                }
            case MotionEvent.ACTION_UP :
            case MotionEvent.ACTION_OUTSIDE :
            case MotionEvent.ACTION_CANCEL:
                // Release, outside or cancel: beeps, stores the density from mPos, notifies other
                // screens of the update, and clears the arrow's pressed look.
                Buzzer.onBuzzer(0);
                setSpecialColorSetting();
                sendUIEventUpdJobSetting();
                mArrowDensity.setSelected(false);
                break;
            default:
                break;
       }
    }

    // Acquire touch position
    public int getTouchPosition(MotionEvent event){
        // Clamps x into the strip and divides by the step width: x=250 gives 250/108 = 2, so
        // position 3; x=-5 gives position 1; x=500 is clamped to 324, so position 4.
        int touchX  = (int) event.getX();
        if (touchX <= 0) {
            touchX  = 0;
        }else if (touchX >= WIDTH_DENSITY_BUTTON * TOTAL_NUM_DENSITY_BUTTON) {
            touchX  = WIDTH_DENSITY_BUTTON * (TOTAL_NUM_DENSITY_BUTTON - 1);
        }

        return (touchX/WIDTH_DENSITY_BUTTON ) + 1;
    }

    // Save density
    private void setSpecialColorSetting() {
        // Converts position 1..4 into density -3..0 (position 4 gives 0, position 1 gives -3), the
        // inverse of the arrow placement in onCreateView.
        Integer mSinglColorDensity = mPos-TOTAL_NUM_DENSITY_BUTTON;
        Logger.i(TAG,"setSpecialColorSetting:mSinglColorDensity:"+ mSinglColorDensity);
        SpecialColorSetting spcs = (SpecialColorSetting) getJobSettingDataHolder().getSelectedAttribute(
                SpecialColorSetting.class);
        if (spcs == null) {
            Logger.e("UI:MA:SnglClrDnstySelFrg", "Can't get SpecialColorSetting", new Throwable());
            return;
        }
        spcs.setSingleColorDensity(mSinglColorDensity);
        // Writes the modified setting back to the holder so the new density is stored there.
        getJobSettingDataHolder().setSelectedAttribute(SpecialColorSetting.class, spcs);
    }

    private void updateJobSetting() {
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        // Both touch strips are enabled or disabled together, depending on whether the
        // SpecialColorSetting category is enabled.
        boolean isEnabled = jobSetting.isEnabledCategory(SpecialColorSetting.class);
        KeyAvailability.setKeyAvailability(baseArea_Denstiy, isEnabled);
        KeyAvailability.setKeyAvailability(cursorArea_Denstiy, isEnabled);
    }

    @Override
    protected GenericId[] getActions() {
        // Event ids this screen subscribes to; each one has a receiver in mCopyUIEventMap.
        return new GenericId[] {
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // Returns null for any id that is not in the map.
        return mCopyUIEventMap.get(action);
    }

}
