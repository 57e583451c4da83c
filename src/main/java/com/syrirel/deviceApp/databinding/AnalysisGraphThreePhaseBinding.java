/*
 * Binds the analysis_graph_three_phase layout: a LinearLayout root with a GraphView, a units label
 * and a nested label section. inflate creates the tree and passes it to bind, which resolves
 * analysis_graph, graph_units and three_phase_label_layout in that order and throws a
 * NullPointerException naming the first missing one.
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
import com.syrirel.graph.view.GraphView;

public final class AnalysisGraphThreePhaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GraphView analysisGraph;

  @NonNull
  public final TextView graphUnits;

  /**
   * Held as a ThreePhaseLabelLayoutBinding built in bind, so the label views inside that section
   * are reached through its fields instead of by id.
   */
  @NonNull
  public final ThreePhaseLabelLayoutBinding threePhaseLabelLayout;

  private AnalysisGraphThreePhaseBinding(@NonNull LinearLayout rootView,
      @NonNull GraphView analysisGraph, @NonNull TextView graphUnits,
      @NonNull ThreePhaseLabelLayoutBinding threePhaseLabelLayout) {
    this.rootView = rootView;
    this.analysisGraph = analysisGraph;
    this.graphUnits = graphUnits;
    this.threePhaseLabelLayout = threePhaseLabelLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnalysisGraphThreePhaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnalysisGraphThreePhaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent shapes the root's layout params while attach stays false; addView attaches only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.analysis_graph_three_phase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnalysisGraphThreePhaseBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.analysis_graph;
      GraphView analysisGraph = ViewBindings.findChildViewById(rootView, id);
      if (analysisGraph == null) {
        break missingId;
      }

      id = R.id.graph_units;
      TextView graphUnits = ViewBindings.findChildViewById(rootView, id);
      if (graphUnits == null) {
        break missingId;
      }

      id = R.id.three_phase_label_layout;
      // Fetched as a plain View, since the typed wrapper comes from binding it in the next step.
      View threePhaseLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (threePhaseLabelLayout == null) {
        break missingId;
      }
      // If ThreePhaseLabelLayoutBinding.bind throws, that exception leaves this method directly
      // and bypasses the missing-id message below.
      ThreePhaseLabelLayoutBinding binding_threePhaseLabelLayout = ThreePhaseLabelLayoutBinding.bind(threePhaseLabelLayout);

      return new AnalysisGraphThreePhaseBinding((LinearLayout) rootView, analysisGraph, graphUnits,
          binding_threePhaseLabelLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
