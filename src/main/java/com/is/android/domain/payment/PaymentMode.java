/*
 * Wraps one id string, which toString returns, and carries it through a Parcel with writeValue and
 * readValue.
 */
package com.is.android.domain.payment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A way to pay; its text is its id.
 */
public class PaymentMode implements Parcelable {
    private String id;

    public PaymentMode() {
    }

    protected PaymentMode(Parcel in) {
        id = (String) in.readValue(getClass().getClassLoader());
    }

    public String getId() {
        return id;
    }

    /**
     * Setting the id also changes what toString shows.
     */
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Returns the raw id, so an unset id gives null, and string concatenation then shows
        // "null".
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One value each way; the Parcel constructor reads exactly this.
        dest.writeValue(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentMode> CREATOR = new Creator<PaymentMode>() {
        @Override
        public PaymentMode createFromParcel(Parcel source) {
            return new PaymentMode(source);
        }

        @Override
        public PaymentMode[] newArray(int size) {
            return new PaymentMode[size];
        }
    };
}
