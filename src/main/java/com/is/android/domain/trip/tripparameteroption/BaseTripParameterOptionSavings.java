/*
 * An option saves itself as ContentValues under the column getColumnName names and restores itself
 * from a Cursor row.
 */
package com.is.android.domain.trip.tripparameteroption;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A trip option kept in the trip history table: its column, what to write, and how to read it back.
 */
public interface BaseTripParameterOptionSavings {

    ContentValues getContentValuesForStorage();

    void retrieveFromStorage(Cursor cursor);

    String getColumnName();
}
