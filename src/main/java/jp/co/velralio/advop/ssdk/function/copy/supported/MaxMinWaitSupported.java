/*
 * Extends the max/min/step range support with two more string values, a continuous-wait value and
 * an off value, read from a range-wait wrapper element.
 */
package jp.co.velralio.advop.ssdk.function.copy.supported;

import jp.co.velralio.ssdk.sample.wrapper.common.RangeWaitElement;

public final class MaxMinWaitSupported extends MaxMinSupported {

    /**
     * Yields null for a null element; otherwise the bounds and step go to the parent constructor
     * and the two wait values stay in this class.
     */
    public static MaxMinWaitSupported getMaxMinWaitSupported(RangeWaitElement rangeValue) {
        if (rangeValue == null) {
            return null;
        }
        return new MaxMinWaitSupported(rangeValue.getMaxValue(), rangeValue.getMinValue(),
                rangeValue.getStep(), rangeValue.getContinuousWaitValue(),
                rangeValue.getOffValue());
    }

    private String continuousWait;
    private String off;

    public MaxMinWaitSupported(String maxValue, String minValue, String step, String continuousWait,
            String off) {
        super(maxValue, minValue, step);
        this.continuousWait = continuousWait;
        this.off = off;
    }

    public String getContinuousWaitValue() {
        return continuousWait;
    }

    public String getOffValue() {
        return off;
    }

}
