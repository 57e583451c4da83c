/*
 * Wraps the camera capture layout, a RelativeLayout root with ten child views looked up by id, and
 * exposes them as typed final fields. An instance comes from inflate, which inflates and then
 * calls bind, or from bind on an existing view. bind resolves the children in a fixed order and
 * stops at the first one it cannot find. That is why a returned instance never holds a null view.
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
import com.syrirel.views.SizingTextView;

public final class CameraCaptureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SizingTextView camera;

  /**
   * Refers to the same view as rootView, not to a child; bind takes it from the root instead of
   * looking it up.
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
  public final RelativeLayout titleLayout;

  @NonNull
  public final RelativeLayout waitLayout;

  private CameraCaptureBinding(@NonNull RelativeLayout rootView, @NonNull SizingTextView camera,
      @NonNull RelativeLayout cameraCaptureLayout, @NonNull BitmapSizingView cameraData,
      @NonNull ImageView cameraIcon, @NonNull TextView captureDateTime,
      @NonNull TextView downloadError, @NonNull ProgressBar downloadSpinner,
      @NonNull TextView downloadText, @NonNull TextView noImageTextView,
      @NonNull RelativeLayout titleLayout, @NonNull RelativeLayout waitLayout) {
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
    this.titleLayout = titleLayout;
    this.waitLayout = waitLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the parent supplies its layout params; attachToParent set
    // to true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.camera_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraCaptureBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the id not found. For example, with every view up to download_text present but
    // no_image_text_view missing, the message names R.id.no_image_text_view.
    missingId: {
      id = R.id.camera;
      // The generic lookup casts to the declared type at this assignment, so a view with this id
      // but of another class throws ClassCastException instead of breaking out.
      SizingTextView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      // No lookup is made here: the root itself fills this field, so this step cannot fail and id
      // keeps the value from the previous step.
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

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.wait_layout;
      RelativeLayout waitLayout = ViewBindings.findChildViewById(rootView, id);
      if (waitLayout == null) {
        break missingId;
      }

      return new CameraCaptureBinding((RelativeLayout) rootView, camera, cameraCaptureLayout,
          cameraData, cameraIcon, captureDateTime, downloadError, downloadSpinner, downloadText,
          noImageTextView, titleLayout, waitLayout);
    }
    // getResourceName turns the numeric id into its full resource name for the message; an id
    // unknown to the resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
