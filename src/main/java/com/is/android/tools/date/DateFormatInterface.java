/*
 * Lets a class name the SimpleDateFormat pattern that DateTools reads its dates with.
 */
package com.is.android.tools.date;

/**
 * Gives the pattern its dates are read and written with, e.g. "yyyy-MM-dd HH:mm:ss".
 */
public interface DateFormatInterface {
    String getDateFormat();
}
