/*
 * Holds typed references to the views of the video capture layout: a RelativeLayout root with
 * title text, icons, an image view, a playback view and download-progress widgets. Both inflate
 * overloads inflate the layout against the parent only for layout parameters, optionally add the
 * root to the parent, and then call bind. bind resolves twelve child ids in a fixed order and
 * returns an instance only when all of them exist. The first missing id ends the search and is
 * reported by resource name in a NullPointerException.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.BitmapSizingView;
import com.syrirel.views.VideoPlaybackView;

public final class VideoCaptureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView camera;

  /**
   * This is the same object as rootView, because bind assigns the root here instead of finding a
   * child, so changes to either affect one view.
   */
  @NonNull
  public final RelativeLayout cameraCaptureLayout;

  @NonNull
  public final BitmapSizingView cameraData;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final TextView captureDateTime;

  @NonNull
  public final TextView downloadError;

  @NonNull
  public final ProgressBar downloadSpinner;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final TextView noImageTextView;

  @NonNull
  public final ImageView playbackIcon;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final VideoPlaybackView videoPlayback;

  @NonNull
  public final RelativeLayout waitLayout;

  /**
   * Private, so every instance comes from bind, which guarantees each argument is non-null.
   */
  private VideoCaptureBinding(@NonNull RelativeLayout rootView, @NonNull TextView camera,
      @NonNull RelativeLayout cameraCaptureLayout, @NonNull BitmapSizingView cameraData,
      @NonNull ImageView cameraIcon, @NonNull TextView captureDateTime,
      @NonNull TextView downloadError, @NonNull ProgressBar downloadSpinner,
      @NonNull TextView downloadText, @NonNull TextView noImageTextView,
      @NonNull ImageView playbackIcon, @NonNull RelativeLayout titleLayout,
      @NonNull VideoPlaybackView videoPlayback, @NonNull RelativeLayout waitLayout) {
    this.rootView = rootView;
    this.camera = camera;
    this.cameraCaptureLayout = cameraCaptureLayout;
    this.cameraData = cameraData;
    this.cameraIcon = cameraIcon;
    this.captureDateTime = captureDateTime;
    this.downloadError = downloadError;
    this.downloadSpinner = downloadSpinner;
    this.downloadText = downloadText;
    this.noImageTextView = noImageTextView;
    this.playbackIcon = playbackIcon;
    this.titleLayout = titleLayout;
    this.videoPlayback = videoPlayback;
    this.waitLayout = waitLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attachment happens below by addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.video_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCaptureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block and skips the return. The order of lookups
    // decides which id is reported when several are missing: if both camera_icon and wait_layout
    // are absent, camera_icon is named.
    missingId: {
      id = R.id.camera;
      TextView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      // The root is reused here with no id lookup, so this cast fails with ClassCastException,
      // rather than the missing-view error, when the root is not a RelativeLayout.
      RelativeLayout cameraCaptureLayout = (RelativeLayout) rootView;

      id = R.id.camera_data;
      BitmapSizingView cameraData = ViewBindings.findChildViewById(rootView, id);
      if (cameraData == null) {
        break missingId;
      }

      id = R.id.camera_icon;
      ImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.capture_date_time;
      TextView captureDateTime = ViewBindings.findChildViewById(rootView, id);
      if (captureDateTime == null) {
        break missingId;
      }

      id = R.id.download_error;
      TextView downloadError = ViewBindings.findChildViewById(rootView, id);
      if (downloadError == null) {
        break missingId;
      }

      id = R.id.download_spinner;
      ProgressBar downloadSpinner = ViewBindings.findChildViewById(rootView, id);
      if (downloadSpinner == null) {
        break missingId;
      }

      id = R.id.download_text;
      TextView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = R.id.no_image_text_view;
      TextView noImageTextView = ViewBindings.findChildViewById(rootView, id);
      if (noImageTextView == null) {
        break missingId;
      }

      id = R.id.playback_icon;
      ImageView playbackIcon = ViewBindings.findChildViewById(rootView, id);
      if (playbackIcon == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.video_playback;
      VideoPlaybackView videoPlayback = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayback == null) {
        break missingId;
      }

      id = R.id.wait_layout;
      RelativeLayout waitLayout = ViewBindings.findChildViewById(rootView, id);
      if (waitLayout == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The root is passed twice, as rootView and
      // as cameraCaptureLayout.
      return new VideoCaptureBinding((RelativeLayout) rootView, camera, cameraCaptureLayout,
          cameraData, cameraIcon, captureDateTime, downloadError, downloadSpinner, downloadText,
          noImageTextView, playbackIcon, titleLayout, videoPlayback, waitLayout);
    }
    // id holds the last lookup attempted, which is the one that returned null, and its resource
    // name makes the error readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
