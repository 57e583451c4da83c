/*
 * Holds references to the views of the overview screen: a root RelativeLayout with a scroll view,
 * an overview text, a start-setup button, a step layout and an included light action bar. bind
 * looks up each child by id, binds the action bar through its own class, and throws naming the
 * first id it cannot find. inflate creates the view tree and passes it to bind.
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

public final class ActivityFc3540OverViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomActionBarLightLayoutBinding customActionBar;

  @NonNull
  public final ScrollView fc3540ScrollOverview;

  @NonNull
  public final LinearLayout fc3540SetupStepLayout;

  @NonNull
  public final TextView overview3540;

  @NonNull
  public final TextView startSetupButton;

  private ActivityFc3540OverViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomActionBarLightLayoutBinding customActionBar,
      @NonNull ScrollView fc3540ScrollOverview, @NonNull LinearLayout fc3540SetupStepLayout,
      @NonNull TextView overview3540, @NonNull TextView startSetupButton) {
    this.rootView = rootView;
    this.customActionBar = customActionBar;
    this.fc3540ScrollOverview = fc3540ScrollOverview;
    this.fc3540SetupStepLayout = fc3540SetupStepLayout;
    this.overview3540 = overview3540;
    this.startSetupButton = startSetupButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFc3540OverViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFc3540OverViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation keeps attachment off and adds the view by hand afterwards, so a non-null parent is
    // required when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_fc3540_over_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFc3540OverViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it still names the view that was missing.
    missingId: {
      id = R.id.custom_action_bar;
      View customActionBar = ViewBindings.findChildViewById(rootView, id);
      if (customActionBar == null) {
        break missingId;
      }
      // The action-bar subtree is bound through its own binding class and checked there.
      CustomActionBarLightLayoutBinding binding_customActionBar = CustomActionBarLightLayoutBinding.bind(customActionBar);

      id = R.id.fc3540_scroll_overview;
      ScrollView fc3540ScrollOverview = ViewBindings.findChildViewById(rootView, id);
      if (fc3540ScrollOverview == null) {
        break missingId;
      }

      id = R.id.fc3540_setup_step_layout;
      LinearLayout fc3540SetupStepLayout = ViewBindings.findChildViewById(rootView, id);
      if (fc3540SetupStepLayout == null) {
        break missingId;
      }

      id = R.id.overview_3540;
      TextView overview3540 = ViewBindings.findChildViewById(rootView, id);
      if (overview3540 == null) {
        break missingId;
      }

      id = R.id.start_setup_button;
      TextView startSetupButton = ViewBindings.findChildViewById(rootView, id);
      if (startSetupButton == null) {
        break missingId;
      }

      // The cast means the root view must be a RelativeLayout.
      return new ActivityFc3540OverViewBinding((RelativeLayout) rootView, binding_customActionBar,
          fc3540ScrollOverview, fc3540SetupStepLayout, overview3540, startSetupButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
