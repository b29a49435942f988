/*
 * Maps the criterion codes attached to trip results to localized labels read from app resources,
 * and tells callers whether a code belongs to the fastest or the nearest group. Every method is
 * static, and the private constructor prevents instances.
 */
package com.is.android.domain.trip;

import android.content.res.Resources;

import com.is.android.ISApp;
import com.is.android.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TripResultCriteria {

    /**
     * Package-private codes that the switches below compare by string value. The
     * CRITERION_BIKE_RECOMENDED constant holds the value BIKE_RECOMMENDED.
     */
    static final String CRITERION_CORRESPONDENCE = "CORRESPONDENCE";
    static final String CRITERION_WALKING = "WALKING";
    static final String CRITERION_FASTEST = "FASTEST";
    static final String CRITERION_FASTEST_2 = "FASTEST_2";
    static final String CRITERION_NEAREST = "NEAREST";
    static final String CRITERION_BIKE_SAFER = "BIKE_SAFER";
    static final String CRITERION_BIKE_FASTER = "BIKE_FASTER";
    static final String CRITERION_BIKE_RECOMENDED = "BIKE_RECOMMENDED";
    static final String CRITERION_MORE_WALKING = "MORE_WALKING";
    static final String CRITERION_PEDESTRIAN = "PEDESTRIAN";
    static final String CRITERION_ALTERNATE = "ALTERNATE";

    private TripResultCriteria() {}

    /**
     * A source-retention marker for criterion parameters. It has no members and is gone at
     * runtime, so it checks nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Def {}

    /**
     * Looks up the label through the application context's resources. An unknown code returns an
     * empty string, and a null code throws NullPointerException from the string switch.
     */
    public static String getCriteriaToDisplay(@Def String criteria) {
        String criteriaToDisplay = "";
        Resources resources = ISApp.getAppContext().getResources();
        switch (criteria) {
            case CRITERION_WALKING:
                criteriaToDisplay = resources.getString(R.string.criterion_walking);
                break;
            case CRITERION_MORE_WALKING:
                criteriaToDisplay = resources.getString(R.string.criterion_more_walking);
                break;
            case CRITERION_CORRESPONDENCE:
                criteriaToDisplay = resources.getString(R.string.criterion_correspondence);
                break;
            // FASTEST, FASTEST_2 and BIKE_FASTER share one label, the same grouping that isFastest
            // uses.
            case CRITERION_FASTEST:
            case CRITERION_FASTEST_2:
            case CRITERION_BIKE_FASTER:
                criteriaToDisplay = resources.getString(R.string.criterion_fastest);
                break;
            case CRITERION_BIKE_RECOMENDED:
                criteriaToDisplay = resources.getString(R.string.criterion_bike_recommended);
                break;
            case CRITERION_BIKE_SAFER:
                criteriaToDisplay = resources.getString(R.string.criterion_bike_safest);
                break;
            case CRITERION_ALTERNATE:
                criteriaToDisplay = resources.getString(R.string.criterion_alternate);
                break;
            case CRITERION_NEAREST:
                criteriaToDisplay = resources.getString(R.string.criterion_nearest);
                break;
            case CRITERION_PEDESTRIAN:
                criteriaToDisplay = resources.getString(R.string.criterion_pedestrian);
                break;
        }
        return criteriaToDisplay;
    }

    /**
     * True for FASTEST, FASTEST_2 and BIKE_FASTER. Every other code, including unknown ones, gives
     * false; null throws NullPointerException.
     */
    public static boolean isFastest(@Def String criterion) {
        switch (criterion) {
            case CRITERION_BIKE_FASTER:
            case CRITERION_FASTEST_2:
            case CRITERION_FASTEST:
                return true;
            default:
                return false;
        }
    }

    /**
     * True only for NEAREST.
     */
    public static boolean isNearest(@Def String criterion) {
        switch (criterion) {
            case CRITERION_NEAREST:
                return true;
            default:
                return false;
        }
    }

}
