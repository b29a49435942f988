/*
 * Extends Step with an indications list, its own route geometry, a VtcInfo object, a cost and
 * actions, each behind plain accessors. For the timeline it takes the departure name and city from
 * getFrom(), reports intermediate steps when indications exist and returns null for the other
 * display values. Its Parcel data follows the base fields.
 */
package com.is.android.domain.trip.results.step;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;

import com.calberio.webservice.core.data.ActionResponse;
import com.is.android.domain.trip.results.Indication;
import com.is.android.domain.trip.results.pathinfo.vtc.VtcInfo;
import com.is.android.views.roadmapv2.timeline.TimelineStepInterface;
import com.is.android.views.roadmapv2.timeline.view.steps.stand.TimelineStandInterface;

import java.util.List;

public class VtcStep extends Step implements TimelineStepInterface {

    public static final Parcelable.Creator<VtcStep> CREATOR = new Parcelable.Creator<VtcStep>() {
        @Override
        public VtcStep createFromParcel(Parcel source) {return new VtcStep(source);}

        @Override
        public VtcStep[] newArray(int size) {return new VtcStep[size];}
    };
    private List<Indication> indications;
    private String[] routeProjection;
    private VtcInfo vtcInfo;
    private int cost;
    private List<ActionResponse> actions;

    public List<Indication> getIndications() {
        return indications;
    }

    public void setIndications(List<Indication> indications) {
        this.indications = indications;
    }

    public VtcInfo getVtcInfo() {
        return vtcInfo;
    }

    public void setVtcInfo(VtcInfo vtcInfo) {
        this.vtcInfo = vtcInfo;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    /**
     * Replaces the base lookup of encodedshapes; the value is null until setRouteProjection or
     * unparcelling fills it.
     */
    @Override
    public String[] getRouteProjection() {
        return routeProjection;
    }

    public void setRouteProjection(String[] routeProjection) {
        this.routeProjection = routeProjection;
    }

    /**
     * Appends indications, routeProjection, vtcInfo and cost in that order after all base fields.
     * The Parcel constructor reads the same order after super(in), so both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList accepts null, and createTypedArrayList then returns null rather than an
        // empty list.
        dest.writeTypedList(this.indications);
        dest.writeStringArray(this.routeProjection);
        // writeParcelable stores the class name with the value, which is why readParcelable is
        // given VtcInfo's class loader.
        dest.writeParcelable(this.vtcInfo, flags);
        dest.writeInt(this.cost);
    }

    public VtcStep() {
    }

    protected VtcStep(Parcel in) {
        super(in);
        this.indications = in.createTypedArrayList(Indication.CREATOR);
        this.routeProjection = in.createStringArray();
        this.vtcInfo = in.readParcelable(VtcInfo.class.getClassLoader());
        this.cost = in.readInt();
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
    public int getTimelineDurationInSec() {
        return getDuration();
    }

    /**
     * Subtitle, title, facilities and stand are always null for this step type.
     */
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
     * True only for a non-null, non-empty indications list; null and empty both give false.
     */
    @Override
    public boolean hasTimelineIntermediateSteps() {
        return this.getIndications() != null && !this.getIndications().isEmpty();
    }

    public List<ActionResponse> getActions() {
        return actions;
    }

    public void setActions(List<ActionResponse> actions) {
        this.actions = actions;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
