/*
 * View binding of a journey row: bind finds the journey times text in a row whose root is a
 * LinearLayout; there is no inflate, so callers inflate the row themselves.
 */
package com.is.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.R;

public final class TripResultsV2ItemJourneyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView journeyTimes;

  private TripResultsV2ItemJourneyBinding(@NonNull LinearLayout rootView, @NonNull TextView journeyTimes) {
    this.rootView = rootView;
    this.journeyTimes = journeyTimes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripResultsV2ItemJourneyBinding bind(@NonNull View rootView) {
    int id = R.id.journey_times;
    TextView journeyTimes = ViewBindings.findChildViewById(rootView, id);
    // A missing view fails here with its resource name instead of leaving a null field.
    if (journeyTimes == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast throws when the row's root is not a LinearLayout.
    return new TripResultsV2ItemJourneyBinding((LinearLayout) rootView, journeyTimes);
  }
}
