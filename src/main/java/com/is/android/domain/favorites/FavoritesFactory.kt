/*
 * Converts favourite data into the app's network objects: legacy mode strings to FavoriteType, an
 * ISLine to a Line, and a favourite place's data to a POI. It holds no state and is static to Java
 * callers. getFavoriteType maps the four legacy names itself and passes any other string to
 * FavoriteType.valueOf, which throws on an unknown name.
 */
package com.`is`.android.domain.favorites

import com.`is`.android.domain.network.location.Place
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.poi.POI
import com.`is`.android.favorites.domain.ISLine
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteType
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace

/** Turns favourites into the app's network objects, and the legacy favourites' modes into types. */
object FavoritesFactory {

    /** The type of a favourite schedule of the legacy mode [legacyMode]. */
    @JvmStatic
    fun getFavoriteType(legacyMode: String): FavoriteType = when (legacyMode) {
        "DIRECT" -> FavoriteType.LINE_STOPAREA_TO_STOPAREA
        "LINETIME" -> FavoriteType.LINE_STOPAREA
        "LINEDISPLAY" -> FavoriteType.LINE_STOPAREA_DISPLAY
        "LINEDIRECTION" -> FavoriteType.LINE_STOPAREA_DIRECTION
        else -> FavoriteType.valueOf(legacyMode)
    }

    /**
     * Null in gives null out; otherwise every ISLine field is copied into a new Line, the mode by
     * its enum name, so a null mode stays null.
     */
    @JvmStatic
    fun toLine(line: ISLine?): Line? = line?.let {
        Line().apply {
            id = it.id
            sname = it.sName
            lname = it.lName
            mode = it.mode?.name
            operatorid = it.operatorId
            operatorname = it.operatorName
            setColor(it.color)
            setTextcolor(it.textColor)
            schedulesearchmode = it.scheduleSearchMode
            favoriteModes = it.favoriteModes
        }
    }

    /** The place a favourite place stands for. */
    @JvmStatic
    fun favoritePlaceToPoi(favorite: IFavoritePlace<*>): POI? = when (val data = favorite.data) {
        is ISPlace -> POI.fromISPlace(data)
        is Place -> POI(data)
        else -> null
    }
}
