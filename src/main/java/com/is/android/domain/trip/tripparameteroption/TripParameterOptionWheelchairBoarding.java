/*
 * Boolean trip option whose default is always false, with no preference lookup. New instances
 * start pinned to false. Only a manual value goes to or comes from the integer column, as 1 or 0.
 * Parceling writes the pin flag and the value in the order the Parcel constructor reads them.
 */
package com.is.android.domain.trip.tripparameteroption;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class TripParameterOptionWheelchairBoarding extends BaseTripParameterOption<Boolean> implements Parcelable, BaseTripParameterOptionSavings {

    @Override
    public Boolean getDefaultValue() {
        return false;
    }

    public TripParameterOptionWheelchairBoarding() {
        setToDefaultValue();
    }

    @Override
    public ContentValues getContentValuesForStorage() {
        ContentValues contentValues = new ContentValues();
        // A pinned option puts nothing. After setManualValue(true) this puts 1, and after
        // setManualValue(false) it puts 0.
        if (isNotFixedOnDefaultValue()) {
            contentValues.put(
                    getColumnName(),
                    getValue() ? 1 : 0
            );
        }
        return contentValues;
    }

    @Override
    public void retrieveFromStorage(Cursor cursor) {
        if (!cursor.isNull(cursor.getColumnIndex(getColumnName()))) {
            // With a stored 0 the value is a manual false, yet isDefaultValue still returns true
            // because false equals the default.
            setManualValue(cursor.getInt(cursor.getColumnIndex(getColumnName())) == 1);
        }
    }

    @Override
    public String getColumnName() {
        return "COL_WHEEL_CHAIR_BOARDING";
    }


    /*************************************************************************************************
     *************************************************************************************** PARCELABLE
     ************************************************************************************************/

    protected TripParameterOptionWheelchairBoarding(Parcel in) {
        fixedOnDefaultValue = in.readInt() == 1;
        int parcelInt = in.readInt();
        // Integer.MIN_VALUE is the null marker from writeToParcel; any other int reads as true
        // only when it is 1.
        if (parcelInt == Integer.MIN_VALUE) {
            value = null;
        } else {
            value = parcelInt == 1;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fixedOnDefaultValue ? 1 : 0);
        dest.writeInt(value == null ? Integer.MIN_VALUE : value ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TripParameterOptionWheelchairBoarding> CREATOR = new Parcelable.Creator<TripParameterOptionWheelchairBoarding>() {
        @Override
        public TripParameterOptionWheelchairBoarding createFromParcel(Parcel in) {
            return new TripParameterOptionWheelchairBoarding(in);
        }

        @Override
        public TripParameterOptionWheelchairBoarding[] newArray(int size) {
            return new TripParameterOptionWheelchairBoarding[size];
        }
    };
}
