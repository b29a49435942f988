/*
 * View binding of a direction section row whose root is the section itself: inflate inflates the
 * layout and passes it to bind, which finds the line icon and the text and fails with the missing
 * view's resource name.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.R;
import com.is.android.components.view.LineIconView;

public final class NextDeparturesDirectionSectionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout nextDepartureDirectionSection;

  @NonNull
  public final LineIconView nextDepartureDirectionSectionLineIcon;

  @NonNull
  public final TextView nextDepartureDirectionSectionText;

  private NextDeparturesDirectionSectionItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout nextDepartureDirectionSection,
      @NonNull LineIconView nextDepartureDirectionSectionLineIcon,
      @NonNull TextView nextDepartureDirectionSectionText) {
    this.rootView = rootView;
    this.nextDepartureDirectionSection = nextDepartureDirectionSection;
    this.nextDepartureDirectionSectionLineIcon = nextDepartureDirectionSectionLineIcon;
    this.nextDepartureDirectionSectionText = nextDepartureDirectionSectionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NextDeparturesDirectionSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand, so root is the row itself and not the parent
    // that inflate returns when attaching.
    View root = inflater.inflate(R.layout.next_departures_direction_section_item, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NextDeparturesDirectionSectionItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that was
    // not found.
    missingId: {
      // The root and the section field are the same view; the layout must have a LinearLayout as
      // its root or this cast throws.
      LinearLayout nextDepartureDirectionSection = (LinearLayout) rootView;

      id = R.id.nextDepartureDirectionSectionLineIcon;
      LineIconView nextDepartureDirectionSectionLineIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextDepartureDirectionSectionLineIcon == null) {
        break missingId;
      }

      id = R.id.nextDepartureDirectionSectionText;
      TextView nextDepartureDirectionSectionText = ViewBindings.findChildViewById(rootView, id);
      if (nextDepartureDirectionSectionText == null) {
        break missingId;
      }

      return new NextDeparturesDirectionSectionItemBinding((LinearLayout) rootView,
          nextDepartureDirectionSection, nextDepartureDirectionSectionLineIcon,
          nextDepartureDirectionSectionText);
    }
    // Example: with the text view absent, id holds R.id.nextDepartureDirectionSectionText and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
