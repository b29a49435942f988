package com.is.android.favorites.domain.schedule;

/**
 * The schedule a favourite follows, as the favourites server keeps it.
 */
public class ISSchedule {
}
