/*
 * Binds a layout with a RelativeLayout root holding an ImageView, a ProgressBar, two TextViews and
 * a FrameLayout. inflate builds the layout, and bind resolves five children by ID plus the root as
 * assetImageLayout, then constructs the binding. The first missing child stops binding with a
 * NullPointerException naming its ID.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class AssetImageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView assetImage;

  /**
   * Same object as the root; bind casts the root instead of searching for an ID.
   */
  @NonNull
  public final RelativeLayout assetImageLayout;

  @NonNull
  public final TextView downloadErrorText;

  @NonNull
  public final ProgressBar downloadSpinner;

  @NonNull
  public final TextView errorText;

  /**
   * Declared as FrameLayout, so the view under image_selection_checkbox must be a FrameLayout or
   * subclass, or binding throws ClassCastException.
   */
  @NonNull
  public final FrameLayout imageSelectionCheckbox;

  private AssetImageItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView assetImage,
      @NonNull RelativeLayout assetImageLayout, @NonNull TextView downloadErrorText,
      @NonNull ProgressBar downloadSpinner, @NonNull TextView errorText,
      @NonNull FrameLayout imageSelectionCheckbox) {
    this.rootView = rootView;
    this.assetImage = assetImage;
    this.assetImageLayout = assetImageLayout;
    this.downloadErrorText = downloadErrorText;
    this.downloadSpinner = downloadSpinner;
    this.errorText = errorText;
    this.imageSelectionCheckbox = imageSelectionCheckbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so bind always sees the layout's own root; parent
    // supplies layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.asset_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetImageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in declaration order, asset_image first; with asset_image and error_text both
      // missing, id stays R.id.asset_image and only that ID is named.
      id = R.id.asset_image;
      ImageView assetImage = ViewBindings.findChildViewById(rootView, id);
      if (assetImage == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root of the wrong class is detected only after
      // asset_image is found.
      RelativeLayout assetImageLayout = (RelativeLayout) rootView;

      id = R.id.download_error_text;
      TextView downloadErrorText = ViewBindings.findChildViewById(rootView, id);
      if (downloadErrorText == null) {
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

      id = R.id.image_selection_checkbox;
      FrameLayout imageSelectionCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (imageSelectionCheckbox == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root fills both rootView and
      // assetImageLayout.
      return new AssetImageItemBinding((RelativeLayout) rootView, assetImage, assetImageLayout,
          downloadErrorText, downloadSpinner, errorText, imageSelectionCheckbox);
    }
    // Failure path only: id still holds the missing view's ID, converted here to its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
