/*
 * Binds the sharelive_device_capture tree, a RelativeLayout root also exposed as
 * captureDeviceLayout, to its title, image, name, close and content views plus two included
 * layouts. The two included views are wrapped by DeviceScalarWithSecondaryBinding.bind and
 * HudsonCaptureMainLayoutBinding.bind, so callers reach their inner views through nested bindings.
 * bind checks the ids in a fixed order and stops at the first absent one; each nested bind runs as
 * soon as its view is found, before the later ids are checked.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class ShareliveDeviceCaptureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout captureDeviceLayout;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RelativeLayout content;

  /**
   * Nested binding built from the view with id data_layout; its own bind resolves its fields.
   */
  @NonNull
  public final DeviceScalarWithSecondaryBinding dataLayout;

  @NonNull
  public final ImageView deviceImage;

  @NonNull
  public final SizingTextView deviceName;

  @NonNull
  public final LinearLayout deviceScalarLayout;

  /**
   * Nested binding built from the view with id hudson_data_layout; its own bind resolves its
   * fields.
   */
  @NonNull
  public final HudsonCaptureMainLayoutBinding hudsonDataLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  private ShareliveDeviceCaptureBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout captureDeviceLayout, @NonNull ImageView close,
      @NonNull RelativeLayout content, @NonNull DeviceScalarWithSecondaryBinding dataLayout,
      @NonNull ImageView deviceImage, @NonNull SizingTextView deviceName,
      @NonNull LinearLayout deviceScalarLayout,
      @NonNull HudsonCaptureMainLayoutBinding hudsonDataLayout,
      @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.captureDeviceLayout = captureDeviceLayout;
    this.close = close;
    this.content = content;
    this.dataLayout = dataLayout;
    this.deviceImage = deviceImage;
    this.deviceName = deviceName;
    this.deviceScalarLayout = deviceScalarLayout;
    this.hudsonDataLayout = hudsonDataLayout;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareliveDeviceCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareliveDeviceCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's own top view; attaching afterwards with
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.sharelive_device_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareliveDeviceCaptureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken by a cast, not checked like the children, so a wrong root type gives a
      // ClassCastException.
      RelativeLayout captureDeviceLayout = (RelativeLayout) rootView;

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.data_layout;
      View dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }
      // Runs before device_image is looked up: if the included tree is incomplete, its exception
      // surfaces even when later ids here are also missing.
      DeviceScalarWithSecondaryBinding binding__dataLayout = DeviceScalarWithSecondaryBinding.bind(dataLayout);

      id = R.id.device_image;
      ImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.device_name;
      SizingTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_scalar_layout;
      LinearLayout deviceScalarLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceScalarLayout == null) {
        break missingId;
      }

      id = R.id.hudson_data_layout;
      // Plain View lookup; the nested bind below decides whether the included tree has the views
      // it needs.
      View hudsonDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (hudsonDataLayout == null) {
        break missingId;
      }
      HudsonCaptureMainLayoutBinding binding__hudsonDataLayout = HudsonCaptureMainLayoutBinding.bind(hudsonDataLayout);

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Every argument is non-null at this point, which matches the @NonNull fields.
      return new ShareliveDeviceCaptureBinding((RelativeLayout) rootView, captureDeviceLayout,
          close, content, binding__dataLayout, deviceImage, deviceName, deviceScalarLayout,
          binding__hudsonDataLayout, titleLayout);
    }
    // Example: with close absent, id is still R.id.close from the first lookup, and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
