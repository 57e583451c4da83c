/*
 * Holds typed references to the views of the scope_meter_capture layout: a RelativeLayout root and
 * nine views found beneath it. Both inflate overloads build the layout and pass its root to bind.
 * bind looks up the children by id in a fixed order and throws with the resource name of the first
 * one missing. cameraCaptureLayout is not looked up, because it is the root view itself, so
 * getRoot and that field return the same object.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ScopeMeterCaptureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, not a separate child view.
   */
  @NonNull
  public final RelativeLayout cameraCaptureLayout;

  @NonNull
  public final TextView captureDateTime;

  @NonNull
  public final SizingTextView downloadError;

  @NonNull
  public final ProgressBar downloadSpinner;

  @NonNull
  public final SizingTextView downloadText;

  @NonNull
  public final BitmapSizingView imageData;

  @NonNull
  public final SizingTextView noImageTextView;

  @NonNull
  public final TextView scopeMeter;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final RelativeLayout waitLayout;

  private ScopeMeterCaptureBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cameraCaptureLayout, @NonNull TextView captureDateTime,
      @NonNull SizingTextView downloadError, @NonNull ProgressBar downloadSpinner,
      @NonNull SizingTextView downloadText, @NonNull BitmapSizingView imageData,
      @NonNull SizingTextView noImageTextView, @NonNull TextView scopeMeter,
      @NonNull RelativeLayout titleLayout, @NonNull RelativeLayout waitLayout) {
    this.rootView = rootView;
    this.cameraCaptureLayout = cameraCaptureLayout;
    this.captureDateTime = captureDateTime;
    this.downloadError = downloadError;
    this.downloadSpinner = downloadSpinner;
    this.downloadText = downloadText;
    this.imageData = imageData;
    this.noImageTextView = noImageTextView;
    this.scopeMeter = scopeMeter;
    this.titleLayout = titleLayout;
    this.waitLayout = waitLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScopeMeterCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent inflates the layout on its own, without attaching it anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScopeMeterCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root itself, so bind receives the layout's
    // root rather than the parent that inflate returns when attaching.
    View root = inflater.inflate(R.layout.scope_meter_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScopeMeterCaptureBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name
    int id;
    // Labelled block: any missing child breaks out to the error path below, and only a complete
    // set reaches the constructor.
    missingId: {
      // Taken from the root by a cast, so it can never be missing. A root that is not a
      // RelativeLayout throws ClassCastException here, before any lookup runs.
      RelativeLayout cameraCaptureLayout = (RelativeLayout) rootView;

      id = R.id.capture_date_time;
      TextView captureDateTime = ViewBindings.findChildViewById(rootView, id);
      if (captureDateTime == null) {
        break missingId;
      }

      id = R.id.download_error;
      SizingTextView downloadError = ViewBindings.findChildViewById(rootView, id);
      if (downloadError == null) {
        break missingId;
      }

      id = R.id.download_spinner;
      ProgressBar downloadSpinner = ViewBindings.findChildViewById(rootView, id);
      if (downloadSpinner == null) {
        break missingId;
      }

      id = R.id.download_text;
      SizingTextView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = R.id.image_data;
      // Custom views such as BitmapSizingView are found like platform views. A view with this id
      // but another class fails the assignment with ClassCastException.
      BitmapSizingView imageData = ViewBindings.findChildViewById(rootView, id);
      if (imageData == null) {
        break missingId;
      }

      id = R.id.no_image_text_view;
      SizingTextView noImageTextView = ViewBindings.findChildViewById(rootView, id);
      if (noImageTextView == null) {
        break missingId;
      }

      id = R.id.scope_meter;
      TextView scopeMeter = ViewBindings.findChildViewById(rootView, id);
      if (scopeMeter == null) {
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

      // rootView is cast a second time for the private root field, so it ends up as the same
      // object as cameraCaptureLayout.
      return new ScopeMeterCaptureBinding((RelativeLayout) rootView, cameraCaptureLayout,
          captureDateTime, downloadError, downloadSpinner, downloadText, imageData,
          noImageTextView, scopeMeter, titleLayout, waitLayout);
    }
    // Converts the id of the failed lookup into its resource name, so the exception message names
    // the missing view. For example, if download_spinner is absent, that entry is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
