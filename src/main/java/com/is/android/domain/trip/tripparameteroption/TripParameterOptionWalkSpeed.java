/*
 * Integer trip option whose default is the constant 1, with no preference lookup. A new instance
 * is pinned to that default. getContentValuesForStorage and retrieveFromStorage handle only manual
 * values, in one integer column, and the Parcel form holds the pin flag and then the value.
 */
package com.is.android.domain.trip.tripparameteroption;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class TripParameterOptionWalkSpeed extends BaseTripParameterOption<Integer> implements Parcelable, BaseTripParameterOptionSavings {

    @Override
    public Integer getDefaultValue() {
        return 1;
    }

    public TripParameterOptionWalkSpeed() {
        setToDefaultValue();
    }

    @Override
    public ContentValues getContentValuesForStorage() {
        ContentValues contentValues = new ContentValues();
        // Pinned means no entry is put. A manual speed such as 3 is put unchanged under
        // COL_WALK_SPEED.
        if (isNotFixedOnDefaultValue()) {
            contentValues.put(
                getColumnName(),
                getValue()
            );
        }
        return contentValues;
    }

    @Override
    public void retrieveFromStorage(Cursor cursor) {
        if (!cursor.isNull(cursor.getColumnIndex(getColumnName()))) {
            // A null column leaves the default pin. Otherwise the integer becomes a manual value,
            // even when it is 1.
            setManualValue(cursor.getInt(cursor.getColumnIndex(getColumnName())));
        }
    }

    @Override
    public String getColumnName() {
        return "COL_WALK_SPEED";
    }


    /*************************************************************************************************
     *************************************************************************************** PARCELABLE
     ************************************************************************************************/

    protected TripParameterOptionWalkSpeed(Parcel in) {
        fixedOnDefaultValue = in.readInt() == 1;
        value = in.readInt();
        // Reverses the Integer.MIN_VALUE marker that writeToParcel writes for null.
        if (value == Integer.MIN_VALUE) {
            value = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fixedOnDefaultValue ? 1 : 0);
        // Pin flag first, then the value, or Integer.MIN_VALUE when the value is null.
        dest.writeInt(value == null ? Integer.MIN_VALUE : value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TripParameterOptionWalkSpeed> CREATOR = new Parcelable.Creator<TripParameterOptionWalkSpeed>() {
        @Override
        public TripParameterOptionWalkSpeed createFromParcel(Parcel in) {
            return new TripParameterOptionWalkSpeed(in);
        }

        @Override
        public TripParameterOptionWalkSpeed[] newArray(int size) {
            return new TripParameterOptionWalkSpeed[size];
        }
    };
}
