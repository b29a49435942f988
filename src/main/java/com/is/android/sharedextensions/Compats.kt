/*
 * Short forms of ContextCompat lookups and theme colour lookups, for a Context or an attached
 * Fragment.
 */
package com.`is`.android.sharedextensions

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Context.getCompatColor(@ColorRes color: Int): Int = ContextCompat.getColor(this, color)

/**
 * requireContext throws IllegalStateException when the fragment is not attached.
 */
fun Fragment.getCompatColor(@ColorRes color: Int): Int = requireContext().getCompatColor(color)

fun Context.getCompatDrawable(@DrawableRes drawable: Int): Drawable? = ContextCompat.getDrawable(this, drawable)

/** The colour the theme gives the attribute [attr]. */
@ColorInt
fun Context.getThemeColor(@AttrRes attr: Int): Int = getThemeColorStateList(attr).defaultColor

/**
 * Reads the one attribute from the current theme, and an unset attribute gives transparent. The
 * TypedArray is recycled once the colour list is taken, as TypedArray requires.
 */
fun Context.getThemeColorStateList(@AttrRes attr: Int): ColorStateList =
    obtainStyledAttributes(intArrayOf(attr)).let { values ->
        (values.getColorStateList(0) ?: ColorStateList.valueOf(Color.TRANSPARENT)).also { values.recycle() }
    }
