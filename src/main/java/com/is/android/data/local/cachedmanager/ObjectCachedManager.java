/*
 * Keeps nothing in memory: getAll reads the whole list from the disk cache, set rewrites it whole,
 * remove is a read, filter and write, and removeAll writes an empty list.
 */
package com.is.android.data.local.cachedmanager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list of objects kept on disk, each under its cache id.
 */
public class ObjectCachedManager<T extends ObjectCachable> {

    private final ObjectCachedManagerBaseDiskCache<T> diskCache;
    private final Class<T> type;

    public ObjectCachedManager(ObjectCachedManagerBaseDiskCache<T> diskCache, Class<T> type) {
        this.diskCache = diskCache;
        this.type = type;
    }

    public List<T> getAll() {
        return diskCache.read(type);
    }

    public void set(List<T> objects) {
        // Copied into an ArrayList so the cache gets a list of its own whatever type the caller
        // passed.
        diskCache.write(new ArrayList<>(objects));
    }

    public void remove(String cacheId) {
        List<T> objects = getAll();
        // Every object with the id goes, not only the first; an unknown id writes the list back
        // unchanged.
        for (Iterator<T> it = objects.iterator(); it.hasNext(); ) {
            if (it.next().getCacheId().equals(cacheId)) it.remove();
        }
        set(objects);
    }

    public void removeAll() {
        set(new ArrayList<>());
    }
}
