/*
 * Room row for one favourite schedule, and also the shape the favourites service returns from its
 * schedule and sync calls. Its getters implement IFavoriteSchedule, so code that reads a legacy
 * favourite reads this one the same way. Room fills the private fields through the setters. The
 * list position lives in order and is set either by setOrder or by toFavoriteSchedule, which
 * changes this object itself.
 */
package com.is.android.favorites.repository.local.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.is.android.favorites.domain.ISLine;
import com.is.android.favorites.domain.schedule.ISSchedule;
import com.is.android.favorites.domain.schedule.ISScheduleDirection;
import com.is.android.favorites.domain.schedule.ISScheduleStop;
import com.is.android.favorites.repository.local.domain.IFavoriteSchedule;

/**
 * A favourite schedule as the app stores it, and as the favourites server gives it.
 */
@Entity(tableName = FavoriteSchedule.TABLE_NAME)
public class FavoriteSchedule implements IFavoriteSchedule<ISSchedule> {
    public static final String TABLE_NAME = "favorite_schedule";

    @PrimaryKey
    @NonNull
    private String id = "";

    /**
     * The list position is stored in the column display_order, because a column named order would
     * clash with the SQL keyword ORDER.
     */
    @ColumnInfo(name = "display_order")
    private int order;

    /**
     * This is the kind of schedule. The stop, line and direction fields below are stored alongside
     * it as given, and none of them is checked against it here.
     */
    private FavoriteType favoriteType;
    private ISScheduleStop stopArea;
    private ISScheduleStop stopPoint;
    private ISScheduleStop toStopArea;
    private ISLine line;
    private ISScheduleDirection direction;
    private String destinationName;

    /**
     * getFavoriteId and getId both return id: the first meets the IFavoriteSchedule contract, and
     * the second pairs with setId for Room.
     */
    @Override
    public String getFavoriteId() {
        return id;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public FavoriteType getFavoriteType() {
        return favoriteType;
    }

    public void setFavoriteType(FavoriteType favoriteType) {
        this.favoriteType = favoriteType;
    }

    /**
     * In this stored form the start stop area is simply stopArea, the same value getStopArea
     * returns.
     */
    @Override
    public ISScheduleStop findActualStartStopArea() {
        return stopArea;
    }

    @Override
    public ISScheduleStop getStopArea() {
        return stopArea;
    }

    public void setStopArea(ISScheduleStop stopArea) {
        this.stopArea = stopArea;
    }

    @Override
    public ISScheduleStop getStopPoint() {
        return stopPoint;
    }

    public void setStopPoint(ISScheduleStop stopPoint) {
        this.stopPoint = stopPoint;
    }

    @Override
    public ISScheduleStop getToStopArea() {
        return toStopArea;
    }

    public void setToStopArea(ISScheduleStop toStopArea) {
        this.toStopArea = toStopArea;
    }

    @Override
    public ISLine getLine() {
        return line;
    }

    public void setLine(ISLine line) {
        this.line = line;
    }

    @Override
    public ISScheduleDirection getDirection() {
        return direction;
    }

    public void setDirection(ISScheduleDirection direction) {
        this.direction = direction;
    }

    @Override
    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    /**
     * Sets order on this instance and returns it, not a copy, so the caller's object and any list
     * holding it see the new order.
     */
    @Override
    public FavoriteSchedule toFavoriteSchedule(int order) {
        this.order = order;
        return this;
    }
}
