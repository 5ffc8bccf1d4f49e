/*
 * Enumerates whether an original is placed (SET) or not (NOT_SET), and maps status strings back to
 * constants through a static table.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttribute;

public enum OriginalPlacingStatus implements CopyServiceAttribute {
    SET("set"),
    NOT_SET("no_set");

    private static volatile Map<String, OriginalPlacingStatus> OP_STATUS = null;
    private String mStatus;

    static {
        // Runs after the constants exist, and toString returns mStatus, so the keys are "set" and
        // "no_set" rather than the constant names.
        OP_STATUS = new HashMap<>();
        OP_STATUS.put(SET.toString(), SET);
        OP_STATUS.put(NOT_SET.toString(), NOT_SET);
    }

    private OriginalPlacingStatus(String originalPlacingStatus) {
        this.mStatus = originalPlacingStatus;
    }

    @Override
    public String toString() {
        return mStatus;
    }


    @Override
    public Class<?> getCategory() {
        return this.getClass();
    }

    @Override
    public String getName() {
        return this.getClass().getSimpleName();
    }

    public static OriginalPlacingStatus fromString(String value) {
        // Null returns null without a lookup; an unrecognised string also returns null.
        return value != null ? OP_STATUS.get(value) : null;
    }


}
