/*
 * Describes a bike station returned with a trip path: its name, network id, stop point, stand and
 * bike counts, status and last update. Gson reads it from JSON, and it travels between components
 * as a Parcelable. Every field carries @Expose, so a Gson instance that excludes unexposed fields
 * still fills all of them. Parcelling writes network first and name last, and the Parcel
 * constructor reads in that same order. The stand and bike counts are kept as Strings exactly as
 * received, so callers must parse them before doing any arithmetic.
 */
package com.is.android.domain.trip.results.pathinfo.bikepathinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BikeInfo implements Parcelable {

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Is the network for bikes
     */
    @Expose
    @SerializedName("network")
    private long network;
    @Expose
    @SerializedName("stoppointid")
    private String stoppointid;
    @Expose
    @SerializedName("banking")
    private String banking;
    @Expose
    @SerializedName("bonus")
    private String bonus;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("bikeStands")
    private String bikeStands;
    @Expose
    @SerializedName("availableBikeStands")
    private String availableBikeStands;
    @Expose
    @SerializedName("availableBikes")
    private String availableBikes;
    @Expose
    @SerializedName("lastUpdate")
    private String lastUpdate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Boxes the primitive field, so the result is never null. A missing network key in the JSON
     * leaves it at 0.
     */
    public Long getNetwork() {
        return network;
    }

    /**
     * The argument is unboxed into a primitive long, so passing null throws a
     * NullPointerException.
     */
    public void setNetwork(Long network) {
        this.network = network;
    }

    public String getStoppointid() {
        return stoppointid;
    }

    public void setStoppointid(String stoppointid) {
        this.stoppointid = stoppointid;
    }

    public String getBanking() {
        return banking;
    }

    public void setBanking(String banking) {
        this.banking = banking;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBikeStands() {
        return bikeStands;
    }

    public void setBikeStands(String bikeStands) {
        this.bikeStands = bikeStands;
    }

    public String getAvailableBikeStands() {
        return availableBikeStands;
    }

    public void setAvailableBikeStands(String availableBikeStands) {
        this.availableBikeStands = availableBikeStands;
    }

    public String getAvailableBikes() {
        return availableBikes;
    }

    public void setAvailableBikes(String availableBikes) {
        this.availableBikes = availableBikes;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // network goes first and name last, not in declaration order. The constructor below
        // follows the same sequence, and both must change together.
        dest.writeLong(this.network);
        dest.writeString(this.stoppointid);
        dest.writeString(this.banking);
        dest.writeString(this.bonus);
        dest.writeString(this.status);
        dest.writeString(this.bikeStands);
        dest.writeString(this.availableBikeStands);
        dest.writeString(this.availableBikes);
        dest.writeString(this.lastUpdate);
        dest.writeString(this.name);
    }

    public BikeInfo() {
    }

    protected BikeInfo(Parcel in) {
        // Reads must follow the write order exactly, since a Parcel carries no field names.
        this.network = in.readLong();
        this.stoppointid = in.readString();
        this.banking = in.readString();
        this.bonus = in.readString();
        this.status = in.readString();
        this.bikeStands = in.readString();
        this.availableBikeStands = in.readString();
        this.availableBikes = in.readString();
        this.lastUpdate = in.readString();
        this.name = in.readString();
    }
    @Override
    public String toString() {
        // Only name, availableBikes, bikeStands and status appear here, so log output leaves out
        // the network, stop point, banking, bonus and update fields.
        return "BikeInfo{" +
                "name='" + name + '\'' +
                ", availableBikes='" + availableBikes + '\'' +
                ", bikeStands='" + bikeStands + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    public static final Parcelable.Creator<BikeInfo> CREATOR = new Parcelable.Creator<BikeInfo>() {
        @Override
        public BikeInfo createFromParcel(Parcel source) {
            return new BikeInfo(source);
        }

        @Override
        public BikeInfo[] newArray(int size) {
            return new BikeInfo[size];
        }
    };

}
