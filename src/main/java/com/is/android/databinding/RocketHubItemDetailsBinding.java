/*
 * Holds typed references to the views of the rocket_hub_item_details layout, so callers reach them
 * without their own id lookups. Both inflate overloads inflate that layout and hand its root to
 * bind. bind looks up each of the fifteen required children by id in a fixed order and throws on
 * the first one that is absent. Only bind calls the private constructor, so every instance has all
 * fields set, and getRoot returns the layout's top ConstraintLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.calberio.design.compose.common.LoadableButtonView;
import com.is.android.R;

public final class RocketHubItemDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which satisfies the ViewBinding contract with
   * the narrower ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final View buttonDivider;

  @NonNull
  public final MaterialCardView detailHeaderCard;

  @NonNull
  public final ConstraintLayout detailHeaderContainer;

  @NonNull
  public final LoadableButtonView firstAction;

  @NonNull
  public final TextView firstActionSoon;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconBackground;

  @NonNull
  public final Guideline iconBackgroundGuideline;

  @NonNull
  public final ImageView iconDarkBackground;

  @NonNull
  public final TextView itemDescription;

  @NonNull
  public final TextView partnersHeader;

  @NonNull
  public final RecyclerView partnersList;

  @NonNull
  public final LoadableButtonView secondAction;

  @NonNull
  public final TextView secondActionSoon;

  private RocketHubItemDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonContainer, @NonNull View buttonDivider,
      @NonNull MaterialCardView detailHeaderCard, @NonNull ConstraintLayout detailHeaderContainer,
      @NonNull LoadableButtonView firstAction, @NonNull TextView firstActionSoon,
      @NonNull ImageView icon, @NonNull ImageView iconBackground,
      @NonNull Guideline iconBackgroundGuideline, @NonNull ImageView iconDarkBackground,
      @NonNull TextView itemDescription, @NonNull TextView partnersHeader,
      @NonNull RecyclerView partnersList, @NonNull LoadableButtonView secondAction,
      @NonNull TextView secondActionSoon) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.buttonDivider = buttonDivider;
    this.detailHeaderCard = detailHeaderCard;
    this.detailHeaderContainer = detailHeaderContainer;
    this.firstAction = firstAction;
    this.firstActionSoon = firstActionSoon;
    this.icon = icon;
    this.iconBackground = iconBackground;
    this.iconBackgroundGuideline = iconBackgroundGuideline;
    this.iconDarkBackground = iconDarkBackground;
    this.itemDescription = itemDescription;
    this.partnersHeader = partnersHeader;
    this.partnersList = partnersList;
    this.secondAction = secondAction;
    this.secondActionSoon = secondActionSoon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RocketHubItemDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_ attributes are not resolved against any
    // container; the caller must add getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RocketHubItemDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below. With attach
    // set to true, inflate would return the parent instead of the layout root, and bind would then
    // search the wrong view.
    View root = inflater.inflate(R.layout.rocket_hub_item_details, parent, false);
    // A caller passing true must also pass a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RocketHubItemDetailsBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept outside the labelled block, so after a break it still
    // names the exact view that was not found.
    int id;
    // Each lookup breaks out of this block on null. Reaching the return at its end means all
    // fifteen children were found.
    missingId: {
      id = R.id.buttonContainer;
      // The lookup is generic, so its result is cast to the declared type on assignment. A view of
      // another class under this id fails with a ClassCastException rather than the missing-view
      // error.
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.buttonDivider;
      View buttonDivider = ViewBindings.findChildViewById(rootView, id);
      if (buttonDivider == null) {
        break missingId;
      }

      id = R.id.detailHeaderCard;
      MaterialCardView detailHeaderCard = ViewBindings.findChildViewById(rootView, id);
      if (detailHeaderCard == null) {
        break missingId;
      }

      id = R.id.detailHeaderContainer;
      ConstraintLayout detailHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailHeaderContainer == null) {
        break missingId;
      }

      id = R.id.firstAction;
      LoadableButtonView firstAction = ViewBindings.findChildViewById(rootView, id);
      if (firstAction == null) {
        break missingId;
      }

      id = R.id.firstActionSoon;
      TextView firstActionSoon = ViewBindings.findChildViewById(rootView, id);
      if (firstActionSoon == null) {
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

      id = R.id.itemDescription;
      TextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.partnersHeader;
      TextView partnersHeader = ViewBindings.findChildViewById(rootView, id);
      if (partnersHeader == null) {
        break missingId;
      }

      id = R.id.partnersList;
      RecyclerView partnersList = ViewBindings.findChildViewById(rootView, id);
      if (partnersList == null) {
        break missingId;
      }

      id = R.id.secondAction;
      LoadableButtonView secondAction = ViewBindings.findChildViewById(rootView, id);
      if (secondAction == null) {
        break missingId;
      }

      id = R.id.secondActionSoon;
      TextView secondActionSoon = ViewBindings.findChildViewById(rootView, id);
      if (secondActionSoon == null) {
        break missingId;
      }

      // rootView itself is cast here, not looked up. A root that is not a ConstraintLayout throws
      // a ClassCastException, but only after every child lookup has succeeded.
      return new RocketHubItemDetailsBinding((ConstraintLayout) rootView, buttonContainer,
          buttonDivider, detailHeaderCard, detailHeaderContainer, firstAction, firstActionSoon,
          icon, iconBackground, iconBackgroundGuideline, iconDarkBackground, itemDescription,
          partnersHeader, partnersList, secondAction, secondActionSoon);
    }
    // getResourceName gives the package:type/name form of the failing id. A missing partnersList,
    // for example, yields a name ending in id/partnersList.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return of bind true for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
