/*
 * Defines the buttons a message dialog can show and maps each one to what it needs. Each constant
 * has up to three lookups: a one-line label string resource, a two-line label string resource and
 * the UI event sent when the button is pressed. A constant with no entry in a lookup logs the miss
 * and returns R.string.null_string, or null for the event. CONTINUE_STAMP_COLOR_CHANGE reuses the
 * CONTINUE label but sends its own event, so the two buttons look the same and act differently.
 */
package jp.co.velralio.advop.smartcopy.message;

import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartcopy.R;

public enum ButtonIndication{
	CONFIRM,
	CONTINUE,
	CONTINUE_STAMP_COLOR_CHANGE,
	PRINTING,
	PAPERLOADED,
	COMPLETE,
	RUN,
	OK,
	DETAIL,
	PRINTINGCANCEL,
	MEMORYCLEAR,
	JOBRESET,
	RESTORE,
	FINISH,
	BACK,
	;

	private static final String TAG = "MS:BtnIn";
	/**
	 * RESTORE, FINISH and BACK have no one-line label, so they reach the default branch, which
	 * logs them and returns R.string.null_string.
	 */
	public int getMessageId(){
		int id ;
		switch(this){
		case CONFIRM: id = R.string.txid_copy_dlgbtn_confirm; break;
		case CONTINUE:
		case CONTINUE_STAMP_COLOR_CHANGE: id = R.string.txid_copy_dlgbtn_continue; break;
		case PRINTING: id = R.string.txid_copy_dlgbtn_printing; break;
		case PAPERLOADED: id = R.string.txid_copy_dlgbtn_paper_loaded; break;
		case COMPLETE: id = R.string.txid_copy_dlgbtn_complete; break;
		case RUN: id = R.string.txid_scmn_b_job_start; break;
		case OK: id = R.string.txid_copy_dlgbtn_ok; break;
		case DETAIL: id = R.string.txid_copy_dlgbtn_detail; break;
		case PRINTINGCANCEL: id = R.string.txid_copy_dlgbtn_printingcancel; break;
		case MEMORYCLEAR: id = R.string.txid_copy_dlgbtn_memoryclear; break;
		case JOBRESET: id = R.string.txid_copy_dlgbtn_job_reset; break;
		default : Logger.i(TAG, "Invalid messageId : " + this);id = R.string.null_string; break;
		}
		return id;
	}

	/**
	 * Only CONTINUE, COMPLETE, RESTORE, FINISH and BACK have a two-line label; any other constant,
	 * for example OK, is logged and gets R.string.null_string.
	 */
	public int getTwoLineMessageId(){
		int id ;
		switch(this){
		case CONTINUE: id = R.string.txid_copy_2linebtn_continue; break;
		case COMPLETE: id = R.string.txid_copy_2linebtn_complete; break;
		case RESTORE : id = R.string.txid_scmn_customize_2line_edit_btn_cancel; break;
		case FINISH : id = R.string.txid_scmn_customize_2line_edit_btn_ok; break;
		case BACK : id = R.string.txid_scmn_customize_2line_default_btn_back; break;
		default : Logger.i(TAG, "Invalid twoline messageId : " + this);id = R.string.null_string; break;
		}
		return id;
	}

	/**
	 * The Enum<?> return type matches the eventId parameter of the Builder button setters. Every
	 * constant has a case here, so the logging default branch runs only for a constant added
	 * without its own case.
	 */
	public Enum<?> getEventId(){
		Enum<?> id = null;
		switch(this){
		// CONFIRM and RUN fall through to break with id still null, so they get no press event and
		// nothing is logged for them.
		case CONFIRM:
		case RUN: break;
		case CONTINUE: id = MessageUIEventId.UIEVENT_PRESS_CONTINUE; break;
		case CONTINUE_STAMP_COLOR_CHANGE: id = MessageUIEventId.UIEVENT_PRESS_CONTINUE_STAMP_COLOR_CHANGE; break;
		case PRINTING:id = MessageUIEventId.UIEVENT_PRESS_PRINTING;  break;
		case PAPERLOADED:id = MessageUIEventId.UIEVENT_PRESS_PAPERLOADED; break;
		case COMPLETE:id = MessageUIEventId.UIEVENT_PRESS_COMPLETE; break;
		case OK:id = MessageUIEventId.UIEVENT_PRESS_OK; break;
		case DETAIL:id = MessageUIEventId.UIEVENT_PRESS_DETAIL; break;
		case PRINTINGCANCEL:id = MessageUIEventId.UIEVENT_PRESS_PRINTINGCANCEL; break;
		case MEMORYCLEAR:id = MessageUIEventId.UIEVENT_PRESS_MEMORYCLEAR; break;
		case JOBRESET:id = MessageUIEventId.UIEVENT_PRESS_JOBRESET; break;
		case RESTORE:id = MessageUIEventId.UIEVENT_PRESS_RESTORE; break;
		case FINISH:id = MessageUIEventId.UIEVENT_PRESS_FINISH; break;
		case BACK:id = MessageUIEventId.UIEVENT_PRESS_BACK; break;
		default : Logger.i(TAG, "Invalid eventId : " + this);break;
		}
		return id;
	}

}
