/*
 * Binds an image list item: a RelativeLayout root with a checkmark cover group, a camera ImageView
 * and two TextViews for the image's name and date. inflate hands the inflated root to bind, which
 * looks up the four children in a fixed order and builds the binding only when all are found, so
 * every public field is non-null.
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

public final class ActivityDownloadableImagesItemBinding implements ViewBinding {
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

  private ActivityDownloadableImagesItemBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityDownloadableImagesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadableImagesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the item's own root, not parent; parent is
    // still passed for layout params. Attaching is done by hand afterwards, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_downloadable_images_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadableImagesItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each null lookup breaks out of this labeled block, jumping past the return to the throw
    // below; id keeps the value of the lookup that failed.
    missingId: {
      // Lookups run cover, image, date, then name; if both the cover and the name are absent, the
      // error names only the cover, because checking stops at the first null.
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

      // The cast requires the layout's root to be a RelativeLayout, or a ClassCastException is
      // thrown here.
      return new ActivityDownloadableImagesItemBinding((RelativeLayout) rootView, grpCheckmarkCover,
          imgCameraImage, txtImageDate, txtImageName);
    }
    // getResourceName gives a name of the form package:id/entry, such as one ending in
    // id/txt_image_name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
