/*
 * Extends Place with a search origin, a stored display name and its own list of mode codes, all
 * parcelled after the Place fields. Its modes field shadows the one in Place, and the overridden
 * setModes and getModesEnum use this copy. Place's own list therefore stays as initialized and is
 * parcelled as it is.
 */
package com.is.android.domain.network.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.calberio.log.Timber;
import com.calberio.model.core.data.transport.Modes;

import java.util.ArrayList;
import java.util.List;

public class SearchPlace extends Place {

	@Expose
	private String origin;
	@Expose
	private String restrictedName;
	@Expose
	private List<String> modes;


	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	/**
	 * Returns the stored value rather than deriving it from the name, and is null until set.
	 */
	@Override
	public String getRestrictedName() {
		return restrictedName;
	}

	public void setRestrictedName(String restrictedName) {
		this.restrictedName = restrictedName;
	}

	public List<String> getModes() {
		return modes;
	}

	@Override
	public List<Modes> getModesEnum() {
		final List<Modes> modesList = new ArrayList<>();
		if (this.modes != null) {
			for (String mode: this.modes) {
				Modes m = Modes.Companion.fromEnum(mode);
				if (m != null) {
					modesList.add(m);
				}
			}
		}
		return modesList;
	}

	@Override
	public void setModes(List<String> modes) {
		this.modes = modes;
	}

	/**
	 * Set the origin as well as the external id from the "origin:extId" positionId string representation
	 */
	public void setOriginExtId(String positionId) {
		// Splits at the first colon: src:42 gives origin src and extId 42, and a:b:c gives a and
		// b:c. Without a colon, or with the colon as the last character, nothing changes; a
		// leading colon gives an empty origin.
		int idx = positionId.indexOf(':');
		if (idx != -1 && idx < (positionId.length() - 1)) {
			setOrigin(positionId.substring(0, idx));
			setExtId(positionId.substring(idx + 1));
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.origin);
		dest.writeString(this.restrictedName);
		dest.writeList(this.modes);
	}

	public SearchPlace() {
		super();
	}

	/**
	 * Reads after Place's fields, in the order writeToParcel wrote them. modes becomes an empty
	 * list rather than null when a null list was written.
	 */
	protected SearchPlace(Parcel in) {
		super(in);
		this.origin = in.readString();
		this.restrictedName = in.readString();
		this.modes = new ArrayList<>();
		in.readList(this.modes, String.class.getClassLoader());
	}

	public static final Creator<SearchPlace> CREATOR = new Creator<SearchPlace>() {
		@Override
		public SearchPlace createFromParcel(Parcel source) {
			return new SearchPlace(source);
		}

		@Override
		public SearchPlace[] newArray(int size) {
			return new SearchPlace[size];
		}
	};


	public enum PlaceType {
		CITY("City"),
		SITE("Site"),
		ADDRESS("Address"),
		STOP("StopArea"),
		COMPANY("Company"),
		PARKS("Parks"),
		PARK_AND_RIDE("ParkAndRide"),
		RIDE_SHARING_PARK("RideSharingPark");

		private String placeType;

		PlaceType(String placeType) {
			setPlaceType(placeType);
		}

		public String getPlaceType() {
			return placeType;
		}

		public void setPlaceType(String placeType) {
			this.placeType = placeType;
		}

		/**
		 * Linear search for the exact display string: StopArea gives STOP, and no match or a null
		 * argument gives null.
		 */
		public static PlaceType fromEnum(String placeType) {
			PlaceType result = null;
			try {
				for (PlaceType item : PlaceType.values()) {
					if (item.getPlaceType().equals(placeType)) {
						result = item;
						break;
					}
				}
			}
			catch (Exception e) {
				Timber.w(e);
			}
			return result;
		}
	}
}
