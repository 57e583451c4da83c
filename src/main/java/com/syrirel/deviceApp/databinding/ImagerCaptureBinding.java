/*
 * Gives typed access to the views of the imager_capture layout, whose root is a RelativeLayout.
 * These cover date and temperature texts, download progress and error views, the captured image, a
 * save button and the title and wait panels. Inflation and binding share one path: inflate creates
 * the tree and calls bind. Bind looks up seventeen children by id, uses the root itself as the
 * capture layout, and builds the binding only if none is missing. All fields are final, so a
 * binding stays tied to the tree it was built from.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class ImagerCaptureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the app's SizingTextView. If a view with this id has another type, bind fails with
   * ClassCastException at the assignment.
   */
  @NonNull
  public final SizingTextView captureDateTime;

  @NonNull
  public final TextView centerPointTemp;

  @NonNull
  public final TextView downloadError;

  @NonNull
  public final ProgressBar downloadSpinner;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final ImageView editMeasurement;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final FrameLayout grpImagerData;

  @NonNull
  public final ImageView imagerData;

  @NonNull
  public final TextView maxTemp;

  @NonNull
  public final LinearLayout minMaxLayout;

  @NonNull
  public final TextView minTemp;

  @NonNull
  public final TextView noImageTextView;

  /**
   * This is not a separate child: bind fills it with the root view itself, so it and getRoot
   * return the same RelativeLayout object.
   */
  @NonNull
  public final RelativeLayout thermalCaptureLayout;

  @NonNull
  public final SizingTextView thermalImager;

  @NonNull
  public final Button tiSave;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final RelativeLayout waitLayout;

  /**
   * Only bind calls this, after all seventeen lookups succeed. The arguments arrive in the same
   * order as the fields they fill.
   */
  private ImagerCaptureBinding(@NonNull RelativeLayout rootView,
      @NonNull SizingTextView captureDateTime, @NonNull TextView centerPointTemp,
      @NonNull TextView downloadError, @NonNull ProgressBar downloadSpinner,
      @NonNull TextView downloadText, @NonNull ImageView editMeasurement,
      @NonNull TextView errorText, @NonNull FrameLayout grpImagerData,
      @NonNull ImageView imagerData, @NonNull TextView maxTemp, @NonNull LinearLayout minMaxLayout,
      @NonNull TextView minTemp, @NonNull TextView noImageTextView,
      @NonNull RelativeLayout thermalCaptureLayout, @NonNull SizingTextView thermalImager,
      @NonNull Button tiSave, @NonNull RelativeLayout titleLayout,
      @NonNull RelativeLayout waitLayout) {
    this.rootView = rootView;
    this.captureDateTime = captureDateTime;
    this.centerPointTemp = centerPointTemp;
    this.downloadError = downloadError;
    this.downloadSpinner = downloadSpinner;
    this.downloadText = downloadText;
    this.editMeasurement = editMeasurement;
    this.errorText = errorText;
    this.grpImagerData = grpImagerData;
    this.imagerData = imagerData;
    this.maxTemp = maxTemp;
    this.minMaxLayout = minMaxLayout;
    this.minTemp = minTemp;
    this.noImageTextView = noImageTextView;
    this.thermalCaptureLayout = thermalCaptureLayout;
    this.thermalImager = thermalImager;
    this.tiSave = tiSave;
    this.titleLayout = titleLayout;
    this.waitLayout = waitLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagerCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagerCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to build matching layout params; the attach happens
    // afterwards through addView. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.imager_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagerCaptureBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and is reported.
    int id;
    // For example, if error_text is missing, the break leaves id at R.id.error_text. The exception
    // then names that id, and the lookups from grp_imager_data onward never run.
    missingId: {
      id = R.id.capture_date_time;
      SizingTextView captureDateTime = ViewBindings.findChildViewById(rootView, id);
      if (captureDateTime == null) {
        break missingId;
      }

      id = R.id.centerPointTemp;
      TextView centerPointTemp = ViewBindings.findChildViewById(rootView, id);
      if (centerPointTemp == null) {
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

      id = R.id.edit_measurement;
      ImageView editMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (editMeasurement == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.grp_imager_data;
      FrameLayout grpImagerData = ViewBindings.findChildViewById(rootView, id);
      if (grpImagerData == null) {
        break missingId;
      }

      id = R.id.imager_data;
      ImageView imagerData = ViewBindings.findChildViewById(rootView, id);
      if (imagerData == null) {
        break missingId;
      }

      id = R.id.max_temp;
      TextView maxTemp = ViewBindings.findChildViewById(rootView, id);
      if (maxTemp == null) {
        break missingId;
      }

      id = R.id.min_max_layout;
      LinearLayout minMaxLayout = ViewBindings.findChildViewById(rootView, id);
      if (minMaxLayout == null) {
        break missingId;
      }

      id = R.id.min_temp;
      TextView minTemp = ViewBindings.findChildViewById(rootView, id);
      if (minTemp == null) {
        break missingId;
      }

      id = R.id.no_image_text_view;
      TextView noImageTextView = ViewBindings.findChildViewById(rootView, id);
      if (noImageTextView == null) {
        break missingId;
      }

      // The root is cast, not searched for by id. This throws ClassCastException if the layout
      // root is not a RelativeLayout, before the last four lookups run.
      RelativeLayout thermalCaptureLayout = (RelativeLayout) rootView;

      id = R.id.thermal_imager;
      SizingTextView thermalImager = ViewBindings.findChildViewById(rootView, id);
      if (thermalImager == null) {
        break missingId;
      }

      id = R.id.ti_save;
      Button tiSave = ViewBindings.findChildViewById(rootView, id);
      if (tiSave == null) {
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

      // The root is cast again for the private root field, so rootView and thermalCaptureLayout
      // end up as the same object.
      return new ImagerCaptureBinding((RelativeLayout) rootView, captureDateTime, centerPointTemp,
          downloadError, downloadSpinner, downloadText, editMeasurement, errorText, grpImagerData,
          imagerData, maxTemp, minMaxLayout, minTemp, noImageTextView, thermalCaptureLayout,
          thermalImager, tiSave, titleLayout, waitLayout);
    }
    // This runs only after a break leaves the block. getResourceName turns the saved id into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
