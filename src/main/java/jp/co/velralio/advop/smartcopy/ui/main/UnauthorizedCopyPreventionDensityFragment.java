/*
 * Shows a popup with a notched slider for the unauthorized copy prevention density. setup reads
 * the supported min and max, keeping -2 and 2 when none are given, and refresh places the cursor
 * image for the density held in mSetting. Touches on the notch area become a clamped density step;
 * the cursor follows the finger, and when the touch ends the value is written to mSetting and
 * stored in the job settings. The OK button only closes the popup, since the value is already
 * saved on release.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;

public class UnauthorizedCopyPreventionDensityFragment extends UnauthorizedCopyPreventionFragment
implements View.OnClickListener, View.OnTouchListener {

    /** Tag for log. */
    private static final String TAG = "UI:MA:UnauthDnstyFrg";

    /**
     * Width in pixels between neighbouring notches; touch x and cursor x are both converted with
     * it.
     */
    private static final int NOTCH_INTERVAL = 108;

    /**
     * Added to the cursor x to line it up with a notch; with the default range, density -2 gives
     * (2-2)*108+16 = 16 and density 2 gives 4*108+16 = 448.
     */
    private static final int NOTCH_OFFSET = 16;
    /**
     * True from ACTION_DOWN until the touch ends; decides whether ACTION_MOVE drags the cursor or
     * ends the touch.
     */
    private Boolean mNotchMoving = false;

    /**
     * Defaults kept when the supported attributes carry no "density" range.
     */
    private int mMinValue = -2;
    private int mMaxValue = 2;

    /**
     * Both events place the cursor again from the stored density, using the fragment's current
     * view.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap
    = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
        {
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(getView());
                }
            });
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(getView());
                }
            });
        }
    };

    /**
     * Create the instance.
     * @return the instance.
     */
    public static Fragment newInstance() {
        Fragment demoFrag = new UnauthorizedCopyPreventionDensityFragment();
        Bundle args = new Bundle();
        args.putSerializable("POPUPMODE", UIEventId.PopupMode.POPUP_ALWAYS);
        demoFrag.setArguments(args);
        return demoFrag;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.c_popup04_density, container, false);

        // initTempAttributes runs before setup and refresh, which read mSupportedAttributes and
        // mSetting.
        initTempAttributes();
        setup(rootView);
        refresh(rootView);

        return rootView;
    }

    @Override
    protected GenericId[] getActions() {
        return new GenericId[] {
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        return mCopyUIEventMap.get(action);
    }

    private void setup(View view) {
        ImageView viewCancel = (ImageView) view.findViewById(R.id.popup_cancel_button);
        viewCancel.setVisibility(View.GONE);
        TextView textCancel = (TextView) view.findViewById(R.id.popup_cancel_text);
        textCancel.setVisibility(View.GONE);
        ImageView imageOK = (ImageView) view.findViewById(R.id.popup_ok_button);
        imageOK.setOnClickListener(this);

        TextView title = (TextView) view.findViewById(R.id.popup_title);
        title.setText(getString(R.string.txid_copy_copyprevention_density));

        View notchArea = view.findViewById(R.id.notch_density_area);
        notchArea.setOnTouchListener(this);
        // A supported range replaces the defaults; its bounds arrive as strings, and
        // Integer.parseInt throws NumberFormatException on a non-numeric one.
        MaxMinSupported maxMin = (MaxMinSupported) mSupportedAttributes.get("density");
        if(maxMin != null) {
            mMaxValue = Integer.parseInt( maxMin.getMaxValue() );
            mMinValue = Integer.parseInt( maxMin.getMinValue() );
        }
    }

    private void refresh(View view) {
        int density = mSetting.getDensity();
        ImageView imageCursor = (ImageView) view.findViewById(R.id.notch_density_cursor);
        // Cursor x from the density: with max 2, density 0 gives (2+0)*108+16 = 232.
        imageCursor.setX((mMaxValue + density)*NOTCH_INTERVAL + NOTCH_OFFSET);
    }

    /**
     * Click event handler of buttons
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.popup_ok_button:
                if(getUIManager().isTouchable()) {
                    getUIManager().setTouchable(false);
                    Logger.i(TAG, "Click cancel");
                    Buzzer.onBuzzer(0);
                    // The density is already saved on each touch release, so OK only closes the
                    // popup.
                    sendUIEventCloseScreen(this);
                }
                break;
            default:
                Logger.e(TAG, "Click invalid button:" + view.getId());
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean ret = false;

        // Only the notch area consumes the touch; returning true keeps the following MOVE and UP
        // events coming to this listener.
        switch(view.getId()) {
            case R.id.notch_density_area:
                movingCursor(event);
                ret = true;
                break;
            default:
                break;
        }
        return ret;
    }


    /**
     *  Convert from touch position to density position between min and max values.
     */
    private int getTouchDensityPos(MotionEvent event){
        int touchX =  (int)event.getX();
        // Integer division picks the notch under the finger: with min -2, x 250 gives 250/108 - 2
        // = 0, and x 600 gives 5 - 2 = 3, clamped to 2. A small negative x truncates toward zero
        // and lands on min.
        int pos = touchX/NOTCH_INTERVAL + mMinValue;
        if(pos < mMinValue) {
            pos = mMinValue;
        } else if(pos > mMaxValue) {
            pos = mMaxValue;
        }
        return pos;
    }

    /**
     *  Density Cursor moving handler
     */
    private void movingCursor(MotionEvent event) {
        int pos = getTouchDensityPos(event);
        // Same formula as refresh, so a dragged cursor and a redrawn one sit at the same x.
        int posX = (mMaxValue + pos)*NOTCH_INTERVAL + NOTCH_OFFSET;
        ImageView imageCursor = (ImageView)getView().findViewById(R.id.notch_density_cursor);

        switch(event.getAction()) {
            // DOWN has no break: it falls into the MOVE case, where mNotchMoving is now true, so
            // the cursor is placed and the switch ends there.
            case MotionEvent.ACTION_DOWN:
                imageCursor.setX(posX);
                imageCursor.setSelected(true);
                mNotchMoving = true;
            case MotionEvent.ACTION_MOVE:
                // Not moving: handled like the end of the touch
                if(mNotchMoving) {
                    imageCursor.setX(posX);
                    break;
                }
            // End of the touch, also reached from MOVE when no drag is active: the density under
            // the finger is saved and the drag state is reset.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL:
                Buzzer.onBuzzer(0);
                imageCursor.setSelected(false);
                setManualDensity(pos);
                mNotchMoving = false;
                break;
            default:
                break;
        }
    }

    /**
     * Writes the density into mSetting, then stores mSetting as the selected
     * UnauthorizedCopyPreventionSetting in the job settings.
     */
    private void setManualDensity(int density) {
        Logger.i(TAG, "Set manual density:" + density);

        mSetting.setDensity(density);
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        jobSetting.setSelectedAttribute(UnauthorizedCopyPreventionSetting.class, mSetting);
    }
}
