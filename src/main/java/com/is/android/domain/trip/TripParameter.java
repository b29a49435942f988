/*
 * Holds the state of one journey search: origin, optional via and destination POIs, departure and
 * arrival times, which transport modes are on, and per-search options such as speeds, tolls,
 * accessibility and criterion. The constructor builds the option objects and then seeds the mode
 * flags from the current network's mode list through resetToDefaultModes and onModeSet. The time
 * getters read a network option and, when it is -1, move past times to now before returning, so
 * reading can change stored state. Instances travel as a Parcelable, and writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.is.android.domain.trip;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.calberio.log.Timber;
import com.calberio.model.core.data.transport.Modes;
import com.is.android.Contents;
import com.is.android.Parameters;
import com.is.android.domain.network.NetworkIds;
import com.is.android.domain.network.location.line.Line;
import com.is.android.domain.network.location.stop.Stop;
import com.is.android.domain.poi.POI;
import com.is.android.domain.trip.tripparameteroption.TripParameterOptionAccessibilityDisplay;
import com.is.android.domain.trip.tripparameteroption.TripParameterOptionAvoidTolls;
import com.is.android.domain.trip.tripparameteroption.TripParameterOptionBikeSpeed;
import com.is.android.domain.trip.tripparameteroption.TripParameterOptionCriterion;
import com.is.android.domain.trip.tripparameteroption.TripParameterOptionSchool;
import com.is.android.domain.trip.tripparameteroption.TripParameterOptionWalkSpeed;
import com.is.android.domain.trip.tripparameteroption.TripParameterOptionWheelchairBoarding;
import com.is.android.tools.HourFormatInterface;
import com.is.android.tools.date.DateTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class TripParameter implements Parcelable, HourFormatInterface {

    /**
     * Parses the machine form of a time in setArrivalTime(String). It is not parceled; each
     * instance builds its own formatter in the default locale at creation.
     */
    private final SimpleDateFormat JOURNEY_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Formats dates for getDeparture and getArrival as abbreviated day name, day of month,
     * abbreviated month name and year, in the default locale.
     */
    private final SimpleDateFormat DISPLAY_DATE_FORMAT = new SimpleDateFormat("EEE d MMM yyyy", Locale.getDefault());

    /**
     * Required by the Parcelable contract; rebuilds instances through the protected Parcel
     * constructor.
     */
    public static final Creator<TripParameter> CREATOR = new Creator<TripParameter>() {
        @Override
        public TripParameter createFromParcel(Parcel source) {
            return new TripParameter(source);
        }
        @Override
        public TripParameter[] newArray(int size) {
            return new TripParameter[size];
        }
    };

    private POI from;
    private POI via;
    private POI to;

    private Date departureTime;
    /**
     * Carried through the parcel like the other dates, as epoch milliseconds with -1 standing for
     * null.
     */
    private Date departureUserJourney;
    private Date arrivalTime;

    private String rideSharingType;

    private boolean carActive;
    private boolean bikeActive;

    /**
     * Combined with the app-wide Parameters.isMultimodal() in isMultimodalSearch. It is not
     * parceled, and the Parcel constructor resets it to true.
     */
    private boolean forceMultimodalActivation = true;
    private boolean walkActive;
    private boolean taxiActive;
    private boolean rideSharingActive;
    private boolean freeFloatingScooterActive;
    private boolean vtcActive;

    private TripParameterOptionAccessibilityDisplay optionAccessibilityDisplay;
    private TripParameterOptionWheelchairBoarding optionWheelchairBoarding;
    private TripParameterOptionBikeSpeed optionBikeSpeed;
    private TripParameterOptionWalkSpeed optionWalkSpeed;
    private TripParameterOptionAvoidTolls avoidTolls;
    private TripParameterOptionCriterion criteria;
    private TripParameterOptionSchool useSchool;

    private TripType type;
    private int idDatabase;

    /**
     * Stops and lines to exclude from the search. The add methods create these lists lazily, so
     * the getters return null on a new instance with nothing added, while an unparcelled instance
     * always has lists, possibly empty.
     */
    private List<Stop> evictPoints;
    private List<Line> evictLines;
    private boolean isViaEnabled;
    private boolean carRentalActive;
    private Integer[] tripResultsTabsType;

    /**
     * Builds a search with default options and modes. Via points are enabled unless
     * NetworkIds.isStivo() returns true.
     */
    public TripParameter() {
        this.forceMultimodalActivation = true;
        carActive = false;
        bikeActive = false;
        walkActive = false;
        taxiActive = false;
        rideSharingActive = false;
        freeFloatingScooterActive = false;
        vtcActive = false;
        forceMultimodalActivation = true;
        setRideSharingType();

        optionAccessibilityDisplay = new TripParameterOptionAccessibilityDisplay();
        optionWheelchairBoarding = new TripParameterOptionWheelchairBoarding();
        optionBikeSpeed = new TripParameterOptionBikeSpeed();
        optionWalkSpeed = new TripParameterOptionWalkSpeed();
        avoidTolls = new TripParameterOptionAvoidTolls();
        criteria = new TripParameterOptionCriterion();
        useSchool = new TripParameterOptionSchool();

        // Must run after the option objects exist, because it calls setToDefaultValue on criteria
        // and useSchool. It also overwrites the flag assignments above with the network's modes.
        resetToDefaultModes();

        isViaEnabled = !NetworkIds.isStivo();
    }

    public void setMultimodalActive(boolean isMultimodalActive) {
        this.forceMultimodalActivation = isMultimodalActive;
    }

    /**
     * True only when both the app-wide setting and this instance's flag are set, so
     * setMultimodalActive(false) turns multimodal search off for this search alone.
     */
    public boolean isMultimodalSearch() {
        return Parameters.isMultimodal() && forceMultimodalActivation;
    }

    public void setIdDatabase(int idDatabase) {
        this.idDatabase = idDatabase;
    }

    public int getIdDatabase() {
        return idDatabase;
    }

    /**
     * Turns every mode flag off, restores the criterion and school options to their defaults, then
     * lets onModeSet turn on the modes the current network offers.
     */
    public void resetToDefaultModes() {
        carActive = false;
        bikeActive = false;
        walkActive = false;
        taxiActive = false;
        rideSharingActive = false;
        freeFloatingScooterActive = false;
        vtcActive = false;
        forceMultimodalActivation = true;
        carRentalActive = false;
        criteria.setToDefaultValue();
        useSchool.setToDefaultValue();
        onModeSet();
    }

    /**
     * Sets each flag to whether the current network's mode list contains its mode. For example, a
     * list of WALK and PBIKE turns walk and bike on and all the others off. An empty list leaves
     * the flags as they were, which after resetToDefaultModes means all off.
     */
    public void onModeSet() {
        List<Modes> modes = Contents.get().getNetwork().getModes();
        if (!modes.isEmpty()) {
            carActive = modes.contains(Modes.CAR);
            carRentalActive = modes.contains(Modes.CARRENTAL);
            // Either BIKE or PBIKE turns on the single bike flag.
            bikeActive = modes.contains(Modes.BIKE) || modes.contains(Modes.PBIKE);
            walkActive = modes.contains(Modes.WALK);
            taxiActive = modes.contains(Modes.PRIVATETAXI);
            rideSharingActive = modes.contains(Modes.RIDESHARING);
            freeFloatingScooterActive = modes.contains(Modes.SCOOTER);
            vtcActive = modes.contains(Modes.VTC);
        }
    }

    /**
     * The no-argument form sets the ride-sharing type to PASSENGER; the constructor uses it as the
     * default.
     */
    public void setRideSharingType() {
        this.rideSharingType = "PASSENGER";
    }

    public String getCriteria() {
        return criteria.getValue();
    }

    public boolean isAvoidTolls() {
        return avoidTolls.getValue();
    }

    /**
     * Builds the option string for the search: AVOIDTOLLS when the tolls option is on, otherwise
     * an empty string.
     */
    public String getOptions() {
        return avoidTolls.getValue() ? "AVOIDTOLLS" : "";
    }

    public void setAvoidTolls(boolean avoidTolls) {
        this.avoidTolls.setManualValue(avoidTolls);
    }

    public TripParameterOptionSchool getUseSchool() {
        return useSchool;
    }

    public boolean isUseSchool() {
        return useSchool.getValue();
    }

    public void setFromCurrentPosition() {
        // mode 12: current position
        from = new POI(12, Contents.get().getCurrentPlace());
        // Fills the new POI's data only when a current place is known.
        updateMyPositionIfExists();
    }

    /**
     * Refreshes whichever end is a mode-12 POI with the latest current place. The origin is
     * checked first: if it is mode 12, the destination is never looked at, even when no current
     * place is known.
     */
    public void updateMyPositionIfExists() {
        if (from != null && from.getMode() == 12) {
            if (Contents.get().getCurrentPlace() != null) from.setData(Contents.get().getCurrentPlace());
        } else if (Contents.get().getCurrentPlace() != null && to != null && to.getMode() == 12) {
            to.setData(Contents.get().getCurrentPlace());
        }
    }

    /**
     * Moves departure and arrival times that are in the past to now
     */
    public void updateDateToNowIfNeeded() {
        // Seconds are zeroed but milliseconds are kept. At 10:15:42.300, now becomes 10:15:00.300,
        // so a departure at 10:14 moves to that value while one at 10:15:20 stays as it is.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        Date now = calendar.getTime();
        if (departureTime != null && departureTime.before(now)) {
            departureTime = now;
        }
        if (arrivalTime != null && arrivalTime.before(now)) {
            arrivalTime = now;
        }
    }

    public void setRideSharingType(String rideSharingType) {
        this.rideSharingType = rideSharingType;
    }

    public String getRideSharingtype() {
        return rideSharingType;
    }

    public void setCarActive(boolean activation) {
        this.carActive = activation;
    }

    public void setBikeActive(boolean activation) {
        this.bikeActive = activation;
    }

    public POI getFrom() {
        return from;
    }

    public void setFrom(POI from) {
        this.from = from;
    }

    public POI getVia() {
        return via;
    }

    public void setVia(POI via) {
        this.via = via;
    }

    public POI getTo() {
        return to;
    }

    public void setTo(POI to) {
        this.to = to;
    }

    public Date getDepartureTime() {
        // The network option TPJOURNEY_NBDAYPAST equal to -1 selects useLocalTime, which moves
        // past times to now before returning. Any other value returns the stored time untouched.
        // Every no-argument time getter uses this same test.
        return getDepartureTime(Contents.get().getNetwork().getIntOption("TPJOURNEY_NBDAYPAST") == -1);
    }

    public Date getDepartureTime(boolean useLocalTime) {
        if (useLocalTime) {
            // Side effect: this updates both departureTime and arrivalTime, not only the one
            // returned.
            updateDateToNowIfNeeded();
        }
        return departureTime;
    }

    public String getDeparture() {
        return getDeparture(Contents.get().getNetwork().getIntOption("TPJOURNEY_NBDAYPAST") == -1);
    }

    public String getDeparture(boolean useLocalTime) {
        if (useLocalTime) {
            updateDateToNowIfNeeded();
        }
        // Returns an empty string, never null, when no departure is set; the other string getters
        // follow the same rule.
        return departureTime == null ? "" : DISPLAY_DATE_FORMAT.format(departureTime);
    }

    public String getDepartureHour() {
        return getDepartureHour(Contents.get().getNetwork().getIntOption("TPJOURNEY_NBDAYPAST") == -1);
    }

    public String getDepartureHour(boolean useLocalTime) {
        if (useLocalTime) {
            updateDateToNowIfNeeded();
        }
        return departureTime == null ? "" : DateTools.getHours(departureTime);
    }

    public String getArrival() {
        return getArrival(Contents.get().getNetwork().getIntOption("TPJOURNEY_NBDAYPAST") == -1);
    }

    public String getArrival(boolean useLocalTime) {
        if (useLocalTime) {
            updateDateToNowIfNeeded();
        }
        return arrivalTime == null ? "" : DISPLAY_DATE_FORMAT.format(arrivalTime);
    }

    public String getArrivalHour() {
        return getArrivalHour(Contents.get().getNetwork().getIntOption("TPJOURNEY_NBDAYPAST") == -1);
    }

    @SuppressWarnings("SameParameterValue")
    private String getArrivalHour(boolean useLocalTime) {
        if (useLocalTime) {
            updateDateToNowIfNeeded();
        }
        return arrivalTime == null ? "" : DateTools.getHours(arrivalTime);
    }

    /**
     * Parses the yyyy-MM-dd HH:mm:ss form. A null or empty string clears the arrival time. A
     * string that fails to parse is logged and leaves the current value unchanged.
     */
    public void setArrivalTime(String dateAsString) {
        try {
            setArrivalTime(!TextUtils.isEmpty(dateAsString) ? JOURNEY_DATE_FORMAT.parse(dateAsString) : null);
        } catch (ParseException e) {
            Timber.e(e);
        }
    }

    public void clearDepartureTime() {
        departureTime = null;
    }

    public void clearArrivalTime() {
        arrivalTime = null;
    }

    @SuppressWarnings("SameParameterValue")
    public void setDepartureTime(Date departureTime) {
        this.departureTime = departureTime;
    }

    public Date getArrivalTime() {
        return getArrivalTime(Contents.get().getNetwork().getIntOption("TPJOURNEY_NBDAYPAST") == -1);
    }

    @SuppressWarnings("SameParameterValue")
    private Date getArrivalTime(boolean useLocalTime) {
        if (useLocalTime) {
            updateDateToNowIfNeeded();
        }
        return arrivalTime;
    }

    public void setArrivalTime(Date dateArrivee) {
        this.arrivalTime = dateArrivee;
    }

    public TripType getType() {
        return type;
    }

    public void setType(TripType type) {
        this.type = type;
    }

    /**
     * True when either the accessibility-display option or the wheelchair-boarding option is on.
     */
    public boolean shouldDisplayAccessibilityInfoInJourney() {
        return this.getOptionAccessibilityDisplay().getValue()
                        || this.getOptionWheelchairBoarding().getValue();
    }

    public TripParameterOptionAccessibilityDisplay getOptionAccessibilityDisplay() {
        return optionAccessibilityDisplay;
    }

    public TripParameterOptionWheelchairBoarding getOptionWheelchairBoarding() {
        return optionWheelchairBoarding;
    }

    public TripParameterOptionBikeSpeed getOptionBikeSpeed() {
        return optionBikeSpeed;
    }

    public TripParameterOptionWalkSpeed getOptionWalkSpeed() {
        return optionWalkSpeed;
    }

    @SuppressWarnings("unused")
    public void setOptionWheelchairBoarding(TripParameterOptionWheelchairBoarding optionWheelchairBoarding) {
        this.optionWheelchairBoarding = optionWheelchairBoarding;
    }

    /**
     * Creates the list on first use; duplicates are kept as separate entries.
     */
    public void addEvictedLine(Line line) {
        if (evictLines == null) {
            evictLines = new ArrayList<>();
        }
        evictLines.add(line);
    }

    public void addEvictedPoint(Stop stop) {
        if (evictPoints == null) {
            evictPoints = new ArrayList<>();
        }
        evictPoints.add(stop);
    }

    public List<Line> getEvictLines() {
        return evictLines;
    }

    public List<Stop> getEvictPoints() {
        return evictPoints;
    }

    /**
     * Equality looks only at the origin and destination. Times, via, modes and options are
     * ignored, so two searches that differ only in time compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }
        TripParameter castedTripParameter = (TripParameter) obj;
        // The double negation reduces to both from and to matching under Objects.equals, which
        // treats two nulls as equal.
        return !(!Objects.equals(from, castedTripParameter.from) || !Objects.equals(to, castedTripParameter.to));
    }

    @Override
    public int hashCode() {
        // Uses only from and to, matching equals; a null POI contributes 0. If from hashes to 5
        // and to hashes to 7, the result is 31 * 5 + 7 = 162.
        int result = from != null ? from.hashCode() : 0;
        result = 31 * result + (to != null ? to.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor read for read. A new field has to be written and read
        // at the same position in both.
        dest.writeParcelable(from, flags);
        dest.writeParcelable(via, flags);
        dest.writeParcelable(to, flags);
        // A null date is written as -1 and read back as null.
        dest.writeLong(departureTime != null ? departureTime.getTime() : -1);
        dest.writeLong(arrivalTime != null ? arrivalTime.getTime() : -1);
        dest.writeString(rideSharingType);
        dest.writeByte(carActive ? (byte) 1 : (byte) 0);
        dest.writeByte(bikeActive ? (byte) 1 : (byte) 0);
        dest.writeByte(taxiActive ? (byte) 1 : (byte) 0);
        dest.writeByte(walkActive ? (byte) 1 : (byte) 0);
        dest.writeByte(rideSharingActive ? (byte) 1 : (byte) 0);
        dest.writeByte(freeFloatingScooterActive ? (byte) 1 : (byte) 0);
        dest.writeByte(vtcActive ? (byte) 1 : (byte) 0);
        // TripType is stored by ordinal, with -1 for null, so reordering or inserting TripType
        // constants changes how previously written values read back.
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeInt(idDatabase);
        dest.writeLong(departureUserJourney != null ? departureUserJourney.getTime() : -1);
        dest.writeParcelable(optionAccessibilityDisplay, flags);
        dest.writeParcelable(optionWheelchairBoarding, flags);
        dest.writeParcelable(optionBikeSpeed, flags);
        dest.writeParcelable(optionWalkSpeed, flags);
        dest.writeParcelable(avoidTolls, flags);
        dest.writeParcelable(useSchool, flags);
        dest.writeParcelable(criteria, flags);
        dest.writeByte(isViaEnabled ? (byte) 1 : (byte) 0);
        dest.writeList(evictPoints);
        dest.writeList(evictLines);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. The multimodal flag is not in
     * the parcel, so it is set to true here.
     */
    protected TripParameter(Parcel in) {
        this.forceMultimodalActivation = true;
        this.from = in.readParcelable(POI.class.getClassLoader());
        this.via = in.readParcelable(POI.class.getClassLoader());
        this.to = in.readParcelable(POI.class.getClassLoader());
        long tmpDepartureTime = in.readLong();
        this.departureTime = tmpDepartureTime == -1 ? null : new Date(tmpDepartureTime);
        long tmpArrivalTime = in.readLong();
        this.arrivalTime = tmpArrivalTime == -1 ? null : new Date(tmpArrivalTime);
        this.rideSharingType = in.readString();
        this.carActive = in.readByte() != 0;
        this.bikeActive = in.readByte() != 0;
        this.taxiActive = in.readByte() != 0;
        this.walkActive = in.readByte() != 0;
        this.rideSharingActive = in.readByte() != 0;
        this.freeFloatingScooterActive = in.readByte() != 0;
        this.vtcActive = in.readByte() != 0;
        int tmpType = in.readInt();
        // Indexes values() with the stored ordinal; an ordinal beyond the enum's size throws
        // ArrayIndexOutOfBoundsException.
        this.type = tmpType == -1 ? null : TripType.values()[tmpType];
        this.idDatabase = in.readInt();
        long tmpDepartureUserJourney = in.readLong();
        this.departureUserJourney = tmpDepartureUserJourney != -1 ? new Date(tmpDepartureUserJourney) : null;
        this.optionAccessibilityDisplay = in.readParcelable(TripParameterOptionAccessibilityDisplay.class.getClassLoader());
        this.optionWheelchairBoarding = in.readParcelable(TripParameterOptionWheelchairBoarding.class.getClassLoader());
        this.optionBikeSpeed = in.readParcelable(TripParameterOptionBikeSpeed.class.getClassLoader());
        this.optionWalkSpeed = in.readParcelable(TripParameterOptionWalkSpeed.class.getClassLoader());
        this.avoidTolls = in.readParcelable(TripParameterOptionAvoidTolls.class.getClassLoader());
        this.useSchool = in.readParcelable(TripParameterOptionSchool.class.getClassLoader());
        this.criteria = in.readParcelable(TripParameterOptionCriterion.class.getClassLoader());
        this.isViaEnabled = in.readByte() != 0;
        // Lists are always created here, so after unparcelling the evicted lists are non-null even
        // when nothing was evicted.
        this.evictPoints = new ArrayList<>();
        in.readList(evictPoints, Stop.class.getClassLoader());
        this.evictLines = new ArrayList<>();
        in.readList(evictLines, Line.class.getClassLoader());
    }

    @Override
    public String getHourFormat() {
        // 24-hour hours and minutes, such as 09:05 or 21:30.
        return "HH:mm";
    }

    public enum TripType {
        FAVORITE,
        TRIP,
        GONOW,
        DEPARTURE,
        ARRIVAL,
        ONEDAY
    }
}
