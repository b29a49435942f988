/*
 * Binds the layout hint_text_view: a LinearLayout root with a hint text, a start image and a main
 * text. inflate creates the views and hands them to bind, which looks up every child by id. bind
 * throws with the name of the first child missing, so a renamed or removed id surfaces as soon as
 * the binding is made.
 */
package com.calberio.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.design.R;

public final class HintTextViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView startDrawable;

  @NonNull
  public final TextView text;

  private HintTextViewBinding(@NonNull LinearLayout rootView, @NonNull TextView hint,
      @NonNull ImageView startDrawable, @NonNull TextView text) {
    this.rootView = rootView;
    this.hint = hint;
    this.startDrawable = startDrawable;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HintTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HintTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false here so the parent only lends its layout params, and the add is
    // done below only when asked.
    View root = inflater.inflate(R.layout.hint_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintTextViewBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search so that, after a break, it names the missing child. The
    // checks go hint, start_drawable, text, and stop at the first missing one.
    missingId: {
      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.start_drawable;
      ImageView startDrawable = ViewBindings.findChildViewById(rootView, id);
      if (startDrawable == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a LinearLayout.
      return new HintTextViewBinding((LinearLayout) rootView, hint, startDrawable, text);
    }
    // The full resource name, such as package:id/entry, makes the error point at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
