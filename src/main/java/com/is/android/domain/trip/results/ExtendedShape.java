/*
 * Holds a typed shape with section details and distances, filled by Gson from JSON, and carries it
 * across Android components as a Parcelable. TYPE_CYCLABILITY and TYPE_UNKNOWN are string values
 * for the type field. writeToParcel and the Parcel constructor must handle the fields in the same
 * order: type, list flag, list, distances.
 */
package com.is.android.domain.trip.results;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.is.android.domain.trip.results.pathinfo.cyclability.Distances;
import com.is.android.domain.trip.results.pathinfo.cyclability.SectionInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class ExtendedShape implements Parcelable {

	public static final String TYPE_CYCLABILITY = "CYCLABILITY";
	public static final String TYPE_UNKNOWN = "UNKNOWN";

	@Retention(RetentionPolicy.SOURCE)
	public @interface Type {}

	@SerializedName("sectionInfos")
	private List<SectionInfo> sectionInfos;

	@SerializedName("type")
	private String type;

	@SerializedName("distances")
	private Distances distances;

	public ExtendedShape() {
	}

	protected ExtendedShape(Parcel in) {
		type = in.readString();
		sectionInfos = new ArrayList<>();
		// A flag byte written before the list records whether it was null. With flag 0 nothing
		// further is read, so a null list comes back as an empty list rather than null.
		if (in.readByte() == 0x01) {
			in.readList(sectionInfos, SectionInfo.class.getClassLoader());
		}
		// readParcelable returns null when a null was written, so a missing distances value stays
		// null.
		distances = in.readParcelable(Distances.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		// The flag byte is needed because writeList alone is paired here with reading into a list
		// that already exists.
		if (sectionInfos == null) {
			dest.writeByte((byte) (0x00));
		} else {
			dest.writeByte((byte) (0x01));
			dest.writeList(sectionInfos);
		}
		dest.writeParcelable(distances, flags);
	}

	public List<SectionInfo> getSectionInfos() {
		return sectionInfos;
	}

	public void setSectionInfos(List<SectionInfo> sectionInfos) {
		this.sectionInfos = sectionInfos;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Distances getDistances() {
		return distances;
	}

	public void setDistances(Distances distances) {
		this.distances = distances;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ExtendedShape> CREATOR = new Creator<ExtendedShape>() {
		@Override
		public ExtendedShape createFromParcel(Parcel in) {
			return new ExtendedShape(in);
		}

		@Override
		public ExtendedShape[] newArray(int size) {
			return new ExtendedShape[size];
		}
	};
}
