/*
 * Holds the fare details for a journey leg, read from JSON by Gson: start stop, end stop, ticket
 * and an availability flag. It passes across Android components as a Parcelable, with
 * writeToParcel and the Parcel constructor handling start, end and ticket in that order.
 */
package com.is.android.domain.trip.results;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.is.android.domain.network.location.stop.Stop;

public class JourneyFareInformation implements Parcelable {

	@Expose
	@SerializedName("start")
	private Stop start;
	@Expose
	@SerializedName("end")
	private Stop end;

	@Expose
	@SerializedName("ticket")
	private Ticket ticket;

	@Expose
	private boolean unavailable;

	public Stop getStart() {
		return start;
	}

	public Stop getEnd() {
		return end;
	}

	public Ticket getTicket() {
		return ticket;
	}

	public boolean isUnavailable() {
		return unavailable;
	}

	public JourneyFareInformation() {
	}

	/**
	 * Each nested object is read with its own class loader, in the same order as writeToParcel; a
	 * null written there comes back as null.
	 */
	protected JourneyFareInformation(Parcel in) {
		start = in.readParcelable(Stop.class.getClassLoader());
		end = in.readParcelable(Stop.class.getClassLoader());
		ticket = in.readParcelable(Ticket.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(start, flags);
		dest.writeParcelable(end, flags);
		dest.writeParcelable(ticket, flags);
	}

	@Override
	public String toString() {
		return "JourneyFareInformation{" +
				"start=" + start +
				", end=" + end +
				", ticket=" + ticket +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<JourneyFareInformation> CREATOR = new Creator<JourneyFareInformation>() {
		@Override
		public JourneyFareInformation createFromParcel(Parcel in) {
			return new JourneyFareInformation(in);
		}

		@Override
		public JourneyFareInformation[] newArray(int size) {
			return new JourneyFareInformation[size];
		}
	};
}
