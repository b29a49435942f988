/*
 * Lists the point of interest kinds that have their own icon; kick scooter stations is the only
 * one.
 */
package com.calberio.model.core.data.transport

/**
 * The kinds of point of interest drawn with their own icon.
 */
enum class Poi {
    KICKSCOOTERSTATION
}
