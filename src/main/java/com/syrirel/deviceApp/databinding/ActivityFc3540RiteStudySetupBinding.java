/*
 * Turns the view tree of one setup screen layout into typed, non-null fields, so callers never
 * look up ids themselves. A caller either calls inflate, which builds the tree from
 * R.layout.activity_fc3540_rite_study_setup and passes it to bind, or calls bind on a tree it
 * already has. bind finds every required id under the root and wraps the custom action bar in its
 * own nested binding. Only then does it call the private constructor, so an instance exists only
 * when every child reference was found. A missing view ends binding with a NullPointerException
 * that names the absent resource.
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

/**
 * Holds references only; nothing here sets text, listeners or visibility on these views.
 */
public final class ActivityFc3540RiteStudySetupBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts its argument to that type; reached from outside
   * only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView belowText;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final TextView contBtn;

  @NonNull
  public final TextView continueBtn;

  /**
   * A nested binding rather than a View, so the bar's own children are reached through it, and the
   * bar view itself through customActionBar.getRoot().
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding customActionBar;

  @NonNull
  public final TextView f1LayoutMsg;

  @NonNull
  public final TextView f1Text;

  @NonNull
  public final TextView f2LayoutMsg;

  @NonNull
  public final TextView f2Text;

  @NonNull
  public final TextView f3LayoutMsg;

  @NonNull
  public final TextView f3Text;

  @NonNull
  public final LinearLayout fc3540F1Layout;

  @NonNull
  public final LinearLayout fc3540F2Layout;

  @NonNull
  public final LinearLayout fc3540F3Layout;

  @NonNull
  public final LinearLayout fc3540SetupStepLayout;

  @NonNull
  public final ImageView image3540;

  @NonNull
  public final TextView pressMonitorText;

  @NonNull
  public final TextView skipStep2;

  @NonNull
  public final TextView startRemoteLoggingText;

  @NonNull
  public final LinearLayout startRemoteTextLayout;

  @NonNull
  public final TextView stepTitle;

  @NonNull
  public final TextView stepTitleMsg;

  /**
   * Private, so bind is the only way to build an instance; it stores the references as given and
   * checks nothing, relying on bind having already rejected every null.
   */
  private ActivityFc3540RiteStudySetupBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView belowText, @NonNull LinearLayout btnLayout, @NonNull TextView contBtn,
      @NonNull TextView continueBtn, @NonNull CustomActionBarLightLayoutBinding customActionBar,
      @NonNull TextView f1LayoutMsg, @NonNull TextView f1Text, @NonNull TextView f2LayoutMsg,
      @NonNull TextView f2Text, @NonNull TextView f3LayoutMsg, @NonNull TextView f3Text,
      @NonNull LinearLayout fc3540F1Layout, @NonNull LinearLayout fc3540F2Layout,
      @NonNull LinearLayout fc3540F3Layout, @NonNull LinearLayout fc3540SetupStepLayout,
      @NonNull ImageView image3540, @NonNull TextView pressMonitorText, @NonNull TextView skipStep2,
      @NonNull TextView startRemoteLoggingText, @NonNull LinearLayout startRemoteTextLayout,
      @NonNull TextView stepTitle, @NonNull TextView stepTitleMsg) {
    this.rootView = rootView;
    this.belowText = belowText;
    this.btnLayout = btnLayout;
    this.contBtn = contBtn;
    this.continueBtn = continueBtn;
    this.customActionBar = customActionBar;
    this.f1LayoutMsg = f1LayoutMsg;
    this.f1Text = f1Text;
    this.f2LayoutMsg = f2LayoutMsg;
    this.f2Text = f2Text;
    this.f3LayoutMsg = f3LayoutMsg;
    this.f3Text = f3Text;
    this.fc3540F1Layout = fc3540F1Layout;
    this.fc3540F2Layout = fc3540F2Layout;
    this.fc3540F3Layout = fc3540F3Layout;
    this.fc3540SetupStepLayout = fc3540SetupStepLayout;
    this.image3540 = image3540;
    this.pressMonitorText = pressMonitorText;
    this.skipStep2 = skipStep2;
    this.startRemoteLoggingText = startRemoteLoggingText;
    this.startRemoteTextLayout = startRemoteTextLayout;
    this.stepTitle = stepTitle;
    this.stepTitleMsg = stepTitleMsg;
  }

  /**
   * Returns the same root that inflate created or bind received, which is the view to hand to an
   * activity's setContentView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityFc3540RiteStudySetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFc3540RiteStudySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params for the root; attaching
    // is done below, and the returned binding describes the same root either way.
    View root = inflater.inflate(R.layout.activity_fc3540_rite_study_setup, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the top RelativeLayout of this layout, not one of its children, because the
   * lookups search under it and the root is cast at the end.
   */
  @NonNull
  public static ActivityFc3540RiteStudySetupBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing on the
    // error code below while id still holds the id that failed. For example, if belowText is found
    // but btn_layout is not, id equals R.id.btn_layout at the break, so the message names
    // btn_layout.
    missingId: {
      id = R.id.belowText;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when no view there has this id.
      TextView belowText = ViewBindings.findChildViewById(rootView, id);
      if (belowText == null) {
        break missingId;
      }

      id = R.id.btn_layout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.cont_btn;
      TextView contBtn = ViewBindings.findChildViewById(rootView, id);
      if (contBtn == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      TextView continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.custom_action_bar;
      // Fetched as a plain View, because the nested binding does its own typed lookups inside this
      // subtree.
      View customActionBar = ViewBindings.findChildViewById(rootView, id);
      if (customActionBar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked, so an exception it throws
      // propagates from here first.
      CustomActionBarLightLayoutBinding binding_customActionBar = CustomActionBarLightLayoutBinding.bind(customActionBar);

      id = R.id.f1_layout_msg;
      TextView f1LayoutMsg = ViewBindings.findChildViewById(rootView, id);
      if (f1LayoutMsg == null) {
        break missingId;
      }

      id = R.id.f1_text;
      TextView f1Text = ViewBindings.findChildViewById(rootView, id);
      if (f1Text == null) {
        break missingId;
      }

      id = R.id.f2_layout_msg;
      TextView f2LayoutMsg = ViewBindings.findChildViewById(rootView, id);
      if (f2LayoutMsg == null) {
        break missingId;
      }

      id = R.id.f2_text;
      TextView f2Text = ViewBindings.findChildViewById(rootView, id);
      if (f2Text == null) {
        break missingId;
      }

      id = R.id.f3_layout_msg;
      TextView f3LayoutMsg = ViewBindings.findChildViewById(rootView, id);
      if (f3LayoutMsg == null) {
        break missingId;
      }

      id = R.id.f3_text;
      TextView f3Text = ViewBindings.findChildViewById(rootView, id);
      if (f3Text == null) {
        break missingId;
      }

      id = R.id.fc3540_f1_layout;
      LinearLayout fc3540F1Layout = ViewBindings.findChildViewById(rootView, id);
      if (fc3540F1Layout == null) {
        break missingId;
      }

      id = R.id.fc3540_f2_layout;
      LinearLayout fc3540F2Layout = ViewBindings.findChildViewById(rootView, id);
      if (fc3540F2Layout == null) {
        break missingId;
      }

      id = R.id.fc3540_f3_layout;
      LinearLayout fc3540F3Layout = ViewBindings.findChildViewById(rootView, id);
      if (fc3540F3Layout == null) {
        break missingId;
      }

      id = R.id.fc3540_setup_step_layout;
      LinearLayout fc3540SetupStepLayout = ViewBindings.findChildViewById(rootView, id);
      if (fc3540SetupStepLayout == null) {
        break missingId;
      }

      id = R.id.image3540;
      ImageView image3540 = ViewBindings.findChildViewById(rootView, id);
      if (image3540 == null) {
        break missingId;
      }

      id = R.id.press_monitor_text;
      TextView pressMonitorText = ViewBindings.findChildViewById(rootView, id);
      if (pressMonitorText == null) {
        break missingId;
      }

      id = R.id.skip_step_2;
      TextView skipStep2 = ViewBindings.findChildViewById(rootView, id);
      if (skipStep2 == null) {
        break missingId;
      }

      id = R.id.start_remote_logging_text;
      TextView startRemoteLoggingText = ViewBindings.findChildViewById(rootView, id);
      if (startRemoteLoggingText == null) {
        break missingId;
      }

      id = R.id.start_remote_text_layout;
      LinearLayout startRemoteTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (startRemoteTextLayout == null) {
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

      // The cast runs only after every lookup has succeeded, so a root of another type gives a
      // ClassCastException here rather than the missing-view message.
      return new ActivityFc3540RiteStudySetupBinding((RelativeLayout) rootView, belowText,
          btnLayout, contBtn, continueBtn, binding_customActionBar, f1LayoutMsg, f1Text,
          f2LayoutMsg, f2Text, f3LayoutMsg, f3Text, fc3540F1Layout, fc3540F2Layout,
          fc3540F3Layout, fc3540SetupStepLayout, image3540, pressMonitorText, skipStep2,
          startRemoteLoggingText, startRemoteTextLayout, stepTitle, stepTitleMsg);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:id/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
