package com.`is`.android.favorites.domain

/** A map of a favourite line: its name and address. */
data class ISLineMap(val name: String, val url: String?)
