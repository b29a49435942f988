/*
 * Binding of a dock socket row: the four views are handed in by the concrete binding, and the
 * socket shown is set through setData.
 */
package com.is.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calberio.model.core.data.serveractionsviews.chargingstationdetail.DockItem;

public abstract class ChargingStationDockSocketItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  /**
   * Holds the socket last bound; getData returns it, so it is null until a concrete binding sets
   * it.
   */
  @Nullable
  protected DockItem.Socket mData;

  protected ChargingStationDockSocketItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView description, ImageView icon, ConstraintLayout root,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.icon = icon;
    this.root = root;
    this.title = title;
  }

  /**
   * Abstract, so how the socket reaches the views is left to the concrete binding.
   */
  public abstract void setData(@Nullable DockItem.Socket data);

  @Nullable
  public DockItem.Socket getData() {
    return mData;
  }
}
