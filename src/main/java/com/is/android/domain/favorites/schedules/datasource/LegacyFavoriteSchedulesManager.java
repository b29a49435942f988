/*
 * Keeps favorite next-departure stops in a local database and mirrors them in an in-memory list,
 * which getFavorites reloads on each call. majNextDeparturesFavorite walks that cached list to
 * apply changed places. For each match it either rewrites the favorite's stop data or deletes it,
 * and a deletion then moves later favorites up one position. Position changes made through
 * updateFavorite are passed on to the database's ordering call. getFavoritesSchedules wraps the
 * reloaded list as schedule objects inside a success resource.
 */
package com.is.android.domain.favorites.schedules.datasource;

import android.content.Context;
import android.text.TextUtils;

import com.calberio.sdk.data.commons.Resource;
import com.is.android.domain.favorites.schedules.LegacyFavoriteSchedule;
import com.is.android.domain.network.location.Place;
import com.is.android.favorites.repository.local.domain.IFavoriteSchedule;

import java.util.ArrayList;
import java.util.List;

public class LegacyFavoriteSchedulesManager {
    private FavoriteNextDeparturesDatabase database;
    /**
     * Cached copy of the stored favorites. It starts empty and is replaced by updateList or
     * setFavorites, and isExists searches only this copy.
     */
    private List<FavoriteNextDeparture> favorites;

    public LegacyFavoriteSchedulesManager(Context context) {
        this(context, new ArrayList<>());
    }

    private LegacyFavoriteSchedulesManager(Context context, List<FavoriteNextDeparture> favorites) {
        database = new FavoriteNextDeparturesDatabase(context);
        this.favorites = favorites;
    }

    public void updateList(){
        this.favorites = database.getFavoriteNextDepartures();
    }

    public List<FavoriteNextDeparture> getFavorites(){
        updateList();
        return favorites;
    }

    public void setFavorites(List<FavoriteNextDeparture> favorites) {
        this.favorites = favorites;
    }

    /**
     * Deletes one favorite, then reloads the list and moves every favorite placed after it up one
     * slot so positions stay contiguous. For positions 0 to 4 with 2 removed, 3 and 4 become 2 and
     * 3. The returned flag reflects only the delete, not the renumbering.
     */
    private boolean removeFavoriteNextDepartures(FavoriteNextDeparture favorite){
        boolean isRemoved = database.removeFavoriteNextDeparture(favorite);

        List<FavoriteNextDeparture> updatedFavorites = getFavorites();
        for (FavoriteNextDeparture favoriteEdit : updatedFavorites) {
            if (favoriteEdit.getPositionInFavorites() > favorite.getPositionInFavorites()) {
                favoriteEdit.setPositionInFavorites(favoriteEdit.getPositionInFavorites() - 1);
                updateFavorite(favoriteEdit);
            }
        }

        return isRemoved;
    }

    /**
     * Deletes by id alone, without shifting the positions of the favorites after it.
     */
    public boolean removeFavoriteNextDepartures(String favoriteId){
        return database.removeFavoriteNextDeparture(favoriteId);
    }

    public void removeAllFavoriteNextDepartures() {
        database.removeAllFavoriteNextDeparture();
    }

    /**
     * Matches against the cached list without reloading it, so that list must be filled first;
     * with the empty list from the constructor no place matches. Only places whose getHaschanged()
     * equals 1 are applied.
     */
    public void majNextDeparturesFavorite(List<Place> places) {
        for(Place place : places) {
            FavoriteNextDeparture favoriteNextDeparture = isExists(place);
            if (favoriteNextDeparture != null) {
                if (place.getHaschanged() == 1) {
                    updatePlace(favoriteNextDeparture, place);
                }
            }
        }
    }

    private void updatePlace(FavoriteNextDeparture favoriteNextDeparture, Place place) {
        // A place that has become an address is dropped rather than updated. Any other type takes
        // the new values, and the stop area id is set to the new id so later lookups match on it.
        if ("ADDRESS".equals(place.getNewtype())) {
            removeFavoriteNextDepartures(favoriteNextDeparture);
        } else {
            favoriteNextDeparture.setType(place.getNewtype());
            favoriteNextDeparture.setId(place.getNewid());
            favoriteNextDeparture.setName(place.getNewname());
            favoriteNextDeparture.setLat(place.getNewlat());
            favoriteNextDeparture.setLon(place.getNewlon());
            favoriteNextDeparture.setStopAreaId(place.getNewid());

            updateFavorite(favoriteNextDeparture);
        }
    }

    public void updateFavorite(FavoriteNextDeparture favoriteNextDeparture) {
        // The stored copy is read before the write so its old position can be compared. Only a
        // successful update with a changed position triggers the reorder.
        FavoriteNextDeparture oldFavorite = database.getFavoriteNextDeparture(String.valueOf(favoriteNextDeparture.getIdDatabase()));
        boolean updated = database.updateFavoriteNextDeparture(favoriteNextDeparture);
        if (updated && oldFavorite.getPositionInFavorites() != favoriteNextDeparture.getPositionInFavorites()) {
            updateFavoritesOrder(favoriteNextDeparture.getIdDatabase(), oldFavorite.getPositionInFavorites(), favoriteNextDeparture.getPositionInFavorites());
        }
    }

    private void updateFavoritesOrder(int favoriteId, int oldPosition, int newPosition) {
        database.updateFavoriteOrder(favoriteId, oldPosition, newPosition);
    }

    private FavoriteNextDeparture isExists(Place place) {
        for(FavoriteNextDeparture favoriteNextDeparture : favorites) {
            // Favorites with no stop area id are skipped, and the first one whose id equals the
            // place id is returned.
            if(!TextUtils.isEmpty(favoriteNextDeparture.getStopAreaId()) && favoriteNextDeparture.getStopAreaId().equals(place.getId())) {
                return favoriteNextDeparture;
            }
        }
        return null;
    }

    public Resource<List<IFavoriteSchedule>> getFavoritesSchedules() {
        List<IFavoriteSchedule> favoriteSchedules = new ArrayList<>();
        for (FavoriteNextDeparture localStop : getFavorites()) {
            favoriteSchedules.add(new LegacyFavoriteSchedule(localStop));
        }
        // Always reports success, with an empty list when nothing is stored.
        return Resource.success(favoriteSchedules);
    }
}
