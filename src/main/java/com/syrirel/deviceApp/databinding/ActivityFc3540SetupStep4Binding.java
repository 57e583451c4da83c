/*
 * Binds the activity_fc3540_setup_step4 layout to typed fields so callers can reach its views
 * without doing their own id lookups. A caller either inflates the layout through one of the
 * inflate overloads, which pass the new root to bind, or calls bind on a view tree that already
 * holds the layout. bind resolves thirteen child views in a fixed order and wraps the found custom
 * action bar in its own CustomActionBarLightLayoutBinding. All fields are final and set once by
 * the private constructor, so an instance exists only when every lookup has succeeded.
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

public final class ActivityFc3540SetupStep4Binding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and reachable only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView alarmIconImage;

  @NonNull
  public final TextView alarmTitle;

  @NonNull
  public final RelativeLayout alarmUnavailableHeader;

  /**
   * Holds a nested binding for the included action bar rather than a raw View, so that bar's
   * children are reached through this object.
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding customActionBar;

  @NonNull
  public final TextView descriptionText1;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout fc3540SetupStepLayout;

  @NonNull
  public final TextView gotoHomeScreenButton;

  @NonNull
  public final ImageView image3540;

  @NonNull
  public final TextView openPhoneSettings;

  @NonNull
  public final TextView pressMonitorText;

  @NonNull
  public final TextView stepTitle;

  @NonNull
  public final TextView stepTitleMsg;

  /**
   * Private, so instances come only from bind, which passes arguments it has already checked for
   * null.
   */
  private ActivityFc3540SetupStep4Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView alarmIconImage, @NonNull TextView alarmTitle,
      @NonNull RelativeLayout alarmUnavailableHeader,
      @NonNull CustomActionBarLightLayoutBinding customActionBar,
      @NonNull TextView descriptionText1, @NonNull View divider,
      @NonNull LinearLayout fc3540SetupStepLayout, @NonNull TextView gotoHomeScreenButton,
      @NonNull ImageView image3540, @NonNull TextView openPhoneSettings,
      @NonNull TextView pressMonitorText, @NonNull TextView stepTitle,
      @NonNull TextView stepTitleMsg) {
    this.rootView = rootView;
    this.alarmIconImage = alarmIconImage;
    this.alarmTitle = alarmTitle;
    this.alarmUnavailableHeader = alarmUnavailableHeader;
    this.customActionBar = customActionBar;
    this.descriptionText1 = descriptionText1;
    this.divider = divider;
    this.fc3540SetupStepLayout = fc3540SetupStepLayout;
    this.gotoHomeScreenButton = gotoHomeScreenButton;
    this.image3540 = image3540;
    this.openPhoneSettings = openPhoneSettings;
    this.pressMonitorText = pressMonitorText;
    this.stepTitle = stepTitle;
    this.stepTitleMsg = stepTitleMsg;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, which matches the cast done in bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a parent
   * and the caller must place it, for example by passing getRoot to setContentView.
   */
  @NonNull
  public static ActivityFc3540SetupStep4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFc3540SetupStep4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root, and attach is
    // always false here so that the root is added at most once, below.
    View root = inflater.inflate(R.layout.activity_fc3540_setup_step4, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing, bind throws and the root stays added
    // to parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds this layout, but the root itself must be a RelativeLayout,
   * or the cast at the end throws ClassCastException once every lookup has passed.
   */
  @NonNull
  public static ActivityFc3540SetupStep4Binding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception below.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so control reaches
    // the throw only with id holding the id that just failed. Example: if both alarm_title and
    // divider are missing, the alarm_title lookup fails first and only that name is reported.
    missingId: {
      id = R.id.alarm_icon_image;
      // findChildViewById searches the views beneath rootView and returns null when nothing with
      // this id is there.
      ImageView alarmIconImage = ViewBindings.findChildViewById(rootView, id);
      if (alarmIconImage == null) {
        break missingId;
      }

      id = R.id.alarm_title;
      TextView alarmTitle = ViewBindings.findChildViewById(rootView, id);
      if (alarmTitle == null) {
        break missingId;
      }

      id = R.id.alarm_unavailable_header;
      RelativeLayout alarmUnavailableHeader = ViewBindings.findChildViewById(rootView, id);
      if (alarmUnavailableHeader == null) {
        break missingId;
      }

      id = R.id.custom_action_bar;
      View customActionBar = ViewBindings.findChildViewById(rootView, id);
      if (customActionBar == null) {
        break missingId;
      }
      // The nested binding is created as soon as the include is found, before the remaining
      // lookups run.
      CustomActionBarLightLayoutBinding binding_customActionBar = CustomActionBarLightLayoutBinding.bind(customActionBar);

      id = R.id.description_text1;
      TextView descriptionText1 = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText1 == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fc3540_setup_step_layout;
      LinearLayout fc3540SetupStepLayout = ViewBindings.findChildViewById(rootView, id);
      if (fc3540SetupStepLayout == null) {
        break missingId;
      }

      id = R.id.goto_home_screen_button;
      TextView gotoHomeScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (gotoHomeScreenButton == null) {
        break missingId;
      }

      id = R.id.image3540;
      ImageView image3540 = ViewBindings.findChildViewById(rootView, id);
      if (image3540 == null) {
        break missingId;
      }

      id = R.id.open_phone_settings;
      TextView openPhoneSettings = ViewBindings.findChildViewById(rootView, id);
      if (openPhoneSettings == null) {
        break missingId;
      }

      id = R.id.press_monitor_text;
      TextView pressMonitorText = ViewBindings.findChildViewById(rootView, id);
      if (pressMonitorText == null) {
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

      // Reached only when every lookup returned a view.
      return new ActivityFc3540SetupStep4Binding((RelativeLayout) rootView, alarmIconImage,
          alarmTitle, alarmUnavailableHeader, binding_customActionBar, descriptionText1, divider,
          fc3540SetupStepLayout, gotoHomeScreenButton, image3540, openPhoneSettings,
          pressMonitorText, stepTitle, stepTitleMsg);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the @NonNull return contract and names the
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
