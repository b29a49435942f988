/*
 * Wraps a Place as a list or search entry tagged with an integer mode from POIMode, which decides
 * how entries compare, what type string the Place receives and how it is converted. Factory
 * methods build POIs from parks, the shared Poi model and ISPlace, and toNewPoi converts back,
 * prefixing the id with the type. equals and hashCode key on the mode plus the Place's
 * identifiers, so equality depends on data being set. The class is Parcelable through a writer and
 * a protected constructor that must agree on field order.
 */
package com.is.android.domain.poi;

import android.os.Parcel;
import android.os.Parcelable;

import com.calberio.log.Timber;
import com.calberio.maps.model.LatLng;
import com.calberio.model.core.data.place.Poi;
import com.calberio.model.core.data.transport.Modes;
import com.is.android.domain.network.location.Place;
import com.is.android.domain.network.location.parks.Park;
import com.is.android.domain.network.location.parks.ParkAndRide;
import com.is.android.favorites.domain.ISPlace;
import com.is.android.tools.StringTools;
import com.is.android.tools.Tools;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class POI implements Parcelable {
	
	/**
	 * Integer constants used as POI modes, valued 0 to 16, which is why getLength returns 17.
	 */
	public static class POIMode {
		public static final int HEADER = 0;
		public static final int STOP_AREA = 1;
		public static final int ADDRESS = 2;
		public static final int BIKES = 3;
		public static final int PARK_AND_RIDE = 4;
		public static final int PARKS = 5;
		public static final int CAR_SHARING = 6;
		public static final int FLIGHT = 7;
		public static final int EXT = 8;
		public static final int RIDE_SHARING_PARK = 9;
		public static final int EVENT = 10;
		public static final int COMPANY = 11;
		public static final int MY_POSITION = 12;
		public static final int UNKNOWN = 13;
		public static final int PARKANDRIDE = 14;
		public static final int STOPAREA = 15;
		public static final int STOPPLACE = 16;
		
		/**
		 * Only a "STOPAREA" prefix yields STOP_AREA, for example "STOPAREA|123" gives 1; an empty
		 * type, "ADDRESS" and anything else all map to ADDRESS.
		 */
		public static int getModeFromType(String type) {
			if(StringTools.isEmpty(type)) {
				return ADDRESS;
			}
			//noinspection IfCanBeSwitch
			if(type.equals("ADDRESS")) {
				return ADDRESS;
			} else if(type.startsWith("STOPAREA")) {
				return STOP_AREA;
			} else {
				return ADDRESS;
			}
		}
		
		public static int getLength() {
			return 17;
		}

		/**
		 * Source-retention marker for int mode values; it adds no runtime check.
		 */
		@Retention(RetentionPolicy.SOURCE)
		public @interface POIModeI {}
	}
	
	/**
	 * Writes the type string matching the element's mode into its Place, for example BIKES becomes
	 * "BIKESHARINGSTATION" and MY_POSITION is stored as "ADDRESS". Modes without a case, such as
	 * HEADER, COMPANY and UNKNOWN, leave the type unchanged, and a null element or Place is
	 * ignored.
	 */
	public static void setPlaceType(POI element) {
        if(element == null || element.getData() == null) return;

		@POIMode.POIModeI int mode = element.getMode();

		switch(mode) {

			case POIMode.STOP_AREA: {
				element.getData().setType("STOPAREA");
				break;
			}
			case POIMode.ADDRESS:
			case POIMode.MY_POSITION: {
				element.getData().setType("ADDRESS");
				break;
			}
			case POIMode.BIKES: {
				element.getData().setType("BIKESHARINGSTATION");
				break;
			}
			case POIMode.PARK_AND_RIDE: {
				if(element.getData() == null) {
					Timber.w(new Exception("ParkAndRide null " + element));
				} else {
					element.getData().setType("PARKANDRIDE");
				}
				break;
			}
			case POIMode.PARKS: {
				element.getData().setType("PARK");
				break;
			}
			case POIMode.CAR_SHARING: {
				element.getData().setType("CARSHARINGSTATION");
				break;
			}
			case POIMode.FLIGHT: {
				element.getData().setType("FLIGHT");
				break;
			}
			case POIMode.EXT: {
				element.getData().setType("EXTERNALLOCATION");
				break;
			}
			case POIMode.RIDE_SHARING_PARK: {
				element.getData().setType("RIDESHARINGPARK");
				break;
			}
			case POIMode.EVENT: {
				element.getData().setType("EVENT");
				break;
			}
		}
	}

	public static POI fromPark(Park park) {
		return new POI(POIMode.PARKS, park);
	}

	public static POI fromParkAndRide(ParkAndRide park) {
		return new POI(POIMode.PARK_AND_RIDE, park);
	}

	/**
	 * Copies id, name, city, postal code, coordinates, type and each mode's string into a new
	 * Place; the POI's mode is then derived by Tools.getPlaceMode through the one-argument
	 * constructor. poi.getLatLng() and getModes() must be non-null.
	 */
	public static POI fromNewPoi(Poi poi) {
		Place place = new Place();
		place.setId(poi.getId());
		place.setName(poi.getName());
		place.setCity(poi.getCity());
		place.setPostCode(poi.getPostalCode());

		place.setLat(poi.getLatLng().latitude);
		place.setLon(poi.getLatLng().longitude);
		place.setType(poi.getType());

		List<String> modes = new ArrayList<>();
		for (Modes mode :
				poi.getModes()) {
			modes.add(mode.getMode());
		}
		place.setModes(modes);

		return new POI(place);
	}

	/**
	 * A null type becomes "ADDRESS" in the result, but the id is prefixed only when the Place has
	 * its own type and the id neither contains "|" nor starts with that type; for example type
	 * "PARK" and id "42" give "PARK|42". Requires data to be non-null.
	 */
	public Poi toNewPoi() {
		String type = data.getType() == null ? "ADDRESS" : data.getType();
		String id = data.getId();
		if(id != null && data.getType() != null){
			if(!id.contains("|") && !id.startsWith(data.getType())){
				id = data.getType() + "|" + id;
			}
		}
		return new Poi(data.getName(), data.getCity(), data.getPostCode(), data.getAddress(),
				type, new LatLng(data.getLat(), data.getLon()), id, data.getModesEnum(), false);
	}

	/**
	 * Stored and parcelled, but excluded from equals and hashCode.
	 */
	private int idDatabase;

	private int drawableIdRes;
	private @POIMode.POIModeI int mode;
	private Place data;
	private String headerName ;
	@SuppressWarnings("unused")
    protected boolean isHistory ;
	private boolean isFavorite ;
	
	public POI() {
		
	}
	
	/**
	 * Derives the mode from the place via Tools.getPlaceMode, whereas the two-argument constructor
	 * takes the mode as given.
	 */
	public POI(Place data) {
		this.data = data ;
        setMode(Tools.getPlaceMode(data));
	}
	
	public POI(int mode, Place data) {
		this.mode = mode ;
		this.data = data ;
	}

	/**
	 * Header entries have no Place, so equals returns false for them and hashCode uses 0 for the
	 * place part.
	 */
	public POI(String headerName) {
		this.mode = POIMode.HEADER ;
		setHeaderName(headerName);
	}

	public int getIdDatabase() {
		return idDatabase;
	}
	
	public void setIdDatabase(int idDatabase) {
		this.idDatabase = idDatabase;
	}
	
	/**
	 * Both objects must share the exact class and mode and both must have a Place; most modes
	 * compare getPositionId, STOP_AREA compares getId, and HEADER, UNKNOWN, PARKANDRIDE, STOPAREA,
	 * STOPPLACE and unlisted modes never compare equal.
	 */
	@Override
	public boolean equals(Object o) {					
		if(o == null)
			return false;
		
		if (!getClass().equals(o.getClass())) {
			return false;
		}
		
		POI poi = (POI)o ;
		
		if(getMode() != poi.getMode())
			return false ;
		if(poi.getData() == null || getData() == null)
			return false ;
		
		switch (getMode()) {
		case POIMode.ADDRESS:

			return getData().getPositionId().equals(poi.getData().getPositionId());
			
		case POIMode.PARK_AND_RIDE:
			return getData().getPositionId().equals(poi.getData().getPositionId());
			
		case POIMode.BIKES:

			return getData().getPositionId().equals(poi.getData().getPositionId());
			
		case POIMode.PARKS:

			return getData().getPositionId().equals(poi.getData().getPositionId());
			
		case POIMode.CAR_SHARING:

			return getData().getPositionId().equals(poi.getData().getPositionId());
			
		case POIMode.FLIGHT:
			return getData().getPositionId().equals(poi.getData().getPositionId());
			
		case POIMode.EXT:

			return getData().getPositionId().equals(poi.getData().getPositionId());
			
		case POIMode.RIDE_SHARING_PARK:

			return getData().getPositionId().equals(poi.getData().getPositionId());
			
		case POIMode.EVENT:

			return getData().getPositionId().equals(poi.getData().getPositionId());
			
		case POIMode.COMPANY:	

			return getData().getPositionId().equals(poi.getData().getPositionId());
			
		case POIMode.MY_POSITION:

			return getData().getPositionId().equals(poi.getData().getPositionId());
			
		case POIMode.STOP_AREA:

			return getData().getId().equals(poi.getData().getId());

		case POIMode.PARKANDRIDE:
		case POIMode.STOPAREA:
		case POIMode.STOPPLACE:
		case POIMode.UNKNOWN:
		case POIMode.HEADER:
		default:
			break;
		}		
		

		return false ;
	}
	
	@Override
	public int hashCode() {
		// Uses the place's position id and the mode, which equal POIs share, not idDatabase.
		int result = 17;
        result = 31 * result + (getData() != null ? getData().getPositionId().hashCode() : 0);
        result = 31 * result + mode;
        return result;
	}
	
	public boolean isHistory() {
		return isHistory;
	}

	public void setHistory(boolean isHistory) {
		this.isHistory = isHistory;
	}

	public boolean isFavorite() {
		return isFavorite;
	}
	
	public void setFavorite(boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

	public int getDrawableIdRes() {
		return drawableIdRes;
	}
	
	public void setDrawableIdRes(int drawableIdRes) {
		this.drawableIdRes = drawableIdRes;
	}
	
	public Place getData() {
		return data;
	}
	
	public void setData(Place data) {
		this.data = data;
	}
	
	public int getMode() {
		return mode;
	}
	
	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getHeaderName() {
		return headerName;
	}

	public void setHeaderName(String headerName) {
		this.headerName = headerName;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order must match POI(Parcel): idDatabase, mode, data, headerName, then isHistory as one
	 * byte; drawableIdRes and isFavorite are not written, so unparcelled POIs hold 0 and false.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.idDatabase);
        dest.writeInt(this.mode);
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.headerName);
        dest.writeByte(this.isHistory ? (byte) 1 : (byte) 0);
	}

	protected POI(Parcel in) {
        this.idDatabase = in.readInt();
        //noinspection WrongConstant
        this.mode = in.readInt();
        this.data = in.readParcelable(Place.class.getClassLoader());
        this.headerName = in.readString();
        this.isHistory = in.readByte() != 0;
    }

	/**
	 * Delegates to Tools.getIdPlaceForWS with the whole POI.
	 */
	public String getIdWithPrefix() {
		return Tools.getIdPlaceForWS(this);
	}

	@Override
	public String toString() {
		return "POI{" +
				"name=" + (data == null ? null : data.getName()) +
				"addressString=" + (data != null ? data.getAddressString() : null) +
				'}';
	}

	/**
	 * Requires data to be non-null; fromISPlace goes the other way and derives the mode from the
	 * converted Place.
	 */
	public ISPlace toISPlace() {
		return getData().toISPlace();
	}

	public static POI fromISPlace(ISPlace iisPlace) {
		return new POI(Place.fromISPLace(iisPlace));
	}

	/**
	 * Rebuilds through the protected Parcel constructor; POIManager also uses it to read typed
	 * lists.
	 */
	public static final Creator<POI> CREATOR = new Creator<POI>() {
        @Override
        public POI createFromParcel(Parcel source) {
            return new POI(source);
        }

        @Override
        public POI[] newArray(int size) {
            return new POI[size];
        }
    };
}
