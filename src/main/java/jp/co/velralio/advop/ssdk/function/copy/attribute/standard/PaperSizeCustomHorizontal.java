package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.common.RangeElement;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * Print paper size (x) attribute
 */
public final class PaperSizeCustomHorizontal implements CopyRequestAttribute {

    /**
     * The category of this class
     */
    public final static String CATEGORY_NAME = "paperSizeCustomHorizontal";

    /** The values of print paper size */
    private final String sizeX;

    /**
     * Constructor
     *
     * @param x print paper size x value
     */
    public PaperSizeCustomHorizontal(String x) {
        // The value is stored as given, with no parsing or range check. Checking it against the
        // device range, for example through getSupportedValue, is left to the caller.
        this.sizeX = x;
    }

    /**
     * Return the category of this class
     */
    @Override
    public Class<?> getCategory() {
        return PaperSizeCustomHorizontal.class;
    }

    /**
     * Return name of this class
     */
    @Override
    public String getName() {
        return CATEGORY_NAME;
    }

    /**
     * Return value of size(x)
     */
    @Override
    public Object getValue() {
        return sizeX;
    }

    /**
     * Apply this class to JobSetting.
     *
     * @see jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute#applyToJobSetting(jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting)
     */
    @Override
    public void applyToJobSetting(JobSetting jobSetting) {
        // The raw string, null included, is handed to the job unchanged.
        jobSetting.setPaperSizeCustomHorizontal(sizeX);
    }

    /**
     * Return instance
     */
    @Override
    public CopyRequestAttribute cloneAttribute() {
        try{
            // This is a shallow copy that shares the String field, which cannot change. A
            // CloneNotSupportedException is printed and rethrown as InternalError, so callers
            // never have to handle a checked exception.
            return (CopyRequestAttribute) super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
            throw new InternalError();
        }
    }

    /**
     * Get supported paper size(x) range
     *
     * @param range
     *            paper size(x) range supported by the device
     * @return supported paper size(x) range
     */
    public static MaxMinSupported getSupportedValue(RangeElement range) {
        return MaxMinSupported.getInstance(range);
    }

    /**
     * The category of this attribute
     *
     * @return The category of this attribute
     */
    public static String getPaperSizeCustomHorizontal() {
        return CATEGORY_NAME;
    }

    /**
     * convert to PaperSizeCustomHorizontal
     *
     * @param value value of PaperSizeCustomHorizontal
     * @return PaperSizeCustomHorizontal content value of parameter
     */
    public static PaperSizeCustomHorizontal fromString(String value){
        // Always returns a new instance, never null, even for null or non-numeric input. This
        // differs from the enum fromString methods, which return null for unknown values.
        return new PaperSizeCustomHorizontal(value);
    }
}
