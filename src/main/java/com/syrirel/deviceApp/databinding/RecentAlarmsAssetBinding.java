/*
 * Holds the views of the recent_alarms_asset layout: a LinearLayout root with an empty-state
 * TextView, a main LinearLayout, two notification control views, an included offline layout and
 * the ListView of alarms. Both inflate methods end in bind, which looks up the six children by id
 * in a fixed order. It wraps the included offline view in its own binding and throws on the first
 * missing id.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.ui.NotificationMarkReadDeleteView;
import com.syrirel.fccm.ui.NotificationSortFilterOptionsView;

public final class RecentAlarmsAssetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyElement;

  @NonNull
  public final LinearLayout notificationMainLayout;

  @NonNull
  public final NotificationMarkReadDeleteView notificationMarkReadDeleteView;

  /**
   * This is a nested binding for the included offline layout; its children are reached through it
   * rather than directly.
   */
  @NonNull
  public final NotificationsOfflineLayoutBinding notificationOfflineLayout;

  /**
   * Like notificationMarkReadDeleteView, this custom view is found by id and returned with the
   * field's type.
   */
  @NonNull
  public final NotificationSortFilterOptionsView notificationSortFilterOptionsView;

  @NonNull
  public final ListView recentAlarmsList;

  private RecentAlarmsAssetBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyElement,
      @NonNull LinearLayout notificationMainLayout,
      @NonNull NotificationMarkReadDeleteView notificationMarkReadDeleteView,
      @NonNull NotificationsOfflineLayoutBinding notificationOfflineLayout,
      @NonNull NotificationSortFilterOptionsView notificationSortFilterOptionsView,
      @NonNull ListView recentAlarmsList) {
    this.rootView = rootView;
    this.emptyElement = emptyElement;
    this.notificationMainLayout = notificationMainLayout;
    this.notificationMarkReadDeleteView = notificationMarkReadDeleteView;
    this.notificationOfflineLayout = notificationOfflineLayout;
    this.notificationSortFilterOptionsView = notificationSortFilterOptionsView;
    this.recentAlarmsList = recentAlarmsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentAlarmsAssetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentAlarmsAssetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added to parent only when attachToParent is true,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.recent_alarms_asset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentAlarmsAssetBinding bind(@NonNull View rootView) {
    int id;
    // The order is emptyElement, notification_main_layout, notification_mark_read_delete_view,
    // notification_offline_layout, notification_sort_filter_options_view, recent_alarms_list. id
    // is set before each search, so a break reports the first missing view in that order.
    missingId: {
      // This id is written emptyElement, unlike the underscore style of the other ids; the field
      // name matches it as written.
      id = R.id.emptyElement;
      TextView emptyElement = ViewBindings.findChildViewById(rootView, id);
      if (emptyElement == null) {
        break missingId;
      }

      id = R.id.notification_main_layout;
      LinearLayout notificationMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationMainLayout == null) {
        break missingId;
      }

      id = R.id.notification_mark_read_delete_view;
      // The custom view type comes from the declared variable type, so a view with this id but of
      // another class fails the cast.
      NotificationMarkReadDeleteView notificationMarkReadDeleteView = ViewBindings.findChildViewById(rootView, id);
      if (notificationMarkReadDeleteView == null) {
        break missingId;
      }

      id = R.id.notification_offline_layout;
      // The included layout is found as a plain View because
      // NotificationsOfflineLayoutBinding.bind takes the View and builds the typed binding from
      // it.
      View notificationOfflineLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationOfflineLayout == null) {
        break missingId;
      }
      // This binding is built before the remaining two lookups. If either of those views is
      // missing, the exception is thrown and this binding is discarded with the rest.
      NotificationsOfflineLayoutBinding binding_notificationOfflineLayout = NotificationsOfflineLayoutBinding.bind(notificationOfflineLayout);

      id = R.id.notification_sort_filter_options_view;
      NotificationSortFilterOptionsView notificationSortFilterOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (notificationSortFilterOptionsView == null) {
        break missingId;
      }

      id = R.id.recent_alarms_list;
      ListView recentAlarmsList = ViewBindings.findChildViewById(rootView, id);
      if (recentAlarmsList == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new RecentAlarmsAssetBinding((LinearLayout) rootView, emptyElement,
          notificationMainLayout, notificationMarkReadDeleteView, binding_notificationOfflineLayout,
          notificationSortFilterOptionsView, recentAlarmsList);
    }
    // The failing id is resolved to its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
