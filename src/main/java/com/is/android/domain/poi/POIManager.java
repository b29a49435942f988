/*
 * Holds POI search results grouped by mode in a SparseArray, one list per mode key. add appends
 * Places wrapped as POIs of that mode to the existing list or to a new one, clear drops a whole
 * mode's list, and getPOI flattens all groups into one fresh list. The map round-trips through a
 * Parcel as a count followed by key and typed-list pairs.
 */
package com.is.android.domain.poi;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.is.android.domain.network.location.Place;
import com.is.android.domain.poi.POI.POIMode;
import com.is.android.domain.poi.POI.POIMode.POIModeI;
import com.is.android.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class POIManager implements Parcelable {

	private SparseArray<List<POI>> searchListData = new SparseArray<>();

	public POIManager() {
	
	}
	
	public List<POI> getPOI() {
		List<POI> result = new ArrayList<>();
		for (List<POI> subResult : Tools.asList(searchListData)) {
			result.addAll(subResult);
		}
		
		return result;
	}
	
	/**
	 * getPOI returns the stored list itself when present, so POIs are appended in place and the
	 * put only matters for a new list; duplicate Places are not filtered.
	 */
	public void add(@POIModeI int mode, List<Place> initData) {
		List<POI> poi = getPOI(mode);
		for (Place data : initData) {
			poi.add(new POI(mode, data));
		}
		searchListData.put(mode, poi);
	}

	private List<POI> getPOI(@POIModeI int mode) {
		if (searchListData.indexOfKey(mode) >= 0) {
		    return searchListData.get(mode);
		}
		else {
			return  new ArrayList<>();
		}	
	}
	
	public void clearSearchBikes() {
		clear(POIMode.BIKES);
	}

	/**
	 * Clear data for key
	 */
	public void clear(@POIModeI int key) {
		// Keys with no entry are ignored.
		if(searchListData.indexOfKey(key) >= 0) {
			searchListData.remove(key);
		}
	}
	
	public void clearSearchCar() {
		clear(POIMode.CAR_SHARING);
	}

	public void clearSearchParkAndRide() {
		clear(POIMode.PARK_AND_RIDE);
	}

	public void clearSearchParks() {
		clear(POIMode.PARKS);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Each entry is written as key then list; the leading count tells the constructor how many
	 * pairs to read, and an empty manager writes only the count.
	 */
	@Override
	public void writeToParcel(Parcel dest, int parcelableFlags) {
		int count = searchListData.size();
		dest.writeInt(count);
		if(count > 0) {
			for (int i = 0 ; i < searchListData.size() ; ++i) {
				dest.writeInt(searchListData.keyAt(i));
				dest.writeTypedList(searchListData.valueAt(i));
			}
		}
	}

	/**
	 * Reads pairs in the order writeToParcel wrote them, rebuilding each POI with POI.CREATOR.
	 */
	private POIManager(Parcel in) {
		int count = in.readInt();
		for (int i = 0 ; i < count ; ++i) {
			int key = in.readInt();
			searchListData.put(key, in.createTypedArrayList(POI.CREATOR));
		}
	}

	public static final Creator<POIManager> CREATOR = new Creator<POIManager>() {
		@Override
		public POIManager createFromParcel(Parcel source) {
			return new POIManager(source);
		}

		@Override
		public POIManager[] newArray(int size) {
			return new POIManager[size];
		}
	};

}
