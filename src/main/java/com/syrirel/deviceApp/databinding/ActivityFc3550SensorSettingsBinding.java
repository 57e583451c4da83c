/*
 * Wraps the sensor-settings screen layout in an object whose final fields reference each of its
 * views, so callers reach them without repeated id lookups. Both inflate overloads inflate the
 * layout, optionally add it to a parent, and pass it to bind. bind looks up every required id
 * beneath the root in a fixed order, binds the included action bar through its own binding class,
 * and either builds the object through the private constructor or throws at the first id it cannot
 * find. Once built, the object only holds references and reads no view state.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityFc3550SensorSettingsBinding implements ViewBinding {
  /**
   * Top view of the layout, handed out through getRoot; bind fills it by casting the view it was
   * given, so it is the same object the caller passed in.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Spinner alarmUnitSpinner;

  @NonNull
  public final TextView alarmUnitText;

  @NonNull
  public final RelativeLayout cameraSettingLayout;

  @NonNull
  public final TextView centerPointTemp;

  @NonNull
  public final LinearLayout centerPointTempLayout;

  /**
   * Holds a binding for the included action bar layout rather than a bare View, so that layout's
   * own child views are reached through this field's fields.
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding customActionBar;

  @NonNull
  public final TextView downloadErrorText;

  @NonNull
  public final ProgressBar downloadSpinner;

  @NonNull
  public final ScrollView fc3550ScrollOverview;

  @NonNull
  public final ImageView rotateImageBtn;

  @NonNull
  public final TextView samplingRateHeader;

  @NonNull
  public final SeekBar samplingRateSeekbar;

  @NonNull
  public final LinearLayout samplingRateValueLayout;

  @NonNull
  public final TextView saveContinueBtn;

  @NonNull
  public final LinearLayout saveEnergySamplingLayout;

  @NonNull
  public final SwitchCompat saveEnergyToggle;

  @NonNull
  public final RelativeLayout thermalImageStreamLayout;

  @NonNull
  public final ImageView thermalImagerStream;

  @NonNull
  public final SwitchCompat visualLightToggle;

  /**
   * Private so that every instance comes from bind, which null-checks each looked-up view before
   * passing all twenty arguments here.
   */
  private ActivityFc3550SensorSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull Spinner alarmUnitSpinner, @NonNull TextView alarmUnitText,
      @NonNull RelativeLayout cameraSettingLayout, @NonNull TextView centerPointTemp,
      @NonNull LinearLayout centerPointTempLayout,
      @NonNull CustomActionBarLightLayoutBinding customActionBar,
      @NonNull TextView downloadErrorText, @NonNull ProgressBar downloadSpinner,
      @NonNull ScrollView fc3550ScrollOverview, @NonNull ImageView rotateImageBtn,
      @NonNull TextView samplingRateHeader, @NonNull SeekBar samplingRateSeekbar,
      @NonNull LinearLayout samplingRateValueLayout, @NonNull TextView saveContinueBtn,
      @NonNull LinearLayout saveEnergySamplingLayout, @NonNull SwitchCompat saveEnergyToggle,
      @NonNull RelativeLayout thermalImageStreamLayout, @NonNull ImageView thermalImagerStream,
      @NonNull SwitchCompat visualLightToggle) {
    this.rootView = rootView;
    this.alarmUnitSpinner = alarmUnitSpinner;
    this.alarmUnitText = alarmUnitText;
    this.cameraSettingLayout = cameraSettingLayout;
    this.centerPointTemp = centerPointTemp;
    this.centerPointTempLayout = centerPointTempLayout;
    this.customActionBar = customActionBar;
    this.downloadErrorText = downloadErrorText;
    this.downloadSpinner = downloadSpinner;
    this.fc3550ScrollOverview = fc3550ScrollOverview;
    this.rotateImageBtn = rotateImageBtn;
    this.samplingRateHeader = samplingRateHeader;
    this.samplingRateSeekbar = samplingRateSeekbar;
    this.samplingRateValueLayout = samplingRateValueLayout;
    this.saveContinueBtn = saveContinueBtn;
    this.saveEnergySamplingLayout = saveEnergySamplingLayout;
    this.saveEnergyToggle = saveEnergyToggle;
    this.thermalImageStreamLayout = thermalImageStreamLayout;
    this.thermalImagerStream = thermalImagerStream;
    this.visualLightToggle = visualLightToggle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFc3550SensorSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the layout gets no LayoutParams from a parent and stays
    // detached; the caller must put getRoot() into a view tree, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFc3550SensorSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true LayoutInflater returns the parent
    // instead of the inflated view, and bind would then search and cast the wrong view; a given
    // parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_fc3550_sensor_settings, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps root as the inflated layout; a true flag with a null parent fails
      // here with a NullPointerException before any lookup runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFc3550SensorSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // A null lookup breaks out of this labeled block, skipping the return at its end and reaching
    // the throw with id still set to the failed lookup.
    missingId: {
      // Lookups stop at the first miss. Example: if only download_spinner and visual_light_toggle
      // were absent, the first seven lookups succeed, the eighth sets id to R.id.download_spinner
      // and breaks, and the message names download_spinner alone.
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

      id = R.id.camera_setting_layout;
      RelativeLayout cameraSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraSettingLayout == null) {
        break missingId;
      }

      id = R.id.centerPointTemp;
      TextView centerPointTemp = ViewBindings.findChildViewById(rootView, id);
      if (centerPointTemp == null) {
        break missingId;
      }

      id = R.id.center_point_temp_layout;
      LinearLayout centerPointTempLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerPointTempLayout == null) {
        break missingId;
      }

      id = R.id.custom_action_bar;
      View customActionBar = ViewBindings.findChildViewById(rootView, id);
      if (customActionBar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested binding is built only from an include
      // that was actually found.
      CustomActionBarLightLayoutBinding binding_customActionBar = CustomActionBarLightLayoutBinding.bind(customActionBar);

      id = R.id.download_error_text;
      TextView downloadErrorText = ViewBindings.findChildViewById(rootView, id);
      if (downloadErrorText == null) {
        break missingId;
      }

      id = R.id.download_spinner;
      ProgressBar downloadSpinner = ViewBindings.findChildViewById(rootView, id);
      if (downloadSpinner == null) {
        break missingId;
      }

      id = R.id.fc3550_scroll_overview;
      ScrollView fc3550ScrollOverview = ViewBindings.findChildViewById(rootView, id);
      if (fc3550ScrollOverview == null) {
        break missingId;
      }

      id = R.id.rotate_image_btn;
      ImageView rotateImageBtn = ViewBindings.findChildViewById(rootView, id);
      if (rotateImageBtn == null) {
        break missingId;
      }

      id = R.id.sampling_rate_header;
      TextView samplingRateHeader = ViewBindings.findChildViewById(rootView, id);
      if (samplingRateHeader == null) {
        break missingId;
      }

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
      SwitchCompat saveEnergyToggle = ViewBindings.findChildViewById(rootView, id);
      if (saveEnergyToggle == null) {
        break missingId;
      }

      id = R.id.thermal_image_stream_layout;
      RelativeLayout thermalImageStreamLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermalImageStreamLayout == null) {
        break missingId;
      }

      id = R.id.thermal_imager_stream;
      ImageView thermalImagerStream = ViewBindings.findChildViewById(rootView, id);
      if (thermalImagerStream == null) {
        break missingId;
      }

      id = R.id.visual_light_toggle;
      SwitchCompat visualLightToggle = ViewBindings.findChildViewById(rootView, id);
      if (visualLightToggle == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast assumes the root is a
      // RelativeLayout, and any other root type throws ClassCastException here instead of the
      // missing-view error.
      return new ActivityFc3550SensorSettingsBinding((RelativeLayout) rootView, alarmUnitSpinner,
          alarmUnitText, cameraSettingLayout, centerPointTemp, centerPointTempLayout,
          binding_customActionBar, downloadErrorText, downloadSpinner, fc3550ScrollOverview,
          rotateImageBtn, samplingRateHeader, samplingRateSeekbar, samplingRateValueLayout,
          saveContinueBtn, saveEnergySamplingLayout, saveEnergyToggle, thermalImageStreamLayout,
          thermalImagerStream, visualLightToggle);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry,
    // which the message then reports.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this, so a layout lacking any required view fails during inflate or
    // bind rather than later when a field is read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
