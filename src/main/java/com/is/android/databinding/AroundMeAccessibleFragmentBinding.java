/*
 * Binds the views of the around_me_accessible_fragment layout to typed fields. inflate builds the
 * view tree and passes its root to bind, which looks up a list, a text view and a progress bar by
 * id. bind returns a binding only when all three are found; otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.R;

public final class AroundMeAccessibleFragmentBinding implements ViewBinding {
  /**
   * bind casts the given view to ConstraintLayout, so a layout whose root has any other type fails
   * with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView nextDeparturesList;

  @NonNull
  public final TextView noAreas;

  @NonNull
  public final ProgressBar progress;

  private AroundMeAccessibleFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView nextDeparturesList, @NonNull TextView noAreas,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.nextDeparturesList = nextDeparturesList;
    this.noAreas = noAreas;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AroundMeAccessibleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AroundMeAccessibleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, which bind needs, while
    // the parent still shapes its layout params. Attaching is done by the addView call below.
    View root = inflater.inflate(R.layout.around_me_accessible_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AroundMeAccessibleFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. A break therefore leaves id holding the view
    // that was absent: if noAreas is missing, progress is never looked up and noAreas is reported.
    missingId: {
      id = R.id.nextDeparturesList;
      RecyclerView nextDeparturesList = ViewBindings.findChildViewById(rootView, id);
      if (nextDeparturesList == null) {
        break missingId;
      }

      id = R.id.noAreas;
      TextView noAreas = ViewBindings.findChildViewById(rootView, id);
      if (noAreas == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new AroundMeAccessibleFragmentBinding((ConstraintLayout) rootView,
          nextDeparturesList, noAreas, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
