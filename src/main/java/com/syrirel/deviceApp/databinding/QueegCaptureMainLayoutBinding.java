/*
 * Holds the views of the queeg_capture_main_layout: a LinearLayout root, a download_projects
 * Button and an included header. bind looks up both by id, wraps the header view in its own
 * binding, and throws on the first missing id.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class QueegCaptureMainLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button downloadProjects;

  /**
   * This is a nested binding rather than a view; the header's children are reached through it.
   */
  @NonNull
  public final DeviceCaptureHeaderBinding titleLayout;

  private QueegCaptureMainLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button downloadProjects, @NonNull DeviceCaptureHeaderBinding titleLayout) {
    this.rootView = rootView;
    this.downloadProjects = downloadProjects;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QueegCaptureMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QueegCaptureMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added to parent only when attachToParent is true,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.queeg_capture_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QueegCaptureMainLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the missing view.
    missingId: {
      id = R.id.download_projects;
      Button downloadProjects = ViewBindings.findChildViewById(rootView, id);
      if (downloadProjects == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // The included header is found as a plain View because DeviceCaptureHeaderBinding.bind below
      // takes the View and builds the typed binding from it.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      DeviceCaptureHeaderBinding binding_titleLayout = DeviceCaptureHeaderBinding.bind(titleLayout);

      // The cast requires the layout's root to be a LinearLayout.
      return new QueegCaptureMainLayoutBinding((LinearLayout) rootView, downloadProjects,
          binding_titleLayout);
    }
    // The failing id is resolved to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
