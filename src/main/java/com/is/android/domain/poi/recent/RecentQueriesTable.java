/*
 * Defines the recent-queries history table: the column names shared with RecentQueriesManager, the
 * full create statement for new databases, and the ALTER steps that bring older schemas up to
 * date.
 */
package com.is.android.domain.poi.recent;

import android.database.sqlite.SQLiteDatabase;

/**
 * Database table holding the recent queries history.
 */
public class RecentQueriesTable {

    public static final String COL_NETWORK_ID = "COL_POI_NETWORK_ID";

    public static final String COL_POI_ID = "COL_POI_ID";

    public static final String COL_NAME = "COL_POI_NAME";

    public static final String COL_CITY = "COL_POI_CITY";

    public static final String COL_POST_CODE = "COL_POI_POST_CODE";

    public static final String COL_TYPE = "COL_POI_TYPE";

    public static final String COL_LAT = "COL_POI_LAT";

    public static final String COL_LNG = "COL_POI_LNG";

    public static final String COL_EXTTYPE = "COL_EXTTYPE";

    public static final String COL_ID = "_ID";

    public static final String COL_MODES = "COL_POI_MODES";

    public static final String TABLE_HISTORY = "historycompletiontable";


    /**
     * The autoincrement _ID gives each insert a larger id, which the manager uses to list entries
     * newest first. City is not null here, but the column added by the version 23 step allows
     * null.
     */
    private static final String TABLE_CREATE = "create table "
            + TABLE_HISTORY + "(" + COL_ID + " integer primary key autoincrement, "
            + COL_POI_ID + " text not null, "
            + COL_NETWORK_ID + " text not null, "
            + COL_TYPE + " text not null,"
            + COL_EXTTYPE + " text,"
            + COL_NAME + " text not null,"
            + COL_CITY + " text not null,"
            + COL_LAT + " real,"
            + COL_LNG + " real,"
            + COL_MODES + " text,"
            + COL_POST_CODE + " text"
            + ");";


    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(TABLE_CREATE);
    }

    /**
     * Each step runs when the old version is below its threshold, in ascending order; upgrading
     * from 25, for example, adds the modes column and then the post code column. A fresh database
     * gets these columns from onCreate instead.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, final int newVersion) {
        if (oldVersion < 23) {
            db.execSQL(DATABASE_ALTER_HISTORY_23);
        }
        if(oldVersion < 30){
            db.execSQL(DATABASE_ALTER_HISTORY_30);
        }
        if(oldVersion < 35){
            db.execSQL(DATABASE_ALTER_HISTORY_35);
        }

    }

    private static final String DATABASE_ALTER_HISTORY_23 = "ALTER TABLE "
            + TABLE_HISTORY + " ADD COLUMN " + COL_CITY + " TEXT ;";



    private static final String DATABASE_ALTER_HISTORY_30 = "ALTER TABLE "
            + TABLE_HISTORY + " ADD COLUMN " + COL_MODES + " TEXT ;";

    private static final String DATABASE_ALTER_HISTORY_35 = "ALTER TABLE "
            + TABLE_HISTORY + " ADD COLUMN " + COL_POST_CODE + " TEXT ;";

}
