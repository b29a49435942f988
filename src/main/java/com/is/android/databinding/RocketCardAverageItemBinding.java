/*
 * Gives typed access to the views of the rocket_card_average_item layout. inflate builds the view
 * tree and hands its root to bind, which looks up each required child by id and stores them all in
 * one immutable holder. The lookups run in a fixed order and stop at the first absent view, so
 * dropping any of these ids from the layout makes every bind fail instead of giving a partial
 * binding.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.is.android.R;

public final class RocketCardAverageItemBinding implements ViewBinding {
  /**
   * Backs getRoot(); it is the same card object as the public rootView field, because bind passes
   * the one root view for both.
   */
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final MaterialCardView descriptionCard;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconBackground;

  @NonNull
  public final Guideline iconBackgroundGuideline;

  @NonNull
  public final ImageView iconDarkBackground;

  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final TextView title;

  private RocketCardAverageItemBinding(@NonNull MaterialCardView root,
      @NonNull ConstraintLayout constraintContainer, @NonNull MaterialCardView descriptionCard,
      @NonNull ImageView icon, @NonNull ImageView iconBackground,
      @NonNull Guideline iconBackgroundGuideline, @NonNull ImageView iconDarkBackground,
      @NonNull MaterialCardView rootView, @NonNull TextView title) {
    this.root = root;
    this.constraintContainer = constraintContainer;
    this.descriptionCard = descriptionCard;
    this.icon = icon;
    this.iconBackground = iconBackground;
    this.iconBackgroundGuideline = iconBackgroundGuideline;
    this.iconDarkBackground = iconDarkBackground;
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static RocketCardAverageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RocketCardAverageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the returned view is the layout root rather than the parent; parent
    // still lends its layout params to the root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.rocket_card_average_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RocketCardAverageItemBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still names the view not found; e.g. if
    // icon is missing, constraintContainer and descriptionCard pass, id holds R.id.icon and the
    // message ends with that id's resource name.
    int id;
    missingId: {
      id = R.id.constraintContainer;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R.id.descriptionCard;
      MaterialCardView descriptionCard = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCard == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconBackground;
      ImageView iconBackground = ViewBindings.findChildViewById(rootView, id);
      if (iconBackground == null) {
        break missingId;
      }

      id = R.id.iconBackgroundGuideline;
      Guideline iconBackgroundGuideline = ViewBindings.findChildViewById(rootView, id);
      if (iconBackgroundGuideline == null) {
        break missingId;
      }

      id = R.id.iconDarkBackground;
      ImageView iconDarkBackground = ViewBindings.findChildViewById(rootView, id);
      if (iconDarkBackground == null) {
        break missingId;
      }

      // Cast only after the first six children are found, so a missing earlier child is reported
      // before a wrong root type raises ClassCastException here.
      MaterialCardView rootView_ = (MaterialCardView) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RocketCardAverageItemBinding((MaterialCardView) rootView, constraintContainer,
          descriptionCard, icon, iconBackground, iconBackgroundGuideline, iconDarkBackground,
          rootView_, title);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
