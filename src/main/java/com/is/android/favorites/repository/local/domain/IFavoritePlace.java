/*
 * Common view of a favourite place whatever T wraps, so lists and editors handle stored and legacy
 * places alike.
 */
package com.is.android.favorites.repository.local.domain;

import androidx.annotation.NonNull;

import com.is.android.favorites.domain.ISPlace;
import com.is.android.favorites.repository.local.db.entity.FavoritePlace;
import com.is.android.favorites.repository.remote.api.request.GisPoint;

import java.util.List;

/**
 * A favourite place, stored by the app or kept from its legacy store: [T] is the place it holds.
 */
public interface IFavoritePlace<T> {
    String getFavoriteId();

    String getLabel();

    int getOrder();

    T getData();

    String getId();

    void setId(String id);

    FavoritePlace.Icon getPicto();

    void setPicto(FavoritePlace.Icon picto);

    /**
     * getAddressName and getPosition have no setters here, so they are read-only through this
     * interface.
     */
    String getAddressName();

    GisPoint getPosition();

    ISPlace.Type getType();

    void setType(ISPlace.Type type);

    String getCity();

    void setCity(String city);

    String getPostCode();

    void setPostCode(String postCode);

    /**
     * Never null; an implementation with no modes returns an empty list.
     */
    @NonNull
    List<String> getModes();

    void setModes(@NonNull List<String> modes);

    boolean isCanBeDeleted();

    void setCanBeDeleted(boolean canBeDeleted);
}
