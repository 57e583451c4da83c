/*
 * Wraps a spinner_thermal_fusion_setting layout whose root is itself a TextView, so the one
 * exposed view and the root are the same object. Inflating goes through bind, which checks the
 * root for null and casts it instead of searching for children.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrirel.deviceApp.R;

public final class SpinnerThermalFusionSettingBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView spinnerDisplayText;

  private SpinnerThermalFusionSettingBinding(@NonNull TextView rootView,
      @NonNull TextView spinnerDisplayText) {
    this.rootView = rootView;
    this.spinnerDisplayText = spinnerDisplayText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerThermalFusionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerThermalFusionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_thermal_fusion_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerThermalFusionSettingBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java and no lookup runs here, so without this check a null root
    // would yield a binding whose two fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Reuses the root instead of searching children; a root that is not a TextView throws
    // ClassCastException at this cast.
    TextView spinnerDisplayText = (TextView) rootView;

    return new SpinnerThermalFusionSettingBinding((TextView) rootView, spinnerDisplayText);
  }
}
