/*
 * Binds the views of one mode-selection screen layout to typed, non-null fields. inflate builds
 * the tree from R.layout.activity_fc3540_select_mode and passes it to bind. bind finds the custom
 * action bar first and wraps it in its nested binding, then checks the six description texts, the
 * mode labels, the scroll view and the step titles. The private constructor runs only once all of
 * them are found, and the first missing id ends binding with a NullPointerException that names it.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * Holds references only; which mode is chosen and what the labels show are decided by whatever
 * uses this binding.
 */
public final class ActivityFc3540SelectModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomActionBarLightLayoutBinding customActionBar;

  /**
   * The six description texts are separate fields; bind checks them from 1 to 6, so when several
   * are missing only the lowest numbered one is reported.
   */
  @NonNull
  public final TextView descriptionText1;

  @NonNull
  public final TextView descriptionText2;

  @NonNull
  public final TextView descriptionText3;

  @NonNull
  public final TextView descriptionText4;

  @NonNull
  public final TextView descriptionText5;

  @NonNull
  public final TextView descriptionText6;

  @NonNull
  public final LinearLayout fc3540SetupStepLayout;

  @NonNull
  public final TextView localLogging;

  @NonNull
  public final TextView localLoggingHead;

  @NonNull
  public final TextView remoteMonitoring;

  /**
   * Checked after the description texts, and findChildViewById searches the whole tree below the
   * root, so those texts are found whether or not they sit inside this ScrollView.
   */
  @NonNull
  public final ScrollView scrollViewDescription;

  @NonNull
  public final TextView stepTitle;

  @NonNull
  public final TextView stepTitleMsg;

  /**
   * Private, so bind is the only way to build an instance; it stores the references without
   * checking them.
   */
  private ActivityFc3540SelectModeBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomActionBarLightLayoutBinding customActionBar,
      @NonNull TextView descriptionText1, @NonNull TextView descriptionText2,
      @NonNull TextView descriptionText3, @NonNull TextView descriptionText4,
      @NonNull TextView descriptionText5, @NonNull TextView descriptionText6,
      @NonNull LinearLayout fc3540SetupStepLayout, @NonNull TextView localLogging,
      @NonNull TextView localLoggingHead, @NonNull TextView remoteMonitoring,
      @NonNull ScrollView scrollViewDescription, @NonNull TextView stepTitle,
      @NonNull TextView stepTitleMsg) {
    this.rootView = rootView;
    this.customActionBar = customActionBar;
    this.descriptionText1 = descriptionText1;
    this.descriptionText2 = descriptionText2;
    this.descriptionText3 = descriptionText3;
    this.descriptionText4 = descriptionText4;
    this.descriptionText5 = descriptionText5;
    this.descriptionText6 = descriptionText6;
    this.fc3540SetupStepLayout = fc3540SetupStepLayout;
    this.localLogging = localLogging;
    this.localLoggingHead = localLoggingHead;
    this.remoteMonitoring = remoteMonitoring;
    this.scrollViewDescription = scrollViewDescription;
    this.stepTitle = stepTitle;
    this.stepTitleMsg = stepTitleMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityFc3540SelectModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFc3540SelectModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params for the root, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_fc3540_select_mode, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFc3540SelectModeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // Here the custom action bar is checked first, so a missing bar is reported before any missing
    // text. When a lookup fails, id keeps that id and control jumps past the return to the error
    // code below.
    missingId: {
      id = R.id.custom_action_bar;
      View customActionBar = ViewBindings.findChildViewById(rootView, id);
      if (customActionBar == null) {
        break missingId;
      }
      // The nested bind finishes before any description text is looked up, so an exception from it
      // surfaces ahead of every later check.
      CustomActionBarLightLayoutBinding binding_customActionBar = CustomActionBarLightLayoutBinding.bind(customActionBar);

      id = R.id.description_text1;
      TextView descriptionText1 = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText1 == null) {
        break missingId;
      }

      id = R.id.description_text2;
      TextView descriptionText2 = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText2 == null) {
        break missingId;
      }

      id = R.id.description_text3;
      TextView descriptionText3 = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText3 == null) {
        break missingId;
      }

      id = R.id.description_text4;
      TextView descriptionText4 = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText4 == null) {
        break missingId;
      }

      id = R.id.description_text5;
      TextView descriptionText5 = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText5 == null) {
        break missingId;
      }

      id = R.id.description_text6;
      TextView descriptionText6 = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText6 == null) {
        break missingId;
      }

      id = R.id.fc3540_setup_step_layout;
      LinearLayout fc3540SetupStepLayout = ViewBindings.findChildViewById(rootView, id);
      if (fc3540SetupStepLayout == null) {
        break missingId;
      }

      id = R.id.local_logging;
      TextView localLogging = ViewBindings.findChildViewById(rootView, id);
      if (localLogging == null) {
        break missingId;
      }

      id = R.id.local_logging_head;
      TextView localLoggingHead = ViewBindings.findChildViewById(rootView, id);
      if (localLoggingHead == null) {
        break missingId;
      }

      id = R.id.remote_monitoring;
      TextView remoteMonitoring = ViewBindings.findChildViewById(rootView, id);
      if (remoteMonitoring == null) {
        break missingId;
      }

      id = R.id.scroll_view_description;
      ScrollView scrollViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewDescription == null) {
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

      // The root is cast only after all lookups succeeded; a root that is not a RelativeLayout
      // gives a ClassCastException here instead of the missing-view message.
      return new ActivityFc3540SelectModeBinding((RelativeLayout) rootView, binding_customActionBar,
          descriptionText1, descriptionText2, descriptionText3, descriptionText4, descriptionText5,
          descriptionText6, fc3540SetupStepLayout, localLogging, localLoggingHead, remoteMonitoring,
          scrollViewDescription, stepTitle, stepTitleMsg);
    }
    // Reached only through a break. For example, if description_text4 is absent while texts 1 to 3
    // exist, id equals R.id.description_text4 and its full package:id/name form is put into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
