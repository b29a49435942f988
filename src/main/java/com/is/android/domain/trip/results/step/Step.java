/*
 * Carries the data common to every leg of a trip result: transport and mode, stops, times,
 * duration, distance, shapes, flags, notes and fare data, mostly through plain getters and
 * setters. The subclasses in this package extend it, override the timeline methods and
 * getRouteProjection, and append their own values to its Parcel sequence. Endpoint lookups go
 * through getFrom() and getTo(), which prefer fromStop and toStop over from and to, and the
 * timeline methods build on them. writeToParcel and the Parcel constructor must keep the same
 * field order, because a Parcel holds no field names.
 */
package com.is.android.domain.trip.results.step;

import android.os.Parcel;
import android.os.Parcelable;

import com.calberio.model.core.data.transport.Modes;
import com.calberio.model.core.data.transport.Transport;
import com.is.android.domain.network.location.ExitPoint;
import com.is.android.domain.network.location.stop.Stop;
import com.is.android.domain.trip.results.JourneyFareInformation;
import com.is.android.domain.trip.results.Notes;
import com.is.android.tools.FormatTools;
import com.is.android.views.roadmapv2.timeline.TimelineStepInterface;
import com.is.android.views.roadmapv2.timeline.view.steps.stand.TimelineStandInterface;

import java.util.ArrayList;
import java.util.List;

public class Step implements Parcelable, TimelineStepInterface {

    /**
     * Used for plain Step instances; each subclass declares its own CREATOR so that its extra
     * fields are read too.
     */
    public static final Parcelable.Creator<Step> CREATOR = new Parcelable.Creator<Step>() {
        @Override
        public Step createFromParcel(Parcel source) {return new Step(source);}

        @Override
        public Step[] newArray(int size) {return new Step[size];}
    };
    /**
     * Of the mode and transport fields, only the Modes ones are written to the Parcel, and mode
     * alone is printed by getInfosAsString.
     */
    @Deprecated
    protected Modes mode;
    @Deprecated
    protected Modes previousMode;
    @Deprecated
    protected Modes nextMode;
    protected Transport transport;
    protected Transport previousTransport;
    protected Transport nextTransport;
    protected String departureHour;
    protected String arrivalHour;

    /**
     * When non-null, these take priority over from and to in getFrom() and getTo().
     */
    protected Stop fromStop;
    protected Stop toStop;

    protected Stop from;
    protected Stop to;
    protected ExitPoint exitPoint;
    /**
     * departure and arrival are parcelled and printed but have no accessor; getDeparture and
     * getArrival use the ISO 8601 fields instead.
     */
    protected String departure;
    protected String departureDateTimeIso8601;  // ISO8601
    protected String arrival;
    protected String arrivalDateTimeIso8601;  // ISO8601
    protected int duration;
    protected int distance;
    protected String encodedshape;
    protected String[] encodedshapes;
    protected boolean canAvoidDeparture;
    protected boolean canAvoidArrival;
    protected String origin;
    protected boolean displayAccessibilies;
    /**
     * Starts as an empty list, so getNotes returns a non-null list unless setNotes is given null.
     */
    private List<Notes> notes = new ArrayList<>();
    protected boolean isFirstStep;
    protected boolean isLastStep;
    protected boolean isEditable;
    private long arrivalAt;
    private JourneyFareInformation fareInformation;
    private Integer modeColor;

    public Step() {
    }

    /**
     * Reads in the exact order writeToParcel writes; a subclass constructor calls this first and
     * then reads its own values. Fields outside this sequence, such as transport, encodedshape,
     * canAvoidDeparture, notes, fareInformation and modeColor, keep their initial values, so notes
     * comes back as an empty list.
     */
    protected Step(Parcel in) {
        // readValue restores the type tag written by writeValue, so a null mode written earlier
        // reads back as null.
        this.mode = (Modes) in.readValue(Modes.class.getClassLoader());
        this.nextMode = (Modes) in.readValue(Modes.class.getClassLoader());
        this.previousMode = (Modes) in.readValue(Modes.class.getClassLoader());
        this.departureHour = in.readString();
        this.arrivalHour = in.readString();
        this.fromStop = (Stop) in.readValue(Stop.class.getClassLoader());
        this.toStop = (Stop) in.readValue(Stop.class.getClassLoader());
        this.from = (Stop) in.readValue(Stop.class.getClassLoader());
        this.to = (Stop) in.readValue(Stop.class.getClassLoader());
        this.exitPoint = (ExitPoint) in.readValue(ExitPoint.class.getClassLoader());
        this.departure = in.readString();
        this.departureDateTimeIso8601 = in.readString();
        this.arrival = in.readString();
        this.arrivalDateTimeIso8601 = in.readString();
        this.duration = in.readInt();
        this.distance = in.readInt();
        // Gives null back when a null array was written.
        this.encodedshapes = in.createStringArray();
        this.origin = in.readString();
        // Each flag travels as one byte, where any non-zero value means true.
        this.isFirstStep = in.readByte() != 0;
        this.isLastStep = in.readByte() != 0;
        this.isEditable = in.readByte() != 0;
        this.displayAccessibilies = in.readByte() != 0;
        this.arrivalAt = in.readLong();
    }

