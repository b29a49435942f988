/*
 * Security checkpoint step of an air path: id, name, waiting time, time to the gate and processing
 * time. The parcel layout is id, name, waittime, timetogate, processtime, and the Parcel
 * constructor reads the values back in that order.
 */
package com.is.android.domain.trip.results.pathinfo.flightpathinfo;

import android.os.Parcel;
import android.os.Parcelable;

public class Airsecurity implements Parcelable{

	private String id;

	private String name;
	private int waittime;
	private int timetogate;
	private int processtime;


	public int getProcesstime() {
		return processtime;
	}

	public void setProcesstime(int processtime) {
		this.processtime = processtime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getWaittime() {
		return waittime;
	}

	public void setWaittime(int waittime) {
		this.waittime = waittime;
	}

	public int getTimetogate() {
		return timetogate;
	}

	public void setTimetogate(int timetogate) {
		this.timetogate = timetogate;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Two strings, then three ints. Changing the order or a type here without matching it in
		// the constructor shifts every later value.
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeInt(this.waittime);
		dest.writeInt(this.timetogate);
		dest.writeInt(this.processtime);
	}

	public Airsecurity() {
	}

	protected Airsecurity(Parcel in) {
		this.id = in.readString();
		this.name = in.readString();
		this.waittime = in.readInt();
		this.timetogate = in.readInt();
		this.processtime = in.readInt();
	}

	public static final Parcelable.Creator<Airsecurity> CREATOR = new Parcelable.Creator<Airsecurity>() {
		public Airsecurity createFromParcel(Parcel source) {
			return new Airsecurity(source);
		}

		public Airsecurity[] newArray(int size) {
			return new Airsecurity[size];
		}
	};
}
