/*
 * Room entity for the favorite_place table. Id, label, picto and display order have named columns,
 * the ISPlace goes into one JSON column through FavoriteConverters, and type, city, postCode,
 * modes and canBeDeleted are columns of their own. Those columns are independent of the matching
 * values inside data: setType or setCity leaves data untouched, while getAddressName and
 * getPosition read data rather than the columns.
 */
package com.is.android.favorites.repository.local.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.is.android.favorites.domain.ISPlace;
import com.is.android.favorites.repository.local.domain.IFavoritePlace;
import com.is.android.favorites.repository.remote.api.request.GisPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A favourite place as the app stores it, and as the favourites server gives it: its id is the
 * place's.
 */
@Entity(tableName = FavoritePlace.TABLE_NAME)
public class FavoritePlace implements IFavoritePlace<ISPlace> {
    public static final String TABLE_NAME = "favorite_place";
    /**
     * The ColumnInfo annotations below use these constants, so queries built from them match the
     * stored column names.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_DISPLAY_ORDER = "display_order";
    /**
     * COLUMN_NAME is the label column, not the place's name.
     */
    public static final String COLUMN_NAME = "label";
    public static final String COLUMN_ICON = "picto";

    /** The icon a favourite place is shown with: the user's home, work, or any other place. */
    public enum Icon { HOME, WORK, STAR }

    /**
     * Room needs a non-null primary key; a place saved with an id already stored replaces that
     * row.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = COLUMN_ID)
    private String id = "";

    @ColumnInfo(name = COLUMN_NAME)
    private String label;

    @ColumnInfo(name = COLUMN_ICON)
    private Icon picto;

    @ColumnInfo(name = COLUMN_DISPLAY_ORDER)
    private int order;

    /**
     * Starts as a new ISPlace with every field null, so getPosition always has an object to read.
     */
    @NonNull
    private ISPlace data = new ISPlace();

    /**
     * For example, setType(PARK) changes this column while data's own type may still be ADDRESS.
     */
    private ISPlace.Type type;
    private String city;
    private String postCode;

    /**
     * Stored as a JSON array through FavoriteConverters' string-list converter, in a NOT NULL
     * column.
     */
    @NonNull
    private List<String> modes = new ArrayList<>();

    /**
     * A new place is deletable until setCanBeDeleted(false).
     */
    private boolean canBeDeleted = true;

    @Override
    public String getFavoriteId() {
        return id;
    }

    @NonNull
    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(@NonNull String id) {
        this.id = id;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public Icon getPicto() {
        return picto;
    }

    @Override
    public void setPicto(Icon picto) {
        this.picto = picto;
    }

    @Override
    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @NonNull
    @Override
    public ISPlace getData() {
        return data;
    }

    public void setData(@NonNull ISPlace data) {
        this.data = data;
    }

    @Override
    public String getAddressName() {
        // Reads the name inside data, not the label column.
        return data.getName();
    }

    @Override
    public GisPoint getPosition() {
        // A new GisPoint per call, so changing it never changes this place.
        GisPoint position = new GisPoint();
        position.setLatitude(data.getLat());
        position.setLongitude(data.getLon());
        return position;
    }

    @Override
    public ISPlace.Type getType() {
        return type;
    }

    @Override
    public void setType(ISPlace.Type type) {
        this.type = type;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String getPostCode() {
        return postCode;
    }

    @Override
    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    @NonNull
    @Override
    public List<String> getModes() {
        return modes;
    }

    @Override
    public void setModes(@NonNull List<String> modes) {
        this.modes = modes;
    }

    @Override
    public boolean isCanBeDeleted() {
        return canBeDeleted;
    }

    @Override
    public void setCanBeDeleted(boolean canBeDeleted) {
        this.canBeDeleted = canBeDeleted;
    }
}
