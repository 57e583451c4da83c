/*
 * Gives typed access to the views of the asset_analysis_thermal_layout layout, whose root must be
 * a RelativeLayout. The inflate overloads create the tree and hand it to bind. bind looks up six
 * required children in a fixed order. It fails with a NullPointerException naming the first child
 * it cannot find, so a returned binding always holds every view.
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

public final class AssetAnalysisThermalLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar downloadSpinner;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final TextView thermalImagesInfo;

  @NonNull
  public final TextView thermalTitle;

  @NonNull
  public final ImageView thumbnailImage;

  private AssetAnalysisThermalLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar downloadSpinner, @NonNull TextView errorText,
      @NonNull RelativeLayout imageLayout, @NonNull TextView thermalImagesInfo,
      @NonNull TextView thermalTitle, @NonNull ImageView thumbnailImage) {
    this.rootView = rootView;
    this.downloadSpinner = downloadSpinner;
    this.errorText = errorText;
    this.imageLayout = imageLayout;
    this.thermalImagesInfo = thermalImagesInfo;
    this.thermalTitle = thermalTitle;
    this.thumbnailImage = thumbnailImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetAnalysisThermalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes get no parent to produce layout params, and
    // the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetAnalysisThermalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done explicitly below. Passing
    // attachToParent as true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.asset_analysis_thermal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetAnalysisThermalLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Lookups run in the order written and stop at the first miss, so only one id is reported. If
    // both error_text and thumbnail_image are absent, the message names error_text.
    missingId: {
      id = R.id.download_spinner;
      ProgressBar downloadSpinner = ViewBindings.findChildViewById(rootView, id);
      if (downloadSpinner == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.image_layout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.thermal_images_info;
      TextView thermalImagesInfo = ViewBindings.findChildViewById(rootView, id);
      if (thermalImagesInfo == null) {
        break missingId;
      }

      id = R.id.thermal_title;
      TextView thermalTitle = ViewBindings.findChildViewById(rootView, id);
      if (thermalTitle == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      // All six views were found here. The cast requires the root to be a RelativeLayout,
      // otherwise a ClassCastException is thrown instead of the missing-view error.
      return new AssetAnalysisThermalLayoutBinding((RelativeLayout) rootView, downloadSpinner,
          errorText, imageLayout, thermalImagesInfo, thermalTitle, thumbnailImage);
    }
    // Reached only through a break, so id is the id of the view that was not found.
    // getResourceName gives the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
