/*
 * Formats and parses dates with SimpleDateFormat. Both getDate overloads and parseISO8601Date go
 * through parse, which builds a new Locale.US formatter on each call and turns a null input or a
 * ParseException into null, so every caller must handle null. getHours formats in the device's
 * default locale instead.
 */
package com.is.android.tools.date;

import android.content.Context;
import android.text.format.DateUtils;

import com.calberio.log.Timber;
import com.is.android.tools.HourFormatInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTools {

    /** The time of day, "HH:mm". */
    public static String getHours(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }

    /** The date read with the owner's date pattern; null when it does not match. */
    public static Date getDate(String date, DateFormatInterface format) {
        return parse(date, format.getDateFormat());
    }

    /** The time read with the owner's hour pattern; null when it does not match. */
    public static Date getDate(String hour, HourFormatInterface format) {
        return parse(hour, format.getHourFormat());
    }

    /** An ISO 8601 date time, with a zone offset or Z; null when it is not one. */
    public static Date parseISO8601Date(String date) {
        if (date == null) return null;
        // A trailing Z becomes an explicit offset, so "...T10:00:00Z" is parsed as
        // "...T10:00:00+00:00" by the XXX field.
        String value = date.endsWith("Z") ? date.substring(0, date.length() - 1) + "+00:00" : date;
        // A dot anywhere in the value selects the pattern that has a milliseconds field before the
        // offset.
        String pattern = value.contains(".") ? "yyyy-MM-dd'T'HH:mm:ss.SSSXXX" : "yyyy-MM-dd'T'HH:mm:ssXXX";
        return parse(value, pattern);
    }

    /** How long ago [time] (ms) was: "5 minutes ago". */
    public static String getFormattedTimeAgo(long time, Context context) {
        // The span is measured against the current clock and is never finer than a minute.
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    private static Date parse(String value, String pattern) {
        if (value == null) return null;
        try {
            // Each call gets its own formatter, so SimpleDateFormat's mutable state is never
            // shared between calls. Locale.US keeps parsing the same whatever the device language
            // is.
            return new SimpleDateFormat(pattern, Locale.US).parse(value);
        } catch (ParseException e) {
            Timber.w(e);
            return null;
        }
    }
}
