/*
 * An image view that shows an item's icon in one of three ways: a remote image loaded by Coil with
 * a local fallback, a mode's circular drawable, or a tinted resource icon, optionally white on a
 * coloured disc. Each overload sets image, tint, padding or background directly, so a call only
 * overrides the properties it touches.
 */
package com.calberio.core.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import coil.load
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.core.util.R
import com.calberio.model.core.data.place.PointOfInterestSubCategory
import com.calberio.model.core.data.transport.Modes

/** The icon of an item's detail card: its operator's logo, or the icon of its mode or kind. */
class ModeIconView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /** The image at [imageUrl], or the icon [iconRes] in [color] when it can't be loaded. */
    fun setDrawableFor(mode: Modes?, imageUrl: String, iconRes: Int, color: Int) {
        // A known mode wins over iconRes. mutate gives the icon its own state, so the tint does
        // not reach other users of the same drawable. The fallback is null when the resource can't
        // be found.
        val fallback = mode?.let { getDrawableCircle(it, context) } ?: ContextCompat.getDrawable(context, iconRes)?.mutate()?.apply { setTint(color) }
        load(imageUrl) { error(fallback) }
    }

    /**
     * Draws ic_poi in black, with no disc and no padding.
     */
    fun setDrawableFor(poi: PointOfInterestSubCategory) = setDrawableFor(R.drawable.ic_poi, ContextCompat.getColor(context, R.color.black), false, 0)

    fun setDrawableFor(mode: Modes) = setImageDrawable(getDrawableCircle(mode, context))

    /** The icon [iconRes] in [color], inside [padding]; a picked point's icon is on a disc of its colour. */
    fun setDrawableFor(iconRes: Int, color: Int, isLocal: Boolean, padding: Int) {
        setImageResource(iconRes)
        setPadding(padding, padding, padding, padding)
        // color is a colour value, not a resource id: it goes straight to setColor and to
        // ColorStateList.valueOf.
        if (isLocal) {
            imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(color)
            }
        } else {
            // The background is left as it was, so a disc drawn by an earlier isLocal call stays.
            imageTintList = ColorStateList.valueOf(color)
        }
    }
}
