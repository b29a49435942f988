/*
 * Reads the build's settings from resources: getNetwork uses the caller's context, while the two
 * flags use the application context and so work only once ISApp.onCreate has run.
 */
package com.is.android;

import android.content.Context;

/**
 * The build's settings (res/values/config.xml).
 */
public class Parameters {

    /** The id of the network the app is set up for. */
    public static int getNetwork(Context context) {
        return context.getResources().getInteger(R.integer.network_id);
    }

    public static boolean isMultimodal() {
        return ISApp.getAppContext().getResources().getBoolean(R.bool.is_multimodal);
    }

    public static boolean hasFavoriteJourneys() {
        return ISApp.getAppContext().getResources().getBoolean(R.bool.has_favorite_journeys);
    }
}
