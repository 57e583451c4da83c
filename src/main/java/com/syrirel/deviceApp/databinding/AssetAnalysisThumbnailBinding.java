/*
 * Gives typed access to the views of the asset_analysis_thumbnail layout, whose root must be a
 * RelativeLayout. The inflate overloads build the tree and pass it to bind. bind looks up five
 * child views and throws on the first one missing. The sixth field is the root view itself rather
 * than a looked-up child.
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

public final class AssetAnalysisThumbnailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ProgressBar downloadSpinner;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final RelativeLayout thumbnailImageLayout;

  private AssetAnalysisThumbnailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dateText, @NonNull ProgressBar downloadSpinner,
      @NonNull TextView errorText, @NonNull RelativeLayout imageLayout,
      @NonNull ImageView thumbnailImage, @NonNull RelativeLayout thumbnailImageLayout) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.downloadSpinner = downloadSpinner;
    this.errorText = errorText;
    this.imageLayout = imageLayout;
    this.thumbnailImage = thumbnailImage;
    this.thumbnailImageLayout = thumbnailImageLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetAnalysisThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetAnalysisThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only, and the view is added in the next step.
    // Setting attachToParent with a null parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.asset_analysis_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetAnalysisThumbnailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Each failed lookup breaks out with id still set to that view's id. The five lookups run in
    // the order written, and the first null ends the search.
    missingId: {
      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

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

      id = R.id.thumbnail_image;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      // No lookup is done for this field; it is the root cast to RelativeLayout. So
      // thumbnailImageLayout and getRoot() refer to the same view, and this step cannot add a
      // missing-view failure.
      RelativeLayout thumbnailImageLayout = (RelativeLayout) rootView;

      // The root must be a RelativeLayout for both casts, otherwise ClassCastException is thrown.
      return new AssetAnalysisThumbnailBinding((RelativeLayout) rootView, dateText, downloadSpinner,
          errorText, imageLayout, thumbnailImage, thumbnailImageLayout);
    }
    // Only reached after a break, so id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
