/*
 * Holds typed references to the hudson_capture_rcd_time_autotest_layout resource: a LinearLayout
 * root and six TextView items. The inflate overloads build the tree and pass it to bind, which
 * checks the six ids in order and calls the private constructor only when all exist.
 * HudsonCaptureMainLayoutBinding also calls bind on its included copy of this layout. A missing id
 * raises a NullPointerException naming that id.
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

public final class HudsonCaptureRcdTimeAutotestLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fiveX0DegreeItem;

  @NonNull
  public final TextView fiveX180DegreeItem;

  @NonNull
  public final TextView halfX0DegreeItem;

  @NonNull
  public final TextView halfX180DegreeItem;

  @NonNull
  public final TextView oneX0DegreeItem;

  @NonNull
  public final TextView oneX180DegreeItem;

  /**
   * Private, so every instance comes from bind with all six views already found.
   */
  private HudsonCaptureRcdTimeAutotestLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fiveX0DegreeItem, @NonNull TextView fiveX180DegreeItem,
      @NonNull TextView halfX0DegreeItem, @NonNull TextView halfX180DegreeItem,
      @NonNull TextView oneX0DegreeItem, @NonNull TextView oneX180DegreeItem) {
    this.rootView = rootView;
    this.fiveX0DegreeItem = fiveX0DegreeItem;
    this.fiveX180DegreeItem = fiveX180DegreeItem;
    this.halfX0DegreeItem = halfX0DegreeItem;
    this.halfX180DegreeItem = halfX180DegreeItem;
    this.oneX0DegreeItem = oneX0DegreeItem;
    this.oneX180DegreeItem = oneX180DegreeItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HudsonCaptureRcdTimeAutotestLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HudsonCaptureRcdTimeAutotestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. Attaching is done by hand below, so
    // bind always gets the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.hudson_capture_rcd_time_autotest_layout, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HudsonCaptureRcdTimeAutotestLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id still set, for the error below.
    int id;
    missingId: {
      id = R.id.five_x_0_degree_item;
      TextView fiveX0DegreeItem = ViewBindings.findChildViewById(rootView, id);
      if (fiveX0DegreeItem == null) {
        break missingId;
      }

      id = R.id.five_x_180_degree_item;
      TextView fiveX180DegreeItem = ViewBindings.findChildViewById(rootView, id);
      if (fiveX180DegreeItem == null) {
        break missingId;
      }

      id = R.id.half_x_0_degree_item;
      TextView halfX0DegreeItem = ViewBindings.findChildViewById(rootView, id);
      if (halfX0DegreeItem == null) {
        break missingId;
      }

      id = R.id.half_x_180_degree_item;
      TextView halfX180DegreeItem = ViewBindings.findChildViewById(rootView, id);
      if (halfX180DegreeItem == null) {
        break missingId;
      }

      id = R.id.one_x_0_degree_item;
      TextView oneX0DegreeItem = ViewBindings.findChildViewById(rootView, id);
      if (oneX0DegreeItem == null) {
        break missingId;
      }

      id = R.id.one_x_180_degree_item;
      TextView oneX180DegreeItem = ViewBindings.findChildViewById(rootView, id);
      if (oneX180DegreeItem == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; any other class throws a ClassCastException here.
      return new HudsonCaptureRcdTimeAutotestLayoutBinding((LinearLayout) rootView,
          fiveX0DegreeItem, fiveX180DegreeItem, halfX0DegreeItem, halfX180DegreeItem,
          oneX0DegreeItem, oneX180DegreeItem);
    }
    // Converts the failing numeric id into its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
