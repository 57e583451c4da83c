/*
 * Binds the notifications screen: it looks up a list view, its empty-state text, the main layout,
 * the mark-read/delete and sort/filter views, and an included offline layout. inflate always
 * inflates the my_notifications layout and then hands the root to bind. bind checks each required
 * id in a fixed order and creates the binding only when all are found; otherwise it throws naming
 * the first missing id.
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

/**
 * Holds direct references to the views of my_notifications so callers do not search by id again.
 */
public final class MyNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyElement;

  @NonNull
  public final ListView listViewNotification;

  @NonNull
  public final LinearLayout notificationMainLayout;

  @NonNull
  public final NotificationMarkReadDeleteView notificationMarkReadDeleteView;

  /**
   * This field is a nested binding rather than a view, since the layout includes another layout
   * under this id.
   */
  @NonNull
  public final NotificationsOfflineLayoutBinding notificationOfflineLayout;

  @NonNull
  public final NotificationSortFilterOptionsView notificationSortFilterOptionsView;

  private MyNotificationsBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyElement,
      @NonNull ListView listViewNotification, @NonNull LinearLayout notificationMainLayout,
      @NonNull NotificationMarkReadDeleteView notificationMarkReadDeleteView,
      @NonNull NotificationsOfflineLayoutBinding notificationOfflineLayout,
      @NonNull NotificationSortFilterOptionsView notificationSortFilterOptionsView) {
    this.rootView = rootView;
    this.emptyElement = emptyElement;
    this.listViewNotification = listViewNotification;
    this.notificationMainLayout = notificationMainLayout;
    this.notificationMarkReadDeleteView = notificationMarkReadDeleteView;
    this.notificationOfflineLayout = notificationOfflineLayout;
    this.notificationSortFilterOptionsView = notificationSortFilterOptionsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, but with attach set to false so
    // attaching is decided below.
    View root = inflater.inflate(R.layout.my_notifications, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // Each missing lookup breaks out of this block, leaving id set to the view that was not found,
    // which the code after the block reports.
    missingId: {
      id = R.id.emptyElement;
      TextView emptyElement = ViewBindings.findChildViewById(rootView, id);
      if (emptyElement == null) {
        break missingId;
      }

      id = R.id.list_view_notification;
      ListView listViewNotification = ViewBindings.findChildViewById(rootView, id);
      if (listViewNotification == null) {
        break missingId;
      }

      id = R.id.notification_main_layout;
      LinearLayout notificationMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationMainLayout == null) {
        break missingId;
      }

      id = R.id.notification_mark_read_delete_view;
      NotificationMarkReadDeleteView notificationMarkReadDeleteView = ViewBindings.findChildViewById(rootView, id);
      if (notificationMarkReadDeleteView == null) {
        break missingId;
      }

      id = R.id.notification_offline_layout;
      // The included layout is first found as a plain View; its inner views are looked up by its
      // own binding class.
      View notificationOfflineLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationOfflineLayout == null) {
        break missingId;
      }
      // The nested bind runs before the sort/filter view is checked, so its lookups happen even if
      // a later id is missing.
      NotificationsOfflineLayoutBinding binding_notificationOfflineLayout = NotificationsOfflineLayoutBinding.bind(notificationOfflineLayout);

      id = R.id.notification_sort_filter_options_view;
      NotificationSortFilterOptionsView notificationSortFilterOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (notificationSortFilterOptionsView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new MyNotificationsBinding((LinearLayout) rootView, emptyElement, listViewNotification,
          notificationMainLayout, notificationMarkReadDeleteView, binding_notificationOfflineLayout,
          notificationSortFilterOptionsView);
    }
    // The resource name of the id, such as a package-qualified id name, makes the message point to
    // the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
