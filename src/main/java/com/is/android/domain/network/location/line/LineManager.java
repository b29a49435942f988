/*
 * Holds a live list of lines, which whoever calls getLines fills in place.
 */
package com.is.android.domain.network.location.line;

import java.util.ArrayList;
import java.util.List;

/**
 * The network's lines, as read from the server at start.
 */
public class LineManager {

    private final List<Line> lines = new ArrayList<>();

    public List<Line> getLines() {
        return lines;
    }

    public Line getLineById(String id) {
        // The first match wins on duplicate ids, lines with a null id are skipped, and a null or
        // unknown id gives null.
        for (Line line : lines) {
            if (line.getId() != null && line.getId().equals(id)) {
                return line;
            }
        }
        return null;
    }
}
