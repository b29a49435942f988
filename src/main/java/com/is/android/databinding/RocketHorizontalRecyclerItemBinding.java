/*
 * Wraps a layout whose root is itself the RecyclerView, so bind needs no child lookups. inflate
 * creates the view and calls bind, which casts it and stores it twice.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

public final class RocketHorizontalRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final RecyclerView root;

  /**
   * Same object as root, passed twice by bind.
   */
  @NonNull
  public final RecyclerView rootView;

  private RocketHorizontalRecyclerItemBinding(@NonNull RecyclerView root,
      @NonNull RecyclerView rootView) {
    this.root = root;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static RocketHorizontalRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RocketHorizontalRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rocket_horizontal_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RocketHorizontalRecyclerItemBinding bind(@NonNull View rootView) {
    // With no child ids to check, the only failure cases are a null root here and a wrong root
    // type in the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a RecyclerView.
    RecyclerView rootView_ = (RecyclerView) rootView;

    return new RocketHorizontalRecyclerItemBinding((RecyclerView) rootView, rootView_);
  }
}
