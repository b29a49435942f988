/*
 * Wraps a Line for the legacy object cache, which files it under the line's id; getCacheId
 * therefore needs a non-null line.
 */
package com.is.android.domain.favorites.line.datasource;

import androidx.annotation.NonNull;

import com.is.android.data.local.cachedmanager.ObjectCachable;
import com.is.android.domain.network.location.line.Line;

/**
 * A favourite line of the legacy cache.
 */
public class FavoriteLine implements ObjectCachable {
    private Line line;

    public FavoriteLine(Line line) {
        this.line = line;
    }

    public Line getLine() {
        return line;
    }

    @NonNull
    @Override
    public String getCacheId() {
        return line.getId();
    }
}
