/*
 * Holds the data of one transit line, filled from JSON through Gson field names or Jackson
 * setters, and passed between Android components as a Parcelable. Most static createUnknownLine
 * overloads first ask the line manager from Contents.get() for the line's id and return the known
 * line if there is one. Otherwise they build a placeholder from whichever departure, journey or
 * line-info object is at hand, fill default colours and mode, and set unknownLine. Lines sort by
 * mode rank and then by short name, and two lines are equal when their ids match. Disruption and
 * file-name helpers read global state through Contents.get().
 */
package com.is.android.domain.network.location.line;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.calberio.log.Timber;
import com.calberio.model.core.data.transport.Modes;
import com.is.android.Contents;
import com.is.android.domain.disruptions.DisruptionInfo;
import com.is.android.domain.favorites.schedules.datasource.FavoriteNextDeparture;
import com.is.android.domain.network.SubNetwork;
import com.is.android.domain.network.location.Destination;
import com.is.android.domain.ridesharing.userjourney.step.VehicleJourneyInfo;
import com.is.android.domain.schedules.nextdepartures.NextDeparture;
import com.is.android.domain.schedules.vehiclejourney.VehicleJourney;
import com.is.android.favorites.repository.local.db.entity.FavoriteType;
import com.is.android.sharedextensions.StringsKt;
import com.is.android.tools.StringTools;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bean
 */
public class Line implements Comparable<Line>, Parcelable {

    @SerializedName("color")
    private String coloururl;
    @SerializedName("textColor")
    private String textcoloururl;
    @SerializedName("id")
    private String id;
    @SerializedName("sName")
    private String sname;
    @SerializedName("lName")
    private String lname;
    @SerializedName("ttsName")
    private String ttsName; // for Tts reader e.g. "11" => "onze"
    @SerializedName("mode")
    private String mode;
    @SerializedName(value = "operatorname", alternate = "operatorName")
    private String operatorname;
    @SerializedName("desc")
    private String desc;
    @SerializedName(value = "operatorid", alternate = "operatorId")
    private String operatorid;
    /**
     * Kept as a plain int; Gson leaves it at 0 when the key is absent.
     */
    @SerializedName("scholar")
    private int scholar;
    /**
     * Starts as an empty list, but Gson or setDestinations can replace it with null, so readers
     * such as isCircular check for null.
     */
    @SerializedName("destinations")
    private List<Destination> destinations = new ArrayList<>();
    @SerializedName("mobilityFacilities")
    private LineMobilityfacility mobilityfacility;
    @SerializedName(value = "subnetworkName", alternate = "subnetworkname")
    private String subnetworkname;
    @SerializedName("subNetwork")
    private SubNetwork subNetwork;
    @SerializedName("favoriteModes")
    private List<String> favoriteModes; // corresponding to modes an user can add to his favorites
    @SerializedName("maps")
    private List<LineMap> maps;
    /**
     * A single mode, while scheduleSearchModes holds the full list; the calberio factory copies
     * the list's first entry into this field.
     */
    @SerializedName("scheduleSearchMode")
    private String schedulesearchmode;// one of ScheduleSearchMode
    @SerializedName("scheduleSearchModes")
    private List<String> scheduleSearchModes;
    @SerializedName("imageName")
    private String imageName;
    @SerializedName("imageTimestamp")
    private String imageTimestamp;
    @SerializedName("disruptions")
    private DisruptionInfo disruptions;
    @SerializedName("hasTwitter")
    private boolean hasTwitter;

    /**
     * Android uses this to rebuild lines from a Parcel; it hands off to the protected Parcel
     * constructor.
     */
    public static final Creator<Line> CREATOR = new Creator<Line>() {
        @Override
        public Line createFromParcel(Parcel source) {
            return new Line(source);
        }

        @Override
        public Line[] newArray(int size) {
            return new Line[size];
        }
    };
    /**
     * Colours are kept as bare hex digit strings with no leading '#'; the factories fall back to
     * these when the source gives no colour.
     */
    public static final String DEFAULT_LINE_COLOR = "000000";
    public static final String DEFAULT_LINE_TEXT_COLOR = "FFFFFF";
    /**
     * Set to true only by the createUnknownLine factories, to mark a placeholder built from
     * partial data rather than a line loaded from the network.
     */
    public boolean unknownLine;

