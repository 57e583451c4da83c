/*
 * Gives typed, final references to the five required views of a graph-results layout: a LineChart
 * from the MPAndroidChart library, two axis-unit TextViews, a ProgressBar and a RelativeLayout.
 * The inflate overloads build the tree and pass its root to bind. bind finds each child by id and
 * constructs the binding with the root cast to LinearLayout, or throws for the first id not found.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.github.mikephil.charting.charts.LineChart;

/**
 * This class implements View Binding to eevee_graph_results.xml.
 *
 */
public final class EeveeGraphResultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as the charting library's LineChart, so the view with id graph must be that class or
   * a subclass for bind's assignment to succeed.
   */
  @NonNull
  public final LineChart graph;

  @NonNull
  public final TextView primaryAxisUnit;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView secondaryAxisUnit;

  @NonNull
  public final RelativeLayout unitsLabelLayout;

  private EeveeGraphResultsBinding(@NonNull LinearLayout rootView, @NonNull LineChart graph,
      @NonNull TextView primaryAxisUnit, @NonNull ProgressBar progressBar,
      @NonNull TextView secondaryAxisUnit, @NonNull RelativeLayout unitsLabelLayout) {
    this.rootView = rootView;
    this.graph = graph;
    this.primaryAxisUnit = primaryAxisUnit;
    this.progressBar = progressBar;
    this.secondaryAxisUnit = secondaryAxisUnit;
    this.unitsLabelLayout = unitsLabelLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EeveeGraphResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EeveeGraphResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled separately below, so the inflater returns the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.eevee_graph_results, parent, false);
    if (attachToParent) {
      // Only on request; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EeveeGraphResultsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first failure breaks out of this block with id set to
    // that view's id. For example, a missing progress_bar stops the search before
    // secondary_axis_unit and units_label_layout are checked.
    missingId: {
      id = R.id.graph;
      LineChart graph = ViewBindings.findChildViewById(rootView, id);
      if (graph == null) {
        break missingId;
      }

      id = R.id.primary_axis_unit;
      TextView primaryAxisUnit = ViewBindings.findChildViewById(rootView, id);
      if (primaryAxisUnit == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.secondary_axis_unit;
      TextView secondaryAxisUnit = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAxisUnit == null) {
        break missingId;
      }

      id = R.id.units_label_layout;
      RelativeLayout unitsLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (unitsLabelLayout == null) {
        break missingId;
      }

      return new EeveeGraphResultsBinding((LinearLayout) rootView, graph, primaryAxisUnit,
          progressBar, secondaryAxisUnit, unitsLabelLayout);
    }
    // Converts the failed id to its resource name for the message of the thrown
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
