/*
 * Binds the analysis_graph layout, whose LinearLayout root holds two chart views, two switches,
 * unit labels and their containers. inflate creates the tree and hands it to bind, which resolves
 * nine ids in a fixed order. bind returns the binding only when all nine are present, else it
 * throws a NullPointerException naming the first missing id. The binding only locates views and
 * sets no data on either chart; callers fill the GraphView or the LineChart through these fields.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.graph.view.GraphView;
import com.github.mikephil.charting.charts.LineChart;

public final class AnalysisGraphBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A SwitchCompat from AppCompat, so its checked state is read and changed through the usual
   * CompoundButton methods.
   */
  @NonNull
  public final SwitchCompat acceptableInsulationResistance;

  /**
   * GraphView comes from com.syrirel.graph, while fc805Graphview is an MPAndroidChart LineChart, so
   * the two have unrelated APIs.
   */
  @NonNull
  public final GraphView analysisGraph;

  @NonNull
  public final LinearLayout enableResistanceLayout;

  @NonNull
  public final RelativeLayout fc805AnalysisView;

  @NonNull
  public final LineChart fc805Graphview;

  @NonNull
  public final TextView graphUnits;

  @NonNull
  public final TextView tempUnit;

  @NonNull
  public final SwitchCompat temperatureCompensatedResistance;

  @NonNull
  public final TextView vibrationUnit;

  /**
   * Nine views plus the root; bind passes them positionally, and since two parameters are
   * SwitchCompat and three are TextView, swapping them would compile but bind the wrong views.
   */
  private AnalysisGraphBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat acceptableInsulationResistance, @NonNull GraphView analysisGraph,
      @NonNull LinearLayout enableResistanceLayout, @NonNull RelativeLayout fc805AnalysisView,
      @NonNull LineChart fc805Graphview, @NonNull TextView graphUnits, @NonNull TextView tempUnit,
      @NonNull SwitchCompat temperatureCompensatedResistance, @NonNull TextView vibrationUnit) {
    this.rootView = rootView;
    this.acceptableInsulationResistance = acceptableInsulationResistance;
    this.analysisGraph = analysisGraph;
    this.enableResistanceLayout = enableResistanceLayout;
    this.fc805AnalysisView = fc805AnalysisView;
    this.fc805Graphview = fc805Graphview;
    this.graphUnits = graphUnits;
    this.tempUnit = tempUnit;
    this.temperatureCompensatedResistance = temperatureCompensatedResistance;
    this.vibrationUnit = vibrationUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnalysisGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnalysisGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives the root suitable layout params while attach stays false; addView then attaches
    // it only when attachToParent is true, requiring a non-null parent in that case.
    View root = inflater.inflate(R.layout.analysis_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnalysisGraphBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.acceptable_insulation_resistance;
      // The target type is inferred from this variable, so if the layout gave this id a view that
      // is not a SwitchCompat, a ClassCastException is thrown here rather than the
      // NullPointerException at the end.
      SwitchCompat acceptableInsulationResistance = ViewBindings.findChildViewById(rootView, id);
      if (acceptableInsulationResistance == null) {
        break missingId;
      }

      id = R.id.analysis_graph;
      GraphView analysisGraph = ViewBindings.findChildViewById(rootView, id);
      if (analysisGraph == null) {
        break missingId;
      }

      id = R.id.enable_resistance_layout;
      LinearLayout enableResistanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (enableResistanceLayout == null) {
        break missingId;
      }

      id = R.id.fc805_analysis_view;
      RelativeLayout fc805AnalysisView = ViewBindings.findChildViewById(rootView, id);
      if (fc805AnalysisView == null) {
        break missingId;
      }

      id = R.id.fc805_graphview;
      // Looked up by its own id, separate from analysis_graph; both charts exist in every bound
      // layout because both lookups are required.
      LineChart fc805Graphview = ViewBindings.findChildViewById(rootView, id);
      if (fc805Graphview == null) {
        break missingId;
      }

      id = R.id.graph_units;
      TextView graphUnits = ViewBindings.findChildViewById(rootView, id);
      if (graphUnits == null) {
        break missingId;
      }

      id = R.id.temp_unit;
      TextView tempUnit = ViewBindings.findChildViewById(rootView, id);
      if (tempUnit == null) {
        break missingId;
      }

      id = R.id.temperature_compensated_resistance;
      SwitchCompat temperatureCompensatedResistance = ViewBindings.findChildViewById(rootView, id);
      if (temperatureCompensatedResistance == null) {
        break missingId;
      }

      id = R.id.vibration_unit;
      TextView vibrationUnit = ViewBindings.findChildViewById(rootView, id);
      if (vibrationUnit == null) {
        break missingId;
      }

      return new AnalysisGraphBinding((LinearLayout) rootView, acceptableInsulationResistance,
          analysisGraph, enableResistanceLayout, fc805AnalysisView, fc805Graphview, graphUnits,
          tempUnit, temperatureCompensatedResistance, vibrationUnit);
    }
    // Runs only after a break, with id still naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
