/*
 * Room queries for FavoriteSchedule's table over BaseDao's writes. All reads sort by
 * display_order, then id, and come as a plain list, a Flow, or LiveData; deletes and display-order
 * updates go by id.
 */
package com.`is`.android.favorites.repository.local.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import kotlinx.coroutines.flow.Flow

@Dao
abstract class FavoriteScheduleDao : BaseDao<FavoriteSchedule>() {

    @Query("SELECT * FROM ${FavoriteSchedule.TABLE_NAME} ORDER BY display_order, id")
    abstract fun fetchAll(): List<FavoriteSchedule>

    /**
     * Room re-emits the sorted list whenever the table changes.
     */
    @Query("SELECT * FROM ${FavoriteSchedule.TABLE_NAME} ORDER BY display_order, id")
    abstract fun fetchAllFlow(): Flow<List<FavoriteSchedule>>

    @Query("SELECT * FROM ${FavoriteSchedule.TABLE_NAME} ORDER BY display_order, id")
    abstract fun fetchAllLive(): LiveData<List<FavoriteSchedule>>

    /**
     * The LiveData holds null while no row has that id.
     */
    @Query("SELECT * FROM ${FavoriteSchedule.TABLE_NAME} WHERE id = :id")
    abstract fun fetchByIdLive(id: String): LiveData<FavoriteSchedule>

    @Query("DELETE FROM ${FavoriteSchedule.TABLE_NAME} WHERE id = :id")
    abstract fun deleteById(id: String)

    @Query("UPDATE ${FavoriteSchedule.TABLE_NAME} SET display_order = :position WHERE id = :id")
    abstract fun updateOrder(id: String, position: Int): Int

    /**
     * Runs the same UPDATE as updateOrder and returns the changed row count, 0 for an unknown id.
     */
    @Query("UPDATE ${FavoriteSchedule.TABLE_NAME} SET display_order = :position WHERE id = :id")
    abstract fun updateOrderValue(id: String, position: Int): Int

    @Query("DELETE FROM ${FavoriteSchedule.TABLE_NAME}")
    abstract override fun deleteAll(): Int
}
