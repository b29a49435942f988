/*
 * One process-wide instance, built by init, gives legacy code static access to the line, stop
 * area, POI and disruption managers and to the SQLite helper, all created with the instance and
 * kept for its life. Services and the network configuration are not held here but fetched from
 * Koin on every call, so Koin must have started first. loadLines fills the line manager from the
 * server, and getCurrentPlace turns the system's last known fix into a Place.
 */
package com.is.android;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.calberio.log.Timber;
import com.calberio.model.core.data.network.AppNetwork;
import com.calberio.model.core.data.network.AppNetworkManager;
import com.calberio.repository.core.api.InstantCoreServiceV3;
import com.is.android.data.local.InstantDatabaseHelper;
import com.is.android.data.remote.InstantService;
import com.is.android.domain.LinesResponse;
import com.is.android.domain.disruptions.LinesDisruptionManager;
import com.is.android.domain.network.location.Place;
import com.is.android.domain.network.location.line.LineManager;
import com.is.android.domain.network.location.stop.StopAreaManager;
import com.is.android.domain.poi.POIManager;

import org.koin.java.KoinJavaComponent;

import java.io.IOException;

import retrofit2.Response;

/**
 * The app-wide state that the legacy code reaches statically: the network and its lines, the
 * places found, the database, the server.
 */
public class Contents {

    /**
     * Null until init runs, so get() returns null before the application's onCreate; a second init
     * replaces it with a fresh instance and new, empty managers.
     */
    private static Contents instance;

    private final Context context;
    private final InstantDatabaseHelper database;
    private final POIManager poiManager = new POIManager();
    private final LineManager lineManager = new LineManager();
    private final StopAreaManager stopAreaManager = new StopAreaManager();
    private final LinesDisruptionManager linesDisruptionManager = new LinesDisruptionManager();

    private Contents(Context context) {
        this.context = context;
        database = new InstantDatabaseHelper(context);
    }

    /** Made by the application at start. */
    static void init(Context context) {
        instance = new Contents(context);
    }

    public static Contents get() {
        return instance;
    }

    /** The network's configuration, once read from the server. */
    public AppNetwork getNetwork() {
        return KoinJavaComponent.<AppNetworkManager>get(AppNetworkManager.class).getNetwork();
    }

    public InstantService getInstantService() {
        return KoinJavaComponent.get(InstantService.class);
    }

    public InstantCoreServiceV3 getInstantServicev3() {
        return KoinJavaComponent.get(InstantCoreServiceV3.class);
    }

    public InstantDatabaseHelper getDatabase() {
        return database;
    }

    public POIManager getPoiManager() {
        return poiManager;
    }

    public LineManager getLineManager() {
        return lineManager;
    }

    public StopAreaManager getStopAreaManager() {
        return stopAreaManager;
    }

    public LinesDisruptionManager getLinesDisruptionManager() {
        return linesDisruptionManager;
    }

    /** Reads the network's lines from the server into the line registry; blocks. */
    public void loadLines() throws IOException {
        // execute() runs the call on the calling thread and waits for the answer, so this must not
        // be called from the main thread.
        Response<LinesResponse> response = getInstantService().getLines().execute();
        // A failed status or an empty body throws before the list is touched, so the lines loaded
        // earlier stay as they were.
        if (!response.isSuccessful() || response.body() == null) {
            throw new IOException("Lines: HTTP " + response.code());
        }
        // The new lines go into the list getLines() returns, replacing all the old ones.
        lineManager.getLines().clear();
        lineManager.getLines().addAll(response.body().getLines());
    }

    /** Where the device last was, or null when it does not know. */
    public Place getCurrentPlace() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Only enabled providers are asked, in the order the system lists them; the first with
            // any fix wins even if another holds a newer one, and none with a fix yields null.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) return new Place(location);
            }
        } catch (SecurityException e) {
            // Thrown when location permission is missing; it is logged and the method returns null
            // as if no fix existed.
            Timber.w(e);
        }
        return null;
    }
}
