/*
 * Holds typed references to the eight text views of the recent-activity list item and the
 * RecentActivityModel bound to them. Every inflate and bind path ends in ViewDataBinding, which
 * returns the concrete binding for R.layout.layout_recent_activities_item. That subclass
 * implements setRecentActivity and copies the model's strings into the views. Callers create the
 * binding, set a model, and the views change on the next rebind pass.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.dashboard.model.RecentActivityModel;
import com.syrirel.deviceApp.R;

public abstract class LayoutRecentActivitiesItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView activityTime;

  @NonNull
  public final TextView assetName;

  @NonNull
  public final TextView assetNameTitle;

  @NonNull
  public final TextView userActivity;

  @NonNull
  public final TextView userActivityDescription;

  @NonNull
  public final TextView userActivityItem;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userShortName;

  /**
   * Current model, written only by the subclass setter and read back by getRecentActivity, so it
   * stays null until a model is set.
   */
  @Bindable
  protected RecentActivityModel mRecentActivity;

  /**
   * The subclass passes the views already cast and in this order. The parameter order alone
   * decides which field receives which view, so swapping two arguments would show data in the
   * wrong view without any error.
   */
  protected LayoutRecentActivitiesItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView activityTime, TextView assetName, TextView assetNameTitle,
      TextView userActivity, TextView userActivityDescription, TextView userActivityItem,
      TextView userName, TextView userShortName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityTime = activityTime;
    this.assetName = assetName;
    this.assetNameTitle = assetNameTitle;
    this.userActivity = userActivity;
    this.userActivityDescription = userActivityDescription;
    this.userActivityItem = userActivityItem;
    this.userName = userName;
    this.userShortName = userShortName;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind. Passing null blanks the
   * bound texts on that rebind.
   */
  public abstract void setRecentActivity(@Nullable RecentActivityModel recentActivity);

  @Nullable
  public RecentActivityModel getRecentActivity() {
    return mRecentActivity;
  }

  @NonNull
  public static LayoutRecentActivitiesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRecentActivitiesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false the root only supplies layout parameters, and the caller must add
    // the returned root view to a parent itself.
    return ViewDataBinding.<LayoutRecentActivitiesItemBinding>inflateInternal(inflater, R.layout.layout_recent_activities_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRecentActivitiesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRecentActivitiesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no container layout parameters until it is
    // added somewhere.
    return ViewDataBinding.<LayoutRecentActivitiesItemBinding>inflateInternal(inflater, R.layout.layout_recent_activities_item, null, false, component);
  }

  public static LayoutRecentActivitiesItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRecentActivitiesItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new one. The cast
    // holds because the layout id selects this binding type.
    return (LayoutRecentActivitiesItemBinding)bind(component, view, R.layout.layout_recent_activities_item);
  }
}
