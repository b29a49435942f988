/*
 * What a journey step must give the roadmap timeline: duration in seconds, departure hour and
 * place, intermediate stops, stand, facilities and titles. CharSequence results allow styled text,
 * such as the text Makeup builds.
 */
package com.is.android.views.roadmapv2.timeline;

import com.is.android.views.roadmapv2.timeline.view.steps.stand.TimelineStandInterface;

/**
 * A step of a journey as the roadmap timeline shows it.
 */
public interface TimelineStepInterface {

    int getTimelineDurationInSec();

    String getTimelineDepartureHour();

    String getTimelineDepartureLocation();

    String getTimelineDepartureLocality();

    boolean hasTimelineIntermediateSteps();

    String getTimelineIntermediateStepsLabel();

    CharSequence getTimelineMobilityFacilities();

    TimelineStandInterface getStand();

    CharSequence getTimelineSubtitle();

    CharSequence getTimelineTitle();
}
