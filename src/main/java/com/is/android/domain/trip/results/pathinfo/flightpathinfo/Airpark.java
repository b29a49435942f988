/*
 * Parking option at an airport that reuses all of Park's fields and parcel layout. Its own CREATOR
 * lets an Airpark written with writeParcelable come back as an Airpark rather than a plain Park.
 */
package com.is.android.domain.trip.results.pathinfo.flightpathinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.is.android.domain.network.location.parks.Park;

public class Airpark extends  Park {
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}

	public Airpark() {
	}

	protected Airpark(Parcel in) {
		super(in);
	}

	public static final Parcelable.Creator<Airpark> CREATOR = new Parcelable.Creator<Airpark>() {
		public Airpark createFromParcel(Parcel source) {
			return new Airpark(source);
		}

		public Airpark[] newArray(int size) {
			return new Airpark[size];
		}
	};
}
