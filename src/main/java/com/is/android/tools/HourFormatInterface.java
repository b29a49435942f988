/*
 * One method: implementers return the hour pattern as text.
 */
package com.is.android.tools;

/**
 * Gives the pattern its hours are read and written with, e.g. "HH:mm".
 */
public interface HourFormatInterface {
    String getHourFormat();
}
