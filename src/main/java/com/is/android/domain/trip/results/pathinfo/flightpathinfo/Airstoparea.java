/*
 * Stop area within an airport, holding its id and the times from it to security and to check-in.
 * The id and then the two ints are parcelled in declaration order, and the Parcel constructor
 * reads them back the same way.
 */
package com.is.android.domain.trip.results.pathinfo.flightpathinfo;

import android.os.Parcel;
import android.os.Parcelable;

public class Airstoparea implements Parcelable {

	private String id;

	private int timetosecurity;
	private int timetocheckin;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getTimetosecurity() {
		return timetosecurity;
	}

	public void setTimetosecurity(int timetosecurity) {
		this.timetosecurity = timetosecurity;
	}

	public int getTimetocheckin() {
		return timetocheckin;
	}

	public void setTimetocheckin(int timetocheckin) {
		this.timetocheckin = timetocheckin;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A Parcel holds no field names, so the constructor's reads must keep this exact order and
		// these types.
		dest.writeString(this.id);
		dest.writeInt(this.timetosecurity);
		dest.writeInt(this.timetocheckin);
	}

	public Airstoparea() {
	}

	protected Airstoparea(Parcel in) {
		this.id = in.readString();
		this.timetosecurity = in.readInt();
		this.timetocheckin = in.readInt();
	}

	public static final Parcelable.Creator<Airstoparea> CREATOR = new Parcelable.Creator<Airstoparea>() {
		public Airstoparea createFromParcel(Parcel source) {
			return new Airstoparea(source);
		}

		public Airstoparea[] newArray(int size) {
			return new Airstoparea[size];
		}
	};
}
