/*
 * A Place variant that pairs a label and a score with optional typed details: a stop area, park,
 * park-and-ride, ride-sharing park, company place and address. The id and type fields belong to
 * Place and are set directly here. writeToParcel writes every field with writeValue, and CREATOR
 * reads them back in the same order into a fresh instance. Any new field must therefore go at the
 * same position in both. writeToParcel does not call super.writeToParcel, so only these ten values
 * survive a parcel round trip.
 */
package com.is.android.domain.network.location.enhancedplaces;

import android.os.Parcel;
import android.os.Parcelable;

import com.is.android.domain.network.location.Place;

public class EnhancedPlace extends Place implements Parcelable {

    private String label;
    /**
     * Boxed so that an absent score stays null instead of defaulting to 0.
     */
    private Integer score;
    private StopArea stopArea;
    private Park park;
    private ParkAndRide parkAndRide;
    private RideSharingPark rideSharingPark;
    private CompanyPlace companyPlace;
    private Address address;

    public EnhancedPlace() {
    }

    /**
     * The type argument goes into Place's type field; all other nested objects are stored as
     * given, and any of them may be null.
     */
    public EnhancedPlace(String id, String label, Integer score, String type, StopArea stopArea, Park park, ParkAndRide parkAndRide, RideSharingPark rideSharingPark, CompanyPlace companyPlace, Address address) {
        super();
        this.id = id;
        this.label = label;
        this.score = score;
        this.type = type;
        this.stopArea = stopArea;
        this.park = park;
        this.parkAndRide = parkAndRide;
        this.rideSharingPark = rideSharingPark;
        this.companyPlace = companyPlace;
        this.address = address;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    public StopArea getStopArea() {
        return stopArea;
    }

    public void setStopArea(StopArea stopArea) {
        this.stopArea = stopArea;
    }

    public Park getPark() {
        return park;
    }

    public void setPark(Park park) {
        this.park = park;
    }

    public ParkAndRide getParkAndRide() {
        return parkAndRide;
    }

    public void setParkAndRide(ParkAndRide parkAndRide) {
        this.parkAndRide = parkAndRide;
    }

    public RideSharingPark getRideSharingPark() {
        return rideSharingPark;
    }

    public void setRideSharingPark(RideSharingPark rideSharingPark) {
        this.rideSharingPark = rideSharingPark;
    }

    public CompanyPlace getCompanyPlace() {
        return companyPlace;
    }

    public void setCompanyPlace(CompanyPlace companyPlace) {
        this.companyPlace = companyPlace;
    }

    /**
     * Named getEnhancedAddress because Place already declares a String getAddress, as
     * CarSharingStation's override shows. setAddress(Address) below is an overload, so a call with
     * a String still reaches Place and leaves this field untouched.
     */
    public Address getEnhancedAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so null fields and a null score round-trip as
        // null. Each nested object must be a type writeValue supports, such as Parcelable, or
        // writing throws.
        dest.writeValue(id);
        dest.writeValue(label);
        dest.writeValue(score);
        dest.writeValue(type);
        dest.writeValue(stopArea);
        dest.writeValue(park);
        dest.writeValue(parkAndRide);
        dest.writeValue(rideSharingPark);
        dest.writeValue(companyPlace);
        dest.writeValue(address);
    }

    public static final Creator<EnhancedPlace> CREATOR = new Creator<EnhancedPlace>() {

        @Override
        public EnhancedPlace createFromParcel(Parcel in) {
            // Built with the no-arg constructor and filled by direct field assignment, bypassing
            // setters and Place's Parcel-reading path.
            EnhancedPlace instance = new EnhancedPlace();
            instance.id  = ((String) in.readValue((String.class.getClassLoader())));
            instance.label = ((String) in.readValue((String.class.getClassLoader())));
            instance.score = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.type = ((String) in.readValue((String.class.getClassLoader())));
            // The class loader passed to readValue is used to locate each nested Parcelable's
            // class; the reads mirror the ten writes one for one.
            instance.stopArea = ((StopArea) in.readValue((StopArea.class.getClassLoader())));
            instance.park = ((Park) in.readValue((Park.class.getClassLoader())));
            instance.parkAndRide = ((ParkAndRide) in.readValue((ParkAndRide.class.getClassLoader())));
            instance.rideSharingPark = (RideSharingPark) in.readValue((RideSharingPark.class.getClassLoader()));
            instance.companyPlace = (CompanyPlace) in.readValue((CompanyPlace.class.getClassLoader()));
            instance.address = ((Address) in.readValue((Address.class.getClassLoader())));
            return instance;
        }

        @Override
        public EnhancedPlace[] newArray(int size) {
            return (new EnhancedPlace[size]);
        }

    }

            ;

}
