/*
 * Least-recently-used cache of program maps keyed by program id, holding at most ten entries. The
 * deque records the order of use with the newest id last, and each hit in get and each set moves
 * that id to the end. When the deque grows past the limit, the oldest ids are dropped from both
 * structures.
 */
package jp.co.velralio.advop.smartcopy.application;

import android.annotation.SuppressLint;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.application.ProgramCacheHolder;

public class CopyProgramCacheHolder extends ProgramCacheHolder {

    private static int PROGRAM_CACHE_MAX = 10;

    private final Deque<Integer> mQueue = new ArrayDeque<Integer>();
    private final Map<Integer, Object> mCache = new HashMap<Integer, Object>();

    @SuppressLint("UseSparseArrays")
    public CopyProgramCacheHolder() { }

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> get(int programId) {
        // A miss returns null and leaves the queue unchanged.
        Map<String, Object> cache = (Map<String, Object>)mCache.get(programId);
        if(cache != null) {
            // キャッシュが存在していればキューを更新
            addQueue(programId);
        }
        return cache;
    }

    @Override
    public void set(int programId, Map<String, Object> program) {
        // Example: with ids 1 to 10 cached and none used since, set(11) appends 11 and evicts 1,
        // the least recently used.
        addQueue(programId);
        mCache.put(programId, program);
    }

    @Override
    public void delete(int programId) {
        // Removes the queue entry equal to the id. An id that is not cached leaves both structures
        // unchanged.
        mQueue.remove(programId);
        mCache.remove(programId);
    }

    @Override
    public void clear() {
        mQueue.clear();
        mCache.clear();
    }

    private void addQueue(int programId) {
        mQueue.remove(programId);
        mQueue.addLast(programId);

        while(mQueue.size() > PROGRAM_CACHE_MAX) {
            Integer remove = mQueue.removeFirst();
            // 追加中のプログラムのキャッシュは削除しない
            if(programId != remove) {
                mCache.remove(remove);
            }
        }
    }
}
