/*
 * Single callback receiving every service event as a GenericId plus a ParamSet of its parameters.
 */
package jp.co.velralio.advop.smartapp.application;

import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.ParamSet;

/**
 * Listener of the events that SmartAppService notifies.
 */
public interface SmartAppEventListener {
    void onReceiveEvent(GenericId event, ParamSet param);
}
