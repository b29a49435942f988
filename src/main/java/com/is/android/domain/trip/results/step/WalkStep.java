/*
 * Extends Step for a walking leg with a first indication text, an indication list and its own
 * route geometry. setRouteProjectionFake can build that geometry as one encoded straight segment
 * between two stops. The timeline overrides take the departure name and city from getFrom(),
 * report intermediate steps when indications exist and leave title, subtitle, facilities and stand
 * null. Parcel data follows the base fields.
 */
package com.is.android.domain.trip.results.step;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;

import com.calberio.maps.google.ext.LocationExtKt;
import com.calberio.maps.model.LatLng;
import com.is.android.domain.network.location.stop.Stop;
import com.is.android.domain.trip.results.Indication;
import com.is.android.tools.ShapeTools;
import com.is.android.views.roadmapv2.timeline.TimelineStepInterface;
import com.is.android.views.roadmapv2.timeline.view.steps.stand.TimelineStandInterface;

import java.util.ArrayList;

public class WalkStep extends Step implements TimelineStepInterface {

    public static final Parcelable.Creator<WalkStep> CREATOR = new Parcelable.Creator<WalkStep>() {
        @Override
        public WalkStep createFromParcel(Parcel source) {return new WalkStep(source);}

        @Override
        public WalkStep[] newArray(int size) {return new WalkStep[size];}
    };
    private String firstIndication;
    private ArrayList<Indication> indications;
    private String[] routeProjection;

    /**
     * Returns this class's own array, not the base encodedshapes.
     */
    @Override
    public String[] getRouteProjection() {
        return routeProjection;
    }

    public void setRouteProjection(String[] routeProjection) {
        this.routeProjection = routeProjection;
    }

    public String getFirstIndication() {
        return firstIndication;
    }

    public void setFirstIndication(String firstIndication) {
        this.firstIndication = firstIndication;
    }

    public ArrayList<Indication> getIndications() {
        return indications;
    }

    public void setIndications(ArrayList<Indication> indications) {
        this.indications = indications;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // After the base fields come firstIndication, indications and routeProjection; the Parcel
        // constructor reads them in the same order, and a null indications list comes back as
        // null.
        super.writeToParcel(dest, flags);
        dest.writeString(this.firstIndication);
        dest.writeTypedList(this.indications);
        dest.writeStringArray(this.routeProjection);
    }

    public WalkStep() {
    }

    protected WalkStep(Parcel in) {
        super(in);
        this.firstIndication = in.readString();
        this.indications = in.createTypedArrayList(Indication.CREATOR);
        this.routeProjection = in.createStringArray();
    }

    /**
     * Builds a two-point list from the start and end positions, converts each with toModel and
     * encodes it with ShapeTools.encodeGoogle. The result is stored as a one-element array that
     * replaces any previous projection. Both stops must be non-null, since their getPosition() is
     * called directly.
     */
    public void setRouteProjectionFake(Stop start, Stop end) {
        final ArrayList<LatLng> latlngs = new ArrayList<>();
        latlngs.add(LocationExtKt.toModel(start.getPosition()));
        latlngs.add(LocationExtKt.toModel(end.getPosition()));
        this.routeProjection = new String[]{ShapeTools.encodeGoogle(latlngs)};
    }

    @Override
    public String toString() {
        // With no indications set, the output reads WalkStep{firstIndication='x', indications=null
        // mode=..., ...}; the space before mode comes from getInfosAsString.
        return "WalkStep{" +
                "firstIndication='" + firstIndication + '\'' +
                ", indications=" + indications +
                super.getInfosAsString() +
                '}';
    }

    // region TIMELINE

    @Override
    public int getTimelineDurationInSec() {
        return getDuration();
    }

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

    @Override
    public String getTimelineSubtitle() {
        return null;
    }

    @Override
    public Spannable getTimelineTitle() {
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

    /**
     * Same rule as in VtcStep: a null or empty list gives false.
     */
    @Override
    public boolean hasTimelineIntermediateSteps() {
        return this.getIndications() != null && !this.getIndications().isEmpty();
    }

    // endregion

    @Override
    public int describeContents() {
        return 0;
    }
}
