/*
 * Represents a free-floating vehicle as a Stop so it can appear both as a clustered map marker and
 * as a stand in the roadmap timeline. Values arrive from JSON or from a Parcel, and the Parcel
 * constructor must read fields in the same order that writeToParcel writes them. Display methods
 * look up strings, colours and drawables through the application context. The alternatives list
 * holds other vehicles of the same type, and the timeline sees them as stand alternatives.
 */
package com.is.android.domain.network.location.freefloating;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.gson.annotations.SerializedName;
import com.calberio.core.data.transport.ModesKt;
import com.calberio.model.core.data.transport.Modes;
import com.is.android.ISApp;
import com.is.android.R;
import com.is.android.components.cluster.ClusterItemInterface;
import com.is.android.domain.network.location.stop.Stop;
import com.is.android.domain.trip.results.WalkPath;
import com.is.android.sharedextensions.ConvertersKt;
import com.is.android.tools.FormatTools;
import com.is.android.tools.date.DateFormatInterface;
import com.is.android.views.roadmapv2.timeline.view.steps.stand.TimelineStandInterface;

import java.util.ArrayList;
import java.util.List;

public class FreeFloatingVehicleInformation extends Stop implements TimelineStandInterface, ClusterItemInterface, DateFormatInterface {

	private String mode;
	/**
	 * Jackson and Gson both map the JSON key "operatorid" to this field, so either parser fills
	 * it.
	 */
	@JsonProperty(value = "operatorid")
	@SerializedName(value = "operatorid")
	private String operatorId;
	private String status;
	private String lastupdate;
	private int distance;
	private WalkPath walkPath;
	private int autonomy;
	private int batteryLevel;
	private String plateNumber;
	private boolean isLocked;
	private boolean isReserved;
	private boolean isDisabled;
	/**
	 * Starts empty, but can become null through setAlternatives(null) or through unparcelling a
	 * list that was written as null, so readers must check for null.
	 */
	private List<FreeFloatingVehicleInformation> alternatives = new ArrayList<>();

	public FreeFloatingVehicleInformation() {
	}

	/**
	 * Builds a display label. A nonzero autonomy wins: it is divided by 1000 with integer division
	 * and labelled km, so 12500 gives "12 km". Otherwise a nonzero battery level is shown with a
	 * literal percent sign, so 45 gives "45 %". When both are zero the result is null. Formatting
	 * uses the default locale.
	 */
	public String getAutonomy() {
		if (autonomy != 0) {
			return String.format("%d km", autonomy / 1000);
		} else if (batteryLevel != 0) {
			return String.format("%d %%", batteryLevel);
		} else {
			return null;
		}
	}

	public void setAutonomy(int autonomy) {
		this.autonomy = autonomy;
	}

	public int getBatteryLevel() {
		return batteryLevel;
	}

