/*
 * Keeps a per-network history of recently chosen places in a SQLite table, and mirrors the last
 * loaded rows in an in-memory list of POI objects. getRecentQueries(network, max) reads the rows
 * newest first, builds a typed Place for each stored mode and replaces the cached list. The
 * duplicate check in saveInCompletion and the refresh in majPlaces look only at that cached list,
 * so they find nothing until it has been loaded. Saving deletes a matching older row and inserts a
 * fresh one, which moves the place to the top of the next load. Integer modes decide which Place
 * subclass is built and which identifier is stored as COL_POI_ID.
 */
package com.is.android.domain.poi.recent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.calberio.log.Timber;
import com.calberio.model.core.data.transport.Modes;
import com.is.android.Contents;
import com.is.android.Parameters;
import com.is.android.data.local.InstantDatabaseHelper;
import com.is.android.domain.network.location.Place;
import com.is.android.domain.network.location.SearchPlace;
import com.is.android.domain.network.location.bikesharingstation.BikeSharingStation;
import com.is.android.domain.network.location.carsharingstation.CarSharingStation;
import com.is.android.domain.network.location.parks.Park;
import com.is.android.domain.network.location.parks.ParkAndRide;
import com.is.android.domain.network.location.stop.StopArea;
import com.is.android.domain.poi.POI;
import com.is.android.tools.StringTools;
import com.is.android.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Recent queries manager - current scope : save and get a list of recent features queries
 */
@Deprecated
public class RecentQueriesManager {

    public static final int MAX_NUMBER_OF_HISTORY_ITEMS = 10;
    /**
     * Cache of the rows from the latest getRecentQueries(network, max) call, newest first. Saving
     * or removing a row does not change it, so it stays stale until that method or
     * majRecentQueries runs again.
     */
    private List<POI> recentQueries = new ArrayList<>();

    /**
     * Returns the cached list itself rather than a copy, so a caller that modifies it also changes
     * the cache used by the duplicate check and by majPlaces.
     */
    public List<POI> getRecentQueries() {
        return recentQueries;
    }

    /**
     * Reads from the cache only and does not touch the database.
     */
    public List<POI> getRecentQueries(final int max) {
        return filterListSize(recentQueries, max);
    }

    /**
     * Copies the list and returns a view of its first maxSize elements. With 15 entries and
     * maxSize 10, the first 10 (the newest ones) come back, and a list shorter than maxSize comes
     * back whole. A negative maxSize makes subList throw.
     */
    private List<POI> filterListSize(List<POI> list, int maxSize) {
        final List<POI> completionPoiList = new ArrayList<>();
        completionPoiList.addAll(list);
        int size = completionPoiList.size() > maxSize ? maxSize : completionPoiList.size();
        return completionPoiList.subList(0, size);
    }

