/*
 * Maps copy service state reason strings to enum constants through fromString, which reads a map
 * built from values() on first call and cached in a static volatile field. Unknown or null strings
 * give null. toString is not overridden, so printing a constant gives its name, such as
 * COVER_OPEN, and that text does not come back through fromString.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * This class collect copy state reason.
 *
 */
public enum CopyStateReason {
	
	COVER_OPEN("cover_open"),
	DEVELOPER_EMPTY("developer_empty"),
	DEVELOPER_LOW("developer_low"),
	INPUT_TRAY_MISSING("input_tray_missing"),
	INTERPRETER_RESOURCE_UNAVAILABLE("interpreter_resource_unavailable"),
	MARKER_WASTE_ALMOST_FULL("marker_waste_almost_full"),
	MARKER_WASTE_FULL("marker_waste_full"),
	MEDIA_EMPTY("media_empty"),
	MEDIA_JAM("media_jam"),
	OPC_LIFE_OVER("opc_life_over"),
	OPC_NEAR_EOL("opc_near_eol"),
	OTHER("other"),
	OUTPUT_AREA_FULL("output_area_full"),
	OUTPUT_TRAY_MISSING("output_tray_missing"),
	PAUSED("paused"),
	STOPPED_PARTLY("stopped_partly"),
	TONER_EMPTY("toner_empty"),
	TONER_LOW("toner_low");
	
	private String stateReason;

    /**
     * Filling a local map and assigning it only when complete keeps readers of the volatile field
     * from seeing partial contents; concurrent first calls may build it twice with identical
     * entries.
     */
    private static Map<String, CopyStateReason> getReasons() {
        if ( reasons == null ) {
            CopyStateReason[] reasonArray = CopyStateReason.values();
            Map<String, CopyStateReason> m = new HashMap<String, CopyStateReason>(reasonArray.length);
            for (CopyStateReason reason : reasonArray) {
                m.put(reason.stateReason, reason);
            }
            reasons = m;
        }
        return reasons;
    }

    private CopyStateReason(String stateReason) {
        this.stateReason = stateReason;
    }
	
    public static CopyStateReason fromString(String value) {
        return getReasons().get(value);
    }

    private static volatile Map<String, CopyStateReason> reasons = null;
}
