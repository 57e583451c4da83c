/*
 * Binds a thermal_image_item tree with a RelativeLayout root. In bind, the capture-time and
 * center-point TextViews, a download ProgressBar, a no-image TextView, two ImageViews and an inner
 * RelativeLayout are each resolved by id. The two inflate overloads only produce the root and
 * delegate to bind, so construction succeeds only when all seven children are present.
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

public final class ThermalImageItemBinding implements ViewBinding {
  /**
   * Reached through getRoot, which returns it typed as RelativeLayout rather than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView captureTime;

  @NonNull
  public final TextView centerPointTemp;

  @NonNull
  public final ProgressBar downloadSpinner;

  @NonNull
  public final TextView noImageTextView;

  @NonNull
  public final ImageView tiImage;

  /**
   * This inner RelativeLayout is looked up by id beneath the root, so it is a separate view from
   * rootView.
   */
  @NonNull
  public final RelativeLayout tiImageLayout;

  @NonNull
  public final ImageView tiImageSelector;

  private ThermalImageItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView captureTime,
      @NonNull TextView centerPointTemp, @NonNull ProgressBar downloadSpinner,
      @NonNull TextView noImageTextView, @NonNull ImageView tiImage,
      @NonNull RelativeLayout tiImageLayout, @NonNull ImageView tiImageSelector) {
    this.rootView = rootView;
    this.captureTime = captureTime;
    this.centerPointTemp = centerPointTemp;
    this.downloadSpinner = downloadSpinner;
    this.noImageTextView = noImageTextView;
    this.tiImage = tiImage;
    this.tiImageLayout = tiImageLayout;
    this.tiImageSelector = tiImageSelector;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThermalImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the tree comes back detached and without
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThermalImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.thermal_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThermalImageItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Order matters for reporting: the first absent id in this sequence is the one named, for
      // example capture_time ahead of ti_image when both are missing.
      id = R.id.capture_time;
      TextView captureTime = ViewBindings.findChildViewById(rootView, id);
      if (captureTime == null) {
        break missingId;
      }

      id = R.id.center_point_temp;
      TextView centerPointTemp = ViewBindings.findChildViewById(rootView, id);
      if (centerPointTemp == null) {
        break missingId;
      }

      id = R.id.download_spinner;
      ProgressBar downloadSpinner = ViewBindings.findChildViewById(rootView, id);
      if (downloadSpinner == null) {
        break missingId;
      }

      id = R.id.no_image_text_view;
      TextView noImageTextView = ViewBindings.findChildViewById(rootView, id);
      if (noImageTextView == null) {
        break missingId;
      }

      id = R.id.ti_image;
      ImageView tiImage = ViewBindings.findChildViewById(rootView, id);
      if (tiImage == null) {
        break missingId;
      }

      id = R.id.ti_image_layout;
      RelativeLayout tiImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (tiImageLayout == null) {
        break missingId;
      }

      id = R.id.ti_image_selector;
      ImageView tiImageSelector = ViewBindings.findChildViewById(rootView, id);
      if (tiImageSelector == null) {
        break missingId;
      }

      // Every variable here has passed its null check; the cast of the root still throws
      // ClassCastException if it is not a RelativeLayout.
      return new ThermalImageItemBinding((RelativeLayout) rootView, captureTime, centerPointTemp,
          downloadSpinner, noImageTextView, tiImage, tiImageLayout, tiImageSelector);
    }
    // Builds the message from the last id assigned, the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
