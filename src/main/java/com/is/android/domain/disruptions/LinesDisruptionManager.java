/*
 * Answers whether a line id is in its set of disrupted line ids, by a hash lookup.
 */
package com.is.android.domain.disruptions;

import java.util.HashSet;
import java.util.Set;

/**
 * The lines that are disrupted now.
 */
public class LinesDisruptionManager {

    private final Set<String> lineIds = new HashSet<>();

    public boolean containsLineId(String lineId) {
        return lineIds.contains(lineId);
    }
}
