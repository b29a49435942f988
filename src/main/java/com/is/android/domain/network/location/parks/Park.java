/*
 * Models a car park that arrives from JSON through Gson and Jackson annotations, travels between
 * Android components as a Parcel, and is shown both as a timeline stand and as a clustered map
 * marker. One availability rule drives most of the display: isRealtime decides whether getCount
 * shows free spots or total capacity, and it also picks the status colour, the plural description
 * and the last-updated label. When the JSON wraps the data in a nested "park" object, fromChild
 * copies the main fields up to this instance. buildSelfIcons uses two static resource arrays that
 * every instance shares.
 */
package com.is.android.domain.network.location.parks;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calberio.core.data.transport.ModesKt;
import com.calberio.model.core.data.transport.Modes;
import com.calberio.webservice.core.data.ActionResponse;
import com.is.android.ISApp;
import com.is.android.R;
import com.is.android.components.cluster.ClusterItemInterface;
import com.is.android.domain.message.GenericInfo;
import com.is.android.domain.network.location.Place;
import com.is.android.domain.trip.results.BookingUrl;
import com.is.android.domain.trip.results.CarPath;
import com.is.android.domain.trip.results.WalkPath;
import com.is.android.sharedextensions.CompatsKt;
import com.is.android.sharedextensions.ConvertersKt;
import com.is.android.tools.FormatTools;
import com.is.android.tools.Tools;
import com.is.android.views.roadmapv2.timeline.view.steps.stand.TimelineStandInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Place supplies the id, name, coordinates, city and address, and its parcel data comes before the
 * fields added here.
 */
public class Park<T extends Park> extends Place implements TimelineStandInterface, ClusterItemInterface {



    /**
     * Always builds a plain Park, so a subclass needs its own creator to come back from a Parcel
     * as itself.
     */
    public static final Parcelable.Creator<Park> CREATOR = new Parcelable.Creator<Park>() {
        @Override
        public Park createFromParcel(Parcel source) {
            return new Park(source);
        }

        @Override
        public Park[] newArray(int size) {
            return new Park[size];
        }
    };

    /**
     * This field and indexArray are static, so each call to buildSelfIcons replaces them for every
     * instance.
     */
    transient private static TypedArray icons;
    /**
     * Sentinel for an unknown capacity, although the checks in this class compare capacity against
     * the literal -1.
     */
    public static int NO_CAPACITY = -1;
    private transient static String[] indexArray;
    /**
     * fromChild copies its main fields onto this object.
     */
    @SerializedName("park")
    @JsonProperty("park")
    private Park park;


    /**
     * getStandAlternatives passes these to the timeline as other stands.
     */
    @SerializedName("alternatives")
    private List<Park> alternatives;

    /**
     * The value "TO" marks a park near the starting point, which changes the distance wording.
     */
    @SerializedName("access")
    private String access;
    @SerializedName(value = "operatorId", alternate = "operatorid")
    @JsonProperty("operatorId")
    @Expose
    private String operatorId;
    @SerializedName("nameminus")
    @Expose
    private String nameminus;
    /**
     * A value of -1 means unknown, which turns off real-time mode and empties the marker snippet.
     */
    @SerializedName("capacity")
    @Expose
    protected int capacity;
    @SerializedName("generalinfo")
    @Expose
    private String generalinfo;
    @SerializedName(value = "priceInfo", alternate = "priceinfo")
    @Expose
    private String priceinfo;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("picture")
    @Expose
    private String picture;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * Real-time mode needs this to be 1 and the capacity to be known.
     */
    @SerializedName("availability")
    @Expose
    protected int availability;
    /**
     * In real-time mode this is the count shown, and it sets the icon colour thresholds.
     */
    @SerializedName(value = "availableParks", alternate = "availableparks")
    @Expose
    protected int availableparks;
    @SerializedName(value = "lastUpdate", alternate = "lastupdate")
    @Expose
    private String lastupdate;

    /**
     * getPathToStand uses this walking shape before the car shape.
     */
    @SerializedName("walkPath")
    private WalkPath walkPath;
    @SerializedName("carPath")
    private CarPath carPath;
    /**
     * Preferred over bookingLink by getBookingUrl.
     */
    @SerializedName("bookingUrl")
    private BookingUrl bookingUrl;
    @SerializedName("bookingLink")
    private BookingUrl bookingLink;

    @SerializedName("info")
    @Expose
    private GenericInfo info;

