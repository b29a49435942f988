/*
 * Pairs one ride-sharing ad with the trip path it was found on, for showing in search results.
 * from(Path) fans a path out into one result per ad, copying into each the path's hours, start and
 * end places, shape and direction. The Parcelable methods let these results pass between Android
 * components.
 */
package com.is.android.domain.ridesharing.ad;

import android.os.Parcel;
import android.os.Parcelable;

import com.is.android.domain.network.location.Place;
import com.is.android.domain.trip.results.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains all the information to display when displaying results
 */
public class RideSharingAdResult implements Parcelable
{
	public String startHour;
	public String arrivalHour;

	public RideSharingAd ad;

	public Place pickupPlace;
	public Place dropoffPlace;

	public String shape;

	/**
	 * True when the path is the outward leg, as reported by Path.isOutward.
	 */
	public boolean outward;


	public RideSharingAdResult()
	{
	}

	public String getStartHour()
	{
		return startHour;
	}

	public String getArrivalHour()
	{
		return arrivalHour;
	}

	public RideSharingAd getAd()
	{
		return ad;
	}

	public Place getPickupPlace()
	{
		return pickupPlace;
	}

	public Place getDropoffPlace()
	{
		return dropoffPlace;
	}

	public boolean isOutward()
	{
		return outward;
	}

	public String getShape()
	{
		return shape;
	}

	/**
	 * Each result gets the same path-level values, so a path with three ads yields three results
	 * that differ only in ad; a null ad list yields an empty, non-null list.
	 */
	public static List<RideSharingAdResult> from(Path process)
	{
		List<RideSharingAdResult> ads = new ArrayList<>();
		if (process.getRidesharingads() != null)
		{
			for (RideSharingAd ad : process.getRidesharingads())
			{
				RideSharingAdResult m = new RideSharingAdResult();
				m.ad = ad;
				m.startHour = process.startHour();
				m.arrivalHour = process.arrivalHour();
				m.pickupPlace = process.getStart();
				m.dropoffPlace = process.getEnd();
				m.shape = process.getShape();
				m.outward = process.isOutward();

				ads.add(m);
			}
		}

		return ads;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.startHour);
		dest.writeString(this.arrivalHour);
		dest.writeParcelable(this.ad, flags);
		dest.writeParcelable(this.pickupPlace, flags);
		dest.writeParcelable(this.dropoffPlace, flags);
		dest.writeString(this.shape);
		// The flag is stored as one byte, 1 for true and 0 for false, and any non-zero byte reads
		// back as true.
		dest.writeByte(this.outward ? (byte) 1 : (byte) 0);
	}

	protected RideSharingAdResult(Parcel in)
	{
		this.startHour = in.readString();
		this.arrivalHour = in.readString();
		this.ad = in.readParcelable(RideSharingAd.class.getClassLoader());
		this.pickupPlace = in.readParcelable(Place.class.getClassLoader());
		this.dropoffPlace = in.readParcelable(Place.class.getClassLoader());
		this.shape = in.readString();
		this.outward = in.readByte() != 0;
	}

	public static final Parcelable.Creator<RideSharingAdResult> CREATOR = new Parcelable.Creator<RideSharingAdResult>()
	{
		@Override
		public RideSharingAdResult createFromParcel(Parcel source)
		{
			return new RideSharingAdResult(source);
		}

		@Override
		public RideSharingAdResult[] newArray(int size)
		{
			return new RideSharingAdResult[size];
		}
	};
}
