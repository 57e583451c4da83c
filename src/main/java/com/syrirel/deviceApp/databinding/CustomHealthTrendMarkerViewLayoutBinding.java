/*
 * Binds the custom_health_trend_marker_view_layout: four plain views and four text views that pair
 * by the suffixes one to four, plus a status title text view, all inside a ConstraintLayout root.
 * The inflate overloads produce the root and pass it to bind. Bind requires every child by id and
 * then builds the binding. A missing child stops the lookup at once and raises a
 * NullPointerException naming that id. The root is exposed through getRoot() and also as
 * healthMarkerViewLayout.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class CustomHealthTrendMarkerViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four assetSeverityColor fields are typed as plain View, so only generic View methods are
   * available without a cast.
   */
  @NonNull
  public final View assetSeverityColorFour;

  @NonNull
  public final View assetSeverityColorOne;

  @NonNull
  public final View assetSeverityColorThree;

  @NonNull
  public final View assetSeverityColorTwo;

  /**
   * Each assetSeverityPercentage field is a TextView that shares its suffix with the matching
   * assetSeverityColor view.
   */
  @NonNull
  public final TextView assetSeverityPercentageFour;

  @NonNull
  public final TextView assetSeverityPercentageOne;

  @NonNull
  public final TextView assetSeverityPercentageThree;

  @NonNull
  public final TextView assetSeverityPercentageTwo;

  /**
   * The same object as rootView, obtained by casting the root in bind.
   */
  @NonNull
  public final ConstraintLayout healthMarkerViewLayout;

  @NonNull
  public final TextView statusTitle;

  private CustomHealthTrendMarkerViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View assetSeverityColorFour, @NonNull View assetSeverityColorOne,
      @NonNull View assetSeverityColorThree, @NonNull View assetSeverityColorTwo,
      @NonNull TextView assetSeverityPercentageFour,
      @NonNull TextView assetSeverityPercentageOne, @NonNull TextView assetSeverityPercentageThree,
      @NonNull TextView assetSeverityPercentageTwo,
      @NonNull ConstraintLayout healthMarkerViewLayout, @NonNull TextView statusTitle) {
    this.rootView = rootView;
    this.assetSeverityColorFour = assetSeverityColorFour;
    this.assetSeverityColorOne = assetSeverityColorOne;
    this.assetSeverityColorThree = assetSeverityColorThree;
    this.assetSeverityColorTwo = assetSeverityColorTwo;
    this.assetSeverityPercentageFour = assetSeverityPercentageFour;
    this.assetSeverityPercentageOne = assetSeverityPercentageOne;
    this.assetSeverityPercentageThree = assetSeverityPercentageThree;
    this.assetSeverityPercentageTwo = assetSeverityPercentageTwo;
    this.healthMarkerViewLayout = healthMarkerViewLayout;
    this.statusTitle = statusTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomHealthTrendMarkerViewLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomHealthTrendMarkerViewLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned view is the layout root that bind expects; the
    // parent is attached afterwards only when asked.
    View root = inflater.inflate(R.layout.custom_health_trend_marker_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomHealthTrendMarkerViewLayoutBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // The lookups run in alphabetical order of the suffix words (four, one, three, two), not
      // numeric order. If one and two are both absent, for example, the error names
      // asset_severity_color_one.
      id = R.id.asset_severity_color_four;
      View assetSeverityColorFour = ViewBindings.findChildViewById(rootView, id);
      if (assetSeverityColorFour == null) {
        break missingId;
      }

      id = R.id.asset_severity_color_one;
      View assetSeverityColorOne = ViewBindings.findChildViewById(rootView, id);
      if (assetSeverityColorOne == null) {
        break missingId;
      }

      id = R.id.asset_severity_color_three;
      View assetSeverityColorThree = ViewBindings.findChildViewById(rootView, id);
      if (assetSeverityColorThree == null) {
        break missingId;
      }

      id = R.id.asset_severity_color_two;
      View assetSeverityColorTwo = ViewBindings.findChildViewById(rootView, id);
      if (assetSeverityColorTwo == null) {
        break missingId;
      }

      id = R.id.asset_severity_percentage_four;
      TextView assetSeverityPercentageFour = ViewBindings.findChildViewById(rootView, id);
      if (assetSeverityPercentageFour == null) {
        break missingId;
      }

      id = R.id.asset_severity_percentage_one;
      TextView assetSeverityPercentageOne = ViewBindings.findChildViewById(rootView, id);
      if (assetSeverityPercentageOne == null) {
        break missingId;
      }

      id = R.id.asset_severity_percentage_three;
      TextView assetSeverityPercentageThree = ViewBindings.findChildViewById(rootView, id);
      if (assetSeverityPercentageThree == null) {
        break missingId;
      }

      id = R.id.asset_severity_percentage_two;
      TextView assetSeverityPercentageTwo = ViewBindings.findChildViewById(rootView, id);
      if (assetSeverityPercentageTwo == null) {
        break missingId;
      }

      // The root cast sits between the lookups, so a wrong root type fails with ClassCastException
      // even if status_title is also missing.
      ConstraintLayout healthMarkerViewLayout = (ConstraintLayout) rootView;

      id = R.id.status_title;
      TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      // The root is cast a second time here; this cannot fail, because the same cast already
      // succeeded above.
      return new CustomHealthTrendMarkerViewLayoutBinding((ConstraintLayout) rootView,
          assetSeverityColorFour, assetSeverityColorOne, assetSeverityColorThree,
          assetSeverityColorTwo, assetSeverityPercentageFour, assetSeverityPercentageOne,
          assetSeverityPercentageThree, assetSeverityPercentageTwo, healthMarkerViewLayout,
          statusTitle);
    }
    // Converts the id set just before the failing lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
