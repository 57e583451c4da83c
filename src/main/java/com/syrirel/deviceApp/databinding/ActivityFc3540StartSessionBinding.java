/*
 * Binds the activity_fc3540_start_session layout to typed fields, including five description texts
 * and the scroll view that holds the description. The two inflate overloads create the layout and
 * pass the root to bind, and bind also works on a view tree the caller already has. bind checks
 * twelve child views in a fixed order and wraps the custom action bar in its own
 * CustomActionBarLightLayoutBinding. Because the private constructor is called only once all
 * lookups succeed, every public field of a returned binding is non-null.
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

public final class ActivityFc3540StartSessionBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView connectFc3540CloudBtn;

  /**
   * A nested binding for the include, so the action bar's views are reached through it rather than
   * through this class.
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding customActionBar;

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
  public final LinearLayout fc3540SetupStepLayout;

  /**
   * Held as a ScrollView, so scrolling methods can be used directly without a cast.
   */
  @NonNull
  public final ScrollView scrollViewDescription;

  @NonNull
  public final TextView skipButton;

  @NonNull
  public final TextView stepTitle;

  @NonNull
  public final TextView stepTitleMsg;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private ActivityFc3540StartSessionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView connectFc3540CloudBtn,
      @NonNull CustomActionBarLightLayoutBinding customActionBar,
      @NonNull TextView descriptionText1, @NonNull TextView descriptionText2,
      @NonNull TextView descriptionText3, @NonNull TextView descriptionText4,
      @NonNull TextView descriptionText5, @NonNull LinearLayout fc3540SetupStepLayout,
      @NonNull ScrollView scrollViewDescription, @NonNull TextView skipButton,
      @NonNull TextView stepTitle, @NonNull TextView stepTitleMsg) {
    this.rootView = rootView;
    this.connectFc3540CloudBtn = connectFc3540CloudBtn;
    this.customActionBar = customActionBar;
    this.descriptionText1 = descriptionText1;
    this.descriptionText2 = descriptionText2;
    this.descriptionText3 = descriptionText3;
    this.descriptionText4 = descriptionText4;
    this.descriptionText5 = descriptionText5;
    this.fc3540SetupStepLayout = fc3540SetupStepLayout;
    this.scrollViewDescription = scrollViewDescription;
    this.skipButton = skipButton;
    this.stepTitle = stepTitle;
    this.stepTitleMsg = stepTitleMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFc3540StartSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must attach the root, for example
    // through setContentView with getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFc3540StartSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater for layout params only, and the attach stays false here so
    // the root is added no more than once.
    View root = inflater.inflate(R.layout.activity_fc3540_start_session, parent, false);
    // With attachToParent true, parent must not be null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The attach happens before binding, so a missing view leaves the root already inside parent
    // when bind throws.
    return bind(root);
  }

  @NonNull
  public static ActivityFc3540StartSessionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception below.
    int id;
    // Every failed lookup breaks out of this labeled block and skips the return, so the throw sees
    // id equal to the lookup that failed. Example: if description_text2 and skip_button are both
    // missing, description_text2 is checked first and is the only one reported.
    missingId: {
      id = R.id.connect_fc3540_cloud_btn;
      TextView connectFc3540CloudBtn = ViewBindings.findChildViewById(rootView, id);
      if (connectFc3540CloudBtn == null) {
        break missingId;
      }

      id = R.id.custom_action_bar;
      View customActionBar = ViewBindings.findChildViewById(rootView, id);
      if (customActionBar == null) {
        break missingId;
      }
      // The include is bound as soon as it is found, before the five description texts are looked
      // up.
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

      id = R.id.fc3540_setup_step_layout;
      LinearLayout fc3540SetupStepLayout = ViewBindings.findChildViewById(rootView, id);
      if (fc3540SetupStepLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view_description;
      // Each id is searched among all views beneath rootView, so the description texts are found
      // whether or not they sit inside this scroll view.
      ScrollView scrollViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewDescription == null) {
        break missingId;
      }

      id = R.id.skip_button;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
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

      // Runs only when every one of the twelve lookups returned a view.
      return new ActivityFc3540StartSessionBinding((RelativeLayout) rootView, connectFc3540CloudBtn,
          binding_customActionBar, descriptionText1, descriptionText2, descriptionText3,
          descriptionText4, descriptionText5, fc3540SetupStepLayout, scrollViewDescription,
          skipButton, stepTitle, stepTitleMsg);
    }
    // Maps the failed numeric id to its full resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps bind's @NonNull contract, and callers never see a partly built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
