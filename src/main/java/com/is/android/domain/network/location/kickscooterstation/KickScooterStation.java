/*
 * Models a kick scooter station as a Stop that serves both the map cluster layer and the roadmap
 * timeline. The access value sets its role. "TO" makes it a pick-up station, whose counts, texts
 * and colour come from the vehicle count. Any other value, null included, makes it a drop-off
 * station that reports free docks. Instances come from JSON or from a Parcel, whose read and write
 * orders must match.
 */
package com.is.android.domain.network.location.kickscooterstation;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.gson.annotations.SerializedName;
import com.calberio.core.data.transport.PoiExtKt;
import com.calberio.model.core.data.transport.Poi;
import com.is.android.ISApp;
import com.is.android.R;
import com.is.android.components.cluster.ClusterItemInterface;
import com.is.android.domain.network.location.stop.Stop;
import com.is.android.domain.trip.results.WalkPath;
import com.is.android.sharedextensions.ConvertersKt;
import com.is.android.tools.FormatTools;
import com.is.android.tools.Tools;
import com.is.android.tools.date.DateFormatInterface;
import com.is.android.views.roadmapv2.timeline.view.steps.stand.TimelineStandInterface;

import java.util.ArrayList;
import java.util.List;

public class KickScooterStation extends Stop implements TimelineStandInterface, ClusterItemInterface, DateFormatInterface {

	public static final String STATUS_OFFLINE = "OFFLINE";
	public static final int START = 1;
	public static final int END = 2;

	@SerializedName(value = "vehicles")
	private int vehicles;
	@SerializedName(value = "availableDocks")
	private int availableDocks;
	@SerializedName(value = "distance")
	private int distance;
	/**
	 * Jackson and Gson both map the JSON key "operatorid" here.
	 */
	@JsonProperty(value = "operatorid")
	@SerializedName(value = "operatorid")
	private String operatorid;
	@SerializedName(value = "status")
	private String status;
	@SerializedName(value = "lastupdate")
	private String lastupdate;
	@SerializedName(value = "walkPath")
	private WalkPath walkPath;
	/**
	 * Holds the access value that decides between start and end behaviour; a null here counts as
	 * an end station.
	 */
	private String access;

	public KickScooterStation() {
	}

	public int getVehicles() {
		return vehicles;
	}

	public void setVehicles(int vehicles) {
		this.vehicles = vehicles;
	}

	public int getAvailableDocks() {
		return availableDocks;
	}

	public void setAvailableDocks(int availableDocks) {
		this.availableDocks = availableDocks;
	}

	public int getDistance() {
		return distance;
	}

