/*
 * Extends Stop with secure bike parking details: an operator, counts of secure and covered stands,
 * a subscription flag, a link and actions. It can also carry a nested SecureBikePark read from the
 * JSON key secureBikePark. Parcelling appends id and the scalar fields after Stop's data. The
 * actions and the nested park are not written, so they come back null.
 */
package com.is.android.domain.network.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.calberio.webservice.core.data.ActionResponse;
import com.is.android.domain.network.location.stop.Stop;

import java.util.List;

public class SecureBikePark extends Stop implements Parcelable {

	private String operatorId;

	@JsonProperty("secureBikePark")
	@SerializedName("secureBikePark")
	private SecureBikePark secureBikePark;

	private int secureBikeStands;
	private int coveredBikeStands;
	private boolean subscription;
	private String link;
	private List<ActionResponse> actions;
	public SecureBikePark() {
	}

	/**
	 * Reads must mirror writeToParcel, and the id read here replaces whatever the Stop constructor
	 * set.
	 */
	private SecureBikePark(Parcel in) {
		super(in);
		id = in.readString();
		operatorId = in.readString();
		secureBikeStands = in.readInt();
		coveredBikeStands = in.readInt();
		subscription = in.readByte() != 0;
		link = in.readString();
	}

	public static final Creator<SecureBikePark> CREATOR = new Creator<SecureBikePark>() {
		@Override
		public SecureBikePark createFromParcel(Parcel in) {
			return new SecureBikePark(in);
		}

		@Override
		public SecureBikePark[] newArray(int size) {
			return new SecureBikePark[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(id);
		dest.writeString(operatorId);
		dest.writeInt(secureBikeStands);
		dest.writeInt(coveredBikeStands);
		dest.writeByte((byte) (subscription ? 1 : 0));
		dest.writeString(link);
	}

	public String getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}

	/**
	 * This is an overload, not an override, of the Double setter. setLat(5) or setLat(5L) lands
	 * here and stores 5.0, while setLat(1.5) boxes to Double and reaches the Double setter, so
	 * fractional degrees never pass through this method.
	 */
	public void setLat(long lat) {
		this.lat = lat;
	}

	public void setLon(long lon) {
		this.lon = lon;
	}

	public int getSecureBikeStands() {
		return secureBikeStands;
	}

	public void setSecureBikeStands(int secureBikeStands) {
		this.secureBikeStands = secureBikeStands;
	}

	public int getCoveredBikeStands() {
		return coveredBikeStands;
	}

	public void setCoveredBikeStands(int coveredBikeStands) {
		this.coveredBikeStands = coveredBikeStands;
	}

	public boolean isSubscription() {
		return subscription;
	}

	public void setSubscription(boolean subscription) {
		this.subscription = subscription;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getInfoWindowTitle() {
		return getName();
	}

	public List<ActionResponse> getActions() {
		return actions;
	}

	public void setActions(List<ActionResponse> actions) {
		this.actions = actions;
	}

	public SecureBikePark getSecureBikePark() {
		return secureBikePark;
	}

	public void setSecureBikePark(com.is.android.domain.network.location.SecureBikePark secureBikePark) {
		this.secureBikePark = secureBikePark;
	}
}
