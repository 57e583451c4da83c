/*
 * Binds the FC3550 periodic-mode configuration screen: an included light action bar, a
 * sampling-rate SeekBar with its value layout, an energy-saving toggle with its layout, and a
 * save-and-continue control, under a RelativeLayout root. inflate inflates the layout unattached,
 * adds it to a parent when asked, and calls bind. bind finds each child by id in a fixed order.
 * The action bar is wrapped in its own binding before the lookups continue. The first missing view
 * stops binding with a NullPointerException naming it.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityConfigureFc3550PeriodicModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the binding of the included action bar layout rather than a plain view, so its child
   * views are reached through this object.
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding customActionBarLight;

  @NonNull
  public final SeekBar samplingRateSeekbar;

  @NonNull
  public final LinearLayout samplingRateValueLayout;

  /**
   * A TextView serves as the save-and-continue control, so the caller attaches the click handling.
   */
  @NonNull
  public final TextView saveContinueBtn;

  @NonNull
  public final LinearLayout saveEnergySamplingLayout;

  @NonNull
  public final SwitchCompat saveEnergyToggle;

  private ActivityConfigureFc3550PeriodicModeBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomActionBarLightLayoutBinding customActionBarLight,
      @NonNull SeekBar samplingRateSeekbar, @NonNull LinearLayout samplingRateValueLayout,
      @NonNull TextView saveContinueBtn, @NonNull LinearLayout saveEnergySamplingLayout,
      @NonNull SwitchCompat saveEnergyToggle) {
    this.rootView = rootView;
    this.customActionBarLight = customActionBarLight;
    this.samplingRateSeekbar = samplingRateSeekbar;
    this.samplingRateValueLayout = samplingRateValueLayout;
    this.saveContinueBtn = saveContinueBtn;
    this.saveEnergySamplingLayout = saveEnergySamplingLayout;
    this.saveEnergyToggle = saveEnergyToggle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigureFc3550PeriodicModeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigureFc3550PeriodicModeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so bind receives the layout root; a true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_configure_fc3550_periodic_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigureFc3550PeriodicModeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Every failed lookup breaks out here with id set to the view that was not found.
    missingId: {
      id = R.id.custom_action_bar_light;
      // The include's root is found first as a plain View so that its absence is reported like any
      // other missing id.
      View customActionBarLight = ViewBindings.findChildViewById(rootView, id);
      if (customActionBarLight == null) {
        break missingId;
      }
      // Binding the included layout checks that layout's own required children, so a missing view
      // inside the action bar fails in CustomActionBarLightLayoutBinding.bind, before the
      // remaining lookups run.
      CustomActionBarLightLayoutBinding binding_customActionBarLight = CustomActionBarLightLayoutBinding.bind(customActionBarLight);

      id = R.id.sampling_rate_seekbar;
      SeekBar samplingRateSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (samplingRateSeekbar == null) {
        break missingId;
      }

      id = R.id.sampling_rate_value_layout;
      LinearLayout samplingRateValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (samplingRateValueLayout == null) {
        break missingId;
      }

      id = R.id.save_continue_btn;
      TextView saveContinueBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveContinueBtn == null) {
        break missingId;
      }

      id = R.id.save_energy_sampling_layout;
      LinearLayout saveEnergySamplingLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveEnergySamplingLayout == null) {
        break missingId;
      }

      id = R.id.save_energy_toggle;
      // The view with this id must be a SwitchCompat, or the typed lookup fails at runtime.
      SwitchCompat saveEnergyToggle = ViewBindings.findChildViewById(rootView, id);
      if (saveEnergyToggle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityConfigureFc3550PeriodicModeBinding((RelativeLayout) rootView,
          binding_customActionBarLight, samplingRateSeekbar, samplingRateValueLayout,
          saveContinueBtn, saveEnergySamplingLayout, saveEnergyToggle);
    }
    // The numeric id is turned into its resource name so that the error names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
