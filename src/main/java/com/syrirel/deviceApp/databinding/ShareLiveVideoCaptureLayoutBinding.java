/*
 * Binds the share_live_video_capture_layout tree, a RelativeLayout root with one required
 * RelativeLayout child that bind finds by id. The root is exposed twice, through getRoot and
 * through the captureVideoLayout field.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ShareLiveVideoCaptureLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, taken from the root by a cast rather than by a lookup.
   */
  @NonNull
  public final RelativeLayout captureVideoLayout;

  @NonNull
  public final RelativeLayout videoCaptureOpentokDisplay;

  private ShareLiveVideoCaptureLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout captureVideoLayout,
      @NonNull RelativeLayout videoCaptureOpentokDisplay) {
    this.rootView = rootView;
    this.captureVideoLayout = captureVideoLayout;
    this.videoCaptureOpentokDisplay = videoCaptureOpentokDisplay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareLiveVideoCaptureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareLiveVideoCaptureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's own root, which bind expects; attaching with
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.share_live_video_capture_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareLiveVideoCaptureLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup can fail, so a missing-view exception from this method always names
    // video_capture_opentok_display.
    missingId: {
      // The cast happens before id is set; a root of the wrong type throws ClassCastException
      // instead of the missing-view error.
      RelativeLayout captureVideoLayout = (RelativeLayout) rootView;

      id = R.id.video_capture_opentok_display;
      RelativeLayout videoCaptureOpentokDisplay = ViewBindings.findChildViewById(rootView, id);
      if (videoCaptureOpentokDisplay == null) {
        break missingId;
      }

      return new ShareLiveVideoCaptureLayoutBinding((RelativeLayout) rootView, captureVideoLayout,
          videoCaptureOpentokDisplay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
