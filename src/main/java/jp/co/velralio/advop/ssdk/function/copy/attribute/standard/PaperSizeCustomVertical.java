package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.common.RangeElement;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * Print paper size (y) attribute
 */
public final class PaperSizeCustomVertical implements CopyRequestAttribute {

    /**
     * The category of this class
     */
    public final static String CATEGORY_NAME = "paperSizeCustomVertical";

    /** The values of print paper size */
    private final String sizeY;

    /**
     * Constructor
     *
     * @param y print paper size y value
     */
    public PaperSizeCustomVertical(String y) {
        // The value is stored as given, with no parsing or range check. Checking it against the
        // device range, for example through getSupportedValue, is left to the caller.
        this.sizeY = y;
    }

    /**
     * Return category of this class
     */
    @Override
    public Class<?> getCategory() {
        return PaperSizeCustomVertical.class;
    }

    /**
     * Return name of this class
     */
    @Override
    public String getName() {
        return CATEGORY_NAME;
    }

    /**
     * Return value of size(y)
     */
    @Override
    public Object getValue() {
        return sizeY;
    }

    /**
     * Apply this class to JobSetting.
     *
     * @see jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute#applyToJobSetting(jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting)
     */
    @Override
    public void applyToJobSetting(JobSetting jobSetting) {
        // The raw string, null included, is handed to the job unchanged.
        jobSetting.setPaperSizeCustomVertical(sizeY);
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
     * Get supported paper size(y) range
     *
     * @param range
     *            paper size(y) range supported by the device
     * @return supported paper size(y) range
     */
    public static MaxMinSupported getSupportedValue(RangeElement range) {
        return MaxMinSupported.getInstance(range);
    }

    /**
     * The category of this attribute
     *
     * @return The category of this attribute
     */
    public static String getPaperSizeCustomVertical() {
        return CATEGORY_NAME;
    }

    /**
     * convert to PaperSizeCustomVertical
     *
     * @param value value of PaperSizeCustomVertical
     * @return PaperSizeCustomVertical content value of parameter
     */
    public static PaperSizeCustomVertical fromString(String value){
        // Always returns a new instance, never null, even for null or non-numeric input. This
        // differs from the enum fromString methods, which return null for unknown values.
        return new PaperSizeCustomVertical(value);
    }
}
