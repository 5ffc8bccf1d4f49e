/*
 * Enumerates the reasons a copy job can report for its state, each paired with a lowercase wire
 * string. toString returns that string, and fromString turns it back into a constant through a map
 * built from values() on first use and kept in a static volatile field. Lookups are exact and
 * case-sensitive, so an unmatched string yields null rather than an exception.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * This class collect the copy job state reason.
 *
 */
public enum CopyJobStateReason {
	
	/**
	 * Each constant's argument is the text matched by fromString and returned by toString; the
	 * strings must stay distinct, since a repeat would let the later constant overwrite the
	 * earlier one in the lookup map.
	 */
	MEMORY_OVER("memory_over"),
    JOB_FULL("job_full"),
    SUB_MACHINE_ERROR("sub_machine_error"),
    INTERNAL_ERROR("internal_error"),
    NOT_AVAILABLE_PAPER("not_available_paper"),
    NOT_AVAILABLE_SETTING("not_available_setting"),
    OPTION_LIMIT("option_limit"),
    PRINT_VOLUME_LIMIT("print_volume_limit"),
    CHARGE_UNIT_LIMIT("charge_unit_limit"),
    TIMEOUT("timeout"),
    PREPARING_JOB_START("preparing_job_start"),
    RESOURCES_ARE_NOT_READY("resources_are_not_ready"),
    SCANNER_JAM("scanner_jam"),
    WAIT_FOR_NEXT_ORIGINAL("wait_for_next_original"),
    WAIT_FOR_NEXT_ORIGINAL_AND_CONTINUE("wait_for_next_original_and_continue"),
    PLOTTER_JAM("plotter_jam"),
    NO_PAPER("no_paper"),
    CANNOT_DETECT_ORIGINAL_SIZE("cannot_detect_original_size"),
    NOT_SUITABLE_ORIENTATION("not_suitable_orientation"),
    ORIGINAL_SET_ERROR("original_set_error"),
    DOUBLE_FEED_OCCURRED("double_feed_occurred"),
    EXIT_FULL("exit_full"),
    INPUT_TRAY_ERROR("input_tray_error"),
    NO_TONER("no_toner"),
    NOT_AVAILABLE_PAPER_CHANGE_SETTING("not_available_paper_change_setting"),
    OPTION_ERROR("option_error"),
    OPTION_ERROR_RELEASE("option_error_release"),
    OTHER_SUPPLY_EMPTY("other_supply_empty"),
    OTHER_UNIT_ERROR("other_unit_error"),
    OUTPUT_AREA_UNUSABLE("output_area_unusable"),
    OUTPUT_TRAY_MISSING("output_tray_missing"),
    REMAIN_PAPER("remain_paper"),
    WAIT_FOR_CHECK_OF_COPY("wait_for_check_of_copy"),
    BAD_DIRECTION("bad_direction"),
    WAIT_FOR_CONFIRM("wait_for_confirm"),
    SCANNER_COVER_OPEN("scanner_cover_open"),
    PLOTTER_COVER_OPEN("plotter_cover_open"),
    MARKER_WASTE_FULL("marker_waste_full"),
    USER_REQUEST("user_request"),
    MANUAL_PAPER_SIZE_UNMATCH("manual_paper_size_unmatch");

    /* methods */
	
    /**
     * This constructor is used internally and does not need to be used.
     * 
     */
    private CopyJobStateReason(String value) {
        this.value = value;
    }

    /**
     * This function is used internally.
     * 
     */
    public String toString() {
        // Returns the wire string, not the constant name, so JOB_FULL prints as job_full and
        // fromString(JOB_FULL.toString()) gives JOB_FULL back.
        return value;
    }

    /**
     * This function is used internally.
     * 
     */
    public static CopyJobStateReason fromString(String value) {
        // Unknown, differently cased or null input returns null: fromString("job_full") is
        // JOB_FULL, while fromString("JOB_FULL") is null because the keys are the lowercase
        // strings.
        return getReasons().get(value);
    }

    /**
     * This function is used internally.
     * 
     */
    private static Map<String, CopyJobStateReason> getReasons() {
        // Concurrent first calls may each build a map; both hold the same entries, so whichever is
        // assigned last serves every later lookup.
        if ( reasons == null) {
            CopyJobStateReason[] reasons0 = CopyJobStateReason.values();
            Map<String, CopyJobStateReason> r = new HashMap<String, CopyJobStateReason>(reasons0.length);
            for (CopyJobStateReason reason : reasons0) {
                r.put(reason.value, reason);
            }
            // The map is filled completely in a local variable before this assignment, so no
            // reader of the volatile field sees it partly filled.
            reasons = r;
        }
        return reasons;
    }

    /* variables */

    private final String value;
    private static volatile Map<String, CopyJobStateReason> reasons = null;

}
