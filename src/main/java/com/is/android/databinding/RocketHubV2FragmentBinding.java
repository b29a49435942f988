/*
 * Binds the rocket_hub_v2_fragment layout: a CoordinatorLayout root holding a close button, an
 * error text, a progress container and a RecyclerView. inflate inflates the layout without
 * attaching and passes it to bind. bind resolves the four children by id in order and throws with
 * the name of the first one that is missing, and only bind reaches the private constructor.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.is.android.R;

public final class RocketHubV2FragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ConstraintLayout progress;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Refers to the same CoordinatorLayout object as rootView; both come from casting the view
   * passed to bind.
   */
  @NonNull
  public final CoordinatorLayout rocketRoot;

  private RocketHubV2FragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton closeButton, @NonNull TextView errorText,
      @NonNull ConstraintLayout progress, @NonNull RecyclerView recyclerView,
      @NonNull CoordinatorLayout rocketRoot) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.errorText = errorText;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.rocketRoot = rocketRoot;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RocketHubV2FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RocketHubV2FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call, so bind always receives the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.rocket_hub_v2_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RocketHubV2FragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup breaks out to the throw below, with id still holding the view that was not
    // found.
    missingId: {
      id = R.id.closeButton;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.progress;
      ConstraintLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root needs no lookup because it is the view passed in. A root of any other type fails
      // here with a ClassCastException, after the child lookups have passed.
      CoordinatorLayout rocketRoot = (CoordinatorLayout) rootView;

      return new RocketHubV2FragmentBinding((CoordinatorLayout) rootView, closeButton, errorText,
          progress, recyclerView, rocketRoot);
    }
    // The message carries the resource name of the missing id, so a failure points straight at the
    // layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
