/*
 * Binds a tile layout rooted at a LinearLayout that holds a channel label, three text columns each
 * paired with a LinearLayout, a plain divider View and a LinearLayout kept in parentLayout.
 * inflate creates the tree and delegates to bind. bind resolves all nine children by id before
 * calling the private constructor, so the public fields are set once and are never null. A missing
 * child makes bind throw with that child's resource name instead of returning.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class Fc3540DataTilesLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView channel;

  @NonNull
  public final TextView column1;

  @NonNull
  public final LinearLayout column1Layout;

  @NonNull
  public final TextView column2;

  @NonNull
  public final LinearLayout column2Layout;

  @NonNull
  public final TextView column3;

  @NonNull
  public final LinearLayout column3Layout;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout parentLayout;

  private Fc3540DataTilesLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView channel,
      @NonNull TextView column1, @NonNull LinearLayout column1Layout, @NonNull TextView column2,
      @NonNull LinearLayout column2Layout, @NonNull TextView column3,
      @NonNull LinearLayout column3Layout, @NonNull View divider,
      @NonNull LinearLayout parentLayout) {
    this.rootView = rootView;
    this.channel = channel;
    this.column1 = column1;
    this.column1Layout = column1Layout;
    this.column2 = column2;
    this.column2Layout = column2Layout;
    this.column3 = column3;
    this.column3Layout = column3Layout;
    this.divider = divider;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fc3540DataTilesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the tile is inflated detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fc3540DataTilesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the tile itself rather than parent. parent is still passed
    // for layout parameters and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fc3540_data_tiles_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fc3540DataTilesLayoutBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the exception.
    int id;
    // The nine lookups run in field order and stop at the first null, so if column2 and divider
    // are both absent the message names column2.
    missingId: {
      id = R.id.channel;
      TextView channel = ViewBindings.findChildViewById(rootView, id);
      if (channel == null) {
        break missingId;
      }

      id = R.id.column1;
      TextView column1 = ViewBindings.findChildViewById(rootView, id);
      if (column1 == null) {
        break missingId;
      }

      id = R.id.column1_layout;
      LinearLayout column1Layout = ViewBindings.findChildViewById(rootView, id);
      if (column1Layout == null) {
        break missingId;
      }

      id = R.id.column2;
      TextView column2 = ViewBindings.findChildViewById(rootView, id);
      if (column2 == null) {
        break missingId;
      }

      id = R.id.column2_layout;
      LinearLayout column2Layout = ViewBindings.findChildViewById(rootView, id);
      if (column2Layout == null) {
        break missingId;
      }

      id = R.id.column3;
      TextView column3 = ViewBindings.findChildViewById(rootView, id);
      if (column3 == null) {
        break missingId;
      }

      id = R.id.column3_layout;
      LinearLayout column3Layout = ViewBindings.findChildViewById(rootView, id);
      if (column3Layout == null) {
        break missingId;
      }

      id = R.id.divider;
      // Declared as a plain View, so a view of any type with this id passes; only a null result
      // breaks out.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      // parentLayout is found by id like the other children rather than taken from the root, so
      // the layout must contain a view with this id for bind to succeed.
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // Reached only when all nine views were found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new Fc3540DataTilesLayoutBinding((LinearLayout) rootView, channel, column1,
          column1Layout, column2, column2Layout, column3, column3Layout, divider, parentLayout);
    }
    // The resource name of the failing id is added to the message so the missing view can be
    // located in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
