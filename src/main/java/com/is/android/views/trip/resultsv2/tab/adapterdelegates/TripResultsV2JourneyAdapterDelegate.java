/*
 * Holds the view holder for one journey row. The holder looks up its time TextView once. Each
 * bindView writes the start and arrival clock times and the duration into the journey_times
 * string, then sets the row's click listener.
 */
package com.is.android.views.trip.resultsv2.tab.adapterdelegates;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.is.android.R;
import com.is.android.domain.trip.results.Journey;

/**
 * The rows of journeys in search results.
 */
public class TripResultsV2JourneyAdapterDelegate {

    /** A journey's row: when it leaves and arrives and how long it takes; a tap runs the listener. */
    public static class TripResultsV2JourneyHolder extends RecyclerView.ViewHolder {
        private final TextView times;

        public TripResultsV2JourneyHolder(View itemView) {
            super(itemView);
            times = itemView.findViewById(R.id.journey_times);
        }

        public void bindView(Journey journey, @Nullable Object tag, View.OnClickListener onClickListener) {
            // The duration is divided by 60 in integer arithmetic, so the remainder is dropped:
            // 150 gives 2.
            times.setText(itemView.getContext().getString(R.string.journey_times, clock(journey.getRealstartdatetime()),
                    clock(journey.getArrivaldatetime()), journey.getDuration() / 60));
            itemView.setOnClickListener(onClickListener);
        }

        /** "HH:mm" of an ISO date and time, or "--". */
        private static String clock(@Nullable String dateTime) {
            // Keeps up to five characters after the first T, or fewer when the text ends sooner,
            // so "…T08:05:30" gives "08:05"; null or text without a T gives "--".
            return dateTime == null || !dateTime.contains("T") ? "--" : dateTime.substring(dateTime.indexOf('T') + 1, Math.min(dateTime.length(), dateTime.indexOf('T') + 6));
        }
    }
}
