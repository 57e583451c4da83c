/*
 * Wraps the camera preview header layout. It exposes the RelativeLayout root twice, as rootView
 * and as cameraHeaderLayout, alongside four children looked up by id. bind throws
 * NullPointerException at the first child that is absent, so every field of a returned instance is
 * non-null.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class CameraPreviewHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cameraHeaderLayout;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView deviceImage;

  /**
   * Typed only as View, so a view of any class with this id is accepted.
   */
  @NonNull
  public final View horizontalBar1;

  @NonNull
  public final View horizontalBar2;

  private CameraPreviewHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cameraHeaderLayout, @NonNull ImageView close,
      @NonNull ImageView deviceImage, @NonNull View horizontalBar1, @NonNull View horizontalBar2) {
    this.rootView = rootView;
    this.cameraHeaderLayout = cameraHeaderLayout;
    this.close = close;
    this.deviceImage = deviceImage;
    this.horizontalBar1 = horizontalBar1;
    this.horizontalBar2 = horizontalBar2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPreviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPreviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.camera_preview_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPreviewHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any id is checked.
      RelativeLayout cameraHeaderLayout = (RelativeLayout) rootView;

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

      // The children are searched in the order close, device_image, then the two bars; the first
      // one missing is the id reported.
      id = R.id.horizontal_bar_1;
      View horizontalBar1 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBar1 == null) {
        break missingId;
      }

      id = R.id.horizontal_bar_2;
      View horizontalBar2 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBar2 == null) {
        break missingId;
      }

      return new CameraPreviewHeaderBinding((RelativeLayout) rootView, cameraHeaderLayout, close,
          deviceImage, horizontalBar1, horizontalBar2);
    }
    // Reached only through a break, with id set by the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
