/*
 * Binds one favorite-journey row: a header frame with title, date, from and to texts and a menu
 * icon, plus an included trip result layout. inflate builds the row from
 * favorites_journeys_item_journey and calls bind. bind finds each view by id and wraps the
 * included layout in its own TripResultsV2ItemJourneyBinding. A binding is returned only once all
 * seven views are found; otherwise a NullPointerException names the first id missing.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.R;

public final class FavoritesJourneysItemJourneyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView favoriteDate;

  @NonNull
  public final TextView favoriteFrom;

  @NonNull
  public final FrameLayout favoriteHeader;

  @NonNull
  public final TextView favoriteTitle;

  @NonNull
  public final TextView favoriteTo;

  @NonNull
  public final ImageView menu;

  /**
   * Holds a nested binding, not a plain View, so callers reach the included layout's views through
   * this field. It is built in bind from the view found under trip_results_v2_item_generic.
   */
  @NonNull
  public final TripResultsV2ItemJourneyBinding tripResultsV2ItemGeneric;

  /**
   * Private so that instances come only from bind, which guarantees that every argument is
   * non-null.
   */
  private FavoritesJourneysItemJourneyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView favoriteDate, @NonNull TextView favoriteFrom,
      @NonNull FrameLayout favoriteHeader, @NonNull TextView favoriteTitle,
      @NonNull TextView favoriteTo, @NonNull ImageView menu,
      @NonNull TripResultsV2ItemJourneyBinding tripResultsV2ItemGeneric) {
    this.rootView = rootView;
    this.favoriteDate = favoriteDate;
    this.favoriteFrom = favoriteFrom;
    this.favoriteHeader = favoriteHeader;
    this.favoriteTitle = favoriteTitle;
    this.favoriteTo = favoriteTo;
    this.menu = menu;
    this.tripResultsV2ItemGeneric = tripResultsV2ItemGeneric;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritesJourneysItemJourneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritesJourneysItemJourneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the row's own LinearLayout comes back for bind. The optional
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.favorites_journeys_item_journey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritesJourneysItemJourneyBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a single exit: each failed lookup breaks out with id set to the
    // view that was not found. The order is favorite_date, favorite_from, favorite_header,
    // favorite_title, favorite_to, menu, then the included layout.
    missingId: {
      id = R.id.favorite_date;
      TextView favoriteDate = ViewBindings.findChildViewById(rootView, id);
      if (favoriteDate == null) {
        break missingId;
      }

      id = R.id.favorite_from;
      TextView favoriteFrom = ViewBindings.findChildViewById(rootView, id);
      if (favoriteFrom == null) {
        break missingId;
      }

      id = R.id.favorite_header;
      FrameLayout favoriteHeader = ViewBindings.findChildViewById(rootView, id);
      if (favoriteHeader == null) {
        break missingId;
      }

      id = R.id.favorite_title;
      TextView favoriteTitle = ViewBindings.findChildViewById(rootView, id);
      if (favoriteTitle == null) {
        break missingId;
      }

      id = R.id.favorite_to;
      TextView favoriteTo = ViewBindings.findChildViewById(rootView, id);
      if (favoriteTo == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.trip_results_v2_item_generic;
      // The included layout is first found as a plain View. This is needed because it is passed on
      // to its own binding's bind rather than cast to a widget type.
      View tripResultsV2ItemGeneric = ViewBindings.findChildViewById(rootView, id);
      if (tripResultsV2ItemGeneric == null) {
        break missingId;
      }
      // Binding the included layout runs that layout's own lookups. Whatever that call does on a
      // missing inner view happens inside it, not in this method's missing-view branch.
      TripResultsV2ItemJourneyBinding binding_tripResultsV2ItemGeneric = TripResultsV2ItemJourneyBinding.bind(tripResultsV2ItemGeneric);

      // The root is cast to LinearLayout. This matches the declared type of the rootView field
      // returned by getRoot.
      return new FavoritesJourneysItemJourneyBinding((LinearLayout) rootView, favoriteDate,
          favoriteFrom, favoriteHeader, favoriteTitle, favoriteTo, menu,
          binding_tripResultsV2ItemGeneric);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
