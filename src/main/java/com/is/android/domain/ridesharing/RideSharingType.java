/*
 * String constants for ride-sharing roles, plus a mapping from a role to a label string resource.
 * getStringId gives DRIVER and PASSENGER their own labels; ALTERNATE, null or any other string
 * falls back to R.string.empty.
 */
package com.is.android.domain.ridesharing;

import androidx.annotation.StringDef;

import com.is.android.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RideSharingType {

    /**
     * Lint-only check on annotated parameters; with SOURCE retention any string can still be
     * passed at runtime.
     */
    @StringDef({DRIVER, PASSENGER, ALTERNATE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Def {
    }

    public static final String DRIVER = "DRIVER";
    public static final String PASSENGER = "PASSENGER";
    public static final String ALTERNATE = "ALTERNATE";

    public static int getStringId(@Def String rideSharingRole) {
        int stringId = R.string.empty;
        // Calling equals on the constant keeps a null role from throwing; null simply keeps the
        // R.string.empty default.
        if (RideSharingType.DRIVER.equals(rideSharingRole)) {
            stringId = R.string.ridesharing_driver;
        } else if (RideSharingType.PASSENGER.equals(rideSharingRole)) {
            stringId = R.string.ridesharing_passenger;
        }
        return stringId;
    }
}