	@Override
	public String getPathToStand() {
		return walkPath != null ? walkPath.getShape() : null;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getOperatorid() {
		return operatorid;
	}

	public void setOperatorid(String operatorid) {
		this.operatorid = operatorid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public String getAccessType() {
		return access;
	}

	public void setAccessType(String accessType) {
		this.access = accessType;
	}

	@Override
	public String toString() {
		return "KickScooterStation{"
				+ "operatorid='" + operatorid + '\''
				+ ", status='" + status + '\''
				+ ", lastupdate='" + lastupdate + '\''
				+ ", vehicles='" + vehicles + '\''
				+ ", availableDocks='" + availableDocks + '\''
				+ ", distance=" + distance
				+ '}';
	}

	/**
	 * True only for the exact string "TO". Calling equals on the constant keeps a null access from
	 * throwing and makes it count as not a start.
	 */
	public boolean isKickScooterStationStart() {
		return "TO".equals(access);
	}

	@Override
	public boolean isNearStartingPoint() {
		return isKickScooterStationStart();
	}

	@Override
	public CharSequence getTitle() {
		return getName();
	}

	@Override
	public Bitmap getBitmapIcon(Context context) {
		return ConvertersKt.toBitmap(PoiExtKt.getDrawableCircle(Poi.KICKSCOOTERSTATION, context));
	}

	/**
	 * A start station reads as distance to the stand, and an end station as distance from it, with
	 * the same formatted distance inserted.
	 */
	@Override
	public CharSequence getDistanceAsString() {
		String textDistance = FormatTools.formatDistance(getDistance(), false);

		if (isKickScooterStationStart()) {
			return ISApp.getAppContext().getResources().getString(R.string.distance_to_stand_view_details, textDistance);
		} else {
			return ISApp.getAppContext().getResources().getString(R.string.distance_from_stand_view_details, textDistance);
		}
	}

	@Override
	public CharSequence getKindAsString() {
		// Start stations are labelled with the kick scooter word, and end stations with the places
		// word.
		return ISApp.getAppContext().getResources().getString(isKickScooterStationStart() ?
				R.string.roadmap_kick_scooter_station_kick_scooters : R.string.places);
	}

	/**
	 * Uses vehicles at a start station and free docks otherwise. The count only chooses the plural
	 * form of the resource text; in English, 1 picks the singular wording and 3 the plural.
	 */
	@Override
	public CharSequence getInfoText() {
		int count = isKickScooterStationStart() ? vehicles : availableDocks;
		return ISApp.getAppContext().getResources().getQuantityText(isKickScooterStationStart() ?
				R.plurals.roadmap_kick_scooter_station_count_kick_scooter :
				R.plurals.roadmap_bikes_station_count_stand, count);
	}

	@Override
	public String getType() {
		return "KICKSCOOTERSTATION";
	}

	@Override
	public boolean isAvailabilityRealTime() {
		return true;
	}

	@Override
	public boolean isChanceInfoAvailable() {
		return false;
	}

	/**
	 * Follows the same split as getInfoText: vehicles for pick-up, free docks for drop-off.
	 */
	@Override
	public int getCount() {
		return isKickScooterStationStart() ? vehicles : availableDocks;
	}

	/**
	 * Picks the same plural resources as getInfoText, returned as a String instead of a
	 * CharSequence.
	 */
	@Override
	public String getCountDescription() {
		if (isKickScooterStationStart()) {
			return ISApp.getAppContext().getResources().getQuantityString(R.plurals.roadmap_kick_scooter_station_count_kick_scooter, getCount());
		} else {
			return ISApp.getAppContext().getResources().getQuantityString(R.plurals.roadmap_bikes_station_count_stand, getCount());
		}
	}

	@Override
	public CharSequence getChangeText() {
		return "";
	}

	@Override
	public CharSequence getChanceValue() {
		return "";
	}

	@Override
	public String getChanceDescription() {
		return "";
	}

	/**
	 * Tools turns the relevant count into a colour resource id, using its bike rule for vehicles
	 * and its park rule for docks. That id is then resolved to a colour value.
	 */
	@Override
	public int getStatusColor() {
		int color = isKickScooterStationStart() ?
				Tools.getContainerColorBike(vehicles) : Tools.getContainerColorPark(availableDocks);
		return ISApp.getAppContext().getResources().getColor(color);
	}

	/**
	 * Stations offer no alternatives, and each call returns a fresh empty list.
	 */
	@Override
	public List<TimelineStandInterface> getStandAlternatives() {
		return new ArrayList<>();
	}

	@Override
	public String getMarkerTitle() {
		return getName() != null ? getName() : "";
	}

	/**
	 * Shows both counts when the status is exactly "OPEN" or either count is nonzero. For example,
	 * 3 vehicles and 5 docks give "<scooters label> : 3 | <places label> : 5". A station with any
	 * other status and both counts zero gets an empty snippet.
	 */
	@Override
	public String getMarkerSnippet() {
		if ("OPEN".equals(status) || vehicles != 0 || availableDocks != 0) {
			Context context = ISApp.getAppContext();
			return context.getResources().getString(R.string.roadmap_kick_scooter_station_kick_scooters) + " : "
					+ vehicles + " | " + context.getResources().getString(R.string.places) + " : " + availableDocks;
		} else {
			return "";
		}
	}

	@Override
	public BitmapDescriptor getMarkerIcon() {
		Context context = ISApp.getAppContext();
		return BitmapDescriptorFactory.fromBitmap(ConvertersKt.toBitmap(PoiExtKt.getDrawableMap(Poi.KICKSCOOTERSTATION, context)));
	}

	@Override
	public String getDateFormat() {
		return "yyyy-MM-dd HH:mm:ss";
	}

	/**
	 * isAvailabilityRealTime always returns true here, so the now label is always returned.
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
		return "";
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
	 * Reads the parent's fields, then this class's fields in the order writeToParcel uses, with
	 * access first. Reordering one side without the other shifts every later value.
	 */
	protected KickScooterStation(Parcel in) {
		super(in);
		access = in.readString();
		operatorid = in.readString();
		status = in.readString();
		lastupdate = in.readString();
		vehicles = in.readInt();
		availableDocks = in.readInt();
		distance = in.readInt();
		walkPath = (WalkPath) in.readValue(WalkPath.class.getClassLoader());
	}

	/**
	 * Android uses this to recreate single instances and typed arrays from a Parcel.
	 */
	public static final Parcelable.Creator<KickScooterStation> CREATOR = new Parcelable.Creator<KickScooterStation>() {
		@Override
		public KickScooterStation createFromParcel(Parcel in) {
			return new KickScooterStation(in);
		}

		@Override
		public KickScooterStation[] newArray(int size) {
			return new KickScooterStation[size];
		}
	};

	/**
	 * Writes access first to match the reading constructor. walkPath goes through writeValue,
	 * which also accepts null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(access);
		dest.writeString(operatorid);
		dest.writeString(status);
		dest.writeString(lastupdate);
		dest.writeInt(vehicles);
		dest.writeInt(availableDocks);
		dest.writeInt(distance);
		dest.writeValue(walkPath);
	}

	@Override
	public int describeContents() {
		return 0;
	}

}
