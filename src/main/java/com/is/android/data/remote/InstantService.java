/*
 * A Retrofit interface; each method returns a Call that the caller runs, as Contents.loadLines
 * does synchronously.
 */
package com.is.android.data.remote;

import com.is.android.domain.CarSharingStationsResponse;
import com.is.android.domain.LinesResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The server's services for the app's network; its base address is the network's
 * (networks/{networkId}/).
 */
public interface InstantService {

    /**
     * A relative path, resolved against the network's base address.
     */
    @GET("lines")
    Call<LinesResponse> getLines();

    /** The stations, all of them for an empty timestamp. */
    @GET("carsharingstations")
    Call<CarSharingStationsResponse> getCarSharingStations(@Query("timestamp") String timestamp);
}
