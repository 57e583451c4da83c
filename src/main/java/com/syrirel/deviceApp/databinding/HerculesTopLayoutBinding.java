/*
 * Holds direct references to the views of hercules_top_layout: a ConstraintLayout root, three
 * ImageView children and one TextView label. inflate builds the tree and passes it to bind. bind
 * looks up the four children by id in a fixed order and stops at the first missing one, which it
 * names in a NullPointerException. A returned binding therefore always has all four fields set.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class HerculesTopLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView holdInrush;

  @NonNull
  public final ImageView iconType;

  @NonNull
  public final TextView minMaxAvgLabel;

  @NonNull
  public final ImageView minMaxType;

  private HerculesTopLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView holdInrush, @NonNull ImageView iconType,
      @NonNull TextView minMaxAvgLabel, @NonNull ImageView minMaxType) {
    this.rootView = rootView;
    this.holdInrush = holdInrush;
    this.iconType = iconType;
    this.minMaxAvgLabel = minMaxAvgLabel;
    this.minMaxType = minMaxType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HerculesTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HerculesTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects; the parent
    // only lends layout parameters.
    View root = inflater.inflate(R.layout.hercules_top_layout, parent, false);
    // Attaching after inflation requires a non-null parent; a null parent here fails inside
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HerculesTopLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.hold_inrush;
      // Lookup covers descendants of rootView only, so a child nested at any depth below the root
      // is still found.
      ImageView holdInrush = ViewBindings.findChildViewById(rootView, id);
      if (holdInrush == null) {
        break missingId;
      }

      id = R.id.icon_type;
      ImageView iconType = ViewBindings.findChildViewById(rootView, id);
      if (iconType == null) {
        break missingId;
      }

      id = R.id.min_max_avg_label;
      TextView minMaxAvgLabel = ViewBindings.findChildViewById(rootView, id);
      if (minMaxAvgLabel == null) {
        break missingId;
      }

      id = R.id.min_max_type;
      ImageView minMaxType = ViewBindings.findChildViewById(rootView, id);
      if (minMaxType == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new HerculesTopLayoutBinding((ConstraintLayout) rootView, holdInrush, iconType,
          minMaxAvgLabel, minMaxType);
    }
    // id holds the failing lookup. For example, if min_max_avg_label is absent, the first two
    // lookups pass and the message carries min_max_avg_label's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
