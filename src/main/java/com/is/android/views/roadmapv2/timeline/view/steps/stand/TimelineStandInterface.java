/*
 * Declares everything the roadmap timeline reads from a stand to draw it. That covers its title,
 * kind, icon and distance; its count and chance figures, and whether availability is real-time; a
 * status colour; booking, price and prediction texts. Its alternatives are stands themselves, so
 * they can be shown through this same contract.
 */
package com.is.android.views.roadmapv2.timeline.view.steps.stand;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

/**
 * A place a journey's step passes by to take or leave a vehicle (a park, a station), as its
 * roadmap timeline shows it: availability, distance and the other stands nearby.
 */
public interface TimelineStandInterface {

    String getPathToStand();

    boolean isAvailabilityRealTime();

    boolean isChanceInfoAvailable();

    int getCount();

    boolean isNearStartingPoint();

    CharSequence getTitle();

    Bitmap getBitmapIcon(Context context);

    CharSequence getDistanceAsString();

    CharSequence getKindAsString();

    CharSequence getInfoText();

    CharSequence getChangeText();

    String getCountDescription();

    CharSequence getChanceValue();

    String getChanceDescription();

    int getStatusColor();

    List<TimelineStandInterface> getStandAlternatives();

    String getLastUpdatedDisponibilityText();

    String getBookingUrl();

    String getDatePredictionText();

    String getPriceInfo();
}
