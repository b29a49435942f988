/*
 * Wraps the rocket_hub_item_details_operator layout, whose root is a single ImageView with no
 * children to look up, so bind only null-checks and casts the view it is given.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

public final class RocketHubItemDetailsOperatorBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private RocketHubItemDetailsOperatorBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static RocketHubItemDetailsOperatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RocketHubItemDetailsOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rocket_hub_item_details_operator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RocketHubItemDetailsOperatorBinding bind(@NonNull View rootView) {
    // The explicit check keeps the @NonNull contract even when a non-annotated caller passes null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView fails here with a ClassCastException.
    return new RocketHubItemDetailsOperatorBinding((ImageView) rootView);
  }
}
