/*
 * Holds typed references to the name text and selection image of one severity sort-menu row,
 * together with the Severity bound to it. The inflate and bind factories resolve
 * R.layout.layout_recent_alarm_sort_menu_item through ViewDataBinding, which returns the concrete
 * subclass. That subclass implements setSeverity and turns the severity into the displayed name on
 * rebind. The selection image is exposed to callers and not driven by the bound severity.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.database.Severity;

public abstract class LayoutRecentAlarmSortMenuItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView sortingName;

  @NonNull
  public final ImageView sortingSelectImage;

  /**
   * Current severity, written by the subclass setter and returned by getSeverity. It is null until
   * set.
   */
  @Bindable
  protected Severity mSeverity;

  /**
   * Argument order decides which view becomes sortingName and which becomes sortingSelectImage.
   */
  protected LayoutRecentAlarmSortMenuItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView sortingName, ImageView sortingSelectImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sortingName = sortingName;
    this.sortingSelectImage = sortingSelectImage;
  }

  /**
   * Implementations store the severity, mark it dirty and schedule a rebind that rewrites the
   * row's name.
   */
  public abstract void setSeverity(@Nullable Severity severity);

  @Nullable
  public Severity getSeverity() {
    return mSeverity;
  }

  @NonNull
  public static LayoutRecentAlarmSortMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRecentAlarmSortMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the caller adds the returned root to its parent.
    return ViewDataBinding.<LayoutRecentAlarmSortMenuItemBinding>inflateInternal(inflater, R.layout.layout_recent_alarm_sort_menu_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRecentAlarmSortMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRecentAlarmSortMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no container layout parameters are applied.
    return ViewDataBinding.<LayoutRecentAlarmSortMenuItemBinding>inflateInternal(inflater, R.layout.layout_recent_alarm_sort_menu_item, null, false, component);
  }

  public static LayoutRecentAlarmSortMenuItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRecentAlarmSortMenuItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view inflated from this layout. The layout id guarantees the binding type.
    return (LayoutRecentAlarmSortMenuItemBinding)bind(component, view, R.layout.layout_recent_alarm_sort_menu_item);
  }
}
