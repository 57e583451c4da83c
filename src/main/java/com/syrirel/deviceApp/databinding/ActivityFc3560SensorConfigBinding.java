/*
 * Gives typed access to the views of the activity_fc3560_sensor_config layout through final fields
 * set once at construction. The inflate overloads inflate the layout and hand the root to bind;
 * bind can also be called on a root inflated elsewhere. bind fills the fields one by one from the
 * root's descendants and turns the included action bar into a nested binding. It returns a binding
 * only when each view is found, and otherwise throws naming the first one missing.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityFc3560SensorConfigBinding implements ViewBinding {
  /**
   * The layout's root, reachable only through getRoot; unlike the plug gateway binding, it is not
   * also exposed as a public field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView assetArrow;

  @NonNull
  public final TextView assetGroupText;

  @NonNull
  public final TextView assignedAssetHeader;

  @NonNull
  public final RelativeLayout assignedAssetLayout;

  /**
   * Nested binding built in bind from the view found under custom_action_bar, so that layout's
   * children are reached through this field rather than by new lookups.
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding customActionBar;

  @NonNull
  public final TextView defaultMeas;

  @NonNull
  public final TextView defaultTempUnit;

  @NonNull
  public final ImageView machineArrow;

  @NonNull
  public final RelativeLayout machineCategoryLayout;

  @NonNull
  public final TextView machineCategoryTitle;

  @NonNull
  public final LinearLayout remoteMonitoringBtnLayout;

  @NonNull
  public final LinearLayout samplingRateLayout;

  @NonNull
  public final TextView samplingRateText;

  @NonNull
  public final TextView saveContinueBtn;

  @NonNull
  public final RelativeLayout selectTempUnit;

  @NonNull
  public final ImageView selectTempUnitArrow;

  @NonNull
  public final RelativeLayout selectUnit;

  @NonNull
  public final ImageView selectUnitArrow;

  @NonNull
  public final TextView sensorId;

  @NonNull
  public final LinearLayout sensorIdLayout;

  @NonNull
  public final TextView sensorSettingHeader;

  /**
   * Private so that instances come only from bind, which has already checked that each argument is
   * non-null before calling; the constructor just stores them.
   */
  private ActivityFc3560SensorConfigBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView assetArrow, @NonNull TextView assetGroupText,
      @NonNull TextView assignedAssetHeader, @NonNull RelativeLayout assignedAssetLayout,
      @NonNull CustomActionBarLightLayoutBinding customActionBar, @NonNull TextView defaultMeas,
      @NonNull TextView defaultTempUnit, @NonNull ImageView machineArrow,
      @NonNull RelativeLayout machineCategoryLayout, @NonNull TextView machineCategoryTitle,
      @NonNull LinearLayout remoteMonitoringBtnLayout, @NonNull LinearLayout samplingRateLayout,
      @NonNull TextView samplingRateText, @NonNull TextView saveContinueBtn,
      @NonNull RelativeLayout selectTempUnit, @NonNull ImageView selectTempUnitArrow,
      @NonNull RelativeLayout selectUnit, @NonNull ImageView selectUnitArrow,
      @NonNull TextView sensorId, @NonNull LinearLayout sensorIdLayout,
      @NonNull TextView sensorSettingHeader) {
    this.rootView = rootView;
    this.assetArrow = assetArrow;
    this.assetGroupText = assetGroupText;
    this.assignedAssetHeader = assignedAssetHeader;
    this.assignedAssetLayout = assignedAssetLayout;
    this.customActionBar = customActionBar;
    this.defaultMeas = defaultMeas;
    this.defaultTempUnit = defaultTempUnit;
    this.machineArrow = machineArrow;
    this.machineCategoryLayout = machineCategoryLayout;
    this.machineCategoryTitle = machineCategoryTitle;
    this.remoteMonitoringBtnLayout = remoteMonitoringBtnLayout;
    this.samplingRateLayout = samplingRateLayout;
    this.samplingRateText = samplingRateText;
    this.saveContinueBtn = saveContinueBtn;
    this.selectTempUnit = selectTempUnit;
    this.selectTempUnitArrow = selectTempUnitArrow;
    this.selectUnit = selectUnit;
    this.selectUnitArrow = selectUnitArrow;
    this.sensorId = sensorId;
    this.sensorIdLayout = sensorIdLayout;
    this.sensorSettingHeader = sensorSettingHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFc3560SensorConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFc3560SensorConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attaching is left to the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_fc3560_sensor_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFc3560SensorConfigBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it holds the id of the view that could
    // not be found.
    int id;
    // The lookups run in a fixed order and the first null ends the block, so only one missing view
    // is ever reported. For example, if both sampling_rate_text and sensor_id are absent, the
    // message names sampling_rate_text because it is searched first. Adding a view to the layout
    // means adding a lookup here, a constructor parameter and a field.
    missingId: {
      id = R.id.asset_arrow;
      // findChildViewById searches the descendants of the root's children, not the root itself,
      // and returns null when nothing matches. The result type is inferred from the assignment, so
      // a view with the right id but another class fails with ClassCastException.
      ImageView assetArrow = ViewBindings.findChildViewById(rootView, id);
      if (assetArrow == null) {
        break missingId;
      }

      id = R.id.asset_group_text;
      TextView assetGroupText = ViewBindings.findChildViewById(rootView, id);
      if (assetGroupText == null) {
        break missingId;
      }

      id = R.id.assigned_asset_header;
      TextView assignedAssetHeader = ViewBindings.findChildViewById(rootView, id);
      if (assignedAssetHeader == null) {
        break missingId;
      }

      id = R.id.assigned_asset_layout;
      RelativeLayout assignedAssetLayout = ViewBindings.findChildViewById(rootView, id);
      if (assignedAssetLayout == null) {
        break missingId;
      }

      id = R.id.custom_action_bar;
      // Kept as a plain View because it is used only to build the nested binding on the next step.
      View customActionBar = ViewBindings.findChildViewById(rootView, id);
      if (customActionBar == null) {
        break missingId;
      }
      // Created only after the action bar view is known to exist, so bind is never called here
      // with null.
      CustomActionBarLightLayoutBinding binding_customActionBar = CustomActionBarLightLayoutBinding.bind(customActionBar);

      id = R.id.default_meas;
      TextView defaultMeas = ViewBindings.findChildViewById(rootView, id);
      if (defaultMeas == null) {
        break missingId;
      }

      id = R.id.default_temp_unit;
      TextView defaultTempUnit = ViewBindings.findChildViewById(rootView, id);
      if (defaultTempUnit == null) {
        break missingId;
      }

      id = R.id.machine_arrow;
      ImageView machineArrow = ViewBindings.findChildViewById(rootView, id);
      if (machineArrow == null) {
        break missingId;
      }

      id = R.id.machine_category_layout;
      RelativeLayout machineCategoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (machineCategoryLayout == null) {
        break missingId;
      }

      id = R.id.machine_category_title;
      TextView machineCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (machineCategoryTitle == null) {
        break missingId;
      }

      id = R.id.remote_monitoring_btn_layout;
      LinearLayout remoteMonitoringBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (remoteMonitoringBtnLayout == null) {
        break missingId;
      }

      id = R.id.sampling_rate_layout;
      LinearLayout samplingRateLayout = ViewBindings.findChildViewById(rootView, id);
      if (samplingRateLayout == null) {
        break missingId;
      }

      id = R.id.sampling_rate_text;
      TextView samplingRateText = ViewBindings.findChildViewById(rootView, id);
      if (samplingRateText == null) {
        break missingId;
      }

      id = R.id.save_continue_btn;
      TextView saveContinueBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveContinueBtn == null) {
        break missingId;
      }

      id = R.id.select_temp_unit;
      RelativeLayout selectTempUnit = ViewBindings.findChildViewById(rootView, id);
      if (selectTempUnit == null) {
        break missingId;
      }

      id = R.id.select_temp_unit_arrow;
      ImageView selectTempUnitArrow = ViewBindings.findChildViewById(rootView, id);
      if (selectTempUnitArrow == null) {
        break missingId;
      }

      id = R.id.select_unit;
      RelativeLayout selectUnit = ViewBindings.findChildViewById(rootView, id);
      if (selectUnit == null) {
        break missingId;
      }

      id = R.id.select_unit_arrow;
      ImageView selectUnitArrow = ViewBindings.findChildViewById(rootView, id);
      if (selectUnitArrow == null) {
        break missingId;
      }

      id = R.id.sensor_id;
      TextView sensorId = ViewBindings.findChildViewById(rootView, id);
      if (sensorId == null) {
        break missingId;
      }

      id = R.id.sensor_id_layout;
      LinearLayout sensorIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (sensorIdLayout == null) {
        break missingId;
      }

      id = R.id.sensor_setting_header;
      TextView sensorSettingHeader = ViewBindings.findChildViewById(rootView, id);
      if (sensorSettingHeader == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new ActivityFc3560SensorConfigBinding((RelativeLayout) rootView, assetArrow,
          assetGroupText, assignedAssetHeader, assignedAssetLayout, binding_customActionBar,
          defaultMeas, defaultTempUnit, machineArrow, machineCategoryLayout, machineCategoryTitle,
          remoteMonitoringBtnLayout, samplingRateLayout, samplingRateText, saveContinueBtn,
          selectTempUnit, selectTempUnitArrow, selectUnit, selectUnitArrow, sensorId, sensorIdLayout,
          sensorSettingHeader);
    }
    // Resolves the numeric id left by the failed step into its package:type/entry name, so the
    // message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name; callers get no partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
