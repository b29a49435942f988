/*
 * Turns one shared preference into a cold flow. Each collector registers its own listener,
 * receives the current value first, then every later value of that key, and unregisters when
 * collection stops.
 */
package com.calberio.core.util

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlin.reflect.KClass

/**
 * The value of the preference [key] ([default] while it is unset), then each new value it takes.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> SharedPreferences.keyAsFlow(key: String, default: T, clazz: KClass<T>): Flow<T> = callbackFlow {
    // Only these five types are read; any other clazz makes the first read throw, which fails the
    // flow at once.
    fun read(): T = when (clazz) {
        String::class -> getString(key, default as String)
        Boolean::class -> getBoolean(key, default as Boolean)
        Int::class -> getInt(key, default as Int)
        Long::class -> getLong(key, default as Long)
        Float::class -> getFloat(key, default as Float)
        else -> throw IllegalArgumentException("No preference of type $clazz")
    } as T
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changed ->
        if (changed == key) trySend(read())
    }
    // Registering before the first read means no change is lost in between; at worst one value
    // arrives twice.
    registerOnSharedPreferenceChangeListener(listener)
    send(read())
    awaitClose { unregisterOnSharedPreferenceChangeListener(listener) }
}
