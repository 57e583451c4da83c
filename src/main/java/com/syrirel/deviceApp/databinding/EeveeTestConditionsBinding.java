/*
 * Binds the eevee_test_conditions layout, a LinearLayout, to typed fields for nine views: eight
 * text views in name pairs such as ramp and rampValue, and one divider. inflate creates the tree,
 * and bind resolves each of the nine ids in field order. The private constructor runs only when
 * none is missing; otherwise a NullPointerException names the first absent id.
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

/**
 * Holds only view references from one tree, fixed at construction; ids are never looked up again
 * after bind returns.
 */
public final class EeveeTestConditionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View, so any view class carrying horizontal_divider passes; only its absence makes
   * bind fail.
   */
  @NonNull
  public final View horizontalDivider;

  @NonNull
  public final TextView ramp;

  @NonNull
  public final TextView rampValue;

  @NonNull
  public final TextView testEnd;

  @NonNull
  public final TextView testEndedBy;

  @NonNull
  public final TextView timeLimit;

  @NonNull
  public final TextView timeLimitValue;

  @NonNull
  public final TextView voltage;

  @NonNull
  public final TextView voltageValue;

  private EeveeTestConditionsBinding(@NonNull LinearLayout rootView,
      @NonNull View horizontalDivider, @NonNull TextView ramp, @NonNull TextView rampValue,
      @NonNull TextView testEnd, @NonNull TextView testEndedBy, @NonNull TextView timeLimit,
      @NonNull TextView timeLimitValue, @NonNull TextView voltage,
      @NonNull TextView voltageValue) {
    this.rootView = rootView;
    this.horizontalDivider = horizontalDivider;
    this.ramp = ramp;
    this.rampValue = rampValue;
    this.testEnd = testEnd;
    this.testEndedBy = testEndedBy;
    this.timeLimit = timeLimit;
    this.timeLimitValue = timeLimitValue;
    this.voltage = voltage;
    this.voltageValue = voltageValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EeveeTestConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: layout params come only from the layout itself, and the caller
    // attaches getRoot() as needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EeveeTestConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.eevee_test_conditions, parent, false);
    // Attachment is done here, not by the inflater, so root stays this layout's own top view; a
    // null parent with true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EeveeTestConditionsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its resource id in id.
    int id;
    // If time_limit and voltage_value are both missing, only time_limit is reported, because the
    // block is left there.
    missingId: {
      id = R.id.horizontal_divider;
      View horizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider == null) {
        break missingId;
      }

      id = R.id.ramp;
      // TextView lookups are cast on assignment, so a view at R.id.ramp that is not a TextView
      // throws ClassCastException before the null check.
      TextView ramp = ViewBindings.findChildViewById(rootView, id);
      if (ramp == null) {
        break missingId;
      }

      id = R.id.ramp_value;
      TextView rampValue = ViewBindings.findChildViewById(rootView, id);
      if (rampValue == null) {
        break missingId;
      }

      id = R.id.test_end;
      TextView testEnd = ViewBindings.findChildViewById(rootView, id);
      if (testEnd == null) {
        break missingId;
      }

      id = R.id.test_ended_by;
      TextView testEndedBy = ViewBindings.findChildViewById(rootView, id);
      if (testEndedBy == null) {
        break missingId;
      }

      id = R.id.time_limit;
      TextView timeLimit = ViewBindings.findChildViewById(rootView, id);
      if (timeLimit == null) {
        break missingId;
      }

      id = R.id.time_limit_value;
      TextView timeLimitValue = ViewBindings.findChildViewById(rootView, id);
      if (timeLimitValue == null) {
        break missingId;
      }

      id = R.id.voltage;
      TextView voltage = ViewBindings.findChildViewById(rootView, id);
      if (voltage == null) {
        break missingId;
      }

      id = R.id.voltage_value;
      TextView voltageValue = ViewBindings.findChildViewById(rootView, id);
      if (voltageValue == null) {
        break missingId;
      }

      // Built only after all nine lookups succeed; casting rootView to LinearLayout here is the
      // last point at which bind can fail.
      return new EeveeTestConditionsBinding((LinearLayout) rootView, horizontalDivider, ramp,
          rampValue, testEnd, testEndedBy, timeLimit, timeLimitValue, voltage, voltageValue);
    }
    // getResourceName turns the saved id into its package:id/entry name, which becomes the end of
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
