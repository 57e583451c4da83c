/*
 * Binds a tool-settings layout: two text views, a list container, two images and two included
 * machine-info rows. inflate creates the tree, and bind finds each child by id in a fixed order.
 * For the two included rows, bind calls Fc805MachineInfoViewBinding.bind, so each row must itself
 * contain an arrow, a label and a value, or that inner bind throws its own missing-view error. The
 * object is built only after every lookup and both inner binds succeed.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class Fc805ToolSpecificSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fcToolText;

  @NonNull
  public final TextView labelTestpoints;

  /**
   * Only the container is held here; any rows inside it are not bound by this class.
   */
  @NonNull
  public final LinearLayout listTestPoints;

  @NonNull
  public final ImageView toolIcon;

  @NonNull
  public final ImageView toolSettingsMenu;

  /**
   * This is the nested binding for the view_machine_category row, with its own label, value and
   * arrow fields.
   */
  @NonNull
  public final Fc805MachineInfoViewBinding viewMachineCategory;

  @NonNull
  public final Fc805MachineInfoViewBinding viewRpm;

  private Fc805ToolSpecificSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fcToolText, @NonNull TextView labelTestpoints,
      @NonNull LinearLayout listTestPoints, @NonNull ImageView toolIcon,
      @NonNull ImageView toolSettingsMenu,
      @NonNull Fc805MachineInfoViewBinding viewMachineCategory,
      @NonNull Fc805MachineInfoViewBinding viewRpm) {
    this.rootView = rootView;
    this.fcToolText = fcToolText;
    this.labelTestpoints = labelTestpoints;
    this.listTestPoints = listTestPoints;
    this.toolIcon = toolIcon;
    this.toolSettingsMenu = toolSettingsMenu;
    this.viewMachineCategory = viewMachineCategory;
    this.viewRpm = viewRpm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fc805ToolSpecificSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fc805ToolSpecificSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so the parent only supplies layout params, and a
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fc805_tool_specific_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fc805ToolSpecificSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // A failed lookup breaks out at the first absent id in this sequence, so later children,
      // including both included rows, are never checked.
      id = R.id.fc_tool_text;
      TextView fcToolText = ViewBindings.findChildViewById(rootView, id);
      if (fcToolText == null) {
        break missingId;
      }

      id = R.id.label_testpoints;
      TextView labelTestpoints = ViewBindings.findChildViewById(rootView, id);
      if (labelTestpoints == null) {
        break missingId;
      }

      id = R.id.list_test_points;
      LinearLayout listTestPoints = ViewBindings.findChildViewById(rootView, id);
      if (listTestPoints == null) {
        break missingId;
      }

      id = R.id.tool_icon;
      ImageView toolIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolIcon == null) {
        break missingId;
      }

      id = R.id.tool_settings_menu;
      ImageView toolSettingsMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolSettingsMenu == null) {
        break missingId;
      }

      id = R.id.view_machine_category;
      View viewMachineCategory = ViewBindings.findChildViewById(rootView, id);
      if (viewMachineCategory == null) {
        break missingId;
      }
      // The inner bind searches the row's own children, so if the row lacks tv_label, the
      // exception names tv_label rather than view_machine_category, even though this id was found.
      Fc805MachineInfoViewBinding binding_viewMachineCategory = Fc805MachineInfoViewBinding.bind(viewMachineCategory);

      id = R.id.view_rpm;
      View viewRpm = ViewBindings.findChildViewById(rootView, id);
      if (viewRpm == null) {
        break missingId;
      }
      // view_rpm is bound the same way, and its inner bind runs only after the category row has
      // bound without error.
      Fc805MachineInfoViewBinding binding_viewRpm = Fc805MachineInfoViewBinding.bind(viewRpm);

      // A root that is not a LinearLayout throws a ClassCastException here, after every lookup and
      // inner bind has passed.
      return new Fc805ToolSpecificSettingBinding((LinearLayout) rootView, fcToolText,
          labelTestpoints, listTestPoints, toolIcon, toolSettingsMenu, binding_viewMachineCategory,
          binding_viewRpm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