    @SerializedName("timetocheck")
    @Expose
    private int timetocheck;
    @SerializedName("timetosecurity")
    @Expose
    private int timetosecurity;
    @SerializedName("distance")
    private int distance;
    @SerializedName("timemode")
    @Expose
    private String timemode;

    /**
     * Not written to the Parcel, so it is null after a Parcel round trip.
     */
    private List<ActionResponse> actions;

    /**
     * Starts with an empty alternatives list so getStandAlternatives returns an empty list, not
     * null.
     */
    public Park() {
        super();
        alternatives = new ArrayList<>();
    }

    public Park getPark() {
        return park;
    }

    /**
     * Copies the id, name, position, city, capacity, availability and price from the nested park
     * and leaves every other field as it is. It does nothing when there is no nested park. Call it
     * after deserialising and before reading these fields.
     */
    public void fromChild() {
        if (getPark() == null)
            return;

        this.id = getPark().id;
        this.name = getPark().name;
        this.lat = getPark().lat;
        this.lon = getPark().lon;
        this.city = getPark().city;
        this.capacity = getPark().capacity;
        this.lastupdate = getPark().lastupdate;
        this.availableparks = getPark().availableparks;
        this.availability = getPark().availability;
        this.priceinfo = getPark().priceinfo;
    }

    public String getAccessType() {
        return this.access;
    }

    public void setAccessType(String accessType) {
        this.access = accessType;
    }

    public boolean isParkStart() {
        return "TO".equals(this.access);
    }


    /**
     * The timeline treats a park with access "TO" as the stand near the starting point.
     */
    @Override
    public boolean isNearStartingPoint() {
        return this.isParkStart();
    }

    /**
     * Returns the walking shape if present, then the car shape, and null when neither path was
     * sent.
     */
    @Override
    public String getPathToStand() {
        if (walkPath != null)
            return walkPath.getShape();
        if (carPath != null)
            return carPath.getShape();
        return null;
    }

    @Override
    public String getPriceInfo() {
        return this.priceinfo;
    }

    public int getDistance() {
        return this.distance;
    }

    public List<Park> getAlternatives() {
        return this.alternatives;
    }


    /**
     * Finds this park's id in the id array, and the icon sits at the same position in the icon
     * array: an id at position 2 gives the drawable at index 2. Returns null when the id is not
     * listed. getId must not be null, because equals is called on it. The finally block recycles
     * the TypedArray on every path, including the early return.
     */
    public Drawable buildSelfIcons(Context context) {
        indexArray = context.getResources().getStringArray(R.array.id_parking_aeroport);
        icons = context.getResources().obtainTypedArray(R.array.parking_airport_icons);

        // The icon index matches the position of this park's id in the id array
        try {
            for (int i = 0; i < indexArray.length; i++) {
                if (this.getId().equals(indexArray[i])) {
                    return context.getResources().getDrawable(icons.getResourceId(i, -1));
                }
            }
        } finally {
            icons.recycle();
        }
        return null;
    }

    public String getTimemode() {
        return timemode;
    }

    public void setTimemode(String timemode) {
        this.timemode = timemode;
    }

    public int getTimetosecurity() {
        return timetosecurity;
    }

    public void setTimetosecurity(int timetosecurity) {
        this.timetosecurity = timetosecurity;
    }

    public int getTimetocheck() {
        return timetocheck;
    }

    public void setTimetocheck(int timetocheck) {
        this.timetocheck = timetocheck;
    }

    public String getGeneralinfo() {
        return generalinfo;
    }

    public void setGeneralinfo(String generalinfo) {
        this.generalinfo = generalinfo;
    }

    public String getPriceinfo() {
        return priceinfo;
    }

