/*
 * Builds the JSON body of a print preparation request. Each setter stores a string under a fixed
 * key in the map inherited from WritableElement, and each getter reads that key back.
 * toEntityString encodes the whole map with the JsonUtils encoder, and getContentType reports a
 * UTF-8 JSON media type to go with that text.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.HashMap;

import jp.co.velralio.ssdk.sample.wrapper.common.RequestBody;
import jp.co.velralio.ssdk.sample.wrapper.common.WritableElement;
import jp.co.velralio.ssdk.sample.wrapper.json.EncodedException;
import jp.co.velralio.ssdk.sample.wrapper.json.JsonUtils;

/**
 * リクエスト「印刷準備」のリクエストボディーを表すクラスです。
 */
public class PostPrintPreparationRequestBody extends WritableElement implements RequestBody {

    private static final String CONTENT_TYPE_JSON = "application/json; charset=utf-8";

    /**
     * These constants are the JSON member names the values are sent under.
     */
    private static final String KEY_PAPER_TRAY = "paperTray";
    private static final String KEY_PAPER_KIND = "paperKind";
    private static final String KEY_PRINT_COLOR = "printColor";
    private static final String KEY_SINGLE_COLOR = "singleColor";
    private static final String KEY_BLACK_PART_COLOR = "blackPartColor";
    private static final String KEY_SEPARATOR_LINE_COLOR = "separatorLineColor";
    private static final String KEY_PAPER_CUT = "paperCut";
    private static final String KEY_PRESET_CUT_SIZE = "presetCutSize";
    private static final String KEY_PRESET_CUT_LENGTH = "presetCutLength";
    private static final String KEY_VARIABLE_CUT_LENGTH = "variableCutLength";

    @Override
    public String getContentType() {
        return CONTENT_TYPE_JSON;
    }

    /**
     * Starts from an empty HashMap, so the body holds only what the setters add afterwards.
     */
    public PostPrintPreparationRequestBody(){
        super(new HashMap<String, Object>());
    }

    @Override
    public String toEntityString() {
        String ret;
        try {
            // Encodes the inherited values map as it stands at call time, so all setters must run
            // before this.
            ret = JsonUtils.getEncoder().encode(values);
        } catch (EncodedException e) {
            e.printStackTrace();
            ret = "{}";
        }
        return ret;
    }

    /**
     * Each getter returns what the matching setter last stored under the same key.
     */
    public String getPaperTray() {
        return getStringValue(KEY_PAPER_TRAY);
    }

    public void setPaperTray(String value) {
        setStringValue(KEY_PAPER_TRAY, value);
    }

    public String getPaperKind() {
        return getStringValue(KEY_PAPER_KIND);
    }

    public void setPaperKind(String value) {
        setStringValue(KEY_PAPER_KIND, value);
    }

    public String getPrintColor() {
        return getStringValue(KEY_PRINT_COLOR);
    }

    public void setPrintColor(String value) {
        setStringValue(KEY_PRINT_COLOR, value);
    }

    public String getSingleColor() {
        return getStringValue(KEY_SINGLE_COLOR);
    }

    public void setSingleColor(String value) {
        setStringValue(KEY_SINGLE_COLOR, value);
    }

    public String getBlackPartColor() {
        return getStringValue(KEY_BLACK_PART_COLOR);
    }

    public void setBlackPartColor(String value) {
        setStringValue(KEY_BLACK_PART_COLOR, value);
    }

    public String getSeparatorLineColor() {
        return getStringValue(KEY_SEPARATOR_LINE_COLOR);
    }

    public void setSeparatorLineColor(String value) {
        setStringValue(KEY_SEPARATOR_LINE_COLOR, value);
    }

    public String getPaperCut() {
        return getStringValue(KEY_PAPER_CUT);
    }

    public void setPaperCut(String value) {
        setStringValue(KEY_PAPER_CUT, value);
    }

    public String getPresetCutSize() {
        return getStringValue(KEY_PRESET_CUT_SIZE);
    }

    public void setPresetCutSize(String value) {
        setStringValue(KEY_PRESET_CUT_SIZE, value);
    }

    /**
     * Cut lengths are taken and returned as String values, so callers format any numbers
     * themselves.
     */
    public String getPresetCutLength() {
        return getStringValue(KEY_PRESET_CUT_LENGTH);
    }

    public void setPresetCutLength(String value) {
        setStringValue(KEY_PRESET_CUT_LENGTH, value);
    }

    public String getVariableCutLength() {
        return getStringValue(KEY_VARIABLE_CUT_LENGTH);
    }

    /**
     * The variable cut length is stored independently of the preset cut fields; this class does
     * not check which cut settings are combined.
     */
    public void setVariableCutLength(String value) {
        setStringValue(KEY_VARIABLE_CUT_LENGTH, value);
    }

}
