/*
 * Binds the detail bottom-sheet layout, whose root is a NestedScrollView holding a LinearLayout
 * with the id detailRootView. inflate always inflates without attaching, adds the root to the
 * parent by hand only when asked, and then hands the root to bind. bind looks up the LinearLayout
 * and casts the root.
 */
package com.calberio.homearoundme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.homearoundme.R;

public final class AroundMeDetailBottomSheetFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout detailRootView;

  private AroundMeDetailBottomSheetFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout detailRootView) {
    this.rootView = rootView;
    this.detailRootView = detailRootView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AroundMeDetailBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which bind needs for its cast.
    View root = inflater.inflate(R.layout.around_me_detail_bottom_sheet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AroundMeDetailBottomSheetFragmentBinding bind(@NonNull View rootView) {
    int id = R.id.detailRootView;
    LinearLayout detailRootView = ViewBindings.findChildViewById(rootView, id);
    if (detailRootView == null) {
      // A layout without that view fails at once, and the message carries the resource name of the
      // missing id.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast assumes rootView is the layout's NestedScrollView root; any other view throws
    // ClassCastException.
    return new AroundMeDetailBottomSheetFragmentBinding((NestedScrollView) rootView, detailRootView);
  }
}