    //return a line if it exists or create it from departure information otherwise
    public static Line createUnknownLine(NextDeparture firstdepartureTime) {
        // Null input yields an empty Line at once; non-null input goes through the manager lookup
        // and, if that finds nothing, falls through to building the placeholder below.
        if (firstdepartureTime != null) {
            String id = firstdepartureTime.getLineid();
            Line line = Contents.get().getLineManager().getLineById(id);
            if (line != null) {
                return line;
            }
        } else {
            return new Line();
        }
        // Unlike the other overloads, colours are copied as given with no defaults, mode may stay
        // null, and no mobility facility is set.
        Line line = new Line();
        line.id = firstdepartureTime.getLineid();
        line.operatorid = firstdepartureTime.getOperatorId();
        line.lname = firstdepartureTime.getLinelname();
        line.sname = firstdepartureTime.getLinesname();
        line.ttsName = firstdepartureTime.getLinettsname();
        line.mode = firstdepartureTime.getLinemode();
        line.textcoloururl = firstdepartureTime.getTextcolor();
        line.coloururl = firstdepartureTime.getColor();
        line.unknownLine = true;
        line.hasTwitter = false;
        // The placeholder is added to the list returned by getLines(); the LineInfo,
        // VehicleJourneyInfo and VehicleJourney overloads do not do this.
        Contents.get().getLineManager().getLines().add(line);
        return line;
    }

    public static Line createUnknownLine(LineInfo lineInfo) {
        if (lineInfo == null)
            return new Line();

        String id = lineInfo.getId();
        Line line = Contents.get().getLineManager().getLineById(id);
        if (line != null) {
            return line;
        }
        line = new Line();
        line.id = lineInfo.getId();
        line.operatorid = lineInfo.getOperatorid();
        line.sname = lineInfo.getsName();
        line.imageTimestamp = lineInfo.getImageTimestamp();
        line.imageName = lineInfo.getImageName();

        // Empty or null colour falls back to DEFAULT_LINE_COLOR; the text colour is not read from
        // lineInfo and is always the default here.
        if (TextUtils.isEmpty(lineInfo.getColor())) {
            line.coloururl = Line.DEFAULT_LINE_COLOR;
        } else {
            line.coloururl = lineInfo.getColor();
        }

        line.textcoloururl = Line.DEFAULT_LINE_TEXT_COLOR;

        // Mode is forced to "" when missing, because compareTo calls getMode().equals(...) and
        // would fail on null.
        line.mode = lineInfo.getMode();
        if (line.mode == null)
            line.mode = "";
        // Wheelchair access is set to the "NO_INFO" marker since the source carries no
        // accessibility data.
        line.mobilityfacility = new LineMobilityfacility();
        line.mobilityfacility.setSuitableforwheelchairs("NO_INFO");
        line.unknownLine = true;
        return line;
    }

    public String getImageTimestamp() {
        return imageTimestamp;
    }

    /**
     * Fills the most fields of any overload: lname, text colour, favorite modes, schedule search
     * modes and hasTwitter, in addition to what the LineInfo overload copies.
     */
    public static Line createUnknownLine(com.calberio.model.core.data.transport.Line lineInfo) {
        if (lineInfo == null)
            return new Line();

        String id = lineInfo.getId();
        Line line = Contents.get().getLineManager().getLineById(id);
        if (line != null) {
            return line;
        }
        line = new Line();
        line.id = lineInfo.getId();
        line.operatorid = lineInfo.getOperatorId();
        line.sname = lineInfo.getSName();
        line.lname = lineInfo.getLName();
        line.imageTimestamp = lineInfo.getImageTimestamp();
        line.imageName = lineInfo.getImageName();

        if (TextUtils.isEmpty(lineInfo.getColor())) {
            line.coloururl = Line.DEFAULT_LINE_COLOR;
        } else {
            line.coloururl = lineInfo.getColor();
        }

        if (TextUtils.isEmpty(lineInfo.getTextColor())) {
            line.textcoloururl = Line.DEFAULT_LINE_TEXT_COLOR;
        } else {
            line.textcoloururl = lineInfo.getTextColor();
        }

        // The mode comes from the enum-like object's getMode() string; an empty result is
        // normalised just below.
        line.mode = lineInfo.getMode().getMode();
        if (line.mode == null)
            line.mode = "";
        line.mobilityfacility = new LineMobilityfacility();
        line.mobilityfacility.setSuitableforwheelchairs("NO_INFO");
        line.unknownLine = true;
        line.favoriteModes = lineInfo.getFavoriteModes();

        line.scheduleSearchModes = lineInfo.getScheduleSearchModes();

        // The first listed search mode becomes the single schedulesearchmode; with an empty list
        // the field stays null.
        if (!lineInfo.getScheduleSearchModes().isEmpty()) {
            line.schedulesearchmode = lineInfo.getScheduleSearchModes().get(0);
        }

        line.hasTwitter = lineInfo.getHasTwitter();

        return line;
    }

