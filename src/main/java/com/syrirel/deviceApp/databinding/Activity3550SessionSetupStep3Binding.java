/*
 * Gives typed access to the views of the activity_3550_session_setup_step3 layout, whose root is a
 * RelativeLayout. Callers either inflate the layout through one of the inflate overloads or pass
 * an already inflated root to bind. Both paths end in bind, which looks up nine child views by id,
 * stops at the first one that is absent, and stores the rest in final public fields. The custom
 * action bar is an included layout, so it is held as its own binding instead of a raw view.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class Activity3550SessionSetupStep3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomActionBarLightLayoutBinding customActionBar;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout fc3550SetupStepLayout;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final ListView sensorList;

  @NonNull
  public final TextView startRemoteMonitoring;

  @NonNull
  public final TextView stepTitle;

  @NonNull
  public final TextView stepTitleMsg;

  @NonNull
  public final TextView verifySensorConfiguration;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private Activity3550SessionSetupStep3Binding(@NonNull RelativeLayout rootView,
      @NonNull CustomActionBarLightLayoutBinding customActionBar, @NonNull View divider,
      @NonNull LinearLayout fc3550SetupStepLayout, @NonNull LinearLayout parentLayout,
      @NonNull ListView sensorList, @NonNull TextView startRemoteMonitoring,
      @NonNull TextView stepTitle, @NonNull TextView stepTitleMsg,
      @NonNull TextView verifySensorConfiguration) {
    this.rootView = rootView;
    this.customActionBar = customActionBar;
    this.divider = divider;
    this.fc3550SetupStepLayout = fc3550SetupStepLayout;
    this.parentLayout = parentLayout;
    this.sensorList = sensorList;
    this.startRemoteMonitoring = startRemoteMonitoring;
    this.stepTitle = stepTitle;
    this.stepTitleMsg = stepTitleMsg;
    this.verifySensorConfiguration = verifySensorConfiguration;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Activity3550SessionSetupStep3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout parameters and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Activity3550SessionSetupStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is always done separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_3550_session_setup_step3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Activity3550SessionSetupStep3Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block to the error path, with id still holding
    // the id that was not found.
    missingId: {
      id = R.id.custom_action_bar;
      View customActionBar = ViewBindings.findChildViewById(rootView, id);
      if (customActionBar == null) {
        break missingId;
      }
      // The included layout's root is bound right after its null check, so the nested binding
      // exists before the remaining ids are checked.
      CustomActionBarLightLayoutBinding binding_customActionBar = CustomActionBarLightLayoutBinding.bind(customActionBar);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fc_3550_setup_step_layout;
      LinearLayout fc3550SetupStepLayout = ViewBindings.findChildViewById(rootView, id);
      if (fc3550SetupStepLayout == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.sensor_list;
      ListView sensorList = ViewBindings.findChildViewById(rootView, id);
      if (sensorList == null) {
        break missingId;
      }

      id = R.id.start_remote_monitoring;
      TextView startRemoteMonitoring = ViewBindings.findChildViewById(rootView, id);
      if (startRemoteMonitoring == null) {
        break missingId;
      }

      id = R.id.step_title;
      TextView stepTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepTitle == null) {
        break missingId;
      }

      id = R.id.step_title_msg;
      TextView stepTitleMsg = ViewBindings.findChildViewById(rootView, id);
      if (stepTitleMsg == null) {
        break missingId;
      }

      id = R.id.verify_sensor_configuration;
      TextView verifySensorConfiguration = ViewBindings.findChildViewById(rootView, id);
      if (verifySensorConfiguration == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new Activity3550SessionSetupStep3Binding((RelativeLayout) rootView, binding_customActionBar, divider,
          fc3550SetupStepLayout, parentLayout, sensorList, startRemoteMonitoring, stepTitle,
          stepTitleMsg, verifySensorConfiguration);
    }
    // getResourceName turns the numeric id into its package:type/entry name. A layout lacking
    // step_title gives a message ending in id/step_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
