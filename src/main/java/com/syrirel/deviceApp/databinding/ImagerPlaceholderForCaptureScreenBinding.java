/*
 * Gives typed access to the views of the imager_placeholder_for_capture_screen layout, whose root
 * is a FrameLayout. These cover close, download and info icons, a device image, stream and overlay
 * images, status texts, two progress bars and the surrounding layouts. Inflate creates the tree
 * and calls bind, which looks up sixteen children by id and uses the root itself for one field.
 * The binding is built only when every lookup succeeds. The ids thermal_imager and title_layout
 * also appear in the imager_capture binding, but each lookup searches only under the root it is
 * given, so the two never clash.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ImagerPlaceholderForCaptureScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView connectionError;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView deviceImage;

  @NonNull
  public final ImageView download;

  /**
   * Typed as a plain View, so any view type carrying this id satisfies the lookup.
   */
  @NonNull
  public final View horizontalBar1;

  /**
   * Bind fills this with the root view itself, so it is the same FrameLayout that getRoot returns.
   */
  @NonNull
  public final FrameLayout imagerPlaceholderForCaptureScreen;

  @NonNull
  public final ImageView info;

  @NonNull
  public final RelativeLayout measurementFrame;

  @NonNull
  public final LinearLayout primaryLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarRover;

  /**
   * Both thermal_imager fields are SizingTextView. If a view with a matching id has another type,
   * bind fails with ClassCastException when assigning it.
   */
  @NonNull
  public final SizingTextView thermalImager;

  @NonNull
  public final ImageView thermalImagerOverlay;

  @NonNull
  public final SizingTextView thermalImagerStatus;

  @NonNull
  public final ImageView thermalImagerStream;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Only bind calls this, once all sixteen lookups have produced non-null views.
   */
  private ImagerPlaceholderForCaptureScreenBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView close, @NonNull TextView connectionError,
      @NonNull RelativeLayout contentLayout, @NonNull ImageView deviceImage,
      @NonNull ImageView download, @NonNull View horizontalBar1,
      @NonNull FrameLayout imagerPlaceholderForCaptureScreen, @NonNull ImageView info,
      @NonNull RelativeLayout measurementFrame, @NonNull LinearLayout primaryLayout,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarRover,
      @NonNull SizingTextView thermalImager, @NonNull ImageView thermalImagerOverlay,
      @NonNull SizingTextView thermalImagerStatus, @NonNull ImageView thermalImagerStream,
      @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.close = close;
    this.connectionError = connectionError;
    this.contentLayout = contentLayout;
    this.deviceImage = deviceImage;
    this.download = download;
    this.horizontalBar1 = horizontalBar1;
    this.imagerPlaceholderForCaptureScreen = imagerPlaceholderForCaptureScreen;
    this.info = info;
    this.measurementFrame = measurementFrame;
    this.primaryLayout = primaryLayout;
    this.progressBar = progressBar;
    this.progressBarRover = progressBarRover;
    this.thermalImager = thermalImager;
    this.thermalImagerOverlay = thermalImagerOverlay;
    this.thermalImagerStatus = thermalImagerStatus;
    this.thermalImagerStream = thermalImagerStream;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagerPlaceholderForCaptureScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are applied, and the root stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagerPlaceholderForCaptureScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent only to build layout params; attaching happens after through
    // addView. When attachToParent is true, parent must be non-null or that call throws.
    View root = inflater.inflate(R.layout.imager_placeholder_for_capture_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagerPlaceholderForCaptureScreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and is reported.
    int id;
    // For example, if progress_bar_rover is missing, id is left at R.id.progress_bar_rover. That
    // id is reported, and thermal_imager through title_layout are never looked up.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.connection_error;
      TextView connectionError = ViewBindings.findChildViewById(rootView, id);
      if (connectionError == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.device_image;
      ImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.download;
      ImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.horizontal_bar_1;
      View horizontalBar1 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBar1 == null) {
        break missingId;
      }

      // The root is cast, not searched for. A root that is not a FrameLayout throws
      // ClassCastException here, before the remaining lookups.
      FrameLayout imagerPlaceholderForCaptureScreen = (FrameLayout) rootView;

      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.measurement_frame;
      RelativeLayout measurementFrame = ViewBindings.findChildViewById(rootView, id);
      if (measurementFrame == null) {
        break missingId;
      }

      id = R.id.primary_layout;
      LinearLayout primaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (primaryLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_rover;
      ProgressBar progressBarRover = ViewBindings.findChildViewById(rootView, id);
      if (progressBarRover == null) {
        break missingId;
      }

      id = R.id.thermal_imager;
      SizingTextView thermalImager = ViewBindings.findChildViewById(rootView, id);
      if (thermalImager == null) {
        break missingId;
      }

      id = R.id.thermal_imager_overlay;
      ImageView thermalImagerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (thermalImagerOverlay == null) {
        break missingId;
      }

      id = R.id.thermal_imager_status;
      SizingTextView thermalImagerStatus = ViewBindings.findChildViewById(rootView, id);
      if (thermalImagerStatus == null) {
        break missingId;
      }

      id = R.id.thermal_imager_stream;
      ImageView thermalImagerStream = ViewBindings.findChildViewById(rootView, id);
      if (thermalImagerStream == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root is cast again for the private field, so rootView and
      // imagerPlaceholderForCaptureScreen hold the same object.
      return new ImagerPlaceholderForCaptureScreenBinding((FrameLayout) rootView, close,
          connectionError, contentLayout, deviceImage, download, horizontalBar1,
          imagerPlaceholderForCaptureScreen, info, measurementFrame, primaryLayout, progressBar,
          progressBarRover, thermalImager, thermalImagerOverlay, thermalImagerStatus,
          thermalImagerStream, titleLayout);
    }
    // This runs only after a break. The saved id is turned into its package:type/entry name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
