/*
 * Wraps the rocket_hub_expenses_button layout, whose single root view is a MaterialButton. inflate
 * creates it and bind casts it, with no child lookups.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.is.android.R;

public final class RocketHubExpensesButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialButton root;

  private RocketHubExpensesButtonBinding(@NonNull MaterialButton root) {
    this.root = root;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return root;
  }

  @NonNull
  public static RocketHubExpensesButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RocketHubExpensesButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the button itself; attaching happens only on request.
    View root = inflater.inflate(R.layout.rocket_hub_expenses_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RocketHubExpensesButtonBinding bind(@NonNull View rootView) {
    // A null root fails here with a message naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the layout root is not a MaterialButton.
    return new RocketHubExpensesButtonBinding((MaterialButton) rootView);
  }
}
