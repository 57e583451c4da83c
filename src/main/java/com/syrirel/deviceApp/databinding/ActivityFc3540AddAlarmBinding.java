/*
 * Holds references to the views of the add-alarm layout: a root RelativeLayout with an add row, an
 * alarm list, several texts, a save button, a step layout and an included light action bar.
 * Instances come only from inflate or bind. bind looks up each required child by id and throws if
 * any is absent, and inflate creates the view tree and then delegates to bind.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * Implements ViewBinding, so getRoot gives the top view of the layout.
 */
public final class ActivityFc3540AddAlarmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout addAlarm;

  @NonNull
  public final TextView addAlarmText;

  @NonNull
  public final ListView alarmListView;

  @NonNull
  public final TextView assignAssetText;

  @NonNull
  public final CustomActionBarLightLayoutBinding customActionBar;

  @NonNull
  public final LinearLayout fc3540SetupStepLayout;

  @NonNull
  public final TextView saveContinueBtn;

  @NonNull
  public final TextView setAlarmText;

  @NonNull
  public final TextView stepTitle;

  @NonNull
  public final TextView stepTitleMsg;

  private ActivityFc3540AddAlarmBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout addAlarm, @NonNull TextView addAlarmText,
      @NonNull ListView alarmListView, @NonNull TextView assignAssetText,
      @NonNull CustomActionBarLightLayoutBinding customActionBar,
      @NonNull LinearLayout fc3540SetupStepLayout, @NonNull TextView saveContinueBtn,
      @NonNull TextView setAlarmText, @NonNull TextView stepTitle, @NonNull TextView stepTitleMsg) {
    this.rootView = rootView;
    this.addAlarm = addAlarm;
    this.addAlarmText = addAlarmText;
    this.alarmListView = alarmListView;
    this.assignAssetText = assignAssetText;
    this.customActionBar = customActionBar;
    this.fc3540SetupStepLayout = fc3540SetupStepLayout;
    this.saveContinueBtn = saveContinueBtn;
    this.setAlarmText = setAlarmText;
    this.stepTitle = stepTitle;
    this.stepTitleMsg = stepTitleMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFc3540AddAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout parameters from the root element are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFc3540AddAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachment off so that root stays the inflated view itself. It is
    // then added by hand when requested, which requires a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_fc3540_add_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFc3540AddAlarmBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labeled block leaves id
    // holding the first view that was not found.
    missingId: {
      id = R.id.add_alarm;
      RelativeLayout addAlarm = ViewBindings.findChildViewById(rootView, id);
      if (addAlarm == null) {
        break missingId;
      }

      id = R.id.add_alarm_text;
      TextView addAlarmText = ViewBindings.findChildViewById(rootView, id);
      if (addAlarmText == null) {
        break missingId;
      }

      id = R.id.alarm_list_view;
      ListView alarmListView = ViewBindings.findChildViewById(rootView, id);
      if (alarmListView == null) {
        break missingId;
      }

      id = R.id.assign_asset_text;
      TextView assignAssetText = ViewBindings.findChildViewById(rootView, id);
      if (assignAssetText == null) {
        break missingId;
      }

      id = R.id.custom_action_bar;
      View customActionBar = ViewBindings.findChildViewById(rootView, id);
      if (customActionBar == null) {
        break missingId;
      }
      // The included action bar is bound through its own binding class, which runs its own
      // required-view checks on that subtree.
      CustomActionBarLightLayoutBinding binding_customActionBar = CustomActionBarLightLayoutBinding.bind(customActionBar);

      id = R.id.fc3540_setup_step_layout;
      LinearLayout fc3540SetupStepLayout = ViewBindings.findChildViewById(rootView, id);
      if (fc3540SetupStepLayout == null) {
        break missingId;
      }

      id = R.id.save_continue_btn;
      TextView saveContinueBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveContinueBtn == null) {
        break missingId;
      }

      id = R.id.set_alarm_text;
      TextView setAlarmText = ViewBindings.findChildViewById(rootView, id);
      if (setAlarmText == null) {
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

      // The root is cast to RelativeLayout, so bind accepts only a view whose top element is a
      // RelativeLayout, and otherwise a ClassCastException follows.
      return new ActivityFc3540AddAlarmBinding((RelativeLayout) rootView, addAlarm, addAlarmText,
          alarmListView, assignAssetText, binding_customActionBar, fc3540SetupStepLayout,
          saveContinueBtn, setAlarmText, stepTitle, stepTitleMsg);
    }
    // Turns the id of the missing view into its resource name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
