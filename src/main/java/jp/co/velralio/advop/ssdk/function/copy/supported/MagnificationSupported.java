/*
 * Immutable holder of the magnification options a copy function supports: fitting and user-defined
 * flags plus a string range with its step, built from a wrapper element.
 */
package jp.co.velralio.advop.ssdk.function.copy.supported;

import jp.co.velralio.ssdk.sample.wrapper.common.MagnificationElement;

public class MagnificationSupported {

    /**
     * Returns null for a null element, so callers must null-check; otherwise it copies the five
     * element values unchanged into a new instance.
     */
    public static MagnificationSupported getInstance(MagnificationElement magValue) {
        if (magValue == null) {
            return null;
        }
        return new MagnificationSupported(magValue.getFitting(), magValue.getUserDefined(),
                magValue.getMaxValue(), magValue.getMinValue(), magValue.getStep());
    }

    private final Boolean fitting;
    private final Boolean userDefined;
    /**
     * Bounds and step stay strings exactly as supplied, with no parsing or validation.
     */
    private final String maxValue;
    private final String minValue;
    private final String step;

    public MagnificationSupported(Boolean fitting, Boolean userDefined, String maxValue,
            String minValue, String step) {
        this.fitting = fitting;
        this.userDefined = userDefined;
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.step = step;
    }

    public Boolean getFitting() {
        return fitting;
    }

    public Boolean getUserDefined() {
        return userDefined;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public String getMinValue() {
        return minValue;
    }

    public String getStep() {
        return step;
    }
}
