/*
 * Describes the SQLite table that stores past trip searches: its column names, its create
 * statement and the steps that upgrade its schema. onCreate builds the current schema for a new
 * database. onUpgrade brings an older database forward by adding columns in version order and then
 * rebuilding the table once. The rebuild uses both NEW_COLUMNS and TABLE_CREATE, so every column
 * name listed in NEW_COLUMNS must also exist in the fresh schema. DEPARTURE, ARRIVAL, GONOW and
 * ONEDAY are plain string values kept beside the column names.
 */
package com.is.android.domain.trip.lastsearch;

import android.database.sqlite.SQLiteDatabase;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LastTripSearchTable {
    public static final String COL_ID = "_ID";
    public static final String COL_ID_FROM = "COL_ID_FROM";
    public static final String COL_TRIP_NETWORK = "COL_TRIP_NETWORK";
    public static final String COL_FROM_NAME = "COL_FROM_NAME";
    public static final String COL_FROM_LAT = "COL_FROM_LAT";
    public static final String COL_FROM_LNG = "COL_FROM_LNG";
    public static final String COL_FROM_EXTID = "COL_FROM_EXTID";
    public static final String COL_FROM_EXT_TYPE = "COL_FROM_EXT_TYPE";
    public static final String COL_FROM_TYPE = "COL_FROM_TYPE";
    public static final String COL_FROM_CITY = "COL_FROM_CITY";
    public static final String COL_ID_TO = "COL_ID_TO";
    public static final String COL_TO_EXTID = "COL_TO_EXTID";
    public static final String COL_TO_EXT_TYPE = "COL_TO_EXT_TYPE";
    /**
     * SQL statements use the string value, not the constant's name, as the column name.
     */
    public static final String COL_TO_NAME = "COLTO_NAME";
    public static final String COL_TO_LAT = "COL_TO_LAT";
    public static final String COL_TO_LNG = "COL_TO_LNG";
    public static final String COL_TO_TYPE = "COL_TO_TYPE";
    public static final String COL_TO_CITY = "COL_TO_CITY";
    public static final String COL_ID_VIA = "COL_ID_VIA";
    public static final String COL_VIA_EXTID = "COL_VIA_EXTID";
    public static final String COL_VIA_EXT_TYPE = "COL_VIA_EXT_TYPE";
    public static final String COL_VIA_NAME = "COL_VIA_NAME";
    public static final String COL_VIA_LAT = "COL_VIA_LAT";
    public static final String COL_VIA_LNG = "COL_VIA_LNG";
    public static final String COL_VIA_TYPE = "COL_VIA_TYPE";
    public static final String COL_VIA_CITY = "COL_VIA_CITY";
    public static final String COL_WALK_SPEED = "COL_WALK_SPEED";
    public static final String COL_BIKE_SPEED = "COL_BIKE_SPEED";
    public static final String COL_ACCESSIBILITY_DISPLAY = "COL_ACCESSIBILITY_DISPLAY";
    public static final String COL_WHEEL_CHAIR_BOARDING = "COL_WHEEL_CHAIR_BOARDING";
    public static final String COL_AVOID_TOLLS = "COL_AVOID_TOLLS";
    public static final String COL_CRITERION = "COL_CRITERION";
    public static final String COL_USE_SCHOOL = "COL_USE_SCHOOL";
    public static final String COL_HOUR = "COL_HOUR";
    public static final String COL_DATE = "COL_DATE";
    public static final String COL_TRANSPORT_MODES = "COL_TRANSPORT_MODES";
    public static final String COL_TRIP_TYPE = "COL_TRIP_TYPE";

    public static final String DEPARTURE = "DEPARTURE";
    public static final String ARRIVAL = "ARRIVAL";
    public static final String GONOW = "GONOW";
    public static final String ONEDAY = "ONEDAY";

    /**
     * With SOURCE retention this member-less annotation is dropped at compile time, so nothing can
     * read it at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TripType {}

    public static String TABLE_HISTORY = "historytrip";
    /**
     * Exists only during the version 34 rebuild: one onUpgrade call creates it and drops it again.
     */
    public static String TABLE_HISTORY_BACKUP = "historytrip_backup";

    /**
     * Columns copied by the version 34 rebuild into the fresh schema. A column not listed here is
     * dropped with its data by that step, for example COL_DATE or COL_TRIP_TYPE.
     */
    private static final String NEW_COLUMNS = COL_ID + "," + COL_ID_FROM + "," + COL_TRIP_NETWORK
            + "," + COL_FROM_NAME + "," + COL_FROM_LAT + "," + COL_FROM_LNG + "," + COL_FROM_EXTID
            + "," + COL_FROM_EXT_TYPE + "," + COL_FROM_TYPE + "," + COL_FROM_CITY + ","
            + COL_ID_TO + "," + COL_TO_EXTID + "," + COL_TO_EXT_TYPE + "," + COL_TO_NAME + ","
            + COL_TO_LAT + "," + COL_TO_LNG + "," + COL_TO_TYPE + "," + COL_TO_CITY + ","
            + COL_ID_VIA + "," + COL_VIA_EXTID + "," + COL_VIA_EXT_TYPE + "," + COL_VIA_NAME + ","
            + COL_VIA_LAT + "," + COL_VIA_LNG + "," + COL_VIA_TYPE + "," + COL_VIA_CITY + ","
            + COL_WALK_SPEED + "," + COL_BIKE_SPEED + "," + COL_ACCESSIBILITY_DISPLAY + ","
            + COL_WHEEL_CHAIR_BOARDING;

    /**
     * Five columns are not null: the network, the from name and type, and the to name and type.
     * Every row copied in during the rebuild needs a value in each of them, or SQLite rejects the
     * insert.
     */
    private static final String TABLE_CREATE = "create table " + TABLE_HISTORY + "("
            + COL_ID + " integer primary key autoincrement, "
            + COL_ID_FROM + " text, "
            + COL_TRIP_NETWORK + " text not null, "
            + COL_FROM_NAME + " text not null,"
            + COL_FROM_LAT + " real,"
            + COL_FROM_LNG + " real,"
            + COL_FROM_EXTID + " text,"
            + COL_FROM_EXT_TYPE + " text,"
            + COL_FROM_TYPE + " text not null, "
            + COL_FROM_CITY + " text, "
            + COL_ID_TO + " text, "
            + COL_TO_EXTID + " text , "
            + COL_TO_EXT_TYPE + " text,"
            + COL_TO_NAME + " text not null,"
            + COL_TO_LAT + " real,"
            + COL_TO_LNG + " real,"
            + COL_TO_TYPE + " text not null,"
            + COL_TO_CITY + " text, "
            + COL_ID_VIA + " text, "
            + COL_VIA_EXTID + " text, "
            + COL_VIA_EXT_TYPE + " text,"
            + COL_VIA_NAME + " text,"
            + COL_VIA_LAT + " real,"
            + COL_VIA_LNG + " real,"
            + COL_VIA_TYPE + " text,"
            + COL_VIA_CITY + " text, "
            + COL_WALK_SPEED + " integer,"
            + COL_BIKE_SPEED + " integer,"
            + COL_ACCESSIBILITY_DISPLAY + " integer,"
            + COL_WHEEL_CHAIR_BOARDING + " integer,"
            + COL_AVOID_TOLLS + " integer,"
            + COL_CRITERION + " text,"
            + COL_USE_SCHOOL + " text"
            + ");";

    // this is the upgrade used by onUpgrade method in database
    private static final String DATABASE_ALTER_HISTORY_24_1 = "ALTER TABLE " + TABLE_HISTORY
            + " ADD COLUMN " + COL_TRIP_TYPE + " text;";
    private static final String DATABASE_ALTER_HISTORY_24_2 = "ALTER TABLE " + TABLE_HISTORY
            + " ADD COLUMN " + COL_HOUR + " text;";
    private static final String DATABASE_ALTER_HISTORY_32_1 = "ALTER TABLE " + TABLE_HISTORY
            + " ADD COLUMN " + COL_DATE + " text;";
    /**
     * SQLite's CREATE TABLE AS keeps column names and declared types. It keeps no primary key,
     * autoincrement or not null constraint, so the rows go back into a table of the fresh schema.
     */
    private static final String DATABASE_ALTER_HISTORY_34_1 = "CREATE TABLE " + TABLE_HISTORY_BACKUP
            + " AS SELECT " + NEW_COLUMNS + " FROM " + TABLE_HISTORY;
    /**
     * Naming the same columns on both sides keeps each row's COL_ID. The other columns of the
     * fresh schema, such as COL_AVOID_TOLLS, COL_CRITERION and COL_USE_SCHOOL, start as null in
     * every copied row.
     */
    private static final String DATABASE_ALTER_HISTORY_34_2 = "INSERT INTO " + TABLE_HISTORY
            + " (" + NEW_COLUMNS + ") SELECT " + NEW_COLUMNS + " FROM " + TABLE_HISTORY_BACKUP;
    private static final String DATABASE_ALTER_HISTORY_37 = "ALTER TABLE " + TABLE_HISTORY
            + " ADD COLUMN " + COL_USE_SCHOOL + " text;";

    /**
     * Except COL_TRANSPORT_MODES, these columns are listed in NEW_COLUMNS, so they must exist
     * before the rebuild selects them.
     */
    private static final String[] DATABASE_ALTER_HISTORY_28_ARRAY_1 = {
            "ALTER TABLE " + TABLE_HISTORY
                    + " ADD COLUMN " + COL_WALK_SPEED + " integer;",
            "ALTER TABLE " + TABLE_HISTORY
                    + " ADD COLUMN " + COL_BIKE_SPEED + " integer;",
            "ALTER TABLE " + TABLE_HISTORY
                    + " ADD COLUMN " + COL_ACCESSIBILITY_DISPLAY + " integer;",
            "ALTER TABLE " + TABLE_HISTORY
                    + " ADD COLUMN " + COL_WHEEL_CHAIR_BOARDING + " integer;",
            "ALTER TABLE " + TABLE_HISTORY
                    + " ADD COLUMN " + COL_TRANSPORT_MODES + " text;"};

    /**
     * The city and via columns here are also selected by the rebuild, so this step has to run
     * before it for databases below 27.
     */
    private static final String[] DATABASE_ALTER_HISTORY_26_ARRAY_1 = {
            "ALTER TABLE " + TABLE_HISTORY + " ADD COLUMN " + COL_FROM_CITY + " text;",
            "ALTER TABLE " + TABLE_HISTORY + " ADD COLUMN " + COL_TO_CITY + " text;",
            "ALTER TABLE " + TABLE_HISTORY + " ADD COLUMN " + COL_ID_VIA + " text;",
            "ALTER TABLE " + TABLE_HISTORY + " ADD COLUMN " + COL_VIA_EXTID + " text;",
            "ALTER TABLE " + TABLE_HISTORY + " ADD COLUMN " + COL_VIA_EXT_TYPE + " text;",
            "ALTER TABLE " + TABLE_HISTORY + " ADD COLUMN " + COL_VIA_NAME + " text;",
            "ALTER TABLE " + TABLE_HISTORY + " ADD COLUMN " + COL_VIA_LAT + " text;",
            "ALTER TABLE " + TABLE_HISTORY + " ADD COLUMN " + COL_VIA_LNG + " text;",
            "ALTER TABLE " + TABLE_HISTORY + " ADD COLUMN " + COL_VIA_TYPE + " text;",
            "ALTER TABLE " + TABLE_HISTORY + " ADD COLUMN " + COL_VIA_CITY + " text;"
    };

    /**
     * onUpgrade also calls this during the rebuild, so a change to TABLE_CREATE changes the table
     * that old rows are copied into.
     */
    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(TABLE_CREATE);
    }

    /**
     * The blocks are cumulative and run in ascending order, so an old database replays every later
     * step up to the rebuild. For example, oldVersion 30 runs the blocks for below 32 and up to 34.
     * In SQLite, ADD COLUMN fails if the column already exists, so each block must only run for
     * versions that lack its columns.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // This test is "<= 24" while the later ones use "<". For example, oldVersion 24 runs every
        // block, while oldVersion 25 skips only this one.
        if (oldVersion <= 24) {
            database.execSQL(DATABASE_ALTER_HISTORY_24_1);
            database.execSQL(DATABASE_ALTER_HISTORY_24_2);
        }

        if (oldVersion < 27) {
            // Each ALTER is a separate execSQL call in array order, because execSQL runs a single
            // statement.
            for (String query : DATABASE_ALTER_HISTORY_26_ARRAY_1) {
                database.execSQL(query);
            }
        }
        if (oldVersion < 28) {
            for (String query : DATABASE_ALTER_HISTORY_28_ARRAY_1) {
                database.execSQL(query);
            }
        }

        if (oldVersion < 32) {
            database.execSQL(DATABASE_ALTER_HISTORY_32_1);
        }

        // The test includes 34 itself, so a database at version 34 is also rebuilt and gains
        // COL_USE_SCHOOL that way.
        if (oldVersion <= 34) {
            database.execSQL(DATABASE_ALTER_HISTORY_34_1);
            // The backup must be filled before the drop. The fresh table can only follow the drop,
            // because until then the name is still taken.
            database.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY);
            onCreate(database);
            // This has to follow onCreate because it inserts into the table onCreate has just
            // made.
            database.execSQL(DATABASE_ALTER_HISTORY_34_2);
            // CREATE TABLE without IF NOT EXISTS fails on an existing name, so the backup must be
            // gone before any later rebuild.
            database.execSQL("DROP TABLE " + TABLE_HISTORY_BACKUP);
        }

        // The rebuild above gives COL_USE_SCHOOL with the fresh schema. Databases at 35 and 36
        // get it here.
        if (oldVersion > 34 && oldVersion <= 36) {
            database.execSQL(DATABASE_ALTER_HISTORY_37);
        }
    }
}
