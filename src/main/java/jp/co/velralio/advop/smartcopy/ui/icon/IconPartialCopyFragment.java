/*
 * Shows whether partial copy is on by switching between two tile layouts, an "unset" one and a
 * "set" one, and opens the partial copy popup when either is tapped. setup fills in the fixed
 * content of both layouts once. refresh then picks the visible layout from the job setting and,
 * when partial copy is on, formats the start-position and size lines. The stored values are parsed
 * as millimetres and shown in inches or whole millimetres depending on isDisplayLengthUnitInch.
 * isSetting reports the same on/off decision that refresh uses.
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
import java.util.Locale;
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
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.smartcopy.ui.main.PartialCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PartialCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PartialCopySetting;

/**
 * This is fragment displaying partial copy setting information.
 */
public class IconPartialCopyFragment extends SmartCopyFragment implements View.OnClickListener {

	private static final String TAG = "UI:IC:PartCpyFrg";

    /**
     * Chooses the format strings in createFeedbackStr: Y1 for the start position and Y2 for the
     * size.
     */
    public static enum PartialCopyType{
        Y1,Y2
    }
	
	/**
	 * Create an instance of IconPartialCopyFragment.
	 * @return Fragment
	 */
    public static Fragment newInstance(final CopyJobSettingDataHolder jobSetting) {
		
		// Returns null when PartialCopy is unsupported, so no tile is created.
		if (!jobSetting.isSupportedCategory(PartialCopy.class)) {
			Logger.d(TAG, "Not supported PartialCopy");
			return null;
		}
		return new IconPartialCopyFragment();
	}

	
	/**
	 * Each receiver refreshes getView(), which is null before the view exists; refresh ignores a
	 * null view.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class){
        {
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver(){
				@Override
				public void onReceiveUIEvent(UIEvent uiEvent) {
					refresh(getView());
				}
			});
			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver(){
				@Override
				public void onReceiveUIEvent(UIEvent uiEvent) {
					refresh(getView());
				}
			});
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_icon_partialcopy, container, false);
		setup(rootView);
		refresh(rootView);
		
		return rootView;
	}
	
	/**
	 * true gives the "set" layout (layout_e_bt_small_11) and false the "unset" one
	 * (layout_e_bt_small_01); both live in the same root view.
	 */
	private RelativeLayout getLayout(View rootView, boolean isSetting) {
        return (RelativeLayout) rootView.findViewById(isSetting ? R.id.layout_e_bt_small_11  : R.id.layout_e_bt_small_01);
    }

