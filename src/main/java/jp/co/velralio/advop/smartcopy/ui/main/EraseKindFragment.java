/*
 * Base for the erase-kind wizard screens: it derives the selected erase kind from the job settings
 * and keeps the centre and border detail settings present in them. initSetting reads the job
 * setting holder. It creates and registers any missing detail setting, then maps the EraseCenter
 * and EraseBorder ON flags to an EraseKind. The reset methods swap the detail settings for the
 * configuration holder's values. The popup helpers send show or close UI events that carry a
 * fragment under the "FRAGMENT" key. Subclasses call initSetting before reading mEraseKind.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;

import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.ui.CopyWizerdFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseBorder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseBorderSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseCenter;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseCenterSetting;

public abstract class EraseKindFragment extends CopyWizerdFragment {
	private static final String TAG = "UI:MA:ErasKndFrg";
    private static final String KEY_ERASE_KIND = "ERASE_KIND_FRAGMENT";
	/**
	 * Detail settings held by this fragment; when initSetting has to create one, it registers that
	 * same object in the job setting holder.
	 */
	protected EraseCenterSetting mCenterSetting;
	protected EraseBorderSetting mBorderSetting;
	/**
	 * Selected erase kind; every branch of initSetting assigns it.
	 */
	protected EraseKind mEraseKind;
	protected enum EraseKind{
		ERASE_CENTER("Center"),
		ERASE_BORDER("Border"),
		ERASE_CENTER_BORDER("CenterBorder");
		private final String key;
	    private EraseKind(String key) {
	        this.key = key;
	    }

	    @Override
	    public String toString() {
	        return key;
	    }
	    /**
	     * Linear scan comparing the key with each constant's string, e.g. "Border" gives
	     * ERASE_BORDER; an unmatched key falls back to ERASE_CENTER, and a null key throws
	     * NullPointerException from key.equals.
	     */
	    public static EraseKind fromString(String key) {
	        for (EraseKind value : EraseKind.values()) {
	            if (key.equals(value.toString())) {
	                return value;
	            }
	        }
	        return EraseKind.ERASE_CENTER;
	    }
	}

	// 初期設定
	protected void initSetting(){
		// Must run before mEraseKind or the detail settings are used.
		CopyJobSettingDataHolder dataholder = getJobSettingDataHolder();

		// Erase Center/Borderの詳細設定初期化
		mCenterSetting = (EraseCenterSetting) dataholder.getSelectedAttribute(EraseCenterSetting.class);
		mBorderSetting = (EraseBorderSetting) dataholder.getSelectedAttribute(EraseBorderSetting.class);
		// Missing detail settings are created and stored so later code never sees them null.
		if(mCenterSetting == null){
			mCenterSetting = new EraseCenterSetting();
			dataholder.setSelectedAttribute(EraseCenterSetting.class,mCenterSetting);
		}
		if(mBorderSetting == null){
			mBorderSetting = new EraseBorderSetting();
			dataholder.setSelectedAttribute(EraseBorderSetting.class,mBorderSetting);
		}
		// Erase Kind
		EraseCenter centerKey = (EraseCenter) dataholder.getSelectedAttribute(EraseCenter.class);
		EraseBorder borderKey = (EraseBorder) dataholder.getSelectedAttribute(EraseBorder.class);
		// Anything other than ON, including null for an unset attribute, counts as off.
		boolean isErase_Center = (centerKey == EraseCenter.ON) ? true:false;
		boolean isErase_Border = (borderKey == EraseBorder.ON) ? true:false;

		// Both flags ON gives ERASE_CENTER_BORDER; only border ON gives ERASE_BORDER.
		if(isErase_Center && isErase_Border){
			mEraseKind = EraseKind.ERASE_CENTER_BORDER;
		}
		else if(isErase_Center){
			mEraseKind = EraseKind.ERASE_CENTER;
		}
		else if(isErase_Border){
			mEraseKind = EraseKind.ERASE_BORDER;
		}
		else{
			// With neither flag on, centre erase is chosen and written back as ON so the job
			// settings match the selection shown.
			mEraseKind = EraseKind.ERASE_CENTER;
			dataholder.setSelectedAttribute(EraseCenter.class,EraseCenter.ON);
	        dataholder.setSelectedAttribute(EraseCenterSetting.class,mCenterSetting);
		}
	}

	/**
	 * Replaces the centre detail setting with the configuration's value; a null configuration
	 * holder only logs and leaves the current setting.
	 */
	protected void resetCenterSettingValue() {
		Logger.i(TAG,"resetCenterSettingValue");

		CopyConfigurationDataHolder confDataHolder = getConfigurationDataHolder();
		if(confDataHolder == null){
			Logger.e(TAG, "resetCenterSettingValue fail: config is null");
			return;
		}
		mCenterSetting = confDataHolder.getEraseCenterSetting();
		CopyJobSettingDataHolder dataholder = getJobSettingDataHolder();
		dataholder.setSelectedAttribute(EraseCenterSetting.class,mCenterSetting);
	}
	/**
	 * Same as resetCenterSettingValue, for the border detail setting.
	 */
	protected void resetBorderSettingValue() {
		Logger.i(TAG,"resetBorderSettingValue");

		CopyConfigurationDataHolder confDataHolder = getConfigurationDataHolder();
		if(confDataHolder == null){
			Logger.e(TAG, "resetBorderSettingValue fail: config is null");
			return;
		}
		mBorderSetting = confDataHolder.getEraseBorderSetting();
		CopyJobSettingDataHolder dataholder = getJobSettingDataHolder();
		dataholder.setSelectedAttribute(EraseBorderSetting.class,mBorderSetting);
	}

	/**
	 * Wraps the fragment in a ParamSet under "FRAGMENT", the key the receivers read; a null
	 * fragment or UIManager only logs and sends nothing.
	 */
	protected void sendUIEventShowPopup(Fragment fragment) {
		if(fragment == null){
			Logger.e(TAG,"sendUIEventShowPopup():Can't get FragmentClass");
			return;
		}
		UIManager mng = getUIManager();
		if(mng == null){
			Logger.e(TAG,"sendUIEventShowPopup():Can't get UIManager");
			return;
		}

		ParamSet param = new ParamSet();
		param.put("FRAGMENT", fragment);
    	getUIManager().sendUIEvent(new UIEvent(getActivity(),UIEventId.UIEVENT_SHOW_POPUPWINDOW,param));
	}
	protected void sendUIEventClosePopup(Fragment fragment) {
		if(fragment == null){
			Logger.e(TAG,"sendUIEventClosePopup():Can't get FragmentClass");
			return;
		}
		UIManager mng = getUIManager();
		if(mng == null){
			Logger.e(TAG,"sendUIEventClosePopup():Can't get UIManager");
			return;
		}

		ParamSet param = new ParamSet();
		param.put("FRAGMENT", fragment);
		mng.sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
	}
}
