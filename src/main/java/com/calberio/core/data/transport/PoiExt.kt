/*
 * Draws points of interest with the disc and marker of the mode each one maps to.
 */
package com.calberio.core.data.transport

import android.content.Context
import android.graphics.drawable.Drawable
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.transport.Poi

/** The mode a point of interest is drawn as. */
private val Poi.mode: Modes
    get() = when (this) {
        // With no else branch, a new Poi constant fails to compile until it is mapped here.
        Poi.KICKSCOOTERSTATION -> Modes.KICKSCOOTER
    }

fun getDrawableCircle(poi: Poi, context: Context): Drawable? = getDrawableCircle(poi.mode, context)

fun getDrawableMap(poi: Poi, context: Context): Drawable? = getDrawableMap(poi.mode, context)
