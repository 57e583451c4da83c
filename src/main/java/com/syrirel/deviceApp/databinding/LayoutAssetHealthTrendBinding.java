/*
 * Binds the asset health trend layout: a ConstraintLayout root with a bar chart, four View and
 * TextView pairs whose ids end in one to four, two dividers and four further text views. Callers
 * go through inflate or bind. bind resolves all fourteen ids in declaration order and constructs
 * the holder only after every one is found, so no field is ever null. A missing view stops binding
 * with an exception that names the first absent id.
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
import com.github.mikephil.charting.charts.BarChart;

public final class LayoutAssetHealthTrendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four plain Views and four TextViews carry ids with matching suffixes; the binding pairs
   * them only by name and leaves their content to callers.
   */
  @NonNull
  public final View assetSeverityColorFour;

  @NonNull
  public final View assetSeverityColorOne;

  @NonNull
  public final View assetSeverityColorThree;

  @NonNull
  public final View assetSeverityColorTwo;

  @NonNull
  public final TextView assetSeverityNameFour;

  @NonNull
  public final TextView assetSeverityNameOne;

  @NonNull
  public final TextView assetSeverityNameThree;

  @NonNull
  public final TextView assetSeverityNameTwo;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView facilityAssetHealthTrendDateRange;

  @NonNull
  public final TextView facilityAssetHealthTrendTitle;

  /**
   * Typed as the charting library's BarChart, so the layout must supply that class at
   * health_trend_graph.
   */
  @NonNull
  public final BarChart healthTrendGraph;

  @NonNull
  public final TextView inPercentage;

  /**
   * Private so that instances come only from bind, after every argument has passed its null check.
   */
  private LayoutAssetHealthTrendBinding(@NonNull ConstraintLayout rootView,
      @NonNull View assetSeverityColorFour, @NonNull View assetSeverityColorOne,
      @NonNull View assetSeverityColorThree, @NonNull View assetSeverityColorTwo,
      @NonNull TextView assetSeverityNameFour, @NonNull TextView assetSeverityNameOne,
      @NonNull TextView assetSeverityNameThree, @NonNull TextView assetSeverityNameTwo,
      @NonNull View divider1, @NonNull View divider2,
      @NonNull TextView facilityAssetHealthTrendDateRange,
      @NonNull TextView facilityAssetHealthTrendTitle, @NonNull BarChart healthTrendGraph,
      @NonNull TextView inPercentage) {
    this.rootView = rootView;
    this.assetSeverityColorFour = assetSeverityColorFour;
    this.assetSeverityColorOne = assetSeverityColorOne;
    this.assetSeverityColorThree = assetSeverityColorThree;
    this.assetSeverityColorTwo = assetSeverityColorTwo;
    this.assetSeverityNameFour = assetSeverityNameFour;
    this.assetSeverityNameOne = assetSeverityNameOne;
    this.assetSeverityNameThree = assetSeverityNameThree;
    this.assetSeverityNameTwo = assetSeverityNameTwo;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.facilityAssetHealthTrendDateRange = facilityAssetHealthTrendDateRange;
    this.facilityAssetHealthTrendTitle = facilityAssetHealthTrendTitle;
    this.healthTrendGraph = healthTrendGraph;
    this.inPercentage = inPercentage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAssetHealthTrendBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, so no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAssetHealthTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's root itself, which is what bind expects as
    // rootView.
    View root = inflater.inflate(R.layout.layout_asset_health_trend, parent, false);
    // A true attachToParent with a null parent fails on addView, so callers must pair the two
    // arguments.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAssetHealthTrendBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check below jumps past the return to the exception, with id left at the
    // failing lookup.
    missingId: {
      // The order follows the field list, four, one, three, two, not the numeric suffix; if both
      // asset_severity_color_one and asset_severity_color_four were missing, the error would name
      // color_four because it is looked up first.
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

      id = R.id.asset_severity_name_four;
      TextView assetSeverityNameFour = ViewBindings.findChildViewById(rootView, id);
      if (assetSeverityNameFour == null) {
        break missingId;
      }

      id = R.id.asset_severity_name_one;
      TextView assetSeverityNameOne = ViewBindings.findChildViewById(rootView, id);
      if (assetSeverityNameOne == null) {
        break missingId;
      }

      id = R.id.asset_severity_name_three;
      TextView assetSeverityNameThree = ViewBindings.findChildViewById(rootView, id);
      if (assetSeverityNameThree == null) {
        break missingId;
      }

      id = R.id.asset_severity_name_two;
      TextView assetSeverityNameTwo = ViewBindings.findChildViewById(rootView, id);
      if (assetSeverityNameTwo == null) {
        break missingId;
      }

      // Ids are looked up under this rootView only, so sharing divider_1 with other layouts is
      // harmless.
      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.facility_asset_health_trend_date_range;
      TextView facilityAssetHealthTrendDateRange = ViewBindings.findChildViewById(rootView, id);
      if (facilityAssetHealthTrendDateRange == null) {
        break missingId;
      }

      id = R.id.facility_asset_health_trend_title;
      TextView facilityAssetHealthTrendTitle = ViewBindings.findChildViewById(rootView, id);
      if (facilityAssetHealthTrendTitle == null) {
        break missingId;
      }

      id = R.id.health_trend_graph;
      // A view at this id that is not a BarChart throws ClassCastException at this assignment
      // instead of breaking out.
      BarChart healthTrendGraph = ViewBindings.findChildViewById(rootView, id);
      if (healthTrendGraph == null) {
        break missingId;
      }

      id = R.id.in_percentage;
      TextView inPercentage = ViewBindings.findChildViewById(rootView, id);
      if (inPercentage == null) {
        break missingId;
      }

      // All fourteen children are non-null at this point; only the root cast can still fail.
      return new LayoutAssetHealthTrendBinding((ConstraintLayout) rootView, assetSeverityColorFour,
          assetSeverityColorOne, assetSeverityColorThree, assetSeverityColorTwo,
          assetSeverityNameFour, assetSeverityNameOne, assetSeverityNameThree, assetSeverityNameTwo,
          divider1, divider2, facilityAssetHealthTrendDateRange, facilityAssetHealthTrendTitle,
          healthTrendGraph, inPercentage);
    }
    // Converts the int id kept from the failing check into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