	public void setBatteryLevel(int batteryLevel) {
		this.batteryLevel = batteryLevel;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	public boolean isLocked() {
		return isLocked;
	}

	public void setLocked(boolean locked) {
		isLocked = locked;
	}

	public boolean isReserved() {
		return isReserved;
	}

	public void setReserved(boolean reserved) {
		isReserved = reserved;
	}

	public boolean isDisabled() {
		return isDisabled;
	}

	public void setDisabled(boolean disabled) {
		isDisabled = disabled;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public int getDistance() {
		return distance;
	}

	/**
	 * Returns the walk path's shape, or null when no walk path was parsed or parcelled.
	 */
	@Override
	public String getPathToStand() {
		return walkPath != null ? walkPath.getShape() : null;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getOperatorId() {
		return operatorId;
	}

	public void setOperatorid(String operatorid) {
		this.operatorId = operatorid;
	}

	public String getLastupdate() {
		return lastupdate;
	}

	public void setLastupdate(String lastupdate) {
		this.lastupdate = lastupdate;
	}

	public WalkPath getWalkPath() {
		return walkPath;
	}

	public List<FreeFloatingVehicleInformation> getAlternatives() {
		return alternatives;
	}

	public void setAlternatives(List<FreeFloatingVehicleInformation> alternatives) {
		this.alternatives = alternatives;
	}

	/**
	 * Position, battery, plate, flags and walk path are left out, and alternatives print
	 * recursively through their own toString.
	 */
	@Override
	public String toString() {
		return "FreeFloatingVehicleInformation{"
				+ "mode='" + mode + '\''
				+ ", operatorId='" + operatorId + '\''
				+ ", status='" + status + '\''
				+ ", lastupdate='" + lastupdate + '\''
				+ ", distance=" + distance
				+ ", alternatives=" + alternatives
				+ '}';
	}

	@Override
	public String getType() {
		return "FREEFLOATINGINFORMATION";
	}

	@Override
	public boolean isAvailabilityRealTime() {
		return false;
	}

	@Override
	public boolean isChanceInfoAvailable() {
		return false;
	}

	@Override
	public int getCount() {
		return -1;
	}

	/**
	 * Always true, unlike KickScooterStation, which decides this from its access value.
	 */
	@Override
	public boolean isNearStartingPoint() {
		return true;
	}

	@Override
	public CharSequence getTitle() {
		return getName();
	}

	/**
	 * The circular icon comes from the scooter mode drawable, converted to a Bitmap.
	 */
	@Override
	public Bitmap getBitmapIcon(Context context) {
		return ConvertersKt.toBitmap(ModesKt.getDrawableCircle(Modes.SCOOTER, context));
	}

	/**
	 * No Context is passed in, so the application context resolves the resource string that wraps
	 * the formatted distance.
	 */
	@Override
	public CharSequence getDistanceAsString() {
		String textDistance = FormatTools.formatDistance(getDistance(), false);
		return ISApp.getAppContext().getResources().getString(R.string.distance_to_stand_view_details, textDistance);
	}

	@Override
	public CharSequence getKindAsString() {
		return ISApp.getAppContext().getResources().getString(R.string.bikes);
	}

	@Override
	public CharSequence getInfoText() {
		return "getInfoText";
	}

	@Override
	public CharSequence getChangeText() {
		return ISApp.getAppContext().getResources().getString(R.string.roadmap_bikes_station_change_label);
	}

	@Override
	public String getCountDescription() {
		return "getCountDescription";
	}

	@Override
	public CharSequence getChanceValue() {
		return "";
	}

	@Override
	public String getChanceDescription() {
		return "getChanceDescription";
	}

	@Override
	public int getStatusColor() {
		return ISApp.getAppContext().getResources().getColor(R.color.is_green);
	}

	/**
	 * Copies into a new list because a List of this subclass cannot be returned as a List of
	 * TimelineStandInterface directly. A null alternatives list gives an empty result.
	 */
	@Override
	public List<TimelineStandInterface> getStandAlternatives() {
		List<TimelineStandInterface> standAlternatives = new ArrayList<>();
		if (alternatives == null) {
			return standAlternatives;
		}

		standAlternatives.addAll(alternatives);
		return standAlternatives;
	}

	@Override
	public String getMarkerSnippet() {
		return "";
	}

	@Override
	public String getMarkerTitle() {
		// Never returns null: an unnamed vehicle gets an empty title.
		return getName() != null ? getName() : "";
	}

	/**
	 * The map marker uses the bike mode's map drawable, wrapped as a Google Maps BitmapDescriptor.
	 */
	@Override
	public BitmapDescriptor getMarkerIcon() {
		Context context = ISApp.getAppContext();
		return BitmapDescriptorFactory.fromBitmap(ConvertersKt.toBitmap(ModesKt.getDrawableMap(Modes.BIKE, context)));
	}

	@Override
	public String getDateFormat() {
		return "yyyy-MM-dd HH:mm:ss";
	}

	/**
	 * isAvailabilityRealTime always returns false here, so this always returns the empty string.
	 */
	@Override
	public String getLastUpdatedDisponibilityText() {
		if (isAvailabilityRealTime()) {
			return ISApp.getAppContext().getResources().getString(R.string.now_label);
		}

		return "";
	}

	@Override
	public String getBookingUrl() {
		return null;
	}

	@Override
	public String getDatePredictionText() {
		return "";
	}

	@Override
	public String getPriceInfo() {
		return null;
	}

	/**
	 * Reads the parent's fields first, then this class's fields in exactly the order writeToParcel
	 * writes them. Changing one side without the other makes every later value read from the wrong
	 * position. Each boolean travels as an int, where 1 means true.
	 */
	protected FreeFloatingVehicleInformation(Parcel in) {
		super(in);
		mode = in.readString();
		operatorId = in.readString();
		status = in.readString();
		lastupdate = in.readString();
		distance = in.readInt();
		autonomy = in.readInt();
		batteryLevel = in.readInt();
		plateNumber = in.readString();
		isLocked = in.readInt() == 1;
		isReserved = in.readInt() == 1;
		isDisabled = in.readInt() == 1;
		walkPath = (WalkPath) in.readValue(WalkPath.class.getClassLoader());
		// A leading flag byte tells a null list (0x00) from a present one (0x01), so null survives
		// the round trip instead of becoming an empty list.
		if (in.readByte() == 0x01) {
			alternatives = new ArrayList<>();
			in.readList(alternatives, FreeFloatingVehicleInformation.class.getClassLoader());
		} else {
			alternatives = null;
		}
	}

	/**
	 * Android uses this to recreate single instances and typed arrays from a Parcel.
	 */
	public static final Parcelable.Creator<FreeFloatingVehicleInformation> CREATOR = new Parcelable.Creator<FreeFloatingVehicleInformation>() {
		@Override
		public FreeFloatingVehicleInformation createFromParcel(Parcel in) {
			return new FreeFloatingVehicleInformation(in);
		}

		@Override
		public FreeFloatingVehicleInformation[] newArray(int size) {
			return new FreeFloatingVehicleInformation[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(mode);
		dest.writeString(operatorId);
		dest.writeString(status);
		dest.writeString(lastupdate);
		dest.writeInt(distance);
		dest.writeInt(autonomy);
		dest.writeInt(batteryLevel);
		dest.writeString(plateNumber);
		dest.writeInt(isLocked ? 1 : 0);
		dest.writeInt(isReserved ? 1 : 0);
		dest.writeInt(isDisabled ? 1 : 0);
		dest.writeValue(walkPath);
		// The presence flag is written before the list so the reading constructor knows whether a
		// list follows.
		if (alternatives == null) {
			dest.writeByte((byte) 0x00);
		} else {
			dest.writeByte((byte) 0x01);
			dest.writeList(alternatives);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
