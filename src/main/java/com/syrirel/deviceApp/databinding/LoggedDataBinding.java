/*
 * Holds typed references to the named views of the logged_data layout, whose root is a
 * LoggedDataView. The inflate overloads create the views and delegate to bind. bind resolves each
 * child ID in a fixed order and either builds the binding or throws, naming the first ID it could
 * not find. The fields are final and set once, so a binding stays tied to the view tree it was
 * built from, and a new inflation needs a new binding.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.ui.views.LoggedDataView;
import com.github.mikephil.charting.charts.LineChart;

public final class LoggedDataBinding implements ViewBinding {
  @NonNull
  private final LoggedDataView rootView;

  /**
   * This is the same instance as rootView, because bind casts the root and passes it twice. It is
   * not a separate child, and callers may use it or getRoot interchangeably.
   */
  @NonNull
  public final LoggedDataView dataLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ProgressBar downloadSpinner;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final LinearLayout graphLayout;

  @NonNull
  public final Group headerGroup;

  @NonNull
  public final TextView measDisplayDeviceName;

  @NonNull
  public final TextView measDisplayDeviceTime;

  @NonNull
  public final View measDisplayTitleHeaderBackground;

  @NonNull
  public final LineChart primaryGraph;

  @NonNull
  public final TextView primaryGraphYAxisUnit;

  @NonNull
  public final TextView primaryScalarUnit;

  @NonNull
  public final LineChart secondaryGraph;

  @NonNull
  public final TextView secondaryGraphYAxisUnit;

  @NonNull
  public final LinearLayout secondaryGroup;

  @NonNull
  public final TextView secondaryScalarUnit;

  @NonNull
  public final RelativeLayout waitLayout;

  private LoggedDataBinding(@NonNull LoggedDataView rootView, @NonNull LoggedDataView dataLayout,
      @NonNull View divider, @NonNull ProgressBar downloadSpinner,
      @NonNull TextView downloadText, @NonNull TextView errorMessage,
      @NonNull LinearLayout graphLayout, @NonNull Group headerGroup,
      @NonNull TextView measDisplayDeviceName, @NonNull TextView measDisplayDeviceTime,
      @NonNull View measDisplayTitleHeaderBackground, @NonNull LineChart primaryGraph,
      @NonNull TextView primaryGraphYAxisUnit, @NonNull TextView primaryScalarUnit,
      @NonNull LineChart secondaryGraph, @NonNull TextView secondaryGraphYAxisUnit,
      @NonNull LinearLayout secondaryGroup, @NonNull TextView secondaryScalarUnit,
      @NonNull RelativeLayout waitLayout) {
    this.rootView = rootView;
    this.dataLayout = dataLayout;
    this.divider = divider;
    this.downloadSpinner = downloadSpinner;
    this.downloadText = downloadText;
    this.errorMessage = errorMessage;
    this.graphLayout = graphLayout;
    this.headerGroup = headerGroup;
    this.measDisplayDeviceName = measDisplayDeviceName;
    this.measDisplayDeviceTime = measDisplayDeviceTime;
    this.measDisplayTitleHeaderBackground = measDisplayTitleHeaderBackground;
    this.primaryGraph = primaryGraph;
    this.primaryGraphYAxisUnit = primaryGraphYAxisUnit;
    this.primaryScalarUnit = primaryScalarUnit;
    this.secondaryGraph = secondaryGraph;
    this.secondaryGraphYAxisUnit = secondaryGraphYAxisUnit;
    this.secondaryGroup = secondaryGroup;
    this.secondaryScalarUnit = secondaryScalarUnit;
    this.waitLayout = waitLayout;
  }

  @Override
  @NonNull
  public LoggedDataView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoggedDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root are not turned into layout
    // params, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoggedDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params for that container
    // without adding it. Adding happens only below, and only on request.
    View root = inflater.inflate(R.layout.logged_data, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoggedDataBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root is cast before any child is checked. A root that is not a LoggedDataView
      // therefore fails with ClassCastException rather than the missing-ID error.
      LoggedDataView dataLayout = (LoggedDataView) rootView;
      // Each step writes id before its lookup, so when a break leaves the block, id still holds
      // the ID that failed. For example, if download_spinner is absent, id was last set at that
      // step and the message names download_spinner, even if later views are also missing.
      id = R.id.divider;
      // Every listed view is required. Deleting or renaming one in the layout makes bind throw at
      // run time rather than return a partial binding.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.download_spinner;
      // The lookup result is cast to the declared type on assignment. A view with this ID but
      // another class throws ClassCastException, not the missing-ID error.
      ProgressBar downloadSpinner = ViewBindings.findChildViewById(rootView, id);
      if (downloadSpinner == null) {
        break missingId;
      }

      id = R.id.download_text;
      TextView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.graph_layout;
      LinearLayout graphLayout = ViewBindings.findChildViewById(rootView, id);
      if (graphLayout == null) {
        break missingId;
      }

      id = R.id.header_group;
      Group headerGroup = ViewBindings.findChildViewById(rootView, id);
      if (headerGroup == null) {
        break missingId;
      }

      id = R.id.meas_display_device_name;
      TextView measDisplayDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (measDisplayDeviceName == null) {
        break missingId;
      }

      id = R.id.meas_display_device_time;
      TextView measDisplayDeviceTime = ViewBindings.findChildViewById(rootView, id);
      if (measDisplayDeviceTime == null) {
        break missingId;
      }

      id = R.id.meas_display_title_header_background;
      View measDisplayTitleHeaderBackground = ViewBindings.findChildViewById(rootView, id);
      if (measDisplayTitleHeaderBackground == null) {
        break missingId;
      }

      id = R.id.primary_graph;
      LineChart primaryGraph = ViewBindings.findChildViewById(rootView, id);
      if (primaryGraph == null) {
        break missingId;
      }

      id = R.id.primary_graph_y_axis_unit;
      TextView primaryGraphYAxisUnit = ViewBindings.findChildViewById(rootView, id);
      if (primaryGraphYAxisUnit == null) {
        break missingId;
      }

      id = R.id.primary_scalar_unit;
      TextView primaryScalarUnit = ViewBindings.findChildViewById(rootView, id);
      if (primaryScalarUnit == null) {
        break missingId;
      }

      id = R.id.secondary_graph;
      LineChart secondaryGraph = ViewBindings.findChildViewById(rootView, id);
      if (secondaryGraph == null) {
        break missingId;
      }

      id = R.id.secondary_graph_y_axis_unit;
      TextView secondaryGraphYAxisUnit = ViewBindings.findChildViewById(rootView, id);
      if (secondaryGraphYAxisUnit == null) {
        break missingId;
      }

      id = R.id.secondary_group;
      LinearLayout secondaryGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondaryGroup == null) {
        break missingId;
      }

      id = R.id.secondary_scalar_unit;
      TextView secondaryScalarUnit = ViewBindings.findChildViewById(rootView, id);
      if (secondaryScalarUnit == null) {
        break missingId;
      }

      id = R.id.wait_layout;
      RelativeLayout waitLayout = ViewBindings.findChildViewById(rootView, id);
      if (waitLayout == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view. The arguments follow the
      // constructor's parameter order, so a field added to the class must be added here in the
      // same position.
      return new LoggedDataBinding((LoggedDataView) rootView, dataLayout, divider, downloadSpinner,
          downloadText, errorMessage, graphLayout, headerGroup, measDisplayDeviceName,
          measDisplayDeviceTime, measDisplayTitleHeaderBackground, primaryGraph,
          primaryGraphYAxisUnit, primaryScalarUnit, secondaryGraph, secondaryGraphYAxisUnit,
          secondaryGroup, secondaryScalarUnit, waitLayout);
    }
    // The ID is expanded to its resource name for the message. An ID unknown to the resources
    // makes getResourceName throw Resources.NotFoundException before the NullPointerException
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