	/**
	 * Both layouts get the popup marker and the title, but only the set layout shows the check
	 * mark. The unset layout also gets a fixed "none" icon and the unset text here, because
	 * refresh never changes them.
	 */
	private void setup(View rootView) {
	    RelativeLayout layoutIconUnset = getLayout(rootView, false);
        RelativeLayout layoutIconSet = getLayout(rootView, true);
		
	    ImageView slideViewUnset = (ImageView)layoutIconUnset.findViewById(R.id.icon_popup);
	    slideViewUnset.setVisibility(View.VISIBLE);
	    
	    ImageView slideViewSet = (ImageView)layoutIconSet.findViewById(R.id.icon_popup);
	    slideViewSet.setVisibility(View.VISIBLE);

        ImageView checkmarkViewSet = (ImageView)layoutIconSet.findViewById(R.id.bt_icon_pict_on);
        checkmarkViewSet.setVisibility(View.VISIBLE);

        TextView titleViewUnset = (TextView)layoutIconUnset.findViewById(R.id.icon_title);
        titleViewUnset.setText(getString(R.string.txid_copy_title_top_partial_copy));

        TextView titleViewSet = (TextView)layoutIconSet.findViewById(R.id.icon_title);
        titleViewSet.setText(getString(R.string.txid_copy_title_top_partial_copy));

        ImageView imageUnsetIcon = (ImageView) layoutIconUnset.findViewById(R.id.icon_image);
        imageUnsetIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_setting_none_28));
        TextView titleUnsetView = (TextView)layoutIconUnset.findViewById(R.id.icon_feedback);
        titleUnsetView.setText(getString(R.string.txid_scmn_f_unset));

	}
	
    private void refresh(View rootView) {
		
		if (rootView == null) {
			return;
		}
		
		RelativeLayout layoutIconUnset = getLayout(rootView, false);
		RelativeLayout layoutIconSet = getLayout(rootView, true);
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		
		// With no job setting, the unset layout is shown and setIconAvailability is skipped.
		if(jobSetting == null){
            Logger.d(TAG, "jobSetting == null");
            layoutIconSet.setVisibility(View.GONE);
            layoutIconUnset.setVisibility(View.VISIBLE);
		} else {
	        PartialCopy partialSetting = (PartialCopy) jobSetting.getSelectedAttribute(PartialCopy.class);
	        Logger.d(TAG,"PartialCopy==" + partialSetting);
			// Anything other than ON, including null, shows the unset layout.
			if (partialSetting == null || !partialSetting.equals(PartialCopy.ON)) {
			    layoutIconSet.setVisibility(View.GONE);
                layoutIconUnset.setVisibility(View.VISIBLE);
			} else {
			    // The start position and size arrive as strings and go through createFeedbackStr
			    // for the selected unit.
			    PartialCopySetting partialCopySetting = (PartialCopySetting) jobSetting.getSelectedAttribute(PartialCopySetting.class);
                TextView partialStartposition = (TextView)layoutIconSet.findViewById(R.id.icon_feedback_line2);
                TextView partialCopySize = (TextView)layoutIconSet.findViewById(R.id.icon_feedback_line3);
                partialStartposition.setText(createFeedbackStr(partialCopySetting.getStartPosition(),PartialCopyType.Y1));
                partialCopySize.setText(createFeedbackStr(partialCopySetting.getSize(),PartialCopyType.Y2));
				layoutIconUnset.setVisibility(View.GONE);
				layoutIconSet.setVisibility(View.VISIBLE);
			}
			// Applied to both layouts, the hidden one included, keyed on PartialCopy.ON.
			setIconAvailability(layoutIconUnset, PartialCopy.ON, this);
		    setIconAvailability(layoutIconSet, PartialCopy.ON, this);
	    }
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

            // Both layouts open the same popup, so a tap works whichever one is visible.
            case R.id.layout_e_bt_small_01:
            case R.id.layout_e_bt_small_11:
                // Touch is turned off before the popup event is sent, so a quick second tap is
                // ignored.
                if(getUIManager().isTouchable()){
                	getUIManager().setTouchable(false);
			        Logger.d(TAG, "Click");
			        Buzzer.onBuzzer(0);
			        
			        ParamSet param = new ParamSet();
			        param.put("FRAGMENT", PartialCopyFragment.newInstance());
			        getUIManager().sendUIEvent(
			                new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
                }
                break;	

			default:
				Logger.e(TAG, "Click invalid button:" + view.getId());
				break;
		}
	}

    /**
     * Returns an empty string if the value does not parse as a number, or if the type is neither
     * Y1 nor Y2. Inch mode passes the value to Util.mmToInchStr with 1; note that String.valueOf
     * turns "25" into "25.0". Millimetre mode truncates, so "25.9" is shown as 25.
     */
    private String createFeedbackStr(String origin, PartialCopyType partialCopyType) {
        String retVal = "";
        double value = 0;
        try{
            value = Double.parseDouble(origin);
        }catch(NumberFormatException e){
            return retVal;
        }
        if(PartialCopyType.Y1.equals(partialCopyType)){
            if (isDisplayLengthUnitInch()) {
               String format = getString(R.string.txid_copy_title_top_partial_copy_y1_inch);
               retVal = String.format(format, Util.mmToInchStr(String.valueOf(value), 1));
            } else {
               String format = getString(R.string.txid_copy_title_top_partial_copy_y1_mm);
               // Locale.ENGLISH keeps the digits unaffected by the device locale, whereas the inch
               // branch formats with the default locale.
               retVal = String.format(Locale.ENGLISH, format, ((int)value));
            }
        }else if(PartialCopyType.Y2.equals(partialCopyType)){
            if (isDisplayLengthUnitInch()) {
                String format = getString(R.string.txid_copy_title_top_partial_copy_y2_inch);
                retVal = String.format(format, Util.mmToInchStr(String.valueOf(value), 1));
            } else {
                String format = getString(R.string.txid_copy_title_top_partial_copy_y2_mm);
                retVal = String.format(Locale.ENGLISH, format, ((int)value));
            }
        }
     return retVal;
    }
	
	@Override
	protected GenericId[] getActions() {
		return new GenericId[]{
				CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
				};
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		return mCopyUIEventMap.get(action);
	}

    /**
     * True only when a job setting exists and PartialCopy is ON, which matches the case where
     * refresh shows the set layout.
     */
    @Override
    public boolean isSetting(CopyJobSettingDataHolder jobSettingDataHolder,
            CopyConfigurationDataHolder configDataHolder) {

        boolean isSetting = false;
        if (jobSettingDataHolder != null) {
            PartialCopy attr = (PartialCopy) jobSettingDataHolder.getSelectedAttribute(PartialCopy.class);
            if (attr != null) {
                isSetting = attr.equals(PartialCopy.ON);
            }
        }
        return isSetting;
    }
}
