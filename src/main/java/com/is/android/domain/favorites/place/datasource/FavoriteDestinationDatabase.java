/*
 * Stores favorite destinations in one SQLite table, and every read is filtered by the network id
 * from Parameters. Writes go through setContentValues, which picks the columns from the favorite's
 * mode. Reads go through getFavorite, which rebuilds a FavoriteDestination with a Place subtype
 * chosen by the stored type. List order lives in a sort-id column. A static counter, refreshed by
 * getFavorites, hands out sort ids to new favorites whose sortId is negative, so getFavorites
 * should run before addFavorite. Reordering is done by shifting a range of sort ids and then
 * setting the moved row's own value.
 */
package com.is.android.domain.favorites.place.datasource;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calberio.log.Timber;
import com.is.android.Parameters;
import com.is.android.domain.network.location.Place;
import com.is.android.domain.network.location.SearchPlace;
import com.is.android.domain.network.location.stop.StopArea;
import com.is.android.favorites.repository.local.db.entity.FavoritePlace;

import java.util.ArrayList;
import java.util.List;

public class FavoriteDestinationDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "FavoritesDest.db";
    /**
     * Compared against the on-disk version by SQLiteOpenHelper, which calls onUpgrade with the
     * older number.
     */
    private static final int DATABASE_VERSION = 12;
    private static final int DB_VERSION_12 = 12;
    private static final String TABLE_HISTORY = "favoritesdest";
    private final Context context;
    private static final String COL_ID = "_ID";
    private static final String COL_SORT_ID = "COL_SORT_ID";
    private static final String COL_POI_ID = "COL_POI_ID";
    private static final String COL_NETWORK_ID = "COL_POI_NETWORK_ID";
    private static final String COL_NAME_FAV = "COL_POI_NAME_FAV";
    private static final String COL_ICON_ID = "COL_ICON_ID";
    private static final String COL_NAME = "COL_POI_NAME";
    private static final String COL_TYPE = "COL_POI_TYPE";
    private static final String COL_POS = "COL_POI_POS";
    private static final String COL_LAT = "COL_LAT";
    private static final String COL_LNG = "COL_LNG";
    private static final String COL_TYPE_EXT = "COL_TYPE_EXT";
    private static final String COL_CITY = "COL_CITY";
    private static final String COL_POST_CODE = "COL_POST_CODE";

    /**
     * Already contains the sort, city and post-code columns, so a fresh database is built at
     * version 12 and never goes through the ALTER statements.
     */
    private static final String TABLE_CREATE =
            "create table " + TABLE_HISTORY + "("
                    + COL_ID + " integer primary key autoincrement, "
                    + COL_SORT_ID + " integer not null, "
                    + COL_POI_ID + " text not null, "
                    + COL_NETWORK_ID + " text not null, "
                    + COL_TYPE + " text not null,"
                    + COL_POS + " text,"
                    + COL_TYPE_EXT + " text,"
                    + COL_NAME + " text not null,"
                    + COL_LAT + " real,"
                    + COL_LNG + " real,"
                    + COL_NAME_FAV + " text not null, "
                    + COL_ICON_ID + " text not null,"
                    + COL_CITY + " text,"
                    + COL_POST_CODE + " text);";

    private static final String DATABASE_ALTER_HISTORY_10 = "ALTER TABLE " + TABLE_HISTORY
            + " ADD COLUMN " + COL_SORT_ID + " INTEGER DEFAULT 0;";

    private static final String DATABASE_ALTER_HISTORY_12_1 = "ALTER TABLE " + TABLE_HISTORY
            + " ADD COLUMN " + COL_CITY + " TEXT;";

    private static final String DATABASE_ALTER_HISTORY_12_2 = "ALTER TABLE " + TABLE_HISTORY
            + " ADD COLUMN " + COL_POST_CODE + " TEXT; ";


    /**
     * Shared by all instances and not stored on disk. It starts at 1, is set to the highest sort
     * id each time getFavorites finds rows, and is pre-incremented by setContentValues for a new
     * favorite with a negative sortId.
     */
    private static int LAST_SORTID = 1;

    public FavoriteDestinationDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The two checks are independent, so an old database catches up in one pass. For example,
        // version 9 runs the sort-id ALTER and then both city and post-code ALTERs, while version
        // 11 runs only the last two.
        if (oldVersion < 10) {
            db.execSQL(DATABASE_ALTER_HISTORY_10);
        }
        if (oldVersion < DB_VERSION_12) {
            db.execSQL(DATABASE_ALTER_HISTORY_12_1);
            db.execSQL(DATABASE_ALTER_HISTORY_12_2);
        }
    }

    /**
     * Returns false when there is no database, when the built values lack the POI id or favorite
     * name, when insert reports -1, or on any exception. Otherwise it returns true.
     */
    public boolean addFavorite(FavoriteDestination fav) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) return false;

        try {
            ContentValues v = setContentValues(fav);
            // COL_POI_ID is only put for the modes listed in setContentValues' switch. A favorite
            // with any other mode is rejected here without touching the table.
            if (!v.containsKey(COL_POI_ID) || !v.containsKey(COL_NAME_FAV)) {
                return false;
            } else if (db.insert(TABLE_HISTORY, null, v) == -1) {
                Timber.w(new Exception("Insert addFavorite error"));
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            Timber.d(e);
            return false;
        }
    }

    public List<FavoriteDestination> getFavorites() {
        List<FavoriteDestination> history = new ArrayList<>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            if (db == null) return history;
            // Only rows of the current network are returned, in ascending sort-id order; the
            // network value is turned into a String by concatenation.
            Cursor cursor = db.query(TABLE_HISTORY, getColumnTables(), COL_NETWORK_ID + "=?",
                    new String[]{Parameters.getNetwork(context) + ""}, "", null, COL_SORT_ID + " ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    FavoriteDestination h = getFavorite(cursor);
                    history.add(h);
                }
                cursor.close();
            }
            // Because the order is ascending, the last row has the largest sort id. With rows
            // sorted 1, 3 and 7, the counter becomes 7.
            if (!history.isEmpty())
                LAST_SORTID = history.get(history.size() - 1).getSortId();
        } catch (Exception e) {
            Timber.d(e);
        }

        return history;
    }

    /**
     * Passes a non-null ContentValues to setContentValues, which skips sort-id assignment, so the
     * favorite's own sortId is written as it is. It matches the row by the POI's database id and
     * returns the number of rows changed.
     */
    int updateFavorite(FavoriteDestination f) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COL_NAME_FAV, f.getFavoriteName());
        cv.put(COL_ICON_ID, f.getIconFavId().name());
        cv.put(COL_SORT_ID, f.getSortId());
        cv.put(COL_NAME, f.getData().getName());
        cv = setContentValues(cv, f);
        String where = COL_ID + "=" + f.getIdDatabase();
        return db.update(TABLE_HISTORY, cv, where, null);
    }

    /**
     * Returns -1 when no database is available, otherwise the number of rows removed for that row
     * id.
     */
    int deleteFavorite(FavoriteDestination f) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) return -1;
        return db.delete(TABLE_HISTORY, COL_ID + " = ?", new String[]{String.valueOf(f.getIdDatabase())});
    }

    int deleteFavorite(String id) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) return -1;
        return db.delete(TABLE_HISTORY, COL_ID + " = ?", new String[]{id});
    }

    /**
     * An empty where clause removes every row, including favorites of other networks.
     */
    void deleteFavorites() {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) return;
        db.delete(TABLE_HISTORY, "", new String[]{});
    }

    /**
     * Expects a cursor on a row with all the columns from getColumnTables, looked up by name. The
     * stored type text is parsed as an int and decides which Place subtype is built.
     */
    private FavoriteDestination getFavorite(Cursor cursor) {
        int type = Integer.parseInt(cursor.getString(cursor.getColumnIndex(COL_TYPE)));
        FavoriteDestination fav = new FavoriteDestination();
        String id = cursor.getString(cursor.getColumnIndex(COL_POI_ID));
        int sortId = Integer.parseInt(cursor.getString(cursor.getColumnIndex(COL_SORT_ID)));
        String name = cursor.getString(cursor.getColumnIndex(COL_NAME));
        String nameFav = cursor.getString(cursor.getColumnIndex(COL_NAME_FAV));
        FavoritePlace.Icon iconFavId = FavoritePlace.Icon.STAR;
        String icon = cursor.getString(cursor.getColumnIndex(COL_ICON_ID));
        // valueOf fails on an unknown or null name; either way the icon falls back to STAR.
        try {
            iconFavId = FavoritePlace.Icon.valueOf(icon);
        } catch (Exception e) {
            iconFavId = FavoritePlace.Icon.STAR;
        }
        int idBdd = cursor.getInt(cursor.getColumnIndex(COL_ID));
        String pos = cursor.getString(cursor.getColumnIndex(COL_POS));
        String data_type = cursor.getString(cursor.getColumnIndex(COL_TYPE_EXT));
        double data_lat = cursor.getDouble(cursor.getColumnIndex(COL_LAT));
        double data_lng = cursor.getDouble(cursor.getColumnIndex(COL_LNG));
        String city = cursor.getString(cursor.getColumnIndex(COL_CITY));
        String post_code = cursor.getString(cursor.getColumnIndex(COL_POST_CODE));

        switch (type) {
            case 1:
                StopArea s = new StopArea();
                s.setId(id);
                s.setName(name);
                s.setLon(data_lng);
                s.setLat(data_lat);
                fav.setData(s);
                break;
            case 8:
                Place datap = new SearchPlace();
                // The position string is split on a comma into latitude then longitude. For
                // example, "48.85,2.35" gives lat 48.85 and lon 2.35.
                String[] coord = pos.split(",");
                try {
                    ((SearchPlace) datap).setLat(Double.parseDouble(coord[0]));
                    ((SearchPlace) datap).setLon(Double.parseDouble(coord[1]));
                }catch (NumberFormatException ee) { // Fall back on the stored lat/lng columns
                    Timber.wtf("FavoriteDestination with id "+id+"\nwith name "+name+"\nwith lat "+data_lat+"\nwith lon "+data_lng);
                    // The stored columns are copied only when both lat and lng differ from 0 by
                    // more than 1e-7. Otherwise the SearchPlace keeps the coordinates it was
                    // created with.
                    if(Math.abs(data_lat - 0.0) > 1e-7f && Math.abs(data_lng - 0.0) > 1e-7f) {
                        ((SearchPlace) datap).setLat(data_lat);
                        ((SearchPlace) datap).setLon(data_lng);
                    }
                }
                ((SearchPlace) datap).setId(id);
                ((SearchPlace) datap).setName(name);
                ((SearchPlace) datap).setOriginExtId(id);
                ((SearchPlace) datap).setType(data_type);
                fav.setData(datap);
                break;
            default:
                Place d = new Place();
                d.setId(id);
                d.setLat(data_lat);
                d.setLon(data_lng);
                d.setName(name);
                fav.setData(d);
                break;
        }

        // These fields are set after the switch, so they apply to whichever Place subtype was
        // built. The mode is taken straight from the stored type.
        fav.setFavoriteName(nameFav);
        fav.setIconFavId(iconFavId);
        fav.setMode(type);
        fav.setIdDatabase(idBdd);
        fav.setSortId(sortId);
        fav.getData().setCity(city);
        fav.getData().setPostCode(post_code);
        return fav;
    }

    /**
     * Checks the current network's favorites. A STAR row matches only on the same place id. Any
     * other row matches on the same icon when nameFav is null, or on the same icon and favorite
     * name otherwise. For example, an existing HOME row makes (anyId, null, HOME) return true.
     * Going through getFavorites also refreshes LAST_SORTID.
     */
    public boolean isExist(String id, String nameFav, FavoritePlace.Icon iconFavId) {
        for (FavoriteDestination f : getFavorites()) {
            if (f.getIconFavId() == FavoritePlace.Icon.STAR) {
                if (f.getData().getId().equals(id))//Star favorite with the same place
                {
                    return true;
                }
            } else if (nameFav == null && f.getIconFavId() == iconFavId) {//Home Work Icons
                return true;
            } else if (f.getIconFavId() == iconFavId && f.getFavoriteName().equals(nameFav)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks for another row with the same icon and favorite name. The row with rowid is skipped,
     * so a row never clashes with itself.
     */
    public boolean isExist(int rowid, String nameFav, FavoritePlace.Icon iconFavId) {
        for (FavoriteDestination f : getFavorites()) {
            if (f.getIconFavId() == iconFavId && f.getFavoriteName().equals(nameFav) && f.getIdDatabase() != rowid) {
                return true;
            }
        }
        return false;
    }

    private String[] getColumnTables() {
        String[] tab = {COL_ID, COL_SORT_ID, COL_NETWORK_ID, COL_NAME_FAV, COL_ICON_ID, COL_POI_ID, COL_NAME, COL_TYPE, COL_POS, COL_LAT, COL_LNG, COL_TYPE_EXT, COL_CITY, COL_POST_CODE};
        return tab;
    }

    private ContentValues setContentValues(FavoriteDestination f) {
        return setContentValues(null, f);
    }

    /**
     * Builds a fresh ContentValues only when v is null, and only then sets the sort id. For
     * example, with LAST_SORTID 4 and sortId -1, it stores 5 and leaves the counter at 5, while
     * sortId 3 is stored as 3.
     */
    private ContentValues setContentValues(ContentValues v, FavoriteDestination fav) {
        if (v == null) {
            v = new ContentValues();
            if (fav.getSortId() < 0) {
                ++LAST_SORTID;
                v.put(COL_SORT_ID, LAST_SORTID);
            } else
                v.put(COL_SORT_ID, fav.getSortId());
        }

        v.put(COL_NETWORK_ID, Parameters.getNetwork(context));
        v.put(COL_NAME_FAV, fav.getFavoriteName());
        v.put(COL_ICON_ID, fav.getIconFavId().name());
        v.put(COL_TYPE, fav.getMode());
        // The listed modes store the prefixed id, and modes 2 and 8 store the position id. Mode 8
        // also stores the extended type and the position string that getFavorite later splits. Any
        // other mode gets no POI id or name column.
        switch (fav.getMode()) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 10:
            case 14:
            case 15:
                v.put(COL_POI_ID, fav.getIdWithPrefix());
                v.put(COL_NAME, fav.getData().getName());
                v.put(COL_TYPE, fav.getMode());
                break;
            case 2:
                v.put(COL_POI_ID, fav.getData().getPositionId());
                v.put(COL_NAME, fav.getData().getName());
                v.put(COL_TYPE, 2);
                break;

            case 8:
                v.put(COL_POI_ID, fav.getData().getPositionId());
                v.put(COL_NAME, fav.getData().getName());
                v.put(COL_TYPE_EXT, fav.getData().getType());
                v.put(COL_POS, fav.getData().getPositionId(true));
                break;

        }

        // Coordinates, city and post code are written for every mode.
        v.put(COL_LAT, fav.getData().getLat());
        v.put(COL_LNG, fav.getData().getLon());
        v.put(COL_CITY, fav.getData().getCity());
        v.put(COL_POST_CODE, fav.getData().getPostCode());

        return v;
    }

    /**
     * Returns the first matching row by sort order, or null. The icon only matches when its string
     * form equals the name() stored by setContentValues.
     */
    FavoriteDestination getFavoriteByNameAndIcon(String favName, FavoritePlace.Icon iconId) {
        SQLiteDatabase db = getReadableDatabase();
        if (db == null) return null;
        Cursor cursor = db.query(TABLE_HISTORY, getColumnTables(), COL_NETWORK_ID + "=? and "
                        + COL_NAME_FAV + "=? and " + COL_ICON_ID + "=?",
                new String[]{Parameters.getNetwork(context) + "", favName, iconId + ""}, "", null, COL_SORT_ID + " ASC");
        FavoriteDestination fav = null;
        if (cursor != null && cursor.moveToNext()) {
            fav = getFavorite(cursor);
        }
        if (cursor != null) cursor.close();
        return fav;
    }

    /**
     * Returns the lowest-sorted row of the current network with this icon, or null when there is
     * none.
     */
    public FavoriteDestination getFavoriteByIcon(FavoritePlace.Icon icon) {
        SQLiteDatabase db = getReadableDatabase();
        if (db == null) return null;
        Cursor cursor = db.query(TABLE_HISTORY, getColumnTables(),
                COL_NETWORK_ID + "=? and " + COL_ICON_ID + "=?",
                new String[]{Parameters.getNetwork(context) + "", icon + ""},
                "", null, COL_SORT_ID + " ASC");
        FavoriteDestination fav = null;
        if (cursor != null && cursor.moveToNext()) {
            fav = getFavorite(cursor);
        }
        if (cursor != null) cursor.close();
        return fav;
    }

    public void updateFavoriteSortID(int rowID, int oldSortId, int newSortId) {
        SQLiteDatabase db = getWritableDatabase();
        String where, update;

        // Moving a row from 5 to 2 raises rows sorted 2, 3 and 4 to 3, 4 and 5. Moving from 2 to 5
        // lowers rows sorted 3, 4 and 5 to 2, 3 and 4. When the old and new values are equal, the
        // else range is empty and nothing changes. The moved row is excluded, so its own value
        // must then be set with the overload below.
        if (newSortId < oldSortId) {
            where = COL_SORT_ID + ">=" + newSortId + " AND " + COL_SORT_ID + " < " + oldSortId;
            update = COL_SORT_ID + " = " + COL_SORT_ID + " + 1";
        } else {
            where = COL_SORT_ID + "<=" + newSortId + " AND " + COL_SORT_ID + " > " + oldSortId;
            update = COL_SORT_ID + " = " + COL_SORT_ID + " - 1";
        }
        where += " AND " + COL_ID + " != " + rowID;
        // INCREMENT WHERE SORT_ID >= newSortId AND < oldSortId
        // DECREMENT WHERE SORT_ID <= newSortId AND >oldSortId
        db.execSQL("UPDATE " + TABLE_HISTORY + " SET " + update + " WHERE " + where);
    }

    /**
     * Sets one row's sort id, whatever its network, and logs the number of affected rows.
     */
    public void updateFavoriteSortID(Integer sortID, int rowid) {
        SQLiteDatabase db = getWritableDatabase();
        String where = COL_ID + "=" + rowid;
        ContentValues cv = new ContentValues();
        cv.put(COL_SORT_ID, sortID);
        int ret = db.update(TABLE_HISTORY, cv, where, null);
        Timber.i("update row affected " + ret);
    }

    /**
     * Also filtered by network, so a row id belonging to another network gives null.
     */
    public FavoriteDestination getFavoriteById(int fav_id) {
        SQLiteDatabase db = getReadableDatabase();
        if (db == null) return null;
        Cursor cursor = db.query(TABLE_HISTORY, getColumnTables(),
                COL_NETWORK_ID + "=? and " + COL_ID + "=?",
                new String[]{Parameters.getNetwork(context) + "", fav_id + ""},
                "", null, COL_SORT_ID + " ASC");
        FavoriteDestination fav = null;
        if (cursor != null && cursor.moveToNext()) {
            fav = getFavorite(cursor);
        }
        if (cursor != null) cursor.close();
        return fav;
    }


}
