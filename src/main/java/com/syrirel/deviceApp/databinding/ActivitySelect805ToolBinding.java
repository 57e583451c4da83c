/*
 * Maps the select_805_tool layout onto public final fields: a LinearLayout root with a settings
 * image, two relative layouts and a tool label. The one-argument inflate delegates to the
 * three-argument one, which inflates, optionally attaches and then calls bind. bind checks the
 * four children in declaration order and throws on the first one it cannot find.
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

public final class ActivitySelect805ToolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView editToolSettings;

  @NonNull
  public final RelativeLayout selectLayout;

  @NonNull
  public final RelativeLayout toolSelectLayout;

  @NonNull
  public final TextView toolText;

  private ActivitySelect805ToolBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView editToolSettings, @NonNull RelativeLayout selectLayout,
      @NonNull RelativeLayout toolSelectLayout, @NonNull TextView toolText) {
    this.rootView = rootView;
    this.editToolSettings = editToolSettings;
    this.selectLayout = selectLayout;
    this.toolSelectLayout = toolSelectLayout;
    this.toolText = toolText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelect805ToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelect805ToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and calling addView separately keeps the returned root equal
    // to the layout root, which bind then casts.
    View root = inflater.inflate(R.layout.activity_select_805_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelect805ToolBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the labelled block early on the first null lookup and falls through to the
    // throw below. Success returns from inside the block.
    missingId: {
      id = R.id.edit_tool_settings;
      ImageView editToolSettings = ViewBindings.findChildViewById(rootView, id);
      if (editToolSettings == null) {
        break missingId;
      }

      id = R.id.select_layout;
      RelativeLayout selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }

      id = R.id.tool_select_layout;
      RelativeLayout toolSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolSelectLayout == null) {
        break missingId;
      }

      id = R.id.tool_text;
      TextView toolText = ViewBindings.findChildViewById(rootView, id);
      if (toolText == null) {
        break missingId;
      }

      // This line is reached only when all four views were found, so every field of the new holder
      // is non-null.
      return new ActivitySelect805ToolBinding((LinearLayout) rootView, editToolSettings, selectLayout,
          toolSelectLayout, toolText);
    }
    // A layout edit that removes or renames one of these ids shows up here at bind time, as a
    // NullPointerException carrying the id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
