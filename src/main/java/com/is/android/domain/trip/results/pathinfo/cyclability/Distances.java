/*
 * Splits a bike route's length into recommended, normal and discouraged road amounts plus a total.
 * Gson reads the values from JSON, and they are parcelled as four ints in declaration order, which
 * the Parcel constructor reads back in the same sequence.
 */
package com.is.android.domain.trip.results.pathinfo.cyclability;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Distances implements Parcelable {

	@SerializedName("recommendedRoads")
	private int recommendedRoads;

	@SerializedName("normalRoads")
	private int normalRoads;

	@SerializedName("discouragedRoads")
	private int discouragedRoads;

	/**
	 * Stored as received rather than computed. Nothing here makes it equal the sum of the three
	 * categories, and setTotal and the category setters do not adjust each other.
	 */
	@SerializedName("total")
	private int total;

	public Distances() {
	}

	public int getRecommendedRoads() {
		return recommendedRoads;
	}

	public void setRecommendedRoads(int recommendedRoads) {
		this.recommendedRoads = recommendedRoads;
	}

	public int getNormalRoads() {
		return normalRoads;
	}

	public void setNormalRoads(int normalRoads) {
		this.normalRoads = normalRoads;
	}

	public int getDiscouragedRoads() {
		return discouragedRoads;
	}

	public void setDiscouragedRoads(int discouragedRoads) {
		this.discouragedRoads = discouragedRoads;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A Parcel holds no field names, so the constructor must keep these four reads in exactly
		// this order.
		dest.writeInt(this.recommendedRoads);
		dest.writeInt(this.normalRoads);
		dest.writeInt(this.discouragedRoads);
		dest.writeInt(this.total);
	}

	protected Distances(Parcel in) {
		this.recommendedRoads = in.readInt();
		this.normalRoads = in.readInt();
		this.discouragedRoads = in.readInt();
		this.total = in.readInt();
	}

	public static final Parcelable.Creator<Distances> CREATOR = new Parcelable.Creator<Distances>() {
		@Override
		public Distances createFromParcel(Parcel source) {
			return new Distances(source);
		}

		@Override
		public Distances[] newArray(int size) {
			return new Distances[size];
		}
	};
}
