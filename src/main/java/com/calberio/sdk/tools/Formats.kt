/*
 * Formats prices and currency symbols in the default locale.
 */
package com.calberio.sdk.tools

import java.util.Currency
import java.util.Locale

object Formats {

    /** An amount in cents as units with two decimals: 1250 gives "12.50". */
    @JvmStatic
    fun formatPrice(cents: Int): String = String.format(Locale.getDefault(), "%.2f", cents / 100.0)

    /** The currency's symbol for an ISO 4217 code, or the code itself. */
    @JvmStatic
    fun formatCurrency(currency: String): String =
        try {
            Currency.getInstance(currency).getSymbol(Locale.getDefault())
        } catch (e: IllegalArgumentException) {
            // An unknown or malformed code makes getInstance throw, so the code is shown as it is.
            currency
        }
}
