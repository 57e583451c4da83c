/*
 * Binds the Hermes measurement display, a ConstraintLayout that holds scalar readouts, two
 * LineChart graphs, several icons and five included sub-layouts, each exposed through its own
 * nested binding. inflate creates the layout and hands its root to bind, which resolves every
 * child in a fixed order and wraps each included layout with its binding's bind call before the
 * next child is checked. The first absent child stops the process with a NullPointerException
 * naming its resource, so any built instance holds a complete set of non-null references. The root
 * itself also serves as dataLayout, so both fields refer to one view.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.github.mikephil.charting.charts.LineChart;

public final class MeasDisplayHermesBinding implements ViewBinding {
  /**
   * Same object as dataLayout; getRoot returns it with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actualText;

  /**
   * Plain View looked up only by ID; no subclass type is required of it.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final ImageView clampIcon;

  @NonNull
  public final ImageView continuityIcon;

  /**
   * Not looked up as a child: bind assigns the root view itself, so changes made through
   * dataLayout affect the whole display.
   */
  @NonNull
  public final ConstraintLayout dataLayout;

  @NonNull
  public final ImageView deltaIcon;

  /**
   * A ConstraintLayout Group; setting visibility on a Group applies it to each view the group
   * references in the layout.
   */
  @NonNull
  public final Group deltaScalarGroup;

  @NonNull
  public final TextView deltaScalarUnit;

  @NonNull
  public final TextView deltaScalarValue;

  @NonNull
  public final ImageView graphMeasSummary;

  @NonNull
  public final ImageView groundIcon;

  /**
   * A Guideline is an invisible positioning helper in ConstraintLayout; moving it at run time
   * shifts every view constrained to it.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Binding for an included layout, built from the child view with ID hercules_layout rather than
   * holding that view itself.
   */
  @NonNull
  public final HerculesTopLayoutBinding herculesLayout;

  @NonNull
  public final ImageView peak;

  @NonNull
  public final PqHermesBinding pqLayout;

  @NonNull
  public final LineChart primaryGraph;

  @NonNull
  public final Group primaryGraphGroup;

  @NonNull
  public final TextView primaryGraphYAxisUnit;

  @NonNull
  public final Group primaryScalarGroup;

  @NonNull
  public final TextView primaryScalarUnit;

  @NonNull
  public final TextView primaryScalarValue;

  @NonNull
  public final TextView referenceText;

  @NonNull
  public final LineChart secondaryGraph;

  @NonNull
  public final Group secondaryGraphGroup;

  @NonNull
  public final TextView secondaryGraphYAxisUnit;

  @NonNull
  public final Group secondaryScalarGroup;

  @NonNull
  public final TextView secondaryScalarUnit;

  @NonNull
  public final TextView secondaryScalarValue;

  @NonNull
  public final TextView selfCheckInProgress;

  @NonNull
  public final DeviceStatusLayoutBinding statusLayout;

  @NonNull
  public final ThreePhaseHermesBinding threePhaseLayout;

  /**
   * Plain View like bottomView; bind checks only that it exists.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final UpgradeCnxBinding upgradeLayout;

  /**
   * Private, so instances are made only by bind once every lookup has succeeded; parameter order
   * matches the field order and the return call in bind, so adding a view means updating the
   * field, parameter, assignment and lookup together.
   */
  private MeasDisplayHermesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actualText, @NonNull View bottomView, @NonNull ImageView clampIcon,
      @NonNull ImageView continuityIcon, @NonNull ConstraintLayout dataLayout,
      @NonNull ImageView deltaIcon, @NonNull Group deltaScalarGroup,
      @NonNull TextView deltaScalarUnit, @NonNull TextView deltaScalarValue,
      @NonNull ImageView graphMeasSummary, @NonNull ImageView groundIcon,
      @NonNull Guideline guideline, @NonNull HerculesTopLayoutBinding herculesLayout,
      @NonNull ImageView peak, @NonNull PqHermesBinding pqLayout, @NonNull LineChart primaryGraph,
      @NonNull Group primaryGraphGroup, @NonNull TextView primaryGraphYAxisUnit,
      @NonNull Group primaryScalarGroup, @NonNull TextView primaryScalarUnit,
      @NonNull TextView primaryScalarValue, @NonNull TextView referenceText,
      @NonNull LineChart secondaryGraph, @NonNull Group secondaryGraphGroup,
      @NonNull TextView secondaryGraphYAxisUnit, @NonNull Group secondaryScalarGroup,
      @NonNull TextView secondaryScalarUnit, @NonNull TextView secondaryScalarValue,
      @NonNull TextView selfCheckInProgress, @NonNull DeviceStatusLayoutBinding statusLayout,
      @NonNull ThreePhaseHermesBinding threePhaseLayout, @NonNull View topView,
      @NonNull UpgradeCnxBinding upgradeLayout) {
    this.rootView = rootView;
    this.actualText = actualText;
    this.bottomView = bottomView;
    this.clampIcon = clampIcon;
    this.continuityIcon = continuityIcon;
    this.dataLayout = dataLayout;
    this.deltaIcon = deltaIcon;
    this.deltaScalarGroup = deltaScalarGroup;
    this.deltaScalarUnit = deltaScalarUnit;
    this.deltaScalarValue = deltaScalarValue;
    this.graphMeasSummary = graphMeasSummary;
    this.groundIcon = groundIcon;
    this.guideline = guideline;
    this.herculesLayout = herculesLayout;
    this.peak = peak;
    this.pqLayout = pqLayout;
    this.primaryGraph = primaryGraph;
    this.primaryGraphGroup = primaryGraphGroup;
    this.primaryGraphYAxisUnit = primaryGraphYAxisUnit;
    this.primaryScalarGroup = primaryScalarGroup;
    this.primaryScalarUnit = primaryScalarUnit;
    this.primaryScalarValue = primaryScalarValue;
    this.referenceText = referenceText;
    this.secondaryGraph = secondaryGraph;
    this.secondaryGraphGroup = secondaryGraphGroup;
    this.secondaryGraphYAxisUnit = secondaryGraphYAxisUnit;
    this.secondaryScalarGroup = secondaryScalarGroup;
    this.secondaryScalarUnit = secondaryScalarUnit;
    this.secondaryScalarValue = secondaryScalarValue;
    this.selfCheckInProgress = selfCheckInProgress;
    this.statusLayout = statusLayout;
    this.threePhaseLayout = threePhaseLayout;
    this.topView = topView;
    this.upgradeLayout = upgradeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasDisplayHermesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters come only from the layout itself
    // and are not adapted to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasDisplayHermesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches to parent, so root is the display's ConstraintLayout rather than
    // the parent, and attaching afterwards keeps that true; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.meas_display_hermes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasDisplayHermesBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    // Lookups run in field-name order and id is overwritten before each one, so after a break it
    // names the first missing child; for example, if peak is absent, the checks through
    // hercules_layout pass, id becomes R.id.peak, and the message ends with that resource's full
    // name.
    missingId: {
      id = R.id.actual_text;
      TextView actualText = ViewBindings.findChildViewById(rootView, id);
      if (actualText == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.clamp_icon;
      ImageView clampIcon = ViewBindings.findChildViewById(rootView, id);
      if (clampIcon == null) {
        break missingId;
      }

      id = R.id.continuity_icon;
      ImageView continuityIcon = ViewBindings.findChildViewById(rootView, id);
      if (continuityIcon == null) {
        break missingId;
      }

      // No lookup here: the root is cast and kept as dataLayout, so this step cannot break out,
      // but it throws ClassCastException if rootView is not a ConstraintLayout.
      ConstraintLayout dataLayout = (ConstraintLayout) rootView;

      id = R.id.delta_icon;
      ImageView deltaIcon = ViewBindings.findChildViewById(rootView, id);
      if (deltaIcon == null) {
        break missingId;
      }

      id = R.id.delta_scalar_group;
      Group deltaScalarGroup = ViewBindings.findChildViewById(rootView, id);
      if (deltaScalarGroup == null) {
        break missingId;
      }

      id = R.id.delta_scalar_unit;
      TextView deltaScalarUnit = ViewBindings.findChildViewById(rootView, id);
      if (deltaScalarUnit == null) {
        break missingId;
      }

      id = R.id.delta_scalar_value;
      TextView deltaScalarValue = ViewBindings.findChildViewById(rootView, id);
      if (deltaScalarValue == null) {
        break missingId;
      }

      id = R.id.graph_meas_summary;
      ImageView graphMeasSummary = ViewBindings.findChildViewById(rootView, id);
      if (graphMeasSummary == null) {
        break missingId;
      }

      id = R.id.ground_icon;
      ImageView groundIcon = ViewBindings.findChildViewById(rootView, id);
      if (groundIcon == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.hercules_layout;
      // Included layouts are found as plain Views and then wrapped by their own binding class.
      View herculesLayout = ViewBindings.findChildViewById(rootView, id);
      if (herculesLayout == null) {
        break missingId;
      }
      // Bound immediately, so an exception from HerculesTopLayoutBinding.bind leaves this method
      // before peak and later children are checked.
      HerculesTopLayoutBinding binding_herculesLayout = HerculesTopLayoutBinding.bind(herculesLayout);

      id = R.id.peak;
      ImageView peak = ViewBindings.findChildViewById(rootView, id);
      if (peak == null) {
        break missingId;
      }

      id = R.id.pq_layout;
      View pqLayout = ViewBindings.findChildViewById(rootView, id);
      if (pqLayout == null) {
        break missingId;
      }
      // Any exception from PqHermesBinding.bind propagates the same way, skipping the remaining
      // lookups.
      PqHermesBinding binding_pqLayout = PqHermesBinding.bind(pqLayout);

      id = R.id.primary_graph;
      LineChart primaryGraph = ViewBindings.findChildViewById(rootView, id);
      if (primaryGraph == null) {
        break missingId;
      }

      id = R.id.primary_graph_group;
      Group primaryGraphGroup = ViewBindings.findChildViewById(rootView, id);
      if (primaryGraphGroup == null) {
        break missingId;
      }

      id = R.id.primary_graph_y_axis_unit;
      TextView primaryGraphYAxisUnit = ViewBindings.findChildViewById(rootView, id);
      if (primaryGraphYAxisUnit == null) {
        break missingId;
      }

      id = R.id.primary_scalar_group;
      Group primaryScalarGroup = ViewBindings.findChildViewById(rootView, id);
      if (primaryScalarGroup == null) {
        break missingId;
      }

      id = R.id.primary_scalar_unit;
      TextView primaryScalarUnit = ViewBindings.findChildViewById(rootView, id);
      if (primaryScalarUnit == null) {
        break missingId;
      }

      id = R.id.primary_scalar_value;
      TextView primaryScalarValue = ViewBindings.findChildViewById(rootView, id);
      if (primaryScalarValue == null) {
        break missingId;
      }

      id = R.id.reference_text;
      TextView referenceText = ViewBindings.findChildViewById(rootView, id);
      if (referenceText == null) {
        break missingId;
      }

      id = R.id.secondary_graph;
      LineChart secondaryGraph = ViewBindings.findChildViewById(rootView, id);
      if (secondaryGraph == null) {
        break missingId;
      }

      id = R.id.secondary_graph_group;
      Group secondaryGraphGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondaryGraphGroup == null) {
        break missingId;
      }

      id = R.id.secondary_graph_y_axis_unit;
      TextView secondaryGraphYAxisUnit = ViewBindings.findChildViewById(rootView, id);
      if (secondaryGraphYAxisUnit == null) {
        break missingId;
      }

      id = R.id.secondary_scalar_group;
      Group secondaryScalarGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondaryScalarGroup == null) {
        break missingId;
      }

      id = R.id.secondary_scalar_unit;
      TextView secondaryScalarUnit = ViewBindings.findChildViewById(rootView, id);
      if (secondaryScalarUnit == null) {
        break missingId;
      }

      id = R.id.secondary_scalar_value;
      TextView secondaryScalarValue = ViewBindings.findChildViewById(rootView, id);
      if (secondaryScalarValue == null) {
        break missingId;
      }

      id = R.id.self_check_in_progress;
      TextView selfCheckInProgress = ViewBindings.findChildViewById(rootView, id);
      if (selfCheckInProgress == null) {
        break missingId;
      }

      id = R.id.status_layout;
      View statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }
      // Built before three_phase_layout, top_view and upgrade_layout are looked up, so a failure
      // here hides whether those exist.
      DeviceStatusLayoutBinding binding_statusLayout = DeviceStatusLayoutBinding.bind(statusLayout);

      id = R.id.three_phase_layout;
      View threePhaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (threePhaseLayout == null) {
        break missingId;
      }
      ThreePhaseHermesBinding binding_threePhaseLayout = ThreePhaseHermesBinding.bind(threePhaseLayout);

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.upgrade_layout;
      View upgradeLayout = ViewBindings.findChildViewById(rootView, id);
      if (upgradeLayout == null) {
        break missingId;
      }
      // Last nested binding; once it succeeds every required child has been found.
      UpgradeCnxBinding binding_upgradeLayout = UpgradeCnxBinding.bind(upgradeLayout);

      // Arguments follow the constructor's order; dataLayout and the cast root are the same view,
      // and the five included layouts are passed as their bindings rather than as raw views.
      return new MeasDisplayHermesBinding((ConstraintLayout) rootView, actualText, bottomView,
          clampIcon, continuityIcon, dataLayout, deltaIcon, deltaScalarGroup, deltaScalarUnit,
          deltaScalarValue, graphMeasSummary, groundIcon, guideline, binding_herculesLayout, peak,
          binding_pqLayout, primaryGraph, primaryGraphGroup, primaryGraphYAxisUnit,
          primaryScalarGroup, primaryScalarUnit, primaryScalarValue, referenceText, secondaryGraph,
          secondaryGraphGroup, secondaryGraphYAxisUnit, secondaryScalarGroup, secondaryScalarUnit,
          secondaryScalarValue, selfCheckInProgress, binding_statusLayout, binding_threePhaseLayout,
          topView, binding_upgradeLayout);
    }
    // getResourceName returns the package-qualified entry name, for example one ending in
    // :id/upgrade_layout when that child is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
