/*
 * Represents a stop area that groups stop points and the lines serving them. It extends Stop with
 * stop point summaries, line objects or line ids, and flags for park-and-ride and bike stations.
 * Line ids come from a stored list or are parsed lazily from the pipe-separated llines string.
 * When no Line objects were set, those ids are resolved through the shared LineManager from
 * Contents. getModes merges the modes of those lines with the inherited raw mode strings, and
 * getInfoWindowText builds a label listing lines. Parceling appends this class's fields after
 * Stop's, in a fixed order that both directions share.
 */
package com.is.android.domain.network.location.stop;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calberio.log.Timber;
import com.calberio.model.core.data.transport.Modes;
import com.is.android.Contents;
import com.is.android.ISApp;
import com.is.android.R;
import com.is.android.domain.aroundme.StopPointInfo;
import com.is.android.domain.network.location.line.Line;
import com.is.android.domain.network.location.line.LineManager;
import com.is.android.tools.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stop Area is a group of stopPoint
 */
public class StopArea extends Stop implements Parcelable {

    private List<StopPointInfo> spoints = new ArrayList<>();
    private List<Line> lines = new ArrayList<>();
    @JsonIgnore
    private List<String> lineIds = new ArrayList<>();
    private String llines;
    private int haspnrides;
    private int hasbsstations;

    public StopArea() {
    }

    /**
     * Reads back, in write order, what writeToParcel appended after Stop's fields. spoints and
     * lines are rebuilt as fresh lists before readList fills them.
     */
    protected StopArea(Parcel in) {
        super(in);
        this.spoints = new ArrayList<>();
        in.readList(this.spoints, StopPointInfo.class.getClassLoader());
        this.modes = in.createStringArrayList();
        this.llines = in.readString();
        this.haspnrides = in.readInt();
        this.hasbsstations = in.readInt();
        this.lineIds = in.createStringArrayList();
        this.lines = new ArrayList<>();
        in.readList(this.lines, Line.class.getClassLoader());
    }

    public static final Creator<StopArea> CREATOR = new Creator<StopArea>() {
        @Override
        public StopArea createFromParcel(Parcel source) {
            return new StopArea(source);
        }

        @Override
        public StopArea[] newArray(int size) {
            return new StopArea[size];
        }
    };

    /**
     * Checks emptiness first and uses a default branch, but the mapping matches Stop's: the four
     * known values map to drawables and anything else to -1.
     */
    @Override
    public int getAccessibilityInfoResourceId() {
        if (TextUtils.isEmpty(this.wheelchairboarding)) {
            return -1;
        }
        switch (this.wheelchairboarding) {
            case "YES":
                return R.drawable.ic_route_wheelchair;
            case "WITH_RESERVATION":
                return R.drawable.ic_route_wheelchair_assist_2;
            case "WITH_ASSISTANCE":
                return R.drawable.ic_route_wheelchair_assist;
            case "PARTIAL":
                return R.drawable.ic_route_wheelchair_partial;
            default:
                return -1;
        }
    }

    public void setLlines(String llines) {
        this.llines = llines;
    }

    public void setLines(List<Line> lines) {
        this.lines = lines;
    }

    public void setHaspnrides(int haspnrides) {
        this.haspnrides = haspnrides;
    }

    public void setHasbsstations(int hasbsstations) {
        this.hasbsstations = hasbsstations;
    }

    /**
     * Only the value 1 counts; 0 or any other number means no bike stations.
     */
    public boolean hasBikeStations() {
        return hasbsstations == 1;
    }

    public boolean hasParkAndRides() {
        return haspnrides == 1;
    }

    public List<StopPointInfo> getStoppoints() {
        return spoints;
    }

    /**
     * True only when modes holds exactly one entry and that entry is the train mode. A stop served
     * by train and one other mode gives false.
     */
    public boolean isTrainStop() {
        return (modes != null && modes.size() == 1 && modes.contains(Modes.TRAIN.getMode()));
    }

    /**
     * Jackson maps the stopPoints JSON key here. The call replaces the list, unlike addSPoints,
     * which appends.
     */
    @JsonProperty("stopPoints")
    public void setStopPoints(List<StopPointInfo> stopPoints) {
        this.spoints = stopPoints;
    }

    /**
     * Fills lineIds lazily from llines whenever the list is found empty, splitting on a literal
     * pipe; the pipe is escaped because split takes a regex. For example, "12|T1|B" gives [12, T1,
     * B]. Once the list is filled, later calls return it without reparsing, and the returned list
     * is the field itself.
     */
    public List<String> getLineIds() {
        if (lineIds == null || lineIds.isEmpty()) {
            if (llines != null && !llines.isEmpty()) {
                String[] idLines = llines.split("\\|");
                if (idLines.length > 0)
                    Collections.addAll(lineIds, idLines);
            }
        }
        return lineIds;
    }

