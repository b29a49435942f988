/*
 * Turns each favorite journey into one list row by reusing the trip-results journey holder and
 * adding a favorite header with title, start date and departure and arrival labels. The delegate
 * claims every position and inflates the favorite row layout. On bind it either hides the row,
 * when the favorite has no journey, or passes the journey, the name and the two click listeners to
 * the holder. The holder lets the parent bind the journey card first, then clears the card
 * background and fills the favorite-specific views.
 */
package com.is.android.views.favorites.favoritetrips;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.is.android.R;
import com.is.android.domain.favorites.journey.FavoriteJourney;
import com.is.android.domain.network.location.stop.Stop;
import com.is.android.domain.trip.results.Journey;
import com.is.android.tools.date.DateTools;
import com.is.android.views.trip.resultsv2.tab.adapterdelegates.TripResultsV2JourneyAdapterDelegate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FavoriteJourneyAdapterDelegate extends AdapterDelegate<List<FavoriteJourney>> {

    /**
     * Taken from the activity once at construction and reused for every row inflation.
     */
    private LayoutInflater inflater;
    private View.OnClickListener onJourneyClickListener;
    private View.OnClickListener onJourneyMenuClickListener;

    public FavoriteJourneyAdapterDelegate(Activity context,
                                          View.OnClickListener onJourneyClickListener,
                                          View.OnClickListener onJourneyMenuClickListener) {
        super();

        this.inflater = context.getLayoutInflater();
        this.onJourneyClickListener = onJourneyClickListener;
        this.onJourneyMenuClickListener = onJourneyMenuClickListener;
    }

    @Override
    public boolean isForViewType(@NonNull List<FavoriteJourney> items, int position) {
        // Claims every position, so this single delegate renders each row of the list.
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing the parent with attachToRoot false keeps the XML layout params while
        // RecyclerView attaches the row itself.
        return new FavoriteJourneyHolder(inflater.inflate(R.layout.favorites_journeys_item_journey, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<FavoriteJourney> items, int position, RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        FavoriteJourneyHolder hdr = (FavoriteJourneyHolder) holder;
        FavoriteJourney favoriteJourney = items.get(position);
        com.is.android.domain.trip.results.Journey journey = favoriteJourney.getJourney();

        // Favorites without a journey are skipped and the holder is not bound for that row; it is
        // hidden, so a recycled holder shows nothing of an earlier favorite.
        hdr.itemView.setVisibility(journey == null ? View.GONE : View.VISIBLE);
        if (journey == null) {
            return;
        }

        hdr.bind(journey, favoriteJourney.getName(), onJourneyClickListener, onJourneyMenuClickListener);
    }

    /**
     * Reuses the trip-results holder for the journey card and looks up the favorite header views
     * in the same row layout.
     */
    public static class FavoriteJourneyHolder extends TripResultsV2JourneyAdapterDelegate.TripResultsV2JourneyHolder {
        View tripResultsV2ItemGeneric;

        View menuView;
        View favoriteHeader;
        TextView favoriteTitle;
        TextView favoriteDate;
        TextView favoriteFrom;
        TextView favoriteTo;

        SimpleDateFormat inputSDF;
        /**
         * Prints only day, month and four-digit year, separated by slashes, without the time.
         */
        SimpleDateFormat outputSDF;

        public FavoriteJourneyHolder(View itemView) {
            super(itemView);

            initViews(itemView);
            this.inputSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Both formats use the device's default locale and time zone.
            this.outputSDF = new SimpleDateFormat("dd/MM/yyyy");
        }

        private void initViews(View itemView) {
            tripResultsV2ItemGeneric = itemView.findViewById(R.id.trip_results_v2_item_generic);
            menuView = itemView.findViewById(R.id.menu);
            favoriteHeader = itemView.findViewById(R.id.favorite_header);
            favoriteTitle = (TextView) itemView.findViewById(R.id.favorite_title);
            favoriteDate = (TextView) itemView.findViewById(R.id.favorite_date);
            favoriteFrom = (TextView) itemView.findViewById(R.id.favorite_from);
            favoriteTo = (TextView) itemView.findViewById(R.id.favorite_to);
        }

        public void bind(com.is.android.domain.trip.results.Journey journey, String name, View.OnClickListener journeyClickListener, View.OnClickListener menuClickListener) {
            // The parent bind runs first, so the background and header set below come after
            // whatever it applies; the second argument is passed as null.
            super.bindView(journey, null, journeyClickListener);

            // Placed after the parent bind so this call is the last one to set the card
            // background.
            tripResultsV2ItemGeneric.setBackground(null);

            favoriteTitle.setText(name);
            // A null or empty name hides the title, so an unnamed favorite shows only its date and
            // stops.
            favoriteTitle.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
            setDate(journey);
            setFromToLabels(journey);

            // The listener receives the menu view, not the item; the fragment works out the row
            // from that view.
            menuView.setOnClickListener(menuClickListener);
        }

        private void setFromToLabels(com.is.android.domain.trip.results.Journey journey) {
            Stop depStop = journey.getFrom();
            Stop arrStop = journey.getTo();
            // Both stops are required; if either is missing, both labels hide, so a row never
            // shows a lone origin or destination.
            if (depStop == null || arrStop == null) {
                favoriteFrom.setVisibility(View.GONE);
                favoriteTo.setVisibility(View.GONE);
                return;
            }

            favoriteFrom.setText(depStop.getNameAndCity());
            favoriteTo.setText(arrStop.getNameAndCity());
            // The same name-and-city text fills the start_from and arrival_to strings for screen
            // readers.
            favoriteFrom.setContentDescription(itemView.getContext().getResources().getString(R.string.start_from, depStop.getNameAndCity()));
            favoriteTo.setContentDescription(itemView.getContext().getResources().getString(R.string.arrival_to, arrStop.getNameAndCity()));

            // Visibility is set again here because a recycled holder may have hidden these labels
            // for an earlier journey.
            favoriteFrom.setVisibility(View.VISIBLE);
            favoriteTo.setVisibility(View.VISIBLE);
        }

        /**
         * Uses the real start datetime, parsed as ISO 8601. If parsing yields null, the date text
         * is cleared.
         */
        private void setDate(com.is.android.domain.trip.results.Journey journey) {
            Date date = DateTools.parseISO8601Date(journey.getRealstartdatetime());

            if (date != null) {
                // The formatted day/month/year string fills the placeholder of the journey_from
                // resource.
                favoriteDate.setText(itemView.getContext().getResources().getString(R.string.journey_from, outputSDF.format(date)));
            } else {
                favoriteDate.setText(null);
            }
        }
    }
}
