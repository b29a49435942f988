/*
 * Represents a single stop point. It extends Stop with the lines serving it, the id, name and
 * object of its parent stop area, and an optional opposite stop point. It can be built empty, from
 * a StopPointInfo summary, or from a generic Place, each copying a subset of fields. Parceling
 * appends the stop area id, the nested StopArea, the typed line list and the opposite stop point
 * after Stop's fields, and reads them back in the same order.
 */
package com.is.android.domain.network.location.stop;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.is.android.domain.aroundme.StopPointInfo;
import com.is.android.domain.network.location.Place;
import com.is.android.domain.network.location.line.Line;

import java.util.ArrayList;
import java.util.List;

public class StopPoint extends Stop {

    private List<Line> lines = new ArrayList<>();

    @SerializedName(value = "stopareaid", alternate = "stopareaId")
    @Expose
    private String stopareaid;

    @SerializedName(value = "stopareaname", alternate = "stopareaName")
    private String stopareaname;

    @SerializedName(value = "stopArea", alternate = "stoparea")
    @Expose
    private StopArea stopArea;

    @Expose
    @SerializedName(value = "oppositeStopPoint")
    private StopPoint oppositeStopPoint;

    public StopPoint() {
    }

    /**
     * Reads in the order writeToParcel writes. The nested StopArea and opposite StopPoint are read
     * as Parcelables, so an opposite point's own opposite is read recursively too.
     */
    protected StopPoint(Parcel in) {
        super(in);
        this.stopareaid = in.readString();
        this.stopArea = in.readParcelable(StopArea.class.getClassLoader());
        // createTypedArrayList with Line.CREATOR pairs with writeTypedList. Switching one side to
        // plain list calls without the other would misread the stream.
        this.lines = in.createTypedArrayList(Line.CREATOR);
        this.oppositeStopPoint = in.readParcelable(StopPoint.class.getClassLoader());
    }

    /**
     * Copies only the id, name, coordinates and wheelchair boarding. Lines, stop area and the
     * other Stop fields keep their defaults.
     */
    public StopPoint(StopPointInfo stopPointInfo) {
        setId(stopPointInfo.getId());
        setName(stopPointInfo.getName());
        setLat(stopPointInfo.getLat());
        setLon(stopPointInfo.getLon());
        setWheelchairboarding(stopPointInfo.getWheelchairBoarding());
    }

    /**
     * Copies name, city, coordinates, distance, external id and flight flag. The id is not set
     * here.
     */
    public StopPoint(Place place) {
        setName(place.getName());
        setCity(place.getCity());
        setLat(place.getLat());
        setLon(place.getLon());
        setDistanceFromPositionInMeters(place.getDistanceFromPositionInMeters());
        setExtId(place.getExtId());
        setIsFlight(place.isFlight());
    }

    public static final Parcelable.Creator<StopPoint> CREATOR = new Parcelable.Creator<StopPoint>() {
        @Override
        public StopPoint createFromParcel(Parcel source) {
            return new StopPoint(source);
        }

        @Override
        public StopPoint[] newArray(int size) {
            return new StopPoint[size];
        }
    };

    public StopArea getStopArea() {
        return stopArea;
    }

    public void setStopArea(StopArea sPoint) {
        this.stopArea = sPoint;
    }

    public String getStopareaid() {
        return stopareaid;
    }

    public String getStopareaname() {
        return stopareaname;
    }

    public void setStopareaid(String stopareaid) {
        this.stopareaid = stopareaid;
    }

    public List<Line> getLines() {
        return lines;
    }

    public void setLines(List<Line> lines) {
        this.lines = lines;
    }

    public StopPoint getOppositeStopPoint() {
        return oppositeStopPoint;
    }

    public void setOppositeStopPoint(StopPoint oppositeStopPoint) {
        this.oppositeStopPoint = oppositeStopPoint;
    }

    /**
     * Builds a StopPoint with id fake and a fixed name and city, returned as a Stop; dummyToulon
     * does the same with another city.
     */
    public static Stop dummyNice() {
        StopPoint stopPoint = new StopPoint();
        stopPoint.setId("fake");
        stopPoint.setName("Nice");
        stopPoint.setCity("Nice");
        return stopPoint;
    }

    public static Stop dummyToulon() {
        StopPoint stopPoint = new StopPoint();
        stopPoint.setId("fake");
        stopPoint.setName("Toulon");
        stopPoint.setCity("Toulon");
        return stopPoint;
    }

    /**
     * Gives one entry per line in list order, with duplicates kept: two lines of the same mode
     * give that mode twice. An empty lines list gives an empty result.
     */
    public List<String> getModes() {
        List<String> modes = new ArrayList<>();
        for (Line line : lines) {
            modes.add(line.getMode());
        }
        return modes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stop's fields go first, then these four in the order the Parcel constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeString(this.stopareaid);
        dest.writeParcelable(this.stopArea, flags);
        // Pairs with createTypedArrayList(Line.CREATOR) in the Parcel constructor.
        dest.writeTypedList(this.lines);
        dest.writeParcelable(this.oppositeStopPoint, flags);
    }
}
