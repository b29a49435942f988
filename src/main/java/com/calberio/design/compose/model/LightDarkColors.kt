/*
 * A light and dark colour pair that can be written to a Parcel. The two raw colour values are
 * written and read back in the same order, light then dark.
 */
package com.calberio.design.compose.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.Color

/**
 * A colour of the theme in its light and dark variants.
 */
data class LightDarkColors(val light: Color, val dark: Color) : Parcelable {

    fun get(dark: Boolean): Color = if (dark) this.dark else light

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The 64-bit colour value passes through Long and back to ULong with its bits unchanged.
        parcel.writeLong(light.value.toLong())
        parcel.writeLong(dark.value.toLong())
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<LightDarkColors> {
        override fun createFromParcel(parcel: Parcel): LightDarkColors =
            LightDarkColors(Color(parcel.readLong().toULong()), Color(parcel.readLong().toULong()))

        override fun newArray(size: Int): Array<LightDarkColors?> = arrayOfNulls(size)
    }
}
