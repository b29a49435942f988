/*
 * Describes company mobility's payment sources, a company realm with its profiles, and its logo.
 */
package com.calberio.model.maaspro

/** A means of payment of company mobility: a balance to spend, or a card. */
data class SourceOfPayment(
    val id: String,
    val name: String,
    val currency: String?,
    val balance: Int?,
    val type: SourceOfPaymentType,
)

/**
 * Whether the source has a balance to spend or is a means of payment without one.
 */
enum class SourceOfPaymentType {
    BALANCE,
    NO_BALANCE,
}

/** A company using company mobility, with the profiles its users can have. */
data class Realm(val name: String, val profiles: List<String>?)

data class RealmLogoSet(val companyLogoUrl: String?)
