/*
 * Looks up a stop area by id by scanning a private list in order, and returns the first match, or
 * null when none matches.
 */
package com.is.android.domain.network.location.stop;

import java.util.ArrayList;
import java.util.List;

/**
 * The stop areas the app knows.
 */
public class StopAreaManager {

    private final List<StopArea> stopAreas = new ArrayList<>();

    public StopArea getStopArea(String id) {
        for (StopArea stopArea : stopAreas) {
            if (stopArea.getId().equals(id)) {
                return stopArea;
            }
        }
        return null;
    }
}
