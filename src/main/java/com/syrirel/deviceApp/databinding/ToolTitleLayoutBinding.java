/*
 * Binds the tool_title_layout tree: a ConstraintLayout root with two image views and two text
 * views. inflate passes the new root to bind, which requires each child by id in turn and throws a
 * NullPointerException naming the first absent one. bind also accepts a tree the caller inflated
 * elsewhere, as long as it contains these ids under a ConstraintLayout root.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ToolTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deviceImage;

  @NonNull
  public final TextView deviceLogging;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView menu;

  private ToolTitleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deviceImage, @NonNull TextView deviceLogging,
      @NonNull TextView deviceName, @NonNull ImageView menu) {
    this.rootView = rootView;
    this.deviceImage = deviceImage;
    this.deviceLogging = deviceLogging;
    this.deviceName = deviceName;
    this.menu = menu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A detached inflate followed by a manual addView means bind always receives the layout root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.tool_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolTitleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup breaks to the throw below on failure; only a run that finds all four views
    // reaches the constructor.
    missingId: {
      id = R.id.device_image;
      ImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.device_logging;
      TextView deviceLogging = ViewBindings.findChildViewById(rootView, id);
      if (deviceLogging == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      // The root cast happens last, so a root of another type fails with ClassCastException after
      // all ids have been found.
      return new ToolTitleLayoutBinding((ConstraintLayout) rootView, deviceImage, deviceLogging,
          deviceName, menu);
    }
    // The message names the absent id, e.g. com.syrirel.deviceApp:id/menu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
