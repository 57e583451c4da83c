/*
 * Gives typed access to the views of the activity_fc3560_plug_gateway layout. Callers either
 * inflate the layout through one of the two inflate overloads or pass an already inflated root to
 * bind. Both routes end in bind, which looks up each required child by id, wraps the included
 * action bar in its own binding and hands everything to the private constructor. Apart from the
 * views it holds, the instance keeps no state, and bind throws as soon as one required view is
 * missing.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityFc3560PlugGatewayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final TextView continueButton;

  @NonNull
  public final CustomActionBarLightLayoutBinding customActionbar;

  @NonNull
  public final TextView plugGatewayDesc;

  /**
   * Refers to the same RelativeLayout as rootView_, because bind passes the cast root for both
   * arguments; getRoot returns the private field.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout sessionSetupStepLayout;

  @NonNull
  public final TextView stepTitle;

  @NonNull
  public final TextView stepTitleMsg;

  private ActivityFc3560PlugGatewayBinding(@NonNull RelativeLayout rootView_,
      @NonNull TextView continueButton, @NonNull CustomActionBarLightLayoutBinding customActionbar,
      @NonNull TextView plugGatewayDesc, @NonNull RelativeLayout rootView,
      @NonNull LinearLayout sessionSetupStepLayout, @NonNull TextView stepTitle,
      @NonNull TextView stepTitleMsg) {
    this.rootView_ = rootView_;
    this.continueButton = continueButton;
    this.customActionbar = customActionbar;
    this.plugGatewayDesc = plugGatewayDesc;
    this.rootView = rootView;
    this.sessionSetupStepLayout = sessionSetupStepLayout;
    this.stepTitle = stepTitle;
    this.stepTitleMsg = stepTitleMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityFc3560PlugGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false means the root gets no layout params from a
    // parent and is not added to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFc3560PlugGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build matching layout params; attaching
    // is done by the addView below instead. A caller asking to attach must therefore supply a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_fc3560_plug_gateway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFc3560PlugGatewayBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of this labeled block leaves id
    // holding the first missing view. For example, if continue_button is found but
    // custom_actionbar is not, id equals R.id.custom_actionbar when control reaches the throw.
    missingId: {
      id = R.id.continue_button;
      TextView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.custom_actionbar;
      View customActionbar = ViewBindings.findChildViewById(rootView, id);
      if (customActionbar == null) {
        break missingId;
      }
      // The included layout is exposed through its own binding, so callers reach its children
      // through customActionbar rather than a raw View.
      CustomActionBarLightLayoutBinding binding_customActionbar = CustomActionBarLightLayoutBinding.bind(customActionbar);

      id = R.id.plug_gateway_desc;
      TextView plugGatewayDesc = ViewBindings.findChildViewById(rootView, id);
      if (plugGatewayDesc == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root passed to bind is not a RelativeLayout.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.session_setup_step_layout;
      LinearLayout sessionSetupStepLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionSetupStepLayout == null) {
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

      return new ActivityFc3560PlugGatewayBinding((RelativeLayout) rootView, continueButton,
          binding_customActionbar, plugGatewayDesc, rootView1, sessionSetupStepLayout, stepTitle,
          stepTitleMsg);
    }
    // getResourceName returns the package:type/entry form, so the message names the view's id
    // rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
