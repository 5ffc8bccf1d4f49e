/*
 * Holds the enums used to name and decode additional information items: ID lists the item kinds,
 * and the other nested enums list constants for several of those items. The two fromString helpers
 * turn text into an enum constant. They upper-case the text with the English locale and call
 * Enum.valueOf, returning null instead of throwing when the text is null or matches no constant.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.Locale;

public class AdditionalInfo {
	
	/**
	 * Several constants here share a name with a nested enum below, such as RESTRICT_ROLE_NAME or
	 * TARGET_COLOR. fromString(String) maps lower-case text onto these constants, for example
	 * "tray_id" to TRAY_ID.
	 */
	public enum ID {
		SEPARATION_SHEETS_NUM_MIN,
		SEPARATION_SHEETS_NUM_MAX,
		RESTRICT_ROLE_NAME,
		RESTRICT_USER_NAME,
		NOT_SELECT_FUNC,
		SIZE_NO_SEL_FUNC,
		IMAGE_NO_SEL_FUNC,
		FIN_NO_SEL_FUNC,
		REMOVE_PAPER_EXIT,
		SCANNED_ORGS_NUM,
		RUNNING_JOB_NO,
		RESOURCE_BUSY_APLI,
		COPY_LIMIT_PAGE,
		PROGRAM_NUMBER,
		ORGINAL_RESET_NUMBER,
		TRAY_ID,
		TRAY_KIND,
		COPY_PAPER_SIZE,
		COPY_PAPER_FREE_V,
		COPY_PAPER_FREE_H,
		COPY_PAPER_TYPE,
		COPY_TRAY_FUNC,
		TARGET_COLOR,
		STAPLER_POSITION,
		INSERTER_NO_SEL_FUNC
	}
	
	/**
	 * Enum RESTRICT_ROLE_NAME      
	 */
	public enum RESTRICT_ROLE_NAME {
		MACHINE_ADMINISTRATOR,
		USER_ADMINISTRATOR,
		FILE_ADMINISTRATOR,
		NETWORK_ADMINISTRATOR,
		SUPERVISOR,
		SERVICE
	}
	
	/**
	 * Enum SIZE_NO_SEL_FUNC      
	 */
	public enum SIZE_NO_SEL_FUNC {
		SIZE_NO_IMAGE_REPEAT,
		SIZE_NO_ERASE,
		SIZE_NO_MARGIN_ADJUSTMENT,
		SIZE_NO_SPREAD_1SIDED,
		SIZE_NO_COVER_SHEET,
		SIZE_NO_SLIP_SHEET,
		SIZE_NO_COVER_SLIP_SHEET,
		SIZE_NO_COMBINE,
		SIZE_NO_MAGAZINE,
		SIZE_NO_BOOKLET,
		SIZE_NO_DOUBLE_COPIES,
		SIZE_NO_IDCARD_COPIES,
		SIZE_NO_DPX_1SIDED
	}
	
	/**
	 * Enum FIN_NO_SEL_FUNC
	 */
	public enum FIN_NO_SEL_FUNC {
		FIN_NO_SEL_PUNCH,
		FIN_NO_SEL_STAPLE,
		FIN_NO_SEL_SORT,
		FIN_NO_SEL_FOLD,
		FIN_NO_SEL_FOLD_HALF,
		FIN_NO_SEL_RING,
		FIN_NO_SEL_PERFECTBINDING,
		FIN_NO_SEL_STACKER
	}
	
	/**
	 * Enum REMOVE_PAPER_EXIT     
	 */
	public enum REMOVE_PAPER_EXIT {
		EXIT_FULL_STD,
		EXIT_FULL_BIN1,
		EXIT_FULL_PROOF,
		EXIT_FULL_LEFT,
		EXIT_FULL_SHIFT,
		EXIT_FULL_SHIFT_U,
		EXIT_FULL_SHIFT_L,
		EXIT_FULL_BOOKLET,
		EXIT_FULL_BOX_PROOF,
		EXIT_FULL_SHIFT_U_L,
		EXIT_FULL_FU,
		EXIT_FULL_FOLD_BIN,
		EXIT_FULL_RINGBIND,
		EXIT_FULL_PERFECTBIND,
		EXIT_FULL_STACKER,
		EXIT_FULL_STACKER_1,
		EXIT_FULL_STACKER_2,
		EXIT_FULL_STACKER_A,
		EXIT_FULL_STACKER_P,
		EXIT_FULL_FOLD_PROOF
	}
	
	/**
	 * Enum RESOURCE_BUSY_APLI  
	 */
	public enum RESOURCE_BUSY_APLI 
	    {
	    	COPY,
	    	DOCUMENTBOX,
	    	FAX,
	    	PRINTER,
	    	SCANNER
	    }
	
	/**
	 * Enum COPY_TRAY_FUNC  
	 */
	public enum COPY_TRAY_FUNC {
		THE_SELECTED_TRAY,
		THE_CURRENT_TRAY,
		COVERSHEETTRAY,
		BACK_COVER_TRAY,
		SLIP_SHEET_TRAY,
		DESIGNATION_SHEET1_TRAY,
		DESIGNATION_SHEET2_TRAY,
		DESIGNATION_SHEET3_TRAY,
		DESIGNATION_SHEET4_TRAY,
		DESIGNATION_SHEET5_TRAY,
		DESIGNATION_SHEET6_TRAY,
		DESIGNATION_SHEET7_TRAY,
		DESIGNATION_SHEET8_TRAY,
		DESIGNATION_SHEET9_TRAY,
		DESIGNATION_SHEET10_TRAY,
		DESIGNATION_SHEET11_TRAY,
		SEPARATION_SHEET_TRAY
	}
	/**
	 * Enum TARGET_COLOR        
	 */
	public enum TARGET_COLOR {
		BLACK,
		YELLOW,
		MAGENTA,
		CYAN,
		RED
	}
	/**
	 * Enum STAPLER_POSITION     
	 */
	public enum STAPLER_POSITION {
		UPPER_STAPLER,
		LOWER_STAPLER
	}
	/**
	 * Enum INSERTER_NO_SEL_FUNC 
	 */
	public enum INSERTER_NO_SEL_FUNC{
		INSERTER_NO_SEL_GBC_LEFT,
		INSERTER_NO_SEL_GBC_TOP,
		INSERTER_NO_SEL_HALF_FOLD,
		INSERTER_NO_SEL_LETTER_FOLD_OUT,
		INSERTER_NO_SEL_LETTER_FOLD_IN,
		INSERTER_NO_SEL_DOUBLE_PARALLEL_FOLD,
		INSERTER_NO_SEL_GATE_FOLD,
		INSERTER_NO_SEL_Z_FOLD,
		INSERTER_NO_SEL_N_FOLD,
		INSERTER_NO_SEL_GBC_DOUBLE_LEFT,
		INSERTER_NO_SEL_GBC_DOUBLE_TOP
	}
	
	/**
	 * Any exception is swallowed, so the result is null. This covers the NullPointerException from
	 * a null value and the IllegalArgumentException for an unknown name.
	 */
	public static ID fromString(String value) {
		ID val = null;
		try {
			val = Enum.valueOf(ID.class, value.toUpperCase(Locale.ENGLISH));
		} catch(Exception e){}
		return val;
	}
	
	/**
	 * Generic form for any nested enum, with the same null-on-failure rule. For example,
	 * fromString(TARGET_COLOR.class, "cyan") gives CYAN, while fromString(TARGET_COLOR.class,
	 * "green") gives null.
	 */
	public static <T extends Enum<T>> T  fromString(Class<T> enumType, String value) {
		T val = null;
		try {
			val = Enum.valueOf(enumType, value.toUpperCase(Locale.ENGLISH));
		} catch(Exception e){}
		return val;
	}
}
