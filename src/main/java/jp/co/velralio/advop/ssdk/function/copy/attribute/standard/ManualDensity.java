/*
 * Wraps one integer density level as the "manualDensity" copy request attribute. fromNumber turns
 * a BigDecimal into an instance, and getValue returns the int boxed as an Integer.
 * getSupportedValue hands a range element to MaxMinSupported to describe the allowed bounds.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.math.BigDecimal;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.common.RangeElement;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * <p>濃度設定 :  <b>manualDensity</b></p>
 * <p><b>基底クラス: </b> CopyRequestAttribute</p>
 * <p><b>フォーマット: </b>int型</p>
 */
public final class ManualDensity implements CopyRequestAttribute{
    public static final String CATEGORY_NAME = "manualDensity";

    /**
     * Final, so an instance never changes after construction.
     */
    private final int manualDensity;

    /**
     * <p>コンストラクタ</p>
     */
    public ManualDensity(int value) {
        this.manualDensity = value;
    }

    public Class<?> getCategory() {
        return ManualDensity.class;
    }

    public String getName() {
        return getNameManualDensity();
    }

    @Override
    public Object getValue() {
        return this.manualDensity;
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

    /**
     * <p>このクラスがサポートする最小値-最大値の範囲をMaxMinSupportedとして返却</p>
     */
    public static MaxMinSupported getSupportedValue(RangeElement re) {
        return MaxMinSupported.getInstance(re);
    }

    /*
     * setter 系の属性名
     */
    public static String getNameManualDensity() {
        return CATEGORY_NAME;
    }

    /**
     * <p>数値からこのクラスの型に変換</p>
     */
    public static ManualDensity fromNumber(BigDecimal b) {
        // intValue drops any fraction, so 3.7 becomes 3 and -2.5 becomes -2. A value outside the
        // int range keeps only its low 32 bits instead of failing, and a null argument throws
        // NullPointerException.
        return new ManualDensity(b.intValue());
    }



}
