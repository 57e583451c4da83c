/*
 * Binds the views of the session setup step-two layout to typed fields, so callers reach them
 * without repeated id lookups. Callers get an instance from one of the inflate methods, or from
 * bind on a view that is already inflated. Both inflate methods end in bind, which finds every
 * required child, wraps the included action bar in its own binding and passes everything to the
 * private constructor. Once built, the object only holds these references and never reassigns
 * them.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * Instances exist only through bind, because the constructor is private, so every field is already
 * non-null when a caller sees it.
 */
public final class ActivitySessionSetupStep2Binding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; bind casts it to RelativeLayout, so
   * the layout root must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView assignAssetTitle;

  @NonNull
  public final FrameLayout bottomBtnLayout;

  @NonNull
  public final TextView cancelSetupButton;

  /**
   * Holds a nested binding rather than a View, so callers reach the action bar's own children
   * through it.
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding customActionBar;

  @NonNull
  public final TextView gatewayName;

  @NonNull
  public final LinearLayout gatewayNameLayout;

  @NonNull
  public final TextView gatewayNameTitle;

  @NonNull
  public final LinearLayout gatewaySetupStepLayout;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final LinearLayout remoteMonitoringBtnLayout;

  @NonNull
  public final TextView saveContinueBtn;

  @NonNull
  public final ListView sensorList;

  @NonNull
  public final TextView startRemoteMonitoring;

  @NonNull
  public final TextView stepTitle;

  @NonNull
  public final TextView stepTitleMsg;

  @NonNull
  public final TextView stepTitleMsgBold;

  /**
   * Only stores references and checks nothing, because bind has already rejected every null before
   * calling it.
   */
  private ActivitySessionSetupStep2Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView assignAssetTitle, @NonNull FrameLayout bottomBtnLayout,
      @NonNull TextView cancelSetupButton,
      @NonNull CustomActionBarLightLayoutBinding customActionBar, @NonNull TextView gatewayName,
      @NonNull LinearLayout gatewayNameLayout, @NonNull TextView gatewayNameTitle,
      @NonNull LinearLayout gatewaySetupStepLayout, @NonNull LinearLayout parentLayout,
      @NonNull LinearLayout remoteMonitoringBtnLayout, @NonNull TextView saveContinueBtn,
      @NonNull ListView sensorList, @NonNull TextView startRemoteMonitoring,
      @NonNull TextView stepTitle, @NonNull TextView stepTitleMsg,
      @NonNull TextView stepTitleMsgBold) {
    this.rootView = rootView;
    this.assignAssetTitle = assignAssetTitle;
    this.bottomBtnLayout = bottomBtnLayout;
    this.cancelSetupButton = cancelSetupButton;
    this.customActionBar = customActionBar;
    this.gatewayName = gatewayName;
    this.gatewayNameLayout = gatewayNameLayout;
    this.gatewayNameTitle = gatewayNameTitle;
    this.gatewaySetupStepLayout = gatewaySetupStepLayout;
    this.parentLayout = parentLayout;
    this.remoteMonitoringBtnLayout = remoteMonitoringBtnLayout;
    this.saveContinueBtn = saveContinueBtn;
    this.sensorList = sensorList;
    this.startRemoteMonitoring = startRemoteMonitoring;
    this.stepTitle = stepTitle;
    this.stepTitleMsg = stepTitleMsg;
    this.stepTitleMsgBold = stepTitleMsgBold;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the concrete type
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No container is given, so the root's own layout_* attributes are not applied when it is
   * inflated.
   */
  @NonNull
  public static ActivitySessionSetupStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySessionSetupStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root rather than parent, and parent only
    // supplies the root's layout parameters; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_session_setup_step2, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and builds the binding only if every one is
   * found; otherwise it throws for the first id that returned null. Any view can be passed, as
   * long as it is a RelativeLayout containing these ids.
   */
  @NonNull
  public static ActivitySessionSetupStep2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Labeled block: any break skips the constructor call and falls through to the error path,
    // with id still holding the lookup that failed.
    missingId: {
      id = R.id.assign_asset_title;
      TextView assignAssetTitle = ViewBindings.findChildViewById(rootView, id);
      if (assignAssetTitle == null) {
        break missingId;
      }

      id = R.id.bottom_btn_layout;
      FrameLayout bottomBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnLayout == null) {
        break missingId;
      }

      id = R.id.cancel_setup_button;
      TextView cancelSetupButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelSetupButton == null) {
        break missingId;
      }

      id = R.id.custom_action_bar;
      // Found as a plain View because it is wrapped in a nested binding on the next step and not
      // stored directly.
      View customActionBar = ViewBindings.findChildViewById(rootView, id);
      if (customActionBar == null) {
        break missingId;
      }
      // The action bar's inner views are resolved by CustomActionBarLightLayoutBinding.bind, not
      // by the lookups in this method.
      CustomActionBarLightLayoutBinding binding_customActionBar = CustomActionBarLightLayoutBinding.bind(customActionBar);

      id = R.id.gateway_name;
      TextView gatewayName = ViewBindings.findChildViewById(rootView, id);
      if (gatewayName == null) {
        break missingId;
      }

      id = R.id.gateway_name_layout;
      LinearLayout gatewayNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (gatewayNameLayout == null) {
        break missingId;
      }

      id = R.id.gateway_name_title;
      TextView gatewayNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (gatewayNameTitle == null) {
        break missingId;
      }

      id = R.id.gateway_setup_step_layout;
      LinearLayout gatewaySetupStepLayout = ViewBindings.findChildViewById(rootView, id);
      if (gatewaySetupStepLayout == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.remote_monitoring_btn_layout;
      LinearLayout remoteMonitoringBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (remoteMonitoringBtnLayout == null) {
        break missingId;
      }

      id = R.id.save_continue_btn;
      TextView saveContinueBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveContinueBtn == null) {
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

      id = R.id.step_title_msg_bold;
      TextView stepTitleMsgBold = ViewBindings.findChildViewById(rootView, id);
      if (stepTitleMsgBold == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivitySessionSetupStep2Binding((RelativeLayout) rootView, assignAssetTitle,
          bottomBtnLayout, cancelSetupButton, binding_customActionBar, gatewayName,
          gatewayNameLayout, gatewayNameTitle, gatewaySetupStepLayout, parentLayout,
          remoteMonitoringBtnLayout, saveContinueBtn, sensorList, startRemoteMonitoring, stepTitle,
          stepTitleMsg, stepTitleMsgBold);
    }
    // Reached only through a break. getResourceName gives the package:type/entry form, so if
    // step_title is missing after the thirteen lookups before it succeeded, the message ends in
    // id/step_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
