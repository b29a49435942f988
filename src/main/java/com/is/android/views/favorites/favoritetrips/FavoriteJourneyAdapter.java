/*
 * Holds the favorite journey list for a RecyclerView and leaves row creation and binding to the
 * delegates manager it is given. The passed list becomes the adapter's items at construction.
 */
package com.is.android.views.favorites.favoritetrips;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.is.android.domain.favorites.journey.FavoriteJourney;

import java.util.List;

public class FavoriteJourneyAdapter extends ListDelegationAdapter<List<FavoriteJourney>> {

    public FavoriteJourneyAdapter(Activity context, AdapterDelegatesManager<List<FavoriteJourney>> delegates, List<FavoriteJourney> items) {
        super(delegates);

        setItems(items);
    }

    @Nullable
    public FavoriteJourney getItem(int position) {
        if (items == null || (position < 0 || position >= items.size())){
            return null;
        }

        return items.get(position);
    }
}
