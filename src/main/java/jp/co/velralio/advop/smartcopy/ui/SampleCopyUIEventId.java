/*
 * UI event IDs for the sample copy continue and pause buttons, plus a parameter key.
 */
package jp.co.velralio.advop.smartcopy.ui;

import jp.co.velralio.advop.smartapp.common.GenericId;

public enum SampleCopyUIEventId implements GenericId {
    UIEVENT_PRESS_CONTINUE,
    UIEVENT_PRESS_PAUSE

    ;

    public static final String KEY_SAMPLECOPY_BUTTON = "SAMPLECOPY_BUTTON";

}
