/*
 * Keeps an in-memory list of favorites read from FavoriteDestinationDatabase and rewrites stored
 * favorites when matching places report a change. getFavoriteList and update replace the list with
 * a fresh read. majFavorite searches only that list, so it finds nothing unless a refresh ran
 * first. getFavorites and getFavoritePlaces offer the same rows uncached or wrapped as
 * IFavoritePlace.
 */
package com.is.android.domain.favorites.place.datasource;

import com.calberio.sdk.data.commons.Resource;
import com.is.android.ISApp;
import com.is.android.domain.favorites.place.LegacyFavoritePlace;
import com.is.android.domain.network.location.Place;
import com.is.android.favorites.repository.local.domain.IFavoritePlace;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class LegacyFavoritePlaceManager {


    /**
     * Replaced wholesale by update; never edited item by item.
     */
    private List<FavoriteDestination> favorites = new ArrayList<>();
    private FavoriteDestinationDatabase db;

    public LegacyFavoritePlaceManager() {
        db = new FavoriteDestinationDatabase(ISApp.getAppContext());
    }


    public List<FavoriteDestination> getFavoriteList() {
        update();
        return favorites;
    }

    /**
     * Only places that both match a cached favorite and have haschanged equal to 1 are written
     * back.
     */
    public void majFavorite(List<Place> places) {
        for (Place p : places) {
            FavoriteDestination f = doesPlaceAlreadyExist(p);
            if (f != null) {
                if (p.getHaschanged() == 1) {
                    updatePlace(f, p);
                }
            }
        }
    }

    /**
     * "ADDRESS" switches the mode to 2 and "STOPAREA" to 1, while any other type keeps the current
     * mode. The new values then overwrite the data and the row is updated by its database id.
     */
    private void updatePlace(FavoriteDestination old, Place p) {
        if (p.getNewtype().equals("ADDRESS")) {
            old.setMode(2);
        } else if (p.getNewtype().equals("STOPAREA")) {
            old.setMode(1);
        }
        old.getData().setType(p.getNewtype());
        old.getData().setId(p.getNewid());
        old.getData().setName(p.getNewname());
        old.getData().setLat(p.getNewlat());
        old.getData().setLon(p.getNewlon());
        updateFavorite(old);
    }

    /**
     * Returns the first cached favorite whose data equals the place, or null. Entries with no data
     * are skipped.
     */
    private FavoriteDestination doesPlaceAlreadyExist(Place p) {
        for (FavoriteDestination f : favorites) {
            if (f != null && f.getData() != null) {
                if (f.getData().equals(p)) {
                    return f;
                }
            }
        }
        return null;
    }

    private int updateFavorite(FavoriteDestination f) {
        return db.updateFavorite(f);
    }

    public void deleteFavoritePlaces() {
        db.deleteFavorites();
    }

    public int deleteFavorite(String id) {
        return db.deleteFavorite(id);
    }

    public void update() {
        favorites = db.getFavorites();
    }

    /**
     * Reads the database directly and leaves the cached list as it was.
     */
    public List<FavoriteDestination> getFavorites() {
        return db.getFavorites();
    }

    /**
     * Refreshes the cache, wraps each favorite and always reports success, even when the list is
     * empty.
     */
    public Resource<List<IFavoritePlace>> getFavoritePlaces() {
        List<IFavoritePlace> list = new ArrayList<>();
        for (FavoriteDestination f : getFavoriteList()) {
            list.add(new LegacyFavoritePlace(f));
        }
        return Resource.success(list);
    }

}
