/*
 * Gives typed access to the one RecyclerView in the activity_notification_sort_filter_options
 * layout, whose root is a LinearLayout; inflate builds the tree and bind checks that the list view
 * is present.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityNotificationSortFilterOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView filterSortOptionsRecyclerView;

  private ActivityNotificationSortFilterOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView filterSortOptionsRecyclerView) {
    this.rootView = rootView;
    this.filterSortOptionsRecyclerView = filterSortOptionsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationSortFilterOptionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationSortFilterOptionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by inflate itself; with attachToParent true the parent must not
    // be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_notification_sort_filter_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationSortFilterOptionsBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds the list's id, so the exception can name it.
    int id;
    missingId: {
      id = R.id.filter_sort_options_recycler_view;
      RecyclerView filterSortOptionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterSortOptionsRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityNotificationSortFilterOptionsBinding((LinearLayout) rootView,
          filterSortOptionsRecyclerView);
    }
    // The resource name, not the raw number, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
