/*
 * Holds typed references to the views of the fc3540_open_settings layout under a RelativeLayout
 * root, including a nested binding for the action bar. Callers either inflate the layout with one
 * of the two inflate methods or pass an existing view tree to bind, and both routes end in bind.
 * bind looks up every required child id in a fixed order and only then calls the private
 * constructor. A binding is therefore either complete, with every field non-null, or not created
 * at all, because a missing id throws instead.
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

public final class Fc3540OpenSettingsBinding implements ViewBinding {
  /**
   * Root of the tree that bind received, kept private and returned by getRoot with the narrower
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the binding built from the view with id custom_action_bar, not that view itself.
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding customActionBar;

  @NonNull
  public final LinearLayout fc3540SetupStepLayout;

  @NonNull
  public final ImageView image3540;

  @NonNull
  public final TextView openSettings;

  @NonNull
  public final ImageView passphrasePm;

  @NonNull
  public final TextView passphraseText;

  /**
   * Typed only as View, so any widget class under power_divider is accepted by bind.
   */
  @NonNull
  public final View powerDivider;

  @NonNull
  public final TextView pressMonitorText;

  @NonNull
  public final TextView returnFc;

  @NonNull
  public final TextView stepTitle;

  @NonNull
  public final TextView stepTitleMsg;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private Fc3540OpenSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomActionBarLightLayoutBinding customActionBar,
      @NonNull LinearLayout fc3540SetupStepLayout, @NonNull ImageView image3540,
      @NonNull TextView openSettings, @NonNull ImageView passphrasePm,
      @NonNull TextView passphraseText, @NonNull View powerDivider,
      @NonNull TextView pressMonitorText, @NonNull TextView returnFc, @NonNull TextView stepTitle,
      @NonNull TextView stepTitleMsg) {
    this.rootView = rootView;
    this.customActionBar = customActionBar;
    this.fc3540SetupStepLayout = fc3540SetupStepLayout;
    this.image3540 = image3540;
    this.openSettings = openSettings;
    this.passphrasePm = passphrasePm;
    this.passphraseText = passphraseText;
    this.powerDivider = powerDivider;
    this.pressMonitorText = pressMonitorText;
    this.returnFc = returnFc;
    this.stepTitle = stepTitle;
    this.stepTitleMsg = stepTitleMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fc3540OpenSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, and the
    // tree is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fc3540OpenSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root for bind to cast; the
    // parent only supplies layout params, and attaching happens afterwards through addView.
    View root = inflater.inflate(R.layout.fc3540_open_settings, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView is called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fc3540OpenSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.custom_action_bar;
      // findChildViewById searches only the children of rootView and returns null for a root that
      // is not a ViewGroup, so such a root fails here, on the first id.
      View customActionBar = ViewBindings.findChildViewById(rootView, id);
      if (customActionBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, so a failure inside it surfaces
      // before any later id is checked.
      CustomActionBarLightLayoutBinding binding_customActionBar = CustomActionBarLightLayoutBinding.bind(customActionBar);

      id = R.id.fc3540_setup_step_layout;
      // The declared type is checked at this assignment, so a view of another class under this id
      // throws ClassCastException rather than taking the missing-view path.
      LinearLayout fc3540SetupStepLayout = ViewBindings.findChildViewById(rootView, id);
      if (fc3540SetupStepLayout == null) {
        break missingId;
      }

      id = R.id.image3540;
      ImageView image3540 = ViewBindings.findChildViewById(rootView, id);
      if (image3540 == null) {
        break missingId;
      }

      id = R.id.open_settings;
      TextView openSettings = ViewBindings.findChildViewById(rootView, id);
      if (openSettings == null) {
        break missingId;
      }

      id = R.id.passphrase_pm;
      ImageView passphrasePm = ViewBindings.findChildViewById(rootView, id);
      if (passphrasePm == null) {
        break missingId;
      }

      id = R.id.passphrase_text;
      TextView passphraseText = ViewBindings.findChildViewById(rootView, id);
      if (passphraseText == null) {
        break missingId;
      }

      id = R.id.power_divider;
      View powerDivider = ViewBindings.findChildViewById(rootView, id);
      if (powerDivider == null) {
        break missingId;
      }

      id = R.id.press_monitor_text;
      TextView pressMonitorText = ViewBindings.findChildViewById(rootView, id);
      if (pressMonitorText == null) {
        break missingId;
      }

      id = R.id.return_fc;
      TextView returnFc = ViewBindings.findChildViewById(rootView, id);
      if (returnFc == null) {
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

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when every
      // child was found.
      return new Fc3540OpenSettingsBinding((RelativeLayout) rootView, binding_customActionBar,
          fc3540SetupStepLayout, image3540, openSettings, passphrasePm, passphraseText, powerDivider,
          pressMonitorText, returnFc, stepTitle, stepTitleMsg);
    }
    // id still holds the lookup that failed; for example, if only step_title_msg is absent, the
    // name ends in id/step_title_msg.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; the failure is raised as NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
