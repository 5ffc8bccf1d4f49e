/*
 * Holds named parameter values of any type in a map shared across threads, guarded by one
 * read-write lock. Lookups, containsKey, isEmpty and toString take the shared read lock and can
 * run together, while every change takes the exclusive write lock. Typed getters read through get,
 * then cast, and fall back to a default when the key is absent or maps to null.
 */
package jp.co.velralio.advop.smartapp.common;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ParamSet {

    private final Map<String, Object> mMap = new HashMap<String, Object>();
    /**
     * A write waits for all current readers to finish and blocks new ones until it is done.
     */
    private ReentrantReadWriteLock mReadWriteLock = new ReentrantReadWriteLock( true );	// fairness policy

    public ParamSet() {
    }

    /**
     * Copies each top-level entry of the bundle as it is, so a nested Bundle stays a Bundle and is
     * read back with getBundle, not getParamSet; a null bundle gives an empty set. No lock is
     * taken because the object is not yet visible to other threads.
     */
    public ParamSet( Bundle b ) {
        this();
        if ( b != null ) {
            for ( String key : b.keySet() ) {
                mMap.put( key, b.get( key ) );
            }
        }
    }

    public void clear() {
        mReadWriteLock.writeLock().lock();
        try {
            mMap.clear();
        } finally {
            mReadWriteLock.writeLock().unlock();
        }
    }

    public void remove( String key ) {
        mReadWriteLock.writeLock().lock();
        try {
            mMap.remove( key );
        } finally {
            mReadWriteLock.writeLock().unlock();
        }
    }

    public boolean containsKey( String key ) {
        mReadWriteLock.readLock().lock();
        try {
            return mMap.containsKey( key );
        } finally {
            mReadWriteLock.readLock().unlock();
        }
    }

    public boolean isEmpty() {
        mReadWriteLock.readLock().lock();
        try {
            return mMap.isEmpty();
        } finally {
            mReadWriteLock.readLock().unlock();
        }
    }

    public Object get( String key ) {
        mReadWriteLock.readLock().lock();
        try {
            return mMap.get( key );
        } finally {
            mReadWriteLock.readLock().unlock();
        }
    }

    /**
     * A null value is stored as an entry, so containsKey reports true while the typed getters
     * return their default.
     */
    public void put( String key, Object value ) {
        mReadWriteLock.writeLock().lock();
        try {
            mMap.put( key, value );
        } finally {
            mReadWriteLock.writeLock().unlock();
        }
    }

    public void putBoolean( String key, boolean value ) {
        mReadWriteLock.writeLock().lock();
        try {
            mMap.put( key, value );
        } finally {
            mReadWriteLock.writeLock().unlock();
        }
    }

    /**
     * The int is boxed to Integer, the type getInt casts back to.
     */
    public void putInt( String key, int value ) {
        mReadWriteLock.writeLock().lock();
        try {
            mMap.put( key, value );
        } finally {
            mReadWriteLock.writeLock().unlock();
        }
    }

    public void putString( String key, String value ) {
        mReadWriteLock.writeLock().lock();
        try {
            mMap.put( key, value );
        } finally {
            mReadWriteLock.writeLock().unlock();
        }
    }

    public void putStringArray( String key, String[] value ) {
        mReadWriteLock.writeLock().lock();
        try {
            mMap.put( key, value );
        } finally {
            mReadWriteLock.writeLock().unlock();
        }
    }

    public void putParamSet( String key, ParamSet value ) {
        mReadWriteLock.writeLock().lock();
        try {
            mMap.put( key, value );
        } finally {
            mReadWriteLock.writeLock().unlock();
        }
    }

    /**
     * The cast runs after the read lock is released; a value of another type, for example a
     * String, throws ClassCastException rather than returning the default.
     */
    public boolean getBoolean( String key, boolean defaultValue ) {
        Object value = get( key );
        return value != null ? (Boolean)value : defaultValue;
    }

    public int getInt( String key, int defaultValue ) {
        Object value = get( key );
        return value != null ? (Integer)value : defaultValue;
    }

    public String getString( String key, String defaultValue ) {
        Object value = get( key );
        return value != null ? (String)value : defaultValue;
    }

    public String[] getStringArray( String key, String[] defaultValue ) {
        Object value = get( key );
        return value != null ? (String[])value : defaultValue;
    }

    /**
     * Has no default: an absent key or a null value returns null.
     */
    public ParamSet getParamSet( String key ) {
        Object value = get( key );
        return (ParamSet)value;
    }

    public Bundle getBundle( String key ) {
        Object value = get( key );
        return (Bundle)value;
    }

    @Override
    public String toString() {
        mReadWriteLock.readLock().lock();
        try {
            // Built under the read lock so the map cannot change while its entries are iterated.
            return "ParamSet[" + mMap.toString() + "]";
        } finally {
            mReadWriteLock.readLock().unlock();
        }
    }

}
