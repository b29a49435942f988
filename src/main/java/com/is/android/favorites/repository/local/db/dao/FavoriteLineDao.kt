/*
 * Room queries for the favorite_line table on top of BaseDao's writes: the full list as a plain
 * list or LiveData, deletes by id or of every row, and display-order updates. Both reads sort by
 * display_order, then id for rows sharing a position.
 */
package com.`is`.android.favorites.repository.local.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine

@Dao
abstract class FavoriteLineDao : BaseDao<FavoriteLine>() {

    @Query("SELECT * FROM ${FavoriteLine.TABLE_NAME} ORDER BY display_order, id")
    abstract fun fetchAll(): List<FavoriteLine>

    @Query("SELECT * FROM ${FavoriteLine.TABLE_NAME} ORDER BY display_order, id")
    abstract fun fetchAllLive(): LiveData<List<FavoriteLine>>

    @Query("DELETE FROM ${FavoriteLine.TABLE_NAME} WHERE id = :id")
    abstract fun deleteById(id: String)

    @Query("UPDATE ${FavoriteLine.TABLE_NAME} SET display_order = :position WHERE id = :id")
    abstract fun updateOrder(id: String, position: Int): Int

    /**
     * Same statement as updateOrder; both return the rows changed, so 0 means no line has that id.
     */
    @Query("UPDATE ${FavoriteLine.TABLE_NAME} SET display_order = :position WHERE id = :id")
    abstract fun updateOrderValue(id: String, position: Int): Int

    @Query("DELETE FROM ${FavoriteLine.TABLE_NAME}")
    abstract override fun deleteAll(): Int
}
