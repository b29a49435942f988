/*
 * Maps each transport mode onto one of nine styles, each a drawable, colour and name resource, and
 * derives icons, colours, names and map markers from that style. A mode with no style gets null
 * from every lookup. The drawable builders share onDisc, which layers the icon over an oval sized
 * from the screen density.
 */
package com.calberio.core.data.transport

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.calberio.core.util.R
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.transport.Modes.*

/**
 * The family a mode is drawn and named with: its icon, colour and name.
 */
private enum class ModeStyle(@DrawableRes val icon: Int, val color: Int, val label: Int) {
    BUS(R.drawable.ic_mode_bus, R.color.mode_bus, R.string.mode_bus),
    TRAM(R.drawable.ic_mode_tram, R.color.mode_tram, R.string.mode_tram),
    METRO(R.drawable.ic_mode_metro, R.color.mode_metro, R.string.mode_metro),
    TRAIN(R.drawable.ic_mode_train, R.color.mode_train, R.string.mode_train),
    BIKE(R.drawable.ic_mode_bike, R.color.mode_bike, R.string.mode_bike),
    CAR(R.drawable.ic_mode_car, R.color.mode_car, R.string.mode_car),
    PARK(R.drawable.ic_mode_park, R.color.mode_park, R.string.mode_park),
    WALK(R.drawable.ic_mode_walk, R.color.mode_walk, R.string.mode_walk),
    SCOOTER(R.drawable.ic_mode_scooter, R.color.mode_scooter, R.string.mode_scooter),
}

/**
 * Many modes share one style; for example, COACH and TOD draw as buses. Any mode not listed falls
 * to null.
 */
private val Modes.style: ModeStyle?
    get() = when (this) {
        Modes.BUS, COACH, SHUTTLE, FEEDERPUBLICTRANSPORT, TOD -> ModeStyle.BUS
        TRAMWAY -> ModeStyle.TRAM
        METRO, FUNICULAR, AERIALLIFT -> ModeStyle.METRO
        TRAIN, REGIONALRAIL, RAPIDTRANSIT, RAILSHUTTLE, LOCALTRAIN, TRAIN_RAPIDTRANSIT -> ModeStyle.TRAIN
        BIKE, PBIKE, E_BIKE, BIKESHARINGSTATION, BIKEPARK, SECUREBIKEPARK -> ModeStyle.BIKE
        CAR, DRIVE, CARSHARING, CARSHARINGSTATION, CARRENTAL, PRIVATETAXI, VTC, RIDESHARING -> ModeStyle.CAR
        Modes.PARK, AIRPARK, PARKANDRIDE, RSP, CARSTREETPARK -> ModeStyle.PARK
        Modes.WALK -> ModeStyle.WALK
        Modes.SCOOTER, KICKSCOOTER, FREEFLOATINGSCOOTER, FREEFLOATINGKICKSCOOTER, FREEFLOATINGVEHICLEINFORMATION -> ModeStyle.SCOOTER
        else -> null
    }

fun Modes.getDrawable(): Int? = style?.icon

fun Modes.getColorRes(): Int? = style?.color

/**
 * Falls back to default only when the mode has no style.
 */
fun Modes.getColorRes(default: Int): Int = getColorRes() ?: default

fun Modes.getModeName(): Int? = style?.label

/** The name of a free-floating vehicle of this mode; null for a mode that has none. */
fun Modes.getFreeFloatingTypeNameRes(): Int? = when (this) {
    // Only these modes have a free-floating name; station and park modes such as
    // BIKESHARINGSTATION give null.
    BIKE, PBIKE, E_BIKE -> R.string.free_floating_bike
    Modes.SCOOTER, KICKSCOOTER, FREEFLOATINGSCOOTER, FREEFLOATINGKICKSCOOTER -> R.string.free_floating_scooter
    CAR, CARSHARING -> R.string.free_floating_car
    else -> null
}

/**
 * Capitalises only the first character, so a name "bus" becomes "Bus"; null when the mode has no
 * name.
 */
fun getCapitalizedModeName(mode: Modes, resources: Resources): String? =
    mode.getModeName()?.let { resources.getString(it).replaceFirstChar(Char::uppercaseChar) }

/** The mode's icon on a disc of its colour; null for a mode without icon. */
fun getDrawableCircle(mode: Modes, context: Context): Drawable? {
    val style = mode.style ?: return null
    val color = ContextCompat.getColor(context, style.color)
    // Keeps the colour's RGB and sets alpha to 0x33. For example, 0xFF1E88E5 becomes a fill of
    // 0x331E88E5, about 20% opaque, ringed by the full colour.
    return onDisc(context, style.icon, (color and 0x00FFFFFF) or 0x33000000, color)
}

/** The mode's marker for the map: its icon on a white disc ringed with its colour. */
fun getDrawableMap(mode: Modes, context: Context): Drawable? {
    val style = mode.style ?: return null
    return onDisc(context, style.icon, Color.WHITE, ContextCompat.getColor(context, style.color))
}

/** A map marker: [icon] on a disc of [color]. */
fun getDrawableMap(context: Context, @DrawableRes icon: Int, @ColorInt color: Int): Drawable =
    onDisc(context, icon, color, color)

private fun onDisc(context: Context, @DrawableRes icon: Int, @ColorInt fill: Int, @ColorInt ring: Int): Drawable {
    // 32dp in pixels, for example 64 at density 2.0; every other size is a fraction of it.
    val size = (32 * context.resources.displayMetrics.density).toInt()
    val disc = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(fill)
        // The ring width is a sixteenth of the size: 4 pixels at 64.
        setStroke(size / 16, ring)
        setSize(size, size)
    }
    // At 64 pixels the inset is 10 (integer division), leaving the icon 44 pixels square.
    val inset = size / 6
    // The icon is layer 1, drawn over the disc; the icon resource must exist, as !! throws on
    // null.
    return LayerDrawable(arrayOf(disc, ContextCompat.getDrawable(context, icon)!!)).apply {
        setLayerInset(1, inset, inset, inset, inset)
    }
}
