/*
 * Wraps the sensor_installation_overview layout in an object holding typed references to its
 * views, so callers read fields instead of searching the view tree. Both inflate overloads lead
 * into bind. bind looks up each required child and hands the action bar child to its own binding
 * class. It builds the instance only when every lookup succeeds and otherwise throws, naming the
 * first absent id. The fields are final and set once in the private constructor, so an instance
 * always refers to the one tree it was bound to.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public final class SensorInstallationOverviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView assignAssetImage;

  @NonNull
  public final TextView continueButton;

  /**
   * Holds a nested binding rather than a raw view; it is built from the custom_action_bar child
   * during bind.
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding customActionBar;

  @NonNull
  public final CheckBox dontShow;

  @NonNull
  public final LinearLayout dontShowLayout;

  @NonNull
  public final ScrollView fc3560ScrollOverview;

  @NonNull
  public final TextView sensorTerminologyDesc1;

  private SensorInstallationOverviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView assignAssetImage, @NonNull TextView continueButton,
      @NonNull CustomActionBarLightLayoutBinding customActionBar, @NonNull CheckBox dontShow,
      @NonNull LinearLayout dontShowLayout, @NonNull ScrollView fc3560ScrollOverview,
      @NonNull TextView sensorTerminologyDesc1) {
    this.rootView = rootView;
    this.assignAssetImage = assignAssetImage;
    this.continueButton = continueButton;
    this.customActionBar = customActionBar;
    this.dontShow = dontShow;
    this.dontShowLayout = dontShowLayout;
    this.fc3560ScrollOverview = fc3560ScrollOverview;
    this.sensorTerminologyDesc1 = sensorTerminologyDesc1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SensorInstallationOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so the root gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SensorInstallationOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attaching, so the inflater returns this layout's
    // root rather than the parent. When parent is non-null, the parent's layout parameters are
    // still applied. If attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.sensor_installation_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SensorInstallationOverviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.assign_asset_image;
      ImageView assignAssetImage = ViewBindings.findChildViewById(rootView, id);
      if (assignAssetImage == null) {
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
      // The found view is bound by the action bar's own binding class, and the constructor stores
      // that object, not the view.
      CustomActionBarLightLayoutBinding binding_customActionBar = CustomActionBarLightLayoutBinding.bind(customActionBar);

      id = R.id.dont_show;
      CheckBox dontShow = ViewBindings.findChildViewById(rootView, id);
      if (dontShow == null) {
        break missingId;
      }

      id = R.id.dont_show_layout;
      LinearLayout dontShowLayout = ViewBindings.findChildViewById(rootView, id);
      if (dontShowLayout == null) {
        break missingId;
      }

      id = R.id.fc3560_scroll_overview;
      ScrollView fc3560ScrollOverview = ViewBindings.findChildViewById(rootView, id);
      if (fc3560ScrollOverview == null) {
        break missingId;
      }

      id = R.id.sensor_terminology_desc1;
      TextView sensorTerminologyDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (sensorTerminologyDesc1 == null) {
        break missingId;
      }

      // Assumes the layout's root is a RelativeLayout; any other root type makes this cast throw
      // ClassCastException.
      return new SensorInstallationOverviewBinding((RelativeLayout) rootView, assignAssetImage,
          continueButton, binding_customActionBar, dontShow, dontShowLayout, fc3560ScrollOverview,
          sensorTerminologyDesc1);
    }
    // Reached only through a break, so id holds the last id tried. For example, if
    // assign_asset_image is found but continue_button is not, the message names continue_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
