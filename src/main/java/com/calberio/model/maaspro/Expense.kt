/*
 * Immutable expense record: profile, optional group and provider, start date, amount with
 * currency, optional receipt, and status.
 */
package com.calberio.model.maaspro

import java.util.Date

data class Expense(
    val id: Int,
    val groupId: String?,
    val profile: String,
    val provider: Provider?,
    val startDate: Date,
    val amount: Int,
    val currency: String,
    val receipt: String?,
    val status: ExpenseStatus,
    val sop: String
)
