/*
 * Wraps the alarm-configuration layout in an object whose final fields reference its views, among
 * them three axis checkboxes with their row layouts, two alarm switches and three included
 * sub-layouts. Either inflate overload inflates the layout detached, optionally adds it to a
 * parent, and passes it to bind. bind looks up the eighteen required ids in a fixed order, binds
 * each included layout through its own binding class, and either constructs the object or throws
 * naming the first id it could not find.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityFc3560AlarmConfigBinding implements ViewBinding {
  /**
   * Top view of the layout as given to bind, exposed through getRoot and typed as RelativeLayout
   * because bind casts to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox alarmAxesX;

  @NonNull
  public final LinearLayout alarmAxesXLayout;

  @NonNull
  public final CheckBox alarmAxesY;

  @NonNull
  public final LinearLayout alarmAxesYLayout;

  @NonNull
  public final CheckBox alarmAxesZ;

  @NonNull
  public final LinearLayout alarmAxesZLayout;

  @NonNull
  public final TextView assetName;

  @NonNull
  public final TextView continueButton;

  /**
   * Nested binding for the included light action bar; its inner views are reached through this
   * object instead of further lookups.
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding customActionBarLight;

  @NonNull
  public final LinearLayout llMachineLearningSelection;

  @NonNull
  public final TextView notificationRecipientsTitle;

  /**
   * Both this field and the next use SelectAlarmConfigViewBinding but are bound from two different
   * views found under separate ids, so they are separate instances.
   */
  @NonNull
  public final SelectAlarmConfigViewBinding selectMachineLearningDurationView;

  @NonNull
  public final SelectAlarmConfigViewBinding selectMachineRuntimeView;

  /**
   * This switch and vibrationAlarmsSwitch differ by one letter and come from distinct ids,
   * vibration_alarm_switch and vibration_alarms_switch; both are required, so removing either from
   * the layout makes bind throw.
   */
  @NonNull
  public final SwitchCompat vibrationAlarmSwitch;

  @NonNull
  public final TextView vibrationAlarmsAxesTitle;

  @NonNull
  public final TextView vibrationAlarmsDescription;

  @NonNull
  public final TextView vibrationAlarmsSettingsTitle;

  @NonNull
  public final SwitchCompat vibrationAlarmsSwitch;

  /**
   * Private so instances come only from bind, which has null-checked every looked-up view before
   * passing these nineteen arguments.
   */
  private ActivityFc3560AlarmConfigBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox alarmAxesX, @NonNull LinearLayout alarmAxesXLayout,
      @NonNull CheckBox alarmAxesY, @NonNull LinearLayout alarmAxesYLayout,
      @NonNull CheckBox alarmAxesZ, @NonNull LinearLayout alarmAxesZLayout,
      @NonNull TextView assetName, @NonNull TextView continueButton,
      @NonNull CustomActionBarLightLayoutBinding customActionBarLight,
      @NonNull LinearLayout llMachineLearningSelection,
      @NonNull TextView notificationRecipientsTitle,
      @NonNull SelectAlarmConfigViewBinding selectMachineLearningDurationView,
      @NonNull SelectAlarmConfigViewBinding selectMachineRuntimeView,
      @NonNull SwitchCompat vibrationAlarmSwitch, @NonNull TextView vibrationAlarmsAxesTitle,
      @NonNull TextView vibrationAlarmsDescription,
      @NonNull TextView vibrationAlarmsSettingsTitle,
      @NonNull SwitchCompat vibrationAlarmsSwitch) {
    this.rootView = rootView;
    this.alarmAxesX = alarmAxesX;
    this.alarmAxesXLayout = alarmAxesXLayout;
    this.alarmAxesY = alarmAxesY;
    this.alarmAxesYLayout = alarmAxesYLayout;
    this.alarmAxesZ = alarmAxesZ;
    this.alarmAxesZLayout = alarmAxesZLayout;
    this.assetName = assetName;
    this.continueButton = continueButton;
    this.customActionBarLight = customActionBarLight;
    this.llMachineLearningSelection = llMachineLearningSelection;
    this.notificationRecipientsTitle = notificationRecipientsTitle;
    this.selectMachineLearningDurationView = selectMachineLearningDurationView;
    this.selectMachineRuntimeView = selectMachineRuntimeView;
    this.vibrationAlarmSwitch = vibrationAlarmSwitch;
    this.vibrationAlarmsAxesTitle = vibrationAlarmsAxesTitle;
    this.vibrationAlarmsDescription = vibrationAlarmsDescription;
    this.vibrationAlarmsSettingsTitle = vibrationAlarmsSettingsTitle;
    this.vibrationAlarmsSwitch = vibrationAlarmsSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view passed to bind, which inflate has already added to the parent when
    // asked to.
    return rootView;
  }

  @NonNull
  public static ActivityFc3560AlarmConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent LayoutParams and no attachment; the caller places getRoot() in a
    // view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFc3560AlarmConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the new layout itself; passing
    // true would return the parent, which bind would then search and cast instead.
    View root = inflater.inflate(R.layout.activity_fc3560_alarm_config, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFc3560AlarmConfigBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Every lookup below breaks out of this labeled block on null, skipping the constructor call
    // at its end and leaving id set to the view that was not found.
    missingId: {
      // Lookups run in field order and stop at the first miss. Example: if
      // select_machine_runtime_view is absent, the first twelve lookups succeed, the thirteenth
      // leaves id at R.id.select_machine_runtime_view, and the two nested bindings already built
      // are discarded with the exception.
      id = R.id.alarm_axes_x;
      CheckBox alarmAxesX = ViewBindings.findChildViewById(rootView, id);
      if (alarmAxesX == null) {
        break missingId;
      }

      id = R.id.alarm_axes_x_layout;
      LinearLayout alarmAxesXLayout = ViewBindings.findChildViewById(rootView, id);
      if (alarmAxesXLayout == null) {
        break missingId;
      }

      id = R.id.alarm_axes_y;
      CheckBox alarmAxesY = ViewBindings.findChildViewById(rootView, id);
      if (alarmAxesY == null) {
        break missingId;
      }

      id = R.id.alarm_axes_y_layout;
      LinearLayout alarmAxesYLayout = ViewBindings.findChildViewById(rootView, id);
      if (alarmAxesYLayout == null) {
        break missingId;
      }

      id = R.id.alarm_axes_z;
      CheckBox alarmAxesZ = ViewBindings.findChildViewById(rootView, id);
      if (alarmAxesZ == null) {
        break missingId;
      }

      id = R.id.alarm_axes_z_layout;
      LinearLayout alarmAxesZLayout = ViewBindings.findChildViewById(rootView, id);
      if (alarmAxesZLayout == null) {
        break missingId;
      }

      id = R.id.assetName;
      TextView assetName = ViewBindings.findChildViewById(rootView, id);
      if (assetName == null) {
        break missingId;
      }

      id = R.id.continue_button;
      TextView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.custom_action_bar_light;
      View customActionBarLight = ViewBindings.findChildViewById(rootView, id);
      if (customActionBarLight == null) {
        break missingId;
      }
      // Built right after its null check, so the included layout is bound only once it has been
      // found under root.
      CustomActionBarLightLayoutBinding binding_customActionBarLight = CustomActionBarLightLayoutBinding.bind(customActionBarLight);

      id = R.id.ll_machine_learning_selection;
      LinearLayout llMachineLearningSelection = ViewBindings.findChildViewById(rootView, id);
      if (llMachineLearningSelection == null) {
        break missingId;
      }

      id = R.id.notification_recipients_title;
      TextView notificationRecipientsTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationRecipientsTitle == null) {
        break missingId;
      }

      id = R.id.select_machine_learning_duration_view;
      View selectMachineLearningDurationView = ViewBindings.findChildViewById(rootView, id);
      if (selectMachineLearningDurationView == null) {
        break missingId;
      }
      // Binds the first of the two included alarm-config views; the second is bound separately
      // below from its own id.
      SelectAlarmConfigViewBinding binding_selectMachineLearningDurationView = SelectAlarmConfigViewBinding.bind(selectMachineLearningDurationView);

      id = R.id.select_machine_runtime_view;
      View selectMachineRuntimeView = ViewBindings.findChildViewById(rootView, id);
      if (selectMachineRuntimeView == null) {
        break missingId;
      }
      SelectAlarmConfigViewBinding binding_selectMachineRuntimeView = SelectAlarmConfigViewBinding.bind(selectMachineRuntimeView);

      id = R.id.vibration_alarm_switch;
      SwitchCompat vibrationAlarmSwitch = ViewBindings.findChildViewById(rootView, id);
      if (vibrationAlarmSwitch == null) {
        break missingId;
      }

      id = R.id.vibration_alarms_axes_title;
      TextView vibrationAlarmsAxesTitle = ViewBindings.findChildViewById(rootView, id);
      if (vibrationAlarmsAxesTitle == null) {
        break missingId;
      }

      id = R.id.vibration_alarms_description;
      TextView vibrationAlarmsDescription = ViewBindings.findChildViewById(rootView, id);
      if (vibrationAlarmsDescription == null) {
        break missingId;
      }

      id = R.id.vibration_alarms_settings_title;
      TextView vibrationAlarmsSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (vibrationAlarmsSettingsTitle == null) {
        break missingId;
      }

      id = R.id.vibration_alarms_switch;
      SwitchCompat vibrationAlarmsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (vibrationAlarmsSwitch == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeeded; the cast requires the root to be a
      // RelativeLayout and throws ClassCastException otherwise, not the missing-view error.
      return new ActivityFc3560AlarmConfigBinding((RelativeLayout) rootView, alarmAxesX,
          alarmAxesXLayout, alarmAxesY, alarmAxesYLayout, alarmAxesZ, alarmAxesZLayout, assetName,
          continueButton, binding_customActionBarLight, llMachineLearningSelection,
          notificationRecipientsTitle, binding_selectMachineLearningDurationView,
          binding_selectMachineRuntimeView, vibrationAlarmSwitch, vibrationAlarmsAxesTitle,
          vibrationAlarmsDescription, vibrationAlarmsSettingsTitle, vibrationAlarmsSwitch);
    }
    // Converts the stored numeric id to its resource name, for example
    // package:id/select_machine_runtime_view, so the message identifies the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    // Not caught here, so a layout missing any required view stops inflate or bind with this
    // exception instead of yielding a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
