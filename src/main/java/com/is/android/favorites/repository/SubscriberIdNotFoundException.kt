package com.`is`.android.favorites.repository

/** A sync needs the device's alerts subscriber, and there is none. */
class SubscriberIdNotFoundException(message: String) : Exception(message)
