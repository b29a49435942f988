/*
 * String trip option whose default comes from the default shared preferences under pref_criterion.
 * When the stored string is absent from TripSearchCriteria.CRITERIAS, the default is corrected to
 * FASTEST and saved back. The no-arg constructor pins the default, while the String constructor
 * sets a value that counts as manual. Storage and parceling follow the same pin-then-value scheme
 * as the other options.
 */
package com.is.android.domain.trip.tripparameteroption;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.preference.PreferenceManager;

import com.is.android.ISApp;
import com.is.android.domain.trip.TripSearchCriteria;

public class TripParameterOptionCriterion extends BaseTripParameterOption<String> implements Parcelable, BaseTripParameterOptionSavings {

    @Override
    public String getDefaultValue() {
        Context context = ISApp.getAppContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String criteria = prefs.getString(
                "pref_criterion",
                "FASTEST"
        );
        // A preference string outside CRITERIAS is overwritten with FASTEST. apply queues the
        // write asynchronously, while the method returns the corrected value at once.
        if (!TripSearchCriteria.CRITERIAS.contains(criteria)) {
            criteria = "FASTEST";
            prefs.edit().putString(
                    "pref_criterion",
                    criteria
            ).apply();
        }
        return criteria;
    }

    public TripParameterOptionCriterion(String value) {
        // fixedOnDefaultValue stays false here, so this value is treated as manual and is stored
        // even if it equals the default.
        this.value = value;
    }

    public TripParameterOptionCriterion() {
        setToDefaultValue();
    }

    @Override
    public ContentValues getContentValuesForStorage() {
        ContentValues contentValues = new ContentValues();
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
            // The stored string is taken as is; a null column keeps the constructor's default pin.
            setManualValue(cursor.getString(cursor.getColumnIndex(getColumnName())));
        }
    }

    @Override
    public String getColumnName() {
        return "COL_CRITERION";
    }

    /*************************************************************************************************
     *************************************************************************************** PARCELABLE
     ************************************************************************************************/

    protected TripParameterOptionCriterion(Parcel in) {
        fixedOnDefaultValue = in.readInt() == 1;
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fixedOnDefaultValue ? 1 : 0);
        // A null value is parceled as FASTEST, so it is read back as that string rather than as
        // null.
        dest.writeString(value == null ? "FASTEST" : value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TripParameterOptionCriterion> CREATOR = new Parcelable.Creator<TripParameterOptionCriterion>() {
        @Override
        public TripParameterOptionCriterion createFromParcel(Parcel in) {
            return new TripParameterOptionCriterion(in);
        }

        @Override
        public TripParameterOptionCriterion[] newArray(int size) {
            return new TripParameterOptionCriterion[size];
        }
    };
}