    public void setPriceinfo(String priceinfo) {
        this.priceinfo = priceinfo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAvailability() {
        return availability;
    }

    public void setAvailability(int availability) {
        this.availability = availability;
    }

    public int getAvailableparks() {
        return availableparks;
    }

    public void setAvailableparks(int availableparks) {
        this.availableparks = availableparks;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }

    public GenericInfo getInfo() {
        return info;
    }

    public void setInfo(GenericInfo info) {
        this.info = info;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public String getNameminus() {
        return nameminus;
    }

    public void setNameminus(String nameminus) {
        this.nameminus = nameminus;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    /**
     * Prefers bookingUrl, falls back to bookingLink, and returns an empty string when neither is
     * set.
     */
    @Override
    public String getBookingUrl() {
        if (bookingUrl == null) {
            if (bookingLink == null) {
                return "";
            }
            return bookingLink.getUrl();
        }
        return bookingUrl.getUrl();
    }

    public void setBookingUrl(BookingUrl bookingUrl) {
        this.bookingUrl = bookingUrl;
    }

    /**
     * With availability 1 and capacity 50 this is true; with availability 1 and capacity -1, or
     * availability 0, it is false.
     */
    public boolean isRealtime() {
        return this.getAvailability() == 1 && this.capacity != -1;
    }

    /**
     * Real time with 12 free of 50 gives 12; otherwise the total of 50 is returned.
     */
    public int getAvailableNumber() {
        if (isRealtime()) {
            return availableparks;
        }
        return capacity;
    }

    public List<ActionResponse> getActions() {
        return actions;
    }

    public void setActions(List<ActionResponse> actions) {
        this.actions = actions;
    }

    /**
     * The write order must match the Parcel constructor field for field; reordering either side
     * shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeString(this.access);
        dest.writeString(this.operatorId);
        dest.writeString(this.nameminus);
        dest.writeString(this.getAddress());
        dest.writeInt(this.capacity);
        dest.writeString(this.generalinfo);
        dest.writeString(this.priceinfo);
        dest.writeString(this.phone);
        dest.writeString(this.picture);
        dest.writeString(this.url);
        dest.writeInt(this.availability);
        dest.writeInt(this.availableparks);
        dest.writeString(this.lastupdate);
        dest.writeValue(this.walkPath);
        dest.writeValue(this.carPath);
        dest.writeValue(this.bookingUrl);
        dest.writeValue(this.bookingLink);
        // Written with flags 0 and read back with GenericInfo's class loader.
        dest.writeParcelable(this.info, 0);
        dest.writeInt(this.timetocheck);
        dest.writeInt(this.timetosecurity);
        dest.writeInt(this.distance);
        dest.writeString(this.timemode);
        // Written last, so subclasses append their own data after it.
        dest.writeList(this.alternatives);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    protected Park(Parcel in) {
        super(in);
        this.id = in.readString();
        this.access = in.readString();
        this.operatorId = in.readString();
        this.nameminus = in.readString();
        this.setAddress(in.readString());
        this.capacity = in.readInt();
        this.generalinfo = in.readString();
        this.priceinfo = in.readString();
        this.phone = in.readString();
        this.picture = in.readString();
        this.url = in.readString();
        this.availability = in.readInt();
        this.availableparks = in.readInt();
        this.lastupdate = in.readString();
        this.walkPath = (WalkPath) in.readValue(WalkPath.class.getClassLoader());
        this.carPath = (CarPath) in.readValue(CarPath.class.getClassLoader());
        this.bookingUrl = (BookingUrl) in.readValue(BookingUrl.class.getClassLoader());
        this.bookingLink = (BookingUrl) in.readValue(BookingUrl.class.getClassLoader());
        this.info = in.readParcelable(GenericInfo.class.getClassLoader());
        this.timetocheck = in.readInt();
        this.timetosecurity = in.readInt();
        this.distance = in.readInt();
        this.timemode = in.readString();
        // readList appends to an existing list, so a fresh one is created first.
        this.alternatives = new ArrayList<>();
        in.readList(this.alternatives, Park.class.getClassLoader());
    }

    @Override
    public CharSequence getTitle() {
        return getName();
    }

    @Override
    public CharSequence getInfoText() {
        return null;
    }

    @Override
    public String getType() {
        return "PARK";
    }

    @Override
    public Bitmap getBitmapIcon(Context context) {
        // Converts the circular PARK mode drawable into a Bitmap.
        return com.is.android.sharedextensions.ConvertersKt.toBitmap(ModesKt.getDrawableCircle(Modes.PARK, context));
    }

    /**
     * Formats the distance, then wraps it in "to stand" wording for a start park and "from stand"
     * wording otherwise.
     */
    @Override
    public CharSequence getDistanceAsString() {
        String distanceFormatted = FormatTools.formatDistance(getDistance(), false);
        if (isParkStart()) {
            return ISApp.getAppContext().getResources().getString(R.string.distance_to_stand_view_details, distanceFormatted);
        } else {
            return ISApp.getAppContext().getResources().getString(R.string.distance_from_stand_view_details, distanceFormatted);
        }
    }

    @Override
    public CharSequence getKindAsString() {
        return ISApp.getAppContext().getResources().getString(R.string.places);
    }

    @Override
    public String getChanceDescription() {
        return null;
    }

    @Override
    public CharSequence getChanceValue() {
        return null;
    }

    @Override
    public boolean isChanceInfoAvailable() {
        return false;
    }

    @Override
    public String getDatePredictionText() {
        return null;
    }

    @Override
    public CharSequence getChangeText() {
        return ISApp.getAppContext().getResources().getString(R.string.roadmap_parks_parking_change_label);
    }

    @Override
    public int getCount() {
        return getAvailableNumber();
    }

    /**
     * In real time the count is mapped to a colour resource and resolved to a colour; a -1 from
     * that lookup is returned unchanged. Without real time the colour is opaque black.
     */
    @Override
    public int getStatusColor() {
        if (isRealtime()) {
            int containerColorPark = Tools.getContainerColorPark(getCount());
            if (containerColorPark != -1) {
                return ISApp.getAppContext().getResources().getColor(containerColorPark);
            }
            return containerColorPark;
        } else {
            // opaque black
            return 0xFF000000;
        }
    }

    /**
     * Picks the plural form from getCount, using availability wording in real time and capacity
     * wording otherwise.
     */
    @Override
    public String getCountDescription() {
        if (isRealtime()) {
            return ISApp.getAppContext().getResources().getQuantityString(R.plurals.roadmap_parks_availability_stand, getCount());
        } else {
            return ISApp.getAppContext().getResources().getQuantityString(R.plurals.roadmap_parks_capacity_stand, getCount());
        }
    }

    /**
     * Copies into a new list because a List of Park cannot be returned as a List of
     * TimelineStandInterface; a null list stays null.
     */
    @Override
    public List<TimelineStandInterface> getStandAlternatives() {
        if (alternatives == null) {
            return null;
        }
        List<TimelineStandInterface> result = new ArrayList<>();
        result.addAll(alternatives);
        return result;
    }

    @Override
    public boolean isAvailabilityRealTime() {
        return isRealtime();
    }

    /**
     * Shows the "now" label only for live data and an empty string otherwise.
     */
    @Override
    public String getLastUpdatedDisponibilityText() {
        if (isRealtime()) {
            return ISApp.getAppContext().getResources().getString(R.string.now_label);
        } else {
            return "";
        }
    }

    /**
     * Does not check availability. Capacity -1 gives "". With 0 free spots only the capacity label
     * is shown, such as the capacity label followed by " : 40". With 12 free it shows the parks
     * label with 12, a "|", and the capacity label with 40.
     */
    @Override
    public String getMarkerSnippet() {
        Context context = ISApp.getAppContext();
        if (capacity == -1) {
            return "";
        }
        if (availableparks == 0) {
            return context.getResources().getString(R.string.capacity) + " : " + capacity;
        }

        return context.getResources().getString(R.string.parks) + " : " + availableparks + " | " + context.getResources().getString(R.string.capacity) + " : " + capacity;
    }

    @Override
    public String getMarkerTitle() {
        return getName();
    }

    @Override
    public BitmapDescriptor getMarkerIcon() {
        return BitmapDescriptorFactory.fromBitmap(getParkIconColor());
    }

    /**
     * Uses the base colour when capacity is unknown or availability is 0. Otherwise it uses green
     * for 10 or more free spots, orange for 1 to 9 and red for 0. For example, 7 free spots gives
     * orange. A negative count falls through to the base colour.
     */
    public Bitmap getParkIconColor() {
        int parkIconBackground = ModesKt.getDrawable(Modes.PARK);

        // Gets the mode's colour resource, with black as the fallback, and then resolves it to a
        // colour value.
        int baseColor = ModesKt.getColorRes(Modes.PARK, R.color.black);
        baseColor = CompatsKt.getCompatColor(ISApp.getAppContext(), baseColor);
        if (capacity == -1) {
            return getBitmap(parkIconBackground, baseColor);
        }
        if (availability == 0) {
            return getBitmap(parkIconBackground, baseColor);
        }
        if (availableparks >= 10) {
            return getBitmap(parkIconBackground, CompatsKt.getCompatColor(ISApp.getAppContext(), R.color.real_time_green));
        } else if (availableparks < 10 && availableparks > 0) {
            return getBitmap(parkIconBackground, CompatsKt.getCompatColor(ISApp.getAppContext(), R.color.real_time_orange));
        } else if (availableparks == 0) {
            return getBitmap(parkIconBackground, CompatsKt.getCompatColor(ISApp.getAppContext(), R.color.real_time_red));
        }
        return getBitmap(parkIconBackground, baseColor);
    }

    /**
     * Tints the map drawable with the colour and converts it to a Bitmap for the marker.
     */
    protected Bitmap getBitmap(int icon, int color) {
        return ConvertersKt.toBitmap(ModesKt.getDrawableMap(ISApp.getAppContext(), icon, color));
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
