/*
 * Room database over the favourite place, line and schedule tables, each reached through a DAO
 * that Room generates. Registering FavoriteConverters lets the entities keep their nested objects
 * as JSON text.
 */
package com.`is`.android.favorites.repository.local.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.`is`.android.favorites.repository.local.db.dao.FavoriteLineDao
import com.`is`.android.favorites.repository.local.db.dao.FavoritePlaceDao
import com.`is`.android.favorites.repository.local.db.dao.FavoriteScheduleDao
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule

/** The user's favourite places, lines and schedules. */
@Database(entities = [FavoritePlace::class, FavoriteLine::class, FavoriteSchedule::class], version = 1, exportSchema = false)
@TypeConverters(FavoriteConverters::class)
abstract class FavoritesDatabase : RoomDatabase() {
    abstract fun favoritePlaceDao(): FavoritePlaceDao
    abstract fun favoriteLineDao(): FavoriteLineDao
    abstract fun favoriteScheduleDao(): FavoriteScheduleDao

    companion object {
        /**
         * File name for opening this database; another name would point Room at a separate file.
         */
        const val NAME = "favorites.db"
    }
}
