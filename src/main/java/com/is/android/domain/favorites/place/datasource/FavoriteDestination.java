/*
 * A favorite destination: a POI extended with a sort position, a user-given name, an icon and a
 * separate id, which travels between Android components as a Parcelable. Static helpers turn the
 * icon into drawable and string resource ids. HOME and WORK each get their own ids, and every
 * other icon falls back to the star or favorite resources. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order after the POI part.
 */
package com.is.android.domain.favorites.place.datasource;

import android.os.Parcel;
import android.os.Parcelable;

import com.is.android.R;
import com.is.android.domain.poi.POI;
import com.is.android.favorites.repository.local.db.entity.FavoritePlace;

import java.util.Objects;

public class FavoriteDestination extends POI {

    /**
     * Goes through the protected Parcel constructor, so an unparcelled object is a
     * FavoriteDestination rather than a plain POI.
     */
    public static final Parcelable.Creator<FavoriteDestination> CREATOR = new Parcelable.Creator<FavoriteDestination>() {
        @Override
        public FavoriteDestination createFromParcel(Parcel source) {
            return new FavoriteDestination(source);
        }

        @Override
        public FavoriteDestination[] newArray(int size) {
            return new FavoriteDestination[size];
        }
    };

    /**
     * Separate from the POI's database row id (getIdDatabase). It travels through the parcel but
     * is left out of equals and hashCode.
     */
    private int id;
    /**
     * Ascending position in the list. A negative value makes FavoriteDestinationDatabase assign
     * the next sort id on insert.
     */
    private int sortId;

    private String favoriteName;
    private FavoritePlace.Icon iconFavId;

    /**
     * Sets the mode to 2. The other constructors leave the mode as the POI constructor set it,
     * unless a source POI supplies one.
     */
    public FavoriteDestination() {
        super();
        setMode(2);
    }

    public FavoriteDestination(FavoritePlace.Icon iconFavId, String favoriteName) {
        this.favoriteName = favoriteName;
        this.iconFavId = iconFavId;
    }

    /**
     * Builds a favorite from an existing POI, keeping its mode and data.
     *
     * @param iconFavId    icon of the favorite
     * @param favoriteName name of the favorite
     * @param place        source POI, may be null
     */
    public FavoriteDestination(FavoritePlace.Icon iconFavId, String favoriteName, POI place) {
        this.favoriteName = favoriteName;
        this.iconFavId = iconFavId;

        // If place is null, or its data is null, the mode and data stay as the implicit POI
        // constructor left them.
        if (place != null) {
            setMode(place.getMode());
            if (place.getData() != null) {
                setData(place.getData());
            }
        }
    }

    public FavoritePlace.Icon getIconFavId() {
        return iconFavId;
    }

    public void setIconFavId(FavoritePlace.Icon iconFavId) {
        this.iconFavId = iconFavId;
    }

    public String getFavoriteName() {
        return favoriteName;
    }

    public void setFavoriteName(String favName) {
        this.favoriteName = favName;
    }

    /**
     * favId must not be null, because switching on a null enum throws NullPointerException. The
     * same holds for the two helpers below.
     */
    public static int getRealIconId(FavoritePlace.Icon favId) {
        switch (favId) {
            case HOME:
                return R.drawable.ic_fav_home;
            case WORK:
                return R.drawable.ic_fav_work;
            default:
                return R.drawable.ic_fav_star;
        }
    }

    public static int getDefaultName(FavoritePlace.Icon favId) {
        switch (favId) {
            case HOME:
                return R.string.favorite_default_name_home;
            case WORK:
                return R.string.work;
            default:
                return R.string.star;
        }
    }

    public static int getFavoriteContentDescription(FavoritePlace.Icon favId) {
        switch (favId) {
            case HOME:
                return R.string.home;
            case WORK:
                return R.string.work;
            default:
                return R.string.favorite;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int id) {
        this.sortId = id;
    }

    @Override
    public boolean equals(Object obj) {
        // True only when the POI part is equal and icon, sortId and favoriteName also match; the
        // id field is not compared. favoriteName is dereferenced on this side, so it must be set.
        if (super.equals(obj)) {
            FavoriteDestination f = (FavoriteDestination) obj;
            if (iconFavId == f.iconFavId && sortId == f.sortId && this.favoriteName.equals(f.favoriteName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the three fields that equals compares on top of the POI part, so equal
        // objects get equal hashes.
        int hashcode = Objects.hash(iconFavId, sortId, favoriteName);
        return hashcode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.id);
        dest.writeInt(this.sortId);
        dest.writeString(this.favoriteName);
        // The icon is written by name and read back with valueOf, so it must be non-null here and
        // must name an existing constant when read.
        dest.writeString(this.iconFavId.name());
    }

    protected FavoriteDestination(Parcel in) {
        // Reads in the order writeToParcel wrote: POI part, id, sortId, name, then icon name.
        super(in);
        this.id = in.readInt();
        this.sortId = in.readInt();
        this.favoriteName = in.readString();
        this.iconFavId = FavoritePlace.Icon.valueOf(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
