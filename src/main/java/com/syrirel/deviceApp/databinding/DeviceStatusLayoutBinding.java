/*
 * Binds the status strip: a progress bar and a sizing text view under a RelativeLayout root.
 * Callers can inflate it directly, and DeviceScalarWithSecondaryBinding.bind calls bind here on
 * the view found under status_layout. A child missing there is reported with this class's own id
 * name, and that view must be a RelativeLayout.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class DeviceStatusLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressData;

  /**
   * Not a looked-up child: bind sets it to the root, so it is the same object as getRoot().
   */
  @NonNull
  public final RelativeLayout statusLayout;

  @NonNull
  public final SizingTextView statusText;

  private DeviceStatusLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressData, @NonNull RelativeLayout statusLayout,
      @NonNull SizingTextView statusText) {
    this.rootView = rootView;
    this.progressData = progressData;
    this.statusLayout = statusLayout;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceStatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects;
    // attaching is done afterwards, and needs a non-null parent.
    View root = inflater.inflate(R.layout.device_status_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceStatusLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id still set.
    int id;
    missingId: {
      // Checked before the root cast, so a missing progress_data is reported even when the root is
      // not a RelativeLayout.
      id = R.id.progress_data;
      ProgressBar progressData = ViewBindings.findChildViewById(rootView, id);
      if (progressData == null) {
        break missingId;
      }

      // No lookup and no null check; a root of another type fails here with ClassCastException.
      RelativeLayout statusLayout = (RelativeLayout) rootView;

      id = R.id.status_text;
      SizingTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new DeviceStatusLayoutBinding((RelativeLayout) rootView, progressData, statusLayout,
          statusText);
    }
    // Turns the first failing id into its resource name for the message; status_text is reported
    // only when progress_data was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