    /**
     * Tells whether the cached history already holds the same place. The station-like modes 1, 3,
     * 4, 5 and 6 match each other on getId, so a stop area and a park with the same id count as
     * one. Address (2) and search place (8) entries match only the same mode, by getPositionId.
     */
    private boolean isExistsInCompletionTable(final POI poi) {
        for (final POI savePlace : recentQueries) {
            switch (savePlace.getMode()) {
                // stop area, car sharing, bike sharing, park, park and ride
                case 1:
                case 6:
                case 3:
                case 5:
                case 4:
                    if ((poi.getMode() == 1
                            || poi.getMode() == 6
                            || poi.getMode() == 4
                            || poi.getMode() == 5
                            || poi.getMode() == 3)
                            && savePlace.getData().getId().equals(poi.getData().getId())
                            ) {
                        return true;
                    }
                    break;
                // address
                case 2:
                    if (poi.getMode() == 2 && savePlace.getData().getPositionId().equals(poi.getData().getPositionId())) {
                        return true;
                    }
                    break;
                // search place
                case 8:
                    if (poi.getMode() == 8 && savePlace.getData().getPositionId().equals(poi.getData().getPositionId())) {
                        return true;
                    }
                    break;
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * update table history with places parameter if it is already exists
     *
     * @param places List<Place>
     */
    public void majPlaces(final List<Place> places) {
        // Only places that equal a cached entry and have getHaschanged() == 1 are rewritten; all
        // others are ignored.
        for (final Place place : places) {
            final POI poi = isExists(place);
            if (poi != null && place.getHaschanged() == 1) {
                updatePlace(poi, place);
            }
        }
    }

    /**
     * update old place
     */
    private void updatePlace(final POI oldPoi, final Place newPlace) {
        // A place with no new type is left untouched, even if its other new fields are set.
        if (StringTools.isNotEmpty(newPlace.getNewtype())) {
            // Only STOPAREA and ADDRESS change the mode. Any other new type keeps the current mode
            // but still has its other fields copied below.
            switch (newPlace.getNewtype()) {
                case "STOPAREA":
                    oldPoi.setMode(1);
                    break;
                case "ADDRESS":
                    // A search place (mode 8) keeps its mode, so it is still stored and matched by
                    // position id.
                    if (8 != oldPoi.getMode()) {
                        oldPoi.setMode(2);
                    }
                    break;
            }
            oldPoi.getData().setType(newPlace.getNewtype());
            oldPoi.getData().setId(newPlace.getNewid());
            oldPoi.getData().setName(newPlace.getNewname());
            // An empty new city keeps the stored one, whereas type, id, name and coordinates are
            // overwritten even when empty.
            if (!TextUtils.isEmpty(newPlace.getNewcity())) {
                oldPoi.getData().setCity(newPlace.getNewcity());
            }
            oldPoi.getData().setLat(newPlace.getNewlat());
            oldPoi.getData().setLon(newPlace.getNewlon());

            if (oldPoi.getData() instanceof SearchPlace && newPlace instanceof SearchPlace) {
                ((SearchPlace)oldPoi.getData()).setModes(((SearchPlace)newPlace).getModes());
            }
            // Persists the edited POI to its row, which is found by the database id set when the
            // POI was loaded.
            updatePlace(oldPoi);
        }
    }

    /**
     * Relies on Place.equals, so that class defines what counts as the same place.
     */
    private POI isExists(final Place place) {
        for (final POI poi : recentQueries) {
            if (poi.getData().equals(place)) {
                return poi;
            }
        }
        return null;
    }

    /**
     * Writes poi as the newest history row for the current network, replacing any existing row for
     * the same place.
     */
    public void saveInCompletion(final Context context, final POI poi) {
        try {
            // Ids whose text after the first colon parses to a negative number are not saved. For
            // "A:-3", idx is 1, "-3" parses to -3 and the method returns. A non-numeric suffix
            // throws, is logged below, and saving goes on.
            if (poi.getData() != null && poi.getData().getId() != null) {
                Place place = poi.getData();
                int idx = place.getId().indexOf(':');
                if (idx != -1 && idx < place.getId().length() - 1 && Double.parseDouble(place.getId().substring(idx + 1)) < 0) {
                    return;
                }
            }
        } catch (Exception e) {
            Timber.w(e, "Error parsing place id");
        }

        // if the place is already in the history table, we delete it
        if (isExistsInCompletionTable(poi)) {
            Contents.get().getDatabase().removeFromDatabase(RecentQueriesTable.TABLE_HISTORY, RecentQueriesTable.COL_POI_ID, poi);
        }

        //Now we can save the place
        final ContentValues values = new ContentValues();
        final SQLiteDatabase sqLiteDatabase = Tools.getReadableSQLiteDatabase();
        // Without a database nothing is inserted, although a matching old row may already have
        // been removed above.
        if (sqLiteDatabase == null) {
            return;
        }
        values.put(RecentQueriesTable.COL_NETWORK_ID, Parameters.getNetwork(context));
        values.put(RecentQueriesTable.COL_LAT, poi.getData().getLat());
        values.put(RecentQueriesTable.COL_LNG, poi.getData().getLon());
        // Adds the modes column only when the data is a SearchPlace; for every other Place type
        // the column is left out of values.
        putSearchPlacesModesInCV(poi, values);
        switch (poi.getMode()) {
            // stop area, car sharing, park and ride, bike sharing, park
            case 1:
            case 6:
            case 4:
            case 3:
            case 5:
                // Station-like modes are keyed by the place id, while the address and search place
                // branches below use the position id. This matches how isExistsInCompletionTable
                // compares them.
                values.put(RecentQueriesTable.COL_POI_ID, poi.getData().getId());
                values.put(RecentQueriesTable.COL_NAME, poi.getData().getName());
                values.put(RecentQueriesTable.COL_CITY, poi.getData().getCity());
                values.put(RecentQueriesTable.COL_TYPE, poi.getMode());
                break;
            // address
            case 2:
                values.put(RecentQueriesTable.COL_POI_ID, poi.getData().getPositionId());
                values.put(RecentQueriesTable.COL_NAME, poi.getData().getName());
                values.put(RecentQueriesTable.COL_CITY, poi.getData().getCity());
                values.put(RecentQueriesTable.COL_POST_CODE, poi.getData().getPostCode());
                values.put(RecentQueriesTable.COL_TYPE, poi.getMode());
                break;
            // search place
            case 8:
                values.put(RecentQueriesTable.COL_POI_ID, poi.getData().getPositionId());
                // Only search places store the external type, which is read back as the
                // SearchPlace type on load.
                values.put(RecentQueriesTable.COL_EXTTYPE, poi.getData().getType());
                values.put(RecentQueriesTable.COL_NAME, poi.getData().getName());
                values.put(RecentQueriesTable.COL_CITY, poi.getData().getCity());
                values.put(RecentQueriesTable.COL_POST_CODE, poi.getData().getPostCode());
                values.put(RecentQueriesTable.COL_TYPE, poi.getMode());
                break;
        }
        // A mode the switch does not handle leaves both keys unset, so that place is not saved.
        // insert also returns -1 for a row the table rejects, such as one with a null id, name or
        // city in a not null column.
        if (values.containsKey(RecentQueriesTable.COL_POI_ID) && values.containsKey(RecentQueriesTable.COL_NAME)) {
            sqLiteDatabase.insert(RecentQueriesTable.TABLE_HISTORY, null, values);
        }
    }

    /**
     * Serializes the mode list with Tools.serializeForStorage, for SearchPlace data only. A null
     * or empty list stores an explicit null, so an update clears any modes saved before.
     */
    private static void putSearchPlacesModesInCV(POI poi, ContentValues values) {
        if (poi.getData() != null && poi.getData() instanceof SearchPlace) {
            SearchPlace place = (SearchPlace)poi.getData();
            final List<Modes> modesList = place.getModesEnum();
            final String modesSer;
            if (modesList != null && !modesList.isEmpty()) {
                modesSer = Tools.serializeForStorage(modesList);
            } else {
                modesSer = null;
            }
            values.put(RecentQueriesTable.COL_MODES, modesSer);
        }
    }

    /**
     * update database table entry defined by poi.
     *
     * @param poi entry to update
     * @return number of updated rows, or -1 on failure
     */
    private int updatePlace(final POI poi) {
        // Rewrites every column of the POI's row, matched on COL_ID equal to getIdDatabase().
        // Returns the row count from update: normally 1, or 0 if that row no longer exists.
        final SQLiteDatabase sqLiteDatabase = Tools.getReadableSQLiteDatabase();
        if (sqLiteDatabase == null) {
            return -1;
        }
        final ContentValues values = new ContentValues();
        String id;
        // Addresses use the position id as the row key; all other modes use the place id.
        if (poi.getMode() == 2) {
            id = poi.getData().getPositionId();
            // An empty key cannot go into the not null COL_POI_ID column, so the update is skipped
            // and -1 is returned.
            if (TextUtils.isEmpty(id)) {
                Timber.wtf("id is null for updatePlace  %s", poi.getData().toString());
                return -1;
            }
            values.put(RecentQueriesTable.COL_POI_ID, id);
        } else {
            id = poi.getData().getId();
            if (TextUtils.isEmpty(id)) {
                Timber.wtf("id is null for updatePlace %s", poi.getData().toString());
                return -1;
            }
            values.put(RecentQueriesTable.COL_POI_ID, id);
        }
        values.put(RecentQueriesTable.COL_NAME, poi.getData().getName());
        values.put(RecentQueriesTable.COL_CITY, poi.getData().getCity());
        values.put(RecentQueriesTable.COL_TYPE, poi.getMode());
        values.put(RecentQueriesTable.COL_LAT, poi.getData().getLat());
        values.put(RecentQueriesTable.COL_LNG, poi.getData().getLon());
        values.put(RecentQueriesTable.COL_EXTTYPE, poi.getData().getType());
        putSearchPlacesModesInCV(poi, values);

        // Matches on the _ID set by getPoiFromPlace, so only POIs read from the table can be
        // matched to their row.
        return sqLiteDatabase.update(RecentQueriesTable.TABLE_HISTORY, values, RecentQueriesTable.COL_ID + "=" + poi.getIdDatabase(), null);
    }

    /**
     * Reloads the cache for the current network and discards the returned list.
     */
    public void majRecentQueries(final Context context) {
        getRecentQueries(Parameters.getNetwork(context), null);
    }

    /**
     * get recent queries order by entry database desc
     */
    public List<POI> getRecentQueries(final int network, final Integer max) {
        // Stays empty when there is no database. The method then returns early, so the cache keeps
        // its previous contents.
        final List<POI> list = new ArrayList<>();

        final SQLiteDatabase sqLiteDatabase = Tools.getReadableSQLiteDatabase();
        if (sqLiteDatabase == null) {
            return list;
        }
        // Selects rows for the given network only, newest first by autoincrement _ID. The network
        // is passed as a string because COL_NETWORK_ID is a text column.
        final Cursor cursor = sqLiteDatabase.query(RecentQueriesTable.TABLE_HISTORY, new String[]
                {
                        RecentQueriesTable.COL_ID,
                        RecentQueriesTable.COL_NETWORK_ID,
                        RecentQueriesTable.COL_POI_ID,
                        RecentQueriesTable.COL_NAME,
                        RecentQueriesTable.COL_CITY,
                        RecentQueriesTable.COL_POST_CODE,
                        RecentQueriesTable.COL_TYPE,
                        RecentQueriesTable.COL_LAT,
                        RecentQueriesTable.COL_LNG,
                        RecentQueriesTable.COL_EXTTYPE,
                        RecentQueriesTable.COL_MODES,
                }, RecentQueriesTable.COL_NETWORK_ID + "=?", new
                String[]{"" + network}, "", null, RecentQueriesTable.COL_ID + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // COL_TYPE is a text column, so the mode is read as a string and parsed. Rows
                    // whose mode the switch does not handle are skipped.
                    final int type = Integer.parseInt(cursor.getString(cursor.getColumnIndex(RecentQueriesTable.COL_TYPE)));
                    final String poiId = cursor.getString(cursor.getColumnIndex(RecentQueriesTable.COL_POI_ID));
                    final String name = cursor.getString(cursor.getColumnIndex(RecentQueriesTable.COL_NAME));
                    final String city = cursor.getString(cursor.getColumnIndex(RecentQueriesTable.COL_CITY));
                    final String postCode = cursor.getString(cursor.getColumnIndex(RecentQueriesTable.COL_POST_CODE));
                    final double latitude = cursor.getDouble(cursor.getColumnIndex(RecentQueriesTable.COL_LAT));
                    final double longitude = cursor.getDouble(cursor.getColumnIndex(RecentQueriesTable.COL_LNG));
                    final String locationType = cursor.getString(cursor.getColumnIndex(RecentQueriesTable.COL_EXTTYPE));
                    // Null for rows written before the modes column existed, and for places stored
                    // without modes.
                    final String modes = cursor.getString(cursor.getColumnIndex(RecentQueriesTable.COL_MODES));
                    switch (type) {
                        case 1:
                            StopArea stopArea = new StopArea();
                            stopArea.setId(poiId);
                            stopArea.setName(name);
                            stopArea.setCity(city);
                            stopArea.setLon(longitude);
                            stopArea.setLat(latitude);
                            list.add(getPoiFromPlace(cursor, type, stopArea));
                            break;
                        case 6:
                            CarSharingStation carSharingStation = new CarSharingStation();
                            carSharingStation.setId(poiId);
                            carSharingStation.setName(name);
                            carSharingStation.setCity(city);
                            carSharingStation.setLon(longitude);
                            carSharingStation.setLat(latitude);
                            list.add(getPoiFromPlace(cursor, type, carSharingStation));
                            break;
                        case 3:
                            BikeSharingStation bikeSharingStation = new BikeSharingStation();
                            bikeSharingStation.setId(poiId);
                            bikeSharingStation.setName(name);
                            bikeSharingStation.setCity(city);
                            bikeSharingStation.setLon(longitude);
                            bikeSharingStation.setLat(latitude);
                            list.add(getPoiFromPlace(cursor, type, bikeSharingStation));
                            break;
                        case 4:
                            ParkAndRide parkAndRide = new ParkAndRide();
                            parkAndRide.setId(poiId);
                            parkAndRide.setName(name);
                            parkAndRide.setCity(city);
                            parkAndRide.setLon(longitude);
                            parkAndRide.setLat(latitude);
                            list.add(getPoiFromPlace(cursor, type, parkAndRide));
                            break;
                        case 5:
                            Park park = new Park();
                            park.setId(poiId);
                            park.setName(name);
                            park.setCity(city);
                            park.setLon(longitude);
                            park.setLat(latitude);
                            list.add(getPoiFromPlace(cursor, type, park));
                            break;
                        case 2:
                            Place place = new Place();
                            place.setLat(latitude);
                            place.setLon(longitude);
                            place.setName(name);
                            place.setCity(city);
                            place.setPostCode(postCode);
                            list.add(getPoiFromPlace(cursor, type, place));
                            break;
                        case 8:
                            SearchPlace searchPlace = new SearchPlace();
                            searchPlace.setId(poiId);
                            // The stored key serves as both the id and the origin external id of
                            // the search place.
                            searchPlace.setOriginExtId(poiId);
                            searchPlace.setName(name);
                            searchPlace.setCity(city);
                            searchPlace.setPostCode(postCode);
                            searchPlace.setType(locationType);
                            searchPlace.setLon(longitude);
                            searchPlace.setLat(latitude);
                            if (!TextUtils.isEmpty(modes)) {
                                // Reverses putSearchPlacesModesInCV by turning each stored Modes
                                // back into its name string for setModes.
                                final List<Modes> modesList = Tools.deserializeForStorage(modes);
                                ArrayList<String> modeNames = new ArrayList<>(modesList.size());
                                for (final Modes mode : modesList) {
                                    modeNames.add(mode.getMode());
                                }
                                searchPlace.setModes(modeNames);
                            }
                            list.add(getPoiFromPlace(cursor, type, searchPlace));
                            break;
                    }
                }
            } catch (final IllegalStateException e) {
                // A cursor error stops the reading, but the rows already built stay in the list
                // and are cached.
                Timber.w(e);
            } finally {
                // Closed in finally so the cursor is released both after a normal end and after an
                // error.
                cursor.close();
            }
        }

        // The cache always receives the full list, even when max trims what is returned.
        if (recentQueries == null) {
            recentQueries = new ArrayList<>();
        } else {
            recentQueries.clear();
        }
        recentQueries.addAll(list);

        // A null, zero or negative max returns the whole list; for example, max 5 over 12 rows
        // returns the 5 newest.
        if (max != null && max > 0) {
            return filterListSize(list, max);
        }

        return list;
    }

    /**
     * get POI from Place
     */
    private POI getPoiFromPlace(final Cursor cursor, final int mode, final Place place) {
        final POI poi = new POI(mode, place);
        // Records the row's _ID so that updatePlace(POI) can later target this row.
        poi.setIdDatabase(cursor.getInt(cursor.getColumnIndex(RecentQueriesTable.COL_ID)));
        // Marks the POI as coming from the history table.
        poi.setHistory(true);
        return poi;
    }

    /**
     * remove item from database
     *
     * @param poi history to remove
     */
    public void removeItem(final POI poi) {
        // Deletes by COL_POI_ID through the shared database helper, and does nothing if there is
        // no helper. The cached list keeps the item until the next reload.
        final InstantDatabaseHelper databaseHelper = Contents.get().getDatabase();
        if (databaseHelper != null) {
            databaseHelper.removeFromDatabase(RecentQueriesTable.TABLE_HISTORY, RecentQueriesTable.COL_POI_ID, poi);
        }
    }
}
