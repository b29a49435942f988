/*
 * Holds no data; a no-argument constructor is its only member.
 */
package com.is.android.domain.trip.results.pathinfo;

/**
 * Road information on a driving section.
 */
public class RoadInfos {
    public RoadInfos() {
    }
}
