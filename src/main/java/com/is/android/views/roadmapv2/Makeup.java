/*
 * Fluent span builder. apply returns the live builder, so appending after apply changes text that
 * was already handed out.
 */
package com.is.android.views.roadmapv2;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

/**
 * Builds a styled text piece by piece: each style applies to the piece appended last.
 */
public class Makeup {

    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private int lastStart;

    public static Makeup create() {
        return new Makeup();
    }

    public Makeup append(CharSequence piece) {
        // Records where the newest piece starts, so bold covers only that piece.
        lastStart = text.length();
        text.append(piece);
        return this;
    }

    public Makeup bold() {
        // Exclusive bounds keep later pieces unbold: append("a").bold().append("b") bolds only
        // "a".
        text.setSpan(new StyleSpan(Typeface.BOLD), lastStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CharSequence apply() {
        return text;
    }
}
