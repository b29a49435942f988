/*
 * Shows the stored favorite journeys in a list that can be pulled to refresh, opened, removed and
 * reordered. The view is inflated and its children looked up first; onViewCreated then wires the
 * layout manager, spacing, adapter and refresh listener. Each resume and each pull re-reads the
 * whole list from the shared store and replaces the adapter's items. Row and menu clicks find
 * their row from the clicked view and drop positions the adapter rejects. Removals and swaps
 * change the adapter's list and are written back to the store.
 */
package com.is.android.views.favorites.favoritetrips;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;
import com.calberio.sdktagmanager.SDKTagManager;
import com.calberio.sdktagmanager.events.XitiChapters;
import com.calberio.sdktagmanager.events.XitiEvents;
import com.is.android.R;
import com.is.android.components.itemdecoration.VerticalSpaceItemDecoration;
import com.is.android.components.view.menu.ReorderPopupMenu;
import com.is.android.domain.favorites.journey.FavoriteJourney;
import com.is.android.tools.Tools;
import com.is.android.views.MainCalbeRio;
import com.is.android.views.roadmapv2.RoadMapFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class FavoriteJourneyListFragment extends Fragment {
    ViewGroup listContainer;
    ProgressBar loadingIndicator;
    RecyclerView recyclerView;
    View emptyView;
    SwipeRefreshLayout swipeLayout;

    private FavoriteJourneyAdapter adapter;
    /**
     * Removals and reorders made here are written straight through to this shared store, where the
     * legacy favourites moved at start.
     */
    private FavoriteJourneyStore legacyFavoriteJourneyManager = KoinJavaComponent.get(FavoriteJourneyStore.class);
    /**
     * Resolved lazily, so the tag manager is fetched on the first tracked click.
     */
    private Lazy<SDKTagManager> sdkTagManager = KoinJavaComponent.inject(SDKTagManager.class);

    public static FavoriteJourneyListFragment newInstance() {
        // The bundle stays empty; the fragment reads no arguments.
        Bundle args = new Bundle();

        FavoriteJourneyListFragment fragment = new FavoriteJourneyListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favorites_journeys_fragment, container, false);

        initView(view);
        return view;
    }

    private void initView(View view) {
        loadingIndicator = view.findViewById(R.id.loading_spinner);
        recyclerView = view.findViewById(R.id.results_list);
        emptyView = view.findViewById(R.id.emptyView);
        swipeLayout = view.findViewById(R.id.refreshLayout);
        listContainer = view.findViewById(R.id.list_container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A 16dp gap between rows, converted to pixels for the screen density.
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration((int) Tools.convertDpToPixel(16.0F, getActivity())));

        // Builds the adapter before it is attached on the next line.
        initAdapter();
        recyclerView.setAdapter(adapter);

        swipeLayout.setOnRefreshListener(this::refreshFavorites);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Shows the spinner and hides the list until the refresh in onResume replaces it.
        showLoading(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so favorites changed elsewhere appear when the user returns.
        this.refreshFavorites();
    }

    private void initAdapter() {
        final AdapterDelegatesManager<List<FavoriteJourney>> delegationsManager = new AdapterDelegatesManager<>();
        FragmentActivity context = getActivity();

        if (context == null) {
            return;
        }

        delegationsManager.addDelegate(new FavoriteJourneyAdapterDelegate(context, onJourneyClickListener, onJourneyMenuClickListener));

        // Starts empty; refreshFavorites supplies the real items.
        adapter = new FavoriteJourneyAdapter(context, delegationsManager, new ArrayList<>());
    }

    private void refreshFavorites() {
        showLoading(true);
        // The read is synchronous, so the spinner shown just above is hidden again in the same
        // call, which also stops the pull-to-refresh indicator.
        List<FavoriteJourney> favoriteJourneys = legacyFavoriteJourneyManager.getAll();
        showLoading(false);

        // A null or empty result shows the empty view and leaves the adapter's earlier items in
        // place.
        if (favoriteJourneys == null || favoriteJourneys.isEmpty()) {
            showError(true);
            return;
        }

        showError(false);
        // The whole list is replaced rather than edited, hence a full data-set change.
        adapter.setItems(favoriteJourneys);
        adapter.notifyDataSetChanged();
    }

    private View.OnClickListener onJourneyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position comes from the clicked descendant view; getItem turns any out-of-range
            // position into null, and the click is then dropped.
            FavoriteJourney favoriteJourney = adapter.getItem(Tools.getItemPositionForDescendantView(recyclerView, v));

            if (favoriteJourney == null) {
                return;
            }

            // Sends the favorites click event with the favourites and journey chapters, marked as
            // non-ticketing; each lambda returns null because it stands for a Kotlin callback
            // returning Unit.
            sdkTagManager.getValue().track(
                XitiEvents.CLICK_FAVORITES.getValue(),
                trackBuilder -> {
                    trackBuilder.xiti(xitiTrackBuilder -> {
                        xitiTrackBuilder.setTicketing(false);
                        xitiTrackBuilder.setType(XitiEvents.TYPE_EVENT.getValue());
                        xitiTrackBuilder.setChapter1(XitiChapters.MY_FAVOURITES.getValue());
                        xitiTrackBuilder.setChapter2(XitiChapters.JOURNEY.getValue());
                        return null;
                    });
                    return null;
                }
            );

            // Navigation happens only inside MainCalbeRio. Under any other activity, the
            // click is tracked but nothing opens.
            if (getActivity() instanceof MainCalbeRio) {
                RoadMapFragment fragment = RoadMapFragment.Companion.newInstance(favoriteJourney.getJourney().getUUID(), false);
                ((MainCalbeRio) getActivity()).getNavController().navigate(fragment, fragment.getArguments());
            }
        }
    };

    private View.OnClickListener onJourneyMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Captured once when the menu opens; the remove callback below uses this value.
            int itemPosition = Tools.getItemPositionForDescendantView(recyclerView, v);
            FavoriteJourney favoriteJourney = adapter.getItem(itemPosition);

            if (favoriteJourney == null) {
                return;
            }

            // The menu gets the current item count and this row's position, together with the
            // listener that applies the chosen action.
            ReorderPopupMenu menu = new ReorderPopupMenu(v.getContext(), v, R.menu.favorites_journeys_item_menu, adapter.getItemCount(), itemPosition, new ReorderPopupMenu.OnReorderListener() {
                @Override
                public void onRemoveItem(int position) {
                    // Removes the favorite from the adapter's list, animates the removal, then
                    // deletes it from the store by journey id; if the list becomes empty, the
                    // empty view is shown.
                    FavoriteJourney favoriteJourney = adapter.getItems().remove(itemPosition);
                    adapter.notifyItemRemoved(itemPosition);
                    legacyFavoriteJourneyManager.remove(favoriteJourney.getJourney().getId());
                    if (adapter.getItems().isEmpty()) {
                        showError(true);
                    }
                }

                @Override
                public void onSwapItems(int fromPos, int newPos) {
                    List<FavoriteJourney> favoriteJourneys = adapter.getItems();
                    // Swaps the two entries in the adapter's list, animates the move, then stores
                    // the whole reordered list so the new order survives later refreshes.
                    Collections.swap(favoriteJourneys, fromPos, newPos);
                    adapter.notifyItemMoved(fromPos, newPos);
                    legacyFavoriteJourneyManager.set(favoriteJourneys);
                }
            });

            menu.show();
            // Each menu item goes through onReorderMenuItemClick; items it does not handle return
            // false.
            menu.setOnMenuItemClickListener(item -> {
                if (menu.onReorderMenuItemClick(item)) {
                    return true;
                }

                return false;
            });
        }
    };

    private void showLoading(boolean isLoading) {
        // Only a finished load stops the swipe indicator; starting a load leaves it unchanged.
        if (swipeLayout != null && !isLoading) {
            swipeLayout.setRefreshing(false);
        }

        loadingIndicator.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        listContainer.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    private void showError(boolean isError) {
        // The empty view and the list are never visible together.
        emptyView.setVisibility(isError ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isError ? View.GONE : View.VISIBLE);
    }
}
