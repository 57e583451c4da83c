/*
 * Binds a log-download progress screen: a RelativeLayout root with a nested action-bar binding,
 * TextViews for percentage, remaining time and total record count, and a ProgressWheel. inflate
 * passes the inflated root to bind, which looks up the five children in a fixed order, wrapping
 * the included action bar first; the first missing id stops the lookup and is named in the thrown
 * exception, so a finished binding has all fields non-null.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.todddavies.components.progressbar.ProgressWheel;

public final class ActivityEeveeLogDownloadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * actionBar is a binding for an included layout, not a View; the action bar's children are
   * reached through its fields and its root through actionBar.getRoot().
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding actionBar;

  @NonNull
  public final TextView downloadPercentage;

  @NonNull
  public final TextView estimatedTimeRemaining;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final TextView totalRecordsCount;

  private ActivityEeveeLogDownloadBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomActionBarLightLayoutBinding actionBar,
      @NonNull TextView downloadPercentage, @NonNull TextView estimatedTimeRemaining,
      @NonNull ProgressWheel progressWheel, @NonNull TextView totalRecordsCount) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.downloadPercentage = downloadPercentage;
    this.estimatedTimeRemaining = estimatedTimeRemaining;
    this.progressWheel = progressWheel;
    this.totalRecordsCount = totalRecordsCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEeveeLogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEeveeLogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root rather than parent; parent still
    // supplies layout params. A true attachToParent adds the root by hand and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_eevee_log_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEeveeLogDownloadBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // A null lookup breaks out of this labeled block, skipping the return; id is left holding the
    // id that was not found.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // action_bar is the first lookup, so the included layout is wrapped before any of the
      // remaining four children are checked.
      CustomActionBarLightLayoutBinding binding_actionBar = CustomActionBarLightLayoutBinding.bind(actionBar);

      id = R.id.download_percentage;
      TextView downloadPercentage = ViewBindings.findChildViewById(rootView, id);
      if (downloadPercentage == null) {
        break missingId;
      }

      id = R.id.estimated_time_remaining;
      TextView estimatedTimeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (estimatedTimeRemaining == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      // ProgressWheel comes from an outside library; findChildViewById returns it typed because
      // the variable declares that type.
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.total_records_count;
      TextView totalRecordsCount = ViewBindings.findChildViewById(rootView, id);
      if (totalRecordsCount == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout, otherwise a ClassCastException
      // is thrown here.
      return new ActivityEeveeLogDownloadBinding((RelativeLayout) rootView, binding_actionBar,
          downloadPercentage, estimatedTimeRemaining, progressWheel, totalRecordsCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
