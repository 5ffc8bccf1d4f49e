/*
 * Copy command id enum with one NONE constant, plus ParamSet keys for print color and paper size.
 */
package jp.co.velralio.advop.smartcopy.application;

import jp.co.velralio.advop.smartapp.common.GenericId;

public enum SmartCopyCmdId implements GenericId {
	NONE;

	public static String KEY_PRINT_COLOR = "PRINT_COLOR";
	public static String KEY_PAPER_SIZE = "PAPER_SIZE";
}
