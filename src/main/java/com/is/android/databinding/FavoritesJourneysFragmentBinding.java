/*
 * Binds the favorite-journeys screen: a frame root containing an empty-state frame, a
 * favorite-destination placeholder, a list container, a loading spinner, a swipe-refresh layout
 * and a results list. inflate creates the tree from favorites_journeys_fragment and passes its
 * root to bind. bind resolves all six children by id before constructing the binding. If any child
 * is absent, no binding is produced and a NullPointerException names the first id not found.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.R;
import com.is.android.views.favorites.FavoriteDestinationPlaceHolderLayout;

public final class FavoritesJourneysFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to FrameLayout, so this layout must have a
   * FrameLayout at its root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout emptyView;

  @NonNull
  public final FavoriteDestinationPlaceHolderLayout favoriteDestinationPlaceHolderLayout;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView resultsList;

  /**
   * Only bind calls this, and only after every lookup has returned a view. That is why each field
   * can be declared non-null.
   */
  private FavoritesJourneysFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout emptyView,
      @NonNull FavoriteDestinationPlaceHolderLayout favoriteDestinationPlaceHolderLayout,
      @NonNull FrameLayout listContainer, @NonNull ProgressBar loadingSpinner,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView resultsList) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.favoriteDestinationPlaceHolderLayout = favoriteDestinationPlaceHolderLayout;
    this.listContainer = listContainer;
    this.loadingSpinner = loadingSpinner;
    this.refreshLayout = refreshLayout;
    this.resultsList = resultsList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritesJourneysFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritesJourneysFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is this layout's root, which bind
    // casts. When attachToParent is true, the root is then added to parent by hand.
    View root = inflater.inflate(R.layout.favorites_journeys_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritesJourneysFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: emptyView, favorite_destination_place_holder_layout,
    // list_container, loading_spinner, refreshLayout, results_list. id is updated before each
    // search. If list_container and results_list are both missing, the break happens at
    // list_container, the later lookups are skipped, and the message names list_container.
    missingId: {
      id = R.id.emptyView;
      FrameLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The found view is assigned straight to a FavoriteDestinationPlaceHolderLayout variable. A
      // view of another class under this id fails with a ClassCastException instead of reaching
      // the missing-view branch.
      id = R.id.favorite_destination_place_holder_layout;
      FavoriteDestinationPlaceHolderLayout favoriteDestinationPlaceHolderLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoriteDestinationPlaceHolderLayout == null) {
        break missingId;
      }

      id = R.id.list_container;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.loading_spinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.results_list;
      RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      return new FavoritesJourneysFragmentBinding((FrameLayout) rootView, emptyView,
          favoriteDestinationPlaceHolderLayout, listContainer, loadingSpinner, refreshLayout,
          resultsList);
    }
    // Reached only through a break. id still holds the last id tried, and it is turned into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
