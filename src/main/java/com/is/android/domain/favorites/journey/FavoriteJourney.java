/*
 * Holds a saved journey together with the trip parameters it was searched with and a name, so that
 * it can travel between Android components as a Parcelable and be stored by the object cache. The
 * cache key is the wrapped journey's id. The parcel constructor and writeToParcel must agree on
 * field order: journey, then trip parameters, then name.
 */
package com.is.android.domain.favorites.journey;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.is.android.data.local.cachedmanager.ObjectCachable;
import com.is.android.domain.trip.TripParameter;
import com.is.android.domain.trip.results.Journey;

public class FavoriteJourney implements Parcelable, ObjectCachable {

  private Journey journey;
  private TripParameter tripParameter;
  private String name;

  public FavoriteJourney() {
    super();
  }

  public FavoriteJourney(Journey journey, TripParameter tripParameter, String name) {
    this();
    this.journey = journey;
    this.tripParameter = tripParameter;
    this.name = name;
  }

  public Journey getJourney() {
    return journey;
  }

  public void setJourney(Journey journey) {
    this.journey = journey;
  }

  public TripParameter getTripParameter() {
    return tripParameter;
  }

  public void setTripParameter(TripParameter tripParameter) {
    this.tripParameter = tripParameter;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * Reads in exactly the order writeToParcel writes, so adding or moving a field means changing
   * both methods together.
   */
  private FavoriteJourney(Parcel in) {
    this.journey = in.readParcelable(Journey.class.getClassLoader());
    this.tripParameter = in.readParcelable(TripParameter.class.getClassLoader());
    this.name = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.journey, flags);
    dest.writeParcelable(this.tripParameter, flags);
    dest.writeString(this.name);
  }

  /**
   * Android needs this static CREATOR to rebuild instances, and arrays of them, from a Parcel.
   */
  public static final Parcelable.Creator<FavoriteJourney> CREATOR = new Parcelable.Creator<FavoriteJourney>() {
    @Override
    public FavoriteJourney createFromParcel(Parcel source) {
      return new FavoriteJourney(source);
    }

    @Override
    public FavoriteJourney[] newArray(int size) {
      return new FavoriteJourney[size];
    }
  };

  /**
   * Needs a journey to be set: an instance made with the no-argument constructor and no setJourney
   * call has nothing to take the id from.
   */
  @NonNull
  @Override
  public String getCacheId() {
    return getJourney().getId();
  }
}
