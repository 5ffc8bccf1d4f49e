package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttribute;

/**
 * Status of a sample copy job. Each constant carries its OMX string, which toString returns and
 * fromString looks up.
 */
public enum SampleCopyStatus implements CopyJobAttribute {
	
	/**
     * One set printing
     */
	ONE_SET_PRINTING("one_set_printing"),
	
	/**
     * One set printed
     */
	ONE_SET_PRINTED("one_set_printed"),
	
	/**
     * Remaining sets printing
     */
	REMAINING_SETS_PRINTING("remaining_sets_printing"),
	
	/**
     * Waiting restart
     */
	WAITING_RESTART("waiting_restart");
	
	/**
     * Map of value String (OMX) to Enum object for SampleCopyStatus.
     */
    private static volatile Map<String, SampleCopyStatus> states = null;

    /**
     * The sample copy status String (OMX) of the SampleCopyStatus.
     */
    private final String value;

    /**
     * SampleCopyStatus constructor
     * 
     * @param value SampleCopyStatus
     */
    private SampleCopyStatus(String value) {
        this.value = value;
    }

    /**
     * Return the string.
     * 
     * @return value of the sample copy status string (OMX).
     */
    @Override
    public String toString() {
        return value;
    }

    @Override
    public Class<?> getCategory() {
        return SampleCopyStatus.class;
    }

    /**
     * Return SampleCopyStatus's Class simple name. This is used as the Attribute name.
     * 
     * @return SampleCopyStatus's Class simple name.
     */
    @Override
    public String getName() {
        return SampleCopyStatus.class.getSimpleName();
    }

    /**
     * Returns the Map of value String (OMX) to Enum object for SampleCopyStatus.
     * 
     * @return SampleCopyStatus enumeration
     */
    private static Map<String, SampleCopyStatus> getStates() {
        // The map is filled in a local and assigned last, so a reader of the volatile field never
        // sees it half filled. Racing first calls may each build one, and those hold the same
        // entries.
        if (states == null) {
            SampleCopyStatus[] stateArray = values();
            Map<String, SampleCopyStatus> s = new HashMap<String, SampleCopyStatus>(stateArray.length);
            for (SampleCopyStatus state : stateArray) {
                s.put(state.toString(), state);
            }
            states = s;
        }
        return states;
    }

    /**
     * Returns the SampleCopyStatus for the value String (OMX).
     * 
     * @param value String (OMX)
     * @return SampleCopyStatus
     */
    public static SampleCopyStatus fromString(String value) {
        // Returns null for a null or unmatched string.
        return getStates().get(value);
    }
}
