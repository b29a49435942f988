/*
 * Gathers what a trip needs for the air part of a path: the airport, flight name and destination,
 * real-time departure and arrival strings and the duration. It also holds the stop area, check-in,
 * security, gate and parking steps, each as its own Parcelable. It has no JSON name annotations,
 * so whatever fills it must match the field names or go through the setters. writeToParcel and the
 * Parcel constructor walk the fields in one fixed order that differs from the declaration order.
 * Nested objects are written with writeParcelable and read back with their own class loaders.
 */
package com.is.android.domain.trip.results.pathinfo.flightpathinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.is.android.domain.network.location.airport.Airport;

public class AirFlightPath implements Parcelable {

	private  int timetocheck;

	private  Airport airport;
	private  int duration;

	private  String flightname;
	private  String maindestination;
	private  String flightinfo;

	private  String departurerealtime;

	private  String arrivalrealtime;
	private  Airstoparea airstoparea;
	/**
	 * Exposed through getAircheck and setAircheck even though the field is named aircheckin.
	 */
	private  Aircheck aircheckin;
	private  Airsecurity airsecurity;
	private  Airgate airgate;
	private  Airpark airpark;
	/**
	 * Parcelled as a single byte: 1 for true, 0 for false.
	 */
	private  boolean alreadycheckedIn;




	public int getTimetocheck() {
		return timetocheck;
	}

	public void setTimetocheck(int timetocheck) {
		this.timetocheck = timetocheck;
	}


	public Airport getAirport() {
		return airport;
	}

	public void setAirport(Airport airport) {
		this.airport = airport;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getFlightname() {
		return flightname;
	}

	public void setFlightname(String flightname) {
		this.flightname = flightname;
	}

	public String getMaindestination() {
		return maindestination;
	}

	public void setMaindestination(String maindestination) {
		this.maindestination = maindestination;
	}

	public String getFlightinfo() {
		return flightinfo;
	}

	public void setFlightinfo(String flightinfo) {
		this.flightinfo = flightinfo;
	}

	public String getDeparturerealtime() {
		return departurerealtime;
	}

	public void setDeparturerealtime(String departurerealtime) {
		this.departurerealtime = departurerealtime;
	}

	public String getArrivalrealtime() {
		return arrivalrealtime;
	}

	public void setArrivalrealtime(String arrivalrealtime) {
		this.arrivalrealtime = arrivalrealtime;
	}

	public Airstoparea getAirstoparea() {
		return airstoparea;
	}

	public void setAirstoparea(Airstoparea airstoparea) {
		this.airstoparea = airstoparea;
	}

	public Aircheck getAircheck() {
		return aircheckin;
	}

	public void setAircheck(Aircheck aircheck) {
		this.aircheckin = aircheck;
	}

	public Airsecurity getAirsecurity() {
		return airsecurity;
	}

	public void setAirsecurity(Airsecurity airsecurity) {
		this.airsecurity = airsecurity;
	}

	public Airgate getAirgate() {
		return airgate;
	}

	public void setAirgate(Airgate airgate) {
		this.airgate = airgate;
	}

	public Airpark getAirpark() {
		return airpark;
	}

	public void setAirpark(Airpark airpark) {
		this.airpark = airpark;
	}

	public boolean getAlreadycheckedIn() {
		return alreadycheckedIn;
	}

	public void setAlreadycheckedIn(boolean alreadycheckedIn) {
		this.alreadycheckedIn = alreadycheckedIn;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable records the object's class name before its data. So a null child is
		// written as null and read back as null, and an Airpark is rebuilt through Airpark.CREATOR
		// rather than Park's. Nested writes always get flags of 0, whatever flags were passed in.
		dest.writeParcelable(this.airport, 0);
		dest.writeInt(this.duration);
		dest.writeString(this.flightname);
		dest.writeString(this.maindestination);
		dest.writeString(this.flightinfo);
		// timetocheck is written after flightinfo, not where it is declared. The constructor reads
		// it at the same position.
		dest.writeInt(this.timetocheck);
		dest.writeString(this.departurerealtime);
		dest.writeString(this.arrivalrealtime);
		dest.writeParcelable(this.airstoparea, 0);
		dest.writeParcelable(this.aircheckin, 0);
		dest.writeParcelable(this.airsecurity, 0);
		dest.writeParcelable(this.airgate, 0);
		dest.writeParcelable(this.airpark, 0);
		dest.writeByte(this.alreadycheckedIn ? (byte) 1 : (byte) 0);
	}

	public AirFlightPath() {
	}

	protected AirFlightPath(Parcel in) {
		// Each nested read uses the class loader of the expected type so Android can find that
		// type's CREATOR. The read sequence must stay identical to writeToParcel.
		this.airport = in.readParcelable(Airport.class.getClassLoader());
		this.duration = in.readInt();
		this.flightname = in.readString();
		this.maindestination = in.readString();
		this.flightinfo = in.readString();
		this.timetocheck = in.readInt();
		this.departurerealtime = in.readString();
		this.arrivalrealtime = in.readString();
		this.airstoparea = in.readParcelable(Airstoparea.class.getClassLoader());
		this.aircheckin = in.readParcelable(Aircheck.class.getClassLoader());
		this.airsecurity = in.readParcelable(Airsecurity.class.getClassLoader());
		this.airgate = in.readParcelable(Airgate.class.getClassLoader());
		this.airpark = in.readParcelable(Airpark.class.getClassLoader());
		// Any nonzero byte counts as true, matching the 1 or 0 written above.
		this.alreadycheckedIn = in.readByte() != 0;
	}

	public static final Creator<AirFlightPath> CREATOR = new Creator<AirFlightPath>() {
		@Override
		public AirFlightPath createFromParcel(Parcel source) {
			return new AirFlightPath(source);
		}

		@Override
		public AirFlightPath[] newArray(int size) {
			return new AirFlightPath[size];
		}
	};
}
