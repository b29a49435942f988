/*
 * Holds the app's network id and its configuration. load must run once, off the main thread,
 * before getNetwork returns anything but null.
 */
package com.calberio.model.core.data.network;

import com.calberio.repository.core.api.InstantCoreServiceV3;

import java.io.IOException;

import retrofit2.Response;

/**
 * The network the app is set up for: its id and its configuration, once {@link #load()} has read it
 * from the server.
 */
public class AppNetworkManager {

    private final int id;
    private final InstantCoreServiceV3 service;
    /**
     * Null until load succeeds. A failed load keeps the previous value.
     */
    private AppNetwork network;

    public AppNetworkManager(int id, InstantCoreServiceV3 service) {
        this.id = id;
        this.service = service;
    }

    public int getId() {
        return id;
    }

    public AppNetwork getNetwork() {
        return network;
    }

    /**
     * Reads the configuration from the server; blocks, so not on the main thread.
     */
    public AppNetwork load() throws IOException {
        // execute blocks the calling thread, and any IOException it throws propagates.
        Response<AppNetwork> response = service.getNetwork(id).execute();
        // A non-2xx status or an empty body throws with the HTTP code, for example 404.
        if (!response.isSuccessful() || response.body() == null) {
            throw new IOException("Network " + id + " configuration: HTTP " + response.code());
        }
        network = response.body();
        return network;
    }
}
