/*
 * Formats distances given in metres for display.
 */
package com.is.android.tools;

import java.util.Locale;

public class FormatTools {

    /** "450 m", or "1.2 km" from a kilometre on. */
    public static String formatDistance(int meters) {
        return formatDistance(meters, false);
    }

    /** As {@link #formatDistance(int)}, metres rounded to tens when [rounded]. */
    public static String formatDistance(int meters, boolean rounded) {
        // Uses the device locale, so 1234 gives "1.2 km", or "1,2 km" where the decimal mark is a
        // comma.
        if (meters >= 1000) return String.format(Locale.getDefault(), "%.1f km", meters / 1000f);
        // When rounded, 456 gives round(45.6) = 46, times 10, so "460 m".
        return (rounded ? Math.round(meters / 10f) * 10 : meters) + " m";
    }
}
