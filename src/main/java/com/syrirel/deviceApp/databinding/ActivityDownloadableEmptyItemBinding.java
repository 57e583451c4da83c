/*
 * Holds references to the four child views of the activity_downloadable_empty_item layout, which
 * is rooted at a RelativeLayout. inflate builds the view tree and passes it to bind. bind finds
 * each child by id in a fixed order and either builds the binding or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * A view binding class for interacting with views in activity_downloadable_empty_item.xml.
 */
public final class ActivityDownloadableEmptyItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout grpCheckmarkCover;

  @NonNull
  public final ImageView imgCameraImage;

  @NonNull
  public final TextView txtImageDate;

  @NonNull
  public final TextView txtImageName;

  /**
   * Private, so bind is the only path that creates an instance, and only once all four views
   * exist.
   */
  private ActivityDownloadableEmptyItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout grpCheckmarkCover, @NonNull ImageView imgCameraImage,
      @NonNull TextView txtImageDate, @NonNull TextView txtImageName) {
    this.rootView = rootView;
    this.grpCheckmarkCover = grpCheckmarkCover;
    this.imgCameraImage = imgCameraImage;
    this.txtImageDate = txtImageDate;
    this.txtImageName = txtImageName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadableEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadableEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but the root is attached only when attachToParent is
    // true; a null parent in that case throws at addView.
    View root = inflater.inflate(R.layout.activity_downloadable_empty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadableEmptyItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it names the first missing view; the
    // remaining lookups are skipped.
    missingId: {
      id = R.id.grp_checkmark_cover;
      LinearLayout grpCheckmarkCover = ViewBindings.findChildViewById(rootView, id);
      if (grpCheckmarkCover == null) {
        break missingId;
      }

      id = R.id.img_camera_image;
      ImageView imgCameraImage = ViewBindings.findChildViewById(rootView, id);
      if (imgCameraImage == null) {
        break missingId;
      }

      id = R.id.txt_image_date;
      TextView txtImageDate = ViewBindings.findChildViewById(rootView, id);
      if (txtImageDate == null) {
        break missingId;
      }

      id = R.id.txt_image_name;
      TextView txtImageName = ViewBindings.findChildViewById(rootView, id);
      if (txtImageName == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or the cast throws ClassCastException.
      return new ActivityDownloadableEmptyItemBinding((RelativeLayout) rootView,
          grpCheckmarkCover, imgCameraImage, txtImageDate, txtImageName);
    }
    // Reached only through a break; the resource name makes the error message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
