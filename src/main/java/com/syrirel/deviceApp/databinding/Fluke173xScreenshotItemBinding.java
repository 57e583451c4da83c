/*
 * Gives typed access to one screenshot list item. Its RelativeLayout root holds an image, a data
 * layout, a ListViewSelection frame and a date TextView. inflate builds the tree and passes it to
 * bind, which finds each child by ID. bind returns a binding whose fields are all non-null, or
 * throws naming the first missing ID. The root is reachable both through getRoot and through the
 * measurementItem field.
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
import com.syrirel.views.ListViewSelection;

public final class Fluke173xScreenshotItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgScreenshot;

  @NonNull
  public final RelativeLayout measurementItem;

  @NonNull
  public final LinearLayout screenshotDataLayout;

  @NonNull
  public final ListViewSelection screenshotFrame;

  @NonNull
  public final TextView txtImageDate;

  private Fluke173xScreenshotItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgScreenshot, @NonNull RelativeLayout measurementItem,
      @NonNull LinearLayout screenshotDataLayout, @NonNull ListViewSelection screenshotFrame,
      @NonNull TextView txtImageDate) {
    this.rootView = rootView;
    this.imgScreenshot = imgScreenshot;
    this.measurementItem = measurementItem;
    this.screenshotDataLayout = screenshotDataLayout;
    this.screenshotFrame = screenshotFrame;
    this.txtImageDate = txtImageDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fluke173xScreenshotItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fluke173xScreenshotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching it lets the parent set layout parameters for the
    // row. When attachToParent is true, parent must be non-null, because addView is called on it
    // next.
    View root = inflater.inflate(R.layout.fluke173x_screenshot_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fluke173xScreenshotItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.img_screenshot;
      ImageView imgScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (imgScreenshot == null) {
        break missingId;
      }

      // This cast comes after the img_screenshot lookup. A tree without img_screenshot reports
      // that ID first. A root that has img_screenshot but is not a RelativeLayout fails here with
      // ClassCastException.
      RelativeLayout measurementItem = (RelativeLayout) rootView;

      id = R.id.screenshot_data_layout;
      LinearLayout screenshotDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (screenshotDataLayout == null) {
        break missingId;
      }

      id = R.id.screenshot_frame;
      // findChildViewById is generic and takes its type from this assignment. A view with this ID
      // that is not a ListViewSelection therefore throws ClassCastException here instead of
      // reaching the null check.
      ListViewSelection screenshotFrame = ViewBindings.findChildViewById(rootView, id);
      if (screenshotFrame == null) {
        break missingId;
      }

      id = R.id.txt_image_date;
      TextView txtImageDate = ViewBindings.findChildViewById(rootView, id);
      if (txtImageDate == null) {
        break missingId;
      }

      return new Fluke173xScreenshotItemBinding((RelativeLayout) rootView, imgScreenshot,
          measurementItem, screenshotDataLayout, screenshotFrame, txtImageDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
