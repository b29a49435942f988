/*
 * The id must be non-null, since removal compares it with equals.
 */
package com.is.android.data.local.cachedmanager;

import androidx.annotation.NonNull;

/**
 * An object kept by an {@link ObjectCachedManager}, under its cache id.
 */
public interface ObjectCachable {
    @NonNull
    String getCacheId();
}
