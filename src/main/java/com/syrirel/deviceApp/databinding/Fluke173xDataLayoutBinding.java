/*
 * Maps the fluke173x_data_layout resource onto typed fields: a LinearLayout root, four TextViews
 * and an inner LinearLayout. inflate builds the tree and passes its root to bind. bind finds each
 * of the five children by ID and, once all are present, wraps them with the root in an immutable
 * holder that getRoot exposes. A missing child stops binding with a NullPointerException naming
 * that ID. A root of another type stops it with a ClassCastException.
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

public final class Fluke173xDataLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView channel;

  @NonNull
  public final TextView column1;

  @NonNull
  public final TextView column2;

  @NonNull
  public final TextView column3;

  /**
   * Looked up among the root's descendants rather than taken from the root, so it names a view
   * distinct from rootView.
   */
  @NonNull
  public final LinearLayout parentLayout;

  private Fluke173xDataLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView channel,
      @NonNull TextView column1, @NonNull TextView column2, @NonNull TextView column3,
      @NonNull LinearLayout parentLayout) {
    this.rootView = rootView;
    this.channel = channel;
    this.column1 = column1;
    this.column2 = column2;
    this.column3 = column3;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fluke173xDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fluke173xDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater build LayoutParams for the root
    // from that parent. The parent itself stays unchanged unless attachToParent is true.
    View root = inflater.inflate(R.layout.fluke173x_data_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fluke173xDataLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in constructor-parameter order. If several IDs are missing, only the first one
      // reached is named. For example, with both channel and column2 absent the message names
      // channel.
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

      id = R.id.column2;
      TextView column2 = ViewBindings.findChildViewById(rootView, id);
      if (column2 == null) {
        break missingId;
      }

      id = R.id.column3;
      TextView column3 = ViewBindings.findChildViewById(rootView, id);
      if (column3 == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // The cast comes only after all five lookups succeed, so a missing child is reported before
      // a wrong root type is ever noticed.
      return new Fluke173xDataLayoutBinding((LinearLayout) rootView, channel, column1, column2,
          column3, parentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
