/*
 * Binds the layout detail_secondary_button_layout, whose root view is itself a MaterialButton. The
 * binding therefore holds no child views, and getRoot returns the button. inflate creates the view
 * and hands it to bind, which only checks the view for null and casts it.
 */
package com.calberio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calberio.core.util.R;
import com.google.android.material.button.MaterialButton;

public final class DetailSecondaryButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  private DetailSecondaryButtonLayoutBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailSecondaryButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToParent false gives the view the parent's layout
    // params, while adding it to the parent stays under the flag below.
    View root = inflater.inflate(R.layout.detail_secondary_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailSecondaryButtonLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A view that is not a MaterialButton makes this cast throw ClassCastException.
    return new DetailSecondaryButtonLayoutBinding((MaterialButton) rootView);
  }
}
