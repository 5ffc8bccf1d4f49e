/*
 * Wraps the map of a start-up info response and exposes its capability, status, configuration and
 * auth restriction sections, each as its own response-body type. The static output method writes
 * these sections to the debug log under one tag. Capability and configuration data first go
 * through Logger.getLogData with this class's key collections, and every logged string is cut into
 * 2048-character pieces.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;
import jp.co.velralio.ssdk.sample.wrapper.common.ResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.log.Logger;

/**
 * リクエスト「起動情報の取得」のレスポンスボディーを表すクラスです。
 */
public class GetStartUpInfoResponseBody extends Element implements ResponseBody{

    private static final String TAG = "RWS:CPY:SUP";

    private static final String KEY_CAPABILITY = "capability";
    private static final String KEY_STATUS = "status";
    private static final String KEY_CONFIGURATION = "configuration";
    private static final String KEY_AUTH_RESTRICTION = "authRestriction";

    /**
     * Capability key map handed to Logger.getLogData when the job setting capability is logged.
     */
    private static final Map<String, String> LOG_HIDE_CAP_MAP = new HashMap<>();
    static {
        LOG_HIDE_CAP_MAP.put("userStampSettingCapability", "stampNameList");
    }
    /**
     * Configuration keys handed to Logger.getLogData when the configuration section is logged.
     */
    private static final List<String> LOG_HIDE_CONFIG_KEYS = new ArrayList<>();
    static {
        LOG_HIDE_CONFIG_KEYS.add("unauthorizedCopyPreventionUserText1");
        LOG_HIDE_CONFIG_KEYS.add("unauthorizedCopyPreventionUserText2");
    }

    GetStartUpInfoResponseBody(Map<String, Object> values) {
        super(values);
    }

    /**
     * Each call builds a fresh wrapper over the "capability" sub-map, so repeated calls do not
     * share an instance.
     */
    public GetCapabilityResponseBody getCapability(){
        return new GetCapabilityResponseBody(getObjectValue(KEY_CAPABILITY));
    }

    public GetCopyStatusResponseBody getCopyStatus(){
        return new GetCopyStatusResponseBody(getObjectValue(KEY_STATUS));
    }

    public GetConfigurationResponseBody getConfiguration(){
        return new GetConfigurationResponseBody(getObjectValue(KEY_CONFIGURATION));
    }

    public GetAuthRestrictionResponseBody getAuthRestriction(){
        return new GetAuthRestrictionResponseBody(getObjectValue(KEY_AUTH_RESTRICTION));
    }

    public static void output(GetStartUpInfoResponseBody body) {
        // Only the "jobSettingCapability" entry of the capability section is logged; when
        // capability is absent, the "Cap:" line is skipped entirely.
        Map<String, Object> cap = body.getObjectValue(KEY_CAPABILITY);
        if(cap != null) {
            Map<String, Object> setting = (Map<String, Object>) cap.get("jobSettingCapability");
            outputResponse("Cap:", Logger.getLogData(setting, LOG_HIDE_CAP_MAP));
        }
        outputResponse("Status:", body.getObjectValue(KEY_STATUS));
        Map<String, Object> confing = body.getObjectValue(KEY_CONFIGURATION);
        outputResponse("Config:", Logger.getLogData(confing, LOG_HIDE_CONFIG_KEYS));
        outputResponse("Auth:", body.getObjectValue(KEY_AUTH_RESTRICTION));
    }

    // ログは2048文字ごとに分割して出力する
    private static void outputResponse(String pref, Object res){
        // A null section logs nothing, and an empty string also logs nothing because the loop
        // never runs.
        if(res != null) {
            String data = res.toString();
            int size = data.length();
            for(int index = 0; index < size; index += 2048) {
                // The final piece takes the rest of the string; for 5000 characters the pieces are
                // 0–2048, 2048–4096 and 4096–5000.
                if((index + 2048) >= size) {
                    Logger.debug(TAG, pref + data.substring(index));
                } else {
                    Logger.debug(TAG, pref + data.substring(index, index + 2048));
                }
            }
        }
    }
}
