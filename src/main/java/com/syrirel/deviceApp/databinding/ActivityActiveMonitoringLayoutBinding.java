/*
 * Binds the activity_active_monitoring_layout layout, rooted at a LinearLayout, to a ListView of
 * sessions, a TextView for the empty-list text and a SwipeRefreshLayout. Both inflate overloads
 * end in bind, which requires all three ids and throws, naming the first one missing.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityActiveMonitoringLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView activeSessionsList;

  @NonNull
  public final TextView emptySessionListText;

  @NonNull
  public final SwipeRefreshLayout sessionSwipeRefresh;

  private ActivityActiveMonitoringLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView activeSessionsList, @NonNull TextView emptySessionListText,
      @NonNull SwipeRefreshLayout sessionSwipeRefresh) {
    this.rootView = rootView;
    this.activeSessionsList = activeSessionsList;
    this.emptySessionListText = emptySessionListText;
    this.sessionSwipeRefresh = sessionSwipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActiveMonitoringLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActiveMonitoringLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. addView below attaches the root and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_active_monitoring_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActiveMonitoringLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The three lookups run in this order, and a null from any of them breaks out with id set to
    // the failed id.
    missingId: {
      id = R.id.active_sessions_list;
      ListView activeSessionsList = ViewBindings.findChildViewById(rootView, id);
      if (activeSessionsList == null) {
        break missingId;
      }

      id = R.id.empty_session_list_text;
      TextView emptySessionListText = ViewBindings.findChildViewById(rootView, id);
      if (emptySessionListText == null) {
        break missingId;
      }

      id = R.id.session_swipe_refresh;
      SwipeRefreshLayout sessionSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (sessionSwipeRefresh == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityActiveMonitoringLayoutBinding((LinearLayout) rootView, activeSessionsList,
          emptySessionListText, sessionSwipeRefresh);
    }
    // With empty_session_list_text absent, the list is found first and id is then
    // R.id.empty_session_list_text, so the message ends in id/empty_session_list_text.
    // session_swipe_refresh is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
