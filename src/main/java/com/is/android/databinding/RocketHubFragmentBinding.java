/*
 * Binds the rocket_hub_fragment screen layout under a CoordinatorLayout root. inflate creates the
 * tree and calls bind, which needs six descendants: app bar, close button, error text, expenses
 * stub, progress container and list. It returns a holder with all of them or throws naming the
 * first one absent, and the root is stored twice, privately for getRoot and publicly as
 * rocketRoot.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.is.android.R;

public final class RocketHubFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as rocketRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final TextView errorText;

  /**
   * Holds the ViewStub itself, not any view it may later inflate, so bind only needs the stub
   * present.
   */
  @NonNull
  public final ViewStub expensesButton;

  @NonNull
  public final ConstraintLayout progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CoordinatorLayout rocketRoot;

  private RocketHubFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton closeButton,
      @NonNull TextView errorText, @NonNull ViewStub expensesButton,
      @NonNull ConstraintLayout progress, @NonNull RecyclerView recyclerView,
      @NonNull CoordinatorLayout rocketRoot) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.closeButton = closeButton;
    this.errorText = errorText;
    this.expensesButton = expensesButton;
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
  public static RocketHubFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RocketHubFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes bind receive the layout root; parent only provides layout params.
    View root = inflater.inflate(R.layout.rocket_hub_fragment, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RocketHubFragmentBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so after a break this is the id that failed; e.g. with
    // no progress view, the first four lookups pass and R.id.progress is reported.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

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

      id = R.id.expensesButton;
      ViewStub expensesButton = ViewBindings.findChildViewById(rootView, id);
      if (expensesButton == null) {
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

      // Cast only after every child is found, so missing ids are reported before a root of another
      // type raises ClassCastException.
      CoordinatorLayout rocketRoot = (CoordinatorLayout) rootView;

      return new RocketHubFragmentBinding((CoordinatorLayout) rootView, appBarLayout, closeButton,
          errorText, expensesButton, progress, recyclerView, rocketRoot);
    }
    // Reached only by a break; the id from the failed lookup is turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
