/*
 * Binds the activity_fc3540_start_session2 layout to typed fields so screen code can use its text
 * views, layouts and action bar directly. Either inflate overload creates the layout and passes
 * the root to bind, which callers can also call on a view tree they already have. bind resolves
 * twelve child views in a fixed order, wraps the custom action bar in a
 * CustomActionBarLightLayoutBinding, and casts the root to RelativeLayout. A missing view stops
 * the lookups and throws before any instance is built, so a returned binding always has every
 * field set.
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

public final class ActivityFc3540StartSession2Binding implements ViewBinding {
  /**
   * Root of the layout, private and reached through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView changeModeText;

  @NonNull
  public final TextView continueButton;

  /**
   * Nested binding for the included action bar, which gives typed access to that bar's children.
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding customActionBar;

  /**
   * Both dividers are held as plain Views because only their presence is checked.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView f1SelectIdText;

  @NonNull
  public final TextView f2Step;

  @NonNull
  public final LinearLayout fc3540SetupStepLayout;

  @NonNull
  public final TextView selectLogging;

  @NonNull
  public final LinearLayout startRemoteTextLayout;

  @NonNull
  public final TextView stepTitle;

  @NonNull
  public final TextView stepTitleMsg;

  /**
   * Private, so bind is the only place that builds an instance, and only after every lookup has
   * succeeded.
   */
  private ActivityFc3540StartSession2Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView changeModeText, @NonNull TextView continueButton,
      @NonNull CustomActionBarLightLayoutBinding customActionBar, @NonNull View divider1,
      @NonNull View divider2, @NonNull TextView f1SelectIdText, @NonNull TextView f2Step,
      @NonNull LinearLayout fc3540SetupStepLayout, @NonNull TextView selectLogging,
      @NonNull LinearLayout startRemoteTextLayout, @NonNull TextView stepTitle,
      @NonNull TextView stepTitleMsg) {
    this.rootView = rootView;
    this.changeModeText = changeModeText;
    this.continueButton = continueButton;
    this.customActionBar = customActionBar;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.f1SelectIdText = f1SelectIdText;
    this.f2Step = f2Step;
    this.fc3540SetupStepLayout = fc3540SetupStepLayout;
    this.selectLogging = selectLogging;
    this.startRemoteTextLayout = startRemoteTextLayout;
    this.stepTitle = stepTitle;
    this.stepTitleMsg = stepTitleMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFc3540StartSession2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no parent layout params
    // and is not yet in any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFc3540StartSession2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params, while attach stays false so
    // the root is added explicitly below and only once.
    View root = inflater.inflate(R.layout.activity_fc3540_start_session2, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the root remains attached to parent, because the attach came first.
    return bind(root);
  }

  @NonNull
  public static ActivityFc3540StartSession2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception below.
    int id;
    // Any null result breaks out of this labeled block and past the return to the throw, with id
    // still holding the lookup that failed. Example: if continue_button and select_logging are
    // both missing, continue_button is checked first and is the name reported.
    missingId: {
      id = R.id.change_mode_text;
      // findChildViewById looks among the views beneath rootView and yields null when the id is
      // absent.
      TextView changeModeText = ViewBindings.findChildViewById(rootView, id);
      if (changeModeText == null) {
        break missingId;
      }

      id = R.id.continue_button;
      TextView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.custom_action_bar;
      View customActionBar = ViewBindings.findChildViewById(rootView, id);
      if (customActionBar == null) {
        break missingId;
      }
      // The nested binding is created immediately after the include is found, before divider1 is
      // looked up.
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

      id = R.id.f1_select_id_text;
      TextView f1SelectIdText = ViewBindings.findChildViewById(rootView, id);
      if (f1SelectIdText == null) {
        break missingId;
      }

      id = R.id.f2_step;
      TextView f2Step = ViewBindings.findChildViewById(rootView, id);
      if (f2Step == null) {
        break missingId;
      }

      id = R.id.fc3540_setup_step_layout;
      LinearLayout fc3540SetupStepLayout = ViewBindings.findChildViewById(rootView, id);
      if (fc3540SetupStepLayout == null) {
        break missingId;
      }

      id = R.id.select_logging;
      TextView selectLogging = ViewBindings.findChildViewById(rootView, id);
      if (selectLogging == null) {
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

      // Reached only when all twelve lookups returned views.
      return new ActivityFc3540StartSession2Binding((RelativeLayout) rootView, changeModeText,
          continueButton, binding_customActionBar, divider1, divider2, f1SelectIdText, f2Step,
          fc3540SetupStepLayout, selectLogging, startRemoteTextLayout, stepTitle, stepTitleMsg);
    }
    // Resolves the failed id to its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller of bind never receives a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
