package com.is.android;

import android.content.Context;

import com.calberio.model.core.data.network.AppNetwork;
import com.calberio.model.core.data.network.AppNetworkManager;
import com.is.android.data.local.InstantDatabaseHelper;

import org.koin.java.KoinJavaComponent;

/**
 * The app-wide state that the legacy code reaches statically: the network, the database.
 */
public class Contents {

    private static Contents instance;

    private final InstantDatabaseHelper database;

    private Contents(Context context) {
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

    public InstantDatabaseHelper getDatabase() {
        return database;
    }
}
