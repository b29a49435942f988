/*
 * Check-in step of an air path: its id and info text, processing times with and without luggage,
 * times to security, the stop area and parking, and French and English messages. Only the two
 * message fields carry Jackson @JsonProperty names (message_fr and message_en). Parcelling writes
 * and reads in one shared order, with timetopark placed after timetostoparea instead of where it
 * is declared.
 */
package com.is.android.domain.trip.results.pathinfo.flightpathinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Aircheck implements Parcelable {

	private String id;

	private  String info;
	private  int processtime;
	/**
	 * Kept apart from processtime; setting one never changes the other.
	 */
	private int processtimewithlugagges;
	private int timetopark;
	private  int timetosecurity;
	private int timetostoparea;

	@JsonProperty("message_fr")
	private  String messageFr;

	@JsonProperty("message_en")
	private  String messageEn;

	/**
	 * The accessor names use timetoPark while the field is timetopark.
	 */
	public int getTimetoPark() {
		return timetopark;
	}

	public void setTimetoPark(int timetoPark) {
		this.timetopark = timetoPark;
	}

	public void setProcesstimewithlugagges(int Processtimewithlugagges) {
		this.processtimewithlugagges = Processtimewithlugagges;
	}

	public int getProcesstimewithlugagges() {
		return processtimewithlugagges;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getProcesstime() {
		return processtime;
	}

	public void setProcesstime(int processtime) {
		this.processtime = processtime;
	}

	public int getTimetosecurity() {
		return timetosecurity;
	}

	public void setTimetosecurity(int timetosecurity) {
		this.timetosecurity = timetosecurity;
	}

	public int getTimetostoparea() {
		return timetostoparea;
	}

	public void setTimetostoparea(int timetostoparea) {
		this.timetostoparea = timetostoparea;
	}

	public String getMessageFr() {
		return messageFr;
	}

	public void setMessageFr(String messageFr) {
		this.messageFr = messageFr;
	}

	public String getMessageEn() {
		return messageEn;
	}

	public void setMessageEn(String messageEn) {
		this.messageEn = messageEn;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This sequence is the parcel layout. The constructor below must read the same types in
		// the same order, or each later field gets a neighbour's value.
		dest.writeString(this.id);
		dest.writeInt(this.processtime);
		dest.writeInt(this.processtimewithlugagges);
		dest.writeInt(this.timetosecurity);
		dest.writeInt(this.timetostoparea);
		dest.writeInt(this.timetopark);
		dest.writeString(this.messageFr);
		dest.writeString(this.messageEn);
		dest.writeString(this.info);
	}

	public Aircheck() {
	}

	protected Aircheck(Parcel in) {
		this.id = in.readString();
		this.processtime = in.readInt();
		this.processtimewithlugagges = in.readInt();
		this.timetosecurity = in.readInt();
		this.timetostoparea = in.readInt();
		this.timetopark = in.readInt();
		this.messageFr = in.readString();
		this.messageEn = in.readString();
		this.info = in.readString();
	}

	public static final Parcelable.Creator<Aircheck> CREATOR = new Parcelable.Creator<Aircheck>() {
		// Builds the object through the Parcel constructor, which reads the fields in
		// writeToParcel order.
		public Aircheck createFromParcel(Parcel source) {
			return new Aircheck(source);
		}

		public Aircheck[] newArray(int size) {
			return new Aircheck[size];
		}
	};
}
