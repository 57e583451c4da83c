/*
 * Holds typed references to the views of the hudson_capture_autotest_layout resource: a
 * LinearLayout root with seven TextView items and three ImageView dividers. The inflate overloads
 * build the view tree and pass it to bind. bind looks up all ten children by id and only then
 * calls the private constructor, so an instance exists only when every child was found. A missing
 * child ends bind with a NullPointerException naming its resource id, and a root that is not a
 * LinearLayout fails at the cast. HudsonCaptureMainLayoutBinding calls bind directly on its
 * included copy of this layout.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class HudsonCaptureAutotestLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, handed back by getRoot; bind casts its argument to LinearLayout to
   * fill it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView insulationLNTestItem;

  @NonNull
  public final TextView insulationLPeTestItem;

  @NonNull
  public final TextView insulationNPeTestItem;

  @NonNull
  public final TextView noTripLoopTestItem;

  @NonNull
  public final ImageView rcdCurrentTestDivider;

  @NonNull
  public final ImageView rcdTimeAutoTestDivider;

  @NonNull
  public final TextView rcdTimeTestAutoItem;

  @NonNull
  public final ImageView rcdTimeTestDivider;

  @NonNull
  public final TextView rcdTrippingCurrentTestItem;

  @NonNull
  public final TextView rcdTrippingTimeTestItem;

  /**
   * Private, so bind is the only way to make an instance, and each argument is a view that bind
   * has already checked is non-null.
   */
  private HudsonCaptureAutotestLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView insulationLNTestItem, @NonNull TextView insulationLPeTestItem,
      @NonNull TextView insulationNPeTestItem, @NonNull TextView noTripLoopTestItem,
      @NonNull ImageView rcdCurrentTestDivider, @NonNull ImageView rcdTimeAutoTestDivider,
      @NonNull TextView rcdTimeTestAutoItem, @NonNull ImageView rcdTimeTestDivider,
      @NonNull TextView rcdTrippingCurrentTestItem, @NonNull TextView rcdTrippingTimeTestItem) {
    this.rootView = rootView;
    this.insulationLNTestItem = insulationLNTestItem;
    this.insulationLPeTestItem = insulationLPeTestItem;
    this.insulationNPeTestItem = insulationNPeTestItem;
    this.noTripLoopTestItem = noTripLoopTestItem;
    this.rcdCurrentTestDivider = rcdCurrentTestDivider;
    this.rcdTimeAutoTestDivider = rcdTimeAutoTestDivider;
    this.rcdTimeTestAutoItem = rcdTimeTestAutoItem;
    this.rcdTimeTestDivider = rcdTimeTestDivider;
    this.rcdTrippingCurrentTestItem = rcdTrippingCurrentTestItem;
    this.rcdTrippingTimeTestItem = rcdTrippingTimeTestItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HudsonCaptureAutotestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HudsonCaptureAutotestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for the root.
    // attachToRoot is false because with true the inflater would return the parent, and bind would
    // then search the wrong view.
    View root = inflater.inflate(R.layout.hudson_capture_autotest_layout, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HudsonCaptureAutotestLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id still set, for the error below.
    int id;
    missingId: {
      id = R.id.insulation_l_n_test_item;
      // findChildViewById searches the views below rootView, and its generic result is cast to the
      // variable's type. A child of a different class therefore fails with a ClassCastException,
      // not a null.
      TextView insulationLNTestItem = ViewBindings.findChildViewById(rootView, id);
      if (insulationLNTestItem == null) {
        break missingId;
      }

      id = R.id.insulation_l_pe_test_item;
      TextView insulationLPeTestItem = ViewBindings.findChildViewById(rootView, id);
      if (insulationLPeTestItem == null) {
        break missingId;
      }

      id = R.id.insulation_n_pe_test_item;
      TextView insulationNPeTestItem = ViewBindings.findChildViewById(rootView, id);
      if (insulationNPeTestItem == null) {
        break missingId;
      }

      id = R.id.no_trip_loop_test_item;
      TextView noTripLoopTestItem = ViewBindings.findChildViewById(rootView, id);
      if (noTripLoopTestItem == null) {
        break missingId;
      }

      id = R.id.rcd_current_test_divider;
      ImageView rcdCurrentTestDivider = ViewBindings.findChildViewById(rootView, id);
      if (rcdCurrentTestDivider == null) {
        break missingId;
      }

      id = R.id.rcd_time_auto_test_divider;
      ImageView rcdTimeAutoTestDivider = ViewBindings.findChildViewById(rootView, id);
      if (rcdTimeAutoTestDivider == null) {
        break missingId;
      }

      id = R.id.rcd_time_test_auto_item;
      TextView rcdTimeTestAutoItem = ViewBindings.findChildViewById(rootView, id);
      if (rcdTimeTestAutoItem == null) {
        break missingId;
      }

      id = R.id.rcd_time_test_divider;
      ImageView rcdTimeTestDivider = ViewBindings.findChildViewById(rootView, id);
      if (rcdTimeTestDivider == null) {
        break missingId;
      }

      id = R.id.rcd_tripping_current_test_item;
      TextView rcdTrippingCurrentTestItem = ViewBindings.findChildViewById(rootView, id);
      if (rcdTrippingCurrentTestItem == null) {
        break missingId;
      }

      id = R.id.rcd_tripping_time_test_item;
      TextView rcdTrippingTimeTestItem = ViewBindings.findChildViewById(rootView, id);
      if (rcdTrippingTimeTestItem == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout; any other root type fails here
      // even after every child was found.
      return new HudsonCaptureAutotestLayoutBinding((LinearLayout) rootView, insulationLNTestItem,
          insulationLPeTestItem, insulationNPeTestItem, noTripLoopTestItem, rcdCurrentTestDivider,
          rcdTimeAutoTestDivider, rcdTimeTestAutoItem, rcdTimeTestDivider,
          rcdTrippingCurrentTestItem, rcdTrippingTimeTestItem);
    }
    // getResourceName returns the package:type/entry form, so the message ends in something like
    // ":id/no_trip_loop_test_item" rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
