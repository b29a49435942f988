/*
 * Buffers BI tags in a SQLite table, one JSON row each, and sends them in batches. saveBITag
 * appends a row. syncBITag reads the oldest rows up to a limit, posts them through BIService and
 * deletes exactly those rows once the server accepts them. Both run on the IO dispatcher. Tags
 * saved during a sync get newer ids and wait for the next one.
 */
package com.calberio.repository.bicollector

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException
import java.util.Date

/**
 * The BI tags: kept in a local table as they are tracked, then sent to the server in batches and
 * removed once it has them.
 */
class BIRepository(
    context: Context,
    private val service: BIService,
    private val networkManager: AppNetworkManager,
    private val gson: Gson,
) {
    /**
     * The table is created on first open. The autoincrement _id keeps insertion order, which
     * syncBITag relies on.
     */
    private val database = object : SQLiteOpenHelper(context, "bi.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE bi_tags (_id INTEGER PRIMARY KEY AUTOINCREMENT, tag TEXT NOT NULL)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }

    /**
     * Wraps the tag as type, time in epoch milliseconds, device id and the given tags, and stores
     * it as one JSON string.
     */
    suspend fun saveBITag(type: String, tags: Map<String, Any?>, deviceId: String?) = withContext(Dispatchers.IO) {
        val tag = mapOf("type" to type, "date" to Date().time, "deviceId" to deviceId, "tags" to tags)
        database.writableDatabase.insert("bi_tags", null, ContentValues().apply { put("tag", gson.toJson(tag)) })
        // insert returns the row id, so this Unit makes the function return nothing.
        Unit
    }

    /** Sends the [limit] oldest stored tags and removes those the server took. */
    suspend fun syncBITag(limit: Int): Result<Unit> = withContext(Dispatchers.IO) {
        val ids = mutableListOf<Long>()
        val tags = mutableListOf<JsonObject>()
        // Rows are ordered by _id with the limit as LIMIT, so 120 rows with a limit of 50 give the
        // 50 oldest. Columns come in table order: 0 is _id and 1 is the tag JSON.
        database.readableDatabase.query("bi_tags", null, null, null, null, null, "_id", limit.toString()).use {
            while (it.moveToNext()) {
                ids += it.getLong(0)
                tags += gson.fromJson(it.getString(1), JsonObject::class.java)
            }
        }
        // With nothing stored, it succeeds without a request.
        if (tags.isEmpty()) return@withContext Result.Success(Unit)
        try {
            val response = service.sendTags(networkManager.id, tags)
            // On an error status the rows stay to be sent next time, and the error carries the
            // code.
            if (!response.isSuccessful) return@withContext Result.Error(HttpException(response), response.code())
            // Deletes only the ids read above, one at a time.
            ids.forEach { database.writableDatabase.delete("bi_tags", "_id = ?", arrayOf(it.toString())) }
            Result.Success(Unit)
        } catch (e: IOException) {
            Result.Error(e)
        }
    }
}