    public boolean hasLines() {
        return lines != null && !lines.isEmpty();
    }

    /**
     * Returns the stored lines list itself when it is non-empty. Otherwise it builds a new list by
     * resolving each line id through LineManager, silently dropping ids that resolve to null.
     */
    public List<Line> getLinesObject() {
        List<Line> objLines = new ArrayList<>();
        if (hasLines()) {
            objLines = this.lines;
        } else {
            // Called only for its side effect of filling lineIds from llines before the loop reads
            // that field.
            getLineIds();
            LineManager lineManager = Contents.get().getLineManager();
            for (String idLine : lineIds) {
                Line line = lineManager.getLineById(idLine);
                if (line == null) continue;
                objLines.add(line);
            }
        }
        return objLines;
    }


    public List<String> getRawModes() {
        return this.modes;
    }

    /**
     * A LinkedHashSet drops duplicate modes while keeping first-seen order: modes from lines come
     * first, then the raw mode strings. For example, lines of modes a and b plus raw modes [a, c]
     * give [a, b, c].
     */
    public List<Modes> getModes() {
        Set<Modes> uniqueModes = new LinkedHashSet<>();
        if (hasLines()) {
            for (Line line : lines) {
                uniqueModes.add(Modes.Companion.fromEnum(line.getMode()));
            }
        } else {
            // As in getLinesObject, this fills lineIds first. Here unknown ids are only logged,
            // not added.
            getLineIds();
            for (String idLine : lineIds) {
                Line line = Contents.get().getLineManager().getLineById(idLine);
                if (line != null)
                    uniqueModes.add(Modes.Companion.fromEnum(line.getMode()));
                else
                    Timber.d("line unknown %s", idLine);
            }
        }

        for (String mode : modes) {
            uniqueModes.add(Modes.Companion.fromEnum(mode));
        }
        return new ArrayList<>(uniqueModes);
    }

    public List<String> getStringModes() {
        return this.modes;
    }

    /**
     * Appends to the inherited modes list, so duplicates are kept here; getModes removes them
     * later.
     */
    public void addModes(List<String> stopModes) {
        this.modes.addAll(stopModes);
    }

    /**
     * Copies only the id, lat and lon of each entry into fresh StopPointInfo objects appended to
     * spoints. A null argument adds nothing.
     */
    public void addSPoints(List<StopPointInfo> stopPointLights) {
        if (stopPointLights != null) {
            for (StopPointInfo spInfo : stopPointLights) {
                StopPointInfo spointLight = new StopPointInfo();
                spointLight.id = spInfo.id;
                spointLight.lat = spInfo.lat;
                spointLight.lon = spInfo.lon;
                spoints.add(spointLight);
            }
        }
    }

    /**
     * Starts from the localized lines_available label and a colon, then appends each kept line's
     * short name followed by a space. trim removes the final space, so with no kept lines the text
     * ends at the colon.
     */
    public String getInfoWindowText() {
        Context context = ISApp.getAppContext();
        StringBuilder linesAvailable = new StringBuilder();
        linesAvailable.append(context.getResources().getString(R.string.lines_available));
        linesAvailable.append(" : ");
        boolean isScholar = Tools.scholarOption(context);
        for (String idLine : getLineIds()) {
            Line line = Contents.get().getLineManager().getLineById(idLine);
            if (line == null || line.getScholar() == 1 && !isScholar || line.getMode().equals(Modes.TRAIN.getMode()))
                continue;
            linesAvailable.append(line.getSname()).append(" ");
        }

        return linesAvailable.toString().trim();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(this.spoints);
        dest.writeStringList(this.modes);
        dest.writeString(this.llines);
        dest.writeInt(this.haspnrides);
        dest.writeInt(this.hasbsstations);
        dest.writeStringList(this.lineIds);
        dest.writeList(this.lines);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the fixed value STOPAREA, whatever the inherited type field holds.
     */
    @Override
    public String getType() {
        return "STOPAREA";
    }

    public boolean hasMode(String currentMode) {
        return this.modes != null && modes.contains(currentMode);
    }

    /**
     * The same test as isTrainStop, for any mode string.
     */
    public boolean hasOnlyMode(String currentMode) {
        return this.modes != null && modes.size() == 1 && modes.contains(currentMode);
    }
}
