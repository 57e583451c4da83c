/*
 * Binds the first session setup screen, whose LinearLayout root holds an embedded action bar, a
 * location banner, a scanning progress bar and a list of sensors. Inflate builds the view tree and
 * passes its root to bind. Bind resolves the action bar into a nested binding, then checks ten
 * more children by id in a fixed order. The first missing id ends bind with a NullPointerException
 * naming that resource. Several ids here also appear in the overview setup layout, but each
 * binding looks them up only under its own root.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivitySessionSetup1Binding implements ViewBinding {
  /**
   * The LinearLayout root returned by getRoot. Bind fills it by casting the given view after all
   * lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding over the custom_action_bar child, so its views are reached through this
   * object rather than directly.
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding customActionBar;

  @NonNull
  public final TextView enableLocation;

  /**
   * Declared as a RelativeLayout; bind looks it up under location_banner and holds it for the
   * lifetime of this binding.
   */
  @NonNull
  public final RelativeLayout locationBanner;

  @NonNull
  public final TextView moreLocation;

  @NonNull
  public final ProgressBar scanningProgressBar;

  @NonNull
  public final ListView sensorList;

  @NonNull
  public final TextView sensorListTitle;

  @NonNull
  public final LinearLayout sessionSetupStepLayout;

  @NonNull
  public final TextView step1Description;

  @NonNull
  public final TextView stepTitle;

  @NonNull
  public final TextView stepTitleMsg;

  /**
   * Private: only bind creates instances, after confirming that none of the eleven child arguments
   * is null.
   */
  private ActivitySessionSetup1Binding(@NonNull LinearLayout rootView,
      @NonNull CustomActionBarLightLayoutBinding customActionBar,
      @NonNull TextView enableLocation, @NonNull RelativeLayout locationBanner,
      @NonNull TextView moreLocation, @NonNull ProgressBar scanningProgressBar,
      @NonNull ListView sensorList, @NonNull TextView sensorListTitle,
      @NonNull LinearLayout sessionSetupStepLayout, @NonNull TextView step1Description,
      @NonNull TextView stepTitle, @NonNull TextView stepTitleMsg) {
    this.rootView = rootView;
    this.customActionBar = customActionBar;
    this.enableLocation = enableLocation;
    this.locationBanner = locationBanner;
    this.moreLocation = moreLocation;
    this.scanningProgressBar = scanningProgressBar;
    this.sensorList = sensorList;
    this.sensorListTitle = sensorListTitle;
    this.sessionSetupStepLayout = sessionSetupStepLayout;
    this.step1Description = step1Description;
    this.stepTitle = stepTitle;
    this.stepTitleMsg = stepTitleMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container; the caller attaches the
   * returned root.
   */
  @NonNull
  public static ActivitySessionSetup1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the view by hand, so the returned root is the layout
   * root itself. Passing true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ActivitySessionSetup1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_session_setup1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySessionSetup1Binding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The action bar is resolved first. When it is missing, the error names custom_action_bar
      // before any other child is checked.
      id = R.id.custom_action_bar;
      View customActionBar = ViewBindings.findChildViewById(rootView, id);
      if (customActionBar == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups and is thrown away if one of them fails.
      // Exceptions from the nested bind pass straight out of this method.
      CustomActionBarLightLayoutBinding binding_customActionBar = CustomActionBarLightLayoutBinding.bind(customActionBar);

      // The remaining children are checked in declaration order. With both sensor_list and
      // step_title absent, only sensor_list is reported, because the lookups stop there.
      id = R.id.enable_location;
      TextView enableLocation = ViewBindings.findChildViewById(rootView, id);
      if (enableLocation == null) {
        break missingId;
      }

      id = R.id.location_banner;
      RelativeLayout locationBanner = ViewBindings.findChildViewById(rootView, id);
      if (locationBanner == null) {
        break missingId;
      }

      id = R.id.more_location;
      TextView moreLocation = ViewBindings.findChildViewById(rootView, id);
      if (moreLocation == null) {
        break missingId;
      }

      id = R.id.scanning_progress_bar;
      ProgressBar scanningProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (scanningProgressBar == null) {
        break missingId;
      }

      id = R.id.sensor_list;
      ListView sensorList = ViewBindings.findChildViewById(rootView, id);
      if (sensorList == null) {
        break missingId;
      }

      id = R.id.sensor_list_title;
      TextView sensorListTitle = ViewBindings.findChildViewById(rootView, id);
      if (sensorListTitle == null) {
        break missingId;
      }

      id = R.id.session_setup_step_layout;
      LinearLayout sessionSetupStepLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionSetupStepLayout == null) {
        break missingId;
      }

      id = R.id.step1_description;
      TextView step1Description = ViewBindings.findChildViewById(rootView, id);
      if (step1Description == null) {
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

      // The root is cast only here, so a root of another type still has all lookups run and then
      // fails with ClassCastException.
      return new ActivitySessionSetup1Binding((LinearLayout) rootView, binding_customActionBar,
          enableLocation, locationBanner, moreLocation, scanningProgressBar, sensorList,
          sensorListTitle, sessionSetupStepLayout, step1Description, stepTitle, stepTitleMsg);
    }
    // Only the first missing id is named, for example "com.syrirel.deviceApp:id/sensor_list".
    String missingId = rootView.getResources().getResourceName(id);
    // The throw means bind never returns a partly filled binding. Callers either get every view or
    // an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
