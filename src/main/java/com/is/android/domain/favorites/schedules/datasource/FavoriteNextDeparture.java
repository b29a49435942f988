/*
 * Holds one legacy favourite next departure as plain mutable fields with getters and setters,
 * which LegacyFavoriteSchedule reads to build the new schedule form. Beyond that it only has
 * toString, which names the line, stop area, stop point, direction and type.
 */
package com.is.android.domain.favorites.schedules.datasource;

/**
 * A favourite next departure of the legacy store: a line at a stop, towards a direction or a stop.
 */
public class FavoriteNextDeparture {
    /**
     * Row id in the legacy store; LegacyFavoriteSchedule uses it, as text, as the favourite id.
     */
    private int idDatabase;
    private String lineId;
    private String lineName;
    private String lineColor;
    /**
     * Matched by exact name against ISMode when converted; any other string gives no mode.
     */
    private String lineMode;
    /**
     * Primitive doubles, so an unset position reads as 0.0, not null, and LegacyFavoriteSchedule
     * passes that 0.0 on with both the stop area and the stop point.
     */
    private double lat;
    private double lon;
    /**
     * Passed on as the schedule's destination name.
     */
    private String destDisplay;
    private String name;
    private String stopPointId;
    private String stopPointName;
    /**
     * A null stop area id makes LegacyFavoriteSchedule report no stop area, and so no start stop
     * area either.
     */
    private String stopAreaId;
    private String stopAreaName;
    /**
     * Shared: the stop point built from this record uses this city too.
     */
    private String stopAreaCity;
    /**
     * Compared by exact name with Direction.DirectionType; any other value means no direction.
     */
    private String direction;
    /**
     * Null means no destination stop area in LegacyFavoriteSchedule.
     */
    private String toStopAreaId;
    private String toStopAreaName;
    private int positionInFavorites;
    /**
     * Already a value of the new FavoriteType enum, passed through unchanged.
     */
    private com.is.android.favorites.repository.local.db.entity.FavoriteType favoriteType;
    /**
     * Copied unchanged to the ISLine built by LegacyFavoriteSchedule.
     */
    private String scheduleSearchMode;
    private boolean checked;
    private String type;
    private String id;

    public FavoriteNextDeparture() {
    }

    public int getIdDatabase() {
        return idDatabase;
    }

    public String getLineId() {
        return lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public String getLineColor() {
        return lineColor;
    }

    public String getLineMode() {
        return lineMode;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getDestDisplay() {
        return destDisplay;
    }

    public String getName() {
        return name;
    }

    public String getStopPointId() {
        return stopPointId;
    }

    public String getStopPointName() {
        return stopPointName;
    }

    public String getStopAreaId() {
        return stopAreaId;
    }

    public String getStopAreaName() {
        return stopAreaName;
    }

    public String getStopAreaCity() {
        return stopAreaCity;
    }

    public String getDirection() {
        return direction;
    }

    public String getToStopAreaId() {
        return toStopAreaId;
    }

    public String getToStopAreaName() {
        return toStopAreaName;
    }

    public int getPositionInFavorites() {
        return positionInFavorites;
    }

    public com.is.android.favorites.repository.local.db.entity.FavoriteType getFavoriteType() {
        return favoriteType;
    }

    public String getScheduleSearchMode() {
        return scheduleSearchMode;
    }

    public void setIdDatabase(int idDatabase) {
        this.idDatabase = idDatabase;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setLineColor(String lineColor) {
        this.lineColor = lineColor;
    }

    public void setLineMode(String lineMode) {
        this.lineMode = lineMode;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setDestDisplay(String destDisplay) {
        this.destDisplay = destDisplay;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStopPointId(String stopPointId) {
        this.stopPointId = stopPointId;
    }

    public void setStopPointName(String stopPointName) {
        this.stopPointName = stopPointName;
    }

    public void setStopAreaId(String stopAreaId) {
        this.stopAreaId = stopAreaId;
    }

    public void setStopAreaName(String stopAreaName) {
        this.stopAreaName = stopAreaName;
    }

    public void setStopAreaCity(String stopAreaCity) {
        this.stopAreaCity = stopAreaCity;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setToStopAreaId(String toStopAreaId) {
        this.toStopAreaId = toStopAreaId;
    }

    public void setToStopAreaName(String toStopAreaName) {
        this.toStopAreaName = toStopAreaName;
    }

    public void setPositionInFavorites(int positionInFavorites) {
        this.positionInFavorites = positionInFavorites;
    }

    public void setFavoriteType(com.is.android.favorites.repository.local.db.entity.FavoriteType favoriteType) {
        this.favoriteType = favoriteType;
    }

    public void setScheduleSearchMode(String scheduleSearchMode) {
        this.scheduleSearchMode = scheduleSearchMode;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Fills only the two stop ids, the line id and the destination; every other field keeps its
     * default of null, 0 or false until a setter fills it.
     */
    public FavoriteNextDeparture(String stopPointId, String stopAreaId, String lineId, String destDisplay) {
        this.stopPointId = stopPointId;
        this.stopAreaId = stopAreaId;
        this.lineId = lineId;
        this.destDisplay = destDisplay;
    }

    @Override
    public String toString() {
        // Built by string concatenation, so null fields appear as the text null.
        return "FavoriteNextDeparture{line=" + lineId + ", stopArea=" + stopAreaId + ", stopPoint=" + stopPointId
                + ", direction=" + direction + ", type=" + favoriteType + "}";
    }
}
