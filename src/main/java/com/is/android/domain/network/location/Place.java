/*
 * Models a located place such as an address, stop or park. It is read from JSON through the Gson
 * and Jackson annotations, passed between Android components as a Parcel, and converted to and
 * from the favorites model ISPlace. Coordinates live in primitive lat and lon fields, so a place
 * whose coordinates were never set sits at 0,0. When no id was supplied, getId builds one lazily
 * from the type and the coordinates. A second group of new* fields, flagged by haschanged,
 * describes a replacement place and feeds toNewISPlace. writeToParcel and the Parcel constructor
 * share one fixed field order, and subclasses append their own fields after it.
 */
package com.is.android.domain.network.location;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calberio.log.Timber;
import com.calberio.model.core.data.transport.Modes;
import com.is.android.domain.network.location.event.Event;
import com.is.android.favorites.domain.ISBasePlace;
import com.is.android.favorites.domain.ISPlace;
import com.is.android.tools.StringTools;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Place implements Parcelable {


	@SerializedName("id")
	@JsonProperty("id")
	protected String id;
	@SerializedName("name")
	@JsonProperty("name")
	protected String name;
	@SerializedName("ttsName")
	@JsonProperty("ttsName")
	private String ttsName;
	@SerializedName("lat")
	@JsonProperty("lat")
	protected double lat;
	@SerializedName("lon")
	@JsonProperty("lon")
	protected double lon;
	@SerializedName("city")
	@JsonProperty("city")
	protected String city;
	@SerializedName("postCode")
	@JsonProperty("postCode")
	private String postCode;
	@SerializedName("newpostcode")
	private String newpostcode;

	/**
	 * Distance from a reference position in meters, read from the JSON key dist; it stays zero
	 * when the key is absent.
	 */
	@Expose
	@SerializedName(value = "dist")
	@JsonProperty(value = "dist")
	@JsonIgnoreProperties(ignoreUnknown = true)
	private int distanceFromPositionInMeters;

	@Expose
	@SerializedName("extid")
	@JsonIgnoreProperties(ignoreUnknown = true)
	private String extid;

	@Expose
	@SerializedName("type")
	protected String type;


	@Expose
	@SerializedName("stype")
	private String stype;


	@SerializedName("address")
	@JsonProperty("address")
	private String address;

	/**
	 * hasChanged is true only for the value 1; any other value, including the default 0, reads as
	 * unchanged.
	 */
	@SerializedName("haschanged")
	private int haschanged;
	@SerializedName("newtype")
	private String newtype;
	@SerializedName("newid")
	private String newid;
	@SerializedName("newname")
	private String newname;
	@SerializedName("newcity")
	private String newcity;
	@SerializedName("newlat")
	private double newlat;
	private double newlon;

	protected boolean isFlight;

	/**
	 * Raw transport mode codes. The list starts empty, but setModes may replace it with null,
	 * which getModesEnum tolerates.
	 */
	protected List<String> modes = new ArrayList<>();

	/**
	 * Converts each code through Modes.Companion.fromEnum and drops codes it maps to null; a null
	 * list gives an empty result, never null.
	 */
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

	public void setModes(List<String> modes) {
		this.modes = modes;
	}

	public double getNewlon() {
		return newlon;
	}

	public void setNewlon(double newlon) {
		this.newlon = newlon;
	}

	public double getNewlat() {
		return newlat;
	}

	public void setNewlat(double newlat) {
		this.newlat = newlat;
	}

	public String getNewname() {
		return newname;
	}

	public void setNewname(String newname) {
		this.newname = newname;
	}

	public String getNewcity() {
		return newcity;
	}

	public void setNewcity(String newcity) {
		this.newcity = newcity;
	}

	public String getNewid() {
		return newid;
	}

	public void setNewid(String newid) {
		this.newid = newid;
	}

	public String getNewtype() {
		return newtype;
	}

	public void setNewtype(String newtype) {
		this.newtype = newtype;
	}

	public int getHaschanged() {
		return haschanged;
	}

	public void setHaschanged(int haschanged) {
		this.haschanged = haschanged;
	}

	public Place() {
		// default constructor
	}

	/**
	 * Constructs a fixed Place (no name or city) from a {@link Location}
	 */
	public Place(Location location) {
		// Only the coordinates are copied. Type, id and name stay null until set, so a later getId
		// call builds an ADDRESS id.
		this.lat = location.getLatitude();
		this.lon = location.getLongitude();
	}


	/**
	 * Builds and stores an id when none is set, and as a side effect sets a null type to ADDRESS.
	 * For example, with no type, lat 45.5 and lon 4.8, the id becomes ADDRESS|45.5,4.8. Once
	 * stored, the id does not follow later changes to type or coordinates, and it is never null or
	 * empty on return.
	 */
	public String getId() {
		if (TextUtils.isEmpty(id)) {
			if (type == null) {
				type = ISPlace.Type.ADDRESS.name();
			}
			id = type + "|" + lat + "," + lon;
		}
		return id;
	}

	public void setId(String oneId) {
		this.id = oneId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSType() {
		return stype;
	}

	public void setSType(String stype) {
		this.stype = stype;
	}

	public boolean isFlight() {
		return isFlight;
	}

	public void setIsFlight(boolean flight) {
		this.isFlight = flight;
	}

	/**
	 * True only for instances of the Event subclass, whatever the type string says.
	 */
	public boolean isEvent() {
		return this instanceof Event;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Useful for display to user
	 *
	 * @return the address or the name of the place
	 */
	public String getAddressString() {
		// A null address falls back to the name, and an empty address gives the city alone.
		// Otherwise the result is the address, a comma and the city: 1 Main St with Lyon gives 1
		// Main St, Lyon.
		if (this.address == null) {
			return this.getName();
		}
		StringBuilder buffer = new StringBuilder();
		if (StringTools.isNotEmpty(this.address)) {
			buffer.append(this.address).append(", ");
		}
		buffer.append(this.getCity());
		return buffer.toString();
	}

	public Location getLocation() {
		// Builds a fresh Location on each call carrying only latitude and longitude, so changes
		// made to it never reach this place.
		Location location = new Location("");
		location.setLatitude(lat);
		location.setLongitude(lon);
		return location;
	}

	public int getDistanceFromPositionInMeters() {
		return distanceFromPositionInMeters;
	}

	public void setDistanceFromPositionInMeters(int distanceFromPositionInMeters) {
		this.distanceFromPositionInMeters = distanceFromPositionInMeters;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTtsName() {
		return ttsName;
	}

	public void setTtsName(String ttsName) {
		this.ttsName = ttsName;
	}

	/**
	 * Boxes the primitive field, so the result is never null.
	 */
	public Double getLat() {
		return lat;
	}

	/**
	 * A null argument is ignored and the current value is kept, because the field is a primitive
	 * double.
	 */
	public void setLat(Double lat) {
		if (lat != null)
			this.lat = lat;
	}

	public Double getLon() {
		return lon;
	}

	/**
	 * Null is ignored here as in setLat.
	 */
	public void setLon(Double lon) {
		if (lon != null)
			this.lon = lon;
	}

	public LatLng getPosition() {
		return new LatLng(lat, lon);
	}

	public com.calberio.maps.model.LatLng getLatLng() {
		return new com.calberio.maps.model.LatLng(lat, lon);
	}

	/**
	 * Because getId always fills in an id, this returns the stored or built id, and it may set id
	 * and type as a side effect.
	 */
	public String getPositionId() {
		return getId() != null ? getId() : lat + "," + lon;
	}

	/**
	 * With pointForced the raw lat,lon pair is returned, for example 45.5,4.8, and any id is
	 * bypassed.
	 */
	public String getPositionId(boolean pointForced) {
		return pointForced ? lat + "," + lon : getPositionId();
	}

	public void setExtId(String newExtId) {
		this.extid = newExtId;
	}

	public String getExtId() {
		return extid;
	}

	public String getDisplayName() {
		return name;
	}

	/**
	 * Splits the name on commas. If StringTools.isInteger accepts the first piece, as with a house
	 * number, up to three pieces are joined, each keeping its leading space and followed by one
	 * more. So 12, Main St, Lyon, France keeps 12, Main St and Lyon. Otherwise only the first
	 * piece is returned: Central Station, Lyon gives Central Station.
	 */
	public String getRestrictedName() {
		String[] split = name.split(",");
		StringBuilder sb = new StringBuilder();
		if (split != null) {
			if (StringTools.isInteger(split[0])) {
				for (int i = 0, maxLength = Math.min(3, split.length); i < maxLength; i++) {
					sb.append(split[i] + " ");
				}
				return sb.toString();
			}
			return split[0];
		}
		return name;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	/**
	 * The city is appended after a comma only when it is non-empty, so a place with no city
	 * returns just its name.
	 */
	public String getNameAndCity() {
		StringBuilder sb = new StringBuilder();
		sb.append(name);
		if (StringTools.isNotEmpty(city)) {
			sb.append(", ");
			sb.append(city);
		}
		return sb.toString();
	}


	@Override
	public boolean equals(Object o) {
		// A null type on either side yields false, while the lat and lon checks always pass
		// because the getters box primitives. When both types are non-empty and equal, ADDRESS
		// compares coordinates and any other type compares ids, which getId builds when absent.
		// When the types differ, or either is empty, the coordinates alone decide.
		boolean equal = false;
		if (o == null ||
				!(o instanceof Place)) {
			return false;
		}
		Place place = (Place) o;
		if (getType() != null &&
				place.getType() != null &&
				getLat() != null &&
				place.getLat() != null &&
				getLon() != null &&
				place.getLon() != null) {

			if (!StringTools.isEmpty(getType()) && !StringTools.isEmpty(place.getType()) &&
					getType().equals(place.getType())) {
				if (getType().equals(PlaceType.ADDRESS)) {
					// if ADDRESS type we check coordinates
					return getLat().equals(place.getLat()) && getLon().equals(place.getLon());
				}
				if (!TextUtils.isEmpty(getId()) && !TextUtils.isEmpty(place.getId())) {
					// if not ADDRESS type we check id
					return getId().equals(place.getId());
				}
			}

			// otherwise we check coordinates
			equal = getLat().doubleValue() == place.getLat().doubleValue()
					&& getLon().doubleValue() == place.getLon().doubleValue();

		}
		return equal;
	}

	/**
	 * Follows equals: an ADDRESS, or a place without a type, hashes its coordinates, any other
	 * place its id.
	 */
	@Override
	public int hashCode() {
		int hash = 17;
		// Calling getId here may store a built id in this place.
		hash = 31 * hash + (getType() == null || getType().equals(PlaceType.ADDRESS) ? Objects.hash(lat, lon) : getId().hashCode());
		return hash;
	}

	@Override
	public String toString() {
		// Goes through getAddressString, so a place with a null address shows its name both in the
		// name slot and in the address slot.
		String log = String.format("%s %s %s %s %s", this.id, this.name, this.extid, this.getAddressString(), this.city);
		return log;
	}

	public boolean hasChanged() {
		return haschanged == 1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the parcel layout. The Parcel constructor reads the same fields in the
		// same order, and subclasses write after them, so adding a field means changing both
		// methods together.
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeString(this.ttsName);
		dest.writeDouble(this.lat);
		dest.writeDouble(this.lon);
		dest.writeString(this.city);
		dest.writeString(this.postCode);
		dest.writeInt(this.distanceFromPositionInMeters);
		dest.writeString(this.extid);
		dest.writeString(this.type);
		dest.writeString(this.stype);
		dest.writeString(this.address);
		dest.writeInt(this.haschanged);
		dest.writeString(this.newtype);
		dest.writeString(this.newid);
		dest.writeString(this.newname);
		dest.writeString(this.newcity);
		dest.writeDouble(this.newlat);
		dest.writeDouble(this.newlon);
		dest.writeByte(this.isFlight ? (byte) 1 : (byte) 0);
		dest.writeStringList(this.modes);
	}

	/**
	 * Mirrors writeToParcel field for field. isFlight travels as a byte, and any nonzero byte
	 * reads as true.
	 */
	protected Place(Parcel in) {
		this.id = in.readString();
		this.name = in.readString();
		this.ttsName = in.readString();
		this.lat = in.readDouble();
		this.lon = in.readDouble();
		this.city = in.readString();
		this.postCode = in.readString();
		this.distanceFromPositionInMeters = in.readInt();
		this.extid = in.readString();
		this.type = in.readString();
		this.stype = in.readString();
		this.address = in.readString();
		this.haschanged = in.readInt();
		this.newtype = in.readString();
		this.newid = in.readString();
		this.newname = in.readString();
		this.newcity = in.readString();
		this.newlat = in.readDouble();
		this.newlon = in.readDouble();
		this.isFlight = in.readByte() != 0;
		this.modes = in.createStringArrayList();
	}

	/**
	 * Always builds a plain Place, so each subclass needs its own CREATOR.
	 */
	public static final Creator<Place> CREATOR = new Creator<Place>() {
		@Override
		public Place createFromParcel(Parcel source) {
			return new Place(source);
		}

		@Override
		public Place[] newArray(int size) {
			return new Place[size];
		}
	};

	public ISPlace toISPlace() {
		ISPlace isPlace = new ISPlace();
		// A null type becomes ADDRESS, and STOPAREA and EXTERNALLOCATION match ignoring case.
		// Anything else goes through ISPlace.Type.valueOf, which throws IllegalArgumentException
		// for a name that is not an exact constant.
		if (type == null)
			isPlace.setType(ISPlace.Type.ADDRESS);
		else if (type.equalsIgnoreCase(PlaceType.STOP_AREA))
			isPlace.setType(ISPlace.Type.STOP_AREA);
		else if (type.equalsIgnoreCase(PlaceType.EXTERNAL_LOCATION))
			isPlace.setType(ISPlace.Type.EXTERNAL_LOCATION);
		else
			isPlace.setType(ISPlace.Type.valueOf(type));

		isPlace.setName(name);
		isPlace.setCity(city);
		isPlace.setLat(getLocation().getLatitude());
		isPlace.setLon(getLocation().getLongitude());
		// getId builds TYPE|lat,lon when no id was set; when the type field was null, that call
		// also stores ADDRESS as the type.
		if (getId() == null || getId().isEmpty()) {
			String id = isPlace.getType().name() + "|" + isPlace.getLat() + "," + isPlace.getLon();
			isPlace.setId(id);
		} else {
			isPlace.setId(getId());
		}
		return isPlace;
	}

	/**
	 * Builds an ISPlace from the new* fields of this place
	 *
	 * @return ISPlace
	 */
	public ISPlace toNewISPlace() {
		ISPlace isPlace = new ISPlace();
		// Only the new* fields are used. A null or unknown newtype falls back to ADDRESS, with the
		// unknown case logged as a warning, and the ADDRESS and STOPAREA strings match
		// case-sensitively.
		if (newtype == null) {
			isPlace.setType(ISPlace.Type.ADDRESS);
		} else if (newtype.equals("ADDRESS")) {
			isPlace.setType(ISPlace.Type.ADDRESS);
		} else if (newtype.equals("STOPAREA")) {
			isPlace.setType(ISPlace.Type.STOP_AREA);
		} else if (newtype.equals(PlaceType.EXTERNAL_LOCATION)) {
			isPlace.setType(ISPlace.Type.EXTERNAL_LOCATION);
		} else {
			try {
				isPlace.setType(ISPlace.Type.valueOf(newtype));
			} catch (Exception e) {
				Timber.w(e, "Unknown place type: " + newtype);
				isPlace.setType(ISPlace.Type.ADDRESS);
			}
		}

		isPlace.setId(newid);
		isPlace.setName(newname);
		isPlace.setLat(getNewlat());
		isPlace.setLon(getNewlon());
		return isPlace;
	}

	/**
	 * Resolves an exact ISPlace.Type constant name, logging a warning and falling back to ADDRESS
	 * when no constant matches.
	 */
	private static ISPlace.Type getISPlaceType(final String type) {
		ISPlace.Type isType;
		try {
			isType = ISPlace.Type.valueOf(type);
		} catch (IllegalArgumentException e) {
			Timber.w(e, "Couldn't find any ISPlace Type for %s", type);
			isType = ISPlace.Type.ADDRESS;
		}
		return isType;
	}

	/**
	 * Fills the place from the address part first, using its name as both name and address, then
	 * lets a base place override city, name, coordinates and id. The base-place checks run in
	 * order and each later non-null one wins: a park beats a ride-sharing park, which beats a
	 * park-and-ride, then a company place, then a stop area. Null coordinates keep the earlier
	 * values, because setLat and setLon ignore null.
	 */
	public static Place fromISPLace(ISPlace isPlace) {
		Place newPlace = new Place();
		newPlace.setId(isPlace.getId());
		newPlace.setType(isPlace.getType().name());
		if (isPlace.getAddress() != null) {
			newPlace.setCity(isPlace.getAddress().getCity());
			newPlace.setName(isPlace.getAddress().getName());
			newPlace.setAddress(isPlace.getAddress().getName());
			// Both coordinates must be present for either one to be copied.
			if (isPlace.getAddress().getLat() != null &&
					isPlace.getAddress().getLon() != null) {
				newPlace.setLat(isPlace.getAddress().getLat());
				newPlace.setLon(isPlace.getAddress().getLon());
			}
		}

		ISBasePlace isBasePlace = null;

		if (isPlace.getStopArea() != null) {
			isBasePlace = isPlace.getStopArea();
		}

		if (isPlace.getCompanyPlace() != null) {
			isBasePlace = isPlace.getCompanyPlace();
		}

		if (isPlace.getParkAndRide() != null) {
			isBasePlace = isPlace.getParkAndRide();
		}

		if (isPlace.getRideSharingPark() != null) {
			isBasePlace = isPlace.getRideSharingPark();
		}

		if (isPlace.getPark() != null) {
			isBasePlace = isPlace.getPark();
		}

		if (isBasePlace != null) {
			newPlace.setCity(isBasePlace.getCity());
			newPlace.setName(isBasePlace.getName());
			newPlace.setLat(isBasePlace.getLat());
			newPlace.setLon(isBasePlace.getLon());
			newPlace.setId(isBasePlace.getId());
		}

		return newPlace;
	}

	/**
	 * Source-retained annotation, dropped at compile time, so it has no runtime effect.
	 */
	@Retention(RetentionPolicy.SOURCE)
	protected @interface AccessType {
	}

	public static final String ACCESS_FROM = "FROM";
	public static final String ACCESS_TO = "TO";

}
