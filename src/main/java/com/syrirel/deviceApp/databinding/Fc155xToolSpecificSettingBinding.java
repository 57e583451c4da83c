/*
 * Binds a settings panel layout rooted at a LinearLayout and exposes six child views: three text
 * views, two image views and a LinearLayout container. Both inflate overloads end in bind, which
 * looks up the six ids in a fixed order and builds the object only when all of them are present.
 * If any is missing, bind throws and names the first absent id. The object holds only these
 * references and keeps no other state.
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

public final class Fc155xToolSpecificSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView acceptableInsulationResistanceValue;

  @NonNull
  public final ImageView fc155xToolIcon;

  @NonNull
  public final TextView fcToolText;

  @NonNull
  public final TextView labelTestpoints;

  @NonNull
  public final LinearLayout listTestPoints;

  @NonNull
  public final ImageView toolSettingsMenu;

  private Fc155xToolSpecificSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView acceptableInsulationResistanceValue, @NonNull ImageView fc155xToolIcon,
      @NonNull TextView fcToolText, @NonNull TextView labelTestpoints,
      @NonNull LinearLayout listTestPoints, @NonNull ImageView toolSettingsMenu) {
    this.rootView = rootView;
    this.acceptableInsulationResistanceValue = acceptableInsulationResistanceValue;
    this.fc155xToolIcon = fc155xToolIcon;
    this.fcToolText = fcToolText;
    this.labelTestpoints = labelTestpoints;
    this.listTestPoints = listTestPoints;
    this.toolSettingsMenu = toolSettingsMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fc155xToolSpecificSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent and never attaches, so it returns a detached root
    // that the caller must add to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fc155xToolSpecificSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, root is the inflated LinearLayout rather than parent, and parent
    // only supplies layout parameters. Attachment follows by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fc155x_tool_specific_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fc155xToolSpecificSettingBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the exception.
    int id;
    // Lookups run in field order and the first null leaves id pointing at that view, so a layout
    // missing both fc_tool_text and tool_settings_menu reports only fc_tool_text.
    missingId: {
      id = R.id.acceptable_insulation_resistance_value;
      TextView acceptableInsulationResistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (acceptableInsulationResistanceValue == null) {
        break missingId;
      }

      id = R.id.fc_155x_tool_icon;
      ImageView fc155xToolIcon = ViewBindings.findChildViewById(rootView, id);
      if (fc155xToolIcon == null) {
        break missingId;
      }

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

      id = R.id.tool_settings_menu;
      ImageView toolSettingsMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolSettingsMenu == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root must be a LinearLayout or this cast
      // throws.
      return new Fc155xToolSpecificSettingBinding((LinearLayout) rootView,
          acceptableInsulationResistanceValue, fc155xToolIcon, fcToolText, labelTestpoints,
          listTestPoints, toolSettingsMenu);
    }
    // getResourceName turns the numeric id into its resource name for the message; it throws
    // Resources.NotFoundException if the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
