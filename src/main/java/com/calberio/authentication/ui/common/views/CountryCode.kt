/*
 * Lists the selectable phone countries with their calling codes. Each constant's name is used as
 * the region code for Locale, so renaming a constant changes its label.
 */
package com.calberio.authentication.ui.common.views

import android.content.Context
import java.util.Locale

/** The countries a phone number can belong to, with their calling codes. */
enum class CountryCode(val callingCode: Int) {
    FR(33), BE(32), CH(41), DE(49), ES(34), GB(44), IT(39), US(1);

    /** The country's name in the user's language, with its calling code: "France (+33)". */
    fun getLabel(context: Context): String =
        "${Locale("", name).getDisplayCountry(context.resources.configuration.locales[0])} (+$callingCode)"
}
