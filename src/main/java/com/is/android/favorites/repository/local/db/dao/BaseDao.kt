/*
 * Write methods shared by the favourite DAOs; each subclass overrides deleteAll with its own
 * table's DELETE query and returns the rows removed.
 */
package com.`is`.android.favorites.repository.local.db.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

/** The writes every favourites table takes; a favourite saved again replaces the stored one. */
abstract class BaseDao<T> {
    /** Saves [item], when there is one. */
    fun insert(item: T?) {
        // A null item is skipped instead of reaching insertItem, whose parameter is non-null.
        item?.let(::insertItem)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertItem(item: T)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(items: List<T>)

    @Update
    abstract fun update(item: T)

    abstract fun deleteAll(): Int
}
