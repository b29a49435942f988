/*
 * Holds one ride-sharing leg of a trip result on top of the shared Step data, adding operator, ad,
 * seat, cost, traffic text and route fields with plain accessors. It feeds the roadmap timeline
 * through TimelineStepInterface, taking the departure name and city from the inherited getFrom()
 * and leaving title, subtitle, facilities and stand empty. Parcelling extends the base sequence:
 * writeToParcel appends its own values after super.writeToParcel, and the Parcel constructor reads
 * them back in that same order after super(in).
 */
package com.is.android.domain.trip.results.step;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;

import com.calberio.webservice.core.data.ActionResponse;
import com.is.android.domain.ridesharing.ad.RideSharingAd;
import com.is.android.domain.ridesharing.userjourney.UserJourney;
import com.is.android.views.roadmapv2.timeline.TimelineStepInterface;
import com.is.android.views.roadmapv2.timeline.view.steps.stand.TimelineStandInterface;

import java.util.List;

public class RideSharingStep extends Step implements TimelineStepInterface {

    /**
     * Rebuilds steps through the protected Parcel constructor, so a step read this way carries
     * only the values that constructor reads.
     */
    public static final Parcelable.Creator<RideSharingStep> CREATOR = new Parcelable.Creator<RideSharingStep>() {
        @Override
        public RideSharingStep createFromParcel(Parcel source) {return new RideSharingStep(source);}

        @Override
        public RideSharingStep[] newArray(int size) {return new RideSharingStep[size];}
    };
    private String[] routeProjection;
    private boolean placesAvailability;
    private String operatorid;
    private RideSharingAd rideSharingAd;
    private List<ActionResponse> actions;
    private String ridesharingOperator;
    private UserJourney userJourney;
    private int availableSeats;
    private String origin;
    private int cost;
    private String infosTraffic;
    private String strDistance;

    public boolean isPlacesAvailability() {
        return placesAvailability;
    }

    public void setPlacesAvailability(boolean placesAvailability) {
        this.placesAvailability = placesAvailability;
    }

    /**
     * Uses getFrom(), which prefers the base fromStop over from; with neither set, the timeline
     * gets null.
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

    @Override
    public int getTimelineDurationInSec() {
        return getDuration();
    }

    /**
     * These four overrides always return null, so a ride-sharing step supplies no subtitle, title,
     * mobility facilities or stand.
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

    public List<ActionResponse> getActions() {
        return actions;
    }

    public void setActions(List<ActionResponse> actions) {
        this.actions = actions;
    }

    public String getRidesharingOperator() {
        return ridesharingOperator;
    }

    public void setRidesharingOperator(String ridesharingOperator) {
        this.ridesharingOperator = ridesharingOperator;
    }

    public UserJourney getUserJourney() {
        return userJourney;
    }

    public void setUserJourney(UserJourney userJourney) {
        this.userJourney = userJourney;
    }

    public int getAvailableSeats() {
        return availableSeats;
    }

    public void setAvailableSeats(int availableSeats) {
        this.availableSeats = availableSeats;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setinfosTraffic(String infosTraffic) { this.infosTraffic = infosTraffic; }

    public String getInfosTraffic() { return infosTraffic; }

    /**
     * The extra values follow the base fields in this order: infosTraffic, strDistance, cost, then
     * placesAvailability as one byte. Changing the order here needs the same change in the Parcel
     * constructor, or every later read is shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.infosTraffic);
        dest.writeString(this.strDistance);
        dest.writeInt(this.cost);
        // true becomes 1 and false 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.placesAvailability ? (byte) 1 : (byte) 0);
    }

    public RideSharingStep() {
    }

    protected RideSharingStep(Parcel in) {
        super(in);
        this.infosTraffic = in.readString();
        this.strDistance = in.readString();
        this.cost = in.readInt();
        this.placesAvailability = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RideSharingAd getRideSharingAd() {
        return rideSharingAd;
    }

    public void setRideSharingAd(RideSharingAd rideSharingAd) {
        this.rideSharingAd = rideSharingAd;
    }

    public String getOperatorId() {
        return operatorid;
    }

    public void setOperatorId(String operatorId) {
        this.operatorid = operatorId;
    }

    /**
     * Overrides the base version, which returns encodedshapes. Here the value comes only from
     * setRouteProjection, so it stays null until that setter is called.
     */
    @Override
    public String[] getRouteProjection() {
        return routeProjection;
    }

    public void setRouteProjection(String[] routeProjection) {
        this.routeProjection = routeProjection;
    }
}
