/*
 * Park subtype that also works as a timeline stand. It can hold another RideSharingPark read from
 * the JSON key "rideSharingPark", and getPark returns that nested object rather than this one. The
 * Parcel constructor only delegates to Park, so after unparceling the nested field is left null.
 */
package com.is.android.domain.ridesharing;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.is.android.domain.network.location.parks.Park;
import com.is.android.views.roadmapv2.timeline.view.steps.stand.TimelineStandInterface;

public class RideSharingPark extends Park<RideSharingPark> implements TimelineStandInterface {

    /**
     * Jackson fills this from the "rideSharingPark" key; it stays null when the key is missing.
     */
    @JsonProperty("rideSharingPark")
    private RideSharingPark rideSharingPark;

    public RideSharingPark() {
    }

    /**
     * Returns the nested instance, which may be null, not this park itself.
     */
    @Override
    public Park<RideSharingPark> getPark() {
        return rideSharingPark;
    }

    protected RideSharingPark(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<RideSharingPark> CREATOR = new Parcelable.Creator<RideSharingPark>() {
        @Override
        public RideSharingPark createFromParcel(Parcel source) {
            return new RideSharingPark(source);
        }

        @Override
        public RideSharingPark[] newArray(int size) {
            return new RideSharingPark[size];
        }
    };
}
