/*
 * Binds the eevee_test_compensation_values layout to typed fields: three text views for
 * compensated resistance and an EeVeeTempCompHumidityView from another package. inflate builds the
 * tree, and bind resolves the four ids in order. bind constructs the binding only if all four
 * exist, and otherwise throws a NullPointerException naming the first missing id.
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
import com.syrirel.fluketools.ui.views.EeVeeTempCompHumidityView;

public final class EeveeTestCompensationValuesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView compensatedResistance;

  @NonNull
  public final TextView compensatedResistanceUnit;

  @NonNull
  public final TextView compensatedResistanceValue;

  /**
   * A custom view class, found by id like the platform widgets; unlike an included layout, it gets
   * no binding object of its own here.
   */
  @NonNull
  public final EeVeeTempCompHumidityView eeveeTempCompHumidity;

  private EeveeTestCompensationValuesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView compensatedResistance, @NonNull TextView compensatedResistanceUnit,
      @NonNull TextView compensatedResistanceValue,
      @NonNull EeVeeTempCompHumidityView eeveeTempCompHumidity) {
    this.rootView = rootView;
    this.compensatedResistance = compensatedResistance;
    this.compensatedResistanceUnit = compensatedResistanceUnit;
    this.compensatedResistanceValue = compensatedResistanceValue;
    this.eeveeTempCompHumidity = eeveeTempCompHumidity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EeveeTestCompensationValuesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EeveeTestCompensationValuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is this layout's LinearLayout; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.eevee_test_compensation_values, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EeveeTestCompensationValuesBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its resource id in id.
    int id;
    // Each id is checked in field order and the block is left at the first null, so later views
    // are not looked up at all.
    missingId: {
      id = R.id.compensated_resistance;
      TextView compensatedResistance = ViewBindings.findChildViewById(rootView, id);
      if (compensatedResistance == null) {
        break missingId;
      }

      id = R.id.compensated_resistance_unit;
      TextView compensatedResistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (compensatedResistanceUnit == null) {
        break missingId;
      }

      id = R.id.compensated_resistance_value;
      TextView compensatedResistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (compensatedResistanceValue == null) {
        break missingId;
      }

      id = R.id.eevee_temp_comp_humidity;
      // Cast to EeVeeTempCompHumidityView on assignment; a different view class at this id throws
      // ClassCastException, not the missing-view error.
      EeVeeTempCompHumidityView eeveeTempCompHumidity = ViewBindings.findChildViewById(rootView, id);
      if (eeveeTempCompHumidity == null) {
        break missingId;
      }

      // The root is cast to LinearLayout last, after all lookups have succeeded.
      return new EeveeTestCompensationValuesBinding((LinearLayout) rootView,
          compensatedResistance, compensatedResistanceUnit, compensatedResistanceValue,
          eeveeTempCompHumidity);
    }
    // For example, with compensated_resistance present but compensated_resistance_unit absent, id
    // is R.id.compensated_resistance_unit here and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
