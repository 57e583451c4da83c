/*
 * Binds the device_capture_header layout: its RelativeLayout root plus seven required descendants,
 * namely three ImageViews, two TextViews, a LinearLayout and a plain View. bind resolves them in a
 * fixed order and throws a NullPointerException naming the first id not found, and the inflate
 * overloads feed it a freshly inflated root. DeviceCaptureBinding.bind calls this bind on its
 * title_layout child, so a header missing any of these views also aborts the outer binding.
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

public final class DeviceCaptureHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView deviceImage;

  @NonNull
  public final TextView deviceLogging;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView loggingLink;

  @NonNull
  public final LinearLayout menuButtonParent;

  /**
   * Typed only as View, so callers reach no subclass API without a cast.
   */
  @NonNull
  public final View viewSeparator;

  /**
   * Private; reachable only through bind once every argument is known to be non-null.
   */
  private DeviceCaptureHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull ImageView deviceImage, @NonNull TextView deviceLogging,
      @NonNull TextView deviceName, @NonNull ImageView loggingLink,
      @NonNull LinearLayout menuButtonParent, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.close = close;
    this.deviceImage = deviceImage;
    this.deviceLogging = deviceLogging;
    this.deviceName = deviceName;
    this.loggingLink = loggingLink;
    this.menuButtonParent = menuButtonParent;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceCaptureHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceCaptureHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    // Inflating against parent with attach set to false still gives the root LayoutParams suited
    // to that parent.
    View root = inflater.inflate(R.layout.device_capture_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout. Here the cast happens only at construction, after all seven
   * lookups succeed, so a wrong root type with every child present ends in ClassCastException.
   */
  @NonNull
  public static DeviceCaptureHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // of the block and its resource name is reported.
    int id;
    missingId: {
      // Lookups search only beneath rootView. When called from DeviceCaptureBinding, these ids are
      // resolved inside the title_layout subtree, not across the whole screen.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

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

      id = R.id.logging_link;
      ImageView loggingLink = ViewBindings.findChildViewById(rootView, id);
      if (loggingLink == null) {
        break missingId;
      }

      id = R.id.menu_button_parent;
      LinearLayout menuButtonParent = ViewBindings.findChildViewById(rootView, id);
      if (menuButtonParent == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      return new DeviceCaptureHeaderBinding((RelativeLayout) rootView, close, deviceImage,
          deviceLogging, deviceName, loggingLink, menuButtonParent, viewSeparator);
    }
    // Example: with every view present except view_separator, id equals R.id.view_separator here
    // and the message ends in id/view_separator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
