/*
 * Holds typed references to the views of the alarm-type selection screen, obtained once from an
 * inflated layout. Both inflate overloads build the view tree from
 * R.layout.activity_select_vibration_alarm_types and hand its root to bind. bind looks up each
 * required child by ID, wraps the included action bar in its own binding, and only then calls the
 * private constructor. The fields are final and set only in that constructor, so a binding either
 * holds all ten children or is never created, and the first absent ID ends bind with a
 * NullPointerException.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivitySelectVibrationAlarmTypesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkboxCustomAlarm;

  @NonNull
  public final CheckBox checkboxFovs;

  @NonNull
  public final TextView continueBtn;

  /**
   * Holds the binding of the included action bar rather than a raw view, so the include's own
   * children are reached through this object.
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding customActionBar;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final RelativeLayout rlCustomAlarm;

  @NonNull
  public final RelativeLayout rlFovsAlarm;

  @NonNull
  public final TextView tvChooseAlarm;

  @NonNull
  public final TextView tvSelectAlarm;

  private ActivitySelectVibrationAlarmTypesBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkboxCustomAlarm, @NonNull CheckBox checkboxFovs,
      @NonNull TextView continueBtn, @NonNull CustomActionBarLightLayoutBinding customActionBar,
      @NonNull View divider1, @NonNull View divider2, @NonNull RelativeLayout rlCustomAlarm,
      @NonNull RelativeLayout rlFovsAlarm, @NonNull TextView tvChooseAlarm,
      @NonNull TextView tvSelectAlarm) {
    this.rootView = rootView;
    this.checkboxCustomAlarm = checkboxCustomAlarm;
    this.checkboxFovs = checkboxFovs;
    this.continueBtn = continueBtn;
    this.customActionBar = customActionBar;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.rlCustomAlarm = rlCustomAlarm;
    this.rlFovsAlarm = rlFovsAlarm;
    this.tvChooseAlarm = tvChooseAlarm;
    this.tvSelectAlarm = tvSelectAlarm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root object that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivitySelectVibrationAlarmTypesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectVibrationAlarmTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent only supplies layout params for the
    // root, and any attachment happens separately below, so bind receives the inflated root and
    // not the parent.
    View root = inflater.inflate(R.layout.activity_select_vibration_alarm_types, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectVibrationAlarmTypesBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labelled block and skips the constructor, and id
    // still holds the ID that failed. Lookups run in field order and the first absent view is the
    // one reported. For example, if checkbox_fovs is missing, continue_btn and the later IDs are
    // never searched.
    missingId: {
      id = R.id.checkbox_custom_alarm;
      CheckBox checkboxCustomAlarm = ViewBindings.findChildViewById(rootView, id);
      if (checkboxCustomAlarm == null) {
        break missingId;
      }

      id = R.id.checkbox_fovs;
      CheckBox checkboxFovs = ViewBindings.findChildViewById(rootView, id);
      if (checkboxFovs == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      TextView continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.custom_action_bar;
      View customActionBar = ViewBindings.findChildViewById(rootView, id);
      if (customActionBar == null) {
        break missingId;
      }
      // The include's root is found as a plain View and passed to the nested binding's bind. If
      // that call throws, this bind stops before divider_1 and the later IDs are searched.
      CustomActionBarLightLayoutBinding binding_customActionBar = CustomActionBarLightLayoutBinding.bind(customActionBar);

      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.rl_custom_alarm;
      RelativeLayout rlCustomAlarm = ViewBindings.findChildViewById(rootView, id);
      if (rlCustomAlarm == null) {
        break missingId;
      }

      id = R.id.rl_fovs_alarm;
      RelativeLayout rlFovsAlarm = ViewBindings.findChildViewById(rootView, id);
      if (rlFovsAlarm == null) {
        break missingId;
      }

      id = R.id.tv_choose_alarm;
      TextView tvChooseAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseAlarm == null) {
        break missingId;
      }

      id = R.id.tv_select_alarm;
      TextView tvSelectAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAlarm == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views.
      return new ActivitySelectVibrationAlarmTypesBinding((RelativeLayout) rootView,
          checkboxCustomAlarm, checkboxFovs, continueBtn, binding_customActionBar, divider1,
          divider2, rlCustomAlarm, rlFovsAlarm, tvChooseAlarm, tvSelectAlarm);
    }
    // getResourceName turns the numeric ID into its full name, such as package:id/divider_2, so
    // the message names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
