/*
 * Mutable address holder; every field is nullable and starts null.
 */
package com.`is`.android.favorites.domain

/**
 * The address an [ISPlace] stands for.
 */
class ISAddress {
    var name: String? = null
    var city: String? = null
    var postCode: String? = null
    var lat: Double? = null
    var lon: Double? = null
}
