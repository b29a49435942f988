/*
 * Room type converters that turn the favourites' nested objects into JSON text columns and back,
 * all through one Gson instance. Each pair mirrors the other: a null value maps to a null column
 * and back without touching Gson, and anything else is serialised or rebuilt by Gson's reflection
 * over fields.
 */
package com.`is`.android.favorites.repository.local.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.`is`.android.favorites.domain.ISLine
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.domain.schedule.ISScheduleDirection
import com.`is`.android.favorites.domain.schedule.ISScheduleStop

/** The favourites' nested objects, stored as JSON columns. */
class FavoriteConverters {
    /**
     * Gson instances are thread-safe, so one is shared by every converter.
     */
    private val gson = Gson()

    @TypeConverter
    fun fromPlace(value: ISPlace?): String? = value?.let(gson::toJson)

    @TypeConverter
    fun toPlace(value: String?): ISPlace? = value?.let { gson.fromJson(it, ISPlace::class.java) }

    @TypeConverter
    fun fromLine(value: ISLine?): String? = value?.let(gson::toJson)

    @TypeConverter
    fun toLine(value: String?): ISLine? = value?.let { gson.fromJson(it, ISLine::class.java) }

    @TypeConverter
    fun fromStop(value: ISScheduleStop?): String? = value?.let(gson::toJson)

    @TypeConverter
    fun toStop(value: String?): ISScheduleStop? = value?.let { gson.fromJson(it, ISScheduleStop::class.java) }

    @TypeConverter
    fun fromDirection(value: ISScheduleDirection?): String? = value?.let(gson::toJson)

    @TypeConverter
    fun toDirection(value: String?): ISScheduleDirection? = value?.let { gson.fromJson(it, ISScheduleDirection::class.java) }

    @TypeConverter
    fun fromStrings(value: List<String>?): String? = value?.let(gson::toJson)

    /**
     * The TypeToken keeps the List<String> element type that erasure would lose, so Gson rebuilds
     * a list of strings.
     */
    @TypeConverter
    fun toStrings(value: String?): List<String>? = value?.let { gson.fromJson(it, object : TypeToken<List<String>>() {}.type) }
}