    public Line() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field on
     * one side without the other makes every later read pick up the wrong value. imageName,
     * imageTimestamp, scheduleSearchModes, hasTwitter and unknownLine are not in the parcel, so a
     * rebuilt line has them null or false.
     */
    protected Line(Parcel in) {
        this.id = in.readString();
        this.sname = in.readString();
        this.lname = in.readString();
        this.ttsName = in.readString();
        this.desc = in.readString();
        this.mode = in.readString();
        this.operatorid = in.readString();
        this.operatorname = in.readString();
        this.coloururl = in.readString();
        this.textcoloururl = in.readString();
        this.favoriteModes = in.createStringArrayList();
        this.maps = in.createTypedArrayList(LineMap.CREATOR);
        this.scholar = in.readInt();
        // createTypedArrayList returns null if a null list was written, so destinations can be
        // null after unparcelling.
        this.destinations = in.createTypedArrayList(Destination.CREATOR);
        this.mobilityfacility = in.readParcelable(LineMobilityfacility.class.getClassLoader());
        this.subnetworkname = in.readString();
        this.schedulesearchmode = in.readString();
        this.subNetwork = in.readParcelable(SubNetwork.class.getClassLoader());
        this.disruptions = in.readParcelable(DisruptionInfo.class.getClassLoader());
    }

    /**
     * True when either the short name or the colour is null or empty, the two values a placeholder
     * most often lacks.
     */
    public boolean hasMissingInfo() {
        return TextUtils.isEmpty(sname) || TextUtils.isEmpty(coloururl);
    }

    public String getTtsName() {
        return ttsName;
    }

