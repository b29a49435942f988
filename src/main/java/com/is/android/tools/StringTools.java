/*
 * Static text helpers: null-safe emptiness checks, an integer test, joining, and an image-only
 * span.
 */
package com.is.android.tools;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.is.android.ISApp;

import java.util.List;

public class StringTools {

    /**
     * True for null or length 0; text of only whitespace is not empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * Integer.parseInt decides: "-12" and "+7" pass, while " 7", "1.5" and values beyond int range
     * such as "3000000000" fail.
     */
    public static boolean isInteger(String s) {
        if (isEmpty(s)) return false;
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The items' texts separated by [separator]. */
    public static String join(List<?> items, String separator) {
        // Each item is appended through its toString and a null item as "null"; an empty list
        // gives an empty string.
        StringBuilder builder = new StringBuilder();
        for (Object item : items) {
            if (builder.length() > 0) builder.append(separator);
            builder.append(item);
        }
        return builder.toString();
    }

    /** A text that shows the drawable [drawableRes]. */
    public static CharSequence getIconAsSpannableString(int drawableRes) {
        // The single space is the character the ImageSpan replaces, spanning index 0 to 1; the
        // drawable is loaded with the application context.
        SpannableString text = new SpannableString(" ");
        text.setSpan(new ImageSpan(ISApp.getAppContext(), drawableRes), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
