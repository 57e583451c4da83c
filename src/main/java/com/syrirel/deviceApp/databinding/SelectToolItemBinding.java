/*
 * Holds typed references to the arrow image and name text of the select_tool_item layout, whose
 * root is a RelativeLayout. Both inflate overloads inflate the layout and pass its root to bind,
 * which finds each child by id and throws an exception naming the first one it cannot find.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class SelectToolItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView toolArrow;

  @NonNull
  public final TextView toolName;

  private SelectToolItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView toolArrow,
      @NonNull TextView toolName) {
    this.rootView = rootView;
    this.toolArrow = toolArrow;
    this.toolName = toolName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectToolItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectToolItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView after inflation, so a null parent with attachToParent true
    // fails with a NullPointerException.
    View root = inflater.inflate(R.layout.select_tool_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectToolItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the exception names the view that was missing; if both
    // are absent, tool_arrow is reported.
    missingId: {
      id = R.id.tool_arrow;
      ImageView toolArrow = ViewBindings.findChildViewById(rootView, id);
      if (toolArrow == null) {
        break missingId;
      }

      id = R.id.tool_name;
      TextView toolName = ViewBindings.findChildViewById(rootView, id);
      if (toolName == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with another root type throws
      // ClassCastException here.
      return new SelectToolItemBinding((RelativeLayout) rootView, toolArrow, toolName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
