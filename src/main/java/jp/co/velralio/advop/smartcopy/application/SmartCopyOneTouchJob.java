/*
 * Keeps the one-touch job setting (top, enable and startup flags) in memory and persists it as
 * JSON. When a logged-in user who is not the machine administrator is active, the setting is
 * stored per user id; otherwise it goes to app-wide preferences. The setting is reloaded on app
 * start, login and logout so that mSetting follows the current auth state. The update command
 * saves first and replaces mSetting only if the save succeeds.
 */
package jp.co.velralio.advop.smartcopy.application;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.application.AuthSettingDataHolder;
import jp.co.velralio.advop.smartapp.application.SmartAppCmdId;
import jp.co.velralio.advop.smartapp.application.SmartAppCommand;
import jp.co.velralio.advop.smartapp.application.SmartAppEventId;
import jp.co.velralio.advop.smartapp.application.SmartAppFunction;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartcopy.application.resources.common.OneTouchJobPreference;
import jp.co.velralio.advop.smartcopy.application.resources.common.OnetTouchJobPersonalization;
import jp.co.velralio.ssdk.sample.wrapper.common.GenericJsonDecoder;
import jp.co.velralio.ssdk.sample.wrapper.json.EncodedException;
import jp.co.velralio.ssdk.sample.wrapper.json.JsonUtils;

public class SmartCopyOneTouchJob implements SmartAppFunction {

  private static final String TAG = "AP:CpyOnTJ";

  private static final String SHORT_NAME = "OneTchJob";

  private SmartCopyApplication mApplication;
  private SmartCopyService     mService;
  /**
   * Holds defaults until the first load replaces it.
   */
  private OneTouchJobSetting   mSetting = new OneTouchJobSetting();

  public SmartCopyOneTouchJob(SmartCopyService service){
	  mApplication = ((SmartCopyApplication)service.getApplication());
	  mService = service;
  }

  @Override
  public void onReceiveEvent(GenericId eventId, ParamSet param) {
    // Login and logout both reload, because the auth state decides which store is read.
    if(SmartAppEventId.EVENT_NOTIFY_LOGIN.equals(eventId)){
    	loadOneTouchJobSetting();
    } else if(SmartAppEventId.EVENT_NOTIFY_LOGOUT.equals(eventId)){
    	loadOneTouchJobSetting();
    }
  }

  @Override
  public String getShortName() {
    return SHORT_NAME;
  }

  @Override
  public void executeCommand(SmartAppCommand cmd)
  throws SmartAppCommand.CommandControlException{
    if(SmartAppCmdId.REQUEST_UPDATE_ONETOUCH_JOB_SETTING.equals(cmd.getCommand())){
      boolean result = false;
      // A missing value or one that is not a OneTouchJobSetting leaves result false, so the
      // command reports -1.
      Object data = cmd.getParams().get("ONETOUCH_JOB_SETTING");

      if (data instanceof OneTouchJobSetting) {
        result = setOneTouchJobSettings((OneTouchJobSetting) data);
      }

      cmd.getResults().putInt("RESULT", result ? 0 : -1);
    }
    else if(SmartAppCmdId.REQUEST_APPSTART.equals(cmd.getCommand())){
    	loadOneTouchJobSetting();
    }
  }

  private boolean setOneTouchJobSettings(OneTouchJobSetting setting){
	  AuthSettingDataHolder auth = mApplication.getAuthSettingDataHolder();

	  String data = getSettingExportData(setting);
	  boolean ret = true;

	  // Empty means encoding failed in getSettingExportData; nothing is saved and the call fails.
	  if (TextUtils.isEmpty(data)) {
	      Logger.i(TAG, "OneTouchJobSetting Data is Empty");
	      ret = false;
	  }else{
		  // Uses the same store choice as loadOneTouchJobSetting, so a value saved here is read
		  // back by the matching branch.
		  if((!auth.isMachineAdministrator()) && (auth.isLoginState())){
			  String userid = auth.getDataAuthState("USER_ID");
			  ret = OnetTouchJobPersonalization.setOneTouchJobSetting(mService, data, userid);
		  }else{
			  ret = OneTouchJobPreference.setOneTouchJobSetting(mApplication, data);
		  }

		  // On a failed save the in-memory setting stays as it was.
		  if(ret){
			  mSetting = setting;
		  }
	  }

	  return ret;
  }

  public void loadOneTouchJobSetting() {
    String data = null ;

	AuthSettingDataHolder auth = mApplication.getAuthSettingDataHolder();

    if((!auth.isMachineAdministrator()) && (auth.isLoginState())){
    	String userid = auth.getDataAuthState("USER_ID");
    	data = OnetTouchJobPersonalization.getOneTouchJobSetting(mService, userid);
    }else{
    	data = OneTouchJobPreference.getOneTouchJobSetting(mApplication);
    }

    mSetting = createSettingData(data);
  }

  public OneTouchJobSetting getOneTouchJobSetting() {
    return mSetting;
  }

  /**
   * Builds a map of the three flags under TOP, ENABLE and STARTUP and encodes it to JSON. It
   * returns "" if encoding throws. The outer class can read the nested class's private fields
   * directly.
   */
  public String getSettingExportData(OneTouchJobSetting data) {

    String json = "";

    Map<String, Boolean> returnObject = new HashMap<String, Boolean>();
    returnObject.put( OneTouchJobSetting.KEY_TOP , data.mTop );
    returnObject.put( OneTouchJobSetting.KEY_ENABLE , data.mEnable );
    returnObject.put( OneTouchJobSetting.KEY_STARTUP , data.mStartup );

    try {
      json = JsonUtils.getEncoder().encode(returnObject);
    } catch (EncodedException e) {
      Logger.e(TAG, "EncodedException");
    }

    return json ;
  }

  public OneTouchJobSetting createSettingData(String data) {

    OneTouchJobSetting setting ;

    // Null means nothing is stored yet, so the defaults apply.
    if ( data == null ) {
      setting = new OneTouchJobSetting() ;
    }
    else {
      Map<String, Boolean> map = GenericJsonDecoder.decodeToMap(data);

      Boolean top = map.get(OneTouchJobSetting.KEY_TOP);
      Boolean enable = map.get(OneTouchJobSetting.KEY_ENABLE);
      Boolean startup = map.get(OneTouchJobSetting.KEY_STARTUP);

      // If any key is missing, all three flags fall back to defaults instead of mixing stored and
      // default values. For example, {"TOP":false,"ENABLE":true} yields top true, enable true,
      // startup false.
      if (( top == null ) || ( enable == null ) || ( startup == null )) {
        setting = new OneTouchJobSetting();
      }
      else {
        setting = new OneTouchJobSetting( top, enable, startup ) ;
      }
    }

    return setting ;
  }

  public static class OneTouchJobSetting {

    private static final String KEY_TOP = "TOP";
    private static final String KEY_ENABLE = "ENABLE";
    private static final String KEY_STARTUP= "STARTUP";

    /**
     * These initializers are overwritten by both constructors.
     */
    private boolean mTop = false;
    private boolean mEnable = false;
    private boolean mStartup = false;

    /**
     * The defaults are top and enable on, startup off.
     */
    public OneTouchJobSetting() {
      mTop = true ;
      mEnable = true ;
      mStartup = false ;
    }

    public OneTouchJobSetting(boolean top, boolean enable, boolean startup) {
      mTop = top ;
      mEnable = enable ;
      mStartup = startup ;
    }

    public boolean isTop() {
      return mTop;
    }

    public boolean isEnable() {
      return mEnable;
    }

    public boolean isStartup() {
      return mStartup;
    }
  }
}
