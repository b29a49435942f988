/*
 * Holds one booking link read from JSON and carries it between Android components as a Parcelable.
 */
package com.is.android.domain.trip.results;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class BookingUrl implements Parcelable {

	@Expose
	private String url;

	public String getUrl() {
		return url;
	}

	public BookingUrl() {
	}

	/**
	 * Reads back the single string that writeToParcel wrote; it may be null.
	 */
	protected BookingUrl(Parcel in) {
		url = in.readString();
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(url);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<BookingUrl> CREATOR = new Creator<BookingUrl>() {
		@Override
		public BookingUrl createFromParcel(Parcel in) {
			return new BookingUrl(in);
		}

		@Override
		public BookingUrl[] newArray(int size) {
			return new BookingUrl[size];
		}
	};

	@Override
	public String toString() {
		return "BookingUrl{" +
				"url='" + url + '\'' +
				'}';
	}
}
