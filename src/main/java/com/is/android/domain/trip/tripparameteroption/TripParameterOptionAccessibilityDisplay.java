/*
 * Boolean trip option whose default is read on each call from the default shared preferences under
 * pref_display_all_accessibilities, and is false when unset. A new instance starts pinned to that
 * default. getContentValuesForStorage and retrieveFromStorage carry only a manual value, through
 * one integer column. The Parcel constructor reads back the pin flag and the value in the order
 * writeToParcel wrote them.
 */
package com.is.android.domain.trip.tripparameteroption;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.preference.PreferenceManager;

import com.is.android.ISApp;

public class TripParameterOptionAccessibilityDisplay extends BaseTripParameterOption<Boolean> implements Parcelable, BaseTripParameterOptionSavings {

    @Override
    public Boolean getDefaultValue() {
        Context context = ISApp.getAppContext();
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(
                "pref_display_all_accessibilities",
                false
            );
    }

    public TripParameterOptionAccessibilityDisplay() {
        setToDefaultValue();
    }

    @Override
    public ContentValues getContentValuesForStorage() {
        ContentValues contentValues = new ContentValues();
        // A pinned default yields empty ContentValues, so only a manual choice is saved, as 1 for
        // true and 0 for false.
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
        // A null column leaves the default pin from the constructor in place. Any non-null integer
        // other than 1 reads back as a manual false.
        if (!cursor.isNull(cursor.getColumnIndex(getColumnName()))) {
            setManualValue(cursor.getInt(cursor.getColumnIndex(getColumnName())) == 1);
        }
    }

    @Override
    public String getColumnName() {
        return "COL_ACCESSIBILITY_DISPLAY";
    }


    /*************************************************************************************************
     *************************************************************************************** PARCELABLE
     ************************************************************************************************/

    protected TripParameterOptionAccessibilityDisplay(Parcel in) {
        // Pin flag first, then value, matching writeToParcel.
        fixedOnDefaultValue = in.readInt() == 1;
        int parcelInt = in.readInt();
        if (parcelInt == Integer.MIN_VALUE) {
            value = null;
        } else {
            value = parcelInt == 1;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fixedOnDefaultValue ? 1 : 0);
        // Integer.MIN_VALUE marks a null value, which the Parcel constructor turns back into null;
        // otherwise true is written as 1 and false as 0.
        dest.writeInt(value == null ? Integer.MIN_VALUE : value ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TripParameterOptionAccessibilityDisplay> CREATOR = new Parcelable.Creator<TripParameterOptionAccessibilityDisplay>() {
        @Override
        public TripParameterOptionAccessibilityDisplay createFromParcel(Parcel in) {
            return new TripParameterOptionAccessibilityDisplay(in);
        }

        @Override
        public TripParameterOptionAccessibilityDisplay[] newArray(int size) {
            return new TripParameterOptionAccessibilityDisplay[size];
        }
    };
}
