/*
 * Holds a theme's eight light/dark colour pairs, its font and corner families, and three corner
 * sizes, and flattens it to an Android Parcel and back. writeToParcel and CREATOR.createFromParcel
 * must stay in lockstep: eight colour pairs, then two enum names, then three ints, all in
 * constructor-parameter order. Any added, removed or reordered property needs the same change in
 * both places.
 */
package com.calberio.design.compose.model

import android.os.Parcel
import android.os.Parcelable

data class Theme(
    val primaryColor           : LightDarkColors,
    val onPrimaryColor         : LightDarkColors,
    val secondaryColor         : LightDarkColors,
    val toolbarColor           : LightDarkColors,
    val surfaceColor           : LightDarkColors,
    val greySurfaceColor       : LightDarkColors,
    val lightGreySurfaceColor  : LightDarkColors,
    val backgroundColor        : LightDarkColors,
    val fontFamily             : ThemeFontFamily,
    val shapeCornerFamily      : ThemeShapeCornerFamily,
    val smallShapeCornerSize   : Int,
    val mediumShapeCornerSize  : Int,
    val largeShapeCornerSize   : Int
) : Parcelable {

    /**
     * Returns 0, so no special contents such as file descriptors are flagged.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each colour pair writes itself inline with no tag or length, so reading must consume
        // exactly what these calls write.
        primaryColor  .writeToParcel(parcel, flags)
        onPrimaryColor.writeToParcel(parcel, flags)
        secondaryColor.writeToParcel(parcel, flags)
        toolbarColor  .writeToParcel(parcel, flags)
        surfaceColor  .writeToParcel(parcel, flags)
        greySurfaceColor.writeToParcel(parcel, flags)
        lightGreySurfaceColor .writeToParcel(parcel, flags)
        backgroundColor.writeToParcel(parcel, flags)
        // Enums travel as their names, and the reading side's valueOf throws if a name has no
        // matching constant.
        parcel.writeString(this.fontFamily.name)
        parcel.writeString(this.shapeCornerFamily.name)
        parcel.writeInt(this.smallShapeCornerSize)
        parcel.writeInt(this.mediumShapeCornerSize)
        parcel.writeInt(this.largeShapeCornerSize)
    }

    companion object CREATOR : Parcelable.Creator<Theme> {
        /**
         * The arguments are positional, so each read lands in the parameter at the same position.
         * The !! throws if a null string is read.
         */
        override fun createFromParcel(parcel: Parcel): Theme =
            Theme(
                LightDarkColors.CREATOR .createFromParcel(parcel),
                LightDarkColors.CREATOR .createFromParcel(parcel),
                LightDarkColors.CREATOR .createFromParcel(parcel),
                LightDarkColors.CREATOR .createFromParcel(parcel),
                LightDarkColors.CREATOR .createFromParcel(parcel),
                LightDarkColors.CREATOR .createFromParcel(parcel),
                LightDarkColors.CREATOR .createFromParcel(parcel),
                LightDarkColors.CREATOR .createFromParcel(parcel),
                ThemeFontFamily.valueOf(parcel.readString()!!),
                ThemeShapeCornerFamily.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )

        /**
         * Every slot of the returned array starts as null.
         */
        override fun newArray(size: Int): Array<Theme?> = arrayOfNulls(size)
    }
}
