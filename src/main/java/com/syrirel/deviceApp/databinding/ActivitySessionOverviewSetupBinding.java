/*
 * Binds the session setup overview screen, whose root is a RelativeLayout. The screen holds an
 * embedded action bar, a scroll view and four numbered steps, each with its own views. Bind
 * resolves the action bar view first and wraps it in its own binding object. It then checks the
 * remaining twenty-two children by id in a fixed order. The first missing id stops the lookups and
 * is reported by resource name in a NullPointerException. The private constructor receives the
 * nested binding rather than the raw action bar view, so callers reach the action bar's children
 * through customActionBar.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivitySessionOverviewSetupBinding implements ViewBinding {
  /**
   * The RelativeLayout root returned by getRoot. Bind fills it by casting the view it was given,
   * not by an id lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding, not a View. Bind builds it from the child with id custom_action_bar, so its
   * fields refer to views inside that child.
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding customActionBar;

  /**
   * Resolved from the id fc3540_scroll_overview.
   */
  @NonNull
  public final ScrollView fc3540ScrollOverview;

  @NonNull
  public final LinearLayout sessionSetupStepLayout;

  /**
   * Declared as a TextView although bind looks it up under start_setup_button; any click handling
   * is set up by whoever holds this binding.
   */
  @NonNull
  public final TextView startSetupButton;

  /**
   * Steps one to three each have four fields: number, description, image and title. Step four has
   * these four plus step4Layout.
   */
  @NonNull
  public final TextView step1;

  @NonNull
  public final TextView step1Description;

  @NonNull
  public final ImageView step1Image;

  @NonNull
  public final TextView step1Title;

  @NonNull
  public final TextView step2;

  @NonNull
  public final TextView step2Description;

  @NonNull
  public final ImageView step2Image;

  @NonNull
  public final TextView step2Title;

  @NonNull
  public final TextView step3;

  @NonNull
  public final TextView step3Description;

  @NonNull
  public final ImageView step3Image;

  @NonNull
  public final TextView step3Title;

  @NonNull
  public final TextView step4;

  @NonNull
  public final TextView step4Description;

  @NonNull
  public final ImageView step4Image;

  /**
   * Only step four has a containing layout field, so code can address its group of views as one
   * unit through this field.
   */
  @NonNull
  public final LinearLayout step4Layout;

  @NonNull
  public final TextView step4Title;

  /**
   * Also declared on the setup-step binding; each binding looks up these ids inside its own root,
   * so the two never share view objects.
   */
  @NonNull
  public final TextView stepTitle;

  @NonNull
  public final TextView stepTitleMsg;

  /**
   * Takes the nested action bar binding plus twenty-two child views in the same order bind finds
   * them. It is private, so only bind can call it, and bind has already null-checked every
   * argument.
   */
  private ActivitySessionOverviewSetupBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomActionBarLightLayoutBinding customActionBar,
      @NonNull ScrollView fc3540ScrollOverview,
      @NonNull LinearLayout sessionSetupStepLayout, @NonNull TextView startSetupButton,
      @NonNull TextView step1, @NonNull TextView step1Description, @NonNull ImageView step1Image,
      @NonNull TextView step1Title, @NonNull TextView step2, @NonNull TextView step2Description,
      @NonNull ImageView step2Image, @NonNull TextView step2Title, @NonNull TextView step3,
      @NonNull TextView step3Description, @NonNull ImageView step3Image,
      @NonNull TextView step3Title, @NonNull TextView step4, @NonNull TextView step4Description,
      @NonNull ImageView step4Image, @NonNull LinearLayout step4Layout,
      @NonNull TextView step4Title, @NonNull TextView stepTitle, @NonNull TextView stepTitleMsg) {
    this.rootView = rootView;
    this.customActionBar = customActionBar;
    this.fc3540ScrollOverview = fc3540ScrollOverview;
    this.sessionSetupStepLayout = sessionSetupStepLayout;
    this.startSetupButton = startSetupButton;
    this.step1 = step1;
    this.step1Description = step1Description;
    this.step1Image = step1Image;
    this.step1Title = step1Title;
    this.step2 = step2;
    this.step2Description = step2Description;
    this.step2Image = step2Image;
    this.step2Title = step2Title;
    this.step3 = step3;
    this.step3Description = step3Description;
    this.step3Image = step3Image;
    this.step3Title = step3Title;
    this.step4 = step4;
    this.step4Description = step4Description;
    this.step4Image = step4Image;
    this.step4Layout = step4Layout;
    this.step4Title = step4Title;
    this.stepTitle = stepTitle;
    this.stepTitleMsg = stepTitleMsg;
  }

  /**
   * Returns the RelativeLayout root that inflate or bind was given. Adding this view to a window
   * or parent shows the whole screen.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so no container supplies layout params for the root; the caller must
   * attach the result itself.
   */
  @NonNull
  public static ActivitySessionOverviewSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated with attachToRoot false and added afterwards by hand, so root is always
   * the layout's own root view, which bind then casts. If attachToParent is true and parent is
   * null, the call throws NullPointerException at addView.
   */
  @NonNull
  public static ActivitySessionOverviewSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_session_overview_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySessionOverviewSetupBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The action bar is checked first. If it is missing, the reported id is custom_action_bar
      // even when later views are also absent.
      id = R.id.custom_action_bar;
      View customActionBar = ViewBindings.findChildViewById(rootView, id);
      if (customActionBar == null) {
        break missingId;
      }
      // The nested bind runs before the other lookups. If a later child is missing, this nested
      // binding is discarded, and any exception from the nested bind leaves this method without
      // passing through the missing-id path.
      CustomActionBarLightLayoutBinding binding_customActionBar = CustomActionBarLightLayoutBinding.bind(customActionBar);

      // From here each child is checked in declaration order. For example, if step2_image and
      // step3_title are both missing, bind stops at step2_image and only that id is named.
      id = R.id.fc3540_scroll_overview;
      ScrollView fc3540ScrollOverview = ViewBindings.findChildViewById(rootView, id);
      if (fc3540ScrollOverview == null) {
        break missingId;
      }

      id = R.id.session_setup_step_layout;
      LinearLayout sessionSetupStepLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionSetupStepLayout == null) {
        break missingId;
      }

      id = R.id.start_setup_button;
      TextView startSetupButton = ViewBindings.findChildViewById(rootView, id);
      if (startSetupButton == null) {
        break missingId;
      }

      id = R.id.step1;
      TextView step1 = ViewBindings.findChildViewById(rootView, id);
      if (step1 == null) {
        break missingId;
      }

      id = R.id.step1_description;
      TextView step1Description = ViewBindings.findChildViewById(rootView, id);
      if (step1Description == null) {
        break missingId;
      }

      id = R.id.step1_image;
      ImageView step1Image = ViewBindings.findChildViewById(rootView, id);
      if (step1Image == null) {
        break missingId;
      }

      id = R.id.step1_title;
      TextView step1Title = ViewBindings.findChildViewById(rootView, id);
      if (step1Title == null) {
        break missingId;
      }

      id = R.id.step2;
      TextView step2 = ViewBindings.findChildViewById(rootView, id);
      if (step2 == null) {
        break missingId;
      }

      id = R.id.step2_description;
      TextView step2Description = ViewBindings.findChildViewById(rootView, id);
      if (step2Description == null) {
        break missingId;
      }

      id = R.id.step2_image;
      ImageView step2Image = ViewBindings.findChildViewById(rootView, id);
      if (step2Image == null) {
        break missingId;
      }

      id = R.id.step2_title;
      TextView step2Title = ViewBindings.findChildViewById(rootView, id);
      if (step2Title == null) {
        break missingId;
      }

      id = R.id.step3;
      TextView step3 = ViewBindings.findChildViewById(rootView, id);
      if (step3 == null) {
        break missingId;
      }

      id = R.id.step3_description;
      TextView step3Description = ViewBindings.findChildViewById(rootView, id);
      if (step3Description == null) {
        break missingId;
      }

      id = R.id.step3_image;
      ImageView step3Image = ViewBindings.findChildViewById(rootView, id);
      if (step3Image == null) {
        break missingId;
      }

      id = R.id.step3_title;
      TextView step3Title = ViewBindings.findChildViewById(rootView, id);
      if (step3Title == null) {
        break missingId;
      }

      id = R.id.step4;
      TextView step4 = ViewBindings.findChildViewById(rootView, id);
      if (step4 == null) {
        break missingId;
      }

      id = R.id.step4_description;
      TextView step4Description = ViewBindings.findChildViewById(rootView, id);
      if (step4Description == null) {
        break missingId;
      }

      id = R.id.step4_image;
      ImageView step4Image = ViewBindings.findChildViewById(rootView, id);
      if (step4Image == null) {
        break missingId;
      }

      id = R.id.step4_layout;
      LinearLayout step4Layout = ViewBindings.findChildViewById(rootView, id);
      if (step4Layout == null) {
        break missingId;
      }

      id = R.id.step4_title;
      TextView step4Title = ViewBindings.findChildViewById(rootView, id);
      if (step4Title == null) {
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

      // The root is cast only after all twenty-three lookups. A root that is not a RelativeLayout
      // therefore fails with ClassCastException, not with the missing-id message.
      return new ActivitySessionOverviewSetupBinding((RelativeLayout) rootView,
          binding_customActionBar, fc3540ScrollOverview, sessionSetupStepLayout, startSetupButton,
          step1, step1Description, step1Image, step1Title, step2, step2Description, step2Image,
          step2Title, step3, step3Description, step3Image, step3Title, step4, step4Description,
          step4Image, step4Layout, step4Title, stepTitle, stepTitleMsg);
    }
    // The message uses the full resource name, for example "com.syrirel.deviceApp:id/step4_title"
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Because the exception is thrown rather than returned, callers never get a partly filled
    // binding; bind either returns a complete object or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
