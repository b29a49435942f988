/*
 * Binds the layout alert_dialog_with_anim_header: a LinearLayout root holding a title, a body text
 * and a header frame. inflate creates the view tree and passes it to bind, which finds each
 * required child by id. bind fails with the resource name of the first child it can't find, so an
 * id removed from the layout fails here rather than later. The one-argument inflate uses no
 * parent, so no parent layout params apply.
 */
package com.calberio.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.design.R;

public final class AlertDialogWithAnimHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final TextView title;

  private AlertDialogWithAnimHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView body,
      @NonNull FrameLayout header, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.header = header;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogWithAnimHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogWithAnimHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToParent false gets the parent's layout params, while
    // adding it to the parent stays under the flag.
    View root = inflater.inflate(R.layout.alert_dialog_with_anim_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogWithAnimHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id names the missing view. The checks
    // run in the order body, header, title.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new AlertDialogWithAnimHeaderBinding((LinearLayout) rootView, body, header, title);
    }
    // getResourceName gives the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
