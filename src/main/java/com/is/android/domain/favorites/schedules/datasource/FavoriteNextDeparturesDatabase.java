/*
 * Stores the user's favorite next-departure entries (line, stop, destination, display order) in a
 * local SQLite table, and tags each row with the current network from Parameters. Reads filter on
 * that network and rebuild FavoriteNextDeparture objects through one cursor mapper. Writes go
 * through setContentValues, and each row is matched by its autoincrement _ID. onCreate builds the
 * current schema, while onUpgrade runs cumulative steps for older files. updateBusFavorites is a
 * one-off job: it groups the stored bus favorites by line, fetches each line's sorted stop points
 * per direction from the remote service, and rewrites each favorite that matches.
 */
package com.is.android.domain.favorites.schedules.datasource;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.preference.PreferenceManager;

import com.calberio.log.Timber;
import com.calberio.model.core.data.transport.Modes;
import com.is.android.Contents;
import com.is.android.ISApp;
import com.is.android.Parameters;
import com.is.android.domain.ScheduleDirectionResponse;
import com.is.android.domain.favorites.FavoritesFactory;
import com.is.android.domain.network.location.stop.StopPoint;
import com.is.android.domain.schedules.nextdepartures.v3.ScheduleDirection;
import com.is.android.favorites.repository.local.db.entity.FavoriteType;
import com.is.android.tools.StringTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The open helper holds the caller's context for the network lookups and the default shared
 * preferences. Raising DATABASE_VERSION makes SQLiteOpenHelper call onUpgrade with the old
 * version, so each new schema step needs its own oldVersion guard there.
 */
public class FavoriteNextDeparturesDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "FavoritesNextDep.db";
    private static final int DATABASE_VERSION = 17;

    private static final String TABLE_FAVORITE_NEXT_DEPARTURES = "favoritenextdepartures";

    /**
     * The literal "_ID" is repeated in the order-by of getFavoriteNextDeparture(String) and in the
     * where clause of updateFavoriteOrder, so renaming this column means changing those strings
     * too.
     */
    private static final String COL_ID = "_ID";

    /**
     * Every read filters on this column, so favorites saved under another network stay on disk but
     * are hidden. The delete methods do not filter on it.
     */
    private static final String COL_NETWORK_ID = "COL_POI_NETWORK_ID";
    /**
     * Despite the name, this column holds the favorite's line mode (getLineMode/setLineMode), and
     * getFavoriteNextDeparturesMode filters on it.
     */
    private static final String COL_POI_TYPE = "COL_POI_TYPE";
    private static final String COL_STOP_POINT_ID = "COL_STOP_POINT_ID";

    private static final String COL_STOP_POINT_NAME = "COL_STOP_POINT_NAME";


    private static final String COL_STOP_AREA_ID = "COL_STOP_AREA_ID";
    private static final String COL_STOP_AREA_NAME = "COL_STOP_AREA_NAME";

    private static final String COL_STOP_AREA_CITY = "COL_STOP_AREA_CITY";

    /**
     * The constants hold the on-disk column names, some of which differ from the constant names
     * (for example FAV_LINE_ID and COL_FAV_TYPE). Changing a value would orphan the column in
     * existing databases.
     */
    private static final String COL_NAME = "COL_POI_NAME";
    private static final String COL_LAT = "COL_LAT";
    private static final String COL_LNG = "COL_LNG";

    private static final String COL_LINE_ID = "FAV_LINE_ID";
    private static final String COL_LINE_NAME = "COL_LINE_NAME";
    private static final String COL_LINE_COLOR = "COL_LINE_COLOR";
    private static final String COL_DEST_DISPLAY = "FAV_DEST_DISPLAY";
    private static final String COL_DIRECTION = "COL_DIRECTION";

    // TO Stoparea
    private static final String COL_TO_STOP_AREA_ID = "COL_TO_STOP_AREA_ID";
    private static final String COL_TO_STOP_AREA_NAME = "COL_TO_STOP_AREA_NAME";

    private static final String COL_POSITION_IN_FAVORITES = "COL_POSITION_IN_FAVORITES";
    /**
     * Stores the FavoriteType constant name, which is read back with FavoriteType.valueOf.
     */
    private static final String COL_FAVORITE_MODE = "COL_FAV_TYPE";

    /**
     * The bus migration sets this to "DIRECTIONS_STOPPOINTS" for each favorite it rewrites.
     */
    private static final String COL_SCHEDULE_SEARCH_MODE = "COL_SCHEDULE_SEARCH_MODE";

    private final Context context;

    /**
     * Used only when upgrading from a version below 14. TABLE_CREATE already contains these
     * columns, so fresh installs get them from onCreate and never run these statements.
     */
    private static final String DATABASE_ALTER_FAVORITE_NEXT_DEPARTURE_TABLE_VERSION_14_1 =
            "ALTER TABLE " + TABLE_FAVORITE_NEXT_DEPARTURES + " ADD COLUMN " + COL_STOP_POINT_NAME + " text;";

    private static final String DATABASE_ALTER_FAVORITE_NEXT_DEPARTURE_TABLE_VERSION_14_2 =
            "ALTER TABLE " + TABLE_FAVORITE_NEXT_DEPARTURES + " ADD COLUMN " + COL_SCHEDULE_SEARCH_MODE + " text;";

    private static final String DATABASE_ALTER_FAVORITE_NEXT_DEPARTURE_TABLE_VERSION_17 =
            "ALTER TABLE " + TABLE_FAVORITE_NEXT_DEPARTURES + " ADD COLUMN " + COL_STOP_AREA_CITY + " text;";




    /**
     * The placeholders are filled in argument order, so the argument list must follow the SQL
     * column order exactly; note that dest display comes before line id in both. Network, name,
     * line id and favorite type are NOT NULL, so a row missing any of them is rejected and
     * SQLiteDatabase.insert returns -1.
     */
    private static final String TABLE_CREATE = String.format(
            "create table if not exists %s(%s integer primary key autoincrement, "
                    + "%s integer not null, " // COL_NETWORK_ID
                    + "%s text," // COL_POI_TYPE
                    + "%s text," // COL_STOP_POINT_ID
                    + "%s text," // COL_STOP_POINT_NAME
                    + "%s text," // COL_STOP_AREA_ID
                    + "%s text," // COL_STOP_AREA_NAME
                    + "%s text," // COL_STOP_AREA_CITY
                    + "%s text not null,"// COL_NAME
                    + "%s real," // COL_LAT
                    + "%s real," // COL_LNG
                    + "%s text, " // COL_DEST_DISPLAY
                    + "%s text not null,"// COL_LINE_ID
                    + "%s text," // COL_LINE_NAME
                    + "%s text," // COL_LINE_COLOR
                    + "%s text," // COL_DIRECTION
                    + "%s text," // COL_TO_STOP_AREA_ID
                    + "%s text," // COL_TO_STOP_AREA_NAME
                    + "%s integer," //COL_POSITION_IN_FAVORITES
                    + "%s text not null," //COL_FAV_TYPE
                    +"%s text"// COL_SCHEDULE_SEARCH_MODE
                    + ");",
            TABLE_FAVORITE_NEXT_DEPARTURES, COL_ID, COL_NETWORK_ID, COL_POI_TYPE,
            COL_STOP_POINT_ID, COL_STOP_POINT_NAME, COL_STOP_AREA_ID, COL_STOP_AREA_NAME, COL_STOP_AREA_CITY,
            COL_NAME, COL_LAT, COL_LNG, COL_DEST_DISPLAY, COL_LINE_ID, COL_LINE_NAME,
            COL_LINE_COLOR,  COL_DIRECTION,
            COL_TO_STOP_AREA_ID, COL_TO_STOP_AREA_NAME, COL_POSITION_IN_FAVORITES, COL_FAVORITE_MODE, COL_SCHEDULE_SEARCH_MODE);

    // key for updating bus favorites one time
    private static final String PREF_MAJ_BUS_FAVORITES = "pref_maj_bus_favorites";

    /**
     * Nothing is opened here; the file is created or upgraded on the first getReadableDatabase or
     * getWritableDatabase call, and the null factory selects the default cursor.
     */
    public FavoriteNextDeparturesDatabase(Context parentContext) {
        super(parentContext, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = parentContext;
    }

    /**
     * Runs only when the database file does not exist yet, and it creates the full current schema,
     * so onUpgrade is not called for a new install.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE);
    }

    /**
     * The checks are separate ifs, not else-ifs, so they run in sequence. A file at version 13
     * goes through all four blocks: the version 14 columns, the mode mapping, the renumbering, and
     * then the city column.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 14) {
            // add stop point name and schedule search mode
            db.execSQL(DATABASE_ALTER_FAVORITE_NEXT_DEPARTURE_TABLE_VERSION_14_1);
            db.execSQL(DATABASE_ALTER_FAVORITE_NEXT_DEPARTURE_TABLE_VERSION_14_2);
        }
        // Rewrites stored favorite-type strings into the values FavoritesFactory produces for
        // them.
        if (oldVersion < 15) {
            addFavoriteMode(db);
        }

        // Makes positions distinct and consecutive, starting at 1.
        if (oldVersion < 16) {
            fixOrder(db);
        }

        // Adds the city column. Rows that existed before this step hold null there until they are
        // rewritten.
        if (oldVersion < 17) {
            db.execSQL(DATABASE_ALTER_FAVORITE_NEXT_DEPARTURE_TABLE_VERSION_17);
        }
    }

    // Renumbers the favorite positions by rank so that they become distinct
    private void fixOrder(SQLiteDatabase db) {
        // The temporary table and the update run in one transaction. If either execSQL throws,
        // setTransactionSuccessful is skipped and endTransaction rolls both back.
        db.beginTransaction();
        try {
            // rnk is 1 plus the number of rows with a lower position, or with the same position
            // and a higher _ID, so ties put the higher _ID first. Example: (id1,pos 0), (id2,pos
            // 0), (id3,pos 2) give id2→1, id1→2, id3→3. The table name is written out literally
            // here and must follow TABLE_FAVORITE_NEXT_DEPARTURES.
            db.execSQL("create temporary table _fav_reorder as  \n" +
                    "select t.* \n" +
                    "from (select t.*,\n" +
                    " (select 1 + count(*)\n" +
                    "  from favoritenextdepartures t2\n" +
                    "  where t2."+COL_POSITION_IN_FAVORITES+" < t."+COL_POSITION_IN_FAVORITES+"\n" +
                    "  or\n" +
                    " (t2."+COL_POSITION_IN_FAVORITES+" = t."+COL_POSITION_IN_FAVORITES+" and t2."+COL_ID+" > t."+COL_ID+")\n" +
                    " ) as rnk\n" +
                    "  from favoritenextdepartures t\n" +
                    " ) t\n" +
                    "order by "+COL_POSITION_IN_FAVORITES+" desc ");


            // A correlated update copies each row's rnk by _ID. Every row finds a match because
            // the temporary table was built from this same table inside the transaction.
            db.execSQL("update favoritenextdepartures set "+COL_POSITION_IN_FAVORITES+" = (\n" +
                    "select rnk from _fav_reorder where _fav_reorder."+COL_ID+" = favoritenextdepartures."+COL_ID+"\n" +
                    ")");

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Builds a single UPDATE with no WHERE, so it applies to every row: CASE WHEN COL_FAV_TYPE =
     * 'DIRECT' THEN '<mapped>' … else COL_FAV_TYPE END. Values outside the four listed strings are
     * left as they are. Each mapped value is added as the string form of
     * FavoritesFactory.getFavoriteType, and it must match a FavoriteType name or valueOf will fail
     * when the row is read.
     */
    private void addFavoriteMode(SQLiteDatabase db) {
       StringBuilder command = new StringBuilder("UPDATE " + TABLE_FAVORITE_NEXT_DEPARTURES + " SET " + COL_FAVORITE_MODE + " = ( CASE");
       List<String> listOldMode = Arrays.asList("DIRECT", "LINETIME","LINEDISPLAY","LINEDIRECTION");
        for ( String oldMode : listOldMode){
            command.append(" WHEN ")
                    .append(COL_FAVORITE_MODE)
                    .append(" = '")
                    .append(oldMode)
                    .append("' THEN '")
                    .append(FavoritesFactory.getFavoriteType(oldMode))
                    .append("'");
        }

        command.append(" else "+COL_FAVORITE_MODE+" END)");
        db.execSQL(command.toString());
    }


    /**
     * The guard checks only that the keys are present. setContentValues always puts all three,
     * even with null values, so a null line id still reaches insert, where the NOT NULL constraint
     * makes it return -1.
     */
    public long addFavoriteNextDepartures(SQLiteDatabase db, final FavoriteNextDeparture favoriteNextDeparture) {
        if (db != null) {
            ContentValues newValues;
            newValues = setContentValues(favoriteNextDeparture);
            if (newValues.containsKey(COL_STOP_POINT_ID) && newValues.containsKey(COL_LINE_ID) && newValues.containsKey(COL_DEST_DISPLAY)) {
                // insert returns the new row id, or -1 on failure. That value is cast to int and
                // stored on the object, and the update and remove methods later match rows by it.
                long id = db.insert(TABLE_FAVORITE_NEXT_DEPARTURES, null, newValues);
                favoriteNextDeparture.setIdDatabase((int) id);
                return id;
            }
        }
        return -1;
    }

    /**
     * Uses the helper's writable connection and does not close it.
     */
    public long addFavoriteNextDepartures(final FavoriteNextDeparture favoriteNextDeparture) {
        SQLiteDatabase db = this.getWritableDatabase();
        return addFavoriteNextDepartures(db, favoriteNextDeparture);
    }

    /**
     * The network id always comes from the current Parameters value, not from the object, so an
     * update also moves the row to the current network. If getFavoriteType() is null, name()
     * throws, and the exception is logged and the column left out: an insert then fails on NOT
     * NULL, while an update keeps the old value.
     */
    private ContentValues setContentValues(FavoriteNextDeparture nextDeparture) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_NETWORK_ID, Parameters.getNetwork(context));
        contentValues.put(COL_LINE_ID, nextDeparture.getLineId());
        contentValues.put(COL_LINE_NAME, nextDeparture.getLineName());
        contentValues.put(COL_LINE_COLOR, nextDeparture.getLineColor());

        contentValues.put(COL_LAT, nextDeparture.getLat());
        contentValues.put(COL_LNG, nextDeparture.getLon());
        contentValues.put(COL_DEST_DISPLAY, nextDeparture.getDestDisplay());

        // The line mode is stored in COL_POI_TYPE, which the mode filter in
        // getFavoriteNextDeparturesMode relies on.
        contentValues.put(COL_POI_TYPE, nextDeparture.getLineMode());
        contentValues.put(COL_NAME, nextDeparture.getName());

        contentValues.put(COL_STOP_POINT_ID, nextDeparture.getStopPointId());
        contentValues.put(COL_STOP_POINT_NAME, nextDeparture.getStopPointName());
        contentValues.put(COL_STOP_AREA_ID, nextDeparture.getStopAreaId());
        contentValues.put(COL_STOP_AREA_NAME, nextDeparture.getStopAreaName());
        contentValues.put(COL_STOP_AREA_CITY, nextDeparture.getStopAreaCity());


        contentValues.put(COL_DIRECTION, nextDeparture.getDirection());


        contentValues.put(COL_TO_STOP_AREA_ID, nextDeparture.getToStopAreaId());
        contentValues.put(COL_TO_STOP_AREA_NAME, nextDeparture.getToStopAreaName());

        contentValues.put(COL_POSITION_IN_FAVORITES, nextDeparture.getPositionInFavorites());

        try {
            contentValues.put(COL_FAVORITE_MODE, nextDeparture.getFavoriteType().name());
        } catch (Exception e) {
            Timber.e(e, nextDeparture.toString());
        }

        contentValues.put(COL_SCHEDULE_SEARCH_MODE, nextDeparture.getScheduleSearchMode());

        return contentValues;
    }

    /**
     * Rewrites every column of the row whose _ID equals getIdDatabase(), including network and
     * position. It returns true only when at least one row changed, so an object with a failed
     * insert id of -1 matches nothing.
     */
    public boolean updateFavoriteNextDeparture(SQLiteDatabase db, final FavoriteNextDeparture favoriteNextDeparture, boolean openCloseDb) {
        if (db == null) {
            return false;
        }
        long response = db.update(TABLE_FAVORITE_NEXT_DEPARTURES, setContentValues(favoriteNextDeparture), COL_ID + " =?", new String[]{favoriteNextDeparture.getIdDatabase() + ""});
        return response > 0;
    }

    public boolean updateFavoriteNextDeparture(final FavoriteNextDeparture favoriteNextDeparture) {
        SQLiteDatabase db = this.getWritableDatabase();
        return updateFavoriteNextDeparture(db, favoriteNextDeparture, true);
    }

    /**
     * Returns the current network's favorites sorted by ascending position, or an empty list when
     * db is null. The cursor is closed after it has been fully read.
     */
    public List<FavoriteNextDeparture> getFavoriteNextDepartures(SQLiteDatabase db, boolean openCloseDb) {
        List<FavoriteNextDeparture> result = new ArrayList<>();
        FavoriteNextDeparture curr;
        if (db == null) {
            return result;
        }
        // Selection arguments are strings, so the network value is turned into one with + "".
        Cursor cursor = db.query(TABLE_FAVORITE_NEXT_DEPARTURES, getColumnTables(), COL_NETWORK_ID + "=?",
                new String[]{Parameters.getNetwork(context) + ""}, "", null, COL_POSITION_IN_FAVORITES + " ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                curr = getFavoriteNextDeparture(cursor);
                if (curr != null) {
                    result.add(curr);
                }
            }
            cursor.close();
        }
        return result;
    }

    public List<FavoriteNextDeparture> getFavoriteNextDepartures() {
        SQLiteDatabase db = this.getReadableDatabase();
        return getFavoriteNextDepartures(db, true);
    }

    /**
     * Maps the current cursor row by looking up each column by name, so every column read here
     * must be in getColumnTables. A null real or integer column reads as 0.0 or 0.
     */
    private FavoriteNextDeparture getFavoriteNextDeparture(Cursor cursor) {

        int favId = cursor.getInt(cursor.getColumnIndex(COL_ID));
        String favType = cursor.getString(cursor.getColumnIndex(COL_POI_TYPE));
        String favName = cursor.getString(cursor.getColumnIndex(COL_NAME));
        String stopPointId = cursor.getString(cursor.getColumnIndex(COL_STOP_POINT_ID));
        String stopPointName = cursor.getString(cursor.getColumnIndex(COL_STOP_POINT_NAME));
        String stopAreaId = cursor.getString(cursor.getColumnIndex(COL_STOP_AREA_ID));
        String stopAreaName = cursor.getString(cursor.getColumnIndex(COL_STOP_AREA_NAME));
        String stopAreaCity = cursor.getString(cursor.getColumnIndex(COL_STOP_AREA_CITY));
        String lineId = cursor.getString(cursor.getColumnIndex(COL_LINE_ID));
        String lineName = cursor.getString(cursor.getColumnIndex(COL_LINE_NAME));
        String lineColor = cursor.getString(cursor.getColumnIndex(COL_LINE_COLOR));
        String destDisplay = cursor.getString(cursor.getColumnIndex(COL_DEST_DISPLAY));
        double lat = cursor.getDouble(cursor.getColumnIndex(COL_LAT));
        double lon = cursor.getDouble(cursor.getColumnIndex(COL_LNG));
        String direction = cursor.getString(cursor.getColumnIndex(COL_DIRECTION));

        String toStopAreaId = cursor.getString(cursor.getColumnIndex(COL_TO_STOP_AREA_ID));
        String toStopAreaName = cursor.getString(cursor.getColumnIndex(COL_TO_STOP_AREA_NAME));

        int positionInFavorites = cursor.getInt(cursor.getColumnIndex(COL_POSITION_IN_FAVORITES));
        String favoriteType = cursor.getString(cursor.getColumnIndex(COL_FAVORITE_MODE));
        String searchMode = cursor.getString(cursor.getColumnIndex(COL_SCHEDULE_SEARCH_MODE));
        // Only stop point, stop area, line and destination go through the constructor; every other
        // field is set below.
        FavoriteNextDeparture nextDeparture = new FavoriteNextDeparture(stopPointId, stopAreaId, lineId, destDisplay);
        nextDeparture.setName(favName);
        nextDeparture.setLineMode(favType);
        nextDeparture.setIdDatabase(favId);
        nextDeparture.setLat(lat);
        nextDeparture.setLon(lon);

        nextDeparture.setStopAreaId(stopAreaId);
        nextDeparture.setStopAreaName(stopAreaName);
        nextDeparture.setStopPointName(stopPointName);
        nextDeparture.setStopAreaCity(stopAreaCity);

        // Every loaded favorite is marked checked and given type "STOPAREA", with its id set to
        // the stop area id, whatever the row holds.
        nextDeparture.setChecked(true);
        nextDeparture.setIdDatabase(favId);
        nextDeparture.setLineName(lineName);
        nextDeparture.setLineColor(lineColor);
        nextDeparture.setType("STOPAREA");
        nextDeparture.setId(stopAreaId);

        nextDeparture.setDirection(direction);

        nextDeparture.setToStopAreaId(toStopAreaId);
        nextDeparture.setToStopAreaName(toStopAreaName);

        nextDeparture.setPositionInFavorites(positionInFavorites);

        // A null or empty stored value sets the favorite type to null. An unknown name makes
        // valueOf throw IllegalArgumentException, which is logged, and the object keeps whatever
        // type it had from the constructor.
        try {
           nextDeparture.setFavoriteType( StringTools.isNotEmpty(favoriteType) ? FavoriteType.valueOf(favoriteType) : null);
        } catch (Exception e) {
            Timber.e(e);
        }

        nextDeparture.setScheduleSearchMode(searchMode);

        return nextDeparture;
    }

    /**
     * Same read as getFavoriteNextDepartures, plus an equality filter on the stored line mode. It
     * opens its own readable connection.
     */
    private List<FavoriteNextDeparture> getFavoriteNextDeparturesMode(String typeMode) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<FavoriteNextDeparture> result = new ArrayList<>();
        FavoriteNextDeparture curr;
        if (db == null) {
            return result;
        }
        Cursor cursor = db.query(TABLE_FAVORITE_NEXT_DEPARTURES, getColumnTables(), COL_NETWORK_ID + "=? and " + COL_POI_TYPE + "=?",
                new String[]{Parameters.getNetwork(context) + "", typeMode}, "", null, COL_POSITION_IN_FAVORITES + " ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                curr = getFavoriteNextDeparture(cursor);
                if (curr != null) {
                    result.add(curr);
                }
            }
            cursor.close();
        }
        return result;

    }

    /**
     * The projection order does not matter because the mapper looks columns up by name, but the
     * projection must include every column the mapper reads.
     */
    private String[] getColumnTables() {
        return new String[]{
                COL_ID, COL_NETWORK_ID, COL_POI_TYPE, COL_NAME,
                COL_STOP_POINT_ID, COL_STOP_POINT_NAME, COL_STOP_AREA_ID,COL_STOP_AREA_NAME, COL_STOP_AREA_CITY, COL_LINE_ID, COL_LINE_NAME, COL_LINE_COLOR,COL_DEST_DISPLAY, COL_LAT, COL_LNG,
                COL_DIRECTION,
                COL_TO_STOP_AREA_ID, COL_TO_STOP_AREA_NAME, COL_POSITION_IN_FAVORITES,
                COL_FAVORITE_MODE, COL_SCHEDULE_SEARCH_MODE};
    }

    /**
     * An empty where clause deletes every row in every network.
     */
    public void removeAllFavoriteNextDeparture() {
        SQLiteDatabase db = this.getWritableDatabase();
        if (db == null)
            return;
        db.delete(TABLE_FAVORITE_NEXT_DEPARTURES, "", new String[]{});
    }

    /**
     * Deletes by _ID only, with no network filter, and reports whether any row was removed.
     */
    public boolean removeFavoriteNextDeparture(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (db == null)
            return false;
        long delete = db.delete(TABLE_FAVORITE_NEXT_DEPARTURES, COL_ID + " = ?", new String[]{id});
        return delete > 0;
    }

    /**
     * Uses the object's stored database id. An object whose insert failed carries -1 and deletes
     * nothing.
     */
    public boolean removeFavoriteNextDeparture(FavoriteNextDeparture favoriteNextDeparture) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (db == null)
            return false;
        long delete = db.delete(TABLE_FAVORITE_NEXT_DEPARTURES, COL_ID + " = ?", new String[]{String.valueOf(favoriteNextDeparture.getIdDatabase())});
        return delete > 0;
    }

    /**
     * Returns null when no row has this _ID in the current network. At most the first matching row
     * is mapped.
     */
    public FavoriteNextDeparture getFavoriteNextDeparture(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_FAVORITE_NEXT_DEPARTURES, getColumnTables(), COL_NETWORK_ID + "=? and " + COL_ID + "=?",
                new String[]{Parameters.getNetwork(context) + "", id}, "", null, "_ID ASC");
        FavoriteNextDeparture favorite = null;
        if (cursor != null && cursor.moveToNext() ) {
            favorite = getFavoriteNextDeparture(cursor);
        }
        if (cursor != null) cursor.close();
        return favorite;
    }

    /**
     * Runs once per install, guarded by a preference flag. The flag is set as soon as the per-line
     * requests are enqueued, so a request that later fails is not retried on a later call. An
     * exception before that point is logged and leaves the flag unset, so the whole job runs again
     * next time.
     */
    public void updateBusFavorites()  {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isUpdate = preferences.getBoolean(PREF_MAJ_BUS_FAVORITES, false);
        if (!isUpdate) {
            try {
                // Selects rows whose stored line mode equals the bus mode string.
                List<FavoriteNextDeparture> favoriteNextDepartures = getFavoriteNextDeparturesMode(Modes.BUS.getMode());
                // group the bus favorites by line
                Map<String, List<FavoriteNextDeparture>> stopAreaMap = new HashMap<>();
                // Grouping means one request per distinct line: favorites on lines A, A and B
                // produce two requests. HashMap iteration sends them in no fixed order.
                for (FavoriteNextDeparture favoriteNextDeparture : favoriteNextDepartures) {
                    List<FavoriteNextDeparture> favs = stopAreaMap.get(favoriteNextDeparture.getLineId());
                    if (favs == null){
                        favs = new ArrayList<>();
                        stopAreaMap.put(favoriteNextDeparture.getLineId(), favs);
                    }
                    favs.add(favoriteNextDeparture);
                }

                for (Map.Entry<String, List<FavoriteNextDeparture>> stringListEntry : stopAreaMap.entrySet()) {
                    loadStops(stringListEntry.getKey(), stringListEntry.getValue());
                }
                // apply() writes the flag to disk asynchronously.
                preferences.edit().putBoolean(PREF_MAJ_BUS_FAVORITES, true).apply();
            } catch (Exception e) {
                Timber.w(e, "Update bus favorites from StopArea to StopPoint failed");
            }
        }
    }

    /**
     * Enqueues an asynchronous request for the line's sorted stop points, using the network read
     * from the application context. The matching and database writes happen later, in the
     * callback.
     */
    private void loadStops(String lineId , List<FavoriteNextDeparture> oldFavoriteNextDepartureList){

        Callback<ScheduleDirectionResponse> callback = new Callback<ScheduleDirectionResponse>() {
            @Override
            public void onResponse(Call<ScheduleDirectionResponse> call, Response<ScheduleDirectionResponse> response) {
                // For a non-2xx response, body() is null and nothing changes.
                ScheduleDirectionResponse directionResponse = response.body();
                if (!response.isSuccessful() || directionResponse == null)
                    return;

                List<ScheduleDirection> scheduleDirectionList = directionResponse.getDirections();

                if (!scheduleDirectionList.isEmpty()) {
                   retrieveStopPoint(scheduleDirectionList, oldFavoriteNextDepartureList);
                }
            }

            // Failures are ignored; since the flag is already set, the affected favorites keep
            // their stored stop data.
            @Override
            public void onFailure(Call<ScheduleDirectionResponse> call, Throwable t) {

            }
        };
        Call<ScheduleDirectionResponse> call = Contents.get().getInstantServicev3().getLineSortedStopPointsDirections(Parameters.getNetwork(ISApp.getAppContext()), lineId, true);
        call.enqueue(callback);
    }

    /**
     * Each favorite of the line is matched on its own against the same directions, and each match
     * triggers its own database update.
     */
    private void retrieveStopPoint (List<ScheduleDirection> scheduleDirectionList, List<FavoriteNextDeparture> oldFavoriteNextDepartureList ) {

            // find the right stopPoint
        for (FavoriteNextDeparture favoriteNextDeparture : oldFavoriteNextDepartureList) {
            findStopPointFromScheduleDirection(scheduleDirectionList, favoriteNextDeparture, true);
        }
    }


    /**
     * The first pass needs the same stop area id, the same stop point name and the same direction;
     * the first hit in list order is applied. If nothing matches, one second pass (false stops the
     * recursion) takes the first stop point in any direction that has the same stop area. If that
     * also fails, the favorite is left unchanged. Example: area S, name "X", direction d1 against
     * d0:[S/"Y"] and d1:[S/"Z"] yields d0's S/"Y", and the direction is rewritten to d0.
     */
    private void findStopPointFromScheduleDirection (List<ScheduleDirection> scheduleDirectionList, FavoriteNextDeparture favoriteNextDeparture, boolean matchStopPointName) {

        for (ScheduleDirection scheduleDirection: scheduleDirectionList) {

            for (int i = 0; i < scheduleDirection.getStopPoints().size(); ++i) {

                StopPoint stopPoint = scheduleDirection.getStopPoints().get(i);

                if (matchStopPointName) {
                    if (stopPoint.getStopArea().getId().equals(favoriteNextDeparture.getStopAreaId())
                            && stopPoint.getName().equals(favoriteNextDeparture.getStopPointName())
                            && favoriteNextDeparture.getDirection().equals(scheduleDirection.getDirection())) {

                        setFavoriteNextDeparture( favoriteNextDeparture,  stopPoint,  scheduleDirection);
                        return;
                    }
                }
                else {
                    if (stopPoint.getStopArea().getId().equals(favoriteNextDeparture.getStopAreaId())) {
                        setFavoriteNextDeparture( favoriteNextDeparture,  stopPoint,  scheduleDirection);
                        return;
                    } else if (i == scheduleDirection.getStopPoints().size() - 1) {
                        break;
                    }
                }

            }
        }
        // no exact match: fall back once to matching on the stop area only
        if (matchStopPointName) {
            findStopPointFromScheduleDirection( scheduleDirectionList,  favoriteNextDeparture,  false);
        }
    }

    /**
     * Overwrites the stop point, direction, destination display, stop point name and search mode,
     * then rewrites the whole row by its database id, which also resets the network to the current
     * one.
     */
    private void setFavoriteNextDeparture (FavoriteNextDeparture favoriteNextDeparture, StopPoint stopPoint, ScheduleDirection scheduleDirection) {
        favoriteNextDeparture.setStopPointId(stopPoint.getId());
        favoriteNextDeparture.setDirection(scheduleDirection.getDirection());
        favoriteNextDeparture.setDestDisplay(scheduleDirection.getDisplay());
        favoriteNextDeparture.setStopPointName(stopPoint.getName());
        favoriteNextDeparture.setScheduleSearchMode("DIRECTIONS_STOPPOINTS");
        updateFavoriteNextDeparture(favoriteNextDeparture);
    }

    /**
     * Shifts only rows sitting exactly at toPosition, other than the moved favorite, by one step.
     * Moving from 2 to 5 sets a row at 5 to 4, while moving from 5 to 2 sets a row at 2 to 3. The
     * moved favorite's own position is not written here, and there is no network filter. The
     * integer values are concatenated directly into the SQL text.
     */
    public void updateFavoriteOrder(int idFavorite, int fromPosition, int toPosition) {
        SQLiteDatabase db = this.getWritableDatabase();
        String queryUpdateOneFavorite;
        String whereClause = COL_POSITION_IN_FAVORITES + "=" + toPosition;
        if (fromPosition < toPosition) {
            queryUpdateOneFavorite = COL_POSITION_IN_FAVORITES + " = " + COL_POSITION_IN_FAVORITES + " - 1";
        } else {
            queryUpdateOneFavorite = COL_POSITION_IN_FAVORITES + " = " + COL_POSITION_IN_FAVORITES + " + 1";
        }

        whereClause += " AND _ID != " + idFavorite;
        db.execSQL("UPDATE " + TABLE_FAVORITE_NEXT_DEPARTURES + " SET " + queryUpdateOneFavorite + " WHERE " + whereClause);
    }
}