    public void setTtsName(String ttsName) {
        this.ttsName = ttsName;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    /**
     * Return a line if it exists or create it from vehicleJourneyInfo information otherwise
     *
     * @param vehicleJourneyInfo
     */
    public static Line createUnknownLine(VehicleJourneyInfo vehicleJourneyInfo) {
        if (vehicleJourneyInfo == null)
            return new Line();

        // Same lookup-then-build pattern as the LineInfo overload, but only id, sname, colour and
        // mode are copied.
        String id = vehicleJourneyInfo.getLineId();
        Line line = Contents.get().getLineManager().getLineById(id);
        if (line != null) {
            return line;
        }
        line = new Line();
        line.id = vehicleJourneyInfo.getLineId();
        line.sname = vehicleJourneyInfo.getLineSname();

        if (TextUtils.isEmpty(vehicleJourneyInfo.getColor()))
            line.coloururl = Line.DEFAULT_LINE_COLOR;
        else
            line.coloururl = vehicleJourneyInfo.getColor();

        line.textcoloururl = Line.DEFAULT_LINE_TEXT_COLOR;

        line.mode = vehicleJourneyInfo.getMode();
        if (line.mode == null)
            line.mode = "";
        line.mobilityfacility = new LineMobilityfacility();
        line.mobilityfacility.setSuitableforwheelchairs("NO_INFO");
        line.unknownLine = true;
        return line;
    }

    /**
     * The manager is queried with the id of vehiclejourney.getLine(), which the new line also
     * takes.
     */
    public static Line createUnknownLine(VehicleJourney vehiclejourney) {
        if (vehiclejourney == null)
            return new Line();
        // When the journey has no nested line, the lookup runs with a null id, and the new line
        // keeps null id, lname and sname.
        String id = vehiclejourney.getLine() != null ? vehiclejourney.getLine().id : null;
        Line line = Contents.get().getLineManager().getLineById(id);
        if (line != null) {
            return line;
        }
        line = new Line();
        if (vehiclejourney.getLine() != null) {
            line.id = vehiclejourney.getLine().id;
            line.lname = vehiclejourney.getLine().lname;
            line.sname = vehiclejourney.getLine().sname;
        }
        // Null and "" both fall back to the default colour, the same test TextUtils.isEmpty makes
        // in the other overloads.
        if (vehiclejourney.getColor() == null || vehiclejourney.getColor().equals(""))
            line.coloururl = Line.DEFAULT_LINE_COLOR;
        else
            line.coloururl = vehiclejourney.getColor();

        if (vehiclejourney.getTextColor() == null || vehiclejourney.getTextColor().equals(""))
            line.textcoloururl = Line.DEFAULT_LINE_TEXT_COLOR;
        else
            line.textcoloururl = vehiclejourney.getTextColor();

        line.mode = vehiclejourney.getLine() != null ? vehiclejourney.getLine().mode : null;
        if (line.mode == null)
            line.mode = "";

        line.mobilityfacility = new LineMobilityfacility();
        line.mobilityfacility.setSuitableforwheelchairs("NO_INFO");
        line.unknownLine = true;
        return line;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    /**
     * Jackson setters map the same JSON keys onto the fields Gson fills, so either library can
     * deserialise a Line.
     */
    @JsonProperty("sName")
    public void setSnameTrain(String value) {
        this.sname = value;
    }

    @JsonProperty("lName")
    public void setLnameTrain(String value) {
        this.lname = value;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String name) {
        this.lname = name;
    }

    @JsonProperty("mobilityFacilities")
    public void setMobilityFacilities(LineMobilityfacility value) {
        this.mobilityfacility = value;
    }

    public LineMobilityfacility getMobilityfacility() {
        return mobilityfacility;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getOperatorid() {
        return operatorid;
    }

    /**
     * Returns the URL of the first map only; with null or no maps it returns "" rather than null.
     */
    public String getMapUrl() {
        if (maps != null && !maps.isEmpty()) {
            return maps.get(0).getUrl();
        }
        return "";
    }

    public void setMaps(List<LineMap> maps) {
        this.maps = maps;
    }

    public int getScholar() {
        return scholar;
    }

    public void setScholar(int scholar) {
        this.scholar = scholar;
    }

    public void setOperatorid(String operatorid) {
        this.operatorid = operatorid;
    }

    public String getOperatorname() {
        return operatorname;
    }

    public void setOperatorname(String operatorname) {
        this.operatorname = operatorname;
    }

    public String getColoururl() {
        return coloururl;
    }

    public void setColoururl(String coloururl) {
        this.coloururl = coloururl;
    }

    @JsonProperty("color")
    public void setColor(String coloururl) {
        this.coloururl = coloururl;
    }

    public String getTextcoloururl() {
        return textcoloururl;
    }

    public void setTextcoloururl(String textcoloururl) {
        this.textcoloururl = textcoloururl;
    }

    @JsonProperty("textColor")
    public void setTextcolor(String textcoloururl) {
        this.textcoloururl = textcoloururl;
    }

    public List<String> getFavoriteModes() {
        return favoriteModes;
    }

    /**
     * Walks FavoriteType constants in declaration order and returns the first whose name appears
     * in favoriteModes, so enum order, not list order, decides. For favoriteModes ["B", "A"] where
     * A is declared before B, the result is A. Names that match no constant are skipped; null is
     * returned when none match or the list is null or empty.
     */
    public FavoriteType getFavoriteType() {
        if (favoriteModes != null && !favoriteModes.isEmpty()) {
            List<FavoriteType> favoriteTypes = Arrays.asList(FavoriteType.values());
            for (FavoriteType favType : favoriteTypes) {
                if (favoriteModes.contains(favType.name())) {
                    return favType;
                }
            }
        }

        return null;
    }

    public boolean isFavoriteModesStation() {
        return favoriteModes != null && favoriteModes.contains(FavoriteModes.STATION);
    }

    public void setFavoriteModes(List<String> favoriteModes) {
        this.favoriteModes = favoriteModes;
    }

    public List<Destination> getDestinations() {
        return destinations;
    }

    public void setDestinations(List<Destination> destinations) {
        this.destinations = destinations;
    }

    /**
     * Asks the global disruption manager by id; the disruptions field on this object is not
     * consulted.
     */
    public boolean hasDisruption() {
        return Contents.get().getLinesDisruptionManager().containsLineId(id);
    }

    /**
     * A line with exactly one destination counts as circular; null, empty or multi-destination
     * lists give false.
     */
    public boolean isCircular() {
        return this.destinations != null && this.destinations.size() == 1;
    }

    /**
     * The parts are joined with no separator: network name "X" and sname "12" give "XLigne_12".
     */
    public String getFileNameTimeSheet() {
        return Contents.get().getNetwork().getName() + "Ligne_" + getSname();
    }

    public String getSchedulesearchmode() {
        return schedulesearchmode;
    }

    public void setSchedulesearchmode(String schedulesearchmode) {
        this.schedulesearchmode = schedulesearchmode;
    }

    public List<String> getScheduleSearchModes() {
        return scheduleSearchModes;
    }

    public void setScheduleSearchModes(List<String> scheduleSearchModes) {
        this.scheduleSearchModes = scheduleSearchModes;
    }

    public DisruptionInfo getDisruptions() {
        return disruptions;
    }

    public void setDisruptions(DisruptionInfo disruptions) {
        this.disruptions = disruptions;
    }

    /**
     * Across modes, METRO sorts before everything, TRAMWAY sorts after METRO and before every
     * other mode, and COACH and BUS sort after the rest; modes of the same rank, like one mode,
     * compare by sname. Numeric snames compare as numbers, so "2" comes before "10", whereas
     * plain text order would put "10" first.
     */
    @Override
    public int compareTo(Line another) {
        // Ranks are compared only when the mode strings differ; equal modes go straight to the
        // name comparison.
        if (!this.getMode().equals(another.getMode())) {
            int rank = Integer.compare(modeRank(this.getMode()), modeRank(another.getMode()));
            if (rank != 0) {
                return rank;
            }
        }

        // Both snames must parse as integers for a numeric comparison. If either fails, the
        // exception is logged and the names are compared case-insensitively as text, so "2"
        // against "A" is a text comparison. A parsed value of -1 also skips the numeric branch:
        // "-1" against "5" is compared as text.
        int sNumber = -1;
        try {
            sNumber = Integer.valueOf(sname);
            int anotherNumber = Integer.valueOf(another.getSname());
            if (sNumber != -1 && anotherNumber != -1)
                return Integer.compare(sNumber, anotherNumber);
        } catch (NumberFormatException e) {
            Timber.d(e);
        }
        return sname.compareToIgnoreCase(another.getSname());
    }

    /**
     * Lower ranks sort first: METRO 0, TRAMWAY 1, any other mode 2, and COACH and BUS share 3, so
     * a BUS and a COACH line fall through to the name comparison.
     */
    private static int modeRank(String mode) {
        switch (Modes.Companion.fromEnum(mode)) {
            case METRO:
                return 0;
            case TRAMWAY:
                return 1;
            case COACH:
            case BUS:
                return 3;
            default:
                return 2;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (!this.getClass().equals(obj.getClass()))
            return false;

        Line other = (Line) obj;
        String otherId = other.getId();
        String lineid = id;
        if (lineid == null) {
            return otherId == null;
        } else
            return lineid.equals(otherId);
    }

    @Override
    public int hashCode() {
        // Uses only id, matching equals: a null id hashes to 31 * 17 = 527, and any other id to
        // 527 plus its hash.
        final int prime = 31;
        int result = 17;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must stay in step with the Parcel constructor; writeTypedList and writeParcelable
        // accept null and write a marker that the reading side turns back into null.
        dest.writeString(this.id);
        dest.writeString(this.sname);
        dest.writeString(this.lname);
        dest.writeString(this.ttsName);
        dest.writeString(this.desc);
        dest.writeString(this.mode);
        dest.writeString(this.operatorid);
        dest.writeString(this.operatorname);
        dest.writeString(this.coloururl);
        dest.writeString(this.textcoloururl);
        dest.writeStringList(this.favoriteModes);
        dest.writeTypedList(this.maps);
        dest.writeInt(this.scholar);
        dest.writeTypedList(this.destinations);
        dest.writeParcelable(this.mobilityfacility, flags);
        dest.writeString(this.subnetworkname);
        dest.writeString(this.schedulesearchmode);
        dest.writeParcelable(this.subNetwork, flags);
        dest.writeParcelable(this.disruptions, flags);
    }

    /**
     * Unlike the other overloads there is no null check and no manager lookup: it always builds a
     * new line, takes the colour as given with no default, and adds the line to the manager's
     * list.
     */
    public static Line createUnknownLine(FavoriteNextDeparture fav) {
        Line line = new Line();

        line.setId(fav.getLineId());
        line.setSname(fav.getLineName());
        line.setMode(fav.getLineMode());
        line.setColoururl(fav.getLineColor());
        line.setTextcoloururl(DEFAULT_LINE_TEXT_COLOR);
        line.setSchedulesearchmode(fav.getScheduleSearchMode());
        line.unknownLine = true;

        Contents.get().getLineManager().getLines().add(line);

        return line;
    }

    public SubNetwork getSubNetwork() {
        return subNetwork;
    }

    public void setSubNetwork(SubNetwork subNetwork) {
        this.subNetwork = subNetwork;
    }

    /**
     * Prefers the explicit subnetworkname, then the nested SubNetwork's name, and returns ""
     * rather than null when neither is set.
     */
    public String getSubnetworkname() {
        if (StringTools.isNotEmpty(subnetworkname)) {
            return subnetworkname;
        } else if (subNetwork != null && StringTools.isNotEmpty(subNetwork.getName())) {
            return subNetwork.getName();
        }
        return "";
    }

    public void setSubnetworkname(String subnetworkname) {
        this.subnetworkname = subnetworkname;
    }

    /**
     * Hands the stored hex string and a fixed colour to StringsKt.parseColor; the text colour
     * method does the same with Color.BLACK.
     */
    public int getLineColor() {
        return StringsKt.parseColor(coloururl, Color.parseColor("#E0E0E0"));
    }

    public int getTextLineColor() {
        return StringsKt.parseColor(textcoloururl, Color.BLACK);
    }

    /**
     * Compares against the mode string of Modes.TRAIN; a null mode gives false rather than
     * throwing.
     */
    public boolean isTrainLine() {
        return mode != null && mode.equals(Modes.TRAIN.getMode());
    }

    public void setImageTimestamp(String imageTimestamp) {
        this.imageTimestamp = imageTimestamp;
    }

    @Override
    public String toString() {
        return "Line{" +
                "id='" + id + '\'' +
                ", sname='" + sname + '\'' +
                ", lname='" + lname + '\'' +
                ", ttsName='" + ttsName + '\'' +
                ", mode='" + mode + '\'' +
                ", operatorid='" + operatorid + '\'' +
                ", subnetworkname='" + subnetworkname + '\'' +
                ", coloururl='" + coloururl + '\'' +
                '}';
    }

    /**
     * Return if this line have a direction-stoppoint view
     */
    public boolean isDirectionStopPoint() {
        // Delegates to the static check below with this line's single search mode, so the
        // scheduleSearchModes list is not consulted.
        return isDirectionStopPoint(schedulesearchmode);
    }

    /**
     * Return if the given schedulesearchmode contains directionStopPoints
     */
    public static boolean isDirectionStopPoint(String schedulesearchmode) {
        // The emptiness test guards against null before equals; only an exact, case-sensitive
        // match with DIRECTIONS_STOPPOINTS returns true.
        return StringTools.isNotEmpty(schedulesearchmode) && schedulesearchmode.equals(Line.ScheduleSearchMode.DIRECTIONS_STOPPOINTS);
    }

    /**
     * Return the first favoriteModes entry as "FavoriteType",
     * or a type derived from the schedule search mode when there is none
     */
    public FavoriteType getFirstFavoriteModeAsFavoriteType() {
        // valueOf throws IllegalArgumentException when the first entry is not the exact name of a
        // FavoriteType constant, unlike getFavoriteType, which skips unknown names.
        if (favoriteModes != null && !favoriteModes.isEmpty()) {
            return FavoriteType.valueOf(this.favoriteModes.get(0));
        }

        // With no favorite modes, TWO_STATIONS and DIRECTIONS_STOPPOINTS map to their favorite
        // types; FROM_STATION, LINE_VEHICLES_MAP, null and any other value fall to LINE_STOPAREA.
        if (StringTools.isNotEmpty(this.schedulesearchmode)) {
            switch (this.schedulesearchmode) {
                case ScheduleSearchMode.TWO_STATIONS:
                    return FavoriteType.LINE_STOPAREA_TO_STOPAREA;
                case ScheduleSearchMode.DIRECTIONS_STOPPOINTS:
                    return FavoriteType.LINE_STOPPOINT_DIRECTION;
            }
        }

        return FavoriteType.LINE_STOPAREA;
    }

    public boolean getHasTwitter() {
        return hasTwitter;
    }

    public void setHasTwitter(boolean hasTwitter) {
        this.hasTwitter = hasTwitter;
    }

    /**
     * Class containing knows values of "scheduleSearchMode"
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScheduleSearchMode {
        /**
         * With SOURCE retention the annotation itself is dropped at compile time, but these
         * constant strings stay usable as ordinary values.
         */
        String FROM_STATION = "FROM_STATION";
        String TWO_STATIONS = "TWO_STATIONS";
        String DIRECTIONS_STOPPOINTS = "DIRECTIONS_STOPPOINTS";
        String LINE_VEHICLES_MAP = "LINE_VEHICLES_MAP";
    }

    /**
     * Class containing knows values of "favoriteModes"
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FavoriteModes {
        /**
         * Stop Area favorite type
         */
        String STATION = "STATION";
    }
}
