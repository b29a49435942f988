/*
 * Contract a map item implements so the map can draw its marker from these three values.
 */
package com.is.android.components.cluster;

import com.google.android.gms.maps.model.BitmapDescriptor;

/**
 * A place shown as a marker on the map: its title, snippet and icon.
 */
public interface ClusterItemInterface {

    String getMarkerTitle();

    String getMarkerSnippet();

    BitmapDescriptor getMarkerIcon();
}
