/*
 * Inflates or wraps the notification_sort_filter_option_list_item layout and exposes its option
 * name text and selection image as typed fields. Both inflate overloads end in bind, which looks
 * up each required child by id in a fixed order. It builds the binding only when every child is
 * found, and otherwise throws naming the first missing id. The views are fixed at construction, so
 * one binding serves one inflated tree.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * The Class  NotificationSortFilterOptionListItemBinding.
 */
public final class NotificationSortFilterOptionListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView filterOptionName;

  @NonNull
  public final ImageView selectedImage;

  private NotificationSortFilterOptionListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView filterOptionName, @NonNull ImageView selectedImage) {
    this.rootView = rootView;
    this.filterOptionName = filterOptionName;
    this.selectedImage = selectedImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationSortFilterOptionListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This shorthand passes no parent, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationSortFilterOptionListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns this layout's own root rather than the parent, which
    // is what bind needs. A given parent still supplies layout params, but attaching afterward
    // with attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_sort_filter_option_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationSortFilterOptionListItemBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.filter_option_name;
      TextView filterOptionName = ViewBindings.findChildViewById(rootView, id);
      if (filterOptionName == null) {
        break missingId;
      }

      id = R.id.selected_image;
      ImageView selectedImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedImage == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of another type fails here with a
      // ClassCastException.
      return new NotificationSortFilterOptionListItemBinding((RelativeLayout) rootView,
          filterOptionName, selectedImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
