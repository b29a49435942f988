/*
 * Storage contract: read returns the whole stored list, and write replaces it entirely.
 */
package com.is.android.data.local.cachedmanager;

import java.util.List;

/**
 * Where an {@link ObjectCachedManager} keeps its objects.
 */
public interface ObjectCachedManagerBaseDiskCache<T> {

    List<T> read(Class<T> type);

    void write(List<T> objects);
}
