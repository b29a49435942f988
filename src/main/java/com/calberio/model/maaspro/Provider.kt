/*
 * Immutable provider record with id, mode, name and an optional logo.
 */
package com.calberio.model.maaspro

data class Provider(val id: String, val mode: String, val name: String, val logo: String?)
