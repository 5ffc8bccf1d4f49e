/*
 * No-argument callback; listeners must query the new personalization status themselves.
 */
package jp.co.velralio.advop.smartapp.application;

/**
 * Told by PersonalizeManager when the personalization status changes.
 */
public interface PersonalizeStatusListener {
    void onChangePersonalizeStatus();
}
