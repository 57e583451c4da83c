/*
 * Binds the two action views of the session setup step-three layout, a cloud-connect text view and
 * a skip button, to typed fields. Either inflate method ends in bind. bind looks up both views
 * under the root and names the first missing one by resource name; otherwise it builds a binding
 * around a LinearLayout root whose fields never change.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivitySessionSetupStep3LayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView connectGatewayCloudBtn;

  @NonNull
  public final Button skipButton;

  private ActivitySessionSetupStep3LayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView connectGatewayCloudBtn, @NonNull Button skipButton) {
    this.rootView = rootView;
    this.connectGatewayCloudBtn = connectGatewayCloudBtn;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No container is given, so the root's own layout_* attributes are not applied when it is
   * inflated.
   */
  @NonNull
  public static ActivitySessionSetupStep3LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySessionSetupStep3LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root, and parent only supplies layout
    // parameters; parent must be non-null when attachToParent is true, because addView is called
    // on it.
    View root = inflater.inflate(R.layout.activity_session_setup_step3_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySessionSetupStep3LayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // If connect_gateway_cloud_btn is missing, the break leaves id on it and skip_button is never
    // looked up.
    missingId: {
      id = R.id.connect_gateway_cloud_btn;
      TextView connectGatewayCloudBtn = ViewBindings.findChildViewById(rootView, id);
      if (connectGatewayCloudBtn == null) {
        break missingId;
      }

      id = R.id.skip_button;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new ActivitySessionSetupStep3LayoutBinding((LinearLayout) rootView,
          connectGatewayCloudBtn, skipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
