/*
 * Binds a three_phase_graph tree with a LinearLayout root. Two TextViews, a GraphView, a units
 * TextView and a title RelativeLayout are resolved by id, and an included label section gets its
 * own ThreePhaseLabelLayoutBinding. bind performs every lookup, including the nested bind, before
 * the private constructor runs. threePhaseGraphLayout is the root itself, not a separate child.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.graph.view.GraphView;

public final class ThreePhaseGraphBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView captureDateTime;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final GraphView threePhaseGraph;

  @NonNull
  public final LinearLayout threePhaseGraphLayout;

  /**
   * Holds a binding object, not a view; its own fields reach the label views inside the included
   * section.
   */
  @NonNull
  public final ThreePhaseLabelLayoutBinding threePhaseLabelLayout;

  @NonNull
  public final TextView threePhaseUnits;

  @NonNull
  public final RelativeLayout titleLayout;

  private ThreePhaseGraphBinding(@NonNull LinearLayout rootView,
      @NonNull TextView captureDateTime, @NonNull TextView deviceName,
      @NonNull GraphView threePhaseGraph, @NonNull LinearLayout threePhaseGraphLayout,
      @NonNull ThreePhaseLabelLayoutBinding threePhaseLabelLayout,
      @NonNull TextView threePhaseUnits, @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.captureDateTime = captureDateTime;
    this.deviceName = deviceName;
    this.threePhaseGraph = threePhaseGraph;
    this.threePhaseGraphLayout = threePhaseGraphLayout;
    this.threePhaseLabelLayout = threePhaseLabelLayout;
    this.threePhaseUnits = threePhaseUnits;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreePhaseGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreePhaseGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return this layout's root for bind; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.three_phase_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreePhaseGraphBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.capture_date_time;
      TextView captureDateTime = ViewBindings.findChildViewById(rootView, id);
      if (captureDateTime == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.three_phase_graph;
      // The match is assigned to GraphView, so a view with this id of another class throws
      // ClassCastException.
      GraphView threePhaseGraph = ViewBindings.findChildViewById(rootView, id);
      if (threePhaseGraph == null) {
        break missingId;
      }

      // Cast rather than searched for, since findChildViewById only looks below rootView; this
      // field and getRoot() return one object.
      LinearLayout threePhaseGraphLayout = (LinearLayout) rootView;

      id = R.id.three_phase_label_layout;
      // Fetched as a plain View because its content is bound separately just below.
      View threePhaseLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (threePhaseLabelLayout == null) {
        break missingId;
      }
      // The nested bind checks the label section's own required views and throws its own
      // missing-view exception uncaught, so the error then names an id from that section, not
      // three_phase_label_layout.
      ThreePhaseLabelLayoutBinding binding_threePhaseLabelLayout = ThreePhaseLabelLayoutBinding.bind(threePhaseLabelLayout);

      id = R.id.three_phase_units;
      TextView threePhaseUnits = ViewBindings.findChildViewById(rootView, id);
      if (threePhaseUnits == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      return new ThreePhaseGraphBinding((LinearLayout) rootView, captureDateTime, deviceName,
          threePhaseGraph, threePhaseGraphLayout, binding_threePhaseLabelLayout, threePhaseUnits,
          titleLayout);
    }
    // id names the last lookup attempted here, the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
