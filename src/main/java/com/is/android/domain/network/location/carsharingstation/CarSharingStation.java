/*
 * A car-sharing station as a Place that can also be shown as a map cluster marker. It carries an
 * operator id, an address, a last-update string, and lists of stop areas and vehicles. Those five
 * fields are marked @Expose so Gson includes them. The marker title is the place name, the snippet
 * is always empty, and the icon is built from the app-wide context. writeToParcel and the Parcel
 * constructor must keep the same order: Place's own data first through super, then operatorid, id,
 * address, lastupdate, stop areas and vehicles.
 */
package com.is.android.domain.network.location.carsharingstation;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.gson.annotations.Expose;
import com.calberio.core.data.transport.ModesKt;
import com.calberio.model.core.data.transport.Modes;
import com.is.android.ISApp;
import com.is.android.components.cluster.ClusterItemInterface;
import com.is.android.domain.network.location.Place;
import com.is.android.domain.network.location.stop.StopArea;
import com.is.android.domain.user.Vehicle;
import com.is.android.sharedextensions.ConvertersKt;

import java.util.ArrayList;
import java.util.List;

public class CarSharingStation extends Place implements ClusterItemInterface {

	@Expose
	private String operatorid;
	@Expose
	private String address;
	@Expose
	private String lastupdate;
	@Expose
	private List<StopArea> stopareas = new ArrayList<>();
	@Expose
	private List<Vehicle> vehicles = new ArrayList<>();

	@Override
	public String getMarkerTitle() {
		// Both branches yield getName(), so the title is the name, or null when there is none.
		return getName() != null ? getName() : null;
	}

	@Override
	public String getMarkerSnippet() {
		return "";
	}

	@Override
	public BitmapDescriptor getMarkerIcon() {
		// Uses the application context so callers need not pass one; each call converts the
		// car-sharing mode drawable into a new bitmap descriptor.
		Context context = ISApp.getAppContext();

		return BitmapDescriptorFactory.fromBitmap(
				ConvertersKt.toBitmap(ModesKt.getDrawableMap(Modes.CARSHARINGSTATION, context)));
	}

	public List<Vehicle> getVehicles() {
		return vehicles;
	}

	public void setVehicles(List<Vehicle> vehicles) {
		this.vehicles = vehicles;
	}

	public List<StopArea> getStopareas() {
		return stopareas;
	}

	public void setStopareas(List<StopArea> stopareas) {
		this.stopareas = stopareas;
	}

	public String getOperatorid() {
		return operatorid;
	}

	public void setOperatorid(String operatorid) {
		this.operatorid = operatorid;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getAddress() {
		return address;
	}

	@Override
	public void setAddress(String address) {
		this.address = address;
	}

	public String getLastupdate() {
		return lastupdate;
	}

	public void setLastupdate(String lastupdate) {
		this.lastupdate = lastupdate;
	}

	public CarSharingStation() {
	}

	public static final Creator<CarSharingStation> CREATOR = new Creator<CarSharingStation>() {
		@Override
		public CarSharingStation createFromParcel(Parcel source) {
			return new CarSharingStation(source);
		}

		@Override
		public CarSharingStation[] newArray(int size) {
			return new CarSharingStation[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Place writes its part first; the Parcel constructor calls super(in) before reading the
		// rest, so any field added here must be read back at the same position there.
		super.writeToParcel(dest, flags);
		dest.writeString(this.operatorid);
		dest.writeString(this.id);
		dest.writeString(this.address);
		dest.writeString(this.lastupdate);
		dest.writeTypedList(this.stopareas);
		dest.writeTypedList(this.vehicles);
	}

	protected CarSharingStation(Parcel in) {
		super(in);
		this.operatorid = in.readString();
		this.id = in.readString();
		this.address = in.readString();
		this.lastupdate = in.readString();
		// A list written as null by writeTypedList comes back as null here, not as an empty list.
		this.stopareas = in.createTypedArrayList(StopArea.CREATOR);
		this.vehicles = in.createTypedArrayList(Vehicle.CREATOR);
	}

}