    public JourneyFareInformation getFareInformation() {
        return fareInformation;
    }

    public void setFareInformation(JourneyFareInformation fareInformation) {
        this.fareInformation = fareInformation;
    }

    public ExitPoint getExitPoint() {
        return exitPoint;
    }

    public void setExitPoint(ExitPoint exit) {
        exitPoint = exit;
    }

    @Deprecated
    public Modes getNextMode() {
        return nextMode;
    }

    public void setNextMode(Modes nextMode) {
        this.nextMode = nextMode;
    }

    public Transport getNextTransport() {
        return nextTransport;
    }

    public void setNextTransport(Transport nextTransport) {
        this.nextTransport = nextTransport;
    }

    @Deprecated
    public Modes getPreviousMode() {
        return previousMode;
    }

    public void setPreviousMode(Modes previousMode) {
        this.previousMode = previousMode;
    }

    public Transport getPreviousTransport() {
        return previousTransport;
    }

    public void setPreviousTransport(Transport previousTransport) {
        this.previousTransport = previousTransport;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * Returns a boxed Boolean; zero and negative distances both count as no distance.
     */
    public Boolean hasDistance() {
        return distance > 0;
    }

    public String[] getEncodedshapes() {
        return encodedshapes;
    }

    public String getEncodedshape() {
        return encodedshape;
    }

    /**
     * Base route geometry is encodedshapes; RideSharingStep, VtcStep and WalkStep override this
     * with their own array.
     */
    public String[] getRouteProjection() {
        return getEncodedshapes();
    }

    public void setEncodedshape(String encodedshape) {
        this.encodedshape = encodedshape;
    }

    public void setEncodedshapes(String[] encodedshapes) {
        this.encodedshapes = encodedshapes;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * getArrival and setArrival both use arrivalDateTimeIso8601 and leave the arrival field
     * untouched.
     */
    public String getArrival() {
        return arrivalDateTimeIso8601;
    }

    public void setArrival(String arrival) {
        this.arrivalDateTimeIso8601 = arrival;
    }

    /**
     * Same pairing for departure: both accessors use departureDateTimeIso8601.
     */
    public String getDeparture() {
        return departureDateTimeIso8601;
    }

    public void setDeparture(String departure) {
        this.departureDateTimeIso8601 = departure;
    }

    /**
     * Returns toStop when set, else to. Because setTo writes only to, it has no visible effect
     * here while toStop is non-null.
     */
    public Stop getTo() {
        return toStop == null ? to : toStop;
    }

    public void setTo(Stop to) {
        this.to = to;
    }

    /**
     * Same rule for the start: fromStop wins over from, and setFrom changes the result only while
     * fromStop is null.
     */
    public Stop getFrom() {
        return fromStop == null ? from : fromStop;
    }

    public void setFrom(Stop from) {
        this.from = from;
    }

    @Deprecated
    public Modes getMode() {
        return mode;
    }

    public void setMode(Modes mode) {
        this.mode = mode;
    }

    public Transport getTransport() {
        return transport;
    }

    public void setTransport(Transport transport) {
        this.transport = transport;
    }

    public String getDepartureHour() {
        return departureHour;
    }

    public void setDepartureHour(String departureHour) {
        this.departureHour = departureHour;
    }

    public String getArrivalHour() {
        return arrivalHour;
    }

    public void setArrivalHour(String arrivalHour) {
        this.arrivalHour = arrivalHour;
    }

    public Stop getFromStop() {
        return fromStop;
    }

    public void setFromStop(Stop fromStop) {
        this.fromStop = fromStop;
    }

    public Stop getToStop() {
        return toStop;
    }

    public void setToStop(Stop toStop) {
        this.toStop = toStop;
    }

    public boolean isFirstStep() {
        return isFirstStep;
    }

    public void setFirstStep(boolean firstStep) {
        isFirstStep = firstStep;
    }

    public boolean isLastStep() {
        return isLastStep;
    }

    public void setLastStep(boolean lastStep) {
        isLastStep = lastStep;
    }

    public boolean isCanAvoidArrival() {
        return canAvoidArrival;
    }

    public void setCanAvoidArrival(boolean canAvoidArrival) {
        this.canAvoidArrival = canAvoidArrival;
    }

    public boolean isCanAvoidDeparture() {
        return canAvoidDeparture;
    }

    public void setCanAvoidDeparture(boolean canAvoidDeparture) {
        this.canAvoidDeparture = canAvoidDeparture;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    public void setDisplayAccessibilies(boolean displayAccessibilies) {
        this.displayAccessibilies = displayAccessibilies;
    }

    public boolean shouldDisplayAccessibilies() {
        return displayAccessibilies;
    }

    public long getArrivalAt() {
        return arrivalAt;
    }

    public void setArrivalAt(long arrivalAt) {
        this.arrivalAt = arrivalAt;
    }

    // region TIMELINE

    @Override
    public int getTimelineDurationInSec() {
        return getDuration();
    }

    @Override
    public String getTimelineDepartureHour() {
        return getDepartureHour();
    }

    /**
     * Null when neither fromStop nor from is set; otherwise that stop's name.
     */
    @Override
    public String getTimelineDepartureLocation() {
        if (getFrom() != null) {
            return getFrom().getName();
        }
        return null;
    }

    @Override
    public String getTimelineDepartureLocality() {
        if (getFrom() != null) {
            return getFrom().getCity();
        }
        return null;
    }

    /**
     * Base steps report no intermediate steps; VtcStep and WalkStep override this to check their
     * indications list.
     */
    @Override
    public boolean hasTimelineIntermediateSteps() {
        return false;
    }

    /**
     * Gives a label only when hasDistance() is true: a distance of 850 goes to
     * FormatTools.formatDistance(850), while 0 gives null.
     */
    @Override
    public String getTimelineIntermediateStepsLabel() {
        if (hasDistance()) {
            return FormatTools.formatDistance(distance);
        }
        return null;
    }

    @Override
    public CharSequence getTimelineMobilityFacilities() {
        return null;
    }

    @Override
    public TimelineStandInterface getStand() {
        return null;
    }

    @Override
    public CharSequence getTimelineSubtitle() {
        return null;
    }

    @Override
    public CharSequence getTimelineTitle() {
        return null;
    }

    // endregion

    @Override
    public String toString() {
        return "Step{" + getInfosAsString() + "}";
    }

    /**
     * Shared by toString here and in WalkStep. The leading space before mode separates it from
     * whatever text precedes it, as in WalkStep.toString.
     */
    public String getInfosAsString() {
        return " mode=" + mode +
                ", departureHour='" + departureHour + '\'' +
                ", arrivalHour='" + arrivalHour + '\'' +
                ", from=" + getFrom() +
                ", to=" + getTo() +
                ", departure='" + departure + '\'' +
                ", arrival='" + arrival + '\'' +
                ", duration=" + duration +
                ", distance=" + distance +
                ", encodedshape='" + encodedshape + '\'' +
                ", origin='" + origin + '\'';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A subclass calls this first and appends its own values, so inserting a field here shifts all
     * subclass data too and needs the same change in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is mode, nextMode, previousMode; it differs from the field declarations but
        // matches the reads.
        dest.writeValue(this.mode);
        dest.writeValue(this.nextMode);
        dest.writeValue(this.previousMode);
        dest.writeString(this.departureHour);
        dest.writeString(this.arrivalHour);
        // writeValue accepts null and records it, so an unset stop or exit point reads back as
        // null.
        dest.writeValue(this.fromStop);
        dest.writeValue(this.toStop);
        dest.writeValue(this.from);
        dest.writeValue(this.to);
        dest.writeValue(this.exitPoint);
        dest.writeString(this.departure);
        dest.writeString(this.departureDateTimeIso8601);
        dest.writeString(this.arrival);
        dest.writeString(this.arrivalDateTimeIso8601);
        dest.writeInt(this.duration);
        dest.writeInt(this.distance);
        dest.writeStringArray(this.encodedshapes);
        dest.writeString(this.origin);
        dest.writeByte((byte) (this.isFirstStep ? 1 : 0));
        dest.writeByte((byte) (this.isLastStep ? 1 : 0));
        dest.writeByte((byte) (this.isEditable ? 1 : 0));
        dest.writeByte((byte) (this.displayAccessibilies ? 1 : 0));
        dest.writeLong(this.arrivalAt);
    }

    /**
     * Boxed so that a step can have no color, with null meaning none was set.
     */
    public Integer getModeColor() {
        return modeColor;
    }

    public void setModeColor(Integer modeColor) {
        this.modeColor = modeColor;
    }

    public List<Notes> getNotes() {
        return notes;
    }

    public void setNotes(List<Notes> notes) {
        this.notes = notes;
    }
}
