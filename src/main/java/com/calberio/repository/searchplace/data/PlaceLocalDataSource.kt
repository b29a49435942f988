/*
 * Stores the places the user picked from search in a local SQLite table, and forwards favourite
 * places to the favourites repository. Every write bumps version. getRecentPlaceItemsAsFlow maps
 * each version to a fresh readAll, so collectors see the table again after each save or delete.
 */
package com.calberio.repository.searchplace.data

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.calberio.core.utilities.result.Result
import com.calberio.maps.model.LatLng
import com.calberio.repository.searchplace.data.model.PlaceDb
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * The places the user chose in searches, latest first, in the "Place" table; and the favourite
 * places of the favourites' store.
 */
class PlaceLocalDataSource(context: Context, private val favoriteRepository: FavoriteRepository) :
    SQLiteOpenHelper(context, "search_places.db", null, 1) {

    /** Goes up at each change of the table, so that its readers read it again. */
    private val version = MutableStateFlow(0)

    /**
     * The place id is the primary key, which lets saveSearchItem replace the earlier row of the
     * same place.
     */
    override fun onCreate(db: SQLiteDatabase) = with(PlaceDb) {
        db.execSQL(
            "CREATE TABLE $TABLE_NAME ($COLUMN_PLACE_ID TEXT PRIMARY KEY, $COLUMN_PLACE_GIS_TYPE_ID TEXT, $COLUMN_PLACE_TYPE TEXT NOT NULL, " +
                "$COLUMN_NAME TEXT NOT NULL, $COLUMN_CITY TEXT, $COLUMN_POSTAL_CODE TEXT, $COLUMN_LAT_LNG TEXT NOT NULL, $COLUMN_TYPE TEXT NOT NULL, " +
                "$COLUMN_INSERTED_DATE INTEGER, $COLUMN_MODES TEXT NOT NULL, $COLUMN_SUB_CATEGORY_ID TEXT)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /**
     * The sequence yields the cursor until moveToNext is false. toList consumes it inside use,
     * before the cursor is closed; a lazy sequence returned past use would read a closed cursor.
     */
    private fun readAll(): List<PlaceDb> = with(PlaceDb) {
        readableDatabase.query(TABLE_NAME, null, null, null, null, null, "$COLUMN_INSERTED_DATE DESC").use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor else null }.map {
                fun text(column: String) = it.getString(it.getColumnIndexOrThrow(column))
                // The position is stored as one "lat,lon" text: "48.85,2.35" splits into 48.85 and
                // 2.35.
                val (lat, lon) = text(COLUMN_LAT_LNG).split(',').map(String::toDouble)
                // Arguments are positional, so this order must match PlaceDb's constructor; it is
                // not the order of the table's columns.
                PlaceDb(
                    text(COLUMN_PLACE_ID), text(COLUMN_PLACE_GIS_TYPE_ID), text(COLUMN_NAME), text(COLUMN_CITY), text(COLUMN_POSTAL_CODE),
                    LatLng(lat, lon), text(COLUMN_TYPE), text(COLUMN_PLACE_TYPE), it.getLong(it.getColumnIndexOrThrow(COLUMN_INSERTED_DATE)),
                    text(COLUMN_MODES), text(COLUMN_SUB_CATEGORY_ID),
                )
            }.toList()
        }
    }

    /**
     * A StateFlow gives its current value first, so a new collector reads the table at once, and
     * quick successive writes may collapse into one read. The reads run on the IO dispatcher.
     */
    fun getRecentPlaceItemsAsFlow(): Flow<List<PlaceDb>> = version.map { readAll() }.flowOn(Dispatchers.IO)

    /**
     * Reads on the calling thread and gives Success whenever it returns; a read failure is thrown.
     */
    fun getRecentPlaceItems(): Result<List<PlaceDb>> = Result.Success(readAll())

    /** Keeps [item] as the latest place chosen, in place of an earlier choice of it. */
    fun saveSearchItem(item: PlaceDb) = with(PlaceDb) {
        writableDatabase.insertWithOnConflict(TABLE_NAME, null, ContentValues().apply {
            put(COLUMN_PLACE_ID, item.id)
            put(COLUMN_PLACE_GIS_TYPE_ID, item.gisTypeId)
            put(COLUMN_PLACE_TYPE, item.placeType)
            put(COLUMN_NAME, item.name)
            put(COLUMN_CITY, item.city)
            put(COLUMN_POSTAL_CODE, item.postalCode)
            put(COLUMN_LAT_LNG, "${item.latLng.latitude},${item.latLng.longitude}")
            put(COLUMN_TYPE, item.type)
            put(COLUMN_INSERTED_DATE, item.insertedDate)
            put(COLUMN_MODES, item.modes)
            put(COLUMN_SUB_CATEGORY_ID, item.subCategoryId)
        }, SQLiteDatabase.CONFLICT_REPLACE)
        // Bumped after the write, so that collectors re-read a table that already holds it.
        version.value++
    }

    /**
     * Gives Success whether or not a row had that id.
     */
    suspend fun deleteSearchItemById(itemId: String): Result<Unit> {
        writableDatabase.delete(PlaceDb.TABLE_NAME, "${PlaceDb.COLUMN_PLACE_ID} = ?", arrayOf(itemId))
        version.value++
        return Result.Success(Unit)
    }

    fun deleteAllSearchItems() {
        writableDatabase.delete(PlaceDb.TABLE_NAME, null, null)
        version.value++
    }

    /**
     * Null favourites are dropped. The cast is unchecked because type arguments are erased, so the
     * elements are not converted.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getFavoritePlaceItems(): Result<List<IFavoritePlace<Any>>> =
        Result.Success(withContext(Dispatchers.IO) { favoriteRepository.getFavPlaces().filterNotNull() as List<IFavoritePlace<Any>> })

    suspend fun addFavoritePlace(request: FavoritePlaceRequest) = favoriteRepository.addFavoritePlaceAsync(request)
}
