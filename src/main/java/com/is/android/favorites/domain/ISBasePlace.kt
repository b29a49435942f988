/*
 * Open, mutable holder of id, name, city and coordinates, all nullable and initially null.
 */
package com.`is`.android.favorites.domain

/**
 * The stop, park or company place an [ISPlace] stands for.
 */
open class ISBasePlace {
    var id: String? = null
    var name: String? = null
    var city: String? = null
    var lat: Double? = null
    var lon: Double? = null
}
