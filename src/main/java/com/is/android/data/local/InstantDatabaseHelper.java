/*
 * Opens the app's SQLite file and hands creation and upgrades to the two table classes, each
 * owning its own schema; removeFromDatabase deletes history rows that match a POI.
 */
package com.is.android.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.is.android.domain.poi.POI;
import com.is.android.domain.poi.recent.RecentQueriesTable;
import com.is.android.domain.trip.lastsearch.LastTripSearchTable;

/**
 * The app's SQLite database: the search history and trip history tables.
 */
public class InstantDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "instant.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored and new numbers when the
     * database is next opened.
     */
    private static final int DATABASE_VERSION = 37;

    public InstantDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file holds no database yet, and creates both tables in the
        // transaction the helper opens around it.
        RecentQueriesTable.onCreate(db);
        LastTripSearchTable.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each table decides from oldVersion and newVersion what to change, so both receive every
        // upgrade, even one that touches only the other.
        RecentQueriesTable.onUpgrade(db, oldVersion, newVersion);
        LastTripSearchTable.onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Deletes the rows of [table] whose [column] holds the POI's key: its position for an address or
     * a search place, else its id.
     */
    public void removeFromDatabase(String table, String column, POI poi) {
        int mode = poi.getMode();
        String key = mode == POI.POIMode.ADDRESS || mode == POI.POIMode.EXT
                ? poi.getData().getPositionId() : poi.getData().getId();
        // All rows with that key go, so duplicates are removed together; no match deletes nothing
        // and raises no error.
        getWritableDatabase().delete(table, column + " = ?", new String[]{key});
    }
}
