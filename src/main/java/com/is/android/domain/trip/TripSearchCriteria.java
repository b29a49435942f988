/*
 * Defines the three criteria a user can pick for a journey search and their localized labels. They
 * are kept in two index-aligned lists, so position i of CRITERIAS is labelled by position i of
 * CRITERIAS_TO_DISPLAY.
 */
package com.is.android.domain.trip;

import android.content.res.Resources;

import com.is.android.ISApp;
import com.is.android.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

public class TripSearchCriteria {

    public static final String CRITERION_FASTEST = "FASTEST";
    public static final String CRITERION_FEWER_TRANSFERS = "FEWER_TRANSFERS";
    public static final String CRITERION_LESS_WALKING = "LESS_WALKING";

    public static final List<String> CRITERIAS = Arrays.asList(CRITERION_FASTEST,
            CRITERION_FEWER_TRANSFERS,
            CRITERION_LESS_WALKING);

    /**
     * Labels are resolved once, when the class is initialized, so the app context must be
     * available by then and this list does not follow later resource changes. Arrays.asList gives
     * a fixed-size list.
     */
    public static final List<String> CRITERIAS_TO_DISPLAY = Arrays.asList(getCriteriaToDisplay(CRITERION_FASTEST),
            getCriteriaToDisplay(CRITERION_FEWER_TRANSFERS),
            getCriteriaToDisplay(CRITERION_LESS_WALKING));


    @Retention(RetentionPolicy.SOURCE)
    public @interface Def {}

    /**
     * An unknown code is returned unchanged, not as an empty string. FEWER_TRANSFERS and
     * LESS_WALKING reuse the correspondence and walking labels that result criteria also use.
     */
    public static String getCriteriaToDisplay(@Def String criteria) {
        Resources resources = ISApp.getAppContext().getResources();
        String criteriaToDisplay = criteria;
        switch (criteria) {
            case CRITERION_FASTEST:
                criteriaToDisplay = resources.getString(R.string.criterion_fastest);
                break;
            case CRITERION_FEWER_TRANSFERS:
                criteriaToDisplay = resources.getString(R.string.criterion_correspondence);
                break;
            case CRITERION_LESS_WALKING:
                criteriaToDisplay = resources.getString(R.string.criterion_walking);
                break;
        }
        return criteriaToDisplay;
    }

}
