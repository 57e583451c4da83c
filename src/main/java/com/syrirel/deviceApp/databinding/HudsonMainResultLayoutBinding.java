/*
 * Maps the hudson_main_result_layout resource onto final typed fields so screen code can read and
 * update its views directly. Both inflate overloads funnel into bind, which checks that each
 * required child id exists under the root before building an instance through the private
 * constructor. If a lookup fails, the first missing id is converted to its resource name and
 * thrown in a NullPointerException, so a returned binding never carries a null reference. The root
 * is a LinearLayout, exposed through getRoot for the host to attach or display.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

/**
 * Read-only once built: every field is final and is assigned only by the private constructor,
 * which bind alone calls after all its checks pass.
 */
public final class HudsonMainResultLayoutBinding implements ViewBinding {
  /**
   * Must really be a LinearLayout, since bind casts the root to that class as its final step;
   * another root class fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView continuityTestUnitIcon;

  @NonNull
  public final LinearLayout devicePrimaryValue;

  @NonNull
  public final LinearLayout deviceSecondaryValue;

  @NonNull
  public final AppCompatTextView dropValue;

  @NonNull
  public final AppCompatTextView dropValuePercentage;

  /**
   * Bound with the platform ProgressBar type, so the element under the loading id must be a
   * ProgressBar or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ProgressBar loading;

  /**
   * Typed as SizingTextView from com.syrirel.views, so the layout must declare that exact class or
   * a subclass for the loading id primary_value; a plain TextView there makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final SizingTextView primaryValue;

  @NonNull
  public final ImageView primaryValueIcon;

  @NonNull
  public final TextView primaryValueUnit;

  @NonNull
  public final ImageView rcdTestIcon;

  @NonNull
  public final TextView savedTag;

  @NonNull
  public final TextView secondaryValue;

  @NonNull
  public final ImageView secondaryValueIcon;

  @NonNull
  public final TextView secondaryValueUnit;

  @NonNull
  public final TextView testInProgressText;

  @NonNull
  public final ImageView testIndicatorView;

  @NonNull
  public final TextView testNameTextView;

  @NonNull
  public final LinearLayout testProgressLayout;

  @NonNull
  public final TextView testResultStatus;

  @NonNull
  public final LinearLayout voltageDropLayout;

  /**
   * Private constructor; it copies the already null-checked views into the fields in the same
   * order they are passed.
   */
  private HudsonMainResultLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView continuityTestUnitIcon, @NonNull LinearLayout devicePrimaryValue,
      @NonNull LinearLayout deviceSecondaryValue, @NonNull AppCompatTextView dropValue,
      @NonNull AppCompatTextView dropValuePercentage, @NonNull ProgressBar loading,
      @NonNull SizingTextView primaryValue, @NonNull ImageView primaryValueIcon,
      @NonNull TextView primaryValueUnit, @NonNull ImageView rcdTestIcon, @NonNull TextView savedTag,
      @NonNull TextView secondaryValue, @NonNull ImageView secondaryValueIcon,
      @NonNull TextView secondaryValueUnit, @NonNull TextView testInProgressText,
      @NonNull ImageView testIndicatorView, @NonNull TextView testNameTextView,
      @NonNull LinearLayout testProgressLayout, @NonNull TextView testResultStatus,
      @NonNull LinearLayout voltageDropLayout) {
    this.rootView = rootView;
    this.continuityTestUnitIcon = continuityTestUnitIcon;
    this.devicePrimaryValue = devicePrimaryValue;
    this.deviceSecondaryValue = deviceSecondaryValue;
    this.dropValue = dropValue;
    this.dropValuePercentage = dropValuePercentage;
    this.loading = loading;
    this.primaryValue = primaryValue;
    this.primaryValueIcon = primaryValueIcon;
    this.primaryValueUnit = primaryValueUnit;
    this.rcdTestIcon = rcdTestIcon;
    this.savedTag = savedTag;
    this.secondaryValue = secondaryValue;
    this.secondaryValueIcon = secondaryValueIcon;
    this.secondaryValueUnit = secondaryValueUnit;
    this.testInProgressText = testInProgressText;
    this.testIndicatorView = testIndicatorView;
    this.testNameTextView = testNameTextView;
    this.testProgressLayout = testProgressLayout;
    this.testResultStatus = testResultStatus;
    this.voltageDropLayout = voltageDropLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Hands back the object bind received, unchanged, so its parent reflects whatever inflate or
    // the caller did with it.
    return rootView;
  }

  /**
   * Equivalent to inflate with a null parent and no attachment, so the root's layout_ attributes
   * are not turned into LayoutParams by any container.
   */
  @NonNull
  public static HudsonMainResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is invoked on it without
   * a check.
   */
  @NonNull
  public static HudsonMainResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for LayoutParams only; attachToRoot stays false so that the flag below,
    // not the inflater, decides attachment.
    View root = inflater.inflate(R.layout.hudson_main_result_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing required view throws with the root
    // already sitting in parent.
    return bind(root);
  }

  /**
   * Performs no inflation and needs only the ids and view classes below under the given root, so
   * it also serves views inflated elsewhere.
   */
  @NonNull
  public static HudsonMainResultLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned just before each lookup, so a break carries the failing id out of this
    // block. Order decides which absence is reported: with both continuity_test_unit_icon and
    // loading missing, the error names continuity_test_unit_icon because it is checked first.
    missingId: {
      id = R.id.continuity_test_unit_icon;
      // Searches rootView's descendants for the id; a null result means the element is absent,
      // while an element of the wrong class throws ClassCastException on this assignment.
      ImageView continuityTestUnitIcon = ViewBindings.findChildViewById(rootView, id);
      if (continuityTestUnitIcon == null) {
        break missingId;
      }

      id = R.id.device_primary_value;
      LinearLayout devicePrimaryValue = ViewBindings.findChildViewById(rootView, id);
      if (devicePrimaryValue == null) {
        break missingId;
      }

      id = R.id.device_secondary_value;
      LinearLayout deviceSecondaryValue = ViewBindings.findChildViewById(rootView, id);
      if (deviceSecondaryValue == null) {
        break missingId;
      }

      id = R.id.drop_value;
      AppCompatTextView dropValue = ViewBindings.findChildViewById(rootView, id);
      if (dropValue == null) {
        break missingId;
      }

      id = R.id.drop_value_percentage;
      AppCompatTextView dropValuePercentage = ViewBindings.findChildViewById(rootView, id);
      if (dropValuePercentage == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.primary_value;
      SizingTextView primaryValue = ViewBindings.findChildViewById(rootView, id);
      if (primaryValue == null) {
        break missingId;
      }

      id = R.id.primary_value_icon;
      ImageView primaryValueIcon = ViewBindings.findChildViewById(rootView, id);
      if (primaryValueIcon == null) {
        break missingId;
      }

      id = R.id.primary_value_unit;
      TextView primaryValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (primaryValueUnit == null) {
        break missingId;
      }

      id = R.id.rcd_test_icon;
      ImageView rcdTestIcon = ViewBindings.findChildViewById(rootView, id);
      if (rcdTestIcon == null) {
        break missingId;
      }

      id = R.id.saved_tag;
      TextView savedTag = ViewBindings.findChildViewById(rootView, id);
      if (savedTag == null) {
        break missingId;
      }

      id = R.id.secondary_value;
      TextView secondaryValue = ViewBindings.findChildViewById(rootView, id);
      if (secondaryValue == null) {
        break missingId;
      }

      id = R.id.secondary_value_icon;
      ImageView secondaryValueIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondaryValueIcon == null) {
        break missingId;
      }

      id = R.id.secondary_value_unit;
      TextView secondaryValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (secondaryValueUnit == null) {
        break missingId;
      }

      id = R.id.test_in_progress_text;
      TextView testInProgressText = ViewBindings.findChildViewById(rootView, id);
      if (testInProgressText == null) {
        break missingId;
      }

      id = R.id.test_indicator_view;
      ImageView testIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (testIndicatorView == null) {
        break missingId;
      }

      id = R.id.test_name_text_view;
      TextView testNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (testNameTextView == null) {
        break missingId;
      }

      id = R.id.test_progress_layout;
      LinearLayout testProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (testProgressLayout == null) {
        break missingId;
      }

      id = R.id.test_result_status;
      TextView testResultStatus = ViewBindings.findChildViewById(rootView, id);
      if (testResultStatus == null) {
        break missingId;
      }

      id = R.id.voltage_drop_layout;
      LinearLayout voltageDropLayout = ViewBindings.findChildViewById(rootView, id);
      if (voltageDropLayout == null) {
        break missingId;
      }

      // Only reached once all twenty lookups returned views; the LinearLayout cast of the root is
      // the last check made.
      return new HudsonMainResultLayoutBinding((LinearLayout) rootView, continuityTestUnitIcon,
          devicePrimaryValue, deviceSecondaryValue, dropValue, dropValuePercentage, loading,
          primaryValue, primaryValueIcon, primaryValueUnit, rcdTestIcon, savedTag, secondaryValue,
          secondaryValueIcon, secondaryValueUnit, testInProgressText, testIndicatorView,
          testNameTextView, testProgressLayout, testResultStatus, voltageDropLayout);
    }
    // Reached solely via a break; the numeric id becomes a package:id/entry resource name, for
    // example ending in id/voltage_drop_layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces as an unchecked NullPointerException from bind and from both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
