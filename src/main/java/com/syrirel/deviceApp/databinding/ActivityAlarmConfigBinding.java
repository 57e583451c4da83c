/*
 * Looks up sixteen child views of the alarm configuration layout once and keeps them in final
 * fields, so callers can reach them without searching the tree again. Either inflate overload
 * builds the tree from R.layout.activity_alarm_config and passes its root to bind. bind finds each
 * child by ID in a fixed order and calls the private constructor only after every lookup has
 * succeeded. A caller may also call bind on a tree it inflated itself, as long as the root is a
 * LinearLayout and all sixteen IDs are present beneath it. An instance shares no state with other
 * objects, and its fields never change after construction.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * This class will hold the reference to the views for future access
 */
public final class ActivityAlarmConfigBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows the View declared by
   * ViewBinding to LinearLayout, so callers get layout methods without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout alarmRangeLayout;

  @NonNull
  public final Spinner alarmUnitSpinner;

  @NonNull
  public final TextView alarmUnitText;

  @NonNull
  public final LinearLayout applyAlarmTo;

  @NonNull
  public final LinearLayout lowerLimit;

  @NonNull
  public final EditText lowerLimitEd;

  @NonNull
  public final TextView phase;

  @NonNull
  public final Spinner phaseListSpinner;

  @NonNull
  public final LinearLayout selectAlarmHeader;

  @NonNull
  public final LinearLayout severityLayout;

  @NonNull
  public final Spinner severitySpinner;

  @NonNull
  public final TextView severityText;

  @NonNull
  public final LinearLayout unitLayout;

  @NonNull
  public final LinearLayout upperLimit;

  @NonNull
  public final EditText upperLimitEd;

  @NonNull
  public final TextView upperLimitHint;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null before calling this.
   */
  private ActivityAlarmConfigBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alarmRangeLayout, @NonNull Spinner alarmUnitSpinner,
      @NonNull TextView alarmUnitText, @NonNull LinearLayout applyAlarmTo,
      @NonNull LinearLayout lowerLimit, @NonNull EditText lowerLimitEd, @NonNull TextView phase,
      @NonNull Spinner phaseListSpinner, @NonNull LinearLayout selectAlarmHeader,
      @NonNull LinearLayout severityLayout, @NonNull Spinner severitySpinner,
      @NonNull TextView severityText, @NonNull LinearLayout unitLayout,
      @NonNull LinearLayout upperLimit, @NonNull EditText upperLimitEd,
      @NonNull TextView upperLimitHint) {
    this.rootView = rootView;
    this.alarmRangeLayout = alarmRangeLayout;
    this.alarmUnitSpinner = alarmUnitSpinner;
    this.alarmUnitText = alarmUnitText;
    this.applyAlarmTo = applyAlarmTo;
    this.lowerLimit = lowerLimit;
    this.lowerLimitEd = lowerLimitEd;
    this.phase = phase;
    this.phaseListSpinner = phaseListSpinner;
    this.selectAlarmHeader = selectAlarmHeader;
    this.severityLayout = severityLayout;
    this.severitySpinner = severitySpinner;
    this.severityText = severityText;
    this.unitLayout = unitLayout;
    this.upperLimit = upperLimit;
    this.upperLimitEd = upperLimitEd;
    this.upperLimitHint = upperLimitHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams for
   * any container, and the result stays detached until the caller adds it.
   */
  @NonNull
  public static ActivityAlarmConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build LayoutParams for the
    // root from the parent's type, while the actual add is deferred to the optional step below.
    View root = inflater.inflate(R.layout.activity_alarm_config, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException after
      // inflation has already run.
      parent.addView(root);
    }
    // bind runs after the add, so a missing ID throws while the root is already a child of parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmConfigBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, on any break, it still holds the ID of the
    // lookup that failed, which the error path after the block reports.
    int id;
    // The lookups run in turn, and the first null jumps past the end of this block and skips the
    // rest, so only one missing ID is reported. For example, if both alarm_unit_spinner and phase
    // are absent, the break happens at the second lookup and the message names alarm_unit_spinner.
    missingId: {
      id = R.id.alarm_range_layout;
      LinearLayout alarmRangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (alarmRangeLayout == null) {
        break missingId;
      }

      id = R.id.alarm_unit_spinner;
      Spinner alarmUnitSpinner = ViewBindings.findChildViewById(rootView, id);
      if (alarmUnitSpinner == null) {
        break missingId;
      }

      id = R.id.alarm_unit_text;
      TextView alarmUnitText = ViewBindings.findChildViewById(rootView, id);
      if (alarmUnitText == null) {
        break missingId;
      }

      id = R.id.apply_alarm_to;
      LinearLayout applyAlarmTo = ViewBindings.findChildViewById(rootView, id);
      if (applyAlarmTo == null) {
        break missingId;
      }

      id = R.id.lower_limit;
      LinearLayout lowerLimit = ViewBindings.findChildViewById(rootView, id);
      if (lowerLimit == null) {
        break missingId;
      }

      id = R.id.lower_limit_ed;
      EditText lowerLimitEd = ViewBindings.findChildViewById(rootView, id);
      if (lowerLimitEd == null) {
        break missingId;
      }

      id = R.id.phase;
      TextView phase = ViewBindings.findChildViewById(rootView, id);
      if (phase == null) {
        break missingId;
      }

      id = R.id.phase_list_spinner;
      Spinner phaseListSpinner = ViewBindings.findChildViewById(rootView, id);
      if (phaseListSpinner == null) {
        break missingId;
      }

      id = R.id.select_alarm_header;
      LinearLayout selectAlarmHeader = ViewBindings.findChildViewById(rootView, id);
      if (selectAlarmHeader == null) {
        break missingId;
      }

      id = R.id.severity_layout;
      LinearLayout severityLayout = ViewBindings.findChildViewById(rootView, id);
      if (severityLayout == null) {
        break missingId;
      }

      id = R.id.severity_spinner;
      Spinner severitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (severitySpinner == null) {
        break missingId;
      }

      id = R.id.severity_text;
      TextView severityText = ViewBindings.findChildViewById(rootView, id);
      if (severityText == null) {
        break missingId;
      }

      id = R.id.unit_layout;
      LinearLayout unitLayout = ViewBindings.findChildViewById(rootView, id);
      if (unitLayout == null) {
        break missingId;
      }

      id = R.id.upper_limit;
      LinearLayout upperLimit = ViewBindings.findChildViewById(rootView, id);
      if (upperLimit == null) {
        break missingId;
      }

      id = R.id.upper_limit_ed;
      EditText upperLimitEd = ViewBindings.findChildViewById(rootView, id);
      if (upperLimitEd == null) {
        break missingId;
      }

      id = R.id.upper_limit_hint;
      TextView upperLimitHint = ViewBindings.findChildViewById(rootView, id);
      if (upperLimitHint == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. The root is not cast until here,
      // so a root of another type fails with a ClassCastException rather than the missing-view
      // message.
      return new ActivityAlarmConfigBinding((LinearLayout) rootView, alarmRangeLayout,
          alarmUnitSpinner, alarmUnitText, applyAlarmTo, lowerLimit, lowerLimitEd, phase,
          phaseListSpinner, selectAlarmHeader, severityLayout, severitySpinner, severityText,
          unitLayout, upperLimit, upperLimitEd, upperLimitHint);
    }
    // getResourceName gives the fully qualified package:type/entry name, so for
    // R.id.alarm_unit_spinner the text ends in id/alarm_unit_spinner.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning a partly filled object, means every public field of a
    // returned binding is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
