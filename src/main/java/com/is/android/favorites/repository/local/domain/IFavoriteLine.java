/*
 * Lets callers read and edit a favourite line's display fields the same way whatever T holds,
 * while getData gives back the wrapped line itself.
 */
package com.is.android.favorites.repository.local.domain;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.favorites.domain.ISLineMap;
import com.is.android.favorites.domain.ISMode;

import java.util.List;

/**
 * A favourite line, stored by the app or kept from its legacy store: [T] is the line it holds.
 */
public interface IFavoriteLine<T> {
    String getFavoriteId();

    T getData();

    String getId();

    void setId(String id);

    @Nullable
    String getOperatorId();

    void setOperatorId(@Nullable String operatorId);

    @Nullable
    String getOperatorName();

    void setOperatorName(@Nullable String operatorName);

    ISMode getMode();

    void setMode(ISMode mode);

    List<ISLineMap> getMaps();

    void setMaps(List<ISLineMap> maps);

    @Nullable
    String getScheduleSearchMode();

    void setScheduleSearchMode(@Nullable String scheduleSearchMode);

    /**
     * Must never be null: an implementation with no modes returns an empty list, and the setter's
     * argument must not be null either.
     */
    @NonNull
    List<String> getFavoriteModes();

    void setFavoriteModes(@NonNull List<String> favoriteModes);

    /**
     * getsName and getlName follow the bean pattern for the fields sName and lName, so setsName
     * and setlName pair with them.
     */
    String getsName();

    void setsName(String sName);

    String getlName();

    void setlName(String lName);

    /**
     * Read-only through this interface: unlike the other names, it has no setter here.
     */
    @Nullable
    String getSubnetworkName();

    @Nullable
    String getTtsName();

    void setTtsName(@Nullable String ttsName);

    String getColor();

    void setColor(String color);

    @Nullable
    String getTextColor();

    void setTextColor(@Nullable String textColor);

    @Nullable
    String getImageTimestamp();

    void setImageTimestamp(@Nullable String imageTimestamp);

    @Nullable
    String getImageName();

    void setImageName(@Nullable String imageName);

    boolean getHasTwitter();

    void setHasTwitter(boolean hasTwitter);
}
