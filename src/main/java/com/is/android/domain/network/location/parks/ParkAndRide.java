/*
 * Adds nearby public-transport stop areas to a park, so the lines reachable from the car park can
 * be listed. The stop areas are appended to the Park parcel data, and a nested parkAndRide object,
 * when set, becomes the source for fromChild. Map icons follow the Park colour thresholds but use
 * the PARKANDRIDE mode.
 */
package com.is.android.domain.network.location.parks;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.gson.annotations.Expose;
import com.calberio.core.data.transport.ModesKt;
import com.calberio.model.core.data.transport.Modes;
import com.is.android.Contents;
import com.is.android.ISApp;
import com.is.android.R;
import com.is.android.domain.network.location.line.Line;
import com.is.android.domain.network.location.stop.StopArea;
import com.is.android.sharedextensions.CompatsKt;
import com.is.android.sharedextensions.ConvertersKt;
import com.is.android.views.roadmapv2.timeline.view.steps.stand.TimelineStandInterface;

import java.util.ArrayList;
import java.util.List;

public class ParkAndRide extends Park<ParkAndRide> implements TimelineStandInterface {

    /**
     * Needed so that a Parcel brings back a ParkAndRide with its stop areas, not a plain Park.
     */
    public static final Parcelable.Creator<ParkAndRide> CREATOR = new Parcelable.Creator<ParkAndRide>() {
        @Override
        public ParkAndRide createFromParcel(Parcel source) {
            return new ParkAndRide(source);
        }

        @Override
        public ParkAndRide[] newArray(int size) {
            return new ParkAndRide[size];
        }
    };
    /**
     * getNearLines uses only the ids of these entries.
     */
    @Expose
    private List<StopArea> stopareas = new ArrayList<>();

    /**
     * When set, getPark returns this, so fromChild copies from it.
     */
    private ParkAndRide parkAndRide;

    public ParkAndRide() {
        super();
    }

    /**
     * Stop areas come after all Park fields, matching writeToParcel.
     */
    protected ParkAndRide(Parcel in) {
        super(in);
        this.stopareas = in.createTypedArrayList(StopArea.CREATOR);
    }

    @Override
    public String getType() {
        return "PARKANDRIDE";
    }

    /**
     * Returns the nested parkAndRide if present, otherwise the Park "park" object.
     */
    @Override
    public Park getPark() {
        return parkAndRide != null ? parkAndRide : super.getPark();
    }

    public List<StopArea> getStopareas() {
        return this.stopareas;
    }

    public void setStopareas(List<StopArea> stopareas) {
        this.stopareas = stopareas;
    }

    /**
     * Looks up each stop area by id in the shared manager and skips any it does not know. Each
     * line is added once, in order of first appearance, with equals used to detect duplicates.
     */
    public List<Line> getNearLines() {
        List<Line> result = new ArrayList<>();
        for (StopArea sp : stopareas) {
            StopArea stopArea = Contents.get().getStopAreaManager().getStopArea(sp.getId());
            if (stopArea != null) {
                for (Line l : stopArea.getLinesObject()) {
                    if (!result.contains(l)) {
                        result.add(l);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public BitmapDescriptor getMarkerIcon() {
        return BitmapDescriptorFactory.fromBitmap(getParkIconColor());
    }

    /**
     * Same thresholds as Park: green for 10 or more free spots, orange for 1 to 9, red for 0, and
     * the base colour for unknown capacity, availability 0 or a negative count.
     */
    @Override
    public Bitmap getParkIconColor() {
        int parkIconBackground = ModesKt.getDrawable(Modes.PARKANDRIDE);

        int baseColor = ModesKt.getColorRes(Modes.PARKANDRIDE, R.color.black);
        baseColor = CompatsKt.getCompatColor(ISApp.getAppContext(), baseColor);
        if (this.capacity == -1) {
            return getBitmap(parkIconBackground, baseColor);
        }
        if (this.availability == 0) {
            return getBitmap(parkIconBackground, baseColor);
        }

        if (this.availableparks >= 10) {
            return getBitmap(parkIconBackground, CompatsKt.getCompatColor(ISApp.getAppContext(), R.color.real_time_green));
        } else if (this.availableparks > 0) {
            return getBitmap(parkIconBackground, CompatsKt.getCompatColor(ISApp.getAppContext(), R.color.real_time_orange));
        } else if (this.availableparks == 0) {
            return getBitmap(parkIconBackground, CompatsKt.getCompatColor(ISApp.getAppContext(), R.color.real_time_red));
        }
        return getBitmap(parkIconBackground, baseColor);
    }

    @Override
    public Bitmap getBitmapIcon(Context context) {
        return com.is.android.sharedextensions.ConvertersKt.toBitmap(ModesKt.getDrawableCircle(Modes.PARKANDRIDE, context));
    }

    /**
     * Appends the stop areas after the Park fields, and the constructor reads them back in that
     * same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.stopareas);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
