package jp.co.velralio.advop.smartapp.application;

import jp.co.velralio.advop.smartapp.application.SmartAppCommand.CommandControlException;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.ParamSet;

/**
 * Each function filters commands and events itself. onReceiveEvent declares no exception, so
 * implementations must handle CommandControlException inside.
 */
public interface SmartAppFunction {

    /**
     * get short name for logging
     * @return short name
     */
    String getShortName();

    /**
     * process command
     * @param command
     */
    void executeCommand(SmartAppCommand command) throws CommandControlException;

    /**
     * process event
     * @param event
     * @param param
     */
    void onReceiveEvent(GenericId event, ParamSet param);

}
