/*
 * Holds one section of a trip result as it arrives from a JSON web service, and hands it across
 * Android components as a Parcelable. Gson fills the fields through their serialized keys, and
 * some fields also carry Jackson names. The getters mostly return the stored values, but a few
 * derive results. Dates are parsed from either an ISO-8601 string or a legacy string. Route
 * geometry comes from shapes, shape or routeprojection in that order of preference. The
 * highest-priority disruption and a public-transit flag are computed on demand. Parcelling writes
 * and reads a fixed subset of the fields in one shared order.
 */
package com.is.android.domain.trip.results;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.calberio.model.core.data.transport.Modes;
import com.calberio.webservice.core.data.ActionResponse;
import com.is.android.domain.aroundme.ArrivalBikePark;
import com.is.android.domain.disruptions.Disruption;
import com.is.android.domain.disruptions.DisruptionExtKt;
import com.is.android.domain.network.location.ExitPoint;
import com.is.android.domain.network.location.SecureBikePark;
import com.is.android.domain.network.location.bikesharingstation.BikeSharingStation;
import com.is.android.domain.network.location.freefloating.FreeFloatingVehicleInformation;
import com.is.android.domain.network.location.kickscooterstation.KickScooterStation;
import com.is.android.domain.network.location.parks.Park;
import com.is.android.domain.network.location.parks.ParkAndRide;
import com.is.android.domain.network.location.stop.StopPoint;
import com.is.android.domain.network.location.tod.TodBookingInfo;
import com.is.android.domain.ridesharing.RideSharingPark;
import com.is.android.domain.ridesharing.ad.RideSharingAd;
import com.is.android.domain.ridesharing.userjourney.UserJourney;
import com.is.android.domain.schedules.vehiclejourney.VehicleJourney;
import com.is.android.domain.trip.results.pathinfo.PathBikeElevation;
import com.is.android.domain.trip.results.pathinfo.RoadInfos;
import com.is.android.domain.trip.results.pathinfo.bikepathinfo.BikeInfo;
import com.is.android.domain.trip.results.pathinfo.bikepathinfo.BikeSharingInfo;
import com.is.android.domain.trip.results.pathinfo.carrental.CarRental;
import com.is.android.domain.trip.results.pathinfo.carrental.CarRentalStation;
import com.is.android.domain.trip.results.pathinfo.flightpathinfo.AirFlightPath;
import com.is.android.domain.trip.results.pathinfo.ridehailing.RideHailingInfo;
import com.is.android.domain.trip.results.pathinfo.scooter.ScooterInfo;
import com.is.android.domain.trip.results.pathinfo.taxi.TaxiInfo;
import com.is.android.domain.trip.results.pathinfo.vtc.VtcInfo;
import com.is.android.tools.date.DateFormatInterface;
import com.is.android.tools.date.DateTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Path implements Parcelable, DateFormatInterface {
    /**
     * Bound under the same key for both Gson and Jackson, so either mapper fills it from an
     * "actions" array.
     */
    @SerializedName("actions")
    @JsonProperty("actions")
    private List<ActionResponse> actions;
    @SerializedName(value = "start")
    private StopPoint start;
    @SerializedName(value = "end")
    private StopPoint end;
    @SerializedName(value = "mode")
    private String mode;
    @SerializedName(value = "score")
    private MatchingScore score;
    /**
     * Starts as an empty list, so a response without this key leaves getIndications returning an
     * empty list rather than null when Gson builds the object through the no-arg constructor.
     */
    @SerializedName(value = "indications")
    private List<Indication> indications = new ArrayList();
    /**
     * Legacy start time string; getDepartureDate only parses it when startDateTimeIso8601 is null.
     */
    @SerializedName(value = "startdatetime")
    private String startdatetime;
    @SerializedName(value = "startDateTimeIso8601")
    private String startDateTimeIso8601;
    /**
     * Single encoded route geometry; getRouteProjection prefers it over routeprojection whenever
     * it is non-null and not the empty string.
     */
    @SerializedName(value = "shape")
    private String shape;
    /**
     * Multi-part geometry; getRouteProjections returns this array in preference to shape and
     * routeprojection whenever it has at least one element.
     */
    @SerializedName(value = "shapes")
    private String[] shapes;
    @SerializedName(value = "extendedShape")
    private ExtendedShape extendedShape;
    @SerializedName(value = "arrivaldatetime")
    private String arrivaldatetime;
    @SerializedName(value = "arrivalDateTimeIso8601")
    private String arrivalDateTimeIso8601;
    /**
     * Last-resort geometry, used by getRouteProjection only when shape is null or "".
     */
    @SerializedName(value = "routeprojection")
    private String routeprojection;
    @SerializedName(value = "origin")
    private String origin;
    /**
     * Gson accepts either "stoppoints" or "stopPoints" for this list, and it defaults to empty
     * when both keys are absent.
     */
    @SerializedName(alternate = {"stopPoints"}, value = "stoppoints")
    private List<StopPoint> stoppoints = new ArrayList();
    /**
     * These numeric fields are primitives, so a key missing from the JSON leaves them at 0 rather
     * than null.
     */
    @SerializedName(value = "waittime")
    private long waittime;
    @SerializedName(value = "pathtime")
    private long pathtime;
    @SerializedName(value = "pathlength")
    private long pathlength;
    @SerializedName(value = "durationTraffic")
    private long durationTraffic;
    @SerializedName(value = "duration")
    private long duration;
    @SerializedName(value = "distance")
    private long distance;
    /**
     * Stored as int and written to the parcel with writeInt, unlike the surrounding long values.
     */
    @SerializedName(value = "cost")
    private int cost;
    /**
     * Elements are untyped, so the parcel round trip goes through writeList and readList instead
     * of a typed list.
     */
    @SerializedName(value = "otherParks")
    private List<Object> otherParks = new ArrayList();
    @SerializedName(value = "pathtimeTraffic")
    private long pathtimeTraffic;
    @SerializedName(value = "parkingSpots")
    private long parkingSpots;
    /**
     * Gson reads either "infos_start" or "infosStart", and Jackson reads "infos_start".
     */
    @JsonProperty("infos_start")
    @SerializedName(alternate = {"infosStart"}, value = "infos_start")
    private BikeInfo infosStart;
    @JsonProperty("infos_end")
    @SerializedName(alternate = {"infosEnd"}, value = "infos_end")
    private BikeInfo infosEnd;
    @SerializedName(value = "taxiRides")
    private TaxiInfo taxiRides;
    @JsonProperty("operatorid")
    @SerializedName(alternate = {"operatorId"}, value = "operatorid")
    private String operatorId;
    @SerializedName(alternate = {"bikesharingStation"}, value = "bikesharingstation")
    private BikeSharingStation bikesharingstation;
    @SerializedName(alternate = {"kickScooterStation"}, value = "kickscooterstation")
    private KickScooterStation kickScooterStation;
    @JsonProperty(value = "carrental")
    @SerializedName(alternate = {"carRental"}, value = "carrental")
    private CarRental carRental;
    @JsonProperty(value = "carRentalStation")
    @SerializedName(value = "carRentalStation")
    private CarRentalStation carRentalStation;
    @SerializedName(alternate = {"bikesharing"}, value = "bikeSharing")
    private BikeSharingInfo bikeSharing;
    @JsonProperty("roadinfos")
    @SerializedName(value = "roadinfos")
    private RoadInfos roadinfos;
    @JsonProperty("elevation")
    @SerializedName(value = "elevation")
    private PathBikeElevation elevation;
    @JsonProperty("vehiclejourney")
    @SerializedName(alternate = {"vehicleJourney"}, value = "vehiclejourney")
    private VehicleJourney vehiclejourney;
    /**
     * Its getter calls fromChild on the stored Park before returning it; the same pattern applies
     * to parkandride and rideSharingPark.
     */
    @JsonProperty(value = "park")
    @SerializedName(value = "park")
    private Park park;
    @SerializedName(value = "parkandride")
    private ParkAndRide parkandride;
    @SerializedName(value = "bikePark")
    private ArrivalBikePark bikePark;
    @SerializedName(value = "rideSharingPark")
    private RideSharingPark rideSharingPark;
    @SerializedName(alternate = {"userJourneys"}, value = "userjourneys")
    private List<UserJourney> userjourneys;
    @SerializedName(alternate = {"ridesharingAds"}, value = "ridesharingads")
    private List<RideSharingAd> ridesharingads;
    @SerializedName(value = "disruptions")
    private List<Disruption> disruptions;
    @SerializedName(value = "arrivalBikePark")
    private ArrivalBikePark arrivalBikePark;
    @SerializedName(value = "exit")
    @JsonProperty(value = "exit")
    private ExitPoint exitPoint;
    @SerializedName(value = "vtcInformation")
    private VtcInfo vtcInformation;
    @SerializedName(value = "rideHailingInformation")
    private RideHailingInfo rideHailingInformation;
    @SerializedName(value = "scooterInformation")
    private ScooterInfo scooterInformation;
    @SerializedName(value = "booking")
    private TodBookingInfo booking;


    @SerializedName(value = "notes")
    private List<Notes> notes = new ArrayList<>();
    @SerializedName(value = "fareInformation")
    private JourneyFareInformation fareInformation;

    /**
     * A primitive flag that defaults to false when absent from the JSON, and it is not written to
     * the parcel.
     */
    @SerializedName(value = "outward")
    @JsonProperty(value = "outward")
    private boolean outward;

    @JsonProperty("freeFloatingVehicleInformation")
    @SerializedName(value = "freeFloatingVehicleInformation")
    private FreeFloatingVehicleInformation freeFloatingVehicleInformation;

    @SerializedName(value = "flightpath")
    private AirFlightPath flightpath;

    /**
     * The check-in and check-out variants share the FreeFloatingVehicleInformation type with
     * freeFloatingVehicleInformation but are mapped from separate keys.
     */
    @JsonProperty(value = "freeFloatingVehicleInformationCheckIn")
    @SerializedName(value = "freeFloatingVehicleInformationCheckIn")
    private FreeFloatingVehicleInformation freeFloatingVehicleInformationCheckIn;

    @JsonProperty(value = "freeFloatingVehicleInformationCheckOut")
    @SerializedName(value = "freeFloatingVehicleInformationCheckOut")
    private FreeFloatingVehicleInformation freeFloatingVehicleInformationCheckOut;

    @SerializedName("secureBikePark")
    @JsonProperty("secureBikePark")
    private SecureBikePark secureBikePark;

    @Nullable
    public JourneyFareInformation getFareInformation() {
        return this.fareInformation;
    }

    public void setFareInformation(@Nullable JourneyFareInformation fareInformation) {
        this.fareInformation = fareInformation;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this Path; it
     * starts empty and is not carried through the parcel.
     */
    @NonNull
    public List<Notes> getNotes() {
        return notes;
    }

    public void setNotes(@NonNull List<Notes> notes) {
        this.notes = notes;
    }

    @Nullable
    public PathBikeElevation getElevation() {
        return this.elevation;
    }

    public void setElevation(@Nullable PathBikeElevation elevation) {
        this.elevation = elevation;
    }

    @Nullable
    public List<UserJourney> getUserjourneys() {
        return this.userjourneys;
    }

    public void setUserjourneys(@Nullable List<UserJourney> userjourneys) {
        this.userjourneys = userjourneys;
    }

    @Nullable
    public BikeSharingStation getBikesharingstation() {
        return this.bikesharingstation;
    }

    @Nullable
    public KickScooterStation getKickScooterStation() {
        return this.kickScooterStation;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDistance() {
        return this.distance;
    }

    public long getDurationTraffic() {
        return this.durationTraffic;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public int getCost() {
        return this.cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setBikesharingstation(@Nullable BikeSharingStation bikesharingstation) {
        this.bikesharingstation = bikesharingstation;
    }

    public void setKickScooterStation(@Nullable KickScooterStation kickScooterStation) {
        this.kickScooterStation = kickScooterStation;
    }

    @Nullable
    public BikeSharingInfo getBikeSharing() {
        return this.bikeSharing;
    }

    @Nullable
    public CarRental getCarRental() {
        return carRental;
    }

    public void setCarRental(@Nullable CarRental carRental) {
        this.carRental = carRental;
    }

    @Nullable
    public CarRentalStation getCarRentalStation() {
        return carRentalStation;
    }

    public void setCarRentalStation(@Nullable CarRentalStation carRentalStation) {
        this.carRentalStation = carRentalStation;
    }

    public void setBikeSharing(@Nullable BikeSharingInfo bikeSharing) {
        this.bikeSharing = bikeSharing;
    }

    public String getOrigin() {
        return this.origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /**
     * Returns only the raw shape field; getRouteProjection also falls back to routeprojection.
     */
    @Deprecated
    public String getShape() {
        return shape;
    }

    @Deprecated
    public void setShape(String shape) {
        this.shape = shape;
    }

    @Nullable
    public String[] getShapes() {
        return shapes;
    }

    public void setShapes(@Nullable String[] shapes) {
        this.shapes = shapes;
    }

    public ExtendedShape getExtendedShape() {
        return extendedShape;
    }

    public void setExtendedShape(ExtendedShape extendedShape) {
        this.extendedShape = extendedShape;
    }

    public ArrivalBikePark getArrivalBikePark() {
        return arrivalBikePark;
    }

    public void setArrivalBikePark(ArrivalBikePark arrivalBikePark) {
        this.arrivalBikePark = arrivalBikePark;
    }

    @Nullable
    public ExitPoint getExitPoint() {
        return this.exitPoint;
    }

    public void setExitPoint(ExitPoint exitPoint) {
        this.exitPoint = exitPoint;
    }

    public FreeFloatingVehicleInformation getFreeFloatingVehicleInformation() {
        return this.freeFloatingVehicleInformation;
    }

    public void setFreeFloatingVehicleInformation(FreeFloatingVehicleInformation freeFloatingVehicleInformation) {
        this.freeFloatingVehicleInformation = freeFloatingVehicleInformation;
    }

    public FreeFloatingVehicleInformation getFreeFloatingVehicleInformationCheckIn() {
        return freeFloatingVehicleInformationCheckIn;
    }

    public RoadInfos getRoadinfos() {
        return this.roadinfos;
    }

    public void setPark(Park park) {
        this.park = park;
    }

    public void setParkandride(ParkAndRide parkandride) {
        this.parkandride = parkandride;
    }

    public AirFlightPath getFlightpath() {
        return flightpath;
    }

    /**
     * Calls fromChild on the stored ParkAndRide each time before returning that same instance, so
     * every caller sees it after that call; null is passed through unchanged.
     */
    public ParkAndRide getParkandride() {
        if (this.parkandride != null) {
            this.parkandride.fromChild();
        }

        return this.parkandride;
    }

    public boolean isOutward() {
        return outward;
    }

    /**
     * Same pattern as getParkandride: fromChild runs on every non-null access, and the field's own
     * instance is returned.
     */
    public RideSharingPark getRideSharingPark() {
        if (this.rideSharingPark != null) {
            this.rideSharingPark.fromChild();
        }

        return this.rideSharingPark;
    }

    /**
     * Same pattern as getParkandride: fromChild runs on every non-null access, and the field's own
     * instance is returned.
     */
    public Park getPark() {
        if (this.park != null) {
            this.park.fromChild();
        }

        return this.park;
    }

    /**
     * Picks shape unless it is null or empty. For example, shape "" with routeprojection "abc"
     * returns "abc", and with both null it returns null.
     */
    @Deprecated
    @Nullable
    public String getRouteProjection() {
        return this.shape == null || this.shape.equals("") ? this.routeprojection : this.shape;
    }

    @Nullable
    public String[] getRouteProjections() {
        // When shapes is null or empty, this falls back to a one-element array around
        // getRouteProjection(), or to null when there is no route projection either.
        return this.shapes != null && this.shapes.length > 0 ? this.shapes : this.getRouteProjection() != null ? new String[]{this.getRouteProjection()} : null;
    }

    public void setRouteprojection(@Nullable String routeprojection) {
        this.routeprojection = routeprojection;
    }

    /**
     * True only when getRouteProjections yields a non-null, non-empty array, which covers geometry
     * from shapes, shape or routeprojection. It calls getRouteProjections twice, so each call
     * rebuilds the one-element fallback array.
     */
    public boolean hasShape() {
        return getRouteProjections() != null && getRouteProjections().length > 0;
    }

    public StopPoint getStart() {
        return this.start;
    }

    public String getMode() {
        return this.mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public List<Indication> getIndications() {
        return this.indications;
    }

    public StopPoint getEnd() {
        return this.end;
    }

    /**
     * Boxes the primitive field, so the result is never null, and it is 0 when the JSON omitted
     * the value.
     */
    public Long getWaittime() {
        return this.waittime;
    }

    /**
     * The argument is unboxed into a primitive long, so passing null throws a
     * NullPointerException.
     */
    public void setWaittime(Long waittime) {
        this.waittime = waittime;
    }

    public String getStartdatetime() {
        return this.startdatetime;
    }

    public String getStartDateTimeIso8601() {
        return this.startDateTimeIso8601;
    }

    public void setStartdatetime(String startdatetime) {
        this.startdatetime = startdatetime;
    }

    public void setStartDateTimeIso8601(String startDateTimeIso8601) {
        this.startDateTimeIso8601 = startDateTimeIso8601;
    }

    public String getArrivaldatetime() {
        return this.arrivaldatetime;
    }

    public String getArrivalDateTimeIso8601() {
        return this.arrivalDateTimeIso8601;
    }

    public void setArrivaldatetime(String arrivaldatetime) {
        this.arrivaldatetime = arrivaldatetime;
    }

    public void setArrivalDateTimeIso8601(String arrivalDateTimeIso8601) {
        this.arrivalDateTimeIso8601 = arrivalDateTimeIso8601;
    }

    /**
     * Uses the ISO-8601 string whenever it is non-null, even if startdatetime is also set.
     * Otherwise it passes startdatetime to DateTools.getDate together with this object as the
     * DateFormatInterface, which pairs the legacy string with the pattern from getDateFormat.
     */
    @Nullable
    public Date getDepartureDate() {
        return this.startDateTimeIso8601 == null ? DateTools.getDate(this.startdatetime, this) : DateTools.parseISO8601Date(this.startDateTimeIso8601);
    }

    /**
     * Mirrors getDepartureDate for the arrival strings: ISO-8601 first, then the legacy
     * arrivaldatetime with this object's format.
     */
    @Nullable
    public Date getArrivalDate() {
        return this.arrivalDateTimeIso8601 == null ? DateTools.getDate(this.arrivaldatetime, this) : DateTools.parseISO8601Date(this.arrivalDateTimeIso8601);
    }

    /**
     * The pattern for the legacy startdatetime and arrivaldatetime strings: four-digit year,
     * month, day, then a 24-hour time with seconds, separated by a space.
     */
    @Override
    public String getDateFormat() {
        return "yyyy-MM-dd HH:mm:ss";
    }

    /**
     * Both setters unbox a Long into a primitive field, so a null argument throws a
     * NullPointerException.
     */
    public void setPathtime(Long pathtime) {
        this.pathtime = pathtime;
    }

    public void setPathlength(Long pathlength) {
        this.pathlength = pathlength;
    }

    /**
     * Boxes the primitive count, which is 0 when the JSON lacked parkingSpots.
     */
    public Long getParkingSpots() {
        return this.parkingSpots;
    }

    public List<StopPoint> getStoppoints() {
        return this.stoppoints;
    }

    public VehicleJourney getVehiclejourney() {
        return this.vehiclejourney;
    }

    @Nullable
    public TaxiInfo getTaxiRides() {
        return taxiRides;
    }

    @Nullable
    public VtcInfo getVtcInfo() {
        return this.vtcInformation;
    }

    @Nullable
    public RideHailingInfo getRideHailingInfo() {
        return this.rideHailingInformation;
    }

    public ScooterInfo getScooterInfo() {
        return scooterInformation;
    }

    public void setStart(StopPoint start) {
        this.start = start;
    }

    public void setEnd(StopPoint end) {
        this.end = end;
    }

    public List<Disruption> getDisruptions() {
        return disruptions;
    }

    public void setDisruptions(List<Disruption> disruptions) {
        this.disruptions = disruptions;
    }

    /**
     * Keeps a disruption only when its priority is strictly greater than the best so far, so on
     * ties the earliest in list order wins. For example, priorities 2, 5, 5 return the first 5. A
     * null or empty list returns null.
     */
    @Nullable
    public Disruption getMaximumPriorityDisruption() {
        Disruption disruptionMax = null;
        // get the disruption with the highest priority
        if (this.disruptions != null && !this.disruptions.isEmpty()) {
            for (Disruption disruption : this.disruptions) {
                int currentDisruptionPriority = DisruptionExtKt.getPriority(disruption);
                if (disruptionMax == null || currentDisruptionPriority > DisruptionExtKt.getPriority(disruptionMax)) {
                    disruptionMax = disruption;
                }
            }
        }
        return disruptionMax;
    }

    /**
     * Converts the mode string through Modes.Companion.fromEnum and checks it against the public
     * transport set. A null mode, or one that fromEnum maps to null, gives false.
     */
    public boolean isPublicTransitPath() {
        Modes mode = this.mode != null ? Modes.Companion.fromEnum(this.mode) : null;
        return mode != null && Modes.Companion.getPUBLIC_TRANSPORT_MODES().contains(mode);
    }

    public List<RideSharingAd> getRidesharingads() {
        return ridesharingads;
    }

    /**
     * No-arg constructor; Gson uses it, which keeps the field initializers and their empty lists.
     */
    public Path() {
    }

    /**
     * Formats the departure time as two-digit hour, a literal h, and two-digit minutes, so 9:05
     * becomes "09h05". getDepartureDate is nullable, and a null date makes format throw.
     */
    public String startHour() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH'h'mm", Locale.getDefault());
        return dateFormat.format(getDepartureDate());
    }

    /**
     * Same "HH'h'mm" formatting as startHour, applied to getArrivalDate, so 18:40 becomes "18h40";
     * a null arrival date makes format throw.
     */
    public String arrivalHour() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH'h'mm", Locale.getDefault());
        return dateFormat.format(getArrivalDate());
    }

    /**
     * Returns -1 as the value for a missing score; otherwise it returns the score's own value.
     */
    public int getScoreValue() {
        if (this.score == null) {
            return -1;
        } else {
            return this.score.getValue();
        }
    }

    public MatchingScore getScore() {
        return this.score;
    }

    public void setScore(MatchingScore score) {
        this.score = score;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, because Parcel values carry
     * no keys. Adding, removing or reordering a field in one method without the same change at the
     * same position in the other shifts every later read. Fields not read here, such as actions,
     * score, shapes, notes, outward and fareInformation, keep their declared initial values.
     */
    protected Path(Parcel in) {
        this.start = in.readParcelable(StopPoint.class.getClassLoader());
        this.end = in.readParcelable(StopPoint.class.getClassLoader());
        this.mode = in.readString();
        this.startdatetime = in.readString();
        this.startDateTimeIso8601 = in.readString();
        this.shape = in.readString();
        this.extendedShape = in.readParcelable(ExtendedShape.class.getClassLoader());
        this.arrivaldatetime = in.readString();
        this.arrivalDateTimeIso8601 = in.readString();
        this.routeprojection = in.readString();
        this.origin = in.readString();
        this.waittime = in.readLong();
        this.pathtime = in.readLong();
        this.pathlength = in.readLong();
        this.durationTraffic = in.readLong();
        this.duration = in.readLong();
        this.distance = in.readLong();
        this.cost = in.readInt();
        this.pathtimeTraffic = in.readLong();
        this.parkingSpots = in.readLong();
        this.infosStart = in.readParcelable(BikeInfo.class.getClassLoader());
        this.infosEnd = in.readParcelable(BikeInfo.class.getClassLoader());
        this.taxiRides = in.readParcelable(TaxiInfo.class.getClassLoader());
        this.bikesharingstation = in.readParcelable(BikeSharingStation.class.getClassLoader());
        this.elevation = in.readParcelable(PathBikeElevation.class.getClassLoader());
        this.vehiclejourney = in.readParcelable(VehicleJourney.class.getClassLoader());
        this.park = in.readParcelable(Park.class.getClassLoader());
        this.parkandride = in.readParcelable(ParkAndRide.class.getClassLoader());
        this.rideSharingPark = in.readParcelable(ParkAndRide.class.getClassLoader());
        this.flightpath = in.readParcelable(AirFlightPath.class.getClassLoader());
        // createTypedArrayList matches writeTypedList, which writes -1 for a null list, so a list
        // written as null comes back null; this applies to userjourneys through stoppoints.
        this.userjourneys = in.createTypedArrayList(UserJourney.CREATOR);
        this.ridesharingads = in.createTypedArrayList(RideSharingAd.CREATOR);
        this.disruptions = in.createTypedArrayList(Disruption.CREATOR);
        this.indications = in.createTypedArrayList(Indication.CREATOR);
        this.stoppoints = in.createTypedArrayList(StopPoint.CREATOR);
        this.arrivalBikePark = in.readParcelable(ArrivalBikePark.class.getClassLoader());
        this.exitPoint = in.readParcelable(ExitPoint.class.getClassLoader());
        // readList appends into an existing list, so a fresh ArrayList is created first;
        // otherParks is the last value in the parcel.
        this.otherParks = new ArrayList();
        in.readList(this.otherParks, Object.class.getClassLoader());
    }

    /**
     * Returns 0, so the parcel reports no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the parcelled subset in the fixed order that the Path(Parcel) constructor reads back.
     * Nested Parcelables go through writeParcelable with the same flags, and the lists go through
     * writeTypedList or writeList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.start, flags);
        dest.writeParcelable(this.end, flags);
        dest.writeString(this.mode);
        dest.writeString(this.startdatetime);
        dest.writeString(this.startDateTimeIso8601);
        dest.writeString(this.shape);
        dest.writeParcelable(this.extendedShape, flags);
        dest.writeString(this.arrivaldatetime);
        dest.writeString(this.arrivalDateTimeIso8601);
        dest.writeString(this.routeprojection);
        dest.writeString(this.origin);
        dest.writeLong(this.waittime);
        dest.writeLong(this.pathtime);
        dest.writeLong(this.pathlength);
        dest.writeLong(this.durationTraffic);
        dest.writeLong(this.duration);
        dest.writeLong(this.distance);
        dest.writeInt(this.cost);
        dest.writeLong(this.pathtimeTraffic);
        dest.writeLong(this.parkingSpots);
        dest.writeParcelable(this.infosStart, flags);
        dest.writeParcelable(this.infosEnd, flags);
        dest.writeParcelable(this.taxiRides, flags);
        dest.writeParcelable(this.bikesharingstation, flags);
        dest.writeParcelable(this.elevation, flags);
        dest.writeParcelable(this.vehiclejourney, flags);
        dest.writeParcelable(this.park, flags);
        dest.writeParcelable(this.parkandride, flags);
        dest.writeParcelable(this.rideSharingPark, flags);
        dest.writeParcelable(this.flightpath, flags);
        dest.writeTypedList(this.userjourneys);
        dest.writeTypedList(this.ridesharingads);
        dest.writeTypedList(this.disruptions);
        dest.writeTypedList(this.indications);
        dest.writeTypedList(this.stoppoints);
        dest.writeParcelable(this.arrivalBikePark, flags);
        dest.writeParcelable(this.exitPoint, flags);
        dest.writeList(this.otherParks);
    }

    /**
     * Android's Parcel reading looks up this public static CREATOR to rebuild Path objects through
     * the protected Path(Parcel) constructor and to allocate Path arrays.
     */
    public static final Creator<Path> CREATOR = new Creator<Path>() {
        @Override
        public Path createFromParcel(Parcel source) {
            return new Path(source);
        }

        @Override
        public Path[] newArray(int size) {
            return new Path[size];
        }
    };

    public List<ActionResponse> getActions() {
        return actions;
    }

    public void setActions(List<ActionResponse> actions) {
        this.actions = actions;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public ArrivalBikePark getBikePark() {
        return bikePark;
    }

    public void setBikePark(ArrivalBikePark bikePark) {
        this.bikePark = bikePark;
    }

    public SecureBikePark getSecureBikePark() {
        return secureBikePark;
    }

    public void setSecureBikePark(SecureBikePark secureBikePark) {
        this.secureBikePark = secureBikePark;
    }

    /**
     * Returns the booking that Gson read from "booking"; it has no setter and is not written to
     * the parcel, so a parcelled copy returns null.
     */
    public TodBookingInfo getBooking() {
        return this.booking;
    }
}
