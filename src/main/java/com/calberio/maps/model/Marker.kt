/*
 * A map marker whose icon can be swapped: setting it stores the new bitmap first, then calls
 * onIconChanged.
 */
package com.calberio.maps.model

import android.graphics.Bitmap

/** A marker of the map at [position], drawn with [icon]; [tag] is what it stands for. */
class Marker(val position: LatLng, icon: Bitmap, val tag: Any?) {

    /** Told when the icon changes, so that the map draws the new one. */
    var onIconChanged: (() -> Unit)? = null

    /**
     * The constructor's value goes straight to the backing field, so onIconChanged is not called
     * for the first icon.
     */
    var icon: Bitmap = icon
        set(value) {
            field = value
            onIconChanged?.invoke()
        }
}
