/*
 * Binds the views of the around_me_accessible_item layout: a divider, a nested RecyclerView and a
 * stop area name. inflate builds the tree and hands its root to bind. bind either returns a
 * binding holding all three views or throws a NullPointerException that names the missing id.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.R;

public final class AroundMeAccessibleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView nextDeparturesList;

  @NonNull
  public final TextView stopAreaName;

  /**
   * Kept private so that a binding comes only from bind, where every field has been checked for
   * null.
   */
  private AroundMeAccessibleItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull RecyclerView nextDeparturesList, @NonNull TextView stopAreaName) {
    this.rootView = rootView;
    this.divider = divider;
    this.nextDeparturesList = nextDeparturesList;
    this.stopAreaName = stopAreaName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AroundMeAccessibleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AroundMeAccessibleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here so the call returns the inflated item root and not the parent. Attaching,
    // when requested, happens explicitly next.
    View root = inflater.inflate(R.layout.around_me_accessible_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AroundMeAccessibleItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order divider, nextDeparturesList, stopAreaName. When several views
    // are missing, only the first one in that order is named in the exception.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.nextDeparturesList;
      RecyclerView nextDeparturesList = ViewBindings.findChildViewById(rootView, id);
      if (nextDeparturesList == null) {
        break missingId;
      }

      id = R.id.stopAreaName;
      TextView stopAreaName = ViewBindings.findChildViewById(rootView, id);
      if (stopAreaName == null) {
        break missingId;
      }

      // This is reached only after all three lookups succeed. The cast assumes the layout's root
      // is a ConstraintLayout.
      return new AroundMeAccessibleItemBinding((ConstraintLayout) rootView, divider,
          nextDeparturesList, stopAreaName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
