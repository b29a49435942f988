/*
 * Describes a traffic watch on one transit line: which days, which daily time window, an optional
 * date range and whether it is active. Three preset methods fill the days and times from the class
 * constants and switch the watch on. The line is kept either as a full Line object or as flat
 * code, name and mode fields. getLine prefers the object and otherwise builds one from the flat
 * fields. The whole state, both line forms included, travels between Android components as a
 * Parcelable.
 */
package com.is.android.domain.monitoring;

import android.os.Parcel;
import android.os.Parcelable;

import com.is.android.domain.network.location.line.Line;

public class TrafficMonitoring implements Parcelable {

    /**
     * Day pattern that every preset copies into days unchanged.
     */
    public static final String DEFAULT_MONITORING_DAYS = "1111100";
    /**
     * Times are kept as strings. The all-day window starts at the morning start and ends at the
     * afternoon end.
     */
    public static final String DEFAULT_MONITORING_START_TIME_ALL_DAY = "06:30";
    public static final String DEFAULT_MONITORING_END_TIME_ALL_DAY = "19:30";
    public static final String DEFAULT_MONITORING_START_TIME_MORNING = "06:30";
    public static final String DEFAULT_MONITORING_END_TIME_MORNING = "09:30";
    public static final String DEFAULT_MONITORING_START_TIME_AFTERNOON = "16:30";
    public static final String DEFAULT_MONITORING_END_TIME_AFTERNOON = "19:30";

    private String id;
    private String days;
    /**
     * No setters exist for the dates, so they are filled only by the Parcel constructor.
     */
    private String startDate;
    private String endDate;
    private String dailyStartTime;
    private String dailyEndTime;
    private boolean isActive;
    /**
     * Flat line fields that getLine uses to build a fallback Line when no line object is set.
     */
    private String lineExternalCode;
    private String lineName;
    private String lineCode;
    private String lineMode;
    private Line line;

    public TrafficMonitoring() { }

    /**
     * Starts from the all-day preset. A null line is ignored, leaving getLine to fall back to the
     * flat fields, which are still null here.
     */
    public TrafficMonitoring(Line line) {
        setDefaultValuesAllDay();
        if(line != null) {
            this.line = line;
        }
    }

    /**
     * Each preset sets days, both times and the active flag, and leaves id, dates and line
     * untouched, so it can be applied to an existing monitoring.
     */
    public void setDefaultValuesAllDay() {
        days = DEFAULT_MONITORING_DAYS;
        dailyStartTime = DEFAULT_MONITORING_START_TIME_ALL_DAY;
        dailyEndTime = DEFAULT_MONITORING_END_TIME_ALL_DAY;
        isActive = true;
    }

    public void setDefaultValuesMorning() {
        days = DEFAULT_MONITORING_DAYS;
        dailyStartTime = DEFAULT_MONITORING_START_TIME_MORNING;
        dailyEndTime = DEFAULT_MONITORING_END_TIME_MORNING;
        isActive = true;
    }

    public void setDefaultValuesAfternoon() {
        days = DEFAULT_MONITORING_DAYS;
        dailyStartTime = DEFAULT_MONITORING_START_TIME_AFTERNOON;
        dailyEndTime = DEFAULT_MONITORING_END_TIME_AFTERNOON;
        isActive = true;
    }

    /**
     * Builds a new Line on every call, so changes to the returned object are not kept. The line
     * code is passed to setColoururl.
     */
    private Line getMinimalLineObject() {
        Line line = new Line();
        line.setId(lineExternalCode);
        line.setSname(lineName);
        line.setColoururl(lineCode);
        line.setMode(lineMode);
        return line;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getDailyStartTime() {
        return dailyStartTime;
    }

    public void setDailyStartTime(String dailyStartTime) {
        this.dailyStartTime = dailyStartTime;
    }

    public String getDailyEndTime() {
        return dailyEndTime;
    }

    public void setDailyEndTime(String dailyEndTime) {
        this.dailyEndTime = dailyEndTime;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    /**
     * Returns the stored line when present, otherwise a fresh object from the flat fields.
     */
    public Line getLine() {
        if(line != null) {
            return line;
        }
        return getMinimalLineObject();
    }

    public void setLine(Line line) {
        this.line = line;
    }

    @Override
    public String toString() {
        return "TrafficMonitoring{" +
                "id='" + id + '\'' +
                ", days='" + days + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", dailyStartTime='" + dailyStartTime + '\'' +
                ", dailyEndTime='" + dailyEndTime + '\'' +
                ", isActive=" + isActive +
                ", lineExternalCode='" + lineExternalCode + '\'' +
                ", lineName='" + lineName + '\'' +
                ", lineCode='" + lineCode + '\'' +
                ", lineMode='" + lineMode + '\'' +
                ", line='" + line + '\'' +
                '}';
    }

    /**
     * Reads in exactly the order writeToParcel uses. The active flag travels as a byte, with
     * non-zero meaning true, and the line is restored with Line's class loader.
     */
    protected TrafficMonitoring(Parcel in) {
        id = in.readString();
        days = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        dailyStartTime = in.readString();
        dailyEndTime = in.readString();
        isActive = in.readByte() != 0;
        lineExternalCode = in.readString();
        lineName = in.readString();
        lineCode = in.readString();
        lineMode = in.readString();
        line = in.readParcelable(Line.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(days);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(dailyStartTime);
        dest.writeString(dailyEndTime);
        // The boolean is encoded as 1 or 0 to match the byte read in the Parcel constructor.
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeString(lineExternalCode);
        dest.writeString(lineName);
        dest.writeString(lineCode);
        dest.writeString(lineMode);
        // A null line is written as well, and it comes back as null, so getLine still falls back
        // to the flat fields after unparcelling.
        dest.writeParcelable(line, flags);
    }

    public static final Parcelable.Creator<TrafficMonitoring> CREATOR = new Parcelable.Creator<TrafficMonitoring>() {
        @Override
        public TrafficMonitoring createFromParcel(Parcel in) {
            return new TrafficMonitoring(in);
        }

        @Override
        public TrafficMonitoring[] newArray(int size) {
            return new TrafficMonitoring[size];
        }
    };
}
