/*
 * Abstract store from program number to decoded program data; subclasses decide the storage, and
 * get returns null on a miss.
 */
package jp.co.velralio.advop.smartapp.application;

import java.util.Map;

/**
 * Cache of the decoded data of loaded programs, by program number.
 */
public abstract class ProgramCacheHolder {

    /**
     * @return the cached program, or null
     */
    public abstract Map<String, Object> get(int programId);

    public abstract void set(int programId, Map<String, Object> program);

    public abstract void delete(int programId);

    public abstract void clear();
}
