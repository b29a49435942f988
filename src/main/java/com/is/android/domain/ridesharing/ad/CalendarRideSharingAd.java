/*
 * Holds one calendar entry of a ride-sharing ad: a day number plus minimum and maximum hour
 * strings for the outward and return legs, all kept as raw text. Instances are built by
 * RideSharingAd.setCalendar from a pipe-separated string or by JSON binding. They travel between
 * Android components as a Parcelable. Their minimum hours are turned into Date objects through
 * DateTools, using the HH:mm pattern this class supplies.
 */
package com.is.android.domain.ridesharing.ad;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.is.android.tools.HourFormatInterface;
import com.is.android.tools.date.DateTools;

import java.util.Date;

public class CalendarRideSharingAd implements Parcelable, HourFormatInterface
{

	private int day;

	/**
	 * The display getters return this in place of a null or empty hour, so callers always get a
	 * non-null String.
	 */
	public static final String NO_HOUR = "";

	private String outwardminhour;
	private String outwardmaxhour;

	private String returnminhour;
	private String returnmaxhour;

	public CalendarRideSharingAd()
	{
	}

	public int getDay()
	{
		return day;
	}

	public void setDay(int day)
	{
		this.day = day;
	}

	public String getOutwardminhour()
	{
		return outwardminhour;
	}

	/**
	 * TextUtils.isEmpty covers both null and the empty string, so either falls through to NO_HOUR;
	 * the max hour is never consulted here.
	 */
	public String getOutwardHourToDisplay()
	{
		if (!TextUtils.isEmpty(outwardminhour)){
			return outwardminhour;
		}
		return NO_HOUR;
	}

	public void setOutwardminhour(String outwardminhour)
	{
		this.outwardminhour = outwardminhour;
	}

	public String getOutwardmaxhour()
	{
		return outwardmaxhour;
	}

	public void setOutwardmaxhour(String outwardmaxhour)
	{
		this.outwardmaxhour = outwardmaxhour;
	}

	public String getReturnminhour()
	{
		return returnminhour;
	}

	public String getReturnHourToDisplay()
	{
		if (!TextUtils.isEmpty(returnminhour)){
			return returnminhour;
		}
		return NO_HOUR;
	}

	public void setReturnminhour(String returnminhour)
	{
		this.returnminhour = returnminhour;
	}

	public String getReturnmaxhour()
	{
		return returnmaxhour;
	}

	public void setReturnmaxhour(String returnmaxhour)
	{
		this.returnmaxhour = returnmaxhour;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Field order here must match the Parcel constructor exactly, since Parcel reads values
		// back by position; reordering one side alone shifts every later field.
		dest.writeInt(this.day);
		dest.writeString(this.outwardminhour);
		dest.writeString(this.outwardmaxhour);
		dest.writeString(this.returnminhour);
		dest.writeString(this.returnmaxhour);
	}

	protected CalendarRideSharingAd(Parcel in)
	{
		this.day = in.readInt();
		this.outwardminhour = in.readString();
		this.outwardmaxhour = in.readString();
		this.returnminhour = in.readString();
		this.returnmaxhour = in.readString();
	}

	public static final Parcelable.Creator<CalendarRideSharingAd> CREATOR = new Parcelable.Creator<CalendarRideSharingAd>()
	{
		@Override
		public CalendarRideSharingAd createFromParcel(Parcel source)
		{
			return new CalendarRideSharingAd(source);
		}

		@Override
		public CalendarRideSharingAd[] newArray(int size)
		{
			return new CalendarRideSharingAd[size];
		}
	};

	public Date getDateOutwardMinHour()
	{
		// Passes this object as the HourFormatInterface, whose getHourFormat pattern is HH:mm, so
		// the stored text is expected to look like "08:30".
		return DateTools.getDate(outwardminhour, this);
	}

	public Date getDateReturnMinHour()
	{
		return DateTools.getDate(returnminhour, this);
	}

	@Override
	public String getHourFormat()
	{
		return "HH:mm";
	}
}
