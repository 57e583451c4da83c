/*
 * Binds the alarm summary row rooted at a RelativeLayout, exposing an unread-count text, an arrow
 * icon, a recent-alarms text, and the root again as alarmsLayout. bind finds the three child IDs
 * in order and throws a NullPointerException naming the first one absent. The inflate overloads
 * feed R.layout.asset_status_alarm_layout into bind.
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

public final class AssetStatusAlarmLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alarmUnreadCount;

  @NonNull
  public final RelativeLayout alarmsLayout;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView recentAlarms;

  private AssetStatusAlarmLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alarmUnreadCount, @NonNull RelativeLayout alarmsLayout,
      @NonNull ImageView arrowIcon, @NonNull TextView recentAlarms) {
    this.rootView = rootView;
    this.alarmUnreadCount = alarmUnreadCount;
    this.alarmsLayout = alarmsLayout;
    this.arrowIcon = arrowIcon;
    this.recentAlarms = recentAlarms;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetStatusAlarmLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetStatusAlarmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned view is this layout's root. It is attached below only on
    // request, and that path requires a non-null parent.
    View root = inflater.inflate(R.layout.asset_status_alarm_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetStatusAlarmLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Break target; on exit id still holds the ID whose lookup returned null.
    missingId: {
      id = R.id.alarm_unread_count;
      TextView alarmUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (alarmUnreadCount == null) {
        break missingId;
      }

      // No lookup here: alarmsLayout is the root cast to RelativeLayout, so this field and getRoot
      // return the same object. A root of another class throws ClassCastException at this step,
      // after alarm_unread_count has already been found.
      RelativeLayout alarmsLayout = (RelativeLayout) rootView;

      id = R.id.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.recent_alarms;
      TextView recentAlarms = ViewBindings.findChildViewById(rootView, id);
      if (recentAlarms == null) {
        break missingId;
      }

      // Reached only when alarm_unread_count, arrow_icon and recent_alarms were all found.
      return new AssetStatusAlarmLayoutBinding((RelativeLayout) rootView, alarmUnreadCount,
          alarmsLayout, arrowIcon, recentAlarms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
