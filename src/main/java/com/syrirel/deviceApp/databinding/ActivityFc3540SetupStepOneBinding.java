/*
 * Binds the activity_fc3540_setup_step_one layout to typed fields for the first setup screen. The
 * inflate overloads create the layout and hand its root to bind, and bind can also be called on an
 * existing view tree. bind looks up eleven child views in a fixed order, starting with the custom
 * action bar, which it wraps in a CustomActionBarLightLayoutBinding. The resulting object holds
 * only non-null final references, set once by the private constructor.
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

public final class ActivityFc3540SetupStepOneBinding implements ViewBinding {
  /**
   * Private root reference, returned by getRoot with its concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding, not a View, so the action bar's own views are reached through this field.
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding customActionBar;

  /**
   * divider1 and divider2 are plain Views because bind needs only to find them, not to use any
   * subclass method.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView f2Step;

  @NonNull
  public final TextView f3Step;

  @NonNull
  public final LinearLayout fc3540SetupStepLayout;

  @NonNull
  public final TextView startRemoteLoggingText;

  @NonNull
  public final LinearLayout startRemoteTextLayout;

  @NonNull
  public final TextView startSetupButton;

  @NonNull
  public final TextView stepTitle;

  @NonNull
  public final TextView stepTitleMsg;

  /**
   * Only bind calls this constructor, after every argument has passed its null check.
   */
  private ActivityFc3540SetupStepOneBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomActionBarLightLayoutBinding customActionBar, @NonNull View divider1,
      @NonNull View divider2, @NonNull TextView f2Step, @NonNull TextView f3Step,
      @NonNull LinearLayout fc3540SetupStepLayout, @NonNull TextView startRemoteLoggingText,
      @NonNull LinearLayout startRemoteTextLayout, @NonNull TextView startSetupButton,
      @NonNull TextView stepTitle, @NonNull TextView stepTitleMsg) {
    this.rootView = rootView;
    this.customActionBar = customActionBar;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.f2Step = f2Step;
    this.f3Step = f3Step;
    this.fc3540SetupStepLayout = fc3540SetupStepLayout;
    this.startRemoteLoggingText = startRemoteLoggingText;
    this.startRemoteTextLayout = startRemoteTextLayout;
    this.startSetupButton = startSetupButton;
    this.stepTitle = stepTitle;
    this.stepTitleMsg = stepTitleMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFc3540SetupStepOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the caller is responsible for placing the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFc3540SetupStepOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument supplies layout params only, and attaching is done separately below so
    // the root is never added twice.
    View root = inflater.inflate(R.layout.activity_fc3540_setup_step_one, parent, false);
    if (attachToParent) {
      // A NullPointerException is thrown here if attachToParent is true while parent is null.
      parent.addView(root);
    }
    // Any missing view makes bind throw after the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFc3540SetupStepOneBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception below.
    int id;
    // A break from this labeled block skips the return and leaves id set to the failed lookup.
    // Example: with f3_step and step_title both missing, f3_step is checked earlier and is the one
    // named in the exception.
    missingId: {
      id = R.id.custom_action_bar;
      View customActionBar = ViewBindings.findChildViewById(rootView, id);
      if (customActionBar == null) {
        break missingId;
      }
      // Wraps the include right after it is found, so the nested binding exists before the
      // remaining ids are checked.
      CustomActionBarLightLayoutBinding binding_customActionBar = CustomActionBarLightLayoutBinding.bind(customActionBar);

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.f2_step;
      TextView f2Step = ViewBindings.findChildViewById(rootView, id);
      if (f2Step == null) {
        break missingId;
      }

      id = R.id.f3_step;
      TextView f3Step = ViewBindings.findChildViewById(rootView, id);
      if (f3Step == null) {
        break missingId;
      }

      id = R.id.fc3540_setup_step_layout;
      LinearLayout fc3540SetupStepLayout = ViewBindings.findChildViewById(rootView, id);
      if (fc3540SetupStepLayout == null) {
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

      id = R.id.start_setup_button;
      TextView startSetupButton = ViewBindings.findChildViewById(rootView, id);
      if (startSetupButton == null) {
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

      // Runs only when all eleven lookups found a view.
      return new ActivityFc3540SetupStepOneBinding((RelativeLayout) rootView, binding_customActionBar,
          divider1, divider2, f2Step, f3Step, fc3540SetupStepLayout, startRemoteLoggingText,
          startRemoteTextLayout, startSetupButton, stepTitle, stepTitleMsg);
    }
    // Converts the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a null return, in line with the @NonNull annotation on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
