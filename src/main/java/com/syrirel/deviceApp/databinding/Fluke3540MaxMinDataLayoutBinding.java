/*
 * Wraps one inflated max/min data layout and exposes its root plus sixteen child views as typed
 * fields, so callers skip repeated id lookups. Both inflate overloads build the view tree and pass
 * it to bind, and bind also accepts a tree inflated elsewhere. bind resolves every id in a fixed
 * order and creates the object only when all are found. The instance keeps those same view
 * references for its whole life, while the views themselves stay owned by the tree.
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

public final class Fluke3540MaxMinDataLayoutBinding implements ViewBinding {
  /**
   * Private and typed LinearLayout because bind casts the root to that class; callers reach it
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so any view class with this id is accepted, whereas the TextView and
   * LinearLayout fields need that type at lookup.
   */
  @NonNull
  public final View centerDivider;

  @NonNull
  public final TextView channel;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout llMaxColumn1;

  @NonNull
  public final LinearLayout llMaxColumn2;

  @NonNull
  public final LinearLayout llMaxColumn3;

  @NonNull
  public final LinearLayout llMinColumn;

  @NonNull
  public final TextView max;

  @NonNull
  public final TextView maxColumn1;

  @NonNull
  public final TextView maxColumn2;

  @NonNull
  public final TextView maxColumn3;

  @NonNull
  public final TextView min;

  @NonNull
  public final TextView minColumn1;

  @NonNull
  public final TextView minColumn2;

  @NonNull
  public final TextView minColumn3;

  @NonNull
  public final LinearLayout parentLayout;

  /**
   * Only bind calls this, after checking every argument for null, so nothing is checked again
   * here.
   */
  private Fluke3540MaxMinDataLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View centerDivider, @NonNull TextView channel, @NonNull View divider,
      @NonNull LinearLayout llMaxColumn1, @NonNull LinearLayout llMaxColumn2,
      @NonNull LinearLayout llMaxColumn3, @NonNull LinearLayout llMinColumn, @NonNull TextView max,
      @NonNull TextView maxColumn1, @NonNull TextView maxColumn2, @NonNull TextView maxColumn3,
      @NonNull TextView min, @NonNull TextView minColumn1, @NonNull TextView minColumn2,
      @NonNull TextView minColumn3, @NonNull LinearLayout parentLayout) {
    this.rootView = rootView;
    this.centerDivider = centerDivider;
    this.channel = channel;
    this.divider = divider;
    this.llMaxColumn1 = llMaxColumn1;
    this.llMaxColumn2 = llMaxColumn2;
    this.llMaxColumn3 = llMaxColumn3;
    this.llMinColumn = llMinColumn;
    this.max = max;
    this.maxColumn1 = maxColumn1;
    this.maxColumn2 = maxColumn2;
    this.maxColumn3 = maxColumn3;
    this.min = min;
    this.minColumn1 = minColumn1;
    this.minColumn2 = minColumn2;
    this.minColumn3 = minColumn3;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the very root bind received, so attaching or detaching it moves the tree these
    // fields point into.
    return rootView;
  }

  @NonNull
  public static Fluke3540MaxMinDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container, so its own
    // layout_* attributes are not applied until some parent adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fluke3540MaxMinDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root rather than the
    // parent; a given parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.fluke3540_max_min_data_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fluke3540MaxMinDataLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup and breaks out of this labelled block on the first
    // null. For example, if center_divider is found but channel is not, id is left as R.id.channel
    // and no later lookup runs.
    missingId: {
      id = R.id.center_divider;
      View centerDivider = ViewBindings.findChildViewById(rootView, id);
      if (centerDivider == null) {
        break missingId;
      }

      id = R.id.channel;
      TextView channel = ViewBindings.findChildViewById(rootView, id);
      if (channel == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ll_max_column1;
      LinearLayout llMaxColumn1 = ViewBindings.findChildViewById(rootView, id);
      if (llMaxColumn1 == null) {
        break missingId;
      }

      id = R.id.ll_max_column2;
      LinearLayout llMaxColumn2 = ViewBindings.findChildViewById(rootView, id);
      if (llMaxColumn2 == null) {
        break missingId;
      }

      id = R.id.ll_max_column3;
      LinearLayout llMaxColumn3 = ViewBindings.findChildViewById(rootView, id);
      if (llMaxColumn3 == null) {
        break missingId;
      }

      id = R.id.ll_min_column;
      LinearLayout llMinColumn = ViewBindings.findChildViewById(rootView, id);
      if (llMinColumn == null) {
        break missingId;
      }

      id = R.id.max;
      TextView max = ViewBindings.findChildViewById(rootView, id);
      if (max == null) {
        break missingId;
      }

      id = R.id.max_column1;
      TextView maxColumn1 = ViewBindings.findChildViewById(rootView, id);
      if (maxColumn1 == null) {
        break missingId;
      }

      id = R.id.max_column2;
      TextView maxColumn2 = ViewBindings.findChildViewById(rootView, id);
      if (maxColumn2 == null) {
        break missingId;
      }

      id = R.id.max_column3;
      TextView maxColumn3 = ViewBindings.findChildViewById(rootView, id);
      if (maxColumn3 == null) {
        break missingId;
      }

      id = R.id.min;
      TextView min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.min_column1;
      TextView minColumn1 = ViewBindings.findChildViewById(rootView, id);
      if (minColumn1 == null) {
        break missingId;
      }

      id = R.id.min_column2;
      TextView minColumn2 = ViewBindings.findChildViewById(rootView, id);
      if (minColumn2 == null) {
        break missingId;
      }

      id = R.id.min_column3;
      TextView minColumn3 = ViewBindings.findChildViewById(rootView, id);
      if (minColumn3 == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; a root that is not a LinearLayout makes
      // this cast throw ClassCastException.
      return new Fluke3540MaxMinDataLayoutBinding((LinearLayout) rootView, centerDivider, channel,
          divider, llMaxColumn1, llMaxColumn2, llMaxColumn3, llMinColumn, max, maxColumn1,
          maxColumn2, maxColumn3, min, minColumn1, minColumn2, minColumn3, parentLayout);
    }
    // getResourceName gives the full package:type/entry form, so a missing channel reads as
    // "Missing required view with ID: <package>:id/channel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
