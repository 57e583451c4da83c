/*
 * Wraps the filter-and-sort layout, whose root is a ScrollView holding two ListViews, as a plain
 * view binding. bind finds both lists by id and throws, naming the first one missing. inflate
 * creates the layout and delegates to bind.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityFilterSortAssetsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ListView filterListView;

  /**
   * Same object as rootView: bind casts the root itself for this field.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ListView sortListView;

  private ActivityFilterSortAssetsBinding(@NonNull ScrollView rootView,
      @NonNull ListView filterListView, @NonNull ScrollView scrollView,
      @NonNull ListView sortListView) {
    this.rootView = rootView;
    this.filterListView = filterListView;
    this.scrollView = scrollView;
    this.sortListView = sortListView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterSortAssetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterSortAssetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so params come from parent; a true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_filter_sort_assets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterSortAssetsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.filterListView;
      ListView filterListView = ViewBindings.findChildViewById(rootView, id);
      if (filterListView == null) {
        break missingId;
      }

      // No lookup is needed because the root is the scroll view; for any other root type this cast
      // throws ClassCastException before sortListView is sought.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.sortListView;
      ListView sortListView = ViewBindings.findChildViewById(rootView, id);
      if (sortListView == null) {
        break missingId;
      }

      return new ActivityFilterSortAssetsBinding((ScrollView) rootView, filterListView, scrollView,
          sortListView);
    }
    // id names whichever lookup failed, filterListView or sortListView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
