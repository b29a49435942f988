/*
 * Fetches car-sharing stations from the instant service, keeps them, and pushes them into the POI
 * manager. callCars enqueues an asynchronous request. On a successful, non-empty response it
 * stores the raw response, copies the stations into cars, records the timestamp and refreshes the
 * POI entries. It then notifies the per-call callback and, after it, the registered listener. An
 * empty list leads to onDataEmpty, and a failure or unsuccessful response leads to onDataError,
 * both in that same order. Parcelling keeps cars, the raw response and the last update, but not
 * the listener.
 */
package com.is.android.domain.network.location.carsharingstation;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.is.android.Contents;
import com.is.android.data.local.ManagerInterface;
import com.is.android.domain.CarSharingStationsResponse;
import com.is.android.domain.network.location.Place;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CarSharingStationManager implements Parcelable {

	/**
	 * setCars refills this same list instance in place, so references obtained from getCars see
	 * later updates; only the Parcel constructor replaces the instance.
	 */
	private ArrayList<CarSharingStation> cars;
	private CarSharingStationsResponse rawCars;
	private String lastUpdate;

	/**
	 * Not parcelled, so a manager restored from a Parcel notifies no listener until setListener is
	 * called again.
	 */
	private ManagerInterface listener;

	public CarSharingStationManager() {
		this.cars = new ArrayList<>();
	}

	public void setListener(ManagerInterface listener) {
		this.listener = listener;
	}

	public boolean hasCars() {
		return cars != null && !cars.isEmpty();
	}

	public ArrayList<CarSharingStation> getCars() {
		return cars;
	}

	public void setCars(ArrayList<CarSharingStation> cars) {
		// Clearing then copying keeps the list instance stable; a null argument throws at addAll
		// after the old contents are already cleared.
		this.cars.clear();
		this.cars.addAll(cars);
	}

	public CarSharingStationsResponse getRawCars() {
		return rawCars;
	}

	public void setRawCars(CarSharingStationsResponse rawCars) {
		this.rawCars = rawCars;
	}

	public void callCars(Context c, final ManagerInterface callback) {
		Contents.get().getInstantService().getCarSharingStations("").enqueue(new Callback<CarSharingStationsResponse>() {
			@Override
			public void onFailure(Call<CarSharingStationsResponse> call, Throwable t) {
				if (callback != null) {
					callback.onDataError(new Exception(t));
				}
				if (listener != null) {
					listener.onDataError(new Exception(t));
				}
			}

			@Override
			public void onResponse(Call<CarSharingStationsResponse> call, Response<CarSharingStationsResponse> response) {
				CarSharingStationsResponse jsonCars = response.body();
				// A non-2xx status and a 2xx response with no body both take the error branch,
				// whose exception carries the HTTP status message.
				if (response.isSuccessful() && jsonCars != null) {

					// A missing or empty station list is reported as empty. Any other successful
					// body is stored and reported ready.
					if (jsonCars.getCarsharingstations() == null || jsonCars.getCarsharingstations().size() == 0) {
						if (callback != null) {
							callback.onDataEmpty();
						}
						if (listener != null) {
							listener.onDataEmpty();
						}
					} else {
						// The raw response is stored before conversion. onSuccessCars casts the
						// station list to ArrayList, so the response must supply one, or a
						// ClassCastException is thrown before any callback runs.
						setRawCars(jsonCars);
						onSuccessCars(jsonCars);

						if (callback != null) {
							callback.onDataReady();
						}
						if (listener != null) {
							listener.onDataReady();
						}
					}
				} else {
					if (callback != null) {
						callback.onDataError(new Exception(response.message()));
					}
					if (listener != null) {
						listener.onDataError(new Exception(response.message()));
					}
				}
			}
		});
	}

	public void callCars(Context c) {
		callCars(c, null);
	}

	public void onSuccessCars(CarSharingStationsResponse jsonDatas) {
		setCars((ArrayList<CarSharingStation>) jsonDatas.getCarsharingstations());

		setLastUpdate(jsonDatas.getTimestamp());

		// Only a non-empty list clears and refills the POI search-car entries, so an empty update
		// leaves the previous markers in place. For example, 3 stations clear the old entries and
		// add 3 places.
		if (getCars().size() != 0) {
			Contents.get().getPoiManager().clearSearchCar();
			// The stations are copied into a List<Place> because an ArrayList<CarSharingStation>
			// is not an ArrayList<Place>.
			ArrayList<Place> places = new ArrayList<>();
			for (Place place : getCars()) {
				places.add(place);
			}
			Contents.get().getPoiManager().add(6, places);
		}
	}

	public void setLastUpdate(String updateDate) {
		lastUpdate = updateDate;
	}

	public CarSharingStation getCarById(String id) {
		CarSharingStation car = null;
		if (cars != null && id != null) {
			// The loop stops at the first match, so with duplicate ids the earliest station wins;
			// a null id or null list returns null without scanning.
			for (int i = 0; car == null && i < cars.size(); i++) {
				CarSharingStation currentCar = cars.get(i);
				if (id.equals(currentCar.getId())) {
					car = currentCar;
				}
			}
		}

		return car;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(this.cars);
		// Read back with the response class's own loader, in the same position between cars and
		// lastUpdate.
		dest.writeParcelable(this.rawCars, 0);
		dest.writeString(this.lastUpdate);
	}

	protected CarSharingStationManager(Parcel in) {
		this.cars = in.createTypedArrayList(CarSharingStation.CREATOR);
		this.rawCars = in.readParcelable(CarSharingStationsResponse.class.getClassLoader());
		this.lastUpdate = in.readString();
	}

	public static final Parcelable.Creator<CarSharingStationManager> CREATOR = new Parcelable.Creator<CarSharingStationManager>() {
		@Override
		public CarSharingStationManager createFromParcel(Parcel source) {
			return new CarSharingStationManager(source);
		}

		@Override
		public CarSharingStationManager[] newArray(int size) {
			return new CarSharingStationManager[size];
		}
	};
}
