/*
 * Holds typed references to the views of the recent-alarm list item and the RecentAlarmModel bound
 * to them. Six fields are text views, one is an image view and one is a plain view used as a
 * colour swatch. The inflate and bind factories all resolve R.layout.layout_recent_alarm_item
 * through ViewDataBinding, which returns the concrete subclass. That subclass implements
 * setRecentAlarm and fills the views from the model on rebind.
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

import com.syrirel.dashboard.model.RecentAlarmModel;
import com.syrirel.deviceApp.R;

public abstract class LayoutRecentAlarmItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView alarmDescription;

  @NonNull
  public final TextView alarmSeverity;

  @NonNull
  public final TextView alarmTime;

  @NonNull
  public final ImageView assetImage;

  @NonNull
  public final TextView assetName;

  @NonNull
  public final TextView assetPath;

  @NonNull
  public final TextView noImageTextView;

  @NonNull
  public final View severityColor;

  /**
   * Current alarm model, set only through the subclass setter and returned by getRecentAlarm. It
   * is null until a model is assigned.
   */
  @Bindable
  protected RecentAlarmModel mRecentAlarm;

  /**
   * Argument order fixes which view lands in which field. severityColor is typed as a plain View
   * because only its background is set.
   */
  protected LayoutRecentAlarmItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView alarmDescription, TextView alarmSeverity, TextView alarmTime,
      ImageView assetImage, TextView assetName, TextView assetPath, TextView noImageTextView,
      View severityColor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmDescription = alarmDescription;
    this.alarmSeverity = alarmSeverity;
    this.alarmTime = alarmTime;
    this.assetImage = assetImage;
    this.assetName = assetName;
    this.assetPath = assetPath;
    this.noImageTextView = noImageTextView;
    this.severityColor = severityColor;
  }

  /**
   * Implementations store the alarm, mark it dirty and request a rebind. With null, the texts are
   * blanked and the swatch gets colour 0.
   */
  public abstract void setRecentAlarm(@Nullable RecentAlarmModel recentAlarm);

  @Nullable
  public RecentAlarmModel getRecentAlarm() {
    return mRecentAlarm;
  }

  @NonNull
  public static LayoutRecentAlarmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRecentAlarmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the caller is responsible for adding the returned root to its
    // parent.
    return ViewDataBinding.<LayoutRecentAlarmItemBinding>inflateInternal(inflater, R.layout.layout_recent_alarm_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRecentAlarmItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRecentAlarmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no container layout parameters are applied.
    return ViewDataBinding.<LayoutRecentAlarmItemBinding>inflateInternal(inflater, R.layout.layout_recent_alarm_item, null, false, component);
  }

  public static LayoutRecentAlarmItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRecentAlarmItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a view already inflated from this layout. The layout id is what makes the cast valid.
    return (LayoutRecentAlarmItemBinding)bind(component, view, R.layout.layout_recent_alarm_item);
  }
}
