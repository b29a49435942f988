/*
 * Describes one line's upcoming departures at a stop. An instance is either filled from outside
 * after the no-arg constructor or built from a Line, whose values it copies.
 */
package com.is.android.domain.schedules.nextdepartures;

/**
 * A departure of a line at a stop.
 */
public class NextDeparture {
    private String lineid;
    private String operatorId;
    private String linelname;
    private String linesname;
    private String linettsname;
    private String linemode;
    private String textcolor;
    private String color;

    /**
     * Starts empty, so getDepartures on a no-arg instance returns an empty list, never null.
     */
    private java.util.List<java.util.Date> departures = new java.util.ArrayList<>();

    public NextDeparture() {
    }

    public String getLineid() {
        return lineid;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getLinelname() {
        return linelname;
    }

    public String getLinesname() {
        return linesname;
    }

    public String getLinettsname() {
        return linettsname;
    }

    public String getLinemode() {
        return linemode;
    }

    public String getTextcolor() {
        return textcolor;
    }

    public String getColor() {
        return color;
    }

    /** A line's departures in one direction, from the line [line]. */
    public NextDeparture(com.is.android.domain.network.location.line.Line line, java.util.List<java.util.Date> departures) {
        // Copies the Line's values once, so later changes to the Line don't show here; linettsname
        // is left null.
        this.lineid = line.getId();
        this.operatorId = line.getOperatorid();
        this.linelname = line.getLname();
        this.linesname = line.getSname();
        this.linemode = line.getMode();
        this.textcolor = line.getTextcoloururl();
        this.color = line.getColoururl();
        // Keeps the caller's list itself, not a copy, so outside changes show through
        // getDepartures, and a null argument makes getDepartures return null.
        this.departures = departures;
    }

    /** The next departures, soonest first. */
    public java.util.List<java.util.Date> getDepartures() {
        return departures;
    }
}
