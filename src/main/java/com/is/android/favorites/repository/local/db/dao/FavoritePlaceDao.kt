/*
 * Room DAO over the favorite-place table, exposing the ordered list once, as a Flow and as
 * LiveData, plus lookups, existence checks and edits keyed by id.
 */
package com.`is`.android.favorites.repository.local.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import kotlinx.coroutines.flow.Flow

@Dao
abstract class FavoritePlaceDao : BaseDao<FavoritePlace>() {

    /**
     * Sorts by display order, with id breaking ties so rows sharing a position keep a stable
     * order.
     */
    @Query("SELECT * FROM ${FavoritePlace.TABLE_NAME}  ORDER BY ${FavoritePlace.COLUMN_DISPLAY_ORDER}, ${FavoritePlace.COLUMN_ID}")
    abstract fun fetchAll(): List<FavoritePlace>

    @Query("SELECT * FROM ${FavoritePlace.TABLE_NAME}  ORDER BY ${FavoritePlace.COLUMN_DISPLAY_ORDER}, ${FavoritePlace.COLUMN_ID}")
    abstract fun fetchAllFlow(): Flow<List<FavoritePlace>>

    @Query("SELECT * FROM ${FavoritePlace.TABLE_NAME}  ORDER BY ${FavoritePlace.COLUMN_DISPLAY_ORDER}, ${FavoritePlace.COLUMN_ID}")
    abstract fun fetchAllLive(): LiveData<List<FavoritePlace>>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM ${FavoritePlace.TABLE_NAME} WHERE ${FavoritePlace.COLUMN_ID} = :id")
    abstract fun fetchById(id: String): FavoritePlace?

    @Query("SELECT * FROM ${FavoritePlace.TABLE_NAME} WHERE ${FavoritePlace.COLUMN_ID} = :id")
    abstract fun fetchByIdLive(id: String): LiveData<FavoritePlace>

    @Query("DELETE FROM ${FavoritePlace.TABLE_NAME} WHERE ${FavoritePlace.COLUMN_ID} = :id")
    abstract fun deleteById(id: String)

    /**
     * EXISTS yields 1 when a matching row is present and 0 otherwise.
     */
    @Query("SELECT EXISTS(SELECT * FROM ${FavoritePlace.TABLE_NAME} WHERE ${FavoritePlace.COLUMN_ID} = :id)")
    abstract fun exists(id: String): Int

    /**
     * Returns the number of rows changed, so 0 means no favorite had this id.
     */
    @Query("UPDATE ${FavoritePlace.TABLE_NAME} SET ${FavoritePlace.COLUMN_DISPLAY_ORDER} = :position WHERE ${FavoritePlace.COLUMN_ID} = :id")
    abstract fun updateOrder(id: String, position: Int): Int

    /**
     * Counts rows whose name or icon matches by SQL LIKE, so any % or _ in the arguments act as
     * wildcards.
     */
    @Query("SELECT COUNT(*) FROM ${FavoritePlace.TABLE_NAME} where ${FavoritePlace.COLUMN_NAME} like :name OR ${FavoritePlace.COLUMN_ICON} like :icon")
    abstract fun countPlacesWithSameNameOrIcon(name: String, icon: String): Int

    @Query("DELETE FROM ${FavoritePlace.TABLE_NAME}")
    abstract override fun deleteAll(): Int
}
