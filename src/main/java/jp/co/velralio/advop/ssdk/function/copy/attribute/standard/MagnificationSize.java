/*
 * Holds a pair of size strings, one for the original and one for the copy, as the
 * "magnificationSize" copy request attribute. getValue packs the pair into a new map under the
 * "original" and "copy" keys, and fromMap reads such a map back into a new instance. For string
 * values, the two methods undo each other.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * <p>変倍サイズ 設定 :  <b>magnificationSize</b></p>
 * <p>原稿サイズ({@code original})とコピーサイズ({@code copy})を持つObject形式の属性</p>
 */
public final class MagnificationSize implements CopyRequestAttribute {

    public static final String CATEGORY_NAME = "magnificationSize";
    public static final String KEY_ORIGINAL = "original";
    public static final String KEY_COPY = "copy";

    private String originalSize;
    private String copySize;

    /**
     * <p>コンストラクタ</p>
     */
    public MagnificationSize(String original, String copy) {
        this.originalSize = original;
        this.copySize = copy;
    }

    public Class<?> getCategory(){
        return MagnificationSize.class;
    }

    public String getName(){
        return CATEGORY_NAME;
    }

    public String getOriginalSize(){
        return originalSize;
    }

    public void setOriginalSize(String originalSize) {
        this.originalSize = originalSize;
    }

    public String getCopySize(){
        return copySize;
    }

    public void setCopySize(String copySize) {
        this.copySize = copySize;
    }

    @Override
    public Object getValue(){
        // Both keys are put even when a field is null, so the map always has two entries. A fresh
        // map is built on each call, so changing it does not change this object.
        Map<String, Object> returnObject = new HashMap<String, Object>();
        returnObject.put(KEY_ORIGINAL, originalSize);
        returnObject.put(KEY_COPY, copySize);
        return returnObject;

    }

    public static MagnificationSize fromMap(Map<String, Object> returnObject){
        // The fields start as empty strings, so a key that is missing or maps to null yields ""
        // rather than null. For example, {"original": "A4"} gives original "A4" and copy "". A
        // value that is not a String throws ClassCastException on the cast.
        MagnificationSize cp = new MagnificationSize("","");

        String originalStatus = (String) returnObject.get(KEY_ORIGINAL);
        if (originalStatus != null) {
            cp.setOriginalSize(originalStatus);
        }
        String copyStatus = (String) returnObject.get(KEY_COPY);
        if (copyStatus != null) {
            cp.setCopySize(copyStatus);
        }

        return cp;
    }

    public void applyToJobSetting(JobSetting setting){
    }

    public CopyRequestAttribute cloneAttribute(){
        try {
            return (CopyRequestAttribute) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            throw new InternalError();
        }
    }

}
