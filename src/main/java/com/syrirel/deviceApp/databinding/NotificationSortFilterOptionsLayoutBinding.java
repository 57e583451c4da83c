/*
 * Inflates or binds the notification_sort_filter_options_layout tree and hands out its filter
 * layout, sort spinner and selected-filter text as fields. Both inflate forms pass through bind,
 * which finds the three children in a fixed order. It stops at the first one that is absent and
 * raises a NullPointerException carrying that view's resource name. A binding built here holds the
 * same view objects for its whole life.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * The Class  NotificationSortFilterOptionsLayoutBinding.
 */
public final class NotificationSortFilterOptionsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout filterLayout;

  @NonNull
  public final Spinner notificationSort;

  @NonNull
  public final TextView selectedFilterText;

  private NotificationSortFilterOptionsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout filterLayout, @NonNull Spinner notificationSort,
      @NonNull TextView selectedFilterText) {
    this.rootView = rootView;
    this.filterLayout = filterLayout;
    this.notificationSort = notificationSort;
    this.selectedFilterText = selectedFilterText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationSortFilterOptionsLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationSortFilterOptionsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that inflate returns the layout root itself. With attachToParent
    // true, the root is then added as the last child of parent, which must not be null.
    View root = inflater.inflate(R.layout.notification_sort_filter_options_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationSortFilterOptionsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so the exception below reports exactly the view whose
    // lookup returned null. For example, it names selected_filter_text when only that view is
    // absent.
    int id;
    missingId: {
      id = R.id.filter_layout;
      RelativeLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.notification_sort;
      Spinner notificationSort = ViewBindings.findChildViewById(rootView, id);
      if (notificationSort == null) {
        break missingId;
      }

      id = R.id.selected_filter_text;
      TextView selectedFilterText = ViewBindings.findChildViewById(rootView, id);
      if (selectedFilterText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException at this cast.
      return new NotificationSortFilterOptionsLayoutBinding((LinearLayout) rootView, filterLayout,
          notificationSort, selectedFilterText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
