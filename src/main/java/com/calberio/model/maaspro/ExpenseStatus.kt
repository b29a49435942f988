/*
 * Enumerates the three states an expense claim can be in.
 */
package com.calberio.model.maaspro

/**
 * Where an expense claim stands.
 */
enum class ExpenseStatus {
    PENDING,
    ACCEPTED,
    REFUSED
}
