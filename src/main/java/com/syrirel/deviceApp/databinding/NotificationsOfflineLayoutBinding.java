/*
 * Binds the notifications_offline_layout view tree, giving typed access to its connection and
 * offline text views under a LinearLayout root. Both inflate forms inflate unattached, optionally
 * add the root to a parent, and then call bind. bind resolves the two ids in order and either
 * returns a binding or throws for the first id it cannot find.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * The Class  NotificationsOfflineLayoutBinding.
 */
public final class NotificationsOfflineLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView connectionText;

  @NonNull
  public final TextView offlineText;

  private NotificationsOfflineLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView connectionText, @NonNull TextView offlineText) {
    this.rootView = rootView;
    this.connectionText = connectionText;
    this.offlineText = offlineText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsOfflineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root carries no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationsOfflineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notifications_offline_layout, parent, false);
    if (attachToParent) {
      // The root is added only after inflating so that bind receives the layout root. parent must
      // be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsOfflineLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If connection_text is missing, the search stops here and offline_text is never checked.
      id = R.id.connection_text;
      TextView connectionText = ViewBindings.findChildViewById(rootView, id);
      if (connectionText == null) {
        break missingId;
      }

      id = R.id.offline_text;
      TextView offlineText = ViewBindings.findChildViewById(rootView, id);
      if (offlineText == null) {
        break missingId;
      }

      return new NotificationsOfflineLayoutBinding((LinearLayout) rootView, connectionText,
          offlineText);
    }
    // Reached only through a break; the message gives the full resource name for id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
