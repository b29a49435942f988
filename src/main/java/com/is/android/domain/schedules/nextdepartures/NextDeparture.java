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
}
