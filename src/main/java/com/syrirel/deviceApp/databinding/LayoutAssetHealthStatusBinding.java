/*
 * Binds the asset health status layout, a ConstraintLayout root holding a divider, two text views,
 * a pie chart and a list, into one object with typed fields. The inflate overloads create the view
 * tree and hand it to bind. bind checks the five ids one after another and throws on the first
 * that is absent. A returned instance therefore always has all five fields set.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Holds references only; filling the chart, list or texts is left to callers.
 */
public final class LayoutAssetHealthStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider1;

  @NonNull
  public final TextView facilityAssetHealthStatusTime;

  @NonNull
  public final TextView facilityAssetHealthStatusTitle;

  /**
   * Typed as the charting library's PieChart, so the view behind health_status_graph must be that
   * class or a subclass.
   */
  @NonNull
  public final PieChart healthStatusGraph;

  @NonNull
  public final RecyclerView healthStatusList;

  private LayoutAssetHealthStatusBinding(@NonNull ConstraintLayout rootView, @NonNull View divider1,
      @NonNull TextView facilityAssetHealthStatusTime,
      @NonNull TextView facilityAssetHealthStatusTitle, @NonNull PieChart healthStatusGraph,
      @NonNull RecyclerView healthStatusList) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.facilityAssetHealthStatusTime = facilityAssetHealthStatusTime;
    this.facilityAssetHealthStatusTitle = facilityAssetHealthStatusTitle;
    this.healthStatusGraph = healthStatusGraph;
    this.healthStatusList = healthStatusList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAssetHealthStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAssetHealthStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is decided separately by
    // attachToParent, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_asset_health_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAssetHealthStatusBinding bind(@NonNull View rootView) {
    int id;
    // Ends at the first missing id, and id keeps that value for the error message below the block.
    missingId: {
      // divider_1 is searched only inside this rootView, so another layout using the same id name
      // does not affect the result.
      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.facility_asset_health_status_time;
      TextView facilityAssetHealthStatusTime = ViewBindings.findChildViewById(rootView, id);
      if (facilityAssetHealthStatusTime == null) {
        break missingId;
      }

      id = R.id.facility_asset_health_status_title;
      TextView facilityAssetHealthStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (facilityAssetHealthStatusTitle == null) {
        break missingId;
      }

      id = R.id.health_status_graph;
      // The generic lookup casts at assignment, so a view with this id of another type throws
      // ClassCastException rather than yielding null.
      PieChart healthStatusGraph = ViewBindings.findChildViewById(rootView, id);
      if (healthStatusGraph == null) {
        break missingId;
      }

      id = R.id.health_status_list;
      RecyclerView healthStatusList = ViewBindings.findChildViewById(rootView, id);
      if (healthStatusList == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; a root that is not a ConstraintLayout fails
      // this cast.
      return new LayoutAssetHealthStatusBinding((ConstraintLayout) rootView, divider1,
          facilityAssetHealthStatusTime, facilityAssetHealthStatusTitle, healthStatusGraph,
          healthStatusList);
    }
    // The resource name, not the raw integer, is put in the message to make the missing view
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
