/*
 * Room entity for the favorite_line table: id is the primary key, order is stored as
 * display_order, and the whole ISLine goes into one column as JSON through FavoriteConverters.
 * Every other IFavoriteLine accessor reads or writes a field of that ISLine, so the setters change
 * the wrapped object in place and reach the table only when the entity is saved again. Calling
 * setData swaps in a new ISLine and discards values set through the forwarding setters on the old
 * one.
 */
package com.is.android.favorites.repository.local.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.is.android.favorites.domain.ISLine;
import com.is.android.favorites.domain.ISLineMap;
import com.is.android.favorites.domain.ISMode;
import com.is.android.favorites.repository.local.domain.IFavoriteLine;

import java.util.List;

/**
 * A favourite line as the app stores it, and as the favourites server gives it: its id is the
 * line's.
 */
@Entity(tableName = FavoriteLine.TABLE_NAME)
public class FavoriteLine implements IFavoriteLine<ISLine> {
    /**
     * FavoriteLineDao builds every query from this constant, so they follow any rename.
     */
    public static final String TABLE_NAME = "favorite_line";

    /**
     * Room needs a non-null primary key; BaseDao's REPLACE inserts overwrite a stored row with the
     * same id.
     */
    @PrimaryKey
    @NonNull
    private String id = "";

    /**
     * The column FavoriteLineDao sorts by and its order updates rewrite.
     */
    @ColumnInfo(name = "display_order")
    private int order;

    /**
     * Starts as a new ISLine so the forwarding accessors never hit a null object; NonNull makes
     * Room declare the column NOT NULL.
     */
    @NonNull
    private ISLine data = new ISLine();

    @Override
    public String getFavoriteId() {
        // The same value as getId: a favourite line has no favourite id of its own.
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

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @NonNull
    @Override
    public ISLine getData() {
        return data;
    }

    public void setData(@NonNull ISLine data) {
        this.data = data;
    }

    @Override
    public String getOperatorId() {
        return data.operatorId;
    }

    @Override
    public void setOperatorId(String value) {
        data.operatorId = value;
    }

    @Override
    public String getOperatorName() {
        return data.operatorName;
    }

    @Override
    public void setOperatorName(String value) {
        data.operatorName = value;
    }

    @Override
    public ISMode getMode() {
        return data.mode;
    }

    @Override
    public void setMode(ISMode value) {
        data.mode = value;
    }

    @Override
    public List<ISLineMap> getMaps() {
        // Returns the ISLine's own list, so editing it edits this entity's data.
        return data.maps;
    }

    @Override
    public void setMaps(List<ISLineMap> value) {
        data.maps = value;
    }

    @Override
    public String getScheduleSearchMode() {
        return data.scheduleSearchMode;
    }

    @Override
    public void setScheduleSearchMode(String value) {
        data.scheduleSearchMode = value;
    }

    @Override
    @NonNull
    public List<String> getFavoriteModes() {
        // Not a copy: it is data's list, which ISLine starts empty.
        return data.favoriteModes;
    }

    @Override
    public void setFavoriteModes(@NonNull List<String> value) {
        data.favoriteModes = value;
    }

    @Override
    public String getsName() {
        return data.sName;
    }

    @Override
    public void setsName(String value) {
        data.sName = value;
    }

    @Override
    public String getlName() {
        return data.lName;
    }

    @Override
    public void setlName(String value) {
        data.lName = value;
    }

    @Override
    public String getSubnetworkName() {
        // Subnetwork name has no setter here; it changes only through data.
        return data.subnetworkName;
    }

    @Override
    public String getTtsName() {
        return data.ttsName;
    }

    @Override
    public void setTtsName(String value) {
        data.ttsName = value;
    }

    @Override
    public String getColor() {
        return data.color;
    }

    @Override
    public void setColor(String value) {
        data.color = value;
    }

    @Override
    public String getTextColor() {
        return data.textColor;
    }

    @Override
    public void setTextColor(String value) {
        data.textColor = value;
    }

    @Override
    public String getImageTimestamp() {
        return data.imageTimestamp;
    }

    @Override
    public void setImageTimestamp(String value) {
        data.imageTimestamp = value;
    }

    @Override
    public String getImageName() {
        return data.imageName;
    }

    @Override
    public void setImageName(String value) {
        data.imageName = value;
    }

    @Override
    public boolean getHasTwitter() {
        // A primitive boolean in ISLine, so an unset value reads false.
        return data.hasTwitter;
    }

    @Override
    public void setHasTwitter(boolean value) {
        data.hasTwitter = value;
    }
}
